// Stand-in for the company's server of the courier app: it keeps everything in memory,
// seeded from seed.json, and answers the app's 51express/... requests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CourierServer {
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();
    private static final String FILES = "/51express/files/";

    public final JsonObject data;
    private final File folder;
    private final HttpServer server;

    private CourierServer(int port, File seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed.toPath(), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        folder = seed.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CourierServer start(int port, File seed) throws IOException {
        return new CourierServer(port, seed);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/stubserver/seed.json");
        System.out.println(start(port, seed).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FILES)) {
                sendFile(ex, path.substring(FILES.length()));
                return;
            }
            Map<String, String> p = params(ex);
            String files = "http://" + ex.getRequestHeaders().getFirst("Host") + FILES;
            JsonObject reply;
            synchronized (data) {
                reply = switch (path) {
                    case "/51express/Courier/login.do" -> login(p);
                    case "/51express/Courier/changeTel.do" -> changeTel(p);
                    case "/51express/Courier/changePassword.do" -> changePassword(p);
                    case "/51express/Inquirykd/AdminInquirykdgs.do" -> companies(p, files);
                    case "/51express/Express/addExpress.do" -> addExpress(p);
                    case "/51express/Express/findExpress.do" -> findExpress(p, files);
                    case "/51express/Merchant/MerchantfindById.do" -> merchant(p);
                    case "/51express/updateVersions/update.do" -> version(files);
                    default -> null;
                };
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject c = find("couriers", "ctel", p.get("ctel"));
        if (c == null || !str(c, "cpassword").equals(p.get("cpassword"))) {
            return obj("state", 0, "msg", "账号或密码错误");
        }
        return obj("state", 1, "msg", "登录成功", "courier", c.deepCopy());
    }

    private JsonObject changeTel(Map<String, String> p) {
        JsonObject c = find("couriers", "cid", p.get("cid"));
        JsonObject owner = find("couriers", "ctel", p.get("ctel"));
        if (c == null || (owner != null && owner != c)) {
            return obj("state", 0, "msg", c == null ? "账号不存在" : "该手机号已被使用");
        }
        c.addProperty("ctel", p.get("ctel"));
        return obj("state", 1, "msg", "修改成功");
    }

    private JsonObject changePassword(Map<String, String> p) {
        JsonObject c = find("couriers", "cid", p.get("cid"));
        if (c == null) {
            return obj("state", 0, "msg", "账号不存在");
        }
        c.addProperty("cpassword", p.get("cpassword"));
        return obj("state", 1, "msg", "修改成功");
    }

    private JsonObject companies(Map<String, String> p, String files) {
        String number = p.getOrDefault("LogisticCode", "");
        JsonArray shippers = new JsonArray();
        for (JsonObject c : list("companies")) {
            if (number.matches(str(c, "pattern"))) {
                shippers.add(obj("ShipperCode", str(c, "code"), "ShipperName", str(c, "name"),
                        "ImgUrl", files + str(c, "logo")));
            }
        }
        return obj("kdgsBean", obj("LogisticCode", number, "Shippers", shippers));
    }

    private JsonObject addExpress(Map<String, String> p) {
        JsonObject m = find("merchants", "mid", p.get("mid"));
        if (m == null) {
            return obj("state", 0, "msg", "商家不存在");
        }
        JsonObject c = find("couriers", "cid", p.get("cid"));
        JsonObject beans = JsonParser.parseString(p.get("listdata")).getAsJsonObject();
        int stored = 0;
        for (JsonElement e : beans.getAsJsonArray("Expresslist")) {
            JsonObject b = e.getAsJsonObject();
            if (find("parcels", "enumo", str(b, "enumo")) == null) {
                data.getAsJsonArray("parcels").add(obj("enumo", str(b, "enumo"),
                        "ecompany", str(b, "ecompany"), "ename", str(b, "ename"),
                        "eatel", str(b, "eatel"), "eimg", str(b, "eimg"),
                        "cid", c == null ? p.get("cid") : c.get("cid"), "mid", m.get("mid"),
                        "eflag", 1, "time", LocalDateTime.now().format(TIME)));
                stored++;
            }
        }
        return stored > 0 ? obj("state", 1, "msg", "成功提交" + stored + "件")
                : obj("state", 2, "msg", "快递单号已存在");
    }

    private JsonObject findExpress(Map<String, String> p, String files) {
        JsonArray found = new JsonArray();
        list("parcels").stream()
                .filter(o -> str(o, "cid").equals(p.get("cid")))
                .filter(o -> str(o, "eflag").equals(p.get("eflag")))
                .sorted((a, b) -> str(b, "time").compareTo(str(a, "time")))
                .forEach(o -> found.add(listed(o, files)));
        return obj("Expresslist", found);
    }

    /**
     * A parcel as findExpress lists it: with its merchant, its time as a Date bean, and a seeded
     * logo's file name as its URL.
     */
    private JsonObject listed(JsonObject o, String files) {
        String img = str(o, "eimg");
        JsonObject m = find("merchants", "mid", str(o, "mid"));
        LocalDateTime t = LocalDateTime.parse(str(o, "time"), TIME);
        JsonObject time = obj("year", t.getYear() - 1900, "month", t.getMonthValue() - 1,
                "date", t.getDayOfMonth(), "hours", t.getHour(), "minutes", t.getMinute(),
                "seconds", t.getSecond());
        return obj("ename", str(o, "ename"), "enumo", str(o, "enumo"), "eatel", str(o, "eatel"),
                "eimg", img.contains("://") ? img : files + img, "mname", str(m, "mname"),
                "mtel", str(m, "mtel"), "maddress", str(m, "maddress"), "estrtime", time);
    }

    private JsonObject merchant(Map<String, String> p) {
        JsonObject m = find("merchants", "mid", p.get("mid"));
        return m == null ? new JsonObject() : obj("merchant", m.deepCopy());
    }

    private JsonObject version(String files) {
        JsonObject v = data.getAsJsonObject("version");
        return obj("versioncode", v.get("versioncode"), "updateinfo", v.get("updateinfo"),
                "url", files + str(v, "file"));
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File f = new File(folder, name);
        if (name.contains("/") || name.contains("\\") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
        }
    }

    private List<JsonObject> list(String array) {
        return data.getAsJsonArray(array).asList().stream()
                .map(JsonElement::getAsJsonObject).toList();
    }

    /** The first object in the named array whose field, read as text, equals value. */
    private JsonObject find(String array, String field, String value) {
        return list(array).stream()
                .filter(o -> str(o, field).equals(value)).findFirst().orElse(null);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A JSON object from alternating keys and values. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement e ? e : GSON.toJsonTree(v));
        }
        return o;
    }

    /** Query string and form body parameters alike, decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> map = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
