/*
 * Looks up locator attributes of UI elements in object repository XML files. The repository names
 * come from the comma-separated "Object Repository" entry of Launcher_2.dicConfig, and each file
 * path is the "objectrepository" folder from ReadProperty plus the trimmed name plus ".xml". In a
 * file, the search finds a Page element whose strObjUniq attribute equals the page name, then a
 * direct child element whose strObjUniq equals the element name, and returns the requested
 * attribute of that child. getObjectProperty and getObjectPropertyold try the files in list order
 * and stop at the first match, while getAllObjectProperty reads only the file whose name contains
 * the driver type. When nothing matches, the result is an empty string.
 */
package Utils;

import Launcher.Launcher_2;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadXML 
{
	Logger logger = Logger.getLogger(ReadXML.class);

	// reads a locator attribute of an element under a page from the object repository files
	
	
	
	public String getObjectProperty(String strPage, String strElement, String driverType, String... attributeList)
	{
		// strOR collects " - name" for every repository tried, so that the final error can list
		// the files that were searched.
		String strOR = "";
		String strAttribute ="";
		String strObjectProperty = "";
		boolean blnFlag = false;
		String objectRepositoryName="";
		
		// With no attribute name given, the xpath attribute is read.
		if (attributeList.length == 0)
		{
			strAttribute = "xpath";
		}
		else
		{
			strAttribute = attributeList[0];
		}
		
		String[] strObjectRepos = Launcher_2.dicConfig.get("Object Repository").split(",");
		
		for(String strObjectRepo:strObjectRepos) {
			if(strObjectRepo.toLowerCase().contains(driverType)) {
				objectRepositoryName=strObjectRepo;
				break;
			}
		}
		

		
		
		for (String strObjectRepo:strObjectRepos) 
		{
			strOR = strOR + " - " + strObjectRepo;
			
			// The folder prefix is joined directly to the name with no separator added, so the
			// property must end with one.
			String strFile = ReadProperty.dictProjectVar.get("objectrepository") + strObjectRepo.trim() + ".xml";
			
			try {
			DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder=docBuilderFactory.newDocumentBuilder();
			Document document;
			try {
				document=docBuilder.parse(new File(strFile));
			}
			catch (Exception ex) {
				logger.error(String.format("OR file- '" +strFile +"'  is not present in the OR folder location. Error - %s", ex.getMessage()));
				// A missing or unparsable file returns "" at once, so the repositories later in
				// the list are not tried.
				return "";
			}
			
			// getElementsByTagName finds Page elements at any depth, in document order. The first
			// page that holds a matching element wins.
			NodeList pageList = document.getElementsByTagName("Page");

			for (int pageIndex = 0; (pageIndex < pageList.getLength()); pageIndex++) 
			{
				Node page = pageList.item(pageIndex);
				Element element = (Element)page;
				
				// getAttribute returns "" when the attribute is absent, so a page without
				// strObjUniq matches only an empty page name.
				if (element.getAttribute("strObjUniq").equals(strPage)) 
				{
					NodeList elementList = page.getChildNodes();
					int childCount = elementList.getLength();
				
					// Only the direct children of the page are searched, so elements nested more
					// deeply are not found.
					for(int index = 0; index < childCount; index++) 
					{
						Node elementNode = elementList.item(index);
						// Text children such as the whitespace of an indented file are skipped.
						if (elementNode.getNodeType() != Node.ELEMENT_NODE)
							continue;
						Element eleNode = (Element)elementNode;
											
						if (eleNode.getAttribute("strObjUniq").equals(strElement)) 
						{
							// If the matched element lacks the requested attribute, this yields
							// "", yet the search still counts as found and stops.
							strObjectProperty = eleNode.getAttribute(strAttribute);
							index = index + 1;
							blnFlag = true;
							break;
						}
					}
				}
				
				
				// Stops scanning the pages of this file. The check at the end of the outer loop
				// then stops scanning the files.
				if(blnFlag) {
					logger.info(String.format("Page- %s - Element- %s, locator type- %s, locator value- %s fetched successfully from file %s.", strPage, strElement, strAttribute, strObjectProperty, strFile));
					break;	
				}
				
			}
				
			} catch (Exception ee) {
				// Errors from the factory setup or the DOM walk are logged here, and the search
				// moves on to the next repository.
				logger.error(String.format("Element- %s not found under Page- %s, Element- %s in OR- %s", strAttribute ,strPage, strElement, strFile));
			}
			
			if(blnFlag) {
				break;
			}
				
		}// for loop ends
		
		
		
		// Reached with nothing found when no file held the page and element pair. The returned
		// value is then the initial "".
		if (!blnFlag) {
			logger.error("Object '" + strElement + "' under page '" + strPage+"' is not present. Please check following OR files " + strOR );
		}
		
		return(strObjectProperty);
	
	}
	
	
	// capture the xpath of an element from the object repository matching the driver type
		public String getAllObjectProperty(String strPage, String strElement, String driverType, String... attributeList)
		{
			String strOR = "";
			String strAttribute ="";
			String strObjectProperty = "";
			boolean blnFlag = false;
			String objectRepositoryName="";
			
			if (attributeList.length == 0)
			{
				strAttribute = "xpath";
			}
			else
			{
				strAttribute = attributeList[0];
			}
			
			String[] strObjectRepos = Launcher_2.dicConfig.get("Object Repository").split(",");
			
			for(String strObjectRepo:strObjectRepos) {
				// toLowerCase applies only to the repository name, so driverType must be lowercase
				// to match. For example, with " MobileOR" in the list and driverType "mobile", "
				// mobileor" contains "mobile", and that entry is chosen and then trimmed below.
				if(strObjectRepo.toLowerCase().contains(driverType)) {
					objectRepositoryName=strObjectRepo;
					break;
				}
			}
			

				// If no repository name contains the driver type, objectRepositoryName stays ""
				// and the path becomes the folder prefix plus ".xml".
				String strFile = ReadProperty.dictProjectVar.get("objectrepository") + objectRepositoryName.trim() + ".xml";
				
				try {
				DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
				// do not resolve external entities
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				docBuilderFactory.setExpandEntityReferences(false);
				DocumentBuilder docBuilder=docBuilderFactory.newDocumentBuilder();
				Document document;
				try {
					document=docBuilder.parse(new File(strFile));
				}
				catch (Exception ex) {
					logger.error(String.format("OR file- '" +strFile +"'  is not present in the OR folder location. Error - %s", ex.getMessage()));
					return "";
				}
				
				NodeList pageList = document.getElementsByTagName("Page");

				for (int pageIndex = 0; (pageIndex < pageList.getLength()); pageIndex++) 
				{
					Node page = pageList.item(pageIndex);
					Element element = (Element)page;
					
					if (element.getAttribute("strObjUniq").equals(strPage)) 
					{
						NodeList elementList = page.getChildNodes();
						int childCount = elementList.getLength();
					
						for(int index = 0; index < childCount; index++) 
						{
							Node elementNode = elementList.item(index);
							if (elementNode.getNodeType() != Node.ELEMENT_NODE)
								continue;
							Element eleNode = (Element)elementNode;
												
							if (eleNode.getAttribute("strObjUniq").equals(strElement)) 
							{
								// Always reads the xpath attribute. strAttribute appears only in
								// the log messages.
								strObjectProperty = eleNode.getAttribute("xpath");
								index = index + 1;
								blnFlag = true;
								break;
							}
						}
					}
					
					
					if(blnFlag) {
						logger.info(String.format("Page- %s - Element- %s, locator type- %s, locator value- %s fetched successfully from file %s.", strPage, strElement, strAttribute, strObjectProperty, strFile));
						break;	
					}
					
				}
					
				} catch (Exception ee) {
					logger.error(String.format("Element- %s not found under Page- %s, Element- %s in OR- %s", strAttribute ,strPage, strElement, strFile));
				}
			
			if (!blnFlag) {
				logger.error("Object '" + strElement + "' under page '" + strPage+"' is not present. Please check following OR files " + strOR );
			}
			
			return(strObjectProperty);
		
		}
	
	/**
	 * Searches the repositories the same way as getObjectProperty, but has no driver type
	 * parameter.
	 */
	public String getObjectPropertyold(String strPage, String strElement, String... attributeList)
	{
		String strOR = "";
		String strAttribute ="";
		String strObjectProperty = "";
		boolean blnFlag = false;
		
		if (attributeList.length == 0)
		{
			strAttribute = "xpath";
		}
		else
		{
			strAttribute = attributeList[0];
		}
		
		String[] strObjectRepos =Launcher_2.dicConfig.get("Object Repository").split(",");

			for (String strObjectRepo:strObjectRepos) 
		{
			strOR = strOR + " - " + strObjectRepo;
			
			// Builds the path from the same folder prefix and trimmed name, so the same
			// trailing-separator rule applies.
			String strFile = ReadProperty.dictProjectVar.get("objectrepository") + strObjectRepo.trim() + ".xml";
			
			try {
			DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder=docBuilderFactory.newDocumentBuilder();
			Document document;
			try {
				document=docBuilder.parse(new File(strFile));
			}
			catch (Exception ex) {
				logger.error(String.format("OR file- '" +strFile +"'  is not present in the OR folder location. Error - %s", ex.getMessage()));
				// A file that fails to parse ends the whole lookup with "", as in
				// getObjectProperty.
				return "";
			}
			
			NodeList pageList = document.getElementsByTagName("Page");

			for (int pageIndex = 0; (pageIndex < pageList.getLength()); pageIndex++) 
			{
				Node page = pageList.item(pageIndex);
				Element element = (Element)page;
				
				if (element.getAttribute("strObjUniq").equals(strPage)) 
				{
					NodeList elementList = page.getChildNodes();
					int childCount = elementList.getLength();
				
					for(int index = 0; index < childCount; index++) 
					{
						Node elementNode = elementList.item(index);
						if (elementNode.getNodeType() != Node.ELEMENT_NODE)
							continue;
						Element eleNode = (Element)elementNode;
											
						if (eleNode.getAttribute("strObjUniq").equals(strElement)) 
						{
							strObjectProperty = eleNode.getAttribute(strAttribute);
							index = index + 1;
							blnFlag = true;
							break;
						}
					}
				}
				
				
				if(blnFlag) {
					logger.info(String.format("Page- %s - Element- %s, locator type- %s, locator value- %s fetched successfully from file %s.", strPage, strElement, strAttribute, strObjectProperty, strFile));
					break;	
				}
				
			}
				
			} catch (Exception ee) {
				logger.error(String.format("Element- %s not found under Page- %s, Element- %s in OR- %s", strAttribute ,strPage, strElement, strFile));
			}
			
			if(blnFlag) {
				break;
			}
				
		}// for loop ends
		
		if (!blnFlag) {
			logger.error("Object '" + strElement + "' under page '" + strPage+"' is not present. Please check following OR files " + strOR );
		}
		
		return(strObjectProperty);
	
	}
	
	
}
