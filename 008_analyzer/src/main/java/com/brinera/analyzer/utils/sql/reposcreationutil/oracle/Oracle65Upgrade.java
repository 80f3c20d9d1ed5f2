/*
 * Upgrades an Oracle repository to version 6.5.001. run first probes with one query for the new
 * AuthSrvr columns and the two new tables, and if that gives no result it builds them: columns,
 * sequences, tables and keys. It then probes again, and only when the tables are found does it
 * seed AuthSrvr rows, add the single sign-on auth type, link each user to auth servers in
 * UserCredentials, re-encrypt Essbase-marked passwords, and replace and verify the version
 * property. Reporting success also needs the inherited failed flag to be false. The prefix from
 * setStatus must be set before run.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.oracle;

import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.sql.reposcreationutil.ConnectionSettings;
import com.brinera.analyzer.utils.sql.reposcreationutil.MigrationStep;
import com.brinera.analyzer.utils.sql.reposcreationutil.SqlExecutor;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class Oracle65Upgrade extends SqlExecutor implements MigrationStep
{

	protected ConnectionSettings log;

	/** Holds the value of the table prefix */
	protected String tablePrefix;

	/**
	 * Called from the constructor; an empty prefix leaves every table name unqualified.
	 */
	protected void initFields()
	{
		log = new ConnectionSettings();
		tablePrefix = "";
	}

	public Oracle65Upgrade()
	{
		super();
		initFields();
	}

	@Override
	public String getVersion()
	{
		// Must match the PROPVALUE inserted into tblSYSTEMPROPS and checked later in run.
		return "6.5.001";
	}

	public boolean run(Connection conn, JTextArea txtArea1, JProgressBar pbProgress)
	{
		String parmString = "";
		String versionResult = "";
		// Records whether an AuthTypeID 2 (Essbase) server row is present, so the user loop
		// inserts its 'Essbase' row at most once.
		boolean essbaseExists = false;
		boolean tablesExist = false;

		try
		{

			if (txtArea1 != null)
				txtArea1.append("-- Checking for new Tables\n");

			// The cross join names the new Enabled and Deflt columns and one column from each new
			// table. A non-null result counts as proof that all of them exist, even when the
			// tables hold no rows.
			ResultSet rs = executeQuery(
					conn,
					"SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM " + tablePrefix + "tblAuthSrvr a, " + tablePrefix
							+ "tblExternalGroups e, " + tablePrefix + "tblUserCredentials u",
					txtArea1);
			if (rs != null)
			{
				tablesExist = true;
				if (txtArea1 != null)
					txtArea1.append("-- Tables already created\n");
			}

			if (!tablesExist)
			{
				if (txtArea1 != null)
					txtArea1.append("-- New tables not created, trying to create them now.\n");
				if (txtArea1 != null)
					txtArea1.append("-- Removing unique constraint from Users table\n");
				// Each step relies on earlier ones: every sequence and table is created before the
				// constraints that name it. The foreign keys also point at tblUserGroups, tblUsers
				// and tblAuthSrvr, which must already exist.
				executeUpdate(conn, "ALTER TABLE " + tablePrefix + "tblUsers DROP CONSTRAINT IX_tblUsers", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding Enabled and Deflt bit fields to AuthSrvr table\n");
				executeUpdate(
						conn,
						"ALTER TABLE " + tablePrefix
						+ "tblAuthSrvr ADD(\"ENABLED\" NUMBER(1), \"DEFLT\" NUMBER(1))", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Creating sequence for ExternalGroups table\n");
				executeUpdate(
						conn,
						"CREATE SEQUENCE "
								+ tablePrefix
								+ "tblExternalGroups_UGID_SEQ INCREMENT BY 1 "
								+ "START WITH 1 NOMAXVALUE NOCYCLE CACHE 10", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Creating ExternalGroups Table\n");
				// UGIDInternMap maps the external group to an internal tblUserGroups UGID through
				// FK_ExtGrps_UsrGrps below.
				executeUpdate(conn, "CREATE TABLE " + tablePrefix + "tblExternalGroups " + "( UGID NUMBER(38) NOT NULL, "
						+ "Name VARCHAR2(1024) NOT NULL," + "Ident VARCHAR2(2048) NOT NULL, "
						+ "AuthSrvrID NUMBER(38) NOT NULL, " + "UGIDInternMap NUMBER(38) NOT NULL )", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding primary key constraint to ExternalGroups.UGID field\n");
				executeUpdate(conn, "ALTER TABLE " + tablePrefix
						+ "tblExternalGroups ADD ( CONSTRAINT PK_tblExternalGroups PRIMARY KEY ( UGID ))",
						txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding foreign key constraint on ExternalGroups.UGID to UserGroups table\n");
				executeUpdate(conn, "ALTER TABLE " + tablePrefix + "tblExternalGroups ADD ("
						+ "CONSTRAINT FK_ExtGrps_UsrGrps FOREIGN KEY ( UGIDInternMap ) " + "REFERENCES "
						+ tablePrefix + "tblUserGroups ( UGID ))", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding foreign key constraint on ExternalGroups.AuthSrvrID to AuthSrvr table\n");
				executeUpdate(conn, "ALTER TABLE " + tablePrefix + "tblExternalGroups ADD ("
						+ "CONSTRAINT FK_ExtGrps_Auth FOREIGN KEY ( AuthSrvrID ) " + "REFERENCES " + tablePrefix
						+ "tblAuthSrvr ( AuthSrvrID ))", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Creating sequence for UserCredentials table\n");
				executeUpdate(
						conn,
						"CREATE SEQUENCE "
								+ tablePrefix
								+ "tblUserCredentials_CredID_SEQ INCREMENT BY 1 "
								+ "START WITH 1 NOMAXVALUE NOCYCLE CACHE 10", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Creating UserCredentials Table\n");
				executeUpdate(conn, "CREATE TABLE " + tablePrefix + "tblUserCredentials "
						+ "(\tCredID NUMBER(38) NOT NULL, " + "USRID NUMBER(38) NOT NULL, "
						+ "AuthSrvrID NUMBER(38) NOT NULL, " + "Ident VARCHAR2(2048) NULL )", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding primary key constraint to UserCredentials.CredID field\n");
				executeUpdate(conn, "ALTER TABLE " + tablePrefix
						+ "tblUserCredentials ADD ( CONSTRAINT PK_tblUserCredentials PRIMARY KEY ( CredID ))",
						txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding unique constraint to UserCredentials.USRID field\n");
				// UNIQUE on USRID allows only one credential row per user.
				executeUpdate(conn, "ALTER TABLE " + tablePrefix
						+ "tblUserCredentials ADD ( CONSTRAINT IX_tblUserCredentials UNIQUE "
						+ " ( USRID ))", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding foreign key constraint on UserCredentials.UGID to UserGroups table\n");
				executeUpdate(conn, "ALTER TABLE " + tablePrefix + "tblUserCredentials ADD ("
						+ "CONSTRAINT FK_UserCreds_Users FOREIGN KEY ( USRID ) " + "REFERENCES " + tablePrefix
						+ "tblUsers ( USRID ))", txtArea1);
				if (txtArea1 != null)
					txtArea1.append("-- Adding foreign key constraint on UserCredentials.AuthSrvrID to AuthSrvr table\n");
				executeUpdate(conn, "ALTER TABLE " + tablePrefix + "tblUserCredentials ADD ("
						+ "CONSTRAINT FK_UsCreds_Auth FOREIGN KEY ( AuthSrvrID ) " + "REFERENCES " + tablePrefix
						+ "tblAuthSrvr ( AuthSrvrID ))", txtArea1);

			}

			if (txtArea1 != null)
				txtArea1.append("-- Checking for new Tables to update and insert data\n");
			// Repeats the same probe to confirm the build worked. If it still gives no result,
			// every data step is skipped and the final check reports failure.
			rs = executeQuery(conn,
					"SELECT a.Enabled, a.Deflt, e.UGID, u.CredID FROM " + tablePrefix + "tblAuthSrvr a, " + tablePrefix
							+ "tblExternalGroups e, " + tablePrefix + "tblUserCredentials u",
					txtArea1);
			if (rs == null)
			{
				tablesExist = false;
				if (txtArea1 != null)
					txtArea1.append("-- Tables still not created, script terminating.\n");
			}
			else
			{
				tablesExist = true;
			}

			if (tablesExist)
			{
				if (txtArea1 != null)
					txtArea1.append("-- Checking for existing Essbase Authentication\n");

				String authServerQuery = "SELECT DISTINCT AuthSrvrID, Name FROM " + tablePrefix + "tblAuthSrvr";
				int authSrvrID = 0;
				boolean standardExists = false;

				try
				{
					rs = executeQuery(conn, authServerQuery, txtArea1);

					// Only the last AuthSrvrID other than Standard Security is kept. An empty table
					// leaves it at 0, which selects the plain insert branch.
					while (rs.next())
					{
						if ("Standard Security".equals(rs.getString("Name")))
							standardExists = true;
						else
							authSrvrID = rs.getInt("AuthSrvrID");
					}
					closeResources();

					// Standard Security is already present, so nothing is inserted. essbaseExists
					// is true only if another server row was seen; e.g. rows {1 'Essbase', 2
					// 'Standard Security'} give authSrvrID 1 and true.
					if (standardExists)
					{
						essbaseExists = authSrvrID > 0;
					}
					// if we have already inserted Essbase Authentication,
					// UPDATE
					else if (authSrvrID > 0)
					{
						essbaseExists = true;

						if (txtArea1 != null)
							txtArea1.append("-- Updating Essbase Authentication Server in AuthSrvr table\n");
						// The found row gets a new id from the sequence and becomes type 2,
						// enabled and default. Standard Security is then added with Deflt 0, so
						// the Essbase row stays the only default.
						executeUpdate(
								conn,
								"UPDATE "
										+ tablePrefix
										+ "tblAuthSrvr SET AuthSrvrID = "
										+ tablePrefix
										+ "tblAuthSrvr_AuthSrvrID_SEQ.nextval, AuthTypeID = 2, Enabled = 1, Deflt = 1 WHERE AuthSrvrID = "
										+ authSrvrID, txtArea1);

						if (txtArea1 != null)
							txtArea1.append("-- Inserting Standard Security in AuthSrvr table\n");
						executeUpdate(
								conn,
								"INSERT INTO "
										+ tablePrefix
										+ "tblAuthSrvr (AuthSrvrID, AuthTypeID, Name, Enabled, Deflt) VALUES ("
										+ tablePrefix + "tblAuthSrvr_AuthSrvrID_SEQ.nextval, 1, 'Standard Security',"
										+ " 1, 0)", txtArea1);

						// no previous Essbase Authentication exists, INSERT
					}
					else
					{
						if (txtArea1 != null)
							txtArea1.append("-- Inserting Standard Security in AuthSrvr table\n");
						// With no other server row, Standard Security is inserted as both enabled
						// and the default (Deflt 1).
						executeUpdate(
								conn,
								"INSERT INTO "
										+ tablePrefix
										+ "tblAuthSrvr (AuthSrvrID, AuthTypeID, Name, Enabled, Deflt)"
										+ " VALUES ("
										+ tablePrefix
										+ "tblAuthSrvr_AuthSrvrID_SEQ.nextval, 1, 'Standard Security', 1, 1)",
								txtArea1);
					}
				}
				catch (Exception e)
				{
					if (txtArea1 != null)
						txtArea1.append(e.getMessage() + "\n");

					if (txtArea1 != null)
						txtArea1.append("-- Migration failed re-run script!\n");
					return false;
				}

				if (txtArea1 != null)
					txtArea1.append("-- Inserting Single Sign-on entry into AuthType table\n");
				executeUpdate(conn, "INSERT INTO " + tablePrefix
						+ "tblAuthType (AuthTypeID, Name) VALUES (3, 'External Authentication and " + "Single sign-on"
						+ "')", txtArea1);

				if (txtArea1 != null)
					txtArea1.append("-- Adding Users to UserCredentials\n");

				// find all users, update their passwords for essbase
				String userQuery = "SELECT usrid, LoginPwd, LoginID FROM " + tablePrefix + "tblUsers";

				try
				{
					rs = executeQuery(conn, userQuery, txtArea1);

					while (rs.next())
					{
						// Marker prefix: a decrypted password that starts with this text marks the
						// user as Essbase-authenticated.
						String contextAuth = "ESSBASE AUTHENTICATED";
						Integer usrID = Integer.valueOf(rs.getInt("usrid"));
						String loginPwd = rs.getString("LoginPwd");
						String loginID = rs.getString("LoginID");

						// Decryption takes the login ID along with the stored password, and the
						// same login ID is passed to encrypt when the password is rewritten below.
						String currentPass = PasswordCrypter.decrypt(loginID, loginPwd);

						if (currentPass.startsWith(contextAuth))
						{
							// The first Essbase user with no type 2 row yet causes one disabled,
							// non-default 'Essbase' row to be inserted. This gives the credential
							// insert below a row to select from.
							if (essbaseExists == false)
							{
								// execute SQL
								if (txtArea1 != null)
									txtArea1.append("-- Inserting Standard Security in AuthSrvr table\n");
								executeUpdate(
										conn,
										"INSERT INTO "
												+ tablePrefix
												+ "tblAuthSrvr (AuthSrvrID, AuthTypeID, Name, Enabled, Deflt)"
												+ " VALUES ("
												+ tablePrefix
												+ "tblAuthSrvr_AuthSrvrID_SEQ.nextval, 2, 'Essbase', 0, 0)", txtArea1);

								essbaseExists = true;
							}

							// Stripping the marker leaves the password itself; e.g. "ESSBASE
							// AUTHENTICATEDsecret" gives "secret".
							String essPass = currentPass.substring(contextAuth.length());

							if (txtArea1 != null)
								txtArea1.append("-- Adding Link for Essbase User in UserCredentials\n");
							// INSERT ... SELECT adds one credential row per AuthSrvr row with
							// AuthTypeID 2, taking CredID from the sequence. usrID is joined into
							// the SQL as a literal.
							executeUpdate(
									conn,
									"INSERT INTO "
											+ tablePrefix
											+ "tblUserCredentials (CredID, USRID, AuthSrvrID) "
											+ "SELECT "
											+ tablePrefix
											+ "tblUserCredentials_CredID_SEQ.nextval, "
											+ usrID
											+ " AS \"authUSRID\", auth.AuthSrvrID"
											+ " FROM "
											+ tablePrefix + "tblAuthSrvr auth WHERE AuthTypeID = 2", txtArea1);

							if (txtArea1 != null)
								txtArea1.append("-- Updating Essbase User password in Users table\n");
							executeUpdate(conn, "UPDATE " + tablePrefix + "tblUsers SET LoginPwd = '"
									+ PasswordCrypter.encrypt(loginID, essPass) + "' WHERE USRID = " + usrID, txtArea1);
						}
						else
						{
							// analyzer user
							if (txtArea1 != null)
								txtArea1.append("-- Adding Link for Analyzer User in UserCredentials\n");
							// Users without the marker are linked the same way, but to each
							// AuthSrvr row of AuthTypeID 1, such as Standard Security.
							executeUpdate(
									conn,
									"INSERT INTO "
											+ tablePrefix
											+ "tblUserCredentials (CredID, USRID, AuthSrvrID) "
											+ "SELECT "
											+ tablePrefix
											+ "tblUserCredentials_CredID_SEQ.nextval, "
											+ usrID
											+ " AS \"authUSRID\", auth.AuthSrvrID"
											+ " FROM "
											+ tablePrefix + "tblAuthSrvr auth WHERE AuthTypeID = 1", txtArea1);

						}
					}
				}
				catch (Exception e)
				{
					if (txtArea1 != null)
						txtArea1.append(e.getMessage() + "\n");

					if (txtArea1 != null)
						txtArea1.append("-- Migration failed re-run script!\n");
					return false;
				}

				if (txtArea1 != null)
					txtArea1.append("-- Removing old version property from SystemProps table\n");
				// Delete-then-insert keeps a single 'version' row, so the read-back sees only
				// 6.5.001.
				executeUpdate(conn, "DELETE FROM " + tablePrefix + "tblSYSTEMPROPS  WHERE NAME = 'version'", txtArea1);

				if (txtArea1 != null)
					txtArea1.append("-- Adding new version property to SystemProps table\n");
				executeUpdate(conn, "INSERT INTO " + tablePrefix + "tblSYSTEMPROPS (SPID ,NAME ,PROPVALUE ) "
						+ " VALUES (1,'version' ,'6.5.001')", txtArea1);

				if (txtArea1 != null)
					txtArea1.append("-- Validating new version\n");
				String versionQuery = "SELECT PROPVALUE FROM " + tablePrefix + "tblSYSTEMPROPS WHERE NAME = 'version'";

				try
				{
					rs = executeQuery(conn, versionQuery, txtArea1);

					// With no row, versionResult stays "" and fails the comparison, returning
					// false.
					if (rs.next())
					{
						versionResult = rs.getString("PROPVALUE");
					}
					closeResources();

					if (txtArea1 != null)
						txtArea1.append(versionResult + " = 6.5.001" + "\n");

					if (!versionResult.equals("6.5.001"))
					{
						if (txtArea1 != null)
							txtArea1.append("-- Migration failed re-run script!\n");
						return false;
					}
				}
				catch (Exception e)
				{
					if (txtArea1 != null)
						txtArea1.append(e.getMessage() + "\n");

					if (txtArea1 != null)
						txtArea1.append("-- Migration failed re-run script!\n");
					return false;
				}
			}

			// The overall outcome comes from the inherited failed flag and from the table check
			// made in this method.
			if (tablesExist && failed == Boolean.FALSE)
			{
				if (txtArea1 != null)
					txtArea1.append("-- Migration completed successfully!\n");
			}
			else
			{
				if (txtArea1 != null)
					txtArea1.append("-- Migration fail! Check script for point of failure.\n");
				// On this path the connection is closed before false is returned. Exception paths
				// return without closing it.
				conn.close();
				return false;
			}
			conn.close();

		}
		catch (Exception e1)
		{
			String outMessage = e1.getMessage();
			if (txtArea1 != null)
				txtArea1.append(outMessage + "\n");
			if (txtArea1 != null)
				txtArea1.append("-- Migration failed re-run script!\n");
			return false;
		}

		return true;
	}

	/**
	 * Sets the table prefix
	 * @param status
	 */
	public void setStatus(String status)
	{
		// The value becomes the prefix for every table and sequence name used in run; e.g. "ABC_"
		// gives ABC_tblUsers and ABC_tblUserCredentials_CredID_SEQ.
		this.tablePrefix = status;

	}

}
