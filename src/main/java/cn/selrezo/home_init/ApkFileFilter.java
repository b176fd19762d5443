package cn.selrezo.home_init;

import java.io.File;
import java.io.FileFilter;

class ApkFileFilter implements FileFilter {

	final ZipDataActivity activity;
	
	ApkFileFilter(ZipDataActivity a) {
		activity = a;
	}
	
	@Override
	public boolean accept(File fi) {
		
		String path = fi.getName();
		int pos = path.lastIndexOf('.');
		if (pos != -1) {
			if (path.substring(pos).equalsIgnoreCase(".apk")) {
				activity.apkPaths.add(fi.getAbsolutePath());
				return true;
			}
		} else {
			if (fi.isDirectory()) {
			}
		}
		return false;
	}

}
