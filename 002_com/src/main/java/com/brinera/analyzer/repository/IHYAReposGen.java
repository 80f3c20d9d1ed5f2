/*
 * Declares the repository operations an implementation must provide, grouped by kind of stored
 * object: reports, report types, report groups, databases, database types, object types and system
 * properties. Most groups repeat one pattern: a getNew method returning an object of that kind,
 * list methods returning raw LinkedLists, single lookups by name with owner or group, an add
 * method returning a String, and an update method returning Boolean. Every method after setParent
 * and init declares the checked HYAReposException, and the interface also carries over the
 * IHYAErrorLog contract.
 */
package com.brinera.analyzer.repository;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.errorlog.IHYAErrorLog;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.LinkedList;

/**
 * The IHYAReposGen defines the methods for reading and writing values 
 * in the database repository.
 * <br>
 */
public interface IHYAReposGen extends IHYAErrorLog {

	/**
	 * The only method taking an IHYAObjCache; like init it declares no checked exception.
	 */
	public void setParent(IHYAObjCache parentRef);
	
	public Boolean init();
	
	/**
	 * Reports are addressed by report name together with group name here and in getReportID,
	 * getReport and deleteReport.
	 */
	public Boolean checkReportNameExist(String reportName, String groupName)
	throws HYAReposException;

	public HYAReposReportID getReportID(String reportName, String groupName)
	throws HYAReposException;

	/**
	 * List methods return a raw LinkedList, so the element type is not fixed by the signature and
	 * callers must cast each element.
	 */
	public LinkedList getAllReports(String ownerName)
			throws HYAReposException;

	public HYAReposReport getNewReposReport()
			throws HYAReposException;

	public LinkedList getReports(String groupName, String ownerName, String typeName)
			throws HYAReposException;

	public HYAReposReport getReport(String reportName, String groupName)
			throws HYAReposException;

	/**
	 * Add methods return a String while update and delete methods return Boolean; the signature
	 * does not fix what the String holds.
	 */
	public String addReport(String reportName, String reportType, String ownerName,
			HYAReposReport report) throws HYAReposException;

	/**
	 * Unlike addReport, no report name or type is passed, only the owner and the report object.
	 */
	public Boolean updateReport(String ownerName, HYAReposReport report)
			throws HYAReposException;

	public Boolean deleteReport(String reportName, String groupName)
		throws HYAReposException;

	public HYAReposReportType getNewReposReportType()
		throws HYAReposException;
	
	/**
	 * Report types are keyed by a user name passed as nameOfUser rather than by an owner name.
	 */
	public LinkedList getReportTypes(String nameOfUser)
		throws HYAReposException;

	public HYAReposReportType getReportType(String nameOfUser, String reportTypeName)
		throws HYAReposException;
	
	public String addReportType(String nameOfUser, HYAReposReportType reportType)
		throws HYAReposException;

	public Boolean updateReportType(String nameOfUser, HYAReposReportType reportType)
		throws HYAReposException;
	
	public Boolean checkReportGroupNameExist(String groupName)
		throws HYAReposException;
	
	public HYAReposReportGrp getNewReposReportGrp()
		throws HYAReposException;
		
	public LinkedList getAllReportGroups(String ownerName) 
		throws HYAReposException;
	
	/**
	 * This and the next two methods all take an owner name plus a second name: userName here and
	 * in getReportGroupsForUsersGroups, grouOrUserName in getReportGroupsForUserOrGroup.
	 */
	public LinkedList getAllReportGroupsForUser(String ownerName, String userName) 
		throws HYAReposException;
	
	public LinkedList getReportGroupsForUserOrGroup(String ownerName, String grouOrUserName) 
		throws HYAReposException;
	
	public LinkedList getReportGroupsForUsersGroups(String ownerName, String userName) 
		throws HYAReposException;
	
	public HYAReposReportGrp getReportGroup(String groupName, String ownerName) 
		throws HYAReposException;
	
	public String addReportGroup(String groupName, String ownerName, HYAReposReportGrp reportGroup) 
		throws HYAReposException;
	
	public Boolean updateReportGroup(String groupName, HYAReposReportGrp reportGroup) 
		throws HYAReposException;
	
	/**
	 * Deleting a group takes group, user and owner names, unlike deleteReport, which takes only
	 * report and group names.
	 */
	public Boolean deleteReportGroup(String groupName, String userName, String ownerName) 
		throws HYAReposException; 
	
	/**
	 * The report is named through its current group, matching the other report lookups, and the
	 * target group through newGroupName.
	 */
	public Boolean moveReportToReportGroup(String fromCurrentGroupName, String reportName, 
			String newGroupName) 
		throws HYAReposException;

	public HYAReposDatabase getNewReposDatabase()
		throws HYAReposException; 
	
	public LinkedList getAllDatabasesForUser(String ownerName, String userName) 
		throws HYAReposException;
	
	public LinkedList getDatabasesForUserOrGroup(String ownerName, String grouOrUserName) 
		throws HYAReposException; 
	
	public LinkedList getDatabasesForUsersGroups(String ownerName, String grouOrUserName) 
		throws HYAReposException; 
	
	public LinkedList getAllDatabases(String ownerName) 
		throws HYAReposException; 
	
	/**
	 * Overload of getAllDatabases that takes group and database type names as well as the owner.
	 */
	public LinkedList getAllDatabases(String groupName, String ownerName, String databaseTypeName) 
		throws HYAReposException; 
	
	/**
	 * A single database is looked up by database, group and owner names together.
	 */
	public HYAReposDatabase getDatabase(String databaseName, String groupName, String ownerName) 
		throws HYAReposException; 
	
	public String addDatabase(String databaseTypeName, String ownerName, HYAReposDatabase database) 
		throws HYAReposException; 
	
	public Boolean updateDatabase(String ownerName, String databaseTypeName, HYAReposDatabase database) 
		throws HYAReposException; 
	
	/**
	 * Deletion is keyed by database name, database type name and a user name, with no group.
	 */
	public Boolean deleteDatabase(String databaseName, String databaseTypeName, String userName) 
		throws HYAReposException; 

	public HYAReposDatabaseType getNewReposDatabaseType()
		throws HYAReposException; 
	
	public LinkedList getDBTypes(String ownerName) 
		throws HYAReposException;
		
	public HYAReposDatabaseType getDBType(String dbTypeName, String ownerName) 
		throws HYAReposException;
		
	public String addDBType(String ownerName, HYAReposDatabaseType dbType) 
		throws HYAReposException;
	
	public Boolean updateDBType(String ownerName, HYAReposDatabaseType dbType) 
		throws HYAReposException;

	public HYAReposObjectType getNewReposObjectType()
		throws HYAReposException; 
		
	public LinkedList getObjTypes(String ownerName) 
		throws HYAReposException;
	
	public HYAReposObjectType getObjType(String objTypeName, String ownerName) 
		throws HYAReposException;
		
	public String addObjType(String ownerName, HYAReposObjectType objType) 
		throws HYAReposException;
		
	public Boolean updateObjType(String ownerName, HYAReposObjectType objType) 
		throws HYAReposException;
		
	public HYAReposSysProps getNewReposSysProps()throws HYAReposException; 
	
	public LinkedList getSystemProps(String ownerName) 
		throws HYAReposException;
	
	/**
	 * System properties can be fetched by ID here or by name through getSystemPropByName;
	 * deleteSystemProp takes the name.
	 */
	public HYAReposSysProps getSystemProp(String propID, String ownerName) 
		throws HYAReposException;
	
	public HYAReposSysProps getSystemPropByName(String propName, String ownerName) 
		throws HYAReposException;
	
	public String addSystemProp(String ownerName, HYAReposSysProps sysProp) 
		throws HYAReposException;
	
	public Boolean updateSystemProp(String ownerName, HYAReposSysProps sysProp) 
		throws HYAReposException;
	
	public Boolean deleteSystemProp(String propName, String ownerName) 
		throws HYAReposException; 
}
