/*
 * Copies one file byte for byte in 1 KB chunks, creating missing parent folders and replacing any
 * existing target.
 */
package com.jalleza.LoadData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyMode {

	/**
	 * 复制文件，目标目录不存在时先创建
	 * @param from 源文件路径
	 * @param to 目标文件路径
	 */
	public static void copyFile(String from, String to) {
		try {
			File toFile = new File(to);
			File parent = toFile.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(toFile);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
