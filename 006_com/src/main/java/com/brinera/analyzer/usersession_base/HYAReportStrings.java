/*
 * Pairs a report state string with a report properties string. The state is held as UTF-8 bytes
 * and decoded on each get, while the properties string is held as given; both start null.
 */
package com.brinera.analyzer.usersession_base;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Simple class that is used to transfer report save strings in a single object
 */
public class HYAReportStrings
	implements Serializable
{
	protected byte[] mStrReportState = null;
	protected String mStrReportProps = null;

	public HYAReportStrings() {};

	public HYAReportStrings(String strReportState, String strReportProps) 
	{
		setStrReportState(strReportState);
		setStrReportProps(strReportProps);
	}
	
	public String getStrReportState()
	{
		String strRep = null;
		
		try
		{
			// Null when no state has been set, otherwise a new String decoded from the stored
			// bytes.
			if (mStrReportState != null)
				strRep = new String(mStrReportState, "UTF8");
		}
		catch (UnsupportedEncodingException e) {;}
		
		return strRep;
	}

	public void setStrReportState(String strReportState)
	{
		try
		{
			// A null argument throws NullPointerException here, including when it comes through
			// the two-argument constructor.
			mStrReportState = strReportState.getBytes("UTF8");
		}
		catch (UnsupportedEncodingException e) {;}
	}

	public String getStrReportProps()
	{
		return mStrReportProps;
	}

	public void setStrReportProps(String strReportProps)
	{
		mStrReportProps = strReportProps;
	}

}
