// Stand-in for the API server at api.twitter.com, for tries and tests on this machine: HTTPS on
// 127.0.0.1:443 with the key pair that the build makes (target/api.p12). It serves tweets from
// DATA/statuses/ID.json and users from DATA/users/NAME.json, and answers errors as
// {"errors":[{"code":N,"message":"..."}]}. Run: java stubs/ApiServer.java DATA target/api.p12

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
	/**
	 * Lookups per token never refill here, unlike the real API, where the limit resets every 15
	 * minutes.
	 */
	static final int LIMIT = 900;
	static final Pattern PROTECTED = Pattern.compile("\"protected\"\\s*:\\s*true");
	final Path data;
	/** Each issued bearer token and how many tweet lookups it has left. */
	final Map<String, Integer> remaining = new ConcurrentHashMap<>();

	ApiServer(Path data) {
		this.data = data;
	}

	public static void main(String[] args) throws Exception {
		start(Paths.get(args[0]), args[1]);
		System.out.println("API stand-in on https://127.0.0.1:443 with data from " + args[0]);
	}

	static void start(Path data, String keystore) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		ApiServer api = new ApiServer(data);
		server.createContext("/", api::handle);
		server.start();
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
		if (path.equals("/oauth2/token")) {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Any Basic header passes here, while the real endpoint checks the app's key and
			// secret.
			if (!ex.getRequestMethod().equals("POST") || !auth.startsWith("Basic ") || !body.equals("grant_type=client_credentials")) {
				error(ex, 403, 99, "Unable to verify your credentials");
				return;
			}
			// Each request makes a new token here; the real endpoint gives back the app's existing
			// token until it is invalidated.
			String token = UUID.randomUUID().toString().replace("-", "");
			remaining.put(token, LIMIT);
			send(ex, 200, "{\"token_type\":\"bearer\",\"access_token\":\"" + token + "\"}");
			return;
		}
		String token = auth.startsWith("Bearer ") ? auth.substring(7) : "";
		Integer left = remaining.get(token);
		if (left == null) {
			error(ex, 401, 89, "Invalid or expired token.");
			return;
		}
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		switch (path) {
		case "/1.1/application/rate_limit_status.json":
			send(ex, 200, "{\"resources\":{\"statuses\":{\"/statuses/show/:id\":{\"limit\":" + LIMIT + ",\"remaining\":" + left + "}}}}");
			return;
		case "/1.1/statuses/show.json":
			if (left == 0) {
				error(ex, 429, 88, "Rate limit exceeded");
				return;
			}
			remaining.put(token, left - 1);
			String id = query.getOrDefault("id", "");
			if (!id.matches("\\d+") || new BigInteger(id).bitLength() > 63) {
				error(ex, 404, 8, "No data available for specified ID.");
				return;
			}
			Path tweet = data.resolve("statuses").resolve(id + ".json");
			if (!Files.exists(tweet))
				error(ex, 404, 144, "No status found with that ID.");
			else if (PROTECTED.matcher(Files.readString(tweet)).find())
				error(ex, 403, 179, "Sorry, you are not authorized to see this status.");
			else
				send(ex, 200, Files.readString(tweet));
			return;
		case "/1.1/users/show.json":
			String name = query.getOrDefault("screen_name", "");
			Path user = data.resolve("users").resolve(name + ".json");
			if (!name.matches("\\w+") || !Files.exists(user))
				error(ex, 404, 50, "User not found.");
			else
				send(ex, 200, Files.readString(user));
			return;
		default:
			error(ex, 404, 34, "Sorry, that page does not exist.");
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		for (String pair : Objects.toString(raw, "").split("&")) {
			String[] nv = pair.split("=", 2);
			if (nv.length == 2)
				query.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8), URLDecoder.decode(nv[1], StandardCharsets.UTF_8));
		}
		return query;
	}

	static void error(HttpExchange ex, int status, int code, String message) throws IOException {
		send(ex, status, "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}");
	}

	static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
