/*
 * Answers every request from a single "/" context and routes it by path. A POST whose path ends in
 * /doAction is read as a JSON envelope or a multipart form and passes these checks in order: the
 * func is known, appcode is A015, a "1" func carries a bound phone and token in Authorization, and
 * the checkcode matches FNV-1a over appcode, user, password and timestamp. The func then runs
 * while the Store's lock is held. GETs under img/, post/ and apk/ are served from the Store,
 * ForumFuncs and MiscFuncs, and any other path gets 404. Request errors come back as status
 * strings inside an HTTP 200 answer envelope.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.just.vning.app.ApiNames;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor's server of the app (UiConfig.SERVER_URL, UPLOAD_URL and the SMS server
 * SERVER_URL_BACKUP), which cannot be had: a small HTTP server on 127.0.0.1 that answers every func
 * the app calls from its in-memory Store, seeded from data.json, and serves the images, post pages and
 * release packages that its answers name. Clients reach it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=getPort()), so the app's URLs stay as written. Run alone:
 * java stubserver.StubServer [port, default 8581].
 */
public final class StubServer {

    /** Base of the URLs put in answers: the host of UiConfig, which the proxy setting brings here. */
    static final String BASE_URL = "http://mobile.vendor.example:8581/rmip_a015";
    static final String BASE_PATH = "/rmip_a015";
    static final String APP_CODE = "A015";

    private static final Map<String, Func> FUNCS = new HashMap<>();

    static {
        UserFuncs.register(FUNCS);
        ProductFuncs.register(FUNCS);
        ListFuncs.register(FUNCS);
        ForumFuncs.register(FUNCS);
        ReminderFuncs.register(FUNCS);
        MiscFuncs.register(FUNCS);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Store store;
    private int seq;

    private StubServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer stub = new StubServer(server, Store.load());
            server.createContext("/", stub::handle);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8581);
        log("listening on 127.0.0.1:" + stub.getPort() + " (use it as the HTTP proxy)");
    }

    static void log(String line) {
        System.out.println("[stubserver] " + (line.length() > 400 ? line.substring(0, 400) + "..." : line));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // In proxy form the request target is an absolute URI; only its path matters.
            String path = exchange.getRequestURI().getPath();
            byte[] request = readAll(exchange.getRequestBody());
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/doAction")) {
                String answer;
                synchronized (store) {
                    answer = answer(path, exchange.getRequestHeaders(), request);
                }
                send(exchange, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(BASE_PATH + "/img/")) {
                byte[] image = store.image(path.substring(BASE_PATH.length() + 5));
                sendFound(exchange, path, image != null && image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
            } else if (path.startsWith(BASE_PATH + "/post/") && path.endsWith(".html")) {
                String page;
                synchronized (store) {
                    page = ForumFuncs.page(store, path.substring(BASE_PATH.length() + 6, path.length() - 5));
                }
                sendFound(exchange, path, "text/html;charset=UTF-8",
                        page == null ? null : page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(BASE_PATH + "/apk/")) {
                sendFound(exchange, path, "application/vnd.android.package-archive", MiscFuncs.apk(store, path));
            } else {
                log(exchange.getRequestMethod() + " " + path + " -> 404");
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    /** Reads the message (JSON envelope or multipart form), runs its func and writes the answer envelope. */
    private String answer(String path, Headers headers, byte[] request) {
        JsonObject header = new JsonObject();
        JsonObject body = new JsonObject();
        Map<String, byte[]> files = new HashMap<>();
        Reply reply = null;
        try {
            String type = headers.getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                String envelope = headers.getFirst("header");
                if (envelope != null) {
                    header = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(envelope),
                            StandardCharsets.UTF_8)).getAsJsonObject();
                }
                parseMultipart(request, type, body, files);
            } else if (request.length == 0) {
                reply = Reply.fail("305");
            } else {
                JsonObject message = JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject();
                if (message.get("header") instanceof JsonObject) {
                    header = message.getAsJsonObject("header");
                }
                // A request without params has no body at all.
                if (message.get("body") instanceof JsonObject) {
                    body = message.getAsJsonObject("body");
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.fail("303");
        }
        String func = Store.str(header, "func");
        log("POST " + path + " " + func + " " + gson.toJson(body) + (files.isEmpty() ? "" : " files=" + files.keySet()));
        if (reply == null) {
            reply = dispatch(func, header, body, files, headers);
        }
        log("  -> " + reply.status + " " + reply.info + " " + gson.toJson(reply.body));
        return envelope(func, reply);
    }

    /** Checks appcode, the user of a "1" func and the checkcode, then runs the func. */
    private Reply dispatch(String func, JsonObject header, JsonObject body, Map<String, byte[]> files, Headers headers) {
        if (func.isEmpty()) {
            return Reply.fail("304");
        }
        Func handler = FUNCS.get(func);
        if (handler == null) {
            return Reply.fail("310");
        }
        if (!APP_CODE.equals(Store.str(header, "appcode"))) {
            return Reply.fail("501");
        }
        // "0" funcs are signed as guest/guest (RequestConfig's defaults); "1" funcs with the
        // phone and device token that the Authorization header carries.
        String user = "guest";
        String password = "guest";
        String phone = null;
        if ("1".equals(ApiNames.apiFlags.get(func))) {
            String[] credentials = credentials(headers.getFirst("Authorization"));
            if (credentials == null || !store.hasToken(credentials[0], credentials[1])) {
                return Reply.fail("501");
            }
            phone = user = credentials[0];
            password = credentials[1];
        }
        if (!checkcode(APP_CODE, user, password, Store.str(header, "timestamp")).equals(Store.str(header, "checkcode"))) {
            return Reply.fail("400");
        }
        try {
            return handler.run(new Call(body, files, headers, phone, store));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.fail("500");
        }
    }

    private String envelope(String func, Reply reply) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonObject header = new JsonObject();
        header.addProperty("func", func);
        header.addProperty("status", reply.status);
        header.addProperty("info", reply.info);
        header.addProperty("datatype", reply.datatype);
        header.addProperty("seqid", timestamp + String.format("%03d", ++seq % 1000));
        header.addProperty("code", reply.status);
        header.addProperty("message", reply.info);
        header.addProperty("appcode", APP_CODE);
        header.addProperty("timestamp", timestamp);
        header.addProperty("checkcode", "");
        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("body", reply.body);
        return gson.toJson(message);
    }

    /** Phone and token from "Base64(phone:token)", with or without "Basic "; null if unreadable. */
    static String[] credentials(String authorization) {
        if (authorization == null) {
            return null;
        }
        String text = authorization.trim();
        if (text.regionMatches(true, 0, "Basic ", 0, 6)) {
            text = text.substring(6).trim();
        }
        try {
            text = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = text.indexOf(':');
        return colon < 0 ? null : new String[]{text.substring(0, colon), text.substring(colon + 1)};
    }

    /** The signature of stubs/rmip_cua.c: 64-bit FNV-1a over each part followed by '\n', 16 hex digits. */
    static String checkcode(String... parts) {
        long hash = 0xcbf29ce484222325L;
        for (String part : parts) {
            for (byte b : part.getBytes(StandardCharsets.UTF_8)) {
                hash = (hash ^ (b & 0xff)) * 0x100000001b3L;
            }
            hash = (hash ^ '\n') * 0x100000001b3L;
        }
        return String.format("%016x", hash);
    }

    /** Text parts go into fields, file parts (with a filename) into files. */
    static void parseMultipart(byte[] data, String contentType, JsonObject fields, Map<String, byte[]> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            throw new IllegalArgumentException("no boundary");
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            int headEnd = indexOf(data, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next - 2);
            Matcher field = name.matcher(head);
            if (field.find()) {
                if (head.contains("filename=")) {
                    files.put(field.group(1), content);
                } else {
                    fields.addProperty(field.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** 200 with the bytes of a GET, or 404 where there are none; logged. */
    private static void sendFound(HttpExchange exchange, String path, String type, byte[] bytes) throws IOException {
        log("GET " + path + " -> " + (bytes == null ? "404" : bytes.length + " bytes"));
        send(exchange, bytes == null ? 404 : 200, type, bytes == null ? new byte[0] : bytes);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
