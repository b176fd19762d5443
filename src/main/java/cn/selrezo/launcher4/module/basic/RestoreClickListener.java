/*
 * Confirm handler for the already-registered dialog. The trimmed input must equal the random code
 * shown. On a match, a progress indicator appears, the launcher's registerService restarts
 * registration with the username and password from the message, and the dialog closes. A wrong
 * code shows a toast and keeps the dialog open.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.util.ToastUtil;

import com.calnevex.util.WindowUtil;

// 恢复注册点击事件
class RestoreClickListener implements View.OnClickListener {
    final EditText codeInput;
    final String expectedCode;
    final AlertDialog dialog;
    final LauncherActivity launcher;
    final String password;

    final LauncherMessageHandler owner;
    final String username;

    RestoreClickListener(LauncherMessageHandler owner,
                         String expectedCode,
                         EditText codeInput,
                         LauncherActivity launcher,
                         String username,
                         String password,
                         AlertDialog dialog) {
        this.owner = owner;
        this.expectedCode = expectedCode;
        this.codeInput = codeInput;
        this.launcher = launcher;
        this.username = username;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String inputCode = codeInput.getText().toString().trim();
        // expectedCode is the receiver, so an empty or mistyped input simply fails. For example, "
        // 5500 " matches "5500" after trimming.
        if (expectedCode.equals(inputCode)) {
            WindowUtil.showCancelableProgress(launcher, "正在还原注册状态...");
            ((LauncherActivity) launcher).registerService.startRegistration(username, password);
            dialog.cancel();
        } else {
            ToastUtil.showWithIcon(launcher, "验证码错误", true);
        }
    }
}
