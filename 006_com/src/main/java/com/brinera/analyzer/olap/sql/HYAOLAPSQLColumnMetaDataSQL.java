package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Adds table, alias and schema for building SELECT, GROUP BY and WHERE fragments. Once any setSQL*
 * method is called, all three getters return the user-defined texts instead.
 */
public class HYAOLAPSQLColumnMetaDataSQL extends HYAOLAPSQLColumnMetaData implements IHYAOLAPSQLAggregations
{
	protected static final String M_STR_GROUPBY_FORMAT = "{0}.{1}";
	protected static final String M_STR_COUNT_FORMAT = "COUNT(DISTINCT {0})";

	protected String m_strDBSchema;		// Database Schema For the Column
	protected String m_strColumnSqlName;
	protected String m_strSqlTable;
	protected String m_strSqlTableAlias;

	protected String m_strUserDefinedSqlSelect;
	protected String m_strUserDefinedSqlGroupBy;
	protected String m_strUserDefinedSqlWhere;
	protected boolean m_bUserDefinedSQL;
	protected String m_strQuotedID;

	public HYAOLAPSQLColumnMetaDataSQL()
	{
		init();
	}

	protected void init()
	{
		super.init();
		m_strDBSchema = "";
		m_strColumnSqlName = "";
		m_strSqlTable = "";
		m_strSqlTableAlias = "";
		// Default quote around result alias names is a single quote.
		m_strQuotedID = "'";
		m_bUserDefinedSQL = false;
		m_strUserDefinedSqlSelect = "";
		m_strUserDefinedSqlGroupBy = "";
		m_strUserDefinedSqlWhere = "";
	}

	public void isUserDefinedSQL(boolean bUserDefinedSql)
	{
		m_bUserDefinedSQL = bUserDefinedSql;
	}
	public boolean isUserDefinedSQL()
	{
		return m_bUserDefinedSQL;
	}

	/**
	 * Get the SQL Column Name of the box, Corresponds to the database column.
	 * <br>
	 * <font color=teal>! example: identifies the name of column "ACCT_NUM" in SQL Statement: "Select TABLE_ALIAS.ACCT_NUM as 'Acct Number'";</font>
	 *
	 * @return String the Column Name
	 */
	public String getColumnSqlName()
	{
		if (m_bUserDefinedSQL)
			return m_strUserDefinedSqlSelect;
		else
			return m_strColumnSqlName;
	}

	/**
	 * Set the SQL Column Name of the box, Must Correspond to the database column.
	 * <br>
	 * <font color=teal>! example: identifies the name of column "ACCT_NUM" in SQL Statement: "Select TABLE_ALIAS.ACCT_NUM as 'Acct Number'";</font>
	 *
	 * @param strColumnSqlName the Column Name
	 */
	public void setColumnSqlName(String strColumnSqlName)
	{
		m_strColumnSqlName = strColumnSqlName;
	}

	/**
	 * Get Database Schema of the Table
	 *
	 * @return String the Tables Database Schema
	 */
	public String getSchemaName()
	{
		return m_strDBSchema;
	}

	/**
	 * Set the Database Schema of the Table
	 *
	 * @param strDatabaseSchema the Database Schema
	 */
	public void setSchemaName(String strDatabaseSchema)
	{
		m_strDBSchema = strDatabaseSchema;
	}

	/**
	 * Get the SQL Table Name of the box, Corresponds to the database table.
	 *
	 * @return String the Table Name
	 */
	public String getTableName()
	{
		return m_strSqlTable;
	}

	/**
	 * Set the SQL Table Name of the box, Must Correspond to the database table.
	 *
	 * @param strTableName the Table Name
	 */
	public void setTableName(String strTableName)
	{
		m_strSqlTable = strTableName;
	}
	/**
	 * Gets the data member that defines the alias for the table that is used in the SQL SELECT Statement.
	 * <br>
	 * <font color=teal>! example: identifies field "TABLE_ALIAS" in SQL Statement: "Select TABLE_ALIAS.ACCT_NUM as 'Acct Number'";</font>
	 *
	 * @return String the Table Alias
	 */
	public String getTableNameAlias()
	{
		return m_strSqlTableAlias;
	}

	/**
	 * Sets the data member that defines the alias for the table that is used in the SQL SELECT Statement.
	 * <br>
	 * <font color=teal>! example: identifies field "TABLE_ALIAS" in SQL Statement: "Select TABLE_ALIAS.ACCT_NUM as 'Acct Number'";</font>
	 *
	 * @param strTableAlias alias for the table that is used by the SQL SELECT Statement (if any)
	 */
	public void setTableNameAlias(String strTableAlias)
	{
		m_strSqlTableAlias = strTableAlias;
	}

	/**
	 * Returns a copy of this column's meta data without the SQL specific settings.
	 *
	 * @return HYAOLAPSQLColumnMetaData copy
	 */
	public HYAOLAPSQLColumnMetaData getColumnMetaData()
	{
		// The copy is a plain HYAOLAPSQLColumnMetaData, so schema, table, alias, quote and
		// user-defined SQL are not carried over.
		HYAOLAPSQLColumnMetaData colMeta = new HYAOLAPSQLColumnMetaData();
		colMeta.copy(this);
		return colMeta;
	}

	/**
	 * Sets the data member that defines the quoted identifier for alias names that are used in the SQL SELECT Statement.
	 * <br>
     * Default is Single Tic: '.
	 *
	 * @param strQuotedID the Quoted ID character
	 */
	public void setQuotedIdentifier(String strQuotedID)
	{
		m_strQuotedID = strQuotedID;
	}
	/**
	 * Gets the data member that defines the quoted identifier for alias names that are used in the SQL SELECT Statement.
	 * <br>
     * Default is Single Tic: '.
	 *
	 * @return String the Quoted ID character
	 */
	public String getQuotedIdentifier()
	{
		return m_strQuotedID;
	}
	/**
	 * Returns the SELECT Statement format String.
	 * <br>
	 * returns: "TABLE-ALIAS.COLUMN-SQL AS 'COLUMN-ALIAS'" by default.  
	 *
	 * @return String of format for the column select (with mark-up identifiers):<br>
	 * "TABLE-ALIAS" <==> getTableNameAlias(),<br>
	 * "COLUMN-SQL" <==> getColumnSqlName(),<br>
	 * "COLUMN-ALIAS" <==> getColumnJdbcResultName()<br>
	 */
	public String getSQLSelectFormatString()
	{
		// With the default quote this gives TABLE-ALIAS.COLUMN-SQL AS 'COLUMN-ALIAS'; the markers
		// are literal text for callers to replace.
		return new StringBuffer("TABLE-ALIAS.COLUMN-SQL AS ").append(m_strQuotedID).append("COLUMN-ALIAS").append(m_strQuotedID).toString();
	}

	/**
	 * Used to obtain the SQL Statement fragment, Default returns "TABLE_ALIAS.COLUMN_SQL AS 'COLUMN_ALIAS'".
	 * <br>
	 * Literal column names (starting with a single quote) are used as they are.
	 *
	 * @param iSqlGenFlag integer value that represents the type of generation request
	 *
	 * @param bCountDistinct when true, non-measure columns are wrapped in COUNT(DISTINCT ...)
	 *
	 * @return String the SQL Statement fragment
	 */
	public String getSQLSelect(int iSqlGenFlag, boolean bCountDistinct)
	{
		// User-defined SQL is returned as given, without alias or COUNT wrapping.
		if (m_bUserDefinedSQL)
		{
			return m_strUserDefinedSqlSelect;
		}
		String strAggregateFunction = "";
		String strRet = "";
		String strSelect = "";

		// A name starting with a single quote is a literal and gets neither table alias nor
		// aggregate.
		if (this.getColumnSqlName().startsWith("'"))		// Literal
		{
			strSelect = this.getColumnSqlName();
		}
		else
		{
			// Alias "T1", column "ACCT" and SUM give "SUM(T1.ACCT)"; with no aggregate the result
			// is "T1.ACCT".
			strSelect = MessageFormat.format(M_STR_GROUPBY_FORMAT, new Object[] {this.getTableNameAlias(), this.getColumnSqlName()});

			strAggregateFunction = this.getAggregationSQLFormatString();
			strSelect = MessageFormat.format(strAggregateFunction, new Object[] {strSelect});
		}
		// Measures are never wrapped; other columns are wrapped even when literal or already
		// aggregated, e.g. "COUNT(DISTINCT T1.ACCT)".
		if (bCountDistinct && !this.isMeasure())
		{
			strSelect = MessageFormat.format(M_STR_COUNT_FORMAT, new Object[] {strSelect});
		}
		String strJdbcResultName = this.getColumnJdbcResultName();
		// For generation flag 3 the result alias gets the same single-quote handling applied to
		// member names in getSQLWhere.
		if (iSqlGenFlag == 3)
		{
			strJdbcResultName = HYAOLAPSQLStatement.formatSQLSingleQuotes(strJdbcResultName);
		}
		// Example result: "SUM(T1.ACCT) AS 'Acct Number'".
		strRet = strSelect + " AS " + this.getQuotedIdentifier() + strJdbcResultName + this.getQuotedIdentifier();
		return strRet;
	}

	/**
	 * Setting any one of the three user texts switches the column to user-defined mode; texts not
	 * set stay empty, so getSQLGroupBy then returns "".
	 */
	public void setSQLSelect(String strSelect)
	{
		m_strUserDefinedSqlSelect = strSelect;
		m_bUserDefinedSQL = true;
	}

	/**
	 * Returns the GROUP BY Statement format String.
	 * <br>
	 * returns: "TABLE-ALIAS.COLUMN-SQL" (without quoted identifiers such as '). <br>
	 *
	 * @return String of format for the column group by (with mark-up identifiers):<br>
	 * "TABLE-ALIAS" <==> getTableNameAlias(),<br>
	 * "COLUMN-SQL" <==> getColumnSqlName(),<br>
	 */
	public String getSQLGroupByFormatString()
	{
		return MessageFormat.format(M_STR_GROUPBY_FORMAT, new Object[] {"TABLE-ALIAS","COLUMN-SQL"});
	}

	/**
	 * Gets the data member that defines a GROUP BY clause in a SQL SELECT Statement.
	 *
	 * @return String SQL fragment GROUP BY clause
	 */
	public String getSQLGroupBy()
	{
		if (m_bUserDefinedSQL) {
			return m_strUserDefinedSqlGroupBy;
		}

		// If no aggregate and not a literal, this is part of group by
		if (this.getAggregationType() == 0 &&
			!this.getColumnSqlName().startsWith("'"))
		{
			String strSelect = MessageFormat.format(M_STR_GROUPBY_FORMAT, new Object[] {this.getTableNameAlias(), this.getColumnSqlName()});
			// The aggregation type is 0 here, so the pattern is "{0}" and the expression passes
			// through unchanged.
			String strAggregateFunction = this.getAggregationSQLFormatString();
			strSelect = MessageFormat.format(strAggregateFunction, new Object[] {strSelect});
			return strSelect;
		}
		else
		{
			return "";
		}
	}

	public void setSQLGroupBy(String strGroupBy)
	{
		m_strUserDefinedSqlGroupBy = strGroupBy;
		m_bUserDefinedSQL = true;
	}

	public String getSQLWhere()
	{
		boolean bNumericType;

		if (m_bUserDefinedSQL) return m_strUserDefinedSqlWhere;
		StringBuffer sbRet = new StringBuffer();
		LinkedList m_lstMembers = this.getDimensionLevelMembers();

		// No members means no filter: an empty string rather than "col IN ()".
		if (m_lstMembers == null || m_lstMembers.isEmpty()) return "";
		String strTextValue;
		// On numeric columns, values that parse as a decimal go in bare and others are quoted:
		// "42" stays 42, "N/A" becomes 'N/A'.
		bNumericType = this.isTableColumnNumeric();

		for (Iterator iterDimLevelMemb = m_lstMembers.iterator();
			 iterDimLevelMemb.hasNext(); )
		{
			if (sbRet.length() > 0)
			{
				sbRet.append(", ");				// Separator (If 2nd or Later)
			}
			if (bNumericType)
			{
				strTextValue = ((HYAOLAPMember)iterDimLevelMemb.next()).getName();
				strTextValue = HYAOLAPSQLStatement.formatSQLSingleQuotes(strTextValue);			// Special: Double Single Qutoes (for imbeded SQL Quotes)
				if (!isNumericLiteral(strTextValue))
				{
					strTextValue = "'" + strTextValue + "'";
				}
			}
			else
			{
				strTextValue = ((HYAOLAPMember)iterDimLevelMemb.next()).getName();
				strTextValue = HYAOLAPSQLStatement.formatSQLSingleQuotes(strTextValue);			// Special: Double Single Qutoes (for imbeded SQL Quotes)
				strTextValue = "'" + strTextValue + "'";
			}
			sbRet.append(strTextValue);
		}
		// The prefix is inserted after the loop so the separator test sees only values. The column
		// name carries no table alias, e.g. "ACCT IN ('A', 'B') ".
		sbRet.insert(0, " IN (");
		sbRet.insert(0, this.getColumnSqlName());
		sbRet.append(") ");
		return sbRet.toString();
	}
	public void setSQLWhere(String strWhere)
	{
		m_strUserDefinedSqlWhere = strWhere;
		m_bUserDefinedSQL = true;
	}

	/**
	 * Accepts anything BigDecimal parses after trimming, such as "1E3" or "-0.5"; null and text
	 * like "N/A" give false.
	 */
	private static boolean isNumericLiteral(String strValue)
	{
		if (strValue == null) return false;
		try
		{
			new BigDecimal(strValue.trim());
			return true;
		}
		catch (NumberFormatException ex)
		{
			return false;
		}
	}
}
