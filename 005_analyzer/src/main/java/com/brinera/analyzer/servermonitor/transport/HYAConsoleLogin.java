/*
 * Decides whether a console request is logged in and keeps a timed security key for it. The key is
 * the encrypted form of a 20-digit millisecond timestamp followed by the user ID. processRequest
 * checks the key through isValidLogin and issues a new one when a user holding role ID 1 logs in
 * through the form; otherwise it replaces a still-valid key with a fresh one, so the five-minute
 * window restarts. The login state and any user message stay in fields between calls, so
 * processRequest must run before Display or a reader of bLoggedIn uses them.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAObjCache;

import java.util.Date;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles the console login: it authenticates the user,
 *  issues and checks the security key, and creates the HTML login form.
  *********************************************************************/
public class HYAConsoleLogin
{
    //resource
    ResourceBundle res;
    
    //encryption key to give to HYAPwdEncrypt 
    protected String M_STR_ENCRYPT_KEY = "<ENCRYPTION_KEY>"  ;
    //message to user if login failed 
    protected String m_strMsg;
    /**
     * Set by processRequest and isValidLogin, and read directly by the page builder to choose
     * between the console and the login form.
     */
    public boolean bLoggedIn =  false ;
       
    //constructor
    public HYAConsoleLogin()
    {
        m_strMsg    = null;
    }

    /**
     * Handle any requests from user
     * @param   [req]    - servlet request
     * @param   [SvrMon] - HYASvrMonServer object
     */
    public void processRequest(HttpServletRequest req, HYASvrMonServer SvrMon)
        throws HYAException
    {
        try
        {
        	// The bundle must be loaded before isValidLogin runs, because its expiry and
        	// invalid-key paths read their messages from it.
        	res=HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",req.getLocale());
            // Clearing the message first keeps a message from an earlier request from appearing on
            // this one.
            m_strMsg   = null;
            String strPwd = null;
            String strAuthenUserID = new String();
            String strUserID = new String();
      	    String strSecKey = new String();
      	    
      	    //get login info
      	    strSecKey = (String) req.getAttribute("SecKey");
      	    // A null or INVALID SecKey attribute counts as logged out without setting a message.
      	    bLoggedIn = isValidLogin ( strSecKey);
      	    
  	        if (bLoggedIn == false)
      	    {
  	            try
  	            {
                    // The hidden From field written by Display marks a POST of the login form; any
                    // other request without a valid key leaves bLoggedIn false and adds no new
                    // message, so the form is shown again.
                    String strForm = req.getParameter("From");
                    //coming from login form
                    if (strForm!= null && strForm.equalsIgnoreCase("Login") )
                    {
                        strUserID = req.getParameter("UserID");
                        strPwd    = req.getParameter("PWD");
      			      
        				//use security interface to authenticate user
                        IHYASecGen SecGen = getSecGen(SvrMon);
                        // A null user, or a user whose ID is null, is handled below as a failed
                        // login.
                        HYASecUser authenUser = SecGen.authenticateUserLogin(new HYASecAuthenticationCredential(strUserID, strPwd));
                        strAuthenUserID = (authenUser != null) ? authenUser.getUserID() : null;
                            
                        if (strAuthenUserID != null)
                        {
                            //check role info
		                    LinkedList rolelist = SecGen.getRoles(strAuthenUserID);
                            HYASecRole SecRole = new HYASecRole();
                            String strRID = new String();
                            
        			        if(rolelist != null)
			                {
		         		       // The loop checks every role and does not stop at a match, so each
		         		       // role with ID 1 issues a new key and the last one stays in the
		         		       // attribute.
		         		       for(int i = 0; i < rolelist.size(); i++ )
                               {
						   	        SecRole = (HYASecRole) rolelist.get(i);
						   	        strRID = SecRole.getRoleID();
						   	            
						   	        //only role ID 1 gets access
  						            if (strRID.equalsIgnoreCase("1")==true)
						            {   
						                //set security key in servlet request
      					                strSecKey = setSecKey(strUserID);  
						                // The key is built from the submitted UserID and stored
						                // URL-encoded as the SecKey attribute, which the page
						                // builder places in its refresh link.
						                String strEncodedKey   = java.net.URLEncoder.encode(strSecKey); 
						                req.setAttribute("SecKey", strEncodedKey);

					    	            //success
 					                    bLoggedIn = true;
                                    }
                                   } 
                               }
                            // bLoggedIn is still false here when the role list is null, empty or
                            // lacks ID 1, so these cases show the same message as a wrong
                            // password.
                            if (!bLoggedIn)
                                m_strMsg    = res.getString("Unable_to_login_with");
                        }
                        else
                        {
                            m_strMsg    = res.getString("Unable_to_login_with");
                            bLoggedIn = false;
                        }    
                    }
  	            }
                catch(Exception e )
	            {
                    // Any error during authentication or role lookup, including one thrown by
                    // getSecGen, ends as an ordinary failed login rather than an exception.
                    m_strMsg    = res.getString("Unable_to_login_with");
                    bLoggedIn = false;
                }
    	    }
    	    else
    	    {
        	    //refresh security key
        	    strUserID = getUserID(strSecKey);
				// A valid key is replaced on every request by one carrying the current time, so
				// the session lasts as long as requests arrive less than five minutes apart.
				strSecKey = setSecKey(strUserID);
				String strEncodedKey  = java.net.URLEncoder.encode(strSecKey);
 			    req.setAttribute("SecKey", strEncodedKey);
    	    }
        }
        catch(Exception e)
        {
            String strErr = e.getMessage();
            // Errors outside the login form branch, such as a failure loading the bundle or
            // decrypting the key during the refresh, are rethrown as HYAException keeping only the
            // message.
            throw new HYAException(200,
                    1,
                    false,
                    strErr);    
        }  
    }

    /**
     * generate the login form into the output stream buffer.
     * @param [in]   buffOut - pass in a stringbuffer to be filled
     * @param [in]   req     - servlet request
     * @param [in]   SvrMon  - HYASvrMonServer object
     * @return       StringBuffer
     */
    public StringBuffer Display(StringBuffer buffOut, HttpServletRequest req, HYASvrMonServer SvrMon)
        throws HYAException
    {
        try
        {
        	res=HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",req.getLocale());
        	// The form has no action, so it posts back to the URL that served it, where
        	// processRequest reads UserID, PWD and From.
        	buffOut.append("<FORM  method=\"POST\">");
        		buffOut.append("<TABLE align=\"center\">");
        		buffOut.append("<TR><TD>");
				buffOut.append("<P><b>Login</b> </P>");
        		buffOut.append("</TD></TR>");
        		
        		buffOut.append("<TR><TD>");
        		buffOut.append("<BR><img border=\"0\" src=\"");
				buffOut.append((String) req.getAttribute("HTMLPath"));
        		buffOut.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
        		buffOut.append("</TD></TR>");
        		
        		buffOut.append("<TR><TD>");
        		//set user message
        		if ( m_strMsg != null)
        		{
   					buffOut.append("<P align=\"center\"><font size=\"+1\" color=\"#FF0000\">");
   					buffOut.append(m_strMsg);
   					buffOut.append("</font></P>");
        		}
				buffOut.append("<P><font color=\"black\" face=\"arial\" size=\"2\">");  
				//constant string from resource file
				buffOut.append(res.getString("ConsoleLoginText"));
        		buffOut.append("</font></P>");
        		buffOut.append("</TD></TR>");
				
        		buffOut.append("<TR><TD>");
        		buffOut.append("<img border=\"0\" src=\"");
				buffOut.append((String) req.getAttribute("HTMLPath"));
        		buffOut.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
        		buffOut.append("</TD></TR>");
        		
        		buffOut.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
				buffOut.append(res.getString("UserName_"));
        		buffOut.append("</FONT></TD></TR>");
        		buffOut.append("<TR><TD><INPUT TYPE=\"TEXT\" SIZE=40 MAXLENGTH=40 NAME=\"UserID\" VALUE=\"\"></TD></TR>");
        		buffOut.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
				buffOut.append(res.getString("Password_"));
        		buffOut.append("</FONT></TD></TR>");
        		buffOut.append("<TR><TD><INPUT TYPE=\"PASSWORD\" SIZE=40 MAXLENGTH=40 NAME=\"PWD\" VALUE=\"\"></TD></TR>");
                buffOut.append("<TR><TD>");
        		buffOut.append("<img border=\"0\" src=\"");
				buffOut.append((String) req.getAttribute("HTMLPath"));
        		buffOut.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
        		buffOut.append("</TD></TR>");
        		
        		
        		buffOut.append("<TR><TD>");
        		// This hidden value is the marker that processRequest checks before it tries to
        		// authenticate.
        		buffOut.append("<input type=\"hidden\" name=\"From\" value=\"Login\">");
        		buffOut.append("<input type=submit name = \"Login\" value=\"");
		        //constant string from resource file
                buffOut.append(res.getString("Login"));
                buffOut.append("\">");
        		buffOut.append("<input type=reset  name = \"Reset\" value= \"");
				//constant string from resource file
                buffOut.append(res.getString("Reset"));
                buffOut.append("\" type=\"password\">");
        		buffOut.append("</TD></TR>");
        		
        		buffOut.append("<TR><TD>");
        		buffOut.append("<BR><img border=\"0\" src=\"");
				buffOut.append((String) req.getAttribute("HTMLPath"));
        		buffOut.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
        		buffOut.append("</TD></TR>");
        		
        		buffOut.append("</TABLE>");
        	buffOut.append("</FORM>");
        }
        catch(Exception e)
        {
            String strErr = e.getMessage();
            throw new HYAException(200,
                    1,
                    false,
                    strErr);    
        }
        return buffOut;
    }

    /**
     * get security generator object
     * @param   [SvrMon]  - HYASvrMonServer object
     */
    protected IHYASecGen getSecGen(HYASvrMonServer SvrMon)
        throws HYAException
    {
        IHYASecGen iSecurity = null;
        try
        {	
            // A new cache and factory are built on each login attempt, and the factory reads the
            // property file and classes XML named by the server object.
            HYAObjCache objCache =new HYAObjCache() ;
            IHYAClassFactory clsFact = null;
            String strPropFile = new String();
            String strClassXML = new String();
        
            //get path and filenames
            strPropFile = SvrMon.getPropFile();
            strClassXML = SvrMon.getClassesXML();

            // The factory is created when either of the two names is non-empty.
            if ( (strPropFile.length() > 0) ||
                 (strClassXML.length() > 0))
	        {
	                clsFact = new HYAClassFactory(strPropFile, strClassXML);
	                objCache.setClassFactory(clsFact);
	        }	
	                                     
            // The security object is created under the name IHYASecGen and gets the cache as its
            // parent before init is called.
            iSecurity = (IHYASecGen)clsFact.createObject("IHYASecGen");
            iSecurity.setParent(objCache);
            iSecurity.init();
        }
        catch(Exception e)
        {
            String strErr = e.getMessage();
            throw new HYAException(200,
                    1,
                    false,
                    strErr);    
        } 
        return iSecurity;    
    }

	/**
	  * To validate whether console is already logged in
	  *
	  *	@param strSecKey - Security Key 
	  *	@return true/false 
	  */
    protected boolean isValidLogin(String strSecKey)
        throws HYAException
    {
        try
        {
            //get last time logged in
	        Date LastDate = new Date();
	        Date CurDate = new Date();
	        long lTime = 0; 
	  
	        // bLoggedIn starts as true and is cleared on each rejecting path, so the field and the
	        // return value carry the same outcome.
	        bLoggedIn = true;
	        //current timestamp
	        CurDate.setTime(System.currentTimeMillis()); 
	        CurDate.toString();
	            
	        // A missing key, or the INVALID literal that the logout link sends, means logged out
	        // and sets no message.
	        if ( strSecKey == null )
		    {
		        bLoggedIn = false;
		        return false;
		    }
		    else if ( strSecKey.equalsIgnoreCase("INVALID") )
		    {
		        bLoggedIn = false;
		        return false;
		    }
            else
            {    
                //set time to last logged time from Security key
		        lTime = getTimeStamp(strSecKey) + 300000;
		        // A key is valid for 300000 ms after its timestamp: a key stamped at 1000000
		        // expires at 1300000, and at a current time of 1300001 the expiry lies before now,
		        // so the session is reported as timed out.
		        LastDate.setTime(lTime);
		        LastDate.toString();
		        
		        // Check to see if it is timed out
		        if (LastDate.before(CurDate) == true)
		        {
			        m_strMsg = res.getString("Your_session_has");
			        bLoggedIn = false;
			   		return bLoggedIn; 
		        }
		        return bLoggedIn; 
            }
        }
        catch(Exception e)
        {
            // Any failure reading the key, such as a decrypt error, fewer than 20 characters or a
            // non-numeric prefix, is shown to the user as an invalid key instead of being thrown.
            m_strMsg = res.getString("Security_key_invalid");
	        bLoggedIn = false;
        }
        return bLoggedIn;        
    }  

    /**
     * Builds the key text as the current time in milliseconds padded to 20 digits, followed by the
     * user ID, and returns it encrypted.
     */
    protected String setSecKey(String UserID)
        throws HYAException
    {
        Long lTime = new Long(System.currentTimeMillis());
 	    
        //pad the timestamp with leading zeros to 20 digits
        String strMask = "00000000000000000000";
 		// Removing as many zeros from the 20-zero mask as the time has digits leaves the padding:
 		// a 13-digit time such as 1234567890123 keeps 7 zeros and gives 00000001234567890123. A
 		// long has at most 19 digits, so the substring never runs past the mask.
 		strMask = strMask.substring(lTime.toString().length());

        String strTime = (new StringBuffer()).append(strMask).append(lTime.toString()).toString();
        return encrypt((new StringBuffer()).append(strTime).append(UserID).toString());
    }

    protected String getUserID(String strSecKey)
        throws HYAException
    {
        String strHash = decrypt(strSecKey);
	    // Everything after the fixed 20-digit prefix is the user ID, so IDs of any length come
	    // back whole.
	    return strHash.substring(20);    
    }

    protected long getTimeStamp(String strSecKey)
        throws HYAException
    {
        String strHash = decrypt(strSecKey);
	    // Leading zeros in the prefix are accepted by the Long parse, so 00000001234567890123
	    // yields 1234567890123.
	    Long lTime  = new Long(strHash.substring(0,20));	    
        return lTime;    
    }
  
    protected String encrypt(String strMsg)
        throws HYAException
     {
        String strEncryptedMsg = new String();
        HYAPwdEncrypt pwdEncrypt = new HYAPwdEncrypt();
        
        try
        {
            // encrypt and decrypt both use the value in M_STR_ENCRYPT_KEY, so a key only
            // round-trips while that value stays the same.
            strEncryptedMsg = pwdEncrypt.encrypt(M_STR_ENCRYPT_KEY,strMsg);
        }
        catch(Exception e)
        {
             String strErr = e.getMessage();
            throw new HYAException(200,
                    1,
                    false,
                    strErr);    
        }
        return strEncryptedMsg;
     }
     protected String decrypt(String strMsg)
        throws HYAException
     {
        String strDecryptedMsg = new String();
        HYAPwdEncrypt pwdEncrypt = new HYAPwdEncrypt();
        
        try
        {
            // A decrypt failure becomes HYAException, which isValidLogin turns into the
            // invalid-key message.
            strDecryptedMsg = pwdEncrypt.decrypt(M_STR_ENCRYPT_KEY, strMsg);
        }
        catch(Exception e)
        {
            String strErr = e.getMessage();
            throw new HYAException(200,
                    1,
                    false,
                    strErr);    
        }
        return strDecryptedMsg;
    }
}
