package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceMessages;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;
import com.brinera.analyzer.utils.general.ParamUtil;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.LinkedList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles the login to the authentication servers for the Server Console.
 */
public class ServerConsoleLogin {

    /**
     * Reassigned on every authenticate and renderLoginForm call from the request locale;
     * isSessionValid reads it too, so it must be loaded before that check runs.
     */
    ResourceMessages resources;
    /** Random token key generated once per process. */
    private static final String TOKEN_KEY = new BigInteger(160, new SecureRandom()).toString(32);
    /**
     * This variable holds the encryption key used for the Server Console
     * Authentication Tokens.
     */
    protected String encryptionKey = TOKEN_KEY;
    /** This variable holds the login error message - single error at a time. */
    protected String loginError;
    /** This variable flags that this user has been authenticated. */
    public boolean authenticated;
    /** This variable has the security generator that will be used to authenticate 
     * and create authentication credentials.
     */
    protected IHYASecGen secGen = null; 

    
    
    /**
     * This constructor is used to create a Server Console Authentication
     * object.
     *
     * @param pSecGen --> The security system generated for this server
     * console instance       
     */
    public ServerConsoleLogin (IHYASecGen pSecGen) {
    	secGen = pSecGen;
    	authenticated = false;
    	loginError = null;
    }
        
    /**
	 * This method is responsible for authenticating the server console user
	 * for either a given session or a given valid authentication token, it
	 * will then put the valid token in context for the current session in the
	 * request.
	 *
     * @param pRequest --> The HTTPServletRequest in play for this session.
     * Note on any target page the existing security key is to passed into the
     * page. The key has a five minute timeout that is reset on any action
     * which may require a login. If the session is still valid, the token
     * is simply reconstructed else the authentication screen must be shown.
     * @param pContext -> The servlet context requested
     * @param pResponse --> The HTTPServletResponse being used
     * to respond back to the client.
     * @param server --> The server we are logging in to
     * @exception GeneralException - Standard exception processing mechanism.
     */
    public void authenticate (HttpServletRequest pRequest, ServletContext pContext,
                              HttpServletResponse pResponse, HYASvrMonServer server) throws GeneralException {
        try {
            // Must run first: isSessionValid and both error branches below look up messages
            // through this field.
            resources = ResourceManager.getMessages(ResourceManager.BUNDLE, pRequest.getLocale());
            // Assume we are logging in and stuff as follows...
            loginError = null;
            String userID = new String();
            String authID = new String();
            // Set up authentication credential and see if we just want to go validate a current session
            HYASecAuthenticationCredential authCredential = null;
            String currentKey = (String) pRequest.getAttribute("SecKey");
            // The assignment also sets the field. A valid key skips login entirely and is
            // re-issued in the else branch with the same trailing value and a fresh timestamp,
            // restarting the five minute window.
            if ((authenticated = isSessionValid(currentKey)) == false) {
                // If certificate authentication is configured, then 
                // attempt certificate authentication.
                try {
                    // A security agent token builds a credential even without the form. If the
                    // form was also posted, the form credential below replaces it.
                    String token = HYAURLParamHandler.getSecurityAgentTokenParam(pRequest, pContext, pResponse);
                    if (token != null && token.length() > 0) {
                        authCredential = new HYASecAuthenticationCredential(token, true);
                    }
                    // If we have a login, then go build the credential
                    String from = pRequest.getParameter("From");
                    // Field names UserID, PWD, SERVER and the hidden From=Login must match those
                    // written by renderLoginForm.
                    if (from != null && from.equalsIgnoreCase("Login")) {
                        userID = ParamUtil.normalize(pRequest.getParameter("UserID"));
                        String pwd = ParamUtil.normalize(pRequest.getParameter("PWD"));
                        // SERVER carries the auth server name, taken from the option values in
                        // appendAuthServerOptions.
                        authID = ParamUtil.normalize(pRequest.getParameter("SERVER"));
                        authCredential = new HYASecAuthenticationCredential();
                        authCredential .setLoginID(userID,authID);
                        authCredential.setLoginPwd(pwd);
                    }
                    if (authCredential != null) {
                        // Then lets try to authenticate the user....
                    	IHYASecGen gen = getSecGen(server);
                    	HYASecUser user = gen.authenticate(authCredential);
                        // A user who authenticates but holds no role "1" leaves authenticated
                        // false with loginError still null, so the form is shown again without a
                        // message.
                        if (user != null) {
                        	// Good job, we just need to check the roles of the user
                        	LinkedList<HYASecRole> roles = gen.getUserRoles(user.getUserId()); 
                        	HYASecRole role = new HYASecRole();
                        	if(roles != null){
                        		for(int i=0; i<roles.size(); i++){
                        			// Case-insensitive match on the role id. A null id throws here
                        			// and ends up in the catch below as a failed login. On a token
                        			// login userID is still the empty string, so the key carries
                        			// an empty trailing value.
                        			if(roles.get(i).getRoleId().equalsIgnoreCase("1")){
                        				// Role "1" lets them in & adds the key to the response.
                        				pRequest.setAttribute("SecKey",
                        						URLEncoder.encode(createSecKey(userID))); 
                        				authenticated = true;
                        			}
                        		}
                        	} 
                        } else {
                            loginError = resources.getString("Unable_to_login_with");
                            authenticated = false;}
                    }
                } catch (Exception e) {
                    // Any failure in token reading, credential building, authentication or role
                    // lookup yields the same generic message instead of an exception.
                    loginError = resources.getString("Unable_to_login_with");
                    authenticated = false;
                }
            } else {
                // Update the key with a new timstamp to keep the window open....
                pRequest.setAttribute("SecKey",
                        URLEncoder.encode(createSecKey(stripTimestamp(currentKey))));
            }
        }
        catch (Exception e) {
            // Only failures outside the login attempt reach here, such as loading the resource
            // bundle, and they are rethrown wrapped.
            String message = e.getMessage();
            throw new GeneralException(200, 1,
            						    	   false,message);
        }
    }

    /**
     * This method renders the authentication form and it is used for the following:
     * 
     * 1) The initial logon
     * 2) When the system is expecting log in information.
     */
    public StringBuffer renderLoginForm (StringBuffer writer, HttpServletRequest pRequest, HYASvrMonServer server) throws GeneralException {
        try {
        	resources = ResourceManager.getMessages(ResourceManager.BUNDLE, pRequest.getLocale());
        	// Appends to the caller's buffer and returns that same buffer. Nothing is cleared
        	// first.
        	writer.append("<FORM  method=\"POST\">");
            // Append the table...
            writer.append("<TABLE align=\"center\">");
            // Set up the header stuff here....
            writer.append("<TR><TD>");
            writer.append("<P><b>" + resources.getString("Login") + "</b></P>");
            writer.append("</TD></TR>");
            writer.append("<TR><TD>");
            writer.append("<BR><img border=\"0\" src=\"");
            // A missing HTMLPath attribute is appended as the text "null".
            writer.append((String) pRequest.getAttribute("HTMLPath"));
            writer.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
            writer.append("</TD></TR>");
            writer.append("<TR><TD>");
            // Show the error message if we have one.
            if (loginError != null) {
                writer.append("<P align=\"center\"><font size=\"+1\" color=\"#FF0000\">");
                writer.append(loginError);
                writer.append("</font></P>");
            }
            writer.append("<P><font color=\"black\" face=\"arial\" size=\"2\">");
            writer.append(resources.getString("ConsoleLoginText"));
            writer.append("</font></P>");
            writer.append("</TD></TR>");
            writer.append("<TR><TD>");
            writer.append("<img border=\"0\" src=\"");
            writer.append((String) pRequest.getAttribute("HTMLPath"));
            writer.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
            writer.append("</TD></TR>");
            // Now add the user name.,...
            writer.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
            writer.append(resources.getString("UserName_"));
            writer.append("</FONT></TD></TR>");
            writer.append("<TR><TD><INPUT TYPE=\"TEXT\" SIZE=40 MAXLENGTH=40 NAME=\"UserID\" VALUE=\"\"></TD></TR>");
            // Now the password
            writer.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
            writer.append(resources.getString("Password_"));
            writer.append("</FONT></TD></TR>");
            writer.append("<TR><TD><INPUT TYPE=\"PASSWORD\" SIZE=40 MAXLENGTH=40 NAME=\"PWD\" VALUE=\"\"></TD></TR>");
            // Now the authentication server.
            writer.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
            writer.append(resources.getString("Auth_Server"));
            writer.append("</FONT></TD></TR>");
            writer.append("<TR><TD>");
            writer.append("<select name=\"SERVER\">");
            // List the available authentication servers.
            appendAuthServerOptions(writer,server);
            writer.append("</select></TD></TR>");
            writer.append("<TR><TD>");
            writer.append("<img border=\"0\" src=\"");
            writer.append((String) pRequest.getAttribute("HTMLPath"));
            writer.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
            writer.append("</TD></TR>");
            //And now the buttons...
            writer.append("<TR><TD>");
            writer.append("<input type=\"hidden\" name=\"From\" value=\"Login\">");
            writer.append("<input type=submit name = \"Login\" value=\"");
            writer.append(resources.getString("Login"));
            writer.append("\">");
            writer.append("<input type=reset  name = \"Reset\" value= \"");
            writer.append(resources.getString("Reset"));
            writer.append("\" type=\"password\">");
            writer.append("</TD></TR>");
            writer.append("<TR><TD>");
            writer.append("<BR><img border=\"0\" src=\"");
            writer.append((String) pRequest.getAttribute("HTMLPath"));
            writer.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
            writer.append("</TD></TR>");
            writer.append("</TABLE>");
            // Done now finish it off with the form.
            writer.append("</FORM>");
            return writer;
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new GeneralException(200, 1,
            								   false,message);
        }
    }

    /**
     * This method writes out the raw HTML for all authentication servers we
     * have access to. Typically, these are used to validate a user to the
     * system.
     * @param writer - The strBuffer being written to
     * @param server - The server we are currently logged in to
     * @exception GeneralException
     */
    protected void appendAuthServerOptions(StringBuffer writer, HYASvrMonServer server) throws GeneralException {
        // Each server name is written as both the option value and its label. An empty list
        // renders an empty select.
        LinkedList<HYASecAuthSrvr> svrs = getSecGen(server).getAuthServers(null);
        for(HYASecAuthSrvr svr: svrs) {
            writer.append("<option value=\"");
            writer.append(svr.getName());
            writer.append("\"" + ">" + svr.getName() + "</option>");
        }
    }

    /**
     * This method returns the security generator used to authenticate the
     * server console users.
     * @param server - Unused in this implementation.
     * @return the security generator of this instance.
     * @throws GeneralException
     */
    protected IHYASecGen getSecGen (HYASvrMonServer server) throws GeneralException {
        // So for the transport methods, we always use it for this case
    	return secGen;
    }

    /**
     * This method returns a boolean flagging if the current timestamp is valid
     * for this password. If the timestamp is valid, the this method will return
     * true, else false.
     *
     * @param pCurrentKey -> The security key we are investigating.
     * @exception GeneralException
     */
    protected boolean isSessionValid(String pCurrentKey) throws GeneralException {
        try {
            // Current time
            Date session = new Date();
            Date test = new Date();
            long diff = 0;
            // The field is set as a side effect as well as being returned.
            authenticated = true;
            diff = 1000* 60 * 5; /* Five minutes timeout  - 5 minutes in ms*/
            test.setTime(System.currentTimeMillis());
            String current = test.toString();
            // No key or an invalid key means there is no session
            if (pCurrentKey == null) {
                authenticated = false;
                return authenticated;
            } else if (pCurrentKey.equalsIgnoreCase("INVALID")) {
                authenticated = false;
                return authenticated;
            }
            // Now set up the session value from the key...
            long session_time = getTimestamp(pCurrentKey);
            session.setTime(session_time + diff);
            String valid = session.toString();
            // The key stays valid until five minutes after it was issued. A key stamped at
            // 1,000,000 ms passes up to 1,300,000 ms and fails after that.
            if (session.before(test)) {
                loginError = resources.getString("Your_session_has");
                authenticated = false;
            }
        }
        catch (Exception e) {
            loginError = resources.getString("Security_key_invalid");
            authenticated = false;
        }
        return authenticated;
    }

    /**
     * This method returns an encrypted security key string containing the
     * current time and any text passed in. The time string is padded to 20
     * characters with leading zeros so it is always 20 characters long.
     *
     * @param pValue -> Any text to be passed in with the key.
     * @exception GeneralException - Standard exception processing.
     */
    protected String createSecKey(String pValue) throws GeneralException {
        // Layout before encryption is 20 digits of zero-padded milliseconds followed by pValue. A
        // 13-digit time such as 1234567890123 gets 7 zeros: "00000001234567890123". stripTimestamp
        // and getTimestamp both depend on this fixed width.
        Long currentTime = new Long(System.currentTimeMillis());
        String baseKey = "00000000000000000000";
        // Now cut off our time string
        String keyValue = baseKey.substring(currentTime.toString().length());
        keyValue = keyValue + currentTime.toString();
        // Now just add the user id to the key value,
        return encrypt(keyValue + pValue);
    }

    /**
     * This method removes the timestamp from the security key and returns just
     * the added value.
     * @param pEncryptedKey -> The Encrypted key value.
     * @exception GeneralException - Standard exception processing.
     */
    protected String stripTimestamp(String pEncryptedKey) throws GeneralException {
        // Returns everything after the 20-digit prefix, which is the value given to createSecKey.
        return decrypt(pEncryptedKey).substring(20);
    }

    /**
     * This method returns the value of the timestamp from the passed in key.
     * The time value returned is the standard javs ms since Nineteen seventy.
     * @param pEncryptedKey -> The Encrypted key value.
     * @exception GeneralException - Standard exception processing.
     */
    protected long getTimestamp(String pEncryptedKey) throws GeneralException {
        String temp = decrypt(pEncryptedKey);
        // Leading zeros parse normally, so "00000001234567890123" gives 1234567890123.
        return new Long(temp.substring(0, 20)).longValue();
    }

    /**
     * This method will encrypt the text passed in using the key value.
     * @param pValue - The text to encrypt.
     * @return - The Encrypted text.
     * @exception GeneralException - Standard exception processing.
     */
    protected String encrypt(String pValue) throws GeneralException {
        String result = new String();
        com.brinera.analyzer.utils.encryption.pwd.PasswordCipher encrypt = new com.brinera.analyzer.utils.encryption.pwd.PasswordCipher();
        try {
            // Cipher failures are rethrown with their message. Callers in isSessionValid treat
            // that as an invalid key.
            result = encrypt.encrypt(encryptionKey, pValue);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new GeneralException(200, 1,
            				                false,message);
        }
        return result;
    }

    /**
     * This method will decrypt the text passed in, using the key to decrypt
     * of course.
     * @param pValue - The text to decrypt.
     * @return - The decrypted text.
     * @exception GeneralException
     */
    protected String decrypt(String pValue) throws GeneralException {
        String result = new String();
        com.brinera.analyzer.utils.encryption.pwd.PasswordCipher encrypt = new com.brinera.analyzer.utils.encryption.pwd.PasswordCipher();
        try {
            result = encrypt.decrypt(encryptionKey, pValue);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new GeneralException(200, 1,
            							     	 false,message);
        }
        return result;
    }
}
