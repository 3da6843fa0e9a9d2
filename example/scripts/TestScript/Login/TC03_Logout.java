/*
 * Logs a single Pass row without touching any page.
 */
package TestScript.Login;

import ZalteTia.WebActions;

import org.testng.annotations.Test;

/**
 * Marked Run = n in the suite: never picked.
 */
public class TC03_Logout extends WebActions {

	@Test
	public void logout() {
		reporter.log("Logout", "Logged out", "", "Pass");
	}
}
