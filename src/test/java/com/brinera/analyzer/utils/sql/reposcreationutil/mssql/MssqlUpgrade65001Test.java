package com.brinera.analyzer.utils.sql.reposcreationutil.mssql;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * The 6.5.001 step run a second time, as its failure messages advise, over an in-memory H2
 * repository that already holds the new tables.
 */
public class MssqlUpgrade65001Test
{
	private static final String URL = "jdbc:h2:mem:mssql65rerun;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";

	@Test
	public void rerunKeepsAuthServers() throws Exception
	{
		Connection setup = DriverManager.getConnection(URL);
		Statement st = setup.createStatement();
		st.execute("CREATE TABLE tblAuthType (AuthTypeID int NOT NULL PRIMARY KEY, Name varchar(255) NULL)");
		st.execute("CREATE TABLE tblAuthSrvr (AuthSrvrID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, AuthTypeID int NOT NULL, Name varchar(255) NULL, Enabled bit NULL, Deflt bit NULL)");
		st.execute("CREATE TABLE tblExternalGroups (UGID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, AuthSrvrID int NOT NULL)");
		st.execute("CREATE TABLE tblUserCredentials (CredID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, USRID int NOT NULL, AuthSrvrID int NOT NULL)");
		st.execute("CREATE TABLE tblUsers (USRID int NOT NULL PRIMARY KEY, LoginPwd varchar(255), LoginID varchar(255))");
		st.execute("CREATE TABLE TBLSYSTEMPROPS (NAME varchar(255), PROPVALUE varchar(255))");
		st.execute("INSERT INTO tblAuthSrvr (AuthTypeID, Name) VALUES (1, 'Essbase server')");

		new MssqlUpgrade65001().run(DriverManager.getConnection(URL), null, null);
		new MssqlUpgrade65001().run(DriverManager.getConnection(URL), null, null);

		ResultSet rs = st.executeQuery("SELECT AuthTypeID, Name FROM tblAuthSrvr ORDER BY AuthSrvrID");
		StringBuilder rows = new StringBuilder();
		while (rs.next())
			rows.append(rs.getInt(1)).append(' ').append(rs.getString(2)).append(';');
		setup.close();
		assertEquals("2 Essbase server;1 Standard Security;", rows.toString());
	}
}
