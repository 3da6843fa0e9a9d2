/*
 * Drives a UI test through one shared Selenium/Appium driver, whether the target is a desktop app,
 * a web browser or an Android or iOS device. The TestNG hook setDriver runs before each test
 * method. It sets driverType, the typed driver aliases (android, ios, windowsdriver) and a fresh
 * Browser and Report. page(name).element(name) reads a locator from the object repository through
 * ReadXML and builds an Events object, whose constructor looks the element up at once and, if that
 * fails, tries auto-healing. Events and Browser actions then work on the cached element or the
 * driver, return booleans or sentinel strings, and record failures in the inherited ErrDescription
 * field, which later calls read.
 */
package ZalteTia;

import Launcher.Launcher_2;

import Reporter.Report;

import Utils.CaptureScreenShots;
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
import io.appium.java_client.windows.WindowsDriver;
import io.appium.java_client.windows.WindowsElement;

import java.awt.Robot;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.Cookie;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.Point;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.interactions.touch.TouchActions;
import org.openqa.selenium.remote.RemoteWebDriver;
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

public class CommonClass extends InitializeClass {
	/**
	 * The logger is keyed to WebActions.class, so messages from this class are filed under that
	 * logger's category, not under CommonClass.
	 */
	private Logger logger = Logger.getLogger(WebActions.class);
	/**
	 * Created in setDriver for each test method and used by Events for waits and screenshots, so
	 * it is null until setDriver has run.
	 */
	protected Browser browser;

	// sets up the driver for desktop, Android or IOS execution
	@Parameters({ "browserOrAUT", "operatingSystem", "deviceName", "operatingSystemVersion", "udid",
			"emulatorOrSimulator", "cloudID" })
	@BeforeMethod
	public void setDriver(@Optional String browserName, @Optional String operatingSystem, @Optional String deviceName,
			@Optional String operatingSystemVersion, @Optional String udid, @Optional String emulatorOrSimulator,
			@Optional String cloudID, ITestContext testContext) {

		// without a device name or cloud id the execution is on desktop
		driverType = "";
		// Chooses the desktop branch when there is no device name and no cloud id, or when cloudID
		// is "n/a"; for example deviceName "emulator-1" with cloudID "n/a" still goes to desktop.
		// deviceName and cloudID are dereferenced directly, so a null from an absent @Optional
		// parameter throws NullPointerException before any driver is created.
		if (((deviceName.equalsIgnoreCase("n/a") || (deviceName.length() == 0)) && (cloudID.length() == 0))
				|| cloudID.equalsIgnoreCase("n/a")) {
			// If setDriverIntial throws, driverType stays "" and the error is thrown on. If only the
			// WindowsDriver cast fails, driverType is already "desktop" and windowsdriver is left
			// unassigned.
			try {
				// The driver itself is created by setDriverIntial, which is declared elsewhere;
				// this class only reads the driver afterwards.
				setDriverIntial(browserName, operatingSystem, deviceName, operatingSystemVersion, udid,
						emulatorOrSimulator, cloudID, testContext);
				driverType = "desktop";
				windowsdriver = (WindowsDriver) driver;
			} catch (Exception e) {
				if (driverType.isEmpty())
					throw e;
			}

		} else {
			// On the mobile branch any exception from driver creation propagates to TestNG,
			// because nothing here catches it.
			setDriverIntial(browserName, operatingSystem, deviceName, operatingSystemVersion, udid, emulatorOrSimulator,
					cloudID, testContext);

			// android and ios are typed aliases of the same driver object, so the Appium-only
			// calls used later (pressKey, context, rotate) are made through them without casting
			// again.
			if (operatingSystem.equalsIgnoreCase("android")) {
				android = (AndroidDriver) driver;
			} else if (operatingSystem.equalsIgnoreCase("ios")) {
				ios = (IOSDriver) driver;
			}

			// driverType becomes "android" or "ios" only when the configuration key "Execute On"
			// is "mobile". Otherwise it stays "", and Events and Browser methods that compare
			// driverType then take their web or fall-through paths.
			if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("mobile")) {

				// The platform is told apart by the driver's toString text, not by
				// operatingSystem, so a driver whose toString lacks the AndroidDriver class name
				// is classed as ios.
				if (driver.toString().contains("io.appium.java_client.android.AndroidDriver")) {
					driverType = "android";
				} else {
					driverType = "ios";
				}
			}

			// These writes go into the static Launcher_2.dicConfig, which all tests share. Later
			// tests overwrite "operatingSystem", while the device name is stored under each XML
			// test name.
			Launcher_2.dicConfig.put("operatingSystem", operatingSystem);
			// Reads the "deviceName" capability from the session; if the capability is missing,
			// toString on null throws NullPointerException.
			Launcher_2.dicConfig.put(testContext.getCurrentXmlTest().getName(),
					((RemoteWebDriver) driver).getCapabilities().getCapability("deviceName").toString());
		}
		// Both objects are keyed by the current XML test name. Browser keeps it only to label
		// screenshots taken through TakeScreenShot.
		browser = new Browser(testContext.getCurrentXmlTest().getName());
		reporter = new Report(browser, testContext.getCurrentXmlTest().getName());
	}

	/**
	 * Presses a hardware key on Android through the Appium pressKey API. Names are matched in
	 * lower case, so "HOME" and "home" both work, but the enter key is spelled "pressenter" here,
	 * unlike in Browser.pressDeviceKeys. An unknown name, or any driverType other than "android",
	 * returns false without sending anything.
	 */
	public boolean pressDeviceKey(String keyName) {
		boolean blnflag = false;
		try {
			if (driverType.equals("android")) {
				switch (keyName.toLowerCase()) {
				case "menu":
					android.pressKey(new KeyEvent(AndroidKey.MENU));
					blnflag = true;
					break;
				case "home":
					android.pressKey(new KeyEvent(AndroidKey.HOME));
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
				case "tab":
					android.pressKey(new KeyEvent(AndroidKey.TAB));
					blnflag = true;
					break;
				case "back":
					android.pressKey(new KeyEvent(AndroidKey.BACK));
					blnflag = true;
					break;
				case "pressbackslash":
					android.pressKey(new KeyEvent(AndroidKey.BACKSLASH));
					blnflag = true;
					break;
				case "volumedown":
					android.pressKey(new KeyEvent(AndroidKey.VOLUME_DOWN));
					blnflag = true;
					break;
				}
			}
		} catch (Exception e) {
			blnflag = false;
			// The format string has one placeholder, which takes the exception message; keyName is
			// concatenated after it.
			logger.error(String.format("Error while pressing key on android devices.\n" + "Error is :%s " + keyName,
					e.getMessage()));
		}
		return blnflag;
	}

	/**
	 * Entry point of the page(...).element(...) chain. An empty page name tells Elements.element
	 * to treat the element name itself as the locator.
	 */
	public Elements page(String strPageName) {
		return new Elements(strPageName);
	}

	/**
	 * Holds the page name only; each element call does a new repository read and a new element
	 * lookup.
	 */
	public class Elements {
		String strPageNameInOR;

		public Elements(String strPageName) {
			strPageNameInOR = strPageName;
		}

		/**
		 * Resolves the locator and returns a new Events whose constructor finds the element
		 * immediately. If the lookup fails, strObjectProperty stays "" and an Events is still
		 * returned, so callers must check its boolean results or ErrDescription.
		 */
		public Events element(String strElementName) {
			String strObjectProperty = "";
			ReadXML xml = new ReadXML();
			// Without the "Object Repository" configuration key, no lookup is made and
			// ErrDescription is set; the Events built below then works with an empty locator.
			if (Launcher_2.dicConfig.get("Object Repository") != null) {
				try {
					// An empty page name means the element name is already a locator such as
					// "id=user" or "//input", so it is passed through unchanged.
					if (strPageNameInOR.equals("") && strPageNameInOR != null) {
						strObjectProperty = strElementName; // strElementName is
															// locator
					} else {
						// Otherwise the repository entry is read for the current driverType, which
						// selects the platform-specific locator for the same page and element
						// names.
						strObjectProperty = xml.getObjectProperty(strPageNameInOR, strElementName, driverType);
					}
					// The resolved locator is stored under "Locator" in dicTestData and is
					// overwritten by every later element call.
					dicTestData.put("Locator", strObjectProperty);
				} catch (Exception ex) {
					// The arguments are passed page first, then element, so the printed names are
					// swapped relative to the message text.
					logger.error(String.format("Error while reading element %s of Page %s\n %s", strPageNameInOR,
							strElementName, ex.getMessage()));
				}
			} else {
				logger.error(String.format("Object Repository Name is not set in Config.xml"));
				ErrDescription = "Object Repository Name is not set in Config.xml";
			}
			return new Events(strObjectProperty, strElementName, strPageNameInOR);
		}
	}

	/**
	 * Wraps one located element plus the locator and names it came from. All actions work on the
	 * cached element field and do not look it up again; only exist, the two-argument
	 * waitForElement and isDisplayed(int) search the page again.
	 */
	public class Events {
		WebElement element = null;
		String strObjectProperty;
		String strObjectNameInOR;
		String strPageNameInOR;

		public Events(String strObjectProperty, String strObjectNameInOR, String strPageNameInOR) {
			this.strObjectProperty = strObjectProperty;
			this.strObjectNameInOR = strObjectNameInOR;
			this.strPageNameInOR = strPageNameInOR;

			try {

				// The platform is taken from the driver's toString text in lower case rather than
				// from driverType, so the mobile path is used even when driverType is "".
				if (driver.toString().toLowerCase().contains("android")
						|| driver.toString().toLowerCase().contains("ios")) {
					// for android and IOS
					element = mGenerateMobileElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);

					// If mGenerateMobileElement returned null, this dereference throws and the
					// catch below starts auto-healing. A found element that is neither displayed
					// nor enabled only sets ErrDescription.
					if (element.isDisplayed() || element.isEnabled()) {
						// Clearing ErrDescription here matters: clickCheckBox and other callers
						// treat any non-empty ErrDescription as a failed lookup, and the field is
						// shared with earlier steps.
						ErrDescription = "";
					} else {
						ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not displayed on PAGE '"
								+ strPageNameInOR + "'";
					}

				} else {
					if (driver.toString().toLowerCase().contains("windowsdriver")) {
						// for windows
						element = generateDesktopElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);
						// Desktop elements come from generateDesktopElement, which reads
						// windowsdriver; that field is set in setDriver only when the
						// WindowsDriver cast succeeded.
						if (element.isDisplayed() || element.isEnabled()) {
							ErrDescription = "";
						} else {
							ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not displayed on PAGE '"
									+ strPageNameInOR + "'";
						}

					} else {
						element = generateWebElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);

						if (element.isDisplayed() || element.isEnabled()) {
							ErrDescription = "";
						} else {
							// Only the web path retries with auto-healing when the element exists
							// but is neither displayed nor enabled; mobile and desktop just record
							// the message.
							autoHealing(strPageNameInOR, strObjectNameInOR);
						}

					}
				}
			} catch (Exception e) {
				logger.error(String.format("Object %s is not found on Page %s for XPATH - %s", strObjectNameInOR,
						strPageNameInOR, strObjectProperty));
				// Any failure, including a null element on any platform, reaches auto-healing. Its
				// locator attempts use generateWebElement, so even mobile and desktop lookups are
				// retried as web lookups.
				autoHealing(strPageNameInOR, strObjectNameInOR);
			}
		}

		/**
		 * Tries other locators for the element and leaves the first one that is displayed or
		 * enabled in the element field. The strObjectProperty field is overwritten with each
		 * locator tried, so getXpath afterwards returns the healed or last-tried locator.
		 */
		private void autoHealing(String strPageNameInOR, String strObjectNameInOR) {
			// A missing "Auto Healing" key makes this comparison throw NullPointerException, which
			// escapes the constructor's catch because it is raised inside that catch block.
			if (Launcher_2.dicConfig.get("Auto Healing").equalsIgnoreCase("disable")) {
				return;
			}

			// auto healing method will work only if individual attributes are set in the OR
			// the combined locator values cannot be used for auto healing
			logger.info(String.format("----------Auto Healing Started--------"));
			String locator = "";
			ReadXML xml = new ReadXML();
			String[] arrLocators = null;
			// With no page name, the object name is read as a comma-separated list of raw
			// locators. For example "id=user, name=user" tries id=user first and then name=user,
			// stopping at the first that is displayed or enabled.
			if (strPageNameInOR.length() == 0) {
				String[] arrLocatrs = strObjectNameInOR.split(",");
				for (String strLocator : arrLocatrs) {
					// generateWebElement returns null rather than throwing, so a miss shows up as
					// a NullPointerException on the next line and is handled by setting element to
					// null.
					element = generateWebElement(strLocator.trim(), strPageNameInOR, strObjectNameInOR);

					try {
						if (element.isDisplayed() || element.isEnabled()) {
							ErrDescription = "";
							logger.info(String.format("Object %s found on Page %s for locator -  %s during auto healing ",
									strLocator, strPageNameInOR, locator));
							break;
						}
					} catch (Exception e) {
						logger.error(String.format("Object %s not found on Page %s for locator -  %s during auto healing",
								strLocator, strPageNameInOR, locator));
						element = null;
					}
					// Each locator tried is also printed to standard output, besides the log.
					System.out.println(strLocator);
				}
				logger.info(String.format("----------Auto Healing Stops------"));
				return;
			}

			// Reads the entry's class0x20name attribute from the repository; that class name is
			// the key into the locator-priority table below.
			String className = xml.getObjectProperty(strPageNameInOR, strObjectNameInOR, driverType, "class0x20name");
			// get the classname of the element and check if the priority of the locator
			// based on the classname is defined in the locator priority set in the
			// configuration
			String eleLocators = Launcher_2.dicLocatorsPriority.get(className.toUpperCase().trim());
			arrLocators = eleLocators.split(",");

			if (arrLocators.length == 0) {
				logger.error(String.format(
						"Locators Priority is not defined for classname-  %s during auto healing. Please define the Locators Priority in the configuration file",
						className));
			}

			// get the priority of the locator field in the OR and then compare
			// it with the locator defined based on the Label Type in the configuration
			// file
			String[] arrEleLocators = getLocatorsSequence(driverType, strObjectNameInOR).split(",");

			// check if the first locator based on the classname is actually giving the
			// highest priority of the locator
			// otherwise set the locators based on the classname And execute auto healing
			if (arrEleLocators[0].toLowerCase() != arrLocators[0].toLowerCase()) {
				// Tries the locators in the order they appear in the repository entry.
				for (int i = 0; i < arrEleLocators.length; i++) {
					locator = arrEleLocators[i].trim();
					// Each attribute's value is read separately from the repository. Combined
					// locator strings cannot be healed this way, as the note at the start of the
					// method says.
					strObjectProperty = xml.getObjectProperty(strPageNameInOR, strObjectNameInOR, driverType, locator);
					// Prefixing the attribute name rebuilds a "tag=value" locator that
					// generateWebElement can parse; for example attribute "id" with value "user"
					// gives "id=user".
					strObjectProperty = locator + "=" + strObjectProperty;
					element = generateWebElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);

					try {
						if (element.isDisplayed() || element.isEnabled()) {
							ErrDescription = "";
							logger.info(String.format("Object %s found on Page %s for locator -  %s during auto healing ",
									strObjectNameInOR, strPageNameInOR, locator));
							break;
						}
					} catch (Exception e) {
						logger.error(String.format("Object %s not found on Page %s for locator -  %s during auto healing",
								strObjectNameInOR, strPageNameInOR, locator));
						element = null;
					}
				}
			} else {
				// Tries the locators in the order configured for the element's class.
				for (int i = 0; i < arrLocators.length; i++) {
					locator = arrLocators[i].trim();
					strObjectProperty = xml.getObjectProperty(strPageNameInOR, strObjectNameInOR, driverType, locator);
					strObjectProperty = locator + "=" + strObjectProperty;
					element = generateWebElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);

					try {
						if (element.isDisplayed() || element.isEnabled()) {
							ErrDescription = "";
							logger.info(String.format("Object %s found on Page %s for locator -  %s during auto healing ",
									strObjectNameInOR, strPageNameInOR, locator));
							break;
						}
					} catch (Exception e) {
						logger.error(String.format("Object %s not found on Page %s for locator -  %s during auto healing",
								strObjectNameInOR, strPageNameInOR, locator));
						element = null;
					}
				}
			}

			// element is null here only when the last attempt threw; a last candidate that was
			// found but hidden stays in element.
			if (element == null) {
				logger.error(String.format(
						"Object %s not found on Page %s for specified locators during auto healing. please update locators property in OR manager ",
						strObjectNameInOR, strPageNameInOR));
			}

			logger.info(String.format("----------Auto Healing Stops------"));
		}

		/**
		 * Finds the repository entry for objectName by scanning the raw XML text and returns the
		 * names of its attributes in file order, joined by commas. It returns "" when no entry
		 * matches.
		 */
		private String getLocatorsSequence(String driverType, String objectName) {
			String strFile = "";

			String objectRepositoryName = "";
			// The first comma-separated repository name that contains driverType is used. With
			// driverType "" every name contains it, so the first one is taken.
			String strObjectRepos[] = Launcher_2.dicConfig.get("Object Repository").split(",");
			for (String strObjectRepo : strObjectRepos) {
				// check if the OR contains driverType
				if (strObjectRepo.toLowerCase().contains(driverType)) {
					objectRepositoryName = strObjectRepo;
					break;
				}
			}
			// append the xml to the file name to import the specific object repository
			strFile = ReadProperty.dictProjectVar.get("objectrepository") + objectRepositoryName.trim()
					+ ".xml";

			File file = new File(strFile);
			Scanner sc = null;

			try {
				// A missing file is only printed; sc then stays null, and the hasNextLine call
				// below throws NullPointerException out to the caller.
				sc = new Scanner(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			String locatorsPriority = "";
			while (sc.hasNextLine()) {
				// With "<" as delimiter, each token is the text between two tag openings, so one
				// token holds one element's name and attributes.
				sc.useDelimiter("<");
				String strText = sc.next();

				// The first token containing the object name as a case-insensitive substring wins,
				// so a shorter name can match the entry of a longer one.
				if (strText.toLowerCase().contains(objectName.toLowerCase())) {

					// The entry is split on single spaces and words 3 to 9 are taken as
					// attributes. For example ["a","b","c","id=x","name=y",...] yields
					// "id,name,...". An entry with fewer than ten words throws
					// ArrayIndexOutOfBoundsException.
					String[] strArr = strText.split(" ");

					for (int i = 3; i < 10; i++) {
						System.out.println(strArr[i].split("=")[0]);
						locatorsPriority = locatorsPriority + "," + strArr[i].split("=")[0].trim();
					}
					// Removes the leading comma left by the first concatenation.
					locatorsPriority = locatorsPriority.substring(1);
					break;
				}
			}

			return locatorsPriority;
		}

		/**
		 * Select accepts only a select element; any other tag makes the constructor throw, and
		 * this method does not catch it.
		 */
		public List<WebElement> getAllDropdownOptions() {
			Select dropdown = new Select(element);

			return dropdown.getOptions();
		}

		/**
		 * Clicks the element if it carries a "checked" attribute, then waits for the page unless
		 * on desktop. Default wait is 120 seconds when no timeout is passed.
		 */
		public boolean clickCheckBox(int... intTimeout) {
			if (intTimeout.length == 0) {
				intTimeout = new int[] { 120 };
			}
			boolean flag = false;
			try {
				// Returns false at once when the constructor, or any earlier step, left a
				// non-empty ErrDescription.
				if (!ErrDescription.isEmpty()) {
					return false;
				}
				try {
					try {
						// The click happens only when getAttribute("checked") is non-null; when
						// the attribute is absent nothing is clicked, yet the method still goes on
						// to the page-load wait.
						if (element.getAttribute("checked") != null) {
							element.click();
						}
					} catch (Exception ex) {

						// If the native click throws, the same click is retried through
						// JavaScript.
						if (element.getAttribute("checked") != null) {
							((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
						}
					}
					// driverType is "desktop" in lower case, so equalsIgnoreCase matches it. Every
					// other type, including "", waits through the int overload of
					// waitForPageToLoad.
					if (!driverType.equalsIgnoreCase("Desktop")) {
						flag = browser.waitForPageToLoad(intTimeout[0]);
					} else {
						flag = true;
					}
				} catch (Exception e) {
					logger.error(e.getMessage());
					// On a timeout, Escape is pressed twice with AWT Robot on the machine running
					// the test, and the step counts as passed. A null exception message throws
					// here and ends in the outer catch.
					if (e.getMessage().contains("Timed out")) {
						try {
							if (element.getAttribute("checked") != null) {
								Robot robot = new Robot();
								robot.keyPress(java.awt.event.KeyEvent.VK_ESCAPE);
								robot.keyPress(java.awt.event.KeyEvent.VK_ESCAPE);
								flag = true;
							}
						} catch (Exception ex) {
							logger.error(ex.getMessage());
							flag = true;
						}
					}
				}
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * The element is scrolled into view with the DOM scrollIntoView call and its default
		 * alignment.
		 */
		public boolean scrollIntoView() {
			boolean flag = true;
			try {
				JavascriptExecutor js = (JavascriptExecutor) driver;
				js.executeScript("arguments[0].scrollIntoView();", element);
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		public boolean clearText() {
			boolean flag = true;

			try {

				element.clear();
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * Tries three click methods in turn: a native click, then a JavaScript click, then an
		 * Actions move-and-click. Only when all of them fail does it set a generic ErrDescription
		 * naming the element.
		 */
		public boolean smartClick() {
			boolean flag = true;
			try {
				element.click();
			} catch (Exception e) {
				try {
					// jsClick catches its own errors and returns false, so a failed JavaScript
					// click falls through to actionClick here rather than through the catch below.
					flag = jsClick();
					if (!flag) {
						flag = actionClick();
					}
				} catch (Exception ex) {
					try {
						flag = actionClick();
					} catch (Exception msg) {
						logger.error(String.format(msg.getMessage()));
						flag = false;
						ErrDescription = msg.getMessage();
					}
				}

			}
			if (!flag) {
				if (element != null)
					ErrDescription = "unable to perform click operation on object " + element.toString();
			}
			return flag;
		}

		/**
		 * Chooses the JavaScript click path by driverType, so the "ios" and "android" values set
		 * in setDriver decide which driver runs the script.
		 */
		public boolean jsClick() {

			boolean blnFlag = false;
			if (driverType.equalsIgnoreCase("ios") || driverType.equalsIgnoreCase("android")) {

				blnFlag = jsMobileClick();
			} else {
				blnFlag = jsWebClick();
			}
			return blnFlag;
		}

		/**
		 * Unlike jsMobileClick, a failure here also writes ErrDescription.
		 */
		private boolean jsWebClick() {
			boolean flag = false;
			try {
				((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
				flag = true;
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				ErrDescription = e.getMessage();
			}
			return flag;

		}

		/**
		 * If driverType is neither value, no script runs and true is returned; jsClick only calls
		 * this for those two types.
		 */
		private boolean jsMobileClick() {
			boolean blnFlag = true;
			try {
				if (driverType.equals("android")) {
					((JavascriptExecutor) android).executeScript("arguments[0].click();", element);
				} else if (driverType.equals("ios")) {
					((JavascriptExecutor) ios).executeScript("arguments[0].click();", element);
				}
			} catch (Exception ex) {
				logger.error(String.format("Error while clicking element" + "/n " + "Error is :%s", ex.getMessage()));
				blnFlag = false;
			}
			return blnFlag;

		}

		/**
		 * Clears the field, types the text and then sends only the first of the optional keys. If
		 * the native path throws, it falls back to jsType and then to typeUsingShell, which uses
		 * adb.
		 */
		public boolean type(String strKeyword, Keys... key) {
			boolean flag = false;
			try {
				try {
					element.clear();
					element.sendKeys(strKeyword);
					if (key.length > 0) {
						element.sendKeys(key[0]);
					}
					flag = true;
				} catch (Exception ex) {
					try {
						flag = jsType(strKeyword);
						if (flag == false) {
							// The adb fallback runs only when jsType reports failure; it targets
							// an Android device whatever the current driverType is.
							flag = typeUsingShell(strKeyword);
						}
					} catch (Exception e) {
						// If a fallback throws, the original native-typing error is logged and
						// stored, not the fallback's error, and flag stays false.
						logger.error(String.format(ex.getMessage()));
						ErrDescription = ex.getMessage();

					}
				}
			} catch (Exception e) {
				flag = false;
				logger.error(String.format(e.getMessage()));
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * Sends one key such as Keys.ENTER to the element without clearing it first.
		 */
		public boolean typeKeyboardKeys(Keys key) {
			boolean flag = true;

			try {
				element.sendKeys(key);
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * Sends the string as typed characters without clearing the field first.
		 */
		public boolean typeKeyboardKeys(String multiKeys) {
			boolean flag = true;

			try {
				element.sendKeys(multiKeys);
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * Sets the value through JavaScript in three steps: empty it, click it, then assign
		 * arguments[1]. Only the first optional key is then sent natively. The script runs on
		 * driver for non-mobile types and on the typed alias for ios and android.
		 */
		public boolean jsType(String strKeyword, Keys... key) {
			boolean blnFlag = true;
			if (!driverType.equalsIgnoreCase("ios") && !driverType.equalsIgnoreCase("android")) {
				try {
					((JavascriptExecutor) driver).executeScript("arguments[0].value=''", element);
					((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
					((JavascriptExecutor) driver).executeScript("arguments[0].value=arguments[1]", element, strKeyword);
					if (key.length > 0) {
						element.sendKeys(key[0]);
					}
				} catch (Exception e) {
					blnFlag = false;
					logger.error(String.format(e.getMessage()));
					ErrDescription = e.getMessage();
				}
			} else {
				try {
					if (driverType.equalsIgnoreCase("ios")) {
						((JavascriptExecutor) ios).executeScript("arguments[0].value=''", element);
						((JavascriptExecutor) ios).executeScript("arguments[0].click();", element);
						((JavascriptExecutor) ios)
								.executeScript("arguments[0].value=arguments[1]", element, strKeyword);
						if (key.length > 0) {
							element.sendKeys(key[0]);
						}
					} else if (driverType.equalsIgnoreCase("android")) {
						((JavascriptExecutor) android).executeScript("arguments[0].value=''", element);
						((JavascriptExecutor) android).executeScript("arguments[0].click();", element);
						((JavascriptExecutor) android)
								.executeScript("arguments[0].value=arguments[1]", element, strKeyword);
						if (key.length > 0) {
							element.sendKeys(key[0]);
						}
					}
				} catch (Exception e) {
					blnFlag = false;
					logger.error(String.format(e.getMessage()));
					ErrDescription = e.getMessage();
				}
			}
			return blnFlag;
		}

		/**
		 * Waits for the cached element to become invisible, up to iTimeout seconds, using the
		 * typed driver for mobile. A timeout returns false without setting ErrDescription.
		 */
		public boolean waitForElementToDisappear(int iTimeout) {
			boolean blnFlag = false;
			WebDriverWait wait;
			if (driverType.equalsIgnoreCase("ios")) {
				wait = new WebDriverWait(ios, iTimeout);
			} else if (driverType.equalsIgnoreCase("android")) {
				wait = new WebDriverWait(android, iTimeout);
			} else {
				wait = new WebDriverWait(driver, iTimeout);
			}

			try {
				wait.until(ExpectedConditions.invisibilityOf(element));
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
			}
			return blnFlag;
		}

		/**
		 * Polls exist up to seconds times initWait, sleeping through browser.waitForSync between
		 * attempts except on desktop. With initWait 1 and a 5-second timeout there are 5 tries
		 * about 1000 ms apart, and the message reports 5 seconds. On desktop the loop does not
		 * sleep, so the tries follow each other with no pause.
		 */
		public boolean waitForElement(int... iTimeout) {
			boolean flag = false;
			int wait;

			if (iTimeout.length == 0) {
				wait = 120 * initWait;
			} else {
				wait = iTimeout[0] * initWait;
			}

			try {
				for (int i = 1; i <= wait; i++) {

					// exist returns true at once whenever the constructor cached an element, so
					// this loop only polls when the first lookup failed.
					if (exist()) {
						flag = true;
						break;
					} else if (!driverType.equalsIgnoreCase("Desktop")) {
						browser.waitForSync();
					}
				}
				if (flag == false) {
					logger.error(String.format("Object %s is not found in Page %s. Waited for %s second.",
							strObjectNameInOR, strPageNameInOR, wait / initWait));
					ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not found in PAGE '" + strPageNameInOR
							+ "'. Waited for " + wait / initWait + " seconds.";
				}
				return flag;
			} catch (Exception e) {
				flag = false;
			}
			return flag;
		}

		/**
		 * Returns true whenever an element is cached, without checking the page again. Otherwise
		 * it looks up strObjectProperty afresh and returns whether that element is displayed; the
		 * result is not stored in the element field.
		 */
		public boolean exist() {
			boolean flag = false;
			try {

				if (element != null) {
					return true;
				}
				if (element != null) {
					if (driver.findElements(By.xpath(strObjectProperty)).size() > 0) {
						if (driver.findElement(By.xpath(strObjectProperty)).isDisplayed()) {
							flag = true;
						} else {
							throw new Exception("OBJECT - " + strObjectProperty + " is not visible on PAGE - "
									+ strPageNameInOR);
						}
					} else {
						ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not found on PAGE '"
								+ strPageNameInOR + "'";
					}
				} else {
					// The lookup passes empty names, so errors are logged without page or object
					// names. An empty strObjectProperty yields an empty tag, matches no case and
					// returns null, so exist returns false.
					WebElement ele = generateWebElement(strObjectProperty, "", "");
					if (ele != null) {
						if (ele.isDisplayed()) {
							return true;
						}
					}
				}
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Error inside exist function", ErrDescription));
			}
			return flag;
		}

		private boolean exist_old() {
			boolean flag = false;
			try {
				if (driver.findElements(By.xpath(strObjectProperty)).size() > 0) {

					if (driver.findElement(By.xpath(strObjectProperty)).isDisplayed()) {
						flag = true;
					} else {
						throw new Exception(
								"OBJECT - " + strObjectProperty + " is not visible on PAGE - " + strPageNameInOR);
					}
				} else {
					ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not found on PAGE '" + strPageNameInOR
							+ "'";
				}
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Error inside exist function", ErrDescription));
			}
			return flag;
		}

		/**
		 * Polls every pollingTimeout seconds until an element for this locator exists, up to
		 * timeOut times initWait seconds. While waiting, the implicit wait is set to the polling
		 * interval.
		 */
		public boolean waitForElement(int timeOut, int pollingTimeout) {
			Wait<WebDriver> wait = null;
			boolean blnflag;
			driver.manage().timeouts().implicitlyWait(pollingTimeout, TimeUnit.SECONDS);
			wait = new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(timeOut * initWait))
					.pollingEvery(Duration.ofSeconds(pollingTimeout)).ignoring(NoSuchElementException.class);
			try {
				wait.until(new Function<WebDriver, WebElement>() {
					@Override
					public WebElement apply(WebDriver driver) {
						// generateWebElement returns null instead of throwing, so the wait treats
						// a miss as not ready and polls again until the timeout.
						if (element == null) {
							// Looks up this element's own locator.
							element = generateWebElement(strObjectProperty, "waitPage", "waitElement");
						}
						return element;
					}
				});
				blnflag = true;
			} catch (Exception ex) {
				logger.error(String.format("Object %s is not found in Page %s. Waited for %s second.",
						strObjectNameInOR, strPageNameInOR, timeOut));
				blnflag = false;
			}
			// Restores the implicit wait from the "implicitWait" project variable after both
			// success and timeout, since it follows the try/catch.
			driver.manage().timeouts().implicitlyWait(Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")),
					TimeUnit.SECONDS);
			return blnflag;
		}

		/**
		 * Moves the mouse over the cached element with Selenium Actions on driver.
		 */
		public boolean mouseHover() {
			boolean blnFlag = true;
			try {
				Actions builder = new Actions(driver);
				builder.moveToElement(element).build().perform();
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to hover mouse", ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Like getAllDropdownOptions, this needs a select element and lets the constructor's
		 * exception escape.
		 */
		public List<WebElement> getSelectedOptions() {
			Select dropdown = new Select(element);
			return dropdown.getAllSelectedOptions();
		}

		/**
		 * On an exception it waits 2 seconds, except on desktop, and asks the same cached element
		 * again. It does not look the element up again, so a null element stays false.
		 */
		public boolean isVisible() {
			try {
				return element.isDisplayed();
			} catch (Exception e) {

				if (!driverType.equalsIgnoreCase("Desktop")) {
					browser.waitForSync(2);
				}

				if (element != null && element.isDisplayed()) {
					return true;
				} else {
					ErrDescription = e.getMessage();
					logger.error(String.format("Unable to use isVisible function", ErrDescription));
					return false;
				}
			}
		}

		public boolean isSelected() {
			try {
				return element.isSelected();
			} catch (Exception e) {
				ErrDescription = e.getMessage();
				logger.error(String.format("isSelected function unused", ErrDescription));
				return false;
			}
		}

		/**
		 * Returns "ErrorValue" on failure instead of throwing, so callers must compare against
		 * that text to detect errors.
		 */
		public String getText() {
			try {
				return element.getText();
			} catch (Exception e) {
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to use getText", ErrDescription));
				return "ErrorValue";
			}
		}

		/**
		 * Same "ErrorValue" text as getText on failure; an attribute that is absent returns null
		 * instead.
		 */
		public String getAttributeValue(String strAttribute) {
			try {
				return element.getAttribute(strAttribute);
			} catch (Exception e) {
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to use getAttributeValue", ErrDescription));
				return "ErrorValue";
			}
		}

		/**
		 * Returns the locator string of any strategy, not only xpath; after auto-healing it is the
		 * last locator tried.
		 */
		public String getXpath() {
			return strObjectProperty;
		}

		public boolean switchToFrame() {
			boolean flag = true;
			try {
				driver.switchTo().frame(element);
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to switch to frame", ErrDescription));
			}
			return flag;
		}

		/**
		 * Passes the element to Browser.TakeScreenShot, which labels the capture with the test
		 * name.
		 */
		public void takeScreenShot() {
			browser.TakeScreenShot(element);
		}

		/**
		 * Sets the red and blue style and then sets the style attribute to "" three times, so any
		 * inline style the element had before is gone afterwards.
		 */
		public void highlightElement() {
			JavascriptExecutor js = (JavascriptExecutor) driver;
			for (int i = 0; i < 3; i++) {
				js.executeScript("arguments[0].setAttribute('style', arguments[1]);", element,
						"color: solid red; border: 5px solid blue;");
				js.executeScript("arguments[0].setAttribute('style', arguments[1]);", element, "");
			}
		}

		/**
		 * Move-then-click through Actions built on the typed driver for mobile and on driver
		 * otherwise.
		 */
		public boolean actionClick() {
			boolean blnFlag = false;
			Actions action = null;
			try {
				if (driverType.equals("android")) {
					action = new Actions(android);
				} else if (driverType.equals("ios")) {
					action = new Actions(ios);
				} else {
					action = new Actions(driver);
				}
				action.moveToElement(element).click().perform();

				blnFlag = true;
			} catch (Exception ex) {
				logger.error(String.format("Error while clicking element" + "/n " + "Error is :%s", ex.getMessage()));
				blnFlag = false;
			}
			return blnFlag;
		}
		// Using Runtime of java
		// adb shell input text "keyword"

		public boolean typeUsingShell(String keyword) {
			// The element is clicked first so it has focus. Runtime.exec only starts adb and does
			// not wait for it, so true means the process started, not that the text arrived.
			boolean blnflag = true;
			try {
				element.click();
				Runtime.getRuntime().exec("adb shell input text " + keyword);
			} catch (Exception e) {
				blnflag = false;
				logger.error(String.format("Error while sending keys to element" + "/n " + "Error is :%s", e.getMessage()));
			}
			return blnflag;
		}

		/**
		 * Looks this element's locator up again on each poll, so an element that appears during the
		 * wait is found. On any driver type other than android or ios, visibleWait stays null, the
		 * call ends in the catch and returns false.
		 */
		public boolean isDisplayed(int timeout) {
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
						// A failed lookup returns null and the function returns false, so the wait
						// polls again until the timeout rather than stopping at once.
						MobileElement element = mGenerateMobileElement(strObjectProperty, "waitPage", "waitElement");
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
		 * Returns false both when the element is disabled and when the call throws, for example on
		 * a null element.
		 */
		public boolean isEnabled() {
			boolean blnflag = false;
			try {
				blnflag = element.isEnabled();
			} catch (Exception ex) {
				logger.error(String.format("Error while checking if the given Element is Enabled or not .%s",
						ex.getMessage()));
				blnflag = false;
			}
			return blnflag;
		}

		/**
		 * Selects or, when the optional flag is true, deselects an option by mode: "byvalue",
		 * "byindex", "visibletext" or "partialtext", in any case. An unknown mode does nothing and
		 * still returns true.
		 */
		public boolean select(String strListValue, String selectType, boolean... deselect) {
			boolean blnFlag = true;
			boolean isDeSelect = false;

			if (deselect.length > 0) {
				isDeSelect = deselect[0];
			}

			try {
				if (element == null) {
					return false;
				}
				try {
					switch (selectType.toLowerCase()) {
					case "byvalue":
						if (isDeSelect) {
							new Select(element).deselectByValue(strListValue);
						} else {
							new Select(element).selectByValue(strListValue);
						}
						break;
					case "byindex":
						if (isDeSelect) {
							// A non-numeric index throws NumberFormatException, which goes to the
							// click fallback below, not straight to false.
							new Select(element).deselectByIndex(Integer.parseInt(strListValue));
						} else {
							new Select(element).selectByIndex(Integer.parseInt(strListValue));
						}
						break;
					case "visibletext":
						if (isDeSelect) {
							new Select(element).deselectByVisibleText(strListValue);
						} else {
							new Select(element).selectByVisibleText(strListValue);
						}
						break;
					case "partialtext":
						// partialtext picks the first option whose text contains the value and
						// then selects by that option's value attribute. With no match, nothing is
						// selected and the method still returns true.
						Select select = new Select(element);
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
					return blnFlag;
				} catch (Exception e) {
					// When Select fails, for example on an element that is not a select, the
					// element is clicked and then the node of the page with exactly that text.
					// Otherwise the outer catch returns false.
					element.click();
					// The xpath starts with "//", so although it is called on element it searches
					// the whole document. A value containing an apostrophe makes the xpath invalid
					// and ends in the outer catch.
					element.findElement(By.xpath("//*[text()='" + strListValue + "']")).click();
					return blnFlag;
				}
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while selecting  list value.%s", e.getMessage()));
				ErrDescription = e.getMessage();
			}
			return blnFlag;
		}

		// *******************Touch Operations****************************


		public boolean mScrollIntoView(String directionToScroll) {
			// Runs the DOM scrollIntoView script through the typed mobile driver and then waits up
			// to 2 seconds for the element. For a driver that is neither ios nor android, js stays
			// null and the call returns false.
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
				if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {

					// The ios alias is assigned without a cast, so its declared type already
					// implements JavascriptExecutor, while android needs the explicit cast.
					js = ios;
				} else if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					js = (JavascriptExecutor) android;
				}
				js.executeScript("arguments[0].scrollIntoView();", element);
				blnFlag = waitForElement(2);
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing ScrollIntoView .%s", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Scrolls the screen count times on Android with touch swipes whose coordinates are
		 * fractions of the window size. iOS hands off to a single native or element scroll and
		 * returns at once.
		 */
		public boolean mScroll(String direction, int count) {
			String strCurContext = "";
			boolean blnFlag = false;
			Dimension size = null;
			int startX = 0;
			int endY = 0;
			int startY = 0;
			int endX = 0;
			if (driverType.equals("android")) {
				strCurContext = android.getContext();
				if (strCurContext.equals("NATIVE_APP")) {

				} else {
					// The switch to NATIVE_APP is not undone, so the session stays in the native
					// context after this call.
					android.context("NATIVE_APP");
				}
				size = android.manage().window().getSize();

			} else if (driverType.equals("ios")) {
				strCurContext = ios.getContext();
				if (strCurContext.equals("NATIVE_APP")) {
					blnFlag = mScrollIos(direction, count);
					if (blnFlag == false) {
						logger.error("Error while Scrolling");
					}
				} else {
					blnFlag = iosScrollToElement(direction);
					if (blnFlag == false) {
						logger.error("Error while Scrolling");
					}
				}
				return blnFlag;
			}

			switch (direction.toLowerCase()) {
			case "down":
				// Coordinates for a 1080x1920 window: "down" presses at (540,192) and moves to
				// (540,1536); "up" goes from (540,960) to (540,192); "left" goes from (756,960) to
				// (324,960). An unknown direction leaves every value at 0.
				startX = size.width / 2;
				endX = startX;
				startY = (int) (size.height * 0.1);
				endY = (int) (size.height * 0.8);
				break;
			case "up":
				startX = size.width / 2; // End from bottom to top.
				endX = startX;
				startY = (int) (size.height * 0.5);
				endY = (int) (size.height * 0.1);
				break;
			case "left": // Right to left.
				startY = size.height / 2;
				endY = startY;
				startX = (int) (size.width * 0.7);
				endX = (int) (size.width * 0.3);
				break;
			case "right":
				startY = size.height / 2; // Left to right.
				endY = startY;
				startX = (int) (size.width * 0.3);
				endX = (int) (size.width * 0.7);
				break;
			}
			// Only Android performs the swipe, and the first failure returns false at once. For
			// other driver types size is null, so a known direction has already thrown
			// NullPointerException at the switch above.
			for (int i = 0; i < count; i++) {
				if (driverType.equals("android")) {
					TouchAction touchAction;
					try {
						touchAction = new TouchAction(android);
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
		 * Uses the legacy TouchActions scroll starting at the element with offsets 10 and 100.
		 * Errors are not caught and there is no result to report.
		 */
		public void mScrollToElement() {
			if (driverType.equals("android")) {
				TouchActions action = new TouchActions(android);
				action.scroll(element, 10, 100);
				action.perform();
			}
			if (driverType.equals("ios")) {
				TouchActions action = new TouchActions(ios);
				action.scroll(element, 10, 100);
				action.perform();
			}

		}

		/**
		 * Handles only "left" and "right" for Android, which swipes counter times between 20% and
		 * 70% of the width. Other directions leave every coordinate at 0. On iOS the direction
		 * string is passed to the native "mobile: swipe" command in the native context, or to an
		 * element swipe otherwise.
		 */
		public boolean mSwipe(String direction, int counter) {
			boolean blnFlag = false;
			String strCurContext = "";
			Dimension size = null;
			int startX = 0;
			int endY = 0;
			int startY = 0;
			int endX = 0;
			// The window size is read before the try, so a failure here propagates to the caller
			// instead of returning false.
			size = driver.manage().window().getSize();
			try {
				switch (direction.toLowerCase()) {
				case "left": // Right to left.
					startY = size.height / 2;
					endY = startY;
					// Example for width 1000 and height 2000: "left" presses at (700,1000) and
					// releases at (200,1000).
					startX = (int) (size.width * 0.7);
					endX = (int) (size.width * 0.2);
					break;
				case "right":
					startY = size.height / 2; // Left to right.
					endY = startY;
					startX = (int) (size.width * 0.2);
					endX = (int) (size.width * 0.7);
					break;
				}
				if (driverType.equals("android")) {
					strCurContext = android.getContext();
					// The swipe is made in NATIVE_APP and repeated counter times.
					if (!strCurContext.equals("NATIVE_APP")) {
						android.context("NATIVE_APP");
					}
					while (counter > 0) {
						new TouchAction(android).press(PointOption.point(startX, startY)).waitAction()
						.moveTo(PointOption.point(endX, endY)).release().perform();
						counter--;
					}
					blnFlag = true;
					return blnFlag;
				}
				if (driverType.equals("ios")) {
					strCurContext = ios.getContext();
					if (strCurContext.equals("NATIVE_APP")) {
						HashMap<String, String> scrollObject = new HashMap<String, String>();
						scrollObject.put("direction", direction.toLowerCase());
						ios.executeScript("mobile: swipe", scrollObject);
						blnFlag = true;
					} else {
						blnFlag = iosSwipeToElement(direction);
					}

					if (driverType.equals("android")) {
						strCurContext = android.getContext();
					}
					if (!driverType.equals("android") || strCurContext.equals("NATIVE_APP")) {

					} else {
						android.context("NATIVE_APP");
						while (counter > 0) {
							new TouchAction(android).press(PointOption.point(startX, startY)).waitAction()
							.moveTo(PointOption.point(endX, endY)).release().perform();
							counter--;
						}
						blnFlag = true;
						return blnFlag;
					}
				}
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing swipe %s", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Sends one "mobile: scroll" command in the given direction; it reports true as long as
		 * the call does not throw.
		 */
		private boolean mScrollIos(String direction, int counter) {
			HashMap<String, String> scrollObject = new HashMap<String, String>();
			scrollObject.put("direction", direction.toLowerCase());
			ios.executeScript("mobile: scroll", scrollObject);
			return true;
		}

		/**
		 * Reads the element's "xpath" attribute, finds it again through the ios driver to obtain
		 * its remote id, and sends a "mobile:swipe" command scoped to that element.
		 */
		private boolean iosSwipeToElement(String direction) {
			boolean blnFlag = false;
			try {
				String xPath = element.getAttribute("xpath");
				RemoteWebElement element = (RemoteWebElement) ios.findElement(By.xpath(xPath));
				String elementID = element.getId();
				HashMap<String, String> scrollObject = new HashMap<String, String>();
				scrollObject.put("element", elementID);
				scrollObject.put("direction", direction.toLowerCase());
				ios.executeScript("mobile:swipe", scrollObject);
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing swipe%s", e.getMessage()));

			}
			return blnFlag;
		}

		/**
		 * Same lookup as iosSwipeToElement, but sends "mobile:scroll" with the element id and
		 * direction.
		 */
		private boolean iosScrollToElement(String direction) {
			boolean blnFlag = false;
			try {
				String xPath = element.getAttribute("xpath");
				RemoteWebElement element = (RemoteWebElement) ios.findElement(By.xpath(xPath));
				String elementID = element.getId();
				HashMap<String, String> scrollObject = new HashMap<String, String>();
				scrollObject.put("element", elementID);
				scrollObject.put("direction", direction.toLowerCase());

				ios.executeScript("mobile:scroll", scrollObject);
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing scroll%s", e.getMessage()));

			}
			return blnFlag;
		}

		/**
		 * Sends the iOS two-finger tap with the element id and its top-left location. There is no
		 * driverType check, so on a session with no ios driver the call throws and returns false.
		 */
		public boolean mTwoFingerTap() {
			boolean blnFlag = true;
			try {
				int posX = element.getLocation().getX();
				int posY = element.getLocation().getY();

				HashMap<String, Object> twoFingerTap = new HashMap<String, Object>();
				twoFingerTap.put("element", ((RemoteWebElement) element).getId());
				twoFingerTap.put("x", posX);
				twoFingerTap.put("y", posY);
				ios.executeScript("mobile:twoFingerTap", twoFingerTap);
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing twoFingerTap on element %s", e.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * On Android it presses and releases at the element's top-left location from getLocation.
		 * On iOS it taps at half the element's width and height, passed as strings; for a 200x50
		 * element that is x "100" and y "25".
		 */
		public boolean mTapElement() {
			boolean blnFlag = true;
			try {
				if (driverType.equals("android")) {
					int posX = element.getLocation().getX();
					int posY = element.getLocation().getY();
					new TouchAction(android).press(PointOption.point(posX, posY)).waitAction().release().perform();
				} else if (driverType.equals("ios")) {
					JavascriptExecutor js = ios;
					HashMap<String, String> tapObject = new HashMap<String, String>();
					tapObject.put("x", String.valueOf((element.getSize().getWidth() / 2)));
					tapObject.put("y", String.valueOf(element.getSize().getHeight() / 2));
					tapObject.put("element", ((RemoteWebElement) element).getId());
					js.executeScript("mobile:tap", tapObject);
				}
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while performing tap on element %s", e.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Builds a two-finger gesture on Android. Finger one long-presses at 100 px left of centre
		 * at 10% of the height; finger two goes from the centre 100 px right and up. On 1080x1920
		 * that is (440,192) plus (540,960) to (640,860).
		 */
		public boolean mZoom() {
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
				startY = (int) (size.height * 0.8);
				endY = (int) (size.height * 0.1);
				TouchAction touchAction1 = new TouchAction(android);
				TouchAction touchAction2 = new TouchAction(android);
				MultiTouchAction multiAction = new MultiTouchAction(android);

				// Zoom in
				int offset = 100;
				touchAction1.longPress(PointOption.point((startX - offset), endY));
				touchAction2.longPress(PointOption.point(centerX, centerY))
				.moveTo(PointOption.point(centerX + offset, centerY - offset)).release();
				multiAction.add(touchAction1).add(touchAction2);
				multiAction.perform();

			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format("Error while Zoom in %s", e.getMessage()));
			}

			return blnFlag;
		}

		/**
		 * Returns null instead of throwing when the size cannot be read.
		 */
		public Dimension getElementSize() {
			Dimension size = null;
			try {
				size = element.getSize();
			} catch (Exception ex) {
				logger.error(String.format("Error while getting element size %s", ex.getMessage()));
			}
			return size;
		}

		/**
		 * Drags between the two given elements rather than the cached one: a long press on the
		 * first one's top-left, a 3000 ms hold, then a move to the second one's top-left. It
		 * returns true even when neither platform branch ran.
		 */
		public boolean mDragAndDrop(MobileElement element1, MobileElement element2) {
			boolean blnFlag = false;
			try {
				String deviceOS = driver.toString();
				Point point = element1.getLocation();
				int posX = point.getX();
				int posY = point.getY();
				Point pointElement2 = element2.getLocation();
				int poselem2X = pointElement2.getX();
				int poselem2Y = pointElement2.getY();
				if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					
					TouchAction touchAction = new TouchAction(android);
					touchAction.longPress(PointOption.point(posX, posY))
					.waitAction(WaitOptions.waitOptions(Duration.ofMillis(3000)))
					.moveTo(PointOption.point(poselem2X, poselem2Y)).release().perform();
				} else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					
					TouchAction touchAction = new TouchAction(ios);
					touchAction.longPress(PointOption.point(posX, posY))
					.waitAction(WaitOptions.waitOptions(Duration.ofMillis(3000)))
					.moveTo(PointOption.point(poselem2X, poselem2Y)).release().perform();
				}
				blnFlag = true;
			} catch (Exception ex) {
				logger.error(String.format("Error while draging and droping element.%s", ex.getMessage()));
				blnFlag = false;
			}

			return blnFlag;
		}

		/**
		 * On Android, two tap-and-release actions go to the element's top-left; on iOS the native
		 * double-tap command gets the element id.
		 */
		public boolean mDoubleTap() {
			boolean blnFlag = true;
			try {
				if (driverType.equals("android")) {
					int posX = element.getLocation().getX();
					int posY = element.getLocation().getY();
					new TouchAction(android).tap(PointOption.point(posX, posY)).release().perform()
					.tap(PointOption.point(posX, posY)).release().perform();
				} else if (driverType.equals("ios")) {
					JavascriptExecutor js = ios;
					HashMap<String, String> tapObject = new HashMap<String, String>();
					tapObject.put("element", ((RemoteWebElement) element).getId());
					js.executeScript("mobile:doubleTap", tapObject);
				}

			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing doubletap on element %s", ex.getMessage()));
			}

			return blnFlag;
		}

		/**
		 * Sends the native iOS drag with a fixed duration of 1.0, the given coordinates and the
		 * cached element's id. Other driver types do nothing and return true.
		 */
		public boolean mDragAndDropIos(int fromX, int fromY, int toX, int toY) {
			boolean blnFlag = true;
			try {
				if (driverType.equals("ios")) {
					JavascriptExecutor js = ios;
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("duration", 1.0);
					params.put("fromX", fromX);
					params.put("fromY", fromY);
					params.put("toX", toX);
					params.put("toY", toY);
					params.put("element", ((RemoteWebElement) element).getId());
					js.executeScript("mobile: dragFromToForDuration", params);
				}
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Error while performing doubletap on element %s", ex.getMessage()));
			}

			return blnFlag;
		}

		/**
		 * "portrait" leaves the switch only from inside a platform branch. For any other
		 * driverType it falls through to "landscape", which also does nothing for those types, so
		 * the result is still true.
		 */
		public boolean setScreenOrientation(String orientationName) {
			boolean blnFlag = true;
			try {
				switch (orientationName.toLowerCase()) {
				case "portrait":
					if (driverType.equals("android")) {
						android.rotate(ScreenOrientation.PORTRAIT);
						break;
					} else if (driverType.equals("ios")) {
						ios.rotate(ScreenOrientation.PORTRAIT);
						break;
					}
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
				logger.error(String.format("Error while rotating device Screen%s", ex.getMessage()));
			}
			return blnFlag;
		}

		// *******************End=Touch Operations****************************

	}

	/**
	 * Page, window and device operations that act on the shared driver and not on one element; it
	 * is created once per test method in setDriver.
	 */
	public class Browser implements IBrowser {
		String testcontext;

		public Browser(String testcontext) {
			this.testcontext = testcontext;
		}

		/**
		 * Builds an Events through page().element() only to get its locator. That constructor runs
		 * a full lookup and possibly auto-healing, and it resets ErrDescription, before
		 * generateElements collects every match.
		 */
		public List<WebElement> getAllElement(String strPageName, String strElementName) {
			return generateElements(page(strPageName).element(strElementName).getXpath());
		}

		/**
		 * Unrecognised drivers return their whole toString text rather than a short name;
		 * "default" is returned only when toString throws.
		 */
		public String browserName() {
			String strBrowser = "";
			try {
				strBrowser = driver.toString();
				if (strBrowser.contains("chrome")) {
					strBrowser = "chrome";
				} else if (strBrowser.contains("internet explorer")) {
					strBrowser = "ie";
				} else if (strBrowser.contains("firefox")) {
					strBrowser = "firefox";
				}
			} catch (Exception ex) {
				strBrowser = "default";
				logger.error(String.format("Unable to get browser name", ErrDescription));
			}
			return strBrowser;
		}

		/**
		 * Waits up to Timeout seconds for the xpath to match no visible element; any other locator
		 * strategy is not accepted here.
		 */
		public boolean waitForInvisibility(String locator, int Timeout) {
			boolean blnFlag = false;
			WebDriverWait wait = new WebDriverWait(driver, Timeout);
			try {
				blnFlag = (boolean) wait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath(locator)));
			} catch (Exception ex) {
				logger.error(String.format("Unable to Wait ", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Measures load time in milliseconds from the navigation-timing values and stores whole
		 * seconds per page in Launcher_2.dicLoadPageName. The division is on long values, so 2750
		 * ms stores and returns "2". For 600 ms the stored value is "1" but the returned value is
		 * "0".
		 */
		public String pageLoadTime(String pageName) {
			Long loadtime = (Long) ((JavascriptExecutor) driver)
					.executeScript("return performance.timing.loadEventEnd - performance.timing.navigationStart;");
			Long navigationStart = (Long) ((JavascriptExecutor) driver)
					.executeScript("return window.performance.timing.navigationStart");
			Long loadEventEnd = (Long) ((JavascriptExecutor) driver)
					.executeScript("return window.performance.timing.loadEventEnd");
			Long frontendPerformance = loadEventEnd - navigationStart;
			if (frontendPerformance < 1000) {
				Launcher_2.dicLoadPageName.put(pageName, "1");
			} else {
				Launcher_2.dicLoadPageName.put(pageName, String.valueOf(Math.round(frontendPerformance / 1000)));
			}
			return String.valueOf(frontendPerformance / 1000);
		}

		/**
		 * A missing URL argument falls back to the "Application URL" entry of
		 * Launcher_2.dicCommValues.
		 */
		public boolean launchApplication(String... strUrl) {
			String url = "";
			try {
				if (strUrl.length != 0) {

					url = strUrl[0];
					driver.get(strUrl[0]);
				} else {
					url = Launcher_2.dicCommValues.get("Application URL");
					driver.get(url);
				}

				if (!driverType.equalsIgnoreCase("Desktop")) {
					// An int argument binds to the waitForPageToLoad(int) overload, not the
					// varargs one, because Java prefers the fixed-arity method.
					browser.waitForPageToLoad(20);
				}

				return true;
			} catch (Exception ex) {
				ErrDescription = "Unable to launch application <b>" + url + ".";
				logger.error(String.format("Unable to use launchApplication", ErrDescription));
				return false;
			}
		}

		/**
		 * Sleeps 1000 ms times the given seconds times initWait; with initWait 1, waitForSync(2)
		 * sleeps 2000 ms. flag is never set to true, so the return value is always false.
		 */
		public boolean waitForSync(int... WaitInSecond) {
			boolean flag = false;
			// default wait time is 1000 milliseconds;
			int Timeout = 1000;
			if (WaitInSecond.length != 0) {

				Timeout = Timeout * WaitInSecond[0];
			}
			try {
				Thread.sleep(Timeout * initWait);
			} catch (Exception ex) {
				flag = false;
				logger.error(String.format("Syncing not successfull", ex.getMessage()));
			}
			return flag;
		}

		/**
		 * Reads one named attribute of a repository entry for the current driverType, the same
		 * lookup auto-healing uses.
		 */
		public String getORProperties(String strPage, String strElement, String attribute) {
			ReadXML xml = new ReadXML();
			return xml.getObjectProperty(strPage, strElement, driverType, attribute);
		}

		/**
		 * Any call with one int argument resolves to the int overload further down, so this body
		 * runs only when called with no arguments or an explicit array; the timeout then defaults
		 * to 120 times initWait checks.
		 */
		public boolean waitForPageToLoad(int... intTimeOut) {

			int timeout;
			if (intTimeOut.length == 0) {
				timeout = 120 * initWait;
			} else {
				timeout = intTimeOut[0] * initWait;
			}
			String strBrowserState = "";
			int intTime = 0;
			JavascriptExecutor js = (JavascriptExecutor) driver;
			try {
				// First waits while navigator.onLine reports false. If the script throws, only one
				// extra sleep is taken before going on.
				while ((js.executeScript("return navigator.onLine").toString().toLowerCase().equals("false"))
						&& (intTime <= timeout)) {
					waitForSync();
					intTime++;
				}
			} catch (Exception ee) {
				waitForSync();
				intTime++;
			}
			waitForSync(2);
			// Check the page status
			intTime = 0;
			// Polls document.readyState about once per second. The count restarts at 0, so a
			// timeout of 120 allows up to 121 checks.
			while ((!strBrowserState.toLowerCase().equals("complete")) && (intTime <= timeout)) {
				browser.waitForSync(1);
				strBrowserState = js.executeScript("return window.document.readyState").toString();
				intTime++;
			}

			// Check the browser status
			String strBrowserNavigatorState = "";
			strBrowserNavigatorState = js.executeScript("return navigator.onLine").toString();
			// Success needs both a "complete" document and navigator.onLine reporting true at the
			// end.
			if (strBrowserState.toLowerCase().equals("complete") && strBrowserNavigatorState.equals("true")) {
				return true;
			} else {
				logger.error(String.format("Page not loaded successfully"));
				return false;
			}
		}

		public boolean back() {
			boolean flag = false;
			try {
				driver.navigate().back();
				// The int overload is used, allowing up to 241 one-second readyState checks after
				// going back.
				waitForPageToLoad(240);
				flag = true;
			} catch (Exception e) {
				logger.error(String.format("Error while using browser back function."));
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		public boolean refresh() {
			boolean flag = false;

			try {
				driver.navigate().refresh();
				// Same int-overload page wait as back; unlike back, a failure here is not logged.
				browser.waitForPageToLoad(240);
				flag = true;
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		public boolean maximize() {
			boolean flag = false;

			try {
				driver.manage().window().maximize();
				flag = true;
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to maximize windows", ErrDescription));
			}
			return flag;
		}

		public String getURL() {
			String strURL = "";

			try {
				strURL = driver.getCurrentUrl();
			} catch (Exception e) {
				strURL = "";
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to Obtain URL", ErrDescription));
			}
			return strURL;
		}

		/**
		 * Passes when the title contains the text, not only when it is equal to it.
		 */
		public boolean verifyTitle(String strWindowTitle) {
			boolean flag = false;
			try {
				flag = driver.getTitle().contains(strWindowTitle);
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to verify data", ErrDescription));
			}
			return flag;
		}

		/**
		 * Removes this test's driver from the shared Launcher_2.dicDriver map before quitting it,
		 * and breaks straight after so the map is not iterated after a removal. A driver that is
		 * not in the map is not quit, yet true is returned.
		 */
		public boolean quit() {
			boolean flag = false;

			try {
				for (String key : Launcher_2.dicDriver.keySet()) {
					if (Launcher_2.dicDriver.get(key).equals(driver)) {
						Launcher_2.dicDriver.remove(key);
						driver.quit();
						break;
					}
				}
				flag = true;
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to Quit", ErrDescription));
			}
			return flag;
		}

		/**
		 * Closes only the current window; the session stays open, unlike quit.
		 */
		public boolean close() {
			boolean flag = false;
			try {
				driver.close();
				browser.waitForSync(1);
				flag = true;
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to close browser", ErrDescription));
			}
			return flag;
		}

		/**
		 * Asks for the window handles up to 15 times while none are returned; the 10-second pause
		 * happens only after an exception. The list order follows the returned set's iteration
		 * order.
		 */
		public ArrayList<String> getWindowTabs() {
			int counter = 0;
			ArrayList<String> arrWindow = new ArrayList<String>();
			Set<String> setWindow = new HashSet<String>();
			System.out.println(setWindow.size());
			try {
				while ((setWindow.size() == 0) && (counter < 15)) {
					try {
						setWindow = driver.getWindowHandles();
					} catch (Exception ex) {
						browser.waitForSync(10);
					}
					counter++;
				}
				for (String window : setWindow)
					arrWindow.add(window);
				return arrWindow;
			} catch (Exception ex) {
				ErrDescription = ex.getMessage();
				return arrWindow;
			}
		}

		public boolean switchToDefaultContent() {
			boolean flag = true;
			try {
				driver.switchTo().defaultContent();
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to switch frame to default content", ErrDescription));
			}
			return flag;
		}

		/**
		 * Switches to each window in turn and stops at the first one containing the xpath. If none
		 * matches, focus is left on the last window tried and false is returned.
		 */
		public boolean selectWindowByObject(String strObjectXpath) {
			boolean flag = false;
			boolean isObjectFound = false;
			try {
				for (String strWindowHandle : driver.getWindowHandles()) {
					driver.switchTo().window(strWindowHandle);
					if (driver.findElements(By.xpath(strObjectXpath)).size() > 0) {
						isObjectFound = true;
						break;
					}
				}
				if (isObjectFound == false) {
					throw new Exception("No object found with xpath " + strObjectXpath + " in any of the opened windows.");
				}
				flag = true;
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to select Window By Object", ErrDescription));
			}
			return flag;
		}

		/**
		 * The index refers to a list such as the one getWindowTabs returns; an index out of range
		 * ends in the catch with false.
		 */
		public boolean selectWindowByIndex(int index, ArrayList<String> winTabs) {
			boolean flag = false;
			try {
				driver.switchTo().window(winTabs.get(index));
				browser.waitForSync(5);
				flag = true;
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to select window by index", ErrDescription));
			}
			return flag;
		}

		public String getCurrentWindowHandle() {
			try {
				return driver.getWindowHandle();
			} catch (Exception e) {
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to obtain current window handler", ErrDescription));
				return "Error";
			}
		}

		/**
		 * A null or literal empty URL is replaced by the "strBrowserPath" entry of
		 * Launcher_2.dicCommValues. The == test matches the literal "", including the one assigned
		 * just above for null.
		 */
		public boolean openNewWindow(String strBaseURL) {
			boolean flag = false;
			JavascriptExecutor js = (JavascriptExecutor) driver;
			if (strBaseURL == null) {
				strBaseURL = "";
			}
			if (strBaseURL == "") {
				strBaseURL = Launcher_2.dicCommValues.get("strBrowserPath");
			}

			try {
				// The window is opened under the name "NewWindow" so switchTo().window can find it
				// by that name; the URL is inserted into the script text without escaping.
				js.executeScript("window.open('" + strBaseURL + "','NewWindow')");
				driver.switchTo().window("NewWindow");
				browser.maximize();
				browser.waitForPageToLoad(1000);
				flag = true;
			} catch (Exception e) {
				flag = false;
				ErrDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * A script result of null comes back as the text "null" through String.valueOf; "Error"
		 * marks both a driver that cannot run scripts and a thrown exception.
		 */
		public String executeJavaScript(String javascript) {
			JavascriptExecutor js = (JavascriptExecutor) driver;
			try {
				if (driver instanceof JavascriptExecutor) {
					Object result = js.executeScript(javascript);
					logger.info(result);
					return String.valueOf(result);
				} else {
					return "Error";
				}
			} catch (Exception ex) {
				logger.error("Error while executing javascript." + ex.getMessage());
				return "Error";
			}
		}

		@Override
		public void TakeScreenShot(WebElement... element) {
			CaptureScreenShots screenshot = new CaptureScreenShots();
			screenshot.takeScreenShot(driver, testcontext, element);
		}

		/**
		 * Waits up to 5 seconds for an alert and returns its text. "accept"/"ok" and
		 * "cancel"/"dismiss" close it; any other action leaves it open.
		 */
		public String performActionOnAlert(String action) {
			String alertMessage = "";
			try {
				WebDriverWait wait = new WebDriverWait(driver, 5);
				wait.until(ExpectedConditions.alertIsPresent());
				Alert alert = driver.switchTo().alert();
				alertMessage = alert.getText();

				switch (action.toLowerCase()) {
				case "accept":
				case "ok":
					alert.accept();
					break;
				case "cancel":
				case "dismiss":
					alert.dismiss();
					break;

				}
			} catch (Exception ex) {
				alertMessage = "Exception while switching to alert box.";
				logger.error(ex.getMessage());
			}
			return alertMessage;
		}

		public void setWindowSize(int width, int height) {
			driver.manage().window().setSize(new Dimension(width, height));

		}

		/**
		 * Both locators are parsed by generateWebElement, so a miss gives a null element and the
		 * Actions call throws to the caller.
		 */
		public void dragAndDrop(String fromlocator, String toLocator) {
			Actions builder = new Actions(driver);
			WebElement fromWebElement = generateWebElement(fromlocator, "NoPage", "NoOR");
			WebElement toWebElement = generateWebElement(toLocator, "NoPage", "NoOR");
			builder.dragAndDrop(fromWebElement, toWebElement).perform();
		}

		/**
		 * Holds, moves and releases in separate steps instead of the one-shot dragAndDrop, for
		 * pages that need the element to be held while it moves.
		 */
		public void dragAndDropWithHold(String fromlocator, String toLocator) {
			Actions builder = new Actions(driver);
			WebElement fromWebElement = generateWebElement(fromlocator, "NoPage", "NoOR");
			WebElement toWebElement = generateWebElement(toLocator, "NoPage", "NoOR");
			builder.clickAndHold(fromWebElement).moveToElement(toWebElement).release(toWebElement).build().perform();
		}

		/**
		 * The cookie has no expiry, so it is a session cookie. The page is refreshed so it sees
		 * the cookie.
		 */
		public void addCookie(String cookieName, String cookieValue, String Domain, String path) {
			try {
				Cookie cookie = new Cookie(cookieName, cookieValue, Domain, path, null);
				driver.manage().addCookie(cookie);
				refresh();
				logger.info("Added Cookie" + cookieName);
			} catch (Exception e) {
				logger.error("Error while adding Cookie " + cookieName + "\n" + e.getMessage());
			}
		}

		public void deleteAllCookies() {
			driver.manage().deleteAllCookies();
		}

		public Set<Cookie> getAllCookies() {
			return driver.manage().getCookies();
		}

		/**
		 * Each loop sends Ctrl plus the keypad minus to the html element, so toExtent sets how
		 * many zoom steps are taken.
		 */
		public void zoomOut(int toExtent) {

			for (int i = 0; i < toExtent; i++) {
				driver.findElement(By.tagName("html"))
				.sendKeys(Keys.chord(Keys.CONTROL, Keys.SUBTRACT));
			}

		}

		public void zoomIn(int toExtent) {

			for (int i = 0; i < toExtent; i++) {
				driver.findElement(By.tagName("html"))
				.sendKeys(Keys.chord(Keys.CONTROL, Keys.ADD));
			}

		}

		/**
		 * Ctrl plus 0 returns the page to its default zoom.
		 */
		public void zoomToDefault() {
			driver.findElement(By.tagName("html"))
			.sendKeys(Keys.chord(Keys.CONTROL, "0"));
		}

		/****************************** Mobile Keyword Codes Starts ****************************************/

		public boolean mSetContext(String strContext) {
			// A partial, case-insensitive name is widened to the first context handle containing
			// it; for example "webview" becomes the full handle text. For non-mobile types the
			// handle set is null and the loop throws outside the try.
			boolean blnFlag = true;
			Set<String> contextHandles = mGetContextHandles();
			for (String containerContext : contextHandles) {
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
		 * On failure the returned text is an error message, not a context name, and callers cannot
		 * tell the two apart by type.
		 */
		public String mGetContext() {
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

		public boolean mSwitchToParentFrame() {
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

		public String mCurrentWindowHandle() {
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
		 * Returns null for driver types other than android and ios and when the call fails.
		 */
		public Set<String> mGetContextHandles() {
			Set<String> contextHandle = null;
			try {
				if (driverType.equals("android")) {
					contextHandle = android.getContextHandles();
				} else if (driverType.equals("ios")) {
					contextHandle = ios.getContextHandles();
				}
			} catch (Exception ex) {
				logger.error(String.format("Error while returning set of all the context available. %s",
						ex.getMessage()));
			}
			return contextHandle;
		}

		/**
		 * Polls document.readyState once per second for up to intTimeOut+1 checks. Whatever the
		 * platform branches pick, js is set to driver before use, so the script always runs
		 * through driver. The first read happens outside the try, so its failure propagates to the
		 * caller.
		 */
		public boolean waitForPageToLoad(int intTimeOut) {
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
			js = (JavascriptExecutor) driver;

			strBrowserState = js.executeScript("return window.document.readyState").toString();
			try {
				// Check the page status
				while ((!strBrowserState.equalsIgnoreCase("complete")) && (intTime <= intTimeOut)) {
					waitForSync(1);
					strBrowserState = js.executeScript("return window.document.readyState").toString();
					intTime++;
				}
				if (js.executeScript("return window.document.readyState").toString()
						.equalsIgnoreCase("complete")) {
					return true;
				} else {
					logger.error(String.format("Page not loaded successfully"));
					return false;
				}
			} catch (Exception ex) {
				logger.error(String.format("Error while waiting for page to load %s", ex.getMessage()));
				return false;
			}
		}

		/**
		 * Polls every second for up to Timeout times initWait seconds until the typed driver finds
		 * the By, ignoring NoSuchElementException. For non-mobile types waitWebdriver stays null
		 * and the call returns false.
		 */
		public boolean mWaitForElement(By by, int Timeout) {
			boolean blnflag = true;
			int pollingInterval = 1;
			Wait<WebDriver> waitWebdriver = null;
			if (driverType.equals("android")) {
				waitWebdriver = new FluentWait(android).withTimeout(Duration.ofSeconds(Timeout * initWait))
						.pollingEvery(Duration.ofSeconds(pollingInterval)).ignoring(NoSuchElementException.class);
			} else if (driverType.equals("ios")) {
				waitWebdriver = new FluentWait(ios).withTimeout(Duration.ofSeconds(Timeout * initWait))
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
				logger.error(String.format("Object %s is not found on Page. Waited for %s second.\n"
						+ " Error is :%s", by, Timeout, ex.getMessage()));
				blnflag = false;
			}
			return blnflag;
		}

		/**
		 * Returns "" both on failure and for non-mobile drivers.
		 */
		public String mGetCurrentUrl() {
			try {
				String deviceOS = driver.toString();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					return android.getCurrentUrl();
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					return ios.getCurrentUrl();
				}
			} catch (Exception ex) {
				logger.error(String.format("Error while getting the current url%s", ex.getMessage()));
			}
			return "";
		}

		/**
		 * Returns true even when neither platform branch ran.
		 */
		public boolean mNavigateToUrl(String url) {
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
		 * On iOS nothing is queried and the default true is returned, only a log line is written.
		 */
		public boolean mIsKeyboardShown() {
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

		public boolean mDismissKeyboard() {
			boolean blnFlag = true;
			try {
				String deviceOS = driver.toString();
				if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					android.hideKeyboard();
				} else if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					// On iOS it first tries to close the keyboard by pressing its "Search" key,
					// then calls the plain hideKeyboard as well.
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
		 * For a driver that is neither ios nor android, js stays null; the check below passes
		 * whenever either typed field is an executor, so the call throws and returns "Error".
		 */
		public String mExecuteJavaScript(String javascript) {
			JavascriptExecutor js = null;
			String deviceOS = driver.toString();
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				js = ios;
			} else if (driverType.equalsIgnoreCase("android")) {
				js = android;
			}

			try {
				if (ios instanceof JavascriptExecutor || android instanceof JavascriptExecutor) {
					Object result = js.executeScript(javascript);
					logger.info(result);
					return String.valueOf(result);
				} else {
					return "Error";
				}
			} catch (Exception ex) {
				logger.error(String
						.format("Error while executing javascript." + "\n" + "Error is : %s", ex.getMessage()));
				return "Error";
			}

		}

		/**
		 * Mobile version of performActionOnAlert using the typed driver. On other driver types
		 * alert stays null and the returned text is the exception message.
		 */
		public String mPerformActionOnAlert(String action) {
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
				case "cancel":
				case "dismiss":
					alert.dismiss();
					break;
				}
			} catch (Exception ex) {
				alertMessage = "Exception while switching to alert box.";
				logger.error(String.format("Exception while switching to alert box." + "\n" + "Error is : %s",
						ex.getMessage()));
			}
			return alertMessage;
		}

		/**
		 * Reads the locator straight from the repository, so unlike getAllElement no Events lookup
		 * or auto-healing runs first.
		 */
		public List<MobileElement> mGetAllElement(String strPageName, String strElementName) {

			return mGenerateElements(getXpath(strPageName, strElementName));
		}

		public String getXpath(String pageName, String elementName) {
			ReadXML readXml = new ReadXML();
			return readXml.getObjectProperty(pageName, elementName, driverType);

		}

		/**
		 * On Android it swipes at x 0 from 80% to 10% of the height; for 1920 px that is 1536 to
		 * 192. On iOS it sends a native swipe "up".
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
					Map<String, Object> args = new HashMap<>();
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
		 * Maps a key name to a numeric code and sends it with "adb shell input keyevent". An
		 * unknown name keeps code 0. The spelling differs from pressDeviceKey: "enter" here,
		 * "pressenter" there.
		 */
		public boolean pressDeviceKeys(String keyName) {
			boolean blnflag = false;
			int keyCode = 0;

			switch (keyName.toLowerCase()) {
			case "menu":
				keyCode = 1;
				break;
			case "home":
				keyCode = 3;
				break;
			case "enter":
				keyCode = 66;
				break;
			case "clear":
				keyCode = 28;
				break;
			case "tab":
				keyCode = 61;
				break;
			case "back":
				keyCode = 4;
				break;
			case "backslash":
				keyCode = 73;
				break;
			case "volumedown":
				keyCode = 25;
				break;
			case "closekeyboard":
				keyCode = 111;
				break;
			}

			try {
				if (driverType.equals("android")) {
					// On a Windows host adb is taken from the PATH and not waited for. On a Mac
					// host the adb path comes from the "adblocation" project variable. Other host
					// systems send nothing and return false.
					if (System.getProperty("os.name").toLowerCase().contains("window")) {
						Runtime.getRuntime().exec("adb shell input keyevent " + keyCode);
						blnflag = true;
					} else if (System.getProperty("os.name").toLowerCase().contains("mac")) {
						StringBuffer stringBufferOutput = new StringBuffer();
						String Command = ReadProperty.dictProjectVar.get("adblocation") + " " + "shell input keyevent" + " " + keyCode;
						Process process = Runtime.getRuntime().exec(Command);
						// Waits for adb to exit before reading its output into the buffer; the
						// buffer is not used afterwards.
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
				logger.error(String.format("Error while pressing key on android devices -Key code." + "\n" + "Error is :%s " + keyCode, ex.getMessage()));
						
			}
			return blnflag;
		}

		/**
		 * Android presses and releases at the point; iOS taps it and then waits 250 ms.
		 */
		public boolean tapOnCoordinates(int x, int y) {
			boolean blnFlag = true;
			try {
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
		 * Runs "shake", "unlockdevice", "lockdevice" or "isdevicelocked", matched in lower case.
		 * "shake" always returns false, even on iOS where it runs, and an unknown operation
		 * returns false.
		 */
		public boolean mDeviceOperations(String operation) {
			boolean blnflag = false;
			String deviceOS = driver.toString();
			switch (operation.toLowerCase()) {
			case "shake":
				if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					ios.shake();
				} else if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					logger.info(String.format("shake is not implemented for android platform"));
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
			case "isdevicelocked":
				if (driverType.equalsIgnoreCase("ios")
						|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					blnflag = ios.isDeviceLocked();
				} else if (driverType.equalsIgnoreCase("android")
						|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
					blnflag = android.isDeviceLocked();
				}
				break;
			}
			return blnflag;
		}

		/**
		 * Returns "" for driver types that are neither ios nor android.
		 */
		public String mGetDeviceTime() {
			String deviceTime = "";
			String deviceOS = driver.toString();
			if (driverType.equalsIgnoreCase("ios")
					|| deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
				deviceTime = ios.getDeviceTime();
			}
			if (driverType.equalsIgnoreCase("android")
					|| deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
				deviceTime = android.getDeviceTime();
			}
			return deviceTime;
		}

		/**
		 * On iOS it opens the app given by bundleID, taps the "Wi-Fi" item and reads the switch
		 * value, where "1" means on. It clicks only when the current state differs from the
		 * requested one. On Android toggleWifi flips the state whatever status asks for.
		 */
		public boolean mToggleWifi(String status) {
			boolean flag = false;
			String bundleID = "com.apple.Preferences";
			if (driverType.equalsIgnoreCase("ios")) {

				if (mOpenIosApplication(bundleID)) {

					try {
						ios.findElementByAccessibilityId("Wi-Fi").click();
						MobileElement wifi = ios
								.findElementByXPath("//XCUIElementTypeSwitch[@name='Wi-Fi']");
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
		 * On iOS it launches by bundle id and, on Android, starts the package and activity. Then,
		 * when more than one context exists, it switches to each context not equal to the current
		 * one, so it ends in the last such context in iteration order.
		 */
		public boolean mLaunchApp(String bundleId, String appPackageName, String appActivityName) {
			boolean blnFlag = false;
			if (driverType.equalsIgnoreCase("ios")) {
				try {
					HashMap<String, Object> args = new HashMap<String, Object>();
					args.put("bundleId", bundleId);
					ios.executeScript("mobile: launchApp", args);
					// Thread.sleep takes milliseconds, so this pause is 1 ms.
					Thread.sleep(1);
					Set<String> contexts = ios.getContextHandles();
					if (contexts.size() > 1) {
						for (String context : contexts) {
							if (!context.equals(ios.getContext())) {
								ios.context(context);
							}
						}
					}
					blnFlag = true;
				} catch (Exception e) {
					logger.error("Failed to launch the app with bundle ID " + bundleId + ". The error is "
							+ e.toString());
					return false;
				}

			} else if (driverType.equalsIgnoreCase("android")) {
				try {
					Activity activity = new Activity(appPackageName, appActivityName);
					android.startActivity(activity);
					Set<String> contexts = android.getContextHandles();
					if (contexts.size() > 1) {
						for (String context : contexts) {
							if (!context.equals(android.getContext())) {
								android.context(context);
							}
						}
					}
					blnFlag = true;

				} catch (Exception e) {
					logger.error("Failed to launch the app with appPackageName " + appPackageName
							+ "- appActivityName " + appActivityName + " . The error is " + e.toString());
					return false;
				}
			}
			return blnFlag;
		}

		public boolean mSwitchToApp(String bundleId, String appPackageName, String appActivityName) {
			return mLaunchApp(bundleId, appPackageName, appActivityName);
		}

		/**
		 * Maps the app state to an action: running in front returns true, not installed returns
		 * false, not running launches it, and background states switch to it. The last two both go
		 * through mLaunchApp.
		 */
		public boolean mOpenIosApplication(String bundleID) {
			ApplicationState appState = ios.queryAppState(bundleID);
			switch (appState) {
			case RUNNING_IN_FOREGROUND:
				return true;
			case NOT_INSTALLED:
				return false;
			case NOT_RUNNING:
				return mLaunchApp(bundleID, "", "");
			case RUNNING_IN_BACKGROUND:
			case RUNNING_IN_BACKGROUND_SUSPENDED:
				return mSwitchToApp(bundleID, "", "");
			default:
				return false;
			}
		}

		/**
		 * Android only; other platforms return false without a log line.
		 */
		public boolean mToggleMobileData() {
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
		 * Android only; other platforms return false.
		 */
		public boolean mToggleAirplaneMode() {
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
		 * Android only; returns true as soon as the toggle call does not throw.
		 */
		public boolean mToggleLocationServices() {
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

		/******************************* Mobile Keyword Codes Ends **************************************/
	}

	/**************** Helper Method Starts **********************/

	/**
	 * This method will generate the WebElement from the locator defined
	 *
	 * @param strLocator
	 * @return Selenium WebElement
	 */
	public WebElement generateWebElement(String strLocator, String strPageNameInOR, String strObjectNameInOR) {

		// Accepts "//" or "(//" xpaths or "tag=value" locators. Any failure is logged and null is
		// returned, so callers test for null instead of catching.
		WebElement element = null;
		String strTag = "";

		if (strLocator.length() == 0) {
			// An empty locator falls back to the object name when that name is itself an xpath.
			if ((strObjectNameInOR.startsWith("//")) || (strObjectNameInOR.startsWith("(//"))) {
				strLocator = strObjectNameInOR;
			}
		}

		if (strLocator.startsWith("//") || strLocator.startsWith("(//")) {
		} else {
			// The tag keeps its "=" and is lower-cased; "ID=loginBtn" gives tag "id=" and locator
			// "loginBtn". A locator with no "=" gives tag "" and matches no case below, so null is
			// returned.
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {

			if (strLocator.startsWith("//") || strLocator.startsWith("(//")) {
				// A "xpath=" prefix works too: it is stripped first and the rest starts with "//".
				element = driver.findElement(By.xpath(strLocator));
			} else {
				switch (strTag.toLowerCase()) {
				case "css=":
					element = driver.findElement(By.cssSelector(strLocator));
					return element;
				case "xpath=":
					element = driver.findElement(By.xpath(strLocator));
					return element;
				case "id=":
					element = driver.findElement(By.id(strLocator));
					return element;
				case "name=":
					element = driver.findElement(By.name(strLocator));
					return element;
				case "tagname=":
					element = driver.findElement(By.tagName(strLocator));
					return element;
				case "classname=":
					element = driver.findElement(By.className(strLocator));
					return element;
				case "class=":
					element = driver.findElement(By.className(strLocator));
					return element;
				case "linktext=":
					element = driver.findElement(By.linkText(strLocator));
					return element;
				case "partiallinktext=":
					element = driver.findElement(By.partialLinkText(strLocator));
					return element;
				case "href=":
					try {
						element = driver.findElement(By.xpath("//*[@href='" + strLocator + "']"));
						return element;
					} catch (Exception e) {
						element = driver.findElement(By.xpath("//*[contains(@href,'" + strLocator + "')]"));
						return element;
					}
				case "type=":
					try {
						element = driver.findElement(By.xpath("//*[@type='" + strLocator + "']"));
						return element;
					} catch (Exception e) {
						element = driver.findElement(By.xpath("//*[contains(@type,'" + strLocator + "')]"));
						return element;
					}
				case "value=":
					try {
						element = driver.findElement(By.xpath("//*[@value='" + strLocator + "']"));
						return element;
					} catch (Exception e) {
						element = driver.findElement(By.xpath("//*[contains(@value,'" + strLocator + "')]"));
						return element;
					}
				case "text=":
					try {
						element = driver.findElement(By.xpath("//*[text()='" + strLocator + "']"));
						return element;
					} catch (Exception e) {
						element = driver.findElement(By.xpath("//*[contains(text(),'" + strLocator + "')]"));
						return element;
					}
				case "src=":
					try {
						element = driver.findElement(By.xpath("//*[@src='" + strLocator + "']"));
						return element;
					} catch (Exception e) {
						element = driver.findElement(By.xpath("//*[contains(@src,'" + strLocator + "')]"));
						return element;
					}
				case "alt=":
					try {
						element = driver.findElement(By.xpath("//*[@alt='" + strLocator + "']"));
						return element;
					} catch (Exception e) {
						element = driver.findElement(By.xpath("//*[contains(@alt,'" + strLocator + "')]"));
						return element;
					}
				}
				element = null;
			}
		} catch (Exception ex) {
			logger.error(String.format(
					"Error while creating Webelement of Page -%s ,Element -%s and locator -%s", strPageNameInOR,
					strObjectNameInOR, strLocator));
		}
		return element;
	}

	/**
	 * Same locator parsing as generateWebElement but for Windows desktop elements. Plain xpaths go
	 * through driver cast to WindowsElement; tagged locators go through windowsdriver.
	 */
	public WindowsElement generateDesktopElement(String strLocator, String strPageNameInOR, String strObjectNameInOR) {

		// a locator such as accessibilityid=ust is looked up by its accessibility id

		WindowsElement wElement = null;
		String strTag = "";
		if (strLocator.length() == 0) {
			if ((strObjectNameInOR.startsWith("//")) || (strObjectNameInOR.startsWith("(//"))) {
				// the object name itself is an xpath
				strLocator = strObjectNameInOR;
			}
		}

		if (strLocator.startsWith("//") || strLocator.startsWith("(//")) {
		} else {
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}

		try {

			if (strLocator.startsWith("//") || strLocator.startsWith("(//")) {
				wElement = (WindowsElement) driver.findElement(By.xpath(strLocator));
			} else {
				switch (strTag.toLowerCase()) {
				case "css=":
					wElement = windowsdriver.findElement(By.cssSelector(strLocator));
					return wElement;
				case "xpath=":
					wElement = windowsdriver.findElement(By.xpath(strLocator));
					return wElement;
				case "id=":
					wElement = windowsdriver.findElement(By.id(strLocator));
					return wElement;
				case "name=":
					wElement = windowsdriver.findElement(By.name(strLocator));
					return wElement;
				case "tagname=":
					wElement = windowsdriver.findElement(By.tagName(strLocator));
					return wElement;
				case "classname=":
					wElement = windowsdriver.findElement(By.className(strLocator));
					return wElement;
				case "class=":
					wElement = windowsdriver.findElement(By.className(strLocator));
					return wElement;
				case "linktext=":
					wElement = windowsdriver.findElement(By.linkText(strLocator));
					return wElement;
				case "partiallinktext=":
					wElement = windowsdriver.findElement(By.partialLinkText(strLocator));
					return wElement;
				// Both accessibilityid= and automationid= go to the same accessibility-id lookup.
				case "accessibilityid=":
					wElement = windowsdriver.findElementByAccessibilityId(strLocator);
					return wElement;
				case "automationid=":
					wElement = windowsdriver.findElementByAccessibilityId(strLocator);
					return wElement;
				}
				wElement = null;
			}
		} catch (Exception ex) {
			logger.error(String.format(
					"Error while creating Webelement of Page -%s ,Element -%s and locator -%s", strPageNameInOR,
					strObjectNameInOR, strLocator));
		}
		return wElement;

	}

	/**
	 * This method will generate the WebElements from multiple locator defined.
	 * Multiple locator defined by same tagname
	 *
	 * @param strLocator
	 * @return List<WebElement>
	 */
	public List<WebElement> generateElements(String strLocator) {
		// Only the bare "//" prefix is taken as an xpath; other locators are split at the first
		// "=" into a tag and a value.
		String strTag = "";
		if (strLocator.startsWith("//")) {
		} else {
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {
			// Supports css, xpath, id, name, tagname and linktext; any other tag returns null,
			// while a supported tag with no matches returns an empty list.
			if (strTag.equals("css=")) {
				return driver.findElements(By.cssSelector(strLocator));
			} else if (strTag.equals("xpath=") || strLocator.startsWith("//")) {
				return driver.findElements(By.xpath(strLocator));
			} else if (strTag.equals("id=")) {
				return driver.findElements(By.id(strLocator));
			} else if (strTag.equals("name=")) {
				return driver.findElements(By.name(strLocator));
			} else if (strTag.equals("tagname=")) {
				return driver.findElements(By.tagName(strLocator));
			} else if (strTag.equals("linktext=")) {
				return driver.findElements(By.linkText(strLocator));
			}

			return null;

		} catch (Exception ex) {
			logger.error(String.format("Error while creating Webelements of locator -%s", strLocator));
			return null;
		}
	}

	/**
	 * Parses the locator the same way and looks it up through the android or ios driver. The
	 * platform is chosen by driverType or by the driver's toString text. A failure or an
	 * unsupported tag gives null, and the Events constructor turns that null into auto-healing.
	 */
	public MobileElement mGenerateMobileElement(String strlocator, String strPageNameInOR, String strObjectNameInOR) {
		MobileElement mobileElement = null;
		String strTag = "";
		if (strlocator.startsWith("//")) {
		} else {
			strTag = strlocator.substring(0, strlocator.indexOf("=") + 1).toLowerCase();
			strlocator = strlocator.substring(strTag.length());
		}
		String deviceOS = driver.toString();
		try {

			if (strTag.equals("css=")) {
				if (driverType.equalsIgnoreCase("android") || deviceOS.equalsIgnoreCase("io.appium.java_client.android.AndroidDriver")) {
					mobileElement = android.findElement(By.cssSelector(strlocator));
				} else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.cssSelector(strlocator));
				}
			} else if (strTag.equals("xpath=") || strlocator.startsWith("//")) {
				if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))
					mobileElement = android.findElement(By.xpath(strlocator));
				else if (driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.xpath(strlocator));
				}
			} else if (strTag.equals("id=")) {
				if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))
					mobileElement = android.findElement(By.id(strlocator));
				else if (driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.id(strlocator));
				}
			} else if (strTag.equals("name=")) {
				if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))
					mobileElement = android.findElement(By.name(strlocator));
				else if (driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.name(strlocator));
				}
			} else if (strTag.equals("tagname=")) {
				if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))
					mobileElement = android.findElement(By.tagName(strlocator));
				else if (driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.tagName(strlocator));
				}
			} else if (strTag.equals("classname=")) {
				if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))
					mobileElement = android.findElement(By.className(strlocator));
				else if (driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.className(strlocator));
				}
			} else if (strTag.equals("linktext=")) {
				if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))
					mobileElement = android.findElement(By.linkText(strlocator));
				else if (driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver")) {
					mobileElement = ios.findElement(By.linkText(strlocator));
				}
			} else {
				mobileElement = null;
			}

		} catch (Exception ex) {
			logger.error(String.format(
					"Error while creating Webelement of Page -%s ,Element -%s and locator -%s\n %s",
					strPageNameInOR, strObjectNameInOR, strlocator, ex.getMessage()));
		}
		return mobileElement;
	}

	/**
	 * List version of mGenerateMobileElement. It picks the platform only by driverType containing
	 * "android" or "ios" and returns null for other types, unsupported tags or errors.
	 */
	public List<MobileElement> mGenerateElements(String strLocator) {
		String strTag = "";
		if (strLocator.startsWith("//")) {
		} else {
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {
			if (strTag.equals("css=")) {
				if (driverType.contains("android")) {
					return android.findElements(By.cssSelector(strLocator));
				} else if (driverType.contains("ios")) {
					return ios.findElements(By.cssSelector(strLocator));
				} else
					return null;
			} else if (strTag.equals("xpath=") || strLocator.startsWith("//")) {
				if (driverType.contains("android"))
					return android.findElements(By.xpath(strLocator));
				else if (driverType.contains("ios")) {
					return ios.findElements(By.xpath(strLocator));
				} else
					return null;
			} else if (strTag.equals("id=")) {
				if (driverType.contains("android"))
					return android.findElements(By.id(strLocator));
				else if (driverType.contains("ios")) {
					return ios.findElements(By.id(strLocator));
				} else
					return null;
			} else if (strTag.equals("name=")) {
				if (driverType.contains("android"))
					return android.findElements(By.name(strLocator));
				else if (driverType.contains("ios")) {
					return ios.findElements(By.name(strLocator));
				} else
					return null;
			} else if (strTag.equals("tagname=")) {
				if (driverType.contains("android"))
					return android.findElements(By.tagName(strLocator));
				else if (driverType.contains("ios")) {
					return ios.findElements(By.tagName(strLocator));
				} else
					return null;
			} else if (strTag.equals("linktext=")) {
				if (driverType.contains("android"))
					return android.findElements(By.linkText(strLocator));
				else if (driverType.contains("ios")) {
					return ios.findElements(By.linkText(strLocator));
				} else
					return null;
			} else {
				return null;
			}

		} catch (Exception ex) {
			logger.error(String.format("Error while creating Webelements of locator -%s \n %s", strLocator,
					ex.getMessage()));
			return null;
		}
	}
	/**************** Helper Method Ends **********************/
}
