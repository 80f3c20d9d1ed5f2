/*
 * Marks each stored user password as Essbase-authenticated by reading every row of the schema's
 * TBLUSERS table, decrypting the password with HYAPwdEncrypt, prefixing the plain text with
 * "ESSBASE AUTHENTICATED", re-encrypting it and writing it back. migrate is the entry point from
 * the Swing screen: it runs convertUsers, reports any failure in the text area and re-enables the
 * button. convertUsers opens its own connection through openConnection, reads the rows, and sends
 * each row's UPDATE through executeUpdate, committing or rolling back that one row. The counts of
 * converted, already-configured and failed rows are printed at the end whether or not the run
 * succeeds.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Converts the current user records to Essbase Authentication.
 * 
 *
 */
public class EssbaseAuthConverter
{
    /**
     * Supplies the schema name used in the SQL and the driver, URL and credentials used by
     * openConnection.
     */
    protected ConnectionSettings settings;
    
    public EssbaseAuthConverter(ConnectionSettings settings)
    {
        this.settings = settings;
    }
    
    /**
     * Catches Throwable, so no failure escapes to the caller; convertUsers has already printed its
     * own report, and the message is appended here once more. The button is re-enabled in finally
     * on every path.
     */
    public void migrate(JTextArea output,JProgressBar progressBar, JButton button )
    {
        try
        {
            convertUsers(output,progressBar);        
        }
        catch(Throwable e)
        {
            String msg = e.getMessage();
            if(output != null)
                output.append(msg + "\n");

        }
        finally
        {
            if(button != null)
                button.setEnabled(true);
        }
    }

    /**
     * Writes to output and progressBar without null checks, so both must be non-null here, unlike
     * in migrate.
     */
    protected void convertUsers(JTextArea output, JProgressBar progressBar) throws Throwable
    {
        Connection con = null;
        Statement stmt = null;
        Statement query_stmt = null;

        String userarray= null;
        String encryptu= null;
        String encryptx= null; 

        int index=0;
        
        int rec_success = 0;
        int rec_configured = 0;
        int rec_fail = 0;
        boolean adminIncl = false;
        
        try
        {
            String sql = "SELECT USRID, LoginID, LoginPwd FROM " + settings.getSchema() + ".TBLUSERS";
            con = openConnection();
            // With auto-commit off, each row is committed or rolled back on its own, so the
            // rollback in the catch block only discards the update in progress.
            con.setAutoCommit(false);
            con.setReadOnly(false);
            
            output.append("Retrieving list of all User Records \n");
            
            // The forward-only, read-only result is only read; each row's UPDATE goes through a
            // separate Statement on the same connection.
            stmt = con.createStatement( ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = executeSelect(stmt, sql);
            
            progressBar.setValue(progressBar.getMinimum());
            //compute offset
            int maxPos = progressBar.getMaximum();
            int minPos = progressBar.getValue();
            // Integer division. With minimum 0 and maximum 100, percent is 0, newValue is 10 and
            // OffValue is 10. A maximum of 0 throws ArithmeticException before any row is read.
            int percent = minPos / maxPos;
            int newValue = 10 + percent;
            int OffValue = minPos + (maxPos - minPos) * newValue / 100;
            progressBar.setValue(OffValue);            

            
            output.append("Updating User Records... \n");
            
            while(rs.next())
            {    
                Integer userId = new Integer(rs.getInt("USRID"));
                String loginId = rs.getString("LoginID");
                String loginPwd = rs.getString("LoginPwd");
                String decryptedPwd = null;
                String encryptedPwd = null;
                
                String encryptedEssbaseAuth = "ESSBASE AUTHENTICATED";

                // Case-sensitive exact match; the Administrator row counts in no counter and only
                // sets the flag that adds a note to the summary.
                if (loginId.compareTo("Administrator") == 0) 
                {
                    output.append("User: " + loginId + " must remain as a Standard Security User. \n");
                    adminIncl = true;
                    continue;
                }                    
                
                // A null password counts as a failure without touching the database.
                if (loginPwd == null) 
                {
                    output.append("User: " + loginId + " contains an unsupported NULL password. \n");
                    rec_fail++;
                    continue;
                }                    
                
                decryptedPwd = HYAPwdEncrypt.decryptPwd(loginId,loginPwd);

                // Rows whose decrypted text already starts with the marker are skipped, so a
                // second run does not add the prefix twice; "ESSBASE AUTHENTICATEDsecret" lands in
                // rec_configured.
                if ( decryptedPwd.indexOf(encryptedEssbaseAuth) == 0)
                {
                    output.append("User: " + loginId + " Already configured for Essbase Authentication \n");
                    rec_configured++;
                    continue;
                }

                // The old plain text is kept after the marker: "secret" becomes "ESSBASE
                // AUTHENTICATEDsecret" and is encrypted again with the login ID.
                String pwdStr = encryptedEssbaseAuth + decryptedPwd;
                encryptedPwd = HYAPwdEncrypt.encryptPwd(loginId, pwdStr);
                
                String sql2 = "UPDATE " + settings.getSchema() + ".TBLUSERS SET LoginPwd='"
                              + encryptedPwd + "' WHERE USRID=" + userId;

                // A new Statement per row, closed after use; the finally block also closes the
                // last one if an exception comes before that close.
                query_stmt = con.createStatement();
                if(executeUpdate(query_stmt,sql2, output, loginId))
                {
                    con.commit();
                    rec_success++;
                }
                else
                {
                    con.rollback();
                    rec_fail++;
                    String user_ur = "Update rolled back for User: ";
                    output.append(user_ur + loginId + " \n");                    
                }

                query_stmt.close();            
                // Only rows that reached an UPDATE are counted; every tenth one moves the bar up
                // by one. With 25 updates the bar goes from 10 to 12, then jumps to the maximum
                // after the loop.
                index++;
                if (index == 10)
                {
                    OffValue++;
                    progressBar.setValue(OffValue);
                    index =0;
                }                    
            }
            
            progressBar.setValue(maxPos);
        }
        catch(Throwable e)
        {
            String msg = e.getMessage();
            System.out.println("Exception during migration: " + msg);
            System.out.println("All uncommitted transactions rolled back.");
            
            output.append("Exception during migration: \n" + msg + "\n");
            output.append("Exception during migration. All uncommitted transactions rolled back. \n");
            if (con != null)
                con.rollback();
        
            throw e;
        }
        finally
        {
            output.append("User Record Updates Completed. \n");
            output.append("Results:  \n");
            output.append(rec_success + " User Records Converted to Essbase Authentication. \n");
            output.append(rec_configured + " User Records were already configured for Essbase Authentication. \n");
            output.append(rec_fail + " User Records failed to convert to Essbase Authentication. \n");
            if (adminIncl == true)
            {
                output.append("'Administrator' account not converted to Essbase Authentication, per requirements. \n");
            }
            if (stmt != null)
                stmt.close();
            if (query_stmt != null)
                query_stmt.close();
            if (con != null)
                con.close();
        }        
    }
    
    protected ResultSet executeSelect(Statement stmt, String sql) throws Throwable
    {
        try
        {
            return stmt.executeQuery(sql);
        }
        catch (Throwable e)
        {
            System.out.println("Exception while executing SELECT statement: " + e.getMessage());
            
            throw e;
        }        
    }
    
    /**
     * Returns true only when exactly one row changed. Zero or several rows are reported and return
     * false, which makes convertUsers roll back; a negative count returns false with no message.
     */
    protected boolean executeUpdate(Statement stmt, String Sql, JTextArea output, String Userupdt) throws Throwable
    {
        try
        {
            boolean updated = false;
            int count = stmt.executeUpdate(Sql);
            if (count == 1)
            {
                updated = true;
                String update_op = "User: ";
                String update_op1 = " converted to Essbase Authentication. \n";
                output.append(update_op + Userupdt + update_op1);
                
            }
            else if (count == 0)
            {
                String erupdt = "ERROR: Database reports no records affected for updating User: ";
                output.append(erupdt + Userupdt + "\n");
            }
            else if (count > 1)
            {
                String errlog = "ERROR: Database reports ";
                String errlog1 = " records affected for updating User: ";
                String errlog2 = ". ONLY 1 RECORD SHOULD HAVE BEEN CHANGED! \n";
                output.append(errlog + count + errlog1 + Userupdt + errlog2);
            }
            
            return updated;
        }
        catch (Throwable e)
        {
            System.out.println("Exception while executing UPDATE statement: " + e.getMessage());
            
            throw e;
        }        
    }
  
    /**
     * Loads the driver class by name, then opens a new connection from the settings; the caller
     * owns it and must close it.
     */
    protected Connection openConnection() throws Throwable
    {
        try
        {
            Class.forName(settings.getDriver());
            return DriverManager.getConnection(settings.getUrl(),settings.getUsername(), settings.getPassword());
        }
        catch(Throwable e)
        {
            System.out.println("Excetion while obtaining database connection: " + e.getMessage());
            
            throw e;
        }
    }
}
