package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds one SELECT ... FROM ... WHERE ... GROUP BY statement from the dimension selections of an
 * OLAP state against a SQL cube. All members are static.
 */
public class HYAOLAPSQLStatement implements IHYAOLAPTypes{

	protected static final int ENTIRESQLSIZE 						= 100;
	protected static final String M_STR_SQL_SELECT_HDR 				= "SELECT ";
	protected static final String M_STR_SQL_FROM_HDR 				= " FROM ";
	protected static final String M_STR_SQL_GROUP_BY_HDR 			= " GROUP BY ";
	protected static final String M_STR_SQL_WHERE_HDR 				= " WHERE ";
	protected static final String M_STR_SQL_IDENTIFIER_MSSQL 		= "\"";
	protected static final String M_STR_SQL_IDENTIFIER_DB2 			= "\"";
	protected static final String M_STR_SQL_IDENTIFIER_ORACLE 		= "\"";
	protected static final String M_STR_SQL_TABLE_BRACKET_OPEN_MSSQL	= "[";
	protected static final String M_STR_SQL_TABLE_BRACKET_CLOSE_MSSQL= "]";

	protected static final String M_STR_SQL_TABLE_BRACKET_OPEN_DB2	= "";
	protected static final String M_STR_SQL_TABLE_BRACKET_CLOSE_DB2= "";

	protected static final String M_STR_SQL_TABLE_BRACKET_OPEN_ORACLE	= "";
	protected static final String M_STR_SQL_TABLE_BRACKET_CLOSE_ORACLE= "";
	
  	/**
  	 * Instances are never needed, since every method is static.
  	 */
  	protected HYAOLAPSQLStatement(){
  		
  	}


	/**
	 * This method will populate a new SQL Query which will get all the needed data from the RDBMS system
	 * to populate the desired MDDB for requested by the Query
	 * 
	 * @param sqlCube - the cube which supports the query
	 * @param olapState - the selected params outlining the query
	 * @param bCreateCellLimitsTestQuery - indicates what type of query is created -- a query to test if the limit is it
	 * @return HYAOLAPSQLQueryMetaData - a strucure contains the query and any associated meta data
	 */
	public static HYAOLAPSQLQueryMetaData createSQLQuery(HYAOLAPSQLCube sqlCube, HYAOLAPState olapState, boolean bCreateCellLimitsTestQuery){
		// Fragments are collected in selection order, which fixes the SELECT column order and the
		// table alias numbering.
		LinkedList lstColMetaSQL = new LinkedList();
		IHYAOLAPDimSelection olapDimSel = null;
		IHYAOLAPDim olapDim = null;

		// A state without a dim set or selection list yields null, not an empty query.
		if(olapState.getDimSet() == null){
			return null;
		}
		List lstOlapDimSels = olapState.getDimSet().getDimSelections();
		if(lstOlapDimSels == null){
			return null;
		}
		boolean bMeasure = false;
		Iterator iterMeta = null;
		//we need to get all the pertinent attributes from the dimension selections
		for(Iterator iter = lstOlapDimSels.iterator(); iter.hasNext(); ) {
			bMeasure = false;
			olapDimSel = (IHYAOLAPDimSelection)iter.next();
			// Selections whose dimension the cube does not know are skipped silently.
			olapDim = sqlCube.getDimension(olapDimSel.getDimName());
			if(olapDim == null){
				continue;
			}
			if(olapDim instanceof HYAOLAPSQLMeasureDim){
				bMeasure = true;
			}
			//now lets check if it actual in the model/rg
			if((olapDimSel.getAxis().intValue() == 4)&&(!bMeasure)){
				//this axis is disabled as far as the rowgroup is concerned
				continue;
			}
			//now lets check if the dim selection has any sident members -- if not let's not query it
			if(( olapDimSel.getAllMemberCount().intValue() <= 0)&&(!bMeasure)){
				// This changes the caller's state: a non-measure selection with no members is
				// moved to axis 4, so later users of the state also see it as excluded.
				olapDimSel.setAxis(new Integer(4));
				continue;
			}
			lstColMetaSQL.addAll(parseDimensionSQL(olapDim, olapDimSel));
		}
		return parseColumnSQL(lstColMetaSQL, sqlCube.getDriverType(), bCreateCellLimitsTestQuery);
	
	}


	/**
	 * This method is called to parse through the column "fragments" and generate a full
	 * HYAOLAPSQLQueryMetaData structure
	 */
	protected static HYAOLAPSQLQueryMetaData parseColumnSQL(LinkedList lstColMetaSQL, int iRDBMSType, boolean bCreateCellLimitsTestQuery){
		String strSQLQuery = "";
		String strSQLQuotedIdentifier = null;
		String strSQLTableBracketOpen = "";
		String strSQLTableBracketClose = "";
		//brackets are only used around table names with embedded spaces
		switch(iRDBMSType){
			case 1:
				strSQLQuotedIdentifier = M_STR_SQL_IDENTIFIER_MSSQL;
				strSQLTableBracketOpen = M_STR_SQL_TABLE_BRACKET_OPEN_MSSQL;
				strSQLTableBracketClose = M_STR_SQL_TABLE_BRACKET_CLOSE_MSSQL;
				break;
			case 2:
				strSQLQuotedIdentifier = M_STR_SQL_IDENTIFIER_DB2;
				strSQLTableBracketOpen = M_STR_SQL_TABLE_BRACKET_OPEN_DB2;
				strSQLTableBracketClose = M_STR_SQL_TABLE_BRACKET_CLOSE_DB2;
				break;
			case 3:
				strSQLQuotedIdentifier = M_STR_SQL_IDENTIFIER_ORACLE;
				strSQLTableBracketOpen = M_STR_SQL_TABLE_BRACKET_OPEN_ORACLE;
				strSQLTableBracketClose = M_STR_SQL_TABLE_BRACKET_CLOSE_ORACLE;
				break;
			default:
				strSQLQuotedIdentifier = M_STR_SQL_IDENTIFIER_MSSQL;
				strSQLTableBracketOpen = M_STR_SQL_TABLE_BRACKET_OPEN_MSSQL;
				strSQLTableBracketClose = M_STR_SQL_TABLE_BRACKET_CLOSE_MSSQL;
				break;
		}
		
		HYAOLAPSQLQueryMetaData sqlQryMeta = new HYAOLAPSQLQueryMetaData();
		HYAOLAPSQLColumnMetaDataSQL sqlColMetaSQL = null;
		HYAOLAPSQLColumnMetaData sqlColMeta = null;	
		StringBuffer strbufSelect = new StringBuffer();
		StringBuffer strbufFrom = new StringBuffer();
		StringBuffer strbufGroupBy = new StringBuffer();
		StringBuffer strbufWhere = new StringBuffer();
		
		HashMap hshTables = new HashMap();
		String strColSQLName = null;
		String strGroupBy = null;
		String strTableName = null;
		String strTableAlias = null;
		int iTblIndex = 0;
		HashMap hshDimNames = new HashMap();
		for(Iterator iterCols =  lstColMetaSQL.iterator(); iterCols.hasNext(); ){
			sqlColMetaSQL = (HYAOLAPSQLColumnMetaDataSQL)iterCols.next();
			// Column metadata is added in the same order as the SELECT list is built.
			sqlQryMeta.addColumnMetaData(sqlColMetaSQL.getColumnMetaData());
			strTableName = sqlColMetaSQL.getTableName();
			//lets tally up the distinct table names
			strTableAlias = (String)hshTables.get(strTableName);
			if(strTableAlias == null){
				strTableAlias = new StringBuffer().append("TBL").
									append(String.valueOf(iTblIndex)).toString();
				iTblIndex++;
				hshTables.put(strTableName, strTableAlias);
				//now build the table component of the select
				if(strbufFrom.length() > 0){
					strbufFrom.append(", ");
				}
				else{
					strbufFrom.append(M_STR_SQL_FROM_HDR);
				}
				strTableName = strTableName.trim();
				// With the type-1 brackets, "Sales Fact" becomes "[Sales Fact]"; the other types
				// have empty brackets, so the name is left as is.
				if (strTableName.indexOf(" ") >= 0){
					strTableName = new StringBuffer().append(strSQLTableBracketOpen).append(strTableName).append(strSQLTableBracketClose).toString();
				}
					
				strbufFrom.append(strTableName);
				strbufFrom.append(" ");
				strbufFrom.append(strTableAlias);
			}
			// The alias and quote character are set on the fragment before its SELECT, GROUP BY
			// and WHERE text is requested.
			sqlColMetaSQL.setTableNameAlias(strTableAlias);
			sqlColMetaSQL.setQuotedIdentifier(strSQLQuotedIdentifier);
			strColSQLName = sqlColMetaSQL.getColumnSqlName();
			//now we add the colum to the select statement
			if(strbufSelect.length() > 0){
				strbufSelect.append(", ");
			}
			else{
				strbufSelect.append(M_STR_SQL_SELECT_HDR);
			}
			// The flag is passed so the cell-limit test query can use a different select
			// expression.
			strbufSelect.append(sqlColMetaSQL.getSQLSelect(bCreateCellLimitsTestQuery));
			
			//we need to add the group by's -- we need to ignore any thing that is an alias and constant
			if((!sqlColMetaSQL.isMeasure())&&(!strColSQLName.startsWith(strSQLQuotedIdentifier))){
				//this should insure that we are only applying group by's to real columns
				strGroupBy = sqlColMetaSQL.getSQLGroupBy();
				if((strGroupBy != null)&&(strGroupBy.trim().length() > 0)){
					//we have a member with a group by - let's add
					if(strbufGroupBy.length() > 0){
						strbufGroupBy.append(", ");
					}
					else{
						strbufGroupBy.append(M_STR_SQL_GROUP_BY_HDR);
					}
					strbufGroupBy.append(sqlColMetaSQL.getSQLGroupBy());
				}
			}
			
			// After this loop a dimension maps to false when it contributed exactly one column,
			// and to true when it contributed two or more.
			if(hshDimNames.get(sqlColMetaSQL.getDimensionName()) == null){
				hshDimNames.put(sqlColMetaSQL.getDimensionName(), new Boolean(false));
			}
			else{
				hshDimNames.put(sqlColMetaSQL.getDimensionName(), new Boolean(true));
			}
		}
		
		//lets build the where clause to support any nondistinct
		//level members
		/////
		//we need a second pass to case of dims with 2+ levels for the Where clause
		Boolean BNoWhereClause = null;
		for(Iterator iterCols =  lstColMetaSQL.iterator(); iterCols.hasNext(); ){
			sqlColMetaSQL = (HYAOLAPSQLColumnMetaDataSQL)iterCols.next();
			// Never null here, since the first pass registered every column's dimension.
			BNoWhereClause = (Boolean)hshDimNames.get(sqlColMetaSQL.getDimensionName());
			if(sqlColMetaSQL.isMeasure()){
				continue;
			}
			else{
				// The first pass built the SELECT and GROUP BY text while this was still 0 for
				// dimension columns. Only the WHERE text and later users of the fragment see 1.
				sqlColMetaSQL.setAggregationType(1);
			}
			// A WHERE condition is added only for dimensions with a single column, and never for
			// quoted constant columns. Conditions are joined with AND.
			if((!BNoWhereClause.booleanValue())
			   &&(!sqlColMetaSQL.getColumnSqlName().startsWith(strSQLQuotedIdentifier))){
				if(strbufWhere.length() > 0){
					strbufWhere.append(" AND ");
				}
				else{
					strbufWhere.append(M_STR_SQL_WHERE_HDR);
				}
				strbufWhere.append(sqlColMetaSQL.getSQLWhere());
			}
		}
		//now we assemble the full SQL
		if((strbufSelect.length() > 0)&&(strbufFrom.length() > 0)){
			//we now have the full SQL mappings
		}
		else{
			//error -- we probably have invalid meta data
			sqlQryMeta = null;
		}
		//always add the from block - depending on similar dims or not
		strbufSelect.append(strbufFrom.toString());
		strbufSelect.append(strbufWhere.toString());
		// The cell-limit test query leaves out GROUP BY, so clause order is SELECT, FROM, WHERE
		// and then GROUP BY only for normal queries.
		if(!bCreateCellLimitsTestQuery){
			strbufSelect.append(strbufGroupBy.toString());
		}
		if(sqlQryMeta != null){
			sqlQryMeta.setSQLQuery(strbufSelect.toString());
		}
		return sqlQryMeta;
	}

	/**
	 * Turns one dimension selection into column fragments. A measure dimension yields one fragment
	 * per resolved measure member. A SQL dimension yields at most two: a level-0 constant and a
	 * level-1 table column.
	 */
	protected static LinkedList parseDimensionSQL(IHYAOLAPDim olapDim, IHYAOLAPDimSelection olapDimSel){
		LinkedList lstRetColMetaSQL = new LinkedList();
		HYAOLAPSQLColumnMetaDataSQL sqlColMetaSqlLev0 = new HYAOLAPSQLColumnMetaDataSQL();
		HYAOLAPSQLColumnMetaDataSQL sqlColMetaSqlLev1 = null;
		HYAOLAPMember olapMbr = null;
		int iMbrLvl = -1;
		HYAOLAPSQLMeasureDim sqlDimMeasure = null;
		HYAOLAPMember olapMbrChild = null;
		HYAOLAPSQLDim sqlDim = null;
		List lstMbrs = null;
		Iterator iter = null;
		List lstColMbrs = null;
		Iterator iterColMbrs = null;
		
		lstMbrs = olapDimSel.getAllMembers();
		// A null member list gives an empty list, so the dimension adds no columns.
		if(lstMbrs == null){
			//this should never happen
			return lstRetColMetaSQL;
		}
		boolean bAddMemberItself = false;
		if(olapDim instanceof HYAOLAPSQLMeasureDim){
			sqlDimMeasure = (HYAOLAPSQLMeasureDim)olapDim;
			HYAOLAPSQLMeasureMember sqlMeasMbr = null;
			for(iter = lstMbrs.iterator(); iter.hasNext(); ){	
				lstColMbrs = null;
				bAddMemberItself = false;
				//lets see what level this member is
				olapMbr = (HYAOLAPMember)iter.next();
				iMbrLvl = olapMbr.getLevel();
				// A level-0 member whose name differs from the dimension name is treated as level
				// 1. Its stored level is overwritten too, so the change outlives this call.
				if(iMbrLvl == 0 && olapDimSel.getDimName() != null && 
				   olapDimSel.getDimName().compareToIgnoreCase(olapMbr.getName()) != 0){
					//do this because sometimes we get <M 0 null LEVEL 0> which is totally wrong ...
					iMbrLvl = 1;
					olapMbr.setLevel(new Integer(1));
				}
				//lets figure out the selection mode
				switch(olapMbr.getSelMode().intValue()){	
					case 0:			
						if(iMbrLvl < 1){
							//this is a single member of the selection list
							bAddMemberItself = false;
						}
						else{
							//this is a single member of the selection list
							//we'll need some info for this later
							sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
							sqlColMetaSqlLev1.addDimensionLevelMember(olapMbr);
							sqlMeasMbr = sqlDimMeasure.getSQLMember(olapMbr.getName());
							if(sqlMeasMbr == null){
								// A member with no SQL mapping is skipped, not reported.
								continue;
							}
							sqlColMetaSqlLev1.setAggregationType(sqlMeasMbr.getAggregationType());
							sqlColMetaSqlLev1.setColumnJdbcResultName(
									new StringBuffer().append(sqlMeasMbr.getName()).append("." ).append(sqlMeasMbr.getLevel()).toString());
							sqlColMetaSqlLev1.setColumnSqlName(sqlMeasMbr.getTableColumnName());
							sqlColMetaSqlLev1.setTableName(sqlMeasMbr.getTableName());
							sqlColMetaSqlLev1.isMeasure(true);
							lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);
						}
						break;
					case 1:
					case 2:
						if(iMbrLvl > 0){
							bAddMemberItself = true;
						}
						else{
							// because we are at the top level
							// we will have no member self
							lstColMbrs = sqlDimMeasure.getChildren(olapMbr);
							for(iterColMbrs = lstColMbrs.iterator(); iterColMbrs.hasNext(); ){
								sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
								olapMbrChild = (HYAOLAPMember)iterColMbrs.next();
								sqlColMetaSqlLev1.addDimensionLevelMember(olapMbrChild);
								sqlMeasMbr = sqlDimMeasure.getSQLMember(olapMbrChild.getName());
								if(sqlMeasMbr == null){
									continue;
								}
								sqlColMetaSqlLev1.setAggregationType(sqlMeasMbr.getAggregationType());
								sqlColMetaSqlLev1.setColumnJdbcResultName(
										new StringBuffer().append(sqlMeasMbr.getName()).append(".").append(sqlMeasMbr.getLevel()).toString());
								sqlColMetaSqlLev1.setColumnSqlName(sqlMeasMbr.getTableColumnName());
								sqlColMetaSqlLev1.setTableName(sqlMeasMbr.getTableName());
								sqlColMetaSqlLev1.isMeasure(true);
								bAddMemberItself = false;
								lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);
							}
						}
						break;
					case 3:
					case 7:
					{
						//this will always be at the top measures level
						//because there is only one member for measures
						bAddMemberItself = false;
						sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
						sqlMeasMbr = (HYAOLAPSQLMeasureMember)sqlDimMeasure.getDefaultMember();
						if(sqlMeasMbr == null){
							continue;
						}
						olapMbrChild = new HYAOLAPMember(((HYAXMLBase)sqlMeasMbr).getXMLParserClass(), 
													 sqlMeasMbr.getName(), sqlMeasMbr.getAlias(),
													 sqlMeasMbr.getDimName(), sqlMeasMbr.getLevel());
						sqlColMetaSqlLev1.addDimensionLevelMember(olapMbrChild);
						sqlColMetaSqlLev1.setAggregationType(sqlMeasMbr.getAggregationType());
						sqlColMetaSqlLev1.setColumnJdbcResultName(
								new StringBuffer().append(sqlMeasMbr.getName()).append(".").append(sqlMeasMbr.getLevel()).toString());		
						sqlColMetaSqlLev1.setColumnSqlName(sqlMeasMbr.getTableColumnName());
						sqlColMetaSqlLev1.setTableName(sqlMeasMbr.getTableName());
						sqlColMetaSqlLev1.isMeasure(true);
						lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);                            
					}break;
					case 5:
					case 8:
						if(iMbrLvl < 1){
							bAddMemberItself = false;	
						}
						else{
							//add every measure member
							lstColMbrs = sqlDimMeasure.getMembers();
							for(iterColMbrs = lstColMbrs.iterator(); iterColMbrs.hasNext(); ){
								sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
								sqlMeasMbr = (HYAOLAPSQLMeasureMember)iterColMbrs.next();
								olapMbrChild = new HYAOLAPMember(((HYAXMLBase)sqlMeasMbr).getXMLParserClass(), sqlMeasMbr.getName(), 
																 sqlMeasMbr.getAlias(), 
																 sqlDimMeasure.getName(), sqlMeasMbr.getLevel());
								sqlColMetaSqlLev1.addDimensionLevelMember(olapMbrChild);
								sqlColMetaSqlLev1.setAggregationType(sqlMeasMbr.getAggregationType());
								sqlColMetaSqlLev1.setColumnJdbcResultName(
										new StringBuffer().append(sqlMeasMbr.getName()).append(".").append(sqlMeasMbr.getLevel()).toString());		
								sqlColMetaSqlLev1.setColumnSqlName(sqlMeasMbr.getTableColumnName());
								sqlColMetaSqlLev1.setTableName(sqlMeasMbr.getTableName());
								sqlColMetaSqlLev1.isMeasure(true);
								lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);                                
							}
						}
						break;
					case 6:
						//add the children of the dimension
						lstColMbrs = sqlDimMeasure.getChildren(sqlDimMeasure.getMemberDeflt());
						for(iterColMbrs = lstColMbrs.iterator(); iterColMbrs.hasNext(); ){
							sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
							olapMbrChild = (HYAOLAPMember)iterColMbrs.next();
							sqlColMetaSqlLev1.addDimensionLevelMember(olapMbrChild);
							//we'll need some info for this later
							sqlMeasMbr = sqlDimMeasure.getSQLMember(olapMbrChild.getName());
							if(sqlMeasMbr == null){
								continue;
							}
							sqlColMetaSqlLev1.setAggregationType(sqlMeasMbr.getAggregationType());
							sqlColMetaSqlLev1.setColumnJdbcResultName(
									new StringBuffer().append(sqlMeasMbr.getName()).append(".").append(sqlMeasMbr.getLevel()).toString());
							sqlColMetaSqlLev1.setColumnSqlName(sqlMeasMbr.getTableColumnName());
							sqlColMetaSqlLev1.setTableName(sqlMeasMbr.getTableName());
							sqlColMetaSqlLev1.isMeasure(true);
							bAddMemberItself = false;
							lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);
						}
						break;
					default:
						continue;
				}
				if((bAddMemberItself)&&(olapMbr.getSelMode().intValue() != 0)){
					//this is a single member of the selection list
					//we'll need some info for this later
					sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
					sqlColMetaSqlLev1.addDimensionLevelMember(olapMbr);
					sqlMeasMbr = sqlDimMeasure.getSQLMember(olapMbr.getName());
					if(sqlMeasMbr == null){
						continue;
					}
					sqlColMetaSqlLev1.setAggregationType(sqlMeasMbr.getAggregationType());
					sqlColMetaSqlLev1.setColumnJdbcResultName(
							new StringBuffer().append(sqlMeasMbr.getName()).append(".").append(sqlMeasMbr.getLevel()).toString());
					sqlColMetaSqlLev1.setColumnSqlName(sqlMeasMbr.getTableColumnName());
					sqlColMetaSqlLev1.setTableName(sqlMeasMbr.getTableName());
					sqlColMetaSqlLev1.isMeasure(true);
		        	lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);
				}
			}
			// If nothing resolved, the default measure is used so the query still selects a
			// measure. Its result name always ends in ".1", whatever its level. With no default
			// member the list stays empty.
			if(lstRetColMetaSQL.size() <= 0){
				sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
				sqlMeasMbr = (HYAOLAPSQLMeasureMember)sqlDimMeasure.getDefaultMember();
				if(sqlMeasMbr == null){
					return lstRetColMetaSQL;
				}
				HYAOLAPMember olapDefltMbr = new HYAOLAPMember(((HYAXMLBase)sqlMeasMbr).getXMLParserClass(), sqlMeasMbr.getName(), 
								 							   sqlMeasMbr.getAlias(), 
										 					   sqlMeasMbr.getDimName(), sqlMeasMbr.getLevel()); 
				sqlColMetaSqlLev1.addDimensionLevelMember(olapDefltMbr);
				sqlColMetaSqlLev1.setAggregationType(sqlMeasMbr.getAggregationType());
				sqlColMetaSqlLev1.setColumnJdbcResultName(
						new StringBuffer().append(sqlMeasMbr.getName()).append(".1").toString());
				sqlColMetaSqlLev1.setColumnSqlName(sqlMeasMbr.getTableColumnName());
				sqlColMetaSqlLev1.setTableName(sqlMeasMbr.getTableName());
				sqlColMetaSqlLev1.isMeasure(true);
				lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);
			}
			return lstRetColMetaSQL;
			
		}
		else if(olapDim instanceof HYAOLAPSQLDim){
			sqlDim = (HYAOLAPSQLDim)olapDim;
			// Both fragments read from table index 0, so they share one alias in the FROM list.
			sqlColMetaSqlLev1 = new HYAOLAPSQLColumnMetaDataSQL();
			sqlColMetaSqlLev0.setAggregationType(0);
			sqlColMetaSqlLev0.setColumnJdbcResultName(
				 new StringBuffer().append(sqlDim.getName()).append(".0").toString());
			// Level 0 is selected as a string literal of the default member name. With default
			// member "Market" in dimension "Geo", this gives the column 'Market' named "Geo.0".
			sqlColMetaSqlLev0.setColumnSqlName(new StringBuffer().append("'").append(
							sqlDim.getMemberDefltName()).append("'").toString());
			sqlColMetaSqlLev0.setTableName(sqlDim.getTableName(0));
			sqlColMetaSqlLev1.setAggregationType(0);
			sqlColMetaSqlLev1.setColumnJdbcResultName(
					new StringBuffer().append(sqlDim.getName()).append(".1").toString());
			sqlColMetaSqlLev1.setColumnSqlName(sqlDim.getTableColumnName());
			sqlColMetaSqlLev1.setTableName(sqlDim.getTableName(0));
		
			for(iter = lstMbrs.iterator(); iter.hasNext(); ){
				lstColMbrs = null;
				bAddMemberItself = false;
				//lets see what level this member is
				olapMbr = (HYAOLAPMember)iter.next();
				iMbrLvl = olapMbr.getLevel();
				// Same re-levelling as for measures, but compared against the selection's default
				// member rather than the dimension name.
				if(iMbrLvl == 0 && olapDimSel.getDefaultMember() != null && 
				   olapDimSel.getDefaultMember().getName().compareToIgnoreCase(olapMbr.getName()) != 0){
					//do this because sometimes we get <M 0 null LEVEL 0> which is totally wrong ...
					iMbrLvl = 1;
					olapMbr.setLevel(new Integer(1));
				}
				//lets figure out the selection mode
				switch(olapMbr.getSelMode().intValue()){
					// For a SQL dimension the modes only decide which level fragment collects the
					// member. The columns themselves are fixed above.
					case 0:
						//get the level membership info
						if(iMbrLvl == 0){
							sqlColMetaSqlLev0.addDimensionLevelMember(olapMbr);
						}
						else{
							sqlColMetaSqlLev1.addDimensionLevelMember(olapMbr);
						}
						break;
					case 1:
					case 2:
						//get the level membership info
						if(iMbrLvl > 0){
							bAddMemberItself = true;
						}
						else{
							//this means that this member is def
							lstColMbrs = olapDim.getChildren(olapMbr);
							for(iterColMbrs = lstColMbrs.iterator(); iterColMbrs.hasNext(); ){
								sqlColMetaSqlLev1.addDimensionLevelMember(
										(HYAOLAPMember)iterColMbrs.next());
							}
							bAddMemberItself = true;
						}
						break;
					case 3:
					case 7:
						bAddMemberItself = false;
						sqlColMetaSqlLev0.addDimensionLevelMember(olapDim.getMemberDeflt());
						break;
					case 5:
					case 8:
						if(iMbrLvl < 1){
							bAddMemberItself = true;
						}
						else{
							lstColMbrs = olapDim.getChildren(olapDim.getMemberDeflt());
							for(iterColMbrs = lstColMbrs.iterator(); iterColMbrs.hasNext(); ){
								sqlColMetaSqlLev1.addDimensionLevelMember(
										(HYAOLAPMember)iterColMbrs.next());
							}
						}
						break;
					case 6:
						//get the members for the children
						lstColMbrs = olapDim.getChildren(olapDim.getMemberDeflt());
						for(iterColMbrs = lstColMbrs.iterator(); iterColMbrs.hasNext(); ){
							sqlColMetaSqlLev1.addDimensionLevelMember(
										(HYAOLAPMember)iterColMbrs.next());
						}
						bAddMemberItself = false;
						break;
					default:
						continue;
						
				}
				if((bAddMemberItself)&&(olapMbr.getSelMode().intValue() != 0)){
					//get the level membership info
					if(iMbrLvl == 0){
						sqlColMetaSqlLev0.addDimensionLevelMember(olapMbr);
					}
					else{
						sqlColMetaSqlLev1.addDimensionLevelMember(olapMbr);
					}
				}
			}
			// Level 0 is added before level 1, so the constant column comes first in the SELECT
			// list. A fragment that got no members is left out.
			if(sqlColMetaSqlLev0.getDimensionLevelMembers().size() > 0){
				//we have only defltmbr members -- add as is
				lstRetColMetaSQL.addLast(sqlColMetaSqlLev0);
			}
			if(sqlColMetaSqlLev1.getDimensionLevelMembers().size() > 0){
				//we have level 1 members from the dim
				sqlColMetaSqlLev1.setTableColumnType(sqlDim.getLevelByNumber(1).getTableColumnType());
				lstRetColMetaSQL.addLast(sqlColMetaSqlLev1);
			}
			return lstRetColMetaSQL;	
		}
		
		return lstRetColMetaSQL;
	}
}
