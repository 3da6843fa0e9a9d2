/*
 * Gathers details about the machine or device a test runs on and stores them as label and value
 * pairs in the shared map Launcher_2.dicMachineDetails. getMachineInfo picks a branch from the
 * driver's toString text. Android devices are read through Appium shell commands and capabilities,
 * iOS devices through capabilities and the deviceInfo script, and anything else is treated as the
 * host machine, read from system properties and wmic. The other methods read host details directly
 * by running processes, or only print measurements to the console. A later call overwrites any key
 * it writes again.
 */
package Utils;

import Launcher.Launcher_2;

import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.testng.annotations.Test;

public class MachineExecutionDetails {
	

	
	
	/**
	 * Receives the errors caught in the mobile branches and in the Windows processor query, so
	 * those failures are logged instead of thrown.
	 */
	Logger logger_MachineExecutionDetails = Logger.getLogger(MachineExecutionDetails.class);


	/**
	 * The branch is chosen from text alone: a lower-cased toString containing "android" is checked
	 * before "ios", and the cast that follows assumes the driver really is of that class. In both
	 * mobile branches each put runs as soon as its value is parsed, so if a later step throws, the
	 * catch logs it and the keys written earlier stay in the map while the rest are absent.
	 */
	public void getMachineInfo(WebDriver driver) throws IOException {
		
		String strModelName = "";
		String strProcessor = "";
		String strRam = "";
		String strManufacturer= "";
		String strDeviceName= "";
		String strTimeZone= "";
		
		if(driver.toString().toLowerCase().contains("android")) {
			try {
			AndroidDriver<MobileElement> driverAndroid = (AndroidDriver<MobileElement>) driver;
			strDeviceName = driverAndroid.getCapabilities().getCapability("deviceName").toString();
			Launcher_2.dicMachineDetails.put("Device Name",strDeviceName );
			String strMachineDetails = getAndroidAdbShellCommand(driverAndroid,"getprop");
			// getprop prints lines like "[ro.product.manufacturer]: [Google]". Splitting on the
			// key keeps "]: [Google]..." after its first occurrence; the token after the first
			// space is "[Google]" plus the following lines, cutting at "]" gives "[Google", and
			// dropping "[" leaves "Google". The same chain reads the model, processor ABI and time
			// zone below, and a key missing from the output makes index 1 fail and ends the branch
			// in the catch.
			strManufacturer = strMachineDetails.split("ro.product.manufacturer")[1].split(" ")[1].split("]")[0].replace("[", "").trim();
			Launcher_2.dicMachineDetails.put("Manufacturer",strManufacturer);
			strModelName = strMachineDetails.split("ro.product.name")[1].split(" ")[1].split("]")[0].replace("[", "").trim();
			Launcher_2.dicMachineDetails.put("Model Name",strModelName.trim());
			Launcher_2.dicMachineDetails.put("OS",driverAndroid.getCapabilities().getPlatform().toString());
			Launcher_2.dicMachineDetails.put("OS Version", driverAndroid.getCapabilities().getCapability("platformVersion").toString());
			strProcessor= strMachineDetails.split("ro.product.cpu.abi")[1].split(" ")[1].split("]")[0].replace("[", "").trim(); 
			Launcher_2.dicMachineDetails.put("Processor",strProcessor.trim());
			strTimeZone = strMachineDetails.split("persist.sys.timezone")[1].split(" ")[1].split("]")[0].replace("[", "").trim();
			// This second shell call replaces the getprop text, so every getprop value must be
			// extracted before this line.
			strMachineDetails = getAndroidAdbShellCommand(driverAndroid, "dumpsys meminfo");
			// For "Total RAM: 3,814,512K" this yields "3814512": the text up to the first "K",
			// with commas dropped. Kilobytes are rounded to whole gigabytes, here 4.
			strRam = strMachineDetails.split("Total RAM:")[1].split("K")[0].replace(",", "").trim();
			long ram = Math.round(Double.parseDouble(strRam) / 1024 / 1024);
			strRam = String.valueOf(ram);
			Launcher_2.dicMachineDetails.put("RAM",strRam.trim()+" GB");
			Launcher_2.dicMachineDetails.put("Time Zone",strTimeZone.trim());
			// getLevel gives a fraction, so 0.85 is rounded to "85%". A value whose text contains
			// "1.0" or "0.0" is written as "100%" without scaling.
			double d =  driverAndroid.getBatteryInfo().getLevel();
			if(String.valueOf(d).contains("1.0") || String.valueOf(d).contains("0.0")) {
				Launcher_2.dicMachineDetails.put("Battery Power","100%");
			}
			else {
		     String strBatDetails = String.valueOf(Math.round(d * 100));
			Launcher_2.dicMachineDetails.put("Battery Power",strBatDetails+"%");
			}
			}
			catch(Exception ex) {
				logger_MachineExecutionDetails.error("Unable to get Android Device Details. Error is "+ ex.toString());
			}
		}
		else if(driver.toString().toLowerCase().contains("ios")) {
			try {
			IOSDriver<IOSElement> driverIOS = (IOSDriver<IOSElement>) driver;
			strDeviceName = driverIOS.getCapabilities().getCapability("deviceName").toString();
			Launcher_2.dicMachineDetails.put("Device Name",strDeviceName );
			Launcher_2.dicMachineDetails.put("Manufacturer","Apple");
			// Unlike the Android branch, the level is always scaled with no special case, so 1.0
			// becomes "100%".
			double d =  driverIOS.getBatteryInfo().getLevel();
		    String strBatDetails = String.valueOf(Math.round(d * 100));
			// When the script result is a Java map, its toString prints "{key=value, key=value}",
			// so each value is taken as the text after "key=" up to the next comma.
			Object objMachineDetails = driverIOS.executeScript("mobile:deviceInfo");
			strModelName = objMachineDetails.toString().split("model=")[1].split(",")[0];
			strTimeZone = objMachineDetails.toString().split("timeZone=")[1].split(",")[0];
			String strSimulatorFlag = objMachineDetails.toString().split("isSimulator=")[1].split(",")[0];
			// Any flag text that does not contain "false" is reported as "Yes".
			if(strSimulatorFlag.contains("false")) {
				strSimulatorFlag = "No";}else {
				strSimulatorFlag = "Yes";}
			Launcher_2.dicMachineDetails.put("Model Name",strModelName.trim());
			Launcher_2.dicMachineDetails.put("UDID",driverIOS.getCapabilities().getCapability("udid").toString());
			
			Launcher_2.dicMachineDetails.put("OS",driverIOS.getCapabilities().getCapability("platform").toString());
			Launcher_2.dicMachineDetails.put("OS Version", driverIOS.getCapabilities().getCapability("platformVersion").toString());
			Launcher_2.dicMachineDetails.put("Time Zone",strTimeZone);
			Launcher_2.dicMachineDetails.put("Battery Power",strBatDetails+"%");
			Launcher_2.dicMachineDetails.put("Simulator",strSimulatorFlag.replace("}", ""));
			}
			catch(Exception ex) {
				logger_MachineExecutionDetails.error("Unable to get Ios Device Details. Error is "+ ex.toString());
			}
		}

		else {
			// Driver text with neither mobile marker means the host machine is described;
			// getWindowProcessor also records RAM, but only on Windows.
			getWindowProcessor();
			getTimeZone();
			getUserName();
		}
	}
	
	/**
	 * Runs the same three-way branch as getMachineInfo, but stores the mobile OS version under
	 * "Platform Version" instead of "OS Version". On Android it reads that version from getprop's
	 * ro.build.version.release and stores RAM as the raw kilobyte figure with a " K" suffix, e.g.
	 * "3814512 K", instead of whole gigabytes.
	 */
	public void getMachineInfo_Backup(WebDriver driver) throws IOException {
		
		String strModelName = "";
		String strProcessor = "";
		String strRam = "";
		String strManufacturer= "";
		String strDeviceName= "";
		String strTimeZone= "";
		String strPlatformVersion= "";
		
		if(driver.toString().toLowerCase().contains("android")) {
			
			try {
			AndroidDriver<MobileElement> driverAndroid = (AndroidDriver<MobileElement>) driver;
			strDeviceName = driverAndroid.getCapabilities().getCapability("deviceName").toString();
			Launcher_2.dicMachineDetails.put("Device Name",strDeviceName );
			Launcher_2.dicMachineDetails.put("OS",driverAndroid.getCapabilities().getPlatform().toString());
			String strMachineDetails = getAndroidAdbShellCommand(driverAndroid,"getprop");
			System.out.println(strMachineDetails.split("ro.product.name")[1].split(" ")[1].split("]")[0].replace("[", "").trim());
			strModelName = strMachineDetails.split("ro.product.name")[1].split(" ")[1].split("]")[0].replace("[", "").trim();
			Launcher_2.dicMachineDetails.put("Model Name",strModelName.trim());
			strTimeZone = strMachineDetails.split("persist.sys.timezone")[1].split(" ")[1].split("]")[0].replace("[", "").trim();
			Launcher_2.dicMachineDetails.put("Time Zone",strTimeZone.trim());
			strPlatformVersion = strMachineDetails.split("ro.build.version.release")[1].split(" ")[1].split("]")[0].replace("[", "").trim();
			Launcher_2.dicMachineDetails.put("Platform Version",strPlatformVersion.trim());
			strProcessor= strMachineDetails.split("ro.product.cpu.abi")[1].split(" ")[1].split("]")[0].replace("[", "").trim(); 
			Launcher_2.dicMachineDetails.put("Processor",strProcessor.trim());
			strManufacturer = strMachineDetails.split("ro.product.manufacturer")[1].split(" ")[1].split("]")[0].replace("[", "").trim();
			Launcher_2.dicMachineDetails.put("Manufacturer",strManufacturer);
			strMachineDetails = getAndroidAdbShellCommand(driverAndroid, "dumpsys meminfo");
			strRam = strMachineDetails.split("Total RAM:")[1].split("K")[0].replace(",", "").trim();
			Launcher_2.dicMachineDetails.put("RAM",strRam.trim()+" K");
			
			double d =  driverAndroid.getBatteryInfo().getLevel();
			if(String.valueOf(d).contains("1.0") || String.valueOf(d).contains("0.0")) {
				Launcher_2.dicMachineDetails.put("Battery Power","100%");
			}
			else {
		     String strBatDetails = String.valueOf(Math.round(d * 100));
					Launcher_2.dicMachineDetails.put("Battery Power",strBatDetails+"%");
			}
			}
			catch(Exception ex) {
				logger_MachineExecutionDetails.error("Unable to get Android Device Details. Error is "+ ex.toString());
			}
			
		}
		else if(driver.toString().toLowerCase().contains("ios")) {
			try {

			IOSDriver<IOSElement> driverIOS = (IOSDriver<IOSElement>) driver;

			double d =  driverIOS.getBatteryInfo().getLevel();
		    String strBatDetails = String.valueOf(Math.round(d * 100));

			Object objMachineDetails = driverIOS.executeScript("mobile:deviceInfo");
			strModelName = objMachineDetails.toString().split("model=")[1].split(",")[0];
			strTimeZone = objMachineDetails.toString().split("timeZone=")[1].split(",")[0];
			String strSimulatorFlag = objMachineDetails.toString().split("isSimulator=")[1].split(",")[0];
			if(strSimulatorFlag.contains("false")) {
				strSimulatorFlag = "No";}else {
					strSimulatorFlag = "Yes";}

			Launcher_2.dicMachineDetails.put("Model Name",strModelName.trim());
			Launcher_2.dicMachineDetails.put("Manufacturer","Apple");
			Launcher_2.dicMachineDetails.put("OS",driverIOS.getCapabilities().getCapability("platform").toString());
			Launcher_2.dicMachineDetails.put("Platform Version", driverIOS.getCapabilities().getCapability("platformVersion").toString());
			Launcher_2.dicMachineDetails.put("Time Zone",strTimeZone);
			Launcher_2.dicMachineDetails.put("UDID",driverIOS.getCapabilities().getCapability("udid").toString());
			Launcher_2.dicMachineDetails.put("Battery Power",strBatDetails+"%");
			Launcher_2.dicMachineDetails.put("Device Name",driverIOS.getCapabilities().getCapability("deviceName").toString());
			Launcher_2.dicMachineDetails.put("Simulator",strSimulatorFlag.replace("}", ""));
			}
			catch(Exception ex) {
				logger_MachineExecutionDetails.error("Unable to get Ios Device Details. Error is "+ ex.toString());
			}
		}

		else {
			getUserName();
			getWindowProcessor();
			getTimeZone();
		}
	}

	/**
	 * Runs system_profiler on the machine executing this code, not on a device, and joins its
	 * lines with no separator. Each value is therefore the text after its label up to the next
	 * label: the model name stops at the following "Model", the processor name at the next
	 * "Processor", and the memory at "Boot". With no catch here, a missing label makes index 1
	 * fail and the exception reaches the caller.
	 */
	public void getIosRealDeviceInfo() throws IOException {
		String strModelName = "";
		String strHardwareDetails = "";
		String strProcessorName = "";
		String strRam = "";
		Process p = Runtime.getRuntime().exec("/usr/sbin/system_profiler SPHardwareDataType");
		// Closing the process's input at once tells the command that nothing will be written to
		// it, so it cannot wait on stdin; the other process calls below repeat this step.
		p.getOutputStream().close();
		BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String s;
		while ((s = stdInput.readLine()) != null) {
			strHardwareDetails = strHardwareDetails + s;
		}

		strModelName = strHardwareDetails.split("Model Name:")[1].split("Model")[0];
		strProcessorName = strHardwareDetails.split("Processor Name:")[1].split("Processor")[0];
		strRam = strHardwareDetails.split("Memory:")[1].split("Boot")[0];
		Launcher_2.dicMachineDetails.put("Model Name",strModelName.trim());
		Launcher_2.dicMachineDetails.put("Processor",strProcessorName.trim());
		Launcher_2.dicMachineDetails.put("RAM",strRam.trim());
	}

	
	/**
	 * Get Username
	 */
	public void getUserName() {
		// Records the account name of the JVM's user, not of any device.
		Launcher_2.dicMachineDetails.put("User",System.getProperty("user.name"));
	}

	/**
	 * Get Processor
	 * @throws IOException
	 */
	public void getWindowProcessor() throws IOException {

		String strProcessor = "";
		// OS details
		Launcher_2.dicMachineDetails.put("OS",System.getProperty("os.name"));

		// The OS entry is written for any host, but the processor and RAM queries run only when
		// the OS name contains "window".
		if (System.getProperty("os.name").toLowerCase().contains("window")) {
			try {
				Process p = Runtime.getRuntime().exec("wmic path win32_Processor get Name");
				p.getOutputStream().close();
				BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String s;
				while ((s = stdInput.readLine()) != null) {
					strProcessor = strProcessor + s;

				}

				System.out.println(strProcessor.trim().replaceAll(" +", "-").replace("Name", ""));
				// wmic prints a "Name" header, padding and the value on separate lines. After
				// joining and trimming, each run of spaces becomes "-" and "Name" is removed, so
				// "Name   Intel Core i7" becomes "-Intel-Core-i7".
				Launcher_2.dicMachineDetails.put("Processor",strProcessor.trim().replaceAll(" +", "-").replace("Name", ""));
				// RAM is queried only after the processor text is stored; an exception from either
				// is logged by the catch below.
				getRamSize();
			} catch (Exception ex) {
				logger_MachineExecutionDetails.error("Unable to get Windowsmachine Details. Error is "+ ex.toString());
			}
		}

	}

	/**
	 * Get Ram
	 * @throws IOException
	 */
	public void getRamSize() throws IOException {

		// The accumulator starts as null, so the first concatenation puts the text "null" in front
		// of the wmic output; the loop below skips that token by name.
		String strRamData = null;

		Process ramProcess = Runtime.getRuntime().exec("wmic memorychip get capacity");
		ramProcess.getOutputStream().close();
		BufferedReader stdInput = new BufferedReader(new InputStreamReader(ramProcess.getInputStream()));
		String s;
		while ((s = stdInput.readLine()) != null) {
			strRamData = strRamData + s;

		}
		// The "Capacity" header is removed and the text is split on single spaces, so padding
		// yields empty tokens, which the loop ignores; each remaining token is one module's size
		// in bytes.
		String[] arrRamSize = strRamData.replace("Capacity", "").trim().split(" ");

		long ramSize = 0;
		for (String strData : arrRamSize) {
			if (!(strData.length() == 0) && !(strData.equalsIgnoreCase("null"))) {

				ramSize = ramSize + Long.parseLong(strData.trim());
			}
		}

		// Converts bytes to gibibytes by integer division, which truncates. Two 8589934592-byte
		// modules sum to 17179869184 and give 16, while a 1610612736-byte total gives 1.
		ramSize = (ramSize / 1024) / 1024 / 1024;
		System.out.println(ramSize + " GB");
		Launcher_2.dicMachineDetails.put("RAM",String.valueOf(ramSize) + " GB");
	}
	

	public void getTimeZone() throws IOException {

		// Uses the JVM's default zone and its long standard-time name, because the daylight flag
		// is false, so the name does not change with daylight saving.
		Launcher_2.dicMachineDetails.put("Time Zone",Calendar.getInstance().getTimeZone().getDisplayName(false, TimeZone.LONG));
	}

	
	/**
	 * Runs adb from the host, so it reads the device adb targets by default instead of the
	 * driver's device, and prints only the "level:" lines of dumpsys battery; nothing is stored in
	 * the map.
	 */
	public void getBatteryPercentage() throws IOException {

		String strBatTemp = "";

		Process batteryProcess = Runtime.getRuntime().exec("adb shell dumpsys battery");
		batteryProcess.getOutputStream().close();
		BufferedReader stdInput = new BufferedReader(new InputStreamReader(batteryProcess.getInputStream()));
		String s;
		while ((s = stdInput.readLine()) != null) {
			if ((s.contains("level:"))) {
				strBatTemp = strBatTemp + s;
			}

		}
		System.out.println(strBatTemp.trim());

		strBatTemp = "";
		batteryProcess = Runtime.getRuntime().exec("adb shell dumpsys battery");
		batteryProcess.getOutputStream().close();
		BufferedReader stdInput1 = new BufferedReader(new InputStreamReader(batteryProcess.getInputStream()));
		String s1 = null;
		while ((s = stdInput1.readLine()) != null) {
			if ((s.contains("level:"))) {
				strBatTemp = strBatTemp + s1;
			}

		}
		System.out.println(strBatTemp.trim());
	}

	
	
	/**
	 * Sends the command string as the "command" argument of Appium's "mobile: shell" script and
	 * returns the output cast to String; the Appium server must permit shell commands for this to
	 * succeed. getMachineInfo sends both getprop and dumpsys meminfo through here.
	 */
	public String getAndroidAdbShellCommand(AndroidDriver<MobileElement> driverAndroid,String strAdbCommand) {
		
		Map<String, Object> adbParams = new HashMap<String, Object>();

		adbParams.put("command", strAdbCommand);
		
		return (String) driverAndroid.executeScript("mobile: shell", adbParams);
	}
	
	/**
	 * A TestNG test, not a helper. It checks for the ChromeDriver binary at a path relative to the
	 * working directory, printing "pass" or "fail" but continuing either way, then opens a page
	 * and prints Navigation Timing differences in milliseconds.
	 */
	@Test
	public void getPageLoadTime() {
		
		File file = new File("./src/Resources/Drivers/chromedriver.exe");
		if(file.exists()) {
			System.out.println("pass");
		}
		else {
			System.out.println("fail");
		}
		
		System.setProperty("webdriver.chrome.driver","./src/Resources/Drivers/chromedriver.exe");
		WebDriver driver = new ChromeDriver();
		driver.get("https://www.lambdatest.com/blog/how-to-measure-page-load-times-with-selenium/");
		 
		// Whole-page load time is loadEventEnd minus navigationStart, the same difference printed
		// again below as frontendPerformance_calc.
		Long loadtime = (Long) ((JavascriptExecutor)driver).executeScript("return performance.timing.loadEventEnd - performance.timing.navigationStart;");
		System.out.println(loadtime); 
		
		Long navigationStart = (Long) ((JavascriptExecutor)driver).executeScript("return window.performance.timing.navigationStart");
	    Long domContentLoadedEventEnd = (Long) ((JavascriptExecutor)driver).executeScript("return window.performance.timing.domContentLoadedEventEnd");
	    Long loadEventEnd = (Long) ((JavascriptExecutor)driver).executeScript("return window.performance.timing.loadEventEnd");
	    // With navigationStart 1000, domContentLoadedEventEnd 1800 and loadEventEnd 2500, this
	    // gives 800 and the next line gives 1500.
	    Long backendPerformance_calc=  domContentLoadedEventEnd - navigationStart;
	    Long frontendPerformance_calc = loadEventEnd - navigationStart;
	    System.out.println(backendPerformance_calc);
	    System.out.println(frontendPerformance_calc);
		}
		
	
	/**
	 * Method for Testing
	 * @throws IOException
	 */
	public void test() throws IOException {
		
		// To print OS details
		System.out.println("OS Name -: " + System.getProperty("os.name"));
		
		// To print User logged in
		System.out.println("User Logged In -: " + System.getProperty("user.name"));

		// A console-only run through the same host and device queries as the methods above.
		// Nothing is stored in dicMachineDetails, and the Windows and adb commands run whatever
		// the OS is.
		String strProcessor = "";
		String strRam = "";

		// To print Processor details
		Process p = Runtime.getRuntime().exec("wmic path win32_Processor get Name");
		p.getOutputStream().close();
		BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));

		String s;
		while ((s = stdInput.readLine()) != null) {
			strProcessor = strProcessor + s;

		}

		System.out.println(strProcessor.trim().replaceAll(" +", "-").replace("Name", ""));

		// To print the amount of Ram
		Process ramProcess = Runtime.getRuntime().exec("wmic memorychip get capacity");
		ramProcess.getOutputStream().close();
		BufferedReader stdInput1 = new BufferedReader(new InputStreamReader(ramProcess.getInputStream()));
		while ((s = stdInput1.readLine()) != null) {
			strRam = strRam + s;

		}

		String strRamSize = strRam.replace("Capacity", "").trim();
		String[] arrRamSize = strRamSize.split(" ");

		long total = 0;
		for (String strRam1 : arrRamSize) {
			// Unlike getRamSize, only empty tokens are skipped; here the accumulator starts as an
			// empty string, so no "null" token appears.
			if (!(strRam1.length() == 0)) {
				total = total + Long.parseLong(strRam1.trim());
			}
		}

		total = (total / 1024) / 1024 / 1024;
		System.out.println(total + " GB");

		// To get the page load time
		WebDriver driver = new ChromeDriver();
		  Long loadtime = (Long) ((JavascriptExecutor)driver).executeScript("return performance.timing.loadEventEnd - performance.timing.navigationStart;");
		  System.out.println(loadtime); 
		
		  Long navigationStart = (Long) ((JavascriptExecutor)driver).executeScript("return window.performance.timing.navigationStart");
		    Long domContentLoadedEventEnd = (Long) ((JavascriptExecutor)driver).executeScript("return window.performance.timing.domContentLoadedEventEnd");
		    Long loadEventEnd = (Long) ((JavascriptExecutor)driver).executeScript("return window.performance.timing.loadEventEnd");
		    Long backendPerformance_calc=  domContentLoadedEventEnd - navigationStart;
		    Long frontendPerformance_calc = loadEventEnd - navigationStart;
		    System.out.println(backendPerformance_calc);
		    System.out.println(frontendPerformance_calc);
		  
		// To get the battery percentage of connected android
		// device.
		String strBatTemp = "";

		Process batteryProcess = Runtime.getRuntime().exec("adb shell dumpsys battery");
		batteryProcess.getOutputStream().close();
		BufferedReader stdInput2 = new BufferedReader(new InputStreamReader(batteryProcess.getInputStream()));
		String s2;
		while ((s2 = stdInput2.readLine()) != null) {
			if ((s2.contains("level:"))) {
				strBatTemp = strBatTemp + s2;
			}

		}
		System.out.println(strBatTemp.trim());

		strBatTemp = "";
		batteryProcess = Runtime.getRuntime().exec("adb shell dumpsys battery");
		batteryProcess.getOutputStream().close();
		BufferedReader stdInput3 = new BufferedReader(new InputStreamReader(batteryProcess.getInputStream()));
		String s3 = null;
		while ((s2 = stdInput3.readLine()) != null) {
			if ((s2.contains("level:"))) {
				strBatTemp = strBatTemp + s3;
			}

		}
		System.out.println(strBatTemp.trim());
		
		// To get the Time Zone of connected android
		// device.
        System.out.println(TimeZone.getDefault().getDisplayName());
		System.out.println(Calendar.getInstance().getTimeZone().getDisplayName(false, TimeZone.LONG));
		
		
		String strTimeZoneTemp = "";
		// Reads the device's time zone property directly, the same value getMachineInfo extracts
		// from the full getprop listing.
		Process timeZoneProcess = Runtime.getRuntime().exec("adb shell getprop persist.sys.timezone");
		timeZoneProcess.getOutputStream().close();
		BufferedReader stdInput4 = new BufferedReader(new InputStreamReader(timeZoneProcess.getInputStream()));
		String s4;
		 while ((s4 = stdInput4.readLine()) != null) {
				strTimeZoneTemp = strTimeZoneTemp+s4 ;

			}
		System.out.println(strTimeZoneTemp);
		
		
		}
}
