/*
 * Runs client requests in-process against a session manager, but still passes each response
 * through the byte form a servlet transport would use. doProcessRequest builds a transport
 * request, calls the session manager between beforeTransmit and afterTransmit, keeps the returned
 * session ID, and then round-trips the result through simulateServlet. The session manager is
 * created lazily by connect, which getAuthServers and doLogin call but doProcessRequest does not,
 * so one of those must run before any request. mIsLoggedIn is set by doLogin and cleared by
 * doLogout.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class HYACSDirectConnectXML extends HYACSConnection
{
    /**
     * Created on demand by connect and dropped by disconnect; login, logout, auth-server and
     * request calls all go through it.
     */
    private HYASessionMgr mSessionMgr = null;
    private IHYAObjCache mObjCache = null;
    
    // ************************************************************
    // Constructor
    // ************************************************************
    public HYACSDirectConnectXML(IHYAObjCache objCache,
        String clientType,
        boolean traceOutput)
    {
        super(clientType,traceOutput);
        mObjCache = objCache;
    }
    
    // ************************************************************
    // HYACSConnection interface
    // ************************************************************
    public Object doProcessRequest(IHYATransmitListener transmitListener,
        String dataPacket)
            throws HYAException
    {
        HYATransRequest transReq = new HYATransRequest();
        transReq.setClientType(mClientType);
        transReq.setDataPacketName("DATA1");
        transReq.setDataPacket(dataPacket);

        // Request type 1 gets the placeholder session ID "NEW SESSION"; any other type reuses the
        // ID kept from the previous call.
        if (transReq.getRequestType() == 1)
            transReq.setSessionID("NEW SESSION");
        else
            transReq.setSessionID(mSessionID);

        Serializable dataObj = null;

        beforeTransmit(transmitListener);
        try
        {
            if(mTraceOutput)
                System.out.println("Request String: " + dataPacket);
            
             dataObj = mSessionMgr.doProcessRequest(transReq,
                dataPacket,
                (HYAUtil.isDebug() ? 1 : 0));
            // The session manager may have set a new ID on the request, so it is read back here
            // for the next request to reuse.
            mSessionID = transReq.getSessionID();
        } finally
        {
            // Runs even when the session manager throws, so the listener always sees the end of a
            // transmit it was told had started.
            afterTransmit(transmitListener);
        }

        return simulateServlet(dataObj);
    }
    
    // Round-trips the response through its byte form as the servlet transport would
    private Serializable simulateServlet(Serializable packet) throws HYAException
    {
        // Any exception in the round trip is logged and null is returned. An error response is
        // logged and thrown.
        Serializable packetResponse = null;
        HYATransResponse serverResponse = new HYATransResponse();
        // The wrapper's session ID and status code are fixed values; only the wrapped object is
        // read back after the round trip.
        serverResponse.setSessionID("NEW SESSION");
        serverResponse.setObject(packet);
        serverResponse.setStatusCode(1);
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Serializes the response and reads it back through a buffered stream, the path a
            // servlet response's bytes would take.
            baos.write(HYATransResponse.getBytes(serverResponse));
            ByteArrayInputStream Unzip = new ByteArrayInputStream(baos
                    .toByteArray());
            BufferedInputStream in = new BufferedInputStream(Unzip);
            
            // Read all the bytes received
            byte[] bytes;
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            try
            {
                int d;
                byte[] b = new byte[2048];
                // Copies in 2048-byte chunks and stops once read returns 0 or -1 at the end of the
                // data.
                do
                {
                    d = in.read(b);
                    if (d > 0)
                    {
                        byteStream.write(b, 0, d);
                    }
                } while (d > 0);
                bytes = byteStream.toByteArray();
                byteStream.flush();
                byteStream.close();
            } catch (Exception e)
            {
                HYAUtil.logException(e);
                // After a read failure the empty array skips deserialization, so the method
                // returns null.
                bytes = new byte[0];
            }
            
            if (bytes.length > 0)
            {
                IHYATransResponse clientResponse = HYATransResponse
                        .fromBytes(bytes);
                if (clientResponse != null)
                {
                    packetResponse = clientResponse.getObject();
                }
            }
        } catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        // An exception carried as the response object is rethrown; a non-HYAException is wrapped,
        // and only its message is kept.
        if (packetResponse instanceof Exception)
        {
            HYAException error = (packetResponse instanceof HYAException)
                ? (HYAException) packetResponse
                : new HYAException(0, 0, false, ((Exception) packetResponse).getMessage());
            HYAUtil.logException(error);
            throw error;
        }
        return packetResponse;
    }

    public int getConnectionType()
    {
        return CONNECTIONTYPE_DIRECTXML;
    }

    private boolean connect(IHYATransmitListener transmitListener)
        throws HYAException
    {
        // Creates the manager once, with the default locale, and later calls reuse it until
        // disconnect clears it.
        if(mSessionMgr == null)
            mSessionMgr = new HYASessionMgr(mObjCache,Locale.getDefault());

        return mSessionMgr == null;
    }

    private boolean disconnect(IHYATransmitListener transmitListener)
    {
        mSessionMgr = null;
        return true;
    }

    public List getAuthServers(IHYATransmitListener transmitListener)
        throws HYAException
    {
        //  If not logged in, make sure the session manager exists
        if(!this.isLoggedIn())
            connect(transmitListener);
        
        return mSessionMgr.getAuthenticationServers();
    }
    
    public HYASecUser doLogin(IHYATransmitListener transmitListener, 
        HYASecAuthenticationCredential authCred)
            throws HYAException
    {
    	HYASecUser user = null;

        // The manager must exist before the logout check below. Any current login is ended first,
        // so each login starts a new one.
        connect(transmitListener);
        if(this.isLoggedIn())
            this.doLogout(transmitListener);

        beforeTransmit(transmitListener);
        try
        {
            mSessionMgr.doLogin(authCred);
            user = mSessionMgr.getCurrentUser();
        }
        finally
        {
            afterTransmit(transmitListener);
        }
        // Success is judged by whether the manager reports a current user, so a null user with no
        // exception counts as a failed login.
        mIsLoggedIn = user != null;
        return user;
    }

    public boolean doLogout(IHYATransmitListener transmitListener)
    {
    	boolean result = true;

    	// When not logged in, nothing is sent and true is returned. The flag is cleared before the
    	// manager call, so the connection counts as logged out even if that call fails.
    	if(mIsLoggedIn)
        {
            mIsLoggedIn = false;
            result = mSessionMgr.doLogout(null);
        }
    	return result;
    }
}
