package com.brinera.analyzer.htmlclient.centraltags;

import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.servlet23.HYATransSessionObjWrapper;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for HTML client tags.
 */
public abstract class CentralTagBase extends TagSupport {

	/**
	 * Returns the HTML server for the request's session id.
	 * 
	 * @return the HTML server, or null if there is none
	 */
	protected HYAHTMLServer findHtmlServer() throws JspException {
		IHYAServer api = null;
		// The session attribute "HYAServer" may hold either the server itself or a
		// HYATransSessionObjWrapper around it; both forms resolve to the same IHYAServer.
		Object res = super.pageContext.getSession().getAttribute("HYAServer");
		if (res != null) {
            if (res instanceof IHYAServer) {
                api = (IHYAServer) res;
            } else {
                HYATransSessionObjWrapper htsow = (HYATransSessionObjWrapper)
                    super.pageContext.getSession().getAttribute("HYAServer");
                if (htsow != null) {
                    api = (IHYAServer) htsow.getResource();
                }
            }
        }
		
		String sessionID = super.pageContext.getRequest().getParameter("SID");
		HYAHTMLServer server = null;
		// If there is no "SID" request parameter or no server in the session, null is returned
		// rather than an error.
		if (sessionID != null && api != null) {
			try {
				server = api.getHTMLServer(sessionID);
			} catch (Exception e) {
				e.printStackTrace();
				// Any lookup failure becomes a JspTagException that keeps only the original
				// message.
				throw new JspTagException("Analyzer Exception:" + e.getMessage());
			}
		}
		return server;
	}

	/**
	 * Start tag and print html.
	 */
	public int doStartTag() throws JspException {
		String html = getHtml();
		// A null result from getHtml writes nothing to the page.
		if (html != null) {
			try {
				super.pageContext.getOut().print(html);
			} catch (IOException e) {
				e.printStackTrace();
				throw new JspTagException("IO Error:" + e.getMessage());
			}
		}
		// Tag bodies are never evaluated; all output comes from getHtml.
		return SKIP_BODY;
	}

	/**
	 * Get HTML.
	 * 
	 * @return String generated as a result of this tag
	 */
	protected abstract String getHtml() throws JspException;
}
