/*
 * Holds the JDBC driver, URL, credentials, schema and a few other text settings that the GUI code
 * passes to a repository creator's connect call. Every field starts as an empty string rather than
 * null, until a setter replaces it.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

public class ConnectionSettings 
{
	protected String   driver   ;
	protected String   url		;
	protected String   dbName   ;
	protected String   username ;
	protected String   password ;
	protected String   repoName ;
	protected String   extraOption	;
	protected String   schema;

	public ConnectionSettings()
	{
		clear();
	}

	/**
	 * Resets all eight fields to empty strings; the constructor calls it.
	 */
	protected void clear ()
	{
		driver  = "";
    	url		= "";
    	dbName	= "";
    	username= "";
    	password= "";
    	repoName= "";
    	extraOption= "";
		schema = "";
	}

	/**
	 * Stored exactly as given, so callers decide the format: AutoDetectListener appends a trailing
	 * dot, while the migrate window passes the DB2 alias unchanged.
	 */
	public void setSchema(String schemaValue)
	{
		schema = schemaValue;
	}
	public String getSchema()
	{
		return schema;
	}
	public void setDbName(String dbNameValue)
	{
		dbName = dbNameValue;
	}

	public void setDriver(String driverValue)
	{
		driver = driverValue;
	}

	public String getDriver()
	{	
		return driver;
	}		

	public void setUrl(String urlValue)
	{
		url = urlValue;
	}

	public String getUrl()
	{	return url;  }

	public void setUsername(String usernameValue)
	{
		 username = usernameValue;
	}

	public String getUsername()
	{	
		return username;
	}

	public void setPassword(String passwordValue)
	{
		password = passwordValue;
	}

	public String getPassword()
	{	
		return password;
	}
	
	public void setRepoName(String repoNameValue)
	{
		repoName = repoNameValue;
	}

	public String getRepoName()
	{
		return repoName;
	}

	public void setExtraOption(String value)
	{
		extraOption = value;
	}

	public String getExtraOption()
	{	
		return extraOption;
	}

}
