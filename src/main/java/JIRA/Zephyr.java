/*
 * Talks to Zephyr for Jira through its ZAPI REST calls with Basic authentication. setCredentials
 * and ZAPI_URL must both be set before any call, since every request uses them. zqlExecuteSearch
 * fills the shared executions array, and updateAllTestExecutions, getTestId and getExecutionMap
 * all read that same array. So they reflect the last search until the next one, and a failed
 * search empties it. Requests go through send, which throws on an error status; the public methods
 * catch that, log it and return false, except zqlExecuteSearch, which leaves the array empty.
 */
package JIRA;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/*************************************************************************************
 * @Description: Jira Zephyr (ZAPI) integration: executions of a test cycle searched by ZQL,
 *               reset before the run and updated per test.
 **************************************************************************************/
public class Zephyr {
	static Logger logger = Logger.getLogger(Zephyr.class);

	public static String BASE_URL, ZAPI_URL, JIRAREST_URL_ISSUE, TestCycle;
	/**
	 * Holds the Base64 form of the user and password once setCredentials has run.
	 */
	static String credentials = "";
	// executions of the last search
	static JSONArray executions = new JSONArray();
	/**
	 * Maps the status words callers pass to ZAPI status ids; any other word gives null, which is
	 * sent as a JSON null status.
	 */
	static final HashMap<String, String> dicStatusId = new HashMap<String, String>();
	static {
		dicStatusId.put("UNEXECUTED", "-1");
		dicStatusId.put("PASS", "1");
		dicStatusId.put("FAIL", "2");
	}

	public static void setCredentials(String userPassword) {
		// Basic authentication expects user:password; getBytes here uses the platform's default
		// charset.
		credentials = Base64.getEncoder().encodeToString(userPassword.getBytes());
	}

	/**
	 * GET zql/executeSearch; the query is sent as given (it holds raw quotes). expand names the
	 * array of the answer that is kept.
	 */
	public static void zqlExecuteSearch(String query, String expand) {
		try {
			// The reply must be a JSON object; a missing expand key gives an empty array instead
			// of null.
			String response = send(ZAPI_URL + "zql/executeSearch?zqlQuery=" + query, "GET", null);
			JSONArray found = (JSONArray) ((JSONObject) new JSONParser().parse(response)).get(expand);
			executions = found == null ? new JSONArray() : found;
			logger.info(String.format("%d Zephyr executions found", executions.size()));
		} catch (Exception ex) {
			// On any failure the previous search's executions are dropped as well.
			executions = new JSONArray();
			logger.error(String.format("Error while searching Zephyr executions %s.\n Error is -:%s.", query, ex.getMessage()));
		}
	}

	public static boolean updateAllTestExecutions(String status) {
		// Starts false when nothing was found, so an empty search reports failure; &= makes one
		// failed update turn the result false while every other execution is still updated.
		boolean blnStatus = !executions.isEmpty();
		for (Object execution : executions) {
			blnStatus &= updateTestExecution(((JSONObject) execution).get("id").toString(), status, "");
		}
		return blnStatus;
	}

	public static List<String> getTestId() {
		List<String> lstTestId = new ArrayList<String>();
		for (Object execution : executions) {
			// One issue key per execution in search order, so an issue found in several cycles
			// appears more than once.
			lstTestId.add(((JSONObject) execution).get("issueKey").toString());
		}
		return lstTestId;
	}

	/**
	 * Execution ids keyed "<cycle name>~<issue key without '-'>".
	 */
	public static Map<String, String> getExecutionMap() {
		HashMap<String, String> dicExecution = new HashMap<String, String>();
		for (Object item : executions) {
			JSONObject execution = (JSONObject) item;
			// Cycle Sprint 1 and issue PRJ-12 give the key "Sprint 1~PRJ12"; if two executions
			// give the same key, the later one wins.
			dicExecution.put(execution.get("cycleName") + "~" + execution.get("issueKey").toString().replace("-", ""),
					execution.get("id").toString());
		}
		return dicExecution;
	}

	/**
	 * PUT execution/<id>/execute with the ZAPI status id of status (UNEXECUTED, PASS, FAIL).
	 */
	@SuppressWarnings("unchecked")
	public static boolean updateTestExecution(String execId, String status, String comment) {
		JSONObject body = new JSONObject();
		// PASS sends status "1", FAIL "2" and UNEXECUTED "-1".
		body.put("status", dicStatusId.get(status));
		body.put("comment", comment);
		try {
			// The reply body is ignored; an error status throws from send and ends as false below.
			send(ZAPI_URL + "execution/" + execId + "/execute", "PUT", body.toString());
			logger.info(String.format("Zephyr execution %s updated to %s", execId, status));
			return true;
		} catch (Exception ex) {
			logger.error(String.format("Error while updating Zephyr execution %s.\n Error is -:%s.", execId, ex.getMessage()));
		}
		return false;
	}

	static String send(String reqUrl, String method, String json) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
		conn.setRequestMethod(method);
		// Every call carries the Basic header and a JSON content type, GET included.
		conn.setRequestProperty("Authorization", "Basic " + credentials);
		conn.setRequestProperty("Content-Type", "application/json");
		// Only updates pass a body; the search passes null and writes nothing.
		if (json != null) {
			conn.setDoOutput(true);
			try (OutputStream os = conn.getOutputStream()) {
				os.write(json.getBytes("UTF-8"));
			}
		}
		StringBuilder sb = new StringBuilder();
		// For an error status getInputStream throws IOException, which reaches the caller; lines
		// are joined without separators, which does not matter for JSON parsing.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		}
		return sb.toString();
	}
}
