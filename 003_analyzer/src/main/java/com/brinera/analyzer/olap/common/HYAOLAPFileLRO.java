/*
 * Carries a file's contents as a byte array together with its name and extension, in a form that
 * can be serialized. The constructor takes a snapshot of a ByteArrayOutputStream, and getStream
 * rebuilds a fresh stream from those bytes on each call. The extension is worked out once, when
 * the object is built.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class HYAOLAPFileLRO implements Serializable 
{
	
	//	--- Instance Vars:
	//
	protected byte[] m_Bytes;
	protected String m_strFileName;
	protected String m_strFileExt;		
	
		
	
	/*---------------------------------------------------------------------------*/
	
	
	//*********************************************************************************	
	// Initialization
	//*********************************************************************************	

	
	public HYAOLAPFileLRO(OutputStream os, String strFileNameIn)
	{
	    // The stream must be a ByteArrayOutputStream, or the cast throws ClassCastException.
	    // toByteArray copies the contents, so later writes to os are not captured.
	    m_Bytes = ((ByteArrayOutputStream)os).toByteArray();
		m_strFileName = strFileNameIn;
		m_strFileExt = HYAUtil.parseForExtension(m_strFileName);
	}
	

	//*********************************************************************************	
	// Accessors
	//*********************************************************************************

	public OutputStream getStream() 
	{
		ByteArrayOutputStream bOut = null;
		
		if (m_Bytes != null)
		{
			try 
			{
				bOut = new ByteArrayOutputStream();
				bOut.write(m_Bytes); 
			    // Closing a ByteArrayOutputStream has no effect on it; its contents can still be
			    // read.
			    bOut.close(); 	        
			} 
			catch(Exception e)
			{
			   HYAUtil.DebugExceptionOut(e); 	
			}
		}
		
		// The result is null only when no bytes were stored. Otherwise each call returns a new
		// stream, so callers never share one.
		return bOut; 
	} 
	
	
	public String getFileName() 
	{
		return new String(m_strFileName); 
	}
	
	
	public String getFileExt() 
	{
		return new String(m_strFileExt); 
	}
	
}
