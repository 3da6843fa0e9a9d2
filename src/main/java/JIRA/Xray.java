/*
 * Builds JSON POST requests for an Xray REST service and runs them with Apache HttpClient. getAuth
 * posts a client id and secret to "/authenticate" and returns the response body as the token.
 * createConnectivityForResultUpdation uses that token as a bearer header on a POST to
 * "/import/execution". executeReq wraps executeHttpRequest, logs any failure, and always releases
 * the connection. loadFile reads a whole file into a byte array.
 */
package JIRA;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;

public class Xray {
	
	private Logger logger = Logger.getLogger(Xray.class);

	/**
	 * Only builds the request and sends nothing; the caller still has to supply a body, for
	 * example through executeReq.
	 */
	public HttpPost createConnectivityForResultUpdation(String restUrl, String token) throws InterruptedException {
		// Build the POST to the execution import API with the bearer token in the headers
		String executionRestURL = restUrl + "/import/execution";
		HttpPost post = new HttpPost(executionRestURL);
		post.setHeader("Content-Type", "application/json");
		post.setHeader("Accept", "application/json");

		// All double quotes are removed because the token may arrive as a quoted JSON string:
		// "\"abc\"" becomes "Bearer abc".
		String addBearerToken = "Bearer " + token.replace("\"", "");

		logger.info("Xray Token:- set in Authorization header");

		post.setHeader("Authorization", addBearerToken);
		post.setHeader("X-Stream", "true");
		post.setHeader("cache-control", "no-cache");

		return post;

	}
	
	
	/**
	 * Returns the raw response body. If the request fails, it returns an empty string.
	 */
	public String getAuth(String restAuthUrl, String clientId, String clientSecret) {

		JSONObject user = new JSONObject();
		user.put("client_id", clientId);
		user.put("client_secret", clientSecret);

		String jsonData = user.toString();

		String AuthURL = restAuthUrl + "/authenticate";

		HttpPost httpPost = createConnectivity(AuthURL);

		return executeReq(jsonData, httpPost);
	}
	
	/**
	 * Unlike the execution-import request, this sets no Authorization header.
	 */
	public HttpPost createConnectivity(String restUrl) {
		// create HTTP-Post with headers
		HttpPost post = new HttpPost(restUrl);
		post.setHeader("Content-Type", "application/json");
		post.setHeader("Accept", "application/json");

		post.setHeader("cache-control", "no-cache");
		post.setHeader("X-Stream", "true");

		return post;

	}
	
	/**
	 * Every exception is logged by type and swallowed, so an empty string means the call failed.
	 * The result does not depend on the HTTP status code.
	 */
	public String executeReq(String jsonData, HttpPost httpPost) {
		String token = "";

		try {
			token = executeHttpRequest(jsonData, httpPost);

		} catch (UnsupportedEncodingException e) {
			logger.error(String.format("Error encoding api url in JIRA-XRAY %s.\n Error is -:%s.", httpPost.getURI(),
					e.getMessage()));
		} catch (IOException e) {
			logger.error(String.format("IO Exception occured in sending http request in JIRA-XRAY %s.\n Error is -:%s.",
					httpPost.getURI(), e.getMessage()));
		} catch (Exception e) {
			logger.error(String.format("Exception occured in sending http request in JIRA-XRAY %s.\n Error is -:%s.",
					httpPost.getURI(), e.getMessage()));

		} finally {
			// release connection
			httpPost.releaseConnection();
		}
		return token;
	}
	
	/**
	 * Builds a new client on each call. The status code is only logged, so an error body is
	 * returned just like a success body.
	 */
	public String executeHttpRequest(String jsonData, HttpPost httpPost)
			throws UnsupportedEncodingException, IOException {

		HttpResponse response = null;

		CloseableHttpClient client = null;
		String line = "";
		StringBuffer result = new StringBuffer();

		// set the http-post entity
		httpPost.setEntity(new StringEntity(jsonData));
		client = HttpClientBuilder.create().build();

		// calling execute method and storing the HttpResponse in response
		// variable
		response = client.execute(httpPost);

		logger.info("Response Code : " + response.getStatusLine().getStatusCode());

		// reading response
		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

		// readLine drops line breaks, so a multi-line body comes back joined into one line.
		while ((line = reader.readLine()) != null) {
			result.append(line);
		}
		return result.toString();

	}
	
	/**
	 * Loops because a single read may return fewer bytes than requested. An empty file yields a
	 * zero-length array.
	 */
	public static byte[] loadFile(File file) throws IOException {
	    InputStream is = new FileInputStream(file);
	 
	    long length = file.length();
	    // The length is cast to int, which limits the array size to Integer.MAX_VALUE bytes.
	    byte[] bytes = new byte[(int) length];

	    int offset = 0;
	    int numRead = 0;
	    // Stops when the array is full or read returns -1 at end of stream.
	    while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
	        offset += numRead;
	    }
	 
	    // Reaching end of stream before filling the array means the file was shorter than
	    // file.length() reported.
	    if (offset < bytes.length) {
	        throw new IOException("Could not read file " + file.getName());
	    }
	 
	    is.close();
	    return bytes;
	}
}
