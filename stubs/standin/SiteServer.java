// Stand-in for edu.tatar.ru and the update server (updates.example), for tests and the start command: a JDK HTTPS server on 127.0.0.1:443.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps the users it is given and builds every page from them, in the HTML the app's parsers read.
 * Use: {@code SiteServer s = SiteServer.start(); s.reset(); s.addUser("ivanov", "pw", "Иванов Иван")
 * .profile("Школа", "Школа №1").term("1", "1 четверть").term("2", "2 четверть").currentTerm("2")
 * .marks("2", "Алгебра", "5", "4").lesson(LocalDate.of(2024, 9, 2), "8:00 - 8:40", "Алгебра", "№1", "", "5");
 * s.setVersionCode(22);}
 * Call start() in each test's setup: Robolectric loads this class once per sandbox, and start()
 * points the one bound server (kept JVM-wide) at the calling sandbox's instance.
 */
public final class SiteServer implements HttpHandler {
    private static final String HANDLER_KEY = "standin.handler";
    private static final ZoneId ZONE = ZoneId.of("Europe/Moscow");
    private static SiteServer instance;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> pendingSessions = new HashMap<>(); // DNSID -> login, after POST /logon
    private final Map<String, String> sessions = new HashMap<>(); // DNSID -> login, after /start/logon-process
    private final SecureRandom random = new SecureRandom();
    private int versionCode = 21;

    /** Starts the server once per JVM (later calls return the running one, pointed at this class's instance). */
    @SuppressWarnings("unchecked")
    public static SiteServer start() {
        // System properties are shared by every class loader, so they hold the one bound server.
        synchronized (System.getProperties()) {
            try {
                if (instance == null) {
                    instance = new SiteServer();
                }
                AtomicReference<HttpHandler> handler = (AtomicReference<HttpHandler>) System.getProperties().get(HANDLER_KEY);
                if (handler == null) {
                    handler = new AtomicReference<>();
                    bind(handler);
                    System.getProperties().put(HANDLER_KEY, handler);
                }
                handler.set(instance);
                return instance;
            } catch (Exception e) {
                throw new IllegalStateException("standin: cannot start the site stand-in: " + e, e);
            }
        }
    }

    private static void bind(AtomicReference<HttpHandler> handler) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.host", "127.0.0.1"), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> handler.get().handle(exchange));
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "standin");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Drops all users and sessions; the version code goes back to 21 (this build's: no update). */
    public synchronized void reset() {
        users.clear();
        pendingSessions.clear();
        sessions.clear();
        versionCode = 21;
    }

    /** Adds (or replaces) a user; its profile starts with the row "Имя" holding the name. */
    public synchronized User addUser(String login, String password, String name) {
        User user = new User(this, login, password);
        user.profile("Имя", name);
        users.put(login, user);
        return user;
    }

    /** The number that https://updates.example/ETDroid/versionCode answers. */
    public synchronized void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /** One pupil's data. Every setter returns this user; terms are keyed by their option value. */
    public static final class User {
        private final Object lock;
        final String login;
        final String password;
        final List<String[]> profile = new ArrayList<>();
        final Map<String, String> terms = new LinkedHashMap<>();
        String currentTerm;
        final Map<String, Map<String, Subject>> marks = new HashMap<>();
        final Map<String, String[]> yearMarks = new LinkedHashMap<>();
        final Map<LocalDate, List<String[]>> lessons = new HashMap<>();

        User(Object lock, String login, String password) {
            this.lock = lock;
            this.login = login;
            this.password = password;
        }

        /** Adds a profile row (label → value) after the ones given before. */
        public User profile(String label, String value) {
            synchronized (lock) {
                profile.add(new String[] {label, value});
                return this;
            }
        }

        /** Adds a term (an option of select#term); the first one added is current until currentTerm. */
        public User term(String key, String title) {
            synchronized (lock) {
                terms.put(key, title);
                if (currentTerm == null) {
                    currentTerm = key;
                }
                return this;
            }
        }

        /** Makes the term with this key the current (selected) one. */
        public User currentTerm(String key) {
            synchronized (lock) {
                currentTerm = key;
                return this;
            }
        }

        /** Sets (or replaces) a subject's marks in a term; the average is computed from them. */
        public User marks(String termKey, String subject, String... marks) {
            synchronized (lock) {
                subject(termKey, subject).marks = Arrays.asList(marks);
                return this;
            }
        }

        /** A row of the year table: a subject's term marks (in term order) and its year mark. */
        public User yearMarks(String subject, String yearMark, String... termMarks) {
            synchronized (lock) {
                String[] row = Arrays.copyOf(termMarks, termMarks.length + 1);
                row[termMarks.length] = yearMark;
                yearMarks.put(subject, row);
                return this;
            }
        }

        /** Adds a lesson to a day: time, subject, homework, comment ("Не был", "Болел" or ""), marks. */
        public User lesson(LocalDate day, String time, String subject, String homework, String comment, String... marks) {
            synchronized (lock) {
                lessons.computeIfAbsent(day, d -> new ArrayList<>()).add(new String[] {time, subject, homework, comment, String.join(" ", marks)});
                return this;
            }
        }

        private Subject subject(String termKey, String subject) {
            return marks.computeIfAbsent(termKey, k -> new LinkedHashMap<>()).computeIfAbsent(subject, s -> new Subject());
        }
    }

    static final class Subject {
        List<String> marks = new ArrayList<>();
        String finalMark = "";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if (host.equals("updates.example") || path.startsWith("/ETDroid/")) {
                if (path.equals("/ETDroid/versionCode")) {
                    int code;
                    synchronized (this) {
                        code = versionCode;
                    }
                    send(exchange, 200, "text/plain", String.valueOf(code));
                } else {
                    send(exchange, 404, "text/plain", "Not found");
                }
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                route(exchange, exchange.getRequestMethod(), path, query, form(body));
            }
        } catch (Exception e) {
            if (exchange.getResponseCode() == -1) {
                send(exchange, 500, "text/plain", "standin: " + e);
            }
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String method, String path, Map<String, String> query, Map<String, String> form) throws IOException {
        String dnsid = cookie(exchange, "DNSID");
        if (path.equals("/logon") && method.equals("POST")) {
            User user = users.get(form.getOrDefault("main_login2", ""));
            if (user == null || !user.password.equals(form.getOrDefault("main_password2", ""))) {
                send(exchange, 200, "text/html", Pages.logon(true));
                return;
            }
            String id = newSessionId();
            pendingSessions.put(id, user.login);
            exchange.getResponseHeaders().add("Set-Cookie", "DNSID=" + id + "; path=/; HttpOnly");
            send(exchange, 200, "text/html", Pages.logonDone());
        } else if (path.equals("/logon")) {
            send(exchange, 200, "text/html", Pages.logon(false));
        } else if (path.equals("/start/logon-process")) {
            String login = dnsid == null ? null : pendingSessions.remove(dnsid);
            if (login != null) {
                sessions.put(dnsid, login);
            }
            exchange.getResponseHeaders().add("Location", login != null || sessions.containsKey(dnsid) ? "/" : "/logon");
            send(exchange, 302, "text/html", "");
        } else if (!path.equals("/") && !path.startsWith("/user/")) {
            send(exchange, 404, "text/html", Pages.notFound());
        } else {
            User user = dnsid == null || !sessions.containsKey(dnsid) ? null : users.get(sessions.get(dnsid));
            if (user == null) {
                send(exchange, 200, "text/html", Pages.logon(false));
            } else if (path.equals("/")) {
                send(exchange, 200, "text/html", Pages.cabinet(user));
            } else if (path.equals("/user/diary/term")) {
                send(exchange, 200, "text/html", Pages.term(user, query.getOrDefault("term", user.currentTerm)));
            } else if (path.equals("/user/diary/year")) {
                send(exchange, 200, "text/html", Pages.year(user, query.getOrDefault("term", Pages.YEAR)));
            } else if (path.equals("/user/diary/day") && query.getOrDefault("for", "").matches("-?\\d+")) {
                LocalDate day = Instant.ofEpochSecond(Long.parseLong(query.get("for"))).atZone(ZONE).toLocalDate();
                send(exchange, 200, "text/html", Pages.day(user, day));
            } else {
                send(exchange, 404, "text/html", Pages.notFound());
            }
        }
    }

    private String newSessionId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format(Locale.ROOT, "%02x", b));
        }
        return id.toString();
    }

    private static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                String[] parts = pair.trim().split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) {
                    return parts[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }
}
