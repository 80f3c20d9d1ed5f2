/*
 * Renders and processes the Tracing panel of the server console. Display writes a title bar with a
 * Hide or Show link. While the panel is shown, it adds a form listing the standard output and
 * error logs, then every entry of the log directory with a delete checkbox whose value is the file
 * name. Posting the form sends From=Tracing, and processRequest passes each checked name to
 * deleteTraceFile, which removes only regular files named directly inside the log directory. As in
 * the status panel, the collapsed state is kept per instance in m_bRemoved.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.HYAException;

import java.io.File;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

public class HYATracingLogsHandler
{
	/**
	 * Bundle reloaded for the request's locale on each call and kept in this field.
	 */
	ResourceBundle res;
	/**
	 * Collapsed flag, false after init so a new handler shows the panel; isHidden changes it only
	 * when a remove parameter asks for it.
	 */
	protected boolean m_bRemoved;

	protected void init()
	{
		m_bRemoved = false;		
	}    

	public HYATracingLogsHandler()
	{
		init();
	}
    
	/**
	 * Returns the caller's buffer after appending to it. The header row is always written, and the
	 * log table only when not hidden. Any exception becomes a HYAException with the original
	 * message.
	 */
	public StringBuffer Display(StringBuffer disp, HttpServletRequest request, HYASvrMonServer p_HYASvrMonServer) throws HYAException
	{
		try
		{
			res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",request.getLocale());//$NON-NLS-1$
			String URIParam = new String();//$NON-NLS-1$
        
			disp.append("<tr bgcolor=\"#006666\">");//$NON-NLS-1$
			disp.append("<td> ");//$NON-NLS-1$
			disp.append("<table width=\"100%\" border=\"0\" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");//$NON-NLS-1$
			disp.append("<tr> ");//$NON-NLS-1$
			disp.append("<td>");//$NON-NLS-1$
			disp.append(res.getString("Tracing"));//$NON-NLS-1$
			disp.append("</td>");//$NON-NLS-1$
			disp.append("<td> ");//$NON-NLS-1$
        
			// Read as a request attribute; with none, the toggle link carries SecKey=INVALID.
			String secKey = (String) request.getAttribute("SecKey");//$NON-NLS-1$
           
			if (secKey != null)
				URIParam = "SecKey="+escapeHtml(secKey);//$NON-NLS-1$
			else
				URIParam = "SecKey="+"INVALID";//$NON-NLS-1$
        
			// A shown panel links with TracingOff to collapse, and a hidden panel links with
			// TracingOn to expand.
			if(!isHidden(request))
			{
				disp.append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=TracingOff&" + URIParam + "\"");//$NON-NLS-1$ //$NON-NLS-2$
				disp.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");//$NON-NLS-1$
				disp.append(res.getString("Hide"));//$NON-NLS-1$
			}
			else
			{
				disp.append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=TracingOn&"     + URIParam + "\"");//$NON-NLS-1$ //$NON-NLS-2$
				disp.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");//$NON-NLS-1$
				disp.append(res.getString("Show"));//$NON-NLS-1$
			}
			disp.append("</a> </div>");//$NON-NLS-1$
			disp.append("</td>");//$NON-NLS-1$
			disp.append("</tr>");//$NON-NLS-1$
			disp.append("</table>");//$NON-NLS-1$
			disp.append("</td>");//$NON-NLS-1$
			disp.append("</tr>");//$NON-NLS-1$

			if(!isHidden(request))
			{
				disp.append("<tr bgcolor=\"#C0C0C0\">");//$NON-NLS-1$
				disp.append("<td height=\"219\" colspan=\"2\">");//$NON-NLS-1$
				disp.append("<h3 align=\"center\">");//$NON-NLS-1$
				disp.append(res.getString("Tracing_Logs"));//$NON-NLS-1$
				disp.append("</h3>");//$NON-NLS-1$
				disp.append("<form method=\"post\" action=\"\">");//$NON-NLS-1$
				disp.append("<table width=\"100%\" border=\"0\">");//$NON-NLS-1$
				disp.append("<tr>");//$NON-NLS-1$
				disp.append("<td width=\"65%\">");//$NON-NLS-1$
				disp.append(res.getString("Log_File"));//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("<td width=\"24%\">");//$NON-NLS-1$
				disp.append(res.getString("Last_Modified"));//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("<td width=\"11%\">");//$NON-NLS-1$
				disp.append(res.getString("Delete"));//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("</tr>");//$NON-NLS-1$
            
				// This order fixes the rows: the two server logs come first, then the directory
				// listing, all under the header row above.
				DisplayServerLogs(disp, p_HYASvrMonServer);
				DispalyLogs(disp,p_HYASvrMonServer);
            
				disp.append("</table>");//$NON-NLS-1$
            
				disp.append("<p align=\"right\" >");//$NON-NLS-1$
            
				// The Refresh button submits the same form; with no box checked, processRequest
				// deletes nothing and the page is rebuilt.
				disp.append("<input type=\"submit\" name=\"Refresh\" value=\"" + res.getString("Refresh") + "\">");//$NON-NLS-1$
				disp.append("</p> <input type=\"hidden\" name=\"From\" value=\"Tracing\">");//$NON-NLS-1$
            // Decoded before escaping so the post carries the plain key; a null key is
            // concatenated as the text null.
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
								   false, errMsg );
		}
	}
	/**
	 * Writes up to two rows, standard output then standard error, without a delete checkbox, so
	 * processRequest never receives their names. If either path is null, neither row is written,
	 * even when the other log exists. A path naming a missing file only skips that row.
	 */
	protected void DisplayServerLogs(StringBuffer disp, HYASvrMonServer svr) throws HYAException
	{
		try
		{
			String source = svr.getStdOutLog();
			if (source==null) return;
			String source2 = svr.getStdErrLog();
			if (source2 == null) return;
        
			File file = new File (source);
			File file2 = new File (source2);
        
			if((file.exists()))
			{
				disp.append("<tr>");//$NON-NLS-1$
				// The link target is the configured path as given, while the visible label is only
				// its last name part.
				disp.append("<td width=\"65%\"><a href=\"" + source + "\">" + file.getName() + "</a></td>");//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
				disp.append("<td width=\"24%\">" + new Date(file.lastModified()).toString() + "</td>");//$NON-NLS-1$//$NON-NLS-2$
				disp.append("<td width=\"11%\">");//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("</tr>");//$NON-NLS-1$
			}
			if((file2.exists()))
			{
				disp.append("<tr>");//$NON-NLS-1$
				disp.append("<td width=\"65%\"><a href=\"" + source2 + "\">" + file2.getName() + "</a></td>");//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
				disp.append("<td width=\"24%\">" + new Date(file2.lastModified()).toString() + "</td>");//$NON-NLS-1$//$NON-NLS-2$
				disp.append("<td width=\"11%\">");//$NON-NLS-1$
				disp.append("</td>");//$NON-NLS-1$
				disp.append("</tr>");//$NON-NLS-1$
			}
			return;
		} catch (Exception e)
		{
			String errMsg = e.getMessage();
			throw new HYAException(200,
								   1,
								   false, errMsg );
			
		}
	}
	/**
	 * Lists the log directory in the order File.list returns. Nothing is written when the path is
	 * not a directory. A null path makes the File constructor throw, and that is wrapped like
	 * other errors.
	 */
	protected void DispalyLogs(StringBuffer disp, HYASvrMonServer svr)throws HYAException
	{
		try
		{
			String source = svr.getLogPath();
			File sourceDir = new File(source);
        
			if (sourceDir.isDirectory())
			{
				String[] files = sourceDir.list();
            
				// list() returns null when the directory cannot be read, so this guard leaves the
				// table empty in that case.
				if (files != null)
				{
					for (int i=0; i<files.length; i++)
					{
						// Subdirectories are listed too; deleteTraceFile later refuses them
						// because isFile is false for them.
						File file = new File(source,files[i]);
                    
						String fileName = file.getName();
						disp.append("<tr>");//$NON-NLS-1$
						// Links are built from the relative log path supplied by the server rather
						// than the file-system path held in source.
						disp.append("<td width=\"65%\"><a href=\"" + svr.getRelativeLogPath() + "/"  + fileName + "\">" +fileName+ "</a></td>");//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
						disp.append("<td width=\"24%\">" + new Date(file.lastModified()).toString() + "</td>");//$NON-NLS-1$//$NON-NLS-2$
						disp.append("<td width=\"11%\">");//$NON-NLS-1$
						// Names become "delete 0", "delete 1" and so on. processRequest matches
						// only the prefix, so the index just keeps the names distinct and the
						// value carries the file name.
						disp.append("<input type=\"checkbox\" name=\"delete " + i + "\" value=\"" + fileName + "\">");//$NON-NLS-1$//$NON-NLS-2$
						disp.append("</td>");//$NON-NLS-1$
						disp.append("</tr>");//$NON-NLS-1$
					}
				}
			}
			return;
		}
		catch (Exception e)
		{
			String errMsg = e.getMessage();
			throw new HYAException(200,
								   1,
								   false, errMsg );
		}
	}

	/**
	 * Acts only on posts carrying From=Tracing, compared ignoring case. Browsers send checkboxes
	 * only when ticked, so each parameter whose name starts with delete names one file to remove;
	 * for example, "delete 2"=trace.log deletes trace.log from the log path.
	 */
	public void processRequest(HttpServletRequest request, HYASvrMonServer p_HYASvrMonServer) throws HYAException
	{
		try
		{
			res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",request.getLocale());//$NON-NLS-1$
			String fromprm = request.getParameter("From");//$NON-NLS-1$
                
			if ((fromprm != null) && (fromprm.equalsIgnoreCase("Tracing")))//$NON-NLS-1$
			{
				Enumeration parameters = request.getParameterNames();
                    
				while(parameters.hasMoreElements())
				{
					String key = (String) parameters.nextElement();
					// getParameter returns the first value when a name occurs more than once.
					String value = request.getParameter(key);
                        
					//When a file is to be deleted
					if (key.startsWith("delete"))//$NON-NLS-1$
					{
						deleteTraceFile(p_HYASvrMonServer.getLogPath(), value);
					}
				}
			}
		} catch (Exception e)
		{
			String errMsg = e.getMessage();
			throw new HYAException(200,
								   1,
								   false, errMsg );
		}
	}
	/**
	 * The boolean from File.delete is not checked, so a file that cannot be removed simply appears
	 * again on the next display. Exceptions are wrapped as elsewhere.
	 */
	protected void deleteTraceFile(String logPath, String logName)throws HYAException
	{
		try
		{
			// For example, "a.log" passes the name test below, while "sub/a.log" or "../a.log"
			// yield a different getName and are skipped.
			File file = new File(logPath,logName);
			// only plain file names directly inside the log directory may be deleted
			if (file.isFile() && new File(logName).getName().equals(logName))
				file.delete();
		}
		catch (Exception e)
		{
			String errMsg = e.getMessage();
			throw new HYAException(200,
								   1,
								   false, errMsg );
		}
	}

	/**
	 * Replaces the five characters & < > " ' with entities, so a'b becomes a&#39;b; null is
	 * returned as null.
	 */
	private static String escapeHtml(String p_value)
	{
		if (p_value == null)
			return null;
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
            
		// TracingOff sets the flag and TracingOn clears it. Any other or missing value keeps the
		// earlier state, so a collapsed panel stays collapsed on later requests to this instance.
		if(removePrm != null)
		{
			if(removePrm.equalsIgnoreCase("TracingOff"))//$NON-NLS-1$
				m_bRemoved = true;           
                
			if(removePrm.equalsIgnoreCase("TracingOn"))//$NON-NLS-1$
				m_bRemoved = false;           
		}
		return m_bRemoved;
	}
}
