/*
 * Loads a properties file and copies each entry into the static map dictProjectVar, which
 * MySqlReport and ReadXML read for connection settings and the object repository folder. For this
 * reason propertyFile has to run before they are used.
 */
package Utils;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class ReadProperty {
	
	/**
	 * Shared by the whole program. Each load adds keys and overwrites existing ones, and no load
	 * ever clears the map.
	 */
	public static HashMap<String,String> dictProjectVar = new HashMap<String,String>();
	
	
	// read the property file and store its entries as project variables
	
	public static Properties propertyFile(String fileName){
		Logger logger = Logger.getLogger(ReadProperty.class);
		Properties properties = new Properties();
	
		try {
			FileInputStream fis = new FileInputStream(fileName);
			properties.load(fis);

			Set<Object> propKey = properties.keySet();
			for (Object keys : propKey) {
				dictProjectVar.put((String) keys, properties.getProperty((String) keys));
			}
			fis.close();	

		} catch (Exception e) {
			// A missing or unreadable file is only logged. The map keeps any entries copied so
			// far, and the returned Properties may be empty.
			logger.error(String.format("Error reading property file %s.\n Error is -:%s.", fileName,  e.getMessage()));
		}
		
		logger.info("Project variable fetched successfully from property file.");
		return properties;	
		
	}
}
