/*
 * Stand-in for the maker's app-info (update) service, LauncherBean.appInfoUrl
 * (/Tools/getAppInfo.ashx, POST pack=&tag=&vno=). It is not the real service: it answers from the
 * data file appinfo.tsv that the test writes in StandInServer.getDataDir(), and serves the files that
 * its URLs name from the folder files/ there (/files/<name>, with Range for resumed downloads).
 *
 * appinfo.tsv, UTF-8, one entry a line, fields separated by tabs:
 *   pack  tag  versionCode  versionName  size  file  log    an APK: answered with its record when
 *                                                           versionCode > vno, else -1 (up to date)
 *   pack  tag  file                                         a data package: its bare source URL
 * No entry for pack and tag: -2 (no such data).
 * Reply: two bytes for an error code, or the record
 *   pkg\tversionCode\tversionName\tsize\tapkUrl\tlog\tpatchCode\tpatchUrl\t plus one line-break byte
 * (version name and log UTF-8, the rest GBK), or the source URL (GBK) with no tab.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class AppInfoService {

    public static final String DATA_FILE = "appinfo.tsv";
    public static final String FILES_DIR = "files";

    public static void register(final StandInServer s) {
        s.route("/Tools/getAppInfo.ashx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = StandInServer.params(exchange);
                byte[] body = answer(s, params.get("pack"), params.get("tag"), params.get("vno"));
                StandInServer.reply(exchange, 200, "text/plain", body);
            }
        });
        s.route("/" + FILES_DIR + "/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveFile(s, exchange);
            }
        });
    }

    /** The URL under which the stand-in serves dataDir/files/name. */
    public static String fileUrl(StandInServer s, String name) {
        return s.baseUrl() + "/" + FILES_DIR + "/" + name;
    }

    private static byte[] answer(StandInServer s, String pack, String tag, String vno) throws IOException {
        File data = new File(s.getDataDir(), DATA_FILE);
        if (pack != null && data.isFile()) {
            List<String> lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] f = line.split("\t", -1);
                if (f.length < 3 || !f[0].equals(pack) || !f[1].equals(tag)) {
                    continue;
                }
                if (f.length == 3) {
                    return fileUrl(s, f[2]).getBytes("GBK");
                }
                int versionCode = Integer.parseInt(f[2]);
                int installed = vno == null || vno.isEmpty() ? 0 : Integer.parseInt(vno);
                if (versionCode <= installed) {
                    return "-1".getBytes(StandardCharsets.US_ASCII);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                field(out, f[0].getBytes("GBK"));
                field(out, f[2].getBytes("GBK"));
                field(out, f[3].getBytes(StandardCharsets.UTF_8));
                field(out, f[4].getBytes("GBK"));
                field(out, fileUrl(s, f[5]).getBytes("GBK"));
                field(out, f[6].getBytes(StandardCharsets.UTF_8));
                field(out, "0".getBytes("GBK"));
                field(out, new byte[0]);
                out.write('\n');
                return out.toByteArray();
            }
        }
        return "-2".getBytes(StandardCharsets.US_ASCII);
    }

    private static void field(ByteArrayOutputStream out, byte[] value) throws IOException {
        out.write(value);
        out.write('\t');
    }

    private static void serveFile(StandInServer s, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.indexOf("/" + FILES_DIR + "/") + FILES_DIR.length() + 2);
        File dir = new File(s.getDataDir(), FILES_DIR);
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("..") || !file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        long length = file.length();
        long from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Long.parseLong(range.substring(6, range.length() - 1));
        }
        if (from > 0 && from >= length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            StandInServer.reply(exchange, 416, "application/octet-stream", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length - from);
        OutputStream out = exchange.getResponseBody();
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(from);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
