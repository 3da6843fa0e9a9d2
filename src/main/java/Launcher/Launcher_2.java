/*
 * Drives one whole run. main loads the properties file, Config.xlsx, the common values and the
 * test suite into the static dictionaries of LauncherBase. It writes the TestNG XML files, runs
 * them through runTestNG and, if asked, runs the failed tests again. It then builds the HTML
 * reports, updates the suite workbook and dashboards, notifies through the chosen channel and
 * pushes results to the test management tool. The order matters because each step reads what an
 * earlier one filled. ScenarioListener is added only for BDD runs: it opens and closes a driver
 * around each Cucumber scenario and files the scenario's steps under the TestNG test name.
 */
package Launcher;

import Comm.Email;
import Comm.MsTeams;
import Comm.Slack;

import JIRA.Xray;

import QuaneRia.Excel;

import Reporter.Report;

import TFS.TFS_2;

import Utils.CreateTestNGFile;
import Utils.MongoDBFunc;
import Utils.MySqlReport;
import Utils.ReadProperty;

import ZalteTia.WebActions;

import io.cucumber.testng.PickleEventWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.openqa.selenium.WebDriver;
import org.testng.IInvokedMethod;
import org.testng.IInvokedMethodListener;
import org.testng.ITestResult;
import org.testng.TestNG;

/**
 * The program's start: reads the project's settings and test suite, generates the TestNG files,
 * runs them, then writes the reports and results back and sends the notifications.
 */
public class Launcher_2 extends LauncherBase {

	private static Logger logger = Logger.getLogger(Launcher_2.class);

	/**
	 * @param args - the project's properties file (default "project.properties")
	 */
	public static void main(String[] args) throws Exception {
		// Must come first, because every later lookup reads ReadProperty.dictProjectVar. Without
		// an argument the relative name project.properties is used, so it resolves against the
		// working directory.
		ReadProperty.propertyFile(args.length > 0 ? args[0] : "project.properties");
		Excel excel = new Excel();
		String configFile = ReadProperty.dictProjectVar.get("config") + "Config.xlsx";
		// Every setting read below with equalsIgnoreCase must be present in the Config sheet, or
		// that call throws.
		dicConfig = excel.exlDictionary(configFile, "Config", 1, 2);
		// A Report Path other than Default replaces the report folder, so the summary path built
		// below and the pages Report writes both go there.
		if (!dicConfig.get("Report Path").equalsIgnoreCase("Default"))
			ReadProperty.dictProjectVar.put("report", dicConfig.get("Report Path"));
		Date startDate = new Date();
		// The timestamp pattern gives 14 digits. updateDashBoard and Report.updateDashBoard take
		// the text after "Report_" as the dashboard run id, so this name also names the run.
		summaryReportQTPStyleName = "Summary_Report_" + new SimpleDateFormat("yyyyMMddHHmmss").format(startDate);
		dicConfig.put("VideoName", "");
		// Uses the same fixed MM/dd/yyyy HH:mm:ss pattern and English locale as the end times
		// passed to the dashboard and to TFS below.
		dicConfig.put("ProjectStartDateTime", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(startDate));
		dicConfig.put("SystemTempFolder", System.getProperty("java.io.tmpdir"));
		// The report folder and the file name are joined as plain strings, so the report property
		// must end with a path separator.
		dicConfig.put("NewSummaryReport", ReadProperty.dictProjectVar.get("report") + summaryReportQTPStyleName + ".html");
		dicCommValues = excel.exlDictionary(ReadProperty.dictProjectVar.get("testdata") + dicConfig.get("Test Data File"),
				"Common Values", 1, 2);
		// Data Source other than "excel": MasterTestData_QA.xlsx names each test's query, its sheet Queries holds the SQL
		if (!dicConfig.get("Data Source").equalsIgnoreCase("excel"))
			dicQueries = excel.exlDictionary(ReadProperty.dictProjectVar.get("config") + "MasterTestData_QA.xlsx", "Queries", 1, 2);

		// The object is created even when the Mongo dashboard is off. It is only initialised here
		// and killed at the end when enableMongoDashBoard is yes, and both checks read the same
		// property, so start and stop stay paired.
		MongoDBFunc mongoDBFunc = new MongoDBFunc();
		if (ReadProperty.dictProjectVar.get("enableMongoDashBoard").equalsIgnoreCase("yes")) {
			mongoDBFunc.intializeMongoClient();
			mongoClient = mongoDBFunc.getMongoClient();
		}

		dicTestSuite = excel.exlReadTestSuite(dicConfig.get("Test Suite File Name"));
		// Cucumber scenarios find their suite row by the TCID in their name
		dicTestSuiteTemp = new HashMap<String, HashMap<String, String>>();
		// This re-keys the rows by Test Case ID so ScenarioListener can look up a row from the
		// TCID in a scenario name. If two rows share an ID, the last one wins.
		for (HashMap<String, String> row : dicTestSuite.values())
			dicTestSuiteTemp.put(row.get("Test Case ID"), row);
		// The TestNG folder must exist before the files are written into it and before runTestNG
		// lists it. mkdirs does nothing when the folder is already there.
		new File(ReadProperty.dictProjectVar.get("TestNG")).mkdirs();
		// false marks the first run. rerunFailedTests passes true together with only the failed
		// rows.
		new CreateTestNGFile().createTestNGFile(dicConfig, dicTestSuite, false);
		runTestNG();
		// The comparison is written constant-first, so a Config sheet without a Rerun Failed Tests
		// setting simply skips the rerun.
		if ("yes".equalsIgnoreCase(dicConfig.get("Rerun Failed Tests")))
			rerunFailedTests();

		// Runs after any rerun, so the pages and counts show the second results. It also adds the
		// OverallResult entry that updateDashBoard reads.
		Report.generateReport();
		excel.updateExcel("testsuite", "", "");
		// The MySQL dashboard is written only when the Mongo dashboard is off. Report.log makes
		// the same check for each step.
		if (!ReadProperty.dictProjectVar.get("enableMongoDashBoard").equalsIgnoreCase("yes")
				&& ReadProperty.dictProjectVar.get("enableDashBoard").equalsIgnoreCase("yes"))
			updateDashBoard();

		// A channel of None still sends mail. Any value other than None or Slack goes to MsTeams.
		// isCommunicationChannelEnable is set only on the Slack and Teams paths.
		if (dicConfig.get("Communication Channel").equalsIgnoreCase("None")) {
			new Email().sendEmail();
		} else if (dicConfig.get("Communication Channel").equalsIgnoreCase("Slack")) {
			isCommunicationChannelEnable = true;
			new Slack().sendSlackMessage();
		} else {
			isCommunicationChannelEnable = true;
			new MsTeams().sendTeamMessage();
		}

		// When JIRA Xray is chosen, the tool's settings are read from the Jira Xray sheet of this
		// same Config.xlsx.
		updateTestManagementTool(excel, configFile);

		if (ReadProperty.dictProjectVar.get("enableMongoDashBoard").equalsIgnoreCase("yes"))
			mongoDBFunc.killMongo();
		// Each driver pooled in dicDriver is quit in turn. A failure on one is logged, so the
		// others still close, and then the pool is emptied.
		for (WebDriver driver : dicDriver.values()) {
			try {
				driver.quit();
			} catch (Exception ex) {
				logger.error(String.format("Error while quitting pooled driver.\n Error is -:%s.", ex.getMessage()));
			}
		}
		dicDriver.clear();
		logger.info("Execution completed. Summary report - " + dicConfig.get("NewSummaryReport"));
	}

	/**
	 * Writes the suite's row into the MySQL dashboard (test_suite); GenericFunction wrote its test cases.
	 */
	static void updateDashBoard() {
		// The name has the form Summary_Report_<timestamp>, so the run id is the timestamp. This
		// is the same id Report writes with each step row.
		String runId = summaryReportQTPStyleName.split("Report_")[1];
		// OverallResult is only added by Report.generateReport, so main calls this method after
		// it.
		HashMap<String, String> dicOverall = dicSummaryReport.get("OverallResult");
		// picked rows of which no iteration reported
		int noRun = 0;
		// A suite key counts as not run when no summary entry's TestCaseName starts with the key
		// followed by "_". String.valueOf turns a missing name, as in the OverallResult entry,
		// into "null" instead of throwing.
		for (String key : dicTestSuite.keySet()) {
			if (dicSummaryReport.values().stream().noneMatch(dic -> String.valueOf(dic.get("TestCaseName")).startsWith(key + "_")))
				noRun++;
		}
		String runBy = System.getProperty("user.name").length() != 0 ? System.getProperty("user.name") : "Jenkins";
		MySqlReport mySqlReport = new MySqlReport();
		try {
			// The suite status is Pass only when the fail count is exactly "0". The counts and the
			// not-run total are passed as strings.
			mySqlReport.updateTestSuiteDetails(runId, dicConfig.get("Project Name").trim(), "Automation" + dicConfig.get("Test Suite File Name") + "_" + runId,
					"", dicConfig.get("Environment"), dicCommValues.get("Application URL"),
					new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()), dicConfig.get("ProjectStartDateTime"), runBy,
					dicOverall.get("TotalExecutionTCFail").equals("0") ? "Pass" : "Fail", dicOverall.get("TotalExecutionTCPass"),
					dicOverall.get("TotalExecutionTCFail"), "" + noRun);
			mySqlReport.closeMySqlConnection();
		} catch (Exception ex) {
			logger.error(String.format("Error while writing the suite to the dashboard.\n Error is -:%s.", ex.getMessage()));
		}
	}

	/**
	 * Runs the failed tests once more (one iteration per test case, as createTestNGFile takes
	 * them); their first results are dropped, so the reports keep the second.
	 */
	static void rerunFailedTests() {
		HashMap<String, HashMap<String, String>> dicFailed = new HashMap<String, HashMap<String, String>>();
		HashSet<String> setTestCases = new HashSet<String>();
		// Loops over a copy of the keys because entries are removed inside the loop. Iterating the
		// live key set while removing would throw ConcurrentModificationException.
		for (String key : new ArrayList<String>(dicSummaryReport.keySet())) {
			String tcName = dicSummaryReport.get(key).get("TestCaseName");
			// The test case is the name up to its second underscore, so "Login_TC01_2_chrome"
			// gives "Login_TC01". That text must be a dicTestSuite key for the row lookup below. A
			// name with fewer than two underscores makes substring throw.
			String testCase = tcName.substring(0, tcName.indexOf("_", tcName.indexOf("_") + 1));
			// Passed entries are kept. For a failed test case only its first failing entry is
			// taken, because setTestCases.add returns false for a repeat, so any later failing
			// iterations keep their first results.
			if (!dicSummaryReport.get(key).get("TestCaseStatus").equalsIgnoreCase("Fail") || !setTestCases.add(testCase))
				continue;
			dicSummaryReport.remove(key);
			// Drops the steps Report.log filed under the name, name_1, name_2 and so on, and the
			// screenshots filed the same way. The rerun's entries then replace them rather than
			// mixing with them.
			dicResult.keySet().removeIf(k -> k.equals(tcName) || k.startsWith(tcName + "_"));
			dicScreenshot.keySet().removeIf(k -> k.equals(tcName) || k.startsWith(tcName + "_"));
			dicFailed.put(tcName, new HashMap<String, String>(dicTestSuite.get(testCase)));
		}
		// Nothing failed, so no TestNG files are rewritten and nothing is run again.
		if (dicFailed.isEmpty())
			return;
		// Keeps the full suite map so that dicTestSuite refers to it again after the rerun.
		// updateDashBoard's not-run count and the row lookups depend on the full suite.
		HashMap<String, HashMap<String, String>> dicAllTests = dicTestSuite;
		new CreateTestNGFile().createTestNGFile(dicConfig, dicFailed, true);
		runTestNG();
		dicTestSuite = dicAllTests;
	}

	/**
	 * Results of the run to MS TFS / Azure Devops (each test's result, then the run) or to Jira Xray
	 * (one execution per selected test plan, screenshots as evidence). Zephyr is updated per test.
	 */
	@SuppressWarnings("unchecked")
	static void updateTestManagementTool(Excel excel, String configFile) throws Exception {
		// Only MS TFS and JIRA Xray are handled. Any other value does nothing here.
		String tool = dicConfig.get("Test Management Tool");
		if (tool.equalsIgnoreCase("MS TFS")) {
			TFS_2 tfs = new TFS_2();
			for (HashMap<String, String> test : dicSummaryReport.values()) {
				String name = test.get("TestCaseName"), status = test.get("TestCaseStatus");
				// the iterations of a test share one result: Failed when any of them failed
				for (HashMap<String, String> other : dicSummaryReport.values()) {
					// Two entries belong to the same test when the second underscore-separated
					// part of their names matches. For example, Login_TC01_1 and Login_TC01_2
					// share TC01, and one Fail makes both Fail. Entries without a name, such as
					// OverallResult, are skipped.
					if (name != null && other.get("TestCaseName") != null && other.get("TestCaseName").split("_")[1].equals(name.split("_")[1]))
						status = status.equals("Fail") || other.get("TestCaseStatus").equals("Fail") ? "Fail" : status;
				}
				// Appending "ed" turns Pass and Fail into Passed and Failed. The test's dicResult
				// entry must exist, holding the first step's start time and the test's end time.
				if (name != null && !tfs.updateTC(name, status + "ed", dicResult.get(name).get("TestStepStartTime"),
						dicResult.get(name).get("TestCaseEndTime")))
					logger.error(String.format("TFS result of %s not updated.", name));
			}
			if (!tfs.updateRun("Completed", dicConfig.get("ProjectStartDateTime"),
					new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date())))
				logger.error(String.format("TFS run %s not updated.", dicTFS.get("RunId")));
		} else if (tool.equalsIgnoreCase("JIRA Xray")) {
			dicXray = excel.exlDictionary(configFile, "Jira Xray", 1, 2);
			Xray xray = new Xray();
			// One token is fetched and reused for every plan's import.
			String token = xray.getAuth(dicXray.get("URL"), dicXray.get("Client ID"), dicXray.get("Client Secret"));
			for (String plan : dicTestPlanID.keySet()) {
				JSONArray tests = new JSONArray();
				// entries "<test key>=status<test key>"
				for (String entry : dicTestPlanID.get(plan).replaceAll("^\\[|\\]$", "").split(", ")) {
					String testKey = entry.substring(0, entry.indexOf("=")).trim();
					String status = "";
					for (HashMap<String, String> test : dicSummaryReport.values()) {
						// A key containing a hyphen matches a name part with the hyphen removed.
						// Any failing entry makes the status FAILED, and once FAILED it stays
						// FAILED.
						if (test.get("TestCaseName") != null && test.get("TestCaseName").split("_")[1].equalsIgnoreCase(testKey.replace("-", "")))
							status = status.equals("FAILED") || test.get("TestCaseStatus").equals("Fail") ? "FAILED" : "PASSED";
					}
					// Tests with no summary entry are left out of the import.
					if (status.isEmpty())
						continue;
					JSONArray evidence = new JSONArray();
					for (String screenshot : arrXrayScreenShots) {
						// A screenshot is attached when its path contains a folder named after the
						// hyphen-free key.
						if (screenshot.contains("/" + testKey.replace("-", "") + "/")) {
							JSONObject file = new JSONObject();
							// Each image is sent inline, Base64-encoded, in the data field.
							file.put("data", Base64.getEncoder().encodeToString(Xray.loadFile(new File(screenshot))));
							file.put("filename", new File(screenshot).getName());
							file.put("contentType", "image/png");
							evidence.add(file);
						}
					}
					JSONObject test = new JSONObject();
					test.put("testKey", testKey);
					test.put("status", status);
					test.put("evidence", evidence);
					tests.add(test);
				}
				JSONObject info = new JSONObject();
				info.put("summary", "Automation run of " + plan + " - " + dicConfig.get("ProjectStartDateTime"));
				info.put("testPlanKey", plan);
				// Builds one execution per plan: info names the plan and the run's start time, and
				// tests holds the results.
				JSONObject execution = new JSONObject();
				execution.put("info", info);
				execution.put("tests", tests);
				logger.info("Xray import of " + plan + ": "
						+ xray.executeReq(execution.toJSONString(), xray.createConnectivityForResultUpdation(dicXray.get("URL"), token)));
			}
		}
	}

	/**
	 * Runs every TestNG file that CreateTestNGFile wrote into the "TestNG" folder.
	 */
	static void runTestNG() {
		List<String> suites = new ArrayList<String>();
		// listFiles returns null when the folder is missing or unreadable. The empty array used
		// then means no suites run.
		File[] files = new File(ReadProperty.dictProjectVar.get("TestNG")).listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".xml"))
				suites.add(file.getPath());
		}
		TestNG testng = new TestNG();
		testng.setTestSuites(suites);
		// This is a case-sensitive equals, so only the exact value BDD adds the listener, and the
		// setting must be present or the call throws.
		if (dicConfig.get("Framework Type").equals("BDD"))
			testng.addListener(new ScenarioListener());
		// TestNG's run blocks until every suite is done, so all results are recorded before main
		// continues.
		testng.run();
	}

	/**
	 * BDD runs: before each Cucumber scenario, starts its driver as a web test's setDriver does and
	 * pools it under the scenario name (setDriverForCucumber), its test data row too
	 * (invokeWebServiceAgent); after it, files the steps the scenario
	 * logged under its TCID under the TestNG test name, and closes the test as quitDriver does.
	 */
	static class ScenarioListener implements IInvokedMethodListener {

		/**
		 * Holds one WebActions per TestNG test name, so afterInvocation quits the driver that
		 * beforeInvocation started. Having an entry here also marks a test as a scenario.
		 */
		private HashMap<String, WebActions> dicActions = new HashMap<String, WebActions>();

		public void beforeInvocation(IInvokedMethod method, ITestResult result) {
			// Only Cucumber scenario invocations are handled; these are the ones whose first
			// parameter is a PickleEventWrapper.
			if (!(result.getParameters().length > 0 && result.getParameters()[0] instanceof PickleEventWrapper))
				return;
			scenarioName = ((PickleEventWrapper) result.getParameters()[0]).getPickleEvent().pickle.getName();
			// test name: <suite key>_<iteration>_<browser>
			String testName = result.getTestContext().getCurrentXmlTest().getName();
			// The scenario name must end with TCID= and the ID followed by one closing character.
			// For example, "Login (TCID=TC01)" gives TC01.
			String tcId = scenarioName.substring(scenarioName.indexOf("TCID=") + 5, scenarioName.length() - 1);
			WebActions actions = new WebActions();
			// The browser is the text after the last underscore of the test name, so
			// "Login_TC01_1_chrome" gives chrome. The operating system comes from that TCID's
			// suite row, which must exist.
			actions.setDriverIntial(testName.substring(testName.lastIndexOf("_") + 1), dicTestSuiteTemp.get(tcId).get("Operating System"),
					"", "", "", "", "", result.getTestContext());
			dicActions.put(testName, actions);
			dicTestDataHTMLReports.put(scenarioName, actions.dicTestData);
			// The driver stays pooled under the scenario name until afterInvocation removes it.
			dicCucumberDriverPool.put(scenarioName, actions.driver);
		}

		public void afterInvocation(IInvokedMethod method, ITestResult result) {
			String testName = result.getTestContext().getCurrentXmlTest().getName();
			// Non-scenario methods also return here, since only scenarios were put into
			// dicActions.
			if (!dicActions.containsKey(testName))
				return;
			String name = ((PickleEventWrapper) result.getParameters()[0]).getPickleEvent().pickle.getName();
			String tcId = name.substring(name.indexOf("TCID=") + 5, name.length() - 1);
			// Moves TCID, TCID_1, TCID_2 and so on to testName, testName_1 and so on, stopping at
			// the first missing index. The steps then follow the scheme that
			// Report.createTestReport reads.
			for (int i = 0; dicResult.containsKey(i == 0 ? tcId : tcId + "_" + i); i++) {
				HashMap<String, String> dicStep = dicResult.remove(i == 0 ? tcId : tcId + "_" + i);
				// the first step keeps the test's start time and browser
				if (i == 0)
					dicStep.putAll(dicResult.get(testName));
				dicResult.put(i == 0 ? testName : testName + "_" + i, dicStep);
			}
			dicCucumberDriverPool.remove(name);
			// Removes and quits in one call, so a repeated afterInvocation for the same test
			// returns early.
			dicActions.remove(testName).quitDriver(result.getTestContext());
		}
	}
}
