/*
 * Activity with two radio tiles that share one RadioFocusListener for their focus animation and
 * launch a radio app when clicked. Tile radio_item_0 opens the first installed of three
 * online-radio apps. Any other clicked view opens the first installed of five FM-radio apps. The
 * checks run in a fixed order, so an earlier package wins when several are installed.
 */
package cn.selrezo.launcher4.module.home.ext;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selrezo.home_all.R;
import cn.selrezo.setup.AnimationFactory;
import cn.selrezo.util.ToastUtil;

import com.calnevex.util.SystemGetData;
import com.calnevex.util.WindowUtil;

public class radioView extends Activity {
    /**
     * Created once per activity and given to both tiles in onCreate.
     */
    final View.OnFocusChangeListener focusListener;

    public radioView() {
        this.focusListener = new RadioFocusListener(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio_view_layout);
        findViewById(R.id.radio_item_0).setOnFocusChangeListener(this.focusListener);
        findViewById(R.id.radio_item_1).setOnFocusChangeListener(this.focusListener);
    }

    public void radioItemClicked(View view) {
        // Returns before any animation or launch whenever WindowUtil.isThrottled() reports true.
        if (WindowUtil.isThrottled())
            return;
        AnimationFactory animationFactory = new AnimationFactory();
        // A 100 ms scale from 1.07 back to 1.0 plays as click feedback before the launch.
        animationFactory.setScaleParams(1.07F, 1.0F, 1.07F, 1.0F, 100L);
        view.startAnimation(animationFactory.createScaleAnimation());
        Intent intent = new Intent();
        // Any view other than radio_item_0 falls through to the FM-radio chain below.
        if (view.getId() == R.id.radio_item_0) {
            if (SystemGetData.isAppInstalled(this, "fm.qingting.carplay.qtradio")) {
                intent.setClassName("fm.qingting.carplay.qtradio", "fm.qingting.carplay.qtradio.QTRadioActivity");
            } else if (SystemGetData.isAppInstalled(this, "com.itings.myradio")) {
                intent.setClassName("com.itings.myradio", "com.itings.myradio.kaolafm.home.FlashActivity");
            } else if (SystemGetData.isAppInstalled(this, "cn.anyradio.pad")) {
                intent.setClassName("cn.anyradio.pad", "cn.anyradio.pad.Welcome");
            }
        } else if (SystemGetData.isAppInstalled(this, "com.android.fmradio")) {
            intent.setClassName("com.android.fmradio", "com.android.fmradio.FmMainActivity");
        } else if (SystemGetData.isAppInstalled(this, "com.broadcom.bt.app.fm")) {
            intent.setClassName("com.broadcom.bt.app.fm", "com.broadcom.bt.app.fm.rx.FmRadio");
        } else if (SystemGetData.isAppInstalled(this, "com.yunos.FMRadio")) {
            intent.setClassName("com.yunos.FMRadio", "com.yunos.FMRadio.FMRadioActivity");
        } else if (SystemGetData.isAppInstalled(this, "com.rda.FMRadio")) {
            intent.setClassName("com.rda.FMRadio", "com.rda.FMRadio.FMRadioActivity");
        } else if (SystemGetData.isAppInstalled(this, "com.mediatek.FMRadio")) {
            intent.setClassName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMRadioActivity");
        }
        // When none of the checked packages is installed, the intent has no component. A failed
        // launch is caught, and a toast reports that the module is missing.
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, "该模块缺失，请先安装对应功能！");
        }
    }
}
