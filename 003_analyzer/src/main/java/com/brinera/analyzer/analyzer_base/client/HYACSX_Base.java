package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAX_Base;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ResourceBundle;
import java.util.Stack;

/**
 * Base class for client side X_ classes; composes remote method requests
 * and sends them to the server.
 */
public class HYACSX_Base extends HYAX_Base {
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.analyzer_base.client.HYAResCSX_Base");
	/**
	 * attribute for recording host object
	 */
	private IHYACSBaseXML mHostObj;
	/**
	 * attribute for recording the Client side cache
	 */
	protected HYACSCache mCSCache;
	/**
	 * returns the Client side cache in force
	 * @return the client side cache
	 */
	public HYACSCache getCSCache() {
		return mCSCache;
	}

	/**
	 * hostObj is the object whose calls this instance composes; sendRequest returns null when it
	 * is null.
	 */
	public HYACSX_Base(HYACSCache csCache, IHYACSBaseXML hostObj) {
		super();
		mCSCache = csCache;
		mHostObj = hostObj;
	}

	/**
	 * Returns the xml class name for this object
	 * @return xml class name as a string
	 */
	public String getXMLClassName() {
		return getCSCache().getClassFactory().getXMLClassName();
	}

	/**
	 * creates a basic remote request object with a "childRequest" method element
	 * for each object in the chain of composite objects between the root object
	 * and the host object. Each of these method nodes carries the objectName and
	 * instanceName of its object, where present.
	 * Then another method node is created for the host object with the given
	 * method name and method version.
	 * For example : if the object hierarchy looks like
	 * 
	 * ROOT
	 *     OBJECT CON1
	 * 				  OBJECT CON2
	 * 
	 * and this method is called with setXMLString on the CON2 object then the
	 * following nesting of method nodes will be created
	 * 
	 * <methodName="childRequest" objectName="CON1" methodName="setXMLString"
	 *         objectName="CON2">
	 * 
	 * @return the innermost method node, or null if the XML generator could not be created
	 */
	public IHYAXMLNodeGen composeRequest(String methodName, String methodVersion) {
		// first create a stack of objects starting with the current object ending 
		// below the root object
		Stack callStack = createCallStack();
		IHYAXMLNodeGen methodNode = null;
		try {
			// Without a generator no request can be built, so null is returned and callers must
			// check for it.
			IHYAXMLGen resultAdapter = (IHYAXMLGen) getCSCache().getClassFactory().createObject("IHYAXMLGen");
			methodNode = resultAdapter.createRoot("request");
			methodNode.createPropertyString("version", "600");
		} catch (HYAClassCreateException ex) {
			HYAUtil.logException(ex);
			return null;
		}
		// Popping gives the object nearest the root first. Each createChild call descends one
		// level, so the nodes nest rather than sit side by side. The host is on the stack too when
		// it has a parent, so for ROOT > CON1 > CON2 the nesting is childRequest CON1,
		// childRequest CON2, then the target method on CON2. A host with no parent gets only the
		// target method node.
		while (!callStack.isEmpty()) {
			IHYACSBaseXML thisObj = (IHYACSBaseXML) callStack.pop();
			// then for each object create a methodNode with 
			// methodName=childRequest
			// objectName=<objectname
			// instanceName=<instance name 
			methodNode = methodNode.createChild("method");
			methodNode.createPropertyString("methodName", "childRequest");
			if (thisObj.getObjectName() != null) 
				methodNode.createPropertyString("objectName", thisObj.getObjectName());
			if (thisObj.getInstanceName() != null)
				methodNode.createPropertyString("instanceName", thisObj.getInstanceName());
		}
		// at this point we have the topmost root patched through to the innermost object
		// now create a method node for the target object and method
		methodNode = methodNode.createChild("method");
		methodNode.createPropertyString("methodName", methodName);
		if (mHostObj.getObjectName() != null) 
			methodNode.createPropertyString("objectName", mHostObj.getObjectName());
		if (mHostObj.getInstanceName() != null)
			methodNode.createPropertyString("instanceName", mHostObj.getInstanceName());
		methodNode.createPropertyString("version", methodVersion);
		//now return the newly created methodNode
		return methodNode;
	}
	
	/**
	 * Pushes the chain of objects from the host object up to, but not including,
	 * the root object (whose parent is null) onto a stack; the object nearest
	 * the root is the first to be popped
	 * @return	the object chain on a stack
	 */
	private Stack createCallStack() {
		Stack resultStack = new Stack();
		IHYACSBaseXML hostParentObj = this.mHostObj;
		// The root is recognized only by its null parent and is never pushed.
		while (hostParentObj.getParentObj() != null) {
			resultStack.push(hostParentObj);
			hostParentObj = hostParentObj.getParentObj();
		}
		return resultStack;
	}
	
	/**
	 * sends the request to the server through the host object's connection
	 * and returns the response object
	 * @param tmListener
	 * @param requestNode
	 * @param methodName
	 * @return the response object, or null if there is no host object or connection
	 * @throws HYAException
	 */
	public synchronized Object sendRequest(IHYATransmitListener tmListener, IHYAXMLNodeGen requestNode, String methodName) throws HYAException {
		// The method is synchronized, so each instance sends one request at a time.
		Object result = null;
		if (mHostObj != null) {
			HYACSConnection connection = mHostObj.getCSConnection();
			if (connection != null) {
				// The innermost node's document holds the whole nested request, so the full chain
				// is sent.
				String requestString = requestNode.getDocument().toString();
				result = connection.doProcessRequest(tmListener, requestString);
				// An exception that comes back as a result is thrown rather than returned to the
				// caller.
				if (result != null && result instanceof HYAException) {
					throw (HYAException) result;
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns boolean based on object given
	 * @param bValue	Object to be converted to boolean
	 * @return Boolean value boolean of object
	 * 					false if: bValue is null 
	 *                            bValue is not an instance of Boolean
	 *                            bValue is a boolean and "false"
	 */
	@SuppressWarnings("boxing")
	protected boolean toBoolean(Object bValue) {
		if (bValue != null) {
			if (bValue instanceof Boolean) {
				return ((Boolean) bValue);
			}
		}
		return false;
	}
	
}
