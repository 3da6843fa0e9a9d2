/*
 * Runs the framework against a local test management server that keeps the runs, results and
 * attachments it receives in maps, which every assertion reads back. A new server starts before
 * each test from a JSON data file and is stopped afterwards. The end-to-end tests run a copy of
 * the example project set to Azure DevOps and check what reached the server. The other tests call
 * TFS_2 directly, with LauncherBase.dicTFS filled by hand.
 */
package TFS;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.json.simple.JSONObject;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import Launcher.ExampleProject;
import Launcher.LauncherBase;
import Utils.ReadProperty;
import testmanagement.TestManagementServer;

/**
 * Azure DevOps / TFS: a run of the plan's suite is created, its tests run, screenshots attached
 * and results and run updated.
 */
public class TfsTest {

	/**
	 * Tests that need other data stop this server and replace it, and stopServer then stops
	 * whichever instance is current.
	 */
	TestManagementServer server;

	@BeforeMethod
	public void startServer() throws Exception {
		// This binds a fixed port, so a test that needs a server with its own data file must stop
		// this one first.
		server = new TestManagementServer("example/app/testmanagement.json", TestManagementServer.PORT);
	}

	@AfterMethod(alwaysRun = true)
	public void stopServer() throws Exception {
		// alwaysRun frees the port after a failed test too, so the next test's server can bind it.
		server.stop();
	}

	@Test
	public void runOfSuiteIsCreatedAttachedAndUpdated() throws Exception {
		ExampleProject project = new ExampleProject("tfs");
		// With the tool set to Azure Devops and the Managed suite file chosen, the run goes
		// through TFS.
		project.setValue("Config/Config.xlsx", "Config", "Test Management Tool", "Azure Devops");
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "Managed");
		project.run();

		TreeSet<String> picked = new TreeSet<String>();
		// Suite keys end in _<TCID>, so "...AdminLogin_TC201" gives "TC201"; the TreeSet sorts the
		// IDs, which makes the check independent of map order.
		for (String key : LauncherBase.dicTestSuite.keySet())
			picked.add(key.substring(key.lastIndexOf("_") + 1));
		assertEquals(picked.toString(), "[TC201, TC202]");

		// The whole suite is one run, holding one point per test case of the example's data file.
		assertEquals(server.runs.size(), 1);
		JSONObject run = server.runs.values().iterator().next();
		assertEquals(run.get("pointIds").toString(), "[11,12]");
		assertEquals(run.get("state"), "Completed");
		TreeSet<String> outcomes = new TreeSet<String>();
		for (JSONObject result : server.results.values())
			outcomes.add(((JSONObject) result.get("testCase")).get("id") + "=" + result.get("outcome") + "," + result.get("state"));
		assertEquals(outcomes.toString(), "[TC201=Passed,Completed, TC202=Failed,Completed]");
		TreeSet<String> attachedTo = new TreeSet<String>();
		for (JSONObject attachment : server.attachments) {
			// Each attachment must be a .png whose stream has more than 100 characters, so an
			// empty upload fails the check.
			assertTrue(attachment.get("fileName").toString().endsWith(".png") && attachment.get("stream").toString().length() > 100);
			// An attachment's resultId leads back to its result and that result's test case, which
			// proves each shot went to its own test's result.
			attachedTo.add(((JSONObject) server.results.get(attachment.get("resultId")).get("testCase")).get("id").toString());
		}
		assertEquals(attachedTo.toString(), "[TC201, TC202]");
	}

	@Test
	public void runFollowsTheProjectPlanSuitePointsAndLoginOfItsDataFile() throws Exception {
		ExampleProject project = new ExampleProject("tfs-nightly");
		String data = project.dir + "app/testmanagement.json";
		// The single quotes are turned into double quotes to make valid JSON; only TC201 has a
		// point in this plan.
		Files.write(Paths.get(data), ("{'tfs': {'user': 'ci', 'password': 'token', 'project': 'Nightly', 'projectId': 'p-1',"
				+ " 'plan': {'id': 21, 'name': 'Nightly Plan'}, 'suite': {'id': 22, 'name': 'Logins'},"
				+ " 'points': [{'id': 31, 'testCase': 'TC201'}]}}").replace('\'', '"').getBytes("UTF-8"));
		// The new server binds the same port, so the default one must be stopped first.
		server.stop();
		server = new TestManagementServer(data, TestManagementServer.PORT);
		project.setValue("Config/Config.xlsx", "Config", "Test Management Tool", "Azure Devops");
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "Managed");
		// The TFS sheet's login, project, plan and suite must match the data file for the server
		// to find the run's plan and suite.
		for (String[] row : new String[][] { { "User Name", "ci" }, { "Password", "token" }, { "Project", "Nightly" },
				{ "Plan Name", "Nightly Plan" }, { "Suite Name", "Logins" } })
			project.setValue("Config/Config.xlsx", "TFS", row[0], row[1]);
		project.run();

		JSONObject run = server.runs.values().iterator().next();
		assertEquals(run.get("pointIds").toString(), "[31]");
		assertEquals(run.get("state"), "Completed");
		JSONObject result = server.results.values().iterator().next();
		assertEquals(((JSONObject) result.get("testCase")).get("id") + "=" + result.get("outcome"), "TC201=Passed");
		// TC202 has no point in the plan, so its row keeps NotRun in column 5.
		assertEquals(project.row("TestSuite/Managed.xlsx", "Access", "TC202").get(5), "NotRun");
	}

	@Test
	public void pointsAreReadAsTestCaseDetailsAndFailedUpdatesReported() {
		// readJson flattens the value array into entries keyed point<index>, and names the nested
		// test case ID "testCase-id".
		HashMap<String, String> data = new TFS_2().readJson(
				"{\"count\":2,\"value\":[{\"id\":11,\"testCase\":{\"id\":\"TC201\"}},{\"id\":12,\"testCase\":{\"id\":\"TC202\"}}]}",
				"point", "testCase", "id");
		assertEquals(data.get("point0"), "point0=11,testCase-id=TC201;");
		assertEquals(data.get("point1"), "point1=12,testCase-id=TC202;");

		ReadProperty.dictProjectVar.put("templatedir", "src/main/resources/templates/");
		LauncherBase.dicConfig = new HashMap<String, String>();
		LauncherBase.dicConfig.put("Framework Type", "Keyword");
		LauncherBase.dicTFS = new HashMap<String, String>();
		// The URL reaches the local server, which has no run 999.
		LauncherBase.dicTFS.put("URL", "http://127.0.0.1:" + TestManagementServer.PORT + "/tfs/DefaultCollection");
		LauncherBase.dicTFS.put("ProjectName", "Example");
		LauncherBase.dicTFS.put("User Name", "automation");
		LauncherBase.dicTFS.put("Password", "secret");
		LauncherBase.dicTFS.put("RunId", "999");
		// TCDetails follows readJson's format, plus the result ID that updateTC needs.
		LauncherBase.dicTFS.put("TCDetails", "point0=11,TestResultID0=100001,testCase-id=TC201;");
		// no run 999 on the server
		assertFalse(new TFS_2().updateTC("x@y#TestScript.Managed.Access.AdminLogin_TC201_1", "Passed", "", ""));
		assertFalse(new TFS_2().updateRun("Completed", "", ""));
		// no run was created
		LauncherBase.dicTFS.remove("TCDetails");
		// Without TCDetails no result can be matched to TC201, so the update and the attachment
		// both return false.
		assertFalse(new TFS_2().updateTC("x@y#TestScript.Managed.Access.AdminLogin_TC201_1", "Passed", "", ""));
		assertFalse(new TFS_2().addAttachment("Screenshots/shot.png", false, "x@y#TestScript.Managed.Access.AdminLogin_TC201_1"));
	}

	@Test
	public void resultsOfTestCasesWhoseIdsArePrefixesOfEachOtherAreUpdatedAndAttached() throws Exception {
		String dir = "target/tfs-prefix/";
		new File(dir + "Features/456/Screenshots").mkdirs();
		// An 8x8 PNG is written where the BDD test's report folder Features/456 expects
		// screenshots.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir + "Features/456/Screenshots/shot.png"));
		// Test case 45 is a prefix of test case 456, so a match by prefix would pick the wrong
		// result.
		Files.write(Paths.get(dir + "testmanagement.json"), ("{'tfs': {'user': 'automation', 'password': 'secret', 'project': 'Example', 'projectId': 'p-1',"
				+ " 'plan': {'id': 7, 'name': 'Example Plan'}, 'suite': {'id': 8, 'name': 'Access'},"
				+ " 'points': [{'id': 11, 'testCase': '45'}, {'id': 12, 'testCase': '456'}]}}").replace('\'', '"').getBytes("UTF-8"));
		server.stop();
		server = new TestManagementServer(dir + "testmanagement.json", TestManagementServer.PORT);
		ReadProperty.dictProjectVar.put("templatedir", "src/main/resources/templates/");
		ReadProperty.dictProjectVar.put("report", dir);
		LauncherBase.dicConfig = new HashMap<String, String>();
		LauncherBase.dicConfig.put("Framework Type", "Keyword");
		LauncherBase.dicTFS = new HashMap<String, String>();
		for (String[] row : new String[][] { { "URL", "http://127.0.0.1:" + TestManagementServer.PORT + "/tfs/DefaultCollection" },
				{ "User Name", "automation" }, { "Password", "secret" }, { "Project", "Example" }, { "Plan Name", "Example Plan" }, { "Suite Name", "Access" } })
			LauncherBase.dicTFS.put(row[0], row[1]);
		TFS_2 tfs = new TFS_2();
		// Creating the run also fills TCDetails from the plan's points, which the later updates
		// need.
		assertTrue(tfs.createRunsInTFS());
		assertTrue(tfs.updateTC("x@y#TestScript.Managed.Access.AdminLogin_45_1", "Passed", "", ""));
		// a BDD test is named <suite key>_<iteration>_<browser>, its report folder <sheet>/<TCID>
		LauncherBase.dicConfig.put("Framework Type", "BDD");
		String bdd = "desktop web@chrome:headless#TestScript.Bdd.Features.ValidLogin_456_1_chrome:headless";
		assertTrue(tfs.updateTC(bdd, "Failed", "", ""));
		// The path is resolved under report/Features/456, where shot.png was written.
		assertTrue(tfs.addAttachment("Screenshots/shot.png", false, bdd));

		TreeSet<String> outcomes = new TreeSet<String>();
		for (JSONObject result : server.results.values())
			outcomes.add(((JSONObject) result.get("testCase")).get("id") + "=" + result.get("outcome"));
		// "456=Failed" sorts before "45=Passed" because '6' comes before '=' in character order.
		assertEquals(outcomes.toString(), "[456=Failed, 45=Passed]");
		assertEquals(server.attachments.size(), 1);
		JSONObject attachment = server.attachments.get(0);
		// The screenshot went to the result of 456 and not to the result of 45.
		assertEquals(((JSONObject) server.results.get(attachment.get("resultId")).get("testCase")).get("id"), "456");
		assertTrue(attachment.get("stream").toString().length() > 10, attachment.toString());
	}
}
