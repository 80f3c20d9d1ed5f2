package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.usersession_base.HYAX_Base;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

/** Server side XML transport module
 * This is the base object from which other server side transports
 * derive.
 */
public abstract class HYASSX_Base extends HYAX_Base 
{
	protected IHYASSBaseXML mHostObj = null;
	protected HYASSCache mSSCache;
/**
 * @param hostObj
 * @param ssCache
 */
public HYASSX_Base(IHYASSBaseXML hostObj, HYASSCache ssCache)
{
	mSSCache = ssCache;
	mHostObj = hostObj;
}
public String getXMLClassName()
{
	return getSSCache().getClassFactory().getXMLClassName();
}
/* Points this transport at another host object; the session re-uses one proxy for every host. */
public void setHostObj(IHYASSBaseXML hostObj)
{
	mHostObj = hostObj;
}
/* Returns the object hosting this transport. */
protected IHYASSBaseXML getHostObj()
{
	return mHostObj;
}
/** Return an instance handle to the Server-Side cache */
public HYASSCache getSSCache()
{
	return mSSCache;
}
/** Processes the "method" children of the request node by
 *  invoking the named method on this transport, or by
 *  forwarding child requests. */
public Serializable processRequest(IHYAXMLNodeGen requestNode) 
{
	Serializable result = null;
	LinkedList methodNodes = 
		requestNode.getChildren("method");

	for(int i=0; i<methodNodes.size(); i++)
	{	IHYAXMLNodeGen commandNode = (IHYAXMLNodeGen)methodNodes.get(i);
	
		String attr = 
			commandNode.getPropertyString("methodName", ""); 
		
		if(attr.equals("childRequest"))
		{
			try
			{
				result = 
					childRequest(commandNode);
			}
			catch(Exception ex)
			{
				return ex;
			}
		}
		else
		{
			Class[] parameterTypes = new Class[1];
			parameterTypes[0] = commandNode.getClass().getInterfaces()[0];
			
			Object[] arguments = new Object[1];
			arguments[0] = commandNode;
	
			try
			{
				result =
					
					invokeMethodByName(this, attr,parameterTypes, arguments);
			}
			catch(Exception ex)
			{
				return handleException(ex);
			}
		}	
	}
	return result;
}
private Serializable invokeMethodByName(Object objInst, String name, Class[] params, Object[] args) throws Exception
{
	Method m = objInst.getClass().getDeclaredMethod(name, params);
	return (Serializable)m.invoke(objInst, args);
}/**
 * Method childRequest.
 * @param requestNode
 */
protected Serializable childRequest(IHYAXMLNodeGen requestNode) throws HYAException 
{
	Serializable result = null;	
	String objectName = 
		requestNode.getPropertyString("objectName", "");
	String instanceName = 
		requestNode.getPropertyString("instanceName", "");
	
	
	IHYASSBaseXML objInst = getHostObj().getObjInst(objectName, instanceName);
	
	
	if(objInst != null) 
	{
		HYASSX_Base childTransport = objInst.getTransport();
		if(childTransport != null)
		{
			result = 
				childTransport.processRequest(requestNode);
		}
		else
		{
			HYAException ex = 
				new HYAException(0, 0, 
					false, 10019);
			throw ex;
		}
	}
	else
	{
		Object[] objStr = {objectName,instanceName};
		HYAException ex = 
			new HYAException(0, 0, 
			false, 10020,objStr);
		throw ex;
	}
	
	return result;
}
protected HYAException handleException(Throwable e)
{
	if(e instanceof InvocationTargetException && e.getCause() != null)
		e = e.getCause();
	HYAUtil.logException(e);
	return new HYAException(0, 0, 
			false, e.getMessage());
}
}
