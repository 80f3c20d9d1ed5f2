/*
 * Captures the bytes of an in-memory output stream together with its file name and extension in a
 * serializable object, and hands the bytes back as a new stream on request.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class HYAOLAPFileLRO implements Serializable {
	
	
	protected byte[] m_Bytes;
	protected String m_strFileName;
	protected String m_strFileExt;

	public HYAOLAPFileLRO(OutputStream oOutputStream, String strFileName) 
	{		
		// Copy the bytes
		m_Bytes = ((ByteArrayOutputStream)oOutputStream).toByteArray();
		m_strFileName = strFileName;
		m_strFileExt = HYAUtil.getFileExtension(m_strFileName);
	}

	// *********************************************
	// * Copy the contents into a fresh 
	// * ByteArrayOutputStream
	// *********************************************
  public OutputStream getStream() {
	 ByteArrayOutputStream oStream = null;
	   // Each call gives a separate stream holding the stored bytes, or null when none are stored;
	   // closing a ByteArrayOutputStream has no effect, so the result stays usable.
	   if (m_Bytes != null) {
		   try {
			   oStream = new ByteArrayOutputStream();
			   oStream.write(m_Bytes);
				oStream.close();
		   }
		   catch(Exception oEx) {HYAUtil.logException(oEx);}
	  }
	  return oStream;
  }
				
  public String getFileName()
  { return new String(m_strFileName); }

  public String getFileExt()
  { return new String(m_strFileExt); }

}
