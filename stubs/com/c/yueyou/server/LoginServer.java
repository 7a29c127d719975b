/*
 * Stand-in for the game's login server behind MqhyActivity.ID_URL: an HTTP server on 127.0.0.1
 * that answers POST /API/verifyToken with a JSON object whose "Data" is a user id derived from
 * the posted Token, and with status 400 when there is no Token.
 */
package com.c.yueyou.server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

public class LoginServer {
    private static final String TAG = "LoginServer";
    private final HttpServer server;

    private LoginServer(HttpServer server) {
        this.server = server;
    }

    public static LoginServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/API/verifyToken", LoginServer::verifyToken);
        server.start();
        return new LoginServer(server);
    }

    public String verifyTokenUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/API/verifyToken";
    }

    public void stop() {
        server.stop(0);
    }

    private static void verifyToken(HttpExchange exchange) throws IOException {
        int status = 400;
        JSONObject answer = new JSONObject();
        try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
            String body = in.useDelimiter("\\A").hasNext() ? in.next() : "";
            Log.d(TAG, exchange.getRequestMethod() + " verifyToken " + body);
            String token = "POST".equals(exchange.getRequestMethod()) ? new JSONObject(body).optString("Token", null) : null;
            if (token != null) {
                answer.put("Data", String.valueOf(token.hashCode() & 0x7fffffff));
                status = 200;
            } else {
                answer.put("Message", "Token missing");
            }
        } catch (Exception e) {
            Log.d(TAG, "verifyToken failed: " + e);
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
