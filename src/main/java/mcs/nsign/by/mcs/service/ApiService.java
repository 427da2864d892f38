/*
 * Wraps one HTTP exchange per call in an Observable. get and post only choose the method and pass
 * through request, which defers execute until subscription. execute builds the URL from the static
 * serverUrl, sends the encoded parameters, reads the status and body, and parses or rejects the
 * reply. serverUrl is the only shared state and must be set before the first subscription, because
 * every URL is built by plain concatenation with it.
 */
package mcs.nsign.by.mcs.service;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The one HTTP helper the models share: form-encoded POSTs and GETs with query parameters to the
 * server at serverUrl (the string resource server_url), answers parsed by Gson into Map or List, so
 * numbers arrive as Double. Work runs on Schedulers.io(), results arrive on the main thread; an
 * error status arrives as onError with the server's "error" text.
 */
public class ApiService {

    /**
     * Prefix for every request URL; path is appended with no separator added.
     */
    public static String serverUrl;

    public static Observable<Object> get(String path, Map<String, String> params) {
        return request("GET", path, params);
    }

    public static Observable<Object> post(String path, Map<String, String> params) {
        return request("POST", path, params);
    }

    private static Observable<Object> request(String method, String path, Map<String, String> params) {
        // fromCallable runs nothing until someone subscribes, so calling get or post alone sends
        // nothing; any exception thrown by execute reaches the subscriber as onError.
        return Observable.fromCallable(() -> execute(method, path, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Object execute(String method, String path, Map<String, String> params) throws IOException {
        String query = encode(params);
        // Only GET puts the parameters in the URL, and only when there are any; POST sends the
        // same encoded string as the body. Example: GET "sos/status" with {sos_id=7} gives
        // serverUrl + "sos/status?sos_id=7".
        String url = serverUrl + path + ("GET".equals(method) && !query.isEmpty() ? "?" + query : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Closing the stream before asking for the status finishes the request body.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            // getResponseCode blocks until the status line arrives; from 400 up the body is on the
            // error stream, not the input stream.
            int code = connection.getResponseCode();
            String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code >= 400) {
                // This message is what subscribers get from getMessage() in onError.
                throw new IOException(errorText(body, code));
            }
            // Parsing into Object lets Gson pick the shape: a JSON object becomes a Map, an array
            // a List, every number a Double.
            return new Gson().fromJson(body, Object.class);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the "error" field of a JSON object body. A body that is not JSON, is not an object, is
     * empty (Gson then gives null, hence the NullPointerException catch) or has no such field
     * falls back to a fixed text ending in the status code; for example, a 502 with an HTML body
     * gives that text followed by "502".
     */
    private static String errorText(String body, int code) {
        try {
            Object error = ((Map) new Gson().fromJson(body, Map.class)).get("error");
            if (error != null) {
                return error.toString();
            }
        } catch (JsonSyntaxException | ClassCastException | NullPointerException ignored) {
        }
        return "Ошибка сервера " + code;
    }

    /**
     * Joins key=value pairs with '&', URL-encoding each side as UTF-8, in the map's iteration
     * order. A null value is sent as an empty string, and an empty map gives "", which execute
     * treats as no query.
     */
    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * A null stream (getErrorStream can return null) reads as an empty body. Otherwise the stream
     * is drained in 4 KB chunks and closed by try-with-resources before its bytes are decoded as
     * UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
