package com.rentenix.browseralam.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the update address, which the tree does not name. A small HTTP server on this
 * machine that answers the latest release's version name it was given.
 */
public final class UpdateServer {
    private final HttpServer server;
    private final String latest;

    public UpdateServer(String latest) throws IOException {
        this.latest = latest;
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    // The address the app's update setting takes.
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/latest";
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = (latest + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
