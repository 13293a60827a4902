package com.meldelin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test's own server on 127.0.0.1:80 (stubs/hosts points the app's server name here). It answers a
 * POST with the reply set for its message and page ("20002:2"), else for its message alone, else
 * 404, and keeps each request's form fields.
 */
public class TestServer {

    public final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/mobile/StoreJson.ashx", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            requests.add(form);
            String reply = replies.get(form.get("message") + ":" + form.get("page_index"));
            if (reply == null)
                reply = replies.get(form.get("message"));
            byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The last request with this message, or null. */
    public Map<String, String> last(String message) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (message.equals(requests.get(i).get("message")))
                return requests.get(i);
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }
}
