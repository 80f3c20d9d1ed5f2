/*
 * Holds the objects a client session shares: its connection, the logged-in user, user properties,
 * applet, dialog handler, translator and a Properties set. Every member is a plain getter or
 * setter except setProperties, which also fills a static division-by-zero text that all instances
 * share.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.babelfish.common.DefaultContentServers;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.UserProperties;

import java.util.Properties;

import javax.swing.JApplet;

public class ClientSessionContext {
	protected AbstractClientConnection connection;
	protected HYASecUser user = null;
	protected UserProperties session;
	protected JApplet applet = null;
	protected DialogHandler dispatcher = null;
	protected Properties properties = null;
    protected DefaultContentServers translator = null;    
    
    /**
     * Because this is static, the first non-empty value seen by any instance applies to every
     * instance, and later Properties sets never replace it.
     */
    private static String divByZeroText = null;
    private static String divByZeroKey = "Default.DivByZero.Text";
    
	public ClientSessionContext(AbstractClientConnection connection) {
		super();
		this.connection = connection;
	}
	public AbstractClientConnection getConnection() {
		return connection;
	}
	public HYASecUser getUser() {
		return user;
	}

	public void setUser(HYASecUser user) {
		this.user = user;
	}
	/**
	 * @return Returns the session.
	 */
	public UserProperties getSession() {
		return session;
	}
	/**
	 * @param session The session to set.
	 */
	public void setSession(UserProperties session) {
		this.session = session;
	}
	public Properties getProperties() {
		return properties;
	}
	public void setProperties(Properties properties) {
		this.properties = properties;
		// The value is looked up only while no text has been stored yet and a Properties set is
		// given; a set without the key leaves the text unchanged.
		if (divByZeroText == null && this.properties != null) {
			if (this.properties.containsKey(divByZeroKey)) {
				divByZeroText = this.properties.getProperty(divByZeroKey);
				// An empty value counts as absent, so the field stays null and a later Properties
				// set can still supply the text.
				if (divByZeroText.length() < 1) {
					divByZeroText = null;
				}
			}
		}
	}
	public static String getDivByZeroText() {
		return divByZeroText;
	}
    public DefaultContentServers getTranslator() {
        return translator;
    }
    public void setTranslator(DefaultContentServers translator) {
        this.translator = translator;
    }
    public void setApplet(JApplet applet) {
        this.applet = applet;
    }
    public JApplet getApplet() {
        return applet;
    }
    public void setDispatcher(DialogHandler dispatcher) {
        this.dispatcher = dispatcher;
    }
    public DialogHandler getDispatcher() {
        return dispatcher;
    }
}
