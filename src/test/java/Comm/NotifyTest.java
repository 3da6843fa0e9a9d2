package Comm;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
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
		greenMail.setUser("automation@example.com", "automation@example.com", "secret");
		greenMail.start();
	}

	@AfterClass(alwaysRun = true)
	public void stopSmtp() {
		greenMail.stop();
	}

	private MimeMessage runWith(String channel) throws Exception {
		greenMail.purgeEmailFromAllMailboxes();
		ExampleProject project = new ExampleProject("notify");
		project.setValue("Config/Config.xlsx", "Config", "Communication Channel", channel);
		project.run();
		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(messages.length, 1);
		assertEquals(messages[0].getSubject(), "Automation Execution Report");
		assertEquals(messages[0].getFrom()[0].toString().replaceAll(".*<|>", ""), "automation@example.com");
		return messages[0];
	}

	private BodyPart part(MimeMessage message, int index) throws Exception {
		return ((Multipart) message.getContent()).getBodyPart(index);
	}

	@Test
	public void mailsSummaryToRecipients() throws Exception {
		MimeMessage message = runWith("None");
		assertEquals(message.getAllRecipients()[0].toString(), "qa-team@example.com");
		String body = (String) part(message, 0).getContent();
		assertTrue(body.contains("<tr><td>Login</td><td>2</td><td>1</td><td>3</td></tr>"), body);
		assertTrue(body.contains("<th>Overall</th><th>2</th><th>1</th><th>3</th>"), body);
		String summary = Launcher_2.dicConfig.get("NewSummaryReport");
		assertEquals(part(message, 1).getFileName(), new File(summary).getName());
		assertTrue(part(message, 1).getFileName().matches("Summary_Report_\\d+\\.html"));
		assertEquals(new String(part(message, 1).getInputStream().readAllBytes(), "UTF-8"), FileUtils.readFileToString(new File(summary), "UTF-8"));
	}

	@Test
	public void mailsSlackChannelAndPostsAttachment() throws Exception {
		MimeMessage message = runWith("Slack");
		assertEquals(message.getAllRecipients()[0].toString(), "slack-channel@example.com");
		assertEquals(message.getFrom()[0].toString(), "automation@example.com");
		assertTrue(part(message, 1).getFileName().matches("Summary_Report_\\d+\\.html"));

		SlackWebhook webhook = new SlackWebhook(0);
		try {
			HashMap<String, String> dicSlack = new HashMap<String, String>();
			dicSlack.put("Url", webhook.url());
			dicSlack.put("mailSubject", "Automation Execution Report");
			dicSlack.put("attachmentBody", "{\"channel\":\"@ChannelName\",\"text\":\"@Message\",\"attachments\":[{\"title\":\"@AttachmentName\",\"title_link\":\"@Attachment\"}]}");
			new Slack().sendSlackAttachment("#qa", dicSlack, HttpClients.createDefault());
			assertEquals(webhook.received.size(), 1);
			JSONObject payload = (JSONObject) new JSONParser().parse(webhook.received.get(0));
			assertEquals(payload.get("channel"), "#qa");
			JSONObject attachment = (JSONObject) ((JSONArray) payload.get("attachments")).get(0);
			assertEquals(attachment.get("title"), "Automation Execution Report");
			assertEquals(attachment.get("title_link"), new File(Launcher_2.dicConfig.get("NewSummaryReport")).getAbsolutePath());
		} finally {
			webhook.stop();
		}
	}

	@Test
	public void mailsZippedReportToTeamsChannel() throws Exception {
		MimeMessage message = runWith("MS Teams");
		assertEquals(message.getAllRecipients()[0].toString(), "teams-channel@example.com");
		assertTrue(((String) part(message, 0).getContent()).contains("<th>Overall</th><th>2</th><th>1</th><th>3</th>"));
		assertEquals(part(message, 1).getFileName(), "HtmlReport.zip");
		assertFalse(new File("HtmlReport.zip").exists());
	}

	@Test
	public void zipsReportFolderUnderTestExecutionReports() throws Exception {
		String report = "target/it/zip/Reports/";
		FileUtils.deleteDirectory(new File(report));
		FileUtils.write(new File(report + "Summary_Report_1.html"), "summary", "UTF-8");
		FileUtils.write(new File(report + "Login/TC01/ValidLogin_TC01_1_chrome.html"), "test", "UTF-8");
		ReadProperty.dictProjectVar.put("report", report);
		ReadProperty.dictProjectVar.put("htmlZipReportName", "HtmlReport.zip");
		Launcher_2.dicConfig.put("NewSummaryReport", report + "Summary_Report_1.html");

		new ZipFiles().ZipHtmlReport();
		List<String> entries = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(FileUtils.openInputStream(new File("HtmlReport.zip")))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
				entries.add(entry.getName());
		} finally {
			new File("HtmlReport.zip").delete();
		}
		entries.sort(null);
		assertEquals(entries, List.of("Test Execution Reports/Login/TC01/ValidLogin_TC01_1_chrome.html", "Test Execution Reports/Summary_Report_1.html"));
		assertFalse(new File("Report").exists() || new File("tempFolder").exists());
	}
}
