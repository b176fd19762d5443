/*
 * Shows a progress dialog, starts registration on the bound service and closes the dialog.
 * registerService must be non-null here because it is called directly.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.DialogInterface;

import com.calnevex.util.WindowUtil;

// 恢复注册：空帐号与空密码让注册服务以设备识别码重新注册(RECREAT)
class RestoreRegisterListener implements DialogInterface.OnClickListener {
    final LauncherActivity owner;

    RestoreRegisterListener(LauncherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WindowUtil.showCancelableProgress(owner, "正在还原注册状态...");
        owner.registerService.startRegistration("", "");
        dialog.dismiss();
    }
}
