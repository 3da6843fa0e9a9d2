/*
 * Each test copies the example into its own folder through project(), switches one config option
 * and runs the Evidence suite with two object repositories. It then reads the reports or the suite
 * workbook back. testReport builds the report path of iteration 1 in headless Chrome. The grid
 * test starts a standalone Selenium grid in the same JVM before the run and stops it in finally,
 * so the grid is stopped even after a failed assertion.
 */
package Launcher;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;

import org.openqa.grid.selenium.GridLauncherV3;
import org.openqa.grid.shared.Stoppable;
import org.testng.annotations.Test;

/**
 * Runs of the example's Evidence suite (screenshots, video, object repository, grid, driver
 * reuse, re-run). The video needs a display: run under Xvfb (xvfb-run, as .ci/run does).
 */
public class EvidenceRunsTest {

	/**
	 * Suite workbook path relative to the project folder, used by the row and sheet checks.
	 */
	private static final String SUITE = "TestSuite/EvidenceSuite.xlsx";

	private ExampleProject project(String name) throws Exception {
		ExampleProject project = new ExampleProject(name);
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "EvidenceSuite");
		// Two repositories, comma separated; every test here runs with both.
		project.setValue("Config/Config.xlsx", "Config", "Object Repository", "DesktopWebOR,OR");
		return project;
	}

	private String testReport(ExampleProject project, String tcid, String name) throws Exception {
		// For example, TC01 named Shots gives
		// Reports/Evidence/TC01/Shots_TC01_1_chromeheadless.html.
		return project.read(project.dir + "Reports/Evidence/" + tcid + "/" + name + "_" + tcid + "_1_chromeheadless.html");
	}

	@Test
	public void recordsVideoAndTakesScreenshots() throws Exception {
		ExampleProject project = project("evidence");
		project.setValue("Config/Config.xlsx", "Config", "Video Record", "Yes");
		project.setValue("Config/Config.xlsx", "Config", "Capture Full Page Screeshot", "Yes");
		project.run();

		String report = testReport(project, "TC01", "Shots");
		// The Video cell must link a .mov under Recordings; the group captures its file name.
		assertTrue(report.matches("(?s).*<th>Video</th><td><a href=\"[^\"]*Recordings/(Shots[^\"]*\\.mov)\">.*"), report);
		// replaceAll keeps only the captured name, which must then be a non-empty file in the
		// copy's Recordings folder.
		String video = report.replaceAll("(?s).*Recordings/(Shots[^\"]*\\.mov).*", "$1");
		assertTrue(new File(project.dir + "Recordings/" + video).length() > 0, video);
		assertTrue(report.contains("<h2>Machine Details</h2>") && report.contains("<th>OS</th><td>Linux</td>"), report);
		// the step's page shot and the element shot, both full page
		String[] shots = new File(project.dir + "Reports/Evidence/TC01/Screenshots").list();
		// Two files: the step's page shot and the element shot.
		assertEquals(shots.length, 2);
	}

	@Test
	public void healsLocatorsAndReadsSeveralRepositories() throws Exception {
		ExampleProject project = project("repository");
		project.run();

		assertEquals(project.row(SUITE, "Evidence", "TC02").get(5), "Pass");
		assertTrue(testReport(project, "TC02", "Healing").contains("Welcome admin"));
	}

	@Test
	public void runsTestsInParallelOnGrid() throws Exception {
		// Standalone role on a fixed local port; it must be up before project.run() starts the
		// remote sessions.
		Stoppable grid = new GridLauncherV3().launch(new String[] { "-role", "standalone", "-host", "127.0.0.1", "-port", "4444" });
		try {
			ExampleProject project = project("grid");
			project.setValue("Config/Config.xlsx", "Config", "Concurrent Execution", "Yes");
			// With Concurrent Execution on, a Thread Count of 2 runs the tests on two threads,
			// which then write to the same workbook.
			project.setValue("Config/Config.xlsx", "Config", "Thread Count", "2");
			project.run();

			String shots = testReport(project, "TC01", "Shots");
			assertTrue(shots.contains("RemoteWebDriver: chrome on LINUX"), shots);
			assertEquals(project.row(SUITE, "Evidence", "TC01").get(5), "Pass");
			assertEquals(project.row(SUITE, "Evidence", "TC02").get(5), "Pass");
			// both threads' workbook updates are kept: status, link and Executed On on every row
			for (String id : new String[] { "TC01", "TC02", "TC03" }) {
				java.util.List<String> row = project.row(SUITE, "Evidence", id);
				// Column 9 holds the Report Link text and column 10 the Executed On date, which
				// starts with two digits and a slash.
				assertTrue(row.get(5).matches("Pass|Fail") && row.get(9).equals("Report Link") && row.get(10).matches("\\d\\d/.*"), row.toString());
			}
		} finally {
			grid.stop();
		}
	}

	@Test
	public void retainedSessionServesEveryTest() throws Exception {
		ExampleProject project = project("reuse");
		project.setValue("Config/Config.xlsx", "Config", "Retain Driver Session", "Yes");
		project.run();

		// Extracts the driver description, session id included, from the first test's report; a
		// retained session must show the same text in the second report.
		String session = testReport(project, "TC01", "Shots").replaceAll("(?s).*<td>(ChromeDriver: [^<]*)</td>.*", "$1");
		assertTrue(session.startsWith("ChromeDriver: chrome on LINUX ("), session);
		assertTrue(testReport(project, "TC02", "Healing").contains(session));
	}

	@Test
	public void rerunKeepsTheSecondResult() throws Exception {
		ExampleProject project = project("rerun");
		project.setValue("Config/Config.xlsx", "Config", "Rerun Failed Tests", "Yes");
		project.run();

		// TC03 (Flaky) fails first and passes when run again, and only the second result is kept
		// in the row, report and summary.
		assertEquals(project.row(SUITE, "Evidence", "TC03").get(5), "Pass");
		assertTrue(testReport(project, "TC03", "Flaky").contains("second run"));
		String summary = project.read(LauncherBase.dicConfig.get("NewSummaryReport"));
		assertTrue(summary.contains("Total: 3, Passed: 3, Failed: 0"), summary);
		// Row 1 of the Runs sheet, columns 2 to 4: total 3, passed 3, failed 0.
		assertEquals(project.sheet(SUITE, "Runs").get(1).subList(2, 5), java.util.List.of("3", "3", "0"));
	}
}
