/*
 * Supplies the Oracle migration path as an ordered list of version entries; buildSteps runs the
 * base class's setup first and then rebuilds the list from scratch.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.utils.sql.reposcreationutil.oracle.Oracle65Upgrade;
import com.brinera.analyzer.utils.sql.reposcreationutil.oracle.Oracle61Upgrade;

import java.sql.Connection;
import java.util.Vector;

public class OracleReposCreation extends HYAReposCreation
{
	protected Vector steps;

	public OracleReposCreation()
	{
		this (null);
	}

	public OracleReposCreation(Connection conn)
	{
		super (conn);
	}

	/**
	 * The order is fixed: the 6.01 baseline with a null step, then Oracle61Upgrade, then
	 * Oracle65Upgrade, each entry labelled with its step's own version string. Readers of the list
	 * must allow for the null step.
	 */
	protected void buildSteps()
	{
		super.buildSteps();
		steps = new Vector();

		VersionEntry versionEntry = new VersionEntry ("6.01", null);

		steps.add (versionEntry);

		MigrationStep step = new Oracle61Upgrade();		
		versionEntry = new VersionEntry (step.getVersion(), step);		
		steps.add (versionEntry);

		MigrationStep step2 = new Oracle65Upgrade();		
		versionEntry = new VersionEntry (step2.getVersion(), step2);		
		steps.add (versionEntry);
	}

	public Vector getSteps()
	{ return steps; }
		
}
