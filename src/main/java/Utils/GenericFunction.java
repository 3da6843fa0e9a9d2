/*
 * Builds the per-test-case report data for an automation run and supplies small helpers around it.
 * getRawDataForReport collects one case's step entries from Launcher_2.dicResult and orders them
 * with sortList. It times each step with getTimeInterval and totals them with getAddedTime, then
 * writes totals and status back, adds a summary row, updates the suite workbook through Excel and
 * can send a record to MongoDB or MySqlReport. Shared state lives in Launcher_2's static maps and
 * in dbCollection, which is filled on first use. The other methods stand alone: time conversions,
 * random values, user-agent parsing, host lookup, driver pool release and command execution.
 */
package Utils;

import QuaneRia.Excel;

import JIRA.Zephyr;

import Launcher.LauncherBase;
import Launcher.Launcher_2;

import TFS.TFS_2;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;

import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

public class GenericFunction {
	private Logger logger = Logger.getLogger(GenericFunction.class);
	String _TESTCASEID_ = "", _TESTCASENAME_ = "", _DESCRIPTION_ = "";
	public static String fileName = "";
	/**
	 * Cached MongoDB collection for this instance; getRawDataForReport fills it on its first call
	 * with the Mongo dashboard on and reuses it afterwards.
	 */
	DBCollection dbCollection;
	
	
	/**
	 * Sorts lst, then rebuilds it so each base name comes after its numbered copies, which are in
	 * descending order. Example: ["A", "A_1", "A_2"] gives tc "A" with a count of 3 and becomes
	 * ["A_2", "A_1", "A"]. The rebuilt names are generated from tc and the count, not copied from
	 * the input.
	 */
	public void sortList(List<String>  lst )
	{
		 Collections.sort(lst);
		 int index=0,count=0 ;
		   List<String> lstTemp = new ArrayList<String>();
		   for(int total=0;total<lst.size();)
		   {
		   String tc=lst.get((total));
		   // Counts every entry containing tc as a substring, tc included; this count sets how
		   // many names are emitted and how far total jumps.
		   for (String st : lst) { if(st.contains(tc)) { index++;  } }
		   for(int j=0;j<index;j++)
		   {
		   // The last name of the block is tc itself; earlier ones carry suffixes from index-1
		   // down to 1.
		   if(j==index-1) {lstTemp.add(tc);}
		   else {lstTemp.add(tc+"_"+(index-j-1));}
		   } 
		   total=total+index;
		   count=index;
		   index=0;
		   }
		   // Refills the caller's list in place, so the result is seen through the same reference.
		   lst.clear();
		    for (String st : lstTemp) { lst.add(st); }
	}
	
	public void manageDriverPool(WebDriver driver) {
		// Iterates over a copy because the loop removes and puts keys in Launcher_2.dicDriver,
		// which would otherwise change the map being iterated.
		HashMap<String, WebDriver> driverPool = new HashMap<String, WebDriver>(Launcher_2.dicDriver);
		try {

			for (String key : driverPool.keySet()) {
				// Matches the pool entry by driver equality; only the first match is rekeyed, then
				// the loop stops.
				if (driverPool.get(key).equals(driver)) {
					Launcher_2.dicDriver.remove(key);
					// Re-inserts the same driver under the key with "Used" replaced by "NotUsed",
					// e.g. "chrome1Used" becomes "chrome1NotUsed", marking it free for reuse.
					Launcher_2.dicDriver.put(key.replace("Used", "NotUsed"), driver);
					break;
				} else {
					continue;
				}

			}

		} catch (Exception ex) {
			logger.error(String.format("Error updating driver pool.\n Error is -:%s.", ex.getMessage()));
		}
	}
	
	public void getRawDataForReport(String tcName) {	
		String interval = "";
		int step= 0;
		boolean blnWarningFlag = false;
		String tcNameInTestSuite = "";
		Excel updateSuite = new Excel();
		List<String> list = new ArrayList<String>(Launcher_2.dicResult.keySet());
		 List<String> lstTemp = new ArrayList<String>();
		int totalPassStep = 0;
		int totalFailStep = 0;
		HashMap<String, String> dicTemp = new HashMap<String, String>();
		String strScreenShotCombinedUrl = "";
		String totalExecutionTime = "00:00:00";
		try {
			
			
			// Suite key is tcName up to its second underscore, e.g. "a_b_3" gives "a_b"; with
			// fewer than two underscores substring throws and the outer catch logs and ends the
			// method.
			tcNameInTestSuite = tcName.substring(0, tcName.indexOf("_", tcName.indexOf("_") + 1));
			// Keeps only result keys containing tcName, i.e. the case's base entry and its
			// numbered step entries tcName_1, tcName_2 and so on.
			for (String tc : list) {	if(tc.contains(tcName)){			 lstTemp.add(tc);}}
			list.clear();
			for (String st : lstTemp) { list.add(st); }
			this.sortList(list);
		    HashMap<String, HashMap<String, String>> dicProcessedTestResult = new HashMap<String, HashMap<String, String>>();
			// The body runs once: every remaining key contains tcName, and the break after the
			// inner loop ends the outer loop.
			for (String key : list) {
				if (key.contains(tcName)) {
					
				// With no matching result keys nothing is reported and the method returns before
				// writing anything.
				int counter = list.size()-1; if(counter < 0 ) {return;}
					// Walks steps from last to first. Step i uses key tcName for 0 and tcName_i
					// otherwise; its duration runs from its own TestStepStartTime to the next
					// step's start, and for the last step to the base entry's TestCaseEndTime.
					// With counter 2: tcName_2 runs to the end time, tcName_1 to tcName_2's start,
					// tcName to tcName_1's start.
					for (int i = counter; i >= 0; i--) {
						if (i == counter) {
							if(i==0) {
						 interval = Launcher_2.dicResult.get(tcName).get("TestStepStartTime");
						 interval = this.getTimeInterval(interval,  Launcher_2.dicResult.get(tcName).get("TestCaseEndTime"));
						 key=tcName;}
							else {
								 interval = Launcher_2.dicResult.get(tcName+"_" +counter).get("TestStepStartTime");
								 interval = this.getTimeInterval(interval,  Launcher_2.dicResult.get(tcName).get("TestCaseEndTime"));
								 key=tcName+"_" +counter;
							}
							
						} else {
							if (i==0) {
								interval = Launcher_2.dicResult.get(tcName).get("TestStepStartTime");
								interval = this.getTimeInterval(interval,
										Launcher_2.dicResult.get(tcName +"_" + (i +1)).get("TestStepStartTime"));
								 key=tcName; }
							else {						
						 interval = Launcher_2.dicResult.get(tcName+ "_" + i).get("TestStepStartTime");
						interval = this.getTimeInterval(interval, Launcher_2.dicResult.get(tcName +"_" + (i +1))
								.get("TestStepStartTime"));
						key =tcName+"_" + i;}
						}

						// dicProcessedTestResult holds the same inner map objects as dicResult, so
						// each put through one map is visible through the other.
						dicProcessedTestResult.put(key, Launcher_2.dicResult.get(key));
						dicProcessedTestResult.get(key).put("StepDuration", interval);
						Launcher_2.dicResult.get(key).put("StepDuration", interval);

						// The first interval seeds the total; later ones are summed with
						// getAddedTime, so the total wraps at 24 hours as that method does.
						if (!totalExecutionTime.equals("00:00:00"))
							totalExecutionTime = this.getAddedTime(totalExecutionTime, interval);
						else
							totalExecutionTime = interval;

						// A warning step sets the warning flag and still counts as a pass, since
						// only "Fail" increments the fail count.
						if (dicProcessedTestResult.get(key).get("strStatus").equalsIgnoreCase("warning"))
							blnWarningFlag = true;
						if (dicProcessedTestResult.get(key).get("strStatus").equalsIgnoreCase("Fail"))
							totalFailStep++;
						else
							totalPassStep++;
						// Screenshot paths are joined with a trailing comma after each, in
						// last-to-first step order.
						if (dicProcessedTestResult.get(key).get("Screenshot1") != null) {
							strScreenShotCombinedUrl += dicProcessedTestResult.get(key).get("Screenshot1") + ",";
						}
					}
					break;
				} else {
					continue;
				}
			}

			if (blnWarningFlag)
				dicProcessedTestResult.get(tcName).put("TestCaseWarning", "true");

			dicProcessedTestResult.get(tcName).put("ScreenshotCombinedPath", strScreenShotCombinedUrl);
			dicProcessedTestResult.get(tcName).put("IterationIndex", this
					.getIterationIndex(Launcher_2.dicTestSuite.get(tcNameInTestSuite).get("Iteration"), tcName));
			// Cases whose name before '#' contains "desktop web" in any letter case get the local
			// host name; all others take the configured DeviceName.
			if (!tcName.split("#")[0].toLowerCase().contains("desktop web"))
				dicProcessedTestResult.get(tcName).put("MachineName", Launcher_2.dicConfig.get("DeviceName"));
			else
				dicProcessedTestResult.get(tcName).put("MachineName", this.getHostName());
			dicProcessedTestResult.get(tcName).put("TotalPassStep", "" + totalPassStep);
			dicProcessedTestResult.get(tcName).put("TotalFailStep", "" + totalFailStep);
			dicProcessedTestResult.get(tcName).put("TotalExecutionTime", "" + totalExecutionTime);
			dicProcessedTestResult.get(tcName).put("SheetName",Launcher_2.dicTestSuite.get(tcNameInTestSuite).get("SheetName"));

			
		// The video name is consumed by this case and then cleared, so the next reported case does
		// not pick up the same recording.
		if (Launcher_2.dicConfig.get("VideoName").length() != 0) {
				dicProcessedTestResult.get(tcName).put("VideoRecordingPath",
						Launcher_2.dicConfig.get("VideoName") + ".mov");
				Launcher_2.dicConfig.put("VideoName", "");
			} else {
				dicProcessedTestResult.get(tcName).put("VideoRecordingPath", "");
			}

			// A single failed step fails the whole case; otherwise it passes.
			if (totalFailStep > 0) {
				dicProcessedTestResult.get(tcName).put("TestCaseStatus", "Fail");
				Launcher_2.dicResult.get(tcName).put("TestCaseStatus", "Fail");
			} else {
				dicProcessedTestResult.get(tcName).put("TestCaseStatus", "Pass");
				Launcher_2.dicResult.get(tcName).put("TestCaseStatus", "Pass");
			}

			if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Zypher")) {
				// The execution id is looked up by the test cycle joined with "~" to the second
				// underscore-separated part of tcName.
				String execId = Zephyr.getExecutionMap().get(Zephyr.TestCycle + "~" + tcName.split("_")[1]);
				Zephyr.updateTestExecution(execId, dicProcessedTestResult.get(tcName).get("TestCaseStatus").toUpperCase(), "");
				logger.info("Update Jira Status");
			} else if (Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("MS TFS")) {
				
				TFS_2 tfs = new TFS_2();
				// An attachment is added only when at least one screenshot path was collected.
				if (!(dicProcessedTestResult.get(tcName).get("ScreenshotCombinedPath").equals(""))) {
					tfs.addAttachment(dicProcessedTestResult.get(tcName).get("ScreenshotCombinedPath"), false, tcName);
				}
			}

			Launcher_2.dicResult.get(tcName).put("ScreenshotCombinedPath", strScreenShotCombinedUrl);
			Launcher_2.dicResult.get(tcName).put("IterationIndex", this
					.getIterationIndex(Launcher_2.dicTestSuite.get(tcNameInTestSuite).get("Iteration"), tcName));

			if (!tcName.split("#")[0].toLowerCase().contains("desktop web"))
				Launcher_2.dicResult.get(tcName).put("MachineName", Launcher_2.dicConfig.get("DeviceName"));
			else
				Launcher_2.dicResult.get(tcName).put("MachineName", this.getHostName());

			Launcher_2.dicResult.get(tcName).put("TotalPassStep", "" + totalPassStep);
			Launcher_2.dicResult.get(tcName).put("TotalFailStep", "" + totalFailStep);
			Launcher_2.dicResult.get(tcName).put("TotalExecutionTime", "" + totalExecutionTime);
			Launcher_2.dicResult.get(tcName).put("SheetName", Launcher_2.dicTestSuite.get(tcNameInTestSuite).get("SheetName"));

			// Summary row for this case, stored below under its sheet name.
			dicTemp.put("TestCaseName", tcName);
			dicTemp.put("TotalExecutionTime", totalExecutionTime);
			dicTemp.put("TestCaseStatus", Launcher_2.dicResult.get(tcName).get("TestCaseStatus"));
			interval = Launcher_2.dicTestSuite.get(tcNameInTestSuite).get("SheetName");
		// Tries SheetName, then SheetName_1, SheetName_2 and so on until a key is free, so cases
		// from the same sheet do not overwrite each other's summary entry. Parallel tests share the
		// summary and write the same workbook, so one test at a time.
		synchronized (Excel.class) {
		while (Launcher_2.dicSummaryReport.containsKey(interval)) {
				step++;
				interval = Launcher_2.dicTestSuite.get(tcNameInTestSuite).get("SheetName") + "_" + step;
				}
				Launcher_2.dicSummaryReport.put(interval, dicTemp);

				updateSuite.testSuiteUpdate(null, tcName, dicProcessedTestResult.get(tcName).get("TestCaseStatus").toUpperCase(),
				"#", dicProcessedTestResult.get(tcName).get("TestStepStartTime"), false);
		}
		
				logger.info(String.format("stacked reports Raw data successfully"));
				// The Mongo dashboard takes precedence; the SQL report runs only when it is off
				// and enableDashBoard is "yes".
				if(ReadProperty.dictProjectVar.get("enableMongoDashBoard").equalsIgnoreCase("yes")) {
					MongoDBFunc mongoDBFunc=new MongoDBFunc();
					if(dbCollection==null) {
						mongoDBFunc.intializeMongoDB(Launcher_2.mongoClient, "report", "details");
						dbCollection=mongoDBFunc.getMongoDBCollection();
					}
						
					BasicDBObject documentDetail=new BasicDBObject();
					
					// The run ID is the part of the summary report name after "Report_", shared by
					// every case of the run.
					String ID=LauncherBase.summaryReportQTPStyleName.split("Report_")[1];
					
					// The fourth dot-separated part of tcName is split on underscores; its first
					// two pieces form the test name, e.g. "p.q.r.A_B_3" gives "A_B".
					String[] testCaseDetails = tcName.split("\\.")[3].split("_");
					String testCaseName=testCaseDetails[0]+"_"+testCaseDetails[1];
					
					String runBy;
					if(System.getProperty("user.name").length() != 0)
						runBy	=System.getProperty("user.name");
					else
						runBy	="Jenkins";
					
					String startTime=dicProcessedTestResult.get(tcName).get("TestStepStartTime");
					String endTime=dicProcessedTestResult.get(tcName).get("TestCaseEndTime");
					String status=dicProcessedTestResult.get(tcName).get("TestCaseStatus");
					String modules=dicProcessedTestResult.get(tcName).get("SheetName");
					// Sent as an empty string.
					String reportLink="";
					
					documentDetail.put("ID", ID);
					documentDetail.put("TestSuiteName", "Automation"+Launcher_2.dicConfig.get("Test Suite File Name")+"_"+ID);
					documentDetail.put("testName", testCaseName);
					documentDetail.put("runBy", System.getProperty("user.name"));
					documentDetail.put("startTime", startTime);
					documentDetail.put("endTime", endTime);
					documentDetail.put("status", status.toLowerCase());
					documentDetail.put("module", modules);
					documentDetail.put("reportLink", reportLink);
					
					mongoDBFunc.addCollection(documentDetail, dbCollection);
					
				}else if(ReadProperty.dictProjectVar.get("enableDashBoard").equalsIgnoreCase("yes")) {
					
					String testSuiteID=LauncherBase.summaryReportQTPStyleName.split("Report_")[1];
					String[] testCaseDetails = tcName.split("\\.")[3].split("_");
					// Falls back to a fixed name when the user.name property is empty.
					String runBy;
					if(System.getProperty("user.name").length() != 0)
						runBy	=System.getProperty("user.name");
					else
						runBy	="Jenkins";
					
					String applicationURL = Launcher_2.dicCommValues.get("Application URL");
					MySqlReport mySqlReport=new MySqlReport();
					// Needs at least four underscore-separated pieces in the fourth dot part of
					// tcName, since pieces 0, 1 and 3 are passed.
					mySqlReport.updateTestCaseDetails(testSuiteID, testCaseDetails[1], testCaseDetails[0], Launcher_2.dicConfig.get("Environment"), testCaseDetails[3], dicProcessedTestResult.get(tcName).get("TestCaseStatus"), dicProcessedTestResult.get(tcName).get("TestStepStartTime"), dicProcessedTestResult.get(tcName).get("TotalPassStep"), dicProcessedTestResult.get(tcName).get("TotalFailStep"), applicationURL, dicProcessedTestResult.get(tcName).get("MachineName"), dicProcessedTestResult.get(tcName).get("TotalExecutionTime"), runBy, dicProcessedTestResult.get(tcName).get("SheetName"), "Automation"+Launcher_2.dicConfig.get("Test Suite File Name")+"_"+LauncherBase.summaryReportQTPStyleName.split("Report_")[1],Launcher_2.dicConfig.get("Project Name").trim());
				}
			} catch (Exception ex) {
			// Any failure in the steps above is logged and swallowed; values written to the shared
			// maps before the failure stay in place.
			logger.error(String.format("Unable to compile execution data for Report .\n Error is -: %s.", ex.getMessage()));
		}
	}

	/**
	 * Each character is 97 plus a random float in [0,1) times 25, truncated; a float of 0.5 gives
	 * 97 + 12 = 109, 'm'. A new Random is created per character.
	 */
	public String generateRandomString(int targetStringLength) {
		int leftLimit = 97; // letter 'a'
		int rightLimit = 122; // letter 'z'
		StringBuilder buffer = new StringBuilder(targetStringLength);
		for (int i = 0; i < targetStringLength; i++) {
			int randomLimitedInt = leftLimit + (int) (new Random().nextFloat() * (rightLimit - leftLimit));
			buffer.append((char) randomLimitedInt);
		}
		return buffer.toString();
	}

	public String generateRandomValue(int maximum, int minimum) {

		// The result lies from minimum to minimum + maximum - 1; with maximum 10 and minimum 5 it
		// is 5 to 14.
		return Integer.toString(minimum + (int) (Math.random() * maximum));
	}

	/**
	 * Returns the local host name in upper case, or an empty string if the lookup fails.
	 */
	public String getHostName() {
		try {
			InetAddress addr = InetAddress.getLocalHost();

			// Get hostname
			return addr.getHostName().toUpperCase();
		} catch (Exception ex) {
			logger.error(String.format("Unable to get machine name.\n Error is -:%s.", ex.getMessage()));
		}

		return "";
	}

	/**
	 * iterationRange is "start-end", e.g. "3-5". Reads the iteration after TCName's second
	 * underscore and returns its 1-based position in the range. For "x_y_4" the result is "2". If
	 * parsing fails, the result is "1".
	 */
	public String getIterationIndex(String iterationRange, String TCName) {
		int start;
		int end;
		int counter = 1;
		try {

			start = Integer.parseInt(iterationRange.substring(0, iterationRange.indexOf("-")));
			end = Integer.parseInt(iterationRange.substring(iterationRange.indexOf("-") + 1));

			// Counts positions until the iteration matches; if it never does, the count ends one
			// past the range size, e.g. range "3-5" with iteration 7 gives "4".
			for (int i = start; i <= end; i++) {

				String itr = TCName.split("_")[2];
				if (itr.equals("" + i))
					break;
				else {
					counter++;
					continue;
				}

			}

		} catch (Exception ex) {
			logger.error(String.format("Unable to get iteration index for Test Cases %s.\n Error is -:%s.", TCName,
					ex.getMessage()));
		}

		return "" + counter;

	}

	/**
	 * Converts a count of seconds to "h:m:s" without zero padding. "3725" gives 62 minutes, so hr
	 * 1, min 2, second 5, and "1:2:5"; "125" gives "0:2:5". A non-numeric input throws
	 * NumberFormatException to the caller.
	 */
	public  static String getTime(String time) {
        int hr = 0;
        int min =0;
		int second = Integer.parseInt(time);
		min = second / 60;
		if (min > 59){
		hr = min / 60;
		min = min - (hr*60);
		second = second - ((hr*3600) + (min*60));
		}else{
		second = second -(min*60);
		}
		return String.format("%d:%d:%d", hr,min,second);
	}


	public String getTimeInterval(String dateStart, String dateEnd) {
		// Both arguments must match this pattern; a parse failure yields "00:00:00".
		SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		// Pads each field to at least two digits, e.g. 5 becomes "05".
		DecimalFormat decimalFormat = new DecimalFormat("#00.###");
		decimalFormat.setDecimalSeparatorAlwaysShown(false);

		Date d1 = null;
		Date d2 = null;

		try {

			d1 = simpledateformat.parse(dateStart);
			d2 = simpledateformat.parse(dateEnd);

			// in milliseconds
			long diff = d2.getTime() - d1.getTime();

			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// Whole days are folded into hours, so a gap of 1 day 2:03:04 is reported as
			// "26:03:04" rather than wrapping.
			if (diffDays > 0)
				diffHours += (diffDays * 24);

			return String.format("%s:%s:%s",
					decimalFormat.format(Integer.parseInt("" + diffHours)),
					decimalFormat.format(Integer.parseInt("" + diffMinutes)),
					decimalFormat.format(Integer.parseInt("" + diffSeconds)));

		} catch (Exception e) {
			logger.info( "Get Time Interval Failure ----");
			return "00:00:00";

		}

	}
	
	/**
	 * Used to add time interval 
	 */
	public String getAddedTime(String startTime,String endTime){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "HH:mm:ss" );
		// UTC makes each parsed "HH:mm:ss" equal to its duration in milliseconds from the epoch,
		// so adding the two gives the combined duration. Because the output pattern is HH, sums of
		// 24 hours or more wrap: "23:00:00" plus "02:00:00" gives "01:00:00".
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date start_date=null;
		Date end_date=null;
		try{
		start_date = simpleDateFormat.parse(startTime);
		end_date = simpleDateFormat.parse(endTime);
		}catch (Exception e) {
			logger.error( String.format("Error adding the time interval .\n Error is -:%s.", e.getMessage()));
			// If either input fails to parse, the whole sum is "00:00:00", discarding the other
			// value.
			return "00:00:00";	
		}
		return  simpleDateFormat.format(new Date( start_date.getTime()+end_date.getTime()));
	}
	
	public String getTimeDiff(String startTime, String EndTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date start_date = null;
		Date end_date = null;
		try {
			start_date = simpleDateFormat.parse(startTime);
			end_date = simpleDateFormat.parse(EndTime);
		} catch (Exception e) {
			logger.error(String.format("Error calculating time difference.\n Error is -:%s.", e.getMessage()));
			return "00:00:00";
		}
		// A start later than the end gives a negative span that formats wrapped, e.g. "00:00:20"
		// to "00:00:10" yields "23:59:50".
		return simpleDateFormat.format(new Date(end_date.getTime() - start_date.getTime()));
	}
	/**
	 * Returns total seconds, not milliseconds: "01:02:03" gives 3723. Any parse failure or missing
	 * field returns "0".
	 */
	public String GetTimeInMilisecond(String time) {
		int duration = 0;
		try {
			String[] tokens = time.split(":");
			int hours = Integer.parseInt(tokens[0]);
			int minutes = Integer.parseInt(tokens[1]);
			int seconds = Integer.parseInt(tokens[2]);
			duration = 3600 * hours + 60 * minutes + seconds;
		} catch (Exception ex) {
			logger.error(String.format("Unable to convert time in milliseconds.\n Error is -:%s.", ex.getMessage()));
		}
		return "" + duration;
	}

	public String GetLocator(String strPageNameInOR, String strElementName) {

		ReadXML xml = new ReadXML();
		// Delegates to ReadXML.getObjectProperty for the given page and element, with an empty
		// third argument.
		return xml.getObjectProperty(strPageNameInOR, strElementName, "");
	}

	public String getVersion(WebDriver driver, boolean isBrowserName) {
		// Stays a single space when the user agent matches none of the browsers checked.
		String fullVersion = " ";
		int verOffset;
		JavascriptExecutor js = (JavascriptExecutor) driver;
		String navigatorUserAgent = (String) js.executeScript("return navigator.userAgent;");

		// In Chrome the full version is after "Chrome"
		if ((verOffset = navigatorUserAgent.indexOf("Chrome")) != -1) {
			if (isBrowserName)
				fullVersion = "chrome";
			else {
				// Skips "Chrome/" (7 characters) and cuts at the next space, leaving only the
				// version number.
				fullVersion = navigatorUserAgent.substring(verOffset + 7);
				if (fullVersion.indexOf(" ") != -1) {
					fullVersion = fullVersion.substring(0, fullVersion.indexOf(" "));
				}
			}
		}

		// In FF the full version is after "Firefox"
		else if ((verOffset = navigatorUserAgent.indexOf("Firefox")) != -1) {
			// With the name flag a fixed lowercase name is returned; otherwise the version is
			// everything after "Firefox/" (8 characters), uncut.
			if (isBrowserName)
				fullVersion = "firefox";
			else
				fullVersion = navigatorUserAgent.substring(verOffset + 8);
		}

		// IE is known by "Trident": version 11 says "like Gecko", older ones give theirs after "MSIE "
		else if ((verOffset = navigatorUserAgent.indexOf("Trident")) != -1) {
			if (isBrowserName)
				fullVersion = "ie";
			else if(navigatorUserAgent.contains("like Gecko"))
				fullVersion="11";
			else
			fullVersion = navigatorUserAgent.substring(navigatorUserAgent.indexOf("MSIE") + 5).split(";")[0];
		}

		// In Safari the full version is after "Safari"
		else if ((verOffset = navigatorUserAgent.indexOf("Safari")) != -1) {
			if (isBrowserName)
				fullVersion = "safari";
			else {
				// First takes the text after "Safari/"; if "Version" appears, the text after
				// "Version/" replaces it, with no cut at spaces.
				fullVersion = navigatorUserAgent.substring(verOffset + 7);
				if ((verOffset = navigatorUserAgent.indexOf("Version")) != -1)
					fullVersion = navigatorUserAgent.substring(verOffset + 8);
			}
		}
		return fullVersion;

	}

	/**
	 * Runtime.exec(String) splits the command on whitespace and starts it without a shell, so
	 * pipes and redirects are not interpreted; it returns without waiting for the process or
	 * reading its output.
	 */
	public void executeCMDCommand(String command) {

		try {

			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (Exception e) {
			logger.error(String.format("Error executing CMD command- %s. \n Error is -:%s.", command, e.getMessage()));
		}
	}

}
