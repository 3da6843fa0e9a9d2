package CucumberTestRunner;

import cucumber.api.CucumberOptions;
import cucumber.api.testng.AbstractTestNGCucumberTests;

/**
 * Runs the scenario of suite row BD02 (its name ends with "(TCID=BD02)").
 */
@CucumberOptions(features = "classpath:Features/Users.feature", glue = "StepDefinitions", name = "TCID=BD02")
public class BD02_NewUser extends AbstractTestNGCucumberTests {
}
