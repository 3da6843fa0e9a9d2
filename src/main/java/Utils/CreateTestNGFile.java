/*
 * Builds TestNG suite XML files from the test suite map by filling text templates with each test
 * case's class name, iterations, browsers and device details. createTestNGFile clears the TestNG
 * output folder and, on a retry, folds the failed keys back to plain test case keys. It then
 * either writes one Cucumber testng.xml when Framework Type is BDD, or groups keys by the three
 * dotted segments after '#' and writes one file per group. HandleIteration turns an Iteration cell
 * into the iteration numbers that repeat each test block. Both generators read and write static
 * state in Launcher_2 (dicConfig, orderedTC, dicTestSuite, dicLocatorsPriority), so
 * Launcher_2.dicConfig must already hold Framework Type, Test Management Tool, Browser and Thread
 * Count.
 */
package Utils;

import QuaneRia.Excel;

import Launcher.Launcher_2;

import Reporter.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class CreateTestNGFile {

	/**
	 * Instance logger; progress is logged at info level, while failures of a whole run and of
	 * iteration parsing are logged at error level.
	 */
	Logger logger = Logger.getLogger(CreateTestNGFile.class);

	/**
	 * Returns true in every case. Any exception inside the try, such as a missing map key or a key
	 * without the expected '#', '.' or '_' parts, is only logged, and the Locators Priority load
	 * at the end is then skipped. The dicConfig parameter feeds only the suite header; every other
	 * config lookup reads Launcher_2.dicConfig.
	 */
	public boolean createTestNGFile(HashMap<String, String> dicConfig, HashMap<String, HashMap<String, String>> dicTestSuite, boolean isFailRetry) {
		String browser = "";
		String strTc = "";

		String failedTestCase = "";
		Excel excelRead = new Excel();

		// Output folder path; generated file names are appended to it directly, with no separator
		// added.
		String fileName = ReadProperty.dictProjectVar.get("TestNG");
		// Shallow copy: keys can be rewritten without touching the caller's map, but the inner
		// per-test maps are shared, so the Iteration and Browser puts below also show through
		// dicTestSuite.
		HashMap<String, HashMap<String, String>> tempTestSuite = new HashMap<String, HashMap<String, String>>(
				dicTestSuite);
		List<String> lstIteration = new ArrayList<String>();
		String driverVariant = "";
		FileOperations fileUtil = new FileOperations();

		// Existing output under the TestNG folder is handed to deleteFiles before anything new is
		// generated.
		fileUtil.deleteFiles(new File(ReadProperty.dictProjectVar.get("TestNG")));
		try {
			if (isFailRetry) {
				// Looping over a snapshot of the keys lets the body put and remove entries in
				// tempTestSuite without a ConcurrentModificationException.
				List<String> testCaseList = new ArrayList<String>(tempTestSuite.keySet());

				// Failed keys carry iteration and browser suffixes; strip them back to the test case key
				for (String testSuitekey : testCaseList) {
					// Example key X_Y_2_firefox: the second '_' is at index 3 and the last at
					// index 5, so iterationIndex is "2", browser is "firefox" and failedTestCase
					// is "X_Y". This slicing assumes at least three underscores in the key.
					String iterationIndex = testSuitekey.substring(
							testSuitekey.indexOf("_", testSuitekey.indexOf("_") + 1) + 1,
							testSuitekey.lastIndexOf("_"));
					browser = testSuitekey.substring(testSuitekey.lastIndexOf("_") + 1);
					failedTestCase = testSuitekey.substring(0,
							testSuitekey.indexOf("_", testSuitekey.indexOf("_") + 1));
					// The entry is re-added under the shortened key before the long key is
					// removed, so the same inner map then carries the parsed Iteration and Browser
					// values.
					tempTestSuite.put(failedTestCase, tempTestSuite.get(testSuitekey));
					tempTestSuite.get(failedTestCase).put("Iteration", iterationIndex);
					tempTestSuite.get(failedTestCase).put("Browser", browser);
					tempTestSuite.remove(testSuitekey);
				}
				// From here on the parameter points at the rewritten copy, so later Iteration
				// lookups use the shortened keys.
				dicTestSuite = tempTestSuite;
			}
			// The for-each below walks the snapshot this CopyOnWriteArrayList had when the loop
			// started, so removing grouped keys inside the loop never throws. A key whose group
			// was already written finds none of its group left in keyList and produces no file.
			List<String> keyList = new CopyOnWriteArrayList<String>(tempTestSuite.keySet());
			// BDD runs skip the grouping and write a single testng.xml, with one class block per
			// ordered test case and iteration.
			if (Launcher_2.dicConfig.get("Framework Type").equals("BDD")) {
				String finalClassTemplate = "";
				for (String key : Launcher_2.orderedTC) {
					// For a key like desktop web#a.b.c.TC1_Login this is TC1_Login, which becomes
					// the runner class CucumberTestRunner.Login_TC1 below. The key needs at least
					// four dotted segments and an underscore in the fourth.
					String name = key.split("\\.")[3];
					String cucumberClassTemplate = Report.getFileInputStream("TestNG/CucumberTestNGClass.tmpl");
					lstIteration = HandleIteration(dicTestSuite.get(key).get("Iteration"));
					// An empty browser cell or the literal "deafult" falls back to the configured
					// Browser value.
					String bddBrowser = tempTestSuite.get(key).get("Browser/Mobile AUT");
					if (bddBrowser.equals("") || bddBrowser.equals("deafult")) {
						bddBrowser = Launcher_2.dicConfig.get("Browser");
					}
					for (int i = 0; i < lstIteration.size(); i++) {
						String tmpCucumberClassTemplate = cucumberClassTemplate
								.replace("_TESTNAME_",
										key + "_" + lstIteration.get(i) + "_" + bddBrowser)
								.replace("_CLASSNAME_",
										"CucumberTestRunner." + name.split("_")[1] + "_" + name.split("_")[0]);
						// Blocks are concatenated in orderedTC order and later dropped into the
						// _CUCUMBERTESTSUITE_ placeholder.
						finalClassTemplate = finalClassTemplate + tmpCucumberClassTemplate;
					}
				}
				String cucumberTemplate = Report.getFileInputStream("TestNG/CucumberTestNG.tmpl");
				cucumberTemplate = cucumberTemplate.replace("_THREAD_COUNT_", Launcher_2.dicConfig.get("Thread Count"))
						.replace("_CONFIG_BROWER_", Launcher_2.dicConfig.get("Browser"))
						.replace("_CUCUMBERTESTSUITE_", finalClassTemplate);

				fileUtil.createFile(fileName + "testng.xml", cucumberTemplate.toString());
			} else {

				for (String key : keyList) {
					if (tempTestSuite.get(key).get("Device Identifier").equalsIgnoreCase("desktop web")
							|| tempTestSuite.get(key).get("Device Identifier").length() == 0) {
						HashMap<String, String> dicAUT = null;
						dicAUT = excelRead.exlReadHeaderAndValue(ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
								"AUT", tempTestSuite.get(key).get("Browser/Mobile AUT"));

						if (dicAUT.isEmpty()) {
							driverVariant = "Web";
						} else {
							if (dicAUT.get("Type of Application").equalsIgnoreCase("Desktop")) {
								driverVariant = "desktop";
							} else
								driverVariant = "Web";
						}

					} else

					{
						driverVariant = "Mobile";
					}
					// This prefix check replaces the variant chosen above. 'desktop web' is tested
					// before 'desktop' because it also contains that word; any other prefix means
					// mobile.
					if (key.split("#")[0].toLowerCase().contains("desktop web")) {
						driverVariant = "Web";
					} else if (key.split("#")[0].toLowerCase().contains("desktop")) {
						driverVariant = "desktop";
					} else {
						driverVariant = "mobile";

					}
					// Execute On in the shared config is overwritten on each pass, so it holds the
					// variant of the key currently being grouped.
					Launcher_2.dicConfig.put("Execute On", driverVariant);

					String strHeader = fileUtil.readTemplate("TestNG/SuiteHeader.tmpl");
					List<String> tcList = new ArrayList<>();

					// Example: desktop web#a.b.c.TC1_Login splits on '.' into desktop web#a, b, c
					// and TC1_Login. The first three rejoined give desktop web#a.b.c, and the part
					// after '#' is a.b.c, the group id; the suite is named bc and the file
					// testngb_c.xml.
					String subKey = (key.split("\\.")[0] + "." + key.split("\\.")[1] + "." + key.split("\\.")[2]).split("#")[1];
					// Group members are taken in orderedTC order, and only if they contain the
					// group id and are still pending in keyList. Matching is by substring, so
					// a.b.c also matches keys containing a.b.cd.
					for (String strkeys : Launcher_2.orderedTC) {

						if (strkeys.contains(subKey)) {
							if (keyList.contains(strkeys)) {
								tcList.add(strkeys);
							}
						}

					}
					
					strHeader = strHeader.replace("strSuiteName",
							subKey.split("\\.")[1] + subKey.split("\\.")[2]);

					// The header is filled once per group from the first key's variant. For the
					// two listed test management tools, only the first comma-separated configured
					// browser becomes the default.
					if (driverVariant.equalsIgnoreCase("web")) {

						if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("Jira Zypher")
								|| Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
							strHeader = strHeader.replace("strDefaultBrowser", dicConfig.get("Browser").split(",")[0]);
							
						} else {
							strHeader = strHeader.replace("strDefaultBrowser", dicConfig.get("Browser"));
						}
						strHeader = strHeader.replace("strThreadCount", dicConfig.get("Thread Count"));

					} else {
						strHeader = strHeader.replace("strThreadCount", dicConfig.get("Thread Count"));
					}

					// Device fields start empty for each test case, so web and desktop blocks get
					// blank device placeholders.
					for (int i = 0; i < tcList.size(); i++) {
						String deviceName = "";
						String OSVersion = "";
						String strUdid = "";
						String strEmulatorSimulator = "";
						String cloudId = "";
						String operatingSystem = "";

						// Each iteration yields one test block per browser.
						lstIteration = HandleIteration(dicTestSuite.get(tcList.get(i)).get("Iteration"));
						for (int k = 0; k < lstIteration.size(); k++) {
							String strTemp = "";
							String strTcTemp = fileUtil.readTemplate("TestNG/SuiteTestCase.tmpl");
							
							// The variant is recomputed for each test case from its own prefix, so
							// one group file can mix web, desktop and mobile blocks.
							if (tcList.get(i).split("#")[0].toLowerCase().contains("desktop web")) {
								driverVariant = "Web";
							} else if (tcList.get(i).split("#")[0].toLowerCase().contains("desktop")) {
								driverVariant = "desktop";
							} else {
								driverVariant = "mobile";

							}
							
							
							
							if (driverVariant.equalsIgnoreCase("web")) {
								// For the two listed tools, only the first browser in the cell is
								// used, falling back to the first configured browser. Otherwise
								// the whole comma list is kept, and an empty or "deafult" cell
								// falls back to the configured Browser value.
								if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("Jira Zypher")
										|| Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
									browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT").split(",")[0];
									if (browser.equals(""))
										browser = Launcher_2.dicConfig.get("Browser").split(",")[0];
								} else {
									browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT");
									if (browser.equals("") || browser.equals("deafult")) {
										browser = Launcher_2.dicConfig.get("Browser");
									}
								}




							} else if (driverVariant.equalsIgnoreCase("mobile")) {
								HashMap<String, String> dicDeviceDetails = null;
								// DeviceName in the shared config gets the raw Device Identifier,
								// before the local is replaced by the sheet's Device Name below.
								deviceName = dicTestSuite.get(tcList.get(i)).get("Device Identifier");
								Launcher_2.dicConfig.put("DeviceName", deviceName);
								browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT");

								// Reads the Test Devices row matched by the identifier. An empty
								// result is only logged; every device field then becomes an empty
								// string through the null checks.
								dicDeviceDetails = excelRead.exlReadHeaderAndValue(
										ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "Test Devices",
										deviceName);
								if (dicDeviceDetails.isEmpty()) {
									logger.info(String.format(
											"%s - device information is not correct or present in the 'Test Devices' sheet in 'Config' file.",
											deviceName));
								}

								operatingSystem = dicDeviceDetails.get("Platform");
								if (operatingSystem == null) {
									operatingSystem = "";
								}
								deviceName = dicDeviceDetails.get("Device Name");
								if (deviceName == null) {
									deviceName = "";
								}
								OSVersion = dicDeviceDetails.get("OS Version");
								if (OSVersion == null) {
									OSVersion = "";
								}
								strUdid = dicDeviceDetails.get("UDID");
								if (strUdid == null) {
									strUdid = "";
								}
								strEmulatorSimulator = dicDeviceDetails.get("Emulator/Simulator");
								if (strEmulatorSimulator == null) {
									strEmulatorSimulator = "";
								}
								cloudId = dicDeviceDetails.get("Cloud ID");
								if (cloudId == null) {
									cloudId = "";
								}
							}

							else if (driverVariant.equals("desktop")) {
								browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT");

							}

							// For example desktop web#a.b.c.TC1_Login_2 for iteration 2; the
							// browser suffix is added in the browser loop.
							String strTestName = tcList.get(i) + "_" + lstIteration.get(k);

							strTcTemp = strTcTemp.replace("strTestName", strTestName);

							// Worked through for desktop web#a.b.c.TC1_Login: the second segment b
							// plus '.' is removed, and String.replace drops every occurrence. This
							// gives desktop web#a.c.TC1_Login, then hyphens are stripped.
							String className = tcList.get(i)
									.replace(tcList.get(i).split("\\.")[1] + ".", "")
									.replace("-", "");

							String[] arrClassName = className.split("\\.");
							String[] arrLastClassName = arrClassName[arrClassName.length - 1].split("_");
							// TC1_Login becomes Login_TC1. A last segment without '_' throws here,
							// which ends the whole run through the outer catch.
							String newClassName = arrLastClassName[1] + "_" + arrLastClassName[0];

							 
							// For the example the class becomes a.c.Login_TC1: the swapped name
							// replaces the last segment and everything up to '#' is dropped.
							strTcTemp = strTcTemp.replace("strClassName",
									className.replace(arrClassName[arrClassName.length - 1], newClassName).split("#")[1]);
							strTcTemp = strTcTemp
									.replace("strIterationCount", lstIteration.get(k));
							strTcTemp = strTcTemp
									.replace("strOperatingSystem", operatingSystem);
							strTcTemp = strTcTemp.replace("strDeviceName", deviceName);
							strTcTemp = strTcTemp.replace("strOSVersion", OSVersion);
							strTcTemp = strTcTemp.replace("strUdid", strUdid);
							strTcTemp = strTcTemp.replace("strEmulatorSimulator", strEmulatorSimulator);
							strTcTemp = strTcTemp.replace("strCloudId", cloudId);

							// For browsers Chrome,Firefox and test name K_1, the first pass
							// appends a chrome block and renames K_1" to K_1_chrome". On the
							// second pass only the newly appended block still ends in K_1", so it
							// becomes K_1_firefox". Underscores in a browser name are left out of
							// the suffix, and any text '<browser>_' in the cell's casing is
							// stripped from the accumulated blocks.
							String[] browserSet = browser.split(",");
							for (int j = 0; j < browserSet.length; j++) {
								strTemp = strTemp + strTcTemp.replace("strTestBrowser", browserSet[j].toLowerCase());
								strTemp = strTemp.replace(strTestName + "\"",
										strTestName + "_" + browserSet[j].toLowerCase().replace("_", "") + "\"");
								strTemp = strTemp.replace(browserSet[j] + "_", "");
							}
							strTcTemp = strTemp;
							// strTc gathers the blocks for the whole group and is reset after the
							// group file is written.
							strTc = strTc + strTcTemp;
							
						}

					}
					
					// Removing the group's keys stops later passes from collecting them again.
					for (int i = 0; i < tcList.size(); i++) {
						keyList.remove(tcList.get(i));
					}
					System.out.println(fileName + "testng" + subKey.split("\\.")[1] + "_"
							+ subKey.split("\\.")[2] + ".xml");

					// No file is written when no test block was appended for this group, but the
					// success message is logged either way.
					if (strTc != "")
						 fileUtil.createFile(fileName + "testng" + subKey.split("\\.")[1] + "_"
							 + subKey.split("\\.")[2] + ".xml",  strHeader.replace("_TestCase_", strTc));
					

					strTc = "";
					logger.info(String.format("%s - TestNG file created successfully.", fileName));

					// Stops as soon as every key has been placed in some group.
					if (keyList.isEmpty())
						break;

				}
				// Published to Launcher_2 with retry keys already shortened. The BDD branch leaves
				// Launcher_2.dicTestSuite unchanged.
				Launcher_2.dicTestSuite = tempTestSuite;
			}
			// Loaded from columns 1 and 2 of the Locators Priority sheet after either branch;
			// skipped if generation threw.
			Launcher_2.dicLocatorsPriority = excelRead.exlDictionary(
					ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "Locators Priority", 1, 2);
		} catch (Exception ex) {
			logger.error(
					String.format("Unable to create TestNG file -  %s.\n Error is -: %s .", fileName, ex.getMessage()));
		}
		return true;
	}
	
	/**
	 * Same flow and shared-state writes as createTestNGFile, with two differences. The variant
	 * comes only from the first key of each group, via its Device Identifier and the AUT sheet's
	 * Type of Application, and is used for every block in that group. Non-web headers get extra
	 * text after the thread count.
	 */
	public boolean createTestNGFile_old(HashMap<String, String> dicConfig, HashMap<String, HashMap<String, String>> dicTestSuite, boolean isFailRetry) {
		String browser = "";
		String strTc = "";
		String deviceName = "";
		String OSVersion = "";
		String strUdid = "";
		String strEmulatorSimulator = "";
		String cloudId = "";
		String operatingSystem = "";
		String failedTestCase = "";
		Excel excelRead = new Excel();

		String fileName = ReadProperty.dictProjectVar.get("TestNG");
		HashMap<String, HashMap<String, String>> tempTestSuite = new HashMap<String, HashMap<String, String>>(dicTestSuite);
		List<String> lstIteration = new ArrayList<String>();
		String driverVariant = "";
		FileOperations fileUtil = new FileOperations();

		fileUtil.deleteFiles(
		new File(
		ReadProperty.dictProjectVar.get("TestNG")));
		try {
			if (isFailRetry) {
				List<String> testCaseList = new ArrayList<String>(tempTestSuite.keySet());

				for (String testSuitekey : testCaseList) {
					String iterationIndex = testSuitekey.substring(testSuitekey.indexOf("_", testSuitekey.indexOf("_") + 1) + 1, testSuitekey.lastIndexOf("_"));
					browser = testSuitekey.substring(testSuitekey.lastIndexOf("_") + 1);
					failedTestCase = testSuitekey.substring(0, testSuitekey.indexOf("_", testSuitekey.indexOf("_") + 1));
					tempTestSuite.put(failedTestCase, tempTestSuite.get(testSuitekey));
					tempTestSuite.get(failedTestCase).put("Iteration", iterationIndex);
					tempTestSuite.get(failedTestCase).put("Browser", browser);
					tempTestSuite.remove(testSuitekey);
				}
				dicTestSuite = tempTestSuite;
			}
			List<String> keyList = new CopyOnWriteArrayList<String>(tempTestSuite.keySet());
			if (Launcher_2.dicConfig.get("Framework Type").equals("BDD")) {
				String finalClassTemplate = "";
				for (String key : Launcher_2.orderedTC) {
					String name = key.split("\\.")[3];
					String cucumberClassTemplate = Report.getFileInputStream("TestNG/CucumberTestNGClass.tmpl");
					lstIteration = HandleIteration(dicTestSuite.get(key).get("Iteration"));
					String bddBrowser = tempTestSuite.get(key).get("Browser/Mobile AUT");
					if (bddBrowser.equals("") || bddBrowser.equals("deafult")) {
						bddBrowser = Launcher_2.dicConfig.get("Browser");
					}
					for (int i = 0; i < lstIteration.size(); i++) {
						String tmpCucumberClassTemplate = cucumberClassTemplate.replace("_TESTNAME_", key + "_" + lstIteration.get(i)+ "_" + bddBrowser)
								.replace("_CLASSNAME_", "CucumberTestRunner."+ name.split("_")[1] + "_" + name.split("_")[0]);
						finalClassTemplate = finalClassTemplate + tmpCucumberClassTemplate;
					}
				}
				String cucumberTemplate = Report.getFileInputStream("TestNG/CucumberTestNG.tmpl");
				cucumberTemplate = cucumberTemplate.replace("_THREAD_COUNT_", Launcher_2.dicConfig.get("Thread Count"))
						.replace("_CONFIG_BROWER_", Launcher_2.dicConfig.get("Browser"))
						.replace("_CUCUMBERTESTSUITE_", finalClassTemplate);
				
				fileUtil.createFile(fileName + "testng.xml", cucumberTemplate.toString());	
			}
			else {

				for (String key : keyList) {
					// An empty or 'desktop web' identifier looks the application up in the AUT
					// sheet. No row means Web, a Type of Application of Desktop means desktop, and
					// anything else means Web; any other identifier means Mobile.
					if (tempTestSuite.get(key).get("Device Identifier").equalsIgnoreCase("desktop web")
							|| tempTestSuite.get(key).get("Device Identifier").length() == 0)
					{HashMap<String, String> dicAUT = null;
						dicAUT = excelRead.exlReadHeaderAndValue(ReadProperty.dictProjectVar.get("config") + "Config.xlsx",
								"AUT", tempTestSuite.get(key).get("Browser/Mobile AUT"));
		
						if (dicAUT.isEmpty()) {
							driverVariant = "Web";
						} else {
							if(dicAUT.get("Type of Application").equalsIgnoreCase("Desktop")) {
								driverVariant = "desktop";
							}
							else
								driverVariant = "Web";
						}

					} else

					{
						driverVariant = "Mobile";
					}
					Launcher_2.dicConfig.put("Execute On", driverVariant);

					String strHeader = fileUtil.readTemplate("TestNG/SuiteHeader.tmpl");
					List<String> tcList = new ArrayList<>();

					String subKey = (key.split("\\.")[0] + "." + key.split("\\.")[1] + "." + key.split("\\.")[2]).split("#")[1];
					for(String strkeys: Launcher_2.orderedTC) {
						
						if(strkeys.contains(subKey)) {
							if(keyList.contains(strkeys)) {
								tcList.add(strkeys);
							}
						}
						
					}	
					strHeader = strHeader.replace("strSuiteName", subKey.split("\\.")[1] + subKey.split("\\.")[2]);

					if (driverVariant.equalsIgnoreCase("web")) {

						if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("Jira Zypher")
								|| Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
							strHeader = strHeader.replace("strDefaultBrowser", dicConfig.get("Browser").split(",")[0]);
						} else {
							strHeader = strHeader.replace("strDefaultBrowser", dicConfig.get("Browser"));
						}
						strHeader = strHeader.replace("strThreadCount", dicConfig.get("Thread Count"));

					} else {
						// Puts the text " parallel="tests right after the thread count value, so
						// the header carries an extra parallel attribute for mobile and desktop
						// suites.
						strHeader = strHeader.replace("strThreadCount", dicConfig.get("Thread Count")+"\" parallel=\"tests");
					}


					for (int i = 0; i < tcList.size(); i++) {
						// Each iteration yields one test block per browser, all using the group's
						// variant.
						lstIteration = HandleIteration(dicTestSuite.get(tcList.get(i)).get("Iteration"));
						for (int k = 0; k < lstIteration.size(); k++) {
							String strTemp = "";
							String strTcTemp = fileUtil.readTemplate("TestNG/SuiteTestCase.tmpl");
							if (driverVariant.equalsIgnoreCase("web")) {
								if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("Jira Zypher")
										|| Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
									browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT").split(",")[0];
									if (browser.equals(""))
										browser = Launcher_2.dicConfig.get("Browser").split(",")[0];
								} else {
									browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT");
									if (browser.equals("") || browser.equals("deafult")) {
										browser = Launcher_2.dicConfig.get("Browser");
									}
								}
								

								
							} else if (driverVariant.equalsIgnoreCase("mobile")) {
								HashMap<String, String> dicDeviceDetails = null;
								deviceName = dicTestSuite.get(tcList.get(i)).get("Device Identifier");
								Launcher_2.dicConfig.put("DeviceName", deviceName);
								browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT");

								dicDeviceDetails = excelRead.exlReadHeaderAndValue(ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "Test Devices", deviceName);
								if (dicDeviceDetails.isEmpty()) {
									logger.info(String.format("%s - device information is not correct or present in the 'Test Devices' sheet in 'Config' file.", deviceName));
								}

								operatingSystem = dicDeviceDetails.get("Platform");
								if (operatingSystem == null) {
									operatingSystem = "";
								}
								deviceName = dicDeviceDetails.get("Device Name");
								if (deviceName == null) {
									deviceName = "";
								}
								OSVersion = dicDeviceDetails.get("OS Version");
								if (OSVersion == null) {
									OSVersion = "";
								}
								strUdid = dicDeviceDetails.get("UDID");
								if (strUdid == null) {
									strUdid = "";
								}
								strEmulatorSimulator = dicDeviceDetails.get("Emulator/Simulator");
								if (strEmulatorSimulator == null) {
									strEmulatorSimulator = "";
								}
								cloudId = dicDeviceDetails.get("Cloud ID");
								if (cloudId == null) {
									cloudId = "";
								}
							} 
							
							else if (driverVariant.equals("desktop")) {
								browser = dicTestSuite.get(tcList.get(i)).get("Browser/Mobile AUT");
								System.out.println(browser);

							}
							
							String strTestName = tcList.get(i) + "_" + lstIteration.get(k);

							strTcTemp = strTcTemp.replace("strTestName", strTestName);

							String className = tcList.get(i).replace(tcList.get(i).split("\\.")[1]+".", "").replace("-", "");

							String[] arrClassName = className.split("\\.");
							String[] arrLastClassName = arrClassName[arrClassName.length - 1].split("_");
							String newClassName = arrLastClassName[1] + "_" + arrLastClassName[0];

							strTcTemp = strTcTemp.replace("strClassName", className
									.replace(arrClassName[arrClassName.length - 1], newClassName).split("#")[1]);
							strTcTemp = strTcTemp.replace("strIterationCount", lstIteration.get(k));
							strTcTemp = strTcTemp.replace("strOperatingSystem", operatingSystem);
							strTcTemp = strTcTemp.replace("strDeviceName", deviceName);
							strTcTemp = strTcTemp.replace("strOSVersion", OSVersion);
							strTcTemp = strTcTemp.replace("strUdid", strUdid);
							strTcTemp = strTcTemp.replace("strEmulatorSimulator", strEmulatorSimulator);
							strTcTemp = strTcTemp.replace("strCloudId", cloudId);

							String[] browserSet = browser.split(",");
							for (int j = 0; j < browserSet.length; j++) {
								strTemp = strTemp + strTcTemp.replace("strTestBrowser", browserSet[j].toLowerCase());
								strTemp = strTemp.replace(strTestName + "\"", strTestName + "_" + browserSet[j].toLowerCase().replace("_", "") + "\"");
								strTemp = strTemp.replace(browserSet[j] + "_", "");
							}
							strTcTemp = strTemp;
							strTc = strTc + strTcTemp;
						}

					}
					for (int i = 0; i < tcList.size(); i++) {
						keyList.remove(tcList.get(i));
					}
					System.out.println(fileName + "testng"+ subKey.split("\\.")[1] + "_" + subKey.split("\\.")[2] + ".xml");
					
					if(strTc!="")
						 fileUtil.createFile(fileName + "testng" + subKey.split("\\.")[1] +
							 "_"+subKey.split("\\.")[2] +".xml",
							 strHeader.replace("_TestCase_",strTc)	);
					
					strTc = "";
					logger.info(String.format("%s - TestNG file created successfully.", fileName));

					if (keyList.isEmpty())
						break;

				}
				Launcher_2.dicTestSuite = tempTestSuite;
			}
			Launcher_2.dicLocatorsPriority = excelRead.exlDictionary(ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "Locators Priority", 1, 2);
		} catch (Exception ex) {
			logger.error(
					String.format("Unable to create TestNG file -  %s.\n Error is -: %s .", fileName, ex.getMessage()));
		}
		return true;
	}

	/**
	 * Returns iteration numbers as strings and never an empty list. The first listed tool always
	 * gets ["1"]. A value with exactly one '-' is a range, so 2-4 gives 2, 3, 4; anything else is
	 * read as a comma list, so 1,3,0 gives 1 and 3, with non-positive entries dropped.
	 */
	public List<String> HandleIteration(String iteration) {
		int itrStart = 1;
		int itrEnd = 1;
		int iterationCount = 0;
		List<String> lstIteration = new ArrayList<String>();
		try {
			if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("Jira Zypher")) {
				lstIteration.add("1");
			} else {
				// A value like 1-2-3 splits into three parts, so it takes the comma path, where
				// parseInt fails and the default applies.
				String[] parts = iteration.split("-");
				if (parts.length != 2) {
					parts = iteration.split(",");
					for (int i = 1; i <= parts.length; i++) {
						if (Integer.parseInt(parts[i - 1]) > 0)
							lstIteration.add(parts[i - 1]);
					}

				} else {
					itrStart = Integer.parseInt(parts[0]);
					itrEnd = Integer.parseInt(parts[1]);

					// A reversed range such as 4-2 gives a count of -1 and adds nothing, as does
					// any range with a bound below 1.
					if (itrStart > 0 && itrEnd > 0) {
						iterationCount = itrEnd - itrStart + 1;
						if (iterationCount > 0)
							for (int i = itrStart; i < itrStart + iterationCount; i++)
								lstIteration.add(i + "");
					}
				}
			}
		} catch (Exception ex) {
			// Null, empty or non-numeric input lands here. Numbers added before the bad entry
			// stay, so 2,x yields just 2.
			logger.error(
					String.format("Unable to get iteration count %s for test case. Error is  %s", iteration, ex.toString()));
		}
		// Defaults to one iteration, so every test case produces at least one block.
		if (lstIteration.size() == 0)
			lstIteration.add("1");
		return lstIteration;
	}

}
