/*
 * Reads the whole file into memory, then decides in this order: BOM, UTF-8 check, GBK fallback; a
 * read failure also gives GBK. An empty file or pure ASCII text passes the UTF-8 check and reports
 * UTF-8.
 */
package com.jalleza.FileEncrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 判断文本文件的编码：有 BOM 时按 BOM，否则内容是合法 UTF-8 时为 UTF-8，其余按 GBK
 */
public class FileEncodeReferee {

	private String filePath;

	public FileEncodeReferee(String filePath) {
		this.filePath = filePath;
	}

	public String getCharset() {
		byte[] data;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			data = new byte[(int) file.length()];
			int off = 0;
			int len;
			while (off < data.length && (len = fis.read(data, off, data.length - off)) != -1) {
				off += len;
			}
			fis.close();
		} catch (IOException e) {
			return "GBK";
		}
		if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
			return "UTF-8";
		}
		if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE) {
			return "UTF-16LE";
		}
		if (data.length >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF) {
			return "UTF-16BE";
		}
		return isUtf8(data) ? "UTF-8" : "GBK";
	}

	// 检查多字节序列是否都符合 UTF-8 规则
	private static boolean isUtf8(byte[] data) {
		int i = 0;
		while (i < data.length) {
			// The lead byte sets how many continuation bytes follow, and each of those must match
			// 10xxxxxx. E4 B8 AD passes: E4 wants 2, and B8 and AD both have top bits 10. D6 D0
			// fails: D6 wants 1, but D0 has top bits 11.
			int b = data[i] & 0xFF;
			int follow;
			if (b < 0x80) {
				follow = 0;
			} else if (b >= 0xC2 && b <= 0xDF) {
				follow = 1;
			} else if (b >= 0xE0 && b <= 0xEF) {
				follow = 2;
			} else if (b >= 0xF0 && b <= 0xF4) {
				follow = 3;
			} else {
				return false;
			}
			// A sequence cut off by the end of the data fails.
			if (i + follow >= data.length) {
				return false;
			}
			for (int k = 1; k <= follow; k++) {
				if ((data[i + k] & 0xC0) != 0x80) {
					return false;
				}
			}
			i += follow + 1;
		}
		return true;
	}
}
