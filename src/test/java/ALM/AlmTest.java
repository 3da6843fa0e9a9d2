/*
 * Tests the ALM REST login and query code against a local AlmServer started once for the class.
 * The server listens on the port of the Url in the example Config.xlsx ALM sheet, with that
 * sheet's user, password, domain and project and three test set folders. Each test calls Almlogin,
 * ReadExample or RestConnector with those values and checks the cookies, URLs, status codes or
 * printed output.
 */
package ALM;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import QuaneRia.Excel;
import almserver.AlmServer;

/**
 * Almlogin and ReadExample against the ALM stand-in, on the address the example's ALM sheet names.
 */
public class AlmTest {

	private HashMap<String, String> alm;
	private String url;
	private AlmServer server;

	@BeforeClass
	public void startServer() throws Exception {
		// Read once, so the server and every test use the same credentials.
		alm = new Excel().exlDictionary("example/Config/Config.xlsx", "ALM", 1, 2);
		url = alm.get("Url");
		// The port is taken from the Url, so the code under test reaches this server without any
		// change to the address.
		server = new AlmServer(new URL(url).getPort(), alm.get("UserName"), alm.get("Password"), alm.get("Domains"), alm.get("Projects"),
				"Root/Release1/Smoke", "Root/Release1/Regression", "Root/Release2/Smoke");
	}

	/**
	 * alwaysRun stops the server even when a test or the setup fails.
	 */
	@AfterClass(alwaysRun = true)
	public void stopServer() {
		server.stop();
	}

	@Test
	public void almloginLogsIn() throws Exception {
		new Almlogin().almlog(url, alm.get("Domains"), alm.get("Projects"), alm.get("UserName"), alm.get("Password"));
		// A successful login leaves the LWSSO cookie. After that, isAuthenticated returns null
		// because no authentication point is asked for.
		assertTrue(RestConnector.getInstance().getCookieString().contains("LWSSO_COOKIE_KEY="));
		assertNull(new Almlogin().isAuthenticated());
	}

	@Test
	public void readExamplePrintsTheFoldersNamedInTheQuery() throws Exception {
		String out = printed(() -> new ReadExample().readExample(url, alm.get("Domains"), alm.get("Projects"), alm.get("UserName"), alm.get("Password"),
				"test-set-folders?query={name[Smoke]}&fields=hierarchical-path,name"));
		// Only the two Smoke folders match the name query, so the count is 2 and Regression is
		// absent.
		assertTrue(out.contains("TotalResults=\"2\"") && out.contains("<Value>AAAAABAAAAAFAAAAAG</Value>") && !out.contains("Regression"), out);
	}

	@Test
	public void authenticationPointUrlsAndRefusedLogin() throws Exception {
		RestConnector con = RestConnector.getInstance().init(new HashMap<String, String>(), url, "D1", "P1");
		assertEquals(con.buildFullUrl("test-set-folders"), url + "/rest/domains/D1/projects/P1/test-set-folders");
		// the point comes from the 401's WWW-Authenticate header (the stand-in's JDK server spells it Www-authenticate)
		String point = new Almlogin().isAuthenticated();
		assertEquals(point, url + "/authentication-point/authenticate");

		// A wrong password returns false and sets no session cookie.
		assertFalse(new Almlogin().login(point, alm.get("UserName"), "wrong"));
		assertFalse(con.getCookieString().contains("LWSSO_COOKIE_KEY"));
		Response refused = con.httpGet(point, null, null);
		assertEquals(refused.getStatusCode(), 401);
		assertTrue(refused.toString().startsWith("Authentication failed"), refused.toString());

		String out = printed(() -> new ReadExample().readExample(url, alm.get("Domains"), alm.get("Projects"), alm.get("UserName"), "wrong", "test-set-folders"));
		// With the wrong password, readExample prints no entity list.
		assertFalse(out.contains("<Entities"), out);
	}

	@Test
	public void errorHandlerLogsWithoutALoggerSet() {
		AbstractALM alm = new AbstractALM() {
		};
		// errorHandler must create the logger cat itself when none was set.
		alm.errorHandler(new IllegalStateException("refused"));
		assertNotNull(alm.cat);
	}

	private String printed(Runnable run) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Swaps System.out for a buffer during the call and restores it in finally, even if the
		// call throws.
		System.setOut(new PrintStream(out, true));
		try {
			run.run();
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}
}
