/*
 * Sends GET and POST through one handler. The handler reads the session's "HYAServer" object,
 * picks an HTML server for the session ID given in the request, and hands the request to it to
 * render. A missing server or a failed lookup goes to HYAHTMLServer.processError. Any other
 * failure produces a generic HTML page, and the exception is logged to the servlet context.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class HYATransHTMLViewerServlet22 extends HYATransAPIBaseServlet22{

public void init(ServletConfig config) throws ServletException {
	super.init(config);
}

public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
	 doPost(req, res);
}

public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
	HYAHTMLServer htmlServer = null;

	try {

		super.doPost(req, res);
		HttpSession session = req.getSession();
		IHYAServer iServer = (IHYAServer) getSessionObject(session, "HYAServer");

		// The uppercase "SID" parameter wins and lowercase "sid" is the fallback; if neither is
		// present, null is passed to getHTMLServer.
		String sid = req.getParameter("SID");

		if(sid == null) {
			sid = req.getParameter("sid");
		}

		try {
			// Each failure path, whether no server, a session-kill error with its kill message, or
			// another lookup error with its message, ends the request before processRequest is
			// reached.
			if(iServer == null || null==(htmlServer = iServer.getHTMLServer(sid))) {
				HYAHTMLServer.processError(getServletContext(), req, res);
				return;
			}
		} catch (HYASessionKillException e) {
			HYAHTMLServer.processError(getServletContext(), req, res, e.getKillMessage());
			return;
		} catch (HYAException e) {
			HYAHTMLServer.processError(getServletContext(), req, res, e.getMessage());
			return;
		}

		htmlServer.processRequest(session, getServletContext(), req, res);

	} catch (Exception e) {
		// Exceptions from the base POST handling or from rendering end up here rather than in
		// processError.
		handleError(res, e);
	}

}

/**
 * The exception detail goes only to the servlet log, and the client sees a fixed message; an
 * IOException from getWriter is swallowed, so nothing is written then.
 */
protected void handleError(HttpServletResponse res, Exception e) {
	try {
		res.setContentType("text/html");

		PrintWriter out = res.getWriter();
		out.println("<html>");
		out.println("<head><title>HTMLViewerServlet</title></head>");
		out.println("<body>");
		getServletContext().log("HTMLViewerServlet request failed", e);
		out.println("An error occurred while processing the request.");
		out.println("</body></html>");
	} catch	(IOException ioe) {}
}

}
