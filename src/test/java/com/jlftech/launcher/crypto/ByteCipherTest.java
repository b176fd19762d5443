package com.jlftech.launcher.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteCipherTest {

    // Accounts are saved as new String(encrypt(..)) in the prefs and read back with getBytes().
    @Test
    public void encryptedTextSurvivesStringRoundTrip() throws Exception {
        byte[] plain = "用户jtbab:密码123".getBytes("UTF-8");
        String stored = new String(ByteCipher.encrypt(plain));
        assertTrue(stored.matches("[A-Za-z0-9+/=]+"));
        assertArrayEquals(plain, ByteCipher.decrypt(stored.getBytes()));
        assertArrayEquals(plain, ByteCipher.decode(stored.getBytes()));
        assertEquals(0, ByteCipher.decrypt(ByteCipher.encrypt(new byte[0])).length);
    }
}
