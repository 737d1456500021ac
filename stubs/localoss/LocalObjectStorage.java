/*
 * Replacement for the object storage service (it cannot be reached here), for runs and tests: an
 * HTTP server on 127.0.0.1 that answers any GET as the credentials (STS) server, with short-lived
 * keys, and stores the body of each PUT under its object name (the path without the bucket host).
 * The OSS SDK reaches it as a proxy: see the README.
 */
package localoss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class LocalObjectStorage {

    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalObjectStorage() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if ("PUT".equals(exchange.getRequestMethod())) {
            objects.put(exchange.getRequestURI().getPath().substring(1), exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(objects.size()) + "\"");
            body = new byte[0];
        } else {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String expiration = iso.format(new Date(System.currentTimeMillis() + 3600 * 1000));
            body = ("{\"StatusCode\":200,\"AccessKeyId\":\"local-id\",\"AccessKeySecret\":\"local-secret\","
                    + "\"SecurityToken\":\"local-token\",\"Expiration\":\"" + expiration + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
