package ALM;

import QuaneRia.Excel;

import Decoder.BASE64Encoder;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Almlogin {


	private Logger logger = Logger.getLogger(Almlogin.class); 

	public static void main(String[] args) throws Exception
	{

		//setting the config details from Excel
		Excel readData = new Excel();
		HashMap<String, String> dicALM = readData.exlDictionary("Config/Config.xlsx", "ALM", 1, 2);

		new Almlogin().almlog(dicALM.get("Url"), dicALM.get("Domains"), dicALM.get("Projects"), dicALM.get("UserName"), dicALM.get("Password"));


	}

	public void almlog(String serverUrl, String domain, String project, String userName, String password)
	{   
		try
		{ 
			RestConnector con = RestConnector.getInstance().init(
					new HashMap<String, String>(),
					serverUrl,
					domain,
					project);

			// Created after init so that its con field, also taken from
			// RestConnector.getInstance(), is read once the connector has been set up.
			Almlogin example = new Almlogin();


			// Null means rest/is-authenticated answered 200. Any status other than 200 or 401
			// throws and ends up in the catch below.
			String authenticationPoint = example.isAuthenticated();

			//we are supposed to get an WWW-Authenticate header with a redirection point, if null is returned it means we are already authenticated
			if (authenticationPoint == null) {
				// This is also reached when a session already exists, not only on a failure.
				System.out.println("Errro while authenticating ALM user");
				return;
			}

			//login to ALM with a valid user, the UI use "authenticate" for the user name and password
			boolean loginResponse = example.login(authenticationPoint, userName, password);
			// A failed login is only logged, and execution goes on to the cookie check.
			if (!loginResponse) {
				logger.error(String.format("failed to login."));

			}


			// If login succeeded, our rest connector should now have a cookie (LWSSO_COOKIE_KEY) that we can be used later
			// for accessing ALM without having to relogin.
			// the key is found in con.getCookieString

			if (!con.getCookieString().contains("LWSSO_COOKIE_KEY")) {

				logger.error(String.format("login did not cause creation of Light Weight Single Sign On(LWSSO) cookie."));

			}


		}


		catch (Exception ex) {
			logger.error(String.format("Error while almLogin/nError is :%s", ex.getMessage()));

		}

	}





	private RestConnector con = RestConnector.getInstance();

	/**
	 * Logs in only if we are not authenticated yet; otherwise returns true right away.
	 * @param username ALM username
	 * @param password ALM password
	 * @return true if authenticated or the login succeeded
	 * @throws Exception
	 */
	public boolean login(String username, String password) throws Exception {

		// Credentials are sent only when isAuthenticated returned a login URL. A null result means
		// a session already exists, so this returns true without a request.
		String authenticationPoint = isAuthenticated();
		if (authenticationPoint != null) {
			return login(authenticationPoint, username, password);
		}
		return true;
	}

	/**
	 * ALM authentication - if attempting to reach a protected resource while not being authenticated, ALM will redirect
	 * The login authentication point to use new authenticate using the HTTP REST API provided by ALM to the "WWW-Authenticate" header
	 * So -
	 * 1. we use "WWW-Authenticate" to detect the correct URI where we need to login using our credentials according to the following structure:
	 * http://<location>/<application_name>/<authentication_point> = http:// <your QC server> / qcbin/authentication-point/authenticate
	 * 2. In our login step, we provide the login credentials in the HTTP Requests' Headers
	 * If successful the server will authenticate us and returns LWSSO_COOKIE_KEY in our response
	 * 3. While this key is valid we will be able to to use any REST resource action
	 * (In case of failure a (401) response will be received)
	 * @param loginUrl login URL to use
	 * @param username ALM username
	 * @param password ALM password
	 * @throws Exception
	 */
	public boolean login(final String loginUrl, String username, String password)
			throws Exception {
		//encode the user and password into "Basic authentication"
		//We are using the base64 library to encode the pair "user:password"

		BASE64Encoder base64Encoder = new BASE64Encoder();

		// String.valueOf turns a null username into "null". getBytes uses the platform default
		// charset. For example, "user" and "pw" give "user:pw", which becomes "Basic
		// dXNlcjpwdw==".
		byte[] credBytes = new StringBuilder(String.valueOf(username)).append(":").append(password).toString().getBytes();
		String credEncodedString = new StringBuilder("Basic ").append(base64Encoder.encode(credBytes)).toString();

		Map<String, String> map = new HashMap<String, String>();
		map.put("Authorization", credEncodedString);
		//we use a simple get request to login using url ("http://localhost:8081/qcbin" "/authentication-point/authenticate"), and use the "Basic" string to follow this base64(username:password) string
		Response response = con.httpGet(loginUrl, null, map);

		// Only 200 counts as success. The result of loginSessionStart is ignored, so true here
		// does not mean the site session was opened.
		boolean loggedIn = (response.getStatusCode() == 200)  ? true:false;

		//if we successfully logged in, let's begin a session
		if (loggedIn)  loginSessionStart();
		return loggedIn;
	}

	/**
	 * If we are using LWSSO (RESTful APIs usually do so),
	 * we can avoid having to log in on every command we try by
	 * starting a session., by opening a session, the LWSSO is significantly lengthened so we don't need to worry about timeouts
	 * Timeouts may occur mostly when our time between requests is longer than the predefined idle session time out
	 * @throws Exception
	 *
	 */
	public boolean loginSessionStart() throws Exception{
		// Content-Length 0 matches the null body passed to httpPost.
		Map<String, String> map = new HashMap<String, String>();
		//specifying the HTTP content type - the request body is form-urlencoded
		map.put("Content-Type", "application/x-www-form-urlencoded");
		//while starting a new session we specify the content-length is 0.
		map.put("Content-Length", "0");
		Response response = con.httpPost(con.buildUrl("rest/site-session"),
				null, //no Data is required while beginning a new session, however other services we might provide specific Data here
				map);
		return (response.getStatusCode() == 200)  ? true:false;
	}

	/**
	 * logout from HPE ALM
	 * @return true if the logout request returned 200
	 * @throws Exception
	 */
	public boolean logout() throws Exception {
		//request the test set folders as XML before logging out
		Map<String, String> map = new HashMap<String, String>();
		map.put("Accept", "application/xml");
		// The folder query runs while the session is still valid. Only its status code is used,
		// and it is printed, not checked.
		Response response = con.httpGet(con.buildFullUrl("test-set-folders")
				,null, map);

		System.out.println(response.getStatusCode());
		// The return value reflects only this logout request.
		response = con.httpGet(con.buildUrl("authentication-point/logout"),
				null, //Data to post
				null); //headers - none needed in this case

		return (response.getStatusCode() == 200) ? true:false;
	}

	/**
	 * If we now follow the "WWW-Authenticate" header URI to get the login URI
	 * @return null if already authenticated, otherwise the login URL
	 * @throws Exception
	 *
	 */
	public String isAuthenticated() throws Exception {
		String isAuthenticateUrl = con.buildUrl("rest/is-authenticated");
		Response response = con.httpGet(isAuthenticateUrl, null, null);
		// A 200 returns null, a 401 returns the login URL, and any other status throws the
		// response's failure.
		int responseCode = response.getStatusCode();

		String loginUrl;

		if (responseCode == 200) {
			//We are already authenticated
			loginUrl = null;
		} else {
			if (responseCode == 401) {
				//we are not authenticated, find the authentication point URI -> in the returned "WWW-Authenticate"  header:
				Iterable<String> authenticationHeader = response.getResponseHeaders().get("WWW-Authenticate");
				//the header is formated as: url=<authentication_point_uri>
				String newUrl = authenticationHeader.iterator().next().split("=")[1];

				newUrl = newUrl.replace("\"", "");
				//For example url is "http://localhost:8081/qcbin" => replace \" to" => http://localhost:8081/qcbin"
				//now we append the used usually URI - /authentication-point/authenticate
				newUrl = new StringBuilder(newUrl).append("/authenticate").toString();
				loginUrl = newUrl;
			} else {
				throw response.getFailure();
			}
		}
		return loginUrl;
	}




}
