package Utils;

import Launcher.Launcher_2;

import com.assertthat.selenium_shutterbug.core.Shutterbug;
import com.assertthat.selenium_shutterbug.utils.web.ScrollStrategy;

import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.log4j.Logger;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Locatable;
import org.springframework.util.FileCopyUtils;

public class CaptureScreenShots {

	private Logger logger = Logger.getLogger(CaptureScreenShots.class);
	File scrFile;

	/**
	 * This fucntion takes screenshot from current browser and stores it in
	 * report folder
	 * 
	 * @param driver
	 *            - Webdriver instance
	 * @param testContext
	 *            - Test context
	 * @param element
	 *            - Optional web element; if passed, the screenshot is cropped
	 *            to this element
	 */
	public void takeScreenShot(WebDriver driver, String testContext, WebElement... element) {

		File srcFile = null;
		FileOperations fUtil = new FileOperations();
		Random randomNo = new Random();
		String strTCName = testContext;
		String strTestName = testContext.replace("TestScript.", "");
		// Strips the "TestScript." prefix and keeps the first two dot parts as the suite. For
		// example, "TestScript.S.P.T_X" gives strTestName "S.P.T_X" and suiteName "S.P".
		String suiteName = strTestName.split("\\.")[0] + "." + strTestName.split("\\.")[1];
		int count = 0;
		boolean blnMoveScreenshotByte = false;
		byte[] byteScreenshot = null;
		try {
			Date date = new Date();
			// Uses the unstripped context, so it needs at least four dot parts and an underscore
			// in the fourth. With "TestScript.S.P.T_X" the folder is report + "P/X/Screenshots/".
			// A shorter context throws here, and the exception is only logged below.
			String newFileNamePath = ReadProperty.dictProjectVar.get("report") + testContext.split("\\.")[2] + "/"
					+ testContext.split("\\.")[3].split("_")[1] + "/Screenshots/";
			fUtil.createDirectory(newFileNamePath, false);

			// for web capture screenshot of webpage
			if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("web")) {
				// Takes screenshot of webpage if user don't want to capture
				// entire webpage
				if (!Launcher_2.dicConfig.get("Capture Full Page Screeshot").equalsIgnoreCase("yes")) {
					// Only the viewport is captured, so an element to crop is scrolled into it first
					if (element.length > 0)
						((Locatable) element[0]).getCoordinates().inViewPort();
					// If webdriver is not supporting take screenshot then it
					// will take screen shot as bytes and store it
					try {
						// The file output is tried first, and only if it throws is the same
						// capture requested as bytes. The flag then routes saving through the byte
						// copy instead of the move.
						srcFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
					} catch (Exception e) {
						byteScreenshot = ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES);
						blnMoveScreenshotByte = true;
					}
				}
			}
			// For mobile apps capture screenshot of app
			else if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("mobile")) {
				if (Launcher_2.dicConfig.get("operatingSystem").equalsIgnoreCase("android")) {
					try {
						srcFile = ((AndroidDriver<?>) driver).getScreenshotAs(OutputType.FILE);
					} catch (Exception e) {
						byteScreenshot = ((AndroidDriver<?>) driver).getScreenshotAs(OutputType.BYTES);
						blnMoveScreenshotByte = true;
					}
				} else if (Launcher_2.dicConfig.get("operatingSystem").equalsIgnoreCase("ios")) {
					try {
						srcFile = ((IOSDriver<?>) driver).getScreenshotAs(OutputType.FILE);
					} catch (Exception e) {
						byteScreenshot = ((IOSDriver<?>) driver).getScreenshotAs(OutputType.BYTES);
						blnMoveScreenshotByte = true;
					}
				}
			}
			// For desktop applicatio capture screenshot of app
			else if (Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("desktop")) {
				try {
					srcFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
				} catch (Exception e) {
					byteScreenshot = ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES);
					blnMoveScreenshotByte = true;
				}
			}
			// The name is built from the test name without the suite prefix or colons, the time to
			// the second, and a random number from 0 to 99999. This keeps two shots in the same
			// second apart in most cases, though not always.
			newFileNamePath = newFileNamePath + strTestName.replace(suiteName + ".", "").replace(":", "") + "_"
					+ DateFormatUtils.format(date, "MM_dd_yyyy_HH_mm_ss") + "_" + randomNo.nextInt(100000) + ".png";

			// Cropping overwrites the captured image file in place before it is moved; the bytes
			// and full-page captures leave no file to crop.
			if (element.length > 0 && srcFile != null)
				srcFile = TakeScreeshotOfSpecificWebelement(element[0], srcFile);

			// Copy screenshot from byte format to file format
			if (blnMoveScreenshotByte) {
				FileCopyUtils.copy(byteScreenshot, new File(newFileNamePath));
			}

			// capture screenshot of full webpage
			else if (Launcher_2.dicConfig.get("Capture Full Page Screeshot").equalsIgnoreCase("yes")
					&& Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("web")) {
				// Shutterbug takes a folder and a bare name, so the path is split into everything
				// before the last segment and that segment without ".png".
				String[] strPath = newFileNamePath.split("/");
				Shutterbug.shootPage(driver, ScrollStrategy.WHOLE_PAGE, 500, true)
						.withName(strPath[strPath.length - 1].replace(".png", ""))
						.save(newFileNamePath.replace(strPath[strPath.length - 1], ""));
			}

			// Move screenshot from temp directory to report directory
			else {

				// Reached for element-level shots and for web runs without full page capture, so
				// srcFile must hold the file captured above.
				FileUtils.moveFile(srcFile, new File(newFileNamePath));

			}
			// Keeps one report entry per screenshot. The second shot of a context is keyed
			// "ctx_1", the third "ctx_2", and so on.
			while (Launcher_2.dicScreenshot.containsKey(strTCName)) {
				strTCName = testContext + "_" + (++count);
			}
			// Make entry in dictionary containing details of screenshot to show
			// up in report
			Launcher_2.dicScreenshot.put(strTCName, newFileNamePath.replace(ReadProperty.dictProjectVar.get("report")
					+ testContext.split("\\.")[2] + "/" + testContext.split("\\.")[3].split("_")[1] + "/", "./"));
			Launcher_2.arrXrayScreenShots.add(newFileNamePath);

		} catch (Exception ex) {
			// Any failure is logged and swallowed, so a failed screenshot never fails the test.
			logger.error(String.format("Unable to take screenshot. /n Error is :%s", ex.getMessage()));
		}
	}

	/**
	 * This function takes screenshot from screen using robot. This can be used
	 * to take screenshot from desktop applications
	 */
	public void TakeScreenShotUsingRobot() {
		String imageType = "PNG";
		try {
			// Capture entire screen of screen and stores it in current
			// directory
			Robot objRobot = new Robot();
			BufferedImage objBufferedImage = objRobot
					.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
			// Always writes to the same file in the working directory, so each call replaces the
			// previous image.
			scrFile = new File("tempImage." + imageType);
			ImageIO.write(objBufferedImage, imageType, scrFile);
		} catch (Exception e) {
			logger.error(String.format("Unable to take screenshot. \n Error is :%s", e.getMessage()));
		}

	}

	/**
	 * This method is used to get current time
	 * 
	 * @param testContext
	 *            - test context
	 * @return - value of current time
	 */
	public static long GetCurrentTime(String testContext) {
		return System.currentTimeMillis();

	}

	/**
	 * This function takes the screenshot of web element being passed into this
	 * function
	 * 
	 * @param element
	 *            - webElement
	 * @param imgFile
	 *            - image of screenshot
	 * @return - Screenshot file
	 */
	public File TakeScreeshotOfSpecificWebelement(WebElement element, File imgFile) {
		// The element's location and size must lie inside the image (a web element taller than the
		// viewport does not). Otherwise getSubimage throws an unchecked exception that this catch
		// does not handle.
		try {
			// Read image from disk and stores it in buffer
			BufferedImage fullImg = ImageIO.read(imgFile);
			// Get the coordinates of the element in the image: a web shot holds the viewport
			Point point = Launcher_2.dicConfig.get("Execute On").equalsIgnoreCase("web")
					? ((Locatable) element).getCoordinates().inViewPort() : element.getLocation();
			// Get width and height of the webelement
			int eleWidth = element.getSize().getWidth();
			int eleHeight = element.getSize().getHeight();
			// Crop image of webelements
			BufferedImage eleScreenshot = fullImg.getSubimage(point.getX(), point.getY(), eleWidth, eleHeight);
			// Stores file into disk
			ImageIO.write(eleScreenshot, "png", imgFile);
		} catch (IOException e) {
			logger.error(String.format("Unable to take screenshot. /n Error is :%s", e.getMessage()));
		}
		return imgFile;
	}

}
