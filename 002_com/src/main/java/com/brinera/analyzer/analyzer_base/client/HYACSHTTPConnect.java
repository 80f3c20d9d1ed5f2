/*
 * Sends XML requests to a server by HTTP POST and keeps the session state the server hands back
 * between calls. The public doProcessRequest(String), doLogin and doLogout each build a
 * HYATransRequest and pass it to the private doProcessRequest. That method opens a new connection
 * through connect, attaches the stored cookie, wraps the request in a HYATransHeader, posts it,
 * reads all reply bytes and parses them into a response. A matching reply can update mCookie and
 * mSessionID, which later requests reuse, so a login should come before other requests; logout
 * clears the cookie.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.transport.HYATransHeader;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class HYACSHTTPConnect extends HYACSConnection
{
	private static final String INTERNAL_CONTENTTYPE = "application/xml; charset=UTF-8";
	private static final String INTERNAL_CONTENTTYPE_TAG = "content-type";
	private static final String INTERNAL_HEADER = "HEADER";
	private static final String INTERNAL_POST = "POST";
	private static final String INTERNAL_SETCOOKIE = "cookie";
	private static final String INTERNAL_GETCOOKIE = "set-cookie";
	/**
	 * Replaced by connect on every request and kept after sending, so the reply's set-cookie
	 * header can be read from it.
	 */
	private HttpURLConnection mUrlConnection = null;
	private DataOutputStream mOutStream;
	/**
	 * Last set-cookie value received, sent back as the cookie header; null before the first reply
	 * that carries one and after logout.
	 */
	private String mCookie;
	private URL mLocation;
	private String mMyIPAddr = null;
	/**
	 * When true the cookie is sent as stored, or as an empty header if there is none; when false,
	 * a JSESSIONID cookie is cut before its Path part and no header is sent without a cookie.
	 */
	private boolean mUseCookiePath = true;
	
	/*
		Overloaded Constructor
	*/
	public HYACSHTTPConnect(boolean useCookiePath, IHYAObjCache objCache, URL loc, String clientType, boolean traceOutput)
	{
		super(objCache, clientType, traceOutput);
		mUseCookiePath = useCookiePath;
		mLocation = loc;
	}


	/*
		Wraps the XML data in a request object and sends it to the server.
	*/
	public Object doProcessRequest(IHYATransmitListener tmListener, String strXMLData) throws HYAException
	{
		//----------------------------------------------------------
		// MAKE REQUEST OBJECT AND PASS TO doProcessRequest()
		//----------------------------------------------------------
		HYATransRequest req = new HYATransRequest( getClassFact().getXMLClassName() );
		req.setClientType( mClientType );
		req.setDataPacketName("DATA1");
		req.setDataPacket(strXMLData);
		req.setSessionID(this.mSessionID);
		return doProcessRequest(tmListener, req);
	}
	
	//--------------------------------------------------------------------------------------
	// doProcessRequest() 
	//
	// Marks the transmit listener, builds the header with the request, posts it to the
	// server and reads back the response object.
	//--------------------------------------------------------------------------------------
	private Object doProcessRequest(IHYATransmitListener tmListener, HYATransRequest req) throws HYAException
	{
		// Used only as the timestamp in trace output.
		Date datIn   = new Date();
		Object result = null;
		byte[] bytesIn = null;		
		// Paired with afterTransmit in the finally block, so the listener sees the end of the
		// transmit on every exit path.
		beforeTransmit(tmListener);
			
		try
		{
			try	  
			{
				// CONNECT TO URL	
				connect(tmListener);
				
				if (mUseCookiePath)
				{
					if (mCookie != null)
					{
						mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, mCookie);	
					}
					else
					{
						mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, "");		
					}
				}
				else
				{
					if (mCookie != null)
					{
						if (mCookie.indexOf("JSESSIONID") > -1)
						{
							// Example: "JSESSIONID=abc; Path=/app" gives intX 16 and substring(0,
							// 15) "JSESSIONID=abc;", which drops the space and Path; the trimmed
							// value is stored back into mCookie.
							int intX = mCookie.indexOf("Path");
							if (intX > 0)
							{
								mCookie = mCookie.substring(0, intX - 1);
							}
						}
						mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, mCookie);
					}
				}
				
				// WRITE OUTPUT
				mOutStream =	new DataOutputStream(mUrlConnection.getOutputStream());
				
				// BUILD HEADER
				HYATransHeader hdr 				= new HYATransHeader(getClassFact().getXMLClassName());		
				hdr.setVersion( "1.0" );
				hdr.setClientIPAddr(  getMyIPAddr());
				
				// Request type 1 is a login request
				if (req.getRequestType() == 1)
				{
					// A login goes out as "NEW SESSION" so the server creates a session; every
					// other type carries the current mSessionID.
					req.setSessionID("NEW SESSION");
				}
				else
				{
					req.setSessionID(this.mSessionID);
				}		
				hdr.setRequest(req);
				
				hdr.setDebugLevel( HYAUtil.getDebug() ? 1 : 0 );
				
				// Login requests carry the password, so they are not traced
				if ( mTraceOutput && req.getRequestType() != 1 )
				{
					try
					{
						System.out.println( "TRACE "
							+ datIn.toString()
							+ " REQUEST: "
							+ hdr.objectToXMLString());
					}
					catch ( Exception ex )
					{
						System.out.println( "TRACE REQUEST: EXCEPTION WHILE DISPLAYING TRACE OUTPUT" );
					}

				}
				
				//SEND REQUEST
				mOutStream.write( hdr.objectToXMLString().getBytes("UTF8") );
				mOutStream.flush();
				mOutStream.close();
				// Closing the output first ends the request body; getInputStream then waits for
				// the server's reply.
				BufferedInputStream bInputStream =	new BufferedInputStream(mUrlConnection.getInputStream()) ;
				ByteArrayOutputStream bOutputStream =	new ByteArrayOutputStream();	
				byte[] bytes = new byte[1024*2];			
				int bytesRead = 0;
				// Reads in 2048-byte chunks and appends each to the buffer until read returns no
				// more data.
				do 
				{
					bytesRead = bInputStream.read(bytes);
					if (bytesRead  > 0)
					{
						bOutputStream.write(bytes,0,bytesRead );
					}
				}
				while (bytesRead > 0);				
				bytesIn = bOutputStream.toByteArray();    
				bOutputStream.flush();
				bInputStream.close();
				bOutputStream.close();			
			}
			catch( Exception ex)
			{
				// Any failure while connecting, writing or reading ends here: the reply size is
				// logged, the connection dropped and the error rethrown as HYAException 10018.
				HYAUtil.errorLog("Error encountered while receiving response from server.", ex, true);
				if (bytesIn != null)
				{
					HYAUtil.errorLog("Byte count received from server: " + bytesIn.length, true);
					if (mTraceOutput)
					{
						if (bytesIn.length > 0)
						{
							System.out.println("Bytes received: " + new String(bytesIn));
						}
					}
				}
				if (mUrlConnection != null)
				{
					mUrlConnection.disconnect();
				}
				throw new HYAException(100, 1, false , 10018, ex);
			}

			IHYATransResponse transResponse = null;
			// An empty reply is logged and leaves result null.
			if (bytesIn.length <= 0) 
			{
				HYAUtil.errorLog("Server returned 0 bytes", true);
				if (bytesIn != null)
				{
					HYAUtil.errorLog("Byte count received from server: " + bytesIn.length, true);
					if (bytesIn.length > 0)
					{
						System.out.println("Bytes received: " + new String(bytesIn));
					}
				}
			}
			else
			{
				try {
					// A parse failure is only logged; transResponse stays null and the else branch
					// below reports it.
					transResponse = HYATransResponse.fromBytes(bytesIn);
				}
				catch(Exception ex)
				{
					HYAUtil.DebugExceptionOut(ex);
				}
				if (transResponse != null)
				{
					// The cookie changes only when the reply sends a set-cookie header; otherwise
					// the previous one is kept.
					String tempStr = mUrlConnection.getHeaderField(INTERNAL_GETCOOKIE);
					if (tempStr != null)
					{
						mCookie = tempStr;
					}
					// The reply must report exactly this build version; any other value fires the
					// version mismatch listener and result stays null.
					if (transResponse.getBuildVersion().equals("6.1.1.00210"))
					{
						// Only a status code of 1 replaces mSessionID, so later requests carry the
						// session created by that reply.
						if (transResponse.getStatusCode() == 1)
						{
							mSessionID = transResponse.getSessionID();
						}
						else
						{
							if (transResponse.getStatusCode() < 0)
							{
							}
						}
						result = transResponse.getObject();
						if (mTraceOutput)
						{
							if (result != null)
							{
								System.out.println("Result object from server: " + result);
							}
							else
							{
								System.out.println("Result object from server=null");
							}
						}
						// A HYAException sent by the server is rethrown; message IDs 1 and 2 first
						// notify disconnect listeners. Any other Exception object is rethrown as a
						// HYAException with its message.
						if ((result != null) && (result instanceof HYAException))
						{
							HYAException ex = (HYAException)result;
							if (ex.getMessageID() == 1 || ex.getMessageID() == 2 )
							{
								fireDisconnectListener(ex.getMessage());
							}
							else
							{
								HYAUtil.DebugExceptionOut(ex);
							}
							throw ex;
						}
						else if ((result != null) && (result instanceof Exception))
						{
							throw new HYAException(0, 0, false, ((Exception)result).getMessage());
						}
					}
					else
					{
						fireVersionMismatchListener("6.1.1.00210", transResponse.getBuildVersion());
					}
				}
				else
				{
					HYAUtil.errorLog("Error while trying to create HYATransResponse object from response stream.", true);
					if (bytesIn != null)
					{
						HYAUtil.errorLog("Byte count received from server: " + bytesIn.length, true);
						if (bytesIn.length > 0)
						{
							System.out.println("Bytes received: " + new String(bytesIn));
						}
					}
				}
			}
		}
		finally
		{
			// Runs after every request, including when one of the exceptions above is thrown.
			afterTransmit(tmListener);
		}	
		return result;
	}
	
	public int getConnectionType()
	{
		return 0;
	}
	
	
	//--------------------------------------------------------------------------------------
	// CONNECTION    
	//--------------------------------------------------------------------------------------
	private boolean connect(IHYATransmitListener tmListener)
	{
		try
		{
			// The cast to HttpURLConnection requires mLocation to be an http or https URL.
			mUrlConnection =(HttpURLConnection)mLocation.openConnection();

			if (mUrlConnection!=null)
			{
				// Output is enabled so the request can carry a body, and caching is off so each
				// POST reaches the server.
				mUrlConnection.setDoInput(true);	
				mUrlConnection.setDoOutput(true);
				mUrlConnection.setUseCaches( false );
				mUrlConnection.setRequestProperty(INTERNAL_CONTENTTYPE_TAG, INTERNAL_CONTENTTYPE );  
				mUrlConnection.setRequestMethod(INTERNAL_POST);  
				return true;
			}
		}
		catch(Exception ex)
		{
			HYAUtil.DebugExceptionOut(ex);
		}
		return false;
	}

	/**
	 * Needs a prior connect, since it uses the connection that call stored.
	 */
	private boolean disconnect(IHYATransmitListener tmListener)
	{	
		mUrlConnection.disconnect();	
		return true;
	}	
		
	//--------------------------------------------------------------------------------------
	// doLogin()
	//
	// Will attempt to login to the server. It will return null if login fails
	// otherwise will return the logged in user object.
	//--------------------------------------------------------------------------------------
	public HYASecUser doLogin(IHYATransmitListener tmListener, String strUserID, String strPwd) throws HYAException
	{
		HYASecUser result = null;
		
		// An existing session is ended first, which also clears its cookie before the new login.
		if (isLoggedIn())
		{
			doLogout(tmListener);
		}

		HYATransRequest req = new HYATransRequest( getClassFact().getXMLClassName() );
		// Request type 1 makes the private doProcessRequest send "NEW SESSION" and skip tracing,
		// so the password is not printed.
		req.setClientType("LOGIN");
		req.setRequestType(1);
		req.setUserID(strUserID);
		req.setUserPassword(strPwd);
		
		Object resultObj = doProcessRequest(tmListener, req);

		if ((resultObj != null) && (resultObj instanceof HYASecUser))
		{
			result = (HYASecUser)resultObj;
		}
		
		// Any reply other than a HYASecUser, including null, leaves the client logged out.
		mIsLoggedIn = result != null;	
			
		return result;
	}


	//--------------------------------------------------------------------------------------
	// doLogout()
	//
	//--------------------------------------------------------------------------------------
	public boolean  doLogout(IHYATransmitListener tmListener) throws HYAException
	{
		if (mIsLoggedIn)
		{
			// Cleared before sending, so the client counts as logged out even if the type -1
			// logout request fails.
			mIsLoggedIn = false;
			HYATransRequest req = new HYATransRequest( getClassFact().getXMLClassName() );
			req.setClientType(mClientType);
			req.setRequestType(-1);
			try
			{	
				doProcessRequest(tmListener, req);
			}
			catch (Exception ex)
			{
				// We really don't care if there is an exception, continue
			}
			
			//Guaranteed to clear the cookie information from the client
			mCookie = null;
		}
		// Returns true on both paths, since mIsLoggedIn is false at this point either way.
		return (!mIsLoggedIn);
	}
		

	/**
	 * The host address is looked up once, on the first request, and reused for later headers.
	 */
	private String getMyIPAddr()
	{
		if ( mMyIPAddr == null )
		{
			mMyIPAddr = HYAUtil.getHostAddress();
		}
		return mMyIPAddr;
	}
		
	
}
