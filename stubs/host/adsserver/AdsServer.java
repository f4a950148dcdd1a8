// Stand-in for the maker's ads server: answers POST <base>/api.php with form field "package" by
// returning the JSON stored for that package in <ads.data.dir>/<package>.json (default stubs/data);
// an unknown or missing package gets 404.
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class AdsServer {

    /**
     * Starts the server once per JVM on a free loopback port and points the app's setting
     * ads.base.url at it. Returns that base URL; a base URL already set is kept.
     */
    public static synchronized String start() throws IOException {
        String base = System.getProperty("ads.base.url");
        if (base != null) {
            return base;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/admin-app/api.php", AdsServer::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/admin-app/";
        System.setProperty("ads.base.url", base);
        return base;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String packageName = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "package".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                    packageName = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        File data = new File(System.getProperty("ads.data.dir", "stubs/data"), packageName + ".json");
        int status = packageName != null && data.isFile() ? 200 : 404;
        byte[] body = status == 200 ? Files.readAllBytes(data.toPath())
                : "{\"error\":\"unknown package\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
