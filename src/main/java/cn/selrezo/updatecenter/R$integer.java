/*
 * Holds five int constants sharing the high half 0x7f0c, with non-contiguous low halves 0x04, 0x0c
 * to 0x0e, and 0x28.
 */
package cn.selrezo.updatecenter;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0c000c;
    public static final int abc_config_activityShortDur = 0x7f0c000d;
    public static final int abc_max_action_buttons = 0x7f0c0004;
    public static final int cancel_button_image_alpha = 0x7f0c000e;
    public static final int status_bar_notification_info_maxnum = 0x7f0c0028;
}
