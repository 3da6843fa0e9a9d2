Feature: Users
  The example's user service (scripts/Service/ExampleService.java), driven from Cucumber steps on
  the scenario's test data row (sheet Features of TestData.xlsx).

  Scenario: User of the test data is created (TCID=BD02)
    Given the user service is running
    When the test data's user is created
    Then the test data's JSON path of the new user gives its id
