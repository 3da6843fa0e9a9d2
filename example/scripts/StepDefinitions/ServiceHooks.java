/*
 * Cucumber hooks and steps for the user service. startScenario runs first in every scenario, and
 * stopService runs after every scenario, so each scenario that uses the service must start it
 * again in its Given step. A fresh start reseeds admin as user 1. The When step POSTs a user and
 * keeps its id in userId, and the Then step reads that id back through the JSON path.
 */
package StepDefinitions;

import DraviRa.InitializeWebServices;
import DraviRa.WebServiceActions;

import Launcher.Launcher_2;

import Service.ExampleService;

import cucumber.api.Scenario;
import cucumber.api.java.After;
import cucumber.api.java.Before;
import cucumber.api.java.en.Given;
import cucumber.api.java.en.Then;
import cucumber.api.java.en.When;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Runs first for every scenario: creates the scenario's reporter (InitializeWebServices.getReporterInitial())
 * and takes its test data row. Steps on the example's user service, with that row's values.
 */
public class ServiceHooks extends WebServiceActions {

	/**
	 * Set by createUser and read by checkUser, so the Then step needs the When step to have run
	 * earlier in the same scenario.
	 */
	private String userId;

	/**
	 * Order 0 runs before LoginSteps' order-1 hook, which reads the reporter set here.
	 */
	@Before(order = 0)
	public void startScenario(Scenario scenario) {
		invokeWebServiceAgent(scenario);
		reporter = InitializeWebServices.getReporterInitial();
	}

	/**
	 * Runs after every scenario, including login ones; stop does nothing when no server is up.
	 */
	@After
	public void stopService() {
		ExampleService.stop();
	}

	@Given("the user service is running")
	public void startService() throws Exception {
		ExampleService.start(Launcher_2.dicCommValues.get("Service URL"));
		// start is ignored when a server is already running, so this check may hit users left from
		// before.
		int code = webService.doGetRespCode(Launcher_2.dicCommValues.get("Service URL") + "/users");
		reporter.log("GET users", "200", "" + code, code == 200 ? "Pass" : "Fail");
	}

	@When("the test data's user is created")
	public void createUser() throws Exception {
		// Sends the row's UserName with role qa as the JSON body; the service answers 201 with the
		// stored user, including its new id.
		HttpResponse created = HttpClientBuilder.create().build().execute(webService.execRequest(
				Launcher_2.dicCommValues.get("Service URL") + "/users", "{\"name\":\"" + dicTestData.get("UserName") + "\",\"role\":\"qa\"}"));
		int code = webService.getStatusCode(created);
		// The body is parsed whatever the status; a plain-text 400 body would throw here.
		JSONObject user = (JSONObject) new JSONParser().parse(EntityUtils.toString(created.getEntity()));
		// json-simple parses the id as a Long, e.g. 2, and String.valueOf gives "2" for the text
		// comparison in checkUser.
		userId = String.valueOf(user.get("id"));
		reporter.log("POST user " + dicTestData.get("UserName"), "201", code + " " + user, code == 201 ? "Pass" : "Fail");
	}

	@Then("the test data's JSON path of the new user gives its id")
	public void checkUser() {
		// Passes only if the configured path yields exactly the id text, e.g. "2".
		String value = webService.verifyDataRA(Launcher_2.dicCommValues.get("Service URL") + "/users/" + userId);
		reporter.log("JSON path " + dicTestData.get("jsonPath"), userId, value, userId.equals(value) ? "Pass" : "Fail");
	}
}
