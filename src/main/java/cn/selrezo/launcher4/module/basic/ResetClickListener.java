/*
 * Exit handler for the already-registered dialog. It deletes the installation UID file in the
 * app's files directory if present, calls LauncherAppState.a().n(), and closes the dialog.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

import com.android.launcher3.LauncherAppState;
import com.jalleza.bean.LauncherBean;

import java.io.File;

class ResetClickListener implements View.OnClickListener{
    final AlertDialog dialog;
    final LauncherActivity launcher;


    final LauncherMessageHandler owner;
    ResetClickListener(LauncherMessageHandler owner,
                       LauncherActivity launcher,
                       AlertDialog dialog){
        this.owner = owner;
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        File localObject = new File(launcher.getFilesDir(),
                LauncherBean.installationUidKey);
        // The existence check skips delete when the file is absent, and delete's boolean result is
        // ignored.
        if (localObject.exists())
            ((File) localObject).delete();
        LauncherAppState.a().n();
        dialog.cancel();
    }
}
