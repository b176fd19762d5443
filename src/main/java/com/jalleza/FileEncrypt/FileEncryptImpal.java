/*
 * DES file encryption that stores ciphertext as lowercase hex text. encryptFile reads the whole
 * file, decodes it with the charset FileEncodeReferee reports, re-encodes it with the platform
 * default, encrypts and hex-encodes; decryptFile undoes the hex step, decrypts and re-encodes
 * using the charset reported for the encrypted file. Keys come from buildDesKey, and checked
 * failures are printed and return null.
 */
package com.jalleza.FileEncrypt;

import android.annotation.SuppressLint;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class FileEncryptImpal implements FileEncryptInterface {

	private String detectCharset(String FilePath) {
		String charset;
		FileEncodeReferee referee = new FileEncodeReferee(FilePath);
		charset = referee.getCharset();

		return charset;
	}

	@SuppressLint("TrulyRandom")
	public byte[] encryptFile(Key desKey, String FilePath) {
		FileInputStream fis = null;
		try {
			Cipher cipher = Cipher.getInstance("DES");// 创建密码
			cipher.init(Cipher.ENCRYPT_MODE, desKey);
			fis = new FileInputStream(FilePath);
			// available() sizes the buffer and a single read fills it.
			byte[] temp = new byte[fis.available()];
			fis.read(temp);
			String charset = detectCharset(FilePath);
			String temp_str = new String (temp, charset);

			byte[] textTemp = temp_str.getBytes();
			byte[] ciphertext = cipher.doFinal(textTemp);

			StringBuffer sb = new StringBuffer(ciphertext.length * 2);
			// 将二进制转换为十六进制
			for (int i = 0; i < ciphertext.length; i++) {
				int v = ciphertext[i] & 0xFF;
				// Pads so every byte is exactly two digits: 0x0A becomes "0a", 0xF3 becomes "f3".
				if (v < 16) {
					sb.append("0");
				}
				sb.append(Integer.toString(v, 16));
			}
			fis.close();
			// The hex text is twice the ciphertext length.
			return sb.toString().getBytes();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		} catch (NoSuchPaddingException ex) {
			ex.printStackTrace();
		} catch (InvalidKeyException ex) {
			ex.printStackTrace();
		} catch (IllegalBlockSizeException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (BadPaddingException ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return null;
	}

	public byte[] decryptFile(String filePath, Key desKey) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filePath);
			byte[] temp = new byte[fis.available()];
			fis.read(temp);
			String stemp= new String(temp);
			temp = stemp.getBytes();
			// Each pair of hex characters becomes one byte ("f3" gives 243, cast to -13); an odd
			// length or non-hex character throws an unchecked exception that is not caught here.
			byte[] clear = new byte[temp.length/2];
			for (int i = 0; i < temp.length; i+=2) {
				String ss= new String(temp,i,2);
				clear[i/2] = (byte) Integer.parseInt(ss, 16);
			}
			Cipher cipher = Cipher.getInstance("DES");// 创建密码
			cipher.init(Cipher.DECRYPT_MODE, desKey);
			byte[] decrypt = cipher.doFinal(clear);// 字符数组中是解密后的字符串！！！
			// The charset is detected from the encrypted file at filePath, not from the decrypted
			// bytes.
			String charset = detectCharset(filePath);
			decrypt = (new String (decrypt, charset).toString()).getBytes();

			fis.close();
			return decrypt ;
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		} catch (NoSuchPaddingException ex) {
			ex.printStackTrace();
		} catch (InvalidKeyException ex) {
			ex.printStackTrace();
		} catch (IllegalBlockSizeException ex) {
			ex.printStackTrace();
		} catch (BadPaddingException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return null;
	}

	private static void closeQuietly(FileInputStream fis) {
		try {
			if (fis != null) {
				// The stream is already closed on success; closing it again has no effect.
				fis.close();
			}
		} catch (IOException ex) {
		}
	}

	public Key buildDesKey(String symbol) {
		Key key = null;
		byte[] symbolByte = symbol.getBytes();
		byte[] temp = new byte[8];
		// Copies at most 8 bytes and leaves the rest zero: "abc" gives 61 62 63 00 00 00 00 00,
		// and longer strings are cut at 8 bytes.
		for (int i = 0; i < temp.length && i < symbolByte.length; i++) {
			temp[i] = symbolByte[i];
		}
		key = new SecretKeySpec(temp, "DES");
		return key;
	}
}
