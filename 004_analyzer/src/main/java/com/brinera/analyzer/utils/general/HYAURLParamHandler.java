/*
 * Reads request parameters, headers, cookies and global properties for the analyzer's servlet
 * pages, mostly returning an empty string or a fixed default when a value is missing.
 * Named-parameter getters go through getParamIgnoreCase, which matches the name without regard to
 * case. Configuration getters read the GlobalProperties context attribute through
 * getAnalyzerProperty. getPOVParam turns values of the form dimension.x.member into a
 * Base64-encoded XML point-of-view block.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

public class HYAURLParamHandler
{
	protected static String[] securityHeaders = null;
		
	public static String getPOVParam(HttpServletRequest request, ServletContext context)
	{
		String[] povs = null;
		
		// The encoding must be set before any parameter is read or it has no effect; it is tried
		// when the context reports a major version above 2 or a minor version of at least 3.
		if(context!=null && (context.getMajorVersion() > 2 || context.getMinorVersion() >= 3))
		{
			try {
				request.setCharacterEncoding("UTF8");
			}
			catch(Exception ex) {
				HYAUtil.logException(ex);
			}
		}
		
		povs = request.getParameterValues("attribute");

		return getPOVParam(povs);
	}

	
	/**
	 * Example: {"Year.x.Qtr1"} builds <extpov><datasource><dimsel dim="Year" mem="Qtr1" mode= "0"
	 * /></datasource></extpov>, then returns the Base64 of its UTF-8 bytes.
	 */
	public static String getPOVParam(String []povs) {
		int i;
		String pov;
		boolean dimsPresent;
		StringBuffer oStringBuf;
		StringTokenizer oTokens;
		String sMember;
		String sAttribute;
		String sDimension;

		pov = "";		
		dimsPresent = false;
		oStringBuf = new StringBuffer();
		oStringBuf.append("<extpov>");
		oStringBuf.append("<datasource>");
		if(povs != null)
		{
    		for(i=0;i < povs.length;i++)
    		{
    		    System.out.println(povs[i]);
    			sAttribute = povs[i];
    			if(sAttribute != null)
    			{
    				oTokens = new StringTokenizer(sAttribute, ".");
    				// StringTokenizer drops empty tokens, so "A..B" yields two tokens and is
    				// rejected. A member containing a dot yields four tokens and is logged and
    				// skipped. The middle token is read only to skip it.
    				if(oTokens.countTokens() == 3) {
    					sDimension = oTokens.nextToken();
    					oTokens.nextToken();
    					sMember = oTokens.nextToken();
    			
    					oStringBuf.append("<dimsel dim=");
    					oStringBuf.append("\"" + escapeXmlAttribute(sDimension) + "\"");
    					oStringBuf.append(" mem=");
    					oStringBuf.append("\"" + escapeXmlAttribute(sMember) + "\"");
    					oStringBuf.append(" mode= \"0\"");
    					oStringBuf.append(" />");										
    					dimsPresent = true;
    				}
    				else {
    					HYAUtil.log("Invalid format for parameter \"attribute\" " +
    							"parameter received: " + sAttribute);
    				}
    			}
    		}
		}
		
		oStringBuf.append("</datasource>");
		oStringBuf.append("</extpov>");			

		// If no value was valid, the result is "" rather than an encoded empty block.
		if( dimsPresent )
		{				
			try {
				pov = new String(Base64.encodeBase64(oStringBuf.toString().getBytes("UTF8")));			
			}
			catch(Exception ex) { HYAUtil.logException(ex); }			
		}
		
		return pov;
	}
	
	// Escapes a value for use inside a double-quoted XML attribute.
	private static String escapeXmlAttribute(String value)
	{
		// Ampersands are replaced first; otherwise the "&" inside "&lt;" and the other new
		// entities would be escaped a second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	
	public static String getUserCredentialParam(HttpServletRequest request, ServletContext context)
	{
		String paramValue = getParamIgnoreCase(request, "usercredential", context);
		if(paramValue!=null && paramValue.length()>0)
			return paramValue;
		else
			return "";
	}
	
	public static String getReportStateParam(HttpServletRequest request, ServletContext context)
	{
		String paramValue = getParamIgnoreCase(request, "reportstate", context);
		if(paramValue!=null && paramValue.length()>0)
			return paramValue;
		else
			return "";
	}
	
	
	public static String getSSOTokenParam(HttpServletRequest request, ServletContext context)
	{
		String ssoToken = "";
		
		String paramValue = getParamIgnoreCase(request, "sso_token", context);
		if(paramValue != null && paramValue.length() > 0)
			ssoToken = paramValue;
		
		return ssoToken;		
	}

	/**
	 * Header names are fetched once and cached in the static field. A failure returns "" and
	 * leaves the cache null, so the next call retries. A null list is cached as an empty array, so
	 * no header is read and no retry happens. The loop stops at the first header with a non-empty
	 * value.
	 */
	public static String getSecurityAgentTokenParam(HttpServletRequest request, ServletContext context, HttpServletResponse response)
	{
		String token = null;
		
		if(securityHeaders == null)
		{
			try {
				securityHeaders = ((IHYASecGen)context.getAttribute("IHYASecGen")).getAgentHeaders();
			}
			catch(HYAException e)
			{
				HYAUtil.logException(e);
				return "";
			}

			if(securityHeaders == null)
				securityHeaders = new String[0];
		}
		
		for(int i=0;i<securityHeaders.length && (token == null || token.length() == 0);i++)
		{
		    token = request.getHeader(securityHeaders[i]);		    
		}
		
		if(token == null)
			return "";
		else
			return token;		
	}
	
	
	/**
	 * Every cookie named smsession, in any case, is added back to the response; when several
	 * match, the last one's value is returned.
	 */
	public static String getSiteMinderSession(HttpServletRequest request, HttpServletResponse response)
	{
		String token = null;

		Cookie []cookies = request.getCookies();
		if(cookies != null)
		{
			for(int i=0;i<cookies.length;i++)
			{
				if(cookies[i].getName().compareToIgnoreCase("smsession")==0)
				{
					token = cookies[i].getValue();
					response.addCookie(cookies[i]);
				}				
			}
		}
		
		if(token == null)
			return "";
		else
			return token;		
	}
	
	
	/**
	 * userid takes precedence; sso_username is read only when userid is missing or empty.
	 * getPasswordParam follows the same order with password and sso_password.
	 */
	public static String getUserIDParam(HttpServletRequest request, ServletContext context)
	{
		String userID = "";
		
		String paramValue = getParamIgnoreCase(request, "userid", context);
		if(paramValue != null && paramValue.length() > 0)
			userID = paramValue;
		else
		{
			paramValue = getParamIgnoreCase(request, "sso_username", context);
			if(paramValue != null && paramValue.length() > 0)
				userID = paramValue;		
		}
		
		return userID;		
	}
	
	
	public static String getPasswordParam(HttpServletRequest request, ServletContext context)
	{
		String password = "";
		
		String paramValue = getParamIgnoreCase(request, "password", context);
		if(paramValue != null && paramValue.length() > 0)
			password = paramValue;
		else
		{
			paramValue = getParamIgnoreCase(request, "sso_password", context);
			if(paramValue != null && paramValue.length() > 0)
				password = paramValue;		
		}
		
		return password;
	
	}
	
	public static String getAnalyzerBaseURL(HttpServletRequest request, ServletContext context)
	{
		String url = null;
		
		url = getAnalyzerProperty(context, "AnalyzerBaseURL");
		
		if(url == null)
		{
			// Derive the base URL from the request URL, replacing loopback hosts with the machine name.
			url = HttpUtils.getRequestURL(request).toString();			
			int idx = url.lastIndexOf("/");
			url = url.substring(0, idx);
			if(url != null)
			{
			    url = HYAUtil.replaceOccurrences(url, "localhost", HYAUtil.getHostName(), true);
			    url = HYAUtil.replaceOccurrences(url, "127.0.0.1", HYAUtil.getHostName(), true);
			}
		}
		
		return url;
	}
	
	
	/**
	 * These three getters return the configured value only if it is non-empty; otherwise they
	 * return a fixed default.
	 */
	public static String getJREClassID(HttpServletRequest request, ServletContext context)
	{	
		String jreClassID = getAnalyzerProperty(context, "JREClassID");
		if(jreClassID != null && jreClassID.length() > 0)			
			return jreClassID;
		else
			return "CAFEEFAC-0013-0001-0009-ABCDEFFEDCBA";
	}
	
	public static String getJRECodeBaseValue(HttpServletRequest request, ServletContext context)
	{
		String jreVersion = getAnalyzerProperty(context, "JRECodeBaseVersion");
		if(jreVersion != null && jreVersion.length() > 0)			
			return jreVersion;
		else
			return "j2re-1_3_1_09-windows-i586-i.exe";
	}

	public static String getJREVersion(HttpServletRequest request, ServletContext context)
	{
		String sVersion = getAnalyzerProperty(context, "JREVersion");
		if(sVersion != null && sVersion.length() > 0)			
			return sVersion;
		else
			return "1.3";
	}
	
	/**
	 * Returns null, not "", when the security attribute is absent, the list is null or any
	 * exception occurs; otherwise it returns the serialized server list in Base64.
	 */
	public static String getAuthServers(HttpServletRequest request, ServletContext context)
	{
		String authServers = null;
		IHYASecGen secGen = (IHYASecGen)context.getAttribute("IHYASecGen");		
		if(secGen != null)
		{
			LinkedList list;
			try {
				list = secGen.getAuthSrvrs(null);
				if(list != null)
					authServers=Base64.encodeBase64(HYAUtil.serialize(list, true));
			}
			catch(Exception ex) {}			
		}

		return authServers;
	}
	
	
	/**
	 * Returns "" when no parameter name matches. The first matching name in enumeration order
	 * wins, and getParameter gives only that name's first value.
	 */
	public static String getParamIgnoreCase(HttpServletRequest request, String paramName, ServletContext context)
	{
		String paramValue = "";
		
		if(context!=null && (context.getMajorVersion() > 2 || context.getMinorVersion() >= 3))
		{
			try {
				request.setCharacterEncoding("UTF8");
			}
			catch(Exception ex) {
				HYAUtil.logException(ex);
			}
		}
		
		Enumeration e = request.getParameterNames();
		while(e.hasMoreElements())
		{
			String name = (String)e.nextElement();
			if(paramName.equalsIgnoreCase(name))
			{
				paramValue = request.getParameter(name);
				break;
			}			
		}
		
		return paramValue;
	}
	
	/**
	 * A null request falls back to the JVM's default locale; getBrowserLanguage does the same.
	 */
	public static String getBrowserCountry(HttpServletRequest req) {
		Locale l = req != null ? req.getLocale() : Locale.getDefault();
		return l.getCountry();		
	}
	
	public static String getBrowserLanguage(HttpServletRequest req) {
		Locale l = req != null ? req.getLocale() : Locale.getDefault();
		return l.getLanguage();		
	}
	
	public static String getResourceJarName(HttpServletRequest req) { return getResourceJarName(req, ""); }
	
	/**
	 * The English jar always comes first. For another display language, a second jar whose name
	 * has the locale suffix is appended after ", "; for example, jarLocation "lib/" gives
	 * "lib/AnalyzerResource_en.jar, lib/AnalyzerResource" followed by the suffix and ".jar".
	 */
	public static String getResourceJarName(HttpServletRequest req, String jarLocation)
	{
		final String jarPrefix = "AnalyzerResource";		
		String path = jarLocation + jarPrefix + "_en.jar";
		
		Locale l = req != null ?req.getLocale() : Locale.getDefault();
		
		if( ! l.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage()))
		{
			String resourceSuffix = ResourceBundleLoader.localeSuffix(l);

			if( resourceSuffix != null && resourceSuffix.length() > 0 )
				path += ", " + jarLocation + jarPrefix +  resourceSuffix + ".jar";
		}
						
		return path;
	}
	
	public static String getAnalyzerVersion()
	{
		return Version.getMajorMinor();
	}
	
	public static String getAnalyzerProperty(ServletContext context, String name)
	{
		// Returns null when the GlobalProperties attribute is not set, which callers treat as a
		// missing property.
		IHYAGlobalProps props = (IHYAGlobalProps)context.getAttribute("GlobalProperties");
		if(props != null)
			return props.getGlobalPropValue(name);

		return null;		
	}

}
