/*
 * Stand-in for an HP ALM (Quality Center) server: answers the REST calls ALM.Almlogin and ALM.ReadExample make
 * (rest/is-authenticated, authentication-point/authenticate and /logout, rest/site-session and
 * rest/domains/<domain>/projects/<project>/test-set-folders with query={field[value]} and fields=...).
 * Sessions and test-set folders are held in memory. Start (from the project root, after mvn test-compile):
 * mvn -q -o exec:java -Dexec.mainClass=almserver.AlmServer [-Dexec.args="port user password domain project folder/path..."]
 */
package almserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AlmServer {

	Logger logger = Logger.getLogger(AlmServer.class);

	private final HttpServer server;
	private final String user;
	private final String password;
	private final String domain;
	private final String project;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	private final List<Map<String, String>> folders = new ArrayList<Map<String, String>>();

	public static void main(String[] args) throws IOException {
		if (args.length == 0)
			args = new String[] { "18095", "almuser", "almpass", "DEFAULT", "Example", "Root/Release1/Smoke", "Root/Release1/Regression", "Root/Release2/Smoke" };
		new AlmServer(Integer.parseInt(args[0]), args[1], args[2], args[3], args[4], Arrays.copyOfRange(args, 5, args.length));
		System.out.println(String.format("ALM stand-in on http://127.0.0.1:%s/qcbin", args[0]));
	}

	public AlmServer(int port, String user, String password, String domain, String project, String... folderPaths) throws IOException {
		this.user = user;
		this.password = password;
		this.domain = domain;
		this.project = project;
		for (String path : folderPaths)
			addFolder(path);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/qcbin/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	// "Root/Release1/Smoke" creates each missing level; hierarchical-path joins six-letter codes from the root down
	private void addFolder(String path) {
		String parentId = "0";
		String hierarchicalPath = "";
		for (String name : path.split("/")) {
			Map<String, String> found = null;
			for (Map<String, String> folder : folders) {
				if (folder.get("parent-id").equals(parentId) && folder.get("name").equals(name))
					found = folder;
			}
			if (found == null) {
				int id = folders.size() + 1;
				found = new LinkedHashMap<String, String>();
				found.put("id", String.valueOf(id));
				found.put("name", name);
				found.put("parent-id", parentId);
				char[] code = new char[6];
				for (int i = 5, n = id; i >= 0; i--, n /= 26)
					code[i] = (char) ('A' + n % 26);
				found.put("hierarchical-path", hierarchicalPath + new String(code));
				folders.add(found);
			}
			parentId = found.get("id");
			hierarchicalPath = found.get("hierarchical-path");
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/qcbin/".length());
		String session = null;
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		Matcher cookie = Pattern.compile("LWSSO_COOKIE_KEY=([^;]*)").matcher(cookies == null ? "" : cookies);
		if (cookie.find())
			session = cookie.group(1);
		boolean authenticated = session != null && sessions.contains(session);
		int status = 200;
		String body = "";
		if (path.equals("rest/is-authenticated")) {
			if (authenticated)
				body = String.format("<AuthenticationInfo><Username>%s</Username></AuthenticationInfo>", user);
			else {
				status = 401;
				exchange.getResponseHeaders().add("WWW-Authenticate", String.format("LWSSO realm=\"http://%s/qcbin/authentication-point\"", exchange.getRequestHeaders().getFirst("Host")));
			}
		} else if (path.equals("authentication-point/authenticate")) {
			String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
			if (expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				session = UUID.randomUUID().toString();
				sessions.add(session);
				exchange.getResponseHeaders().add("Set-Cookie", String.format("LWSSO_COOKIE_KEY=%s; Path=/", session));
			} else {
				status = 401;
				body = "Authentication failed. Browser based integrations - to login append '?login-form-required=y' to the url you tried to access.";
				logger.error(String.format("ALM stand-in refused a login from %s", exchange.getRemoteAddress()));
			}
		} else if (path.equals("authentication-point/logout")) {
			if (session != null)
				sessions.remove(session);
		} else if (!authenticated) {
			status = 401;
			body = "Authentication failed.";
		} else if (path.equals("rest/site-session") && exchange.getRequestMethod().equals("POST")) {
			// Only a QCSession cookie is set here; ALM's site-session also sets ALM_USER and
			// XSRF-TOKEN cookies, so a client that reads those finds none.
			exchange.getResponseHeaders().add("Set-Cookie", String.format("QCSession=%s; Path=/", UUID.randomUUID()));
		} else if (path.equals(String.format("rest/domains/%s/projects/%s/test-set-folders", domain, project))) {
			body = testSetFolders(exchange.getRequestURI().getQuery());
			exchange.getResponseHeaders().add("Content-Type", "application/xml");
		} else {
			status = 404;
			body = "Not found: " + path;
		}
		logger.info(String.format("%s /qcbin/%s -> %d", exchange.getRequestMethod(), path, status));
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// query={name[Smoke];parent-id[2]} keeps folders whose fields match (* is a wildcard); fields=a,b picks the fields shown
	private String testSetFolders(String queryString) {
		Map<String, String> params = new HashMap<String, String>();
		if (queryString != null) {
			for (String param : queryString.split("&"))
				params.put(param.split("=", 2)[0], param.contains("=") ? param.split("=", 2)[1] : "");
		}
		Map<String, Pattern> conditions = new HashMap<String, Pattern>();
		// Only field[value] conditions joined by semicolons are read, each an exact match in which
		// * is a wildcard; ALM's query language also takes quoted values and operators such as OR,
		// NOT, < and >, which here are matched as literal text.
		Matcher condition = Pattern.compile("([\\w-]+)\\[([^\\]]*)\\]").matcher(params.getOrDefault("query", ""));
		while (condition.find())
			conditions.put(condition.group(1), Pattern.compile(Pattern.quote(condition.group(2).trim()).replace("*", "\\E.*\\Q")));
		List<String> fields = params.containsKey("fields") ? Arrays.asList(params.get("fields").split(",")) : null;
		StringBuilder entities = new StringBuilder();
		int total = 0;
		// Every matching folder is returned in one response and page-size or start-index
		// parameters are ignored, whereas ALM returns a single page and reports the full count in
		// TotalResults.
		for (Map<String, String> folder : folders) {
			boolean match = true;
			for (Map.Entry<String, Pattern> entry : conditions.entrySet())
				match &= entry.getValue().matcher(folder.getOrDefault(entry.getKey(), "")).matches();
			if (!match)
				continue;
			total++;
			entities.append("<Entity Type=\"test-set-folder\"><Fields>");
			for (Map.Entry<String, String> field : folder.entrySet()) {
				if (fields == null || fields.contains(field.getKey()))
					entities.append(String.format("<Field Name=\"%s\"><Value>%s</Value></Field>", field.getKey(), field.getValue()));
			}
			entities.append("</Fields></Entity>");
		}
		return String.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><Entities TotalResults=\"%d\">%s</Entities>", total, entities);
	}
}
