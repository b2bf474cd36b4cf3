// Part of the server stand-in: the HTTP side that the app uses on the same host (uploads, downloads, images).
package com.zenrato.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes by path prefix; a path registered with {@link #serve} answers GET with its bytes.
 */
public class HttpStandIn {

    /** Answers one HTTP request with the reply body, or null for 404. */
    public interface Route {
        byte[] handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException;
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final StandInServer server;
    private HttpServer httpServer;

    HttpStandIn(StandInServer server) {
        this.server = server;
    }

    public void on(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** Makes GET path return bytes. */
    public void serve(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    void start(String host, int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        httpServer.start();
    }

    void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        server.log().add("HTTP " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] reply = files.get(path);
        if (reply == null) {
            for (Map.Entry<String, Route> route : routes.entrySet()) {
                if (path.startsWith(route.getKey())) {
                    Map<String, String> headers = new ConcurrentHashMap<>();
                    for (String name : exchange.getRequestHeaders().keySet()) {
                        headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
                    }
                    reply = route.getValue().handle(exchange.getRequestMethod(), path,
                            exchange.getRequestURI().getRawQuery(), body, headers);
                    break;
                }
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
