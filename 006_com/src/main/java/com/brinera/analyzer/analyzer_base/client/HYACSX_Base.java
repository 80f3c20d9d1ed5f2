/*
 * Builds XML method-call requests for a client object and sends them over the connection supplied
 * by its host object. composeRequest creates a "request" root tagged with XMLTAG_VERSION600 and
 * returns a "method" child that names the call and its version. Callers add arguments to that node
 * and pass it to sendRequest, which sends the whole document text through the host's
 * HYACSConnection and rethrows a returned HYAException. toBoolean reads a reply as a boolean.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAX_Base;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ResourceBundle;

/**
 * Client-side base object that composes XML method requests and sends
 * them through the host object's HYACSConnection.
 */
public class HYACSX_Base extends HYAX_Base
{
    private ResourceBundle res = HYAResourceFactory.getBundle(
        "com.brinera.analyzer.analyzer_base.client.HYAResCSX_Base");
    
    public HYACSX_Base(HYACSCache csch, IHYACSBaseXML obj)
    {
        mCSCache = csch;
        mHostObj = obj;
    }

    protected HYACSCache mCSCache = null;

    public HYACSCache getCSCache()
    {
        return mCSCache;
    }

    // Host object that supplies the connection used to send requests.
    protected IHYACSBaseXML mHostObj = null;
    
    /**
     * Returns the method node rather than the root so that callers can append parameters, and
     * sendRequest reaches the full document through getDocument. Returns null if the XML generator
     * cannot be created.
     */
    public IHYAXMLNodeGen composeRequest(String methodName, String version)
    {
        Object result = null;
        
        try
        {
            IHYAXMLNodeGen root = HYAXMLBase.createXMLGen().createRoot("request");
            root.createPropertyString("version", XMLTAG_VERSION600);
             
            IHYAXMLNodeGen method = root.createChild("method");
            method.createPropertyString("methodName", methodName);
            method.createPropertyString("version", version);         
            
            return method;
        }
        catch(HYAClassCreateException e)
        {
            HYAUtil.logException(e);
        }
        
        return null;
    }
    
     /**
      * Returns null without sending anything when there is no host object or the host has no
      * connection; synchronized per instance.
      */
     public synchronized Object sendRequest(IHYATransmitListener dl, IHYAXMLNodeGen method, String version)
       throws HYAException
     {
         Object result = null;
         
         if (mHostObj != null)
         {
             HYACSConnection conn = mHostObj.getCSConnection();
             
             if (conn != null)
             {
                 // Sends the text of the entire document that contains the method node, not only
                 // the node itself.
                 result = conn.doProcessRequest(dl,method.getDocument().toString());
                 if(result != null && result instanceof HYAException)
                 	throw (HYAException)result;
             }
         }
         
         return result;
     }
     
    /**
     * Yields false for null and for any value that is not a Boolean.
     */
    protected boolean toBoolean(Object obj)
    {
        boolean result = false;
        
        if(obj != null)
        {
            if(obj instanceof Boolean)
                result = ((Boolean)obj).booleanValue();
        }
        
        return result;
    }
    
}
