/*
 * Checks how CreateTestNGFile expands iteration specs, and the TestNG XML it writes for the
 * example's Regression suite. Both tests write to the shared static Launcher_2.dicConfig, and the
 * Test Management Tool value set there changes what HandleIteration returns.
 */
package Utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.List;

import org.testng.annotations.Test;

import Launcher.ExampleProject;
import Launcher.Launcher_2;
import QuaneRia.Excel;

/**
 * TestNG files generated from the example's suite, and the iteration rules they rest on.
 */
public class CreateTestNGFileTest {

	@Test
	public void iterationRangesAndLists() {
		Launcher_2.dicConfig.put("Test Management Tool", "None");
		CreateTestNGFile createTestNGFile = new CreateTestNGFile();
		// A dash range is inclusive at both ends: "2-4" gives 2, 3 and 4.
		assertEquals(createTestNGFile.HandleIteration("2-4"), List.of("2", "3", "4"));
		assertEquals(createTestNGFile.HandleIteration("1,3"), List.of("1", "3"));
		Launcher_2.dicConfig.put("Test Management Tool", "JIRA Zypher");
		// With JIRA Zypher the spec is ignored and only iteration 1 is returned.
		assertEquals(createTestNGFile.HandleIteration("2-4"), List.of("1"));
	}

	@Test
	public void writesOneTestPerIterationWithItsClassAndParameters() throws Exception {
		ExampleProject project = new ExampleProject("testngfile");
		// The properties must be loaded before the Excel reads, which resolve their paths from
		// them.
		ReadProperty.propertyFile(project.properties);
		Excel excel = new Excel();
		// Columns 1 and 2 of the Config sheet become the keys and values.
		Launcher_2.dicConfig = excel.exlDictionary(project.dir + "Config/Config.xlsx", "Config", 1, 2);
		new java.io.File(project.dir + "TestNG").mkdirs();
		Launcher_2.dicTestSuite = excel.exlReadTestSuite("Regression");
		new CreateTestNGFile().createTestNGFile(Launcher_2.dicConfig, Launcher_2.dicTestSuite, false);

		// One file is written per suite and sheet, named testng<suite>_<sheet>.xml.
		String xml = project.read(project.dir + "TestNG/testngRegression_Login.xml");
		String key = "desktop web@chrome:headless#TestScript.Regression.Login.ValidLogin_TC01";
		assertTrue(xml.contains("<test name=\"" + key + "_1_chrome:headless\">"), xml);
		assertTrue(xml.contains("<test name=\"" + key + "_2_chrome:headless\">"), xml);
		assertTrue(xml.contains("<class name=\"TestScript.Login.TC01_ValidLogin\"/>"), xml);
		assertTrue(xml.contains("<class name=\"TestScript.Login.TC02_InvalidLogin\"/>"), xml);
		assertTrue(!xml.contains("TC03"), xml);
		assertTrue(xml.contains("thread-count=\"1\""), xml);
		// Five pieces from the split means the browser parameter appears four times, once for each
		// test element written.
		assertEquals(xml.split("<parameter name=\"browserOrAUT\" value=\"chrome:headless\"/>").length, 5, xml);
	}
}
