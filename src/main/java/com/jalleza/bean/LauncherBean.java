/*
 * Holds shared constants for a launcher client: edition codes, license and keystore file names,
 * and server endpoint URLs built from a host name. All fields are public static, so callers read
 * them directly. Non-final fields can be reassigned, but any value derived from them is fixed once
 * the class initializes.
 */
package com.jalleza.bean;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("InlinedApi")
public class LauncherBean {

    public static String keystoreFile = "Usr.keystore";

    // 体验模式标记（LauncherPrefsFile 中的布尔项，即 Login / CheckServiceBinder 读、登录成功时清除的 testEdition 项）
    public static final String KEY_TRIAL_MODE = "TEST";
    // 注册文件：激活时下载到 files 目录，并备份到存储卡 dataDirName 目录下
    public static final String LICENSE_FILE = "License.key";
    /**
     * Starts as the same string as LICENSE_FILE; reassigning it later does not change
     * LICENSE_FILE.
     */
    public static String dataFileName = LICENSE_FILE;
    public static String dataDirName = "License";

    // 帐号未购买套餐时仍可登录的免费版本
    public static final String FREE_MODEL_PRIMARY = "PUB1";
    /**
     * The two free-model values are the same strings as pub1Edition and pub2Edition, so a check
     * against either field matches the same edition.
     */
    public static final String FREE_MODEL_SECONDARY = "PUB2";
    // 向服务器校验模块授权时使用的平台代码
    public static final String PLATFORM_CODE = "LAUNCHER";

    public static String binEdition = "BIN";
    public static String installationUidKey = "UID_INSTALLATION";
    public static String signKeyFile = "S.key";
    /**
     * Holds the same string as KEY_TRIAL_MODE.
     */
    public static String testEdition = "TEST";
    public static String proEdition = "PRO";
    public static String pub1Edition = "PUB1";
    public static String pub2Edition = "PUB2";
    public static String promEdition = "PROM";
    public static String presEdition = "PRES";
    public static String homeEdition = "HOME";
    public static String homeDzEdition = "HOME_DZ";
    public static String homeDzPhoneEdition = "HOME_DZ_PHONE";
    public static String homeStEdition = "HOME_ST";
    public static String homeStEjjEdition = "HOME_ST_EJJ";
    public static String homeEClassEdition = "HOME_E_CLASS";
    public static String homeAllEdition = "HOME_ALL";
    public static String homeStudyAllEdition = "HOME_STUDY_ALL";
    public static String homeStudyAllOldEdition = "HOME_STUDY_ALL_OLD";
    public static String homeNineLessonsEdition = "HOME_NINE_LESSONS";
    public static String globalEdition = "GLOBAL";
    public static String zybProEdition = "ZYB_PRO";
    public static String baby5Edition = "BABY5";
    public static String tbEdition = "TB";


    /**
     * The URLs below concatenate this host during class initialization, so these declarations must
     * stay above them. Assigning primaryHost later leaves the URLs pointing at the original host.
     */
    public static String primaryHost = "www.launcher-service.example";
    public static String secondaryHost = "www.launcher-portal.example";


    /**
     * URLs ending in "?" expect the caller to append query parameters; userUrl and isSowUrl have
     * no trailing "?".
     */
    public static String appInfoUrl = "http://" + primaryHost + "/Tools/getAppInfo.ashx?";
    public static String checkLoginUrl = "http://" + primaryHost + "/Tools/checklogin.ashx?";
    public static String checkDlUrl = "http://" + primaryHost + "/Tools/CheckDL.ashx?";
    public static String userUrl = "http://" + primaryHost + "/Tools/GetUser.ashx";
    public static String isSowUrl = "http://" + primaryHost + "/Tools/GetIsSow.ashx";
    public static String activateUrl = "http://" + primaryHost + "/Tools/Activate.ashx?";

    /**
     * Read once from the platform Build fields when the class loads.
     */
    public final static String deviceModel = Build.MODEL;
    public final static String deviceName = Build.DEVICE;
}
