/*
 * Stands in for the test-management servers the framework talks to: Jira with Zephyr's ZAPI
 * (/rest/zapi/latest/), Xray cloud (/api/v2/) and Azure DevOps / TFS test plans and runs (any
 * path holding /_apis/). Seeded from a JSON file (the example's: example/app/testmanagement.json):
 * {"zephyr": {"user": ..., "password": ..., "cycles": [{"name": ..., "project": ..., "projectKey": ...,
 * "version": ..., "executions": [{"issueKey": ..., "status": <-1 UNEXECUTED, 1 PASS, 2 FAIL>}]}]},
 * "xray": {"clientId": ..., "clientSecret": ...}, "tfs": {"user": ..., "password": ..., "project": ...,
 * "projectId": ..., "plan": {"id": ..., "name": ...}, "suite": {"id": ..., "name": ...},
 * "points": [{"id": ..., "testCase": ...}]}}; executions are numbered 1, 2, ... in file order, a
 * missing section refuses its tool. ZAPI and TFS take only that user's Basic login, Xray only that
 * client; others get 401. GET /api/v2/import/execution lists the imported Xray executions. All
 * state is in memory. A plain socket server, since the ZAPI search carries raw quotes that
 * com.sun.net.httpserver refuses. Start: java -cp <classpath> testmanagement.TestManagementServer <data json> [port]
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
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
	// Xray: issued tokens, imported executions
	public final List<String> xrayTokens = new ArrayList<String>();
	public final List<JSONObject> xrayImports = new ArrayList<JSONObject>();
	// TFS: runs, results, attachments
	public final Map<String, JSONObject> runs = new HashMap<String, JSONObject>();
	public final Map<String, JSONObject> results = new HashMap<String, JSONObject>();
	public final List<JSONObject> attachments = new ArrayList<JSONObject>();
	// sections of the data file
	private final JSONObject zephyr, xray, tfs;
	private int nextId = 100000;

	public TestManagementServer(String dataFile, int port) throws Exception {
		JSONObject data = (JSONObject) JSONValue.parse(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
		zephyr = (JSONObject) data.getOrDefault("zephyr", new JSONObject());
		xray = (JSONObject) data.getOrDefault("xray", new JSONObject());
		tfs = (JSONObject) data.getOrDefault("tfs", new JSONObject());
		for (Object cycle : (JSONArray) zephyr.getOrDefault("cycles", new JSONArray())) {
			for (Object execution : (JSONArray) ((JSONObject) cycle).get("executions"))
				addExecution((JSONObject) cycle, (JSONObject) execution);
		}
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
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
		new TestManagementServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : PORT);
		System.out.println("Test management stand-in on 127.0.0.1:" + (args.length > 1 ? args[1] : PORT));
		Thread.currentThread().join();
	}

	public void stop() throws Exception {
		server.close();
		// the socket is released once the accepting thread has left accept()
		thread.join();
	}

	private void addExecution(JSONObject cycle, JSONObject seed) {
		JSONObject execution = new JSONObject();
		execution.put("id", String.valueOf(executions.size() + 1));
		execution.put("issueKey", seed.get("issueKey"));
		execution.put("projectKey", cycle.get("projectKey"));
		execution.put("project", cycle.get("project"));
		execution.put("versionName", cycle.get("version"));
		execution.put("cycleName", cycle.get("name"));
		execution.put("executionStatus", seed.get("status").toString());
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
			if (!loggedIn(zephyr, headers))
				return unauthorized();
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
			if (client == null || xray.get("clientId") == null || !xray.get("clientId").equals(client.get("client_id"))
					|| !xray.get("clientSecret").equals(client.get("client_secret")))
				return unauthorized();
			// Tokens here are random UUIDs that stay valid until the server stops, whereas Xray
			// cloud hands out signed tokens that expire.
			xrayTokens.add(UUID.randomUUID().toString());
			return ok(JSONValue.toJSONString(xrayTokens.get(xrayTokens.size() - 1)));
		} else if (path.equals("/api/v2/import/execution") && method.equals("POST")) {
			if (!xrayTokens.contains(headers.getOrDefault("authorization", "").replace("Bearer ", "")))
				return unauthorized();
			// The body is stored as sent, with no check of its test keys or results and no Jira
			// issue created, unlike Xray, which validates the import and creates a test execution
			// issue.
			xrayImports.add((JSONObject) JSONValue.parse(body));
			String id = String.valueOf(nextId++);
			return ok("{\"id\":\"" + id + "\",\"key\":\"EX-" + id + "\",\"self\":\"/rest/api/2/issue/" + id + "\"}");
		} else if (path.equals("/api/v2/import/execution") && method.equals("GET")) {
			return ok(JSONValue.toJSONString(xrayImports));
		} else if (path.contains("/_apis/")) {
			if (!loggedIn(tfs, headers))
				return unauthorized();
			// The query string, api-version included, is dropped for every Azure DevOps call,
			// while Azure DevOps answers an error when api-version is missing.
			return tfs(method, path.substring(path.indexOf("_apis/") - 1), path.substring(0, path.indexOf("/_apis/")), body);
		}
		return notFound();
	}

	private String[] tfs(String method, String api, String prefix, String body) throws Exception {
		Matcher m;
		Object planId = ((JSONObject) tfs.get("plan")).get("id"), suiteId = ((JSONObject) tfs.get("suite")).get("id");
		if (api.equals("/_apis/projects"))
			return ok(list(item("id", tfs.get("projectId"), "name", tfs.get("project"))));
		if (!prefix.toLowerCase().endsWith("/" + tfs.get("project").toString().toLowerCase()))
			return notFound();
		if (method.equals("GET") && api.equalsIgnoreCase("/_apis/testplan/plans"))
			return ok(list((JSONObject) tfs.get("plan")));
		if (method.equals("GET") && api.equalsIgnoreCase("/_apis/testplan/plans/" + planId + "/suites"))
			return ok(list((JSONObject) tfs.get("suite")));
		if (method.equals("GET") && (api.equalsIgnoreCase("/_apis/testplan/suiteentry/" + suiteId)
				|| api.equalsIgnoreCase("/_apis/test/plans/" + planId + "/suites/" + suiteId + "/points"))) {
			JSONArray value = new JSONArray();
			for (Object item : (JSONArray) tfs.get("points")) {
				JSONObject point = (JSONObject) item;
				value.add(api.endsWith("points") ? item("id", point.get("id"), "testCase", item("id", point.get("testCase")))
						: item("id", point.get("testCase"), "suiteEntryType", "testCase"));
			}
			return ok(item("count", (long) value.size(), "value", value));
		}
		if (method.equals("POST") && api.equalsIgnoreCase("/_apis/test/runs")) {
			JSONObject run = (JSONObject) JSONValue.parse(body);
			run.put("id", (long) nextId++);
			run.put("state", "InProgress");
			runs.put(run.get("id").toString(), run);
			for (Object pointId : (JSONArray) run.get("pointIds")) {
				for (Object point : (JSONArray) tfs.get("points")) {
					if (((JSONObject) point).get("id").toString().equals(pointId.toString()))
						results.put(String.valueOf(nextId), item("id", (long) nextId++, "testCase", item("id", ((JSONObject) point).get("testCase")),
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
		// Only the first query parameter is read as the ZQL, and maxRecords and offset are
		// ignored, so every match comes back at once with currentIndex 1; ZAPI reads zqlQuery by
		// name and pages its results.
		String zql = URLDecoder.decode(query.split("&")[0].replaceFirst("^zqlQuery=", ""), "UTF-8");
		HashMap<String, String> statusNames = new HashMap<String, String>();
		statusNames.put("-1", "UNEXECUTED");
		statusNames.put("1", "PASS");
		statusNames.put("2", "FAIL");
		JSONArray found = new JSONArray();
		for (JSONObject execution : executions.values()) {
			boolean matches = true;
			for (String clause : zql.split("(?i)\\s+AND\\s+")) {
				// Only =, in and not in over project, fixVersion and cycleName are understood
				// here, and any other field is compared with the status name, whereas ZQL knows
				// many more fields and operators.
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

	// Basic login of the section's user; a section without a user refuses all
	private static boolean loggedIn(JSONObject section, Map<String, String> headers) throws Exception {
		return section.get("user") != null && headers.getOrDefault("authorization", "").equals("Basic "
				+ Base64.getEncoder().encodeToString((section.get("user") + ":" + section.get("password")).getBytes("UTF-8")));
	}

	private static String[] unauthorized() {
		return new String[] { "401 Unauthorized", "{\"error\":\"Authentication failed\"}" };
	}

	private static String[] notFound() {
		return new String[] { "404 Not Found", "{\"message\":\"not found\"}" };
	}
}
