/*
 * Stand-in for com.brinera.waa.utility.relational.WAASqlBuilder of the maker's web-analysis
 * library (not served anywhere). Builds a SELECT statement from chosen tables, columns, WHERE
 * conditions, GROUP BY and ORDER BY columns. The tables and columns on offer are read from the
 * data source's JDBC metadata; a query loaded from text is parsed back into the choices.
 * Columns are named TABLE.COLUMN; sort entries are "TABLE.COLUMN ASC|DESC".
 */
package com.brinera.waa.utility.relational;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.brinera.waa.utility.WAAUserData;

public class WAASqlBuilder
{
	private static final Pattern SELECT = Pattern.compile(
		"^\\s*SELECT\\s+(DISTINCT\\s+)?(.+?)\\s+FROM\\s+(.+?)"
		+ "(?:\\s+WHERE\\s+(.+?))?(?:\\s+GROUP\\s+BY\\s+(.+?))?(?:\\s+ORDER\\s+BY\\s+(.+?))?\\s*;?\\s*$",
		Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern CONDITION = Pattern.compile(
		"^\\s*([\\w$#]+)\\.([\\w$#]+)\\s*(=|<>|!=|<=|>=|<|>|NOT\\s+LIKE|LIKE|NOT\\s+IN|IN|IS\\s+NOT|IS)\\s*(.+?)\\s*$",
		Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private WAAUserData userData;
	private WAAQueryInfo queryInfo;
	private String catalog;
	private String schemaPattern;

	private final Vector allTables = new Vector();
	private final Vector selectedTables = new Vector();
	private final Vector selectedColumns = new Vector();
	/** one String[] {table, column} per selected column, in the same order */
	private final Vector selectedColumnValues = new Vector();
	private final Vector selectedGroupByColumns = new Vector();
	private final Vector selectedSortColumns = new Vector();
	private final WAASqlBuilderWhereClauseList whereClauseList = new WAASqlBuilderWhereClauseList();

	public WAASqlBuilder()
	{
	}

	public WAAUserData getUserData()
	{
		return userData;
	}

	public void setUserData(WAAUserData userData)
	{
		this.userData = userData;
	}

	/**
	 * Reads the tables on offer from the query's data source (restricted to the catalog and
	 * schema pattern when given) and takes over the choices of the query's SQL, if any.
	 */
	public void load(WAAQueryInfo queryInfo, String catalog, String schemaPattern) throws SQLException
	{
		this.queryInfo = queryInfo;
		this.catalog = catalog;
		this.schemaPattern = schemaPattern;
		allTables.removeAllElements();
		clear();
		if (queryInfo.getJdbcDataSource() != null)
		{
			DatabaseMetaData meta = queryInfo.getJdbcDataSource().getConnection().getMetaData();
			ResultSet rs = meta.getTables(catalog, schemaPattern, "%", new String[] { "TABLE", "VIEW" });
			try
			{
				while (rs.next())
				{
					String name = rs.getString("TABLE_NAME");
					if (!allTables.contains(name))
						allTables.addElement(name);
				}
			}
			finally
			{
				rs.close();
			}
		}
		String sql = queryInfo.getSqlQuery();
		if (sql != null && sql.trim().length() > 0 && !parse(sql, true))
		{
			log("The query could not be taken into the builder: " + sql);
		}
	}

	private void clear()
	{
		selectedTables.removeAllElements();
		selectedColumns.removeAllElements();
		selectedColumnValues.removeAllElements();
		selectedGroupByColumns.removeAllElements();
		selectedSortColumns.removeAllElements();
		whereClauseList.clearAllRows();
		whereClauseList.setRemoveDuplicatedRows(false);
	}

	private void log(String message)
	{
		if (userData != null)
			userData.log(message);
	}

	/** True if the SQL is a query this builder can take apart and its tables exist. */
	public boolean isQueryValid(String sql)
	{
		return sql != null && parse(sql, false);
	}

	// ---- tables

	public Vector getAvailableTablesVector()
	{
		Vector v = new Vector();
		for (int i = 0; i < allTables.size(); i++)
			if (!selectedTables.contains(allTables.elementAt(i)))
				v.addElement(allTables.elementAt(i));
		return v;
	}

	public Vector getSelectedTablesVector()
	{
		return selectedTables;
	}

	public void selectTables(String table)
	{
		if (table != null && !selectedTables.contains(table))
			selectedTables.addElement(table);
	}

	public void selectAllTables()
	{
		for (int i = 0; i < allTables.size(); i++)
			selectTables((String) allTables.elementAt(i));
	}

	/** Drops the table and every choice that names it. */
	public void deselectTables(String table)
	{
		selectedTables.removeElement(table);
		String prefix = table + ".";
		for (int i = selectedColumns.size() - 1; i >= 0; i--)
		{
			if (table.equals(((String[]) selectedColumnValues.elementAt(i))[0]))
				deselectColumn(i);
		}
		for (int i = selectedGroupByColumns.size() - 1; i >= 0; i--)
			if (((String) selectedGroupByColumns.elementAt(i)).startsWith(prefix))
				selectedGroupByColumns.removeElementAt(i);
		for (int i = selectedSortColumns.size() - 1; i >= 0; i--)
			if (((String) selectedSortColumns.elementAt(i)).startsWith(prefix))
				selectedSortColumns.removeElementAt(i);
		for (int i = whereClauseList.getRowCount() - 1; i >= 0; i--)
			if (table.equals(whereClauseList.getRowLeftTable(i)))
				whereClauseList.removeRow(i);
	}

	public void deselectAllTables()
	{
		clear();
	}

	// ---- columns

	private Vector columnsOfSelectedTables() throws SQLException
	{
		Vector v = new Vector();
		if (queryInfo == null || queryInfo.getJdbcDataSource() == null)
			return v;
		Connection con = queryInfo.getJdbcDataSource().getConnection();
		DatabaseMetaData meta = con.getMetaData();
		for (int t = 0; t < selectedTables.size(); t++)
		{
			String table = (String) selectedTables.elementAt(t);
			ResultSet rs = meta.getColumns(catalog, schemaPattern, table, "%");
			try
			{
				while (rs.next())
				{
					String name = table + "." + rs.getString("COLUMN_NAME");
					if (!v.contains(name))
						v.addElement(name);
				}
			}
			finally
			{
				rs.close();
			}
		}
		return v;
	}

	public Vector getAvailableColumnsVector()
	{
		Vector v = new Vector();
		try
		{
			Vector all = columnsOfSelectedTables();
			for (int i = 0; i < all.size(); i++)
				if (!selectedColumns.contains(all.elementAt(i)))
					v.addElement(all.elementAt(i));
		}
		catch (SQLException e)
		{
			log(e.toString());
		}
		return v;
	}

	public Vector getSelectedColumnsVector()
	{
		return selectedColumns;
	}

	public Vector getSelectedColumnValuesVectors()
	{
		return selectedColumnValues;
	}

	public void selectColumns(String column)
	{
		if (column == null || selectedColumns.contains(column))
			return;
		selectedColumns.addElement(column);
		selectedColumnValues.addElement(splitColumn(column));
	}

	/** {table, column} of a column entry; aggregates and aliases are looked through. */
	private static String[] splitColumn(String entry)
	{
		String s = entry.trim();
		int as = s.toUpperCase().indexOf(" AS ");
		if (as != -1)
			s = s.substring(0, as).trim();
		int open = s.indexOf('(');
		if (open != -1 && s.endsWith(")"))
			s = s.substring(open + 1, s.length() - 1).trim();
		int dot = s.lastIndexOf('.');
		return (dot == -1) ? new String[] { "", s } : new String[] { s.substring(0, dot), s.substring(dot + 1) };
	}

	public void selectAllColumns()
	{
		Vector v = getAvailableColumnsVector();
		for (int i = 0; i < v.size(); i++)
			selectColumns((String) v.elementAt(i));
	}

	public void deselectColumns(String column)
	{
		int i = selectedColumns.indexOf(column);
		if (i != -1)
			deselectColumn(i);
	}

	public void deselectColumn(int index)
	{
		if (index < 0 || index >= selectedColumns.size())
			return;
		selectedColumns.removeElementAt(index);
		selectedColumnValues.removeElementAt(index);
	}

	public void deselectAllColumns()
	{
		selectedColumns.removeAllElements();
		selectedColumnValues.removeAllElements();
	}

	// ---- group by

	public Vector getSelectedGroupByColumnsVector()
	{
		return selectedGroupByColumns;
	}

	public void selectGroupByColumns(Object column)
	{
		if (column != null && !selectedGroupByColumns.contains(column))
			selectedGroupByColumns.addElement(column);
	}

	public void deselectGroupByColumns(String column)
	{
		selectedGroupByColumns.removeElement(column);
	}

	public void deselectAllGroupByColumns()
	{
		selectedGroupByColumns.removeAllElements();
	}

	// ---- order by

	public Vector getAvailableSortColumnsVector()
	{
		Vector v = new Vector();
		for (int i = 0; i < selectedColumnValues.size(); i++)
		{
			String[] tc = (String[]) selectedColumnValues.elementAt(i);
			String name = (tc[0].length() == 0) ? tc[1] : tc[0] + "." + tc[1];
			if (sortIndex(name) == -1 && !v.contains(name))
				v.addElement(name);
		}
		return v;
	}

	public Vector getSelectedSortColumnsVector()
	{
		return selectedSortColumns;
	}

	private int sortIndex(String column)
	{
		for (int i = 0; i < selectedSortColumns.size(); i++)
		{
			String entry = (String) selectedSortColumns.elementAt(i);
			if (entry.equals(column) || entry.startsWith(column + " "))
				return i;
		}
		return -1;
	}

	public void selectSortOrderColumns(String column, String order)
	{
		if (column == null)
			return;
		String dir = (order != null && order.trim().toUpperCase().startsWith("DESC")) ? "DESC" : "ASC";
		int i = sortIndex(column);
		if (i == -1)
			selectedSortColumns.addElement(column + " " + dir);
		else
			selectedSortColumns.setElementAt(column + " " + dir, i);
	}

	public void deselectSortOrderColumns(String column)
	{
		int i = sortIndex(column);
		if (i != -1)
			selectedSortColumns.removeElementAt(i);
	}

	public void deselectAllSortColumns()
	{
		selectedSortColumns.removeAllElements();
	}

	// ---- where

	public WAASqlBuilderWhereClauseList getSqlBuilderWhereClauseList()
	{
		return whereClauseList;
	}

	// ---- ordering of chosen items

	/** Moves each named item of the list one place up (toward the start) or down. */
	public void moveSelectedAction(Vector list, Vector names, boolean up)
	{
		for (int n = 0; n < names.size(); n++)
		{
			int i = list.indexOf(names.elementAt(n));
			int j = up ? i - 1 : i + 1;
			if (i != -1 && j >= 0 && j < list.size())
				swap(list, i, j);
		}
	}

	/** Moves the items at the given indexes (as text) one place, in both parallel lists. */
	public void moveSelectedActionByIndex(Vector list, Vector values, Vector indexes, boolean up)
	{
		for (int n = 0; n < indexes.size(); n++)
		{
			int i = Integer.parseInt(String.valueOf(indexes.elementAt(n)).trim());
			int j = up ? i - 1 : i + 1;
			if (i >= 0 && i < list.size() && j >= 0 && j < list.size())
			{
				swap(list, i, j);
				if (values != null && j < values.size() && i < values.size())
					swap(values, i, j);
			}
		}
	}

	private static void swap(Vector v, int i, int j)
	{
		Object o = v.elementAt(i);
		v.setElementAt(v.elementAt(j), i);
		v.setElementAt(o, j);
	}

	// ---- the statement

	/** The SELECT statement for the current choices ("" while no table is chosen). */
	public String generateSqlQuery()
	{
		if (selectedTables.isEmpty())
			return "";
		StringBuffer sql = new StringBuffer("SELECT ");
		if (whereClauseList.getRemoveDuplicatedRows())
			sql.append("DISTINCT ");
		sql.append(selectedColumns.isEmpty() ? "*" : join(selectedColumns));
		sql.append(" FROM ").append(join(selectedTables));
		if (whereClauseList.getRowCount() > 0)
		{
			sql.append(" WHERE ");
			for (int i = 0; i < whereClauseList.getRowCount(); i++)
			{
				if (i > 0)
				{
					String andOr = whereClauseList.getRowAndOr(i);
					sql.append(' ').append(andOr == null || andOr.trim().length() == 0 ? "AND" : andOr.trim()).append(' ');
				}
				String table = whereClauseList.getRowLeftTable(i);
				if (table != null && table.length() > 0)
					sql.append(table).append('.');
				sql.append(whereClauseList.getRowLeftColumn(i)).append(' ')
					.append(whereClauseList.getRowComparisonOperator(i)).append(' ')
					.append(literal(whereClauseList.getRowRightValue(i), whereClauseList.getRowDataType(i)));
			}
		}
		if (!selectedGroupByColumns.isEmpty())
			sql.append(" GROUP BY ").append(join(selectedGroupByColumns));
		if (!selectedSortColumns.isEmpty())
			sql.append(" ORDER BY ").append(join(selectedSortColumns));
		String result = sql.toString();
		if (queryInfo != null)
			queryInfo.setSqlQuery(result);
		return result;
	}

	/** A text value of a character or date type is quoted (quotes inside doubled) unless it already is. */
	private static String literal(String value, String dataType)
	{
		if (value == null)
			return "NULL";
		String v = value.trim();
		String type = (dataType == null) ? "" : dataType.toUpperCase();
		boolean text = type.indexOf("CHAR") != -1 || type.indexOf("STRING") != -1 || type.indexOf("TEXT") != -1
			|| type.indexOf("DATE") != -1 || type.indexOf("TIME") != -1;
		if (!text || (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")))
			return v;
		StringBuffer b = new StringBuffer("'");
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
			if (c == '\'')
				b.append('\'');
			b.append(c);
		}
		return b.append('\'').toString();
	}

	private static String join(Vector v)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < v.size(); i++)
		{
			if (i > 0)
				b.append(", ");
			b.append(v.elementAt(i));
		}
		return b.toString();
	}

	// ---- reading a statement back

	/** Splits at top-level commas (outside quotes and parentheses). */
	private static Vector splitList(String s)
	{
		Vector v = new Vector();
		int depth = 0;
		boolean quote = false;
		int start = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\'')
				quote = !quote;
			else if (!quote && c == '(')
				depth++;
			else if (!quote && c == ')')
				depth--;
			else if (!quote && depth == 0 && c == ',')
			{
				v.addElement(s.substring(start, i).trim());
				start = i + 1;
			}
		}
		v.addElement(s.substring(start).trim());
		return v;
	}

	/** Splits a WHERE text at top-level AND/OR; returns pairs {connective, condition}. */
	private static Vector splitConditions(String s)
	{
		Vector v = new Vector();
		String upper = s.toUpperCase();
		int depth = 0;
		boolean quote = false;
		int start = 0;
		String connective = "";
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\'')
				quote = !quote;
			else if (!quote && c == '(')
				depth++;
			else if (!quote && c == ')')
				depth--;
			else if (!quote && depth == 0 && Character.isWhitespace(c))
			{
				String word = null;
				if (upper.startsWith("AND", i + 1) && i + 4 < s.length() && Character.isWhitespace(s.charAt(i + 4)))
					word = "AND";
				else if (upper.startsWith("OR", i + 1) && i + 3 < s.length() && Character.isWhitespace(s.charAt(i + 3)))
					word = "OR";
				if (word != null)
				{
					v.addElement(new String[] { connective, s.substring(start, i).trim() });
					connective = word;
					start = i + 1 + word.length();
					i = start - 1;
				}
			}
		}
		v.addElement(new String[] { connective, s.substring(start).trim() });
		return v;
	}

	/**
	 * Takes the statement apart; with apply, the builder's choices are replaced by its parts.
	 * Returns false if the statement is not of the form built here or names an unknown table.
	 */
	private boolean parse(String sql, boolean apply)
	{
		Matcher m = SELECT.matcher(sql);
		if (!m.matches())
			return false;
		Vector columns = splitList(m.group(2));
		if (columns.contains("*"))
			return false;
		Vector tables = splitList(m.group(3));
		for (int i = 0; i < tables.size(); i++)
		{
			String t = (String) tables.elementAt(i);
			if (!allTables.contains(t) && !allTables.contains(t.toUpperCase()))
				return false;
			if (!allTables.contains(t))
				tables.setElementAt(t.toUpperCase(), i);
		}
		Vector conditions = new Vector();
		if (m.group(4) != null)
		{
			Vector parts = splitConditions(m.group(4));
			for (int i = 0; i < parts.size(); i++)
			{
				String[] p = (String[]) parts.elementAt(i);
				Matcher c = CONDITION.matcher(p[1]);
				if (!c.matches())
					return false;
				conditions.addElement(new String[] { p[0], c.group(1), c.group(2),
					c.group(3).toUpperCase().replaceAll("\\s+", " "), c.group(4) });
			}
		}
		Vector groups = (m.group(5) == null) ? new Vector() : splitList(m.group(5));
		Vector sorts = (m.group(6) == null) ? new Vector() : splitList(m.group(6));
		if (!apply)
			return true;
		clear();
		whereClauseList.setRemoveDuplicatedRows(m.group(1) != null);
		for (int i = 0; i < tables.size(); i++)
			selectTables((String) tables.elementAt(i));
		for (int i = 0; i < columns.size(); i++)
			selectColumns((String) columns.elementAt(i));
		for (int i = 0; i < conditions.size(); i++)
		{
			String[] c = (String[]) conditions.elementAt(i);
			whereClauseList.addWhereClause(c[0], c[1], c[2], c[3], c[4], "", "true");
		}
		for (int i = 0; i < groups.size(); i++)
			selectGroupByColumns(groups.elementAt(i));
		for (int i = 0; i < sorts.size(); i++)
		{
			String s = ((String) sorts.elementAt(i)).trim();
			int sp = s.lastIndexOf(' ');
			String dir = (sp == -1) ? "" : s.substring(sp + 1).toUpperCase();
			if (dir.equals("ASC") || dir.equals("DESC"))
				selectSortOrderColumns(s.substring(0, sp).trim(), dir);
			else
				selectSortOrderColumns(s, "ASC");
		}
		return true;
	}
}
