/*
 * Holds one client request: a session id, client type, request type code, a data packet string
 * with an optional name, an authentication credential and interop data. Callers fill it through
 * setters, and setRequestType accepts only the codes 0, 1, 2, 3 and -1. The custom writeObject and
 * readObject define the wire layout: build version, session id, client type, the request type int,
 * data packet and its name, in that order. Then come the credential and the interop data, each as
 * an int length followed by the bytes from HYAUtil.serialize. Both methods must keep exactly the
 * same order, or values land in the wrong fields.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.interop.data.HubRequest;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Version;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HYATransRequest
  implements IHYATransRequestType, Serializable
{
  /**
   * Set from the running build at construction; readObject overwrites it with the sender's value,
   * so a received request reports the sender's build.
   */
  protected String m_BuildVersion = Version.getFullVersion();
  protected String m_strSessionID = null;
  protected String m_strClientType = null;
  protected int m_iRequestType = 0;
  protected String m_strDataPacket = null;
  protected String m_strDataPacketName = null;
  protected HYASecAuthenticationCredential m_SecAuthCredential = null;
  protected HubRequest m_iopData = null;

  public HYATransRequest()
  {
    reset();
  }

  /**
   * Clears the session, client type, packet and credential and sets the request type back to 0;
   * the build version, data packet name and interop data keep their current values.
   */
  protected void reset()
  {
    this.m_strSessionID = null;
    this.m_strClientType = null;
    this.m_strDataPacket = null;
    this.m_SecAuthCredential = null;
    this.m_iRequestType = 0;
  }

  public String getSessionID()
  {
    return this.m_strSessionID;
  }

  public String getClientType()
  {
    return this.m_strClientType;
  }

  public int getRequestType()
  {
    return this.m_iRequestType;
  }

  public String getDataPacket()
  {
    return this.m_strDataPacket;
  }

  public HYASecAuthenticationCredential getSecAuthCredential()
  {
    return this.m_SecAuthCredential;
  }

  public void setSessionID(String SessionID)
  {
    this.m_strSessionID = SessionID;
  }

  public void setClientType(String ClientType)
  {
    this.m_strClientType = ClientType;
  }

  /**
   * Any other code, for example 4 or -2, returns false and leaves the current type unchanged.
   */
  public boolean setRequestType(int RequestType)
  {
    if ((RequestType == 0) || (RequestType == 3) || (RequestType == 2) || 
      (RequestType == 1) || (RequestType == -1)) {
      this.m_iRequestType = RequestType;
      return true;
    }
    return false;
  }

  public void setDataPacketName(String DataPacketName)
  {
    this.m_strDataPacketName = DataPacketName;
  }

  public void setDataPacket(String DataPacket)
  {
    this.m_strDataPacket = DataPacket;
  }

  public void setSecAuthCredential(HYASecAuthenticationCredential p_SecAuthCredential)
  {
    this.m_SecAuthCredential = p_SecAuthCredential;
  }

  public HubRequest getIopData() {
    return this.m_iopData; } 
  public void setIopData(HubRequest data) {
    this.m_iopData = data;
  }

  public String toString()
  {
    // Starts from Object's default text (class name and hash) and appends one field per indented
    // line; the credential is printed through its own toString.
    StringBuffer sb = new StringBuffer(super.toString());

    sb.append("\n      BuildVer=" + this.m_BuildVersion);
    sb.append("\n      SessionID=" + this.m_strSessionID);
    sb.append("\n      ClientType=" + this.m_strClientType);
    sb.append("\n      RequestType=" + this.m_iRequestType);
    sb.append("\n      DataPacketName=" + this.m_strDataPacketName);
    sb.append("\n      DataPacket=" + this.m_strDataPacket);
    sb.append("\n      AuthenticationCredential=" + this.m_SecAuthCredential);

    return sb.toString();
  }

  private void writeObject(ObjectOutputStream p_out)
    throws IOException
  {
    p_out.writeObject(this.m_BuildVersion);

    p_out.writeObject(this.m_strSessionID);

    p_out.writeObject(this.m_strClientType);

    p_out.writeInt(this.m_iRequestType);

    p_out.writeObject(this.m_strDataPacket);

    p_out.writeObject(this.m_strDataPacketName);

    // The credential and the interop data are written as length-prefixed byte blocks
    try
    {
      // The credential is passed to serialize as is, even when null. Any failure, Errors included,
      // is wrapped in an IOException, so the caller's serialization fails instead of continuing.
      byte[] b = HYAUtil.serialize(this.m_SecAuthCredential, true);
      // The length prefix lets readObject allocate an exact buffer and know where the interop
      // block begins.
      p_out.writeInt(b.length);
      p_out.write(b);
    }
    catch (Exception e) {
      throw new IOException("Unable to write authentication credential", e);
    }
    catch (Throwable t) {
      throw new IOException("Unable to write authentication credential", t);
    }

    try
    {
      byte[] b = HYAUtil.serialize(this.m_iopData, true);
      p_out.writeInt(b.length);
      p_out.write(b);
    }
    catch (Exception e) {
      throw new IOException("Unable to write interop data", e);
    }
    catch (Throwable t) {
      throw new IOException("Unable to write interop data", t);
    }

    p_out.flush();
  }

  private void readObject(ObjectInputStream a_in)
    throws IOException, ClassNotFoundException
  {
    // Java serialization calls this private method in place of default field reading, so fields
    // are restored only in the order writeObject wrote them.
    this.m_BuildVersion = ((String)a_in.readObject());
    this.m_strSessionID = ((String)a_in.readObject());
    this.m_strClientType = ((String)a_in.readObject());

    this.m_iRequestType = a_in.readInt();

    this.m_strDataPacket = ((String)a_in.readObject());

    this.m_strDataPacketName = ((String)a_in.readObject());

    try
    {
      // A single read may return fewer bytes than asked, so the loop keeps reading at offset
      // b.length - remaining until the block is full; for example a 100-byte block read as 60 and
      // then 40 fills offsets 0-59 and then 60-99.
      int remaining = a_in.readInt();
      byte[] b = new byte[remaining];

      int len = 0;
      len = a_in.read(b);
      remaining -= len;

      while (remaining > 0) {
        len = a_in.read(b, b.length - remaining, remaining);
        remaining -= len;
      }
      // Unlike the write side, a failure here does not abort the request: the credential becomes
      // null, the exception is logged, and reading goes on with the interop block.
      this.m_SecAuthCredential = ((HYASecAuthenticationCredential)HYAUtil.deserialize(b, true));
    } catch (Exception e) {
      this.m_SecAuthCredential = null;
      HYAUtil.logException(e);
    }

    try
    {
      int remaining = a_in.readInt();
      byte[] b = new byte[remaining];

      int len = 0;
      len = a_in.read(b);
      remaining -= len;

      while (remaining > 0) {
        len = a_in.read(b, b.length - remaining, remaining);
        remaining -= len;
      }
      // A failure here likewise leaves the interop data null and only logs, so the request still
      // deserializes.
      this.m_iopData = ((HubRequest)HYAUtil.deserialize(b, true));
    } catch (Exception e) {
      this.m_iopData = null;
      HYAUtil.logException(e);
    }
  }
}
