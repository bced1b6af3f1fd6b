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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * newsDetail (contentid), liveVideoDetail (contentid): the item of vr.json's "news" or "live" list,
 * its digg raised by the likes given since the start; a live item's starttime (seconds) is now plus
 * its start_in. comments (contentid, page, pagesize): {"cmt_sum":n,"comments":[...]}, built from
 * vr.json's texts for the content, cut to the page. digg (contentid) and integarl (memberid) count
 * likes and points and answer the new count.
 * specialTopDataV2 (contentid): the topic of special.json, its tags without their items;
 * specialListData (contentid, tagid, page): that tag with its items cut to the page (special.json's
 * pagesize) and nextpage telling whether more follow; readTime (contentid) counts the reports.
 * readmeVideoNews (content_id): the video-news section of readme.json with that content id and its items.
 * <p>
 * The app's other HTTP client (NetworkClient) POSTs a form and reads plain JSON: app/index.php with
 * action=launch answers launch.json (analysis_url, reportable, vr.background); analytics takes an
 * upload (see answerPlain). Form fields are read like query parameters.
 */
public class CmsServer {

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Integer> diggs = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, Integer> reads = new HashMap<>();
    private final List<JSONObject> uploads = new ArrayList<>();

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
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JSONObject envelope = new JSONObject();
            try {
                if (path.equals("app/index.php") || path.equals("analytics")) {
                    envelope = answerPlain(path, params);
                } else {
                    envelope.put("data", answer(path, params));
                    envelope.put("state", true);
                    envelope.put("message", "");
                }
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
            case "newsDetail":
                return withDigg(find("vr.json", "news", params.get("contentid")));
            case "liveVideoDetail": {
                JSONObject live = withDigg(find("vr.json", "live", params.get("contentid")));
                live.put("starttime", System.currentTimeMillis() / 1000 + live.getLongValue("start_in"));
                return live;
            }
            case "comments": {
                JSONArray texts = load("vr.json").getJSONObject("comments").getJSONArray(params.get("contentid"));
                JSONArray comments = new JSONArray();
                for (int i = 0; texts != null && i < texts.size(); i++) {
                    JSONObject passport = new JSONObject();
                    passport.put("nickname", "网友" + (i + 1));
                    passport.put("img_url", getBaseUrl() + "files/vr.png");
                    JSONObject comment = new JSONObject();
                    comment.put("passport", passport);
                    comment.put("content", texts.getString(i));
                    comment.put("create_time", 1700000000000L + i * 60000L);
                    comments.add(comment);
                }
                JSONObject topic = new JSONObject();
                topic.put("cmt_sum", comments.size());
                topic.put("comments", page(comments, params));
                return topic;
            }
            case "digg":
                return count(diggs, params.get("contentid"));
            case "integarl":
                return count(points, params.get("memberid"));
            case "specialTopDataV2": {
                JSONObject topic = find("special.json", "topics", params.get("contentid"));
                JSONArray tags = topic.getJSONArray("list");
                for (int i = 0; tags != null && i < tags.size(); i++) {
                    tags.getJSONObject(i).remove("list");
                }
                return topic;
            }
            case "specialListData":
                for (Object tag : find("special.json", "topics", params.get("contentid")).getJSONArray("list")) {
                    JSONObject found = (JSONObject) tag;
                    if (found.getString("id").equals(params.get("tagid"))) {
                        JSONArray items = found.getJSONArray("list");
                        params.put("pagesize", load("special.json").getString("pagesize"));
                        found.put("list", page(items, params));
                        found.put("nextpage", intParam(params, "page") * intParam(params, "pagesize") < items.size());
                        return found;
                    }
                }
                throw new IllegalArgumentException("no tag " + params.get("tagid"));
            case "readTime":
                return count(reads, params.get("contentid"));
            case "readmeVideoNews":
                for (Object section : load("readme.json").getJSONArray("sections")) {
                    JSONObject found = (JSONObject) section;
                    if (found.getString("content_id").equals(params.get("content_id"))) {
                        return found;
                    }
                }
                throw new IllegalArgumentException("no section " + params.get("content_id"));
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

    /**
     * The launch config and the analytics upload answer plain JSON (no envelope): the config is
     * launch.json; an upload (key, sign, data = JSON array of reports) is kept and answered code 0
     * when key and sign are set and every report has an action, code 1 with the reason otherwise.
     */
    private JSONObject answerPlain(String path, Map<String, String> params) throws IOException {
        if (path.equals("app/index.php")) {
            if (!"launch".equals(params.get("action"))) {
                throw new IllegalArgumentException("unknown action " + params.get("action"));
            }
            return load("launch.json");
        }
        JSONObject answer = new JSONObject();
        try {
            JSONArray reports = JSON.parseArray(params.get("data"));
            if (isEmpty(params.get("key")) || isEmpty(params.get("sign")) || reports == null || reports.isEmpty()) {
                throw new IllegalArgumentException("key, sign and data are required");
            }
            for (Object report : reports) {
                if (!(report instanceof JSONObject) || isEmpty(((JSONObject) report).getString("action"))) {
                    throw new IllegalArgumentException("a report without action");
                }
            }
            synchronized (uploads) {
                uploads.addAll(reports.toJavaList(JSONObject.class));
            }
            System.out.println("CMS stand-in: upload of " + reports.size() + " reports accepted");
            answer.put("code", 0);
        } catch (Exception e) {
            answer.put("code", 1);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    /** The reports accepted by the analytics upload so far. */
    public List<JSONObject> getUploadedReports() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    /** The item of list "news" or "live" in vr.json, or "topics" in special.json, with that content id. */
    private JSONObject find(String file, String list, String contentId) throws IOException {
        for (Object item : load(file).getJSONArray(list)) {
            if (((JSONObject) item).getString("contentid").equals(contentId)) {
                return (JSONObject) item;
            }
        }
        throw new IllegalArgumentException("no content " + contentId);
    }

    private JSONObject withDigg(JSONObject item) {
        item.put("digg", item.getIntValue("digg") + diggs.getOrDefault(item.getString("contentid"), 0));
        return item;
    }

    private static synchronized int count(Map<String, Integer> counts, String key) {
        return counts.merge(key, 1, Integer::sum);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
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
