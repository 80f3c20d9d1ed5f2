/*
 * Holds one OLAP member: name, alias, owning dimension, hierarchy, level, selection mode and
 * display settings, plus an XML form. A member may point to a live DimensionSelection, whose name
 * then overrides the stored dimension name and whose name type steers label formatting. formatName
 * builds the label in stages: pick name, alias or both by name type, optionally replace it with a
 * resolved substitution variable, optionally show it as a function call when the selection mode is
 * 14, then optionally strip a leading segment by display code. copyTo gives a shallow copy, while
 * deepCopy goes through the XML form.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class Member extends PropertySet implements ColumnHeaderValue, Cloneable
{
    /**
     * Fallback dimension name, used only while no DimensionSelection is attached.
     */
    protected String dimName;

    protected String name;

    protected String alias;

    protected DimensionSelection dimSelection;

    protected String hierName;

    protected int level;

    protected String m_strLevelName;

    protected int indent;

    protected int selMode;

    protected String selModeInfo;

    protected int memberType;

    /**
     * Value substituted for a name starting with "$"; see getResolvedSubVarName.
     */
    protected String subVarResolvedName = null;

    /**
     * Display code 1 makes formatName strip the first segment of the label.
     */
    protected int displayCode = 0;
    
    /**
     * Defaults to true until set or read from XML.
     */
    protected boolean bHasChildren = true;

    public Member()
    {
        super("Mbr");
    }

    public Member(String name, String alias, DimensionSelection dimSel, Integer level)
    {
        super("Mbr");

        // The dim name is taken from the selection; a null selection leaves it null.
        dimSelection = dimSel;

        if (dimSelection != null)
        {
            this.dimName = dimSelection.getName();
        }
        
        this.name = name;
        this.alias = alias;
        // A null level is stored as 0.
        if (level != null)
        {
            this.level = level.intValue();
        }
        else
        {
            this.level = 0;
        }
        this.indent = 0;
        this.selMode = 0;
        this.selModeInfo = null;
        this.memberType = 0;
    }

    public Member(String name, String alias, String dimName, Integer level)
    {
        super("Mbr");
        this.dimName = dimName;
        this.name = name;
        this.alias = alias;
        if (level != null)
        {
            this.level = level.intValue();
        }
        else
        {
            this.level = 0;
        }
        this.indent = 0;
        this.selMode = 0;
        this.selModeInfo = null;
        this.memberType = 0;
    }

    public void reset()
    {

    }

    public boolean copyTo(Member dst)
    {
        boolean bResult = false;

        // dst receives the same DimensionSelection reference, not a copy.
        if (dst != null)
        {
            dst.setDimName(this.dimName);
            dst.setDimSelection(this.dimSelection);
            dst.setHierName(this.hierName);
            // Name is set before alias because setAlias falls back to the current name when given
            // a blank alias.
            dst.setName(this.name);
            dst.setAlias(this.alias);
            dst.setSelMode(this.selMode);
            dst.setSelModeInfo(this.selModeInfo);
            dst.setLevel(new Integer(this.level));
            dst.setLevelName(this.m_strLevelName);
            dst.setIndent(this.indent);
            dst.setSubVarResolvedName(this.subVarResolvedName);
            dst.setDisplayCode(this.displayCode);
            dst.setHasChildren(this.bHasChildren);
            dst.setMemberType(this.memberType);
            // Of the inherited properties only isVirtCube is copied; other PropertySet values are
            // left as they are in dst.
            dst.setProperty("isVirtCube", getBooleanProperty("isVirtCube", false));
            bResult = true;
        }

        return bResult;
    }

    public Object clone()
    {
        // Shallow copy through copyTo, so both members share one DimensionSelection.
        Member m = new Member();
        copyTo(m);

        return m;
    }

    public Member deepCopy()
    {
        Member m = null;

        // This class's XML form carries only the dimension name, so the copy comes back without a
        // DimensionSelection; null is returned when the round trip fails.
        String strXML = this.objectToXMLString();
        if (strXML != null)
        {
            Member temp = new Member();
            if (temp.objectFromXML(strXML))
            {
                m = temp;
            }

            temp = null;
        }

        return m;
    }

    public Integer getLevel()
    {
        return new Integer(this.level);
    }
    public void setLevel(Integer level)
    {
        setLevel(level.intValue());        
    }
    public void setLevel(int level)
    {
        this.level = level;        
    }

	public String getLevelName()
	{
		return m_strLevelName;
	}

	public void setLevelName(String levelName)
	{
		m_strLevelName = levelName;
	}

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        // A null or blank alias falls back to the name, so the display name is the alias only when
        // it has text.
        if ( alias == null )
        {
        	return name;
        }        
        else if ( alias.trim().length() == 0 )
        {
        	return name;
        }
        else
        {
        	return alias;
        }
    }

    public void setAlias(String alias)
    {
        // A blank or null alias is replaced by the current name, which may itself still be null if
        // the name is not set yet.
        if (alias != null && alias.trim().length() > 0)
            this.alias = alias;
        else
            this.alias = this.name;
    }

    public String getDimName()
    {
        // A live selection's name wins over the stored dimName.
        if (dimSelection != null)
        {
            return dimSelection.getName();
        }
    
        return this.dimName;
    }

    public void setDimName(String name)
    {
        this.dimName = name;
    }

    public void setDimSelection(DimensionSelection d)
    {
        dimSelection = d;

        if (dimSelection != null)
        {
            this.dimName = dimSelection.getName();
        }
    }

    public DimensionSelection getDimSelection()
    {
        return dimSelection;
    }

    public String getHierarchyName()
    {
        // A null or blank hierarchy name falls back to the dimension name.
        if ( hierName == null )
        {
        	return getDimName();        
        }
        else if ( hierName.trim().length() == 0 )
        {
        	return getDimName();
        }
        else
        {
        	return hierName;
        }
    }

    public void setHierName(String name)
    {
        this.hierName = name;
    }

    public Integer getSelMode()
    {
        return new Integer(this.selMode);
    }
    public void setSelMode(Integer selMode)
    {
        // A null selection mode is stored as 0.
        if ( selMode != null )
        {
        	setSelMode(selMode.intValue());
        }
        else
        {
        	setSelMode(0);
        }
    }
    public void setSelMode(int selMode)
    {
        this.selMode = selMode;
    }

    public void setSelModeInfo(String info)
    {
        this.selModeInfo = info;
    }

    public String getSelModeInfo()
    {
        return this.selModeInfo;
    }
    
    public Integer getIndent()
    {
        return new Integer(this.indent);
    }

    public void setIndent(int indent)
    {
        this.indent = indent;
    }
    public void setIndent(Integer indent)
    {
        // A null indent is stored as 0.
        if ( indent != null )
        {
        	setIndent(indent.intValue());
        }
        else
        {
        	setIndent(0);
        }
    }
    
    public Integer getMemberType()
    {
        return new Integer(this.memberType);
    }

    public void setMemberType(int memberType)
    {
        this.memberType = memberType;
    }

    public void setSubVarResolvedName(String resolvedName)
    {
    	this.subVarResolvedName = resolvedName;
    }

    public String getResolvedSubVarName()
    {
    	String strName = null;
    	
    	// Only names starting with "$" have a resolved value; any other name returns null even
    	// when one was stored.
    	if ( getName().startsWith("$") )
    	{
    		strName = subVarResolvedName;
    	}
    	
    	return strName;
    }

    public boolean hasResolvedSubVarName()
	{
		// Requires the "$" prefix and a non-blank resolved value; an empty string read from XML
		// counts as unresolved.
		return (getName().startsWith("$") && subVarResolvedName != null && subVarResolvedName.trim().length() > 0);
	}

    public int getDisplayCode()
    {
    	return displayCode;
    }

    public void setDisplayCode(int displayCode)
    {
        this.displayCode = displayCode;
    }

    public void setHasChildren(boolean bHasChildren)
    {
        this.bHasChildren = bHasChildren;
   }

    public boolean hasChildren()
    {
        return bHasChildren;
   }

    public String toString()
    {
        return getFormattedName();
    }

    public boolean isSameMember(Member otherMember)
    {
        if (otherMember == null)
            return false;
        
        return MemberUtil.isSameMember(this, otherMember);
    }
    
    public String formatName(boolean bShowFunction, boolean bResolvePdv, int labelMode)
    {
    	int memNameDisplay = 0;
        StringBuffer memberBuf = new StringBuffer();
        String strFormattedName = "";

        // The attached selection's name type overrides the labelMode argument.
        if (getDimSelection() != null)
        {
            memNameDisplay = getDimSelection().getNameType();
        }
        else
        {
            memNameDisplay = labelMode;
        }
        
        // Name type 0 gives the name, 3 gives name then display name, any other gives the display
        // name; for name "100" and alias "Cola", type 3 gives "100 Cola".
        switch (memNameDisplay)
        {
            case 0:  // Member name
                memberBuf.append(this.getName().trim());
                break;
    
            case 3: // Member name and alias
                memberBuf.append(this.getName().trim()).append(" ").append(this.getDisplayName().trim());
                break;
            default: // Alias
                memberBuf.append(this.getDisplayName().trim());    
                break;
        }
        
        // A resolved "$" value replaces the whole label built above, whatever the name type.
        if ( bResolvePdv )
        {
        	memberBuf = ((hasResolvedSubVarName()) ? new StringBuffer(getResolvedSubVarName()) : memberBuf);
        }
        
        // If function is being used, display function info
        if (bShowFunction && getSelMode().intValue() == 14)
        {
        	// A blank function text falls back to the plain label.
        	String strFunction = formatAsFunctionCall(bResolvePdv);
        	
            strFormattedName = (strFunction.trim().length() > 0) ? strFunction : memberBuf.toString();
        }
        else
        {
        	strFormattedName = memberBuf.toString();
        }

        // Display code 1 strips the leading segment of the label
        if ( (getDisplayCode() == 1) && (memNameDisplay != 1) )
        {
        	// Display code 1 strips the first segment unless the name type is 1.
        	strFormattedName = HYAUtil.stripFirstSegment(strFormattedName);
        }
            
        return strFormattedName;
    }

    public String formatName(boolean bShowFunction, boolean bResolvePdv)
    {
        // With no selection attached, label mode 0 selects the plain name.
        return formatName(bShowFunction, bResolvePdv, 0);
    }

    public String formatName(boolean bShowFunction)
    {
        // Substitution variables are resolved.
        return formatName(bShowFunction, true);
    }

    public String getFormattedName()
    {
        // Shows function calls and resolves substitution variables; toString also returns this.
        return formatName(true, true);
    }

    public String formatAsFunctionCall(boolean bResolvePdv)
    {
        String strFunction = "";
        
        if ( getSelMode().intValue() == 14 )
        {
        	try
        	{
        		// The function index is the selection info minus 14, so info "15" picks entry 1; a
        		// non-numeric or null info, or an index out of range, is logged and leaves the
        		// result empty.
        		int nFunctionID = Integer.parseInt(getSelModeInfo()) - 14;
        		String strFunctionName =  IHYAOLAPTypes.FUNCTION_NAMES[nFunctionID];
        		int nDimNameDisplay = 0;
                StringBuffer memberBuf = new StringBuffer();
                
                if (getDimSelection() != null)
                {
                    nDimNameDisplay = getDimSelection().getNameType();
                    
                    switch (nDimNameDisplay)
                    {
                        case 0:  // Member name
                            memberBuf.append(this.getName().trim());
                            break;
                        case 3: // Member name and alias
                            memberBuf.append(this.getName().trim()).append(" ").append(this.getDisplayName().trim());
                            break;
                        default: // Alias
                            memberBuf.append(this.getDisplayName().trim());    
                            break;
                    }
                }
                else
                {
                    // Without a selection, the raw name is used whatever the label mode.
                    memberBuf.append(this.getName().trim());
                }
            
                strFunction = memberBuf.toString();
                if ( bResolvePdv )
                {
                	// The resolved "$" value is used when present, otherwise the built label.
                	strFunction = ((hasResolvedSubVarName()) ? getResolvedSubVarName() : memberBuf.toString());
                }
                
                // Result has the form NAME( "label" ), with the label in quotes and spaces inside
                // the parentheses.
                strFunction = new StringBuffer(strFunctionName).append("( \"").append(strFunction).append("\" )").toString();
                
        		memberBuf = null;
        	}
        	catch (Exception e)
        	{
        		HYAUtil.logException(e);
        	}  		
        }
                
        return strFunction;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen dom)
    {
        Boolean bOK = Boolean.FALSE;

        dom = findXMLNode(dom);
        if (dom != null)
        {
            if (super.objectFromXML(dom).booleanValue())
            {
				// The flag is only set when true; a false or missing value leaves any existing
				// setting unchanged.
				if (dom.getPropertyBool("isVirtCube", false))
					setProperty("isVirtCube", true);

                bOK = Boolean.TRUE;

                // Short keys match objectToXMLNode; a missing key takes the default shown, so
                // values omitted on write read back as 0, null or true.
                this.name = dom.getPropertyString("n", "");
                this.subVarResolvedName = dom.getPropertyString("rn", "");
                // Assigned directly, bypassing setAlias, so a missing alias stays null;
                // getDisplayName still falls back to the name.
                this.alias = dom.getPropertyString("a", (String)null);
                this.dimName = dom.getPropertyString("d", (String)null);
                this.hierName = dom.getPropertyString("h", (String)null);
                this.level = dom.getPropertyInt("l", 0);
                this.m_strLevelName = dom.getPropertyString("ln", (String)null);
                this.indent = dom.getPropertyInt("i", 0);
                this.selMode = dom.getPropertyInt("s", 0);
                this.selModeInfo = dom.getPropertyString("smi", (String)null);
                this.memberType = dom.getPropertyInt("t", 0);
                this.displayCode = dom.getPropertyInt("dc", 0);
                this.bHasChildren = dom.getPropertyBool("hc", true);
            }
        }

        return bOK;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen dom)
    {
        IHYAXMLNodeGen child = super.objectToXMLNode(dom);
        if (child != null)
        {
			if (getBooleanProperty("isVirtCube", false))
				child.createPropertyBool("isVirtCube", true);

			// Name, resolved name, dimension, type, display code and children flag are always
			// written; the rest only when they differ from the defaults objectFromXML uses.
			child.createPropertyString("n", this.name);
    		child.createPropertyString("rn", this.subVarResolvedName);
    		
			if (this.alias != null && this.alias.trim().length() > 0)
				child.createPropertyString("a", this.alias);
			
			// Uses getDimName, so an attached selection's name is what gets stored.
			child.createPropertyString("d", getDimName());
			
			if (this.hierName != null && this.hierName.trim().length() > 0)
				child.createPropertyString("h", this.hierName);
			
			if (this.level != 0)
				child.createPropertyInt("l", this.level);
			
			if (this.m_strLevelName != null && this.m_strLevelName.trim().length() > 0)
				child.createPropertyString("ln", this.m_strLevelName);           

			if (this.indent != 0)
				child.createPropertyInt("i", this.indent);
			
			if (this.selMode != 0)
				child.createPropertyInt("s", this.selMode);
			
			if (this.selModeInfo != null && this.selModeInfo.trim().length() > 0)
				child.createPropertyString("smi", this.selModeInfo);
			
			child.createPropertyInt("t", this.memberType);
			child.createPropertyInt("dc", this.displayCode);
			child.createPropertyBool("hc", this.bHasChildren);
        }
        return child;
    }
        
}
