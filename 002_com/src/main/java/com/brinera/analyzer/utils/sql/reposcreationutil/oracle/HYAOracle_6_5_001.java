/*
 * Upgrades a repository schema to 6.5.001. It creates the external-group and user-credential
 * tables and the new authentication server columns when they are absent, converts authentication
 * server rows, links every row of tblUsers to a server through tblUserCredentials, then rewrites
 * and checks the version row. A probe SELECT across tblAuthSrvr, tblExternalGroups and
 * tblUserCredentials decides the path. A null ResultSet from execSelect counts as "not there yet"
 * and triggers the DDL block, and the probe is repeated afterwards. If it is still null, every
 * data step is skipped. All table and sequence names carry the m_strAlias prefix, and the method's
 * result also depends on the inherited m_bScriptFailer flag.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.oracle;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYADBParams;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposJDBC;
import com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class HYAOracle_6_5_001 extends HYAReposJDBC implements IHYAReposScriptGen {
	protected HYADBParams  m_dbParams;	
	protected String       m_strAlias;	
	/**
	 * The same literal is hard-coded in runScript's INSERT and in its read-back check, so all
	 * three must change together.
	 */
	protected final static String m_strVersion = "6.5.001";
	
	protected void init() {
		m_dbParams = new HYADBParams(); 
		m_strAlias = "";	
	}
	
	public HYAOracle_6_5_001() {
		init();
	}
	
	public String getVersion() {
		return m_strVersion;
	}
	
	public void setDBParams(HYADBParams aValue) {
		m_dbParams = aValue;
	}	
	
	/**
	 * bUseEssbauth records whether an AuthTypeID 2 server exists or has been created during this
	 * run, and it decides whether one must be inserted for the first user whose password carries
	 * the marker prefix. bCheckTables holds the outcome of the most recent probe.
	 */
	public boolean runScript(Connection aCon, JTextArea aScriptTracePane, JProgressBar aProgressBar) {
		String strSQL = "";
		String strVersion = "";
        boolean bUseEssbauth = false;
        boolean bCheckTables = false;
		
		try {
			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Checking for new Tables\n");
			// The selected columns serve only as an existence test. Only a null result, not an
			// empty one, sends the code into the DDL block.
			strSQL = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM "+m_strAlias+"tblAuthSrvr a, "+m_strAlias+"tblExternalGroups e, "+m_strAlias+"tblUserCredentials u";
			ResultSet tRS = execSelect(aCon, strSQL, aScriptTracePane);
			if ( tRS != null )
				bCheckTables = true;
			else
				bCheckTables = false;
			
			if ( bCheckTables ) {
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Tables already created\n");
			} else {
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- New tables not created, trying to create them now.\n");
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Removing unique constraint from Users table\n");
				strSQL = "ALTER TABLE "+m_strAlias+"tblUsers DROP CONSTRAINT IX_tblUsers";
				execUpdate(aCon, strSQL, aScriptTracePane);
			    
		        if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding Enabled and Deflt bit fields to AuthSrvr table\n");
				// On existing rows the new columns start as NULL. The later "Enabled IS NULL"
				// query relies on this to find servers from before the upgrade.
				strSQL = "ALTER TABLE "+m_strAlias+"tblAuthSrvr ADD(\"ENABLED\" NUMBER(1), \"DEFLT\" NUMBER(1))";
				execUpdate(aCon, strSQL, aScriptTracePane);
				
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Creating sequence for ExternalGroups table\n");
				strSQL = "CREATE SEQUENCE "+m_strAlias+"tblExternalGroups_UGID_SEQ INCREMENT BY 1 START WITH 1 NOMAXVALUE NOCYCLE CACHE 10";
				execUpdate(aCon, strSQL, aScriptTracePane);  

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Creating ExternalGroups Table\n");
				// The sequence is created before the table, and each constraint after its table.
				// The foreign keys need tblUserGroups and tblAuthSrvr to exist already.
				strSQL = "CREATE TABLE " +m_strAlias+"tblExternalGroups "+
                		 "( UGID NUMBER(38) NOT NULL, " +
                		 "Name VARCHAR2(1024) NOT NULL," +
                		 "Ident VARCHAR2(2048) NOT NULL, " +
                		 "AuthSrvrID NUMBER(38) NOT NULL, " +
                		 "UGIDInternMap NUMBER(38) NOT NULL )";
				execUpdate(aCon, strSQL, aScriptTracePane); 

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding primary key constraint to ExternalGroups.UGID field\n");
				strSQL = "ALTER TABLE " +
                		 m_strAlias + "tblExternalGroups ADD ( CONSTRAINT PK_tblExternalGroups PRIMARY KEY ( UGID ))";
				execUpdate(aCon, strSQL, aScriptTracePane); 

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding foreign key constraint on ExternalGroups.UGID to UserGroups table\n");
				strSQL = "ALTER TABLE " +
    					 m_strAlias+"tblExternalGroups ADD ("+
    					 "CONSTRAINT FK_ExtGrps_UsrGrps FOREIGN KEY ( UGIDInternMap ) " +
    					 "REFERENCES " +m_strAlias+ 
    					 "tblUserGroups ( UGID ))";
				execUpdate(aCon, strSQL, aScriptTracePane); 			

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding foreign key constraint on ExternalGroups.AuthSrvrID to AuthSrvr table\n");
				strSQL = "ALTER TABLE " +
    					 m_strAlias+"tblExternalGroups ADD ("+
    					 "CONSTRAINT FK_ExtGrps_Auth FOREIGN KEY ( AuthSrvrID ) " +
    					 "REFERENCES " +m_strAlias+ 
    					 "tblAuthSrvr ( AuthSrvrID ))";
				execUpdate(aCon, strSQL, aScriptTracePane);
				
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Creating sequence for UserCredentials table\n");
				strSQL = "CREATE SEQUENCE "+m_strAlias+"tblUserCredentials_CredID_SEQ INCREMENT BY 1 START WITH 1 NOMAXVALUE NOCYCLE CACHE 10";
				execUpdate(aCon, strSQL, aScriptTracePane);   

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Creating UserCredentials Table\n");
				// Unlike tblExternalGroups, Ident is nullable here, and the credential inserts
				// below never give it a value.
				strSQL = "CREATE TABLE " +m_strAlias+"tblUserCredentials "+
               		 	"(\tCredID NUMBER(38) NOT NULL, " +
               		 	"USRID NUMBER(38) NOT NULL, " +
               		 	"AuthSrvrID NUMBER(38) NOT NULL, " +
               		 	"Ident VARCHAR2(2048) NULL )";
				execUpdate(aCon, strSQL, aScriptTracePane); 

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding primary key constraint to UserCredentials.CredID field\n");
				strSQL = "ALTER TABLE " +
            			 m_strAlias+"tblUserCredentials ADD ( CONSTRAINT PK_tblUserCredentials PRIMARY KEY ( CredID ))";
				execUpdate(aCon, strSQL, aScriptTracePane);   

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding unique constraint to UserCredentials.USRID field\n");
				// At most one credential row per user. Each per-user INSERT ... SELECT below adds
				// one row for every matching server, so it must match exactly one server row of
				// the required type.
				strSQL = "ALTER TABLE " +
						 m_strAlias+"tblUserCredentials ADD ( CONSTRAINT IX_tblUserCredentials UNIQUE  ( USRID ))";
				execUpdate(aCon, strSQL, aScriptTracePane);  

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding foreign key constraint on UserCredentials.UGID to UserGroups table\n");
				strSQL = "ALTER TABLE " +
    					 m_strAlias+"tblUserCredentials ADD ("+
    					 "CONSTRAINT FK_UserCreds_Users FOREIGN KEY ( USRID ) " +
    					 "REFERENCES " +m_strAlias+ 
    					 "tblUsers ( USRID ))";
				execUpdate(aCon, strSQL, aScriptTracePane);
		
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding foreign key constraint on UserCredentials.AuthSrvrID to AuthSrvr table\n");
				strSQL = "ALTER TABLE " +
						 m_strAlias+"tblUserCredentials ADD ("+
						 "CONSTRAINT FK_UsCreds_Auth FOREIGN KEY ( AuthSrvrID ) " +
						 "REFERENCES " +m_strAlias+ 
						 "tblAuthSrvr ( AuthSrvrID ))";
				execUpdate(aCon, strSQL, aScriptTracePane);
			}

			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Checking for new Tables to update and insert data\n");
			// The probe is repeated so that data steps run only when the DDL has produced every
			// probed table and column.
			strSQL = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM "+m_strAlias+"tblAuthSrvr a, "+m_strAlias+"tblExternalGroups e, "+m_strAlias+"tblUserCredentials u";
			tRS = execSelect(aCon, strSQL, aScriptTracePane);
			if ( tRS == null ) {
				bCheckTables = false;
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Tables still not created, script terminating.\n");
			}	
			else
				bCheckTables = true;
				
			
			if ( bCheckTables ) {
				// Check for Essbase authentication and modify Authentication Server table.
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Checking for existing Essbase Authentication\n");
				// Selects servers whose Enabled is still NULL, meaning rows that have not been
				// converted yet.
				strSQL = "SELECT DISTINCT AuthSrvrID FROM " + m_strAlias + "tblAuthSrvr WHERE Enabled IS NULL";
				int nAuthSrvr = 0;
				try {
					ResultSet tRSAuth = execSelect(aCon, strSQL, aScriptTracePane);
					// Only rows not yet given an Enabled value are read, and only the last
					// AuthSrvrID read is kept, so with several such rows only that one is
					// converted below.
					while ( tRSAuth.next() )
						nAuthSrvr = tRSAuth.getInt("AuthSrvrID");
					closeRS();
					boolean bStdSec = false;
					// Looks only at rows that are already converted, for example from an earlier
					// run. Type 1 sets bStdSec and type 2 sets bUseEssbauth, so neither server is
					// added twice.
					strSQL = "SELECT AuthSrvrID, AuthTypeID FROM " + m_strAlias + "tblAuthSrvr WHERE Enabled IS NOT NULL";
					tRSAuth = execSelect(aCon, strSQL, aScriptTracePane);
					while ( tRSAuth.next() ) {
						if ( tRSAuth.getInt("AuthTypeID") == 1 )
							bStdSec = true;
						else if ( tRSAuth.getInt("AuthTypeID") == 2 )
							bUseEssbauth = true;
					}
					closeRS();
					// Example: one unconverted row with AuthSrvrID 5. It is renumbered from the
					// sequence and becomes type 2, enabled and default, and a 'Standard Security'
					// row is added as non-default (Deflt 0). With no unconverted row and no type 1
					// row, Standard Security is added as the default (Deflt 1). An ID of 0 counts
					// as "none" because the test is > 0.
					if ( nAuthSrvr > 0 ) {
						bUseEssbauth = true;
						
						if ( aScriptTracePane != null )
							aScriptTracePane.append("-- Updating Essbase Authentication Server in AuthSrvr table\n");
						// The key itself is replaced with the next sequence value. The WHERE
						// clause still matches on the old value of nAuthSrvr.
						strSQL = "UPDATE "+m_strAlias+"tblAuthSrvr SET AuthSrvrID = "+m_strAlias+"tblAuthSrvr_AuthSrvrID_SEQ.nextval, " +
								"AuthTypeID = 2, Enabled = 1, Deflt = 1 WHERE AuthSrvrID = "+nAuthSrvr;
						execUpdate(aCon, strSQL, aScriptTracePane);
						
						if ( aScriptTracePane != null )
							aScriptTracePane.append("-- Inserting Standard Security in AuthSrvr table\n");
						strSQL = "INSERT INTO "+m_strAlias+"tblAuthSrvr (AuthSrvrID, AuthTypeID, Name, Enabled, Deflt) " +
								"VALUES ("+m_strAlias+"tblAuthSrvr_AuthSrvrID_SEQ.nextval, 1, "+
								"'Standard Security', 1, 0)";
						execUpdate(aCon, strSQL, aScriptTracePane);
					
					} else if ( !bStdSec ) {
						if ( aScriptTracePane != null )
							aScriptTracePane.append("-- Inserting Standard Security in AuthSrvr table\n");
						strSQL = "INSERT INTO "+m_strAlias+"tblAuthSrvr (AuthSrvrID, AuthTypeID, Name, Enabled, Deflt) " +
								"VALUES ("+m_strAlias+"tblAuthSrvr_AuthSrvrID_SEQ.nextval, 1, 'Standard Security', 1, 1)";
						execUpdate(aCon, strSQL, aScriptTracePane);
					}
				} catch ( Exception e ) {
					if ( aScriptTracePane != null )
						aScriptTracePane.append(e.getMessage()+"\n");
					if ( aScriptTracePane != null )
						aScriptTracePane.append("-- Migration failed re-run script!\n");
					return false;
				}
				
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Inserting Single Sign-on entry into AuthType table\n");
				// Inserted on every run that reaches this point, with the fixed key 3.
				strSQL = "INSERT INTO "+m_strAlias+"tblAuthType (AuthTypeID, Name) VALUES (3, 'External Authentication and Single sign-on')";
				execUpdate(aCon, strSQL, aScriptTracePane);
				
				// Check for Essbase authentication & modify the User's table if required.
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding Users to UserCredentials\n");
				// Each user gets credential rows depending on whether the decrypted password
				// starts with the marker prefix.
				strSQL = "SELECT usrid, LoginPwd, LoginID FROM "+m_strAlias+"tblUsers";
				try {
					ResultSet tRSUser = execSelect(aCon, strSQL, aScriptTracePane);
					while ( tRSUser.next() ) {
						
						String cEssbase = "ESSBASE AUTHENTICATED";
						Integer iUserID = new Integer(tRSUser.getInt("usrid"));
						String cPassword = tRSUser.getString("LoginPwd");
						String cUserName = tRSUser.getString("LoginID");
						// The login name goes into decryption together with the stored value. Only
						// the prefix test decides the branch below.
						String cEncodePwd = HYAPwdEncrypt.decryptPwd(cUserName, cPassword);
						
						if ( cEncodePwd.startsWith( cEssbase ) ) {
							// This is an Essbase User
							if ( !bUseEssbauth ) {
								if ( aScriptTracePane != null )
									aScriptTracePane.append("-- Inserting Standard Security in AuthSrvr table\n");
								// Adds a disabled, non-default type 2 server, at most once per
								// run. Setting the flag lets later prefixed users reuse this row.
								strSQL = "INSERT INTO "+m_strAlias+"tblAuthSrvr (AuthSrvrID, AuthTypeID, Name, Enabled, Deflt) " +
										"VALUES ("+m_strAlias+"tblAuthSrvr_AuthSrvrID_SEQ.nextval, 2, "+
										"'Essbase', 0, 0)";
								execUpdate(aCon, strSQL, aScriptTracePane);
								bUseEssbauth = true;
							}
							
							// Strips the marker. If the decrypted text is the prefix followed by
							// "abc", PWD becomes "abc".
							String PWD = cEncodePwd.substring(cEssbase.length());
							// Add Link for Essbase and then migrate Essbase Password
							if ( aScriptTracePane != null )
								aScriptTracePane.append("-- Adding Link for Essbase User in UserCredentials\n");
							// The user ID is written as a literal in the SELECT list, so each
							// AuthTypeID 2 row yields one credential row with a CredID taken from
							// the sequence.
							strSQL = "INSERT INTO " + m_strAlias +"tblUserCredentials (CredID, USRID, AuthSrvrID) " +
									 
									 "SELECT " + m_strAlias+"tblUserCredentials_CredID_SEQ.nextval, " +
									 iUserID + " AS \"authUSRID\", auth.AuthSrvrID " +
									 "FROM " + m_strAlias + "tblAuthSrvr auth WHERE AuthTypeID = 2";
							execUpdate(aCon, strSQL, aScriptTracePane);
							
							// Update User's new password
							if ( aScriptTracePane != null )
								aScriptTracePane.append("-- Updating Essbase User password in Users table\n");
							// Saves the stripped password, encrypted again with the login name,
							// over the old LoginPwd.
							strSQL = "UPDATE "+m_strAlias+"tblUsers SET LoginPwd = '"+HYAPwdEncrypt.encryptPwd(cUserName, PWD)+
									 "' WHERE USRID = "+iUserID ;
							execUpdate(aCon, strSQL, aScriptTracePane);
						} else {
							// Add this user credentials for the Analyzer Only
							if ( aScriptTracePane != null )
								aScriptTracePane.append("-- Adding Link for Analyzer User in UserCredentials\n");
							// Same link as above, but to the server rows of AuthTypeID 1.
							strSQL = "INSERT INTO " + m_strAlias +"tblUserCredentials (CredID, USRID, AuthSrvrID) " +
									 "SELECT " + m_strAlias+"tblUserCredentials_CredID_SEQ.nextval, " +
									 iUserID + " AS \"authUSRID\", auth.AuthSrvrID " +
									 "FROM " + m_strAlias + "tblAuthSrvr auth WHERE AuthTypeID = 1";
							execUpdate(aCon, strSQL, aScriptTracePane);
						}
					}
				} catch(Exception e ) {
					if ( aScriptTracePane != null )
						aScriptTracePane.append(e.getMessage()+"\n");
					
					if ( aScriptTracePane != null )
						aScriptTracePane.append("-- Migration failed re-run script!\n");
					return false;
				}
				
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Removing old version property from SystemProps table\n");
				// Deleting first leaves a single 'version' row, because the INSERT always uses
				// SPID 1.
				strSQL = "DELETE FROM "+m_strAlias+"tblSYSTEMPROPS  WHERE NAME = 'version'";
				execUpdate(aCon, strSQL, aScriptTracePane);
				
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Adding new version property to SystemProps table\n");
				strSQL  = "INSERT INTO "+m_strAlias+"tblSYSTEMPROPS (SPID ,NAME ,PROPVALUE ) "+
						" VALUES (1,'version' ,'6.5.001')";
				execUpdate(aCon, strSQL, aScriptTracePane);		

				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Validating new version\n");
				strSQL  = "SELECT PROPVALUE FROM "+m_strAlias+"tblSYSTEMPROPS WHERE NAME = 'version'";
				try {
					tRS = execSelect(aCon, strSQL, aScriptTracePane);
					// When no row comes back, strVersion stays "" and the check returns false.
					if ( tRS.next() )
						strVersion = tRS.getString("PROPVALUE");
					closeRS();
					if ( aScriptTracePane != null )
						aScriptTracePane.append(strVersion + " = 6.5.001"+"\n");
					
					if ( !strVersion.equals("6.5.001") ) {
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
			}
			// The flag is inherited and compared by reference with Boolean.FALSE. The return
			// statement at the end applies the same test, so it chooses both the message and the
			// result.
			if ( m_bScriptFailer == Boolean.FALSE ) {
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Migration completed successfully!\n");
			} else {
				if ( aScriptTracePane != null )
					aScriptTracePane.append("-- Migration fail! Check script for point of failure.\n");
			}
			// Reached only when the script runs to the end without returning early.
			aCon.close();
		} catch ( Exception e ) {
			String exceptionMsg = e.getMessage();
			if ( aScriptTracePane != null )
				aScriptTracePane.append(exceptionMsg+"\n");
			if ( aScriptTracePane != null )
				aScriptTracePane.append("-- Migration failed re-run script!\n");
			return false;
		}
		
		return m_bScriptFailer == Boolean.FALSE;
	}

	/**
	 * The value is concatenated straight in front of table and sequence names, so it needs its own
	 * separator: "REPO." gives "REPO.tblAuthSrvr_AuthSrvrID_SEQ.nextval".
	 */
	public void setDBAlias(String aValue) {
		m_strAlias = aValue;
	}

}
