/*
 * Extracts a zip archive into a directory, reading entry names as GBK and skipping any entry whose
 * path would land outside that directory. Creating a ZipExtractor does the whole job at once: it
 * makes the output directory and runs extractZip. It deletes the source archive only when
 * extraction reported success and deleteSource is set. isInsideDir compares canonical paths, so a
 * name such as "../x" is skipped.
 */
package cn.selrezo.setup;

import com.calnevex.util.checkSD;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipExtractor {

	public ZipExtractor(String path, String resultPath,
			String encoding, boolean deleteSource) {

		File file = new File(resultPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		boolean extracted = extractZip(path, resultPath);
		if (extracted && deleteSource) {
			checkSD.deleteFile(path);
		}

	}

	/**
	 * 
	 * @param zipPath
	 *            zip file path
	 * @param outPath
	 *            unzip out directory path
	 * @return whether at least one file was extracted and no error stopped the
	 *         extraction
	 */
	public static boolean extractZip(String zipPath, String outPath) {
		// Set only after a file entry is fully copied. An archive holding only directories returns
		// false, and any exception resets this to false even after earlier files were written.
		boolean extracted = false;
		ZipFile zipFile = null;

		try {

			zipFile = new ZipFile(zipPath, "GBK");
			File outDir = new File(outPath + "/");
			Enumeration en = zipFile.getEntries();
			ZipEntry zipEntry = null;
			while (en.hasMoreElements()) {
				zipEntry = (ZipEntry) en.nextElement();
				String name = zipEntry.getName();

				String filePath = outPath + "/" + name;

				// With outPath /data/out, entry "../a.txt" resolves to /data/a.txt, fails the
				// prefix test and is skipped.
				if (!isInsideDir(outDir, new File(filePath))) {
					continue;
				}

				if (zipEntry.isDirectory()) {

					File file = new File(filePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					continue;
				}

				String parentPath = filePath.substring(0,
						filePath.lastIndexOf("/"));
				File file = new File(parentPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// FileOutputStream truncates an existing file, so extraction overwrites files of
				// the same name.
				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(outPath + "/" + name));

				BufferedInputStream is = new BufferedInputStream(
						zipFile.getInputStream(zipEntry));

				int readLen = 0;

				byte[] buf = new byte[1024];

				try {
					while ((readLen = is.read(buf)) != -1) {
						os.write(buf, 0, readLen);
					}
				} finally {
					is.close();
					os.close();
				}
				extracted = true;
			}
			zipFile.close();

		} catch (Exception e) {
			e.printStackTrace();
			extracted = false;
		} finally {
			ZipFile.closeQuietly(zipFile);
		}

		return extracted;

	}

	private static boolean isInsideDir(File dir, File target) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(dirPath)) {
			return true;
		}
		// Adding the separator keeps /data/outer from passing as inside /data/out.
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return targetPath.startsWith(dirPath);
	}

}
