/*
 * Base activity for a launcher home screen that opens fixed screens, other installed apps and
 * downloadable modules. Subclasses call initialize() to load preferences, record screen size,
 * start a version check and register a network-state receiver. Tile clicks go through
 * ItemsClicked: a click either starts a fixed screen class, walks a fallback list of installed
 * apps, or reaches openModule. openModule checks installation, a local data file and activation
 * before launching, or else starts an UpdateThread whose results arrive at messageHandler. Dialog
 * buttons hand their work to listener objects that receive this activity, and onDestroy undoes the
 * service binding and receiver registration.
 */
package cn.selrezo.launcher4.module.basic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.applock.AppUtils;
import cn.selrezo.util.ToastUtil;
import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.basic.db.ItemsBean;
import cn.selrezo.launcher4.module.basic.db.ItemsUtil;
import cn.selrezo.launcher4.module.home.ext.radioView;
import cn.selrezo.launcher4.module.home.icox_home_game;
import cn.selrezo.launcher4.module.home.icox_home_grand;
import cn.selrezo.launcher4.module.home.icox_home_plat;
import cn.selrezo.launcher4.module.home.icox_home_study;
import cn.selrezo.launcher4.module.home.icox_home_study_bas;
import cn.selrezo.launcher4.module.home.icox_home_study_dic;
import cn.selrezo.launcher4.module.home.icox_home_study_ejo;
import cn.selrezo.launcher4.module.home.icox_home_study_ext;
import cn.selrezo.launcher4.module.icox_baby_main;
import cn.selrezo.launcher4.module.icox_baby_pre;
import cn.selrezo.launcher4.module.icox_baby_pri;
import cn.selrezo.launcher4.module.icox_global;
import cn.selrezo.launcher4.module.icox_global_pri;
import cn.selrezo.login.DeviceCodeBuilder;
import cn.selrezo.login.LicenseUtil;
import cn.selrezo.login.RegisterService;
import cn.selrezo.network.DownloadListActivity;
import cn.selrezo.network.DownloadManager;
import cn.selrezo.network.DownloadService;
import cn.selrezo.network.utils.UpdateThread;
import cn.selrezo.setup.AnimationFactory;
import cn.selrezo.setup.LauncherHelper2;
import cn.selrezo.view.StrokeText;

import com.android.launcher3.Launcher;
import com.calnevex.util.Nets;
import com.calnevex.util.SystemGetData;
import com.calnevex.util.SystemTime;
import com.calnevex.util.WindowUtil;
import com.calnevex.util.checkSD;
import com.jalleza.FileEncrypt.FileEncryptImpal;
import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.Key;

/**
 * 首界面基类，包括用户登录面板、模块启动与下载
 */
@SuppressLint({"DefaultLocale", "SdCardPath", "InlinedApi"})
@TargetApi(9)
public class LauncherActivity extends android.support.v4.app.FragmentActivity {

    // These are static, so every instance shares one copy; they stay 0 until initialize() runs and
    // are overwritten by each later call.
    public static int statusBarHeight, screenWidth, screenHeight;
    // launcherPrefs and prefs both open the same "LauncherPrefsFile" file. Being static, this
    // field holds whatever the last call to initialize() or showLoginDialog() assigned.
    public static SharedPreferences launcherPrefs = null;
    // Keeps "NOMOD" until initialize(). There it becomes the stored "deviceID" (default "NODEV")
    // when AppUpdateSign equals the global edition, or the AppUpdateSign string otherwise.
    // openMusicPlayer and openGallery test it with contains(homeEdition).
    public static String deviceMode = "NOMOD";
    public static int pendingCode = 0, pendingFlags = 0;
    public LauncherHelper2 helper;

    // uiHandler has no initializer, so it is set here. Field initializers run before a constructor
    // body, so cryptoHelper, the runnables and messageHandler already exist when this line runs.
    public LauncherActivity() {
        uiHandler = new DialogMessageHandler(this);
    }

    // Decrypts the device code in getDevID and the saved user name and password in
    // showLoginDialog.
    public ByteCipher cryptoHelper = new ByteCipher();

    // checkSelfUpdate stores its argument in forceUpdate, openModule sets updating to true before
    // it starts an UpdateThread, and installApk clears updatePending.
    public boolean updatePending = false, forceUpdate = false, updating = false;
    boolean loginPending = false;
    RegisterService registerService;
    DownloadManager downloadManager;
    Context appContext;
    Button exitButton;
    static boolean checkedFlag = false;
    // Registered on appContext by registerWifiReceiver during initialize() and removed in
    // onDestroy.
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

    protected final int delayMillis = 2000;
    protected Handler uiHandler;
    protected SharedPreferences prefs = null;
    // Each task is built with this activity and posted to messageHandler. loginTask runs when
    // activation is missing or the login tile is pressed. noLocalAppsTask runs after a download is
    // queued or an install starts. goHomeTask and passwordCheckTask serve the launcher_android
    // tile.
    protected Runnable launchTask = new LaunchTaskRunnable(this);
    protected Runnable loginTask = new PreinstallRunnable(this);
    public Runnable moduleSearchTask = new CameraTaskRunnable(this);
    public Runnable noLocalAppsTask = new NoLocalAppsNotifier(this);
    protected Runnable passwordCheckTask = new LauncherRefreshRunnable(this);
    protected Runnable goHomeTask = new UpdateCheckRunnable(this);
    // Receives what=0 and what=1 from checkCodeSign, what=2 from downloadModule when offline,
    // what=100 through the password dialog in launchFromCommand, and the results of every
    // UpdateThread started here.
    protected Handler messageHandler = new LauncherMessageHandler(this, this);
    // Bound in showLoginDialog and unbound in onDestroy. The unbind sits inside a try because the
    // binding may never have happened.
    protected ServiceConnection registerConnection = new RegisterServiceConnection(this);
    // checkForUpdate starts a version check only while this is still null.
    Bundle updateInfo = null;

    // The check runs on a fresh thread so the network request stays off the UI thread. Every call
    // made while updateInfo is null starts another thread.
    void checkForUpdate() {
        if (updateInfo == null) {
            Thread versionCheckThread = new Thread(new VersionCheckRunnable(this));
            versionCheckThread.start();

        }
    }
    // Runs AsyncCheckRunnable on its own thread; the result goes wherever that runnable sends it.
    private void runAsyncCheck() {
        Thread checkThread = new Thread(new AsyncCheckRunnable(this));
        checkThread.start();
    }
    // Asks whether to restore the registration of a device ID that was registered before; the
    // restore and cancel buttons are handled by listener objects built with this activity.
    private void showRegisterPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("注册提示");
        builder.setMessage("该设备ID曾经注册过，有可能重码，如果是恢复了出厂设置或升级了固件可以执行恢复功能，请确认是否恢复注册？");
        builder.setPositiveButton("恢复注册", new RestoreRegisterListener(this));
        builder.setNegativeButton("取消", new CancelRegisterListener(this));
        builder.show();
    }
    // 平台未获授权使用该模块
    void showXMLErrorDialog() {
        // Any progress spinner left by a launch attempt is closed first so the dialog is not shown
        // beneath it.
        WindowUtil.dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示信息");
        builder.setMessage("当前平台未获授权使用该模块，请联系经销商！");
        builder.setPositiveButton("确定", null);
        builder.show();
    }
    // Listens for network state changes. It needs appContext, which initialize() assigns just
    // before calling this method.
    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        appContext.registerReceiver(wifiReceiver, intentFilter);
    }
    // The null check covers an activity destroyed before initialize() ever set appContext.
    private void unregisterWifiReceiver() {
        if (appContext != null) {
            appContext.unregisterReceiver(wifiReceiver);
        }
    }
    // Concatenates the three values onto LauncherBean.appInfoUrl without encoding them. For
    // example, ("a.b", "sub", 7) yields appInfoUrl + "pack=a.b&tag=sub&vno=7".
    public String buildUpdateUrl(String packageName, String sign, int versionCode) {
        return LauncherBean.appInfoUrl + "pack=" + packageName + "&tag=" + sign + "&vno=" + versionCode;
    }



    @TargetApi(11)
    protected void initialize() {
        launcherPrefs = this.getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);
        String appModel = getResources().getString(R.string.AppUpdateSign);
        // In the global edition the mode comes from the stored device ID; every other build uses
        // its own AppUpdateSign as the mode.
        if (appModel.equals(LauncherBean.globalEdition)) {
            deviceMode = launcherPrefs.getString("deviceID", "NODEV");
        } else {
            deviceMode = appModel;
        }
        helper = new LauncherHelper2(this);
        // 获取屏幕分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the display size in pixels. The values land in the static fields that
        // other screens read.
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        statusBarHeight = helper.getStatusBarHeight();
        prefs = this.getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);
        // Starts a background version check unless this build's AppUpdateSign is
        // "cn.selrezo.home_dz_all".
        checkAppUpdate();
        // 注册消息接收处理
        appContext = this;
        registerWifiReceiver();
    }

    // Empty hook that subclasses may override; this class never calls it.
    protected void onAfterInit() {

    }
    // Checks this device's signature against the one stored in the raw resource appcodesign. The
    // resource is copied to a temp file so that decryptFile, which takes a path, can read it. A
    // mismatch sends what=0 to messageHandler, and a NullPointerException during decryption sends
    // what=1.
    final void checkCodeSign() {
        String originalCode = new DeviceCodeBuilder(this).getSignature();
        byte[] sourceBuf = null;
        InputStream is = getResources().openRawResource(R.raw.appcodesign);
        try {
            // The buffer is sized from available() and filled with a single read. If an
            // IOException occurs, sourceBuf may remain null, and the whole comparison is skipped.
            sourceBuf = new byte[is.available()];
            is.read(sourceBuf);
            is.close();
        } catch (IOException e) {
        }
        if (sourceBuf != null) {
            String encoded = new String(sourceBuf);
            // getFilesDir().getParent() is the app's private data directory, so "xp.temp" sits
            // beside files/.
            String destFileName = getFilesDir().getParent() + File.separator + "xp.temp";
            try {
                BufferedWriter bwt = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFileName)));
                bwt.write(encoded, 0, encoded.length());
                bwt.close();
            } catch (Exception e) {
            }
            // 解密内置签名文件并与设备签名比对
            FileEncryptImpal spts = new FileEncryptImpal();
            Key key = spts.buildDesKey("YOUR_FILE_ENCRYPT_KEY");
            try {
                // decryptFile reads the temp file written above with the key built on the previous
                // line. A null result makes new String throw the NullPointerException caught
                // below.
                sourceBuf = spts.decryptFile(destFileName, key);
                if (!originalCode.equals(new String(sourceBuf))) {
                    messageHandler.sendEmptyMessage(0);
                }
                // The temp file is deleted only after a completed comparison; the catch path
                // leaves it in place.
                checkSD.deleteFile(destFileName);
            } catch (NullPointerException e) {
                messageHandler.sendEmptyMessage(1);
            }
        }
    }
    final void showPasswordCheckDialog() {
        // The expected password comes from helper and is passed to the OK and change-password
        // listeners, which do the actual checking.
        String password = helper.getPassword();
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // AlertDialog installs its own content on the first show(), so the custom layout is set
        // afterwards to replace it.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.passwordlogin);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password field bring up the soft keyboard inside
        // the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText passwordText = (EditText) dialog.getWindow().findViewById(R.id.et_password);
        dialog.getWindow().findViewById(R.id.et_ok).setOnClickListener(new PasswordCheckListener(this, passwordText, password, dialog));
        dialog.getWindow().findViewById(R.id.et_no).setOnClickListener(new ChangePasswordClickListener(this, dialog, password));
        CheckBox showBox = (CheckBox) dialog.getWindow().findViewById(R.id.checkbox_login);
        showBox.setChecked(false);
        // The hint appears only on the first or second login, and only while the stored password
        // still ends with the factory value named in the toast.
        if (helper.getLoginCount() <= 1 && password.endsWith("666666")) {
            ToastUtil.showWithIconAndDuration(this, "出厂密码为666666，您可修改为自定义密码", true, 0);
        }
        // The checkbox starts unchecked, and its listener changes how passwordText displays the
        // password.
        showBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, showBox, passwordText));
    }
    // Tries three targets in turn. First it tries the HOME activity of the package that
    // SystemGetData reports. If that is not found, it tries the bundled Launcher class. Last, it
    // sends a bare HOME intent and lets the system choose.
    final void goHome() {
        String homePackage = SystemGetData.getHomePackage(this);
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setPackage(homePackage);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(this, Launcher.class));
            } catch (ActivityNotFoundException e1) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }
    }
    // Uses the stock desk clock activity when its package is installed; otherwise it shows the
    // alarms screen through a new intent, so the caller's intent is dropped.
    protected void openClock(Intent intent) {
        if (isPackageInstalled("com.android.deskclock")) {
            intent.setClassName("com.android.deskclock", "com.android.deskclock.DeskClock");
            startActivitySafely(intent);
        } else {
            intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            startActivity(intent);
        }
    }

    // Copies the asset Setup.apk into apkFile in 1024-byte chunks. Any IOException ends the copy
    // silently and leaves whatever part was already written.
    void copySetupApk(File apkFile) {
        try {
            InputStream setupStream = this.getAssets().open("Setup.apk");
            FileOutputStream fos = new FileOutputStream(apkFile);
            byte[] b = new byte[1024];
            int numOfByteRead = 0;
            while ((numOfByteRead = setupStream.read(b)) > 0) {
                fos.write(b, 0, numOfByteRead);
            }
            fos.flush();
            fos.close();
            setupStream.close();
        } catch (IOException e) {
        }
    }
    // The view tag chooses the path. "PWD/pkg/cls" goes to the password dialog. "pkg/cls" shows a
    // progress spinner and calls openModule. A tag without "/" is used as an intent action. A null
    // tag gets the "not yet open" toast.
    protected void launchModule(String moduleVal) {
        if (moduleVal != null) {
            if (moduleVal.contains("/")) {
                String[] moduleParts = moduleVal.split("/");
                if (moduleParts[0].equalsIgnoreCase("PWD")) {
                    // launchFromCommand reads moduleParts[1] and moduleParts[2], so a "PWD" tag
                    // needs at least three parts.
                    launchFromCommand(moduleParts);
                } else {
                    String packageName = moduleParts[0];
                    String className = moduleParts[1];
                    WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
                    openModule(packageName, className);
                }
            } else {
                try {
                    // This calls super.startActivity, which skips this class's override, so gc()
                    // and dismissProgress() do not run on this path.
                    super.startActivity(new Intent(moduleVal));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(this, "当前系统无此模块");
                }
            }
        } else {
            ToastUtil.show(this, "该项尚未开放，敬请期待...");
        }
    }
    private void showModuleMissingDialog(Intent intent, String sign) {
        WindowUtil.dismissProgress();
        // The package is taken from the intent's text form. For an intent holding only a
        // component, "Intent { cmp=pkg/cls }" splits on "/" to "Intent { cmp=pkg", and then on "="
        // to "pkg".
        String packageName = intent.toString().split("/")[0].split("=")[1];
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许使用输入法
        dialog.show();
        dialog.setContentView(R.layout.launcher_dialogtheme);
        Button button_ok = (Button) dialog.getWindow().findViewById(R.id.but_get);
        Button button_no = (Button) dialog.getWindow().findViewById(R.id.but_exit);
        StrokeText text = (StrokeText) dialog.getWindow().findViewById(R.id.textViewT);
        text.setText("温馨提示");
        text = (StrokeText) dialog.getWindow().findViewById(R.id.textView_main);
        text.setText("该模块缺失或无法兼容，请选择程序模块安装模式");
        // Only the second button is kept visible, relabelled for download and install. Its
        // listener gets the package and the sign passed in by openModule.
        button_ok.setVisibility(View.GONE);
        button_no.setText("下载安装");
        button_no.setOnClickListener(new UpdateDownloadListener(this, dialog, packageName, sign));
    }
    // The dialog says "update" only when the package is already installed and the change notes are
    // not empty; any other case becomes a plain download prompt. The OK button passes appName and
    // appUrl to InstallConfirmListener.
    protected void showUpdateDialog(String appName, String packageName, String appVersion, String appContent, String appFileSize, String appUrl) {
        String message = "";
        String button_ok_txt = "";
        String title = "";
        // A version string containing the text "null" ends the call before any dialog is built.
        if (appVersion.contains("null")) {
            return;
        }
        message = "模块名称：" + appName + "\n模块版本：v" + appVersion + "\n文件大小：" + appFileSize;

        if (isPackageInstalled(packageName) && appContent != null && appContent.length() > 0) {
            button_ok_txt = "更新";
            title = "版本更新";
            // "#@#" separates lines in the change notes. "fix A#@#fix B" becomes "fix A", then a
            // newline with four tabs, then "fix B".
            message = message + "\n更新说明：" + appContent.replace("#@#", "\n\t\t\t\t");
        } else {
            button_ok_txt = "下载";
            title = "下载提示";

        }


        AlertDialog dialog = new AlertDialog.Builder(this).create();
        try {
            // An exception from show() is caught and the method carries on to set the layout.
            dialog.show();
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.launcher_dialogtheme);
        Button button_ok = (Button) dialog.getWindow().findViewById(R.id.but_get);
        Button button_no = (Button) dialog.getWindow().findViewById(R.id.but_exit);

        StrokeText text = (StrokeText) dialog.getWindow().findViewById(R.id.textViewT);
        text.setText(title);
        text = (StrokeText) dialog.getWindow().findViewById(R.id.textView_main);
        text.setText(message);

        button_ok.setText(button_ok_txt);
        button_ok.setOnClickListener(new InstallConfirmListener(this, dialog, appName, appUrl));

        button_no.setText("取消");
        button_no.setOnClickListener(new DialogCancelListener(this, dialog));

    }
    // Shows a download question for appName; the download button passes appName, appUrl and
    // appModel on to RetryListener.
    protected void showDownloadConfirm(String appName, String appUrl, int appModel) {
        String message = "\n是否下载" + appName + "?";
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        try {
            dialog.show();
        } catch (Exception e) {
            // If the dialog cannot be shown, nothing else is set up and no download is offered.
            return;
        }
        dialog.setContentView(R.layout.launcher_dialogtheme);
        Button button_ok = (Button) dialog.getWindow().findViewById(R.id.but_get);
        Button button_no = (Button) dialog.getWindow().findViewById(R.id.but_exit);

        StrokeText text = (StrokeText) dialog.getWindow().findViewById(R.id.textViewT);
        text.setText("下载提示");
        text = (StrokeText) dialog.getWindow().findViewById(R.id.textView_main);
        text.setText(message);

        button_ok.setText("下载");
        button_ok.setOnClickListener(new RetryListener(this, dialog, appName, appUrl, appModel));
        button_no.setText("取消");
        button_no.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    // When online, works out a local path, queues the download, posts noLocalAppsTask and opens
    // the download list. When offline, it sends what=2 to messageHandler. The download mode is
    // remapped: 2–3 adds ".temp" to the path and becomes 1, while 1 and 4–50 become 2. For
    // example, ("m", ".../x.zip", 2) saves to data dir + getDownloadDir(2) + "x.zip.temp" with
    // mode 1.
    final void downloadModule(String model, String downPath, int downModel) {
        if (Nets.isNetworkAvailable(this)) {
            String pathName = "", fileName = "";
            if (downModel != 0) {
                fileName = downPath.substring(downPath.lastIndexOf("/") + 1);
                // getDownloadDir receives the mode before it is remapped below, so the folder
                // follows the caller's value.
                pathName = checkSD.getDefaultDataDir() + LauncherHelper2.getDownloadDir(downModel) + fileName;
                if (downModel > 1 && downModel <= 3) {
                    pathName += ".temp";
                    downModel = 1;
                } else if (downModel == 1 || (downModel >= 4 && downModel <= 50)) {
                    downModel = 2;
                }
            } else {
                fileName = model;
                // Mode 0 saves into the "preinstall" folder under model + timestamp + ".apk" and
                // passes mode 0 on unchanged.
                pathName = checkSD.getDefaultDataDir() + File.separator + "preinstall" + File.separator + model + SystemTime.formatNow("yyyyMMddhhmmss") + ".apk";
            }
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
            try {
                downloadManager.addNewDownload(downPath, fileName, pathName, downModel, true, false, null);
            } catch (Exception e) {

            }
            // This runs even if addNewDownload threw, because that exception is swallowed above.
            messageHandler.post(noLocalAppsTask);
            Intent intent = new Intent(LauncherActivity.this, DownloadListActivity.class);
            startActivity(intent);
        } else {
            Message msg = new Message();
            msg.what = 2;
            messageHandler.sendMessage(msg);
        }
    }
    // Packs command[1] and command[2] as app_package and app_class into a what=100 message.
    // AppUtils.showPasswordDialog receives messageHandler and that message.
    private void launchFromCommand(String[] command) {
        Bundle b = new Bundle();
        b.putString("app_package", command[1]);
        b.putString("app_class", command[2]);
        Message launchMsg = new Message();
        launchMsg.what = 100;
        launchMsg.setData(b);
        AppUtils.showPasswordDialog(this, messageHandler, launchMsg);
    }
    // Hands the file to the system package installer through an ACTION_VIEW intent with the APK
    // MIME type. It runs in a new task and clears updatePending first.
    void installApk(String fileName) {
        updatePending = false;
        messageHandler.post(noLocalAppsTask);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
        startActivity(intent);
    }
    private void checkAppUpdate() {
        appContext = this;
        String updateSign = getResources().getString(R.string.AppUpdateSign);
        // Builds whose sign is "cn.selrezo.home_dz_all" never start this check.
        if (!updateSign.equals("cn.selrezo.home_dz_all"))
        {
            Thread checkThread = new Thread(new VersionCheckRunnable(this));
            checkThread.start();
        }
    }
    protected boolean isPackageInstalled(String packagename) {
        return SystemGetData.isAppInstalled(this, packagename);
    }

    // Builds an update URL from this app's own package name, AppUpdateSign and versionCode, then
    // runs UpdateThread, which reports to messageHandler. If package info cannot be read, nothing
    // starts and forceUpdate stays unchanged.
    public void checkSelfUpdate(boolean forceUpdate) {
        PackageManager packageManager = getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info != null) {
            String appName = getResources().getString(R.string.ApplicationName);
            String appSign = getResources().getString(R.string.AppUpdateSign);
            String uUrl = buildUpdateUrl(info.packageName, appSign, info.versionCode);
            this.forceUpdate = forceUpdate;
            UpdateThread uc = new UpdateThread();
            uc.setAppName(appName);
            uc.setAppUrl(uUrl);
            uc.setHandler(messageHandler);
            Thread ut = new Thread(uc);
            ut.start();
        }
    }

    // Decrypts the encrypted device code from DeviceCodeBuilder, replaces every ":" with "0" and
    // appends the license status. For example, "AB:CD:EF" becomes "识别编码:\tAB0CD0EF\n注册状态:\t"
    // followed by the status.
    final String getDevID() {
        String devCode = "";
        DeviceCodeBuilder codeBuilder = new DeviceCodeBuilder(this.getBaseContext());
        byte[] cryptedDev = codeBuilder.getEncryptedCode();
        cryptedDev = cryptoHelper.decrypt(cryptedDev);
        devCode = new String(cryptedDev);
        if (devCode.contains(":")) {
            devCode = devCode.replace(":", "0");
        }
        devCode = "识别编码:\t" + devCode + "\n注册状态:\t" + LicenseUtil.getLicenseStatus(this);
        return devCode;
    }
    // Keeps the first, preferred file manager when it is installed. Otherwise it walks a fixed
    // list of vendor file managers in order; if none is found, it takes the last entry without
    // checking it. If the start fails, openModule is asked for the preferred package, which may
    // offer a download.
    protected void openFileManager(Intent intent) {
        String packageName = "com.estrongs.android.pop", className = "com.estrongs.android.pop.view.FileExplorerActivity";
        if (!isPackageInstalled(packageName)) {
            if (isPackageInstalled("com.android.fileexplorer")) {
                packageName = "com.android.fileexplorer";
                className = "com.android.fileexplorer.FileExplorerTabActivity";
            } else if (isPackageInstalled("com.android.rk")) {
                packageName = "com.android.rk";
                className = "com.android.rk.RockExplorer";
            } else if (isPackageInstalled("com.mediatek.filemanager")) {
                packageName = "com.mediatek.filemanager";
                className = "com.mediatek.filemanager.FileManagerOperationActivity";
            } else if (isPackageInstalled("com.cyanogenmod.filemanager")) {
                packageName = "com.cyanogenmod.filemanager";
                className = "com.cyanogenmod.filemanager.activities.NavigationActivity";
            } else if (isPackageInstalled("com.aliyunos.filemanager")) {
                packageName = "com.aliyunos.filemanager";
                className = "com.aliyunos.filemanager.FileManagerAppFrame";
            } else if (isPackageInstalled("com.wmt.filebrowser")) {
                packageName = "com.wmt.filebrowser";
                className = "com.wmt.filebrowser.FileBrowser";
            } else if (isPackageInstalled("com.m0narx.fileexplorer")) {
                packageName = "com.m0narx.fileexplorer";
                className = "com.m0narx.fileexplorer.main";
            } else if (isPackageInstalled("com.softwinner.TvdFileManager")) {
                packageName = "com.softwinner.TvdFileManager";
                className = "com.softwinner.TvdFileManager.MainUI";
            } else if (isPackageInstalled("zte.com.cn.filer")) {
                packageName = "zte.com.cn.filer";
                className = "zte.com.cn.filer.FilerActivity";
            } else if (isPackageInstalled("com.sec.android.app.myfiles")) {
                packageName = "com.sec.android.app.myfiles";
                className = "com.sec.android.app.myfiles.MainActivity";
            } else if (isPackageInstalled("com.actions.explorer")) {
                packageName = "com.actions.explorer";
                className = "com.actions.explorer.Main";
            } else if (isPackageInstalled("com.actions.explore")) {
                packageName = "com.actions.explore";
                className = "com.actions.explore.Main";
            } else
            {
                packageName = "com.softwinner.explore";
                className = "com.softwinner.explore.Main";
            }
        }

        try {
            // 打开文件管理器模块
            ComponentName myName = new ComponentName(packageName, className);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(myName);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
            openModule("com.estrongs.android.pop", "com.estrongs.android.pop.view.FileExplorerActivity");
        }

    }


    // If neither app is installed, the intent has no target, so the failed start falls through to
    // openModule for the first package.
    protected void openMedicalApp() {
        Intent intent = new Intent();
        if (isPackageInstalled("com.haodf.android")) {
            intent.setClassName("com.haodf.android", "com.haodf.android.a_patient.home.HomeActivity");
        } else if (isPackageInstalled("me.chunyu.ChunyuDoctor")) {
            intent.setClassName("me.chunyu.ChunyuDoctor", "me.chunyu.ChunyuDoctor.Activities.WelcomeActivity");
        }
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
            openModule("com.haodf.android", "com.haodf.android.activity.SplashActivity");
        }
    }

    // Activation is checked before anything else. A result other than 1 posts loginTask and starts
    // nothing. A missing target activity sends the user to openModule for the same class.
    private void startTogicVideo() {
        ComponentName myName;
        Intent intent = new Intent();
        intent.putExtra("android.intent.extra.UID", 2);
        if (helper.checkActivation() != 1) {
            messageHandler.post(loginTask);
            return;
        } else {
            myName = new ComponentName("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(myName);
        }
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
            openModule("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
        }
    }

    // typeID is passed both as the UID extra and as the category extra. The package-missing path
    // and the start-failure path both reach openModule with the splash class instead of the list
    // class.
    protected void startTogicList(int typeID) {
        if (isPackageInstalled("com.togic.livevideo")) {
            ComponentName myName;
            Intent intent = new Intent();
            intent.putExtra("android.intent.extra.UID", typeID);
            intent.putExtra("intent.extra.CATEGORY_ID", typeID);
            myName = new ComponentName("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(myName);
            try {
                if (helper.checkActivation() == 1) {
                    super.startActivity(intent);
                } else {
                    // An unactivated device gets the login task even though the package is
                    // installed.
                    messageHandler.post(loginTask);
                    return;
                }

            } catch (ActivityNotFoundException e) {
                WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
                openModule("com.togic.livevideo", "com.togic.launcher.SplashActivity");
            }
        } else {
            WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
            openModule("com.togic.livevideo", "com.togic.launcher.SplashActivity");
        }
    }

    // Launches the preferred player through AppUtils.launchApp by package, so the class set on
    // intent is not used on that path. If the launch is refused, home editions go to openModule.
    // Other editions try the MUSIC_PLAYER action and then the stock music browser.
    protected void openMusicPlayer(Intent intent) {
        intent.setClassName("com.kugou.playerHD", "com.kugou.playerHD.activity.SplashActivity");
        try {
            if (AppUtils.launchApp(this, "com.kugou.playerHD")) {
                return;
            }
        } catch (ActivityNotFoundException e) {
        }
        if (deviceMode.contains(LauncherBean.homeEdition)) {
            WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
            openModule("com.kugou.playerHD", "com.kugou.playerHD.activity.SplashActivity");
        } else {
            Intent musicIntent = new Intent();
            musicIntent.setAction("android.intent.action.MUSIC_PLAYER");
            try {
                startActivity(musicIntent);
            } catch (ActivityNotFoundException e) {
                ComponentName myName = new ComponentName("com.android.music", "com.android.music.MusicBrowserActivity");
                musicIntent.setAction(Intent.ACTION_MAIN);
                musicIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                musicIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                musicIntent.setComponent(myName);
                startActivitySafely(musicIntent);
            }
        }
    }

    // Starts the still-image camera action with no catch here, so a missing handler throws to the
    // caller.
    protected void openStillCamera() {
        // 打开相机
        Intent intent = new Intent();
        intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        startActivity(intent);
    }

    // The first installed package in a fixed list wins, and the first entry keeps its default
    // class. If none is installed, the still-camera action is used instead.
    private void openCamera(Intent intent) {
        String packageName = "com.android.camera2", className = "com.android.camera.CameraLauncher";
        if (isPackageInstalled("com.android.camera2")) {
            ;
        } else if (isPackageInstalled("com.android.camera")) {
            packageName = "com.android.camera";
            className = "com.android.camera.Camera";
        } else if (isPackageInstalled("com.smugmug.android.cameraawesome")) {
            packageName = "com.smugmug.android.cameraawesome";
            className = "com.nv.camera.CameraActivity";
        } else if (isPackageInstalled("com.lge.camera")) {

            packageName = "com.lge.camera";
            className = "com.lge.camera.CameraApp";
        } else if (isPackageInstalled("com.sec.android.app.camera")) {
            packageName = "com.sec.android.app.camera";
            className = "com.sec.android.app.camera.Camera";
        } else {
            openStillCamera();
            return;
        }
        intent.setClassName(packageName, className);
        startActivitySafely(intent);
    }

    protected void openGallery() {
        // 打开图片模块
        if ((deviceMode.contains(LauncherBean.homeEdition)) || (isPackageInstalled("com.calnevex.familyphoto"))) {
            WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
            openModule("com.calnevex.familyphoto", "com.calnevex.familyphoto.PhotoActivity");
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.android.gallery3d", "com.android.gallery3d.app.Gallery");
            try {
                super.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivitySafely(intent);
            }
        }
    }

    // If any of the listed FM packages is installed, the built-in radioView screen opens.
    // Otherwise it tries two radio apps in order. If none matches, the empty intent fails to start
    // and leads to openModule for the last one.
    protected void openRadio() {
        Intent intent = new Intent();
        // 打开广播模块
        if ((isPackageInstalled("com.broadcom.bt.app.fm")) || (isPackageInstalled("com.yunos.FMRadio")) || (isPackageInstalled("com.rda.FMRadio")) || (isPackageInstalled("com.mediatek.FMRadio"))) {
            intent.setClass(LauncherActivity.this, radioView.class);
        } else if (isPackageInstalled("com.itings.myradio")) {
            intent.setClassName("com.itings.myradio", "com.itings.myradio.kaolafm.home.FlashActivity");
        } else if (isPackageInstalled("cn.anyradio.pad")) {
            intent.setClassName("cn.anyradio.pad", "cn.anyradio.pad.Welcome");
        }

        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
            openModule("cn.anyradio.pad", "cn.anyradio.pad.Welcome");
        }
    }
    // Calls super.startActivity directly, so this class's override (gc and dismissProgress) is
    // skipped. Start failures become toasts instead of exceptions.
    protected void startActivitySafely(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(getApplicationContext(), "暂不支持的程序！");
        } catch (IllegalStateException e) {
            ToastUtil.show(getApplicationContext(), "程序数据错误！");
        }
    }


    // Installed modules are launched only after two gates: a local data file named by the item's
    // tag is found under the storage root, or the item has no tag; and activation returns 1. A
    // missing file triggers an update query when online and a toast when offline. For modules that
    // are not installed, a known item opens the missing-module dialog and an unknown one gets a
    // toast.
    public void openModule(String packageName, String className) {
        if (isPackageInstalled(packageName)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            int appCode = 0;
            if (packageInfo != null) {
                appCode = packageInfo.versionCode;
            }
            ItemsBean item = ItemsUtil.findItem(LauncherActivity.this, packageName, className);
            int updateMode = -1;
            String appSign = null;
            try {
                // getAppSign is read and then overwritten by getTag. An empty tag becomes null,
                // and a null item lands in the catch with appSign left null.
                appSign = item.getAppSign();
                updateMode = item.getCode();
                appSign = item.getTag();
                if (appSign.length() == 0) {
                    appSign = null;
                }
            } catch (NullPointerException e) {
            }
            // Uses only the first path segment of the storage root. For example,
            // "/storage/emulated/0" gives "storage", so the search starts at "/storage/".
            String internalStorage = checkSD.getSdCardRoot().split("/")[1];
            String phoneStorage = "/" + internalStorage + "/";
            String fullPath = "";
            File file;
            try {
                checkSD.clearFoundPaths();
                // The first match is used. With no match, get(0) throws, fullPath stays "", and
                // File("") does not exist.
                fullPath = (String) checkSD.findFiles(phoneStorage, appSign).get(0);
            } catch (Exception e) {
            }
            file = new File(fullPath);
            // appSign is non-null only when item was found, so item can be used safely inside this
            // branch.
            if (!file.exists() && appSign != null) {
                if (Nets.isNetworkAvailable(this)) {
                    // 检测包名
                    String querySign = "sub", queryPackage = packageName;
                    // Packages containing "icoxe" are queried by className with tag "icox" and
                    // version 1. All others are queried by package with tag "sub" and the
                    // installed versionCode.
                    if (!packageName.contains("icoxe")) {
                        querySign = "sub";
                    } else {
                        querySign = "icox";
                        queryPackage = className;
                        appCode = 1;
                    }
                    // 判断版本和下载模式
                    String moduleName = item.getAppName();
                    String uUrl = buildUpdateUrl(queryPackage, querySign, appCode);
                    updating = true;
                    UpdateThread uc = new UpdateThread();
                    uc.setAppName(moduleName);
                    uc.setAppUrl(uUrl);
                    uc.setFileDownCode(updateMode);
                    uc.setHandler(messageHandler);
                    Thread ut = new Thread(uc);
                    ut.start();
                } else {
                    WindowUtil.dismissProgress();
                    ToastUtil.show(LauncherActivity.this, "缺少必要预置资料，请连接网络下载或连接电脑拷贝！");
                }
            } else {
                if (helper.checkActivation() == 1) {
                    Intent intent = new Intent();
                    ComponentName myName = new ComponentName(packageName, className);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK and RESET_TASK_IF_NEEDED bring an existing task of that module to
                    // the front or start a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(myName);
                    startActivity(intent);
                } else {
                    messageHandler.post(loginTask);
                }

            }
        } else {
            // "STUDY-PATCH" is kept only for "cn.selrezo.applications"; every other known item
            // passes its own appSign to the dialog.
            String appSign = "STUDY-PATCH";
            ItemsBean item = ItemsUtil.findItem(LauncherActivity.this, packageName, className);
            if (item != null) {
                if (!packageName.equals("cn.selrezo.applications")) {
                    appSign = item.getAppSign();
                }
                Intent intent = new Intent();
                intent.setClassName(packageName, className);
                showModuleMissingDialog(intent, appSign);
                return;
            } else {
                WindowUtil.dismissProgress();
                ToastUtil.show(LauncherActivity.this, "尚未支持的模块！");
            }
        }
    }


    // Ignores clicks that come too fast, plays a 1.07-to-1.0 scale animation over 100 ms, and then
    // routes by view ID. Any ID not listed falls to default, where the view's tag string goes to
    // launchModule.
    public void ItemsClicked(View view) {
        if (WindowUtil.isThrottled()) return;
        AnimationFactory animationFactory = new AnimationFactory();
        animationFactory.setScaleParams(1.07F, 1.0F, 1.07F, 1.0F, 100L);
        view.startAnimation(animationFactory.createScaleAnimation());
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.launcher_study_mod:
                intent.setClass(getBaseContext(), icox_home_study.class);
                startActivity(intent);
                break;
            case R.id.home_study_to_bas:
                intent.setClass(getBaseContext(), icox_home_study_bas.class);
                startActivity(intent);
                break;
            case R.id.home_study_to_ext:
                intent.setClass(getBaseContext(), icox_home_study_ext.class);
                startActivity(intent);
                break;
            case R.id.home_study_to_dic:
                intent.setClass(getBaseContext(), icox_home_study_dic.class);
                startActivity(intent);
                break;
            case R.id.home_study_to_ejo:
                intent.setClass(getBaseContext(), icox_home_study_ejo.class);
                startActivity(intent);
                break;
            case R.id.launcher_login:
                messageHandler.post(loginTask);
                break;
            case R.id.home_ext_plat:
                intent.setClass(getBaseContext(), icox_home_plat.class);
                startActivity(intent);
                break;
            case R.id.home_grand_08:
            case R.id.home_ext_plat_03:
                intent.setClass(getBaseContext(), icox_home_game.class);
                startActivity(intent);
                break;
            case R.id.home_ext_plat_09:
                openMedicalApp();
                break;
            case R.id.home_ext_plat_10:
                // Opens a fixed web page in whatever browser handles ACTION_VIEW.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.baidu.com");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.launcher_togic_video:
            case R.id.home_ext_plat_13:
                startTogicList(1);
                break;
            case R.id.home_ext_plat_14:
                startTogicList(3);
                break;
            case R.id.launcher_video_player:
                startTogicVideo();
                break;
            case R.id.home_ext_plat_12:
                startTogicVideo();
                break;
            case R.id.launcher_camera:
                openCamera(intent);
                break;
            case R.id.launcher_picture:
                openGallery();
                break;
            case R.id.home_grand_06:
                openRadio();
                break;
            case R.id.launcher_music:
            case R.id.home_ext_plat_11:
                openMusicPlayer(intent);
                break;
            case R.id.launcher_clock:
                openClock(intent);
                break;
            case R.id.launcher_tools:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.launcher_android:

                String updateSign = getResources().getString(R.string.AppUpdateSign);
                String currentPackage = getPackageName();
                // Four cases, in order: the dz edition or a "home_all100" package posts
                // goHomeTask; "home_no" tries the stock launcher; "home_dz_phone" tries a vendor
                // home shell and then finishes this activity; every other build posts
                // passwordCheckTask.
                if ((updateSign.equals(LauncherBean.homeDzEdition)) || (currentPackage.contains("home_all100"))) {
                    messageHandler.post(goHomeTask);
                } else if (currentPackage.contains("cn.selrezo.home_no")) {
                    //前往安卓桌面
                    if (isPackageInstalled("com.android.launcher")) {
                        intent.setClassName("com.android.launcher", "com.android.launcher2.Launcher");
                    }

                    try {
                        // If the stock launcher is absent, the intent has no target, the start
                        // fails, and goHomeTask is used.
                        super.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        messageHandler.post(goHomeTask);
                    }
                } else if (currentPackage.contains("home_dz_phone")) {
                    if (isPackageInstalled("com.aliyun.homeshell")) {
                        ComponentName myName;
                        myName = new ComponentName("com.aliyun.homeshell", "com.aliyun.homeshell.Launcher");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setComponent(myName);
                    }

                    try {
                        super.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        messageHandler.post(goHomeTask);
                    }
                    // finish() runs whether or not the start above succeeded.
                    super.finish();
                } else {
                    messageHandler.post(passwordCheckTask);
                }

                break;
            case R.id.home_08:
                intent.setClass(getBaseContext(), icox_home_grand.class);
                startActivity(intent);
                break;
            case R.id.home_00:
                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                break;

            case R.id.launcher_description:
                String packageName = "com.calnevex.description", className = "com.calnevex.description.MainActivity";

                intent.setClassName(packageName, className);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    super.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(this, "未找到说明书，请安装！");
                }
                break;
            case R.id.launcher_files:
                openFileManager(intent);
                break;
            case R.id.launcher_change_to_mid:
                // Each layout switch finishes this activity, so only the new screen stays on the
                // back stack.
                intent.setClass(this, icox_global.class);
                startActivity(intent);
                finish();
                break;
            case R.id.launcher_change_to_pri:
                intent.setClass(this, icox_global_pri.class);
                startActivity(intent);
                finish();
                break;
            case R.id.launcher_baby_to_pri:
                intent.setClass(this, icox_baby_pri.class);
                startActivity(intent);
                finish();
                break;
            case R.id.launcher_baby_to_pre:
                intent.setClass(this, icox_baby_pre.class);
                startActivity(intent);
                finish();
                break;
            case R.id.launcher_baby_to_main:
                intent.setClass(this, icox_baby_main.class);
                startActivity(intent);
                finish();
                break;
            default:
                // Views without a fixed ID carry their target as a tag string, in the forms
                // described at launchModule.
                launchModule((String) view.getTag());
                break;
        }
    }

    // Fills the fields with the saved user name and password after decrypting them, binds the
    // register service within this package, and hands both fields to LoginButtonListener.
    // exitButton is kept in a field so that code outside this method can reach it.
    public void showLoginDialog() {

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        try {
            dialog.show();
        } catch (Exception e) {
            return;
        }
        dialog.setContentView(R.layout.icox_login);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Button button_ok = (Button) dialog.getWindow().findViewById(R.id.but_get);
        exitButton = (Button) dialog.getWindow().findViewById(R.id.but_exit);

        EditText uText = (EditText) dialog.getWindow().findViewById(R.id.edit_name);
        EditText passwordText = (EditText) dialog.getWindow().findViewById(R.id.edit_pwd);
        launcherPrefs = this.getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);
        String username = launcherPrefs.getString("USER_NAME", null);
        String password = launcherPrefs.getString("PASSWORD", null);

        if ((username != null) && (password != null)) {
            byte uByte[], pByte[];
            // The stored strings are turned back into bytes and decrypted. Only when both decode
            // without error are the fields filled in.
            uByte = cryptoHelper.decrypt(username.getBytes());
            pByte = cryptoHelper.decrypt(password.getBytes());
            username = null;
            password = null;
            try {
                username = new String(uByte);
                password = new String(pByte);
            } catch (Exception e) {
            }
            if ((username != null) && (password != null)) {
                uText.setText(username);
                passwordText.setText(password);
            }
        }
        try {
            Intent intent = new Intent();
            // Binding is by action, limited to this app's own package. Any exception is swallowed,
            // and onDestroy unbinds inside a try.
            intent.setAction("SELREZO.Register.5");
            intent.setPackage(getPackageName());
            this.bindService(intent, registerConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
        button_ok.setOnClickListener(new LoginButtonListener(this, uText, passwordText, dialog));
        exitButton.setOnClickListener(new LoginCancelListener(this, dialog));


    }

    @Override
    protected void onCreate(Bundle bundle) {
        // No setup runs here; subclasses must call initialize() themselves.
        super.onCreate(bundle);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding throws if showLoginDialog never bound the service, so the exception is
            // caught before the receiver is removed.
            this.unbindService(registerConnection);
        } catch (Exception e) {
        }
        unregisterWifiReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing or resuming closes any progress spinner left by a launch attempt, so it does not
        // stay on screen when the user returns.
        WindowUtil.dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowUtil.dismissProgress();
    }

    @Override
    public void startActivity(Intent intent) {
        System.gc();
        WindowUtil.dismissProgress();
        super.startActivity(intent);
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Scroll-wheel events from pointer devices are consumed and only logged; returning true
        // keeps them from reaching the default handling.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    // Process the scroll wheel movement...
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        Log.w("", "1");
                    } else {
                        Log.w("", "2");
                    }

                    return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the default back handling never begins and
        // the launcher is not closed by the back key.
        if (((keyCode == KeyEvent.KEYCODE_BACK))) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
