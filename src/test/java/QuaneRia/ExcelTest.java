package QuaneRia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.testng.annotations.Test;

import Launcher.ExampleProject;
import Launcher.Launcher_2;
import Utils.ReadProperty;

/**
 * Suite rows picked and keyed by exlReadTestSuite, and results written back to the row the key
 * names, for ids holding "-" and names holding "_".
 */
public class ExcelTest {

	@Test
	public void keysPickedRowsAndWritesTheirResultsBack() throws Exception {
		ExampleProject project = new ExampleProject("excel");
		ReadProperty.propertyFile(project.properties);
		Excel excel = new Excel();
		Launcher_2.dicConfig = excel.exlDictionary(project.dir + "Config/Config.xlsx", "Config", 1, 2);
		Launcher_2.dicConfig.put("Test Suite File Name", "Keys");
		Launcher_2.dicConfig.put("ProjectStartDateTime", "12/15/2026 10:00:00");
		List<List<String>> login = project.sheet("TestSuite/Regression.xlsx", "Login");
		try (XSSFWorkbook book = new XSSFWorkbook()) {
			book.createSheet("Runs").createRow(0).createCell(0).setCellValue("S.No");
			XSSFSheet sheet = book.createSheet("Login");
			String[][] rows = { login.get(0).toArray(new String[0]),
					{ "TC-04", "Valid_Login", "", "desktop web", "", "", "chrome", "y", "1", "", "", "Linux" },
					{ "TC05", "Other", "", "desktop web", "", "", "chrome", "n", "1", "", "", "Linux" } };
			for (int i = 0; i < rows.length; i++) {
				XSSFRow row = sheet.createRow(i);
				for (int j = 0; j < rows[i].length; j++)
					row.createCell(j).setCellValue(rows[i][j]);
			}
			try (FileOutputStream out = new FileOutputStream(project.dir + "TestSuite/Keys.xlsx")) {
				book.write(out);
			}
		}

		HashMap<String, HashMap<String, String>> suite = excel.exlReadTestSuite("Keys");
		String key = "desktop web@chrome#TestScript.Keys.Login.ValidLogin_TC04";
		assertEquals(suite.keySet(), java.util.Set.of(key));
		assertEquals(suite.get(key).get("Operating System"), "Linux");
		assertEquals(suite.get(key).get("SheetName"), "Login");
		assertEquals(Launcher_2.dicOrgTestCaseID.get("TC04"), "TC-04");

		HashMap<String, String> summary = new HashMap<String, String>();
		summary.put("TestCaseName", key + "_1_chrome");
		summary.put("TestCaseStatus", "Fail");
		summary.put("ReportUrl", "Login/TC04/ValidLogin_TC04_1_chrome.html");
		summary.put("TotalSubTestCount", "1");
		Launcher_2.dicSummaryReport.put("Login", summary);
		HashMap<String, String> overall = new HashMap<String, String>();
		overall.put("TotalExecutionTestCase", "1");
		Launcher_2.dicSummaryReport.put("OverallResult", overall);
		excel.updateExcel("testsuite", "", "");

		List<String> row = project.row("TestSuite/Keys.xlsx", "Login", "TC-04");
		assertEquals(row.get(5), "Fail");
		assertTrue(row.get(9).equals("Report Link"), row.toString());
		assertEquals(project.row("TestSuite/Keys.xlsx", "Login", "TC05").get(5), "");
	}
}
