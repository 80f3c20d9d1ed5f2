/*
 * Keeps three report strings together as a Serializable value. The state string is converted to
 * UTF-8 bytes when set and decoded back when read. The properties and instance name strings are
 * stored exactly as given.
 */
package com.brinera.analyzer.usersession_base;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Holds the report state, report properties and report instance name strings.
 * The report state is kept as UTF-8 bytes.
 */

public class HYAReportStrings implements Serializable
{
    /**
     * Null until a state is set. In that case getStrReportState returns null.
     */
    protected byte[] mStrReportState = null;
    protected String mStrReportProps = null;
    protected String mStrReportInstName = null;

    public HYAReportStrings()
    {
    }

    public HYAReportStrings(String strReportState, String strReportProps, String strReportInstName)
    {
        setStrReportState(strReportState);
        setStrReportProps(strReportProps);
        setStrReportInstName(strReportInstName);
    }

    public String getStrReportState()
    {
    	String result = null;
    	try {
			if (mStrReportState != null)
				result = new String(mStrReportState, "UTF8");
		} catch (UnsupportedEncodingException e) {
		} 
		return result;
    }

    public void setStrReportState(String strReportState)
    {
    	try {
			// A null argument makes getBytes throw NullPointerException, which the catch does not
			// handle, so the previous bytes stay. The three-argument constructor throws the same
			// way for a null state.
			mStrReportState = strReportState.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
		}
    }
	
    public String getStrReportProps()
    {
        return mStrReportProps;
    }

    public void setStrReportProps(String strReportProps)
    {
        mStrReportProps = strReportProps;
    }

    public String getStrReportInstName()
    {
        return mStrReportInstName;
    }

    public void setStrReportInstName(String strReportInstName)
    {
        mStrReportInstName = strReportInstName;
    }
}
