/*
 * Starts a local HTTP server as a child Java process for tests, records every line it prints, and
 * lets tests call its API directly. The constructor picks a port, launches the process and blocks
 * until the port accepts connections. A daemon thread appends the output to a shared synchronized
 * list, which waitForLine and code read to learn values such as confirmation codes. newUser chains
 * call and code to register and confirm a user, and close stops the process.
 */
package mcs.nsign.by.mcs;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs the server stand-in, stubs/server/ApiServer.java, in a process of its own on a free port of
 * this machine, keeps what it prints, and calls it directly to prepare a test's data.
 */
public class TestServer implements Closeable {

    public final String url;
    private final Process process;
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    public TestServer() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed at once so the
        // child process can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        url = "http://127.0.0.1:" + port + "/";
        // Merging stderr into stdout means start-up errors of the server also land in lines and
        // show up in failure messages.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ApiServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a reader still blocked on the stream cannot keep the test JVM from exiting;
        // it ends by itself once the process output closes.
        reader.setDaemon(true);
        reader.start();
        // Polls every 100 ms: the first successful connection means the server is listening; after
        // 30 s, or as soon as the process has exited, it fails with everything printed so far.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("the server stand-in did not start: " + lines, e);
                }
            }
        }
    }

    /** The last line the server printed that contains text, waiting up to 10 s for one. */
    public String waitForLine(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Locking the list keeps the reader thread from adding while the index loop walks it
            // from the newest line back.
            synchronized (lines) {
                for (int i = lines.size() - 1; i >= 0; i--) {
                    if (lines.get(i).contains(text)) {
                        return lines.get(i);
                    }
                }
            }
        }
        throw new AssertionError("the server printed no line with " + text + ": " + lines);
    }

    /** The confirmation code last printed for phone. */
    public String code(String phone) throws InterruptedException {
        String line = waitForLine("code for " + phone + ": ");
        // The code is whatever follows the last space, so spaces inside the phone do not matter: a
        // line ending "222-00-01: 4821" gives "4821".
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /** Calls the server directly: GET or POST path with key, value, key, value... */
    public Object call(String method, String path, String... keyValues) throws IOException {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Values are URL-encoded but keys are not; keyValues must come in pairs, since an odd
            // count reads past the end of the array.
            query.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // GET puts the query in the URL and POST in the body; any other method sends no
        // parameters.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path + (method.equals("GET") ? "?" + query : "")).openConnection();
        connection.setRequestMethod(method);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() >= 400) {
            throw new IOException(path + ": " + connection.getResponseCode());
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // Gson turns JSON objects into maps, arrays into lists and numbers into doubles, which
            // is why callers compare flags with 1.0.
            return new Gson().fromJson(in, Object.class);
        }
    }

    /** Registers and confirms a user; returns {id, access_token}. */
    public String[] newUser(String phone, String name) throws Exception {
        String id = ((Map) call("POST", "register", "phone", phone, "name", name, "surname", "Тестов")).get("_id").toString();
        String token = ((Map) call("POST", "verify", "id", id, "code", code(phone))).get("access_token").toString();
        return new String[]{id, token};
    }

    @Override
    public void close() {
        process.destroy();
    }
}
