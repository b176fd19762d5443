/*
 * Lists every launchable app except this package and fills one home-screen slot with the app the
 * user picks. The caller must call bindViews before a row is tapped, so that addApp has views and
 * a slot number to write to. onCreate sets up the list and its adapter. onStart then reloads the
 * app list each time the dialog appears and tells that adapter to redraw. A pick saves the app
 * icon as a PNG in the files directory, updates the slot views and records both the slot and the
 * icon location in the add_app preferences.
 */
package cn.addapps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrezo.home_all.R;

import com.calnevex.util.FilesOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页“添加应用”位：列出已安装的应用，选中后把图标、名称和包名填入该位并保存
 */
public class AddAppsDialog extends Dialog {

	private Context context;
	/**
	 * Both AppsAdapter and the click listener read this list, and a row index maps straight to an
	 * entry here. Change it only through loadApps, which notifies the adapter afterwards.
	 */
	private List<ResolveInfo> apps = new ArrayList<ResolveInfo>();

	/**
	 * These four fields are set by bindViews and dereferenced by addApp, so they must be bound
	 * before any row is tapped.
	 */
	private View itemView;
	private ImageView iconView;
	private TextView titleView;
	private int position;

	public AddAppsDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_apps_dialog);
		ListView listView = (ListView) findViewById(R.id.add_apps_list);
		listView.setAdapter(new AppsAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// The index is the adapter position, which equals the list index because
				// AppsAdapter serves apps directly.
				addApp(apps.get(index));
				dismiss();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The list is reloaded on every show so that apps installed or removed meanwhile appear
		// correctly. It relies on the adapter that onCreate has already set.
		loadApps();
	}

	/**
	 * 指定本次要填的位
	 */
	public void bindViews(View item, ImageView icon, TextView title, int pos) {
		itemView = item;
		iconView = icon;
		titleView = title;
		position = pos;
	}

	// 已安装且有启动入口的应用（本桌面除外）
	private void loadApps() {
		apps.clear();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : list) {
			// Skipping our own package stops the launcher from being placed into one of its own
			// slots.
			if (!info.activityInfo.packageName.equals(context.getPackageName())) {
				apps.add(info);
			}
		}
		// The adapter reads apps directly, so a change notification is enough to redraw.
		ListView listView = (ListView) findViewById(R.id.add_apps_list);
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	// 填入该位并保存：位号 -> "名称/包名"，包名 -> 图标文件的Uri
	private void addApp(ResolveInfo info) {
		PackageManager pm = context.getPackageManager();
		String packageName = info.activityInfo.packageName;
		String appName = info.loadLabel(pm).toString();
		Drawable icon = info.loadIcon(pm);

		String iconUri = null;
		// The file is named after the package, so picking the same app for another slot overwrites
		// the same file.
		File iconFile = new File(context.getFilesDir(), packageName + ".png");
		try {
			FileOutputStream out = new FileOutputStream(iconFile);
			FilesOption.drawableToBitmap(icon).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// This line runs only after the PNG has been written. If writing fails, iconUri stays
			// null and null is stored under the package key.
			iconUri = Uri.fromFile(iconFile).toString();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The views are updated even when saving the icon failed, because the drawable is used
		// directly.
		itemView.setTag(packageName);
		iconView.setImageDrawable(icon);
		titleView.setText(appName);

		SharedPreferences.Editor editor = context.getSharedPreferences("add_app", Context.MODE_PRIVATE).edit();
		// Example: slot 3 given an app labelled Clock in com.example.clock stores key "3" with
		// value "Clock/com.example.clock".
		editor.putString(String.valueOf(position), appName + "/" + packageName);
		editor.putString(packageName, iconUri);
		// commit writes synchronously, so both values are on disk before the dialog is dismissed.
		editor.commit();
	}

	private class AppsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int index) {
			return apps.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are reused and only a null convertView is inflated, so icon and label are
				// set again for every position.
				convertView = LayoutInflater.from(context).inflate(R.layout.add_apps_item, parent, false);
			}
			PackageManager pm = context.getPackageManager();
			ResolveInfo info = apps.get(index);
			((ImageView) convertView.findViewById(R.id.add_apps_item_icon)).setImageDrawable(info.loadIcon(pm));
			((TextView) convertView.findViewById(R.id.add_apps_item_title)).setText(info.loadLabel(pm));
			return convertView;
		}
	}
}
