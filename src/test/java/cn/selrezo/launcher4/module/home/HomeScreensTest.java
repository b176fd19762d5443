/*
 * Runs three kinds of launcher screen under Robolectric: the games screen's focus scaling, module
 * launch and closing; the radio items' choice of the first installed app in a chain; and the
 * edition switches between LauncherActivity subclasses. checkActivities(true) makes starting an
 * activity fail when no activity resolves for it, so every started intent must reach a registered
 * target. Apps are made installed through the application's shared ShadowPackageManager. Sleeps of
 * 650 ms between clicks keep the 600 ms throttle from dropping them.
 */
package cn.selrezo.launcher4.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.basic.LauncherActivity;
import cn.selrezo.launcher4.module.home.ext.radioView;
import cn.selrezo.launcher4.module.home_all.home_all;
import cn.selrezo.network.DownloadListActivity;
import cn.selrezo.launcher4.module.icox_baby_main;
import cn.selrezo.launcher4.module.icox_baby_pre;
import cn.selrezo.launcher4.module.icox_baby_pri;
import cn.selrezo.launcher4.module.icox_global;
import cn.selrezo.launcher4.module.icox_global_pri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Before
	public void setUp() throws InterruptedException {
		// Item clicks within 600 ms of the last one are dropped (WindowUtil.isThrottled).
		Thread.sleep(650);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	private static String latestToast() {
		// Fails the test when no toast was shown; reads toast_tv, so only toasts using the
		// launcher's own layout can be read.
		Toast toast = ShadowToast.getLatestToast();
		assertNotNull(toast);
		return ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
	}

	private static void install(String packageName, String className) {
		// Registers the package and one activity in it with no intent filter, enough for lookups
		// by package or by component to find it.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(new ComponentName(packageName, className));
	}

	/** Eight tiles scale on focus, a tagged tile goes to launchModule, back and the title button close. */
	@Test
	public void gamesScreenScalesTilesLaunchesByTagAndCloses() {
		icox_home_game games = Robolectric.buildActivity(icox_home_game.class).setup().get();
		int[] tiles = {R.id.home_home_game_01, R.id.home_home_game_02, R.id.home_home_game_03, R.id.home_home_game_04,
				R.id.home_home_game_05, R.id.home_home_game_06, R.id.home_home_game_07, R.id.home_home_game_08};
		// Focusing each tile in turn starts a ScaleAnimation on it, and every tile carries a tag
		// naming its module.
		for (int id : tiles) {
			View tile = games.findViewById(id);
			assertTrue(tile.requestFocus());
			assertTrue(tile.getAnimation() instanceof ScaleAnimation);
			assertNotNull(tile.getTag());
		}
		// After focus has moved on, the first tile no longer holds a ScaleAnimation.
		assertFalse(games.findViewById(R.id.home_home_game_01).getAnimation() instanceof ScaleAnimation);

		// The tile's module (package/activity from its tag) is a known module that is not installed.
		games.findViewById(R.id.home_home_game_01).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("该模块缺失或无法兼容，请选择程序模块安装模式",
				((TextView) dialog.findViewById(R.id.textView_main)).getText().toString());
		assertNull(shadowOf(games).getNextStartedActivity());

		// The title back button finishes the screen; a second screen checks that the back key is
		// consumed (onKeyDown returns true) and also finishes it.
		games.findViewById(R.id.home_home_title_back).performClick();
		assertTrue(games.isFinishing());

		icox_home_game other = Robolectric.buildActivity(icox_home_game.class).setup().get();
		assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(other.isFinishing());
	}

	/** Each radio item starts the first installed app of its chain; with none a toast tells so. */
	@Test
	public void radioItemsStartFirstInstalledAppOrToast() throws InterruptedException {
		// Two apps of the radio chain are installed; the one earlier in the chain, myradio, is
		// expected even though anyradio is present too.
		install("com.itings.myradio", "com.itings.myradio.kaolafm.home.FlashActivity");
		install("cn.anyradio.pad", "cn.anyradio.pad.Welcome");
		// the launcher's radio item starts the same app when no FM app is installed
		icox_home_game games = Robolectric.buildActivity(icox_home_game.class).setup().get();
		// A detached View with only its id set is enough, since ItemsClicked picks the action by
		// id.
		View radioItem = new View(games);
		radioItem.setId(R.id.home_grand_06);
		games.ItemsClicked(radioItem);
		assertEquals(new ComponentName("com.itings.myradio", "com.itings.myradio.kaolafm.home.FlashActivity"),
				shadowOf(games).getNextStartedActivity().getComponent());
		Thread.sleep(650);
		radioView radio = Robolectric.buildActivity(radioView.class).setup().get();

		// The radio screen's item 0 starts the same first installed app of its chain.
		radio.findViewById(R.id.radio_item_0).performClick();
		Intent started = shadowOf(radio).getNextStartedActivity();
		assertEquals(new ComponentName("com.itings.myradio", "com.itings.myradio.kaolafm.home.FlashActivity"),
				started.getComponent());

		// No FM app is installed, so the intent names no target. A device resolves such an intent
		// nowhere; Robolectric's resolver matches it to any intent filter, so take the app's own
		// filtered activities out of its package manager.
		shadowOf(radio.getPackageManager()).removeActivity(new ComponentName(radio, home_all.class));
		shadowOf(radio.getPackageManager()).removeActivity(new ComponentName(radio, DownloadListActivity.class));
		Thread.sleep(650);
		radio.findViewById(R.id.radio_item_1).performClick();
		assertNull(shadowOf(radio).getNextStartedActivity());
		assertEquals("该模块缺失，请先安装对应功能！", latestToast());
	}

	/** Each edition switch opens its screen and closes the current one, which is destroyed cleanly. */
	@Test
	public void editionSwitchesOpenTheirScreenAndCloseCurrent() throws InterruptedException {
		// Each row pairs a switch item's id with the screen it opens; the run starts from
		// icox_home_study, and each screen opened becomes the next one switched from.
		Object[][] switches = {
				{R.id.launcher_change_to_mid, icox_global.class},
				{R.id.launcher_change_to_pri, icox_global_pri.class},
				{R.id.launcher_baby_to_pri, icox_baby_pri.class},
				{R.id.launcher_baby_to_pre, icox_baby_pre.class},
				{R.id.launcher_baby_to_main, icox_baby_main.class}};
		Class<? extends LauncherActivity> current = icox_home_study.class;
		for (Object[] entry : switches) {
			ActivityController<? extends LauncherActivity> controller = Robolectric.buildActivity(current).setup();
			LauncherActivity screen = controller.get();
			View item = new View(screen);
			item.setId((Integer) entry[0]);
			screen.ItemsClicked(item);
			Intent started = shadowOf(screen).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
			assertTrue(screen.isFinishing());
			// Taking the finished screen through pause, stop and destroy checks that its teardown
			// throws nothing.
			controller.pause().stop().destroy();
			@SuppressWarnings("unchecked")
			Class<? extends LauncherActivity> next = (Class<? extends LauncherActivity>) entry[1];
			current = next;
			Thread.sleep(650);
		}
		// The last screen opened is also set up and torn down, so every screen in the chain goes
		// through both.
		Robolectric.buildActivity(current).setup().pause().stop().destroy();
	}
}
