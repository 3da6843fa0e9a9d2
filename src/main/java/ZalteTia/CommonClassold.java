/*
 * Runs each TestNG test method against a desktop browser or an Appium Android or iOS session, and
 * gives tests a fluent API for acting on it. setDriver opens the session before every test, picks
 * the desktop or mobile path from the device and cloud parameters, records driverType and builds
 * the Browser and Report objects. A test then calls page(name).element(name). Elements reads the
 * locator from the Object Repository XML, and the Events object it returns looks the element up at
 * once and offers clicks, typing, waits, selects and touch gestures on it. Browser covers window,
 * page, alert, cookie, context and device operations that need no element. Most failures are
 * logged and reported through a boolean or a sentinel string plus the shared ErrDescription text,
 * not thrown.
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
import io.appium.java_client.appmanagement.ApplicationState;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.PointOption;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
import org.openqa.selenium.interactions.Action;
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
 * The fields driver, android, ios, driverType, ErrDescription, initWait, dicTestData and reporter
 * are used throughout but not declared here, so they come from InitializeClass. Elements, Events
 * and Browser are inner classes, so each instance reads and writes those same fields of the
 * enclosing test object.
 */
public class CommonClassold extends InitializeClass {

    /**
     * One logger serves the outer class and all three inner classes. Its category is taken from
     * WebActions, so messages from here appear under that name in log output.
     */
    private Logger logger = org.apache.log4j.Logger.getLogger(WebActions.class);
    /**
     * setDriver creates this anew for every test method, and it is null until then. Events and
     * Browser methods call it for page-load waits and pauses, so they depend on setDriver having
     * completed first.
     */
    protected Browser browser;

    /**
     * This function executed at the start of each Test case and initialize the Driver.
     *
     * @param browserName "This bind the Browser to Testcase"
     * @param testContext "This determines the Context of running testcase."
     */
    @Parameters({"browserOrAUT", "operatingSystem", "deviceName", "operatingSystemVersion", "udid",
        "emulatorOrSimulator", "cloudID"})
    @BeforeMethod
    public void setDriver(@Optional String browserName, @Optional String operatingSystem, @Optional String deviceName,
            @Optional String operatingSystemVersion, @Optional String udid, @Optional String emulatorOrSimulator,
            @Optional String cloudID, ITestContext testContext) {
        // Cleared before each test so a type set for a previous test never carries over. The
        // mobile branch sets it only when the Execute On config entry is mobile. It can therefore
        // stay empty even for an Appium session, which sends later calls down the desktop paths.
        driverType = "";
        // The desktop path is taken when the device name is n/a or empty and no cloud ID is given,
        // or when the cloud ID is n/a. For example, deviceName "n/a" with cloudID "" is desktop,
        // while deviceName "device1" with cloudID "" takes the mobile branch. Both deviceName and
        // cloudID are dereferenced here, so neither may be null.
        if (((deviceName.equalsIgnoreCase("n/a") || deviceName.length() == 0) && cloudID.length() == 0)
                || (cloudID.equalsIgnoreCase("n/a"))) {
            // Desktop setup failures are logged and thrown on, so they fail the @BeforeMethod as
            // in the mobile branch below.
            try {
                // Session creation is handed to setDriverIntial with every parameter. The Browser
                // and Report are built only after it returns, so a failure here leaves browser and
                // reporter unset for this test.
                setDriverIntial(browserName, operatingSystem, deviceName, operatingSystemVersion, udid,
                        emulatorOrSimulator, cloudID, testContext);
                // The name of the current XML test is passed to Browser, which uses it when saving
                // screenshots, and to Report.
                browser = new Browser(testContext.getCurrentXmlTest().getName());
                reporter = new Report(browser, testContext.getCurrentXmlTest().getName());
                driverType = "desktop";
            } catch (Exception ex) {
                logger.error(String.format("Error while setting driver /n%s", ex.getMessage()));
                throw ex;
            }
        } else {
            // Unlike the desktop branch, this call is not wrapped, so an exception reaches TestNG
            // without being logged here.
            setDriverIntial(browserName, operatingSystem, deviceName, operatingSystemVersion, udid, emulatorOrSimulator,
                    cloudID, testContext);
            // The typed android or ios field gives access to Appium-only calls. The cast assumes
            // the driver class matches the operatingSystem parameter; if it does not, a
            // ClassCastException ends the setup.
            if (operatingSystem.equalsIgnoreCase("android")) {
                android = (AndroidDriver) driver;
            } else if (operatingSystem.equalsIgnoreCase("ios")) {
                ios = (IOSDriver) driver;
            }
            if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("mobile")) {
                // The platform is read from driver.toString(), which for Appium drivers includes
                // the class name. Anything not recognised as the Android driver is treated as iOS.
                if (driver.toString().contains("io.appium.java_client.android.AndroidDriver")) {
                    driverType = "android";
                } else {
                    driverType = "ios";
                }
            }
            browser = new Browser(testContext.getCurrentXmlTest().getName());
            reporter = new Report(browser, testContext.getCurrentXmlTest().getName());
            // Stores the operating system in the shared config map so later code can read which
            // platform this test used. Only the mobile branch writes it.
            Launcher_2.dicConfig.put("operatingSystem", operatingSystem);
        }

    }

    /**
     * Used to populate all the OR Elements
     *
     * @strPageName This method takes as Object Repository path as argument
     * @return Elements class
     */
    public Elements page(String strPageName) {
        // A new Elements is made on every call. It holds nothing but the page name, and no lookup
        // happens until element is called.
        return new Elements(strPageName);
    }

    
    /**
     * Resolves the elements of a page from the Object Repository xml.
     */
    public class Elements {

        /**
         * This is the first key into the Object Repository. An empty string makes element treat
         * the element name as the locator itself.
         */
        String strPageNameInOR;

        /**
         * Constructor
         *
         * @param strPageName Name of Page within Object Repository
         */
        public Elements(String strPageName) {
            this.strPageNameInOR = strPageName;
        }

        /**
         * Used to return Element of the Page
         *
         * @param strElementName Name of Element on Pages
         * @return Event Class
         */
        public Events element(String strElementName) {
            // This stays empty if the repository is not configured or the read throws. The
            // returned Events then works with an empty locator.
            String strObjectProperty = "";
            ReadXML xml = new ReadXML();
            if (Launcher_2.dicConfig.get("Object Repository") != null) {
                try {
                    // For example, page("").element("//button[@id='ok']") skips the XML and uses
                    // "//button[@id='ok']" directly as the locator.
                    if ((strPageNameInOR.equals("")) && (strPageNameInOR != null)) {
                        strObjectProperty = strElementName;
                    } else {
                        // driverType is passed so the repository can return a different locator
                        // for desktop, android or ios.
                        strObjectProperty = xml.getObjectProperty(strPageNameInOR, strElementName, driverType);
                    }
                    // The resolved locator is also stored in dicTestData under Locator, replacing
                    // the value from the previous element call.
                    dicTestData.put("Locator", strObjectProperty);
                } catch (Exception ex) {
                    logger.error(String.format("Error while reading element %s of Page %s\n %s", strPageNameInOR,
                            strElementName, ex.getMessage()));
                }
            } else {
                logger.error(String.format("Object Repository Name is not set in Config.xml"));
                ErrDescription = "Object Repository Name is not set in Config.xml";
            }
            // An Events is returned even when reading failed. With an empty locator, its
            // constructor's lookup yields null, so element stays null and ErrDescription ends as
            // the not-found message.
            return new Events(strObjectProperty, strElementName, strPageNameInOR);
        }
    }

    /**
     * This Class defines all of the Events on any given webelement
     */
    public class Events {

        /**
         * Null means the constructor's lookup failed. Most actions below then hit a
         * NullPointerException inside their own try, log it and return false or a sentinel.
         */
        WebElement element = null;
        /**
         * Set only for Android or iOS sessions. element is then given the same object, so the
         * shared actions work on both platforms.
         */
        MobileElement mElement = null;
        /**
         * The locator string, possibly with a prefix such as css= or id=. exist and the waits use
         * it to look the element up again.
         */
        String strObjectProperty;
        String strObjectNameInOR;
        String strPageNameInOR;

        /**
         * Initializing the Element and Check if Element is Accessible.
         *
         * @param strObjectProperty Xpath of the Element
         * @param strObjectNameInOR Name of the Element within Object Repository
         * @param strPageNameInOR Particular Page that Element belongs to.
         */
        public Events(String strObjectProperty, String strObjectNameInOR, String strPageNameInOR) {
            // The lookup happens here, once, at construction. The element is cached, and later
            // actions do not refresh it unless a method looks it up again itself.
            this.strObjectProperty = strObjectProperty;
            this.strObjectNameInOR = strObjectNameInOR;
            this.strPageNameInOR = strPageNameInOR;
            try {
                // The platform is chosen from the driver's toString text in lower case, not from
                // driverType. An Appium session is therefore handled as mobile even when
                // driverType is empty.
                if (driver.toString().toLowerCase().contains("android") || driver.toString().toLowerCase().contains("ios")) {
                    mElement = mGenerateMobileElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);
                    // ErrDescription is cleared when the element is either displayed or enabled.
                    // An enabled but hidden element therefore still counts as usable for the
                    // actions that check ErrDescription.
                    if (mElement.isDisplayed() || (mElement.isEnabled())) {
                        ErrDescription = "";
                    } else {
                        ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not displayed on PAGE '"
                                + strPageNameInOR + "'";
                    }

                    // MobileElement is a WebElement, so storing it in element lets every
                    // non-mobile action below work on mobile elements too.
                    element = mElement;
                } else {
                    element = generateWebElement(strObjectProperty, strPageNameInOR, strObjectNameInOR);
                    if (element.isDisplayed() || element.isEnabled()) {
                        ErrDescription = "";
                    } else {
                        ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not displayed on PAGE '"
                                + strPageNameInOR + "'";
                    }
                }
            } catch (Exception e) {
                // The lookup helpers return null instead of throwing. A missing element therefore
                // shows up here as the NullPointerException from isDisplayed and is reported as
                // not found.
                logger.error(String.format("Object %s is not found on Page %s", strObjectNameInOR, strPageNameInOR));
                element = null;
                ErrDescription = "OBJECT '" + strObjectNameInOR + "' is not found on PAGE '" + strPageNameInOR + "'";
            }
        }

        /**
         * Returns all of the Options on Drop down control
         *
         * @return Webelement List
         */
        public List<WebElement> getAllDropdownOptions() {
            // There is no error handling. A null element, or a control that is not a native
            // select, makes this throw to the caller.
            return new Select(element).getOptions();
        }

        /**
         * Click Operation perform on given element.It waits for the Page loading to be completed.
         *
         * @intTimeout Time span to be waiting for page to be loaded.
         * @return true/false based on performing operation successfully or not
         */
        public boolean clickCheckBox(int... intTimeout) {
            // The timeout is in seconds for the page-load wait and defaults to 120 when no
            // argument is given.
            int timeout = intTimeout.length == 0 ? 120 : intTimeout[0];
            boolean flag = false;
            try {
                // ErrDescription is shared with the constructor. A failed lookup, or any error
                // text left by another call, makes this return false without clicking.
                if (!ErrDescription.isEmpty()) {
                    return false;
                } else {
                    try {
                        // perform click routine
                        try {
                            // The click happens only when the element exposes a checked attribute.
                            // For an element without one, nothing is clicked, but the page-load
                            // wait still runs and decides the result.
                            if (element.getAttribute("checked") != null) {
                                element.click();
                            }
                        } catch (Exception ex) {
                            // This is the fallback when the native click throws. The JavaScript
                            // click is dispatched on the element directly, whatever lies above it
                            // on screen.
                            if (element.getAttribute("checked") != null) {
                                ((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
                            }
                        }
                        // A single int argument binds to the fixed-arity waitForPageToLoad, which
                        // polls document.readyState. Its result becomes the return value.
                        flag = browser.waitForPageToLoad(timeout);
                    } catch (Exception e) {
                        logger.error(e.getMessage());
                        // Only a failure whose message contains Timed out is handled further. Two
                        // Escape presses are sent through java.awt.Robot on the machine running
                        // the tests. The method then reports success as long as the element still
                        // has a checked attribute.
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
                                // An error while sending the Escape keys is logged and still
                                // counted as success.
                                flag = true;
                            }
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
         * Scroll Screen vertically into given Element.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean scrollIntoView() {
            // Scrolls with the DOM scrollIntoView call, which brings the element into the visible
            // area. A JavaScript error is stored in ErrDescription and the method returns false.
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

        /**
         * Used to Clear text from a Given Textbox on screen
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean clearText() {
            boolean flag = true;
            try {
                // Clears through WebDriver. A null element or an element that cannot be cleared
                // throws, and the method returns false.
                element.clear();
            } catch (Exception e) {
                logger.error(String.format(e.getMessage()));
                flag = false;
                ErrDescription = e.getMessage();
            }
            return flag;
        }

        /**
         * Used to perform click operation using Smart Click
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean smartClick() {
            // Three attempts run in order: native click, JavaScript click, then an Actions
            // move-and-click. Each is tried only if the one before failed.
            boolean flag = true;
            try {
                element.click();
            } catch (Exception e) {
                try {
                    // jsClick catches its own errors and returns false. The actionClick fallback
                    // is therefore normally reached through this check, not through the catch
                    // below.
                    flag = jsClick();
                    if (flag == false) {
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
            // This generic message replaces any more specific error text set by the attempts
            // above. With a null element, the earlier message is kept.
            if (flag == false && element != null) {
                ErrDescription = "unable to perform click operation on object " + element.toString();
            }
            return flag;
        }

        /**
         * Clicks on given element with help of JavaScript executor.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean jsClick() {
            boolean blnFlag = false;
            // Desktop and an empty driverType both take the web path. Only the exact types ios and
            // android use the typed Appium driver.
            if (!(driverType.equalsIgnoreCase("ios")) && !(driverType.equalsIgnoreCase("android"))) {
                blnFlag = jsWebClick();
            } else {
                blnFlag = jsMobileClick();
            }
            return blnFlag;
        }

        /**
         * Clicks on given element with help of JavaScript executor.
         *
         * @return true/false based on performing operation successfully or not
         */
        private boolean jsWebClick() {
            boolean flag = false;
            try {
                ((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
                // The flag becomes true only after executeScript returns without an exception. The
                // script result is not checked.
                flag = true;
            } catch (Exception e) {
                logger.error(String.format(e.getMessage()));
                ErrDescription = e.getMessage();
            }
            return flag;
        }

        /**
         * Clicks on given element with help of JavaScript executor.
         *
         * @return true/false based on performing operation successfully or not
         */
        private boolean jsMobileClick() {
            // Starts true, so the method returns false only when executeScript throws.
            boolean blnFlag = true;
            try {
                if (driverType.equals("android")) {
                    ((JavascriptExecutor) android).executeScript("arguments[0].click();", element);
                } else if (driverType.equals("ios")) {
                    ((JavascriptExecutor) ios).executeScript("arguments[0].click();", element);
                }
            } catch (Exception ex) {
                logger.error(String.format("Error while clicking element/n Error is :%s", ex.getMessage()));
                blnFlag = false;
            }
            return blnFlag;
        }

        /**
         * Type specific String in a given Textbox.
         *
         * @strKeyword String values to be written in Textbox.
         * @key Predefine Enum specifies operation
         * @return true/false based on performing operation successfully or not
         */
        public boolean type(String strKeyword, Keys... key) {
            boolean flag = false;
            try {
                try {
                    // The field is cleared first so the text replaces the old value instead of
                    // being appended.
                    element.clear();
                    element.sendKeys(strKeyword);
                    // Only the first key is sent and any others are ignored. For example,
                    // type("abc", Keys.ENTER) types abc and then presses Enter.
                    if (key.length > 0) {
                        element.sendKeys(key[0]);
                    }
                    flag = true;
                } catch (Exception ex) {
                    // if normal typing is not working
                    // then try typing using JS
                    try {
                        // The fallbacks run in this order: JavaScript value assignment, then adb
                        // text input. The extra key is not passed on, so it is not pressed on
                        // these paths.
                        flag = jsType(strKeyword);
                        if (flag == false) {
                            flag = typeUsingShell(strKeyword);
                        }
                    } catch (Exception e) {
                        logger.error(String.format(ex.getMessage()));
                        ErrDescription = ex.getMessage();
                    }
                }
            } catch (Exception e) {
                logger.error(String.format(e.getMessage()));
                flag = false;
                ErrDescription = e.getMessage();
            }
            return flag;
        }

        /**
         * Type specific String in a given Textbox with help of JavaScript executor.
         *
         * @strKeyword String values to be written in Textbox.
         * @key Predefine Enum specifies operation
         * @return true/false based on performing operation successfully or not
         */
        public boolean jsType(String strKeyword, Keys... key) {
            // Clears the value, clicks to focus, then sets the value through JavaScript. Setting
            // value this way does not fire key events, so pages that react only to typing may not
            // see the change.
            boolean blnFlag = true;
            if (driverType.equalsIgnoreCase("ios") || (driverType.equalsIgnoreCase("android"))) {
                try {
                    if (driverType.equalsIgnoreCase("ios")) {
                        ((JavascriptExecutor) ios).executeScript("arguments[0].value=''", element);
                        ((JavascriptExecutor) ios).executeScript("arguments[0].click();", element);
                        ((JavascriptExecutor) ios).executeScript("arguments[0].value=arguments[1]", element, strKeyword);
                        // The optional key is still sent through WebDriver, so the element must
                        // accept native input.
                        if (key.length > 0) {
                            element.sendKeys(key[0]);
                        }

                    } else if (driverType.equalsIgnoreCase("android")) {
                        ((JavascriptExecutor) android).executeScript("arguments[0].value=''", element);
                        ((JavascriptExecutor) android).executeScript("arguments[0].click();", element);
                        ((JavascriptExecutor) android).executeScript("arguments[0].value=arguments[1]", element, strKeyword);
                        if (key.length > 0) {
                            element.sendKeys(key[0]);

                        }
                    }
                } catch (Exception e) {
                    blnFlag = false;
                    logger.error(String.format(e.getMessage()));
                    ErrDescription = e.getMessage();
                }
            } else {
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
            }
            return blnFlag;
        }

        /**
         * Triggers WebDriver to wait Till Element get invisible Has to pass timeout before it leaves controller.
         *
         * @param iTimeout Timeabout
         * @return true/false based on performing operation successfully or not
         */
        public boolean waitForElementToDisappear(int iTimeout) {
            // iTimeout is in seconds and, unlike waitForElement, is not scaled by initWait.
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
                // Checks the cached element. invisibilityOf also counts an element that has left
                // the page as invisible.
                wait.until(ExpectedConditions.invisibilityOf(element));
                blnFlag = true;
            } catch (Exception e) {
                blnFlag = false;
            }
            return blnFlag;
        }

        /**
         * Used to wait for any of the element to be accessible.
         *
         * @param iTimeout Timeout Time span in seconds.
         * @return true/false based on performing operation successfully or not
         */
        public boolean waitForElement(int... iTimeout) {
            boolean flag = false;
            int wait;
            if (iTimeout.length == 0) {
                // The loop count is seconds times initWait, and each pass sleeps in waitForSync(),
                // which is 1000 times initWait milliseconds. With initWait 1 and no argument, that
                // is up to 120 checks about one second apart.
                wait = (120 * initWait);
            } else {
                wait = (iTimeout[0] * initWait);
            }
            try {
                for (int i = 1; i <= wait; i++) {
                    if (exist()) {
                        flag = true;
                        break;
                    }
                    // The pause comes only after exist failed, so a present element returns
                    // without any sleep.
                    browser.waitForSync();
                }
                if (flag == false) {
                    // ErrDescription is overwritten with the timeout text, replacing whatever
                    // exist left there.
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
         * Check if Given Element is accessible.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean exist() {
            // Unlike the constructor, this does a fresh lookup on every call, so it sees elements
            // that appeared after the Events was built.
            boolean flag = false;

            try {
                // The locator is always passed to By.xpath as is, with no prefix handling.
                // findElements comes first so a missing element gives an empty list instead of an
                // exception.
                if (driver.findElements(By.xpath(strObjectProperty)).size() > 0) {
                    if (driver.findElement(By.xpath(strObjectProperty)).isDisplayed()) {
                        flag = true;
                    } else {
                        // A present but hidden element is turned into an exception so the catch
                        // records its message in ErrDescription.
                        throw new Exception("OBJECT - " + strObjectProperty + " is not visible on PAGE - "
                                + strPageNameInOR);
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
         * Waits ,till element become visible or page is timed out Fluntent wait ignores all the Exception and enable
         * user to provide his own Polling and wait Interval.
         *
         * @param timeOut Timeout period
         * @param pollingTimeout polling Timeout
         * @return true/false based on performing operation successfully or not
         */
        public boolean waitForElement(final int timeOut, final int pollingTimeout) {
            Wait<WebDriver> wait = null;
            // The implicit wait is set to the polling interval for the length of this wait, so
            // each lookup inside blocks for at most about one interval.
            driver.manage().timeouts().implicitlyWait(pollingTimeout, TimeUnit.SECONDS);
            // Determine Polling Interval, Timeout and Exception
            wait = new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(timeOut * initWait))
                    .pollingEvery(Duration.ofSeconds(pollingTimeout)).ignoring(NoSuchElementException.class);
            // The total timeout is timeOut times initWait seconds, polled every pollingTimeout
            // seconds. For example, 30 and 2 with initWait 1 gives about 15 polls over 30 seconds.
            boolean blnflag = true;
            try {
                wait.until(new Function<WebDriver, WebElement>() {
                    public WebElement apply(WebDriver driver) {
                        // A null return tells FluentWait to keep polling. Once a lookup succeeds,
                        // the element is cached in this Events and the wait ends. The lookup uses
                        // this Events' own locator.
                        if (element == null) {
                            element = generateWebElement(strObjectProperty, "waitPage", "waitElement");
                        }
                        return element;
                    }
                });
            } catch (Exception ex) {
                logger.error(String.format("Object %s is not found in Page %s. Waited for %s second.",
                        strObjectNameInOR, strPageNameInOR, timeOut));
                blnflag = false;
            }
            // The project-wide implicit wait is restored from the implicitWait property after both
            // success and failure. That value must parse as an integer.
            driver.manage().timeouts()
                    .implicitlyWait(Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")), TimeUnit.SECONDS);
            return blnflag;
        }

        /**
         * Hover the Mouse over the Given Element.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean mouseHover() {
            boolean blnFlag = true;
            try {
                // Builds a single pointer move onto the element and performs it. No click follows.
                Actions builder = new Actions(driver);
                @SuppressWarnings("deprecation")
                Action mouseOver = builder.moveToElement(element).build();
                mouseOver.perform();
            } catch (Exception e) {
                blnFlag = false;
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to hover mouse", ErrDescription));
            }
            return blnFlag;
        }

        /**
         * Return All Seleted Options from Dropdown.
         *
         * @return List of all elements
         */
        public List<WebElement> getSelectedOptions() {
            // Like getAllDropdownOptions, this has no try, so errors reach the caller.
            return new Select(element).getAllSelectedOptions();
        }

        /**
         * Check if Element is Visibile on Screen or not.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean isVisible() {
            try {
                return element.isDisplayed();
            } catch (Exception e) {
                // One retry follows waitForSync(2), that is, two seconds times initWait. It
                // rechecks the same cached element, not a fresh lookup, and a null element gives
                // false.
                browser.waitForSync(2);
                if (element != null && element.isDisplayed()) {
                    return true;
                } else {
                    ErrDescription = e.getMessage();
                    logger.error(String.format("Unable to use isVisible function", ErrDescription));
                    return false;
                }
            }
        }

        /**
         * Return if element is selected.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean isSelected() {
            try {
                // Any error, including a null element, is reported as false. It cannot be told
                // apart from an element that is simply not selected.
                return element.isSelected();
            } catch (Exception e) {
                ErrDescription = e.getMessage();
                logger.error(String.format("isSelected function unused", ErrDescription));
                return false;
            }
        }

        /**
         * Return text written in element.
         *
         * @return text of the element, or "ErrorValue" on failure
         */
        public String getText() {
            try {
                // On failure the literal ErrorValue is returned, so a caller comparing text must
                // treat that string as a failure marker.
                return element.getText();
            } catch (Exception e) {
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to use getText", ErrDescription));
                return "ErrorValue";
            }
        }

        /**
         * Return attribute value for that element.
         *
         * @strAttribute Attribute value for particular element.
         */
        public String getAttributeValue(String strAttribute) {
            try {
                // getAttribute itself returns null when the attribute is absent. Callers can
                // therefore get null on success and ErrorValue on failure.
                return element.getAttribute(strAttribute);
            } catch (Exception e) {
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to use getAttributeValue", ErrDescription));
                return "ErrorValue";
            }
        }

        /**
         * Return xpath of an Element.
         *
         * @return xpath of Element
         */
        public String getXpath() {
            // Returns the locator as read from the repository, including any prefix such as css=
            // or id=. It is a plain XPath only when the repository stored one.
            return strObjectProperty;
        }

        /**
         * Switches context from current Frame to current Element Frame.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean switchToFrame() {
            boolean flag = true;
            try {
                // Switches into the frame this element represents. Later calls stay inside it
                // until switchToDefaultContent or a parent-frame switch.
                driver.switchTo().frame(element);
            } catch (Exception e) {
                flag = false;
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to switch to frame", ErrDescription));
            }
            return flag;
        }

        /**
         * Takes screen shot of the given Element and saves it in the screen shot folder.
         */
        public void takeScreenShot() {
            // Hands off to Browser, which saves the image under the current test name.
            browser.TakeScreenShot(element);
        }

        /**
         * Draws a border around the element to show where the Javascript executor acts on the screen.
         */
        public void highlightElement() {
            // Draw a border around the found element
            for (int i = 0; i < 3; i++) {
                JavascriptExecutor js = (JavascriptExecutor) driver;
                js.executeScript("arguments[0].setAttribute(?style?, arguments[1]);", element,
                        "color: solid red; border: 5px solid blue;");
                js.executeScript("arguments[0].setAttribute(?style?, arguments[1]);", element, "");
            }
        }

        /**
         * Moves Mouse pointer over the element and click on that position.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean actionClick() {
            // Uses the typed Appium driver when driverType names one, so the action goes through
            // the same session the element came from.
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
                // Moves to the element and clicks there as one action sequence.
                action.moveToElement(element).click().perform();
                blnFlag = true;
            } catch (Exception ex) {
                logger.error(String.format("Error while clicking element/n Error is :%s", ex.getMessage()));
                blnFlag = false;
            }
            return blnFlag;
        }

        /**
         * Type Specific String value using adb shell.
         *
         * @keyword String value to be entered in Text box.
         * @return true/false based on performing operation successfully or not
         */
        public boolean typeUsingShell(String keyword) {
            boolean blnflag = true;
            try {
                element.click();
                // Clicks first to give the field focus, then runs adb on the machine running the
                // tests. True means the process was started, not that it finished or typed
                // anything.
                Runtime.getRuntime().exec("adb shell input text " + keyword);
            } catch (Exception e) {
                blnflag = false;
                logger.error(String.format("Error while sending keys to element/n Error is :%s", e.getMessage()));
            }
            return blnflag;
        }

        /**
         * Check if Given Element is displayed or not.
         *
         * @timeout Forced pause might be require in order to avoid Implicit Wait failure
         * @return true/false based on performing operation successfully or not
         */
        public boolean isDisplayed(int timeout) {
            boolean blnflag = true;
            WebDriverWait visibleWait = null;
            try {
                // The Appium driver is picked by a substring match on driverType. The timeout is
                // in seconds.
                if (driverType.contains("ios")) {
                    visibleWait = new WebDriverWait(ios, timeout);
                } else if (driverType.contains("android")) {
                    visibleWait = new WebDriverWait(android, timeout);
                } else {
                    visibleWait = new WebDriverWait(driver, timeout);
                }
                // This Events' own element is not used. A fresh mobile element is resolved from
                // its locator on each poll, for timeout seconds, not scaled by initWait.
                visibleWait.until(new Function<WebDriver, Boolean>() {
                    public Boolean apply(WebDriver driver) {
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
         * Check if Element is enabled or not.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean isEnabled() {
            boolean blnflag = false;
            try {
                // A null element or any driver error gives false.
                blnflag = element.isEnabled();
            } catch (Exception ex) {
                logger.error(String.format("Error while checking if the given Element is Enabled or not .%s",
                        ex.getMessage()));
                blnflag = false;
            }
            return blnflag;
        }

        /**
         * Selects Specifies Item from Drop Down list by all possible means.
         *
         * @strListValue String list value to be selected
         * @selectType Select by value or text
         * @deselect Should element get unselect from group or not
         * @return true/false based on performing operation successfully or not
         */
        public boolean select(String strListValue, String selectType, boolean... deselect) {
            boolean blnFlag = true;
            boolean isDeSelect = false;
            // Only the first optional flag is read. With none given, the method selects.
            if (deselect.length > 0) {
                isDeSelect = deselect[0];
            }
            try {
                // Returns false at once when the constructor's lookup failed, without setting a
                // new ErrDescription.
                if (this.element == null) {
                    return false;
                }
                try {
                    // selectType is matched in lower case against visibletext, byvalue, byindex or
                    // partialtext. Any other value does nothing, and the method still returns
                    // true.
                    switch (selectType.toLowerCase()) {
                        case "visibletext":
                            if (isDeSelect) {
                                new Select(this.element).deselectByVisibleText(strListValue);
                            } else {
                                new Select(this.element).selectByVisibleText(strListValue);
                            }
                            break;
                        case "byvalue":
                            if (isDeSelect) {
                                new Select(this.element).deselectByValue(strListValue);
                            } else {
                                new Select(this.element).selectByValue(strListValue);
                            }
                            break;
                        case "byindex":
                            if (isDeSelect) {
                                // The value is parsed as a zero-based option index. A non-numeric
                                // value throws here and drops into the click-based fallback below.
                                new Select(this.element).deselectByIndex(Integer.parseInt(strListValue));
                            } else {
                                new Select(this.element).selectByIndex(Integer.parseInt(strListValue));
                            }
                            break;
                        case "partialtext":
                            // select the first option whose text contains the given value
                            Select select = new Select(this.element);
                            String strValue = "";
                            // Options are checked in page order, and the first whose text contains
                            // the value wins. For example, with options New York and York,
                            // partialtext York picks New York.
                            List<WebElement> listOptions = select.getOptions();
                            for (WebElement option : listOptions) {
                                if (option.getText().contains(strListValue)) {
                                    strValue = option.getAttribute("value");
                                    break;
                                }
                            }
                            // When no option matches, nothing is selected and the method still
                            // returns true.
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
                    // This runs when the Select call throws, for example on a control that is not
                    // a native <select>. The control is clicked open and the node of the page whose
                    // text equals the value exactly is clicked. A miss throws to the outer catch,
                    // and the method returns false.
                    this.element.click();
                    this.element.findElement(By.xpath("//*[text()='" + strListValue + "']")).click();
                }
            } catch (Exception e) {
                blnFlag = false;
                logger.error(String.format("Error while selecting  list value.%s", e.getMessage()));
                ErrDescription = e.getMessage();
            }
            return blnFlag;
        }

        /**
         * Scroll window till specified element comes into screen.
         *
         * @directionToScroll Direction to Scroll
         * @return true/false based on performing operation successfully or not
         */
        public boolean mScrollIntoView(String directionToScroll) {
            boolean blnDirection = false;
            switch (directionToScroll.toLowerCase()) {
                case "down":
                    blnDirection = false;
                    break;
                case "up":
                    blnDirection = true;
                    break;
            }
            JavascriptExecutor js = null;
            boolean blnFlag = true;
            String deviceOS = driver.toString();
            try {
                // The JavaScript executor comes from driverType or the Appium class name. With
                // neither, js stays null, the call throws and the method returns false.
                if ((driverType.equalsIgnoreCase("ios") || (deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")))) {
                    js = ios;
                } else if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                    js = android;
                }
                js.executeScript("arguments[0].scrollIntoView();", element);
                // One int argument binds to the varargs waitForElement. The result depends on
                // exist finding the element visible within two times initWait polls.
                blnFlag = waitForElement(2);
            } catch (Exception ex) {
                blnFlag = false;
                logger.error(String.format("Error while performing ScrollIntoView .%s", ex.getMessage()));
            }
            return blnFlag;
        }

        /**
         * Scroll window to specified element in particular direction for specific count.
         *
         * @direction Direction to scroll
         * @count Limitation Count.
         * @return true/false based on performing operation successfully or not
         */
        public boolean mScroll(String direction, int count) {
            String strCurContext = "";
            boolean blnFlag = false;

            Dimension size = null;
            int startX = 0;
            int endY = 0;
            int startY = 0;
            int endX = 0;
            // Touch gestures need the native context, so a web context is switched to NATIVE_APP.
            // It is not switched back afterwards.
            if (driverType.equals("android")) {
                strCurContext = android.getContext();
                if (!strCurContext.equals("NATIVE_APP")) {
                    android.context("NATIVE_APP");
                }
                size = android.manage().window().getSize();
            } else if (driverType.equals("ios")) {
                strCurContext = ios.getContext();
                // On iOS the count is not used. One native scroll is made, or, outside the native
                // context, one scroll relative to the element. An exception from mScrollIos is not
                // caught here and reaches the caller.
                if (strCurContext.equals("NATIVE_APP")) {
                    blnFlag = mScrollIos(direction, count);
                    if (!blnFlag) {
                        logger.error("Error while Scrolling");
                    }
                } else {
                    blnFlag = iosScrollToElement(direction);
                    if (!blnFlag) {
                        logger.error("Error while Scrolling");
                    }
                }
            }

            // the window size is only read for android
            if (size != null) {
                switch (direction.toLowerCase()) {
                    case "down":
                        // Coordinates are fractions of the window. On a 1080 by 1920 screen, down
                        // presses at x 540, y 192 and moves to y 1536.
                        startX = size.width / 2;
                        endX = startX;
                        startY = (int) (size.height * .1);
                        endY = (int) (size.height * .8);
                        break;
                    // On the same 1080 by 1920 screen, right drags along y 960 from x 324 to x
                    // 756, and left runs the opposite way.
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
                    // Up presses at half height and moves to ten percent, for example y 960 to y
                    // 192 on a 1920-pixel-tall screen. An unknown direction leaves all four values
                    // at zero.
                    case "up":
                        startX = size.width / 2;
                        endX = startX;
                        startY = (int) (size.height * .5);
                        endY = (int) (size.height * .1);
                        break;
                }
            }

            // The gesture repeats count times, on Android only. A count of zero or less makes
            // nothing happen, and the method returns false.
            for (int i = 0; i < count; i++) {
                if (driverType.equals("android")) {
                    try {
                        TouchAction touchAction = new TouchAction(android);
                        touchAction.press(PointOption.point(startX, startY)).waitAction()
                                .moveTo(PointOption.point(endX, endY))
                                .release()
                                .perform();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The first failed gesture ends the method with false, and the remaining
                        // repetitions are skipped.
                        return false;
                    }
                    blnFlag = true;
                }
            }
            return blnFlag;
        }

        /**
         * Scroll window to specified element by taking its x,y coordinates.
         */
        public void mScrollToElement() {
            // Scrolls from the element with fixed offsets of 10 and 100. Nothing happens for
            // desktop or an empty driverType, and errors are not caught.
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
         * Swipe window to specified element with specified element in particular direction for specific counter.
         *
         * @direction Direction to scroll
         * @counter Limitation Count.
         * @return true/false based on performing operation successfully or not
         */
        public boolean mSwipe(String direction, int counter) {
            boolean blnFlag = false;
            String strCurContext = "";
            Dimension size = null;
            int startX = 0;
            int endY = 0;
            int startY = 0;
            int endX = 0;
            // The window size is read from the generic driver before the try, so an error here
            // reaches the caller.
            size = driver.manage().window().getSize();

            try {
                switch (direction.toLowerCase()) {
                    // Only left and right are defined. On a 1080-pixel-wide screen, left drags
                    // from x 756 to x 216 at half height. Any other direction leaves the points at
                    // zero.
                    case "left":
                        startY = size.height / 2;
                        endY = startY;
                        startX = (int) (size.width * .7);
                        endX = (int) (size.width * .2);
                        break;
                    case "right":
                        startY = size.height / 2;
                        endY = startY;
                        startX = (int) (size.width * .2);
                        endX = (int) (size.width * .7);
                        break;
                }

                if (driverType.equals("android")) {
                    strCurContext = android.getContext();
                    // The swipe is made in NATIVE_APP and repeated counter times.
                    if (!strCurContext.equals("NATIVE_APP")) {
                        android.context("NATIVE_APP");
                    }
                    // counter is a copy of the argument, so counting it down does not affect the
                    // caller. Zero or less skips the loop but still returns true.
                    while (counter > 0) {
                        // iterate for the number of times the user has requested
                        new TouchAction(android).press(PointOption.point(startX, startY))
                                .waitAction()
                                .moveTo(PointOption.point(endX, endY))
                                .release()
                                .perform();
                        counter--; // decrement the counter therefore eventually breaking the loop
                    }
                    blnFlag = true;
                } else if (driverType.equals("ios")) {
                    strCurContext = ios.getContext();
                    // On iOS in the native context, one swipe is made through the mobile: swipe
                    // command and counter is not used.
                    if (strCurContext.equals("NATIVE_APP")) {
                        Map<String, String> scrollObject = new HashMap<String, String>();
                        scrollObject.put("direction", direction.toLowerCase());
                        ((JavascriptExecutor) ios)
                                .executeScript("mobile: swipe", scrollObject);
                        blnFlag = true;
                    } else {
                        // Outside the native context, the swipe is made relative to this element.
                        blnFlag = iosSwipeToElement(direction);
                    }
                    if (driverType.equals("android")) {
                        strCurContext = android.getContext();
                    }
                    if (driverType.equals("android") && !strCurContext.equals("NATIVE_APP")) {
                        android.context("NATIVE_APP");
                        while (counter > 0) {
                            // iterate for the number of times the user has requested
                            new TouchAction(android).press(PointOption.point(startX, startY))
                                    .waitAction()
                                    .moveTo(PointOption.point(endX, endY))
                                    .release()
                                    .perform();
                            counter--; // decrement the counter therefore eventually breaking the loop
                        }
                        blnFlag = true;
                    }
                }
            } catch (Exception ex) {
                blnFlag = false;
                logger.error(String.format("Error while performing swipe %s", ex.getMessage()));
            }
            return blnFlag;
        }

        /**
         * Scroll window to specified element with specified element in particular direction for specific counter.
         *
         * @direction Direction to scroll
         * @counter Limitation Count.
         * @return true/false based on performing operation successfully or not
         */
        private boolean mScrollIos(String direction, int counter) {
            Map<String, String> scrollObject = new HashMap<String, String>();
            // Makes one scroll in the given direction through the mobile: scroll command. counter
            // is not used, and any error reaches the caller.
            scrollObject.put("direction", direction.toLowerCase());
            ((JavascriptExecutor) ios).executeScript("mobile: scroll", scrollObject);
            return true;
        }

        /**
         * Swipe window to specified element with specified element in particular direction for specific counter.
         *
         * @direction Direction to scroll
         * @return true/false based on performing operation successfully or not
         */
        private boolean iosSwipeToElement(String direction) {
            boolean blnFlag = false;
            try {
                // The element's own xpath attribute value is used to find it again through the iOS
                // driver and get its internal id.
                String xPath = element.getAttribute("xpath");
                // This local variable hides the element field for the rest of the method.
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
         * Scroll window to specified element with specified element in particular direction for specific counter.
         *
         * @direction Direction to scroll
         * @return true/false based on performing operation successfully or not
         */
        private boolean iosScrollToElement(String direction) {
            boolean blnFlag = false;
            try {
                // Same lookup as iosSwipeToElement, but the command sent is a scroll instead of a
                // swipe.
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
         * Perform Two finger tap on the specified element.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean mTwoFingerTap() {
            boolean blnFlag = true;
            try {
                // The element's page coordinates are sent together with its id. The command runs
                // through the ios driver only.
                int posX = element.getLocation().getX();
                int posY = element.getLocation().getY();
                HashMap<String, Object> twoFingerTap = new HashMap<String, Object>();
                twoFingerTap.put("element", ((RemoteWebElement) element).getId());
                twoFingerTap.put("x", posX);
                twoFingerTap.put("y", posY);
                // Any error, including a non-iOS session where ios is not set, is logged and the
                // method returns false.
                ios.executeScript("mobile:twoFingerTap", twoFingerTap);
            } catch (Exception e) {
                blnFlag = false;
                logger.error(String.format("Error while performing twoFingerTap on element %s", e.getMessage()));
            }
            return blnFlag;
        }

        /**
         * Tap on the specified element by taking its x,y coordinates.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean mTapElement() {
            boolean blnFlag = true;
            try {
                if (driverType.equals("android")) {
                    // getLocation gives the element's top-left corner, so on Android the tap lands
                    // on that corner, not the centre.
                    int posX = element.getLocation().getX();
                    int posY = element.getLocation().getY();
                    new TouchAction(android)
                            .press(PointOption.point(posX, posY))
                            .waitAction()
                            .release()
                            .perform();

                } else if (driverType.equals("ios")) {
                    JavascriptExecutor js = ios;
                    HashMap<String, String> tapObject = new HashMap<String, String>();
                    // On iOS the tap offsets are half the element's width and height, sent as
                    // strings. For a 200 by 50 element, they are 100 and 25.
                    tapObject.put("x", element.getSize().getWidth() / 2 + "");
                    tapObject.put("y", element.getSize().getHeight() / 2 + "");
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
         * Zoom in windows.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean mZoom() {
            boolean blnFlag = true;
            try {
                Dimension size = null;
                int startX = 0;
                int endY = 0;
                int startY = 0;
                int endX = 0;
                // Android only. On a 1080 by 1920 screen, one finger long-presses at (440, 192)
                // while the other long-presses the centre (540, 960) and moves to (640, 860). Both
                // run together as one multi-touch action.
                size = android.manage().window().getSize();
                startX = size.width / 2;
                int centerX = startX;
                int centerY = size.height / 2;
                startY = (int) (size.height * 0.8);
                endY = (int) (size.height * 0.1);
                TouchAction touchAction1, touchAction2;
                touchAction1 = new TouchAction(android);
                touchAction2 = new TouchAction(android);
                MultiTouchAction multiAction = new MultiTouchAction(android);
                int offset = 100;
                touchAction1.longPress(PointOption.point(startX - offset, endY));
                touchAction2.longPress(PointOption.point(centerX, centerY)).moveTo(PointOption.point(centerX + offset, centerY - offset)).release();
                multiAction.add(touchAction1).add(touchAction2);
                multiAction.perform();
            } catch (Exception e) {
                blnFlag = false;
                logger.error(String.format("Error while Zoom in %s", e.getMessage()));
            }
            return blnFlag;
        }

        /**
         * Return size of the given element.
         *
         * @return size of Element
         */
        public Dimension getElementSize() {
            Dimension size = null;
            try {
                // Returns null when the element is null or the call fails.
                size = element.getSize();
            } catch (Exception ex) {
                logger.error(String.format("Error while getting element size %s", ex.getMessage()));
            }
            return size;
        }

        /**
         * Drag element and Drop it other object by taking coordinates.
         *
         * @element1 Drag element
         * @element2 Drop element
         * @return true/false based on performing operation successfully or not
         */
        public boolean mDragAndDrop(MobileElement element1, MobileElement element2) {
            boolean blnFlag = false;
            try {
                String deviceOS = driver.toString();
                // Both points are the elements' top-left corners. The press is held for 3000
                // milliseconds before moving.
                Point point = element1.getLocation();
                int posX = point.getX();
                int posY = point.getY();

                point = element2.getLocation();
                int poselem2X = point.getX();
                int poselem2Y = point.getY();
                if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                    TouchAction touchAction = new TouchAction(android);
                    touchAction.longPress(PointOption.point(posX, posY))
                            .waitAction(WaitOptions.waitOptions(Duration.ofMillis(3000)))
                            .moveTo(PointOption.point(poselem2X, poselem2Y))
                            .release()
                            .perform();
                } else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                    TouchAction touchAction = new TouchAction(ios);
                    touchAction.longPress(PointOption.point(posX, posY))
                            .waitAction(WaitOptions.waitOptions(Duration.ofMillis(3000)))
                            .moveTo(PointOption.point(poselem2X, poselem2Y))
                            .release()
                            .perform();
                }
                // Set after the branches, so true is also returned when neither platform matched
                // and no gesture was made.
                blnFlag = true;
            } catch (Exception ex) {
                logger.error(String.format("Error while draging and droping element.%s", ex.getMessage()));
                blnFlag = false;
            }
            return blnFlag;
        }

        /**
         * Double tap on the element.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean mDoubleTap() {
            boolean blnFlag = true;
            try {
                if (driverType.equals("android")) {
                    // Makes two tap-and-release sequences at the element's top-left corner, each
                    // performed in turn.
                    int posX = element.getLocation().getX();
                    int posY = element.getLocation().getY();
                    new TouchAction(android)
                            .tap(PointOption.point(posX, posY))
                            .release()
                            .perform()
                            .tap(PointOption.point(posX, posY))
                            .release()
                            .perform();

                } else if (driverType.equals("ios")) {
                    JavascriptExecutor js = ios;
                    HashMap<String, String> tapObject = new HashMap<String, String>();
                    tapObject.put("element", ((RemoteWebElement) element).getId());
                    // On iOS the double tap is sent as one mobile command on the element id.
                    js.executeScript("mobile:doubleTap", tapObject);
                }
            } catch (Exception ex) {
                blnFlag = false;
                logger.error(String.format("Error while performing doubletap on element %s", ex.getMessage()));
            }
            return blnFlag;
        }

        /**
         * Drag from one coordinate to another on iOS.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean mDragAndDropIos(int fromX, int fromY, int toX, int toY) {
            boolean blnFlag = true;
            try {
                // iOS only. For any other driverType, nothing is done and true is returned.
                if (driverType.equals("ios")) {
                    JavascriptExecutor js = ios;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("duration", 1.0);
                    params.put("fromX", fromX);
                    params.put("fromY", fromY);
                    params.put("toX", toX);
                    params.put("toY", toY);
                    // The drag lasts one second. The from and to coordinates are passed as given,
                    // together with the element id.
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
         * Set the device Screen Orientation by taking orientation name.
         *
         * @orientationName orientation of the device
         * @return true/false based on performing operation successfully or not
         */
        public boolean setScreenOrientation(String orientationName) {
            boolean blnFlag = true;
            try {
                // Only portrait and landscape are recognised, in any letter case. Another name
                // changes nothing and returns true.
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
                logger.error(String.format("Error while rotating device Screen%s", ex.getMessage()));
            }
            return blnFlag;
        }
    }

    /**
     * Browser and device level operations shared by the framework.
     */
    public class Browser implements IBrowser {

        /**
         * Name of the current XML test, passed to every screenshot.
         */
        String testcontext;

        public Browser(String testcontext) {
            this.testcontext = testcontext;
        }

        /**
         * Returns all elements matching the locator of the given Object Repository element.
         *
         * @param strPageName Page name within the Object Repository.
         * @param strElementName Element name within the Object Repository.
         * @return List of all matching Elements.
         */
        public List<WebElement> getAllElement(String strPageName, String strElementName) {
            // Building the Events runs a full lookup of the first match. As a side effect it
            // updates ErrDescription and dicTestData before all matches are collected.
            return generateElements(page(strPageName).element(strElementName).getXpath());
        }

        /**
         * Return current Name of the Browser.
         *
         * @return String Name of the Browser
         */
        public String browserName() {
            // Only chrome, internet explorer and firefox are mapped to short names. Any other
            // driver returns its full toString text, and default comes back only when that call
            // throws.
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
         * Waits for element to disappear until timed out.
         *
         * @param locator Locator of that element.
         * @param Timeout Time alot to wait.
         * @return true/false based on performing operation successfully or not
         */
        public boolean waitForInvisibility(String locator, int Timeout) {
            boolean blnFlag = false;
            // The timeout is in seconds, not scaled by initWait, and the locator is always read as
            // XPath.
            WebDriverWait wait = new WebDriverWait(driver, Timeout);
            try {
                blnFlag = wait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath(locator)));
            } catch (Exception ex) {
                logger.error(String.format("Unable to Wait ", ex.getMessage()));
            }
            return blnFlag;
        }

        /**
         * Launch application using default URL.
         *
         * @param strUrl URL for Project web site
         * @return true/false based on performing operation successfully or not
         */
        public boolean launchApplication(String... strUrl) {
            String url = "";
            try {
                // An explicit URL wins. Otherwise the Application URL entry of the shared common
                // values is opened.
                if (strUrl.length != 0) {
                    url = strUrl[0];
                    driver.get(strUrl[0]);
                } else {
                    url = Launcher_2.dicCommValues.get("Application URL");
                    driver.get(url);
                }
                // The page-load wait's result is ignored, so true only means driver.get did not
                // throw.
                browser.waitForPageToLoad(20);
                return true;
            } catch (Exception ex) {
                ErrDescription = "Unable to launch application <b>" + url + ".";
                logger.error(String.format("Unable to use launchApplication", ErrDescription));
                return false;
            }
        }

        /**
         * Pauses script execution for the given number of seconds, scaled by initWait.
         *
         * @param WaitInSecond Time duration.
         * @return always false
         */
        public boolean waitForSync(int... WaitInSecond) {
            boolean flag = false;
            // Sleeps 1000 milliseconds times the given seconds times initWait. For example,
            // waitForSync(2) with initWait 1 sleeps 2000 milliseconds, and waitForSync() sleeps
            // 1000.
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
         * Return string values from Xml based on particular element.
         *
         * @strPage Page Name of the element
         * @strElement Element name
         * @attribute
         * @return Xpath of the element
         */
        public String getORProperties(String strPage, String strElement, String attribute) {
            ReadXML xml = new ReadXML();
            // Uses the four-argument repository read, which returns the named attribute for the
            // element on the current driverType.
            return xml.getObjectProperty(strPage, strElement, driverType, attribute);
        }

        /**
         * Wait until page get loaded completely.
         *
         * @intTimeOut Time duration
         * @return true/false based on performing operation successfully or not
         */
        public boolean waitForPageToLoad(int... intTimeOut) {
            int timeout;
            // This varargs form is reached only with zero or more than one argument, since one int
            // binds to the fixed-arity overload. The timeout counts polls, so with no argument and
            // initWait 1 each loop may run 121 times.
            if (intTimeOut.length == 0) {
                timeout = 120 * initWait;
            } else {
                timeout = intTimeOut[0] * initWait;
            }
            String strBrowserState = "";
            int intTime = 0;
            JavascriptExecutor js = (JavascriptExecutor) driver;
            try {
                // First waits while the browser reports itself offline. A script error skips this
                // phase after one pause.
                while (js.executeScript("return navigator.onLine").toString().toLowerCase().equals("false")) {
                    if (intTime > timeout) {
                        break;
                    }
                    waitForSync();
                    intTime += 1;
                }
            } catch (Exception ee) {
                waitForSync();
                intTime += 1;
            }
            // A fixed pause of two seconds times initWait separates the two phases.
            waitForSync(2);
            intTime = 0;
            // Then polls document.readyState once per second times initWait, until it is complete
            // or more than timeout polls have run.
            while (!strBrowserState.toLowerCase().equals("complete")) {
                if (intTime > timeout) {
                    break;
                }
                browser.waitForSync(1);
                strBrowserState = js.executeScript("return window.document.readyState").toString();
                intTime += 1;
            }
            String strBrowserNavigatorState = "";
            strBrowserNavigatorState = js.executeScript("return navigator.onLine").toString();
            // Success needs both a complete document and an online browser. The readyState value
            // checked is the last one polled.
            if ((strBrowserState.toLowerCase().equals("complete") && (strBrowserNavigatorState.equals("true")))) {
                return true;
            } else {
                logger.error("Page not loaded successfully");
                return false;
            }
        }

        /**
         * navigate back to previous page.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean back() {
            boolean flag = false;
            try {
                driver.navigate().back();
                // The page-load result is ignored, so true only means navigating back did not
                // throw.
                waitForPageToLoad(240);
                flag = true;
            } catch (Exception e) {
                logger.error("Error while using browser back function.");
                flag = false;
                ErrDescription = e.getMessage();
            }
            return flag;
        }

        /**
         * Refresh the page with current URL.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean refresh() {
            boolean flag = false;
            try {
                driver.navigate().refresh();
                // As in back, the wait's result is ignored, so true means only that refresh did
                // not throw.
                browser.waitForPageToLoad(240);
                flag = true;
            } catch (Exception e) {
                flag = false;
                ErrDescription = e.getMessage();
            }
            return flag;
        }

        /**
         * Maximize the current window.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean maximize() {
            boolean flag = false;
            try {
                // Maximises the window through WebDriver. Errors go to ErrDescription.
                driver.manage().window().maximize();
                flag = true;
            } catch (Exception e) {
                flag = false;
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to maximize windows", ErrDescription));
            }
            return flag;

        }

        /**
         * Return URL of the current window.
         *
         * @return currentURL of current Window
         */
        public String getURL() {
            String strURL = "";
            try {
                // An empty string comes back when the call fails, so callers must check
                // ErrDescription to tell failure apart.
                strURL = driver.getCurrentUrl();
            } catch (Exception e) {
                strURL = "";
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to Obtain URL", ErrDescription));
            }
            return strURL;
        }

        /**
         * Verifies title from current active window.
         *
         * @strWindowTitle Title that has to be compare with Actual title.
         * @return true/false based on performing operation successfully or not
         */
        public boolean verifyTitle(String strWindowTitle) {
            boolean flag = false;
            try {
                // This is a substring check, so an empty expected title matches any page title.
                flag = driver.getTitle().contains(strWindowTitle);
            } catch (Exception e) {
                flag = false;
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to verify data", ErrDescription));
            }
            return flag;
        }

        /**
         * Quits the current driver and removes it from the driver list.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean quit() {
            boolean flag = false;
            try {
                // The first Launcher_2.dicDriver entry holding this driver is unregistered before
                // the driver is quit. A driver that is not in the map is not quit at all, yet the
                // method still returns true.
                for (String key : Launcher_2.dicDriver.keySet()) {
                    if (Launcher_2.dicDriver.get(key).equals(driver)) {
                        Launcher_2.dicDriver.remove(key);
                        driver.quit();
                        // Leaving the loop right after remove means the iteration never continues
                        // over the changed key set.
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
         * Close Current Browser window.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean close() {
            boolean flag = false;
            try {
                // Closes only the current window; the driver and any other windows stay open. The
                // pause that follows is one second times initWait.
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
         * Returns all the window handles of the current driver.
         *
         * @return list of window handles
         */
        public ArrayList<String> getWindowTabs() {
            int counter = 0;
            ArrayList<String> arrWindow = new ArrayList<String>();
            Set<String> setWindow = new HashSet<String>();
            System.out.println(setWindow.size());
            try {
                // Makes up to 15 attempts while no handles have been read. Each failed attempt
                // waits ten seconds times initWait before the next.
                while ((setWindow.size() == 0) && (counter < 15)) {
                    try {
                        setWindow = driver.getWindowHandles();
                    } catch (Exception ex) {
                        browser.waitForSync(10);
                    }
                    counter++;
                }
                // The list follows the iteration order of the handle set. selectWindowByIndex
                // indexes into this list.
                for (String window : setWindow) {
                    arrWindow.add(window);
                }
            } catch (Exception ex) {
                ErrDescription = ex.getMessage();
            }
            return arrWindow;

        }

        /**
         * Switch from current frame to Default frame.
         *
         *
         * @return true/false based on performing operation successfully or not
         */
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
         * Select the window that contains the given object.
         *
         * @strObjectXpath xpath of selected element
         * @return true/false based on performing operation successfully or not
         */
        public boolean selectWindowByObject(String strObjectXpath) {
            boolean flag = false;
            boolean isObjectFound = false;
            try {
                // Switches to each window in turn and checks for at least one match of the XPath.
                // Presence counts; visibility does not.
                for (String strWindowHandle : driver.getWindowHandles()) {
                    driver.switchTo().window(strWindowHandle);
                    if (driver.findElements(By.xpath(strObjectXpath)).size() > 0) {
                        isObjectFound = true;
                        break;
                    }
                }

                // When no window matches, the driver is left on the last window visited, not the
                // one it started on.
                if (isObjectFound == false) {
                    throw new Exception(
                            "No object found with xpath " + strObjectXpath + " in any of the opened windows.");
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
         * Select Particular Window by Index and Switch to that page.
         *
         * @index Index of the Window
         * @winTabs Array list of all the child Windows
         * @return true/false based on performing operation successfully or not
         */
        public boolean selectWindowByIndex(int index, ArrayList<String> winTabs) {
            boolean flag = false;
            try {
                // An index outside the list throws, is caught and gives false. After a switch, the
                // method pauses five seconds times initWait.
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

        /**
         * Return Current Window Handle.
         *
         *
         * @return String Window Handle
         */
        public String getCurrentWindowHandle() {
            try {
                // Returns the literal Error on failure instead of a handle.
                return driver.getWindowHandle();
            } catch (Exception e) {
                ErrDescription = e.getMessage();
                logger.error(String.format("Unable to obtain current window handler", ErrDescription));
                return "Error";
            }
        }

        /**
         * Open New Window with requested URL.
         *
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean openNewWindow(String strBaseURL) {
            boolean flag = false;
            JavascriptExecutor js = null;
            js = (JavascriptExecutor) driver;
            // A null URL becomes the empty string, so the next check replaces it with the
            // strBrowserPath common value.
            if (strBaseURL == null) {
                strBaseURL = "";
            }
            if (strBaseURL == "") {
                strBaseURL = Launcher_2.dicCommValues.get("strBrowserPath");
            }
            try {
                // The window is opened with the name NewWindow and then switched to by that same
                // name, so the two strings must match.
                js.executeScript("window.open('" + strBaseURL + "','NewWindow')");
                driver.switchTo().window("NewWindow");
                browser.maximize();
                // Uses the fixed-arity overload, allowing up to about 1001 polls of one second for
                // the page to load.
                browser.waitForPageToLoad(1000);
                flag = true;
            } catch (Exception e) {
                flag = false;
                ErrDescription = e.getMessage();
            }
            return flag;
        }

        /**
         * Check if Driver Driver instance of JavaScript executor and then Execute Javascript.
         *
         * @javascript String JavaScript Executor
         * @return result of the script as text, or "Error"
         */
        public String executeJavaScript(String javascript) {
            JavascriptExecutor js = (JavascriptExecutor) driver;
            try {
                if (driver instanceof JavascriptExecutor) {
                    Object result = js.executeScript(javascript);
                    logger.info(result);
                    // A script that returns nothing gives the text null through String.valueOf. A
                    // failure gives the literal Error.
                    return String.valueOf(result);
                } else {
                    return "Error";
                }
            } catch (Exception ex) {
                logger.error("Error while executing javascript." + ex.getMessage());
                return "Error";
            }

        }

        /**
         * Takes ScreenShot of current ActiveWindow and saved in Particular Directory.
         *
         *
         *
         */
        @Override
        public void TakeScreenShot(WebElement... element) {
            // Passes the driver, this test's name and any given elements straight to
            // CaptureScreenShots.
            CaptureScreenShots screenshot = new CaptureScreenShots();
            screenshot.takeScreenShot(driver, testcontext, element);
        }

        /**
         * Switch to Alert Box and perform according to Action value.
         *
         * @return text of the alert
         */
        public String performActionOnAlert(String action) {
            String alertMessage = "";
            try {
                // Waits up to five seconds for an alert. If none appears, the method returns the
                // fixed exception message instead of alert text.
                WebDriverWait wait = new WebDriverWait(driver, 5 /*timeout in seconds*/);
                wait.until(ExpectedConditions.alertIsPresent());
                //  check for the Alert 
                Alert alert = driver.switchTo().alert();
                alertMessage = alert.getText();
                // ok and accept both accept, and cancel and dismiss both dismiss. Any other action
                // reads the text and leaves the alert open.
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
            } catch (Exception ex) {
                alertMessage = "Exception while switching to alert box.";
                logger.error(ex.getMessage());
            }
            return alertMessage;
        }

        /**
         * Sets the outer window size in pixels.
         */
        public void setWindowSize(int width, int height) {
            driver.manage().window().setSize(new Dimension(width, height));
        }

        public void dragAndDrop(String fromlocator, String toLocator) {
            Actions builder = new Actions(driver);
            // The locators accept the same prefixes as generateWebElement. NoPage and NoOR only
            // label the log message when a lookup fails.
            WebElement fromWebElement = generateWebElement(fromlocator, "NoPage", "NoOR");
            WebElement toWebElement = generateWebElement(toLocator, "NoPage", "NoOR");

            builder.dragAndDrop(fromWebElement, toWebElement).perform();
        }

        public void dragAndDropWithHold(String fromlocator, String toLocator) {
            Actions builder = new Actions(driver);
            WebElement fromWebElement = generateWebElement(fromlocator, "NoPage", "NoOR");
            WebElement toWebElement = generateWebElement(toLocator, "NoPage", "NoOR");
            // Performs the drag as separate press, move and release steps on the target, not as a
            // single dragAndDrop call.
            builder.clickAndHold(fromWebElement).moveToElement(toWebElement).release(toWebElement).build().perform();

        }

        public void addCookie(String cookieName, String cookieValue, String Domain, String path) {
            try {
                // A null expiry makes a session cookie. WebDriver accepts a cookie only for the
                // domain of the page currently loaded.
                Cookie cookie = new Cookie(cookieName, cookieValue, Domain, path, null);
                driver.manage().addCookie(cookie);
                // Refreshes afterwards so the page is requested again with the new cookie.
                refresh();
                logger.info("Added Cookie" + cookieName);
            } catch (Exception e) {
                logger.error("Error while adding Cookie " + cookieName + "\n" + e.getMessage());
            }

        }

        public void deleteAllCookies() {
            // Removes the cookies visible to the current domain.
            driver.manage().deleteAllCookies();
        }

        public Set<Cookie> getAllCookies() {
            return driver.manage().getCookies();
        }

        public void zoomOut(int toExtent) {
            for (int i = 0; i < toExtent; i++) {
                // Each step sends Ctrl plus the keypad minus to the html element, so toExtent 3
                // zooms out three steps.
                driver.findElement(By.tagName("html")).sendKeys(Keys.chord(Keys.CONTROL, Keys.SUBTRACT));
            }
        }

        public void zoomIn(int toExtent) {
            for (int i = 0; i < toExtent; i++) {
                // Same loop as zoomOut, sending keypad plus, once per step.
                driver.findElement(By.tagName("html")).sendKeys(Keys.chord(Keys.CONTROL, Keys.ADD));
            }
        }

        public void zoomToDefault() {
            // Ctrl+0 resets the browser zoom to its default.
            driver.findElement(By.tagName("html")).sendKeys(Keys.chord(Keys.CONTROL, "0"));
        }

        public boolean mSetContext(String strContext) {
            boolean blnFlag = true;
            // Uses the first available context whose name contains the given text, ignoring case;
            // for example, webview can match WEBVIEW_1. With no match, the text is passed on
            // unchanged.
            Set<String> contextHandles = mGetContextHandles();
            for (String containerContext : contextHandles) {
                if (containerContext.toLowerCase().contains(strContext.toLowerCase())) {
                    strContext = containerContext;
                    break;
                }
            }
            try {
                // Only the typed Appium drivers change context. For other driver types, nothing
                // happens and true is returned.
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

        public String mGetContext() {
            // Empty for desktop sessions. On failure, a message string is returned in place of a
            // context name.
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
            // Moves one frame level up, on the mobile driver only.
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
            // On failure, a message string is returned in place of a handle.
            String strCurrentWindowHandle = "";
            try {
                if (driverType.equals("android")) {
                    strCurrentWindowHandle = android.getWindowHandle();
                } else if (driverType.equals("ios")) {
                    strCurrentWindowHandle = ios.getWindowHandle();
                }
            } catch (Exception ex) {
                logger.error(String.format("Error while switching to Parent Frame of the Current Frame %s", ex.getMessage()));
                strCurrentWindowHandle = "Error in getting current window handle;";
            }
            return strCurrentWindowHandle;
        }

        public Set<String> mGetContextHandles() {
            // Null for desktop sessions and on failure.
            Set<String> contextHandle = null;
            try {
                if (driverType.equals("android")) {
                    contextHandle = android.getContextHandles();
                } else if (driverType.equals("ios")) {
                    contextHandle = ios.getContextHandles();
                }
            } catch (Exception ex) {
                logger.error(String.format("Error while returning set of all the context available. %s", ex.getMessage()));
            }
            return contextHandle;
        }

        /**
         * Every call with exactly one int argument binds to this fixed-arity overload, not to the
         * varargs waitForPageToLoad above, because Java prefers a match that needs no varargs.
         * That covers back, refresh, launchApplication, openNewWindow and clickCheckBox. The
         * driver used for readyState is picked from driverType or from the Appium driver class
         * name; a browser or desktop driver runs it itself. intTimeOut counts polls, each one
         * waitForSync(1) long, so 240 with initWait 1 allows up to 241 polls of one second.
         */
        public boolean waitForPageToLoad(int intTimeOut) {
            String strBrowserState = "";
            int intTime = 0;
            String deviceOS = driver.toString();
            JavascriptExecutor js = null;
            if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                js = android;
            } else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                js = ios;
            } else {
                js = (JavascriptExecutor) driver;
            }
            // The first read happens outside the try, so a script error there reaches the caller.
            strBrowserState = js.executeScript("return window.document.readyState").toString();
            try {
                while (!strBrowserState.equalsIgnoreCase("complete")) {
                    if (intTime > intTimeOut) {
                        break;
                    }
                    waitForSync(1);
                    strBrowserState = js.executeScript("return window.document.readyState").toString();
                    intTime += 1;
                }
                // A final fresh read decides the result, so a page that completes just after the
                // last poll still passes.
                if (js.executeScript("return window.document.readyState").toString().equalsIgnoreCase("complete")) {
                    return true;
                } else {
                    logger.error("Page not loaded successfully");
                    return false;
                }
            } catch (Exception ex) {
                logger.error(String.format("Error while waiting for page to load %s", ex.getMessage()));
                return false;
            }
        }

        public boolean mWaitForElement(final By by, int Timeout) {
            boolean blnflag = true;
            // The total wait is Timeout times initWait seconds, polled every second; for example,
            // 10 with initWait 1 gives about ten lookups. For desktop no wait is built, and the
            // call below fails into the catch.
            final int pollingInterval = 1;
            Wait<WebDriver> waitWebdriver = null;
            if (driverType.equals("android")) {
                waitWebdriver = new FluentWait<WebDriver>(android)
                        .withTimeout(Duration.ofSeconds(Timeout * initWait))
                        .pollingEvery(Duration.ofSeconds(pollingInterval))
                        .ignoring(NoSuchElementException.class);
            } else if (driverType.equals("ios")) {
                waitWebdriver = new FluentWait<WebDriver>(ios)
                        .withTimeout(Duration.ofSeconds(Timeout * initWait))
                        .pollingEvery(Duration.ofSeconds(pollingInterval))
                        .ignoring(NoSuchElementException.class);
            }
            try {
                final String deviceOS = driver.toString();
                // The wait ignores NoSuchElementException from findElement, so polling goes on
                // until an element is returned or time runs out.
                waitWebdriver.until(new Function<WebDriver, MobileElement>() {
                    public MobileElement apply(WebDriver driver) {
                        if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                            return android.findElement(by);
                        } else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                            return ios.findElement(by);
                        }
                        // A null result keeps the wait polling until it times out.
                        return null;
                    }
                });
            } catch (Exception ex) {
                logger.error(String.format("Object %s is not found on Page. Waited for %s second.\n Error is :%s", by, Timeout, ex.getMessage()));
                blnflag = false;
            }
            return blnflag;
        }

        public String mGetCurrentUrl() {
            try {
                // The platform is taken from driverType or the Appium class name. A desktop
                // session gets an empty string.
                String deviceOS = driver.toString();
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    return android.getCurrentUrl();
                } else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                    return ios.getCurrentUrl();
                }
                return "";
            } catch (Exception ex) {
                logger.error(String.format("Error while getting the current url%s", ex.getMessage()));
                return "";
            }
        }

        public boolean mNavigateToUrl(String url) {
            boolean blnFlag = false;
            try {
                String deviceOS = driver.toString();
                // For a desktop session, no navigation happens.
                if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                    android.navigate().to(url);
                } else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                    ios.navigate().to(url);
                }
                blnFlag = true;
            } catch (Exception ex) {
                logger.error(String.format("Error while navigating to particular url %s", ex.getMessage()));
                blnFlag = false;
            }
            return blnFlag;
        }

        public boolean mIsKeyboardShown() {
            boolean blnFlag = true;
            try {
                // On Android, the soft keyboard state comes from Appium.
                String deviceOS = driver.toString();
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    blnFlag = android.isKeyboardShown();
                }
                if ((driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver"))) {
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
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    android.hideKeyboard();
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver"))) {
                    // On iOS, the keyboard is first closed by pressing a key named Search, then
                    // hidden generally. If the first step throws, the second is skipped and false
                    // is returned.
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

        public String mExecuteJavaScript(String javascript) {
            JavascriptExecutor js = null;
            String deviceOS = driver.toString();
            // The executor is chosen from driverType or the iOS class name. Android is picked here
            // by driverType only.
            if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                js = ios;
            } else if (driverType.equalsIgnoreCase("android")) {
                js = android;
            }
            try {
                // Each typed driver implements JavascriptExecutor, so this passes when either is
                // set. The script result comes back as text.
                if ((ios instanceof JavascriptExecutor) || (android instanceof JavascriptExecutor)) {
                    Object result = js.executeScript(javascript);
                    logger.info(result);
                    return String.valueOf(result);
                } else {
                    return "Error";
                }
            } catch (Exception ex) {
                logger.error(String.format("Error while executing javascript.\nError is : %s", ex.getMessage()));
                return "Error";
            }

        }

        public String mPerformActionOnAlert(String action) {
            String alertMessage = "";
            Alert alert = null;
            try {
                String deviceOS = driver.toString();
                // Waits up to five seconds for the alert on the matching Appium driver.
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    WebDriverWait wait = new WebDriverWait(android, 5 /*timeout in seconds*/);
                    wait.until(ExpectedConditions.alertIsPresent());
                    alert = android.switchTo().alert();
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver"))) {
                    WebDriverWait wait = new WebDriverWait(ios, 5 /*timeout in seconds*/);
                    wait.until(ExpectedConditions.alertIsPresent());
                    alert = ios.switchTo().alert();
                }
                // For desktop, alert stays null and this call throws into the catch, which returns
                // the fixed message.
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
            } catch (Exception ex) {
                alertMessage = "Exception while switching to alert box.";
                logger.error(String.format("Exception while switching to alert box.\nError is : %s", ex.getMessage()));
            }
            return alertMessage;
        }

        public List<MobileElement> mGetAllElement(String strPageName, String strElementName) {
            // Unlike getAllElement, no Events is built, so no single-element lookup runs and
            // ErrDescription is left alone.
            return mGenerateElements(getXpath(strPageName, strElementName));
        }

        public String getXpath(String pageName, String elementName) {
            ReadXML readXml = new ReadXML();
            // Reads the locator for the current driverType from the repository.
            return readXml.getObjectProperty(pageName, elementName, driverType);
        }

        /**
         * Scroll entire page up.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean scrollPageUp() {
            boolean blnFlag = false;
            try {
                // Android swipes along the left edge, x 0, from 80 to 10 percent of the height; on
                // a 1920-pixel-tall screen, that is y 1536 to y 192.
                if (driverType.equalsIgnoreCase("android")) {
                    Dimension dimensions = android.manage().window().getSize();
                    Double screenHeightStart = dimensions.getHeight() * 0.8;
                    int scrollStart = screenHeightStart.intValue();
                    Double screenHeightEnd = dimensions.getHeight() * 0.1;
                    int scrollEnd = screenHeightEnd.intValue();
                    new TouchAction(android)
                            .press(PointOption.point(0, scrollStart))
                            .waitAction()
                            .moveTo(PointOption.point(0, scrollEnd))
                            .release().perform();
                    blnFlag = true;
                } else if (driverType.equalsIgnoreCase("ios")) {
                    // iOS sends one mobile: swipe with direction up.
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
         * Press an android device key with the given key name through adb.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean pressDeviceKeys(String keyName) {
            boolean blnflag = false;
            // Names are matched in lower case. An unknown name keeps the code at 0, which is still
            // sent.
            int keyCode = 0;
            switch (keyName.toLowerCase()) {
                case "menu":
                    keyCode = 1;
                    break;
                case "home":
                    keyCode = 3;
                    break;
                case "back":
                    keyCode = 4;
                    break;
                case "closekeyboard":
                    keyCode = 111;
                    break;
                case "enter":
                    keyCode = 66;
                    break;
                case "clear":
                    keyCode = 28;
                    break;
                case "volumedown":
                    keyCode = 25;
                    break;
                case "backslash":
                    keyCode = 73;
                    break;
                case "tab":
                    keyCode = 61;
                    break;
            }
            try {
                if (driverType.equals("android")) {
                    // On Windows, adb is run from the PATH and the process is not waited for.
                    if (System.getProperty("os.name").toLowerCase().contains("window")) {
                        Runtime.getRuntime().exec("adb shell input keyevent " + keyCode);
                        blnflag = true;
                    } else if (System.getProperty("os.name").toLowerCase().contains("mac")) {
                        StringBuffer stringBufferOutput = new StringBuffer();
                        String Command = ReadProperty.dictProjectVar.get("adblocation") + " " + "shell input keyevent" + " " + keyCode;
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
                logger.error(String.format("Error while pressing key on android devices -Key code.\nError is :%s " + keyCode, ex.getMessage()));
            }
            return blnflag;
        }

        /**
         * Tap on the given screen coordinates.
         *
         * @x Co-ordinate x
         * @y Co-ordinate y
         * @return true/false based on performing operation successfully or not
         */
        public boolean tapOnCoordinates(int x, int y) {
            boolean blnFlag = true;
            try {
                // Android presses and releases at the point. iOS taps and then waits 250
                // milliseconds.
                if (driverType.equalsIgnoreCase("android")) {
                    new TouchAction(android).press(PointOption.point(x, y)).waitAction().release().perform();
                } else if (driverType.equalsIgnoreCase("ios")) {
                    new TouchAction(ios).tap(PointOption.point(x, y))
                            .waitAction(WaitOptions.waitOptions(Duration.ofMillis(250)))
                            .perform();
                }
            } catch (Exception e) {
                blnFlag = false;
                logger.error(String.format("Error while tapping on coordinates %s", e.getMessage()));
            }
            return blnFlag;
        }

        /**
         * Perform a device operation: shake, lockdevice, unlockdevice or isdevicelocked.
         *
         * @return true/false based on performing operation successfully or not
         */
        public boolean mDeviceOperations(String operation) {
            boolean blnflag = false;
            String deviceOS = driver.toString();
            // operation is matched in lower case. An unknown name returns false.
            switch (operation.toLowerCase()) {
                case "shake":
                    if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                        ios.shake();
                    } else if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                        logger.info(String.format("shake is not implemented for android platform"));
                    }
                    break;
                case "lockdevice":
                    if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                        ios.lockDevice();
                        blnflag = true;
                    } else if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                        android.lockDevice();
                        blnflag = true;
                    }
                    break;
                case "unlockdevice":
                    if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                        ios.unlockDevice();
                        blnflag = true;
                    } else if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                        android.unlockDevice();
                        blnflag = true;
                    }

                    break;
                // Here the return value is the device's lock state, not a success flag.
                case "isdevicelocked":
                    if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                        blnflag = ios.isDeviceLocked();
                    } else if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                        blnflag = android.isDeviceLocked();
                    }
                    break;
            }
            return blnflag;
        }

        public String mGetDeviceTime() {
            String deviceTime = "";
            String deviceOS = driver.toString();
            // Empty for desktop sessions. The format of the device time is whatever Appium
            // returns.
            if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                deviceTime = ios.getDeviceTime();
            }
            if (driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver")) {
                deviceTime = android.getDeviceTime();
            }
            return deviceTime;
        }

        public boolean mToggleWifi(String status) {
            boolean flag = false;
            String bundleID = "com.apple.Preferences";
            if (driverType.equalsIgnoreCase("ios")) {
                // The app is opened or brought to the front first. If that fails, the switch is
                // never touched and false is returned.
                if (mOpenIosApplication(bundleID)) {
                    try {
                        ios.findElementByAccessibilityId("Wi-Fi")
                                .click();

                        MobileElement wifi = ios
                                .findElementByXPath("//XCUIElementTypeSwitch[@name='Wi-Fi']");

                        if (status.equalsIgnoreCase("ON")) {
                            // A switch value of 1 is treated as on, so ON clicks only when it is
                            // off and OFF only when it is on. Any other status leaves the switch
                            // alone and still returns true.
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
                        flag = true;
                    } catch (Exception e) {
                        logger.error(e.toString());
                        flag = false;
                    }
                } else {
                    flag = false;
                    logger.error("Failed to change the status of wifi to " + status);
                }
                return flag;
            } else if (driverType.equalsIgnoreCase("android")) {
                try {
                    // On Android, the Wi-Fi state is flipped regardless of status, so the caller
                    // must know the current state.
                    android.toggleWifi();
                    flag = true;
                } catch (Exception e) {
                    logger.error("Failed to change the status of wifi to " + status + ". error is  " + e.toString());
                    flag = false;
                }
            }
            return flag;
        }

        public boolean mLaunchApp(String bundleId, String appPackageName, String appActivityName) {
            boolean blnFlag = false;
            if (driverType.equalsIgnoreCase("ios")) {
                try {
                    HashMap<String, Object> args = new HashMap<String, Object>();
                    args.put("bundleId", bundleId);
                    ios.executeScript("mobile: launchApp", args);
                    // Pauses for one millisecond.
                    Thread.sleep(1);
                    Set<String> contexts = ios.getContextHandles();
                    // With more than one context, the session switches in turn to each context
                    // that differs from the current one. It ends on the last such context in
                    // iteration order; for example, starting in NATIVE_APP with WEBVIEW_1
                    // available, it ends in WEBVIEW_1.
                    if (contexts.size() > 1) {
                        for (String context : contexts) {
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
                    // On Android, the package and activity start the app, and bundleId is ignored
                    // on this path.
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
                    logger.error("Failed to launch the app with appPackageName " + appPackageName + "- appActivityName " + appActivityName + " . The error is " + e.toString());
                    return false;
                }
            }
            return blnFlag;
        }

        public boolean mSwitchToApp(String bundleId, String appPackageName, String appActivityName) {
            return mLaunchApp(bundleId, appPackageName, appActivityName);
        }

        public boolean mOpenIosApplication(String bundleID) {
            // A not-running app is launched, and a background app is switched to. A foreground app
            // returns true at once, and not installed or any other state returns false. Only the
            // bundle id is passed on, with empty Android names.
            ApplicationState appState = ios.queryAppState(bundleID);
            switch (appState) {
                case NOT_RUNNING:
                    return mLaunchApp(bundleID, "", "");
                case NOT_INSTALLED:
                    return false;
                case RUNNING_IN_FOREGROUND:
                    return true;
                case RUNNING_IN_BACKGROUND_SUSPENDED:
                    return mSwitchToApp(bundleID, "", "");
                case RUNNING_IN_BACKGROUND:
                    return mSwitchToApp(bundleID, "", "");
                default:
                    return false;
            }
        }

        public boolean mToggleMobileData() {
            boolean blnFlag = false;
            if (driverType.equalsIgnoreCase("android")) {
                try {
                    // This and the next two toggles act on Android only. Other sessions get false
                    // without any call.
                    android.toggleData();
                    blnFlag = true;
                } catch (Exception e) {
                    logger.error("Could not Toggles mobile data. the error is " + e.toString());
                    return false;
                }
            }
            return blnFlag;
        }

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

        public boolean mToggleLocationServices() {
            boolean blnFlag = false;
            if (driverType.equalsIgnoreCase("android")) {
                try {
                    android.toggleLocationServices();
                    blnFlag = true;
                } catch (Exception e) {
                    logger.error("Could not Toggle Location services. the error is " + e.toString());
                    return false;
                }
            }
            return blnFlag;
        }

    }

    /**
     * Splits an optional prefix off the locator and finds one element with the matching By
     * strategy. Failures are logged, and null is returned instead of an exception.
     */
    public WebElement generateWebElement(String strLocator, String strPageNameInOR, String strObjectNameInOR) {
        WebElement element = null;
        String strTag = "";
        // Locators starting with // or (// are taken as XPath with no prefix. Otherwise,
        // everything up to and including the first = becomes the lower-cased tag: ID=login gives
        // id= and login, and a locator with no = gives an empty tag and stays whole.
        if (!(strLocator.startsWith("//")) && !(strLocator.startsWith("(//"))) {
            strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
            strLocator = strLocator.substring(strTag.length());
        }
        try {
            // A tag that matches none of the branches returns null. For example, .//a[@id='x']
            // yields the tag .//a[@id= and no element.
            if (strTag.equals("css=")) {
                element = driver.findElement(By.cssSelector(strLocator));
            } else if ((strTag.equals("xpath=")) || (strLocator.startsWith("//")) || (strLocator.startsWith("(//"))) {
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
        } catch (Exception ex) {
            // The page and element names only label this message.
            logger.error(String.format("Error while creating Webelement of Page -%s ,Element -%s and locator -%s",
                    strPageNameInOR, strObjectNameInOR, strLocator));
        }
        return element;
    }

    /**
     * Same prefix rules as generateWebElement, except that only // marks a bare XPath; a locator
     * starting with (// needs the xpath= prefix here. Returns the list of matches, or null for an
     * unknown tag or a failure.
     */
    public List<WebElement> generateElements(String strLocator) {
        String strTag = "";
        if (!(strLocator.startsWith("//"))) {
            strTag = strLocator.substring(0, strLocator.indexOf("=") + 1).toLowerCase();
            strLocator = strLocator.substring(strTag.length());
        }
        try {
            if (strTag.equals("css=")) {
                return driver.findElements(By.cssSelector(strLocator));
            } else if ((strTag.equals("xpath=")) || (strLocator.startsWith("//"))) {
                return driver.findElements(By.xpath(strLocator));
            } else if (strTag.equals("id=")) {
                return driver.findElements(By.id(strLocator));
            } else if (strTag.equals("name=")) {
                return driver.findElements(By.name(strLocator));
            } else if (strTag.equals("tagname=")) {
                return driver.findElements(By.tagName(strLocator));
            } else if (strTag.equals("linktext=")) {
                return driver.findElements(By.linkText(strLocator));
            } else {
                return null;
            }
        } catch (Exception ex) {
            logger.error(String.format("Error while creating Webelements of locator -%s", strLocator));
            return null;
        }
    }

    /**
     * Mobile counterpart of generateWebElement that also accepts classname=. The typed driver is
     * chosen by driverType or the Appium class name. Returns null for an unknown tag, for a
     * desktop session, or when the lookup fails.
     */
    public MobileElement mGenerateMobileElement(String strlocator, String strPageNameInOR, String strObjectNameInOR) {
        MobileElement mobileElement = null;
        String strTag = "";
        if (!(strlocator.startsWith("//"))) {
            strTag = strlocator.substring(0, strlocator.indexOf("=") + 1).toLowerCase();
            strlocator = strlocator.substring(strTag.length());
        }
        // The driver's string form is read once and used by every branch to tell the platform.
        String deviceOS = driver.toString();
        try {
            if (strTag.equals("css=")) {
                if ((driverType.equalsIgnoreCase("android") || deviceOS.equalsIgnoreCase("io.appium.java_client.android.AndroidDriver"))) {
                    mobileElement = android.findElement(By.cssSelector(strlocator));
                } else if (driverType.equalsIgnoreCase("ios") || deviceOS.equalsIgnoreCase("io.appium.java_client.ios.IOSDriver")) {
                    mobileElement = ios.findElement(By.cssSelector(strlocator));
                }
            } else if ((strTag.equals("xpath=")) || (strlocator.startsWith("//"))) {
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    mobileElement = android.findElement(By.xpath(strlocator));
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver"))) {
                    mobileElement = ios.findElement(By.xpath(strlocator));
                }
            } else if (strTag.equals("id=")) {
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    mobileElement = android.findElement(By.id(strlocator));
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver"))) {
                    mobileElement = ios.findElement(By.id(strlocator));
                }
            } else if (strTag.equals("name=")) {
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    mobileElement = android.findElement(By.name(strlocator));
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver"))) {
                    mobileElement = ios.findElement(By.name(strlocator));
                }
            } else if (strTag.equals("tagname=")) {
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    mobileElement = android.findElement(By.tagName(strlocator));
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver"))) {
                    mobileElement = ios.findElement(By.tagName(strlocator));
                }
            } else if (strTag.equals("classname=")) {
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    mobileElement = android.findElement(By.className(strlocator));
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver"))) {
                    mobileElement = ios.findElement(By.className(strlocator));
                }
            } else if (strTag.equals("linktext=")) {
                if ((driverType.equalsIgnoreCase("android") || deviceOS.contains("io.appium.java_client.android.AndroidDriver"))) {
                    mobileElement = android.findElement(By.linkText(strlocator));
                } else if ((driverType.equalsIgnoreCase("ios") || deviceOS.contains("io.appium.java_client.ios.IOSDriver"))) {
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
     * Finds all matches on the typed Appium driver, chosen by a substring of driverType only.
     * Returns null for desktop, unknown tags, classname= or failures.
     */
    public List<MobileElement> mGenerateElements(String strLocator) {
        String strTag = "";
        if (!(strLocator.startsWith("//"))) {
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
                return null;
            } else if ((strTag.equals("xpath=")) || (strLocator.startsWith("//"))) {
                if (driverType.contains("android")) {
                    return android.findElements(By.xpath(strLocator));
                } else if (driverType.contains("ios")) {
                    return ios.findElements(By.xpath(strLocator));
                }
                return null;
            } else if (strTag.equals("id=")) {
                if (driverType.contains("android")) {
                    return android.findElements(By.id(strLocator));
                } else if (driverType.contains("ios")) {
                    return ios.findElements(By.id(strLocator));
                }
                return null;
            } else if (strTag.equals("name=")) {
                if (driverType.contains("android")) {
                    return android.findElements(By.name(strLocator));
                } else if (driverType.contains("ios")) {
                    return ios.findElements(By.name(strLocator));
                }
                return null;
            } else if (strTag.equals("tagname=")) {

                if (driverType.contains("android")) {
                    return android.findElements(By.tagName(strLocator));
                } else if (driverType.contains("ios")) {
                    return ios.findElements(By.tagName(strLocator));
                }
                return null;
            } else if (strTag.equals("linktext=")) {
                if (driverType.contains("android")) {
                    return android.findElements(By.linkText(strLocator));
                } else if (driverType.contains("ios")) {
                    return ios.findElements(By.linkText(strLocator));
                }
                return null;
            } else {
                return null;
            }
        } catch (Exception ex) {
            logger.error(String.format("Error while creating Webelements of locator -%s \n %s", strLocator, ex.getMessage()));
            return null;
        }
    }
}
