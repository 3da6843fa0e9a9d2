/*
 * Each test sets the keys it relies on in the shared static maps ReadProperty.dictProjectVar and
 * LauncherBase.dicConfig, then exercises one part: locator lookup in ReadXML, object repository
 * conversion to Excel and back, TestNG files for a re-run, folder copying, element screenshots,
 * device details and robot screen capture. Because the maps are shared, a value left by an earlier
 * test stays in effect unless overwritten.
 */
package Utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.testng.annotations.Test;

import Devices.DeviceServer;
import Launcher.LauncherBase;
import ZalteTia.DriverPoolTest;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

/**
 * Rules under the evidence, object repository and re-run jobs.
 */
public class EvidenceRulesTest {

	@Test
	public void locatorsAreLookedUpAcrossRepositoryFiles() {
		ReadProperty.dictProjectVar.put("objectrepository", "example/ObjectRepository/");
		// The list is comma-separated, so a lookup can find an object in either repository file.
		LauncherBase.dicConfig.put("Object Repository", "DesktopWebOR,OR");
		ReadXML xml = new ReadXML();
		assertEquals(xml.getObjectProperty("LoginPage", "Password", "desktop"), "//input[@id='password']");
		// The fourth argument picks the attribute, so the id value "username" is returned.
		assertEquals(xml.getObjectProperty("HealPage", "UserName", "desktop", "id"), "username");
		// An unknown object gives an empty string and no exception.
		assertEquals(xml.getObjectProperty("LoginPage", "Missing", "desktop"), "");
		// an indented file: whitespace between the elements of a page
		ReadProperty.dictProjectVar.put("objectrepository", "src/test/resources/OR/");
		LauncherBase.dicConfig.put("Object Repository", "Flipkart");
		assertEquals(xml.getObjectProperty("LoginPage", "Password", ""), "//input[@id='password']");
		assertEquals(xml.getAllObjectProperty("LoginPage", "Password", "flipkart"), "//input[@id='password']");
		assertEquals(xml.getObjectPropertyold("LoginPage", "Password"), "//input[@id='password']");
	}

	@Test
	public void objectRepositoryGoesToExcelAndBack() throws Exception {
		// The converter writes the repository to the workbook at excelFilePath.
		ConvertORtoExcelXMLOnMac converter = new ConvertORtoExcelXMLOnMac();
		converter.oR_XMLtoEXCEL();
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(converter.excelFilePath))) {
			XSSFSheet sheet = book.getSheet("LoginPage");
			// The LoginPage sheet has 5 rows, and cell 2 of row 2 holds the Password locator.
			assertEquals(sheet.getPhysicalNumberOfRows(), 5);
			assertEquals(sheet.getRow(2).getCell(2).getStringCellValue(), "//input[@id='password']");
			// an empty row in the middle: the rows after it still count
			sheet.removeRow(sheet.getRow(2));
			try (FileOutputStream out = new FileOutputStream(converter.excelFilePath)) {
				book.write(out);
			}
		}
		// Converting back must step over the missing row and still write Message, which comes
		// after it.
		converter.OR_ExcelToXML();
		ReadProperty.dictProjectVar.put("objectrepository", "src/test/resources/OR/");
		LauncherBase.dicConfig.put("Object Repository", "UpdateXmlOR");
		assertEquals(new ReadXML().getObjectProperty("LoginPage", "Message", ""), "//div[@id='message']");
	}

	@Test
	public void failedTestIsRunAgainUnderItsSuiteKey() throws Exception {
		// The TestNG files for the re-run go under target/retry.
		ReadProperty.dictProjectVar.put("TestNG", "target/retry/");
		ReadProperty.dictProjectVar.put("templatedir", "src/main/resources/templates/");
		ReadProperty.dictProjectVar.put("config", "example/Config/");
		LauncherBase.dicConfig.put("Framework Type", "Keyword");
		LauncherBase.dicConfig.put("Test Management Tool", "None");
		LauncherBase.dicConfig.put("Browser", "chrome:headless");
		LauncherBase.dicConfig.put("Thread Count", "1");
		String key = "desktop web@chrome:headless#TestScript.EvidenceSuite.Evidence.Flaky_TC03";
		// orderedTC gives the order of suite keys the generator follows.
		LauncherBase.orderedTC.add(key);
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Device Identifier", "desktop web");
		row.put("Browser/Mobile AUT", "chrome:headless");
		// The row's iterations are 1-2, but the failed key names iteration 2, and only that one
		// appears in the file.
		row.put("Iteration", "1-2");
		HashMap<String, HashMap<String, String>> failed = new HashMap<String, HashMap<String, String>>();
		// A failed key is the suite key followed by _<iteration>_<browser>.
		failed.put(key + "_2_chrome:headless", row);
		new File("target/retry").mkdirs();

		new CreateTestNGFile().createTestNGFile(LauncherBase.dicConfig, failed, true);
		String xml = new String(Files.readAllBytes(new File("target/retry/testngEvidenceSuite_Evidence.xml").toPath()), "UTF-8");
		assertTrue(xml.contains("<test name=\"" + key + "_2_chrome:headless\">"), xml);
		assertTrue(xml.contains("<parameter name=\"iteration\" value=\"2\"/>") && xml.contains("TestScript.Evidence.TC03_Flaky"), xml);
		// After a re-run, dicTestSuite holds just the suite key, without the iteration and
		// browser.
		assertEquals(LauncherBase.dicTestSuite.keySet(), Set.of(key));
	}

	@Test
	public void copyingAFolderCopiesItsSubfolders() throws Exception {
		// Deleting first means the final check cannot pass on an old file.
		FileUtils.deleteDirectory(new File("target/copy"));
		File source = new File("target/copy/source/Login/TC01/Screenshots");
		source.mkdirs();
		Files.write(new File(source, "shot.png").toPath(), "png".getBytes());
		new File("target/copy/target").mkdirs();
		// The flag is true, and the check requires the nested Login/TC01/Screenshots folders to be
		// rebuilt under the target.
		new FileOperations().move("target/copy/source", "target/copy/target", true);
		assertTrue(new File("target/copy/target/Login/TC01/Screenshots/shot.png").isFile());
	}

	@Test
	public void elementOutOfTheViewportIsCroppedFromItsShot() throws Exception {
		WebDriver driver = DriverPoolTest.ownChrome("shots");
		// With full-page capture off, the shot is of the element alone.
		LauncherBase.dicConfig.put("Capture Full Page Screeshot", "No");
		ReadProperty.dictProjectVar.put("report", "target/shots/");
		FileUtils.deleteDirectory(new File("target/shots"));
		try {
			// The 2000px div pushes the 60x30 red button below the first viewport.
			driver.get("data:text/html,<div style='height:2000px'></div><button id='go' style='width:60px;height:30px;border:0;background:red'></button>");
			// "Shots.Crop_TC01" gives the folder Shots/TC01/Screenshots under the report
			// directory.
			new CaptureScreenShots().takeScreenShot(driver, "TestScript.Suite.Shots.Crop_TC01", driver.findElement(By.id("go")));
		} finally {
			driver.quit();
		}
		File[] shots = new File("target/shots/Shots/TC01/Screenshots").listFiles();
		assertEquals(shots.length, 1);
		BufferedImage shot = ImageIO.read(shots[0]);
		// The shot is as high as the button, and its middle pixel (30, 15) is red once the alpha
		// byte is masked off.
		assertEquals(shot.getHeight(), 30);
		assertEquals(shot.getRGB(30, 15) & 0xffffff, 0xff0000);
	}

	@Test
	public void deviceDetailsGiveBatteryAndMemoryInPercentAndGigabytes() throws Exception {
		File app = new File("target/device/device.json");
		app.getParentFile().mkdirs();
		// The data is changed so that battery 0.5 gives 50% and the memory value 12582912 (12 ×
		// 1024 × 1024) gives "12 GB". A release property of 14 is also added, while the
		// capabilities ask for 17.
		Files.writeString(app.toPath(), Files.readString(new File("example/app/device.json").toPath())
				.replace("\"battery\": 0.85", "\"battery\": 0.5").replace("3814512", "12582912")
				.replace("\"ro.product.cpu.abi\"", "\"ro.build.version.release\": \"14\", \"ro.product.cpu.abi\""));
		// The device server listens on the port both drivers use.
		DeviceServer server = DeviceServer.start(app.getPath(), 4723);
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("deviceName", "phone");
		capabilities.setCapability("platformVersion", "17");
		capabilities.setCapability("udid", "42");
		URL url = new URL("http://127.0.0.1:4723/wd/hub");
		AndroidDriver<MobileElement> android = new AndroidDriver<MobileElement>(url, capabilities);
		IOSDriver<IOSElement> ios = new IOSDriver<IOSElement>(url, capabilities);
		try {
			MachineExecutionDetails details = new MachineExecutionDetails();
			details.getMachineInfo(android);
			assertEquals(LauncherBase.dicMachineDetails.get("RAM"), "12 GB");
			// remove clears the value, so the next call has to set it again for its check to pass.
			assertEquals(LauncherBase.dicMachineDetails.remove("Battery Power"), "50%");
			details.getMachineInfo_Backup(android);
			assertEquals(LauncherBase.dicMachineDetails.remove("Battery Power"), "50%");
			details.getMachineInfo(ios);
			assertEquals(LauncherBase.dicMachineDetails.remove("Battery Power"), "50%");
			assertEquals(LauncherBase.dicMachineDetails.remove("Simulator"), "No");
			details.getMachineInfo_Backup(ios);
			// The last call is read with get, so these values remain in dicMachineDetails.
			assertEquals(LauncherBase.dicMachineDetails.get("Battery Power"), "50%");
			assertEquals(LauncherBase.dicMachineDetails.get("Simulator"), "No");
		} finally {
			android.quit();
			ios.quit();
			server.stop();
		}
	}

	@Test
	public void robotCapturesTheScreen() throws Exception {
		File image = new File("tempImage.PNG");
		// The robot writes tempImage.PNG in the working directory; it is deleted first so an old
		// file cannot pass the check.
		image.delete();
		new CaptureScreenShots().TakeScreenShotUsingRobot();
		try {
			assertTrue(ImageIO.read(image).getWidth() > 0);
		} finally {
			image.delete();
		}
	}
}
