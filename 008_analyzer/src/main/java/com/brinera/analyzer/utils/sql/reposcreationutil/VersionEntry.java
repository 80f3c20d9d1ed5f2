/*
 * Pairs a version string with the migration step for it; the step may be null, as in the baseline
 * entries.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

public class VersionEntry
{
	protected String version;
	protected MigrationStep step;

	/**
	 * The no-argument form gives an empty version and no step.
	 */
	public VersionEntry()
	{
		version = "";
		step = null;
	}

	public VersionEntry(String version, MigrationStep step)
	{
		this.version = version;
		this.step = step;
	}

	public String getVersion()
	{ return version; }	
	public MigrationStep getStep()
	{ return step; }
}
