/*
 * Serves as the base for server-side XML request handlers that turn each method node of a request
 * into a call on the handler itself. processRequest walks the method nodes in order. A
 * childRequest node is routed to the host session by object name, and any other name is invoked by
 * reflection as a method taking one IHYAXMLNodeGen. Failures are returned as values rather than
 * thrown, and the host object and shared cache are kept for subclasses.
 */
package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.usersession_base.HYAX_Base;
import com.brinera.analyzer.usersession_base.server.HYASSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public abstract class HYASSX_Base extends HYAX_Base

{
    /**
     * host object, if applicable
     */
    protected IHYASSBaseXML mHostObj = null;

    /**
     * Shared cache set at construction and exposed through getSSCache.
     */
    protected HYASSCache mSSCache = null;
    
    public HYASSX_Base(IHYASSBaseXML hostObj, HYASSCache ssCache)
    {
      this.mSSCache = ssCache;
      this.mHostObj = hostObj;
    }
        
    public void setHostObj(IHYASSBaseXML hostObj)
    {
        this.mHostObj = hostObj;
    }
    
    public Serializable processRequest(IHYAXMLNodeGen request)
    {
        Serializable out = null;        
        LinkedList methodList = request.getChildren("method");
            
        IHYAXMLNodeGen aMethodNode = null;    
        String methodName = null;    
        int i=0;

        // Each node overwrites out, so only the last method's result is returned. An empty list
        // returns null, and the first failure ends the loop.
        for (i=0;i<methodList.size();i++)
        {
            aMethodNode = (IHYAXMLNodeGen)methodList.get(i);

            methodName = aMethodNode.getPropertyString("methodName", "");
            
            if (methodName.equals("childRequest"))
            {                
                try {          
                    out = childRequest(aMethodNode);
                } catch (Exception e) {
                    // The exception itself is returned as the result, which works because
                    // Throwable is Serializable.
                    return (Exception)e;
                }                
            }
            else
            {
                Class[] params = {com.brinera.analyzer.utils.xml.IHYAXMLNodeGen.class};
                Object[] in = {aMethodNode};

                try {
                    // The target must be declared directly on the runtime class of this handler,
                    // because getDeclaredMethod does not search superclasses. A missing name
                    // raises NoSuchMethodException, which handleException reports.
                    out = invokeMethodByName(this,
                                             methodName,
                                             params,
                                             in);
                } catch (Exception e) {                            
                    return this.handleException(e);
                }
            }
        }        
            
        return out;        
    }

    protected Serializable childRequest(IHYAXMLNodeGen request) throws HYAException
    {       
        Serializable out = null;
        
        String objectName = request.getPropertyString("objectName", "");
        String instanceName = request.getPropertyString("instanceName", "");

        // Both branches require the host to be a HYASSBaseSession. Any other objectName, including
        // the empty default, returns null.
        if ("OLAP".equals(objectName))
        {
          HYASSBaseSession boss = (HYASSBaseSession)this.getHostObj(); 

          out = boss.processOlapRequest(instanceName, request);
        }
        else if ("ReportSQLDataSrc".equals(objectName))
        {
          HYASSBaseSession boss = (HYASSBaseSession)this.getHostObj(); 

          out = boss.processSQLDataSourceRequest(instanceName, request);
        }
        
        return out;
        
    }
  
    private Serializable invokeMethodByName(Object obj, String methodName, Class[] paramTypes, Object[] params) throws Exception
    {
        Serializable result = null;               
        Class objClass = obj.getClass();
        Method targetMethod = objClass.getDeclaredMethod(methodName, paramTypes);
        // A return value that is not Serializable fails this cast with ClassCastException, which
        // processRequest turns into an HYAException.
        result = (Serializable)targetMethod.invoke(obj, params);
        return result;
    }

    protected IHYASSBaseXML getHostObj()
    {
        return this.mHostObj; 
    }

    public HYASSCache getSSCache()
    {
        return this.mSSCache;
    }
    
    protected HYAException handleException(Throwable exception)
    {
        // Unwraps the reflection wrapper so that the logged and reported message comes from the
        // invoked method's own exception.
        if (exception instanceof InvocationTargetException && exception.getCause() != null)
            exception = exception.getCause();
        HYAUtil.logException(exception);
        return (HYAException)(new HYAException(0, 0, false, exception.getMessage()));
    }
}
