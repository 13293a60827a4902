package com.meldelin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A test's own HTTPS server on 127.0.0.1:443 (stubs/hosts points the app's server name here, and
 * the JVM trusts the certificate in stubs/server.p12). It answers a POST with the reply set for its
 * message and page ("20002:2"), else for its message alone, else 404, and keeps each request's form
 * fields. While {@link #hold} is set, it answers only once the latch is counted down.
 */
public class TestServer {

    /**
     * Keys are either "message:page_index" or the bare message. The combined key is tried first,
     * so one page can get its own reply while the others share the plain one.
     */
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * The handler thread appends while the test thread reads in last(), so the list has to
     * tolerate concurrent reads and writes.
     */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the handler thread sees a latch the test sets. Null means reply at once.
     */
    public volatile CountDownLatch hold;
    private final HttpsServer server;

    public TestServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/mobile/StoreJson.ashx", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                // The split limit of 2 keeps any later '=' inside the value: "a=b=c" gives a ->
                // "b=c". An empty body yields a single "" -> "" entry.
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            // The request is recorded before the hold, so a test can see it while the reply is
            // still held back.
            requests.add(form);
            try {
                if (hold != null)
                    hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Without a page_index the key becomes e.g. "20002:null", which misses and falls
            // through to the bare message.
            String reply = replies.get(form.get("message") + ":" + form.get("page_index"));
            if (reply == null)
                reply = replies.get(form.get("message"));
            byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // A length of -1 sends the 404 with no body. A 200 declares the exact byte count.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The last request with this message, or null. */
    public Map<String, String> last(String message) {
        // Scans from the newest request, so a repeated message returns its latest form.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (message.equals(requests.get(i).get("message")))
                return requests.get(i);
        }
        return null;
    }

    public void stop() {
        // Releases any held handler first, so no server thread is left blocked on the latch.
        if (hold != null)
            hold.countDown();
        server.stop(0);
    }
}
