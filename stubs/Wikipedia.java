// Stand-in for Wikipedia, which can't be reached from here: a small HTTP proxy target that answers
// http://<wiki>.wikipedia.org/wiki/<Page> with stubs/wikipedia/<wiki>/<Page>.html, or 404.
// Run from the project root: java stubs/Wikipedia.java <port> (0 takes a free port); it prints the port.
// Programs reach it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class Wikipedia {
	public static void main(String[] args) throws Exception {
		Path root = Path.of("stubs", "wikipedia");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String wiki = exchange.getRequestHeaders().getFirst("Host").split("\\.")[0];
			String path = exchange.getRequestURI().getPath();
			Path file = root.resolve(wiki).resolve((path.startsWith("/wiki/") ? path.substring(6) : "") + ".html");
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			// A page with no file gets a 404 with an empty body, unlike Wikipedia, which sends an
			// HTML page with its 404.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			exchange.close();
		});
		server.start();
		System.out.println("Wikipedia stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
	}
}
