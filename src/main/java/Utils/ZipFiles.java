package Utils;

import Launcher.Launcher_2;

import Reporter.Report;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Builds a zip of the "Report" folder under the working directory. Entry names are relative to
 * SOURCE_FOLDER, so that field must name the folder being zipped before generateFileList and zip
 * run.
 */
public class ZipFiles {
	
	//Logger
	static Logger logger = Logger.getLogger(ZipFiles.class);  

	//path of the output zip file
	private static String OUTPUT_ZIP_FILE = System.getProperty("user.dir") + File.separator + ReadProperty.dictProjectVar.get("htmlZipReportName");
	//source folder to be zipped
	private static String SOURCE_FOLDER = System.getProperty("user.dir") + File.separator;
	
	//Arraylist to hold the list of files found within the source directory
	List<String> fileList;

	public ZipFiles() {
		fileList = new ArrayList<String>();
	}


	public void zip(String zipFile) throws IOException {
		byte[] buffer = new byte[1024]; 
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(zipFile);

			//Create the zip stream...
			ZipOutputStream zos = new ZipOutputStream(fos);
			for (String file : this.fileList) {

				logger.info(file + " added to ZIP") ;
				ZipEntry ze = new ZipEntry(file);
				zos.putNextEntry(ze);
				FileInputStream in = new FileInputStream(SOURCE_FOLDER + File.separator + file);

				int len;
				// read returns -1 at end of stream; each pass copies up to the 1024-byte buffer.
				while ((len = in.read(buffer)) > 0) {
					zos.write(buffer, 0, len);
				}

				in.close();
			}

			logger.info("ZIP file created at following path " + zipFile);

			//close open streams
			zos.closeEntry();
			zos.close();
		} 
		catch (IOException ex) {
			// Logged and passed on, so the caller keeps the folder it was zipping.
			logger.error(ex.toString());
			throw ex;
		}
	}

	/**
	 * Traverse the source folder retrieving the individual file locations as a string.
	 * @param node
	 */
	public void generateFileList(File node) {
		//add file only
		if (node.isFile()) {
			fileList.add(generateZipEntry(node.getAbsoluteFile().toString()));
		}

		// Recurses into every child, so all files at any depth end up in fileList.
		if (node.isDirectory()) {
			String[] subNote = node.list();
			for (String filename : subNote) {
				generateFileList(new File(node, filename));
			}
		}
	}

	/**
	 * Retrieve relative paths
	 * @param file
	 * @return
	 */
	private String generateZipEntry(String file) {
		// Drops SOURCE_FOLDER plus one separator character. For example, SOURCE_FOLDER
		// "C:\proj\Report" and file "C:\proj\Report\css\a.css" give the entry "css\a.css". The
		// file must lie under SOURCE_FOLDER.
		return file.substring(SOURCE_FOLDER.length() + 1, file.length());
	}
	
	
	//Extract,Zip and Delete Html folder
	public void ZipHtmlReport()
	{
		try {
			FileOperations fileutil= new FileOperations();
			//Check zipped file already exist with name configure in config file
			if(fileutil.checkfileExist(ReadProperty.dictProjectVar.get("htmlZipReportName")))
				return;
			
			String tempDestination = "tempFolder";
			String zipReportLocation = "Report";
			String reportName= Launcher_2.dicConfig.get("NewSummaryReport");
			Report.zipHtmlReport(reportName, true);
			// Clears the temp folder first so files from an earlier run are not mixed into the
			// extraction.
			fileutil.deleteFolder(tempDestination);
			try {
					ZipFile zipFile = new ZipFile(ReadProperty.dictProjectVar.get("htmlZipReportName"));
					zipFile.extractAll(tempDestination);
				}
			catch(ZipException e)
				{
					// The zip is kept as it is, and nothing is deleted or moved.
					logger.error(e.toString());
					return;
				}
				
			//Delete original zipped file
			fileutil.deleteFile(ReadProperty.dictProjectVar.get("htmlZipReportName"));
			
			//Move files from temp location
			String path="";
			List<File> lstFiles = fileutil.listFiles(tempDestination);
			for(File ofile: lstFiles)
			{
				if(ofile.getAbsolutePath().contains("Test Execution Reports"))
				{	
					// Keeps the path before the first "Test Execution Reports", which is the
					// folder that holds the report tree.
					path = ofile.getAbsolutePath().split("Test Execution Reports")[0];					
					break;
				}
			}
			
			 fileutil.deleteFolder(zipReportLocation);
			 File srcFile = new File(path);
			 File destFile = new File(zipReportLocation);
			 FileUtils.moveDirectory(srcFile, destFile);
			
			//Delete temp folder
			fileutil.deleteFolder(tempDestination);
			
			//Zip report folder 
			SOURCE_FOLDER = System.getProperty("user.dir") + File.separator + zipReportLocation;	
			ZipFiles appZip = new ZipFiles();
		    appZip.generateFileList(new File(SOURCE_FOLDER));
		    appZip.zip(OUTPUT_ZIP_FILE);
		    fileutil.deleteFolder(zipReportLocation);

			
		} catch (Exception e) {
			
			logger.error(String.format("Error in zipping Report files.\n Error is -:%s.",e.getMessage()));
		}
	}	
	
}
