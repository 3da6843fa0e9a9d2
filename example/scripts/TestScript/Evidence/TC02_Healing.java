/*
 * Logs in through two object-repository pages, typing the user name through HealPage and the
 * password through LoginPage, then compares the shown message with the row's ExpectedMessage. The
 * click's result is not logged, so only the typing and the message decide the outcome.
 */
package TestScript.Evidence;

import Launcher.Launcher_2;

import ZalteTia.CommonClass;

import java.io.File;

import org.testng.annotations.Test;

/**
 * Object repository: HealPage.UserName (DesktopWebOR) has a broken xpath, auto-healing finds it by
 * its other locators; LoginPage comes from the second OR file.
 */
public class TC02_Healing extends CommonClass {

	@Test
	public void healing() {
		String url = new File(Launcher_2.dicCommValues.get("Application URL")).toURI().toString();
		reporter.log("Launch application", "Login page opens", driver.toString(), browser.launchApplication(url) ? "Pass" : "Fail");
		// If typing through HealPage fails, && skips the password and the credentials row fails.
		boolean typed = page("HealPage").element("UserName").type(dicTestData.get("UserName"))
				&& page("LoginPage").element("Password").type(dicTestData.get("Password"));
		reporter.log("Enter credentials", "Typed through the healed locator", dicTestData.get("UserName"), typed ? "Pass" : "Fail");
		page("LoginPage").element("Login").smartClick();
		String message = page("LoginPage").element("Message").getText();
		reporter.log("Verify message", dicTestData.get("ExpectedMessage"), message,
				dicTestData.get("ExpectedMessage").equals(message) ? "Pass" : "Fail");
	}
}
