package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;

import java.rmi.RemoteException;
import java.util.List;

/**
 * IHYASecStd extends this interface, so its authenticateUserLogin(String) sits beside IHYASecStd's
 * authenticateUserLogin(HYASecAuthenticationCredential). A call through IHYASecStd with a bare
 * null argument will not compile, because neither overload is more specific; cast the null to pick
 * one.
 */
public interface IHYASecStdCss
{

     /**
      * Interface fields are implicitly public, static and final, so this text is visible to every
      * implementer and caller of IHYASecStd. Changing it changes the name they all see.
      */
     static final  String  CssAllServersName = "Any External Provider";

    /** Add Common User Security (CSS) - Interface used for System provided user synchronization.  User is an Native Provider Managed Account
    *    @param                   pExternalUser - the external user to add
    *    @param                   pAuthSrvr - Authentication Server that this user resides on
    *    @param                   pUserGrpList - The user groups that this user could be a part of from the external provider
    *    @return                  HYASecUser - added user or null if fail
    *   @exception RemoteException
    */
    HYASecUser addUserCss(HYASecCssUser pExternalUser, HYASecAuthSrvr pAuthSrvr, List pUserGrpList)throws RemoteException ;


    /** Set External Provider enabled/disabled flag.
     * @param isEnabled         flag
  *    @return                     TRUE | FALSE  TRUE if successfull.
   * @exception RemoteException
     */
    Boolean  setEnabledCSS(Boolean isEnabled)throws RemoteException ;

    /** Authenticate the User Login for CSS
     *    @param                authCredential -   credential of the user to authenticate.
   * @return                    HYASecUser
   * @exception RemoteException
    */
    HYASecUser  authenticateUserLogin(String authCredential)throws RemoteException ;

    /** Get Users Registered Common Security Server
     *    @param                pauthenticationServerName -
     *    @param                filter   Filter for selecting Users based on *, blank = *.
   * @return                    HYASecCssUser ptr list - List of User Security Information
   * @exception RemoteException
     */
    List getUsersCSS(HYASecAuthSrvr pauthenticationServerName,String filter)throws RemoteException ;


    /** Get User Groups Registered Common Security Server
     *    @param                pauthenticationServerName -
     *    @return                    List of User Group Information
   * @exception RemoteException
     */
    List getUserGrpsCSS(HYASecAuthSrvr pauthenticationServerName)throws RemoteException ;

    /** return a user name associated with an alternative identity
     *
     *       @param alternativeLogInIdentity associated with a login ID
     *  @return the user name of the user associated with a alternative LogIn ID.
   * @exception RemoteException
     *
     */
    String getUserIDbyIdentity(String sessionID,String alternativeLogInIdentity)throws RemoteException ;

    /** Get the header names in which the web server security agent passes the user's token
     *  @return the header names; empty when no security agent is configured
   * @exception RemoteException
     */
    String[] getAgentHeaders()throws RemoteException ;



}
