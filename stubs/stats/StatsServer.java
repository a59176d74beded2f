/*
 * Stand-in for the stats server behind R.string.reportEventUrl: takes each report GET on this
 * machine, prints its query and answers with how many reports it has taken so far.
 * Run: java stubs/stats/StatsServer.java [port], 8765 by default, as reportEventUrl names.
 */
package stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class StatsServer {
    /** Each report's query, in the order taken. */
    public final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
    private final AtomicInteger taken = new AtomicInteger();
    private final HttpServer server;

    public StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            int count = taken.incrementAndGet();
            byte[] answer = String.valueOf(count).getBytes(StandardCharsets.UTF_8);
            System.out.println("[StatsServer] report " + count + ": " + query);
            queries.add(query == null ? "" : query);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StatsServer(port);
        System.out.println("[StatsServer] listening on http://localhost:" + port + "/");
    }
}
