/*
 * Checks WebActions in a headless Chromium from DriverPoolTest.ownChrome against a one-page form
 * served by a local HTTP server. The page has a text input, a checked box, a button, and a div
 * whose click shows a hidden span. Clicking that span copies its text into the div's title, which
 * lets a test see that a pick outside a select reached its option. All tests share the browser and
 * page opened before the class. The pool test fills LauncherBase.dicDriver with two driver proxies
 * and empties it afterwards.
 */
package ZalteTia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.sun.net.httpserver.HttpServer;

import Launcher.LauncherBase;

/**
 * Rules WebActions rests on, in headless Chromium on a page of the test's own (served over HTTP,
 * for cookies): locators of every prefix are found, a checked box is clicked, typed and picked
 * values stay, waits and visibility hold for missing or removed elements, a script runs once, a
 * cookie is kept, and quitting one of several pooled browsers succeeds.
 */
public class WebRulesTest {

	WebActions actions;
	HttpServer server;

	@BeforeClass
	public void openPage() throws Exception {
		// the web settings of the driver pool's tests, with a browser of this test's own
		WebDriver driver = DriverPoolTest.ownChrome("rules");
		LauncherBase.dicConfig.put("Dynamic Sync", "1");
		// an empty page name below: the element name is the locator
		LauncherBase.dicConfig.put("Object Repository", "OR");
		actions = new WebActions();
		actions.driver = driver;
		actions.browser = actions.new Browser("rules");
		actions.dicTestData = new HashMap<String, String>();
		byte[] page = ("<input id='color'/><input id='remember' type='checkbox' checked/><button id='submit'>Go</button>"
				+ "<div id='menu' onclick='this.lastChild.hidden=false'>Pick<span hidden onclick='this.parentNode.title=this.textContent'>Blue</span></div>").getBytes();
		server = serve(page);
		actions.driver.get("http://127.0.0.1:" + server.getAddress().getPort() + "/form.html");
	}

	/** A started HTTP server on a free port of 127.0.0.1 that answers every path with the page. */
	static HttpServer serve(byte[] page) throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress; a
		// backlog of 0 means the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		return server;
	}

	@AfterClass(alwaysRun = true)
	public void close() {
		actions.driver.quit();
		server.stop(0);
	}

	@Test
	public void everyLocatorPrefixIsLookedUp() {
		assertTrue(actions.page("").element("id=color").exist());
		// A css= prefix and a bare XPath starting with // are looked up too, and a missing id
		// fails its one-second wait with false rather than an exception.
		assertTrue(actions.page("").element("css=#submit").waitForElement(1));
		assertTrue(actions.page("").element("//button[@id='submit']").exist());
		assertFalse(actions.page("").element("id=missing").waitForElement(1));
		assertTrue(actions.page("").element("ID=color").exist());
	}

	@Test
	public void missingOrRemovedElementIsNotVisible() {
		WebActions.Events missing = actions.page("").element("id=missing");
		actions.page("").element("id=color");
		// the fluent wait looks for its own element, not the one resolved last
		assertFalse(missing.waitForElement(1, 1));
		assertFalse(missing.isVisible());
		((JavascriptExecutor) actions.driver).executeScript("document.body.appendChild(document.createElement('p')).id='gone'");
		WebActions.Events gone = actions.page("").element("id=gone");
		((JavascriptExecutor) actions.driver).executeScript("document.getElementById('gone').remove()");
		assertTrue(gone.waitForElementToDisappear(1));
	}

	@Test
	public void typedAndPickedValuesStay() {
		assertTrue(actions.page("").element("id=color").jsType("red", Keys.ENTER));
		assertEquals(actions.driver.findElement(By.id("color")).getAttribute("value"), "red");
		// not a select: the control is opened and the option clicked
		assertTrue(actions.page("").element("id=menu").select("Blue", "visibletext"));
		// The span's onclick copies its text into the div's title, so a title of Blue proves the
		// option itself was clicked after the div opened it.
		assertEquals(actions.driver.findElement(By.id("menu")).getAttribute("title"), "Blue");
	}

	@Test
	public void scriptRunsOnceAndCookieIsKept() {
		// Only this test uses window.runs, so "1" shows the script ran once; results come back as
		// strings.
		assertEquals(actions.browser.executeJavaScript("return window.runs = (window.runs || 0) + 1"), "1");
		// a script without a result is no error
		assertEquals(actions.browser.executeJavaScript("window.done = true"), "null");
		// The cookie's domain and path match the served page, because a browser refuses a cookie
		// for another domain.
		actions.browser.addCookie("visit", "1", "127.0.0.1", "/");
		assertNotNull(actions.driver.manage().getCookieNamed("visit"));
	}

	@Test
	public void quitOfOnePooledBrowserSucceeds() {
		// The pool is static, so it is emptied to hold only the two proxies below, and emptied
		// again afterwards so no other test sees them.
		LauncherBase.dicDriver.clear();
		for (String key : new String[] { "chrome_Used1", "chrome_Used2" })
			LauncherBase.dicDriver.put(key, (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebDriver.class },
					(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null));
		WebActions other = new WebActions();
		// other holds one of the two proxies, both keyed Used, and its quit must report success.
		other.driver = LauncherBase.dicDriver.values().iterator().next();
		try {
			assertTrue(other.new Browser("pool").quit());
		} finally {
			LauncherBase.dicDriver.clear();
		}
	}

	@Test
	public void checkedBoxIsClicked() {
		// The box starts checked, so after clickCheckBox(5) clicks it, it must read unchecked.
		assertTrue(actions.page("").element("id=remember").clickCheckBox(5));
		assertFalse(actions.driver.findElement(By.id("remember")).isSelected());
	}
}
