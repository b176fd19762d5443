package com.jalleza.bean;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("InlinedApi")
public class LauncherBean {

    public static String keystoreFile = "Usr.keystore";

    public static String binEdition = "BIN";
    public static String installationUidKey = "UID_INSTALLATION";
    public static String signKeyFile = "S.key";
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


    public static String primaryHost = "www.launcher-service.example";
    public static String secondaryHost = "www.launcher-portal.example";


    public static String appInfoUrl = "http://" + primaryHost + "/Tools/getAppInfo.ashx?";
    public static String checkLoginUrl = "http://" + primaryHost + "/Tools/checklogin.ashx?";
    public static String checkDlUrl = "http://" + primaryHost + "/Tools/CheckDL.ashx?";
    public static String userUrl = "http://" + primaryHost + "/Tools/GetUser.ashx";
    public static String isSowUrl = "http://" + primaryHost + "/Tools/GetIsSow.ashx";

    public final static String deviceModel = Build.MODEL;
}
