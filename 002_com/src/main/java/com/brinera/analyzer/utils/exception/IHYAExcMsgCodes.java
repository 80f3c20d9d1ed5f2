/*
 * Integer message codes for exceptions, with values grouped by range: session codes 1 and 2,
 * malformed request 100, no response data 200, internal server error 1000.
 */
package com.brinera.analyzer.utils.exception;

public abstract interface IHYAExcMsgCodes
{

    public static final int MSG_SESSION_NOT_LOGGED_IN = 0x1;
    public static final int MSG_SESSION_KILLED = 0x2;
    public static final int MSG_REQUEST_MALFORMED = 0x64;
    public static final int MSG_RESPONSE_NO_DATA = 0xC8;
    public static final int MSG_UNKNOWN_INTERNAL_SERVER_ERR = 0x3E8;

}
