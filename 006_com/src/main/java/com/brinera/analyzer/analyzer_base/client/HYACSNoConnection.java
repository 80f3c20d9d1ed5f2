/*
 * Serves the client from an in-process server session object instead of a network link.
 * getSSSession creates that session lazily, an admin session for client type "ADMINISTRATOR" and a
 * user session otherwise, and hands it the object cache from the constructor. getAuthServers,
 * createSSOLAP and createSQLDataSource delegate to the session. The remote-style doProcessRequest
 * and doLogin always throw, and doLogout frees a user session and drops it so that the next
 * getSSSession builds a new one.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.usersession_base.IHYAXSQLDataSource;
import com.brinera.analyzer.usersession_base.server.HYASSAdminSession;
import com.brinera.analyzer.usersession_base.server.HYASSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.List;

public class HYACSNoConnection extends HYACSConnection
{
    /**
     * Null until getSSSession creates it; reset to null by doLogout.
     */
    protected IHYAXBaseSession mSSBaseSession = null;
    private IHYAObjCache mObjCache = null;
    
    public HYACSNoConnection(IHYAObjCache ch, String clientType, boolean doDebug)
    {
        super(clientType, doDebug);
        
        mObjCache = ch;
        //a local connection is always treated as logged in
        mIsLoggedIn = true;      
    }

    public Object doProcessRequest(IHYATransmitListener doer, String data) 
        throws HYAException
    {
        // String requests cannot be served locally, so every call fails with code 10004.
        throw new HYAException(200, 1, 
                false, 10004);
    }
    
    public int getConnectionType()
    {
        return 3;
    }
    
    public List getAuthServers(IHYATransmitListener doer) throws HYAException
    {
        if(mSSBaseSession != null)
        {
            // Only a user session can list authentication servers; an admin session, or no session
            // at all, yields null.
            if(mSSBaseSession instanceof HYASSUserSession)
            {//perform for user, will not work for administrator
                HYASSUserSession session = (HYASSUserSession)mSSBaseSession;
                return session.getAuthServers(doer);
            }
        }
        
        return null;
    }
    
    public HYASecUser doLogin(IHYATransmitListener doer, HYASecAuthenticationCredential credil)
        throws HYAException
    {
        throw new HYAException(200, 1, 
                false, 10005);
    }
    
    
    public boolean doLogout(IHYATransmitListener doer)
    {
        // Returns true whether or not a session was active.
        boolean loggedOut = true;

        if(mIsLoggedIn)
        {
          mIsLoggedIn = false;          

          if(mSSBaseSession != null)
          {
              if(mSSBaseSession instanceof HYASSUserSession)
              {
                  HYASSUserSession session = (HYASSUserSession)mSSBaseSession;
                  session.freeResources();
              }
          }
          
          mSSBaseSession = null;
          loggedOut = true;
        }   
        
        return loggedOut;
    }   
    
    public IHYAXBaseSession getSSSession()
    {
        if(mSSBaseSession == null)
        {        
            try
            {
                // A case-sensitive match on the client type selects the admin session.
                if("ADMINISTRATOR".equals(mClientType))
                    mSSBaseSession = new HYASSAdminSession();
                else
                    mSSBaseSession = new HYASSUserSession();
                
                ((IHYAServerSession)mSSBaseSession).setObjCache(mObjCache);
                // Creating a session marks the connection as logged in again after a doLogout.
                // Exceptions during creation are only logged, and the current field value is
                // returned.
                mIsLoggedIn = true;
            }
            catch(Exception e)
            {
                HYAUtil.logException(e);
            }
        }
        
        return mSSBaseSession;
    }
    
    public IHYAXOLAP createSSOLAP(String dsn)
    {
        // Relies on getSSSession having already created a user session.
        HYASSUserSession session = (HYASSUserSession)mSSBaseSession;
        return session.getOLAP(dsn);
    }

    public IHYAXSQLDataSource createSQLDataSource(String dsn)
    {
        HYASSUserSession session = (HYASSUserSession)mSSBaseSession;        
        return session.getSQLDataSource(dsn);
    }    
}
