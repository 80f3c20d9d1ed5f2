/*
 * Exports reports to HTML in a batch described by an XML file, started either as an applet or from
 * the command line. exportBatchFile reads the file and requires a root named AnalyzerExport with
 * at least one ExportItem child. It passes each item's attributes to exportReport. exportReport
 * logs in to a viewer servlet derived from the item's URL, sends one export request and writes a
 * result message to a log file named after the batch file.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.DialogUtil;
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

public class BatchExportHtml extends JApplet {

	public BatchExportHtml() {
		HYAUtil.setDebug(true, true);
		HYAUtil.log("Batch Constructor");
	}
	
	/**
	 * Reads the batch file path from the applet parameter whose name is looked up under the
	 * exportParamName key. If the parameter is absent, a message goes to standard error and
	 * nothing is exported.
	 */
	public void start() {
		HYAUtil.log("Batch Start");
		super.start();
		String exportPath = getParameter(Messages.getString("exportParamName"));
		if (exportPath==null) {
			System.err.println(" Analyzer: "+Messages.getString("BATCHEXPORT_NOARG"));
			return;
		}
        new BatchExportHtml().exportBatchFile(exportPath);
	}

	/**
	 * Takes the text after the key and its '=' sign. If several arguments match, the last one
	 * wins.
	 */
	public static void main(String[] args) {
        System.err.println(" Analyzer: Batch Main");
        String exportPath = null;
        for (int i = 0; i < args.length; i++) {
        	if (args[i].startsWith(Messages.getString("exportParamName")+"=")) {
        		exportPath = args[i].substring(Messages.getString("exportParamName").length()+1);
        	}
        }
		if (exportPath==null) {
			System.err.println(" Analyzer: "+Messages.getString("BATCHEXPORT_NOARG"));
			return;
		}
        new BatchExportHtml().exportBatchFile(exportPath);
	}
	
	/**
	 * Returns true only when every item exported. A missing required attribute or any exception
	 * stops the batch at once.
	 */
	private boolean exportBatchFile(String exportPath) {
        boolean success = true;
		File theFile = new File(exportPath);
		if (!theFile.exists() || !theFile.canRead()) {
			Object[] arguments = {exportPath};
			HYAUtil.log(MessageFormat.format(Messages.getString("BATCHEXPORT_NOFILE"),arguments));
			return false;
		}
		try {
			FileInputStream fis = new FileInputStream(theFile);
			byte[] readit = new byte[fis.available()];
			fis.read(readit);
			fis.close();
			// The bytes are decoded with the platform's default charset.
			String xml = new String(readit);
			IHYAXMLGen xmlGen = HYAXMLBase.createGenerator();
			if (!xmlGen.parse(xml)) {
				Object[] arguments = {theFile};
				HYAUtil.log(MessageFormat.format(Messages.getString("BATCHEXPORT_NOXMLNESS"),arguments));
				return false;
			}
			IHYAXMLNodeGen root = xmlGen.getRoot();			
			if (!root.getName().equals("AnalyzerExport")) {
				Object[] arguments = {theFile};
				HYAUtil.log(MessageFormat.format(Messages.getString("BATCHEXPORT_NOXMLNESS"),arguments));
				return false;
			}
			LinkedList children = root.getChildren("ExportItem");
			if (children.size()==0) {
				Object[] arguments = {theFile};
				HYAUtil.log(MessageFormat.format(Messages.getString("BATCHEXPORT_NOITEMS"),arguments));
				return false;
			}
			// One log path serves the whole batch, and each write opens it without append, so the
			// file holds the message of the last item that wrote to it.
			String logPath = logPathFor(exportPath);
			Iterator itt = children.iterator();
			while(itt.hasNext()) {
				IHYAXMLNodeGen tempItem = (IHYAXMLNodeGen) itt.next();
				String URL=tempItem.getAttribute("URL",(String) null);
				String user=tempItem.getAttribute("UserName",(String) null);
				String password=tempItem.getAttribute("Password",(String) null);
				String group=tempItem.getAttribute("GroupName",(String) null);
				String name=tempItem.getAttribute("ReportName",(String) null);
				String overwrite=tempItem.getAttribute("Overwrite",(String) null);
				String template=tempItem.getAttribute("Template",(String) null);
				String saveTo=tempItem.getAttribute("SaveTo",(String) null);
				// The checks run in order and overwrite each other, so the last missing attribute
				// is the one named. With URL and GroupName both missing, the message names
				// GroupName Argument.
				Object[] arguments = {"tempItem"};
				if (URL==null) arguments[0] = "URL Argument";
				if (user==null) arguments[0] = "UserName Argument";
				if (password==null) arguments[0] = "Password Argument";
				if (group==null) arguments[0] = "GroupName Argument";
				if (URL==null || user==null || password==null || group==null) {
					HYAUtil.log(MessageFormat.format(Messages.getString("BATCHEXPORT_NOPROPERTY"),arguments));
					return false;
				} else {
					// A failed export is logged and makes the batch result false, but later items
					// still run.
					if (!exportReport(URL, user, password, group, name, template, saveTo,overwrite,logPath)) {
						Object[] someArguments = {group,name};
						HYAUtil.log(MessageFormat.format(Messages.getString("BATCHEXPORT_NOEXPORT"), someArguments));
						success = false;
					}
				}
			}
			return success;			
		} catch (Exception ex) {
			HYAUtil.logException(ex);
			return false;
		}
	}

	/**
	 * Replaces the text after the last dot with "log". "jobs/export.xml" becomes
	 * "jobs/export.log", and "export" becomes "export.log". A dot in a directory name is ignored.
	 */
	private String logPathFor(String exportPath) {
		int pos = exportPath.lastIndexOf(".");
		if (pos==-1 || pos < Math.max(exportPath.lastIndexOf('/'), exportPath.lastIndexOf(File.separatorChar))) {
			return exportPath+".log";
		} else {
			return exportPath.substring(0,pos)+".log";
		}
	}
	
	private boolean exportReport(String URL, String user, String password, 
			                     String group, String name, String template,
			                     String saveTo,String overwrite, String logPath) {
		try {
			// Takes the text before the first Dispatcher and adds servlet/HTMLViewer, so
			// a/app/Dispatcher becomes a/app/servlet/HTMLViewer.
			int pos = URL.indexOf("Dispatcher");
			if (pos==-1) {
				Object[] arguments = {URL};
				return HYAUtil.logFormatted(Messages.getString("INVALIDURL"), arguments);
			}
			String servletPath = URL.substring(0,pos)+"servlet/HTMLViewer";
			HYASecAuthenticationCredential cred = new HYASecAuthenticationCredential(user, password);
			HttpSession session = new HttpSession(servletPath, null, false, false);
			// On a failed login the message is written to the log file. The session is not logged
			// out, because the finally below starts after the login.
			if (!session.login(cred)) {
				String loginSuccessMessage=null;
				// a status of 0 means the server could not be reached
				if (session.loginStatus==0) {
					loginSuccessMessage = MessageFormat.format(Messages.getString("INVALIDCONN"),servletPath, String.valueOf(session.loginStatus));
				} else {
					loginSuccessMessage = MessageFormat.format(Messages.getString("INVALIDLOGIN"),servletPath, String.valueOf(session.loginStatus));
				}
				FileOutputStream fos = new FileOutputStream(logPath);
				fos.write(loginSuccessMessage.getBytes());
				fos.close();
				return HYAUtil.logAndFail(loginSuccessMessage);				
			}
			try {
			// Optional attributes are sent only when they hold text other than spaces.
			RequestParams params = new RequestParams();
			params.setParameter("ACTION", "Exporttohtml");
			params.setParameter("GROUP", group);
			params.setFlag("STATIC", true);
			params.setParameter("LOCATION", "SERVER");
			if (name!=null && name.trim().length()!=0) params.setParameter("NAME", name);
			if (template!=null && template.trim().length()!=0) params.setParameter("TEMPLATE", template);
			if (saveTo!=null && saveTo.trim().length()!=0) params.setParameter("SAVETO", saveTo);
			if (overwrite!=null && overwrite.trim().length()!=0) params.setParameter("OVERWRITE", overwrite);
			session.send(params);
			byte[] responseBytes= session.getResponse();
			// A null response is logged, and the item logs out and counts as failed.
			if (responseBytes==null) {
				return HYAUtil.logAndFail(Messages.getString("INALIDEXPORT"));
			} else {
				// The defaults All and DefaultedName are set after the request is sent, so they
				// only affect the log message.
				if (logPath!=null) {
					if (name==null) name = "All";
					if (saveTo == null) saveTo = "DefaultedName";
					Object[] arguments = {group,name,saveTo};
					String logMessage = MessageFormat.format(Messages.getString("EXPORT_SUCESS"),arguments);
					HYAUtil.log("Log output to "+logPath);
					FileOutputStream fos = new FileOutputStream(logPath);
					fos.write(logMessage.getBytes());
					fos.close();
				} else {
					// Without a log path, the response is saved to a temporary file that is
					// removed when the JVM exits, and shown through DialogUtil.
					File extractedFile = null;
					extractedFile = File.createTempFile("hya",".txt");
					extractedFile.deleteOnExit();
					FileOutputStream fos = new FileOutputStream(extractedFile);
					fos.write(responseBytes);
					fos.close();
					DialogUtil.showFile(extractedFile.getAbsolutePath());  
				}
			}
			return true;
			} finally {
				session.logout();
			}
		} catch (Exception ex) {
			HYAUtil.logException(ex);
			return false;
		}
	}
}
