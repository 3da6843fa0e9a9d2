/*
 * Runs copies of the example project with a dashboard property switched on, then checks the rows
 * in MariaDB or the documents in MongoDB written for that run. Each check narrows the data to this
 * run by the ID that follows "Report_" in LauncherBase.summaryReportQTPStyleName. MongoDB runs
 * in-process on its default port. The MariaDB database must already be loaded.
 */
package Utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.testng.annotations.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import Launcher.ExampleProject;
import Launcher.LauncherBase;
import MongoDB.MongoServerStandIn;
import de.bwaldvogel.mongo.MongoServer;

/**
 * Dashboards and database test data on the example project. The MariaDB tests need the server
 * with src/main/resources/sql/dashboard.sql and example/Config/LoginData.sql loaded (README).
 */
public class DashBoardTest {

	/**
	 * The database runs locally on the default MySQL port, and the tests log in as
	 * automation/automation.
	 */
	private static final String URL = "jdbc:mysql://127.0.0.1:3306/automation_dashboard";

	@Test
	public void runWritesSuiteCaseAndStepRowsToMySql() throws Exception {
		ExampleProject project = project("dashboard-mysql", "enableDashBoard");
		project.run();

		// For a report name ending in "Report_<id>", this gives the part after the first
		// "Report_".
		String runId = LauncherBase.summaryReportQTPStyleName.split("Report_")[1];
		// One of three tests failed, so the suite is Fail, with 2 passed, 1 failed and none left
		// unrun.
		assertEquals(rows("SELECT status, pass, fail, noRun, testSuiteName FROM test_suite WHERE testSuiteID = ?", runId),
				List.of("Fail|2|1|0|AutomationRegression_" + runId));
		// TC01 appears twice, once per iteration. Sorting on both columns keeps the rows in a
		// fixed order.
		assertEquals(rows("SELECT testCaseID, testCaseName, testCaseStatus, testStepPass, testStepFail, browser_platform FROM test_case"
				+ " WHERE testSuiteID = ? ORDER BY testCaseID, testCaseStatus", runId),
				List.of("TC01|ValidLogin|Pass|4|0|chrome:headless", "TC01|ValidLogin|Pass|4|0|chrome:headless",
						"TC02|InvalidLogin|Fail|3|1|chrome:headless"));
		// subList(2, 4) keeps TC02's third and fourth steps; rows turns the NULL actual result of
		// the click into an empty cell.
		assertEquals(rows("SELECT TestStepID, stepDescription, stepActualResult, stepStatus FROM test_execution_steps"
				+ " WHERE executionID = ? AND testCaseID = 'TC02' ORDER BY TestStepID", runId).subList(2, 4),
				List.of("3|Click Login||Pass", "4|Verify message|Invalid credentials|Fail"));
		// 12 steps in all: 4 for each of the two TC01 iterations and 4 for TC02, of which 3 passed
		// and 1 failed.
		assertEquals(rows("SELECT count(*) FROM test_execution_steps WHERE executionID = ?", runId), List.of("12"));
	}

	@Test
	public void runAddsDocumentPerCaseToMongo() throws Exception {
		// The server must be up before the run so the framework can connect. The finally block
		// shuts it down even when an assertion fails.
		MongoServer server = MongoServerStandIn.start(27017);
		try (MongoClient client = new MongoClient("127.0.0.1", 27017)) {
			ExampleProject project = project("dashboard-mongo", "enableMongoDashBoard");
			project.run();

			String runId = LauncherBase.summaryReportQTPStyleName.split("Report_")[1];
			List<String> documents = new ArrayList<String>();
			// The report database's details collection holds this run's documents, sorted by
			// testName.
			for (DBObject document : client.getDB("report").getCollection("details").find(new BasicDBObject("ID", runId))
					.sort(new BasicDBObject("testName", 1)))
				documents.add(document.get("testName") + "|" + document.get("status") + "|" + document.get("module") + "|"
						+ document.get("TestSuiteName"));
			String suite = "|Login|AutomationRegression_" + runId;
			// InvalidLogin_TC02 comes first because 'I' sorts before 'V'.
			assertEquals(documents, List.of("InvalidLogin_TC02|fail" + suite, "ValidLogin_TC01|pass" + suite, "ValidLogin_TC01|pass" + suite));
		} finally {
			server.shutdownNow();
		}
	}

	@Test
	public void iterationsReadTheirRowOfTheDatabaseQuery() throws Exception {
		ExampleProject project = new ExampleProject("dashboard-data");
		// With the data source set to MySQL, each iteration reads its own row of the query.
		project.setValue("Config/Config.xlsx", "Config", "Data Source", "MySQL");
		project.run();

		// login_data: TC01 rows tester then admin; TC02 a wrong password expecting "Invalid credentials"
		String suite = "TestSuite/Regression.xlsx";
		assertEquals(project.row(suite, "Login", "TC01").get(5), "Pass");
		assertEquals(project.row(suite, "Login", "TC02").get(5), "Pass");
		// The report name drops the colon from chrome:headless.
		String first = project.read(project.dir + "Reports/Login/TC01/ValidLogin_TC01_1_chromeheadless.html");
		String second = project.read(project.dir + "Reports/Login/TC01/ValidLogin_TC01_2_chromeheadless.html");
		assertTrue(first.contains("<td>Welcome tester</td>"), first);
		assertTrue(second.contains("<td>Welcome admin</td>"), second);
	}

	/**
	 * Copy of the example with one dashboard property switched on.
	 */
	private ExampleProject project(String name, String property) throws Exception {
		ExampleProject project = new ExampleProject(name);
		// The properties file is read, changed and written back before returning, because the run
		// reads it from disk.
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(project.properties)) {
			props.load(in);
		}
		props.setProperty(property, "yes");
		try (FileOutputStream out = new FileOutputStream(project.properties)) {
			props.store(out, null);
		}
		return project;
	}

	/**
	 * The query must have exactly one parameter, the run ID. Each row becomes its cells joined by
	 * "|", with NULL as an empty cell.
	 */
	private List<String> rows(String query, String runId) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection con = DriverManager.getConnection(URL, "automation", "automation");
				PreparedStatement statement = con.prepareStatement(query)) {
			statement.setString(1, runId);
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				List<String> cells = new ArrayList<String>();
				// JDBC columns are numbered from 1.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					cells.add(rs.getString(i) == null ? "" : rs.getString(i));
				rows.add(String.join("|", cells));
			}
		}
		return rows;
	}
}
