/*
 * Contract for a session manager: logging in with credentials, logging out with a reason, and
 * passing transport requests to a named component. It also exposes the object cache, response
 * statistics, the kill flag, the HYASessionHook and the server engine, and inherits cache
 * operations and lifecycle callbacks.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.IHYATransRequest;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;

/**
 * This interface is implemented by the session manager.
 */
public interface IHYASessionMgr extends IHYAObjCache, IHYASessionResource
{
    public Boolean isInitialized();

    public String doLogin(HYASecAuthenticationCredential _credentials) throws HYAException;

    public Boolean doLogout(String _logoutReason);

    public Serializable doProcessRequest(IHYATransRequest _request, String _componentName, int _interval) throws HYAException;

    public HYAObjCache getObjCache();

    public Double getResponseTimeAvg();

    public Long getResponsesTotal();

    public Boolean isUserSessionMarkedforDeath();

    public HYASessionHook getSessionDetails();

    public IHYAServer getServerEngine();
}
