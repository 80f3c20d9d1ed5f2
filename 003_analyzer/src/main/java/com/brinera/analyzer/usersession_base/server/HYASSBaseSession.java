package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base Session
 *
 */
public abstract class HYASSBaseSession extends HYABaseXML implements IHYASSBaseXML, IHYAXBaseSession {
  // SS Cache
  protected HYASSCache            ssCache = null;
  protected HYASSOLAPConnectManager mConnectManager = null;
  protected LinkedList            m_OLAPDbConnections = null;
/**
 * Creates the session for the given object name and cache.
 *
 * @param objectName java.lang.String
 * @param ssCache com.brinera.analyzer.analyzer_base.server.HYASSCache
 */
public HYASSBaseSession(String objectName, HYASSCache ssCache) {
  super(objectName);
  this.ssCache = ssCache;
  setXMLClass();
  m_OLAPDbConnections = new LinkedList();
  mConnectManager = HYASSOLAPConnectManager.getConnectionManager();
}


/**
 * Get method for instance of SSCache
 *
 * @return com.brinera.analyzer.analyzer_base.server.HYASSCache
 */
public com.brinera.analyzer.analyzer_base.server.HYASSCache getCache() {
  return ssCache;
}


/**
 * Sets the object cache and refreshes the XML class.
 *
 * @param objCache com.brinera.analyzer.utils.general.IHYAObjCache
 */
public void setObjCache(IHYAObjCache objCache) {
  ssCache.setObjCache(objCache);
  setXMLClass();
}


/**
 * Sets the current XML class to the class factory class set for this run.
 *
 */
protected void setXMLClass() {

  if (ssCache != null)
    if (ssCache.getClassFactory() != null)
      setXMLParserClass(ssCache.getClassFactory().getXMLClassName());
}

/**
 * Get methode for Repository
 *
 * @return com.brinera.analyzer.repository.IHYAReposGen
 */

public IHYAReposGen getRepos() {
  if (ssCache != null)  
    return ssCache.getRepository();
  else
    return null;
}

public IHYASecGen getSecurity() {
  if (ssCache != null)  
    return ssCache.getSecurity();
  else
    return null;
}

/**
 * Sets the debug mode and passes the request to the transport object.
 * @return java.io.Serializable
 */
public Serializable processClientRequest(String requestString, int debugLevel) {
  HYAUtil.setDebug(((debugLevel == 0) ? false : true),false);
  return ((com.brinera.analyzer.usersession_base.server.HYASSXBaseSession)getTransport()).processClientRequest(requestString);

}


/**
 * Always answers a ping with true.
 * @return boolean
 */
public boolean pingRequest(IHYATransmitListener tmlListener) {
  return true;
}

/**
 * Add Database Connection to user from desktop
 *
 * @param userID java.lang.String
 * @param dbID java.lang.String
 * @param connectInfo java.lang.String
 * @return java.lang.String
 * @exception com.brinera.analyzer.utils.exception.HYASecException The exception description.
 */
public String addDBToUser(IHYATransmitListener tmListener, String userID, String dbID, String connectInfo) throws HYASecException {
  String result = null;

  IHYASecGen sec = getSecurity(); 
  if (sec != null)
    result = sec.addDBToUser(ssCache.getCurrentUser().getUserID(), dbID, userID, connectInfo);

  return result;
}


/**
 * Updates the permission of a user group on a report group.
 *
 * @return boolean
 * @param strUserGrpID java.lang.String
 * @param reportGrpID java.lang.Integer
 * @param iInstPerm java.lang.String
 * @exception com.brinera.analyzer.utils.exception.HYASecException The exception description.
 */
public boolean updateReportGrpPermForUserGrp(IHYATransmitListener tmListener, String strUserGrpID, Integer reportGrpID, String iInstPerm) throws HYASecException {
  boolean result = false;

  IHYASecGen sec = getSecurity();
  if (sec != null)
    result = sec.updateReportGrpForUserGrp(ssCache.getCurrentUser().getUserID(), reportGrpID.toString(), strUserGrpID,  iInstPerm, null);

  return result;
}


/**
 * Stores the properties of a report group in the repository.
 * @return boolean
 * @param reportGroup com.brinera.analyzer.usersession_base.HYAReportGroup
 */
public boolean updateReportGroupProps(IHYATransmitListener tmListener, HYAReportGroup reportGroup) throws com.brinera.analyzer.utils.exception.repository.HYAReposException {
  boolean result = false;
  HYAReposReportGrp reposGroup;
  if (reportGroup != null) {
     IHYAReposGen repository = getRepos();
	 if (repository != null) {
       reposGroup = new HYAReposReportGrp(ssCache.getClassFactory().getXMLClassName());
       reposGroup.setReportGroupID(reportGroup.getID());
       reposGroup.setName(reportGroup.getName());
       reposGroup.setCorporate(new Boolean(reportGroup.getShowOnDesktop()));
	  
       String strReportGroup = ((HYAXMLBase)reportGroup).objectToXMLString();
       reposGroup.setProps(strReportGroup);

  	   result = repository.updateReportGroup(ssCache.getCurrentUser().getUserID(), reposGroup);
	 }
   }
  return result;
}

/**
 * Updates a database link of a user.
 * @return boolean
 * @param userID java.lang.String
 * @param dbID java.lang.String
 * @param instPerm java.lang.String
 * @param objLinkProps java.lang.String
 * @exception com.brinera.analyzer.utils.exception.HYASecException The exception description.
 */
public boolean updateDBForUser(IHYATransmitListener tmListener, String userID, String dbID, String instPerm, String objLinkProps) throws HYASecException {
  boolean result = false;

  IHYASecGen sec = getSecurity();
  if (sec != null)
    result = sec.updateDBForUser(ssCache.getCurrentUser().getUserID(), dbID, userID, instPerm, objLinkProps);
  return result;
}


/**
 * Delete reference to database for this user.
 * @param tmListener com.brinera.analyzer.analyzer_base.IHYATransmitListener
 * @param dbID java.lang.String
 * @param strUserID java.lang.String
 * @return boolean
 * @exception com.brinera.analyzer.utils.exception.HYASecException The exception description.
 */
public boolean deleteDBFromUser(IHYATransmitListener tmListener, String dbID, String strUserID) throws HYASecException {
  boolean result = false;

  IHYASecGen sec = getSecurity();
  if (sec != null)
    result = sec.deleteDBFromUser(ssCache.getCurrentUser().getUserID(), strUserID, dbID);
  return result;
}

/**
 * Chages users parameters. 
 *
 * @param tmListener Transmit listeener.
 * @param secUser User object to update.
 * @return boolean True if the update was successful.
 * @exception HYASecException If there is an error, it throws this security specific exception.
 */
public boolean updateUser(IHYATransmitListener tmListener, HYASecUser secUser) throws HYASecException {
  boolean result = false;

  IHYASecGen sec = getSecurity();
  if (sec != null) { 
    HYASecUser dbSecUser = sec.getUser(ssCache.getCurrentUser().getUserID(), secUser.getUserID());

    if (dbSecUser != null) {
      dbSecUser.setUserName( secUser.getUserName());
      dbSecUser.setLoginID(  secUser.getLoginID());
      dbSecUser.setPwdChange(secUser.getPwdChange());

      result = sec.updateUser(ssCache.getCurrentUser().getUserID(), dbSecUser);
    }
  }
  return result;
}


/**
 * Update Shadow Pwd only.
 *
 * @param tmListener Transmit listeener.
 * @param secUser User object to update.
 * @return boolean True if the update was successful.
 * @exception HYASecException If there is an error, it throws this security specific exception.
 */
public boolean updateEssbaseShadowPwd(IHYATransmitListener tmListener, HYASecUser secUser) throws HYASecException {
  boolean result = false;
  IHYASecGen sec = getSecurity();
  if (sec != null) { 
    HYASecUser dbSecUser = sec.getUser(ssCache.getCurrentUser().getUserID(), secUser.getUserID());
    if (secUser != null) { 
      result = sec.updateEssbaseShadowPwd(secUser);
    }
    if (dbSecUser != null) {
      dbSecUser.setLoginPwd( secUser.getLoginPwd());
      dbSecUser.setPwdChange(secUser.getPwdChange());
      if (result == true && (secUser.getUserID()).equalsIgnoreCase(ssCache.getCurrentUser().getUserID())) // Update current 'cached' user as well
        ssCache.setCurrentUser(dbSecUser);
    }
  }
  return result;
}


/**
 * Chages users Analyzer password.
 *
 * @param tmListener Transmit listeener.
 * @param secUser User object to update.
 * @return boolean True if the update was successful.
 * @exception HYASecException If there is an error, it throws this security specific exception.
 */
public boolean updatePasswordForUser(IHYATransmitListener tmListener, HYASecUser secUser) throws HYASecException {
  boolean result = false;
  IHYASecGen sec = getSecurity();
  if (sec != null) { 
    HYASecUser dbSecUser = sec.getUser(ssCache.getCurrentUser().getUserID(), secUser.getUserID());
    if (dbSecUser != null) { 
      result = sec.updatePasswordForUser(ssCache.getCurrentUser().getUserID(), ssCache.getCurrentUser().getLoginID(),ssCache.getCurrentUser().getLoginPasswordAsKeyedByUser(), dbSecUser, secUser);
      dbSecUser.setLoginPwd( secUser.getLoginPwd());
      dbSecUser.setPwdChange(secUser.getPwdChange());
      if (result == true && (secUser.getUserID()).equalsIgnoreCase(ssCache.getCurrentUser().getUserID())) // Update current 'cached' user as well
        ssCache.setCurrentUser(dbSecUser);
    }
  }
  return result;
}


/**
 * Gets the list of new databases from an OLAP server.
 * @return com.brinera.analyzer.olap.common.HYAOLAPDatabaseList
 * @param strConnectInfo String
 */
public HYAOLAPDatabaseList getNewDatabasesFromServer(IHYATransmitListener tmListener, String strConnectInfo) throws HYAOLAPException, HYAClassCreateException {
  HYAOLAPDatabaseList result;

  result = HYASSOLAPConnectManager.getNewDatabasesFromServer(strConnectInfo, ssCache);
  
  return result;
}

/**
 * Gets the list of HFM applications from a server.
 * @return java.util.List
 * @param strConnectInfo String
 */
public List getHFMApplicationsFromServer(IHYATransmitListener tmListener, String strConnectInfo) throws HYAOLAPException, HYAClassCreateException {
  List result;
  result = HYASSOLAPConnectManager.getHFMApplicationsFromServer(strConnectInfo, ssCache);
  
  return result;
}

/**
 * Gets the alias table names for a database connection.
 * @param conn com.brinera.analyzer.olap.common.HYAOLAPDBConnection
 * @return java.util.List
 */
public List getAliasTableNames(IHYATransmitListener tmListener, HYAOLAPDBConnection conn) throws com.brinera.analyzer.utils.exception.HYAClassCreateException, com.brinera.analyzer.utils.exception.HYAException {

  return HYASSOLAPConnectManager.getAliasTableNames(conn, ssCache);
}

/**
 * Save a list of databases.
 * @param strUserID java.lang.String
 * @param strLinkUserID java.lang.String
 * @param saveLinkInfo boolean
 * @param dbConnList java.util.List
 * @return java.util.List - the IDs of the saved databases
 */
public List saveDatabases(IHYATransmitListener tmListener, String strUserID, String strLinkUserID, boolean saveLinkInfo, List dbConnList) throws HYASecException, HYAReposException {
  List resultList = new LinkedList();
  Iterator dbConnItr = dbConnList.iterator();
  HYAOLAPDBConnection conn;

  while (dbConnItr.hasNext()) {
    conn = (HYAOLAPDBConnection)dbConnItr.next();
    String strDbID = HYASSOLAPConnectManager.saveDatabase(strLinkUserID, strUserID, saveLinkInfo, conn, ssCache);
    resultList.add(strDbID);
  }

  return resultList;
}


/**
 * Getter method for a user's databases
 * @return java.util.List - a list of server database connections
 */
public java.util.List getDatabases(IHYATransmitListener tmListener, String strUserID) throws HYAReposException {
  m_OLAPDbConnections.clear();
  m_OLAPDbConnections = mConnectManager.getDatabases(strUserID, ssCache);
  return m_OLAPDbConnections;
}

/**
 * Getter method for all databases ignoring the user
 * @return java.util.List - a list of server database connections
 */
public java.util.List getAllDatabases(IHYATransmitListener tmListener) throws HYAReposException {
  m_OLAPDbConnections.clear();
  m_OLAPDbConnections = mConnectManager.getAllDatabases(ssCache.getCurrentUser().getUserID(), ssCache);
  return m_OLAPDbConnections;
}


/**
 * Finds a report group of the current user by its name.
 * @return com.brinera.analyzer.usersession_base.HYAReportGroup
 * @param groupName java.lang.String
 */
public HYAReportGroup getReportGroupByName(IHYATransmitListener tmListener, String groupName) throws HYAReposException {
  HYAReportGroup resultGroup = null;

  // Note:  This gets ALL groups (corp and private) for the current user
  
  List groupList = getRepos().getAllReportGroupsForUser(ssCache.getCurrentUser().getUserID(), ssCache.getCurrentUser().getUserID());
  
  // create the sessionGroup object
  HYAReportGroup group = null;
  HYAReposReportGrp reposGroup = null;
  for (int i=0; i<groupList.size(); i++) {
    reposGroup = (HYAReposReportGrp)groupList.get(i);
    if (!reposGroup.getName().equals(groupName))
	  continue;
    else {
      group = new HYAReportGroup(ssCache.getClassFactory().getXMLClassName());
      reposGroup = (HYAReposReportGrp)groupList.get(i);
      group.setShowOnDesktop(reposGroup.getCorporate());
      group.setID(reposGroup.getReportGroupID());
      group.setName(reposGroup.getName());
      resultGroup = group;
      break;  
    }
  }
  
  return resultGroup;
}

/**
 * This routine can be used to load in a JDBC database connection.
 */
public HYAOLAPDBConnection getDatabase(IHYATransmitListener tmListener, String strDatabaseID, String strUserID) throws HYASecException, HYAReposException {
    return HYASSOLAPConnectManager.getDatabase(strDatabaseID, strUserID, ssCache);  
}


/**
 * Finds a database connection of a user by its name.
 */
public HYAOLAPDBConnection getDatabaseByName(IHYATransmitListener tmListener, String userName, String dbName) throws HYAReposException {
  HYAOLAPDBConnection resultDBConnection = null;
  
  if (userName == null || dbName == null)
	return resultDBConnection;
	
  List aList = mConnectManager.getDatabases(userName, ssCache);
  Iterator itr = aList.iterator();
  boolean found = false;

  while (resultDBConnection == null && itr.hasNext()) {
    HYAOLAPDBConnection tempConn = (HYAOLAPDBConnection)itr.next();
	if (tempConn.getName().equalsIgnoreCase(dbName)) resultDBConnection = tempConn;
  }
  
  return resultDBConnection;
}

/**
 * Delete a database connection from the memory cache and from the repository
 */
public boolean deleteDatabaseConnection(IHYATransmitListener tmListener, String strDatabaseID, String strUserID) throws HYAReposException {
  boolean result = HYASSOLAPConnectManager.deleteDatabaseConnection(strUserID, strDatabaseID, ssCache);
  return result;
}

/**
 * Removes a user group from a report group.
 * @return boolean
 * @param reportGrpID java.lang.Integer
 * @param strUserGrpID java.lang.String
 * @exception com.brinera.analyzer.utils.exception.HYASecException The exception description.
 */
public boolean deleteUserGrpFromReportGrp(IHYATransmitListener tmListener, Integer reportGrpID, String strUserGrpID) throws HYASecException {
  boolean result = false;
  IHYASecGen sec = getSecurity();
  if (sec != null)
    result = sec.deleteReportGrpFromUserGrp(ssCache.getCurrentUser().getUserID(), reportGrpID.toString(), strUserGrpID);

  return result;
}


/**
 * Loads a report group from the repository.
 */
public HYAReposReportGrp getReposReportGrp(IHYATransmitListener tmListener, Integer reportGrpID) throws HYAReposException {
  HYAReposReportGrp rptGrp = null;
  IHYAReposGen repos = getRepos();
 
  if (repos != null)
    rptGrp = repos.getReportGroup(ssCache.getCurrentUser().getUserID(), reportGrpID.toString());
  
  return rptGrp;
}


/**
 * Adds a user group to a report group.
 * @return boolean
 * @param reportGrpID java.lang.Integer
 * @param strUserGrpID java.lang.String
 * @exception com.brinera.analyzer.utils.exception.HYASecException The exception description.
 */
public boolean addUserGrpToReportGrp(IHYATransmitListener tmListener, Integer reportGrpID, String strUserGrpID) throws HYASecException {
  boolean result = false;
  IHYASecGen sec = getSecurity();
  if (sec != null) {
    String strResult = sec.addReportGrpToUserGrp(ssCache.getCurrentUser().getUserID(), reportGrpID.toString(), strUserGrpID, null);
    if (strResult != null && strResult.equals("") == false)
      result = true;
  }
  return result;  
}


/**
 * Gets the user groups of a user.
 * @return java.util.List
 * @param strUserID java.lang.String
 * @exception com.brinera.analyzer.utils.exception.HYASecException The exception description.
 */
public List getUserGroupsForUser(IHYATransmitListener tmListener, String strUserID) throws HYASecException {

  List groups = null; 

  IHYASecGen sec = getSecurity(); 
  if (sec != null) {
    groups = sec.getUserGrpsForUser(ssCache.getCurrentUser().getUserID(), strUserID);
    if (groups != null) {
      Iterator myGroupItr = groups.iterator();
      HYASecUserGrp thisGroup;

  	  while (myGroupItr.hasNext()) {
        thisGroup = (HYASecUserGrp)myGroupItr.next();
		((HYAXMLBase)thisGroup).setXMLParserClass(ssCache.getClassFactory().getXMLClassName());
      }
	  return groups;
    }
  }
  return groups;
}

/**
 * Returns an SS object instance.
 * @return com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML
 * @param objectType java.lang.String
 * @param strObjectName java.lang.String
 */

public abstract IHYASSBaseXML getObjInst(String objectType, String strObjectName);


/**
 * Method to get reference to correct transport object.
 */
public abstract com.brinera.analyzer.analyzer_base.server.HYASSX_Base getTransport();
}
