/*
 * Carries a numeric API error code alongside a runtime exception message and turns that code into
 * display text. Each public code constant takes the next value of a private counter while the
 * class initializes, so the codes run 0, 1, 2 and so on in declaration order. errorText holds the
 * matching templates at the same positions. getAPIMessage() takes the template for this instance's
 * code and puts the exception message in place of {0}, while the static overload returns the bare
 * template.
 */
package com.brinera.analyzer.api;

import java.text.MessageFormat;

public class APIException extends RuntimeException
{
    /**
     * -1 marks an exception built without a code; only the two-argument constructor replaces it.
     */
    int errorNo = -1;
    /**
     * Starting at -1 makes the first ++ yield 0. Inserting or reordering a constant shifts every
     * later code, so errorText would need a matching entry at the same position.
     */
    private static int E_START = -1;
    public static int E_INVALID_UNKNOWN = ++E_START;// 0
    public static int E_INVALID_METHOD = ++E_START;
    public static int E_INVALID_ACTION = ++E_START;
    public static int E_INVALID_PROPERTY = ++E_START;
    public static int E_INVALID_INDEX = ++E_START;
    public static int E_INVALID_PARAMETER = ++E_START;
    public static int E_INVALID_NUMBER = ++E_START;
    public static int E_INVALID_BOOLEAN = ++E_START;
    public static int E_INVALID_CURRUSER = ++E_START;
    public static int E_INVALID_CURRREPORTGROUP = ++E_START;
    public static int E_INVALID_CURRREPORT = ++E_START;
    public static int E_INVALID_CURRTRAFFICLIGHT = ++E_START;
    public static int E_INVALID_CURRPAGES = ++E_START;
    public static int E_INVALID_CURRDIMENSION = ++E_START;
    public static int E_INVALID_CURRCELL = ++E_START;
    public static int E_INVALID_DATABASE = ++E_START;
    public static int E_INVALID_REPORT = ++E_START;
    public static int E_INVALID_REPORTGROUP = ++E_START;
    public static int E_INVALID_AXIS = ++E_START;
    public static int E_INVALID_PAGE = ++E_START;
    public static int E_INVALID_DIMENSION = ++E_START;
    public static int E_INVALID_DIMENSIONLOCATION = ++E_START;
    public static int E_INVALID_MEMBER = ++E_START;
    public static int E_INVALID_SELECTIONMODE = ++E_START;
    public static int E_INVALID_DISPLAYTYPE = ++E_START;
    public static int E_INVALID_DIRECTION = ++E_START;
    public static int E_INVALID_SETTING = ++E_START;
    public static int E_DLG_CANCEL = ++E_START;
    public static int E_INVALID_SAVEDREPORT = ++E_START;
    public static int E_INVALID_USER = ++E_START;
    public static int E_DLG_DISPLAYED = ++E_START;
    public static int E_REPORT_PAGE = ++E_START;
    public static int E_INVALID_XML = ++E_START;
    public static int E_INVALID_PERMISSION = ++E_START;
    public static int E_INVALID_TLDIMCOUNT = ++E_START;
    public static int E_INVALID_DESIGNABLE = ++E_START;
    public static int E_INVALID_EDITMODE = ++E_START;
    public static int E_INVALID_REPORTID = ++E_START;
    public static int E_INVALID_SERVERCALC = ++E_START;
    public static int E_INVALID_EMPTYAXIS = ++E_START;
    public static int E_INVALID_LOGIN = ++E_START;
    public static int E_INVALID_SAVEREPORT = ++E_START;
    public static int E_INVALID_USERGROUP = ++E_START;
    public static int E_INVALID_ROLE = ++E_START;
    public static int E_INVALID_NAME = ++E_START;
    public static int E_INVALID_FILE = ++E_START;
    public static int E_INVALID_PV = ++E_START;
    public static int E_INVALID_VIEWDISPLAY = ++E_START;
    public static int E_INVALID_ALIAS = ++E_START;
    public static int E_EXIST_OBJECT = ++E_START;
    public static int E_INVALID_AUTHSERVER = ++E_START;
    
    /**
     * Entry n is the template for the constant whose value is n; for example E_INVALID_METHOD is 1
     * and maps to "Invalid Method {0}". There are 51 entries, 0 to 50, one per constant. Templates
     * without {0} format to themselves and ignore the message.
     */
    static String[] errorText =
    {
        "{0}",//unknown
        "Invalid Method {0}",
        "Invalid Action {0}",
        "Invalid Property {0}",
        "Invalid Index {0}",
        "Incorrect number of Parameters {0}",
        "Invalid Number {0}",
        "Invalid Boolean {0}",
        "No User Logged In",
        "No Current View Group",
        "No Current View",
        "Invalid Traffic Lighting",
        "No Current Page",
        "No Current Dimension {0}",
        "No Current Cell",
        "Invalid Database {0}",
        "Invalid View {0}",
        "Invalid View Group {0}",
        "Invalid Axis {0}",
        "Invalid Page {0}",
        "Invalid Dimension {0}",
        "Invalid Dimension Location {0}",
        "Invalid Member {0}",
        "Invalid Selection Mode {0}",
        "Invalid Display Type {0}",
        "Invalid Direction {0}",//25
        "Invalid User Setting {0}",
        "Dialog was cancelled by user",
        "Report has not been Saved",
        "Invalid User {0}",
        "Another Dialog is already displayed",
        "Report does not have pages",
        "XML does not match DTD",
        "Invalid User Permision {0}",
        "Invalid Axis Members for Traffic Light Definition",
        "Design Mode is on and requested function is not available",//35
        "Not in Edit Mode",
        "Invalid Report {0}",
        "Invalid Server Calculation",
        "{0} axis is empty.  Cannot Load Data.  ",
        "{0} is already logged in.  ",//40
        "{0} cannot be written to due to priveleges.  ",
        "Invalid User Group {0}",
        "Invalid Role {0}",
        "Invalid Name {0}",
        "Invalid File {0}",//45
        "Invalid Personal Variable {0}",
        "Invalid Data Object {0}",
        "Invalid Alias Table {0}",
        "{0} already exists.",
        "Invalid Authentication Server {0}",//50
    };
    
    /**
     * Keeps the code at -1, which getErrorCode then returns.
     */
    public APIException()
    {
        super("Never Happens");
    }
    /**
     * The message becomes the {0} argument in getAPIMessage(), so callers pass only the detail,
     * such as the offending name.
     */
    public APIException(String message, int errorNo)
    {
        super(message);
        this.errorNo = errorNo;
    }
    public int getErrorCode()
    {
        return errorNo;
    }
    /**
     * Returns the template with its placeholder unreplaced. A code outside 0 to 50 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getAPIMessage(int aErrorCode)
    {
        return errorText[aErrorCode];
    }
    public String getAPIMessage()
    {
        Object[] msgArgs =
        {
            this.getMessage()
        };
        // The code must lie between 0 and 50 to pick an entry.
        String msg = errorText[errorNo];
        // For example, code E_INVALID_DIMENSION (20) with message "Region" gives "Invalid
        // Dimension Region".
        return MessageFormat.format(msg, msgArgs);
    }
}
