/*
 * Routes a press of the login dialog's button by the trimmed name and password. A few reserved
 * names skip login: one sends message 3 to the activity's handler, one sends the stored
 * credentials back in message 4, and one joins Wi-Fi and reports the result three seconds later.
 * Any other input needs a network, then starts a registration through the activity's register
 * service or OemTools, or shows an error toast.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.util.ToastUtil;
import cn.selrezo.login.OemLogin.OemTools;

import com.calnevex.util.Nets;
import com.calnevex.util.WindowUtil;

class LoginButtonListener implements View.OnClickListener
{
    final LauncherActivity owner;
	// for 回调
    final EditText nameField;
    final EditText pwdField;
    final AlertDialog dialog;
	
	/*
	 * 构造函数
	 */
    LoginButtonListener(LauncherActivity thisActivity, EditText tNameField, EditText tPwdField, AlertDialog callbackDialog)
	{
		owner = thisActivity;
		nameField = tNameField;
		pwdField = tPwdField;
		dialog = callbackDialog;
	}
	
	@Override
	public void onClick (View view)
	{
		String appName = nameField.getText().toString().trim();
		String appPwd = pwdField.getText().toString().trim();
		if (appName.equals("DevInfo"))
		{
			Message msg = new Message();
			msg.what = 3;
			owner.messageHandler.sendMessage(msg);
			return;
		}

		if (appName.equals("JlfUser"))
		{
			String username = "";
			String pwd = "";
			try
			{
				String storedName = LauncherActivity.launcherPrefs.getString("USER_NAME", null);
				String storedPwd = LauncherActivity.launcherPrefs.getString("PASSWORD", null);
				
				if (storedName != null && storedPwd != null)
				{
					// Both stored values are decrypted by the activity's cryptoHelper. If either
					// value is missing or decryption throws, both stay empty strings in the
					// message.
					byte[] nameBytes = owner.cryptoHelper.decrypt(storedName.getBytes());
					byte[] pwdBytes = owner.cryptoHelper.decrypt(storedPwd.getBytes());
					username = new String(nameBytes);
					pwd = new String(pwdBytes);
				}
			}
			catch (Exception e)
			{}
			
			Message msg = new Message();
			msg.what = 4;
			msg.getData().putString("username", username);
			msg.getData().putString("pwd", pwd);
			owner.messageHandler.sendMessage(msg);
			return;
		}
		
		boolean wRet = false;
		if (appName.equals("icoxwifi"))
		{
			try
			{
				wRet = Nets.connectWifi(owner.getBaseContext());
			}
			catch (Exception e)
			{}

			final boolean connected = wRet;
			// The toast is shown on the handler three seconds later, using the result captured
			// before the post. On success the name field is also cleared.
			owner.messageHandler.postDelayed(new Runnable()
			{
				public void run()
				{
					if (connected)
					{
						nameField.setText(null);
						ToastUtil.show(owner.getBaseContext(), "Nova Wifi已连接成功！");
					}
					else
					{
						ToastUtil.show(owner.getBaseContext(), "Nova Wifi连接失败，请重试！");
					}
				}
			}, 3000);
		}
		else
		{
			if (Nets.isNetworkAvailable(owner.getBaseContext()))
			{
				// 'demo' with an empty password and any two non-empty fields both go to the
				// register service. Two empty fields go to OemTools instead.
				if (appName.equals("demo") && appPwd.length() == 0)
				{
					WindowUtil.showUncancelableProgress(owner, "申请体验...");
					owner.registerService.startRegistration(appName, appPwd);	
				}
				else if (appName.length() == 0 && appPwd.length() == 0)
				{
					WindowUtil.showUncancelableProgress(owner, "正在注册...");
					OemTools.setAppContext(owner);
					
					try
					{
						new OemTools(owner.messageHandler).startRegistration();
					}
			        catch(NullPointerException e)
			        {
			        	e.printStackTrace();
			        }
					
					// Only this branch cancels the login dialog, and it does so even when OemTools
					// threw a NullPointerException.
					dialog.cancel();	
				}
				else if (appName.length() != 0 && appPwd.length() != 0)
				{
					WindowUtil.showUncancelableProgress(owner, "正在注册...");
					owner.registerService.startRegistration(appName, appPwd);				
				}
				else
				{
					// Reached when exactly one field is empty, for example an empty name with a
					// password typed in.
					ToastUtil.show(owner.getBaseContext(), "密码不能为空！");	
				}
			}
			else
			{
				// Without a network, message 2 is sent and no registration starts.
				Message msg = new Message();
				msg.what = 2;
				owner.messageHandler.sendMessage(msg);						
			}
		}
	}
}
