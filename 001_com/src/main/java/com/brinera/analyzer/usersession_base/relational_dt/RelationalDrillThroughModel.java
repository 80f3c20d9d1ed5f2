/*
 * Holds the settings for a relational drill-through (connection details, SQL clause parts, a row
 * limit, pass flags and a list of column mappings) and turns OLAP member selections into one SQL
 * select string. buildSelectQuery groups the selected members by dimension, and
 * buildDimensionClause turns each group into an OR'ed set of column equalities, using
 * findByDimName to map each dimension to a column. The groups are AND'ed together with the
 * configured where text. objectFromXML and objectToXMLNode read and write the same property names,
 * so a saved model can be loaded back, connection info and columns included.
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

 /**
  * Registers under the XML node name "relationalDTModel"; the SQL fields below are raw text pasted
  * into the generated query as they are.
  */
 public class RelationalDrillThroughModel extends HYAXMLBase implements IHYAXMLTranslator {
    
    /**
     * Null when none was set, or when reading it from XML failed.
     */
    protected JdbcConnectionInfo		m_ConnectParams = null;
    protected String                    mTableName = null;

    /**
     * Holds DrillThroughColumn objects, each mapping an OLAP dimension name to a relational column
     * name.
     */
    protected LinkedList                mColumnList = new LinkedList();

    protected String            mSQLQuerySelect = "*";
    /**
     * Used as given after "from"; nothing here replaces the angle-bracket text with mTableName.
     */
    protected String            mSQLQueryFrom = "<TableName>";
    protected String            mSQLQueryWhere = "";
    protected String            mSQLQueryOrderBy = "";
    /**
     * Only stored and saved here; buildSelectQuery adds no row limit to the SQL.
     */
    protected int               mSQLQueryMaxRows = 50000;
    protected boolean           mPassPages = false;
    protected boolean           mPassFilters = false;

    public RelationalDrillThroughModel()
    {
        super( "relationalDTModel" );
    }
    public void setConnectParams( JdbcConnectionInfo connParams )
    {
        m_ConnectParams = connParams;
    }
    public JdbcConnectionInfo getConnectParams()
    {
        return m_ConnectParams;
    }
    public void setTableName( String tableName )
    {
        mTableName = tableName;
    }
    public String getTableName()
    {
        return mTableName;
    }
    public void setSQLQuerySelect( String select )
    {
        mSQLQuerySelect = select;
    }
    public String getSQLQuerySelect()
    {
        return mSQLQuerySelect;
    }
    public void setSQLQueryFrom( String from )
    {
        mSQLQueryFrom = from;
    }
    public String getSQLQueryFrom()
    {
        return mSQLQueryFrom;
    }
    public void setSQLQueryWhere( String where )
    {
        mSQLQueryWhere = where;
    }
    public String getSQLQueryWhere()
    {
        return mSQLQueryWhere;
    }
    public void setSQLQueryOrderBy( String orderBy )
    {
        mSQLQueryOrderBy = orderBy;
    }
    public String getSQLQueryOrderBy()
    {
        return mSQLQueryOrderBy;
    }
    public void setSQLQueryMaxRows( int maxRows )
    {
        mSQLQueryMaxRows = maxRows;
    }
    public int getSQLQueryMaxRows()
    {
        return mSQLQueryMaxRows;
    }
    public void setPassPages( boolean pass )
    {
        mPassPages = pass;
    }
    public boolean getPassPages()
    {
        return mPassPages;
    }
    public void setPassFilters( boolean pass )
    {
        mPassFilters = pass;
    }
    public boolean getPassFilters()
    {
        return mPassFilters;
    }
    
    
    /**
     * @param list - of DrillThroughColumn classes
     */
    public void setColumnList( LinkedList list )
    {
        // Keeps the caller's list itself, so later changes the caller makes to it show up in this
        // model.
        mColumnList = list;
    }
    /**
     * @return - list of DrillThroughColumn classes. 
     */ 
    public List getColumnList()
    {
        // Returns the live list, not a copy.
        return mColumnList;
    }
    /**
     * @param colName column name as in Relation DB
     * @return DrillThroughColumn class matching colName; null if non-existing. 
     */ 
    public DrillThroughColumn findByColName( String colName )
    {
        DrillThroughColumn resCol = null;
        
        DrillThroughColumn col;
        // The loop stops at the first match, so when column names repeat the earliest entry wins;
        // a null colName never matches, since equals(null) is false.
        Iterator i = mColumnList.iterator();
        while( i.hasNext() && resCol == null )
        {
            col = (DrillThroughColumn)i.next();
            if( col.getColName() != null && col.getColName().equals( colName ))
                resCol = col;
        }
        return resCol;
    }
    /**
     * @param dimName dimension name as in OLAP DB
     * @return DrillThroughColumn class matching dimName; null if non-existing.
     */ 
    public DrillThroughColumn findByDimName( String dimName )
    {
        DrillThroughColumn resCol = null;
        
        DrillThroughColumn col;
        // Same first-match search as findByColName, but keyed on the OLAP dimension name.
        Iterator i = mColumnList.iterator();
        while( i.hasNext() && resCol == null )
        {
            col = (DrillThroughColumn)i.next();
            if( col.getDimName() != null && col.getDimName().equals( dimName ))
                resCol = col;
        }
        return resCol;
    }
    
    private Iterator groupSelectionsByKey( List selections )
    {
        // Each Member's dimension name is used as a key, and Hashtable rejects null keys, so every
        // selected member must have a non-null dimension name; the order in which groups come back
        // is not defined.
        Hashtable h = new Hashtable();
        Iterator i;
        // A null selection list gives an empty iterator, which is how buildAllRowsQuery ends up
        // with no dimension filter.
        if( selections != null )
        {
            List members; 
            Member m1;
            for( i = selections.iterator(); i.hasNext(); )
            {
                m1 = (Member)i.next();
                members = (List)h.get( m1.getDimName() );
                if( members == null )
                {
                    members = new LinkedList();
                    h.put( m1.getDimName(), members );
                }
                members.add( m1 );
            }
        }
        return( h.values().iterator() );
    }
    
    private String buildDimensionClause( List dimMembers )
    {
        String q = "";
        String q1;
        
        int numPreceding = 0;
        String t;
        DrillThroughColumn dtCol;
        for( Iterator i = dimMembers.iterator(); i.hasNext(); )
        {
            Member member = (Member)i.next();
            // Members of a dimension with no mapped column are skipped, so the clause may come out
            // empty.
            if( (dtCol = findByDimName( member.getDimName() ))==null )
                continue;
            // Counting only the emitted terms keeps " or " between terms and never in front of the
            // first, even after skipped members.
            if( numPreceding != 0 ) q = q.concat( " or " );
            t = member.getFormattedName();
            // Doubles single quotes so a value like O'Brien becomes 'O''Brien' inside the SQL
            // literal.
            t = HYAUtil.replaceAllOccurrences( t, "'", "''" );
            q1 = dtCol.getColName() + "='" + t + "'";
            q = q.concat( q1 );
            numPreceding++;
        }
        // Parentheses keep the OR'ed values together once buildSelectQuery joins groups with " and
        // ".
        if( q.length() > 0 ) q = "(" + q + ")"; 
        return( q );
    }
    
    /**
     * constructs query from the selections passed and from SQLQuery properties of the class
     * @param selections selections to be made
     * @return SQL query to be executed against RDB 
     */ 
    public String buildSelectQuery( List selections )
    {
        String q = "";
        
      	int numPreceding = 0;
		// Example: members Region=East, Region=West and Year=2020, with columns REGION and YR and
		// where text "x>0", give where (REGION='East' or REGION='West') and (YR='2020') and (x>0);
		// the order of the two dimension groups may vary.
		Iterator groupIt = groupSelectionsByKey( selections );
  	    for( ; groupIt.hasNext(); )
    	{
            List members = (List)groupIt.next();
            String clause = buildDimensionClause( members );
            // A dimension with no mapped column adds nothing, and no stray " and " is emitted for
            // it.
            if( clause.length() == 0 ) continue;
    	  	
    		if( numPreceding != 0 ) q = q.concat( " and " );
    		q = q.concat( clause );
    		numPreceding++;
        }
    	if( mSQLQueryWhere != null && mSQLQueryWhere.length() > 0 )
	    {
    	    // The configured where text is wrapped in parentheses only when it is joined to
    	    // dimension clauses, so an OR inside it cannot escape the AND chain; used alone it
    	    // goes in as written.
    	    if( q.length() > 0 ) q = q + " and (" + mSQLQueryWhere + ")";
            else q = mSQLQueryWhere;
	    }
        String sqlQuery;
        sqlQuery = "select " + mSQLQuerySelect;
        sqlQuery += " from " + mSQLQueryFrom;
        if( q.length() > 0 )
            sqlQuery += " where " + q;
        if( mSQLQueryOrderBy != null && mSQLQueryOrderBy.length() > 0 )
            sqlQuery += " order by " + mSQLQueryOrderBy;
        // Logs every generated query, the all-rows query included.
        HYAUtil.logWithTimestamp( "Relational Drill-through SQL query: "+sqlQuery, false );
        return( sqlQuery );
    }
    /**
     * @return query to select all data from the relational database
     */
    public String buildAllRowsQuery()
    {
        String q = null;
        // Passing null skips all member grouping, so only the configured where text, if any,
        // filters the rows.
        q = buildSelectQuery( (List)null ); 
        return( q );
    }

	// ***********************************************************************
	// XML
	// ***********************************************************************
    public Boolean objectFromXML( IHYAXMLNodeGen parentNode )
    {
        // If no matching child node is found, or the base read fails, this returns FALSE and
        // leaves every field as it was.
        IHYAXMLNodeGen node = findXMLNode( parentNode );
        if( node != null )
        {
            if( super.objectFromXML( node ).booleanValue() )
            {
                setTableName( node.getPropertyString( "tableName", (String)null ));
                
                setSQLQuerySelect( node.getPropertyString( "sqlQuerySelect", (String)null ));
                setSQLQueryFrom( node.getPropertyString( "sqlQueryFrom", (String)null ));
                setSQLQueryWhere( node.getPropertyString( "sqlQueryWhere", (String)null ));
                setSQLQueryOrderBy( node.getPropertyString( "sqlQueryOrderBy", (String)null ));
                setSQLQueryMaxRows( node.getPropertyInt( "sqlQueryMaxRows", 50000 ));

                // When these flags are absent from the XML they read as true, unlike the field
                // initialisers, which start at false.
                setPassPages( node.getPropertyBool( "sqlQueryPassPages", true ));
                setPassFilters( node.getPropertyBool( "sqlQueryPassFilters", true ));
                
                // Connection details are read from this same node, not from a child node; if that
                // read fails, the model keeps no connection info at all.
                m_ConnectParams = new JdbcConnectionInfo();
                if( !m_ConnectParams.objectFromXML( node ).booleanValue() )
                {
                    m_ConnectParams = null;
                }
                // Clearing first means loading replaces any existing columns rather than adding to
                // them; a dtColumn child that fails to parse is dropped quietly.
                mColumnList.clear();
                LinkedList nList = node.getChildren( "dtColumn" );
                for( Iterator i = nList.iterator(); i.hasNext(); )
                {
                    DrillThroughColumn dtc = new DrillThroughColumn();
                    if( dtc.objectFromXML( (IHYAXMLNodeGen)i.next()).booleanValue() )
                        mColumnList.add( dtc );
                }
                return( Boolean.TRUE );
            }
        }
        return( Boolean.FALSE );
    }
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parentNode )
	{
        IHYAXMLNodeGen node = super.objectToXMLNode( parentNode );
        node.createPropertyString( "tableName", getTableName() );
        
        node.createPropertyString( "sqlQuerySelect", getSQLQuerySelect() );
        node.createPropertyString( "sqlQueryFrom", getSQLQueryFrom() );
        node.createPropertyString( "sqlQueryWhere", getSQLQueryWhere() );
        node.createPropertyString( "sqlQueryOrderBy", getSQLQueryOrderBy() );
        node.createPropertyInt( "sqlQueryMaxRows", getSQLQueryMaxRows() );
        node.createPropertyBool( "sqlQueryPassPages", getPassPages() );
        node.createPropertyBool( "sqlQueryPassFilters", getPassFilters() );

        // Connection info is written only when present, which matches objectFromXML setting it to
        // null when it cannot be read back.
        if( m_ConnectParams !=null )
            m_ConnectParams.objectToXMLNode( node );
        // Each column writes itself under this node, which produces the dtColumn children that
        // objectFromXML reads back.
        for( Iterator i = mColumnList.iterator(); i.hasNext(); )
            ((DrillThroughColumn)i.next()).objectToXMLNode( node );
        
        return( node );
    }
}
