package logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote log server: an HTTP server on loopback that takes posted logs, prints
 * and keeps each one, and answers 200.
 */
public class LogServer implements HttpHandler {
    public final List<String> logs = new ArrayList<String>();
    private final HttpServer server;

    public LogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address to give CommonVars.LOG_SERVER. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String log = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (logs) {
            logs.add(log);
        }
        System.out.println("log server got: " + log);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
