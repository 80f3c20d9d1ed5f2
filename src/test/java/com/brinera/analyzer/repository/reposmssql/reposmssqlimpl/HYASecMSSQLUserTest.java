/*
 * Builds a repository on an in-memory H2 database in MSSQLServer mode, inserts a user and its
 * credential row through the mapping classes' sqlFill, and checks that the stored password column
 * does not hold the plain text. It then reads the user back through sqlParse. The user row goes in
 * first and the credential row follows, keyed by the same USRID 7. The joined tblAuthSrvr row is
 * not inserted by the test, so it comes from the repository creation step.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * A repository user written and read back through the MS SQL mapping (with the repository's own
 * statements), on a repository that the creation tool made on H2 in MSSQLServer mode.
 */
public class HYASecMSSQLUserTest
{
	@Test
	public void userRowKeepsPasswordEncryptedAndReadsItBack() throws Exception
	{
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the
		// schema made by createRepository is still there when this test connects again.
		String url = "jdbc:h2:mem:reposuser;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposCreationTest.createRepository(url);
		Connection conn = DriverManager.getConnection(url, "sa", "password");
		try
		{
			HYASecMSSQLUser user = new HYASecMSSQLUser();
			user.setLoginID("jdoe");
			user.setLoginPwd("s3cret");
			user.setUserName("John Doe");
			user.getAuthenticationServer().setType(HYASecAuthSrvr.SecurityTypeStandard);
			PreparedStatement ps = conn.prepareStatement("INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID) VALUES (?, ?, ?, ?, ?, ?, ?)");
			// sqlFill binds the user's own columns and returns the parameter index where the test
			// then binds USRID 7 itself.
			ps.setInt(user.sqlFill(ps), 7);
			ps.executeUpdate();
			user.setUserID("7");
			user.setExternalIdentity("");
			HYASecMSSQLUserCredential cred = (HYASecMSSQLUserCredential) user.getCredentialSqlClass();
			cred.setAuthSrvrID("1");
			ps = conn.prepareStatement("INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident) VALUES (?, ?, ?)");
			cred.sqlFill(ps);
			ps.executeUpdate();

			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery("SELECT LoginPwd FROM tblUsers WHERE USRID = 7");
			assertTrue(rs.next());
			assertNotNull(rs.getString(1));
			// The raw column must not contain the plain password, so sqlFill stores it in
			// encrypted form.
			assertTrue(!rs.getString(1).contains("s3cret"));

			// The alias AuthSrvrName gives the server's Name column a label distinct from the
			// user's Name in the same row.
			rs = st.executeQuery("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" "
				+ "FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a "
				+ "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) AND u.USRID = 7");
			assertTrue(rs.next());
			HYASecMSSQLUser read = new HYASecMSSQLUser();
			read.sqlParse(rs);
			assertEquals("7", read.getUserID());
			assertEquals("jdoe", read.getLoginID());
			// The plain password comes back equal, so sqlParse reverses what sqlFill stored.
			assertEquals("s3cret", read.getLoginPwd());
			assertEquals("John Doe", read.getUserName());
			// This name is not set by the test; it is read from the tblAuthSrvr row that the join
			// matched.
			assertEquals("Standard Security", read.getAuthenticationServer().getName());
		}
		finally
		{
			conn.close();
		}
	}
}
