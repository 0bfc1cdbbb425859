// Stand-in for the app's backend: a small local HTTP server answering the app's API with real state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves form posts, the one GET and the JSON post of the app's API under a route registry. Requests come in
 * absolute form through the JVM's http.proxyHost/http.proxyPort (the app's dev host) or in origin form; both
 * route by path. Answers are the app's envelope {message, code, state, success, results}.
 */
public final class BackendServer {

    /** Answers one call with the payload put in {@code results}, or throws {@link ApiException}. */
    public interface Route {
        Object handle(Call call);
    }

    /** A route's answer sent as the whole body, without the envelope (for an API with another envelope). */
    public record Reply(Object body) {
    }

    /** Each module registers its routes on a new server; another API adds its line here. */
    private static final List<java.util.function.Consumer<BackendServer>> MODULES = List.of(DramaApi::register, ComicApi::register);

    /** A business error: answered with HTTP 200 and {@code success:false}, like the app's backend does. */
    public static final class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, merged query and form fields, raw body and headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String body;
        private final Map<String, String> params;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final Store store = new Store(System.getProperty("backend.data", "stubs/backend/catalog.json"));

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        MODULES.forEach(m -> m.accept(this));
    }

    /** Starts a server on 127.0.0.1 at {@code port} (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Registers (or replaces) the route answering requests to {@code path}; answers the one it replaced. */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    // ---- test hooks: server-side state the app can't see or set ----

    /** The SMS code last issued to {@code phone}, or null. */
    public String smsCode(String phone) {
        synchronized (this) {
            return store.smsCodes.get(phone);
        }
    }

    /** The events received on event/track, in order. */
    public List<JsonObject> trackedEvents() {
        synchronized (this) {
            return List.copyOf(store.events);
        }
    }

    /** Marks a recharge order paid, by its encryptionId or termOrdId (nothing in the app pays one). */
    public void markOrderPaid(String orderId) {
        synchronized (this) {
            store.pay(orderId);
        }
    }

    /** Sets the recharged coin balance of the user holding {@code accessToken}. */
    public void setCoins(String accessToken, int coins) {
        synchronized (this) {
            Store.User user = store.tokens.get(accessToken);
            if (user == null) throw new IllegalArgumentException("unknown token " + accessToken);
            user.coinRecharge = coins;
        }
    }

    // ---- plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getProtocol();
        Route route = routes.get(exchange.getRequestURI().getPath());
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (route == null) {
            status = 404;
            envelope.put("message", "no such api");
            envelope.put("code", 404);
            envelope.put("state", "fail");
            envelope.put("success", false);
        } else {
            try {
                Object results;
                synchronized (this) {
                    results = route.handle(new Call(exchange, body));
                }
                if (results instanceof Reply reply) {
                    send(exchange, line + " -> 200", 200, reply.body());
                    return;
                }
                envelope.put("message", "success");
                envelope.put("code", 200);
                envelope.put("state", "ok");
                envelope.put("success", true);
                envelope.put("results", results);
            } catch (ApiException e) {
                envelope.put("message", e.getMessage());
                envelope.put("code", e.code);
                envelope.put("state", "fail");
                envelope.put("success", false);
            } catch (RuntimeException e) {
                status = 500;
                envelope.put("message", String.valueOf(e));
                envelope.put("code", 500);
                envelope.put("success", false);
                e.printStackTrace();
            }
        }
        send(exchange, line + " -> " + status + " code=" + envelope.get("code"), status, envelope);
    }

    private static void send(HttpExchange exchange, String log, int status, Object body) throws IOException {
        System.out.println("[backend] " + log);
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Starts the server on the port in args[0] (default 10000) and logs each request line. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 10000);
        System.out.println("[backend] listening on 127.0.0.1:" + server.port() + ", catalogue "
                + System.getProperty("backend.data", "stubs/backend/catalog.json"));
    }
}
