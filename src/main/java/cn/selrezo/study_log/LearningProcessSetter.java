/*
 * Copies status text and the completion flag straight into the fields of the LearningProcess given
 * at construction, so whoever holds that object reads the latest values from it.
 */
package cn.selrezo.study_log;

class LearningProcessSetter extends LearningProcessCallback {
  LearningProcessSetter(LearningProcess learningProcess) {
    this.process = learningProcess; }
  
  @Override
  public void setStatusText(String statusText) {
    this.process.statusText = statusText; }
  
  @Override
  public void setCompleted(boolean completed) {
    this.process.completed = completed; }
  
  final LearningProcess process;
}
