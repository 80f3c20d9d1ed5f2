/*
 * Represents one value of an OLAP result grid: a double, the row, column and page it came from,
 * missing and read-only flags, and a list of extra properties handled by its parent class. Values
 * round-trip through an XML element tagged C with short attribute names. When writing, zero
 * coordinates and cleared flags are left out, and when reading they come back as zero, so leaving
 * them out loses nothing. An optional display string, when non-empty, marks the cell as a text
 * cell; it is transient and is not written to XML.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * A class to hold all basic information for any OLAP cell.
 */

public class HYAOLAPCell extends HYAOLAPPropertiedObject implements
        Cloneable {
    public static final String OBJECTNAME = "C";

    // tags
    public static final String XMLTAG_VALUENAME = "v";
    public static final String XMLTAG_SOURCEROW = "r";
    public static final String XMLTAG_SOURCECOL = "c";
    public static final String XMLTAG_SOURCEPAGE = "pg";
    public static final String XMLTAG_MISSING = "m";
    public static final String XMLTAG_READONLY = "ro";
    //Special Value as Missing value for display
    public static final int MISSING_VALUE = -1;

    // protected
    protected double m_dValue;
    protected int m_intSrcRow;
    protected int m_intSrcCol;
    protected int m_intSrcPage;
    /**
     * Flags are kept as 0 or 1 ints so they map directly onto the integer m and ro attributes. The
     * setters only ever store 0 or 1, but objectFromXML stores whatever integer the attribute
     * holds, and the getters treat any non-zero value as true.
     */
    protected int m_intMissing = 0;
    protected int m_intReadOnly = 0;
    /**
     * Null after the one-argument constructor and "" after the four-argument one; both count as a
     * value cell.
     */
    protected transient String m_DisplayStr; //indicate the string that displays in spreadsheet or advanced whiteboard

    public HYAOLAPCell(String strXMLParserClass) {
        super(OBJECTNAME, strXMLParserClass);
    }

    /**
     * HYAOLAPCell
     * 
     * @param strXMLParserClass
     *            String
     * @param intRow
     *            int
     * @param intCol
     *            int
     * @param intPage
     *            int
     */
    public HYAOLAPCell(String strXMLParserClass, int intRow, int intCol, int intPage) {
        this(strXMLParserClass);
        m_intSrcRow = intRow;
        m_intSrcCol = intCol;
        m_intSrcPage = intPage;
        m_DisplayStr = "";
    }
    
  
    /**
     * This method will set property "DisplayString" to aDisplayString and set Cell's type to Text
     * @param aDisplayString
     */
    public void setDisplayString(String aDisplayString){
    	m_DisplayStr = aDisplayString;
    }
    
    /**
     * 
     * @return the display string
     */
    public String getDisplayString(){
    	return m_DisplayStr;
    }
    
    /**
     * 
     * @return true:	This cell display string instead of value
     * 			false: 	This cell is value cell
     */
    public boolean getIsTextCell(){
    	// Null and empty both mean a value cell: for example "" gives false, while "N/A" gives
    	// true.
    	return (getDisplayString() != null &&  	//Property displayString has been set before
    			getDisplayString().length() > 0);//the string's length is great than zero.
    }
    
    /**
     * 
     * @return	true: 	This cell displays Cell's value
     * 			false:	This cell is text cell
     */
    public boolean getIsValueCell(){
    	return !(getIsTextCell());
    }
    
    public String toString() {
        // Returns the raw number even for a missing cell; dump is where a missing cell shows as
        // N/A.
        return String.valueOf(m_dValue);
    }

    public Object clone() {
        // Copies value, coordinates, flags and properties through the setters; the display string
        // is not among the copied fields.
        HYAOLAPCell result = new HYAOLAPCell(getXMLParserClass());
        result.setValue(m_dValue);
        result.setSrcRow(getSrcRow().intValue());
        result.setSrcCol(getSrcCol().intValue());
        result.setSrcPage(getSrcPage().intValue());
        result.setMissing(getMissing());
        result.setReadOnly(getReadOnly());
        result.addPropertyList(getAllProperties());
        return result;
    }

    public Double getValueAsDouble() {
        Double dResult;
        try {
            dResult = new Double(m_dValue);
        } catch (Exception e) {
            dResult = new Double(0.0D);
        }
        return dResult;
    }

    public String getValueAsString() {
        return String.valueOf(m_dValue);
    }

    public void setValue(Double dValue) {
        // Unboxing a null Double throws NullPointerException.
        m_dValue = dValue.doubleValue();
    }

    public void setValue(double dValue) {
        m_dValue = dValue;
    }

    public void setValue(String strValue) {
        // Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null, and the old value stays in place.
        m_dValue = Double.parseDouble(strValue);
    }

    public Integer getSrcRow() {
        return new Integer(m_intSrcRow);
    }

    public void setSrcRow(int intRow) {
        m_intSrcRow = intRow;
    }

    public void setSrcRow(Integer intRow) {
        m_intSrcRow = intRow.intValue();
    }

    public Integer getSrcCol() {
        return new Integer(m_intSrcCol);
    }

    public void setSrcCol(int intCol) {
        m_intSrcCol = intCol;
    }

    public void setSrcCol(Integer intCol) {
        m_intSrcCol = intCol.intValue();
    }

    public Integer getSrcPage() {
        return new Integer(m_intSrcPage);
    }

    public void setSrcPage(int intPage) {
        m_intSrcPage = intPage;
    }

    public void setSrcPage(Integer intPage) {
        m_intSrcPage = intPage.intValue();
    }

    public void setSrcCoordinates(int intRow, int intCol, int intPage) {
        this.setSrcRow(intRow);
        this.setSrcCol(intCol);
        this.setSrcPage(intPage);
    }

    public boolean getMissing() {
        return m_intMissing != 0;
    }

    public void setMissing(boolean blnMissing) {
        if (blnMissing) {
            m_intMissing = 1;
        } else {
            m_intMissing = 0;
        }
    }

    public boolean getReadOnly() {
        return m_intReadOnly != 0;
    }

    public void setReadOnly(boolean blnReadOnly) {
        if (blnReadOnly) {
            m_intReadOnly = 1;
        } else {
            m_intReadOnly = 0;
        }
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode != null) {
            if (super.objectFromXML(xmlNode).booleanValue()) {
                // An absent v attribute gives MISSING_VALUE, that is -1.0, but it does not set the
                // missing flag; only the m attribute does that.
                m_dValue = xmlNode.getPropertyDouble(XMLTAG_VALUENAME, MISSING_VALUE);
                m_intSrcRow = xmlNode.getPropertyInt(XMLTAG_SOURCEROW, 0);
                m_intSrcCol = xmlNode.getPropertyInt(XMLTAG_SOURCECOL, 0);
                m_intSrcPage = xmlNode.getPropertyInt(XMLTAG_SOURCEPAGE, 0);
                m_intMissing = xmlNode.getPropertyInt(XMLTAG_MISSING, 0);
                m_intReadOnly = xmlNode.getPropertyInt(XMLTAG_READONLY, 0);

                // The property list is emptied before it is refilled, so after the read it
                // reflects only this node.
                if (m_lstProperties != null) {
                    m_lstProperties.clear();
                }
                propertyListFromXML(xmlNode);

                return Boolean.TRUE;
            }
        }

        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        if (xmlNode != null) {
            // The value is always written, even when it is zero or the cell is missing, unlike the
            // attributes below.
            xmlNode.createPropertyDouble(XMLTAG_VALUENAME, m_dValue);
            // Zero coordinates are skipped and the reader's default of 0 restores them; for
            // example, row 0, column 3, page 0 writes only c=3.
            if (m_intSrcRow != 0) {
                xmlNode.createPropertyInt(XMLTAG_SOURCEROW, m_intSrcRow);
            }

            if (m_intSrcCol != 0) {
                xmlNode.createPropertyInt(XMLTAG_SOURCECOL, m_intSrcCol);
            }

            if (m_intSrcPage != 0) {
                xmlNode.createPropertyInt(XMLTAG_SOURCEPAGE, m_intSrcPage);
            }

            if (m_intMissing != 0) {
                xmlNode.createPropertyInt(XMLTAG_MISSING, m_intMissing);
            }

            if (m_intReadOnly != 0) {
                xmlNode.createPropertyInt(XMLTAG_READONLY, m_intReadOnly);
            }
            propertyListToXMLNode(xmlNode);
        }

        return xmlNode;
    }

    public void dump() {
        String strValue;
        if (getMissing()) {
            strValue = "N/A";
        } else {
            strValue = getValueAsString();
        }
        // Prints, for example, " 12.5 (1,2,0) " for a present cell and " N/A (1,2,0) " for a
        // missing one, with no line break.
        System.out.print(" " + strValue + " (" + getSrcRow().toString() + ","
                + getSrcCol().toString() + "," + getSrcPage().toString() + ") ");
    }

}
