Feature: Login
  The example's login page (app/login.html), driven from Cucumber steps.

  Scenario: Valid user logs in (TCID=BD01)
    Given the login page is open
    When the user "admin" logs in with the password "secret"
    Then the message "Welcome admin" is shown
