/*
 * Client-side SQL data source that keeps a query model and its last result, and sends each
 * query-building, validation and load request to a server-side proxy that it creates on first use
 * and caches. Calls that change tables, columns, grouping, sorting or DISTINCT write the SQL
 * string returned by the proxy back into the query's JDBC text, so the local query follows the
 * server. A column-to-dimension mapping and a drill link event let one data source push a drill
 * into others: OLAP data sources get member selections, and SQL data sources get extra where
 * clauses. The query, the mapping and the drill link manager are saved to and read from an XML
 * node tree. Listeners are told when data loads or a drill link fires.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYAObjInst;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.gui.event.IHYASQLDataSourceListener;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.HYABaseSQLDataSource;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.HYASQLDrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.IHYADataSourceModifier;
import com.brinera.analyzer.usersession_base.IHYAXSQLDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * This class stores and holds information pertaining to sql data sources. through this
 * class users can get sql data out of the application.
 */
public class HYACSSQLDataSource extends HYABaseSQLDataSource implements IHYAObjInst,
		IHYACSBaseXML, IHYADataSourceModifier {

	/**
	 * Attribute on the dimMapping node holding the entry count, which the reader uses as the
	 * initial Hashtable capacity.
	 */
	public static final String XMLTAG_MAPSIZE = "mapSize";

	/**
	 * Child node that groups all column-to-dimension entries.
	 */
	public static final String XMLTAG_DIMMAPPING = "dimMapping";

	/**
	 * One node per column/dimension pair under the dimMapping node.
	 */
	public static final String XMLTAG_DIMMAP = "dimMap";

	/**
	 * Attribute of a dimMap node holding the dimension name (the mapping's value).
	 */
	public static final String XMLTAG_MAPDIM = "dimDim";

	/**
	 * Attribute of a dimMap node holding the table.column name (the mapping's key).
	 */
	public static final String XMLTAG_MAPCOL = "dimCol";

	/**
	 * Child node holding the serialized query model.
	 */
	public static final String XMLTAG_QUERY = "query";

	// reference to cache for the sql datasource
	protected HYACSCache csCache = null;

	// reference to the report that holds this datasource
	protected transient HYACSReport mParentReport = null;

	/**
	 * Query model passed to the proxy by the builder calls. Its JDBC text is replaced with
	 * whatever SQL string the select, deselect, distinct and generate calls return.
	 */
	protected HYASQLQuery query = new HYASQLQuery();

	/**
	 * Result of the last loadData(requestor). The overload that takes an explicit query does not
	 * store its result here.
	 */
	protected QueryResult data = new QueryResult();

	/**
	 * Cached server proxy handle, built lazily by getCSXSQLDataSource and cleared by close so that
	 * the next call creates a fresh one.
	 */
	protected IHYAXSQLDataSource mCSXSQLDataSource = null;

	// Name of the instance (e.g SQL datasource (1), sql datasource (23), etc.)
	protected String instanceName = null;

	/** the proxy class handling the sql data source on the server end. */
	private String mProxyID = null;

	// The column name with table is the key (e.g. product.product_per_id)
	// The dimension name is the value (e.g. universe product)
	protected Hashtable columnToDimensionMapping = new Hashtable();

	/**
	 * Holds listeners keyed by IHYASQLDataSourceListener.class. Both fire methods read from this
	 * list.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * The sqldrilllinkevent used when drill is started from another component
	 */
	protected HYASQLDrillLinkEvent mDrillLinkEvent;

	/**
	 * The sqldrilllinkmgr used to manage drill (link) and reset for a report
	 */
	protected HYASQLDrillLinkMgr mDrillLinkMgr;

	/**
	 * Always builds a new drill link manager, so getSQLDrillLinkMgr is non-null unless a subclass
	 * replaces it.
	 */
	public HYACSSQLDataSource(HYACSCache cache, HYACSReport parentReport) {
		this.csCache = cache;
		this.mParentReport = parentReport;
		this.mDrillLinkMgr = new HYASQLDrillLinkMgr();
	};

	public HYACSUserSession getUserSession() {
		// Walks two levels up: from the parent report, then to that report's parent. It needs
		// mParentReport to be set, and a null parent report leads to a NullPointerException.
		return (HYACSUserSession) getParentObj().getParentObj();
	}

	/**
	 * @return Returns the mProxyID.
	 */
	public String getProxyID() {
		return mProxyID;
	}

	/**
	 * This function just closes the data source on the server end.
	 * @param requestor request generator
	 * @return true it closes the data source
	 */
	public boolean close(IHYATransmitListener requestor) throws HYAException {
		// Asks the session to close the server-side object under the current proxy id. The local
		// id and the proxy handle are then cleared whatever the result, so later calls start from
		// a new proxy.
		boolean lRet = false;

		lRet = ((HYACSBaseSession) getUserSession()).closeSSOLAP(requestor,
				mProxyID);

		mProxyID = null;
		this.mCSXSQLDataSource = null;

		return lRet;
	}

	/**
	 * Adds the SQLDataSourceListener to the sql data source
	 * 
	 * @param listener
	 *            The listener to add
	 */
	public void addSQLDataSourceListener(IHYASQLDataSourceListener listener) {
		listenerList.add(IHYASQLDataSourceListener.class, listener);
	}

	/**
	 * Removes the SQLDataSourceListener from the sql data source
	 * 
	 * @param listener
	 *            The listener to remove
	 */
	public void removeSQLDataSourceListener(IHYASQLDataSourceListener listener) {
		listenerList.remove(IHYASQLDataSourceListener.class, listener);
	}

	/**
	 * Creates a server-side data source for this object and records its id. Any proxy already open
	 * is closed first, so each instance holds at most one server-side object at a time.
	 */
	private String createSQLDataSource(IHYATransmitListener requestor) throws HYAException {
		String lRet = null;

		try {

			if (mProxyID != null) {
				((HYACSBaseSession) getUserSession()).closeSSOLAP(requestor,
						getProxyID());
			}

			lRet = ((HYACSBaseSession) getUserSession()).createSSSQLDataSource(
					requestor, this);
			mProxyID = lRet;
		} catch (Exception ex) {
			// Logs the failure before rethrowing it, so callers still see the exception. On
			// failure mProxyID keeps its earlier value.
			HYAUtil.logException(ex);
			throw ex;
		}
		return lRet;
	}

	public IHYAXSQLDataSource getCSXSQLDataSource(
			IHYATransmitListener requestor) throws HYAException {

		// Lazy creation: the first call, or the first call after close, opens a proxy and looks up
		// its handle by the new id. Later calls reuse the cached handle without a round trip.
		if (mCSXSQLDataSource == null) {
			String proxyID = createSQLDataSource(requestor);
			mCSXSQLDataSource = ((HYACSBaseSession) getUserSession())
					.getCSXSQLDataSource(proxyID);
		}

		return (mCSXSQLDataSource);
	}

	public HYASQLQuery getQuery() {
		return query;
	}

	public void setQuery(HYASQLQuery query) {
		this.query = query;
	}

	/**
	 * The move*ByName/ByIndex calls return the proxy's string as is and do not update the query's
	 * JDBC text, unlike the select/deselect calls further down.
	 */
	public String moveSelectedTableByName(IHYATransmitListener requestor,
			String targetTableName, boolean select) throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).moveSelectedTableByName(
				requestor, getQuery(), targetTableName, select);

		return lRet;
	}

	public String moveSelectedSortByName(IHYATransmitListener requestor,
			String tableName, boolean select) throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).moveSelectedSortByName(requestor,
				getQuery(), tableName, select);

		return lRet;
	}

	public String moveSelectedGroupingByName(IHYATransmitListener requestor,
			String tableName, boolean select) throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).moveSelectedGroupingByName(
				requestor, getQuery(), tableName, select);

		return lRet;
	}

	public String moveSelectedColumnByIndex(IHYATransmitListener requestor,
			int targetTableColumnIndex, boolean select) throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).moveSelectedColumnByIndex(
				requestor, getQuery(), targetTableColumnIndex, select);

		return lRet;
	}

	/**
	 * Asks the proxy for the distinct values of one column, given by table, column and alias, in
	 * the context of the stored query.
	 */
	public List getDistinctValuesForColumn(IHYATransmitListener requestor,
			String sTableName, String sColumnName, String sTableAlias)
			throws HYAException {
		List lRet = null;

		lRet = getCSXSQLDataSource(requestor).getDistinctValuesForColumn(
				requestor, getQuery(), sTableName, sColumnName, sTableAlias);

		return lRet;
	}

	/**
	 * Works on the query passed in, not on the stored one. This lets a caller list the columns of
	 * a query it has not set yet.
	 */
	public List getColumns(IHYATransmitListener requestor, HYASQLQuery query)
			throws HYAException {
		List lRet = null;

		lRet = getCSXSQLDataSource(requestor).getColumns(requestor, query);

		return lRet;
	}

	public QueryResult getData() {
		return data;
	}

	public void setData(QueryResult data) {
		this.data = data;
	}

	/**
	 * Loads with the given query and returns the result. It does not touch the data field and does
	 * not notify listeners.
	 */
	public QueryResult loadData(IHYATransmitListener requestor,
			HYASQLQuery boqQuery) throws HYAException {
		QueryResult lRetData = null;

		lRetData = getCSXSQLDataSource(requestor).loadData(requestor, boqQuery);

		return lRetData;
	}

	public QueryResult loadData(IHYATransmitListener requestor)
			throws HYAException {
		QueryResult lRetData = null;

		// Loads with the stored query. The result is saved in data before listeners are fired, so
		// a listener that calls getData sees the new result.
		lRetData = getCSXSQLDataSource(requestor).loadData(requestor, query);

		this.data = lRetData;
		// fire an event to all the listeners that
		// the data has been loaded
		fireDataLoaded();
		return lRetData;
	}

	/**
	 * Resetting the builder and clearing the where clause list return the proxy's string without
	 * copying it into the query's JDBC text.
	 */
	public String resetQueryBuilder(IHYATransmitListener requestor)
			throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).resetQueryBuilder(requestor,
				getQuery());

		return lRet;
	}

	public String clearWhereClauseList(IHYATransmitListener requestor)
			throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).clearWhereClauseList(requestor,
				getQuery());

		return lRet;
	}

	public List getWhereClauseList(IHYATransmitListener requestor)
			throws HYAException {
		List lRet = null;

		lRet = getCSXSQLDataSource(requestor).getWhereClauseList(requestor,
				getQuery());

		return lRet;
	}

	/**
	 * The argument strings are passed through as is. The applyDataSourceModifier methods use the
	 * relation (empty, AND, OR) and the open/close parenthesis slots to build grouped conditions.
	 */
	public String addWhereClause(IHYATransmitListener requestor,
			String targetRelation, String targetOpenParen, String targetTable,
			String targetColumn, String targetCondition, String targetValue,
			String targetCloseParen) throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).addWhereClause(requestor,
				getQuery(), targetRelation, targetOpenParen, targetTable,
				targetColumn, targetCondition, targetValue, targetCloseParen);

		return lRet;
	}

	/**
	 * The index refers to a position in the where clause list returned by getWhereClauseList.
	 */
	public String removeWhereClauseByIndex(IHYATransmitListener requestor,
			Integer sWhereClauseIndex) throws HYAException {
		String lRet = null;

		lRet = getCSXSQLDataSource(requestor).removeWhereClauseByIndex(
				requestor, getQuery(), sWhereClauseIndex);

		return lRet;
	}

	public String generateSqlQuery(IHYATransmitListener requestor)
			throws HYAException {
		// Stores the generated SQL in the query and returns it by reading the query back, so the
		// return value and the stored JDBC text always match.
		this.getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).generateSqlQuery(requestor,
						getQuery()));
		return (this.getQuery().getJdbcQuery());
	}

	/**
	 * The available/selected getters for tables, columns, group-by and sort columns only read from
	 * the proxy and leave the query's JDBC text unchanged.
	 */
	public Vector getAvailableTables(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getAvailableTables(requestor,
				getQuery());

		return lRet;
	}

	public Vector getSelectedTables(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getSelectedTables(requestor,
				getQuery());

		return lRet;
	}

	public Vector getAvailableColumns(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getAvailableColumns(requestor,
				getQuery());

		return lRet;
	}

	public Vector getSelectedColumns(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getSelectedColumns(requestor,
				getQuery());

		return lRet;
	}

	public Vector getAvailableGroupByColumns(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getAvailableGroupByColumns(
				requestor, getQuery());

		return lRet;
	}

	public Vector getSelectedGroupByColumns(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getSelectedGroupByColumns(
				requestor, getQuery());

		return lRet;
	}

	public Vector getAvailableSortColumns(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getAvailableSortColumns(
				requestor, getQuery());

		return lRet;
	}

	public Vector getSelectedSortColumns(IHYATransmitListener requestor)
			throws HYAException {
		Vector lRet = null;

		lRet = getCSXSQLDataSource(requestor).getSelectedSortColumns(requestor,
				getQuery());

		return lRet;
	}

	/**
	 * This call and every select/deselect call after it follow one pattern: the proxy edits the
	 * query and returns new SQL, which becomes the query's JDBC text and is also returned.
	 */
	public String selectTable(IHYATransmitListener requestor, String tableName)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).selectTable(requestor,
						getQuery(), tableName));
		return getQuery().getJdbcQuery();

	}

	public String selectColumn(IHYATransmitListener requestor, String columnName)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).selectColumn(requestor,
						getQuery(), columnName));
		return (getQuery().getJdbcQuery());
	}

	public String deselectColumnByIndex(IHYATransmitListener requestor,
			Integer columnIndex) throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectColumnByIndex(requestor,
						getQuery(), columnIndex));
		return (getQuery().getJdbcQuery());
	}

	public String selectGroupColumn(IHYATransmitListener requestor,
			String columnName) throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).selectGroupColumn(requestor,
						getQuery(), columnName));
		return (getQuery().getJdbcQuery());
	}

	public String selectSortColumn(IHYATransmitListener requestor,
			String tableName, String columnName) throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).selectSortColumn(requestor,
						getQuery(), tableName, columnName));
		return (getQuery().getJdbcQuery());
	}

	public String deselectTable(IHYATransmitListener requestor, String tableName)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectTable(requestor,
						getQuery(), tableName));
		return (getQuery().getJdbcQuery());
	}

	public String deselectAllTables(IHYATransmitListener requestor)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectAllTables(requestor,
						getQuery()));
		return (getQuery().getJdbcQuery());
	}

	public String selectAllTables(IHYATransmitListener requestor)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).selectAllTables(requestor,
						getQuery()));
		return (getQuery().getJdbcQuery());
	}

	/**
	 * The parameter is named tableName but is passed as the column to deselect.
	 */
	public String deselectColumn(IHYATransmitListener requestor,
			String tableName) throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectColumn(requestor,
						getQuery(), tableName));
		return (getQuery().getJdbcQuery());
	}

	public String deselectAllColumns(IHYATransmitListener requestor)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectAllColumns(requestor,
						getQuery()));
		return (getQuery().getJdbcQuery());
	}

	public String selectAllColumns(IHYATransmitListener requestor)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).selectAllColumns(requestor,
						getQuery()));
		return (getQuery().getJdbcQuery());
	}

	public String deselectSortColumn(IHYATransmitListener requestor,
			String tableName) throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectSortColumn(requestor,
						getQuery(), tableName));
		return (getQuery().getJdbcQuery());
	}

	public String deselectAllSortColumns(IHYATransmitListener requestor)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor)
						.deselectAllSortColumns(requestor, getQuery()));
		return (getQuery().getJdbcQuery());
	}

	public String deselectGroupColumn(IHYATransmitListener requestor,
			String tableName) throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectGroupColumn(requestor,
						getQuery(), tableName));
		return (getQuery().getJdbcQuery());
	}

	public String deselectAllGroupColumns(IHYATransmitListener requestor)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).deselectAllGroupColumns(
						requestor, getQuery()));
		return (getQuery().getJdbcQuery());
	}

	public String selectAllGroupColumns(IHYATransmitListener requestor)
			throws HYAException {
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).selectAllGroupColumns(requestor,
						getQuery()));
		return (getQuery().getJdbcQuery());
	}

	/**
	 * Reads the DISTINCT flag without changing the query text. setSelectDistinct below does change
	 * it.
	 */
	public Boolean isSelectDistinct(IHYATransmitListener requestor)
			throws HYAException {
		Boolean lRet = null;

		lRet = getCSXSQLDataSource(requestor).isSelectDistinct(requestor,
				getQuery());

		return lRet;
	}

	public String setSelectDistinct(IHYATransmitListener requestor,
			Boolean selectDistinct) throws HYAException {

		// Toggling DISTINCT regenerates the SQL, which is stored like the other select calls.
		getQuery().setJdbcQuery(
				getCSXSQLDataSource(requestor).setSelectDistinct(requestor,
						getQuery(), selectDistinct));
		return (getQuery().getJdbcQuery());

	}

	/**
	 * Checks the query passed in. The one-argument overload below checks the stored query.
	 */
	public Boolean isQueryValid(IHYATransmitListener requestor, HYASQLQuery query)
			throws HYAException {
		Boolean lRet = null;

		lRet = getCSXSQLDataSource(requestor).isQueryValid(requestor, query);

		return lRet;
	}

	public Boolean isQueryValid(IHYATransmitListener requestor)
			throws HYAException {
		Boolean lRet = null;

		lRet = getCSXSQLDataSource(requestor)
				.isQueryValid(requestor, getQuery());

		return lRet;
	}

	public HYACSCache getCSCache() {
		return csCache;
	}

	/**
	 * Returns the parent object or null if parent does not exist.
	 * 
	 * @return the parent report
	 */
	public IHYACSBaseXML getParentObj() {

		// The parent report set by the constructor or by setReport. getUserSession and
		// getCSConnection both depend on it.
		return this.mParentReport;
	}

	public void setReport(HYACSReport aReport) {
		this.mParentReport = aReport;
	}

	/**
	 * @return The current connection for the datasource
	 */
	public HYACSConnection getCSConnection() {

		HYACSConnection lRet = null;

		if (this.mParentReport != null) {

			// The connection belongs to the parent report. Without a parent report this returns
			// null.
			lRet = this.mParentReport.getCSConnection();
		}
		return lRet;
	}

	/**
	 * Manages the SQL Drill related behaviors for a sql datasource
	 * 
	 * @return The HYASQLDrillLinkMgr that manages the sql drill functionality
	 *         for a sql datasource
	 */
	public HYASQLDrillLinkMgr getSQLDrillLinkMgr() {
		return mDrillLinkMgr;
	}

	/**
	 * Returns the event used when drill is started from another datasource
	 * 
	 * @return The HYASQLDrillLinkEvent object stored in a sql datasource
	 */
	public HYASQLDrillLinkEvent getSQLDrillLinkEvent() {
		// Set by setSQLDrillLinkEvent. Both applyDataSourceModifier methods read it, and they do
		// nothing unless it is set.
		return mDrillLinkEvent;
	}

	/**
	 * Sets the event used when drill is started from another datasource
	 * 
	 * @param event
	 *            The event to set the sql drill type
	 */
	public void setSQLDrillLinkEvent(HYASQLDrillLinkEvent event) {
		mDrillLinkEvent = event;
	}

	/**
	 * This function will return the hashtable mapping of columns to dimensions
	 * 
	 * @return return Hashtable
	 */
	public Hashtable getMapping() {
		// Returns the live table, not a copy. Keys are table.column strings and values are
		// dimension names, and the drill link code matches incoming names against these values.
		return columnToDimensionMapping;
	}

	public EventListenerList getListenerList() {
		return listenerList;
	}

	/**
	 * Fires an event to all the listeners whenever the data is reloaded within
	 * a sql datasource
	 */
	public void fireDataLoaded() {
		// EventListenerList.getListeners returns a new array, so a listener that adds or removes
		// listeners during dispatch does not change this pass.
		EventListener listeners[] = listenerList
				.getListeners(IHYASQLDataSourceListener.class);
		for (int i = 0; i < listeners.length; i++) {
			((IHYASQLDataSourceListener) listeners[i]).sqlDataLoaded();
		}
	}

	/**
	 * Sends the given event to every registered listener. It does not store the event in
	 * mDrillLinkEvent.
	 */
	public void fireDrillLink(HYASQLDrillLinkEvent event) {
		EventListener listeners[] = listenerList
				.getListeners(IHYASQLDataSourceListener.class);
		for (int i = 0; i < listeners.length; i++) {
			((IHYASQLDataSourceListener) listeners[i]).drillLinked(event);
		}
	}

	/**
	 * Applies the drill link event values as member selections on the given
	 * olap data sources and reloads their data
	 */
	public boolean applyDataSourceModifier(HYACSDataSource[] dataSources) {
		// A null array, a missing event or any drill type other than 1 leaves the OLAP data
		// sources unchanged. Every path returns true.
		if ((dataSources == null) || (getSQLDrillLinkEvent() == null)
				|| (getSQLDrillLinkEvent().getDrillType() != 1)) {
			// nothing to apply unless a drill link event of drill type 1 is set
			return true;
		} else if (dataSources != null) {
			for (int idx = 0; idx < dataSources.length; idx++) {
				HYACSDataSource csDataSource = dataSources[idx];
				// Mapping i names the dimension for the value row at index i of getValues, so the
				// values array must have at least as many rows as there are mappings.
				if ((getSQLDrillLinkEvent().getMappings() != null)
						&& (getSQLDrillLinkEvent().getMappings().length > 0)) {
					int numberOfMappings = 0;
					boolean anyMemberSelected = false;

					for (int idxSheet = 0; idxSheet < getSQLDrillLinkEvent()
							.getMappings().length; idxSheet++) {
						// Reset for each mapping, so the clearing below happens once per
						// dimension, just before its first resolved member is added.
						int numberOfMemberSelected = 0;
						String[] rowValues = getSQLDrillLinkEvent().getValues()[idxSheet];

						for (int idxRow = 0; idxRow < rowValues.length; idxRow++) {
							// The same cell text is used as both the key and the display name of
							// the member to resolve.
							String keyVal = rowValues[idxRow];
							String nameVal = rowValues[idxRow];
							String dimensionName = getSQLDrillLinkEvent()
									.getMappings()[idxSheet];
							int level_name_description = 0;

							HYAOLAPDimSelection dimSel = csDataSource
									.getDimSelection(dimensionName);

							// Dimensions that this data source does not have are skipped. With
							// mappings ["Product"] and values [["A","B"]], the Product selection
							// is cleared when the first member for "A" resolves, and then the
							// members for A and B are added.
							if (dimSel != null) {
								// create a single member to resolve
								numberOfMappings++;
								HYAOLAPMember member = new HYAOLAPMember(
										keyVal, nameVal, dimSel, new Integer(
												level_name_description));
								member.setSelMode(IHYAOLAPTypes.msMEMBER);

								try {
									// A failure to resolve one value is logged and only that value
									// is skipped. The other values and mappings are still
									// processed.
									java.util.List memList = csDataSource
											.resolveMember(null, member, Boolean.TRUE);

									for (int k = 0; k < memList.size(); k++) {
										numberOfMemberSelected++;
										anyMemberSelected = true;
										if (numberOfMemberSelected == 1) {

											dimSel.clearMembers();
										}

										dimSel
												.addMember((HYAOLAPMember) memList
														.get(k));

									}
								} catch (Exception ex) {
									HYAUtil.logException(ex);

								}
							}
						}

					}

					// anyMemberSelected covers every mapping for this data source, so each data
					// source reloads at most once, and only when something was selected.
					boolean doLoadData = false;

					try {

						// reload data only if at least one member
						// has been selected
						if (anyMemberSelected) {
							doLoadData = true;
						}

						if (doLoadData == true) {

							// now loead the data with the new member sets
							csDataSource.loadData(null);

						}
					} catch (Exception ex) {

					}

				}
			}
			return true;
		}
		return true;
	}

	public boolean applyDataSourceModifier(HYACSSQLDataSource[] dataSources) {
		// Drill type 0 adds one equality condition per target SQL data source. Type 1 adds a
		// parenthesized OR group per value row. Any other case changes nothing.
		if ((dataSources != null)
				&& (getSQLDrillLinkEvent() != null)
				&& (getSQLDrillLinkEvent().getDrillType() == 0)) {
			// for pass-through drill linked/group
			// convert/use the pass through query to a drill link query

			for (int i = 0; i < dataSources.length; i++) {
				HYACSSQLDataSource sqlDS = dataSources[i];

				// Switch over to just look up a single value from the mapping
				// table ( only one column to listen to)

				String columnInDrilledDS = null;

				// Finds the target column by reverse lookup: the first mapping key whose dimension
				// equals the event's mapping, ignoring case. If two columns map to that dimension,
				// the pick depends on Hashtable enumeration order.
				if ((getSQLDrillLinkEvent().getMapping() != null)
						&& (!getSQLDrillLinkEvent().getMapping().equalsIgnoreCase(
								""))
						&& (sqlDS.getMapping().containsValue(
								getSQLDrillLinkEvent().getMapping()))) {

					Enumeration keys = sqlDS.getMapping().keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();

						String clause = (String) sqlDS.getMapping().get(key);
						if ((clause != null)
								&& (clause.equalsIgnoreCase(getSQLDrillLinkEvent().getMapping()))) {
							columnInDrilledDS = key;
							break;
						}
					}

				}

				if ((columnInDrilledDS != null)
						&& (!columnInDrilledDS.equalsIgnoreCase(""))) {
					// Example: the key "sales.prod_id" splits at the first dot into table "sales"
					// and column "prod_id". A key without a dot makes substring throw, which the
					// catch prints, and that data source is skipped.
					try {

						// add a where clause to the currently passed through
						// query

						String targetTableName = columnInDrilledDS.substring(0,
								columnInDrilledDS.indexOf("."));
						String targetColumnName = columnInDrilledDS.substring(
								columnInDrilledDS.indexOf(".") + 1,
								columnInDrilledDS.length());

						// The table that is made selected comes from the event's column name, not
						// from the target column.
						String tableName = getSQLDrillLinkEvent()
								.getColumnName().substring(
										0,
										getSQLDrillLinkEvent().getColumnName()
												.indexOf("."));

						if (!sqlDS.getSelectedTables(null).contains(tableName)) {
							sqlDS.selectTable(null, tableName);
						}

						// The first condition gets no relation, and later ones are joined with
						// AND. The value is the event's table.column text, so the condition
						// compares the target column to that column reference.
						if (sqlDS.getWhereClauseList(null).size() > 0) {
							sqlDS
									.addWhereClause(null, "AND", "",
											targetTableName, targetColumnName,
											"=", getSQLDrillLinkEvent()
													.getColumnName(), "");

						} else {
							sqlDS
									.addWhereClause(null, "", "",
											targetTableName, targetColumnName,
											"=", getSQLDrillLinkEvent()
													.getColumnName(), "");

						}

						// Regenerates the SQL so the stored query text includes the new where
						// clause.
						sqlDS.getQuery().setJdbcQuery(
								sqlDS.generateSqlQuery(null));

					} catch (Exception ex) {
						ex.printStackTrace(System.err);
					}
				}
			}
			return true;
		} else if ((dataSources != null)
				&& (getSQLDrillLinkEvent() != null)
				&& (getSQLDrillLinkEvent().getDrillType() == 1)) {
			getSQLDrillLinkEvent().getColumnNames();
			// groupNames[j] is indexed by value row, so there must be at least as many mappings as
			// value rows.
			String[] groupNames = getSQLDrillLinkEvent().getMappings();
			String[][] groupdataValues = getSQLDrillLinkEvent().getValues();
			for (int j = 0; j < groupdataValues.length; j++)
				for (int i = 0; i < dataSources.length; i++) {
					HYACSSQLDataSource sqlDS = dataSources[i];
					String grpName = groupNames[j];

					// Switch over to just look up a single value from the
					// mapping
					// table ( only one column to listen to)

					String columnInDrilledDS = null;

					// Same reverse lookup as the type 0 branch, here using the group's mapping
					// name for value row j.
					if ((groupNames[j] != null)
							&& (!groupNames[j].equalsIgnoreCase(""))
							&& (sqlDS.getMapping().containsValue(grpName))) {

						Enumeration keys = sqlDS.getMapping().keys();
						while (keys.hasMoreElements()) {
							String key = (String) keys.nextElement();

							String clause = (String) sqlDS.getMapping().get(
									key);
							if ((clause != null)
									&& (clause.equalsIgnoreCase(grpName))) {
								columnInDrilledDS = key;
								break;
							}
						}

					}

					if ((columnInDrilledDS != null)
							&& (!columnInDrilledDS.equalsIgnoreCase(""))) {

						// Builds one parenthesized OR group per row. With an existing clause and
						// values A, B, C it adds "AND (col='A'", "OR col='B'" and "OR col='C')". A
						// single value opens and closes the parenthesis in one clause.
						for (int idx = 0; idx < groupdataValues[j].length; idx++) {
							try {

								// add a where clause to the currently passed
								// through query, or-ing all the values of
								// the group within parentheses

								String targetTableName = columnInDrilledDS
										.substring(0, columnInDrilledDS
												.indexOf("."));
								String targetColumnName = columnInDrilledDS
										.substring(
												columnInDrilledDS.indexOf(".") + 1,
												columnInDrilledDS.length());

								// The table is checked again for each value. After the first value
								// selects it, the later checks find it already selected.
								if (!sqlDS.getSelectedTables(null).contains(
										targetTableName)) {
									sqlDS.selectTable(null, targetTableName);
								}

								// quote the value as a sql string literal,
								// doubling embedded single quotes
								String quotedValue = "'"
										+ String.valueOf(groupdataValues[j][idx])
												.replace("'", "''") + "'";

								// Only the first value decides between AND and no relation, based
								// on whether any where clause exists yet. Later values always use
								// OR.
								if (idx == 0) {
									if (sqlDS.getWhereClauseList(null).size() > 0) {
										if (idx == groupdataValues[j].length - 1)
											sqlDS
													.addWhereClause(
															null,
															"AND",
															"(",
															targetTableName,
															targetColumnName,
															"=",
															quotedValue,
															")");
										else
											sqlDS
													.addWhereClause(
															null,
															"AND",
															"(",
															targetTableName,
															targetColumnName,
															"=",
															quotedValue, "");
									} else {
										if (idx == groupdataValues[j].length - 1)
											sqlDS
													.addWhereClause(
															null,
															"",
															"(",
															targetTableName,
															targetColumnName,
															"=",
															quotedValue,
															")");
										else
											sqlDS
													.addWhereClause(
															null,
															"",
															"(",
															targetTableName,
															targetColumnName,
															"=",
															quotedValue, "");
									}

								} else {
									if (idx == groupdataValues[j].length - 1)
										sqlDS
												.addWhereClause(
														null,
														"OR",
														"",
														targetTableName,
														targetColumnName,
														"=",
														quotedValue, ")");
									else
										sqlDS
												.addWhereClause(
														null,
														"OR",
														"",
														targetTableName,
														targetColumnName,
														"=",
														quotedValue, "");
								}
							} catch (Exception ex) {
								ex.printStackTrace(System.err);
							}
						}
					}
					// Runs for each pair of value row and data source, even when no mapping
					// matched, so the stored SQL is refreshed either way.
					try {

						sqlDS.getQuery().setJdbcQuery(sqlDS.generateSqlQuery(null));

					} catch (Exception ex) {
						ex.printStackTrace(System.err);
					}

				}

			return true;

		}
		return true;
	}

	/**
	 * Reads state in a fixed order: this object's node, the base class fields, the instance name
	 * (default ""), the query, the drill link manager, then the mapping. Any step that returns
	 * false stops reading.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen ancestorNodeGen) {
		// find self in the tree
		IHYAXMLNodeGen nodeGen = this.findXMLNode(ancestorNodeGen);
		if (nodeGen == null) {
			return Boolean.FALSE;
		}

		if (super.objectFromXML(nodeGen) == false) {
			return Boolean.FALSE;
		}
		setInstanceName(nodeGen.getPropertyString(
				"instanceName", ""));

		IHYAXMLNodeGen lnQueryGen = nodeGen.getChild(XMLTAG_QUERY);
		if (lnQueryGen != null) {
			// Loads into the existing query object instead of replacing it. A missing query node
			// leaves the current query as it is.
			query.objectFromXML(lnQueryGen);
		}

		if (getSQLDrillLinkMgr() != null) {
			// The drill link manager reads from this object's own node, matching where
			// objectToXMLNode writes it.
			getSQLDrillLinkMgr().objectFromXML(nodeGen);
		}
		IHYAXMLNodeGen lnDimMappingGen = nodeGen.getChild(XMLTAG_DIMMAPPING);

		// The mapping is replaced only when a dimMapping node exists. Otherwise the current
		// mapping stays.
		if (lnDimMappingGen != null) {
			int lMapSize = lnDimMappingGen.getPropertyInt(XMLTAG_MAPSIZE, 0);

			// mapSize is only an initial capacity. Entries come from the dimMap children, and a
			// negative value makes the Hashtable constructor throw.
			columnToDimensionMapping = new Hashtable(lMapSize);

			List lDimMapList = lnDimMappingGen
					.getChildren(HYACSSQLDataSource.XMLTAG_DIMMAP);

			for (int k = 0; k < lDimMapList.size(); k++) {

				IHYAXMLNodeGen lnDimMapGen = (IHYAXMLNodeGen) lDimMapList
						.get(k);
				// A missing attribute reads as "", so an entry without a column is stored under
				// the empty key.
				String lTableColumnName = lnDimMapGen.getPropertyString(
						XMLTAG_MAPCOL, "");
				String lDimensionName = lnDimMapGen.getPropertyString(
						XMLTAG_MAPDIM, "");

				// we nly track the last occurance of a column name match
				// to a dimension because it is possible that
				// two dimensions might be keyed by the same table and column
				// in the dimension table

				columnToDimensionMapping.put(lTableColumnName, lDimensionName);

			}

		}

		return Boolean.TRUE;
	}

	/**
	 * Writes the instance name, the query node, the dimMapping node with its count and entries,
	 * and then the drill link manager into this object's node. It returns null if the base class
	 * creates no node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ancestorNodeGen) {
		// create this objects node
		IHYAXMLNodeGen nodeGen = super.objectToXMLNode(ancestorNodeGen);
		if (nodeGen == null) {
			return null;
		}
		if (getInstanceName() != null) {
			// Written only when set. On read, a missing instance name becomes "".
			nodeGen.createPropertyString("instanceName",
					getInstanceName());
		}
		if (query != null) {
			IHYAXMLNodeGen qNode = nodeGen.createChild(HYACSSQLDataSource.XMLTAG_QUERY);
			query.objectToXMLNode(qNode);
		}

		// create the dimension mapping node
		IHYAXMLNodeGen lProjectNode = nodeGen
				.createChild(HYACSSQLDataSource.XMLTAG_DIMMAPPING);

		// The count is written before the entries so the reader can size its Hashtable. The
		// entries follow Hashtable enumeration order, not insertion order.
		lProjectNode.createPropertyInt(HYACSSQLDataSource.XMLTAG_MAPSIZE,
				columnToDimensionMapping.size());
		// Step through the Hashtable and create one dimMap node
		// per column / dimension pair

		for (Enumeration mappings = columnToDimensionMapping.keys(); mappings
				.hasMoreElements();) {
			IHYAXMLNodeGen labelGen = lProjectNode
					.createChild(HYACSSQLDataSource.XMLTAG_DIMMAP);
			String someTableColumnName = (String) mappings.nextElement();
			String someDimensionName = (String) columnToDimensionMapping
					.get(someTableColumnName);
			labelGen.createPropertyString(HYACSSQLDataSource.XMLTAG_MAPCOL,
					someTableColumnName);
			labelGen.createPropertyString(HYACSSQLDataSource.XMLTAG_MAPDIM,
					someDimensionName);
		}

		if (getSQLDrillLinkMgr() != null) {
			// Written into this object's own node, where objectFromXML reads it back.
			getSQLDrillLinkMgr().objectToXMLNode(nodeGen);
		}

		return nodeGen;
	}

	public String getObjectName() {
		return this.objectGetXMLNodeName();
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

}
