/*
 * Stand-in for the maker's tools service (/Tools/GetNewTime.ashx on the tools host, reached through
 * StandInServer.useAsProxy). It is not the real service: it answers from the data file tools.tsv
 * that the test writes in StandInServer.getDataDir(); the package files it names are served by
 * AppInfoService under /files/.
 *
 * tools.tsv, UTF-8, one entry a line, fields separated by tabs:
 *   pkg  package  versionName  versionCode  file  intro   flag=4 (package_name)
 *   dl   imei  date                                     flag=1 (imei)
 * flag=4 -> {"app_ver_info","app_url","AppRiseHttp","ver_intro","app_size","app_ver"} (app_size is the
 *           length of files/<file>, empty while that file is missing), nothing when the package has
 *           no entry;
 * flag=1 -> {"dl_date"} (empty when the imei has no entry);
 * flag=3 -> the report's fields are appended as one line to reports.log, reply "1";
 * flag=5 -> {"text": the server time, yyyy-MM-dd HH:mm:ss}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ToolsService {

    public static final String DATA_FILE = "tools.tsv";
    public static final String REPORTS_FILE = "reports.log";

    public static void register(final StandInServer s) {
        s.route("/Tools/GetNewTime.ashx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = StandInServer.params(exchange);
                String body;
                try {
                    body = answer(s, params);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                StandInServer.reply(exchange, 200, "text/plain; charset=utf-8",
                        body.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static String answer(StandInServer s, Map<String, String> params)
            throws IOException, JSONException {
        String flag = params.get("flag");
        if ("4".equals(flag)) {
            String[] f = find(s, "pkg", params.get("package_name"));
            if (f == null) {
                return "";
            }
            JSONObject json = new JSONObject();
            json.put("app_ver_info", f[2]);
            json.put("app_ver", f[3]);
            json.put("AppRiseHttp", AppInfoService.fileUrl(s, ""));
            json.put("app_url", f[4]);
            File file = new File(new File(s.getDataDir(), AppInfoService.FILES_DIR), f[4]);
            json.put("app_size", file.isFile() ? String.valueOf(file.length()) : "");
            json.put("ver_intro", f[5]);
            return json.toString();
        } else if ("1".equals(flag)) {
            String[] f = find(s, "dl", params.get("imei"));
            return new JSONObject().put("dl_date", f == null ? "" : f[2]).toString();
        } else if ("3".equals(flag)) {
            Writer out = new OutputStreamWriter(
                    new FileOutputStream(new File(s.getDataDir(), REPORTS_FILE), true),
                    StandardCharsets.UTF_8);
            try {
                out.write(new JSONObject(params).toString());
                out.write('\n');
            } finally {
                out.close();
            }
            return "1";
        } else if ("5".equals(flag)) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return new JSONObject().put("text", now).toString();
        }
        return "";
    }

    private static String[] find(StandInServer s, String kind, String key) throws IOException {
        File data = new File(s.getDataDir(), DATA_FILE);
        if (key == null || !data.isFile()) {
            return null;
        }
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f.length > 2 && f[0].equals(kind) && f[1].equals(key)) {
                return f;
            }
        }
        return null;
    }
}
