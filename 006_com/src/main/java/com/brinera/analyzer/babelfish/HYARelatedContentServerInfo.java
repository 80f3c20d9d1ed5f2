package com.brinera.analyzer.babelfish;

/**

	This object defines a single Babelfish server and related content server
	information and as part of the Babelfish Client Application.
	
	It is a simple way of associating a server string entry with its associated
	alias name.

*/
public class HYARelatedContentServerInfo
{

	protected	String	mServerName;
	protected	String	mServerURL;
	
	/**

		Instantiate a Babelfish Server entry
		
		@param	aServerName		The name of the server
		@param	aServerURL		The URL of the server
	
	*/
	
	public HYARelatedContentServerInfo(String aServerName,String aServerURL)
	{
		mServerName=aServerName;
		mServerURL	=aServerURL;
	}
	
	/**

		Returns the name of the babelfish server
		
		@return Returns the name of the babelfish server

	*/
	
	public String getServerName()
	{
		return(mServerName);
	}
	
	/**

		Returns the URL of the babelfish server
		
		@return Returns the URL of the babelfish server
		
	*/
	
	public String getServerURL()
	{
		return(mServerURL);
	}
}
