package com.brinera.analyzer.utils.general;

import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/** utility to get URL parameter and extract value for a single paramter.
**/
public class HYAURLParamHandler {

    /**
     * Property Name: attribute - this parameter is allowed to be repeated and
     * specifies the pair of dimension and member which is the point of view for
     * the dimension.
     */
    public static final String URLPARAM_POVATTRIB = "attribute";

    /**
     * Constructs a POV description using the POV parameters of the request.
     * Returns the base64 encoded xml description of the POV. This value can
     * directly be passed onto the loadPageDefn API of the repos object. Each
     * parameter value consists of 3 terms separated by '.', the first is the
     * dimension and the last is the member, eg:<BR>
     * &attribute=Products.Members.Scanner&attribute=Market.Members.EAST
     *
     * @param param the active HttpServletRequest object for the current user.
     * @return the base64 encoded xml (String) of POV, "" if no valid value was found.
     */
    public static String getPOVParam(HttpServletRequest param) {
        // "" is returned unless at least one value has exactly three parts.
        String retS = "";
        boolean bFound = false;
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("<extpov>");
        sBuf.append("<datasource>");

        String sParamName = null;

        sParamName = URLPARAM_POVATTRIB;
        // for all param values create the dimemember xml to add.
        // eg: <dimsel dim="pl" mem="PROD" mode="0"/>
        String[] sValues = param.getParameterValues(sParamName);
        if (sValues != null) {
            for (int i = 0; i < sValues.length; i++) {
                System.out.println(sValues[i]);
                String sArg = sValues[i];
                if (sArg != null) {
                    // StringTokenizer skips empty tokens, so "A..B" has 2 tokens and is rejected.
                    // A member containing '.' gives more than 3 tokens and is logged and skipped.
                    StringTokenizer st = new StringTokenizer(sArg, ".");
                    int iToks = st.countTokens();
                    if (iToks == 3) {
                        // Example: "Products.Members.Scanner" gives dim Products and mem Scanner;
                        // the middle term is ignored.
                        String sDim = st.nextToken();
                        st.nextToken();  // ignore
                        String sMem = st.nextToken();
                        sBuf.append("<dimsel ");
                        // Escaping keeps quotes, '&' or '<' in a name from breaking the attribute.
                        sBuf.append("dim=").append(new StringBuffer().append("\"").append(escapeAttr(sDim)).append("\"").toString());
                        sBuf.append(" mem=").append(new StringBuffer().append("\"").append(escapeAttr(sMem)).append("\"").toString());
                        // Example output: <dimsel dim="Products" mem="Scanner" mode= "0" />.
                        sBuf.append(" mode= \"0\"");
                        sBuf.append(" />");
                        bFound = true;
                } else {
                        HYAUtil.Log(new StringBuffer().append("Invalid format for parameter \"").append(sParamName).append("\" parameter received: ").append(sArg).toString());
                }
                }
            }
        }
        sBuf.append("</datasource>");
        sBuf.append("</extpov>");
        // The XML is encoded only if a dimsel was added, so the caller gets "" rather than an
        // empty datasource.
        if (bFound) {
            try {
                // The UTF-8 bytes are base64-encoded. On any exception retS stays "".
                retS = new String(HYABase64Encoder.encode(sBuf.toString().getBytes("UTF8")));
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
    }
        }
        return retS;
    }

    /** escapes the characters that are not allowed in an xml attribute value. */
    private static String escapeAttr(String value) {
        // value is never null here because it comes from StringTokenizer.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * gets the value of sso_token if found , else returns a blank string or
     * never returns null.
     * @param param the active HttpServletRequest  object for the current user.
     * @return  the string, may be "" (never null)
     */
    public static String getSSOTokenParam(HttpServletRequest
					  param) {
	String sRet = "";
	// get the first occurance of sso_token token in request
	String sValue = HYAURLParamHandler.getParamIgnoreCase(param,
		"sso_token");
	// getParamIgnoreCase can return null from getParameter, so both null and empty are checked.
	if (sValue != null && sValue.length() > 0) {
	    sRet = sValue;
	}
	return sRet;
    }

    /**
     * gets the value of userid or sso_username if found, else returns a blank string or never
     * returns null.
     * @param param the active HttpServletRequest  object for the current user.
     * @return the user name, may be "" (never null)
     */
    public static String getUserIDParam(HttpServletRequest param) {
        String sRet = "";
        // get the first occurance of userid or sso_username token in request
        String sValue = HYAURLParamHandler.getParamIgnoreCase(param, "userid");
        // userid takes precedence over sso_username, and an empty userid falls through to
        // sso_username.
        if (sValue != null && sValue.length() > 0) {
            sRet = sValue;
        } else {
            sValue = HYAURLParamHandler.getParamIgnoreCase(param, "sso_username");
            if (sValue != null && sValue.length() > 0) {
                sRet = sValue;
            }
        }
        return sRet;
    }

    /**
     * gets the value of password or sso_password if found, else returns a blank string or never
     * returns null.
     * @param param  the active HttpServletRequest  object for the current user.
     * @return the user password, may be "" (never null)
     */
    public static String getPasswordParam(HttpServletRequest param) {
        String sRet = "";
        // get the first occurance of password or sso_password token in request
        String sValue = HYAURLParamHandler.getParamIgnoreCase(param, "password");
        // password takes precedence over sso_password, and an empty password falls through to
        // sso_password.
        if (sValue != null && sValue.length() > 0) {
            sRet = sValue;
        } else {
            sValue = HYAURLParamHandler.getParamIgnoreCase(param, "sso_password");
            if (sValue != null && sValue.length() > 0) {
                sRet = sValue;
            }
        }
        return sRet;
    }

    /**
     * returns the value of first occurance of parameter with the given name if
     * found. Used to get parametrs thta may have different casing, eg: the
     * parameter name may be userid or USERID
     * @param url the request object of type HttpServletRequest
     * @param param_name the name of the perrameter to get value from url
     * @return string may be "" or null
     */
    public static String getParamIgnoreCase(HttpServletRequest url, String
					    param_name) {
	// "" is returned when no parameter name matches.
	String sRet = "";
	// Names are compared ignoring case and the first match wins. The servlet API does not fix
	// parameter-name order, so when both "userid" and "USERID" are present, which one is used is
	// not fixed. getParameter returns only the first value of a repeated parameter.
	Enumeration e = url.getParameterNames();
	while (e.hasMoreElements()) {
	    String sName = (String) e.nextElement();
	    // Check if this occurance equals param but it is casing differs
	    if (param_name.equalsIgnoreCase(sName)) {
		sRet = url.getParameter(sName);
		break;
	    }
	}
	return sRet;
    }

}
