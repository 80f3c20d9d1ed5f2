/*
 * Runs a batch HTML export from an XML job file, started either as an applet (path taken from an
 * applet parameter) or from the command line (path taken from a name=value argument). Both entry
 * points build a fresh instance and call handleExport, which parses the file, checks its root tag
 * and walks each export item. For each item, doWebPublish logs in to a viewer servlet derived from
 * the item's URL, requests the export in the same request, and writes the returned text to a log
 * file named after the job file. A missing required property stops the batch, while a failed
 * publish is logged and the loop moves on.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JApplet;

/**
 * This is the applet that launches the batch exporting in webviewer mode.
 */
public class BatchExportHtml extends JApplet {
	/**
	 * BatchExportHtml constructor
	 */
	public BatchExportHtml() {
		HYAUtil.setDebug(true, true);
		HYAUtil.log("Batch Constructor");
	}

	/**
	 * Applet loaded, now it's started running.
	 */
	public void start() {
		HYAUtil.log("Batch Start");
		super.start();
		String exportFilePath = getParameter(HTMLResource.getStr("exportParamName"));
		if (exportFilePath == null) {
			System.err.println(" Analyzer: " + HTMLResource.getStr("BATCHEXPORT_NOARG"));
			return;
		}
		// The export runs on a new instance, and start does not use its boolean result.
		BatchExportHtml browserAgeExportHtml = new BatchExportHtml();
		browserAgeExportHtml.handleExport(exportFilePath);
	}

	/**
	 * The main program
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		System.err.println(" Analyzer: " + "Batch Main");
		String exportFilePath = null;
		// If the parameter appears more than once, the last match wins; with a parameter name of
		// p, the argument p=jobs.xml yields jobs.xml.
		for (int x = 0; x < args.length; x++) {
			if (args[x].startsWith(HTMLResource.getStr("exportParamName") + "=")) {
				exportFilePath = args[x].substring(HTMLResource.getStr("exportParamName").length() + 1);
			}
		}
		if (exportFilePath == null) {
			System.err.println(" Analyzer: " + HTMLResource.getStr("BATCHEXPORT_NOARG"));
			return;
		}
		BatchExportHtml browserAgeExportHtml = new BatchExportHtml();
		browserAgeExportHtml.handleExport(exportFilePath);
	}

	/**
	 * Do the main processing for batch export
	 * 
	 * @param exportFilePath
	 *            the file that contains export items in an xml format.
	 */
	private boolean handleExport(String exportFilePath) {
		boolean success = false;
		File exportFile = new File(exportFilePath);
		if (exportFile.exists() && exportFile.canRead()) {
			try {
				// The whole file is read into a buffer sized by available() and decoded as UTF-8
				// before parsing.
				FileInputStream xmlFileInput = new FileInputStream(exportFile);
				byte[] buf = new byte[xmlFileInput.available()];
				xmlFileInput.read(buf);
				xmlFileInput.close();
				String exportXMLString = new String(buf, "UTF8");
				IHYAXMLGen exportXML = HYAXMLBase.createXMLGen();
				// Unparsable XML and a wrong root tag both log the same message, with the job file
				// as its argument, and return false.
				if (exportXML.createFromString(exportXMLString) == false) {
					Object[] args = { exportFile };
					HYAUtil.log(MessageFormat.format(HTMLResource.getStr("BATCHEXPORT_NOXMLNESS"), args));
					return success;
				}
				IHYAXMLNodeGen rootXMLNode = exportXML.getRoot();
				if (rootXMLNode.getName().equals(HTMLResource.getStr("XMLTAG_BATCHEXPORT")) == false) {
					Object[] args = { exportFile };
					HYAUtil.log(MessageFormat.format(HTMLResource.getStr("BATCHEXPORT_NOXMLNESS"), args));
					return success;
				}
				// An empty item list is treated as a failure, not as a trivially successful batch.
				LinkedList exportItems = rootXMLNode.getChildren(HTMLResource.getStr("XMLTAG_EXPORTITEM"));
				if (exportItems.size() == 0) {
					Object[] args = { exportFile };
					HYAUtil.log(MessageFormat.format(HTMLResource.getStr("BATCHEXPORT_NOITEMS"), args));
					return success;
				}
				// All items share one log file, and each successful publish opens it without
				// append, so after the loop it holds the last response.
				String logFileName = getLogFile(exportFilePath);
				boolean allPublished = true;
				for (Iterator itr = exportItems.iterator(); itr.hasNext();) {
					IHYAXMLNodeGen tempItem = (IHYAXMLNodeGen) itr.next();
					String url = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_URL"), null);
					String userName = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_USERNAME"), null);
					String password = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_PASSWORD"), null);
					String groupName = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_GROUPNAME"), null);
					String reportName = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_REPORTNAME"), null);
					String overrideOverwrite = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_OVERRIDEOVERWRITE"),
							null);
					String overrideTemplate = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_OVERRIDETEMPLATE"),
							null);
					String overrideSaveTo = tempItem.getPropertyString(HTMLResource.getStr("XMLTAG_OVERRIDESAVETO"),
							null);
					// Later checks overwrite earlier ones, so the name reported is the last
					// missing one in the order URL, UserName, Password, GroupName; with URL and
					// GroupName both absent, GroupName is reported.
					String missMsgArg = "tempItem";
					Object[] missMsgArgs = { missMsgArg };
					if (url == null) {
						missMsgArgs[0] = "URL";
					}
					if (userName == null) {
						missMsgArgs[0] = "UserName";
					}
					if (password == null) {
						missMsgArgs[0] = "Password";
					}
					if (groupName == null) {
						missMsgArgs[0] = "GroupName";
					}
					// Returning here skips the remaining items, while items before this one have
					// already been published.
					if (url == null || userName == null || password == null || groupName == null) {
						HYAUtil.log(MessageFormat.format(HTMLResource.getStr("BATCHEXPORT_NOPROPERTY"), missMsgArgs));
						return success;
					}
					// reportName and the three overrides are optional; a failed publish only
					// clears allPublished, so later items still run.
					if (doWebPublish(url, userName, password, groupName, reportName, overrideTemplate, overrideSaveTo,
							overrideOverwrite, logFileName) == false) {
						Object[] args = { groupName, reportName };
						HYAUtil.log(MessageFormat.format(HTMLResource.getStr("BATCHEXPORT_NOEXPORT"), args));
						allPublished = false;
					}
				}
				// True only when every item reached the end of doWebPublish without failing.
				success = allPublished;
			} catch (Exception e) {
				// Any exception, such as an I/O or parse error, is logged and the method returns
				// false.
				HYAUtil.logException(e);
				return success;
			}
		} else {
			Object[] args = { exportFilePath };
			HYAUtil.log(MessageFormat.format(HTMLResource.getStr("BATCHEXPORT_NOFILE"), args));
			return success;
		}
		return success;
	}

	/**
	 * Figure out the name of output log file
	 * 
	 * @param exportFilePath
	 *            the export file path
	 * @return the name of the log file
	 */
	private String getLogFile(String exportFilePath) {
		String logFileName = null;
		// Only the text after the last dot is replaced: "jobs.batch.xml" gives "jobs.batch.log",
		// and "jobs" gives "jobs.log". A dot in a directory name is ignored.
		int lastDot = exportFilePath.lastIndexOf(".");
		if (lastDot == -1 || lastDot < Math.max(exportFilePath.lastIndexOf('/'), exportFilePath.lastIndexOf(File.separatorChar))) {
			logFileName = exportFilePath + ".log";
		} else {
			logFileName = exportFilePath.substring(0, lastDot) + ".log";
		}
		return logFileName;
	}

	/**
	 * Do the main web publish logic
	 * 
	 * @param url
	 *            the webviewer url
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @param groupName
	 *            the group name
	 * @param reportName
	 *            the report name
	 * @param template
	 *            the template name
	 * @param saveTo
	 *            the directory to save to
	 * @param overwrite
	 *            flag to overwrite
	 * @param logFileName
	 *            name of the log file
	 * @return whether the publish is successful
	 */
	private boolean doWebPublish(final String url, final String userName, final String password,
			final String groupName, final String reportName, final String template, final String saveTo,
			final String overwrite, final String logFileName) {
		boolean success = false;

		try {
			// The servlet address replaces everything from the first "Dispatcher" onward, so
			// "/app/Dispatcher?x=1" becomes "/app/servlet/HTMLViewer".
			int dispatcherIndex = url.indexOf("Dispatcher");
			if (dispatcherIndex == -1) {
				Object[] args = { url };
				HYAUtil.logFormat(HTMLResource.getStr("INVALIDURL"), args);
				return success;
			}
			String baseUrl = url.substring(0, dispatcherIndex) + "servlet/HTMLViewer";
			HYAURLConnection reportConn = new HYAURLConnection(baseUrl);
			HYARequestParams params = new HYARequestParams();
			// The credentials and POSTLOGIN=exporttohtml go in one request, so login and export
			// need no separate session step.
			params.setParameter("ACTION", "login");
			params.setParameter("userid", userName);
			params.setParameter("password", password);
			params.setParameter("POSTLOGIN", "exporttohtml");
			params.setParameter("GROUP", groupName);
			// Optional values are sent only when they are not blank, so an empty or
			// whitespace-only property acts as if it were absent.
			if (reportName != null && reportName.trim().length() != 0) {
				params.setParameter("NAME", reportName);
			}
			if (template != null && template.trim().length() != 0) {
				params.setParameter("TEMPLATE", template);
			}
			if (saveTo != null && saveTo.trim().length() != 0) {
				params.setParameter("SAVETO", saveTo);
			}
			if (overwrite != null && overwrite.trim().length() != 0) {
				params.setParameter("OVERWRITE", overwrite);
			}

			HttpURLConnection connection = reportConn.getConnection(params);

			// A null connection logs the derived base URL rather than the item's original URL,
			// then fails the item.
			if (connection == null) {
				Object[] args = { baseUrl };
				HYAUtil.log(MessageFormat.format(HTMLResource.getStr("INVALIDCONN"), args));
				return success;
			}
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// The response body is the export's output text; a null result counts as a failed
			// export.
			String command = reportConn.getStream(connection);

			if (command == null) {
				HYAUtil.log(HTMLResource.getStr("INALIDEXPORT"));
				connection.disconnect();
				return success;
			} else {
				if (logFileName != null) {
					HYAUtil.log("Log output to " + logFileName);
					// The text is written with the platform's default charset, because getBytes()
					// is called without a charset.
					FileOutputStream ostrm = new FileOutputStream(logFileName);
					ostrm.write(command.getBytes());
					ostrm.close();
				} else {
					File tempFile = File.createTempFile("hya", ".txt");
					tempFile.deleteOnExit();
					BufferedWriter bfw = new BufferedWriter(new FileWriter(tempFile));
					bfw.write(command);
					bfw.close();
					HYAGUIUtil.executeOsCmd(tempFile.getAbsolutePath());
				}
			}
			// The item succeeds only after the response has been read and written out.
			connection.disconnect();
			success = true;
		} catch (Exception e) {
			// Any exception from connecting, reading or writing is logged and leaves success
			// false.
			HYAUtil.logException(e);
		}
		return success;

	}

}
