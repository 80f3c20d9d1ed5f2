/*
 * Adds the table, alias and SQL expression needed to write the SELECT, GROUP BY and WHERE pieces
 * for one column. Each getter checks the user-defined flag first. Any of the three setters stores
 * its text and turns the flag on, after which all three getters return the stored texts, with
 * unset ones left empty. Otherwise the pieces are built with MessageFormat from the alias, column
 * expression, aggregation type and member list. An expression starting with a single quote is
 * treated as a literal: it is used as is in SELECT and left out of GROUP BY.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Name:       HYAOLAPSQLColumnMetaDataSQL.java
 *
 *
 * class HYAOLAPSQLColumnMetaDataSQL
 *
 */
public class HYAOLAPSQLColumnMetaDataSQL
extends HYAOLAPSQLColumnMetaData
implements
IHYAOLAPSQLAggregations
{
    //members
	protected static final String M_STR_GROUPBY_FORMAT = "{0}.{1}";
	/**
	 * Used only for the cell limits test, where a non-measure column is replaced by its count of
	 * distinct values.
	 */
	protected static final String M_STR_COUNT_FORMAT = "COUNT(DISTINCT {0})";
	
	protected String m_strColumnSqlName;
    protected String m_strSqlTable;
    protected String m_strSqlTableAlias;
    protected String m_strUserDefinedSqlSelect;
    protected String m_strUserDefinedSqlGroupBy;
    protected String m_strUserDefinedSqlWhere;
    protected boolean m_bUserDefinedSQL;
    /**
     * The quote placed around the result alias; it defaults to a single quote.
     */
    protected String m_strQuotedID;

    public HYAOLAPSQLColumnMetaDataSQL()
    {
    	init();
    }

    protected void init()
    {
    	super.init();
    	//Set Datatype Defaults
    	m_strColumnSqlName = "";
    	m_strSqlTable = "";
    	m_strSqlTableAlias = "";
    	m_strQuotedID = "'";
    	m_bUserDefinedSQL = false;
        m_strUserDefinedSqlSelect = "";
        m_strUserDefinedSqlGroupBy = "";
        m_strUserDefinedSqlWhere = "";
    }

    public void isUserDefinedSQL(boolean bUserDefinedSQL)
    {
    	m_bUserDefinedSQL = bUserDefinedSQL;
    }
    
    public boolean isUserDefinedSQL()
    {
    	return m_bUserDefinedSQL;
    }
    
    public String getColumnSqlName()
    {
    	// Once any user SQL is set, this returns the user-defined select text instead of the
    	// column expression.
    	if(m_bUserDefinedSQL)
    	{
    		return m_strUserDefinedSqlSelect;
    	}
    	return m_strColumnSqlName;
    }
        
    public void setColumnSqlName(String strColSql)
    {
    	m_strColumnSqlName = strColSql;
    }

    public String getTableName()
    {
    	return m_strSqlTable;
    }
        
    public void setTableName(String strTableName)
    {
    	m_strSqlTable = strTableName;
    }
    
    public String getTableNameAlias()
    {
    	return m_strSqlTableAlias;
    }
        
    public void setTableNameAlias(String strTableNameAlias)
    {
    	m_strSqlTableAlias = strTableNameAlias;
    }

    /**
     * Returns a plain metadata copy without the SQL fields, sharing member objects with this
     * column.
     */
    public HYAOLAPSQLColumnMetaData getColumnMetaData()
    {
    	HYAOLAPSQLColumnMetaData olapAgg = new HYAOLAPSQLColumnMetaData();
    	olapAgg.copy(this);
    	return olapAgg;
    }
    
	public void setQuotedIdentifier(String strQuotedID)
	{
		m_strQuotedID = strQuotedID;
	}

	public String getQuotedIdentifier()
	{
		return m_strQuotedID;
	}

	/**
	 * Returns a template holding the placeholder words TABLE-ALIAS, COLUMN-SQL and COLUMN-ALIAS,
	 * not a ready expression.
	 */
	public String getSQLSelectFormatString()
	{
    	//The column value string counts on the use of the Message Format, 
    	//use TABLE-ALIAS instead of the table name
    	return "TABLE-ALIAS.COLUMN-SQL AS " + m_strQuotedID + "COLUMN-ALIAS" + m_strQuotedID;
	}
	
	public String getSQLSelect(boolean bCreateCellLimitsTestSQLSyntax)
	{
		if(m_bUserDefinedSQL)
		{
			//Select Override
			return m_strUserDefinedSqlSelect;
		}
    	String strSQLColFunction = "";
    	if(getColumnSqlName().startsWith("'"))
    	{
    		strSQLColFunction = getColumnSqlName();
    	}
    	else
    	{
	    	String[] argsFunct = {""};
	    	// For example, alias t1, column SALES and aggregation type 1 give SUM(t1.SALES), while
	    	// type 0 gives t1.SALES.
	    	String[] args = {getTableNameAlias(), getColumnSqlName()};
	    	argsFunct[0] = MessageFormat.format(M_STR_GROUPBY_FORMAT, args); 
	    	strSQLColFunction = MessageFormat.format(getAggregationSQLFormatString(), argsFunct);
    	}
    	// With the test flag, a non-measure such as t1.REGION becomes COUNT(DISTINCT t1.REGION);
    	// measures keep their aggregate.
    	if(bCreateCellLimitsTestSQLSyntax == true && isMeasure() == false)
    	{
    		//For the Cell Limits Test, non-measure columns are counted by distinct values
    		String[] countArgs = {strSQLColFunction};
    		strSQLColFunction = MessageFormat.format(M_STR_COUNT_FORMAT, countArgs);
    	}
    	// The JDBC result name becomes the alias, e.g. SUM(t1.SALES) AS 'SALES_TOTAL' with the
    	// default quote.
    	return strSQLColFunction + " AS " + getQuotedIdentifier() + getColumnJdbcResultName() + getQuotedIdentifier();
	}
    
	public void setSQLSelect(String strUserDefinedSQLSelectClausePortion)
	{
		m_strUserDefinedSqlSelect = strUserDefinedSQLSelectClausePortion;
		m_bUserDefinedSQL = true;
	}
	
	public String getSQLGroupByFormatString()
	{
    	String [] args = {"TABLE-ALIAS", "COLUMN-SQL"};
    	return MessageFormat.format(M_STR_GROUPBY_FORMAT, args);
	}

	public String getSQLGroupBy()
	{
		if(m_bUserDefinedSQL)
		{
			return m_strUserDefinedSqlGroupBy;
		}
		// Aggregated columns are not grouped, so any aggregation type other than 0 yields an empty
		// string.
		if(getAggregationType() != 0)
		{
			return "";
		}
		if(getColumnSqlName().startsWith("'"))
		{
			//This is a User Defined Column
			return "";
		}
    	// Aggregation is 0 here, so the format string is {0} and the result is just alias.column,
    	// e.g. t1.REGION.
    	String[] argsFunct = {""};
    	String[] args = {getTableNameAlias(), getColumnSqlName()};
    	argsFunct[0] = MessageFormat.format(M_STR_GROUPBY_FORMAT, args); 
    	return MessageFormat.format(getAggregationSQLFormatString(), argsFunct);
	}

	public void setSQLGroupBy(String strUserDefinedSQLGroupByClausePortion)
	{
		m_strUserDefinedSqlGroupBy = strUserDefinedSQLGroupByClausePortion;
		m_bUserDefinedSQL = true;
	}
	
	public String getSQLWhere()
	{
		if(m_bUserDefinedSQL)
		{
			return m_strUserDefinedSqlWhere;
		}
		StringBuffer strbufMbrs = new StringBuffer();
    	LinkedList lstMbrs = getDimensionLevelMembers();
	    	if(lstMbrs == null)
	    	{
	    		return "";
	    	}
	    	
	    	// Decided once for the column and applied to every member.
	    	boolean bNumericData = isTableColumnNumeric();
	    	String strMbrName = null;
	    	HYAOLAPMember olapMbr = null;
	    	int iFoundChar = -1;
	    	int iNextChar = 0;
	    	
			Iterator iter = lstMbrs.iterator();
			while(iter.hasNext())
			{
				if(strbufMbrs.length() > 0)
				{
					strbufMbrs.append(", ");
				}
				olapMbr = (HYAOLAPMember) iter.next();
				strMbrName = olapMbr.getName();
				iNextChar = 0;
				// Each quote is doubled and the search resumes after the pair, e.g. O'Brien
				// becomes O''Brien, so an inserted quote is never found again.
				for(iFoundChar = strMbrName.indexOf("'", iNextChar); iFoundChar >= 0; iFoundChar = strMbrName.indexOf("'", iNextChar))
				{
					//Issue, Member Name contains a Quote which will break 
					//the generated SQL, escape that quote by putting two
					strMbrName = strMbrName.substring(0, iFoundChar) + "'" + strMbrName.substring(iFoundChar, strMbrName.length());
					iNextChar = iFoundChar + 2;
				}
				//Values that are not numeric literals are always written as quoted strings
				boolean bQuoteMbr = (bNumericData == false) || (isNumericLiteral(strMbrName) == false);
				// Members of a numeric column that parse as BigDecimal, such as 42 or 3.5, go in
				// bare; anything else, such as N/A, is quoted.
				if(bQuoteMbr)
				{
					//General guess of the datatype, this may be incorrect though!!! 
					strbufMbrs.append("'");
				}
				strbufMbrs.append(strMbrName);
				if(bQuoteMbr)
				{
					//General guess of the datatype, this may be incorrect though!!! 
					strbufMbrs.append("'");
				}
			}
	    	// The column expression is used without the table alias, e.g. REGION IN ('East',
	    	// 'West'); an empty member list gives an empty IN list.
	    	return getColumnSqlName() + " IN (" + strbufMbrs.toString() + ") ";
	}

	public void setSQLWhere(String strUserDefinedSQLWhereClausePortion)
	{
		m_strUserDefinedSqlWhere = strUserDefinedSQLWhereClausePortion;
		m_bUserDefinedSQL = true;
	}

	/**
	 * BigDecimal accepts forms such as -7, 1.50 and 1E3; a NumberFormatException means the value
	 * is not numeric.
	 */
	private static boolean isNumericLiteral(String strValue)
	{
		try
		{
			new BigDecimal(strValue);
			return true;
		}
		catch(NumberFormatException ex)
		{
			return false;
		}
	}

}
