/*
 * Runs a full-screen home launcher with a row of title tabs above a view pager of HomeFragment
 * pages. The tab icons and page layouts are chosen from the running package name. onCreate builds
 * everything in a fixed order: the static handler, the title bar and tabs, the pager, then
 * location, the lunar service, and receivers for lunar updates, battery and network state.
 * Listener, receiver and task classes each receive this activity, and the static instance and
 * handler expose the live activity to other code. Mouse-wheel scrolls step between pages, and
 * home_all_clickListener dispatches tile clicks either by view id or by a "package/activity" tag.
 */
package cn.selrezo.launcher4.module.home_all;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.applock.AppUtils;
import cn.selrezo.setup.AnimationFactory;
import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.basic.BasicViewPager;
import cn.selrezo.launcher4.module.basic.LauncherActivity;
import cn.selrezo.launcher4.module.basic.PageTransition;
import cn.selrezo.launcher4.module.basic.home.HomeFragment;
import cn.selrezo.launcher4.module.home.ext.radioView;
import cn.selrezo.launcher4.module.home.icox_home_game;
import cn.selrezo.login.OemLogin.WebServiceTools;
import cn.selrezo.util.ToastUtil;
import cn.selrezo.updatecenter.CenterStartActivity;

import com.android.launcher3.LauncherAppState;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.calnevex.util.SystemGetData;
import com.calnevex.util.WindowUtil;

import java.util.ArrayList;

public class home_all extends LauncherActivity {

	/**
	 * Holds one RelativeLayout per tab, appended in order by setupItems, so child position equals
	 * tab index.
	 */
	private LinearLayout titleContent;
	HorizontalScrollView titleView;
	BasicViewPager pager;
	ImageView titleLine;

	/**
	 * Recomputed for every tab inside setupItems, so after that loop it holds the width of the
	 * last tab rather than a shared value.
	 */
	int itemWidth;
	/**
	 * Unselected icon ids, indexed like itemViews; highlightItem restores these on every tab
	 * except the selected one.
	 */
	private int[] normalIcons;
	/**
	 * Cleared in onDestroy only while it still points at the destroyed activity, so a newer
	 * activity's reference survives an older one's teardown.
	 */
	static home_all instance;
	static Handler handler;
	/**
	 * Number of title tabs, equal to the icon array length; it also bounds mouse-wheel paging to
	 * pages 0 through itemCount - 1.
	 */
	private int itemCount = 0;
	Context context;
	private String studyPackage = "cn.selrezo.ext_study";
	
	/**
	 * Moved by the mouse-wheel handler and checked in onPostResume, where page 0 triggers a lunar
	 * refresh.
	 */
	int currentPage;
	int offsetX;
	int offsetY;
	// 标题下划线的位置（像素）与当前页，由 PageChangeListener 维护
	int translationX;
	int lastTranslationX;
	boolean isScrolling = false;
	SharedPreferences competencePrefs;
	boolean locationReady = false;
	com.baidu.location.LocationClient locationClient = null;
	double latitude = 0.0;
	double longitude = 0.0;
	IntentFilter lunarFilter;
	MessageReceiver lunarReceiver;
	AnimationDrawable animation;
	ImageView batteryIcon;
	ImageView networkIcon;
	/**
	 * One ImageView per tab, in tab order; highlightItem swaps their backgrounds by index.
	 */
	private ImageView[] itemViews;
	/**
	 * Attached to every tab in setupItems and re-attached to whatever view has focus in
	 * onPostResume.
	 */
	View.OnFocusChangeListener focusListener = new HomeFocusListener(
			this);
	/**
	 * Registered in onResume and unregistered in onPause; the two calls must stay paired or
	 * unregisterReceiver throws.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	/**
	 * Registered once in onCreate and unregistered in onDestroy, so network updates arrive even
	 * while paused.
	 */
	private BroadcastReceiver wifiSignalReceiver = new WifiReceiver(this);


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LauncherAppState.a().b(home_all.this);
		int[] resid = null;
		int[] layoutid = null;
		// The window flags are applied before setContentView, so the layout is inflated already
		// full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home_all_main);

		context = this;
		instance = this;
		// The handler must be set before startLocation, which does nothing while the
		// handler is null.
		handler = new HomeMessageHandler(instance);
		initialize();
		// The i, dz and ai variants share a six-icon set that leaves out home_all_title_03; every
		// other package gets seven icons.
		if (getPackageName().equals("cn.selrezo.home_dz_all")
				|| getPackageName().equals("cn.selrezo.home_i_all")
				|| getPackageName().equals("cn.selrezo.home_ai_all")) {
			resid = new int[] { R.drawable.home_all_title_00,
					R.drawable.home_all_title_04, R.drawable.home_all_title_01,
					R.drawable.home_all_title_02, R.drawable.home_all_title_05,
					R.drawable.home_all_title_06, };
		}else if(getPackageName().equals("cn.selrezo.home_han_all")){
			resid = new int[]{
					R.drawable.tuobu_home_all_title_tuobu_00,
					R.drawable.tuobu_home_all_title_tuobu_01,
					R.drawable.tuobu_home_all_title_tuobu_02,					
					R.drawable.tuobu_home_all_title_tuobu_03,
					R.drawable.tuobu_home_all_title_tuobu_04,
					R.drawable.tuobu_home_all_title_tuobu_05,
			};		
			// Only this variant fills selectedIcons; for every other package it stays null, so
			// highlightItem does nothing and setupItems never reads it.
			selectedIcons = new int[]{
					R.drawable.tuobu_home_all_title_tuobu_00_sel,
					R.drawable.tuobu_home_all_title_tuobu_01_sel,
					R.drawable.tuobu_home_all_title_tuobu_02_sel,					
					R.drawable.tuobu_home_all_title_tuobu_03_sel,
					R.drawable.tuobu_home_all_title_tuobu_04_sel,
					R.drawable.tuobu_home_all_title_tuobu_05_sel,
			};		
		} 
		else if(getPackageName().equals("cn.selrezo.home_study_all")) {
			// The study variant puts its extra icon at index 4, which lines up with the study
			// layout at index 4 of its layout array.
			resid = new int[] { 
					R.drawable.home_all_title_00,
					R.drawable.home_all_title_04, 
					R.drawable.home_all_title_01,
					R.drawable.home_all_title_02,
					R.drawable.home_all_title_study,				
					R.drawable.home_all_title_05, 
					R.drawable.home_all_title_06,
					};
		}else {
			resid = new int[] { 
					R.drawable.home_all_title_00,
					R.drawable.home_all_title_04, 
					R.drawable.home_all_title_01,
					R.drawable.home_all_title_02, 
					R.drawable.home_all_title_03,
					R.drawable.home_all_title_05, 
					R.drawable.home_all_title_06,
					};
		}
		// normalIcons and itemCount must be set before initTitleBar, which divides
		// screenWidth by itemCount. An empty icon list would throw ArithmeticException there.
		normalIcons = resid;
		itemCount = resid.length;
		initTitleBar();
		// setupItems needs titleContent and titleLine, both looked up by initTitleBar, and it uses
		// itemCount as the loop bound.
		setupItems(resid);
		// Each layout id becomes one pager page, in the same order as the title icons. For
		// example, home_all100 gets seven icons from the default set and seven layouts here, so
		// tab 5 and page 5 correspond.
		if (getPackageName().equals("cn.selrezo.home_all100")) {
			layoutid = new int[] { R.layout.home_all_layout_00_ah,
					R.layout.home_all_layout_04, R.layout.home_all_layout_01,
					R.layout.home_all_layout_02, R.layout.home_all_layout_03,
					R.layout.home_all_layout_05_ah, R.layout.home_all_layout_06,
					};
		} else if (getPackageName().equals("cn.selrezo.home_i_all")) {
			layoutid = new int[] { R.layout.home_all_layout_00_ixb,
					R.layout.home_all_layout_04, R.layout.home_all_layout_01,
					R.layout.home_all_layout_02, R.layout.home_all_layout_05_ah,
					R.layout.home_all_layout_06, };
			// Only the i and han variants load a bundled wallpaper, and loadWallpaper does so only
			// on a first run.
			loadWallpaper(R.raw.wallpaper_01);
		}
		else if(getPackageName().equals("cn.selrezo.home_han_all")){
			layoutid = new int[] { R.layout.home_all_layout_00_han,
					R.layout.home_all_layout_04_han, R.layout.home_all_layout_01_han,
					R.layout.home_all_layout_02_han, R.layout.home_all_layout_05_han,
					R.layout.home_all_layout_06_han, };
			// titleLine is usable here only because initTitleBar has already run.
			titleLine.setVisibility(View.GONE);
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.home_all_main_rl);
			rl.setBackgroundResource(R.drawable.tuobu_home_all_main_bg);
			// screenWidth is read from the superclass. Widths up to 800 pixels get the 800 asset,
			// wider screens the 1024 one.
			if(screenWidth <= 800){
				loadWallpaper(R.raw.wallpaper_hanxueban_800);
			}else{
				loadWallpaper(R.raw.wallpaper_hanxueban_1024);
			}
		}
		else if (getPackageName().equals("cn.selrezo.home_ai_all")) {
			layoutid = new int[] { R.layout.home_all_layout_00_axb,
					R.layout.home_all_layout_04, R.layout.home_all_layout_01,
					R.layout.home_all_layout_02, R.layout.home_all_layout_05_ah,
					R.layout.home_all_layout_06, };
		} else if (getPackageName().equals("cn.selrezo.home_dz_all")) {
			layoutid = new int[] { R.layout.home_all_layout_00_dz,
					R.layout.home_all_layout_04, R.layout.home_all_layout_01,
					R.layout.home_all_layout_02, R.layout.home_all_layout_05_ah,
					R.layout.home_all_layout_06, };
		} else if (getPackageName().equals("cn.selrezo.home_study_all")) {
			layoutid = new int[] { R.layout.home_all_layout_00_study,
					R.layout.home_all_layout_04, R.layout.home_all_layout_01,
					R.layout.home_all_layout_02, R.layout.home_all_layout_study,
					R.layout.home_all_layout_05_ah, R.layout.home_all_layout_06,};
		} else if (getPackageName().equals("cn.selrezo.home_xlf_all")) {
			layoutid = new int[] { R.layout.home_all_layout_00_xlf,
					R.layout.home_all_layout_04, R.layout.home_all_layout_01,
					R.layout.home_all_layout_02, R.layout.home_all_layout_03,
					R.layout.home_all_layout_05, R.layout.home_all_layout_06,};
		} else {
			layoutid = new int[] { R.layout.home_all_layout_00,
					R.layout.home_all_layout_04, R.layout.home_all_layout_01,
					R.layout.home_all_layout_02, R.layout.home_all_layout_03,
					R.layout.home_all_layout_05_ah, R.layout.home_all_layout_06, };
		}
		setupPager(layoutid);
		// The client has to exist before startLocation, which returns without doing anything while
		// locationClient is null.
		locationClient = new com.baidu.location.LocationClient(
				this.getApplicationContext());
		startLocation();
		startLunarService();
		lunarFilter = new IntentFilter();
		lunarFilter.addAction("action.icoxUpdateChineseLunar");
		lunarReceiver = new MessageReceiver(this);
		// The lunar receiver stays registered for the activity's whole life and is unregistered in
		// onDestroy.
		registerReceiver(lunarReceiver, lunarFilter);
		batteryIcon = (ImageView) findViewById(R.id.home_battery);
		networkIcon = (ImageView) findViewById(R.id.home_network);

		checkSelfUpdate(true);
		// WifiReceiver gets Wi-Fi state, network state and connectivity changes through this
		// single filter.
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(wifiSignalReceiver, filter);

	}
	
	/**
	 * Starts the wallpaper thread only while the "first_run_test" flag, which defaults to true, is
	 * set in the preferences file named by LauncherAppState.h(). The runnable receives those
	 * preferences and runs off the main thread.
	 */
	private void loadWallpaper(int type) {
		SharedPreferences sp = getSharedPreferences(
				LauncherAppState.h(), Context.MODE_PRIVATE);
		if(sp.getBoolean("first_run_test", true)){
			new Thread(new WallpaperRunnable(home_all.this,type,sp)).start();
		}
	}

	private int[] selectedIcons = null;

	/**
	 * Gives tab selectedId its selected icon and every other tab its normal icon. For example,
	 * with six han tabs and selectedId 2, index 2 shows the _02_sel drawable and the other five
	 * show their plain drawables. An out-of-range id leaves all tabs normal.
	 */
	void highlightItem(int selectedId) {
		if (selectedIcons != null) {
			for (int i = 0; i < selectedIcons.length; i++) {
				if (i == selectedId) {
					itemViews[i].setBackgroundResource(selectedIcons[i]);
				} else {
					itemViews[i].setBackgroundResource(normalIcons[i]);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the client ends the periodic location scans set up in startLocation.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (instance == this) {
			instance = null;
			handler = null;
		}

		// Both receivers were registered in onCreate, so they are removed here rather than in
		// onPause.
		if(wifiSignalReceiver !=null){
			unregisterReceiver(wifiSignalReceiver);
		}
		if (lunarReceiver != null) {
			unregisterReceiver(lunarReceiver);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Only pointer-class sources such as a mouse are handled here; other generic events go to
		// the superclass.
		if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_SCROLL:
				// A negative vertical axis (wheel down) moves forward one page, a positive one back,
				// within the first and last page.
				if ((event.getAxisValue(MotionEvent.AXIS_VSCROLL)) < 0.0f) {
					if (currentPage < itemCount - 1) {
						try {
							currentPage++;
							pager.setCurrentItem(currentPage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (currentPage > 0) {
						try {
							currentPage--;
							pager.setCurrentItem(currentPage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// A scroll is consumed even at the first or last page. For example, with seven
				// tabs and currentPage 6, wheel-down changes nothing but still returns true.
				return true;
			}
		}
		return super.onGenericMotionEvent(event);
	}

	/**
	 * Builds one focusable tab per icon. Each tab is half the screen width divided by itemCount;
	 * for example, 1024 pixels and seven tabs gives 512 / 7 = 73. In the han variant the first and
	 * last tabs are widened by 140/114: with six tabs, 512 / 6 = 85, and 85 * 140 / 114 = 104 in
	 * integer arithmetic.
	 */
	public void setupItems(int[] iconRes) {
		itemViews = new ImageView[itemCount];
		for (int i = 0; i < itemCount; i++) {
			if (getPackageName().equals("cn.selrezo.home_han_all")
					&& i != 0 && i != (itemCount-1)) {
				itemWidth = screenWidth / 2 / itemCount;
			}else if(getPackageName().equals("cn.selrezo.home_han_all")){
				itemWidth = screenWidth / 2 / itemCount * 140 /114;
			}else{
				itemWidth = screenWidth / 2 / itemCount;
			}
			RelativeLayout layout = new RelativeLayout(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView imageView = new ImageView(this);
			// The han variant draws the icon as the view background and starts tab 0 in its
			// selected state. Other variants set the icon as the image, with a launcher_item frame
			// behind it on the layout.
			if(getPackageName().equals("cn.selrezo.home_han_all")){
				if(i == 0){
					imageView.setBackgroundResource(selectedIcons[0]);
				}
				else{
					imageView.setBackgroundResource(iconRes[i]);
				}
			}else{
				imageView.setImageResource(iconRes[i]);
				layout.setBackgroundResource(R.drawable.launcher_item);
			}
			itemViews[i] = imageView;
			layout.addView(imageView, layoutParams);
			// Every tab takes the title underline's height, so the tab row and the underline stay
			// the same height.
			titleContent.addView(layout, itemWidth, titleLine.getLayoutParams().height);
			layout.setOnClickListener(new TabClickListener(this));
			layout.setFocusable(true);
			// Tab ids are consecutive, so the neighbour tabs for left and right focus are simply
			// id - 1 and id + 1.
			layout.setId(2131755211 + i);
			try {
				layout.setNextFocusLeftId(layout.getId() - 1);
				layout.setNextFocusRightId(layout.getId() + 1);
			} catch (NullPointerException e) {

			}
			layout.setOnFocusChangeListener(focusListener);
			// The tag holds the tab index, which identifies the tab to code that receives only the
			// view.
			layout.setTag(i);
		}
	}

	/**
	 * Wraps each layout id in a HomeFragment and shows them in a standard-transition pager
	 * starting at page 0. Setting the offscreen limit to the page count keeps every page alive, so
	 * switching tabs never rebuilds a fragment.
	 */
	public void setupPager(int[] cells) {
		ArrayList fragments = new ArrayList();
		for (int i = 0; i < cells.length; i++) {
			fragments.add(HomeFragment.newInstance(home_all.this, cells[i]));
		}
		FragmentPageAdapter adapter = new FragmentPageAdapter(this,
				getSupportFragmentManager(), null);
		adapter.setFragments(fragments);
		pager = (BasicViewPager) findViewById(R.id.launcher_layout_page);
		pager.setTransitionEffect(PageTransition.Standard);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		pager.setOffscreenPageLimit(cells.length);
		pager.setCurrentItem(0);
	}

	/**
	 * Looks up the title views and sizes the underline to one tab width; for example, 1024 pixels
	 * and seven tabs gives 73. It divides by itemCount, so onCreate must set the count first.
	 */
	private void initTitleBar() {
		titleView = (HorizontalScrollView) findViewById(R.id.launcher_title_view);
		titleContent = (LinearLayout) findViewById(R.id.launcher_title_content);
		titleLine = (ImageView) findViewById(R.id.launcher_title_line);
		itemWidth = screenWidth / 2 / itemCount;
		ViewGroup.LayoutParams lineParams = titleLine.getLayoutParams();
		lineParams.width = itemWidth;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The animation field is optional and may still be null if nothing has assigned it.
		if (animation != null) {
			animation.stop();
		}
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
	}

	@Override
	protected void onPostResume() {
		// The lunar refresh happens only on the first page; its receiver stays registered from
		// onCreate to onDestroy. Any RuntimeException is ignored.
		if (currentPage == 0) {
			try {
				startLunarService();
			} catch (RuntimeException e) {

			}
		}if(getCurrentFocus()!=null){
			getCurrentFocus().setOnFocusChangeListener(focusListener);
		}
		super.onPostResume();
	}

	/**
	 * Asks the lunar-calendar service in its package to send data; the reply is expected on the
	 * action that MessageReceiver listens for. Any RuntimeException from startService is swallowed
	 * here.
	 */
	final void startLunarService() {
		try {
			Intent intent = new Intent("com.calnevex.chineselunar.SendDataService");
			intent.setPackage("com.calnevex.chineselunar");
			startService(intent);
		} catch (RuntimeException e) {
		}
	}

	final void startLocation() {
		// Runs only after onCreate has created locationClient and set the static handler. The
		// listener is registered once; each call starts a new CheckTask thread.
		if ((locationClient != null) && (handler != null)) {
			if (!locationClient.isStarted()) {
				locationClient.registerLocationListener(new LocationListener(
						this));
			}
			// The options ask for battery-saving location, bd09ll coordinates, a scan every 1000
			// ms and address details. They are applied again on every call.
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Battery_Saving);
			option.setCoorType("bd09ll");
			option.setScanSpan(1000);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
			locationClient.start();
			new Thread(new CheckTask(this)).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(batteryReceiver, new IntentFilter(
				"android.intent.action.BATTERY_CHANGED"));
	}

	/**
	 * Retries location each time window focus changes while the weather city text is still empty.
	 * Once a city is shown, focus changes no longer restart location.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		TextView home_weather_city = (TextView) findViewById(R.id.home_weather_city);
		if (home_weather_city != null) {
			if (home_weather_city.getText().length() == 0) {
				startLocation();
			}
		}
	}

	/**
	 * Handles tile clicks in a fixed order. A stateName of "0" first runs onAfterInit. A pending
	 * toUpdate flag sends message 2000 and stops. A throttled click is ignored. Only after these
	 * checks does the 1.07-to-1.0 scale animation play over 100 ms and the view id get dispatched.
	 */
	public void home_all_clickListener(View v) {
		if (prefs.getString("stateName", "1").equals("0")) {
			onAfterInit();
		}
		if (prefs.getBoolean("toUpdate", false)) {
			uiHandler.sendEmptyMessage(2000);
			return;
		}
		if (WindowUtil.isThrottled()) {
			return;
		}
		
		AnimationFactory animFactory = new AnimationFactory();
		animFactory.setScaleParams(1.07f, 1.0f, 1.07f, 1.0f, 100L);
		v.startAnimation(animFactory.createScaleAnimation());
		
		Intent intent = new Intent();
		switch (v.getId()) {
		// Opens a system launcher activity, with a slide transition when the start succeeds.
		case R.id.home_all_item_07:
			String packageName = "com.android.launcher";
			String className = "com.android.launcher2.Launcher";
			// Prefers com.android.launcher, then com.android.launcher3. If neither is installed,
			// the names keep their com.android.launcher defaults, and a failing start falls
			// through to goHomeTask.
			if(isPackageInstalled("com.android.launcher")){
				intent.setClassName(packageName, className);
            }else{
            	if(isPackageInstalled("com.android.launcher3")){
            		packageName = "com.android.launcher3";
            		className = "com.android.launcher3.Launcher";
            	}
            }
			try{
				ComponentName com = new ComponentName(packageName,className);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            intent.setComponent(com);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			}catch(Exception ex){
					messageHandler.post(goHomeTask);
			}
			break;
		case R.id.home_all_item_00:
			openClock(intent);
			break;
		// These tiles switch pager pages instead of starting activities; item_study and item_06
		// both go to page 4.
		case R.id.home_all_item_04:
			pager.setCurrentItem(2);
			break;
		case R.id.home_all_item_study:
			pager.setCurrentItem(4);
			break;
		case R.id.home_all_item_05:
			pager.setCurrentItem(3);
			break;
		case R.id.home_all_item_06:
			pager.setCurrentItem(4);
			break;
		case R.id.home_all_item_08:
			startActivity(new Intent(Settings.ACTION_SETTINGS));
			break;

		case R.id.home_all_item_50:
			openStillCamera();
			break;

		case R.id.home_all_item_20:
		{
			intent.setClass(getBaseContext(), radioView.class);
			startActivity(intent);
		}
			break;
		case R.id.home_all_item_55:
			// The first installed radio app in this list wins. If none is installed the intent has
			// no target, and an ActivityNotFoundException leads to a progress notice and
			// openModule for the last candidate.
			if (SystemGetData.isAppInstalled(this, "com.android.fmradio")) {
				intent.setClassName("com.android.fmradio",
						"com.android.fmradio.FmMainActivity");
			}else if (SystemGetData.isAppInstalled(this, "com.mediatek.FMRadio")) {
				intent.setClassName("com.mediatek.FMRadio",
						"com.mediatek.FMRadio.FMRadioActivity");
			}else if(SystemGetData.isAppInstalled(this, "com.broadcom.bt.app.fm")){
				intent.setClassName("com.broadcom.bt.app.fm",
						"com.broadcom.bt.app.fm.rx.FmRadio");
			}else if(SystemGetData.isAppInstalled(this, "com.yunos.FMRadio")){
				intent.setClassName("com.yunos.FMRadio",
						"com.yunos.FMRadio.FMRadioActivity");
			}else if (SystemGetData.isAppInstalled(this, "com.rda.FMRadio")) {
				intent.setClassName("com.rda.FMRadio",
						"com.rda.FMRadio.FMRadioActivity");
			} else if(SystemGetData.isAppInstalled(this, "com.itings.myradio")) {
				intent.setClassName("com.itings.myradio",
						"com.itings.myradio.kaolafm.home.FlashActivity");
			} else if (SystemGetData.isAppInstalled(this, "cn.anyradio.pad")) {
				intent.setClassName("cn.anyradio.pad",
						"cn.anyradio.pad.Welcome");
			}	
			else if (SystemGetData.isAppInstalled(this, "fm.qingting.carplay.qtradio")){
				intent.setClassName("fm.qingting.carplay.qtradio",
						"fm.qingting.carplay.qtradio.QTRadioActivity");
			}
			
			try {
				super.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				WindowUtil.showCancelableProgress(this, "数据初始化中，请稍候...");
				openModule("fm.qingting.carplay.qtradio",
						"fm.qingting.carplay.qtradio.QTRadioActivity");
			}
			break;
		case R.id.home_all_item_49:
			openFileManager(intent);
			break;
		case R.id.home_all_item_53:
		{
			// A separate intent carrying only the music-player action is handed to
			// startActivitySafely, which leaves the shared intent unused.
			Intent intent1 = new Intent();
			intent1.setAction("android.intent.action.MUSIC_PLAYER");
			startActivitySafely(intent1);
		}
			break;
		case R.id.home_all_item_51:
			intent.setClass(getBaseContext(), CenterStartActivity.class);
			startActivity(intent);
			break;
		case R.id.home_all_item_25:
		case R.id.home_all_item_37:
			intent.setClass(getBaseContext(), icox_home_game.class);
			startActivity(intent);
			break;
		case R.id.home_all_item_34:
			openMedicalApp();
			break;
		case R.id.home_all_item_35:
			// Opens a fixed web address in whatever app handles ACTION_VIEW for it.
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.baidu.com"));
			startActivity(intent);
			break;
		case R.id.home_all_item_42:
			startTogicList(1);
			break;
		case R.id.home_all_item_43:
			startTogicList(2);
			break;
		case R.id.home_all_item_44:
			startTogicList(3);
			break;
		case R.id.home_all_item_46:
			startTogicList(7);
			break;

		default:
			// Other tiles carry a "package/activity" tag. For example, "a.b/a.b.Main" yields
			// package "a.b" and activity "a.b.Main", while "a.b" alone leaves the activity empty,
			// so launchApp picks the entry point. A null tag shows a not-yet-available toast.
			String itemTag = (String) v.getTag();
			if (itemTag != null) {
				if (itemTag.length() != 0) {
					String activityPackage_name = itemTag.split("/")[0];
					String activityName = "";
					if((itemTag.split("/")).length>=2)
						activityName = itemTag.split("/")[1];
					if (SystemGetData.isAppInstalled(this, activityPackage_name)) {
						// home_all_hxb 条目直接按组件启动
						if (itemTag.equals(getResources().getString(
								R.string.home_all_hxb))) {
							Intent intent1 = new Intent();
							ComponentName com = new ComponentName(activityPackage_name,activityName);
							intent1.setAction("android.intent.action.MAIN");
							intent1.addCategory("android.intent.category.LAUNCHER");
							intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
							intent1.setComponent(com);
							startActivity(intent1);
							return;
						}
						// Only an active licence (1) launches anything here. Anything else posts
						// loginTask instead.
						switch (helper.checkActivation()) {
						case 1:
							competencePrefs = this
									.getSharedPreferences(
											"UCOMPETENCE",
											Context.MODE_MULTI_PROCESS);
							// The competence value comes from multi-process preferences and
							// defaults to 1 when absent, so a missing key allows the launch.
							int getUCOMPETENCE = competencePrefs.getInt(
									"UCOMPETENCE", 1);
							if (getUCOMPETENCE == 1) {
								if (activityName != null && activityName.length() != 0){
									Intent sen = new Intent();
									ComponentName com = new ComponentName(activityPackage_name,activityName);
									sen.setAction("android.intent.action.MAIN");
									sen.addCategory("android.intent.category.LAUNCHER");
									sen.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
									sen.setComponent(com);
									startActivity(sen);
								}
								else if ((!AppUtils.launchApp(this,activityPackage_name))){
									ToastUtil.showWithIcon(this, "启动应用失败，请检查该应用是否安装正确！", true);
								}
							} else {
								ToastUtil
										.show(this,
												"相同硬件信息的设备已连接服务器，请联系经销商处理！");
							}

							// The web-service check runs after every activated click, whether or
							// not the app was launched.
							WebServiceTools.check(this);
							break;
						default:
							messageHandler.post(loginTask);
						}

					} else {
						// For packages in this fixed list that are not installed, the click goes
						// to openModule. Any other missing package only shows a toast pointing to
						// the software-update section.
						if (activityPackage_name
								.equalsIgnoreCase("com.eagletv.live")
								|| activityPackage_name
										.equalsIgnoreCase("net.myvst.v2")
								|| activityPackage_name
										.equalsIgnoreCase("com.vst.live")
								|| activityPackage_name
										.equalsIgnoreCase("com.elinkway.tvlive2")
								|| activityPackage_name
										.equalsIgnoreCase("com.togic.livevideo")
								|| activityPackage_name
										.equalsIgnoreCase("com.calnevex.administrator.icoxmp3player")
								|| activityPackage_name.equalsIgnoreCase("com.esint.communityprovide_homepad")) {
							openModule(activityPackage_name, activityName);
							break;
						} else {
							ToastUtil.showWithIcon(this, "请进入“本地-软件更新”下载相应模块", true);
						}

					}
				} else {
					// An empty tag reaches this branch and is used as an intent action; if nothing
					// handles it, a "no such module" toast appears.
					try {
						super.startActivity(new Intent(itemTag));
					} catch (ActivityNotFoundException e) {
						ToastUtil.show(this, "当前系统无此模块");
					}
				}
			} else {
				ToastUtil.show(this, "该项尚未开放，敬请期待...");
			}
		}
	}
}
