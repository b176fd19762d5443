/*
 * Holds the integer handles by which the app's code asks the Android resource system for its
 * drawable images, one public static final int per drawable name. A caller passes one of these
 * numbers to a platform call that takes a drawable id, such as a view's image or background
 * setter, and the platform returns the matching image. Every value shares the 0x7f02 high half,
 * and no two fields share a value. There is no state or call order: the class only names
 * constants.
 */
package cn.selrezo.updatecenter;

/**
 * Final with no methods, so it is never subclassed and only read through its static fields.
 * Because every field is a static final int set from a literal, the Java compiler copies each
 * value into any class that reads it. Editing a number here changes nothing in callers until they
 * are compiled again, and a stale copy would point at a different image or at none.
 */
public final class R$drawable {
    /**
     * In the standard Android id layout the top byte 0x7f marks the app's own package and the next
     * byte 0x02 marks the drawable type. The low 16 bits pick the entry, so this field is entry 0
     * of that type.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f020000;
    public static final int abc_btn_borderless_material=0x7f020001;
    public static final int abc_btn_check_material=0x7f020002;
    /**
     * Worked example of the layout: 0x7f020003 splits into package byte 0x7f, type byte 0x02 and
     * entry 0x0003, which is entry 3. The neighbouring field ending _015 is entry 4.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f020004;
    public static final int abc_btn_default_mtrl_shape=0x7f020005;
    public static final int abc_btn_radio_material=0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f02000a;
    /**
     * The _00001 and _00012 suffixes carry no arithmetic meaning. This field and the next one are
     * simply consecutive entries, 0x0b and 0x0c.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000c;
    public static final int abc_cab_background_internal_bg=0x7f02000d;
    public static final int abc_cab_background_top_material=0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f02000f;
    public static final int abc_dialog_material_background_dark=0x7f020010;
    public static final int abc_dialog_material_background_light=0x7f020011;
    public static final int abc_edit_text_material=0x7f020012;
    /**
     * Code should name drawables through these fields rather than copying the hex literal. Copying
     * it would survive a renumbering of the fields and then silently load the wrong image.
     */
    public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha=0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha=0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001e;
    public static final int abc_item_background_holo_dark=0x7f02001f;
    public static final int abc_item_background_holo_light=0x7f020020;
    public static final int abc_list_divider_mtrl_alpha=0x7f020021;
    public static final int abc_list_focused_holo=0x7f020022;
    public static final int abc_list_longpressed_holo=0x7f020023;
    public static final int abc_list_pressed_holo_dark=0x7f020024;
    public static final int abc_list_pressed_holo_light=0x7f020025;
    /**
     * Long names are kept exactly as written, because lookups that go through the resource system
     * by name must match them character for character.
     */
    public static final int abc_list_selector_background_transition_holo_dark=0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light=0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark=0x7f020028;
    public static final int abc_list_selector_disabled_holo_light=0x7f020029;
    public static final int abc_list_selector_holo_dark=0x7f02002a;
    public static final int abc_list_selector_holo_light=0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f02002c;
    public static final int abc_popup_background_mtrl_mult=0x7f02002d;
    public static final int abc_ratingbar_full_material=0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha=0x7f02002f;
    public static final int abc_spinner_textfield_background_material=0x7f020030;
    public static final int abc_switch_thumb_material=0x7f020031;
    public static final int abc_switch_track_mtrl_alpha=0x7f020032;
    public static final int abc_tab_indicator_material=0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha=0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha=0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f020039;
    public static final int abc_textfield_search_material=0x7f02003a;
    /**
     * The numbering does not step by one from here: add_apps_default is 0x7f02003b and the next
     * field, back_button, is 0x7f020042. No id should be computed by adding an offset to another
     * field.
     */
    public static final int add_apps_default=0x7f02003b;
    public static final int back_button=0x7f020042;
    public static final int battery_sel=0x7f020043;
    /**
     * Each center_ name with _bt, _bt_n and _button forms a run of three consecutive entries. Here
     * they are 0x4e, 0x4f and 0x50, and the pattern repeats up to center_resume_button at 0x5f.
     */
    public static final int center_back_bt=0x7f02004e;
    public static final int center_back_bt_n=0x7f02004f;
    public static final int center_back_button=0x7f020050;
    public static final int center_down_bt=0x7f020051;
    public static final int center_down_bt_n=0x7f020052;
    public static final int center_down_button=0x7f020053;
    public static final int center_install_bt=0x7f020054;
    public static final int center_install_bt_n=0x7f020055;
    public static final int center_install_button=0x7f020056;
    public static final int center_pause_bt=0x7f020057;
    public static final int center_pause_bt_n=0x7f020058;
    public static final int center_pause_button=0x7f020059;
    public static final int center_quit_bt=0x7f02005a;
    public static final int center_quit_bt_n=0x7f02005b;
    public static final int center_quit_button=0x7f02005c;
    public static final int center_resume_bt=0x7f02005d;
    public static final int center_resume_bt_n=0x7f02005e;
    public static final int center_resume_button=0x7f02005f;
    /**
     * center_title ends the center_ run at entry 0x60. The next field, desk_clock_bg, jumps to
     * entry 0x6d.
     */
    public static final int center_title=0x7f020060;
    public static final int desk_clock_bg=0x7f02006d;
    public static final int grid_focused_black=0x7f020073;
    /**
     * The home_all_NN_MM names form a grid by their two number groups, but the ids run in plain
     * declaration order starting at entry 0x77. Code that picks an image by row and column needs
     * an explicit mapping to these fields; it cannot do arithmetic on the ids.
     */
    public static final int home_all_00_00=0x7f020077;
    public static final int home_all_00_01=0x7f020078;
    public static final int home_all_00_02=0x7f020079;
    /**
     * Fields with extra suffixes such as _0, _wechat or _xlf sit between the plain numbered names
     * in id order. For example, home_all_00_02 is 0x79, home_all_00_02_0 is 0x7a and
     * home_all_00_02_0_wechat is 0x7b.
     */
    public static final int home_all_00_02_0=0x7f02007a;
    public static final int home_all_00_02_0_wechat=0x7f02007b;
    public static final int home_all_00_02_wechat=0x7f02007c;
    public static final int home_all_00_03=0x7f02007d;
    public static final int home_all_00_03_0=0x7f02007e;
    public static final int home_all_00_03_1=0x7f02007f;
    public static final int home_all_00_03_xlf=0x7f020080;
    public static final int home_all_00_04=0x7f020081;
    public static final int home_all_00_04_xlf=0x7f020082;
    public static final int home_all_00_05=0x7f020083;
    public static final int home_all_00_05_dz=0x7f020084;
    public static final int home_all_00_05_study=0x7f020085;
    public static final int home_all_00_06=0x7f020086;
    public static final int home_all_00_07=0x7f020087;
    /**
     * Row 01 has eleven columns, 00 through 10, on entries 0x88 to 0x92. Rows 00, 01 and 02
     * therefore differ in length, so a loop over columns needs a per-row bound.
     */
    public static final int home_all_01_00=0x7f020088;
    public static final int home_all_01_01=0x7f020089;
    public static final int home_all_01_02=0x7f02008a;
    public static final int home_all_01_03=0x7f02008b;
    public static final int home_all_01_04=0x7f02008c;
    public static final int home_all_01_05=0x7f02008d;
    public static final int home_all_01_06=0x7f02008e;
    public static final int home_all_01_07=0x7f02008f;
    public static final int home_all_01_08=0x7f020090;
    public static final int home_all_01_09=0x7f020091;
    public static final int home_all_01_10=0x7f020092;
    public static final int home_all_02_00=0x7f020093;
    public static final int home_all_02_01=0x7f020094;
    public static final int home_all_02_02=0x7f020095;
    public static final int home_all_02_03=0x7f020096;
    public static final int home_all_02_04=0x7f020097;
    public static final int home_all_02_05=0x7f020098;
    public static final int home_all_02_06=0x7f020099;
    public static final int home_all_02_07=0x7f02009a;
    public static final int home_all_02_08=0x7f02009b;
    public static final int home_all_02_09=0x7f02009c;
    public static final int home_all_02_10=0x7f02009d;
    public static final int home_all_03_00=0x7f02009e;
    public static final int home_all_03_01=0x7f02009f;
    public static final int home_all_03_02=0x7f0200a0;
    public static final int home_all_03_03=0x7f0200a1;
    public static final int home_all_03_04=0x7f0200a2;
    public static final int home_all_03_05=0x7f0200a3;
    public static final int home_all_03_06=0x7f0200a4;
    public static final int home_all_03_07=0x7f0200a5;
    public static final int home_all_03_08=0x7f0200a6;
    public static final int home_all_04_00=0x7f0200a7;
    public static final int home_all_04_01=0x7f0200a8;
    public static final int home_all_04_02=0x7f0200a9;
    public static final int home_all_04_03=0x7f0200aa;
    public static final int home_all_04_04=0x7f0200ab;
    public static final int home_all_04_05=0x7f0200ac;
    public static final int home_all_04_06=0x7f0200ad;
    public static final int home_all_04_07=0x7f0200ae;
    public static final int home_all_04_08=0x7f0200af;
    public static final int home_all_05_00=0x7f0200b0;
    public static final int home_all_05_01=0x7f0200b1;
    /**
     * Name suffixes and ids do not stay in step: home_all_05_01 is 0x7f0200b1 and home_all_05_03
     * is 0x7f0200b2. Deriving a field from its row and column numbers would give the wrong image
     * or an unknown id here.
     */
    public static final int home_all_05_03=0x7f0200b2;
    public static final int home_all_05_04=0x7f0200b3;
    public static final int home_all_05_05=0x7f0200b4;
    public static final int home_all_05_06=0x7f0200b5;
    public static final int home_all_05_07=0x7f0200b6;
    public static final int home_all_06_00=0x7f0200b7;
    public static final int home_all_06_01=0x7f0200b8;
    public static final int home_all_06_02=0x7f0200b9;
    public static final int home_all_06_03=0x7f0200ba;
    public static final int home_all_06_04=0x7f0200bb;
    public static final int home_all_06_05=0x7f0200bc;
    public static final int home_all_06_06=0x7f0200bd;
    public static final int home_all_06_07=0x7f0200be;
    public static final int home_all_06_08=0x7f0200bf;
    public static final int home_all_06_09=0x7f0200c0;
    /**
     * The title images are numbered 00 to 06 plus _line and _study, on entries 0xc1 to 0xc9. They
     * are declared after the grid images, and their ids are larger.
     */
    public static final int home_all_title_00=0x7f0200c1;
    public static final int home_all_title_01=0x7f0200c2;
    public static final int home_all_title_02=0x7f0200c3;
    public static final int home_all_title_03=0x7f0200c4;
    public static final int home_all_title_04=0x7f0200c5;
    public static final int home_all_title_05=0x7f0200c6;
    public static final int home_all_title_06=0x7f0200c7;
    public static final int home_all_title_line=0x7f0200c8;
    public static final int home_all_title_study=0x7f0200c9;
    /**
     * ic_main_pressed, launcher_icon_home_all and launcher_item sit at entries 0xe4, 0xfc and
     * 0xfe. They are far apart, which again shows the ids are not a dense range.
     */
    public static final int ic_main_pressed=0x7f0200e4;
    public static final int launcher_icon_home_all=0x7f0200fc;
    public static final int launcher_item=0x7f0200fe;
    /**
     * Declaration order does not follow numeric order. This field is 0x7f020181 while the next
     * one, tuobu_home_all_00_azxt, is 0x7f020127. Any code that assumes the fields are sorted by
     * value, for example a binary search over them, would fail.
     */
    public static final int notification_template_icon_bg=0x7f020181;
    /**
     * The tuobu_home_all_ entries run consecutively from 0x127 to 0x16d. The short suffixes after
     * the row number are kept as written, and only the row number groups them.
     */
    public static final int tuobu_home_all_00_azxt=0x7f020127;
    public static final int tuobu_home_all_00_etpt=0x7f020128;
    public static final int tuobu_home_all_00_jtys=0x7f020129;
    public static final int tuobu_home_all_00_lrpt=0x7f02012a;
    public static final int tuobu_home_all_00_nz=0x7f02012b;
    public static final int tuobu_home_all_00_qqgt=0x7f02012c;
    public static final int tuobu_home_all_00_qqxc=0x7f02012d;
    public static final int tuobu_home_all_00_wlds=0x7f02012e;
    public static final int tuobu_home_all_00_xspt=0x7f02012f;
    public static final int tuobu_home_all_00_xtsz=0x7f020130;
    public static final int tuobu_home_all_01_dhp=0x7f020131;
    public static final int tuobu_home_all_01_dmeg=0x7f020132;
    public static final int tuobu_home_all_01_gstd=0x7f020133;
    public static final int tuobu_home_all_01_gxqm=0x7f020134;
    public static final int tuobu_home_all_01_jkzs=0x7f020135;
    public static final int tuobu_home_all_01_kxtd=0x7f020136;
    public static final int tuobu_home_all_01_qwyy=0x7f020137;
    public static final int tuobu_home_all_01_wdxy=0x7f020138;
    public static final int tuobu_home_all_01_yetd=0x7f020139;
    public static final int tuobu_home_all_01_ysly=0x7f02013a;
    public static final int tuobu_home_all_01_yywx=0x7f02013b;
    public static final int tuobu_home_all_02_gcw=0x7f02013c;
    public static final int tuobu_home_all_02_gkjl=0x7f02013d;
    public static final int tuobu_home_all_02_qpyx=0x7f02013e;
    public static final int tuobu_home_all_02_syj=0x7f02013f;
    public static final int tuobu_home_all_02_wzdh=0x7f020140;
    public static final int tuobu_home_all_02_xp=0x7f020141;
    public static final int tuobu_home_all_02_xq=0x7f020142;
    public static final int tuobu_home_all_02_xs=0x7f020143;
    public static final int tuobu_home_all_02_yq=0x7f020144;
    public static final int tuobu_home_all_02_ysjt=0x7f020145;
    public static final int tuobu_home_all_02_zxts=0x7f020146;
    public static final int tuobu_home_all_04_dbsz=0x7f020147;
    public static final int tuobu_home_all_04_dsj=0x7f020148;
    public static final int tuobu_home_all_04_gkls=0x7f020149;
    public static final int tuobu_home_all_04_pzyy=0x7f02014a;
    public static final int tuobu_home_all_04_sesp=0x7f02014b;
    public static final int tuobu_home_all_04_wlds=0x7f02014c;
    public static final int tuobu_home_all_04_xwlb=0x7f02014d;
    public static final int tuobu_home_all_04_ysdy=0x7f02014e;
    public static final int tuobu_home_all_04_zyjm=0x7f02014f;
    public static final int tuobu_home_all_05_bdsp=0x7f020150;
    public static final int tuobu_home_all_05_bdxc=0x7f020151;
    public static final int tuobu_home_all_05_bdxj=0x7f020152;
    public static final int tuobu_home_all_05_bdyy=0x7f020153;
    public static final int tuobu_home_all_05_rjgx=0x7f020154;
    public static final int tuobu_home_all_05_wjgl=0x7f020155;
    public static final int tuobu_home_all_05_wlsyj=0x7f020156;
    /**
     * From row 06 the tuobu_ fields use numeric column names 00 to 09 on entries 0x157 to 0x160.
     * This mirrors home_all_06_00 to home_all_06_09, but the two sets of ids share no offset that
     * code could rely on.
     */
    public static final int tuobu_home_all_06_00=0x7f020157;
    public static final int tuobu_home_all_06_01=0x7f020158;
    public static final int tuobu_home_all_06_02=0x7f020159;
    public static final int tuobu_home_all_06_03=0x7f02015a;
    public static final int tuobu_home_all_06_04=0x7f02015b;
    public static final int tuobu_home_all_06_05=0x7f02015c;
    public static final int tuobu_home_all_06_06=0x7f02015d;
    public static final int tuobu_home_all_06_07=0x7f02015e;
    public static final int tuobu_home_all_06_08=0x7f02015f;
    public static final int tuobu_home_all_06_09=0x7f020160;
    /**
     * The main background entry, 0x161, sits between the row 06 images and the title images.
     */
    public static final int tuobu_home_all_main_bg=0x7f020161;
    /**
     * The title images come in pairs, a plain name followed by a _sel name one entry higher. For
     * example, tuobu_00 is 0x162 and tuobu_00_sel is 0x163. Even so, the pairing is a naming
     * habit, and code should reference the _sel field directly rather than add one.
     */
    public static final int tuobu_home_all_title_tuobu_00=0x7f020162;
    public static final int tuobu_home_all_title_tuobu_00_sel=0x7f020163;
    public static final int tuobu_home_all_title_tuobu_01=0x7f020164;
    public static final int tuobu_home_all_title_tuobu_01_sel=0x7f020165;
    public static final int tuobu_home_all_title_tuobu_02=0x7f020166;
    public static final int tuobu_home_all_title_tuobu_02_sel=0x7f020167;
    public static final int tuobu_home_all_title_tuobu_03=0x7f020168;
    public static final int tuobu_home_all_title_tuobu_03_sel=0x7f020169;
    public static final int tuobu_home_all_title_tuobu_04=0x7f02016a;
    public static final int tuobu_home_all_title_tuobu_04_sel=0x7f02016b;
    public static final int tuobu_home_all_title_tuobu_05=0x7f02016c;
    public static final int tuobu_home_all_title_tuobu_05_sel=0x7f02016d;
    /**
     * The last declared field, at 0x17f, is not the highest id in the class.
     * notification_template_icon_bg at 0x181 is higher, so the final line cannot be used as an
     * upper bound for valid drawable ids.
     */
    public static final int wifi_sel=0x7f02017f;
}
