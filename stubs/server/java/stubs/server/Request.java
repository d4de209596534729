package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request as a stand-in handler sees it (kept in {@link StubServer#REQUESTS}). */
public final class Request {
    public final String method;
    public final String scheme;
    /** The Host header without its port. */
    public final String host;
    public final String path;
    /** The raw query, or "" when there is none. */
    public final String query;
    /** The query parameters (first value of each name). */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** The body as UTF-8 text ("" for none; un-gzipped). */
    public final String body;
    /** The body as received (un-gzipped only when sent with Content-Encoding: gzip). */
    public final byte[] bytes;

    Request(HttpExchange exchange, byte[] body) throws UnsupportedEncodingException {
        method = exchange.getRequestMethod();
        scheme = exchange instanceof HttpsExchange ? "https" : "http";
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
        path = exchange.getRequestURI().getRawPath();
        query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!params.containsKey(name)) {
                    params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), e.getValue().get(0));
        }
        this.body = new String(body, StandardCharsets.UTF_8);
        this.bytes = body;
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String url() {
        return scheme + "://" + host + path + (query.isEmpty() ? "" : "?" + query);
    }

    @Override
    public String toString() {
        return method + " " + url() + (body.isEmpty() ? "" : " " + body);
    }
}
