/*
 * Represents one measure of a SQL-backed OLAP cube: a named, aliased table column paired with an
 * aggregation setting held in its own HYAOLAPSQLAggregations object. The member points to a parent
 * measure dimension, through which it reaches the dimension name and the cube's table name. init
 * resets every field to a default and runs both in the constructor and before reading XML.
 * objectFromXML and objectToXMLNode read and write the same six properties on a MEMBER element.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.MessageFormat;

public class HYAOLAPSQLMeasureMember extends HYAXMLBase
	implements IHYAOLAPMember, IHYAOLAPSQLAggregations {

	// statics
	public static final String OBJECTNAME = "MEMBER";

	// xml tags
	protected static final String XML_NAME = "NAME";
	protected static final String XML_ALIAS = "ALIAS";
	protected static final String XML_COLUMN = "COLUMNNAME";
	protected static final String XML_AGG = "AGGREGRATION";
	protected static final String XML_DEFAULT = "DEFAULT";
	protected static final String XML_LVL = "LEVEL";
	// members
	protected HYAOLAPSQLMeasureDim m_Parent;
	protected String m_strName;
	protected String m_strNameAlias;
	protected String m_strColumnName;
	protected boolean m_bDefltMbr;
	protected int m_iSelectionMode;
	protected int m_iLevel = 0;
	protected HYAOLAPSQLAggregations m_olapAggregates = null;
	
	public HYAOLAPSQLMeasureMember(HYAOLAPSQLMeasureDim parent) {
		super(OBJECTNAME);
		this.init(false);
		this.setDimension(parent);
	}
	
	/**
	 * When bCustomCall is true the parent link is kept, so a member already attached to a
	 * dimension keeps it while being reloaded from XML. A new aggregates object is created on
	 * every call, with its type set to 1.
	 */
	protected void init(boolean bCustomCall) {
		if (!bCustomCall) this.m_Parent = null;
		this.m_strName = "";
		this.m_strNameAlias = "";
		this.m_strColumnName = "";
		this.m_bDefltMbr = false;
		this.m_iSelectionMode = -1;
		this.m_iLevel = 0;
		this.m_olapAggregates = new HYAOLAPSQLAggregations();
		this.m_olapAggregates.setAggregationType(1);
	}
	
	public Integer getLevel() {
		return new Integer(m_iLevel);
	}

	public void setLevel(Integer level) {
		// A null level is ignored and the current value stays.
		if (level == null) return;
		m_iLevel = level.intValue();
	}

	public void setDimName(String sDimName) {
		//do nothing
	}

	public String getHierName() {
		return ""; // measure has no hierarchy
	}

	public void setHierName(String hier){
		//do nothing
	}

	public String getName() {
		return m_strName;
	}

	public void setName(String name) {
		m_strName = name;
	}
	
	public String toString() {
		return getName();
	}

	public String getAlias() {
		return m_strNameAlias;
	}

	public void setAlias(String alias) {
		m_strNameAlias = alias;
	}

	public HYAOLAPSQLMeasureDim getDimension() {
		return m_Parent;
	}

	public void setDimension(HYAOLAPSQLMeasureDim dim) {
		m_Parent = dim;
	}

	public String getDimName() {
		if (this.getDimension() == null) return null;
		return this.getDimension().getName();
	}

	public Integer getSelMode() {
		return new Integer(m_iSelectionMode);
	}

	public void setSelMode(Integer selmode) {
		m_iSelectionMode = selmode.intValue();
	}
	
	public String getTableName() {
		// Returns null while the member has no dimension or the dimension has no cube. Otherwise
		// the cube must be an HYAOLAPSQLCube, or the cast throws.
		if (getDimension() == null || getDimension().getCube() == null) return null;
		return ((HYAOLAPSQLCube)getDimension().getCube()).getTable();
	}

	// table column name
	public String getTableColumnName() {
		return this.m_strColumnName;
	}

	public void setTableColumnName(String strColumnName) {
		this.m_strColumnName = strColumnName;
	}

	// this is the SQL aggregate string, if any
	public String getAggregateTypeString() {
		return this.getAggregateFunctionString(getAggregationType());
	}

	protected String getAggregateFunctionString(int iAggType) {
		return this.m_olapAggregates.getAggregateFunctionString(iAggType);
	}
	
	// this returns the SQL string for the aggregate function
	public String getAggregationSQLSyntax() {
		// A null or empty column name yields null instead of SQL, since there is nothing to
		// aggregate.
		if (m_strColumnName == null) return null;
		if (m_strColumnName.length() <= 0) return null;
		String[] args = {
			m_strColumnName
		};
		// The column name is passed as argument 0 to the format pattern that the aggregates object
		// gives for its current type.
		return MessageFormat.format(this.m_olapAggregates.getAggregationSQLFormatString(),args);
	}
	
	// this is the aggregate type
	public int getAggregationType() {
		return m_olapAggregates.getAggregationType();
	}

	public void setAggregationType(int agg) {
		this.m_olapAggregates.setAggregationType(agg);
		// an unknown type falls back to the default type
		if (m_olapAggregates.getAggregationType() == 0 ) {
			m_olapAggregates.setAggregationType(1 );
		}
	}
	
	// default member in selection
	public boolean isDefault() {
		return m_bDefltMbr;
	}
	
	/**
	 * This overload of isDefault acts as the setter for the default-member flag.
	 */
	public void isDefault(boolean isitDefaultMbr) {
		m_bDefltMbr = isitDefaultMbr;
	}

	// xml handling
	public Boolean objectFromXML(IHYAXMLNodeGen node) {
		// Passing true keeps the parent dimension. If either check below fails, the member is left
		// with the reset defaults.
		this.init(true);
		if (!super.objectFromXML(node)) return Boolean.FALSE;
		if (!OBJECTNAME.equals(node.getName())) return Boolean.FALSE;
		this.setName(node.getPropertyString (XML_NAME,""));
		this.setAlias(node.getPropertyString (XML_ALIAS,""));
		this.setTableColumnName(node.getPropertyString(XML_COLUMN,""));
		this.setAggregationType(node.getPropertyInt(XML_AGG,1));
		// A missing LEVEL reads as 1, unlike the 0 that init sets.
		this.setLevel(node.getPropertyInteger(XML_LVL ,new Integer(1)));
		this.isDefault(node.getPropertyBool(XML_DEFAULT,false));
		return Boolean.TRUE;
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
		IHYAXMLNodeGen e = super.objectToXMLNode(node);
		// A null from the base class means no element was created, so no properties are written.
		if (e == null) return null;
		e.createPropertyString (XML_NAME,this.getName());
		e.createPropertyString(XML_ALIAS,this.getAlias());
		e.createPropertyString(XML_COLUMN,this.getTableColumnName());
		e.createPropertyInt(XML_AGG,this.getAggregationType());
		e.createPropertyInt(XML_LVL,this.getLevel());
		e.createPropertyBool(XML_DEFAULT,this.isDefault());
		return e;
	}

}
