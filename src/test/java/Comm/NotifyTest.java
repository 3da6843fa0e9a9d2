/*
 * Checks the notification the launcher sends after running an ExampleProject copy, once for each
 * Communication Channel. A GreenMail SMTP server runs for the whole class. runWith writes the
 * channel into the copy's Config.xlsx, runs it and picks the one mail whose first recipient is the
 * given address, so mail from other runs doesn't disturb the count. The tests then read the parts:
 * part 0 is the HTML body and part 1 the attachment. The last test calls ZipFiles directly on a
 * prepared report folder.
 */
package Comm;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.FileUtils;
import org.apache.http.impl.client.HttpClients;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import Launcher.ExampleProject;
import Launcher.Launcher_2;
import Utils.ReadProperty;
import Utils.ZipFiles;
import webhook.SlackWebhook;

/**
 * The notification the launcher sends after the example run, per Communication Channel, read back
 * from GreenMail on the example's SMTP port (the Mail sheet's sender logs in).
 */
public class NotifyTest {

	private GreenMail greenMail;

	@BeforeClass
	public void startSmtp() {
		greenMail = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// Registers the sending account so the launcher's SMTP login is accepted.
		greenMail.setUser("automation@example.com", "automation@example.com", "secret");
		greenMail.start();
	}

	@AfterClass(alwaysRun = true)
	public void stopSmtp() {
		greenMail.stop();
	}

	/**
	 * Runs the example with the channel set and returns the one mail delivered to the recipient.
	 */
	private MimeMessage runWith(ExampleProject project, String channel, String recipient) throws Exception {
		// Written before run, since the launcher reads the channel from Config.xlsx at start.
		project.setValue("Config/Config.xlsx", "Config", "Communication Channel", channel);
		project.run();
		List<MimeMessage> messages = new ArrayList<MimeMessage>();
		// GreenMail keeps every mail received since it started, so filtering by recipient isolates
		// this run's mail, as long as each test uses its own recipient.
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			if (message.getAllRecipients()[0].toString().equals(recipient))
				messages.add(message);
		}
		// Exactly one mail, to a single recipient, with the fixed subject.
		assertEquals(messages.size(), 1);
		assertEquals(messages.get(0).getAllRecipients().length, 1);
		assertEquals(messages.get(0).getSubject(), "Automation Execution Report");
		return messages.get(0);
	}

	private BodyPart part(MimeMessage message, int index) throws Exception {
		return ((Multipart) message.getContent()).getBodyPart(index);
	}

	@Test
	public void mailsSummaryToRecipients() throws Exception {
		ExampleProject project = new ExampleProject("notify");
		// Another recipient than the example's, which other runs on this SMTP port may mail too.
		project.setValue("Config/Config.xlsx", "Mail", "Recipient Email Address", "notify-test@example.com");
		MimeMessage message = runWith(project, "None", "notify-test@example.com");
		assertEquals(message.getFrom()[0].toString(), "Automation Reports <automation@example.com>");
		String body = (String) part(message, 0).getContent();
		// The Login row reads 2 passed, 1 failed, 3 total, matching the summary page totals
		// checked below.
		assertTrue(body.contains("<tr><td>Login</td><td>2</td><td>1</td><td>3</td></tr>"), body);
		assertTrue(body.contains("<th>Overall</th><th>2</th><th>1</th><th>3</th>"), body);
		String summary = Launcher_2.dicConfig.get("NewSummaryReport");
		// The attachment carries the summary file's own name, so it must be this run's report.
		assertEquals(part(message, 1).getFileName(), new File(summary).getName());
		assertTrue(part(message, 1).getFileName().matches("Summary_Report_\\d+\\.html"));
		assertTrue(new String(part(message, 1).getInputStream().readAllBytes(), "UTF-8").contains("Total: 3, Passed: 2, Failed: 1"));
	}

	@Test
	public void mailsSlackChannelAndPostsAttachment() throws Exception {
		MimeMessage message = runWith(new ExampleProject("notify"), "Slack", "slack-channel@example.com");
		// On the Slack path the sender has no display name.
		assertEquals(message.getFrom()[0].toString(), "automation@example.com");
		assertTrue(part(message, 1).getFileName().matches("Summary_Report_\\d+\\.html"));

		// Posts to a local webhook that records each request body in received.
		SlackWebhook webhook = new SlackWebhook(0);
		try {
			HashMap<String, String> dicSlack = new HashMap<String, String>();
			dicSlack.put("Url", webhook.url());
			dicSlack.put("mailSubject", "Automation Execution Report");
			// sendSlackAttachment fills the @ placeholders. The asserts check that channel is #qa,
			// title is the subject and title_link is the summary's absolute path.
			dicSlack.put("attachmentBody", "{\"channel\":\"@ChannelName\",\"text\":\"@Message\",\"attachments\":[{\"title\":\"@AttachmentName\",\"title_link\":\"@Attachment\"}]}");
			new Slack().sendSlackAttachment("#qa", dicSlack, HttpClients.createDefault());
			assertEquals(webhook.received.size(), 1);
			JSONObject payload = (JSONObject) new JSONParser().parse(webhook.received.get(0));
			assertEquals(payload.get("channel"), "#qa");
			JSONObject attachment = (JSONObject) ((JSONArray) payload.get("attachments")).get(0);
			assertEquals(attachment.get("title"), "Automation Execution Report");
			assertEquals(attachment.get("title_link"), new File(Launcher_2.dicConfig.get("NewSummaryReport")).getAbsolutePath());
		} finally {
			// The webhook is stopped even when an assert fails.
			webhook.stop();
		}
	}

	@Test
	public void mailsZippedReportToTeamsChannel() throws Exception {
		MimeMessage message = runWith(new ExampleProject("notify"), "MS Teams", "teams-channel@example.com");
		assertTrue(((String) part(message, 0).getContent()).contains("<th>Overall</th><th>2</th><th>1</th><th>3</th>"));
		// The Teams mail attaches HtmlReport.zip with the summary under Test Execution Reports/,
		// and the zip is gone from the working directory afterwards.
		assertEquals(part(message, 1).getFileName(), "HtmlReport.zip");
		assertTrue(entries(part(message, 1).getInputStream()).contains("Test Execution Reports/" + new File(Launcher_2.dicConfig.get("NewSummaryReport")).getName()));
		assertFalse(new File("HtmlReport.zip").exists());
	}

	private List<String> entries(InputStream in) throws Exception {
		List<String> entries = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(in)) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
				entries.add(entry.getName());
		}
		// Sorted so that comparisons don't depend on the order of entries in the archive.
		entries.sort(null);
		return entries;
	}

	@Test
	public void zipsReportFolderUnderTestExecutionReports() throws Exception {
		String report = "target/it/zip/Reports/";
		// Starts from a fresh folder holding a summary and one test page.
		FileUtils.deleteDirectory(new File(report));
		FileUtils.write(new File(report + "Summary_Report_1.html"), "summary", "UTF-8");
		FileUtils.write(new File(report + "Login/TC01/ValidLogin_TC01_1_chrome.html"), "test", "UTF-8");
		// Points the report settings at this folder, so ZipHtmlReport packs it into
		// HtmlReport.zip.
		ReadProperty.dictProjectVar.put("report", report);
		ReadProperty.dictProjectVar.put("htmlZipReportName", "HtmlReport.zip");
		Launcher_2.dicConfig.put("NewSummaryReport", report + "Summary_Report_1.html");

		new ZipFiles().ZipHtmlReport();
		List<String> entries;
		try {
			entries = entries(FileUtils.openInputStream(new File("HtmlReport.zip")));
		} finally {
			// The zip is deleted even when reading it fails.
			new File("HtmlReport.zip").delete();
		}
		// The whole folder is zipped with paths relative to it, under Test Execution Reports/.
		assertEquals(entries, List.of("Test Execution Reports/Login/TC01/ValidLogin_TC01_1_chrome.html", "Test Execution Reports/Summary_Report_1.html"));
		// No Report or tempFolder folder may be left in the working directory.
		assertFalse(new File("Report").exists() || new File("tempFolder").exists());
	}
}
