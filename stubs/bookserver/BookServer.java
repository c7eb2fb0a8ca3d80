/*
 * Stand-in for the app's book server (the host api.reader.example behind app/network/BookApi.java),
 * for its image host (covers and banners, cdn.reader.example) and its font files, and for the
 * privacy page (https://info-page.example/). Written from the app's callers; it answers from its own
 * data file books.json, really filtering, sorting and paging by the query.
 *
 * Run on its own:  java stubs/bookserver/BookServer.java [port [dir]]   (port 8443, dir stubs/bookserver)
 * From code:       BookServer.start(port, dir) returns the running server (port 0 = a free one).
 * The JVM that talks to it needs -Djdk.net.hosts.file=stubs/bookserver/hosts and the trust store
 * stubs/bookserver/server.p12 (password changeit); the app reaches it through its preference
 * POST_LINK = "api.reader.example:PORT". The bundled assets name covers and fonts on port 8443.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads books.json once into memory with the small Json reader when the server is built, then
 * start() serves it over HTTPS on the loopback address, using daemon threads. A single context
 * passes every request to handle, which picks a reply by path and query. Data replies are built as
 * ordered maps and written back as JSON. An exception in handle becomes a 500 reply carrying its
 * text, and the exchange is closed after every request.
 */
public class BookServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        String dir = args.length > 1 ? args[1] : (new File("stubs/bookserver/books.json").exists() ? "stubs/bookserver" : ".");
        HttpsServer server = start(port, dir);
        System.out.println("BookServer: https://api.reader.example:" + server.getAddress().getPort()
                + "/ (set the app's POST_LINK to api.reader.example:" + server.getAddress().getPort() + ")");
    }

    /** Starts the server on the loopback address at port (0 = a free port), serving the data of the folder dir. */
    public static HttpsServer start(int port, String dir) throws Exception {
        BookServer books = new BookServer(new File(dir));
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "book-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", exchange -> {
            try {
                books.handle(exchange, server.getAddress().getPort());
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private final File dir;
    private final List<Map<String, Object>> books;

    @SuppressWarnings("unchecked")
    BookServer(File dir) throws IOException {
        this.dir = dir;
        String text = new String(Files.readAllBytes(new File(dir, "books.json").toPath()), StandardCharsets.UTF_8);
        Map<String, Object> root = (Map<String, Object>) new Json(text).value();
        books = (List<Map<String, Object>>) root.get("books");
    }

    // ---------------------------------------------------------------- requests

    void handle(HttpExchange exchange, int port) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        boolean tw = traditional(q.get("language"));
        String[] parts = path.split("/");
        Object json;
        if (path.equals("/class/result")) {
            List<Map<String, Object>> list = filter(q.get("gender"), b -> {
                String major = q.getOrDefault("major", ""), minor = q.getOrDefault("minor", "");
                return (major.isEmpty() || major.equals(b.get("bigClass")) || major.equals(b.get("subClass")))
                        && (minor.isEmpty() || minor.equals(b.get("subClass")));
            });
            json = bookList(page(sort(list, q.get("type")), q), tw, port);
        } else if (path.equals("/tag/result")) {
            List<String> wanted = split(q.getOrDefault("tags", ""));
            List<Map<String, Object>> list = filter(q.get("gender"), b -> ((List<?>) b.get("tag")).containsAll(wanted));
            json = bookList(page(sort(list, q.get("type")), q), tw, port);
        } else if (path.equals("/book/checknew")) {
            List<Object> updates = new ArrayList<>();
            for (String id : split(q.getOrDefault("id", ""))) {
                Map<String, Object> b = book(id);
                if (b == null) continue;
                List<Map<String, Object>> chapters = chapters(b);
                updates.add(obj("_id", id, "firstTime", b.get("firstTime"), "upTime", b.get("lastTime"),
                        "lastZj", chapters.get(chapters.size() - 1).get("title"), "zjCount", chapters.size()));
            }
            json = updates;
        } else if (path.equals("/search/result")) {
            String word = q.getOrDefault("query", "");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> b : sort(filter(null, b -> matches(b, word)), "hot")) {
                found.add(obj("_id", b.get("_id"), "bookName", name(b, tw), "author", b.get("author"),
                        "cover", cover(b, port), "intro", b.get("intro"), "subClass", b.get("subClass"),
                        "star", b.get("star"), "readSum", b.get("readSum"), "type", b.get("bigClass")));
            }
            json = obj("books", found);
        } else if (path.equals("/search/suggest")) {
            String word = q.getOrDefault("query", "");
            List<String> keywords = new ArrayList<>();
            for (Map<String, Object> b : sort(filter(null, b -> true), "hot")) {
                if (word.isEmpty()) break;
                if (((String) b.get("bookName")).startsWith(word) || ((String) b.get("bookNameTw")).startsWith(word)) {
                    keywords.add(name(b, tw));
                }
                if (((String) b.get("author")).startsWith(word) && !keywords.contains(b.get("author"))) {
                    keywords.add((String) b.get("author"));
                }
            }
            json = obj("keywords", keywords);
        } else if (parts.length == 3 && parts[1].equals("catalog")) {
            Map<String, Object> b = book(parts[2]);
            if (b == null) {
                json = obj("ok", false, "msg", "no such book", "data", null);
            } else {
                List<Object> list = new ArrayList<>();
                List<Map<String, Object>> chapters = chapters(b);
                for (int i = 0; i < chapters.size(); i++) {
                    list.add(obj("t", chapters.get(i).get("title"), "l", i + 1));
                }
                json = obj("ok", true, "msg", "", "data", obj("_id", b.get("_id"), "firstTime", b.get("firstTime"),
                        "chapterUrl", "https://api.reader.example/chapter/" + b.get("_id") + "/", "chapters", list));
            }
        } else if (parts.length == 4 && parts[1].equals("chapter") && book(parts[2]) != null
                && parts[3].matches("\\d+") && Integer.parseInt(parts[3]) >= 1
                && Integer.parseInt(parts[3]) <= chapters(book(parts[2])).size()) {
            Map<String, Object> c = chapters(book(parts[2])).get(Integer.parseInt(parts[3]) - 1);
            json = obj("chapter", obj("title", c.get("title"), "body", c.get("body")));
        } else if (parts.length == 3 && parts[1].equals("info")) {
            Map<String, Object> b = book(parts[2]);
            if (b == null) {
                json = obj("ok", false, "data", null);
            } else {
                List<Map<String, Object>> chapters = chapters(b);
                json = obj("ok", true, "data", obj("_id", b.get("_id"), "bookName", name(b, tw), "author", b.get("author"),
                        "cover", cover(b, port), "intro", b.get("intro"), "gender", b.get("gender"),
                        // The app reads isFinish 0 as finished ("已完结") and anything else as ongoing.
                        "isFinish", Boolean.TRUE.equals(b.get("finish")) ? 0 : 1, "subClass", b.get("subClass"),
                        "star", b.get("star"), "amount", b.get("readSum"),
                        "lastChapter", chapters.get(chapters.size() - 1).get("title"), "chapterSum", chapters.size(),
                        "lastTime", b.get("lastTime"), "firstTime", b.get("firstTime"), "tag", b.get("tag")));
            }
        } else if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", png(path));
            return;
        } else if (parts.length == 3 && parts[1].equals("font") && new File(new File(dir, "fonts"), parts[2]).isFile()) {
            send(exchange, 200, "font/ttf", Files.readAllBytes(new File(new File(dir, "fonts"), parts[2]).toPath()));
            return;
        } else if (path.equals("/")) {
            send(exchange, 200, "text/html; charset=utf-8", PRIVACY.getBytes(StandardCharsets.UTF_8));
            return;
        } else {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    static final String PRIVACY = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body>"
            + "<h1>隐私政策</h1><p>本应用仅在本机保存您的书架、阅读记录和阅读设置，用于恢复阅读进度。</p>"
            + "<p>搜索词和书籍编号会发送到书库服务器，用于返回搜索结果和章节内容。</p>"
            + "<p>如有疑问，请通过应用内的意见反馈联系我们。</p></body></html>";

    // ---------------------------------------------------------------- data

    interface Test {
        boolean of(Map<String, Object> book);
    }

    /** Books of the asked gender (0 = "m", 1 = "f", absent = both) that pass the test, in file order. */
    List<Map<String, Object>> filter(String gender, Test test) {
        String g = "0".equals(gender) ? "m" : "1".equals(gender) ? "f" : null;
        return books.stream().filter(b -> (g == null || g.equals(b.get("gender"))) && test.of(b)).collect(Collectors.toList());
    }

    /** hot = most read first, star = best rated first, new = latest update first, finish = finished books, most read first. */
    static List<Map<String, Object>> sort(List<Map<String, Object>> list, String type) {
        Comparator<Map<String, Object>> byRead = Comparator.comparingDouble(b -> -num(b.get("readSum")));
        if ("star".equals(type)) {
            list.sort(Comparator.comparingDouble(b -> -num(b.get("star"))));
        } else if ("new".equals(type)) {
            list.sort(Comparator.comparing((Map<String, Object> b) -> (String) b.get("lastTime")).reversed());
        } else if ("finish".equals(type)) {
            list.removeIf(b -> !Boolean.TRUE.equals(b.get("finish")));
            list.sort(byRead);
        } else {
            list.sort(byRead);
        }
        return list;
    }

    /** start counts from 1 (0 means the first book too): the app asks for 0, then 1 + the books it has. */
    static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> q) {
        int from = Math.max(0, intParam(q.get("start"), 0) - 1);
        int limit = intParam(q.get("limit"), 20);
        if (limit <= 0) limit = 20;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + limit));
    }

    Object bookList(List<Map<String, Object>> list, boolean tw, int port) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : list) {
            out.add(obj("_id", b.get("_id"), "bookName", name(b, tw), "author", b.get("author"), "cover", cover(b, port),
                    "intro", b.get("intro"), "star", b.get("star"), "bigClass", b.get("bigClass"),
                    "subClass", b.get("subClass"), "tag", b.get("tag")));
        }
        return obj("books", out);
    }

    static boolean matches(Map<String, Object> b, String word) {
        if (word.isEmpty()) return false;
        for (String key : new String[]{"bookName", "bookNameTw", "author", "bigClass", "subClass"}) {
            if (((String) b.get(key)).contains(word)) return true;
        }
        return ((List<?>) b.get("tag")).contains(word);
    }

    Map<String, Object> book(String id) {
        for (Map<String, Object> b : books) {
            if (b.get("_id").equals(id)) return b;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> chapters(Map<String, Object> b) {
        return (List<Map<String, Object>>) b.get("chapters");
    }

    static String name(Map<String, Object> b, boolean tw) {
        return (String) b.get(tw ? "bookNameTw" : "bookName");
    }

    static String cover(Map<String, Object> b, int port) {
        return "https://cdn.reader.example:" + port + "/cover/" + b.get("_id") + ".png";
    }

    static boolean traditional(String language) {
        String l = language == null ? "" : language.toLowerCase();
        return l.contains("tw") || l.contains("hk") || l.contains("hant");
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    static int intParam(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid picture, its colour chosen by the file name: wide for /banner/, book-shaped otherwise. */
    static byte[] png(String path) throws IOException {
        int[] palette = {0x3F51B5, 0xE91E63, 0x009688, 0xFF9800, 0x795548, 0x607D8B, 0x8BC34A, 0x9C27B0};
        boolean banner = path.startsWith("/banner/");
        BufferedImage image = new BufferedImage(banner ? 360 : 120, banner ? 150 : 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(palette[Math.floorMod(path.hashCode(), palette.length)]));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Just enough JSON: objects, arrays, strings, numbers, true/false/null. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return map; }
                while (true) {
                    skip();
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    skip();
                    if (s.charAt(i++) == '}') return map;
                }
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return list; }
                while (true) {
                    list.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return list;
                }
            } else if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        if (e == 'n') sb.append('\n');
                        else if (e == 't') sb.append('\t');
                        else if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                        else sb.append(e);
                    } else {
                        sb.append(ch);
                    }
                }
                i++;
                return sb.toString();
            } else if (s.startsWith("true", i)) {
                i += 4;
                return true;
            } else if (s.startsWith("false", i)) {
                i += 5;
                return false;
            } else if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) Double.parseDouble(n) : (Object) Long.parseLong(n);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        private static void write(Object o, StringBuilder sb) {
            if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(e.getKey(), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object e : (List<?>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(e, sb);
                }
                sb.append(']');
            } else if (o instanceof String) {
                sb.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c == '\n') sb.append("\\n");
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else {
                sb.append(o);
            }
        }
    }
}
