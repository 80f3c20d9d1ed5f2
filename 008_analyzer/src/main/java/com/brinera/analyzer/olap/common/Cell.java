/*
 * Holds one numeric pivot-grid value together with its source row, column and page, three flags
 * kept as 0/1 ints, a transient key and the name-keyed properties inherited from PropertySet. The
 * flags and coordinates travel through clone and through the XML pair
 * objectFromXML/objectToXMLNode. The writer leaves out zero-valued integer attributes, and the
 * reader restores them through its defaults of 0.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class Cell extends PropertySet implements Cloneable {
	protected double m_dValue;
	protected int    m_intSrcRow;
	protected int    m_intSrcCol;
	protected int    m_intSrcPage;
	protected int	 m_intMissing	= 0;
	protected int	 m_intNoAccess	= 0;
	protected int 	 m_intReadOnly	= 0;

	/**
	 * The no-argument constructor leaves this null, while the three-argument one sets it to the
	 * empty string; hasKey treats both as having no key.
	 */
	protected transient String key;

	public Cell() {
		super("C");
	}

	public Cell(int row, int col, int pg) {
		this();
		m_intSrcRow	= row;
		m_intSrcCol	= col;
		m_intSrcPage = pg;
		key = "";
	}


	public void setKey(String key) {
		this.key = key;
	}


	public String getKey() {
		return key;
	}


	public boolean hasKey() {
		return getKey() != null && getKey().length() > 0;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return String.valueOf(m_dValue);
	}


	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// The new cell is built field by field, so the key is not carried over and stays null.
		// addProperties puts the same Property instances into the clone's map, so both cells refer
		// to shared Property objects.
		Cell c = new Cell();
		c.setValue(m_dValue);
		c.setSrcRow(getSrcRow());
		c.setSrcCol(getSrcCol());
		c.setSrcPage(getSrcPage());
		c.setMissing(isMissing());
		c.setNoAccess(isNoAccess());
		c.setReadOnly(isReadOnly());
		c.addProperties(getProperties());
		return c;
	}


	public Double getDoubleValue(){
		try {
			return new Double(m_dValue);
		} catch (Exception e){
			return new Double(0);
		}
	}


	public double getValue(){
		return m_dValue;
	}


	public String getValueString(){
		return String.valueOf(m_dValue);
	}


	/**
	 * Calling doubleValue on a null argument throws NullPointerException.
	 */
	public void setValue(Double val){
		m_dValue = val.doubleValue();
	}


	public void setValue(double val){
		m_dValue = val;
	}


	/**
	 * Double.parseDouble throws NumberFormatException for text it cannot parse and
	 * NullPointerException for null.
	 */
	public void setValue(String val){
		m_dValue = Double.parseDouble(val);
	}


	public Integer getSrcRow(){
		return new Integer(m_intSrcRow);
	}


	public void setSrcRow(Integer row){
		m_intSrcRow = row.intValue();
	}


	public Integer getSrcCol(){
		return new Integer(m_intSrcCol);
	}


	public void setSrcCol(Integer col){
		m_intSrcCol = col.intValue();
	}


	public Integer getSrcPage(){
		return new Integer(m_intSrcPage);
	}


	public void setSrcPage(Integer pg){
		m_intSrcPage = pg.intValue();
	}


	/**
	 * Any non-zero int reads as true here, but the setters only ever store 0 or 1.
	 */
	public boolean isMissing(){
		return (m_intMissing != 0);
	}


	public void setMissing(boolean miss){
		if (miss){
			m_intMissing = 1;
		}
		else{
			m_intMissing = 0;
		}
	}


	public boolean isNoAccess(){
		return (m_intNoAccess != 0);
	}


	public void setNoAccess(boolean noAccess){
		if (noAccess){
			m_intNoAccess = 1;
		}
		else{
			m_intNoAccess = 0;
		}
	}


	public boolean isReadOnly(){
		return (m_intReadOnly != 0);
	}


	public void setReadOnly(boolean readOnly){
		if (readOnly){
			m_intReadOnly = 1;
		}
		else{
			m_intReadOnly = 0;
		}
	}


	public Boolean objectFromXML(IHYAXMLNodeGen xml){
		Boolean retVal = Boolean.TRUE;
		// findXMLNode picks this cell's node out of the node passed in; when nothing is found, the
		// method returns FALSE and no field changes.
		IHYAXMLNodeGen thisNode = findXMLNode(xml);

		if (thisNode != null) {
			if (super.objectFromXML(thisNode).booleanValue()) {
				// The value defaults to -1 when the attribute is absent, while every integer field
				// defaults to 0, which matches the writer leaving out zeros.
				m_dValue = thisNode.getPropertyDouble ("v", -1);
				m_intSrcRow = thisNode.getPropertyInt ("r", 0);
				m_intSrcCol = thisNode.getPropertyInt ("c", 0);
				m_intSrcPage = thisNode.getPropertyInt ("pg", 0);
				m_intMissing = thisNode.getPropertyInt ("m", 0);
				m_intNoAccess = thisNode.getPropertyInt ("n", 0);
				m_intReadOnly = thisNode.getPropertyInt ("ro", 0);
				// The map is emptied first so that properties from an earlier state cannot survive
				// when the node carries fewer entries.
				if (m_treProperties != null){
					m_treProperties.clear();
				}
				readPropertiesFromXML(thisNode);
			}
			else{
				retVal = Boolean.FALSE;
			}
		} else {
			retVal = Boolean.FALSE;
		}
		return retVal;
	}


	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent){
		IHYAXMLNodeGen thisNode = super.objectToXMLNode(parent);

		if (thisNode != null) {
			// The value is always written, because reading it back without the attribute would
			// give -1 instead of 0.
			thisNode.createPropertyDouble("v",  m_dValue);
			// Zero fields are left out. For example, a cell with missing = 0 writes no "m"
			// attribute, and objectFromXML reads it back as 0.
			if (m_intSrcRow != 0){
				thisNode.createPropertyInt("r", m_intSrcRow);
			}
			if (m_intSrcCol != 0){
				thisNode.createPropertyInt("c", m_intSrcCol);
			}
			if (m_intSrcPage != 0){
				thisNode.createPropertyInt("pg", m_intSrcPage);
			}
			if (m_intMissing != 0){
				thisNode.createPropertyInt("m", m_intMissing);
			}
			if (m_intNoAccess != 0){
				thisNode.createPropertyInt("n", m_intNoAccess);
			}
			if (m_intReadOnly != 0){
				thisNode.createPropertyInt("ro", m_intReadOnly);
			}
			writePropertiesToXML(thisNode);
		}
		return thisNode;
	}



}
