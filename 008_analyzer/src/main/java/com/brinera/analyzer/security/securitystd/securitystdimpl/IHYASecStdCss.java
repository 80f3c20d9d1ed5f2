/*
 * Declares the CSS user calls that IHYASecStd inherits: login of a HYASecCssUser with its mapped
 * groups, CSS user and group listing by authentication server, lookup by CSS identity, and
 * provider name listing. Each method throws java.rmi.RemoteException.
 */
package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;

import java.rmi.RemoteException;
import java.util.List;

/**
 * IHYASecStdCss is the CSS remote interface of
 * the HYASecurity Std service.
 */

public interface  IHYASecStdCss
{
	
/**
 * aMappedGrps is a raw List, so its element type is not checked by the compiler.
 */
public HYASecUser					loginCssUser(HYASecCssUser aCssUser,HYASecAuthSrvr aAuthSrvrRef,List aMappedGrps)
									throws RemoteException;
									
public Boolean						isCssEnabled(Boolean aSystemProperty)
									throws RemoteException;
									
public HYASecUser					findCssUser(String aCssUserIdentity,boolean activeUsersOnly)
									throws RemoteException;

public List							listCssUsers(HYASecAuthSrvr aAuthSrvrRef, String aPartialMatch)
									throws RemoteException;
									
public List							listCssUserGroups(HYASecAuthSrvr aAuthSrvrRef)
									throws RemoteException;

public String[]						listCssProviderNames()
									throws RemoteException;

}
