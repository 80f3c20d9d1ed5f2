/*
 * Holds one server response: a session id, an int status code, the sender's build version and one
 * Serializable result object. getBytes and fromBytes convert a whole response to and from bytes
 * through HYAUtil, and a null input gives a null result. The custom writeObject and readObject
 * write the session id, status, build version, and then the result object as an int length
 * followed by its bytes. Both methods must keep this order.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Version;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HYATransResponse
  implements IHYATransRequestType, Serializable
{
  protected Serializable m_ResponseObj = null;
  protected String m_strSessionID = null;
  protected int m_iStatusCode = 0;

  /**
   * readObject replaces this with the sender's value, so getBuildVersion on a received response
   * shows the sender's build.
   */
  protected String m_BuildVersion = Version.getFullVersion();

  public HYATransResponse()
  {
    reset();
  }

  /**
   * The build version is not reset and keeps the value from construction or deserialization.
   */
  protected void reset()
  {
    this.m_strSessionID = null;
    this.m_ResponseObj = null;
    this.m_iStatusCode = 0;
  }

  public Serializable getObject()
  {
    return this.m_ResponseObj;
  }

  public String getSessionID()
  {
    return this.m_strSessionID;
  }

  public int getStatusCode()
  {
    return this.m_iStatusCode;
  }

  public void setObject(Serializable ResponseObj)
  {
    this.m_ResponseObj = ResponseObj;
  }

  public void setSessionID(String SessionID)
  {
    this.m_strSessionID = SessionID;
  }

  public void setStatusCode(int StatusCode)
  {
    this.m_iStatusCode = StatusCode;
  }

  public String getBuildVersion()
  {
    return this.m_BuildVersion;
  }

  public static byte[] getBytes(HYATransResponse trans_response)
    throws Exception
  {
    byte[] response = null;
    if (trans_response != null)
      response = HYAUtil.serialize(trans_response, true);
    return response;
  }

  public static HYATransResponse fromBytes(byte[] response)
    throws Exception
  {
    HYATransResponse trans_response = null;
    if (response != null)
      trans_response = (HYATransResponse)HYAUtil.deserialize(response, true);
    return trans_response;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(super.toString());

    sb.append("\n    SessionID=" + this.m_strSessionID);
    sb.append("\n    StatusCode=" + this.m_iStatusCode);
    sb.append("\n    BuildVer=" + this.m_BuildVersion);
    sb.append("\n    ResponseObj=" + this.m_ResponseObj);

    return sb.toString();
  }

  private void writeObject(ObjectOutputStream p_out)
    throws IOException
  {
    p_out.writeObject(this.m_strSessionID);
    p_out.writeInt(this.m_iStatusCode);

    p_out.writeObject(this.m_BuildVersion);

    // The response object is written as a length-prefixed byte block
    try
    {
      // Exceptions and Errors alike are printed to standard error and rethrown as IOException,
      // which fails the whole write.
      byte[] b = HYAUtil.serialize(this.m_ResponseObj, true);
      p_out.writeInt(b.length);
      p_out.write(b);
    }
    catch (Exception e) {
      e.printStackTrace(System.err);
      throw new IOException(e);
    }
    catch (Throwable t) {
      t.printStackTrace(System.err);
      throw new IOException(t);
    }

    p_out.flush();
  }

  private void readObject(ObjectInputStream a_in)
    throws IOException, ClassNotFoundException
  {
    this.m_strSessionID = ((String)a_in.readObject());

    this.m_iStatusCode = a_in.readInt();

    this.m_BuildVersion = ((String)a_in.readObject());

    try
    {
      // Bytes are gathered until the declared length is filled; for example a length of 500 read
      // as 300 and then 200 ends with remaining 0. A read of -1 inside the loop means the stream
      // ended within the block.
      int remaining = a_in.readInt();
      byte[] b = new byte[remaining];

      int len = 0;
      len = a_in.read(b);
      remaining -= len;

      while (remaining > 0) {
        len = a_in.read(b, b.length - remaining, remaining);
        if (len < 0) throw new IOException("Unexpected end of response block");
        remaining -= len;
      }
      // Unlike HYATransRequest, any failure here is logged and then rethrown, so deserializing the
      // response fails instead of yielding a null result.
      this.m_ResponseObj = ((Serializable)HYAUtil.deserialize(b, true));
    } catch (Exception e) {
      this.m_ResponseObj = null;
      HYAUtil.logException(e);
      throw new IOException(e);
    }
  }
}
