-- Dashboard tables written by Utils.MySqlReport (enableDashBoard=yes), in the column order its
-- statements use. Load with: mariadb < dashboard.sql
CREATE DATABASE IF NOT EXISTS automation_dashboard;
USE automation_dashboard;

CREATE TABLE IF NOT EXISTS test_suite (
	testSuiteID VARCHAR(64),
	projectName VARCHAR(255),
	testSuiteName VARCHAR(255),
	buildVersion VARCHAR(64),
	environment VARCHAR(64),
	applicationUrl VARCHAR(1024),
	endDateTime VARCHAR(32),
	endDate DATE,
	endTime TIME,
	startDateTime VARCHAR(32),
	startDate DATE,
	startTime TIME,
	runBy VARCHAR(64),
	status VARCHAR(16),
	pass INT,
	fail INT,
	noRun INT
);

CREATE TABLE IF NOT EXISTS test_case (
	testSuiteID VARCHAR(64),
	testCaseID VARCHAR(64),
	testCaseName VARCHAR(255),
	environment VARCHAR(64),
	browser_platform VARCHAR(64),
	testCaseStatus VARCHAR(16),
	executionDateTime VARCHAR(32),
	executionDate DATE,
	executionTime TIME,
	testStepPass INT,
	testStepFail INT,
	applicationUrl VARCHAR(1024),
	executionMachineName VARCHAR(255),
	runDuration VARCHAR(16),
	runBy VARCHAR(64),
	moduleName VARCHAR(255),
	testSuiteName VARCHAR(255),
	iterationtest_case VARCHAR(16),
	projectName VARCHAR(255)
);

-- returnSteps inserts without a column list: exactly these seven columns, in this order.
CREATE TABLE IF NOT EXISTS test_execution_steps (
	testCaseID VARCHAR(64),
	executionID VARCHAR(64),
	testCaseName VARCHAR(255),
	TestStepID VARCHAR(16),
	stepDescription TEXT,
	stepActualResult TEXT,
	stepStatus VARCHAR(16)
);
