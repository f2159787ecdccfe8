/*
 * Stand-in for the project's own service at www.service.example:9999 (not reachable here): a small
 * HTTP server on this machine that the app's URLs reach through stubs/hosts. It answers
 *   /hospital/toClient_getAll.action?start=&end=&vtype=  the data file's types, version and news
 *                                                        sliced by start and end,
 *   /hospital/data_add.action?type=1                     by counting the call,
 *   /hospital/<file>                                     with that file from the given folder.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceStub {
	private final HttpServer server;
	private final File dataFile;
	private final File folder;
	private final AtomicInteger dataAdds = new AtomicInteger();

	public ServiceStub(File dataFile, File folder) throws IOException {
		this.dataFile = dataFile;
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9999), 0);
		server.createContext("/hospital/", this::handle);
		server.start();
	}

	public int dataAddCount() {
		return dataAdds.get();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/hospital/".length());
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		try {
			if (name.equals("toClient_getAll.action")) {
				JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
				JSONArray news = data.getJSONArray("news");
				int start = Math.max(0, Integer.parseInt(query.get("start")));
				int end = Math.min(news.length(), Integer.parseInt(query.get("end")));
				JSONArray slice = new JSONArray();
				for (int i = start; i < end; i++) {
					slice.put(news.get(i));
				}
				data.put("news", slice);
				send(exchange, 200, data.toString().getBytes(StandardCharsets.UTF_8));
			} else if (name.equals("data_add.action")) {
				dataAdds.incrementAndGet();
				send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
			} else {
				File file = new File(folder, name);
				if (folder != null && file.isFile() && !name.contains("..")) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
			}
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
