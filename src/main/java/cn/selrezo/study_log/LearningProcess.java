/*
 * Plain holder for a progress status text and a completion flag.
 */
package cn.selrezo.study_log;

/**
 * 学习进度：状态文字与是否完成，由 LearningProcessSetter 写入
 */
class LearningProcess {
  String statusText;
  boolean completed;
}
