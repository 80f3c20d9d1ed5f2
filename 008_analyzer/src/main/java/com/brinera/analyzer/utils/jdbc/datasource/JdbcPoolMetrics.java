package com.brinera.analyzer.utils.jdbc.datasource;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * This servlet will be invoked by the browser to get the pool diagnostics.
 *
 */
public class JdbcPoolMetrics extends HttpServlet {

	/**
	 * Default constructor.
	 */
	public JdbcPoolMetrics() {
		
		super ();
		
	}

	/**
	 * Delegates to doPost.
	 */
	protected void doGet (HttpServletRequest request,
							HttpServletResponse response)
							throws ServletException, IOException {

		doPost (request, response);

	}
	
	/**
	 * Writes the metrics page.
	 */
	protected void doPost (HttpServletRequest request,
							HttpServletResponse response)
							throws ServletException, IOException {
		/*
		 * Prints the usage metrics of the default repository connection pool
		 * and the open / close request counters.
		 */

		PrintWriter out = response.getWriter();

		out.println("<html>");  //$NON-NLS-1$
		out.println("\t<body>"); //$NON-NLS-1$
		out.println("<br><hr><br>"); //$NON-NLS-1$
		out.println("Pool State"); //$NON-NLS-1$
		out.println("<br><hr><br>"); //$NON-NLS-1$
		out.println("\t\tNumber of Active: " + HYADataSourceManager.getInstance().getActiveCount("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY")+ "<br>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.println("\t\tMaxmum Allowed Active: " + HYADataSourceManager.getInstance().getMaxActive2("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY") + "<br>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.println("\t\tNumber of Idle: " + HYADataSourceManager.getInstance().getIdleCount("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY") + "<br>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.println("\t\tMaximum Allowed Idle: " + HYADataSourceManager.getInstance().getMaxIdle2("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY")+ "<br>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.println("<br><hr><br>"); //$NON-NLS-1$
		out.println("Counters"); //$NON-NLS-1$
		out.println("<br><hr><br>"); //$NON-NLS-1$
		out.println("\t\tNumber of requests to open a connection: " + HYADataSourceManager.getInstance().getOpenRequestCount()+ "<br>"); //$NON-NLS-1$ //$NON-NLS-2$
		out.println("\t\tNumber of requests to close a connection: " + HYADataSourceManager.getInstance().getCloseRequestCount() + "<br>"); //$NON-NLS-1$ //$NON-NLS-2$
		out.println("\t</body>"); //$NON-NLS-1$
		out.println("</html>"); //$NON-NLS-1$

		out.flush();
		out.close();

	}

} // end class
