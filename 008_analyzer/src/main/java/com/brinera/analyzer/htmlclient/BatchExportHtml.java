package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JApplet;

/**
 * Applet and command-line entry point for a batch export. Each ExportItem in the batch XML file
 * becomes one request to the HTML viewer servlet.
 */
public class BatchExportHtml extends JApplet {

	public BatchExportHtml() {
		HYAUtil.setDebug(true, true);
		HYAUtil.log("Batch Constructor");
	}

	public void start() {

		HYAUtil.log("Batch Start");
		
		super.start();

		// Get the parameters
		final String exportParamName = Messages.getString("exportParamName"); //$NON-NLS-1$
		String batchfile = getParameter(exportParamName);
		if(batchfile == null) {
			System.err.println(" Analyzer: " +Messages.getString("BATCHEXPORT_NOARG")); //$NON-NLS-1$
			return;
		}

		// The export runs on a new instance, not on this applet.
		new BatchExportHtml().exportBatch(batchfile);
	}


	/**
	 * Runs the batch export as an application; the batch file is given
	 * as a name=value argument.
	 */
	public static void main(String args[]) {
		System.err.println(" Analyzer: Batch Main"); //$NON-NLS-1$
		String batchfile = null;
		for(int i = 0; i < args.length; i++) {
			// Only arguments of the form name=value, where name is the exportParamName message,
			// are used. The value is everything after the '='. A later matching argument replaces
			// an earlier one.
			if(args[i].startsWith(Messages.getString("exportParamName") +"=")) { //$NON-NLS-1$ //$NON-NLS-2$
				batchfile = args[i].substring(Messages.getString("exportParamName").length() +1); //$NON-NLS-1$
			}
		}

		if(batchfile == null) {
			System.err.println(" Analyzer: " +Messages.getString("BATCHEXPORT_NOARG")); //$NON-NLS-1$ //$NON-NLS-2$
			return ;
		}

		new BatchExportHtml().exportBatch(batchfile);
		
	}


	/**
	 * Runs every export item listed in the given batch file.
	 */
	private boolean exportBatch(String batchfile) {
		boolean blResult = false;
		
		// make certain that the parameter is valid
		File f = new File(batchfile);
		if(!f.exists() || !f.canRead()) {
			Object args[] = {batchfile};
			String s = MessageFormat.format(Messages.getString("BATCHEXPORT_NOFILE"), args); //$NON-NLS-1$
			HYAUtil.log(s);
			return blResult;
		}
		
		try {
			// read the whole input file
			FileInputStream strm = new FileInputStream(f);
			// The whole file is read into one buffer sized by available(). It is decoded with the
			// platform default charset.
			byte bytes[] = new byte[strm.available()];
			strm.read(bytes);
			strm.close();
			
			String s = new String(bytes);
			
			// create an xml parser
			IHYAXMLGen xml = HYAXMLBase.createXMLGen();
			if(!xml.createFromString(s)) {
				Object args[] = {f};
				String io = MessageFormat.format(Messages.getString("BATCHEXPORT_NOXMLNESS"), args); //$NON-NLS-1$
				HYAUtil.log(io);
				return blResult;
			}
			
			// get the root node, make sure that it is an export document
			IHYAXMLNodeGen root = xml.getRoot();
			// The root element must be AnalyzerExport. Any other root is reported with the same
			// message as unparsable XML.
			if(!root.getName().equals("AnalyzerExport")) { //$NON-NLS-1$
				Object args[] = {f};
				String io = MessageFormat.format(Messages.getString("BATCHEXPORT_NOXMLNESS"), args); //$NON-NLS-1$
				HYAUtil.log(io);
				return blResult;
			}
			
			// If the file has no ExportItem elements, the method stops before any connection is
			// made.
			LinkedList ll = root.getChildren("ExportItem"); //$NON-NLS-1$
			if(ll.size() == 0) {
				Object args[] = {f};
				s = MessageFormat.format(Messages.getString("BATCHEXPORT_NOITEMS"), args); //$NON-NLS-1$
				HYAUtil.log(s);
				return blResult;
			}

			// build the name of the logfile
			String logFileName = getLogFileName(batchfile);
			
			Iterator i = ll.iterator();
			while(i.hasNext()) {
				IHYAXMLNodeGen tempItem = (IHYAXMLNodeGen)i.next();
				
				// get all the values we can
				String exportURL = tempItem.getPropertyString("URL",			(String)null); //$NON-NLS-1$
				String userName = tempItem.getPropertyString("UserName",		(String)null); //$NON-NLS-1$
				String password = tempItem.getPropertyString("Password",		(String)null); //$NON-NLS-1$
				String groupName = tempItem.getPropertyString("GroupName",		(String)null); //$NON-NLS-1$
				String reportName = tempItem.getPropertyString("ReportName",		(String)null); //$NON-NLS-1$
				String overWrite = tempItem.getPropertyString("Overwrite",		(String)null); //$NON-NLS-1$
				String exportTemplate = tempItem.getPropertyString("Template",	(String)null); //$NON-NLS-1$
				String saveToValue = tempItem.getPropertyString("SaveTo",			(String)null); //$NON-NLS-1$
				
				// make sure that the minimum required conditions are met
				Object args[] = {"tempItem"}; //$NON-NLS-1$
				// When several required values are missing, the message names the last one
				// checked. For example, missing URL and GroupName reports GroupName.
				if(exportURL == null)		{args[0] = "URL Argument";			} //$NON-NLS-1$
				if(userName == null)		{args[0] = "UserName Argument";		} //$NON-NLS-1$
				if(password == null)		{args[0] = "Password Argument";		} //$NON-NLS-1$
				if(groupName == null)		{args[0] = "GroupName Argument";	} //$NON-NLS-1$
				
				// A missing required value stops the whole batch. Earlier items have already been
				// exported and later ones are skipped.
				if(exportURL == null || userName == null || password == null || groupName == null) {
					s = MessageFormat.format(Messages.getString("BATCHEXPORT_NOPROPERTY"), args); //$NON-NLS-1$
					HYAUtil.log(s);
					return blResult;
				}

				// A failed item is only logged, and the loop goes on with the next item.
				if(!exportReport(exportURL, userName, password, groupName, reportName, exportTemplate, saveToValue, overWrite, logFileName)) {
					Object sArgs[] = {groupName, reportName};
					s = MessageFormat.format(Messages.getString("BATCHEXPORT_NOEXPORT"), sArgs); //$NON-NLS-1$
					HYAUtil.log(s);
				}
			}
		
		} catch(Exception e) {
			// Any exception ends the loop, so the remaining items are not exported.
			HYAUtil.logException(e);
		}
		
		return blResult;
	}

	
	/**
	 * Replaces everything from the last dot with .log. For example, "jobs.xml" gives "jobs.log"
	 * and "jobs" gives "jobs.log". A dot in a directory name is ignored: "dir.v1/jobs" gives
	 * "dir.v1/jobs.log".
	 */
	private String getLogFileName(String batchFile) {
		
		int iIndex = batchFile.lastIndexOf("."); //$NON-NLS-1$
		int iSep = Math.max(batchFile.lastIndexOf('/'), batchFile.lastIndexOf(File.separatorChar));
		if(iIndex == -1 || iIndex < iSep) {
			return batchFile +".log"; //$NON-NLS-1$
		}

		return batchFile.substring(0, iIndex) +".log"; //$NON-NLS-1$
	}

	
	private boolean exportReport(String url, String username, String password, String group, String name, String template, String saveTo, String overwrite, String logFile) {
		try {
			// Derive the HTML viewer servlet URL from the dispatcher URL
			int iIndex = url.indexOf("Dispatcher"); //$NON-NLS-1$
		    if (iIndex == -1) {
		    	Object args[] = {url};
		    	return HYAUtil.logFormatted(Messages.getString("INVALIDURL"), args); //$NON-NLS-1$
		    }
		    
		    String htmlServletURL = url.substring(0, iIndex) +"servlet/HTMLViewer"; //$NON-NLS-1$
		    
		    HYASecAuthenticationCredential connInfo = new HYASecAuthenticationCredential(username,password);

			HttpSessionClient httpClient = new HttpSessionClient(htmlServletURL, null, false, false);
			
			if (!httpClient.login(connInfo)) {
				String msg = null;
				// A loginStatus of 0 selects the connection message, and any other value selects
				// the login message. Both are formatted with the servlet URL and the status.
				if (httpClient.loginStatus == 0) 	{msg = Messages.getString("INVALIDCONN");} else //$NON-NLS-1$
													{msg = Messages.getString("INVALIDLOGIN");} //$NON-NLS-1$
				
				Object args[] = {htmlServletURL,new String(String.valueOf(httpClient.loginStatus))};
				msg = MessageFormat.format(msg, args);
				
			    // The FileOutputStream does not append, so the log file is replaced with this
			    // message.
			    FileOutputStream fileStream = new FileOutputStream(logFile);
			    fileStream.write(msg.getBytes());
			    fileStream.close();
				
				return HYAUtil.logAndFail(msg);
			}
			
			// assemble the Query Parameters
			QueryParams qp = new QueryParams();
			qp.setParam("ACTION", "Exporttohtml"); //$NON-NLS-1$ //$NON-NLS-2$
			qp.setParam("GROUP", group); //$NON-NLS-1$
			qp.setBooleanParam("STATIC",true); //$NON-NLS-1$
			qp.setParam("LOCATION", "SERVER"); //$NON-NLS-1$ //$NON-NLS-2$

			// Optional values that are null, empty or only whitespace are left out of the request.
			if (name != null && name.trim().length() != 0) 			{qp.setParam("NAME", name);} //$NON-NLS-1$
			if (template != null && template.trim().length() != 0) 	{qp.setParam("TEMPLATE", template);} //$NON-NLS-1$
			if (saveTo != null && saveTo.trim().length() != 0) 		{qp.setParam("SAVETO", saveTo); } //$NON-NLS-1$
			if (overwrite != null && overwrite.trim().length() != 0) {qp.setParam("OVERWRITE", overwrite);} //$NON-NLS-1$

			try {
			// Perform the export
			httpClient.sendRequest(qp);
		
			// get the result array
			byte byExportResult[] = httpClient.getResponseBytes();
			
			if (byExportResult == null) {
				HYAUtil.log(Messages.getString("INALIDEXPORT")); //$NON-NLS-1$
				return false;
			} else {
				// With a log file, only a success message is written and the response bytes are
				// not saved. Without one, the response is written to a temporary file and opened.
				if (logFile != null) {
					// These defaults only change the wording of the log message.
					if (name == null) 	{name = "All";} //$NON-NLS-1$
					if (saveTo == null) {saveTo = "DefaultedName";} //$NON-NLS-1$

					Object args[] = {group,name,saveTo};
					String msg = MessageFormat.format(Messages.getString("EXPORT_SUCESS"), args); //$NON-NLS-1$
					
					HYAUtil.log("Log output to " +logFile); //$NON-NLS-1$
				
				    // The file is replaced on every write, so it holds only the latest item's
				    // outcome.
				    FileOutputStream fileStream = new FileOutputStream(logFile);
				    fileStream.write(msg.getBytes());
				    fileStream.close();
				} else {
					// write out the temporary file
			        FileOutputStream fileStream;
					File tempFile = File.createTempFile("hya",".txt"); //$NON-NLS-1$ //$NON-NLS-2$
					// The temporary file is deleted when the JVM exits.
					tempFile.deleteOnExit();
					fileStream = new FileOutputStream(tempFile);
				
					// save to temp file
					fileStream.write(byExportResult);
					fileStream.close();
				
					HYAGUIUtil.displayURL(tempFile.getAbsolutePath());
				}
			}
			
			} finally {
				httpClient.logout();
			}
			httpClient = null;
		
		} catch(Exception e) {
			HYAUtil.logException(e);
			return false;
		}
		
		return true;
	}
}
