// Stand-in for the app's web service (a server that can't be had here): a small HTTP program on
// 127.0.0.1 that answers the paths of NetInteractionHelper.cmdCodeToString with the JSON that the
// NetResponse_* classes read, computed from the posted form parameters (or the query string) and
// the data file beside it, and serves the update file that the data file names.
// Run: java stubs/WebServiceStandIn.java PORT [DATA_FILE]
//      (DATA_FILE defaults to stubs/webservice-data.properties; files it offers lie beside it)
// Point the app at it with the settings "server" = 127.0.0.1 and "port" = PORT.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class WebServiceStandIn {
	private final HttpServer server;
	private final Properties data = new Properties();
	private final File folder;

	public WebServiceStandIn(int port, File dataFile) throws IOException {
		try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
			data.load(reader);
		}
		folder = dataFile.getAbsoluteFile().getParentFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		File dataFile = new File(args.length > 1 ? args[1] : "stubs/webservice-data.properties");
		WebServiceStandIn service = new WebServiceStandIn(Integer.parseInt(args[0]), dataFile);
		service.start();
		System.out.println("web service stand-in on http://127.0.0.1:" + service.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println("web service stand-in: " + exchange.getRequestMethod() + " " + path);
		if (path.startsWith("/download/")) {
			String name = path.substring("/download/".length());
			if (name.equals(data.getProperty("app.file"))) {
				byte[] file = Files.readAllBytes(new File(folder, name).toPath());
				exchange.sendResponseHeaders(200, file.length);
				exchange.getResponseBody().write(file);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
			return;
		}
		Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
		form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String download = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download/";
		String json;
		switch (path) {
		case "/Api/login":
			json = login(form);
			break;
		case "/API.ashx":
			json = appVersion(form, download);
			break;
		case "/Api/getdatabaseversion":
			json = databaseVersion(form);
			break;
		default:
			json = failure("未知的请求");
			break;
		}
		byte[] body = escape(json).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String login(Map<String, String> form) {
		String user = form.getOrDefault("username", "");
		String password = data.getProperty("user." + user + ".password");
		if (user.isEmpty() || password == null || !password.equals(form.get("password"))) {
			return failure("用户名或密码错误");
		}
		return "{\"success\":true,\"dept_main\":" + quote(data.getProperty("user." + user + ".dept_main", ""))
				+ ",\"Dept_dic\":" + quote(data.getProperty("user." + user + ".dept_dic", "")) + "}";
	}

	private String appVersion(Map<String, String> form, String download) {
		if (!form.containsKey("project_ID") || !form.containsKey("App_flag")) {
			return failure("缺少参数");
		}
		return "{\"success\":true,\"version\":" + quote(data.getProperty("app.version", ""))
				+ ",\"url\":" + quote(download + data.getProperty("app.file", "")) + "}";
	}

	private String databaseVersion(Map<String, String> form) {
		String version = data.getProperty("database." + form.getOrDefault("Dept_main", "") + ".version");
		if (version == null) {
			return failure("未知的部门");
		}
		return "{\"success\":true,\"version\":" + quote(version) + "}";
	}

	private static String failure(String message) {
		return "{\"success\":false,\"message\":" + quote(message) + "}";
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	// Non-ASCII characters travel as \\uXXXX escapes, which the app's client turns back.
	private static String escape(String json) {
		StringBuilder sb = new StringBuilder();
		for (char c : json.toCharArray()) {
			sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> result = new HashMap<String, String>();
		if (form == null) {
			return result;
		}
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				result.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return result;
	}
}
