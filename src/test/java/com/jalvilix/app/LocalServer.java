package com.jalvilix.app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A server on localhost:18089, where the app's address settings point; each path answers what a
 * test put in {@link #pages}, any other path 404.
 */
final class LocalServer implements AutoCloseable {
    final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    /** How many requests have been answered. */
    final AtomicInteger answered = new AtomicInteger();
    private final HttpServer server;

    LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 18089), 0);
        server.createContext("/", exchange -> {
            byte[] page = pages.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : page.length);
            if (page != null) {
                exchange.getResponseBody().write(page);
            }
            exchange.close();
            answered.incrementAndGet();
        });
        server.start();
    }

    void put(String path, String body) {
        pages.put(path, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
