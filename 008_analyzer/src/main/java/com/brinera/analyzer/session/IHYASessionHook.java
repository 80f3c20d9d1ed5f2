/*
 * Contract for the per-session record: identity, login time, response statistics, a trace flag, a
 * kill request and trace-file operations; HYASessionHook implements it.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Date;

public interface IHYASessionHook {

    public Date getResponseLast();

    public Double getResponseTimeAvg();

    public Long getResponsesTotal();

    public Long getSessionID();

    public String getUserID();

    public String getClientID();

    public Long getStatResetsTotal();

    public Date getLoginTime();

    public Boolean getTraceStatus();

    public void setTraceStatus(Boolean traceStatus);

    /**
     * Marks the session for death; isUserSessionMarkedforDeath then reports true and the two
     * getters below return these arguments.
     */
    public void userSessionKill(String userIDRequestingDeath, String killMessage);

    public String getUserIDRequestingDeath();

    public String getKillMessage();

    public Boolean isUserSessionMarkedforDeath();

    /**
     * We don't expect anyone to call these logging file related methods
     */
    public String getTraceLogFile();

    public Date getTraceLogModDate();

    public String createTraceFile(String userName) throws HYAException;

    public Boolean traceFileExists() throws HYAException;

    public Boolean appendToTraceFile(String logText) throws HYAException;

    public Boolean removeTraceFile() throws HYAException;

}
