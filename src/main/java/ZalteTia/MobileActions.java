package ZalteTia;

import Launcher.Launcher_2;

import Reporter.Report;

import Utils.CaptureScreenShots;
import Utils.GenericFunction;
import Utils.IBrowser;
import Utils.ReadProperty;
import Utils.ReadXML;

import com.google.common.base.Function;

import io.appium.java_client.MobileElement;
import io.appium.java_client.MultiTouchAction;
import io.appium.java_client.TouchAction;
import io.appium.java_client.android.Activity;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.nativekey.AndroidKey;
import io.appium.java_client.android.nativekey.KeyEvent;
import io.appium.java_client.appmanagement.ApplicationState;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.PointOption;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.Point;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.interactions.touch.TouchActions;
import org.openqa.selenium.remote.RemoteWebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.ITestContext;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Optional;
import org.testng.annotations.Parameters;

/**
 * Appium action layer for Android and iOS sessions. Nearly every method picks the android or ios
 * handle from driverType, which only setDriver or setDriverForCucumber assign, so one of them must
 * run before any action. The inner classes MobBrowser, Elements and MobEvents use these same
 * fields, so they act on whichever session was set last.
 */
public class MobileActions extends InitializeClass {
	private Logger logger = Logger.getLogger(MobileActions.class);

	@Parameters({"browserOrAUT", "operatingSystem", "deviceName", "operatingSystemVersion", "udid",
			"emulatorOrSimulator", "cloudID"})
	@BeforeMethod
	public void setDriver(@Optional String browserName, @Optional String operatingSystem, @Optional String deviceName,
			@Optional String operatingSystemVersion, @Optional String udid, @Optional String emulatorOrSimulator,
			@Optional String cloudID, ITestContext testContext) {
		// This must run first because it assigns driver, which the casts and the toString checks
		// below read.
		setDriverIntial(browserName, operatingSystem, deviceName, operatingSystemVersion, udid, emulatorOrSimulator,
				cloudID, testContext);
		// The cast only works when driver really is the matching Appium class; a mismatch throws
		// ClassCastException. Any value other than android or ios leaves both handles as they
		// were.
		if (operatingSystem.equalsIgnoreCase("android")) {
			android = (AndroidDriver<MobileElement>) driver;
		} else if (operatingSystem.equalsIgnoreCase("ios")) {
			ios = (IOSDriver<MobileElement>) driver;
		}
		// driverType comes from the driver's class name, not from operatingSystem, and anything
		// that is not Android becomes "ios". When Execute On is not "mobile", driverType keeps its
		// previous value.
		if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("mobile")) {
			driverType = "";
			if (driver.toString().contains("io.appium.java_client.android.AndroidDriver")) {
				driverType = "android";
			} else {
				driverType = "ios";
			}
		}

		// The XML test name keys both the reporter and MobBrowser; MobBrowser passes it on as the
		// screenshot context.
		mbrowser = new MobBrowser(testContext.getCurrentXmlTest().getName());
		reporter = new Report(mbrowser, testContext.getCurrentXmlTest().getName());
		// Writes the OS back into shared config so later readers in the run can see it.
		Launcher_2.dicConfig.put("operatingSystem", operatingSystem);
	}

	/**
	 * Sets the driver for cucumber.
	 *
	 * @param scenarioName the new driver for cucumber
	 */
	@SuppressWarnings("unchecked")
	public void setDriverForCucumber(String scenarioName) {
		// Takes the text after "TCID=" and drops the final character. For example, "Login
		// [TCID=TC01]" gives "TC01"; the +5 skips the five characters of "TCID=". If "TCID=" is
		// missing, indexOf gives -1 and the cut starts at index 4.
		String scenarioId = scenarioName.substring(scenarioName.indexOf("TCID=") + 5, scenarioName.length() - 1);
		String operatingSystem = Launcher_2.dicTestSuiteTemp.get(scenarioId).get("Operating System");

		// The pool is keyed by the full scenario name, while the suite lookup above uses the
		// extracted ID.
		driver = Launcher_2.dicCucumberDriverPool.get(scenarioName);

		// Android is detected from the driver's class name, iOS from the suite's "Operating
		// System" entry. If neither matches, driverType and the handles keep their old values.
		// Unlike setDriver, no Report is created here.
		if (driver.toString().contains("io.appium.java_client.android")) {
			android = (AndroidDriver<MobileElement>) this.driver;
			driverType = "android";
		} else if (operatingSystem.equalsIgnoreCase("ios")) {
			ios = (IOSDriver<MobileElement>) this.driver;
			driverType = "ios";
		}
		mbrowser = new MobBrowser(scenarioName);

	}

	/**
	 * Hands a driver back to the pool by renaming its key, replacing every "Used" in the key with
	 * "NotUsed". The loop walks a copy of dicDriver because removing from and putting into the map
	 * being iterated would throw ConcurrentModificationException. Only the first entry whose value
	 * equals the driver is renamed; if none matches, nothing changes.
	 */
	public void manageDriverPool(WebDriver driver) {
		HashMap<String, WebDriver> driverPool = new HashMap<String, WebDriver>(Launcher_2.dicDriver);
		@SuppressWarnings("unchecked")
		Set<String> sKeys = (driverPool.keySet());
		try {
			for (String sKey : sKeys) {
				if (driverPool.get(sKey).equals(driver)) {
					Launcher_2.dicDriver.remove(sKey);
					sKey = sKey.replace("Used", "NotUsed");
					Launcher_2.dicDriver.put(sKey, driver);
					break;
				}
			}
		} catch (Exception ex) {
			logger.error(String.format("Error while managing driver pool %s", ex.getMessage()));
		}

	}

	/**
	 * Gets the browser detail.
	 *
	 * @param browserName the browser name
	 * @return the browser detail
	 */
	@Override
	public String getBrowserDetail(String browserName) {
		// For web apps the browserName argument is ignored and replaced by MobileBrowserName, with
		// the version from GenericFunction appended directly. For native apps the result is the
		// name, a space, and AppVersion from config.
		String browserDetail = "";
		GenericFunction getBrowserVerison = new GenericFunction();

		if (Launcher_2.dicConfig.get("isWebApp").equalsIgnoreCase("Yes")) {
			browserName = Launcher_2.dicConfig.get("MobileBrowserName");
			if (driverType.equals("android")) {
				browserDetail = browserName + getBrowserVerison.getVersion(android, false);
			} else {
				browserDetail = browserName + getBrowserVerison.getVersion(ios, false);
			}

		} else {
			browserDetail = browserName + " " + Launcher_2.dicConfig.get("AppVersion");
		}
		return browserDetail;
	}

	/**
	 * Android does a vertical drag at x = 0 from 80% to 10% of the window height; for a height of
	 * 2000 that is y 1600 to y 200. iOS sends "mobile: swipe" with direction "up". Returns false
	 * when driverType is neither platform or when the gesture throws.
	 */
	public boolean scrollPageUp() {
		boolean blnFlag = false;
		try {
			if (driverType.equalsIgnoreCase("android")) {
				Dimension dimensions = android.manage().window().getSize();
				Double screenHeightStart = dimensions.getHeight() * 0.8;
				int scrollStart = screenHeightStart.intValue();
				Double screenHeightEnd = dimensions.getHeight() * 0.1;
				int scrollEnd = screenHeightEnd.intValue();
				new TouchAction(android).press(PointOption.point(0, scrollStart)).waitAction()
						.moveTo(PointOption.point(0, scrollEnd)).release().perform();
				blnFlag = true;
			} else if (driverType.equalsIgnoreCase("ios")) {
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("direction", "up");
				ios.executeScript("mobile: swipe", args);
				blnFlag = true;
			}
		} catch (Exception e) {
			blnFlag = false;
			logger.error("Failed to scroll page up. The error is " + e.toString());
		}

		return blnFlag;
	}

	/**
	 * Presses the given device key on android through adb.
	 *
	 * @param keyName name of the key to press
	 * @return True Returns True if operation is successful
	 */
	public boolean pressDeviceKeys(String keyName) {
		boolean blnflag = false;
		int keyCode = 0;
		switch (keyName.toLowerCase()) {
		case "volumedown":
			keyCode = AndroidKey.VOLUME_DOWN.getCode();
			break;
		case "home":
			keyCode = AndroidKey.HOME.getCode();
			break;
		case "back":
			keyCode = AndroidKey.BACK.getCode();
			break;
		case "menu":
			keyCode = AndroidKey.MENU.getCode();
			break;
		case "tab":
			keyCode = AndroidKey.TAB.getCode();
			break;
		case "enter":
			keyCode = AndroidKey.ENTER.getCode();
			break;
		case "clear":
			keyCode = AndroidKey.CLEAR.getCode();
			break;
		case "backslash":
			keyCode = AndroidKey.BACKSLASH.getCode();
			break;
		case "closekeyboard":
			keyCode = AndroidKey.ESCAPE.getCode();
			break;
		}
		try {
			// Only Android sessions act. On a Windows host adb must be on PATH, and true means
			// only that the process started, since it is not awaited. On a Mac host the adb path
			// comes from the adblocation project property and the call waits for exit. Any other
			// host OS does nothing and returns false.
			if (driverType.equals("android")) {
				if (System.getProperty("os.name").toLowerCase().contains("window")) {
					Runtime.getRuntime().exec("adb shell input keyevent " + keyCode);
					blnflag = true;
				} else if (System.getProperty("os.name").toLowerCase().contains("mac")) {
					StringBuffer stringBufferOutput = new StringBuffer();
					String Command = ReadProperty.dictProjectVar.get("adblocation") + " " + "shell input keyevent" + " "
							+ keyCode;
					Process process = Runtime.getRuntime().exec(Command);
					process.waitFor();
					blnflag = true;
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line = "";
					while ((line = reader.readLine()) != null) {
						stringBufferOutput.append(line + "\n");
					}
				}
			}
		} catch (Exception ex) {
			blnflag = false;
			logger.error(String.format("Error while pressing key on android devices -Key code.\nError is :%s " + keyCode,
					ex.getMessage()));
		}
		return blnflag;
	}

	/**
	 * Tap on coordinates x and y.
	 *
	 * @param x the x
	 * @param y the y
	 * @return true, if successful
	 */
	public boolean tapOnCoordinates(int x, int y) {
		boolean blnFlag = true;
		try {
			// Android uses press, wait and release at absolute screen coordinates. iOS uses tap
			// followed by a 250 ms wait. Other driverType values do nothing.
			if (driverType.equalsIgnoreCase("android")) {
				new TouchAction(android).press(PointOption.point(x, y)).waitAction().release().perform();
			} else if (driverType.equalsIgnoreCase("ios")) {
				new TouchAction(ios).tap(PointOption.point(x, y))
						.waitAction(WaitOptions.waitOptions(Duration.ofMillis(250))).perform();
			}
		} catch (Exception e) {
			blnFlag = false;
			logger.error(String.format("Error while tapping on coordinates %s", e.getMessage()));
		}
		return blnFlag;
	}

	/**
	 * Presses the given device key on android using the driver.
	 *
	 * @param keyName name of the key to press
	 * @return True Returns True if operation is successful
	 */
	public boolean pressDeviceKeyAndroid(String keyName) {
		// Sends the key through the driver, so no host adb is involved. The accepted names differ
		// from pressDeviceKeys: "pressenter" and "pressbackslash" instead of "enter" and
		// "backslash", and there is no "closekeyboard". Unknown names, and sessions that are not
		// Android, return false.
		boolean blnflag = false;
		try {
			if (driverType.equals("android")) {
				switch (keyName.toLowerCase()) {
				case "volumedown":
					android.pressKey(new KeyEvent(AndroidKey.VOLUME_DOWN));
					blnflag = true;
					break;
				case "home":
					android.pressKey(new KeyEvent(AndroidKey.HOME));
					blnflag = true;
					break;
				case "back":
					android.pressKey(new KeyEvent(AndroidKey.BACK));
					blnflag = true;
					break;
				case "menu":
					android.pressKey(new KeyEvent(AndroidKey.MENU));
					blnflag = true;
					break;
				case "tab":
					android.pressKey(new KeyEvent(AndroidKey.TAB));
					blnflag = true;
					break;
				case "pressenter":
					android.pressKey(new KeyEvent(AndroidKey.ENTER));
					blnflag = true;
					break;
				case "clear":
					android.pressKey(new KeyEvent(AndroidKey.CLEAR));
					blnflag = true;
					break;
				case "pressbackslash":
					android.pressKey(new KeyEvent(AndroidKey.BACKSLASH));
					blnflag = true;
					break;
				}
			}
		} catch (Exception e) {
			blnflag = false;
			logger.error(String.format("Error while pressing key on android devices.\nError is :%s " + keyName,
					e.getMessage()));

		}
		return blnflag;
	}

	/**
	 * handle mobile oprations. Supported operations are lockdevice, shake,
	 * isdevicelocked and unlockdevice.
	 *
	 * @param operation the operation at a time
	 * @return operation performed
	 */
	public boolean mobileDeviceOperations(String operation) {
		// The platform is taken from driverType or from the driver's class name. For
		// "isdevicelocked" the result is the lock state, not whether the call succeeded. Unknown
		// operations return false. Nothing here is caught, so driver exceptions reach the caller.
		boolean blnflag = false;
		String deviceOS = driver.toString();
		switch (operation.toLowerCase()) {
		case "lockdevice":
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				ios.lockDevice();
				blnflag = true;
			} else if (driverType.equalsIgnoreCase("android")
					|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
				android.lockDevice();
				blnflag = true;
			}
			break;
		case "shake":
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				ios.shake();
			} else if (driverType.equalsIgnoreCase("android")
					|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
				logger.info(String.format("shake is not implemented for android platform"));
			}
			break;
		case "isdevicelocked":
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				blnflag = ios.isDeviceLocked();

			} else if (driverType.equalsIgnoreCase("android")
					|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
				blnflag = android.isDeviceLocked();
			}
			break;
		case "unlockdevice":
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				ios.unlockDevice();
				blnflag = true;
			} else if (driverType.equalsIgnoreCase("android")
					|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
				android.unlockDevice();
				blnflag = true;
			}
			break;
		}
		return blnflag;
	}

	/**
	 * Returns the device Time.
	 *
	 * @return device Time
	 */
	public String getDeviceTime() {
		// Both checks are independent, so if both match, the Android value overwrites the iOS one.
		// Returns "" when neither platform matches. Driver exceptions are not caught.
		String deviceTime = "";
		String deviceOS = driver.toString();
		if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
			deviceTime = ios.getDeviceTime();
		}
		if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
			deviceTime = android.getDeviceTime();
		}
		return deviceTime;
	}

	/**
	 * Turns the Wifi connection on/off.
	 *
	 * @param String, ON and OFF
	 * @return true, if operation successful
	 */
	public boolean toggleWifi(String status) {

		// On iOS this opens the Settings app by bundle ID, taps the Wi-Fi row, and treats a switch
		// value of "1" as on. It clicks only when the current state differs from status. A status
		// other than ON or OFF changes nothing and still returns true. On Android, toggleWifi
		// flips the current state whatever status says; status appears only in the log. Any other
		// driverType returns false.
		boolean flag = false;
		String bundleID = "com.apple.Preferences";

		if (driverType.equalsIgnoreCase("ios")) {

			if (openIosApplication(bundleID)) {

				try {
					MobileElement wifiRow = ios.findElementByAccessibilityId("Wi-Fi");
					wifiRow.click();

					MobileElement wifi = ios.findElementByXPath("//XCUIElementTypeSwitch[@name='Wi-Fi']");

					if (status.equalsIgnoreCase("ON")) {
						if (wifi.getAttribute("value").equalsIgnoreCase("1")) {
							logger.info("Wifi Status: ON");
						} else {
							wifi.click();
							logger.info("Wifi Status: ON");
						}
					}

					if (status.equalsIgnoreCase("OFF")) {
						if (wifi.getAttribute("value").equalsIgnoreCase("1")) {
							wifi.click();
							logger.info("Wifi Status: OFF");
						} else {
							logger.info("Wifi Status: OFF");
						}
					}

					return true;
				} catch (Exception e) {
					logger.error(e.toString());
					return false;
				}
			} else {
				logger.error("Failed to change the status of wifi to " + status);
				return false;
			}

		} else if (driverType.equalsIgnoreCase("android")) {
			try {
				android.toggleWifi();
				return true;
			} catch (Exception e) {
				logger.error("Failed to change the status of wifi to " + status + ". error is  " + e.toString());
				return false;
			}
		}

		return flag;
	}

	/**
	 * Launches the app using BundleID on iOS or package and activity on android.
	 * @param String AppPackageName for android
	 * @param String AppActivityName for android
	 * @param String bundleId for iOS
	 * @return true, if operation successful
	 */
	public boolean launchApp(String bundleId, String appPackageName, String appActivityName) {

		// iOS starts the app by bundle ID through "mobile: launchApp"; Android starts the given
		// package and activity. Any exception returns false, as does a driverType that is neither
		// platform.
		boolean blnFlag = false;

		if (driverType.equalsIgnoreCase("ios")) {

			try {

				HashMap<String, Object> args = new HashMap<>();
				args.put("bundleId", bundleId);

				ios.executeScript("mobile: launchApp", args);
				Thread.sleep(1);

				Set<String> sets = ios.getContextHandles();

				if (sets.size() > 1) {
					for (final String context : sets) {
						if (!context.equals(ios.getContext())) {
							ios.context(context);
						}
					}
				}
				blnFlag = true;
			} catch (Exception e) {
				logger.error("Failed to launch the app with bundle ID " + bundleId + ". The error is " + e.toString());
				return false;
			}
		} else if (driverType.equalsIgnoreCase("android")) {
			try {

				final Activity activity = new Activity(appPackageName, appActivityName);
				android.startActivity(activity);

				Set<String> sets = android.getContextHandles();

				if (sets.size() > 1) {
					for (final String context : sets) {
						if (!context.equals(android.getContext())) {
							android.context(context);
						}
					}
				}
				blnFlag = true;
			} catch (Exception e) {
				logger.error("Failed to launch the app with appPackageName " + appPackageName + "- appActivityName "
						+ appActivityName + " . The error is " + e.toString());
				return false;
			}
		}
		return blnFlag;
	}

	/**
	 * Switch to App
	 *
	 * @param String bundleID of Application
	 * @param String appPackageName for android
	 * @param String appActivityName for android
	 * @return true, if operation successful
	 */
	public boolean switchToApp(String bundleId, String appPackageName, String appActivityName) {

		// Calls launchApp with the same arguments; there is no separate path for bringing an app
		// forward.
		return launchApp(bundleId, appPackageName, appActivityName);

	}

	/**
	 * Opens the app in iOS device.
	 *
	 * @param String bundleID for iOS
	 * @return boolean true or false
	 */
	public boolean openIosApplication(String bundleID) {

		// Needs the ios handle; on an Android session it is not set up here. A null state from
		// queryAppState would make the enum switch throw NullPointerException.
		ApplicationState appState = ios.queryAppState(bundleID);

		boolean state = false;

		switch (appState) {

		case NOT_INSTALLED:
			// A missing app returns false without trying to install it.
			state = false; // Not Installed
			break;
		case NOT_RUNNING:
			// The empty package and activity names are harmless because the iOS branch of
			// launchApp reads only the bundle ID.
			state = launchApp(bundleID, "", "");
			break;
		case RUNNING_IN_FOREGROUND:
			// An app already in the foreground is left as it is and counts as success.
			state = true;
			break;
		case RUNNING_IN_BACKGROUND:
		case RUNNING_IN_BACKGROUND_SUSPENDED:
			state = switchToApp(bundleID, "", "");
			break;
		}
		return state;
	}

	/**
	 * Toggles mobile data on and off.
	 *
	 * @param Void
	 * @return boolean true or false
	 */
	public boolean toggleMobileData() {
		// Android only. iOS sessions return false without doing anything. The same holds for
		// toggleAirplaneMode and toggleLocationServices below.
		boolean blnFlag = false;
		if (driverType.equalsIgnoreCase("android")) {
			try {
				android.toggleData();
				blnFlag = true;
			} catch (Exception e) {
				logger.error("Could not Toggles mobile data. the error is " + e.toString());
				return false;
			}
		}

		return blnFlag;
	}

	/**
	 * Toggles airplane mode on and off.
	 *
	 * @param Void
	 * @return boolean true or false
	 */
	public boolean toggleAirplaneMode() {
		boolean blnFlag = false;
		if (driverType.equalsIgnoreCase("android")) {
			try {
				android.toggleAirplaneMode();
				blnFlag = true;
			} catch (Exception e) {
				logger.error("Could not Toggle airplane mode. the error is " + e.toString());
				return false;
			}
		}
		return blnFlag;
	}

	/**
	 * Toggles Location Services on and off.
	 *
	 * @param void
	 * @return true, if operation successful
	 * 
	 */
	public boolean toggleLocationServices() {
		boolean blnFlag = false;
		if (driverType.equalsIgnoreCase("android")) {
			try {
				android.toggleLocationServices();
				return true;
			} catch (Exception e) {
				logger.error("Could not Toggle Location services. the error is " + e.toString());
				return false;
			}
		}
		return blnFlag;
	}

	/**
	 * Returns page object
	 *
	 * @param strPageName the str page name
	 * @return New Elements Object for given page name
	 */
	public Elements page(String strPageName) {
		// Each call builds a fresh Elements; nothing is cached between pages.
		return new Elements(strPageName);
	}

	/**
	 * This method is used to generate MobileElement for the given Locator.
	 *
	 * @param strlocator       the str locator
	 * @param strPageNameInOR  the str page name in OR
	 * @param strObjectNameInOR the str object name in OR
	 * @return Mobile Element
	 */
	public MobileElement generateMobileElement(String strlocator, String strPageNameInOR, String strObjectNameInOR) {
		// The locator is either "tag=value" or a raw XPath that starts with "//". For example,
		// "id=login" yields tag "id=" and value "login". A locator with no "=" yields an empty
		// tag, which reaches the final else and returns null. Lookup failures are logged and also
		// return null instead of throwing, so callers must check for null.
		MobileElement mobileElement = null;

		String strTag = "";
		if (!strlocator.startsWith("//")) {
			// The tag is everything up to and including the first "=", lower-cased.
			strTag = strlocator.substring(0, strlocator.indexOf("=") + 1).toLowerCase();
			strlocator = strlocator.substring(strTag.length());
		}
		String deviceOS = driver.toString();
		try {
			if (strTag.equals("css=")) {
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.cssSelector(strlocator));
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.cssSelector(strlocator));
				}
			} else if (strTag.equals("xpath=") || strlocator.startsWith("//")) {
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.xpath(strlocator));
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.xpath(strlocator));
				}
			} else if (strTag.equals("id=")) {
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.id(strlocator));
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.id(strlocator));
				}
			} else if (strTag.equals("name=")) {
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.name(strlocator));
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.name(strlocator));
				}
			} else if (strTag.equals("tagname=")) {
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.tagName(strlocator));
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.tagName(strlocator));
				}
			} else if (strTag.equals("classname=")) {
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.className(strlocator));
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.className(strlocator));
				}
			} else if (strTag.equals("linktext=")) {
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.linkText(strlocator));
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.linkText(strlocator));
				}
			} else {
				mobileElement = null;
			}
		} catch (Exception ex) {
			logger.error(String.format("Error while creating Webelement of Page -%s ,Element -%s and locator -%s\n %s",
					strPageNameInOR, strObjectNameInOR, strlocator, ex.getMessage()));
		}
		return mobileElement;
	}

	/**
	 * Generate Web Elements return list of webelements.
	 *
	 * @param strLocator the str locator
	 * @return list of mobile elements
	 */
	public List<MobileElement> generateElements(String strLocator) {
		// Uses the same locator parsing as generateMobileElement, but supports no "classname="
		// branch. Returns null, not an empty list, for an unknown tag, an unknown driverType, or
		// an exception.
		String strTag = "";
		if (!strLocator.startsWith("//")) {
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {
			if (strTag.equals("css=")) {
				if (driverType.contains("android")) {
					return android.findElements(By.cssSelector(strLocator));
				} else if (driverType.contains("ios")) {
					return ios.findElements(By.cssSelector(strLocator));
				}
			} else if (strTag.equals("xpath=") || strLocator.startsWith("//")) {

				if (driverType.contains("android")) {
					return android.findElements(By.xpath(strLocator));
				} else if (driverType.contains("ios")) {
					return ios.findElements(By.xpath(strLocator));
				}
			} else if (strTag.equals("id=")) {
				if (driverType.contains("android")) {
					return android.findElements(By.id(strLocator));
				} else if (driverType.contains("ios")) {
					return ios.findElements(By.id(strLocator));
				}
			} else if (strTag.equals("name=")) {
				if (driverType.contains("android")) {
					return android.findElements(By.name(strLocator));
				} else if (driverType.contains("ios")) {
					return ios.findElements(By.name(strLocator));
				}
			} else if (strTag.equals("tagname=")) {
				if (driverType.contains("android")) {
					return android.findElements(By.tagName(strLocator));
				} else if (driverType.contains("ios")) {
					return ios.findElements(By.tagName(strLocator));
				}
			} else if (strTag.equals("linktext=")) {
				if (driverType.contains("android")) {
					return android.findElements(By.linkText(strLocator));
				} else if (driverType.contains("ios")) {
					return ios.findElements(By.linkText(strLocator));
				}
			}

		} catch (Exception ex) {
			logger.error(String.format("Error while creating Webelements of locator -%s \n %s", strLocator,
					ex.getMessage()));
		}
		return null;

	}

	// ==============================================================================================================================
	// This class holds Methods of Mobile Actions.Using Below Methods we can
	// Perform Actions related to all Native Apps.
	// ==============================================================================================================================

	/**
	 * The Class MobBrowser.
	 */
	public class MobBrowser implements IBrowser {

		/** The testcontext. */
		String testcontext;

		/**
		 * Instantiates a new mob browser.
		 *
		 * @param testcontext the testcontext
		 */
		public MobBrowser(String testcontext) {
			this.testcontext = testcontext;
		}

		/**
		 * Sets the context of the current session to the first available context
		 * containing the strContext value.
		 *
		 * @param strContext Context Id to switch to that window
		 * @return True if operation successfully performed
		 * 
		 */
		public boolean setContext(String strContext) {
			// Matching is case-insensitive and partial, and the first match in the set's iteration
			// order wins. For example, "web" picks up a context named "WEBVIEW_1". When nothing
			// matches, strContext is passed on unchanged. Returns false only when the switch
			// itself throws.
			boolean blnFlag = true;
			Set<String> contextHandler = getContextHandles();
			for (String containerContext : contextHandler) {
				if (containerContext.toLowerCase().contains(strContext.toLowerCase())) {
					strContext = containerContext;
					break;
				}
			}
			try {
				if (driverType.equals("android")) {
					android.context(strContext);
				} else if (driverType.equals("ios")) {
					ios.context(strContext);
				}

			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while setting context of the application %s", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Returns Context of the application. It will provide details about current
		 * session weather it is a web view or native app.
		 * 
		 * @return Current Context of the application.
		 */
		public String getContext() {
			// On failure this returns an error sentence rather than "", so callers comparing
			// against a context name will see a mismatch.
			String currentContext = "";
			try {
				if (driverType.equals("android")) {
					currentContext = android.getContext();
				} else if (driverType.equals("ios")) {
					currentContext = ios.getContext();
				}

			} catch (Exception ex) {
				currentContext = "Error occured in getting context of the application.";
				logger.error(String.format("Error while getting context of the application %s", ex.getMessage()));
			}
			return currentContext;
		}

		/**
		 * Switches the context back to parent frame. This can be used to switch back
		 * the context from frame.
		 *
		 * @return True, if successfully performed operation.
		 */
		public boolean switchToParentFrame() {
			boolean blnFlag = true;
			try {
				if (driverType.equals("android")) {
					android.switchTo().parentFrame();
				} else if (driverType.equals("ios")) {
					ios.switchTo().parentFrame();
				}

			} catch (Exception ex) {
				logger.error(ex.getMessage());
				blnFlag = false;

			}
			return blnFlag;
		}

		/**
		 * It will return the current window handle. This is useful under single session
		 * to get current window handle.
		 * 
		 * @return Current Window handle in current session.
		 */
		public String currentWindowHandle() {
			String strCurrentWindowHandle = "";
			try {
				if (driverType.equals("android")) {
					strCurrentWindowHandle = android.getWindowHandle();
				} else if (driverType.equals("ios")) {
					strCurrentWindowHandle = ios.getWindowHandle();
				}

			} catch (Exception ex) {
				logger.error(String.format("Error while switching to Parent Frame of the Current Frame %s",
						ex.getMessage()));
				strCurrentWindowHandle = "Error in getting current window handle;";
			}
			return strCurrentWindowHandle;
		}

		/**
		 * Returns set of all the context available. This is useful under single session
		 * to get all windows handles.
		 *
		 * @return : set of sting key as context handle
		 */
		public Set<String> getContextHandles() {
			// Returns null on failure or when driverType is neither platform.
			Set<String> contextHandle = null;
			try {
				if (driverType.equals("android")) {
					contextHandle = android.getContextHandles();
				} else if (driverType.equals("ios")) {
					contextHandle = ios.getContextHandles();
				}

			} catch (Exception ex) {
				logger.error(
						String.format("Error while returning set of all the context available. %s", ex.getMessage()));
			}
			return contextHandle;

		}

		/**
		 * Does wait for given time until page is not loaded completely or given time not
		 * OUT. It checks at every second the Document's readyState.
		 *
		 * @param intTimeOut the int time out
		 * @return True, if successful
		 */
		public boolean waitForPageToLoad(int intTimeOut) {
			// Needs a web context, since it reads document.readyState through JavaScript. It polls
			// once per waitForSync(1), which itself is scaled by initWait. The loop runs while
			// intTime <= intTimeOut, allowing up to intTimeOut + 1 waits; intTimeOut 3 allows 4.
			// The first read happens outside the try, so its exception reaches the caller. The
			// result is decided by one more read after the loop.
			String strBrowserState = "";
			int intTime = 0;
			String deviceOS = driver.toString();
			JavascriptExecutor js = null;
			if (driverType.equalsIgnoreCase("android")
					|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
				js = android;
			} else if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				js = ios;
			}

			strBrowserState = js.executeScript("return window.document.readyState").toString();
			try {

				while (!(strBrowserState.equalsIgnoreCase("complete")) && intTime <= intTimeOut) {

					waitForSync(1);
					strBrowserState = js.executeScript("return window.document.readyState").toString();
					intTime++;
				}

				if (js.executeScript("return window.document.readyState").toString().equalsIgnoreCase("complete"))
					return true;
				else {
					logger.error("Page not loaded successfully");
					return false;
				}
			} catch (Exception ex) {
				logger.error(String.format("Error while waiting for page to load %s", ex.getMessage()));
				return false;
			}

		}

		/**
		 * Does wait for given time unit web element will not load completely or timeout
		 * Unit will reached.
		 *
		 * @param by      the by
		 * @param Timeout the timeout
		 * @return true, if successful
		 */
		public boolean waitForElement(final By by, int Timeout) {
			// Waits up to Timeout × initWait seconds, polling every second; Timeout 5 with
			// initWait 2 waits 10 s. NoSuchElementException is ignored, so lookups that miss are
			// retried until the timeout. A driverType that is neither platform leaves the wait
			// null; the resulting exception is caught and returns false.
			boolean blnflag = true;
			int pollingInterval = 1;
			Wait<WebDriver> waitWebdriver = null;
			if (driverType.equals("android")) {
				waitWebdriver = new FluentWait<WebDriver>(android).withTimeout(Duration.ofSeconds(Timeout * initWait))
						.pollingEvery(Duration.ofSeconds(pollingInterval)).ignoring(NoSuchElementException.class);
			} else if (driverType.equals("ios")) {
				waitWebdriver = new FluentWait<WebDriver>(ios).withTimeout(Duration.ofSeconds(Timeout * initWait))
						.pollingEvery(Duration.ofSeconds(pollingInterval)).ignoring(NoSuchElementException.class);

			}
			try {
				String deviceOS = driver.toString();
				waitWebdriver.until(new Function<WebDriver, MobileElement>() {
					@Override
					public MobileElement apply(WebDriver driver) {
						if (driverType.equalsIgnoreCase("android")
								|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
							return android.findElement(by);
						} else if (driverType.equalsIgnoreCase("ios")
								|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
							return ios.findElement(by);
						} else {
							return null;
						}

					}

				});
			} catch (Exception ex) {
				logger.error(String.format("Object %s is not found on Page. Waited for %s second.\n Error is :%s", by,
						Timeout, ex.getMessage()));
				blnflag = false;
			}
			return blnflag;
		}

		/**
		 * Does wait for given time unit fixed time # will reached.
		 *
		 * @param WaitInSecond (seconds)
		 * @return true, if successful
		 */
		public boolean waitForSync(int... WaitInSecond) {
			// Sleeps 1000 × seconds × initWait milliseconds, and calling with no argument means 1
			// second. For example, 3 with initWait 2 sleeps 6000 ms. Only the first argument is
			// read. The product is an int, so very large values overflow.
			boolean blnflag = false;
			int Timeout = 1000;
			if (WaitInSecond.length != 0) {
				Timeout = Timeout * WaitInSecond[0];
			}
			try {
				Thread.sleep(Timeout * initWait);
			} catch (Exception ex) {
				logger.error(String.format("Error while performing wait operation%s", ex.getMessage()));
				blnflag = false;
			}
			return blnflag;
		}

		/**
		 * Returns True if called method successfully launch the application. If strUrl
		 * variable contains url of application then it will launch that otherwise
		 * (default case) it will launch the configured Application URL.
		 *
		 * @param strUrl the str url
		 * @return True, if successful
		 */
		public boolean launchApplication(String... strUrl) {
			// Uses the first argument, or "Application URL" from dicCommValues when none is given.
			// The platform is chosen by whether android is null, not by driverType. Failures store
			// the message in ErrDescription.
			boolean blnflag = true;
			try {
				String url = "";
				if (strUrl.length != 0)
					url = strUrl[0];
				else {
					url = Launcher_2.dicCommValues.get("Application URL");
				}
				if (android == null) {
					ios.get(url);
				} else {
					android.get(url);
				}
			} catch (Exception ex) {
				blnflag = false;
				ErrDescription = ex.getMessage();
				logger.error(String.format("Error while launching the application%s", ex.getMessage()));
			}
			return blnflag;
		}

		/**
		 * Returns current URL of web page.
		 *
		 * @return the current url
		 */
		public String getCurrentUrl() {
			// Returns "" on failure or when neither platform matches.
			try {
				String url = "";
				String deviceOS = driver.toString();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					url = android.getCurrentUrl();
				} else if ((driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver"))) {
					url = ios.getCurrentUrl();
				}
				return url;
			} catch (Exception ex) {
				logger.error(String.format("Error while getting the current url%s", ex.getMessage()));
				return "";
			}

		}

		/**
		 * Navigates to given URL. Auto wait is not implemented here.
		 *
		 * @param url the url
		 * @return True, if successful
		 */
		public boolean navigateToUrl(String url) {
			// Does not wait for the page; pair it with waitForPageToLoad when a load is expected.
			boolean blnFlag = false;
			try {
				String deviceOS = driver.toString();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {

					android.navigate().to(url);

				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					ios.navigate().to(url);
				}
				blnFlag = true;
			} catch (Exception ex) {
				logger.error(String.format("Error while navigating to particular url %s", ex.getMessage()));
				blnFlag = false;
			}

			return blnFlag;
		}

		/**
		 * check keyboard is shown or not.
		 *
		 * @return true, if operation successfully performed
		 */
		public boolean isKeyboardShown() {
			boolean blnFlag = true;
			try {
				String deviceOS = driver.toString();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					blnFlag = android.isKeyboardShown();
				}
				if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					logger.info("isKeyboardShown is not yet implemented for ios platform ");

				}

			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while dismiss soft keyboard.%s", ex.getMessage()));
				blnFlag = false;
			}
			return blnFlag;
		}

		/**
		 * Dismiss keyboard.
		 *
		 * @return true, if operation successful
		 */
		public boolean dismissKeyboard() {
			// On iOS the first call tries to close the keyboard by pressing its "Search" key, and
			// then a plain hideKeyboard follows. If the first call throws, the second is skipped
			// and the method returns false.
			boolean blnFlag = true;
			try {
				String deviceOS = driver.toString();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					android.hideKeyboard();
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					ios.hideKeyboard("pressKey", "Search");
					ios.hideKeyboard();
				}

			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while dismiss soft keyboard.%s", ex.getMessage()));
				blnFlag = false;
			}
			return blnFlag;
		}

		/**
		 * Take screen shot.
		 *
		 * @param element the element
		 */
		@Override
		public void TakeScreenShot(WebElement... element) {
			// The element argument is not used; CaptureScreenShots captures the whole screen under
			// testcontext.
			String deviceOS = driver.toString();
			CaptureScreenShots screenshot = new CaptureScreenShots();
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
				screenshot.takeScreenShot(ios, testcontext);
			} else if (driverType.equalsIgnoreCase("android")
					|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
				screenshot.takeScreenShot(android, testcontext);
			}

		}

		/**
		 * Execute Java script passed as String.
		 *
		 * @param javascript the javascript
		 * @return String formatted output
		 */
		public String executeJavaScript(final String javascript) {
			// The script runs once; its result is logged and returned, "null" when it returns
			// nothing. Any failure returns the string "Error", which is indistinguishable from a
			// script that returns "Error".
			JavascriptExecutor js = null;
			String deviceOS = driver.toString();
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				js = ios;
			} else if (driverType.equalsIgnoreCase("android")) {
				js = android;
			}
			try {
				if (ios instanceof JavascriptExecutor) {

					Object result = js.executeScript(javascript);
					logger.info(result);
					return String.valueOf(result);
				} else if (android instanceof JavascriptExecutor) {
					Object result = js.executeScript(javascript);
					logger.info(result);
					return String.valueOf(result);
				}
			} catch (Exception ex) {
				logger.error(String.format("Error while executing javascript.\nError is : %s", ex.getMessage()));
				return "Error";
			}
			return "Error";

		}

		/**
		 * Switches to alert box and performs desired action on alert.
		 * 
		 * @param action Mentioned Action to perform on alert. Supported Operations are
		 *               Accept Cancel Dismiss Ok
		 * @return Message in alert box.
		 */
		public String performActionOnAlert(String action) {
			// Waits up to 5 seconds for an alert to appear. Its text is read before acting because
			// the alert is gone once accepted or dismissed. An unknown action returns the text and
			// leaves the alert open. On any failure a fixed message is returned in place of the
			// alert text.
			String alertMessage = "";
			Alert alert = null;
			try {
				String deviceOS = driver.toString();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					WebDriverWait wait = new WebDriverWait(android, 5);
					wait.until(ExpectedConditions.alertIsPresent());
					alert = android.switchTo().alert();

				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					WebDriverWait wait = new WebDriverWait(ios, 5);
					wait.until(ExpectedConditions.alertIsPresent());
					alert = ios.switchTo().alert();
				}
				alertMessage = alert.getText();
				switch (action.toLowerCase()) {
				case "accept":
				case "ok":
					alert.accept();
					break;
				case "dismiss":
				case "cancel":
					alert.dismiss();
					break;
				}
				return alertMessage;
			} catch (Exception ex) {
				alertMessage = "Exception while switching to alert box.";
				logger.error(String
						.format("Exception while switching to alert box.\nError is : %s", ex.getMessage()));
				return alertMessage;
			}

		}

		/**
		 * Gets all webelements of given object using ReadXMl method.
		 *
		 * @param strPageName    the str page name
		 * @param strElementName the strElement name
		 * @return All identical element will be returned
		 */
		public List<MobileElement> getAllElement(String strPageName, String strElementName) {

			// Looks up the stored locator for the current driverType and resolves every match;
			// returns null on failure.
			return generateElements(getXpath(strPageName, strElementName));
		}

		/**
		 * Retuens Objectproperty of given object.
		 *
		 * @param pageName   the page name
		 * @param elementName the element name
		 * @return objectProperty of given object
		 */
		public String getXpath(String pageName, String elementName) {
			ReadXML readXml = new ReadXML();
			// Returns whatever locator string the repository holds for this platform, which may
			// carry any tag prefix, not only an XPath.
			return readXml.getObjectProperty(pageName, elementName, driverType);
		}

	}

	/**
	 * The Class Elements.
	 */
	public class Elements {
		/** The str page name in OR. */
		// Page Name as defined in Object Repository
		String strPageNameInOR;

		/**
		 * Constructor accept Page name and then set it to private variable
		 * strPageNameInOR of this class.
		 *
		 * @param strPageName the str page name
		 */
		public Elements(String strPageName) {
			this.strPageNameInOR = strPageName;
		}

		/**
		 * This Method is called from Page brower Class Pass Element Name and Page
		 * object(provided by Page(Page object)) from that it generate objectProerty
		 * which is Locator of the Web Element.
		 *
		 * @param strElementName the str element name
		 * @return the m events
		 */
		public MobEvents element(String strElementName) {
			// The resolved locator is also written to dicTestData "Locator". When "Object
			// Repository" is not configured, the locator stays "", and the MobEvents ends up with a
			// null element.
			String strObjectProperty = "";
			ReadXML readXml = new ReadXML();

			if (Launcher_2.dicConfig.get("Object Repository") != null) {
				try {
					if (strPageNameInOR.equals("") && strPageNameInOR != null) {
						strObjectProperty = strElementName;
					} else {
						strObjectProperty = readXml.getObjectProperty(this.strPageNameInOR, strElementName,
								driverType);
					}

					dicTestData.put("Locator", strObjectProperty);
				} catch (Exception ex) {
					logger.error(String.format("Error while reading element %s of Page %s\n %s", this.strPageNameInOR,
							strElementName, ex.getMessage()));
				}

			} else {
				logger.error(String.format("Object Repository Name is not set in Config.xml"));
				ErrDescription = "Object Repository Name is not set in Config.xml";
			}
			return new MobEvents(strObjectProperty, strElementName, this.strPageNameInOR);
		}
	}

	/**
	 * The Class Events.
	 * ======================================================================================================================================
	 * Below Methods will be accessible from test scripts, from Page(page object)
	 * Do not Write new methods in this class direct or change name of any existing
	 * Methods. if necessary, then create a wrapper Method in "MobileActions" which
	 * will call corresponding method in this Class.
	 * ======================================================================================================================================
	 */
	public class MobEvents {

		/** The m element. */
		MobileElement melement;

		/** The str object property. */
		String strObjectProperty, strObjectNameInOR, strPageNameInOR;

		/**
		 * Instantiates a new m events.
		 *
		 * @param strObjectProperty the str object property
		 * @param strObjectNameInOR the str object name in OR
		 * @param strPageNameInOR   the str page name in OR
		 */
		public MobEvents(String strObjectProperty, String strObjectNameInOR, String strPageNameInOR) {
			this.strObjectProperty = strObjectProperty;
			this.strObjectNameInOR = strObjectNameInOR;
			this.strPageNameInOR = strPageNameInOR;

			try {
				this.melement = generateMobileElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);
				if (this.melement.isDisplayed() || this.melement.isEnabled()) {
					ErrDescription = "";
				} else {
					ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not displayed on PAGE '" + strPageNameInOR
							+ "'";
				}
			} catch (Exception e) {
				logger.error(String.format("Object %s is not found on Page %s", strObjectNameInOR, strPageNameInOR));
				this.melement = null;
				ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not found on PAGE '" + strPageNameInOR + "'";
			}
		}

		/**
		 * Smart click.
		 *
		 * @return true if successfully clicked on object
		 */
		public boolean smartClick() {
			int maxRetryAttemptsOnEachElement = 2;
			int counter = 0;
			boolean retry = false;
			WebDriverWait wait = new WebDriverWait(driver, 1000);
			do {
				try {
					melement.click();
					retry = true;

				} catch (WebDriverException e) {
					wait.until(ExpectedConditions.elementToBeClickable(melement));
					melement.click();
					retry = true;
				} catch (Exception e) {
					if (counter < maxRetryAttemptsOnEachElement) {
						counter++;
						logger.error(String.format("Unable to click Element :retrying...", counter));
						melement.click();
						retry = true;
					} else {
						logger.error(String.format("Error while clicking element /n Error is :%s", e.getMessage()));
					}
				}
			} while (retry == false);
			return retry;
		}

		/**
		 * Action click.
		 *
		 * @return true if successfully clicked on object
		 */
		public boolean actionClick() {
			// A driverType that is neither platform leaves action null; the resulting exception is
			// caught and returns false.
			boolean blnFlag = false;
			Actions action = null;
			try {
				if (driverType.equals("android")) {
					action = new Actions(android);
				} else if (driverType.equals("ios")) {
					action = new Actions(ios);
				}

				action.moveToElement(melement).click().perform();
				blnFlag = true;
			} catch (Exception ex) {
				logger.error(String.format("Error while clicking element/n Error is :%s", ex.getMessage()));
				blnFlag = false;
			}

			return blnFlag;
		}

		/**
		 * Clear text.
		 *
		 * @return true, if operation successful
		 */
		public boolean clearText() {
			boolean blnFlag = true;
			try {
				melement.clear();

			} catch (Exception ex) {
				logger.error(String.format("Error while clearing element's value/n Error is :%s", ex.getMessage()));
				blnFlag = false;
			}

			return blnFlag;
		}

		/**
		 * Click on web element using java script.
		 *
		 * @return true, if successfully clicked on object
		 */
		public boolean jsClick() {
			boolean blnFlag = true;
			// A DOM click through JavaScript, so it needs a web context.
			try {
				if (driverType.equals("android")) {
					((JavascriptExecutor) android).executeScript("arguments[0].click();", melement);
				} else if (driverType.equals("ios")) {
					((JavascriptExecutor) ios).executeScript("arguments[0].click();", melement);
				}
			} catch (Exception ex) {
				logger.error(String.format("Error while clicking element/n Error is :%s", ex.getMessage()));
				blnFlag = false;
			}

			return blnFlag;
		}

		/**
		 * Send Keys to webelement.
		 *
		 * @param keyword the keyword
		 * @return true, if operation successful
		 */
		public boolean type(String keyword) {
			boolean blnflag = true;
			try {
				// Clears first, so the text replaces the current value rather than being appended.
				melement.clear();
				melement.sendKeys(keyword);

			} catch (Exception e) {
				logger.error(String.format("Error while sending keys to element/n Error is :%s", e.getMessage()));
				blnflag = false;
			}
			return blnflag;
		}

		/**
		 * Type Data with adb shell command
		 *
		 * @param  text
		 * @return true, if operation successful
		 */
		public boolean typeUsingShell(String keyword) {
			boolean blnflag = true;
			// Taps the field to focus it, then types through adb on PATH. Runtime.exec splits the
			// command on whitespace, so text containing spaces reaches adb as separate arguments.
			// The process is not awaited, so true means only that adb started.
			try {
			melement.click();
			Runtime.getRuntime().exec("adb shell input text "+keyword);
			} catch (Exception e) {
				blnflag = false;
				logger.error(String.format("Error while sending keys to element/n Error is :%s", e.getMessage()));
			}
			return blnflag;
		}

		/**
		 * returns string text data of text box, drop down, text area etc.
		 *
		 * @return string text data of text box
		 */
		public String getText() {
			// Returns null, not "", on failure.
			String text = null;
			try {
				text = melement.getText();

			} catch (Exception ex) {
				logger.error(String.format("Error while clicking element/n Error is :%s", ex.getMessage()));
			}
			return text;
		}

		/**
		 * Does wait for given time until web element will load completely or timeout
		 * Unit will reached.
		 *
		 * @param timeout the timeout
		 * @return true, if operation successful, by reaching to element. if fails then
		 *         get false
		 */
		public boolean waitForElement(long timeout) {
			// Waits up to timeout × initWait seconds. Each poll re-resolves this instance's
			// strObjectProperty, and a hit replaces melement. generateMobileElement returns null instead of throwing on a miss,
			// and FluentWait keeps polling while apply returns null. The iOS wait additionally
			// ignores NullPointerException.
			boolean blnflag = true;
			Wait<WebDriver> wait = null;
			if (driverType.equals("android") || driver.toString().contains("android")) {
				wait = new FluentWait<WebDriver>(android).withTimeout(Duration.ofSeconds(timeout * initWait))
						.pollingEvery(Duration.ofSeconds(1)).ignoring(NoSuchElementException.class);
			} else if (driverType.equals("ios") || driver.toString().contains("IOSDriver")) {
				wait = new FluentWait<WebDriver>(ios).withTimeout(Duration.ofSeconds(timeout * initWait))
						.pollingEvery(Duration.ofSeconds(1))
						.ignoring(NoSuchElementException.class, NullPointerException.class);

			}
			try {
				wait.until(new Function<WebDriver, MobileElement>() {
					@Override
					public MobileElement apply(WebDriver driver) {
						melement = generateMobileElement(strObjectProperty, "waitPage", "waitElement");
						return melement;
					}
				});
			} catch (Exception ex) {
				logger.error(String.format("Object %s is not found in Page %s. Waited for %s second.", strObjectNameInOR,
						strPageNameInOR, timeout));
				blnflag = false;
			}
			return blnflag;
		}

		/**
		 * Verify weather Element is Displayed on Page or Not Wait Time is Set Explicitly
		 * in Wait method.
		 * 
		 * @param timeout time for waiting the element on the page
		 * @return True If Displayed , False If Not Displayed.
		 */
		public boolean isDisplayed(int timeout) {
			// Each poll resolves this element's locator again, so an element that appears during the
			// wait is found. The timeout is in plain seconds, not scaled by initWait as in
			// waitForElement.
			boolean blnflag = true;
			WebDriverWait visibleWait = null;
			try {
				if (driverType.contains("ios")) {
					visibleWait = new WebDriverWait(ios, timeout);
				} else if (driverType.contains("android")) {
					visibleWait = new WebDriverWait(android, timeout);
				}
				visibleWait.until(new Function<WebDriver, Boolean>() {
					@Override
					public Boolean apply(WebDriver driver) {
						MobileElement element = generateMobileElement(strObjectProperty, "waitPage", "waitElement");
						return element != null && element.isDisplayed();
					}
				});
			} catch (Exception ex) {
				logger.error(String.format("Error while checking if the given Element is Displayed or not .%s",
						ex.getMessage()));
				blnflag = false;

			}
			return blnflag;
		}

		/**
		 * Verify weather Element is Enables on Page or Not
		 * 
		 * @return True If Enabled , False If Not Enabled.
		 */
		public boolean isEnabled() {
			// Returns false when melement is null.
			boolean blnflag = false;
			try {
				blnflag = this.melement.isEnabled();
			} catch (Exception ex) {
				logger.error(
						String.format("Error while checking if the given Element is Enabled or not .%s", ex.getMessage()));
				blnflag = false;
			}
			return blnflag;
		}

		/**
		 * Verify weather Element is Selected on Page or Not.
		 *
		 * @return True If Selected , False If Not Selected.
		 */
		public boolean isSelected() {
			boolean blnFlag = false;
			try {
				blnFlag = melement.isSelected();

			} catch (Exception ex) {
				logger.error(String
						.format("Error while checking if the given Element is Selected or not .%s", ex.getMessage()));
				blnFlag = false;
			}
			return blnFlag;
		}

		/**
		 * Switch to Web Element frame.
		 *
		 * @return true, if successful
		 */
		public boolean switchToFrame() {
			// Needs a web context and an element that is a frame.
			boolean blnFlag = true;
			try {
				if (driverType.equals("android")) {
					android.switchTo().frame(melement);
				} else if (driverType.equals("ios")) {
					ios.switchTo().frame(melement);
				}

			} catch (Exception ex) {
				logger.error(String.format("Error while " + "switching to Frame " + ".%s", ex.getMessage()));
				blnFlag = false;
			}
			return blnFlag;
		}

		/**
		 * To Get Value from Page.
		 *
		 * @param strAttribute the str attribute
		 * @return the attribute value
		 */
		public String getAttributeValue(String strAttribute) {
			String strElementValue = "";
			try {
				// Selenium returns null for an attribute that is not present; only a thrown error
				// yields "".
				strElementValue = melement.getAttribute(strAttribute);
			} catch (Exception ex) {
				strElementValue = "";
				logger.error(String.format("Error while " + "getting value of input box"
						+ " object " + "passed to Element(strObjectName) .%s", ex.getMessage()));

			}
			return strElementValue;
		}

		/**
		 * Select method.
		 *
		 * @param strListValue the str list value
		 * @param selectType   the select type
		 * @param deselect     the deselect
		 * @return true, if successful
		 */
		public boolean select(String strListValue, String selectType, boolean... deselect) {
			// Only the first deselect flag is read. Selenium's Select accepts only a <select>
			// element. When the Select path throws (a different tag, an index that is not a
			// number, a missing option), the fallback clicks the element and then the element with
			// exactly that text. Only a failure there reaches the outer catch and returns false.
			boolean blnFlag = true;
			boolean isDeSelect = false;
			if (deselect.length > 0) {
				isDeSelect = deselect[0];
			}
			try {
				if (melement == null) {
					blnFlag = false;
					return blnFlag;
				}

				try {
					switch (selectType.toLowerCase()) {
					case "byindex":
						if (isDeSelect) {
							new Select(melement).deselectByIndex(Integer.parseInt(strListValue));
						} else {
							new Select(melement).selectByIndex(Integer.parseInt(strListValue));
						}

						break;
					case "byvalue":
						if (isDeSelect) {
							new Select(melement).deselectByValue(strListValue);
						} else {
							new Select(melement).selectByValue(strListValue);
						}
						break;
					case "visibletext":

						if (isDeSelect) {
							new Select(melement).deselectByVisibleText(strListValue);
						} else {
							new Select(melement).selectByVisibleText(strListValue);
						}

						break;
					// Picks the first option whose text contains the value and selects it by its
					// value attribute. If no option matches, nothing changes and the method still
					// returns true. An unknown selectType also returns true without acting.
					case "partialtext":
						Select select = new Select(melement);
						List<WebElement> listOptions = select.getOptions();
						String strValue = "";
						for (WebElement option : listOptions) {
							if (option.getText().contains(strListValue)) {
								strValue = option.getAttribute("value");
								break;
							}
						}
						if (!strValue.equals("")) {
							if (isDeSelect) {
								select.deselectByValue(strValue);
							} else {
								select.selectByValue(strValue);
							}

						}
						break;
					}
				} catch (Exception e) {
					melement.click();
					melement.findElement(By.xpath("//*[text()='" + strListValue + "']")).click();
				}

			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while selecting  list value.%s", e.getMessage()));
				ErrDescription = e.getMessage();
			}

			return blnFlag;
		}

		/**
		 * Scroll into view of given object.
		 *
		 * @param directionToScroll the direction to scroll
		 * @return true, if successful
		 */
		public boolean scrollIntoView(String directionToScroll) {
			boolean blnDirection = false;
			switch (directionToScroll.toLowerCase()) {
			case "up":
				blnDirection = true;
				break;
			case "down":
				blnDirection = false;
				break;
			}
			JavascriptExecutor js = null;
			boolean blnFlag = true;
			String deviceOS = driver.toString();
			try {
				if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					js = ios;
				} else if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					js = android;
				}
				// The result comes from waitForElement(2), which re-resolves this element's locator
				// for up to 2 × initWait seconds.
				js.executeScript("arguments[0].scrollIntoView();", melement);
				blnFlag = waitForElement(2);
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing ScrollIntoView .%s", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Wrapper method of touch scroll as well as Ios or android scroll.
		 *
		 * @param direction the direction
		 * @param count     the count
		 * @return true, if operation successful
		 */
		public boolean scroll(String direction, int count) {
			String strCurContext = "";
			boolean blnFlag = false;
			Dimension size = null;
			int startX = 0;
			int endY = 0;
			int startY = 0;
			int endX = 0;
			// On Android the session is switched to NATIVE_APP for the touch gesture and is not
			// switched back afterwards.
			if (driverType.equals("android")) {
				strCurContext = android.getContext();
				if (!strCurContext.equals("NATIVE_APP")) {
					android.context("NATIVE_APP");
				}
				size = android.manage().window().getSize();
			} else if (driverType.equals("ios")) {
				size = ios.manage().window().getSize();
				strCurContext = ios.getContext();
				if (!strCurContext.equals("NATIVE_APP")) {
					blnFlag = iosScrollToElement(direction);
					if (!blnFlag) {
						logger.error("Error while Scrolling");
					}
				} else {
					blnFlag = scrollIos(direction, count);
					if (!blnFlag) {
						logger.error("Error while Scrolling");
					}
				}
			}
			// Drag geometry as fractions of the window size. For a 1000 × 2000 window: "up" runs
			// from y 1000 to y 200 and "down" from y 200 to y 1600, both at x 500; "right" runs
			// from x 300 to x 700 and "left" from x 700 to x 300, both at y 1000.
			switch (direction.toLowerCase()) {
			case "up":
				startX = size.width / 2;
				endX = startX;
				startY = (int) (size.height * 0.5);
				endY = (int) (size.height * .1);
				break;
			case "down":
				startX = size.width / 2;
				endX = startX;
				startY = (int) (size.height * .1);
				endY = (int) (size.height * .8);
				break;
			case "right":
				startY = size.height / 2;
				endY = startY;
				startX = (int) (size.width * .3);
				endX = (int) (size.width * .7);
				break;
			case "left":
				startY = size.height / 2;
				endY = startY;
				startX = (int) (size.width * .7);
				endX = (int) (size.width * .3);
				break;
			}
			for (int i = 0; i < count; i++) {
				if (driverType.equals("android")) {
					try {
						TouchAction touchAction = new TouchAction(android);
						touchAction.press(PointOption.point(startX, startY)).waitAction()
								.moveTo(PointOption.point(endX, endY)).release().perform();
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					blnFlag = true;
				}
			}
			return blnFlag;
		}

		/**
		 * Scroll to element.
		 */
		@SuppressWarnings("deprecation")
		public void scrollToElement() {
			if (driverType.equals("android")) {
				TouchActions action = new TouchActions(android);
				action.scroll(melement, 10, 100);
				action.perform();
			}
			if (driverType.equals("ios")) {
				TouchActions action = new TouchActions(ios);
				action.scroll(melement, 10, 100);
				action.perform();
			}
		}

		/**
		 * Swipe method call swipe method according to platform.
		 *
		 * @param direction the direction
		 * @param counter   the counter
		 * @return true, if operation successful
		 */
		public boolean swipe(String direction, int counter) {
			boolean blnFlag = false;
			String strCurContext = "";
			Dimension size = null;
			int startX = 0;
			int endY = 0;
			int startY = 0;
			int endX = 0;
			// The window size is read from the session's driver before any platform check.
			size = driver.manage().window().getSize();
			try {
				switch (direction.toLowerCase()) {

				// For a width of 1080, "right" drags from x 216 to x 756 at half height; "left"
				// runs the other way.
				case "right":
					startY = size.height / 2;
					endY = startY;
					startX = (int) (size.width * .2);
					endX = (int) (size.width * .7);
					break;
				case "left":
					startY = size.height / 2;
					endY = startY;
					startX = (int) (size.width * .7);
					endX = (int) (size.width * .2);
					break;
				}
				if (driverType.equals("android")) {
					strCurContext = android.getContext();
				}
				if (driverType.equals("android")) {
					while (counter > 0) {
						new TouchAction(android).press(PointOption.point(startX, startY)).waitAction()
								.moveTo(PointOption.point(endX, endY)).release().perform();

						counter--;
					}
					blnFlag = true;
				} else if (driverType.equals("ios")) {
					strCurContext = ios.getContext();
					if (strCurContext.equals("NATIVE_APP")) {
						Map<String, String> scrollObject = new HashMap<String, String>();
						scrollObject.put("direction", direction.toLowerCase());
						((JavascriptExecutor) ios).executeScript("mobile: swipe", scrollObject);
						blnFlag = true;
					} else {
						blnFlag = iosSwipeToElement(direction);
					}
					if (driverType.equals("android")) {
						strCurContext = android.getContext();
					}

					if (!strCurContext.equals("NATIVE_APP")) {
						android.context("NATIVE_APP");
						{

							while (counter > 0) {
								new TouchAction(android).press(PointOption.point(startX, startY)).waitAction()
										.moveTo(PointOption.point(endX, endY)).release().perform();

								counter--;
							}
							blnFlag = true;
						}
					}
				}
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing swipe %s", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Scroll method for iOS.
		 * 
		 * @param direction Direction of scroll.
		 * @param counter   Counter of repition of scroll.
		 * @return true, if successful
		 */
		private boolean scrollIos(String direction, int counter) {
			// Sends one "mobile: scroll" per count and always returns true; exceptions reach the
			// caller.
			Map<String, String> scrollObject = new HashMap<String, String>();
			scrollObject.put("direction", direction.toLowerCase());
			for (int i = 0; i < counter; i++)
				((JavascriptExecutor) ios).executeScript("mobile: scroll", scrollObject);
			return true;
		}

		/**
		 * Swipe method for iOS.
		 * 
		 * @param direction Direction to swipe.
		 * @return true, if successful
		 */
		private boolean iosSwipeToElement(String direction) {
			boolean blnFlag = false;
			try {
				// The element is looked up again through its "xpath" attribute to get a fresh
				// element ID, so the swipe is limited to that element.
				String xPath = melement.getAttribute("xpath");
				RemoteWebElement element = (RemoteWebElement) ios.findElement(By.xpath(xPath));
				String elementID = element.getId();
				HashMap<String, String> scrollObject = new HashMap<String, String>();
				scrollObject.put("element", elementID);
				scrollObject.put("direction", direction.toLowerCase());
				ios.executeScript("mobile:swipe", scrollObject);
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing swipe" + "%s", e.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Scroll to element for iOS.
		 * 
		 * @param direction Direction to Scroll.
		 * @return true, if successful
		 */
		private boolean iosScrollToElement(String direction) {
			boolean blnFlag = false;
			try {
				String xPath = melement.getAttribute("xpath");
				RemoteWebElement element = (RemoteWebElement) ios.findElement(By.xpath(xPath));
				String elementID = element.getId();
				HashMap<String, String> scrollObject = new HashMap<String, String>();
				scrollObject.put("element", elementID);
				scrollObject.put("direction", direction.toLowerCase());
				ios.executeScript("mobile:scroll", scrollObject);
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing scroll" + "%s", e.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Two finger tap.
		 * 
		 * @return true, if successful
		 */
		public boolean twoFingerTap() {
			// Uses the ios handle whatever driverType is, passing the element's top-left location.
			boolean blnFlag = true;
			try {
				int posX = melement.getLocation().getX();
				int posY = melement.getLocation().getY();
				Map<String, Object> twoFingerTap = new HashMap<String, Object>();
				twoFingerTap.put("element", melement.getId());
				twoFingerTap.put("x", posX);
				twoFingerTap.put("y", posY);
				ios.executeScript("mobile:twoFingerTap", twoFingerTap);
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing twoFingerTap on element" + " %s", e.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Tap element.
		 * 
		 * @return true, if successful
		 */
		public boolean tapElement() {
			boolean blnFlag = true;
			try {
				// Android presses at the element's top-left corner, as returned by getLocation.
				if (driverType.equals("android")) {
					int posX = melement.getLocation().getX();
					int posY = melement.getLocation().getY();
					new TouchAction(android).press(PointOption.point(posX, posY)).waitAction().release().perform();
				} else if (driverType.equals("ios")) {
					// iOS taps at the element's centre relative to the element itself; a 200 × 80
					// element gives x "100" and y "40".
					JavascriptExecutor js = ios;
					HashMap<String, String> tapObject = new HashMap<String, String>();
					tapObject.put("x", String.valueOf(melement.getSize().getWidth() / 2));
					tapObject.put("y", String.valueOf(melement.getSize().getHeight() / 2));
					tapObject.put("element", melement.getId());
					js.executeScript("mobile:tap", tapObject);
				}
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing tap on element" + " %s", e.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Zoom using Multi Action for Android Platform.
		 * 
		 * @return true, if successful
		 */
		public boolean zoom() {
			boolean blnFlag = true;
			try {
				Dimension size = null;
				int startX = 0;
				int endY = 0;
				int startY = 0;
				int endX = 0;
				size = android.manage().window().getSize();
				startX = size.width / 2;
				int centerX = startX;
				int centerY = size.height / 2;
				startY = (int) (size.height * .8);
				endY = (int) (size.height * .1);
				TouchAction<?> touchAction1 = new TouchAction(android);
				TouchAction<?> touchAction2 = new TouchAction(android);
				MultiTouchAction multiAction = new MultiTouchAction(android);
				int i = 100;
				touchAction1.longPress(PointOption.point(startX - i, endY));
				touchAction2.longPress(PointOption.point(centerX, centerY)).moveTo(PointOption.point(centerX + i, centerY - i))
						.release();
				multiAction.add(touchAction1).add(touchAction2);
				multiAction.perform();
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while Zoom in %s", e.getMessage()));
			}

			return blnFlag;

		}

		/**
		 * return size of Object using Dimmension class of selenium.
		 *
		 * @return Dimension of given Object
		 */
		public Dimension getElementSize() {
			Dimension size = null;
			try {
				size = melement.getSize();
			} catch (Exception ex) {
				logger.error(String.format("Error while getting element size %s", ex.getMessage()));
			}

			return size;
		}

		/**
		 * Drag and drop method to drag element 1 and drop to Element 2.
		 *
		 * @param element1 the element 1
		 * @param element2 the element 2
		 * @return true, if operation successful
		 */
		public boolean dragAndDrop(MobileElement element1, MobileElement element2) {
			boolean blnFlag = false;
			try {
				String deviceOS = driver.toString();
				Point point = element1.getLocation();
				int posX = point.getX();
				int posY = point.getY();
				Point pointelement2 = element2.getLocation();
				int poselem2X = pointelement2.getX();
				int poselem2Y = pointelement2.getY();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					TouchAction touchAction = new TouchAction(android);
					touchAction.longPress(PointOption.point(posX, posY)).waitAction(WaitOptions.waitOptions((Duration.ofMillis(3000)))).moveTo(PointOption.point(poselem2X, poselem2Y))
							.release().perform();

				} else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					TouchAction touchAction = new TouchAction(ios);
					touchAction.longPress(PointOption.point(posX, posY)).waitAction(WaitOptions.waitOptions((Duration.ofMillis(3000)))).moveTo(PointOption.point(poselem2X, poselem2Y))
							.release().perform();
				}
				blnFlag = true;
			} catch (Exception ex) {
				logger.error(String.format("Error while draging and droping element." + "%s", ex.getMessage()));
				blnFlag = false;
			}
			return blnFlag;
		}

		/**
		 * Double Tap Method.
		 * 
		 * @return true, if successful
		 */
		public boolean doubleTap() {
			boolean blnFlag = true;
			try {
				if (driverType.equals("android")) {
					int posX = melement.getLocation().getX();
					int posY = melement.getLocation().getY();
					new TouchAction(android).tap(PointOption.point(posX, posY)).release().perform()
							.tap(PointOption.point(posX, posY)).release().perform();
				} else if (driverType.equals("ios")) {
					JavascriptExecutor js = ios;
					HashMap<String, String> tapObject = new HashMap<String, String>();
					tapObject.put("element", melement.getId());
					js.executeScript("mobile:doubleTap", tapObject);
				}
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing doubletap on element" + " %s", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Drag Drop method for ios.
		 *
		 *
		 * @param fromX the from X
		 * @param fromY the from Y
		 * @param toX   the to X
		 * @param toY   the to Y
		 * @return true, if operation successful
		 */
		public boolean dragAndDrop(int fromX, int fromY, int toX, int toY) {
			// Only iOS acts, holding for 1.0 second; the element ID is sent with the coordinates.
			// On Android nothing is done and true is returned.
			boolean blnFlag = true;
			try {
				if (driverType.equals("ios")) {
					JavascriptExecutor js = ios;
					Map<String, Object> params = new HashMap<>();
					params.put("duration", 1.0);
					params.put("fromX", fromX);
					params.put("fromY", fromY);
					params.put("toX", toX);
					params.put("toY", toY);
					params.put("element", ((RemoteWebElement) melement).getId());
					js.executeScript("mobile: dragFromToForDuration", params);
				}
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing doubletap on element" + " %s", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Use to Change Device Screen Orientation.
		 * 
		 * @param "Portrait" "Landscape" String values to set Orientation.
		 * @return true, if successful
		 */
		public boolean setScreenOrientation(String orientationName) {
			boolean blnFlag = true;
			try {
				// Case-insensitive. Any value other than portrait or landscape changes nothing and
				// returns true.
				switch (orientationName.toLowerCase()) {
				case "portrait":
					if (driverType.equals("android")) {
						android.rotate(ScreenOrientation.PORTRAIT);
					} else if (driverType.equals("ios")) {
						ios.rotate(ScreenOrientation.PORTRAIT);
					}
					break;
				case "landscape":
					if (driverType.equals("android")) {
						android.rotate(ScreenOrientation.LANDSCAPE);
					} else if (driverType.equals("ios")) {
						ios.rotate(ScreenOrientation.LANDSCAPE);
					}
					break;
				}
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while rotating device Screen" + "%s", ex.getMessage()));
			}

			return blnFlag;
		}

		/**
		 * Method To take ScreenShot.
		 */
		public void takeScreenShot() {
			// Captures the whole screen; the element is passed along but TakeScreenShot does not
			// read it.
			mbrowser.TakeScreenShot(melement);
		}
	}
	/**
	 * ======================================================================================================================================
	 * Above Methods will be accessible from test scripts, from Page(page object)
	 * Do not Write new methods in this class direct or change name of any existing
	 * Methods. if necessary, then create a wrapper Method in "MobileActions" which
	 * will call corresponding method in this Class.
	 * ======================================================================================================================================
	 */
}
