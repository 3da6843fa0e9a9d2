/*
 * One headless Chrome, one local HTTP page and one device server are shared by all tests of the
 * class. They are started once before the tests and stopped after them, failures included. on
 * points a keyword object at a driver and, for the browser, reloads the page so each test starts
 * from the same page state. phone builds Android and iOS sessions, and the Android one records
 * every touch action and script it sends in sent, which the gesture test counts.
 */
package ZalteTia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.Response;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.sun.net.httpserver.HttpServer;

import Devices.DeviceServer;
import Launcher.LauncherBase;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;

/**
 * Rules CommonClass and CommonClassold rest on: in headless Chromium on a page served by the
 * test, and on Android and iOS sessions of the stand-in, whose touch actions and scripts the test
 * counts on Android.
 */
public class CommonRulesTest {

	HttpServer http;
	WebDriver web;
	DeviceServer server;
	/**
	 * The gesture test's counts assume that sent starts empty and that only Android sessions add
	 * to it.
	 */
	List<String> sent = new ArrayList<String>();

	@BeforeClass
	public void start() throws Exception {
		web = DriverPoolTest.ownChrome("rules");
		LauncherBase.dicConfig.put("Dynamic Sync", "1");
		LauncherBase.dicConfig.put("Object Repository", "OR");
		LauncherBase.dicConfig.put("Auto Healing", "disable");
		byte[] page = ("<input id='color'/><input id='remember' type='checkbox' checked/><div id='menu'>Pick</div>"
				+ "<ul><li onclick='menu.textContent=this.textContent'>Blue</li></ul>").getBytes();
		http = WebRulesTest.serve(page);
		// The device server uses the example's device data on port 4723, where phone connects.
		server = DeviceServer.start("example/app/device.json", 4723);
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		web.quit();
		http.stop(0);
		server.stop();
	}

	<T extends InitializeClass> T on(T actions, WebDriver driver) {
		actions.driver = driver;
		// Each use starts with fresh, empty test data.
		actions.dicTestData = new HashMap<String, String>();
		if (driver == web)
			web.get("http://127.0.0.1:" + http.getAddress().getPort() + "/");
		return actions;
	}

	@Test
	public void webElementAndBrowserKeywordsDoWhatTheyReport() {
		CommonClass actions = on(new CommonClass(), web);
		actions.browser = actions.new Browser("rules");
		CommonClass.Browser browser = actions.browser;
		// the key goes after the text instead of replacing it
		actions.page("").element("id=color").jsType("blue", Keys.TAB);
		assertEquals(web.findElement(By.id("color")).getAttribute("value"), "blue");
		// a dropdown that is no select: its option is clicked
		assertTrue(actions.page("").element("id=menu").select("Blue", "visibletext"));
		assertEquals(web.findElement(By.id("menu")).getText(), "Blue");
		// The box is already checked, and the call still returns true.
		assertTrue(actions.page("").element("id=remember").clickCheckBox(5));
		assertFalse(actions.page("").element("id=missing").isVisible());
		// the fluent wait looks for its own element; a prefix in capitals is a prefix
		CommonClass.Events missing = actions.page("").element("id=missing");
		assertTrue(actions.page("").element("ID=color").waitForElement(1, 1));
		assertFalse(missing.waitForElement(1, 1));
		// the script runs once; one without a result is no error
		assertEquals(browser.executeJavaScript("window.runs = (window.runs || 0) + 1"), "null");
		assertEquals(browser.executeJavaScript("return window.runs"), "1");
		browser.addCookie("flavour", "mint", "127.0.0.1", "/");
		assertNotNull(web.manage().getCookieNamed("flavour"));
		assertTrue(browser.selectWindowByObject("//input[@id='color']"));
		assertTrue(browser.selectWindowByIndex(0, browser.getWindowTabs()));
	}

	@Test
	public void oldWebKeywordsReportFailureAndLoadPages() {
		CommonClassold actions = on(new CommonClassold(), web);
		actions.browser = actions.new Browser("rules");
		assertFalse(actions.page("").element("id=missing").type("blue"));
		assertFalse(actions.page("").element("id=missing").smartClick());
		assertTrue(actions.browser.refresh());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	CommonClass phone(String platform) throws Exception {
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("platformName", platform);
		URL url = new URL("http://127.0.0.1:4723/wd/hub");
		CommonClass actions = new CommonClass();
		if (platform.equals("iOS")) {
			actions.ios = new IOSDriver<MobileElement>(url, capabilities);
			on(actions, actions.ios);
		} else {
			// The subclass passes every command on unchanged, recording touch actions and scripts
			// first.
			actions.android = new AndroidDriver(url, capabilities) {
				@Override
				public Response execute(String command, Map parameters) {
					if (command.equals("performTouchAction") || command.equals("executeScript"))
						sent.add(command + parameters);
					return super.execute(command, parameters);
				}
			};
			on(actions, actions.android);
		}
		// The lowercase platform name goes in driverType.
		actions.driverType = platform.toLowerCase();
		actions.browser = actions.new Browser("rules");
		return actions;
	}

	@Test
	public void gesturesRunOnEveryPlatformAsOftenAsAsked() throws Exception {
		CommonClass phone = phone("Android");
		CommonClass.Events android = phone.page("").element("id=remember");
		assertTrue(android.mScroll("down", 2));
		assertTrue(android.mSwipe("left", 2));
		// 4 entries: two scrolls and two swipes, one touch action each.
		assertEquals(sent.size(), 4);
		MobileElement remember = (MobileElement) android.element;
		assertTrue(android.mDragAndDrop(remember, (MobileElement) remember.findElement(By.id("login"))));
		// Entry 4 is the drag, whose touch action ends in a release.
		assertTrue(sent.get(4).contains("release"), sent.get(4));
		// the script runs once
		assertEquals(phone.browser.mExecuteJavaScript("return document.readyState"), "complete");
		// Five entries before the script and six after, so it was sent exactly once.
		assertEquals(sent.size(), 6);
		// an element that appears a moment later, waited for by its own locator
		CommonClass.Events appearing = phone.page("").element("xpath=//EditText[text()='later']");
		CommonClass.Events username = phone.page("").element("id=username");
		ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
		// Another thread types "later" into username after 1 second, and the xpath element has to
		// be found once that text is present.
		later.schedule(() -> username.type("later"), 1, TimeUnit.SECONDS);
		later.shutdown();
		assertTrue(appearing.isDisplayed(10));
		CommonClass iosPhone = phone("iOS");
		CommonClass.Events ios = iosPhone.page("").element("id=remember");
		assertTrue(ios.mScroll("down", 1));
		assertTrue(ios.mSwipe("left", 1));
		// a tap that fails
		iosPhone.ios.quit();
		assertFalse(iosPhone.browser.tapOnCoordinates(20, 20));
	}
}
