/*
 * Represents one member of a cell tuple, built from an XML node whose properties give its id,
 * caption, dimension, hierarchy, level, type and child count. Calling resetFields before loading
 * clears any earlier state, and the type text is turned into a small numeric code.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class OlapMember extends Member {
    public OlapMember() {
        resetFields();
    }

    public OlapMember(String s, String s1, DimensionSelection dimensionselection, Integer integer) {
        super(s, s1, dimensionselection, integer);
    }

    public OlapMember(String s, String s1, String s2, Integer integer) {
        super(s, s1, s2, integer);
    }

    /**
     * Sets the defaults that loadFromXml depends on: hasChildren starts true and the member type
     * starts at -1 until a type is read.
     */
    protected void resetFields() {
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
     * Matches names without regard to case and maps All, Formula, Measure and Regular to 0 through
     * 3. Null or any other text gives 4.
     */
    public void setMemberType(String s) {
        if (s == null) setMemberType(4);
        else if (s.compareToIgnoreCase("All") == 0) setMemberType(0);
        else if (s.compareToIgnoreCase("Formula") == 0) setMemberType(1);
        else if (s.compareToIgnoreCase("Measure") == 0) setMemberType(2);
        else if (s.compareToIgnoreCase("Regular") == 0) setMemberType(3);
        else setMemberType(4);
    }

    public Boolean loadFromXml(IHYAXMLNodeGen xmlnodegen) {
        resetFields();
        if (xmlnodegen == null) return Boolean.FALSE;
        if (!super.objectFromXML(xmlnodegen)) return Boolean.FALSE;
        setId(xmlnodegen.getPropertyString("Id", ""));
        // The caption falls back to whatever getName returns at this point, because no name is
        // read from this node.
        setCaption(xmlnodegen.getPropertyString("Cap", getName()));
        String s = xmlnodegen.getPropertyString("Dim", (String) null);
        setDimName(s);
        s = xmlnodegen.getPropertyString("Hier", (String) null);
        setHierName(s);
        s = xmlnodegen.getPropertyString("Lvl", (String) null);
        setLevelName(s);
        s = xmlnodegen.getPropertyString("Type", (String) null);
        setMemberType(s);
        // The level defaults to -1 when LvlNum is absent, and the indent is then copied from that
        // level.
        int i = xmlnodegen.getPropertyInt("LvlNum", -1);
        setLevel(i);
        i = getLevel().intValue();
        setIndent(i);
        // A Kids count of zero or less, including when Kids is absent, marks the member as a leaf.
        // A positive count keeps the default of true.
        i = xmlnodegen.getPropertyInt("Kids", 0);
        if (i <= 0) setHasChildren(false);
        s = null;
        // The Desc property is set only when the node has one, so a member without it gets no Desc
        // entry.
        if ((s = xmlnodegen.getPropertyString("Desc", (String) null)) != null) setProperty("Desc", s);
        return Boolean.TRUE;
    }
}
