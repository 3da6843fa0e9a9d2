package Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.testng.annotations.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Converts the object repository between XML with Page elements and a workbook with one sheet per
 * page. The XML read and the XML written are different files.
 */
public class ConvertORtoExcelXMLOnMac {

	// object repository

	public String xmlFilePath = "src/test/resources/OR/UpdateXmlOR.xml";
	public String excelFilePath = "src/test/resources/OR/OR.xlsx";

	/**
	 * This method reads the XML object repository and converts it to excel
	 */

	@Test
	public void oR_XMLtoEXCEL() throws ParserConfigurationException, SAXException, IOException {
		XSSFWorkbook wrkBook = new XSSFWorkbook();
		String path = "src/test/resources/OR/Flipkart.xml";
		File file = new File(path);
		if (file.exists()) {
			// if passed path is correct then starts conversion of xml to excel
			System.out.println("File Exists");
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document document = docBuilder.parse(file);

			NodeList pageList = document.getElementsByTagName("Page");
			// get each node in the xml

			for (int i = 0; i < pageList.getLength(); i++) {
				Node page = pageList.item(i);
				Element element = (Element) page;

				// Only the element children of a Page become rows; whitespace or text between them
				// is skipped.
				NodeList elementList = page.getChildNodes();
				int childCount = elementList.getLength();
				// create one sheet for each node in xml
				String nodeName = element.getAttribute("strObjUniq");
				System.out.println(nodeName);
				// Sheet names come from the Page attribute, so two pages with the same name make
				// sheet creation fail.
				XSSFSheet wrksheet = wrkBook.createSheet(nodeName);
				// create header
				int index = 0;
				int rowindex = 0;
				// Row 0 is the header, which is why the reverse conversion starts reading at row
				// 1.
				XSSFRow firstrow = wrksheet.createRow(rowindex++);
				XSSFCell cell1 = firstrow.createCell(0);
				XSSFCell cell2 = firstrow.createCell(1);
				XSSFCell cell3 = firstrow.createCell(2);
				cell1.setCellValue("ObjectName");
				cell2.setCellValue("ObjectType");
				cell3.setCellValue("ObjectProperty");

				for (index = 0; index < childCount; index++) {
					if (elementList.item(index).getNodeType() != Node.ELEMENT_NODE)
						continue;
					// get each child node of the selected element
					XSSFRow row = wrksheet.createRow(rowindex++);
					cell1 = row.createCell(0);
					cell2 = row.createCell(1);
					cell3 = row.createCell(2);

					Node elementNode = elementList.item(index);
					Element eleNode = (Element) elementNode;
					String objectName = eleNode.getAttribute("strObjUniq");
					cell1.setCellValue(objectName);
					// The object type is kept in this attribute and, in the reverse conversion,
					// also becomes the element tag name.
					String className = eleNode.getAttribute("class0x20name");
					cell2.setCellValue(className);
					String strObjectProperty = eleNode.getAttribute("xpath");
					cell3.setCellValue(strObjectProperty);

					System.out.println(objectName + "--" + strObjectProperty);

				}
			}

			try {
				File fileExcel = new File(excelFilePath);
				if (fileExcel.exists()) {
					// The workbook is always written from scratch, so edits made in Excel are lost
					// when this runs.
					fileExcel.delete();
				}
				FileOutputStream out = new FileOutputStream(fileExcel);
				wrkBook.write(out);
				out.close();
				System.out.println("OR Excel written successfully on disk.");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			System.out.println("please pass the correct OR file");

		}

	}

	/**
	 * This method gets excel object repository and converts it to XML
	 * 
	 */
	@Test
	public void OR_ExcelToXML() throws ParserConfigurationException, TransformerException, IOException {

		File file = new File(excelFilePath);
		FileInputStream fis = new FileInputStream(file);
		XSSFWorkbook wrkBook = new XSSFWorkbook(fis);
		int noOfSheet = wrkBook.getNumberOfSheets();

		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();

		DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();

		Document document = documentBuilder.newDocument();
		// root element
		Element root = document.createElement("TestObjects");
		document.appendChild(root);

		for (int i = 0; i < noOfSheet; i++) {

			XSSFSheet wrkSheet = wrkBook.getSheetAt(i);
			String sheetName = wrkSheet.getSheetName();

			Element pageNode = document.createElement("Page");

			// Every page and object is written with xpath as its identification property, whatever
			// the sheet held.
			pageNode.setAttribute("identificationproperty", "xpath");
			pageNode.setAttribute("strObjUniq", sheetName);

			root.appendChild(pageNode);

			DataFormatter dataFormatter = new DataFormatter();

			// Reads every row up to the last one; empty rows are skipped.
			for (int j = 1; j <= wrkSheet.getLastRowNum(); j++) {

				XSSFRow rows = wrkSheet.getRow(j);
				if (rows == null)
					continue;

				XSSFCell cell1 = rows.getCell(0);
				XSSFCell cell2 = rows.getCell(1);
				XSSFCell cell3 = rows.getCell(2);

				String cellValue1 = dataFormatter.formatCellValue(cell1);
				String cellValue2 = dataFormatter.formatCellValue(cell2);
				String cellValue3 = dataFormatter.formatCellValue(cell3);

				// The ObjectType cell becomes the tag name, so it must be a valid XML name or
				// createElement throws.
				Element ele = document.createElement(cellValue2);

				ele.setAttribute("identificationproperty", "xpath");
				ele.setAttribute("strObjUniq", cellValue1);
				ele.setAttribute("xpath", cellValue3);
				ele.setAttribute("class0x20name", cellValue2);

				pageNode.appendChild(ele);
			}

		}

		// To write the content into XML file, both DOM and SAX represent XML as
		// a tree structure. So, we can
		// use XSLT to transfer the XML tree structure into another tree
		// structure,
		// and this other tree structure can be an XML file, HTML file, or any
		// flat file structure.

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();

		DOMSource domSource = new DOMSource(document);
		StreamResult streamResult = new StreamResult(new File(xmlFilePath));

		transformer.transform(domSource, streamResult);

		System.out.println("Done creating XML File");
	}

}
