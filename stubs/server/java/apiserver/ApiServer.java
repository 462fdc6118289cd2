/*
 * Stand-in for the app's own API server (R.string.base_url, http://localhost:8765/api/%1$s), which
 * cannot be had. A plain JDK HTTP server that answers the app's requests from its data file
 * stubs/server/data/series.json and the files in stubs/server/data/media, records what the app
 * sends, ranks the hot list by the downloads and plays it recorded, and builds each series' zip on
 * the fly. Tests start it in-process with ApiServer.startOnce(); main() runs it on its own.
 * System properties: apiserver.port (default 8765), apiserver.data (default stubs/server/data).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    /** The version/check answer; tests may change its fields. */
    public static class Version {
        public int versionCode;
        public String versionName;
        public String changeMsg;
    }

    static class Speaker { String id; String name; }
    static class Media { String mp3; String mp4; String flv; }
    static class Sentence {
        int id; String title; String content; int seriesId; int categoryId; String resId; Media media;
    }
    static class Series {
        int id; String name; boolean isInelegant; String download; Sentence[] sentences; String image;
        long expire; Speaker speaker;
    }
    static class Data { Version version; List<Series> series; }

    private static final String TEXT = "text/plain; charset=utf-8";
    private static ApiServer instance;

    public final int port;
    /** http://localhost:PORT, the start of every URL the server hands out. */
    public final String base;
    /** The newest version the server knows; reset() reloads it from the data file. */
    public volatile Version version;
    private final File dataDir;
    private final Map<String, Series> series = new LinkedHashMap<>();
    private final Map<String, Sentence> sentences = new HashMap<>();
    private final Map<String, List<Map<String, String>>> recorded = new HashMap<>();
    private final Set<Integer> removedZips = ConcurrentHashMap.newKeySet();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    ApiServer(int port, File dataDir) throws IOException {
        this.port = port;
        this.base = "http://localhost:" + port;
        this.dataDir = dataDir;
        Data data = load();
        version = data.version;
        for (Series s : data.series) {
            s.image = base + "/images/" + s.id + ".png";
            s.download = base + "/zips/" + s.id + ".zip";
            for (Sentence sn : s.sentences) {
                sn.seriesId = s.id;
                sn.media = new Media();
                sn.media.mp3 = base + "/clips/" + sn.resId + ".mp3";
                sn.media.mp4 = base + "/clips/" + sn.resId + ".mp4";
                sn.media.flv = base + "/clips/" + sn.resId + ".flv";
                sentences.put(String.valueOf(sn.id), sn);
            }
            series.put(String.valueOf(s.id), s);
        }
    }

    /**
     * Starts the server once per JVM (port and data dir from the system properties) and returns it.
     * Its threads are daemons (started from a daemon thread, which the dispatcher inherits), so it
     * never holds the JVM open.
     */
    public static synchronized ApiServer startOnce() throws Exception {
        if (instance == null) {
            ApiServer server = new ApiServer(Integer.getInteger("apiserver.port", 8765),
                    new File(System.getProperty("apiserver.data", "stubs/server/data")));
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.port), 0);
            server.http.createContext("/", server::handle);
            server.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "apiserver");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(server.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("API server stand-in at " + startOnce().base + "/api/");
        Thread.currentThread().join();
    }

    private Data load() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "series.json").toPath())) {
            return gson.fromJson(reader, Data.class);
        }
    }

    /** The params of every request to /api/PATH so far (e.g. "device/reg", "event/play"), oldest first; "zips" lists served zips by id. */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(recorded.getOrDefault(path, List.of()));
    }

    private synchronized void record(String path, Map<String, String> params) {
        recorded.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
    }

    /** Makes the series' zip answer 404 until reset(). */
    public void removeZip(int sid) {
        removedZips.add(sid);
    }

    /** Makes /api/PATH answer BODY as it is, with status 200, until reset(). */
    public void answer(String path, String body) {
        answers.put(path, body);
    }

    /** Forgets the recorded requests and set answers, restores removed zips and the data file's version. */
    public synchronized void reset() throws IOException {
        recorded.clear();
        removedZips.clear();
        answers.clear();
        version = load().version;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/api/")) {
                if ("POST".equals(ex.getRequestMethod())) {
                    params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                }
                api(ex, path.substring(5), params);
            } else if (path.startsWith("/zips/") && path.endsWith(".zip")) {
                zip(ex, path.substring(6, path.length() - 4));
            } else if (path.startsWith("/images/") || path.startsWith("/clips/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                File file = new File(dataDir, "media/" + name);
                if (name.contains("/") || !file.isFile()) {
                    send(ex, 404, TEXT, "No such file: " + name);
                } else {
                    String ext = name.substring(name.lastIndexOf('.') + 1);
                    String type = ext.equals("png") ? "image/png" : ext.equals("mp3") ? "audio/mpeg" : "video/" + ext;
                    send(ex, 200, type, Files.readAllBytes(file.toPath()));
                }
            } else if (path.startsWith("/s/") && sentences.containsKey(path.substring(3))) {
                Sentence sn = sentences.get(path.substring(3));
                Series s = series.get(String.valueOf(sn.seriesId));
                page(ex, esc(sn.title) + " - CasualUp", "<p>" + esc(sn.content) + "</p><p>" + esc(s.name)
                        + " by " + esc(s.speaker.name) + "</p><img src=\"" + s.image + "\"><video controls src=\""
                        + sn.media.mp4 + "\"></video><p><a href=\"fs://sentence/" + sn.id + "\">Open in CasualUp</a></p>");
            } else if (path.equals("/app")) {
                page(ex, "CasualUp", "<p>Short funny voice clips to play and share.</p>"
                        + "<p><a href=\"market://details?id=com.prinevel.casualup\">Get CasualUp</a></p>");
            } else if (path.equals("/privacy")) {
                page(ex, "CasualUp privacy", "<p>The app sends this server a device id, its push token and the"
                        + " downloads, plays and shares you make. Nothing is passed on.</p>");
            } else if (path.equals("/feedback")) {
                StringBuilder list = new StringBuilder("<ul>");
                params.forEach((k, v) -> list.append("<li>").append(esc(k)).append(": ").append(esc(v)).append("</li>"));
                page(ex, "CasualUp feedback", list + "</ul><p><a href=\"mailto:feedback@example.com?subject="
                        + "CasualUp%20feedback\">Write to us</a></p>");
            } else {
                send(ex, 404, TEXT, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, String.valueOf(e));
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        record(path, q);
        boolean inelegant = !"0".equals(q.get("inelegant"));
        List<Series> shown = series.values().stream().filter(s -> inelegant || !s.isInelegant)
                .sorted(Comparator.comparingInt((Series s) -> s.id).reversed()).collect(Collectors.toList());
        int count = Integer.parseInt(q.getOrDefault("count", "50"));
        int lastId = Integer.parseInt(q.getOrDefault("last_id", "0"));
        if (answers.containsKey(path)) {
            send(ex, 200, "text/html; charset=utf-8", answers.get(path));
        } else if (path.equals("version/check")) {
            json(ex, version);
        } else if (path.equals("series/newcount")) {
            int since = Integer.parseInt(q.getOrDefault("since_id", "0"));
            json(ex, Map.of("count", shown.stream().filter(s -> s.id > since).count()));
        } else if (path.equals("series/newest")) {
            // newest: by id, newest first; last_id is the id of a page's last series, the next page has lower ids
            List<Series> page = shown.stream().filter(s -> lastId <= 0 || s.id < lastId).limit(count)
                    .collect(Collectors.toList());
            list(ex, page, page.isEmpty() ? 0 : page.get(page.size() - 1).id);
        } else if (path.equals("series/hot")) {
            // hot: ranked by recorded downloads (event/download, zips) and plays (event/play of its sentences),
            // ties by id, newest first; last_id is the rank of a page's last series (1-based), so the next
            // page starts after that rank, and 0 (the first page) starts at the top; an empty page gives 0
            Map<Integer, Integer> score = new HashMap<>();
            for (String key : List.of("event/download", "zips")) {
                requests(key).forEach(r -> score.merge(series.containsKey(r.get("id")) ? series.get(r.get("id")).id : 0, 1, Integer::sum));
            }
            requests("event/play").forEach(r -> score.merge(sentences.containsKey(r.get("id")) ? sentences.get(r.get("id")).seriesId : 0, 1, Integer::sum));
            shown.sort(Comparator.comparingInt((Series s) -> -score.getOrDefault(s.id, 0)));
            List<Series> page = shown.subList(Math.min(Math.max(lastId, 0), shown.size()),
                    Math.min(Math.max(lastId, 0) + count, shown.size()));
            list(ex, page, page.isEmpty() ? 0 : Math.max(lastId, 0) + page.size());
        } else if (path.equals("series/view")) {
            Series s = series.get(q.get("id"));
            if (s == null) {
                send(ex, 404, TEXT, "Series " + q.get("id") + " not found");
            } else {
                json(ex, s);
            }
        } else if (path.equals("sentence/view")) {
            Sentence sn = sentences.get(q.get("id"));
            if (sn == null) {
                send(ex, 404, TEXT, "Sentence " + q.get("id") + " not found");
            } else {
                JsonObject o = gson.toJsonTree(sn).getAsJsonObject();
                o.add("series", brief(series.get(String.valueOf(sn.seriesId))));
                json(ex, o);
            }
        } else if (path.equals("device/reg") || path.equals("push/token") || path.equals("referrer/save")
                || path.startsWith("event/")) {
            json(ex, Map.of("status", "ok"));
        } else {
            send(ex, 404, TEXT, "Unknown API path: " + path);
        }
    }

    /** The series without its sentences, as lists and a sentence's series carry it. */
    private JsonObject brief(Series s) {
        JsonObject o = gson.toJsonTree(s).getAsJsonObject();
        o.remove("sentences");
        return o;
    }

    private void list(HttpExchange ex, List<Series> page, int lastId) throws IOException {
        JsonObject o = new JsonObject();
        o.add("serieses", gson.toJsonTree(page.stream().map(this::brief).collect(Collectors.toList())));
        o.addProperty("last_id", lastId);
        json(ex, o);
    }

    /** The zip of a series: icon.png and, for each sentence, RESID.mp3 and RESID.mp4. */
    private void zip(HttpExchange ex, String sid) throws IOException {
        Series s = series.get(sid);
        if (s == null || removedZips.contains(s.id)) {
            send(ex, 404, TEXT, "No zip for series " + sid);
            return;
        }
        Map<String, File> files = new LinkedHashMap<>();
        files.put("icon.png", new File(dataDir, "media/" + s.id + ".png"));
        for (Sentence sn : s.sentences) {
            files.put(sn.resId + ".mp3", new File(dataDir, "media/" + sn.resId + ".mp3"));
            files.put(sn.resId + ".mp4", new File(dataDir, "media/" + sn.resId + ".mp4"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                if (!e.getValue().isFile()) {
                    send(ex, 404, TEXT, "Missing " + e.getValue().getName() + " for series " + sid);
                    return;
                }
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(Files.readAllBytes(e.getValue().toPath()));
            }
        }
        record("zips", Map.of("id", sid));
        send(ex, 200, "application/zip", bytes.toByteArray());
    }

    private void page(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(value));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
