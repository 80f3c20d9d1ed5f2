/*
 * Base servlet for a binary transport. doRedirect2 reads the whole request body and decodes it
 * into an HYATransHeader. It stores the header as a request attribute and forwards to the path a
 * subclass resolves from the request URI. getTransHeader reads a header back by attribute name,
 * and doProcessAllRequests2 then either logs the session out or dispatches the request through the
 * session manager, packing the result or error into an HYATransResponse with a status code. Shared
 * objects such as the class factory, security generator, license, monitor server and session
 * timeout come from servlet context attributes.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.session.IHYASessionResource;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.LicenseException;
import com.brinera.analyzer.utils.exception.session.SessionException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.GlobalProperties;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * <code>HYATransBaseServlet</code> provides a base class for servlets 
 * that will handle transport requests and responses.
 */
public abstract class HYATransBaseServlet extends HttpServlet
{
	private static final String         																xmlPrologue = null;
	/**
	 * Set for each request from the header's debug flags by setDebug; when true, sendException
	 * also prints the stack trace of a failure to build or write the error response.
	 */
	protected     		boolean     																	m_bDEBUG = false;
	/**
	 * Static, so it applies to every instance of every subclass; when true, doRedirect2 takes the
	 * client IP, session ID and login values from HTTP headers.
	 */
	private static 		boolean 																		loadRunnerTesting = false;

	/**
	 * Prints a blank line every time, and the new value only when it is true.
	 */
	public static void setLoadRunnerTesting(boolean b)
	{
		System.out.println();
		loadRunnerTesting = b;
		if (loadRunnerTesting)
		{
			System.out.println("LoadRunnerTesting=" + loadRunnerTesting);
		}
	}

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }


	public void doGet(HttpServletRequest req, HttpServletResponse resp)
				throws ServletException, IOException
	{
		try
		{
			// do our standard xml setup
			resp.setContentType("text/xml; charset=UTF-8");
			PrintWriter pw = resp.getWriter();
			pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			if (xmlPrologue != null)
			{
				pw.println(xmlPrologue);
			}
		}
		catch (Throwable t)
		{
			System.out.println("Exception in doGet() OUTPUT TO FOLLOW:");
			System.out.println(t.getMessage());
			t.printStackTrace();
			// Send the exception to the client
	        sendException(t, resp.getOutputStream());
		}
	} //doget

	/**
	 * Only sets the serialized-object content type; the body is read elsewhere, by doRedirect2.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
				throws ServletException, IOException
	{
		try
		{
			resp.setContentType("application/x-java-serialized-object");
		}
		catch (Throwable t)
		{
			System.out.println("Exception in doPost() OUTPUT TO FOLLOW:");
			System.out.println(t.getMessage());
			t.printStackTrace();
			// Send the exception to the client
	        sendException(t, resp.getOutputStream());
		}
	} //doPost

	public void destroy()
	{
	}

	protected abstract String resolveResourcePath(String resource); 

	/**
	 * Any positive flag value turns debugging on; for example 4 gives true, while 0 or a negative
	 * value gives false.
	 */
	protected void setDebug(int hyaDebugFlags) 
	{ 
		if (hyaDebugFlags > 0)
		{	
			m_bDEBUG = true; 		
		}
		else
		{
			m_bDEBUG = false;
		}
	} 

	public void doRedirect2(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException 
	{
		try
		{
			// Null means reading the body failed; an empty body gives an empty array, which goes
			// on to header decoding.
			byte[] request = this.getRequestData2(req);
			if (request == null)
			{
				sendException("Badly Formed Request doRedirect: Failed to read input from servlet Request Stream", resp.getOutputStream());
				return;
			}
			HYATransHeader header = HYATransHeader.fromBytes(request);
			if (header == null)
			{
				sendException("Badly Formed Request doRedirect: TransHeader could not be created from request", resp.getOutputStream());
				return;
			}
			// The overrides apply only when the client IP header is present and non-empty. Session
			// ID, login ID and password are then set to whatever those headers hold, which is null
			// when a header is absent. The credential keeps its existing authentication server.
			if (loadRunnerTesting == true && loadRunnerTesting == true)
			{
				String remoteAddr = req.getHeader("HYAClientIPAddr");
				if (remoteAddr != null && remoteAddr.length() > 0)
				{
					header.setClientIPAddr(remoteAddr);
					header.getRequest().setSessionID(req.getHeader("HYASessionID"));
					HYASecAuthenticationCredential acr = header.getRequest().getCredential();
					if (acr != null)
					{
						acr.setLoginID(req.getHeader("HYALoginID"),  acr.getAuthenticationSvr());
						acr.setLoginPwd(req.getHeader("HYALoginPwd"));
					}
				}
			}
			// Stored before forwarding so the target resource can read the decoded header from the
			// same request.
			req.setAttribute("com.brinera.analyzer.transport.header.xml", header);
			setDebug(header.getDebugFlags());
			// Route to the proper resource based on HYATransRequest.getURI()
			HYATransRequest webRequest = header.getRequest();
			if (webRequest == null)
			{
				sendException("Badly Formed Request doRedirect: Request Header is null", resp.getOutputStream());
				return;
			}
			String uri = webRequest.getURI();

			String uriType = null;
			// The subclass maps the transport URI to a context-relative path; a null dispatcher is
			// turned into an HYAException, which the catch below sends to the client.
			String target = resolveResourcePath(uri);
		
			RequestDispatcher rd  = this.getServletContext().getRequestDispatcher(target);
			if (rd == null)
			{
				throw new HYAException(300, 
											2, 
											false,
											"Requested URI Resource Not Found");
			}
			
			rd.forward(req, resp);
		} // try
		catch (Throwable t)
		{
			// Errors that are not Exceptions skip this logging call but still reach sendException.
			if (t instanceof Exception) HYAUtil.logException("Exception in doRedirect() OUTPUT TO FOLLOW:", (Exception)t, true);
			// Send the exception to the client
			ServletOutputStream errOut = null;
			try
			{
				// Resetting clears partial output so the error response is the only body. If the
				// response is committed, reset is skipped. If getOutputStream throws
				// IllegalStateException, errOut stays null and sendException writes nothing to the
				// client.
				if (!resp.isCommitted()) resp.reset();
				errOut = resp.getOutputStream();
			}
			catch (IllegalStateException ise)
			{
				// Response already committed or bound to a writer; the error is only logged
			}
	        sendException(t, errOut);
		} // catch (Throwable t)
	} //doRedirect2

	/**
	 * Reads the body in chunks of up to 2048 bytes until read returns zero or -1, then joins them
	 * into one array; a 5000-byte body might arrive as 2048, 2048 and 904. On any failure it
	 * prints the content type and character encoding and returns null.
	 */
	public byte[] getRequestData2(HttpServletRequest request) 
	{
		byte[] bData = null;
		byte[] bTotalData = null;
		StringBuffer requestDataString = new StringBuffer(); 
		try
		{
			// Read in the posted data
			FilterInputStream istream = new BufferedInputStream(request.getInputStream());
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();
			int read;
			byte[] chunk = new byte[2048];
			do
			{
				read = istream.read(chunk);
				if (read > 0)
				{
					ostream.write(chunk, 0, read);
				}
			} while (read > 0);
			bTotalData = ostream.toByteArray();
			ostream.flush();
			ostream.close();

			return bTotalData;
		}
		catch (Throwable t)
		{
			java.util.Date date = new java.util.Date();
			String msg;
			String sContType = request.getContentType();
			String sCharEncoding = request.getCharacterEncoding();
			msg = date.toString() + " Exception in getRequestData() OUTPUT TO FOLLOW: " + t.getMessage();
			System.out.println(msg);
			msg = date.toString() + " REQUEST DATA               -> " + requestDataString.toString();
			System.out.println(msg);
			msg = date.toString() + " REQUEST CHARACTER ENCODING -> " + sCharEncoding;
			System.out.println(msg);
			msg = date.toString() + " REQUEST CONTENT TYPE       -> " + sContType;
			System.out.println(msg);
			t.printStackTrace();
			return null;
		} // catch

	}

	public HYATransHeader getTransHeader(HttpServletRequest request, String attributeName)
	{
		return (HYATransHeader)request.getAttribute(attributeName);
	}

	/**
	 * Returns null only when a failure escapes the inner handlers, for example a null hyaHeader,
	 * whose getRequest call throws outside them. A null request instead raises an HYAException
	 * that the outer handler turns into a negative status.
	 */
	protected HYATransResponse doProcessAllRequests2(HttpServletRequest req, IHYASessionMgr sessionMgr, HYATransHeader hyaHeader)
	{
		HYATransResponse response = null;
		try
		{
			try
			{
				// Do this to insure Session REmains Active
				Integer timeout = getSessionTimeout2();
				// The context timeout is in minutes and is scaled to seconds, so the default 30
				// becomes 1800. When there is no HTTP session, getSession(false) returns null and
				// the exception is only printed.
				req.getSession(false).setMaxInactiveInterval(timeout.intValue() * 60);
			}
			catch(Throwable t)
			{
				System.out.println ("Minor exception while setting the user's session timeout, OUTPUT TO FOLLOW:");
				System.out.println(t.getMessage());
			}
			HYATransRequest transRequest = hyaHeader.getRequest();
			Object dataObj = null;
			// Check the request
			if (transRequest == null)
			{	// default error
				HYAException anaExc =  new HYAException(200, 
												 						1, 
												 						false, 
												 						10031
												 					  )	;
				anaExc.setLoggingType(100);
				throw anaExc;
			}
			try
			{		
				// Method type -1 ends the session. The HTTP session is invalidated only if the
				// manager reports a successful logout. The monitor entry is removed whenever
				// session details and a monitor exist. A true result with status 1 is returned
				// even when sessionMgr is null.
				if (transRequest.getMethodType() == -1)	// kill this instance
				{
					if (sessionMgr != null)
					{
						if (sessionMgr.doLogout(transRequest.getSessionID()) == true)
						{
							HttpSession session = req.getSession(false);
							// May be already invalid
							if (session != null) session.invalidate();
						}
						if (sessionMgr.getSessionDetails() != null)
						{
							HYASvrMonServer svrMon = getSvrMonServer();
							if (svrMon != null)
							{
								svrMon.deleteSession(sessionMgr.getSessionDetails().getSessionID(), 
															sessionMgr.getSessionDetails().getUserID(),
															"");
							}
						}
					}
					String methodName = transRequest.getMethodName();
					response = new HYATransResponse();
					response.setObject(new Boolean(true));
					response.setSessionID(transRequest.getSessionID());
					response.setStatusCode(1);
					return response;
				}
				String methodName = transRequest.getMethodName();
				response = new HYATransResponse();
				// With a null manager this call throws, and the generic handler below returns
				// status -1.
				response.setObject(sessionMgr.doProcessRequest(transRequest, methodName, hyaHeader.getDebugFlags()));
				response.setSessionID(transRequest.getSessionID());
				response.setStatusCode(1);
			}
			catch(SessionException ise)
			{
				// Status codes are the negated error code, so error 10031 gives -10031; a session
				// failure also invalidates the HTTP session if one exists.
				response = new HYATransResponse();
				response.setObject(ise);
				response.setStatusCode(-ise.getErrorCode());
				// Invalidate the session.
				HttpSession session = req.getSession(false);
				// May be already invalid
				if (session != null) session.invalidate();
			}
			catch(HYAException anaExc)
			{
				if (response == null) 
				{
					response = new HYATransResponse();
				}
				response.setObject(anaExc);
				response.setStatusCode(-anaExc.getErrorCode());
			}
			catch(Throwable t)
			{
				// Any other failure is wrapped in an HYAException that carries the original as its
				// cause, with status -1.
				if (response == null) 
				{
					response = new HYATransResponse();
				}
				response.setObject(new HYAException(1, 
														 1, 
														 false, 
														 t.getMessage(),
														 t
														));
				response.setStatusCode(-1);
			}
		}
		catch(HYAException anaExc)
		{
			if (response == null) 
			{
				response = new HYATransResponse();
			}
			response.setObject(anaExc);
			response.setStatusCode(-anaExc.getErrorCode());
		}
		catch (Throwable t)
		{
			System.out.println ("Exception in doProcessAllRequests(HttpServletRequest, IHYASessionMgr, IHYATransHeader) OUTPUT TO FOLLOW:");
			System.out.println(t.getMessage());
			t.printStackTrace();
		}
		return response;

	}
	
	/**
	 * Wraps th in an HYAException inside a response with status -1, serializes it with
	 * HYATransResponse.getBytes, then flushes and closes the stream; nothing is sent when out is
	 * null. If building or writing fails, the original throwable and the secondary message are
	 * printed instead. The method is synchronized on the servlet instance, so error replies are
	 * written one at a time.
	 */
	protected synchronized void sendException(Throwable th, ServletOutputStream out)
	{
		HYAUtil.logThrowable(th);
		try
		{
			String desc = th.getMessage();
			HYATransResponse error = new HYATransResponse();
			error.setObject(new HYAException(1, 
												  1, 
												  false, 
												  desc,
												  th
												 ));
			error.setStatusCode(-1);
			if (out != null)
			{
				out.write(HYATransResponse.getBytes(error));
				out.flush();
				out.close();
			}
		}
		catch (Throwable t2)
		{
			if (th != null)
			{
				System.out.println("Original Exception Message: " + th.getMessage());
				th.printStackTrace();
			}
			System.out.println("ERROR UNABLE TO CREATE XML EXCEPTION RESPONSE: " + t2.getMessage());
			if (m_bDEBUG) t2.printStackTrace();
		}
	}
	protected synchronized void sendException(String msg, ServletOutputStream out)
	{
		sendException(new Exception(msg), out);
	}

	protected Object getSessionAttribute(HttpSession session, String name)
	{
		if (session == null) return null;
		return (Object)session.getAttribute(name);
	}
	/**
	 * A null session, name or resource makes this return at once, so it cannot be used to clear an
	 * attribute.
	 */
	protected void setSessionAttribute(HttpSession session, String name, IHYASessionResource resource)
	{
		if (session == null) return;
		if (name == null) return;
		if (resource == null) return;
		session.setAttribute(name, (Object)resource);
	}

	public String getXmlPropFile()
	{
		return (String)this.getServletContext().getAttribute("XMLPropFile");
	}
	public String getClassListFile()
	{
		return (String)this.getServletContext().getAttribute("ClassListFile");
	}

	public String getGlobalPropertiesFile()
	{
		return (String)this.getServletContext().getAttribute("GlobalPropertiesFile");
	}

	/**
	 * Falls back to 30 minutes when the context attribute is absent; a non-Integer attribute
	 * throws ClassCastException, which is printed, and the default 30 is kept.
	 */
	public Integer getSessionTimeout2()
	{
		Integer intObj = Integer.valueOf("30", 10);
		try
		{
			Object objTimeout = this.getServletContext().getAttribute("AnalyzerSessionTimeout");
			if (objTimeout != null) intObj = (Integer)objTimeout;
		}
		catch(Throwable t)
		{
			System.out.println ("Exception in getSessionTimeout() OUTPUT TO FOLLOW:");
			System.out.println(t.getMessage());
			t.printStackTrace();
		}
		return (Integer)intObj;
	}
	public void setSessionTimeout2(Integer sessionTimeout)
	{
		try
		{
			this.getServletContext().setAttribute("AnalyzerSessionTimeout", sessionTimeout);
		}
		catch(Throwable t)
		{
			System.out.println ("Exception in setSessionTimeout() OUTPUT TO FOLLOW:");
			System.out.println(t.getMessage());
			t.printStackTrace();
		}
	}

	/**
	 * Throws instead of returning null, so callers get an HYAException with code 300 when the
	 * context has no factory.
	 */
	public ClassFactory getClassFactory() throws HYAException 
	{
		ClassFactory returnObj = (ClassFactory)this.getServletContext().getAttribute("IHYAClassFactory");
		if (returnObj == null)
		{
			throw new HYAException(	300,
											1,
											false,
											"No class factory available.");
		}
		else return returnObj;
	}
	
	public GlobalProperties getGlobalProperties() 
	{
		return (GlobalProperties)this.getServletContext().getAttribute("GlobalProperties");
	}
	/**
	 * Like getClassFactory, a missing security generator is reported as an HYAException rather
	 * than a null.
	 */
	public IHYASecGen getSecGen() throws HYAException 
	{
		IHYASecGen returnObj = (IHYASecGen)this.getServletContext().getAttribute("IHYASecGen");
		if (returnObj == null)
		{
			throw new HYAException(	300,
											2,
											false,
											"No application security available.");
		}
		else return returnObj;
	}
	public LicenseManager getLicense() 
	{
		return (LicenseManager)this.getServletContext().getAttribute("IHYALicense");
	}

	protected HYASvrMonServer getSvrMonServer()
	{
		return (HYASvrMonServer)this.getServletContext().getAttribute("HYASvrMonServer");
	}
	/**
	 * Returns FALSE when the manager, its session details or its license manager is missing, or
	 * when the license rejects the session; otherwise it returns the monitor's addSession result.
	 * If no monitor is stored, addSession throws, the error is printed and FALSE is returned.
	 */
	public Boolean storeSessionInContext2(IHYASessionMgr sessionMgr) throws LicenseException
	{
		Boolean returnObj = Boolean.FALSE;
		try
		{
			// Given a session mgr, return session
			if (sessionMgr == null) return returnObj;
			HYASessionHook hyaSession = sessionMgr.getSessionDetails();
			if (hyaSession == null) return returnObj;
			HYASvrMonServer svrMon = (HYASvrMonServer)this.getServletContext().getAttribute("HYASvrMonServer");
			if (svrMon == null) svrMon = this.getSvrMonServer();
			if (sessionMgr.getLicenseManager() == null) return returnObj;
			if (sessionMgr.getLicenseManager().validateSession(hyaSession)	== true)
			{
				returnObj = svrMon.addSession(hyaSession);
			}
		}
		catch(Throwable t)
		{
			System.out.println ("Exception in storeSessionInContext(), OUTPUT TO FOLLOW:");
			System.out.println(t.getMessage());
			t.printStackTrace();
		}
		return (Boolean)returnObj;
	}
}
