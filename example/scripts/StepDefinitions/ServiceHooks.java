package StepDefinitions;

import DraviRa.WebServiceActions;

import cucumber.api.Scenario;
import cucumber.api.java.Before;

/**
 * Runs first for every scenario: creates the scenario's reporter (InitializeWebServices.getReporterInitial()).
 */
public class ServiceHooks extends WebServiceActions {

	@Before(order = 0)
	public void startScenario(Scenario scenario) {
		invokeWebServiceAgent(scenario);
	}
}
