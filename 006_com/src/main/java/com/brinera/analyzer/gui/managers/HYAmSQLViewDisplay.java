/*
 * Shows the result of a SQL data source inside a report that also holds OLAP view displays. It
 * finds its SQL data source lazily in the report by name. On refresh it rewrites the JDBC query,
 * replacing each <<...>> tag with a value from the current user, the report or the OLAP views,
 * then reloads the data. initializeSQLViewDisplay registers it with every SQL and OLAP data source
 * and with each view's page manager, so data loads and page changes call refresh(). When a GUI
 * peer is set, refresh work goes to the peer instead of being done here.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.event.IHYAPageListener;
import com.brinera.analyzer.gui.event.IHYASQLDataSourceListener;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.HYASQLGridFormat;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYADrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYARelationalDrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYASQLDrillLinkEvent;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class HYAmSQLViewDisplay extends HYAmJComponent implements IHYASQLViewDisplay, IHYADataSourceListener, IHYASQLDataSourceListener, IHYAPageListener {

	/**
	 * The four edge grids are only stored and returned by their accessors; no other code in this
	 * class reads or fills them.
	 */
	protected String[][] topData;
	protected String[][] bottomData;
	protected String[][] leftData;
	protected String[][] rightData;
	protected String dataSourceName;
	protected HYASQLGridFormat gridFormat;
	protected HYACSSQLDataSource mDataSource = null;
	protected HYACSReport csReport = null;
	protected HYAmGUIReport guiReport = null;
	protected HYACSUserSession userSession = null;
	protected HYASpreadsheetData spreadsheetLookAndFeel;
	/**
	 * Only stored and returned; it starts at 0.
	 */
	int displayType = 0;
	protected boolean showRowHeaders = true;
	protected boolean showRowLimitWarning = false;	

	/** Creates a new instance of HYAmSQLViewDisplay */
	public HYAmSQLViewDisplay() {
		// Setting the inherited peer to null makes refresh() and refresh(QueryResult) take their
		// no-peer paths until setGUIPeer is called.
		peer = null;
	}

	public HYAmSQLViewDisplay(IHYAGUIPeer peer) {
		this();
		this.setGUIPeer(peer);
	}

	//----------------------------------------------------------------------------------------------------------
	/**
	 * <p><b>Description: </b>Gets the spreadsheet look and feel, initialized from the user settings.</p>
	 * <p><b>Input: </b> none</p>
	 * <p><b>Returns: </b> HYASpreadsheetData</p>
	 */
	public HYASpreadsheetData getSpreadsheetLookAndFeel() {
		// Built once, on first use, by writing the user's spreadsheet setting to XML and reading
		// it into a new object, so edits here go to this display's own instance; needs
		// getDataSource() to return non-null.
		if (spreadsheetLookAndFeel == null) {
			spreadsheetLookAndFeel = new HYASpreadsheetData();
			((HYAXMLBase) spreadsheetLookAndFeel).objectFromXML(((HYAXMLBase) this.getDataSource().getCSCache().getUserProps().getUserSettings().getLookAndFeelSpreadSheet()).objectToXMLString());
		}
		return spreadsheetLookAndFeel;
	}

	public void setSpreadsheetLookAndFeel(HYASpreadsheetData spreadsheetLookAndFeel) {
		this.spreadsheetLookAndFeel = spreadsheetLookAndFeel;
	}

	public void setShowRowHeaders(boolean showRowHeaders) {
		this.showRowHeaders = showRowHeaders;
	}

	public boolean getShowRowHeaders() {
		return showRowHeaders;
	}

	public void setShowRowLimitWarning(boolean showRowLimitWarning) {
		this.showRowLimitWarning = showRowLimitWarning;
	}

	public boolean getShowRowLimitWarning() {
		return showRowLimitWarning;
	}

	public void setGridFormat(HYASQLGridFormat gridFormat) {
		this.gridFormat = gridFormat;
	}

	public HYASQLGridFormat getGridFormat() {
		// Created on first use from the user's display settings, reached through the data source,
		// so a data source must be resolvable by then.
		if (gridFormat == null) {
			gridFormat = new HYASQLGridFormat(this.getDataSource().getCSCache().getUserProps().getUserSettings().getDisplayData());
		}
		return gridFormat;
	}

	public void setGUIReport(HYAmGUIReport guiReport) {
		this.guiReport = guiReport;
	}

	public HYAmGUIReport getGUIReport() {
		return guiReport;
	}

	public void setCSReport(HYACSReport csReport) {
		this.csReport = csReport;
	}

	public HYACSReport getCSReport() {
		return csReport;
	}

	public void setUserSession(HYACSUserSession userSession) {
		this.userSession = userSession;
	}

	public HYACSUserSession getUserSession() {
		return userSession;
	}
	
	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSource(HYACSSQLDataSource mDataSource) {
		this.mDataSource = mDataSource;
	}

	public HYACSSQLDataSource getDataSource() {
		// The name is looked up in the report only while no data source is set; any exception,
		// such as a missing report, is swallowed and null is returned.
		if (mDataSource == null) {
			try {
				mDataSource = this.getCSReport().getSQLDataSource(this.getDataSourceName());
			} catch (Exception exc) {
				//do nothing
			}
		}
		if (mDataSource == null) {
			//do nothing
		} else if (mDataSource.getQuery().isUsingAnalyzerUserAndPass()) {
			mDataSource.getQuery().setJdbcUserID(mDataSource.getCSCache().getCurrentUser().getLoginID());
			mDataSource.getQuery().setJdbcPassword(mDataSource.getCSCache().getCurrentUser().getLoginPwd());
		}
		return mDataSource;
	}

	public String[][] getTopData() {
		return topData;
	}

	public void setTopData(String[][] topData) {
		this.topData = topData;
	}

	public String[][] getBottomData() {
		return bottomData;
	}

	public void setBottomData(String[][] bottomData) {
		this.bottomData = bottomData;
	}

	public String[][] getLeftData() {
		return leftData;
	}

	public void setLeftData(String[][] leftData) {
		this.leftData = leftData;
	}

	public String[][] getRightData() {
		return rightData;
	}

	public void setRightData(String[][] rightData) {
		this.rightData = rightData;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void refresh() {
		// Nothing happens when the report no longer holds a SQL data source with this instance
		// name.
		if (this.getCSReport().getSQLDataSource(getDataSource().getInstanceName()) == null) {
			//do nothing
		} else if (getGUIPeer() != null) {
			((IHYASQLViewDisplay) getGUIPeer()).refresh();
		} else {
			try {
				// The tags are resolved from the data source's stored query text before a copy is
				// made.
				String queryString = parseQueryTags(getDataSource().getQuery().getJdbcQuery());
				HYASQLQuery query = getDataSource().getQuery();
				// A new query filled by XML round trip gets the substituted text, so the stored
				// query keeps its tags and each refresh evaluates them again, for example a fresh
				// <<date>>.
				query = new HYASQLQuery(HYAXMLBase.getXMLParserClass());
				query.objectFromXML(getDataSource().getQuery().objectToXMLString());
				query.setJdbcQuery(queryString);
				// The loaded result is put on the data source, so later getSQLData calls return it
				// without loading again.
				getDataSource().setData(getDataSource().loadData(null, query));
			} catch (Exception exc) {
				HYAUtil.logException(exc);
			}
		}
	}

	public QueryResult getSQLData() {
		// Loads only when no data is cached; this load uses the data source's own query, so tags
		// in it are not substituted as they are in refresh().
		if (getDataSource().getData() == null) {
			try {
				getDataSource().loadData(null);
			} catch (Exception exc) {
				HYAUtil.logException(exc);
			}
		}
		return getDataSource().getData();
	}

	public void refresh(QueryResult sqlData) {
		// With no peer this overload does nothing; the data is passed only for the peer to show.
		if (getGUIPeer() != null) {
			((IHYASQLViewDisplay) getGUIPeer()).refresh(sqlData);
		}
	}

	/**
	 * Each of the three groups has its own try block, so a failure in one, such as no GUI report
	 * being set, still lets the others be removed.
	 */
	public void unloadSQLViewDisplay() {
		//remove all listeners for all sql datasources so they will not have duplicate listeners
		try {
			HYACSSQLDataSource[] sqlDataSources = this.getCSReport().getSQLDataSources();
			for (int i = 0; i < sqlDataSources.length; i++) {
				sqlDataSources[i].removeSQLDataSourceListener(this);
			}
		} catch (Exception exc) {
			//do nothing
		}
		//remove all listeners for all olap datasources so they will not have duplicate listeners
		try {
			HYACSDataSource[] dataSources = this.getCSReport().getDataSources();
			for (int i = 0; i < dataSources.length; i++) {
				dataSources[i].removeDataSourceListener(this);
			}
		} catch (Exception exc) {
			//do nothing
		}
		//remove all listeners for all olap view displays so they will not have duplicate listeners
		try {
			List viewDisplays = this.getGUIReport().getViewDisplays();
			for (int i = 0; i < viewDisplays.size(); i++) {
				((HYAmViewDisplay) viewDisplays.get(i)).getPageManager().removePageListener(this);
			}
		} catch (Exception exc) {
			//do nothing
		}
	}

	/**
	 * Removing first means repeated calls leave one registration of this display per source and
	 * page manager, not one per call.
	 */
	public void initializeSQLViewDisplay() {
		unloadSQLViewDisplay();

		//add event listener for all sql datasources
		try {
			HYACSSQLDataSource[] sqlDataSources = this.getCSReport().getSQLDataSources();
			for (int i = 0; i < sqlDataSources.length; i++) {
				sqlDataSources[i].addSQLDataSourceListener(this);
			}
		} catch (Exception exc) {
			//do nothing
		}
		//add event listener for all olap datasources
		try {
			HYACSDataSource[] dataSources = this.getCSReport().getDataSources();
			for (int i = 0; i < dataSources.length; i++) {
				dataSources[i].addDataSourceListener(this);
			}
		} catch (Exception exc) {
			//do nothing
		}
		//add view display / page listeners
		try {
			List viewDisplays = this.getGUIReport().getViewDisplays();
			for (int i = 0; i < viewDisplays.size(); i++) {
				((HYAmViewDisplay) viewDisplays.get(i)).getPageManager().addPageListener(this);
			}
		} catch (Exception exc) {
			//do nothing
		}
	}

	/**
	 * Copies the text between tags unchanged and replaces each <<...>> with a value; an unknown
	 * tag, or one whose branch throws, is replaced by nothing. A "<<" with no later ">>" is copied
	 * literally along with the rest of the text. Example: "d='<<date,yyyy>>' and u='<<userid>>'"
	 * becomes d='<current year>' and u='<login ID>'.
	 */
	public String parseQueryTags(String query) {
		String returnQuery = "";
		int currPosition = 0;

		while (currPosition < query.length()) {
			int firstTagIndex = query.indexOf("<<", currPosition);
			int secondTagIndex = query.indexOf(">>", firstTagIndex);
			// When no "<<" remains, indexOf from -1 searches from the start, but the firstTagIndex
			// test catches that case first.
			if (firstTagIndex == -1 || secondTagIndex == -1) {
				returnQuery += query.substring(currPosition, query.length());
				currPosition = query.length();
				continue;
			}
			returnQuery += query.substring(currPosition, firstTagIndex);
			String tag = query.substring(firstTagIndex, secondTagIndex + 2);

			// The "<<date," test must come before the plain "<<date" prefix test, because every
			// "<<date,...>>" tag also starts with "<<date".
			if (query.substring(firstTagIndex, secondTagIndex + 2).startsWith("<<date,")) {
				// The pattern is the text between the first comma and the closing ">>":
				// "<<date,yyyy-MM-dd>>" gives "yyyy-MM-dd"; a pattern SimpleDateFormat rejects
				// throws out of this method.
				String formatString = tag.substring(tag.indexOf(",") + 1, tag.length() - 2);
				DateFormat formatter = new SimpleDateFormat(formatString);
				String dateString = formatter.format(new Date());
				returnQuery += dateString;
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).startsWith("<<date")) {
				// Any other tag starting with "<<date" gets Date.toString() in the default format.
				returnQuery += new Date();
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).equalsIgnoreCase("<<username>>")) {
				returnQuery += this.getCSReport().getCSCache().getCurrentUser().getUserName();
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).equalsIgnoreCase("<<userid>>")) {
				returnQuery += this.getCSReport().getCSCache().getCurrentUser().getLoginID();
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).equalsIgnoreCase("<<rg>>")) {
				try {
					returnQuery += this.getUserSession().getReportGroupByID(null, this.getCSReport().getReportProps().getReportID().getReposGroupID()).getName();
				} catch (Exception exc) {
				}
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).equalsIgnoreCase("<<rn>>")) {
				// A report with no name is given one here, made from the localized "Untitled" and
				// the session's untitled count, and that name stays on the report properties.
				if (this.getCSReport().getReportProps().getName() == null || this.getCSReport().getReportProps().getName().equals("")) {
					String untitled = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAnalyzerClient").getString("Untitled");
					this.getCSReport().getReportProps().setName(untitled + this.getCSReport().getUserSession().getUntitledCount());
				}
				returnQuery += this.getCSReport().getReportProps().getName();
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).equalsIgnoreCase("<<rd>>")) {
				returnQuery += this.getCSReport().getReportProps().getDesc();
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).startsWith("<<cn")) {
				try {
					String instanceName = query.substring(firstTagIndex, secondTagIndex + 2);
					// Splitting on space, comma, < and > turns "<<cn,Sales>>" into "cn" and
					// "Sales", so Sales is used; "<<cn>>" gives one token and the current view's
					// data source is used.
					StringTokenizer tokenizer = new StringTokenizer(instanceName, " ,<>");
					if (tokenizer.countTokens() == 2) {
						tokenizer.nextToken();
						instanceName = tokenizer.nextToken();
					} else {
						instanceName = this.getGUIReport().getCurrentView().getDataSource().getInstanceName();
					}
					returnQuery += this.getCSReport().getDataSource(instanceName).getConnection().getName();
				} catch (Exception exc) {
				}
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).startsWith("<<dbnote")) {
				try {
					String instanceName = query.substring(firstTagIndex, secondTagIndex + 2);
					// Same instance rule as <<cn>>: with a second token it names the OLAP data
					// source, otherwise the current view's is used.
					StringTokenizer tokenizer = new StringTokenizer(instanceName, " ,<>");
					if (tokenizer.countTokens() == 2) {
						tokenizer.nextToken();
						instanceName = tokenizer.nextToken();
					} else {
						instanceName = this.getGUIReport().getCurrentView().getDataSource().getInstanceName();
					}
					returnQuery += this.getCSReport().getDataSource(instanceName).getDBNote(null);
				} catch (Exception exc) {
				}
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).startsWith("<<filter")) {
				try {
					HYACSDataSource dataSource = null;
					String instanceName = query.substring(firstTagIndex, secondTagIndex + 2);
					StringTokenizer tokenizer = new StringTokenizer(instanceName, " ,<>");
					int selectedIndex = 0;
					// "<<filter,Sales,1>>" names the source and index; "<<filter,1>>" gives two
					// tokens and uses the current view. A tag without a numeric index fails to
					// parse and adds nothing.
					if (tokenizer.countTokens() == 3) {
						tokenizer.nextToken();
						instanceName = tokenizer.nextToken();
						selectedIndex = Integer.parseInt(tokenizer.nextToken());
					} else {
						tokenizer.nextToken();
						instanceName = this.getGUIReport().getCurrentView().getDataSource().getInstanceName();
						selectedIndex = Integer.parseInt(tokenizer.nextToken());
					}
					dataSource = this.getCSReport().getDataSource(instanceName);
					List dimSelections = dataSource.getDimensionSet().getDimSelectionsOnAxis(4);
					HYAOLAPDimSelection pov = null;
					int counter = -1;
					// The index counts only axis-4 selections that have members, from 0: with
					// member counts 0, 2, 3 and index 1, the counter reaches 0 at the second
					// selection and 1 at the third, which is chosen.
					for (int j = 0; j < dimSelections.size(); j++) {
						if (((HYAOLAPDimSelection) dimSelections.get(j)).getMemberCount().intValue() > 0) {
							if (selectedIndex == ++counter) {
								pov = (HYAOLAPDimSelection) dimSelections.get(j);
								break;
							}
						}
					}
					// Each selected member is resolved into a list. The descriptions are joined
					// with ", " and the last one is followed by a single space.
					for (int i = 0; pov != null && i < pov.getMemberCount().intValue(); i++) {
						List resolvedMembers = dataSource.resolveMember(null, (HYAOLAPMember) pov.getMembers().get(i), Boolean.TRUE);
						for (int j = 0; j < resolvedMembers.size(); j++) {
							((HYAOLAPMember) resolvedMembers.get(j)).getName();
							String disp = "";
							// Members in msPREVIOUS mode get their description with the display
							// name and the mode info passed as arguments.
							if (((HYAOLAPMember) resolvedMembers.get(j)).getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
								//get description from mem sel mode info
								String selInfo = ((HYAOLAPMember) resolvedMembers.get(j)).getSelModeInfo();
								Object[] args = new Object[2];
								args[0] = ((HYAOLAPMember) resolvedMembers.get(j)).getDisplayName();
								args[1] = selInfo;
								disp = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember) resolvedMembers.get(j), args);
							} else {
								disp = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember) resolvedMembers.get(j));
							}
							if (i < pov.getMemberCount().intValue() - 1 || j < resolvedMembers.size() - 1) {
								returnQuery += disp + ", ";
							} else {
								returnQuery += disp + " ";
							}
						}
					}
				} catch (Exception exc) {
				}
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).startsWith("<<page")) {
				try {
					String instanceName = query.substring(firstTagIndex, secondTagIndex + 2);
					StringTokenizer tokenizer = new StringTokenizer(instanceName, " ,<>");
					IHYAViewDisplay viewDisplay = null;
					// "<<page,Sales>>" searches the views without stopping, so when several views
					// use that data source, the last one in the list wins.
					if (tokenizer.countTokens() == 2) {
						tokenizer.nextToken();
						instanceName = tokenizer.nextToken();
						List viewDisplays = this.getGUIReport().getViewDisplays();
						for (int i = 0; i < viewDisplays.size(); i++) {
							if (((IHYAViewDisplay) viewDisplays.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(instanceName)) {
								viewDisplay = (IHYAViewDisplay) viewDisplays.get(i);
							}
						}
					} else {
						viewDisplay = this.getGUIReport().getCurrentView();
					}
					if (viewDisplay != null) {
						int currentPage = viewDisplay.getPageManager().getCurrentPageIndex();
						// Appended through string concatenation, so the text is the page object's
						// string form for the current page index.
						returnQuery += viewDisplay.getPageManager().getPage(currentPage);
					}
				} catch (Exception exc) {
				}
			} else if (query.substring(firstTagIndex, secondTagIndex + 2).startsWith("<<cell")) {
				try {
					String instanceName = null;
					StringTokenizer tokenizer = new StringTokenizer(tag, " ,<>");
					IHYAViewDisplay viewDisplay = null;
					int row = 0;
					int col = 0;
					// "<<cell,Sales,3,2>>" gives four tokens and "<<cell,3,2>>" three; any other
					// count keeps row and column at 0 and the instance name null.
					if (tokenizer.countTokens() == 4) {
						tokenizer.nextToken();
						instanceName = tokenizer.nextToken();
						row = Integer.parseInt(tokenizer.nextToken());
						col = Integer.parseInt(tokenizer.nextToken());
					} else if (tokenizer.countTokens() == 3) {
						tokenizer.nextToken();
						row = Integer.parseInt(tokenizer.nextToken());
						col = Integer.parseInt(tokenizer.nextToken());
					}
					List viewDisplays = this.getGUIReport().getViewDisplays();
					for (int i = 0; i < viewDisplays.size(); i++) {
						// With a null instance name equalsIgnoreCase never matches, so the current
						// view is used below.
						if (((IHYAViewDisplay) viewDisplays.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(instanceName)) {
							viewDisplay = (IHYAViewDisplay) viewDisplays.get(i);
						}
					}
					if (viewDisplay == null) {
						viewDisplay = this.getGUIReport().getCurrentView();
					}
					viewDisplay.getDataSource();
					int totalRows = viewDisplay.getScreenManager().getTotalRowCount();
					int totalCols = viewDisplay.getScreenManager().getTotalColCount();
					HYAOLAPDataCell[][] olapDataCells = (HYAOLAPDataCell[][]) viewDisplay.getPageManager().getDataCells();
					HYAOLAPMember[][] rowMembers = (HYAOLAPMember[][]) viewDisplay.getPageManager().getMemberArrayOnAxis(1);
					String[] rowDimNames = new String[rowMembers.length];
					// Each dimension name comes from the first member of its array; an empty inner
					// array throws, and the tag then adds nothing.
					for (int i = 0; i < rowMembers.length; i++) {
						rowDimNames[i] = rowMembers[i][0].getDimName();
					}
					HYAOLAPMember[][] colMembers = (HYAOLAPMember[][]) viewDisplay.getPageManager().getMemberArrayOnAxis(2);
					String[] colDimNames = new String[colMembers.length];
					for (int i = 0; i < colMembers.length; i++) {
						colDimNames[i] = colMembers[i][0].getDimName();
					}
					// The number of row-axis and column-axis member arrays sets how many leading
					// rows and columns of the grid are titles and headers.
					int rowTitles = rowDimNames.length;
					int colTitles = colDimNames.length;
					// With rowTitles 2 and colTitles 1, cell (1,0) is a title and gives
					// colDimNames[0].
					if (isRowTitle(row, col, rowTitles, colTitles)) {
						returnQuery += colDimNames[col];
					} else if (isData(row, col, rowTitles, colTitles, totalRows, totalCols)) {
						// The title offsets map grid positions onto the data array: with rowTitles
						// 2 and colTitles 1, cell (4,3) reads olapDataCells[2][2].
						row = row - rowTitles;
						col = col - colTitles;
						if (row >= olapDataCells.length || col >= olapDataCells[row].length) {
							//olapDataCells has no data at this position: nothing to add
						} else if (olapDataCells[row][col] instanceof HYAOLAPDataCell) {
							HYAOLAPDataCell olapDataCell = olapDataCells[row][col];
							returnQuery += this.getFormattedData(olapDataCell);
						}
					} else { //row or column header
						try {
							// Header indexes subtract the other axis's array count; a position
							// that maps outside either member array is swallowed here and adds
							// nothing.
							if (isRowHeader(row, col, rowTitles, colTitles)) {
								returnQuery += colMembers[col][row - rowMembers.length].getName();
							} else {
								returnQuery += rowMembers[row][col - colMembers.length].getName();
							}
						} catch (Exception e) {
							//do nothing
						}
					}
				} catch (Exception exc) {
				}
			}
			// Scanning goes on right after the closing ">>" whatever the branch added.
			currPosition = secondTagIndex + 2;
		}
		return returnQuery;
	}

	/**
	 * True only on the last title row within the title columns: with rowTitles 2 and colTitles 1,
	 * only (1,0) qualifies.
	 */
	protected boolean isRowTitle(int row, int col, int rowTitles, int colTitles) {
		return (row == rowTitles - 1) && (col < colTitles);
	}

	/**
	 * True below the title rows within the title columns: with rowTitles 2 and colTitles 1, (2,0),
	 * (3,0) and later rows qualify.
	 */
	protected boolean isRowHeader(int row, int col, int rowTitles, int colTitles) {
		return (row > rowTitles - 1) && (col < colTitles);
	}

	protected String getFormattedData(HYAOLAPDataCell cell) {
		// A null data cell, or one with no inner cell, gives an empty string.
		HYAOLAPCell olapCell = (cell != null) ? cell.getCell() : null;
		if (olapCell == null) {
			return "";
		}
		Locale currLocale = AnalyzerResource.getLocale();
		DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance(currLocale);
		// The cell's FORMAT property is used if set, and the locale's default number format
		// otherwise.
		DecimalFormat origFormat = (DecimalFormat) ((HYAOLAPPropertiedObject) olapCell).getPropertyObject("FORMAT", nf);
		// The format is cloned so that turning grouping off does not change the format object held
		// by the cell or locale.
		DecimalFormat newFormat = (DecimalFormat) origFormat.clone();
		// A grouping size of 0 stops DecimalFormat from grouping, so 1234567.5 prints as
		// "1234567.5" rather than "1,234,567.5".
		newFormat.setGroupingSize(0); //disable digit grouping
		String value;

		// A non-empty display string from the cell is used as is; the multiplier and format apply
		// only to the raw value.
		if (olapCell.getDisplayString() != null && olapCell.getDisplayString().length() > 0) {
			value = olapCell.getDisplayString();
		} else {
			// The raw value is scaled by the cell's multiplier property, "1.0" if absent: a value
			// of 2.5 with multiplier 100 prints as 250.
			double dScale = Double.parseDouble(((HYAOLAPPropertiedObject) olapCell).getProperty("multiplier", "1.0"));
			value = newFormat.format((olapCell.getValueAsDouble().doubleValue()) * dScale);
		}
		return value;
	}

	protected boolean isData(int row, int col, int rowTitles, int colTitles, int totalRows, int totalCols) {
		// Both bounds are inclusive: the row must lie in rowTitles to totalRows-1 and the column
		// in colTitles to totalCols-1.
		return (row > rowTitles - 1) && (row <= totalRows - 1) && (col > colTitles - 1) && (col <= totalCols - 1);
	}

	public void drillLinked(HYADrillLinkEvent e) {
		//nothing for now
	}

	public void drillLinked(HYARelationalDrillLinkEvent e) {
		//nothing for now
	}

	/**
	 * Every data and page event re-runs refresh(), so tags that read OLAP filters, pages or cells
	 * are evaluated again against the new state.
	 */
	public void dataChanged(HYADataChangedEvent e) {
		refresh();
	}

	public void dataLoaded(HYADataChangedEvent e) {
		refresh();
	}

	public void pageChanged(HYAPageEvent e) {
		refresh();
	}

	public void pagesInitialized(HYAPageEvent e) {
		refresh();
	}

	public void drillLinked() {
		//nothing for now
	}

	public void drillLinked(HYASQLDrillLinkEvent e) {
		//nothing for now
	}

	public void sqlDataLoaded() {
		// Passes the data just loaded on the SQL data source to the peer; without a peer nothing
		// is shown.
		refresh(getDataSource().getData());
	}

}
