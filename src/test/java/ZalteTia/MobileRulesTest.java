/*
 * Drives MobileActions against an Android session on the local device server at port 4723 and
 * records the name of every command the session sends. With these names a test can count the touch
 * actions, multi-touch actions or scripts that a gesture produced. sent(name) counts one name and
 * clears the list, so each count covers only the calls since the previous count. The iOS test
 * builds a second session through the same recording executor and quits it to make a tap fail.
 */
package ZalteTia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.remote.Command;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.Response;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import Devices.DeviceServer;
import Launcher.Launcher_2;
import io.appium.java_client.MobileCommand;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.remote.AppiumCommandExecutor;

/**
 * Rules MobileActions rests on, on an Android session of the stand-in: locator prefixes, context
 * switching, gestures and waits (one iOS session for the iOS paths).
 */
public class MobileRulesTest {

	DeviceServer server;
	MobileActions actions;
	/** The names of the commands the sessions sent. */
	final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	@BeforeClass
	public void startSession() throws Exception {
		server = DeviceServer.start("example/app/device.json", 4723);
		Launcher_2.dicConfig.put("Dynamic Sync", "1");
		actions = new MobileActions();
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("platformName", "Android");
		actions.android = new AndroidDriver<MobileElement>(recorder(), capabilities);
		actions.driver = actions.android;
		actions.driverType = "android";
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		actions.android.quit();
		server.stop();
	}

	/** A command executor for the stand-in that notes the name of each command in sent. */
	AppiumCommandExecutor recorder() throws Exception {
		return new AppiumCommandExecutor(MobileCommand.commandRepository, new URL("http://127.0.0.1:4723/wd/hub")) {
			@Override
			public Response execute(Command command) {
				sent.add(command.getName());
				return super.execute(command);
			}
		};
	}

	/** How often the command was sent since the last call. */
	int sent(String command) {
		int count = Collections.frequency(sent, command);
		sent.clear();
		return count;
	}

	String locate(String locator) {
		// Resolves with MobileActions' own locator rules on page LoginScreen. The server answers
		// resource-id with the element's id, and null means no element was found.
		MobileElement element = actions.generateMobileElement(locator, "LoginScreen", "Element");
		return element == null ? null : element.getAttribute("resource-id");
	}

	@Test
	public void locatorPrefixPicksTheStrategy() {
		// an Android resource id: its element reference must survive the URL path
		assertEquals(locate("id=username"), "com.example.login:id/username");
		assertEquals(locate("name=Password"), "password");
		assertEquals(locate("xpath=//*[text()='Log in']"), "login");
		assertEquals(locate("//CheckBox[@content-desc='Remember me']"), "remember");
		assertEquals(locate("classname=Button"), "login");
		assertEquals(locate("tagname=CheckBox"), "remember");
		assertEquals(locate("linktext=Log in"), "login");
		// An upper-case prefix picks the same strategy as its lower-case form.
		assertEquals(locate("ID=username"), "com.example.login:id/username");
		// no prefix and no leading "//": no element
		assertNull(locate("username"));
		// A locator that finds nothing gives null from generateMobileElement rather than an
		// exception.
		assertNull(locate("id=missing"));
	}

	@Test
	public void contextIsPickedByPartOfItsName() {
		MobileActions.MobBrowser mbrowser = actions.new MobBrowser("rules");
		// setContext picks a context whose name contains the argument in any case, so "webview"
		// gives "WEBVIEW_com.example.login". When nothing matches, it returns false and keeps the
		// current context.
		assertTrue(mbrowser.setContext("webview"));
		assertEquals(mbrowser.getContext(), "WEBVIEW_com.example.login");
		assertTrue(mbrowser.setContext("NATIVE"));
		assertEquals(mbrowser.getContext(), "NATIVE_APP");
		assertFalse(mbrowser.setContext("FLUTTER"));
		assertEquals(mbrowser.getContext(), "NATIVE_APP");
	}

	@Test
	public void gesturesAreSentAsAsked() {
		MobileActions.MobEvents login = actions.new MobEvents("id=login", "Login", "LoginScreen");
		sent.clear();
		// Each repetition is one touch action: a scroll of 3 sends 3, and a swipe of 2 sends 2.
		assertTrue(login.scroll("up", 3));
		assertEquals(sent("performTouchAction"), 3);
		// in the native context too
		assertTrue(login.swipe("left", 2));
		assertEquals(sent("performTouchAction"), 2);
		// The drag from the username field to the login button is one touch action, and zoom is
		// one multi-touch action.
		assertTrue(login.dragAndDrop(actions.generateMobileElement("id=username", "LoginScreen", "UserName"), login.melement));
		assertEquals(sent("performTouchAction"), 1);
		assertTrue(login.zoom());
		assertEquals(sent("performMultiTouch"), 1);
		// A script's result comes back as a string, so the boolean online state reads "true".
		assertEquals(actions.new MobBrowser("rules").executeJavaScript("return navigator.onLine"), "true");
		assertEquals(sent("executeScript"), 1);
	}

	@Test
	public void selectAndWaitReachTheElement() {
		// no select element: the fallback clicks the option with that text
		MobileElement option = actions.generateMobileElement("id=login", "LoginScreen", "Login");
		// The server counts clicks in the element's clicks attribute, which is null before the
		// first click, so any change shows the click arrived.
		String clicks = option.getAttribute("clicks");
		assertTrue(actions.new MobEvents("id=username", "UserName", "LoginScreen").select("Log in", "visibletext"));
		assertNotEquals(option.getAttribute("clicks"), clicks);
		// an element that appears a moment later, waited for by its own locator
		MobileActions.MobEvents appearing = actions.new MobEvents("xpath=//EditText[text()='later']", "Later", "LoginScreen");
		MobileActions.MobEvents password = actions.new MobEvents("id=password", "Password", "LoginScreen");
		ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
		// One second later another thread types "later" into the password field, and only then
		// does the XPath text()='later' match. isDisplayed(10) has to keep polling that locator
		// until then.
		later.schedule(() -> password.type("later"), 1, TimeUnit.SECONDS);
		// shutdown still lets the already scheduled task run, which is the default policy of a
		// scheduled executor.
		later.shutdown();
		assertTrue(appearing.isDisplayed(10));
	}

	@Test
	public void iosGesturesAnswerTheirResult() throws Exception {
		MobileActions ios = new MobileActions();
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("platformName", "iOS");
		ios.ios = new IOSDriver<MobileElement>(recorder(), capabilities);
		ios.driver = ios.ios;
		ios.driverType = "ios";
		MobileActions.MobEvents login = ios.new MobEvents("id=login", "Login", "LoginScreen");
		sent.clear();
		assertTrue(login.scroll("down", 2));
		// On iOS each scroll repetition is one script call, not a touch action.
		assertEquals(sent("executeScript"), 2);
		assertTrue(login.swipe("left", 1));
		// a tap that fails
		ios.ios.quit();
		// With its session gone, the tap fails and tapOnCoordinates answers false instead of
		// throwing.
		assertFalse(ios.tapOnCoordinates(20, 20));
	}
}
