package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.managers.HYAmBaseScreen;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYABaseScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.Container;
import java.util.List;

/**
 * GUI peer of a view screen (spreadsheet, chart, pinboard). The data source, the paging and the
 * drill operations live in its manager, HYAmBaseScreen; the peer forwards them. The manager calls
 * back the peer's refresh, dataLoaded and doDrillCell, which act on the screen itself.
 */
public class HYApBaseScreen extends HYApImagePanel implements IHYABaseScreen
{
    public HYApBaseScreen()
    {
        super();
    }

    public HYApBaseScreen(IHYAGUIManager guiManager)
    {
        super(guiManager);
    }

    public HYApBaseScreen(HYAPageManager pageManager, HYACSDataSource dataSource)
    {
        this();
        setPageManager(pageManager);
        setDataSource(dataSource);
    }

    public HYApBaseScreen(HYAPageManager pageManager, HYACSDataSource dataSource, IHYAGUIManager guiManager)
    {
        this(guiManager);
        setPageManager(pageManager);
        setDataSource(dataSource);
    }

    public IHYAGUIManager createGUIManager()
    {
        HYAmBaseScreen manager = new HYAmBaseScreen(this);

        Container parent = this.getParent();
        if (parent != null && parent instanceof HYApJComponent)
        {
            IHYAGUIManager parentManager = ((HYApJComponent)parent).getGUIManager();
            if (parentManager != null)
            {
                ((HYAmJComponent)parentManager).add((HYAmJComponent)manager);
            }
        }
        setGUIManager(manager);
        return manager;
    }

    private IHYABaseScreen getScreenManager()
    {
        return((IHYABaseScreen)getGUIManager());
    }

    public void setPageManager(HYAPageManager value)            { getScreenManager().setPageManager(value); }
    public HYAPageManager getPageManager()                      { return(getScreenManager().getPageManager()); }
    public HYACSDataSource getDataSource()                      { return(getScreenManager().getDataSource()); }
    public void setDataSource(HYACSDataSource value)            { getScreenManager().setDataSource(value); }
    public void setTmListener(IHYATransmitListener value)       { getScreenManager().setTmListener(value); }
    public IHYATransmitListener getTmListener()                 { return(getScreenManager().getTmListener()); }
    public List getCurrentPage()                                { return(getScreenManager().getCurrentPage()); }
    public boolean isPaged()                                    { return(getScreenManager().isPaged()); }
    public int getCurrentPageIndex()                            { return(getScreenManager().getCurrentPageIndex()); }
    public String getPage(int index)                            { return(getScreenManager().getPage(index)); }
    public int getPageIndex(String page)                        { return(getScreenManager().getPageIndex(page)); }
    public String getPageAsString()                             { return(getScreenManager().getPageAsString()); }
    public int getDimensionCount(int axis)                      { return(getScreenManager().getDimensionCount(axis)); }
    public String getProperties()                               { return(getScreenManager().getProperties()); }
    public boolean canDrillDown()                               { return(getScreenManager().canDrillDown()); }
    public boolean canDrillUp()                                 { return(getScreenManager().canDrillUp()); }
    public boolean canRightClick()                              { return(getScreenManager().canRightClick()); }
    public boolean canChangeDisplay()                           { return(getScreenManager().canChangeDisplay()); }
    public HYACSReport getCSReport()                            { return(getScreenManager().getCSReport()); }
    public boolean setPage(Integer pageIx)                      { return(getScreenManager().setPage(pageIx)); }
    public boolean setPage(int pageIx)                          { return(getScreenManager().setPage(pageIx)); }
    public int getPageCount()                                   { return(getScreenManager().getPageCount()); }
    public int getTotalRowCount()                               { return(getScreenManager().getTotalRowCount()); }
    public int getDataRowCount()                                { return(getScreenManager().getDataRowCount()); }
    public int getTotalColCount()                               { return(getScreenManager().getTotalColCount()); }
    public int getDataColCount()                                { return(getScreenManager().getDataColCount()); }
    public HYAOLAPMember findMember(int axis, String idOrAlias) { return(getScreenManager().findMember(axis, idOrAlias)); }
    public void doSwap(String dim1, String dim2)                { getScreenManager().doSwap(dim1, dim2); }
    public void doMove(String dim, int oldAxis, int newAxis)    { getScreenManager().doMove(dim, oldAxis, newAxis); }
    public void dataChanged(HYADataChangedEvent evt)            { getScreenManager().dataChanged(evt); }

    public void doDrill(IHYATransmitListener tmListener, HYAOLAPMember m, HYAOLAPDimSelection sel, boolean isRightClick)
    {
        getScreenManager().doDrill(tmListener, m, sel, isRightClick);
    }

    public void doDrill(IHYATransmitListener tmListener, HYAOLAPMember m, String dim, boolean isRightClick)
    {
        getScreenManager().doDrill(tmListener, m, dim, isRightClick);
    }

    public boolean doDrillToTop(IHYATransmitListener tmListener, String dim)
    {
        return(getScreenManager().doDrillToTop(tmListener, dim));
    }

    public boolean doDrillToTop(IHYATransmitListener tmListener, HYAOLAPDimSelection sel)
    {
        return(getScreenManager().doDrillToTop(tmListener, sel));
    }

    /**
     * Called by the manager: follows the drill link of a data cell. Any drill result other than 2
     * counts as handled; 2 on a calculated cell (a tuple of type 1) tells the user.
     */
    public boolean doDrillCell(HYAOLAPDataCell dcRef)
    {
        if ((getDataSource() == null) || (dcRef == null))
        {
            return(false);
        }
        if (getDataSource().drill(getTmListener(), dcRef, getPageManager()) != 2)
        {
            return(true);
        }
        if ((dcRef.getColTuple().getType().intValue() == 1) ||
            (dcRef.getRowTuple().getType().intValue() == 1))
        {
            javax.swing.JOptionPane.showMessageDialog(this,
                com.brinera.analyzer.resource.HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResBaseScreen").getString("Error_Drill_Link_Calculation"));
        }
        return(false);
    }

    /** Called by the manager when data was loaded; subclasses update their panels. */
    public void dataLoaded(HYADataChangedEvent evt)
    {
    }

    /** Called by the manager to redraw the screen. */
    public void refresh()
    {
        revalidate();
        repaint();
    }
}
