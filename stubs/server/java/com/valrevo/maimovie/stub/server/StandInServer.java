package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maimovie backend: one HTTP server on 127.0.0.1 serving the default API base (/api/),
 * the finder (/finder/), module (/module/) and predictor (/predictor/) bases, web pages (/web/) and
 * placeholder images (/img/). Every API call is a POST with a JSON body and answers JSON.
 * Data files come from stubs/server/data (system property {@code standin.data} overrides the directory).
 */
public final class StandInServer {
    public static final int DEFAULT_PORT = 8787;

    private final HttpServer server;
    private final ExecutorService executor;
    final Catalog catalog;
    final MemberStore store = new MemberStore();
    private final ApiRoutes api;
    private final FinderRoutes finder;
    private final Pages pages;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        catalog = new Catalog(dataDir(), base);
        HomeFeed feed = new HomeFeed(catalog, store);
        api = new ApiRoutes(catalog, store, feed);
        finder = new FinderRoutes(catalog, store);
        pages = new Pages(catalog);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port (0 picks a free one). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port + ": " + e.getMessage(), e);
        }
    }

    public static StandInServer start() {
        return start(Integer.getInteger("standin.port", DEFAULT_PORT));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return catalog.base;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = start(port);
        System.out.println("stand-in server listening on " + s.getBaseUrl() + " (data: " + dataDir() + ")");
    }

    static Path dataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        for (String c : new String[]{"stubs/server/data", "data", "../data", "../../stubs/server/data"}) {
            Path p = Paths.get(c);
            if (Files.isRegularFile(p.resolve("catalog.json"))) return p;
        }
        return Paths.get("stubs/server/data");
    }

    // ---------------------------------------------------------------- request plumbing

    /** One API call: path below its base, parsed body and the caller's token, if any. */
    final class Req {
        final String path;
        final JsonObject body;
        private final String rawToken;

        Req(String path, JsonObject body, String rawToken) {
            this.path = path;
            this.body = body;
            this.rawToken = rawToken;
        }

        /** The member of a valid token, or null (no token, malformed or expired). */
        MemberStore.Member member() {
            if (rawToken == null || rawToken.isEmpty()) return null;
            try {
                return store.member(Token.parse(rawToken));
            } catch (J.HttpError e) {
                return null;
            }
        }

        /** The member of the call; HTTP 401 without a valid token. */
        MemberStore.Member need() {
            if (rawToken == null || rawToken.isEmpty()) throw new J.HttpError(401, "sign-in required: no app token");
            return store.member(Token.parse(rawToken));
        }

        Token token() {
            return Token.parse(rawToken);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/img/")) {
                requireMethod(method, "GET");
                String image = URLDecoder.decode(path.substring(5), StandardCharsets.UTF_8);
                send(ex, 200, "image/png", Pages.png(image, catalog.imageWord(image)));
                return;
            }
            if (path.startsWith("/web/") || path.equals("/web")) {
                requireMethod(method, "GET");
                Pages.Page p = pages.page(URLDecoder.decode(path.length() > 5 ? path.substring(5) : "", StandardCharsets.UTF_8), ex.getRequestURI().getRawQuery());
                send(ex, p.status, "text/html; charset=utf-8", p.html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] bases = {"/api/", "/finder/", "/module/", "/predictor/"};
            for (String b : bases) {
                if (!path.startsWith(b)) continue;
                requireMethod(method, "POST");
                JsonObject body = readBody(ex);
                String token = ex.getRequestHeaders().getFirst("x-app-token");
                if ((token == null || token.isEmpty()) && body.has("token") && body.get("token").isJsonPrimitive()) token = body.get("token").getAsString();
                Req req = new Req(path.substring(b.length()), body, token);
                JsonObject answer = b.equals("/api/") ? api.handle(req) : finder.handle(b.substring(1, b.length() - 1), req);
                sendJson(ex, 200, answer);
                return;
            }
            throw new J.HttpError(404, "no such endpoint: " + path);
        } catch (J.HttpError e) {
            sendJson(ex, e.status, J.obj("result", false, "message", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, J.obj("result", false, "message", "internal error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void requireMethod(String method, String expected) {
        if (!expected.equalsIgnoreCase(method)) throw new J.HttpError(405, "use " + expected);
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw J.bad("request body must be a JSON object");
            return e.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw J.bad("request body is not valid JSON");
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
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
}
