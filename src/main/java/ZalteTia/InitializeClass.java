/*
 * Runs as a TestNG base class that times each suite, opens a driver for each test, optionally
 * records video of the run, and releases the driver after each test method. beforeSuite stores a
 * start time in the shared config map and afterSuite turns it into an elapsed duration per module.
 * setDriverIntial must run before quitDriver, since it fills the driver field and the test's
 * timing entry in Launcher_2.dicResult. State is shared across tests through static maps on
 * Launcher_2 and the static recorder.
 */
package ZalteTia;

import Launcher.LauncherBase;
import Launcher.Launcher_2;

import Reporter.Report;

import Utils.GenericFunction;
import Utils.ReadProperty;

import atu.testrecorder.ATUTestRecorder;

import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.windows.WindowsDriver;
import io.appium.java_client.windows.WindowsElement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.openqa.selenium.WebDriver;
import org.testng.ITestContext;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Optional;

public class InitializeClass {
	/**
	 * 
	 * Initialize Suite Class on Suite Creation
	 */
	private Logger logger = Logger.getLogger(InitializeClass.class);
	
	public HashMap<String, String> dicTestData;
	protected WebActions.Browser browser;
	protected String ErrDescription = "";
	protected String additionalInfo = "";
	protected Report reporter;
	public WebDriver driver;
	protected AndroidDriver<MobileElement> android;
	protected IOSDriver<MobileElement> ios;
	protected WindowsDriver<WindowsElement> windowsdriver;
	/**
	 * Parsed when the instance is built, so a missing or non-numeric "Dynamic Sync" value makes
	 * construction throw.
	 */
	int initWait = Integer.parseInt(Launcher_2.dicConfig.get("Dynamic Sync"));
	String driverType = "";
	protected MobileActions.MobBrowser mbrowser;
	/**
	 * Whole-second pattern used both to store the suite start and to parse it back in afterSuite.
	 */
	SimpleDateFormat suiteDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
	String videoName = "";
	static ATUTestRecorder recorder;

	@BeforeSuite
	public void beforeSuite(ITestContext test) {
		Date date = new Date();
		if (Launcher_2.dicConfig.containsKey("ProjectSuiteStartDateTime"))
			Launcher_2.dicConfig.remove("ProjectSuiteStartDateTime");
		Launcher_2.dicConfig.put("ProjectSuiteStartDateTime", suiteDateTimeFormat.format(date));
	}

	@AfterSuite
	public void afterSuite(ITestContext test) throws ParseException {
		// Takes the third dot-separated part of the test name, e.g. "a.b.Checkout.x" gives
		// "Checkout"; a name with fewer than three parts throws.
		String moduleName = test.getName().split("\\.")[2];
		Date date = new Date();
		// Formatting and re-parsing the current time truncates it to whole seconds, matching the
		// stored start; start 10:00:05 and end 10:02:35.700 give diff 150000 ms.
		long diff = suiteDateTimeFormat.parse(suiteDateTimeFormat.format(date)).getTime() - suiteDateTimeFormat
				.parse(LauncherBase.dicConfig.get("ProjectSuiteStartDateTime")).getTime();
		Launcher_2.totalAutomationExecution += diff;
		// The diff is formatted as a UTC time of day, so 150000 ms becomes "00:02:30"; a day or
		// more wraps because HH is the hour of day.
		Launcher_2.dicSuiteTotalExecutionTime.put(moduleName.toLowerCase(), new SimpleDateFormat("HH:mm:ss") {
			{
				setTimeZone(TimeZone.getTimeZone("UTC"));
			}
		}.format(new Date(diff)));

	}
	
	/**
	 * 
	 * @param browserName
	 * @param operatingSystem
	 * @param deviceName
	 * @param operatingSystemVersion
	 * @param udid
	 * @param emulatorOrSimulator
	 * @param cloudID
	 */
	 public void setDriverIntial(@Optional String browserName, @Optional String operatingSystem,
			@Optional String deviceName, @Optional String operatingSystemVersion, @Optional String udid,
			@Optional String emulatorOrSimulator, @Optional String cloudID,ITestContext testContext)
	{
		
		
		
		try {
			HashMap<String, String> time = new HashMap<>();
			BaseClass base = new BaseClass();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
			// Captured before the browser launch, so the step time includes launch time.
			time.put("TestStepStartTime", dateFormat.format(new Date()));
			if (Launcher_2.dicConfig.get("Video Record").trim().equalsIgnoreCase("yes")) {
				DateFormat dateFormatTestRecorder = new SimpleDateFormat("yy-MM-dd HH-mm-ss");
				// Uses the fourth dot-separated part of the context name plus a hyphenated
				// timestamp; fewer than four parts throws and fails setup.
				videoName = testContext.getName().split("\\.")[3] +" "+ dateFormatTestRecorder.format(new Date());
				Launcher_2.dicConfig.put("VideoName", videoName);
				recorder = new ATUTestRecorder(ReadProperty.dictProjectVar.get("recording"), videoName, false);
				recorder.start();
			}

			// BaseClass opens the driver and loads test data; only its WebDriver is kept here.
			base.LaunchBrowser(browserName, operatingSystem, deviceName, operatingSystemVersion, udid,
					emulatorOrSimulator, cloudID,testContext);
			dicTestData = base.getDicTestData();
			driver = base.getDriver();
			
			
			
			
			
			// "Execute On" picks the browser label: Mobile and Desktop keep the passed name, Web
			// builds it from the fourth underscore part of the XML test name plus the driver's
			// version, and any other value stores no label.
			if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("Mobile")
					|| (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("Desktop"))) {
				time.put("BrowserDetail", browserName);
			} else if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("Web")) {
				time.put("BrowserDetail",
						getBrowserDetail(testContext.getCurrentXmlTest().getName().split("_")[3].toUpperCase()));
			}
			// Keyed by XML test name; quitDriver later adds TestCaseEndTime to this same map.
			Launcher_2.dicResult.put(testContext.getCurrentXmlTest().getName(), time);
		} catch (Exception ex) {
			logger.error(String.format("Error while setting driver /n%s", ex.getMessage()));
			// The shared service, when present, is stopped before the failure is rethrown.
			if (Launcher_2.service != null)
				Launcher_2.service.stop();
			// Without a driver the test cannot run: its setup fails at this cause.
			throw new RuntimeException(ex);
		}
	}
	
	 /**************************************************
	 * To stop the execution and to quit the browser.
	 ***************************************************/
	@AfterMethod(alwaysRun = true)
	public void quitDriver(ITestContext testContext)
	{
		// Iterating a copy lets the loops below remove and re-add keys in Launcher_2.dicDriver.
		HashMap<String, WebDriver> driverPool = new HashMap<String, WebDriver>(Launcher_2.dicDriver);
		GenericFunction reportProcess = new GenericFunction();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
		Date date = new Date();
		String endDate = "";
		try {
			endDate = dateFormat.format(date);
		} catch (Exception e) {
				endDate = "11/24/2021 18:11:30";
		}
		// No entry when the driver setup failed; the recorder and the driver below are still seen to.
		if (Launcher_2.dicResult.containsKey(testContext.getCurrentXmlTest().getName()))
			Launcher_2.dicResult.get(testContext.getCurrentXmlTest().getName()).put("TestCaseEndTime", endDate);
		// A failure here, including when no recorder was started, is only logged so driver release
		// still runs.
		if (Launcher_2.dicConfig.get("Video Record").trim().equalsIgnoreCase("yes")) {
			try {
				recorder.stop();
			} catch (Exception e) {
				logger.error(String.format("Error while stopping video recording. The error is  /n%s", e.getMessage()));
			}
		

		}
		try {
			
			WebDriver mobileDriver = null;
			// With retained sessions the driver is not quit; the first pool key holding it is
			// renamed so "Used_1" becomes "NotUsed_1", marking it free for the next test.
			if (Launcher_2.dicConfig.get("Retain Driver Session").equalsIgnoreCase("yes")) {
				if(driverType.equals("android")||driverType.equals("ios")) {
					if (driverType.equals("android")) {
						mobileDriver=android;
					} else if (driverType.equals("ios")) {
						mobileDriver=ios;
					}
					
				for (String key : driverPool.keySet()) {
					System.out.println(key);
					if (driverPool.get(key).equals(mobileDriver)) {
						Launcher_2.dicDriver.remove(key);
						Launcher_2.dicDriver.put(key.replace("Used", "NotUsed"), mobileDriver);
						break;
					}
					
				}	
			}else {
				
				for (String key : driverPool.keySet()) {
					if (driverPool.get(key).equals(this.driver)) {
						Launcher_2.dicDriver.remove(key);
						Launcher_2.dicDriver.put(key.replace("Used", "NotUsed"), this.driver);
						break;
					}
					
				}
			}
			} else {
				// Without retained sessions the driver is quit.
				if(driverType.equals("android")||driverType.equals("ios")) {
					if (driverType.equals("android")) {
						android.quit();
					} else if (driverType.equals("ios")) {
						ios.quit();
					}
					
				}
				else {
					this.driver.quit();
				}
				
			}
			// Inside the same try, so an exception while releasing the driver skips gathering
			// report data for this test.
			reportProcess.getRawDataForReport(testContext.getCurrentXmlTest().getName());

		} catch (Exception ex) {
			logger.error(String.format("Error while closing the driver /n%s", ex.getMessage()));
		}
	}
	
	/**
	 * Needs driver already set, since the version is read from it.
	 */
	public String getBrowserDetail(String browserName) {
		return browserName + " " + new GenericFunction().getVersion(driver, false);
	}
}
