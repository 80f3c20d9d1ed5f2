package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.errorlog.IHYAErrorLog;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * The IHYAReposDB2 defines a standard interface for a DB2 implementation of the repository.
 */

public interface IHYAReposDB2 extends IHYAErrorLog
{
  /**
   * Initialize the implementation component instance.
   *
   * @param objCache The cache of "pooled" objects.
   *
   * @return Boolean True if initialized completely.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean init( IHYAObjCache objCache )
      throws RemoteException;

  /**
   * Determine if a report already exists with the same name in the repository
   * or file system,
   *
   * @param user The user's ID.
   * @param reportName The name of the report to check.
   *
   * @return Boolean The report already exists.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean checkReportNameExist( String user, String reportName )
      throws RemoteException;
  
  
  /**
   * Takes the same user and report name as checkReportNameExist but returns a HYAReposReportID
   * instead of a flag.
   */
  HYAReposReportID getReportID( String user, String reportName )
                            throws RemoteException;
  
  /**
   * Get all reports that a user is authorized to use.
   *
   * @param user The user's ID.
   *
   * @return LinkedList The available reports where
   *                     HYAReposReportID objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getAllReports( String user )
      throws RemoteException;

  /**
   * Gets user reports for a specific data domain and report type.
   *
   * @param user The user's ID.
   * @param dataDomain The domain associated with the reports.
   * @param reportType The type of report.
   * 
   * @return LinkedList The available reports where
   *                     HYAReposReportID objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getReports( String user,
                         String dataDomain,
                         String reportType )
      throws RemoteException;
  
  /**
   * Get a report from the repository implementation.
   *
   * @param user the user's ID.
   * @param reportID The report ID.
   *
   * @return HYAReposReport The report.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposReport getReport( String user, String reportID )
      throws RemoteException;
 
  /**
   * Add a new report to the repository implementation.
   *
   * @param user The report user.
   * @param dataDomain The domain associated with the new report.
   * @param reportType The type of report.  
   * @param report The new report.
   *
   * @return String The reportID.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  String addReport( String user, 
                    String dataDomain, 
                    String reportType,
                    HYAReposReport report )
      throws RemoteException;

  /**
   * Update an existing report in the repository implementation.
   *
   * @param user The user making the update.
   * @param report The updated report.
   *
   * @return Boolean True if updated successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean updateReport( String user, HYAReposReport report )
      throws RemoteException;

  /**
   * Delete a report in the repository implementation.
   *
   * @param user The user deleting the report.
   * @param reportID the report ID.
   *
   * @return Boolean True if deleted successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean deleteReport( String user, String reportID )
      throws RemoteException;

  /**
   * Get all of the report types from the repository impl.
   *
   * @param user the user's ID.
   *
   * @return LinkedList the report types.
   *              where the list elements are
   *                  HYAReposReportType objects
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getReportTypes( String user )
      throws RemoteException;

  /**
   * Get report type from the repository impl.
   *
   * @param user ID of the user.
   * @param reportTypeID ID of the report type.
   *
   * @return HYAReposReportType The report type.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposReportType getReportType( String user,
                                    String reportTypeID )
      throws RemoteException;

  /**
   * Add an new report type to the repository impl.
   *
   * @param user The report user.
   * @param reportType The new report type.
   *
   * @return String The report type ID.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  String addReportType( String user,
                        HYAReposReportType reportType )
      throws RemoteException;

  /**
   * Update an existing report type in the repository impl.
   *
   * @param user The report user.
   * @param reportType The new report type.
   *
   * @return Boolean true if updated successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean updateReportType( String user,
                            HYAReposReportType reportType )
      throws RemoteException;

  /**
   * Determine if a report group already exists in the repository
   * or file system,
   *
   * @param user The user's ID.
   *
   * @return Boolean The report group already exists.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean checkReportGroupNameExist( String user )
      throws RemoteException;

  /**
   * Report groups retrieval for a user.
   *
   * @param userId the user's ID.
   *
   * @return LinkedList of the report groups.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getAllReportGroups( String userId )
      throws RemoteException;

  /**
   * Gets report groups for a specific user.
   *
   * @param userId the user's ID.
   * @param groupId the group's ID.
   *
   * @return LinkedList of the report groups.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getAllReportGroupsForUser( String userId, String groupId )
      throws RemoteException;
  
  /**
   * Gets report groups for an associated user or group Id.
   * @param userId
   * @param groupId
   * @return LinkedList of the report groups.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getReportGroupsForUserOrGroup ( String userId, String groupId )
                                             throws RemoteException;
  
  /**
   * Gets report groups for an associated user and the user's
   * group Id.
   * @param userID
   * @param groupID
   * @return LinkedList of the report groups.
   * @throws RemoteException
   */
  LinkedList getReportGroupsForUsersGroups ( String userID, String groupID ) 
                                             throws RemoteException;
 
  /**
   * Report group retrieval for a user.
   *
   * @param userId The user's ID.
   * @param groupId The group's ID.
   *
   * @return HYAReposReportGrp The report group.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposReportGrp getReportGroup( String userId,
                                    String groupId )
      throws RemoteException;

  /**
   * Add an new report group to the repository impl.
   *
   * @param userId The report user.
   * @param strDomain the data domain.
   * @param reportGrp The report group.
   *
   * @return String The report group ID.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  String addReportGroup( String userId,
                         String strDomain,
                         HYAReposReportGrp reportGrp )
      throws RemoteException;

  /**
   * Update an existing report group in the repository.
   *
   * @param userId The users's ID.
   * @param reportGrp The report group to update.
   *
   * @return Boolean True if updated successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean updateReportGroup( String userId,
                             HYAReposReportGrp reportGrp )
      throws RemoteException;

  /**
   * Remove a report group from the repository.
   *
   * @param userId The user's ID.
   * @param groupId The group's ID.
   * @param groupName The group's name.
   *
   * @return Boolean True if successfully deleted.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean deleteReportGroup( String userId,
                             String groupId,
                             String groupName )
      throws RemoteException;

  /**
   * Move a report to another group.
   *
   * @param userId - User's Id
   * @param reportId - Report's Id
   * @param newReportGrpId - New Group's Id
   *
   * @return Boolean True if successfully moved.
   */
  Boolean moveReportToReportGroup ( String userId, String reportId, String newReportGrpId )
                                    throws RemoteException;
  
  /**
   * Gets databases for a given user.
   *
   * @param userId the user's ID.
   * @param groupId the group's ID.
   *
   * @return LinkedList The available databases where
   *                     HYAReposDatabase objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getAllDatabasesForUser( String userId, String groupId )
      throws RemoteException;
  
  /**
   * Gets databases for an associated user or group Id.
   * @param userId
   * @param groupId
   * @return LinkedList The available databases where
   *  HYAReposDatabase objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getDatabasesForUserOrGroup ( String userId, String groupId )
                                             throws RemoteException;
  
  /**
   * Gets databases for an associated user and the user's
   * group Id.
   * @param userId
   * @param groupId
   * @return LinkedList The available databases where
   *  HYAReposDatabase objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getDatabasesForUsersGroups ( String userId, String groupId )
                                             throws RemoteException;
 
  /**
   * Get all of the databases from the repository impl.
   *
   * @param user The user's ID.
   *
   * @return LinkedList The available databases where
   *                     HYAReposDatabase objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getAllDatabases( String user )
      throws RemoteException;

  /**
   * Gets user databases from the repository impl
   *
   * @param user The user's ID.
   * @param strDataDomain the user/database data domain.
   * @param strDatabaseType the database type.
   *
   * @return LinkedList The available databases where
   *                     HYAReposDatabase objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getAllDatabases( String user,
                              String strDataDomain,
                              String strDatabaseType )
      throws RemoteException;

  /**
   * Get database from the repository impl
   *
   * @param user ID of the user.
   * @param strDomain the user/database data domain.
   * @param databaseID ID of the database.
   *
   * @return HYAReposDatabase The database.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposDatabase getDatabase( String user,
                                String strDomain,
                                String databaseID )
      throws RemoteException;

  /**
   * Add an new database to the repository impl.
   *
   * @param user The database user.
   * @param strDomain the user/database data domain.
   * @param database The new database.
   *
   * @return String The database ID.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  String addDatabase( String user,
                      String strDomain,
                      HYAReposDatabase database )
      throws RemoteException;

  /**
   * Update an existing database in the repository impl.
   *
   * @param user The database user.
   * @param strDomain the user/database data domain.
   * @param database The new database.
   *
   * @return Boolean True if updated successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean updateDatabase( String user,
                          String strDomain,
                          HYAReposDatabase database )
      throws RemoteException;

  /**
   * Delete an existing database in the repository impl.
   *
   * @param user The database user.
   * @param strDomain the user/database data domain.
   * @param databaseID ID of the database.
   *
   * @return Boolean True if deleted successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean deleteDatabase( String user,
                          String strDomain,
                          String databaseID )
      throws RemoteException;

  /**
   * Get all of the database types from the repository impl.
   *
   * @param user the user's ID.
   *
   * @return LinkedList the database types.
   *              where the list elements are
   *                  HYAReposDatabaseType objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getDBTypes( String user )
      throws RemoteException;

  /**
   * Get database type from the repository impl.
   *
   * @param user ID of the user.
   * @param dbTypeID ID of the database type.
   *
   * @return HYAReposDatabaseType The database type.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposDatabaseType getDBType( String user,
                                  String dbTypeID )
      throws RemoteException;

  /**
   * Add an new database type to the repository impl.
   *
   * @param user The database type user.
   * @param dbType The new database type.
   *
   * @return String The database type ID.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  String addDBType( String user,
                    HYAReposDatabaseType dbType )
      throws RemoteException;

  /**
   * Update an existing database type in the repository impl.
   *
   * @param user The database type user.
   * @param dbType The new database type.
   *
   * @return Boolean true if updated successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean updateDBType( String user,
                        HYAReposDatabaseType dbType )
      throws RemoteException;

  /**
   * Get all object types from the repository impl.
   *
   * @param user the user's ID.
   *
   * @return LinkedList the object types.
   *              where the list elements are
   *                  HYAReposObjectType objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getObjTypes( String user )
      throws RemoteException;

  /**
   * Get an object type from the repository impl.
   *
   * @param user the user's ID.
   * @param objTypeID the object type ID.
   *
   * @return HYAReposObjectType The object type.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposObjectType getObjType( String user,
                                 String objTypeID )
      throws RemoteException;

  /**
   * Add an new object type to the repository impl.
   *
   * @param user The object type user.
   * @param objType The new object type.
   *
   * @return String The object type ID.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  String addObjType( String user,
                     HYAReposObjectType objType )
      throws RemoteException;

  /**
   * Update an existing object type in the repository impl.
   *
   * @param user The object type user.
   * @param objType The new object type.
   *
   * @return Boolean true if updated successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean updateObjType( String user,
                         HYAReposObjectType objType )
      throws RemoteException;

  /**
   * Get system properties from the repository impl.
   *
   * @param user the user's ID.
   *
   * @return LinkedList the system properties.
   *              where the list elements are
   *                  HYAReposSysProps objects.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  LinkedList getSystemProps( String user )
      throws RemoteException;

  /**
   * Get a system property from the repository impl.
   *
   * @param user the user's ID.
   * @param propertyID the property ID.
   *
   * @return HYAReposSysProps The the system property.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposSysProps getSystemProp( String user,
                                  String propertyID )
      throws RemoteException;

  /**
   * Get a system property by name from the
   * repository impl.
   *
   * @param user the user's ID.
   * @param propertyName the property name.
   *
   * @return HYAReposSysProps The the system property.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  HYAReposSysProps getSystemPropByName( String user,
                                        String propertyName )
      throws RemoteException;

  /**
   * Add an a system property into the repository impl.
   *
   * @param user the user's ID.
   * @param sysProp the system property.
   *
   * @return String The the system property ID.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  String addSystemProp( String user,
                        HYAReposSysProps sysProp )
      throws RemoteException;

  /**
   * Update an existing a system property in the
   * repository impl.
   *
   * @param user the user's ID.
   * @param sysProp the system property.
   *
   * @return Boolean true if updated successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean updateSystemProp( String user,
                            HYAReposSysProps sysProp )
      throws RemoteException;

  /**
   * Delete an existing a system property in the
   * repository impl.
   *
   * @param user the user's ID.
   * @param propertyID ID of the system property to be deleted.
   *
   * @return Boolean true if deleted successfully.
   *
   * @exception RemoteException
   *              if a communications exception occurs.
   */
  Boolean deleteSystemProp( String user,
                            String propertyID )
      throws RemoteException;  
}
