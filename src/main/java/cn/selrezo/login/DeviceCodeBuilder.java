/*
 * Builds a short device code from the MAC address, model, screen size and total memory, and
 * returns it encrypted with ByteCipher. getEncryptedCode calls encryptCode, which calls
 * buildDeviceCode, which reads memory through getMemoryMb. The Context given at construction is
 * the only shared state. getSignature separately returns the app's first signing certificate as a
 * character string.
 */
package cn.selrezo.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jlftech.launcher.crypto.ByteCipher;
import com.jlftech.launcher.jni.MacAddressLib;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * Retrieve device specific information and encrypt them into a byte array
 */
@SuppressLint("DefaultLocale")
public class DeviceCodeBuilder {
    private Context context;

    public DeviceCodeBuilder(Context context) {

        this.context = context;
    }

    private byte[] encryptCode() {
        // buildDeviceCode already returns upper case, so this call leaves the text unchanged
        // before its bytes are encrypted.
        String rawCode = buildDeviceCode().toUpperCase();

        return ByteCipher.encrypt(rawCode.getBytes());
    }

    private String buildDeviceCode() {

        String macAdd = MacAddressLib.getMacAddr(context);
        String model = Build.MODEL;
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // 获取内存大小
        long meminfo = getMemoryMb();
        // For two specific package names, the measured memory is replaced by a fixed value chosen
        // by model. For the second package only model E960 is overridden, to 0, which zeroes the
        // whole pixels-times-memory product below.
        if (context.getPackageName().equalsIgnoreCase("cn.selrezo.home_all100")) {
            if (model.equalsIgnoreCase("ITV930")) {
                meminfo = 495;
                Log.i("test", "ITV930");
            } else if (model.equalsIgnoreCase("LC-931A")) {
                meminfo = 495;
                Log.i("test", "LC-931A");
            } else if (model.equalsIgnoreCase("LC-910")) {
                meminfo = 424;
                Log.i("test", "LC-910");
            } else {
                meminfo = 516;
            }
        } else if (context.getPackageName().equalsIgnoreCase("cn.selrezo.home_all")) {
            if (model.equalsIgnoreCase("E960")) {
                meminfo = 0;
                Log.i("test", "E960");
            }
        }
        // MAC地址决定UUID高位，屏幕像素、内存和型号决定低位
        String deviceId = new UUID(macAdd.hashCode(),
                model.hashCode() | (((w * h) >> 1) * meminfo))
                .toString();
        // UUID.toString gives five lowercase hex groups (8-4-4-4-12). The code keeps groups two to
        // four plus characters 6 to 8 of the last group, 15 hex digits in all. Example: 1920x1080
        // is 2073600, shifted right once is 1036800, and times 516 is 534988800, which is ORed
        // with the sign-extended model hash.
        String[] temp = deviceId.split("-");
        String code = "";
        code = temp[1] + temp[2] + temp[3];
        code += temp[4].substring(6, 9);

        return code.toUpperCase();
    }

    /**
     * Get the encrypted byte array of the device specific information.
     *
     * @return the byte array of the encrypted device information
     */
    public byte[] getEncryptedCode() {
        return encryptCode();
    }

    public String getSignature() {
        PackageInfo packinfo;
        String signValue = null;
        try {
            packinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // 得到签名证书的值
            Signature[] signs = packinfo.signatures;
            // Only the first signature is used; if the package isn't found the method returns
            // null.
            signValue = signs[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signValue;

    }

    /**
     * 获取总内存大小，单位M
     */

    public long getMemoryMb(){
        long meminfo = 0;
        String memInfo = "";
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            if ((memInfo = br.readLine()) != null) {
                // Only the first line is read, split on whitespace, and its second token is taken
                // as kB, so 2048000 becomes 2000. An empty file leaves 0. An I/O error gives -1,
                // which makes the product in buildDeviceCode negative.
                meminfo = Integer.valueOf(memInfo.split("\\s+")[1]) / 1024;  // 将获取的内存大小规格化
            }
            br.close();
        } catch (IOException e) {
            meminfo = -1;
        }
        return meminfo;
    }
}
