/*
 * Closes the dialog that was showing and opens a three-field password change dialog built from the
 * updatepasswd layout. Its save button gets a SaveNewPasswordListener and its cancel button gets a
 * DismissDialogListener. Both listeners receive this object and read launcher and currentPassword
 * through it, so these fields must stay set for the life of the dialog.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.selrezo.home_all.R;

class ChangePasswordClickListener implements View.OnClickListener {
    /**
     * Dialog that was on screen when the button was pressed. It is cancelled first so only the
     * password dialog remains.
     */
    final AlertDialog dialog;
    final LauncherActivity launcher;
    /**
     * Stored password that the save listener checks the old-password field against.
     */
    final String currentPassword;


    ChangePasswordClickListener(LauncherActivity launcher,
                                AlertDialog dialog,
                                String currentPassword) {
        this.launcher = launcher;
        this.dialog = dialog;
        this.currentPassword = currentPassword;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        final AlertDialog passwordDialog = new AlertDialog.Builder(launcher)
                .create();
        passwordDialog.show();
        // The layout is set after show() so that it replaces the content AlertDialog installs on
        // first show. The findViewById lookups below depend on this layout being in place.
        passwordDialog.getWindow().setContentView(R.layout.updatepasswd);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard come up for the EditText fields of
        // this custom dialog.
        passwordDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText oldInput = (EditText) passwordDialog
                .getWindow().findViewById(R.id.et_passwd_1);
        final EditText newInput = (EditText) passwordDialog
                .getWindow().findViewById(R.id.et_passwd_2);
        final EditText confirmInput = (EditText) passwordDialog
                .getWindow().findViewById(R.id.et_passwd_3);
        passwordDialog.getWindow().findViewById(R.id.bt_button_1)
                .setOnClickListener(new SaveNewPasswordListener(this, oldInput, newInput, confirmInput, passwordDialog));

        passwordDialog.getWindow().findViewById(R.id.bt_button_2)
                .setOnClickListener(new DismissDialogListener(this, passwordDialog));
    }
}
