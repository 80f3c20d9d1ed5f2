package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCipher;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;
import com.brinera.analyzer.utils.general.ParameterSanitizer;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <code>Class ServerConsoleLogin</code>
 * 
 * Class which implements authentication for the Analyzer Server Console page. The class
 * supports native authentication and optionally security agent token authentication.
 **/
public class ServerConsoleLogin
{
	com.brinera.analyzer.resource.LocalizedStrings	resources;
	
	/**
	 * The key to use for encryption
	 */
	protected String encryptionKey = "<server-console-encryption-key>";

	/**
	 * Indicates if authentication was successful
	 */
	public boolean loggedIn;

	/**
	 * Error message to display (null for a normal, logged in page)
	 */
	protected String errorMessage;
	/**
	 * The security generator
	 */
	protected IHYASecGen securityGen = null;

	/**
	 * Constructor. Stores the security generator used for authentication.
	 */
	public ServerConsoleLogin(IHYASecGen securityGen) {
		this.securityGen = securityGen;
		loggedIn = false;
		errorMessage = null;
	}
	
	/**
	 * Authenticate the user. Will read parameters from request to send to real
	 * authentication mechanism (which depends on the runtime environment)
	 * 
	 * @param request
	 *            (HTTP request)
	 * @param servletContext
	 *            (the servlet context)
	 * @param response
	 *            (HTTP response)
	 * @param server
	 *            (the server monitor instance)
	 * @exception HYAException
	 */
	public void authenticate(HttpServletRequest request, ServletContext servletContext,  HttpServletResponse response, HYASvrMonServer server)
			throws HYAException {
		try {
			resources = LocaleResolver.resolve(LocaleResolver.BUNDLE, request.getLocale());
			
			errorMessage = null;
			Long lSystemDateInMillis = null;
			String securityKey = null;
			String altPageLink = new String();
			String userName = new String();
			String password = new String();

			HYASecAuthenticationCredential credential = null;

			// Check for sec key in request
			securityKey = (String) request.getAttribute("SecKey");
			loggedIn = validateSecKey(securityKey);
			if (!loggedIn) {
				// Try manual authentication
				try {
					String tsa = HYAURLParamHandler.getSecurityAgentTokenParam(request, servletContext,
							response);
					if (tsa != null && tsa.length() > 0) {
						credential = new HYASecAuthenticationCredential(tsa,
								true);
					}
					String from = request.getParameter("From");
					if (from != null && from.equalsIgnoreCase("Login")) {
						userName = ParameterSanitizer.sanitize(request
								.getParameter("UserID"));
						password = ParameterSanitizer.sanitize(request
								.getParameter("PWD"));
						String servername = ParameterSanitizer
								.sanitize(request.getParameter("SERVER"));
						credential = new HYASecAuthenticationCredential();
						credential.setLoginID(userName, servername);
						credential.setLoginPwd(password);
					}
					if (credential != null) {
						IHYASecGen secGen = getSecurityGen(server);
						HYASecUser user = secGen.authenticate(credential);
						if (user != null) {
							LinkedList roleTables = secGen.getRoles(user.getUserId());
							HYASecRole roleRec = new HYASecRole();
							String ld = new String();
							if (roleTables != null) {							
								for (int x = 0; x < roleTables.size(); x++) {
									roleRec = (HYASecRole) roleTables.get(x);
									ld = roleRec.getRoleId();
									if (ld.equalsIgnoreCase("1")) {
										request.setAttribute(
												"SecKey",
												URLEncoder
														.encode(createSecKey(userName)));
										loggedIn = true;
									}
								}
							}
						}
						else {
							// the user could not be found, ok to display the login again, just display a friendly message also
							errorMessage = resources.get("Unable_to_login_with");
							loggedIn = false;
						}
					}
				} catch (Exception ex) {
					// the user could not be found, ok to display the login again, just display a friendly message also
					errorMessage = resources.get("Unable_to_login_with");
					loggedIn = false;					
				}	
			} else {
				// Adjust sec key
				request.setAttribute("SecKey", URLEncoder
						.encode(createSecKey(decodeSecKeyPayload(securityKey))));
			}
		} catch (Exception ex) {
			throw new HYAException(200, 1, false,
					ex.getMessage());
		}
	}

	/**
	 * Display a login form.
	 * 
	 * @param buf
	 *            StringBuffer to append on
	 * @param request
	 *            the current HTTP request
	 * @param server
	 *            Handle to server
	 * @return Modified buffer
	 * @exception HYAException
	 */
	public StringBuffer renderLoginForm (StringBuffer buf, HttpServletRequest request, HYASvrMonServer server)
			throws HYAException {
		try {
			resources = LocaleResolver.resolve(LocaleResolver.BUNDLE, request.getLocale());
			buf.append("<FORM  method=\"POST\">");
			buf.append("<TABLE align=\"center\">");
			buf.append("<TR><TD>"); 
			buf.append("<P><b>" + resources.get("Login")+"</b></P>");
			buf.append("</TD></TR>");
			buf.append("<TR><TD>"); 
        	buf.append("<BR><img border=\"0\" src=\"");
        	buf.append((String) request.getAttribute("HTMLPath"));
        	buf.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
			buf.append("</TD></TR>");
        	
        	buf.append("<TR><TD>"); 
			if (errorMessage != null) {
				// Display error message
				buf.append("<P align=\"center\"><font size=\"+1\" color=\"#FF0000\">");
				buf.append(errorMessage);
				buf.append("</font></P>");
			}
			buf.append("<P><font color=\"black\" face=\"arial\" size=\"2\">");
			buf.append(resources.get("ConsoleLoginText"));
			buf.append("</font></P>");
			buf.append("</TD></TR>"); 
        	
			buf.append("<TR><TD>"); 
        	buf.append("<img border=\"0\" src=\"");
        	buf.append((String) request.getAttribute("HTMLPath"));
        	buf.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
			buf.append("</TD></TR>"); 
        	buf.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
        	buf.append(resources.get("UserName_"));
        	buf.append("</FONT></TD></TR>"); 
			buf.append("<TR><TD><INPUT TYPE=\"TEXT\" SIZE=40 MAXLENGTH=40 NAME=\"UserID\" VALUE=\"\"></TD></TR>"); 
        	
			buf.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
        	buf.append(resources.get("Password_"));
        	buf.append("</FONT></TD></TR>"); 
			buf.append("<TR><TD><INPUT TYPE=\"PASSWORD\" SIZE=40 MAXLENGTH=40 NAME=\"PWD\" VALUE=\"\"></TD></TR>"); 
        	
			buf.append("<TR><TD><FONT FACE=ARIAL SIZE=2>");
        	buf.append(resources.get("Auth_Server"));
        	buf.append("</FONT></TD></TR>"); 
        	buf.append("<TR><TD>");
        	buf.append("<select name=\"SERVER\">");
			appendAuthServerOptions(buf, server);
			buf.append("</select></TD></TR>");
			
        	buf.append("<TR><TD>");
        	buf.append("<img border=\"0\" src=\"");
        	buf.append((String) request.getAttribute("HTMLPath"));
        	buf.append("/images/spacer.gif\" width=\"10\" height=\"20\">");
			buf.append("</TD></TR>"); 

			buf.append("<TR><TD>");
	    	buf.append("<input type=\"hidden\" name=\"From\" value=\"Login\">");
			buf.append("<input type=submit name = \"Login\" value=\"");
	    	buf.append(resources.get("Login"));
			buf.append("\">");
			buf.append("<input type=reset  name = \"Reset\" value= \"");
			buf.append(resources.get("Reset"));
			buf.append("\" type=\"password\">");
			buf.append("</TD></TR>"); 
        	buf.append("<TR><TD>"); 
        	buf.append("<BR><img border=\"0\" src=\"");
        	buf.append((String) request.getAttribute("HTMLPath"));
        	buf.append("/images/spacer_gray.gif\" width=\"450\" height=\"1\"></font>&nbsp;");
			buf.append("</TD></TR>");

			buf.append("</TABLE>");
			buf.append("</FORM>");
		} catch (Exception ex) {
			throw new HYAException(200, 1, false,
					ex.getMessage());
		}

		return buf;
	}

	/**
	 * Append the dropdown list with the authentication server(s) to use for
	 * manual login.
	 * 
	 * @param buf
	 *            StringBuffer for the page
	 * @param server
	 *            The server
	 * @exception HYAException
	 */
	protected void appendAuthServerOptions(StringBuffer buf,
			HYASvrMonServer server) throws HYAException {
		// Read the list of Authentication Servers
		LinkedList srvrList;
		IHYASecGen secGen = getSecurityGen(server);
		srvrList = secGen.getAuthServers(null);
		// Build one option per authentication server
		HYASecAuthSrvr authSrvr;
		for (Iterator i = srvrList.iterator(); i.hasNext();) {
			authSrvr = (HYASecAuthSrvr) i.next();
			buf.append("<option value=\"");
			buf.append(authSrvr.getName());
			buf.append("\">" + authSrvr.getName() + "</option>");
		}
	}

	/**
	 * Get the security gen
	 * 
	 * @param server
	 *            The server
	 * @exception HYAException
	 */
	protected IHYASecGen getSecurityGen(HYASvrMonServer server)
			throws HYAException {
		return securityGen;
	}

	/**
	 * Check that the security key is present and has not expired.
	 * 
	 * @param securityKey
	 *            The security key from the current HTTP request
	 * @return true if the key is valid
	 * @exception HYAException
	 */
	protected boolean validateSecKey(String securityKey)
			throws HYAException {
		try {
			Date lExpiryDate = new Date();
			Date lCurTimeDate = new Date();
			Long lSystemDateInMillis = 0l;

			loggedIn = true; // Set logged in to be true
			lCurTimeDate.setTime(System.currentTimeMillis());

			String formatDate = lCurTimeDate.toString();

			if (securityKey == null) {
				loggedIn = false;
				return false;
			}

			if (securityKey.equalsIgnoreCase("INVALID")) {
				loggedIn = false;
				return false;
			}

			lSystemDateInMillis = getSecKeyTimestamp(securityKey);
			lExpiryDate.setTime(lSystemDateInMillis + (5 * 1 * 60 * 1000));

			formatDate = lExpiryDate.toString();
			if (lExpiryDate.before(lCurTimeDate)) {
				errorMessage = resources.get("Your_session_has");
				loggedIn = false;
			}

		} catch (Exception ex) {
			errorMessage = resources.get("Security_key_invalid");
			loggedIn = false;
		}
		return loggedIn;
	}

	/**
	 * Create a secret key for use within the Analyzer HTTP environment.
	 * 
	 * @param payloadInCleartext
	 *            Content to encrypt
	 * @return Encrypted information
	 * @exception HYAException
	 */
	protected String createSecKey(String payloadInCleartext)
			throws HYAException {
		Long sysMillis = new Long(System.currentTimeMillis());
		String pad = "00000000000000000000"; // Timestamp prefix is 20 characters
		String key = pad.substring(sysMillis.toString().length())
				+ sysMillis.toString();

		return encrypt(key + payloadInCleartext);
	}

	/**
	 * Extract the payload that was inside the secret key. The payload is the
	 * username.
	 * 
	 * @param securityKey
	 *            the stored security key
	 * @return The payload contained in the security key
	 * @exception HYAException
	 */
	protected String decodeSecKeyPayload(String securityKey)
			throws HYAException {
		return decrypt(securityKey).substring(20);
	}

	/**
	 * Extract the time the secret key was created from the stored key.
	 * 
	 * @param securityKey
	 *            the stored security key
	 * @return The system time in the security key
	 * @exception HYAException
	 */
	protected long getSecKeyTimestamp(String securityKey)
			throws HYAException {
		String key = decrypt(securityKey);

		return (new Long(key.substring(0, 20))).longValue();
	}

	/**
	 * Encrypt the specified plain text string using the console encryption
	 * key.
	 * 
	 * @param plainTextVal
	 *            String value in cleartext to be encrypted
	 * @return String the encrypted text
	 * @exception HYAException
	 *                if encryption fails
	 */
	protected String encrypt(String plainTextVal) throws HYAException {
		String cryptedPassword = new String();
		PasswordCipher pwdCipher = new PasswordCipher();
		try {
			cryptedPassword = pwdCipher.encrypt(encryptionKey, plainTextVal);
		} catch (Exception e) {
			throw new HYAException(200, 1, false,
					e.getMessage());
		}

		return cryptedPassword;
	}

	/**
	 * Decrypt the specified text string using the console encryption key.
	 * 
	 * @param cryptVal
	 *            String the encrypted text
	 * @return String the decrypted text
	 * @exception HYAException
	 *                if decryption fails
	 */
	protected String decrypt(String cryptVal) throws HYAException {
		String clearPassword = new String();
		PasswordCipher pwdCipher = new PasswordCipher();
		try {
			clearPassword = pwdCipher.decrypt(encryptionKey, cryptVal);
		} catch (Exception e) {
			throw new HYAException(200, 1, false,
					e.getMessage());
		}
		return clearPassword;
	}
}
