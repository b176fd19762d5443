/*
 * Contract for a DES file cipher whose encrypted form is hex text, plus building the key from a
 * string.
 */
package com.jalleza.FileEncrypt;

import java.security.Key;

public interface FileEncryptInterface {

	/** 加密文件内容，返回十六进制文本的字节 */
	public byte[] encryptFile(Key desKey, String FilePath);

	/** 解密十六进制文本文件，返回明文字节 */
	public byte[] decryptFile(String filePath, Key desKey);

	/** 由字符串生成 DES 密钥 */
	public Key buildDesKey(String symbol);
}
