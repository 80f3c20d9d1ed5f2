package com.brinera.analyzer.utils.sql.reposcreationutil.db2;

import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.sql.reposcreationutil.ConnectionSettings;
import com.brinera.analyzer.utils.sql.reposcreationutil.MigrationStep;
import com.brinera.analyzer.utils.sql.reposcreationutil.SqlExecutor;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Upgrades a DB2 repository to version 6.5.001, adding
 * External Authentication support.
 */
public class Db2Upgrade650001 extends SqlExecutor implements MigrationStep
{
    protected ConnectionSettings worker;
    protected String tablePrefix;

    /**
     * An empty prefix is a placeholder. setStatus must supply a dotted prefix before run.
     */
    protected void initFields()
    {
        worker = new ConnectionSettings();
        tablePrefix = "";
    }

    /**
     * Construct new Db2Upgrade650001 object
     */
    public Db2Upgrade650001()
    {
        super();
        initFields();
    }


    /**
     * Must match the PROPVALUE written to tblSYSTEMPROPS and checked in run.
     */
    public String getVersion()
    {
        return "6.5.001";
    }


    /**
     * Adds the External Authentication tables and columns if the probe query fails, re-probes,
     * then migrates auth servers, user credentials and the version row. It returns false from
     * the inner catch blocks, the version mismatch, the outer catch, when the tables still could
     * not be created and when an update set the failed flag. It returns true otherwise.
     */
    public boolean run(Connection dbCon, JTextArea msgArea, JProgressBar progress)
    {
        String oldversion = "";
        String newversion = "";
        boolean doEss = false;
        // Everything before the first dot of tablePrefix is used as the grantee for the new
        // tables, e.g. "ANALYZER." gives "ANALYZER". A prefix with no dot makes indexOf return -1
        // and substring throw. This happens outside the try, so the exception leaves run, and it
        // also happens with the empty default from initFields.
        String repUser = tablePrefix.substring(0, tablePrefix.indexOf("."));
        boolean tabExist = false;
        try
        {
            if (msgArea != null) msgArea.append("-- Checking for new Tables\n");
            // A null result from this four-table probe is taken to mean the new tables or columns
            // are missing. It checks only that the columns exist, not their constraints or grants.
            if (executeQuery(dbCon, "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM " +
                                    tablePrefix + "tblAuthSrvr a, " +
                                    tablePrefix + "tblExternalGroups e, " +
                                    tablePrefix + "tblUserCredentials u", msgArea) != null) {
                tabExist = true;
                if (msgArea != null) msgArea.append("-- Tables already created\n");
            }
            // If tables not found add tables
            if (!tabExist) {
                if (msgArea != null) msgArea.append("-- New tables not created, trying to create them now.\n");

                // Remove unique constraint on Users table (IX_tblUsers)
                if (msgArea != null) msgArea.append("-- Removing unique constraint from Users table\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblUsers DROP CONSTRAINT IX_tblUsers DATA CAPTURE NONE", msgArea);

                // Add Enabled and Deflt fields to AuthSrvr table
                if (msgArea != null) msgArea.append("-- Adding Enabled and Deflt bit fields to AuthSrvr table\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblAuthSrvr ADD COLUMN \"ENABLED\" char(1) FOR BIT DATA " +
                                     " ADD COLUMN \"DEFLT\" char(1) FOR BIT DATA DATA CAPTURE NONE", msgArea);

                // Add ExternalGroups table
                if (msgArea != null) msgArea.append("-- Creating ExternalGroups Table\n");
                executeUpdate(dbCon, "CREATE TABLE " + tablePrefix + "tblExternalGroups " +
                                     "( UGID int  NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1, NO CACHE ), " +
                                     "Name varchar (1024) NOT NULL," +
                                     "Ident varchar (2048) NOT NULL, " +
                                     "AuthSrvrID int NOT NULL, " +
                                     "UGIDInternMap int NOT NULL ) " +
                                     "DATA CAPTURE NONE", msgArea);

                // Add tblExtGrps Primary Key Info to ExternalGroups table (PK_tblExtGrps)
                if (msgArea != null) msgArea.append("-- Adding primary key constraint to ExternalGroups.UGID field\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblExternalGroups ADD CONSTRAINT PK_tblExtGrps PRIMARY KEY ( UGID ) DATA CAPTURE NONE", msgArea);

                // Add Foreign Key Info to ExternalGroups table referencing tblUserGroups (FK_ExtGrp_UsrGrp)
                if (msgArea != null) msgArea.append("-- Adding foreign key constraint on ExternalGroups.UGID to UserGroups table\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblExternalGroups ADD " +
                                     "CONSTRAINT FK_ExtGrp_UsrGrp FOREIGN KEY ( UGIDInternMap ) " +
                                     "REFERENCES " +
                                     tablePrefix + "tblUserGroups ( UGID ) DATA CAPTURE NONE", msgArea);

                // Add Foreign Key Info to ExternalGroups Table referencing tblAuthSrvr (FK_ExtGrp_Auth)
                if (msgArea != null) msgArea.append("-- Adding foreign key constraint on ExternalGroups.AuthSrvrID to AuthSrvr table\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblExternalGroups ADD " +
                                     "CONSTRAINT FK_ExtGrp_Auth FOREIGN KEY ( AuthSrvrID ) " +
                                     "REFERENCES " +
                                     tablePrefix + "tblAuthSrvr ( AuthSrvrID ) DATA CAPTURE NONE", msgArea);

                // Set permissions for ExternalGroups
                if (msgArea != null) msgArea.append("-- Adding permission for ExternalGroups Table\n");
                executeUpdate(dbCon, "GRANT  SELECT,INSERT,UPDATE,DELETE ON TABLE " + tablePrefix + "tblExternalGroups TO USER " +
                                     repUser, msgArea);

                // Add User Credentials table
                if (msgArea != null) msgArea.append("-- Creating UserCredentials Table\n");
                executeUpdate(dbCon, "CREATE TABLE " + tablePrefix + "tblUserCredentials " +
                                     "( CredID int NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1, NO CACHE ), " +
                                     "USRID int NOT NULL, " +
                                     "AuthSrvrID int NOT NULL, " +
                                     "Ident varchar (2048) ) " +
                                     "DATA CAPTURE NONE", msgArea);

                // Add Primary Key Info to User Credentials Table (PK_UsrCreds)
                if (msgArea != null) msgArea.append("-- Adding primary key constraint to UserCredentials.CredID field\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblUserCredentials ADD CONSTRAINT PK_UsrCreds PRIMARY KEY ( CredID ) DATA CAPTURE NONE", msgArea);

                // Add Unique constraint to User Credentials Table (IX_UsrCreds)
                if (msgArea != null) msgArea.append("-- Adding unique constraint to UserCredentials.USRID field\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblUserCredentials ADD CONSTRAINT IX_UsrCreds UNIQUE  ( USRID ) DATA CAPTURE NONE", msgArea);

                // Add Foreign Key Info to UserCredentials Table referencing tblUsers (FK_UsrCred_Usrs)
                if (msgArea != null) msgArea.append("-- Adding foreign key constraint on UserCredentials.UGID to UserGroups table\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblUserCredentials ADD " +
                                     "CONSTRAINT FK_UsrCred_Usrs FOREIGN KEY ( USRID ) " +
                                     "REFERENCES " +
                                     tablePrefix + "tblUsers ( USRID ) DATA CAPTURE NONE", msgArea);

                // Add Foreign Key Info to UserCredentials Table  referencing tblAuthSrvr (FK_UsrCred_Auth)
                if (msgArea != null) msgArea.append("-- Adding foreign key constraint on UserCredentials.AuthSrvrID to AuthSrvr table\n");
                executeUpdate(dbCon, "ALTER TABLE " + tablePrefix + "tblUserCredentials ADD " +
                                     "CONSTRAINT FK_UsrCred_Auth FOREIGN KEY ( AuthSrvrID ) " +
                                     "REFERENCES " +
                                     tablePrefix + "tblAuthSrvr ( AuthSrvrID ) DATA CAPTURE NONE", msgArea);

                // Set permissions for UserCredentials
                if (msgArea != null) msgArea.append("-- Adding permission for UserCredentials Table\n");
                executeUpdate(dbCon, "GRANT  SELECT,INSERT,UPDATE,DELETE ON TABLE " + tablePrefix + "tblUserCredentials TO USER " +
                                     repUser, msgArea);
            }

            // Check to see if new tables were created
            if (msgArea != null) msgArea.append("-- Checking for new Tables to update and insert data\n");
            // The DDL results above are not checked, so the probe is repeated and data is migrated
            // only if all three tables now answer.
            tabExist = false;
            if (executeQuery(dbCon, "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM " +
                                    tablePrefix + "tblAuthSrvr a, " +
                                    tablePrefix + "tblExternalGroups e, " +
                                    tablePrefix + "tblUserCredentials u", msgArea) != null) {
                tabExist = true;
            } else {
                if (msgArea != null) msgArea.append("-- Tables still not created, script terminating.\n");
            }

            // Only migrate data once the new tables exist
            if (tabExist) {
                if (msgArea != null) msgArea.append("-- Checking for existing Essbase Authentication\n");
                String query = "SELECT DISTINCT AuthSrvrID, AuthTypeID, Enabled FROM " + tablePrefix + "tblAuthSrvr";

                int authid = 0;
                boolean authSrvrsSet = false;
                try
                {
                    ResultSet result = executeQuery(dbCon, query, msgArea);
                    // Of the rows with Enabled unset, only the last read is kept, and the query has
                    // no ORDER BY. With several auth servers, any one of them may be picked. A value
                    // of 0 means no such row with a positive ID was found. A row with Enabled set
                    // was set up by an earlier run.
                    while (result.next())
                    {
                        if (result.getObject("Enabled") != null)
                        {
                            authSrvrsSet = true;
                            doEss |= result.getInt("AuthTypeID") == 2;
                        }
                        else
                            authid = result.getInt("AuthSrvrID");
                    }
                    // Frees the probe's resources before the updates below reuse the executor.
                    closeResources();
                    if (authSrvrsSet)
                    {
                        // auth servers already set up by an earlier run
                    }
                    else if (authid > 0)
                    {
                        // Essbase authid exists in tblAuthSrvr
                        doEss = true;
                        // Update existing essbase auth server entry, enable it and make it the default
                        if (msgArea != null) msgArea.append("-- Updating Essbase Authentication Server in AuthSrvr table\n");
                        // The existing server becomes type 2, enabled and default. Standard
                        // Security is then added enabled but not default, so exactly one default
                        // remains.
                        executeUpdate(dbCon, "UPDATE " + tablePrefix + "tblAuthSrvr SET AuthTypeID = 2, Enabled = CHR(1), Deflt = CHR(1)" +
                                             " WHERE AuthSrvrID = " + authid, msgArea);

                        // Add Standard to AuthSrvr table
                        if (msgArea != null) msgArea.append("-- Inserting Standard Security in AuthSrvr table\n");
                        executeUpdate(dbCon, "INSERT INTO " + tablePrefix + "tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) " +
                                             "VALUES (1, 'Standard Security', CHR(1), CHR(0))", msgArea);

                    }
                    else
                    {
                        // No essbase authentication exists, add standard security as the default
                        if (msgArea != null) msgArea.append("-- Inserting Standard Security in AuthSrvr table\n");
                        // With no existing server, Standard Security becomes the only entry and
                        // the default.
                        executeUpdate(dbCon, "INSERT INTO " + tablePrefix + "tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) " +
                                             "VALUES (1, 'Standard Security', CHR(1), CHR(1))", msgArea);
                    }
                }
                catch (Exception e)
                {
                    if (msgArea != null) msgArea.append(e.getMessage() + "\n");
                    if (msgArea != null) msgArea.append("-- Migration failed re-run script!\n");
                    return false;
                }

                // Add Single Sign On to AuthType table
                if (msgArea != null) msgArea.append("-- Inserting Single Sign-on entry into AuthType table\n");
                // An earlier run that set up the auth servers has added type 3 too.
                if (!authSrvrsSet)
                    executeUpdate(dbCon, "INSERT INTO " + tablePrefix + "tblAuthType (AuthTypeID, Name) " +
                                         "VALUES (3, 'External Authentication and Single sign-on')", msgArea);

                // Update users table with new User Credentials and Essbase password if need be
                if (msgArea != null) msgArea.append("-- Adding Users to UserCredentials\n");
                query = "SELECT usrid, LoginPwd, LoginID FROM " + tablePrefix + "tblUsers";
                try
                {
                    ResultSet result = executeQuery(dbCon, query, msgArea);

                    while (result.next())
                    {
                        String NEWAUTHUSR = "ESSBASE AUTHENTICATED";
                        Integer usrid = new Integer(result.getInt("usrid"));
                        String pwd = result.getString("LoginPwd");
                        String logid = result.getString("LoginID");
                        // The stored password is decrypted with the login ID as key. Passwords
                        // beginning with NEWAUTHUSR mark Essbase-authenticated users.
                        pwd = PasswordCrypter.decrypt(logid, pwd);

                        if (pwd.startsWith(NEWAUTHUSR))
                        {
                            // doEss ensures at most one type 2 server row is added by this loop.
                            // It is added disabled and not default. Users marked after the first
                            // reuse it.
                            if (!doEss)
                            {
                                if (msgArea != null) msgArea.append("-- Inserting Standard Security in AuthSrvr table\n");
                                executeUpdate(dbCon, "INSERT INTO " + tablePrefix + "tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) " +
                                                     "VALUES (2, 'Essbase', CHR(0), CHR(0))", msgArea);
                                doEss = true;
                            }
                            // Strips the marker, so the marker followed by "secret" leaves
                            // "secret". That value is re-encrypted with the same login ID.
                            String tmpPwd = pwd.substring(NEWAUTHUSR.length());

                            if (msgArea != null) msgArea.append("-- Adding Link for Essbase User in UserCredentials\n");
                            // Links this user to every type 2 server row. IX_UsrCreds makes USRID
                            // unique, so a second type 2 row would make this insert fail for that
                            // user.
                            executeUpdate(dbCon, "INSERT INTO " + tablePrefix + "tblUserCredentials (USRID, AuthSrvrID) " +
                                                 "SELECT " + usrid + " AS \"authUSRID\", auth.AuthSrvrID FROM " +
                                                 tablePrefix + "tblAuthSrvr auth WHERE AuthTypeID = 2", msgArea);

                            if (msgArea != null) msgArea.append("-- Updating Essbase User password in Users table\n");
                            executeUpdate(dbCon, "UPDATE " + tablePrefix + "tblUsers SET LoginPwd = '" +
                                                 PasswordCrypter.encrypt(logid, tmpPwd) + "' WHERE USRID = " + usrid, msgArea);
                        }
                        else
                        {
                            if (msgArea != null) msgArea.append("-- Adding Link for Analyzer User in UserCredentials\n");
                            // Type 1 is the Standard Security row inserted earlier by either
                            // insert branch, or by the earlier run that set up the auth servers.
                            // Each user therefore gets one credential link, either type 1 or type 2.
                            executeUpdate(dbCon, "INSERT INTO " + tablePrefix + "tblUserCredentials (USRID, AuthSrvrID) " +
                                                 "SELECT " + usrid + " AS \"authUSRID\", auth.AuthSrvrID FROM " +
                                                 tablePrefix + "tblAuthSrvr auth WHERE AuthTypeID = 1", msgArea);
                        }
                    }
                }
                catch (Exception e)
                {
                    if (msgArea != null) msgArea.append(e.getMessage() + "\n");
                    if (msgArea != null) msgArea.append("-- Migration failed re-run script!\n");
                    return false;
                }

                // Remove old version
                if (msgArea != null) msgArea.append("-- Removing old version property from SystemProps table\n");
                // Delete then insert, so only one 'version' row remains.
                executeUpdate(dbCon, "DELETE FROM " + tablePrefix + "tblSYSTEMPROPS  WHERE NAME = 'version'", msgArea);

                // Set to new current version
                if (msgArea != null) msgArea.append("-- Adding new version property to SystemProps table\n");
                executeUpdate(dbCon, "INSERT INTO " + tablePrefix + "tblSYSTEMPROPS (NAME ,PROPVALUE ) " +
                                     " VALUES ('version' ,'6.5.001')", msgArea);

                 // validate version
                 if (msgArea != null) msgArea.append("-- Validating new version\n");
                 query = "SELECT PROPVALUE FROM " + tablePrefix + "tblSYSTEMPROPS WHERE NAME = 'version'";
                 try
                 {
                     ResultSet result = executeQuery(dbCon, query, msgArea);
                     // Only the first row is read. oldversion actually holds the version just
                     // written, and it stays "" if no row comes back.
                     if (result.next())
                         oldversion = result.getString("PROPVALUE");
                     closeResources();

                     if (msgArea != null) msgArea.append(oldversion + " = 6.5.001" +
                                                         "\n");

                     if (!oldversion.equals("6.5.001"))
                     {
                         if (msgArea != null) msgArea.append("-- Migration failed re-run script!\n");
                         return false;
                     }
                 }
                 catch (Exception e)
                 {
                     if (msgArea != null) msgArea.append(e.getMessage() + "\n");
                     if (msgArea != null) msgArea.append("-- Migration failed re-run script!\n");
                     return false;
                 }


            }

            // Report success or failure
            boolean succeeded = tabExist && failed == Boolean.FALSE;
            if (succeeded)
            {
                if (msgArea != null) msgArea.append("-- Migration completed successfully!\n");
            }
            else
            {
                if (msgArea != null) msgArea.append("-- Migration fail! Check script for point of failure.\n");
            }
            // Close the SQL connection
            dbCon.close();
            if (!succeeded) return false;
        }
        catch (Exception exc)
        {
            String msg = exc.getMessage();
            if (msgArea != null) msgArea.append(msg + "\n");
            if (msgArea != null) msgArea.append("-- Migration failed re-run script!\n");
            return false;
        }
        return true;
    }


    /**
     * tblPrefix is concatenated directly before table names, so it must end with the schema dot,
     * e.g. "ANALYZER.". The part before the first dot becomes the GRANT user.
     */
    public void setStatus(String tblPrefix)
    {
        tablePrefix = tblPrefix;
    }
}
