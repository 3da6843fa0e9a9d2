/*
 * Checks two rules of DesktopActions on a Winium-style desktop session that the local device
 * server answers on port 9999 from the example app file. An upper-case "ID=" locator must still be
 * looked up, and a window must be selectable both by an object's XPath and by index. One session
 * is opened before the class and shared by both tests, and its settings go into the static
 * Launcher_2.dicConfig.
 */
package ZalteTia;

import static org.testng.Assert.assertTrue;

import java.net.URL;
import java.util.HashMap;

import org.openqa.selenium.winium.DesktopOptions;
import org.openqa.selenium.winium.WiniumDriver;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import Devices.DeviceServer;
import Launcher.Launcher_2;

/**
 * Rules DesktopActions rests on, on a Winium session of the stand-in: locator prefixes and window
 * selection.
 */
public class DesktopRulesTest {

	DeviceServer server;
	DesktopActions actions;

	@BeforeClass
	public void startSession() throws Exception {
		server = DeviceServer.start("example/app/device.json", 9999);
		Launcher_2.dicConfig.put("Dynamic Sync", "1");
		// an empty page name below: the element name is the locator
		Launcher_2.dicConfig.put("Object Repository", "OR");
		actions = new DesktopActions();
		actions.driver = new WiniumDriver(new URL("http://127.0.0.1:9999"), new DesktopOptions());
		actions.browser = actions.new Browser("rules");
		actions.dicTestData = new HashMap<String, String>();
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		// The driver quits first, while the server is still up to answer its delete-session call.
		actions.driver.quit();
		server.stop();
	}

	@Test
	public void upperCasePrefixIsLookedUp() {
		assertTrue(actions.window("").element("ID=login").exist());
	}

	@Test
	public void windowIsSelectedByObjectAndByIndex() {
		assertTrue(actions.browser.selectWindowByObject("//Button"));
		assertTrue(actions.browser.selectWindowByIndex(0, actions.browser.getWindowTabs()));
	}
}
