/*
 * Serves a tag that answers a browse request with a datasource document listing the current user's
 * report groups and reports, or one group or report picked by path. getHtml finds the server
 * object in the HTTP session, checks the SID parameter, the HTML server and the login, then reads
 * HC_NODE paths and the HCRECURSE flag. printResponse turns each path into a group name and report
 * name through parsePath and writes nested node elements through printGroup, printReport and
 * printAttribute. The X-Status header carries 0 on success, 1 when not logged in, 2 for a server
 * failure and 3 for a bad request.
 */
package com.brinera.analyzer.htmlclient.centraltags;

import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.servlet23.HYATransSessionObjWrapper;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportProps;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Data source tag to browse reports and report groups.
 */
public class DSList extends CentralTagBase {

    /**
     * Escapes only &, < and >, which is enough for element text such as <value>. Quotes pass
     * through unchanged. Null yields null. Example: "a<b&c" becomes "a&lt;b&amp;c".
     */
    public String xmlEscape(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer s = new StringBuffer(str.length() + 10);
        char ch;
        for (int i = 0; i < str.length(); i++) {
            ch = str.charAt(i);
            switch (ch) {
                case '&':
                    s.append("&amp;");
                    break;
                case '<':
                    s.append("&lt;");
                    break;
                case '>':
                    s.append("&gt;");
                    break;
                default:
                    s.append(ch);
                    break;
            }
        }
        return s.toString();
    }

    /**
     * A group node is marked as a directory with extension ".folder"; its id is the text of
     * group.getID() and the name goes through the escaping in printAttribute.
     */
    public void printGroupAttributes(PrintWriter pw, HYAReportGroup group) {
        pw.println("<attributes>");
        printAttribute(pw, "directory", "boolean", "true");
        printAttribute(pw, "extension", "string", ".folder");
        printAttribute(pw, "id", "string", group.getID().toString());
        printAttribute(pw, "name", "string", group.getName());
        pw.println("</attributes>");
    }

    /**
     * Only the value is escaped; name and type are written as given, so every caller here passes
     * fixed literals. A null value becomes the text "null" through string concatenation, for
     * example printAttribute(pw, "name", "string", "A&B") writes <value>A&amp;B</value>.
     */
    public void printAttribute(PrintWriter pw, String name, String type, String value) {
        pw.println("<attribute type=\"" + type + "\">");
        pw.println("<name>" +  name + "</name>");
        pw.println("<value>" + xmlEscape(value) + "</value>");
        pw.println("</attribute>");
    }

    /**
     * Report nodes are marked as non-directories with extension ".ha6", and the id comes from the
     * repository report id. The dates are the results of getTime() and the flags are booleans,
     * each turned into text by concatenating with an empty string.
     */
    public void printReportAttributes(PrintWriter pw, HYAReportProps report) {
        pw.println("<attributes>");
        printAttribute(pw, "directory", "boolean", "false");
        printAttribute(pw, "extension", "string", ".ha6");
        printAttribute(pw, "id", "string", report.getReportID().getReposReportID().toString());
        printAttribute(pw, "name", "string", report.getName());
        printAttribute(pw, "description", "string", report.getDesc());
        printAttribute(pw, "created", "date", "" + report.getDateCreated().getTime());
        printAttribute(pw, "last-modified", "date", "" + report.getDateLastModified().getTime());
        printAttribute(pw, "publish-file-name", "string", report.getPublishFileName());

        printAttribute(pw, "display-allowed", "boolean", "" + report.isDisplayAllowed());
        printAttribute(pw, "drill-down-allowed", "boolean", "" + report.isDrillDownAllowed());
        printAttribute(pw, "drill-up-allowed", "boolean", "" + report.isDrillUpAllowed());
        printAttribute(pw, "right-click-allowed", "boolean", "" + report.isRightClickAllowed());
        printAttribute(pw, "read-only", "boolean", "" + report.getReadOnly());
        pw.println("</attributes>");
    }

    /**
     * A report node has only its attributes and no child nodes.
     */
    public void printReport(PrintWriter pw, HYAReportProps report) {
        pw.println("<node>");
        printReportAttributes(pw, report);
        pw.println("</node>");
    }

    /**
     * A null list yields a group node without children, which is what a shallow listing produces.
     * Every list element is cast to HYAReportProps, so an element of another type throws
     * ClassCastException.
     */
    public void printGroup(PrintWriter pw, HYAReportGroup group, List reports) {
        pw.println("<node>");
        printGroupAttributes(pw, group);
        if (reports != null) {
            HYAReportProps report;
            Iterator iter = reports.iterator();
            while (iter.hasNext()) {
                report = (HYAReportProps) iter.next();
                printReport(pw, report);
            }
        }
        pw.println("</node>");
    }

    /**
     * Each path in nodes is answered in order, and the results are written one after another into
     * the same writer. An unknown group or report throws IllegalArgumentException, which stops the
     * remaining paths while the text already printed stays in the writer.
     */
    public void printResponse(PrintWriter pw, String[] nodes, HYACSUserSession session, boolean recurse)
        throws Exception {
        // A missing or empty node list becomes one null path, which parsePath turns into an empty
        // array, so the whole group list is written.
        if (nodes == null || nodes.length == 0) {
            nodes = new String[] {null};
        }
        // The current user's ID is the root argument for every group and report listing below.
        String root = session.getCSCache().getCurrentUser().getUserID();
        List groups = session.listReportGroups(null, root);
        String path, groupName, reportName;
        HYAReportGroup group;
        // Lookup table from group name to group; when two groups share a name, the later one in
        // the list wins because put overwrites.
        Map groupNames = new HashMap();
        int n = groups.size();
        for (int i= 0; i < n; ++i) {
            group = (HYAReportGroup) groups.get(i);
            groupNames.put(group.getName(), group);
        }
        for (int i = 0; i < nodes.length; ++i) {
            path = nodes[i];
            groupName = null;
            reportName = null;
            String[] names = parsePath(path);
            if (names.length > 0) {
                groupName = names[0];
            }
            if (names.length > 1) {
                reportName = names[1];
            }

            //list all groups
            if (groupName == null) {
                pw.println("<node>");
                List reports;
                Iterator iter = groups.iterator();
                while (iter.hasNext()) {
                    group = (HYAReportGroup) iter.next();
                    reports = null;
                    // Reports are fetched per group only for a recursive request; otherwise each
                    // group is written without children.
                    if (recurse) {
                        reports = session.listReports(null, root, group.getID());
                    }
                    printGroup(pw, group, reports);
                }
                pw.println("</node>");

            //list a report
            } else if (reportName != null) {
                group = (HYAReportGroup) groupNames.get(groupName);
                if (group == null) {
                    throw new IllegalArgumentException("No group with name = " + groupName);
                }
                // The report is the first one in the group whose name matches exactly, case
                // included.
                List reports = session.listReports(null, root, group.getID());
                HYAReportProps report = null;
                Iterator iter = reports.iterator();
                while (iter.hasNext()) {
                    HYAReportProps rep = (HYAReportProps) iter.next();
                    if (rep.getName().equals(reportName)) {
                        report = rep;
                        break;
                    }
                }
                if (report == null) {
                    throw new IllegalArgumentException("No report with name = " + reportName
                        + " in group " + groupName);
                }
                // A single report is written as a bare node, not wrapped in its group node.
                printReport(pw, report);

            //list a group content
            } else {
                group = (HYAReportGroup) groupNames.get(groupName);
                if (group == null) {
                    throw new IllegalArgumentException("No group with name = " + groupName);
                }
                List reports = session.listReports(null, root, group.getID());
                printGroup(pw, group, reports);
            }
        }
    }

    /**
     * Returns an empty array for null, blank or "/" input, one element for a group path and two
     * for a group and report. Text is trimmed at both ends and only one leading slash is removed.
     * Example: "/Sales/Q1\/Q2" gives "Sales" at the first slash, then the backslash keeps the next
     * slash as text, giving {"Sales", "Q1/Q2"}.
     */
    private String[] parsePath(String path) {
        if (path == null) {
            return new String[0];
        }
        path = path.trim();
        if (path.length() == 0) {
            return new String[0];
        }
        if (path.charAt(0) == '/') {
            path = path.substring(1);
        }
        // Reached for input "/" alone, which therefore lists all groups.
        if (path.length() == 0) {
            return new String[0];
        }
        String groupName = null;
        String reportName = null;
        StringBuffer name = new StringBuffer();
        int i = 0;
        while (i < path.length()) {
            char ch = path.charAt(i++);
            switch (ch) {
                case '\\': //escape character; a trailing one is dropped
                    if (i < path.length()) {
                        name.append(path.charAt(i));
                        ++i;
                    }
                    break;

                // Only the first unescaped slash splits; later ones are dropped, so "A/B/C" gives
                // {"A", "BC"} and "A/" gives {"A"}. "//A" gives {"", "A"}, because after one slash
                // is stripped the leading slash ends an empty group name.
                case '/':
                    if (groupName == null) {
                        groupName = name.toString();
                        name = new StringBuffer();
                    }
                    break;

                default:
                    name.append(ch);
                    break;
            }
        }
        if (groupName == null) {
            groupName = name.toString();
        } else {
            if (name.length() != 0) {
                reportName = name.toString();
            }
        }
        if (reportName == null) {
            return new String[] {groupName};
        }
        return new String[] {groupName, reportName};
    }

    /**
     * Decodes a URL encoded string using UTF-8 (as returned by java FORM GET and POST methods)
     * 
     * @param s URL encoded string
     * @return the decoded string
     */
    public String decodeUTF8(String s) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        char c;
        // Example: "a+b%20c" writes the bytes of "a b c", and the bytes are decoded together at
        // the end, so a character spread over several %xx escapes is rebuilt.
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);

            switch (c) {
                // replace '+' with a Space (' ')
                case '+':
                    baos.write(' ');
                    break;

                // allows sequences of the format %xx which
                // represents one byte of a multibyte UTF-8 character
                case '%':
                    try {
                        // With fewer than two characters after '%', substring throws
                        // StringIndexOutOfBoundsException rather than IllegalArgumentException;
                        // getHtml catches both as RuntimeException.
                        baos.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                        i += 2;
                    } catch(NumberFormatException e) {
                        throw new IllegalArgumentException();
                    }
                    break;

                default:
                    // Characters up to 255 are written as single raw bytes, and then decoded as
                    // UTF-8 together with the escaped bytes.
                    if(c > 255) {
                        throw new IllegalArgumentException("Non-Ascii character in url");
                    }
                    baos.write(c);
                    break;
            }
        }

        byte[] barray = baos.toByteArray();
        String uses = null;
        try {
            uses = new String(barray, "UTF-8");
        } catch(Exception e) {
            throw new IllegalArgumentException("UTF-8 encoding not supported!");
        }
        return uses;
    }

    /**
     * Split request query string and build map with key-value pairs.
     * 
     * @param queryString Query ascii string
     * @return Map of all name-values pairs contained in the query
     */
    public Map parseQueryString(String queryString) {
        if (queryString == null) {
            return new HashMap();
        }
        //gather all name-values pair
        StringTokenizer st = new StringTokenizer(queryString, "&", false);
        Map queryTokens = new HashMap();
        String nameValueStr;
        while (st.hasMoreTokens()) {
            nameValueStr = st.nextToken();
            String name;
            String value = null;
            // Only the first '=' splits, so "x=1=2" maps x to "1=2". A token without '=', such as
            // "b", or with nothing after it, such as "c=", maps to an empty string.
            int i = nameValueStr.indexOf('=');
            //no name separator, this is a pure value
            if (i == -1) {
                name = decodeUTF8(nameValueStr);
                value = "";
            } else {
                name = decodeUTF8(nameValueStr.substring(0, i));
                ++i;
                if (i < nameValueStr.length()) {
                    value = decodeUTF8(nameValueStr.substring(i));
                } else {
                    value = "";
                }
            }
            // A repeated name keeps only its last value.
            queryTokens.put(name, value);
        }
        return queryTokens;
    }

    /**
     * Get HTML.
     * 
     * @return String generated as a result of this tag
     */
    protected String getHtml() {
        IHYAServer api = null;
        // The attribute holds either the server itself or a wrapper whose resource is the server.
        // Any other type makes the cast on the next lines throw ClassCastException, and since that
        // happens before the try block it leaves getHtml.
        Object res = pageContext.getSession().getAttribute("HYAServer");
        if (res != null) {
            if (res instanceof IHYAServer) {
                api = (IHYAServer) res;
            } else {
                HYATransSessionObjWrapper htsow = (HYATransSessionObjWrapper)
                    pageContext.getSession().getAttribute("HYAServer");
                if (htsow != null) {
                    api = (IHYAServer) htsow.getResource();
                }
            }
        }
        ServletRequest request = pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        // The checks run in order, and the first failure sets its status and stops: missing SID
        // gives 3, no server or no HTML server for that SID gives 2, and no session or no login
        // gives 1.
        String sessionID = request.getParameter("SID");
        try {
            if (sessionID == null) {
                response.setIntHeader("X-Status", 3);
                response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            } else {
                HYAHTMLServer server;
                // Short-circuit evaluation means getHTMLServer is called only when api is not
                // null, and the assignment keeps its result for the else branch.
                if (api == null || (server = api.getHTMLServer(sessionID)) == null) {
                    response.setIntHeader("X-Status", 2);
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                } else {
                    HYACSUserSession session;
                    if ((session = server.getUserSession()) == null || !session.isLoggedIn()) {
                        response.setIntHeader("X-Status", 1);
                        response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
                    } else {
                        //get valid parameters from query
                        Map queryTokens;
                        try {
                            queryTokens = parseQueryString(((HttpServletRequest) request).getQueryString());
                        } catch (RuntimeException qe) {
                            qe.printStackTrace();
                            response.setIntHeader("X-Status", 3);
                            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
                            return null;
                        }
                        // A malformed query string is answered as a bad request with X-Status 3,
                        // and null is returned.
                        String[] nodes = request.getParameterValues("HC_NODE");
                        // A value read from the raw query string replaces everything
                        // getParameterValues found, leaving one node. For "HC_NODE=a&HC_NODE=b"
                        // that is {"b"}, because the map keeps the last value. HC_NODE sent only
                        // in a POST body is absent from the map, so the parameter values are used.
                        String nodeStr = (String) queryTokens.get("HC_NODE");
                        if (nodeStr != null) {
                            nodes = new String[] {nodeStr};
                        }
                        // Only "true" in any letter case turns on recursion; a missing or other
                        // value gives a shallow listing.
                        String tempParam = request.getParameter("HCRECURSE");
                        boolean isDeep = false;
                        if (tempParam != null && tempParam.equalsIgnoreCase("true")) {
                            isDeep = true;
                        }
                        //build HTML
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        pw.println("<datasource>");
                        // IllegalArgumentException maps to 3 and any other exception to 2. The
                        // narrower catch has to come first, and the escaped error text is appended
                        // inside the datasource element after whatever was already printed.
                        int returnStatus = 0;
                        try {
                            printResponse(pw, nodes, session, isDeep);
                        } catch (IllegalArgumentException iae) { //node not found
                            pw.println(xmlEscape(iae.toString()));
                            iae.printStackTrace();
                            returnStatus = 3;
                        } catch (Exception e) {
                            pw.println(xmlEscape(e.toString()));
                            e.printStackTrace();
                            returnStatus = 2;
                        }
                        pw.println("</datasource>");
                        pw.flush();

                        // The header is set before the switch, so error responses carry the status
                        // code as well as the HTTP error.
                        response.setIntHeader("X-Status", returnStatus);
                        switch (returnStatus) {
                            case 0:
                                return sw.toString(); //send back html (will be printed out)

                            case 3:
                                // The error body is the datasource text, including the escaped
                                // exception message.
                                response.sendError(HttpServletResponse.SC_BAD_REQUEST, sw.toString());
                                break;

                            default: //server error
                                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, sw.toString());
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while sending a response or header is only printed, and the method then
            // returns null.
            e.printStackTrace();
        }
        // Every path except a successful listing ends here with null.
        return null;
    }
}
