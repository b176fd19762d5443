/*
 * Maps mipmap names to fixed int values, all with the high half 0x7f03 and low halves from 0x00 to
 * 0x25 with gaps. Fields follow name order, and within this class value order matches it.
 */
package cn.selrezo.updatecenter;

public final class R$mipmap {
    /**
     * The battery values follow string order of the names, so battery_10 (0x7f030002) sits between
     * battery_1 and battery_2. battery_0 + N matches battery_N only for N of 0 or 1. For N from 2
     * to 9, the value is 0x7f030001 + N; for example, battery_9 is 0x7f03000a, while battery_0 + 2
     * gives battery_10.
     */
    public static final int battery_0 = 0x7f030000;
    public static final int battery_1 = 0x7f030001;
    public static final int battery_10 = 0x7f030002;
    public static final int battery_2 = 0x7f030003;
    public static final int battery_3 = 0x7f030004;
    public static final int battery_4 = 0x7f030005;
    public static final int battery_5 = 0x7f030006;
    public static final int battery_6 = 0x7f030007;
    public static final int battery_7 = 0x7f030008;
    public static final int battery_8 = 0x7f030009;
    public static final int battery_9 = 0x7f03000a;
    public static final int bluetooth_connet = 0x7f03000b;
    public static final int bluetooth_discon = 0x7f03000c;
    public static final int ic_launcher = 0x7f03000d;
    public static final int icox_home_game_01 = 0x7f030011;
    public static final int icox_home_game_02 = 0x7f030012;
    public static final int icox_home_game_03 = 0x7f030013;
    public static final int icox_home_game_04 = 0x7f030014;
    public static final int icox_home_game_05 = 0x7f030015;
    public static final int icox_home_game_06 = 0x7f030016;
    public static final int icox_home_game_07 = 0x7f030017;
    public static final int icox_home_game_08 = 0x7f030018;
    public static final int icox_home_game_back_bt = 0x7f030019;
    public static final int icox_home_game_back_bt_n = 0x7f03001a;
    public static final int icox_home_game_title = 0x7f03001b;
    public static final int network_mobile = 0x7f03001c;
    public static final int network_wifi_1 = 0x7f03001d;
    public static final int network_wifi_2 = 0x7f03001e;
    public static final int network_wifi_3 = 0x7f03001f;
    public static final int network_wifi_4 = 0x7f030020;
    public static final int network_wifi_no = 0x7f030021;
    public static final int radio_bg = 0x7f030022;
    public static final int radio_item_0 = 0x7f030023;
    public static final int radio_item_1 = 0x7f030024;
    public static final int radio_title = 0x7f030025;
}
