package com.brinera.analyzer.utils.sql.reposcreationutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.junit.Test;

/** The 6.2 security migration marks the users' passwords, in the repository's password cipher. */
public class EssbaseAuthConverterTest
{
	@Test
	public void convertsAUserOnceInTheRepositoryPasswordCipher() throws Exception
	{
		String url = "jdbc:h2mssql:mem:essbaseauth;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		HYAReposCreationTest.createRepository(url);
		Connection conn = DriverManager.getConnection(url, "sa", "password");
		PreparedStatement insert = conn.prepareStatement("INSERT INTO tblUsers (USRID, LoginID, LoginPwd) VALUES (?, ?, ?)");
		insert.setInt(1, 3);
		insert.setString(2, "jdoe");
		insert.setString(3, HYAPwdEncrypt.encryptPwd("jdoe", "s3cret"));
		insert.executeUpdate();

		// as the window's task hands them in: driver, URL, login and the schema of the tables
		ConnectionSettings settings = new ConnectionSettings();
		settings.setDriver("h2mssql.H2MSSQLDriver");
		settings.setUrl(url);
		settings.setUsername("sa");
		settings.setPassword("password");
		settings.setSchema(conn.getSchema());
		EssbaseAuthConverter converter = new EssbaseAuthConverter(settings);
		JTextArea output = new JTextArea();
		converter.migrate(output, new JProgressBar(0, 100), null);
		String converted = loginPwd(conn);
		assertEquals("ESSBASE AUTHENTICATEDs3cret", HYAPwdEncrypt.decryptPwd("jdoe", converted));

		converter.migrate(output, new JProgressBar(0, 100), null);
		assertEquals(converted, loginPwd(conn));
		assertTrue(output.getText().contains("1 User Records were already configured"));
		conn.close();
	}

	private static String loginPwd(Connection conn) throws Exception
	{
		ResultSet rs = conn.createStatement().executeQuery("SELECT LoginPwd FROM tblUsers WHERE USRID = 3");
		rs.next();
		return rs.getString(1);
	}
}
