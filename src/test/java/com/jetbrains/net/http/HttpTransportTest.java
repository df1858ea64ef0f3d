package com.jetbrains.net.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** HttpTransport against servers on this machine; the licence server stand-in refuses every request. */
class HttpTransportTest {
    private HttpServer server;
    private String base;
    private final AtomicInteger hits = new AtomicInteger();

    @BeforeEach
    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            answer(exchange, 200, "text");
        });
        // the licence server stand-in refuses every request
        server.createContext("/license", exchange -> {
            hits.incrementAndGet();
            answer(exchange, 403, "refused");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(EndpointResolver.SERVER_PROPERTY, base + "/license");
    }

    @AfterEach
    void stop() {
        server.stop(0);
        System.clearProperty(EndpointResolver.SERVER_PROPERTY);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Every request carries a header whose name and value are withheld strings (empty), so it goes out with an
    // empty header line, which the server rejects (400) before any handler runs.
    @Test
    void fetchStringAndExecuteRequestGetTheServersRefusal() throws IOException {
        IOException thrown = assertThrows(IOException.class, () -> HttpTransport.fetchString(0L, new URL(base + "/text")));
        assertEquals("HTTP 400: Bad Request", thrown.getMessage());

        Object returned = HttpTransport.executeRequest(new URL(base + "/text"), (char) 0, Map.of("X-Probe", "1"), 0, (char) 0,
                new StringResponseParser());
        assertEquals("HTTP 400: Bad Request", ((IOException) returned).getMessage());
        assertEquals(0, hits.get());
    }

    @Test
    void requestHubTokenStopsAtTheKeyedCallForARefusal() {
        IllegalStateException refused = assertThrows(IllegalStateException.class,
                () -> HttpTransport.requestHubToken(base + "/hub", "auth", 0L, "hello"));
        assertTrue(refused.getMessage().contains("-3950603969700023066"), refused.getMessage());
    }

    @Test
    void licenceServerRequestsStopAtKeyedCalls() {
        IllegalStateException userId = assertThrows(IllegalStateException.class,
                () -> HttpTransport.obtainUserId("code", 0L, base + "/userinfo"));
        assertTrue(userId.getMessage().contains("-4949168672320175818"), userId.getMessage());

        // send resolves the licence server's address, then stops at its first keyed call, before reading the request
        IllegalStateException send = assertThrows(IllegalStateException.class, () -> HttpTransport.send(0L, null));
        assertTrue(send.getMessage().contains("7687836428283994644"), send.getMessage());
        assertEquals(0, hits.get());
    }
}
