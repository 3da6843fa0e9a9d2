/*
 * Fails when it creates the marker file and passes when the file already exists, so the outcome
 * depends only on whether flaky.marker was left in the report folder by an earlier run.
 */
package TestScript.Evidence;

import Utils.ReadProperty;

import ZalteTia.WebActions;

import java.io.File;
import java.io.IOException;

import org.testng.annotations.Test;

/**
 * Re-run: fails the first time it runs in a project (it leaves a marker in the report folder),
 * passes when run again.
 */
public class TC03_Flaky extends WebActions {

	@Test
	public void flaky() throws IOException {
		File marker = new File(ReadProperty.dictProjectVar.get("report"), "flaky.marker");
		// mkdirs makes sure the folder exists so createNewFile does not throw; createNewFile
		// returns false when the file is already there.
		marker.getParentFile().mkdirs();
		boolean firstRun = marker.createNewFile();
		reporter.log("Run", "Passes on a second run", firstRun ? "first run" : "second run", firstRun ? "Fail" : "Pass");
	}
}
