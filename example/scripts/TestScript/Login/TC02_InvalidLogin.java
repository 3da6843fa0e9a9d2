package TestScript.Login;

/**
 * TC01's login steps on a row with a wrong password that still expects the welcome message: fails
 * on purpose.
 */
public class TC02_InvalidLogin extends TC01_ValidLogin {
}
