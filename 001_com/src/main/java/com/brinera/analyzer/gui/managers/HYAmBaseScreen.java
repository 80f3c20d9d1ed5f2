package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.ChangeEvent;
import com.brinera.analyzer.gui.event.ScreenEvent;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.SessionCallback;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * <p>The HYAmBaseScreen serves as a base class for all Analyzer data screens that
 * support paging, drilling and sorting.</p>
 */

public class HYAmBaseScreen extends HYAmImagePanel implements IHYABaseScreen
{
    /**
     * These collaborators are transient, so a deserialized screen starts without them. Most
     * methods below check for null and fall back to -1, an empty string, null, false or 0.
     */
    private transient ReportDataSource drillService = null;
    private transient PageController pager = null;

    private transient HYACSReport clientSession = null;

    private transient IHYATransmitListener analyzer = null;

    // CONSTRUCTORS

    public HYAmBaseScreen()
    {
        peer = null;
    }

    public HYAmBaseScreen(IHYAGUIPeer peer)
    {
        // The peer must be set after this(), because the default constructor clears it.
        this();
        setPeer(peer);
    }

    public HYAmBaseScreen(PageController pager, ReportDataSource drillService)
    {
        setDrillService(drillService);
        setPager(pager);
        peer = null;
    }

    public void setDrillService(ReportDataSource aDrillService)
    {
        drillService = aDrillService;
    }

    public ReportDataSource getDrillService()
    {
        return drillService;
    }

    public void setPager(PageController aPager)
    {
        pager = aPager;
    }

    public PageController getPager()
    {
        return pager;
    }

    public void setAnalyzer(IHYATransmitListener analyzer)
    {
        this.analyzer = analyzer;
    }

    public IHYATransmitListener getAnalyzer()
    {
        return analyzer;
    }

    /**
     * Returns the number of pages in the report.
     */
    public int getPageCount()
    {
        if (isReady())
        {
            return getPager().getPageCount();
        }
        return -1;
    }

    /**
     * Returns a page title for a given page index. If the page
     * is not found, an empty String is returned.
     *
     * @param index the index of the page.
     */
    public String getPageTitle(int index)
    {
        if (isReady())
        {
            return getPager().getKeyAt(index);
        }
        return "";
    }

    /**
        * <p>Returns a List of MDDMember objects for a given page title.</p>
        * @param aPageTitle the title of the page for which to find members
        */
    public List getMembers(String aPageTitle)
    {
        if (isReady())
        {
            return getPager().lookupPage(aPageTitle);
        }
        return null;
    }

    /**
        * <p>Finds the page that contains the given member.</p>
        * @param name the name of the member to find
        */

    public int findPageIndex(String name)
    {
        if (isReady())
        {
            return getPager().indexOf(name);
        }
        return -1;
    }

    /**
        * <p>Sets which page is the current page for the report.</p>
        * @param anInt the index of the page to make current.
        */
    public boolean setPage(Integer anInt)
    {
        return gotoPage(anInt);
    }

    /**
        * <p>True if the data for the page is ready to display, otherwise false.</p>
        */
    public boolean isReady()
    {
        // The page methods below need a pager that has been paged; otherwise they return -1, an
        // empty string, null or false.
        return getPager() != null && getPager().isPaged();
    }

    /**
        * <p>Causes the report to page to the page a given index.</p>
        * @param pageIndex the index of the page.
        */
    public boolean gotoPage(int pageIndex)
    {

        if (isReady())
        {
            return getPager().gotoPage(pageIndex);
        }
        return false;
    }

    /**
        * <p>Applies a list of rows to the report. This list must be in the
        * same order as the dimension headings in the report. The MetaData
        * of the list members are used to append additional pages to the
        * report.</p>
        * @param aRowList the rows to apply to the page.
        */
    public boolean applyPageList(List aRowList)
    {
        if (isReady())
        {
            getPager().setRows(aRowList);
            return true;
        }
        return false;
    }

    /**
        * <p>The String name of the current page in the report.</p>
        */
    public String getPageName()
    {
        if (isReady())
        {
            return getPager().getPageKey();
        }
        return "";
    }

    /**
        * <p>The number of pages in the report.</p>
        */
    public int getRowCount()
    {

        // These counts need only a pager, not a paged one, and return 0 when there is none.
        return getPager() != null ? getPager().getRowCount() : 0;
    }

    /**
        * <p>The number of members in the column heading.</p>
        */
    public int getColumnCount()
    {

        return getPager() != null ? getPager().getDataRowCount() : 0;
    }

    /**
        * <p>The number of rows on the current page.</p>
        */
    public int getCellCount()
    {

        return getPager() != null ? getPager().getColumnCount() : 0;
    }

    /**
        * <p>The number of columns on the current page.</p>
        */
    public int getPageSize()
    {

        return getPager() != null ? getPager().getDataColumnCount() : 0;
    }

    /**
     * Returns the number of members on a row or column.
     *
     * @param index the index of the row or column
     */
    public int getMemberCount(int index)
    {
        // A result of -1 means there is no drill service. With OLAP data the count comes from the
        // pager rows at this index; otherwise it comes from members of this type index.
        int memberCount = -1;

        if (getDrillService() != null)
        {
            if (getDrillService().hasOlapData())
            {
                memberCount = getPager().getRowsAt(index).size();
            }
            else
            {
                memberCount = getDrillService().getMembersByType(index).size();
            }
        }

        return memberCount;
    }

    /**
        * True if the report course settings allow drill to children
        */
    public boolean isDrillEnabled()
    {

        return getClientSession() != null
            && getClientSession().getOptions().isDrillEnabled();
    }

    /**
        * True if the report course settings allow drill to details
        */
    public boolean isDrillAllowed()
    {

        return (getClientSession() != null && getClientSession().getOptions()
            .isDrillAllowed())
            && getDrillService() != null;
    }

    /**
        * True if the report course settings allow sorting
        */
    public boolean isSortEnabled()
    {

        return getClientSession() != null
            && getClientSession().getOptions().isSortEnabled();
    }

    /**
        * True if the report course settings allow pivot
        */
    public boolean isPivotEnabled()
    {

        return getClientSession() != null
            && getClientSession().getOptions().isPivotEnabled();
    }

    /**
        * <p>Applies a drill link to the report that links to another
        * page in the document. If the drill link cannot be resolved, this
        * method returns false, otherwise, it returns True.</p>
        *
        * @param aDataCell the cell to apply the drill link to. The dashboard uses
        * variables in the cell that refer to rows and columns in the report.
        * These must be replaced with actual values before the link is
        * resolved.
        */
    public boolean applyDrillLink(DataCell aDataCell)
    {

        // When a peer is present, it handles the link and this method always reports true. The
        // local resolution below runs only when there is no peer.
        if (peer != null)
        {
            ((IHYABaseScreen)peer).applyDrillLink(aDataCell);
            return true;
        }
        else if (getDrillService() != null && aDataCell != null)
        {
            int test = getDrillService().resolveDrillLink(null, aDataCell, getPager());
            // Only a result of 2 returns false; every other value counts as resolved.
            if (test == 2)
            {
                // The error message appears only when the column or row tuple has status 1. In
                // every other case the false result is silent.
                if (aDataCell.getColTuple().getStatus().intValue() == 1
                    || aDataCell.getRowTuple().getStatus().intValue() == 1)
                {
                    showError(
                        ResourceBundleLoader.getBundle(ResourceBundleLoader.baseScreenBundle).getText(
                            "Error_Drill_Link_Calculation"), null);
                }
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    /**
    *  <p>Finds a previously selected member on an explicitly specified page.</p>
    *  @param pageIndex the index of the page on which the member lies
    *  @param memberName the name of the member to find
    */
    public Member findMember(int pageIndex, String memberName)
    {
        // The first member whose name or display name matches, ignoring case, is returned. If
        // nothing matches, the result is null.
        Member firstAvailable = null;
        if (getDrillService() != null)
        {

            // traverse the page
            Object[][] grid = getPager().buildPageGrid(pageIndex);
            // This flag stops both loops at the first match, so later cells are never examined.
            boolean shouldBreak = false;
            for (int i = 0; i < grid.length; i++)
            {
                for (int j = 0; j < grid[i].length; j++)
                {
                    // Every grid cell is cast to Member, so the page grid may hold only Member
                    // objects.
                    if (((Member)grid[i][j]).getName()
                        .equalsIgnoreCase(memberName)
                        || ((Member)grid[i][j]).getDisplayName()
                            .equalsIgnoreCase(memberName))
                    {
                        firstAvailable = (Member)grid[i][j];
                        shouldBreak = true;
                    }
                    else
                    {
                        if (((Member)grid[i][j]).hasResolvedSubVarName())
                        {
                            try
                            {
                                // If resolution throws, firstAvailable keeps its previous value
                                // and the scan goes on to the next cell.
                                Member dsMem = getDrillService().resolveSubVar2(null, ((Member)grid[i][j]).getName(), ((Member)grid[i][j]).getDimName());
                                if (dsMem.getName().equalsIgnoreCase(memberName)
                                    || dsMem.getDisplayName().equalsIgnoreCase(memberName))
                                {
                                    firstAvailable = dsMem;
                                    shouldBreak = true;

                                }

                            }
                            catch (Exception ex)
                            {
                                // do not break the application if this fails
                            }

                        }
                    }
                    if (shouldBreak)
                    {
                        break;
                    }
                }
                if (shouldBreak)
                {
                    break;
                }
            }
        }

        return firstAvailable;
    }

    /**
        * <p>The Report Courseware client session associated with the report.</p>
        */
    public HYACSReport getClientSession()
    {

        // The session exists only through the drill service. Without one, every option check is
        // false and every message or error is dropped.
        if (getDrillService() != null)
        {
            return getDrillService().getSession();
        }
        else
        {
            return null;
        }
    }

    /**
        * <p>Drills to the member with a given member name.</p>
        * @param aBaseMember the member of the current page to drill from.
        * @param targetMemberName the full path name of the member to drill to.
        * @param expand whether or not to use the MS expand syntax for the drill
        */
    public void drillByName(
        IHYATransmitListener analyzer,
        com.brinera.analyzer.olap.common.Member aBaseMember,
        String targetMemberName,
        boolean expand)
    {

        if (getDrillService() == null)
        {
            return;
        }

        DimensionSelection drillMember = getDrillService().getMemberByName(targetMemberName);

        drill(analyzer, aBaseMember, drillMember, expand);

    }

    /**
        * <p>Drills to the member with a given member object.</p>
        * @param aBaseMember the member of the current page to drill from.
        * @param aTargetMember the member of the current page to drill to.
        * @param expand whether or not to use the MS expand syntax for the drill
        */
    public void drill(
        IHYATransmitListener analyzer,
        com.brinera.analyzer.olap.common.Member aBaseMember,
        DimensionSelection aTargetMember,
        boolean expand)
    {

        if (getDrillService() == null || aBaseMember == null || aTargetMember == null)
        {
            return;
        }
        // An expand drill needs only the drill-to-children option. Any other drill also needs the
        // drill service, through isDrillAllowed.
        if (expand && !isDrillEnabled())
        {
            return;
        }
        if (!expand && !isDrillAllowed())
        {
            return;
        }

        ResourceCatalog strings = ResourceBundleLoader.getBundle(ResourceBundleLoader.baseScreenBundle);

        int status = 2;

        try
        {
            // Expand drills pass mode 2 and all other drills pass mode 1. The starting value of 2
            // is always replaced, either by this result or in the catch block.
            status = getDrillService().executeDrill(analyzer, aBaseMember, aTargetMember, getPager(), (expand
                ? 2 : 1));
        }
        catch (HYAException ex)
        {
            // Both branches show the same message. The 10046 path does not return here; it
            // continues with status 1, which then returns at the bit test below.
            if (ex.getErrorCode() != 10046)
            {
                String msg = strings.getText("DrillErrorMsg2");
                showError(msg, null);
                return;
            }
            else
            {
                String msg = strings.getText("DrillErrorMsg2");
                showError(msg, null);
                status = 1;

            }
        }

        // Any status with bit 0 set ends here without a message, for example 1 or 3. Of the even
        // values, only 2 and 4 show a message; any other even status is silent.
        if ((status & 1) != 0)
        {
            return;
        }

        if (status == 2)
        {

            // For status 2 the message depends on the base member. Selection mode 14 is checked
            // first, then the CALC_MEMBER variable, and otherwise a general drill error is shown.
            if(aBaseMember.getSelMode().intValue() == 14) {
                showMessage(strings.getText("DrillDTSErrorMsg"), strings.getText("Drill_MessageDialog_Title"));
            }
            else
            if (aBaseMember.getVariable("CALC_MEMBER", false))
            {
                showMessage(strings.getText("DrillOnCalcErrorMsg"), strings.getText("Drill_MessageDialog_Title"));
            }
            else
            {
                showMessage(strings.getText("DrillErrorMsg2"), strings.getText("Drill_MessageDialog_Title"));
            }

        }
        else if (status == 4)
        {
            showMessage(strings.getText("DrillErrorMsg"), strings.getText("Drill_MessageDialog_Title"));
        }
    }

    /**
        * <p>Drills to the member with a given member name.</p>
        * @param memberName a full path name of the member to drill to.
        */
    public boolean drillToMember(IHYATransmitListener analyzer, String memberName)
    {

        if (getDrillService() == null)
        {
            return false;
        }

        DimensionSelection targetMember = getDrillService().getMemberByName(memberName);
        return drillTo(analyzer, targetMember);
    }

    /**
        * <p>Drills to the member with a given member object.</p>
        * @param aTargetMember the member of the current page to drill to.
        */
    public boolean drillTo(IHYATransmitListener analyzer, DimensionSelection aTargetMember)
    {

        if (getDrillService() == null)
        {
            return false;
        }
        if (!isDrillAllowed())
        {
            return false;
        }

        try
        {
            // This drill passes no base member and no pager, with mode 3. True is returned only if
            // both the drill and the reload finish without an HYAException.
            getDrillService().executeDrill(analyzer, null, aTargetMember, null, 3);
            getDrillService().loadData(analyzer);
            return true;
        }
        catch (HYAException ex)
        {
            showError(ResourceBundleLoader.getBundle(ResourceBundleLoader.baseScreenBundle).getText(
                "DrillErrorMsg2"), null);

        }

        return false;
    }

    /**
     * Returns a List of MDDMembers that
     * are currently selected.
     */
    public List getSelectedMembers()
    {
        // This uses the same condition as isReady, so an unpaged pager returns null rather than an
        // empty list.
        if (getPager() != null && getPager().isPaged())
        {
            return getPager().getRows();
        }
        return null;
    }

    /**
     * Handles a screen event
     */
    public void handleEvent(ScreenEvent se)
    {
        boolean changed = false;

        // The pager and the drill service must both be set before events arrive; neither is
        // checked for null here.
        if (getPager().isPaged())
        {
            // The data page is fetched up to three times. It is prepended only when the pager
            // reports that it cannot be appended.
            if (getDrillService().getDataPage2(null) != null && !getPager().canAppend(getDrillService().getDataPage2(null)))
            {
                // add the results
                getPager().prependRows(getDrillService().getDataPage2(null));
                changed = true;
            }
        }

        // The peer is refreshed before listeners get the change event, and that event fires only
        // when rows were prepended.
        refresh();

        if (changed)
        {
            getPager().fireChanged(new ChangeEvent(this));
        }
    }

    /**
     * Delegated method to notify a peer that new data is loaded
     */
    public void dataLoaded(ScreenEvent se)
    {
        if (peer != null)
        {
            ((IHYABaseScreen)peer).dataLoaded(se);
        }
    }

    /**
     * Delegated method to refresh the peer.
     */
    public void refresh()
    {
        if (peer != null)
        {
            ((IHYABaseScreen)peer).refresh();
        }
    }

    /**
        * Sends an message
        */
    protected void showMessage(String msg, String msgCode)
    {

        if (getCallback2() != null)
        {
            getCallback2().reportMessage(msg, msgCode);
        }
    }

    /**
    * Sends an error event to the client session.
    */
    protected void showError(String msg, HYAException ex)
    {

        if (getCallback2() != null)
        {
            getCallback2().reportError(msg, ex);
        }
    }

    /**
        * The Callback Adapter
        */
    protected SessionCallback getCallback2()
    {
        // A callback needs the drill service, its session and the session context. If any of these
        // is missing, reports are silently discarded.
        if (getClientSession() != null && getClientSession().getContext() != null)
        {
            return getClientSession().getContext().getCallback();
        }
        return null;
    }
}
