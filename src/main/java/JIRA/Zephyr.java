package JIRA;

import java.util.List;
import java.util.Map;

public class Zephyr {
	public static String BASE_URL, ZAPI_URL, JIRAREST_URL_ISSUE, TestCycle;
	public static void setCredentials(String credentials) { }
	public static void zqlExecuteSearch(String query, String expand) { }
	public static boolean updateAllTestExecutions(String status) { return false; }
	public static List<String> getTestId() { return null; }
	public static Map<String, String> getExecutionMap() { return null; }
	public static void updateTestExecution(String execId, String status, String comment) { }
}
