/*
 * Sends reports to Slack in one of two ways: by emailing the channel address through Email with
 * the shared channel flag set, or by posting a JSON attachment payload to a URL.
 * sendSlackAttachment fills placeholders in a payload template from dicSlack and hands the result
 * to execRequest, which builds the JSON POST.
 */
package Comm;

import Launcher.Launcher_2;

import Utils.FileOperations;
import Utils.ReadProperty;

import DraviRa.WebServiceActions;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Slack extends WebServiceActions {
	private Logger logger = Logger.getLogger(Slack.class);

	public void sendSlackMessage() {
		try {
			// This follows the same flow as MsTeams. The flag stays set, and the zip is deleted
			// even after a mail error, because Email catches those itself.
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

	public void sendSlackAttachment(String channelName, HashMap<String, String> dicSlack, HttpClient client) {
		try {

			String attachmentPayload = dicSlack.get("attachmentBody");

			// @AttachmentName goes before @Attachment, which is its prefix
			attachmentPayload = attachmentPayload.replaceAll("@ChannelName", channelName).replaceAll("@Message", "Test Message")
					.replaceAll("@AttachmentName", dicSlack.get("mailSubject"))
					.replaceAll("@Attachment", new File(Launcher_2.dicConfig.get("NewSummaryReport")).getAbsolutePath());

			String url = dicSlack.get("Url");

			HttpPost request = execRequest(url, attachmentPayload);
			// The response is printed to standard output.
			System.out.println(client.execute(request));

		} catch (Exception e) {
			logger.error(String.format("Error while sending slack attachment. /n%s", e.getMessage()));
		}
	}

	/**
	 * Parsing reqBody as JSON and serializing it again means malformed payloads never reach the
	 * request. On any error the message is logged and null is returned instead of throwing.
	 */
	public HttpPost execRequest(String post, String reqBody) throws Exception {
		HttpPost request = null;
		try {
			JSONParser parser = new JSONParser();
			JSONObject jsonObject = (JSONObject) parser.parse(reqBody);
			request = new HttpPost(post);
			StringEntity params = new StringEntity(jsonObject.toString());
			params.setContentEncoding("UTF-8");
			params.setContentType("application/json");
			request.setEntity(params);

		} catch (Exception ex) {
			logger.error(String.format("Error while calling web service EXEC Method %s", ex.getMessage()));
		}
		return request;
	}

}
