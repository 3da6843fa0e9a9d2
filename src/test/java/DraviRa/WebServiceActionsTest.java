/*
 * Exercises WebServiceActions in three ways. A full launcher run of the example's Services suite
 * must end with row WS01 as Pass and a report that holds the SOAP and JSON path steps. Direct
 * calls to invokeWebServiceAgent use a Scenario proxy that only answers getName. Calls on an inner
 * WebService go against ExampleService started at URL. The launcher state lives in Launcher_2's
 * static dictionaries, so the second test fills dicTestSuiteTemp itself before calling. The third
 * test stops the service in finally, so it stops even when an assertion fails.
 */
package DraviRa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;

import org.testng.annotations.Test;

import Launcher.ExampleProject;
import Launcher.Launcher_2;
import Service.ExampleService;
import cucumber.api.Scenario;

/**
 * The example's web-service suite run through the launcher, and the rules WebServiceActions rests on.
 */
public class WebServiceActionsTest {

	/**
	 * Base address of ExampleService; the third test starts the service on it and builds every
	 * request path from it.
	 */
	static final String URL = "http://127.0.0.1:8095";

	@Test
	public void runsServiceSuiteThroughLauncher() throws Exception {
		ExampleProject project = new ExampleProject("services");
		project.setValue("Config/Config.xlsx", "Config", "Test Suite File Name", "Services");
		// The SOAP request is a path inside the copied project, so the run reads the request file
		// of its own copy.
		project.setValue("TestData/TestData.xlsx", "Common Values", "SOAP Request", project.dir + "service/GetUserRequest.xml");
		project.run();

		// Column index 5 of a suite row holds the status the run wrote back.
		assertEquals(project.row("TestSuite/Services.xlsx", "Api", "WS01").get(5), "Pass");
		// The NewSummaryReport entry of dicConfig names the summary file this run wrote.
		String summary = project.read(Launcher_2.dicConfig.get("NewSummaryReport"));
		assertTrue(summary.contains("Total: 1, Passed: 1, Failed: 0"), summary);
		// Report paths follow Reports/<sheet>/<id>/<name>_<id>_<iteration>_<browser>.html, with
		// the browser written without its colon.
		String report = project.read(project.dir + "Reports/Api/WS01/UserService_WS01_1_chromeheadless.html");
		assertTrue(report.contains("SOAP GetUser 1") && report.contains("JSON path name"), report);
	}

	@Test
	public void scenarioIdIsTakenFromTheScenarioName() {
		// Only ids present in dicTestSuiteTemp are recorded. BD07 is put in and BD08 is not, so
		// the second call must leave dicResult without a BD08 entry.
		Launcher_2.dicTestSuiteTemp = new HashMap<String, HashMap<String, String>>();
		Launcher_2.dicTestSuiteTemp.put("BD07", new HashMap<String, String>());
		WebServiceActions actions = new WebServiceActions();
		// The id is read from the "(TCID=...)" part of the scenario name, and a web-service
		// scenario records "None" as its browser detail.
		actions.invokeWebServiceAgent(scenario("Valid user logs in (TCID=BD07)"));
		assertEquals(Launcher_2.dicResult.get("BD07").get("BrowserDetail"), "None");
		assertTrue(InitializeWebServices.getReporterInitial() != null);

		actions.invokeWebServiceAgent(scenario("Not in the suite (TCID=BD08)"));
		assertFalse(Launcher_2.dicResult.containsKey("BD08"));
	}

	@Test
	public void jsonPathAndSoapReplyComeFromTheService() throws Exception {
		ExampleService.start(URL);
		try {
			WebServiceActions actions = new WebServiceActions();
			// WebService is an inner class, so it is built on an actions instance and reads that
			// instance's dicTestData.
			WebServiceActions.WebService service = actions.new WebService("rules");
			actions.dicTestData = new HashMap<String, String>();
			actions.dicTestData.put("jsonPath", "name");
			// verifyDataRA returns the response field named by the jsonPath entry of dicTestData,
			// so changing that entry changes which field comes back.
			assertEquals(service.verifyDataRA(URL + "/users/1"), "admin");
			// The PUT changes the role, and the next read must show "lead", so these calls have to
			// run in this order.
			assertEquals(service.getStatusCode(service.doPut(URL + "/users/1?role=lead")), 200);
			actions.dicTestData.put("jsonPath", "role");
			assertEquals(service.verifyDataRA(URL + "/users/1"), "lead");
			actions.dicTestData.put("jsonPath", "id");
			// A numeric id comes back as its text, "1".
			assertEquals(service.verifyDataRA(URL + "/users/1"), "1");
			// An unknown user gives its status code as the return value.
			assertEquals(service.doGetRespCode(URL + "/users/9"), 404);

			// SOAPCall writes its reply to SoapMessage.xml in the working directory; deleting it
			// first keeps a file from an earlier run from passing the check.
			File reply = new File("SoapMessage.xml");
			reply.delete();
			service.SOAPCall(URL + "/soap", "GetUser", "u", "http://example.com/users", "example/service/GetUserRequest.xml");
			String xml = new String(Files.readAllBytes(reply.toPath()), "UTF-8");
			reply.delete();
			// The reply carries the role set by the PUT above.
			assertTrue(xml.contains("<u:name>admin</u:name><u:role>lead</u:role>"), xml);
		} finally {
			ExampleService.stop();
		}
	}

	/**
	 * Dynamic proxy for Scenario: getName returns the given name and every other method returns
	 * null, so it only serves code that calls getName alone.
	 */
	private static Scenario scenario(String name) {
		return (Scenario) Proxy.newProxyInstance(Scenario.class.getClassLoader(), new Class<?>[] { Scenario.class },
				(proxy, method, args) -> method.getName().equals("getName") ? name : null);
	}
}
