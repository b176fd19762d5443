/*
 * Drives the home screen's weather and counter labels through three message codes. Code 1 starts a
 * weather request thread with the activity's coordinates. Code 2 parses the JSON reply into city,
 * weather and temperature labels. Code 3 fills three text labels from a bundle. The weather reply
 * reaches code 2 through WeatherCallback, which posts back through the handler stored on home_all.
 * The activity is held weakly, so once it has been collected each message is dropped.
 */
package cn.selrezo.launcher4.module.home_all;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.network.utils.weatherInfoThread;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class HomeMessageHandler extends Handler {
    /**
     * Weak so that queued messages do not keep the home activity alive.
     */
    private final WeakReference homeRef;

    public HomeMessageHandler(home_all home) {
        this.homeRef = new WeakReference(home);
    }

    @Override
    public void handleMessage(Message msg) {
        home_all home = (home_all) this.homeRef.get();
        if (home != null) {
            switch (msg.what) {
                case 1:
                    // The request runs on its own thread, and its listener posts the JSON reply
                    // back as code 2.
                    weatherInfoThread weatherThread = new weatherInfoThread();
                    weatherThread.setmLongitude(home.longitude);
                    weatherThread.setmLatitude(home.latitude);
                    weatherThread.setWeatherInfoListener(new WeatherCallback(this));
                    new Thread(weatherThread).start();
                    return;
                case 2:
                    TextView cityText = (TextView) home.findViewById(R.id.home_weather_city);
                    TextView weatherText = (TextView) home.findViewById(R.id.home_weather_img_text);
                    TextView temperatureText = (TextView) home.findViewById(R.id.home_weather_temp);
                    // All three views must exist, or the reply is ignored without being parsed.
                    if (cityText != null && weatherText != null && temperatureText != null) {
                        try {
                            // Expects msg.obj to be a JSON string. A missing key, a wrong type or
                            // bad JSON throws and is swallowed below, which leaves all three
                            // labels unchanged.
                            JSONObject weatherObject = new JSONObject((String) msg.obj).getJSONObject("showapi_res_body");
                            if (weatherObject.getInt("ret_code") == 0) {
                                weatherObject = weatherObject.getJSONObject("now");
                                cityText.setText(weatherObject.getJSONObject("aqiDetail").getString("area"));
                                weatherText.setText(weatherObject.getString("weather"));
                                // A temperature field of "21" makes the label read "21℃".
                                temperatureText.setText(weatherObject.getString("temperature") + "℃");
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
                    // The blank defaults mean that a message without a "local" bundle clears the
                    // three labels.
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
