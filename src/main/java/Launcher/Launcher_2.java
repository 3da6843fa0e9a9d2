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
import Utils.ReadProperty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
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

		updateTestManagementTool(excel, configFile);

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
	 * Results of the run to MS TFS / Azure Devops (each test's result, then the run) or to Jira Xray
	 * (one execution per selected test plan, screenshots as evidence). Zephyr is updated per test.
	 */
	@SuppressWarnings("unchecked")
	static void updateTestManagementTool(Excel excel, String configFile) throws Exception {
		String tool = dicConfig.get("Test Management Tool");
		if (tool.equalsIgnoreCase("MS TFS")) {
			TFS_2 tfs = new TFS_2();
			for (HashMap<String, String> test : dicSummaryReport.values()) {
				String name = test.get("TestCaseName");
				if (name != null && !tfs.updateTC(name, test.get("TestCaseStatus") + "ed", dicResult.get(name).get("TestStepStartTime"),
						dicResult.get(name).get("TestCaseEndTime")))
					logger.error(String.format("TFS result of %s not updated.", name));
			}
			if (!tfs.updateRun("Completed", dicConfig.get("ProjectStartDateTime"),
					new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date())))
				logger.error(String.format("TFS run %s not updated.", dicTFS.get("RunId")));
		} else if (tool.equalsIgnoreCase("JIRA Xray")) {
			dicXray = excel.exlDictionary(configFile, "Jira Xray", 1, 2);
			Xray xray = new Xray();
			String token = xray.getAuth(dicXray.get("URL"), dicXray.get("Client ID"), dicXray.get("Client Secret"));
			for (String plan : dicTestPlanID.keySet()) {
				JSONArray tests = new JSONArray();
				// entries "<test key>=status<test key>"
				for (String entry : dicTestPlanID.get(plan).replaceAll("^\\[|\\]$", "").split(", ")) {
					String testKey = entry.substring(0, entry.indexOf("=")).trim();
					String status = "";
					for (HashMap<String, String> test : dicSummaryReport.values()) {
						if (test.get("TestCaseName") != null && test.get("TestCaseName").split("_")[1].equalsIgnoreCase(testKey.replace("-", "")))
							status = status.equals("FAILED") || test.get("TestCaseStatus").equals("Fail") ? "FAILED" : "PASSED";
					}
					if (status.isEmpty())
						continue;
					JSONArray evidence = new JSONArray();
					for (String screenshot : arrXrayScreenShots) {
						if (screenshot.contains("/" + testKey.replace("-", "") + "/")) {
							JSONObject file = new JSONObject();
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
