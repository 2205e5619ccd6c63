/*
 * Starts at most one loopback HTTP server per test JVM, on the port taken from the app's
 * feed_server string. The server answers each request path with the file at that path under root.
 * start is synchronized and returns at once when server is already set, so every test that calls
 * it shares one server. root is volatile, so a change made by a test is seen by the handler, which
 * runs on the server's own threads.
 */
package com.dalladex.invitationcardmaker;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in of the "more apps" feed server: serves the plain files under stubs/feeds (the two feeds and
 * the app icons they name, laid out as the URL paths) on the app's feed_server address, loopback only.
 * A missing file answers 404.
 */
final class FeedServer {
    /**
     * Read on every request, not at start, so a new value takes effect from the next request.
     */
    static volatile File root = new File("stubs/feeds");
    private static HttpServer server;

    static synchronized void start() {
        if (server != null) {
            return;
        }
        // Only the URL's port is used; the host is always loopback. A URL without an explicit port
        // gives -1, and the InetSocketAddress constructor then throws.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.feed_server)).getPort();
        try {
            // A backlog of 0 lets the system pick its default queue length.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            // The request path is appended to root as is, so /a/b.png reads root/a/b.png.
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer that no body follows. This covers a 404 and also an
            // empty existing file, which still answers 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
