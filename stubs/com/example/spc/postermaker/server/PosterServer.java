// Stands in for the app's poster server (an outside service that can't be had): a small HTTP
// server on 127.0.0.1 answering ApiService's four calls from posters.json beside this file and
// serving the PNGs in images/ that the answers name. Start: AppSettings.baseUrl = PosterServer.start(0);
package com.example.spc.postermaker.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads posters.json once into the static data, binds an HttpServer to the loopback address, and
 * sends every request to answer, which reads the static data and baseUrl, so start must run first.
 * answer decodes the query string and treats a missing cat_id or ratio as "0", which matches
 * everything. It then builds a JSON body for the known paths or streams a file found under DIR for
 * /images/ paths. Any other path, including a missing image, gets a 404 with no body. send sets
 * the content type and length and closes the body stream.
 */
public class PosterServer {
    static final File DIR = new File("stubs/com/example/spc/postermaker/server");
    static HttpServer server;
    static String baseUrl;
    static JsonObject data;

    /**
     * Starts the server on port (0 = a free one) once per process and returns its base URL,
     * e.g. "http://127.0.0.1:40123/". Later calls return the running server's URL.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl;
        try (FileReader reader = new FileReader(new File(DIR, "posters.json"))) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return baseUrl;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String catId = query.containsKey("cat_id") ? query.get("cat_id") : "0";
        String ratio = query.containsKey("ratio") ? query.get("ratio") : "0";
        JsonArray list = new JsonArray();
        JsonObject body = new JsonObject();
        if (path.equals("/auth_key")) {
            body.addProperty("key", "stand-in-key");
        } else if (path.equals("/categories")) {
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject category = new JsonObject();
                category.add("id", e.getAsJsonObject().get("id"));
                category.add("name", e.getAsJsonObject().get("name"));
                list.add(category);
            }
            body.add("data", list);
        } else if (path.equals("/posters")) {
            // one group per matching category, holding its posters of the asked ratio
            for (JsonElement e : data.getAsJsonArray("categories")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                if (!catId.equals("0") && !catId.equals(id)) continue;
                JsonArray posters = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("posters")) {
                    JsonObject poster = p.getAsJsonObject();
                    if (!poster.get("cat_id").getAsString().equals(id)) continue;
                    if (!ratio.equals("0") && !ratio.equals(poster.get("ratio").getAsString())) continue;
                    JsonObject item = new JsonObject();
                    item.add("poster_id", poster.get("poster_id"));
                    item.addProperty("thumb_url", baseUrl + "images/" + poster.get("thumb").getAsString());
                    item.addProperty("image_url", baseUrl + "images/" + poster.get("image").getAsString());
                    posters.add(item);
                }
                JsonObject group = new JsonObject();
                group.addProperty("category_id", id);
                group.add("category_name", e.getAsJsonObject().get("name"));
                group.add("posters", posters);
                list.add(group);
            }
            body.add("data", list);
        } else if (path.equals("/category_items")) {
            for (JsonElement e : data.getAsJsonArray("categories")) {
                if (!catId.equals("0") && !e.getAsJsonObject().get("id").getAsString().equals(catId)) continue;
                for (JsonElement name : e.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("image", baseUrl + "images/" + name.getAsString());
                    list.add(item);
                }
            }
            body.add("data", list);
        } else if (path.startsWith("/images/") && new File(DIR, path.substring(1)).isFile()) {
            send(exchange, "image/png", Files.readAllBytes(new File(DIR, path.substring(1)).toPath()));
            return;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", body.toString().getBytes("UTF-8"));
    }

    static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
