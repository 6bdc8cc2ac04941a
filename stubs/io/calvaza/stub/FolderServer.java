/*
 * Stands in for the kiosk update server (https://update.nimbo.example/.../kiosk/metadata.json and
 * the package file that the metadata's "description" names) and for the content server (the
 * manifest, then toursql, assets.json, settings.json and the asset files under the manifest's
 * service.urlbase): listens on 127.0.0.1 at a free port and answers each GET with the file of that
 * path in a folder, or 404 when there is none.
 */
package io.calvaza.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FolderServer {

    private final HttpServer server;

    public FolderServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }
}
