package ALM;

public class AssertClass {
	public void assertTrue(String message, boolean condition) { }
}
