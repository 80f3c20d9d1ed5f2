/*
 * Declares the full service contract: user, group and role lookup and maintenance, object links
 * and their properties, object permissions and locks, authentication servers, session and audit
 * listing, and credential checks. Because it extends IHYASecStdCss and IHYASecStdExternalMapping,
 * an implementation must also supply their CSS user and external mapping methods. Every method
 * declared here throws java.rmi.RemoteException, so callers handle it on each call. Most take a
 * session key or ID string first; validateRequest, loginUser, removePermission, findAuthServer and
 * authenticateUser do not.
 */
package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.general.ApplicationContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * IHYASecStd is the remote interface of
 * the HYASecurity Std service.
 */

public interface  IHYASecStd extends IHYASecStdCss,IHYASecStdExternalMapping
{
	
/**
 * This takes an ApplicationContext rather than a session string. The result is a Boolean object,
 * so a caller that unboxes it must allow for null.
 */
public Boolean                  	validateRequest(ApplicationContext aContext)
									throws RemoteException;
							    					
/**
 * addToMarkedList is a primitive boolean, unlike the Boolean wrapper results elsewhere, and no
 * session string is passed in.
 */
public HYASecUser                   loginUser(String aIPAddress,String aPrincipalName,
											  HYASecAuthSrvr aAuthSrvrRef,boolean addToMarkedList)
									throws RemoteException;

public String						getUserProperty(String aSessionKey,HYASecUser aMatchUser)
									throws RemoteException;

public HYASecUser                   findUser(String aSessionKey, String aKey)
									throws RemoteException;
									
/**
 * This takes the user object, whereas removeUserGroup and deleteRole take ID strings.
 */
public Boolean                      deleteUser(String aSessionKey, HYASecUser aUserRef)
									throws RemoteException;

public Boolean                  	hasUserPermission(String aSessionKey, String aPermission)
									throws RemoteException;
									
public String                       getGroupSetting(String aSessionKey, HYASecUserGrp aMatchGrp)
									throws RemoteException;
									
public HYASecUserGrp                findUserGroup(String aSessionKey, String aKey)
									throws RemoteException;
									
public Boolean                  	saveUserGroup(String aSessionKey,HYASecUserGrp aGrpRef)
									throws RemoteException;
									
public Boolean                      removeUserGroup(String aSessionKey,String aUserGrpID)
									throws RemoteException;

public String						getRoleProperty(String aSessionKey,HYASecRole aMatchRole)
									throws RemoteException;

public HYASecRole                   findRole(String aSessionKey, String aKey)
									throws RemoteException;
									
public Boolean                  	saveRole(String aSessionKey, HYASecRole aRoleRef)
									throws RemoteException;
									
public Boolean                  	deleteRole(String aSessionKey, String aRoleID)
									throws RemoteException;
									
//object methods
									
public HYASecObjLink				findObjectLink(String aSessionKey,String aObjectLinkName)
									throws RemoteException;

/**
 * This returns a raw LinkedList, as do the other list methods here, so element types are not
 * checked at compile time and callers cast each element.
 */
public LinkedList					listObjectLinks(String aSessionKey,String aObjectClassName)
									throws RemoteException;

/**
 * Arguments go in the order session, user or role, class name, object name. buildPermissionKey
 * puts user or role last, and since all are Strings a swap still compiles.
 */
public String						getObjectPermission(String aSessionKey,String aUserOrRole,
														String aObjectClassName,String aObjectName)
									throws RemoteException;

public Boolean						checkObjectPermission(String aSessionKey,String aUserOrRole,
														  String aObjectClassName,String aObjectName,
														  String aObjectInstPermName)
									throws RemoteException;
									
public Boolean						revokeObjectPermission(String aSessionKey,String aUserOrRole,
														   String aObjectClassName)
									throws RemoteException;

/**
 * These are the same four strings as getObjectPermission, but with user or role moved to the end.
 */
public String						buildPermissionKey(String aSessionKey,String aObjectClassName,
													   String aObjectName,String aUserOrRole)
									throws RemoteException;
									
/**
 * The permission properties come before the permission name. Both are Strings, so the compiler
 * will not catch them passed in reverse.
 */
public Boolean						setObjectPermission(String aSessionID,String aUserOrRole,
														String aObjectClassName,String aPermissionProperties,
														String aPermissionName)
									throws RemoteException;
									
/**
 * This is the only permission method here without a session string.
 */
public Boolean						removePermission(String aUserOrRole,String aObjectClassName,
													 String aObjectName)
									throws RemoteException;

/**
 * The level is an Integer object, so null can be passed where an int could not.
 */
public Boolean						setPermissionLevel(String aSessionKey,String aUserOrRole,
													   Integer aPermLevel)
									throws RemoteException;
	
public Boolean						updateUserStatus(String aSessionKey,String aUserID)
									throws RemoteException;
	
public Boolean						isAuthorized(String aSessionKey,String aPermission)
									throws RemoteException;
	
public LinkedList					listRoles(String aSessionKey)
									throws RemoteException;


//authserver
									
public Boolean						registerAuthServer(String aSessionKey,HYASecAuthSrvr aAuthSrvr)
									throws RemoteException;
									
public Boolean						unregisterAuthServer(String aSessionKey,HYASecAuthSrvr aAuthSrvr)
									throws RemoteException;
	
public Boolean						updateAuthServer(String aSessionKey,HYASecAuthSrvr aAuthSrvr)
									throws RemoteException;
	
public HYASecAuthSrvr               findAuthServer(String aAuthSrvrID)
									throws RemoteException;


/**
 * checkLink, isLinkValid and removeLink share the parameter list session, object link, object
 * name.
 */
public Boolean						checkLink(String aSessionID, String aObjectLink,
											  String aObjectName)
									throws RemoteException;

public Boolean						isLinkValid(String aSessionID, String aObjectLink,
											String aObjectName)
									throws RemoteException;

public LinkedList					listObjects(String aSessionID)
									throws RemoteException;

public LinkedList					listUserGroups(String aSessionID, String aUserID)
									throws RemoteException;

/**
 * Source and target objects are named by String, while their owners are passed as HYASecUser
 * objects.
 */
public Boolean						copyPermissions(String aSessionID, String aSourceObj,
											String aTargetObj, HYASecUser aSourceOwner,
											HYASecUser aTargetOwner)
									throws RemoteException;

public LinkedList					listRoleMembers(String aSessionID, String aRoleName)
									throws RemoteException;

public LinkedList					listObjectLinkProps(String aSessionID,
											String aSecurityObjectName)
									throws RemoteException;

/**
 * isObjectLocked, lockObject and unlockObject take the same session, object name and permission
 * name, so one set of values serves all three.
 */
public Boolean						isObjectLocked(String aSessionID,
											String aObjectName, String aPermName)
									throws RemoteException;

public Boolean						transferOwnership(String aSessionID,
											String aSourceOwner, String aTargetOwner)
									throws RemoteException;

/**
 * Here the property name comes last, after the object name and permission.
 */
public String						getObjectProperty(String aSessionID,
											String aObjectName, String aObjectPermission,
											String aObjectPropertyName)
									throws RemoteException;

public Boolean						setObjectProperty(String aSessionID,
											String aObjectName, String aObjectPermission,
											String aObjectPropertyName, String aNewValue)
									throws RemoteException;

public Boolean						lockObject(String aSessionID,
											String aObjectName, String aPermName)
									throws RemoteException;

public LinkedList 					listGroups(String aSessionID)
									throws RemoteException;

public LinkedList 					listLinkedObjects(String aSessionID,
											String aParentObjectName)
									throws RemoteException;

public LinkedList 					listSubObjects(String aSessionID,
											String aParentObjectName)
									throws RemoteException;

public Boolean						unlockObject(String aSessionID,
											String aObjectName, String aPermName)
									throws RemoteException;

/**
 * Unlike getObjectProperty, the property name is the second argument and the permission comes
 * last.
 */
public String						getLinkProperty(String aSessionID,
											String aProperty, String aObjectName,
											String aObjectPermission)
									throws RemoteException;

/**
 * The new value is the last argument, as in setObjectProperty.
 */
public Boolean						setLinkProperty(String aSessionID,
											String aProperty, String aObjectName,
											String aObjectPermission, String aLinkProperty)
									throws RemoteException;

public Boolean						removeLink(String aSessionID,
											String aObjectLink, String aObjectName)
									throws RemoteException;

public LinkedList					listAllLinks(String aSessionID)
									throws RemoteException;

public LinkedList					listPermissions(String aSessionID,
											String aObjectName)
									throws RemoteException;

public LinkedList	listOwnedObjects(String aSessionID, String aOwnerName)
									throws RemoteException;

public LinkedList 					listTargets(String aSessionID, String aConsumerName)
									throws RemoteException;

/**
 * hasObjectAccess and canDelete take the same session, user name and object name.
 */
public Boolean 						hasObjectAccess(String aSessionID,
									                String aUserName, String aObjectName)
									throws RemoteException;

public Boolean 						canDelete(String aSessionID,
									          String aUserName, String aObjectName)
									throws RemoteException;

public LinkedList					listSessions(String aSessionID)
									throws RemoteException;

public LinkedList					listAuditLog(String aSessionID)
									throws RemoteException;

/**
 * This takes a credential object and no session string.
 */
public HYASecUser					authenticateUser(HYASecAuthenticationCredential aCredential)
									throws RemoteException;

/**
 * The login ID, password and domain are passed as separate Strings along with the session.
 */
public Boolean						checkCredential(String aSessionId, String aLoginId,
													String aPassword,String aDomain)
									throws RemoteException;

}
