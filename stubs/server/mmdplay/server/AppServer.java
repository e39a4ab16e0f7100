// Stand-in for the app's server: a small in-memory HTTP server answering the app's Retrofit
// endpoints (model/services/*) and the Qiniu form upload, for tests and local runs.
package mmdplay.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts on a free loopback port. Every API path is a POST answered with {code, msg, success, data};
 * code 200 is success, other codes come from the state (1005/1006 session, 1007 unregistered
 * phone, 7004 balance too low, ...). Uploads go to "/" (Qiniu form upload) and are served back
 * from "/files/&lt;key&gt;".
 */
public final class AppServer {

    /** A route: reads the call, changes the store, returns the value for "data". */
    interface Route {
        Object handle(Call call);
    }

    /** A refused request; code and msg go to the client as they are. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    volatile Store store;

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = new Store(baseUrl());
        UserApi.register(this);
        SnsApi.register(this);
        TradeApi.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a fresh server (fresh seeded state) on 127.0.0.1 and a free port. */
    public static AppServer start() {
        try {
            AppServer server = new AppServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("server could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/" — the app's base URL and upload host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Drops every change since the start: the state is the seed's again (a fresh server for each test). */
    public void reset() {
        store = new Store(baseUrl());
    }

    /** The last SMS pin made for this phone (login or mobile change), or null. */
    public String lastPin(String phone) {
        synchronized (store) {
            Store.Pin pin = store.pins.get(phone);
            return pin == null ? null : pin.pin;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        AppServer server = start();
        System.out.println("App server stand-in listening on " + server.baseUrl());
        System.out.println("Point the app's base URL and upload host at it; Ctrl-C stops it.");
        Thread.currentThread().join();
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && "/".equals(path) && type != null && type.startsWith("multipart/form-data")) {
                upload(ex, type);
                return;
            }
            Route route = routes.get(path.startsWith("/") ? path.substring(1) : path);
            if (route == null || !"POST".equals(method)) {
                send(ex, 404, "application/json;charset=UTF-8", json(404, "no such endpoint: " + method + " " + path, null));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // Form fields (the services send passwords this way) are read like query parameters.
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            Call call = new Call(this, ex.getRequestHeaders(), query, body);
            String reply;
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(call);
                }
                reply = json(200, "成功", data);
            } catch (ApiError e) {
                reply = json(e.code, e.getMessage(), null);
            } catch (NumberFormatException | com.google.gson.JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                // Malformed values (a non-number where a number belongs, broken JSON) are the
                // client's fault.
                reply = json(1001, "参数错误: " + e.getMessage(), null);
            }
            send(ex, 200, "application/json;charset=UTF-8", reply);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    private static String json(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("success", code == 200);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    // ---- uploads (Qiniu form upload) ----

    private void serveFile(HttpExchange ex, String key) throws IOException {
        Store.StoredFile file;
        synchronized (store) {
            file = store.files.get(URLDecoder.decode(key, "UTF-8"));
        }
        if (file == null) {
            send(ex, 404, "application/json", "{\"error\":\"file not found\"}");
        } else {
            send(ex, 200, file.mimeType, file.bytes);
        }
    }

    /** multipart/form-data with fields token, key (optional) and file; answers {"key","hash"}. */
    private void upload(HttpExchange ex, String contentType) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        Map<String, Part> parts = Part.parse(readAll(ex.getRequestBody()), contentType);
        Part token = parts.get("token");
        Part file = parts.get("file");
        String error;
        synchronized (store) {
            error = token == null ? "token not specified" : store.checkUploadToken(token.text());
        }
        if (error != null) {
            send(ex, 401, "application/json", "{\"error\":\"" + error + "\"}");
            return;
        }
        if (file == null) {
            send(ex, 400, "application/json", "{\"error\":\"file not specified\"}");
            return;
        }
        String hash = Store.etag(file.data);
        String key = parts.containsKey("key") ? parts.get("key").text() : hash;
        synchronized (store) {
            store.files.put(key, new Store.StoredFile(file.data, file.type != null ? file.type : "application/octet-stream"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        send(ex, 200, "application/json", GSON.toJson(o));
    }

    /** One part of a multipart body. */
    static final class Part {
        byte[] data;
        String type;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        static Map<String, Part> parse(byte[] body, String contentType) {
            Map<String, Part> parts = new HashMap<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) return parts;
            String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                int dataStart = headerEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
                part.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                String name = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        int n = line.indexOf("name=\"");
                        if (n >= 0) name = line.substring(n + 6, line.indexOf('"', n + 6));
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                if (name != null) parts.put(name, part);
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    // ---- one request ----

    /** The parsed request a route sees: query parameters, JSON body, the caller's session. */
    static final class Call {
        final AppServer server;
        final Store store;
        final String token;
        final com.sun.net.httpserver.Headers headers;
        final Map<String, String> query;
        private final byte[] rawBody;
        private JsonObject body;

        Call(AppServer server, com.sun.net.httpserver.Headers headers, Map<String, String> query, byte[] rawBody) {
            this.server = server;
            this.store = server.store;
            this.headers = headers;
            this.token = headers.getFirst("token");
            this.query = query;
            this.rawBody = rawBody;
        }

        String str(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) throw new ApiError(1001, "缺少参数 " + name);
            return v;
        }

        String optStr(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int integer(String name) {
            return (int) Double.parseDouble(str(name));
        }

        double num(String name) {
            return Double.parseDouble(str(name));
        }

        JsonObject body() {
            if (body == null) {
                String text = new String(rawBody, StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        /** Body field as int, or dflt when absent/null. */
        int bodyInt(String name, int dflt) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? dflt : (int) e.getAsDouble();
        }

        Integer bodyInteger(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : (int) e.getAsDouble();
        }

        double bodyNum(String name, double dflt) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? dflt : e.getAsDouble();
        }

        Long bodyLong(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsLong();
        }

        String bodyStr(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /**
         * Body field naming uploaded files: each upload key of the comma-separated list becomes
         * the address the file is served at; addresses stay as they are.
         */
        String bodyUrl(String name) {
            String v = bodyStr(name);
            if (v == null || v.isEmpty()) return v;
            StringBuilder out = new StringBuilder();
            for (String s : v.split(",")) {
                if (out.length() > 0) out.append(',');
                out.append(s.isEmpty() || s.contains("://") ? s : store.baseUrl + "files/" + s);
            }
            return out.toString();
        }

        /** The logged-in caller; 1005 for a missing or unknown token, 1006 for an expired one. */
        Store.User user() {
            return store.sessionUser(token);
        }

        /** Null for a request without a token (a guest); else as user(), 1005/1006 included. */
        Store.User userOrGuest() {
            return token == null || token.isEmpty() ? null : user();
        }

        /** The caller when a valid token came, else null (for answers that also serve guests). */
        Store.User viewer() {
            try {
                return token == null || token.isEmpty() ? null : store.sessionUser(token);
            } catch (ApiError e) {
                return null;
            }
        }

        /** One page of a list: after the item whose id is lastId when given and present, else by pageNo (from 1). */
        <T extends Store.Entity> List<T> page(List<T> all, int pageNo, int pageSize, int lastId) {
            if (pageSize <= 0) pageSize = 10;
            int from = -1;
            if (lastId > 0) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).id == lastId) {
                        from = i + 1;
                        break;
                    }
                }
            }
            if (from < 0) from = Math.max(0, pageNo - 1) * pageSize;
            return slice(all, from, pageSize);
        }

        /** Up to count items of the list from index from (fewer, or none, past its end). */
        static <T> List<T> slice(List<T> all, int from, int count) {
            return new java.util.ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())));
        }

        /** Paging read from the usual body fields pageNo, pageSize, lastId. */
        <T extends Store.Entity> List<T> page(List<T> all) {
            return page(all, bodyInt("pageNo", 1), bodyInt("pageSize", 10), bodyInt("lastId", 0));
        }
    }
}
