package com.brinera.analyzer.utils.encryption.reposutil;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** The command-line start re-encrypts the users' passwords of the repository its class list names. */
public class HYAReposEncryptUtilTest
{
	static final String CONF = "src/main/webapp/WEB-INF/conf/";

	@Test
	public void commandLineEncryptsThePasswordsOfADB2Repository() throws Exception
	{
		String url = "jdbc:h2:mem:reposencrypt;MODE=DB2;DB_CLOSE_DELAY=-1";
		Connection conn = DriverManager.getConnection(url, "sa", "password");
		Statement stmt = conn.createStatement();
		stmt.executeUpdate("CREATE TABLE tblUsers (USRID INTEGER PRIMARY KEY, LoginID VARCHAR(255), LoginPwd VARCHAR(255), Name VARCHAR(255), Perms VARCHAR(2048), PwdChange SMALLINT, LastPwdDate DATE)");
		stmt.executeUpdate("CREATE TABLE tblSystemProps (SPID INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY, Name VARCHAR(255), PropValue VARCHAR(2048))");
		stmt.executeUpdate("CREATE TABLE tblAuthType (AuthTypeID INTEGER PRIMARY KEY)");
		stmt.executeUpdate("INSERT INTO tblUsers VALUES (2, 'analyst', 'secret', 'Analyst', '0', 0, CURRENT_DATE)");

		// the shipped class list, its repository switched to the DB2 implementation at this database
		String classes = new String(Files.readAllBytes(new File(CONF + "classes.xml").toPath()), "UTF-8")
			.replace("reposmssql.HYAReposMSSQLStub", "reposdb2.HYAReposDB2Stub")
			.replace("reposmssql.reposmssqlimpl.HYAReposMSSQL", "reposdb2.reposdb2impl.HYAReposDB2")
			.replace("IHYAReposMSSQL", "IHYAReposDB2")
			.replace("h2mssql.H2MSSQLDriver", "org.h2.Driver")
			.replaceAll("jdbc:h2mssql:[^\"]*", url);
		File classList = File.createTempFile("classes", ".xml");
		classList.deleteOnExit();
		Files.write(classList.toPath(), classes.getBytes("UTF-8"));

		HYAReposEncryptUtil.main(new String[] { CONF + "xml.properties", classList.getPath() });

		ResultSet rs = stmt.executeQuery("SELECT LoginPwd FROM tblUsers WHERE USRID = 2");
		rs.next();
		assertEquals("secret", HYAPwdEncrypt.decryptPwd("analyst", rs.getString(1)));
		conn.close();
	}
}
