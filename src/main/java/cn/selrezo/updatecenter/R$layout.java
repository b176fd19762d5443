/*
 * Maps layout names to fixed int values, all with the high half 0x7f04 and low halves from 0x00 to
 * 0x6e with gaps. Like the other constant classes, it has only public static final literals and no
 * methods, so each value is copied into the classes that use it at their compile time. Some names
 * here also exist in R$id with different numbers, so the class a reference uses must match the
 * kind of id wanted.
 */
package cn.selrezo.updatecenter;

public final class R$layout {
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_list_item = 0x7f040008;
    public static final int abc_alert_dialog_material = 0x7f040009;
    public static final int abc_dialog_title_material = 0x7f04000a;
    public static final int abc_expanded_menu_layout = 0x7f04000b;
    public static final int abc_list_menu_item_checkbox = 0x7f04000c;
    public static final int abc_list_menu_item_icon = 0x7f04000d;
    public static final int abc_list_menu_item_layout = 0x7f04000e;
    public static final int abc_list_menu_item_radio = 0x7f04000f;
    public static final int abc_popup_menu_item_layout = 0x7f040010;
    public static final int abc_screen_content_include = 0x7f040011;
    public static final int abc_screen_simple = 0x7f040012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
    public static final int abc_screen_toolbar = 0x7f040014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
    public static final int abc_search_view = 0x7f040016;
    public static final int abc_select_dialog_material = 0x7f040017;
    public static final int abc_simple_dropdown_hint = 0x7f040018;
    /**
     * center_ext_download_item and center_main_layout take 0x7f040029 and 0x7f04002a. The values
     * 0x19 to 0x28 after the abc_ run at 0x00 to 0x18 belong to no field here.
     */
    public static final int center_ext_download_item = 0x7f040029;
    public static final int center_main_layout = 0x7f04002a;
    /**
     * From home_all_layout_00 at 0x7f040037 through home_all_main at 0x7f04004c, the 22 entries
     * are contiguous, and the suffixed names sit between the numbered ones. So home_all_layout_01
     * is 0x3f rather than 0x38, and _06 is 0x49. home_all_layout_00 and home_all_layout_study also
     * exist in R$id, with the values 0x7f100166 and 0x7f10018f.
     */
    public static final int home_all_layout_00 = 0x7f040037;
    public static final int home_all_layout_00_ah = 0x7f040038;
    public static final int home_all_layout_00_axb = 0x7f040039;
    public static final int home_all_layout_00_dz = 0x7f04003a;
    public static final int home_all_layout_00_han = 0x7f04003b;
    public static final int home_all_layout_00_ixb = 0x7f04003c;
    public static final int home_all_layout_00_study = 0x7f04003d;
    public static final int home_all_layout_00_xlf = 0x7f04003e;
    public static final int home_all_layout_01 = 0x7f04003f;
    public static final int home_all_layout_01_han = 0x7f040040;
    public static final int home_all_layout_02 = 0x7f040041;
    public static final int home_all_layout_02_han = 0x7f040042;
    public static final int home_all_layout_03 = 0x7f040043;
    public static final int home_all_layout_04 = 0x7f040044;
    public static final int home_all_layout_04_han = 0x7f040045;
    public static final int home_all_layout_05 = 0x7f040046;
    public static final int home_all_layout_05_ah = 0x7f040047;
    public static final int home_all_layout_05_han = 0x7f040048;
    public static final int home_all_layout_06 = 0x7f040049;
    public static final int home_all_layout_06_han = 0x7f04004a;
    public static final int home_all_layout_study = 0x7f04004b;
    public static final int home_all_main = 0x7f04004c;
    /**
     * The remaining entries are scattered: icox_home_games is 0x4f, the notification entries take
     * 0x5a to 0x61, radio_view_layout is 0x67, the select_dialog entries take 0x69 to 0x6b, and
     * support_simple_spinner_dropdown_item is 0x6e.
     */
    public static final int icox_home_games = 0x7f04004f;
    public static final int notification_media_action = 0x7f04005a;
    public static final int notification_media_cancel_action = 0x7f04005b;
    public static final int notification_template_big_media = 0x7f04005c;
    public static final int notification_template_big_media_narrow = 0x7f04005d;
    public static final int notification_template_lines = 0x7f04005e;
    public static final int notification_template_media = 0x7f04005f;
    public static final int notification_template_part_chronometer = 0x7f040060;
    public static final int notification_template_part_time = 0x7f040061;
    public static final int radio_view_layout = 0x7f040067;
    public static final int select_dialog_item_material = 0x7f040069;
    public static final int select_dialog_multichoice_material = 0x7f04006a;
    public static final int select_dialog_singlechoice_material = 0x7f04006b;
    public static final int support_simple_spinner_dropdown_item = 0x7f04006e;
}
