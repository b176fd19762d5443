/*
 * Forwards each weather reply as a code-2 message through the static home_all.handler, so the
 * labels are updated on that handler's thread; with no handler, the reply is dropped.
 */
package cn.selrezo.launcher4.module.home_all;

import cn.selrezo.network.utils.weatherInfoThread;

class WeatherCallback implements weatherInfoThread.WeatherInfoListener {
    final HomeMessageHandler handler;

    WeatherCallback(HomeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onGetWeatherInfo(String weatherInfo) {
        if (home_all.handler != null) {
            home_all.handler.obtainMessage(2, weatherInfo).sendToTarget();
        }
    }
}
