package Utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.testng.annotations.Test;

import Launcher.LauncherBase;

/**
 * Rules under the evidence, object repository and re-run jobs.
 */
public class EvidenceRulesTest {

	@Test
	public void locatorsAreLookedUpAcrossRepositoryFiles() {
		ReadProperty.dictProjectVar.put("objectrepository", "example/ObjectRepository/");
		LauncherBase.dicConfig.put("Object Repository", "DesktopWebOR,OR");
		ReadXML xml = new ReadXML();
		assertEquals(xml.getObjectProperty("LoginPage", "Password", "desktop"), "//input[@id='password']");
		assertEquals(xml.getObjectProperty("HealPage", "UserName", "desktop", "id"), "username");
		assertEquals(xml.getObjectProperty("LoginPage", "Missing", "desktop"), "");
	}

	@Test
	public void objectRepositoryGoesToExcelAndBack() throws Exception {
		ConvertORtoExcelXMLOnMac converter = new ConvertORtoExcelXMLOnMac();
		converter.oR_XMLtoEXCEL();
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(converter.excelFilePath))) {
			XSSFSheet sheet = book.getSheet("LoginPage");
			assertEquals(sheet.getPhysicalNumberOfRows(), 5);
			assertEquals(sheet.getRow(2).getCell(2).getStringCellValue(), "//input[@id='password']");
		}
		converter.OR_ExcelToXML();
		ReadProperty.dictProjectVar.put("objectrepository", "src/test/resources/OR/");
		LauncherBase.dicConfig.put("Object Repository", "UpdateXmlOR");
		assertEquals(new ReadXML().getObjectProperty("LoginPage", "Message", ""), "//div[@id='message']");
	}

	@Test
	public void failedTestIsRunAgainUnderItsSuiteKey() throws Exception {
		ReadProperty.dictProjectVar.put("TestNG", "target/retry/");
		ReadProperty.dictProjectVar.put("templatedir", "src/main/resources/templates/");
		ReadProperty.dictProjectVar.put("config", "example/Config/");
		LauncherBase.dicConfig.put("Framework Type", "Keyword");
		LauncherBase.dicConfig.put("Test Management Tool", "None");
		LauncherBase.dicConfig.put("Browser", "chrome:headless");
		LauncherBase.dicConfig.put("Thread Count", "1");
		String key = "desktop web@chrome:headless#TestScript.EvidenceSuite.Evidence.Flaky_TC03";
		LauncherBase.orderedTC.add(key);
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Device Identifier", "desktop web");
		row.put("Browser/Mobile AUT", "chrome:headless");
		row.put("Iteration", "1-2");
		HashMap<String, HashMap<String, String>> failed = new HashMap<String, HashMap<String, String>>();
		failed.put(key + "_2_chrome:headless", row);
		new File("target/retry").mkdirs();

		new CreateTestNGFile().createTestNGFile(LauncherBase.dicConfig, failed, true);
		String xml = new String(Files.readAllBytes(new File("target/retry/testngEvidenceSuite_Evidence.xml").toPath()), "UTF-8");
		assertTrue(xml.contains("<test name=\"" + key + "_2_chrome:headless\">"), xml);
		assertTrue(xml.contains("<parameter name=\"iteration\" value=\"2\"/>") && xml.contains("TestScript.Evidence.TC03_Flaky"), xml);
		assertEquals(LauncherBase.dicTestSuite.keySet(), Set.of(key));
	}

	@Test
	public void robotCapturesTheScreen() throws Exception {
		File image = new File("tempImage.PNG");
		image.delete();
		new CaptureScreenShots().TakeScreenShotUsingRobot();
		try {
			assertTrue(ImageIO.read(image).getWidth() > 0);
		} finally {
			image.delete();
		}
	}
}
