package com.brinera.analyzer.security.securitystd;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.List;

/**
 * Stub that forwards the security calls to an IHYASecStd implementation
 * and wraps repository and remote errors into HYASecException.
 */
public class HYASecStdStub extends HYAErrorLog
    implements IHYASecGen, Serializable {

  protected String m_strLocation = "HYASecStdStub";
  protected String m_strErrLevel = "Unknown";
  protected static final int REMOTE_EXCEP_ERR = 19002;

  private IHYAObjCache m_Parent = null;
  public void setParent(IHYAObjCache parent) {
    m_Parent = parent;
  }

  protected boolean m_bInitialized = false;
  public Boolean init() {
    boolean bInit = false;
    if (m_Parent != null) {
      IHYAClassFactory cf = m_Parent.getClassFactory();
      try {
        m_ISecStd = (IHYASecStd) cf.createObject("IHYASecStd");
        bInit = m_ISecStd.initSecurity(m_Parent);
      } catch (HYAClassCreateException e) {
        m_bInitialized = false;
        return Boolean.FALSE;
      } catch (Throwable ex) {
        m_bInitialized = false;
        return Boolean.FALSE;
      }
    }
    m_bInitialized = bInit;
    return new Boolean(bInit);
  }
  protected IHYASecStd m_ISecStd = null;

  //------------------------------------------------------------
  // Function name: addUser
  /**Public method to create a new user object
   ** <p>
   * @param  strLoginID the login ID of the user who is running the method
   * @param  user User object to be added
   * @return the user ID of the user that was added
   */
  public String addUser(String strLoginID, HYASecUser user) throws HYASecException {
    try {
      return m_ISecStd.addUser(strLoginID, user);
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addUserCss
  /**Public method to create a new user from a CSS user
   ** <p>
   * @param  user CSS user to be added
   * @param  auth Auth Server Obj
   * @param  externValues info from server for this user
   * @return the user that was added
   */
  public HYASecUser addUserCss(HYASecCssUser user,HYASecAuthSrvr auth, List externValues) throws HYASecException {
    try {
      return m_ISecStd.addUserCss(user, auth, externValues);
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addUserEssbase
  /**Public method to create a new user for Essbase integration
   ** <p>
   * @param  strLoginID the login ID of the user who is running the method
   * @param  strLoginIDNew the login ID of the new user
   * @param  authOblix the authentication server
   * @param  bReturnUser flag passed on to the implementation
   * @return the user that was added
   */
  public HYASecUser addUserEssbase(String strLoginID, String strLoginIDNew, HYASecAuthSrvr authOblix, boolean bReturnUser) throws HYASecException {
    try {
      return m_ISecStd.addUserEssbase(strLoginID, strLoginIDNew, authOblix, bReturnUser);
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }



  //------------------------------------------------------------
  // Function name: getUser
  /**Public method to retrieve an existing user object
   ** <p>
   * @param  usrID - the ID of user who is running the method
   * @param  getID - the ID of the User that should be retrieved
   * @return the User object that has been retrieved
   */
  public HYASecUser getUser(String usrID, String getID) throws HYASecException {
    try {
      return m_ISecStd.getUser(usrID, getID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

 //------------------------------------------------------------
  // Function name: getUserWithoutLinks
  /**Public method to retrieve an existing user object without links
   ** <p>
   * @param  loginID ID of the application User
   * @param  strUserID - the ID of the user that should be retrieved
   * @return the user object without its links
   */
  public HYASecUser getUserWithoutLinks(String loginID, String strUserID) throws HYASecException {
    try {
      return m_ISecStd.getUserWithoutLinks(loginID, strUserID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateUser
  /**Public method to update an existing user object
   ** <p>
   * @param   strLoginID the login ID of the user who is running the method
   * @param   user the User object that should be updated
   * @return boolean - true if updated was possible
   */
  public Boolean updateUser(String strLoginID, HYASecUser user) throws HYASecException {
    try {
      return m_ISecStd.updateUser(strLoginID, user);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteUser
  /**Public method to delete an existing user object
   ** <p>
   * @param  usrID id of the user who is running the method
   * @param  user id of the user to be deleted
   * @return boolean - true if deletion was possible
   */
  public Boolean deleteUser(String usrID, String user) throws HYASecException {
    try {
      return m_ISecStd.deleteUser(usrID, user);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addUserGrp
  /**Public method to create a new user group object
   ** <p>
   * @param  usrID the ID of the user who run the method
   * @param  usrGrp object to be added
   * @return the user group ID of the user group that was added
   */
  public String addUserGrp(String usrID, HYASecUserGrp usrGrp) throws HYASecException {
    try {
      return m_ISecStd.addUserGrp(usrID, usrGrp);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getUserGrp
  /**Public method to retrieve an existing user group object
   ** <p>
   * @param  usrID the ID of the user who run the method
   * @param  usrGrp the ID of the user group that should be retrieved
   * @return the HYASecUserGrp object
   */
  public HYASecUserGrp getUserGrp(String usrID, String usrGrp) throws HYASecException {
    try {
      return m_ISecStd.getUserGrp(usrID, usrGrp);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateUserGrp
  /**Public method to update an existing user group object
   ** <p>
   * @param  usrID the ID of the user who is running the method
   * @param  usrGrp the user group object that should be updated
   * @return boolean true if updated was possible
   */
  public Boolean updateUserGrp(String usrID, HYASecUserGrp usrGrp) throws HYASecException {
    try {
      return m_ISecStd.updateUserGrp(usrID, usrGrp);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteUserGrp
  /**Public method to delete an existing user group
   ** <p>
   * @param  usrID the ID of the user who is running the method
   * @param  usrGrp the ID of the user group that should be deleted
   * @return boolean
   */
  public Boolean deleteUserGrp(String usrID, String usrGrp) throws HYASecException {
    try {
      return m_ISecStd.deleteUserGrp(usrID, usrGrp);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addRole
  /**Public method to create a new Role object
   ** <p>
   * @param  usrID the ID of the user who is running the method
   * @param  role the Role object that should be added
   * @return the role ID of the new Role
   */
  public String addRole(String usrID, HYASecRole role) throws HYASecException {
    try {
      return m_ISecStd.addRole(usrID, role);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getRole
  /**Public method to retrieve an existing role object
   ** <p>
   * @param  usrID the ID of the user who is running the method
   * @param  role the ID of the role that should be retrieved
   * @return the role object
   */
  public HYASecRole getRole(String usrID, String role) throws HYASecException {
    try {
      return m_ISecStd.getRole(usrID, role);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateRole
  /**Public method to update an existing role object
   ** <p>
   * @param  usrID the ID of the user who is running the method
   * @param  role the role object that should be updated
   * @return boolean true if update was possible
   */
  public Boolean updateRole(String usrID, HYASecRole role) throws HYASecException {
    try {
      return m_ISecStd.updateRole(usrID, role);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteRole
  /**Public method to delete an existing role
   ** <p>
   * @param  usrID the ID of the user who is running the method
   * @param  role the ID of the role that should be deleted
   * @return boolean true if deletion was possible
   */
  public Boolean deleteRole(String usrID, String role) throws HYASecException {
    try {
      return m_ISecStd.deleteRole(usrID, role);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjTypePermission
  /**Public method to retrieve an existing object type permission object
   ** <p>
   * @param  strLoginID the login ID of the user who is running the method
   * @param  strObjTypePermID the ID of the object type permission object
   * @return the object type permission object
   */
  public HYASecObjTypePerm getObjTypePermission(String strLoginID, String strObjTypePermID) throws HYASecException {
    try {
      return m_ISecStd.getObjTypePermission(strLoginID, strObjTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjInstancePerm
  /**Public method to retrieve an existing object instance permission
   ** <p>
   * @param  strLoginID the login ID of the user who is running the method
   * @param  strObjInstPermID the ID of the object instance permission object
   * @return the object instance permission object
   */
  public HYASecObjInstPerm getObjInstancePerm(String strLoginID, String strObjInstPermID) throws HYASecException {
    try {
      return m_ISecStd.getObjInstancePerm(strLoginID, strObjInstPermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjLink
  /**Public method to retrieve an existing object link object
   ** <p>
   * @param  strLoginID the login ID of the user who is running the method
   * @param  strObjLinkID the object link ID id to be retrieved
   * @return the HYASecObjLink object
   */
  public HYASecObjLink getObjLink(String strLoginID, String strObjLinkID) throws HYASecException {
    try {
      return m_ISecStd.getObjLink(strLoginID, strObjLinkID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjLinks
  /**Public method to get all available object links
   ** <p>
   * @param  strLoginID the login ID of the user who is running the method
   * @return the list of HYASecObjLink object
   */
  public LinkedList getObjLinks(String strLoginID) throws HYASecException {
    try {
      return m_ISecStd.getObjLinks(strLoginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjectLinksForObject
  /**Public method to get the object links for an object
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  strObjLinkID the ID of the object whose links are retrieved
   * @return the list of HYASecObjLink object
   */
  public LinkedList getObjectLinksForObject(String loginID, String strObjLinkID) throws HYASecException {
    try {
      return m_ISecStd.getObjectLinksForObject(loginID, strObjLinkID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjLinkProp
  /**Public method to retrieve specific type link object property
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  strOlinkProp the ID of the object link property
   * @return the HYASecObjLinkProps object
   */
  public HYASecObjLinkProps getObjLinkProp(String loginID, String strOlinkProp) throws HYASecException {
    try {
      return m_ISecStd.getObjLinkProp(loginID, strOlinkProp);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjLinkProps
  /**Public method to retrieve the object link properties
   ** <p>Get Object Link Properties List
   * @param  loginID the login ID of the user who is running the method
   * @return the list of HYASecObjLinkProps object
   */
  public LinkedList getObjLinkProps(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getObjLinkProps(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addDBToUser
  /**Public method to assign Datebase object type perimssion to user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  strDB the database
   * @param  strUser the user
   * @param  objTypePerm the object type permission
   * @return the result of the assignment
   */
  public String addDBToUser(String loginID, String strDB, String strUser, String objTypePerm) throws HYASecException {
    try {
      return m_ISecStd.addDBToUser(loginID, strDB, strUser, objTypePerm);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateDBForUser
  /**Public method to modify the user's Database object type permission
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  strDB the database
   * @param  strUser the user
   * @param  hydID the hydId
   * @param  objTypePerm the object type permission
   * @return Boolean the operation result
   */
  public Boolean updateDBForUser(String loginID, String strDB, String strUser, String hydID, String objTypePerm) throws HYASecException {
    try {
      return m_ISecStd.updateDBForUser(loginID, strDB, strUser, hydID, objTypePerm);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteDBFromUser
  /**Public method to remove the user's database type permisision
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the user
   * @param  strObjTypePermID the object type permission ID
   * @return Boolean the operation result
   */
  public Boolean deleteDBFromUser(String loginID, String userID, String strObjTypePermID) throws HYASecException {
    try {
      return m_ISecStd.deleteDBFromUser(loginID, userID, strObjTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addDBToUserGrp
  /**Public method to assign a DB object type perimssion to user group
   ** <p>
   * @param  usrID the login ID of the user who is running the method
   * @param  objTypePerm the object type permission
   * @param  groupID the group
   * @param  objType the object type
   * @return the result of the assignment
   */
  public String addDBToUserGrp(String usrID, String objTypePerm, String groupID, String objType) throws HYASecException {
    try {
      return m_ISecStd.addDBToUserGrp(usrID, objTypePerm, groupID, objType);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateDBForUserGrp
  /**Public method to modify of the user group's object type permission assignment
   ** <p>
   * @param  usrID the login ID of the user who is running the method
   * @param  objTypePerm the object type permission
   * @param  groupID the group
   * @param  hydId the hydId
   * @param  objType the object type
   * @return Boolean the operation result
   */
  public Boolean updateDBForUserGrp(String usrID, String objTypePerm, String groupID, String hydId,
				    String objType) throws HYASecException {
    try {
      return m_ISecStd.updateDBForUserGrp(usrID, objTypePerm, groupID, hydId, objType);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteDBFromUserGrp
  /**Public method to remove the user group's database object type permission
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  strDB the second argument passed to the implementation
   * @param  strUser the third argument passed to the implementation
   * @return Boolean the operation result
   */
  public Boolean deleteDBFromUserGrp(String loginID, String strDB, String strUser) throws HYASecException {
    try {
      return m_ISecStd.deleteDBFromUserGrp(loginID, strDB, strUser);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addUserToUserGrp
  /**Public method to add one user to one user group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  hydId the user ID
   * @param  objType the user group ID
   * @return Boolean The operation result
   */
  public Boolean addUserToUserGrp(String loginID, String hydId, String objType) throws HYASecException {
    try {
      return m_ISecStd.addUserToUserGrp(loginID, hydId, objType);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteUserFromUserGrp
  /**Public method to delete a user from the user group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  hydId the user ID
   * @param  objType the user group ID
   * @return Boolean
   */
  public Boolean deleteUserFromUserGrp(String loginID, String hydId, String objType) throws HYASecException {
    try {
      return m_ISecStd.deleteUserFromUserGrp(loginID, hydId, objType);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getUsers
  /**Public getUsers method to get the user list
   * @param  loginID the login ID of the user who is running the method
   * @return the list of HYASecUser object
   */
  public LinkedList getUsers(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getUsers(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getUserGrpsForUser
  /**Public getUserGrpsForUser method to get group list for a specific User
   ** <p>
   * @param  userID the login ID of the user who is running the method
   * @param  strUsrID userID whose group will be returned
   * @return the list of HYASecUserGrp object
   */
  public LinkedList getUserGrpsForUser(String userID, String strUsrID) throws HYASecException {
    try {
      return m_ISecStd.getUserGrpsForUser(userID, strUsrID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updatePasswordForUser
  /**Public method to update the password of a user
   ** <p>
   * @param  strLoginID the login ID of the user who is running the method
   * @param  strUserID userID whose password will be updated
   * @param  oldPassword The old password for user
   * @param  newPassword user object passed to the implementation
   * @param  newPasswordVerify user object passed to the implementation
   * @return Boolean the operation result
   */
  public Boolean updatePasswordForUser(String strLoginID, String strUserID, String oldPassword,
				       HYASecUser newPassword, HYASecUser newPasswordVerify) throws HYASecException {
    try {
      return m_ISecStd.updatePasswordForUser(strLoginID, strUserID, oldPassword, newPassword ,
					     newPasswordVerify);
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getRolesForUser
  /**Public getRolesForUser method to get Role list for a specific user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  hydId the user ID
   * @return the list of HYASecRole object
   */
  public LinkedList getRolesForUser(String loginID, String hydId) throws HYASecException {
    try {
      return m_ISecStd.getRolesForUser(loginID, hydId);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getRolesForUserFromUserGroups
  /**Public getRolesForUserFromUserGroups method to get Role list for a specific user from its  User groups
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  hydId the user ID
   * @return the list of HYASecRole object
   */
  public LinkedList getRolesForUserFromUserGroups(String loginID, String hydId) throws HYASecException {
    try {
      return m_ISecStd.getRolesForUserFromUserGroups(loginID, hydId);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjTypePermsForUser
  /**Public getObjTypePermsForUser method to get ObjTypePerm list for a specific user
   ** <p>
   * @param  loginID Application User ID
   * @param  strHYASecUserID HYASecUser ID
   * @return the list of HYASecObjTypePerm object
   */
  public LinkedList getObjTypePermsForUser(String loginID, String strHYASecUserID) throws HYASecException {
    try {
      return m_ISecStd.getObjTypePermsForUser(loginID, strHYASecUserID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addRoleToUser
  /**Public addRoleToUser method to assigne a user to a Role
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  roleID the HYASecRole object id
   * @return Boolean
   */
  public Boolean addRoleToUser(String loginID, String userID, String roleID) throws HYASecException {
    try {
      return m_ISecStd.addRoleToUser(loginID, userID, roleID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteRoleFromUser
  /**Public deleteRoleFromUser method to remove a user from a Role
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  roleID the HYASecRole object id
   * @return Boolean
   */
  public Boolean deleteRoleFromUser(String loginID, String userID, String roleID) throws HYASecException {
    try {
      return m_ISecStd.deleteRoleFromUser(loginID, userID, roleID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addReportToUser
  /**Public addReportToUser method to add a Report permission object to user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  strReportLinkKey the report link key
   * @param  objTypePermID the object type perm definition ID
   * @return the result of the assignment
   */
  public String addReportToUser(String loginID, String userID, String strReportLinkKey, String objTypePermID) throws HYASecException {
    try {
      return m_ISecStd.addReportToUser(loginID, userID, strReportLinkKey, objTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateReportForUser
  /**Public updateReportForUser method to update a Report permission object for a user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  strReportLinkKey the report link key
   * @param  objTypePermID the object type perm definition ID
   * @param  id the object id
   * @return Boolean
   */
  public Boolean updateReportForUser(String loginID, String userID, String strReportLinkKey, String objTypePermID, String id) throws HYASecException {
    try {
      return m_ISecStd.updateReportForUser(loginID, userID, strReportLinkKey, objTypePermID, id);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteReportFromUser
  /**Public deleteReportFromUser method to remove Report permission object from a user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  strReportLinkKey the report link key
   * @return Boolean
   */
  public Boolean deleteReportFromUser(String loginID, String userID, String strReportLinkKey) throws HYASecException {
    try {
      return m_ISecStd.deleteReportFromUser(loginID, userID, strReportLinkKey);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addReportGrpToUser
  /**Public addReportGrpToUser method to add a Report Group type permission object to user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  reportGrpID the ReportGroup Id
   * @param  objTypePermID the object type perm definition ID
   * @return the result of the assignment
   */
  public String addReportGrpToUser(String loginID, String userID, String reportGrpID, String objTypePermID) throws HYASecException {
    try {
      return m_ISecStd.addReportGrpToUser(loginID, userID, reportGrpID, objTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateReportGrpForUser
  /**Public updateReportGrpForUser method to update a Report Group permission object for a user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  reportGrpID the ReportGroup Id
   * @param  objTypePermID the object type perm definition ID
   * @param  id the object id
   * @return Boolean
   */
  public Boolean updateReportGrpForUser(String loginID, String userID, String reportGrpID, String objTypePermID, String id)
      throws HYASecException {
    try {
      return m_ISecStd.updateReportGrpForUser(loginID, userID, reportGrpID, objTypePermID, id);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteReportGrpFromUser
  /**Public deleteReportGrpFromUser method to remove a Report Group permission object from user
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser object id
   * @param  reportGrpID the ReportGroup Id
   * @return Boolean
   */
  public Boolean deleteReportGrpFromUser(String loginID, String userID, String reportGrpID) throws HYASecException {
    try {
      return m_ISecStd.deleteReportGrpFromUser(loginID, userID, reportGrpID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getUserGrps
  /**Public getUserGrps method to get the user group list
   * @param  loginID the login ID of the user who is running the method
   * @return the list of HYASecUserGrp object
   */
  public LinkedList getUserGrps(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getUserGrps(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getUsersForUserGrp
  /**Public getUsersForUserGrp method to get the user list for a specific User Group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userGroupID user group id
   * @return the list of HYASecUser object
   */
  public LinkedList getUsersForUserGrp(String loginID, String userGroupID) throws HYASecException {
    try {
      return m_ISecStd.getUsersForUserGrp(loginID, userGroupID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getRolesForUserGrp
  /**Public getRolesForUserGrp method to get Role list for a specific User Group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userGroupID user group id
   * @return the list of HYASecRole object
   */
  public LinkedList getRolesForUserGrp(String loginID, String userGroupID) throws HYASecException {
    try {
      return m_ISecStd.getRolesForUserGrp(loginID, userGroupID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjTypePermsForUserGrp
  /**Public getObjTypePermsForUserGrp method to get ObjTypePerm list for a specific user group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userGroupID user group id
   * @return the list of HYASecObjTypePerm object
   */
  public LinkedList getObjTypePermsForUserGrp(String loginID, String userGroupID) throws HYASecException {
    try {
      return m_ISecStd.getObjTypePermsForUserGrp(loginID, userGroupID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addRoleToUserGrp
  /**Public addRoleToUserGrp method to assigne a User Group to a Role
   ** <p>Delegates to addRoleToUserGrp of the implementation
   * @param  loginID the login ID of the user who is running the method
   * @param  HydId the second argument passed to the implementation
   * @param  grpId the third argument passed to the implementation
   * @return Boolean
   */
  public Boolean addRoleToUserGrp(String loginID, String HydId, String grpId) throws HYASecException {
    try {
      return m_ISecStd.addRoleToUserGrp(loginID, HydId, grpId);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteRoleFromUserGrp
  /**Public deleteRoleFromUserGrp method to remove a User Group from a Role
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  roleId RoleId
   * @param  grpId group id
   * @return Boolean
   */
  public Boolean deleteRoleFromUserGrp(String loginID, String roleId, String grpId) throws HYASecException {
    try {
      return m_ISecStd.deleteRoleFromUserGrp(loginID, roleId, grpId);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addReportToUserGrp
  /**Public addReportToUserGrp method to add a Report type permission object to user Group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser Group ID
   * @param  strReportLinkKey the report link key
   * @param  objTypePermID the object type perm definition ID
   * @return the result of the assignment
   */
  public String addReportToUserGrp(String loginID, String userID, String strReportLinkKey, String objTypePermID) throws HYASecException {
    try {
      return m_ISecStd.addReportToUserGrp(loginID, userID, strReportLinkKey, objTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateReportForUserGrp
  /**Public updateReportForUserGrp method to update a Report permission object for a user Group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser Group ID
   * @param  strReportLinkKey the report link key
   * @param  objTypePermID the object type perm definition ID
   * @param  id the object id
   * @return Boolean
   */
  public Boolean updateReportForUserGrp(String loginID, String userID, String strReportLinkKey, String objTypePermID, String id)
      throws HYASecException {
    try {
      return m_ISecStd.updateReportForUserGrp(loginID, userID, strReportLinkKey, objTypePermID, id);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteReportFromUserGrp
  /**Public deleteReportFromUserGrp method to remove Report type permission object from a user Group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the HYASecUser Group ID
   * @param  strReportLinkKey the Report Link Key
   * @return Boolean
   */
  public Boolean deleteReportFromUserGrp(String loginID, String userID, String strReportLinkKey) throws HYASecException {
    try {
      return m_ISecStd.deleteReportFromUserGrp(loginID, userID, strReportLinkKey);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addReportGrpToUserGrp
  /**Public addReportGrpToUserGrp method to add a Report Group  type permission object to user Group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the user Group ID
   * @param  strReportGrpID ReportGroup ID
   * @param  objTypePermID the object type perm definition ID
   * @return the result of the assignment
   */
  public String addReportGrpToUserGrp(String loginID, String userID, String strReportGrpID, String objTypePermID)
      throws HYASecException {
    try {
      return m_ISecStd.addReportGrpToUserGrp(loginID, userID, strReportGrpID, objTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: updateReportGrpForUserGrp
  /**Public updateReportGrpForUserGrp method to update a Report Group permission object for a user Group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the user Group ID
   * @param  strReportGrpID ReportGroup ID
   * @param  objTypePermID the object type perm definition ID
   * @param  id the object id
   * @return Boolean
   */
  public Boolean updateReportGrpForUserGrp(String loginID, String userID, String strReportGrpID, String objTypePermID, String id)
      throws HYASecException {
    try {
      return m_ISecStd.updateReportGrpForUserGrp(loginID, userID, strReportGrpID, objTypePermID, id);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteReportGrpFromUserGrp
  /**Public deleteReportGrpFromUserGrp method to remove Report Group permission object from a user group
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  userID the user Group ID
   * @param  strReportGrpID ReportGroup ID
   * @return Boolean
   */
  public Boolean deleteReportGrpFromUserGrp(String loginID, String userID, String strReportGrpID) throws HYASecException {
    try {
      return m_ISecStd.deleteReportGrpFromUserGrp(loginID, userID, strReportGrpID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getRoles
  /**Public getRoles method to get the Role list
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @return the list of HYASecRole object
   */
  public LinkedList getRoles(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getRoles(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getUsersForRole
  /**Public method to getUsersForRole
   ** <p>Get user list for a specific Role
   * @param  loginID the login ID of the user who is running the method
   * @param  role the role id
   * @return the list of User object
   */
  public LinkedList getUsersForRole(String loginID, String role) throws HYASecException {
    try {
      return m_ISecStd.getUsersForRole(loginID, role);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getUserGrpsForRole
  /**Public getUserGrpsForRole method to get UserGroup list for a specific Role
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  role the role id
   * @return the UserGroup list
   */
  public LinkedList getUserGrpsForRole(String loginID, String role) throws HYASecException {
    try {
      return m_ISecStd.getUserGrpsForRole(loginID, role);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjTypePermsForRole
  /**Public getObjTypePermsForRole method to get ObjTypePerm for a specific Role
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  roleID the role id
   * @return the LinkedList
   */
  public LinkedList getObjTypePermsForRole(String loginID, String roleID) throws HYASecException {
    try {
      return m_ISecStd.getObjTypePermsForRole(loginID, roleID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: addObjTypePermToRole
  /**Public addObjTypePermToRole method to assign permission or permission group to role
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  roleID the role ID
   * @param  objTypePermID ObjTypePermID
   * @return the Boolean
   */
  public Boolean addObjTypePermToRole(String loginID, String roleID, String objTypePermID) throws HYASecException {
    try {
      return m_ISecStd.addObjTypePermToRole(loginID, roleID, objTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: deleteObjTypePermForRole
  /**Public deleteObjTypePermForRole method to delete ObjTypePerm for a specific Role
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  roleID the role  id
   * @param  objTypePermID the object type permission ID
   * @return the Boolean
   */
  public Boolean deleteObjTypePermForRole(String loginID, String roleID, String objTypePermID)
      throws HYASecException {
    try {
      return m_ISecStd.deleteObjTypePermForRole(loginID, roleID, objTypePermID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjTypePerms
  /**Public getObjTypePerms method
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @return the list of HYASecObjTypePerm object
   */
  public LinkedList getObjTypePerms(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getObjTypePerms(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getObjInstancePerms
  /**Public getObjInstancePerms method
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @return the list of object instance permissions
   */
  public LinkedList getObjInstancePerms(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getObjInstancePerms(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: checkLoginIDExist
  /**Public method to check if the Application login ID already Exist
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  strLoginIDOld the loginID to be checked
   * @param  type the type passed to the implementation
   * @return the boolean
   */
  public Boolean checkLoginIDExist(String loginID, String strLoginIDOld, Integer type) throws HYASecException {
    try {
      return m_ISecStd.checkLoginIDExist(loginID, strLoginIDOld, type);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: checkLoginIDExist
  /**Public method to check if the Application login ID already Exist
   ** <p>
   * @param  loginID the login ID of the user who is running the method
   * @param  strLoginIDOld the loginID to be checked
   * @return the boolean
   */
  public Boolean checkLoginIDExist(String loginID, String strLoginIDOld) throws HYASecException {
    try {
      return m_ISecStd.checkLoginIDExist(loginID, strLoginIDOld);
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean checkUserGrpNameExist(String loginID, String strUsrGrpName) throws HYASecException {
    try {
      return m_ISecStd.checkUserGrpNameExist(loginID, strUsrGrpName);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean checkRoleNameExist(String loginID, String strRoleNameNew) throws HYASecException {
    try {
      return m_ISecStd.checkRoleNameExist(loginID, strRoleNameNew);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  /**
   * get users from the authentication server
   * @param authServer the authentication server
   * @param loginID the login ID passed to the implementation
   */
  public List getUsersCSS(HYASecAuthSrvr authServer, String loginID) throws HYASecException {
    try {
      return m_ISecStd.getUsersCSS(authServer, loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  /**
   * get user groups from the authentication server
   * @param authServer the authentication server
   */
  public List getUserGrpsCSS(HYASecAuthSrvr authServer) throws HYASecException {
    try {
      return m_ISecStd.getUserGrpsCSS(authServer);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  /**
   * get a user key from the identity
   * @param loginID the login ID of the user who is running the method
   * @param strLoginID the identity to look up
   * @return the user ID
   */
  public String getUserIDbyIdentity(String loginID, String strLoginID) throws HYASecException {
    try {
      return m_ISecStd.getUserIDbyIdentity(loginID, strLoginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  //------------------------------------------------------------
  // Function name: getAgentHeaders
  /**Public method to get the header names of the web server security agent
   ** <p>
   * @return the header names in which the agent passes the user's token
   */
  public String[] getAgentHeaders() throws HYASecException {
    try {
      return m_ISecStd.getAgentHeaders();
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public String addUserGrpsExternMapped(String loginID, HYASecExternUserGroupMap userMap) throws HYASecException {
    try {
      return m_ISecStd.addUserGrpsExternMapped(loginID, userMap);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public HYASecExternUserGroupMap getUserGrpsExternMapped(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getUserGrpsExternMapped(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public List getUserGrpsExternMapped() throws HYASecException {
    try {
      return m_ISecStd.getUserGrpsExternMapped();
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean updateUserGrpsExternMapped(String loginID, HYASecExternUserGroupMap userMap) throws HYASecException {
    try {
      return m_ISecStd.updateUserGrpsExternMapped(loginID, userMap);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean deleteUserGrpsExternMapped(String loginID, HYASecExternUserGroupMap userMap) throws HYASecException {
    try {
      return m_ISecStd.deleteUserGrpsExternMapped(loginID, userMap);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean setEnabledCSS(Boolean bEnabled) throws HYASecException {
    try {
      return m_ISecStd.setEnabledCSS(bEnabled);
    } catch (HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public LinkedList getAuthSrvrs(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getAuthSrvrs(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean addAuthSrvr(String loginID, HYASecAuthSrvr authSrvr) throws HYASecException {
    try {
      return m_ISecStd.addAuthSrvr(loginID, authSrvr);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean deleteAuthSrvr(String loginID, HYASecAuthSrvr authSrvr) throws HYASecException {
    try {
      return m_ISecStd.deleteAuthSrvr(loginID, authSrvr);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean updateAuthSrvr(String loginID, HYASecAuthSrvr authSrvr) throws HYASecException {
    try {
      return m_ISecStd.updateAuthSrvr(loginID, authSrvr);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public Boolean setDefaultAuthSrvr(String loginID, HYASecAuthSrvr authSrvr) throws HYASecException {
    try {
      return m_ISecStd.setDefaultAuthSrvr(loginID, authSrvr);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  public HYASecAuthSrvr getDefaultAuthSrvr(String loginID) throws HYASecException {
    try {
      return m_ISecStd.getDefaultAuthSrvr(loginID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  /**
   * this function is used for login for the client
   * @param strLoginId ID of the application user who is logging in
   * @return the logged on user as a HYASecUser object
   */
  public HYASecUser authenticateUserLogin(String strLoginId) throws HYASecException {
    try {
      return m_ISecStd.authenticateUserLogin(strLoginId);
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  /**
   * authenticate the given credential and return the authenticated HYASecUser
   * @param credential the authentication credential
   * @return the logged on user as a HYASecUser object
   */
  public HYASecUser authenticateUserLogin(HYASecAuthenticationCredential credential)throws HYASecException {
    try {
      return m_ISecStd.authenticateUserLogin(credential);
    } catch(HYASecException secEx) {
      throw secEx;
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess, ex);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }

  /**
   * authentication object type permission for the specific user
   * @param usrID ID of the user who is running the method
   * @param strObjPermTypeID the object type permission ID of the object for which the permission will be checked
   * @param strObjTypeID the object type id of the object for which the permission will be checked
   * @param strObjID the id of the object for which the permission is being checked
   */
  public Boolean authenticateObjectTypePermForUser(String usrID, String strObjPermTypeID, String strObjTypeID, String strObjID)throws HYASecException {
    try {
      return m_ISecStd.authenticateObjectTypePermForUser(usrID, strObjPermTypeID, strObjTypeID, strObjID);
    } catch (HYAReposException ex) {
      String strMess = ex.getMessage();
      throw new HYASecException(200, 2, false, strMess);
    } catch (RemoteException ex) {
      throw new HYASecException(200, 2, false, REMOTE_EXCEP_ERR, ex);
    }
  }
}
