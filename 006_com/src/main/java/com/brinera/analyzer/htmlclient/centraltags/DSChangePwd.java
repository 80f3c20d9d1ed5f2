/*
 * Handles a password-change request and reports the outcome mainly through an integer X-Status
 * response header and HTTP error codes. It finds the server API in the session attribute
 * "HYAServer", either stored directly or inside a wrapper. It then uses the SID request parameter
 * to look up the HTML server and passes the HCOLDPASSWORD and HCNEWPASSWORD parameters to
 * changePassword. X-Status 3 means a missing parameter and 2 means no server or a failure. 0 means
 * changePassword returned true and 100 means it returned false. The returned string is printed by
 * the inherited doStartTag.
 */
package com.brinera.analyzer.htmlclient.centraltags;

import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.servlet23.HYATransSessionObjWrapper;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Data source tag to change DS password.
 */
public class DSChangePwd extends CentralTagBase {

    /**
     * Get HTML.
     * 
     * @return String generated as a result of this tag
     */
    public String getHtml() {
        // The session attribute holds either the API itself or a wrapper whose resource is the
        // API; api stays null when the attribute is absent.
        IHYAServer api = null;
        Object res = pageContext.getSession().getAttribute("HYAServer");
        if (res != null) {
            if (res instanceof IHYAServer) {
                api = (IHYAServer) res;
            } else {
                // This cast sits outside the try block, so an attribute of any other type makes
                // the ClassCastException propagate out of getHtml.
                HYATransSessionObjWrapper htsow = (HYATransSessionObjWrapper)
                    pageContext.getSession().getAttribute("HYAServer");
                if (htsow != null) {
                    api = (IHYAServer) htsow.getResource();
                }
            }
        }
        ServletRequest request = pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        String sessionID = request.getParameter("SID");
        try {
            if (sessionID == null) {
                // The header is set before sendError because sendError commits the response.
                response.setIntHeader("X-Status", 3);
                response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            } else {
                HYAHTMLServer server;
                // Short-circuit evaluation means getHTMLServer is called only when api is
                // non-null. An exception it throws reaches the outer catch, so nothing is sent and
                // "" is returned.
                if (api == null || (server = api.getHTMLServer(sessionID)) == null) {
                    response.setIntHeader("X-Status", 2);
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                } else {
                    String oldPwd = request.getParameter("HCOLDPASSWORD");
                    String newPwd = request.getParameter("HCNEWPASSWORD");
                    if (oldPwd != null && newPwd != null) {
                        try {
                            if (server.changePassword(oldPwd, newPwd)) {
                                response.setIntHeader("X-Status", 0);
                            } else {
                                response.setIntHeader("X-Status", 100);
                            }
                            // Both changePassword outcomes return this same text; only X-Status (0
                            // or 100) tells them apart.
                            return "Password Changed Successfully";
                        } catch (Exception e) {
                            response.setIntHeader("X-Status", 2);
                            e.printStackTrace();
                            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
                        }
                    } else {
                        response.setIntHeader("X-Status", 3);
                        response.sendError(HttpServletResponse.SC_BAD_REQUEST);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every error path ends here, so doStartTag prints an empty string after the error has
        // been sent.
        return "";
    }
}
