/*
 * Integer severity codes whose values rise with severity: notification 1, warning 100, critical
 * 200, catastrophic 300.
 */
package com.brinera.analyzer.utils.exception;

public interface IHYAExcSeverityCode
{

    public static final int SC_CATASTROPHIC = 0x12c;
    public static final int SC_CRITICAL = 0xc8;
    public static final int SC_WARNING = 100;
    public static final int SC_NOTIFICATION = 0x1;

}
