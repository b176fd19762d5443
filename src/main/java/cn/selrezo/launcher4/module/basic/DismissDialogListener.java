/*
 * Cancel button handler for the password change dialog. It only cancels the dialog it was given.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AlertDialog dialog;

    final ChangePasswordClickListener owner;
    DismissDialogListener(ChangePasswordClickListener owner, AlertDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
