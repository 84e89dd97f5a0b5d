/*
 * A stand-in for the distributor's back office: its web service (MobileApp/mobileapp.asmx and
 * the report service), which the app calls by form POST and which answers JSON, and the files
 * its answers link to. The real one can't be had here, so this plain server answers from files.
 *
 * It listens on 127.0.0.1, http on port 80 and https on port 443 (the hosts file stubs/hosts,
 * -Djdk.net.hosts.file, points every host name the app names there; a copy of it that points them
 * at another loopback address, e.g. 127.0.0.7, moves the stand-in there too, so that two builds
 * can run their tests at once). Each request is answered by the last segment of
 * its URL path, the server method (e.g. Login), from the folder given by -Dwebservice.data:
 *   - data/<segment> when that file exists (a PDF, an image ...), served by name;
 *   - else data/<Method>/<v>.json, when <v> is the value of a posted field (form, multipart,
 *     JSON body or query string); a name may join several values with '+'
 *     (investor+inv123.json answers only when both are posted); the most values matched wins;
 *   - else data/<Method>.json;
 *   - else 404.
 * There is no business logic here and no answer in code: every answer is a data file.
 * Each request and its fields are logged to standard error.
 *
 * https uses the key pair in -Dwebservice.keystore (PKCS12, password changeit, made at build
 * time by stubs/webservice/keys.sh). The JDK's own TLS (SunJSSE) is set up here, before
 * Robolectric installs Conscrypt, after which it could no longer start.
 */
package stubs.webservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServiceStandIn {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static boolean started;

    /** Starts both servers once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) return;
        File data = new File(System.getProperty("webservice.data", "stubs/webservice/data"));
        String keystore = System.getProperty("webservice.keystore", "");

        // SunJSSE by name, initialised now (see the top of the file)
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine();

        HttpServer http = bind(false);
        HttpsServer https = (HttpsServer) bind(true);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", ex -> answer(data, ex));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        started = true;
        System.err.println("[stand-in] serving " + data.getAbsolutePath() + " on " + address() + ":80 and :443");
    }

    /** The address the hosts file gives its first name. */
    private static String address() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) return "127.0.0.1";
        for (String line : Files.readAllLines(new File(hosts).toPath())) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) return line.split("\\s+")[0];
        }
        return "127.0.0.1";
    }

    /** Another build's tests may hold the ports for a while: wait for them (up to 15 minutes). */
    private static HttpServer bind(boolean secure) throws Exception {
        InetSocketAddress at = new InetSocketAddress(address(), secure ? 443 : 80);
        for (int tries = 0; ; tries++) {
            try {
                return secure ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
            } catch (BindException e) {
                if (tries == 450) throw e;
                if (tries == 0) System.err.println("[stand-in] " + at + " is busy (another build's stand-in?); waiting");
                Thread.sleep(2000);
            }
        }
    }

    private static void answer(File data, HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] segments = path.split("/");
            String method = segments.length == 0 ? "" : segments[segments.length - 1];
            Map<String, String> fields = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), fields);
            fields(ex, fields);

            File file = pick(data, method, new ArrayList<>(fields.values()));
            System.err.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path
                    + " " + fields + " -> " + (file == null ? "404" : data.toPath().relativize(file.toPath())));
            if (file == null) {
                byte[] body = ("no stand-in data for " + method).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, body.length);
                ex.getResponseBody().write(body);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                ex.getResponseHeaders().set("Content-Type", type(file.getName()));
                ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                ex.getResponseBody().write(body);
            }
        } catch (Exception e) {
            System.err.println("[stand-in] " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The data file that answers: see the top of the file. */
    private static File pick(File data, String method, List<String> values) {
        if (method.isEmpty()) return null;
        File byName = new File(data, method);
        if (byName.isFile()) return byName;
        File best = null;
        int most = 0;
        File[] files = byName.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName();
                if (!f.isFile() || !name.endsWith(".json")) continue;
                String[] parts = name.substring(0, name.length() - 5).split("\\+");
                if (values.containsAll(Arrays.asList(parts)) && parts.length > most) {
                    best = f;
                    most = parts.length;
                }
            }
        }
        if (best != null) return best;
        File json = new File(data, method + ".json");
        return json.isFile() ? json : null;
    }

    /** The posted fields: form-urlencoded, multipart (a file part counts by its file name) or a JSON object. */
    private static void fields(HttpExchange ex, Map<String, String> fields) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(text, fields);
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                String name = head.replaceAll("(?s).*[^e]name=\"([^\"]*)\".*", "$1");
                String value = head.contains("filename=\"")
                        ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        : part.substring(end + 4).replaceAll("\r\n$", "");
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) fields.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    private static void form(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".xls")) return "application/vnd.ms-excel";
        return "application/octet-stream";
    }

    /** Runs the stand-in alone until stopped (for trying it with curl). */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
