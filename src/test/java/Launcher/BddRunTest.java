/*
 * Runs the example with Framework Type BDD and the Bdd suite. The generated testng.xml must name
 * each test as platform@browser#package path and point at the generated Cucumber runner class.
 * Both feature rows must end as Pass. The summary and per-iteration reports must hold the expected
 * step text, and no Cucumber driver may be left in the pool afterwards.
 */
package Launcher;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * Framework Type = BDD: testng.xml generated from the Cucumber templates, the example's scenario run
 * in headless Chromium, its steps reported and its result written back like a web test's.
 */
public class BddRunTest {

	@Test
	public void runsCucumberScenarioThroughLauncher() throws Exception {
		ExampleProject project = new ExampleProject("bdd");
		project.setValue("Config/Config.xlsx", "Config", "Framework Type", "BDD");
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "Bdd");
		project.run();

		String testng = project.read(project.dir + "TestNG/testng.xml");
		// The test name is
		// "<platform>@<browser>#TestScript.<suite>.<sheet>.<name>_<id>_<iteration>_<browser>", and
		// the runner class is "<id>_<name>".
		assertTrue(testng.contains("<test name=\"desktop web@chrome:headless#TestScript.Bdd.Features.ValidLogin_BD01_1_chrome:headless\">")
				&& testng.contains("<class name=\"CucumberTestRunner.BD01_ValidLogin\"/>"), testng);
		assertEquals(project.row("TestSuite/Bdd.xlsx", "Features", "BD01").get(5), "Pass");
		assertEquals(project.row("TestSuite/Bdd.xlsx", "Features", "BD02").get(5), "Pass");
		String summary = project.read(LauncherBase.dicConfig.get("NewSummaryReport"));
		// BD01 runs once and BD02 twice, one run per test data row, so 1 + 2 gives Total: 3.
		assertTrue(summary.contains("Total: 3, Passed: 3, Failed: 0"), summary);
		String report = project.read(project.dir + "Reports/Features/BD01/ValidLogin_BD01_1_chromeheadless.html");
		assertTrue(report.contains("Welcome admin") && report.contains("Click Login"), report);
		// the web-service scenario: each iteration posts the user of its own test data row
		String first = project.read(project.dir + "Reports/Features/BD02/NewUser_BD02_1_chromeheadless.html");
		String second = project.read(project.dir + "Reports/Features/BD02/NewUser_BD02_2_chromeheadless.html");
		assertTrue(first.contains("POST user carol") && first.contains("JSON path id"), first);
		assertTrue(second.contains("POST user dave"), second);
		// Each scenario's driver must have been taken out of the pool once it finished.
		assertTrue(LauncherBase.dicCucumberDriverPool.isEmpty());
	}
}
