/*
 * Tests home_all's own screen behaviour apart from clicks: the seven tabs with their pager and
 * underline, state saving, the battery and network icons, the lunar labels, the analog clock, and
 * the weather fetched for the device location. Each test builds the activity, drives it through
 * shadows, broadcasts or direct calls, and idles the main looper so posted work is applied. A
 * StandInServer is started before each test and stopped after it to answer the network calls.
 * Tests that wait on background threads poll with short sleeps and a round limit.
 */
package cn.selrezo.launcher4.module.home_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selrezo.home_all.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.file.Files;

import standin.StandInServer;

/** Tabs and pages, battery, network, lunar labels, clock, weather. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeAllTest {
    final Context app = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void standIn() throws Exception {
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        server.start();
        server.useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void idle() {
        // Runs every task posted to the main looper, so handler messages and broadcasts take
        // effect before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static home_all start() {
        home_all home = Robolectric.buildActivity(home_all.class).setup().get();
        idle();
        return home;
    }

    // ---------------------------------------------------------------- tabs and pages

    @Test
    public void sevenTabsOverSevenPagesFollowClickFocusSwipeAndWheel() {
        home_all home = start();
        LinearLayout tabs = (LinearLayout) home.findViewById(R.id.launcher_title_content);
        assertEquals(7, tabs.getChildCount());
        assertEquals(7, home.pager.getAdapter().getCount());
        // The tab strip spans half the 1280-px width over seven tabs: 1280 / 2 / 7 = 91 with
        // integer division.
        int tab = 1280 / 2 / 7;
        assertEquals(tab, home.titleLine.getWidth());
        assertEquals(tab, tabs.getChildAt(0).getWidth());

        // swipe: the underline follows the finger, then the page is selected
        home.pager.beginFakeDrag();
        home.pager.fakeDragBy(-tab * 2);
        // A 2-tab drag is only part of a page, so the underline has moved some way but less than
        // one tab.
        assertTrue(home.lastTranslationX > 0 && home.lastTranslationX < tab);
        // Dragging another full width past the first page makes endFakeDrag settle on page 1,
        // where the underline stops at exactly one tab.
        home.pager.fakeDragBy(-1280);
        home.pager.endFakeDrag();
        idle();
        assertEquals(1, home.pager.getCurrentItem());
        assertEquals(1, home.currentPage);
        assertEquals(tab, home.lastTranslationX);
        // the wheel goes on from the swiped-to page, never back to the first
        wheel(home, -1f);
        assertEquals(2, home.pager.getCurrentItem());

        // click: page and underline move to the tab
        tabs.getChildAt(3).performClick();
        idle();
        assertEquals(3, home.pager.getCurrentItem());
        assertEquals(3, home.currentPage);
        assertEquals(3 * tab, home.lastTranslationX);

        // focus: the tab grows
        tabs.getChildAt(4).requestFocus();
        // Focusing a tab starts a ScaleAnimation on it.
        assertTrue(tabs.getChildAt(4).getAnimation() instanceof ScaleAnimation);

        // wheel: down pages forward from the last clicked tab, up pages back, not past the first
        wheel(home, -1f);
        assertEquals(4, home.pager.getCurrentItem());
        wheel(home, 1f);
        assertEquals(3, home.pager.getCurrentItem());
        home.pager.setCurrentItem(0);
        idle();
        // Wheel-up on page 0 stays on page 0, so the following wheel-down lands on 1 rather than
        // on some earlier page.
        wheel(home, 1f);
        wheel(home, -1f);
        assertEquals(1, home.pager.getCurrentItem());
    }

    @Test
    public void everyPageSurvivesSavedStateAndRecreateAndItsItemsStillWork() throws Exception {
        ActivityController<home_all> controller = Robolectric.buildActivity(home_all.class).setup();
        idle();
        // Pausing, saving and resuming on each of the seven pages in turn checks that every page's
        // fragment can save its state.
        for (int page = 0; page < 7; page++) {
            controller.get().pager.setCurrentItem(page);
            idle();
            controller.pause().saveInstanceState(new Bundle()).resume();
        }
        controller.recreate();
        idle();
        home_all home = controller.get();
        // Waits out the click throttle after the recreate, so the click on the rebuilt first page
        // is not dropped.
        Thread.sleep(620);
        home.findViewById(R.id.home_all_item_00).performClick();
        idle();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void underlineTracksDragOnlyUntilSettlingAndSnapsBackOnTheSamePage() {
        home_all home = start();
        int tab = home.itemWidth;
        PageChangeListener listener = new PageChangeListener(home);
        // 1 and 2 are ViewPager's dragging and settling states; the listener is driven directly,
        // without a real drag.
        listener.onPageScrollStateChanged(1);
        // Half a page of offset from page 0 moves the underline by half of itemWidth, rounded down
        // as in the assertion.
        listener.onPageScrolled(0, 0.5f, 0);
        assertEquals(tab / 2, home.translationX);
        assertEquals(tab / 2, home.lastTranslationX);
        // settling back onto page 0: the underline snaps home and stops following
        listener.onPageScrollStateChanged(2);
        assertTrue(home.isScrolling);
        assertEquals(0, home.translationX);
        // After settling has begun, further scroll offsets no longer move the underline.
        listener.onPageScrolled(0, 0.9f, 0);
        assertEquals(0, home.translationX);
    }

    private static void wheel(home_all home, float v) {
        MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
        props.id = 0;
        props.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, v);
        long now = SystemClock.uptimeMillis();
        // A one-pointer ACTION_SCROLL from a mouse source, whose VSCROLL axis holds v, like a real
        // wheel notch.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {props}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
        // True means the activity consumed the wheel event, which it must for paging to happen.
        assertTrue(home.onGenericMotionEvent(event));
        idle();
    }

    // ---------------------------------------------------------------- battery

    @Test
    public void batteryIconShowsLevelOrChargingAnimation() {
        ActivityController<home_all> controller = Robolectric.buildActivity(home_all.class).setup();
        home_all home = controller.get();
        // the battery is followed while the screen is shown, by one receiver
        controller.pause();
        // Pausing must unregister the battery receiver, and resuming must register exactly one,
        // not stack a second.
        assertEquals(0, receivers(Intent.ACTION_BATTERY_CHANGED));
        controller.resume();
        assertEquals(1, receivers(Intent.ACTION_BATTERY_CHANGED));
        idle();
        // Charging at 57 shows a looping six-frame animation that begins at battery_5.
        app.sendBroadcast(battery(57, BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        AnimationDrawable charging = (AnimationDrawable) home.batteryIcon.getDrawable();
        // frames battery_5 .. battery_10
        assertEquals(6, charging.getNumberOfFrames());
        assertEquals(R.mipmap.battery_5, shadowOf(charging.getFrame(0)).getCreatedFromResId());
        assertFalse(charging.isOneShot());

        app.sendBroadcast(battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
        LevelListDrawable level = (LevelListDrawable) home.batteryIcon.getDrawable();
        // Discharging at 40 uses a level list, whose level 40 selects the battery_4 image.
        assertEquals(40, level.getLevel());
        assertEquals(R.mipmap.battery_4, shadowOf(level.getCurrent()).getCreatedFromResId());

        // full and plugged at 100: the static icon, not the animation
        app.sendBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        idle();
        assertEquals(100, home.batteryIcon.getDrawable().getLevel());
        assertTrue(home.batteryIcon.getDrawable() instanceof LevelListDrawable);
    }

    static int receivers(String action) {
        // Counts the registered receivers whose filter matches the action.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size();
    }

    private static Intent battery(int level, int status) {
        // "level" and "status" are the keys of BatteryManager's EXTRA_LEVEL and EXTRA_STATUS.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("status", status);
    }

    // ---------------------------------------------------------------- network

    @Test
    public void networkIconFollowsWifiSignalOnNetworkBroadcasts() {
        home_all home = start();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The RSSI of -65 becomes drawable level 65, which selects the network_wifi_3 image.
        shadowOf(info).setRssi(-65);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(65, home.networkIcon.getDrawable().getLevel());
        assertEquals(R.mipmap.network_wifi_3,
                shadowOf(home.networkIcon.getDrawable().getCurrent()).getCreatedFromResId());
    }

    // ---------------------------------------------------------------- lunar labels

    @Test
    public void lunarAppIsAskedAndItsBroadcastFillsTheLabels() {
        ActivityController<home_all> controller = Robolectric.buildActivity(home_all.class).setup();
        home_all home = controller.get();
        idle();
        // one receiver, however often the first page comes back
        controller.pause().resume();
        home.pager.setCurrentItem(1);
        home.pager.setCurrentItem(0);
        idle();
        assertEquals(1, receivers("action.icoxUpdateChineseLunar"));
        // Showing the first page starts the lunar package's service by action, naming its package
        // explicitly.
        Intent asked = shadowOf(home).getNextStartedService();
        assertEquals("com.calnevex.chineselunar.SendDataService", asked.getAction());
        assertEquals("com.calnevex.chineselunar", asked.getPackage());

        app.sendBroadcast(new Intent("action.icoxUpdateChineseLunar")
                .putExtra("str1", "农历腊月初八").putExtra("str2", "已下载 3").putExtra("str3", "学习码 12"));
        idle();
        assertEquals("农历腊月初八", text(home, R.id.home_all_layout0_w));
        assertEquals("已下载 3", text(home, R.id.home_all_layout0_d));
        assertEquals("学习码 12", text(home, R.id.home_all_layout0_cd));

        // an absent extra clears its label
        app.sendBroadcast(new Intent("action.icoxUpdateChineseLunar").putExtra("str1", "农历腊月初九"));
        idle();
        assertEquals("农历腊月初九", text(home, R.id.home_all_layout0_w));
        assertEquals("", text(home, R.id.home_all_layout0_d));
    }

    static String text(home_all home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- clock

    @Test
    public void analogClockIsOnTheFirstPage() {
        home_all home = start();
        View clock = home.findViewById(R.id.home_all_item_00);
        assertTrue(clock instanceof DeskClock);
        // The clock found through the activity is the very view of page 0's fragment, so it lives
        // on the first page.
        View firstPage = ((FragmentPageAdapter) home.pager.getAdapter()).getItem(0).getView();
        assertSame(clock, firstPage.findViewById(R.id.home_all_item_00));
        assertEquals(0, home.pager.getCurrentItem());
        assertTrue(clock.isShown());
        // the face's own size (desk_clock_bg, 160 px)
        assertEquals(160, clock.getWidth());
        assertEquals(160, clock.getHeight());
    }

    // ---------------------------------------------------------------- weather

    @Test
    public void weatherComesFromTheLocationThroughCheckTaskAndTheWeatherServer() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider is enabled and holds a fresh fix, so start() can read latitude 31.2
        // and longitude 121.5 at once.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        home_all home = start();
        assertEquals(31.2, home.latitude, 1e-9);
        assertEquals(121.5, home.longitude, 1e-9);
        // The weather reply arrives on a background thread; this polls every 50 ms for at most 200
        // rounds (10 s), idling so the posted result reaches the labels.
        for (int i = 0; text(home, R.id.home_weather_city).isEmpty(); i++) {
            assertTrue("no weather", i < 200);
            Thread.sleep(50);
            idle();
        }
        assertTrue(home.locationReady);
        // The expected labels are what the server's reply carries for these coordinates.
        assertEquals("上海", text(home, R.id.home_weather_city));
        assertEquals("阴", text(home, R.id.home_weather_img_text));
        assertEquals("16℃", text(home, R.id.home_weather_temp));
    }

    @Test
    public void failedOrUnreadableWeatherReplyLeavesTheLabels() {
        home_all home = start();
        // Sends message 2, the weather reply, once with a failed result code and once with an
        // empty body; neither may fill a label.
        home_all.handler.obtainMessage(2, "{\"showapi_res_body\":{\"ret_code\":-1}}").sendToTarget();
        home_all.handler.obtainMessage(2, "").sendToTarget();
        idle();
        assertEquals("", text(home, R.id.home_weather_city));
        assertEquals("", text(home, R.id.home_weather_temp));
    }
}
