package cms;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CMS server that CTMediaCloudRequest talks to: a small HTTP server on a free
 * loopback port, started by the tests and by the start, that computes every answer from the data
 * files in stubs/cms/ and the request's parameters.
 * <p>
 * Requests: GET &lt;base&gt;&lt;path&gt;?name=value&amp;... where the path is the client method's name
 * without "request" (requestTvBroadcast -> tvBroadcast). Every answer is the envelope
 * {"state":true,"data":...,"message":""}; an unknown path or a failure answers state false with
 * the reason in message. GET &lt;base&gt;files/&lt;name&gt; serves stubs/cms/files/&lt;name&gt; (placeholder
 * thumbnails). In the data files "{server}" stands for this server's base URL.
 * <p>
 * Routes:
 * tvBroadcast (page, pagesize): tv_broadcast.json {"tv":[...],"radio":[...]}, each list cut to page
 * "page" (from 1) when pagesize is above 0, whole otherwise.
 * startConfig: start_config.json, the start config {"start":{"about":{...},"thirdapp":{...}}}.
 * AlicomMenmberLogin (token): the member of members.json whose "token" is the given one.
 * <p>
 * A later request adds a case to answer() that reads its own data file and filters it by the
 * parameters.
 */
public class CmsServer {

    private final HttpServer server;
    private final File dataDir;

    public CmsServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the data in stubs/cms (paths relative to the project folder). */
    public static CmsServer start() throws IOException {
        return new CmsServer(new File("stubs/cms"));
    }

    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** Points the app's CMS base-URL setting at this server. */
    public void useIn(Context context) {
        context.getSharedPreferences(CTMediaCloudRequest.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CTMediaCloudRequest.KEY_BASE_URL, getBaseUrl()).commit();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("files/")) {
            body = Files.readAllBytes(new File(dataDir, path).toPath());
            type = "image/png";
        } else {
            JSONObject envelope = new JSONObject();
            try {
                envelope.put("data", answer(path, parse(exchange.getRequestURI().getRawQuery())));
                envelope.put("state", true);
                envelope.put("message", "");
            } catch (Exception e) {
                envelope.put("state", false);
                envelope.put("message", String.valueOf(e.getMessage()));
            }
            body = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "tvBroadcast": {
                JSONObject channels = load("tv_broadcast.json");
                for (String list : new String[]{"tv", "radio"}) {
                    channels.put(list, page(channels.getJSONArray(list), params));
                }
                return channels;
            }
            case "startConfig":
                return load("start_config.json");
            case "AlicomMenmberLogin":
                for (Object member : JSON.parseArray(text("members.json"))) {
                    if (((JSONObject) member).getString("token").equals(params.get("token"))) {
                        return member;
                    }
                }
                throw new IllegalArgumentException("unknown token");
            default:
                throw new IllegalArgumentException("unknown request " + path);
        }
    }

    private JSONObject load(String name) throws IOException {
        return JSON.parseObject(text(name));
    }

    private String text(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{server}", getBaseUrl());
    }

    private static JSONArray page(JSONArray list, Map<String, String> params) {
        int size = intParam(params, "pagesize");
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (Math.max(intParam(params, "page"), 1) - 1) * size);
        return new JSONArray(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int intParam(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
