/*
 * Links a data source, a page manager and an optional GUI peer behind one screen interface. Paging
 * queries go to the page manager only when it exists and has pages; otherwise they return fixed
 * defaults such as -1, "", null, false or 0. Drill, swap and move requests change the data
 * source's layout. Swap, move and drill-to-top then reload data through the data source.
 * Permission checks read the report properties reached through the data source. Dialogs go through
 * the report's user-session callback, and cell drilling, refresh and data-load notices are handed
 * to the peer when one is set.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.IHYACSUserSessionCallback;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JApplet;

/**
 * The inherited peer is cast to IHYABaseScreen wherever work is delegated, so any peer set here
 * must implement that interface.
 */
public class HYAmBaseScreen extends HYAmImagePanel
                            implements IHYABaseScreen
{
    /**
     * Most operations return early or report failure while this is null, and the report and
     * callback are reached through it.
     */
    private transient HYACSDataSource        mSource = null;
    /**
     * May be null: paging accessors then return their defaults and the row and column counts
     * return 0.
     */
    private transient HYAPageManager         mPageMgr= null;
    private transient HYACSReport            report = null;

    /**
     * Passed to loadData by doSwap and doMove; the drill methods take their own listener argument
     * instead.
     */
    private transient IHYATransmitListener   tmListener = null;

    /**
     * Clearing the peer makes the delegating methods act locally until setGUIPeer is called.
     */
    public HYAmBaseScreen()
    {
        super();
        this.peer = null;
    }
    public HYAmBaseScreen(IHYAGUIPeer     peer)
    {
        this();
        setGUIPeer(peer);
    }

    /**
     * The source and page manager are stored independently, so the order of the two setters does
     * not matter.
     */
    public HYAmBaseScreen(HYAPageManager pageMgr, HYACSDataSource source)
    {
        super();
        setDataSource(source);
        setPageManager(pageMgr);
        this.peer = null;
    }

    public HYAmBaseScreen(HYAPageManager pageMgr, HYACSDataSource source, IHYAGUIPeer peer)
    {
        this(pageMgr, source);
        setGUIPeer(peer);
    }

    public void setDataSource(HYACSDataSource source)
    {
        this.mSource = source;
    }

    public HYACSDataSource getDataSource()
    {
        return(mSource);
    }

    public void setPageManager(HYAPageManager pageMgr)
    {
        this.mPageMgr = pageMgr;
    }

    public HYAPageManager getPageManager()
    {
        return(this.mPageMgr);
    }

    public void setTmListener(IHYATransmitListener tmListener)
    {
        this.tmListener = tmListener;
    }

    public IHYATransmitListener getTmListener()
    {
        return(this.tmListener);
    }


    /**
     * Returns -1 when there is no page manager or it has no pages.
     */
    public int getCurrentPageIndex()
    {
        if (isPaged())
        {
            return (getPageManager().getCurrentPageIndex());
        }
        return(-1);
    }

    public String  getPage(int  pageIndex)
    {
        if (isPaged())
        {
            return (getPageManager().getPage(pageIndex));
        }
        return("");
    }

    /**
     * Returns null rather than an empty list when unpaged, so callers must check for null.
     */
    public List  getPage(String  pageName)
    {
        if (isPaged())
        {
            return (getPageManager().getPage(pageName));
        }
        return(null);
    }

    public int getPageIndex(String   pageName)
    {
        if (isPaged())
        {
            return(getPageManager().getPageIndex(pageName));
        }
        return(-1);
    }

    /**
     * Unboxes the index, so a null Integer throws NullPointerException before the paging check.
     */
    public boolean setPage(Integer    index)
    {
        return(setPage(index.intValue()));
    }

    /**
     * A manager alone is not enough; it must also report pages, and every paging method below
     * depends on this test.
     */
    public boolean isPaged()
    {
        return((getPageManager() != null) && (getPageManager().hasPages()));
    }

    public boolean setPage(int  index)
    {
        if (isPaged())
        {
            return(getPageManager().setPage(index));
        }
        return(false);
    }

    /**
     * Returns true whenever the screen is paged, because nothing returned by the manager's
     * setPage(List) is checked.
     */
    public boolean setPage(List  pageMbrs)
    {
        if (isPaged())
        {
            getPageManager().setPage(pageMbrs);
            return(true);
        }
        return(false);
    }

    public String getPageAsString()
    {
        if (isPaged())
        {
            return(getPageManager().getPageAsString());
        }
        return("");
    }

    public int getPageCount()
    {
        int    pageCount = 0;

        if (isPaged())
        {
            pageCount = getPageManager().getPageCount();
        }
        return(pageCount);
    }

    /**
     * Unlike the paging methods, these counts need only a page manager, not pages.
     */
    public int getTotalRowCount()
    {
        return ((getPageManager() != null) ? getPageManager().getTotalRowCount() : 0);
    }

    public int getDataRowCount()
    {
        return ((getPageManager() != null) ? getPageManager().getDataRowCount() : 0);
    }

    public int getTotalColCount()
    {
        return ((getPageManager() != null) ? getPageManager().getTotalColCount() : 0);
    }

    public int getDataColCount()
    {
        return ((getPageManager() != null) ? getPageManager().getDataColCount() : 0);
    }

    /**
     * Returns -1 without a data source. With loaded data it takes the data's dimension count for
     * the axis; otherwise it counts the axis's dimension selections, so an unloaded axis with two
     * selections gives 2.
     */
    public int getDimensionCount(int axis)
    {
        int      count = -1;

        if (getDataSource() != null)
        {
            count = (getDataSource().hasData() ? getDataSource().getData().getDimCount(axis).intValue() :
                                                 getDataSource().getDimSelections(axis).size());
        }

        return(count);
    }

    /**
     * Always returns a new empty string.
     */
    public String   getProperties()
    {
        return(new String(""));
    }

    public boolean  canDrillDown()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isDrillDownAllowed()));
    }

    /**
     * Drill up also needs a data source whose connection type is not 3, so it can be false even
     * when the report allows it.
     */
    public boolean  canDrillUp()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isDrillUpAllowed()) &&
                (getDataSource() != null) && (getDataSource().getConnection().getType().intValue() != 3));
    }

    public boolean  canRightClick()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isRightClickAllowed()));
    }

    public boolean  canChangeDisplay()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isDisplayAllowed()));
    }

    /**
     * Returns null when the report cache's applet is not an AnalyzerClient; a report must exist,
     * or getCSReport() yields null here.
     */
    private AnalyzerClient getAnalyzerClient()
    {
        JApplet    applet = getCSReport().getCSCache().getApplet();

        return(applet instanceof AnalyzerClient ? (AnalyzerClient)applet : null);
    }

    /**
     * With a peer, the drill is delegated and true is returned without checking the outcome.
     * Otherwise, any drill result other than 2 counts as success. A null cell or a missing data
     * source gives false.
     */
    public boolean doDrillCell(HYAOLAPDataCell dataCell)
    {
        ResourceBundle  res;

        if (peer != null)
        {
            ((IHYABaseScreen)peer).doDrillCell(dataCell);
            return(true);
        }
        if (getDataSource() != null)
        {
            if (dataCell != null)
            {
                if (getDataSource().drill(null, dataCell, getPageManager()) != 2)
                {
                    return(true);
                }
                // On result 2, the error dialog appears only when the column or row tuple has type
                // 1; otherwise false is returned silently.
                if ((dataCell.getColTuple().getType().intValue() == 1) ||
                    (dataCell.getRowTuple().getType().intValue() == 1))
                {
                    res = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResBaseScreen");
                    showErrorDialog(res.getString("Error_Drill_Link_Calculation"), null);
                }
            }
        }
        return(false);
    }

    /**
     * Returns the first member, scanning the page manager's array row by row, whose name or alias
     * equals mbrName ignoring case. Returns null when nothing matches or there is no data source.
     * The page manager must be set whenever the data source is.
     */
    public HYAOLAPMember   findMember(int axis, String mbrName)
    {
        HYAOLAPMember   mbr = null;
        Object[][]      rowMbrs;
        boolean         found = false;

        if (getDataSource() != null)
        {
            rowMbrs = getPageManager().getMemberArrayOnAxis(axis);
            for (int i = 0; i < rowMbrs.length; i++)
            {
                for (int k = 0; k < rowMbrs[i].length; k++)
                {
                    if (((HYAOLAPMember)rowMbrs[i][k]).getName().equalsIgnoreCase(mbrName) ||
                        ((HYAOLAPMember)rowMbrs[i][k]).getAlias().equalsIgnoreCase(mbrName))
                    {
                        found = true;
                        mbr = (HYAOLAPMember)rowMbrs[i][k];
                    }
                    // The found flag breaks the inner loop and then the outer one, so later
                    // matches never replace the first.
                    if (found)
                    {
                        break;
                    }
                }
                if (found)
                {
                    break;
                }
            }
        }

        return(mbr);
    }

    /**
     * The reload always follows the swap, so the screen's data reflects the new layout
     * immediately.
     */
    public void doSwap(String   tag1, String tag2)
    {
        if (getDataSource() != null)
        {
            getDataSource().swapDimensions(tag1, tag2);
            // A failed reload is reported, and the swap stays applied to the data source.
            try
            {
                getDataSource().loadData(getTmListener());
            }
            catch (HYAException e)
            {
                showErrorDialog(e.getMessage(), e);
            }
        }
    }

    public void doMove(String   tag, int srcAxis, int dstAxis)
    {
        if (getDataSource() != null)
        {
            getDataSource().moveDimension(tag, srcAxis, dstAxis);
            try
            {
                // A failed reload is reported, and the move stays applied to the data source.
                getDataSource().loadData(getTmListener());
            }
            catch (HYAException e)
            {
                showErrorDialog(e.getMessage(), e);
            }
        }
    }

    /**
     * Yields null without a data source, which makes every permission check below return false.
     */
    public HYACSReport       getCSReport()
    {
        if (getDataSource() != null)
        {
            return(getDataSource().getReport());
        }
        return(null);
    }

    /**
     * Resolves the tag to a selection; if it resolves to null, the other overload returns without
     * drilling.
     */
    public void doDrill(IHYATransmitListener tmListener,
                        HYAOLAPMember        targetMbr,
                        String               dimTag,
                        boolean              direction)
    {
        HYAOLAPDimSelection    dimSel;

        if (getDataSource() == null)
        {
            return;
        }
        dimSel = getDataSource().getDimSelection(dimTag);
        doDrill(tmListener, targetMbr, dimSel, direction);
    }

    /**
     * Returns without any dialog when the source, member or selection is null, or the report
     * forbids the requested direction. Here direction true means down and false means up.
     */
    public void doDrill(IHYATransmitListener tmListener,
                        HYAOLAPMember        targetMbr,
                        HYAOLAPDimSelection  dimSel,
                        boolean              direction)
    {
        ResourceBundle  resBundle;
        String          drillResult;
        int             i;

        if ((getDataSource() == null) ||
            (targetMbr == null) ||
            (dimSel == null))
        {
            return;
        }
        if (direction && !canDrillDown())
        {
            return;
        }
        if (!direction && !canDrillUp())
        {
            return;
        }
        resBundle = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResBaseScreen");
        try
        {
            // 2 = drill down, 1 = drill up
            i = getDataSource().drill(tmListener, targetMbr, dimSel, getPageManager(), (direction ? 2 : 1));
        }
        catch (HYAException excp)
        {
            // Both branches show the same error. Any other message ID returns at once, while 10046
            // sets i to 1, and the odd-bit test below then ends the method.
            if (excp.getMessageID() != 10046)
            {
                // Drill operation failed
                drillResult = resBundle.getString("DrillErrorMsg2");
                showErrorDialog(drillResult, null);
                return;
            }
            drillResult = resBundle.getString("DrillErrorMsg2");
            showErrorDialog(drillResult, null);
            i = 1;
        }
        // Any odd result, such as 1 or 3, ends the method silently. Result 2 picks an explanatory
        // message and 4 reports that drilling is impossible. Other even values, such as 6, show
        // nothing.
        if ((i & 1) != 0)
        {
            return;
        }
        else if (i == 2)
        {
            // msDTS is checked before member type 1, so a member matching both gets
            // the DTS message.
            if (targetMbr.getSelMode().intValue() == IHYAOLAPTypes.msDTS)
            {
                // Drill on DTS descendant encountered
                showInfoDialog(resBundle.getString("DrillDTSErrorMsg"),
                               resBundle.getString("Drill_MessageDialog_Title"));
            }
            else if (targetMbr.getType().intValue() == 1)
            {
                showInfoDialog(resBundle.getString("DrillOnCalcErrorMsg"),
                               resBundle.getString("Drill_MessageDialog_Title"));
            }
            else
            {
                // Drill operation failed
                showInfoDialog(resBundle.getString("DrillErrorMsg2"),
                               resBundle.getString("Drill_MessageDialog_Title"));
            }
        }
        else if (i == 4)
        {
            // Cannot drill
            showInfoDialog(resBundle.getString("DrillErrorMsg"),
                           resBundle.getString("Drill_MessageDialog_Title"));
        }
    }

    /**
     * Returns false when there is no data source; a tag that resolves to null is passed on
     * unchanged.
     */
    public boolean doDrillToTop(IHYATransmitListener tmListener, String dimTag)
    {
        HYAOLAPDimSelection   dimSelection;

        if (getDataSource() == null)
        {
            return(false);
        }
        dimSelection = getDataSource().getDimSelection(dimTag);
        return(doDrillToTop(tmListener, dimSelection));
    }

    /**
     * Returns false without a dialog when drill up is not allowed. If the drill or the reload
     * throws, one error dialog appears and false is returned.
     */
    public boolean doDrillToTop(IHYATransmitListener tmListener, HYAOLAPDimSelection dimSelection)
    {
        ResourceBundle   resBundle;

        if (getDataSource() == null)
        {
            return(false);
        }
        if (!canDrillUp())
        {
            return(false);
        }
        try
        {
            // 3 = drill to top
            getDataSource().drill(tmListener, null, dimSelection, null, 3);
            // The reload runs only after the drill succeeds, because an exception from drill skips
            // it.
            getDataSource().loadData(tmListener);
        }
        catch (HYAException excp)
        {
            resBundle = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResBaseScreen");
            showErrorDialog(resBundle.getString("DrillErrorMsg2"), null);
            return(false);
        }
        return(true);
    }

    /**
     * Uses the same test as isPaged, so it returns null when unpaged.
     */
    public List  getCurrentPage()
    {
        if ((getPageManager() != null) && (getPageManager().hasPages()))
        {
            return(getPageManager().getCurrentPage());
        }
        return(null);
    }

    /**
     * Expects both the page manager and the data source to be set. When pages exist and the data
     * source's page is not inside the current page, the manager moves to that page. The
     * virtual-page event fires only after refresh has run.
     */
    public void dataChanged(HYADataChangedEvent dataEvent)
    {
        boolean                         sendPageEvent = false;

        if (getPageManager().hasPages() &&
            ((getDataSource().getDataPage(null) != null) &&
             // Datasource page not contained in current page & page count is not 0
             !getPageManager().currentPageContains(getDataSource().getDataPage(null))))
        {
            // Reload current page
            getPageManager().setOLAPPage(this.getDataSource().getDataPage(null));
            sendPageEvent = true;
        }
        refresh();
        if (sendPageEvent)
        {
            getPageManager().fireVirtualPageChanged(new HYAPageEvent(this));
        }
    }

    /**
     * Without a peer, the notification is dropped.
     */
    public void dataLoaded(HYADataChangedEvent dataEvent)
    {
        if (peer != null)
        {
            ((IHYABaseScreen)peer).dataLoaded(dataEvent);
        }
    }

    /**
     * Without a peer, refresh does nothing; dataChanged still calls it.
     */
    public void refresh()
    {
        if (peer != null)
        {
            ((IHYABaseScreen)peer).refresh();
        }
    }

    /**
     * The message is dropped silently when no callback can be reached.
     */
    protected void showInfoDialog(String  msg, String  title)
    {
        if (getUserSessionCallback() != null)
        {
            getUserSessionCallback().showInfoDialog(msg, title);
        }
    }

    protected void showErrorDialog(String   msg, HYAException     excp)
    {
        if (getUserSessionCallback() != null)
        {
            getUserSessionCallback().showErrorDialog(msg, excp);
        }
    }

    /**
     * Returns null when there is no data source, report or user session, so both dialog helpers
     * then do nothing.
     */
    protected IHYACSUserSessionCallback getUserSessionCallback()
    {
        IHYACSUserSessionCallback  usc = null;
        if ((getCSReport() != null) && (getCSReport().getUserSession() != null))
        {
            usc = getCSReport().getUserSession().getCallback();
        }
        return(usc);
    }
}
