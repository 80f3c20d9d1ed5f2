/*
 * Declares a session manager that is itself an AppContext and an IHYASessionResource. It turns a
 * credential into a String through doLogin, ends a session through doLogout, and processes
 * transport requests into Serializable results, and it exposes an object cache, response
 * statistics, session details and the server engine.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.AppContext;
import com.brinera.analyzer.utils.general.DefaultAppContext;

import java.io.Serializable;

public abstract interface IHYASessionMgr
  extends AppContext, IHYASessionResource
{
  public abstract Boolean isInitialized();

  public abstract String doLogin(HYASecAuthenticationCredential paramHYASecAuthenticationCredential)
    throws HYAException;

  public abstract Boolean doLogout(String paramString);

  /**
   * Takes a transport request together with a String and an int. It returns any Serializable and
   * reports failures as HYAException rather than returning null.
   */
  public abstract Serializable doProcessRequest(HYATransRequest paramHYATransRequest, String paramString, int paramInt)
    throws HYAException;

  public abstract DefaultAppContext getObjCache();

  public abstract Double getResponseTimeAvg();

  public abstract Long getResponsesTotal();

  public abstract Boolean isUserSessionMarkedforDeath();

  public abstract HYASessionHook getSessionDetails();

  public abstract IHYAServer getServerEngine();
}
