/*
 * Serves a connection that exists only to forward hub requests. It is created already logged in,
 * and it rejects both query XML and login. Callers obtain a session object through getUserSession,
 * which builds an admin or analyzer session from clientType and attaches the context passed to the
 * constructor. processHubRequest reads hub connection details from that session, opens a new hub
 * client through connectHub, and passes the request to it. logout frees the session's resources
 * and drops the session.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.AnalyzerSession;
import com.brinera.analyzer.interop.HubConnection;
import com.brinera.analyzer.interop.data.HubRequest;
import com.brinera.analyzer.interop.server.HubClient;
import com.brinera.analyzer.interop.server.HubServerConnection;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.CubeNavigator;
import com.brinera.analyzer.usersession_base.QueryBuilder;
import com.brinera.analyzer.usersession_base.SessionBase;
import com.brinera.analyzer.usersession_base.server.AdminClientSession;
import com.brinera.analyzer.usersession_base.server.AnalyzerClientSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.general.AppContext;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.List;

public class HubServerClient  extends ClientConnection {
  protected SessionBase userSession = null;
  private    AppContext objCache = null;

  /**
   * Replaced on every connectHub call, so it holds the client from the most recent hub request.
   */
  protected HubClient hubConnection = null;


  public HubServerClient(AppContext objCache,String connStr, boolean isThreaded){
    super(connStr, isThreaded);
    this.objCache = objCache;
    // Starts logged in because login is refused on this type; inside this class only the
    // constructor sets the flag to true.
    loggedIn = true;
  }

  /**
   * Every query is rejected with an HYAException; this type serves hub requests only.
   */
  public Object processRequest(IHYATransmitListener ctx, String givenQueryXML) throws HYAException {
    // Queries are not accepted on this connection type
    throw new HYAException(200,
                               1,
                               false, 10004);
  }

  public Object processHubRequest(HubRequest iopReq) throws HYAException {

    AnalyzerClientSession sess = null;
    // Needs userSession to hold an AnalyzerClientSession, so getUserSession must have run first.
    sess = (AnalyzerClientSession)userSession;

    // A new hub connection is made for each request from the session's connection details; a
    // failure surfaces as an InteropException.
    HubServerConnection conn = connectHub(sess.getHubConnection(null));
    return conn.processRequest(iopReq);
  }

  public int getClientType() {
        return 3;
  }

  public List getAuthenticationServers(IHYATransmitListener ctx) throws HYAException {
    List interopServers = null;
    // Without an analyzer session object the result is null rather than an exception.
    if (userSession != null && userSession instanceof AnalyzerClientSession) {
      interopServers = ((AnalyzerClientSession)userSession).getAuthenticationServers(ctx);
    }
    return interopServers;
  }

  /**
   * Logins are rejected with an HYAException, which is why the constructor marks the connection as
   * already logged in.
   */
  public HYASecUser login(IHYATransmitListener ctx, HYASecAuthenticationCredential secCred) throws HYAException {
    // Login requests are not accepted on this connection type
    throw new HYAException(200,
                                 1,
                                 false, 10005);
   }

  public boolean logout(IHYATransmitListener ctx) {
    boolean bLogoutComplete  = true;
      if (loggedIn) {
        // Once cleared, the flag stays false inside this class because login is refused. Later
        // logout calls do nothing and return true.
        loggedIn = false;

        if (userSession != null && userSession instanceof AnalyzerClientSession) {
          ((AnalyzerClientSession)userSession).freeResources();
        }
        userSession = null;
        bLogoutComplete = true;
      }

      return bLogoutComplete;
  }

  /**
   * Return reference to CubeServerSession object associated with session of current client connection.
   */
  public SessionBase getUserSession() {
    // Created lazily with the context from the constructor. An exception during creation is only
    // logged, so null or a session without its cache set can come back.
    if (userSession == null) {
        try {
          if ("ADMINISTRATOR".equals(clientType)) {
            userSession =  new AdminClientSession();
          } else {
            userSession =  new AnalyzerClientSession();
          }
          ((AnalyzerSession)userSession).setObjCache(objCache);
        } catch (Exception ex){
          HYAUtil.logException(ex);
        }
    }
    return userSession;
  }

  /**
   * Return cube user object associated with supplied cube_id.
   */
  public CubeNavigator getUser(String cube_id) {
    // Casts userSession, so getUserSession must have produced an analyzer session first.
    return ((AnalyzerClientSession)userSession).getCubeNavigator((String)cube_id);
  }

   /**
    * Return query data object associated with supplied query_id.
    */
   public QueryBuilder getSessionData(String query_id) {
     // Same precondition as getUser: an AnalyzerClientSession must already be held.
     return ((AnalyzerClientSession)userSession).getQueryBuilder((String)query_id);
   }

    /**
     * Null details, or a connect call that returns false, raise an InteropException after a
     * console message. Any other Throwable, including one from initialize, is wrapped in an
     * InteropException carrying its message. initialize runs only after connect reports success.
     */
    public HubServerConnection connectHub(HubConnection connectionDetails) throws
        InteropException {
        try {
            if (connectionDetails == null) {
                System.out.println(
                        "Unable to establish Connection to HUB Server");
                throw new InteropException(
                        "Unable to establish Connection to HUB Server, connection details not set");
            }

            hubConnection = new HubClient();
            if (hubConnection == null ||
                    !hubConnection.connect(connectionDetails)) {
                System.out.println(
                        "Unable to establish Connection to HUB Server");
                throw new InteropException(
                        "Unable to establish Connection to HUB Server");
            }
            hubConnection.initialize(connectionDetails);
        }
        catch (InteropException e) {
            e.printStackTrace();
            throw e;
        }
        catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage(), t);
        }

        return hubConnection;
    }
}
