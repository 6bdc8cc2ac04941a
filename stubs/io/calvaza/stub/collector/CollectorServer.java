/*
 * Stands in for the analytics collector that the app posts its CSV event lines to (the URL in the
 * "system-collect-url" preference): listens on 127.0.0.1 at a free port, answers each POST with
 * 200 and keeps the lines it received.
 */
package io.calvaza.stub.collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CollectorServer {

    private final List<String> lines = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public CollectorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String line : body.split("\n")) {
                    if (!line.isEmpty()) {
                        lines.add(line);
                    }
                }
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/collect";
    }

    public List<String> lines() {
        return lines;
    }

    public void stop() {
        server.stop(0);
    }
}
