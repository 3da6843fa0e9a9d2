/*
 * Sends reports to a chat channel by reusing Email.sendEmail with the shared channel flag set,
 * then deletes the zip report.
 */
package Comm;

import Launcher.Launcher_2;

import Utils.FileOperations;
import Utils.ReadProperty;

import DraviRa.WebServiceActions;

import org.apache.log4j.Logger;

public class MsTeams extends WebServiceActions {
	private Logger logger = Logger.getLogger(MsTeams.class);

	public void sendTeamMessage() {
		try {
			// The flag is never reset here, and Email picks the Slack or MS Teams sheet from the
			// Communication Channel setting, not from this class.
			Launcher_2.isCommunicationChannelEnable = true;
			Email email = new Email();
			email.sendEmail();
			try {
				FileOperations fileutil = new FileOperations();
				fileutil.deleteFile(ReadProperty.dictProjectVar.get("htmlZipReportName"));
			} catch (Exception e) {
				logger.error(String.format("Error while deleteting zip file from folder structure. \n Error is -:%s.", e.getMessage()));
			}
		} catch (Exception e) {
			logger.error(String.format("Error while sending slack message. /n%s", e.getMessage()));
		}
	}

}
