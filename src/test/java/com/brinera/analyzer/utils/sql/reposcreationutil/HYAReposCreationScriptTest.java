package com.brinera.analyzer.utils.sql.reposcreationutil;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/** The creation tool runs a script whose statements are written across several lines. */
public class HYAReposCreationScriptTest
{
	@Test
	public void runsAStatementWrittenAcrossSeveralLines() throws Exception
	{
		File script = File.createTempFile("multiline", ".sql");
		script.deleteOnExit();
		FileWriter writer = new FileWriter(script);
		writer.write("CREATE TABLE tblMultiLine (ID int NOT NULL);\n");
		writer.write("INSERT INTO tblMultiLine\n");
		writer.write("VALUES (1);\n");
		writer.close();

		String url = "jdbc:h2mssql:mem:reposmultiline;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		HYAReposCreation creation = new HYAReposMSSQLCreation();
		HYADBParams params = new HYADBParams();
		params.setDriver("h2mssql.H2MSSQLDriver");
		params.setURL(url);
		params.setUser("sa");
		params.setPassword("password");
		creation.setDBParams(params);
		creation.setSQLCreateFile(script.getPath());
		creation.create(null);

		Connection con = DriverManager.getConnection(url, "sa", "password");
		ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM tblMultiLine");
		rs.next();
		assertEquals(1, rs.getInt(1));
		con.close();
	}
}
