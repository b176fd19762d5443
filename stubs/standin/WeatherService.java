/*
 * Stand-in for the weather service that LauncherHelper2.fetchWeather asks (a weather-by-location
 * API, path /9-5 with lng and lat). Not the real service and no canned answer: the reply is
 * computed from the request's coordinates - the area is the nearest of a few cities, the
 * temperature falls with the latitude, the sky follows the latitude band - in the service's JSON
 * form {"showapi_res_body":{"ret_code":0,"now":{"aqiDetail":{"area"},"weather","temperature"}}}.
 * Missing or unreadable coordinates give ret_code -1.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

public class WeatherService {

    private static final String[] CITIES = {"北京", "上海", "广州", "成都", "哈尔滨", "乌鲁木齐"};
    private static final double[][] PLACES = {
            {39.90, 116.40}, {31.23, 121.47}, {23.13, 113.26},
            {30.57, 104.07}, {45.80, 126.53}, {43.83, 87.62}};

    public static void register(StandInServer s) {
        s.route("/9-5", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = StandInServer.params(exchange);
                byte[] body;
                try {
                    body = answer(params).toString().getBytes("UTF-8");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                StandInServer.reply(exchange, 200, "application/json;charset=utf-8", body);
            }
        });
    }

    static JSONObject answer(Map<String, String> params) throws JSONException {
        JSONObject body = new JSONObject();
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(params.get("lng"));
            lat = Double.parseDouble(params.get("lat"));
        } catch (RuntimeException e) {
            body.put("ret_code", -1);
            return new JSONObject().put("showapi_res_body", body);
        }
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < PLACES.length; i++) {
            double dLat = PLACES[i][0] - lat;
            double dLng = PLACES[i][1] - lng;
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        String weather = lat < 25 ? "多云" : (lat < 35 ? "阴" : "晴");
        long temperature = Math.round(32 - 0.5 * Math.abs(lat));

        JSONObject now = new JSONObject();
        now.put("aqiDetail", new JSONObject().put("area", CITIES[nearest]));
        now.put("weather", weather);
        now.put("temperature", String.valueOf(temperature));
        body.put("ret_code", 0);
        body.put("now", now);
        return new JSONObject().put("showapi_res_body", body);
    }
}
