/*
 * Confirm handler for a password prompt. On a match, it posts the launcher's goHomeTask to its
 * messageHandler and closes the dialog. On a mismatch, it shows an error toast and keeps the
 * dialog open for another try.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.util.ToastUtil;

class PasswordCheckListener implements View.OnClickListener {
    final AlertDialog dialog;
    final String expectedPassword;
    final EditText input;
    final LauncherActivity launcher;


    PasswordCheckListener(LauncherActivity launcher,
                          EditText input,
                          String expectedPassword,
                          AlertDialog dialog) {
        this.launcher = launcher;
        this.input = input;
        this.expectedPassword = expectedPassword;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the typed text is trimmed, so surrounding spaces in the input never cause a
        // mismatch, but expectedPassword is compared as stored.
        if (this.input.getText().toString().trim()
                .equals(expectedPassword)) {
            launcher.messageHandler.post(launcher.goHomeTask);
            dialog.cancel();
        } else {
            ToastUtil.show(launcher, "密码错误,请重新输入！");
        }
    }
}
