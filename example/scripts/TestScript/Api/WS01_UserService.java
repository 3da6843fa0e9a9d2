/*
 * Tests the user service over REST and SOAP in one TestNG method. The class starts the service
 * before the test and stops it afterwards. userService runs its calls in a fixed order and logs
 * one row for each. The order matters because of the service's ids: a fresh start holds only admin
 * as user 1, so the POSTed user becomes 2. User 2 is then read, given the row's Role and deleted.
 * The SOAP call in between is checked for admin's name.
 */
package TestScript.Api;

import Launcher.Launcher_2;

import DraviRa.WebServiceActions;

import Service.ExampleService;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.HttpClientBuilder;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * REST and SOAP calls on the example's user service: a user is created, read back, changed,
 * looked up over SOAP and deleted.
 */
public class WS01_UserService extends WebServiceActions {

	/**
	 * start is ignored if a server is already up, in which case user 2 may not be the one created
	 * here.
	 */
	@BeforeClass
	public void startService() throws Exception {
		ExampleService.start(Launcher_2.dicCommValues.get("Service URL"));
	}

	/**
	 * alwaysRun stops the server and frees the port even when setup or the test failed.
	 */
	@AfterClass(alwaysRun = true)
	public void stopService() {
		ExampleService.stop();
	}

	@Test
	public void userService() throws Exception {
		String url = Launcher_2.dicCommValues.get("Service URL") + "/users";
		String userName = dicTestData.get("UserName");
		int code = webService.doGetRespCode(url);
		reporter.log("GET users", "200", "" + code, code == 200 ? "Pass" : "Fail");
		String admin = webService.doGet(url + "/1");
		// The null check covers a failed GET; the check itself is a substring match on the quoted
		// name.
		reporter.log("GET user 1", "admin", admin, admin != null && admin.contains("\"admin\"") ? "Pass" : "Fail");

		// The new user gets id 2 only because start reset the counter; the later steps address
		// /users/2 directly.
		HttpResponse created = HttpClientBuilder.create().build()
				.execute(webService.execRequest(url, "{\"name\":\"" + userName + "\",\"role\":\"qa\"}"));
		code = webService.getStatusCode(created);
		reporter.log("POST user", "201", "" + code, code == 201 ? "Pass" : "Fail");
		code = webService.doGetRestAssured(url + "/2");
		reporter.log("GET new user (RestAssured)", "200", "" + code, code == 200 ? "Pass" : "Fail");
		String name = webService.verifyDataRA(url + "/2");
		reporter.log("JSON path " + dicTestData.get("jsonPath"), userName, name, userName.equals(name) ? "Pass" : "Fail");

		// The role is appended to the query as role=<Role>, and the service stores the text after
		// role=.
		code = webService.getStatusCode(webService.doPut(url + "/2?role=" + dicTestData.get("Role")));
		String user = webService.responseJsonRA(url + "/2");
		reporter.log("PUT role", dicTestData.get("Role"), user, code == 200 && user.contains(dicTestData.get("Role")) ? "Pass" : "Fail");

		webService.SOAPCall(Launcher_2.dicCommValues.get("Service URL") + "/soap", "GetUser", "u", "http://example.com/users",
				Launcher_2.dicCommValues.get("SOAP Request"));
		// The SOAP reply is read from SoapMessage.xml in the working directory, not from a return
		// value of SOAPCall.
		String reply = new String(Files.readAllBytes(Paths.get("SoapMessage.xml")), "UTF-8");
		reporter.log("SOAP GetUser 1", "admin", reply, reply.contains("<u:name>admin</u:name>") ? "Pass" : "Fail");

		code = webService.getStatusCode(webService.doDelete(url + "/2"));
		// doGetRespCode is called twice, once for the logged text and once for the check; after
		// the delete both should give 404.
		reporter.log("DELETE user", "204, then 404", code + ", " + webService.doGetRespCode(url + "/2"),
				code == 204 && webService.doGetRespCode(url + "/2") == 404 ? "Pass" : "Fail");
	}
}
