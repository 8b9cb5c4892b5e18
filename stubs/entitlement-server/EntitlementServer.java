// Stand-in direct-entitlement server for the app's sign-in (the real service cannot be had here).
// Serves <any path>/SignInWithCredentials:
//   version 1: GET with query parameters emailAddress and password;
//   version 2: POST with the body <credentials><emailAddress>..</emailAddress><password>..</password></credentials>.
// Credentials are checked against a users file: one "emailAddress password" pair per line, '#' starts
// a comment. The answer is the XML that the app's DirectEntitlementParser reads:
//   <result httpResponseCode="200"><authToken>fresh token</authToken></result> for good credentials,
//   <result httpResponseCode="401" errorCode="InvalidCredentials"/> for wrong ones,
//   <result httpResponseCode="400" errorCode="MissingCredentials"/> when one is missing.
// Start: java stubs/entitlement-server/EntitlementServer.java <port> <users file>
// It listens on 127.0.0.1 only and prints one line per sign-in.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class EntitlementServer {
	private final Map<String, String> _users = new HashMap<>();

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: java EntitlementServer.java <port> <users file>");
			System.exit(2);
		}
		EntitlementServer server = new EntitlementServer();
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			String trimmed = line.trim();
			if (trimmed.isEmpty() || trimmed.startsWith("#")) {
				continue;
			}
			String[] parts = trimmed.split("\\s+", 2);
			server._users.put(parts[0], parts.length > 1 ? parts[1] : "");
		}
		HttpServer httpServer = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		httpServer.createContext("/", server::handle);
		httpServer.start();
		System.out.println("EntitlementServer listening on 127.0.0.1:" + args[0] + " with " + server._users.size() + " users");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (!exchange.getRequestURI().getPath().endsWith("/SignInWithCredentials")) {
				send(exchange, 404, "");
				return;
			}
			String emailAddress;
			String password;
			String method = exchange.getRequestMethod();
			if (method.equals("GET")) {
				Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				emailAddress = query.get("emailAddress");
				password = query.get("password");
			} else if (method.equals("POST")) {
				Document document;
				try (InputStream body = exchange.getRequestBody()) {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					document = factory.newDocumentBuilder().parse(body);
				} catch (Exception e) {
					send(exchange, 400, "");
					return;
				}
				emailAddress = text(document, "emailAddress");
				password = text(document, "password");
			} else {
				send(exchange, 405, "");
				return;
			}

			String answer;
			if (emailAddress == null || emailAddress.isEmpty() || password == null || password.isEmpty()) {
				answer = "<result httpResponseCode=\"400\" errorCode=\"MissingCredentials\"/>";
			} else if (password.equals(_users.get(emailAddress))) {
				String token = UUID.randomUUID().toString().replace("-", "");
				answer = "<result httpResponseCode=\"200\"><authToken>" + token + "</authToken></result>";
			} else {
				answer = "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>";
			}
			System.out.println(method + " sign-in of " + emailAddress + ": " + answer);
			send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + answer);
		} finally {
			exchange.close();
		}
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static String text(Document document, String tagName) {
		NodeList nodes = document.getElementsByTagName(tagName);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}
}
