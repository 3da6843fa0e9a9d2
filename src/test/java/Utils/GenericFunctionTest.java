/*
 * Each test starts from empty Launcher_2.dicResult and dicSummaryReport maps, with TEST registered
 * in dicTestSuite for iterations 9-12 of sheet Login. It then logs steps by hand and calls
 * getRawDataForReport. A test's steps are keyed tc, tc_1, tc_2 and so on. Each step lasts from its
 * own start to the next step's start, and the last one ends at TestCaseEndTime.
 */
package Utils;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import Launcher.Launcher_2;

/**
 * Step timing, the test's status and its summary entry, as getRawDataForReport compiles them from
 * the steps the reporter logged.
 */
public class GenericFunctionTest {

	/**
	 * A test's name adds _<iteration>_<browser> to this suite key.
	 */
	static final String TEST = "desktop web@chrome#TestScript.Suite.Login.ValidLogin_TC01";

	@BeforeMethod
	public void config() {
		Launcher_2.dicResult.clear();
		Launcher_2.dicSummaryReport.clear();
		Launcher_2.dicConfig.put("Test Management Tool", "None");
		Launcher_2.dicConfig.put("VideoName", "");
		Launcher_2.dicConfig.put("Test Suite File Name", "Suite");
		// Both dashboards are off and the testsuite folder does not exist, so only the maps are
		// filled.
		ReadProperty.dictProjectVar.put("enableMongoDashBoard", "no");
		ReadProperty.dictProjectVar.put("enableDashBoard", "no");
		ReadProperty.dictProjectVar.put("testsuite", "target/none/");
		HashMap<String, String> suiteRow = new HashMap<String, String>();
		// Iteration 11 is the third of 9-12, so its IterationIndex is 3, and iteration 12's is 4.
		suiteRow.put("Iteration", "9-12");
		suiteRow.put("SheetName", "Login");
		Launcher_2.dicTestSuite.put(TEST, suiteRow);
	}

	private void step(String key, String start, String status) {
		// computeIfAbsent lets the first step of a test create that test's entry, which
		// TestCaseEndTime is added to afterwards.
		HashMap<String, String> dicStep = Launcher_2.dicResult.computeIfAbsent(key, k -> new HashMap<String, String>());
		dicStep.put("TestStepStartTime", start);
		dicStep.put("strStatus", status);
	}

	@Test
	public void timesStepsAndFailsTheTestOnAFailedStep() {
		String tc = TEST + "_11_chrome";
		step(tc, "12/15/2026 10:00:00", "Pass");
		// The "warning" step counts as passed: TotalPassStep is 2, from "Pass" and "warning".
		step(tc + "_1", "12/15/2026 10:00:05", "warning");
		step(tc + "_2", "12/15/2026 10:00:15", "Fail");
		Launcher_2.dicResult.get(tc).put("TestCaseEndTime", "12/15/2026 10:01:00");
		new GenericFunction().getRawDataForReport(tc);

		// 10:00:00 to 10:00:05 is 5 seconds, 10:00:05 to 10:00:15 is 10, and the last step runs
		// from 10:00:15 to the end at 10:01:00, 45 seconds, for a total of one minute.
		assertEquals(Launcher_2.dicResult.get(tc).get("StepDuration"), "00:00:05");
		assertEquals(Launcher_2.dicResult.get(tc + "_1").get("StepDuration"), "00:00:10");
		assertEquals(Launcher_2.dicResult.get(tc + "_2").get("StepDuration"), "00:00:45");
		assertEquals(Launcher_2.dicResult.get(tc).get("TotalExecutionTime"), "00:01:00");
		assertEquals(Launcher_2.dicResult.get(tc).get("TotalPassStep"), "2");
		assertEquals(Launcher_2.dicResult.get(tc).get("TotalFailStep"), "1");
		assertEquals(Launcher_2.dicResult.get(tc).get("TestCaseStatus"), "Fail");
		assertEquals(Launcher_2.dicResult.get(tc).get("IterationIndex"), "3");
		assertEquals(Launcher_2.dicSummaryReport.get("Login").get("TotalExecutionTime"), "00:01:00");
	}

	@Test
	public void passesAndFilesEachTestOfASheetUnderItsOwnSummaryKey() {
		for (String iteration : new String[] { "9", "12" }) {
			String tc = TEST + "_" + iteration + "_chrome";
			step(tc, "12/15/2026 10:00:00", "Pass");
			Launcher_2.dicResult.get(tc).put("TestCaseEndTime", "12/15/2026 10:00:02");
			new GenericFunction().getRawDataForReport(tc);
			assertEquals(Launcher_2.dicResult.get(tc).get("TestCaseStatus"), "Pass");
		}
		// The second test of sheet Login does not overwrite the first; it is filed under Login_1.
		assertEquals(Launcher_2.dicSummaryReport.get("Login").get("TestCaseName"), TEST + "_9_chrome");
		assertEquals(Launcher_2.dicSummaryReport.get("Login_1").get("TestCaseName"), TEST + "_12_chrome");
		assertEquals(Launcher_2.dicResult.get(TEST + "_12_chrome").get("IterationIndex"), "4");
	}

	@Test
	public void olderInternetExplorerGivesItsMsieVersion() {
		// The proxy answers every call, the script included, with an IE 10 user agent, from which
		// getVersion takes "10.0" after "MSIE".
		WebDriver ie = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebDriver.class, JavascriptExecutor.class },
				(proxy, method, args) -> "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; Trident/6.0)");
		assertEquals(new GenericFunction().getVersion(ie, false), "10.0");
	}
}
