/*
 * Stand-in for the app's server, which can't be had here. One in-process JDK HttpServer (port 80)
 * and HttpsServer (port 443) answer every host the app names, once a setting points those hosts at
 * this machine (the test JVM's jdk.net.hosts.file, see src/test/resources/hosts):
 * - the API (api.example /service/api, /duface/api, /app/api, /api and launch-api.example
 *   /duface/api): api/act calls, answered by FaceApi from what it was sent and from the seed data;
 * - the object storage (bos.example, where storage/BosHelper uploads, and img.example): PUT
 *   /<bucket>/<key> with an Authorization header keeps the object, GET/HEAD on either host serves
 *   it back (an image-processing suffix such as "@h_60,w_60" is ignored);
 * - the image search (image.baidu.com /search/acjson), the update check (update.example GET
 *   /update/check), the stats endpoint (api.example POST /service/stat) and the pages of shared
 *   works (faceu.example /work/video|image/<id>).
 * Seed records and files come from the data folder it is given (stubs/server-data): <table>.json
 * holds a JSON array of records, objects/<path> is served as http://img.example/<path>.
 */
package com.baidu.faceu.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FaceServer implements HttpHandler {

    /** Host under which stored objects are served. */
    public static final String OBJECT_HOST = "http://img.example";

    private final File mDataDir;
    private final int mHttpPort;
    private final int mHttpsPort;
    private final Map<String, byte[]> mObjects = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> mObjectTypes = new ConcurrentHashMap<String, String>();
    private FaceApi mApi;
    private HttpServer mHttpServer;
    private HttpsServer mHttpsServer;
    private ExecutorService mExecutor;
    private int mUploadCount;

    /**
     * Settings from system properties: stubserver.data (default stubs/server-data), stubserver.port
     * (80), stubserver.sslport (443, 0 for none), stubserver.keystore / stubserver.keystorepass
     * (default javax.net.ssl.trustStore / javax.net.ssl.trustStorePassword).
     */
    public FaceServer() {
        this(new File(System.getProperty("stubserver.data", "stubs/server-data")),
                Integer.getInteger("stubserver.port", 80), Integer.getInteger("stubserver.sslport", 443));
    }

    public FaceServer(File dataDir, int httpPort, int httpsPort) {
        mDataDir = dataDir;
        mHttpPort = httpPort;
        mHttpsPort = httpsPort;
    }

    /** Loads the seed data afresh and starts listening; what an earlier run was sent is gone. */
    public synchronized void start() throws IOException {
        mObjects.clear();
        mObjectTypes.clear();
        mApi = new FaceApi(this);
        File[] files = mDataDir.listFiles();
        if (files == null) {
            throw new IOException("no server data folder: " + mDataDir.getAbsolutePath());
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".json")) {
                String table = file.getName().substring(0, file.getName().length() - 5);
                mApi.seed(table, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        loadObjects(new File(mDataDir, "objects"), "");
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mHttpServer = HttpServer.create(new InetSocketAddress(loopback, mHttpPort), 0);
        mHttpServer.createContext("/", this);
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.start();
        if (mHttpsPort > 0) {
            try {
                mHttpsServer = HttpsServer.create(new InetSocketAddress(loopback, mHttpsPort), 0);
                mHttpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                mHttpsServer.createContext("/", this);
                mHttpsServer.setExecutor(mExecutor);
                mHttpsServer.start();
            } catch (IOException | RuntimeException e) {
                stop();
                throw e;
            }
        }
    }

    public synchronized void stop() {
        if (mHttpServer != null) {
            mHttpServer.stop(0);
            mHttpServer = null;
        }
        if (mHttpsServer != null) {
            mHttpsServer.stop(0);
            mHttpsServer = null;
        }
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    /** Copies of what the server holds in one table (user, material, video, image, feed, stat ...). */
    public List<JsonObject> records(String table) {
        return mApi.records(table);
    }

    /** A stored object by its path, e.g. "/ugc-pic/abc", or null. */
    public byte[] object(String path) {
        return mObjects.get(path);
    }

    private SSLContext sslContext() throws IOException {
        String path = System.getProperty("stubserver.keystore", System.getProperty("javax.net.ssl.trustStore"));
        String pass = System.getProperty("stubserver.keystorepass",
                System.getProperty("javax.net.ssl.trustStorePassword", "changeit"));
        if (path == null) {
            throw new IOException("no keystore for port " + mHttpsPort + ": set stubserver.keystore");
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(new File(path), pass.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pass.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("keystore " + path + ": " + e, e);
        }
    }

    private void loadObjects(File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String path = prefix + "/" + file.getName();
            if (file.isDirectory()) {
                loadObjects(file, path);
            } else {
                mObjects.put(path, Files.readAllBytes(file.toPath()));
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("/service/api") || path.equals("/duface/api") || path.equals("/app/api")
                    || path.equals("/api")) {
                sendJson(exchange, mApi.call(params(exchange, body)));
            } else if (path.equals("/search/acjson")) {
                sendJson(exchange, mApi.search(params(exchange, body)));
            } else if (path.equals("/update/check")) {
                sendJson(exchange, mApi.checkUpdate(params(exchange, body)));
            } else if (path.equals("/service/stat") && method.equals("POST")) {
                sendJson(exchange, mApi.addStat(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/work/") && path.split("/").length == 4) {
                String page = mApi.workPage(path.split("/")[2], path.split("/")[3]);
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT")) {
                putObject(exchange, path, body);
            } else {
                getObject(exchange, path, method.equals("HEAD"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void putObject(HttpExchange exchange, String path, byte[] body) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty Authorization header is accepted and its signature is never checked,
        // unlike a real object storage service, which rejects a PUT whose request signature does
        // not match.
        if (auth == null || auth.isEmpty() || path.length() < 2) {
            send(exchange, 403, "text/plain", "signature required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        mObjects.put(path, body);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            mObjectTypes.put(path, type);
        }
        exchange.getResponseHeaders().set("ETag", md5(body));
        send(exchange, 200, "text/plain", new byte[0]);
    }

    private void getObject(HttpExchange exchange, String path, boolean head) throws IOException {
        int at = path.lastIndexOf('@');
        if (at > path.lastIndexOf('/')) {
            path = path.substring(0, at);
        }
        byte[] data = mObjects.get(path);
        if (data == null) {
            send(exchange, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = mObjectTypes.get(path);
        if (type == null) {
            type = typeOf(path);
        }
        if (head) {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, -1);
        } else {
            send(exchange, 200, type, data);
        }
    }

    /** Size of a stored object named by its URL, or -1. */
    long objectSize(String url) {
        byte[] data = mObjects.get(java.net.URI.create(url).getPath());
        return data == null ? -1 : data.length;
    }

    private static String typeOf(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (name.endsWith(".pts") || name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** Query string, url-encoded form or multipart form; "a[0]", "a[]" keys gather into list "a". */
    private Map<String, List<String>> params(HttpExchange exchange, byte[] body) {
        Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        addEncoded(params, exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            addMultipart(params, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            addEncoded(params, new String(body, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void addEncoded(Map<String, List<String>> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(params, URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(Map<String, List<String>> params, byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so parts can be cut as text and turned back to bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                add(params, name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                // An uploaded file is kept as an object; the parameter carries its URL.
                String path;
                synchronized (this) {
                    path = "/upload/" + (++mUploadCount) + "/" + fileName;
                }
                mObjects.put(path, bytes);
                add(params, name, OBJECT_HOST + path);
            }
        }
    }

    private static String headerParam(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void add(Map<String, List<String>> params, String key, String value) {
        int bracket = key.indexOf('[');
        if (bracket > 0 && key.endsWith("]")) {
            key = key.substring(0, bracket);
        }
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            params.put(key, values);
        }
        values.add(value);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
