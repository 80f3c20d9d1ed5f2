package com.brinera.analyzer.utils.general;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects what a java.beans.XMLEncoder writes, so that the archived bean can be
 * taken as a string. The encoder writes UTF-8.
 */
public class PersistenceOutputStream extends ByteArrayOutputStream
{
	public PersistenceOutputStream()
	{
		super();
	}

	/**
	 * Returns the bytes written so far as a string.
	 */
	public String getOutput()
	{
		try
		{
			return toString("UTF8");
		}
		catch (UnsupportedEncodingException ex)
		{
			HYAUtil.logException(ex);
			return toString();
		}
	}
}
