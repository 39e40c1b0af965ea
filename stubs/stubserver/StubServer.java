/*
 * Stand-in for the app's server, which can't be had: a small working HTTP server that answers every
 * address of HttpConstants with the JSON the app parses ({"resultcode","resultmsg","resultvalue"}),
 * keeps what the app sends (diaries and their open flag, feedback, questionnaires, head changes) and
 * serves its lists from the data file stubs/data.json ("{base}" there stands for this server's address).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    /** The app's default address is http://localhost:8089/ (HttpConstants). */
    public static final int DEFAULT_PORT = 8089;

    /** Diaries: id, uid, content ("yyyy-MM-dd HH:mm,text"), open ("0"/"1"). */
    public final List<Map<String, String>> diaries = new CopyOnWriteArrayList<>();
    public final List<String> feedbacks = new CopyOnWriteArrayList<>();
    /** Questionnaires: appid, question. */
    public final List<Map<String, String>> questionnaires = new CopyOnWriteArrayList<>();
    /** Head changes: telphone -> head id. */
    public final Map<String, String> heads = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final JsonObject data;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String text = new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", base())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub server at " + stub.base());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("page/")) {
            page(exchange, path.substring("page/".length()));
        } else if (path.equals("article")) {
            page(exchange, "文章 " + q.get("id"));
        } else if (path.startsWith("img/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/placeholder.png")));
        } else {
            JsonObject reply = reply(path, q);
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject reply(String path, Map<String, String> q) {
        switch (path) {
            case "articlec": {
                JsonElement link = data.getAsJsonObject("articlec").get(q.get("name"));
                if (link == null) {
                    return result("404", "没有该页面", null, null);
                }
                JsonObject article = new JsonObject();
                article.add("link", link);
                JsonArray list = new JsonArray();
                list.add(article);
                return result("200", "成功", path, list);
            }
            case "kidexpertsco": {
                JsonElement expert = data.getAsJsonObject("kidexpertsco").get(q.get("id"));
                return expert == null ? result("404", "没有该专家", null, null) : result("200", "成功", path, expert);
            }
            case "shuffling":
            case "categoryd":
            case "categorya":
            case "sbonecase":
            case "heads":
                return result("200", "成功", path, data.get(path));
            case "journals": {
                Map<String, String> diary = new ConcurrentHashMap<>();
                diary.put("id", String.valueOf(diaries.size() + 1));
                diary.put("uid", q.get("uid"));
                diary.put("content", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + "," + q.get("letter"));
                diary.put("open", q.get("open"));
                diaries.add(diary);
                return result("200", "提交成功", null, null);
            }
            case "insertjou":
                for (Map<String, String> diary : diaries) {
                    if (diary.get("id").equals(q.get("id")) && diary.get("uid").equals(q.get("appid"))) {
                        diary.put("open", q.get("open"));
                        return result("200", "修改成功", null, null);
                    }
                }
                return result("404", "没有该日志", null, null);
            case "myjournals": {
                JsonArray list = new JsonArray();
                for (Map<String, String> diary : diaries) {
                    if (diary.get("uid").equals(q.get("appid"))) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("id", diary.get("id"));
                        entry.addProperty("content", diary.get("content"));
                        entry.addProperty("open", diary.get("open"));
                        list.add(entry);
                    }
                }
                return result("200", "成功", "thinglist", list);
            }
            case "pubjournals": {
                JsonArray list = data.getAsJsonArray("journal").deepCopy();
                Map<String, JsonArray> byAuthor = new LinkedHashMap<>();
                for (Map<String, String> diary : diaries) {
                    if ("1".equals(diary.get("open"))) {
                        String[] timeAndText = diary.get("content").split(",", 2);
                        JsonArray entry = new JsonArray();
                        entry.add(timeAndText[0]);
                        entry.add(timeAndText[1]);
                        byAuthor.computeIfAbsent(diary.get("uid"), uid -> new JsonArray()).add(entry);
                    }
                }
                for (Map.Entry<String, JsonArray> author : byAuthor.entrySet()) {
                    String uid = author.getKey();
                    JsonObject journal = new JsonObject();
                    journal.addProperty("username", "用户" + uid.substring(Math.max(0, uid.length() - 4)));
                    journal.addProperty("img", base() + "img/head1.png");
                    journal.add("thinglist", author.getValue());
                    list.add(journal);
                }
                return result("200", "成功", "journal", list);
            }
            case "user_feedback":
                feedbacks.add(q.get("message"));
                return result("200", "感谢您的反馈", null, null);
            case "patient": {
                Map<String, String> questionnaire = new ConcurrentHashMap<>();
                questionnaire.put("appid", q.get("appid"));
                questionnaire.put("question", q.get("question"));
                questionnaires.add(questionnaire);
                return result("200", "提交成功", null, null);
            }
            case "ChangeUserHead":
                for (JsonElement head : data.getAsJsonArray("heads")) {
                    if (head.getAsJsonObject().get("id").getAsString().equals(q.get("id"))) {
                        heads.put(q.get("telphone"), q.get("id"));
                        return result("200", "修改成功", null, null);
                    }
                }
                return result("404", "没有该头像", null, null);
            default:
                return null;
        }
    }

    private static JsonObject result(String code, String msg, String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultcode", code);
        reply.addProperty("resultmsg", msg);
        JsonObject resultvalue = new JsonObject();
        if (key != null) {
            resultvalue.add(key, value);
        }
        reply.add("resultvalue", resultvalue);
        return reply;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static void page(HttpExchange exchange, String title) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
