/*
 * Stand-in for the courier backend (not a replacement): the real service stores parcels, opens locker
 * cells and takes payments; none of that is rebuilt here. This plain server answers the app's API
 * paths (net/ApiUrl) on 127.0.0.1 with {code, msg, body}, from an in-memory state seeded from
 * seed.json beside this file, so that one job's parcels are seen by the next; download/ beside it
 * holds the files it serves. Payments always stay unpaid and the station's prepaid-balance check never
 * passes; a receiver's balance covers a fee only from a wallet the seed holds.
 * Start: java -cp <classes>:gson.jar:zxing-core.jar server.StubServer [port] [seed.json]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Routes each request by its path to a handler registered by the Account, Cabinets, Deliveries,
 * Parcels and Collect classes, and wraps the handler's result, or the code and message of a thrown
 * Fail, in a {code, msg, body} JSON reply.
 */
public class StubServer {

    /** 一个接口的处理：返回 body（可为 null），出错抛 Fail */
    interface Handler {
        Object on(Req r);
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object body;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object body) {
            super(msg);
            this.code = code;
            this.body = body;
        }
    }

    /** 请求：查询串、表单与 multipart 文本字段合在 f 中，上传的文件在 file */
    static class Req {
        String path;
        final Map<String, String> f = new HashMap<>();
        byte[] file;
        JsonObject user;

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String need(String k, String what) {
            if (s(k).isEmpty()) throw new Fail(10001, what + "不能为空");
            return s(k);
        }

        int logis() {
            return i("logis_id");
        }
    }

    static final Gson GSON = new Gson();
    /** 全部状态（由 seed.json 载入，之后在内存中修改） */
    public final JsonObject db;
    final Map<String, Handler> routes = new HashMap<>();
    /** 上传的照片，按编号在 img/<id>.jpg 下提供 */
    final Map<String, byte[]> images = new HashMap<>();
    /** seed.json 所在的目录，download/ 下的文件从这里提供 */
    final Path files;
    /** 不需要登录会话的接口 */
    final Set<String> open = new HashSet<>(Arrays.asList("gaea/ocr_phone/version/check", "cabzoo/szoo2/user/login",
            "cabzoo/szoo2/user/check_logis_allow",
            "cabzoo/szoo2/user/modify_passwd"));
    /** 最近一次接口请求的方法和字段（供测试查看） */
    public volatile String lastMethod;
    public volatile Map<String, String> lastFields;
    /** 应用访问本服务所用的主机和端口（取自请求的 Host 头），照片地址以它开头 */
    private String host;
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        this(port, null);
    }

    public StubServer(int port, Path seed) throws IOException {
        db = loadSeed(seed);
        files = (seed != null ? seed.toAbsolutePath().getParent() : Paths.get("stubs/server").toAbsolutePath()).normalize();
        Account.routes(this);
        Cabinets.routes(this);
        Deliveries.routes(this);
        Parcels.routes(this);
        Collect.routes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 交给应用的照片地址：相对地址补成本服务上的完整地址 */
    String url(String img) {
        return img.isEmpty() || img.startsWith("http") ? img : "http://" + host + "/" + img;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/");
    }

    /** 载入种子数据；其中的 TODAY 换成今天的日期 */
    private static JsonObject loadSeed(Path seed) throws IOException {
        if (seed == null && Files.exists(Paths.get("stubs/server/seed.json"))) seed = Paths.get("stubs/server/seed.json");
        InputStream in = seed != null ? Files.newInputStream(seed) : StubServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("seed.json not found");
        try (InputStream i = in) {
            return JsonParser.parseString(new String(readAll(i), StandardCharsets.UTF_8).replace("TODAY", today())).getAsJsonObject();
        }
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] in = readAll(ex.getRequestBody());
        host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + port();
        if (path.startsWith("download/")) {
            // 升级包在其 upgrade_url 下载；其余为 seed.json 旁 download/ 中的文件（如面单照片）
            JsonObject v = db.getAsJsonObject("version");
            Path f = files.resolve(path).normalize();
            // The upgrade download is a short text naming the new version rather than a real
            // Android package, though it is still sent with the package content type.
            byte[] data = path.equals(str(v, "upgrade_url")) ? ("stand-in package " + str(v, "new_version_name")).getBytes(StandardCharsets.UTF_8)
                    : f.startsWith(files.resolve("download")) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
            send(ex, data == null ? 404 : 200, path.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive",
                    data == null ? new byte[0] : data);
            return;
        }
        if (path.startsWith("img/")) {
            byte[] img = images.get(path.replaceAll("img/(\\w+).*", "$1"));
            send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
            return;
        }
        if (path.endsWith("qrcode_request")) {
            // 支付页：支付不在此处完成，始终未支付
            send(ex, 200, "text/html; charset=utf-8", "<html><body><p>未支付</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out = new JsonObject();
        try {
            Req r = new Req();
            r.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), r.f);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(in, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else {
                parseForm(new String(in, StandardCharsets.UTF_8), r.f);
            }
            lastMethod = ex.getRequestMethod();
            lastFields = r.f;
            Handler h = routes.get(path);
            if (h == null) throw new Fail(10404, "未知接口: /" + path);
            if (!open.contains(path)) r.user = session(r);
            Object body = h.on(r);
            out.addProperty("code", 0);
            out.addProperty("msg", "ok");
            out.add("body", body == null ? null : GSON.toJsonTree(body));
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
            if (f.body != null) out.add("body", GSON.toJsonTree(f.body));
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** 通过 sid 找到登录的账号；OCR 上传走无公共参数的通道，没有 sid 时按 uid 或不认证 */
    private JsonObject session(Req r) {
        String sid = r.s("sid");
        if (sid.isEmpty()) {
            if (r.f.containsKey("ts")) throw new Fail(20012, "请先登录");
            return first("accounts", a -> str(a, "id").equals(r.s("uid")));
        }
        JsonObject a = first("accounts", x -> sid.equals(str(x, "sid")));
        if (a == null) throw new Fail(20012, "登录已失效，请重新登录");
        return a;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            f.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    /** 客户端用 addEncoded 发送，'+' 是原样的加号 */
    private static String dec(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] in, String boundary, Req r) {
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.file = data;
            else r.f.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- 状态与 JSON 小工具

    JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject first(String name, Predicate<JsonObject> p) {
        List<JsonObject> l = all(name, p);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject byId(String name, Object id) {
        return first(name, o -> str(o, "id").equals(String.valueOf(id)));
    }

    JsonObject need(String name, Object id, String what) {
        JsonObject o = byId(name, id);
        if (o == null) throw new Fail(10002, what + "不存在");
        return o;
    }

    int nextId() {
        int n = db.has("next_id") ? db.get("next_id").getAsInt() : 100000;
        db.addProperty("next_id", n + 1);
        return n;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : num(o, k) != 0);
    }

    /** 由键值对组成对象，值由 Gson 转换 */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }
}
