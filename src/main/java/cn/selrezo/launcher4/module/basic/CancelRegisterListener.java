/*
 * Dialog button handler that dismisses its dialog and changes no registration state.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.DialogInterface;

// 取消恢复注册
class CancelRegisterListener implements DialogInterface.OnClickListener {
    final LauncherActivity owner;

    CancelRegisterListener(LauncherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
