// Stand-in for the TV portal and its API server, which can't be had here. It answers the two calls
// of pl.seldarel.eskatv.service.ApiService on 127.0.0.1: the channel, from the data file
// stubs/tvportal/channel.xml, and a secure stream address signed from the posted streamUri.
package tvportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class TvPortalServer {

    private static final String SECRET = "stand-in portal secret";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final Path channelFile;
    private HttpServer server;

    public TvPortalServer(Path channelFile) {
        this.channelFile = channelFile;
    }

    /**
     * Listens on 127.0.0.1 at the given port (0 picks a free one); returns the server's address,
     * e.g. http://127.0.0.1:41234.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/indexajax.php", this::channel);
        server.createContext("/api/secureToken.php", this::secureToken);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void channel(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (!"GET".equals(exchange.getRequestMethod()) || !"MobileApi".equals(query.get("action"))
                || !"getTvChannelById".equals(query.get("start"))) {
            send(exchange, 400, "unknown call");
        } else if (!"1114".equals(query.get("id"))) {
            send(exchange, 404, "no such channel");
        } else {
            send(exchange, 200, new String(Files.readAllBytes(channelFile), StandardCharsets.UTF_8));
        }
    }

    /**
     * Signs the stream address with an expiry time: uri?expires=E&token=sha256(secret:uri:E).
     */
    private void secureToken(HttpExchange exchange) throws IOException {
        String streamUri = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream body = exchange.getRequestBody()) {
                streamUri = parse(new String(body.readAllBytes(), StandardCharsets.UTF_8)).get("streamUri");
            }
        }
        if (streamUri == null || streamUri.isEmpty()) {
            send(exchange, 400, "streamUri missing");
            return;
        }
        long expires = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
        String token = sha256(SECRET + ":" + streamUri + ":" + expires);
        send(exchange, 200, streamUri + (streamUri.contains("?") ? "&" : "?") + "expires=" + expires + "&token=" + token);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> result = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
