package Service;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The example's web service under test (JDK HttpServer, users kept in memory):
 * REST  GET /users, GET|PUT|DELETE /users/{id} (PUT takes ?role=...), POST /users with a JSON body;
 * SOAP  POST /soap with GetUser(id), answered with GetUserResponse(name, role).
 */
public class ExampleService {

	/**
	 * Null while stopped; start and stop check it to decide whether to act.
	 */
	private static HttpServer server;
	/**
	 * Kept in insertion order, so GET /users lists users in the order they were added; ids freed
	 * by DELETE are never handed out again because nextId only grows.
	 */
	private static final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
	private static int nextId = 1;

	/**
	 * Starts the service on the loopback port of the given URL, with the user "admin" as user 1.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized void start(String url) throws Exception {
		// A second start while running is ignored: the existing users, ids and port stay as they
		// are.
		if (server != null)
			return;
		// Reset on every fresh start, so admin is always id 1 and the first POSTed user is id 2,
		// which the tests rely on.
		users.clear();
		nextId = 1;
		JSONObject admin = new JSONObject();
		admin.put("name", "admin");
		admin.put("role", "admin");
		addUser(admin);
		// Only the port of the URL is used and the host is always loopback; a backlog of 0 leaves
		// the queue length to the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
		server.createContext("/users", ExampleService::users);
		server.createContext("/soap", ExampleService::soap);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		// Cleared even when no server was running, so a later start always builds a new one.
		server = null;
	}

	@SuppressWarnings("unchecked")
	private static int addUser(JSONObject user) {
		// Post-increment: the current counter is returned, so the first call gives 1 (admin) and
		// the next gives 2.
		int id = nextId++;
		// The given object itself is stored, so later PUTs on it show up in GET replies; any id
		// sent in a POST body is overwritten here.
		user.put("id", id);
		users.put(id, user);
		return id;
	}

	@SuppressWarnings("unchecked")
	private static void users(HttpExchange exchange) {
		// Held for the whole request, so the map and counter are never changed by two requests at
		// once.
		synchronized (ExampleService.class) {
			try {
				// "/users/3" splits into ["", "users", "3"], so index 2 is the id; "/users" or
				// "/users/" give length 2 and mean the whole collection.
				String[] path = exchange.getRequestURI().getPath().split("/");
				// A non-numeric id throws NumberFormatException here, and the catch turns it into
				// 400; an unknown numeric id gives null.
				JSONObject user = path.length > 2 ? users.get(Integer.valueOf(path[2])) : null;
				String method = exchange.getRequestMethod();
				if (path.length <= 2 && method.equals("GET")) {
					reply(exchange, 200, "application/json", org.json.simple.JSONValue.toJSONString(users.values()));
				} else if (path.length <= 2 && method.equals("POST")) {
					// The body must parse as a JSON object; an array or any other value fails the
					// cast and answers 400.
					JSONObject body = (JSONObject) new JSONParser().parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
					reply(exchange, 201, "application/json", users.get(addUser(body)).toJSONString());
				} else if (user == null) {
					// Any method on a missing id answers 404, even one that would otherwise get
					// 405.
					reply(exchange, 404, "application/json", "{\"error\":\"no such user\"}");
				} else if (method.equals("GET")) {
					reply(exchange, 200, "application/json", user.toJSONString());
				} else if (method.equals("PUT")) {
					// getQuery returns the decoded query, so ?role=team%20lead stores "team lead".
					String query = exchange.getRequestURI().getQuery();
					// Only a query starting exactly with role= changes the user, and everything
					// after those 5 characters becomes the role; any other query still answers 200
					// with the user unchanged.
					if (query != null && query.startsWith("role="))
						user.put("role", query.substring(5));
					reply(exchange, 200, "application/json", user.toJSONString());
				} else if (method.equals("DELETE")) {
					// The stored id is the Integer key put by addUser, so it matches the map key.
					users.remove(user.get("id"));
					reply(exchange, 204, null, "");
				} else {
					reply(exchange, 405, null, "");
				}
			} catch (Exception ex) {
				// String.valueOf turns a null exception message into the text "null" instead of
				// throwing a second time.
				reply(exchange, 400, "text/plain", String.valueOf(ex.getMessage()));
			}
		}
	}

	private static void soap(HttpExchange exchange) {
		synchronized (ExampleService.class) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				// With namespace awareness and the wildcard namespace, the first element whose
				// local name is id is taken, whatever its prefix. If there is none, item(0) is
				// null, the call throws and the reply is 400.
				String id = factory.newDocumentBuilder().parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
						.getElementsByTagNameNS("*", "id").item(0).getTextContent().trim();
				JSONObject user = users.get(Integer.valueOf(id));
				String body = user == null
						? "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>No user " + id + "</faultstring></soap:Fault>"
						: "<u:GetUserResponse xmlns:u=\"http://example.com/users\"><u:name>" + user.get("name") + "</u:name><u:role>"
								+ user.get("role") + "</u:role></u:GetUserResponse>";
				// An unknown id is answered as a SOAP fault with HTTP 500; a found user gets 200
				// with its name and role.
				reply(exchange, user == null ? 500 : 200, "text/xml; charset=utf-8",
						"<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
			} catch (Exception ex) {
				reply(exchange, 400, "text/plain", String.valueOf(ex.getMessage()));
			}
		}
	}

	private static void reply(HttpExchange exchange, int status, String contentType, String body) {
		try (OutputStream out = exchange.getResponseBody()) {
			byte[] bytes = body.getBytes("UTF-8");
			if (contentType != null)
				exchange.getResponseHeaders().set("Content-Type", contentType);
			// An empty body is sent with length -1, which HttpServer treats as no body (as for 204
			// and 405); otherwise the exact byte count is sent.
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			out.write(bytes);
		} catch (Exception ex) {
			// Ends the exchange if headers or body cannot be written; there is no retry.
			exchange.close();
		}
	}
}
