/*
 * Runs Winium desktop sessions for TestNG tests. Before each test method, setDriver launches the
 * session through BaseClass and keeps the WiniumDriver, the test data and a Browser/Report pair;
 * after each one, quitDriver stamps the end time, gathers report data and quits the driver. Tests
 * reach controls through window(page).element(name), which reads a locator from the XML object
 * repository and returns an Events wrapper that has already looked the element up. Most Events and
 * Browser actions return a boolean or a marker string and write failure text to the shared
 * errDescription field. The three generate* helpers turn "tag=value" locators into lookups, and
 * all waits scale by the "Dynamic Sync" config multiplier.
 */
package ZalteTia;

import Launcher.Launcher_2;

import Reporter.Report;

import Utils.CaptureScreenShots;
import Utils.GenericFunction;
import Utils.IBrowser;
import Utils.ReadProperty;
import Utils.ReadXML;

import com.google.common.base.Function;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.Cookie;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.openqa.selenium.winium.DesktopOptions;
import org.openqa.selenium.winium.WiniumDriver;
import org.testng.ITestContext;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Optional;
import org.testng.annotations.Parameters;

public class DesktopActions {

	private Logger logger = Logger.getLogger(DesktopActions.class);
	/**
	 * Filled from BaseClass in setDriver; element() also writes the last resolved locator into it
	 * under "Locator".
	 */
	public HashMap<String, String> dicTestData;
	protected Browser browser;
	/**
	 * Shared by every Elements, Events and Browser instance created from this object. Most
	 * failures overwrite it with the exception message, and clickCheckBox returns false without
	 * acting while it is non-empty.
	 */
	protected String errDescription = "";
	protected Report report;
	protected String additionalInfo = ""; // It will hold additional
											// information related to current
											// test case
	protected Report reporter;
	/**
	 * Assigned in setDriver by casting BaseClass's driver. Every lookup and Browser helper uses
	 * it, so if setup throws first, this call does not assign it.
	 */
	protected WiniumDriver driver;
	/**
	 * Multiplier read from the "Dynamic Sync" config entry when the instance is built. For
	 * example, with 2, WaitForSync(3) sleeps 3*1000*2 = 6000 ms. A missing or non-numeric entry
	 * makes Integer.parseInt throw during construction.
	 */
	int initWait = Integer.parseInt(Launcher_2.dicConfig.get("Dynamic Sync"));
	/**
	 * Passed to ReadXML as the third argument when element() resolves a locator.
	 */
	String driverType = Launcher_2.dicConfig.get("Execute On");
	protected MobileActions.MobBrowser mbrowser;

	/**
	 * TestNG runs this before each test method with optional suite parameters. Only browserName
	 * reaches LaunchBrowser; the other launch arguments are passed as empty strings.
	 */
	@Parameters({ "browserOrAUT", "operatingSystem", "deviceName", "operatingSystemVersion", "udid",
			"emulatorOrSimulator" })
	@BeforeMethod
	public void setDriver(@Optional String browserName, @Optional String operatingSystem, @Optional String deviceName,
			@Optional String operatingSystemVersion, @Optional String udid, @Optional String emulatorOrSimulator,
			ITestContext testContext) {

		// Every failure here is only logged.
		try {
			// The start time and browser name are stored under the XML test name in
			// Launcher_2.dicResult, and quitDriver later adds the end time to that same map.
			HashMap<String, String> time = new HashMap<String, String>();
			BaseClass base = new BaseClass();
			base.options = new DesktopOptions();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
			Date date = new Date();
			time.put("TestStepStartTime", dateFormat.format(date));
			base.LaunchBrowser(browserName, "", "", "", "", "", "", testContext);
			// The cast expects BaseClass to have produced a WiniumDriver. Any other type throws
			// here, and the error is only logged, so the fields below are not assigned in this
			// call.
			driver = (WiniumDriver) base.getDriver();
			time.put("BrowserDetail", browserName);
			dicTestData = base.getDicTestData();
			Launcher_2.dicResult.put(testContext.getCurrentXmlTest().getName(), time);
			// Browser keeps the test name so that it can be passed to screenshot capture.
			browser = new Browser(testContext.getCurrentXmlTest().getName());
			reporter = new Report(browser, testContext.getCurrentXmlTest().getName());
		} catch (Exception ex) {
			logger.error(String.format("Error while setting driver /n%s", ex.getMessage()));
		}
	}

	/**
	 * Runs after each test method. The end-time put sits outside the try, so if setDriver never
	 * stored an entry for this test name, the null returned by get throws out of this method.
	 */
	@AfterMethod
	public void quitDriver(ITestContext testContext) {
		GenericFunction reportProcess = new GenericFunction();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
		Date date = new Date();
		Launcher_2.dicResult.get(testContext.getCurrentXmlTest().getName()).put("TestCaseEndTime",
				dateFormat.format(date));
		try {
			// Report data is gathered before the driver quits; an exception thrown here skips
			// driver.quit().
			reportProcess.getRawDataForReport(testContext.getCurrentXmlTest().getName());
			driver.quit();
		} catch (Exception ex) {
			logger.error(String.format("Error while closing the driver /n%s", ex.getMessage()));
		}
	}

	/**
	 * Appends the version that GenericFunction reports for the current driver, separated from the
	 * name by one space.
	 */
	public String getBrowserDetail(String browserName) {
		GenericFunction getBrowserVerison = new GenericFunction();
		return browserName + " " + getBrowserVerison.getVersion(driver, false);
	}

	/**
	 * Returns a driver to the shared pool by re-keying its entry: the key whose value equals the
	 * driver is removed and put back with "Used" replaced by "NotUsed", so "Driver1_Used" becomes
	 * "Driver1_NotUsed". The loop iterates over a copy so the live map can be changed inside it.
	 */
	public void manageDriverPool(WebDriver driver) {
		final String NOT_USED = "NotUsed";
		final String USED = "Used";
		HashMap<String, WebDriver> driverPool = new HashMap<String, WebDriver>(Launcher_2.dicDriver);
		String key = "";
		try {
			for (Iterator iterator = driverPool.keySet().iterator(); iterator.hasNext();) {
				key = (String) iterator.next();
				if (driverPool.get(key).equals(driver)) {
					Launcher_2.dicDriver.remove(key);
					Launcher_2.dicDriver.put(key.replace(USED, NOT_USED), driver);
					break;
				}
			}

		} catch (Exception ex) {
			logger.error("Error while managing driver pool");
		}
	}

	/**
	 * Entry point for element lookup. It fixes the page name, and element() on the result performs
	 * the actual lookup.
	 */
	public Elements window(String strPageName) {

		return new Elements(strPageName);
	}

	public class Elements {
		String strPageNameInOR;

		public Elements(String strPageName) {
			strPageNameInOR = strPageName;
		}

		/**
		 * An empty page name means the element name is used as the locator itself; otherwise
		 * ReadXML looks the locator up by page, element and driverType. If the repository setting
		 * is missing, the locator stays "" and matches no tag. The Events constructor then sets a
		 * not-found message instead of throwing.
		 */
		public Events element(String strElementName) {
			String strObjectProperty = "";
			ReadXML xml = new ReadXML();
			if (Launcher_2.dicConfig.get("Object Repository") != null) {
				try {
					if (strPageNameInOR.equals("") && strPageNameInOR != null)
						strObjectProperty = strElementName;
					else
						strObjectProperty = xml.getObjectProperty(strPageNameInOR, strElementName, driverType);
					// The "Locator" entry holds the locator of the last element resolved through any
					// Elements.
					dicTestData.put("Locator", strObjectProperty);

				} catch (Exception ex) {
					logger.error(String.format("Error while reading element %s of Page %s\n %s", strPageNameInOR,
							strElementName, ex.getMessage()));
				}
			} else {
				logger.error(String.format("Object Repository Name is not set in Config.xml"));
				errDescription = "Object Repository Name is not set in Config.xml";
			}
			return new Events(strObjectProperty, strElementName, strPageNameInOR);
		}

	}

	/**
	 * Wraps one element together with the locator and names used to find it. Most actions catch
	 * their own exceptions and put the message in errDescription, so callers read that field to
	 * learn why an action failed.
	 */
	public class Events {

		WebElement element = null;
		String strObjectProperty;
		String strObjectNameInOR;
		String strPageNameInOR;

		/**
		 * Looks the element up once, at construction. If it is displayed or enabled,
		 * errDescription is cleared; if it is neither, a not-displayed message is set. A failed
		 * lookup returns null, the isDisplayed call throws, and that leaves element null with a
		 * not-found message.
		 */
		public Events(String strObjectProperty, String strObjectNameInOR, String strPageNameInOR) {
			this.strObjectProperty = strObjectProperty;
			this.strObjectNameInOR = strObjectNameInOR;
			this.strPageNameInOR = strPageNameInOR;
			try {
				element = generateWebElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);
				if (element.isDisplayed() || element.isEnabled())
					errDescription = "";
				else
					errDescription = "OBJECT '" + strObjectNameInOR + "' is not displayed on PAGE '" + strPageNameInOR
							+ "'";
			} catch (Exception e) {
				logger.error(String.format("Object %s is not found on Page %s", strObjectNameInOR, strPageNameInOR));
				element = null;
				errDescription = "OBJECT '" + strObjectNameInOR + "' is not found on PAGE '" + strPageNameInOR + "'";
			}
		}

		/**
		 * The locator and names stay null here, so exist() always returns false for a wrapper
		 * built this way: generateElements throws on the null locator, and the exception is
		 * caught.
		 */
		public Events(WebElement element) {
			this.element = element;
		}

		/*
		 * Returns the list of all the available dropdown options
		 */

		public List<WebElement> getAllDropdownOptions() {
			// Not guarded: if the element is not a select, or is null, the exception reaches the
			// caller.
			return new Select(element).getOptions();
		}

		/**
		 * The default timeout of 120 is scaled by initWait inside waitForPageToLoad.
		 */
		public boolean clickCheckBox(int... intTimeout) {
			if (intTimeout.length == 0) {
				intTimeout = new int[] { 120 };
			}
			boolean flag = false;
			try {
				if (!errDescription.isEmpty())
					return false;
				try {
					try {
						// Clicks only when a "checked" attribute is present. When it is absent,
						// the element is left untouched, yet the page-load wait still decides the
						// result.
						if (element.getAttribute("checked") != null)
							element.click();
					} catch (Exception ex) {
						// If the native click throws, the same attribute check is repeated and the
						// click is sent through JavaScript instead.
						if (element.getAttribute("checked") != null)
							((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
					}
					flag = browser.waitForPageToLoad(intTimeout[0]);
				} catch (Exception e) {
					logger.error(e.getMessage());
					// When the message contains "Timed out" and the attribute is still present,
					// Escape is pressed twice through java.awt.Robot and the result is true. A
					// failure inside this handling is logged and also yields true.
					if (e.getMessage().contains("Timed out")) {
						try {
							if (element.getAttribute("checked") != null) {
								Robot robot = new Robot();
								robot.keyPress(KeyEvent.VK_ESCAPE);
								robot.keyPress(KeyEvent.VK_ESCAPE);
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
				errDescription = e.getMessage();
			}
			return flag;
		}

		public boolean clear() {
			boolean flag = true;
			try {
				element.clear();
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				flag = false;
				errDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * Native click. On failure the exception text replaces errDescription and the method
		 * returns false.
		 */
		public boolean click() {
			boolean flag = true;
			try {
				element.click();
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				flag = false;
				errDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * Sends the click as script with the element passed as arguments[0]. The method returns
		 * true only if the script call returns without throwing.
		 */
		public boolean JSClick() {
			boolean flag = false;
			try {
				((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
				flag = true;
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				errDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * The field is cleared first so that it ends up holding only strKeyword. Of any keys
		 * passed, only the first is sent, and it goes after the text.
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
					logger.error(String.format(ex.getMessage()));
					errDescription = ex.getMessage();
				}
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				flag = false;
				errDescription = e.getMessage();
			}
			return flag;
		}

		/**
		 * Sets the value through script instead of keystrokes. Only key[0] is used, and it is pressed
		 * after the value is set.
		 */
		public boolean JsType(String strKeyword, Keys... key) {
			boolean blnFlag = true;
			try {
				((JavascriptExecutor) driver).executeScript("arguments[0].value=''", element);
				((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
				((JavascriptExecutor) driver)
						.executeScript("arguments[0].value=arguments[1]", element, strKeyword);
				if (key.length > 0) {
					element.sendKeys(key[0]);
				}
			} catch (Exception e) {
				blnFlag = false;
				logger.error(String.format(e.getMessage()));
				errDescription = e.getMessage();

			}
			return blnFlag;
		}

		/**
		 * Polls exist() up to wait+1 times and calls WaitForSync() after each miss. For example,
		 * iTimeout 10 with initWait 2 gives wait 20: up to 21 checks, each miss followed by a 2 s
		 * sleep, about 42 s in all, while the log message reports 10 seconds.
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
				for (int i = 0; i <= wait; i++) {
					if (exist()) {
						flag = true;
						break;
					} else {
						browser.WaitForSync();
					}
				}
				if (!flag) {
					logger.error(String.format("Object %s is not found in Page %s. Waited for %s second.",
							strObjectNameInOR, strPageNameInOR, wait / initWait));
					errDescription = "OBJECT '" + strObjectNameInOR + "' is not found in PAGE '" + strPageNameInOR
							+ "'. Waited for " + wait / initWait + " seconds.";
				}
			} catch (Exception e) {
				flag = false;
			}
			return flag;
		}

		/**
		 * A "classname=" locator gets null from generateElements, and the resulting exception is
		 * caught, so exist() returns false for it.
		 */
		public boolean exist() {
			boolean flag = false;
			try {
				// An element that is present but hidden lands in the catch with a "not visible"
				// message.
				if (generateElements(strObjectProperty).size() > 0) {
					// Re-finds the first match through generateWebElement rather than using the
					// stored element, so a page that changed since construction is seen.
					if (generateWebElement(strObjectProperty, strPageNameInOR, strObjectNameInOR).isDisplayed())
						flag = true;
					else
						throw new Exception("OBJECT - " + strObjectProperty + " is not visible on PAGE - "
								+ strPageNameInOR);
				} else {
					errDescription = "OBJECT '" + strObjectNameInOR + "' is not found on PAGE '" + strPageNameInOR
							+ "'";
					flag = false;
				}
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Error inside exist function", errDescription));
			}
			return flag;
		}

		/**
		 * FluentWait variant. The timeout is timeOut*initWait seconds and polling runs every
		 * pollingTimeout seconds, with the implicit wait temporarily set to pollingTimeout.
		 */
		public boolean waitForElement(final int timeOut, int pollingTimeout) {

			Wait<WebDriver> wait = null;
			boolean blnflag;
			// Under this implicit wait, each findElement inside the poll can itself block for up
			// to pollingTimeout seconds.
			driver.manage().timeouts().implicitlyWait(pollingTimeout, TimeUnit.SECONDS);
			wait = new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(timeOut * initWait))
					.pollingEvery(Duration.ofSeconds(pollingTimeout)).ignoring(NoSuchElementException.class);

			try {
				wait.until(new Function<WebDriver, WebElement>() {
					@Override
					public WebElement apply(WebDriver driver) {
						// An element already found at construction ends the wait on the first poll
						// without checking the page again. A failed lookup returns null, which
						// FluentWait treats as not yet satisfied and polls again.
						if (element == null) {
							element = generateWebElement(strObjectProperty, "waitPage", "waitElement");
						}
						return element;

					}
				});
				blnflag = true;
			} catch (Exception ex) {
				logger.error(String.format("Object %s is not found in Page %s. Waited for %s second.", strObjectNameInOR,
						strPageNameInOR, timeOut));
				blnflag = false;
			}
			// This restore runs after both success and timeout, because the timeout exception is
			// caught above.
			driver.manage().timeouts().implicitlyWait(Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")),
					TimeUnit.SECONDS);
			return blnflag;
		}

		public boolean mouseHover() {
			boolean blnFlag = true;
			try {
				Actions builder = new Actions(driver);
				builder.moveToElement(element).build().perform();
			} catch (Exception e) {
				blnFlag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to hover mouse", errDescription));
			}
			return blnFlag;
		}

		public List<WebElement> getSelectedOptions() {
			return new Select(element).getAllSelectedOptions();
		}

		/**
		 * SelectTypes is matched case-insensitively against byvalue, visibletext, byindex and
		 * partialtext. An unknown type selects nothing but still returns true. Passing true as the
		 * optional third argument deselects instead of selecting.
		 */
		public boolean select(String strListValue, String SelectTypes, boolean... deselect) {
			boolean flag = false;
			boolean isDeSelect = false;
			if (deselect.length > 0)
				isDeSelect = deselect[0];
			try {
				// Returns false without touching errDescription, so the not-found message set by
				// the constructor stays in place.
				if (element == null)
					return false;
				try {
					switch (SelectTypes.toLowerCase()) {
					case "byvalue":
						if (isDeSelect)
							new Select(element).deselectByValue(strListValue);
						else
							new Select(element).selectByValue(strListValue);
						break;
					case "visibletext":
						if (isDeSelect)
							new Select(element).deselectByVisibleText(strListValue);
						else
							new Select(element).selectByVisibleText(strListValue);
						break;
					case "byindex":
						if (isDeSelect)
							new Select(element).deselectByIndex(Integer.parseInt(strListValue));
						else
							new Select(element).selectByIndex(Integer.parseInt(strListValue));
						break;
					case "partialtext":
						// Pick the first option whose text contains the given value
						Select select = new Select(element);
						List<WebElement> lstOptions = select.getOptions();
						String strvalue = "";
						for (WebElement option : lstOptions) {
							// A plain substring match, so the value "York" picks an option whose
							// text is "New York" if that option comes first.
							if (option.getText().contains(strListValue)) {
								strvalue = option.getAttribute("value");
								break;
							}
						}
						// When no option matches, strvalue stays empty and nothing is selected,
						// but the method still returns true.
						if (!strvalue.equals("")) {
							if (isDeSelect)
								select.deselectByValue(strvalue);
							else
								select.selectByValue(strvalue);
						}
						break;
					}
				} catch (Exception e) {
					// Fallback for a failed Select, including a non-numeric index: click the
					// element, then the node whose text equals the value exactly. If that
					// lookup throws, the outer catch returns false.
					element.click();
					// The expression starts with //, so findElement on element searches the whole
					// document, not only element's descendants.
					element.findElement(By.xpath("//*[text()='" + strListValue + "']")).click();
				}
				flag = true;
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to select", errDescription));
			}
			return flag;
		}

		public boolean isVisible() {
			try {
				return element.isDisplayed();
			} catch (Exception e) {
				errDescription = e.getMessage();
				logger.error(String.format("Unable to use isVisible function", errDescription));
				return false;
			}
		}

		/**
		 * Returns false both for an unselected element and on failure; only errDescription tells
		 * the two apart.
		 */
		public boolean isSelected() {
			try {
				return element.isSelected();
			} catch (Exception e) {
				errDescription = e.getMessage();
				logger.error(String.format("isSelected function unused", errDescription));
				return false;
			}
		}

		/**
		 * Returns the marker "ErrorValue" instead of throwing, so callers can tell a failure from
		 * real text only by that marker and errDescription.
		 */
		public String getText() {
			try {
				return element.getText();
			} catch (Exception e) {
				errDescription = e.getMessage();
				logger.error(String.format("Unable to use getText", errDescription));
				return "ErrorValue";
			}
		}

		/**
		 * Uses the same "ErrorValue" marker on failure. A missing attribute does not throw, so
		 * that case passes through whatever getAttribute returns.
		 */
		public String getAttributeValue(String strAttribute) {
			try {
				return element.getAttribute(strAttribute);
			} catch (Exception e) {
				errDescription = e.getMessage();
				logger.error(String.format("Unable to use getAttributeValue", errDescription));
				return "ErrorValue";
			}
		}

		/**
		 * Returns the locator as resolved, including any "css=" or "id=" style prefix, so it is
		 * not necessarily an XPath.
		 */
		public String GetXpath() {
			return strObjectProperty;
		}

		public boolean switchToFrame() {
			boolean flag = true;
			try {
				driver.switchTo().frame(element);
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to switch to frame", errDescription));
			}
			return flag;
		}

		public void takeScreenShot() {
			browser.TakeScreenShot(element);
		}

		/**
		 * Each of the three rounds sets a red/blue style and then clears it with no pause in
		 * between. The final empty value replaces any inline style the element had before.
		 */
		public void highlightElement() {
			for (int i = 0; i < 3; i++) {
				JavascriptExecutor js = (JavascriptExecutor) driver;
				js.executeScript("arguments[0].setAttribute('style', arguments[1]);", element,
						"color: solid red; border: 5px solid blue;");
				js.executeScript("arguments[0].setAttribute('style', arguments[1]);", element, "");
			}
		}

	}

	/**
	 * Window, frame, wait, alert and cookie helpers that all work on the outer driver. testcontext
	 * holds the XML test name that is handed to screenshot capture.
	 */
	public class Browser implements IBrowser {
		String testcontext;

		public Browser(String testcontext) {
			this.testcontext = testcontext;
		}

		/**
		 * Goes through window().element(), which also runs a single-element lookup and may change
		 * errDescription. It then returns every match, or null for an unhandled tag.
		 */
		public List<WebElement> getAllElement(String strPageName, String strElementName) {
			return generateElements(window(strPageName).element(strElementName).GetXpath());

		}

		/**
		 * Treats locator as a raw XPath, unlike the prefix-aware helpers. Timeout is in seconds
		 * and is not scaled by initWait; a timeout is caught, and the method returns false.
		 */
		public boolean waitForInvisibility(String locator, int Timeout) {
			boolean blnFlag = false;
			WebDriverWait wait = new WebDriverWait(driver, Timeout);
			try {
				blnFlag = wait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath(locator)));
			} catch (Exception ex) {
				logger.error(String.format("Unable to Wait ", ex.getMessage()));
			}
			return blnFlag;

		}

		/**
		 * Sleeps 1000*initWait ms, or WaitInSecond[0]*1000*initWait ms; for example,
		 * WaitForSync(5) with initWait 3 sleeps 15 s. flag is never set to true, so the result is
		 * always false and callers rely only on the sleep.
		 */
		public boolean WaitForSync(int... WaitInSecond) {
			boolean flag = false;
			int Timeout = 1000;
			if (WaitInSecond.length != 0)
				Timeout = Timeout * WaitInSecond[0];
			try {
				Thread.sleep(Timeout * initWait);
			} catch (Exception ex) {
				flag = false;
				logger.error(String.format("Syncing not successfull", ex.getMessage()));
			}
			return flag;
		}

		/**
		 * Here the caller chooses ReadXML's third argument, whereas element() always passes
		 * driverType in that position.
		 */
		public String getORProteries(String strPage, String strElement, String attribute) {
			ReadXML xml = new ReadXML();
			return xml.getObjectProperty(strPage, strElement, attribute);
		}

		/**
		 * Works in two phases, each limited to timeout+1 sleeps of 1000*initWait ms. The first
		 * waits while navigator.onLine reports false; the second, after a 2-unit sleep, polls
		 * document.readyState until it reads "complete". With initWait 2 and the default, each
		 * phase can take 241 sleeps of 2 s.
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
				while (js.executeScript("return navigator.onLine").toString().toLowerCase().equals("false")) {
					if (intTime > timeout) {
						break;
					}
					WaitForSync();
					intTime++;
				}
			} catch (Exception ee) {
				WaitForSync();
				intTime++;
			}
			WaitForSync(2);
			intTime = 0;
			while (!strBrowserState.toLowerCase().equals("complete")) {
				if (intTime > timeout) {
					break;
				}
				// Uses the outer browser field rather than this instance; the sleep length is the
				// same either way, since it depends only on initWait.
				browser.WaitForSync(1);
				strBrowserState = js.executeScript("return window.document.readyState").toString();
				intTime++;
			}
			String strBrowserNavigatorState = "";
			strBrowserNavigatorState = js.executeScript("return navigator.onLine").toString();
			// True only when readyState reached "complete" and a final onLine check returns
			// exactly "true". Exceptions from the readyState script or this final check are not
			// caught here.
			if ((strBrowserState.toLowerCase().equals("complete")) && (strBrowserNavigatorState.equals("true"))) {
				return true;
			} else {
				logger.error("Page not loaded successfully");
				return false;
			}
		}

		public boolean maximize() {
			boolean flag = false;
			try {
				driver.manage().window().maximize();
				flag = true;
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to maximize windows", errDescription));
			}
			return flag;
		}

		/**
		 * Substring match, so a title "Calculator" passes for the argument "Calc".
		 */
		public boolean verifyTitle(String strWindowTitle)
		{
			boolean flag = false;
			String strBrowserTitle = "";
			try {
				strBrowserTitle = driver.getTitle();
				flag = strBrowserTitle.contains(strWindowTitle);
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to verify data", errDescription));
			}
			return flag;
		}

		/**
		 * Quits only a driver that is found in Launcher_2.dicDriver, removing its entry first. A
		 * driver missing from the pool is left running, and true is still returned.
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
				errDescription = e.getMessage();
				logger.error(String.format("Unable to Quit", errDescription));
			}
			return flag;
		}

		public boolean close() {
			boolean flag = false;
			try {
				driver.close();
				flag = true;
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to close browser", errDescription));
			}
			return flag;
		}

		/**
		 * Retries getWindowHandles up to 15 times while the set is empty, sleeping WaitForSync(10)
		 * only after an exception. Handles are copied into a list so that selectWindowByIndex can
		 * address them by position, in the set's iteration order.
		 */
		public ArrayList<String> getWindowTabs() {
			int counter = 0;
			ArrayList<String> arrWindow = new ArrayList<String>();
			Set<String> setWindow = new HashSet<String>();
			System.out.println(setWindow.size());
			try {

				while (setWindow.size() == 0 && counter < 15) {
					try {
						setWindow = driver.getWindowHandles();
					} catch (Exception ex) {
						browser.WaitForSync(10);
					}
					counter++;
				}
				for (String window : setWindow) {
					arrWindow.add(window);
				}
			} catch (Exception ex) {
				errDescription = ex.getMessage();
			}
			return arrWindow;
		}

		public boolean switchToDefaultContent() {
			boolean flag = true;
			try {
				driver.switchTo().defaultContent();
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to switch frame to default content", errDescription));
			}
			return flag;
		}

		/**
		 * Switches to each window in turn and stops at the first one with a match for the XPath.
		 * If none matches, focus stays on the last window tried and the method returns false.
		 */
		public boolean selectWindowByObject(String strObjectXpath)
		{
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
					throw new Exception(
							"No object found with xpath " + strObjectXpath + " in any of the opened windows.");
				}
				flag = true;
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to select Window By Object", errDescription));
			}
			return flag;
		}

		/**
		 * Indexes into a list from getWindowTabs. An out-of-range index is caught and returns
		 * false, and a successful switch is followed by a 5-unit sync.
		 */
		public boolean selectWindowByIndex(int index, ArrayList<String> winTabs) {
			boolean flag = false;
			try {
				driver.switchTo().window(winTabs.get(index));
				browser.WaitForSync(5);
				flag = true;
			} catch (Exception e) {
				flag = false;
				errDescription = e.getMessage();
				logger.error(String.format("Unable to select window by index", errDescription));
			}
			return flag;
		}

		public String getCurrentWindowHandle()
		{
			try {
				return driver.getWindowHandle();
			} catch (Exception e) {
				errDescription = e.getMessage();
				logger.error(String.format("Unable to obtain current window handler", errDescription));
				return "Error";
			}
		}

		/**
		 * A script that returns nothing yields "null".
		 */
		public String executeJavaScript(String javascript) {
			JavascriptExecutor js = (JavascriptExecutor) driver;
			try {
				// Both failure paths return "Error", so a script whose own result is the string
				// "Error" cannot be told apart from a failure.
				if (driver instanceof JavascriptExecutor == false)
					return "Error";
				Object result = js.executeScript(javascript);
				logger.info(result);
				return String.valueOf(result);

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
		 * Waits up to 5 s for an alert and reads its text, then accepts it for "accept" or "ok"
		 * and dismisses it for "cancel" or "dismiss". Any other action leaves the alert open but
		 * still returns its text; on failure a fixed message is returned instead.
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

		/**
		 * Locators follow generateWebElement's prefix rules. Nothing here catches exceptions, so a
		 * failure in the Actions call reaches the caller.
		 */
		public void dragAndDrop(String fromlocator, String toLocator) {
			Actions builder = new Actions(driver);
			WebElement fromWebElement = generateWebElement(fromlocator, "NoPage", "NoOR");
			WebElement toWebElement = generateWebElement(toLocator, "NoPage", "NoOR");
			builder.dragAndDrop(fromWebElement, toWebElement).perform();
		}

		/**
		 * Performs the drag as separate press, move and release steps on the target rather than as
		 * the single dragAndDrop action.
		 */
		public void dragAndDropWithHold(String fromlocator, String toLocator) {
			Actions builder = new Actions(driver);
			WebElement fromWebElement = generateWebElement(fromlocator, "NoPage", "NoOR");
			WebElement toWebElement = generateWebElement(toLocator, "NoPage", "NoOR");
			builder.clickAndHold(fromWebElement).moveToElement(toWebElement).release(toWebElement).build().perform();
		}

		public void addCookie(String cookieName, String cookieValue, String Domain, String path) {
			Cookie cookie;
			try {
				// A null expiry makes this a session cookie. Failures are only logged.
				cookie = new Cookie(cookieName, cookieValue, Domain, path, null);
				driver.manage().addCookie(cookie);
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
	}

	/**
	 * Splits off an optional "tag=" prefix and lower-cases only the tag, so "ID=btnOk" gives tag
	 * "id=" and locator "btnOk", while "//button" is used whole as an XPath. A locator with no "="
	 * gets an empty tag and matches nothing unless it starts with "//". Returns null instead of
	 * throwing.
	 */
	public WebElement generateWebElement(String strLocator, String strPageNameInOR, String strObjectNameInOR) {
		WebElement element = null;
		String strTag = "";
		if (!strLocator.startsWith("//")) {
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {
			if (strTag.equals("css=")) {
				element = driver.findElement(By.cssSelector(strLocator));
			} else {
				if (strTag.equals("id=")) {
					element = driver.findElement(By.id(strLocator));
				} else if (strTag.equals("name=")) {
					element = driver.findElement(By.name(strLocator));
				} else if (strTag.equals("classname=")) {
					element = driver.findElement(By.className(strLocator));
				} else if (strTag.equals("linktext=")) {
					element = driver.findElement(By.linkText(strLocator));
				} else if (strTag.equals("tagname=")) {
					element = driver.findElement(By.tagName(strLocator));
				} else if (strTag.equals("xpath=") || strLocator.startsWith("//")) {
					element = driver.findElement(By.xpath(strLocator));
				} else
					element = null;
			}
		} catch (Exception ex) {
			logger.error(String.format("Error while creating Webelement of Page -%s ,Element -%s and locator -%s",
					strPageNameInOR, strObjectNameInOR, strLocator));
		}
		return element;
	}

	/**
	 * Same parsing as generateWebElement, but the search starts from parentElement. An XPath
	 * beginning with // still searches the whole document, and a relative ".//a" must be written
	 * as "xpath=.//a", because without the prefix it matches no branch.
	 */
	public WebElement generateChildWebElement(String strLocator, String strPageNameInOR, String strObjectNameInOR,
			WebElement parentElement) {

		WebElement element = null;
		String strTag = "";
		if (!strLocator.startsWith("//")) {
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {
			if (strTag.equals("css=")) {
				element = parentElement.findElement(By.cssSelector(strLocator));
			} else {
				if (strTag.equals("id=")) {
					element = parentElement.findElement(By.id(strLocator));
				} else if (strTag.equals("name=")) {
					element = parentElement.findElement(By.name(strLocator));
				} else if (strTag.equals("classname=")) {
					element = parentElement.findElement(By.className(strLocator));
				} else if (strTag.equals("linktext=")) {
					element = parentElement.findElement(By.linkText(strLocator));
				} else if (strTag.equals("tagname=")) {
					element = parentElement.findElement(By.tagName(strLocator));
				} else if (strTag.equals("xpath=") || strLocator.startsWith("//")) {
					element = parentElement.findElement(By.xpath(strLocator));
				} else
					element = null;
			}
		} catch (Exception ex) {
			logger.error(String.format("Error while creating Webelement of Page -%s ,Element -%s and locator -%s",
					strPageNameInOR, strObjectNameInOR, strLocator));
		}
		return element;
	}

	/**
	 * List form of the same parsing. It handles css, xpath, id, name, tagname and linktext, but
	 * not classname, and returns null rather than an empty list for an unhandled tag or a lookup
	 * error.
	 */
	public List<WebElement> generateElements(String strLocator) {
		String strTag = "";
		if (!strLocator.startsWith("//")) {
			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {
			if (strTag.equals("css=")) {
				return driver.findElements(By.cssSelector(strLocator));
			} else {
				if (strTag.equals("xpath=") || strLocator.startsWith("//")) {
					return driver.findElements(By.xpath(strLocator));
				} else if (strTag.equals("id=")) {
					return driver.findElements(By.id(strLocator));
				} else if (strTag.equals("name=")) {
					return driver.findElements(By.name(strLocator));
				} else if (strTag.equals("tagname=")) {
					return driver.findElements(By.tagName(strLocator));
				} else if (strTag.equals("linktext=")) {
					return driver.findElements(By.linkText(strLocator));
				} else
					return null;
			}
		} catch (Exception ex) {
			logger.error(String.format("Error while creating Webelements of locator -%s", strLocator));
		}
		return null;
	}

}
