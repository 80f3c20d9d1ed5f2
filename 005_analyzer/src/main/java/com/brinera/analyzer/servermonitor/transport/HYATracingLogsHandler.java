/*
 * Renders the tracing panel of the server monitor console as HTML rows, and deletes log files the
 * user selects there. Display writes a title bar with a hide/show link and, unless the panel is
 * hidden, a form listing the standard output and error logs (DisplayServerLogs) followed by each
 * entry of the log directory (DispalyLogs). Each entry shows its last-modified time, and directory
 * entries also get a delete checkbox. processRequest handles that form when its From field is
 * Tracing, sending each checked filename to deleteTraceFile. Visibility is kept in m_bRemoved and
 * updated by isHidden, and failures are rethrown as HYAException.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.HYAException;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Class which handles requests to server monitor and provides
 * HTML encoded information about Tracing Logs.
 */
public class HYATracingLogsHandler {

    /**
     * Localized labels, reloaded from the request locale by Display and processRequest; the latest
     * call's locale wins.
     */
    ResourceBundle res;

    /**
    * Initializes data members
    */
    protected void init() {
        // A new handler starts with the tracing panel shown.
        m_bRemoved = false;
    }

    /**
    * Constructor
    */
    public HYATracingLogsHandler() {
        init();
        }

    /**
    * Displays tracing logs information.
    *
    * @param buffOut output information
    * @param req HttpServlet request object
    * @param SvrMon Analytic server monitor manager
    * @throws HYAException
    * @return StringBuffer
    */
    public StringBuffer Display(StringBuffer buffOut, HttpServletRequest req, HYASvrMonServer SvrMon)
    throws HYAException{
        try {
            // A missing bundle or key throws inside this try and is rewrapped as HYAException.
            res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
                        req.getLocale());
            String strSecKey = null;
            String strGetSecKey = new String();

            buffOut.append("<tr bgcolor=\"#8080FF\">");
            buffOut.append("<td> ");
            buffOut.append("<table width=\"100%\" border=\"0\">");
            buffOut.append("<tr> ");
            buffOut.append("<td>");
            buffOut.append(res.getString("Tracing"));
            buffOut.append("</td>");
            buffOut.append("<td> ");
	    
            // The key comes from a request attribute; it is URL-encoded for the link, or replaced
            // by SecKey=INVALID when absent.
            strSecKey = (String)req.getAttribute("SecKey");
            if (strSecKey != null)
               strGetSecKey = new StringBuffer().append("SecKey=")
                         .append(java.net.URLEncoder.encode(strSecKey)).toString();
	    else
                strGetSecKey = "SecKey=INVALID";

            // A visible panel links to remove=TracingOff (Hide) and a hidden one to
            // remove=TracingOn (Show). The second isHidden call below reads the same parameter, so
            // it gives the same answer.
            if (!isHidden(req)) {
                buffOut.append(new StringBuffer().append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=TracingOff&")
                                 .append(strGetSecKey).append("\">").toString());
                buffOut.append(res.getString("Hide"));
            }
            else {
                buffOut.append(new StringBuffer().append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=TracingOn&")
                                 .append(strGetSecKey).append("\">").toString());
                buffOut.append(res.getString("Show"));
            }
            buffOut.append("</a> </div>");
            buffOut.append("</td>");
            buffOut.append("</tr>");
            buffOut.append("</table>");
            buffOut.append("</td>");
            buffOut.append("</tr>");
            // The title row is always written; the log table and form appear only when the panel
            // is visible.
            if (!isHidden(req)) {
                // here we add tracing and ei/logging file status

                buffOut.append("<tr bgcolor=\"#C0C0C0\">");
                // The header row's column widths of 65%, 24% and 11% are repeated in every row the
                // two helpers add, so the columns line up.
                buffOut.append("<td height=\"219\" colspan=\"2\">");
                buffOut.append("<h3 align=\"center\">");
                buffOut.append(res.getString("Tracing_Logs"));
                buffOut.append("</h3>");
                buffOut.append("<form method=\"post\" action=\"\">");
                buffOut.append("<table width=\"100%\" border=\"0\">");
                buffOut.append("<tr>");
                buffOut.append("<td width=\"65%\">");
                buffOut.append(res.getString("Log_File"));
                buffOut.append("</td>");
                buffOut.append("<td width=\"24%\">");
                buffOut.append(res.getString("Last_Modified"));
                buffOut.append("</td>");
                buffOut.append("<td width=\"11%\">");
                buffOut.append(res.getString("Delete"));
                buffOut.append("</td>");
                buffOut.append("</tr>");
                // Here we are going to create the list of server tracing logs
                DisplayServerLogs(buffOut, SvrMon);
                // Then displays the list of files
                DispalyLogs(buffOut, SvrMon);
                // The table is closed after both helpers append their rows; the standard logs are
                // listed first, then the directory entries.
                buffOut.append("</table>");

                // here is the submit button
                buffOut.append("<p align=\"right\" >");
                // Submitting refreshes the page and also sends any checked delete boxes, which
                // processRequest acts on.
                buffOut.append("<input type=\"submit\" name=\"Refresh\" value=\"");
                buffOut.append(res.getString("Refresh"));
                buffOut.append("\">");
                // The hidden From=Tracing field is what processRequest checks before deleting
                // anything.
                buffOut.append("</p> <input type=\"hidden\" name=\"From\" value=\"Tracing\">");
                buffOut.append(new StringBuffer().append("<input type=\"hidden\" name=\"SecKey\" value=\"")
                                  .append(strSecKey).append("\">").toString());
                buffOut.append("</form>");

                buffOut.append("</td>");
                buffOut.append("</tr>");
            }
        } catch (Exception e) {
            String strErr = e.getMessage();
            throw new HYAException(200, 1, false, strErr);
        }
        return buffOut;
    }

    /**
     * Generates Stand Output Log hyperlink and Standard Error Log hyperlink
     * for a given server.
     * @param buffOut output buffer
     * @param SvrMon server monitor manager
     * @throws HYAException
     */
    protected void DisplayServerLogs(StringBuffer buffOut, HYASvrMonServer SvrMon)
    throws HYAException{
        try {
            // If either log path is null, neither row is written, even when the other path is set.
            String strStdOutLog = SvrMon.getStdOutLog();
            if (strStdOutLog == null)
                return;
            String strStdErrLog = SvrMon.getStdErrLog();
            if (strStdErrLog == null)
                return;
            // Each row is written only when its file exists; the link href is the path string as
            // returned, and the visible text is its last name segment.
            File stdOut = new File(strStdOutLog);
            File stdErr = new File(strStdErrLog);
            if (stdOut.exists()) {
                buffOut.append("<tr>");
                buffOut.append(new StringBuffer().append("<td width=\"65%\"><a href=\"")
                              .append(strStdOutLog).append("\">").append(stdOut.getName()).append("</a></td>").toString());
                // The time is shown with Date.toString, in the JVM's default time zone.
                buffOut.append(new StringBuffer().append("<td width=\"24%\">").append(new Date(stdOut.lastModified()).toString())
                              .append("</td>").toString());
                // The delete cell is left empty, so these two logs can never be selected for
                // deletion.
                buffOut.append("<td width=\"11%\">");
                buffOut.append("</td>");
                buffOut.append("</tr>");
            }
            if (stdErr.exists()) {
                buffOut.append("<tr>");
                buffOut.append(new StringBuffer().append("<td width=\"65%\"><a href=\"")
                              .append(strStdErrLog).append("\">").append(stdErr.getName()).append("</a></td>").toString());
                buffOut.append(new StringBuffer().append("<td width=\"24%\">").append(new Date(stdErr.lastModified()).toString())
                              .append("</td>").toString());
                buffOut.append("<td width=\"11%\">");
                buffOut.append("</td>");
                buffOut.append("</tr>");
            }
        } catch (Exception e) {
            String strErr = e.getMessage();
            throw new HYAException(200, 1, false, strErr);
        }
    }

    /**
     * Generates list of logs for a given server.
     * @param buffOut output buffer
     * @param SvrMon server monitor manager
     * @throws HYAException
     */
    protected void DispalyLogs(StringBuffer buffOut, HYASvrMonServer SvrMon)
    throws HYAException{
        try {
            // A null log path makes the File constructor throw NullPointerException, which is
            // rethrown as HYAException.
            String strLogDir = SvrMon.getLogPath();
            File LogDir = new File(strLogDir);
            String strFileName;

            // A missing path, or one that is not a directory, produces no rows.
            if (LogDir.isDirectory()) {
                // check if we have files
                String[] aLogs = LogDir.list();
                if (aLogs != null) {
                    for(int i=0; i <aLogs.length; i++) {
                        File tmpFile = new File(strLogDir, aLogs[i]);
                        strFileName = tmpFile.getName();
                        buffOut.append("<tr>");
                        // The link is built from the relative log path plus the bare filename,
                        // while the timestamp comes from the file on disk.
                        buffOut.append(new StringBuffer().append("<td width=\"65%\"><a href=\"")
                                      .append(SvrMon.getRelativeLogPath())
                                      .append("/")
                                      .append(strFileName)
                                      .append("\">").append(strFileName).append("</a></td>").toString());
                        buffOut.append(new StringBuffer().append("<td width=\"24%\">").append(new Date(tmpFile.lastModified()).toString())
                                      .append("</td>").toString());
                        buffOut.append("<td width=\"11%\">");
                        // Checkbox names are "delete " plus the index, for example "delete 3",
                        // which keeps them unique; the value is the filename, and processRequest
                        // matches only the delete prefix.
                        buffOut.append(new StringBuffer().append("<input type=\"checkbox\" name=\"delete ").append(i)
                                      .append("\" value=\"").append(strFileName).append("\">").toString());
                        buffOut.append("</td>");
                        buffOut.append("</tr>");
                    }
                }
            }
        } catch (Exception e) {
            String strErr = e.getMessage();
            throw new HYAException(200, 1, false, strErr);
        }
    }


    /**
    * Parses the request and processes it.
    *
    * @param req HttpServlet request object
    * @param SvrMon Analytic server monitor manager
    * @throws HYAException
    */
    public void processRequest(HttpServletRequest req,HYASvrMonServer SvrMon)
    throws HYAException{
        try {
            res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
                    req.getLocale());

            String strForm = req.getParameter("From");
            // Only a form whose hidden field is From=Tracing (compared ignoring case) triggers
            // deletion.
            if (strForm != null && strForm.equalsIgnoreCase("Tracing")) {
                // Every parameter name is scanned; getParameter returns only the first value for
                // each.
                Enumeration parameterNames = req.getParameterNames();
                String strParamName;
                String strParamValue;
                while (parameterNames.hasMoreElements()) {
                    strParamName = (String)parameterNames.nextElement();
                    strParamValue = req.getParameter(strParamName);
                    // The prefix match is case-sensitive, and the log path is fetched again for
                    // each file.
                    if (strParamName.startsWith("delete"))
                        deleteTraceFile(SvrMon.getLogPath(), strParamValue);
                }
            }
        } catch (Exception e) {
            String strErr = e.getMessage();
            throw new HYAException(200, 1, false, strErr);
        }
    }

    /**
     * Delete logs from disk for a given server.
     * @param strPath Path to logs
     * @param strFile file to delete
     * @throws HYAException
     */
    protected void deleteTraceFile(String strPath, String strFile)
    throws HYAException{
        try {
            // The file must be a regular file whose canonical parent equals the canonical log
            // directory. For example, a value of ../conf.txt resolves one level above the log
            // directory, the parents differ, and nothing is deleted.
            File tmpFile = new File(strPath, strFile);
            // only delete plain files located directly in the log directory
            if (tmpFile.isFile()
                    && new File(strPath).getCanonicalFile().equals(tmpFile.getCanonicalFile().getParentFile())) {
                // The boolean result of delete() is ignored, so a file that cannot be removed
                // fails silently and simply appears again on the next render.
                tmpFile.delete();
            }
        } catch (Exception e) {
            // Only exceptions, for example from getCanonicalFile, reach here and become
            // HYAException.
            String strErr = e.getMessage();
            throw new HYAException(200, 1, false, strErr);
        }
    }

    protected boolean isHidden(HttpServletRequest req) {
        // Only TracingOff or TracingOn (any case) change the state; any other value, or none,
        // keeps the previous one, so a hidden panel stays hidden on later requests.
        String strRemove = req.getParameter("remove");

        if (strRemove != null) {
            if (strRemove.equalsIgnoreCase("TracingOff")) {
                m_bRemoved = true;
            }
            if (strRemove.equalsIgnoreCase("TracingOn")) {
                m_bRemoved = false;
            }
        }

        return m_bRemoved;
    }

    // data members

    protected boolean m_bRemoved;

}
