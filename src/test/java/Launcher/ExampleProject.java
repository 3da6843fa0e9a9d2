/*
 * Builds an isolated copy of the example project for one test and drives the launcher on it. The
 * constructor copies the example folder without earlier output. It rewrites the properties file so
 * folder values point inside the copy, and it points Application URL at the copy's login page.
 * setValue, sheet and row then edit or read workbooks by paths relative to dir. run() clears
 * LauncherBase's static state before calling Launcher_2.main, so runs in the same JVM don't see
 * each other's suites or results.
 */
package Launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import Utils.ReadProperty;

/**
 * Test helper: a fresh copy of the README's example project under target/it/<name>, with a
 * properties file whose folders are relative to the working directory of the tests (the project
 * root), and the launcher started on it as the program starts it.
 */
public class ExampleProject {

	/**
	 * Folder of the copy, ending in "/", so callers append relative paths directly.
	 */
	public final String dir;
	/**
	 * Path of the rewritten properties file given to the launcher.
	 */
	public final String properties;

	public ExampleProject(String name) throws Exception {
		dir = "target/it/" + name + "/";
		// Removes what an earlier test with the same name left behind.
		FileUtils.deleteDirectory(new File(dir));
		// Output folders and the report zip are left out, matched by name at any depth, so the
		// copy starts with no output.
		FileUtils.copyDirectory(new File("example"), new File(dir), file -> !file.getName().matches("TestNG|Reports|Recordings|test-output|HtmlReport.zip"));
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(dir + "project.properties")) {
			props.load(in);
		}
		for (String key : props.stringPropertyNames()) {
			// Only values ending in "/" count as folders and get the copy's path in front:
			// "Config/" becomes "target/it/<name>/Config/". Other values stay as they are.
			if (props.getProperty(key).endsWith("/"))
				props.setProperty(key, dir + props.getProperty(key));
		}
		// Templates are read from the source tree, not from the copy.
		props.setProperty("templatedir", "src/main/resources/templates/");
		properties = dir + "project.properties";
		try (FileOutputStream out = new FileOutputStream(properties)) {
			props.store(out, null);
		}
		// The application URL becomes a file path inside the copy, so each run opens its own copy
		// of the page.
		setValue("TestData/TestData.xlsx", "Common Values", "Application URL", dir + "app/login.html");
	}

	/**
	 * Sets a name/value row (column A name, column B value) of a sheet, adding it when absent.
	 */
	public void setValue(String workbook, String sheetName, String name, String value) throws Exception {
		XSSFWorkbook book;
		try (FileInputStream in = new FileInputStream(dir + workbook)) {
			book = new XSSFWorkbook(in);
		}
		// A missing sheet is created, so a name can be added to any sheet.
		XSSFSheet sheet = book.getSheet(sheetName) != null ? book.getSheet(sheetName) : book.createSheet(sheetName);
		Row found = null;
		for (Row row : sheet) {
			// If the name appears on several rows, the last one wins.
			if (row.getCell(0) != null && name.equals(row.getCell(0).getStringCellValue()))
				found = row;
		}
		if (found == null)
			found = sheet.createRow(sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1);
		// Both cells are created again, replacing whatever they held.
		found.createCell(0).setCellValue(name);
		found.createCell(1).setCellValue(value);
		// The whole workbook is written back over the same file.
		try (FileOutputStream out = new FileOutputStream(dir + workbook)) {
			book.write(out);
		}
	}

	/**
	 * Cell texts of a sheet, row by row.
	 */
	public List<List<String>> sheet(String workbook, String sheetName) throws Exception {
		List<List<String>> rows = new ArrayList<List<String>>();
		DataFormatter formatter = new DataFormatter();
		try (FileInputStream in = new FileInputStream(dir + workbook); XSSFWorkbook book = new XSSFWorkbook(in)) {
			for (Row row : book.getSheet(sheetName)) {
				List<String> cells = new ArrayList<String>();
				// getLastCellNum is one past the last cell, so rows can differ in length, and
				// missing cells in between become "".
				for (int i = 0; i < row.getLastCellNum(); i++) {
					Cell cell = row.getCell(i);
					// DataFormatter gives the text as Excel shows it, so a numeric 3 reads as "3".
					cells.add(cell == null ? "" : formatter.formatCellValue(cell));
				}
				rows.add(cells);
			}
		}
		return rows;
	}

	/**
	 * Row of a test sheet whose column A holds the test case id.
	 */
	public List<String> row(String workbook, String sheetName, String id) throws Exception {
		for (List<String> row : sheet(workbook, sheetName)) {
			// Returns the first row whose column A equals the id exactly.
			if (row.get(0).equals(id))
				return row;
		}
		// Null when no row has the id.
		return null;
	}

	public String read(String file) throws Exception {
		// Reads the whole file as UTF-8 text.
		return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
	}

	/**
	 * Clears what an earlier run left in the launcher's static state, then starts the launcher.
	 */
	public void run() throws Exception {
		// Maps and collections are emptied in place, keeping the same objects that other code
		// holds. Other non-final reference fields are set to null, and primitives are left to the
		// lines below.
		for (Field field : LauncherBase.class.getDeclaredFields()) {
			Object value = field.get(null);
			if (value instanceof Map)
				((Map<?, ?>) value).clear();
			else if (value instanceof Collection)
				((Collection<?>) value).clear();
			else if (!Modifier.isFinal(field.getModifiers()) && !field.getType().isPrimitive())
				field.set(null, null);
		}
		// These two primitives are skipped by the loop, so they are reset here.
		LauncherBase.isCommunicationChannelEnable = false;
		LauncherBase.totalAutomationExecution = 0;
		// Project variables are cleared so main loads them again from this copy's properties.
		ReadProperty.dictProjectVar.clear();
		// The rewritten properties path is the only argument.
		Launcher_2.main(new String[] { properties });
	}
}
