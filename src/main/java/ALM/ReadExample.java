package ALM;

import QuaneRia.Excel;

import Utils.ReadXML;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ReadExample extends AssertClass {

    public Logger logger = Logger.getLogger(ReadExample.class);

    public static void main(String[] args)
    {
        Logger logger = Logger.getLogger(ReadExample.class);
        //setting the config details from Excel
        Excel readData = new Excel();

        // This read is outside the try below, so its errors are not logged by this method.
        HashMap<String, String> dicALM = readData.exlDictionary("Config/Config.xlsx", "ALM", 1, 2);


        try
        {

            // The path is appended to the project URL by buildFullUrl. The query keeps folders
            // named Smoke and asks for only two fields.
            new ReadExample().readExample(dicALM.get("Url"), dicALM.get("Domains"), dicALM.get("Projects"),dicALM.get("UserName"), dicALM.get("Password"),"test-set-folders?query={name[Smoke]}&fields=hierarchical-path,name");
        }
        catch (Exception e)
        {
            logger.error(String.format("Error while reading Example %s", e.getMessage()));
        }
    }



    public void readExample(String serverUrl, String domain, String project, String userName, String password,String RequestUrl){

        try
        {
           //XML parser
            new ReadXML();

            // init must run before Almlogin is constructed, because Almlogin takes its connector
            // from getInstance() when it is created.
            RestConnector restConnectorConnection = RestConnector.getInstance().init(
                    new HashMap<String, String>(),
                    serverUrl,
                    domain,
                    project);

            Almlogin login = new Almlogin();
            boolean loginState = login.login(userName, password); // invoke the login and assert the login state
            assertTrue("login failed.", loginState);


            /**
            The request URL in ALM looks like this:
             http://<server>:<port>/qcbin/rest/domains/<domain>/projects/<project>/<collection>
             */
            //1) build the full URL of the requested resource
            String urlOfResourceWeWantToRead=restConnectorConnection.buildFullUrl(RequestUrl);
            Map<String, String> requestHeaders = new HashMap<String, String>();

            //2) ALM RESTful API should return the response as an xml
            requestHeaders.put("Accept", "application/xml");

            //3) send the REST request to ALM
            Response serverResponse = restConnectorConnection.httpGet(urlOfResourceWeWantToRead, null, requestHeaders);

           // The response is printed and its status is not checked, so a non-200 reply is not
           // treated as an error here.
           System.out.println(serverResponse);
        }
        catch(Exception ex)
        {
            logger.error(String.format("Error while reading Example %s", ex.getMessage()));
        }
    }


}
