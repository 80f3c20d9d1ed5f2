package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the SQL query text and the column meta data of a query.
 */

public class HYAOLAPSQLQueryMetaData
{
	protected final static int		M_INT_INITIAL_COL_SIZE	= 5;

	protected String				m_strSQLQuery;
	/**
	 * Entries stay in insertion order. addColumnMetaData keeps their JDBC result names unique.
	 */
	protected ArrayList			m_arrColMeta;	// List of HYAOLAPSQLColumnMetaData's

	public HYAOLAPSQLQueryMetaData()
	{
		init();
	}

	protected void init()
	{
		m_strSQLQuery = null;

		m_arrColMeta = new ArrayList(M_INT_INITIAL_COL_SIZE);
	} //end of init()

	public String getSQLQuery()
	{
		return(m_strSQLQuery);
	}

	public void setSQLQuery(String strSQLQuery)
	{
		m_strSQLQuery = strSQLQuery;
	}

	/**
	* @return              ArrayList of HYAOLAPSQLColumnMetaData
	*/
	public ArrayList getColumnsMetaData()
	{
		return(m_arrColMeta);
	}

	/**
	 * Returns false for null or for a result name already present, so the first column registered
	 * under a name is kept.
	 */
	public boolean addColumnMetaData(HYAOLAPSQLColumnMetaData sqlColMeta)
	{
		if(sqlColMeta == null)
			return(false);

		// Check if one with this column Name Exists
		if(getColumnMetaData(sqlColMeta.getColumnJdbcResultName()) != null)
			return(false);

		// columns are added to the end of the List
		return(m_arrColMeta.add(sqlColMeta));
	}

	/**
	* @param strColumnName Column Name of the Column Meta Data
	* @return              matching HYAOLAPSQLColumnMetaData, or null
	*/
	public HYAOLAPSQLColumnMetaData getColumnMetaData(String strColumnName)
	{
		if(strColumnName == null)
			return(null);

		HYAOLAPSQLColumnMetaData sqlColMeta = null;

		for(Iterator iter = m_arrColMeta.iterator(); iter.hasNext();)
		{
			sqlColMeta = (HYAOLAPSQLColumnMetaData) iter.next();

			// This is an exact, case-sensitive match, while getDimensionColumns ignores case.
			if(sqlColMeta.getColumnJdbcResultName().compareTo(strColumnName) == 0)
				return(sqlColMeta);
		}

		return(null);
	}

	/**
	 * Retrieve all Columns associated with the dimension passed in.
	* @param strDimName dimension Name
	* @return           ArrayList of HYAOLAPSQLColumnMetaData
	*/
	public ArrayList getDimensionColumns(String strDimName)
	{
		ArrayList arrDimColumns = new ArrayList();

		// A null or blank dimension name gives an empty list, never null.
		if((strDimName == null) || (strDimName.trim().length() <= 0))
			return(arrDimColumns);

		HYAOLAPSQLColumnMetaData sqlColMeta = null;
		String strCompareDimName = null;

		for(Iterator iter = m_arrColMeta.iterator(); iter.hasNext();)
		{
			sqlColMeta = (HYAOLAPSQLColumnMetaData) iter.next();

			strCompareDimName = sqlColMeta.getDimensionName();
			if(strCompareDimName == null)
				continue;

			if(strCompareDimName.compareToIgnoreCase(strDimName) == 0)
				arrDimColumns.add(sqlColMeta);
		}

		return(arrDimColumns);
	}

	public boolean removeColumnMetaData(String strColumnName)
	{
		if(strColumnName == null)
			return(false);

		HYAOLAPSQLColumnMetaData sqlColMeta = null;

		int iSize = m_arrColMeta.size();
		int iIndex = 0;

		for(iIndex = 0; iIndex < iSize; ++iIndex)
		{
			sqlColMeta = (HYAOLAPSQLColumnMetaData) m_arrColMeta.get(iIndex);
			if(sqlColMeta == null)
				continue;

			if(sqlColMeta.getColumnJdbcResultName().compareTo(strColumnName) == 0)
			{
				// Only the first match is removed. Returning at once keeps the loop from using the
				// cached iSize on the shrunk list.
				m_arrColMeta.remove(iIndex);
				return (true);
			}
		}

		return(false);
	}
}
