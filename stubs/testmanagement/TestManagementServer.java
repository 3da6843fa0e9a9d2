/*
 * Stands in for the test-management servers the framework talks to: Jira with Zephyr's ZAPI
 * (/rest/zapi/latest/), Xray cloud (/api/v2/) and Azure DevOps / TFS test plans and runs (any
 * path holding /_apis/). Seeded with the example project's cycle, test plan and suite; all
 * state is in memory. A plain socket server, since the ZAPI search carries raw quotes that
 * com.sun.net.httpserver refuses. Start: java -cp <classpath> testmanagement.TestManagementServer [port]
 */
package testmanagement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@SuppressWarnings("unchecked")
public class TestManagementServer {

	public static final int PORT = 8766;
	private final ServerSocket server;
	private final Thread thread;
	// Zephyr executions by id
	public final Map<String, JSONObject> executions = new HashMap<String, JSONObject>();
	// Xray: issued tokens, imported executions, last status per test key
	public final List<String> xrayTokens = new ArrayList<String>();
	public final List<JSONObject> xrayImports = new ArrayList<JSONObject>();
	// TFS: projects, plans, suites, points (id -> test case id), runs, results, attachments
	public final Map<String, JSONObject> runs = new HashMap<String, JSONObject>();
	public final Map<String, JSONObject> results = new HashMap<String, JSONObject>();
	public final List<JSONObject> attachments = new ArrayList<JSONObject>();
	private final String[][] tfsPoints = { { "11", "TC201" }, { "12", "TC202" } };
	private int nextId = 100000;

	public TestManagementServer(int port) throws Exception {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		addExecution("EX-11", "Sprint 1", "2");
		addExecution("EX-12", "Sprint 1", "1");
		addExecution("EX-14", "Sprint 2", "-1");
		thread = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					new Thread(() -> serve(socket)).start();
				} catch (Exception ex) {
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public static void main(String[] args) throws Exception {
		new TestManagementServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Test management stand-in on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
		Thread.currentThread().join();
	}

	public void stop() throws Exception {
		server.close();
		// the socket is released once the accepting thread has left accept()
		thread.join();
	}

	private void addExecution(String issueKey, String cycle, String status) {
		JSONObject execution = new JSONObject();
		execution.put("id", String.valueOf(executions.size() + 1));
		execution.put("issueKey", issueKey);
		execution.put("projectKey", "EX");
		execution.put("project", "Example");
		execution.put("versionName", "1.0");
		execution.put("cycleName", cycle);
		execution.put("executionStatus", status);
		executions.put(execution.get("id").toString(), execution);
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String[] request = in.readLine().split(" ");
			HashMap<String, String> headers = new HashMap<String, String>();
			String line;
			while ((line = in.readLine()) != null && !line.isEmpty())
				headers.put(line.substring(0, line.indexOf(':')).toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
			char[] body = new char[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
			for (int read = 0; read < body.length;)
				read += in.read(body, read, body.length - read);
			String method = headers.getOrDefault("x-http-method-override", request[0]).toUpperCase();
			System.out.println("test management stand-in: " + method + " " + request[1].split("\\?")[0]);
			String[] answer;
			synchronized (this) {
				answer = answer(method, request[1], headers, new String(body));
			}
			byte[] bytes = answer[1].getBytes("UTF-8");
			OutputStream out = s.getOutputStream();
			out.write(("HTTP/1.1 " + answer[0] + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
					+ "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
			out.write(bytes);
			out.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String[] answer(String method, String uri, Map<String, String> headers, String body) throws Exception {
		String path = uri.split("\\?")[0];
		String query = uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : "";
		Matcher m;
		if (path.startsWith("/rest/zapi/latest/")) {
			if (!headers.getOrDefault("authorization", "").startsWith("Basic "))
				return new String[] { "401 Unauthorized", "{}" };
			if (method.equals("GET") && path.endsWith("/zql/executeSearch"))
				return ok(search(query));
			if (method.equals("PUT") && (m = match("/rest/zapi/latest/execution/([^/]+)/execute", path)) != null) {
				JSONObject execution = executions.get(m.group(1));
				if (execution == null)
					return notFound();
				execution.put("executionStatus", ((JSONObject) JSONValue.parse(body)).get("status").toString());
				return ok(execution);
			}
		} else if (path.equals("/api/v2/authenticate") && method.equals("POST")) {
			JSONObject client = (JSONObject) JSONValue.parse(body);
			if (client == null || client.get("client_id") == null || client.get("client_secret") == null)
				return new String[] { "401 Unauthorized", "{\"error\":\"Authentication failed\"}" };
			xrayTokens.add(UUID.randomUUID().toString());
			return ok(JSONValue.toJSONString(xrayTokens.get(xrayTokens.size() - 1)));
		} else if (path.equals("/api/v2/import/execution") && method.equals("POST")) {
			if (!xrayTokens.contains(headers.getOrDefault("authorization", "").replace("Bearer ", "")))
				return new String[] { "401 Unauthorized", "{\"error\":\"Authentication failed\"}" };
			xrayImports.add((JSONObject) JSONValue.parse(body));
			String id = String.valueOf(nextId++);
			return ok("{\"id\":\"" + id + "\",\"key\":\"EX-" + id + "\",\"self\":\"/rest/api/2/issue/" + id + "\"}");
		} else if (path.contains("/_apis/")) {
			return tfs(method, path.substring(path.indexOf("_apis/") - 1), path.substring(0, path.indexOf("/_apis/")), body);
		}
		return notFound();
	}

	private String[] tfs(String method, String api, String prefix, String body) throws Exception {
		Matcher m;
		if (api.equals("/_apis/projects"))
			return ok(list(item("id", "6ce954b1-ce1f-45d1-b94d-e6bf2464ba2c", "name", "Example")));
		if (!prefix.toLowerCase().endsWith("/example"))
			return notFound();
		if (method.equals("GET") && api.equalsIgnoreCase("/_apis/testplan/plans"))
			return ok(list(item("id", 7L, "name", "Example Plan")));
		if (method.equals("GET") && api.equalsIgnoreCase("/_apis/testplan/plans/7/suites"))
			return ok(list(item("id", 8L, "name", "Access")));
		if (method.equals("GET") && (api.equalsIgnoreCase("/_apis/testplan/suiteentry/8")
				|| api.equalsIgnoreCase("/_apis/test/plans/7/suites/8/points"))) {
			JSONArray value = new JSONArray();
			for (String[] point : tfsPoints)
				value.add(api.endsWith("points") ? item("id", Long.parseLong(point[0]), "testCase", item("id", point[1]))
						: item("id", point[1], "suiteEntryType", "testCase"));
			return ok(item("count", (long) value.size(), "value", value));
		}
		if (method.equals("POST") && api.equalsIgnoreCase("/_apis/test/runs")) {
			JSONObject run = (JSONObject) JSONValue.parse(body);
			run.put("id", (long) nextId++);
			run.put("state", "InProgress");
			runs.put(run.get("id").toString(), run);
			for (Object pointId : (JSONArray) run.get("pointIds")) {
				for (String[] point : tfsPoints) {
					if (point[0].equals(pointId.toString()))
						results.put(String.valueOf(nextId), item("id", (long) nextId++, "testCase", item("id", point[1]),
								"testRun", item("id", run.get("id")), "outcome", "Unspecified"));
				}
			}
			return ok(run);
		}
		if ((m = match("/_apis/test/runs/(\\d+)(/.*)?", api)) == null || !runs.containsKey(m.group(1)))
			return notFound();
		JSONObject run = runs.get(m.group(1));
		String sub = m.group(2) == null ? "" : m.group(2).toLowerCase();
		JSONArray value = new JSONArray();
		for (JSONObject result : results.values()) {
			if (((JSONObject) result.get("testRun")).get("id").equals(run.get("id")))
				value.add(result);
		}
		if (method.equals("GET") && sub.equals("/results"))
			return ok(item("count", (long) value.size(), "value", value));
		if (method.equals("PATCH") && sub.equals("/results")) {
			JSONArray changed = new JSONArray();
			for (Object change : (JSONArray) JSONValue.parse(body)) {
				JSONObject result = results.get(((JSONObject) change).get("id").toString());
				if (result == null || !value.contains(result))
					return notFound();
				result.putAll((JSONObject) change);
				result.put("id", Long.parseLong(result.get("id").toString()));
				changed.add(result);
			}
			return ok(item("count", (long) changed.size(), "value", changed));
		}
		if (method.equals("PATCH") && sub.isEmpty()) {
			run.putAll((JSONObject) JSONValue.parse(body));
			return ok(run);
		}
		if (method.equals("POST") && (m = match("(/results/(\\d+))?/attachments", sub)) != null) {
			if (m.group(2) != null && !value.contains(results.get(m.group(2))))
				return notFound();
			JSONObject attachment = (JSONObject) JSONValue.parse(body);
			attachment.put("runId", run.get("id").toString());
			attachment.put("resultId", m.group(2));
			attachment.put("id", (long) attachments.size() + 1);
			attachments.add(attachment);
			return ok(item("id", attachment.get("id"), "url", api + "/" + attachment.get("id")));
		}
		return notFound();
	}

	// ZQL as the framework writes it: clauses joined by AND, each field = "v", in("a","b") or not in("a")
	private JSONObject search(String query) throws Exception {
		String zql = URLDecoder.decode(query.split("&")[0].replaceFirst("^zqlQuery=", ""), "UTF-8");
		HashMap<String, String> statusNames = new HashMap<String, String>();
		statusNames.put("-1", "UNEXECUTED");
		statusNames.put("1", "PASS");
		statusNames.put("2", "FAIL");
		JSONArray found = new JSONArray();
		for (JSONObject execution : executions.values()) {
			boolean matches = true;
			for (String clause : zql.split("(?i)\\s+AND\\s+")) {
				Matcher m = match("(\\w+)\\s*(=|not\\s+in|in)\\s*\\(?(.*?)\\)?", clause.trim());
				List<String> values = new ArrayList<String>();
				for (String v : m.group(3).split(","))
					values.add(v.trim().replace("\"", "").toLowerCase());
				String field = m.group(1);
				String actual = field.equals("project") ? execution.get("project") + "," + execution.get("projectKey")
						: field.equals("fixVersion") ? execution.get("versionName").toString()
						: field.equals("cycleName") ? execution.get("cycleName").toString()
						: statusNames.get(execution.get("executionStatus"));
				boolean in = false;
				for (String a : actual.toLowerCase().split(","))
					in |= values.contains(a);
				matches &= m.group(2).startsWith("not") ? !in : in;
			}
			if (matches)
				found.add(execution);
		}
		return item("executions", found, "totalCount", (long) found.size(), "currentIndex", 1L);
	}

	private static Matcher match(String regex, String text) {
		Matcher m = Pattern.compile("(?i)" + regex).matcher(text);
		return m.matches() ? m : null;
	}

	private static JSONObject item(Object... pairs) {
		JSONObject object = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2)
			object.put(pairs[i], pairs[i + 1]);
		return object;
	}

	private static JSONObject list(JSONObject... items) {
		JSONArray value = new JSONArray();
		for (JSONObject item : items)
			value.add(item);
		return item("count", (long) value.size(), "value", value);
	}

	private static String[] ok(Object json) {
		return new String[] { "200 OK", json instanceof String ? (String) json : JSONValue.toJSONString(json) };
	}

	private static String[] notFound() {
		return new String[] { "404 Not Found", "{\"message\":\"not found\"}" };
	}
}
