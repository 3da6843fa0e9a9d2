/*
 * Drives the Android login screen, and each log row checks the result of the calls just before it.
 * It types the user name and reads it back, taps Remember me, switches contexts and locks and
 * unlocks the device. Every step runs even if an earlier one failed.
 */
package TestScript.Phone;

import ZalteTia.MobileActions;

import org.testng.annotations.Test;

/**
 * Android app on the stand-in Appium server: typed values read back, a tap flips the check box,
 * context switch to the web view and back, device lock and unlock.
 */
public class TC01_AndroidLogin extends MobileActions {

	@Test
	public void androidLogin() {
		boolean typed = page("LoginScreen").element("UserName").type(dicTestData.get("UserName"));
		// Passes only if type returned true and left ErrDescription empty.
		reporter.log("Type user name", "User name typed", ErrDescription, typed && ErrDescription.isEmpty() ? "Pass" : "Fail");
		String user = page("LoginScreen").element("UserName").getText();
		reporter.log("Read user name", dicTestData.get("UserName"), user, dicTestData.get("UserName").equals(user) ? "Pass" : "Fail");
		boolean tapped = page("LoginScreen").element("Remember").tapElement();
		reporter.log("Tap Remember me", "Checked", "", tapped && page("LoginScreen").element("Remember").isSelected() ? "Pass" : "Fail");
		// startsWith accepts any context name beginning with WEBVIEW, while the native context
		// must be exactly NATIVE_APP; && skips the name check when setContext fails.
		boolean web = mbrowser.setContext("webview") && mbrowser.getContext().startsWith("WEBVIEW");
		boolean nativeApp = mbrowser.setContext("native") && mbrowser.getContext().equals("NATIVE_APP");
		reporter.log("Switch context", "Web view, then native app", mbrowser.getContextHandles().toString(), web && nativeApp ? "Pass" : "Fail");
		// isdevicelocked must be true after lockdevice and false after unlockdevice.
		boolean locked = mobileDeviceOperations("lockdevice") && mobileDeviceOperations("isdevicelocked");
		boolean unlocked = mobileDeviceOperations("unlockdevice") && !mobileDeviceOperations("isdevicelocked");
		reporter.log("Lock and unlock", "Locked, then unlocked", "", locked && unlocked ? "Pass" : "Fail", true);
	}
}
