/*
 * Handles admin client requests only for a session that already exists and already holds a session
 * manager. doPost checks the session, parses the transport header and looks up the manager, and
 * answers through sendException when any of them is missing. Only then does it run the base doPost
 * and doProcessAllRequests2 and write the serialized response.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.transport.HYATransHeader;
import com.brinera.analyzer.transport.HYATransResponse;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet that processes admin client requests for a logged-in session.
 */

public abstract class HYATransAdminClientServlet22 extends HYATransBaseServlet
{

	/**
	 * Initializes the servlet.
	 * @param config Servlet configuration.
	 */

	public void init(ServletConfig config) throws ServletException {

		super.init(config);

	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		HYATransHeader header = null;
		IHYASessionMgr sessionMgr=null;
		try {
			// retrieve the existing session, if any
			HttpSession session = req.getSession(false);
			// getSession(false) creates no session here, and the failure is logged with a
			// timestamp before "Login Required" is sent.
			if (session == null) {
				ServletOutputStream so = resp.getOutputStream();
				System.out.println (
					(new Date()).toString()
					+" ADMIN-CLIENT SESSION ERROR, "
					+"Login Required"
					+": COOKIE-BASED SESSION OBJECT NOT FOUND");
				sendException("Login Required", so);
				return;
			}

			// Parse XML Data Packet
			header = getTransHeader(req, "com.brinera.analyzer.transport.header.xml");
			if (header == null) {
				sendException("Badly Formed Request"
							+ " "
							+ "StdClient Servlet"
							+ ": "
							+"doParseHeaderXML returned null"
							,resp.getOutputStream());
				return;
			}

			resolveResourcePath(header.getData());
			sessionMgr = (IHYASessionMgr) getSessionAttribute(session, "HYASessionMgr");
			// This servlet never creates the manager; it must already be present under the same
			// name that HYATransAPIBaseServlet22 uses to store it.
			if (sessionMgr == null) {
				ServletOutputStream so = resp.getOutputStream();
				System.out.println ((new Date()).toString()
								+"ADMIN-CLIENT SESSION ERROR, "
								+"Login Required"
								+" SESSION MANAGER NOT FOUND IN USER'S SESSION OBJECT");
				sendException("Login Required", so);
				return;
			}

		} catch (Exception e) {
			ServletOutputStream so = resp.getOutputStream();
			sendException(e, so);
			return;
		}
	// This is a separate block so that a failure during processing is still reported to the client
	// through sendException.
	try {
		// call super's doPost method for general processing
		super.doPost(req,resp);
		ServletOutputStream so = resp.getOutputStream();
		HYATransResponse xmlResponse;
		// The manager and the header from the checks above are passed in, and a null response is
		// sent as an error message rather than as an empty body.
		xmlResponse = doProcessAllRequests2(req, (IHYASessionMgr) sessionMgr, header);
		if (xmlResponse!=null) {
			so.write(HYATransResponse.getBytes(xmlResponse));
		} else {
			sendException("NO DATA RETURNED FROM REQUEST(S)", so);
		}
		so.close();
	  } catch (Exception ex) {
		sendException(ex, resp.getOutputStream());
	  }
	}

};
