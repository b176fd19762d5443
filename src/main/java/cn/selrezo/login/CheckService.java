package cn.selrezo.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.selrezo.home_all.R;

import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;

import java.io.File;

public class CheckService extends Service {
    private CheckServiceBinder binder = new CheckServiceBinder(this);
    String deviceCode;

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only on the edition whose update sign equals tbEdition, the keystore and prefs file are
        // copied from system/res_selrezo into this app's data. The prefs target path is made by
        // replacing "files" with "shared_prefs".
        if (getResources().getString(R.string.AppUpdateSign).equals(LauncherBean.tbEdition)) {
            String strsrc = "system" + File.separator + "res_selrezo" + File.separator;
            CopyMode.copyFile(strsrc + LauncherBean.keystoreFile, getFilesDir().toString() + File.separator + LauncherBean.keystoreFile);
            CopyMode.copyFile(strsrc + "LauncherPrefsFile.xml", getFilesDir().toString().replace("files", "shared_prefs") + File.separator + "LauncherPrefsFile.xml");
        }
        // The license status is computed once here and served by the binder from then on.
        this.deviceCode = LicenseUtil.getLicenseStatus(this);
    }
}
