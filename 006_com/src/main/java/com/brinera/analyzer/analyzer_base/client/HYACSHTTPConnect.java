/*
 * Sends client requests to a server over a URL connection, one XML document per call, and turns
 * the reply bytes back into a result object. The public entry points build an HYATransRequest and
 * pass it to the private synchronized doProcessRequest. That method opens a fresh connection,
 * attaches the stored cookie, writes the header XML, reads the whole reply and then disconnects.
 * The cookie and session ID persist across calls: the cookie is replaced whenever a parsed reply
 * carries a set-cookie header, and the session ID is taken from a response whose status code is 1.
 * Login state lives in mIsLoggedIn, set by doLogin and cleared by doLogout.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.transport.HYATransHeader;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

public class HYACSHTTPConnect extends HYACSConnection 
{
  /**
   * Sent as the content-type request header on every connection that connect opens.
   */
  private static final String INTERNAL_CONTENTTYPE = "application/xml; charset=UTF-8";
  private static final String INTERNAL_CONTENTTYPE_TAG = "content-type";
  private static final String INTERNAL_HEADER = "HEADER";
  private static final String INTERNAL_POST = "POST";
  /**
   * INTERNAL_SETCOOKIE is the request header used to send the cookie, and INTERNAL_GETCOOKIE is
   * the response header it is read back from.
   */
  private static final String INTERNAL_SETCOOKIE = "cookie";
  private static final String INTERNAL_GETCOOKIE = "set-cookie";

  private URL             mLocation = null;
  /**
   * Replaced by connect on each request and set to null by disconnect for HTTP connections, so it
   * refers to a live connection only while doProcessRequest runs.
   */
  private URLConnection   mUrlConnection = null;
  /**
   * Cookie from the last parsed response that carried a set-cookie header; null before that and
   * after doLogout.
   */
  private String          mCookie;
  private String          mMyIPAddr = null;
  /**
   * When true the whole cookie is sent, or an empty one before any cookie exists. When false, a
   * JSESSIONID cookie is trimmed before its Path attribute, and no cookie header is sent until a
   * cookie exists.
   */
  private boolean         mUseCookiePath = true;

  public HYACSHTTPConnect(
    boolean doUseCookiePath,
    URL locat,
    String clientType,
    boolean doDebug)
  {
    super(clientType, doDebug);
    
    mUseCookiePath = doUseCookiePath;
    mLocation = locat;
  }

  public Object doProcessRequest(IHYATransmitListener doer, String data) 
    throws HYAException
  {
    // Wraps the string under the packet name DATA1 with the current session ID; the request type
    // keeps HYATransRequest's default.
    HYATransRequest request = new HYATransRequest();
    request.setClientType(this.mClientType);
    request.setDataPacketName("DATA1");
    request.setDataPacket(data);
    request.setSessionID(mSessionID);

    return doProcessRequest(doer, request);
  }
  
  /**
   * Synchronized so that concurrent calls on one instance cannot overwrite each other's
   * connection, cookie or session ID. beforeTransmit runs first and afterTransmit runs in the
   * finally block, so listeners get a matching pair even when the call throws.
   */
  private synchronized Object doProcessRequest(IHYATransmitListener doer, HYATransRequest request) 
    throws HYAException
  {
    HYATransHeader   header = null;
    DataOutputStream  stream = null;
    BufferedInputStream          inStream = null;
    Date              dt;
    Object result = null;
    byte []buff = null;

    dt = new Date();

    beforeTransmit(doer);
    
    try
    {
      try
      {
        connect(doer);

        if (mUseCookiePath)
        {
          if(mCookie != null)
            mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, mCookie);
          else
            mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, "");
        }
        else
        {
          if (mCookie != null)
          {
            //only send jsessionid cookie
            if (mCookie.indexOf("JSESSIONID") > -1)
            {
              // Example: for "JSESSIONID=abc; Path=/app" pos is 16 and substring(0, 15) keeps
              // "JSESSIONID=abc;", dropping the space and the Path part. The trimmed value is
              // stored back, so later requests reuse it.
              int pos = mCookie.indexOf("Path");
              if (pos > 0)
                mCookie = mCookie.substring(0, pos - 1);
            }

            mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, mCookie);
          }
        }

        HYAUtil.logWithTimestamp("Connection: " + mUrlConnection, false);
        HYAUtil.logWithTimestamp("Protocol: " + mUrlConnection.getURL().getProtocol(), false);

        stream = new DataOutputStream(mUrlConnection.getOutputStream());

        header = new HYATransHeader();
        header.setVersion("1.0");
        
        header.setClientIPAddr(getMyIPAddr());

        //create a new session on the server
        if (request.getRequestType() == 1)
          request.setSessionID("NEW SESSION");
        else
          request.setSessionID(mSessionID);

        header.setRequest(request);

        header.setDebugLevel(HYAUtil.isDebug() ? 1 : 0);

        if (mTraceOutput)
        {
          try
          {
            System.out.println("TRACE " + dt.toString() + 
              " REQUEST: " + header.objectToXMLString());
          }
          catch(Exception ex2)
          {
            System.out.println("TRACE REQUEST: EXCEPTION WHILE DISPLAYING TRACE OUTPUT");
          }
        }

        // The body is written as UTF-8, and the stream is closed before getInputStream so that the
        // POST body is complete before the reply is read.
        stream.write(header.objectToXMLString().getBytes("UTF8"));

        if (mTraceOutput)
        {
          System.out.println("Byte count sent to server: " + stream.size());
        }

        stream.flush();
        stream.close();

        inStream = new BufferedInputStream(mUrlConnection.getInputStream());
        ByteArrayOutputStream array = new ByteArrayOutputStream();
        byte []bu = new byte[2048];
        int r = 0;
  			
        // Reads 2048-byte chunks until read returns -1, and the whole reply is buffered in memory
        // before it is parsed.
        do
        {
          r = inStream.read(bu);
          if(r > 0)
          	array.write(bu, 0, r);
        }
        while( r > 0 );
        
        buff = array.toByteArray();
      	array.flush();
      	array.close();

        if (mTraceOutput)
        {
          System.out.println("Byte count received from server: " + buff.length);
        }

        inStream.close();
      } 
      catch (Exception e)
      {
        // Any failure from connecting through reading is logged together with any bytes already
        // gathered, then rethrown as HYAException code 10018 wrapping the original exception.
        HYAUtil.logErrorWithTrace("Error encountered while receiving response from server.", e, true);

        if (buff != null)
        {
          HYAUtil.logWithTimestamp("Byte count received from server: " + 
            buff.length, true);

          if (mTraceOutput)
          {
            if (buff.length > 0)
              System.out.println("Bytes received: " + new String(buff));
          }
        }
      
        throw new HYAException(100, 1, false,
            10018,
            e);
      }

      IHYATransResponse response = null;

      // Reaching this point means the read completed, so buff is set. An empty or unparsable reply
      // is only logged, and the method returns null.
      if (buff.length > 0)
      {
        //Get the response back from the server
        try
        {
          response = HYATransResponse.fromBytes(buff);
        }
        catch (Exception ex)
        {
          HYAUtil.logException(ex);
        }
        
        if (response != null)
        {
          // The cookie is refreshed only when the reply parsed into a response.
          String cookie = mUrlConnection.getHeaderField(INTERNAL_GETCOOKIE);

          if (cookie != null)
            mCookie = cookie;

          // Replies are processed only when their build version equals this expected string.
          // Otherwise the version-mismatch listeners receive both versions and null is returned.
          if (response.getBuildVersion().equals("6.5.0.1.00713"))
          {
            // Status 1 adopts the server's session ID, for example after login; negative statuses
            // leave the current ID unchanged.
            if (response.getStatusCode() == 1)
              mSessionID = response.getSessionID();
            else if (response.getStatusCode() < 0)
            {
              //invalid session or server too busy: nothing to do here
            }

            result = response.getObject();
            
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

            // Server-side failures arrive as result objects. An HYAException with message ID 1 or
            // 2 notifies the disconnect listeners instead of being logged, any other HYAException
            // is logged, and both are rethrown. Any other Exception is rethrown as a new
            // HYAException carrying its message.
            if (result != null && result instanceof HYAException)
            {
              HYAException exception = (HYAException)result;

              if (exception.getMessageID() == 1 ||
                exception.getMessageID() == 2)
              {
                //session could not be validated: notify the disconnect listeners
                fireDisconnectListener(exception.getMessage());
              }
              else
              {
                HYAUtil.logException(exception);
              }

              throw exception;
            }
            else if (result != null && result instanceof Exception)
            {
              throw new HYAException(0, 0, false, ((Exception)result).getMessage());
            }
          }
          else
          {
            //error handling
            fireVersionMismatchListener("6.5.0.1.00713", response.getBuildVersion());
          }
        } 
        else
        {
          HYAUtil.logWithTimestamp("Error while trying to create HYATransResponse object " +
            "from response stream.", true);

          if (buff != null)
          {
            HYAUtil.logWithTimestamp("Byte count received from server: " +
              buff.length, true);

            if (buff.length > 0)
              System.out.println("Bytes received: " + new String(buff));
          }
        }
      }
      else
      {
        HYAUtil.logWithTimestamp("Server returned 0 bytes", true);

        if (buff != null)
        {
          HYAUtil.logWithTimestamp("Byte count received from server: " + 
            buff.length, true);
          if (buff.length > 0)
            System.out.println("Bytes received: " + new String(buff));
        }
      }
    }
    finally
    {
      // Runs on success and on failure, closing the streams and dropping an HTTP connection so
      // that the next call opens a new one.
      disconnect(doer, stream, inStream);
      afterTransmit(doer);
    }

    return result;
  }

  public int getConnectionType()
  {
    // Type 0 identifies this HTTP transport; HYACSNoConnection reports 3.
    return 0;
  }

  // connect()
  private boolean connect(IHYATransmitListener doer)
  {
    boolean result = false;

    try
    {
      mUrlConnection = mLocation.openConnection();

      if (mUrlConnection != null)
      {
        mUrlConnection.setDoInput(true);
        mUrlConnection.setDoOutput(true);
        mUrlConnection.setUseCaches(false);
      
        mUrlConnection.setRequestProperty(INTERNAL_CONTENTTYPE_TAG, INTERNAL_CONTENTTYPE);

        //set the request method
        if (mUrlConnection instanceof HttpURLConnection)
        {
        	HttpURLConnection http = (HttpURLConnection) mUrlConnection;
            http.setRequestMethod(INTERNAL_POST);
        }
        else
            mUrlConnection.setRequestProperty("method", INTERNAL_POST);

        result = true;
      } 
    } 
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }

    return result;
  }

  // disconnect()
  private boolean disconnect(IHYATransmitListener doer, DataOutputStream os, BufferedInputStream is)
  {
    // Only HTTP connections are torn down here. Each close has its own try so that a null stream
    // or a failed close does not skip the rest, and the method always returns true.
    if (mUrlConnection instanceof HttpURLConnection)
    {
      try
      {
        ((HttpURLConnection)mUrlConnection).disconnect();
      } 
      catch (Exception e)
      {
      }

      try
      {
        is.close();
      } 
      catch (Exception e)
      {
      }

      try
      {
        os.flush();
        os.close();
      } 
      catch (Exception e)
      {
      }

      mUrlConnection = null;
    }

    return true;
  }
  
  public List getAuthServers(IHYATransmitListener doer) throws HYAException
  {
      List result = null;
      
      if(!isLoggedIn())
          connect(doer);
      
      HYATransRequest request = new HYATransRequest();
      request.setClientType("LOGIN");
      // Request type 2 asks for the authentication servers; any result that is not a List yields
      // null.
      request.setRequestType(2);                
          
      Object obj = doProcessRequest(doer, request);
      
      if(obj != null && obj instanceof List )
      {    
          result = (List)obj;
          System.out.print(result.size());
          System.out.println(" Authentication Servers Found");
      }
      
      return result;
  }
 
    public HYASecUser doLogin(IHYATransmitListener doer, HYASecAuthenticationCredential credil)
        throws HYAException
    {
          HYASecUser puser = null;

          // An existing session is logged out first, which also clears the cookie, so login starts
          // without one.
          if(isLoggedIn())
              doLogout(doer);
              
          HYATransRequest request = new HYATransRequest();
          request.setClientType("LOGIN");
          request.setRequestType(1);                
          request.setSecAuthCredential(credil);
              
          Object obj = doProcessRequest(doer, request);
          
          if( obj != null && obj instanceof HYASecUser )
          {    
              puser = (HYASecUser)obj;
          }
          
          // Login succeeds only when the server returns an HYASecUser. Any other non-exception
          // result leaves the client logged out and returns null.
          mIsLoggedIn = puser != null;
          
          return puser;
    }
  
    public boolean doLogout(IHYATransmitListener doer) throws HYAException
    {
      if(mIsLoggedIn)
      {
        // Cleared before the request, so the client counts as logged out even when the logout
        // request fails; failures of that request are swallowed.
        mIsLoggedIn = false;
        
        HYATransRequest request = new HYATransRequest();
        request.setClientType(mClientType);
        request.setRequestType(-1);                
        
        try
        {
            doProcessRequest(doer, request);
        }catch(Exception e){}
        
        // Uses the same instance lock that doProcessRequest holds, so the cookie cannot change in
        // the middle of a request.
        synchronized (this)
        {
          mCookie = null;
        }
      }
      
      // True both after a logout and when the client was not logged in.
      return !mIsLoggedIn;
    }   

    private String getMyIPAddr()
    {
        // The local address is looked up once and cached for later request headers.
        if(mMyIPAddr == null)
            mMyIPAddr = HYAUtil.getLocalHostAddress();
        
        return mMyIPAddr;
    }
}
