/*
 * Stand-in for the maker's licence and sign-in service (login check, activation, OEM user lookup,
 * platform authorisation). It is not the real service and it grants nothing: every request is
 * refused, each in its reply's own format, so that no licence is ever made here.
 *   checkLoginUrl  s=&p=[&enpwd=0] -> "0" (no such account); for the device's own re-registration
 *                  (s=RECREAT) "-2#@#" (device not registered)
 *   activateUrl    -> one digit, "0" (no such account), never a licence file
 *   userUrl        POST JSON -> GBK JSON {"StateCode":1,"Content":text}
 *   CheckAuth.ashx (LauncherHelper.checkAuthorization) -> {"code":1,"msg":text}
 */
package standin;

import com.jalleza.bean.LauncherBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class LicenceService {

    public static void register(StandInServer s) throws IOException {
        s.route(path(LauncherBean.checkLoginUrl), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = StandInServer.params(exchange);
                String answer = "RECREAT".equals(params.get("s")) ? "-2#@#" : "0";
                StandInServer.reply(exchange, 200, "text/plain", answer.getBytes("UTF-8"));
            }
        });
        s.route(path(LauncherBean.activateUrl), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.params(exchange);
                StandInServer.reply(exchange, 200, "text/plain", "0".getBytes("UTF-8"));
            }
        });
        s.route(path(LauncherBean.userUrl), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.readBody(exchange);
                String answer = "{\"StateCode\":1,\"Content\":\"该设备未开通OEM帐号\"}";
                StandInServer.reply(exchange, 200, "application/json; charset=GBK", answer.getBytes("GBK"));
            }
        });
        s.route("/Tools/CheckAuth.ashx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.params(exchange);
                String answer = "{\"code\":1,\"msg\":\"当前平台未获授权使用该模块！\"}";
                StandInServer.reply(exchange, 200, "application/json; charset=UTF-8", answer.getBytes("UTF-8"));
            }
        });
    }

    /** The path part of one of LauncherBean's URLs (the query marks are left off). */
    static String path(String url) throws IOException {
        return new URL(url).getPath();
    }
}
