/*
 * Binder returned from InitOtherService.onBind; it holds a reference to that service.
 */
package cn.selrezo.home_init;

import android.os.Binder;

public class ServiceBinder extends Binder {

	final InitOtherService service;
	
	public ServiceBinder(InitOtherService service) {
		this.service = service;
	}
}
