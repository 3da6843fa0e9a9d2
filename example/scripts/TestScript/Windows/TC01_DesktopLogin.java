/*
 * Reaches the desktop screen through window() instead of page(). It waits for UserName, types the
 * value and reads it back, then clicks Remember and expects it to be selected.
 */
package TestScript.Windows;

import ZalteTia.DesktopActions;

import org.testng.annotations.Test;

/**
 * Windows application through Winium (stand-in on port 9999): field waited for, typed value read
 * back, check box clicked.
 */
public class TC01_DesktopLogin extends DesktopActions {

	@Test
	public void desktopLogin() {
		// The wait is only logged; the later steps run even if it fails.
		reporter.log("Wait for user name", "Field shown", "", window("LoginScreen").element("UserName").waitForElement() ? "Pass" : "Fail");
		boolean typed = window("LoginScreen").element("UserName").type(dicTestData.get("UserName"));
		String user = window("LoginScreen").element("UserName").getText();
		reporter.log("Type user name", dicTestData.get("UserName"), user, typed && dicTestData.get("UserName").equals(user) ? "Pass" : "Fail");
		boolean clicked = window("LoginScreen").element("Remember").clickCheckBox();
		reporter.log("Check Remember me", "Checked", "", clicked && window("LoginScreen").element("Remember").isSelected() ? "Pass" : "Fail", true);
	}
}
