/*
 * Stand-in for the SDK backend's create-order call (a game's server, not rebuilt here), which the
 * tests start on loopback at the manifest's "order_url". It answers from the request: without a
 * cpUid it refuses; else it issues an order id, keeps the request under it, and returns
 * {"ext": "<JSON text>"} with notify_url (its own address), trade_time (its clock, in seconds),
 * valid_time and custom_callback_info (the order id).
 */
package com.evvanor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderServer implements HttpHandler {

    /** Seconds an order stays payable. */
    private static final int VALID_TIME = 1800;

    private final HttpServer server;
    private final String notifyUrl;
    private final AtomicInteger sequence = new AtomicInteger();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    public OrderServer(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this);
        notifyUrl = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + "/notify";
        server.start();
    }

    /** The request that the order with this id was issued for. */
    public JSONObject order(String orderId) {
        return orders.get(orderId);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        String answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (request.optString("cpUid").isEmpty()) {
                answer = "refused: no cpUid";
            } else {
                String orderId = "QX" + System.currentTimeMillis() + sequence.incrementAndGet();
                orders.put(orderId, request);
                JSONObject ext = new JSONObject();
                ext.put("notify_url", notifyUrl);
                ext.put("trade_time", System.currentTimeMillis() / 1000);
                ext.put("valid_time", VALID_TIME);
                ext.put("custom_callback_info", orderId);
                answer = new JSONObject().put("ext", ext.toString()).toString();
                status = 200;
            }
        } catch (JSONException e) {
            answer = "refused: " + e.getMessage();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
