package ZalteTia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.net.URL;

import org.openqa.selenium.remote.DesiredCapabilities;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import Devices.DeviceServer;
import Launcher.Launcher_2;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;

/**
 * Rules MobileActions rests on, on an Android session of the stand-in: locator prefixes and
 * context switching.
 */
public class MobileRulesTest {

	DeviceServer server;
	MobileActions actions;

	@BeforeClass
	public void startSession() throws Exception {
		server = DeviceServer.start("example/app/device.json", 4723);
		Launcher_2.dicConfig.put("Dynamic Sync", "1");
		actions = new MobileActions();
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("platformName", "Android");
		actions.android = new AndroidDriver<MobileElement>(new URL("http://127.0.0.1:4723/wd/hub"), capabilities);
		actions.driver = actions.android;
		actions.driverType = "android";
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		actions.android.quit();
		server.stop();
	}

	String locate(String locator) {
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
		// no prefix and no leading "//": no element
		assertNull(locate("username"));
		assertNull(locate("id=missing"));
	}

	@Test
	public void contextIsPickedByPartOfItsName() {
		MobileActions.MobBrowser mbrowser = actions.new MobBrowser("rules");
		assertTrue(mbrowser.setContext("webview"));
		assertEquals(mbrowser.getContext(), "WEBVIEW_com.example.login");
		assertTrue(mbrowser.setContext("NATIVE"));
		assertEquals(mbrowser.getContext(), "NATIVE_APP");
		assertFalse(mbrowser.setContext("FLUTTER"));
		assertEquals(mbrowser.getContext(), "NATIVE_APP");
	}
}
