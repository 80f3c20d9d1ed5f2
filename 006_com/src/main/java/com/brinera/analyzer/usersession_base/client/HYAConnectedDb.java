package com.brinera.analyzer.usersession_base.client;

/**
 * This class stores database connection information.
 */
public class HYAConnectedDb {

  /**
   * The no-argument constructor leaves the ID at 0 and the user name and password null until their
   * setters are called.
   */
  protected int mID;
  protected String mUserName;
  /**
   * The fields are protected, so subclasses can read them directly without the getters.
   */
  protected String mPassword;
  
  public HYAConnectedDb() {
  }
  
  public HYAConnectedDb(int id, String userName, String password) {
    mID = id;
    mUserName = userName;
    mPassword = password;
  }  
 

  /**
   * Sets the database ID.
   * @param id Database ID.
   */  
  public void setDatabaseID(int id) {
    mID = id;
  } 
 
  /**
   * @see #setDatabaseID(int)
   */  
  public int getDatabaseID() {
    return mID;
  }
  
  /**
   * Sets database user name.
   * @param userName Database user name.
   */ 
  public void setUserName(String userName) {
    mUserName = userName;
  }
  
  /**
   * @see #setUserName(String)
   */
  public String getUserName() {
    return mUserName;
  }
  
  /**
   * Sets database user password.
   * @param password Database user password.
   */   
  public void setPassword(String password) {
    mPassword = password;
  }
  
  /**
   * @see #setPassword(String)
   */  
  public String getPassword() {
    return mPassword;
  }    


}
