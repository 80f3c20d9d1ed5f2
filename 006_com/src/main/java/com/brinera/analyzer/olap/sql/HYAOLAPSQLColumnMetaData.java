package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Meta Data for Column.
 */
public class HYAOLAPSQLColumnMetaData extends HYAOLAPSQLAggregations implements IHYAOLAPSQLAggregations
{
	protected String m_strColumnJdbcResultName;

	/**
	 * m_treMembers maps each member name to its position in m_lstMembers; addDimensionLevelMember
	 * keeps the two in step.
	 */
	protected TreeMap m_treMembers;
	protected LinkedList m_lstMembers;
	protected boolean m_bMeasure;

	protected int 	  m_iSqlColType;		// Column Data Type. One of the java.sql.Types.* itegrs

	public HYAOLAPSQLColumnMetaData()
	{
		init();
	}

	protected void init()
	{
		super.init();
		m_strColumnJdbcResultName = "";
		m_bMeasure = false;
		m_treMembers = new TreeMap();
		m_lstMembers = new LinkedList();
		m_iSqlColType = java.sql.Types.OTHER;
	}

	/**
	 * init clears earlier state first. The member list and index map are copied entry by entry, so
	 * both objects then hold the same member instances.
	 */
	public void copy(HYAOLAPSQLColumnMetaData colmetSrc)
	{
		this.init();
		this.setAggregationType(colmetSrc.getAggregationType());
		this.setColumnJdbcResultName(colmetSrc.getColumnJdbcResultName());
		this.isMeasure(colmetSrc.isMeasure());
		this.setTableColumnType(colmetSrc.getTableColumnType());

		this.getDimensionLevelMembers().clear();
		this.getDimensionLevelMembers().addAll(colmetSrc.getDimensionLevelMembers());

		this.getDimensionLevelMembersListIndices().clear();
		this.getDimensionLevelMembersListIndices().putAll(colmetSrc.getDimensionLevelMembersListIndices());
	}


	/**
	 * Get the Table Column Type (integer values from java.sql.Types)
	 *
	 * @return integer one of the java.sql.Types values
	 */
	public int getTableColumnType()
	{
		return m_iSqlColType;
	}

	/**
	 * For tables that need to know the Columns Datatype (For example: OLAPSQL in OLAPSQL Direct-To-Relational Database Mode)
	 * Set the Table Column Type (use integer values from java.sql.Types)
	 *
	 * @param iSqlColType is integer java.sql.Types.*
	 */
	public void setTableColumnType(int iSqlColType)
	{
		m_iSqlColType = iSqlColType;
	}
	/**
	 * For tables that need to know the Columns Datatype (For example: OLAPSQL in OLAPSQL Direct-To-Relational Database Mode)
	 *
	 * @return true if column data type is numeric, false if string, etc.
	 */
	public boolean isTableColumnNumeric()
	{
		// NUMERIC Types
		if( m_iSqlColType == java.sql.Types.BIGINT  ||
				 m_iSqlColType == java.sql.Types.BIT ||
				 m_iSqlColType == java.sql.Types.TINYINT ||
				 m_iSqlColType == java.sql.Types.DECIMAL ||
				 m_iSqlColType == java.sql.Types.DOUBLE  ||
				 m_iSqlColType == java.sql.Types.FLOAT   ||
				 m_iSqlColType == java.sql.Types.INTEGER ||
				 m_iSqlColType == java.sql.Types.NUMERIC ||
				 m_iSqlColType == java.sql.Types.REAL ||
				 m_iSqlColType == java.sql.Types.SMALLINT
		)
		{
			return true;
		}
		return false;
	}
	
	public void isMeasure(boolean bMeasure)
	{
		m_bMeasure = bMeasure;
	}

	public boolean isMeasure()
	{
		return m_bMeasure;
	}

	public String getColumnJdbcResultName()
	{
		return m_strColumnJdbcResultName;
	}
	public void setColumnJdbcResultName(String strColumnJdbcResultName)
	{
		m_strColumnJdbcResultName = strColumnJdbcResultName;
	}
	public String getDimensionName()
	{
		// Only the first member is consulted for dimension name and level; an empty list gives
		// null here and -1 below.
		if (m_lstMembers.isEmpty()) return null;
		return ((HYAOLAPMember)m_lstMembers.getFirst()).getDimName();
	}
	public int getDimensionLevel()
	{
		if (m_lstMembers.isEmpty()) return -1;
		return ((HYAOLAPMember)m_lstMembers.getFirst()).getLevel();
	}
	public LinkedList getDimensionLevelMembers()
	{
		return m_lstMembers;
	}
	public TreeMap getDimensionLevelMembersListIndices()
	{
		return m_treMembers;
	}
	public HYAOLAPMember getDimensionLevelMember(String strMemberBaseName)
	{
		HYAOLAPMember cubeMember = null;
		Integer integerObj = null;
		int i;

		integerObj = (Integer)m_treMembers.get(strMemberBaseName);
		if (integerObj == null) return null;
		i = integerObj.intValue();
		// An index outside the list returns null rather than throwing.
		if (i < 0 || i >= m_lstMembers.size()) return null;

		cubeMember = (HYAOLAPMember)m_lstMembers.get(integerObj);
		return cubeMember;
	}
	public boolean addDimensionLevelMember(HYAOLAPMember cubeMeta)
	{
		Integer integerObj = null;
		if (cubeMeta == null) return false;

		// Check if Name Is in Tree Already
		if (m_treMembers.get(cubeMeta.getName()) != null) return false;

		// Atttach List Position Indicator to Member Base Name
		integerObj = new Integer(m_lstMembers.size());
		m_lstMembers.add(cubeMeta);
		m_treMembers.put(cubeMeta.getName(), integerObj);
		return true;
	}

}
