/*
 * Migrates a repository schema to version "6.1.001" by running a fixed series of SQL statements
 * through the inherited execUpdate and execSelect helpers, and writes progress lines to an
 * optional text area. A caller builds the object, may set the alias and DB params, then calls
 * runScript with an open connection. The alias is put before every table name. The script adds a
 * row to tblDBType, replaces the 'version' row in tblSYSTEMPROPS and reads it back, and runScript
 * returns true only when the value read equals the version constant.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.db2;

import com.brinera.analyzer.utils.sql.reposcreationutil.HYADBParams;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposJDBC;
import com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * HYADB2_6_1_001 is responsible for migrating the repository to 6.1.001.
 * 
 * Changes for 6.1.001 are:
 * 
 *        o Add new record for HFM to tblDBType   
 *        o Update System properties table                     
 */

public class HYADB2_6_1_001 extends HYAReposJDBC implements IHYAReposScriptGen
{    
    protected HYADBParams m_dbParams;
    /**
     * The alias is joined straight onto each table name, so a schema qualifier must carry its own
     * trailing separator; the empty default leaves names unqualified.
     */
    protected String m_strAlias;
    /**
     * Written into tblSYSTEMPROPS and then compared with the value read back, so it decides
     * whether runScript reports success.
     */
    protected static final String m_strVersion = "6.1.001";
       

    /**
     * Initializes the default DB parameters and alias.
     */
    
    protected void init()
    {
        m_dbParams = new HYADBParams();       
        m_strAlias = "";
    }
	
    public HYADB2_6_1_001()    
    {
        super();        
        // Runs after super() so the fields hold their defaults before any setter is called.
        init();               
    }
    
    /**************************************************************************
	  * @see com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen#getVersion()
    ***************************************************************************/
    
    public String getVersion() { return m_strVersion; }
    
    /**************************************************************************
    * @see com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen#setDBParams()
    ***************************************************************************/
    
    public void setDBParams(HYADBParams dbParams) { m_dbParams = dbParams; }
    
    /** 
     * Runs the 6.1.001 repository SQL migration script.
     */
    
    public boolean runScript(Connection con, JTextArea txtar, JProgressBar pBar)
    {      
        String sSQL = "";
        // Starts empty so that when no 'version' row comes back, the later equals check fails and
        // the method returns false.
        String sRet = "";
        
        try
        {
        	//Adding Entry for Type of DB
            if (txtar != null)
                txtar.append("-- Adding HFM DBType.\n");

            // The DBTID value 3 is fixed in the statement and not looked up.
            sSQL = "insert into " + m_strAlias + "tblDBType (DBTID, Descrip) " 
               + "values (3,'Hyperion Financial Management')" ;
            
            execUpdate(con, sSQL, txtar); 
           
            //Modifying system property version
			if (txtar != null)
				txtar.append("-- Removing old version property from SystemProps table\n");
					
			// Deleting first means the insert below leaves a single 'version' row and does not add
			// a second one.
			sSQL = "DELETE FROM " + m_strAlias + "tblSYSTEMPROPS  WHERE NAME = 'version'";
							
			execUpdate(con, sSQL, txtar); 
					
			if (txtar != null)
				txtar.append("-- Adding new version property to SystemProps table\n");
					
				sSQL = "INSERT INTO " + m_strAlias + "tblSYSTEMPROPS (NAME ,PROPVALUE ) "
            + " VALUES ('version' ,'" + m_strVersion + "')";
					
			execUpdate(con, sSQL, txtar); 
			
			//Validate version
			if (txtar != null)
				txtar.append("-- Validating new version\n");
					
			sSQL = "SELECT PROPVALUE FROM " + m_strAlias + "tblSYSTEMPROPS WHERE NAME = 'version'";
					
			// This inner handler returns false at once, so a failed read-back is reported here and
			// does not reach the outer catch.
			try
			{
				ResultSet rs;
				rs = execSelect(con, sSQL, txtar);
	
				if(rs.next())
					sRet = rs.getString("PROPVALUE");
					
				closeRS();
				
				if (txtar != null)
					txtar.append(sRet+" = "+m_strVersion +"\n");    
				
				// For example, "6.1.001" read back passes, while "" (no row) or an older value
				// such as "6.0.000" fails.
				if(!sRet.equals(m_strVersion))
				{
					if (txtar != null)
						txtar.append("-- Migration failed re-run script!\n");
							
					return false;
				}
			}
			catch(Exception e)
			{
				//Validate version FAILED
				if (txtar != null)
					txtar.append(e.getMessage()+"\n");
							
				if (txtar != null)
					txtar.append("-- Migration failed re-run script!\n");
						
				return false;
			}
  	        
            if (txtar != null)
                txtar.append("-- Migration completed successfully!\n");            
        }
        catch (Exception e)
        {
            String strErr = e.getMessage();
            
            if (txtar != null)
                txtar.append(strErr+"\n");
                
            if (txtar != null)
                txtar.append("-- Migration failed re-run script!\n");            
            
            return false;
        }
        
        // Reached only when no statement threw and the version read back matched.
        return true;
    }
    
    /**************************************************************************
    * Sets the schema alias used as prefix for table names.
    ***************************************************************************/
    
    public void setDBAlias(String dbAlias) { m_strAlias = dbAlias; }  
   
}
