package com.brinera.analyzer.transport.servlet23;

import com.brinera.analyzer.session.IHYASessionResource;
import com.brinera.analyzer.transport.servlet22.HYATransAdminClientServlet22;

import javax.servlet.http.HttpSession;

/*************************************************************************************************/
/**
* Servlet 2.3 variant: session resources are stored wrapped in a
* HYATransSessionObjWrapper so that they receive the session callbacks.
*/

/*************************************************************************************************/
public abstract class HYATransAdminClientServlet23 extends HYATransAdminClientServlet22
{


	/**
	 * default constructor
	 */
	public HYATransAdminClientServlet23()
	{
		super();
	}

    /***********************************************************************************/
    /*  HttpSession Object Access Routines - Use these to provide access dependent on  */
    /*     who is accessing the Resource Objecs from the HttpSession                   */
    /***********************************************************************************/
    /**
     * Wraps and puts an Object into the Session
     * @param String          [required]  -  The string to associate to the session object to be added
     * @param IHYASessionResource [required]  -  The object to add to the session wrapped
     * @return void
     */
	protected void setSessionObject(HttpSession oSession, String strName, IHYASessionResource oObj){
        if(oSession != null && strName != null && oObj != null)
        {

            IHYASessionResource oObjRef = null;
            HYATransSessionObjWrapper oObjWrapper = null;
            oObjWrapper = (HYATransSessionObjWrapper)oSession.getAttribute(strName);
            
            if(oObjWrapper != null)
            	oObjRef = oObjWrapper.getResource();                        
                        
           if(oObjRef != null && oObjRef == oObj)
            {  
            	/****************************************************************************/
            	/*   -IMPORTANT- Do not put same objects into session object over and over */
            	/****************************************************************************/               
               return;                		                     
            }
            
           /*********************************************************/
           /*   Wrap and Put Newly [Modified] Object Back Into Session  */
           /*********************************************************/
        	oObjWrapper = new HYATransSessionObjWrapper(oObj, strName);
			oSession.setAttribute(oObjWrapper.getName(), oObjWrapper);    
	  }	
	}


    /**
     * Get the object out of the Session as specific.
     * @param String          [required]  -  The string to associate to the session object to be added
     * @return IHYASessionResource object associated as the session object
     */
	protected Object getSessionObject(HttpSession oSession, String strName){
         if(oSession == null)
	        return null;
	     HYATransSessionObjWrapper oObj = (HYATransSessionObjWrapper)oSession.getAttribute(strName);
	        
	    if(oObj == null)
	       return null;
	       
	    return oObj.getResource();    
	}

}
