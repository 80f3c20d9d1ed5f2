/*
 * Contract for a session manager that logs in with a credential, logs out by a String session id,
 * processes transport requests within a session, and exposes the server engine, an object cache
 * and session statistics; it also receives the lifecycle callbacks of IHYASessionResource.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.ApplicationContext;
import com.brinera.analyzer.utils.general.HYAServerContext;

import java.io.Serializable;

public interface IHYASessionMgr extends ApplicationContext, IHYASessionResource {

    public IHYAServer getServerEngine();

    public Boolean isInitialized();

    public String doLogin(HYASecAuthenticationCredential adminCred) throws HyperionException;

    public Boolean doLogout(String sessionID);

    public Serializable doProcessRequest(HYATransRequest hyRequest, String sessionID, int forStatsUpdatesOnly)
            throws HyperionException;

    public HYAServerContext getObjCache();

    public Double getResponseTimeAvg();

    public Long getResponsesTotal();

    public Boolean isUserSessionMarkedforDeath();
    
    /**
     * Returns the concrete HYASessionHook class, not the IHYASessionHook interface.
     */
    public HYASessionHook getSessionDetails();

}
