package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.List;

/**
 * Most overloads take only Strings, so the compiler picks one by argument count alone, and swapped
 * arguments still compile. The one-argument forms take a database for an admin login, and the
 * two-argument forms take a username and password or a server and password. In setPassword, the
 * four-argument form puts externalServer first and moves the old and new passwords one place
 * right, with database last in both forms. The HFM version orders these differently. The
 * two-argument changePassword takes no new password. validateUser adds password, externalServer
 * and externalAuth in that order as arity grows. Status results are Integer or Boolean wrappers
 * with codes not defined here, so unboxing a null result throws NullPointerException.
 */
public interface IHYAOLAPADMServerExtended extends IHYAOLAPServerExtended {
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
	 * Gets cube names for a db and username
	 *
	 * @param database - database name
	 * @param username - user name
	 * @param password - password
	 * @return List containing cube names
	 */
	public List getAvailableCubeNames(String database, String username, String password) throws HYAOLAPException;
	
	/**
	 * Gets cube names for a db
	 *
	 * @param database - database name
	 * @return List containing cube names
	 */
	public List getAvailableCubeNames(String database) throws HYAOLAPException;
	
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
	 * Gets the security User Type, using External User authentication, logged in using admin access
	 *
	 * @param database - database to use to connect to server
	 * @return Integer value representing security User Type
	 */
	public Integer getUserType(String database) throws HYAOLAPException;
	
	/**
	 * Get the security User Type, without External User authentication, of an external Essbase connection.
	 *
	 * @param database - database to use to connect to server
	 * @param type - external database connection String
	 * @return Integer value representing security User Type
	 */
	public Integer getUserType(String database, String type) throws HYAOLAPException;
	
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
	 * @param database - database to use to connect to server
	 * @param oldPassword - old user account password
	 * @param newPassword - new user account password
	 * @return Integer representing set Essbase password status
	 */
	public Integer setPassword(String oldPassword, String newPassword, String database);
	
	/**
	 * Sets a user password, without External User authentication, logged in using admin access
	 *
	 * @param database - database to use to connect to server
	 * @param oldPassword - old user External account password
	 * @param newPassword - new user External account password
	 * @param externalServer - external User database connection String
	 * @return Integer representing set Essbase password status
	 */
	public Integer setPassword(String externalServer, String oldPassword, String newPassword, String database);
	
	/**
	 * Changes a user password, using External User authentication, without logging in using admin access
	 *
	 * @param database - database to use to connect to server
	 * @param oldPassword - user account password
	 * @return Integer representing change Essbase password status
	 */
	public Integer changePassword(String oldPassword, String database);
	
	/**
	 * Changes a user password, without External User authentication, without logging in using admin access
	 *
	 * @param database - database to use to connect to server, containing User
	 * @param oldPassword - user External account password
	 * @param newPassword - new user External account password
	 * @return Integer representing change Essbase password status
	 */
	public Integer changePassword(String oldPassword, String newPassword, String database);
	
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
