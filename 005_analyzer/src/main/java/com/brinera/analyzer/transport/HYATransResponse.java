/*
 * Carries a response back to a client: a session ID, an integer status code, a build version
 * string and one Serializable payload. Static getBytes and fromBytes convert whole responses to
 * and from byte arrays through HYAUtil, returning null for null input. Custom writeObject and
 * readObject define the wire layout: session ID, status code, build version, then the payload
 * serialized separately and written as a length-prefixed byte block. A payload that fails to
 * serialize is written as a zero length, and one that fails to read becomes a null object; the
 * header fields still transfer.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This object should implement the following: <br>
 * <br>
 *  - Serializable or Externalizable (Serialization methods should be implemented)<br>
 *  <br>
 */
public class HYATransResponse implements IHYATransResponse, Serializable
	{
	protected Serializable	m_ResponseObj 	= null;
	protected String  		m_strSessionID 	= null;
	protected int			m_iStatusCode  	= 0; 
	/**
	 * Not reset by init; readObject overwrites it with the value the sender wrote.
	 */
	protected String		m_BuildVersion 	= "6.1.1.00210";
	
	// --------------------------------------------------------------------------	
	public HYATransResponse()
		{
		init();
		}
	// --------------------------------------------------------------------------	
	protected void init()
	{
		m_strSessionID 	= null;
		m_ResponseObj	= null;
		m_iStatusCode  	= 0;
	}
	// --------------------------------------------------------------------------	
	public Serializable getObject()
	{
	return m_ResponseObj;
	}
	// --------------------------------------------------------------------------	
	public String getSessionID()
	{
	return m_strSessionID;
	}
	// --------------------------------------------------------------------------	
	public int 	getStatusCode()
	{
	return m_iStatusCode;
	}
	// --------------------------------------------------------------------------	
	public void setObject(Serializable responseObj)
		{
		this.m_ResponseObj = responseObj;	
		}
	// --------------------------------------------------------------------------	
	public void setSessionID(String strSessionID)
		{
		this.m_strSessionID = strSessionID;	
		}
	// --------------------------------------------------------------------------	
	public void setStatusCode(int iStatusCode)
		{
		this.m_iStatusCode = iStatusCode;	
		}
	// --------------------------------------------------------------------------	
	public String getBuildVersion()
		{
		return this.m_BuildVersion;	
		}
	// --------------------------------------------------------------------------	
	// Serialize methods
	// --------------------------------------------------------------------------	
	public static byte[] getBytes (IHYATransResponse transResponse) throws Exception
		{
	    byte[] result = null;
	        
	    if (transResponse != null)
	    	{
	        result = HYAUtil.serialize(transResponse, true);
		    }
	        
	    return result;
	    }
	// --------------------------------------------------------------------------	
	public static IHYATransResponse fromBytes (byte[] bytesHYATransResponse) throws Exception
	    {
	    IHYATransResponse result = null;
	        
	    if (bytesHYATransResponse != null)
	    	result = (IHYATransResponse)HYAUtil.deserialize(bytesHYATransResponse, true);
	        
	    return result;
		}
	// --------------------------------------------------------------------------
	public String toString()
	    {
		// Starts from Object's class-name-and-hash text, then adds each field.
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("\n  SessionID=" + m_strSessionID);
		sb.append("  StatusCode=" + m_iStatusCode);
		sb.append("  BuildVer=" + m_BuildVersion);
		sb.append("  ResponseObj=" + m_ResponseObj);
		return sb.toString();
	    }
	// ----------------------------------------------------------------------
	// Network serialization operations
	// ----------------------------------------------------------------------
	// ----------------------------------------------------------------------
	/**
	 * Writes the session ID, status code, build version and the
	 * serialized response object with its length.
	 * 
	 * @param out - Class ObjectOutputStream
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
		{
		out.writeObject(m_strSessionID);
		out.writeInt   (m_iStatusCode);
		out.writeObject(m_BuildVersion);

		try 
			{
			// The payload gets its own byte array so the reader can consume exactly its length,
			// keeping the outer stream in step even if the payload fails to deserialize.
			byte[] byteArray = HYAUtil.serialize(m_ResponseObj, true);
			out.writeInt   (byteArray.length);
			out.write(byteArray);
			}
	    catch( java.lang.Exception  ex)
	        {
	        ex.printStackTrace( System.err );
	        // A zero length makes the reader deserialize an empty array; if that throws, the
	        // payload is left null.
	        out.writeInt(0);
	    	}
		catch( java.lang.Throwable t )
	        {
	        t.printStackTrace( System.err );
	        out.writeInt(0);
			}

		out.flush();
		}
	// ----------------------------------------------------------------------
	/**
	 * Reads the fields in the order written by writeObject.
	 * 
	 * @param in - Class ObjectInputStream
	 */
	private void readObject(ObjectInputStream in)
	    throws IOException, ClassNotFoundException
		{
		// Field order and types must mirror writeObject: object, int, object, then the
		// length-prefixed payload.
		m_strSessionID = (String)in.readObject();
		m_iStatusCode  = in.readInt();
		m_BuildVersion = (String)in.readObject();
		
		
  		try
			{
			int length    = in.readInt();
			// The IOException for a negative length is caught below like any other error, leaving
			// the payload null.
			if (length < 0)
				throw new IOException("Invalid response length: " + length);

			byte[] chunk = new byte[8192];
			// Initial capacity is capped at one chunk, so a large declared length does not
			// allocate that much memory before the bytes arrive.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, chunk.length));
			int remaining = length;

		    while(remaining > 0)
			    {
			    // Reads at most one chunk or what remains, e.g. length 20000 may take reads of
			    // 8192, 8192 and 3616 bytes; a read can return fewer, so the loop runs until
			    // remaining reaches zero.
			    int read = in.read(chunk, 0, Math.min(chunk.length, remaining));
			    // End of stream before all length bytes arrive throws EOFException, which the
			    // catch turns into a null payload.
			    if (read < 0)
				    throw new EOFException();
			    buffer.write(chunk, 0, read);
			    remaining -= read;
			    }
 	  		byte[] byteArray = buffer.toByteArray();
	
			m_ResponseObj = (Serializable)HYAUtil.deserialize(byteArray, true);
			}
   		catch( java.lang.Exception  ex)
			{
			// The header fields read above stay set; only the payload is dropped, and the error is
			// logged.
			m_ResponseObj = null;
   			HYAUtil.logException(ex);
			}
		}
	// ----------------------------------------------------------------------
	}
