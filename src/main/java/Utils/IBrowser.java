/*
 * Declares taking a screenshot, optionally of the given web elements.
 */
package Utils;

import org.openqa.selenium.WebElement;

public interface IBrowser {
	
	public void TakeScreenShot(WebElement...element);
}
