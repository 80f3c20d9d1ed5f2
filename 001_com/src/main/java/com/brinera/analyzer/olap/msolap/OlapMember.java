/*
 * A dimension member read from an XML node's attributes: identifier, caption, dimension,
 * hierarchy, level, type, level number and child count. The type text is mapped to a numeric
 * member type, and fields are cleared before each load so nothing from an earlier load remains.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class OlapMember extends Member
{
    public OlapMember()
    {
        clearFields();
    }

    public OlapMember(String strDimName, String strHierName, DimensionSelection selModeInfo, Integer oindent)
    {
        super(strDimName, strHierName, selModeInfo, oindent);
    }

    public OlapMember(String strDimName, String strHierName, String strLevelName, Integer oindent)
    {
        super(strDimName, strHierName, strLevelName, oindent);
    }

    /**
     * Default state: no names, level and indent 0, member type -1, and children assumed present
     * until a load says otherwise.
     */
    protected void clearFields()
    {
        dimName = null;
        hierName = null;
        name = null;
        alias = null;
        selModeInfo = null;
        m_strLevelName = null;
        bHasChildren = true;
        level = 0;
        indent = 0;
        memberType = -1;
    }

    /**
     * Case-insensitive mapping: All gives 0, Formula 1, Measure 2 and Regular 3; null or any other
     * text gives 4.
     */
    public void setTypeName(String strTypeName)
    {
        if (strTypeName == null)
        {
            setMemberType(4);
        } 
        else if (strTypeName.compareToIgnoreCase("All") == 0)
        {
            setMemberType(0);
        } 
        else if (strTypeName.compareToIgnoreCase("Formula") == 0)
        {
            setMemberType(1);
        } 
        else if (strTypeName.compareToIgnoreCase("Measure") == 0)
        {
            setMemberType(2);
        } 
        else if (strTypeName.compareToIgnoreCase("Regular") == 0)
        {
            setMemberType(3);
        } 
        else
        {
            setMemberType(4);
        }
    }

    /**
     * Returns FALSE for a null node or a failed base parse, with the fields already cleared.
     */
    public Boolean loadFromXML(IHYAXMLNodeGen ihyaxmlnodegen) 
    {
        clearFields();
        if ((ihyaxmlnodegen == null) || (!super.objectFromXML(ihyaxmlnodegen)))
        {
            return Boolean.FALSE;
        }
        setName(ihyaxmlnodegen.getAttribute("Id", ""));
        // The caption falls back to the identifier, so a member with Id but no Cap shows its Id.
        setAlias(ihyaxmlnodegen.getAttribute("Cap", getName()));
        setDimName(ihyaxmlnodegen.getAttribute("Dim", (String) null));
        setHierName(ihyaxmlnodegen.getAttribute("Hier", (String) null));
        setLevelName(ihyaxmlnodegen.getAttribute("Lvl", (String) null));
        setTypeName(ihyaxmlnodegen.getAttribute("Type", (String) null));
        setLevel(ihyaxmlnodegen.getIntAttribute("LvlNum", -1));
        // Indent comes from the position returned by getPosition after the base parse.
        setIndent(getPosition().intValue());
        // A missing Kids attribute counts as 0, so such a member is marked as having no children.
        int j = ihyaxmlnodegen.getIntAttribute("Kids", 0);
        if (j <= 0)
        {
            setHasChildren(false);
        }
        String strDesc = null;
        // Desc is stored as a property only when present.
        if ((strDesc = ihyaxmlnodegen.getAttribute("Desc", (String) null)) != null)
        {
            setProperty("Desc", strDesc);
        }
        return Boolean.TRUE;
    }

}
