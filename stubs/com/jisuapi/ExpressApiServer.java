// Stand-in for the express API (express/type and express/query), which can't be reached here:
// a small local HTTP server answering from a JSON data file.
package com.jisuapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ExpressApiServer {
    private final HttpServer server;
    private final JSONObject data;
    private final Path logoDir;

    private ExpressApiServer(Path dataFile) throws IOException {
        data = JSON.parseObject(Files.readString(dataFile, StandardCharsets.UTF_8), Feature.OrderedField);
        logoDir = dataFile.toAbsolutePath().getParent().resolve("logo");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ExpressApiServer start(String dataFile) throws IOException {
        ExpressApiServer s = new ExpressApiServer(Path.of(dataFile));
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (method.equals("GET") && path.equals("/express/type")) {
            JSONArray result = new JSONArray();
            for (Object o : data.getJSONArray("companies")) {
                JSONObject c = new JSONObject(true);
                c.putAll((JSONObject) o);
                c.put("logo", logoUrl(c.getString("logo")));
                result.add(c);
            }
            json(ex, answer(0, "ok", result));
        } else if (method.equals("POST") && path.equals("/express/query")) {
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Only the type and number fields are read from the form, and any other field is
            // ignored. So a query with no appkey, or with any appkey, still gets an answer from
            // this stub. The real JisuAPI express service requires a valid appkey on every
            // request.
            json(ex, query(form.getOrDefault("type", ""), form.getOrDefault("number", "")));
        } else if (method.equals("GET") && path.startsWith("/logo/")) {
            String name = path.substring("/logo/".length());
            Path file = logoDir.resolve(name);
            if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
            } else {
                send(ex, HttpURLConnection.HTTP_OK, "image/png", Files.readAllBytes(file));
            }
        } else {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
        }
    }

    private JSONObject query(String type, String number) {
        if (number.isEmpty()) return answer(201, "快递单号为空", null);
        for (Object o : data.getJSONArray("shipments")) {
            JSONObject s = (JSONObject) o;
            if (!type.equals(s.getString("type")) || !number.equals(s.getString("number"))) continue;
            JSONObject company = data.getJSONArray("companies").stream().map(c -> (JSONObject) c)
                    .filter(c -> type.equals(c.getString("type"))).findFirst().orElse(new JSONObject());
            JSONArray list = new JSONArray();
            list.addAll(s.getJSONArray("list"));
            list.sort(Comparator.comparing((Object step) -> ((JSONObject) step).getString("time")).reversed());
            JSONObject result = new JSONObject(true);
            result.put("number", number);
            result.put("type", type);
            result.put("typename", company.getString("name"));
            result.put("logo", logoUrl(company.getString("logo")));
            result.put("list", list);
            return answer(0, "ok", result);
        }
        return answer(205, "没有信息", null);
    }

    private String logoUrl(String logo) {
        return logo == null || logo.isEmpty() ? "" : url() + "/" + logo;
    }

    private static JSONObject answer(int status, String msg, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        if (result != null) o.put("result", result);
        return o;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
