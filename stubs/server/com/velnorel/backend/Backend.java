// Stand-in for the app's backend (every URL the app calls): one small HTTP server on 127.0.0.1 that keeps its data
// in memory, loaded from the seed file stubs/server/seed.json, and answers each call from that store and what
// earlier calls changed. Each area's endpoints are registered by its own *Api class.
package com.velnorel.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {

    /** The system property the app reads for the server that hands out the regions. */
    public static final String BASE_URL_PROPERTY = "lemon.base_url";

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String url;
    /** The store: the seed's collections by name, changed by the calls. */
    static JsonObject store;
    /** Signed-in sessions: session id to user id. */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The query strings of the requests served since the last reset, for the tests to look into. */
    public static final List<String> queries = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Backend() {
    }

    /** Starts the server once per process, points the app's setting at it and loads the seed. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            AccountApi.register();
            LabelsApi.register();
            MeApi.register();
            GroupsApi.register();
            AffairsApi.register();
            HomeApi.register();
            ClassHomeApi.register();
            ClockInApi.register();
            DynamicsApi.register();
            SignApi.register();
            MediaApi.register();
        }
        System.setProperty(BASE_URL_PROPERTY, url);
        reset();
        return url;
    }

    /** Reloads the seed data, dropping what earlier calls changed. */
    public static synchronized void reset() throws IOException {
        String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        store = new JsonParser().parse(seed.replace("${server}", url)).getAsJsonObject();
        GroupsApi.seed();
        ClockInApi.seed();
        sessions.clear();
        queries.clear();
        ChatApi.registerImUsers();
    }

    public static String url() {
        return url;
    }

    public static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of a path, or null. */
    static Handler handler(String path) {
        return routes.get(path);
    }

    /** A collection of the store, e.g. "users". */
    public static JsonArray list(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** The first object of a collection whose field has the value, or null. */
    public static JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** {"status":"SUCCESS","result":result}, the envelope of the ResponseBase beans. */
    public static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("result", GSON.toJsonTree(result));
        return o;
    }

    /** {"status":"FAIL","errorMessage":message}. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "FAIL");
        o.addProperty("errorMessage", message);
        return o;
    }

    /** {"sign":true,"msg":"","data":data}, the envelope of the sign/msg beans. */
    public static JsonObject signed(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("sign", true);
        o.addProperty("msg", "");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** {"sign":true,name:value}, the phone/* beans that carry their list under its own name. */
    public static JsonObject signed(String name, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("sign", true);
        o.add(name, GSON.toJsonTree(value));
        return o;
    }

    /** The ids of a comma-separated list (none for null). */
    public static JsonArray split(String ids) {
        JsonArray rows = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.isEmpty()) {
                rows.add(id);
            }
        }
        return rows;
    }

    /** The page (from 1) of the rows. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** {"sign":false,"msg":message}. */
    public static JsonObject refused(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("sign", false);
        o.addProperty("msg", message);
        return o;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        // A doubled slash ("//dfs/...") is read as an authority by java.net.URI: it is part of the path.
        java.net.URI uri = exchange.getRequestURI();
        queries.add(String.valueOf(uri.getRawQuery()));
        String path = ((uri.getScheme() == null && uri.getAuthority() != null ? uri.getAuthority() : "") + uri.getPath())
                .replaceFirst("^/+", "");
        Handler handler = routes.get(path);
        byte[] body;
        int code = 200;
        if (handler == null) {
            code = 404;
            body = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                Object result;
                synchronized (Backend.class) {
                    result = handler.handle(new Req(exchange, path));
                }
                body = result instanceof byte[] ? (byte[]) result
                        : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        boolean page = body.length > 0 && body[0] == '<';
        exchange.getResponseHeaders().add("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters (query string, form or multipart body), files and session. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        private final String sessionId;

        Req(HttpExchange exchange, String path) throws IOException {
            this.path = path;
            parseQuery(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0 && type.contains("json")) {
                params.put("body", new String(body, StandardCharsets.UTF_8));
            }
            String session = exchange.getRequestHeaders().getFirst("sessionId");
            this.sessionId = session != null ? session : params.get("sessionId");
        }

        public String param(String name) {
            return params.get(name);
        }

        public String sessionId() {
            return sessionId;
        }

        /** The signed-in user of this request's session, or the user named by userId, or null. */
        public JsonObject user() {
            String id = sessionId == null ? null : sessions.get(sessionId);
            if (id == null) {
                id = params.get("userId");
            }
            return id == null ? null : find("users", "id", id);
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = between(head, "name=\"", "\"");
                String fileName = between(head, "filename=\"", "\"");
                if (fileName != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String s, String start, String end) {
            int i = s.indexOf(start);
            if (i < 0) {
                return null;
            }
            int j = s.indexOf(end, i + start.length());
            return j < 0 ? null : s.substring(i + start.length(), j);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
