/*
 * Handles administrative requests from an already logged-in client. It requires an existing
 * cookie-based session and a session manager stored there by the login step. It then parses the
 * transport header, applies its debug level and passes the header to doProcessAllRequests. The
 * serialized response bytes are written back, and every failure path returns an XML error instead
 * of throwing.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransHeader;
import com.brinera.analyzer.transport.IHYATransResponse;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class HYATransAdminClientServlet22 extends HYATransBaseServlet{

public void init(ServletConfig config) throws ServletException {
	super.init(config);
}

public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
	try {
		// The false argument means no session is created, so a request without a session cookie
		// gets "Login Required".
		HttpSession session  = request.getSession(false);

		ServletOutputStream outStream  = null;

		if (session == null) {
			outStream = response.getOutputStream();

			System.out.println(new Date().toString()+" ADMIN-CLIENT SESSION ERROR, "+"Login Required"+": COOKIE-BASED SESSION OBJECT NOT FOUND");
			returnErrorAsXML("Login Required",outStream);

			return;
		}

		IHYATransHeader hdr  = null;

		// Parses the request body into a transport header. A null result means the request was
		// malformed.
		hdr = getRequestData(request,"com.brinera.analyzer.transport.header.xml");

		if (null==hdr) {
			outStream = response.getOutputStream();
			returnErrorAsXML("Badly Formed Request StdClient Servlet: doParseHeaderXML returned null",outStream);
			return;
		}

		// The debug level is taken per request from the header.
		this.setDebugLevel(hdr.getDebugLevel());

		IHYASessionMgr iSessionMgr = null;

		iSessionMgr = (IHYASessionMgr) session.getAttribute("HYASessionMgr");

		// A session without a manager is one that never completed login.
		if (iSessionMgr == null) {
			outStream = response.getOutputStream();

			System.out.println(new Date().toString()+"ADMIN-CLIENT SESSION ERROR, "+"Login Required"+" SESSION MANAGER NOT FOUND IN USER'S SESSION OBJECT");
			returnErrorAsXML("Login Required",outStream);

			return;
		}

		(((IHYAObjCache) iSessionMgr).getClassFactory()).getXMLClassName();
		// The base doPost runs only after the session checks pass, and before the output stream is
		// obtained for the reply.
		super.doPost(request, response);
		outStream = response.getOutputStream();

		// Processes every request carried in the header against this user's session manager.
		IHYATransResponse transResp = doProcessAllRequests(request,iSessionMgr,hdr);

		if (null!=transResp) {
			byte[] bytesOut = HYATransResponse.getBytes(transResp);

			outStream.write(bytesOut);
		} else {
			returnErrorAsXML("NO DATA RETURNED FROM REQUEST(S)",outStream);
		}

		outStream.close();
	} catch (Exception ex) {
		// Exceptions from parsing, processing or writing are all reported to the client as XML.
		ServletOutputStream outStream = response.getOutputStream();
		returnErrorAsXML(ex,outStream);
	}

}

}
