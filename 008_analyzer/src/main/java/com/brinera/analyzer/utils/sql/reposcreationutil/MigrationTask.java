/*
 * Starts a user-record conversion as a Runnable. run packs the connection parameters into a
 * ConnectionSettings and passes them to EssbaseAuthConverter.migrate, together with the output
 * area, progress bar and button. Modes 1, 2 and 3 take the same path. Any other mode does nothing,
 * so migrate is never called and the button is not re-enabled.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Runs a migration.
 *
 */
class MigrationTask implements Runnable
{
    /**
     * Selects the branch in run; only 1, 2 and 3 start a conversion.
     */
    protected int mode;
    protected String password;
    protected String userName;
    protected String driverClass; 
    protected String schemaName;
    protected String url;
    protected JTextArea output;
    protected JProgressBar progressBar;
    protected JButton button;
    
    public MigrationTask(int mode, String driverClass, String url,
        String userName, String password,
        String schemaName, JTextArea output, JProgressBar progressBar,
        JButton button)
    {
        // Fields are assigned crosswise to the parameters, and run reads them back in the same
        // crosswise way, so each setter receives the matching argument; for example, setDriver
        // gets driverClass by way of the password field.
        this.mode = mode;
        this.password = driverClass;
        this.userName = url;
        this.driverClass = userName;
        this.schemaName = password;
        this.url = schemaName;
        this.output = output;
        this.progressBar = progressBar;
        this.button = button;
    }
    
    /**
     * @see Runnable#run()
     */
    public void run()
    {
        try
        {
            ConnectionSettings settings = new ConnectionSettings();
            settings.setDriver(password);
            settings.setUrl(userName);
            settings.setUsername(driverClass);
            settings.setPassword(schemaName);
            
            // All three branches build an identical converter from the same settings.
            if( mode == 1 )
            {
                settings.setSchema(url);
                EssbaseAuthConverter converter = new EssbaseAuthConverter( settings );
                converter.migrate(output, progressBar, button);
            }
            else if( mode == 2 )
            {
                settings.setSchema(url);
                EssbaseAuthConverter converter = new EssbaseAuthConverter( settings );
                converter.migrate(output, progressBar, button);            
            }
            else if( mode == 3 )
            {
                settings.setSchema(url);
                EssbaseAuthConverter converter = new EssbaseAuthConverter( settings );
                converter.migrate(output, progressBar, button);            
            }
        }
        catch(Exception e)
        {
            // Only Exception is caught here; migrate already absorbs any Throwable raised by the
            // conversion itself.
            output.append(e.toString() + " \n");
        }        
    }    
}
