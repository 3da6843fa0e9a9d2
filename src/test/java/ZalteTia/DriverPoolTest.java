/*
 * Tests how BaseClass and the launcher's static pool LauncherBase.dicDriver share browsers between
 * tests when Retain Driver Session is on. Pool keys read "<browser>_Used<n>" or
 * "<browser>_NotUsed<n>". A test takes a NotUsed entry of its browser and renames it Used, and
 * manageDriverPool or quitDriver renames it back. config resets the pool and the static config
 * before each test. The two static helpers let other test classes start a Chromium of their own or
 * run one test class through TestNG under the launcher's naming.
 */
package ZalteTia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.WebDriver;
import org.testng.ITestContext;
import org.testng.TestListenerAdapter;
import org.testng.TestNG;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;
import org.testng.xml.XmlClass;
import org.testng.xml.XmlSuite;
import org.testng.xml.XmlTest;

import Launcher.LauncherBase;
import Utils.GenericFunction;
import Utils.ReadProperty;

/**
 * "Retain Driver Session" = yes: the pool in LauncherBase.dicDriver hands a free browser to the
 * next test and gets it back when the test ends.
 */
public class DriverPoolTest {

	@BeforeMethod
	public void config() {
		// Pool and config are static and shared with other test classes, so every test here starts
		// from an empty pool with retention on.
		LauncherBase.dicDriver.clear();
		LauncherBase.dicConfig.clear();
		LauncherBase.dicConfig.put("Concurrent Execution", "No");
		LauncherBase.dicConfig.put("Device Cloud", "None");
		LauncherBase.dicConfig.put("Execute On", "Web");
		LauncherBase.dicConfig.put("Retain Driver Session", "Yes");
		LauncherBase.dicConfig.put("Browser Zoom Level", "1");
		LauncherBase.dicConfig.put("Globalization", "No");
		ReadProperty.dictProjectVar.put("implicitWait", "1");
	}

	/** A headless Chromium of the test's own, started by BaseClass with these settings and not pooled. */
	public static WebDriver ownChrome(String test) throws Exception {
		// Takes config's settings, then turns retention off, so this browser is neither taken from
		// dicDriver nor put into it.
		new DriverPoolTest().config();
		LauncherBase.dicConfig.put("Retain Driver Session", "No");
		BaseClass base = new BaseClass();
		base.getDriver("chrome:headless", "", "", "", "", "", "", test);
		return base.getDriver();
	}

	/**
	 * Runs a test class as one test of the launcher's TestNG files: its name "<suite key>_<iteration>_<browser>",
	 * its parameters browserOrAUT, operatingSystem, deviceName, operatingSystemVersion, udid, emulatorOrSimulator
	 * and cloudID.
	 */
	public static TestListenerAdapter runTest(Class<?> testClass, String name, String... parameters) {
		// The suite key drops the last two underscore parts, iteration and browser: "desktop
		// web@ie#TestScript.Regression.Login.ValidLogin_TC01_1_ie" gives "desktop
		// web@ie#TestScript.Regression.Login.ValidLogin_TC01". A name with fewer than two
		// underscores makes substring get a negative end, and it throws.
		LauncherBase.dicTestSuite.put(name.substring(0, name.lastIndexOf("_", name.lastIndexOf("_") - 1)), new HashMap<String, String>());
		XmlSuite suite = new XmlSuite();
		XmlTest test = new XmlTest(suite);
		test.setName(name);
		String[] names = { "browserOrAUT", "operatingSystem", "deviceName", "operatingSystemVersion", "udid", "emulatorOrSimulator", "cloudID" };
		// At least seven parameters are needed, matched to the names by position; any more are
		// ignored.
		for (int i = 0; i < names.length; i++)
			test.addParameter(names[i], parameters[i]);
		test.setXmlClasses(List.of(new XmlClass(testClass)));
		TestNG testng = new TestNG(false);
		testng.setXmlSuites(List.of(suite));
		TestListenerAdapter results = new TestListenerAdapter();
		testng.addListener(results);
		testng.run();
		return results;
	}

	@Test
	public void webTestWhoseBrowserCannotStartFailsItsSetupAtTheCauseAndStillEnds() throws Exception {
		LauncherBase.dicConfig.put("Retain Driver Session", "No");
		LauncherBase.dicConfig.put("Video Record", "Yes");
		LauncherBase.dicConfig.put("Dynamic Sync", "1");
		ReadProperty.dictProjectVar.put("recording", "target/it/no-browser/");
		// The folder is emptied first so the check at the end sees only this test's recordings.
		FileUtils.deleteDirectory(new File("target/it/no-browser/"));
		// Three kinds of test class, two newer scripts and one on CommonClassold's keywords, each
		// run as an IE test that cannot get its browser.
		for (Class<?> testClass : List.of(TestScript.Login.TC01_ValidLogin.class, TestScript.Evidence.TC02_Healing.class, OldKeywords.class)) {
			TestListenerAdapter results = runTest(testClass, "desktop web@ie#TestScript.Regression.Login.ValidLogin_TC01_1_ie", "ie", "", "", "", "", "", "");
			// the test body never runs on a null driver
			assertEquals(results.getFailedTests().size(), 0, testClass.getName());
			assertEquals(results.getSkippedTests().size(), 1, testClass.getName());
			assertTrue(String.valueOf(results.getConfigurationFailures().get(0).getThrowable()).contains("IEDriverServer"), testClass.getName());
		}
		// quitDriver still ends each test: the recordings are closed
		for (File movie : new File("target/it/no-browser/").listFiles())
			assertTrue(new String(Files.readAllBytes(movie.toPath()), "ISO-8859-1").contains("moov"), movie.getName());
	}

	@Test
	public void freeBrowserIsHandedOverAndReturned() throws Exception {
		// A do-nothing driver: equals compares identity so the pool can find this instance among
		// its values, toString names it, and every other call answers null.
		WebDriver pooled = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebDriver.class },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("toString") ? "pooled" : null);
		LauncherBase.dicDriver.put("chrome_NotUsed42", pooled);

		BaseClass base = new BaseClass();
		base.getDriver("chrome:headless", "", "", "", "", "", "", "test");
		assertSame(base.getDriver(), pooled);
		// The hand-over only renames the key from NotUsed to Used and keeps its number, 42.
		assertEquals(LauncherBase.dicDriver.keySet(), Set.of("chrome_Used42"));

		new GenericFunction().manageDriverPool(pooled);
		assertEquals(LauncherBase.dicDriver.keySet(), Set.of("chrome_NotUsed42"));
	}

	@Test
	public void browserThatCannotStartFailsTheLaunchAndTestEndStillReturnsPooledOne(ITestContext context) throws Exception {
		// getDriver throws when IE cannot start, its message naming IEDriverServer, and the failed
		// browser leaves no pool entry.
		Exception error = expectThrows(Exception.class, () -> new BaseClass().getDriver("ie", "", "", "", "", "", "", "test"));
		assertTrue(error.getMessage().contains("IEDriverServer"), String.valueOf(error));
		assertTrue(LauncherBase.dicDriver.isEmpty());

		// a test whose driver setup failed has no result entry
		WebDriver pooled = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebDriver.class },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
		LauncherBase.dicDriver.put("chrome_Used7", pooled);
		LauncherBase.dicConfig.put("Video Record", "No");
		LauncherBase.dicConfig.put("Dynamic Sync", "1");
		InitializeClass test = new InitializeClass();
		test.driver = pooled;
		// quitDriver returns the pooled driver by renaming its key back to NotUsed, even without a
		// result entry for the test.
		test.quitDriver(context);
		assertEquals(LauncherBase.dicDriver.keySet(), Set.of("chrome_NotUsed7"));
	}

	@Test
	public void otherBrowserStaysInPoolAndNewOneJoinsIt() throws Exception {
		WebDriver firefox = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebDriver.class },
				(proxy, method, args) -> null);
		LauncherBase.dicDriver.put("firefox_NotUsed1", firefox);

		BaseClass base = new BaseClass();
		// A chrome request passes over the free firefox entry and starts a new headless Chromium,
		// which joins the pool under a key of its own.
		base.getDriver("chrome:headless", "", "", "", "", "", "", "test");
		try {
			assertNotSame(base.getDriver(), firefox);
			assertSame(LauncherBase.dicDriver.get("firefox_NotUsed1"), firefox);
			assertEquals(LauncherBase.dicDriver.size(), 2);
			assertTrue(LauncherBase.dicDriver.containsValue(base.getDriver()));
		} finally {
			base.getDriver().quit();
		}
	}
}

/** A test on CommonClassold's keywords. */
class OldKeywords extends CommonClassold {
	@Test
	public void open() {
		browser.launchApplication("about:blank");
	}
}
