/*
 * Holds the connection settings of one product instance and converts them between a "registration"
 * XML tree and a ConnectionInfo bean. Both constructors apply setDefaults before any argument, so
 * explicit values override the defaults. objectFromXML prefers a "RCPDirectoryURL2" connection and
 * uses "RCPDirectoryURL" only when no URL2 entry came first; a legacy entry that follows a URL2
 * entry switches on compatibility mode instead. objectToXMLNode writes the main connection and, in
 * compatibility mode, a second legacy entry. toDataObject needs a parent Server, because it
 * prefixes the parent's URL to this object's XML text.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.Iterator;

/* 
 *  Connection registration of a product instance, serialized as a
 *  "registration" XML document.
 */
public class Registration extends com.brinera.analyzer.utils.xml.HYAXMLBase
{

    /**
     * Despite constant-style names, these M_STR fields are mutable instance state, set by the
     * setters and overwritten by objectFromXML.
     */
    protected String M_STR_CONN_URI = null;
    protected String M_STR_CONN_DESC = null;
    protected String M_STR_CONN_PORT = null;
    protected String M_STR_CONN_PROTOCOL = null;
    protected String M_STR_CONN_SERVERNAME = null;
    protected String M_STR_CONN_NAME = null;
    protected String M_STR_INSTANCE_NAME = null;
    protected String m_strWebApp = null;
    protected String m_strCompVersion = null;
    /**
     * Together with m_strCompVersion and m_strWebApp, this flag decides whether objectToXMLNode
     * emits the extra legacy connection entry.
     */
    protected boolean m_bCompMode = false;

    /**
     * toDataObject dereferences this, so it must be non-null before that call.
     */
    protected Server m_Parent = null;

    public Registration( Server theParent ) throws InteropException
    {
        super("registration");
        // Defaults come first, so name, protocol and description have values; URI, port, server
        // and instance name stay null in this constructor.
        this.setDefaults();
        this.setParent(theParent);
        return;
    }

    public Registration(Server theParent ,
                        String strConnProtocol,
                        String strConnServerName,
                        String strConnPort,
                        String strWebApp,
                        String strInstanceName,
                        boolean bCompMode,
                        String strCompVersion
    ) throws InteropException
    {
        super("registration");
        this.setDefaults();
        // A null protocol argument replaces the default "http" with null.
        this.setConnProtocol(strConnProtocol);
        this.setConnPort(strConnPort);
        this.setConnServerName(strConnServerName);
        this.setInstanceName(strInstanceName);
        // The URI is derived from the web app, for example "rcp" gives
        // "/rcp/DirectoryServlet?sso_token=$SSO_TOKEN$&rcp_version=...". A null web app is
        // concatenated as the text "null".
        this.setConnUri( "/" + strWebApp + "/DirectoryServlet?sso_token=$SSO_TOKEN$&rcp_version=$RCP_VERSION$&rcp_alias=$RCP_ALIAS$" );
        this.setWebApp(strWebApp);
        this.setCompMode(bCompMode);
        this.setCompVersion(strCompVersion);
        this.setParent(theParent);

        return;
    }

    protected void setDefaults()
    {
        // This default name matches the connection name objectFromXML prefers, so a registration
        // written with defaults is read back as its main connection.
        M_STR_CONN_NAME = "RCPDirectoryURL2";
        M_STR_CONN_PROTOCOL = "http";
        M_STR_CONN_DESC = "Related Content Directory Enumeration";
    }
    
    public com.brinera.analyzer.interop.data.ConnectionInfo toDataObject()
    {
    	com.brinera.analyzer.interop.data.ConnectionInfo oBean = new com.brinera.analyzer.interop.data.ConnectionInfo(null);
    	
    	oBean.setConnectProtocol( this.getConnProtocol() );
		oBean.setConnectDescrip( this.getConnDesc() );
		oBean.setConnectName( this.getConnName() );
		oBean.setConnectPort( this.getConnPort() );
		oBean.setConnectProtocol( this.getConnProtocol() );
		oBean.setConnectSvr( this.getConnServerName() );
		oBean.setConnectURI( this.getConnUri() );
		oBean.setInstance( this.getInstanceName() );
		// The primitive flag is boxed because the bean takes a Boolean.
		oBean.setCompMode( new Boolean(this.isCompMode()) );
		oBean.setCompVersion( this.getCompVersion() );
		// Server URL followed by this registration's XML
		String strConfig = this.getParent().getUrl();
		// The resource URI is the parent URL directly followed by the serialized XML, with no
		// separator. A null parent throws NullPointerException here.
		oBean.setResourceURI( strConfig + this.objectToXMLString() );
		
		return oBean;
    	
    }

    protected void setParent( Server theParent )
    {
        this.m_Parent = theParent;
        return;
    }

    protected Server getParent()
    {
        return this.m_Parent;
    }

    public void setWebApp( String str )
    {
        this.m_strWebApp = str;
        return;
    }

    public String getWebApp()
    {
        return this.m_strWebApp;
    }

    public void setCompMode( boolean bMode )
    {
        this.m_bCompMode = bMode;
        return;
    }

    public boolean isCompMode()
    {
        return this.m_bCompMode;
    }

    public void setCompVersion( String str )
    {
        this.m_strCompVersion = str;
        return;
    }

    public String getCompVersion()
    {
        return this.m_strCompVersion;
    }

    public void setConnUri( String str )
    {
        this.M_STR_CONN_URI = str;
        return;
    }

    public void setConnDesc( String str )
    {
        M_STR_CONN_DESC = str;
        return;
    }

    public void setConnPort( String str )
    {
        this.M_STR_CONN_PORT = str;
        return;
    }

    public void setConnProtocol( String str )
    {
        this.M_STR_CONN_PROTOCOL = str;
        return;
    }

    public void setConnName( String str )
    {
        this.M_STR_CONN_NAME = str;
        return;
    }

    public void setConnServerName( String str )
    {
        this.M_STR_CONN_SERVERNAME = str;
        return;
    }

    protected void setInstanceName( String str )
    {
        this.M_STR_INSTANCE_NAME = str;
        return;
    }

    public String getConnUri()
    {
        return this.M_STR_CONN_URI;
    }

    public String getConnDesc()
    {
        return M_STR_CONN_DESC;
    }

    public String getConnPort()
    {
        return this.M_STR_CONN_PORT;
    }

    public String getConnProtocol()
    {
        return this.M_STR_CONN_PROTOCOL;
    }

    public String getConnName()
    {
        return this.M_STR_CONN_NAME;
    }

    public String getInstanceName()
    {
        return this.M_STR_INSTANCE_NAME;
    }

    public String getConnServerName()
    {
        return this.M_STR_CONN_SERVERNAME;
    }

    public Boolean objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oRoot)
    {
        boolean bConnectionFound = false;

        try
        {
            // Nothing is read unless the base class accepts the root, and the root name must then
            // be exactly "registration".
            if (super.objectFromXML(oRoot) == true)
            {
                if (oRoot.getName().compareTo("registration")== 0)
                {
                    // Any exception thrown while reading the instance or its connections is caught
                    // below and turns the result into FALSE. Fields set before the exception keep
                    // their new values.
                    com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oInstance = oRoot.getChild("instance");
                    setInstanceName( oInstance.getPropertyString( "name", null) );

                    Iterator it = oInstance.getChildren("connection").iterator();
                    boolean bNewDirectoryURLFound = false;

                    while (it.hasNext() == true)
                    {
                        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oChild = (com.brinera.analyzer.utils.xml.IHYAXMLNodeGen) it.next();
                        String strName = oChild.getPropertyString("name",null);
                        // Connection children without a name attribute are skipped.
                        if (strName != null)
                        {
                            // A URL2 entry always wins: it overwrites any fields taken earlier
                            // from a legacy entry, and it marks that later legacy entries are
                            // compatibility entries.
                            if (strName.compareTo("RCPDirectoryURL2") == 0)
                            {
                                this.setConnName(strName);
                                this.setConnProtocol(oChild.getPropertyString("protocol", null));
                                this.setConnServerName(oChild.getPropertyString("server", null));
                                this.setConnPort(oChild.getPropertyString("port", null));
                                this.setConnDesc(oChild.getPropertyString("description", null));
                                this.setConnUri(oChild.getPropertyString("uri", null));
                                bNewDirectoryURLFound = true;
                            }
                            // If no URL2 entry has been seen yet, the legacy entry fills the main
                            // connection, and a later URL2 still replaces it. If URL2 was already
                            // seen, the legacy entry only sets compatibility mode, a version of
                            // "RCPDirectoryURL" and the web app parsed from its uri.
                            if( strName.compareTo("RCPDirectoryURL") == 0 )
                            {
                                if( bNewDirectoryURLFound== false )
                                {
                                    this.setConnName(strName);
                                    this.setConnProtocol(oChild.getPropertyString("protocol", null));
                                    this.setConnServerName(oChild.getPropertyString("server", null));
                                    this.setConnPort(oChild.getPropertyString("port", null));
                                    this.setConnDesc(oChild.getPropertyString("description", null));
                                    this.setConnUri(oChild.getPropertyString("uri", null));
                                }
                                else
                                {
                                	this.setCompMode(true);
                                	this.setCompVersion(strName);
                                	this.setWebApp(webAppFromUri(oChild.getPropertyString("uri", null)));
                                }
                            }
                        }
                    }
                    // Always Return True to Bypass Failure State
                    bConnectionFound = true;
                }
            }

            // The flag is set for every root named "registration", so TRUE is returned even when
            // no matching connection exists.
            if (bConnectionFound == true)
            {
                return Boolean.TRUE;
            }
            else
            {
                return Boolean.FALSE;
            }
        }
        catch (Exception e)
        {
            return Boolean.FALSE;
        }
    }

    /**
     * Returns the web app segment of a URI of the form "/app/DirectoryServlet...", or null.
     */
    private static String webAppFromUri( String strUri )
    {
        // Only URIs rooted at "/" are parsed.
        if (strUri == null || !strUri.startsWith("/"))
        {
            return null;
        }
        int iEnd = strUri.indexOf("/DirectoryServlet");
        // An index below 1 covers both a missing marker (-1) and an empty app segment (0, as in
        // "/DirectoryServlet"). For "/rcp/DirectoryServlet?x", the marker starts at 4 and
        // substring(1, 4) yields "rcp".
        if (iEnd < 1)
        {
            return null;
        }
        return strUri.substring(1, iEnd);
    }

    /**
     * XML Node Builder Overrides
     */
    public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen objectToXMLNode(
			com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oParent)
    {
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oDocument = null;


        try
        {
            // See if the super class can make a default root
            oDocument = super.objectToXMLNode(oParent);
            // A null root from the base class is passed on as null, and no children are built.
            if (oDocument == null)
            {
                return null;
            }
            
            com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oInstance = oDocument.createChild("instance");
            oInstance.createPropertyString( "name", this.getInstanceName() );

            // The main connection is always written, including null-valued attributes, so its
            // fields are handed to the node generator unchanged.
            com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oConnection = oInstance.createChild("connection" );

            oConnection.createPropertyString( "name", this.getConnName() );
            oConnection.createPropertyString( "protocol", this.getConnProtocol() );
            oConnection.createPropertyString( "server", this.getConnServerName() );
            oConnection.createPropertyString( "port", this.getConnPort() );
            oConnection.createPropertyString( "description", this.getConnDesc() );
            oConnection.createPropertyString( "uri", this.getConnUri() );

            // The legacy entry is added only in compatibility mode with a version of exactly
            // "RCPDirectoryURL", which is the value objectFromXML stores. A null version in
            // compatibility mode throws inside the try, and the method returns null.
            if( this.isCompMode() && (this.getCompVersion().compareTo("RCPDirectoryURL") == 0 ))
            {
	            // Compatibility connection entry
	            oConnection = oInstance.createChild("connection" );
	            oConnection.createPropertyString( "name", this.getCompVersion() );
	            oConnection.createPropertyString( "protocol", this.getConnProtocol() );
	            oConnection.createPropertyString( "server", this.getConnServerName() );
	            oConnection.createPropertyString( "port", this.getConnPort() );
	            oConnection.createPropertyString( "description", this.getConnDesc() );
	            // The legacy uri is rebuilt from the web app and omits the rcp_version and
	            // rcp_alias parameters. A web app of "rcp" gives
	            // "/rcp/DirectoryServlet?sso_token=$SSO_TOKEN$", which webAppFromUri parses back
	            // to "rcp" on the next read.
	            oConnection.createPropertyString( "uri", ("/" + this.getWebApp() + "/DirectoryServlet?sso_token=$SSO_TOKEN$") );
            }

            return oDocument;

        }
        catch (Exception e)
        {
            // Any failure yields null instead of a partly built document, so callers must check
            // for null.
            return null;
        }


    }

}
