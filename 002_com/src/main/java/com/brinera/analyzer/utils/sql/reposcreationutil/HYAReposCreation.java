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
 * Base for creating and migrating a repository: subclasses supply the version scripts and the
 * removal of the database file, and the connection is opened lazily and closed after each batch.
 */
public abstract class HYAReposCreation
{
	//Constants----
	static final String C_COMMENT = "/*";
	static final String SQL_COMMENT = "--";
	static final String SQL_TERMINATOR = ";";

	//Attributes----
	protected Connection mConnection = null;
	protected String m_strSQLCreateFile;
	protected HYADBParams m_dbParams;
	/**
	 * Used only for writer output; text areas always get "\n".
	 */
	private static String linesep = System.getProperty("line.separator");

	//Constructors----
	//--- PARAM: Connection
	//Desc: an already open connection, or null to open one from the DB params
	public HYAReposCreation(Connection aConnection)
	{
		mConnection = aConnection;
		init();
	}
	protected void init()
	{
		m_strSQLCreateFile = "";
		m_dbParams = new HYADBParams();
	}

	//Set-Get----
	public void setSQLCreateFile(String strFile)
	{
		m_strSQLCreateFile = strFile;
	}
	public void setDBParams(HYADBParams dbParams)
	{
		m_dbParams = dbParams;
	}

	//Helper Functions----
	protected LinkedList parseSQLFile() throws Exception
	{
		// Splits the script file into commands; a missing file gives an empty list, not an error.
		LinkedList lSQLCmds = new LinkedList();
		try
		{
		  File aFile = new File(m_strSQLCreateFile);
		  if(aFile.exists())
		  {
		    int iStart = 0;

		    String strSQLCmd = new String();
		    FileReader inFile = new FileReader(aFile);
		    LineNumberReader inStream = new LineNumberReader(inFile);
		    String strLine;
		    boolean bInComment = false;

		    try
		    {
		    while ((strLine = inStream.readLine()) != null)
		    {
          //Cut out C style comments
          if(bInComment || strLine.startsWith(C_COMMENT))
          {
            bInComment = strLine.indexOf("*/") < 0;
            continue;
          }
          //Cut out SQL style comments
          if(strLine.startsWith(SQL_COMMENT))
          {
            continue;
          }

          if(strLine.trim().length() == 0)
		      {
		      	continue;
		      }

          // A ';' ends a command only past column 0, and the rest of that line is dropped. Lines
          // are joined with a space: "CREATE TABLE t" then "(a INT);" gives "CREATE TABLE t (a
          // INT)". Text after the last ';' is never added.
          int iTerminatorCol = strLine.indexOf(SQL_TERMINATOR);
		      if(iTerminatorCol > 0)
		      {
              strSQLCmd += strLine.substring(0,iTerminatorCol);
                  lSQLCmds.add(strSQLCmd);
              strSQLCmd = new String();
		      }
		      else
		      {
            strSQLCmd += strLine + " ";
          }
		    }
		    }
		    finally
		    {
		      inStream.close();
		    }
	    }
  	}
  	catch(Exception aExcp)
  	{
  	  throw aExcp;
  	}
  	return lSQLCmds;
	}

  //--- PARAM:  JProgBar - progressbar on UI for updating the counter
	//Notes:  If this call is made from the UI then the UI controls are passed
	//and the progress bar and text area are updated.
	//Notes:  The PrintWriter is for CLI. If CLI will handle write out.
	protected void executeSQLCmds(LinkedList lSQLCmds, JTextArea jTxtArea, JProgressBar aJProgBar, PrintWriter aPWriter) throws Exception
	{
		if(aPWriter == null)
		{
			aPWriter = new PrintWriter(System.out);
		}

	  try
  	{
  	  int iCounter = 0;

      // Execute Each SQL query in the batch
  	  if(aJProgBar != null)
  	  {
  	    aJProgBar.setMaximum(lSQLCmds.size());
  	  }

      Iterator itLst = lSQLCmds.iterator();
      while(itLst.hasNext())
      {
        String strQuery = (String)itLst.next();

	    	// With a progress bar the query is echoed to the text area instead of the writer, and
	    	// the bar counts from 1 to the list size.
	    	if(aJProgBar != null)
	    	{
          iCounter++;
          aJProgBar.setValue(iCounter);
  	      if(jTxtArea != null)
  	      {
            jTxtArea.append(strQuery+"\n");
          }
        }
        else
        {
          aPWriter.print(strQuery + linesep);
        }

        if(getConnection()!=null)
        {
					// Each command gets its own Statement, closed after its update runs.
					Statement prepStmt = getConnection().createStatement();
					if(prepStmt != null)
					{
						try
						{
							prepStmt.executeUpdate(strQuery);
						}
						finally
						{
							prepStmt.close();
						}
					}
					else
					{
						aPWriter.print("Error while getting statement from connection. Statement=null." + linesep);
					}
				}
        else
        {
          aPWriter.print("Error while getting connection. Connection=null." + linesep);
        }
      }
      // After this, getConnection opens a new connection from the current params.
      closeConnection();
    }
    catch(Exception aExcp)
    {
    	closeConnection();
    	throw aExcp;
    }
    finally
    {
    	aPWriter.flush();
    }
	}

	protected abstract boolean removeDBFile();

  	//Abstract----
	public abstract Vector getVersionList();

	//////////////////////////////////////////////////////////////////////////////////
	//Public Functions
	//////////////////////////////////////////////////////////////////////////////////
	public String getVersion() throws Exception
	{
		String strVersion = null;
		try
		{
			String strRequest = "";
			Statement aStmt = getConnection().createStatement();
			try
			{
			// The alias is prefixed as is; migrate has already added its trailing dot.
			strRequest = "SELECT PropValue FROM " + m_dbParams.getDBAlias()
			+ "tblSystemProps WHERE name = 'version'";
			System.out.print(strRequest + "\n");
			ResultSet rslts = aStmt.executeQuery(strRequest);
			// With several matching rows the last one wins; no rows leaves null here but "" in the
			// overload below.
			while(rslts.next())
			{
				strVersion = rslts.getString("PropValue");
			}
			}
			finally
			{
				aStmt.close();
			}
		}
		catch(Exception aExcp)
		{
			throw aExcp;
		}
		return strVersion;
	}

	//--- PARAM:  JTextArea - statuses and results print to this
	//Notes:  If this call is made from the UI then the UI controls are passed
	//and the progress bar and text area are updated.
	public String getVersion(JTextArea aJTxtArea) throws Exception
	{
		String strVersion = "";
		try
		{
			String strRequest = "";
			Statement aStmt = getConnection().createStatement();
			try
			{
			strRequest = "SELECT PropValue FROM " + m_dbParams.getDBAlias()
			+ "tblSystemProps WHERE name = 'version'";
			System.out.print(strRequest + "\n");
			ResultSet rslts = aStmt.executeQuery(strRequest);
			while(rslts.next())
			{
				strVersion = rslts.getString("PropValue");
			}
			}
			finally
			{
				aStmt.close();
			}
		}
		catch(Exception aExcp)
		{
			String strExcp = aExcp.getMessage();
			if(aJTxtArea != null)
			{
				aJTxtArea.append(strExcp + "\n");
			}
			throw aExcp;
		}
		return strVersion;
	}

	//--- PARAM:  PrintWriter - command line output, System.out if null
	public void create(PrintWriter aPWriter) throws Exception
	{
		try
		{
			LinkedList lCmds = parseSQLFile();
			executeSQLCmds(lCmds, null, null, aPWriter);
		}
		catch(Exception aExcp)
		{
			throw aExcp;
		}
	}

	//--- PARAM:  PrintWriter - command line output, System.out if null
	public void remove(PrintWriter aPWriter) throws Exception
	{
		if(aPWriter == null)
		{
			aPWriter = new PrintWriter(System.out);
		}

		try
		{
			LinkedList lCmds = parseSQLFile();
			executeSQLCmds(lCmds, null, null, aPWriter);
			// Runs only after every command has executed; its result is ignored.
			removeDBFile();
		}
		catch(Exception aExcp)
		{
			throw aExcp;
		}
	}

	//--- PARAM:  JProgBar - progressbar on UI for updating the counter
	public void runUI(JTextArea aJTxtArea, JProgressBar aJProgBar, JButton aBtnExit)
	{
		try
		{
			// The exit button is enabled before migration starts, and errors are written to the
			// text area, not rethrown.
			if(aBtnExit != null)
			{
				aBtnExit.setEnabled(true);
			}

			//To Migrate(upgrade only or downgrade only)
			migrate(aJTxtArea, aJProgBar);
		}
		catch(Exception aExcp)
		{
			String strExcp = aExcp.getMessage();
			if(aJTxtArea != null)
			{
				aJTxtArea.append(strExcp);
			}
		}
	}

	//--- PARAM:  JProgBar - progressbar on UI for updating the counter
	//If JProgBar is null output will be handled on the command line
	protected void migrate(JTextArea aJTxtArea, JProgressBar aJProgBar) throws Exception
	{
		try
		{
			//list of all version scripts
			boolean bStarted = false;
			// Scripts run in list order, so getVersionList must return the sets from oldest to
			// newest.
			Vector vList = getVersionList();
			Iterator itList = vList.iterator();

			//Custom DB Object Alias
			m_dbParams.setDBAlias(aliasWithDot(m_dbParams.getDBAlias()));

			//FINDING AND SETTING Versioning Information I.E. FromVersion, ToVersion
			if(m_dbParams.getFromVersion().equalsIgnoreCase(""))
			{
				// An empty start version is read from the repository itself.
				m_dbParams.setFromVersion(getVersion(aJTxtArea));
			}
			if(m_dbParams.getToVersion().equalsIgnoreCase(""))
			{
				// An empty target version defaults to "6.5.001".
				m_dbParams.setToVerion("6.5.001");
			}

			//Running Each Versioning Script Automatically
			while(itList.hasNext())
			{
				HYAReposVersionSet aVersionSet = (HYAReposVersionSet)itList.next();
				if(aVersionSet.getVersion().equalsIgnoreCase(m_dbParams.getFromVersion()))
				{
					//we're at the start of FromVersion and every element after FromVersion
					//needs to be ran until we reach the element of ToVersion
					if(!itList.hasNext() || aVersionSet.getVersion().equalsIgnoreCase(m_dbParams.getToVersion()))
					{
						//already at the last version or at ToVersion: nothing to run
						break;
					}
					aVersionSet = (HYAReposVersionSet)itList.next();
					//RunScript
					if(m_dbParams.getDBAlias().length() > 0)
					{
						aVersionSet.getVersionClass().setDBAlias(m_dbParams.getDBAlias());
					}
					aVersionSet.getVersionClass().runScript(getConnection(), aJTxtArea, aJProgBar);
					bStarted = true;
					if(aVersionSet.getVersion().equalsIgnoreCase(m_dbParams.getToVersion()))
					{
						//the version after FromVersion was ToVersion: the migration ends here
						break;
					}
				}
				else if(aVersionSet.getVersion().equalsIgnoreCase(m_dbParams.getToVersion()))
				{
					if(m_dbParams.getDBAlias().length() > 0)
					{
						aVersionSet.getVersionClass().setDBAlias(m_dbParams.getDBAlias());
					}
					//we're at the end...RunScript without running any succesive scripts
					aVersionSet.getVersionClass().runScript(getConnection(), aJTxtArea, aJProgBar);
					// The ToVersion set runs last and ends the loop.
					break;
				}
				else
				{
					if(bStarted)
					{
						//Running any versions after FromVersion
						//RunScript
						if(m_dbParams.getDBAlias().length() > 0)
						{
							aVersionSet.getVersionClass().setDBAlias(m_dbParams.getDBAlias());
						}
						aVersionSet.getVersionClass().runScript(getConnection(), aJTxtArea, aJProgBar);
						//iterate through to next item and run script while not found To element
					}
				}
			}
			closeConnection();
		}
		catch(Exception aExcp)
		{
			String strExcp = aExcp.getMessage();
			if(aJTxtArea != null)
			{
				aJTxtArea.append(strExcp+ "\n");
			}
			throw aExcp;
		}
	}

	//Creates the MS SQL repository database, its tables and the default data, here on H2 in
	//MSSQLServer mode at the URL of the class list settings (run from the repository root with an
	//H2 TCP server on localhost:9092, see README.md)
	public static void main(String[] args)
	{
		try
		{
			HYAReposCreation aCreationUtil = new HYAReposMSSQLCreation();

			HYADBParams aDBParams = new HYADBParams();

			aCreationUtil.setDBParams(aDBParams);

			aDBParams.setDriver("h2mssql.H2MSSQLDriver");
			aDBParams.setURL("jdbc:h2mssql:tcp://localhost:9092/ANALYZ60;MODE=MSSQLServer");
			aDBParams.setDBPath("./target/h2/");
			aDBParams.setUser("sa");
			aDBParams.setPassword("password");

      //This section only needs to be performed once;
      aCreationUtil.setSQLCreateFile("002_com/src/main/resources/repository/mssql/AnalyzerCreateDatabaseMSSQL.sql");
      aCreationUtil.create(null);

			aCreationUtil.setSQLCreateFile("002_com/src/main/resources/repository/mssql/AnalyzerCreateTablesMSSQL.sql");
      // The remaining scripts connect to the repository database directly, which takes effect
      // because create closed the previous connection.
      aDBParams.setURL("jdbc:h2mssql:tcp://localhost:9092/ANALYZ60;MODE=MSSQLServer");
      aCreationUtil.create(null);

			aCreationUtil.setSQLCreateFile("002_com/src/main/resources/repository/mssql/AnalyzerDefaultDataMSSQL.sql");
			aCreationUtil.create(null);
		}
		catch(Exception aExcp)
		{
			String strExcp = aExcp.getMessage();
			System.out.print(strExcp + "\n");
		}
	}

	//the alias as table names are prefixed with it: a non-empty alias gets a trailing dot
	//unless it has one, and an empty alias (no custom DB objects) stays empty
	static String aliasWithDot(String strAlias)
	{
		return (strAlias.length() == 0 || strAlias.endsWith(".")) ? strAlias : strAlias + ".";
	}

	protected void closeConnection() throws Exception
	{
		if(mConnection != null)
		{
			mConnection.close();
			mConnection = null;
		}
	}
	//return the jdbc connection, opening one from the DB params if none is open
	//------------------------------------------------------------------------------
	protected Connection getConnection() throws Exception
	{
		Connection connection = null;

		if(mConnection != null)
		{
			//if mConnection already used for this request
			connection = mConnection;
		}
		else
		{
		  // Loads the driver class by name before asking DriverManager for a connection; the
		  // opened connection is kept for later calls.
		  Class.forName(m_dbParams.getDriver());
		  connection = DriverManager.getConnection(m_dbParams.getURL(), m_dbParams.getUser(), m_dbParams.getPassword());
			mConnection = connection;
		}
		return connection;
	}

}
