/*
 * Formats doubles with a wrapped DecimalFormat, first rounding each value half-up to that format's
 * maximum fraction digits.
 */
package com.brinera.analyzer.gui.util;

import java.text.DecimalFormat;

/**
 *  Wrapper around DecimalFormat that rounds the value to the maximum number of
 *  fraction digits before formatting it.
 */
public class HYADecimalFormat {
  
    DecimalFormat m_formatObj = null;
    
    public HYADecimalFormat(DecimalFormat formatObj)
    {
        m_formatObj = formatObj;
    }
    
    private String oldFormat(double value)
    {
        return m_formatObj.format(value);
    }
    
    private String newFormat(double value)
    {
        return convertDoubleToString( value, m_formatObj.getMaximumFractionDigits() );
    }
    
    public String format(double value)
    {
        return newFormat(value);
    }
    
    private String convertDoubleToString(double value, int decimalPlaces)
    {
        double numericValue = round(value, decimalPlaces);
        return m_formatObj.format(numericValue);

    }
    
    private double round(double d, int decimalPlace)
    {
        // Scales by 10^places, rounds to a long and scales back: 0.125 at 2 places gives 12.5,
        // then 13, then 0.13; Math.round rounds halves upward, so -0.125 gives -0.12.
        return Math.round(d * Math.pow(10,decimalPlace)) / Math.pow(10,decimalPlace);
    }
    
}
