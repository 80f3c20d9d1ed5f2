package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.IHYAParamConst;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;
import javax.swing.JTable;

/**
 * Base class for all custom tags. Contains methods for common functions.
 */
public abstract class HYAHTMLCustomTag extends TagSupport implements IHYAParamConst
{
	protected HYAHTMLServer htmlServer;
	protected HYAHTMLClientContext htmlContext;


	public HYAHTMLCustomTag()
	{
	}

	/**
	 * Copies the page context, server and client context from an existing tag, so a tag built in
	 * code can render without calling doStartTag. The parent is set to the given tag's own parent,
	 * so the new tag sits beside it.
	 */
	public HYAHTMLCustomTag(HYAHTMLCustomTag parentTag)
	{
		this.setPageContext(parentTag.pageContext);
		this.setParent(parentTag.getParent());
		this.htmlServer = parentTag.getHTMLServer();
		this.htmlContext = parentTag.getContext();
	}

	/**
	 * Determines if the HTML server is required to generate this tag, or
	 * if the context class will suffice.
	 * This method is overridden in subclasses.
	 *
	 * @return True if the HTMLServer is required to generate this HTML
	 */
	protected boolean isServerRequired()
	{
		return true;
	}


	/// Implemented by each subclass.
	protected abstract String getHTML();

	/**
	 * Obtains the HTML markup of this custom tag for the given view.
	 *
	 * @param view  the view to render
	 * @return the HTML markup for the this tag
	 */
	protected String getHTML(HYAViewDisplay view)
	{
		return null;
	}

	/**
	 * Called by the JSP when the begin custom tag is encountered.
	 */
	public int doStartTag()
	{
		// The client context is read from the request on every start tag. Without the
		// "HTML_CONTEXT" attribute nothing renders.
		this.htmlContext = (HYAHTMLClientContext)super.pageContext.getRequest().getAttribute("HTML_CONTEXT");

		if (this.htmlContext == null)
		{
			return SKIP_BODY;
		}

		// getHTMLServer reads the SID from htmlContext, so it must run after the context is set.
		this.htmlServer = getHTMLServer();

		// Only subclasses whose isServerRequired returns false may render with a null server.
		// Members that dereference htmlServer would fail otherwise.
		if ((this.htmlServer == null) && (isServerRequired()))
		{
			return SKIP_BODY;
		}

		try
		{
			String html = getHTML();

			// A null result prints nothing. The Head*Tag subclasses use this to set context fields
			// without writing any output.
			if (html != null)
			{
				super.pageContext.getOut().print(html);
			}
		}
		catch (OutOfMemoryError e)
		{
			// Running out of memory while building markup becomes a context message instead of
			// failing the page. An IOException from the page writer is dropped.
			htmlContext.addMessage("Out of Memory");
		} catch (IOException ex)
        {
        }

        // The body is skipped on every path.
        return SKIP_BODY;
	}

	/**
	 * Release all references to objects and collections when the tag is finished (at end tag).
	 */
	public void release()
	{
		this.htmlServer = null;
		this.htmlContext = null;
		this.setPageContext(null);
		super.release();
	}

	/**
	 * Locates the HTMLServer for this session.
	 */
	protected HYAHTMLServer getHTMLServer()
	{
		// Returns null when the session has no "HYAServer" attribute, when no server exists for
		// the SID, or when the lookup throws.
		HYAHTMLServer htmlServer = null;

		IHYAServer iServer = (IHYAServer)super.pageContext.getSession().getAttribute("HYAServer");
		String sid = this.htmlContext.getSID();

		try
		{
			if (iServer != null)
			{
				htmlServer = iServer.getHTMLServer(sid);

				if (htmlServer == null)
				{
				}
			}
		} catch (HYAException e)
		{
			super.pageContext.getServletContext().log("Unable to locate the HTML server for this session", e);
		}

		return htmlServer;
	}

	protected String getWebAppURL()
	{
		return this.htmlContext.getWebAppURL();
	}

	protected String getBaseURL()
	{
		return this.htmlContext.getBaseURL();
	}

	protected static String getImageURL()
	{
		return HTMLResource.getStr("IMAGE_URL");
	}

	protected String getReportURL()
	{
		return this.htmlContext.getReportURL();
	}

	protected String getViewURL()
	{
		return this.htmlContext.getViewURL();
	}

	protected static String getResourceString(String rs)
	{
		return HTMLResource.getStr(rs);
	}

	protected String getParameter(String paramName)
	{
		HYARequestParams params = this.htmlContext.getRequestParams();
		return params.getParameter(paramName);
	}

	protected String getParameter(String paramName, String defaultValue)
	{
		String value = getParameter(paramName);
		return (value == null) ? defaultValue : value;
	}

	protected HYAHTMLClientContext getContext()
	{
		return this.htmlContext;
	}

	/**
	 * This and the other htmlServer delegates assume a non-null server.
	 */
	protected HYACSUserSession getUserSession()
	{
		return this.htmlServer.getUserSession();
	}

	protected HYACSReport getCSReport(String reportGroupName, String reportName)
	{
		// Returns null when the lookup throws HYAException.
		HYACSReport csReport = null;
		HYACSUserSession userSession = getUserSession();

		try
		{
			HYAReportID reportID = userSession.getReportByName(null, reportName, reportGroupName);
			csReport = userSession.getReport(null, reportID);
		}
		catch (HYAException e)
		{
		}

		return csReport;
	}

	protected HYAGUIReport getCurrentReport()
	{
		return this.htmlServer.getCurrentReport();
	}

	protected HYAViewDisplay getCurrentView()
	{
		HYAGUIReport report = getCurrentReport();
		return (report == null) ? null : report.getCurrentView();
	}

	protected void setCurrentView(String viewName)
	{
		this.htmlServer.setCurrentView(viewName);
	}

	protected JTable getCurrentHISReport()
	{
		return this.htmlServer.getCurrentHISReport();
	}

	protected List getInfoItemKeys()
	{
		return this.htmlServer.getInfoItemKeys();
	}

	protected String[] getInfoItems(int key)
	{
		return this.htmlServer.getInfoItems(key);
	}
}
