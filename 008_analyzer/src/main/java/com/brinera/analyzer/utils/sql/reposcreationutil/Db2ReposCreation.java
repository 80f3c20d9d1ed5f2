/*
 * Supplies the DB2 migration path as an ordered list of version entries, which buildSteps creates
 * after running the base class's own step setup.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.utils.sql.reposcreationutil.db2.HfmMigration;
import com.brinera.analyzer.utils.sql.reposcreationutil.db2.Db2Upgrade650001;

import java.sql.Connection;
import java.util.Vector;

public class Db2ReposCreation extends HYAReposCreation
{
	protected Vector steps;

	public Db2ReposCreation()
	{
		this(null);
	}

	public Db2ReposCreation(Connection conn)
	{
		super(conn);
	}

	/**
	 * Appends entries in a fixed order: a 6.01 baseline with no step, then HfmMigration, then
	 * Db2Upgrade650001, each labelled with the version its step reports. Code that reads the list
	 * must allow for the null step in the first entry.
	 */
	protected void buildSteps()
	{
		super.buildSteps();
		steps = new Vector();

		VersionEntry versionEntry = new VersionEntry ("6.01", null);

		steps.add (versionEntry);

		MigrationStep step = new HfmMigration();
		versionEntry = new VersionEntry (step.getVersion(), step);		
		steps.add (versionEntry);

		MigrationStep step2 = new Db2Upgrade650001();
		versionEntry = new VersionEntry (step2.getVersion(), step2);		
		steps.add (versionEntry);
	}

	public Vector getSteps()
	{ return steps; }
		
}
