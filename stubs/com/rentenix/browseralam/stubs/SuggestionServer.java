package com.rentenix.browseralam.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the suggestion source, which is outside. A small HTTP server on this machine that
 * answers "?q=words" with ["words", [the known phrases that start with the words]].
 */
public final class SuggestionServer {
    private final HttpServer server;
    private final List<String> phrases = new ArrayList<>();
    public int requests;

    public SuggestionServer(String... phrases) throws IOException {
        for (String phrase : phrases) {
            this.phrases.add(phrase);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    // The address the app's suggestion setting takes; the words follow it.
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/?q=";
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests++;
        String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring(2), "UTF-8");
        StringBuilder json = new StringBuilder("[\"" + query + "\",[");
        for (String phrase : phrases) {
            if (phrase.startsWith(query)) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append('"').append(phrase).append('"');
            }
        }
        byte[] body = json.append("]]").toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
