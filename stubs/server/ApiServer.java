// ApiServer: a stand-in for the app's server, which can't be had. It implements the contract in
// shared/API.md (register, verify, resend, profile, feedback, contacts, sos, sos/status) with data kept
// in memory: it stores users, codes, tokens, profiles, contacts and SOS signals, checks what it is sent
// and computes every answer from them. On its console it prints what the real server would send by
// SMS or hand on: "code for <phone>: NNNN", feedback messages and SOS signals.
//
// JDK only. Run:   java stubs/server/ApiServer.java [port]      (default 8080, bound to 127.0.0.1)
// In-process (tests compiling this file): HttpServer s = ApiServer.start(0); s.getAddress().getPort(); s.stop(0);
//
// Requests: form-encoded POST bodies (UTF-8) or GET query parameters. Answers: JSON; errors are HTTP
// 4xx with {"error": "..."}. Counters and flags (verified, sent, saved, deleted, status) are plain JSON
// integers, which Gson reads as Double.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    /** How long after the signal each contact moves from status 0 (being delivered) to 1 (delivered). */
    static final long DELIVERY_MS = 3000;
    static final SecureRandom RND = new SecureRandom();

    static final class User {
        final String id;
        String phone, name, surname, code = "", token = "";          // guarded by this
        final Map<String, String> profile = new LinkedHashMap<>();   // guarded by this
        final Map<String, Contact> contacts = new LinkedHashMap<>(); // guarded by this
        User(String id) { this.id = id; }
    }
    static final class Contact {
        final String id, userId;
        String name, surname, email, phone;                           // guarded by the owning User
        Contact(String id, String userId) { this.id = id; this.userId = userId; }
        Map<String, Object> json() { return obj("id", id, "name", name, "surname", surname, "email", email, "phone", phone); }
    }
    record Signal(String id, long at, List<String[]> contacts) {}     // contacts: {name, phone}

    @SuppressWarnings("serial")
    static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }
    interface Route { Object handle(Map<String, String> p); }

    static final String[] PROFILE_KEYS = {"first_name", "last_name", "email", "age", "chronic_disease", "blood"};

    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> usersByPhone = new ConcurrentHashMap<>(); // key: digits of the phone
    final Map<String, Contact> contacts = new ConcurrentHashMap<>();
    final Map<String, Signal> signals = new ConcurrentHashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();

    ApiServer() {
        routes.put("POST /register", this::register);
        routes.put("POST /verify", this::verify);
        routes.put("POST /resend", this::resend);
        routes.put("GET /profile", this::getProfile);
        routes.put("POST /profile", this::saveProfile);
        routes.put("POST /feedback", this::feedback);
        routes.put("GET /contacts", this::listContacts);
        routes.put("POST /contacts/add", this::addContact);
        routes.put("POST /contacts/change", this::changeContact);
        routes.put("POST /contacts/delete", this::deleteContact);
        routes.put("POST /sos", this::sos);
        routes.put("GET /sos/status", this::sosStatus);
    }

    // ---- endpoints ----

    Object register(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim(), name = p.getOrDefault("name", "").trim();
        if (phone.isEmpty() || name.isEmpty()) throw new ApiError(400, "phone and name are required");
        String digits = digits(phone);
        if (digits.isEmpty()) throw new ApiError(400, "phone has no digits");
        User u = usersByPhone.computeIfAbsent(digits, d -> { User n = new User(newId()); users.put(n.id, n); return n; });
        synchronized (u) {
            u.phone = phone;
            u.name = name;
            u.surname = p.getOrDefault("surname", "").trim();
            u.code = newCode(u);
        }
        return obj("_id", u.id);
    }

    Object verify(Map<String, String> p) {
        User u = user(p.get("id"));
        String code = p.getOrDefault("code", "").trim();
        synchronized (u) {
            if (u.code.isEmpty() || !u.code.equals(code)) return obj("verified", 0, "access_token", "");
            u.code = "";                    // a code works once
            u.token = randomHex(16);        // a new session; the previous token stops working
            return obj("verified", 1, "access_token", u.token);
        }
    }

    Object resend(Map<String, String> p) {
        User u = user(p.get("id"));
        synchronized (u) {
            if (!digits(p.getOrDefault("phone", "")).equals(digits(u.phone)))
                throw new ApiError(400, "phone does not match this user");
            u.code = newCode(u);
        }
        return obj("sent", 1);
    }

    Object getProfile(Map<String, String> p) {
        User u = auth(p);
        synchronized (u) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : PROFILE_KEYS) m.put(k, u.profile.getOrDefault(k, ""));
            if (!u.profile.containsKey("first_name")) m.put("first_name", u.name);    // from registration
            if (!u.profile.containsKey("last_name")) m.put("last_name", u.surname);
            return m;
        }
    }

    Object saveProfile(Map<String, String> p) {
        User u = auth(p);
        synchronized (u) {
            for (String k : PROFILE_KEYS) if (p.containsKey(k)) u.profile.put(k, p.get(k).trim());
        }
        return obj("saved", 1);
    }

    Object feedback(Map<String, String> p) {
        String message = p.getOrDefault("message", "");
        if (message.isBlank()) throw new ApiError(400, "message is empty");
        String id = p.getOrDefault("id", "");
        User u = users.get(id);
        String from = u != null ? id + " (" + u.phone + ")" : id.isEmpty() ? "(no id)" : id + " (unknown user)";
        System.out.println("feedback from " + from + ":\n  " + message.replace("\n", "\n  "));
        return obj("sent", 1);
    }

    Object listContacts(Map<String, String> p) {
        User u = auth(p);
        synchronized (u) {
            List<Object> list = new ArrayList<>();
            for (Contact c : u.contacts.values()) list.add(c.json());
            return list;
        }
    }

    Object addContact(Map<String, String> p) {
        User u = user(p.get("id"));
        Contact c = new Contact(newId(), u.id);
        synchronized (u) {
            fill(c, p);
            u.contacts.put(c.id, c);
            contacts.put(c.id, c);
            return c.json();
        }
    }

    Object changeContact(Map<String, String> p) {
        Contact c = contacts.get(p.getOrDefault("id", ""));
        if (c == null) throw new ApiError(404, "unknown contact");
        User u = users.get(c.userId);
        synchronized (u) {
            if (!u.contacts.containsKey(c.id)) throw new ApiError(404, "unknown contact"); // deleted meanwhile
            fill(c, p);
            return c.json();
        }
    }

    Object deleteContact(Map<String, String> p) {
        User u = user(p.get("user_id"));
        synchronized (u) {
            Contact c = u.contacts.remove(p.getOrDefault("contact_id", ""));
            if (c == null) throw new ApiError(404, "unknown contact");
            contacts.remove(c.id);
        }
        return obj("deleted", 1);
    }

    Object sos(Map<String, String> p) {
        User u = auth(p);
        String lat = p.getOrDefault("latitude", "").trim(), lon = p.getOrDefault("longitude", "").trim();
        boolean emergency = "0".equals(p.getOrDefault("demo", "").trim());
        List<String[]> told = new ArrayList<>();
        String who;
        synchronized (u) {
            for (Contact c : u.contacts.values()) told.add(new String[]{c.name, c.phone});
            who = (u.name + " " + u.surname).trim() + " (" + u.phone + ")";
        }
        Signal s = new Signal(newId(), System.currentTimeMillis(), List.copyOf(told));
        signals.put(s.id(), s);
        StringBuilder out = new StringBuilder("SOS " + s.id() + " from " + who + " at ");
        out.append(isNumber(lat) && isNumber(lon) ? lat + ", " + lon : "unknown location [" + lat + ", " + lon + "]");
        out.append("\n  contacts told: ").append(told.isEmpty() ? "none" : "");
        for (int i = 0; i < told.size(); i++) out.append(i > 0 ? ", " : "").append(told.get(i)[0]).append(" ").append(told.get(i)[1]);
        out.append("\n  emergency service told: ").append(emergency ? "yes" : "no (demo)");
        System.out.println(out);
        List<Object> list = new ArrayList<>();
        for (String[] c : told) list.add(obj("name", c[0], "phone", c[1]));
        return obj("sos_id", s.id(), "contacts", list);
    }

    Object sosStatus(Map<String, String> p) {
        Signal s = signals.get(p.getOrDefault("sos_id", ""));
        if (s == null) throw new ApiError(404, "unknown sos_id");
        int status = System.currentTimeMillis() - s.at() >= DELIVERY_MS ? 1 : 0;
        List<Object> list = new ArrayList<>();
        for (String[] c : s.contacts()) list.add(obj("name", c[0], "status", status));
        return list;
    }

    // ---- helpers ----

    User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new ApiError(404, "unknown user");
        return u;
    }

    User auth(Map<String, String> p) {
        User u = user(p.get("id"));
        String token = p.getOrDefault("access_token", "");
        synchronized (u) {
            if (u.token.isEmpty() || !u.token.equals(token)) throw new ApiError(401, "wrong access_token");
        }
        return u;
    }

    static void fill(Contact c, Map<String, String> p) {
        String name = p.getOrDefault("name", "").trim(), phone = p.getOrDefault("phone", "").trim();
        if (name.isEmpty() || phone.isEmpty()) throw new ApiError(400, "name and phone are required");
        c.name = name;
        c.phone = phone;
        c.surname = p.getOrDefault("surname", "").trim();
        c.email = p.getOrDefault("email", "").trim();
    }

    static String newCode(User u) {
        String code = String.format("%04d", RND.nextInt(10000));
        System.out.println("code for " + u.phone + ": " + code);
        return code;
    }

    static String newId() { return randomHex(12); }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    static boolean isNumber(String s) {
        try { return Double.isFinite(Double.parseDouble(s)); } catch (NumberFormatException e) { return false; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** A tiny JSON writer: maps, lists, strings, numbers (null is written as ""). */
    static void json(Object v, StringBuilder sb) {
        if (v instanceof Map<?, ?> m) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep);
                sep = ",";
                json(String.valueOf(e.getKey()), sb);
                sb.append(':');
                json(e.getValue(), sb);
            }
            sb.append('}');
        } else if (v instanceof List<?> l) {
            sb.append('[');
            for (int i = 0; i < l.size(); i++) { if (i > 0) sb.append(','); json(l.get(i), sb); }
            sb.append(']');
        } else if (v instanceof Number n) {
            sb.append(n);
        } else {
            String s = v == null ? "" : v.toString();
            sb.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        return p;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    void handle(HttpExchange ex) {
        try {
            int status = 200;
            Object answer;
            try {
                String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
                Route r = routes.get(ex.getRequestMethod() + " " + path);
                if (r == null) {
                    boolean other = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                    throw other ? new ApiError(405, "method not allowed") : new ApiError(404, "unknown path");
                }
                answer = r.handle(params(ex));
            } catch (ApiError e) {
                status = e.status;
                answer = obj("error", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = obj("error", "server error: " + e);
                e.printStackTrace();
            }
            StringBuilder sb = new StringBuilder();
            json(answer, sb);
            byte[] body = sb.toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } catch (IOException e) {
            System.err.println("ApiServer: " + e);
        } finally {
            ex.close();
        }
    }

    /** Starts a server with empty data on 127.0.0.1:port (0 = any free port) and returns it, running. */
    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", api::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { // daemon threads: a test JVM may exit freely
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        if (args.length > 1 || args.length == 1 && !args[0].matches("\\d{1,5}")) {
            System.err.println("usage: java stubs/server/ApiServer.java [port]");
            System.exit(2);
        }
        HttpServer server = start(args.length == 1 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer (stand-in for the app's server, shared/API.md) on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }
}
