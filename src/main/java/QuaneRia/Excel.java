/*
 * Reads and writes Excel workbooks with Apache POI for a test run: the test suite file, the test
 * data file and a config workbook. exlReadTestSuite picks the suite rows to run, either by their
 * Run column or by ids from Zephyr, TFS or Xray, and keys each row by device, file, sheet, name
 * and id; exlReadMasterTestData and exlReadHeaderAndValue turn one data row into a header-to-value
 * map. After a run, updateExcel reopens the suite file, appends a Runs row, writes Pass and Fail
 * results with report hyperlinks against matching rows, and saves once; it can also reset statuses
 * or upsert a key in the Common Values sheet. State is shared through static maps on Launcher_2
 * and ReadProperty and through the runModeIndex field, which exlCreateHeader sets from a suite
 * header before exlReadTestSuite reads that sheet's rows. Most methods first end running Excel
 * processes, and most failures are only logged, so callers get false or an empty or partial map.
 */
package QuaneRia;

import JIRA.Zephyr;

import Launcher.Launcher_2;

import TFS.TFS_2;

import Utils.ReadProperty;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * <h1> Excel </h1> Excel is a class to fetch data from different
 * Excel
 * <p>
 * This class handles reading of different Excel keyName-value pair and creates dictionary to
 * perform different method.
 *
 * </p>
 */
public class Excel {

    //	enum to avoid sheets to be executed
    public enum sheetToExclude {
        /**
         * checkRunnableSheet compares sheet names to these constant names exactly and
         * case-sensitively, so sheets named Runs, Execution or TestPlan are passed over when tests
         * or blocked tests are read.
         */
        Runs, Execution, TestPlan
    }

    /**
     * One logger per instance; nearly every method logs its failure here instead of throwing, so
     * the log is the main sign that something went wrong.
     */
    Logger logger = Logger.getLogger(Excel.class);

    //	get runmode index
    int runModeIndex;

    /**
     * The mode string is lowercased, so "KeyPair" and "keypair" select the same case. Only the
     * keypair case sets flag to true; the testsuite and testsuitereset cases save the file but
     * return false, and an unknown mode does nothing and returns false. Any exception inside the
     * switch, including a null mode, is caught, logged with the file name, and returns false.
     */
    public boolean updateExcel(String updateCheck, String key, String value) throws Exception {
        // Running Excel processes are ended first, so that no open Excel window holds the workbook
        // that is read here and later written back to the same path.
        killProcess("EXCEL.EXE");
        boolean flag = false;
        String fileName = "";
        // Stays -1 unless the keypair branch reaches the sheet; it is only used to size the scan
        // and to pick the append position.
        int rows = -1;
        try {
            int keyRowIndex = -1;
            XSSFRow row = null;
            XSSFCell cell = null;
            FileInputStream fileInputStream = null;
            XSSFWorkbook workBook = null;
            switch (updateCheck.toLowerCase()) {
                case "keypair":
                    XSSFSheet sheet = null;
                    // The folder from the project properties and the configured file name are
                    // joined with no separator, so the folder value has to end with one for the
                    // path to resolve.
                    fileName = ReadProperty.dictProjectVar.get("testdata") + Launcher_2.dicConfig.get("Test Data File");
                    fileInputStream = new FileInputStream(fileName);
                    workBook = new XSSFWorkbook(fileInputStream);
                    // POI returns null for a missing sheet, so without a Common Values sheet the
                    // next line throws, the catch logs it, and the method returns false.
                    sheet = workBook.getSheet("Common Values");

                    rows = sheet.getLastRowNum() + 1;
                    // A key not found goes to index rows, the first free row. With a last row
                    // index of 9, rows is 10 and the new key is written at index 10.
                    keyRowIndex = rows;
                    // The scan starts at row 0, so a header row is compared too; a missing row
                    // makes getData return an empty string, so gaps do not stop the scan.
                    for (int i = 0; i < rows; i++) {

                        row = sheet.getRow(i);
                        String tempKey = getData(1, row);
                        // The match is exact and case-sensitive, and the break keeps the first
                        // matching row, so any later duplicate of the key is left as it is.
                        if (key.equals(tempKey)) {
                            keyRowIndex = i;
                            break;
                        }
                    }

                    // createRow replaces any row already at that index, so updating an existing
                    // key rewrites only columns A and B, and other cells of that row are not kept.
                    row = sheet.createRow(keyRowIndex);
                    cell = row.createCell(0);
                    cell.setCellValue(key);
                    cell = row.createCell(1);
                    cell.setCellValue(value);

                    // The whole workbook is serialized back over the file it was read from;
                    // nothing is written if any earlier step threw.
                    FileOutputStream fileOutputStream = new FileOutputStream(fileName);
                    workBook.write(fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    logger.info("Data in 'Common Values'sheet in " + Launcher_2.dicConfig.get("Test Data File") + " file added successfully with name - " + key);
                    flag = true;
                    break;

                case "testsuite":
                    // Pass is written before Fail; each updateTestSuite pass writes only entries
                    // whose status equals its Result ignoring case, so entries with any other
                    // status get no status cell.
                    String[] Result = {"Pass", "Fail"};

                    fileName = ReadProperty.dictProjectVar.get("testsuite") + Launcher_2.dicConfig.get("Test Suite File Name") + ".xlsx";
                    fileInputStream = new FileInputStream(fileName);
                    workBook = new XSSFWorkbook(fileInputStream);
                    // The Runs row is added to the same in-memory workbook before the test rows,
                    // so one write at the end saves both.
                    updateRunsSheet(workBook);
                    for (int i = 0; i < Result.length; i++) {
                        updateTestSuite(workBook, Result[i]);
                    }
                    FileOutputStream fileOutputStream2 = new FileOutputStream(fileName);
                    workBook.write(fileOutputStream2);
                    fileOutputStream2.flush();
                    fileOutputStream2.close();
                    logger.info(Launcher_2.dicConfig.get("Test Suite File Name") + " updated Sucessfully.");
                    logger.info("'Execution Details' updated against the test cases marked for execution in Test Suite file - " + Launcher_2.dicConfig.get("Test Suite File Name"));
                    break;


                case "testsuitereset":
                    fileName = ReadProperty.dictProjectVar.get("testsuite") + Launcher_2.dicConfig.get("Test Suite File Name") + ".xlsx";
                    fileInputStream = new FileInputStream(fileName);
                    workBook = new XSSFWorkbook(fileInputStream);
                    // Each key in dicTestSuite is handled; isWorkBookOpen is true, so
                    // testSuiteUpdate edits this workbook, uses white styling and leaves saving to
                    // the write below.
                    for (String keyName : Launcher_2.dicTestSuite.keySet()) {
                        // Each matched row gets status NotRun, a "Report Link" hyperlink whose
                        // address is empty, and an empty Executed On value.
                        testSuiteUpdate(workBook, keyName, "NotRun", "", "", true);
                    }
                    FileOutputStream fileOutputStream3 = new FileOutputStream(fileName);
                    workBook.write(fileOutputStream3);
                    fileOutputStream3.flush();
                    fileOutputStream3.close();
                    logger.info("Value of 'Execution Status' column set to 'Not Run'"
                            + " for the test cases marked for execution in Test Suite file - " + Launcher_2.dicConfig.get("Test Suite File Name"));

                    break;


            }
        } catch (Exception ex) {
            // Any failure in the chosen branch, including opening or saving the file, ends here,
            // so a partly updated workbook is never written.
            flag = false;
            logger.error(String.format("Error while updating %s file . \n Error is -:%s.", fileName, ex.getMessage()));
        }
        return flag;
    }


    /**
     * @param workBook - xssfWorkbook object to be passed to create, read and update xl file.
     * @param Result   - pass value to know which testcase is passed and failed.
     */
    public void updateTestSuite(XSSFWorkbook workBook, String Result) {

        try {
            XSSFSheet sheet = null;
            boolean flag = false;
            String holdTestcase = "", testCase = "", testCaseName = "";
            // lstCompare names the two header columns written for each matched row, Execution
            // Status and Html Reports Link, in that order.
            List<String> lstCompare = new ArrayList<String>();
            String status = "", url = "", expectedTestCase = "", deviceIdentifierAUT;
            List<String> lstHeader = null;
            XSSFRow row = null;
            XSSFCell cell = null;

            //create arraylist of keys of hashmap in order to iterate and sort keys
            List<String> lstkey = new ArrayList<String>(Launcher_2.dicSummaryReport.keySet());
            List<String> lstIgnoreSheet = new ArrayList<String>();
            List<String> lstIgnoreTCName = new ArrayList<String>();
            // Sorting puts a base key before the keys that extend it, for example "Login" before
            // "Login_1" and "Login_2", so the base entry is met first.
            Collections.sort(lstkey);
            //get keys for updating status
            lstCompare.clear();
            lstCompare.add("Execution Status");
            lstCompare.add("Html Reports Link");
            // The two styles are created once per call and shared by every cell written; this
            // stays consistent because only entries whose status equals Result are written, so all
            // status cells in one call get the same fill.
            XSSFCellStyle statusTitleStyle = null;
            XSSFCellStyle htmlTitleStyle = null;
            statusTitleStyle = workBook.createCellStyle();
            htmlTitleStyle = workBook.createCellStyle();

            // Each sorted key of dicSummaryReport is visited, and each is cut to its part before
            // the first "_" on the next line.
            for (String keySheetName : lstkey) {
                //consider only SheetName part in 'keySheetName' as key may contain
                //sheetName_iterationNo
                keySheetName = keySheetName.split("_")[0];
                //ignore Runs and OverallResult entries while updating rows
                if (!keySheetName.equals("Runs")) {
                    if (!keySheetName.equals("OverallResult"))

                        if (!lstIgnoreSheet.contains(keySheetName)) {
                            // The base key is used as a suite sheet name; with no such sheet POI
                            // gives null, the header read below throws, and the outer catch ends
                            // this whole pass.
                            sheet = workBook.getSheet(keySheetName);
                            // The loop runs TotalSubTestCount times: index 0 reads the base entry
                            // and index i reads the entry keyed "name_i", so a count of 3 reads
                            // "Login", "Login_1" and "Login_2".
                            for (int i = 0; i < Integer
                                    .parseInt(Launcher_2.dicSummaryReport.get(keySheetName).get("TotalSubTestCount")); i++) {

                                if (i == 0) {
                                    // If TestCaseName is
                                    // "Pixel@App#TestScript.Suite.Login.ValidLogin_TC01", the part
                                    // at dot index 3 is "ValidLogin_TC01" and expectedTestCase
                                    // becomes "Pixel@App#TC01_ValidLogin"; a device part
                                    // containing a dot would shift that index.
                                    testCaseName = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseName");
                                    //get testcase from key of dictionary
                                    expectedTestCase = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseName")
                                            .split("\\.")[3];
                                    //device part + "#" + test name with its two parts swapped, to match the suite row
                                    expectedTestCase = testCaseName.split("#")[0] + "#" + expectedTestCase.split("_")[1] + "_" + expectedTestCase.split("_")[0];
                                    // holdTestcase holds the last test handled, so an entry that
                                    // resolves to the same device and test as the one just before
                                    // it, ignoring case, is skipped with continue and only the
                                    // first is written.
                                    if (!expectedTestCase.equalsIgnoreCase(holdTestcase)) {
                                        holdTestcase = expectedTestCase;
                                        // Recording the base key makes the outer loop skip the
                                        // later sorted keys "Login_1" and so on, whose base part
                                        // is the same, because their entries are handled in this
                                        // inner loop.
                                        lstIgnoreSheet.add(keySheetName);
                                        lstIgnoreTCName.add(expectedTestCase + "_SheetName_" + keySheetName);
                                        status = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseStatus");
                                        // Only a non-null ReportUrl sets flag, and the write step
                                        // below needs flag as well as a matching status.
                                        if (Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl") == null) {
                                            url = "";
                                        } else {
                                            if (Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                                                url = "../../" + ReadProperty.dictProjectVar.get("report")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl");
                                            } else {
                                                url = "file:///" + ReadProperty.dictProjectVar.get("report").replaceAll("\\\\", "/")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl");
                                            }
                                            flag = true;
                                        }
                                    } else
                                        continue;
                                } else {
                                    // Sub-entries are read from the key "sheet_i", and their own
                                    // TestCaseName supplies the device part used in the match
                                    // below.
                                    testCaseName = Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("TestCaseName");
                                    expectedTestCase = Launcher_2.dicSummaryReport.get(keySheetName + "_" + i)
                                            .get("TestCaseName").split("\\.")[3];
                                    //device part + "#" + test name with its two parts swapped, to match the suite row
                                    expectedTestCase = testCaseName.split("#")[0] + "#" + expectedTestCase.split("_")[1] + "_" + expectedTestCase.split("_")[0];
                                    if (!expectedTestCase.equalsIgnoreCase(holdTestcase)) {
                                        holdTestcase = expectedTestCase;

                                        lstIgnoreSheet.add(keySheetName + "_" + i);
                                        lstIgnoreTCName.add(expectedTestCase + "_SheetName_" + keySheetName + "_" + i);
                                        status = Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("TestCaseStatus");
                                        if (Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl") == null) {
                                            url = "";

                                        } else {
                                            if (Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                                                url = "../../" + ReadProperty.dictProjectVar.get("report")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl");
                                            } else {
                                                url = "file:///" + ReadProperty.dictProjectVar.get("report").replaceAll("\\\\", "/")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl");
                                            }

                                            flag = true;
                                        }
                                    } else
                                        continue;
                                }
                                // Rows are written only when this entry's status equals the pass's
                                // Result ignoring case and a report URL was set for it.
                                if ((status.equalsIgnoreCase(Result)) && flag) {
                                    // The header is read again for each written entry; as a side
                                    // effect exlCreateHeader also sets runModeIndex from this
                                    // sheet.
                                    lstHeader = exlCreateHeader(sheet.getRow(0), true);
                                    // Row 0 is the header, so data rows start at 1.
                                    for (int j = 1; j < sheet.getPhysicalNumberOfRows(); j++) {
                                        row = sheet.getRow(j);
                                        // The row id is column A without "-", then "_", then
                                        // column B without "_", as in the keys from
                                        // exlReadTestSuite. It is compared with the part after
                                        // "#" of expectedTestCase. "TC-01" and "Valid_Login" give
                                        // "TC01_ValidLogin".
                                        testCase = getData(1, row).replaceAll("-", "") + "_" + getData(2, row).replaceAll("_", "");
                                        // Column D without "_", then "@", then column G without
                                        // "-": "Pixel_7" and "App-1" give "Pixel7@App1", which has
                                        // to appear in testCaseName ignoring case, so the same
                                        // test on another device is not overwritten.
                                        deviceIdentifierAUT = getData(4, row).replaceAll("_", "") + "@" + getData(7, row).replace("-", "");
                                        // Both the name-and-id part after "#" and the device text
                                        // must match; the break after writing keeps only the first
                                        // matching row.
                                        if (testCase.equalsIgnoreCase(expectedTestCase.split("#")[1]) && testCaseName.toLowerCase().contains(deviceIdentifierAUT.toLowerCase())) {

                                            for (int z = 0; z < lstCompare.size(); z++) {
                                                // The list index is used as a 0-based column, which
                                                // equals the real column only when no blank header
                                                // cell comes before it; a missing header gives -1,
                                                // createCell then throws, and the outer catch ends
                                                // the pass.
                                                int cellIndex = lstHeader.indexOf(lstCompare.get(z));
                                                cell = row.getCell((short) cellIndex);
                                                // createCell yields a fresh cell at that position,
                                                // so the earlier value and style there are not kept;
                                                // the getCell result just above is replaced.
                                                cell = row.createCell((short) cellIndex);
                                                if (lstCompare.get(z).equalsIgnoreCase("Execution Status")) {
                                                    statusTitleStyle.setBorderBottom(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderTop(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderRight(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderLeft(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setAlignment(statusTitleStyle.ALIGN_CENTER);
                                                    cell.setCellType(Cell.CELL_TYPE_STRING);
                                                    // Only a status of "fail" in any case gives a red
                                                    // fill; every other status written here is green.
                                                    switch (status.toLowerCase()) {
                                                        case "fail":
                                                            statusTitleStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
                                                            break;
                                                        default:
                                                            statusTitleStyle.setFillForegroundColor(IndexedColors.GREEN.getIndex());
                                                            break;
                                                    }

                                                    statusTitleStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
                                                    cell.setCellValue(new XSSFRichTextString(status));
                                                    cell.setCellStyle(statusTitleStyle);
                                                } else {
                                                    htmlTitleStyle.setBorderBottom(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderTop(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderRight(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderLeft(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setAlignment(CellStyle.ALIGN_CENTER);
                                                    // Of the two alignment calls, the later ALIGN_LEFT
                                                    // is the one that takes effect.
                                                    htmlTitleStyle.setAlignment(CellStyle.ALIGN_LEFT);
                                                    CreationHelper createHelper = workBook.getCreationHelper();
                                                    Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_URL);
                                                    // Only spaces are encoded, as %20, so a report path
                                                    // with spaces still forms a usable link address;
                                                    // other characters are left as they are.
                                                    link.setAddress(url.replaceAll(" ", "%20"));
                                                    cell.setCellValue("Report Link");
                                                    cell.setHyperlink(link);
                                                    cell.setCellStyle(htmlTitleStyle);
                                                }
                                            }
                                            // Stops at the first matching row, so a suite sheet
                                            // with the same id, name and device twice is updated
                                            // only once.
                                            break;
                                        }
                                    }
                                    // flag is reset after a write, so the next entry needs its own
                                    // ReportUrl before it can be written.
                                    flag = false;
                                }
                            }
                        }
                }
            }
        } catch (Exception ex) {
            // One exception ends the pass for this Result; changes already made stay in the
            // workbook, which updateExcel still saves.
            logger.error(String.format(
                    "Error while updating details 'Runs' sheet testSuite.\n Error is -:%s.", ex.getMessage()));
        }
    }

    /**
     * @param workBook - xssfWorkbook object to be passed to create, read and update xl file.
     * @param Result   - pass value to know which testcase is passed and failed.
     */
    public void updateTestSuite_BeforeDublicatetestCaseBackup(XSSFWorkbook workBook, String Result) {

        // Runs the same sweep as updateTestSuite, but matches rows by name and id alone, without
        // the device part.
        try {
            XSSFSheet sheet = null;
            boolean flag = false;
            String holdTestcase = "", testCase = "", testCaseName = "", deviceIdentifierAUT;
            List<String> lstCompare = new ArrayList<String>();
            String status = "", url = "", expectedTestCase = "";
            List<String> lstHeader = null;
            XSSFRow row = null;
            XSSFCell cell = null;

            //create arraylist of keys of hashmap in order to iterate and sort keys
            List<String> lstkey = new ArrayList<String>(Launcher_2.dicSummaryReport.keySet());
            List<String> lstIgnoreSheet = new ArrayList<String>();
            List<String> lstIgnoreTCName = new ArrayList<String>();
            Collections.sort(lstkey);
            //get keys for updating status
            lstCompare.clear();
            lstCompare.add("Execution Status");
            lstCompare.add("Html Reports Link");
            XSSFCellStyle statusTitleStyle = null;
            XSSFCellStyle htmlTitleStyle = null;
            statusTitleStyle = workBook.createCellStyle();
            htmlTitleStyle = workBook.createCellStyle();

            for (String keySheetName : lstkey) {
                //consider only SheetName part in 'keySheetName' as key may contain
                //sheetName_iterationNo
                keySheetName = keySheetName.split("_")[0];
                //ignore Runs and OverallResult entries while updating rows
                if (!keySheetName.equals("Runs")) {
                    if (!keySheetName.equals("OverallResult"))

                        if (!lstIgnoreSheet.contains(keySheetName)) {
                            sheet = workBook.getSheet(keySheetName);
                            for (int i = 0; i < Integer
                                    .parseInt(Launcher_2.dicSummaryReport.get(keySheetName).get("TotalSubTestCount")); i++) {

                                if (i == 0) {
                                    testCaseName = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseName");
                                    expectedTestCase = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseName").split("\\.")[3];
                                    // The key is only the swapped id and name, so
                                    // "ValidLogin_TC01" becomes "TC01_ValidLogin" with no
                                    // "Pixel@App#" prefix.
                                    expectedTestCase = (expectedTestCase.split("_")[1] + "_" + expectedTestCase.split("_")[0]);
                                    if (!expectedTestCase.equalsIgnoreCase(holdTestcase)) {
                                        holdTestcase = expectedTestCase;
                                        lstIgnoreSheet.add(keySheetName);
                                        lstIgnoreTCName.add(expectedTestCase + "_SheetName_" + keySheetName);
                                        status = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseStatus");
                                        if (Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl") == null) {
                                            url = "";
                                        } else {
                                            if (Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                                                url = "../../" + ReadProperty.dictProjectVar.get("report")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl");
                                            } else {
                                                url = "file:///" + ReadProperty.dictProjectVar.get("report").replaceAll("\\\\", "/")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl");
                                            }
                                            flag = true;
                                        }
                                    } else
                                        continue;
                                } else {
                                    // For sub-entries testCaseName still comes from the base key,
                                    // so the device text checked below is always the base entry's.
                                    testCaseName = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseName");
                                    expectedTestCase = Launcher_2.dicSummaryReport.get(keySheetName + "_" + i)
                                            .get("TestCaseName").split("\\.")[3];
                                    expectedTestCase = (expectedTestCase.split("_")[1] + "_" + expectedTestCase.split("_")[0]);
                                    if (!expectedTestCase.equalsIgnoreCase(holdTestcase)) {
                                        holdTestcase = expectedTestCase;

                                        lstIgnoreSheet.add(keySheetName + "_" + i);
                                        lstIgnoreTCName.add(expectedTestCase + "_SheetName_" + keySheetName + "_" + i);
                                        status = Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("TestCaseStatus");
                                        if (Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl") == null) {
                                            url = "";

                                        } else {
                                            if (Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                                                url = "../../" + ReadProperty.dictProjectVar.get("report")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl");
                                            } else {
                                                url = "file:///" + ReadProperty.dictProjectVar.get("report").replaceAll("\\\\", "/")
                                                        + Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl");
                                            }

                                            flag = true;
                                        }
                                    } else
                                        continue;
                                }
                                if ((status.equalsIgnoreCase(Result)) && flag) {
                                    lstHeader = exlCreateHeader(sheet.getRow(0), true);
                                    for (int j = 1; j < sheet.getPhysicalNumberOfRows(); j++) {
                                        row = sheet.getRow(j);
                                        testCase = getData(1, row).replaceAll("-", "") + "_" + getData(2, row).replaceAll("_", "");
                                        deviceIdentifierAUT = getData(4, row).replaceAll("_", "") + "@" + getData(7, row).replace("-", "");
                                        // The row id is compared with the whole expectedTestCase,
                                        // which has no device part here, while the device text is
                                        // still checked against testCaseName.
                                        if (testCase.equalsIgnoreCase(expectedTestCase) && testCaseName.toLowerCase().contains(deviceIdentifierAUT.toLowerCase())) {
                                            for (int z = 0; z < lstCompare.size(); z++) {
                                                int cellIndex = lstHeader.indexOf(lstCompare.get(z));
                                                cell = row.getCell((short) cellIndex);
                                                cell = row.createCell((short) cellIndex);
                                                if (lstCompare.get(z).equalsIgnoreCase("Execution Status")) {
                                                    statusTitleStyle.setBorderBottom(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderTop(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderRight(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderLeft(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setAlignment(statusTitleStyle.ALIGN_CENTER);
                                                    cell.setCellType(Cell.CELL_TYPE_STRING);
                                                    switch (status.toLowerCase()) {
                                                        case "fail":
                                                            statusTitleStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
                                                            break;
                                                        default:
                                                            statusTitleStyle.setFillForegroundColor(IndexedColors.GREEN.getIndex());
                                                            break;
                                                    }

                                                    statusTitleStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
                                                    cell.setCellValue(new XSSFRichTextString(status));
                                                    cell.setCellStyle(statusTitleStyle);
                                                } else {
                                                    htmlTitleStyle.setBorderBottom(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderTop(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderRight(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderLeft(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setAlignment(CellStyle.ALIGN_CENTER);
                                                    htmlTitleStyle.setAlignment(CellStyle.ALIGN_LEFT);
                                                    CreationHelper createHelper = workBook.getCreationHelper();
                                                    Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_URL);
                                                    link.setAddress(url.replaceAll(" ", "%20"));
                                                    cell.setCellValue("Report Link");
                                                    cell.setHyperlink(link);
                                                    cell.setCellStyle(htmlTitleStyle);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    flag = false;
                                }
                            }
                        }
                }
            }
        } catch (Exception ex) {
            logger.error(String.format(
                    "Error while updating details 'Runs' sheet testSuite.\n Error is -:%s.", ex.getMessage()));
        }
    }

    /**
     * @param workBook - xssfWorkbook object to be passed to create, read and update xl file.
     * @param Result   - pass value to know which testcase is passed and failed.
     */
    public void updateTestSuite_Backup(XSSFWorkbook workBook, String Result) {

        // Runs the same sweep with neither device matching nor the check for repeated tests.
        try {
            XSSFSheet sheet = null;
            boolean flag = false;
            String testCase = "";
            List<String> lstCompare = new ArrayList<String>();
            String status = "", url = "", expectedTestCase = "";
            List<String> lstHeader = null;
            XSSFRow row = null;
            XSSFCell cell = null;

            //create arraylist of keys of hashmap in order to iterate and sort keys
            List<String> lstkey = new ArrayList<String>(Launcher_2.dicSummaryReport.keySet());
            List<String> lstIgnoreSheet = new ArrayList<String>();
            List<String> lstIgnoreTCName = new ArrayList<String>();
            Collections.sort(lstkey);
            //get keys for updating status
            lstCompare.clear();
            lstCompare.add("Execution Status");
            lstCompare.add("Html Reports Link");
            XSSFCellStyle statusTitleStyle = null;
            XSSFCellStyle htmlTitleStyle = null;
            statusTitleStyle = workBook.createCellStyle();
            htmlTitleStyle = workBook.createCellStyle();

            // Keys are not cut at "_" in this sweep, so a full key such as "Login_1" is looked up
            // as a sheet name of its own unless the base key's loop has already recorded it.
            for (String keySheetName : lstkey) {
                //ignore Runs and OverallResult entries while updating rows
                if (!keySheetName.equals("Runs")) {
                    if (!keySheetName.equals("OverallResult"))

                        if (!lstIgnoreSheet.contains(keySheetName)) {
                            sheet = workBook.getSheet(keySheetName);
                            for (int i = 0; i < Integer
                                    .parseInt(Launcher_2.dicSummaryReport.get(keySheetName).get("TotalSubTestCount")); i++) {

                                // No holdTestcase check here, so every sub-entry is handled even
                                // when it repeats the test before it.
                                if (i == 0) {
                                    expectedTestCase = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseName").split("\\.")[3];
                                    expectedTestCase = (expectedTestCase.split("_")[1] + "_" + expectedTestCase.split("_")[0]);
                                    lstIgnoreSheet.add(keySheetName);
                                    lstIgnoreTCName.add(expectedTestCase + "_SheetName_" + keySheetName);
                                    status = Launcher_2.dicSummaryReport.get(keySheetName).get("TestCaseStatus");
                                    if (Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl") == null) {
                                        url = "";
                                    } else {
                                        if (Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                                            url = "../../" + ReadProperty.dictProjectVar.get("report")
                                                    + Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl");
                                        } else {
                                            url = "file:///" + ReadProperty.dictProjectVar.get("report").replaceAll("\\\\", "/")
                                                    + Launcher_2.dicSummaryReport.get(keySheetName).get("ReportUrl");
                                        }
                                        flag = true;
                                    }
                                } else {
                                    expectedTestCase = Launcher_2.dicSummaryReport.get(keySheetName + "_" + i)
                                            .get("TestCaseName").split("\\.")[3];
                                    expectedTestCase = (expectedTestCase.split("_")[1] + "_" + expectedTestCase.split("_")[0]);
                                    lstIgnoreSheet.add(keySheetName + "_" + i);
                                    lstIgnoreTCName.add(expectedTestCase + "_SheetName_" + keySheetName + "_" + i);
                                    status = Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("TestCaseStatus");
                                    if (Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl") == null) {
                                        url = "";
                                    } else {
                                        if (Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                                            url = "../../" + ReadProperty.dictProjectVar.get("report")
                                                    + Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl");
                                        } else {
                                            url = "file:///" + ReadProperty.dictProjectVar.get("report").replaceAll("\\\\", "/")
                                                    + Launcher_2.dicSummaryReport.get(keySheetName + "_" + i).get("ReportUrl");
                                        }

                                        flag = true;
                                    }
                                }
                                if ((status.equalsIgnoreCase(Result)) && flag) {
                                    lstHeader = exlCreateHeader(sheet.getRow(0), true);
                                    for (int j = 1; j < sheet.getPhysicalNumberOfRows(); j++) {
                                        row = sheet.getRow(j);
                                        testCase = getData(1, row).replaceAll("-", "") + "_" + getData(2, row).replaceAll("_", "");
                                        // A row matches on the id and name alone, so in a sheet
                                        // listing the same test for several devices the first such
                                        // row takes the result.
                                        if (testCase.equalsIgnoreCase(expectedTestCase)) {
                                            for (int z = 0; z < lstCompare.size(); z++) {
                                                int cellIndex = lstHeader.indexOf(lstCompare.get(z));
                                                cell = row.getCell((short) cellIndex);
                                                cell = row.createCell((short) cellIndex);
                                                if (lstCompare.get(z).equalsIgnoreCase("Execution Status")) {
                                                    statusTitleStyle.setBorderBottom(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderTop(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderRight(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setBorderLeft(CellStyle.BORDER_THIN);
                                                    statusTitleStyle.setAlignment(statusTitleStyle.ALIGN_CENTER);
                                                    cell.setCellType(Cell.CELL_TYPE_STRING);
                                                    switch (status.toLowerCase()) {
                                                        case "fail":
                                                            statusTitleStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
                                                            break;
                                                        default:
                                                            statusTitleStyle.setFillForegroundColor(IndexedColors.GREEN.getIndex());
                                                            break;
                                                    }

                                                    statusTitleStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
                                                    cell.setCellValue(new XSSFRichTextString(status));
                                                    cell.setCellStyle(statusTitleStyle);
                                                } else {
                                                    htmlTitleStyle.setBorderBottom(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderTop(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderRight(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setBorderLeft(CellStyle.BORDER_THIN);
                                                    htmlTitleStyle.setAlignment(CellStyle.ALIGN_CENTER);
                                                    htmlTitleStyle.setAlignment(CellStyle.ALIGN_LEFT);
                                                    CreationHelper createHelper = workBook.getCreationHelper();
                                                    Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_URL);
                                                    link.setAddress(url.replaceAll(" ", "%20"));
                                                    cell.setCellValue("Report Link");
                                                    cell.setHyperlink(link);
                                                    cell.setCellStyle(htmlTitleStyle);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    flag = false;
                                }
                            }
                        }
                }
            }
        } catch (Exception ex) {
            logger.error(String.format(
                    "Error while updating details 'Runs' sheet testSuite.\n Error is -:%s.", ex.getMessage()));
        }
    }

    /**
     * @param workBook - xssfWorkbook object to be passed to create, read and update xl file.
     */
    public void testSuiteUpdate(XSSFWorkbook workBook, String keySheetName, String status, String reportPath, String
            lastUpdate, boolean isWorkBookOpen) {
        XSSFSheet sheet = null;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        String testCase = "", fileName = null;
        List<String> lst = new ArrayList<String>();
        List<String> lstHeader = null;
        XSSFRow row = null;
        XSSFCell cell = null;
        int cellIndex;
        lst = new ArrayList<String>();

        try {
            // Both the "TestScript." prefix and the suite file name followed by a dot are removed,
            // so with suite file "Suite" the key
            // "Pixel@App#TestScript.Suite.Login.ValidLogin_TC01" becomes
            // "Pixel@App#Login.ValidLogin_TC01".
            keySheetName = keySheetName.replace("TestScript.", "").replace(Launcher_2.dicConfig.get("Test Suite File Name") + ".", "");

            // When isWorkBookOpen is false the method ends Excel, opens the suite file itself and
            // saves it at the end; when true it edits the caller's workbook and the caller saves.
            if (!isWorkBookOpen) {
                killProcess("EXCEL.EXE");
                fileName = ReadProperty.dictProjectVar.get("testsuite") + Launcher_2.dicConfig.get("Test Suite File Name") + ".xlsx";
                fileInputStream = new FileInputStream(fileName);
                workBook = new XSSFWorkbook(fileInputStream);
            }
            // Three new styles are created on every call: green for Pass, red for Fail and white
            // for Reset.
            XSSFCellStyle passStyle = getStyle("Pass", workBook);
            XSSFCellStyle failStyle = getStyle("Fail", workBook);
            XSSFCellStyle whiteStyle = getStyle("Reset", workBook);

            lst.clear();
            lst.add("Execution Status");
            lst.add("Html Reports Link");
            lst.add("Executed On");

            // The sheet name is the text between "#" and the first ".", so
            // "Pixel@App#Login.ValidLogin_TC01" gives "Login"; a key with no "#" makes the index
            // fail and the catch logs it.
            sheet = workBook.getSheet((keySheetName.substring(0, keySheetName.indexOf(".")).split("#")[1]));
            lstHeader = exlCreateHeader(sheet.getRow(0), true);
            for (int j = 1; j < sheet.getPhysicalNumberOfRows(); j++) {
                row = sheet.getRow(j);
                // Name without "_", then "_", then id without "-", the same order as the tail of
                // the key, so "Valid_Login" and "TC-01" give "ValidLogin_TC01".
                testCase = getData(2, row).replaceAll("_", "") + "_" + getData(1, row).replace("-", "");
                // The row id only has to be contained in the key, ignoring case; the device part
                // is not checked, and the first such row is used.
                if (keySheetName.toLowerCase().contains(testCase.toLowerCase())) {
                    for (int z = 0; z < lst.size(); z++) {
                        cellIndex = lstHeader.indexOf(lst.get(z));
                        cell = row.getCell((short) cellIndex);
                        cell = row.createCell((short) cellIndex);
                        if (lst.get(z).equalsIgnoreCase("Execution Status")) {
                            cell.setCellType(Cell.CELL_TYPE_STRING);
                            cell.setCellValue(new XSSFRichTextString(status));
                            // Colour follows the status only when this method opened the file:
                            // green for Pass, red for any other status; with the caller's
                            // workbook, the reset path, the cell is always white.
                            if (!isWorkBookOpen) {
                                if (status.equalsIgnoreCase("Pass")) {
                                    cell.setCellStyle(passStyle);
                                } else {
                                    cell.setCellStyle(failStyle);
                                }
                            } else {
                                cell.setCellStyle(whiteStyle);
                            }
                        } else if (lst.get(z).equalsIgnoreCase("Html Reports Link")) {
                            CreationHelper createHelper = workBook.getCreationHelper();
                            Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_URL);
                            cell.setCellValue("Report Link");
                            link.setAddress(reportPath);
                            cell.setHyperlink(link);
                            cell.setCellStyle(whiteStyle);
                        } else {
                            cell.setCellType(Cell.CELL_TYPE_STRING);
                            cell.setCellValue(new XSSFRichTextString(lastUpdate));
                            cell.setCellStyle(whiteStyle);
                        }
                    }
                    // Only the first row that matches is updated.
                    break;
                }
            }


            // The file is saved only when this method opened it; fileName stays null otherwise, so
            // an error logged with the caller's workbook shows null as the file.
            if (!isWorkBookOpen) {
                fileOutputStream = new FileOutputStream(fileName);
                workBook.write(fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception ex) {
            logger.error(String.format("Error while updating testSuite %s.\n Error is -:%s.", fileName, ex.getMessage()));
        }
    }

    /**
     * @param styleType - pass value to know which testcase is passed and failed.
     * @param workBook  - xssfWorkbook object to be passed to create, read and update xl file.
     * @return titleStyle
     */
    public XSSFCellStyle getStyle(String styleType, XSSFWorkbook workBook) {
        XSSFCellStyle titleStyle = null;
        try {
            titleStyle = null;
            // A new style is added to the workbook on each call, with thin borders on all four
            // sides, centred text and a solid fill.
            titleStyle = workBook.createCellStyle();
            titleStyle.setBorderBottom(CellStyle.BORDER_THIN);
            titleStyle.setBorderTop(CellStyle.BORDER_THIN);
            titleStyle.setBorderRight(CellStyle.BORDER_THIN);
            titleStyle.setBorderLeft(CellStyle.BORDER_THIN);
            titleStyle.setAlignment(titleStyle.ALIGN_CENTER);
            titleStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
            // "Pass" gives green, "Fail" red and "Reset" white, ignoring case; any other type
            // keeps the solid pattern with POI's default fill colour.
            if (styleType.equalsIgnoreCase("Pass")) {
                titleStyle.setFillForegroundColor(IndexedColors.GREEN.getIndex());
            } else if (styleType.equalsIgnoreCase("Fail")) {
                titleStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
            } else if (styleType.equalsIgnoreCase("Reset")) {
                titleStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
            }
        } catch (Exception ex) {

            logger.error(String.format("Error while changing Cell style %s.\n Error is -:%s.", styleType, ex.getMessage()));
        }
        // The result is null only if creating the style threw; callers pass it straight to
        // setCellStyle.
        return titleStyle;

    }

    /**
     * @param workBook - xssfWorkbook object to be passed to create, read and update xl file.
     */
    public void updateRunsSheet(XSSFWorkbook workBook) {

        XSSFRow row = null;
        XSSFCell cell = null;
        // Looked up outside the try, so a workbook without a Runs sheet gives null and fails on
        // the first header read inside it.
        XSSFSheet sheet = workBook.getSheet("Runs");
        CreationHelper createHelper = workBook.getCreationHelper();
        List<String> lstHeader = new ArrayList<String>();
        List<String> lstlinks = new ArrayList<String>();
        try {
            // Get Index in Test suite
            lstHeader = exlCreateHeader(sheet.getRow(0), true);
            // append the new run after the last row
            row = sheet.createRow(sheet.getLastRowNum() + 1);
            // Each header gets a cell in the new row, styled white; headers that are not named
            // below stay empty.
            for (int j = 0; j < lstHeader.size(); j++) {
                // indexOf returns j itself unless the same header name appears earlier, and the
                // value is used as a 0-based column, so it lines up only when no blank header cell
                // comes before it.
                int cellIndex = lstHeader.indexOf(lstHeader.get(j));
                cell = row.getCell((short) cellIndex);
                cell = row.createCell((short) cellIndex);
                cell.setCellStyle(getStyle("Reset", workBook));
                // Header names are matched ignoring case; counts and the start time are written as
                // text, not numbers, taken from OverallResult in dicSummaryReport and from
                // dicConfig.
                if (lstHeader.get(j).equalsIgnoreCase("Environment")) {
                    cell.setCellValue(new XSSFRichTextString(Launcher_2.dicConfig.get("Environment")));
                } else if (lstHeader.get(j).equalsIgnoreCase("Total")) {
                    cell.setCellValue(new XSSFRichTextString(Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTestCase")));
                } else if (lstHeader.get(j).equalsIgnoreCase("Passed")) {
                    cell.setCellValue(new XSSFRichTextString(Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTCPass")));
                } else if (lstHeader.get(j).equalsIgnoreCase("Failed")) {
                    cell.setCellValue(new XSSFRichTextString(Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTCFail")));
                } else if (lstHeader.get(j).equalsIgnoreCase("Excecution Date Time")) {
                    cell.setCellValue(new XSSFRichTextString(Launcher_2.dicConfig.get("ProjectStartDateTime")));
                } else if (lstHeader.get(j).equalsIgnoreCase("Summary Report")) {
                    if (!Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                        Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_FILE);
                        cell.setCellValue("Report Link");
                        // A failing setAddress, for example with no NewSummaryReport value, is
                        // logged at info level and the link is still attached without an address.
                        try {
                            link.setAddress("file:///" + Launcher_2.dicConfig.get("NewSummaryReport").replaceAll("\\\\", "/").replace("\\", "./").replace(" ", "%20"));
                        } catch (Exception e) {
                            logger.info("Summary Report link cannot be added in run sheet");
                        }
                        cell.setHyperlink(link);
                    } else {
                        // With the Default report path the link is a URL made of "../../" and
                        // NewSummaryReport, with spaces turned into %20 and each backslash into
                        // "./".
                        Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_URL);
                        try {
                            link.setAddress("../../" + Launcher_2.dicConfig.get("NewSummaryReport").replace(" ", "%20").replace("\\", "./"));
                        } catch (Exception e) {
                            logger.info("Summary Report link cannot be added in run sheet");
                        }
                        cell.setCellValue("Report Link");
                        cell.setHyperlink(link);
                    }
                }
            }
            // After the new row is added, column A of every data row is renumbered from 1.
            updateSerialNumber(sheet, createHelper, lstlinks);
        } catch (Exception ex) {
            // The message is built from OverallResult inside the catch, so if that entry is
            // missing, the new exception leaves this method and updateExcel's catch handles it.
            logger.error(String.format(
                    "Error while updating 'Run' sheet in 'Test Suite' file .Summary Report Link %s",
                    Launcher_2.dicSummaryReport.get("OverallResult").get("SummaryReportUrl")));
        }
    }

    /**
     * @param workBook - xssfWorkbook object to be passed to create, read and update xl file.
     */
    public void updateRunsSheet_ReverseNumber(XSSFWorkbook workBook) {

        XSSFRow row = null;
        XSSFCell cell = null;
        XSSFSheet sheet = workBook.getSheet("Runs");
        CreationHelper createHelper = workBook.getCreationHelper();
        List<String> lstHeader = new ArrayList<String>();
        List<String> lstlinks = new ArrayList<String>();
        try {
            //				Get Index in Test suite
            lstHeader = exlCreateHeader(sheet.getRow(0), true);
            // Nothing is added when the Runs header row yields no names.
            if (lstHeader.size() > 0) {
                // Rows 1 to the last are moved down by one to free row 1, so the newest run sits
                // just under the header; with only a header (last row 0) nothing is shifted.
                if (sheet.getLastRowNum() != 0) {
                    try {
                        sheet.shiftRows(1, sheet.getLastRowNum(), 1, true, true);
                    } catch (Exception e) {
                        logger.error("Failed to insert row to add results in 'Run' Sheet " + e.getMessage());
                    }
                }
                // The new run always goes into row 1, the row freed by the shift above.
                row = sheet.createRow(1);
                for (int j = 0; j < lstHeader.size(); j++) {
                    int cellIndex = lstHeader.indexOf(lstHeader.get(j));
                    cell = row.getCell((short) cellIndex);
                    cell = row.createCell((short) cellIndex);
                    cell.setCellStyle(getStyle("Reset", workBook));
                    if (lstHeader.get(j).equalsIgnoreCase("Environment")) {
                        cell.setCellValue(new XSSFRichTextString(Launcher_2.dicConfig.get("Environment")));
                    } else if (lstHeader.get(j).equalsIgnoreCase("Total")) {
                        cell.setCellValue(new XSSFRichTextString(Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTestCase")));
                    } else if (lstHeader.get(j).equalsIgnoreCase("Passed")) {
                        cell.setCellValue(new XSSFRichTextString(Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTCPass")));
                    } else if (lstHeader.get(j).equalsIgnoreCase("Failed")) {
                        cell.setCellValue(new XSSFRichTextString(Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTCFail")));
                    } else if (lstHeader.get(j).equalsIgnoreCase("Excecution Date Time")) {
                        cell.setCellValue(new XSSFRichTextString(Launcher_2.dicConfig.get("ProjectStartDateTime")));
                    } else if (lstHeader.get(j).equalsIgnoreCase("Summary Report")) {
                        if (!Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("Default")) {
                            Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_FILE);
                            cell.setCellValue("Report Link");
                            try {
                                link.setAddress("file:///" + Launcher_2.dicConfig.get("NewSummaryReport").replaceAll("\\\\", "/").replace("\\", "./").replace(" ", "%20"));
                            } catch (Exception e) {
                                logger.info("Summary Report link cannot be added in run sheet");
                            }
                            cell.setHyperlink(link);
                        } else {
                            Hyperlink link = createHelper.createHyperlink(Hyperlink.LINK_URL);
                            try {
                                // With the Default report path this variant builds an absolute
                                // link from the working directory, with backslashes turned into
                                // "/", rather than a "../../" relative one.
                                link.setAddress(System.getProperty("user.dir").replace("\\", "/") + "/" + Launcher_2.dicConfig.get("NewSummaryReport").replace(" ", "%20").replace("\\", "./"));
                            } catch (Exception e) {
                                logger.info("Summary Report link cannot be added in run sheet");
                            }
                            cell.setCellValue("Report Link");
                            cell.setHyperlink(link);
                        }
                    }
                }
            }
            // Renumbering gives row 1 the number 1, so the newest run is numbered 1 and older runs
            // count upward.
            updateSerialNumber(sheet, createHelper, lstlinks);
        } catch (Exception ex) {
            logger.error(String.format(
                    "Error while updating 'Run' sheet in 'Test Suite' file .Summary Report Link %s",
                    Launcher_2.dicSummaryReport.get("OverallResult").get("SummaryReportUrl")));
        }
    }

    /**
     * Collects the hyperlink addresses in column G (index 6) of each row below the header; a cell
     * with no link is skipped by the empty catch, but a missing row makes getCell throw out of the
     * method, since only the link read is inside the try.
     */
    public List<String> getRunSheetHyperLinks(XSSFSheet sheet) {
        List<String> listLinks = new ArrayList<String>();
        XSSFCell cellLink = null;
        XSSFRow row = null;
        int count = sheet.getLastRowNum() + 1;
        for (int i = 1; i < count; i++) {
            row = sheet.getRow(i);
            cellLink = row.getCell((short) 6);
            try {
                Hyperlink hlink = cellLink.getHyperlink();
                listLinks.add(hlink.getAddress());
            } catch (Exception e) {
            }
            row = null;
        }
        return listLinks;
    }

    /**
     * @param sheet - Runs sheet whose serial number column is renumbered.
     */
    public void updateSerialNumber(XSSFSheet sheet, CreationHelper createHelper, List<String> lst) {
        XSSFRow row = null;
        XSSFCell cell = null;
        try {

            // getLastRowNum is 0-based, so adding 1 gives the loop bound that includes the last
            // row.
            int count = sheet.getLastRowNum() + 1;
            for (int i = 1; i < count; i++) {
                row = sheet.getRow(i);
                // A row without a column A cell gives null and the next line throws; the catch
                // ends the renumbering there, and rows already renumbered keep their new values.
                cell = row.getCell((short) 0);
                // Numbers are written as text, "1", "2" and so on, not as numeric cells.
                cell.setCellValue(new XSSFRichTextString("" + i));
            }
        } catch (Exception ex) {
            logger.error(String.format(
                    "Error while updating serial number in Run sheet in Test Suite file.\n Error is -:%s.",
                    ex.getMessage()));
        }
    }

    /**
     * Close the Process instance
     *
     * @param serviceName of the excel file
     * @throws Exception e
     */
    public void killProcess(String serviceName) throws Exception {
        try {
            // tasklist lists running processes on Windows; where it cannot run, exec throws and
            // the catch below tries ps instead.
            Process process = Runtime.getRuntime().exec("tasklist");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each listed line containing the name triggers a forced taskkill of every process
                // with that image name and a 2-second wait, so three matching lines give three
                // kills and about 6 seconds of waiting.
                if (line.contains(serviceName)) {
                    Runtime.getRuntime().exec("taskkill /F /IM " + serviceName);
                    Thread.sleep(2000);
                }
            }
            // The same message is logged whether or not any process was found.
            logger.info("Process " + serviceName + " killed successfully");
        } catch (Exception ex) {
            try {
                // The ps listing shows command lines, so EXCEL.EXE, in any case, is changed to the
                // text "Microsoft Excel" before matching.
                if (serviceName.equalsIgnoreCase("excel.exe")) {
                    serviceName = "Microsoft Excel";
                }
                // ps -e -o command prints the command of every process, one per line, for the
                // substring test below.
                Process process = Runtime.getRuntime().exec("ps -e -o command");
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.contains(serviceName)) {
                        Runtime.getRuntime().exec("pkill " + serviceName);
                        Thread.sleep(2000);
                    }
                }
                logger.info("Process " + serviceName + " killed successfully");
            } catch (Exception e) {
                logger.error(String.format("Error while closing process " + serviceName + ". \n Error is -:%s.",
                        e.getMessage()));
            }
        }

    }

    /**
     * This method reads data from Excel and create a dictionary
     *
     * @param fileName            Name of excel file
     * @param sheetName           Name of sheet in excel file
     * @param keyValueColumnIndex KeyName and their Value Column Index - Example- 1,2
     * @return dictionary
     */
    public HashMap<String, String> exlDictionary(String fileName, String sheetName, int... keyValueColumnIndex) {

        HashMap<String, String> dic = new HashMap<String, String>();

        try {
            FileInputStream fileInputStream = new FileInputStream(fileName);
            XSSFWorkbook workBook = new XSSFWorkbook(fileInputStream);
            XSSFSheet sheet = workBook.getSheet(sheetName);
            // Rows are read only when exactly two column indices are given; otherwise the empty
            // map is returned, and success is still logged.
            if (keyValueColumnIndex.length == 2) {

                String key = "";
                String value = "";
                // Row 0 is included, so header text in the key column becomes an entry too.
                for (int i = 0; i < sheet.getPhysicalNumberOfRows(); i++) {
                    XSSFRow row = sheet.getRow(i);
                    // Indices are 1-based, as getData expects: 1 and 2 read columns A and B.
                    key = getData(keyValueColumnIndex[0], row);
                    value = getData(keyValueColumnIndex[1], row);
                    // Rows whose key cell is empty are skipped; a repeated key keeps the value
                    // from the lowest such row, because later puts overwrite earlier ones.
                    if (!key.equals("") && key != null)
                        dic.put(key, value);
                }

            }
            // Only the input stream is closed; the workbook stays in memory until the map is
            // returned.
            fileInputStream.close();
            logger.info(String.format("Dictionary created successfully for file - %s.", fileName));
        } catch (Exception ex) {
            logger.error(
                    String.format("Error while creating dictionary for %s.\n Error is -: %s ", fileName, ex.getMessage()));
        }
        return dic;
    }

    /**
     * This method read Excel file and create dictionary of dictionary
     *
     * @param fileName File Name with location to be read
     * @return dictionary details in form of dictionary
     * @throws IOException
     */
    public HashMap<String, HashMap<String, String>> exlReadTestSuite(String fileName) throws IOException {
        XSSFRow row;
        boolean flag = false;
        String Key = null;
        // A CopyOnWriteArrayList allows removing ids during the loop below; in the Zephyr and Xray
        // cases the variable is replaced by the list those calls return.
        List<String> lstJiraId = new CopyOnWriteArrayList<String>();

        HashMap<String, HashMap<String, String>> dicTestSuiteDetails = new HashMap<String, HashMap<String, String>>();
        ArrayList<String> keyName = new ArrayList<String>();
        String runValue = "";
        // Azure Devops is handled the same way as MS TFS
        if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("Azure Devops")) {
            // The rename is written back into dicConfig, so every later check in this class and in
            // other readers of dicConfig sees "MS TFS".
            Launcher_2.dicConfig.put("Test Management Tool", "MS TFS");
        }
        // JIRA request for cycle pick all testcases for that cycle name
        if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Zypher")) {
            // readJiraCycle sets Zephyr's URLs and credentials and runs the cycle search, and
            // getTestId is called only after it.
            readJiraCycle();
            lstJiraId = Zephyr.getTestId();
        } else if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
            // The TFS setup runs first, then the ids are read from the comma-separated TCIds
            // value, so "101,102" gives "101" and "102"; the ids are not trimmed here.
            TFS_2 tfs = new TFS_2();
            tfs.getTfsDetails();
            tfs.createRunsInTFS();
            for (String s : Launcher_2.dicTFS.get("TCIds").split(",")) {
                lstJiraId.add(s);
            }
        } else if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Xray")) {
            lstJiraId = getXrayTestCaseIDFromTestPlan();
        }

        // multiple test suite file : iterate all splitting by ,
        for (int k = 0; k < fileName.split(",").length; k++) {
            try {
                FileInputStream fileInputStream = new FileInputStream(
                        ReadProperty.dictProjectVar.get("testsuite") + fileName.split(",")[k] + ".xlsx");
                XSSFWorkbook workBook = new XSSFWorkbook(fileInputStream);
                int sheetCount = workBook.getNumberOfSheets();

                for (int i = 0; i < sheetCount; i++) {
                    String sheetName = workBook.getSheetName(i);
                    // Runs, Execution and TestPlan sheets are skipped.
                    if (checkRunnableSheet(sheetName)) {
                        XSSFSheet sheet = workBook.getSheet(sheetName);
                        if (sheet.getPhysicalNumberOfRows() > 0) {
                            // Building the header also sets runModeIndex: the "Test Case Id"
                            // column when a test management tool is used, otherwise the "run"
                            // column; if neither is found it keeps an earlier sheet's value, or 0
                            // at first, for which getData returns an empty string.
                            keyName = exlCreateHeader(sheet.getRow(0), true);
                            // Without a tool every data row is visited; with a tool the loop stops
                            // once every requested id has been matched and removed, so later rows
                            // and sheets are not scanned.
                            for (int j = 1; (j < sheet.getPhysicalNumberOfRows() && ((!Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Zypher") && !Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Xray") && !Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) || lstJiraId.size() != 0)); j++) {
                                row = sheet.getRow(j);

                                if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Zypher") || Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Xray") || Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
                                    for (String st : lstJiraId) {
                                        // Ids match ignoring case and "-", so "PRJ-12" in the list
                                        // matches a cell "PRJ12"; if no id matches, the last
                                        // comparison leaves flag false.
                                        flag = (st.replace("-", "") .equalsIgnoreCase(getData(runModeIndex, row).replace("-", "")));
                                        if (flag) {
                                            // The matched id is removed so each id selects only
                                            // its first row, and the break right after it ends the
                                            // for-each before the changed list is iterated again.
                                            lstJiraId.remove(st);
                                            break;
                                        }
                                    }
                                } else if (Launcher_2.dicConfig.get("Execute All Tests").equalsIgnoreCase("yes")) {
                                    runValue = getData(runModeIndex, row);
                                    if (runValue.equalsIgnoreCase("y") || runValue.equalsIgnoreCase("n")) {
                                        flag = true;
                                    }
                                } else {
                                    // Otherwise only a run value of "y", ignoring case, selects
                                    // the row.
                                    flag = getData(runModeIndex, row).equalsIgnoreCase("y");
                                }
                                if (flag) {
                                    HashMap<String, String> testSuiteData = new HashMap<String, String>();
                                    // key carries the device identifier so the same test can run on multiple devices
                                    Key = getData(4, row) + "@" + getData(7, row) + "#TestScript." + fileName.split(",")[k] + "." + sheetName + "." + getData(2, row).replaceAll("_", "") + "_" + getData(1, row).replace("-", "");
                                    // Maps the dash-free id to the id as written, "TC01" to
                                    // "TC-01", so later code can get back the original form.
                                    Launcher_2.dicOrgTestCaseID.put(getData(1, row).replace("-", ""), getData(1, row));
                                    // orderedTC keeps the selection order (files as listed, sheets
                                    // in workbook order, rows top to bottom), which the HashMap
                                    // does not keep.
                                    Launcher_2.orderedTC.add(Key);

                                    // Column z (1-based) is paired with header z-1, up to the
                                    // row's count of defined cells; that count, not the last
                                    // column, sets how far the row is read, and more cells than
                                    // headers make get throw and end this file.
                                    for (int z = 1; z <= row.getPhysicalNumberOfCells(); z++) {
                                        testSuiteData.put(keyName.get(z - 1), getData(z, row));
                                    }
                                    // The run flag column is dropped from the stored row data.
                                    if (testSuiteData.containsKey("Run")) {
                                        testSuiteData.remove("Run");
                                    }
                                    // The sheet name is added so later steps know which suite
                                    // sheet the row came from.
                                    testSuiteData.put("SheetName", sheetName);
                                    dicTestSuiteDetails.put(Key, testSuiteData);
                                    flag = false;
                                }
                            }
                        }
                    }
                }


                fileInputStream.close();
                logger.info(String.format("Test Suite file \"%s\" execution data fetched successfully.", fileName));
            } catch (Exception ex) {
                logger.error(String.format("Error while reading test Suite file for execution \"%s\".\n Error is-- %s.",
                        fileName, ex.getMessage()));
            }
        }

        // The map is empty when no row was selected or every file failed to open.
        return dicTestSuiteDetails;
    }


    /**
     * This method reads the Jira Zephyr settings from the config file, fetches the
     * executions of the configured cycle and resets them to 'UNEXECUTED'.
     */
    public void readJiraCycle() {
        String jiraProjectName = "", jiraProjectNameEncoded = "", zephyrQuery = "",
                jiraVersion = "", jiraCycleName = "", jiraCycleNameEncoded = "";
        // The Jira Zypher sheet of Config.xlsx is read as key/value pairs from columns A and B; a
        // missing file or sheet gives an empty map, and the first use below then fails inside the
        // try.
        HashMap<String, String> dicJiraZyhper = exlDictionary(
                ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "Jira Zypher", 1, 2);
        try {
            // These settings are copied into dicConfig so that later defect logging can read them
            // from there.
            Launcher_2.dicConfig.put("JiraLogDefect", dicJiraZyhper.get("Log Defect"));
            Launcher_2.dicConfig.put("JiraProjectName", dicJiraZyhper.get("Project Name"));
            Launcher_2.dicConfig.put("JiraDefectAssignee", dicJiraZyhper.get("Defect Assignee"));
            // Zephyr's static REST URLs are derived from the configured base URL, so they must be
            // set before any request below.
            Zephyr.BASE_URL = dicJiraZyhper.get("URL");
            Zephyr.ZAPI_URL = Zephyr.BASE_URL + "/rest/zapi/latest/";

            // created a url combination for JIRAREST_ISSUE
            Zephyr.JIRAREST_URL_ISSUE = Zephyr.BASE_URL + "/rest/api/2/issue/";

            // Credentials are passed as one "user:password" string.
            Zephyr.setCredentials(
                    dicJiraZyhper.get("User Name") + ":" + dicJiraZyhper.get("Password"));

            Zephyr.TestCycle = dicJiraZyhper.get("Cycle Name");
            jiraProjectName = dicJiraZyhper.get("Project Name");
            // Project, release and cycle names are URL-encoded because they go inside the query
            // string.
            jiraProjectNameEncoded = URLEncoder.encode(jiraProjectName, "UTF-8");
            jiraVersion = URLEncoder.encode(dicJiraZyhper.get("Release"), "UTF-8");
            jiraCycleName = dicJiraZyhper.get("Cycle Name");
            jiraCycleNameEncoded = URLEncoder.encode(jiraCycleName, "UTF-8");

            // to get all test cases within a cycle/version/project
            if (dicJiraZyhper.get("Run Tests").equalsIgnoreCase("All")) {
                zephyrQuery = "project=\"" + jiraProjectNameEncoded + "\"%20AND%20fixVersion=\"" + jiraVersion
                        + "\"%20AND%20cycleName%20in(\"" + jiraCycleNameEncoded + "\")&maxRecords=100000&expand=executions&offset=0";
                Zephyr.zqlExecuteSearch(zephyrQuery, "executions");
                logger.info(
                        "Jira integration requested in config file and ALL the test case names under a specific Project/Cycle/Fix Version are fetched successfully.");
            } else {
                // only fetch executions that have not passed
                zephyrQuery = "project=\"" + jiraProjectNameEncoded + "\"%20AND%20fixVersion=\"" + jiraVersion
                        + "\"%20AND%20cycleName%20in(\"" + jiraCycleNameEncoded + "\")"
                        + "%20AND%20executionStatus%20not%20in(\"PASS\")&maxRecords=100000&expand=executions&offset=0";
                Zephyr.zqlExecuteSearch(zephyrQuery, "executions");
                logger.info(
                        "Jira integration requested in config file and All the non-passed test case names under a specific Project/Cycle/Fix Version are fetched successfully.");
            }
            // Called only after the search, in either branch; a false result is logged as an error
            // but does not stop the run.
            boolean blnStatus = Zephyr.updateAllTestExecutions("UNEXECUTED");
            if (blnStatus) {
                logger.info("All test executions to be run in the cycle (" + dicJiraZyhper.get("Cycle Name") + ") are updated to 'UNEXECUTED' status at the start of execution.");
            } else {
                logger.error("All test executions to be run in the cycle (" + dicJiraZyhper.get("Cycle Name") + ") are not updated to 'UNEXECUTED' status at the start of execution.");
            }
        } catch (Exception ex) {
            logger.error(String.format("Error while reading property file.\n Error is -:%s.", ex.getMessage()));
        }

    }

    /**
     * This method reads the test data row of a test case from the test data file
     *
     * @param testCaseDetail Test case name to look up
     * @return test data of the test case as header-value dictionary
     * @throws Exception
     */
    public HashMap<String, String> exlReadMasterTestData(String testCaseDetail, String testNGTestName) throws Exception {
        // Running Excel processes are ended before the test data file is opened.
        killProcess("EXCEL.EXE"); // close excel file process
        HashMap<String, String> dicTestData = new HashMap<String, String>();
        XSSFRow row;
        String testCase = "", testCaseDic = "";
        // Removing "TestScript." and then everything up to the first dot turns
        // "Pixel@App#TestScript.Suite.Login.ValidLogin_TC01_2" into "Login.ValidLogin_TC01_2", so
        // testName is "Login" and "ValidLogin_TC01_2".
        testCaseDetail = testCaseDetail.replace("TestScript.", "");
        testCaseDetail = testCaseDetail.substring(testCaseDetail.indexOf(".") + 1);
        String[] testName = testCaseDetail.split("\\.");
        ArrayList<String> keyName = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();
        // the third part of the test name is the occurrence number of the matching row to use
        String[] Test = testName[1].split("_");
        int expectedRowIndex = 0;
        int matchingRowCount = 0;
        String fileName = ReadProperty.dictProjectVar.get("testdata") + Launcher_2.dicConfig.get("Test Data File");
        try {

            // Exactly two dotted parts are needed; any other count only logs an error and returns
            // the empty map.
            if (testName.length == 2) {
                FileInputStream fis = null;

                // The file is first looked for in the testdata folder; if that fails, the
                // configured name is opened as given.
                try {
                    fis = new FileInputStream(fileName);
                } catch (Exception ex) {
                    fileName = Launcher_2.dicConfig.get("Test Data File");
                    fis = new FileInputStream(Launcher_2.dicConfig.get("Test Data File"));
                }

                XSSFWorkbook workbook = new XSSFWorkbook(fis);
                XSSFSheet sheet = workbook.getSheet(testName[0]);

                row = sheet.getRow(0);
                // isTestSuite is false, so reading the data header leaves runModeIndex unchanged.
                keyName = exlCreateHeader(row, false);
                for (int i = 1; i < sheet.getPhysicalNumberOfRows(); i++) {
                    row = sheet.getRow(i);
                    // The row id is column A without "_", then "_", then column B as is, compared
                    // in lower case with "tc01_validlogin", the id and name from the key swapped
                    // back; so A "TC_01" and B "ValidLogin" match.
                    testCase = getData(1, row).replaceAll("_", "") + "_" + getData(2, row);
                    testCaseDic = Test[1].toLowerCase() + "_" + Test[0].toLowerCase();
                    if (testCase.toLowerCase().equals(testCaseDic)) {
                        matchingRowCount++;
                        // The third part picks which match to use: "2" selects the second row with
                        // this id and name; a part that is not a number throws, is logged, and
                        // gives an empty map.
                        if (matchingRowCount == Integer.parseInt(Test[2].trim())) {
                            expectedRowIndex = i;
                            break;
                        }
                    }
                }
                // 0 means no row was chosen, since the header row is never a candidate; the empty
                // map is then returned.
                if (expectedRowIndex > 0) {
                    row = sheet.getRow(expectedRowIndex);
                    testCase = getData(1, row).replaceAll("_", "") + "_" + getData(2, row);
                    testCaseDic = Test[1].toLowerCase() + "_" + Test[0].toLowerCase();
                    if (testCase.toLowerCase().equals(testCaseDic)) {
                        // getLastCellNum is one past the last 0-based cell, and getData subtracts
                        // one, so j from 1 to it covers exactly the row's columns.
                        for (int j = 1; j <= row.getLastCellNum(); j++) {
                            value.add(getData(j, row));
                        }
                    }
                    // All three branches take the smaller of the header and value counts: 5
                    // headers and 7 values give 5.
                    int length = 0;
                    if (keyName.size() == value.size()) {
                        length = keyName.size();
                    } else if (keyName.size() > value.size()) {
                        length = value.size();
                    } else {
                        length = keyName.size();
                    }
                    // Values pair with headers by list position, and the header list leaves out
                    // blank header cells, so the pairs match the columns only when no blank header
                    // cell comes before a used column.
                    for (int i = 0; i <= length - 1; i++) {
                        // Empty values are not stored, so a blank cell means the key is absent
                        // rather than mapped to an empty string.
                        if (value.get(i).length() != 0) {
                            dicTestData.put(keyName.get(i), value.get(i));
                        }
                    }
                    logger.info(String.format("Data against Testcase  \"%s\" fetched successfully.", testCaseDetail));
                    return dicTestData;
                } else {
                    return dicTestData;
                }
            } else {
                logger.error(String.format("Error in reading testcase %s data", testCase));
            }
        } catch (Exception ex) {
            logger.error(
                    String.format("Error while reading file  \"%s\".\n Error is -: %s.", fileName, ex.getMessage()));
        }
        return dicTestData;
    }

    /**
     * This method reads the test data row of a test case from the test data file
     *
     * @param testCaseDetail Test case name to look up
     * @return test data of the test case as header-value dictionary
     * @throws Exception
     */
    public HashMap<String, String> exlReadMasterTestData_old(String testCaseDetail, String testNGTestName)
            throws Exception {
        // Takes the same steps and gives the same results as exlReadMasterTestData.
        killProcess("EXCEL.EXE"); // close excel file process
        HashMap<String, String> dicTestData = new HashMap<String, String>();
        XSSFRow row;
        String testCase = "", testCaseDic = "";
        testCaseDetail = testCaseDetail.replace("TestScript.", "");
        testCaseDetail = testCaseDetail.substring(testCaseDetail.indexOf(".") + 1);
        String[] testName = testCaseDetail.split("\\.");
        ArrayList<String> keyName = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();
        // the third part of the test name is the occurrence number of the matching row to use
        String[] Test = testName[1].split("_");
        int expectedRowIndex = 0;
        int matchingRowCount = 0;
        String fileName = ReadProperty.dictProjectVar.get("testdata") + Launcher_2.dicConfig.get("Test Data File");
        try {

            // As in exlReadMasterTestData, any count other than two dotted parts only logs an
            // error and returns the empty map.
            if (testName.length == 2) {
                FileInputStream fis = null;

                try {
                    fis = new FileInputStream(fileName);
                } catch (Exception ex) {
                    fileName = Launcher_2.dicConfig.get("Test Data File");
                    fis = new FileInputStream(Launcher_2.dicConfig.get("Test Data File"));
                }

                XSSFWorkbook workbook = new XSSFWorkbook(fis);
                XSSFSheet sheet = workbook.getSheet(testName[0]);

                row = sheet.getRow(0);
                keyName = exlCreateHeader(row, false);
                for (int i = 1; i < sheet.getPhysicalNumberOfRows(); i++) {
                    row = sheet.getRow(i);
                    testCase = getData(1, row).replaceAll("_", "") + "_" + getData(2, row);
                    testCaseDic = Test[1].toLowerCase() + "_" + Test[0].toLowerCase();
                    if (testCase.toLowerCase().equals(testCaseDic)) {
                        matchingRowCount++;
                        // As above, the third part of the name selects which matching row, by its
                        // 1-based occurrence count.
                        if (matchingRowCount == Integer.parseInt(Test[2].trim())) {
                            expectedRowIndex = i;
                            break;
                        }
                    }
                }
                if (expectedRowIndex > 0) {
                    row = sheet.getRow(expectedRowIndex);
                    testCase = getData(1, row).replaceAll("_", "") + "_" + getData(2, row);
                    testCaseDic = Test[1].toLowerCase() + "_" + Test[0].toLowerCase();
                    if (testCase.toLowerCase().equals(testCaseDic)) {
                        for (int j = 1; j <= row.getLastCellNum(); j++) {
                            value.add(getData(j, row));
                        }
                    }
                    int length = 0;
                    if (keyName.size() == value.size()) {
                        length = keyName.size();
                    } else if (keyName.size() > value.size()) {
                        length = value.size();
                    } else {
                        length = keyName.size();
                    }
                    for (int i = 0; i <= length - 1; i++) {
                        if (value.get(i).length() != 0) {
                            dicTestData.put(keyName.get(i), value.get(i));
                        }
                    }
                    logger.info(String.format("Data against Testcase  \"%s\" fetched successfully.", testCaseDetail));
                    return dicTestData;
                } else {
                    return dicTestData;
                }
            } else {
                logger.error(String.format("Error in reading testcase %s data", testCase));
            }
        } catch (Exception ex) {
            logger.error(
                    String.format("Error while reading file  \"%s\".\n Error is -: %s.", fileName, ex.getMessage()));
        }
        return dicTestData;
    }

    /**
     * This function creates Excel header
     *
     * @param row         Row number
     * @param isTestSuite Specifies TestSuite
     * @return header ArrayList
     */
    private ArrayList<String> exlCreateHeader(XSSFRow row, boolean isTestSuite) {
        // flag keeps runModeIndex on the first matching header, so a repeated "run" or "Test Case
        // Id" column does not move it.
        boolean flag = false;
        ArrayList<String> keyName = new ArrayList<String>();
        // Columns are read 1-based up to getLastCellNum, which covers the whole header row.
        for (int i = 1; i <= row.getLastCellNum(); i++) {
            String key = getData(i, row);
            // Cells for which getData returns its own default empty string, such as missing or
            // blank cells, are left out, so the list can be shorter than the row.
            if (key != "" && key != null) {
                if (isTestSuite) {
                    // In the three tool modes runModeIndex becomes the 1-based column of "Test
                    // Case Id", matched ignoring case; otherwise it is the "run" column, so a
                    // header starting "Test Case Id" in column A gives 1.
                    if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Zypher") || Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Xray") || Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
                        // test management tools select tests by their test case id
                        if (key.equalsIgnoreCase("Test Case Id") && !flag) {
                            runModeIndex = i;
                            flag = true;
                        }
                    } else if (key.toLowerCase().equals("run") && !flag) {
                        runModeIndex = i;
                        flag = true;
                    }
                }
                keyName.add(getData(i, row));
            }
        }
        return keyName;
    }

    /**
     * This function gets the data using column index and row
     *
     * @param column Column Index (1-based)
     * @param row    Row
     * @return cell value as text
     */
    private String getData(int column, XSSFRow row) {
        String excelData = "";
        try {
            // Columns are 1-based for callers; column 1 reads POI's cell 0.
            XSSFCell cell = row.getCell((short) (column - 1));
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_NUMERIC:
                    double value = cell.getNumericCellValue();
                    // Whole numbers drop the ".0": 12.0 gives "12" and 12.5 gives "12.5"; the int
                    // cast caps large values, so 3000000000 gives "2147483647".
                    if ((value % 1) == 0) {
                        excelData = (int) value + "";
                    } else {
                        excelData = value + "";
                    }
                    break;
                // String cells return their text unchanged, without trimming.
                case Cell.CELL_TYPE_STRING:
                    excelData = cell.getStringCellValue().toString();
                    break;
                // Booleans become "true" or "false"; formula, blank and error cells fall through
                // and give the empty string.
                case Cell.CELL_TYPE_BOOLEAN:
                    if (cell.getBooleanCellValue()) {
                        excelData = "true";
                    } else {
                        excelData = "false";
                    }
                    break;
            }
        } catch (Exception e) {
        }
        return excelData;
    }

    /**
     * <h1> checkRunnableSheet </h1>This function check for specific sheet and
     * returns boolean
     *
     * @param strSheet Specifies sheetName
     * @return boolean return true or false
     */
    private boolean checkRunnableSheet(String strSheet) {
        // Names must match the enum constants exactly, with the same case.
        for (sheetToExclude sheet : sheetToExclude.values()) {
            if (sheet.toString().equals(strSheet)) {
                return false;
            }
        }
        return true;
    }


    // This method is used to fetch xray testcase ID from test plan within the test suite file
    public ArrayList<String> getXrayTestCaseIDFromTestPlan() throws IOException {

        FileInputStream fileInputStream = null;
        ArrayList<String> lstTestCaseID = new ArrayList<String>();
        ArrayList<String> lstTestPlanTestID = new ArrayList<String>();
        String testPlanName = "";

        try {
            // The plans are read from the TestPlan sheet of the configured suite file.
            fileInputStream = new FileInputStream(ReadProperty.dictProjectVar.get("testsuite") + Launcher_2.dicConfig.get("Test Suite File Name") + ".xlsx");
            XSSFWorkbook workBook = new XSSFWorkbook(fileInputStream);
            XSSFSheet sheet = workBook.getSheet("TestPlan");
            int rows = sheet.getPhysicalNumberOfRows();
            XSSFRow row = null;
            // i runs up to rows inclusive; a missing row there makes getData return empty strings,
            // so that row is passed over.
            for (int i = 1; i <= rows; i++) {
                row = sheet.getRow(i);
                String executionStatus = getData(3, row);
                // Only plans whose column C is "y", ignoring case, are used; column B holds the
                // plan name and column D the comma-separated test ids.
                if (executionStatus.equalsIgnoreCase("y")) {
                    lstTestPlanTestID.clear();
                    testPlanName = getData(2, row).trim();

                    String testCaseID = getData(4, row);
                    String[] arrTestCasesList = testCaseID.split(",");
                    for (String strTestCaseID : arrTestCasesList) {
                        // Ids are trimmed, so "A-1, A-2" yields "A-2" as in the suite's id column.
                        lstTestCaseID.add(strTestCaseID.trim());
                        // These entries use the untrimmed id, so "A-1, A-2" gives "A-1=statusA-1"
                        // and " A-2=status A-2".
                        lstTestPlanTestID.add(strTestCaseID + "=status" + strTestCaseID);
                    }
                    // toString is taken before the list is cleared for the next plan, so each
                    // stored value is a fixed snapshot; two plans with the same name keep only the
                    // later one.
                    Launcher_2.dicTestPlanID.put(testPlanName, lstTestPlanTestID.toString());
                }
            }
            fileInputStream.close();
        } catch (Exception e) {
            logger.error(String.format("Error reading test case Id from Xray Test Plan Sheet.\n Error is -:%s.", e.getMessage()));
        }

        Excel excel = new Excel();
        // Blocked tests from the configured suite files are read into Launcher_2 before ids are
        // removed below.
        Launcher_2.dicBlockedTestCases = excel.exlBlockedTCTestSuite(Launcher_2.dicConfig.get("Test Suite File Name"));
        String blockedTestCaseID;
        // For each blocked test, the first id whose "-"-free form contains the blocked "Test Case
        // ID", also without "-", is removed. The break right after remove ends the iteration before
        // the list is used again.
        for (HashMap<String, String> valueMap : Launcher_2.dicBlockedTestCases.values()) {
            // The lookup uses the header text "Test Case ID" exactly; if the suite header is
            // spelled differently the value is null and nothing is removed for that test.
            blockedTestCaseID = valueMap.get("Test Case ID");
            if (blockedTestCaseID != null) {
                for (String testCase : lstTestCaseID) {
                    if (testCase.replace("-", "").contains(blockedTestCaseID.replace("-", ""))) {
                        // Removing the corresponding testcase from the available arraylist
                        lstTestCaseID.remove(testCase);
                        break;
                    }
                }
            }
        }
        return lstTestCaseID;
    }

    /**
     * This method reads data from Excel(test data.xlsx) and return as dictionary based on key
     *
     * @param fileName  Name of excel file
     * @param sheetName Name of sheet in excel file
     * @param keyword   key value to be fetched and loaded in dictionary
     * @return dictionary with header and value
     */
    public HashMap<String, String> exlReadHeaderAndValue(String fileName, String sheetName, String keyword) {
        try {
            // A failure while ending Excel processes is ignored, and reading goes ahead.
            killProcess("EXCEL.EXE"); // close excel file process
        } catch (Exception e) {
        }
        HashMap<String, String> dic = new HashMap<String, String>();
        XSSFRow row;
        ArrayList<String> keyName = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();
        int expectedRowIndex = 0;
        try {
            FileInputStream fis = null;

            try {
                // The given path is tried first, then the configured test data file name as given.
                fis = new FileInputStream(fileName);
            } catch (Exception ex) {
                fileName = Launcher_2.dicConfig.get("Test Data File");
                fis = new FileInputStream(Launcher_2.dicConfig.get("Test Data File"));
            }

            XSSFWorkbook workbook = new XSSFWorkbook(fis);
            XSSFSheet sheet = workbook.getSheet(sheetName);
            row = sheet.getRow(0);
            keyName = exlCreateHeader(row, false);
            for (int i = 1; i < sheet.getPhysicalNumberOfRows(); i++) {
                row = sheet.getRow(i);
                String alias = getData(2, row);
                // Column B is the alias, compared ignoring case; the first matching row is used.
                if (alias.toLowerCase().equalsIgnoreCase(keyword.toLowerCase())) {
                    expectedRowIndex = i;
                    break;
                }
            }
            // With no matching row the map stays empty, and success is still logged.
            if (expectedRowIndex > 0) {
                row = sheet.getRow(expectedRowIndex);
                for (int j = 1; j <= row.getLastCellNum(); j++) {
                    value.add(getData(j, row));
                }
                // The loop runs over every header; if the row has fewer values, get throws, the
                // catch logs it, and entries added before that are still returned.
                for (int j = 0; j <= keyName.size() - 1; j++) {
                    if (value.get(j).length() != 0) {
                        dic.put(keyName.get(j), value.get(j));
                    }
                }
            }
            logger.info(String.format("Data against keyword  \"%s\" fetched successfully.", keyword));
            return dic;
        } catch (Exception ex) {
            logger.error(
                    String.format("Error while reading file  \"%s\".\n Error is -: %s.", fileName, ex.getMessage()));
        }
        return dic;
    }

    /**
     * This method read Excel file and create dictionary of dictionary for Blocked TestCases
     *
     * @param fileName File Name with location to be read
     * @return dictionary details in form of dictionary
     * @throws IOException
     */
    public HashMap<String, HashMap<String, String>> exlBlockedTCTestSuite(String fileName) throws IOException {
        XSSFRow row;
        String Key = null;
        HashMap<String, HashMap<String, String>> dicBlockedTCDetails = new HashMap<String, HashMap<String, String>>();
        ArrayList<String> keyName = new ArrayList<String>();

        // multiple test suite file : iterate all splitting by ,
        for (int k = 0; k < fileName.split(",").length; k++) {
            try {
                FileInputStream fileInputStream = new FileInputStream(
                        ReadProperty.dictProjectVar.get("testsuite") + fileName.split(",")[k] + ".xlsx");
                XSSFWorkbook workBook = new XSSFWorkbook(fileInputStream);
                int sheetCount = workBook.getNumberOfSheets();

                for (int i = 0; i < sheetCount; i++) {
                    String sheetName = workBook.getSheetName(i);
                    if (checkRunnableSheet(sheetName)) {
                        XSSFSheet sheet = workBook.getSheet(sheetName);
                        if (sheet.getPhysicalNumberOfRows() > 0) {
                            // Building the header here also changes runModeIndex, as in
                            // exlReadTestSuite.
                            keyName = exlCreateHeader(sheet.getRow(0), true);
                            for (int j = 1; j < sheet.getPhysicalNumberOfRows(); j++) {
                                row = sheet.getRow(j);
                                // Column F of every data row is printed to standard output,
                                // together with the sheet name.
                                System.out.println(sheetName + " " + getData(6, row));

                                //checking only Blocked TestCases
                                if (getData(6, row).contains("Blocked")) {
                                    HashMap<String, String> blockedTestCases = new HashMap<String, String>();
                                    // This key has no device prefix:
                                    // "TestScript.Suite.Login.ValidLogin_TC01".
                                    Key = "TestScript." + fileName.split(",")[k] + "." + sheetName + "." + getData(2, row).replaceAll("_", "") + "_" + getData(1, row).replace("-", "");

                                    // Exactly the first 12 columns are stored; a header list with
                                    // fewer than 12 names makes get throw, and the rest of that
                                    // file is skipped.
                                    for (int z = 1; z <= 12; z++) {
                                        blockedTestCases.put(keyName.get(z - 1), getData(z, row));
                                    }
                                    // The run flag column is dropped, and the sheet name is added
                                    // below, as in exlReadTestSuite.
                                    if (blockedTestCases.containsKey("Run")) {
                                        blockedTestCases.remove("Run");
                                    }
                                    blockedTestCases.put("SheetName", sheetName);
                                    dicBlockedTCDetails.put(Key, blockedTestCases);
                                }
                            }
                        }
                    }
                }

                fileInputStream.close();
                logger.info(String.format("Test Suite file \"%s\" blocked test case data fetched successfully.", fileName));
            } catch (Exception ex) {
                logger.error(String.format("Error while reading test Suite file for blocked test cases \"%s\".\n Error is-- %s.",
                        fileName, ex.getMessage()));
            }
        }
        return dicBlockedTCDetails;
    }

}
