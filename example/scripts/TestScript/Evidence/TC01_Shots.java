/*
 * Opens the login page, logging driver.toString() as the actual value with a trailing true flag.
 * It then captures the Login button with takeScreenShot and logs that step as Pass without
 * checking a result.
 */
package TestScript.Evidence;

import Launcher.Launcher_2;

import ZalteTia.WebActions;

import java.io.File;

import org.testng.annotations.Test;

/**
 * Evidence: a page screenshot on a step and an element screenshot; the first step shows the driver.
 */
public class TC01_Shots extends WebActions {

	@Test
	public void shots() {
		String url = new File(Launcher_2.dicCommValues.get("Application URL")).toURI().toString();
		reporter.log("Launch application", "Login page opens", driver.toString(), browser.launchApplication(url) ? "Pass" : "Fail", true);
		page("LoginPage").element("Login").takeScreenShot();
		reporter.log("Element screenshot", "Login button captured", "", "Pass");
	}
}
