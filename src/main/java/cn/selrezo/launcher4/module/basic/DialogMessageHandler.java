/*
 * Turns numbered messages into launcher dialogs on the thread this Handler is bound to. Code 1000
 * shows the XML error dialog, 1001 shows an info dialog whose text comes from msg.obj, and 2000
 * shows the update dialog from launcher.updateInfo. Any other code is ignored.
 */
package cn.selrezo.launcher4.module.basic;

import android.os.Handler;
import android.os.Message;

class DialogMessageHandler extends Handler {
    final LauncherActivity launcher;

    DialogMessageHandler(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1000:
                launcher.showXMLErrorDialog();
                break;
            case 1001:
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(launcher.appContext);
                builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示信息");
                // For code 1001, msg.obj must be non-null, because its toString() becomes the
                // dialog body.
                builder.setMessage(msg.obj.toString());
                builder.show();
                break;
            case 2000: // 升级
                // If no update info is cached yet, an update check starts instead and this message
                // shows no dialog.
                if (launcher.updateInfo == null) {
                    launcher.checkForUpdate();
                    return;
                }
                launcher.showUpdateDialog(launcher.updateInfo.getString("appName"),
                        launcher.updateInfo.getString("packageName"),
                        launcher.updateInfo.getString("versionName"),
                        launcher.updateInfo.getString("versionLog"),
                        launcher.updateInfo.getString("apkSize"),
                        launcher.updateInfo.getString("apkUrl"));
                break;
        }
    }
}
