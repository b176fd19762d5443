/*
 * Full-screen games menu built on LauncherActivity. onCreate initializes the base class, calls
 * b(this) on LauncherAppState.a() and sets the full-screen flag. It then inflates the games layout
 * and wires the listeners. The back title and eight game tiles share this activity's focus
 * animation. The back-title click and the Back key both go through finish(), which also calls
 * a(this) on LauncherAppState.a().
 */
package cn.selrezo.launcher4.module.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.basic.LauncherActivity;
import cn.selrezo.setup.AnimationFactory;

import com.android.launcher3.LauncherAppState;

public class icox_home_game extends LauncherActivity implements View.OnFocusChangeListener {
    private void setupListeners() {
        findViewById(R.id.home_home_title_back).setOnFocusChangeListener(this);
        // Only the back title gets a click listener; the game tiles get focus handling alone.
        findViewById(R.id.home_home_title_back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.home_home_game_01).setOnFocusChangeListener(this);
        findViewById(R.id.home_home_game_02).setOnFocusChangeListener(this);
        findViewById(R.id.home_home_game_03).setOnFocusChangeListener(this);
        findViewById(R.id.home_home_game_04).setOnFocusChangeListener(this);
        findViewById(R.id.home_home_game_05).setOnFocusChangeListener(this);
        findViewById(R.id.home_home_game_06).setOnFocusChangeListener(this);
        findViewById(R.id.home_home_game_07).setOnFocusChangeListener(this);
        findViewById(R.id.home_home_game_08).setOnFocusChangeListener(this);
    }

    public void finish() {
        super.finish();
        // Runs after super.finish() on both exit paths shown, the back-title click and the Back
        // key.
        LauncherAppState.a().a(this);
    }

    /**
     * setupListeners() must run after setContentView(), because findViewById returns null before
     * the layout is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        LauncherAppState app =  LauncherAppState.a();
        app.b(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.icox_home_games);
        setupListeners();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Bringing the view to the front first lets the scaled-up tile draw over its neighbours.
        v.bringToFront();
        AnimationFactory animationFactory = new AnimationFactory();
        animationFactory.setScaleParams(1.0f, 1.06f, 1.0f, 1.06f, 100);
        Animation scaleAnimation = animationFactory.createScaleAnimation();
        if (hasFocus) {
            v.startAnimation(scaleAnimation);
        } else {
            // Losing focus starts a 1.0-to-1.0 alpha animation, which replaces the running scale
            // animation on the view.
            Animation alphaAnimation = animationFactory.createAlphaAnimation(1.0f, 1.0f, 100, 0);
            v.startAnimation(alphaAnimation);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is consumed, returning true after finish(). Every other key is left to
        // LauncherActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
