// Stand-in for the app's content hosts (images.example, status.example, videos.example): a small
// HTTP server on 127.0.0.1 that, used as the HTTP proxy, answers GET http://host/path with the
// file <root>/<host>/<path>, or 404 when there is none.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class ContentServer {

    private final HttpServer server;

    private ContentServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Serves the files under root on a free port until stop.
     */
    public static ContentServer start(final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    File file = find(root, exchange);
                    boolean head = "HEAD".equals(exchange.getRequestMethod());
                    if (file == null || !(head || "GET".equals(exchange.getRequestMethod()))) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                    if (head) {
                        exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
                        exchange.sendResponseHeaders(200, -1);
                        return;
                    }
                    exchange.sendResponseHeaders(200, file.length());
                    OutputStream body = exchange.getResponseBody();
                    Files.copy(file.toPath(), body);
                    body.close();
                } finally {
                    exchange.close();
                }
            }
        });
        // Each exchange on its own thread, so one slow client holds up no other.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new ContentServer(server);
    }

    /**
     * The file for an absolute request URI (as a proxy gets it) or a plain path with a Host
     * header; null when missing or outside root.
     */
    private static File find(File root, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                return null;
            }
            host = host.replaceFirst(":\\d+$", "");
        }
        File file = new File(new File(root, host), uri.getPath()).getCanonicalFile();
        boolean inside = file.getPath().startsWith(root.getCanonicalPath() + File.separator);
        return inside && file.isFile() ? file : null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Makes plain-HTTP URL connections in this JVM (HttpURLConnection, so also Glide) go through
     * this server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }
}
