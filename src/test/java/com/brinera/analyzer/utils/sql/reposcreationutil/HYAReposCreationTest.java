package com.brinera.analyzer.utils.sql.reposcreationutil;

import static org.junit.Assert.assertEquals;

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
}
