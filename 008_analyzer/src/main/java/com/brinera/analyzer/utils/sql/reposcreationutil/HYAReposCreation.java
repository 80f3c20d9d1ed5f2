package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Subclasses supply the ordered version entries. One connection is reused, closed after each
 * script or migration run, and reopened from settings on demand.
 */
public abstract class HYAReposCreation
{
     // Script file properties
     protected String scriptFile;

     //Database connection properties
     protected ConnectionSettings settings;

     // reusable connection
     protected Connection connection=null;

     // line separator used in the output
     private static String lineSeparator = System.getProperty("line.separator");
     
     /**
      * The connection may be null, in which case getConnection opens one from settings. init
      * replaces settings with an empty instance, so call setSettings after construction.
      */
     public HYAReposCreation(Connection connection)
     {
          this.connection = connection;
          this.init();
     }
     
     protected void init()
     {
          this.scriptFile = "";
          this.settings = new ConnectionSettings();
     }

    public void setScriptFile(String scriptFile)
    {
        this.scriptFile = scriptFile;
    }

    public void setSettings(ConnectionSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Reads the specified Script file and returns a collection of sql statements
     * @return A collection of sql statments read from scriptFile
     */
    protected LinkedList readStatements() throws Exception
    {
      LinkedList myStatements = new LinkedList();

      try
      {
        File scriptFile = new File(this.scriptFile);
        if ( scriptFile.exists() )
        {
          int count = 0;
          String myStatement = new String();

          FileReader fr = new FileReader(scriptFile);
          LineNumberReader lnr = new LineNumberReader(fr);

          String line = null;
          boolean inComment = false;
          try
          {
          while ( (line = lnr.readLine()) != null )
          {
            if ( inComment || line.startsWith("/*") )
            {
              inComment = line.indexOf("*/") < 0;
              continue;
            }
            if ( line.startsWith("--") ||
                 line.trim().length() == 0 )
              continue;

            int index = line.indexOf(";");
            // A ';' in column 0 is not treated as a terminator (index > 0). Text after the first
            // ';' on a line is dropped, and a final statement without ';' is never added.
            if ( index > 0 )
            {
              myStatement += line.substring(0, index);
              myStatements.add(myStatement);
              myStatement = new String();
            }
            else
            {
              myStatement += line + " ";
            }
          }
          }
          finally
          {
            lnr.close();
          }
        }
      }
      catch (Exception e)
      {
        throw(e);
      }

      return myStatements;
    }

    /**
     * Execute the statements against the database
     * @param statements The sql statements to execute
     * @param area is used to display actual statements
     * @param progressBar shows the progress; when null the statements are printed to out
     * @param out receives the output, System.out when null
     */
    protected void executeStatements(LinkedList statements, JTextArea area, JProgressBar progressBar, PrintWriter out) throws Exception
    {
      if( out == null )
      {
        out = new PrintWriter(System.out);
      }

      try
      {
        int count = 0;

        // The progress value counts statements from 1 to n, so the bar's maximum is the statement
        // count.
        if ( progressBar != null )
          progressBar.setMaximum(statements.size());

        for ( Iterator iter = statements.iterator(); iter.hasNext(); )
        {
          String s = (String)iter.next();

          // With a progress bar, statements are echoed to area, not to out. Without one, they go
          // to out only.
          if ( progressBar != null )
          {
            count++;
            progressBar.setValue(count);
            if(area !=null)
            {
              area.append(s+"\n");
            }
          }
          else
          {
            out.print(s+lineSeparator);
          }

          if(getConnection() != null)
          {
            Statement stmt = getConnection().createStatement();
            if (stmt != null)
            {
              try
              {
                stmt.executeUpdate(s);
              }
              finally
              {
                stmt.close();
              }
            }
            else
            {
              out.print("Error while getting statement from connection. Statement=null."+lineSeparator);
            }
          }
          else
          {
            out.print("Error while getting connection. Connection=null."+lineSeparator);
          }
        }

        // The next getConnection call reopens the connection with the current settings.
        closeConnection();
      }
      catch(Exception e)
      {
        closeConnection();
        throw(e);
      }
      finally
      {
        out.flush();
      }
    }

    /**
     * Returns the version entries, each with the migration step to run for that version.
     */
    public abstract Vector getVersionEntries();

    public String getVersion() throws Exception
     {
          String version = null;
          try
          {
               String extraOption ="";

               Statement stmt = getConnection().createStatement();

               // The schema is concatenated directly, so it must be empty or already end in '.'.
               // For example, "ANALYZER." gives "ANALYZER.tblSystemProps". If several rows match,
               // the last one wins. With no rows this overload returns null, while the one below
               // returns "".
               String fetchCommand = "SELECT PropValue FROM " + this.settings.getSchema() + "tblSystemProps WHERE name = 'version'";

             System.out.print(fetchCommand + "\n");

             try
             {
             ResultSet rs = stmt.executeQuery(fetchCommand);

             while ( rs.next() )
             {
                  version = rs.getString("PropValue");
             }
             }
             finally
             {
             stmt.close();
             }
          }
          catch ( Exception e )
          {
             throw(e);
          }

          return version;
    }

     public String getVersion(JTextArea area) throws Exception
     {
          String version = "";
          try
          {
               String extraOption ="";

               Statement stmt = getConnection().createStatement();

               String fetchCommand = "SELECT PropValue FROM " + this.settings.getSchema() + "tblSystemProps WHERE name = 'version'";

               System.out.print(fetchCommand + "\n");

               try
               {
               ResultSet rs = stmt.executeQuery(fetchCommand);

          while ( rs.next() )
          {
                version = rs.getString("PropValue");
          }
               }
               finally
               {
          stmt.close();
               }
          }
          catch ( Exception e )
          {
                  String s = e.getMessage();

             if( area !=null)
                  {
                       area.append(s+"\n");
                  }

         throw(e);

          }
          return version;
     }


    /**
     * Read the current statements to be executed and run them
     * @param out receives the output, System.out when null
     */
    public void runScript(PrintWriter out) throws Exception
    {
      try
      {
        LinkedList statements = readStatements();
        executeStatements(statements, null, null, out);
      }
      catch(Exception e)
      {
        throw(e);
      }
    }

    /**
     * Perform the necessary migrations...
     * usually called from the Presentation layer
     * @param area is used to display actual statements
     * @param progressBar shows the progress
     * @param OKButton is enabled before the migration runs
     */
    public void migrate(JTextArea area, JProgressBar progressBar, JButton OKButton)
    {
      try
      {
        // The button is enabled before the migration starts, so the dialog can be dismissed while
        // steps are still running.
        if(OKButton != null)
        {
          OKButton.setEnabled(true);
        }

        runMigrations(area,progressBar);
      }
      catch(Exception e)
      {
        // Errors are not rethrown. Only the message reaches area, and it is dropped when area is
        // null.
        String s = e.getMessage();
        if(area !=null)
        {
          area.append(s);
        }
      }
    }

    /***************************************************************************
     * Execute the appropriate set of commands to migrate this Database
     * @param area is used to display actual statements
     * @param progressBar shows the progress
     */
    protected void runMigrations(JTextArea area, JProgressBar progressBar) throws Exception
    {
      try
      {
        // state var indicating if the current version has been reached
        boolean secVersionFound = false;

        Iterator iter = (getVersionEntries()).iterator();

        // This mutates the shared settings; a schema that already ends in '.' is kept as it is.
        if(!settings.getSchema().equalsIgnoreCase("") && !settings.getSchema().endsWith("."))
        {
          // the schema name is used as a prefix, so it needs the dot
          settings.setSchema(settings.getSchema()+".");
        }

        // An empty extra option means the current version is read from tblSystemProps, after the
        // dot has been added above.
        if( settings.getExtraOption().equalsIgnoreCase(""))
        {
          settings.setExtraOption(this.getVersion(area));
        }

        if( settings.getRepoName().equalsIgnoreCase(""))
        {
          settings.setRepoName("6.5.001");
        }

        // Example: with entries 6.0, 6.1, 6.2, 6.5.001 and current version 6.0, steps 6.1, 6.2 and
        // 6.5.001 run, then the loop stops. If the current version is the last entry, no step
        // runs. An entry matching the repository name runs even when the current version
        // was never found.
        while( iter.hasNext() )
        {
          VersionEntry entry = (VersionEntry)iter.next();
          // skip versions until before the current db version
          if(entry.getVersion().equalsIgnoreCase(settings.getExtraOption()))
          {
            // skip one more, and then execute the rest of the statements;
            if(!iter.hasNext())
            {
              break;
            }
            entry = (VersionEntry)iter.next();
            if(settings.getSchema().length()>0)
            {
              // apply the schema name to the step
              entry.getStep().applySchema(settings.getSchema());;
            }

            entry.getStep().execute(getConnection(),area, progressBar);
            secVersionFound = true;
          }
          else if( entry.getVersion().equalsIgnoreCase(settings.getRepoName()))
          {
            // include the final version then stop
            if(settings.getSchema().length()>0)
            {
              // apply the schema name to the step
              entry.getStep().applySchema(settings.getSchema());
            }
            entry.getStep().execute(getConnection(),area, progressBar);
            break;
          }
          else if(secVersionFound)
          {
            // include version specified
            if(settings.getSchema().length()>0)
            {
              // apply the schema name to the step
               entry.getStep().applySchema(settings.getSchema());
            }
            entry.getStep().execute(getConnection(),area,progressBar);
          }
          // skip subsequent steps until the current version is located
        }
        closeConnection();
      }
      catch(Exception e)
      {
        String s = e.getMessage();
        if(area !=null)
        {
          area.append(s+"\n");
        }
        throw(e);
      }
    }

    /***************************************************************************
     * Example run: creates an MSSQL repository from the script files
     * @param argv are the command line arguments.
     */
    public static void main(String[] argv)
    {
      try
      {
        // --- Simulate usage ---

        // SQL Server example

        HYAReposCreation r = new MssqlReposCreation();

        // connection settings

        ConnectionSettings cs = new ConnectionSettings();
        r.setSettings(cs);

        cs.setDriver("com.microsoft.jdbc.sqlserver.SQLServerDriver");

        cs.setUrl("jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=Master;SelectMethod=cursor");

        cs.setDbName("D:\\JApps\\Repos_Tables\\Analyzer60\\mssql\\");
        cs.setUsername("sa");
        cs.setPassword("password");

        // create the database
        r.setScriptFile("D:\\JApps\\Analyzer6\\Repository\\mssql\\tables\\AnalyzerCreateDatabaseMSSQL.sql");
        r.runScript(null);

        // run the create tables
        r.setScriptFile("D:\\JApps\\Analyzer6\\Repository\\mssql\\tables\\AnalyzerCreateTablesMSSQL.sql");
        // The connection was closed at the end of the previous script, so the next getConnection
        // call picks up this new URL.
        cs.setUrl("jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=ANALYZ60;SelectMethod=cursor");
        r.runScript(null);

        // run the create default data
        r.setScriptFile("D:\\JApps\\Analyzer6\\Repository\\mssql\\tables\\AnalyzerDefaultDataMSSQL.sql");
        r.runScript(null);
      }
      catch (Exception e)
      {
    String msg = e.getMessage();
        System.out.print(msg + "\n");
      }
    }

     /**
     * Closes the connection to the database.
     */
    protected void closeConnection() throws Exception
    {
      // Setting the field to null is what makes getConnection open a fresh connection later.
      if (this.connection != null)
      {
        connection.close();
        connection = null;
      }
    }


    /**
     * Returns a Connection to the database, either the current connection
     * or creates a new one if the previous one has been closed.
     */
    protected Connection getConnection() throws Exception
    {
      if (this.connection == null)
      {
        // Loads the driver class so DriverManager can resolve the URL.
        Class.forName(settings.getDriver());
        this.connection = DriverManager.getConnection(settings.getUrl(), settings.getUsername(), settings.getPassword());
      }

      return this.connection;
    }

}
