/*
 * Checks Zephyr in three ways against a TestManagementServer: a full run that picks the configured
 * cycle's tests and updates their executions, a run with a wrong password, and a direct cycle
 * query through Excel.readJiraCycle and Zephyr. Execution states are read straight from
 * server.executions, keyed by execution id. Each test gets a new server in @BeforeMethod, so
 * status changes from one test don't carry into the next. The tool name is written "JIRA Zypher"
 * in config, and the sheet "Jira Zypher", exactly as the code expects.
 */
package JIRA;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import Launcher.ExampleProject;
import Launcher.LauncherBase;
import QuaneRia.Excel;
import Utils.ReadProperty;
import testmanagement.TestManagementServer;

/**
 * Jira Zephyr: the tests of the configured cycle are run and their executions updated.
 */
public class ZephyrTest {

	/**
	 * Started fresh before each test and stopped after it, even after a failure.
	 */
	TestManagementServer server;

	@BeforeMethod
	public void startServer() throws Exception {
		server = new TestManagementServer("example/app/testmanagement.json", TestManagementServer.PORT);
	}

	@AfterMethod(alwaysRun = true)
	public void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void runPicksCycleTestsAndUpdatesTheirExecutions() throws Exception {
		ExampleProject project = new ExampleProject("zephyr");
		project.setValue("Config/Config.xlsx", "Config", "Test Management Tool", "JIRA Zypher");
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "Managed");
		project.run();

		TreeSet<String> picked = new TreeSet<String>();
		for (String key : LauncherBase.dicTestSuite.keySet())
			picked.add(key.substring(key.lastIndexOf("_") + 1));
		assertEquals(picked.toString(), "[EX11, EX12]");
		// EX-11 passes, EX-12 fails on purpose, EX-14 (cycle Sprint 2) is left alone
		assertEquals(server.executions.get("1").get("executionStatus"), "1");
		assertEquals(server.executions.get("2").get("executionStatus"), "2");
		assertEquals(server.executions.get("3").get("executionStatus"), "-1");
		// row() matches column A text as written, so EX-12 is found with its dash.
		assertEquals(project.row("TestSuite/Managed.xlsx", "Access", "EX-12").get(5), "Fail");
		// TC201 is not in the cycle, so it is written back as NotRun.
		assertEquals(project.row("TestSuite/Managed.xlsx", "Access", "TC201").get(5), "NotRun");
	}

	@Test
	public void runWithWrongPasswordIsRefusedAndLeavesExecutions() throws Exception {
		StringWriter log = new StringWriter();
		// Captures root-logger output in memory so the error text can be checked; the appender is
		// removed in finally so later tests don't keep writing to it.
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getRootLogger().addAppender(appender);
		ExampleProject project = new ExampleProject("zephyr-refused");
		project.setValue("Config/Config.xlsx", "Config", "Test Management Tool", "JIRA Zypher");
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "Managed");
		// Only the password in the Jira Zypher sheet differs from the first test.
		project.setValue("Config/Config.xlsx", "Jira Zypher", "Password", "wrong");
		try {
			project.run();
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}

		// A refused search picks no tests at all.
		assertTrue(LauncherBase.dicTestSuite.isEmpty());
		assertTrue(log.toString().contains("Error while searching Zephyr executions") && log.toString().contains("401"));
		// Executions 1 and 2 keep their starting states, "2" and "1", which differ from what the
		// passing run writes, so any update would show here.
		assertEquals(server.executions.get("1").get("executionStatus"), "2");
		assertEquals(server.executions.get("2").get("executionStatus"), "1");
		// A test that was not picked is written back as NotRun.
		assertEquals(project.row("TestSuite/Managed.xlsx", "Access", "EX-11").get(5), "NotRun");
	}

	@Test
	public void cycleQueryOfNonPassedTestsResetsThemAndMapsExecutions() throws Exception {
		ExampleProject project = new ExampleProject("zql");
		// Run Tests = Failed restricts the query to tests whose last result was not a pass.
		project.setValue("Config/Config.xlsx", "Jira Zypher", "Run Tests", "Failed");
		// a release name with a space
		project.setValue("Config/Config.xlsx", "Jira Zypher", "Release", "Release 1.0");
		// Every server execution gets the same release name, so the release filter must match a
		// name that contains a space.
		server.executions.values().forEach(execution -> execution.put("versionName", "Release 1.0"));
		// readJiraCycle runs without a launcher run, so the config folder and an empty dicConfig
		// are set by hand first.
		ReadProperty.dictProjectVar.put("config", project.dir + "Config/");
		LauncherBase.dicConfig = new HashMap<String, String>();
		new Excel().readJiraCycle();

		// only EX-11 (last result FAIL) of cycle "Sprint 1"; EX-12 passed before
		List<String> ids = Zephyr.getTestId();
		assertEquals(ids, List.of("EX-11"));
		// Execution map keys are "<cycle>~<id without dash>", mapped to the execution id: Sprint 1
		// and EX-11 give "Sprint 1~EX11" → 1.
		assertEquals(Zephyr.getExecutionMap().toString(), "{Sprint 1~EX11=1}");
		// The picked execution is reset to "-1", while execution 2, already passed, is left as it
		// was.
		assertEquals(server.executions.get("1").get("executionStatus"), "-1");
		assertEquals(server.executions.get("2").get("executionStatus"), "1");
		// A null test key gives false.
		assertFalse(Zephyr.updateTestExecution(null, "PASS", ""));
	}
}
