/*
 * Stand-in for Tencent Weibo's open.t.qq.com (not reachable here): a small HTTP server on this
 * machine's port 80, reached through stubs/hosts. A plain stand-in of the sign-in and posting
 * service: it issues request tokens, trades an issued token and a non-empty verifier for an access
 * token, and keeps each post (all its parameters) made with an access token it issued. It checks
 * no signature.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TencentStub {
	private final HttpServer server;
	private final Set<String> requestTokens = ConcurrentHashMap.newKeySet();
	private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	/** 收到的微博，每条是发来的全部参数 */
	public final List<Map<String, String>> posted = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public TencentStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String raw = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		Map<String, String> params = ServiceStub.query(raw);
		String token = params.get("oauth_token");
		String verifier = params.get("oauth_verifier");
		if (path.equals("/cgi-bin/request_token")) {
			String issued = UUID.randomUUID().toString().replace("-", "");
			requestTokens.add(issued);
			reply(exchange, 200, "oauth_token=" + issued + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
		} else if (path.equals("/cgi-bin/access_token")) {
			if (token != null && requestTokens.remove(token) && verifier != null && !verifier.isEmpty()) {
				String issued = UUID.randomUUID().toString().replace("-", "");
				accessTokens.add(issued);
				reply(exchange, 200, "oauth_token=" + issued + "&oauth_token_secret=" + UUID.randomUUID() + "&name=qq_" + verifier);
			} else {
				reply(exchange, 401, "error=invalid token or verifier");
			}
		} else if (path.equals("/api/t/add")) {
			if (token != null && accessTokens.contains(token)) {
				posted.add(params);
				reply(exchange, 200, "{\"ret\":0,\"msg\":\"ok\"}");
			} else {
				reply(exchange, 200, "{\"ret\":3,\"msg\":\"invalid token\"}");
			}
		} else {
			reply(exchange, 404, "");
		}
	}

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		ServiceStub.send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
	}
}
