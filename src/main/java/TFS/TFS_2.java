package TFS;

import QuaneRia.Excel;

import Utils.FileOperations;

import static Launcher.Launcher_2.dicConfig;
import static Launcher.Launcher_2.dicTFS;
import static Utils.ReadProperty.dictProjectVar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/*************************************************************************************
 * @Description:MS TFS  Integration.
 **************************************************************************************/
public class TFS_2 {
	Logger logger =Logger.getLogger(TFS_2.class);

	/**
	 Description getTfsDetails :-This function is use to get MS TFS Details
	 */
	public void getTfsDetails() {
		Excel excel = new Excel();
		/**
		 * Read the TFS sheet of the config workbook into the TFS dictionary
		 */
		dicTFS = excel.exlDictionary(dictProjectVar.get("config") + "Config.xlsx", "TFS", 1, 2);
		logger.info(String.format("MS TFS details fetched successfully from config file"));
	}
	/**
	 Description createRunsInTFS :-This function is use to Create Run in MS TFS
	 */
	public boolean createRunsInTFS() {
		// The steps must run in this order, because each one stores dictionary keys the next one
		// formats into its URL: ProjectName, PlanID, SuiteID, TCDetails and then RunId. The first
		// failing step stops the chain.
		boolean blnFlag = false;
		/*
		 * Function to get project details of MS TFS.
		 */
		blnFlag = getProjectDetails("_apis/projects?api-version=5.0-preview.3");
		if(!blnFlag) {
			logger.error(String.format("Unable to fetch project - \'"+dicTFS.get("Project")+"\' details from TFS"));
			return blnFlag;
		}
		/*
		 * Function to get Plan details from MS TFS.
		 */
		blnFlag = getPlanDetails("%s/_apis/testplan/plans?api-version=5.0-preview.1");
		if(!blnFlag) {
			logger.error(String.format("Unable to fetch plan - \'"+dicTFS.get("Plan Name")+"\' details from TFS"));
			return blnFlag;
		}
		/*
		 * Function to get Suite details from MS TFS.
		 */
		blnFlag = getSuiteDetails("%s/_apis/testplan/Plans/%s/suites?api-version=5.0-preview.1");
		if(!blnFlag) {
			logger.error(String.format("Unable to fetch suite - \'"+dicTFS.get("Suite Name")+"\' details from TFS"));
			return blnFlag;
		}
		/*
		 * Function to get Test case details from MS TFS.
		 */
		blnFlag = getTestCaseDetails("%s/_apis/testplan/suiteentry/%s?suiteEntryType=TestCase&api-version=5.0-preview.1");
		if(!blnFlag) {
			logger.error(String.format("Unable to fetch Test case details from plan - \'"+dicTFS.get("Plan Name")+"\' suite - \'"+dicTFS.get("Suite Name")));
			return blnFlag;
		}
		/*
		 * Function to get Test point id from MS TFS.
		 */
		blnFlag = getPointId("%s/_apis/test/Plans/%s/Suites/%s/points?api-version=5.0-preview.2");
		if(!blnFlag) {
			logger.error(String.format("Unable to fetch test point id details from plan - \'"+dicTFS.get("Plan Name")+"\' suite - \'"+dicTFS.get("Suite Name")));
			return blnFlag;
		}
		/*
		 * Function to create Test run from MS TFS.
		 */
		blnFlag = createRun("%s/_apis/test/runs?api-version=5.0-preview.2");
		if(!blnFlag) {
			logger.error(String.format("Unable to create Test run for plan - \'"+dicTFS.get("Plan Name")+"\' suite - \'"+dicTFS.get("Suite Name")));
			return blnFlag;
		}
		/*
		 * Function to get Test result id from MS TFS.
		 */
		blnFlag = getResultId("%s/_apis/test/Runs/%s/results?api-version=5.0-preview.5");
		if(!blnFlag) {
			logger.error(String.format("Unable to fetch Test run id for plan - \'"+dicTFS.get("Plan Name")+"\' suite - \'"+dicTFS.get("Suite Name")));
			return blnFlag;
		}
		logger.info(String.format("MS TFS Run ID "+dicTFS.get("RunId")+" created successfully"));
		return blnFlag;
	}
	/**
	 Description getDataFromServer :This function execute a method with request
	 * parameters Parameters: fullUrl
	 */
	String getDataFromServer(String reqUrl) {
		StringBuilder sb = new StringBuilder();
		// Unlike setDataToServer, a failed GET is rethrown unchecked, so a lookup step in
		// createRunsInTFS aborts with an exception instead of returning false.
		try {
			URL url = new URL(reqUrl);
			URLConnection urlConnection = setUsernamePassword(url);
			BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Description setDataToServer :This function execute a POST method with
	 * request parameters Parameters: fullUrl, request Json, boolean
	 */
	@SuppressWarnings("null")
	String setDataToServer(String reqUrl, String json, boolean isRun, String requestType) {
		StringBuilder sb = new StringBuilder();
		JSONParser parser = new JSONParser();
		try {

			URL url = new URL(reqUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn = (HttpURLConnection) setUsernamePassword(url);
			// HttpURLConnection rejects "PATCH" as a request method, so updates go out as POST and
			// the X-HTTP-Method-Override header asks the server to treat them as PATCH.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			if (requestType.equalsIgnoreCase("patch")) {
				conn.setRequestProperty("X-HTTP-Method-Override", "PATCH");
			}
			OutputStream os = conn.getOutputStream();
			os.write(json.getBytes());
			os.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// getInputStream has already thrown for error statuses. Any other status but 200,
			// including 201, still ends up in the catch, and the method returns "Error".
			if (conn.getResponseCode() != 200) {
				throw new RuntimeException("Failed : HTTP error code : " + conn.getResponseCode());
			}
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			// Capture run id
			JSONObject jsonObject = (JSONObject) parser.parse(sb.toString());
			// Only run creation passes isRun. The "id" of the new run is kept as "RunId", which
			// the result, update and attachment URLs all need.
			if (isRun) {
				dicTFS.put("RunId", jsonObject.get("id").toString());
			}
			return sb.toString();
		}
		catch (Exception e) {
			logger.error(String.format("Error posting data to TFS server %s.\n Error is -:%s.", reqUrl, e.getMessage()));
		}
		// Any failure comes back as the literal "Error" rather than an exception, so callers must
		// compare against it.
		return "Error";
	}
	/**
	 * Description updateTC :This function execute a PATCH method request to
	 * update test case results Parameters: updateTC, Status, startTime,
	 * endTime
	 */
	@SuppressWarnings("null")
	public boolean updateTC(String tcId, String status, String startTime, String endTime) {
		String response ="Error";
		try {
			// The id is what lies between the first and second "_", as in "TC_456_Login" to "456";
			// a BDD test name ends in its iteration and browser, as in "Login_456_1_chrome".
			if (dicConfig.get("Framework Type").equals("BDD")) {
				tcId = tcId.substring(tcId.indexOf("_")+1, tcId.indexOf("_", tcId.indexOf("_")+1));
			}else {
				tcId = tcId.substring(tcId.indexOf("_")+1, tcId.indexOf("_", tcId.indexOf("_")+1));
			}
			String url="%s/_apis/test/runs/%s/results?api-version=5.0-preview.2";
			String resultID ="";
			FileOperations fileUtil = new FileOperations();
			String tcDetails = dicTFS.get("TCDetails");
			String[] entries = tcDetails.split(";");
			url = String.format(url, dicTFS.get("ProjectName"), dicTFS.get("RunId"));
			String uri=dicTFS.get("URL")+"/"+url;
			String str = fileUtil.readTemplate("Tfs/TestTFSUpdate.tmpl");
			for(String key:entries)
			{
				// The text after "testCase-id=" is compared with the id. resultID is the text
				// between the second "=" and the "," before "testCase-id=". For example,
				// "point0=11,TestResultID0=901,testCase-id=456" gives 901. This only works after
				// getResultId has rewritten TCDetails.
				if(key.substring(key.indexOf("testCase-id=")+12).equals(tcId)){
					resultID=key.substring(key.indexOf("=",key.indexOf("=")+1) + 1,key.indexOf("testCase-id=") -1);
					break;
				}
			}
			str = str.replace("_TestResultID_", resultID)
					.replace("_TestStatus_", status)
					.replace("_StartTime_", startTime)
					.replace("_EndTime_", endTime);
			response = setDataToServer(uri, str, false, "Patch");
		}
		catch (Exception ex) {
			logger.error(String.format("Error in updating test case(s) in TFS %s.\n Error is -:%s.", tcId, ex.getMessage()));
		}
		return !response.equals("Error");
	}
	/**
	 Description addAttachment :This function execute a POST method request to
	 * add attachement to Test case or Test run level
	 * Parameters:Attachement path, isTestRun, test result or case Id
	 */
	@SuppressWarnings("null")
	public boolean addAttachment(String fileName, boolean isTestRun,String tcId) {
		String response ="Error";
		try {
			String defaultPath ="";
			String encodedBase64 = null;
			String resultID = "";
			FileOperations fileUtil = new FileOperations();
			if (!isTestRun) {
				if (dicConfig.get("Framework Type").equals("BDD")) {
					// The text after the second "." must itself contain a "." and two "_". For
					// example, "a.b.Class.TC_456_x" gives the folder "Reports/Report/Class/456/".
					defaultPath = tcId.substring(tcId.indexOf(".",tcId.indexOf(".")+1)+1);
					tcId = defaultPath.substring(defaultPath.indexOf("_")+1, defaultPath.indexOf("_", defaultPath.indexOf("_")+1));
				}else {
					defaultPath = tcId.substring(tcId.indexOf(".", tcId.indexOf(".") + 1) + 1);
					tcId = tcId.substring(tcId.indexOf("_") + 1, tcId.indexOf("_", tcId.indexOf("_") + 1));
				}
				defaultPath = dictProjectVar.get("report") + defaultPath.substring(0, defaultPath.indexOf(".")) + "/" + tcId+ "/";
				String tcDetails = dicTFS.get("TCDetails");
				String[] entries = tcDetails.split(";");
				for (String key : entries) {
					if (key.substring(key.indexOf("testCase-id=") + 12).equals(tcId)) {
						resultID = key.substring(key.indexOf("=", key.indexOf("=") + 1) + 1,
								key.indexOf("testCase-id=") - 1);
						break;
					}
				}
			}
			// fileName is a comma-separated list, and each file is posted separately. Only the
			// last response decides the return value.
			String[] files = fileName.split(",");
			for (String file : files) {
				if (isTestRun) {
					if (file.endsWith(".png")) {
						encodedBase64 = fileUtil.readImage(file,true);
					}else {
						encodedBase64 = new String(Base64.encodeBase64(fileUtil.readTemplate(file,true).getBytes()));
					}
				}else {
					// Result-level screenshots always come from the report folder. Other files
					// come from it only when "Report Path" is "Default"; otherwise they are read
					// from the given path.
					if(file.endsWith(".png")) {
							encodedBase64 = fileUtil.readImage(defaultPath + file, true);
					}else if (!dicConfig.get("Report Path").equalsIgnoreCase("Default")){
							encodedBase64 = new String(
									Base64.encodeBase64(fileUtil.readTemplate(file,true).getBytes()));
					}else {
							encodedBase64 = new String(Base64
									.encodeBase64(fileUtil.readTemplate(defaultPath + file, true).getBytes()));
					}
					}
				String url;
				if (isTestRun) {
					url = "%s/_apis/test/runs/%s/attachments?api-version=5.0-preview.1";
					url = String.format(url, dicTFS.get("Project"), dicTFS.get("RunId"));
					// Run-level paths are cut at the last backslash and result-level paths at the
					// last "/", so only the bare file name is sent.
					file = file.substring(file.lastIndexOf("\\") + 1);
				} else {
					url = "%s/_apis/test/runs/%s/results/%s/attachments?api-version=5.0-preview.1";
					url = String.format(url, dicTFS.get("Project"), dicTFS.get("RunId"), resultID);
					file = file.substring(file.lastIndexOf("/") + 1);
				}
				String uri = dicTFS.get("URL") + "/" + url;
				String str = fileUtil.readTemplate("Tfs/TestCaseAttachment.tmpl");
				str = str.replace("_AttachmenTBase64_", encodedBase64).replace("_FileName_", file);
				response = setDataToServer(uri, str, false, "POST");
			}
		}
		catch (Exception ex) {
			logger.error(String.format("Error in adding attachement to TFS %s.\n Error is -:%s.", fileName, ex.getMessage()));
		}
		return !response.equals("Error");
	}
	/**
	 Description updateRun :This function execute a PATCH method request to Update MS TFS test run
	 */
	@SuppressWarnings("null")
	public boolean updateRun(String status, String startTime, String endTime) {
		String url;
		// Like the other updates, this is sent through setDataToServer as an overridden PATCH. The
		// template's date and status placeholders are filled in as given.
		url = "%s/_apis/test/runs/%s?api-version=5.0";
		FileOperations f =new FileOperations();
		url = String.format(url, dicTFS.get("ProjectName"), dicTFS.get("RunId"));
		String uri = dicTFS.get("URL")+"/"+url;
		String str = f.readTemplate("Tfs/RunUpdate.tmpl");
		str = str.replace("_StartDateTime_",startTime)
				 .replace("_EndDateTime_",endTime)
				 .replace("_Status_",status);
		String response = setDataToServer(uri, str, false, "Patch");
		return !response.equals("Error");
	}
	/**
	 Description createRun :This function execute a POST method request to
	 * Create MS TFS test run
	 */
	@SuppressWarnings("null")
	public boolean createRun(String url) {
		FileOperations f = new FileOperations();
		String tc = dicTFS.get("TCDetails");
		String[] point = tc.split(";");
		String[] pointDetails = new String[point.length];
		// This takes the point id between the first "=" and the first ",". For example,
		// "point0=11,testCase-id=456" gives "11".
		for(int i= 0; i< point.length; i++) {
			pointDetails[i] = point[i].substring(point[i].indexOf("=")+1,point[i].indexOf(","));
		}
		url = String.format(url, dicTFS.get("ProjectName"));
		String uri = dicTFS.get("URL") + "/" + url;
		String str = f.readTemplate("Tfs/runJson.tmpl");
		for (String tcPoint : pointDetails) {
			// The placeholder is carried forward each time and the last ",_TCPpoint_" is removed
			// afterwards. For example, points 11 and 12 give "11,12".
			str = str.replace("_TCPpoint_", tcPoint +",_TCPpoint_");
		}
		str = str.replace(",_TCPpoint_", "").replace("_TestPlan_",dicTFS.get("PlanID"));
		String response = setDataToServer(uri, str, true, "POST");
		return !response.equals("Error");
	}
	/***************************************************************************************
	 * @Description: getProjectDetails.
	 * @param: TFS request
	 * @return: status of the request; project id and name are stored in the TFS dictionary
	 */
	public boolean getProjectDetails(String url) {
		HashMap<String, String> data = new HashMap<String, String>();
		String uri = dicTFS.get("URL") + "/" + url;
		String response = getDataFromServer(uri);
		data = readJson(response, "default");
		// Names are compared without regard to case. Key.replace("name", "") turns "name3" into
		// "3" to find the matching "id3". If several entries match, the last one in HashMap order
		// wins. If none match, the stored values are left unchanged.
		for (String Key : data.keySet()) {
			if (data.get(Key).equalsIgnoreCase(dicTFS.get("Project"))) {
				dicTFS.put("ProjectID", data.get("id" + Key.replace("name", "")));
				dicTFS.put("ProjectName", data.get("name" + Key.replace("name", "")));
			}
		}
		return response.contains("");
	}
	/***************************************************************************************
	 * @Description: getPlanDetails .
	 * @param: TFS request
	 * @return: status of the request; plan id and name are stored in the TFS dictionary
	 */
	public boolean getPlanDetails(String url) {
		url = String.format(url, dicTFS.get("ProjectName"));
		HashMap<String, String> data = new HashMap<String, String>();
		String uri = dicTFS.get("URL") + "/" + url;
		String response = getDataFromServer(uri);
		data = readJson(response, "default");
		for (String key : data.keySet()) {
			if (data.get(key).equalsIgnoreCase(dicTFS.get("Plan Name"))) {
				dicTFS.put("PlanID", data.get("id" + key.replace("name", "")));
				dicTFS.put("PlanName", data.get("name" + key.replace("name", "")));
			}
		}
		return response.contains("");
	}
	/***************************************************************************************
	 * @Description: getSuiteDetails.
	 * @param: TFS request
	 * @return: status of the request; suite id and name are stored in the TFS dictionary
	 */
	public boolean getSuiteDetails(String url) {
		url = String.format(url, dicTFS.get("ProjectName"), dicTFS.get("PlanID"));
		HashMap<String, String> data = new HashMap<String, String>();
		String uri = dicTFS.get("URL") + "/" + url;
		String response = getDataFromServer(uri);
		data = readJson(response, "default");
		for (String key : data.keySet()) {
			if (data.get(key).equalsIgnoreCase(dicTFS.get("Suite Name"))) {
				dicTFS.put("SuiteID", data.get("id" + key.replace("name", "")));
				dicTFS.put("SuiteName", data.get("name" + key.replace("name", "")));
			}
		}
		return response.contains("");
	}
	/**
	 Description getTestCaseDetails :-This function is use to get the test case ids of the suite from MS TFS
	 */
	public boolean getTestCaseDetails(String url) {
		String strTC = "";
		url = String.format(url, dicTFS.get("ProjectName"), dicTFS.get("SuiteID"));
		HashMap<String, String> data = new HashMap<String, String>();
		String uri = dicTFS.get("URL") + "/" + url;
		// Read Json and create key Value pair
		String response = getDataFromServer(uri);
		data = readJson(response, "tc");
		// Ids are joined with a trailing comma, as in "456,457,", in HashMap order rather than
		// server order.
		for (String key : data.keySet()) {
			strTC += data.get(key)+",";
		}
		dicTFS.put("TCIds",strTC);
		return response.contains("");
	}
	/**
	 Description getPointId :-This function is use to get the test point ids of the suite from MS TFS
	 */
	public boolean getPointId(String url) {
		String strPoints = "";
		url = String.format(url, dicTFS.get("ProjectName"), dicTFS.get("PlanID"), dicTFS.get("SuiteID"));
		HashMap<String, String> data = new HashMap<String, String>();
		String uri = dicTFS.get("URL") + "/" + url;
		// Read Json and create key Value pair
		String response = getDataFromServer(uri);
		data = readJson(response, "point", "testCase", "id");
		for (String points : data.keySet()) {
			// Entries already end in ";", so concatenating them gives a ";"-separated list with no
			// extra separator.
			strPoints += data.get(points);
		}
		dicTFS.put("TCDetails",strPoints);
		return response.contains("");
	}
	/***************************************************************************************
	 * @Description: getRunId.
	 * @param: TFS request
	 * @return: status of the request; test points are stored in the TFS dictionary
	 */
	public boolean getRunId(String url) {
		String strPoints = "";
		url = String.format(url, dicTFS.get("ProjectName"), dicTFS.get("PlanID"), dicTFS.get("SuiteID"));
		HashMap<String, String> data = new HashMap<String, String>();
		// This URL adds a "/DefaultCollection/" segment, and the point ids are stored
		// comma-terminated under "TestPoints".
		String uri = dicTFS.get("URL") +"/DefaultCollection/"+ url;
		// Read Json and create key Value pair
		String response = getDataFromServer(uri);
		data = readJson(response, "point");
		for (String points : data.keySet()) {
			strPoints += data.get(points)+",";
		}
		dicTFS.put("TestPoints",strPoints);
		return response.contains("");
	}
	/**
	 Description getResultId :-This function is use to get MS TFS
								Test result id details of the run from TFS server.
	 */
	public boolean getResultId(String url) {
		StringBuilder sb = new StringBuilder();
		url = String.format(url, dicTFS.get("ProjectName"), dicTFS.get("RunId"));
		HashMap<String, String> data = new HashMap<>();
		String uri = dicTFS.get("URL") + "/" + url;
		// Read Json and create key Value pair
		String response = getDataFromServer(uri);
		data = readJson(response, "result", "testCase", "id");
		// Each TCDetails entry is matched to a result by its whole "testCase-id=N;" part, and its point
		// prefix is put in front. For example, "TestResultID0=901,testCase-id=456;" becomes
		// "point0=11,TestResultID0=901,testCase-id=456;". updateTC and addAttachment read this
		// three-field form.
		for (String tcDetails : dicTFS.get("TCDetails").split(";")) {
			for(String key : data.keySet()) {
				if(data.get(key).contains(tcDetails.substring(tcDetails.indexOf(",")+1) + ";")) {
					data.put(key,tcDetails.substring(0,tcDetails.indexOf(","))+","+data.get(key));
				}
			}
		}
		for (String s : data.keySet()) {
			sb.append(data.get(s));
		}
		dicTFS.put("TCDetails",sb.toString());
		return response.contains("");
	}
	/**
	 Description setUsernamePassword :-This function is use to open a connection with basic authentication for the TFS user
	 */
	private URLConnection setUsernamePassword(URL url) throws IOException {
		URLConnection urlConnection = url.openConnection();
		// This is HTTP Basic authentication: "user:password" is Base64-encoded into the
		// Authorization header on every request.
		String authString = dicTFS.get("User Name") + ":" + dicTFS.get("Password");
		String authStringEnc = new String(Base64.encodeBase64(authString.getBytes()));
		urlConnection.setRequestProperty("Authorization", "Basic " + authStringEnc);
		return urlConnection;
	}
	/**
	 Description readJson :-This function is use to read json and return jsonString in key value pair
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, String> readJson(String jsonReq, String reqType ,String...subItem) {
		JSONParser parser = new JSONParser();
		HashMap<String, String> data = new HashMap<String, String>();
		HashMap<String, String> temp = new HashMap<String, String>();
		String key ="";

		try {
			JSONObject jsonObject = (JSONObject) parser.parse(jsonReq);
			JSONArray values = new JSONArray();
			// Only the top-level "value" array is read. A parse error is logged, and an empty or
			// partial map is returned.
			values = (JSONArray) jsonObject.get("value");
			for (int i = 0; i < values.size(); i++) {
				JSONObject st = new JSONObject();
				st = (JSONObject) values.get(i);
				if (reqType.equals("default")) {
					data.put("id" + i, st.get("id").toString());
					data.put("name" + i, st.get("name").toString());
				} else if (reqType.equalsIgnoreCase("tc")) {
					data.put("TC" + i, st.get("id").toString());
				} else if (reqType.equalsIgnoreCase("point")) {
					key = "point" + i;
					data.put(key, st.get("id").toString());
				}else if (reqType.equalsIgnoreCase("result")) {
					key = "TestResultID" + i;
					data.put("TestResultID" + i, st.get("id").toString());
				}
				// Check for argument request
				if (subItem.length > 0) {
					String strTemp = "";
					// json-simple's JSONObject is a HashMap, so the nested object can be read
					// through this cast.
					temp = (HashMap<String, String>) st.get(subItem[0]);
					for (int j = 1; j < subItem.length; j++) {
						// Each entry becomes "key=id,sub-field=value;". For example, a point 11
						// for test case 456 gives "point0=11,testCase-id=456;". TCDetails and
						// every parser of it depend on this exact layout.
						strTemp += key + "=" + data.get(key) + "," + subItem[0] + "-" + subItem[j] + "="
								+ temp.get(subItem[j]) + ";";
						data.put(key, strTemp);
					}
				}
			}
		} catch (ParseException e) {
			logger.error(String.format("Error reading json %s.\n Error is -:%s.", reqType, e.getMessage()));
		}
		return data;
	}
}
