/*
 * Upgrades an Oracle repository to version 6.1.001 by adding a DBType row, replacing the 'version'
 * system property and reading it back to confirm the change. Progress lines go to the optional
 * text area. Any exception, or a version that reads back differently, is reported and makes run
 * return false. The prefix given to setStatus goes in front of every table name, so it must be set
 * before run is called.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.oracle;

import com.brinera.analyzer.utils.sql.reposcreationutil.ConnectionSettings;
import com.brinera.analyzer.utils.sql.reposcreationutil.MigrationStep;
import com.brinera.analyzer.utils.sql.reposcreationutil.SqlExecutor;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class Oracle61Upgrade extends SqlExecutor implements MigrationStep
{

	protected ConnectionSettings log;

	/** Holds the value of the table prefix */
	protected String tablePrefix;

	/**
	 * Called from the constructor, so an unset prefix is empty and tables are named plainly, e.g.
	 * tblDBType.
	 */
	protected void initFields()
	{
		log = new ConnectionSettings();
		tablePrefix = "";
	}

	public Oracle61Upgrade()
	{
		super();
		initFields();
	}

	public String getVersion()
	{
		// Must match the PROPVALUE that run writes to tblSYSTEMPROPS and then checks.
		return "6.1.001";
	}

	public boolean run(Connection conn, JTextArea txtArea1, JProgressBar pbProgress)
	{
		String parmString = "";
		String versionResult = "";
		try
		{

			if (txtArea1 != null)
				txtArea1.append("-- Adding HFM DBType.\n");
			executeUpdate(conn, "insert into " + tablePrefix + "tblDBType (DBTID, Descrip) "
					+ "values (3,'Hyperion Financial Management')", txtArea1);

			if (txtArea1 != null)
				txtArea1.append("-- Removing old version property from SystemProps table\n");
			// Deleting before inserting leaves a single 'version' row (SPID 1), so the read-back
			// below can only see the new value.
			executeUpdate(conn, "DELETE FROM "
					+ tablePrefix
					+ "tblSYSTEMPROPS  WHERE NAME = 'version'", txtArea1);

			if (txtArea1 != null)
				txtArea1.append("-- Adding new version property to SystemProps table\n");
			executeUpdate(conn, "INSERT INTO " + tablePrefix + "tblSYSTEMPROPS (SPID ,NAME ,PROPVALUE ) "
					+ " VALUES (1,'version' ,'6.1.001')", txtArea1);

			if (txtArea1 != null)
				txtArea1.append("-- Validating new version\n");
			String versionQuery = "SELECT PROPVALUE FROM " + tablePrefix + "tblSYSTEMPROPS WHERE NAME = 'version'";
			ResultSet rs;

			try
			{
				rs = executeQuery(conn, versionQuery, txtArea1);

				// With no row, versionResult stays "" and fails the equality check, so run returns
				// false.
				if (rs.next())
				{
					versionResult = rs.getString("PROPVALUE");
				}
				closeResources();

				if (txtArea1 != null)
					txtArea1.append(versionResult + " = 6.1.001" + "\n");

				if (!versionResult.equals("6.1.001"))
				{
					if (txtArea1 != null)
						txtArea1.append("-- Migration failed re-run script!\n");
					return false;
				}
			}
			catch (Exception e)
			{
				if (txtArea1 != null)
					txtArea1.append(e.getMessage() + "\n");

				if (txtArea1 != null)
					txtArea1.append("-- Migration failed re-run script!\n");
				return false;
			}

			if (txtArea1 != null)
				txtArea1.append("-- Migration completed successfully!\n");

		}
		catch (Exception e1)
		{
			String outMessage = e1.getMessage();
			if (txtArea1 != null)
				txtArea1.append(outMessage + "\n");
			if (txtArea1 != null)
				txtArea1.append("-- Migration failed re-run script!\n");
			return false;
		}

		return true;
	}

	/**
	 * Sets the table prefix
	 * @param status
	 */
	public void setStatus(String status)
	{
		// The value becomes the prefix for every table name in run; e.g. "ABC_" turns
		// tblSYSTEMPROPS into ABC_tblSYSTEMPROPS.
		this.tablePrefix = status;

	}

}
