/*
 * Holds the state of one user session: who logged in and when, response statistics, a client id, a
 * pending kill request or invalidation, and a trace flag. The constructor runs reset() to stamp
 * times and clear everything, then restores the user and login ids it was given. Setters that take
 * boxed values keep the stored value when passed null, and getters wrap the primitive fields in
 * new objects on each call. The trace-file methods touch no file and return null or FALSE.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Date;

public class HYASessionHook implements IHYASessionHook {

    protected String userID;
    protected String loginID;
    protected long sessionID;

    protected double responseTimeAvg;
    protected long responsesTotal;
    protected long statResetsTotal;

    protected Date loginTime;
    protected Date responseLast;

    protected String clientID;

    /**
     * Set by userSessionKill and cleared only by reset() and the constructor.
     */
    protected boolean userSessionMarkedForDeath;
    protected String userIDRequestingDeath;
    protected String killMessage;
    protected boolean traceStatus;
    protected boolean sessionInvalid;

    /**
     * The statistic and flag assignments here are repeated inside reset(), so reset() alone
     * decides the starting state.
     */
    public HYASessionHook(String userID, String loginID) {

        responseTimeAvg = 0;
        responsesTotal = 0;
        statResetsTotal = 0;
        userSessionMarkedForDeath = false;
        traceStatus = false;
        // reset() blanks userID and loginID, so the two assignments below must come after it or
        // the arguments would be lost.
        reset();
        this.userID = userID;
        this.loginID = loginID;
    }

    /**
     * Also renews loginTime and responseLast to the current time and sets sessionID to this
     * object's hashCode(), so a reset session looks freshly logged in.
     */
    protected void reset() {

        loginTime = new Date();
        responseLast = new Date();

        userID = new String("");
        loginID = new String("");
        // Default id until setSessionID replaces it.
        sessionID = hashCode();

        responseTimeAvg = 0;
        responsesTotal = 0;

        statResetsTotal = 0;

        clientID = new String("");

        userSessionMarkedForDeath = false;
        userIDRequestingDeath = new String("");
        killMessage = new String("");

        sessionInvalid = false;
        traceStatus = false;
    }

    public void informSessionInvalid() {
        sessionInvalid = true;
        // Appends rather than replaces, so a kill message "Idle" becomes "Idle Session
        // Invalidated. ..."; with the empty default the result begins with a space, and each
        // further call appends the text again.
        killMessage = killMessage + " Session Invalidated. Waiting for Garbage Collection...";
    }

    public Boolean isSessionInvalid() {
        return new Boolean(sessionInvalid);
    }

    /**
     * A null argument keeps the current id; setResponseTimeAvg and setResponsesTotal follow the
     * same rule.
     */
    public void setSessionID(Long sessionID) {
        if (sessionID != null) {
            this.sessionID = sessionID.longValue();
        }
    }

    /**
     * No null check here, unlike the boxed setters, so getUserID can return null.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public void setClientID(String clientID) {
        if (clientID != null && clientID.length() > 0) {
            this.clientID = clientID;
        } else {
            // Null or empty falls back to the session id as text, e.g. session id 12345 gives
            // client id "12345"; call setSessionID first if the id should differ from the hashCode
            // default.
            this.clientID = getSessionID().toString();
        }
    }

    public void setResponseTimeAvg(Double responseTimeAvg) {
        if (responseTimeAvg != null) {
            this.responseTimeAvg = responseTimeAvg.doubleValue();
        }
    }

    public void setResponsesTotal(Long responsesTotal) {
        if (responsesTotal != null) {
            this.responsesTotal = responsesTotal.longValue();
        }
    }

    public void userSessionKill(String userIDRequestingDeath, String killMessage) {
        userSessionMarkedForDeath = true;
        this.userIDRequestingDeath = userIDRequestingDeath;
        // Overwrites any text informSessionInvalid appended earlier.
        this.killMessage = killMessage;
    }

    public Boolean isUserSessionMarkedforDeath() {
        return new Boolean(userSessionMarkedForDeath);
    }

    public String getUserIDRequestingDeath() {
        return userIDRequestingDeath;
    }

    public String getKillMessage() {
        return killMessage;
    }

    public Long getSessionID() {
        return new Long(sessionID);
    }

    public String getUserID() {
        return userID;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getClientID() {
        return clientID;
    }

    public Date getResponseLast() {
        return responseLast;
    }

    /**
     * Takes no argument; it stamps the current time.
     */
    public void setResponseLast() {
        responseLast = new Date();
    }

    public Double getResponseTimeAvg() {
        return new Double(responseTimeAvg);
    }

    public Long getResponsesTotal() {
        return new Long(responsesTotal);
    }

    public Long getStatResetsTotal() {
        return new Long(statResetsTotal);
    }

    public Date getLoginTime() {
        return loginTime;
    }

    /**
     * get the trace status
     */
    public Boolean getTraceStatus() {
        return new Boolean(traceStatus);
    }

    public void setTraceStatus(Boolean traceStatus) {
        // A null argument leaves the flag unchanged.
        if (null == traceStatus) {
            return;
        }

        this.traceStatus = traceStatus.booleanValue();
    }

    /**
     * We don't expect anyone to call these logging file related methods
     */
    public String getTraceLogFile() {
        return null;
    }

    public Date getTraceLogModDate() {
        return null;
    }

    public String createTraceFile(String userName) throws HYAException {
        // Only writes a line to standard output and returns null; no file is created.
        System.out.println("DEBUG: HYASessionHook::createTraceFile(...), THIS METHOD SHOULD NOT BE CALLED!!!!");
        return null;
    }

    public Boolean traceFileExists() throws HYAException {
        return Boolean.FALSE;
    }

    public Boolean appendToTraceFile(String logText) throws HYAException {
        return Boolean.FALSE;
    }

    public Boolean removeTraceFile() throws HYAException {
        return Boolean.FALSE;
    }
}
