package ALM;

import java.util.Map;

public class RestConnector {
	private static RestConnector instance = new RestConnector();
	public static RestConnector getInstance() { return instance; }
	public RestConnector init(Map<String, String> cookies, String serverUrl, String domain, String project) { return this; }
	public String buildUrl(String path) { return null; }
	public String buildFullUrl(String path) { return null; }
	public Response httpGet(String url, String queryString, Map<String, String> headers) throws Exception { return null; }
	public Response httpPost(String url, byte[] data, Map<String, String> headers) throws Exception { return null; }
	public String getCookieString() { return ""; }
}
