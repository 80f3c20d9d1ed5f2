/*
 * Upgrades an MSSQL repository to 6.1.001 as one migration step. run adds a Hyperion Financial
 * Management row to the DB type table, replaces the 'version' row in TBLSYSTEMPROPS, and then
 * reads that row back to confirm it. Progress lines go to the text area only when one is given.
 * The table prefix starts empty and is changed through setStatus, so it must be set before run to
 * take effect.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.mssql;

import com.brinera.analyzer.utils.sql.reposcreationutil.ConnectionSettings;
import com.brinera.analyzer.utils.sql.reposcreationutil.MigrationStep;
import com.brinera.analyzer.utils.sql.reposcreationutil.SqlExecutor;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class MssqlUpgrade61001 extends SqlExecutor implements MigrationStep {

    protected ConnectionSettings dbHelper;
    protected String tablePrefix;

    /**
     * Called from the constructor so tablePrefix is an empty string rather than null when run
     * concatenates it into SQL.
     */
    protected void initialize() {
        this.dbHelper = new ConnectionSettings();
        tablePrefix = "";
    }

    public MssqlUpgrade61001() {
        initialize();
    }

    /**
     * The same literal is written to TBLSYSTEMPROPS and compared against it in run.
     */
    public String getVersion() {
        return "6.1.001";
    }

    /**
     * Returns false when the version read-back fails or throws, or when an exception in the outer
     * try is reported.
     */
    public boolean run(Connection con, JTextArea outputArea, JProgressBar progress) {
        String sql = "";
        String upgradeVersion = "";
        try {

            if (outputArea != null) {
                outputArea.append("-- Adding HFM DBType.\n");
            }
            // Only this statement uses tablePrefix; for example, prefix "x_" yields "insert into
            // x_tblDBType ...". DBTID 3 is a fixed id.
            sql = "insert into " + tablePrefix + "tblDBType (DBTID, Descrip) "
                    + "values (3,'Hyperion Financial Management')";
            executeUpdate(con, sql, outputArea);

            if (outputArea != null) {
                outputArea.append("-- Removing old version property from SystemProps table\n");
            }
            // Deleting before inserting leaves a single 'version' row, so the read-back below sees
            // only the new value even when an older row existed.
            sql = "DELETE FROM TBLSYSTEMPROPS "
                    + " WHERE NAME = 'version'";
            executeUpdate(con, sql, outputArea);

            if (outputArea != null) {
                outputArea.append("-- Adding new version property to SystemProps table\n");
            }
            sql = "INSERT INTO TBLSYSTEMPROPS (NAME ,PROPVALUE ) "
                    + " VALUES ('version' ,'6.1.001')";
            executeUpdate(con, sql, outputArea);


            if (outputArea != null) {
                outputArea.append("-- Validating new version\n");
            }
            sql = "SELECT PROPVALUE "
                    + "FROM TBLSYSTEMPROPS "
                    + "WHERE NAME = 'version'";

            // If no 'version' row comes back, upgradeVersion stays the empty string from its
            // declaration, fails the equality check and makes run return false.
            try {
                ResultSet rs = executeQuery(con, sql, outputArea);
                if (rs.next()) {
                    upgradeVersion = rs.getString("PROPVALUE");
                }

                closeResources();

                if (outputArea != null) {
                    outputArea.append(upgradeVersion + " = 6.1.001" + "\n");
                }

                if (!upgradeVersion.equals("6.1.001")) {
                    if (outputArea != null) {
                        outputArea.append("-- Migration failed re-run script!\n");
                    }
                    return false;
                }

            } catch (Exception e) {
                if (outputArea != null) {
                    outputArea.append(e.getMessage() + "\n");
                }
                if (outputArea != null) {
                    outputArea.append("-- Migration failed re-run script!\n");
                }
                return false;
            }

            if (outputArea != null) {
                outputArea.append("-- Migration completed successfully!\n");
            }

        } catch (Exception e) {
            String message = e.getMessage();
            if (outputArea != null) {
                outputArea.append(message + "\n");
            }
            if (outputArea != null) {
                outputArea.append("-- Migration failed re-run script!\n");
            }
            return false;
        }
        return true;
    }

    /**
     * Sets the prefix that run places before tblDBType; the TBLSYSTEMPROPS statements do not use
     * it.
     */
    public void setStatus(String prefix) {
        tablePrefix = prefix;
    }
}
