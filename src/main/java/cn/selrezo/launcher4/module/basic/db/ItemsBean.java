/*
 * Plain record of one launch item. Only four fields have getters and none has a setter, so all
 * values must be assigned by direct field access.
 */
package cn.selrezo.launcher4.module.basic.db;

/**
 * 启动项记录，对应launcheritems数据库中的一行（表名ItemsBean，列名即字段名）
 */
public class ItemsBean {
	private int id;
	// 模块包名与启动类名，ItemsUtil按这两列查询
	private String app_package;
	private String app_class;
	// 模块缺失时向服务器查询所用的标识
	private String appSign;
	// 预置资料的下载模式
	private int code;
	// 预置资料的文件关键字，为空表示无需资料
	private String tag;
	// 模块名称
	private String appName;

	public String getAppSign() {
		return appSign;
	}

	public int getCode() {
		return code;
	}

	public String getTag() {
		return tag;
	}

	public String getAppName() {
		return appName;
	}
}
