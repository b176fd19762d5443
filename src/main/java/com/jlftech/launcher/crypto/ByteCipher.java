/*
 * Makes an ASCII-only text form of bytes; the round trip works because XOR with the same key byte
 * twice gives back the original.
 */
package com.jlftech.launcher.crypto;

import android.util.Base64;

/**
 * 设备码、帐号和密码的编码：逐字节与密钥异或后转为 Base64 文本。
 * 结果只含 ASCII 字符，可作为字符串存入 SharedPreferences，取回后用 getBytes() 还原为同样的字节。
 * decrypt 与 decode 都是 encrypt 的逆过程。
 */
public class ByteCipher {

	private static final byte[] KEY = "jlftech.launcher".getBytes();

	public static byte[] encrypt(byte[] data) {
		return Base64.encode(xor(data), Base64.NO_WRAP);
	}

	public static byte[] decrypt(byte[] data) {
		return xor(Base64.decode(data, Base64.NO_WRAP));
	}

	public static byte[] decode(byte[] data) {
		return decrypt(data);
	}

	private static byte[] xor(byte[] data) {
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The key repeats: with a key of n bytes, data byte n+3 uses key byte 3.
			result[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		}
		return result;
	}
}
