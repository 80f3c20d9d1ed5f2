/*
 * Binds one filter control to a column of a query held by a report client, identified by table
 * alias, table and column. getDistinctValues offers the column's values with a leading "*" choice,
 * narrowed by the rest of the where clause as buildWhereClause renders it. applyFilter writes the
 * chosen value into that where clause, regenerates the SQL and reloads data. The query client,
 * table alias, table name and column name must be set before either call. Controllers found in the
 * same report change how buildWhereClause renders matching entries.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.ArrayList;
import java.util.List;

/**
 * <b><code>HYAmSQLSubscriptionController</code>  </b> <p>
 *
 * Corresponding peer implementation is: {@link com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController}.  </p>
 */
public class HYAmSQLSubscriptionController extends HYAmJPanel implements IHYASQLSubscriptionController
{
	protected String tableAlias = null;
	protected HYACSReport queryClient = null;
	protected HYAmGUIReport report = null;
	/**
	 * Display type defaults to COMBOBOX. Sort order defaults to ASC and is passed through to the
	 * distinct-value query.
	 */
	protected String displayType = "COMBOBOX";
	protected String filterValue = null;
	protected String tableName = null;
	protected String columnName = null;
	protected String sortOrder = "ASC";

	/**
	 * Construct HYAmSQLSubscriptionController.
	 */
	public HYAmSQLSubscriptionController(){ peer = null; }
	
	public HYAmSQLSubscriptionController(IHYAGUIPeer p) {
		this();
		setPeer(p);
	}

	public void setSortOrder(String vvalue)
	{
		sortOrder = vvalue;
	}

	public String getSortOrder()
	{
		return sortOrder;
	}

	public void setDisplayType(String vvalue)
	{
		displayType = vvalue;
	}

	public String getDisplayType()
	{
		return displayType;
	}

	public void setFilterValue(String vvalue)
	{
		filterValue = vvalue;
	}

	public String getFilterValue()
	{
		return filterValue;
	}

	public void setTableName(String vvalue)
	{
		tableName = vvalue;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setColumnName(String vvalue)
	{
		columnName = vvalue;
	}

	public String getColumnName()
	{
		return columnName;
	}

	/**
	 * Rebuilds the query's where clause as text. Each entry holds 7 strings: conjunction, open
	 * parenthesis, table, column, comparison, value, close parenthesis. Example: AND, (, T, C, =,
	 * 'x', ) gives " AND (T.C = 'x')". Any exception is rethrown as a RuntimeException.
	 */
	public String buildWhereClause()
	{
		StringBuffer buffer = new StringBuffer();
		try
		{
			List list = getQueryClient().getQuery(getTableAlias()).getWhereClauseList(null);
			List column = new ArrayList();
			getReport();
			// Gathers the report's subscription controllers so that their table alias, table and
			// column can be compared with each where entry below.
			HYAmGUIReport.collectComponents(getReport(), (controllerClass == null ? (controllerClass = class$("com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController")) : controllerClass), column);
			for (int i = 0; i < list.size(); i++)
			{
				List	list3 = (List)list.get(i);

				String conjunction = (String)list3.get(0);
				String openParentheses = (String)list3.get(1);
				String tableName = (String)list3.get(2);
				String columnName = (String)list3.get(3);
				String comparison = (String)list3.get(4);
				String comparisonValue = (String)list3.get(5);
				String closeParentheses = (String)list3.get(6);

				buffer.append(" ");
				buffer.append(conjunction);
				buffer.append(" ");
				buffer.append(openParentheses);
				buffer.append(tableName);
				buffer.append(".");
				buffer.append(columnName);
				boolean reset = false;

				// a column filtered by another controller on the same table is not restricted here
				for (int controllerI = 0; controllerI < column.size(); controllerI++)
				{
					HYAmSQLSubscriptionController controller = (HYAmSQLSubscriptionController)column.get(controllerI);

					// Matching needs an equal alias plus a case-insensitive match on table and
					// column; e.g. AND, (, T, C, =, 'x', ) with a matching controller renders as "
					// AND (T.C IS NOT NULL)", dropping its comparison.
					if ((getTableAlias().equals(controller.getTableAlias())) && (tableName.equalsIgnoreCase(controller.getTableName())) && (columnName.equalsIgnoreCase(controller.getColumnName())))
					{
						buffer.append(" IS NOT NULL");
						reset = true;
						break;
					}
				}

				if (!reset)
				{
					buffer.append(" ");
					buffer.append(comparison);
					buffer.append(" ");
					buffer.append(comparisonValue);
				}

				buffer.append(closeParentheses);
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		return buffer.toString();
	}

	/**
	 * Returns the column's distinct values in sort order with "*" inserted first, which is the
	 * value applyFilter treats as no restriction. Any exception gives null instead.
	 */
	public String[] getDistinctValues()
	{
		try
		{
			List list = getQueryClient().getQuery(getTableAlias()).getDistinctValuesForColumn(null, getTableName(), getColumnName(), getSortOrder(), buildWhereClause());
			list.add(0, "*");
			Object[] arr = list.toArray();
			String[] values = new String[arr.length];
			System.arraycopy(arr, 0, values, 0, arr.length);
			return values;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Sets the filter on this controller's column and reloads the query. Errors are printed to
	 * standard error rather than thrown, and the filter value is recorded only after the SQL is
	 * regenerated and the data loaded without an exception.
	 */
	public void applyFilter(String vvalue)
	{
		try
		{
			boolean updated = false;

			List list2 = getQueryClient().getQuery(getTableAlias()).getWhereClauseList(null);
			for (int i = 0; i < list2.size(); i++)
			{
				List	list3 = (List)list2.get(i);

				String conjunction = (String)list3.get(0);
				String openParentheses = (String)list3.get(1);
				String tableName = (String)list3.get(2);
				String columnName = (String)list3.get(3);
				String oldvalue = (String)list3.get(4);
				String oldvalue2 = (String)list3.get(5);
				String closeParentheses = (String)list3.get(6);

				// Each entry for this table and column, compared case-insensitively, is rewritten
				// in place with its conjunction, parentheses and names kept. E.g. the value it's
				// becomes = 'it''s' with its quote doubled, and "*" becomes IS NOT NULL with an
				// empty value.
				if ((tableName.equalsIgnoreCase(getTableName())) && (columnName.equalsIgnoreCase(getColumnName())))
				{
					updated = true;

					list3.clear();
					list3.add(conjunction);
					list3.add(openParentheses);
					list3.add(tableName);
					list3.add(columnName);
					if (!vvalue.equalsIgnoreCase("*"))
					{
						list3.add("=");
						list3.add("'" + vvalue.replace("'", "''") + "'");
					}
					else
					{
						list3.add("IS NOT NULL");
						list3.add("");
					}
					list3.add(closeParentheses);
				}
			}

			// When any entry changed, the query's clause list is cleared and every entry is
			// re-added in order with its conjunction uppercased. A failing entry is printed and
			// the rest are still added.
			if (updated)
			{
				try
				{
					getQueryClient().getQuery(getTableAlias()).clearWhereClauseList(null);
				}
				catch (Exception exception1) {
				}
				for (int i = 0; i < list2.size(); i++)
				{
					List	list3 = (List)list2.get(i);

					String conjunction = (String)list3.get(0);
					String openParentheses = (String)list3.get(1);
					String tableName = (String)list3.get(2);
					String columnName = (String)list3.get(3);
					String oldvalue = (String)list3.get(4);
					String oldvalue2 = (String)list3.get(5);
					String closeParentheses = (String)list3.get(6);
					try
					{
						getQueryClient().getQuery(getTableAlias()).addWhereClause(null, conjunction.toUpperCase(), openParentheses, tableName, columnName, oldvalue, oldvalue2, closeParentheses);
					}
					catch (Exception exception2) {
						exception2.printStackTrace(System.err);
					}
				}
			} else if (!vvalue.equalsIgnoreCase("*")) {
				try {
					if (list2.size() > 0)
						getQueryClient().getQuery(getTableAlias()).addWhereClause(null, "AND", "", getTableName(), getColumnName(), "=", "'" + vvalue.replace("'", "''") + "'", "");
					else {
						getQueryClient().getQuery(getTableAlias()).addWhereClause(null, "", "", getTableName(), getColumnName(), "=", "'" + vvalue.replace("'", "''") + "'", "");
					}
				}
				catch (Exception exception1) {
				}
			}
			getQueryClient().getQuery(getTableAlias()).generateSqlQuery(null);
			getQueryClient().getQuery(getTableAlias()).loadData(null);
			setFilterValue(vvalue);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	public void setTableAlias(String vvalue)
	{
		this.tableAlias = vvalue;
	}

	public String getTableAlias()
	{
		return tableAlias;
	}

	public void setQueryClient(HYACSReport vvalue)
	{
		this.queryClient = vvalue;
	}

	public HYACSReport getQueryClient()
	{
		return queryClient;
	}

	public void setReport(HYAmGUIReport vvalue)
	{
		this.report = vvalue;
	}

	public HYAmGUIReport getReport()
	{
		return report;
	}

	/**
	 * Delegates to the peer when one is attached; with no peer it does nothing.
	 */
	public void refreshSubscription()
	{
		if (getPeer() != null)
			((HYApSQLSubscriptionController)getPeer()).refreshSubscription();
	}

	/**
	 * Looks up a class by name for collectComponents. The result is cached in controllerClass, and
	 * a missing class becomes NoClassDefFoundError.
	 */
	static Class class$(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	} 

	static Class controllerClass;
}
