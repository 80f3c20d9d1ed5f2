/*
 * Declares the license checks a server uses: give it global properties and a client type, validate
 * the license, then authorize users at login and remove them at logout, while getters report the
 * user limit, evaluation status, expiry and properties.
 */
package com.brinera.analyzer.utils.license.licensemgr;

import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;

/**
 *  Class Name:			ILicenseManager
 *  Extends:			    None
 *
 *  Purpose:			Interface To The License Manager
 *
 **/
public interface ILicenseManager
{

  public int getMaxUsers();

  public boolean isEvaluation();


  public String getExpirationDate();


  public String getProperty(String strField);

  public void setGlobalProps(IHYAGlobalProps props) throws com.brinera.analyzer.utils.exception.license.LicenseException;

  public void setClientType(int type) throws com.brinera.analyzer.utils.exception.license.LicenseException;

  /**
   * Call after setGlobalProps, because the license key and its version are read from those
   * properties.
   */
  public Boolean validateLicense() throws com.brinera.analyzer.utils.exception.license.LicenseException;

  /**
   * Unless strKey matches the removal key the implementation trusts, no entry is removed and the
   * result is false.
   */
  public Boolean removeUser(IHYASessionHook hook,
                            String strKey) throws com.brinera.analyzer.utils.exception.license.LicenseException;

  public Boolean authorizeUser(IHYASessionHook hook) throws com.brinera.analyzer.utils.exception.license.LicenseException;


}
