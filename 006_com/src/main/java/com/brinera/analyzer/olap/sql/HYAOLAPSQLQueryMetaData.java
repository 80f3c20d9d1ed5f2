package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * HYAOLAPSQLQueryMetaData - set of meta data for an sql query
 *
 */
public class HYAOLAPSQLQueryMetaData {

    /**
     * Holds the SQL text plus an ordered list of column metadata, where the JDBC result name is
     * the unique key.
     */
    protected String  m_strSQLQuery;
    
    protected ArrayList m_arrColMeta;   //  HYAOLAPSQLColumnMetaData objects
    
    /**
     * Initial capacity only; the list grows past it.
     */
    protected static final int M_INT_INITIAL_COL_SIZE = 5;
    
    public HYAOLAPSQLQueryMetaData() {
        super();
        init();
    }
    protected void init() {
        m_strSQLQuery = null;
        m_arrColMeta = new ArrayList(M_INT_INITIAL_COL_SIZE);
    }
    
    public String getSQLQuery() {
        return m_strSQLQuery;
    }
    public void setSQLQuery(String sQuery) {
        m_strSQLQuery = sQuery;
    }
    
    
    /**
     * Returns the live list, so additions made through it skip the duplicate check in
     * addColumnMetaData.
     */
    public ArrayList getColumnsMetaData() {
        return m_arrColMeta;
    }
    
    /**
     *  addColumnMetaData - method to save an HYAOLAPSQLColumnMetaData object
     *  in this object
     *  Note that we refuse dups (ones having the same Jdbc res name)
     */
    public boolean addColumnMetaData(HYAOLAPSQLColumnMetaData oCMData) {
        if (oCMData==null)
            return false;

        // dups:
        if (getColumnMetaData(oCMData.getColumnJdbcResultName())!=null)
            return false;
        
        return m_arrColMeta.add(oCMData);
    }
    
    /**
     *  getColumnMetaData - gets HYAOLAPSQLColumnMetaData for specified column jdbc res name
     */
    public HYAOLAPSQLColumnMetaData getColumnMetaData(String columnResName) {
        if (columnResName==null) {
            return null;
        }
        HYAOLAPSQLColumnMetaData oRet = null;
        
        Iterator itArrColMeta = m_arrColMeta.iterator();
        while(itArrColMeta.hasNext()) {
                oRet = (HYAOLAPSQLColumnMetaData)itArrColMeta.next();
                if (oRet.getColumnJdbcResultName().compareTo(columnResName)==0)
                    return oRet;
        }   
        return null;
    }
    
    /**
     *  getDimensionColumns - gets HYAOLAPSQLColumnMetaData list for specified dimension
     *      
     */
    public ArrayList getDimensionColumns(String dimensionName) {
        // Matching on dimension name ignores case, unlike the case-sensitive column-name lookup.
        // The result is never null and keeps insertion order; a null or blank name gives an empty
        // list.
        ArrayList<HYAOLAPSQLColumnMetaData> oRetList = new ArrayList<HYAOLAPSQLColumnMetaData>();

        if ( (dimensionName==null) || (dimensionName.trim().length()<=0) ) { // null or blank
            return oRetList;
        }
        HYAOLAPSQLColumnMetaData oColData = null;
        Iterator itArrColMeta = m_arrColMeta.iterator();
        while(itArrColMeta.hasNext()) {
                oColData = (HYAOLAPSQLColumnMetaData)itArrColMeta.next();
                String colDimName = oColData.getDimensionName();
                // Columns without a dimension name are never returned.
                if (colDimName==null)
                    continue;
                if (colDimName.compareToIgnoreCase(dimensionName)==0) 
                    oRetList.add(oColData);
        }   
            return oRetList;
    }
    
    /**
     *  removeColumnMetaData - method to remove an HYAOLAPSQLColumnMetaData object
     *  in this object, identified by jdbc res name
     */
    public boolean removeColumnMetaData(String columnResName) {
        if (columnResName==null)
            return false;
        HYAOLAPSQLColumnMetaData oColData = null;
        int numcols = m_arrColMeta.size();
        // Only the first match is removed; returning at once also stops the loop before the
        // shrunken list makes numcols stale.
        for (int i = 0; i < numcols; i++) {
            oColData = (HYAOLAPSQLColumnMetaData)m_arrColMeta.get(i);
            if (oColData==null)
                continue;
            if (oColData.getColumnJdbcResultName().compareTo(columnResName)==0) {
                m_arrColMeta.remove(i);
                return true;
            }
        }
        return false;
    }
}
