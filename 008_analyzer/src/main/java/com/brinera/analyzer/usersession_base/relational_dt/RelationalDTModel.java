/*
 * Holds the settings of a relational drill-through query (connection parameters, SQL fragments, a
 * row limit, two flags and a list of DTColumn entries that map dimension names to column names)
 * and turns them into SQL. buildQuery groups filter members by dimension, ORs the equality tests
 * inside each group, ANDs the groups and the stored WHERE fragment, then adds ORDER BY. The XML
 * load and save methods persist the same fields, with connection parameters and columns written as
 * child nodes.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RelationalDTModel extends HYAXMLBase implements IHYAXMLTranslator
{
	protected JdbcConnectParams m_ConnectParams = null;
	protected String mTableName = null;
	/**
	 * Holds DTColumn objects. Both finders and the filter builder search it in list order.
	 */
	protected LinkedList mColumnList = new LinkedList();
	protected String mSQLQuerySelect = "*";
	/**
	 * Used verbatim as the FROM text by buildQuery, so this default stays in the query until a
	 * caller or the XML load replaces it.
	 */
	protected String mSQLQueryFrom = "<TableName>";
	protected String mSQLQueryWhere = "";
	protected String mSQLQueryOrderBy = "";
	protected int mSQLQueryMaxRows = 50000;
	protected boolean mPassPages = false;
	protected boolean mPassFilters = false;
	
	public RelationalDTModel()
	{
		super("relationalDTModel");		
	}
	
	public void setConnectParams(JdbcConnectParams p_ConnectParams)
	{
		m_ConnectParams = p_ConnectParams;
	}
	
	public JdbcConnectParams getConnectParams()
	{
		return(m_ConnectParams);
	}
	
	public void setTableName(String p_TableName)
	{
		mTableName = p_TableName;
	}
	
	public String getTableName()
	{
		return(mTableName);
	}
	
	public void setSqlQuerySelect(String p_SqlQuerySelect)
	{
		mSQLQuerySelect = p_SqlQuerySelect;
	}
	
	public String getSqlQuerySelect()
	{
		return(mSQLQuerySelect);
	}

	public void setSqlQueryFrom(String p_SqlQueryFrom)
	{
		mSQLQueryFrom = p_SqlQueryFrom;
	}
	
	public String getSqlQueryFrom()
	{
		return(mSQLQueryFrom);
	}

	public void setSqlQueryWhere(String p_SqlQueryWhere)
	{
		mSQLQueryWhere = p_SqlQueryWhere;
	}
	
	public String getSqlQueryWhere()
	{
		return(mSQLQueryWhere);
	}
	
	public void setSqlQueryOrderBy(String p_SqlQueryOrderBy)
	{
		mSQLQueryOrderBy = p_SqlQueryOrderBy;
	}
	
	public String getSqlQueryOrderBy()
	{
		return(mSQLQueryOrderBy);
	}
	
	public void setSqlQueryMaxRows(int p_SqlQueryMaxRows)
	{
		mSQLQueryMaxRows = p_SqlQueryMaxRows;
	}
	
	public int getSqlQueryMaxRows()
	{
		return(mSQLQueryMaxRows);
	}

	public void setPassPages(boolean p_PassPages)
	{
		mPassPages = p_PassPages;
	}

	public boolean getPassPages()
	{
		return(mPassPages);
	}
	
	public void setPassFilters(boolean p_PassFilters)
	{
		mPassFilters = p_PassFilters;
	}

	public boolean getPassFilters()
	{
		return(mPassFilters);
	}

	/**
	 * Stores the caller's list itself, and getColumnList returns this same live list, so changes
	 * on either side are shared.
	 */
	public void setColumnList(LinkedList p_ColumnList)
	{
		mColumnList = p_ColumnList;
	}
	
	public List getColumnList()
	{
		return(mColumnList);
	}
	
	/**
	 * Returns the first column whose name equals p_ColName, or null if none does. Columns with a
	 * null name are skipped, and the loop stops at the first match.
	 */
	public DTColumn findByColName(String p_ColName)
	{
		DTColumn ret = null;
		Iterator iter = mColumnList.iterator();
		while (iter.hasNext() && (ret == null))
		{
			DTColumn col = (DTColumn)iter.next();
			if (col.getColName() != null && col.getColName().equals(p_ColName))
			{
				ret = col;
			}
		}		
		return(ret);
	}
	
	/**
	 * Works like findByColName but matches on the dimension name. buildFilterClause uses it to map
	 * a filter member to its column.
	 */
	public DTColumn findByDimName(String p_DimName)
	{
		DTColumn ret = null;
		Iterator iter = mColumnList.iterator();
		while (iter.hasNext() && (ret == null))
		{
			DTColumn col = (DTColumn)iter.next();
			if (col.getDimName() != null && col.getDimName().equals(p_DimName))
			{
				ret = col;
			}
		}		
		return(ret);
	}
	
	/**
	 * Buckets members into one list per dimension name. Hashtable rejects null keys, so a member
	 * with a null dimension name throws here. Groups come back in hash order, not input order.
	 */
	private Iterator groupFilters(List p_Filters)
	{
		Hashtable ret = new Hashtable();
		if (p_Filters != null)
		{
			Iterator citer = p_Filters.iterator();
			while (citer.hasNext())
			{
				Member memb = (Member)citer.next();
				List lst = (List)ret.get(memb.getDimName());
				if (lst == null)
				{
					lst = new LinkedList();
					ret.put(memb.getDimName(), lst);
				}
				lst.add(memb);
			}
		}
		return(ret.values().iterator());
	}
	
	/**
	 * Joins one dimension's members as col='name' tests with " or " and wraps the result in
	 * brackets. Members whose dimension has no column are skipped, so an empty string means
	 * nothing matched.
	 */
	private String buildFilterClause(List p_Members)
	{
		String ret = "";
		boolean first = true;
		Iterator iter = p_Members.iterator();
		while (iter.hasNext())
		{
			Member memb = (Member)iter.next();
			DTColumn dtcol = findByDimName(memb.getDimName());
			if (dtcol != null)
			{
				if (first == false)
				{
					ret = ret.concat(" or ");
				}
				// Doubles single quotes so a name like it's becomes 'it''s' inside the literal.
				String tmpVal = HYAUtil.replaceAllOccurrences(memb.getName(), "\'", "\'\'");
				ret = ret.concat(dtcol.getColName() + "=" + "\'" + tmpVal + "\'");
				first = false;
			}
		}
		if (ret.length() > 0)
		{
			ret = "(" + ret + ")";
		}
		return(ret);
	}
	
	/**
	 * For example, members North and South of dimension Region (column REG), member 2020 of Year
	 * (column YR) and stored WHERE x>1 give "(REG='North' or REG='South') and (YR='2020') and
	 * x>1", with the group order depending on the Hashtable.
	 */
	public String buildQuery(List p_Filters)
	{
		String ret = "";
		boolean first = true;
		
		// Filteri...
		Iterator iter = groupFilters(p_Filters);
		while (iter.hasNext())
		{
			String clause = buildFilterClause((List)iter.next());
			// Skipping empty clauses keeps a dangling " and " out of the query when a dimension
			// has no mapped column.
			if (clause.length() == 0)
			{
				continue;
			}
			if (first == false)
			{
				ret = ret.concat(" and ");
			}
			ret = ret.concat(clause);
			first = false;
		}
		
		// RE WHERE...
		if (mSQLQueryWhere != null && mSQLQueryWhere.length() > 0)
		{
			String reWhere = mSQLQueryWhere;
			if (ret.length() > 0)
			{
				ret += (" and " + reWhere);			
			}
			else
			{
				ret = reWhere;
			}
		}
		
		// Select * from x where ....
		String query = "select " + mSQLQuerySelect + " from " + mSQLQueryFrom;
		if (ret.length() > 0)
		{
			query += ((" where ") + ret);
		}
		
		// ORDER
		if (mSQLQueryOrderBy != null && mSQLQueryOrderBy.length() > 0)
		{
			query += (" order by " + mSQLQueryOrderBy);			
		}
		
		HYAUtil.logWithTimestamp(("Relational Drill-through SQL query: " + query), false);
		
		return(query);
	}
		
	/**
	 * With no filters, the WHERE part comes only from the stored WHERE fragment.
	 */
	public String getSqlQuery() 
	{
		return(buildQuery(null));
	}

	public Boolean objectFromXML(IHYAXMLNodeGen p_Source)
	{
		IHYAXMLNodeGen node = findXMLNode(p_Source);
		// Missing string properties load as null, and the two flags default to true when absent,
		// unlike the false field defaults.
		if (node != null && (super.objectFromXML(node)))
		{
			setTableName(node.getPropertyString("tableName", null));
			setSqlQuerySelect(node.getPropertyString("sqlQuerySelect", null));
			setSqlQueryFrom(node.getPropertyString("sqlQueryFrom", null));
			setSqlQueryWhere(node.getPropertyString("sqlQueryWhere", null));
			setSqlQueryOrderBy(node.getPropertyString("sqlQueryOrderBy", null));
			setSqlQueryMaxRows(node.getPropertyInt("sqlQueryMaxRows", 50000));
			setPassPages(node.getPropertyBool("sqlQueryPassPages", true));
			setPassFilters(node.getPropertyBool("sqlQueryPassFilters", true));
			m_ConnectParams = new JdbcConnectParams();
			// Connection parameters are dropped to null when they fail to load, so objectToXMLNode
			// then writes no connection child.
			if (!m_ConnectParams.objectFromXML(node))
			{	
				m_ConnectParams = null;
			}
			// Rebuilds the list in place, so a list set via setColumnList is emptied too. Columns
			// that fail to load are left out without failing the whole load.
			mColumnList.clear();
			Iterator iter = node.getChildren("dtColumn").iterator();
			while (iter.hasNext())
			{
				DTColumn col = new DTColumn();
				if (col.objectFromXML((IHYAXMLNodeGen)iter.next()))
				{
					mColumnList.add(col);
				}
			}
			return(Boolean.TRUE);
		}
		return(Boolean.FALSE);
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_Parent)
	{
		IHYAXMLNodeGen ret = super.objectToXMLNode(p_Parent);
		ret.createPropertyString("tableName", getTableName());
		ret.createPropertyString("sqlQuerySelect", getSqlQuerySelect());
		ret.createPropertyString("sqlQueryFrom", getSqlQueryFrom());
		ret.createPropertyString("sqlQueryWhere", getSqlQueryWhere());
		ret.createPropertyString("sqlQueryOrderBy", getSqlQueryOrderBy());
		ret.createPropertyInt("sqlQueryMaxRows", getSqlQueryMaxRows());
		ret.createPropertyBool("sqlQueryPassPages", getPassPages());
		ret.createPropertyBool("sqlQueryPassFilters", getPassFilters());
		// Writing connection parameters and columns as children of this node matches where
		// objectFromXML reads them back.
		if (m_ConnectParams != null)
		{
			m_ConnectParams.objectToXMLNode(ret);
		}
		Iterator iter = mColumnList.iterator();
		while (iter.hasNext())
		{
			DTColumn col = (DTColumn)iter.next();
			col.objectToXMLNode(ret);
		}
		return(ret);
	}	
}
