/*
 * Stand-in for the news server that News.java asks (http://server.example/JioCoin/News.php), which can't be had here.
 * JDK only. It answers /JioCoin/News.php with {"message":[{"Header":…,"Subject":…,"Link":…},…]}, made at each request
 * from FILE: one item a line, header, subject and link separated by tabs.
 * Run: java stubs/newsserver/NewsServer.java PORT FILE
 */
package newsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class NewsServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    /** Serves the news items of file on the loopback port (0 picks a free one). */
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/JioCoin/News.php", exchange -> {
            List<String> items = new ArrayList<>();
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t", -1);
                if (fields.length == 3) {
                    items.add("{\"Header\":" + quote(fields[0]) + ",\"Subject\":" + quote(fields[1])
                            + ",\"Link\":" + quote(fields[2]) + "}");
                }
            }
            byte[] body = ("{\"message\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
