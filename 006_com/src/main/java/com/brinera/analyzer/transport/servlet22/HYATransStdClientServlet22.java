package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.transport.IHYATransHeader;
import com.brinera.analyzer.transport.IHYATransResponse;
import com.brinera.analyzer.transport.HYATransResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
* Servlet base class for standard client requests of a logged-in user.
* Subclass from this implementation if you wish to leverage the
* generic/default implementation provided.
*/
public abstract class HYATransStdClientServlet22 extends HYATransBaseServlet
{

				
	/**
	 * default constructor
	 */
	public HYATransStdClientServlet22()
	{
		super();
	}

/************************************************************************/
/*********************    SERVLET LIFE CYCLE METHODS   ******************/
/************************************************************************/

	/**
	 * Called by the Servlet Engine when the Servlet is initialized
	 * @param	ServletConfig config
	 *			Parameter containing the server configuration information
	 * @return	void
	 */
	public void init(ServletConfig config) throws ServletException
	{
		/*
		 * Always call make sure you call the super-class's method FIRST!!!!
		 */
		super.init(config);
	}

/************************************************************************/
/**********************    SERVLET RUNTIME METHODS   ********************/
/************************************************************************/

	/**
	 * entry point for any post parm calls to the servlet
	 * @param	HttpServletRequest request
	 *			the servlet container's request interface
	 * @param  	HttpServletResponse response
	 *			the servlet container's response interface
	 * @return	void
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		IHYATransResponse oTransResponse = null;
		HttpSession oSession = null;				
		IHYASessionMgr oSessionMgr     = null;
	    try
	    {
		    /**********************************************************************************************/                
		    /* If null is returned, a failure has occurred on a user's request with their HttpSession obj */
		    /*    and an [existing session cookie] was incorrectly requested					                          */            
		    /**********************************************************************************************/
			oSession = request.getSession(false);
            
      		if(oSession == null)            
      		{	                              
      			ServletOutputStream outStream = response.getOutputStream();                
                
      			System.out.println(new Date().toString() + " ANALYZER-CLIENT SESSION ERROR, " + "Login Required" + ": COOKIE-BASED SESSION OBJECT NOT FOUND");
      			returnErrorAsXML("Login Required", outStream);            
				return;
      		}

			IHYATransHeader oTransHeader = null;
			          
			//retrieve request xml content which contains header metadata
			oTransHeader = getRequestData(request, "com.brinera.analyzer.transport.header.xml");

			if(oTransHeader == null)
			{
				returnErrorAsXML("Badly Formed Request StdClient Servlet: doParseHeaderXML returned null", response.getOutputStream());
				return;
			}
	       
	       
			/** Set the debug level from the request header **/
			setDebugLevel(oTransHeader.getDebugLevel());
            
            oSessionMgr = (IHYASessionMgr)getSessionObject(oSession, "HYASessionMgr");

			if(oSessionMgr == null)
			{
				ServletOutputStream outStream = response.getOutputStream();                                
        		System.out.println(new Date().toString() + "ANALYZER-CLIENT SESSION ERROR, " + "Login Required" + " SESSION MANAGER NOT FOUND IN USER'S SESSION OBJECT");
            	returnErrorAsXML("Login Required", outStream);              
				return; 
			} 
					            		            
            /**************************************************/            
            /*     B U S I N E S S  -   F U N C T I O N S     */
            /**************************************************/
            //When user-logged in, process standard client request            
            super.doPost(request, response);
            ServletOutputStream oOutStream = response.getOutputStream();                                
            oTransResponse = doProcessAllRequests(request, oSessionMgr, oTransHeader);
			if(oTransResponse != null)
			{
				byte[] fileBytes = HYATransResponse.getBytes(oTransResponse);
				oOutStream.write(fileBytes);
			}
            else
            	returnErrorAsXML("NO DATA RETURNED FROM REQUEST(S)", oOutStream);              
            
            oOutStream.close();
			
		}
		catch(Exception tExp)
		{
		 	returnErrorAsXML(tExp, response.getOutputStream());
			return;
		} 	
		
    }

}
