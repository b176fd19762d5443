/*
 * Main-thread dispatcher that turns result codes posted by background work into UI on the launcher
 * activity: toasts, alert dialogs, activity launches, update prompts and a device-restore dialog.
 * The activity is read through a weak reference on every message, and nothing happens once that
 * reference is cleared. Some branches also change forceUpdate, updating and loginPending, which
 * drive the update and login flow, and may then show the deferred login dialog. Codes without a
 * case reach default and are dropped.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.setup.LauncherHelper2;
import cn.selrezo.util.ToastUtil;

import com.calnevex.util.SystemTime;
import com.calnevex.util.WindowUtil;
import com.jalleza.bean.LauncherBean;

import java.lang.ref.WeakReference;

class LauncherMessageHandler extends Handler {
	/**
	 * Weak reference, so a queued message does not keep a finished activity reachable. Because the
	 * type is raw, each get() needs a cast.
	 */
	private final WeakReference launcherRef;
	/**
	 * Strong reference that only code 100 uses to open a module. Every other branch goes through
	 * launcherRef.
	 */
	final LauncherActivity launcher;

	public LauncherMessageHandler(LauncherActivity launcher,
			LauncherActivity weakLauncher) {
		this.launcher = launcher;
		this.launcherRef = new WeakReference(weakLauncher);
	}

	@Override
	public void handleMessage(Message paramMessage) {
		LauncherActivity localLauncherActivity = (LauncherActivity) this.launcherRef
				.get();
		if (localLauncherActivity != null) {
			// The progress indicator is dismissed for every message while the activity exists,
			// including codes that fall to default.
			WindowUtil.dismissProgress();
			int i = paramMessage.what;
			Bundle localBundle;
			switch (i) {
			default:
				return;
			// Code 8 means the hardware is already registered. A non-cancelable dialog asks the
			// user to retype a random code before the registration is restored with the Usr and
			// Pwd values from the bundle.
			case 8: {
				localBundle = paramMessage.getData();
				final String localObject2 = localBundle.getString("Usr");
				final String localObject3 = localBundle.getString("Pwd");
				AlertDialog localAlertDialog2 = new AlertDialog.Builder(
						localLauncherActivity).setCancelable(false).create();
				try {
					localAlertDialog2.show();
				} catch (Exception localException1) {
					return;
				}
				localAlertDialog2.setContentView(R.layout.login_pause);
				localAlertDialog2.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				// The random code lies in [1000, 10000). For example, Math.random() of 0.5 gives
				// 5500.0, which becomes "5500". Truncating to int always leaves four digits.
				double localDouble = 1000.0D + 9000.0D * Math.random();
				String str3 = "" + (int) localDouble;
				final String finalStr = str3;
				final TextView localTextView = (TextView) localAlertDialog2
						.findViewById(R.id.login_pause_context_set);
				// The code is placed inside HTML so that Html.fromHtml renders it bold and
				// coloured.
				String str4 = "相同硬件信息已注册，如果设备进行过数据重置或还原出厂等操作，请输入验证码[<font color='#f1d903' style='font-weight:bold'>"
						+ finalStr + "</font>]还原注册状态";
				localTextView.setText(Html.fromHtml(str4));
				final Button localButton1 = (Button) localAlertDialog2
						.getWindow().findViewById(R.id.login_pause_login);
				Button localButton2 = (Button) localAlertDialog2
						.getWindow().findViewById(R.id.login_pause_exit);
				final EditText localEditText = (EditText) localAlertDialog2
						.getWindow().findViewById(R.id.login_pause_edit);
				final AlertDialog localObject1 = localAlertDialog2;
				final LauncherActivity launcher = localLauncherActivity;
				// Confirm compares the typed code with finalStr, then registers again with the
				// username and password taken from the bundle.
				localButton1.setOnClickListener(new RestoreClickListener(
						this, finalStr, localEditText, launcher,
						localObject2, localObject3, localObject1));
				final AlertDialog localObject4 = localAlertDialog2;
				final LauncherActivity launcher1 = localLauncherActivity;
				// Exit runs ResetClickListener, which deletes the stored installation UID file.
				localButton2.setOnClickListener(new ResetClickListener(
						this, launcher1, localObject4));
				return;
			}
			// Codes 0 and 1 are validation failures. Each shows a toast, then finishes the
			// activity.
			case 0:
				ToastUtil.showWithDuration(localLauncherActivity, "您可能是盗版软件受害者！\n请联系经销商获取正版拷贝！",
						0);
				((LauncherActivity) this.launcherRef.get()).finish();
				return;
			case 1:
				ToastUtil.showWithDuration(localLauncherActivity, "APP检验出现异常，您可能需要重启程序！",
						0);
				((LauncherActivity) this.launcherRef.get()).finish();
				return;
			// Code 7 shows the login error text from the LOGIN_RESULT key in an alert.
			case 7:
				WindowUtil.showAlertDialog(localLauncherActivity, "错误！",
						paramMessage.getData().getString("LOGIN_RESULT"), "fi");
				return;
			// Code 2 shows the network prompt through LauncherHelper2.
			case 2:
				new LauncherHelper2(localLauncherActivity).showNetworkDialog();
				return;
			// Code 5 is a login result. LOGINCODE -2 shows the id message and -1 the plain
			// message. A code of 1 shows success, stores the app mode and clears the test-edition
			// flag, while 2 shows success only. Any other value shows nothing.
			case 5:
				Bundle localBundle1 = paramMessage.getData();
				int finalLogincode = localBundle1.getInt("LOGINCODE");
				String finalLoginmessage = localBundle1.getString("LOGINMESSAGE");
				String finalLogin_id_message = localBundle1.getString("LOGIN_ID_MESSAGE");
				if (finalLogincode == -2) {
					ToastUtil.show(localLauncherActivity, finalLogin_id_message);
				} else if (finalLogincode == -1) {
					ToastUtil.show(localLauncherActivity, finalLoginmessage);
				} else if (finalLogincode == 1) {
					ToastUtil.showWithIcon(localLauncherActivity, finalLoginmessage, true);

					// The prefs are reopened here so the launcher field holds the private-mode
					// LauncherPrefsFile before it is edited.
					localLauncherActivity.launcherPrefs = localLauncherActivity
							.getSharedPreferences(
									"LauncherPrefsFile", 0);
					SharedPreferences.Editor iEditor = localLauncherActivity.launcherPrefs.edit();
					iEditor.putInt("APPMODLE", 72000);
					iEditor.putBoolean(LauncherBean.testEdition, false);
					iEditor.apply();
				} else if (finalLogincode == 2) {
					ToastUtil.showWithIcon(localLauncherActivity, finalLoginmessage, true);
				}

				// Every code-5 outcome ends by clicking the exit button. Any exception from that
				// click, such as a null button, is swallowed.
				try {
					localLauncherActivity.exitButton.performClick();
					return;
				} catch (Exception localException) {
					return;
				}
			// Code 100 opens the module named by app_package and app_class, using the strong
			// launcher field.
			case 100:
				Bundle bundle = paramMessage.getData();
				String app_package = bundle.getString("app_package");
				String app_class = bundle.getString("app_class");
				launcher.openModule(app_package, app_class);
				return;
			// Code 4 shows the stored account details. The no-record text appears only when both
			// username and pwd are missing, so a single missing value prints as "null".
			case 4:
				Bundle accountData = paramMessage.getData();
				String username = accountData.getString("username");
				String password = accountData.getString("pwd");
				if ((username == null) && (password == null)) {
					WindowUtil.showAlertDialog(localLauncherActivity, "帐号信息:", "当前无相关记录！", "f");
					// break leaves the switch and the method then ends, which has the same effect
					// as return.
					break;
				}

				String accountText = "帐号：" + username + "\n密码：" + password;
				WindowUtil.showAlertDialog(localLauncherActivity, "帐号信息:", accountText, "f");
				return;
			// Code 3 shows a device info dialog with the device id, model, manufacturer and
			// today's date, one item per line.
			case 3:
				String modelStr = Build.MODEL;
				String manufacturerStr = Build.MANUFACTURER;
				String dateStr = SystemTime.getTodayDate();
				String devNumStr = localLauncherActivity.getDevID();
				StringBuilder msgSB = new StringBuilder();
				msgSB.append(devNumStr);
				msgSB.append("\n");
				msgSB.append("设备型号:\t");
				msgSB.append(modelStr);
				msgSB.append("\n");
				msgSB.append("生产厂商:\t");
				msgSB.append(manufacturerStr);
				msgSB.append("\n");
				msgSB.append("设备时间:\t");
				msgSB.append(dateStr);
				WindowUtil.showAlertDialog((Context)this.launcherRef.get(), "设备信息:",
						msgSB.toString(), "f");
				return;
			// Code 2001 arrives with one of two bundle shapes. With both send_app_* keys, the
			// named activity is launched when activation returns 1 or the class name contains
			// Icox_specification; otherwise login is posted. Without those keys, the message is an
			// update-check result.
			case 2001:
				Bundle updateData = paramMessage.getData();
				final String appPackage = updateData.getString("send_app_package");
				final String appClass = updateData.getString("send_app_class");
				if (appPackage != null && appClass != null) {
					LauncherHelper2 cLauncherHelper2 = new LauncherHelper2(localLauncherActivity);
					if (cLauncherHelper2.checkActivation() == 1
							|| appClass.contains("Icox_specification")) {
						Intent localIntent = new Intent();
						ComponentName localComponentName = new ComponentName(
								appPackage,
								appClass);
						localIntent.setAction("android.intent.action.MAIN");
						localIntent.addCategory("android.intent.category.LAUNCHER");
						// NEW_TASK together with MAIN/LAUNCHER starts the target as an entry
						// activity in its own task.
						localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						localIntent.setComponent(localComponentName);
						localLauncherActivity.startActivity(localIntent);
						return;
					}

					// When activation fails, the launcher's login task is posted to its own
					// handler instead of opening the app.
					localLauncherActivity.messageHandler
							.post(localLauncherActivity.loginTask);
					return;
				}

				String sourceUrl = updateData.getString("SOURCE_URL");
				// A missing SOURCE_URL means there is nothing to download. A manual check (neither
				// forceUpdate nor updating) just reports that no update exists. During a forced or
				// ongoing update, both flags are cleared and a deferred login dialog is shown if
				// loginPending is set.
				if (sourceUrl == null) {
					if ((!localLauncherActivity.forceUpdate)
							&& (!localLauncherActivity.updating)) {
						ToastUtil.showWithIcon(localLauncherActivity, "暂无更新版本！", true);

						return;
					}
					localLauncherActivity.forceUpdate = false;
					localLauncherActivity.updating = false;
					if (localLauncherActivity.loginPending) {
						localLauncherActivity.loginPending = false;
						localLauncherActivity.showLoginDialog();
					}
					return;
				}

				// Otherwise the user is asked to confirm the download, with the fixed suffix
				// appended to APPNAME as the title. FILECODE reads as 0 if absent.
				String appName = updateData.getString("APPNAME");
				int fileCode = updateData.getInt("FILECODE");
				localLauncherActivity.showDownloadConfirm(appName + "预置资料", sourceUrl, fileCode);
				return;

			// Code 2000 is a failed update check carrying ERROR_CODE. For a manual check, the code
			// picks a toast: -4 timeout, -3 no network, -2 no module data, -1 already up to date.
			// Other codes show nothing.
			case 2000:
				int errorCode = paramMessage.getData().getInt("ERROR_CODE");
				if ((!localLauncherActivity.forceUpdate)
						&& (!localLauncherActivity.updating)) {
					switch (errorCode) {
						case -4:
							ToastUtil.show(localLauncherActivity,
									"连接服务器超时，请重试！");
							break;
						case -3:
							ToastUtil.show(localLauncherActivity,
									"请连接网络后重试！");
							break;
						case -2:
							ToastUtil.show(localLauncherActivity,
									"暂无此模块数据！");
							break;
						case -1:
							ToastUtil.showWithIcon(localLauncherActivity,
									"已是最新版本！", true);
							break;
					}
					return;
				}

				// During a forced or ongoing update, the error may name a target app. It starts
				// with SINGLE_TOP if activated, and login is posted otherwise.
				String sendPackage = paramMessage.getData().getString("send_app_package");
				String sendClass = paramMessage.getData().getString("send_app_class");
				if (sendPackage != null && sendClass != null) {
					LauncherHelper2 localObject6 = new LauncherHelper2(
							localLauncherActivity);
					if (localObject6.checkActivation() == 1) {
						Intent localIntent = new Intent();
						localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						localIntent.setClassName(sendPackage, sendClass);
						localLauncherActivity.startActivity(localIntent);
						return;
					}
					localLauncherActivity.messageHandler
							.post(localLauncherActivity.loginTask);
					return;
				}

				// Only forceUpdate is cleared here, whereas the 2001 path also clears updating.
				localLauncherActivity.forceUpdate = false;
				if (localLauncherActivity.loginPending) {
					localLauncherActivity.loginPending = false;
					localLauncherActivity.showLoginDialog();
				}
				return;
			// Code 2002 clears forceUpdate and shows the update dialog from six bundle keys.
			case 2002:
				localLauncherActivity.forceUpdate = false;
				localLauncherActivity.showUpdateDialog(paramMessage.getData()
						.getString("appName"), paramMessage.getData().getString(
						"packageName"), paramMessage.getData().getString("versionName"), paramMessage.getData().getString("versionLog"), paramMessage
						.getData().getString("apkSize"), paramMessage.getData()
						.getString("apkUrl"));
				return;

			}
		}
	}
}
