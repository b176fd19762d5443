/*
 * Click handler that cancels the given dialog, which triggers its cancel listener before the
 * dialog closes.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

// 登录面板的退出按钮
class LoginCancelListener implements View.OnClickListener {
    final AlertDialog dialog;

    LoginCancelListener(LauncherActivity owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
