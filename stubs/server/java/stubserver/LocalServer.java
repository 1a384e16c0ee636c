/*
 * Stand-in for the app's servers (the addresses that App's native methods return): one small HTTP
 * server on this machine, serving the files kept in stubs/server/data. It is started by the tests and
 * by the README's start command, and it points the settings that the native-lib stand-in returns
 * (system properties app.jni.*) at itself.
 *
 *   GET  /<path>     the file stubs/server/data/<path> (caller-screen GIF list, GIFs, thumbnails,
 *                    the pincode database, the privacy page); in .json files, ${base} stands for
 *                    this server's address
 *   POST /moreapps   the "more apps" list of data/moreapps.json, without the app whose package the
 *                    form field "packagename" names
 *   GET  /IreffWeb/android?circle=<circle>&service=<operator>   the recharge-plan host: a JSON array
 *                    of the plans in data/plans.json for that circle and operator ([] when none)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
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

public class LocalServer {
    private static LocalServer running;

    public final HttpServer server;
    public final Path data;
    public final String baseUrl;

    private LocalServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/moreapps", this::moreApps);
        server.createContext("/IreffWeb/android", this::plans);
        server.createContext("/", this::file);
        server.start();
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/";
    }

    /** Starts the server once per JVM and points the app's settings at it. */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer(Paths.get(System.getProperty("basedir", "."), "stubs", "server", "data"));
            System.setProperty("app.jni.api", running.baseUrl);
            System.setProperty("app.jni.data", running.baseUrl + "pincode_finder.sqlite");
            System.setProperty("app.jni.exit", running.baseUrl + "moreapps");
            System.setProperty("app.jni.privacy", running.baseUrl + "privacy.html");
            System.setProperty("app.plans", running.baseUrl + "IreffWeb/android");
        }
        return running;
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = data.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (file.toString().endsWith(".json")) {
            // Links in the data files are written against ${base}, this server's own address.
            body = new String(body, StandardCharsets.UTF_8).replace("${base}", baseUrl)
                    .getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, contentType(file.toString()), body);
    }

    private void moreApps(HttpExchange exchange) throws IOException {
        String requester = "";
        for (String field : read(exchange.getRequestBody()).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("packagename")) {
                requester = URLDecoder.decode(pair[1], "UTF-8");
            }
        }
        try {
            JSONArray all = new JSONObject(new String(Files.readAllBytes(data.resolve("moreapps.json")),
                    StandardCharsets.UTF_8).replace("${base}", baseUrl)).getJSONArray("data");
            JSONArray others = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (!all.getJSONObject(i).getString("PkgName").equals(requester)) {
                    others.put(all.getJSONObject(i));
                }
            }
            send(exchange, 200, "application/json",
                    new JSONObject().put("data", others).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void plans(HttpExchange exchange) throws IOException {
        String circle = "";
        String service = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String field : (query == null ? "" : query).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("circle")) {
                circle = URLDecoder.decode(pair[1], "UTF-8");
            } else if (pair.length == 2 && pair[0].equals("service")) {
                service = URLDecoder.decode(pair[1], "UTF-8");
            }
        }
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(data.resolve("plans.json")),
                    StandardCharsets.UTF_8));
            JSONArray matching = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject plan = all.getJSONObject(i);
                if (plan.getString("circle").equals(circle) && plan.getString("service").equals(service)) {
                    matching.put(plan);
                }
            }
            send(exchange, 200, "application/json", matching.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
