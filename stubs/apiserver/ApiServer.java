// Stand-in for the app's shop API server (can't be had here): answers every endpoint that
// com.zallerix.haoke.api.ApiUrl names, on the JDK's HTTP server at 127.0.0.1, from state kept in
// memory (Store, seeded from /apiserver/seed.json). Replies are the bare JSON payload; refused
// input answers 402 {"msg"}, a missing or unknown token 401. It also serves the images it hands
// out (solid-colour PNGs, and their "_low" forms), uploaded files, banner pages and the update file.
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zallerix.haoke.api.ApiUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ApiServer {
    /** Where the running server leaves its test helper, so that a copy of this class in another class loader reaches it. */
    private static final String HANDLE = "apiserver.handle";
    private static final Object LOCK = new Object();
    private static final Map<String, Route> routes = new HashMap<>();
    private static HttpServer server;
    private static Store store;
    private static Function<Object[], Object> handle;
    private static String basePath;

    interface Handler {
        Object on(Req q);
    }

    private static final class Route {
        final String method;
        final boolean auth;
        final Handler handler;

        Route(String method, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A refused request: its status and message go back as {"msg", "error_code", "request_url"}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(402, msg);
    }

    static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** One request: its parameters (query and body), uploaded files, caller and the state. */
    static final class Req {
        final Store st;
        final String base;
        final String remote;
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        JsonObject user;

        Req(Store st, String base, String remote) {
            this.st = st;
            this.base = base;
            this.remote = remote;
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        double d(String k) {
            if (!has(k)) return 0;
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw fail("参数错误");
            }
        }

        int i(String k) {
            return (int) d(k);
        }

        JsonObject me() {
            if (user == null) throw new ApiError(401, "请先登录");
            return user;
        }

        int uid() {
            return Store.i(me(), "id");
        }

        /** An image name from the seed as a URL this server serves; URLs pass as they are. */
        String img(String name) {
            return name.isEmpty() || name.contains("://") ? name : base + "img/" + name + ".png";
        }

        /** One page of a list, from page (1-based) and size. */
        <T> List<T> page(List<T> all) {
            int size = has("size") ? Math.max(1, i("size")) : 10;
            int from = (Math.max(1, i("page")) - 1) * size;
            return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        }
    }

    static void get(String url, boolean auth, Handler h) {
        routes.put(URI.create(url).getPath(), new Route("GET", auth, h));
    }

    static void post(String url, boolean auth, Handler h) {
        routes.put(URI.create(url).getPath(), new Route("POST", auth, h));
    }

    static void put(String url, boolean auth, Handler h) {
        routes.put(URI.create(url).getPath(), new Route("PUT", auth, h));
    }

    static void delete(String url, boolean auth, Handler h) {
        routes.put(URI.create(url).getPath(), new Route("DELETE", auth, h));
    }

    // ---- start and stop ----

    /** Starts on 127.0.0.1:port; nothing happens when it runs already, here or in another instance on that port. */
    public static void start(int port) {
        synchronized (LOCK) {
            if (server != null) return;
            HttpServer srv;
            try {
                srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                System.out.println("[apiserver] port " + port + " is taken: taken as already running");
                return;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            store = new Store();
            if (routes.isEmpty()) {
                String config = URI.create(ApiUrl.getconfig).getPath();
                basePath = config.substring(0, config.length() - "config".length());
                UserApi.routes();
                ShopApi.routes();
                PayApi.routes();
            }
            srv.createContext("/", ApiServer::exchange);
            srv.start();
            server = srv;
            handle = ApiServer::helper;
            System.getProperties().put(HANDLE, handle);
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server == null) return;
            server.stop(0);
            server = null;
            store = null;
            System.getProperties().remove(HANDLE, handle);
        }
    }

    /** Runs the server on the port of haoke.api.url (default http://127.0.0.1:8765/). */
    public static void main(String[] args) {
        int port = URI.create(ApiUrl.getconfig).getPort();
        start(port < 0 ? 80 : port);
        System.out.println("[apiserver] listening on " + ApiUrl.getconfig.replaceAll("config$", ""));
    }

    // ---- test helpers: they reach the running server even from another class loader ----

    /** The last SMS code "sent" to this phone (any module), or null. */
    public static String lastSmsCode(String mobile) {
        return (String) call("lastSmsCode", mobile);
    }

    /** Makes the SMS codes sent to this phone so far expired. */
    public static void expireSmsCodes(String mobile) {
        call("expireSmsCodes", mobile);
    }

    /** A fresh login token of a registered user, as the login endpoint would issue it. */
    public static String tokenFor(String mobile) {
        return (String) call("tokenFor", mobile);
    }

    /** The payment gateway's notice that an order (bill, card recharge or phone top-up) was paid. */
    public static void paid(int orderId) {
        call("paid", orderId);
    }

    /** A merchant's request to take money off a user's member card at a shop; returns the message id. */
    public static int addCardChange(String mobile, int mallId, double money) {
        return (Integer) call("addCardChange", mobile, mallId, money);
    }

    /** The update the config endpoint offers. */
    public static void setAppVersion(String version, boolean force) {
        call("setAppVersion", version, force);
    }

    @SuppressWarnings("unchecked")
    private static Object call(Object... args) {
        Function<Object[], Object> f = (Function<Object[], Object>) System.getProperties().get(HANDLE);
        if (f == null) throw new IllegalStateException("the API stand-in is not running");
        return f.apply(args);
    }

    private static Object helper(Object[] a) {
        synchronized (LOCK) {
            Store st = store;
            String mobile = String.valueOf(a[1]);
            switch ((String) a[0]) {
                case "lastSmsCode":
                    return st.lastSms.get(mobile);
                case "expireSmsCodes":
                    st.smsCodes.forEach((k, v) -> {
                        if (k.startsWith(mobile + "|")) v[1] = 0L;
                    });
                    return null;
                case "tokenFor":
                    return st.issueToken(st.byMobile(mobile));
                case "paid":
                    PayApi.paid(st, (Integer) a[1]);
                    return null;
                case "addCardChange":
                    return PayApi.cardChange(st, st.byMobile(mobile), (Integer) a[2], (Double) a[3]);
                case "setAppVersion":
                    st.config.addProperty("update_version", mobile);
                    st.config.addProperty("force_update", (Boolean) a[2]);
                    return null;
                default:
                    throw new IllegalArgumentException(String.valueOf(a[0]));
            }
        }
    }

    // ---- HTTP ----

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            synchronized (LOCK) {
                if (store == null) throw new ApiError(503, "服务已停止");
                Req q = new Req(store, "http://" + host + basePath, ex.getRemoteAddress().getAddress().getHostAddress());
                if (path.startsWith(basePath) && serveFile(ex, path.substring(basePath.length()))) return;
                Route r = routes.get(path);
                if (r == null) throw new ApiError(404, "接口不存在");
                if (!r.method.equals(ex.getRequestMethod())) throw new ApiError(405, "请求方式错误");
                params(ex, body, q);
                String token = ex.getRequestHeaders().getFirst("token");
                if (token == null || token.isEmpty()) token = q.s("token");
                Integer uid = store.tokens.get(token);
                q.user = uid == null ? null : store.byId("users", uid);
                if (r.auth) q.me();
                Object reply = r.handler.on(q);
                send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(Store.json(reply)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            error(ex, e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, "服务器错误");
        }
    }

    private static void error(HttpExchange ex, int status, String msg) throws IOException {
        JsonObject o = Store.o("msg", msg, "error_code", status * 100, "request_url", ex.getRequestURI().toString());
        send(ex, status, "application/json; charset=utf-8", Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Query string, and a url-encoded or multipart body, whatever the method. */
    private static void params(HttpExchange ex, byte[] body, Req q) {
        form(ex.getRequestURI().getRawQuery(), q);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) multipart(body, m.group(1), q);
        else if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), q);
    }

    private static void form(String raw, Req q) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Req q) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = pos + delim.length() + 2;
            int end = s.indexOf("\r\n" + delim, start);
            int headEnd = s.indexOf("\r\n\r\n", start);
            if (end < 0 || headEnd < 0 || headEnd > end) break;
            String head = new String(s.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null && file == null) q.p.put(name, new String(data, StandardCharsets.UTF_8));
            else if (name != null) q.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(file, data));
            pos = end + 2;
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("(?i)\\b" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- files it serves ----

    private static boolean serveFile(HttpExchange ex, String rest) throws IOException {
        if (!ex.getRequestMethod().equals("GET")) return false;
        boolean low = rest.endsWith("_low");
        String name = low ? rest.substring(0, rest.length() - 4) : rest;
        if (name.startsWith("img/") && name.endsWith(".png")) {
            int side = low ? 40 : 160;
            send(ex, 200, "image/png", png(side, side, name.hashCode()));
        } else if (name.startsWith("files/") && store.files.containsKey(name.substring(6))) {
            String f = name.substring(6);
            send(ex, 200, f.endsWith(".png") ? "image/png" : "image/jpeg", store.files.get(f));
        } else if (name.startsWith("page/")) {
            JsonObject banner = store.byId("banners", parseInt(name.substring(5)));
            if (banner == null || banner.has("mall_id")) throw new ApiError(404, "页面不存在");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.s(banner, "title")
                    + "</title></head><body><h1>" + Store.s(banner, "title") + "</h1><p>" + Store.s(banner, "text") + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("download/haoke-" + Store.s(store.config, "update_version") + ".apk")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("stand-in update package " + Store.s(store.config, "update_version")).getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A PNG of one solid colour, picked from the seed. */
    static byte[] png(int w, int h, int seed) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (96 + (seed >> 16 & 0x7f));
                raw[k++] = (byte) (96 + (seed >> 8 & 0x7f));
                raw[k++] = (byte) (96 + (seed & 0x7f));
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
