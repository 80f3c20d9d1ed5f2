/*
 * Moves a repository to version 6.1.001 with three statements on the connection it is given: it
 * adds database type 3, replaces the 'version' row in tblSYSTEMPROPS with "6.1.001", then reads
 * that row back to check it. Statements go through the inherited executeUpdate, executeQuery and
 * closeResources, and every table name is preceded by tablePrefix, which setStatus changes and
 * which starts empty. run returns true only when the value read back equals "6.1.001"; an
 * exception at any step is printed and gives false. No commit or rollback happens here, so the
 * caller decides what becomes of the changes.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.db2;

import com.brinera.analyzer.utils.sql.reposcreationutil.ConnectionSettings;
import com.brinera.analyzer.utils.sql.reposcreationutil.MigrationStep;
import com.brinera.analyzer.utils.sql.reposcreationutil.SqlExecutor;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Migrates the repository to version 6.1.001.
 * 
 *
 */
public class HfmMigration extends SqlExecutor implements MigrationStep
{
    protected ConnectionSettings settings;
    protected String tablePrefix;
    
    /**
     * Called by the constructor; the empty prefix leaves table names unqualified until setStatus
     * is called.
     */
    protected void initFields()
    {
        this.settings = new ConnectionSettings();
        this.tablePrefix = "";
    }
    
    public HfmMigration()
    {
        this.initFields();
    }
    
    /**
     * The same string is written by run and compared during its validation step.
     */
    public String getVersion()
    {
        return "6.1.001";
    }

    /**
     * @see MigrationStep#run(Connection, JTextArea, JProgressBar)
     */
    public boolean run(Connection conn,JTextArea output, JProgressBar progressBar)
    {
        String version = "";
        String numCount = "";
        
        try
        {             
            String sql = "";
            if (output != null)
                output.append( "-- Adding HFM DBType.\n");
            
            // The type ID 3 is fixed; run inserts this row every time it is called.
            sql  = "insert into " + this.tablePrefix + "tblDBType (DBTID, Descrip) ";
            sql += "values (3,'Hyperion Financial Management')";
            executeUpdate(conn,sql,output);

            if (output != null)
                output.append( "-- Removing old version property from SystemProps table\n");
            
            // Deleting every 'version' row before inserting leaves exactly one when both
            // statements succeed, so the read-back finds the new value.
            sql  = "DELETE FROM " + this.tablePrefix + "tblSYSTEMPROPS ";
            sql += " WHERE NAME = 'version'";
            executeUpdate(conn,sql,output);
            
            if (output != null)
                output.append( "-- Adding new version property to SystemProps table\n");

            sql  = "INSERT INTO " + this.tablePrefix + "tblSYSTEMPROPS (NAME ,PROPVALUE ) ";
            sql += " VALUES ('version' ,'6.1.001')";
            executeUpdate(conn,sql,output);
            
            if (output != null)
                output.append( "-- Validating new version\n");

            sql  = "SELECT PROPVALUE FROM " + this.tablePrefix + "tblSYSTEMPROPS ";
            sql += "WHERE NAME = 'version'";
            
            // The inner catch treats a failure of the query or the check as a failed migration,
            // with the same messages as the outer catch.
            try
            {
                ResultSet rs = executeQuery(conn, sql, output);
                
                // With no row, numCount stays empty and the check below returns false.
                if (rs.next())
                {
                    numCount = rs.getString("PROPVALUE");
                } 
                
                closeResources();        

                // Prints the value read next to the expected one, e.g. "6.1.001 = 6.1.001".
                if (output != null)
                    output.append(numCount + " = 6.1.001" + "\n");

                if (!numCount.equals("6.1.001"))
                {                  
                    if (output != null)
                        output.append( "-- Migration failed re-run script!\n");
                    
                    return false;
                }
            }
            catch(Exception e)
            {
                if (output != null)
                    output.append(e.getMessage() + "\n");
                
                if (output != null)
                    output.append( "-- Migration failed re-run script!\n");
                
                return false;
            }
            
            if (output != null)
                output.append( "-- Migration completed successfully!\n");
        }
        catch(Exception e)
        {
            String msg = e.getMessage();
            
            if (output != null)
                output.append(msg + "\n");  

            if (output != null)
                output.append( "-- Migration failed re-run script!\n");

            return false;
        }           
        
        return true;
    }

    /**
     * Sets the prefix placed before the table names.
     */
    public void setStatus(String status)
    {
        // The prefix is joined directly to each table name, so it must include any separator:
        // "SCHEMA." gives "SCHEMA.tblDBType".
        this.tablePrefix = status;
    }
}
