/*
 * Holds the metadata of one measure and exposes it as a ColumnHeaderValue for column headers. All
 * values come from a "Measure" XML node: objectFromXML resets every field, checks the node name
 * and copies eight string attributes and four integer attributes, and objectToXMLNode writes the
 * same attributes back. The format string, formula, sort order and display order accessors have no
 * backing fields and always return null.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class Measure extends HYAXMLBase implements ColumnHeaderValue {

    
    protected String m_strVersionRecvd = "1.0.0";
    protected String m_strName = null;
    protected String m_strCaption = null;
    protected String m_strDescrip = null;
    protected String m_strDispFolder = null;
    protected String m_strExpress = null;
    protected String m_strUniqName = null;
    protected String m_strUnits = null;
    protected int m_iAgg = -1;
    protected int m_iType = -1;
    protected int m_iPrecise = 0;
    protected int m_iScale = 0;
    protected MsolapMeasuresDimension m_olapDim = null;
    
    /*
     *  Cnst
     */
    public Measure() {
        super("Measure");
        resetFields();
    };

    /**
     * Restores the defaults: empty strings, -1 for aggregation and type, 0 for precision and
     * scale, and no dimension link. Both the constructor and objectFromXML call it.
     */
    protected void resetFields() {
        m_strName = "";
        m_strVersionRecvd = "1.0.0";
        m_strCaption = "";
        m_strDescrip = "";
        m_strDispFolder = "";
        m_strExpress = "";
        m_strUniqName = "";
        m_strUnits = "";
        m_iAgg = -1;
        m_iType = -1;
        m_iPrecise = 0;
        m_iScale = 0;
        m_olapDim = null;
    }

    public String getVersion() {
        return m_strVersionRecvd;
    }
    public void setVersion(String strVersion) {
        m_strVersionRecvd = strVersion;
    }

    public String getName() {
        return m_strName;
    }
    public void setName(String strNm) {
        m_strName = strNm;
    }

    /**
     * Uses the name, not the caption, as the text shown for this measure.
     */
    public String getDisplayName() {
        return getName();
    }
    
    public int getAggregation() {
        return m_iAgg;
    }
    public void setAggregation(int lVal) {
        m_iAgg = lVal;
    }

    public int getPrecision() {
        return m_iPrecise;
    }
    public void setPrecision(int lVal) {
        m_iPrecise = lVal;
    }

    public int getType() {
        return m_iType;
    }
    public void setType(int lVal) {
        m_iType = lVal;
    }

    public int getScale() {
        return m_iScale;
    }
    public void setScale(int lVal) {
        m_iScale = lVal;
    }
    
    public String getCaption() {
        return m_strCaption;
    }
    public void setCaption(String val) {
        m_strCaption = val;
    }

    public String getDescription() {
        return m_strDescrip;
    }
    public void setDescription(String val) {
        m_strDescrip = val;
    }

    public String getDisplayFolder() {
        return m_strDispFolder;
    }
    public void setDisplayFolder(String val) {
        m_strDispFolder = val;
    }

    public String getExpression() {
        return m_strExpress;
    }
    public void setExpression(String val) {
        m_strExpress = val;
    }

    public String getUniqueName() {
        return m_strUniqName;
    }
    public void setUniqueName(String val) {
        m_strUniqName = val;
    }

    public String getUnits() {
        return m_strUnits;
    }
    public void setUnits(String val) {
        m_strUnits = val;
    }
    /**
     * This and the next three ColumnHeaderValue accessors always return null for a measure.
     */
    public String getFormatString() {
        return null;
    }

    public  String getFormula() {
        return null;
    }

    public Integer getSortOrder() {
        return null;
    }

    public Integer getDisplayOrder() {
        return null;
    }
    
    /**
     * Resets first so a node that fails the checks leaves only defaults behind. A node is accepted
     * only if the base class accepts it and its name is exactly "Measure". When the Aggregation or
     * Type attribute is absent, the value read is 0, not the -1 that resetFields sets. Once both
     * checks pass the result is always TRUE.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeParent) {
        resetFields();
        Boolean  blRv = Boolean.TRUE;

        if (!super.objectFromXML(nodeParent))
            return Boolean.FALSE;
        if (!"Measure".equals(nodeParent.getName()))
            return Boolean.FALSE;
        
        setVersion(nodeParent.getPropertyString("Version", "1.0.0"));
        setName(nodeParent.getPropertyString("Name", ""));
        
        setCaption(nodeParent.getPropertyString("Caption", ""));
        setDescription(nodeParent.getPropertyString("Description", ""));
        setDisplayFolder(nodeParent.getPropertyString("DisplayFolder", ""));
        setExpression(nodeParent.getPropertyString("Expression", ""));
        setUniqueName(nodeParent.getPropertyString("UniqueName", ""));
        setUnits(nodeParent.getPropertyString("Units", ""));
        setAggregation(nodeParent.getPropertyInt("Aggregation", 0));
        setType(nodeParent.getPropertyInt("Type", 0));
        setPrecision(nodeParent.getPropertyInt("Precision", 0));
        setScale(nodeParent.getPropertyInt("Scale", 0));
        return blRv;
    }
    
    /**
     * Writes every attribute that objectFromXML reads, under the same names, so a measure written
     * and read back keeps its values. It returns null when the base class creates no node.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeParent) {
        IHYAXMLNodeGen  nodeCur = super.objectToXMLNode(nodeParent);
        if (null == nodeCur )
            return null;
        
        nodeCur.createPropertyString("Version", getVersion());
        nodeCur.createPropertyString("Name", getName());
        
        nodeCur.createPropertyString("Caption", getCaption());
        nodeCur.createPropertyString("Description", getDescription());
        nodeCur.createPropertyString("DisplayFolder", getDisplayFolder());
        nodeCur.createPropertyString("Expression", getExpression());
        nodeCur.createPropertyString("UniqueName", getUniqueName());
        nodeCur.createPropertyString("Units", getUnits());
        nodeCur.createPropertyInt("Aggregation", getAggregation());
        nodeCur.createPropertyInt("Type", getType());
        nodeCur.createPropertyInt("Precision", getPrecision());
        nodeCur.createPropertyInt("Scale", getScale());
        return nodeCur;
    }
    
}
