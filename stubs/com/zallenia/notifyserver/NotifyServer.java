/*
 * Stand-in for the maker's server (https://notify.example/appAdmin/index.php/api/...), which cannot be
 * had. A small HTTPS server that answers the app's two requests from data files in a folder:
 *   getnotification  <- notifications.txt, one notification a line: flag$title$text$link
 *   getapps          <- apps.txt, one app a line: name$package$icon$banner (banner may be empty)
 * Both answers are {"status":"200","payload":{"Response":[...]}}; a missing file gives an empty list.
 * Start: java NotifyServer <data folder> [port]   (port 443 by default, on 127.0.0.1; point
 * notify.example at this machine, e.g. with -Djdk.net.hosts.file for a JVM).
 * Its key is the data folder's notify.p12 (self-signed for notify.example, password "notifykey");
 * a client trusts it with -Djavax.net.ssl.trustStore=<data folder>/notify.p12 and that password.
 */
package com.zallenia.notifyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NotifyServer {

    private static final String API = "/appAdmin/index.php/api/";

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: NotifyServer <data folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        start(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " on https://127.0.0.1:" + port + API);
    }

    public static HttpServer start(File dataDir, int port) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls(new File(dataDir, "notify.p12"))));
        server.createContext(API + "getnotification", new ListHandler(new File(dataDir, "notifications.txt"),
                new String[]{"Notification"}, false));
        server.createContext(API + "getapps", new ListHandler(new File(dataDir, "apps.txt"),
                new String[]{"name", "package", "icon", "banner"}, true));
        server.start();
        return server;
    }

    // The TLS context that serves the key in the given PKCS12 file
    static SSLContext tls(File keyFile) throws IOException {
        char[] password = "notifykey".toCharArray();
        try (InputStream in = new FileInputStream(keyFile)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // Answers with one JSON object per line of its file, the line's $-separated parts under the given names
    static class ListHandler implements HttpHandler {
        private final File file;
        private final String[] names;
        private final boolean split;

        ListHandler(File file, String[] names, boolean split) {
            this.file = file;
            this.names = names;
            this.split = split;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() != -1) {
                    // the request's body (aId, deviceId) does not change the answer
                }
            }
            StringBuilder json = new StringBuilder("{\"status\":\"200\",\"payload\":{\"Response\":[");
            List<String> lines = file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)
                    : new ArrayList<String>();
            String sep = "";
            for (String line : lines) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] parts = split ? line.split("\\$", -1) : new String[]{line};
                json.append(sep).append('{');
                for (int i = 0; i < names.length; i++) {
                    json.append(i > 0 ? "," : "").append(quote(names[i])).append(':')
                            .append(quote(i < parts.length ? parts[i] : ""));
                }
                json.append('}');
                sep = ",";
            }
            byte[] body = json.append("]}}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
