/*
 * Lets the user pick one value of a table column in a named SQL data source of the report, and
 * filters that data source on the value. getAvailableValues lists the column's distinct values,
 * with "*" first. selectItem removes the where clauses on the same table and column and re-adds
 * the remaining clauses. It then adds an equality clause for the chosen value unless "*" was
 * picked, and finally regenerates the query and reloads the data. The report, data source name,
 * table and column must be set before either call.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.List;

public class HYAmSQLSubscriptionController extends HYAmJPanel implements IHYASQLSubscriptionController {
	protected String dataSourceName  = null;

	protected HYACSReport csReport = null;
	/**
	 * Stored and returned only; the peer reads it.
	 */
	protected String guiType = "COMBOBOX";
	protected String selectedItem = null;
	protected String tableName = null;
	protected String columnName = null;
	/**
	 * Passed as the sort argument to the distinct-values query.
	 */
	protected String sort = "ASC";

public HYAmSQLSubscriptionController() {
	super();
	this.peer = null;
}

public HYAmSQLSubscriptionController(IHYAGUIPeer peer) {
	this();
	this.setGUIPeer(peer);
}
public void setSort(String sort) {
	this.sort = sort;
}

public String getSort() {
	return sort;
}
public void setGUIType(String guiType) {
	this.guiType = guiType;
}

public String getGUIType() {
	return guiType;
}

public void setSelectedItem(String selectedItem) {
	this.selectedItem = selectedItem;
}

public String getSelectedItem() {
	return selectedItem;
}

public void setTableName(String tableName) {
	this.tableName = tableName;
}


public String getTableName() {
	return tableName;
}


public void setColumnName(String columnName) {
	this.columnName = columnName;
}


public String getColumnName() {
	return columnName;
}
/**
 * Returns the distinct values of the column, preceded by "*".
 * @return String[]
 */
public String[] getAvailableValues() {
	// Any exception, including a missing report or data source, makes this return null instead of
	// an array.
	try {
		List l = getCSReport().getSQLDataSource(getDataSourceName()).getDistinctValuesForColumn(null,getTableName(),getColumnName(),getSort());
		// "*" stands for no filter in selectItem; the list returned by the data source must accept
		// insertion at index 0.
		l.add(0,"*"); //NLS-1
		Object[] s = l.toArray();
		String[] result = new String[s.length];
		// If an element is not a String, arraycopy throws ArrayStoreException, which the catch
		// below turns into a null result.
		System.arraycopy(s,0,result,0,s.length);
		return result;
	} catch (Exception e) {}
	return null;		
}


public void selectItem(String sSelection) {
	try {
		if (getCSReport().getSQLDataSource(getDataSourceName()).getWhereClauseList(null).size() > 0) {
			List whereClauseList = getCSReport().getSQLDataSource(getDataSourceName()).getWhereClauseList(null);
			List nextWhereClause = null;
			String sConjunction, sOpenBracket, sTable, sColumn, sOperator, sValue, sCloseBracket;
			// Each clause is a list of conjunction, open bracket, table, column, operator, value
			// and close bracket. The loop runs backward so that removing index i does not shift
			// the lower indices still to be visited.
			for (int i = whereClauseList.size() - 1; i >= 0; --i) {
				nextWhereClause = (List) whereClauseList.get(i);
				sConjunction = (String) nextWhereClause.get(0);
				sOpenBracket = (String) nextWhereClause.get(1);
				sTable = (String) nextWhereClause.get(2);
				sColumn = (String) nextWhereClause.get(3);
				sOperator = (String) nextWhereClause.get(4);
				sValue = (String) nextWhereClause.get(5);
				sCloseBracket = (String) nextWhereClause.get(6);
				// A clause matches if its brackets are "(" and ")" or equal to each other, and its
				// table and column match this controller's, ignoring case.
				if (((sOpenBracket.equalsIgnoreCase("(") && sCloseBracket.equalsIgnoreCase(")")) || sOpenBracket.equalsIgnoreCase(sCloseBracket))
						&& sTable.equalsIgnoreCase(getTableName()) && sColumn.equalsIgnoreCase(getColumnName())) { // clause filters on this table and column
					try {
						getCSReport().getSQLDataSource(getDataSourceName()).removeWhereClauseByIndex(null,new Integer(i));
					} catch (Exception e) {
					}
				}
			}
		}

		// Every remaining clause is removed and then re-added from this list, which was fetched
		// before the removals. That way the first clause gets an empty conjunction. For example,
		// if the first clause was removed above, a remaining clause "AND (U D = 'x')" is re-added
		// with "". This depends on the list still holding the entries after they are removed from
		// the data source.
		List whereClauseList = getCSReport().getSQLDataSource(getDataSourceName()).getWhereClauseList(null);
		List nextWhereClause = null;
		String sConjunction, sOpenBracket, sTable, sColumn, sOperator, sValue, sCloseBracket;
		for (int i = whereClauseList.size() - 1; i >= 0; --i) {
			try {
				getCSReport().getSQLDataSource(getDataSourceName()).removeWhereClauseByIndex(null,new Integer(i));
			} catch (Exception e) {
			}
		}

		for (int i = 0; i < whereClauseList.size(); ++i) {
			nextWhereClause = (List) whereClauseList.get(i);
			sConjunction = (i ==0 ? "" : (String) nextWhereClause.get(0)); // for each item in list other than first, we need a conjunction value!
			
			sOpenBracket = (String) nextWhereClause.get(1);
			sTable = (String) nextWhereClause.get(2);
			sColumn = (String) nextWhereClause.get(3);
			sOperator = (String) nextWhereClause.get(4);
			sValue = (String) nextWhereClause.get(5);
			sCloseBracket = (String) nextWhereClause.get(6);

			try {
				getCSReport().getSQLDataSource(getDataSourceName()).addWhereClause(null,sConjunction,sOpenBracket,sTable,sColumn,sOperator,sValue,sCloseBracket);
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}



		if (!sSelection.equalsIgnoreCase("*")) { //NLS-1
			// quotes inside the value are doubled so it stays a single SQL string literal
			String sQuoted = "'" + sSelection.replace("'", "''") + "'";
			// AND is added only when other clauses remain; otherwise the new clause gets no
			// conjunction.
			if (getCSReport().getSQLDataSource(getDataSourceName()).getWhereClauseList(null).size() > 0) {
				getCSReport().getSQLDataSource(getDataSourceName()).addWhereClause(null,"AND","(",getTableName(),getColumnName(),"=",sQuoted,")"); //NLS-1 //NLS-2
			} else {
				getCSReport().getSQLDataSource(getDataSourceName()).addWhereClause(null,"","(",getTableName(),getColumnName(),"=",sQuoted,")"); //NLS-1 //NLS-2
			}
		}

		// The query must be regenerated before loading. selectedItem is updated only if both calls
		// succeed; on an exception it keeps its old value.
		getCSReport().getSQLDataSource(getDataSourceName()).generateSqlQuery(null);
		getCSReport().getSQLDataSource(getDataSourceName()).loadData(null);
		setSelectedItem(sSelection);

		return;
	} catch (Exception e) {
		e.printStackTrace(System.err);
	}
}


public void setDataSourceName(String csDataSourceName) {
	this.dataSourceName = csDataSourceName;
}

public String getDataSourceName() {
	return dataSourceName;
}

public void setCSReport(com.brinera.analyzer.usersession_base.client.HYACSReport csReport) {
	this.csReport = csReport;
}

public com.brinera.analyzer.usersession_base.client.HYACSReport getCSReport() {
	return csReport;
}


/**
 * Does nothing when no peer is set; the peer must be an HYApSQLSubscriptionController.
 */
public void updateDisplay() {
	if (getGUIPeer() != null)
		((HYApSQLSubscriptionController)getGUIPeer()).updateDisplay();
}
}
