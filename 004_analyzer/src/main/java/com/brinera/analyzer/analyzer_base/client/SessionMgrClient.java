/*
 * Runs requests in-process against a HYASessionMgr but imitates a remote exchange. Each result is
 * wrapped in a HYATransResponse, serialized to bytes, read back and unwrapped before the caller
 * sees it. checkResult then turns an exception object in that result into a thrown HYAException.
 * The session manager is created lazily by getAuthenticationServers or login, and processRequest
 * and processHubRequest need it to exist. The server session id is copied from the request after
 * each query so later queries reuse it.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.interop.data.HubRequest;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.AppContext;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.List;
import java.util.Locale;

public class SessionMgrClient extends ClientConnection  {
	private HYASessionMgr sessionMgr = null;
	private AppContext objCache = null;

  public SessionMgrClient(AppContext objCache, String connStr, boolean isThreaded) {
    super(connStr, isThreaded);
	  this.objCache = objCache;
 }

 public Object processHubRequest(HubRequest iopReq) throws HYAException {
      Object retObject = null;
      // sessionMgr must already exist from getAuthenticationServers or login.
      retObject =  sessionMgr.doProcessHubRequest(iopReq);

     // The timed span covers only the serialization round trip and the exception check, not the
     // session manager call above.
     HYAUtil.startTimer(); // Start timer
   // should do the round trip here - to simulate RMI/http socket...
     retObject = checkResult(roundTrip((java.io.Serializable)retObject));
     HYAUtil.logElapsedTime("simulateServlet for Debugging XML");
     return retObject;
   }

 public Object processRequest(IHYATransmitListener ctx, String queryRequestXML) throws HYAException {
      Object retObject = null;

      HYATransRequest trans_req = new HYATransRequest();
      trans_req.setClientType(clientType);
      trans_req.setDataPacketName("DATA1");
      trans_req.setDataPacket(queryRequestXML);
      // The request type is never set in this method, so which branch runs depends on the default
      // type of HYATransRequest.
      if (trans_req.getRequestType() == 1) {
          trans_req.setSessionID("NEW SESSION");
      } else {
          trans_req.setSessionID(serverSessionId);
      }
      Object returnValue = null;
      beginRequest(ctx);
      try {
          if (debug)
            System.out.println("Request String: " + queryRequestXML);

          returnValue = sessionMgr.doProcessRequest(trans_req, queryRequestXML, HYAUtil.isDebug()?1:0);
          // Read back from the request after processing, so any session id the manager assigned is
          // used by the next query.
          serverSessionId = trans_req.getSessionID();
      } finally {
          endRequest(ctx);
      }

     HYAUtil.startTimer(); // Start timer
   // should do the round trip here - to simulate RMI/http socket...
     returnValue = checkResult(roundTrip((java.io.Serializable)returnValue));
     HYAUtil.logElapsedTime("simulateServlet for Debugging XML");
    return returnValue;
 }

   /**
    * Marshall object in and out of byte stream to simulate client/server activity
    */
  private java.io.Serializable roundTrip(java.io.Serializable retObject) {
      java.io.Serializable returnValue = null;
      HYATransResponse resp = new HYATransResponse();
      resp.setSessionID("NEW SESSION");

      resp.setObject(retObject);
      resp.setStatusCode(1);
      try {
          java.io.ByteArrayOutputStream bOut = new java.io.
                  ByteArrayOutputStream();
          bOut.write(HYATransResponse.getBytes(resp));

          java.io.ByteArrayInputStream bIn = new java.io.ByteArrayInputStream(
                  bOut.toByteArray());
          java.io.BufferedInputStream in = new java.io.BufferedInputStream(bIn);

          int read;
          byte[] recvBuffer = new byte[2048];
          java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
          do {
              read = in.read(recvBuffer);
              if (read > 0) {
                  bos.write(recvBuffer, 0, read);
              }
          } while (read > 0);

          byte[] resp_bytes = bos.toByteArray();
          bos.flush();
          bos.close();

          if (resp_bytes.length > 0) {
              HYATransResponse respObj = HYATransResponse.fromBytes(resp_bytes);
              if (respObj != null) {
                  returnValue = respObj.getObject();
                  if (returnValue instanceof HYAException) {
                      throw (HYAException) returnValue;
                  } else if (returnValue instanceof Exception) {
                      throw new HYAException(0,
                                                 0, false,
                                                 ((Exception) returnValue).getMessage());
                  }
              }
          }
      } catch (Exception ex) {
          HYAUtil.logException(ex);
      }
      return returnValue;
  }

  /**
   * An HYAException is thrown unchanged. Any other Exception becomes an HYAException with codes 0
   * and its message. Every other value, including null, is returned.
   */
  private Object checkResult(Object result) throws HYAException {
      if (result instanceof HYAException) {
          throw (HYAException) result;
      } else if (result instanceof Exception) {
          throw new HYAException(0, 0, false, ((Exception) result).getMessage());
      }
      return result;
  }

  public int getClientType() {
        return 1;
  }

  /**
   * Creates the manager only on first use, with the cached context and the JVM default locale.
   */
  private boolean ensureSessionMgr(IHYATransmitListener ctx) throws HYAException {
     if (sessionMgr == null) {
       sessionMgr = new HYASessionMgr(this.objCache, Locale.getDefault());
     }
     return (sessionMgr == null);

 }


  public List getAuthenticationServers(IHYATransmitListener ctx) throws HYAException {
    if (!isLoggedIn()) {
      ensureSessionMgr(ctx);
    }
    return sessionMgr.getAuthenticationServers();
 }

  public HYASecUser login(IHYATransmitListener ctx, HYASecAuthenticationCredential secCred) throws HYAException {
    HYASecUser user = null;

    // Created before the logout check so that both logout and doLogin below have a manager to use.
    ensureSessionMgr(ctx);

    //If already logged in, then reset the connection
    if (isLoggedIn()) {
      logout(ctx);
    }
    beginRequest(ctx);
    try {
      sessionMgr.doLogin(secCred);
      user = sessionMgr.getCurrentUser();
    } finally {
      endRequest(ctx);
    }

    // Set only if doLogin returns normally and the manager reports a current user.
    loggedIn = (user != null);
    return user;
  }

  public boolean logout(IHYATransmitListener ctx) {
      boolean bLogoutComplete  = true;
      if (loggedIn) {
        loggedIn = false;
        // The manager's logout result is returned; when not logged in, nothing is done and true is
        // returned.
        bLogoutComplete = sessionMgr.doLogout(null);

      }

      return bLogoutComplete;
  }
}
