/*
 * Turns XML query-builder requests into calls on the host QueryBuilderServer, with one public
 * handler per operation, each forwarding to the host method of the same name. Every handler first
 * builds a fresh ConnectionParams and fills it from the request's queryObject parameter. Only when
 * that getParam call returns true does the handler read further parameters and call the host;
 * otherwise it returns null without touching the host. The class keeps no fields of its own, so
 * all query state sits behind the host and is reached through the ConnectionParams sent with each
 * request. Exceptions from the host are not caught here and propagate to the caller.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.ContextWrapper;
import com.brinera.analyzer.analyzer_base.server.ServerHandle;
import com.brinera.analyzer.analyzer_base.server.XmlRequestDispatcher;
import com.brinera.analyzer.usersession_base.ConnectionParams;
import com.brinera.analyzer.usersession_base.WhereClauseEntry;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handlers return whatever the host returns, typed as Serializable. A null result can mean either
 * that queryObject was missing or unparsable, or that the host itself answered null, and nothing
 * here tells the two apart.
 */
public class QueryBuilderService extends XmlRequestDispatcher {

	/**
	 * Hands the server handle and context wrapper to XmlRequestDispatcher, which supplies the
	 * getHost() used by every handler. Each handler casts that host to QueryBuilderServer, so a
	 * host of any other type fails with ClassCastException on the first request.
	 */
	public QueryBuilderService(final ServerHandle hServer, final ContextWrapper wrapper) {
		super(hServer, wrapper);
	}

	/**
	 * The host result needs an explicit cast to Serializable, which throws ClassCastException at
	 * runtime if the returned object does not implement it. getDistinctValuesForColumn and
	 * getWhereClauseList use the same cast.
	 */
	public Serializable getColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		// This is the guard repeated in every handler: with no parsable queryObject the host is
		// never called and null is returned.
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable obj = (Serializable) ((QueryBuilderServer) getHost())
					.getColumns(null, param);
			return obj;
		}
		return null;

	}

	/**
	 * Takes nothing beyond queryObject and returns the host's result as it comes.
	 */
	public Serializable loadData(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable obj = ((QueryBuilderServer) getHost()).loadData(
					null, param);
			return obj;
		}
		return null;
	}

	/**
	 * The extra parameters are read only after queryObject succeeds. tablename (null) and moveup
	 * (true) are passed to getParam as the third argument, together with their keys.
	 */
	public Serializable moveSelectedTableByName(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String tablename = null;
		boolean moveup = true;
		if (getParam(lBaseNode, "queryObject", param)) {
			tablename = getParam(lBaseNode, "tableName",
					tablename);
			moveup = getParam(lBaseNode, "moveUp", moveup);

			Serializable obj = ((QueryBuilderServer) getHost())
					.moveSelectedTableByName(null, param, tablename, moveup);
			return obj;
		}
		return null;

	}

	/**
	 * Same shape as moveSelectedTableByName, but the target is read from the columnName key rather
	 * than tableName.
	 */
	public Serializable moveSelectedSortByName(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String colname = null;
		boolean moveup = true;
		if (getParam(lBaseNode, "queryObject", param)) {
			colname = getParam(lBaseNode, "columnName", colname);
			moveup = getParam(lBaseNode, "moveUp", moveup);

			Serializable obj = ((QueryBuilderServer) getHost())
					.moveSelectedSortByName(null, param, colname, moveup);
			return obj;
		}
		return null;

	}

	/**
	 * Identical in parameters to moveSelectedSortByName. Only the host method differs, so the
	 * grouping and sort orders are moved by separate calls.
	 */
	public Serializable moveSelectedGroupingByName(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String colname = null;
		boolean moveup = true;
		if (getParam(lBaseNode, "queryObject", param)) {
			colname = getParam(lBaseNode, "columnName", colname);
			moveup = getParam(lBaseNode, "moveUp", moveup);

			Serializable obj = ((QueryBuilderServer) getHost())
					.moveSelectedGroupingByName(null, param, colname, moveup);
			return obj;
		}
		return null;
	}

	public Serializable moveSelectedColumnByIndex(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		int index = 0;
		boolean moveup = true;
		if (getParam(lBaseNode, "queryObject", param)) {
			// The index is a primitive int read through getIntParam, starting at 0.
			// removeWhereClauseByIndex and deselectColumnByIndex instead read an Integer through
			// getParam.
			index = getIntParam(lBaseNode, "index", index);
			moveup = getParam(lBaseNode, "moveUp", moveup);

			Serializable obj = ((QueryBuilderServer) getHost())
					.moveSelectedColumnByIndex(null, param, index, moveup);
			return obj;
		}
		return null;
	}

	public Serializable getDistinctValuesForColumn(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String tablename = null;
		String colname = null;
		String sortDirection = null;
		String filter = null;

		if (getParam(lBaseNode, "queryObject", param)) {
			tablename = getParam(lBaseNode, "tableName",
					tablename);
			colname = getParam(lBaseNode, "columnName", colname);
			// All filters arrive as a single String under the plural key filters and are handed to
			// the host unsplit.
			filter = getParam(lBaseNode, "filters", filter);
			// Here the literal "ASC" is given to getParam as the third argument, while
			// selectSortColumn passes null for the same sortDirectionObject key. The local
			// sortDirection's initial null plays no part in this call.
			sortDirection = getParam(lBaseNode,
					"sortDirectionObject", "ASC");
			Serializable lvalues = (Serializable) ((QueryBuilderServer) getHost())
					.getDistinctValuesForColumn(null, param, tablename, colname,
							sortDirection, filter);
			return lvalues;
		}
		return null;
	}

	/**
	 * Reads seven separate strings for one clause.
	 */
	public Serializable addWhereClause(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String operator = null;
		String leftparan = null;
		String tablename = null;
		String colname = null;
		String comparator = null;
		String value = null;
		String rightparan = null;

		if (getParam(lBaseNode, "queryObject", param)) {
			operator = getParam(lBaseNode, "operator", operator);
			leftparan = getParam(lBaseNode, "leftParan",
					leftparan);
			tablename = getParam(lBaseNode, "tableName",
					tablename);
			colname = getParam(lBaseNode, "columnName", colname);
			comparator = getParam(lBaseNode, "comparator",
					comparator);
			value = getParam(lBaseNode, "value", value);
			rightparan = getParam(lBaseNode, "rightParan",
					rightparan);
			// The host receives the clause pieces in a fixed order: operator, left paren, table,
			// column, comparator, value, right paren. For example, a request with operator AND,
			// leftParan "(", tableName T, columnName C, comparator "=", value 5 and rightParan ")"
			// arrives as those seven arguments in that sequence, so reordering the reads or the
			// call breaks the mapping.
			Serializable lvalues = ((QueryBuilderServer) getHost())
					.addWhereClause(null, param, operator, leftparan,
							tablename, colname, comparator, value, rightparan);
			return lvalues;
		}
		return null;
	}

	public Serializable addWhereClauseList(IHYAXMLNodeGen lBaseNode) {

		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			// Entries are read directly from the request node's WHERECLAUSELIST children, not
			// through getParam.
			List<IHYAXMLNodeGen> lEntries = lBaseNode
					.getChildNodes("WHERECLAUSELIST");
			List<WhereClauseEntry> lwcentrylist = new ArrayList<WhereClauseEntry>();
			for (IHYAXMLNodeGen temp : lEntries) {
				WhereClauseEntry lentry = new WhereClauseEntry();
				// A child whose objectFromXML returns false is dropped without notice. Three
				// children with one unparsable therefore reach the host as a two-entry list, in
				// the order getChildNodes returned them.
				if (lentry.objectFromXML(temp)) {
					lwcentrylist.add(lentry);
				}
			}

			// The list is forwarded even when it is empty, because no child parsed or none was
			// present.
			Serializable lvalues = ((QueryBuilderServer) getHost())
					.addWhereClauseList(null, param, lwcentrylist);
			return lvalues;
		}

		return null;
	}

	public Serializable removeWhereClauseByIndex(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		Integer index = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			// index is an Integer starting as null, so unlike the int index of
			// moveSelectedColumnByIndex it can reach the host as null.
			index = getParam(lBaseNode, "index", index);

			Serializable lvalues = ((QueryBuilderServer) getHost())
					.removeWhereClauseByIndex(null, param, index);
			return lvalues;
		}
		return null;
	}

	public Serializable getWhereClauseList(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable lvalues = (Serializable) ((QueryBuilderServer) getHost())
					.getWhereClauseList(null, param);
			return lvalues;
		}
		return null;
	}

	public Serializable clearWhereClauseList(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.clearWhereClauseList(null, param);
			return result;
		}
		return null;
	}

	/**
	 * Takes nothing beyond queryObject; any reset happens entirely behind the host.
	 */
	public Serializable resetQueryBuilder(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.resetQueryBuilder(null, param);
			return result;
		}
		return null;
	}

	public Serializable generateSqlQuery(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost()).generateSqlQuery(
					null, param);
			return result;
		}
		return null;
	}

	/**
	 * This and the nine getters that follow take no parameter beyond queryObject and return the
	 * host's answer unchanged.
	 */
	public Serializable getAvailableTables(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getAvailableTables(null, param);
			return result;
		}
		return null;
	}

	public Serializable getSelectedTables(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getSelectedTables(null, param);
			return result;
		}
		return null;
	}

	public Serializable getAvailableColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getAvailableColumns(null, param);
			return result;
		}
		return null;
	}

	public Serializable getSelectedColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getSelectedColumns(null, param);
			return result;
		}
		return null;
	}

	public Serializable getAvailableGroupByColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getAvailableGroupByColumns(null, param);
			return result;
		}
		return null;
	}

	public Serializable getSelectedGroupByColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getSelectedGroupByColumns(null, param);
			return result;
		}
		return null;
	}

	public Serializable getAvailableSortColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getAvailableSortColumns(null, param);
			return result;
		}
		return null;
	}

	public Serializable getSelectedSortColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.getSelectedSortColumns(null, param);
			return result;
		}
		return null;
	}

	/**
	 * The table is identified by a String read from the tableObject key; deselectTable reads the
	 * same key.
	 */
	public Serializable selectTable(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String tableObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			tableObject = getParam(lBaseNode, "tableObject",
					tableObject);
			Serializable result = ((QueryBuilderServer) getHost()).selectTable(
					null, param, tableObject);
			return result;
		}
		return null;
	}

	public Serializable selectColumn(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String columnObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			columnObject = getParam(lBaseNode, "columnObject",
					columnObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.selectColumn(null, param, columnObject);
			return result;
		}
		return null;
	}

	public Serializable deselectColumnByIndex(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		Integer columnObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			// Although it uses the same columnObject key as the String-based column handlers, the
			// value is read here as an Integer and forwarded as a position.
			columnObject = getParam(lBaseNode, "columnObject",
					columnObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectColumnByIndex(null, param, columnObject);
			return result;
		}
		return null;
	}

	public Serializable selectGroupColumn(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String columnObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			columnObject = getParam(lBaseNode, "columnObject",
					columnObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.selectGroupColumn(null, param, columnObject);
			return result;
		}
		return null;
	}

	public Serializable selectSortColumn(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String columnObject = null;
		String sortdirectionObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			columnObject = getParam(lBaseNode, "columnObject",
					columnObject);
			// sortDirectionObject starts as null here, not "ASC" as in getDistinctValuesForColumn.
			sortdirectionObject = getParam(lBaseNode,
					"sortDirectionObject", sortdirectionObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.selectSortColumn(null, param, columnObject,
							sortdirectionObject);
			return result;
		}
		return null;
	}

	public Serializable deselectTable(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String tableObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			tableObject = getParam(lBaseNode, "tableObject",
					tableObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectTable(null, param, tableObject);
			return result;
		}
		return null;
	}

	/**
	 * The select-all and deselect-all handlers from here on carry only queryObject; the host
	 * decides what "all" covers.
	 */
	public Serializable deselectAllTables(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectAllTables(null, param);

			return result;
		}
		return null;
	}

	public Serializable selectAllTables(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.selectAllTables(null, param);

			return result;
		}
		return null;
	}

	public Serializable deselectColumn(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String columnObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			columnObject = getParam(lBaseNode, "columnObject",
					columnObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectColumn(null, param, columnObject);
			return result;
		}
		return null;
	}

	public Serializable deselectAllColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectAllColumns(null, param);

			return result;
		}
		return null;
	}

	public Serializable selectAllColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.selectAllColumns(null, param);

			return result;
		}
		return null;
	}

	/**
	 * Removes one sort column named by the String under columnObject. deselectAllSortColumns below
	 * clears them without any name.
	 */
	public Serializable deselectSortColumn(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String columnObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			columnObject = getParam(lBaseNode, "columnObject",
					columnObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectSortColumn(null, param, columnObject);
			return result;
		}
		return null;
	}

	public Serializable deselectAllSortColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectAllSortColumns(null, param);
			return result;
		}
		return null;
	}

	/**
	 * Mirrors deselectSortColumn for the grouping columns, reading the same columnObject key.
	 */
	public Serializable deselectGroupColumn(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		String columnObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			columnObject = getParam(lBaseNode, "columnObject",
					columnObject);
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectGroupColumn(null, param, columnObject);
			return result;
		}
		return null;
	}

	public Serializable deselectAllGroupColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.deselectAllGroupColumns(null, param);
			return result;
		}
		return null;
	}

	public Serializable selectAllGroupColumns(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.selectAllGroupColumns(null, param);
			return result;
		}
		return null;
	}

	/**
	 * Takes only queryObject and forwards the host's flag as returned.
	 */
	public Serializable isSelectDistinct(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.isSelectDistinct(null, param);
			return result;
		}
		return null;
	}

	public Serializable setSelectDistinct(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		Boolean distinctObject = null;
		if (getParam(lBaseNode, "queryObject", param)) {
			// Whatever getParam returns for distinctObject, with false as its third argument, is
			// wrapped by the Boolean constructor. That constructor always produces an object, so
			// the value sent to the host is never null despite the variable starting as null.
			distinctObject = new Boolean(getParam(lBaseNode,
					"distinctObject", false));
			Serializable result = ((QueryBuilderServer) getHost())
					.setSelectDistinct(null, param, distinctObject);
			return result;
		}
		return null;
	}

	/**
	 * Passes the host's validity result back unchanged; its form is decided by the host.
	 */
	public Serializable isQueryValid(IHYAXMLNodeGen lBaseNode) {
		final ConnectionParams param = new ConnectionParams();
		if (getParam(lBaseNode, "queryObject", param)) {
			Serializable result = ((QueryBuilderServer) getHost())
					.isQueryValid(null, param);
			return result;
		}
		return null;
	}

}
