/*
 * Holds run-wide mutable state as public static fields, so any class can read and write it without
 * passing objects around. Most maps and lists start empty. dicTFS, dicXray, dicCommValues,
 * dicTestSuiteTemp, service, scenarioName, summaryReportQTPStyleName and mongoClient stay null
 * until something assigns them, so code that reads them must check for null. The fields have no
 * synchronization, and the state lasts until the JVM exits.
 */
package Launcher;

import Reporter.Report;

import com.mongodb.MongoClient;

import io.appium.java_client.service.local.AppiumDriverLocalService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.openqa.selenium.WebDriver;

public class LauncherBase {

	public static HashMap<String, String> dicConfig = new HashMap<String, String>();

	/**
	 * Maps a string key to its own inner map of string settings.
	 */
	public static HashMap<String, HashMap<String, String>> dicTestSuite = new HashMap<String, HashMap<String, String>>();

	/**
	 * Left null here, unlike most maps in this class.
	 */
	public static HashMap<String, String> dicTFS;

	public static HashMap<String, String> dicXray;
	
	public static HashMap<String, HashMap<String, String>> dicSummaryReport = new HashMap<String, HashMap<String, String>>();

	/**
	 * A List keeps insertion order, which the HashMaps here do not.
	 */
	public static List<String> orderedTC = new ArrayList<String>();

	public static HashMap<String, String> dicCommValues;

	public static HashMap<String, HashMap<String, String>> dicResult = new HashMap<String, HashMap<String, String>>();

	public static HashMap<String, String> dicScreenshot = new HashMap<String, String>();

	public static List<String> arrXrayScreenShots = new ArrayList<String>();

	public static HashMap<String, WebDriver> dicDriver = new HashMap<String, WebDriver>();

	public static HashMap<String, WebDriver> dicCucumberDriverPool = new HashMap<String, WebDriver>();

	/**
	 * Null until assigned. Copying into it or reading from it before then throws
	 * NullPointerException.
	 */
	public static HashMap<String, HashMap<String, String>> dicTestSuiteTemp;

	public static HashMap<String, Report> dicIntialReport = new HashMap<String, Report>();

	/**
	 * Starts null and stays null until a service instance is stored.
	 */
	public static AppiumDriverLocalService service = null;
	public static HashMap<String, String> dicOrgTestCaseID = new HashMap<String, String>();

	public static HashMap<String, String> dicTestPlanID = new HashMap<String, String>();

	public static String scenarioName;

	public static String summaryReportQTPStyleName = null;

	/**
	 * Null until a client is stored, so readers must check before use.
	 */
	public static MongoClient mongoClient;

	public static boolean isCommunicationChannelEnable = false;

	/**
	 * A long counter that starts at zero.
	 */
	public static long totalAutomationExecution = 0;

	public static HashMap<String, String> dicSuiteTotalExecutionTime = new HashMap<String, String>();

	public static HashMap<String, HashMap<String, String>> dicTestDataHTMLReports = new HashMap<String, HashMap<String, String>>();

	public static HashMap<String, String> dicQueries = new HashMap<String, String>();

	/**
	 * A LinkedHashMap keeps entries in insertion order, so iterating over it returns them in the
	 * order they were added.
	 */
	public static LinkedHashMap<String, String> dicMachineDetails = new LinkedHashMap<String, String>();

	/**
	 * The outer map is unordered, but each inner LinkedHashMap keeps its own insertion order.
	 */
	public static HashMap<String, LinkedHashMap<String, String>> dicMachineDetailsHTMLReports = new HashMap<String, LinkedHashMap<String, String>>();

	public static HashMap<String, String> dicLoadPageName = new HashMap<String, String>();

	public static HashMap<String, String> dicLocatorsPriority = new HashMap<String, String>();
	
	public static HashMap<String, String> dicFunctionalityTestCases = new HashMap<String, String>();
	
	public static HashMap<String, HashMap<String, String>> dicBlockedTestCases = new HashMap<String, HashMap<String, String>>();
	
}
