/*
 * Builds a Keys.xlsx suite by hand and tests Excel's reading and writing on it. The workbook has
 * the header of the example's Login sheet, a row "TC-04"/"Valid_Login" set to run, a row TC05 set
 * not to run, a Runs sheet and a TestPlan listing both. The suite is read through
 * exlReadTestSuite, and a result is written back with updateExcel. Excel works on Launcher_2's
 * static dictionaries, so dicConfig and dicSummaryReport are filled by hand in place of a launcher
 * run. Later steps reuse the same workbook for the two older updateTestSuite copies, the Xray plan
 * pick and a new Common Values key.
 */
package QuaneRia;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.FileInputStream;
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
 * Suite rows picked (by Run or by an Xray plan) and keyed by exlReadTestSuite, and results written
 * back to the row the key names, for ids holding "-" and names holding "_"; Common Values keys.
 */
public class ExcelTest {

	@Test
	public void keysPickedRowsAndWritesTheirResultsBack() throws Exception {
		ExampleProject project = new ExampleProject("excel");
		// Loads the copy's properties so Excel finds its workbooks inside the copy.
		ReadProperty.propertyFile(project.properties);
		Excel excel = new Excel();
		// Reads the Config sheet as names in column 1 and values in column 2.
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
			// The plan row lists its ids in column 3, separated by ", ".
			XSSFRow planRow = book.createSheet("TestPlan").createRow(1);
			String[] plan = { "1", "EX-10", "y", "TC-04, TC05" };
			for (int j = 0; j < plan.length; j++)
				planRow.createCell(j).setCellValue(plan[j]);
			try (FileOutputStream out = new FileOutputStream(project.dir + "TestSuite/Keys.xlsx")) {
				book.write(out);
			}
		}

		HashMap<String, HashMap<String, String>> suite = excel.exlReadTestSuite("Keys");
		// Built from platform@browser#TestScript.<suite>.<sheet>.<name>_<id> with "_" dropped from
		// the name and "-" from the id: "Valid_Login" and "TC-04" give ValidLogin_TC04.
		String key = "desktop web@chrome#TestScript.Keys.Login.ValidLogin_TC04";
		assertEquals(suite.keySet(), java.util.Set.of(key));
		assertEquals(suite.get(key).get("Operating System"), "Linux");
		assertEquals(suite.get(key).get("SheetName"), "Login");
		// Maps the key's id back to the id written in the sheet, so the result can find its row.
		assertEquals(Launcher_2.dicOrgTestCaseID.get("TC04"), "TC-04");

		HashMap<String, String> summary = new HashMap<String, String>();
		// TestCaseName is the suite key followed by "_<iteration>_<browser>".
		summary.put("TestCaseName", key + "_1_chrome");
		summary.put("TestCaseStatus", "Fail");
		summary.put("ReportUrl", "Login/TC04/ValidLogin_TC04_1_chrome.html");
		summary.put("TotalSubTestCount", "1");
		Launcher_2.dicSummaryReport.put("Login", summary);
		HashMap<String, String> overall = new HashMap<String, String>();
		overall.put("TotalExecutionTestCase", "1");
		Launcher_2.dicSummaryReport.put("OverallResult", overall);
		// "testsuite" writes the results in dicSummaryReport back into the suite named in
		// dicConfig.
		excel.updateExcel("testsuite", "", "");

		List<String> row = project.row("TestSuite/Keys.xlsx", "Login", "TC-04");
		assertEquals(row.get(5), "Fail");
		assertTrue(row.get(9).equals("Report Link"), row.toString());
		// TC05 was not picked, so its status cell stays empty.
		assertEquals(project.row("TestSuite/Keys.xlsx", "Login", "TC05").get(5), "");

		// the older copies of updateTestSuite match the same row
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(project.dir + "TestSuite/Keys.xlsx"))) {
			// Row 1 is TC-04, after the header. Its status is cleared before each older method, so
			// the check shows that the method itself wrote "Fail".
			XSSFRow tc04 = book.getSheet("Login").getRow(1);
			tc04.getCell(5).setCellValue("");
			excel.updateTestSuite_BeforeDublicatetestCaseBackup(book, "Fail");
			assertEquals(tc04.getCell(5).getStringCellValue(), "Fail");
			tc04.getCell(5).setCellValue("");
			excel.updateTestSuite_Backup(book, "Fail");
			assertEquals(tc04.getCell(5).getStringCellValue(), "Fail");
		}

		// the Xray plan lists its ids with ", "
		Launcher_2.dicConfig.put("Test Management Tool", "JIRA Xray");
		// With JIRA Xray, the TestPlan's ids choose the rows whatever column 7 says, so TC-04 and
		// TC05 are both picked.
		assertEquals(excel.exlReadTestSuite("Keys").size(), 2);

		// a new Common Values key goes to the first free row
		excel.updateExcel("keypair", "Build", "42");
		assertEquals(excel.exlDictionary(project.dir + "TestData/TestData.xlsx", "Common Values", 1, 2).get("Build"), "42");
	}
}
