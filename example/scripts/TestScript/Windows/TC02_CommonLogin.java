/*
 * Types the password and reads it back, then toggles Remember twice. clickCheckBox must leave the
 * box selected and actionClick must clear it again.
 */
package TestScript.Windows;

import ZalteTia.CommonClass;

import org.testng.annotations.Test;

/**
 * CommonClass on the desktop branch (WinAppDriver, stand-in on port 4723): typed value read back,
 * check box clicked, then clicked through Actions.
 */
public class TC02_CommonLogin extends CommonClass {

	@Test
	public void commonLogin() {
		boolean typed = page("LoginScreen").element("Password").type(dicTestData.get("Password"));
		String password = page("LoginScreen").element("Password").getText();
		reporter.log("Type password", dicTestData.get("Password"), password, typed && dicTestData.get("Password").equals(password) ? "Pass" : "Fail");
		boolean clicked = page("LoginScreen").element("Remember").clickCheckBox();
		reporter.log("Check Remember me", "Checked", "", clicked && page("LoginScreen").element("Remember").isSelected() ? "Pass" : "Fail");
		// Expects the box cleared, so it also fails if the first click had not left the box
		// selected.
		boolean actionClicked = page("LoginScreen").element("Remember").actionClick();
		reporter.log("Action click Remember me", "Unchecked", "", actionClicked && !page("LoginScreen").element("Remember").isSelected() ? "Pass" : "Fail", true);
	}
}
