/*
 * Builds an HTML test-results email and sends it over SMTP with one attachment, either the summary
 * report or a zipped HTML report. sendEmail reads the Mail sheet of Config.xlsx. When the shared
 * Launcher_2.isCommunicationChannelEnable flag is set, it also reads the Slack or MS Teams sheet
 * and mails the channel address instead of the recipients. The body comes from createMailBody,
 * which fills two templates from the pass-fail-total strings in
 * Launcher_2.dicFunctionalityTestCases. The zip may be created before sending and deleted
 * afterwards, depending on the settings.
 */
package Comm;

import QuaneRia.Excel;

import Launcher.Launcher_2;

import Utils.FileOperations;
import Utils.ReadProperty;
import Utils.ZipFiles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class Email {

	private Logger logger = Logger.getLogger(Email.class);

	/**
	 * Only MessagingException and its subclasses are caught inside. Config read errors, a missing
	 * map key, or the UnsupportedEncodingException (an IOException) from the display-name address
	 * propagate to the caller.
	 */
	public void sendEmail() throws IOException {

		Excel readData = new Excel();
		HashMap<String, String> dicMail = null;
		HashMap<String, String> dicCommChannel = null;
		Properties props = System.getProperties();

		// Keys such as SMTP Client, SMTP Port, Sender Email Address and Attachment Type are looked
		// up from this map below.
		dicMail = readData.exlDictionary(ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "Mail", 1, 2);

		if (Launcher_2.isCommunicationChannelEnable) {
			// Any value other than Slack, compared case-insensitively, selects the MS Teams sheet.
			if (Launcher_2.dicConfig.get("Communication Channel").equalsIgnoreCase("Slack")) {
				dicCommChannel = readData.exlDictionary(ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "Slack", 1, 2);

			} else {
				dicCommChannel = readData.exlDictionary(ReadProperty.dictProjectVar.get("config") + "Config.xlsx", "MS Teams", 1, 2);

			}

		}
		String[] to = null;
		if (Launcher_2.isCommunicationChannelEnable) {
			// dicCommChannel is non-null only when the flag is set, so it is read only inside this
			// guarded branch. The channel's Attachment Type overwrites the Mail sheet's value for
			// everything below.
			to = dicCommChannel.get("Channel Email Address").split(",");
			dicMail.put("Attachment Type", dicCommChannel.get("Attachment Type"));
		} else {
			to = dicMail.get("Recipient Email Address").split(",");
		}

		String body = createMailBody();

		BodyPart messageBodyPart = new MimeBodyPart();
		Multipart multipart = new MimeMultipart();

		// These settings go into the JVM-wide System properties object, so they persist after this
		// call and are visible to other code that reads System.getProperties.
		props.put("mail.smtp.host", dicMail.get("SMTP Client"));
		props.put("mail.smtp.user", dicMail.get("Sender Email Address"));
		props.put("mail.smtp.password", dicMail.get("Sender Email Password"));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		props.put("mail.smtp.EnableSSL.enable", "true");
		props.put("mail.smtp.ssl.protocols", "TLSv1.2");
		// Only the socketFactory.class line depends on the host containing gmail. Fallback and
		// both port settings are applied for every host.
		if (dicMail.get("SMTP Client").contains("gmail"))
			props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		props.setProperty("mail.smtp.socketFactory.fallback", "false");
		props.setProperty("mail.smtp.port", dicMail.get("SMTP Port"));
		props.setProperty("mail.smtp.socketFactory.port", dicMail.get("SMTP Port"));

		Session session = Session.getInstance(props);
		MimeMessage message = null;

		message = new MimeMessage(session);
		String attachedFile;
		String strAttachedFile = "";

		// ZIP HTML REPORT
		if (!Launcher_2.dicConfig.get("Test Management Tool").equalsIgnoreCase("JIRA Xray")) {
			// The zip is built only when the test management tool is not JIRA Xray and the type is
			// ZIP. Otherwise no zip is written here.
			if (dicMail.get("Attachment Type").equalsIgnoreCase("ZIP")) {

				ZipFiles zipFiles = new ZipFiles();
				zipFiles.ZipHtmlReport();
			}
		}
		try {

			// With a non-default Report Path, NewSummaryReport is used as is. The default case
			// prefixes the working directory and turns every backslash into a slash, e.g. C:\run
			// plus Reports\Summary.html becomes C:/run/Reports/Summary.html.
			if (!Launcher_2.dicConfig.get("Report Path").equalsIgnoreCase("default"))
				attachedFile = Launcher_2.dicConfig.get("NewSummaryReport");
			else {
				attachedFile = System.getProperty("user.dir") + "\\" + Launcher_2.dicConfig.get("NewSummaryReport");
				attachedFile = attachedFile.replace("\\", "/");
			}
			// Any Attachment Type other than html, not only ZIP, attaches the file named by
			// htmlZipReportName.
			if (dicMail.get("Attachment Type").equalsIgnoreCase("html"))
				strAttachedFile = attachedFile;
			else
				strAttachedFile = ReadProperty.dictProjectVar.get("htmlZipReportName");

			// For file attachment
			DataSource source = new FileDataSource(strAttachedFile);
			// Channel mail uses the bare sender address, while normal mail adds the display name
			// Automation Reports.
			if (Launcher_2.isCommunicationChannelEnable)
				message.setFrom(new InternetAddress(dicMail.get("Sender Email Address")));
			else
				message.setFrom(new InternetAddress(dicMail.get("Sender Email Address"), "Automation Reports"));
			for (int i = 0; i < to.length; i++) {
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(to[i]));
			}

			// createMailBody returns whatever text it had built when it logs an error, and that
			// text is sent as is.
			messageBodyPart.setContent(body, "text/html; charset=utf-8");
			multipart.addBodyPart(messageBodyPart);

			message.setSubject(dicMail.get("Email Subject"));

			// The second part is the attachment. For html, its name is the summary report URL with
			// the report folder removed.
			messageBodyPart = new MimeBodyPart();
			messageBodyPart.setDataHandler(new DataHandler(source));
			// Example: a SummaryReportUrl of Reports/Run1/Summary.html with a report value of
			// Reports/ gives the attachment name Run1/Summary.html.
			if (dicMail.get("Attachment Type").equalsIgnoreCase("html"))
				messageBodyPart.setFileName(Launcher_2.dicSummaryReport.get("OverallResult").get("SummaryReportUrl")
						.replace(ReadProperty.dictProjectVar.get("report"), ""));
			else
				messageBodyPart.setFileName(ReadProperty.dictProjectVar.get("htmlZipReportName"));
			multipart.addBodyPart(messageBodyPart);

			message.setContent(multipart);

			Transport transport = session.getTransport("smtp");
			// The host and credentials are passed to connect directly, because the Session was
			// created without an Authenticator.
			transport.connect(dicMail.get("SMTP Client"), dicMail.get("Sender Email Address"), dicMail.get("Sender Email Password"));
			transport.sendMessage(message, message.getAllRecipients());
			transport.close();
			if (Launcher_2.isCommunicationChannelEnable) {
				logger.info("Reports Sent to Communication Channel:- " + Launcher_2.dicConfig.get("Communication Channel") + "  Successfully to address  "
						+ dicCommChannel.get("Channel Email Address"));
			} else
				logger.info("Email Sent Successfully to " + dicMail.get("Recipient Email Address"));

			// The zip is deleted here only for plain email with Communication Channel set to None.
			// The Slack and MS Teams senders delete it themselves after this method returns.
			if (dicMail.get("Attachment Type").equalsIgnoreCase("ZIP") && Launcher_2.dicConfig.get("Communication Channel").equalsIgnoreCase("None"))

				try

				{
					FileOperations fileutil = new FileOperations();
					fileutil.deleteFile(ReadProperty.dictProjectVar.get("htmlZipReportName"));
				} catch (Exception e) {
					logger.error(String.format("Error while deleteting zip file from folder structure. \n Error is -:%s.", e.getMessage()));
				}

		} catch (AddressException ae) {
			// AddressException extends MessagingException, so a bad address lands here and the
			// next handler is skipped. Both handlers delete the zip and log the error, and neither
			// rethrows.
			logger.error(String.format("Error while sending from gmail.\n Error is -:%s.", ae.getMessage()));

			try {
				FileOperations fileutil = new FileOperations();
				fileutil.deleteFile(ReadProperty.dictProjectVar.get("htmlZipReportName"));
			} catch (Exception e) {
				logger.error(String.format("Error while deleteting zip file from folder structure. \n Error is -:%s.", e.getMessage()));
			}

		} catch (MessagingException me) {
			try {
				FileOperations fileutil = new FileOperations();
				fileutil.deleteFile(ReadProperty.dictProjectVar.get("htmlZipReportName"));
			} catch (Exception e) {
				logger.error(String.format("Error while deleteting zip file from folder structure. \n Error is -:%s.", e.getMessage()));
			}
			logger.error(String.format("Error while sending from gmail..\n Error is -:%s.", me.getMessage()));

		}

	}

	/**
	 * Each map value is split on '-' as pass-fail-total. For each sheet one detail template is
	 * appended and its placeholders filled; replace runs over the whole accumulated string, but
	 * earlier sections have none left. The overall total is pass plus fail, not the sum of the
	 * third fields: {Login=3-1-4, Cart=2-0-2} gives 5 passed, 1 failed, 6 total. On any exception,
	 * such as a non-numeric field, the error is logged and the text built so far is returned.
	 */
	private String createMailBody() {
		String strTemplate = "";

		try {

			int totalPassCount = 0;
			int totalFailCount = 0;
			FileOperations fUtil = new FileOperations();

			for (final String _SheetName_ : Launcher_2.dicFunctionalityTestCases.keySet()) {
				totalPassCount = totalPassCount + Integer.parseInt((Launcher_2.dicFunctionalityTestCases.get(_SheetName_)).split("-")[0]);
				totalFailCount = totalFailCount + Integer.parseInt((Launcher_2.dicFunctionalityTestCases.get(_SheetName_)).split("-")[1]);

				strTemplate = strTemplate + fUtil.readTemplate("Email/MailTestFunctionaldeatils.tmpl");

				strTemplate = strTemplate.replace("_SheetName_", _SheetName_)
						.replace("_SheetPassCount_", (Launcher_2.dicFunctionalityTestCases.get(_SheetName_)).split("-")[0])
						.replace("_SheetFailCount_", (Launcher_2.dicFunctionalityTestCases.get(_SheetName_)).split("-")[1])
						.replace("_SheetTotalCount_", (Launcher_2.dicFunctionalityTestCases.get(_SheetName_)).split("-")[2]);
			}
			// This is checked after the loop, which adds nothing for an empty map.
			if (Launcher_2.dicFunctionalityTestCases.size() == 0) {
				strTemplate = "No Test case executed";
				return strTemplate;
			}

			// The outer template wraps the accumulated per-sheet sections at the
			// _TestFunctionDeatils_ placeholder.
			strTemplate = fUtil.readTemplate("Email/MailReportBody.tmpl").replace("_OverAllPassCount_", Integer.toString(totalPassCount)).replace("_OverAllFailCount_", Integer.toString(totalFailCount))
					.replace("_OverAllTotalCount_", Integer.toString(totalPassCount + totalFailCount)).replace("_TestFunctionDeatils_", strTemplate);

		} catch (Exception ex) {
			logger.error(String.format("Error while creating message body.\n Error is -:%s.", ex.getMessage()));
		}
		return strTemplate;
	}

	private String createMailBodyOld() {
		String strTemplate = "";

		try {

			FileOperations fUtil = new FileOperations();
			List<String> lstkey = new ArrayList<String>(Launcher_2.dicSummaryReport.keySet());
			List<String> lstIgnoreSheet = new ArrayList<String>();
			Collections.sort(lstkey);
			for (String key : lstkey) {
				if (key.equals("OverallResult") || lstIgnoreSheet.contains(key.split("_")[0]))
					continue;

				strTemplate = strTemplate + fUtil.readTemplate("Email/MailTestFunctionaldeatils.tmpl");

				for (int i = 0; i < Integer.parseInt(Launcher_2.dicSummaryReport.get(key).get("TotalSubTestCount")); i++) {
					if (i == 0) {
						strTemplate = strTemplate.replace("_SheetName_", key).replace("_SheetPassCount_", Launcher_2.dicSummaryReport.get(key).get("TotalPassCount"))
								.replace("_SheetFailCount_", Launcher_2.dicSummaryReport.get(key).get("TotalFailCount"))
								.replace("_SheetTotalCount_", Launcher_2.dicSummaryReport.get(key).get("TotalSubTestCount"));
						lstIgnoreSheet.add(key);
					} else
						lstIgnoreSheet.add(key + "_" + i);
				}
			}
			if (lstkey.size() == 1) {
				strTemplate = "No Test case executed";
				return strTemplate;
			}

			strTemplate = fUtil.readTemplate("Email/MailReportBody.tmpl").replace("_OverAllPassCount_", Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTCPass"))
					.replace("_OverAllFailCount_", Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTCFail"))
					.replace("_OverAllTotalCount_", Launcher_2.dicSummaryReport.get("OverallResult").get("TotalExecutionTestCase")).replace("_TestFunctionDeatils_", strTemplate);

		} catch (Exception ex) {
			logger.error(String.format("Error while creating message body.\n Error is -:%s.", ex.getMessage()));
		}
		return strTemplate;
	}

}
