/*
 * Converts a HYASecUser to and from a transport string. getStringFromUser writes selected user
 * fields as XML and Base64-encodes its UTF-8 bytes. getUserFromString reverses these steps,
 * decoding Base64, reading the bytes as UTF-8 and filling a new user from the XML.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

/**
 * This utility class wraps some common static methods that converts
 * HYASecUser to a String (or vice-versa).
 */
public class HYAUserCredential
{
    
    public static String getStringFromUser(HYASecUser user)
    {
        String result = "";
        
        // Only user ID, user name, login ID and login password are copied into a fresh object, so
        // only these fields reach the XML.
        HYASecUser tempUser =
            new HYASecUser();
        tempUser.setUserID(user.getUserID());
        tempUser.setUserName(user.getUserName());
        tempUser.setLoginID(user.getLoginID());
        tempUser.setLoginPwd(user.getLoginPwd());
        result = ((HYAXMLBase)tempUser).objectToXMLString();
        
        try
        {
            result = com.brinera.analyzer.utils.general.
                HYABase64Encoder.encode(result.getBytes("UTF8"));
        }
        catch(Exception e)
        {}
        
        return result;
    }
    
    public static HYASecUser getUserFromString(String strXMLParserClass,
                                               String userStr)
    {
        HYASecUser user = new HYASecUser();
        String userXMLStr = null;
        
        try
        {
            // The decoded bytes are read as UTF-8 to match the charset that getStringFromUser
            // encodes with.
            userXMLStr = new String(com.brinera.analyzer.utils.general.
                                    HYABase64Encoder.decode(userStr), "UTF8");
        }
        catch(Exception e)
        {
            // On any decode failure, the caller gets a new, unfilled HYASecUser instead of an
            // exception.
            return user;
        }
        
        ((HYAXMLBase)user).objectFromXML(userXMLStr);
        return user;
    }
}
