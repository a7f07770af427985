/*
 * Stand-in for the app's server, which can't be had here. It answers GET /api/get_allwalls.php
 * with {"walls": [{"data_exit": "..."}]}, data_exit holding the lines of a data file joined by
 * newlines. Run: java stubs/WallServer.java [port, default 80] [file, default stubs/data_exit.txt]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WallServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		String file = args.length > 1 ? args[1] : "stubs/data_exit.txt";
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/get_allwalls.php", exchange -> {
			String exit = String.join("\n", Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
					.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
			byte[] body = ("{\"walls\":[{\"data_exit\":\"" + exit + "\"}]}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Serving " + file + " on port " + port);
	}

}
