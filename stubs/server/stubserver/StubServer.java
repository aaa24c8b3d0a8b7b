/*
 * Stand-in for the two servers the SDK talks to, written for this build: the ICE panel's stats
 * server (http(s)://www.ad-stats.example/action/...) and the survey server
 * (http://www.survey-server.example/...). Clients reach it through the JVM proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, and the same https.proxyHost and
 * https.proxyPort), so the URLs in the code stay as written. An https request comes as a proxy
 * CONNECT and is answered over TLS with the certificate in stubs/data/stub-tls.p12 (password
 * "stubserver"), which the client trusts through -Djavax.net.ssl.trustStore. A form that carries a
 * device id is taken only over https.
 *
 * Start it from the project root:  java stubs/server/stubserver/StubServer.java 8099
 * It reads stubs/data/surveys.json, stubs/data/overriders.properties, stubs/data/images/ and stubs/data/stub-tls.p12.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final Path DATA = Paths.get("stubs", "data");
    /** Every line the server printed, in order. */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<>());
    /** Per app: per network type, the total requests, impressions and clicks uploaded. */
    static final Map<String, Map<String, long[]>> totals = new HashMap<>();

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        start(Integer.parseInt(args[0]));
        System.out.println("stub server listening on 127.0.0.1:" + args[0]);
    }

    /** Starts the server on the port (0 takes a free one) and returns the port. */
    public static int start(int port) throws IOException, GeneralSecurityException {
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        for (HttpServer server : new HttpServer[]{plain, tls}) {
            server.createContext("/", StubServer::handle);
            server.start();
        }
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        background(() -> {
            while (true) {
                Socket client = proxy.accept();
                background(() -> forward(client, plain.getAddress().getPort(), tls.getAddress().getPort()));
            }
        });
        return proxy.getLocalPort();
    }

    static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        char[] password = "stubserver".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DATA.resolve("stub-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Answers a CONNECT and carries the bytes that follow to the TLS side; any other request goes to
     * the plain side as it came.
     */
    static void forward(Socket client, int plainPort, int tlsPort) throws IOException {
        try (client) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1; ) {
                head.append((char) b);
            }
            boolean connect = head.toString().startsWith("CONNECT ");
            try (Socket server = new Socket("127.0.0.1", connect ? tlsPort : plainPort)) {
                if (connect) {
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                }
                background(() -> {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                });
                server.getInputStream().transferTo(client.getOutputStream());
            }
        }
    }

    interface Job {
        void run() throws IOException;
    }

    /** Runs the job on a daemon thread; it ends quietly when its connection does. */
    static void background(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // the connection closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] answer;
        try {
            if (form.containsKey("device_id") && !(exchange instanceof HttpsExchange)) {
                answer = null; // personal data only over https
            } else if (path.startsWith("/images/")) {
                Path image = DATA.resolve("images").resolve(Paths.get(path.substring(8)).getFileName());
                answer = Files.exists(image) ? Files.readAllBytes(image) : null;
            } else {
                String text = answer(path, form);
                answer = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
        if (answer != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        }
        exchange.close();
    }

    static String answer(String path, Map<String, String> form) throws IOException {
        switch (path) {
            case "/action/do-get-registration-request.php":
                record("registration: app " + form.get("app_id") + " " + form.get("app_version") + " (" + form.get("app_package_name")
                        + "), device " + form.get("device_id") + ", email " + form.get("user_email"));
                return "OK";
            case "/action/do-update-heart-beat.php":
                record("heartbeat: app " + form.get("app_id") + " " + form.get("app_version"));
                return "OK";
            case "/action/do-inapp-data-upload.php":
                record("in-app purchase: app " + form.get("app_id") + " " + form.get("app_version") + ", device " + form.get("device_id")
                        + ", item " + form.get("inapp_item") + ", email " + form.get("customer_email"));
                return "OK";
            case "/action/do-get-ad-network-type-request-V2.php":
                return networkList(form);
            case "/action/do-get-overrider-networks.php":
                Properties overriders = new Properties();
                try (Reader in = Files.newBufferedReader(DATA.resolve("overriders.properties"))) {
                    overriders.load(in);
                }
                return overriders.getProperty(form.get("app_id"), "DEFAULT+DEFAULT+DEFAULT");
            case "/fetch-survey.php":
                return Json.write(survey(form));
            case "/upload-survey-results.php":
                List<String> answers = new ArrayList<>();
                Matcher response = Pattern.compile("\"txtResponse\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(form.get("pending_survey_string"));
                while (response.find()) {
                    answers.add(response.group(1));
                }
                record("survey results: app " + form.get("app_id") + ", gender " + form.get("gender") + ", age " + form.get("age")
                        + ", answers " + answers);
                return "OK";
            default:
                return null;
        }
    }

    /**
     * Adds the uploaded counters to the app's totals and answers 10 '+'-joined network types: the
     * networks ranked by impressions per request, then clicks; the better ranked take more places.
     */
    static synchronized String networkList(Map<String, String> form) {
        Map<String, long[]> app = totals.computeIfAbsent(form.get("app_id"), k -> new LinkedHashMap<>());
        for (Map.Entry<String, String> field : form.entrySet()) {
            String[] counter = field.getValue().split(",");
            if (field.getKey().startsWith("cnt_") && counter.length == 5 && !field.getKey().equals("cnt_welnorix")) {
                long[] total = app.computeIfAbsent(counter[3], k -> new long[3]);
                for (int i = 0; i < 3; i++) {
                    total[i] += Long.parseLong(counter[i]);
                }
            }
        }
        List<String> ranked = new ArrayList<>();
        app.forEach((type, total) -> {
            if (total[0] > 0) {
                ranked.add(type);
            }
        });
        if (ranked.isEmpty()) {
            return "NO_REQUESTS_YET";
        }
        ranked.sort((a, b) -> {
            long[] x = app.get(a), y = app.get(b);
            int byRate = Double.compare((double) y[1] / y[0], (double) x[1] / x[0]);
            return byRate != 0 ? byRate : Long.compare(y[2], x[2]);
        });
        // rank r of n weighs n - r; the places left by rounding down go to the best ranked
        int n = ranked.size(), weights = n * (n + 1) / 2, given = 0;
        int[] places = new int[n];
        for (int r = 0; r < n; r++) {
            places[r] = 10 * (n - r) / weights;
            given += places[r];
        }
        for (int r = 0; given < 10; r = (r + 1) % n, given++) {
            places[r]++;
        }
        List<String> list = new ArrayList<>();
        for (int r = 0; r < n; r++) {
            list.addAll(Collections.nCopies(places[r], ranked.get(r)));
        }
        String answer = String.join("+", list);
        record("counters uploaded: app " + form.get("app_id") + ", new network list " + answer);
        return answer;
    }

    /**
     * The first survey of the data file that matches the target id (when not 0) and the cadre,
     * that is not ignored, and that has no test token or the one asked for; else "no survey".
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> survey(Map<String, String> form) throws IOException {
        List<Object> surveys;
        try (InputStream in = new FileInputStream(DATA.resolve("surveys.json").toFile())) {
            surveys = (List<Object>) Json.read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        List<String> ignored = Arrays.asList(form.getOrDefault("ignore_survey_ids", "").split(","));
        String target = form.getOrDefault("target_survey_id", "0"), cadre = form.getOrDefault("cadre_by_app", "");
        for (Object entry : surveys) {
            Map<String, Object> survey = new LinkedHashMap<>((Map<String, Object>) entry);
            String id = (String) survey.get("surveyId"), token = (String) survey.get("testToken");
            if ((target.equals("0") || target.equals(id)) && (cadre.isEmpty() || cadre.equalsIgnoreCase((String) survey.get("surveyType")))
                    && !ignored.contains(id) && (token.isEmpty() || token.equals(form.get("survey_test_code")))) {
                survey.put("status", "ok");
                survey.put("testMode", token.isEmpty() ? "0" : "1");
                survey.put("total_no_questions", String.valueOf(((List<Object>) survey.get("details")).size()));
                record("survey " + id + " sent to app " + form.get("app_id"));
                return survey;
            }
        }
        record("no survey for app " + form.get("app_id"));
        return Collections.singletonMap("status", "no survey");
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String field : body.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void record(String line) {
        records.add(line);
        System.out.println(line);
    }

    /** Just enough JSON for the survey data: objects, arrays, strings, numbers and true/false/null. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        static Object read(String text) {
            return new Json(text).value();
        }

        private Object value() {
            char c = skip();
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                at++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    at++; // ':'
                    object.put(key, value());
                    if (skip() == ',') {
                        at++;
                    }
                }
                at++;
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                at++;
                while (skip() != ']') {
                    array.add(value());
                    if (skip() == ',') {
                        at++;
                    }
                }
                at++;
                return array;
            }
            if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char ch = text.charAt(at);
                    if (ch == '\\') {
                        ch = text.charAt(++at);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else {
                            ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch;
                        }
                    }
                    string.append(ch);
                }
                at++;
                return string.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : Double.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at);
        }

        static String write(Object value) {
            if (value instanceof Map) {
                List<String> fields = new ArrayList<>();
                ((Map<?, ?>) value).forEach((k, v) -> fields.add(write(k) + ":" + write(v)));
                return "{" + String.join(",", fields) + "}";
            }
            if (value instanceof List) {
                List<String> items = new ArrayList<>();
                ((List<?>) value).forEach(v -> items.add(write(v)));
                return "[" + String.join(",", items) + "]";
            }
            if (value instanceof String) {
                StringBuilder string = new StringBuilder("\"");
                for (char ch : ((String) value).toCharArray()) {
                    string.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < ' ' ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
                }
                return string.append('"').toString();
            }
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return String.valueOf(value);
        }
    }
}
