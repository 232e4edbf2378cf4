package com.cytafen.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the game's statistics server (EventManager.ADDRESS, stats.example port 9666, a
 * name that stubs/host/hosts points at this machine): listens on loopback, answers every request
 * with 200 and an empty body, and prints what it receives.
 */
final class StatsServer {

	static final int PORT = 9666;

	/** The last request received, decoded; null before the first. */
	static volatile String Last;

	static void start() {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			server.createContext("/", StatsServer::answer);
			server.start();
		} catch (IOException e) {
			System.out.println("stats server: not started: " + e);
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String request = URLDecoder.decode(exchange.getRequestURI().toString(), StandardCharsets.UTF_8);
		try (InputStream body = exchange.getRequestBody()) {
			String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
			Last = exchange.getRequestMethod() + " " + request + (text.isEmpty() ? "" : " " + text);
			System.out.println("stats server: " + Last);
		}
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}
}
