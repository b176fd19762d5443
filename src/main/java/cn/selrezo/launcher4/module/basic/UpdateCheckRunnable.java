/*
 * Runs the launcher activity's goHome step whenever this runnable is run.
 */
package cn.selrezo.launcher4.module.basic;

class UpdateCheckRunnable implements Runnable
{
	final LauncherActivity owner;
	
	/*
	 * 构造函数
	 */
	UpdateCheckRunnable(LauncherActivity thisActivity)
	{
		owner = thisActivity;
	}
	
	/*
	 * run回调实现
	 */
	@Override
	public void run ()
	{
		owner.goHome();
	}
}
