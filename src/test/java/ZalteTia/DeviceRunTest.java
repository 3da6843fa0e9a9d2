/*
 * Runs whole example projects through the launcher against the local device server and checks the
 * result column of each suite row and every step status the launcher recorded. The server is
 * started once for the class on all three ports. Each test builds its own project with run, which
 * rewrites that project's Config.xlsx and then launches it. One test skips the launcher and runs a
 * single TestNG test to see how an unreachable cloud fails; another shows that a retained session
 * carries its state into the next test of the same app.
 */
package ZalteTia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.openqa.selenium.WebDriverException;
import org.testng.TestListenerAdapter;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import Devices.DeviceServer;
import Launcher.ExampleProject;
import Launcher.LauncherBase;
import Utils.ReadProperty;

/**
 * The example's Mobile and Desktop suites run by the launcher against the stand-in WebDriver
 * server (Appium 4723/4724, WinAppDriver 4723, Winium 9999, the clouds through Config.xlsx).
 */
public class DeviceRunTest {

	DeviceServer server;

	@BeforeClass
	public void startStandIn() throws Exception {
		server = DeviceServer.start("example/app/device.json", 4723, 4724, 9999);
	}

	@AfterClass(alwaysRun = true)
	public void stopStandIn() {
		server.stop();
	}

	/**
	 * Any retain argument, whatever its text, turns Retain Driver Session on; with none it is off.
	 */
	ExampleProject run(String name, String suite, String cloud, String... retain) throws Exception {
		ExampleProject project = new ExampleProject(name);
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", suite);
		project.setValue("Config/Config.xlsx", "Config", "Object Repository", "OR,Devices");
		project.setValue("Config/Config.xlsx", "Config", "Device Cloud", cloud);
		project.setValue("Config/Config.xlsx", "Config", "Retain Driver Session", retain.length > 0 ? "Yes" : "No");
		project.run();
		return project;
	}

	/**
	 * Column 5 of each named row in the suite workbook must read Pass. Every entry of the static
	 * LauncherBase.dicResult that has a strStatus must be Pass too, and entries without one are
	 * skipped. The failing entry's key becomes the assertion message.
	 */
	void assertPassed(ExampleProject project, String suite, String sheet, String... ids) throws Exception {
		for (String id : ids)
			assertEquals(project.row("TestSuite/" + suite + ".xlsx", sheet, id).get(5), "Pass", id);
		for (Map.Entry<String, java.util.HashMap<String, String>> step : LauncherBase.dicResult.entrySet()) {
			if (step.getValue().containsKey("strStatus"))
				assertEquals(step.getValue().get("strStatus"), "Pass", step.getKey());
		}
	}

	@Test
	public void runsMobileSuiteOnLocalAppium() throws Exception {
		ExampleProject project = run("mobile", "Mobile", "None");
		assertPassed(project, "Mobile", "Phone", "TC01", "TC02", "TC03");
		// The HTML report sits under the suite sheet and test id; it must name the lock step and
		// refer to the Screenshots folder.
		String report = project.read(project.dir + "Reports/Phone/TC01/AndroidLogin_TC01_1_loginapp.html");
		assertTrue(report.contains("Lock and unlock") && report.contains("Screenshots/"), report);
	}

	@Test
	public void runsDesktopSuiteOnWiniumAndWinAppDriver() throws Exception {
		ExampleProject project = run("desktop", "Desktop", "None");
		assertPassed(project, "Desktop", "Windows", "TC01", "TC02");
	}

	@Test
	public void runsMobileSuiteThroughDeviceClouds() throws Exception {
		for (String cloud : new String[] { "Device Connect", "UFT Mobile" }) {
			// The project name drops the spaces, so "Device Connect" becomes "DeviceConnect".
			ExampleProject project = run(cloud.replace(" ", ""), "Mobile", cloud);
			assertPassed(project, "Mobile", "Phone", "TC01", "TC02", "TC03");
		}
	}

	@Test
	public void unreachableCloudFailsTheLaunchAtItsCause() throws Exception {
		ExampleProject project = new ExampleProject("cloud-down");
		// Nothing listens on port 1 of the loopback address, so the connection to the cloud is
		// refused.
		project.setValue("Config/Config.xlsx", "Device Connect", "Host URL", "127.0.0.1:1");
		// Instead of a full launch, the properties and a hand-built static config are loaded so
		// that only TC01 runs, with its seven launcher parameters after the test name.
		ReadProperty.propertyFile(project.properties);
		LauncherBase.dicConfig = new HashMap<String, String>(Map.of("Concurrent Execution", "No", "Device Cloud", "Device Connect", "Execute On", "Mobile",
				"Dynamic Sync", "1", "Video Record", "No", "Retain Driver Session", "No"));
		TestListenerAdapter results = DriverPoolTest.runTest(TestScript.Phone.TC01_AndroidLogin.class,
				"device@LoginApp#TestScript.Mobile.Phone.AndroidLogin_TC01_1_LoginApp", "LoginApp", "Android", "Pixel 7", "14", "", "Yes", "pixel7");
		// the test does not run without its session, and its setup fails at the connection
		assertEquals(results.getSkippedTests().size(), 1);
		// The configuration failure's exception is a wrapper; the WebDriverException from the
		// refused connection is its cause.
		Throwable error = results.getConfigurationFailures().get(0).getThrowable();
		assertTrue(error.getCause() instanceof WebDriverException, String.valueOf(error));
	}

	@Test
	public void pooledSessionGoesToTheNextTestOfTheSameApp() throws Exception {
		ExampleProject project = run("pool", "Mobile", "None", "retain");
		String suite = "TestSuite/Mobile.xlsx";
		assertEquals(project.row(suite, "Phone", "TC01").get(5), "Pass");
		assertEquals(project.row(suite, "Phone", "TC02").get(5), "Pass");
		// TC03 gets TC01's session: its click unchecks the box TC01 checked
		assertEquals(project.row(suite, "Phone", "TC03").get(5), "Fail");
		String report = project.read(project.dir + "Reports/Phone/TC03/CommonLogin_TC03_1_loginapp.html");
		assertTrue(report.contains("Check Remember me"), report);
	}
}
