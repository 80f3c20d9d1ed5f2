package com.brinera.analyzer.utils.sql.reposcreationutil.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** The 6.5.001 step migrates a repository without a DB alias, the default, as the tool runs it. */
public class HYADB2_6_5_001Test
{
	@Test
	public void migratesTheDataOfARepositoryWithoutAnAlias() throws Exception
	{
		String url = "jdbc:h2:mem:db2_651;MODE=DB2;DB_CLOSE_DELAY=-1";
		Connection con = DriverManager.getConnection(url);
		Statement stmt = con.createStatement();
		// the tables as they stand once the step has created its new ones
		stmt.execute("CREATE TABLE tblAuthType (AuthTypeID int NOT NULL PRIMARY KEY, Name varchar(255))");
		stmt.execute("CREATE TABLE tblAuthSrvr (AuthSrvrID int GENERATED ALWAYS AS IDENTITY PRIMARY KEY, "
			+ "AuthTypeID int NOT NULL, Name varchar(255), Enabled char(1), Deflt char(1))");
		stmt.execute("CREATE TABLE tblExternalGroups (UGID int GENERATED ALWAYS AS IDENTITY PRIMARY KEY)");
		stmt.execute("CREATE TABLE tblUserCredentials (CredID int GENERATED ALWAYS AS IDENTITY PRIMARY KEY, "
			+ "USRID int NOT NULL, AuthSrvrID int NOT NULL, Ident varchar(2048))");
		stmt.execute("CREATE TABLE tblUsers (USRID int NOT NULL PRIMARY KEY, LoginID varchar(255), LoginPwd varchar(255))");
		stmt.execute("CREATE TABLE tblSystemProps (Name varchar(255), PropValue varchar(2048))");
		PreparedStatement ps = con.prepareStatement("INSERT INTO tblUsers (USRID, LoginID, LoginPwd) VALUES (7, 'jdoe', ?)");
		ps.setString(1, HYAPwdEncrypt.encryptPwd("jdoe", "s3cret"));
		ps.executeUpdate();
		stmt.execute("INSERT INTO tblSystemProps (Name, PropValue) VALUES ('version', '6.1.001')");

		assertTrue(new HYADB2_6_5_001().runScript(DriverManager.getConnection(url), null, null));

		ResultSet rs = stmt.executeQuery("SELECT PropValue FROM tblSystemProps WHERE Name = 'version'");
		assertTrue(rs.next());
		assertEquals("6.5.001", rs.getString(1));
		rs = stmt.executeQuery("SELECT c.USRID FROM tblUserCredentials c, tblAuthSrvr a "
			+ "WHERE c.AuthSrvrID = a.AuthSrvrID AND a.AuthTypeID = 1");
		assertTrue(rs.next());
		assertEquals(7, rs.getInt(1));
		con.close();
	}
}
