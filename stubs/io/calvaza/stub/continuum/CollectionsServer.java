/*
 * Stands in for the visitor collections API (Continuum, https://beta-api.backend.example/api-staging/)
 * and its login: listens on 127.0.0.1 at a free port and keeps collections, their objects and
 * contributions (with the uploaded media bytes) in memory. Every call but the token refresh needs a
 * valid access token (Authorization: Bearer or ?access_token=), else 401. signIn() issues a token
 * pair, as the login page does; expire() makes an access token stale.
 */
package io.calvaza.stub.continuum;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CollectionsServer {

    private static final Pattern COLLECTION = Pattern.compile("/visitor/collection(?:/([^/]+))?");
    private static final Pattern OBJECT = Pattern.compile("/visitor/collection/([^/]+)/wzobject/([^/]+)");
    private static final Pattern MEDIA = Pattern.compile("/visitor/collection/([^/]+)/contribution/media");
    private static final Pattern CONTRIBUTION = Pattern.compile("/visitor/collection/([^/]+)/contribution/([^/]+)");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> refreshTokens = new HashSet<>();
    public volatile int refreshes;

    public CollectionsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, null);
            }
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Issues a new access token and refresh token, as {"token", "refresh_token"}. */
    public synchronized JsonObject signIn() {
        JsonObject pair = new JsonObject();
        pair.addProperty("token", newToken(tokens));
        pair.addProperty("refresh_token", newToken(refreshTokens));
        return pair;
    }

    public synchronized void expire(String token) {
        tokens.remove(token);
    }

    /** A copy of the stored collections. */
    public synchronized JsonArray collections() {
        JsonArray list = new JsonArray();
        for (JsonObject collection : collections.values()) {
            list.add(collection.deepCopy());
        }
        return list;
    }

    private static String newToken(Set<String> into) {
        String token = UUID.randomUUID().toString();
        into.add(token);
        return token;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher m;
        if (path.equals("/token/refresh") && method.equals("PUT")) {
            JsonObject request = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (!refreshTokens.remove(request.get("refresh_token").getAsString())) {
                send(exchange, 401, null);
                return;
            }
            refreshes++;
            send(exchange, 200, signIn());
        } else if (path.startsWith("/media/") && method.equals("GET") && media.containsKey(path.substring(7))) {
            exchange.sendResponseHeaders(200, media.get(path.substring(7)).length);
            exchange.getResponseBody().write(media.get(path.substring(7)));
        } else if (!tokens.contains(token(exchange))) {
            send(exchange, 401, null);
        } else if ((m = OBJECT.matcher(path)).matches() && method.equals("DELETE")) {
            send(exchange, remove(m.group(1), "calvazaObjects", "idCalvazaObject", m.group(2)), null);
        } else if ((m = MEDIA.matcher(path)).matches() && method.equals("POST") && collections.containsKey(m.group(1))) {
            send(exchange, 200, upload(collections.get(m.group(1)), exchange.getRequestHeaders().getFirst("Content-Type"), body));
        } else if ((m = CONTRIBUTION.matcher(path)).matches() && method.equals("DELETE")) {
            send(exchange, remove(m.group(1), "contributions", "idContribution", m.group(2)), null);
        } else if ((m = COLLECTION.matcher(path)).matches() && m.group(1) == null && method.equals("GET")) {
            send(exchange, 200, collections());
        } else if (m.matches() && m.group(1) == null && method.equals("PUT")) {
            JsonObject collection = put(gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            send(exchange, collection == null ? 404 : 200, collection);
        } else if (m.matches() && method.equals("DELETE")) {
            send(exchange, collections.remove(m.group(1)) == null ? 404 : 204, null);
        } else {
            send(exchange, 404, null);
        }
    }

    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            return header.substring(7);
        }
        String query = exchange.getRequestURI().getQuery();
        Matcher m = Pattern.compile("(?:^|&)access_token=([^&]*)").matcher(query == null ? "" : query);
        return m.find() ? m.group(1) : null;
    }

    /** A request without idCollection creates a collection; one with it adds the objects it lists. */
    private JsonObject put(JsonObject request) {
        String id = request.has("idCollection") ? request.get("idCollection").getAsString() : "";
        JsonObject collection = id.isEmpty() ? new JsonObject() : collections.get(id);
        if (collection == null) {
            return null;
        }
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            collection.addProperty("idCollection", id);
            collection.add("calvazaObjects", new JsonArray());
            collection.add("contributions", new JsonArray());
            collections.put(id, collection);
        }
        for (String field : new String[]{"name", "description", "tag", "creationDate"}) {
            if (request.has(field)) {
                collection.add(field, request.get(field));
            }
        }
        if (request.has("calvazaObjects")) {
            JsonArray objects = collection.getAsJsonArray("calvazaObjects");
            next:
            for (JsonElement element : request.getAsJsonArray("calvazaObjects")) {
                JsonObject object = element.getAsJsonObject().deepCopy();
                for (JsonElement stored : objects) {
                    if (stored.getAsJsonObject().get("pid").equals(object.get("pid"))) {
                        continue next;
                    }
                }
                object.addProperty("idCalvazaObject", UUID.randomUUID().toString());
                objects.add(object);
            }
        }
        return collection;
    }

    private int remove(String collectionId, String list, String key, String id) {
        JsonObject collection = collections.get(collectionId);
        if (collection != null) {
            for (Iterator<JsonElement> it = collection.getAsJsonArray(list).iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get(key).getAsString().equals(id)) {
                    it.remove();
                    return 204;
                }
            }
        }
        return 404;
    }

    /** Keeps the multipart part named "file" and lists it as a contribution served under /media/. */
    private JsonObject upload(JsonObject collection, String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"file\"")) {
                continue;
            }
            Matcher type = Pattern.compile("Content-Type: *([^\r\n]+)").matcher(part.substring(0, headersEnd));
            String id = UUID.randomUUID().toString();
            media.put(id, part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject contribution = new JsonObject();
            contribution.addProperty("idContribution", id);
            contribution.addProperty("mediaUrl", url() + "media/" + id);
            contribution.addProperty("mimeType", type.find() ? type.group(1) : null);
            contribution.addProperty("creationDate", System.currentTimeMillis());
            collection.getAsJsonArray("contributions").add(contribution);
            return contribution;
        }
        throw new IllegalArgumentException("no file part");
    }

    private void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
