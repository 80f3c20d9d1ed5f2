package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.common.TupleList;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.util.EventListener;
import java.util.List;
import java.util.Vector;

/** Class controls the setting and changing of dimension pages used by the grid - this class also manages the DataGrid's access to olap data cells */
public class PageController {
	
	protected ReportDataSource session = null;
	protected PagedGridModel model = null;
	/**
	 * A value of -1 means no page is waiting to be restored.
	 */
	private int pendingPage = -1;
	private List pendingMembers = null;
	
	protected transient javax.swing.event.EventListenerList listeners = new javax.swing.event.EventListenerList();
	
	/**
	 * Class controls the setting and changing of dimension pages used by the grid
	 * @param session used to retrieve paged model or to update current page
	 * @param pendingMembers if not null, sets the remaining columns of the current page to these members
	 */
	public PageController(ReportDataSource session, List pendingMembers) {
		this.session = session;
		this.pendingMembers = pendingMembers;
	}
	
	public void reload() {
		reload(null);
	}
	
	/** forces model to load/reload a new page model, if found. */
	public void reload(java.util.List pageFilter) {
		// Nothing loads until the session is ready, and in suppress-missing mode nothing loads
		// until OLAP data exists.
		if (session == null || !session.isReady()) return;
		if (session.getOLAP().supressMissingPages() && !session.hasOlapData()) return;
		// An existing model is refreshed in place and keeps its identity; pending page and pending
		// members are not applied on this path.
		if (model != null) {
			session.getOLAP().rebuildPageModel();
			model.setSelection(pageFilter);
			fireLoaded(new com.brinera.analyzer.gui.event.PageEvent(this));
			return;
		}
		// Suppress-missing mode uses a PageListModel, and all other sessions use a PagedGridModel.
		if (session.getOLAP().supressMissingPages()) {
			model = new PageListModel(session, pageFilter);
		} else {
			model = new PagedGridModel(session, pageFilter);
		}
		
		//restore to a pending page - begins where you left off.
		if (model.hasAnyMembers() && pendingMembers == null && pendingPage >= 0) {
			// The accepted range is 0 through getPageCount() exclusive.
			if (pendingPage >= 0 && pendingPage < getPageCount()) {
				model.setCurrentIndex(pendingPage);
				if (model.getDimensionCount() > 0)
					session.getOLAP().setDataPage(null, model.getCurrent().getPageMembers());
				// Cleared so the saved page is restored only once.
				pendingPage = -1;
			}
		}
		
		if (pendingMembers != null && model.getSelectionCount() > 0) {
			List rows = new java.util.ArrayList();
			List dataHeaders = session.getDataPage2((IHYATransmitListener) null);
			if (dataHeaders != null) rows.addAll(dataHeaders);
			// The pending members take the session's dimension selection before they are appended.
			session.getOLAP().updateMembersWithDimSelection(pendingMembers, session.getMemberSelection(), null);//force selected models
			rows.addAll(pendingMembers);
			if (model.matchesAxes(rows)) {
				// The data page headers lead and the pending members follow; the leading count is
				// the header count, so 2 headers plus 3 pending members give PageCell(5 members,
				// 2).
				model.setCurrent(new PageCell(rows, rows.size()-pendingMembers.size()));
			}
			// Cleared even when the axes do not match, so pending members are tried only once.
			pendingMembers = null;
		}
		fireLoaded(new com.brinera.analyzer.gui.event.PageEvent(this));
	}
	
	/** sets the page to restore when the page model is next built */
	public void setPendingPage(int n) {
		pendingPage = n;
	}
	
	/** sets a new page in grid (pragmatically)*/
	public void setRows(java.util.List newData) {
		if (model == null) return;
		PageCell pc = new PageCell(newData, model.getDimensionCount());
		applyPage(pc);
	}
	
	/** selects the specified page cell in the model */
	public void applyPage(PageCell newData) {
		if (model == null) return;
		model.setCurrent(newData);
		if (model.getDimensionCount() > 0) {//if dimcount > 0, then update page model in session (only if necessary)
			// The session page is rewritten only when the new cell rejects the current data page,
			// but always in suppress-missing mode.
			if (!newData.accepts(session.getDataPage2((IHYATransmitListener)null)) || session.getOLAP().supressMissingPages())				
				session.updateDataPage(null, newData.getPageMembers());
		}
	}
	
	
	/** puts the given members in front of the current page's members */
	public void prependRows(java.util.List data) {
		if (model == null) return;
		int pageDimCount = 0;
		List rows = null;
		if (model.getCurrent() != null)
			rows = this.model.getCurrent().getAllMembers();
		
		List masterRows = new Vector();
		if (data != null && data.size() > 0) {
			masterRows.addAll(data);
			// The leading count is the number of prepended members; with nothing prepended it is 0
			// and the page keeps only its existing members. No event is fired.
			pageDimCount = data.size();
		}
		if (rows != null && rows.size() > 0) {
			masterRows.addAll(rows);
		}

		PageCell pc = new PageCell(masterRows, pageDimCount);
		this.model.setCurrent(pc);
	}
	
	/** returns true if the current page accepts the list of members passed in */ 
	public boolean canAppend(List data) {
		if (model == null || model.getCurrent() == null) return false;
		return this.model.getCurrent().accepts(data);
	}
	
	/** Returns true if navigation is successful to the specified page index.*/
	public boolean gotoPage(int pageIndex) {
		boolean b = false;
		if (model == null) return b; 
		b = model.setCurrentIndex(pageIndex);
		// On failure neither the session nor the listeners are touched.
		if (!b) return b;
		if (model.getDimensionCount() > 0)  {//if dimcount > 0, then update page model in session			 
			session.updateDataPage(null, model.getCurrent().getPageMembers());
		}
		b = true;
		// Listeners are notified only after the session data page has been updated.
		this.fireChanged(new com.brinera.analyzer.gui.event.PageEvent(this));
		return b;
	}
	
	/** returns the data fields of the current page
	 * @return - returns the list of current data values for the current page */
	public java.util.List getRows() {
		if (model == null) return null;
		return model.getCurrentItems();
	}

	/** returns the current page or index of _model */
	public int getCurrentPage() {
		if (model == null) return -1;
		return model.currentIndex();
	}
	
	/** looks up the page index by its key */
	public int indexOf(String key) {
		if (model == null) return -1;
		return model.findCellIndex(key);
	}
	
	/** returns the page index of the record that contains the key path, or -1 if it is out of range */
	public int indexOfPath(int[] keyPath) {
		if (model == null) return -1;
		int indexFound = model.toIndex(keyPath);		
		// The upper bound is exclusive of the page count.
		if (indexFound >= 0 && indexFound < getPageCount()) {
			return indexFound;
		}
		return -1;
	}
	
	/** returns the current page key */
	public String getPageKey() {
		if (model == null) return "";
		return model.getCurrentLabel();
	}
	
	//get the n'th page cell key of the model (0 based). If no model, returns ""
	public String getKeyAt(int index) {
		if(model == null) return "";
		return model.getLabel(index);
	}
	
	/** returns the headers of the current page, or null */
	public com.brinera.analyzer.olap.common.TupleHeaders getPagingInfo() {
		if (model == null) return null;
		PageCell pc = this.model.getCurrent();
		if (pc!= null) {
			List list = pc.getAllMembers();
			if (list != null) {
				return new com.brinera.analyzer.olap.common.TupleHeaders(list);
			}
		}
		return null;
	}
	
	
	/** retrieves a plain list of values matching the specified instantiated page key, or null */ 
	public java.util.List lookupPage(String key) {
		if (model == null) return null;
		return model.getItemsFor(key);
	}
	
	/** returns the number of pages in the PageModel, or 0 if none or not ready */
	public int getPageCount() {
		if (model == null) return 0;
		return model.getCellCount();
	}
	
	/** returns true if the member is found among the current page's items */
	public boolean containsMember(Member pageDim) {
		if (pageDim == null) return false;
		if (model == null) return false;
		List items = model.getCurrentItems();
		if (items == null) return false;
		return MemberUtil.findMember(pageDim, items) != null;
	}
	
	/** true if the underlying model is a dimensioned model, false if there is no model */
	public boolean isPaged() {
		if (model == null) return false;
		return model.hasAnyMembers();
	}
	
	/** returns the members at the specified model index, or an empty list if there is no model */ 
	public List getRowsAt(int modelIndex) {
		// A new empty list is returned on each call when there is no model.
		if (model == null) return new java.util.LinkedList();
		return model.getMembers(modelIndex);
	}
	
	public PagedGridModel getModel() {
		return this.model;
	}
	
	public void setModel(PagedGridModel newModel) {
		this.model = newModel;
	}
	
	public ReportDataSource getSession() {
		return session;
	}
	
	//event methods for listeners
	public void addListener(com.brinera.analyzer.gui.event.g listener) {
		// Listeners are compared with equals, so adding an equal listener again is a no-op.
		if (listeners.getListenerCount() > 0) {
			// The Class object is cached in a static field on first use, so later calls skip
			// Class.forName.
			EventListener[] foundListeners = listeners.getListeners(PageController.eventListenerClass==null ? PageController.eventListenerClass=PageController.loadClass("com.brinera.analyzer.gui.event.g"):PageController.eventListenerClass);
			if (foundListeners.length > 0) {
				for (int a=0; a<foundListeners.length; a++) {
					if (listener.equals(foundListeners[a])) return;
				}
			}
		}
		listeners.add(PageController.eventListenerClass==null ? PageController.eventListenerClass=PageController.loadClass("com.brinera.analyzer.gui.event.g"):PageController.eventListenerClass,listener);
	}
	
	public void removeListener(com.brinera.analyzer.gui.event.g listener) {
		listeners.remove(PageController.eventListenerClass==null ? PageController.eventListenerClass=PageController.loadClass("com.brinera.analyzer.gui.event.g"):PageController.eventListenerClass,listener);
	}
	
	static Class eventListenerClass;
	
	public void fireChanged(com.brinera.analyzer.gui.event.PageEvent event) {
		Object[] list = listeners.getListenerList();
		// EventListenerList stores (class, listener) pairs, so the walk steps by 2 from the end
		// and the most recently added listeners are notified first.
		for (int i = list.length-2; i >= 0; i -= 2) {
			if (list[i] ==(PageController.eventListenerClass==null?PageController.eventListenerClass=PageController.loadClass("com.brinera.analyzer.gui.event.g"):PageController.eventListenerClass)) {
				((com.brinera.analyzer.gui.event.g)list[i+1]).pageChanged(event);
		   }
		}
	}
	
	public void fireLoaded(com.brinera.analyzer.gui.event.PageEvent event) {
		Object[] list = listeners.getListenerList();
		for (int i = list.length-2; i >= 0; i -= 2) {
			if (list[i] ==(PageController.eventListenerClass==null?PageController.eventListenerClass=PageController.loadClass("com.brinera.analyzer.gui.event.g"):PageController.eventListenerClass)) {
				((com.brinera.analyzer.gui.event.g)list[i+1]).pageLoaded(event);
		   }
		}
	}
	
	
	/*** These methods manage whether data cell data is 
	 * 1) taken directly from the datapage (if no paging members selected) or 
	 * 2) overriden to the current page if paging members are selected.
	 */
	

	/** builds the grid of visible data cells for the current page */
	public java.lang.Object[][] buildCellGrid() {
		// The model must already be built when the session has OLAP data.
		if (!session.hasOlapData()) return new com.brinera.analyzer.olap.common.DataCell[0][0];//return if we have no olap data
		// With no paging selection, the session's cells are returned unfiltered.
		if (model.getSelectionCount()==0) {//return if session is not paging data
			return session.getOlapCells();
		}
		
		
		//calculate what is showing based on the selected members and the current page
		TupleHeaders page = null;
		TupleHeaders cols = new TupleHeaders();
		TupleHeaders rows = new TupleHeaders();
		
		for (int i=0;i<getRows().size();i++) {
			Member pageDim = (Member) getRows().get(i);
			// A member without its own dimension selection falls back to the session member looked
			// up by dimension name; that member decides the orientation.
			Member pageMem = pageDim.getDimSelection()!=null?pageDim.getDimSelection():session.getMemberByName(pageDim.getDimName());
			int dataOrientation = pageMem.getOrientation().intValue();
			// Orientation 1 routes the member to the column filter; any other value routes it to
			// the row filter.
			if (dataOrientation == 1)    cols.addHeader((Member) getRows().get(i));
			else									   rows.addHeader((Member) getRows().get(i));
		}
		
		if (getModel().getDimensionCount() > 0)
			page = new TupleHeaders(getModel().getCurrent().getPageMembers());				
		TupleList cTuples = this.getSession().getOlapData2().getColumnTuples(page);	
		TupleList rTuples = this.getSession().getOlapData2().getRowTuples(page);		
	
		if (cTuples == null || cTuples.getVisibleTuples(false) == null || rTuples == null || rTuples.getVisibleTuples(false) == null) return new com.brinera.analyzer.olap.common.DataCell[0][0];
				
		
		int ycount = 0, xcount = 0;
		java.util.Vector data = new java.util.Vector();		
		for (Tuple tu1 : (Vector<Tuple>) rTuples.getTuples())  {		
			// A tuple from rTuples is kept only when its header contains every member routed to
			// rows and it is not flagged tupleHidden.
			if (tu1.getHeader().containsAll(rows) && !tu1.getBooleanProperty("tupleHidden",false)) {
				ycount++;
				for (DataCell dc : (Vector<DataCell>) tu1.getData().getCells()) {//skip cells outside the selection or hidden
					if (dc.getColTuple().getHeader().containsAll(cols))
						if (!session.getOlapData2().isHiddenCell(dc)) {
							xcount++;
							data.add(dc);
						}
				}
			}
		}
		// No matching tuple means an empty grid, and this also keeps the division below from
		// dividing by zero.
		if (ycount==0) return new com.brinera.analyzer.olap.common.DataCell[0][0];
		// xcount counted every kept cell across all rows, so dividing by the row count gives the
		// row width; 3 rows holding 12 cells give 4 columns. Cells past ycount*xcount are not
		// placed.
		xcount = xcount/ycount;
		
		com.brinera.analyzer.olap.common.DataCell[][] cells = new com.brinera.analyzer.olap.common.DataCell[ycount][xcount];
		int u=0;
		for (int x=0;x<ycount;x++) {
			for (int a=0;a<xcount;a++) {
				// The grid is filled row-major, in the order the cells were collected.
				cells[x][a] = (com.brinera.analyzer.olap.common.DataCell) data.get(u++);
			}
		}
		return cells;			
	}
		
	/** returns data model for dynamic headers (if model is in page mode, then it will only return members matching that page).
	 * @param modelOrientation orientation of the headers to return */
	public java.lang.Object[][] buildPageGrid(int modelOrientation) {
		if (!session.hasOlapData()) return new com.brinera.analyzer.olap.common.Member[0][0];//return if we have no olap data
		if (model.getSelectionCount() == 0) {//return if session is not paging data
			return session.getOlapRows(modelOrientation);
		}
		
		TupleHeaders page = null;		
		TupleHeaders filter = new TupleHeaders();		
		List filteredPageHeaders = getModel().getCurrent().getAllMembers();
		for (int i=0;i<filteredPageHeaders.size();i++) {
			// Every member of the current page must carry a dimension selection here, since there
			// is no fallback lookup as in buildCellGrid.
			int dataOrientation = ((Member)filteredPageHeaders.get(i)).getDimSelection().getOrientation().intValue();
			if (dataOrientation == modelOrientation)    filter.addHeader((Member) filteredPageHeaders.get(i));
		}
		
		if (getModel().getDimensionCount() > 0)
			page = new com.brinera.analyzer.olap.common.TupleHeaders(getModel().getCurrent().getPageMembers());
		java.util.List tuples = this.session.getOlapData2().getAxisTuples(modelOrientation, page, false);			
		
		if (tuples.size() == 0) return new com.brinera.analyzer.olap.common.Member[0][0];
		
		// Header width is the tuple's member count minus the filtered dimensions; 3 names with 1
		// filter header give 2 columns.
		int cols = ((com.brinera.analyzer.olap.common.Tuple) tuples.get(0)).getMemberNames().size() - filter.getHeaders().size();
		
		int rows = 0;
		
		java.util.Vector columns = new java.util.Vector();
		for (com.brinera.analyzer.olap.common.Tuple tu : (java.util.List<com.brinera.analyzer.olap.common.Tuple>) tuples) {
			if (!tu.getHeader().containsAll(filter)) continue;
			rows++;
			java.util.List names = tu.getMemberNames();
			// When every dimension is filtered, each tuple contributes only its last member name.
			if (cols ==0) {
				columns.add(names.get(names.size()-1));
			} else {			
				for (int i=0;i<names.size();i++) {
					boolean match = false;
					for (int a=0;a<filter.getHeaders().size();a++) {
						if (((Member)names.get(i)).getDimName().equals( ((Member) filter.getHeaders().get(a)).getDimName() )) {
							match = true;
							break;
						}
					}
					//dont add members that match filtered selection
					if (!match) columns.add(names.get(i));
				}
			}
		}
		if (cols == 0) cols = 1;//boost to at least 1 column incase array count is <= 0 which will throw an array exception.
		// Titles are indexed [column][row], so the first length is the number of header columns.
		com.brinera.analyzer.olap.common.Member[][] titles = new com.brinera.analyzer.olap.common.Member[cols][rows];
		
		int a=0;
		for (int x=0;x<rows;x++) {
			for (int i=0;i<cols;i++) {
				// This relies on every kept tuple having added exactly cols names.
				titles[i][x] = (com.brinera.analyzer.olap.common.Member) columns.get(a++);
			}
		}
		return titles;
	}
	
	/** returns the total row count including dynamic row headers */
	public int getRowCount() {
		int count = getDataRowCount();
		// Every call rebuilds both the cell grid and the header grid from the session; nothing is
		// cached.
		java.lang.Object[][] grid = this.buildPageGrid(1);
		if (grid != null) count += grid.length;	
		return count;
	}
	
	/** returns count without dynamic row headers*/
	public int getDataRowCount() {
		java.lang.Object[][] cells = buildCellGrid();
		if (cells != null) {
			int rows = cells.length;
			return rows;
		} else {
			return 0;
		}
	}
	
	/** returns the total column count including dynamic column headers */
	public int getColumnCount() {
		int count = getDataColumnCount();
		java.lang.Object[][] grid = this.buildPageGrid(2);
		if (grid != null) count += grid.length;
		return count;
	}
	
	/** returns count without dynamic column headers*/
	public int getDataColumnCount() {
		java.lang.Object[][] cells = buildCellGrid();
		if (cells != null && cells.length > 0) {
			int cols = cells[0].length;
			return cols;
		} else {
			return 0;
		}
	}

	static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // A missing class surfaces as an Error rather than a checked exception.
	    throw new NoClassDefFoundError(e.getMessage());
	}
	}
}
