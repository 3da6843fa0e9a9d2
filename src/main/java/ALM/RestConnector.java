/*
 * Sends HTTP requests to an ALM server through one shared instance that keeps cookies between
 * calls. init sets the server URL, domain, project and starting cookies, and must run before URLs
 * are built. httpGet and httpPost go through doHttp, which encodes the query part, attaches the
 * cookies and reads the reply into a Response. doHttp also stores any Set-Cookie values, so a
 * session cookie from one call is sent with the next. Because the instance is static, all callers
 * share the same cookies.
 */
package ALM;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestConnector {

	private static RestConnector instance = new RestConnector();

	/**
	 * Replaced by the map given to init, which doHttp then adds to; a new cookie with an existing
	 * name overwrites the old value.
	 */
	private Map<String, String> cookies = new HashMap<String, String>();
	private String serverUrl;
	private String domain;
	private String project;

	public static RestConnector getInstance() {
		return instance;
	}

	public RestConnector init(Map<String, String> cookies, String serverUrl, String domain, String project) {
		this.cookies = cookies;
		this.serverUrl = serverUrl;
		this.domain = domain;
		this.project = project;
		return this;
	}

	public String buildUrl(String path) {
		// A server URL S and path p give S/p; a path that starts with '/' gives a double slash.
		return String.format("%s/%s", serverUrl, path);
	}

	public String buildFullUrl(String path) {
		// Domain D, project P and path runs give S/rest/domains/D/projects/P/runs.
		return String.format("%s/rest/domains/%s/projects/%s/%s", serverUrl, domain, project, path);
	}

	public Response httpGet(String url, String queryString, Map<String, String> headers) throws Exception {
		// A null or empty query string adds no '?'.
		if (queryString != null && !queryString.isEmpty())
			url = url + "?" + queryString;
		return doHttp("GET", url, null, headers);
	}

	public Response httpPost(String url, byte[] data, Map<String, String> headers) throws Exception {
		// A null body is sent as an empty POST body, so doHttp still writes a body.
		return doHttp("POST", url, data == null ? new byte[0] : data, headers);
	}

	public String getCookieString() {
		// Joins name=value pairs with "; " in HashMap order, e.g. A=1; B=2; with no cookies the
		// Cookie header is left out.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet()) {
			if (sb.length() > 0)
				sb.append("; ");
			sb.append(cookie.getKey()).append("=").append(cookie.getValue());
		}
		return sb.toString();
	}

	private Response doHttp(String method, String url, byte[] data, Map<String, String> headers) throws Exception {
		// ALM queries carry raw {} and [] (e.g. query={name[Smoke]}), which servers refuse unencoded
		int query = url.indexOf('?');
		if (query >= 0)
			url = url.substring(0, query) + url.substring(query).replace("{", "%7B").replace("}", "%7D").replace("[", "%5B").replace("]", "%5D").replace(" ", "%20");
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod(method);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet())
				con.setRequestProperty(header.getKey(), header.getValue());
		}
		String cookieString = getCookieString();
		if (!cookieString.isEmpty())
			con.setRequestProperty("Cookie", cookieString);
		// GET passes null and sends no body; setDoOutput must come before getOutputStream.
		if (data != null) {
			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write(data);
			}
		}
		Response res = new Response();
		InputStream in;
		// For an error status getInputStream throws; the exception is kept on the Response instead
		// of being rethrown, so callers still see the status and body.
		try {
			in = con.getInputStream();
		} catch (IOException ex) {
			// 4xx/5xx: the body comes from the error stream
			res.setFailure(ex);
			in = con.getErrorStream();
		}
		// Called after the stream calls, so it reads the status already received and sends no new
		// request.
		res.setStatusCode(con.getResponseCode());
		res.setResponseHeaders(con.getHeaderFields());
		// getErrorStream can be null, e.g. for an error reply with no body; then the body stays
		// empty.
		if (in != null) {
			try (InputStream body = in) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				body.transferTo(bytes);
				res.setResponseData(bytes.toByteArray());
			}
		}
		List<String> setCookies = res.getResponseHeaders().get("Set-Cookie");
		if (setCookies != null) {
			for (String setCookie : setCookies) {
				// Only the name=value part before the first ';' is kept and attributes are
				// dropped, e.g. "X=abc; Path=/" stores X -> abc.
				String pair = setCookie.split(";")[0];
				int eq = pair.indexOf('=');
				// eq > 0 skips entries with no '=' or with an empty name.
				if (eq > 0)
					cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		return res;
	}
}
