// Stand-in for the school's REST server, which can't be had here: a small working server on
// localhost that keeps its data in memory, seeded from school-data.json, and answers the app's
// queries from it.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The school server under /api/: routes by method and path pattern to handlers that read and
 * change the in-memory collections.
 */
public class SchoolServer {
    /** The fields whose paths on this server (stored as /files/...) are answered as full URLs. */
    private static final Set<String> IMAGES = Set.of("avatar", "smallAvatar", "mediumAvatar", "largeAvatar",
            "icon", "url", "cover", "large", "middle", "ask_pics", "ans_pics");

    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** An error answered as {"error": {"code", "message"}} with an HTTP status. */
    public static class ApiError extends RuntimeException {
        final int status;
        final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static class Request {
        public final HttpExchange exchange;
        public final Matcher path;
        public final Map<String, String> query;

        Request(HttpExchange exchange, Matcher path) {
            this.exchange = exchange;
            this.path = path;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
        }

        public String query(String name) {
            return query.get(name);
        }

        /** The url-encoded form of the body. */
        public Map<String, String> form() throws IOException {
            try (InputStream in = exchange.getRequestBody()) {
                return parseForm(new String(readAll(in), StandardCharsets.UTF_8));
            }
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    private final HttpServer mServer;
    private final List<Route> mRoutes = new ArrayList<>();
    private final Gson mGson = new Gson();
    /** The collections, by name: each a list of JSON objects. */
    public final Map<String, JsonArray> data = new HashMap<>();
    /** Files that the app uploaded, by their path under /files/uploads/; the seed's are under stubs/data/files/. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** The users of the tokens that logins gave out. */
    public final Map<String, JsonObject> sessions = new java.util.concurrent.ConcurrentHashMap<>();

    public SchoolServer(int port) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/school-data.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                data.put(entry.getKey(), entry.getValue().getAsJsonArray());
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::dispatch);
        mServer.createContext("/files/", this::file);
        UserRoutes.register(this);
        QaRoutes.register(this);
        PointsRoutes.register(this);
        CourseRoutes.register(this);
        ClassifyRoutes.register(this);
        TestpaperRoutes.register(this);
        FaceRoutes.register(this);
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(port);
        server.mServer.start();
        return server;
    }

    /** The address the app's school.host setting takes. */
    public String url() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public void route(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, "/api/" + pattern, handler));
    }

    public JsonArray list(String collection) {
        return data.computeIfAbsent(collection, k -> new JsonArray());
    }

    /** The object of the collection whose field has the value, or a 404. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonElement element : list(collection)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        throw new ApiError(404, 404, collection + " " + value + " not found");
    }

    /** The part of the list that the request's offset and limit name. */
    public static JsonArray page(JsonArray list, Request request) {
        int offset = request.query("offset") == null ? 0 : Integer.parseInt(request.query("offset"));
        int limit = request.query("limit") == null ? list.size() : Integer.parseInt(request.query("limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** The user of the request's token, or a 401. */
    public JsonObject user(Request request) {
        String token = request.exchange.getRequestHeaders().getFirst("X-Auth-Token");
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new ApiError(401, 401, "unauthorized");
        }
        return user;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object body;
        try {
            body = null;
            boolean found = false;
            for (Route route : mRoutes) {
                Matcher matcher = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    body = route.handler.handle(new Request(exchange, matcher));
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new ApiError(404, 404, "no route for " + exchange.getRequestMethod() + " " + path);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject wrapper = new JsonObject();
            wrapper.add("error", error);
            body = wrapper;
        } catch (RuntimeException e) {
            status = 500;
            body = null;
            e.printStackTrace();
        }
        if (body instanceof JsonElement) {
            body = withFullUrls((JsonElement) body, false);
        }
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A copy of the answer whose image paths are full URLs on this server. */
    private JsonElement withFullUrls(JsonElement element, boolean image) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                copy.add(field.getKey(), withFullUrls(field.getValue(), IMAGES.contains(field.getKey())));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withFullUrls(item, image));
            }
            return copy;
        }
        boolean path = image && element.isJsonPrimitive() && element.getAsString().startsWith("/");
        return path ? new JsonPrimitive(url() + element.getAsString()) : element;
    }

    /** An uploaded file or a seed image. */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = uploads.get(path);
        if (file == null) {
            try (InputStream in = SchoolServer.class.getResourceAsStream(path)) {
                file = in == null ? null : readAll(in);
            }
        }
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                out.write(file);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
