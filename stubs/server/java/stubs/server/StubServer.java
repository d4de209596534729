package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app talks to (store backend, static pages, record protocol, ...): one HTTPS
 * listener on 127.0.0.1:443 and one HTTP listener on 127.0.0.1:80 inside the test JVM. The host names reach
 * them through stubs/server/hosts (-Djdk.net.hosts.file); the certificate for all of them is made at build time
 * (build/standin-cert.sh) and trusted through -Djavax.net.ssl.trustStore. One router maps host + path to a
 * handler; a path ending in '/' takes every path below it. Add endpoints by a class with a register() method
 * listed in {@link #start()}.
 *
 * The package is kept out of Robolectric's sandboxes (-Dorg.robolectric.packagesToNotAcquire=stubs.server.), so
 * there is one server and one {@link #REQUESTS} log per JVM, readable from every test.
 */
public final class StubServer {
    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** The folder with hosts, data/ (the stand-ins' data files). */
    public static final File DIR = new File(System.getProperty("stubs.server.dir", "stubs/server"));
    /** Every request the stand-ins answered, in order. */
    public static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<Request>());

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Starts the listeners once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        MarketApi.register();
        ScreensApi.register();
        RecordApi.register();
        StaticFiles.register();
        UpdateApi.register();
        AccountApi.register();
        UacApi.register();
        AppDataApi.register();
        CouponsApi.register();
        OrdersApi.register();
        GiftsApi.register();
        WelfareApi.register();
        FeedbackApi.register();
        LegacyStoreApi.register();
        PushServer.register();
        ZendaliaReportApi.register();
        XmppServer.register();
        UpgradeApi.register();
        AsdkAdApi.register();
        SspAdApi.register();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StubServer::exchange);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start (127.0.0.1:80/443 taken by another JVM?)", e);
        }
        started = true;
    }

    public static void route(String host, String path, Handler handler) {
        ROUTES.put(host + path, handler);
    }

    /** The requests made to host + path, in order. */
    public static List<Request> requests(String host, String path) {
        List<Request> list = new ArrayList<>();
        synchronized (REQUESTS) {
            for (Request r : REQUESTS) {
                if (r.host.equals(host) && r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private static SSLContext sslContext() throws Exception {
        File file = new File(System.getProperty("stubs.server.keystore", "target/standin/server.p12"));
        char[] password = System.getProperty("stubs.server.keystorePassword", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        // The JDK's own provider: Robolectric may put Conscrypt first in the provider list.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = null;
        try {
            request = new Request(exchange, body(exchange));
            REQUESTS.add(request);
            Handler handler = find(request.host, request.path);
            reply = handler == null ? Reply.notFound() : handler.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + (request == null ? exchange.getRequestURI()
                : request.url()) + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            int piece = reply.pace > 0 ? 1024 : Math.max(reply.body.length, 1);
            for (int i = 0; !head && i < reply.body.length; i += piece) {
                out.write(reply.body, i, Math.min(piece, reply.body.length - i));
                out.flush();
                if (reply.pace > 0) {
                    try {
                        Thread.sleep(reply.pace);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    private static Handler find(String host, String path) {
        Handler handler = ROUTES.get(host + path);
        String prefix = path;
        while (handler == null) {
            int slash = prefix.lastIndexOf('/', prefix.endsWith("/") ? prefix.length() - 2 : prefix.length() - 1);
            if (slash < 0) {
                break;
            }
            prefix = prefix.substring(0, slash + 1);
            handler = ROUTES.get(host + prefix);
        }
        return handler;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
