/*
 * Works as a directory filter whose real output is a side effect: it adds the absolute path of
 * each accepted .apk file to the activity's apkPaths list.
 */
package cn.selrezo.home_init;

import java.io.File;
import java.io.FileFilter;

class ApkFileFilter implements FileFilter {

	final ZipDataActivity activity;
	
	ApkFileFilter(ZipDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean accept(File file) {
		
		String name = file.getName();
		// lastIndexOf finds the final dot, so "a.b.APK" gives ".APK", which still matches because
		// the check ignores case.
		int pos = name.lastIndexOf('.');
		if (pos != -1) {
			if (name.substring(pos).equalsIgnoreCase(".apk")) {
				activity.apkPaths.add(file.getAbsolutePath());
				return true;
			}
		} else {
			if (file.isDirectory()) {
			}
		}
		return false;
	}

}
