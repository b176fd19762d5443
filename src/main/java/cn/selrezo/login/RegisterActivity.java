/*
 * Shows a login dialog over a transparent activity and binds RegisterService inside this package
 * while the form is up. The get button passes the name and password fields to
 * RegisterClickListener, and the exit button goes to CancelClickListener. Closing the dialog ends
 * the activity, and finishing unbinds the service and cancels the dialog.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.selrezo.home_all.R;

import com.jlftech.launcher.crypto.ByteCipher;

public class RegisterActivity extends Activity {
    private AlertDialog dialog;
    protected Handler handler = new RegisterHandler(this);
    RegisterService service;
    protected ServiceConnection serviceConnection = new RegisterServiceConnection(this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the dialog has been dismissed, the next focus change ends the activity, so a
        // dismissed dialog does not leave an empty activity behind.
        if (!this.dialog.isShowing()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mTransparent);
        this.dialog = new AlertDialog.Builder(this).create();
        this.dialog.show();
        this.dialog.setContentView(R.layout.icox_login);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the edit fields bring up the soft keyboard.
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Button dialog_but_get = (Button) this.dialog.getWindow().findViewById(R.id.but_get);
        Button dialog_but_exit = (Button) this.dialog.getWindow().findViewById(R.id.but_exit);
        EditText dialog_edit_name = (EditText) this.dialog.getWindow().findViewById(R.id.edit_name);
        EditText dialog_edit_pwd = (EditText) this.dialog.getWindow().findViewById(R.id.edit_pwd);
        try {
            Intent intent = new Intent();
            intent.setAction("SELREZO.Register.5");
            // Setting the package makes the intent explicit to this app, which Android requires
            // for bindService.
            intent.setPackage(getPackageName());
            // A failed bind is ignored, and the form still shows.
            bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
        dialog_but_get.setOnClickListener(new RegisterClickListener(this, dialog_edit_name, dialog_edit_pwd));
        dialog_but_exit.setOnClickListener(new CancelClickListener(this));
        setFinishOnTouchOutside(true);
    }

    final String describeDevice() {
        // Each colon in the decoded device code becomes '0', so "AB:CD" shows as "AB0CD"; the text
        // ends with the current license status.
        String uid = new String(ByteCipher.decode(new DeviceCodeBuilder(getBaseContext()).getEncryptedCode()));
        if (uid.contains(":")) {
            uid = uid.replace(":", "0");
        }
        return "识别编码:\t" + uid + "\n注册状态:\t" + LicenseUtil.getLicenseStatus(this);
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // unbindService throws if the bind never succeeded; that is ignored, so the dialog is
            // still cancelled.
            unbindService(this.serviceConnection);
        } catch (Exception e) {
        }
        this.dialog.cancel();
    }
}
