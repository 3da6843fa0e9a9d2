package ZalteTia;

import Launcher.Launcher_2;

import Reporter.Report;

import Utils.CaptureScreenShots;
import Utils.IBrowser;
import Utils.ReadProperty;
import Utils.ReadXML;

import com.google.common.base.Function;

import java.awt.Robot;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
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
 * Every Test Case class will extends this class to use core functionality for
 * Selenium A Web operations/action class for common Selenium functions like
 * navigate, type, click etc.. The class is constructed with two inner classes
 * Elements - which will store instance of all the elements in a Page Events -
 * which will perform action on the element obtained from the earlier class.
 */
public class WebActions extends InitializeClass {
	private Logger logger = Logger.getLogger(WebActions.class);

	/**
	 * This BeforeMethod method initialises the driver, browser and reporter.
	 * 
	 * @param browserName
	 *            - browser or application under test
	 */
	@Parameters({ "browserOrAUT", "operatingSystem", "deviceName",
			"operatingSystemVersion", "udid", "emulatorOrSimulator", "cloudID" })
	@BeforeMethod
	public void setDriver(@Optional String browserName,
			@Optional String operatingSystem, @Optional String deviceName,
			@Optional String operatingSystemVersion, @Optional String udid,
			@Optional String emulatorOrSimulator,
			@Optional String cloudID, ITestContext testContext) {

		try {
			// Browser and Reporter are built only after the driver setup returns. Any failure is
			// logged and thrown on, so the test method does not run.
			setDriverIntial(browserName, operatingSystem, deviceName,
					operatingSystemVersion, udid, emulatorOrSimulator, cloudID, testContext);
			browser = new Browser(testContext.getCurrentXmlTest().getName());
			reporter = new Report(browser,testContext.getCurrentXmlTest().getName());
		}

		catch (Exception ex) {
			logger.error(String.format("Error while setting driver /n%s",
					ex.getMessage()));
			throw ex;
		}
	}

	/**
	 * Marks the pool entry of the given driver as not used
	 * 
	 * @param driver
	 *            - driver to be released in the driver pool
	 */
	public void manageDriverPool(WebDriver driver) {

		HashMap<String, WebDriver> driverPool = new HashMap<String, WebDriver>(
				Launcher_2.dicDriver);
		try {
			// The loop walks a copy of the pool because the live map is changed inside it. The
			// entry is re-keyed with "Used" replaced by "NotUsed", so "Chrome_Used" becomes
			// "Chrome_NotUsed". Only the first entry holding this driver is changed.
			for (String key : driverPool.keySet()) {
				if (driverPool.get(key).equals(driver)) {
					Launcher_2.dicDriver.remove(key);
					Launcher_2.dicDriver.put(key.replace("Used", "NotUsed"),
							driver);
					break;
				}
			}
		} catch (Exception ex) {
			logger.error(String.format("Error while managing driver pool"));
		}

	}

	public void setDriverForCucumber(String ScenarioName) {
		// The driver comes from the Cucumber pool by scenario name. No Report is created on this
		// path.
		driver = Launcher_2.dicCucumberDriverPool.get(ScenarioName);
		browser = new Browser(ScenarioName);
	}

	/**
	 * This method generates instance of class Elements by passing page name
	 * 
	 * @param strPageName
	 *            - Page name in which object is existing
	 * @return - object of class Elements
	 **/

	public Elements page(String strPageName) {
		// Each call makes a fresh Elements, and nothing is cached between calls.
		return new Elements(strPageName);
	}

	/***
	 * Class Elements to return instance of class Events by passing object
	 * properties taken from Object Repository
	 **/
	public class Elements {
		String strPageNameInOR;

		/**
		 * Class constructor with Page Name as parameter
		 * 
		 * @param strPageName
		 *            - Page name in which object is existing
		 */

		public Elements(String strPageName) {
			strPageNameInOR = strPageName;
		}

		/**
		 * this method will return an instance of Event class passing object
		 * properties
		 * 
		 * @param strElementName
		 *            - UIelement name as in Object Repository
		 * @return -returns instance of Events class after reading object
		 *         locator passing object locator
		 */
		public Events element(String strElementName) {
			String strObjectProperty = "";
			ReadXML xml = new ReadXML();
			if (Launcher_2.dicConfig.get("Object Repository") != null) {
				try {
					// An empty page name means the element name is itself the locator and the
					// Object Repository is not read.
					if (strPageNameInOR.equals("")
							&& strPageNameInOR != null) {
						strObjectProperty = strElementName;
					} else {
						strObjectProperty = xml.getObjectProperty(
								strPageNameInOR, strElementName, driverType);
					}
					// The resolved locator is also kept in dicTestData. Every element() call
					// overwrites it.
					dicTestData.put("Locator", strObjectProperty);
				} catch (Exception ex) {
					logger.error(String
							.format("Error while reading element %s of Page %s\n %s",
									strElementName, strPageNameInOR,
									ex.getMessage()));
				}

			} else {
				// Without an Object Repository entry the locator stays empty. The Events built
				// below then fails to locate anything and reports "not found".
				logger.error(String
						.format("Object Repository Name is not set in Config.xml"));
				ErrDescription = "Object Repository Name is not set in Config.xml";
			}
			return new Events(strObjectProperty, strElementName,
					strPageNameInOR);
		}

	}

	/**
	 * Class Events to perform historically simulate the User actions on the
	 * UIElement just like Click, Wait for element, get value of a element, type
	 * etc..
	 **/
	public class Events {

		// Web element object
		WebElement element = null;
		String strObjectProperty, strObjectNameInOR, strPageNameInOR;

		/**
		 * Class constructor with Object property, Page Name, Object Name as
		 * parameter
		 * 
		 * @param strObjectProperty
		 *            -locator/xpath of object
		 * @param strObjectNameInOR
		 *            -object name as in Object Repository
		 * @param strPageNameInOR
		 *            -Page name in which object is existing
		 */
		public Events(String strObjectProperty, String strObjectNameInOR,
				String strPageNameInOR) {

			this.strObjectProperty = strObjectProperty;
			this.strObjectNameInOR = strObjectNameInOR;
			this.strPageNameInOR = strPageNameInOR;

			try {

				// generate webelement of object
				element = generateWebElement(strObjectProperty,
						strPageNameInOR, strObjectNameInOR);

			
				// ErrDescription is shared by every Events and Browser object of this WebActions.
				// An empty value means the last element was located and is either displayed or
				// enabled. Any lookup failure, including an unknown locator tag that yields null,
				// leaves element null and sets the "not found" text.
				if (element.isDisplayed() || element.isEnabled())
					ErrDescription = "";
				else
					ErrDescription = "OBJECT '" + strObjectNameInOR
							+ "' is not displayed on PAGE '" + strPageNameInOR
							+ "'";
			}

			catch (Exception e) {
				logger.error(String.format(
						"Object %s is not found on Page %s", strObjectNameInOR,
						strPageNameInOR));
				element = null;
				ErrDescription = "OBJECT '" + strObjectNameInOR
						+ "' is not found on PAGE '" + strPageNameInOR + "'";

			}

		}

		/**
		 * Method to get all options present in a dropdown
		 * 
		 * @return - array list of WebElement DropDown options
		 */
		public List<WebElement> getAllDropdownOptions() {
			return new Select(element).getOptions();
		}

		/**
		 * Method to click on a checkbox
		 * 
		 * @param intTimeout
		 *            - time out to wait for page load
		 * @return - Boolean value true if successfully clicks on checkbox else
		 *         false
		 */
		public boolean clickCheckBox(int... intTimeout) {
			
			// The default wait for the page load after the click is 120 seconds.
			if (intTimeout.length == 0)
				intTimeout = new int[] { 120 };
			boolean blnFlag = false;
			try {
				if (!ErrDescription.isEmpty())
					return blnFlag = false;
				try {
					try {

						// The checkbox is clicked only when it carries a "checked" attribute. The
						// JavaScript click is the fallback when the native click throws.
						if (element.getAttribute("checked") != null)
							element.click();
					} catch (Exception ex) {
						if (element.getAttribute("checked") != null)
							((JavascriptExecutor) driver).executeScript(
									"arguments[0].click();", element);

					}
					blnFlag = browser.waitForPageToLoad(intTimeout[0]);

				} catch (Exception e) {
					logger.error(e.getMessage());
					String strErr = e.getMessage();
					// check if Exception is type - driver timed out
					if (strErr.contains("Timed out")) {
						try {
							// press Escape twice
							if (element.getAttribute("checked") != null) {
								// A "Timed out" error is treated as a blocking dialog. Escape is
								// sent twice through the OS keyboard and the click counts as done.
								Robot rob = new Robot();
								rob.keyPress(java.awt.event.KeyEvent.VK_ESCAPE);
								rob.keyPress(java.awt.event.KeyEvent.VK_ESCAPE);
								blnFlag = true;
							}
						} catch (Exception ex) {
							logger.error(ex.getMessage());
							blnFlag = true;
						}
					}
				}
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
			}
			return blnFlag;
		}

		/**
		 * Method to Scroll into view of an element
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean scrollIntoView() {
			boolean blnFlag = true;
			try {
				// scrolling to element by javascriptexecutor
				JavascriptExecutor js = (JavascriptExecutor) driver;
				js.executeScript("arguments[0].scrollIntoView();", element);
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				blnFlag = false;
				ErrDescription = e.getMessage();
			}
			return blnFlag;
		}

		/**
		 * Method to clear a input field
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean clearText() {
			boolean blnFlag = true;
			try {

				element.clear();
			} catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				blnFlag = false;
				ErrDescription = e.getMessage();
			}
			return blnFlag;

		}

		/**
		 * Method to click on a UI element, falling back to a javascript click
		 * 
		 * @return -return boolean true if executed successfully
		 */
		public boolean smartClick() {
			boolean blnFlag = true;
			try {
				element.click();
			} catch (Exception e) {
				// The script click fires the DOM click even when the native click is refused, for
				// example on a covered or non-interactable element.
				try{
					((JavascriptExecutor) driver).executeScript(
							"arguments[0].click();", element);
				}catch(Exception ex){
					logger.error(String.format(ex.getMessage()));
					blnFlag = false;
					ErrDescription = ex.getMessage();
				}
			}

			return blnFlag;
		}
		
		/**
		 * Method to click on a UI element by javascript
		 * 
		 * @return -return boolean true if executed successfully
		 */
		public boolean jsClick() {
			boolean blnFlag = false;
			try {
				((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
				blnFlag =true;
			} catch (Exception e) {
				
					logger.error(String.format(e.getMessage()));
					ErrDescription = e.getMessage();
				}
			

			return blnFlag;
		}

		/**
		 * Method to type some text in a input field
		 * 
		 * @param strKeyword
		 *            - value to be type in the input field
		 * @param key
		 *            - Keys to be press after the value type in the input field
		 * @return - boolean true /false based on execution result
		 */
		public boolean type(String strKeyword, Keys... key) {
			boolean blnFlag = false;
			try {
				// clear existing text before typing
				try{
					element.clear();
					element.sendKeys(strKeyword);
					if (key.length > 0)
						element.sendKeys(key[0]);
					blnFlag = true;
				}catch(Exception ex){
					logger.error(String.format(ex.getMessage()));
					ErrDescription = ex.getMessage();
				}
			}

			catch (Exception e) {
				logger.error(String.format(e.getMessage()));
				blnFlag = false;
				ErrDescription = e.getMessage();
			}
			return blnFlag;
		}

		/**
		 * Method to type some text in a readonly input field
		 * 
		 * @param strKeyword
		 *            - value to be type in the readonly input field
		 * @param key
		 *            - Keys to be press after the value type in the input field
		 * @return - boolean true /false based on execution result
		 */
		public boolean jsType(String strKeyword, Keys... key) {
			boolean blnFlag = true;
			try {
				JavascriptExecutor js = (JavascriptExecutor) driver;

				// clear existing text before typing
				js.executeScript("arguments[0].value=''", element);
				((JavascriptExecutor) driver).executeScript(
						"arguments[0].click();", element);
				// Setting value directly from script does not send key events to the page. The
				// click before it gives the field focus first.
				js.executeScript("arguments[0].value=arguments[1]",
						element, String.valueOf(strKeyword));

				if (key.length > 0)
					element.sendKeys(key[0]);
			}

			catch (Exception e) {
				blnFlag = false;
				logger.error(String.format(e.getMessage()));
				ErrDescription = e.getMessage();
			}
			return blnFlag;
		}

		/**
		 * Method to wait for element disappear
		 * 
		 * @param iTimeout
		 *            - number of seconds to successfully disappear before this
		 *            timeout
		 * @return - boolean true /false based on execution result
		 */
		public boolean waitForElementToDisappear(int iTimeout) {
			boolean blnFlag = false;
			// The timeout is plain seconds and is not scaled by initWait.
			WebDriverWait wait = new WebDriverWait(driver, iTimeout);
			try {
				System.out.println(element.isDisplayed());
				wait.until(ExpectedConditions.invisibilityOf(element));
				blnFlag = true;
			} catch (Exception e) {
				// an element already removed from the page has disappeared
				blnFlag = e instanceof StaleElementReferenceException;
			}
			return blnFlag;
		}

		

		/**
		 * Method performs dynamic wait by specified time out on whether the
		 * element exists or not
		 * 
		 * @param iTimeout
		 *            -timeout in seconds to check existence of element
		 * @return -returns true if the element exists within the timeout or
		 *         else returns false
		 */
		public boolean waitForElement(int... iTimeout) {
			boolean blnFlag = false;
			int intWaitTime = 0;
			if (iTimeout.length == 0)
				intWaitTime = 120 * initWait;
			else
				intWaitTime = iTimeout[0] * initWait;
			try {
				int j = 1;
				// The number of checks is the timeout times initWait, and each failed check sleeps
				// 1 second times initWait. For example, 10 with initWait 2 means up to 20 checks
				// about 2 s apart.
				while (j <= intWaitTime) {
					if (exist()) {
						blnFlag = true;
						break;
					} else {
						// wait before the next check
						browser.waitForSync();
					}
					j++;
				}
				if (!blnFlag) {
					logger.error(String.format(
							"Object %s is not found in Page %s. Waited for %s second.",
							strObjectNameInOR, strPageNameInOR, iTimeout[0]));
					ErrDescription = "OBJECT '" + strObjectNameInOR
							+ "' is not found in PAGE '" + strPageNameInOR
							+ "'. Waited for " + iTimeout[0] + " seconds.";
				}

			} catch (Exception e) {
				blnFlag = false;
			}
			return blnFlag;
		}

		/**
		 * Method checks whether the element exists and is visible on the page
		 * 
		 * @return -returns true if the element exists and is visible or else
		 *         returns false
		 */
		public boolean exist() {
			boolean blnFlag = false;
			try {
				// A match that is present but hidden throws, so ErrDescription gets the "not
				// visible" message instead of "not found".
				List<WebElement> elements = generateElements(strObjectProperty);
				if (elements != null && elements.size() > 0) {
					if (elements.get(0).isDisplayed()) {
						blnFlag = true;
					} else {
						throw new Exception("OBJECT - " + strObjectProperty
								+ " is not visible on PAGE - "
								+ strPageNameInOR);
					}

				} else {
				
					ErrDescription = "OBJECT '" + strObjectNameInOR
							+ "' is not found on PAGE '" + strPageNameInOR
							+ "'";
				}

			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Error inside exist function",
						ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Fluent wait on whether the element exists or not
		 * 
		 * @param timeOut
		 *            - timeout in seconds
		 * @param pollingTimeout
		 *            - polling interval in seconds
		 * @return - true if the element was obtained, else false
		 */
		public boolean waitForElement(int timeOut, int pollingTimeout) {
			Wait<WebDriver> wait = null;
			boolean blnflag;
			// The implicit wait is set to the polling interval for the length of this wait, so
			// each lookup inside a poll blocks at most that long. It is put back to the project's
			// "implicitWait" setting after the wait, on both success and timeout.
			driver.manage()
					.timeouts()
					.implicitlyWait(pollingTimeout, TimeUnit.SECONDS);
			// The total limit is timeOut times initWait seconds. For example, 10 with initWait 3
			// polls for up to 30 s, checking every pollingTimeout seconds. A null result from the
			// function below counts as not yet satisfied, so polling continues until the limit.
			wait = new FluentWait<WebDriver>(driver)

					.withTimeout(Duration.ofSeconds(timeOut * initWait))
					.pollingEvery(Duration.ofSeconds(pollingTimeout))
					.ignoring(NoSuchElementException.class);
			try {
				wait.until(new Function<WebDriver, WebElement>() {
					public WebElement apply(WebDriver driver) {
						if (element == null) {
							// This rebuilds the element from its own locator, and
							// "waitPage"/"waitElement" only label the log line.
							element = generateWebElement(strObjectProperty,
									"waitPage", "waitElement");
						}
						return element;

					}
				});
				blnflag = true;
			} catch (Exception ex) {
				logger.error(String
						.format("Object %s is not found in Page %s. Waited for %s second.",
								strObjectNameInOR, strPageNameInOR, timeOut));
				blnflag = false;
			}
			driver.manage()
					.timeouts()
					.implicitlyWait(
							Integer.parseInt(ReadProperty.dictProjectVar
									.get("implicitWait")),
							TimeUnit.SECONDS);
			return blnflag;
		}

		/**
		 * mouse hover
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean mouseHover() {
			boolean blnFlag = true;
			try {
				Actions builder = new Actions(driver);
				builder.moveToElement(element).build().perform();
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to hover mouse",
						ErrDescription));
			}
			return blnFlag;
		}

		public List<WebElement> getSelectedOptions() {
			return new Select(element).getAllSelectedOptions();
		}

		/**
		 * Method to select or deselect an option of a dropdown
		 * 
		 * @param strListValue
		 *            - value, visible text, partial text or index of the option
		 * @param SelectTypes
		 *            - byvalue, visibletext, partialtext or byindex
		 * @param deselect
		 *            - true to deselect instead of select
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean select(String strListValue, String SelectTypes, boolean... deselect) {
			boolean blnFlag = false;
			boolean deSelect = false;
			if(deselect.length >0){
				deSelect = deselect[0];
			}
			try {
				if (element == null)
					return blnFlag = false;
				try {
					switch (SelectTypes.toLowerCase()) {
					case "byvalue":
						if(deSelect){
							new Select(element).deselectByValue(strListValue);
						}else{
						new Select(element).selectByValue(strListValue);}
						break;
					case "visibletext":
						if(deSelect){
							new Select(element).deselectByVisibleText(strListValue);
						}else{
							new Select(element).selectByVisibleText(strListValue);
						}
						break;
					case "partialtext":
						List<WebElement> lstOptions = new Select(element).getOptions();
						String strvalue = "";
						for (WebElement option : lstOptions) {
							// The first option whose text contains the value wins. Its value
							// attribute is then used for the selection. If no option matches,
							// nothing is selected and the method still returns true.
							if (option.getText().contains(strListValue)) {
								strvalue = option.getAttribute("value");
								break;
							}
						}
						if (!strvalue.equals(""))
							if(deSelect){
								new Select(element).deselectByValue(strvalue);
							}else{
								new Select(element).selectByValue(strvalue);
							}
						break;
					case "byindex":
						if(deSelect){
							new Select(element).deselectByIndex(Integer
							.parseInt(strListValue));
						}else{
							new Select(element).selectByIndex(Integer
									.parseInt(strListValue));
						}
						break;
					}

				} catch (Exception e) {
					// Any failure in the Select calls, such as a non-numeric index or a control
					// that is not a select, falls back to opening the control and clicking the
					// element with exactly that text. An unknown SelectTypes does nothing and
					// returns true.
					element.click();

					element.findElement(By.xpath("//*[text()='"
							+ strListValue + "']")).click();
				}
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to select", ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Method to check whether the element is displayed, checking once more
		 * after a short wait on failure
		 * 
		 * @return - true if the element is displayed, else false
		 */
		public boolean isVisible() {
			boolean blnFlag = true;
			try {
				blnFlag = element.isDisplayed();
			} catch (Exception e) {
				// On failure the code waits 2 seconds (times initWait) and checks the element once
				// more.
				browser.waitForSync(2);
				try {
					if(element.isDisplayed())
					{
						return true;
					}
				} catch (Exception ex) {
					// the second check failed too
				}
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to use isVisible function",
						ErrDescription));
			}
			return blnFlag;

		}

		/**
		 * is Selected method will figure out whether a toggle control is
		 * currently on or off
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
	
		public boolean isSelected() {
			boolean blnFlag;
			try {
				blnFlag = element.isSelected();
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("isSelected function unused",
						ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Get Text
		 * 
		 * @return - text of the element, or "ErrorValue" on failure
		 */
		public String getText() {
			try {
				return element.getText();
			} catch (Exception e) {
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to use getText",
						ErrDescription));
				// "ErrorValue" is the failure marker callers compare against. It cannot be told
				// apart from an element whose text really is "ErrorValue".
				return "ErrorValue";
			}

		}

		/**
		 * Get Attribute Value
		 * 
		 * @return - value of the attribute, or "ErrorValue" on failure
		 */
		public String getAttributeValue(String strAttribute) {
			try {
				return element.getAttribute(strAttribute);
			} catch (Exception e) {
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to use getAttributeValue",
						ErrDescription));
				return "ErrorValue";
			}

		}

		/**
		 * Get xpath
		 * 
		 * @return - locator of the element
		 */
		public String getXpath() {
			return strObjectProperty;

		}

		/**
		 * Method to switch to frame of a UIelement
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */

		public boolean switchToFrame() {
			boolean blnFlag = true;
			try {
				driver.switchTo().frame(element);
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to switch to frame",
						ErrDescription));

			}
			return blnFlag;
		}

		/**
		 * Method to take screenshot of a element
		 * 
		 */
		public void takeScreenShot() {

			// The screenshot helper receives this test's context name along with the element.
			browser.TakeScreenShot(element);
		}

		public void highlightElement() {

			for (int i = 0; i < 3; i++) {
				JavascriptExecutor js = (JavascriptExecutor) driver;
				js.executeScript(
						"arguments[0].setAttribute('style', arguments[1]);",
						element, "color: solid red; border: 5px solid blue;");
				// Each pass ends by setting the style attribute to empty, so any inline style the
				// element had is removed.
				js.executeScript("arguments[0].setAttribute('style', arguments[1]);",
						element, "");
			}

		}
	}

	/**
	 * Define Browser Actions
	 * 
	 * 
	 */
	public class Browser implements IBrowser {

		String testcontext;
		
		public Browser(String testcontext){
			this.testcontext= testcontext;
			
		}
		/**
		 * Get All Elements
		 * 
		 * @param strPageName
		 *            - page name in Object Repository
		 * @param strElementName
		 *            - element name in Object Repository
		 * @return - list of elements matching the locator
		 */
		public List<WebElement> getAllElement(String strPageName,
				String strElementName) {
			// Resolving through element() also locates the first match and overwrites the stored
			// "Locator".
			return generateElements(page(strPageName).element(strElementName)
					.getXpath());
		}

		/**
		 * Method to obtain name of browser
		 * 
		 * @return - name of the browser
		 */
		public String browserName() {

			String strBrowser = "";
			try {
				strBrowser = driver.toString();

				// The name is matched against the driver's toString text. When none of the three
				// names appears, the full toString text is returned.
				if (strBrowser.contains("chrome")) {
					strBrowser = "chrome";
				} else if (strBrowser.contains("internet explorer")) {
					strBrowser = "ie";
				} else if (strBrowser.contains("firefox")) {
					strBrowser = "firefox";
				}

			} catch (Exception ex) {
				strBrowser = "default";
				logger.error(String
						.format("Unable to get browser name", ErrDescription));
			}

			return strBrowser;
		}
		/**
		 * Method to explicitly wait for element invisibility
		 * 
		 * @param locator
		 *            - xpath of the element
		 * @param Timeout
		 *            - timeout in seconds
		 * @return - true if the element became invisible, else false
		 */
		public boolean waitForInvisibility(String locator, int Timeout) {
			boolean blnFlag = false;
			WebDriverWait wait = new WebDriverWait(driver,
					 Timeout);
			try {
				// An element that is absent from the page also counts as invisible. A timeout is
				// logged and returns false.
				blnFlag = wait
				.until(ExpectedConditions.invisibilityOfElementLocated(By
						.xpath(locator)));
			} catch (Exception ex) {
				logger.error(String.format("Unable to Wait ", ex.getMessage()));
			}
			return blnFlag;
		}

		/**
		 * Launch Application
		 * 
		 * @param strUrl
		 *            - url to open, the configured application URL if omitted
		 * @return - Boolean value true/false depends on execution status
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
				// The result of the 20-second load wait is not checked, so true means only that
				// get() returned.
				browser.waitForPageToLoad(20);
				return true;

			} catch (Exception ex) {
				ErrDescription = "Unable to launch application <b>" + url
						+ ".";
				logger.error(String.format("Unable to use launchApplication",
						ErrDescription));
				return false;
			}

		}

		/**
		 * Method to halt test execution for specified number of seconds
		 * 
		 * @param WaitInSecond
		 *            - number of seconds for sync
		 * @return - Boolean value true/false depends on execution status
		 */

		public boolean waitForSync(int... WaitInSecond) {
			boolean blnFlag = false;
			int Timeout = 1000;
			if (WaitInSecond.length != 0) 
				Timeout = Timeout * WaitInSecond[0];
			
			try {

				// The sleep is 1000 ms times the given seconds times initWait, and 1 second when
				// no argument is given. For example, waitForSync(2) with initWait 3 sleeps 6 s.
				// blnFlag is never set to true, so the result is false on every path.
				Thread.sleep(Timeout * initWait);
			} catch (Exception ex) {
				blnFlag = false;
				logger.error(String.format("Syncing not successfull",
						ex.getMessage()));

			}
			return blnFlag;
		}

		/**
		 * Method to get properties of a element
		 * 
		 * @param strPage
		 *            - page name in Object Repository
		 * @param strElement
		 *            - element name in Object Repository
		 * @param attribute
		 *            - property to be read
		 * @return - value of the property
		 */
		public String getORProperties(String strPage, String strElement,
				String attribute) {
			ReadXML xml = new ReadXML();

			return xml.getObjectProperty(strPage, strElement, driverType,
					attribute);

		}

		/**
		 * Method to wait for page load
		 * 
		 * @param intTimeOut
		 *            - time out for synchronization
		 * @return - Boolean value true/false depends on execution status
		 */

		public boolean waitForPageToLoad(int... intTimeOut) {
			
			int timeout = 0;
			if (intTimeOut.length == 0)
				timeout = 120 * initWait;
			else
				timeout = intTimeOut[0] * initWait;
			String strBrowserState = "";
			int intTime = 0;
			JavascriptExecutor js;
			js = (JavascriptExecutor) driver;
			try {
				// Poll navigator.onLine while it reports offline, using the same pass count as the
				// readyState loop below. If the script fails, the code waits one period and moves
				// on without polling.
				while (js.executeScript("return navigator.onLine").toString()
						.toLowerCase().equals("false")) {
					if (intTime > timeout)
						break;
					else {
						waitForSync();
						intTime++;
					}
				}
			} catch (Exception ee) {
				waitForSync();
				intTime++;
			}
			waitForSync(2);
			intTime = 0;
			// The timeout was already scaled by initWait, and each pass sleeps 1 second times
			// initWait again, so wall time grows with the square of initWait. For example, 20 with
			// initWait 2 allows 40 passes of 2 s each, about 80 s. The loop stops only after the
			// counter passes the limit, so it makes up to timeout + 1 passes.
			while (!strBrowserState.toLowerCase().equals("complete")) {
				if (intTime > timeout)
					break;
				else {
					browser.waitForSync(1);
					strBrowserState = js.executeScript(
							"return window.document.readyState").toString();
					intTime++;
				}
			}
			String strBrowserNavigatorState = "";
			strBrowserNavigatorState = js.executeScript("return navigator.onLine")
					.toString();
			// The method succeeds only if the document reached "complete" and the browser reports
			// online at the end. A page that stays in "interactive" until the limit returns false.
			if (strBrowserState.toLowerCase().equals("complete")
					&& strBrowserNavigatorState.equals("true")) {
				return true;
			} else {
				logger.error(String.format("Page not loaded successfully"));
				return false;
			}

		}

		/**
		 * Method to perform back operation in browser
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean back() {
			boolean blnFlag = false;
			try {
				driver.navigate().back();
				// Back and refresh both allow 240 for the page load.
				waitForPageToLoad(240);
				blnFlag = true;
			} catch (Exception e) {
				logger.error("Error while using browser back function.");
				blnFlag = false;
				ErrDescription = e.getMessage();
			}
			return blnFlag;
		}

		/** refresh
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean refresh() {
			boolean blnFlag = false;
			try {
				driver.navigate().refresh();
				browser.waitForPageToLoad(240);
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();

			}
			return blnFlag;
		}

		/**
		 * maximize
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean maximize() {
			boolean blnFlag = false;
			try {
				driver.manage().window().maximize();
				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to maximize windows",
						ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Get URL of current driver object
		 * 
		 * @return - obtained URL
		 */
		public String getURL() {
			String strURL = "";
			try {
				strURL = driver.getCurrentUrl();

			} catch (Exception e) {
				strURL = "";
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to Obtain URL",
						ErrDescription));
			}
			return strURL;
		}

		/**
		 * Verify that the window title contains the given text
		 * 
		 * @param strWindowTitle
		 *            - expected part of the title
		 * @return - true if the title contains the text, else false
		 */
		public boolean verifyTitle(String strWindowTitle) {
			boolean blnFlag = false;
			try {
				String strBrowserTitle = "";
				strBrowserTitle = driver.getTitle();
				blnFlag = strBrowserTitle.contains(strWindowTitle);

			} catch (Exception e) {
				blnFlag = false;

				ErrDescription = e.getMessage();

				logger.error(String.format("Unable to verify data",
						ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Quit application
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean quit() {
			boolean blnFlag = false;
			try {
				for (String key : Launcher_2.dicDriver.keySet()) {
					if (Launcher_2.dicDriver.get(key).equals(driver)) {
						Launcher_2.dicDriver.remove(key);
						driver.quit();
						break;
					}
				}

				blnFlag = true;
			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();

				logger.error(String.format("Unable to Quit", ErrDescription));

			}
			return blnFlag;
		}
		
		public boolean close(){
			boolean blnFlag = false;
			try{
				driver.close();
				browser.waitForSync(1);
				blnFlag = true;
			}catch(Exception e){
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to close browser", ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Get List of available Windows
		 * 
		 * @return - list of window handles
		 */
		public ArrayList<String> getWindowTabs() {
			int counter = 0;
			ArrayList<String> arrWindow = new ArrayList<String>();
			Set<String> setWindow = new HashSet<String>();
			System.out.println(setWindow.size());
			try {
				// retry while the window list is empty
				while (setWindow.size() == 0 && counter < 15) {

					try {
						setWindow = driver.getWindowHandles();
					} catch (Exception ex) {
						browser.waitForSync(10);

					}
					counter = counter + 1;
				}
				for (String window : setWindow) {
					arrWindow.add(window);
				}
			} catch (Exception ex) {
				ErrDescription = ex.getMessage();
			}
			return arrWindow;
		}

		/**
		 * Method will switch driver focus to default content
		 * 
		 * @return - Boolean value true/false depends on execution status
		 */

		public boolean switchToDefaultContent() {
			boolean blnFlag = true;
			try {
				driver.switchTo().defaultContent();
			} catch (Exception e) {

				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format(
						"Unable to switch frame to default content",
						ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Method to select window by passing an xptah of an object which exist
		 * in the window
		 * 
		 * @param strObjectXpath
		 *            - xpath of a unique object which exitsts in the window to
		 *            be selected
		 * @return - Boolean value true/false depends on execution status
		 */

		public boolean selectWindowByObject(String strObjectXpath) {

			boolean blnFlag = false;
			boolean blnObjectFound = false;
			try {

				for (String strWindowHandle : driver.getWindowHandles()) {

					// Each window is switched to in turn. When no window holds the object, focus
					// stays on the last window tried.
					driver.switchTo().window(strWindowHandle);
					if (driver.findElements(By.xpath(strObjectXpath)).size() > 0) {
						blnObjectFound = true;
						break;
					}
				}
				if (!blnObjectFound)
					throw new Exception("No object found with xpath "
							+ strObjectXpath
							+ " in any of the opened windows.");
				blnFlag = true;

			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to select Window By Object",
						ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Method to select window by index o fthe array list
		 * 
		 * @param index
		 *            - index of windows to be selected from window array list
		 * @param winTabs
		 *            - array list of windows/tabs
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean selectWindowByIndex(int index,
				ArrayList<String> winTabs) {
			boolean blnFlag = false;
			try {
				
				// An index outside winTabs throws and returns false. After switching there is a
				// fixed 5-second pause (times initWait).
				driver.switchTo().window(winTabs.get(index));
				//wait for the window to come in focus
				browser.waitForSync(5);
				blnFlag = true;

			} catch (Exception e) {
				blnFlag = false;
				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to select window by index",
						ErrDescription));
			}
			return blnFlag;
		}

		/**
		 * Method to obtain window handler of currently selected window in the driver
		 * 
		 * @return - Window handler of currently selected windows
		 */
		public String getCurrentWindowHandle() {
			try {
				return driver.getWindowHandle();
			} catch (Exception e) {

				ErrDescription = e.getMessage();
				logger.error(String.format("Unable to obtain current window handler",
						ErrDescription));
				// "Error" is the failure marker in place of a window handle.
				return "Error";
			}

		}

		/**
		 * Method to open a new page window and select it
		 * 
		 * @param strBaseURL - string of Base Url from which new window is opened
		 * @return - Boolean value true/false depends on execution status
		 */
		public boolean openNewWindow(String strBaseURL) {
			boolean bFlag = false;

			JavascriptExecutor js = (JavascriptExecutor) driver;

			if (strBaseURL == null)
				strBaseURL = "";
			if (strBaseURL.equals(""))
				strBaseURL = Launcher_2.dicCommValues.get("strBrowserPath");

			try {

				// The window is opened under the name "NewWindow" so that it can be switched to by
				// that name. A null or empty URL falls back to the "strBrowserPath" common value.
				js.executeScript("window.open(arguments[0],'NewWindow')",
						String.valueOf(strBaseURL));
				driver.switchTo().window("NewWindow");

				browser.maximize();
				browser.waitForPageToLoad(1000);
				bFlag = true;

			} catch (Exception e) {
				bFlag = false;
				ErrDescription = e.getMessage();

			}

			return bFlag;
		}

		/**
		 * Method to execute JavaScript on the body of the page
		 * 
		 * @param javascript
		 *            -string of javascript to be executed
		 * @return - The value/array of values returned by executed JavaScript
		 */
		public String executeJavaScript(String javascript) {
			JavascriptExecutor js = (JavascriptExecutor) driver;
			try {
				if (driver instanceof JavascriptExecutor) {
					// A script that returns nothing gives "null".
					Object result = js.executeScript(javascript);
					logger.info(result);
					return String.valueOf(result);
				} else {
					return "Error";
				}

			} catch (Exception ex) {
				logger.error(new StringBuilder(
						"Error while executing javascript.").append(
						ex.getMessage()).toString());
				return "Error";
			}
		}

		/**
		 * Method to capture screenshot of the page
		 * 
		 * @param element - WebElement to be taken screen shot
		 */
		@Override
		public void TakeScreenShot(WebElement... element) {

			CaptureScreenShots screenshot = new CaptureScreenShots();

			   screenshot.takeScreenShot(driver, testcontext, element);
		}

		/**
		 * Method to accept or dismiss a alert box
		 * 
		 * @param action - String that defines whether to accept or dismiss the pop up
		 * @return - Message displayed on the popup
		 */
		public String performActionOnAlert(String action) {
			String alertMessage = "";
			try {
				// The method waits up to 5 seconds for an alert. An action other than
				// cancel/dismiss/ok/accept leaves the alert open but still returns its text. On
				// any failure it returns the fixed message below rather than an empty string.
				WebDriverWait wait = new WebDriverWait(driver, 5);
				wait.until(ExpectedConditions.alertIsPresent());
				Alert alert = driver.switchTo().alert();
				alertMessage = alert.getText();
				switch (action.toLowerCase()) {
				case "cancel":
				case "dismiss":
					alert.dismiss();
					break;
				case "ok":
				case "accept":
					alert.accept();
					break;
				}

			} catch (Exception ex) {
				alertMessage = "Exception while switching to alert box.";
				logger.error(ex.getMessage());

			}

			return alertMessage;
		}

		/**
		 * Method to set the window size of the driver
		 * 
		 * @param width - Value sets the width of the window
		 * @param height - Value sets the height of the window
		 */
		public void setWindowSize(int width, int height) {
			driver.manage().window()
					.setSize(new Dimension(width, height));

		}

		/**
		 * Method to perform drag and drop function on the driver
		 * 
		 * @param fromlocator- locator of the WebElement from which drag has to perform
		 * @param toLocator - locator of the WebElement to which drop has to perform
		 */
		public void dragAndDrop(String fromlocator, String toLocator) {

			Actions builder = new Actions(driver);
			WebElement fromWebElement = generateWebElement(fromlocator,
					"NoPage", "NoOR");
			WebElement toWebElement = generateWebElement(toLocator, "NoPage",
					"NoOR");

			builder.dragAndDrop(fromWebElement, toWebElement).perform();
		}

		/**
		 * Method to perform Drag And Drop With Hold
		 * 
		 * @param fromlocator- locator of the WebElement from which drag has to perform
		 * @param toLocator -locator of the WebElement to which drop has to perform
		 */
		public void dragAndDropWithHold(String fromlocator, String toLocator) {
			Actions builder = new Actions(driver);
			// source and target elements
			WebElement fromWebElement = generateWebElement(fromlocator,
					"NoPage", "NoOR");
			WebElement toWebElement = generateWebElement(toLocator, "NoPage",
					"NoOR");

			// click and hold the source, move to the target and release
			// there; chained together through Action; then build and perform.

			builder.clickAndHold(fromWebElement)
					.moveToElement(toWebElement).release(toWebElement).build()
					.perform();

		}

		/**
		 * Method to add a cookie to browser
		 * 
		 * @param cookieName- name of the cookie to be set
		 * @param cookieValue - value of the cookie to be set
		 * @param Domain - domain of the cookie 
		 * @param path - path of the cookie 
		 */
		public void addCookie(String cookieName, String cookieValue,
				String Domain, String path) {
			try {

				Cookie cookie = new Cookie(cookieName, cookieValue, Domain, path,
						null);
				driver.manage().addCookie(cookie);
				// The page is reloaded so that it is requested again with the cookie set.
				refresh();
				logger.info(new StringBuilder("Added Cookie").append(cookieName)
						.toString());
			} catch (Exception e) {
				logger.error(new StringBuilder("Error while adding Cookie ")
						.append(cookieName).append("\n").append(e.getMessage())
						.toString());

			}

		}

		/**
		 * Method to delete all cookies
		 */
		public void deleteAllCookies(){
			driver.manage().deleteAllCookies();
		}
		
		/**
		 * Method to get all cookies
		 * 	-- returns a set of cookies
		 */
		public Set<Cookie> getAllCookies(){
			return driver.manage().getCookies();
		}
		
		/**
		 * Method to perform zoom out
		 * @param toExtent - integer to be passed to define the extent of zoom out
		 */
		public void zoomOut(int toExtent){
				// One Ctrl+minus press per step. Zero or a negative count does nothing.
				for (int i =0 ; i< toExtent; i++){
				driver.findElement(By.tagName("html")).sendKeys(Keys.chord(Keys.CONTROL, Keys.SUBTRACT));
				}   
		}

		/**
		 * Method to perform zoom in
		 * @param toExtent -integer to be passed to define the extent of zoom in
		 */
		public void zoomIn(int toExtent){
				for (int i =0 ; i< toExtent; i++){
				driver.findElement(By.tagName("html")).sendKeys(Keys.chord(Keys.CONTROL, Keys.ADD));
				}   
		}

		/**
		 * Method to reset zoom to default
		 */
		public void zoomToDefault(){
			driver.findElement(By.tagName("html")).sendKeys(Keys.chord(Keys.CONTROL, "0"));
		}
	}
	
	/**
	 * generate a WebElement for a given object xpath
	 * 
	 * @param strLocator -Xpath of the web element
	 * @param strPageNameInOR -page name where the element is supposed to find
	 * @param strObjectNameInOR -name of the ui element in the object repository
	 * @return - web element found for the given locator
	 */
	public WebElement generateWebElement(String strLocator,
			String strPageNameInOR, String strObjectNameInOR) {

		WebElement element = null;
		String strTag = "";
		// A prefixed locator is split here into its lower-cased tag (for example "id=") and the
		// rest. For "id=login" the lookup is By.id("login").
		if (!strLocator.startsWith("//") && !strLocator.startsWith("(//")) {

			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1)
					.toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}

		try {
			// generate webelement of object
			if (strTag.equals("css=")) {
				element = driver.findElement(By.cssSelector(strLocator));

			} else if (strTag.equals("xpath=") || (strLocator.startsWith("//")) || strLocator.startsWith("(//")) {
				// Only the text before the first "=" is the tag, so "css=input[name=q]" gives tag
				// "css=" and locator "input[name=q]". A value starting with "//" or "(//" is taken
				// as XPath with no tag. Any other value with no known tag, including one with no
				// "=" at all, gives a null element. Lookup errors are logged and also give null,
				// so callers must check for null rather than catch.
				element = driver.findElement(By.xpath(strLocator));
			} else if (strTag.equals("id=")) {
				element = driver.findElement(By.id(strLocator));

			} else if (strTag.equals("name=")) {
				element = driver.findElement(By.name(strLocator));

			} else if (strTag.equals("tagname=")) {
				element = driver.findElement(By.tagName(strLocator));

			} else if (strTag.equals("linktext=")) {
				element = driver.findElement(By.linkText(strLocator));

			} else {
				element = null;
			}

		}

		catch (Exception ex) {
			logger.error(String
					.format("Error while creating Webelement of Page -%s ,Element -%s and locator -%s",
							strPageNameInOR, strObjectNameInOR, strLocator));

		}

		return element;
	}

	/**
	 * generate the list of WebElements for a given locator
	 * 
	 * @param strLocator - locator of the web elements
	 * @return - web elements found, or null for an unknown locator type or on error
	 */
	public List<WebElement> generateElements(String strLocator) {

		
		String strTag = "";
		if (!strLocator.startsWith("//") && !strLocator.startsWith("(//")) {

			strTag = strLocator.substring(0, strLocator.indexOf("=") + 1)
					.toLowerCase();
			strLocator = strLocator.substring(strTag.length());
		}
		try {
			// generate webelements of object
			if (strTag.equals("css=")) {
				return driver.findElements(By.cssSelector(strLocator));

			} else if (strTag.equals("xpath=") || (strLocator.startsWith("//")) || strLocator.startsWith("(//") ) {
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
			
			else {
				// Unlike findElements, which returns an empty list when nothing matches, an
				// unknown tag or an error returns null here.
				return null;
			}

		}

		catch (Exception ex) {
			logger.error(String
					.format("Error while creating Webelements of locator -%s",
							strLocator));

			return null;

		}

	}

}
