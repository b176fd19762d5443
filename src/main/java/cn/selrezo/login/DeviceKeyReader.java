/*
 * Loads the whole key file into memory in one read. A missing file and any read error both give
 * null, so callers cannot tell the two apart.
 */
package cn.selrezo.login;

import android.content.Context;

import com.jalleza.bean.LauncherBean;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Reads the machine key file (LauncherBean.keystoreFile in the files dir) as it is stored, still
 * encoded with ByteCipher.
 */
public class DeviceKeyReader {
    private Context context;

    public DeviceKeyReader(Context context) {
        this.context = context;
    }

    /**
     * @return the file's bytes, or null when the device has no machine key
     */
    public byte[] readKeyBytes() {
        byte[] result = null;
        File keyFile = new File(context.getFilesDir(), LauncherBean.keystoreFile);
        if (keyFile.exists()) {
            try {
                RandomAccessFile raf = new RandomAccessFile(keyFile, "r");
                result = new byte[(int) raf.length()];
                // readFully either fills the array or throws, so a short read yields null rather
                // than a partial key.
                raf.readFully(result);
                raf.close();
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }
}
