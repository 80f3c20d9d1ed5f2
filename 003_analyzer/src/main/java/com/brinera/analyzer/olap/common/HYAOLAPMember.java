package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Basic representation of an OLAP Member.  OLAP ServerDriver implementers have
 * to extend this class to be able to track additional details for actually
 * querying the server.  e.g. member S-Var, hfm usage, etc.
 *
 * NOTE ! Would like to make Member a final class, but due to it extending
 * HYAOLAPPropertiedObject, and it having properties, other products may need
 * to extend Member to include additional member properties.
 */
public class HYAOLAPMember extends HYAOLAPPropertiedObject implements IHYAOLAPMember, java.lang.Cloneable
{
	// XML Tags
	public static final String  OBJECTNAME   		  = "Mbr";
	/**
	 * objectFromXML looks fields up by these short tags. Renaming one stops XML written under the
	 * old name from being read.
	 */
	public static final String      XMLTAG_MEMBERNAME = "n";
	public static final String      XMLTAG_ALIAS 	  = "a";
	public static final String      XMLTAG_DIMNAME 	  = "d";
	public static final String      XMLTAG_HIERNAME   = "h";
	public static final String      XMLTAG_SELMODE    = "s";
	public static final String      XMLTAG_LEVELNO    = "l";
	public static final String      XMLTAG_INDENT     = "i";
	public static final String      XMLTAG_SELMODEINFO = "smi";
	public static final String      XMLTAG_TYPE       = "t";
	public static final String      XMLTAG_DISPLAYCODE = "dc";
	
	/**
	 * No display codes specified
	 */
	public static final int DISPLAY_CODE_NONE = 0; 
	
	/**
	 * Display as Hfm Entity Type
	 */
	public static final int DISPLAY_CODE_HFM_ENTITY = 1; 
	
		
	protected String dimName; //dimension name
	protected String hierName;//hierarchy name within the dimension
	protected String name;
	protected String alias;
	protected int level;
	protected int indent;
	protected int selMode;
	protected String selModeInfo;
	protected int memberType;
	/**
	 * Initialised here so the no-argument constructor also starts at DISPLAY_CODE_NONE.
	 */
	protected int displayCode = DISPLAY_CODE_NONE;
	
	/**
	 * Used to track resolved names of sub vars used in filters, etc.  The
	 * name simply comes from the fact that we first implemented this for
	 * substitution variables, but it's used equally well within filters for
	 * non sub variable members then within a filter.
	 */
	protected transient String subVarResolvedName = null;
	
	// ( - - - - - - - -  C O N S T R U C T O R    )
	/**
	 * Constructor
	 * @param xmlClassName class name of xml lib implementation 
	 */
	public HYAOLAPMember(String xmlClassName)
	{
		// Strings start empty rather than null, so name.startsWith in getResolvedName and isSubVar
		// cannot throw.
		super(OBJECTNAME, xmlClassName);
		dimName = "";
		hierName = "";
		name = "";
		alias = "";
		level = 0;
		indent = 0;
		selMode = 0;
		selModeInfo = null;
		memberType = 0;
	}
	
	/**
	 * Constructor
	 * @param xmlClassName class name of xml lib implementation 
	 * @param memName member name
	 * @param aliasName alias of member
	 * @param dimensionName dimension name
	 * @param levelNumber level number
	 */
	public HYAOLAPMember(String xmlClassName, String memName,    String aliasName,
                         String dimensionName, Integer levelNumber)
	{
        this(xmlClassName);
        // Overwrites the empty defaults, so nulls passed in are stored as given. Only a null level
        // is mapped, to 0.
        dimName  = dimensionName;
        name     = memName;
        alias    = aliasName;
        level    = ((levelNumber == null)?0:levelNumber.intValue());
        indent   = 0;
        selMode  = 0;
        selModeInfo = null;
    }
	    
    /**
     * Constructor
     */
    public HYAOLAPMember()
    {
        // Leaves the parser class empty and every string field null. setName must be called before
        // getResolvedName or isSubVar, or they throw NullPointerException.
        super(OBJECTNAME, "");
    }

	// (- - - - - - - -    M E T H O D S    )
	
	public void destroy()
	{
	}

	/**
	 * Copy this instance into candidate instance
	 * @param member where to copy into
	 * @return true if successful
	 */
	public boolean copyInto(HYAOLAPMember member)
	{
		boolean result = false;
		if(member != null)
		{
			// Getters apply their fallbacks, so an empty hierarchy arrives as the dimension name.
			member.setDimName(getDimName()); //maybe null
			member.setHierName(getHierName());
			// The name must be set before the alias, because setAlias falls back to the target's
			// current name when the alias is empty.
			member.setName(getName());
			member.setAlias(getAlias());
			member.setSelMode(getSelMode());
			member.setSelModeInfo(getSelModeInfo());
			member.setLevel(getLevel());
			member.setIndent(getIndent());
			// getResolvedName yields null unless the name starts with "$", so non-"$" targets get
			// null.
			member.setResolvedName(getResolvedName());
			member.setDisplayCode(getDisplayCode());
			member.setType(getType());
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns true if the member has an advanced selection mode (modes 1, 3, 5, 6, 8 and 9),
	 * and not a normal selection mode
	 * @param member to check
	 * @return true if has an advanced selection mode
	 */
	public static boolean hasAdvancedSelectionMode(HYAOLAPMember member)
	{
		// member must not be null. Unlisted modes, including 0, count as normal.
		boolean hasSelectionMode = false;
		
		switch(member.getSelMode())
		{
			case 1:
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			{
				hasSelectionMode = true;
				break;
			}

			default: // all other modes
		}
		
		return hasSelectionMode;
		
	}

	public Object clone()
	{
		// Same coverage as copyInto. String fields are shared, not duplicated.
		HYAOLAPMember member = new HYAOLAPMember(this.getXMLParserClass());
		copyInto(member);
		return member;
	}
	
    /**
     * Create a deep clone of this instance.  This may be slower than
     * the regular clone, but is garanteed to dererence any possible
     * references from this instance into the candidate object.
     * @return null if unsuccessful.  
     */
    public HYAOLAPMember deepClone()
    {
        HYAOLAPMember result = null;
        // Copies by writing and re-reading XML, so the transient resolved name is not carried
        // over. Returns null if either step fails.
        String xmlMember = this.objectToXMLString();
        if (xmlMember != null)
        {
            HYAOLAPMember deepClone = new HYAOLAPMember(getXMLParserClass());
            if (deepClone.objectFromXML(xmlMember))
			{
				result = deepClone;
			}
        }
        return result;
    }

	/**
	 * @return  the level
	 * @uml.property  name="level"
	 */
	public Integer getLevel()
	{
		return new Integer(level);
	}

	/**
	 * @param level  the level to set
	 * @uml.property  name="level"
	 */
	public void setLevel(Integer level)
	{
		// level must not be null, since unboxing throws NullPointerException.
		this.level = level.intValue();
	}
    
    /**
     * @returns  the name
     * @uml.property  name="name"
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name  the name to set
     * @uml.property  name="name"
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @returns  the alias - returns the member name if null or 0 length
     * @uml.property  name="alias"
     */
    public String getAlias()
    {
        // Whitespace-only counts as empty. Example: alias "  " with name "Sales" returns "Sales".
        if (alias == null || alias.trim().length() == 0)
        {
            return name;
        }
        else
        {
            return alias;
        }
    }

    /**
     * @param alias  the alias to set - the member name is used if null or empty
     * @uml.property  name="alias"
     */
    public void setAlias(String alias)
    {
        // Captures the name at this moment. A later setName does not update an alias stored here.
        if (alias == null || alias.trim().length() <= 0)
        {
            this.alias = name;
        }
        else
        {
            this.alias = alias;
        }
    }

    /**
     * @returns  the dimName
     * @uml.property  name="dimName"
     */
    public String getDimName()
    {
        return dimName;
    }
    
    /**
     * @param dimName  the dimName to set
     * @uml.property  name="dimName"
     */
    public void setDimName(String dimName)
    {
        this.dimName = dimName;
    }

	/**
	 * @returns the hierName - returns the dimension name if null or 0 length
	 * @uml.property name="hierName"
	 */
	public String getHierName()
	{
		// Whitespace-only hierarchy names also fall back to the dimension name.
		if (hierName == null || hierName.trim().length() == 0)
		{
			return dimName;
		}
		else
		{
			return hierName;
		}
		
	}

	/** 
	 * @param hierName the hierName to set
	 * @uml.property name="hierName"
	 */
	public void setHierName(String hierName)
	{
		this.hierName = hierName;
	}
 
    /**
     * @returns  the selMode
     * @uml.property  name="selMode"
     */
    public Integer getSelMode()
    {
        return new Integer(selMode);
    }
    
    /**
     * @param mode  the selMode to set - 0 if null
     * @uml.property  name="selMode"
     */
    public void setSelMode(Integer mode)
    {
        if(mode != null)
		{
			setSelMode(mode.intValue());
		}
		else
		{
			setSelMode(0);
		}
    }	
    
    /**
     * @param mode  the selMode to set
     * @uml.property  name="selMode"
     */
    public void setSelMode(int mode)
    {
        selMode = mode;
    }
    
    /**
     * For selection modes that have extra information, like xMbrs, etc
     * @param info
     */
    public void setSelModeInfo(String info)
    {
    	selModeInfo = info;
    }
    
    /**
     * @return the select mode info - null if not set (most cases)
     */
    public String getSelModeInfo()
    {
    	return selModeInfo;
    }

	/**
	 * @return  the indent
	 * @uml.property  name="indent"
	 */
	public Integer getIndent()
	{
		return new Integer(indent);
	}

	/**
	 * @param indent  the indent to set
	 * @uml.property  name="indent"
	 */
	public void setIndent(int indent)
	{
		this.indent = indent;
	}

	/**
	 * @param indent  the indent to set - 0 if null
	 * @uml.property  name="indent"
	 */
	public void setIndent(Integer indent)
	{
		if(indent != null) 
		{
			setIndent(indent.intValue());
		}
		else
		{
			setIndent(0);
		}
	}
    
    /**
     * @return member type
     */
    public Integer getType()
    {
        return new Integer(memberType);
    }
    
    /**
     * @param type member type
     */
    public void setType(int type)
    {
        memberType = type;
    }
    /**
     * @param type member type - 0 if null
     */
    public void setType(Integer type)
    {
        if (type != null)
        {
            setType(type.intValue());
        }
        else
        {
            setType(0); // Default
        }
    }
    
    
    /**
     * Sets a resolve name onto this object - used for substitution variables
     * and filter members
     */
    public void setResolvedName(String name)
    {
    	subVarResolvedName = name;
    }
    
    /**
     * @return - if this member represents a sub var (i.e., name starts with
     * 	an "$"), returns the name that the sub-var resolves to, only if this
     *  member has been resolved (i.e., setResolvedName() has been called).
     *  Will return null if not specified, and always null for members whose
     *  name doesn't start with "$".
     */
    public String getResolvedName()
    {
    	// name must be non-null here.
    	if(name.startsWith("$")) 
    	{
    		return subVarResolvedName;
    	}
    	else
    	{
    		return null;
    	}
    }
    
    
    /**
     * Returns true if the member is a substitution variable that has been
     * resolved, i.e., setResolvedName() has been called with a non null and
     * non empty string value.
     * @return true if a resolved substitution variable
     */
    public boolean isSubVar()
    {
    	// A whitespace-only resolved name does not count as resolved.
    	return name.startsWith("$") &&
    		   subVarResolvedName != null && 
    		   subVarResolvedName.trim().length() > 0;
    }
    
    /**
     * Sets a display code, in case the member needs to be displayed in a different
     * way.
     * @param displayCode
     */
    public void setDisplayCode(int displayCode)
    {
    	this.displayCode = displayCode;
    }
    
    /**
     * @return the display code
     */
    public int getDisplayCode()
    {
    	return displayCode;
    }
    
	// (- - - - - - - -    X M L   M E T H O D S    )
	/**
	 * Reads this member from the xml node
	 * @param xmlNode node to read from
	 * @return true if successful
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode != null)
		{
			if (super.objectFromXML(xmlNode).booleanValue())
			{
	            // A missing name reads as "", while alias, dimension and hierarchy read as null.
	            // getAlias and getHierName then fall back.
	            name        = xmlNode.getPropertyString( XMLTAG_MEMBERNAME, "");
	            alias       = xmlNode.getPropertyString( XMLTAG_ALIAS, null);
	            dimName     = xmlNode.getPropertyString( XMLTAG_DIMNAME, null);
	            hierName    = xmlNode.getPropertyString( XMLTAG_HIERNAME, null);
	            level       = xmlNode.getPropertyInt   ( XMLTAG_LEVELNO,  0);
	            indent      = xmlNode.getPropertyInt   ( XMLTAG_INDENT,  0); 
	            selMode     = xmlNode.getPropertyInt   ( XMLTAG_SELMODE, 0);
	            selModeInfo = xmlNode.getPropertyString( XMLTAG_SELMODEINFO, null);
	            memberType  = xmlNode.getPropertyInt   ( XMLTAG_TYPE, 0);
	            displayCode = xmlNode.getPropertyInt   ( XMLTAG_DISPLAYCODE, DISPLAY_CODE_NONE);
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * @param xmlParentNode Object must know how to write itself
	 *   to an IHYAXMLNodeGen  object
	 * @return generic xml node back up in the xml parser hierahy
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		if(xmlNode != null)
		{
			// Name, dimension, type and display code are always written. The omitted fields below
			// read back as the same defaults (null or 0), so the round trip still holds.
			xmlNode.createPropertyString( XMLTAG_MEMBERNAME,name);
			// Only store the alias if it's not empty ...
			if(alias != null && alias.trim().length() > 0)
			{
				xmlNode.createPropertyString( XMLTAG_ALIAS,     alias);
			}
			xmlNode.createPropertyString( XMLTAG_DIMNAME,   dimName);

			// don't store hierarchy name if empty (default, i.e., dimension name used as base)
			// to save XML Space
			if(hierName != null && hierName.trim().length() > 0)
			{
				xmlNode.createPropertyString(XMLTAG_HIERNAME, hierName);
			}
			
			// No need to store the member's level number if it's the default ...
			if(level != 0)
			{
				xmlNode.createPropertyInt   ( XMLTAG_LEVELNO,   level);
			}
			// No need to store the indent if it's the default ...
			if(indent != 0)
			{
				xmlNode.createPropertyInt   ( XMLTAG_INDENT,    indent); 
			}
			// No need to store the select mode if it's the default ...
			if(selMode != 0)
			{
				xmlNode.createPropertyInt   ( XMLTAG_SELMODE,   selMode);
			}
			if(selModeInfo != null && selModeInfo.trim().length() > 0)
			{
				xmlNode.createPropertyString( XMLTAG_SELMODEINFO, selModeInfo);
			}
			xmlNode.createPropertyInt(XMLTAG_TYPE,memberType);
			xmlNode.createPropertyInt(XMLTAG_DISPLAYCODE,displayCode);
		}
		return xmlNode;
	}
	
	/**
	 * Debug Dump method
	 */
	public void dump()
	{
		System.out.println("      member Name:        " + getName());
		System.out.println("      member Alias:       " + getAlias());
		System.out.println("      member Dim Name:    " + getDimName());
		System.out.println("      member Hier Name:   " + getHierName());
		System.out.println("      member Sel Mode:    " + getSelMode());
		System.out.println("      member SelModeInfo: " + getSelModeInfo());
		System.out.println("      member Indent:      " + getIndent());
		System.out.println();
	}
}
