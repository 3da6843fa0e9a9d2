/*
 * Holds one HTTP reply as RestConnector fills it: the status code, the headers keyed without
 * regard to case, the raw body bytes and the IOException raised for an error status.
 */
package ALM;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Response {

	private int statusCode;
	/**
	 * CASE_INSENSITIVE_ORDER lets get("Set-Cookie") find the header whatever case the server used.
	 */
	private Map<String, List<String>> responseHeaders = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
	/**
	 * Starts empty, so toString gives an empty text when no body was read.
	 */
	private byte[] responseData = new byte[0];
	private Exception failure;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public Map<String, List<String>> getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * Copies entries into the existing map instead of replacing it, so the case-insensitive lookup
	 * is kept; a header already present is overwritten.
	 */
	public void setResponseHeaders(Map<String, List<String>> headers) {
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			// the status line comes under a null name
			if (header.getKey() != null)
				responseHeaders.put(header.getKey(), header.getValue());
		}
	}

	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}

	public Exception getFailure() {
		return failure;
	}

	public void setFailure(Exception failure) {
		this.failure = failure;
	}

	@Override
	public String toString() {
		return new String(responseData, StandardCharsets.UTF_8);
	}
}
