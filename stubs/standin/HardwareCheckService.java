/*
 * Stand-in for the maker's same-hardware check (OemLogin.WebServiceTools.check, at
 * LauncherBean.checkDlUrl). Not the real service: it answers from what it has seen since it
 * started. The first installation (uid) that reports a hardware code owns it and gets "1";
 * another installation reporting the same hardware code clashes and gets "0".
 */
package standin;

import com.jalleza.bean.LauncherBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HardwareCheckService {

    public static void register(StandInServer s) throws IOException {
        final Map<String, String> owners = new HashMap<String, String>();
        s.route(LicenceService.path(LauncherBean.checkDlUrl), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = StandInServer.params(exchange);
                String code = params.get("code");
                String uid = params.get("uid");
                String answer;
                synchronized (owners) {
                    if (!owners.containsKey(code)) {
                        owners.put(code, uid);
                    }
                    answer = owners.get(code).equals(uid) ? "1" : "0";
                }
                StandInServer.reply(exchange, 200, "text/plain", answer.getBytes("UTF-8"));
            }
        });
    }
}
