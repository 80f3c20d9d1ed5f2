/*
 * Describes one result column for SQL generation: the aggregation type from the base class, the
 * JDBC result name, the SQL type code, a measure flag and an ordered list of dimension members.
 * Dimension name and level are read from the first member, so list order matters. Members are kept
 * unique by exact name.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.sql.Types;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Name:       HYAOLAPSQLColumnMetaData.java
 *
 *
 * class HYAOLAPSQLColumnMetaData
 *
 */
public class HYAOLAPSQLColumnMetaData
extends HYAOLAPSQLAggregations
implements
IHYAOLAPSQLAggregations
{
    //members
	protected String m_strColumnJdbcResultName;
	/**
	 * getDimensionLevelMembers hands out this live list, so callers that change it change the
	 * column.
	 */
	protected LinkedList m_lstMembers;
	protected boolean m_bMeasure;
	protected int m_iSqlColType;

    public HYAOLAPSQLColumnMetaData()
    {
    	init();
    }

    protected void init()
    {
    	super.init();
		//Set Datatype Defaults
    	m_strColumnJdbcResultName = "";
    	m_bMeasure = false;
    	m_lstMembers = new LinkedList();
    	m_iSqlColType = Types.OTHER;
    }

    /**
     * Resets this column, then takes each value from the source. Members are added by reference,
     * so both columns share the same member objects but keep separate lists.
     */
    public void copy(HYAOLAPSQLColumnMetaData srcCol)
    {
    	init();
    	setAggregationType(srcCol.getAggregationType());
    	setColumnJdbcResultName(srcCol.getColumnJdbcResultName());
    	isMeasure(srcCol.isMeasure());
    	setTableColumnType(srcCol.getTableColumnType());
    	getDimensionLevelMembers().clear();
    	getDimensionLevelMembers().addAll(srcCol.getDimensionLevelMembers());
    }
    
    public int getTableColumnType()
    {
    	return m_iSqlColType;
    }
    
    public void setTableColumnType(int iSqlColType)
    {
    	m_iSqlColType = iSqlColType;
    }
    
    /**
     * Counts Types.BIT as numeric along with the integer, decimal and floating types; every other
     * code, including the OTHER default, gives false.
     */
    public boolean isTableColumnNumeric()
    {
    	//This list of Numeric Types may not be fully accurate!!!
    	if(m_iSqlColType == Types.BIGINT ||
    	m_iSqlColType == Types.BIT ||
    	m_iSqlColType == Types.DECIMAL ||
    	m_iSqlColType == Types.DOUBLE ||
    	m_iSqlColType == Types.FLOAT ||
    	m_iSqlColType == Types.INTEGER ||
    	m_iSqlColType == Types.NUMERIC ||
    	m_iSqlColType == Types.REAL ||
    	m_iSqlColType == Types.SMALLINT ||
    	m_iSqlColType == Types.TINYINT)
    	{
    		return true;
    	}
    	return false;
    }
    
    public void isMeasure(boolean bMeasureCol)
    {
    	m_bMeasure = bMeasureCol;
    }
    
    public boolean isMeasure()
    {
    	return m_bMeasure;
    }
        
    public String getColumnJdbcResultName()
    {
    	return m_strColumnJdbcResultName;
    }
        
    public void setColumnJdbcResultName(String strJdbcColName)
    {
    	m_strColumnJdbcResultName = strJdbcColName;
    }
    
    public String getDimensionName()
    {
    	if(m_lstMembers.isEmpty())
    	{
    		return null;
    	}
    	HYAOLAPMember olapMbr = (HYAOLAPMember) m_lstMembers.getFirst();
    	return olapMbr.getDimName();
    }
    
    /**
     * Returns -1 when the member list is empty; otherwise it returns the level of the first
     * member.
     */
    public int getDimensionLevel()
    {
    	if(m_lstMembers.isEmpty())
    	{
    		return -1;
    	}
    	HYAOLAPMember olapMbr = (HYAOLAPMember) m_lstMembers.getFirst();
    	return olapMbr.getLevel();
    }
    
    public LinkedList getDimensionLevelMembers()
    {
    	return m_lstMembers;
    }
    
    public HYAOLAPMember getDimensionLevelMember(String strMbrName)
    {
    	HYAOLAPMember olapMbr = null;
    	
    	Iterator iter = m_lstMembers.iterator();
		while(iter.hasNext())
		{
			olapMbr = (HYAOLAPMember) iter.next();
			// The comparison is exact and case-sensitive, so east and East are different members.
			if(olapMbr.getName().compareTo(strMbrName) == 0)
			{
				return olapMbr;
			}
		}
    	return null;
    }
    
    public boolean addDimensionLevelMember(HYAOLAPMember olapMbr)
    {
    	if(olapMbr == null)
    	{
    		return false;
    	}
    	// Null, or a member whose name is already present, is rejected with false and leaves the
    	// list unchanged.
    	if(getDimensionLevelMember(olapMbr.getName()) != null)
    	{
    		return false;
    	}
    	m_lstMembers.addLast(olapMbr);
    	return true;
    }
    
}
