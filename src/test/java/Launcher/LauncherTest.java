/*
 * Runs the unmodified example and checks what it wrote back: TC01 Pass, TC02 Fail, TC03 NotRun. It
 * also checks the Executed On date, a single Runs row after the header, the summary counts and the
 * failed test's report with its message and screenshot link.
 */
package Launcher;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.List;

import org.testng.annotations.Test;

/**
 * The whole run on the README's example: rows picked, TestNG run in headless Chromium, results
 * written back to the suite workbook and the summary report.
 */
public class LauncherTest {

	@Test
	public void runsExampleSuiteAndWritesResultsBack() throws Exception {
		ExampleProject project = new ExampleProject("launcher");
		project.run();

		String suite = "TestSuite/Regression.xlsx";
		assertEquals(project.row(suite, "Login", "TC01").get(5), "Pass");
		assertEquals(project.row(suite, "Login", "TC02").get(5), "Fail");
		assertEquals(project.row(suite, "Login", "TC03").get(5), "NotRun");
		// Column 10 holds Executed On as dd/dd/dddd followed by the time.
		assertTrue(project.row(suite, "Login", "TC02").get(10).matches("\\d\\d/\\d\\d/\\d{4} .*"));

		List<List<String>> runs = project.sheet(suite, "Runs");
		// The header row plus one row for this run.
		assertEquals(runs.size(), 2);
		// Columns 1 to 4 of the run's row: "QA", then total 3, passed 2, failed 1, the same counts
		// as the summary.
		assertEquals(runs.get(1).subList(1, 5), List.of("QA", "3", "2", "1"));

		String summary = project.read(LauncherBase.dicConfig.get("NewSummaryReport"));
		assertTrue(summary.contains("Total: 3, Passed: 2, Failed: 1"), summary);
		String failedTest = project.read(project.dir + "Reports/Login/TC02/InvalidLogin_TC02_1_chromeheadless.html");
		assertTrue(failedTest.contains("Invalid credentials") && failedTest.contains("Screenshots/"), failedTest);
	}
}
