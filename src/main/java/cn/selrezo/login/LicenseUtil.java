/*
 * Checks whether the launcher may run on this device and returns a status string whose "OK" prefix
 * means use is allowed. getLicenseStatus delegates to checkLicense. checkLicense first honours a
 * trial flag in the "LauncherPrefsFile" preferences, then gets a device key through
 * DeviceKeyReader and ByteCipher. It reads the license payload from the app's files directory, in
 * some cases falling back to a copy found on external storage, and decrypts it with readLicenseKey
 * and decryptDes. It then compares the embedded key and expiry code, and on success
 * writeLicenseRecord rewrites a few bytes of the file. Every failure ends in a user-facing message
 * rather than an exception.
 */
package cn.selrezo.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calnevex.util.SystemTime;
import com.calnevex.util.checkSD;
import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseUtil {

	/**
	 * 返回当前注册状态说明，可用时以"OK"开头<br>
	 */

	public static String getLicenseStatus(Context context) {
		return checkLicense(context);
	}

	// 从注册文件中取出密钥并解密注册信息
	private static byte[] readLicenseKey(String licenseFile) {
		// Stays null when the file is missing, when the length byte at offset 128 is outside
		// 1..31, or when any I/O or cipher error occurs, because the catch below swallows
		// everything.
		byte[] result = null;
		File file = new File(licenseFile);
		if (file.exists()) {
			try {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				raf.seek(92);
				final byte[] b = new byte[1];
				raf.read(b, 0, 1);
				// The 8-byte DES key comes from bytes 59 to 66 of the file, each altered by a
				// fixed per-byte operation; changing these offsets or operations makes existing
				// license files undecryptable.
				byte[] one = new byte[8];
				raf.seek(59);
				raf.read(one, 0, 8);
				one[0] = (byte) ((one[0]) ^ 1);
				one[1] = (byte) ((one[1]) ^ 2);
				one[2] = (byte) ((one[2]) ^ 3);
				one[3] = (byte) ((one[3]) & 4);
				one[4] = (byte) ((one[4]) | 5);
				one[5] = (byte) ((one[5]) ^ 6);
				one[6] = (byte) ((one[6]) ^ 7);
				one[7] = (byte) ((one[7]) ^ 8);
				raf.seek(128);
				byte[] len_arr = new byte[1];
				raf.read(len_arr);
				// The length is a signed byte, so stored values 128 to 255 become negative and are
				// rejected by the range check just like zero.
				int len = len_arr[0];
				if (len < 32 && len > 0) {
					raf.seek(129);
					byte[] data = new byte[len];
					// Ciphertext starts at offset 129; with PKCS5 padding its length must be a
					// multiple of 8, otherwise doFinal throws and the caller gets null.
					raf.read(data);
					result = decryptDes(data, one);
				}
				raf.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * The same 8 bytes serve as both the DES key and the CBC IV, and the result is the unpadded
	 * plaintext; cipher and padding errors propagate to readLicenseKey.
	 */
	private static byte[] decryptDes(byte[] encryptedData, byte[] key)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] encryptedData2 = null;
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		IvParameterSpec iv = new IvParameterSpec(key);
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
		encryptedData2 = cipher.doFinal(encryptedData);
		return encryptedData2;
	}

	@SuppressLint("SdCardPath")
	private static String checkLicense(Context context) {

		// 判断是否进入体验模式
		SharedPreferences prefs = context.getSharedPreferences(
				"LauncherPrefsFile", Context.MODE_PRIVATE);
		// Trial mode skips every file and key check and returns an "OK" string, so callers treat
		// the device as usable.
		if (prefs.getBoolean(LauncherBean.KEY_TRIAL_MODE, false)) {
			Log.i("", "测试模式...");
			return "OK当前为体验套餐，如需完整功能请购买正式版！";
		}
		String licenseFile = context.getFilesDir().toString()
				+ File.separator + LauncherBean.LICENSE_FILE;

		// "EMPTY" marks "no device key" and remains if ByteCipher.decode throws, which ends the
		// check with the unsupported-device message.
		String key = "EMPTY";
		final byte[] bkey = new DeviceKeyReader(context)
				.readKeyBytes();
		try {
			key = new String(ByteCipher.decode(bkey));
		} catch (Exception e) {

		}

		if (key.equals("EMPTY")) { // 如果machineKey没有
			return "暂不支持当前设备！";
		}

		String keyString = "";
		byte[] sdlicense = readLicenseKey(licenseFile);
		String privatedir = LauncherBean.LICENSE_FILE;
		// The external fallback runs only when the local file yields no payload; privatedir starts
		// as the bare license file name and is replaced by the first match under the external
		// mount point, keeping the bare name if the search throws or finds nothing.
		if (sdlicense == null || sdlicense.length <= 0) {
			// 如果本地没注册，就从sd卡读取并 copy到本地。
			File _file = new File(privatedir);
			if (!_file.exists() || new File(licenseFile).exists()) {
				return "软件未注册！";
			}
			String path = checkSD.findExternalMountPoint();
			// 从外置卡获取注册文件列表。
			try {
				checkSD.clearFoundPaths();
				List<String> affoul = checkSD.findFiles(path, privatedir);
				privatedir = affoul.get(0);
			} catch (Exception e) {

			}
			sdlicense = readLicenseKey(privatedir);
			// 将密钥文件复制到本地
			CopyMode.copyFile(privatedir, licenseFile);
		}
		// 接收数据定义
		String response = "";
		String[] split;
		// The payload starts with a five-character code: characters 0 to 2 follow a "2" to form
		// the year part, character 3 picks the month from A to L, and character 4 picks the day
		// from A to Z, then 0 to 4; unknown letters default to "01". For example, code "XYZCE"
		// gives "2XYZ" + "03" + "05" = "2XYZ0305".
		if (sdlicense != null && sdlicense.length > 0) {
			keyString = new String(sdlicense);

			String[] pc = new String[] { "A", "B", "C", "D", "E", "F", "G",
					"H", "I", "J", "K", "L" }; // 月份对应的12位字母
			String[] ap = new String[] { "01", "02", "03", "04", "05", "06",
					"07", "08", "09", "10", "11", "12" }; // 对应12位字母的月份

			String[] bcp = new String[] { "A", "B", "C", "D", "E", "F", "G",
					"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
					"T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4" }; // 日期对应的31位字符
			String[] bap = new String[] { "01", "02", "03", "04", "05", "06",
					"07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
					"17", "18", "19", "20", "21", "22", "23", "24", "25", "26",
					"27", "28", "29", "30", "31" }; // 对应31位字符的日期

			String pcode = new String(sdlicense).substring(0, 5);
			String id = "";
			id = "2" + pcode.substring(0, 3);
			String p1 = pcode.substring(3, 4);
			String py = "01";

			for (int i = 0; i < pc.length; i++) {
				if (p1.equals(pc[i])) {
					py = ap[i];
					break;
				}
			}
			String p2 = pcode.substring(4, 5);
			String yy = "01";
			for (int i = 0; i < bcp.length; i++) {
				if (p2.equals(bcp[i])) {
					yy = bap[i];
					break;
				}
			}
			String licenseDate = id + py + yy; // licensedate
			// The text after the first occurrence of the code must equal the decoded device key.
			split = new String(sdlicense).split(pcode);
			response = split[1];

			// 获取时间
			int ye = 0;
			File file = new File(licenseFile);
			// Days remaining are computed by SystemTime.daysUntil from the license file's
			// last-modified time to licenseDate; if that throws, ye stays 0 and the license is
			// treated as expiring today.
			long modifiedTime = file.lastModified(); // 获取最后一次被修改的时间
			Date date_ = new Date(modifiedTime);
			try {
				ye = SystemTime.daysUntil(date_, licenseDate);
			} catch (Exception e) {

			}
			if (ye >= 0) {
				if (!key.equals(response)) {
					return ("您的密钥校验失败,请重新注册！");
				}
				boolean licensed = (key.equals(response));

				String extra = "";

				// Zero days adds an expires-today note, 1 to 7 days adds the remaining count, and
				// longer periods add nothing after "OK".
				if (ye == 0) {
					extra = "您的套餐今天将到期！";
				} else if (ye <= 7 && ye > 0) {
					extra = "套餐有效期剩余" + ye + "天！";
				}

				if (licensed) {
					// Writing to the file here also refreshes its last-modified time, which the
					// next check uses as its starting point.
					writeLicenseRecord(licenseFile);
				}

				return licensed ? "OK" + extra : "注册状态异常！";
			} else {
				// An expired license deletes both the local and the external copy, so the next
				// check reports the software as unregistered.
				keyString = "套餐已过期，请购买新套餐并重新激活！";
				checkSD.deleteFile(licenseFile); // 清除文件注册密钥
				checkSD.deleteFile(privatedir);
				return keyString;
			}
		}
		return "软件未注册！";
	}

	/**
	 * Reads three bytes at offset 3, alters each with a fixed operation, and writes them as a
	 * length-prefixed record at offset 48; any I/O error is swallowed and a missing file is
	 * ignored.
	 */
	private static void writeLicenseRecord(String licenseFile) {
		byte[] needRecord = "icox".getBytes();
		byte[] need = new byte[needRecord.length];
		System.arraycopy(needRecord, 0, need, 0, need.length);
		File file = new File(licenseFile);
		if (file.exists()) {
			try {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				byte[] two = new byte[3];
				raf.seek(3);
				raf.read(two, 0, 3);
				two[0] = (byte) ((two[0]) | 1);
				two[1] = (byte) ((two[1]) ^ 2);
				two[2] = (byte) ((two[2]) | 3);
				byte[] two_arr = new byte[two.length + 1];
				// The record is four bytes, the count 3 followed by the three altered bytes,
				// covering offsets 48 to 51. That range stays clear of the key bytes at 59 to 66
				// and the payload from 128 that readLicenseKey reads, so the file remains
				// decodable.
				two_arr[0] = (byte) two.length;
				System.arraycopy(two, 0, two_arr, 1, two.length);
				raf.seek(48);
				raf.write(two_arr);
				raf.close();
			} catch (Exception e) {
			}
		}
	}

}
