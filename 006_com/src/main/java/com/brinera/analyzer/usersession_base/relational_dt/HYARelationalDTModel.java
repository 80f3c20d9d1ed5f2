/*
 * Describes a relational drill-through table: JDBC connection parameters, a list of columns that
 * map OLAP dimensions to column names, and configured SELECT, FROM, WHERE and ORDER BY text with
 * row-limit and pass flags. getQueryString groups the passed OLAP members by dimension. Within
 * each dimension it joins one equality test per member with "or", joins the dimension groups with
 * "and", then adds the configured WHERE text and builds a select statement, which it logs.
 * objectFromXML and objectToXMLNode round-trip every setting: the connection parameters are stored
 * as properties on the same node and each column as a child node.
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

public class HYARelationalDTModel extends HYAXMLBase implements IHYAXMLTranslator {

    //
    // XML elements
    //
    public static final String OBJECTNAME = "relationalDTModel";
    public static final String XMLTAG_TABLENAME = "tableName";
    public static final String XMLTAG_SQLQUERYSELECT = "sqlQuerySelect";
    public static final String XMLTAG_SQLQUERYFROM = "sqlQueryFrom";
    public static final String XMLTAG_SQLQUERYWHERE = "sqlQueryWhere";
    public static final String XMLTAG_SQLQUERYORDERBY = "sqlQueryOrderBy";
    public static final String XMLTAG_SQLQUERYMAXROWS = "sqlQueryMaxRows";
    public static final String XMLTAG_SQLQUERYPASSPAGES = "sqlQueryPassPages";
    public static final String XMLTAG_SQLQUERYPASSFILTERS = "sqlQueryPassFilters";
    /**
     * Used as the field default and as the fallback when the XML has no max-rows property.
     */
    public static final int DEFMAXROWS = 50000;

    //
    // Members
    //
    protected HYAJDBCConnectParams m_ConnectParams = null;
    protected String mTableName = null;
    /**
     * Holds HYARelationalDTColumn objects; addColumn keeps their names unique, and getColumnList
     * returns this live list, not a copy.
     */
    protected LinkedList mColumnList = new LinkedList();

    protected String mSQLQuerySelect = "*";
    /**
     * This class never replaces this text with mTableName, so getQueryString uses it exactly as
     * stored.
     */
    protected String mSQLQueryFrom = "<TableName>";
    protected String mSQLQueryWhere = "";
    protected String mSQLQueryOrderBy = "";
    protected int mSQLQueryMaxRows = DEFMAXROWS;
    protected boolean mPassPages = false;
    protected boolean mPassFilters = false;

    //
    // Public Methods
    //
    //##########################################################################
    // Constructor
    ////////////////////////////////////////////////////////////////////////////
    public HYARelationalDTModel() {
        super(OBJECTNAME);
    }

    //##########################################################################
    // Data-Model parameters accessors
    ////////////////////////////////////////////////////////////////////////////
    public void setConnectParams(HYAJDBCConnectParams connectParams) {
        m_ConnectParams = connectParams;
    }

    public HYAJDBCConnectParams getJDBCConnectParams() {
        return m_ConnectParams;
    }

    public void setTableName(String tableName) {
        mTableName = tableName;
    }

    public String getTableName() {
        return mTableName;
    }

    public void setSQLQuerySelect(String sqlQuerySelect) {
        mSQLQuerySelect = sqlQuerySelect;
    }

    public String getSQLQuerySelect() {
        return mSQLQuerySelect;
    }

    public void setSQLQueryFrom(String sqlQueryFrom) {
        mSQLQueryFrom = sqlQueryFrom;
    }

    public String getSQLQueryFrom() {
        return mSQLQueryFrom;
    }

    public void setSQLQueryWhere(String sqlQueryWhere) {
        mSQLQueryWhere = sqlQueryWhere;
    }

    public String getSQLQueryWhere() {
        return mSQLQueryWhere;
    }

    public void setSQLQueryOrderBy(String sqlQueryOrderBy) {
        mSQLQueryOrderBy = sqlQueryOrderBy;
    }

    public String getSQLQueryOrderBy() {
        return mSQLQueryOrderBy;
    }

    public void setSQLQueryMaxRows(int sqlQueryMaxRows) {
        mSQLQueryMaxRows = sqlQueryMaxRows;
    }

    public int getSQLQueryMaxRows() {
        return mSQLQueryMaxRows;
    }

    public void setPassPages(boolean passPages) {
        mPassPages = passPages;
    }

    public boolean getPassPages() {
        return mPassPages;
    }

    public void setPassFilters(boolean passFilters) {
        mPassFilters = passFilters;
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

    //##########################################################################
    // Data-Model ColumnList accessors
    ////////////////////////////////////////////////////////////////////////////
    public void addColumn(HYARelationalDTColumn column) {
        // Columns are replaced by name: a match is removed and the new column is appended at the
        // end, so replacing a column moves it to the end of the list.
        HYARelationalDTColumn currentCol = findColumn(column.getColName());
        if (currentCol != null) {
            // Already in use remove it first
            mColumnList.remove(currentCol);
        }

        // now insert the column
        mColumnList.add(column);
    }

    public HYARelationalDTColumn findColumn(String colName) {
        HYARelationalDTColumn foundCol = null;

        Iterator iterator = mColumnList.iterator();
        while (iterator.hasNext()) {
            HYARelationalDTColumn column = (HYARelationalDTColumn) iterator.next();
            // Columns with a null name never match, so findColumn(null) returns null.
            if ((column.getColName() != null) && (column.getColName().equals(colName))) {
                foundCol = column;
                break;
            }
        }
        return foundCol;
    }

    public HYARelationalDTColumn findColumnForDim(String dimName) {
        HYARelationalDTColumn foundCol = null;

        Iterator iterator = mColumnList.iterator();
        while (iterator.hasNext()) {
            HYARelationalDTColumn column = (HYARelationalDTColumn) iterator.next();
            // Only the first column mapped to a dimension is returned, so where-clause building
            // uses that column alone even if several share the dimension.
            if ((column.getDimName() != null) && (column.getDimName().equals(dimName))) {
                foundCol = column;
                break;
            }
        }
        return foundCol;
    }

    //##########################################################################
    // query methods
    ////////////////////////////////////////////////////////////////////////////
    private Iterator buildDimList(List memberList) {
        // A Hashtable allows no null keys, so a member whose dimension name is null makes put
        // throw. Groups come back in the Hashtable's own order, not input order, while members
        // within a group keep their input order. A null memberList gives an empty iterator.
        Hashtable dss = new Hashtable();
        if (memberList != null) {
            // Sort members into their dimension lists
            Iterator iterator = memberList.iterator();
            while (iterator.hasNext()) {
                HYAOLAPMember mem = (HYAOLAPMember) iterator.next();
                List dimList = null;
                dimList = (List) dss.get(mem.getDimName());
                if (dimList == null) {
                    // First member of this dimension
                    dimList = new LinkedList();
                    dss.put(mem.getDimName(), dimList);
                }
                dimList.add(mem);
            }
        }
        return dss.values().iterator();
    }

    /**
     * For example, Product members Beer and O'Hara, with Product mapped to PROD, give (PROD='Beer'
     * or PROD='O''Hara'). Members whose dimension has no mapped column are skipped, and if none
     * match the result is "".
     */
    private String buildWhereClauseSegForDim(List memList) {
        String whereExpr = "";
        boolean bGotMatch = false;

        Iterator iterator = memList.iterator();
        while (iterator.hasNext()) {
            HYAOLAPMember member = (HYAOLAPMember) iterator.next();
            HYARelationalDTColumn foundCol = findColumnForDim(member.getDimName());
            if (foundCol != null) {
                if (bGotMatch) {
                    whereExpr = whereExpr.concat((" or "));
                }
                // A null display name is concatenated as the text "null".
                String displayName = member.getDisplayName();
                // Escape the single quotes
                if (displayName != null) {
                    // Doubling each single quote keeps the name inside the quoted SQL literal.
                    displayName = displayName.replace("'", "''");
                }
                whereExpr = whereExpr.concat((foundCol.getColName() + "='" + displayName + "'"));
                bGotMatch = true;
            }
        }
        if (bGotMatch) {
            whereExpr = "(" + whereExpr + ")";
        }
        return whereExpr;
    }

/**
     * passedMemberList = List<HYAOLAPMember>
     */
    public String getQueryString(List passedMemberList) {
        String whereExpr = "";
        boolean bGotExprSeg = false;

        Iterator iterator = buildDimList(passedMemberList);
        while (iterator.hasNext()) {
            List memList = (List) iterator.next();
            String exprSeg = buildWhereClauseSegForDim(memList);
            // A dimension with no mapped column adds nothing, which avoids an empty segment
            // between two "and"s.
            if (exprSeg.length() == 0) {
                continue;
            }
            if (bGotExprSeg) {
                whereExpr = whereExpr.concat((" and "));
            }
            whereExpr = whereExpr.concat(exprSeg);
            bGotExprSeg = true;
        }

        // add the configured SQL where condition
        if ((mSQLQueryWhere != null) && (mSQLQueryWhere.length() > 0)) {
            // When combined, the configured condition is wrapped in parentheses so an "or" inside
            // it stays grouped; used alone it goes in as written.
            if (whereExpr.length() > 0) {
                whereExpr += " and (" + mSQLQueryWhere + ")";
            } else {
                whereExpr = mSQLQueryWhere;
            }
        }

        // Example: select "*", from "SALES", one segment (REGION='East'), configured where "QTY>0"
        // and order-by "REGION" give: select * from SALES where (REGION='East') and (QTY>0) order
        // by REGION.
        String strQuery = "select " + mSQLQuerySelect + " from " + mSQLQueryFrom;
        // add the WHERE condition
        if (whereExpr.length() > 0) {
            strQuery += " where " + whereExpr;
        }

        // add the configured SQL order-by condition
        if ((mSQLQueryOrderBy != null) && (mSQLQueryOrderBy.length() > 0)) {
            strQuery += " order by " + mSQLQueryOrderBy;
        }

        HYAUtil.logWithTimestamp("Relational Drill-through SQL query: " + strQuery, false);

        return strQuery;
    } // getQueryString
    // Overloaded getQueryString
    public String getQueryString() {
        // With no members the WHERE clause holds only the configured condition, or is left out if
        // that is empty.
        return (getQueryString(null));
    } // getQueryString()

    //##########################################################################
    // public IHYAXMLTranslator methods
    ////////////////////////////////////////////////////////////////////////////
    public Boolean objectFromXML(IHYAXMLNodeGen parent_xml_node) {
        Boolean bResult = Boolean.TRUE;

        IHYAXMLNodeGen pXMLnode = findXMLNode(parent_xml_node);

        // No matching node gives FALSE and leaves every field unchanged.
        if (pXMLnode == null) {
            bResult = Boolean.FALSE;
        } else {
            // Deserialize my base class object 
            bResult = super.objectFromXML(pXMLnode);
            if (bResult.booleanValue()) {
                // Unserialize members
                setTableName(pXMLnode.getPropertyString(XMLTAG_TABLENAME, null));
                setSQLQuerySelect(pXMLnode.getPropertyString(XMLTAG_SQLQUERYSELECT, null));
                setSQLQueryFrom(pXMLnode.getPropertyString(XMLTAG_SQLQUERYFROM, null));
                setSQLQueryWhere(pXMLnode.getPropertyString(XMLTAG_SQLQUERYWHERE, null));
                setSQLQueryOrderBy(pXMLnode.getPropertyString(XMLTAG_SQLQUERYORDERBY, null));
                setSQLQueryMaxRows(pXMLnode.getPropertyInt(XMLTAG_SQLQUERYMAXROWS, DEFMAXROWS));
                setPassPages(pXMLnode.getPropertyBool(XMLTAG_SQLQUERYPASSPAGES, true));
                setPassFilters(pXMLnode.getPropertyBool(XMLTAG_SQLQUERYPASSFILTERS, true));
                // The connection parameters are read from this same node; if reading fails the
                // field is set to null, so objectToXMLNode later writes none.
                m_ConnectParams = new HYAJDBCConnectParams();
                if (!m_ConnectParams.objectFromXML(pXMLnode)) {
                    m_ConnectParams = null;
                }

                // Rebuild column-list
                mColumnList.clear();
                // The list is cleared in place before children are read, so loading twice does not
                // duplicate columns. A child that fails to parse is left out without any report.
                Iterator iterator = pXMLnode.getChildren(HYARelationalDTColumn.OBJECTNAME).iterator();
                while (iterator.hasNext()) {
                    IHYAXMLNodeGen columnNode = (IHYAXMLNodeGen) iterator.next();
                    HYARelationalDTColumn newColumn = new HYARelationalDTColumn();
                    if (newColumn.objectFromXML(columnNode)) {
                        mColumnList.add(newColumn);
                    }
                } // while(iterator.hasNext()) ...
            }
        }
        return bResult;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent_xml) {
        // Every property is written on the node the base class creates. The create calls' results
        // are not checked, so the node is returned whichever properties were written.
        IHYAXMLNodeGen pXMLnode = super.objectToXMLNode(parent_xml);

        // Serialize members
        pXMLnode.createPropertyString(XMLTAG_TABLENAME, getTableName());
        pXMLnode.createPropertyString(XMLTAG_SQLQUERYSELECT, getSQLQuerySelect());
        pXMLnode.createPropertyString(XMLTAG_SQLQUERYFROM, getSQLQueryFrom());
        pXMLnode.createPropertyString(XMLTAG_SQLQUERYWHERE, getSQLQueryWhere());
        pXMLnode.createPropertyString(XMLTAG_SQLQUERYORDERBY, getSQLQueryOrderBy());
        pXMLnode.createPropertyInt(XMLTAG_SQLQUERYMAXROWS, getSQLQueryMaxRows());
        pXMLnode.createPropertyBool(XMLTAG_SQLQUERYPASSPAGES, getPassPages());
        pXMLnode.createPropertyBool(XMLTAG_SQLQUERYPASSFILTERS, getPassFilters());
        // Written only when present, which matches objectFromXML setting the parameters to null
        // when they fail to read.
        if (m_ConnectParams != null) {
            m_ConnectParams.objectToXMLNode(pXMLnode);
        }

        // Serialize my column-list
        Iterator iterator = mColumnList.iterator();
        while (iterator.hasNext()) {
            HYARelationalDTColumn column = (HYARelationalDTColumn) iterator.next();
            // Each column becomes a child node, which objectFromXML reads back through the
            // children named HYARelationalDTColumn.OBJECTNAME.
            column.objectToXMLNode(pXMLnode);
        }

        return pXMLnode;
    } // public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent_xml)
}
