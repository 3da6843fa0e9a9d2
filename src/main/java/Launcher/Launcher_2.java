package Launcher;

import Comm.Email;
import Comm.MsTeams;
import Comm.Slack;

import QuaneRia.Excel;

import Reporter.Report;

import Utils.CreateTestNGFile;
import Utils.MongoDBFunc;
import Utils.ReadProperty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.openqa.selenium.WebDriver;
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
		ReadProperty.propertyFile(args.length > 0 ? args[0] : "project.properties");
		Excel excel = new Excel();
		String configFile = ReadProperty.dictProjectVar.get("config") + "Config.xlsx";
		dicConfig = excel.exlDictionary(configFile, "Config", 1, 2);
		if (!dicConfig.get("Report Path").equalsIgnoreCase("Default"))
			ReadProperty.dictProjectVar.put("report", dicConfig.get("Report Path"));
		Date startDate = new Date();
		summaryReportQTPStyleName = "Summary_Report_" + new SimpleDateFormat("yyyyMMddHHmmss").format(startDate);
		dicConfig.put("VideoName", "");
		dicConfig.put("ProjectStartDateTime", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(startDate));
		dicConfig.put("SystemTempFolder", System.getProperty("java.io.tmpdir"));
		dicConfig.put("NewSummaryReport", ReadProperty.dictProjectVar.get("report") + summaryReportQTPStyleName + ".html");
		dicCommValues = excel.exlDictionary(ReadProperty.dictProjectVar.get("testdata") + dicConfig.get("Test Data File"),
				"Common Values", 1, 2);

		MongoDBFunc mongoDBFunc = new MongoDBFunc();
		if (ReadProperty.dictProjectVar.get("enableMongoDashBoard").equalsIgnoreCase("yes")) {
			mongoDBFunc.intializeMongoClient();
			mongoClient = mongoDBFunc.getMongoClient();
		}

		dicTestSuite = excel.exlReadTestSuite(dicConfig.get("Test Suite File Name"));
		new File(ReadProperty.dictProjectVar.get("TestNG")).mkdirs();
		new CreateTestNGFile().createTestNGFile(dicConfig, dicTestSuite, false);
		runTestNG();
		if ("yes".equalsIgnoreCase(dicConfig.get("Rerun Failed Tests")))
			rerunFailedTests();

		Report.generateReport();
		excel.updateExcel("testsuite", "", "");

		if (dicConfig.get("Communication Channel").equalsIgnoreCase("None")) {
			new Email().sendEmail();
		} else if (dicConfig.get("Communication Channel").equalsIgnoreCase("Slack")) {
			isCommunicationChannelEnable = true;
			new Slack().sendSlackMessage();
		} else {
			isCommunicationChannelEnable = true;
			new MsTeams().sendTeamMessage();
		}

		if (ReadProperty.dictProjectVar.get("enableMongoDashBoard").equalsIgnoreCase("yes"))
			mongoDBFunc.killMongo();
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
	 * Runs the failed tests once more (one iteration per test case, as createTestNGFile takes
	 * them); their first results are dropped, so the reports keep the second.
	 */
	static void rerunFailedTests() {
		HashMap<String, HashMap<String, String>> dicFailed = new HashMap<String, HashMap<String, String>>();
		HashSet<String> setTestCases = new HashSet<String>();
		for (String key : new ArrayList<String>(dicSummaryReport.keySet())) {
			String tcName = dicSummaryReport.get(key).get("TestCaseName");
			String testCase = tcName.substring(0, tcName.indexOf("_", tcName.indexOf("_") + 1));
			if (!dicSummaryReport.get(key).get("TestCaseStatus").equalsIgnoreCase("Fail") || !setTestCases.add(testCase))
				continue;
			dicSummaryReport.remove(key);
			dicResult.keySet().removeIf(k -> k.equals(tcName) || k.startsWith(tcName + "_"));
			dicScreenshot.keySet().removeIf(k -> k.equals(tcName) || k.startsWith(tcName + "_"));
			dicFailed.put(tcName, new HashMap<String, String>(dicTestSuite.get(testCase)));
		}
		if (dicFailed.isEmpty())
			return;
		HashMap<String, HashMap<String, String>> dicAllTests = dicTestSuite;
		new CreateTestNGFile().createTestNGFile(dicConfig, dicFailed, true);
		runTestNG();
		dicTestSuite = dicAllTests;
	}

	/**
	 * Runs every TestNG file that CreateTestNGFile wrote into the "TestNG" folder.
	 */
	static void runTestNG() {
		List<String> suites = new ArrayList<String>();
		File[] files = new File(ReadProperty.dictProjectVar.get("TestNG")).listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".xml"))
				suites.add(file.getPath());
		}
		TestNG testng = new TestNG();
		testng.setTestSuites(suites);
		testng.run();
	}
}
