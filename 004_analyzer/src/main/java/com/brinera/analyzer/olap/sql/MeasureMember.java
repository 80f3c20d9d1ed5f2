/*
 * Models one measure of a measures dimension: a name, alias, SQL column, level, default flag and
 * an AggregateList that picks the aggregate pattern. formatColumn wraps the column name in that
 * pattern, and describe appends a quoted alias built by toMeasureKey, using the quote for the
 * parent cube's driver type. objectFromXML and objectToXMLNode save and load the member as a
 * MEMBER node. Reading needs the parent already set, because older nodes build their column from
 * the parent cube's table.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.MemberSource;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.MessageFormat;

public class MeasureMember extends HYAXMLBase implements MemberSource {
	
	protected SqlMeasures m_Parent;
	protected String	m_strName;
	protected String	m_strNameAlias;
	protected SqlColumn	m_sqlColumn;
	protected boolean	m_bDefltMbr;
	protected int		m_iLevel = 0;

	protected AggregateList m_olapAggregates = null;

	protected int		m_iSelectionMode;

	public MeasureMember(SqlMeasures parent) {
		super("MEMBER");    	
		reset(false);
		setParent(parent);
	}

	/**
	 * bKeepParent lets objectFromXML clear every field but the parent, which the version handling
	 * there still reads through getParent().getCube().
	 */
	protected void reset(boolean bKeepParent) 
	{
		if (!bKeepParent) {
			m_Parent = null;
		}
		m_strName = "";
		m_strNameAlias = "";
		m_sqlColumn = null;
		m_bDefltMbr = false;
		m_iSelectionMode = -1;
		
		m_iLevel = 0;
		
		// Setup Aggregate Types
		m_olapAggregates = new AggregateList();
		// A fresh list is built on every reset, so a reread member never keeps an earlier
		// aggregation; code 1 is the starting value.
		m_olapAggregates.setAggregation(1);
	}

	public Integer getLevel() {return new Integer(m_iLevel);}
	public void setLevel(Integer iLvl) {
		if (iLvl == null) {return;}
		m_iLevel = iLvl.intValue();
	}

	public void setMeasuresName(String strNewName) {}
	public String getPrefix() {return "";}
	public String toString() {return getName();}

	public String getName() {return m_strName;}
	public void setName(String strName) {m_strName = strName;}

	public String getAlias() {return m_strNameAlias;}
	public void setAlias(String strAlias) {m_strNameAlias = strAlias;}

	public SqlMeasures getParent() {return m_Parent;}
	public void setParent(SqlMeasures parent) {m_Parent = parent;}
	public String getParentName() {
		if (getParent() == null) {return null;}
		return getParent().getName();
	}

	public Integer getSelectionMode() {return new Integer(m_iSelectionMode);}
	public SqlColumn getSqlColumn() {return m_sqlColumn;}
	public void setSqlColumn(SqlColumn sqlColumn) {m_sqlColumn = sqlColumn;}

	/**
	 * Joins name, level and the fixed suffix with strSep; for example name Sales, level 1 and
	 * separator "|" give Sales|1|MEASURE.
	 */
	public String toMeasureKey(String strSep)
	{
		final String strSF = "MEASURE";

		StringBuffer tempBuff = new StringBuffer();

		tempBuff.append(getName());
		tempBuff.append(strSep);
	
		tempBuff.append(getLevel().toString());
		tempBuff.append(strSep);
		tempBuff.append(strSF);

		return tempBuff.toString();
	}
	public String describe(boolean bEncloseAlias, String fieldDelimeter) 
	{
		String base = formatColumn();
		
		if (bEncloseAlias == false) {return base;}

		// Only reached when an alias is wanted; the parent must be set and its cube must be a
		// VirtualCube, or the cast or call fails.
		int driverType = ((VirtualCube)(getParent().getCube())).getDriverType();
		String strQuote = SqlUtil.getQuote(driverType);
                
		String aliasKey = toMeasureKey(fieldDelimeter);
		String aliasKeyQuoted = strQuote + aliasKey + strQuote;
		// Driver type 3 gets its quoted alias passed through SqlUtil.adjustQuotedName before it is
		// appended.
		if (driverType == 3) {
			aliasKeyQuoted = SqlUtil.adjustQuotedName(aliasKeyQuoted);
		}

		StringBuffer returnValue = new StringBuffer();
		returnValue.append(base);
		returnValue.append(" ");
		returnValue.append(aliasKeyQuoted);

		return returnValue.toString();
	}

	public String getAggregateName() {
		return aggregateNameFor(getAggregation());
	}
	protected String aggregateNameFor(int aich) {
		return m_olapAggregates.getAggregateName(aich);
	}
    
	public String formatColumn() {

		if (m_sqlColumn == null || m_sqlColumn.getColumnName().length() <= 0) {return null;}

		// Apply the aggregate format pattern to the column name
		Object[] oArr = new Object[1];
		oArr[0] = m_sqlColumn.getColumnName();
    	   
		// The pattern comes from the selected aggregation, and any {0} in it is replaced by the
		// column name, so each aggregation wraps the same column differently.
		return (MessageFormat.format(m_olapAggregates.getFormat(), oArr));
	}

	public int getAggregation() {return m_olapAggregates.getAggregation();}
	public void setAggregation(int iNewAich) {
		m_olapAggregates.setAggregation(iNewAich);
		// Code 0 is never kept: if the list holds 0 after the call it is set back to 1, so
		// setAggregation(0) leaves 1.
		if (m_olapAggregates.getAggregation() == 0) {
			m_olapAggregates.setAggregation(1);
		}
	}

	public boolean isDefault() {return m_bDefltMbr;}
	public void setDefault(boolean bDef) {m_bDefltMbr = bDef;}

	public Boolean objectFromXML (IHYAXMLNodeGen tempNode) {
		// Clear Before Read
		reset(true);
    
		if (!super.objectFromXML(tempNode)) {return Boolean.FALSE;}
                    
		if (! "MEMBER".equals(tempNode.getName()) ) {
			return Boolean.FALSE;
		}
                    
		// Handle Version Change (Table Column Expressions)
		int iVersionNum = tempNode.getPropertyInt("VERSION", 600);

		// A missing VERSION counts as 600, so nodes below 700, or without a version, take this
		// path and get a column on the parent cube's table named by COLUMNNAME.
		boolean 	bStripQuotes = iVersionNum < 700;
		SqlColumn	sqlCol = null;
        
		if (bStripQuotes) {
			// Construct an appropriate Table Column Expression
			SqlColumn cc = ((VirtualCube)(getParent().getCube())).getSqlTable();

			String strTable = cc.getTableName();
			String strTableAlias = cc.getTableAlias();
			String strColName = tempNode.getPropertyString("COLUMNNAME", "");
			sqlCol = new SqlColumn(strTable, cc.getSchema(), strTableAlias, strColName, 2);   
			setSqlColumn(sqlCol);
		}
        
		// A TABLECOLUMN child, when present and parsed successfully, replaces any column built
		// above.
		IHYAXMLNodeGen tmpNode =  tempNode.getChild("TABLECOLUMN");
		if (tmpNode != null) {
			sqlCol = new SqlColumn();
			if (sqlCol.objectFromXML(tmpNode)) {
				setSqlColumn(sqlCol);
			}
		}
 
		// Read Attributes
		String temp = tempNode.getPropertyString("NAME", "");
		setName(UrlUtil.decode(temp));
	
		temp = tempNode.getPropertyString("ALIAS", "");                        
		setAlias(temp);
		
		// The key spelling AGGREGRATION is shared with objectToXMLNode; both must change together
		// or saved aggregations stop being read back.
		int iAich = tempNode.getPropertyInt("AGGREGRATION", 1);
		setAggregation(iAich);
		
		// A missing LEVEL reads as 1; SqlMeasures.addMember later forces level 1 in any case.
		Integer lvl = tempNode.getPropertyInteger("LEVEL", new Integer(1));
		setLevel(lvl);

		boolean bDef = tempNode.getPropertyBool("DEFAULT", false);
		setDefault(bDef);
    
		return Boolean.TRUE;
	}
	public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen tempNode)
	{
		// Build Member Node Information
		IHYAXMLNodeGen memberNode = super.objectToXMLNode(tempNode);
		if (memberNode == null) {return null;}

		memberNode.setAttribute("NAME", UrlUtil.encode(getName()));
		memberNode.createPropertyString("ALIAS", getAlias());
		memberNode.createPropertyInt("AGGREGRATION", getAggregation());
		// Version 700 is written below, so rereading this node skips the COLUMNNAME path and
		// relies on the TABLECOLUMN child written by the column.
		memberNode.createPropertyInt("LEVEL", (int)getLevel().intValue());
	  
		// Write Version Number (Attribute)
		memberNode.createPropertyInt("VERSION", 700);

		// Write Out Default Flag
		memberNode.createPropertyBool("DEFAULT", isDefault());

		if (getSqlColumn() != null) {
			getSqlColumn().objectToXMLNode(memberNode);
		}
        
		return memberNode;
	}
}
