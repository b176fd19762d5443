/*
 * Chooses how the launcher goes on at start-up. Three device modes go straight to the login
 * dialog. If the mb.setup package is installed, its version code feeds an update URL; the activity
 * is flagged for a forced update with login pending, and an UpdateThread downloads from that URL.
 * Otherwise a Setup.apk is copied into a preinstall folder on the SD card and installed. Any
 * exception ends the run with no further action.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import cn.selrezo.network.utils.UpdateThread;

import com.calnevex.util.WindowUtil;
import com.calnevex.util.checkSD;
import com.jalleza.bean.LauncherBean;

import java.io.File;

class PreinstallRunnable implements Runnable
{
	final LauncherActivity owner;
	
	PreinstallRunnable(LauncherActivity thisActivity)
	{
		owner = thisActivity;
	}
	
	@Override
	public void run ()
	{
		try
		{
			if (LauncherActivity.deviceMode.equals(LauncherBean.homeDzEdition)
					|| LauncherActivity.deviceMode.equals(LauncherBean.homeDzPhoneEdition)
					|| LauncherActivity.deviceMode.equals(LauncherBean.homeAllEdition))
			{
				WindowUtil.dismissProgress();
				owner.showLoginDialog();					
			}
			else
			{
				if (owner.isPackageInstalled("mb.setup"))
				{
					PackageInfo packageInfo = null;
					try
					{
						packageInfo = owner.getPackageManager().getPackageInfo("mb.setup" , 0);					
					}
					catch (PackageManager.NameNotFoundException e)
					{}
					// Package info stays null when the lookup throws NameNotFoundException. The
					// login dialog is then shown, as in the edition case.
					if (null != packageInfo)
					{
						int vCode = packageInfo.versionCode;
						String appUrl = owner.buildUpdateUrl("mb.setup", "sub", vCode);
						owner.forceUpdate = true;
						owner.loginPending = true;
						UpdateThread ut = new UpdateThread();
						ut.setAppName("正版注册");
						ut.setAppUrl(appUrl);
						ut.setHandler(owner.messageHandler);
						new Thread(ut).start();
					}
					else
					{
						WindowUtil.dismissProgress();
						owner.showLoginDialog();					
					}
				}
				else
				{		
					String targetFolder = checkSD.getSdCardRoot()+"/preinstall/";
					File targetDir = new File(targetFolder);
	
					boolean rc = false;
					if (!targetDir.exists())
					{
						rc = targetDir.mkdirs();
					}
					else
					{
						rc = true;
					}
	
					if (rc)
					{
						String targetLocation = targetFolder + "Setup.apk";
						File targetFile = new File(targetLocation);
						// An existing Setup.apk is reused without copying it again.
						if(!targetFile.exists())
						{
							owner.copySetupApk(targetFile);
						}
						owner.installApk(targetLocation);	
					}
					else
					{
						// A message with the default code 0 is sent when the folder cannot be
						// created.
						owner.messageHandler.sendMessage(new Message());
					}
				}
			}
		}
		catch (Exception e)
		{}
	}
}
