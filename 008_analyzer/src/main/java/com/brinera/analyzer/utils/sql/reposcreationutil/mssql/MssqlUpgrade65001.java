/*
 * Upgrades an MSSQL repository to 6.5.001 by adding external-authentication support. run first
 * probes for the new columns and tables with a select. If that probe yields no result set, it
 * alters tblUsers and tblAuthSrvr and creates tblExternalGroups and tblUserCredentials with their
 * keys, then probes again and stops if the objects are still missing. Next it seeds tblAuthSrvr
 * according to the rows already there, adds an auth type, and links each user in tblUsers to an
 * auth server, removing the Essbase prefix from Essbase users' decrypted passwords. Finally it
 * replaces and re-reads the version property; the addedEssbase flag ties the seeding step to the
 * user loop.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.mssql;

import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.sql.reposcreationutil.ConnectionSettings;
import com.brinera.analyzer.utils.sql.reposcreationutil.MigrationStep;
import com.brinera.analyzer.utils.sql.reposcreationutil.SqlExecutor;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class MssqlUpgrade65001 extends SqlExecutor implements MigrationStep {

    protected ConnectionSettings dbHelper;
    protected String tablePrefix;

    protected void initialize() {
        this.dbHelper = new ConnectionSettings();
        tablePrefix = "";
    }

    public MssqlUpgrade65001() {
        initialize();
    }

    public String getVersion() {
        return "6.5.001";
    }

    /**
     * Every append is guarded, so outputArea may be null. Returns false from the three inner
     * catch blocks, a failed version check, when the tables still could not be created and when
     * an exception is caught by the outer try.
     */
    public boolean run(Connection con, JTextArea outputArea, JProgressBar progress) {
        String sql = "";
        String upgradeVersion = "";
        // Becomes true when an Essbase server row (AuthTypeID 2) is found or created; while it is
        // false, the first Essbase user in the loop causes a disabled Essbase row to be inserted,
        // and the flag then stops any further inserts.
        boolean addedEssbase = false;

        try {
            if (outputArea != null) {
                outputArea.append("-- Checking for new Tables\n");
            }

            // check if columns exist, if so then this script has already been run
            sql = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM tblAuthSrvr a, tblExternalGroups e, tblUserCredentials u";
            ResultSet rs = executeQuery(con, sql, outputArea);
            boolean tablesCreated = false;
            // A non-null result set is taken to mean all four selected columns exist, so a re-run
            // skips the whole creation block.
            if (rs != null) {
                tablesCreated = true;
                if (outputArea != null) {
                    outputArea.append("-- Tables already created\n");
                }
            }

            // The DDL runs in a fixed order: each key or constraint statement depends on the
            // CREATE TABLE before it, and the foreign keys need tblUserGroups, tblAuthSrvr and
            // tblUsers to exist.
            if (!tablesCreated) {

                if (outputArea != null) {
                    outputArea.append("-- New tables not created, trying to create them now.\n");
                }

                // Remove unique constraint IX_tblUsers from tblUsers
                if (outputArea != null) {
                    outputArea.append("-- Removing unique constraint from Users table\n");
                }
                sql = "ALTER TABLE tblUsers DROP CONSTRAINT IX_tblUsers";
                executeUpdate(con, sql, outputArea);

                // Add Enabled and Default fields to tblAuthSrvr
                if (outputArea != null) {
                    outputArea.append("-- Adding Enabled and Deflt bit fields to AuthSrvr table\n");
                }
                sql = "ALTER TABLE tblAuthSrvr ADD Enabled bit NULL, Deflt bit NULL";
                executeUpdate(con, sql, outputArea);

                // Create ExternalGroups table
                if (outputArea != null) {
                    outputArea.append("-- Creating ExternalGroups Table\n");
                }
                sql = "CREATE TABLE tblExternalGroups ( UGID int NOT NULL IDENTITY (1, 1), Name varchar(1024) NOT NULL,Ident varchar(2048) NOT NULL, AuthSrvrID int NOT NULL, UGIDInternMap int NOT NULL )  ON [PRIMARY]";
                executeUpdate(con, sql, outputArea);

                // Add Primary Key constraint on PK field in tblExternalGroups
                if (outputArea != null) {
                    outputArea.append("-- Adding primary key constraint to ExternalGroups.UGID field\n");
                }
                sql = "ALTER TABLE tblExternalGroups ADD CONSTRAINT PK_tblExternalGroups PRIMARY KEY CLUSTERED ( UGID ) ON [PRIMARY]";
                executeUpdate(con, sql, outputArea);

                // Add Foreign Key constraint for tblExternalGroups to tblUserGroups
                if (outputArea != null) {
                    outputArea.append("-- Adding foreign key constraint on ExternalGroups.UGID to UserGroups table\n");
                }
                // WITH NOCHECK adds the foreign key without validating existing rows; the table
                // has just been created, so it has no rows to check.
                sql = "ALTER TABLE tblExternalGroups WITH NOCHECK ADD CONSTRAINT FK_tblExternalGroups_tblUserGroups FOREIGN KEY ( UGIDInternMap ) REFERENCES tblUserGroups ( UGID )";
                executeUpdate(con, sql, outputArea);

                // Add Foreign Key constraint for tblExternalGroups to tblAuthSrvr
                if (outputArea != null) {
                    outputArea.append("-- Adding foreign key constraint on ExternalGroups.AuthSrvrID to AuthSrvr table\n");
                }
                sql = "ALTER TABLE tblExternalGroups WITH NOCHECK ADD CONSTRAINT FK_tblExternalGroups_tblAuthSrvr FOREIGN KEY ( AuthSrvrID ) REFERENCES tblAuthSrvr ( AuthSrvrID )";
                executeUpdate(con, sql, outputArea);

                // Create UserCredentials Table
                if (outputArea != null) {
                    outputArea.append("-- Creating UserCredentials Table\n");
                }
                sql = "CREATE TABLE tblUserCredentials ("
                        + "\tCredID int NOT NULL IDENTITY (1, 1),"
                        + " USRID int NOT NULL,"
                        + " AuthSrvrID int NOT NULL,"
                        + " Ident varchar(2048) NULL"
                        + " )  ON [PRIMARY]";
                executeUpdate(con, sql, outputArea);

                // Add Primary Key constraint on PK field in tblUserCredentials
                if (outputArea != null) {
                    outputArea.append("-- Adding primary key constraint to UserCredentials.CredID field\n");
                }
                sql = "ALTER TABLE tblUserCredentials ADD CONSTRAINT PK_tblUserCredentials PRIMARY KEY CLUSTERED ( CredID ) ON [PRIMARY]";
                executeUpdate(con, sql, outputArea);

                // Add Unique constraint on USRID field in tblUserCredentials to link a User a credential entry.
                if (outputArea != null) {
                    outputArea.append("-- Adding unique constraint to UserCredentials.USRID field\n");
                }
                // Together with the foreign key to tblUsers below, this unique constraint allows
                // at most one credential row per existing user.
                sql = "ALTER TABLE tblUserCredentials ADD CONSTRAINT IX_tblUserCredentials UNIQUE NONCLUSTERED ( USRID ) ON [PRIMARY]";
                executeUpdate(con, sql, outputArea);


                // Add Foreign Key constraint for tblUserCredentials to tblUsers
                if (outputArea != null) {
                    outputArea.append("-- Adding foreign key constraint on UserCredentials.UGID to UserGroups table\n");
                }
                sql = "ALTER TABLE tblUserCredentials WITH NOCHECK ADD CONSTRAINT FK_tblUserCredentials_tblUsers FOREIGN KEY ( USRID ) REFERENCES tblUsers ( USRID )";
                executeUpdate(con, sql, outputArea);

                // Add Foreign Key constraint for tblUserCredentials to tblAuthSrvr
                if (outputArea != null) {
                    outputArea.append("-- Adding foreign key constraint on UserCredentials.AuthSrvrID to AuthSrvr table\n");
                }
                sql = "ALTER TABLE tblUserCredentials WITH NOCHECK ADD CONSTRAINT FK_tblUserCredentials_tblAuthSrvr FOREIGN KEY ( AuthSrvrID ) REFERENCES tblAuthSrvr ( AuthSrvrID )";
                executeUpdate(con, sql, outputArea);



            }


            if (outputArea != null) {
                outputArea.append("-- Checking for new Tables to update and insert data\n");
            }

            sql = "SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM tblAuthSrvr a, tblExternalGroups e, tblUserCredentials u";
            // Second probe after the creation block; a null result means the DDL did not take
            // effect, so the connection is closed and run returns false.
            rs = executeQuery(con, sql, outputArea);
            tablesCreated = false;
            if (rs == null) {
                if (outputArea != null) {
                    outputArea.append("-- Tables still not created, script terminating.\n");
                }
                con.close();
                return false;
            } else {
                tablesCreated = true;
            }



            // No existing auth server:
            // insert AuthTypeID = 1 with Enabled / Default on

            // Existing auth server (Essbase):
            // update AuthTypeID = 2 with Enabled / Default on
            // insert AuthTypeID = 1 with Enabled on, Default off
            if (tablesCreated) {
                // Stays 0 unless a tblAuthSrvr row with null Enabled is read; such a row is
                // treated as the pre-existing Essbase server.
                int essbaseSrvrID = 0;
                if (outputArea != null) {
                    outputArea.append("-- Checking for existing Essbase Authentication\n");
                }

                sql = "SELECT DISTINCT AuthSrvrID, AuthTypeID, Enabled FROM tblAuthSrvr";
                boolean authSrvrsSet = false;

                try {
                    rs = executeQuery(con, sql, outputArea);
                    // A row with Enabled set means the servers were configured by an earlier run,
                    // and AuthTypeID 2 among those rows marks Essbase as present. A row with null
                    // Enabled records its AuthSrvrID; when there are several, the last one read
                    // wins.
                    while (rs.next()) {
                        if (rs.getObject("Enabled") != null) {
                            authSrvrsSet = true;
                            addedEssbase |= rs.getInt("AuthTypeID") == 2;
                        } else {
                            essbaseSrvrID = rs.getInt("AuthSrvrID");
                        }
                    }

                    closeResources();

                    // Three cases. If rows were already configured, nothing changes. If a legacy
                    // row exists, for example AuthSrvrID 5 with null Enabled, that row becomes the
                    // default Essbase server (type 2) and a non-default Standard Security row is
                    // added. Otherwise Standard Security is inserted as the default.
                    if (authSrvrsSet) {
                        // auth servers already set up by an earlier run
                    } else if (essbaseSrvrID > 0) {
                        // Essbase Authentication Exists
                        addedEssbase = true;

                        if (outputArea != null) {
                            outputArea.append("-- Updating Essbase Authentication Server in AuthSrvr table\n");
                        }
                        sql = "UPDATE tblAuthSrvr "
                                + "SET AuthTypeID = 2, Enabled = 1, Deflt = 1 "
                                + "WHERE AuthSrvrID = " + essbaseSrvrID;
                        executeUpdate(con, sql, outputArea);

                        if (outputArea != null) {
                            outputArea.append("-- Inserting Standard Security in AuthSrvr table\n");
                        }
                        sql = "INSERT INTO tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) "
                                + "VALUES (1, 'Standard Security', 1, 0)";
                        executeUpdate(con, sql, outputArea);

                    } else {
                        // essbase auth doesn't exist, set default to standard security
                        if (outputArea != null) {
                            outputArea.append("-- Inserting Standard Security in AuthSrvr table\n");
                        }
                        sql = "INSERT INTO tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) "
                                + "VALUES (1, 'Standard Security', 1, 1)";
                        executeUpdate(con, sql, outputArea);
                    }

                } catch (Exception e) {
                    if (outputArea != null) {
                        outputArea.append(e.getMessage() + "\n");
                    }
                    if (outputArea != null) {
                        outputArea.append("-- Migration failed re-run script!\n");
                    }
                    return false;
                }

                if (outputArea != null) {
                    outputArea.append("-- Inserting Single Sign-on entry into AuthType table\n");
                }
                // This insert runs on every pass through this branch, including re-runs in which
                // the seeding above was skipped.
                sql = "INSERT INTO tblAuthType (AuthTypeID, Name) "
                        + "VALUES (3, 'External Authentication and Single sign-on')";
                executeUpdate(con, sql, outputArea);

                // Adding USRID to tblUserCredentials
                if (outputArea != null) {
                    outputArea.append("-- Adding Users to UserCredentials\n");
                }
                sql = "SELECT USRID, LoginPwd, LoginID FROM tblUsers";
                try {
                    // Decrypt old LoginPwd and link each user to an auth server in tblUserCredentials;
                    // Essbase users get their LoginPwd re-encrypted without the Essbase prefix.

                    rs = executeQuery(con, sql, outputArea);
                    while (rs.next()) {
                        // A password that decrypts to this prefix marks an Essbase user; the text
                        // after the prefix is kept as the real password.
                        String essPrefix = "ESSBASE AUTHENTICATED";
                        Integer USRID = new Integer(rs.getInt("usrid"));
                        String loginPWD = rs.getString("LoginPwd");
                        String loginID = rs.getString("LoginID");
                        // The stored value is decrypted using loginID, and the same loginID is
                        // passed when re-encrypting below, so the new LoginPwd is produced in the
                        // same scheme.
                        String pwd = PasswordCrypter.decrypt(loginID, loginPWD);

                        if (pwd.startsWith(essPrefix)) {
                            // Essbase User
                            if (!addedEssbase) {
                                // add entry for essbase just in case essbase security is not being used.
                                if (outputArea != null) {
                                    outputArea.append("-- Inserting Standard Security in AuthSrvr table\n");
                                }

                                sql = "INSERT INTO tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) "
                                        + "VALUES (2, 'Essbase', 0, 0)";
                                executeUpdate(con, sql, outputArea);
                                addedEssbase = true;
                            }
                            // The prefix is 21 characters long, so "ESSBASE AUTHENTICATEDsecret"
                            // becomes "secret".
                            String unencpwd = pwd.substring(essPrefix.length());
                            if (outputArea != null) {
                                outputArea.append("-- Adding Link for Essbase User in UserCredentials\n");
                            }

                            // The INSERT ... SELECT adds one row for each tblAuthSrvr row with
                            // AuthTypeID 2; for example, USRID 7 with a single Essbase server of
                            // id 4 gives the row (7, 4).
                            sql = "INSERT INTO tblUserCredentials (USRID, AuthSrvrID) "
                                    + "SELECT " + USRID + " AS 'authUSRID', auth.AuthSrvrID "
                                    + "FROM tblAuthSrvr auth "
                                    + "WHERE AuthTypeID = 2";
                            executeUpdate(con, sql, outputArea);

                            if (outputArea != null) {
                                outputArea.append("-- Updating Essbase User password in Users table\n");
                            }

                            // Stores the stripped password, re-encrypted, inside single quotes, so
                            // the updated LoginPwd no longer carries the Essbase prefix.
                            sql = "UPDATE tblUsers "
                                    + "SET LoginPwd = '" + PasswordCrypter.encrypt(loginID, unencpwd) + "' "
                                    + "WHERE USRID = " + USRID;
                            executeUpdate(con, sql, outputArea);

                        } else {
                            // Analyzer User
                            if (outputArea != null) {
                                outputArea.append("-- Adding Link for Analyzer User in UserCredentials\n");
                            }
                            // Every non-Essbase user is linked to the Standard Security server or
                            // servers (AuthTypeID 1) created by the seeding step.
                            sql = "INSERT INTO tblUserCredentials (USRID, AuthSrvrID) "
                                    + "SELECT " + USRID + " AS 'authUSRID', auth.AuthSrvrID "
                                    + "FROM tblAuthSrvr auth "
                                    + "WHERE AuthTypeID = 1";
                            executeUpdate(con, sql, outputArea);

                        }

                    }
                } catch (Exception e) {
                    if (outputArea != null) {
                        outputArea.append(e.getMessage() + "\n");
                    }
                    if (outputArea != null) {
                        outputArea.append("-- Migration failed re-run script!\n");
                    }
                    return false;
                }


                if (outputArea != null) {
                    outputArea.append("-- Removing old version property from SystemProps table\n");
                }
                // Delete then insert keeps a single 'version' row for the read-back that follows.
                sql = "DELETE FROM TBLSYSTEMPROPS "
                        + " WHERE NAME = 'version'";
                executeUpdate(con, sql, outputArea);

                if (outputArea != null) {
                    outputArea.append("-- Adding new version property to SystemProps table\n");
                }
                sql = "INSERT INTO TBLSYSTEMPROPS (NAME ,PROPVALUE ) "
                        + " VALUES ('version' ,'6.5.001')";
                executeUpdate(con, sql, outputArea);

                if (outputArea != null) {
                    outputArea.append("-- Validating new version\n");
                }
                sql = "SELECT PROPVALUE "
                        + "FROM TBLSYSTEMPROPS "
                        + "WHERE NAME = 'version'";

                try {
                    // If no 'version' row is returned, upgradeVersion stays the empty string and
                    // the check below returns false.
                    rs = executeQuery(con, sql, outputArea);
                    if (rs.next()) {
                        upgradeVersion = rs.getString("PROPVALUE");
                    }

                    closeResources();

                    if (outputArea != null) {
                        outputArea.append(upgradeVersion + " = 6.5.001" + "\n");
                    }

                    if (!upgradeVersion.equals("6.5.001")) {
                        if (outputArea != null) {
                            outputArea.append("-- Migration failed re-run script!\n");
                        }
                        return false;
                    }

                } catch (Exception e) {
                    if (outputArea != null) {
                        outputArea.append(e.getMessage() + "\n");
                    }
                    if (outputArea != null) {
                        outputArea.append("-- Migration failed re-run script!\n");
                    }
                    return false;
                }
            }


            // failed is inherited from SqlExecutor and selects only which message is shown; once
            // execution reaches this point, the connection is closed and run returns true in
            // either case.
            if (failed == Boolean.FALSE) {
                if (outputArea != null) {
                    outputArea.append("-- Migration completed successfully!\n");
                }

            } else {
                if (outputArea != null) {
                    outputArea.append("-- Migration fail! Check script for point of failure.\n");
                }
            }
            // The connection is closed on this path and when the tables could not be created. The
            // other return-false paths and the outer catch leave it open.
            con.close();

        } catch (Exception e) {
            String message = e.getMessage();
            if (outputArea != null) {
                outputArea.append(message + "\n");
            }
            if (outputArea != null) {
                outputArea.append("-- Migration failed re-run script!\n");
            }
            return false;
        }
        return true;
    }

    /**
     * Stores the prefix only; every statement in run names its tables directly.
     */
    public void setStatus(String prefix) {
        this.tablePrefix = prefix;
    }
}
