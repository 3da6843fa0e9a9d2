package ZalteTia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.lang.reflect.Proxy;
import java.util.Set;

import org.openqa.selenium.WebDriver;
import org.testng.ITestContext;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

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
		new DriverPoolTest().config();
		LauncherBase.dicConfig.put("Retain Driver Session", "No");
		BaseClass base = new BaseClass();
		base.getDriver("chrome:headless", "", "", "", "", "", "", test);
		return base.getDriver();
	}

	@Test
	public void freeBrowserIsHandedOverAndReturned() throws Exception {
		WebDriver pooled = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebDriver.class },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("toString") ? "pooled" : null);
		LauncherBase.dicDriver.put("chrome_NotUsed42", pooled);

		BaseClass base = new BaseClass();
		base.getDriver("chrome:headless", "", "", "", "", "", "", "test");
		assertSame(base.getDriver(), pooled);
		assertEquals(LauncherBase.dicDriver.keySet(), Set.of("chrome_Used42"));

		new GenericFunction().manageDriverPool(pooled);
		assertEquals(LauncherBase.dicDriver.keySet(), Set.of("chrome_NotUsed42"));
	}

	@Test
	public void browserThatCannotStartFailsTheLaunchAndTestEndStillReturnsPooledOne(ITestContext context) throws Exception {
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
		test.quitDriver(context);
		assertEquals(LauncherBase.dicDriver.keySet(), Set.of("chrome_NotUsed7"));
	}

	@Test
	public void otherBrowserStaysInPoolAndNewOneJoinsIt() throws Exception {
		WebDriver firefox = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebDriver.class },
				(proxy, method, args) -> null);
		LauncherBase.dicDriver.put("firefox_NotUsed1", firefox);

		BaseClass base = new BaseClass();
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
