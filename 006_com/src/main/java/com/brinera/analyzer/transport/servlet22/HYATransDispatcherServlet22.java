package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.transport.HYATransBaseServlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Dispatcher servlet that loads its configuration files once and redirects each request.
 */

public abstract class HYATransDispatcherServlet22 extends HYATransBaseServlet
{
    private boolean m_bGlobalPropFileLoadedInServletCtxt = false;
    private boolean m_bXMLPropFileLoadedInServletCtxt = false;
    private boolean m_bXMLClassListLoadedInServletCtxt = false;

	/**
	 * Initializes the servlet.
	 * @param config Servlet configuration.
	 */

	public void init(ServletConfig config) throws ServletException {

		super.init(config);

	}

	public void doPost(
		HttpServletRequest req,
		HttpServletResponse resp)
		throws ServletException, IOException {

		String anyError = "SESSION NOT INITIALIZED";
		String msgErr = "SESSION NOT INITIALIZED";
		Date processingStartTms= new Date();

		try {
			// load the property and class list files once
			if (m_bGlobalPropFileLoadedInServletCtxt==false) {
				getGlobalPropertiesFile();
				m_bGlobalPropFileLoadedInServletCtxt=true;
			}
			if (m_bXMLPropFileLoadedInServletCtxt==false) {
				getXmlPropFile();
				m_bXMLPropFileLoadedInServletCtxt=true;
			}
			if (m_bXMLClassListLoadedInServletCtxt==false) {
				getClassListFile();
				m_bXMLClassListLoadedInServletCtxt=true;
			}
		} catch (Exception ex) {
			// loading errors are reported and the request is not dispatched
			ex.printStackTrace();
			ServletOutputStream so = resp.getOutputStream();
			sendException(ex, so);
			return;
		}

		try {
		doRedirect2(req, resp);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ServletOutputStream so = resp.getOutputStream();
			sendException(ex, so);
		}

}

};
