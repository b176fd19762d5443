/*
 * Headless activity that returns a license result to its caller. If the license status lacks "OK",
 * it shows the status and finishes with no result. With the ULOGIN extra it returns a user id
 * under UID_CODE. Otherwise it returns the status joined to a device signature under LOGIN_CODE,
 * with the separator under LOGIN_CHECK_SIGN.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.selrezo.util.ToastUtil;

import com.jalleza.bean.LauncherBean;

public class Login extends Activity {
    private String returnInfo = "返回验证信息";

    private void finishWithUid(int userId) {
        Intent result = new Intent();
        result.putExtra("UID_CODE", userId);
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishWithLogin(String deviceCode, String signCode) {
        Intent result = new Intent();
        result.putExtra("LOGIN_CODE", deviceCode);
        result.putExtra("LOGIN_CHECK_SIGN", signCode);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ret = LicenseUtil.getLicenseStatus(this);
        if (!ret.contains("OK")) {
            ToastUtil.show(getApplicationContext(), ret);
            finish();
        } else if (getIntent().getBooleanExtra("ULOGIN", false)) {
            SharedPreferences prefs = getSharedPreferences("LauncherPrefsFile", 0);
            int id;
            if (prefs.getBoolean(LauncherBean.testEdition, false)) {
                // Test editions always report user 168, whatever USERID holds.
                id = 168;
            } else {
                id = prefs.getInt("USERID", 0);
            }
            finishWithUid(id);
        } else {
            // The signature must have at least 36 characters or substring throws; for status "OK",
            // the code reads "OK@ICOX@" followed by those 36 characters.
            this.returnInfo = ret + "@ICOX@" + new DeviceCodeBuilder(getApplicationContext()).getSignature().substring(0, 36);
            finishWithLogin(this.returnInfo, "@ICOX@");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
