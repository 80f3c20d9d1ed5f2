package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.List;

/**
 * This parallels IHYAOLAPADMServerExtended, without cube name or user type lookups. Argument order
 * differs from the ADM version. setPassword starts with username and appends externalServer last.
 * changePassword starts with database, where the ADM version puts database last. Since all
 * parameters are Strings, the compiler only checks the count, so arguments written for the ADM
 * order compile here unchanged. Integer and Boolean results are wrappers, so unboxing a null
 * result throws NullPointerException.
 */
public interface IHYAOLAPHFMServerExtended extends IHYAOLAPServerExtended {
	/**
	 * Gets database names logged in using admin access
	 *
	 * @param database - database to use to connect to server
	 * @return List containing database names
	 */
	public List getAvailableDatabaseNames(String database) throws HYAOLAPException;
	
	/**
	 * Gets database names logged in using user-pass
	 *
	 * @param username - user name to use to connect to server
	 * @param password - password to use to connect to server
	 * @return List containing database names
	 */
	public List getAvailableDatabaseNames(String username, String password) throws HYAOLAPException;

	
	/**
	 * Gets dbs and cubes logged in using user-pass
	 *
	 * @param username - user name to use to connect to server
	 * @param password - password to use to connect to server
	 * @return HYAOLAPDatabaseList containing databases and calculated cubes
	 */
	public HYAOLAPDatabaseList getAvailableDBandCubeNames(String username, String password) throws HYAOLAPException;
	
	/**
	 * Gets dbs and cubes logged in using admin access
	 *
	 * @param database - database to use to connect to server
	 * @return HYAOLAPDatabaseList containing databases and calculated cubes
	 */
	public HYAOLAPDatabaseList getAvailableDBandCubeNames(String database) throws HYAOLAPException;
	
	/**
	 * Gets substitution variables for a database
	 *
	 * @param database - database name
	 * @param password - password
	 * @return List containing substitution variable names
	 */
	public List getSubVarNames(String database, String password) throws HYAOLAPException;
	
	/**
	 * Gets a User List logged in using admin access
	 *
	 * @param database - database to use to connect to server
	 * @return List containing usernames on the server
	 */
	public List getUserNames(String database) throws HYAOLAPException;
	
	/**
	 * Used to fetch user list for external server connections 
	 *
	 * @param server - server name
	 * @param password - admin password
	 * @return List containing user names for the server
	 */
	public List getUserNames(String server, String password) throws HYAOLAPException;
	
	/**
	 * Validates a user password, using External User authentication,  logged in using admin access
	 *
	 * @param username - user name
	 * @return Integer representing validate Essbase password status
	 */
	public Integer validateUser(String username);
	
	/**
	 * Validates a user password, using External User authentication, without logging in using admin access
	 *
	 * @param username - user name
	 * @param password - user account password
	 * @return Integer representing validate Essbase password status
	 */
	public Integer validateUser(String username, String password);
	
	/**
	 * Validates a user password, without External User authentication, logged in using admin access
	 *
	 * @param username - user name
	 * @param password - user External account password
	 * @param externalServer - external User database connection String
	 * @return Integer representing validate Essbase password status
	 */
	public Integer validateUser(String username, String password, String externalServer);
	
	/**
	 * Validates a user password, without External User authentication, without logging in using admin access
	 *
	 * @param username - user name
	 * @param password - user account password
	 * @param externalServer - external User database connection String
	 * @param externalAuth - external User database authentication method
	 * @return Integer representing validate Essbase password status
	 */
	public Integer validateUser(String username, String password, String externalServer, String externalAuth);
	
	/**
	 * Sets a user password, using External User authentication, logged in using admin access
	 *
	 * @param username - user name
	 * @param oldPassword - old user account password
	 * @param newPassword - new user account password
	 * @return Integer representing set Essbase password status
	 */
	public Integer setPassword(String username, String oldPassword, String newPassword);
	
	/**
	 * Sets a user password, without External User authentication, logged in using admin access
	 *
	 * @param username - user name
	 * @param oldPassword - old user External account password
	 * @param newPassword - new user External account password
	 * @param externalServer - external User database connection String
	 * @return Integer representing set Essbase password status
	 */
	public Integer setPassword(String username, String oldPassword, String newPassword, String externalServer);
	
	/**
	 * Changes a user password, without External User authentication, logged in using admin access
	 *
	 * @param database - database to use to connect to server, containing User
	 * @param password - user External account password
	 * @param newPassword - new user External account password
	 * @param externalServer - external User database connection String
	 * @return Integer representing change Essbase password status
	 */
	public Integer changePassword(String database, String password, String newPassword, String externalServer);
	
	/**
	 * Changes a user password, without External User authentication, without logging in using admin access
	 *
	 * @param database - database to use to connect to server, containing User
	 * @param password - user External account password
	 * @param newPassword - new user External account password
	 * @param externalServer - external User database connection String
	 * @param authType - external User database connection method
	 * @return Integer representing change Essbase password status
	 */
	public Integer changePassword(String database, String password, String newPassword, String externalServer, String authType);
	
	/**
	* Checks whether an Essbase user is required to change password, using External User authentication,
	* without logging in using admin access.
	*
	* @param username - user name
	* @param password - user account password
	* @param database - database to use to connect to server
	* @return true if password needs to be changed
	*/
	public Boolean needToChangePassword(String username, String password, String database);
	
	/**
	* Checks whether an Essbase user is required to change password, without using External User authentication,
	* without logging in using admin access.
	*
	* @param username - user name
	* @param password - user External account password
	* @param externalServer - external User database connection String
	* @param database - database to use to connect to server, containing User
	* @return true if password needs to be changed
	*/
	public Boolean needToChangePassword(String username, String password, String externalServer, String database);
}
