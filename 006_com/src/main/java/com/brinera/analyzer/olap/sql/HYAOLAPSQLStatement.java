/*
 * Turns the dimension selections of an OLAP state into one SQL SELECT statement for a SQL-backed
 * cube. createSQLQuery walks the selected dimensions and asks parseDimensionSQL for column
 * descriptors, one per selected measure and up to two per regular dimension. parseColumnSQL then
 * assigns table aliases, builds the SELECT, FROM, WHERE and GROUP BY parts, and stores the SQL and
 * the column metadata in one HYAOLAPSQLQueryMetaData. The descriptor objects are changed during
 * that pass (alias, quoting, aggregation type), so they belong to that single query.
 * formatSQLSingleQuotes doubles quote characters in literals placed into the SQL.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPSQLStatement implements IHYAOLAPTypes
{
	protected static final int ENTIRESQLSIZE = 100;	

	protected static final String M_STR_SQL_SELECT_HDR  = "SELECT ";
	protected static final String M_STR_SQL_FROM_HDR = " FROM ";
	protected static final String M_STR_SQL_GROUP_BY_HDR = " GROUP BY ";
	protected static final String M_STR_SQL_WHERE_HDR = " WHERE ";

	protected static final String M_STR_SQL_IDENTIFIER_MSSQL = "\"";
	protected static final String M_STR_SQL_IDENTIFIER_DB2 = "\"";
	protected static final String M_STR_SQL_IDENTIFIER_ORACLE = "\"";
	protected static final String M_STR_SQL_IDENTIFIER_TERADATA = "\"";

	protected static final String M_STR_SQL_TABLE_BRACKET_OPEN_MSSQL = "[";
	protected static final String M_STR_SQL_TABLE_BRACKET_CLOSE_MSSQL = "]";
	protected static final String M_STR_SQL_TABLE_BRACKET_OPEN_DB2 = "";
	protected static final String M_STR_SQL_TABLE_BRACKET_CLOSE_DB2 = "";
	protected static final String M_STR_SQL_TABLE_BRACKET_OPEN_ORACLE = "";
	protected static final String M_STR_SQL_TABLE_BRACKET_CLOSE_ORACLE = "";
	protected static final String M_STR_SQL_TABLE_BRACKET_OPEN_TERADATA = "";
	protected static final String M_STR_SQL_TABLE_BRACKET_CLOSE_TERADATA = "";

	/**
	 * Joins a measure or dimension name to its level in JDBC result column names, e.g. "Revenue"
	 * at level 2 becomes "Revenue-2"; with driver type 4 it becomes "Revenue$2".
	 */
	protected static final String M_STR_SQL_COL_ALIAS_SEPARATOR_STANDARD = "-";
	protected static final String M_STR_SQL_COL_ALIAS_SEPARATOR_TERADATA = "$";

	/**
	 * Every method shown is static; the protected constructor stops outside code from creating
	 * instances but still allows subclasses.
	 */
	protected HYAOLAPSQLStatement()
	{
	}

	/**
	 * Returns null when the state has no dimension set or selection list, and also when
	 * parseColumnSQL finds no columns. The state can be changed as a side effect: an empty
	 * non-measure selection is moved to the filter axis.
	 */
	public static HYAOLAPSQLQueryMetaData createSQLQuery(HYAOLAPSQLCube cube, HYAOLAPState state, boolean groupBy)
	{
		LinkedList listColumns = new LinkedList();	// HYAOLAPSQLColumnMetaDataSQL
		int dimSize = 0;

		HYAOLAPSQLQueryMetaData queryData = null;

		if(state.getDimSet() == null)
		{
			return null;
		}
		List listDimSelections = state.getDimSet().getDimSelections();
		if(listDimSelections == null)
		{
			return null;
		}

		Iterator dimIter = listDimSelections.iterator();

		IHYAOLAPDim dim=null;
		IHYAOLAPDimSelection dimsel;
		String dimName;
		boolean isMeasureDim=false;

		while(dimIter.hasNext())
		{

			isMeasureDim=false;
			dimsel = (IHYAOLAPDimSelection)dimIter.next();
			dimName = dimsel.getDimName();
			dim = cube.getDimension(dimName);
			if (dim == null)
			{
				continue;
			}
			// A measure dimension is never skipped by the axis or member-count checks below, so
			// measures reach the query even when placed on the filter axis.
			if (dim instanceof HYAOLAPSQLMeasureDim)
			{
				isMeasureDim = true; // the measure dimension is always included
			}

			int axis = dimsel.getAxis().intValue();
			if ((axis==AXIS_FILTER) && (!isMeasureDim))
			{
				continue; // dimensions on axis 4 are skipped unless they are the measure dimension
			}

			// A non-measure dimension with zero (or negative) selected members would add no
			// columns. It is moved to AXIS_FILTER so that callers reading the state see it as
			// excluded.
			dimSize = dimsel.getAllMemberCount().intValue();
			if((dimSize<=0) && (!isMeasureDim))
			{
				// correct the axis to exclude the dimension from the selection
				dimsel.setAxis(new Integer(AXIS_FILTER));
				continue;
			}

			// Columns keep the order of the dimension selections, then the order parseDimensionSQL
			// produced, and this order becomes the SELECT column order.
			listColumns.addAll(parseDimensionSQL(cube, dim, dimsel));

		}
		// The cube's driver type picks the bracket style and is passed on to each column's own
		// SELECT rendering.
		queryData = parseColumnSQL(listColumns, cube.getDriverType(), groupBy);
		
		return queryData;
	}
	
	/**
	 * Makes two passes over the same descriptors. The first pass builds SELECT, FROM and GROUP BY
	 * and counts columns per dimension. The second pass builds WHERE only for dimensions that
	 * contributed exactly one non-measure column. The first pass also writes the table alias and
	 * quote string into each descriptor, so the second pass and getSQLSelect/getSQLWhere depend on
	 * it running first.
	 */
	protected static HYAOLAPSQLQueryMetaData parseColumnSQL(LinkedList listColumns, int driverType, boolean groupBy)
	{
		String columnN1SqlName = "";

		String schemaName = "";

		String M_STR_SQL_IDENTIFIER = "";
		
		String M_STR_SQL_TABLE_BRACKET_OPEN = "";
		String M_STR_SQL_TABLE_BRACKET_CLOSE = "";
		
		// Each case uses a double quote as identifier quote; only driver type 1 and unknown types
		// wrap spaced table names in square brackets, the others leave them bare.
		switch(driverType)
		{
			case 0:
				M_STR_SQL_IDENTIFIER = "\"";
				M_STR_SQL_TABLE_BRACKET_OPEN = "";
				M_STR_SQL_TABLE_BRACKET_CLOSE = "";
				break;

			case 1:
				M_STR_SQL_IDENTIFIER = "\"";
				M_STR_SQL_TABLE_BRACKET_OPEN = "[";
				M_STR_SQL_TABLE_BRACKET_CLOSE = "]";
				break;

			case 2:
				M_STR_SQL_IDENTIFIER = "\"";
				M_STR_SQL_TABLE_BRACKET_OPEN = "";
				M_STR_SQL_TABLE_BRACKET_CLOSE = "";
				break;

			case 3:
				M_STR_SQL_IDENTIFIER = "\"";
				M_STR_SQL_TABLE_BRACKET_OPEN = "";
				M_STR_SQL_TABLE_BRACKET_CLOSE = "";
				break;

			case 4:
				M_STR_SQL_IDENTIFIER = "\"";
				M_STR_SQL_TABLE_BRACKET_OPEN = "";
				M_STR_SQL_TABLE_BRACKET_CLOSE = "";
				break;

			case 5:
				M_STR_SQL_IDENTIFIER = "\"";
				M_STR_SQL_TABLE_BRACKET_OPEN = "";
				M_STR_SQL_TABLE_BRACKET_CLOSE = "";
				break;

			default:
				M_STR_SQL_IDENTIFIER = "\"";
				M_STR_SQL_TABLE_BRACKET_OPEN = "[";
				M_STR_SQL_TABLE_BRACKET_CLOSE = "]";
		}

		HYAOLAPSQLQueryMetaData queryData = new HYAOLAPSQLQueryMetaData();

		HYAOLAPSQLColumnMetaDataSQL columnMetaDataSQL = null;

		StringBuffer sqlQuery = new StringBuffer();
		StringBuffer sqlFrom = new StringBuffer();
		StringBuffer sqlGroupBy = new StringBuffer();
		StringBuffer sqlWhere = new StringBuffer();

		// Maps a table name to its alias, so each table appears once in FROM however many columns
		// use it; the key is the table name alone, without the schema.
		HashMap hashTables = new HashMap();
		int hashIndx = 0;

		// dimension name -> whether the dimension has more than one column
		HashMap dimHasMultiple = new HashMap();

		String tableN1Name = null;
		String tableN1Schema = null;
		String tableAliasName = null;

		Iterator <HYAOLAPSQLColumnMetaDataSQL>itListColumns = listColumns.iterator();
		while (itListColumns.hasNext())
		{
			columnMetaDataSQL = itListColumns.next();

			// Metadata is added for every column, including ones later left out of GROUP BY or
			// WHERE, so result columns match the SELECT list one to one.
			queryData.addColumnMetaData(columnMetaDataSQL.getColumnMetaData());

			tableN1Name = columnMetaDataSQL.getTableName();
			tableN1Schema = columnMetaDataSQL.getSchemaName();
			
			tableAliasName = (String)hashTables.get(tableN1Name);
			// add From part and assign the table alias name to the sqlMemberColumnMetaData
			if(tableAliasName == null)
			{
				// Aliases are numbered by first appearance: the first new table gets TBL0, the
				// next TBL1, and so on.
				tableAliasName = new StringBuffer().append("TBL").append(String.valueOf(hashIndx)).toString();
				hashIndx++;

				hashTables.put(tableN1Name, tableAliasName);
				if(sqlFrom.length() > 0)
				{
					sqlFrom.append(", ");
				}
				else
				{
					sqlFrom.append(M_STR_SQL_FROM_HDR);
				}

				// Example: table "Sales Fact" in schema "dbo" with driver type 1 gives " FROM
				// dbo.[Sales Fact] TBL0"; with driver type 0 the brackets are empty, giving
				// "dbo.Sales Fact TBL0". getSchemaName must not return null here, since trim() is
				// called on it.
				schemaName = tableN1Name.trim();
				// table names containing spaces are bracketed
				if(schemaName.indexOf(" ") >= 0)
				{
					schemaName = new StringBuffer().append(M_STR_SQL_TABLE_BRACKET_OPEN).append(schemaName).append(M_STR_SQL_TABLE_BRACKET_CLOSE).toString();
				}
				String temp = tableN1Schema.trim();
				if (temp.length()>0)
				{
					schemaName = new StringBuffer().append(temp).append(".").append(schemaName).toString();
				}
				
				sqlFrom.append(schemaName);

				sqlFrom.append(" ");
				sqlFrom.append(tableAliasName);
			}
			// Set for every column, not just the first one of a table, so later columns of a known
			// table reuse the stored alias.
			columnMetaDataSQL.setTableNameAlias(tableAliasName);
			columnMetaDataSQL.setQuotedIdentifier(M_STR_SQL_IDENTIFIER);


			String fldName = columnMetaDataSQL.getColumnSqlName();


			if(sqlQuery.length() > 0)
			{
				sqlQuery.append(", ");
			}
			else
			{
				sqlQuery.append(M_STR_SQL_SELECT_HDR);
			}
			sqlQuery.append(columnMetaDataSQL.getSQLSelect(driverType,groupBy));
			// Measures and columns whose SQL name starts with the identifier quote are never
			// grouped; other columns are grouped only when getSQLGroupBy returns non-blank text.
			if(!columnMetaDataSQL.isMeasure() && !fldName.startsWith(M_STR_SQL_IDENTIFIER))
			{
				columnN1SqlName = columnMetaDataSQL.getSQLGroupBy();
				if(columnN1SqlName != null && columnN1SqlName.trim().length() > 0)
				{
					if(sqlGroupBy.length() > 0)
					{
						sqlGroupBy.append(", ");
					}
					else
					{
						sqlGroupBy.append(M_STR_SQL_GROUP_BY_HDR);
					}
					sqlGroupBy.append(columnMetaDataSQL.getSQLGroupBy());
				}
			}

			// The first column of a dimension stores FALSE and any later column overwrites it with
			// TRUE, so TRUE means the dimension contributed two or more columns.
			if(dimHasMultiple.get(columnMetaDataSQL.getDimensionName()) == null)
			{
				dimHasMultiple.put(columnMetaDataSQL.getDimensionName(), Boolean.FALSE);
			}
			else
			{
				dimHasMultiple.put(columnMetaDataSQL.getDimensionName(), Boolean.TRUE);
			}
		}

		// Runs after the first pass has set every alias and built dimHasMultiple, so the WHERE
		// logic can see the full column count per dimension.
		Iterator <HYAOLAPSQLColumnMetaDataSQL>itListColumns2 = listColumns.iterator();
		
		while(itListColumns2.hasNext())
		{
			columnMetaDataSQL = itListColumns2.next();
			Boolean hasSelectionForThisDimension = (Boolean)dimHasMultiple.get(columnMetaDataSQL.getDimensionName());
			if(columnMetaDataSQL.isMeasure())
			{
				continue;
			}

			// Every non-measure column gets SUM aggregation, even those then skipped for WHERE.
			columnMetaDataSQL.setAggregationType(IHYAOLAPSQLAggregations.AGG_TYPE_SUM);

			// A dimension with both a default-member column and a member column gets no WHERE
			// condition, and neither does a column named with the identifier quote; the remaining
			// conditions are joined with AND.
			if((hasSelectionForThisDimension.booleanValue()) || (columnMetaDataSQL.getColumnSqlName().startsWith(M_STR_SQL_IDENTIFIER)))
			{
				continue;
			}
			if(sqlWhere.length() > 0)
			{
				sqlWhere.append(" AND ");
			}
			else
			{
				sqlWhere.append(M_STR_SQL_WHERE_HDR);
			}
			sqlWhere.append(columnMetaDataSQL.getSQLWhere());
		}

		// An empty SELECT or FROM means no usable column was given, and the method returns null
		// instead of a statement without a table.
		if(sqlQuery.length() == 0 || sqlFrom.length() == 0)
		{
			queryData = null;
		}
		else
		{
			sqlQuery.append(sqlFrom.toString());
			sqlQuery.append(sqlWhere.toString());
			// The GROUP BY text is appended only when groupBy is false; the same flag also goes to
			// getSQLSelect for each column.
			if(!groupBy)
			{
				sqlQuery.append(sqlGroupBy.toString());
			}
			queryData.setSQLQuery(sqlQuery.toString());
		}
		
		return queryData;
	}	

	/**
	 * Builds descriptors for one dimension according to each selected member's selection mode. A
	 * measure dimension gives one descriptor per resolved measure. A regular dimension gives at
	 * most two: one for level-0 members, which selects a quoted literal, and one for deeper
	 * members, which selects the table column. The result is empty when the selection has no
	 * member list or the dimension is of neither type.
	 */
	protected static LinkedList parseDimensionSQL(HYAOLAPSQLCube cube, IHYAOLAPDim dim, IHYAOLAPDimSelection dimsel) 
	{
		LinkedList listColumns = new LinkedList();	

		String schemaName = "";
		schemaName = cube.getSchemaName();

		HYAOLAPSQLColumnMetaDataSQL memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL(); 
		memberColumnMetaData.setSchemaName(schemaName);

		HYAOLAPSQLMeasureDim measureDim = null;
		HYAOLAPSQLMeasureMember sqlMeasureMember = null;
		int selMode = -1;

		String measureTypeStr = null;

		List listMemberSel = null;
		HYAOLAPMember dimensionMember = null;

		boolean expandNeeded = false;

		String strMeasureDelimiter = M_STR_SQL_COL_ALIAS_SEPARATOR_STANDARD;
		if (cube.getDriverType() == 4)
		{
			strMeasureDelimiter = M_STR_SQL_COL_ALIAS_SEPARATOR_TERADATA;
		}

		// A null member list gives an empty list, which adds no columns to the query.
		listMemberSel = dimsel.getAllMembers();
		if(listMemberSel == null)
		{
			return listColumns;
		}
		int memberLevel = 0;

		Iterator i;
		Iterator childIter;
		// Measure branch: each kept measure gets its own descriptor carrying its table, column,
		// aggregation type and a result name "name-level".
		if(dim instanceof HYAOLAPSQLMeasureDim)
		{
			measureDim = (HYAOLAPSQLMeasureDim)dim;
			dimensionMember = null;

			i = listMemberSel.iterator();
			while(i.hasNext())
			{
				dimensionMember = (HYAOLAPMember)i.next();
				expandNeeded = false;

				selMode = dimensionMember.getSelMode().intValue();
				memberLevel = dimensionMember.getLevel();

				// A level-0 member whose name differs from the dimension name counts as level 1,
				// and this is written back to the member. For example, measure "Revenue" at level
				// 0 in dimension "Measures" is treated as level 1.
				if (memberLevel==0)
				{
					if (dimsel.getDimName()!=null)
					{
						if (dimsel.getDimName().compareToIgnoreCase(dimensionMember.getName())!=0)
						{
							// a level 0 member other than the dimension itself is treated as level 1
							memberLevel=1;
							// alter the selection here as well to keep the GUI in synch
							dimensionMember.setLevel(new Integer(memberLevel));
						}
					}
				}

				// Selection modes: 0 the member, 1 and 2 the member or its children, 3 and 7 the
				// default measure, 5 and 8 all measures, 6 the children of the root. Any other
				// mode adds nothing.
				switch(selMode)
				{
				case 0:
					// the selected member itself
					if (memberLevel<1)
					{
						break;
					}
					memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL();
					memberColumnMetaData.setSchemaName(schemaName);
					memberColumnMetaData.addDimensionLevelMember(dimensionMember);

					// add only members that have defined table and column info
					sqlMeasureMember = measureDim.getSQLMember(dimensionMember.getName());
					// Members with no SQL mapping in the measure dimension are left out instead of
					// producing a column without a table.
					if(sqlMeasureMember == null)
					{
						break;
					}

					memberColumnMetaData.setAggregationType(sqlMeasureMember.getAggregationType());

					measureTypeStr = sqlMeasureMember.getName();

					memberColumnMetaData.setColumnJdbcResultName(measureTypeStr + strMeasureDelimiter + sqlMeasureMember.getLevel());
					
					memberColumnMetaData.setColumnSqlName(sqlMeasureMember.getTableColumnName());
					memberColumnMetaData.setTableName(sqlMeasureMember.getTableName());

					memberColumnMetaData.isMeasure(true);
					listColumns.addLast(memberColumnMetaData);
					break;

				case 1: 
				case 2:

					// members above level 0 only select themselves
					if (memberLevel >  0)
					{
						expandNeeded=true;
						break;
					}

					// children of the selected member
					childIter = measureDim.getChildren(dimensionMember).iterator();
					// For a level-0 member the children are added instead of the member, and
					// expandNeeded stays false, so the member itself is not added afterwards.
					while(childIter.hasNext())
					{
						memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL();
						memberColumnMetaData.setSchemaName(schemaName);

						HYAOLAPMember childMember = (HYAOLAPMember)childIter.next();
						memberColumnMetaData.addDimensionLevelMember(childMember);

						// add only members that have defined table and column info
						sqlMeasureMember = measureDim.getSQLMember(childMember.getName());
						if(sqlMeasureMember == null)
						{
							continue;
						}

						memberColumnMetaData.setAggregationType(sqlMeasureMember.getAggregationType());

						measureTypeStr = sqlMeasureMember.getName();
						memberColumnMetaData.setColumnJdbcResultName(measureTypeStr + strMeasureDelimiter + sqlMeasureMember.getLevel());

						memberColumnMetaData.setColumnSqlName(sqlMeasureMember.getTableColumnName());

						memberColumnMetaData.setTableName(sqlMeasureMember.getTableName());

						memberColumnMetaData.isMeasure(true);
						expandNeeded = false;
						listColumns.addLast(memberColumnMetaData);
					}
					break;

				case 3:
				case 7:
					// the default measure
					expandNeeded = false;
					memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL();
					memberColumnMetaData.setSchemaName(schemaName);

					// The cast requires the measure dimension's default member to be a
					// HYAOLAPSQLMeasureMember.
					HYAOLAPSQLMeasureMember memberFn = (HYAOLAPSQLMeasureMember)measureDim.getDefaultMember();
					if(memberFn == null)
					{
						break;
					}
					measureTypeStr = memberFn.getName();

					memberColumnMetaData.addDimensionLevelMember(new HYAOLAPMember(measureTypeStr, memberFn.getAlias(), memberFn.getDimName(), memberFn.getLevel()));
					memberColumnMetaData.setAggregationType(memberFn.getAggregationType());

					// used by the JDBC resultset column names to let the analyzer know which dim. columns to update
					memberColumnMetaData.setColumnJdbcResultName(measureTypeStr + strMeasureDelimiter + memberFn.getLevel());
					memberColumnMetaData.setColumnSqlName(memberFn.getTableColumnName());

					memberColumnMetaData.setTableName(memberFn.getTableName());
					memberColumnMetaData.isMeasure(true);

					listColumns.addLast(memberColumnMetaData);
					break;			

				case 5:
				case 8:

					if (memberLevel<1)
					{
						break;
					}
					
					// all measure members
					childIter = measureDim.getMembers().iterator();
					// Adds every measure of the dimension, not only the selected member, with each
					// entry cast to HYAOLAPSQLMeasureMember.
					while(childIter.hasNext())
					{
						memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL();
						memberColumnMetaData.setSchemaName(schemaName);

						sqlMeasureMember = (HYAOLAPSQLMeasureMember)childIter.next();

						memberColumnMetaData.addDimensionLevelMember(new HYAOLAPMember(sqlMeasureMember.getName(), sqlMeasureMember.getAlias(), measureDim.getName(), sqlMeasureMember.getLevel()));
						memberColumnMetaData.setAggregationType(sqlMeasureMember.getAggregationType());

						// used by the JDBC resultset column names to let the analyzer know which dim. columns to update
						measureTypeStr = sqlMeasureMember.getName();

						memberColumnMetaData.setColumnJdbcResultName(measureTypeStr + strMeasureDelimiter + sqlMeasureMember.getLevel());

						memberColumnMetaData.setColumnSqlName(sqlMeasureMember.getTableColumnName());

						memberColumnMetaData.setTableName(sqlMeasureMember.getTableName());

						memberColumnMetaData.isMeasure(true);
						listColumns.addLast(memberColumnMetaData);
					}

					break;

				case 6:
					// children of the measure dimension root
					childIter = measureDim.getChildren(measureDim.getName(), "", new Integer(0)).iterator();
					// Uses the dimension's own name with an empty alias at level 0 to stand for
					// the root, and adds its children that have an SQL mapping.
					while(childIter.hasNext())
					{
						memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL();
						memberColumnMetaData.setSchemaName(schemaName);

						HYAOLAPMember childMember = (HYAOLAPMember)childIter.next();
						memberColumnMetaData.addDimensionLevelMember(childMember);

						// add only members that have defined table and column info
						sqlMeasureMember = measureDim.getSQLMember(childMember.getName());
						if(sqlMeasureMember == null)
						{
							continue;
						}

						memberColumnMetaData.setAggregationType(sqlMeasureMember.getAggregationType());
						measureTypeStr = sqlMeasureMember.getName();

						memberColumnMetaData.setColumnJdbcResultName(measureTypeStr + strMeasureDelimiter + sqlMeasureMember.getLevel());

						memberColumnMetaData.setColumnSqlName(sqlMeasureMember.getTableColumnName());
						memberColumnMetaData.setTableName(sqlMeasureMember.getTableName());

						memberColumnMetaData.isMeasure(true);
						expandNeeded = false;
						listColumns.addLast(memberColumnMetaData);
					}
					break;
				default:
					// Unknown modes skip the expansion step below as well.
					continue;
				}

				// Only modes 1 and 2 at level above 0 set expandNeeded here, so the member itself
				// is added as a column when it has an SQL mapping.
				if(expandNeeded && selMode != 0)
				{
					memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL();
					memberColumnMetaData.setSchemaName(schemaName);
					memberColumnMetaData.addDimensionLevelMember(dimensionMember);
					sqlMeasureMember = measureDim.getSQLMember(dimensionMember.getName());
					if(sqlMeasureMember == null)
					{
						continue;
					}

					memberColumnMetaData.setAggregationType(sqlMeasureMember.getAggregationType());
					// used by the JDBC resultset column names to let the analyzer know which dim. columns to update
					measureTypeStr = sqlMeasureMember.getName();

					memberColumnMetaData.setColumnJdbcResultName(measureTypeStr + strMeasureDelimiter + sqlMeasureMember.getLevel());

					memberColumnMetaData.setColumnSqlName(sqlMeasureMember.getTableColumnName());
					memberColumnMetaData.setTableName(sqlMeasureMember.getTableName());

					memberColumnMetaData.isMeasure(true);

					listColumns.addLast(memberColumnMetaData);
				}
			}

			// When no selection resolved to a measure, the default measure is used so the query
			// still selects at least one measure; with no default member the list stays empty.
			if(listColumns.size() <= 0)
			{
				// fall back to the default measure
				memberColumnMetaData = new HYAOLAPSQLColumnMetaDataSQL();
				memberColumnMetaData.setSchemaName(schemaName);

				HYAOLAPSQLMeasureMember memberFn = (HYAOLAPSQLMeasureMember)measureDim.getDefaultMember();
				
				if(memberFn == null)
				{
					return listColumns;
				}

				memberColumnMetaData.addDimensionLevelMember(new HYAOLAPMember(memberFn.getName(), memberFn.getAlias(), memberFn.getDimName(), memberFn.getLevel()));
				memberColumnMetaData.setAggregationType(memberFn.getAggregationType());
				// used by the JDBC resultset column names to let the analyzer know which dim. columns to update
				measureTypeStr = memberFn.getName();
				// The level suffix here is always 1, not the default member's own level as in
				// modes 3 and 7.
				memberColumnMetaData.setColumnJdbcResultName(measureTypeStr + strMeasureDelimiter + 1);
				memberColumnMetaData.setColumnSqlName(memberFn.getTableColumnName());

				memberColumnMetaData.setTableName(memberFn.getTableName());
				memberColumnMetaData.isMeasure(true);			
				listColumns.addLast(memberColumnMetaData);

			}


		}
		else if(dim instanceof HYAOLAPSQLDim)
		{
			// Regular dimension branch: members go into xmlData when at level 0 and into
			// memberColumnMetaData otherwise, and each descriptor is added only if it received
			// members.
			HYAOLAPSQLDim sqlDim = (HYAOLAPSQLDim) dim;


			// Selects the default member's name as a quoted string literal, so every row carries
			// that name; its result name ends in "0".
			HYAOLAPSQLColumnMetaDataSQL xmlData = new HYAOLAPSQLColumnMetaDataSQL();
			xmlData.setSchemaName(schemaName);
			xmlData.setAggregationType(IHYAOLAPSQLAggregations.AGG_TYPE_NONE);
			xmlData.setColumnJdbcResultName(new StringBuffer().append(sqlDim.getName()).append(strMeasureDelimiter).append("0").toString());

			// escape single quotes in the default member name
			String defltMemberName = sqlDim.getMemberDefltName(); 
			defltMemberName = formatSQLSingleQuotes(defltMemberName); 

			// Example: default member "Q1 'Draft'" becomes the SQL literal 'Q1 ''Draft''', so the
			// embedded quotes do not end the literal.
			xmlData.setColumnSqlName(new StringBuffer().append("'").append(defltMemberName).append("'").toString());

			xmlData.setTableName(sqlDim.getTableName(0));

			// Reuses the descriptor created at the start of the method, which already holds the
			// schema name; it selects the dimension's table column, and its result name ends in
			// "1". Both descriptors use the table at index 0.
			memberColumnMetaData.setAggregationType(IHYAOLAPSQLAggregations.AGG_TYPE_NONE);
			memberColumnMetaData.setColumnJdbcResultName(new StringBuffer().append(sqlDim.getName()).append(strMeasureDelimiter).append("1").toString());
			memberColumnMetaData.setColumnSqlName(sqlDim.getTableColumnName());
			memberColumnMetaData.setTableName(sqlDim.getTableName(0));

			i = listMemberSel.iterator();
			while(i.hasNext())
			{
				dimensionMember = (HYAOLAPMember)i.next();
				expandNeeded = false;

				selMode = dimensionMember.getSelMode().intValue();
				memberLevel = dimensionMember.getLevel();

				// Here a level-0 member is compared with the selection's default member rather
				// than the dimension name; if the names differ it is promoted to level 1 and
				// written back.
				if (memberLevel==0)
				{
					if (dimsel.getDefaultMember()!=null)
					{
						if (dimsel.getDefaultMember().getName().compareToIgnoreCase(dimensionMember.getName())!=0)
						{
							// a level 0 member other than the default member is treated as level 1
							memberLevel=1;
							// alter the selection here as well to keep the GUI in synch
							dimensionMember.setLevel(new Integer(memberLevel));
						}
					}
				}

				switch(selMode)
				{

				// Where the member goes depends only on its level after promotion.
				case 0:
					// the selected member itself
					if (memberLevel==0)
					{
						xmlData.addDimensionLevelMember(dimensionMember);
					}
					else
						memberColumnMetaData.addDimensionLevelMember(dimensionMember);

					break;

				// A member above level 0 only sets expandNeeded, which adds the member itself
				// below.
				case 1: 
				case 2:
					if (memberLevel>0)
					{
						expandNeeded=true;
						break;
					}


					// children of the selected member
					childIter = dim.getChildren(dimensionMember).iterator();
					while(childIter.hasNext())
					{

						memberColumnMetaData.addDimensionLevelMember((HYAOLAPMember)childIter.next());

					}

					// For a level-0 member both the children (member column) and, through the
					// expansion step, the member itself (literal column) are selected.
					expandNeeded=true;
					break;

				case 3:
				case 7:
					// the default member
					xmlData.addDimensionLevelMember(dim.getMemberDeflt());
					break;
				// At level 0 this only marks the member for expansion, so it lands in the literal
				// column; at higher levels the children of the default member are added without
				// the member itself.
				case 5:
				case 8:

					if (memberLevel<1)
					{

						expandNeeded = true;
						break;
					}

					// children of the default member
					childIter = dim.getChildren(dim.getMemberDeflt()).iterator();
					while(childIter.hasNext())
					{
						memberColumnMetaData.addDimensionLevelMember((HYAOLAPMember)childIter.next());
					}
					break;

				// Adds the children of the default member whatever the selected member's level,
				// and never the member itself.
				case 6:

					// children of the default member
					childIter = dim.getChildren(dim.getMemberDeflt()).iterator();
					while(childIter.hasNext())
					{
						memberColumnMetaData.addDimensionLevelMember((HYAOLAPMember)childIter.next());
					}

					expandNeeded=false;
					break;

				default:
					continue;
				}

				// the selected member itself is added as well
				if(expandNeeded && selMode != 0)
				{
					// The same level split as mode 0 is applied to the expanded member.
					if (memberLevel==0)
					{
						xmlData.addDimensionLevelMember(dimensionMember);
					}
					else
						memberColumnMetaData.addDimensionLevelMember(dimensionMember);
				}
			}


			// An unused descriptor is dropped so that it produces no SELECT column and does not
			// count toward dimHasMultiple in parseColumnSQL.
			if(!xmlData.getDimensionLevelMembers().isEmpty())
			{
				listColumns.addLast(xmlData);
			}
			
			if(!memberColumnMetaData.getDimensionLevelMembers().isEmpty())
			{
				// The member column takes its column type from level 1 of the dimension, whatever
				// deeper levels its members are on.
				memberColumnMetaData.setTableColumnType(sqlDim.getLevelByNumber(1).getTableColumnType());
				listColumns.addLast(memberColumnMetaData);
			}


		}

		return listColumns;
	}

	/**
	 * Doubles every single quote for use inside an SQL string literal and returns null for null
	 * input. Example: "O'Brien" becomes "O''Brien"; "a''b" becomes "a''''b", since each original
	 * quote gets its own extra quote.
	 */
	public static String formatSQLSingleQuotes(String strValue)
	{
		if (strValue==null)
		{
			return null;
		}
		int currentStart=0;
		int last=-1;
		int index=-1;
		last = strValue.indexOf("'",currentStart);

		while (last>=0)
		{
			// Inserts an extra quote before the one found at position last, which moves the
			// original quote to last+1.
			strValue = new StringBuffer().append(strValue.substring(0,last)).append("'").append(strValue.substring(last,strValue.length())).toString();
			
			// step past the inserted ' in strValue
			currentStart=last+2;
			// The search resumes at last+2, after both the inserted quote and the original one, so
			// an inserted quote is never found again and doubled.
			if (currentStart>strValue.length())
			{
				//done
				break;
			}
			
			index = strValue.indexOf("'",currentStart);
			if (index<0)
			{
				//done
				break;
			}
			else
			{
				last=index;
			}
		}

		return strValue;
	}

}
