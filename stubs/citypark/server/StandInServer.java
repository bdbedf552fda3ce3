// Shared part of the two stand-ins, ParkingApiServer (for the parking API) and WeatherServer (for the weather API),
// servers which cannot be had here: a JDK HttpServer on 127.0.0.1, the fields of a request (query string and
// form-encoded body), JSON answers with Gson, and the data files beside these classes, read from the class path
// (/citypark/server/). "@SERVER@/" in an answer is the server's own root, http://127.0.0.1:PORT/.
package citypark.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

abstract class StandInServer {
    static final Gson GSON = new Gson();
    private HttpServer server;

    /** Starts on an ephemeral port and returns it. */
    public int start() throws IOException {
        return start(0);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Answers one request; path is the URL path, fields the query and form fields. Runs one request at a time. */
    abstract void answer(HttpExchange ex, String path, Map<String, String> fields) throws IOException;

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> fields = new HashMap<>();
            decode(ex.getRequestURI().getRawQuery(), fields);
            try (InputStream in = ex.getRequestBody()) {
                decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), fields);
            }
            synchronized (this) {
                answer(ex, ex.getRequestURI().getPath(), fields);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void decode(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Sends json as the body (status alone when json is null). */
    void sendJson(HttpExchange ex, int status, Object json) throws IOException {
        byte[] body = json == null ? null : GSON.toJson(json).replace("@SERVER@/", root()).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=utf-8", body);
    }

    void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A data file beside these classes, or null when there is none. */
    static InputStream resource(String name) {
        return StandInServer.class.getResourceAsStream("/citypark/server/" + name);
    }

    static <T> T data(String name, Type type) {
        try (InputStream in = resource(name)) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
