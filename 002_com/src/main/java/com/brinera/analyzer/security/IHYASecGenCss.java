/*
 * Declares the operations for users and groups held by an external directory: adding a user from
 * an HYASecCssUser, switching that mode on or off, listing users and groups per authentication
 * server, logging in by ID alone, and resolving an identity to a user ID.
 */
package com.brinera.analyzer.security;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.utils.exception.security.HYASecException;

import java.util.List;

public interface IHYASecGenCss
{
  public HYASecUser addUserCss( HYASecCssUser cssUser, HYASecAuthSrvr authSvr, List userGrpsExternMapped ) throws HYASecException;

  public Boolean setEnabledCSS( Boolean isEnabled )throws HYASecException;

  /**
   * Takes a login ID with no password or credential object. IHYASecGen adds an overload taking an
   * HYASecAuthenticationCredential.
   */
  public HYASecUser authenticateUserLogin(String loginID) throws HYASecException;
 
  /**
   * Returns a raw List, so each element must be cast by the caller.
   */
  public List getUsersCSS( HYASecAuthSrvr authSrvr,String UserID ) throws HYASecException;

  public List getUserGrpsCSS( HYASecAuthSrvr authSrvr ) throws HYASecException;
  
  public String getUserIDbyIdentity(String credentials, String identity) throws HYASecException;
  
}
