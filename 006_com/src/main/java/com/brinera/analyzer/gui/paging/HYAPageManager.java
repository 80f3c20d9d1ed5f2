package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.event.IHYAPageListener;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Main paging API. A <CODE>HYAPageManager</CODE> allows for the setting and
 * viewing of pages (A list of <CODE>HYAOLAPMember</CODE> objects). Each page represents
 * a set of dimension selections in the underlying set of data. Getting the
 * data cell array for a given page is the purpose of this API. In order to
 * effect this, a <CODE>HYAPageManager</CODE> works with a <CODE>HYACSDataSource</CODE>
 * to change dimension selections when pages are changed.
 */

public class HYAPageManager
{
	/**
	 * Constructor
	 * @param inSource - a data source that represents the initial state of
	 *	the first page
	 * @param viewport - the initial viewport members, or null
	 */
	public HYAPageManager(HYACSDataSource inSource, List viewport)
	{
		mSource = inSource;
		mInitialViewport = viewport;
	}

	/**
	 * Initializes the pages without an explicit list of page members.
	 */
    public void initializePages()
    {
        //take pages from source into model
        this.initializePages(null);
    }
	/**
	 * Initialize pagemanager based on list of all members from all pages. This method
	 * will create the page model, or refresh it if it already exists.
	 *
	 * @param pageMembers
	 */
	public void initializePages(List pageMembers)
	{
		// Without a connected source no model is built, so every getter below falls back to its
		// empty or -1 result until a later call succeeds.
		if(mSource == null || !mSource.isConnected())
		{
			return;
		}

        // On a refresh, the initial index and initial viewport are not applied again, but
        // listeners are still told the pages were initialized.
        if(mPageModel != null)
        {
            // an existing model is refreshed with the given page members
            mPageModel.refresh(pageMembers);

            fireVirtualPagesInitialized(new HYAPageEvent(this));
            return;
        }

		mPageModel = new HYAPageModel(mSource, pageMembers);

        // move to the requested initial page, if any
        if(mPageModel.hasPages() && mInitialViewport == null && mInitialIndex >= 0)
        {
                if(mInitialIndex>=0 && mInitialIndex <= getPageCount())
                {
                    mPageModel.setPageObjectByIndex(mInitialIndex);
                    // set the page in the data source
                    if (mPageModel.getOLAPDimCount() > 0)
                            mSource.getOLAP().setDataPage(null, mPageModel.getPageObject().getOLAPPage());

                    // Cleared so the requested index is applied only once. If the index was out of
                    // range, it stays set.
                    mInitialIndex = -1;
                }
        }

        // initialize the current page with the initial viewport
        if( mInitialViewport != null  && mPageModel.getViewPortDimCount()>0)
        {
            // Built as OLAP members first, then viewport members, because HYAPage splits the list
            // by a leading OLAP count.
            List pmys = new ArrayList();

            // get current data page from data source, so that there is no need to
            // regain page after viewport changed
            List olapPaging = mSource.getDataPage(null);//search the page in the datasource
            if(olapPaging!=null)
                pmys.addAll(olapPaging);

            // because mem keys may not be the same between datastore objects,
            // update mem key in the viewport list to those in the OLAP system.  This
            // must be done so that the mem keys are consistent when the page is set below.
            mSource.getOLAP().updateMembersWithDimSelection(mInitialViewport, mSource.getDimensionSet(), null);

            // The viewport goes after the data source page. With 2 page members and 3 viewport
            // members, pmys has 5 entries and the HYAPage gets an OLAP count of 5 - 3 = 2.
            pmys.addAll(mInitialViewport);
                if (mPageModel.validatePage(pmys))
                {
                    mPageModel.setPageObject(new HYAPage(pmys, pmys.size() - mInitialViewport.size()));

                }
            // Cleared even when validation fails, so the viewport is tried only once.
            mInitialViewport = null;
        }

        fireVirtualPagesInitialized(new HYAPageEvent(this));
	}
	
	private int mInitialIndex = -1;//pageManager will go to this page after paging  model loaded
	public void setInitialIndex(int i)
	{
	    mInitialIndex = i;
	}

    /**
     *  Set the current page to the list of members that are passed
     *  in. The first members, up to the OLAP dimension count, form the OLAP page.
     */
    public void setPage(List members)
    {
    	if(mPageModel==null)
    		return;
    	// The first getOLAPDimCount() members form the OLAP page and the rest form the viewport.
    	setPage(new HYAPage(members, mPageModel.getOLAPDimCount()));
    }

	/**
	 * Set the current page to the given value. This method will also
	 * set the data page of the source if it differs.
	 * @param page
	 */
    public void setPage(HYAPage page)
	{
		if(mPageModel == null)
			return;

		mPageModel.setPageObject(page);
		// set the data page

		if(mPageModel.getOLAPDimCount() > 0 && !page.containsMembers(mSource.getDataPage(null)))
        {
            mSource.setDataPage(null,page.getOLAPPage());
        }
	}	
    
    /**
     * Set the current OLAP page, the viewport page will stay the same
     * @param olapMembers
     */
    public void setOLAPPage(List olapMembers)  {
    	// Only the model changes: the data source page is not updated and no listener is notified.
    	if (mPageModel == null) return;
    	
    	List vp = mPageModel.getPageObject().getViewPortPage();
    	List newPage = new Vector();
    	int olapCount=0;
    	
    	if(olapMembers!=null && olapMembers.size()>0){
    		newPage.addAll(olapMembers);
    		olapCount=olapMembers.size();
    	}
    	if(vp!=null && vp.size()>0) newPage.addAll(vp);
    	
    	// The OLAP count is the number of OLAP members given, for example 2 OLAP members plus 1
    	// viewport member gives a 3-member page with count 2. A null or empty list gives a
    	// viewport-only page.
    	HYAPage page = new HYAPage(newPage,olapCount);
    	mPageModel.setPageObject(page);
    }

	/**
	 * Checks to see whether the given list of members is contained in the
	 * current page
	 */
	public boolean currentPageContains(List list)
	{
		if(mPageModel == null)
			return false;

		return mPageModel.getPageObject().containsMembers(list);
	}

	/**
	 * (Re)Sets the current page to the page indicated by <CODE>index</CODE>.
	 * Returns false if the page model could not select the page.
	 */
	public boolean setPage(int index)
	{
		if(mPageModel == null)
			return false;

		boolean result = false;

		result = mPageModel.setPageObjectByIndex(index);
		// If selection fails, the data source is untouched and no event fires.
		if(!result) return result;

        // set the data page
		if(mPageModel.getOLAPDimCount() > 0)
			mSource.setDataPage(null, mPageModel.getPageObject().getOLAPPage());

        fireVirtualPageChanged(new HYAPageEvent(this));

		return true;
	}

	public List getCurrentPage()
	{
      if( mPageModel==null) return null;
		return mPageModel.getPage();
	}
	
	public int getCurrentPageIndex(){
		if( mPageModel==null) return -1;
		return mPageModel.getCurrentPageIndex();
	}

	/**
	 * Returns the HYAPageModel position that contained the named page
	 */
	public int getPageIndex(String pagename)
	{
		if(mPageModel == null) return -1;
		return mPageModel.getPageIndex(pagename);
	}

	/**
	 * Returns the HYAPageModel position that contained the page members
	 */
	public int getPageIndex(int[] pagemembers)
	{
		if(mPageModel == null) return -1;
		int i = mPageModel.getPageIndex(pagemembers);
		// Any index outside 0..getPageCount() is reported as -1.
		if(i<0||i>getPageCount()) return -1;
		return i;
	}

	public String getPageAsString()
	{
		if(mPageModel == null)
			return "";

		return mPageModel.getPageAsString();
	}

	public String getPage(int index)
	{
		if(mPageModel == null)
			return "";

		return mPageModel.getPage(index);
	}

	public List getPageObject(int index)
	{
		if(mPageModel == null) return null;
		HYAPage opage =  mPageModel.getPageObject(index);
		return opage!=null?opage.getPage():null;
	}

	public HYAOLAPTupleHeader getPageViewport()
	{
		if(mPageModel == null) return null;
		HYAPage opage =  mPageModel.getPageObject();
		if(opage!=null)
		{
			List viewport = opage.getViewPortPage();
			if(viewport!=null)
				return new HYAOLAPTupleHeader(viewport);
		}
		return null;
	}

	public List getPage(String pagename)
	{
		if(mPageModel == null) return null;
		return mPageModel.getPage(pagename);
	}

	/**
	 * Returns the complete number of pages that are loaded and ready for viewing
	 * Returns 0 if no pages have been loaded
	 */
	public int getPageCount()
	{
		if(mPageModel == null) return 0;
		return mPageModel.getPageCount();

	}

	/**
	 * Tests to find out whether a given <CODE>HYAOLAPMember</CODE> is part
	 * of the currently defined page.
	 */
	public boolean isMemberOnCurrentPage(HYAOLAPMember mem)
	{

		if(mem == null || mPageModel == null)
			return false;

		List page = mPageModel.getPage();

		if(page == null) return false;

		return HYAOLAPSupport.blFindMemberInList(mem, page) != null;
	}

	public HYAPage getFirstPage()
	{ if(mPageModel==null) return null;
		return mPageModel.getFirstPage();
	}

	public boolean hasPages()
	{
		if(mPageModel == null) return false;
		return mPageModel.hasPages();
	}

  /**
   * Returns a list of current dimensions sorted according to the sort given
   * in <CODE>HYAPageModel.getDims</CODE>
   *
   * @return List
   */
  public List getDims(int sortOp)
  {
    if(mPageModel == null)
      return new LinkedList();

    return mPageModel.getDims(sortOp);
  }
	
	public HYAPageModel getModel()
	{
		return mPageModel;
	}

	public HYACSDataSource getSource() {
		return mSource;
	}

	public void addPageListener(IHYAPageListener l)
	{
		// The listener class is looked up once and cached. Every listener is stored under that
		// single class key.
		listenerList.add(iHYAPageListenerClass==null?(iHYAPageListenerClass=classForName("com.brinera.analyzer.gui.event.IHYAPageListener")):iHYAPageListenerClass, l);
    }

	public void removePageListener(IHYAPageListener l)
	{
		listenerList.remove(iHYAPageListenerClass==null?(iHYAPageListenerClass=classForName("com.brinera.analyzer.gui.event.IHYAPageListener")):iHYAPageListenerClass, l);
    }

	public void fireVirtualPageChanged(HYAPageEvent ce)
	{
	    Object[] listeners = listenerList.getListenerList();
	    // EventListenerList stores (class, listener) pairs in one array, so the loop steps by 2
	    // from the last pair and notifies the most recently added listener first.
	    for(int i = listeners.length-2; i>=0; i-=2)
		{
			if(listeners[i] == (iHYAPageListenerClass==null?(iHYAPageListenerClass=classForName("com.brinera.analyzer.gui.event.IHYAPageListener")):iHYAPageListenerClass))
			{
				((IHYAPageListener)listeners[i+1]).pageChanged(ce);
		    }
	    }
    }

    public void fireVirtualPagesInitialized(HYAPageEvent ce)
    {
	    Object[] listeners = listenerList.getListenerList();
	    for(int i = listeners.length-2; i>=0; i-=2)
		{
			if(listeners[i] == (iHYAPageListenerClass==null?(iHYAPageListenerClass=classForName("com.brinera.analyzer.gui.event.IHYAPageListener")):iHYAPageListenerClass))
			{
				((IHYAPageListener)listeners[i+1]).pagesInitialized(ce);
		    }
	    }
    }


	public EventListener[] getListeners(Class listenerType)
	{
        return listenerList.getListeners(listenerType);
    }

	/**
	 * Returns the data cells of the current page, restricted to the
	 * current viewport members, as a row by column array.
	 */
	public Object[][] getDataCells()
	{
		// Past this check the page model must exist, so initializePages must have built it.
		if(!mSource.hasData())
			return new HYAOLAPDataCell[0][0];

		if(mPageModel.getViewPortDimCount() == 0)
			return mSource.getDataCells();

		HYAOLAPTupleHeader olapHeader = null;
		HYAOLAPTupleHeader rowViewport = new HYAOLAPTupleHeader();
		HYAOLAPTupleHeader colViewport = new HYAOLAPTupleHeader();

		// split the current page members by the axis of their dimension
		for(int i = 0; i < getCurrentPage().size(); i++)
		{
			HYAOLAPMember mem = (HYAOLAPMember)getCurrentPage().get(i);
			if((mem.getDimSelection() != null ? mem.getDimSelection()
					: mSource.getDimSelection(mem.getDimName())).getAxis().intValue() == 1)
				rowViewport.addMember((HYAOLAPMember)getCurrentPage().get(i));
			else
				colViewport.addMember((HYAOLAPMember)getCurrentPage().get(i));
		}

		if(getModel().getOLAPDimCount() > 0)
			olapHeader = new HYAOLAPTupleHeader(getModel().getPageObject().getOLAPPage());

		HYAOLAPDataHeader rowHdrs = getSource().getData().getRowHdrs(olapHeader);
		HYAOLAPDataHeader colHdrs = getSource().getData().getColHdrs(olapHeader);
		HYAOLAPDataCell[][] cells;
		if(rowHdrs != null && rowHdrs.getTuples(false) != null && colHdrs != null && colHdrs.getTuples(false) != null)
		{
			int cellCount = 0;
			int rowCount = 0;
			Vector found = new Vector();
			for(HYAOLAPTuple tuple : (Vector<HYAOLAPTuple>)rowHdrs.getTuples())
			{
				if(tuple.getTupleHeader().subMatch(colViewport)
						&& !((HYAOLAPPropertiedObject)tuple).getProperty("tupleHidden", false))
				{
					rowCount++;
					for(HYAOLAPDataCell cell : (Vector<HYAOLAPDataCell>)tuple.getData().getDataCells())
					{
						if(cell.getColTuple().getTupleHeader().subMatch(rowViewport) && !mSource.getData().isHidden(cell))
						{
							cellCount++;
							found.add(cell);
						}
					}
				}
			}
			// With no matching rows there is nothing to shape, and this also keeps the division
			// below from dividing by zero.
			if(rowCount == 0)
				return new HYAOLAPDataCell[0][0];

			// This assumes every kept row contributed the same number of cells. For example, 12
			// cells over 3 rows gives 3 columns, and any remainder cells are dropped.
			int colCount = cellCount / rowCount;
			cells = new HYAOLAPDataCell[rowCount][colCount];
			int index = 0;
			for(int row = 0; row < rowCount; row++)
			{
				for(int col = 0; col < colCount; col++)
				{
					// Cells fill row by row in the order they were found.
					cells[row][col] = (HYAOLAPDataCell)found.get(index++);
				}
			}
			return cells;
		}
		cells = new HYAOLAPDataCell[0][0];
		return cells;
	}

	/**
	 * Returns the members on the given axis, restricted to the current
	 * viewport members, indexed by member position and tuple.
	 */
	public Object[][] getMemberArrayOnAxis(int axis)
	{
		if(!mSource.hasData())
			return new HYAOLAPMember[0][0];

		if(mPageModel.getViewPortDimCount() == 0)
			return mSource.getMems(axis);

		HYAOLAPTupleHeader olapHeader = null;
		HYAOLAPTupleHeader viewportHeader = new HYAOLAPTupleHeader();
		List vp = getModel().getPageObject().getViewPortPage();
		for(int i = 0; i < vp.size(); i++)
		{
			// Like getDataCells, this reads the member's own dim selection, falling back to
			// the source.
			HYAOLAPMember mem = (HYAOLAPMember)vp.get(i);
			if((mem.getDimSelection() != null ? mem.getDimSelection()
					: mSource.getDimSelection(mem.getDimName())).getAxis().intValue() == axis)
				viewportHeader.addMember((HYAOLAPMember)vp.get(i));
		}

		if(getModel().getOLAPDimCount() > 0)
			olapHeader = new HYAOLAPTupleHeader(getModel().getPageObject().getOLAPPage());

		List tuples = mSource.getData().getMembersOnAxis(axis, olapHeader, false);
		int tupleCount = 0;
		HYAOLAPMember[][] members;
		if(tuples.size() > 0)
		{
			// number of members per tuple that are not viewport members
			int memberCount = ((HYAOLAPTuple)tuples.get(0)).getTupleMembersWithoutPages().size()
					- viewportHeader.getTupleMembers().size();
			Vector found = new Vector();
			for(HYAOLAPTuple tuple : (List<HYAOLAPTuple>)tuples)
			{
				if(tuple.getTupleHeader().subMatch(viewportHeader))
				{
					tupleCount++;
					List tupleMembers = tuple.getTupleMembersWithoutPages();
					// When every member of a tuple is a viewport member, its last member is kept
					// so the tuple still fills one slot.
					if(memberCount == 0)
					{
						found.add(tupleMembers.get(tupleMembers.size() - 1));
						continue;
					}
					for(int j = 0; j < tupleMembers.size(); j++)
					{
						boolean inViewport = false;
						for(int k = 0; k < viewportHeader.getTupleMembers().size(); k++)
						{
							if(((HYAOLAPMember)tupleMembers.get(j)).getDimName()
									.equals(((HYAOLAPMember)viewportHeader.getTupleMembers().get(k)).getDimName()))
							{
								inViewport = true;
								break;
							}
						}
						if(!inViewport)
							found.add(tupleMembers.get(j));
					}
				}
			}
			// A depth of 1 matches the single member kept per tuple in that case.
			int depth = memberCount == 0 ? 1 : memberCount;
			members = new HYAOLAPMember[depth][tupleCount];
			int index = 0;
			for(int t = 0; t < tupleCount; t++)
			{
				for(int d = 0; d < depth; d++)
				{
					// This is indexed [depth][tuple] and filled tuple by tuple. With 2 members per
					// tuple over 3 tuples, found holds 6 members, laid out as a 2x3 array.
					members[d][t] = (HYAOLAPMember)found.get(index++);
				}
			}
			return members;
		}
		members = new HYAOLAPMember[0][0];
		return members;
	}

	public int getTotalRowCount()
	{
		// Each count call rebuilds the full cell and member arrays.
		int dataRowCount = getDataRowCount();
		Object[][] axisMembers = getMemberArrayOnAxis(1);
		// The length added here is the first dimension of the member array, which is its depth,
		// not its tuple count.
		return axisMembers != null ? dataRowCount + axisMembers.length : dataRowCount;
	}

	public int getDataRowCount()
	{
		Object[][] dataCells = getDataCells();
		return dataCells != null ? dataCells.length : 0;
	}

	public int getTotalColCount()
	{
		int dataColCount = getDataColCount();
		Object[][] axisMembers = getMemberArrayOnAxis(2);
		return axisMembers != null ? dataColCount + axisMembers.length : dataColCount;
	}

	public int getDataColCount()
	{
		Object[][] dataCells = getDataCells();
		return dataCells != null && dataCells.length > 0 ? dataCells[0].length : 0;
	}

/**
 * Shared by all instances and set lazily on first use.
 */
static Class iHYAPageListenerClass;

	protected HYACSDataSource mSource = null;
	protected HYAPageModel mPageModel = null;

	private List mInitialViewport = null;

	protected transient EventListenerList listenerList = new EventListenerList();
	
 static Class classForName(String name)
 {
  	 try {
		return Class.forName(name);
  	 } catch (ClassNotFoundException e) {
  		// Rethrown as an unchecked error so callers need no checked exception handling.
  		throw new NoClassDefFoundError(e.getMessage());
  	 }
 }
}
