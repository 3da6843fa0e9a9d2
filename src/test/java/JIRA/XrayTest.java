/*
 * Runs the example project with JIRA Xray as the test management tool against a
 * TestManagementServer. The @BeforeMethod starts that server from the example's JSON, and the
 * @AfterMethod always stops it, even after a failure. After the run, the picked ids are read from
 * the suite keys. The single import the server received is then fetched and checked: its plan key,
 * its two tests, their statuses and a PNG evidence per test.
 */
package JIRA;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.net.URL;
import java.util.TreeSet;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import Launcher.ExampleProject;
import Launcher.LauncherBase;
import testmanagement.TestManagementServer;

/**
 * Jira Xray: the tests of the TestPlan sheet, blocked ones left out, run and imported with their
 * screenshots.
 */
public class XrayTest {

	/**
	 * A new server per test method, so each test sees only the imports of its own run.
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
	public void runPicksTestPlanTestsAndImportsResults() throws Exception {
		ExampleProject project = new ExampleProject("xray");
		project.setValue("Config/Config.xlsx", "Config", "Test Management Tool", "JIRA Xray");
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "Managed");
		project.run();

		TreeSet<String> picked = new TreeSet<String>();
		for (String key : LauncherBase.dicTestSuite.keySet())
			picked.add(key.substring(key.lastIndexOf("_") + 1));
		assertEquals(picked.toString(), "[EX11, EX12]");

		// read back as a run's import is read: GET on the import path
		JSONArray imports = (JSONArray) JSONValue.parse(IOUtils.toString(new URL("http://127.0.0.1:" + TestManagementServer.PORT
				+ "/api/v2/import/execution"), "UTF-8"));
		// One run gives exactly one import.
		assertEquals(imports.size(), 1);
		JSONObject execution = (JSONObject) imports.get(0);
		assertEquals(((JSONObject) execution.get("info")).get("testPlanKey"), "EX-10");
		JSONArray tests = (JSONArray) execution.get("tests");
		assertEquals(tests.size(), 2);
		for (Object item : tests) {
			JSONObject test = (JSONObject) item;
			// EX-11 is expected to pass and the other planned test to fail.
			assertEquals(test.get("status"), test.get("testKey").equals("EX-11") ? "PASSED" : "FAILED");
			JSONObject evidence = (JSONObject) ((JSONArray) test.get("evidence")).get(0);
			// A data text longer than 100 characters shows that a screenshot's content was
			// attached, not an empty field.
			assertTrue(evidence.get("filename").toString().endsWith(".png") && evidence.get("data").toString().length() > 100);
		}
	}
}
