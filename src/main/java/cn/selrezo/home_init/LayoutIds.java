/*
 * Holds two public int constants, activity_test and activity_zip_data, whose values are fixed at
 * compile time.
 */
package cn.selrezo.home_init;

public final class LayoutIds {

	public static final int activity_test = 2130968576;
	public static final int activity_zip_data = 2130968577;
}
