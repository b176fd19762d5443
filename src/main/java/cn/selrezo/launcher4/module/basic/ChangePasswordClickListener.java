package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.selrezo.home_all.R;

class ChangePasswordClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final LauncherActivity launcher;
    final String currentPassword;


    ChangePasswordClickListener(LauncherActivity launcher,
                                AlertDialog dialog,
                                String currentPassword) {
        this.launcher = launcher;
        this.dialog = dialog;
        this.currentPassword = currentPassword;
    }

    @Override
    public void onClick(View paramView) {
        dialog.cancel();
        final AlertDialog localAlertDialog = new AlertDialog.Builder(launcher)
                .create();
        localAlertDialog.show();
        localAlertDialog.getWindow().setContentView(R.layout.updatepasswd);
        localAlertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText localEditText1 = (EditText) localAlertDialog
                .getWindow().findViewById(R.id.et_passwd_1);
        final EditText localEditText2 = (EditText) localAlertDialog
                .getWindow().findViewById(R.id.et_passwd_2);
        final EditText localEditText3 = (EditText) localAlertDialog
                .getWindow().findViewById(R.id.et_passwd_3);
        localAlertDialog.getWindow().findViewById(R.id.bt_button_1)
                .setOnClickListener(new SaveNewPasswordListener(this, localEditText1, localEditText2, localEditText3, localAlertDialog));

        localAlertDialog.getWindow().findViewById(R.id.bt_button_2)
                .setOnClickListener(new DismissDialogListener(this, localAlertDialog));
    }
}
