// Stand-in for the feed servers catalog.example, feed.example and feeds.example, which can't be
// reached here: serves the files under stubs/feed by their path on 127.0.0.1, and points the
// JVM's HTTP proxy at itself, so the app's own urls reach it unchanged.
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {
	private static final Path ROOT = Paths.get("stubs", "feed").toAbsolutePath().normalize();
	private static HttpServer server;

	private FeedServer() {
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
				if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					byte[] body = Files.readAllBytes(file);
					exchange.getResponseHeaders().set("Content-Type",
							file.toString().endsWith(".png") ? "image/png" : "text/xml; charset=utf-8");
					exchange.sendResponseHeaders(200, body.length);
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
				}
				exchange.close();
			});
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
