package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Stand-in for the theme server, which can't be had here: a small HTTP server on this machine
 * that serves, from a data folder, the theme list (Base64 of themes.json, the transport encoding
 * the app decodes), its version (a digest of the list), the ad and feature config (config.json)
 * and the media under media/ (snapshots, images, videos, 3D zips).
 */
public class ThemeServer {
    private final HttpServer server;
    private final File dataDir;

    private ThemeServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts serving dataDir on this machine's loopback address at the port. */
    public static ThemeServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ThemeServer themeServer = new ThemeServer(http, dataDir);
        http.createContext("/", exchange -> {
            try {
                themeServer.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return themeServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/themes")) {
            byte[] list = Files.readAllBytes(new File(dataDir, "themes.json").toPath());
            send(exchange, 200, Base64.getEncoder().encode(list));
        } else if (path.equals("/themes.version")) {
            byte[] list = Files.readAllBytes(new File(dataDir, "themes.json").toPath());
            send(exchange, 200, digest(list).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/config")) {
            send(exchange, 200, Files.readAllBytes(new File(dataDir, "config.json").toPath()));
        } else if (path.startsWith("/media/")) {
            File media = new File(dataDir, "media").getCanonicalFile();
            File file = new File(media, path.substring("/media/".length())).getCanonicalFile();
            if (!file.getPath().startsWith(media.getPath() + File.separator) || !file.isFile()) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String digest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves the data folder (default stubs/theme-data) at the port (default 8765) until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/theme-data");
        start(port, data);
        System.out.println("Theme server on localhost:" + port + " serving " + data.getAbsolutePath());
    }
}
