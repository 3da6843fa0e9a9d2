/*
 * Cucumber steps on the login page. For each scenario, attachDriver binds the browser started for
 * that scenario, found by its name, and takes the reporter created by ServiceHooks. The Given,
 * When and Then steps then each log a Pass or Fail row from the boolean or text the page actions
 * return.
 */
package StepDefinitions;

import Launcher.Launcher_2;

import DraviRa.InitializeWebServices;

import ZalteTia.WebActions;

import cucumber.api.Scenario;
import cucumber.api.java.Before;
import cucumber.api.java.en.Given;
import cucumber.api.java.en.Then;
import cucumber.api.java.en.When;

import java.io.File;
import java.util.HashMap;

/**
 * Steps on the login page, in the browser the launcher started for the scenario.
 */
public class LoginSteps extends WebActions {

	/**
	 * Order 1 makes this hook run after ServiceHooks.startScenario (order 0), which creates the
	 * reporter read here.
	 */
	@Before(order = 1)
	public void attachDriver(Scenario scenario) {
		setDriverForCucumber(scenario.getName());
		reporter = InitializeWebServices.getReporterInitial();
		// element() files each locator here
		dicTestData = new HashMap<String, String>();
	}

	@Given("the login page is open")
	public void openLoginPage() {
		// The setting is a file path; it is turned into a file: URI before it is opened.
		String url = new File(Launcher_2.dicCommValues.get("Application URL")).toURI().toString();
		reporter.log("Launch application", "Login page opens", url, browser.launchApplication(url) ? "Pass" : "Fail");
	}

	@When("the user {string} logs in with the password {string}")
	public void logIn(String userName, String password) {
		// && short-circuits: if the user name cannot be typed, the password is not tried and the
		// row fails.
		boolean typed = page("LoginPage").element("UserName").type(userName) && page("LoginPage").element("Password").type(password);
		reporter.log("Enter credentials", "User name and password typed", userName, typed ? "Pass" : "Fail");
		reporter.log("Click Login", "Login clicked", "", page("LoginPage").element("Login").smartClick() ? "Pass" : "Fail");
	}

	@Then("the message {string} is shown")
	public void checkMessage(String expected) {
		String message = page("LoginPage").element("Message").getText();
		// Exact, case-sensitive comparison; a null text from the page gives Fail.
		reporter.log("Verify message", expected, message, expected.equals(message) ? "Pass" : "Fail");
	}
}
