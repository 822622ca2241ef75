/*
 * Stand-in for the roadtrans web service ("/roadtrans-webservice/api/..."), which the shipper app
 * reaches on the hosts www.service.example, www.roadtrans-service.example, www.freight.example,
 * www.freight-platform.example, www.transport.example, www.shipper-service.example,
 * www.company.example and www.samplecorp.example. None of them can be had, so this small server
 * answers the same paths on loopback, with the reply shape that the app's request classes parse:
 * {"code":200,"message":"...","result":...} (result holds the JSON text that the request reads),
 * and a non-200 code with a message on failure. It keeps what the app adds in memory, starting
 * from the seed data in stubs/backend/data (see Store), and does the work behind each path
 * (see Routes). Uploaded files are kept and served back by name under /roadtrans-webservice/download/.
 * The same server also serves the SSO portal's pages under /sys/ (see SsoPortal).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final String API = "/roadtrans-webservice/api/";
    static final String DOWNLOAD = "/roadtrans-webservice/download/";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes;

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        this.routes = new Routes(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext(API, this::handleApi);
        server.createContext(DOWNLOAD, this::handleDownload);
        server.createContext("/download/", this::handleDownload);
        server.createContext(SsoPortal.PATH, new SsoPortal(store)::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. Seed data from the default data directory. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Store.load(null));
    }

    /** Starts the server on 127.0.0.1 with seed data from the given directory. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, Store.load(dataDir));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8080 ; the app's paths follow it (/roadtrans-webservice/api/...). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code sent to a mobile (what its owner reads on the phone), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            String code = null;
            for (JsonObject sms : store.all("smscodes")) {
                if (mobile.equals(Store.str(sms, "mobile"))) code = Store.str(sms, "code");
            }
            return code;
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Args: [port] [dataDir]. Prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
    }

    private void handleApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(API.length());
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            readParams(ex, params, files);
            Object result = routes.handle(path, params, files);
            reply.addProperty("code", 200);
            reply.addProperty("message", "操作成功");
            reply.add("result", toResult(result));
        } catch (Routes.Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
            reply.add("result", JsonNull.INSTANCE);
            if (path.equals("code/uploadImage")) status = 400;
        } catch (RuntimeException e) {
            reply.addProperty("code", 500);
            reply.addProperty("message", "服务器错误: " + e);
            reply.add("result", JsonNull.INSTANCE);
            if (path.equals("code/uploadImage")) status = 500;
        }
        send(ex, status, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleDownload(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        String name = URLDecoder.decode(p.substring(p.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
        byte[] data = store.file(name);
        if (data == null) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    // The "result" member carries JSON objects and arrays as text, as the request classes read it
    // back with getString("result") and parse it a second time.
    static JsonElement toResult(Object r) {
        if (r == null || r instanceof JsonNull) return JsonNull.INSTANCE;
        if (r instanceof JsonPrimitive) return new JsonPrimitive(((JsonPrimitive) r).getAsString());
        if (r instanceof JsonElement) return new JsonPrimitive(r.toString());
        return new JsonPrimitive(String.valueOf(r));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // Query fields, then the body: x-www-form-urlencoded, multipart/form-data (files go to
    // files under their file names) or a JSON object.
    static void readParams(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) parseMultipart(body, m.group(1), params, files);
        } else if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    params.put(en.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            params.put(k, v);
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        // ISO-8859-1 maps every byte to one char, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) break;
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delim, headerEnd < 0 ? start : headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(text.substring(start, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next);
            Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    params.put(name.group(1), file.group(1));
                    files.put(file.group(1), content);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
