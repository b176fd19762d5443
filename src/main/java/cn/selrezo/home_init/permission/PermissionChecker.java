/*
 * Reports whether INSTALL_PACKAGES is held by the process making an ongoing binder call, or by
 * this process when there is none. The answer decides whether silent installation can be used.
 */
package cn.selrezo.home_init.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查是否持有静默安装权限（系统应用才有 INSTALL_PACKAGES）
 */
public class PermissionChecker {

	private final Context context;

	public PermissionChecker(Context context) {
		this.context = context;
	}

	public boolean hasInstallPermission() {
		return context.checkCallingOrSelfPermission(Manifest.permission.INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED;
	}
}
