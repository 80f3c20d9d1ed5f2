/*
 * Renders HTML from an analysis server held in the session, as a base for JSP body tags. At the
 * end tag it takes the request's ClientContext or creates one, and skips tags whose marker
 * interface conflicts with the context's static mode. It then looks up the server if needed and
 * prints the subclass's getHTML output. The copy constructor and getHTML(server) let one tag
 * render through another's page, server and context. Errors go to the context's error log, not the
 * page.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.ClientContext;
import com.brinera.analyzer.htmlclient.MessageBundle;
import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.servlet23.HYATransSessionObjWrapper;
import com.brinera.analyzer.utils.exception.HYAException;

import java.text.MessageFormat;
import java.util.Enumeration;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

public abstract class HYAHTMLCustomBodyTag extends BodyTagSupport {

	protected HYAHTMLServer htmlServer;
	protected ClientContext htmlContext;

	public HYAHTMLCustomBodyTag() {
	}

	/**
	 * Copies the page context, parent and attribute values from another tag; lookupServer runs
	 * against the source tag, so the source's context must be non-null.
	 */
	public HYAHTMLCustomBodyTag(HYAHTMLCustomBodyTag tag) {
		setPageContext(tag.pageContext);
		setParent(tag.getParent());

		Enumeration values = tag.getValues();
		if (values != null) {
			while (values.hasMoreElements()) {
				String name = (String) values.nextElement();

				setValue(name, tag.getValue(name));
			}
		}
		this.htmlServer = tag.lookupServer();
        this.htmlContext = tag.getHtmlContext();
	}

	public int doEndTag() throws JspException {
        long timeIn = System.currentTimeMillis();

		// attempt to pull latest context from request
		htmlContext = (ClientContext) pageContext.getRequest().getAttribute(
				"HTML_CONTEXT");
		// Storing a new context under HTML_CONTEXT lets later tags in the same request share its
		// locales and messages.
		if (htmlContext == null) {
			htmlContext = new ClientContext();
			htmlContext.setLocales(LocaleResolver.resolve(pageContext
					.getRequest().getLocales()));
			pageContext.getRequest().setAttribute("HTML_CONTEXT", htmlContext);
		}

		// On a mode mismatch the tag adds a NOTINMODE message with its simple class name and the
		// mode, then lets the page continue without output.
		if (htmlContext.staticMode) {
			if (this instanceof IHYAHTMLNonStaticTag) {
				Object[] args = { this.getTagName(), "Static" };
				htmlContext.addMessage(MessageFormat.format(
						localize("NOTINMODE"), args));

				return TagSupport.EVAL_PAGE;
			}
		} else {
			if (this instanceof IHYAHTMLStaticOnlyTag) {
				Object[] args = { this.getTagName(), "Live" };
				htmlContext.addMessage(MessageFormat.format(
						localize("NOTINMODE"), args));

				return TagSupport.EVAL_PAGE;
			}
		}

		// Cleared so a server left by an earlier doEndTag on this instance is not reused when
		// needsServer returns false.
		htmlServer = null;

		// ---- Get server
		if (needsServer()) {
			htmlServer = lookupServer();

			if (htmlServer == null)
				return TagSupport.EVAL_PAGE;
		}

		try {
			String html = getHTML();
			if (html != null)
				pageContext.getOut().print(html);

		} catch (OutOfMemoryError ex) {
			String err = "Out of Memory";
			reportError(err);
			htmlContext.addMessage(err);

			// The fields are nulled only after logging, because reportError reads htmlContext.
			htmlServer = null;
			htmlContext = null;

		} catch (Throwable ex) {
			reportError(ex.getMessage());

			htmlServer = null;
			htmlContext = null;

		}

		return TagSupport.EVAL_PAGE;
	}

	public String getHTML(HYAHTMLServer server) {
		this.htmlServer = server;
		this.htmlContext = server.getContext();

		return getHTML();
	}


	protected abstract String getHTML();

	protected boolean needsServer() {
		return true;
	}

	public void release() {
		htmlServer = null;
		htmlContext = null;

		setPageContext(null);
		super.release();
	}

	protected String getTagName() {
		// For example, a.b.FooTag yields FooTag; with no dot, lastIndexOf returns -1 and the whole
		// name is kept.
		String name = this.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1, name.length());
	}


	protected HYAHTMLServer lookupServer() {
		HYAHTMLServer oHTMLServer = null;
		IHYAServer server = null;

		// use the object, rather than the wrapper
		Object wrapperObj = pageContext.getSession().getAttribute("HYAServer");
		if (wrapperObj instanceof IHYAServer) {
            server = (IHYAServer) wrapperObj;
        } else if (wrapperObj != null) {
            server = (IHYAServer) ((HYATransSessionObjWrapper) wrapperObj)
                    .getResource();
        }
        
		String appName = htmlContext.getContextName();

		try {
			// A missing server, or no HTML server for the context's name, logs INVALID_SESSION and
			// returns null.
			if (server == null
					|| (oHTMLServer = server.getHTMLServer(appName)) == null) {
				reportError(MessageBundle.getString("INVALID_SESSION"));
			}
		} catch (HYAException ex) {
			reportError(ex.getMessage());
		}

		return oHTMLServer;
	}

	protected static String localize(String msg) {
		return MessageBundle.getString(msg);
	}

    protected ClientContext getHtmlContext() {
        return htmlContext;
    }

	protected void reportError(String err) {
        htmlContext.logError(getTagName() + ": " + err);
	}
}
