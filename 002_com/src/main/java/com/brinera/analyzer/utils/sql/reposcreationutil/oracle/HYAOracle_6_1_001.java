/*
 * Upgrades a repository schema to version 6.1.001: it adds a database type row, replaces the
 * 'version' row in tblSYSTEMPROPS and reads it back to confirm. Every statement prefixes its table
 * names with m_strAlias and runs through the inherited execUpdate and execSelect helpers on the
 * caller's connection, and progress text goes to the trace pane when one is given. runScript
 * returns true only when no exception escapes and the value read back equals 6.1.001.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.oracle;

import com.brinera.analyzer.utils.sql.reposcreationutil.HYADBParams;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposJDBC;
import com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class HYAOracle_6_1_001 extends HYAReposJDBC implements IHYAReposScriptGen {
	protected HYADBParams  m_dbParams;	
	protected String       m_strAlias;	
	/**
	 * Returned by getVersion; runScript hard-codes the same literal in its INSERT and in its
	 * read-back check, so all three must change together.
	 */
	protected final static String m_strVersion = "6.1.001";
	
	/**
	 * Restores the defaults: a fresh parameter object and an empty alias, so table names stay
	 * unqualified until setDBAlias is called.
	 */
	protected void init() {
		m_dbParams = new HYADBParams(); 
		m_strAlias = "";	
	}
	
	public HYAOracle_6_1_001() {
		init();
	}
	
	public String getVersion() {
		return m_strVersion;
	}
	
	public void setDBParams(HYADBParams aValue) {
		m_dbParams = aValue;
	}	
	
	/**
	 * Runs insert, delete, insert and select in that order, and stops with false at the first
	 * exception caught. Each trace write is guarded, so a null pane only suppresses output.
	 */
	public boolean runScript(Connection aCon, JTextArea aScriptTracePane, JProgressBar aProgressBar) {
		String strSQL = "";
		String strVersion = "";
		
		try {
			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Adding HFM DBType.\n");
			// m_strAlias is put in front of every table name. It is empty unless setDBAlias is
			// called, so names are used unqualified by default.
			strSQL = "insert into " + m_strAlias + "tblDBType (DBTID, Descrip) values (3,'Hyperion Financial Management')";
			execUpdate(aCon, strSQL, aScriptTracePane);
			
			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Removing old version property from SystemProps table\n");
			// Deleting first leaves a single 'version' row for the read-back, because the INSERT
			// that follows always uses the fixed key SPID 1.
			strSQL = "DELETE FROM " + m_strAlias + "tblSYSTEMPROPS  WHERE NAME = 'version'";
			execUpdate(aCon, strSQL, aScriptTracePane);
			
			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Adding new version property to SystemProps table\n");
			strSQL  = "INSERT INTO " + m_strAlias +"tblSYSTEMPROPS (SPID ,NAME ,PROPVALUE ) " +
					 " VALUES (1,'version' ,'6.1.001')";
			execUpdate(aCon, strSQL, aScriptTracePane);		

			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Validating new version\n");

			strSQL  = "SELECT PROPVALUE FROM " + m_strAlias +
					"tblSYSTEMPROPS WHERE NAME = 'version'";
			// With its own try, a failed check gets its own failure message and returns false
			// before the outer handler sees it.
			try {
				ResultSet tRS = execSelect(aCon, strSQL, aScriptTracePane);
				// When no row comes back, strVersion stays "" and the equality test below fails,
				// so the method returns false.
				if ( tRS.next() )
					strVersion = tRS.getString("PROPVALUE");
				closeRS();
				if ( aScriptTracePane != null )
					aScriptTracePane.append(strVersion + " = 6.1.001"+"\n");
				
				if ( !strVersion.equals("6.1.001") ) {
					if ( aScriptTracePane != null )
						aScriptTracePane.append("-- Migration failed re-run script!\n");
					return false;
				}
			} catch(Exception e ) {
				if ( aScriptTracePane != null )
					aScriptTracePane.append(e.getMessage()+"\n");
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Migration failed re-run script!\n");
				return false;
			}
			
			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Migration completed successfully!\n");
		} catch ( Exception e ) {
			String exceptionMsg = e.getMessage();
			if ( aScriptTracePane != null )
				aScriptTracePane.append(exceptionMsg+"\n");
			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Migration failed re-run script!\n");
			return false;
		}
		
		return true;
	}	
	
	/**
	 * The value is concatenated straight in front of each table name, so it needs its own
	 * separator: "REPO." turns "tblDBType" into "REPO.tblDBType".
	 */
	public void setDBAlias(String aValue) {
		m_strAlias = aValue;
	}


}
