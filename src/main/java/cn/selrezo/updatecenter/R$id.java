/*
 * Maps id names to fixed int values in the form of a constants table: every field is public static
 * final with a literal initializer, and there are no methods. Each value has the same high 16
 * bits, 0x7f10, and the low 16 bits run from 0x0000 to 0x01cc with gaps. Because every field is a
 * compile-time constant, Java copies its value into any class that reads it when that class is
 * compiled. Editing a number here has no effect on already compiled callers until they are
 * recompiled, and the fields are valid switch case labels.
 */
package cn.selrezo.updatecenter;

/**
 * The final modifier stops subclassing, but no constructor is declared, so Java still supplies a
 * public no-argument one; an instance would carry no state. A dollar sign is legal in a top-level
 * class name. The binary name here is the same one that a nested class id inside a class R of this
 * package would get, so both would write the same class file.
 */
public final class R$id {
    /**
     * Fields are listed in name order, not value order. action0 sorts first because '0' comes
     * before '_', yet its value, 0x7f1001b2, is among the largest in the class. A field's position
     * in this listing says nothing about its number.
     */
    public static final int action0 = 0x7f1001b2;
    public static final int action_bar = 0x7f10011f;
    public static final int action_bar_activity_content = 0x7f100000;
    public static final int action_bar_container = 0x7f10011e;
    public static final int action_bar_root = 0x7f10011a;
    public static final int action_bar_spinner = 0x7f100001;
    public static final int action_bar_subtitle = 0x7f100103;
    public static final int action_bar_title = 0x7f100102;
    public static final int action_context_bar = 0x7f100120;
    public static final int action_divider = 0x7f1001b6;
    public static final int action_menu_divider = 0x7f100002;
    public static final int action_menu_presenter = 0x7f100003;
    public static final int action_mode_bar = 0x7f10011c;
    public static final int action_mode_bar_stub = 0x7f10011b;
    public static final int action_mode_close_button = 0x7f100104;
    public static final int activity_chooser_view_content = 0x7f100105;
    public static final int alertTitle = 0x7f10010f;
    public static final int always = 0x7f1000f5;
    public static final int beginning = 0x7f1000f2;
    public static final int buttonPanel = 0x7f100115;
    public static final int cancel_action = 0x7f1001b3;
    /**
     * The eight center_download ids hold the contiguous values 0x7f100145 through 0x7f10014c. In
     * name order they do not rise evenly: label is 0x145, list is 0x14c, local_version is 0x146
     * and pb is 0x14a. Each must be looked up by its own name.
     */
    public static final int center_download_label = 0x7f100145;
    public static final int center_download_list = 0x7f10014c;
    public static final int center_download_local_version = 0x7f100146;
    public static final int center_download_pb = 0x7f10014a;
    public static final int center_download_remove_btn = 0x7f100149;
    public static final int center_download_server_version = 0x7f100147;
    public static final int center_download_stop_btn = 0x7f100148;
    public static final int center_download_update_log = 0x7f10014b;
    public static final int checkbox = 0x7f100117;
    public static final int chronometer = 0x7f1001b9;
    public static final int collapseActionView = 0x7f1000f6;
    public static final int contentPanel = 0x7f100110;
    public static final int custom = 0x7f100114;
    public static final int customPanel = 0x7f100113;
    public static final int decor_content_parent = 0x7f10011d;
    public static final int default_activity_button = 0x7f100108;
    public static final int dialog = 0x7f1000fa;
    public static final int disableHome = 0x7f1000df;
    public static final int dropdown = 0x7f1000fb;
    public static final int edit_query = 0x7f100121;
    public static final int end = 0x7f1000f3;
    public static final int end_padder = 0x7f1001be;
    public static final int expand_activities_button = 0x7f100106;
    public static final int expanded_menu = 0x7f100116;
    /**
     * global_dic_01 to global_dic_10 are contiguous, and global_dic_N equals 0x7f100003 + N. For
     * example, global_dic_07 is 0x7f100003 + 7 = 0x7f10000a, and global_dic_10 is 0x7f10000d.
     */
    public static final int global_dic_01 = 0x7f100004;
    public static final int global_dic_02 = 0x7f100005;
    public static final int global_dic_03 = 0x7f100006;
    public static final int global_dic_04 = 0x7f100007;
    public static final int global_dic_05 = 0x7f100008;
    public static final int global_dic_06 = 0x7f100009;
    public static final int global_dic_07 = 0x7f10000a;
    public static final int global_dic_08 = 0x7f10000b;
    public static final int global_dic_09 = 0x7f10000c;
    public static final int global_dic_10 = 0x7f10000d;
    public static final int global_page_classTable = 0x7f10000e;
    public static final int global_page_myApp = 0x7f10000f;
    public static final int global_page_platform = 0x7f100010;
    public static final int global_page_title = 0x7f100011;
    /**
     * global_pri_title_00 to _06 start at 0x7f100012, so _N equals 0x7f100012 + N; for example,
     * _05 is 0x7f100017.
     */
    public static final int global_pri_title_00 = 0x7f100012;
    public static final int global_pri_title_01 = 0x7f100013;
    public static final int global_pri_title_02 = 0x7f100014;
    public static final int global_pri_title_03 = 0x7f100015;
    public static final int global_pri_title_04 = 0x7f100016;
    public static final int global_pri_title_05 = 0x7f100017;
    public static final int global_pri_title_06 = 0x7f100018;
    /**
     * global_syn_N equals 0x7f100018 + N for N from 1 to 10, so _01 is 0x7f100019 and _10 is
     * 0x7f100022. The run begins right after global_pri_title_06 at 0x7f100018.
     */
    public static final int global_syn_01 = 0x7f100019;
    public static final int global_syn_02 = 0x7f10001a;
    public static final int global_syn_03 = 0x7f10001b;
    public static final int global_syn_04 = 0x7f10001c;
    public static final int global_syn_05 = 0x7f10001d;
    public static final int global_syn_06 = 0x7f10001e;
    public static final int global_syn_07 = 0x7f10001f;
    public static final int global_syn_08 = 0x7f100020;
    public static final int global_syn_09 = 0x7f100021;
    public static final int global_syn_10 = 0x7f100022;
    public static final int global_viewFlipper = 0x7f100023;
    /**
     * home (0x7f100024) and homeAsUp (0x7f1000e0) sit next to each other by name but are far apart
     * in value. Sharing a name prefix says nothing about closeness in number.
     */
    public static final int home = 0x7f100024;
    public static final int homeAsUp = 0x7f1000e0;
    public static final int home_00 = 0x7f100025;
    public static final int home_00_0 = 0x7f100026;
    public static final int home_03 = 0x7f100027;
    public static final int home_07 = 0x7f100028;
    public static final int home_08 = 0x7f100029;
    public static final int home_10 = 0x7f10002a;
    public static final int home_11 = 0x7f10002b;
    public static final int home_all_00_dc = 0x7f10016a;
    /**
     * The home_all_item run from 0x7f10002c to 0x7f10006b is contiguous, but two suffixed entries
     * sit inside it. _02_0 takes 0x2f and _04_xlf takes 0x32. So _00 to _02 are 0x2c + N, _03 and
     * _04 are 0x2d + N, and _05 onward are 0x2e + N. For example, _05 is 0x33 and _60 is 0x6a.
     * home_all_item_study takes 0x6b.
     */
    public static final int home_all_item_00 = 0x7f10002c;
    public static final int home_all_item_01 = 0x7f10002d;
    public static final int home_all_item_02 = 0x7f10002e;
    public static final int home_all_item_02_0 = 0x7f10002f;
    public static final int home_all_item_03 = 0x7f100030;
    public static final int home_all_item_04 = 0x7f100031;
    public static final int home_all_item_04_xlf = 0x7f100032;
    public static final int home_all_item_05 = 0x7f100033;
    public static final int home_all_item_06 = 0x7f100034;
    public static final int home_all_item_07 = 0x7f100035;
    public static final int home_all_item_08 = 0x7f100036;
    public static final int home_all_item_09 = 0x7f100037;
    public static final int home_all_item_10 = 0x7f100038;
    public static final int home_all_item_11 = 0x7f100039;
    public static final int home_all_item_12 = 0x7f10003a;
    public static final int home_all_item_13 = 0x7f10003b;
    public static final int home_all_item_14 = 0x7f10003c;
    public static final int home_all_item_15 = 0x7f10003d;
    public static final int home_all_item_16 = 0x7f10003e;
    public static final int home_all_item_17 = 0x7f10003f;
    public static final int home_all_item_18 = 0x7f100040;
    public static final int home_all_item_19 = 0x7f100041;
    public static final int home_all_item_20 = 0x7f100042;
    public static final int home_all_item_21 = 0x7f100043;
    public static final int home_all_item_22 = 0x7f100044;
    public static final int home_all_item_23 = 0x7f100045;
    public static final int home_all_item_24 = 0x7f100046;
    public static final int home_all_item_25 = 0x7f100047;
    public static final int home_all_item_26 = 0x7f100048;
    public static final int home_all_item_27 = 0x7f100049;
    public static final int home_all_item_28 = 0x7f10004a;
    public static final int home_all_item_29 = 0x7f10004b;
    public static final int home_all_item_30 = 0x7f10004c;
    public static final int home_all_item_31 = 0x7f10004d;
    public static final int home_all_item_32 = 0x7f10004e;
    public static final int home_all_item_33 = 0x7f10004f;
    public static final int home_all_item_34 = 0x7f100050;
    public static final int home_all_item_35 = 0x7f100051;
    public static final int home_all_item_36 = 0x7f100052;
    public static final int home_all_item_37 = 0x7f100053;
    public static final int home_all_item_38 = 0x7f100054;
    public static final int home_all_item_39 = 0x7f100055;
    public static final int home_all_item_40 = 0x7f100056;
    public static final int home_all_item_41 = 0x7f100057;
    public static final int home_all_item_42 = 0x7f100058;
    public static final int home_all_item_43 = 0x7f100059;
    public static final int home_all_item_44 = 0x7f10005a;
    public static final int home_all_item_45 = 0x7f10005b;
    public static final int home_all_item_46 = 0x7f10005c;
    public static final int home_all_item_47 = 0x7f10005d;
    public static final int home_all_item_48 = 0x7f10005e;
    public static final int home_all_item_49 = 0x7f10005f;
    public static final int home_all_item_50 = 0x7f100060;
    public static final int home_all_item_51 = 0x7f100061;
    public static final int home_all_item_52 = 0x7f100062;
    public static final int home_all_item_53 = 0x7f100063;
    public static final int home_all_item_54 = 0x7f100064;
    public static final int home_all_item_55 = 0x7f100065;
    public static final int home_all_item_56 = 0x7f100066;
    public static final int home_all_item_57 = 0x7f100067;
    public static final int home_all_item_58 = 0x7f100068;
    public static final int home_all_item_59 = 0x7f100069;
    public static final int home_all_item_60 = 0x7f10006a;
    public static final int home_all_item_study = 0x7f10006b;
    /**
     * This block fills 0x7f100166 to 0x7f100170. home_all_layout_00 is 0x166, the layout0_w,
     * layout0_d and layout0_cd entries and home_all_00_dc take 0x167 to 0x16a, and
     * home_all_layout_01 to _06 are 0x16a + N. The same name home_all_layout_00 also appears in
     * R$layout with the different value 0x7f040037. The class named in a reference decides which
     * number is used, and both compile.
     */
    public static final int home_all_layout0_cd = 0x7f100169;
    public static final int home_all_layout0_d = 0x7f100168;
    public static final int home_all_layout0_w = 0x7f100167;
    public static final int home_all_layout_00 = 0x7f100166;
    public static final int home_all_layout_01 = 0x7f10016b;
    public static final int home_all_layout_02 = 0x7f10016c;
    public static final int home_all_layout_03 = 0x7f10016d;
    public static final int home_all_layout_04 = 0x7f10016e;
    public static final int home_all_layout_05 = 0x7f10016f;
    public static final int home_all_layout_06 = 0x7f100170;
    public static final int home_all_layout_study = 0x7f10018f;
    public static final int home_all_main_rl = 0x7f100190;
    public static final int home_battery = 0x7f10006c;
    /**
     * home_ext_plat is 0x7f10006d, and home_ext_plat_N equals 0x7f10006d + N for N from 1 to 16.
     * For example, _16 is 0x7f10007d.
     */
    public static final int home_ext_plat = 0x7f10006d;
    public static final int home_ext_plat_01 = 0x7f10006e;
    public static final int home_ext_plat_02 = 0x7f10006f;
    public static final int home_ext_plat_03 = 0x7f100070;
    public static final int home_ext_plat_04 = 0x7f100071;
    public static final int home_ext_plat_05 = 0x7f100072;
    public static final int home_ext_plat_06 = 0x7f100073;
    public static final int home_ext_plat_07 = 0x7f100074;
    public static final int home_ext_plat_08 = 0x7f100075;
    public static final int home_ext_plat_09 = 0x7f100076;
    public static final int home_ext_plat_10 = 0x7f100077;
    public static final int home_ext_plat_11 = 0x7f100078;
    public static final int home_ext_plat_12 = 0x7f100079;
    public static final int home_ext_plat_13 = 0x7f10007a;
    public static final int home_ext_plat_14 = 0x7f10007b;
    public static final int home_ext_plat_15 = 0x7f10007c;
    public static final int home_ext_plat_16 = 0x7f10007d;
    /**
     * home_grand_01 to _12 take 0x7f10007e to 0x7f100089, and home_home_game_01 to _10 follow
     * directly at 0x7f10008a to 0x7f100093. So home_home_game_N equals 0x7f100089 + N.
     */
    public static final int home_grand_01 = 0x7f10007e;
    public static final int home_grand_02 = 0x7f10007f;
    public static final int home_grand_03 = 0x7f100080;
    public static final int home_grand_04 = 0x7f100081;
    public static final int home_grand_05 = 0x7f100082;
    public static final int home_grand_06 = 0x7f100083;
    public static final int home_grand_07 = 0x7f100084;
    public static final int home_grand_08 = 0x7f100085;
    public static final int home_grand_09 = 0x7f100086;
    public static final int home_grand_10 = 0x7f100087;
    public static final int home_grand_11 = 0x7f100088;
    public static final int home_grand_12 = 0x7f100089;
    public static final int home_home_game_01 = 0x7f10008a;
    public static final int home_home_game_02 = 0x7f10008b;
    public static final int home_home_game_03 = 0x7f10008c;
    public static final int home_home_game_04 = 0x7f10008d;
    public static final int home_home_game_05 = 0x7f10008e;
    public static final int home_home_game_06 = 0x7f10008f;
    public static final int home_home_game_07 = 0x7f100090;
    public static final int home_home_game_08 = 0x7f100091;
    public static final int home_home_game_09 = 0x7f100092;
    public static final int home_home_game_10 = 0x7f100093;
    public static final int home_home_title_back = 0x7f100094;
    public static final int home_network = 0x7f100095;
    /**
     * The home_study runs are back to back. bas_01 to _13 take 0x96 to 0xa2, dic_01 to _04 take
     * 0xa3 to 0xa6, ejo_01 to _04 take 0xa7 to 0xaa, and ext_01 to _09 take 0xab to 0xb3, each
     * under the high half 0x7f10. For example, bas_13 is 0x7f100095 + 13 = 0x7f1000a2.
     */
    public static final int home_study_bas_01 = 0x7f100096;
    public static final int home_study_bas_02 = 0x7f100097;
    public static final int home_study_bas_03 = 0x7f100098;
    public static final int home_study_bas_04 = 0x7f100099;
    public static final int home_study_bas_05 = 0x7f10009a;
    public static final int home_study_bas_06 = 0x7f10009b;
    public static final int home_study_bas_07 = 0x7f10009c;
    public static final int home_study_bas_08 = 0x7f10009d;
    public static final int home_study_bas_09 = 0x7f10009e;
    public static final int home_study_bas_10 = 0x7f10009f;
    public static final int home_study_bas_11 = 0x7f1000a0;
    public static final int home_study_bas_12 = 0x7f1000a1;
    public static final int home_study_bas_13 = 0x7f1000a2;
    public static final int home_study_dic_01 = 0x7f1000a3;
    public static final int home_study_dic_02 = 0x7f1000a4;
    public static final int home_study_dic_03 = 0x7f1000a5;
    public static final int home_study_dic_04 = 0x7f1000a6;
    public static final int home_study_ejo_01 = 0x7f1000a7;
    public static final int home_study_ejo_02 = 0x7f1000a8;
    public static final int home_study_ejo_03 = 0x7f1000a9;
    public static final int home_study_ejo_04 = 0x7f1000aa;
    public static final int home_study_ext_01 = 0x7f1000ab;
    public static final int home_study_ext_02 = 0x7f1000ac;
    public static final int home_study_ext_03 = 0x7f1000ad;
    public static final int home_study_ext_04 = 0x7f1000ae;
    public static final int home_study_ext_05 = 0x7f1000af;
    public static final int home_study_ext_06 = 0x7f1000b0;
    public static final int home_study_ext_07 = 0x7f1000b1;
    public static final int home_study_ext_08 = 0x7f1000b2;
    public static final int home_study_ext_09 = 0x7f1000b3;
    /**
     * In this group name order and value order agree: bas, dic, download, dy, ejo, ext, kcb and
     * video take 0x7f1000b4 through 0x7f1000bb in that order.
     */
    public static final int home_study_to_bas = 0x7f1000b4;
    public static final int home_study_to_dic = 0x7f1000b5;
    public static final int home_study_to_download = 0x7f1000b6;
    public static final int home_study_to_dy = 0x7f1000b7;
    public static final int home_study_to_ejo = 0x7f1000b8;
    public static final int home_study_to_ext = 0x7f1000b9;
    public static final int home_study_to_kcb = 0x7f1000ba;
    public static final int home_study_to_video = 0x7f1000bb;
    /**
     * city, img, temp and temp_l2h are contiguous at 0x7f1000bc to 0x7f1000bf.
     * home_weather_img_text is far away at 0x7f100191, so the weather ids do not form one range.
     */
    public static final int home_weather_city = 0x7f1000bc;
    public static final int home_weather_img = 0x7f1000bd;
    public static final int home_weather_img_text = 0x7f100191;
    public static final int home_weather_temp = 0x7f1000be;
    public static final int home_weather_temp_l2h = 0x7f1000bf;
    public static final int icon = 0x7f10010a;
    public static final int ifRoom = 0x7f1000f7;
    public static final int image = 0x7f100107;
    public static final int info = 0x7f1001bd;
    /**
     * The launcher ids are not contiguous. android is 0xc0, camera jumps to 0xc4, clock is 0xc8
     * and files is 0xca, with gaps between them. Values in those gaps, such as 0x7f1000c1, belong
     * to no field in this class.
     */
    public static final int launcher_android = 0x7f1000c0;
    public static final int launcher_camera = 0x7f1000c4;
    public static final int launcher_change_mid = 0x7f1000c5;
    public static final int launcher_change_to_mid = 0x7f1000c6;
    public static final int launcher_change_to_pri = 0x7f1000c7;
    public static final int launcher_clock = 0x7f1000c8;
    public static final int launcher_files = 0x7f1000ca;
    public static final int launcher_home_all_title = 0x7f1000cb;
    public static final int launcher_layout_page = 0x7f100192;
    public static final int launcher_music = 0x7f1000cd;
    public static final int launcher_picture = 0x7f1000cf;
    public static final int launcher_study_mod = 0x7f1000d0;
    public static final int launcher_title_content = 0x7f1000d1;
    public static final int launcher_title_line = 0x7f1000d2;
    public static final int launcher_title_view = 0x7f1000d3;
    public static final int launcher_togic_video = 0x7f1000d4;
    public static final int launcher_tools = 0x7f1000d5;
    public static final int launcher_video_player = 0x7f1000d6;
    /**
     * The app, icon and name ids for each numbered slot are interleaved in triples starting at
     * 0x7f100171. Slot N has app = 0x7f10016e + 3N, icon = app + 1 and name = app + 2. For slot
     * 10, app is 0x7f10016e + 30 = 0x7f10018c, icon is 0x18d and name is 0x18e, which matches the
     * fields.
     */
    public static final int layout06_iv_app01 = 0x7f100171;
    public static final int layout06_iv_app02 = 0x7f100174;
    public static final int layout06_iv_app03 = 0x7f100177;
    public static final int layout06_iv_app04 = 0x7f10017a;
    public static final int layout06_iv_app05 = 0x7f10017d;
    public static final int layout06_iv_app06 = 0x7f100180;
    public static final int layout06_iv_app07 = 0x7f100183;
    public static final int layout06_iv_app08 = 0x7f100186;
    public static final int layout06_iv_app09 = 0x7f100189;
    public static final int layout06_iv_app10 = 0x7f10018c;
    public static final int layout06_iv_icon01 = 0x7f100172;
    public static final int layout06_iv_icon02 = 0x7f100175;
    public static final int layout06_iv_icon03 = 0x7f100178;
    public static final int layout06_iv_icon04 = 0x7f10017b;
    public static final int layout06_iv_icon05 = 0x7f10017e;
    public static final int layout06_iv_icon06 = 0x7f100181;
    public static final int layout06_iv_icon07 = 0x7f100184;
    public static final int layout06_iv_icon08 = 0x7f100187;
    public static final int layout06_iv_icon09 = 0x7f10018a;
    public static final int layout06_iv_icon10 = 0x7f10018d;
    public static final int layout06_tv_name01 = 0x7f100173;
    public static final int layout06_tv_name02 = 0x7f100176;
    public static final int layout06_tv_name03 = 0x7f100179;
    public static final int layout06_tv_name04 = 0x7f10017c;
    public static final int layout06_tv_name05 = 0x7f10017f;
    public static final int layout06_tv_name06 = 0x7f100182;
    public static final int layout06_tv_name07 = 0x7f100185;
    public static final int layout06_tv_name08 = 0x7f100188;
    public static final int layout06_tv_name09 = 0x7f10018b;
    public static final int layout06_tv_name10 = 0x7f10018e;
    /**
     * line1 (0x1b7), time (0x1b8), chronometer (0x1b9), text2 (0x1ba), line3 (0x1bb), text
     * (0x1bc), info (0x1bd) and end_padder (0x1be) share one contiguous block with action0 through
     * action_divider (0x1b2 to 0x1b6). Here value order differs from name order.
     */
    public static final int line1 = 0x7f1001b7;
    public static final int line3 = 0x7f1001bb;
    public static final int listMode = 0x7f1000dc;
    public static final int list_item = 0x7f100109;
    public static final int media_actions = 0x7f1001b5;
    public static final int middle = 0x7f1000f4;
    public static final int multiply = 0x7f1000fd;
    public static final int never = 0x7f1000f8;
    public static final int none = 0x7f1000e1;
    public static final int normal = 0x7f1000dd;
    public static final int parentPanel = 0x7f10010c;
    public static final int progress_circular = 0x7f1000d7;
    public static final int progress_horizontal = 0x7f1000d8;
    public static final int radio = 0x7f100119;
    /**
     * radio_item_0 and radio_item_1 (0x7f1001cb, 0x7f1001cc) have namesakes in R$mipmap with the
     * values 0x7f030023 and 0x7f030024. Swapping the class qualifier compiles without error but
     * yields a number from a different range.
     */
    public static final int radio_item_0 = 0x7f1001cb;
    public static final int radio_item_1 = 0x7f1001cc;
    public static final int screen = 0x7f1000fe;
    public static final int scrollView = 0x7f100111;
    public static final int search_badge = 0x7f100123;
    public static final int search_bar = 0x7f100122;
    public static final int search_button = 0x7f100124;
    public static final int search_close_btn = 0x7f100129;
    public static final int search_edit_frame = 0x7f100125;
    public static final int search_go_btn = 0x7f10012b;
    public static final int search_mag_icon = 0x7f100126;
    public static final int search_plate = 0x7f100127;
    public static final int search_src_text = 0x7f100128;
    public static final int search_voice_btn = 0x7f10012c;
    public static final int select_dialog_listview = 0x7f10012d;
    public static final int shortcut = 0x7f100118;
    public static final int showCustom = 0x7f1000e2;
    public static final int showHome = 0x7f1000e3;
    public static final int showTitle = 0x7f1000e4;
    public static final int split_action_bar = 0x7f1000d9;
    public static final int src_atop = 0x7f1000ff;
    public static final int src_in = 0x7f100100;
    public static final int src_over = 0x7f100101;
    public static final int status_bar_latest_event_content = 0x7f1001b4;
    public static final int submit_area = 0x7f10012a;
    public static final int tabMode = 0x7f1000de;
    public static final int text = 0x7f1001bc;
    public static final int text2 = 0x7f1001ba;
    public static final int textSpacerNoButtons = 0x7f100112;
    public static final int time = 0x7f1001b8;
    public static final int title = 0x7f10010b;
    public static final int title_template = 0x7f10010e;
    public static final int topPanel = 0x7f10010d;
    public static final int up = 0x7f1000da;
    public static final int useLogo = 0x7f1000e5;
    public static final int withText = 0x7f1000f9;
    public static final int wrap_content = 0x7f1000fc;
    /**
     * zyb_page_title (0x7f1000db) closes the name listing, while the largest value in the class is
     * radio_item_1 at 0x7f1001cc.
     */
    public static final int zyb_page_title = 0x7f1000db;
}
