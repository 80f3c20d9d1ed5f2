/*
 * Answers GET with a fixed HTML line and runs a test sequence on POST. The POST first calls the
 * base doPost to set up the session manager and server engine. It then takes the API server from
 * the "HYAServer" session attribute and logs in with the request's user ID and password. Finally
 * it writes each report group name into the page. A failure in setup or login prints the exception
 * message and ends the response.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.serversideclients.HYAAPIServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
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

/**
 * Test servlet that logs in through the API server and lists the report groups.
 */
public abstract class HYATransAPIClientServlet22 extends HYATransAPIBaseServlet22
{

	public void init(ServletConfig config) throws ServletException {

		super.init(config);

	}

	public void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		PrintWriter out = new PrintWriter(resp.getOutputStream());
		resp.setContentType("text/html");

		out.println("<FONT COLOR=BLACK>");
		out.println("The APIClientServlet has received a GET.");
		out.println("</FONT>");

		// Closing the writer flushes the text into the response stream.
		out.close();
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		PrintWriter out = new PrintWriter(resp.getOutputStream());
		resp.setContentType("text/html");

		out.println("<FONT COLOR=BLACK>");
		out.println("The APIClientServlet has received a POST.");
		out.println("</FONT>");

		HYAAPIServer api = null;

		// #1 INITIALIZE
		try {
			// The base doPost may return without storing a server engine; the null check below
			// catches that case.
			super.doPost(req,resp);
			HttpSession sessionObj = req.getSession();
			if (sessionObj==null) {
				out.println("ERROR RETRIEVING HTTP-SESSION, RETURNED null");
				out.close();
				return;
			}
			IHYAServer server = null;
			server = (IHYAServer) getSessionAttribute(sessionObj, "HYAServer");
			// api is assigned inside the condition. A missing engine or API server invalidates the
			// session, so the next POST rebuilds it from scratch.
			if (server==null || (api=server.getAPIServer()) == null) {
				sessionObj.invalidate();
				out.println("ERROR RETRIEVING/CREATING API SERVER");
				out.close();
				return;
			}
		} catch (Exception e) {
			// Any exception from setup, including HYAException from the base servlet, is shown as
			// page text rather than propagated.
			out.println("EXCEPTION PROCESSING TEST: "+e.getMessage());
			out.close();
			return;
		}

		// #1 LOGIN, with the caller's userid and password parameters
		try {
			api.doLogin(new HYASecAuthenticationCredential(HYAURLParamHandler.getUserIDParam(req, getServletContext()),
				HYAURLParamHandler.getPasswordParam(req, getServletContext())));
		} catch (Exception e) {
			out.println("EXCEPTION PROCESSING TEST: "+e.getMessage());
			out.close();
			return;
		}

		// #2 ACCESS ANALYZER OBJECT
		try {
			com.brinera.analyzer.usersession_base.ReportGroup rg;
			// A null list prints nothing; each name is printed after two newlines and followed by
			// "xx".
			List l = api.listReportGroups();
			if (l!=null) {
				Iterator li = l.iterator();
				while (li.hasNext()) {
					rg = (com.brinera.analyzer.usersession_base.ReportGroup) li.next();
					out.println("\n\n"+rg.getName()+"xx");
				}
			}
		} catch (Exception e) {
			// A listing failure is printed, and the method still reaches the final close.
			out.println("EXCEPTION PROCESSING TEST: "+e.getMessage());
		}


		out.close();
	}

};
