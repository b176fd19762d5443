/*
 * Abstract receiver for a status text and a completion flag.
 */
package cn.selrezo.study_log;

/**
 * 学习进度回调：设置状态文字与完成标记
 */
abstract class LearningProcessCallback {
  public abstract void setStatusText(String statusText);

  public abstract void setCompleted(boolean completed);
}
