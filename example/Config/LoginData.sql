-- Test data of the example's Login sheet for Data Source = MySQL (queries in
-- Config/MasterTestData_QA.xlsx, sheet Queries). Load after the dashboard schema:
-- mariadb < example/Config/LoginData.sql
USE automation_dashboard;
DROP TABLE IF EXISTS login_data;
CREATE TABLE login_data (
	id INT AUTO_INCREMENT PRIMARY KEY,
	TestCaseID VARCHAR(16),
	UserName VARCHAR(64),
	Password VARCHAR(64),
	ExpectedMessage VARCHAR(255)
);
INSERT INTO login_data (TestCaseID, UserName, Password, ExpectedMessage) VALUES
	('TC01', 'tester', 'pass2', 'Welcome tester'),
	('TC01', 'admin', 'secret', 'Welcome admin'),
	('TC02', 'tester', 'wrong', 'Invalid credentials');
