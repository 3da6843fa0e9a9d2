// Stands in for a Slack incoming webhook (the URL Slack.sendSlackAttachment posts to): keeps each
// JSON payload POSTed to it in memory and answers "ok" as Slack does; a GET answers the payloads
// received so far as a JSON array. Start: java webhook.SlackWebhook [port] (default 3026).
package webhook;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public class SlackWebhook {

	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public SlackWebhook(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String answer;
			// Any path and body get "ok" here, whereas Slack answers an error for an unknown
			// webhook URL or a malformed payload.
			if (exchange.getRequestMethod().equals("POST")) {
				received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				answer = "ok";
			} else
				answer = "[" + String.join(",", received) + "]";
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/webhook";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Slack webhook stand-in at " + new SlackWebhook(args.length > 0 ? Integer.parseInt(args[0]) : 3026).url());
	}
}
