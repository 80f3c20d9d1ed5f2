package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.HYAException;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles HYA Server Console login
 */
public class HYAConsoleLogin
{

    protected String                  m_strMsg;
    private static final String       CONSOLE_KEY = newConsoleKey(); // generated once per server process
    protected String                  M_STR_ENCRYPT_KEY = CONSOLE_KEY;
    public boolean                    bLoggedIn;                  // boolean to check login status
    protected IHYASecGen              mSecGen = null;             // Security Generator
    ResourceBundle res;
    /**
     * Generates a random key used to encrypt the console security keys.
     */
    private static String newConsoleKey()
    {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuffer hex = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++)
        {
            hex.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
            hex.append(Character.forDigit(bytes[i] & 0xF, 16));
        }
        return hex.toString();
    }
    /**
     * Creates a console login handler using the given security generator.
     *
     * @param secGen security generator used for authentication
     */
    public HYAConsoleLogin (IHYASecGen secGen)
    {
        // store the security generation object
        mSecGen  = secGen;

        bLoggedIn = false; // login status
        m_strMsg  = null;
    }
    /**
     * This method allows the transport servlet (active) to feed requests to
     * the server console (passive).
     *
     * @param req   request info received from HTTP server.
     * @param svrMonSvr Server monitoring service
     * @exception HYAException
     */
    public void processRequest(HttpServletRequest req, HYASvrMonServer svrMonSvr) throws HYAException
    {
        try
        {
            // initialize the resource bundle specific to the locale
            String resBundleName = "com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes";
            Locale locale = req.getLocale();
            res = HYAResourceFactory.getBundle(resBundleName, locale);
            m_strMsg           = null;
            StringBuffer strBuff = null;
            String   strValue = new String();

            String sqKey = (String)req.getAttribute("SecKey");

            bLoggedIn = isValidLogin(sqKey);

            if (bLoggedIn == false)
            {
				// verify user login
                try{
                    String request  = req.getParameter("From");
                    if(request != null && request.equalsIgnoreCase("Login"))
                    {   // Login
                        String strUserID = req.getParameter("UserID");
                        String strPWD    = req.getParameter("PWD");
                        String strSrvr   = req.getParameter("SERVER");

                        // Build the authentication credential
                        HYASecAuthenticationCredential credential = new HYASecAuthenticationCredential();
                        credential.setLoginID(strUserID, strSrvr);
                        credential.setLoginPwd(strPWD);

                        // Invoke the security framework
                        IHYASecGen secMgr = getSecGen(svrMonSvr);
                        HYASecUser user = secMgr.authenticateUserLogin(credential);

						if (user != null)
                        {
                            // now get the roles this user is a member of
                            String userlID = user.getUserID();
                            LinkedList roleList = secMgr.getRoles(userlID);
                            HYASecRole role = new HYASecRole();
                            String roleID = new String();

                            if (roleList != null)
                            {
                                // find the user's role that matches Role ID 1,
                                // which is the Administrator role
                                for (int i=0; i<roleList.size(); i++)
                                {
                                    role = (HYASecRole)roleList.get(i);
                                    roleID = role.getRoleID();
                                    if (roleID.equalsIgnoreCase("1"))
                                    {
                                        // Found the Administrator role
                                        sqKey = URLEncoder.encode(setSecKey(strUserID));
                                        req.setAttribute("SecKey", sqKey);
                                        bLoggedIn = true;
                                    }
                                }
                                if (!bLoggedIn)
                                {
                                    m_strMsg = res.getString("Unable_to_login_with");
                                }
                                return;
                            }
                        }
                        else
                        {
                            m_strMsg = res.getString("Unable_to_login_with");
                            bLoggedIn = false;
                        }
                    }
                }catch (Exception ex){
                    m_strMsg = res.getString("Unable_to_login_with");
                    bLoggedIn = false;
                }
            }
            else
            {
				// repeatedly setup the seckey to maintain the session
                // because it changes at every refresh
                sqKey = URLEncoder.encode(setSecKey(getUserID(sqKey)));
                req.setAttribute("SecKey", sqKey);
            }
        }
        catch (Exception ex)
        {
            // Convert to HYAException and throw back to HYAServerConsole
            throw new HYAException(200, 1, false, ex.getMessage());
        }
    }

 /**
   * This method displays the HTML login page
   *
   * @param outStr   HTML page content.
   * @param req   request info received from HTTP server.
   * @param svrMonSvr Server monitoring service
   * @return the page content with the login form appended
   * @exception HYAException
   */
    public StringBuffer Display(StringBuffer outStr, HttpServletRequest req, HYASvrMonServer svrMonSvr) throws HYAException
    {
        try
        {
            // initialize the resource bundle specific to the locale
            String resBundleName = "com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes";
            Locale locale = req.getLocale();
            res = HYAResourceFactory.getBundle(resBundleName, locale);
            // Display the login form
            outStr.append("<FORM  method=\"POST\">");
                outStr.append("<TABLE align=\"center\">");
                outStr.append("<TR><TD>");
                outStr.append("<P><b>Login</b> </P>");
                outStr.append("</TD></TR>");
                outStr.append("<TR><TD>");
                outStr.append("<BR><img border=\"0\" src=\"");
                outStr.append((String)req.getAttribute("HTMLPath"));
                outStr.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
                outStr.append("</TD></TR>");
                outStr.append("<TR><TD>");


                if(m_strMsg != null)
                {
                    outStr.append("<P align=\"center\"><font size=\"+1\" color=\"#FF0000\">");
                    outStr.append(m_strMsg);
                    outStr.append("</font></P>");
                }
                outStr.append("<P><font color=\"black\" face=\"arial\" size=\"2\">");
                outStr.append(res.getString("ConsoleLoginText"));
                outStr.append("</font></P>");
                outStr.append("</TD></TR>");
                outStr.append("<TR><TD>");
                    outStr.append("<img border=\"0\" src=\"");
                    outStr.append((String)req.getAttribute("HTMLPath"));
                    outStr.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
                outStr.append("</TD></TR>");
                outStr.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
                outStr.append(res.getString("UserName_"));
                outStr.append("</FONT></TD></TR>");
                outStr.append("<TR><TD><INPUT TYPE=\"TEXT\" SIZE=40 MAXLENGTH=40 NAME=\"UserID\" VALUE=\"\"></TD></TR>");
                outStr.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
                outStr.append(res.getString("Password_"));
                outStr.append("</FONT></TD></TR>");
                outStr.append("<TR><TD><INPUT TYPE=\"PASSWORD\" SIZE=40 MAXLENGTH=40 NAME=\"PWD\" VALUE=\"\"></TD></TR>");
                outStr.append("<TR><TD>" + res.getString("Auth_Server") + "</TD></TR>");
                    outStr.append("<TR><TD>");
                    outStr.append("<select name=\"SERVER\">");
                        setAuthSrvrLst(outStr, svrMonSvr);
                    outStr.append("</select></TD></TR>");
                outStr.append("<TR><TD>");
                    outStr.append("<img border=\"0\" src=\"");
                    outStr.append((String)req.getAttribute("HTMLPath"));
                    outStr.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
                outStr.append("</TD></TR>");
                outStr.append("<TR><TD>");
                outStr.append("<input type=\"hidden\" name=\"From\" value=\"Login\">");
                outStr.append("<input type=submit name = \"Login\" value=\"");
                outStr.append(res.getString("Login"));
                outStr.append("\">");
                outStr.append("<input type=reset  name = \"Reset\" value= \"");
                outStr.append(res.getString("Reset"));
                outStr.append("\" type=\"password\">");
                outStr.append("</TD></TR>");
                outStr.append("<TR><TD>");
                outStr.append("<BR><img border=\"0\" src=\"");
                outStr.append((String)req.getAttribute("HTMLPath"));
                outStr.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
                outStr.append("</TD></TR>");
                outStr.append("</TABLE>");
            outStr.append("</FORM>");
        }catch (Exception ex)
        {
            // Convert to HYAException and throw back to HYAServerConsole
            throw new HYAException(200, 1, false, ex.getMessage());
        }

        return outStr;
    }
    /**
    * This method sets up the auth servers list
    */
    protected void setAuthSrvrLst( StringBuffer strBuff, HYASvrMonServer svrMonSvr)
        throws HYAException
    {
    // get the list of registered auth servers
        IHYASecGen secMgr = getSecGen(svrMonSvr);
        LinkedList authSrvrs = secMgr.getAuthSrvrs(null);
        String aliasName;
        Iterator iter = authSrvrs.iterator();
        // Process each authentication Server
        while (iter.hasNext())
        {
            HYASecAuthSrvr as = (HYASecAuthSrvr)iter.next();
            aliasName = as.getAliasName();
            strBuff.append("<option value=\"");
            strBuff.append(aliasName);
            strBuff.append("\">" + aliasName + "</option>");
        }
    }
   /**
     * Return the security generator for the calling user.  The default
     * implementation simply returns the security generator that was passed
     * to this instance.
     *
     * Subclasses may override this method.
     *
     * @param svrMonSvr Server monitoring service
     */
    protected IHYASecGen getSecGen(HYASvrMonServer svrMonSvr)
    throws HYAException
    {
       return (mSecGen);
    }
    /**
     * This method checks whether user is loggedin or not.
     *
     * @param sqKey Security key
     * @return true if login is valid, false otherwise
     */
    protected boolean isValidLogin(String sqKey)
    throws HYAException
    {

        try
    	{
            Date sessTimeStamp = new Date();
            Date today         = new Date();
            long tops = 0;
            bLoggedIn = true;
            

            today.setTime(System.currentTimeMillis());
            String todaySTR = today.toString();
            // Verify that the Security key has not expried if exists
                if(sqKey == null)
                {
                    bLoggedIn = false;
                    return bLoggedIn;
                }
                if(sqKey.equalsIgnoreCase("INVALID"))
                {
                    bLoggedIn = false;
                    return bLoggedIn;
                }

                // verify the time stamp
                long timeStmp = getTimeStamp(sqKey);
                sessTimeStamp.setTime(timeStmp+1000*60*(5)); //5 mins + key time stamp
                String sessTimeStampSTR  = sessTimeStamp.toString();

                if(sessTimeStamp.before(today))
                {
                    m_strMsg = res.getString("Your_session_has");
                    bLoggedIn = false;
                }
			}
    	catch (Exception ex)
    	{
			m_strMsg = res.getString("Security_key_invalid");
			bLoggedIn = false;
    	}

        return bLoggedIn;

    }
    /**
     * This method sets the new security key.
     *
     * @param strUserID userID
     * @return Security key.
     */
    protected String setSecKey(String strUserID)
    throws HYAException
    {
        Long longKey = new Long(System.currentTimeMillis());
        int numZeroesReqd = 20 - longKey.toString().length();
        String zeroBuff  = new String("00000000000000000000");
        zeroBuff = zeroBuff.substring(0, numZeroesReqd);
        // Build the security key
        StringBuffer strSecKeyBuff = new StringBuffer();
        strSecKeyBuff.append(zeroBuff);
        strSecKeyBuff.append(longKey.toString());
        strSecKeyBuff.append(strUserID);
        String strSecKey = strSecKeyBuff.toString();
        return encrypt(strSecKey);
    }
    /**
     * This method retrieves the login user id.
     *
     * @param secKey Security key.
     * @return User id.
     */
    protected String getUserID(String secKey)
    throws HYAException
    {
        String strKey = decrypt(secKey);
        int startIndex = 20;
        String str = strKey.substring(startIndex);
        return (str);
    }
    /**
     * This method retrieves the login timestamp.
     *
     * @param secKey Security key
     * @return time stamp.
     */
    protected long getTimeStamp(String secKey)
    throws HYAException
    {
        String strKey = decrypt(secKey);

        int endIndex = 20; //0 +20
        String str = strKey.substring(0,endIndex);
        Long ts = new Long(str);
        return (ts.longValue());

    }
    /**
     * This method encrypts the security key.
     *
     * @param text Security key
     * @return encrypted text.
     */
    protected String encrypt(String text)
        throws HYAException
    {
        String encryptedText  = new String();
        HYAPwdEncrypt svrPwd = new HYAPwdEncrypt();

        try
        {
            encryptedText = svrPwd.encrypt(M_STR_ENCRYPT_KEY, text); // encrypt
        }
        catch (Exception ex)
        {
            // Convert to HYAException and throw back to HYAServerConsole
            throw new HYAException(200, 1, false, ex.getMessage());
        }
        return (encryptedText);
    }
    /**
     * This method decrypts the security key.
     *
     * @param text encrypted security key
     * @return decrypted text.
     */

    protected String decrypt(String text)
        throws HYAException
    {
        String decryptedText  = new String();
        HYAPwdEncrypt svrPwd = new HYAPwdEncrypt();

        try
        {
            decryptedText = svrPwd.decrypt(M_STR_ENCRYPT_KEY, text); // decrypt
        }
        catch (Exception ex)
        {
            // Convert to HYAException and throw back to HYAServerConsole
            throw new HYAException(200, 1, false, ex.getMessage());
        }
        return (decryptedText);
    }

}
