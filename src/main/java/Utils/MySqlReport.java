/*
 * Writes test-run results into three MySQL reporting tables (test_suite, test_case,
 * test_execution_steps) and reads one row of test data for a run. The insert methods share one
 * connection field that the first insert opens from the settings in ReadProperty.dictProjectVar,
 * so ReadProperty.propertyFile must have loaded them first. getData instead opens and closes its
 * own connection from Launcher_2.dicCommValues on each call. The suite and case inserts split
 * "MM/dd/yyyy HH:mm:ss" strings into separate date and time columns and keep the raw string as
 * well. Every insert logs its failures instead of passing them to the caller.
 */
package Utils;

import Launcher.Launcher_2;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Logger;

public class MySqlReport {
	private Logger logger = Logger.getLogger(MySqlReport.class);
	/**
	 * Shared by all the insert methods: it stays null until the first insert opens it, and it is
	 * then reused until closeMySqlConnection closes it.
	 */
	private Connection connection = null;

	// create the mySql database connections
	public Connection initializeMySQLCon() throws ClassNotFoundException, SQLException {
		try {
			return DriverManager.getConnection(
					"jdbc:mysql://" + ReadProperty.dictProjectVar.get("mySQLConnString"),
					ReadProperty.dictProjectVar.get("mySQLConnUserName"),
					ReadProperty.dictProjectVar.get("mySQLConnPassword"));
		} catch (Exception e) {
			logger.error("Initialize MySQL Connection Failed. Error is  " + e.toString());
			e.printStackTrace();
			// Callers reach this only while the field is null, so a failed connect returns null.
			// Their later prepareStatement call then throws inside their own catch, which logs the
			// error.
			return connection;
		}

	}

	// update into table "test_suite" the achieved parameters
	public void updateTestSuiteDetails(String testSuiteID, String projectName, String testSuiteName,
			String buildVersion, String environment, String applicationUrl, String endDateTime, String startDateTime,
			String runBy, String status, String passTestCase, String failTestCase, String noRun)
			throws SQLException, ClassNotFoundException, ParseException {        
		try {
			if (connection == null) {
				System.out.println("Creating Connection");
				connection = initializeMySQLCon();
			}
            
            Date startDate = null;
            Time startTime = null;
            Date endDate = null;
            Time endTime = null;
            
            // Uses the default locale. A string that does not match the pattern throws
            // ParseException, which the catch below logs, and no row is inserted.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            
            java.util.Date sDate = sdf.parse(startDateTime);
            // The java.sql.Date and Time built from the same instant give the date part and the
            // time part of the one timestamp for their own columns.
            startDate = new Date(sDate.getTime());           
            
            long ms = sdf.parse(startDateTime).getTime();
            startTime = new Time(ms);
            
            java.util.Date eDate = sdf.parse(endDateTime);
            endDate = new Date(eDate.getTime());  
            
            long endMs = sdf.parse(endDateTime).getTime();
            endTime = new Time(endMs);
            
            // There are 17 placeholders, and their order must match the column list. Positions 7
            // and 10 take the raw date-time strings, and positions 8–9 and 11–12 take the parsed
            // parts.
            PreparedStatement preparedStatement = connection.prepareStatement(
                    "insert into test_suite (`testSuiteID`, `projectName`, `testSuiteName`, `buildVersion`, `environment`, `applicationUrl`,`endDateTime`,`endDate`, `endTime`,`startDateTime`,`startDate`, `startTime`, `runBy`, `status`, `pass`, `fail`, `noRun`) values"
                            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			preparedStatement.setString(1, testSuiteID);
			preparedStatement.setString(2, projectName);
			preparedStatement.setString(3, testSuiteName);
			preparedStatement.setString(4, buildVersion);
			preparedStatement.setString(5, environment);
			preparedStatement.setString(6, applicationUrl);
			preparedStatement.setString(7, endDateTime);            
            preparedStatement.setDate(8, endDate);
            preparedStatement.setTime(9, endTime);            
			preparedStatement.setString(10, startDateTime);
            preparedStatement.setDate(11, startDate);
            preparedStatement.setTime(12, startTime);             
			preparedStatement.setString(13, runBy);
			preparedStatement.setString(14, status);
			preparedStatement.setString(15, passTestCase);
			preparedStatement.setString(16, failTestCase);
			preparedStatement.setString(17, noRun);
			// For this single-row insert executeUpdate returns the number of rows inserted,
			// normally 1.
			int noOfUpdate = preparedStatement.executeUpdate();
			logger.info(noOfUpdate + " records added in Test Suite Details MySQl table for Dashboard Reporting");
		} catch (Exception e) {
			logger.error("unable to insert records for Test Suit Details " + e.getMessage());
		}
	}

	// update into table "test_case" the achieved parameters
	public void updateTestCaseDetails(String testSuiteID, String testCaseID, String testCaseName, String environment,
			String browser_platform, String testCaseStatus, String executionDateTime, String testStepPass,
			String testStepFail, String applicationUrl, String executionMachineName, String runDuration, String runBy,
			String moduleName, String testSuiteName, String projectName)
			throws SQLException, ClassNotFoundException, ParseException {		
        Date executionDate = null;
        Time executionTime = null;        
        // The connection is opened outside the try, but initializeMySQLCon catches its own errors,
        // so a failed connect shows up as null here.
        if (connection == null) {
			connection = initializeMySQLCon();
		}        
		try {
            
            // Locale.ENGLISH fixes the parsing locale. The pattern holds only numeric fields, so
            // the result is the same as with the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            java.util.Date date = sdf.parse(executionDateTime);
            executionDate = new Date(date.getTime());
            System.out.println(executionDate.toString());
            
            long ms = sdf.parse(executionDateTime).getTime();
            executionTime = new Time(ms);
            System.out.println(executionTime);												
			// There are 19 placeholders. Position 18 is the iterationtest_case column, which is
			// given the constant "1" below.
			PreparedStatement preparedStatement = connection.prepareStatement(
					"INSERT INTO test_case (`testSuiteID`, `testCaseID`, `testCaseName`, `environment`, `browser_platform`, `testCaseStatus`, `executionDateTime`,`executionDate`,`executionTime`, `testStepPass`, `testStepFail`, `applicationUrl`, `executionMachineName`, `runDuration`, `runBy`, `moduleName`,`testSuiteName`,`iterationtest_case`, `projectName`  ) values"
							+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			preparedStatement.setString(1, testSuiteID);
			preparedStatement.setString(2, testCaseID);
			preparedStatement.setString(3, testCaseName);
			preparedStatement.setString(4, environment);
			preparedStatement.setString(5, browser_platform);
			preparedStatement.setString(6, testCaseStatus);
			preparedStatement.setString(7, executionDateTime);
            preparedStatement.setDate(8, executionDate);
            preparedStatement.setTime(9, executionTime);			
			preparedStatement.setString(10, testStepPass);
			preparedStatement.setString(11, testStepFail);
			preparedStatement.setString(12, applicationUrl);
			preparedStatement.setString(13, executionMachineName);
			preparedStatement.setString(14, runDuration);
			preparedStatement.setString(15, runBy);
			preparedStatement.setString(16, moduleName);
			preparedStatement.setString(17, testSuiteName);
			preparedStatement.setString(18, "1");
			preparedStatement.setString(19, projectName);
			int noOfUpdate = preparedStatement.executeUpdate();
			logger.info(noOfUpdate + " records added in Test Case Details MySQl table for Dashboard Reporting");
		} catch (Exception e) {
			logger.error("unable to insert records for Test Case Details " + e.getMessage());
		}
	}

public void returnTestStepDetails(String executionID, String testCaseID, String testCaseName, 
		String stepID, String stepDescription, String stepActualResult, String stepStatus)
				             throws SQLException, ClassNotFoundException {
	
	try {
		
	// Removes bold tags and single quotes from the step text before the insert. A null description
	// or actual result throws here, the throw is logged by the catch, and no row is written.
	stepDescription = stepDescription.replace("<b>", "").replace("</b>", "").replace("'", "");
	stepActualResult = stepActualResult.replace("<b>", "").replace("</b>", "").replace("'", "");
			
	if (connection == null) {
		connection = initializeMySQLCon();
	}
	// The column list names seven columns in order, so the values go to those columns whatever
	// order the table declares them in.
	PreparedStatement preparedStatement = connection.prepareStatement(
			"insert into test_execution_steps (`testCaseID`, `executionID`,`testCaseName`,`TestStepID`, `stepDescription`, `stepActualResult`, `stepStatus`) values"
					+ "(?,?,?,?,?,?,?)");
	preparedStatement.setString(1, testCaseID);
	preparedStatement.setString(2, executionID);
	preparedStatement.setString(3, testCaseName);
	preparedStatement.setString(4, stepID);
	preparedStatement.setString(5, stepDescription);	
	preparedStatement.setString(6, stepActualResult);
	preparedStatement.setString(7, stepStatus);
	int noOfUpdate = preparedStatement.executeUpdate();
	logger.info(noOfUpdate + " records added in Test Step Details in MySQl table for Dashboard Reporting");
   } catch (Exception e) {
	  logger.error("Failed to update step details records in mySQl table for Automation Dashboard");

   }	
  }

/**
 * Builds and returns the INSERT text without running it. With no column list, the seven values
 * must match the table's declared column order exactly.
 */
public String returnSteps(String executionID, String testCaseID, String testCaseName, String stepID,
		                  String stepDescription, String stepActualResult, String stepStatus) {
	
	// Removing single quotes from these two fields keeps a value from ending its quoted literal
	// early in the text built below.
	stepDescription = stepDescription.replace("<b>", "").replace("</b>", "").replace("'", "");
	stepActualResult = stepActualResult.replace("<b>", "").replace("</b>", "").replace("'", "");
			return "insert into test_execution_steps values ('"
					+ testCaseID
					+ "', '"
					+ executionID 
					+ "', '"
					+ testCaseName
					+ "', '"
					+ stepID
					+ "', '" 				
					+ stepDescription
					+ "', '"				
					+ stepActualResult
					+ "', '"
					+ stepStatus
					+ "'"
					+ ")"; 	
}  

/**
 * Performs the same insert as returnTestStepDetails: it strips the tags and quotes, opens the
 * shared connection if needed and writes one test_execution_steps row.
 */
public void updateTestStepDetails(String executionID, String testCaseID, String testCaseName, 
		String stepID, String stepDescription, String stepActualResult, String stepStatus)
				             throws SQLException, ClassNotFoundException {
	
	try {
	stepDescription = stepDescription.replace("<b>", "").replace("</b>", "").replace("'", "");
	stepActualResult = stepActualResult.replace("<b>", "").replace("</b>", "").replace("'", "");
		
	if (connection == null) {
		connection = initializeMySQLCon();
	}
	PreparedStatement preparedStatement = connection.prepareStatement(
			"insert into test_execution_steps (`testCaseID`, `executionID`,`testCaseName`,`TestStepID`, `stepDescription`, `stepActualResult`, `stepStatus`) values"
					+ "(?,?,?,?,?,?,?)");
	preparedStatement.setString(1, testCaseID);
	preparedStatement.setString(2, executionID);
	preparedStatement.setString(3, testCaseName);
	preparedStatement.setString(4, stepID);
	preparedStatement.setString(5, stepDescription);	
	preparedStatement.setString(6, stepActualResult);
	preparedStatement.setString(7, stepStatus);
	int noOfUpdate = preparedStatement.executeUpdate();
	logger.info(noOfUpdate + " records added in Test Step Details in MySQl table for Dashboard Reporting");
   } catch (Exception e) {
	  logger.error("Failed to update step details records in mySQl table for Automation Dashboard");
   }	
  }
	
	/**
	 * Closes the connection shared by the insert methods, so it belongs after the last insert of a
	 * run.
	 */
	public void closeMySqlConnection() throws SQLException {
		connection.close();

	}

	/**
	 * Runs the query on a fresh connection and returns the column label → string value pairs of
	 * the row at the 1-based position iteration. For example, with iteration 2 the first row only
	 * raises k to 2, and the second row is copied. If there are fewer rows, or iteration is below
	 * 1, an empty map is returned.
	 */
	public HashMap<String, String> getData(String query, int iteration) throws SQLException, ClassNotFoundException {
		HashMap<String, String> dicTestSqlData = new HashMap<String, String>();
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;

		String url = Launcher_2.dicCommValues.get("MySQL Connection");
		String user = Launcher_2.dicCommValues.get("MySQL UserName");
		String password = Launcher_2.dicCommValues.get("MySQL Password");

		try {
			// Loads the MySQL driver class by name before connecting. If it is missing,
			// ClassNotFoundException propagates, because the catch below takes only SQLException.
			Class.forName("com.mysql.jdbc.Driver");
			con = DriverManager.getConnection(url, user, password);
			st = con.createStatement();
			rs = st.executeQuery(query);

			ResultSetMetaData metaData = rs.getMetaData();
			int count = metaData.getColumnCount(); // number of column
			String columnName[] = new String[count];

			// retrieve the column name and content
			for (int i = 1; i <= count; i++) {
				// getColumnLabel returns the SQL alias where one is given, so the map keys follow
				// any AS names in the query. When two columns share a label, the later one
				// overwrites the earlier.
				columnName[i - 1] = metaData.getColumnLabel(i);
			}

			// k is the 1-based number of the row that rs.next() has just moved to.
			int k = 1;
			boolean blnflag = false;
			top: while (rs.next()) {
				if (iteration == k) {
					for (int j = 1; j <= (columnName.length); j++) {
						// A SQL NULL is stored as a null map value rather than being left out.
						dicTestSqlData.put(columnName[j - 1], rs.getString(j));
						System.out.println(columnName[j - 1] + "--" + rs.getString(j));
					}
					blnflag = true;
					break top;
				}
				if (blnflag) {
					break;
				} else {
					k++;
				}
			}
		} catch (SQLException ex) {
			logger.error("Failed to get the test data from mysql table with Query " + query + ". Error is "
					+ ex.getMessage());
		} finally {
			// Closes the result set, statement and connection in the reverse order of opening.
			// Each is checked for null because a failure may stop before it is created.
			try {
				if (rs != null) {
					rs.close();
				}
				if (st != null) {
					st.close();
				}
				if (con != null) {
					con.close();
				}

			} catch (SQLException ex) {
				logger.error("Failed to get the test data from mysql table with Query" + query + " . Error is "
						+ ex.getMessage());
			}
		}

		// On a query failure the map is empty or holds only the values copied before the failure.
		return dicTestSqlData;
	}

}
