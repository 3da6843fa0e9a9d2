package CucumberTestRunner;

import cucumber.api.CucumberOptions;
import cucumber.api.testng.AbstractTestNGCucumberTests;

/**
 * Runs the scenario of suite row BD01 (its name ends with "(TCID=BD01)").
 */
@CucumberOptions(features = "classpath:Features/Login.feature", glue = "StepDefinitions", name = "TCID=BD01")
public class BD01_ValidLogin extends AbstractTestNGCucumberTests {
}
