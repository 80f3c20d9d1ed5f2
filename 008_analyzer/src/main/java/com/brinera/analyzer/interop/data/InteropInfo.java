/*
 * Supplies fixed product identification strings; the constructor is protected and every member is
 * static.
 */
package com.brinera.analyzer.interop.data;

public class InteropInfo {

    // Constructors
    protected InteropInfo() {}

    //
    // Interop support
    //

    public static java.lang.String getProductName() {
        return "Analyzer";
    } 

    public static java.lang.String getVersion() {
        return "7.0";
    }     

    public static java.lang.String getFullName() {
        // Joins name and version with a hyphen, giving "Analyzer-7.0".
        return new StringBuffer().append(getProductName()).append("-").append(getVersion()).toString();

    }
}
