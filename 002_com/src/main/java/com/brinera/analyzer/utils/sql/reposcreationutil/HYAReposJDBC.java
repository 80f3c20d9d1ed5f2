package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTextArea;

public class HYAReposJDBC {                                                       
     Statement m_Stmt = null;
     ResultSet m_RS = null;
     /**
      * Only execUpdate sets this to TRUE, and nothing here resets it, so one failed statement
      * marks the whole run as failed.
      */
     protected Boolean m_bScriptFailer = Boolean.FALSE;//indicate whether sql scripts failed to run or not


    /**
     * execute query(insert, update, delete)
     * @param myConn connection
     * @param sql statement to execute
     * @param outputArea area receiving the statement and errors, may be null
     * @return update count, 0 on error
     */
    protected int execUpdate(Connection myConn, String sql, JTextArea outputArea) {
        int i_Return = 0;
    	Statement stmt = null;
  
    	try{
            if(outputArea != null) outputArea.append(sql + "\n");
	    	PreparedStatement pstmt = null;
	    	stmt = myConn.createStatement();

	        // Any failure returns 0 and is written to outputArea when present.
	        i_Return = stmt.executeUpdate(sql);
	    } catch(Exception e){//when error occurs, flag the script as failed
	        m_bScriptFailer = Boolean.TRUE;
	        if(outputArea != null) outputArea.append(e.getMessage()+"\n");
	        
	    } finally {
	        try { if (stmt != null) stmt.close(); } catch (Exception e) {}
	    }
        return i_Return;
    }

    /**
     * execute query(select)
     * @param myConn connection
     * @param sql query to execute
     * @param outputArea area receiving the query and errors, may be null
     * @return result set
     */
    protected ResultSet execSelect(Connection myConn, String sql, JTextArea outputArea) {   
        try {

        	if(outputArea != null) outputArea.append(sql + "\n");
	    	// The statement and result set are kept in fields so closeRS can close them; a second
	    	// call before closeRS replaces them.
	    	m_Stmt = myConn.createStatement();
	        m_RS = m_Stmt.executeQuery(sql);
        } catch (Exception e) {
            // On failure null is returned.
            if(outputArea != null) outputArea.append(e.getMessage()+"\n");
            return null;
        }
        return m_RS;
    }

    /**
     *  Close Statement and Resultset 
     */

    protected void closeRS() throws Exception {
        // Needs an earlier successful execSelect; the result set is closed before its statement.
        m_RS.close();
        m_Stmt.close();
    }

}
