package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;

/** <i> This is a data container class for login information.</i>
 *  <p>
 *  This data structure holds the info captured during login: userName, password,
 *  reference to the AuthServer selected by user and the autoLogin flag.
 */
public class LoginInfo
{
  private String userName;
  private String password;
  private HYASecAuthSrvr authServer;
  /**
   * authServer is set by neither constructor and stays null until setAuthServer is called.
   */
  private boolean autoLogin = false;

  public LoginInfo()
  {
    // Starts with an empty user name and password and auto-login off.
    this("", "", false);
  }

  public LoginInfo(String userName, String password, boolean autoLogin)
  {
    this.userName = userName;
    this.password = password;
    this.autoLogin = autoLogin;
  }

  /** Setter for userName
   *  @param userName user Id
   */
  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  /** Setter for password
   *  @param password user passsword
   */
  public void setPassword(String password)
  {
    this.password = password;
  }

  /** Setter for autoLogin.
   *  @param autoLogin boolean value, true if dialog allows for autologin. False otherwise
   */
  public void setAutoLogin(boolean autoLogin)
  {
    this.autoLogin = autoLogin;
  }

  /** Getter for userName
   *  @return userName
   */
  public String getUserName()
  {
    return userName;
  }

  /** Getter for password
   *  @return user password
   */
  public String getPassword()
  {
    return password;
  }

  /** Getter for authServer
   *  @return AuthServer used for authentication by user
   */
  public HYASecAuthSrvr getAuthServer()
  {
    return authServer;
  }

  /** Setter for authServer
   *  @param srvr authetication server selected by user
   */
  public void setAuthServer(HYASecAuthSrvr srvr)
  {
    this.authServer = srvr;
  }

  /** Getter for autoLogin
   *  @return autoLogin boolean value, true if dialog allows for autologin. False otherwise
   */
  public boolean isAutoLogin()
  {
    return autoLogin;
  }
}
