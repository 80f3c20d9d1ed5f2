/*
 * Renders and processes the System Status panel of the server console as HTML table rows. Display
 * appends a title bar with a Hide or Show link. While the panel is shown, it also appends a form
 * with the current and maximum user session counts and editable refresh interval and session
 * timeout fields. Submitting that form posts From=SystemStatus, which processRequest uses to
 * recognise its own fields and pass in-range values to the server object. The shown or hidden
 * state lives in m_bRemoved on this instance, so it carries over between requests until a remove
 * parameter changes it.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.HYAException;

import java.net.URLDecoder;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/*
 * This class is responsible for handling all System Status
 * HTML request.
 */

public class HYASystemStatusHandler
{
	/**
	 * Loaded again on every call for the request's locale and held in a field, so the instance
	 * keeps the bundle of its most recent caller.
	 */
	ResourceBundle res;
	/**
	 * True while the panel is collapsed; init starts it false so a new handler shows the panel,
	 * and isHidden changes it from the remove parameter.
	 */
	protected boolean m_bRemoved;

	protected void init()
	{
		m_bRemoved = false;		
	}    

	public HYASystemStatusHandler()
	{
		init();
	}
    
	/**
	 * Applies settings only for posts from this panel's own form; other requests leave the server
	 * unchanged. Exceptions other than the number parsing ones are rethrown as HYAException
	 * carrying the original message.
	 */
	public void processRequest(HttpServletRequest request, HYASvrMonServer p_HYASvrMonServer) throws HYAException
	{
		try
		{
			res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",request.getLocale());//$NON-NLS-1$
			String fromprm = request.getParameter("From"); //$NON-NLS-1$
			// The hidden From field written by Display identifies the submission; the comparison
			// ignores case.
			if ((fromprm != null) && (fromprm.equalsIgnoreCase("SystemStatus")))//$NON-NLS-1$
			{
				try
				{
					//non-numeric input is ignored
					Integer timeout = new Integer(request.getParameter("TimeOut"));//$NON-NLS-1$
				
					// Bounds are inclusive: 10 and 1000 are stored, while 9 or 1001 leave the
					// timeout as it was. A missing parameter also ends in NumberFormatException
					// and is ignored like non-numeric text.
					if ((timeout.intValue() >= 10) && (timeout.intValue() <= 1000) )
					{
						p_HYASvrMonServer.setSessionTimeout(timeout);
					}
				}
				catch (NumberFormatException e)
				{	
				}
			
				try
				{
					//non-numeric input is ignored
					Long refresh = new Long(request.getParameter("RefreshInterval"));//$NON-NLS-1$
					
					// Inclusive range 30 to 1000, matching the label shown beside the field; for
					// example 45 is passed on and 20 is dropped without notice.
					if ((refresh.intValue() >= 30) && (refresh.intValue() <= 1000) )
					{
						p_HYASvrMonServer.setRefreshInterval(refresh, null, null);
					}
				}
				catch (NumberFormatException e)
				{	
				}
			}
				
		}
		catch (Exception e)
		{
			String errMsg = e.getMessage();
			throw new HYAException(200,
								   1,
								   false,
								   errMsg );
		}
	}

	/**
	 * Appends to the caller's buffer and returns that same buffer. The title row is always
	 * written, and the form row only when isHidden is false. Errors are wrapped the same way as in
	 * processRequest.
	 */
	public StringBuffer Display(StringBuffer disp,HttpServletRequest request, HYASvrMonServer p_HYASvrMonServer) throws HYAException
	{
		try
		{
			res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",request.getLocale());//$NON-NLS-1$
	        String URIParam = new String();//$NON-NLS-1$
	        
			disp.append("<tr bgcolor=\"#006666\"> <td>");//$NON-NLS-1$
			disp.append("<table width=\"100%\" border=\"0\" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\"> <tr>");//$NON-NLS-1$
			disp.append("<td>");//$NON-NLS-1$
			disp.append(res.getString("System_Status"));//$NON-NLS-1$
			disp.append("</td> <td> ");//$NON-NLS-1$
			
			// The security key comes from a request attribute, not a parameter; when it is absent
			// the toggle link carries SecKey=INVALID.
			String secKey = (String) request.getAttribute("SecKey");//$NON-NLS-1$ 
			
           if (secKey != null)
           	URIParam = "SecKey="+escapeHtml(secKey);
        else
            URIParam ="SecKey="+"INVALID";
			
			// The link asks for the opposite state: a shown panel links with SystemStatusOff and a
			// hidden one with SystemStatusOn, so each click flips it.
			if(!isHidden(request))
			{
				disp.append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=SystemStatusOff&" + URIParam + "\"");//$NON-NLS-1$//$NON-NLS-2$
				disp.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");//$NON-NLS-1$
				disp.append(res.getString("Hide"));//$NON-NLS-1$
			}
			else
			{
				disp.append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=SystemStatusOn&" +  URIParam + "\"");//$NON-NLS-1$//$NON-NLS-2$
				disp.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");//$NON-NLS-1$
				disp.append(res.getString("Show"));//$NON-NLS-1$
			}
			disp.append(" </a> </div> </td> </tr> </table> </td> </tr>");//$NON-NLS-1$

			// Gives the same answer as the first call, since neither the remove parameter nor
			// m_bRemoved changes in between.
			if(!isHidden(request))
			{
				disp.append("<tr bgcolor=\"#C0C0C0\">");//$NON-NLS-1$
				disp.append("<td height=\"176\" >");//$NON-NLS-1$
				// The empty action posts back to the current console URL, where processRequest
				// reads RefreshInterval, TimeOut and From.
				disp.append("<form method=\"post\" action=\"\">");//$NON-NLS-1$
				disp.append("<table width=\"100%\" border=\"0\">");//$NON-NLS-1$
				disp.append("<tr> ");//$NON-NLS-1$
				disp.append("<td width=\"28%\">");//$NON-NLS-1$
				disp.append(res.getString("Current_User_Sessions"));//$NON-NLS-1$
				disp.append("</td><td width=\"4%\">");//$NON-NLS-1$
				disp.append(p_HYASvrMonServer.getCurrentUsersCount().toString());
				disp.append("</td>");//$NON-NLS-1$
				disp.append("<td width=\"24%\">");//$NON-NLS-1$
				disp.append(res.getString("Max_User_Sessions"));//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("<td width=\"10%\">");//$NON-NLS-1$
				disp.append(p_HYASvrMonServer.getMaxConcurrentUsers().toString());//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("<td width=\"24%\">");//$NON-NLS-1$
				disp.append(res.getString("Refresh_Statistics"));//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("<td width=\"10%\">");//$NON-NLS-1$
				// Prefilled with current values, so a submit that edits only one field resends the
				// other unchanged.
				disp.append("<input type=\"text\" size=\"4\" name=\"RefreshInterval\" value=\"" + p_HYASvrMonServer.getRefreshInterval().intValue() + "\">");//$NON-NLS-1$//$NON-NLS-2$
				disp.append(res.getString("_30_1000_minutes"));//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("</tr>");//$NON-NLS-1$
				disp.append("</table>");//$NON-NLS-1$
				disp.append("<table width=\"100%\" border=\"0\">");//$NON-NLS-1$
				disp.append("<tr> ");//$NON-NLS-1$
				disp.append("<td>");//$NON-NLS-1$
				disp.append(res.getString("Disconnect_users_for"));//$NON-NLS-1$
				disp.append("<input type=\"text\" size=\"4\" name=\"TimeOut\" value=\"" + p_HYASvrMonServer.getSessionTimeout().toString() + "\">");//$NON-NLS-1$//$NON-NLS-2$
				disp.append(res.getString("_10_1000_minutes"));//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("<td> ");//$NON-NLS-1$
				disp.append("<div align=\"right\">");//$NON-NLS-1$
				disp.append("<p align=\"right\" >");//$NON-NLS-1$
				disp.append("<input type=\"submit\" name=\"Submit\" value=\"" + res.getString("Submit1") + "\">");//$NON-NLS-1$
				disp.append("</p>");//$NON-NLS-1$
				disp.append("</div>");//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("</tr>");//$NON-NLS-1$
				disp.append("</table>");//$NON-NLS-1$
				disp.append("<input type=\"hidden\" name=\"From\" value=\"SystemStatus\">");//$NON-NLS-1$
            // The key is URL-decoded before it is escaped into the form. A null key stays null,
            // and string concatenation then writes the text null into the value.
            if (secKey != null)
            	secKey = URLDecoder.decode(secKey);
			   disp.append("<input type=\"hidden\" name=\"SecKey\" value=\"" + escapeHtml(secKey) + "\">");//$NON-NLS-1$
				disp.append("</form>");//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("</tr>");//$NON-NLS-1$
			}
			return disp;
		}
		catch (Exception e)
		{
			String errMsg = e.getMessage();
			throw new HYAException(200,
								   1,
								   false,
								   errMsg );
		}
	}
 
	/**
	 * Escapes the five characters that could end an attribute value or start markup. For example,
	 * a"b<c becomes a&quot;b&lt;c. Null is returned as null.
	 */
	private static String escapeHtml(String p_value)
	{
		if (p_value == null)
			return null;
		// Sized for the unescaped length; each replaced character grows the buffer past that.
		StringBuffer buf = new StringBuffer(p_value.length());
		for (int i = 0; i < p_value.length(); i++)
		{
			char c = p_value.charAt(i);
			switch (c)
			{
				case '&': buf.append("&amp;"); break;//$NON-NLS-1$
				case '<': buf.append("&lt;"); break;//$NON-NLS-1$
				case '>': buf.append("&gt;"); break;//$NON-NLS-1$
				case '"': buf.append("&quot;"); break;//$NON-NLS-1$
				case '\'': buf.append("&#39;"); break;//$NON-NLS-1$
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	protected boolean isHidden(HttpServletRequest request)
	{
		String removePrm = request.getParameter("remove");//$NON-NLS-1$
            
		// The two checks are independent and their values differ, so at most one applies. Any
		// other or missing value keeps the earlier state; for example, SystemStatusOff followed by
		// a request with no parameter stays hidden.
		if(removePrm != null)
		{
			if(removePrm.equalsIgnoreCase("SystemStatusOff"))//$NON-NLS-1$
				m_bRemoved = true;           
                
				if(removePrm.equalsIgnoreCase("SystemStatusOn"))//$NON-NLS-1$
				m_bRemoved = false;           
		}
		return m_bRemoved;
	}
}
