/*
 * Answers GET with a fixed HTML notice. On POST it uses the server object stored in the session
 * under "HYAServer" to log in with the request's user ID and password, then prints the name of
 * each report group it can list. If that object is missing or yields no API server, the session is
 * invalidated and the request ends with an error line. Any exception after the notice is written
 * becomes one line of text in the response.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.serversideclients.HYAAPIServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class HYATransAPIClientServlet22 extends HYATransAPIBaseServlet22{

public void init(ServletConfig config) throws ServletException {
	super.init(config);
}

public void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
	// The writer wraps the raw output stream; closing it at the end flushes the buffered notice to
	// the client.
	PrintWriter out =  new PrintWriter(response.getOutputStream());

	response.setContentType ("text/html");
	out.println ("<FONT COLOR=BLACK>");
	out.println ("The APIClientServlet has received a GET.");
	out.println ("</FONT>");
	out.close();
}

public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
	PrintWriter out =  new PrintWriter(response.getOutputStream());
	response.setContentType ("text/html");
	out.println ("<FONT COLOR=BLACK>");
	out.println ("The APIClientServlet has received a POST.");
	out.println ("</FONT>");

	try {
		// The base class's POST handling runs after the notice is buffered but before the session
		// is read.
		super.doPost(request, response);

		HttpSession session  = request.getSession();

		if (session == null) {
			out.println("ERROR RETRIEVING HTTP-SESSION, RETURNED null");
			out.close();
			return;
		}

		HYAAPIServer   apiServer = null;
		IHYAServer iServer = (IHYAServer) session.getAttribute("HYAServer");

		// The API server is fetched only when a server object exists, because of the assignment
		// inside the condition; either failure drops the whole session.
		if (iServer == null || null==(apiServer = iServer.getAPIServer())){
			session.invalidate();
			out.println("ERROR RETRIEVING/CREATING API SERVER");
			out.close();
			return;
		}

		//LOG INTO ANALYZER WITH THE CALLER'S userid AND password PARAMETERS
		List reportGrps = null;
		// Both credentials are read through the URL parameter helper with the servlet context, not
		// directly from the request.
		String strUserID   = HYAURLParamHandler.getUserIDParam(request, getServletContext());
		String strPassword = HYAURLParamHandler.getPasswordParam(request, getServletContext());

		// Login happens before listing; if it throws, nothing is listed and the catch below prints
		// the message.
		apiServer.doLogin(new HYASecAuthenticationCredential(strUserID,strPassword));

		reportGrps = apiServer.listReportGroups();

		if (null != reportGrps) {
			Iterator itr   = reportGrps.iterator();
			HYAReportGroup reportGroup = null;

			while (itr.hasNext()) {
				reportGroup = (HYAReportGroup) itr.next();

				// Each group name is preceded by two newlines and followed by the literal text xx.
				out.println("\n\n"+reportGroup.getName()+"xx");
			}
		}
	} catch (Exception ex) {
		// Exceptions are written as text rather than an HTTP error status, and the writer is still
		// closed after this.
		out.println("EXCEPTION PROCESSING TEST: "+ex.getMessage());
	}

	out.close();
}
}
