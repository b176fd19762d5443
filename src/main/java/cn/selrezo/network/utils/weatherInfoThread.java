/*
 * When run, fetches weather for the stored longitude and latitude through
 * LauncherHelper2.fetchWeather and passes the result to the listener if one is set. The callback
 * runs on whichever thread executes run, not necessarily the main thread.
 */
package cn.selrezo.network.utils;

import cn.selrezo.setup.LauncherHelper2;

public class weatherInfoThread implements Runnable{
    private String cityName;
    private double mLongitude;
    private double mLatitude;
    private WeatherInfoListener mWeatherInfoListener;
	public weatherInfoThread(){}
	@Override
	public void run() {
	    String info=LauncherHelper2.fetchWeather(mLongitude,mLatitude);
	    if(mWeatherInfoListener!=null){
	        mWeatherInfoListener.onGetWeatherInfo(info);
	    }
	}
	
	public void setCityName(String name){cityName = name;}
	
	public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }
    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }
    public void setWeatherInfoListener(WeatherInfoListener mWeatherInfoListener) {
        this.mWeatherInfoListener = mWeatherInfoListener;
    }

    // 天气查询结束后回调，参数为服务器返回的原始文本
    public interface WeatherInfoListener {
        void onGetWeatherInfo(String weatherInfo);
    }
}
