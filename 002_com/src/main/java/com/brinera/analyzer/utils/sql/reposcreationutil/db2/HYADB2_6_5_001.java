/*
 * Migrates a repository schema to version "6.5.001" in phases that are gated by probe queries. The
 * first phase creates the authentication tables and columns if they are missing. The second links
 * each user and auth server row into the new structures. The third rewrites and checks the version
 * property. The grantee dbUser is taken from the alias once and reused for every GRANT. Failures
 * in the inner phases return false at once, while the outer catch reports the error and falls
 * through to the final return. That return combines the second probe's result with the inherited
 * m_bScriptFailer flag.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.db2;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYADBParams;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposJDBC;
import com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * HYADB2_6_5_001 is responsible for migrating the repository to 6.5.001.
 * 
 * Changes for 6.5.001 are:
 * 
 *        o Added new tables for one login authentication
 *        o Modified Authentication Server
 *        o Modified Users
 *        o Modified System Properties
 *        o Data Migration for the above modified tables.
 */

public class HYADB2_6_5_001 extends HYAReposJDBC implements IHYAReposScriptGen
{    
    protected HYADBParams m_dbParams;
    protected String m_strAlias;
    /**
     * Inserted as the 'version' property and compared with the value read back before success is
     * declared.
     */
    protected static final String m_strVersion = "6.5.001";
       

    /**
     * Initializes the default DB parameters and alias.
     */
    
    protected void init()
    {
        m_dbParams = new HYADBParams();       
        // Table names are appended straight after the alias, so it must end with its separator.
        // The empty default leaves table names unqualified.
        m_strAlias = "";
    }
	
    public HYADB2_6_5_001()    
    {
        super();        
        // Runs after super() so the alias and params hold defaults before the setters or runScript
        // use them.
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
     * Runs the 6.5.001 repository SQL migration script.
     */
    
    public boolean runScript(Connection con, JTextArea txtar, JProgressBar pBar)
    {      
        String sSQL = "";
        String sRet = "";
        // Holds the AuthSrvrID of a type-2 auth server once one is found. Zero means none has been
        // found yet, and the user loop reads it that way.
        int iEssbase = 0 ;
        String dbUser = "" ;
        // Set by both table probes and cleared by the outer catch; it feeds the final return
        // value.
        boolean bTablesExist = false;
        
        // Schema part of the alias is the DB user receiving the grants; without one the tables
        // are the connecting user's own and no grant is made
        dbUser = (m_strAlias.indexOf(".") > 0) ? m_strAlias.substring(0, m_strAlias.indexOf(".")) : "" ;
        
        try
        {
            //Check for new tables         
            if (txtar != null)
                txtar.append("-- Checking for new Tables\n");
             
            //Checking for table
            sSQL = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM "
                + m_strAlias + "tblAuthSrvr a, "
                + m_strAlias + "tblExternalGroups e, "
                + m_strAlias + "tblUserCredentials u";
            
            // A non-null result from this select over all three tables, which reads the new
            // Enabled, Deflt, UGID and CredID columns, is taken to mean the schema changes are
            // already in place, so the whole creation block is skipped.
            if (execSelect(con, sSQL, txtar) != null)
            {
                bTablesExist = true;
                
                if (txtar != null)
                    txtar.append("-- Tables already created\n");
            }
            
            //Tables do not exist
            if (!bTablesExist)
            {
                if (txtar != null)
                    txtar.append("-- New tables not created, trying to create them now.\n");
                    
                if (txtar != null)
                    txtar.append("-- Removing unique constraint from Users table\n");
                
                // Drops the tblUsers unique constraint named IX_tblUsers before any new table is
                // built.
                sSQL = "ALTER TABLE " + m_strAlias + "tblUsers DROP CONSTRAINT IX_tblUsers " +
                     "DATA CAPTURE NONE";
                
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                     txtar.append("-- Adding Enabled and Deflt bit fields to AuthSrvr table\n");
                 
                // Adds ENABLED and DEFLT as single-byte bit columns. Rows that existed before this
                // step are left NULL in them, and the data phase uses that NULL to find rows from
                // before the migration.
                sSQL = "ALTER TABLE " + m_strAlias + "tblAuthSrvr " +
                     "ADD COLUMN \"ENABLED\" char(1) FOR BIT DATA " +
                     " ADD COLUMN \"DEFLT\" char(1) FOR BIT DATA DATA CAPTURE NONE" ;
                 
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Creating ExternalGroups Table\n");
                    
                // UGID is an identity column, so later inserts must not supply it.
                sSQL = "CREATE TABLE " + m_strAlias + "tblExternalGroups " +
                    "( UGID int  NOT NULL GENERATED ALWAYS AS IDENTITY " +
                    "(START WITH 1, INCREMENT BY 1, NO CACHE ), " +
                    "Name varchar (1024) NOT NULL," +
                    "Ident varchar (2048) NOT NULL, " +
                    "AuthSrvrID int NOT NULL, " +
                    "UGIDInternMap int NOT NULL ) DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                 
                if (txtar != null)
                    txtar.append("-- Adding primary key constraint to ExternalGroups.UGID field\n");
                    
                sSQL = "ALTER TABLE " + m_strAlias + "tblExternalGroups " +
                    "ADD CONSTRAINT PK_tblExtGrps PRIMARY KEY ( UGID ) " +
                    "DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Adding foreign key constraint on ExternalGroups.UGID to UserGroups table\n");
                    
                // Maps each external group to an internal group through UGIDInternMap, which
                // references tblUserGroups.UGID.
                sSQL = "ALTER TABLE " + m_strAlias + "tblExternalGroups ADD " +
                    "CONSTRAINT FK_ExtGrp_UsrGrp FOREIGN KEY ( UGIDInternMap ) " +
                    "REFERENCES " + m_strAlias + "tblUserGroups ( UGID ) DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Adding foreign key constraint on ExternalGroups.AuthSrvrID to AuthSrvr table\n");
                    
                sSQL = "ALTER TABLE " + m_strAlias + "tblExternalGroups ADD " +
                    "CONSTRAINT FK_ExtGrp_Auth FOREIGN KEY ( AuthSrvrID ) " +
                    "REFERENCES " + m_strAlias + "tblAuthSrvr ( AuthSrvrID ) DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Adding permission for ExternalGroups Table\n");
                    
                // The statement is always built, but the check below runs it only when the alias
                // gave a schema name; for example, an alias of "ANALYZER." grants to ANALYZER.
                sSQL = "GRANT  SELECT,INSERT,UPDATE,DELETE ON TABLE " + m_strAlias +
                     "tblExternalGroups TO USER " + dbUser ;
                     
                if (dbUser.length() > 0)
                    execUpdate(con, sSQL, txtar);
                
                 if (txtar != null)
                    txtar.append("-- Creating UserCredentials Table\n");
                    
                // CredID is an identity column. Ident is nullable here, unlike in
                // tblExternalGroups, because the user migration below inserts only USRID and
                // AuthSrvrID.
                sSQL = "CREATE TABLE " + m_strAlias + "tblUserCredentials " +
                    "( CredID int NOT NULL GENERATED ALWAYS AS IDENTITY " +
                    "(START WITH 1, INCREMENT BY 1, NO CACHE ), " +
                    "USRID int NOT NULL, " +
                    "AuthSrvrID int NOT NULL, " +
                    "Ident varchar (2048) ) DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                 
                if (txtar != null)
                    txtar.append("-- Adding primary key constraint to UserCredentials.CredID field\n");
                    
                sSQL = "ALTER TABLE " + m_strAlias + "tblUserCredentials " +
                    "ADD CONSTRAINT PK_UsrCreds PRIMARY KEY ( CredID ) " +
                    "DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Adding unique constraint to UserCredentials.USRID field\n");
                    
                // A unique USRID means each user can have at most one credential row, which
                // matches the single link the user loop inserts per user.
                sSQL = "ALTER TABLE " + m_strAlias + "tblUserCredentials " +
                    "ADD CONSTRAINT IX_UsrCreds UNIQUE  ( USRID ) " +
                    "DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Adding foreign key constraint on UserCredentials.UGID to UserGroups table\n");
                    
                sSQL = "ALTER TABLE " + m_strAlias + "tblUserCredentials ADD " +
                    "CONSTRAINT FK_UsrCred_Usrs FOREIGN KEY ( USRID ) " +
                    "REFERENCES " + m_strAlias + "tblUsers ( USRID ) DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Adding foreign key constraint on UserCredentials.AuthSrvrID to AuthSrvr table\n");
                    
                sSQL = "ALTER TABLE " + m_strAlias + "tblUserCredentials ADD " +
                    "CONSTRAINT FK_UsrCred_Auth FOREIGN KEY ( AuthSrvrID ) " +
                    "REFERENCES " + m_strAlias + "tblAuthSrvr ( AuthSrvrID ) DATA CAPTURE NONE" ;
                    
                execUpdate(con, sSQL, txtar);
                
                if (txtar != null)
                    txtar.append("-- Adding permission for UserCredentials Table\n");
                    
                sSQL = "GRANT  SELECT,INSERT,UPDATE,DELETE ON TABLE " + m_strAlias +
                     "tblUserCredentials TO USER " + dbUser ;
                
                if (dbUser.length() > 0)
                    execUpdate(con, sSQL, txtar);
            }
             
            //Check again that the new tables exist before migrating data
            
            if (txtar != null)
                 txtar.append("-- Checking for new Tables to update and insert data\n");
             
            // Resets the flag and probes again, so the data phase runs only on a fresh check,
            // whether the tables already existed or were just created.
            bTablesExist = false;
            //Checking for table
            sSQL = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM "
                + m_strAlias + "tblAuthSrvr a, "
                + m_strAlias + "tblExternalGroups e, "
                + m_strAlias + "tblUserCredentials u";
             
            if (execSelect(con, sSQL, txtar) == null)
            {
                bTablesExist = false;
              
                if (txtar != null)
                     txtar.append("-- Tables still not created, script terminating.\n");
            }
            else
                bTablesExist = true;
              
            if (bTablesExist)
            {
                int iAuthSrvr = 0;
                 
                if (txtar != null)
                     txtar.append("-- Checking for existing Essbase Authentication\n");
                     
                // Rows with a NULL Enabled are the ones that existed before the column was added.
                // The existing comment below covers which ID is kept.
                sSQL = "SELECT DISTINCT AuthSrvrID FROM " + m_strAlias + "tblAuthSrvr WHERE Enabled IS NULL" ;
                     
                try
                {
                     ResultSet rs;
                 
                     rs = execSelect(con, sSQL, txtar);
                     // Only rows not yet given an Enabled value are read, and the AuthSrvrID from
                     // the last one is kept. No such row leaves it at 0.
                     while(rs.next())
                     {
                         iAuthSrvr = rs.getInt("AuthSrvrID");
                     }
                         
                     closeRS();
                     
                     boolean bStdSec = false;
                     // Reads the rows that already have Enabled set: AuthTypeID 1 shows standard
                     // security is present, and AuthTypeID 2 supplies iEssbase, where the last
                     // such row wins.
                     sSQL = "SELECT AuthSrvrID, AuthTypeID FROM " + m_strAlias + "tblAuthSrvr WHERE Enabled IS NOT NULL";
                     rs = execSelect(con, sSQL, txtar);
                     while(rs.next())
                     {
                         if (rs.getInt("AuthTypeID") == 1)
                             bStdSec = true;
                         else if (rs.getInt("AuthTypeID") == 2)
                             iEssbase = rs.getInt("AuthSrvrID");
                     }
                     closeRS();
                         
                     // Example: a legacy row with ID 5 makes iAuthSrvr 5. That row becomes type 2,
                     // enabled and default, and a non-default type-1 row is added. With no legacy
                     // rows and no enabled type-1 row, a default type-1 row is added. With no
                     // legacy rows and an existing type-1 row, nothing is inserted.
                     if (iAuthSrvr > 0)
                     {
                         iEssbase = iAuthSrvr;
                         
                         //If iAuthSrvr > 0 then you can assume that Essbase authentication exists
                         if (txtar != null)
                             txtar.append("-- Updating Essbase Authentication Server in AuthSrvr table\n");
                             
                         // CHR(1) and CHR(0) give the single-byte values stored in the bit columns
                         // added above.
                         sSQL = "UPDATE " + m_strAlias + "tblAuthSrvr SET AuthTypeID = 2, Enabled = CHR(1), Deflt = CHR(1) " +
                               "WHERE AuthSrvrID = " + iAuthSrvr;
                               
                         execUpdate(con, sSQL, txtar);
                         
                         if (txtar != null)
                             txtar.append("-- Inserting Standard Security in AuthSrvr table\n");
                             
                         sSQL = "INSERT INTO " + m_strAlias + "tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) " +
                               "VALUES (1, 'Standard Security', CHR(1), CHR(0))";
                               
                         execUpdate(con, sSQL, txtar);
                     }
                     else if (!bStdSec)
                     {
                         //If iAuthSrvr is 0 then you can assume that Essbase authentication does not exist
                         if (txtar != null)
                             txtar.append("-- Inserting Standard Security in AuthSrvr table\n");
                             
                         sSQL = "INSERT INTO " + m_strAlias + "tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) " +
                               "VALUES (1, 'Standard Security', CHR(1), CHR(1))";
                               
                         execUpdate(con, sSQL, txtar);    
                     }
                }
                catch(Exception e)
                {
                    String strErr = e.getMessage();
                    if (txtar != null)
                        txtar.append(strErr+"\n");
                        
                    if (txtar != null)
                        txtar.append("-- Migration failed re-run script!\n");
                    
                    return false;
                }
               
                //Insert Single Sign-on Authentication
                if (txtar != null)
                    txtar.append("-- Inserting Single Sign-on entry into AuthType table\n");
                    
                // Adds AuthTypeID 3 to tblAuthType on every run that reaches this point.
                sSQL = "INSERT INTO " + m_strAlias + "tblAuthType (AuthTypeID, Name) " +
                    "VALUES (3, 'External Authentication and Single sign-on')";
                    
                execUpdate(con, sSQL, txtar);
     
                if (txtar != null)
                    txtar.append("-- Adding Users to UserCredentials\n");
                    
                // Visits every user so that each one gets a credential row linked to a type-1 or
                // type-2 auth server.
                sSQL = "SELECT usrid, LoginPwd, LoginID FROM " + m_strAlias + "tblUsers";
                
                try
                {
                     ResultSet rs;
                     
                     rs = execSelect(con, sSQL, txtar);
                     Integer usrId = null;
                     String sPrefix = "ESSBASE AUTHENTICATED";
                     
                     while(rs.next())
                     {
                         String sUsr = "";
                         String sPwd = "";
                         String sLgn = "";
                         
                         usrId =  new Integer(rs.getInt("usrid"));
                         sPwd = rs.getString("LoginPwd");
                         sLgn = rs.getString("LoginID");
                         
                         // The stored password is decrypted with the login ID. A plaintext that
                         // starts with sPrefix marks a user of the type-2 server, and the rest of
                         // the text holds that user's name.
                         sPwd = HYAPwdEncrypt.decryptPwd(sLgn, sPwd);
                         
                         if (sPwd.startsWith(sPrefix))
                         {
                             // Zero means no type-2 server row was found earlier. One is inserted
                             // disabled and not default, and iEssbase is then set to 1 only as a
                             // flag so the insert happens once. The link insert below looks the
                             // server up by AuthTypeID, not by this value.
                             if (iEssbase == 0)
                             {
                                 //Only need to create this once
                                 if (txtar != null)
                                     txtar.append("-- Inserting Standard Security in AuthSrvr table\n");
                                     
                                 sSQL = "INSERT INTO " + m_strAlias + "tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) " +
                                    "VALUES (2, 'Essbase', CHR(0), CHR(0))";
                                 
                                 execUpdate(con, sSQL, txtar);
                                 
                                 iEssbase = 1;
                             }
                             
                             // Example: a decrypted value of "ESSBASE AUTHENTICATEDuser1" gives
                             // sUsr = "user1".
                             sUsr = sPwd.substring(sPrefix.length());
                             
                             if (txtar != null)
                                 txtar.append("-- Adding Link for Essbase User in UserCredentials\n");
                                 
                             // Uses INSERT ... SELECT so the user is linked to each tblAuthSrvr
                             // row whose AuthTypeID is 2, without needing that row's generated ID.
                             sSQL = "INSERT INTO " + m_strAlias + "tblUserCredentials (USRID, AuthSrvrID) " +
                                  "SELECT " + usrId + " AS \"authUSRID\", auth.AuthSrvrID FROM " + m_strAlias +
                                  "tblAuthSrvr auth WHERE AuthTypeID = 2";
                                  
                             execUpdate(con, sSQL, txtar);
                             
                             if (txtar != null)
                                 txtar.append("-- Updating Essbase User password in Users table\n");
                                 
                             // The bare user name is encrypted again with the login ID and stored
                             // as the new LoginPwd, which replaces the prefixed value.
                             sPwd = HYAPwdEncrypt.encryptPwd(sLgn, sUsr);
                             
                             sSQL = "UPDATE " + m_strAlias + "tblUsers SET LoginPwd = '" +
                                   sPwd + "' WHERE USRID = " + usrId;
                              
                             execUpdate(con, sSQL, txtar);   
                         }
                         else
                         {
                             if (txtar != null)
                                 txtar.append("-- Adding Link for Analyzer User in UserCredentials\n");
                                 
                             // Users without the prefix are linked to each tblAuthSrvr row whose
                             // AuthTypeID is 1.
                             sSQL = "INSERT INTO " + m_strAlias + "tblUserCredentials (USRID, AuthSrvrID) " +
                                  "SELECT " + usrId + " AS \"authUSRID\", auth.AuthSrvrID FROM " + m_strAlias +
                                  "tblAuthSrvr auth WHERE AuthTypeID = 1";
                                   
                             execUpdate(con, sSQL, txtar);
                         }
                     }
                     closeRS();
                }
                catch(Exception e)
                {
                    String strErr = e.getMessage();
                    // The loop can throw partway through with the user result set still open, so
                    // it is closed here as well as after a normal finish.
                    closeRS();
                    if (txtar != null)
                        txtar.append(strErr+"\n");
                        
                    if (txtar != null)
                        txtar.append("-- Migration failed re-run script!\n");
                    
                    return false;
                }
                
               //Modifying system property version
				if (txtar != null)
					txtar.append("-- Removing old version property from SystemProps table\n");
						
				// Deleting first means the insert below leaves a single 'version' row.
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
						
				try
				{
					ResultSet rs;
					rs = execSelect(con, sSQL, txtar);
		
					if(rs.next())
						sRet = rs.getString("PROPVALUE");
						
					closeRS();
					
					if (txtar != null)
						txtar.append(sRet+" = "+m_strVersion +"\n");    
					
					// A missing row leaves sRet as "", which never equals "6.5.001", so that case
					// also returns false.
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
            }
            
            // m_bScriptFailer comes from HYAReposJDBC. It chooses the closing message and the
            // value returned.
            if (m_bScriptFailer == Boolean.FALSE)
            {
                if (txtar != null)
                    txtar.append("-- Migration completed successfully!\n");
            }
            else
            {
                if (txtar != null)
                    txtar.append("-- Migration fail! Check script for point of failure.\n");    
            }    
                                
            // The caller's connection is closed only on this path. An exception that lands in the
            // outer catch leaves it open.
            con.close();
        }
        catch (Exception e)
        {
            String strErr = e.getMessage();
            // Clearing the flag makes the final return false after any exception that reaches this
            // handler.
            bTablesExist = false;
            
            if (txtar != null)
                txtar.append(strErr+"\n");
                
            if (txtar != null)
                txtar.append("-- Migration failed re-run script!\n");            
        }
        
        // True only when the second probe found the tables, no earlier return fired, no exception
        // reached the outer catch, and m_bScriptFailer is Boolean.FALSE.
        return bTablesExist && m_bScriptFailer == Boolean.FALSE;
    }
    
    /**************************************************************************
    * Sets the schema alias used as prefix for table names.
    ***************************************************************************/
    
    public void setDBAlias(String dbAlias) { m_strAlias = dbAlias; }  
   
}
