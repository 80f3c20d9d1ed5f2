/*
 * Carries the settings of one connection: URI, description, port, protocol, server, name,
 * instance, a compatibility flag and a compatibility version. It is filled only through setters.
 * It has no behaviour beyond storing values and no delegate calls; the delegate passed to the
 * constructors is kept by DataObject for callers to use. Both constructors call reset after the
 * superclass has stored the delegate and URI, which leaves every string null and the flag false.
 */
package com.brinera.analyzer.interop.data;

public class ConnectionInfo extends com.brinera.analyzer.interop.data.DataObject implements java.io.Serializable {
    
    // Data members:
    
    protected String m_strConnectURI = null;
    
    
    protected String m_strConnectDescrip = null;
    
    
    protected String m_strConnectPort = null;
    
    
    
    protected String m_strConnectProtocol = null;
    
    
    protected String m_strConnectSvr = null;
    
    
    protected String m_strConnectName = null;
    
    
    protected String m_strInstance = null;


    /**
     * Starts as a non-null false, so getCompMode returns null only after setCompMode(null) has
     * been called.
     */
    protected Boolean m_bCompMode = new Boolean(false);


    /**
     * Written through setCompVersion and cleared by reset; this class has no getter for it.
     */
    protected String m_strCompVersion = null;

    
    //
    // Constructor
    //
    
    public ConnectionInfo(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate) {
        // This one-argument form leaves the inherited resource URI null, because DataObject's
        // matching constructor only clears state and sets the delegate.
        super(_delegate);
        
        // INITIALIZE STATE:
        reset();
    }
    
    public ConnectionInfo(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate, java.lang.String _strResourceURI) {
        super(_delegate, _strResourceURI);
        
        // INITIALIZE STATE:
        reset();
    }
    
    
    //
    // Field access APIs
    //
    
    protected void reset() { 
        m_strConnectURI = null;
        m_strConnectDescrip = null;
        m_strConnectPort = null;
        m_strConnectProtocol = null;
        m_strConnectSvr = null;
        m_strConnectName = null;
        m_strInstance = null;
        // A new Boolean object is created on each reset instead of sharing one instance, so an
        // identity comparison with an earlier flag object is false.
        m_bCompMode = new Boolean(false);
        m_strCompVersion = null; 
    }


    public java.lang.Boolean getCompMode() {
        return m_bCompMode;
    }

    public void setCompMode(java.lang.Boolean _compMode) {
        m_bCompMode = _compMode;
    }

    public void setCompVersion(java.lang.String _compVersion) {
        m_strCompVersion = _compVersion;
    }

    public java.lang.String getInstance() {
        return m_strInstance;
    }

    public void setInstance(java.lang.String _instance) {
        m_strInstance = _instance;
    }
    
    public java.lang.String getConnectSvr() {
        return m_strConnectSvr;
    }
    
    public void setConnectSvr(java.lang.String _connectSvr) {
        m_strConnectSvr = _connectSvr;
    }

    public java.lang.String getConnectPort() {
        return m_strConnectPort;
    }
    
    public void setConnectPort(java.lang.String _connectPort) {
        m_strConnectPort = _connectPort;
    }
    
    public java.lang.String getConnectURI() {
        return m_strConnectURI;
    }
    
    public void setConnectURI(java.lang.String _connectUri) {
        m_strConnectURI = _connectUri;
    }
     
    public java.lang.String getConnectProtocol() {
        return m_strConnectProtocol;
    }    
    
    public void setConnectProtocol(java.lang.String _protocol) {
        m_strConnectProtocol = _protocol;
    }    
    
    public java.lang.String getConnectName() {
        return m_strConnectName;
    }    
    
    public void setConnectName(java.lang.String _connectName) {
        m_strConnectName = _connectName;
    }        
    
    public void setConnectDescrip(java.lang.String _connectDescrip) {
        m_strConnectDescrip = _connectDescrip;
    }        
    
}
