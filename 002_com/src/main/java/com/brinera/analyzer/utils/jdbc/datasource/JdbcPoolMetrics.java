/*
 * Serves an HTML page of statistics for the default repository pool, which
 * HYAReposPoolManagerImplBase.init registers in the HYADataSourceManager singleton. Both GET and
 * POST write the same report. It has two sections: live pool figures (active, idle and their
 * limits) and the static open and close request counters kept by HYAReposPoolManagerImplBase.
 */
package com.brinera.analyzer.utils.jdbc.datasource;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * lightweight servlet which simply reports basic pool statistics
 * 
 */

public class JdbcPoolMetrics extends HttpServlet {
    
    /**
     * Execute the do get.
     * 
     */
    @Override
    protected void doGet( HttpServletRequest xRequest, HttpServletResponse xResponse )	throws ServletException,IOException {
        doPost( xRequest, xResponse );
    }
    
    /**
     * Execute the do post work.
     * 
     */
    @Override
    protected void doPost( HttpServletRequest xRequest, HttpServletResponse xResponse )	throws ServletException,IOException {
        
        PrintWriter out = xResponse.getWriter();
        
        out.println( "<html>");
        out.println( "\t<body>");
        
        out.println( "<br><hr><br>");
        out.println( "Pool State");
        out.println( "<br><hr><br>");
        
        // If init has not registered this pool yet, getDataSource returns null and each of these
        // four pool figures prints 0.
        out.println( "\t\tNumber of Active: " +
        HYADataSourceManager.instance().getNumberOfActiveConnections( HYAReposPoolManagerImplBase.DEFAULT_REPOS_MANAGER_POOL_NAME_KEY ) +
        "<br>" );
        
        out.println( "\t\tMaxmum Allowed Active: " +
        HYADataSourceManager.instance().getMaximumActiveConnections( HYAReposPoolManagerImplBase.DEFAULT_REPOS_MANAGER_POOL_NAME_KEY ) +
        "<br>" );
        
        out.println( "\t\tNumber of Idle: " +
        HYADataSourceManager.instance().getNumberOfIdleConnections( HYAReposPoolManagerImplBase.DEFAULT_REPOS_MANAGER_POOL_NAME_KEY ) +
        "<br>" );
        
        out.println( "\t\tMaximum Allowed Idle: " +
        HYADataSourceManager.instance().getMaximumIdleConnections( HYAReposPoolManagerImplBase.DEFAULT_REPOS_MANAGER_POOL_NAME_KEY ) +
        "<br>" );
        
        
        out.println( "<br><hr><br>");
        out.println( "Counters");
        out.println( "<br><hr><br>");
        // These are counts of calls, not pool state. getConnection increments the open count
        // before trying, so failed attempts are counted too. releaseConnection increments the
        // close count even for a null connection, so open minus close need not equal the active
        // figure.
        out.println( "\t\tNumber of requests to open a connection: " +
        HYADataSourceManager.instance().getCurrentOpenedCounter() + "<br>" );
        
        out.println( "\t\tNumber of requests to close a connection: " +
        HYADataSourceManager.instance().getCurrentClosedCounter() + "<br>" );
        
        out.println( "\t</body>");
        out.println( "</html>");
        out.flush();
        out.close();
        
    }
    
}
