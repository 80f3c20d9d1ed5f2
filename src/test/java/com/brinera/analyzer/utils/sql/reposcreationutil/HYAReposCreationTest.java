package com.brinera.analyzer.utils.sql.reposcreationutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.Test;

/** The creation tool makes the MS SQL repository on H2 in MSSQLServer mode from its scripts. */
public class HYAReposCreationTest
{
	static final String SCRIPTS = "002_com/src/main/resources/repository/mssql/";

	/** Creates the repository at the given URL as the tool's main does, and returns the tool. */
	public static HYAReposCreation createRepository(String url) throws Exception
	{
		HYAReposCreation creation = new HYAReposMSSQLCreation();
		HYADBParams params = new HYADBParams();
		params.setDriver("h2mssql.H2MSSQLDriver");
		params.setURL(url);
		params.setUser("sa");
		params.setPassword("password");
		creation.setDBParams(params);
		creation.setSQLCreateFile(SCRIPTS + "AnalyzerCreateTablesMSSQL.sql");
		creation.create(null);
		creation.setSQLCreateFile(SCRIPTS + "AnalyzerDefaultDataMSSQL.sql");
		creation.create(null);
		return creation;
	}

	@Test
	public void createsTablesAndDefaultDataOfVersion651() throws Exception
	{
		HYAReposCreation creation = createRepository(
			"jdbc:h2mssql:mem:reposcreation;MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
		assertEquals("6.5.001", creation.getVersion());
	}

	@Test
	public void migrationOfARepositoryAtTheTargetVersionRunsNoScript() throws Exception
	{
		HYAReposCreation creation = createRepository(
			"jdbc:h2mssql:mem:reposmigration;MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
		// the from-version is read from the repository, the to-version defaults to 6.5.001
		creation.migrate(null, null);
		assertEquals("6.5.001", creation.getVersion());
	}

	@Test
	public void migratesARepositoryOfVersion611To651() throws Exception
	{
		String url = "jdbc:h2mssql:mem:repos611;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		HYAReposCreation creation = createRepository(url);
		// back to 6.1.001: without what the 6.5.001 step adds, with the unique login index it drops
		Connection con = DriverManager.getConnection(url, "sa", "password");
		Statement stmt = con.createStatement();
		stmt.execute("DROP TABLE tblExternalGroups");
		stmt.execute("DROP TABLE tblUserCredentials");
		stmt.execute("ALTER TABLE tblAuthSrvr DROP COLUMN Enabled");
		stmt.execute("ALTER TABLE tblAuthSrvr DROP COLUMN Deflt");
		stmt.execute("ALTER TABLE tblUsers ADD CONSTRAINT IX_tblUsers UNIQUE (LoginID)");
		PreparedStatement ps = con.prepareStatement("UPDATE tblSystemProps SET PropValue = ? WHERE Name = ?");
		ps.setString(1, "6.1.001");
		ps.setString(2, "version");
		ps.executeUpdate();
		creation.migrate(null, null);
		assertEquals("6.5.001", creation.getVersion());
		stmt.executeQuery("SELECT UGID FROM dbo.tblExternalGroups").close();
		ps = con.prepareStatement("SELECT c.CredID FROM tblUserCredentials c, tblUsers u WHERE c.USRID = u.USRID AND u.LoginID = ?");
		ps.setString(1, "Administrator");
		assertTrue(ps.executeQuery().next());
		con.close();
	}

	@Test
	public void aSecondMigrationKeepsTheAliasUsable() throws Exception
	{
		HYAReposCreation creation = createRepository(
			"jdbc:h2mssql:mem:reposalias;MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
		creation.m_dbParams.setDBAlias("dbo");
		creation.migrate(null, null);
		creation.migrate(null, null);
		assertEquals("6.5.001", creation.getVersion());
	}
}
