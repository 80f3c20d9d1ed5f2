/*
 * Holds the values of one login attempt: user ID, password, a save-checkbox flag and the chosen
 * authentication server. The no-argument constructor starts with an empty ID and password and a
 * false flag. No constructor sets the server, which stays null until setAuthSvr is called.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;

public class HYALoginData {
  private String loginID;
  private String loginPwd;
  private HYASecAuthSrvr mAuthSvr;
  private boolean saveChkBoxBool = false;

  public HYALoginData() {
      this("","", false);
  }

  /**
   * The auth server is not taken here, so callers that need one must call setAuthSvr afterwards.
   */
  public HYALoginData(String loginID, String loginPwd, boolean saveChkBoxBool) {
      this.loginID = loginID;
      this.loginPwd = loginPwd;
      this.saveChkBoxBool = saveChkBoxBool;
  }

	public void setLoginID(String UserID){
	    loginID = UserID;
	}

	public void setLoginPwd(String Password) {
	    loginPwd = Password;
	}

  public void setSaveChkBox(boolean value) {
      saveChkBoxBool = value;
  }

	public String getLoginID()  {
	    return loginID;
	}

	public String getLoginPwd() {
	    return loginPwd;
	}

    public HYASecAuthSrvr getAuthSvr() {
        return mAuthSvr;
    }

    public void setAuthSvr(HYASecAuthSrvr aAuthSrvr)
    {
        mAuthSvr = aAuthSrvr;
    }

  public boolean getSaveChkBox()
  {
    return saveChkBoxBool;
  }
}
