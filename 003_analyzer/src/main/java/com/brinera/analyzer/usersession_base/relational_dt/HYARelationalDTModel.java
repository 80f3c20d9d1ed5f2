/*
 * Holds a relational drill-through definition and turns it into SQL. The definition is made of SQL
 * select, from, where and order-by fragments, a row limit, two pass flags, optional JDBC
 * connection parameters, and a list of columns that map column names to dimension names.
 * getQueryString groups OLAP members by dimension and joins each dimension's members with "or"
 * inside brackets. It then joins those groups with "and", adds the configured where fragment, and
 * builds the final select statement. objectFromXML and objectToXMLNode read and write the same
 * tags, the connection parameters and the column children through one XML node.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYARelationalDTModel extends HYAXMLBase implements IHYAXMLTranslator
{
    public final static String XMLTAG_TABLENAME =  "tableName";
    public final static String XMLTAG_SQLQUERYSELECT =  "sqlQuerySelect";
    public final static String XMLTAG_SQLQUERYFROM =  "sqlQueryFrom";
    public final static String XMLTAG_SQLQUERYWHERE =  "sqlQueryWhere";
    public final static String XMLTAG_SQLQUERYORDERBY =  "sqlQueryOrderBy";
    public final static String XMLTAG_SQLQUERYMAXROWS =  "sqlQueryMaxRows";
    public final static String XMLTAG_SQLQUERYPASSPAGES =  "sqlQueryPassPages";
    public final static String XMLTAG_SQLQUERYPASSFILTERS =  "sqlQueryPassFilters";

    /**
     * Used both as the starting value of mSQLQueryMaxRows and as the fallback when the XML has no
     * maxRows property.
     */
    public final static int DEFMAXROWS =  50000;

	// properties
	protected HYAJDBCConnectParams m_ConnectParams = null;
	protected String mTableName = null;
	/**
	 * Holds column definitions in insertion order. addColumn keeps one entry per non-null column
	 * name, but objectFromXML appends without that check.
	 */
	protected LinkedList mColumnList = new LinkedList();

	protected String mSQLQuerySelect = "*";
	/**
	 * getQueryString inserts this text as it stands; nothing in this class replaces the
	 * angle-bracket text with mTableName.
	 */
	protected String mSQLQueryFrom = "<TableName>";
	protected String mSQLQueryWhere = "";
	protected String mSQLQueryOrderBy = "";
	protected int mSQLQueryMaxRows = DEFMAXROWS;
	protected boolean mPassPages = false;
	protected boolean mPassFilters = false;

    /**
     * The argument is ignored; the base class always receives OBJECTNAME.
     */
    public HYARelationalDTModel(String xmlClassName) {
		super(HYARelationalDTModel.OBJECTNAME);
    }

	public void setConnectParams(HYAJDBCConnectParams connectParams) {
		m_ConnectParams = connectParams;
	}

	public HYAJDBCConnectParams getJDBCConnectParams() {
		return m_ConnectParams;
	}

	public void setTableName(String value) {
		mTableName = value;
	}
	public String getTableName() {
		return mTableName;
	}

	public void setSQLQuerySelect(String value) {
		mSQLQuerySelect = value;
	}
	public String getSQLQuerySelect() {
		return mSQLQuerySelect;
	}
	public void setSQLQueryFrom(String value) {
		mSQLQueryFrom = value;
	}
	public String getSQLQueryFrom() {
		return mSQLQueryFrom;
	}
	public void setSQLQueryWhere(String value) {
		mSQLQueryWhere = value;
	}
	public String getSQLQueryWhere() {
		return mSQLQueryWhere;
	}
	public void setSQLQueryOrderBy(String value) {
		mSQLQueryOrderBy = value;
	}
	public String getSQLQueryOrderBy() {
		return mSQLQueryOrderBy;
	}
	public void setSQLQueryMaxRows(int value) {
		mSQLQueryMaxRows = value;
	}
	public int getSQLQueryMaxRows() {
		return mSQLQueryMaxRows;
	}
	public void setPassPages(boolean value) {
		mPassPages = value;
	}
	public boolean getPassPages() {
		return mPassPages;
	}
	public void setPassFilters(boolean value) {
		mPassFilters = value;
	}
	public boolean getPassFilters() {
		return mPassFilters;
	}

	public void setColumnList(LinkedList columnList) {
		mColumnList = columnList;
	}
	public List getColumnList() {
		return mColumnList;
	}
	/**
	 * Replaces any column with the same name by removing it and appending the new one, so a
	 * replaced column moves to the end of the list. A column with a null name never matches, so
	 * such columns pile up.
	 */
	public void addColumn(HYARelationalDTColumn dtColumn) {

		boolean result = false;

		// check if the same column is already added
		HYARelationalDTColumn tempDTColumn = findColumn(dtColumn.getColName());
		if(tempDTColumn != null) {
			// remove the same column
			mColumnList.remove(tempDTColumn);
		}

		// now add the new column
		mColumnList.add(dtColumn);
	}

	/**
	 * Linear scan that stops at the first match, because the loop also checks result. Entries with
	 * a null name are skipped, and a null argument matches nothing.
	 */
	public HYARelationalDTColumn findColumn(String colName) {

		HYARelationalDTColumn result = null;

		// traverse column list and find the given column
		Iterator itr = mColumnList.iterator();
		while(itr.hasNext() && (result == null)) {
			HYARelationalDTColumn dtColumn = (HYARelationalDTColumn) itr.next();
			if((dtColumn.getColName() != null) && dtColumn.getColName().equals(colName)) {
				// return the result
				result = dtColumn;
			}
		}

		// done
		return result;
	}

	/**
	 * If several columns map to the same dimension, the first one in list order wins, and only
	 * that column's name is used in the where clause.
	 */
	public HYARelationalDTColumn findColumnForDim(String dimName) {

		HYARelationalDTColumn result = null;

		// traverse column list and find the column for the given dimension
		Iterator itr = mColumnList.iterator();
		while(itr.hasNext() && (result == null)) {
			HYARelationalDTColumn dtColumn = (HYARelationalDTColumn) itr.next();
			if((dtColumn.getDimName() != null) && dtColumn.getDimName().equals(dimName)) {
				// return the result
				result = dtColumn;
			}
		}

		// done
		return result;
	}

	/**
	 * Groups members by dimension name while keeping member order within each group; the order of
	 * the groups follows the Hashtable, not the input. A null list yields an empty iterator, and a
	 * member with a null dimension name makes Hashtable.put throw NullPointerException.
	 */
	private Iterator buildDimList(List memList) {

		Hashtable hashTable = new Hashtable();

		if(memList != null) {
			// traverse the list and put dimension member lists in a list for each dimension.
			Iterator memItr = memList.iterator();
			while(memItr.hasNext()) {
				HYAOLAPMember olapMember = (HYAOLAPMember) memItr.next();
				List dimList = (List) hashTable.get(olapMember.getDimName());
				if(dimList == null) {
					// a new dimension found, add it to the list
					dimList = new LinkedList();
					hashTable.put(olapMember.getDimName(), dimList);
				}
				// add item to the dimension list
				dimList.add(olapMember);
			}
		}

		// return the dim list iterator
		return hashTable.values().iterator();
	}

	/**
	 * Every member of the list is looked up by its own dimension, so members with no mapped column
	 * are dropped. Example: Region mapped to column REGION with members East and O'Hare gives
	 * (REGION='East' or REGION='O''Hare').
	 */
	private String buildWhereClauseSegForDim(List memList, boolean labelModeAlias) {
		String sqlQueryWhere = "";
		boolean needWhereOr = false;

		Iterator memItr = memList.iterator();
		while(memItr.hasNext()) {
			// build where condition for this member
			HYAOLAPMember mem = (HYAOLAPMember) memItr.next();
			HYARelationalDTColumn dtColumn = findColumnForDim(mem.getDimName());
			if(dtColumn != null) {
				// or with previous
				if(needWhereOr) {
					sqlQueryWhere = sqlQueryWhere.concat(" or ");
				}
				String memName = (labelModeAlias)? mem.getAlias() : mem.getName();
				// escape quotes inside the SQL string literal
				if(memName != null) {
					// Doubling each single quote keeps the member text inside the SQL string
					// literal.
					memName = memName.replace("'", "''");
				}
				sqlQueryWhere = sqlQueryWhere.concat(dtColumn.getColName() + "='" + memName + "'");
				needWhereOr = true;
			}
		}

		// add brackets and return statement, or nothing if no column is mapped
		return (sqlQueryWhere.length() > 0)? ("(" + sqlQueryWhere + ")") : "";
	}

	/**
	 * Example: members East and West of Region and 2020 of Year, with where "status=1" and order
	 * by "id", give select * from T where (REGION='East' or REGION='West') and (YEAR='2020') and
	 * status=1 order by id. The order of the two bracketed groups depends on the Hashtable. The
	 * parameter memList is reused as the loop variable.
	 */
	public String getQueryString(List memList, boolean labelModeAlias) {
		String sqlQueryWhere = "";
		boolean needWhereAnd = false;

		Iterator dimListItr = buildDimList(memList);
		while(dimListItr.hasNext()) {
			// get next member list
			memList = (List) dimListItr.next();
			// get segment for this dimension
			String whereSeg = buildWhereClauseSegForDim(memList, labelModeAlias);
			// Skipping empty segments avoids a dangling " and " when a dimension has no mapped
			// column.
			if(whereSeg.length() == 0) {
				continue;
			}
			// add to the complete where clause
			if(needWhereAnd) {
				sqlQueryWhere = sqlQueryWhere.concat(" and ");
			}
			sqlQueryWhere = sqlQueryWhere.concat(whereSeg);
			needWhereAnd = true;
		}

		// and with ini query where
		if((mSQLQueryWhere != null) && (mSQLQueryWhere.length() > 0)) {
			// The configured fragment is added last, without brackets around it.
			if(sqlQueryWhere.length() > 0) {
				sqlQueryWhere = sqlQueryWhere + " and " + mSQLQueryWhere;
			}
			else {
				sqlQueryWhere = mSQLQueryWhere;
			}
		}

		// create complete query string
		String result = "select " + mSQLQuerySelect + " from " + mSQLQueryFrom;

		// append where clause if needed
		if(sqlQueryWhere.length() > 0) {
			result = result + " where " + sqlQueryWhere;
		}

		// append order by if needed
		if((mSQLQueryOrderBy != null) && (mSQLQueryOrderBy.length() > 0)) {
			result = result + " order by " + mSQLQueryOrderBy;
		}

		// done
		HYAUtil.logWithTimestamp("Relational Drill-through SQL query: " + result, false);
		return result;
	}

	/**
	 * With no members, only the configured where and order-by fragments shape the query.
	 */
	public String getQueryString() {
		return getQueryString(null, false);
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		// find the class root node
		xmlNode = findXMLNode(xmlNode);

		// calling super first
		if((xmlNode != null) && super.objectFromXML(xmlNode))
		{
			// Missing string tags default to null, which overwrites the field defaults such as "*"
			// and "<TableName>".
			setTableName(xmlNode.getPropertyString(HYARelationalDTModel.XMLTAG_TABLENAME, null));
			setSQLQuerySelect(xmlNode.getPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYSELECT, null));
			setSQLQueryFrom(xmlNode.getPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYFROM, null));
			setSQLQueryWhere(xmlNode.getPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYWHERE, null));
			setSQLQueryOrderBy(xmlNode.getPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYORDERBY, null));
			setSQLQueryMaxRows(xmlNode.getPropertyInt(HYARelationalDTModel.XMLTAG_SQLQUERYMAXROWS, DEFMAXROWS));
			// Missing pass flags load as true, while a freshly built object holds false.
			setPassPages(xmlNode.getPropertyBool(HYARelationalDTModel.XMLTAG_SQLQUERYPASSPAGES, true));
			setPassFilters(xmlNode.getPropertyBool(HYARelationalDTModel.XMLTAG_SQLQUERYPASSFILTERS, true));

			// A fresh parameter object is read from the same node and dropped to null if it fails
			// to load, so a stale connection never survives a reload.
			m_ConnectParams = new HYAJDBCConnectParams();
			if(!m_ConnectParams.objectFromXML(xmlNode)) {
				m_ConnectParams = null;
			}

			// Clearing first makes a reload replace the columns instead of adding to them. Column
			// nodes that fail to load are skipped.
			mColumnList.clear();

			LinkedList colNodeList = xmlNode.getChildren(HYARelationalDTColumn.OBJECTNAME);
			Iterator itr = colNodeList.iterator();
			while(itr.hasNext()) {
				// get next column node
				IHYAXMLNodeGen colNode = (IHYAXMLNodeGen) itr.next();

				// create and load the col object
				HYARelationalDTColumn dtColumn = new HYARelationalDTColumn();
				if(dtColumn.objectFromXML(colNode)) {
					mColumnList.add(dtColumn);
				}
			}

			return Boolean.TRUE;
		}
		else{
			return Boolean.FALSE;
		}
	}

	/**
	 * Writes the same tags that objectFromXML reads, then passes this same node to the connection
	 * parameters and then to each column in list order, matching how objectFromXML reads them
	 * back.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {

		// calling super first
		xmlNode = super.objectToXMLNode(xmlNode);

		// save the properties
		xmlNode.createPropertyString(HYARelationalDTModel.XMLTAG_TABLENAME, getTableName());
		xmlNode.createPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYSELECT, getSQLQuerySelect());
		xmlNode.createPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYFROM, getSQLQueryFrom());
		xmlNode.createPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYWHERE, getSQLQueryWhere());
		xmlNode.createPropertyString(HYARelationalDTModel.XMLTAG_SQLQUERYORDERBY, getSQLQueryOrderBy());
		xmlNode.createPropertyInt(HYARelationalDTModel.XMLTAG_SQLQUERYMAXROWS, getSQLQueryMaxRows());
		xmlNode.createPropertyBool(HYARelationalDTModel.XMLTAG_SQLQUERYPASSPAGES, getPassPages());
		xmlNode.createPropertyBool(HYARelationalDTModel.XMLTAG_SQLQUERYPASSFILTERS, getPassFilters());

		if(m_ConnectParams != null) {
			m_ConnectParams.objectToXMLNode(xmlNode);
		}

		// write the columns
		Iterator itr = mColumnList.iterator();
		while(itr.hasNext()) {

			// get next column
			HYARelationalDTColumn dtColumn = (HYARelationalDTColumn) itr.next();

			// save the object properties
			dtColumn.objectToXMLNode(xmlNode);
		}

		// return the object
		return xmlNode;
	}

    // xml constants
    public static final String OBJECTNAME = "relationalDTModel";
}
