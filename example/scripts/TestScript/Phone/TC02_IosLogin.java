/*
 * Types the row's password on the iOS login screen and reads it back, launches the app with bundle
 * id com.apple.Preferences, and logs the device time.
 */
package TestScript.Phone;

import ZalteTia.MobileActions;

import org.testng.annotations.Test;

/**
 * iOS app on the stand-in Appium server: typed value read back, Settings app launched by bundle id.
 */
public class TC02_IosLogin extends MobileActions {

	@Test
	public void iosLogin() {
		// The result of type is not checked; only the read-back comparison decides the row.
		page("LoginScreen").element("Password").type(dicTestData.get("Password"));
		String password = page("LoginScreen").element("Password").getText();
		reporter.log("Type password", dicTestData.get("Password"), password, dicTestData.get("Password").equals(password) ? "Pass" : "Fail");
		boolean opened = openIosApplication("com.apple.Preferences");
		reporter.log("Open Settings", "Settings app launched", "", opened ? "Pass" : "Fail");
		// getDeviceTime is called twice, once for the value logged and once for the empty check.
		reporter.log("Device time", "Time read", getDeviceTime(), getDeviceTime().isEmpty() ? "Fail" : "Pass", true);
	}
}
