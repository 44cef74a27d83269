/*
 * Stand-in for the app's ticketing backend (sapi./api./www.ticketapp.example, and the update check
 * at api.service.example) and for QQ's unionid lookup (https://graph.qq.com/oauth2.0/me), which
 * cannot be reached. It listens on 127.0.0.1 only and is reached as the JVM's proxy: plain HTTP
 * on the port in http.proxyPort (default 18080), where requests come with absolute URIs and are
 * routed on host + path; and on https.proxyPort (default 18443) a CONNECT tunnel that speaks TLS
 * as the host asked for, with the key store in stub.keyStore (password "stubpass"): the ticketing
 * hosts are routed as over HTTP (the app sends its passwords this way), and the QQ lookup is
 * answered from the QQ.* entries of ${stub.dir}/signin.properties. State starts from
 * ${stub.dir}/backend-data.json and lives in memory; uploads are kept in target/backend-uploads
 * and served back at http://sapi.ticketapp.example/uploads/<name>, next to the pictures listed
 * under "images".
 *
 * Ticket check (analysisCode; search_check by hand): the QR text is {"id": "<ticket id>", "code":
 * "<secret>"}; text that is no such JSON answers 310 "您扫的不是验票码". Then, in order:
 * 301 the checker is neither the event's organiser nor one of its enabled inspectors;
 * 311 no ticket with that id and code; 312 the ticket is for another event (data names it);
 * 316 the event is not running (status "1" not started, "3" ended; data gives its dates);
 * 305 the ticket is refunded or its order is not paid;
 * 303 a single-entry ticket already used (data gives the time);
 * otherwise the check is recorded (used, time, checker) and the answer is 200, or, for tickets
 * whose type needs an audience photo (re-entry passes, free booth places): 600 with the photo
 * address in info once a photo is on file, else 800 (free item, upload type "1") or 900 (bought
 * ticket, upload type "2") with the ticket id in info; FreeBoothUpload stores the photo.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class BackendServer {
    static final String SAPI = "sapi.ticketapp.example";
    static final File UPLOADS = new File("target", "backend-uploads");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object LOCK = new Object();
    static final Map<String, String> sms = new HashMap<>();
    static final Map<String, String> urls = new HashMap<>();
    static JsonObject state;
    private static HttpServer server;
    private static int seq;

    /** One answer: HTTP status, content type and body. */
    record Answer(int status, String type, byte[] body) {
    }

    /** One request: the url as the app signs it, its text parameters and the uploaded file. */
    static final class Req {
        final String url;
        final Map<String, String> p = new LinkedHashMap<>();
        byte[] file;
        String fileName;

        Req(String url) {
            this.url = url;
        }

        String get(String key) {
            return p.getOrDefault(key, "");
        }
    }

    private BackendServer() {
    }

    /** Starts both ports once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        if (state == null) reset();
        try {
            InetAddress local = InetAddress.getLoopbackAddress();
            server = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("http.proxyPort", 18080)), 0);
            server.createContext("/", BackendServer::serve);
            // Started from a daemon thread, so its dispatcher thread is one too and never holds the JVM.
            Thread d = new Thread(server::start);
            d.setDaemon(true);
            d.start();
            d.join();
            if (System.getProperty("stub.keyStore") != null) {
                final ServerSocket tls = new ServerSocket(Integer.getInteger("https.proxyPort", 18443), 50, local);
                Thread t = new Thread(() -> {
                    while (true) {
                        try {
                            Socket s = tls.accept();
                            Thread c = new Thread(() -> tunnel(s));
                            c.setDaemon(true);
                            c.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }, "backend-tls");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the data file into a fresh state, forgets SMS codes and uploads, redraws the pictures. */
    public static void reset() {
        synchronized (LOCK) {
            try {
                state = JsonParser.parseString(new String(Files.readAllBytes(new File(dir(), "backend-data.json").toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                sms.clear();
                urls.clear();
                UPLOADS.mkdirs();
                for (File f : UPLOADS.listFiles()) {
                    f.delete();
                }
                for (var name : state.getAsJsonArray("images")) {
                    int h = name.getAsString().hashCode();
                    BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = img.createGraphics();
                    g.setColor(new Color(h & 0xffffff));
                    g.fillRect(0, 0, 160, 160);
                    g.setColor(new Color(~h & 0xffffff));
                    g.fillOval(40, 30, 80, 80);
                    g.dispose();
                    ImageIO.write(img, "png", new File(UPLOADS, name.getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The address the route was last asked at, scheme included, or null. */
    public static String url(String route) {
        synchronized (LOCK) {
            return urls.get(route);
        }
    }

    /** The live state tree. */
    public static JsonObject data() {
        return state;
    }

    /** The last code sent to that phone and not yet used, or null. */
    public static String smsCode(String phone) {
        synchronized (LOCK) {
            return sms.get(phone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in on 127.0.0.1:" + Integer.getInteger("http.proxyPort", 18080));
        Thread.currentThread().join();
    }

    static String dir() {
        return System.getProperty("stub.dir", "stubs");
    }

    /** Keeps an uploaded file and answers the address it is served at. */
    static String store(String base, Req r) {
        String ext = r.fileName != null && r.fileName.matches(".*\\.\\w{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg";
        String name = base + "-" + (++seq) + ext;
        try {
            Files.write(new File(UPLOADS, name).toPath(), r.file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "http://" + SAPI + "/uploads/" + name;
    }

    private static void serve(HttpExchange x) throws IOException {
        URI uri = x.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
        Answer a = answer("http", host, uri, String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), x.getRequestBody().readAllBytes());
        x.getResponseHeaders().set("Content-Type", a.type);
        x.sendResponseHeaders(a.status, a.body.length);
        x.getResponseBody().write(a.body);
        x.close();
    }

    /** Routes one request to the ticketing hosts, as the app addressed it with scheme and host. */
    static Answer answer(String scheme, String host, URI uri, String type, byte[] body) {
        try {
            String path = uri.getPath(), low = path.toLowerCase();
            if (host.equals(SAPI) && path.matches("/uploads/[\\w.-]+") && new File(UPLOADS, path.substring(9)).isFile()) {
                return new Answer(200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(new File(UPLOADS, path.substring(9)).toPath()));
            }
            String route = null;
            if (host.equals("api.service.example") && low.equals("/index.php/home/user/update")) {
                route = "service/update";
            } else if (host.equals("www.ticketapp.example") && low.equals("/center/refund/deallostorder")) {
                route = "refund/deallostorder";
            } else if ((host.equals(SAPI) || host.equals("api.ticketapp.example")) && low.matches("/index\\.php/home/\\w+/\\w+")) {
                route = low.substring(16);
            }
            if (route == null) {
                return new Answer(404, "text/plain", "Not found".getBytes());
            }
            Req r = new Req(scheme + "://" + host + path);
            params(r, uri.getRawQuery());
            Matcher m = Pattern.compile("multipart/.*boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(r, body, m.group(1));
            } else {
                params(r, new String(body, StandardCharsets.ISO_8859_1));
            }
            JsonObject answer;
            synchronized (LOCK) {
                urls.put(route, r.url);
                try {
                    answer = Api.handle(route, r);
                } catch (Api.Fail f) {
                    answer = Api.res(f.code, f.getMessage(), f.data);
                }
            }
            return new Answer(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Adds urlencoded k=v pairs; the first value of a key wins. */
    private static void params(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            r.p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Reads a multipart/form-data body: text parts into the parameters, a file part into file. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] d = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(b, d, 0); i >= 0 && i + d.length + 2 <= b.length && b[i + d.length] != '-'; ) {
            int start = i + d.length + 2, end = indexOf(b, d, start);
            int h = indexOf(b, "\r\n\r\n".getBytes(), start);
            if (end < 0 || h < 0) return;
            String head = new String(b, start, h - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] content = java.util.Arrays.copyOfRange(b, h + 4, end);
            if (file.find()) {
                r.fileName = file.group(1);
                r.file = content;
            } else if (name.find()) {
                r.p.putIfAbsent(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            i = end;
        }
    }

    private static int indexOf(byte[] b, byte[] d, int from) {
        outer:
        for (int i = from; i <= b.length - d.length; i++) {
            for (int j = 0; j < d.length; j++) {
                if (b[i + j] != d[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /**
     * One CONNECT tunnel: TLS as its host, one request; graph.qq.com answers in QQ's JSONP form,
     * the other hosts are routed as over HTTP.
     */
    private static void tunnel(Socket s) {
        try (Socket plain = s) {
            String host = head(plain.getInputStream()).split(" ")[1].replaceFirst(":.*", "");
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keyStore"))) {
                ks.load(in, "stubpass".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "stubpass".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            // Robolectric puts Conscrypt first, whose factory cannot wrap an accepted socket as a server.
            try (SSLSocket tls = (SSLSocket) ctx.getSocketFactory().createSocket(plain, host, plain.getPort(), true)) {
                tls.setUseClientMode(false);
                String head = head(tls.getInputStream());
                URI uri = URI.create(head.split(" ")[1]);
                if (!host.equals("graph.qq.com")) {
                    Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head), type = Pattern.compile("(?i)content-type: *([^\r\n]*)").matcher(head);
                    write(tls, answer("https", host, uri, type.find() ? type.group(1) : "null",
                            tls.getInputStream().readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0)));
                    return;
                }
                Req r = new Req("");
                params(r, uri.getRawQuery());
                Properties qq = new Properties();
                try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(dir(), "signin.properties")), StandardCharsets.UTF_8)) {
                    qq.load(in);
                }
                JsonObject me = Api.obj("error", 100016, "error_description", "access token check failed");
                if (uri.getPath().equals("/oauth2.0/me") && r.get("access_token").equals(qq.getProperty("QQ.accessToken"))) {
                    me = Api.obj("client_id", "101480355", "openid", qq.getProperty("QQ.openid"));
                    if (r.get("unionid").equals("1")) me.addProperty("unionid", qq.getProperty("QQ.unionid"));
                }
                write(tls, new Answer(200, "text/html; charset=utf-8", ("callback( " + GSON.toJson(me) + " );\n").getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void write(SSLSocket tls, Answer a) throws IOException {
        OutputStream out = tls.getOutputStream();
        out.write(("HTTP/1.1 " + a.status + " OK\r\nContent-Type: " + a.type + "\r\nContent-Length: " + a.body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(a.body);
        out.flush();
    }

    /** Reads a request head up to the blank line, byte by byte so nothing after it is consumed. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            b.write(c);
            if (b.size() >= 4 && b.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }
}
