package cn.selrezo.launcher4.module.home_all;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.network.utils.weatherInfoThread;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Runs on the looper it was created on. It holds the screen only weakly, so pending messages never
 * keep it alive.
 */
class HomeMessageHandler extends Handler {
    private final WeakReference homeRef;

    public HomeMessageHandler(home_all home) {
        this.homeRef = new WeakReference(home);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the screen has been collected are dropped.
        home_all home = (home_all) this.homeRef.get();
        if (home != null) {
            switch (msg.what) {
                case 1:
                    // What 1 fetches weather on a new thread using the screen's current
                    // coordinates. The listener posts the reply back as what 2.
                    weatherInfoThread mWeatherThead = new weatherInfoThread();
                    mWeatherThead.setmLongitude(home.longitude);
                    mWeatherThead.setmLatitude(home.latitude);
                    mWeatherThead.setWeatherInfoListener(new WeatherCallback(this));
                    new Thread(mWeatherThead).start();
                    return;
                case 2:
                    TextView tv1 = (TextView) home.findViewById(R.id.home_weather_city);
                    TextView tv2 = (TextView) home.findViewById(R.id.home_weather_img_text);
                    TextView tv3 = (TextView) home.findViewById(R.id.home_weather_temp);
                    if (tv1 != null && tv2 != null && tv3 != null) {
                        try {
                            // msg.obj must be the JSON reply string. Any parse error or missing
                            // key is swallowed and leaves the labels as they were.
                            JSONObject weatherObject = new JSONObject((String) msg.obj).getJSONObject("showapi_res_body");
                            if (weatherObject.getInt("ret_code") == 0) {
                                weatherObject = weatherObject.getJSONObject("now");
                                tv1.setText(weatherObject.getJSONObject("aqiDetail").getString("area"));
                                tv2.setText(weatherObject.getString("weather"));
                                tv3.setText(weatherObject.getString("temperature") + "℃");
                            } else {
                                // A nonzero ret_code leaves the labels alone and starts the
                                // location again instead.
                                home.startLocation();
                            }
                        } catch (Exception e) {
                        }
                    }
                    return;
                case 3:
                    TextView TV_WLivebox = (TextView) home.findViewById(R.id.home_all_layout0_w);
                    TextView TV_DownLoad_num = (TextView) home.findViewById(R.id.home_all_layout0_d);
                    TextView TV_Learncode_num = (TextView) home.findViewById(R.id.home_all_layout0_cd);
                    // Labels show empty text when the "local" bundle is missing. A key missing
                    // inside the bundle gives null text.
                    String str1 = "";
                    String str2 = "";
                    String str3 = "";
                    Bundle b = msg.getData().getBundle("local");
                    if (b != null) {
                        str1 = b.getString("str1");
                        str2 = b.getString("str2");
                        str3 = b.getString("str3");
                    }
                    if (TV_WLivebox != null) {
                        TV_WLivebox.setText(str1);
                    }
                    if (TV_DownLoad_num != null) {
                        TV_DownLoad_num.setText(str2);
                    }
                    if (TV_Learncode_num != null) {
                        TV_Learncode_num.setText(str3);
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
