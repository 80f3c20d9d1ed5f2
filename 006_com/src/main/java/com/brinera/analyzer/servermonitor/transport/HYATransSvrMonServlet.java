/*
 * Offers a plain HTML control endpoint for the server monitor. GET returns a fixed acknowledgment.
 * POST reads the METHOD parameter, which getCommandIndex maps to a case from 0 to 9, or to -1 when
 * it is unknown. Cases 0 to 9 either report statistics or turn user tracing on or off. The monitor
 * is only read from the servlet context, never created here, so a POST made before the monitor has
 * been stored gets an error page. printSessions writes one paragraph per session and serves the
 * two commands that list sessions.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.transport.HYATransBaseServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import com.brinera.analyzer.htmlclient.HTMLUtilities;

public class HYATransSvrMonServlet extends HYATransBaseServlet{		

	/**
	 * Only delegates to the base servlet; this class keeps no state of its own.
	 */
	public void init(ServletConfig config) throws ServletException{
    	super.init(config);
    }
	
	protected String resolveResourcePath(String a_sReq){
		return null;
	}
	
	/**
	 * Ignores all parameters and writes a fixed fragment with no html or body wrapper.
	 */
	public void doGet(HttpServletRequest  request, HttpServletResponse response) throws ServletException, IOException{    		
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		
		out.println("<font color=\"green\">");
		out.println("<p>The servlet has received a GET. This is the reply.</p>");
		out.println("</font>");
	}
	
	public void doPost(HttpServletRequest  request, HttpServletResponse response) throws ServletException, IOException{    		
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		
		out.println("<html>");
		out.println("<head><title>Server Monitor</title></head>");
		out.println("<body>");
		
		// Holds the command name and, for the trace commands, the user id appended directly, e.g.
		// "enableTrace42".
		String Command = request.getParameter("METHOD");
        String ParamStr = "";
        Boolean boolResult = false;
		HYASvrMonServer srvMon = null;
		
		//get the server monitor process, stored in the context
		try{
			srvMon = (HYASvrMonServer) getServletContext().getAttribute("HYASvrMonServer");
			if (null == srvMon){
				out.println("<P>UNABLE TO RETRIEVE SERVER MONITOR PROCESS</P>");
				out.println("</body></html>");
				return;
			}
		}catch(Exception e){
			System.out.println("Server Monitor Servlet: UNABLE TO RETRIEVE SERVER MONITOR PROCESS");
			out.println("<P>UNABLE TO RETRIEVE SERVER MONITOR PROCESS</P>");
			out.println("</body></html>");
			return;
		}
		
		// A null or unrecognised METHOD yields -1.
		switch (getCommandIndex(Command)){
		
			// Prints the five figures of cases 2 to 6, then the full session list of case 1.
			case 0: 
				//getServerStatus()
				out.println("<P>NUMBER OF CURRENT USER SESSIONS:                                      " + srvMon.getCurrentUsersCount().toString() + " </P>");
				out.println("<P>MAXIMUM NUMBER OF CONCURRENT USER SESSIONS EXPERIENCED BY THE SERVER: " + srvMon.getMaxConcurrentUsers().toString() + " </P>");
				out.println("<P>SERVER STATISTICS REFRESH INTERVAL:                                   " + srvMon.getRefreshInterval().toString() + " (Secs) </P>");
				out.println("<P>TOTAL NUMBER OF SERVER RESPONSES FOR ALL ACTIVE SESSIONS:             " + srvMon.getResponsesTotal().toString() + " </P>");
				out.println("<P>AVERAGE RESPONSE TIME FOR ALL ACTIVE SESSIONS:                        " + srvMon.getResponseTimeAvg().toString() + " (mSecs) </P>");
				out.println("<P> </P>");
				out.println("<P> </P>");
				// Passes the same two empty strings to getSessions as case 1 does.
				printSessions(srvMon.getSessions("", ""), out);
				break;
				
			case 1:
				//getSessions()
				out.println("<P>ACTIVE USER SESSIONS: </P>");
				printSessions(srvMon.getSessions("", ""), out);
				break;
			
			case 2:
				//getCurrentUsersCount()
				out.println("<P>NUMBER OF CURRENT USER SESSIONS:                                      " + srvMon.getCurrentUsersCount().toString() + " </P>");
				break;
			
			case 3:
				//getMaxConcurrentUsers()
				out.println("<P>MAXIMUM NUMBER OF CONCURRENT USER SESSIONS EXPERIENCED BY THE SERVER: " + srvMon.getMaxConcurrentUsers().toString() + " </P>");
				break;
				
			case 4:
				//getRefreshInterval()
				out.println("<P>SERVER STATISTICS REFRESH INTERVAL:                                   " + srvMon.getRefreshInterval().toString() + " (Secs) </P>");
				break;
				
			case 5:
				//getResponsesTotal()
				out.println("<P>TOTAL NUMBER OF SERVER RESPONSES FOR ALL ACTIVE SESSIONS:             " + srvMon.getResponsesTotal().toString() + " </P>");
				break;
				
			case 6:
				//getResponseTimeAvg()
				out.println("<P>AVERAGE RESPONSE TIME FOR ALL ACTIVE SESSIONS:                        " + srvMon.getResponseTimeAvg().toString() + " (mSecs) </P>");
				break;
			
			case 7:
				//enableTrace followed by the user id
				if ("enableTrace".length() >= Command.length()){
					out.println("<P>INVALID PARAMETERS </P>");
					break;
				}
				ParamStr = Command.substring("enableTrace".length(), Command.length());
				// Long.valueOf throws for text such as "abc" or "4 2", but accepts a sign, so
				// "enableTrace-5" traces user -5.
				try{
					boolResult = srvMon.setTraceStatus(true, Long.valueOf(ParamStr), "", "");
				}catch(NumberFormatException e){
					out.println("<P>INVALID PARAMETERS </P>");
					break;
				}
				//result
				out.println("<P>USER TRACING FOR USER: " + Long.valueOf(ParamStr).toString() + " </P>");
				out.println("<P>USER TRACING ENABLED = " + boolResult.toString() + " </P>");
				break;
			
			case 8:
				//disableTrace followed by the user id
				if ("disableTrace".length() >= Command.length()){
					out.println("<P>INVALID PARAMETERS </P>");
					break;
				}
				ParamStr = Command.substring("disableTrace".length(), Command.length());
				try{
					boolResult = srvMon.setTraceStatus(false, Long.valueOf(ParamStr), "", "");
				}catch(NumberFormatException e){
					out.println("<P>INVALID PARAMETERS </P>");
					break;
				}
				//result
				out.println("<P>USER TRACING FOR USER: " + Long.valueOf(ParamStr).toString() + " </P>");
				out.println("<P>USER TRACING ENABLED = " + boolResult.toString() + " </P>");
				break;
			
			case 9:
				//disableAllTrace()
				out.println("<P>ALL USER TRACING DISABLED = " + srvMon.setAllTraceOff("", "").toString() + " </P>");
				break;
				
			// Writes its own closing tags and returns, skipping the shared footer and the close
			// below.
			case -1: 
				System.out.println("SERVER MONITOR, INVALID METHOD CALL: " + Command);
				out.println("<P>THE METHOD CALL YOU ARE TRYING TO MAKE EITHER DOES NOT EXIST, OR IS NOT EXPOSED</P>");
				out.println("</body></html>");
				return;
		
		}//end switch
	
		out.println("</body></html>");
		out.close();
	}

	
	
	
	/**
	 * Every command is an exact, case-sensitive match except the two trace commands, which match
	 * by prefix so a user id can follow them. "disableAllTrace" does not start with
	 * "disableTrace", so it falls through to its own exact match.
	 */
	protected int getCommandIndex(String a_sCommand){
		int iResult = -1;
		
		if (null == a_sCommand)
			return iResult;
		
		if (0 == a_sCommand.compareTo("getServerStatus"))
			iResult = 0;
		else if (0 == a_sCommand.compareTo("getSessions"))
			iResult = 1;
		else if (0 == a_sCommand.compareTo("getCurrentUsersCount"))
			iResult = 2;
		else if (0 == a_sCommand.compareTo("getMaxConcurrentUsers"))
			iResult = 3;
		else if (0 == a_sCommand.compareTo("getRefreshInterval"))
			iResult = 4;
		else if (0 == a_sCommand.compareTo("getResponsesTotal"))
			iResult = 5;
		else if (0 == a_sCommand.compareTo("getResponseTimeAvg"))
			iResult = 6;
		else if (a_sCommand.startsWith("enableTrace"))
			iResult = 7;
		else if (a_sCommand.startsWith("disableTrace"))
			iResult = 8;
		else if (0 == a_sCommand.compareTo("disableAllTrace"))
			iResult = 9;
		else
			iResult = -1;		
		
		return iResult;
	}
	
	
	/**
	 * Returns false when either argument is null or reading a session fails. Sessions written
	 * before a failure stay in the output. A list element that is not an IHYASessionHook throws a
	 * cast exception, which is caught below.
	 */
	protected boolean printSessions(LinkedList a_oList, PrintWriter a_oWriter){
		if (null == a_oList || null == a_oWriter)
			return false;
		
		boolean bRetVal = false;
		
		try{		
	        Iterator it = a_oList.iterator();
	        IHYASessionHook HYAHook = null;
	        StringBuffer sbResponse = null;
	        while(it.hasNext()){
	        	
	        	sbResponse = new StringBuffer();
	        	HYAHook = (IHYASessionHook) it.next();
	        	sbResponse.append("SESSION-ID: ");        	
	        	sbResponse.append(HYAHook.getSessionID().toString());
	        	sbResponse.append("\t\tUSER-ID: ");  
	        	sbResponse.append(HYAHook.getUserID());
	        	sbResponse.append("\t\tLOGIN TIME: ");    
	        	sbResponse.append(HYAHook.getLoginTime().toString());       	
	        	sbResponse.append("\t\tTOTAL REQUESTS: ");  
	        	sbResponse.append(HYAHook.getResponsesTotal().toString());
	        	sbResponse.append("\t\tAVG RESPONSE TIME (mSecs): ");  
	        	sbResponse.append(HYAHook.getResponseTimeAvg().toString());
	        	sbResponse.append("\t\t# OF STAT RESETS: ");  
	        	sbResponse.append(HYAHook.getStatResetsTotal().toString());
	        	// The marker, the requesting user and the kill message appear only for sessions
	        	// flagged this way.
	        	if (HYAHook.isUserSessionMarkedforDeath()){
	        		sbResponse.append("\t\tSESSION MARKED FOR DEATH BY: ");
	        		sbResponse.append(HYAHook.getUserIDRequestingDeath());
	        		sbResponse.append("\t\tKILL MESSAGE: ");
	        		// String.valueOf turns a null message into the text "null" before encoding.
	        		// This is the only field run through HTML encoding.
	        		sbResponse.append(HTMLUtilities.encodeHTML(String.valueOf(HYAHook.getKillMessage())));
	        	}
	        	
	        	a_oWriter.println("<P> " + sbResponse.toString() + " </P>");
	            
	        }
	        bRetVal = true;

		}catch (Exception e){
			System.out.println("SERVER MONITOR: ERROR READING SESSION DATA, MESSAGE -> " + e.getMessage());
		}
		
		return bRetVal;
		
	}
	
	
	/**
	 * Empty override; the servlet holds nothing that needs releasing.
	 */
	public void destroy(){
		
	}
	
}
