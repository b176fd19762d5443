/*
 * Activates this app against a remote server, downloads a data file into internal storage, and
 * copies it to an external data directory once a license check passes. activate gathers device and
 * package identifiers through the get* helpers and builds a query string with buildParamPrefix. It
 * then hands the URL to downloadAndInstall, which calls downloadFile and then LicenseUtil. Most
 * other server calls go through httpGet, which turns a map into a GET query and returns the body
 * or an empty string. getInstallationId owns one INSTALLATION file in the files directory; the
 * first call creates it and every call rereads it.
 */
package cn.selrezo.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.Log;

import cn.selrezo.login.DeviceCodeBuilder;
import cn.selrezo.login.LicenseUtil;

import com.calnevex.util.checkSD;
import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherHelper {

	/**
	 * Holds the last value read by getInstallationId; each call overwrites it instead of
	 * consulting it, so the file remains the source of the id.
	 */
	private static String cachedInstallationId  = null;

	/**
	 * Signs in with the given account and downloads the launcher data file.
	 * 
	 * @return the execution state, 1 - success, 10 - download failed, 11 -
	 *         exception, 12 - external storage removed, 13 - external storage
	 *         read-only, 14 - license check failed; other values are codes
	 *         returned by the server
	 */
	public static int activate(Context activity,String userId,String upwd) {
		// These lookups run outside the try below, so their exceptions reach the caller instead of
		// becoming code 11.
		String imei = getImei(activity);
		String deviceName = LauncherBean.deviceName;
		String appName = getAppName(activity);
		String versionName = getVersionName(activity);
		String appId = getInstallationId(activity);
		String mac = getMacAddress(activity);

		String str = "";
		// Only this first pair omits the leading "&", so the string reads "sign=u&upwd=p&imei=..."
		// and is appended directly to activateUrl.
		str += buildParamPrefix("sign", false)+userId;
		str += buildParamPrefix("upwd", true)+upwd;
		str += buildParamPrefix("imei", true) + imei;
		str += buildParamPrefix("deviceName", true) + deviceName;
		str += buildParamPrefix("mac", true) + mac;
		str += buildParamPrefix("appId", true) + appId;
		str += buildParamPrefix("versionName", true) + versionName;
		str += buildParamPrefix("appName", true) + appName;
		
		// A password of exactly 32 characters adds enpwd=0 to the query.
		if (upwd.length()==32) {
			str += "&enpwd=0";
		}
		
		String urlPath = LauncherBean.activateUrl + str;
		// Values are appended without encoding; urlEncodeSafe re-encodes the whole URL only when
		// it holds a character in the range containsChinese checks.
		urlPath = urlEncodeSafe(urlPath);

		// The same location downloadAndInstall rebuilds as fromPath when it copies the file to
		// external storage.
		String path = activity.getFilesDir().toString() + File.separator
				+ LauncherBean.dataFileName;

		int res;
		try {
			res = downloadAndInstall(activity, urlPath, path);
			if (res == 1) {
				// The time and ids are saved only after full success and only when both activeTime
				// and appId are non-empty; otherwise res stays 1 and earlier preferences are left
				// as they were.
				String activeTime = fetchDownloadDate(imei, deviceName, appName);
				if (!TextUtils.isEmpty(activeTime)&&!TextUtils.isEmpty(appId)) {
					// Mode 0 is Context.MODE_PRIVATE.
					SharedPreferences preference = activity.getSharedPreferences("LauncherPrefsFile", 0);
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("activeTime", activeTime);
					editor.putString("appId", appId);
					editor.putString("androidId", getAndroidId(activity));
					
					editor.apply();
				}
			}

		} catch (Exception e) {
			// Anything thrown by the download or the saving of preferences becomes 11.
			res = 11;
		}

		return res;

	}

	

    /**
     * Writes a fresh random UUID as the file's only content, replacing whatever was there.
     */
    private static void writeInstallationId(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * Reads the whole file into one array and decodes it with the platform default charset.
     */
    private static String readFileText(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        String id = new String(bytes);
        return id;
    }
	
	/**
	 * Returns the per-installation identifier stored in the INSTALLATION file,
	 * creating it with a random UUID on first use.
	 */
	public static synchronized String getInstallationId(Context context) {
		// Kept in internal storage, so the id lasts until the app's data is cleared.
		File installation = new File(context.getFilesDir(),
				"INSTALLATION");
		try {
			// The check-then-create is not raced by other threads in this process because the
			// method is synchronized.
			if (!installation.exists())
				writeInstallationId(installation);
			cachedInstallationId = readFileText(installation);

		} catch (Exception e) {
			// Callers such as activate and reportState get a RuntimeException instead of a null
			// id.
			throw new RuntimeException(e);
		}
		return cachedInstallationId;
	}

	/**
	 * Reads in 1024-byte chunks until end of stream; an IOException mid-read is only logged, and
	 * the bytes received so far are still decoded and returned.
	 */
	public static String readStreamToString(InputStream in) {
		String msgString = "";

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		byte[] data = new byte[1024];
		int count = 0;

		try {
			while ((count = in.read(data)) != -1) {

				outStream.write(data, 0, count);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		msgString = new String(outStream.toByteArray());

		return msgString;
	}

	/**
	 * Sends flag=4 with the package name and app tag and returns the raw body, or "" when the
	 * request fails.
	 */
	public static String fetchPackageInfo(String packageName, String appName) {
		String urlString = "http://www.launcher-tools.example/Tools/";
		String moduleString = "GetNewTime.ashx";

		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", "4");
		map.put("package_name", packageName);
		map.put("app_tag", appName);

		return httpGet(urlString, moduleString, map);

	}

	/**
	 * Sends flag=1 with the device and app identifiers and extracts the dl_date field from the
	 * JSON reply.
	 */
	public static String fetchDownloadDate(String imei, String deviceName,
			String appName) {
		String urlString = "http://www.launcher-tools.example/Tools/";
		String moduleString = "GetNewTime.ashx";

		Map<String, String> map = new HashMap<String, String>();
		
		map.put("imei", imei);
		map.put("deviceName", deviceName);
		map.put("appName", appName);
		map.put("flag", "1");

		String str = httpGet(urlString, moduleString, map);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject json = new JSONObject(str);
				// optString gives "" when dl_date is absent, so callers get "" for a reply without
				// the key and null for an empty or non-JSON reply.
				return json.optString("dl_date");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Sends the same flag=1 request as fetchDownloadDate but returns the unparsed body, with an
	 * empty reply turned into null.
	 */
	public static String fetchDownloadDateRaw(String imei, String deviceName,
			String appName) {
		String urlString = "http://www.launcher-tools.example/Tools/";
		String moduleString = "GetNewTime.ashx";

		Map<String, String> map = new HashMap<String, String>();
		map.put("imei", imei);
		map.put("deviceName", deviceName);
		map.put("appName", appName);
		map.put("flag", "1");

		String str = httpGet(urlString, moduleString, map);
		if (!TextUtils.isEmpty(str)) {
			return str;
		} else {
			return null;
		}
	}

	/**
	 * Sends only flag=5 and returns the "text" field: "" if that field is absent, null on an empty
	 * or non-JSON reply.
	 */
	public static String fetchServerTime() {
		String urlString = "http://www.launcher-tools.example/Tools/";
		String moduleString = "GetNewTime.ashx";

		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", "5");

		String str = httpGet(urlString, moduleString, map);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject json = new JSONObject(str);
				return json.optString("text");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Asks the licence server whether this platform may use the module. The
	 * server answers {"code":0} when it may, otherwise {"code":n,"msg":reason}.
	 * 
	 * @return an empty string when the platform may use the module, otherwise
	 *         the reason to show
	 */
	public static String checkAuthorization(String machineKey,
			String platformCode, String appName) {
		// Unlike the other requests, this host comes from LauncherBean.primaryHost.
		String urlString = "http://" + LauncherBean.primaryHost + "/Tools/";
		String moduleString = "CheckAuth.ashx";

		Map<String, String> map = new HashMap<String, String>();
		map.put("key", machineKey);
		map.put("platform", platformCode);
		map.put("appName", appName);

		String str = httpGet(urlString, moduleString, map);
		// httpGet returns "" on any failure, so both an unreachable server and an empty body give
		// this fixed message.
		if (TextUtils.isEmpty(str)) {
			return "服务器连接失败！";
		}
		try {
			JSONObject json = new JSONObject(str);
			// A missing or non-numeric code reads as -1, so only an explicit 0 grants access;
			// {"code":3,"msg":"expired"} returns "expired", while {"code":3} returns the whole
			// body because msg falls back to str.
			if (json.optInt("code", -1) == 0) {
				return "";
			}
			return json.optString("msg", str);
		} catch (JSONException e) {
			// A body that is not JSON is returned as the reason unchanged.
			return str;
		}
	}

	/**
	 * @return the result of the server data, or an empty string on failure
	 */
	public static String httpGet(String urlString, String moudleName,
			Map<String, String> map) {

		// Builds base + module + "?", then "key=value&" per entry, and drops the last character;
		// {flag=5} gives ".../GetNewTime.ashx?flag=5", while an empty map loses the "?" instead.
		StringBuilder builder = new StringBuilder();
		builder.append(urlString + moudleName).append("?");

		Set<Map.Entry<String, String>> entrys = map.entrySet();

		// HashMap iteration order is unspecified, so parameter order can vary between calls; keys
		// are appended unencoded.
		for (Map.Entry<String, String> entry : entrys) {
			try {
				builder.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			builder.append("&");
		}
		builder.deleteCharAt(builder.length() - 1);

		urlString = builder.toString();

		String result = "";
		HttpURLConnection connection = null;
		// Any failure is only logged and leaves result as "". That includes an error status, which
		// makes getInputStream throw.
		try {
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();

			result = readStreamToString(connection.getInputStream());

		} catch (Exception e) {
			Log.i("test", e.toString());
		}

		return result;
	}

	/**
	 * true gives "&key=", false gives "key="; activate passes false only for its first pair.
	 */
	public static String buildParamPrefix(String str, boolean ifFirst) {
		if (ifFirst) {
			return "&" + str + "=";
		} else {
			return str + "=";
		}
	}

	/**
	 * Reports the activation state of this device to the server.
	 */
	public static void reportState(Context activity, String stateName,
			String dl_date,String uid,String upwd) {

		// Collects the same identifiers as activate, so exceptions from getImei or
		// getInstallationId reach the caller.
		String imei = getImei(activity);
		String deviceName = LauncherBean.deviceName;
		String appName = getAppName(activity);
		String versionName = getVersionName(activity);
		String appId = getInstallationId(activity);
		String mac = getMacAddress(activity);

		String urlString = "http://www.launcher-tools.example/Tools/";
		String serverName = "GetNewTime.ashx";

		Map<String, String> map = new HashMap<String, String>();
		map.put("imei", imei);
		map.put("StateName", stateName);
		// The request carries flag=3, and its reply is discarded, so a failed report goes
		// unnoticed.
		map.put("flag", "3");
		map.put("dl_date", dl_date);
		map.put("UserID", uid);
		map.put("Upwd", upwd);
		map.put("deviceName", deviceName);
		map.put("appName", appName);
		map.put("VersionName", versionName);
		map.put("AppID", appId);
		map.put("Mac", mac);

		httpGet(urlString, serverName, map);

	}

	/**
	 * Downloads the file at httpurl to path.
	 * 
	 * @return 1 on success, the single-digit code sent by the server when the
	 *         response is too short to be the file, or 10 otherwise
	 */
	public static int downloadFile(String httpurl, String path)
			throws IOException {

		// path must contain "/": the text before the last one is the directory, created if
		// missing, and the rest is the file name; without "/", substring throws.
		URL url = new URL(httpurl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(15 * 1000);
		conn.setRequestMethod("GET");
		conn.setUseCaches(false);
		// The stream is opened before the status check, so an error status throws an IOException
		// here, which downloadAndInstall turns into 11.
		InputStream inStream = conn.getInputStream();
		if (conn.getResponseCode() == 200) {
			// A body longer than 32 bytes is taken as the file; a shorter body, or an unknown
			// length reported as -1, is read as a status code.
			if (conn.getContentLength() > 32) {

				String filePath = path.substring(0, path.lastIndexOf("/"));
				String fileName = path.substring(path.lastIndexOf("/") + 1,
						path.length());
				File file = new File(filePath);
				if (!file.exists())
					file.mkdirs();
				file = new File(file, fileName);
				file.createNewFile();
				// FileOutputStream truncates an existing file, so a new download replaces the
				// previous one.
				FileOutputStream out = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inStream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();
				out.close();
				inStream.close();
				return 1;
			} else {
				// The one-byte buffer keeps only the last byte read, so a body of "5" returns 5,
				// and a non-digit makes parseInt throw NumberFormatException.
				byte[] buffer = new byte[1];

				while (inStream.read(buffer) != -1) {

				}
				String errorStr = new String(buffer);
				if (errorStr.length() > 0 && errorStr.length() < 2) {
					return Integer.parseInt(errorStr);
				} else {
					return 10;
				}
			}
		}
		// Any status other than 200, including other 2xx codes, ends here as 10.
		return 10;

	}

	/**
	 * Uses 1024-based steps with one decimal place, formatted in the default locale: 1023 gives
	 * "1023B", 1536 gives "1.5KB" and 1048576 gives "1.0MB".
	 */
	public static String formatFileSize(long size) {
		String fileSizeString = "";
		if (size < 1024d) {
			fileSizeString = size + "B";
		} else if (size < 1024 * 1024d) {
			fileSizeString = String.format("%.1f", size / 1024d) + "KB";
		} else if (size < 1024 * 1024 * 1024d) {
			fileSizeString = String.format("%.1f", (size / (1024 * 1024d)))
					+ "MB";
		} else {
			fileSizeString = String.format("%.1f",
					(size / (1024 * 1024 * 1024d)))
					+ "GB";
		}

		return fileSizeString;
	}

	/**
	 * apk is the download URL and path its destination. Returns 1 on success, 12 or 13 for storage
	 * states, the downloadFile code when the download fails, 14 when the license lacks "OK", and
	 * 11 on any exception.
	 */
	public static int downloadAndInstall(Context context, String apk, String path) {
		int flag = 1;
		// "removed" and "mounted_ro" are the values of Environment.MEDIA_REMOVED and
		// MEDIA_MOUNTED_READ_ONLY; any other state, such as unmounted, goes on to the download.
		if (Environment.getExternalStorageState().equals("removed")) {
			flag = 12;
		} else if (Environment.getExternalStorageState().equals("mounted_ro")) {
			flag = 13;
		} else {
			try {
				int res = downloadFile(apk, path);

				if (res == 1) {
					
					// The license is checked only after the download, so a failed check leaves the
					// downloaded file in internal storage and skips only the copy.
					String license=LicenseUtil.getLicenseStatus(context);
					if (license.contains("OK")) {
						// Rebuilt from LauncherBean rather than taken from path, so the copied
						// file is the one just downloaded only when the caller passes this same
						// path, as activate does.
						String fromPath = context.getFilesDir().toString()
								+ File.separator + LauncherBean.dataFileName;
						String toPath = checkSD.getDefaultDataDir()
								+ File.separator + LauncherBean.dataDirName
								+ File.separator + LauncherBean.dataFileName;
								
						try {
							// A failed copy is only logged, and flag stays 1.
							CopyMode.copyFile(fromPath, toPath);
						} catch (Exception e) {
							e.printStackTrace();
						}
			
					}else {
						flag = 14;
					}
				} else {
					flag = res;
				}
			} catch (Exception e) {
				flag = 11;
			}
		}
		return flag;

	}

	/**
	 * Stops at the first char strictly between 0x4E00 and 0x9FFF; an empty string returns false.
	 */
	public static boolean containsChinese(String str) {
		boolean res = false;
		char[] cTemp = str.toCharArray();
		for (int i = 0; i < str.length(); i++) {
			char c = cTemp[i];
			if (c > 0x4E00 && c < 0x9FFF) {
				res = true;
				break;
			}
		}

		return res;

	}

	/**
	 * After Uri.encode, the replacements turn ":", "/", "?", "&" and "=" back into plain
	 * characters so the scheme, path and query pairs keep their meaning.
	 */
	public static String urlEncodeSafe(String str) {

		if (containsChinese(str)) {
			return Uri.encode(str, "UTF-8").replaceAll("%3A", ":")
					.replaceAll("%2F", "/").replaceAll("%3F", "?")
					.replaceAll("%26", "&").replaceAll("%3D", "=");
		} else {
			return str;
		}
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int verCode = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			verCode = info.versionCode;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return verCode;
	}

	/**
	 * Falls back to "appVersionName" only when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String verName = "appVersionName";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			verName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return verName;
	}

	/**
	 * Deletes the file or directory at path, including everything below it.
	 */
	public static void deleteRecursively(String path) {
		// Works depth-first, deleting children before their directory. Delete results are ignored,
		// so anything that cannot be removed is left in place without notice.
		File file = new File(path);
		if (!file.exists())
			return;

		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// listFiles returns null on an I/O error; the directory delete is still attempted.
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				deleteRecursively(childFiles[i].getAbsolutePath());
			}
			file.delete();
		}
	}




	/**
	 * Stored by activate next to appId in LauncherPrefsFile.
	 */
	public static String getAndroidId(Context context) {
		String androidId = Secure.getString(context.getContentResolver(),
				Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * Returns null when there is no Wi-Fi service or no connection info.
	 */
	public static String getMacAddress(Context context) {
		String local_mac_address = null;
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info != null) {
			local_mac_address = info.getMacAddress();
		}

		return local_mac_address;
	}

	/**
	 * Falls back to "appName" when the package lookup fails.
	 */
	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo applicationInfo;
		String appName = "appName";
		try {
			applicationInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			appName = pm.getApplicationLabel(applicationInfo).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * Returns DeviceCodeBuilder's encrypted code after ByteCipher.decrypt, decoded with the
	 * platform default charset.
	 */
	public static String getImei(Context context) {
		 DeviceCodeBuilder dcb = new DeviceCodeBuilder(context); 
			byte[] deviceCode = dcb.getEncryptedCode();
			new ByteCipher();
			String imei = new String(ByteCipher.decrypt(deviceCode));
		return imei;
	}

}
