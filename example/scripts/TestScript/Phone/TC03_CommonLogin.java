/*
 * Uses CommonClass instead of MobileActions on the same screen: it types UserName and reads it
 * back, then clicks Remember and expects it to be selected.
 */
package TestScript.Phone;

import ZalteTia.CommonClass;

import org.testng.annotations.Test;

/**
 * CommonClass on the Android branch: typed value read back, click flips the check box.
 */
public class TC03_CommonLogin extends CommonClass {

	@Test
	public void commonLogin() {
		boolean typed = page("LoginScreen").element("UserName").type(dicTestData.get("UserName"));
		String user = page("LoginScreen").element("UserName").getText();
		reporter.log("Type user name", dicTestData.get("UserName"), user, typed && dicTestData.get("UserName").equals(user) ? "Pass" : "Fail");
		// Passes only if clickCheckBox succeeds and the box is selected afterwards.
		boolean clicked = page("LoginScreen").element("Remember").clickCheckBox();
		reporter.log("Check Remember me", "Checked", "", clicked && page("LoginScreen").element("Remember").isSelected() ? "Pass" : "Fail", true);
	}
}
