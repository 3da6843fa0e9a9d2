/*
 * Throws IllegalStateException with the given message when the condition is false, and does
 * nothing otherwise.
 */
package ALM;

public class AssertClass {

	public void assertTrue(String message, boolean condition) {
		// an Exception, so the callers' catch blocks log the message
		if (!condition)
			throw new IllegalStateException(message);
	}
}
