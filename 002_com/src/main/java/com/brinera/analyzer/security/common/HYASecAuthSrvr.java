/*
 * Holds one authentication server entry (numeric id, type code, name, properties string, user
 * group id, enabled flag and default flag) and converts it to and from an XML node named
 * SECURITYAUTHSERVER through HYAXMLBase. Type codes 1, 2 and 3 correspond to the domain names
 * Analyzer, Essbase and External: getAuthTypeIdfromName turns a name into a code and
 * getAuthTypeName turns a code into a name. init resets every field and reloads the shared
 * resource bundle. copy and objectFromXML both call init first, so no value from an earlier state
 * survives them.
 */
package com.brinera.analyzer.security.common;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.ResourceBundle;

public class HYASecAuthSrvr extends HYAXMLBase implements Serializable
{
    /**
     * Static and shared by all instances. Both constructors reach init, so creating any instance
     * reassigns it.
     */
    protected static ResourceBundle m_res = null;
    protected static final String ResAuthSvrSpecifiedInvalid = "AuthSvrSpecifiedInvalid";

    public static final String M_STR_NODE_NAME = "SECURITYAUTHSERVER";

    public final static String SecurityTypeStandardName = "Standard Security";

    public final static int SecuritySvrIdInvalid = 0;
    /**
     * Returned by getAuthTypeIdfromName for a name that matches no domain.
     */
    private static final int SecurityTypeInvalid = -1;
    public final static int SecurityTypeStandard = 1;
    public final static int SecurityTypeEssbase = 2;
    public final static int SecurityTypeCSS = 3;

    protected static final String M_STR_SRVR_ID = "ID";
    protected static final String M_STR_SRVR_TYPE = "TYPE";
    protected static final String M_STR_SRVR_NAME = "SERVERNAME";
    protected static final String M_STR_SRVR_PROPS = "SERVERPROPS";
	protected static final String M_STR_SRVR_UGID = "USERGROUPID";
    protected static final String M_STR_SRVR_ENABLE = "ENABLED";
    protected static final String M_STR_SRVR_DEFLT = "DEFAULT";

    public static final String CSS_DOMAIN_SEPARATOR = ":";
    public static final String ANALYZER_DOMAIN_NAME = "Analyzer";
    public static final String ESSBASE_DOMAIN_NAME = "Essbase";
    public static final String CSS_DOMAIN_NAME = "External";
    /**
     * Evaluates to "External:". This prefix is what getAliasName puts in front of CSS server
     * names.
     */
    public static final String CSS_DOMAIN_PREFIX = CSS_DOMAIN_NAME + CSS_DOMAIN_SEPARATOR;
    /**
     * Evaluates to "External:Any External Provider".
     */
    public static final String CSS_ALL_SERVERS_VIRTUAL_NAME = CSS_DOMAIN_PREFIX + "Any External Provider";
    
    /**
     * Matching ignores case, so "essbase" gives 2 and any unknown name gives -1. A null value
     * throws NullPointerException, because equalsIgnoreCase is called on it.
     */
    public static int getAuthTypeIdfromName(String value)
    {
    	if (value.equalsIgnoreCase(ANALYZER_DOMAIN_NAME)) 
    		return SecurityTypeStandard;

    	if (value.equalsIgnoreCase(ESSBASE_DOMAIN_NAME)) 
    		return SecurityTypeEssbase;

    	if (value.equalsIgnoreCase(CSS_DOMAIN_NAME)) 
    		return SecurityTypeCSS;

    	return SecurityTypeInvalid;
    }


    /**
     * Stays -1 until setId, copy or objectFromXML sets it. objectFromXML also falls back to -1
     * when the ID property is missing.
     */
    protected int m_iSvrId = -1;

    protected int m_Type = SecurityTypeStandard;

    protected String m_strName = null;
    protected String m_strProps = null;
	protected String m_strUserGroupID = null;
    protected boolean m_bEnabled = true;

    protected boolean m_bDefaultSvr = false;

	
    public HYASecAuthSrvr()
    {
        super(M_STR_NODE_NAME);

        init();
    }

    /**
     * If copyFrom is null, the result holds only defaults, because copy resets before it checks
     * for null.
     */
    public HYASecAuthSrvr(HYASecAuthSrvr copyFrom )
    {
        super(M_STR_NODE_NAME);

        copy(copyFrom);
    }

    /**
     * Must stay in step with the field initialisers. A new field has to be reset here, transferred
     * in copy, and read and written in objectFromXML and objectToXMLNode.
     */
    protected void init()
    {
        m_iSvrId = -1;
        m_Type = SecurityTypeStandard;
        m_strName = null;
        m_strProps = null;
		m_strUserGroupID = null;
        m_bEnabled = true;
        m_bDefaultSvr = false;

        m_res = HYAResourceFactory.getBundle("com.brinera.analyzer.security.common.HYAResSecurity");
    }

    /**
     * Does not call Object.clone. Only the seven fields that copy transfers are duplicated.
     */
    public Object clone()
    {
        HYASecAuthSrvr dup = new HYASecAuthSrvr();

        dup.copy(this);

        return dup;
    }

    /**
     * Resets first, so passing null leaves this object at its defaults rather than unchanged.
     * String fields are shared by reference, which is harmless because String is immutable.
     */
    public void copy(HYASecAuthSrvr toCopy)
    {
        init();

        if (toCopy == null)
            return;

        setId(toCopy.getId());
        setType(toCopy.getType());
        setName(toCopy.getName());
        setProps(toCopy.getProps());
		setUserGroupID(toCopy.getUserGroupID());
        setEnabled(toCopy.getEnabled());
        setDefault(toCopy.getDefault());
    }

    /**
     * validateType is never consulted, and only a null name fails. The empty name objectFromXML
     * stores for a missing SERVERNAME still passes.
     */
    public Boolean validate(int validateType)
    {
        if (m_strName == null)
            return new Boolean(false);
        return new Boolean(true);
    }

    public void setId( int id )
    {
        m_iSvrId = id;
    }

    public int getId()
    {
        return m_iSvrId;
    }

    public void setEnabled( boolean enabled )
    {
        m_bEnabled = enabled;
    }

    public boolean getEnabled()
    {
        return m_bEnabled;
    }

    public void setDefault( boolean svrdefault )
    {
        m_bDefaultSvr = svrdefault;
    }

    public boolean getDefault()
    {
        return m_bDefaultSvr;
    }

    public void setType( int type )
    {
        m_Type = type;
    }

    /**
     * Returns null for any code outside 1 to 3, for example after setType(-1).
     */
    public String getAuthTypeName()
    {
    	if (m_Type == SecurityTypeStandard) 
    		return ANALYZER_DOMAIN_NAME;

    	if (m_Type == SecurityTypeEssbase) 
    		return ESSBASE_DOMAIN_NAME;

    	if (m_Type == SecurityTypeCSS) 
    		return CSS_DOMAIN_NAME;

    	return null;
    }
    
    public int getType()
    {
        return m_Type;
    }

    public void setName( String name )
    {
        m_strName = name;
    }

    public String getName()
    {
        return m_strName;
    }

    /**
     * Essbase gives "Essbase". A CSS server named Corp gives "External:Corp", and one with a null
     * name gives just "External:". Standard and any unrecognised type fall to the default and give
     * "Analyzer", whereas getAuthTypeName returns null for an unrecognised code.
     */
    public String getAliasName()
    {
    	String retVal;
    	switch (getType())
    	{
    		case SecurityTypeEssbase:
    			retVal=ESSBASE_DOMAIN_NAME;
    			break;
    		case SecurityTypeCSS:
    			retVal=CSS_DOMAIN_PREFIX;
	    			if (getName()!=null)
	        			if (getName()!=null)
	        				retVal=retVal+getName();
    			break;
    		default:
    			retVal=ANALYZER_DOMAIN_NAME;
    			break;
    	}
    	return retVal;
    }

    /**
     * Returns the name unchanged, so a freshly built instance prints as null.
     */
    public String toString()
    {
      return getName();
    }
    
    public void setProps( String props )
    {
        m_strProps = props;
    }

    public String getProps()
    {
        return m_strProps;
    }

	public void setUserGroupID( String usergroups)
	{
		m_strUserGroupID = usergroups;
	}

	public String getUserGroupID()
	{
		return m_strUserGroupID;
	}

	/**
	 * Calls init before parsing, so after any failure the object is left at its defaults, not at
	 * its previous values. The node that findXMLNode yields must be named SECURITYAUTHSERVER.
	 * Missing properties fall back to id -1, type standard, "" for name, props and user group,
	 * enabled true and default false. Any Throwable is swallowed and shows up only as a FALSE
	 * result.
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen nodeGen )
    {
        Boolean retValue = new Boolean(false);
        IHYAXMLNodeGen secSrvrXMLNode = null;

        try
        {
            init();

            secSrvrXMLNode = findXMLNode(nodeGen);

            if (super.objectFromXML(secSrvrXMLNode).booleanValue() == true &&
                    secSrvrXMLNode.getName().compareTo(HYASecAuthSrvr.M_STR_NODE_NAME) == 0)
            {
               setId(secSrvrXMLNode.getPropertyInt(HYASecAuthSrvr.M_STR_SRVR_ID, -1));
               setType(secSrvrXMLNode.getPropertyInt(HYASecAuthSrvr.M_STR_SRVR_TYPE, HYASecAuthSrvr.SecurityTypeStandard));
               setName(secSrvrXMLNode.getPropertyString(HYASecAuthSrvr.M_STR_SRVR_NAME, ""));
               setProps(secSrvrXMLNode.getPropertyString(HYASecAuthSrvr.M_STR_SRVR_PROPS, ""));
                setUserGroupID(secSrvrXMLNode.getPropertyString(HYASecAuthSrvr.M_STR_SRVR_UGID, ""));
               setEnabled(secSrvrXMLNode.getPropertyBool(HYASecAuthSrvr.M_STR_SRVR_ENABLE, true));
               setDefault(secSrvrXMLNode.getPropertyBool(HYASecAuthSrvr.M_STR_SRVR_DEFLT, false));

               retValue = new Boolean(true);
            }
        }
        catch (Throwable t)
        {
        }

        return retValue;
    }

    /**
     * The base class supplies the node. If it returns null, no properties are written. Any
     * Throwable raised while writing makes the method return null instead of the node.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeGen)
    {
        IHYAXMLNodeGen secSrvrXMLNode = null;

        try
        {
            secSrvrXMLNode = super.objectToXMLNode(nodeGen);
            if (secSrvrXMLNode != null)
            {
                secSrvrXMLNode.createPropertyInt(HYASecAuthSrvr.M_STR_SRVR_ID, getId());
				secSrvrXMLNode.createPropertyInt(HYASecAuthSrvr.M_STR_SRVR_TYPE, getType());
				secSrvrXMLNode.createPropertyString(HYASecAuthSrvr.M_STR_SRVR_NAME, getName());
                secSrvrXMLNode.createPropertyString(HYASecAuthSrvr.M_STR_SRVR_PROPS, getProps());
                secSrvrXMLNode.createPropertyString(HYASecAuthSrvr.M_STR_SRVR_UGID, getUserGroupID());
				secSrvrXMLNode.createPropertyBool(HYASecAuthSrvr.M_STR_SRVR_ENABLE, getEnabled());
                secSrvrXMLNode.createPropertyBool(HYASecAuthSrvr.M_STR_SRVR_DEFLT, getDefault());
            }
        }
        catch (Throwable t)
        {
            secSrvrXMLNode = null;
        }

        return secSrvrXMLNode;
    }
}
