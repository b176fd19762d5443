/*
 * Finds one launcher item by package and class name in an SQLite database shipped as a raw
 * resource. Every call first copies that resource to databases/launcheritems.db under the app's
 * data directory, then opens the copy with DbUtils and returns the first row that matches both
 * columns. Copy errors are only printed, so the query still runs on whatever file exists. No
 * match, or a query error, yields null.
 */
package cn.selrezo.launcher4.module.basic.db;

import android.content.Context;

import cn.selrezo.home_all.R;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ItemsUtil {
	// 将raw中的launcheritems数据库复制到databases目录，再按包名和类名查询对应的item
	public static ItemsBean findItem(Context ctx, String app_package,
			String app_class) {
		String path = ctx.getFilesDir().getParent() + File.separator
				+ "databases";
		File dataFile = new File(path, "launcheritems.db");

		try {
			// 首次使用时databases目录可能尚不存在
			dataFile.getParentFile().mkdirs();
			dataFile.createNewFile();

			InputStream is = ctx.getResources().openRawResource(
					R.raw.launcheritems);
			byte[] buffer = new byte[1024];
			int count = 0;
			// FileOutputStream truncates the existing file, so each call replaces the database
			// with the bundled copy.
			FileOutputStream fos = new FileOutputStream(dataFile);
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			is.close();
			fos.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		ItemsBean item = null;
		try {// 查询item
			DbUtils db = DbUtils.create(ctx, path, "launcheritems.db");
			db.configAllowTransaction(true);
			db.configDebug(false);
			item = db.findFirst(Selector
					.from(ItemsBean.class)
					.where("app_package", "=", app_package).and(
							"app_class", "=", app_class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

}
