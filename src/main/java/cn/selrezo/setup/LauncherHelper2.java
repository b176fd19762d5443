/*
 * Gathers small home-screen helpers that all work through the Context given at construction. They
 * read the status bar height, the password and an open counter from the LauncherPrefsFile
 * preferences, check the license, show a no-network dialog, copy those preferences to the card in
 * the background and keep a per-installation id file. The static helpers, which need no instance,
 * name download folders, convert dp and query the weather.
 */
package cn.selrezo.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;

import cn.selrezo.login.LicenseUtil;

import com.calnevex.util.checkSD;
import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 桌面界面用到的设备、密码、注册状态与天气等辅助方法
 */
public class LauncherHelper2 {

	/** 出厂密码 */
	public static final String defaultPassword = "666666";
	/** 天气服务（按经纬度查询实况） */
	public static String weatherUrl = "http://route.weather-api.example/9-5?from=5";

	private Context context;

	public LauncherHelper2(Context context) {
		this.context = context;
	}

	/**
	 * 状态栏高度（像素），取不到时为0
	 */
	public int getStatusBarHeight() {
		int height = 0;
		// Looks up the platform's own dimension by name; a result of 0 means the resource is
		// absent, so the height stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			height = context.getResources().getDimensionPixelSize(resourceId);
		}
		return height;
	}

	/**
	 * 桌面密码，未修改过时为出厂密码
	 */
	public String getPassword() {
		SharedPreferences prefs = context.getSharedPreferences("LauncherPrefsFile", Context.MODE_MULTI_PROCESS);
		return prefs.getString("passwd", defaultPassword);
	}

	/**
	 * 密码框打开的次数（含本次）
	 */
	public int getLoginCount() {
		SharedPreferences prefs = context.getSharedPreferences("LauncherPrefsFile", Context.MODE_PRIVATE);
		// Every call counts: a stored 4 returns and stores 5, and the very first call returns 1.
		// apply writes in the background, so the value is returned before the write lands.
		int count = prefs.getInt("LOGIN_COUNT", 0) + 1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("LOGIN_COUNT", count);
		editor.apply();
		return count;
	}

	/**
	 * @return 1 注册状态可用（以"OK"开头），0 未注册或已过期
	 */
	public int checkActivation() {
		// Matches when the status text contains OK at any position.
		if (LicenseUtil.getLicenseStatus(context).contains("OK")) {
			return 1;
		}
		return 0;
	}

	/**
	 * 提示未联网，可进入网络设置
	 */
	public void showNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("网络提示");
		builder.setMessage("网络未连接，请先设置网络！");
		builder.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				// Lets startActivity work when the context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * 后台把桌面配置（帐号、密码、体验状态）备份到存储卡的注册目录
	 */
	public void startKeyExport() {
		final String fromPath = context.getFilesDir().getParent() + File.separator
				+ "shared_prefs" + File.separator + "LauncherPrefsFile.xml";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String dataDir = checkSD.getDefaultDataDir();
				// Runs on its own thread so the caller never waits on file I/O, and skips the copy
				// when no card is reported or the preferences file has never been written.
				if (!dataDir.equals("NOSDCARD") && new File(fromPath).exists()) {
					CopyMode.copyFile(fromPath, dataDir + File.separator
							+ LauncherBean.dataDirName + File.separator + "LauncherPrefsFile.xml");
				}
			}
		}).start();
	}

	/**
	 * 本次安装的标识（files 目录下的 UID_INSTALLATION 文件，首次使用时生成），出错时为null
	 */
	public synchronized String getDeviceUuid() {
		File installation = new File(context.getFilesDir(), LauncherBean.installationUidKey);
		try {
			// synchronized so two callers can't both find the file missing and write different
			// ids. The first call writes a random 36-character UUID; every later call reads the
			// same bytes back, so the id lasts until the app's files are cleared.
			if (!installation.exists()) {
				FileOutputStream out = new FileOutputStream(installation);
				out.write(UUID.randomUUID().toString().getBytes());
				out.close();
			}
			RandomAccessFile f = new RandomAccessFile(installation, "r");
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			return new String(bytes);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 下载目录（相对存储卡数据目录）：2、3 为需解压的资料包，其他为安装包与普通文件
	 */
	public static String getDownloadDir(int mode) {
		if (mode == 2 || mode == 3) {
			return "resource" + File.separator;
		}
		return "download" + File.separator;
	}

	public static int dpToPx(Resources res, int dp) {
		// Scales by the display density and truncates: at density 1.5, 15 dp gives 22.5, returned
		// as 22.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

	/**
	 * 按经纬度查询天气实况
	 * @return 服务器返回的JSON，失败时为空串
	 */
	public static String fetchWeather(double longitude, double latitude) {
		String result = "";
		HttpURLConnection connection = null;
		try {
			// Coordinates are appended with Double.toString, so 116.4 and 39.9 give
			// &lng=116.4&lat=39.9; both timeouts are 15 s, and any failure is logged under the tag
			// weather and leaves the empty result.
			URL url = new URL(weatherUrl + "&lng=" + longitude + "&lat=" + latitude);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(15 * 1000);
			connection.setReadTimeout(15 * 1000);
			connection.setDoInput(true);
			connection.connect();
			result = LauncherHelper.readStreamToString(connection.getInputStream());
		} catch (Exception e) {
			Log.i("weather", e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}
}
