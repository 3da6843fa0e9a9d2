/*
 * Supplies TestNG setup and teardown and a Cucumber entry point for web-service test cases, plus
 * an inner WebService helper that sends HTTP requests through Apache HttpClient or RestAssured and
 * SOAP messages through SAAJ. setDriver must run before quit: it stores a start-time map in
 * Launcher_2.dicResult under the test name, and quit finds that map again to add the end time.
 * invokeWebServiceAgent instead keys by the TCID cut from the scenario name. The helper methods
 * share the outer dicTestData and logger, and most of them catch exceptions, log them and return
 * whatever was built so far.
 */
package DraviRa;

import Launcher.Launcher_2;

import Reporter.Report;

import ZalteTia.BaseClass;

import Utils.GenericFunction;
import Utils.IBrowser;

import cucumber.api.Scenario;

import io.restassured.RestAssured;
import io.restassured.path.json.JsonPath;
import io.restassured.response.Response;
import io.restassured.specification.RequestSpecification;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.ITestContext;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Optional;
import org.testng.annotations.Parameters;

/**
 * CLass implements Basic web service actions
 */

public class WebServiceActions {
	
	//Logger
		private Logger logger = Logger.getLogger(WebServiceActions.class);
	
		//Hashmap used to store test data of current test case
		public HashMap<String,String> dicTestData;
		
		//Reference of class Web service
		protected WebService webService;
		
		// Used to track error in test case
		protected String errDescription = "";
		
		//Reporter Class
		protected Report reporter;
		
		//WebDriver
		protected WebDriver driver;
		
	
		@Parameters({ "browserOrAUT", "operatingSystem","deviceName","operatingSystemVersion","udid","emulatorOrSimulator"})
	    @BeforeMethod
	    public void setDriver(@Optional String browserName, @Optional String operatingSystem,
	    		@Optional String deviceName, @Optional String operatingSystemVersion, @Optional String udid,
	    		@Optional String emulatorOrSimulator, ITestContext testContext) throws Exception {
			 // Per-test timing map; quit later adds TestCaseEndTime to this same map, which it
			 // finds again by the test name.
			 HashMap<String, String> time = new HashMap<>();
			 BaseClass base = new BaseClass();			 
			 // Stamps the start time as month/day/year with 24-hour time.
			 SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
			 Date date = new Date();			 
			 time.put("TestStepStartTime", dateFormat.format(date));
			 // Web service tests carry a fixed label here instead of a real browser name.
			 time.put("BrowserDetail", "Web Services");
			 // BaseClass starts the driver from the browser name and gets blanks for the other
			 // device settings; the driver and the test-data row are then read back from it.
			 base.LaunchBrowser(browserName, "", "", "", "", "", "",testContext);
			 driver = base.getDriver();
			 dicTestData = base.getDicTestData();			 
			 // The WebService, the result entry and the Report are all keyed by the XML test name,
			 // the same name quit uses to find the entry again.
			 webService = new WebService(testContext.getCurrentXmlTest().getName());
			 Launcher_2.dicResult.put(testContext.getCurrentXmlTest().getName(), time);
			 // Report gets the WebService as its browser object, whose screenshot method does
			 // nothing.
			 reporter = new Report(webService,testContext.getCurrentXmlTest().getName());
	    }
		
	    
	    /**
	     * Function which is executed after the test case execution is over. 
	     * Generating output report using GenericFunction
	     * @param testContext
	     */
		@AfterMethod
	    public void quit(ITestContext testContext) {
			// Adds the end time to the map that setDriver stored under the same test name, gathers
			// the report data and closes the driver. Failures are logged rather than rethrown.
			GenericFunction reportProcess = new GenericFunction();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
			// The entry must already exist from setDriver; a missing one makes the put below throw
			// a NullPointerException outside the try block, so the driver is not quit.
			Date date = new Date();
			((HashMap) Launcher_2.dicResult.get(testContext.getCurrentXmlTest().getName())).put("TestCaseEndTime", dateFormat.format(date));
			// The driver is quit only if gathering the report data succeeds; an exception from
			// getRawDataForReport skips driver.quit and is only logged.
			try {

				// To fetch the data to be written in reports
				reportProcess
						.getRawDataForReport(testContext.getCurrentXmlTest().getName());
				driver.quit();
			} catch (Exception ex) {
				logger.error(String.format(
						"Error while closing the driver /n%s", ex.getMessage()));
	
			}
	    }
		
		
    		/**
    	     * Function which is executed when invoked to run web agent cucumber initialisation 
    	     * @param scenario
    	     */
		public void invokeWebServiceAgent(Scenario scenario) {
			
			//Terminate method if current scenario is not present
			String ScenarioName = scenario.getName();
			// Takes the text after "TCID=" up to but not including the last character, e.g. "Login
			// [TCID=TC01]" has the marker at 7, so substring(12, 16) gives "TC01"; without the
			// marker, indexOf returns -1 and the cut starts at index 4.
			ScenarioName = ScenarioName.substring(ScenarioName.indexOf("TCID=")+5,(ScenarioName.length() - 1));
			// Scenarios missing from the temporary suite map are skipped, and the fields are left
			// unchanged.
			if(!Launcher_2.dicTestSuiteTemp.keySet().contains(ScenarioName))
				return;
		    
		    // The WebService is keyed by the full scenario name, while the initial report and the
		    // result entry use the extracted TCID.
		    webService = new WebService(scenario.getName());
		    // Constructed for its side effect of registering a new shared initial report for this
		    // TCID.
		    InitializeWebServices webServices = new InitializeWebServices(ScenarioName);
			// the row the launcher read when it started the scenario's browser
			dicTestData = Launcher_2.dicTestDataHTMLReports.get(scenario.getName());
			((HashMap) Launcher_2.dicResult.get(ScenarioName)).put("BrowserDetail", "None");
		 }
		
		/**
		 * CLass implements functions reuired for  web service
		 * 
		 */
		public class WebService implements IBrowser{
			/**
			 * Name of the test or scenario this helper was created for, set by the constructor.
			 */
			String testcontext;
			
			/*
			 * Constructor storing the test context name  
			 */
			public WebService(String testcontext){
				this.testcontext = testcontext;
			}
			
			/**
			 * Function which Perform screnshot related activities 
			 */
			@Override
			public void TakeScreenShot(WebElement ...element) {
				
				//Nothing to perform in Web service
			}
			
			//HTTP GET request
			public String doGet(String url) {
				// Stays null if the request or the body read fails, so callers get null rather
				// than an exception.
				String strResponse = null;
				HttpResponse response = null;
				
				try
				{ 
					// A fresh client is built for every call, so no connection state is shared
					// between requests.
					HttpClient client = HttpClientBuilder.create().build();
				    HttpGet request = new HttpGet(url);
				    // add request header
					request.addHeader("User-Agent", "Mozilla/5.0");
				    response = client.execute(request);
				    // The body is read before the status is checked; a non-2xx status still
				    // returns its body, because only exceptions are caught.
				    strResponse = EntityUtils.toString(response.getEntity(),"UTF-8");
				    int responseCode = getStatusCode(response);
					System.out.println(responseCode);
				}
				catch (Exception ex) {
					logger.error(String.format("Error while calling web service GET Method %s", ex.getMessage()));
				}
				return strResponse;
			}
			
			//HTTP GET request for Response Code
			public int doGetRespCode(String url) {
				HttpResponse response = null;
				// 0 is returned when the request throws; no real HTTP status uses it, so callers
				// can tell a failure from a response.
				int responseCode=0;				
				try
				{ 
					HttpClient client = HttpClientBuilder.create().build();
				    HttpGet request = new HttpGet(url);
				    // add request header
					request.addHeader("User-Agent", "Mozilla/5.0");
				    response = client.execute(request);				    
				    responseCode = getStatusCode(response);
					System.out.println(responseCode);
				}
				catch (Exception ex) {
					logger.error(String.format("Error while calling web service GET Method %s", ex.getMessage()));
				}
				return responseCode;
			}
			
			//HTTP GET request for Response Code
			public int doGetRestAssured(String url) {
					// Sets the static RestAssured.baseURI, which stays in force for later
					// RestAssured calls in the same JVM; the full URL is also passed to get.
					RestAssured.baseURI = url;  
					RequestSpecification httpRequest = RestAssured.given();  
					// Unlike the HttpClient methods, errors here are not caught and reach the
					// caller.
					Response response = httpRequest.get(url);
				return response.getStatusCode();
			}
			
			//HTTP GET request and return response as String
			public String responseJsonRA(String url){				      
					RestAssured.baseURI = url;  
					RequestSpecification httpRequest = RestAssured.given();  
					// An empty path makes RestAssured request the base URI itself, which is the
					// url just set.
					Response response = httpRequest.get("");
				return response.asString(); 
			}
			
			//HTTP GET request and return the value at the JSON path from test data
			public String verifyDataRA(String url){	
				RestAssured.baseURI = url;  
				RequestSpecification httpRequest = RestAssured.given();  
				Response response = httpRequest.get("");				
				JsonPath jsonPathEvaluator = response.jsonPath();
				// The path comes from the current test-data row under jsonPath, so dicTestData
				// must be loaded by setDriver or invokeWebServiceAgent first; e.g. the path
				// data.id on {"data":{"id":7}} yields "7".
				String jsonPath = dicTestData.get("jsonPath");
				// A missing path yields null, not the text "null".
				String output = Objects.toString(jsonPathEvaluator.get(jsonPath), null);
				System.out.println(output);
				return output;				
			}
			
			//HTTP POST request
			public HttpPost doPost(String url) {
				// Only builds the request object; nothing is sent here.
				return new HttpPost(url);
			}
			
			//HTTP PUT request
			public HttpResponse doPut(String url) {
				// Null is returned on failure, so callers must check before reading the status.
				HttpResponse response = null;
				HttpClient client = null;
				try
				{
					client = HttpClientBuilder.create().build();
					HttpPut requestPut = new HttpPut(url);
					// Sent with no body and no extra headers.
					response = client.execute(requestPut);
				}
				catch (Exception ex) {
					logger.error(String.format("Error while calling web service PUT Method %s", ex.getMessage()));
				}
				return response;
			}
			
			//HTTP DELETE request
			public HttpResponse doDelete(String url) {
				HttpResponse response = null;
				HttpClient client = null;
				try
				{
					client = HttpClientBuilder.create().build();
					HttpDelete requestDelete = new HttpDelete(url);
					response = client.execute(requestDelete);
				}
				catch (Exception ex) {
					logger.error(String.format("Error while calling web service DELETE Method %s", ex.getMessage()));
				}
				return response;
			}
			
			//Get String entity from Json
			public StringEntity getStringEntity(String jsonString) {
				// Stays null if the entity cannot be created, e.g. when jsonString is null.
				StringEntity se = null;
				try
				{
					se = new StringEntity(jsonString);
					se.setContentType("application/json");
					se.setContentEncoding("UTF-8");
				}
				catch (Exception ex) {
					logger.error(String.format("Error while getting String entity %s", ex.getMessage()));
				}
				return se;
			}
			
			//Get Response Code
			public int getStatusCode(HttpResponse response) {
				// Throws NullPointerException when response is null, e.g. after doPut or doDelete
				// has failed.
				return response.getStatusLine().getStatusCode();
			}
			
			//Read all characters from the reader
			public String readAll(Reader rd) {
				StringBuilder sb = new StringBuilder();
				int cp;
				try
				{
					// Reads one char at a time until the reader signals end of stream with -1; a
					// read error keeps whatever was read so far.
					while ((cp = rd.read()) != -1) {
						sb.append((char) cp);
					}
				}
				catch (Exception ex) {
				logger.error(String.format("Error while calling reading file %s", ex.getMessage()));
					}
				return sb.toString();
			}
			
			//Execute HTTP Request
			public HttpPost executeRequest(String post, String fileName){
				HttpPost request = null;
				try
				{
					JSONParser parser = new JSONParser();
			        // The file must hold a JSON object; an array fails the cast and, like a parse
			        // error, is only logged, and null is returned.
			        JSONObject jsonObject = (JSONObject) parser.parse(new FileReader(fileName));
			        request = new HttpPost(post);
			        // The parsed object is written out again, so key order and spacing in the body
			        // may differ from the file.
			        StringEntity params = new StringEntity(jsonObject.toString());
			        params.setContentEncoding("UTF-8");
			        params.setContentType("application/json");
			        request.setEntity(params);
				}
				catch (Exception ex) {
					logger.error(String.format("Error while calling web service POST Method %s", ex.getMessage()));
				}
			    return request;
			}
			
			//Execute HTTP POST Request
			public HttpPost execRequest(String post, String reqBody) throws Exception{
				HttpPost request = null;
				try
				{
					JSONParser parser = new JSONParser();
			        // Parse failures are logged and give null, so invalid JSON in reqBody is never
			        // attached to a request.
			        JSONObject jsonObject = (JSONObject) parser.parse(reqBody);
			        request = new HttpPost(post);
			        StringEntity params = new StringEntity(jsonObject.toString());
			        params.setContentEncoding("UTF-8");
			        params.setContentType("application/json");
			        request.setEntity(params);
				}
				catch (Exception ex) {
					logger.error(String.format("Error while calling web service EXEC Method %s", ex.getMessage()));
				}
				return request;
			}
			
			//Get Resonse
		    public String getResponse(InputStream inputStream)
		    {
		    	StringBuffer result = new StringBuffer();
		    	try
		    	{
		    		// No charset is given, so the stream is decoded with the platform default
		    		// charset.
		    		BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
			        String line = "";
			        // read from the input stream via the bufferedreader
			        while ((line = bufferReader.readLine()) != null)
			        {
			        	// readLine drops line terminators, so the lines are joined with no
			        	// separator, e.g. "a\nb" becomes "ab".
			        	result.append(line);
			        }		    		
		    	}
		    	catch (Exception ex) {
					logger.error(String.format("Error while getting web servcie response %s", ex.getMessage()));
				}
		        return result.toString();
		    }
		    
		  //SOAP CreateRequest
		    @SuppressWarnings("unused")
			public SOAPMessage SOAPcreateRequest(String soapAction, String myNamespace, String myNamespaceURI, String link) {
		        SOAPBody body = null;
		        SOAPMessage soapMessage = null;
		        try
		        {
			        // link is a file path whose bytes must already form a complete SOAP message.
			        byte[] encoded = Files.readAllBytes(Paths.get(link));
			        InputStream inStream = new ByteArrayInputStream(encoded);
			        soapMessage = MessageFactory.newInstance().createMessage(null,inStream);
		            body = soapMessage.getSOAPBody();

		            //Set MimeHeader
		            MimeHeaders headers = soapMessage.getMimeHeaders();
		            // saveChanges follows the header change so that the message is updated before
		            // it is sent.
		            headers.addHeader("SOAPAction", soapAction);
		            soapMessage.saveChanges();
		        }
		        catch (Exception ex) {
					logger.error(String.format("Error while creating SOAP Request %s", ex.getMessage()));
				}
		        return soapMessage;
		    }
		    
		  //SOAP Call
		    public void SOAPCall(String soapEndpointUrl, String soapAction, String myNamespace, String myNamespaceURI, String link) {
		        try
		        {
		            // Create SOAP Connection
		            SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		            SOAPConnection soapConnection = soapConnectionFactory.createConnection();

		            // Send SOAP Message to SOAP Server
		            SOAPMessage soapResponse = soapConnection.call(SOAPcreateRequest(soapAction, myNamespace, myNamespaceURI, link),soapEndpointUrl);

		            // write SOAP Response to file
		            FileOutputStream fOut = new FileOutputStream("SoapMessage.xml");
		            soapResponse.writeTo(fOut); 
		            // If writing the reply throws, close is skipped and the error is only logged.
		            soapConnection.close();
		        }
		        catch (Exception ex) {
					logger.error(String.format("Error while Calling SOAP Request %s", ex.getMessage()));
				}
		    }

	 	
		}


	}
