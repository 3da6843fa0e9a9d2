package TestScript.Login;

import Launcher.Launcher_2;

import ZalteTia.WebActions;

import java.io.File;

import org.testng.annotations.Test;

/**
 * Logs in with a wrong password while expecting the welcome message: fails on purpose.
 */
public class TC02_InvalidLogin extends WebActions {

	@Test
	public void invalidLogin() {
		String url = new File(Launcher_2.dicCommValues.get("Application URL")).toURI().toString();
		reporter.log("Launch application", "Login page opens", url, browser.launchApplication(url) ? "Pass" : "Fail");
		boolean typed = page("LoginPage").element("UserName").type(dicTestData.get("UserName"))
				&& page("LoginPage").element("Password").type(dicTestData.get("Password"));
		reporter.log("Enter credentials", "User name and password typed", dicTestData.get("UserName"), typed ? "Pass" : "Fail");
		reporter.log("Click Login", "Login clicked", "", page("LoginPage").element("Login").smartClick() ? "Pass" : "Fail");
		String message = page("LoginPage").element("Message").getText();
		reporter.log("Verify message", dicTestData.get("ExpectedMessage"), message,
				dicTestData.get("ExpectedMessage").equals(message) ? "Pass" : "Fail", true);
	}
}
