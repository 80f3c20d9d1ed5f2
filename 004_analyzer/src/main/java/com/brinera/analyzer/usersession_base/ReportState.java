/*
 * Holds a report's state as UTF-8 bytes and its properties as a plain string, and both travel with
 * the object when it is serialized.
 */
package com.brinera.analyzer.usersession_base;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ReportState implements Serializable {
    protected byte[] mStrReportState = null;
    protected String mStrReportProps = null;
    
    public ReportState(){
        super();
    }
    
    public String getReportState() {
        String retVal = null;
        
        try {
            // Decodes the stored bytes as UTF-8; if no state was ever set, the array is null and
            // the constructor throws NullPointerException.
            retVal = new String(mStrReportState, "UTF8");
        }
        catch(UnsupportedEncodingException e) {
        }
        return retVal;
    }
    
    public void setReportState(String strReportState) {
        try {
            // Encoding as UTF-8 lets non-ASCII text come back unchanged from getReportState; a
            // null argument throws NullPointerException.
            mStrReportState = strReportState.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e) {
        }
    }
    /**
     * Getter for property mStrReportProps.
     * @return Value of property mStrReportProps.
     */
    public String getReportProps() {
        return mStrReportProps;
    }
    /**
     * Setter for property mStrReportProps.
     * @param mStrReportProps New value of property mStrReportProps.
     */
    public void setReportProps(String mStrReportProps) {
        this.mStrReportProps = mStrReportProps;
    }
    
}
