package com.jalleza.FileEncrypt;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// OemTools and the signature check decrypt hex files; the plain file's charset is detected first.
@RunWith(RobolectricTestRunner.class)
public class FileEncryptImpalTest {

    private static File write(String name, byte[] data) throws Exception {
        File f = File.createTempFile(name, ".txt");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    @Test
    public void gbkAndUtf8FilesRoundTrip() throws Exception {
        String text = "OEM#@#机构代码";
        FileEncryptImpal fei = new FileEncryptImpal();
        Key key = fei.buildDesKey("passphrase");
        for (String charset : new String[] {"GBK", "UTF-8"}) {
            File plain = write("plain", text.getBytes(charset));
            assertEquals(charset, new FileEncodeReferee(plain.getPath()).getCharset());
            File hex = write("hex", fei.encryptFile(key, plain.getPath()));
            assertEquals(text, new String(fei.decryptFile(hex.getPath(), key)));
        }
    }
}
