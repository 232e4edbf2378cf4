package com.cytafen.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the cross-promo client's servers (com.jalvilin.circles.MobileConnect's
 * adnetwork.example and Constants.ServerUrl, ads-host.example, names that stubs/host/hosts points
 * at this machine): listens on loopback port 443 over https with the build's self-signed key store
 * (the javax.net.ssl.trustStore that the JVM playing the game trusts), prints each request and
 * answers those the client makes: the connection with a token count, one full-screen banner, its
 * images and close buttons as solid-colour placeholder PNGs, and the banner click with the address
 * to open. Anything else gets 404.
 */
public final class AdServer {

	static final int PORT = 443;

	static final String BANNER = "{\"type\":\"full_screen_banner\",\"refresh\":60,\"adv\":{"
			+ "\"url\":\"https://adnetwork.example/click/1\",\"closeButton\":\"03_blue\",\"banner\":{"
			+ "\"banner800x480\":\"https://ads-host.example/banners/800x480.png\","
			+ "\"banner480x800\":\"https://ads-host.example/banners/480x800.png\"}}}";

	/** The requests received, decoded, in order. */
	public static final List<String> Requests = new CopyOnWriteArrayList<String>();

	public static void start() {
		try {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
			KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password);
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
			context.init(factory.getKeyManagers(), null, null);
			startTls(context);
			HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(context));
			server.createContext("/", AdServer::answer);
			server.start();
		} catch (IOException | GeneralSecurityException | RuntimeException e) {
			System.out.println("ad server: not started: " + e);
		}
	}

	/**
	 * Makes the first TLS engine, which sets up the JDK's TLS, with the JDK's own security
	 * providers: Robolectric puts Conscrypt first among them, and the JDK's TLS cannot set up over
	 * it (Conscrypt's EC parameters refuse the binary curves that the JDK lists); once set up, it
	 * runs with Conscrypt first.
	 */
	private static void startTls(SSLContext context) {
		Provider conscrypt = Security.getProvider("Conscrypt");
		int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
		if (conscrypt != null) {
			Security.removeProvider(conscrypt.getName());
		}
		try {
			context.createSSLEngine();
		} finally {
			if (conscrypt != null) {
				Security.insertProviderAt(conscrypt, position);
			}
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String request = exchange.getRequestMethod() + " https://" + exchange.getRequestHeaders().getFirst("Host")
				+ URLDecoder.decode(exchange.getRequestURI().toString(), StandardCharsets.UTF_8);
		Requests.add(request);
		System.out.println("ad server: " + request);
		String type = "application/json";
		byte[] body = null;
		if (path.equals("/statistic-mobile/start.json") || path.equals("/statistic-mobile/connect.json")) {
			body = "{\"status\":\"success\",\"tokens\":100,\"enable_tokens\":\"enable\"}".getBytes(StandardCharsets.UTF_8);
		} else if (path.matches("/provider/[^/]+/big-banner\\.json")) {
			body = BANNER.getBytes(StandardCharsets.UTF_8);
		} else if (path.matches("/click/1/[^/]+\\.json")) {
			body = "{\"url\":\"https://ads-host.example/promoted-game\"}".getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/banners/800x480.png")) {
			type = "image/png";
			body = png(800, 480, Color.ORANGE);
		} else if (path.equals("/banners/480x800.png")) {
			type = "image/png";
			body = png(480, 800, Color.ORANGE);
		} else if (path.matches("/assets/close_buttons/[^/]+\\.png")) {
			type = "image/png";
			body = png(48, 48, Color.BLUE);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** A placeholder image: a white frame around a solid colour. */
	private static byte[] png(int width, int height, Color color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(color);
		graphics.fillRect(4, 4, width - 8, height - 8);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
