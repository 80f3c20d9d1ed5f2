/*
 * Keeps one user's session on the client side: the connection, a shared ClientSessionContext, the
 * logged-in user with parsed properties, and a map of child services under generated ids. Almost
 * every operation passes through to the SessionOperations from getCSXBaseSession. For direct and
 * local connections that object is re-read from the connection on each call; otherwise the one
 * stored at login is used. createSession and createQuerySession register services under ids from a
 * per-instance counter, and closeSession removes them. setCurrentUser pushes the user and
 * properties into the shared context.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.AbstractXMLObject;
import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.AbstractClientConnection;
import com.brinera.analyzer.analyzer_base.client.ClientSessionContext;
import com.brinera.analyzer.analyzer_base.client.ConnectionHolder;
import com.brinera.analyzer.analyzer_base.client.DirectConnection;
import com.brinera.analyzer.analyzer_base.client.LocalClientConnection;
import com.brinera.analyzer.babelfish.common.DefaultContentServers;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.ServerDatabases;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.SessionOperations;
import com.brinera.analyzer.usersession_base.SessionService;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.QueryBuilderService;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class ClientUserSession extends AbstractXMLObject
    implements ConnectionHolder {
  /**
   * Shared context; setCurrentUser writes the user into it and refreshUserProps writes the parsed
   * properties.
   */
  protected ClientSessionContext mCSCache = null;
  protected ConnectionHolder parentObj = null;
  protected AbstractClientConnection csConnection = null;
  protected HYASecUser mCurrentUser = null;
  protected UserProperties mUserProps = null;
  protected List mDBConnectionList = null;
  protected SessionOperations mCSXBaseSession = null;
  /**
   * Keys are ids from nextOLAPID. Values are SessionService or QueryBuilderService objects,
   * possibly null, and each getter casts on read. Reading an id through the getter for the other
   * kind can throw ClassCastException.
   */
  protected HashMap serviceMap = new HashMap();


  /**
   * Per-instance counter, so ids are unique only within this session object.
   */
  private int uniqueOLAPID = 0;

  /**
   * @param connection AbstractClientConnection
   * @param _name String
   * @param cscCache ClientSessionContext
   * @param _parentObj ConnectionHolder
   */
  public ClientUserSession(AbstractClientConnection connection, String _name, ClientSessionContext cscCache,
		ConnectionHolder _parentObj) {
	super(_name);
	parentObj = _parentObj;
	mCSCache = cscCache;
	csConnection = connection;
  }

  public ClientSessionContext getCSCache() {
	return mCSCache;
  }

  public ConnectionHolder getParentObj() {
	return parentObj;
  }

  /**
   * login calls this with what the connection returns; for direct and local connections
   * getCSXBaseSession overwrites it on the next call.
   */
  protected void setCSXBaseSession(AnalyzerAdminClient csXBaseSession) {
    mCSXBaseSession = csXBaseSession;
  }

  /**
   * Refreshes the cached session from the connection when the connection provides one.
   * @return SessionOperations
   */
  public SessionOperations getCSXBaseSession() {
	 // Re-fetched on every call for direct and local connections. Any other connection keeps the
	 // value set at login, which is null before login.
	 AbstractClientConnection connection = getCSConnection();
	 if (connection instanceof DirectConnection)
	   mCSXBaseSession = ((DirectConnection)connection).getServerSession();
	 else if (connection instanceof LocalClientConnection)
	   mCSXBaseSession = ((LocalClientConnection)connection).getUserSession();
    return mCSXBaseSession;
  }

  public AbstractClientConnection getCSConnection() {
	return csConnection;
  }

  /**
   * @return a new id, unique within this session
   */
  private String nextOLAPID() {
	// Returns the old value, then increments: the first call yields "0" and leaves the counter at
	// 1.
	int id = uniqueOLAPID;
	uniqueOLAPID++;
	return String.valueOf(id);
  }

  /**
   * Server-side connections supply the service themselves (type 2: direct, type 3: local);
   * otherwise a client-side service is created.
   * @return the generated session name
   * @throws HyperionException
   */
  public String createSession(RequestListener listener, MemberSource source, DatabaseInfo dimension) throws HyperionException {
	// The id is used up and returned even if permission is refused; no map entry is made then, so
	// getSession returns null for it.
	String generatedSessionName = nextOLAPID();
	if (getCSXBaseSession().grantPermission(listener, generatedSessionName, dimension)) {
	  SessionService service = null;
	  AbstractClientConnection clientConnection = getCSConnection();
	  // The casts rely on type 2 being a DirectConnection and type 3 a LocalClientConnection. A
	  // server-side connection of another type leaves service null, and null is stored.
	  if (clientConnection.isServerSide()) {
		if (clientConnection.getConnectionType() == 2)
		  service = ((DirectConnection)getCSConnection()).getUserByName(generatedSessionName);
		else
		if (clientConnection.getConnectionType() == 3)
			service = ((LocalClientConnection)getCSConnection()).getObjectByName(generatedSessionName);
	  } else
		service = new GeneralUserSettings(getCSCache(), source);
	  // A stored null makes a later closeSession for this id return false without calling
	  // disableUser.
	  serviceMap.put(generatedSessionName, service);
	}
	return generatedSessionName;
  }

  /**
   * @return boolean
   * @throws HyperionException
   */
  public boolean closeSession(RequestListener listener, String generatedSessionName) throws HyperionException {
    boolean success = false;
	// Unknown, already closed or null-valued ids return false and never reach the server; the
	// entry is removed before disableUser is called, so it stays removed even if that call fails.
	if (serviceMap.remove(generatedSessionName) != null) {
	  success  = getCSXBaseSession().disableUser(listener, generatedSessionName);
	}
	return success;
  }

  public String createQuerySession(RequestListener listener, DataInstance dataInstance) throws HyperionException {
	String generatedSessionName = nextOLAPID();
    // Same id and registration rules as createSession, using checkPassword as the gate and
    // QueryBuilderService as the stored type.
    if (getCSXBaseSession().checkPassword(listener, generatedSessionName)) {
	  QueryBuilderService userService = null;
	  AbstractClientConnection clientConnection = getCSConnection();
	  // Type 2 fetches from the direct connection and type 3 from the local one; any other
	  // server-side type stores null.
	  if (clientConnection.isServerSide()) {
		if (clientConnection.getConnectionType() == 2)
		  userService = ((DirectConnection)getCSConnection()).getSessionDetails(generatedSessionName);
		else
		if (clientConnection.getConnectionType() == 3) {
		  LocalClientConnection localClientConnection = (LocalClientConnection)getCSConnection();
		  userService = localClientConnection.getInstanceByName(generatedSessionName);
		}
	  } else
		userService = new DataQueryService(getCSCache(), dataInstance);
	  serviceMap.put(generatedSessionName, userService);
	}
	return generatedSessionName;
  }

  /**
   * @param generatedSessionName String
   * @return SessionService
   */
  public SessionService getSession(String generatedSessionName) {
	return (SessionService)serviceMap.get(generatedSessionName);
  }

  public QueryBuilderService getChildSession(String generatedSessionName) {
	return (QueryBuilderService)serviceMap.get(generatedSessionName);
  }

  /**
   * @return boolean
   * @throws HyperionException
   */
  public boolean isLoggedIn() throws HyperionException {
	// Answers through the base session, unlike isConnected which asks the connection. Before
	// login, a connection that is neither direct nor local has no base session to ask.
	return getCSXBaseSession().reloadConfig(null);
  }

  /**
   * @param user HYASecUser
   * @return boolean
   * @throws HyperionException
   */
  public boolean revokeUser(RequestListener listener, HYASecUser user) throws HyperionException {
    boolean success = getCSXBaseSession().removeUser(listener, user);
	return success;
  }

  /**
   * @param user HYASecUser
   * @return boolean
   * @throws HyperionException
   */
  public boolean assignUser(RequestListener listener, HYASecUser user) throws HyperionException {
	return getCSXBaseSession().saveUser(listener, user);
  }

  /**
   * @param credential HYASecAuthenticationCredential
   * @return boolean
   * @throws HyperionException
   */
  public boolean login(RequestListener listener, HYASecAuthenticationCredential credential)
	  throws HyperionException {
	// Only stores the base session. The result reflects mCurrentUser, which this method does not
	// set, so it is true only if setCurrentUser was called with a user beforehand.
	setCSXBaseSession(csConnection.login(listener, credential));
    return getCurrentUser() != null;
  }

  /**
   * @return boolean
   */
  public boolean logout(RequestListener listener) {
	boolean result = false;
	try {
	  // The user is cleared only when the connection logout returns normally. On HyperionException
	  // the error is logged, false is returned and the current user is kept.
	  result = csConnection.logout(listener);
	  setCurrentUser((HYASecUser)null);
	} catch (HyperionException ex) {
	  HYAUtil.logException(ex);
	}
	return result;
  }

  /**
   * @return boolean
   */
  public boolean isConnected() {
	// Asks the connection directly, with no base session involved.
	return csConnection.isLoggedIn();
  }

  /**
   * @param currentUser HYASecUser
   */
  public void setCurrentUser(HYASecUser currentUser) {
	mCurrentUser = currentUser;
	// The user goes into the context before the properties are rebuilt, so the context always
	// holds a user and properties that match.
	mCSCache.setUser(mCurrentUser);
	refreshUserProps();
  }

  /**
   * @return HYASecUser
   */
  public HYASecUser getCurrentUser() {
	return mCurrentUser;
  }

  private void refreshUserProps() {
	// A null user leaves the properties null and sets the context session to null. A user whose
	// property string is null or "" gets an empty UserProperties instead of null.
	mUserProps = null;
	if (mCurrentUser != null) {
	  mUserProps = new UserProperties();
	  if ((mCurrentUser.getUserProperties() != null) && (!mCurrentUser.getUserProperties().equals(""))) {
		mUserProps.objectFromXML(getCurrentUser().getUserProperties());
	  }
	}
	mCSCache.setSession(mUserProps);
  }

	public UserProperties getUserProps() {
		return mUserProps;
	}

	public DatabaseInfo getDataByName(RequestListener listener, String dataName, String typeName) throws HyperionException {
	  return getCSXBaseSession().getPermission(listener, typeName, dataName);
	}

	public DatabaseInfo getUserData(RequestListener listener, String userName) throws HyperionException {
	  // Needs a current user; with none, getCurrentUser().getUserID() throws NullPointerException.
	  return getCSXBaseSession().findPermission(listener, getCurrentUser().getUserID(), userName);
	}

	public DatabaseInfo getCurrentUserData(RequestListener listener, String userID) throws HyperionException {
	  // Passes the caller's userID in the slot that getDataByName fills with typeName, and the
	  // current user's id in the dataName slot. A current user is required.
	  return getCSXBaseSession().getPermission(listener, userID, getCurrentUser().getUserID());
	}

	public ReportGroup loadSettings(RequestListener listener, String userID) throws HyperionException {
	  return getCSXBaseSession().loadSettings(listener, userID);
	}

	public DefaultContentServers getTranslationSettings(RequestListener listener) throws HyperionException {
	  return getCSXBaseSession().getTranslationSettings(listener);
	}

	public String createSessionId(RequestListener listener, String userName, String serverID, String port) throws HyperionException {
	  return getCSXBaseSession().createSessionId(listener, userName, serverID, port);
	}

	public boolean applyConfiguration(RequestListener listener, ReportGroup userConfig) throws HyperionException {
	  return getCSXBaseSession().applyConfiguration(listener, userConfig);
	}
	public boolean grantReportPermission(RequestListener listener, String userID, Integer reportID, String mRevision) throws HyperionException {
	  return getCSXBaseSession().grantReportPermission(listener, userID, reportID, mRevision);
	}

	public boolean updateDBPermission(RequestListener listener, String catalogName, String tableName, String columnName, String value)
	throws HyperionException {
	  return getCSXBaseSession().updateDBPermission(listener, catalogName, tableName, columnName, value);
	}

	public boolean revokePermission(RequestListener listener, String userID, String dimName) throws HyperionException {
	  return getCSXBaseSession().revokePermission(listener, userID, dimName);
	}
	public List listAll(RequestListener listener) throws HyperionException {
	  return getCSXBaseSession().listAll(listener);
	}
	public List getAuthenticationServers(RequestListener listener) throws HyperionException {
	  // Goes to the connection, not the base session, so it does not depend on the login result.
	  return csConnection.getAuthenticationServers(listener);
	}
	public List listAssignedObjects(RequestListener listener, String permissionType) throws HyperionException {
	  return getCSXBaseSession().listAssignedObjects(listener, permissionType);
	}
	public boolean hasPermission(RequestListener listener, String userID, String dimName) throws HyperionException {
	  return getCSXBaseSession().hasPermission(listener, userID, dimName);
	}
	public ServerDatabases loadCube(RequestListener listener, String cubeName) throws HyperionException {
	  return getCSXBaseSession().loadCube(listener, cubeName);
	}
	public ServerDatabases getCube(RequestListener listener, String userName) throws HyperionException {
	  return getCSXBaseSession().getCube(listener, userName);
	}
	public List listDatabases(RequestListener listener, String catalogName) throws HyperionException {
	  return getCSXBaseSession().listDatabases(listener, catalogName);
	}
	public List listObjectPermissions(RequestListener listener, DatabaseInfo permission) throws HyperionException {
	  return getCSXBaseSession().listObjectPermissions(listener, permission);
	}
	public List queryMembers(RequestListener listener, String memberName, String criteria, boolean exactOnly, DatabaseInfo hypFactory)
	throws HyperionException {
	  // Wraps the single DatabaseInfo in a one-element list so the list overload handles both
	  // forms.
	  List dimensionSubset = new LinkedList();
	  dimensionSubset.add(hypFactory);
	  return queryMembers(listener, memberName, criteria, exactOnly, dimensionSubset);
	}
	public List queryMembers(RequestListener listener, String memberName, String criteria, boolean exactOnly, List dimensionSubset)
	throws HyperionException {
	  // Sends the list to the base session unchanged; an empty list is not checked here.
	  return getCSXBaseSession().queryMembers(listener, memberName, criteria, exactOnly, dimensionSubset);
	}
	public boolean moveReport(RequestListener listener, Integer reportID, String groupID) throws HyperionException {
	  return getCSXBaseSession().moveReport(listener, reportID, groupID);
	}
	public boolean removeReportFromGroup(RequestListener listener, Integer reportID, String groupID) throws HyperionException {
	  return getCSXBaseSession().removeReportFromGroup(listener, reportID, groupID);
	}
	public List listGroupsForUser(RequestListener listener, String userID) throws HyperionException {
	  return getCSXBaseSession().listGroupsForUser(listener, userID);
	}
	public HYAReposReportGrp getReportGroup(RequestListener listener, Integer groupID) throws HyperionException {
	  return getCSXBaseSession().getReportGroup(listener, groupID);
	}
}
