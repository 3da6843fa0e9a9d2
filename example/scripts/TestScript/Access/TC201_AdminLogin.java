package TestScript.Access;

/**
 * The example's login steps (TestScript.Login.TC01_ValidLogin) on this case's test data row.
 */
public class TC201_AdminLogin extends TestScript.Login.TC01_ValidLogin {
}
