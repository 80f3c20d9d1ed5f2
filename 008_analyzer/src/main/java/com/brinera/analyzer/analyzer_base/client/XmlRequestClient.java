package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.XmlParamAccessor;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.analyzer_base.RequestListener;

/**
 * Builds XML method requests and sends them through the connection that the given ConnectionHolder
 * supplies.
 */
public class XmlRequestClient extends XmlParamAccessor {

	protected ClientSessionContext settings ;

	protected ConnectionHolder context;

	private ResourceCatalog messages;

	/**
	 * @param settings
	 * @param context
	 */
	public XmlRequestClient(ClientSessionContext settings, ConnectionHolder context) {
		messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.csxBaseBundle);
		this.settings = settings;
		this.context = context;
	}

	/**
	 * Create &lt;request&gt;&lt;method methodName="???" version="???"&gt;&lt/method&gt;&lt/request&gt;
	 * @param methodName the value for the method name.
	 * @param version the version of your method implementation.
	 * @return the gen node of the method.
	 */
	public IHYAXMLNodeGen composeRequest(String methodName, String version) {
		// Builds the envelope <request version="600"> with one <method> child. The caller adds
		// parameters to the returned method node. Returns null if the XML generator cannot be
		// created.
		IHYAXMLNodeGen router = null;
		try {
			router = HYAXMLBase.createXMLGen().createRoot("request");
			router.createPropertyString("version", "600");
		} catch (HYAClassCreateException e) {
			HYAUtil.logException(e);
			return null;
		}
		IHYAXMLNodeGen method = router.createChild("method");
		method.createPropertyString("methodName", methodName);
		method.createPropertyString("version", version);
		return method;
	}

	/**
	 * Sends the request (method) to the server.
	 * @param rl the request listener for the call
	 * @param method the method node to send
	 * @param sessionOut not used
	 */
	synchronized public Object sendRequest(RequestListener rl, IHYAXMLNodeGen method, String sessionOut) throws HYAException {
		Object result = null;
		// With no holder, or no connection in it, nothing is sent and null is returned rather than
		// an error.
		if (context != null) {
			AbstractClientConnection acs = context.getCSConnection();
			if (acs != null) {
				result = acs.sendCommand(rl, method.getDocument().toString());
				// An HYAException returned as a value by the connection is rethrown, so
				// callers only ever receive non-exception results.
				if(result != null && result instanceof HYAException)
					throw(HYAException)result;
			}
	    }
	    return result;
	}

	//================================================================================
	//==== Utility methods
	//================================================================================

	protected boolean toBoolean(Object result) {
		// Anything other than a Boolean, including null, counts as false.
		if (result != null && result instanceof Boolean) {
			return (((Boolean) result).booleanValue());
		} else {
			return false;
		}
	}

}
