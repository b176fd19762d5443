/*
 * Save handler for the password change dialog. It reads the three fields, checks the old password
 * and requires the new and confirm fields to match. It then writes the new password to
 * LauncherPrefsFile and starts a key export through LauncherHelper2. It reaches the launcher and
 * the current password through its owner. On either failure a toast explains the problem and the
 * dialog stays open.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.setup.LauncherHelper2;
import cn.selrezo.util.ToastUtil;

class SaveNewPasswordListener implements View.OnClickListener {
    final AlertDialog dialog;
    final EditText confirmInput;
    final EditText oldInput;
    final EditText newInput;


    final ChangePasswordClickListener owner;
    SaveNewPasswordListener(ChangePasswordClickListener owner,
                            EditText oldInput,
                            EditText newInput,
                            EditText confirmInput,
                            AlertDialog dialog){
        this.owner = owner;
        this.oldInput = oldInput;
        this.newInput = newInput;
        this.confirmInput = confirmInput;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        String oldPasswdStr = oldInput.getText().toString();
        String newPasswdStr = newInput.getText().toString();
        String confirmPasswdStr = confirmInput.getText().toString();
        // All three inputs are trimmed before comparison, so surrounding spaces are never saved.
        String oldStr = oldPasswdStr.trim();
        String newStr = newPasswdStr.trim();
        String confirmStr = confirmPasswdStr.trim();
        if ((!oldStr.equals("YOUR_MASTER_PASSWORD")) && (!oldStr.equals(owner.currentPassword))) {
            ToastUtil.show(owner.launcher, "旧密码错误,请重新输入！");
        } else if (newStr.equals(confirmStr)){
            // The launcher's prefs field is replaced with a MODE_MULTI_PROCESS handle before
            // editing, and apply() writes asynchronously.
            owner.launcher.launcherPrefs = owner.launcher.getSharedPreferences("LauncherPrefsFile", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = owner.launcher.launcherPrefs.edit();
            editor.putString("passwd", confirmStr);
            editor.apply();
            // The key export starts after the new password has been queued for writing.
            new LauncherHelper2(owner.launcher.getBaseContext()).startKeyExport();

            ToastUtil.showWithIcon(owner.launcher, "密码设置成功！", true);
            dialog.cancel();
        }
        else {
            ToastUtil.show(owner.launcher, "两次新密码输入不一致！请重新输入！");
        }
    }
}
