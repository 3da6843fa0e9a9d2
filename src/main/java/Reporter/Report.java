/*
 * Collects test results in Launcher_2's static maps and turns them into HTML. During a run each
 * test owns a Report whose log method stores one step map per call under the test name and
 * numbered suffixes, optionally with a screenshot path and a MySQL dashboard row. The String
 * constructor first seeds that entry with a start time. After the runs, generateReport walks
 * dicSummaryReport, builds each test's page with createTestReport, counts passes and fails per
 * module and overall, and writes the summary page. zipHtmlReport packs the finished pages into one
 * archive.
 */
package Reporter;

import Launcher.Launcher_2;

import Utils.FileOperations;
import Utils.IBrowser;
import Utils.MySqlReport;
import Utils.ReadProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Logs the steps of one test (or scenario) into Launcher_2.dicResult and writes the HTML reports:
 * one page per test under report/<Sheet>/<TCID>/ and the summary page at dicConfig
 * "NewSummaryReport".
 */
public class Report {

	private static Logger logger = Logger.getLogger(Report.class);

	private IBrowser browser;
	private String testName;
	/**
	 * Counts the steps this instance has logged. At 0 the next step goes under testName itself; at
	 * n it goes under testName_n.
	 */
	private int stepCount = 0;
	// one dashboard connection for every test's steps
	private static MySqlReport mySqlReport = new MySqlReport();

	public Report(IBrowser browser, String testName) {
		this.browser = browser;
		this.testName = testName;
	}

	/**
	 * Reporter of a web service or Cucumber scenario: creates its dicResult entry.
	 */
	public Report(String scenarioId) {
		this.testName = scenarioId;
		// An existing entry is left alone, so an earlier start time survives.
		if (!Launcher_2.dicResult.containsKey(scenarioId)) {
			HashMap<String, String> time = new HashMap<String, String>();
			time.put("TestStepStartTime", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
			Launcher_2.dicResult.put(scenarioId, time);
		}
	}

	/**
	 * Logs one step. The first step goes into dicResult(test), later ones under test_1, test_2 ...
	 * A screenshot is taken for a failed step, or for any step when blnScreenshot is true.
	 *
	 * @param strStatus - "Pass", "Fail" or "warning"
	 */
	public void log(String strStepName, String strExpected, String strActual, String strStatus,
			boolean... blnScreenshot) {
		HashMap<String, String> dicStep;
		// The first step reuses the entry already under testName, so its start time and the other
		// details stored there stay with step one.
		if (stepCount == 0 && Launcher_2.dicResult.containsKey(testName)) {
			dicStep = Launcher_2.dicResult.get(testName);
		} else {
			dicStep = new HashMap<String, String>();
		}
		// The first step starts when the test started, if that was recorded.
		dicStep.putIfAbsent("TestStepStartTime", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
		dicStep.put("strStepName", strStepName);
		dicStep.put("strExpected", strExpected);
		dicStep.put("strActual", strActual);
		dicStep.put("strStatus", strStatus);
		// Screenshots are taken only when there is a browser. The String constructor leaves it
		// null, so web service and scenario reporters never take one.
		if (browser != null && (strStatus.equalsIgnoreCase("Fail") || (blnScreenshot.length > 0 && blnScreenshot[0]))) {
			browser.TakeScreenShot();
			// CaptureScreenShots files each shot under the test name, then test_1, test_2 ...
			String screenshotKey = testName;
			// Finds the highest numbered key before the first gap, which is the shot just filed.
			// With test, test_1 and test_2 present it picks test_2; with none numbered it falls
			// back to testName.
			for (int i = 1; Launcher_2.dicScreenshot.containsKey(testName + "_" + i); i++) {
				screenshotKey = testName + "_" + i;
			}
			// With no such key, the step simply has no Screenshot1.
			if (Launcher_2.dicScreenshot.containsKey(screenshotKey))
				dicStep.put("Screenshot1", Launcher_2.dicScreenshot.get(screenshotKey));
		}
		// The key follows the scheme createTestReport reads back, test, test_1, test_2 and so on,
		// with no gaps.
		Launcher_2.dicResult.put(stepCount == 0 ? testName : testName + "_" + stepCount, dicStep);
		// Incremented before the dashboard call, so the step numbers written there start at 1.
		stepCount++;
		if (!ReadProperty.dictProjectVar.get("enableMongoDashBoard").equalsIgnoreCase("yes")
				&& ReadProperty.dictProjectVar.get("enableDashBoard").equalsIgnoreCase("yes"))
			updateDashBoard(strStepName, strActual, strStatus);
		logger.info(String.format("%s - %s : %s", testName, strStepName, strStatus));
	}

	/**
	 * Writes the step's row into the MySQL dashboard (test_execution_steps), under the run id the
	 * test case and suite rows carry.
	 */
	private void updateDashBoard(String strStepName, String strActual, String strStatus) {
		try {
			// "desktop web@chrome#TestScript.Suite.Login.ValidLogin_TC01_1_chrome": name, id, iteration, browser
			String[] testCaseDetails = testName.split("\\.")[3].split("_");
			// Uses the same run id as Launcher_2.updateDashBoard, the timestamp after "Report_".
			mySqlReport.updateTestStepDetails(Launcher_2.summaryReportQTPStyleName.split("Report_")[1], testCaseDetails[1],
					testCaseDetails[0], "" + stepCount, strStepName, strActual, strStatus);
		} catch (Exception ex) {
			logger.error(String.format("Error while writing step of %s to the dashboard.\n Error is -:%s.", testName, ex.getMessage()));
		}
	}

	/**
	 * Text of a template under the "templatedir" folder.
	 */
	public static String getFileInputStream(String strTemplate) {
		try {
			// templatedir is joined as a plain string, so it must end with a separator. A missing
			// or unreadable file gives an empty string instead of an exception.
			return new String(Files.readAllBytes(Paths.get(ReadProperty.dictProjectVar.get("templatedir") + strTemplate)), "UTF-8");
		} catch (Exception ex) {
			logger.error(String.format("Error while reading template %s.\n Error is -:%s.", strTemplate, ex.getMessage()));
			return "";
		}
	}

	/**
	 * Zips the report folder (isWholeReport) or only the summary report reportName into the file
	 * named by the property htmlZipReportName, with every entry under "Test Execution Reports/".
	 */
	public static void zipHtmlReport(String reportName, boolean isWholeReport) {
		Path reportFolder = Paths.get(ReadProperty.dictProjectVar.get("report"));
		// try-with-resources closes the zip and the walk stream even on error. A relative
		// htmlZipReportName lands in the working directory.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ReadProperty.dictProjectVar.get("htmlZipReportName")));
				Stream<Path> files = isWholeReport ? Files.walk(reportFolder) : Stream.of(Paths.get(reportName))) {
			// The method reference adapts the Stream to an Iterable, so the loop body can throw
			// the checked IOException from putNextEntry, which a forEach lambda could not.
			for (Path file : (Iterable<Path>) files::iterator) {
				// Files.walk also yields the folders themselves, and they get no entry.
				if (!Files.isRegularFile(file))
					continue;
				// A whole report keeps paths below the report folder, such as Login/TC01/x.html. A
				// single file keeps only its name.
				Path entry = isWholeReport ? reportFolder.relativize(file) : file.getFileName();
				// Backslashes become slashes, so entry names are the same on Windows.
				zip.putNextEntry(new ZipEntry("Test Execution Reports/" + entry.toString().replace("\\", "/")));
				try (FileInputStream in = new FileInputStream(file.toFile())) {
					in.transferTo(zip);
				}
				zip.closeEntry();
			}
		} catch (Exception ex) {
			logger.error(String.format("Error while zipping report %s.\n Error is -:%s.", reportName, ex.getMessage()));
		}
	}

	/**
	 * Writes every test's HTML page and the summary page from dicSummaryReport and dicResult, and
	 * fills TotalSubTestCount, ReportUrl, OverallResult and dicFunctionalityTestCases.
	 */
	public static void generateReport() {
		FileOperations fileUtil = new FileOperations();
		String reportFolder = ReadProperty.dictProjectVar.get("report");
		HashMap<String, int[]> dicSheetCount = new HashMap<String, int[]>();
		List<String> lstKey = new ArrayList<String>(Launcher_2.dicSummaryReport.keySet());
		// OverallResult is removed before sorting so it gets no row; it is rebuilt below. Sorting
		// orders the rows by key, which starts with the module.
		lstKey.remove("OverallResult");
		Collections.sort(lstKey);
		StringBuilder rows = new StringBuilder();
		int pass = 0, fail = 0;
		for (String key : lstKey) {
			HashMap<String, String> dicSummary = Launcher_2.dicSummaryReport.get(key);
			// The module is the key text before the first underscore, and counts are grouped by
			// it.
			String sheetName = key.split("_")[0];
			String tcName = dicSummary.get("TestCaseName");
			// "desktop web@chrome#TestScript.Suite.Login.ValidLogin_TC01_1_chrome" gives
			// "Login/TC01/ValidLogin_TC01_1_chrome.html", beside its Screenshots folder.
			String testPart = tcName.split("\\.")[3];
			// TestCaseName needs at least four dot-separated parts and an underscore in the
			// fourth, or this line throws. Colons are removed only from the file name.
			String reportUrl = tcName.split("\\.")[2] + "/" + testPart.split("_")[1] + "/" + testPart.replace(":", "") + ".html";
			fileUtil.createDirectory(reportFolder + reportUrl.substring(0, reportUrl.lastIndexOf("/")), false);
			fileUtil.createFile(reportFolder + reportUrl, createTestReport(tcName));
			dicSummary.put("ReportUrl", reportUrl);

			// For each module, [0] counts passes, [1] fails and [2] the total. For example, two
			// passes and one fail give "2-1-3" below.
			int[] count = dicSheetCount.computeIfAbsent(sheetName, k -> new int[3]);
			// Any status other than Pass, including warning, counts as a fail.
			boolean isPass = "Pass".equalsIgnoreCase(dicSummary.get("TestCaseStatus"));
			count[isPass ? 0 : 1]++;
			count[2]++;
			if (isPass)
				pass++;
			else
				fail++;
			HashMap<String, String> dicTest = Launcher_2.dicResult.get(tcName);
			rows.append(String.format("<tr><td>%s</td><td><a href=\"%s\">%s</a></td><td>%s</td><td>%s</td><td>%s</td><td class=\"%s\">%s</td></tr>\n",
					sheetName, reportUrl, testPart, value(dicTest, "IterationIndex"), value(dicTest, "BrowserDetail"),
					value(dicSummary, "TotalExecutionTime"), isPass ? "pass" : "fail", value(dicSummary, "TestCaseStatus")));
		}
		for (Map.Entry<String, int[]> entry : dicSheetCount.entrySet()) {
			int[] count = entry.getValue();
			// Writes the total into the summary entry keyed by the module name itself. That entry
			// must exist, or this throws.
			Launcher_2.dicSummaryReport.get(entry.getKey()).put("TotalSubTestCount", "" + count[2]);
			Launcher_2.dicFunctionalityTestCases.put(entry.getKey(), count[0] + "-" + count[1] + "-" + count[2]);
		}
		HashMap<String, String> dicOverall = new HashMap<String, String>();
		dicOverall.put("TotalExecutionTestCase", "" + (pass + fail));
		dicOverall.put("TotalExecutionTCPass", "" + pass);
		dicOverall.put("TotalExecutionTCFail", "" + fail);
		dicOverall.put("SummaryReportUrl", Launcher_2.dicConfig.get("NewSummaryReport"));
		// Put back after the loop, so a second call removes it again at the top before counting.
		Launcher_2.dicSummaryReport.put("OverallResult", dicOverall);

		StringBuilder suiteTimes = new StringBuilder();
		for (Map.Entry<String, String> entry : Launcher_2.dicSuiteTotalExecutionTime.entrySet()) {
			suiteTimes.append(String.format("<tr><td>%s</td><td>%s</td></tr>\n", entry.getKey(), entry.getValue()));
		}
		String html = page("Summary Report - " + Launcher_2.dicConfig.get("Project Name"),
				String.format("<p>Environment: %s<br/>Started: %s<br/>Total: %d, Passed: %d, Failed: %d</p>\n",
						Launcher_2.dicConfig.get("Environment"), Launcher_2.dicConfig.get("ProjectStartDateTime"), pass + fail, pass, fail)
						+ "<table><tr><th>Module</th><th>Test Case</th><th>Iteration</th><th>Browser</th><th>Duration</th><th>Status</th></tr>\n"
						+ rows + "</table>\n<h2>Suite Execution Time</h2><table><tr><th>Module</th><th>Duration</th></tr>\n" + suiteTimes + "</table>");
		fileUtil.createDirectory(reportFolder, false);
		fileUtil.createFile(Launcher_2.dicConfig.get("NewSummaryReport"), html);
		logger.info("Summary report created - " + Launcher_2.dicConfig.get("NewSummaryReport"));
	}

	/**
	 * HTML page of one test: its details, test data, machine details and steps.
	 */
	private static String createTestReport(String tcName) {
		HashMap<String, String> dicTest = Launcher_2.dicResult.get(tcName);
		StringBuilder body = new StringBuilder("<table>\n");
		String[] details = { "BrowserDetail", "MachineName", "IterationIndex", "TestStepStartTime", "TestCaseEndTime",
				"TotalExecutionTime", "TotalPassStep", "TotalFailStep", "TestCaseStatus", "TestCaseWarning" };
		for (String detail : details) {
			body.append(String.format("<tr><th>%s</th><td>%s</td></tr>\n", detail, value(dicTest, detail)));
		}
		// A video link appears only when a recording path is set. It points at that file inside
		// the recording folder, as an absolute path.
		if (!value(dicTest, "VideoRecordingPath").isEmpty())
			body.append(String.format("<tr><th>Video</th><td><a href=\"%s\">%s</a></td></tr>\n",
					new File(ReadProperty.dictProjectVar.get("recording"), dicTest.get("VideoRecordingPath")).getAbsolutePath(),
					dicTest.get("VideoRecordingPath")));
		body.append("</table>\n");
		body.append(mapTable("Test Data", Launcher_2.dicTestDataHTMLReports.get(tcName)));
		body.append(mapTable("Machine Details", Launcher_2.dicMachineDetailsHTMLReports.get(tcName)));
		body.append("<h2>Steps</h2><table><tr><th>#</th><th>Step</th><th>Expected</th><th>Actual</th><th>Time</th><th>Duration</th><th>Status</th><th>Screenshot</th></tr>\n");
		HashMap<String, String> dicStep = dicTest;
		// Walks test, test_1, test_2 and so on as log wrote them, stopping at the first missing
		// key. A missing test entry gives no rows, and the numbers shown start at 1.
		for (int i = 1; dicStep != null; dicStep = Launcher_2.dicResult.get(tcName + "_" + i++)) {
			String screenshot = value(dicStep, "Screenshot1");
			body.append(String.format("<tr><td>%d</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td class=\"%s\">%s</td><td>%s</td></tr>\n",
					i, value(dicStep, "strStepName"), value(dicStep, "strExpected"), value(dicStep, "strActual"),
					value(dicStep, "TestStepStartTime"), value(dicStep, "StepDuration"), value(dicStep, "strStatus").toLowerCase(),
					value(dicStep, "strStatus"), screenshot.isEmpty() ? "" : "<a href=\"" + screenshot + "\">Screenshot</a>"));
		}
		return page(tcName, body + "</table>");
	}

	private static String mapTable(String title, Map<String, String> dic) {
		// A null or empty map gives no section at all.
		if (dic == null || dic.isEmpty())
			return "";
		StringBuilder table = new StringBuilder("<h2>" + title + "</h2><table>\n");
		for (Map.Entry<String, String> entry : dic.entrySet()) {
			table.append(String.format("<tr><th>%s</th><td>%s</td></tr>\n", entry.getKey(), entry.getValue()));
		}
		return table + "</table>\n";
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title><style>"
				+ "table{border-collapse:collapse}td,th{border:1px solid #999;padding:3px}.pass{color:green}.fail{color:red}.warning{color:orange}"
				+ "</style></head><body><h1>" + title + "</h1>\n" + body + "\n</body></html>";
	}

	private static String value(Map<String, String> dic, String key) {
		// Null-safe, so missing maps or keys print as empty cells instead of "null".
		return dic == null || dic.get(key) == null ? "" : dic.get(key);
	}
}
