// Stand-in for the stats server, which can't be had here. It decodes each body as the app encodes
// it (gunzip, %2B back to +, Base64, AES under DataReporter's key), prints and keeps the JSON by
// endpoint, and answers as the app reads: gzip(Base64(AES(JSON))). version.do's message takes its
// statuses and uploadDataTime from the settings stats.<key> (statuses "0", uploadDataTime "1").
package stats;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.data.DataReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StatsServer {
    private static final String[] STATUSES = {"initStatus", "registerStatus", "roleStatus", "loginStatus",
            "levelStatus", "payStatus", "logoutStatus", "eventStatus"};

    /** The JSON received, by endpoint (version.do, login.do, ...). */
    public final Map<String, List<String>> received = new ConcurrentHashMap<>();
    /** The status that reports are answered with; 1 is success. */
    public volatile int status = 1;
    private final HttpServer server;

    private StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on loopback and points the app's HTTP at it through the JVM's proxy settings. */
    public static StatsServer start() throws IOException {
        StatsServer stats = new StatsServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stats.server.getAddress().getPort()));
        return stats;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        try {
            String body = new String(ErrorManager.gzipDecompress(exchange.getRequestBody().readAllBytes()), StandardCharsets.UTF_8);
            String json = new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body.replace("%2B", "+"))), StandardCharsets.UTF_8);
            System.out.println("stats server " + endpoint + ": " + json);
            received.computeIfAbsent(endpoint, k -> new CopyOnWriteArrayList<>()).add(json);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", status);
            if (endpoint.equals("version.do")) {
                JsonObject message = new JsonObject();
                for (String key : STATUSES) {
                    message.addProperty(key, System.getProperty("stats." + key, "0"));
                }
                message.addProperty("uploadDataTime", System.getProperty("stats.uploadDataTime", "1"));
                answer.add("message", message);
            }
            byte[] reply = ErrorManager.gzipCompress(Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, answer.toString().getBytes(StandardCharsets.UTF_8))));
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception e) {
            System.out.println("stats server " + endpoint + ": undecodable body, " + e);
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.close();
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(DataReporter.getAesKey(), "AES"));
        return cipher.doFinal(data);
    }
}
