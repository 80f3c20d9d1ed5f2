/*
 * Holds one server response (a wrapped serializable payload, session ID, status code and build
 * version string) and converts whole responses to and from bytes through HYAUtil.serialize and
 * deserialize. The fields start empty and are filled through the setters after construction. The
 * custom writeObject and readObject handle the fields in a fixed order and embed the payload as
 * its own length-prefixed byte block, so the read order must mirror the write order exactly.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <ol type="disc">
 * <li><b>Purpose:
 * </b>
 * <dd>Data structure that represents an integration server response.
 * </li>
 * </ol>
 */

// NOTE: The server assigned session ID is stored in this object.

public class HYATransResponse implements IHYATransResponse, Serializable
{
   protected Serializable m_ResponseObj;
   protected String       m_strSessionID;
   protected int          m_iStatusCode;
   /**
    * This default is replaced by the value read from the stream, so a deserialized response
    * reports the sender's string; init does not reset it.
    */
   protected String       m_BuildVersion = "6.5.0.1.00713";

   //
   // Construction
   //
   public HYATransResponse()
   {
      m_strSessionID = null;
      m_ResponseObj  = null;
      m_iStatusCode  = 0;
      // init is protected and called from the constructor, so an override in a subclass runs
      // before that subclass's own field initializers.
      init();
   }
   protected void init()
   {
      m_strSessionID = null;
      m_ResponseObj  = null;
      m_iStatusCode  = 0;
   }

   //
   // IHYATransResponse iface
   //
   public java.io.Serializable getObject()
   {
      return m_ResponseObj;
   }
   public String getSessionID()
   {
      return m_strSessionID;
   }
   public int getStatusCode()
   {
      return m_iStatusCode;
   }

   public void setObject(Serializable obj)
   {
      m_ResponseObj = obj;
   }
   public void setSessionID(String strSessionID)
   {
      m_strSessionID = strSessionID;
   }
   public void setStatusCode(int iStatusCode)
   {
      m_iStatusCode = iStatusCode;
   }

   public String getBuildVersion()
   {
      return m_BuildVersion;
   }

   //
   //  Static helpers
   //
   public static byte[] getBytes(IHYATransResponse Response) throws Exception
   {
      byte[] bytes = null;
      // A null response yields null bytes rather than an exception.
      if(Response != null)
      {
         bytes = HYAUtil.serialize(Response, true);
      }
      return bytes;
   }
   public static IHYATransResponse fromBytes(byte[] bytes) throws Exception
   {
      IHYATransResponse Response=null;
      if(bytes != null)
      {
         // If the bytes hold an object that does not implement IHYATransResponse, the cast throws
         // ClassCastException; null input returns null.
         Response = (IHYATransResponse)HYAUtil.deserialize(bytes, true);
      }
      return Response;
   }

   //
   // Debug
   //
   /**
    * <ol type="none">
    * <li><b>Purpose: </b> 
    * <dd>Returns a text representation of this class. </li>
    * </ol>
    */
   public String toString()
   {
      // Starts from Object's default class-and-hash text, then appends each field.
      StringBuffer sb = new StringBuffer(super.toString());
      sb.append(new StringBuffer().append("\n  SessionID=").append(m_strSessionID).toString());
      sb.append(new StringBuffer().append("  StatusCode=").append(m_iStatusCode).toString());
      sb.append(new StringBuffer().append("  BuildVer=").append(m_BuildVersion).toString());
      sb.append(new StringBuffer().append("  ResponseObj=").append(m_ResponseObj).toString());
      return sb.toString();
   }

   //
   //  Custom Java serialization
   //
   private void writeObject(ObjectOutputStream ostr) throws IOException
   {
      // The wrapped object is serialized separately and written as a length-prefixed byte block
      ostr.writeObject(m_strSessionID);
      ostr.writeInt(m_iStatusCode);
      ostr.writeObject(m_BuildVersion);
      try
      {
         // Any failure here, including an unchecked one, is rethrown as IOException to fit the
         // writeObject signature.
         byte[] bytes = HYAUtil.serialize(m_ResponseObj, true);
         // The length prefix lets readObject allocate an exact buffer for the payload block.
         ostr.writeInt(bytes.length);
         ostr.write(bytes);
      }
      catch(Throwable t)
      {
         t.printStackTrace(System.err);
         throw new IOException(t);
      }
      ostr.flush();         
   }

   private void readObject(ObjectInputStream istr) throws IOException, ClassNotFoundException
   {
      // The wrapped object is read back from a length-prefixed byte block
      m_strSessionID = (String)istr.readObject();
      // Reads must follow the same order as writeObject: session ID, status code, build version,
      // then the payload block.
      m_iStatusCode = istr.readInt();
      m_BuildVersion = (String)istr.readObject();

      try
      {
         int iSize = istr.readInt();
         byte[] bytes = new byte[iSize];
         // readFully throws EOFException if the stream ends before iSize bytes arrive.
         istr.readFully(bytes);
         m_ResponseObj = (Serializable)HYAUtil.deserialize(bytes, true);
      }
      catch(java.lang.Exception e)
      {
         // The payload is cleared, but the exception still propagates as IOException, so the
         // caller sees the failure.
         m_ResponseObj = null;
         HYAUtil.logException(e);
         throw new IOException(e);
      }
   }
}
