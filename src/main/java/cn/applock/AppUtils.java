/*
 * Starts apps by package name and gates actions behind the launcher password. showPasswordDialog
 * reads the stored password once, when the dialog is built, and forwards the caller's Message only
 * when the typed text matches it.
 */
package cn.applock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;

import cn.selrezo.setup.LauncherHelper2;
import cn.selrezo.util.ToastUtil;

/**
 * 应用启动与应用锁（桌面密码）
 */
public class AppUtils {

	/**
	 * 按包名启动应用的主界面
	 * @return 该应用没有启动入口时为false
	 */
	public static boolean launchApp(Context context, String packageName) {
		// This is null for a package with no launcher activity, which the caller sees as false.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		// NEW_TASK is required whenever context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
		return true;
	}

	/**
	 * 输入桌面密码，正确时把 msg 交给 handler
	 */
	public static void showPasswordDialog(final Context context, final Handler handler, final Message msg) {
		final String password = new LauncherHelper2(context).getPassword();
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入密码").setView(input);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Surrounding spaces in the typed text are ignored, while the stored password is
				// compared exactly as stored.
				if (input.getText().toString().trim().equals(password)) {
					handler.sendMessage(msg);
				} else {
					// A wrong entry only shows a toast. The dialog still closes and the caller's
					// message is never sent.
					ToastUtil.show(context, "密码错误,请重新输入！");
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
