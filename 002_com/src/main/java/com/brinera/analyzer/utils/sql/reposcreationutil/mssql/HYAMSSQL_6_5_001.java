/*
 * Upgrades an MS SQL repository to version 6.5.001 in three phases. runScript first probes with a
 * select that names the new columns and tables. If the probe fails, it builds them: it adds two
 * nullable bit columns to tblAuthSrvr and creates tblExternalGroups and tblUserCredentials with
 * their keys. A second probe gates the data phase. That phase settles which auth server rows are
 * enabled and default and adds auth type 3. It links every user to an auth server, re-encrypting
 * passwords that carry the prefix. It then rewrites the version property and verifies it. Progress
 * goes to an optional text area, and the connection is closed at the end of the outer try.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.mssql;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYADBParams;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposJDBC;
import com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class HYAMSSQL_6_5_001
    extends HYAReposJDBC
    implements IHYAReposScriptGen
{
    /**
     * Holds a fresh HYADBParams until setDBParams replaces it. runScript does not read it.
     */
    protected HYADBParams       m_dbParams      ;
    /**
     * Set by setDBAlias but never placed in any query in this class.
     */
    protected String            m_strAlias      ;
    /**
     * The value the read-back version must equal. The insert below repeats the literal, so the two
     * must change together.
     */
    protected static final String        m_strVersion    = "6.5.001";
    
    /**
     * Called from the constructor, so both fields are non-null before runScript.
     */
    protected void init()
    {
        m_dbParams      = new HYADBParams();
        m_strAlias      = "";
    }
    
    public HYAMSSQL_6_5_001()
    {
        init();
    }

    public String getVersion()
    {
        return m_strVersion;
    }
    
    public void setDBParams(HYADBParams dbParams)
    {
        m_dbParams = dbParams;
    }

    /**
     * txtStatus may be null and jpgBar is not used. False comes from an exception or a version
     * mismatch. The structure phase is skipped when the first probe succeeds, so a rerun does not
     * recreate tables.
     */
    public boolean runScript(Connection con, JTextArea txtStatus, JProgressBar jpgBar)
    {
        String strQuery = "";
        String strVersion = "";
        // Set once the run knows an auth type 2 row exists, either found enabled, converted from a
        // pre-upgrade row, or inserted by the user loop. This stops the loop from inserting a
        // second one.
        boolean bEssAuthExists = false;
        boolean bTablesExist = false;

        try
        {
            if (txtStatus != null)
            {
                txtStatus.append("-- Checking for new Tables\n");
            }
            // The select names one column from each new object, so it fails unless all four exist.
            // The code treats a non-null result as proof that they do.
            strQuery = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM tblAuthSrvr a, tblExternalGroups e, tblUserCredentials u";
            ResultSet rs = execSelect(con, strQuery, txtStatus);
            if (rs != null)
            {
                bTablesExist = true;
                if (txtStatus != null)
                {
                    txtStatus.append("-- Tables already created\n");
                }
            }
            if (!bTablesExist)
            {
                if (txtStatus != null)
                {
                    txtStatus.append("-- New tables not created, trying to create them now.\n");
                }
                if (txtStatus != null)
                {
                    txtStatus.append("-- Removing unique constraint from Users table\n");
                }
                strQuery = "ALTER TABLE tblUsers DROP CONSTRAINT IX_tblUsers";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding Enabled and Deflt bit fields to AuthSrvr table\n");
                }
                // Both columns are nullable, so rows that predate the upgrade get NULL. The data
                // phase later uses Enabled IS NULL to find those rows.
                strQuery = "ALTER TABLE tblAuthSrvr ADD Enabled bit NULL, Deflt bit NULL";
                execUpdate(con, strQuery, txtStatus);
                
                if (txtStatus != null)
                {
                    txtStatus.append("-- Creating ExternalGroups Table\n");
                }
                // IDENTITY (1, 1) has the server number UGID from 1 upward, so inserts never
                // supply it.
                strQuery = "CREATE TABLE tblExternalGroups ( " +
	                        "UGID int NOT NULL IDENTITY (1, 1), " +
	                        "Name varchar(1024) NOT NULL," +
	                        "Ident varchar(2048) NOT NULL, " +
	                        "AuthSrvrID int NOT NULL, " +
	                        "UGIDInternMap int NOT NULL " +
                            ")  ON [PRIMARY]";
                execUpdate(con, strQuery, txtStatus);
                
                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding primary key constraint to ExternalGroups.UGID field\n");
                }
                strQuery = "ALTER TABLE tblExternalGroups ADD " +
                            "CONSTRAINT PK_tblExternalGroups PRIMARY KEY CLUSTERED " +
                            "( " +
                            "UGID" +
                            " ) ON [PRIMARY]";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding foreign key constraint on ExternalGroups.UGID to UserGroups table\n");
                }
                // WITH NOCHECK adds the constraint without validating rows already in the table.
                strQuery = "ALTER TABLE tblExternalGroups WITH NOCHECK ADD " +
                            "CONSTRAINT FK_tblExternalGroups_tblUserGroups FOREIGN KEY " +
                            "( " +
                            "UGIDInternMap" +
                            " ) REFERENCES tblUserGroups ( " +
                            "UGID" +
                            " )";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding foreign key constraint on ExternalGroups.AuthSrvrID to AuthSrvr table\n");
                }
                strQuery = "ALTER TABLE tblExternalGroups WITH NOCHECK ADD " +
                            "CONSTRAINT FK_tblExternalGroups_tblAuthSrvr FOREIGN KEY " +
                            "( " +
                            "AuthSrvrID" +
                            " ) REFERENCES tblAuthSrvr ( " +
                            "AuthSrvrID" +
                            " )";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Creating UserCredentials Table\n");
                }
                // CredID is server-generated like UGID. Ident is nullable, and the user loop later
                // inserts rows without it.
                strQuery = "CREATE TABLE tblUserCredentials (\t" +
	                        "CredID int NOT NULL IDENTITY (1, 1), " +
	                        "USRID int NOT NULL, " +
	                        "AuthSrvrID int NOT NULL, " +
	                        "Ident varchar(2048) NULL " +
                            ")  ON [PRIMARY]";
                execUpdate(con, strQuery, txtStatus);
                
                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding primary key constraint to UserCredentials.CredID field\n");
                }
                strQuery = "ALTER TABLE tblUserCredentials ADD " +
                            "CONSTRAINT PK_tblUserCredentials PRIMARY KEY CLUSTERED " +
                            "( " +
                            "CredID" +
                            " ) ON [PRIMARY]";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding unique constraint to UserCredentials.USRID field\n");
                }
                // With this unique constraint each user can have at most one credentials row. So
                // each INSERT...SELECT in the user loop must match exactly one auth server row, or
                // it fails.
                strQuery = "ALTER TABLE tblUserCredentials ADD " +
                            "CONSTRAINT IX_tblUserCredentials UNIQUE NONCLUSTERED " +
                            "( " +
                            "USRID" +
                            " ) ON [PRIMARY]";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding foreign key constraint on UserCredentials.UGID to UserGroups table\n");
                }
                strQuery = "ALTER TABLE tblUserCredentials WITH NOCHECK ADD " +
                            "CONSTRAINT FK_tblUserCredentials_tblUsers FOREIGN KEY " +
                            "( " +
                            "USRID" +
                            " ) REFERENCES tblUsers ( " +
                            "USRID" +
                            " )";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding foreign key constraint on UserCredentials.AuthSrvrID to AuthSrvr table\n");
                }
                strQuery = "ALTER TABLE tblUserCredentials WITH NOCHECK ADD " +
                            "CONSTRAINT FK_tblUserCredentials_tblAuthSrvr FOREIGN KEY " +
                            "( " +
                            "AuthSrvrID" +
                            " ) REFERENCES tblAuthSrvr ( " +
                            "AuthSrvrID" +
                            " )";
                execUpdate(con, strQuery, txtStatus);
            }

            if (txtStatus != null)
            {
                txtStatus.append("-- Checking for new Tables to update and insert data\n");
            }
            strQuery = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM tblAuthSrvr a, tblExternalGroups e, tblUserCredentials u";
            // The structure phase may have failed part way, so the probe is repeated. A failed
            // probe skips the whole data phase and the version update.
            rs = execSelect(con, strQuery, txtStatus);
            if (rs == null)
            {
                bTablesExist = false;
                if (txtStatus != null)
                {
                    txtStatus.append("-- Tables still not created, script terminating.\n");
                }
            }
            else
            {
                bTablesExist = true;
            }

            if (bTablesExist)
            {
                if (txtStatus != null)
                {
                    txtStatus.append("-- Checking for existing Essbase Authentication\n");
                }
                // Only rows whose Enabled is still NULL are candidates, so rows already set up by
                // an earlier run are not converted again.
                strQuery = "SELECT DISTINCT AuthSrvrID FROM tblAuthSrvr WHERE Enabled IS NULL";
                int nAuthID = 0;
                try
                {
                    rs = execSelect(con, strQuery, txtStatus);
                    // Only rows not yet given an Enabled value are read, and the last AuthSrvrID
                    // returned is kept, so with ids 1 and 4 nAuthID ends at whichever came last.
                    // DISTINCT without ORDER BY fixes no order. With no rows it stays 0 and the
                    // else branch runs.
                    while (rs.next())
                    {
                        nAuthID = rs.getInt("AuthSrvrID");
                    }
                    closeRS();

                    boolean bStdSec = false;
                    // Rows with a non-null Enabled were configured earlier. Type 1 sets bStdSec,
                    // and type 2 sets bEssAuthExists.
                    strQuery = "SELECT AuthSrvrID, AuthTypeID FROM tblAuthSrvr WHERE Enabled IS NOT NULL";
                    rs = execSelect(con, strQuery, txtStatus);
                    while (rs.next())
                    {
                        if (rs.getInt("AuthTypeID") == 1)
                            bStdSec = true;
                        else if (rs.getInt("AuthTypeID") == 2)
                            bEssAuthExists = true;
                    }
                    closeRS();
                    
                    // If nAuthID is 4, row 4 becomes type 2, enabled and default, and a type 1 row
                    // is added as non-default. Other NULL rows are left as they are. If nAuthID is
                    // 0 and no configured type 1 row exists, type 1 is added as the default. If
                    // nAuthID is 0 and one does exist, nothing is inserted.
                    if( nAuthID > 0 )
                    {
                        bEssAuthExists = true;
                        if (txtStatus != null)
                        {
                            txtStatus.append("-- Updating Essbase Authentication Server in AuthSrvr table\n");
                        }
                        strQuery = "UPDATE tblAuthSrvr SET AuthTypeID = 2, Enabled = 1, Deflt = 1 WHERE AuthSrvrID = " + nAuthID;
                        execUpdate(con, strQuery, txtStatus);

                        if (txtStatus != null)
                        {
                            txtStatus.append("-- Inserting Standard Security in AuthSrvr table\n");
                        }
                        strQuery = "INSERT INTO tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) VALUES (1, 'Standard Security', 1, 0)";
                        execUpdate(con, strQuery, txtStatus);
                    }
                    else if (!bStdSec)
                    {
                        if (txtStatus != null)
                        {
                            txtStatus.append("-- Inserting Standard Security in AuthSrvr table\n");
                        }
                        strQuery = "INSERT INTO tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) VALUES (1, 'Standard Security', 1, 1)";
                        execUpdate(con, strQuery, txtStatus);
                    }
                }
                catch (Exception sqle)
                {
                    // A failure while settling auth servers stops the run before users are linked
                    // and before the version changes.
                    if (txtStatus != null)
                    {
                        txtStatus.append(sqle.getMessage() + "\n");
                    }

                    if (txtStatus != null)
                    {
                        txtStatus.append("-- Migration failed re-run script!\n");
                    }

                    return false;
                }
                if (txtStatus != null)
                {
                    txtStatus.append("-- Inserting Single Sign-on entry into AuthType table\n");
                }
                // This runs after the auth server block has succeeded, once per pass through the
                // data phase.
                strQuery = "INSERT INTO tblAuthType (AuthTypeID, Name) VALUES (3, 'External Authentication and Single sign-on')";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding Users to UserCredentials\n");
                }
                // Every user row is visited, and each gets exactly one branch of the linking
                // below.
                strQuery = "SELECT usrid, LoginPwd, LoginID FROM tblUsers";
                try
                {
                    rs = execSelect(con, strQuery, txtStatus);
                    while (rs.next())
                    {
                        String strEssbasePrefix = "ESSBASE AUTHENTICATED";
                        Integer intUsrID = new Integer(rs.getInt("usrid"));
                        String strLoginPwd = rs.getString("LoginPwd");
                        String strLoginID = rs.getString("LoginID");
                        
                        // Decryption is keyed by the login id, and the same id is passed when the
                        // password is re-encrypted further down.
                        String strDecPwd = HYAPwdEncrypt.decryptPwd(strLoginID, strLoginPwd);
                        // A decrypted value of strEssbasePrefix + "abc" takes this branch. The
                        // stored password becomes the encryption of "abc", and the user is linked
                        // to the type 2 server. Any other value links the user to type 1.
                        if( strDecPwd.startsWith(strEssbasePrefix) )
                        {
                            // The first prefixed user seen when no type 2 row is known inserts
                            // one, disabled and non-default. Setting the flag makes later users
                            // reuse that row.
                            if( !bEssAuthExists )
                            {
                                if (txtStatus != null)
                                {
                                    txtStatus.append("-- Inserting Standard Security in AuthSrvr table\n");
                                }
                                strQuery = "INSERT INTO tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) VALUES (2, 'Essbase', 0, 0)";
                                execUpdate(con, strQuery, txtStatus);
                                bEssAuthExists = true;
                            }
                            
                            // The prefix is stripped by length, so only the text after it is
                            // re-encrypted.
                            String strEssUSRPwd = strDecPwd.substring(strEssbasePrefix.length());
                            
                            if (txtStatus != null)
                            {
                                txtStatus.append("-- Adding Link for Essbase User in UserCredentials\n");
                            }
                            // The user id goes into the SQL as a literal, paired with the
                            // AuthSrvrID of each type 2 row. One matching row gives one
                            // credentials row.
                            strQuery = "INSERT INTO tblUserCredentials (USRID, AuthSrvrID) " +
                                       "SELECT " + intUsrID + " AS 'authUSRID', auth.AuthSrvrID FROM tblAuthSrvr auth WHERE AuthTypeID = 2";
                            execUpdate(con, strQuery, txtStatus);

                            if (txtStatus != null)
                            {
                                txtStatus.append("-- Updating Essbase User password in Users table\n");
                            }
                            strQuery = "UPDATE tblUsers SET LoginPwd = '" + HYAPwdEncrypt.encryptPwd(strLoginID, strEssUSRPwd ) + "' WHERE USRID = " + intUsrID;
                            execUpdate(con, strQuery, txtStatus);
                        }
                        else
                        {
                            if (txtStatus != null)
                            {
                                txtStatus.append("-- Adding Link for Analyzer User in UserCredentials\n");
                            }
                            // Users without the prefix are linked to the type 1 row or rows
                            // through the same INSERT...SELECT pattern.
                            strQuery = "INSERT INTO tblUserCredentials (USRID, AuthSrvrID) " +
                                       "SELECT " + intUsrID + " AS 'authUSRID', auth.AuthSrvrID FROM tblAuthSrvr auth WHERE AuthTypeID = 1";
                            execUpdate(con, strQuery, txtStatus);
                        }
                    }
                    closeRS();
                }
                catch (Exception sqle)
                {
                    // A failure here returns before the version property is changed.
                    if (txtStatus != null)
                    {
                        txtStatus.append(sqle.getMessage() + "\n");
                    }
                    if (txtStatus != null)
                    {
                        txtStatus.append("-- Migration failed re-run script!\n");
                    }

                    return false;
                }

                if (txtStatus != null)
                {
                    txtStatus.append("-- Removing old version property from SystemProps table\n");
                }
                // Deleting every 'version' row before the insert leaves exactly one for the
                // read-back.
                strQuery = "DELETE FROM TBLSYSTEMPROPS  WHERE NAME = 'version'";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Adding new version property to SystemProps table\n");
                }
                strQuery = "INSERT INTO TBLSYSTEMPROPS (NAME ,PROPVALUE )  VALUES ('version' ,'6.5.001')";
                execUpdate(con, strQuery, txtStatus);

                if (txtStatus != null)
                {
                    txtStatus.append("-- Validating new version\n");
                }
                strQuery = "SELECT PROPVALUE FROM TBLSYSTEMPROPS WHERE NAME = 'version'";
                try
                {
                    // Only the first row is read. If none comes back, strVersion stays "" and the
                    // comparison below fails.
                    rs = execSelect(con, strQuery, txtStatus);
                    if (rs.next())
                    {
                        strVersion = rs.getString("PROPVALUE");
                    }
                    closeRS();
                    if (txtStatus != null)
                    {
                        txtStatus.append(strVersion + " = " + m_strVersion + "\n");
                    }
                    // A value of "6.1.001" read back, for example, differs from "6.5.001" and
                    // returns false.
                    if (!strVersion.equals(m_strVersion))
                    {
                        if (txtStatus != null)
                        {
                            txtStatus.append("-- Migration failed re-run script!\n");
                        }
                        return false;
                    }
                }
                catch (Exception sqle)
                {
                    // A failure during validation returns false without reaching the final
                    // messages or the close.
                    if (txtStatus != null)
                    {
                        txtStatus.append(sqle.getMessage() + "\n");
                    }
                    if (txtStatus != null)
                    {
                        txtStatus.append("-- Migration failed re-run script!\n");
                    }

                    return false;
                }
            }
            
            // m_bScriptFailer comes from HYAReposJDBC. It only chooses which final message is
            // shown and does not change the returned value.
            if (m_bScriptFailer == Boolean.FALSE)
            {
                if (txtStatus != null)
                {
                    txtStatus.append("-- Migration completed successfully!\n");
                }
            }
            else
            {
                if (txtStatus != null)
                {
                    txtStatus.append("-- Migration fail! Check script for point of failure.\n");
                }
            }
            // Reached only on paths that did not return or throw earlier.
            con.close();
        }
        catch (Exception e)
        {
            // Any exception outside the inner try blocks, including from the structure phase or
            // close, is reported and returns false.
            String strMsg = e.getMessage();

            if (txtStatus != null)
            {
                txtStatus.append(strMsg + "\n");
            }
            if (txtStatus != null)
            {
                txtStatus.append("-- Migration failed re-run script!\n");
            }
            return false;
        }
            
        return true;
    }

    /**
     * The alias is stored but runScript does not use it.
     */
    public void setDBAlias(String strAlias)
    {
        m_strAlias = strAlias;
    }
}
