/*
 * Runs requests in process through a HYASessionMgr, yet still encodes each result to response
 * bytes and decodes it again. doLogin creates the manager on first use, ends any earlier login and
 * records whether a user came back. doProcessRequest uses that manager, so a login has to come
 * first. The session id that the manager leaves on a request is stored and sent with the next one.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Locale;

public class HYACSDirectConnectXML extends HYACSConnection
{
	/**
	 * This stays null until connect runs, and disconnect sets it back to null.
	 */
	private HYASessionMgr mSessionMgr = null;

	public HYACSDirectConnectXML(IHYAObjCache objCache, String clientType, boolean traceOutput)
	{
		super(objCache, clientType, traceOutput);
	}

	// network activity functors
	public Object doProcessRequest(IHYATransmitListener tmListener, String strXMLData) throws HYAException
	{
		IHYAXMLNodeGen result = null;

		HYATransRequest req = new HYATransRequest(getClassFact().getXMLClassName());
		req.setClientType(mClientType);
		req.setDataPacketName("DATA1");
		req.setDataPacket(strXMLData);
		// new-session requests get a fresh session id
		if (req.getRequestType() == 1)
			req.setSessionID("NEW SESSION");
		else
			req.setSessionID(mSessionID);

		// call functor doProcess with data
    	Serializable resultObj = null;
    	// The finally block makes sure afterTransmit runs even when the session manager throws.
    	beforeTransmit(tmListener);
    	try
    	{
			String strRequest = strXMLData;
			if (mTraceOutput) System.out.println("Request String: " + strRequest);

	    	resultObj = mSessionMgr.doProcessRequest(req, strXMLData, (HYAUtil.getDebug() ? 1 : 0));

			// The id is read back after the call because the manager may set a new one on the
			// request.
			mSessionID = req.getSessionID();
    	}
    	finally
    	{
    		afterTransmit(tmListener);
    	}

		// An HYAException that comes back as the result is rethrown as it is. Any other exception
		// keeps only its message.
		resultObj = simulateServlet(resultObj);
		if (resultObj instanceof HYAException)
			throw (HYAException)resultObj;
		else if (resultObj instanceof Exception)
			throw new HYAException(0, 0, false, ((Exception)resultObj).getMessage());

		return resultObj;
	}

	// round-trips the result through the servlet response serialization
	private Serializable simulateServlet(Serializable resultObj)
	{
		// The result is wrapped with status 1 and encoded to bytes, then read back in 2048-byte
		// chunks and decoded, so the caller sees what a servlet client would.
		Serializable result = null;
		HYATransResponse transResp = new HYATransResponse();
		transResp.setSessionID("NEW SESSION");
		transResp.setObject(resultObj);
		transResp.setStatusCode(1);
		
		try
    	{
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		    outStream.write(HYATransResponse.getBytes(transResp));

			ByteArrayInputStream urlInputStream = new ByteArrayInputStream(outStream.toByteArray());

		    // wrap it with a buffer
			BufferedInputStream bInputStream = new BufferedInputStream(urlInputStream);

			// then we have a buffer input stream
			ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();

			// Keep reading from the stream while there is any content  
			// when the end of the stream has been reached, -1 is returned   
			byte[] bytes = new byte[2048];
			int bytesRead = 0;
			do
			{
				bytesRead = bInputStream.read(bytes);
				if (bytesRead > 0)
					bOutputStream.write(bytes, 0, bytesRead);
			} while (bytesRead > 0);
			byte[] bytesIn = bOutputStream.toByteArray();
			bOutputStream.flush();
			bOutputStream.close();

			if (bytesIn.length > 0)
			{
				// The two exceptions thrown below are caught and logged by the catch, so result
				// still holds the exception object for doProcessRequest to throw. If encoding or
				// decoding fails, result stays null.
				IHYATransResponse res = HYATransResponse.fromBytes(bytesIn);
				if (res != null)
				{
					result = res.getObject();
					if (result instanceof HYAException)
					{
						HYAException ex = (HYAException)result;
						throw ex;
					}
					else if (result instanceof Exception)
					{
						// wrap other exceptions
						throw new HYAException(0, 0, false, ((Exception)result).getMessage());
					}
				}
    		}
			
    	}
		catch (Exception ex)
    	{
    		HYAUtil.DebugExceptionOut(ex);
    	}
    	
		return result;
	}

	public int getConnectionType() { return CONNECTIONTYPE_DIRECTXML; }

	// connection functions
	private boolean connect(IHYATransmitListener tmListener) throws HYAException
	{
		// init data access
		if (mSessionMgr == null)
			mSessionMgr = new HYASessionMgr(mObjCache, Locale.getDefault());
		return (mSessionMgr == null);
	}
	private boolean disconnect(IHYATransmitListener tmListener)
	{
		mSessionMgr = null;
		return true;
	}

	public HYASecUser doLogin(IHYATransmitListener tmListener, String strUserID, String strPwd) throws HYAException
	{
		HYASecUser result = null;

		// The manager built here is kept for later logins.
		connect(tmListener);

		if (isLoggedIn()) doLogout(tmListener);

		beforeTransmit(tmListener);
		try
		{
			mSessionMgr.doLogin(strUserID, strPwd);
			result = mSessionMgr.getCurrentUser();
		}
		finally
		{
			afterTransmit(tmListener);
		}							

		// A null user counts as a failed login.
		mIsLoggedIn = (result != null);

		return result;
	}

	public boolean doLogout(IHYATransmitListener tmListener)
	{
		boolean result = true;	
		// The flag is cleared before the manager call, so the client is marked logged out even if
		// that call fails.
		if (mIsLoggedIn)
		{
			mIsLoggedIn = false;

			result = mSessionMgr.doLogout(null);
		}
	
		return result;
	}
	
}
