package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *     HYAURLConnection opens a HTTP connection to fetch data from an URL
 *     
 */
public class HYAURLConnection 
  {
  String URL = null;
  
  /**
   *    HYAURLConnection initializes the URL string to fetch data from
   *    
   *    @param URL_IN (String) The URL address
   */
  public HYAURLConnection(String URL_IN)
  {
    URL = URL_IN;
  }

  /**
   *    getConnection generates the URL and opens a connection to it
   *    
   *    @param  request (HYARequestParams) The request parameters
   *    @return HttpURLConnection connection to the initialized URL
   */
  public HttpURLConnection getConnection(HYARequestParams request)
  {
    try
    {
      URL url = null;
      String parms = request.getRequestString();
      if (parms.length() != 0)
        url = new URL(URL+"?"+parms);
      else
      url = new URL(URL);
      if (url == null)
      {
        HYAUtil.log("No URL: "+URL);
        return null;
      }
      // openConnection does not connect yet. A non-HTTP URL makes the cast throw, and the method
      // returns null.
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      if (connection == null)
      {
        HYAUtil.log("No Connection Created: "+URL);
        return null;
      }
      else HYAUtil.log("Connection Created:"+URL);

      return connection;
    }
    catch(Exception e)
    {
      HYAUtil.logException(e);
    }
    return null;
  }

  /**
   *    getCopy return a copy of the connection with the new request
   *    
   *    @param  connection (HttpURLConnection) 
   *    @param  request (HYARequestParams) The request string
   *    @return HttpURLConnection is a copy of connection using the new request
   */
  public HttpURLConnection getCopy(HttpURLConnection connection, HYARequestParams request)
  {
    try
    {
      //verify the connection is valid
      if (connection==null)
      {
        HYAUtil.log("Invalid Connection");
        return null;
      }
      //pulling information from old connection to create new connection
      String SID = connection.getHeaderField("X-Login-SID");
      if (SID == null)
      {
        HYAUtil.log("No Login Info");
        return null;
      }
      //set up the URL for new connection
      URL url = new URL(URL+"?SID="+SID+"&"+request.getRequestString());
      HttpURLConnection newConnection = (HttpURLConnection) url.openConnection();
      if (newConnection == null)
      {
        HYAUtil.log("No Connection to "+url.toString());
        return null;
      }
      //pulling more header information from old connection to finish up the new connection
      String cookie = connection.getHeaderField("Set-Cookie");
      // Both the SID and a cookie are required. Missing either gives null.
      if (cookie == null)
      {
        HYAUtil.log("No Cookie");
        return null;
      }
      // keep only the name=value part of the cookie
      int cookieEnd = cookie.indexOf(";");
      // Example: "ID=abc; Path=/" is sent as "ID=abc".
      newConnection.setRequestProperty("Cookie", cookie.substring(0, cookieEnd < 0 ? cookie.length() : cookieEnd));
      return newConnection;
    }
    catch(Exception e)
    {
      HYAUtil.logException(e);
    }
    return null;
  }

  /**
   *    getStreamAsArray reads the contents of the URL into a byte array
   *    
   *    @param  connection (HttpURLConnection) The HttpURLConnection to use
   *    @return byte[] (result of reading the URL content)
   */
  public byte[] getStreamAsArray(HttpURLConnection connection)
  {
    if (connection == null)
      return null;
    try (InputStream is = connection.getInputStream())
    {
      // Reads in 512-byte chunks until end of stream. Any read error gives null, never partial
      // data.
      byte[] out = new byte[512];
      int bytesRead;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bytesRead = is.read(out, 0, out.length);
      while (bytesRead !=-1) {
        baos.write(out, 0, bytesRead);
        bytesRead = is.read(out, 0, out.length);
      }
      return baos.toByteArray();
    }
    catch(Exception e)
    {
      HYAUtil.logException(e);
    }
    return null;
  }

  /**
   *    getStream produce a String after reading from the URL
   *    
   *    @param  connection (HttpURLConnection) The HttpURLConnection to use
   *    @return String Result of reading the URL 
   */
  public String getStream(HttpURLConnection connection)
  {
    if (connection == null)
      return "No Stream";
    try { 
      // Bytes outside ASCII decode to replacement characters. A null connection gives "No Stream",
      // but a failed read gives null, because new String(null, ...) throws.
      return new String(getStreamAsArray(connection), "US-ASCII");
    }
    catch(Exception e)
    {
      HYAUtil.logException(e);
    }
    return null;
  }
}
