package Utils;

import Decoder.BASE64Encoder;

import Launcher.Launcher_2;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 ******************************************************************************
 * DESCRIPTION: This class contains all the required functions  to perform File operations.
 *         	
 ******************************************************************************/
public class FileOperations {
	
	Logger logger = Logger.getLogger(FileOperations.class);

	   /**
	 * Function to read image.
	 * @param strFunctionImage Image path
	 * @return Base64 encoded PNG data, or an empty string on failure
	 */
	public String readImage(String strFunctionImage, boolean...isPathPass) {
		String imageString = "";
		try {
			// Passing any flag, true or false, means the path is used as given; with no flag it is
			// taken relative to "templatedir".
			if(isPathPass.length == 0) {
				strFunctionImage = ReadProperty.dictProjectVar.get("templatedir") + strFunctionImage;
			}
			// ImageIO.read returns null for an unreadable format, which makes the write below fail
			// and the method return "".
			BufferedImage image = ImageIO.read(new File(strFunctionImage));
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			try {
				// The image is always re-encoded as PNG, whatever its source format.
				ImageIO.write(image, "png", output);    
				byte[] imageBytes = output.toByteArray();
				BASE64Encoder encoder = new BASE64Encoder();
				imageString =  encoder.encode(imageBytes);
				output.close();
			} catch (Exception e) {
				logger.error(String.format("Error while encoding screenshot image %s.\n Error is-- %s.",strFunctionImage, e.getMessage()));

			}
		} catch (Exception ex) {
			logger.error(String.format(
					"Error while reading image %s.\n Error is-- %s.",strFunctionImage, ex.getMessage()));

		}
		return imageString;
	}

	/**
	 * Function to read template file.
	 * @param strReadFile file to be read
	 * @return File content, or an empty string on failure
	 */
	public String readTemplate(String strReadFile, boolean...isPathPass) {
		BufferedReader reader = null;
		String strData = "";
		// Same rule as readImage: any flag means the path is already complete.
		if(isPathPass.length == 0) {
			strReadFile = ReadProperty.dictProjectVar.get("templatedir") + strReadFile;
		}
		try {
			reader = new BufferedReader(new FileReader(strReadFile));
			StringBuilder sb = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				// Every line, the last included, ends with the platform separator, so original
				// line endings are replaced.
				sb.append(System.lineSeparator());
				line = reader.readLine();
			}
			strData = sb.toString();
		} catch (Exception e) {
			logger.error(String.format(
					"Error while reading template file %s. \n Error is %s",
					strReadFile, e.getMessage()));
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					logger.error(String.format(
							"Error while closing template file %s. \n Error is %s",
							strReadFile, e.getMessage()));

				}
			}
		}
		return strData;
	}

	/**
	 * 	* Function to delete the required Folder ,subfolder and files.
	 * @param file File or folder to delete
	 * 		 
	 */
	public void delete(File file) {
		try {
			if (file.isDirectory()) {
				// Children are deleted first because File.delete only removes an empty directory;
				// failed deletes return false and are not logged.
				if (file.list().length == 0) {
					file.delete();
				} else {
					String files[] = file.list();

					for (String temp : files) {
						File fileDelete = new File(file, temp);
						delete(fileDelete);
					}
					if (file.list().length == 0) {
						file.delete();
					}
				}
			} else {
				file.delete();
			}
		} catch (Exception ex) {
			// Errors are not logged when the configured temp folder is under AppData/Local/Temp.
			if (!Launcher_2.dicConfig.get("SystemTempFolder").contains(
					"/AppData/Local/Temp/")) {
				logger.error(String.format(
						"Error while deleting file - %s ",file));
			}
		}
	}

	/**
	 * Function to delete Specific Folder ,Subfolders and files based on the
	 * pattern.
	 * @param foldername Folder Name
	 * @param strPattern Name prefix of the entries to delete
	 */
	public void deleteSpecificFile(String foldername, final String strPattern,
			String... fileToExclude) {
		try {
			File file = new File(foldername);
			boolean isExclude = false;
			File[] listFiles = null;

			// A missing folder makes listFiles return null; the loop's exception is then logged.
			listFiles = file.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					// Entries are matched by name prefix, not by regular expression.
					return name.startsWith(strPattern);
				}
			});

			for (File f : listFiles) {
				for (String fle : fileToExclude) {
					// Exclusion is a substring match on the whole path, so an empty exclude string
					// keeps every entry.
					if(f.toString().contains(fle)){
						isExclude = true;
					}
				}
				if(!isExclude){
					delete(f);
				}
				// Reset so one excluded entry does not keep the following entries too.
				isExclude = false;
			}
		} catch (Exception ex) {
			logger.error(String
					.format("Error while deleting specific file whose pattern is %s in folder %s and file to be exculde is %s.\n Error is %s",
							strPattern, foldername, fileToExclude,
							ex.getMessage()));

		}
	}


	/**
	 * *To move folder with the files/sub folder from one location to other
	 * @param srcPath Source folder
	 * @param destPath Destination Folder
	 * @param strFileToBeExcluded List of file to be excluded
	 */
	public void move(String srcPath, String destPath, boolean isCopy, String... strFileToBeExcluded) {
		String strPattern = ".*?Retry[0-9]*$";
		Path sourceDirectory;
		Path targetDirectory;
		boolean blnFound = false;
		boolean isRetry = false;
		try {
			sourceDirectory = Paths.get(srcPath);
			targetDirectory = Paths.get(destPath);
			try {
				try (DirectoryStream<Path> directoryStream = Files
						.newDirectoryStream(sourceDirectory)) {
					for (Path path : directoryStream) {
						blnFound = false;
						for (int i = 0; i < strFileToBeExcluded.length; i++) {
							// Exclusions compare the full entry path with the report folder plus
							// the name, slashes turned to backslashes, so they only match
							// Windows-style paths.
							if (path.toString().equals(
									(ReadProperty.dictProjectVar.get("report")
											+ strFileToBeExcluded[i])
											.replace("/", "\\"))) {
								blnFound = true;
								break;
							}

						}
						if (!blnFound) {
							// When the target folder sits inside the source, it is left in place
							// so it is never moved into itself.
							if (path.equals(targetDirectory)) {
								blnFound = true;
							} else{
								if(Launcher_2.dicTestSuite != null)
								{
									// Only while a test suite is loaded: entries whose path ends
									// in "Retry" plus optional digits, such as "Run_Retry2", stay
									// where they are.
									Pattern pattern = Pattern.compile(strPattern);
									Matcher matcher = pattern.matcher(path.toString());
									isRetry = matcher.find();
									if (isRetry) {
										blnFound = true;
									}
								}
							}
						}
						Path targetPath = targetDirectory.resolve(path
								.getFileName());
						// Copy mode copies every entry, excluded ones included, a folder with all it
						// holds. Without REPLACE_EXISTING the first existing target file throws and
						// ends the loop.
						if (isCopy) {
							if (Files.isDirectory(path))
								FileUtils.copyDirectory(path.toFile(), targetPath.toFile());
							else
								Files.copy(path, targetPath);
						} else {
							if (!blnFound) {
								Files.move(path, targetPath);
							}
						}
					}
				}
			} catch (IOException ex) {
				logger.error(String
						.format("Error while moving folder from \"%s to %s\". \n Error is-- %s.",
								sourceDirectory, targetDirectory,
								ex.getMessage()));

			}
		} catch (Exception ex) {
			logger.error(String
					.format("Error while getting source or destination folder\"%s %s\". \n Error is-- %s.",
							srcPath, destPath, ex.getMessage()));

		}
	}

	/**
	 * 
	 * @param srcFolder Source Folder
	 * @param destinationFolder Destination Folder
	 */
	public void renameFile(String srcFolder, String destinationFolder) {
		File file;
		try {
			file = new File(srcFolder);
			if (file.exists()) {
				// Nothing happens if the source is missing, and a failed rename is not reported.
				file.renameTo(new File(destinationFolder));
			}

		} catch (Exception e) {
			logger.error(String
					.format("Error while renaming file from source folder  %s to destination folder %s. \nError is -: %s .",
							srcFolder, destinationFolder, e.getMessage()));

		}
	}

	/**
	 * 
	 * @param fileName File name
	 * @param strContent File content
	 */
	public void createFile(String fileName, String strContent) {
		BufferedWriter output = null;
		try {
			File file = new File(fileName);
			// FileWriter overwrites an existing file and uses the platform default charset.
			output = new BufferedWriter(new FileWriter(file));
			output.write(strContent);
		} catch (Exception ex) {
			logger.error(String
					.format("Error while writing data to %s.\nError is -: %s .",
							fileName, ex.getMessage()));

		} finally {
			if (output != null) {
				try {
					// Closing flushes the buffer, so some write errors surface only here.
					output.close();
				} catch (IOException e) {
					logger.error(String
							.format("Error while creating file - %s. \n Error is -: %s .",
									fileName, e.getMessage()));

				}
			}
		}
	}

	/**
	 * Function to create directory
	 * @param dirName Directory
	 * @param isDelExistDir True deletes and recreates an existing directory
	 * @return Whether the directory exists afterwards
	 */
	public boolean createDirectory(String dirName, boolean isDelExistDir) {
		boolean blnFlag = false;
		try {
			File file = new File(dirName);
			if (!file.exists()) {
				blnFlag = file.mkdirs();
			} else if (isDelExistDir) {
				delete(file);
				blnFlag = file.mkdirs();
			} else {
				// An existing path counts as success even if it is a plain file.
				blnFlag = true;
			}

		} catch (Exception ex) {
			logger.error(String

			.format("Error while creating Directory %s.\n Error is  %s",
					dirName, ex.getMessage()));
			blnFlag = false;
		}
		return blnFlag;
	}

	/**
	 * Checks whether a file exists.
	 * @param fileName File path
	 * @return True if the file exists
	 */
	public boolean checkfileExist(String fileName) {
		boolean blnFlag = false;
		try {
			File file = new File(fileName);
			blnFlag = file.exists();
		} catch (Exception ex) {
			logger.error(String.format(
					"Unable to find following file %s. \n Error is %s",
					fileName, ex.getMessage()));
			blnFlag = false;
		}
		return blnFlag;
	}

	/**
	 * Deletes the direct entries of a directory.
	 * @param file Directory
	 * @return False if an error occurred
	 */
	public boolean deleteFiles(File file) {
		boolean blnFlag = true;
		try {
			if (file.isDirectory()) {
				File[] objFiles = null;
				// Only direct entries are removed; non-empty subdirectories stay because
				// File.delete fails on them.
				objFiles = file.listFiles(); // get files in directory
				for (File ofile : objFiles) // delete each file
				{
					ofile.delete();
				}
			}
		} catch (Exception ex) {
			logger.error(String
					.format("Error while deleting following file %s. \n Error is %s",
							file.getName(), ex.getMessage()));
			// Failed individual deletes still return true; false only on an exception.
			blnFlag = false;
		}
		return blnFlag;
	}

	/**
	 * Copies a file, replacing an existing target.
	 * @param srcFilePath Source file
	 * @param destFilePath Destination file
	 */
	public void copyFile(String srcFilePath, String destFilePath) {
		FileSystem fileSys = FileSystems.getDefault();
		// An invalid path throws InvalidPathException here, outside the try, so it reaches the
		// caller.
		Path srcPath = fileSys.getPath(srcFilePath);
		Path destPath = fileSys.getPath(destFilePath);
		try {
			Files.copy(srcPath, destPath, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ioe) {
			logger.error(String
					.format("Error while copying file from source folder %s to destination folder %s. \n Error is -: %s .",
							srcFilePath, destFilePath, ioe.getMessage()));

		}
	}

	/**
	 * Lists all files and folders below a directory, recursively.
	 * @param directoryName Directory
	 * @return All entries found
	 */
	public  List<File> listFiles(String directoryName) {
		File directory = new File(directoryName);
		List<File> resultList = new ArrayList<File>();
		// A missing or unreadable directory gives null here, and the NullPointerException reaches
		// the caller.
		File[] fList = directory.listFiles();
		// A directory's own entries come before its descendants, and directories are listed as
		// well as files.
		resultList.addAll(Arrays.asList(fList));
		for (File file : fList) {
			if (file.isFile()) {
			} else if (file.isDirectory()) {
				resultList.addAll(listFiles(file.getAbsolutePath()));
			}
		}
		return resultList;
	}

	/**
	 * 
	 * @param filePath Absolute path of the file to be deleted
	 */
	public void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			// Failure to delete is not reported.
			file.delete();
		}
	}

	/**
	 * 
	 * @param folderPath Absolute path of the folder to be deleted
	 */
	public void deleteFolder(String folderPath) {
		try {
			// Removes the folder and all its contents.
			FileUtils.deleteDirectory(new File(folderPath));
		} catch (IOException ex) {
			logger.error(String
					.format("Error while deleting following folder %s. \n Error is -:%s.",
							folderPath, ex.getMessage()));

		}
	}

}
