/*
 * Opens one automation session per TestNG test and loads that test's data. LaunchBrowser strips
 * the TestNG test name down to a suite key and calls getDriver. getDriver opens a web, desktop or
 * mobile session locally, on a grid hub, or through a device cloud picked by the 'Device Cloud'
 * setting. LaunchBrowser then calls getTestData and writes a start time into the suite row. All
 * branches read settings from Launcher_2's static maps and the Config.xlsx workbook. Several
 * branches reuse or register sessions in the shared Launcher_2.dicDriver pool. The static port
 * counters and the iOS server status are shared by all instances, and one lock guards them.
 */
package ZalteTia;

import QuaneRia.Excel;

import Launcher.Launcher_2;

import Utils.GenericFunction;
import Utils.MachineExecutionDetails;
import Utils.MySqlReport;
import Utils.ReadProperty;

import com.google.common.collect.ImmutableMap;

import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.service.local.AppiumDriverLocalService;
import io.appium.java_client.service.local.AppiumServiceBuilder;
import io.appium.java_client.service.local.flags.GeneralServerFlag;
import io.appium.java_client.windows.WindowsDriver;
import io.github.bonigarcia.wdm.WebDriverManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.openqa.selenium.MutableCapabilities;
import org.openqa.selenium.Platform;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.edge.EdgeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxDriverLogLevel;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.winium.DesktopOptions;
import org.openqa.selenium.winium.WiniumDriver;
import org.openqa.selenium.winium.WiniumDriverService;
import org.testng.ITestContext;
import org.testng.annotations.Optional;
import org.testng.annotations.Parameters;

/**
 * Each instance holds one session and one test-data map. getDriver(...) fills driver and
 * getTestData fills dicTestData. The no-argument getters return null until LaunchBrowser has run.
 */
public class BaseClass {

	// Logger name
	Logger logger = Logger.getLogger(BaseClass.class);
	/**
	 * Set by getDriver, either from a new session or from a pooled one. It stays null when no
	 * branch matches the configured 'Device Cloud', 'Execute On' and operating system values.
	 */
	private WebDriver driver;
	/**
	 * getTestData replaces this with a new map on every call. It stays empty when reading fails,
	 * because both data-source branches only log their errors.
	 */
	private HashMap<String, String> dicTestData;
	static WiniumDriverService service = null;
	// set by DesktopActions, which drives a Winium session instead of WinAppDriver
	DesktopOptions options = null;
	String appPath = "";
	private AppiumServiceBuilder appiumBuilder;
	/**
	 * startServer assigns this only when it has to start a default local service. Otherwise the
	 * field keeps its earlier value, which may be null.
	 */
	public AppiumDriverLocalService appiumService;
	/**
	 * Shared Android systemPort counter. It is raised by one under the lock before each new
	 * Android session, so the first session gets 8201 and the next gets 8202.
	 */
	private static int systemPort = 8200;
	/**
	 * Shared iOS wdaLocalPort counter. It steps by two under the lock, so successive sessions get
	 * 8101, 8103 and so on.
	 */
	private static int wdaLocalPort = 8099;
	/**
	 * Becomes true after the first iOS launch passes through the locked block, whether or not that
	 * launch started the 4724 server. Later launches then never call start again.
	 */
	private static boolean launchStatus = false;
	/**
	 * Single monitor for the port counters and the iOS server start-up. It stops parallel TestNG
	 * threads from reading the same port value or starting the server twice.
	 */
	private static final Object lock = new Object();
	String isWebApp = "";

	/***************************************************************************
	 * Description : This method invokes the browser as per the user input and get
	 * the respective test data from master sheet.
	 * 
	 * @param browserOrAUT
	 * @throws Exception
	 ***************************************************************************/
	@Parameters({ "browserOrAUT", "operatingSystem", "deviceName", "operatingSystemVersion",
			"udid",
			"emulatorOrSimulator", "cloudID" })
	public void LaunchBrowser(@Optional String browserOrAUT, @Optional String operatingSystem,
			@Optional String deviceName, @Optional String operatingSystemVersion,
			@Optional String udid, @Optional String emulatorOrSimulator, String cloudID,
			ITestContext testContext) throws Exception {
		// The test name is expected to end in two '_' segments, and stripping both gives the
		// Launcher_2.dicTestSuite key. For example, 'Login_X_1' becomes 'Login_X' and then
		// 'Login'. A name with fewer than two underscores makes substring throw.
		String key = testContext.getCurrentXmlTest().getName();
		// Get testng parameter from dicTestSuite
		key = key.substring(0, key.lastIndexOf("_"));
		key = key.substring(0, key.lastIndexOf("_"));
		HashMap<String, String> dicBrowser = new HashMap<String, String>(
				Launcher_2.dicTestSuite.get(key));
		// Underscores are removed so the value cannot split the '_'-separated test name. For
		// example, 'my_app' becomes 'myapp'.
		String browserOrAUTTemp = browserOrAUT.replace("_", "");
		dicBrowser.put("Browser", browserOrAUTTemp);

		key = testContext.getCurrentXmlTest().getName();

		// When the name lacks '_<browser>', the text of its last segment is replaced by the
		// browser name. 'Login_X_1' with 'chrome' becomes 'Login_X_chrome'. String.replace swaps
		// every occurrence of that text, not only the last one.
		if (!key.contains("_" + browserOrAUTTemp)) {
			key = key.replace(key.substring(key.lastIndexOf("_") + 1),
					browserOrAUTTemp);
		}

		// Launch driver and maximize the browser
		getDriver(browserOrAUT, operatingSystem, deviceName,
				operatingSystemVersion, udid, emulatorOrSimulator, cloudID,
				testContext.getCurrentXmlTest().getName().toString());

		// Get test data for the test from master test sheet
		getTestData(key.replace("(failed)", ""));
		// The timestamp uses two-digit month and day, a four-digit year and 24-hour time, with
		// English locale rules.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
				Locale.ENGLISH);
		Date date = new Date();
		String startTime = dateFormat.format(date);
		// The key is recomputed from the raw test name because the earlier value was rewritten for
		// getTestData.
		key = testContext.getCurrentXmlTest().getName();
		key = key.substring(0, key.lastIndexOf("_"));
		key = key.substring(0, key.lastIndexOf("_"));
		// The time is written into the shared suite row, not a copy. It is taken after getDriver
		// and getTestData, so the recorded start excludes session start-up and data loading.
		Launcher_2.dicTestSuite.get(key).put("TestCaseStartTime",
				startTime);
	}

	/**
	 * Get Driver instance
	 * 
	 * @return
	 */
	public WebDriver getDriver() {

		return this.driver;
	}

	/**
	 * Get test data instance
	 * 
	 * @return
	 */
	public HashMap<String, String> getDicTestData() {

		return dicTestData;
	}

	/***************************************************************************
	 * Description : This method will launch the specified driver of virtual
	 * machines as per the input parameters
	 * 
	 * @param browserOrAUT
	 * @param operatingSystem
	 * @param deviceName
	 * @param operatingSystemVersion
	 * @param udid
	 * @param emulatorOrSimulator
	 * @param cloudID
	 * @param testCaseName
	 * @throws Exception
	 ***************************************************************************/
	public void getDriver(String browserOrAUT, String operatingSystem,
			String deviceName, String operatingSystemVersion, String udid,
			String emulatorOrSimulator,
			String cloudID, String testCaseName) throws Exception {
		GenericFunction genericFunction = new GenericFunction();
		Excel excel = new Excel();
		// Filled only for concurrent runs, from the 'Hub_Machine' column of the 'Test Machines'
		// sheet. The web branches use its 'IP' entry to reach a grid hub on port 4444.
		HashMap<String, String> dicMachineIPs = null;
		if (Launcher_2.dicConfig.get("Concurrent Execution").toLowerCase()
				.contains("yes")) {
			// Fetch hub machine from config excel
			dicMachineIPs = excel.exlReadHeaderAndValue(
					ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
					"Test Machines", "Hub_Machine");
		}
		// The loops below iterate this copy while removing and adding keys in Launcher_2.dicDriver
		// itself. Changing the live pool therefore does not disturb the iteration.
		HashMap<String, WebDriver> driverPool = new HashMap<>(Launcher_2.dicDriver);
		String browser = "";
		Boolean headLess = false;
		// Reading the headless flag given after ':' in the browser parameter
		try {
			// The parameter is 'name' or 'name:headless'. 'chrome:headless' gives browser 'chrome'
			// with headless on, and 'chrome:other' gives headless off. With no ':', index 1 throws
			// and the catch keeps the whole value as the browser.
			browser = browserOrAUT.split(":")[0];
			if (browserOrAUT.split(":")[1].equalsIgnoreCase("headless"))
				headLess = true;
			else
				headLess = false;
		} catch (Exception e) {
			browser = browserOrAUT; // If headless is not specified just the browser is specified
			System.out.println("Browser property for headless not specified");
		}

		// Device-cloud branches are checked first. When 'Device Cloud' names a cloud, the desktop,
		// web and mobile 'Execute On' branches below are skipped entirely.
		if (Launcher_2.dicConfig.get("Device Cloud")
				.equalsIgnoreCase("Device Connect")) {
			HashMap<String, String> dicDeviceConnect = null;

			// Get Device-Connect credentials
			dicDeviceConnect = excel
					.exlDictionary(
							ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
							"Device Connect", 1, 2);
			String deviceConnectHost = dicDeviceConnect.get("Host URL");
			String deviceConnectUserName = dicDeviceConnect.get("User Name");
			String deviceConnectApiKey = dicDeviceConnect.get("API Key");
			// Host, user name and key come from a two-column sheet (names in column 1, values in
			// column 2). The endpoint is plain http on '<host>/Appium'.
			String serviceUrl = "http://" + deviceConnectHost + "/Appium";
			// The Android and iOS checks are separate ifs. A non-mobile 'Execute On', or an OS
			// that is neither android nor ios, creates no session here and leaves driver null.
			if (Launcher_2.dicConfig.get("Execute On").toLowerCase()
					.equalsIgnoreCase("mobile")
					&& operatingSystem.equalsIgnoreCase("android")) {
				HashMap<String, String> dicAndroid = null;
				MutableCapabilities capabilities = new MutableCapabilities();
				// Get Android
				dicAndroid = excel.exlReadHeaderAndValue(
						ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
						"AUT", browserOrAUT);
				// The AUT sheet row for browserOrAUT decides between web and native. A web run
				// asks for Chrome and records browserOrAUT as MobileBrowserName. A native run sets
				// the package and activity plus deviceConnectSkipInstall.
				if (dicAndroid.get("Type of Application").equalsIgnoreCase("web")) {
					capabilities.setCapability("browserName", "Chrome");
					Launcher_2.dicConfig.put("MobileBrowserName", browserOrAUT);
				} else {
					capabilities.setCapability("appPackage",
							dicAndroid.get("App Package/Bundle ID"));
					capabilities.setCapability("appActivity",
							dicAndroid.get("App Activity"));
					capabilities.setCapability("deviceConnectSkipInstall", true);
				}
				capabilities.setCapability("autoGrantPermissions", true);
				capabilities.setCapability("gigafox:username", deviceConnectUserName);
				capabilities.setCapability("gigafox:Apikey", deviceConnectApiKey);
				// cloudID selects the cloud device. It is the only TestNG parameter here not
				// marked @Optional.
				capabilities.setCapability("gigafox:device", cloudID);
				capabilities.setCapability("newCommandTimeout", "500000");
				capabilities.setCapability("appium:chromeOptions",
						ImmutableMap.of("w3c", false));
				// A failed connection is logged and thrown on to the caller.
				try {
					URL url = new URL(serviceUrl);
					driver = new AndroidDriver(url, capabilities);
				} catch (Exception e) {

					logger.error(
							"Error performing Appium test: " + e.getMessage());
					e.printStackTrace();
					throw e;
				}
			}
			if (Launcher_2.dicConfig.get("Execute On").toLowerCase()
					.equalsIgnoreCase("mobile")
					&& operatingSystem.equalsIgnoreCase("ios")) {
				HashMap<String, String> dicIOS = null;

				// Get iOS
				dicIOS = excel.exlReadHeaderAndValue(
						ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
						"AUT", browserOrAUT);
				MutableCapabilities capabilities = new MutableCapabilities();
				capabilities.setCapability("automationName", "XCUITest");
				capabilities.setCapability("gigafox:username", deviceConnectUserName);
				capabilities.setCapability("gigafox:Apikey", deviceConnectApiKey);

				capabilities.setCapability("gigafox:device", cloudID);
				capabilities.setCapability("platform", "iOS");
				// A web AUT sets isWebApp and the browser name. A native AUT sends the row's App
				// Path and bundle ID.
				if (dicIOS.get("Type of Application").equalsIgnoreCase("web")) {
					capabilities.setCapability("isWebApp", true);
					capabilities.setCapability("browserName", "Safari");
				} else {

					capabilities.setCapability("app", dicIOS.get("App Path"));
					capabilities.setCapability("bundleId",
							dicIOS.get("App Package/Bundle ID"));
				}
				capabilities.setCapability("newCommandTimeout", "500000");
				capabilities.setCapability("appium:chromeOptions",
						ImmutableMap.of("w3c", false));
				capabilities.setCapability("gigafox:skipRelease", "true");
				// Set for web and native runs alike, from the shared common values.
				capabilities.setCapability("safariInitialUrl",
						Launcher_2.dicCommValues.get("Application URL"));

				try {
					URL url = new URL(serviceUrl);
					driver = new IOSDriver(url, capabilities);

				} catch (Exception e) {
					logger.error(
							"Error performing Appium test: " + e.getMessage());
					e.printStackTrace();
					throw e;
				}
			}
		} else if (Launcher_2.dicConfig.get("Device Cloud")
				.equalsIgnoreCase("UFT Mobile")) {
			// Despite its name, this holds the AUT row for both operating systems. Only the iOS
			// branch reads it, and the android branch reads the same row again.
			HashMap<String, String> dicIOS = null;
			MutableCapabilities capabilities = new MutableCapabilities();

			HashMap<String, String> dicUFTMobile = excel.exlDictionary(
					ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
					"UFT Mobile", 1, 2);

			// The raw operatingSystem string is sent as platformName. On android it is also sent
			// as automationName.
			capabilities.setCapability("platformName", operatingSystem);
			capabilities.setCapability("userName", dicUFTMobile.get("User Name"));
			capabilities.setCapability("password", dicUFTMobile.get("Password"));
			// Get AUT
			dicIOS = excel.exlReadHeaderAndValue(
					ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
					"AUT", browserOrAUT);

			if (operatingSystem.equalsIgnoreCase("iOS")) {

				capabilities.setCapability("deviceName", deviceName);
				capabilities.setCapability("automationName", "XCUITest");
				if (dicIOS.get("Type of Application").equalsIgnoreCase("web"))
					capabilities.setCapability("browserName", "Safari");
				else {

					capabilities.setCapability("app", dicIOS.get("App Path"));
					capabilities.setCapability("bundleId",
							dicIOS.get("App Package/Bundle ID"));
				}
				try {

					// The hub URL is http '<URL cell>/wd/hub'. The implicit wait comes from the
					// implicitWait property in seconds. A non-numeric value throws
					// NumberFormatException inside the try, which is logged and rethrown.
					URL url = new URL("http://" + dicUFTMobile.get("URL") + "/wd/hub");
					driver = new IOSDriver(url, capabilities);
					driver.manage().timeouts().implicitlyWait(
							Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")),
							TimeUnit.SECONDS);
				} catch (Exception e) {
					logger.error(
							"Error performing Appium test: " + e.getMessage());
					e.printStackTrace();
					throw e;
				}
			} else if (operatingSystem.equalsIgnoreCase("android")) {

				// Get Android
				HashMap<String, String> dicAndroid = excel
						.exlReadHeaderAndValue(
								ReadProperty.dictProjectVar.get("config")
										+ "Config.xlsx",
								"AUT", browserOrAUT);

				capabilities.setCapability("deviceName", deviceName);
				capabilities.setCapability("automationName", operatingSystem);
				if (dicAndroid.get("Type of Application").equalsIgnoreCase("web"))
					capabilities.setCapability("browserName", "Chrome");
				else {

					capabilities.setCapability("appPackage",
							dicAndroid.get("App Package/Bundle ID"));
					capabilities.setCapability("appActivity",
							dicAndroid.get("App Activity"));
					capabilities.setCapability("deviceConnectSkipInstall", true);
				}
				try {

					URL url = new URL("http://" + dicUFTMobile.get("URL") + "/wd/hub");
					driver = new AndroidDriver(url, capabilities);
					driver.manage().timeouts().implicitlyWait(
							Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")),

							TimeUnit.SECONDS);
				} catch (Exception e) {
					logger.error(
							"Error performing Appium test: " + e.getMessage());
					e.printStackTrace();
					throw e;
				}
			} else {
				// Any OS other than iOS or android only logs, so driver stays null.
				logger.info(
						"Invalid OS type for UFT Mobile. Please add correct OS Type");
			}
		} else if (Launcher_2.dicConfig.get("Execute On")
				.toLowerCase()
				.equalsIgnoreCase("desktop")) {
			if (Launcher_2.dicConfig.get("Retain Driver Session")
					.equalsIgnoreCase("yes")) {
				// Only the first pooled driver key is checked
				Iterator<String> iterator = driverPool.keySet().iterator();
				if (iterator.hasNext()) {
					String key = iterator.next();
					if (key.startsWith(browserOrAUT) && key.contains("NotUsed")) {
						// The claimed session is moved to the same key with 'Used' in place of
						// 'NotUsed', so no other test takes it. For example, 'myapp_NotUsed3'
						// becomes 'myapp_Used3'.
						driver = Launcher_2.dicDriver.remove(key);
						Launcher_2.dicDriver.put(key.replace("NotUsed", "Used"), driver);
					}
				}
			}

			// New desktop sessions are not added to the pool, unlike new web and mobile sessions.
			if (driver == null) {
				HashMap<String, String> dicDesktopData = excel
						.exlReadHeaderAndValue(
								ReadProperty.dictProjectVar.get("config")
										+ "Config.xlsx",
								"AUT", browserOrAUT);
				MutableCapabilities capabilities = new MutableCapabilities();

				// Setting the path of the application to be launched
				capabilities.setCapability("app", dicDesktopData.get("App Path"));

				try {
					// Expects an automation server already listening on local port 4723 (Winium:
					// 9999). No server is started here.
					if (options != null) {
						options.setApplicationPath(dicDesktopData.get("App Path"));
						driver = new WiniumDriver(new URL("http://127.0.0.1:9999"), options);
					} else
					driver = new WindowsDriver(
							new URL("http://127.0.0.1:4723"), capabilities);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

			}
		}

		else if (Launcher_2.dicConfig.get("Execute On")
				.toLowerCase()
				.equalsIgnoreCase("web")) {
			try {
				// Lower-cased before the pool lookup, so a pooled key must start with the
				// lower-case browser name to be reused.
				browser = browser.toLowerCase();
				if (Launcher_2.dicConfig.get("Retain Driver Session")
						.equalsIgnoreCase("yes")) {
					// Only the first pooled driver key is checked
					Iterator<String> iterator = driverPool.keySet().iterator();
					if (iterator.hasNext()) {
						String key = iterator.next();
						if (key.startsWith(browser) && key.contains("NotUsed")) {
							driver = Launcher_2.dicDriver.remove(key);
							Launcher_2.dicDriver.put(key.replace("NotUsed", "Used"), driver);
						}
					}
				}
				if (driver == null) {

					// open as per browser value
					if (browser.equalsIgnoreCase("chrome")) {
						// WebDriverManager resolves a matching driver binary before either the
						// local or the remote driver is built.
						WebDriverManager.chromedriver().setup();
						ChromeOptions options = new ChromeOptions();
						options.addArguments("--disable-blink-features=AutomationControlled");
						options.setAcceptInsecureCerts(true);
						options.addArguments("disable-infobars");
						options.addArguments("--ignore-certificate-errors");
						options.addArguments("--start-maximized");
						options.setHeadless(headLess);
						options.addArguments("--remote-allow-origins=*");
						options.addArguments("--disable-gpu");
						options.addArguments("--disable-dev-shm-usage");
						// Set browser zoom % level specified by user in Config excel
						Double zoomLevel = Double.parseDouble(
								Launcher_2.dicConfig.get("Browser Zoom Level"));
						// The zoom setting is parsed as a double and passed as a scale factor, so
						// '1.25' gives '--force-device-scale-factor=1.25'. An empty or non-numeric
						// value throws inside the try, and the catch rethrows it because no
						// browser exists yet.
						options.addArguments(
								"--force-device-scale-factor=" + String.valueOf(zoomLevel));

						// Set chrome preferences
						Map<String, Object> preferences = new HashMap<String, Object>();
						preferences.put("credentials_enable_service", false);
						// The accept-language preference is set only when Globalization is 'yes'.
						// Password-manager prompts are turned off in every run.
						if (Launcher_2.dicConfig.get("Globalization").equalsIgnoreCase("yes"))
							preferences.put("intl.accept_languages",
									Launcher_2.dicConfig.get("Language"));
						options.setExperimentalOption("prefs", preferences);
						options.setExperimentalOption("excludeSwitches",
								Arrays.asList("test-type", "ignore-certificate-errors"));

						options.setCapability(ChromeOptions.CAPABILITY, options);
						if (Launcher_2.dicConfig.get("Concurrent Execution")
								.equalsIgnoreCase("yes")) {

							// For concurrent runs the same options go to the hub at the
							// Hub_Machine IP on port 4444. Only this chrome branch trims the IP.
							driver = new RemoteWebDriver(new URL("http://"
									+ dicMachineIPs.get("IP").trim() + ":4444/wd/hub"),
									options);

						} else {
							driver = new ChromeDriver(options);
						}

					} else if (browser.equalsIgnoreCase("firefox")) {
						WebDriverManager.firefoxdriver().setup();
						FirefoxProfile profile = new FirefoxProfile();
						profile.setPreference("geo.prompt.testing", true);
						profile.setPreference("geo.prompt.testing.allow", true);
						Double zoomLevel = Double.parseDouble(
								Launcher_2.dicConfig.get("Browser Zoom Level"));
						// Firefox zoom uses the layout.css.devPixelsPerPx profile preference with
						// the same zoom value as a string.
						profile.setPreference("layout.css.devPixelsPerPx",
								String.valueOf(zoomLevel));
						if (Launcher_2.dicConfig.get("Globalization").equalsIgnoreCase("yes"))
							profile.setPreference("intl.accept_languages",
									Launcher_2.dicConfig.get("Language"));

						FirefoxOptions opts = new FirefoxOptions();
						opts.setLogLevel(FirefoxDriverLogLevel.DEBUG);
						opts.setHeadless(headLess);
						opts.setProfile(profile);
						opts.setAcceptInsecureCerts(true);
						if (Launcher_2.dicConfig.get("Concurrent Execution")
								.equalsIgnoreCase("yes")) {
							driver = new RemoteWebDriver(
									new URL("http://" + dicMachineIPs.get("IP") + ":4444/wd/hub"),
									opts);
						} else {
							driver = new FirefoxDriver(opts);
						}

					} else if (browser.equalsIgnoreCase("ie")) {
						// Set for IE Driver
						browser = "internet explorer";
						// IE takes its driver binary from the 'Driver' project folder rather than
						// WebDriverManager. It sets ignoreZoomSetting and
						// ignoreProtectedModeSettings as capabilities.
						System.setProperty(
								"webdriver.ie.driver",
								ReadProperty.dictProjectVar.get("Driver") + "IEDriverServer.exe");
						InternetExplorerOptions options = new InternetExplorerOptions();
						options.setCapability("ignoreZoomSetting", true);
						options.setCapability("ignoreProtectedModeSettings", true);

						if (Launcher_2.dicConfig.get("Concurrent Execution")
								.equalsIgnoreCase("yes")) {
							driver = new RemoteWebDriver(
									new URL("http://" + dicMachineIPs.get("IP") + ":4444/wd/hub"),
									options);
						} else

							driver = new InternetExplorerDriver(options);

					} else if (browser.equalsIgnoreCase("edge")) {
						// Set for edge driver
						WebDriverManager.edgedriver().setup();
						// Edge preferences and arguments go in as raw capabilities, with the
						// arguments under 'ms:edgeOptions'. It uses the same scale-factor flag as
						// Chrome.
						HashMap<String, Object> edgePrefs = new HashMap<String, Object>();
						edgePrefs.put("profile.default_content_settings.popups", 0);
						EdgeOptions options = new EdgeOptions();
						options.setCapability("prefs", edgePrefs);
						options.setCapability("acceptInsecureCerts", true);
						Double zoomLevel = Double.parseDouble(
								Launcher_2.dicConfig.get("Browser Zoom Level"));
						HashMap<String, Object> edgeOptions = new HashMap<String, Object>();
						edgeOptions.put("args", Arrays.asList("--remote-allow-origins=*",
								"--force-device-scale-factor=" + String.valueOf(zoomLevel)));
						options.setCapability("ms:edgeOptions", edgeOptions);
						if (Launcher_2.dicConfig.get("Concurrent Execution")
								.equalsIgnoreCase("yes")) {
							driver = new RemoteWebDriver(
									new URL("http://" + dicMachineIPs.get("IP") + ":4444/wd/hub"),
									options);
						} else

							driver = new EdgeDriver(options);
					}
					// Once a browser has started, browser is replaced by the value getVersion
					// returns, and that value becomes the pool-key prefix.
					browser = genericFunction.getVersion(driver, true);
					if (Launcher_2.dicConfig.get("Retain Driver Session")
							.equalsIgnoreCase("yes")) {
						// A random suffix is redrawn until '<browser>_Used<n>' is free. This keeps
						// two sessions of the same browser from overwriting each other in the
						// shared pool.
						String random = genericFunction.generateRandomValue(10000, 1);
						while (Launcher_2.dicDriver.containsKey(browser + "_Used" + random)) {
							random = genericFunction.generateRandomValue(10000, 1);
						}
					Launcher_2.dicDriver.put(browser + "_Used" + random, driver);
					}

					// The implicit wait and window maximize run only for new sessions. A reused
					// pooled session keeps whatever settings it already had.
					driver.manage().timeouts().implicitlyWait(
							Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")), TimeUnit.SECONDS);
					driver.manage().window().maximize();

				}
				logger.info(String.format("Webdriver launched successfully"));
			} catch (Exception ex) {
				logger.error(String.format("Error while launching webdriver.\n %s",
						ex.getMessage()));
				// A browser that did not start fails the launch; a started one is kept.
				if (driver == null)
					throw ex;
			}
		} else if (Launcher_2.dicConfig.get("Execute On").toLowerCase()
				.equals("mobile")
				&& operatingSystem.equalsIgnoreCase("android")) {

			// Receives the 'Used' key of a claimed pooled session. It stays empty when none
			// matches.
			String androidKeyName = "";
			HashMap<String, String> dicAndroid = null;

			if (Launcher_2.dicConfig.get("Retain Driver Session")
					.equalsIgnoreCase("yes")) {
				// Unlike the web and desktop branches, this scans every pool key and claims the
				// first 'NotUsed' key that starts with the AUT name.
				for (Iterator<String> iterator = driverPool.keySet()
						.iterator(); iterator.hasNext();) {
					String key = iterator.next();
					if (key.startsWith(browserOrAUT) && key.contains("NotUsed")) {
						driver = Launcher_2.dicDriver.get(key);
						androidKeyName = key.replace("NotUsed", "Used");
						Launcher_2.dicDriver.remove(key);
						Launcher_2.dicDriver.put(key.replace("NotUsed", "Used"), driver);
						break;
					}

				}
			}

			if (driver == null) {
				MutableCapabilities capabilities = new MutableCapabilities();
				dicAndroid = excel.exlReadHeaderAndValue(
						ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
						"AUT", browserOrAUT);
				// Activity, package, device name and app version are published in the shared
				// static config. Parallel Android launches overwrite each other's values there.
				Launcher_2.dicConfig.put("AndroidActivity",
						dicAndroid.get("App Activity"));
				Launcher_2.dicConfig.put("AndroidPackage",
						dicAndroid.get("App Package/Bundle ID"));
				Launcher_2.dicConfig.put("DeviceName", deviceName);
				Launcher_2.dicConfig.put("AppVersion",
						dicAndroid.get("App Version"));
				startServer(4723);

				capabilities.setCapability("platformName", Platform.ANDROID);

				// deviceName and operatingSystemVersion are trimmed here, so they must not be null
				// on this path.
				capabilities.setCapability("deviceName", deviceName.trim());
				capabilities.setCapability("platformVersion",
						operatingSystemVersion.trim());

				// A web AUT renames browserOrAUT to 'chrome', so MobileBrowserName and the pool
				// key below use 'chrome' instead of the AUT name.
				if (dicAndroid.get("Type of Application").equalsIgnoreCase("web")) {
					capabilities.setCapability("browserName", "Chrome");
					browserOrAUT = "chrome";
				} else {

					capabilities.setCapability("appPackage",
							dicAndroid.get("App Package/Bundle ID"));
					capabilities.setCapability("appActivity",
							dicAndroid.get("App Activity"));
				}

				Launcher_2.dicConfig.put("MobileBrowserName", browserOrAUT);
				// App Reset sets noReset as a string. A value outside the three cases leaves
				// noReset unset, and a missing cell makes toLowerCase throw.
				switch (dicAndroid.get("App Reset").toLowerCase()) {
				case "no reset":
					capabilities.setCapability("noReset", "true");
					break;
				case "full reset":
					capabilities.setCapability("noReset", "false");
					break;

				case "default":
					capabilities.setCapability("noReset", "default");
					break;
				}
				capabilities.setCapability("waitForAppScript", "$.delay(5000); true");
				capabilities.setCapability("autoAcceptAlerts", true);
				capabilities.setCapability("newCommandTimeout", "300");

				// The increment and the read of systemPort happen under one lock, so two threads
				// never see the same value. The counter only grows during a run.
				synchronized (lock) {
					// Give each concurrent device its own system port
					systemPort = systemPort + 1;
					capabilities.setCapability("systemPort", systemPort);
					logger.info("SystemPort= " + systemPort);
				}
				// The APK path is the 'apploc' folder plus the sheet's App Path. A missing file is
				// only logged, and the session then starts without an 'app' capability.
				if (dicAndroid.get("App Path") != null) {
					File apkFile = new File(
							ReadProperty.dictProjectVar.get("apploc")
							+ dicAndroid.get("App Path"));
					if (apkFile.exists())
						capabilities.setCapability("app", apkFile.getAbsolutePath());
					else
						logger.error(
								String.format("%s file not found", apkFile.toString()));
				}

				try {
					driver = new AndroidDriver(new URL("http://" + "127.0.0.1" + ":"
							+ "4723" + "/wd/hub"), capabilities);
				} catch (Exception e) {
					e.printStackTrace();
				}
				logger.info(String.format("Android app launched"));
				// New Android sessions are pooled under the possibly renamed browserOrAUT, with
				// the same free-suffix search as the web branch.
				if (Launcher_2.dicConfig.get("Retain Driver Session")
						.equalsIgnoreCase("yes")) {
					String random = genericFunction.generateRandomValue(10000, 1);
					while (Launcher_2.dicDriver.containsKey(browserOrAUT + "_Used" + random)) {
						random = genericFunction.generateRandomValue(10000, 1);
					}
				Launcher_2.dicDriver.put(browserOrAUT + "_Used" + random, driver);
				}
				driver.manage().timeouts().implicitlyWait(
						Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")),
						TimeUnit.SECONDS);

			} else {
				dicAndroid = excel.exlReadHeaderAndValue(
						ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
						"AUT", browserOrAUT);
				AndroidDriver driver = (AndroidDriver) Launcher_2.dicDriver
						.get(androidKeyName);

			}
		} else if (Launcher_2.dicConfig.get("Execute On").toLowerCase()
				.equals("mobile")
				&& operatingSystem.equalsIgnoreCase("ios")) {
			HashMap<String, String> dicIOS = null;
			String iOSKeyName = "";
			if (Launcher_2.dicConfig.get("Retain Driver Session")
					.equalsIgnoreCase("yes")) {
				// This uses the same full scan and claim rule as the Android branch, storing the
				// claimed key in iOSKeyName.
				for (Iterator<String> iterator = driverPool.keySet()
						.iterator(); iterator.hasNext();) {
					String key = iterator.next();
					if (key.startsWith(browserOrAUT) && key.contains("NotUsed")) {
						driver = Launcher_2.dicDriver.get(key);
						iOSKeyName = key.replace("NotUsed", "Used");
						Launcher_2.dicDriver.remove(key);
						Launcher_2.dicDriver.put(key.replace("NotUsed", "Used"), driver);
						break;
					}

				}
			}
			if (driver == null) {
				MutableCapabilities capabilities = new MutableCapabilities();

				dicIOS = excel.exlReadHeaderAndValue(
						ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
						"AUT", browserOrAUT);
				Launcher_2.dicConfig.put("BundleId",
						dicIOS.get("App Package/Bundle ID"));
				Launcher_2.dicConfig.put("DeviceName", deviceName);
				Launcher_2.dicConfig.put("AppVersion", dicIOS.get("App Version"));
				// The iOS platform, version and device values are sent untrimmed, unlike the
				// Android branch.
				capabilities.setCapability("platformName", operatingSystem);
				capabilities.setCapability("platformVersion", operatingSystemVersion);
				capabilities.setCapability("deviceName", deviceName);

				if (dicIOS.get("Type of Application").equalsIgnoreCase("web")) {
					// A web AUT launches the built-in browser by its bundle identifier as 'app'.
					// It renames browserOrAUT to 'safari' for MobileBrowserName and the pool key.
					capabilities.setCapability("app", "com.apple.mobilesafari");
					browserOrAUT = "safari";

				} else {

					capabilities.setCapability("app", dicIOS.get("App Path"));
					capabilities.setCapability("bundleId",
							dicIOS.get("App Package/Bundle ID"));
				}
				Launcher_2.dicConfig.put("MobileBrowserName", browserOrAUT);
				// A udid is sent only when emulatorOrSimulator is 'no'. Any other value omits it,
				// and a null value throws.
				if (emulatorOrSimulator.equalsIgnoreCase("no"))
					capabilities.setCapability("udid", udid);

				switch (dicIOS.get("App Reset").toLowerCase()) {
				case "no reset":
					capabilities.setCapability("noReset", "true");
					break;
				case "full reset":
					capabilities.setCapability("noReset", "false");
					break;

				case "default":
					capabilities.setCapability("noReset", "default");
					break;
				}
				capabilities.setCapability("newCommandTimeout", "300000");
				capabilities.setCapability("webkitResponseTimeout", "99000000");
				capabilities.setCapability("automationName", "XCUITest");
				synchronized (lock) {
					// Give each concurrent device its own WDA port
					wdaLocalPort = wdaLocalPort + 2;
					checkIfServerIsRunnning(wdaLocalPort);
					capabilities.setCapability("wdaLocalPort", wdaLocalPort);
					System.out.println("wdaLocalPort= " + wdaLocalPort);

					String strAppiumJsPath = "/usr/local/lib/node_modules/appium/build/lib/main.js";
					String strNodeJsPath = "/usr/local/bin/node";
					Map<String, String> env = new HashMap<>(System.getenv());
					env.put("PATH", "/usr/local/bin:" + env.get("PATH"));
					// The iOS sessions use their own Appium server on port 4724, run with node and
					// Appium from fixed /usr/local paths. /usr/local/bin is prepended to PATH for
					// that process. A server already listening on 4724 is used as it is.
					if (!checkIfServerIsRunnning(4724))
					Launcher_2.service = AppiumDriverLocalService.buildService(
							new AppiumServiceBuilder()
									.withEnvironment(env)
									.withIPAddress("127.0.0.1")
									.usingDriverExecutable(new File(strNodeJsPath))
									.withAppiumJS(new File(strAppiumJsPath))

									.usingPort(4724)
									.withLogFile(
											new File(
													ReadProperty.dictProjectVar.get("deviceLog")
															+ ReadProperty.dictProjectVar.get("AppiumLog")))

									.withArgument(GeneralServerFlag.LOG_LEVEL, "debug"));

					// The service starts at most once through this class per run, because
					// launchStatus blocks any later start. If 4724 was already busy, buildService
					// was skipped as well and only the log line runs.
					if (launchStatus == false && !checkIfServerIsRunnning(4724)) {
						Launcher_2.service.start();
					} else {
						logger.info("Appium service is already running");
					}
					launchStatus = true;
					// Also makes sure something listens on 4723, although the iOS session itself
					// connects to 4724.
					startServer(4723);
				}
				try {
					driver = new IOSDriver(new URL("http://" + "127.0.0.1" + ":" + "4724"
							+ "/wd/hub"), capabilities);
					// The first context whose name contains 'WEBVIEW' becomes active, and its name
					// is saved as 'webView'. With no such context the session stays in its
					// starting context.
					Set<String> contextHandler = ((IOSDriver) driver).getContextHandles();
					for (String containerContext : contextHandler) {
						if (containerContext.contains("WEBVIEW")) {
							((IOSDriver) driver).context(containerContext);
							Launcher_2.dicConfig.put("webView", containerContext);
							break;
						}
					}
					logger.info(String.format("IOS App launched"));

				} catch (MalformedURLException e) {
					// Stop the appium service in case of an exception
					Launcher_2.service.stop();
					logger.error(
							String.format("Error while launching ios App.\n %s",
									e.getMessage()));
				}
				// New iOS sessions are pooled under the possibly renamed browserOrAUT, drawing
				// fresh suffixes until the key is free.
				if (Launcher_2.dicConfig.get("Retain Driver Session")
						.equalsIgnoreCase("yes")) {
					String random = genericFunction.generateRandomValue(10000, 1);
					while (Launcher_2.dicDriver.containsKey(browserOrAUT + "_Used" + random)) {
						random = genericFunction.generateRandomValue(10000, 1);
					}
				Launcher_2.dicDriver.put(browserOrAUT + "_Used" + random, driver);
				}
				driver.manage().timeouts().implicitlyWait(
						Integer.parseInt(ReadProperty.dictProjectVar.get("implicitWait")),
						TimeUnit.SECONDS);
			}
		}
		// This runs after every branch, whatever driver holds. The shared details map is cleared
		// and then filled by getMachineInfo.
		MachineExecutionDetails machineExecutionDetails = new MachineExecutionDetails();
		Launcher_2.dicMachineDetails.clear();
		machineExecutionDetails.getMachineInfo(driver);
		// The details are copied into a new map per test name, so the next launch's clear and
		// refill does not change this test's entry.
		Launcher_2.dicMachineDetailsHTMLReports.put(testCaseName,
				new LinkedHashMap<String, String>(Launcher_2.dicMachineDetails));

	}

	/***************************************************************************
	 * Description : Get the test data of a single test script based on the test
	 * name, from excel or from the database
	 * 
	 * @param testDetails
	 ***************************************************************************/
	public void getTestData(String testDetails) throws NumberFormatException,
			ClassNotFoundException, SQLException {
		Excel excel = new Excel();
		// A fresh map on every call. Both branches only log errors, so a failed read leaves the
		// map empty and the method returns normally.
		dicTestData = new HashMap<String, String>();
		String testNGTestName = testDetails;
		if (Launcher_2.dicConfig.get("Data Source").equalsIgnoreCase("excel"))
			try {

				// For an excel source, the last '_' segment is cut for the master-sheet lookup, so
				// 'Login_X_chrome' becomes 'Login_X'. The full name stays the report key.
				testDetails = testDetails.substring(0, testDetails.lastIndexOf("_"));

				dicTestData = excel.exlReadMasterTestData(testDetails,
						testNGTestName);

				// Add test data to HTML reports
				Launcher_2.dicTestDataHTMLReports.put(testNGTestName, dicTestData);

				logger.info(String.format("test data fetched from excel successfully"));

			} catch (Exception ex) {
				logger.error(
						String.format(
								"Error while reading excel Test data of %s./n%s",
								testDetails, ex.getMessage()));
			}
		else {
			try {
				HashMap<String, String> dicData = new HashMap<String, String>();
				MySqlReport mySqlReport = new MySqlReport();
				testDetails = testDetails.replace("TestScript.", "");
				// For a database source, 'TestScript.pkg.Login.TC01_chrome_2' becomes
				// 'Login.TC01_chrome_2', giving sheet 'Login', header 'TC01' and row number 2. A
				// name with too few parts throws an index error, which is caught and logged.
				testDetails = testDetails.substring(testDetails.indexOf(".") + 1);
				String[] testName = testDetails.split("\\.");
				String[] test = testName[1].split("_");
				dicData = excel.exlReadHeaderAndValue(
						ReadProperty.dictProjectVar.get("config")
								+ "MasterTestData_QA.xlsx",
						testName[0], test[0]);
				// The row's 'Database Query' cell names an entry in Launcher_2.dicQueries. That
				// query and the trailing number are passed to MySqlReport.getData.
				dicTestData = mySqlReport.getData(Launcher_2.dicQueries
						.get(dicData.get("Database Query")),
						Integer.parseInt(test[2].trim()));
				// Add test data to HTML reports
				Launcher_2.dicTestDataHTMLReports.put(testNGTestName, dicTestData);

				logger.info(String.format("test data fetched from database successfully"));
			} catch (Exception ex) {
				logger.error(String.format(
						"Error while fetching test data from database of %s./n%s",
						testDetails, ex.getMessage()));
			}
		}
	}

	/**
	 * Probes the given port and, only when it is free, builds and starts a default local Appium
	 * service. A start failure is only logged. The port argument is used for the probe alone, and
	 * the service is built with default settings.
	 */
	public AppiumDriverLocalService startServer(int port) {
		if (!checkIfServerIsRunnning(port)) {
			try {
				appiumService = AppiumDriverLocalService.buildDefaultService();
				appiumService.start();
			} catch (Exception e) {
				logger.error(
						"Failed to start Appium Services " + e.toString());
			}

		}
		return appiumService;
	}

	/**
	 * A port counts as in use when binding a ServerSocket to it throws IOException. A successful
	 * bind is closed at once and false is returned. With a server on 4723, new ServerSocket(4723)
	 * throws and the result is true. Any other bind failure, such as a denied low port, also
	 * returns true.
	 */
	public static boolean checkIfServerIsRunnning(int port) {
		boolean isServerRunning = false;
		ServerSocket serverSocket;
		try {
			serverSocket = new ServerSocket(port);
			serverSocket.close();
		} catch (IOException e) {
			// If control comes here, then it means that the port is in use
			isServerRunning = true;
		} finally {
			// Only drops the local reference; any socket opened in the try was already closed
			// there.
			serverSocket = null;
		}
		return isServerRunning;
	}

}
