package ZalteTia;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.openqa.selenium.By;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import Launcher.LauncherBase;

/**
 * Rules WebActions rests on, in headless Chromium on a page of the test's own: locators of every
 * prefix are found, and a checked box is clicked.
 */
public class WebRulesTest {

	WebActions actions;

	@BeforeClass
	public void openPage() throws Exception {
		// the web settings of the driver pool's tests, with a browser of this test's own
		new DriverPoolTest().config();
		LauncherBase.dicConfig.put("Retain Driver Session", "No");
		LauncherBase.dicConfig.put("Dynamic Sync", "1");
		// an empty page name below: the element name is the locator
		LauncherBase.dicConfig.put("Object Repository", "OR");
		BaseClass base = new BaseClass();
		base.getDriver("chrome:headless", "", "", "", "", "", "", "rules");
		actions = new WebActions();
		actions.driver = base.getDriver();
		actions.browser = actions.new Browser("rules");
		actions.dicTestData = new HashMap<String, String>();
		File page = new File("target/rules/form.html");
		page.getParentFile().mkdirs();
		Files.write(page.toPath(), "<input id='color'/><input id='remember' type='checkbox' checked/><button id='submit'>Go</button>".getBytes());
		actions.driver.get(page.toURI().toString());
	}

	@AfterClass(alwaysRun = true)
	public void close() {
		actions.driver.quit();
	}

	@Test
	public void everyLocatorPrefixIsLookedUp() {
		assertTrue(actions.page("").element("id=color").exist());
		assertTrue(actions.page("").element("css=#submit").waitForElement(1));
		assertTrue(actions.page("").element("//button[@id='submit']").exist());
		assertFalse(actions.page("").element("id=missing").waitForElement(1));
	}

	@Test
	public void checkedBoxIsClicked() {
		assertTrue(actions.page("").element("id=remember").clickCheckBox(5));
		assertFalse(actions.driver.findElement(By.id("remember")).isSelected());
	}
}
