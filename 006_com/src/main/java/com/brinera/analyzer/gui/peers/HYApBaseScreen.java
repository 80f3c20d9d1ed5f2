package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.OfficeExecutablePaths;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.actions.HYABaseAction;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.managers.HYAmBaseScreen;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYABaseScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.Container;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * GUI peer of a view screen (spreadsheet, chart, pinboard). The data source, the paging and the
 * drill operations live in its manager, HYAmBaseScreen; the peer forwards them. The manager calls
 * back the peer's refresh, dataLoaded and doDrillCell, which act on the screen itself.
 */
public class HYApBaseScreen extends HYApImagePanel implements IHYABaseScreen
{
    static ResourceBundle resource = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResBaseScreen");

    private transient HYAOLAPPoint mCellCoordinate = null;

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
            JOptionPane.showMessageDialog(this, resource.getString("Error_Drill_Link_Calculation"));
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

    /** The nearest enclosing report, or null when the screen is not inside one. */
    public HYAGUIReport getGUIReport()
    {
        return((HYAGUIReport)SwingUtilities.getAncestorOfClass(HYAGUIReport.class, this));
    }

    public void setCellCoordinate(HYAOLAPPoint point)
    {
        mCellCoordinate = point;
    }

    public HYAOLAPPoint getCellCoordinate()
    {
        return(mCellCoordinate);
    }

    /** Called when the view closes; the base screen holds nothing to release. */
    public void onClose()
    {
    }

    /**
     * The undo step of a page change records the page shown before it (setPage(List) of the page
     * manager, then refresh of this screen); the after step records the new page as its redo
     * state.
     */
    public HYAUndoSequence doSetPageUndoSequenceBefore()
    {
        HYAUndoSequence beforeSequence = pageUndoSequence();

        getCSReport().getUndoManager().addUndo(beforeSequence);
        return(beforeSequence);
    }

    public void doSetPageUndoSequenceAfter(HYAUndoSequence beforeSequence)
    {
        beforeSequence.setCurrentState(pageUndoSequence());
    }

    private HYAUndoSequence pageUndoSequence()
    {
        HYAUndoSequence sequence = new HYAUndoSequence(resource.getString("Set_PageText"));
        sequence.addMethod(false, getPageManager(), "setPage", new Class[] { List.class }, new Object[] {getCurrentPage()});
        sequence.addMethod(false, this, "refresh", new Class[] {}, new Object[] {});
        return(sequence);
    }

    /** Menu of the screen; subclasses add their entries. */
    public JPopupMenu createPopupMenu()
    {
        return(new JPopupMenu());
    }

    /**
     * Called right before a popup menu shows, with the axis and position of the header and the
     * member it was opened on (all null on empty space). Without the right to right-click, the
     * menu's entries are disabled.
     */
    public void onShowPopup(JPopupMenu popupMenu, Integer axis, Integer pos, HYAOLAPMember member)
    {
        if (!canRightClick())
        {
            for (int i = 0; i < popupMenu.getComponentCount(); i++)
                popupMenu.getComponent(i).setEnabled(false);
        }
    }

    /** Puts the data of the current page on the system clipboard as tab-separated text. */
    public void handleExportToClipboard()
    {
        try
        {
            StringSelection ss = new StringSelection(getDelimitedData("\t", "\n"));
            getToolkit().getSystemClipboard().setContents(ss, ss);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, resource.getString("ErrorMsg_Clipboard"),
                                          resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the data of the current page to a temporary tab-separated file and opens it with
     * Excel, found at the default path or, with auto-detection, at the first candidate path that
     * exists.
     */
    public void handleExportToExcel()
    {
        try
        {
            File tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".tsv");
            // Excel still reads the file after exec returns, so it goes only at exit.
            tempFile.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempFile);
            try
            {
                fos.write(getDelimitedData("\t", System.getProperty("line.separator")).getBytes());
            }
            finally
            {
                fos.close();
            }

            String excel = OfficeExecutablePaths.defaultPath;
            if (OfficeExecutablePaths.autoDetect && !new File(excel).exists())
            {
                for (int i = 0; i < OfficeExecutablePaths.candidatePaths.length; i++)
                {
                    if (new File(OfficeExecutablePaths.candidatePaths[i]).exists())
                    {
                        excel = OfficeExecutablePaths.candidatePaths[i];
                        break;
                    }
                }
            }
            Runtime.getRuntime().exec(new String[] {excel, tempFile.getAbsolutePath()});
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, resource.getString("ErrorMsg_File"),
                                          resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The data of the current page as text: a first line with the column headers, then one line
     * per row with the row header and the cells, fields joined by strDelimiter and lines ended by
     * strEndOfLine. A header joins the members of its level by blanks.
     */
    public String getDelimitedData(String strDelimiter, String strEndOfLine)
    {
        StringBuffer sb = new StringBuffer();
        if (getPageManager() == null)
            return(sb.toString());

        Object[][] across = getPageManager().getMemberArrayOnAxis(1);
        Object[][] down = getPageManager().getMemberArrayOnAxis(2);
        Object[][] cells = getPageManager().getDataCells();

        for (int r = 0; r < across.length; r++)
        {
            for (int c = 0; c < down.length; c++)
                sb.append(strDelimiter);
            for (int c = 0; c < across[r].length; c++)
            {
                if (c > 0)
                    sb.append(strDelimiter);
                sb.append(memberText(across[r][c]));
            }
            sb.append(strEndOfLine);
        }
        for (int r = 0; r < cells.length; r++)
        {
            for (int c = 0; c < down.length; c++)
            {
                sb.append(memberText(down[c][r]));
                sb.append(strDelimiter);
            }
            for (int c = 0; c < cells[r].length; c++)
            {
                if (c > 0)
                    sb.append(strDelimiter);
                HYAOLAPDataCell cell = (HYAOLAPDataCell)cells[r][c];
                if ((cell != null) && (cell.getCell() != null))
                    sb.append(cell.getCell().toString());
            }
            sb.append(strEndOfLine);
        }
        return(sb.toString());
    }

    private static String memberText(Object member)
    {
        return((member == null) ? "" : ((HYAOLAPMember)member).getDisplayName());
    }

    /**
     * An action of the screen's menus, labelled from its action name like every HYABaseAction;
     * subclasses are inner actions of a screen.
     */
    public abstract class BaseAction extends HYABaseAction
    {
        public BaseAction(String actionName)
        {
            super(actionName);
        }
    }
}
