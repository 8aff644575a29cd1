package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend (not part of the app): a small in-memory replacement of the API
 * server behind https://api.app-service.example/, of the web pages behind
 * https://www.app-service.example/ and of the two WeChat sign-in calls (sns/oauth2/access_token,
 * sns/userinfo). JDK HttpServer + Gson, loopback only. Seed data comes from the JSON file named by
 * the system property "stub.seed" (default stubs/backend/seed.json); users are never seeded.
 *
 * Every API reply is HTTP 200 with {"status":int,"resmsg":String,"data":...}: status 0 ok, 106
 * when the uid/token (headers, else query) don't match a logged-in session, other values are
 * business errors whose resmsg the app shows. Money is int fen, times are epoch milliseconds.
 *
 * The endpoint groups live in UserApi, AdApi and ShopApi; the state in Store.
 */
public class ApiServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A business error: status (1 unless told) and the message the app shows. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** A reply sent as is instead of the envelope (web pages, files, WeChat JSON). */
    record Raw(int code, String type, byte[] body) {
        static Raw json(Object o) {
            return new Raw(200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Raw html(String s) {
            return new Raw(200, "text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: form fields from the query and the body, files from a multipart body. */
    static final class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String uid = "", token = "";
        Store.User user;
        String msg = "成功";

        /** A missing key reads as "". */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        int i(String key, String error) throws Fail {
            return (int) d(key, error);
        }

        double d(String key, String error) throws Fail {
            try {
                return Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                throw fail(error);
            }
        }
    }

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    private record Route(boolean auth, Handler handler) {
    }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;
    final Store store;

    private ApiServer(HttpServer server) throws IOException {
        this.server = server;
        String seedPath = System.getProperty("stub.seed", "stubs/backend/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        Store.Seed seed = GSON.fromJson(text.replace("{base}", base()), Store.Seed.class);
        store = new Store(seed, base());
        UserApi.register(this);
        AdApi.register(this);
        ShopApi.register(this);
    }

    /** Adds an endpoint; auth endpoints get r.user or answer 106. */
    void route(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) {
        HttpServer hs = null;
        try {
            hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ApiServer s = new ApiServer(hs);
            s.pool = Executors.newFixedThreadPool(4, job -> {
                Thread t = new Thread(job, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            hs.setExecutor(s.pool);
            hs.createContext("/", s::exchange);
            hs.start();
            return s;
        } catch (IOException | RuntimeException e) {
            if (hs != null) hs.stop(0);
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ — the value for api.base, web.base and wx.base. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Starts on the port in args[0] (default 8080) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend at " + s.base() + "  (-Dapi.base=" + s.base() + " -Dweb.base="
                + s.base() + " -Dwx.base=" + s.base() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- helpers for tests

    /** The newest SMS code sent to phone for type (1 register, 3 reset, 4 bind), or null. */
    public String lastSmsCode(String phone, int type) {
        synchronized (store) {
            String code = null;
            for (Store.Sms s : store.outbox) if (s.phone.equals(phone) && s.type == type) code = s.code;
            return code;
        }
    }

    /**
     * Registers phone with the md5 password (as the app sends it; an existing phone is reused)
     * and logs in: {uid, token}.
     */
    public String[] createUser(String phone, String md5pwd) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            if (u == null) u = UserApi.signUp(store, phone, md5pwd);
            return new String[]{String.valueOf(u.id), store.login(u)};
        }
    }

    /** Wallet balance of uid in fen (-1 for an unknown uid). */
    public int balance(String uid) {
        synchronized (store) {
            Store.User u = store.byUid(uid);
            return u == null ? -1 : u.money;
        }
    }

    /** Back-office top-up: balance += fen, money record type 4 (后台充值). */
    public void addMoney(String uid, int fen) {
        synchronized (store) {
            Store.User u = store.byUid(uid);
            u.money += fen;
            store.record(u, fen, 4);
        }
    }

    /** The user's profile as getProfile returns it, plus token, or null. */
    public JsonObject user(String uid) {
        synchronized (store) {
            Store.User u = store.byUid(uid);
            if (u == null) return null;
            JsonObject o = GSON.toJsonTree(store.profile(u)).getAsJsonObject();
            o.addProperty("token", u.token);
            return o;
        }
    }

    /** Back-office review of an ID verification in progress: authed 1 -> 2 (pass) or 0. */
    public void reviewAuth(String uid, boolean pass) {
        synchronized (store) {
            Store.User u = store.byUid(uid);
            if (u.authed == 1) u.authed = pass ? 2 : 0;
        }
    }

    /** Device dno plays up to count impressions of running ads; returns how many it played. */
    public int play(String dno, int count) {
        synchronized (store) {
            return AdApi.play(store, dno, count);
        }
    }

    /** Back office publishes app version code (versionupdate answers it). */
    public void publishVersion(int code) {
        synchronized (store) {
            store.seed.version.version_code = code;
        }
    }

    /** The newest unpaid WeChat/Alipay payment number of uid (orderNo or Recharge number), or null. */
    public String lastPendingPayment(String uid) {
        synchronized (store) {
            String no = null;
            for (Map.Entry<String, Store.Pending> e : store.pending.entrySet()) {
                if (String.valueOf(e.getValue().uid).equals(uid)) no = e.getKey();
            }
            return no;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = parse(ex);
            synchronized (store) {
                out = dispatch(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(500, "服务器内部错误", new JsonArray());
        }
        Raw raw = out instanceof Raw ? (Raw) out : Raw.json(out);
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(raw.code(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body());
        }
    }

    private Object dispatch(Req r) {
        if (r.path.startsWith("files/")) {
            byte[] b = store.files.get(r.path.substring(6));
            if (b == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return new Raw(200, r.path.endsWith(".png") ? "image/png" : "image/jpeg", b);
        }
        Route route = routes.get(r.path);
        if (route == null) return envelope(1, "接口不存在: /" + r.path, new JsonArray());
        try {
            if (route.auth()) {
                r.user = store.session(r.uid, r.token);
                if (r.user == null) throw new Fail(106, "登录已失效，请重新登录");
            }
            Object data = route.handler().handle(r);
            if (data instanceof Raw) return data;
            return envelope(0, r.msg, data == null ? new JsonObject() : GSON.toJsonTree(data));
        } catch (Fail f) {
            // [] so that the one caller reading data without the status (getWithdrawal) gets a list.
            return envelope(f.status, f.getMessage(), new JsonArray());
        }
    }

    private static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("resmsg", msg);
        o.add("data", data);
        return o;
    }

    /** The items of all that keep accepts, newest (last added) first. */
    static <T> List<T> newestFirst(Collection<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(0, t);
        return out;
    }

    /** An ordered JSON object from key, value pairs (null values are left out). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        // getPath() is decoded: "//" is collapsed, a trailing space (%20) dropped.
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").trim();
        r.path = path.startsWith("/") ? path.substring(1) : path;
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim(), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String uid = ex.getRequestHeaders().getFirst("uid");
        String token = ex.getRequestHeaders().getFirst("token");
        r.uid = uid == null || uid.isEmpty() ? r.p("uid") : uid;
        r.token = token == null || token.isEmpty() ? r.p("token") : token;
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    /** multipart/form-data: text parts become params, file parts go to files/fileNames. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1), file.group(1));
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
