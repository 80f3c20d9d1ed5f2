package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.lang.reflect.Method;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Base of the view screens (spreadsheet, chart, pinboard). It holds the data source and the page
 * manager of the view, the drill and export operations, the popup menu and printing. The screen
 * lays out its children with a BorderLayout.
 */
public class HYABaseScreen extends HYAImagePanel
{
    static ResourceBundle resource = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResBaseScreen");

    /** Program the "To Excel" export opens; ExcelAction looks for it in the usual places. */
    static String pathToExcel = "";

    private transient HYACSDataSource        mSource = null;
    private transient HYAPageManager         mPageManager = null;
    private transient HYAOLAPPoint           mCellCoordinate = null;

    /** Settings of the last print; the print threads read them. */
    transient HYAPrintParams                 mPrintParams = new HYAPrintParams();
    /** Shown while a print runs; the print threads hide it when they are done. */
    transient JDialog                        mCancelPrintDialog = null;

    public HYABaseScreen()
    {
        super();
        setLayout(new BorderLayout());
    }

    /**
     * The page manager starts with no across/down limit: the source's own page dimensions are
     * the pages.
     */
    public HYABaseScreen(HYACSDataSource source)
    {
        this();
        this.mSource = source;
        if (source != null)
        {
            this.mPageManager = new HYAPageManager(source, 0, 0);
            this.mPageManager.setupPages(this);
        }
    }

    public HYACSDataSource getDataSource()
    {
        return(mSource);
    }

    public HYAPageManager getPageManager()
    {
        return(mPageManager);
    }

    public HYACSReport getCSReport()
    {
        if (getDataSource() != null)
        {
            return(getDataSource().getReport());
        }
        return(null);
    }

    /** The members of the current page, or null when the view has no pages. */
    public List getPage()
    {
        return((getPageManager() != null) ? getPageManager().getPage() : null);
    }

    public List getOLAPPage()
    {
        return((getPageManager() != null) ? getPageManager().getOLAPPage() : null);
    }

    /** The nearest enclosing report, or null when the screen is not inside one. */
    public HYAGUIReport getGUIReport()
    {
        return((HYAGUIReport)SwingUtilities.getAncestorOfClass(HYAGUIReport.class, this));
    }

    /** The view display that holds this screen, or null. */
    public HYAViewDisplay getMyViewDisplay()
    {
        return((HYAViewDisplay)SwingUtilities.getAncestorOfClass(HYAViewDisplay.class, this));
    }

    public void setCellCoordinate(HYAOLAPPoint point)
    {
        this.mCellCoordinate = point;
    }

    public HYAOLAPPoint getCellCoordinate()
    {
        return(mCellCoordinate);
    }

    /** The stored form of the screen's settings; the base screen has none. */
    public String getProperties()
    {
        return("");
    }

    public void refresh()
    {
        revalidate();
        repaint();
    }

    public void dataChanged(HYADataChangedEvent e)
    {
        refresh();
    }

    public void dataLoaded(HYADataChangedEvent e)
    {
    }

    public void setMultiPageMode(boolean value)
    {
    }

    public void destroy()
    {
    }

    public void onClose()
    {
    }

    public boolean canDrillDown()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isDrillDownAllowed()));
    }

    public boolean canDrillUp()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isDrillUpAllowed()));
    }

    public boolean canRightClick()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isRightClickAllowed()));
    }

    public boolean canChangeDisplay()
    {
        return ((getCSReport() != null) && (getCSReport().getReportProps().isDisplayAllowed()));
    }

    public void doSwap(String tag1, String tag2)
    {
        if (getDataSource() != null)
        {
            getDataSource().swapDimensions(tag1, tag2);
            reload();
        }
    }

    public void doMove(String tag, int dstAxis, int dstPos)
    {
        if (getDataSource() != null)
        {
            getDataSource().moveDimension(tag, dstAxis, dstPos);
            reload();
        }
    }

    private void reload()
    {
        try
        {
            getDataSource().loadData(null);
        }
        catch (HYAException e)
        {
            showError(resource.getString("ReloadingErrorMsg"));
        }
    }

    /**
     * Drills the member down (direction true) or up. The report's drill permissions apply. The
     * data source takes the paging package's page manager; this screen's pages come from the
     * olapgui page manager, so none is passed and drill links are built without page members.
     */
    public void doDrill(IHYATransmitListener tmListener, HYAOLAPMember targetMbr,
                        HYAOLAPDimSelection dimSel, boolean direction)
    {
        int     result;

        if ((getDataSource() == null) || (targetMbr == null) || (dimSel == null))
        {
            return;
        }
        if ((direction && !canDrillDown()) || (!direction && !canDrillUp()))
        {
            return;
        }
        try
        {
            // 2 = drill down, 1 = drill up
            result = getDataSource().drill(tmListener, targetMbr, dimSel, null, (direction ? 2 : 1));
        }
        catch (HYAException excp)
        {
            showError(resource.getString("DrillErrorMsg2"));
            return;
        }
        if (result == 2)
        {
            if (targetMbr.getSelMode().intValue() == 14)
                showInfo(resource.getString("DrillDTSErrorMsg"));
            else if (targetMbr.getType().intValue() == 1)
                showInfo(resource.getString("DrillOnCalcErrorMsg"));
            else
                showInfo(resource.getString("DrillErrorMsg2"));
        }
        else if (result == 4)
        {
            showInfo(resource.getString("DrillErrorMsg"));
        }
    }

    public boolean doDrillToTop(IHYATransmitListener tmListener, String dimTag)
    {
        if ((getDataSource() == null) || !canDrillUp())
        {
            return(false);
        }
        try
        {
            // 3 = drill to top
            getDataSource().drill(tmListener, null, getDataSource().getDimSelection(dimTag), null, 3);
            getDataSource().loadData(tmListener);
        }
        catch (HYAException excp)
        {
            showError(resource.getString("DrillErrorMsg2"));
            return(false);
        }
        return(true);
    }

    /**
     * The undo step of a page change records the page shown before it; the matching after step
     * records the new page as the redo state.
     */
    public HYAUndoSequence doSetPageUndoSequenceBefore()
    {
        HYAUndoSequence beforeSequence = pageUndoSequence();

        getCSReport().getUndoManager().addUndo(beforeSequence);
        return beforeSequence;
    }

    public void doSetPageUndoSequenceAfter(HYAUndoSequence beforeSequence)
    {
        beforeSequence.setCurrentState(pageUndoSequence());
    }

    private HYAUndoSequence pageUndoSequence()
    {
        HYAUndoSequence sequence = new HYAUndoSequence(resource.getString("Set_PageText"));
        // The steps are found by name and parameter types: setPage(List) of the page manager,
        // then refresh() of this screen.
        sequence.addMethod(false, getPageManager(), "setPage", new Class[] { List.class }, new Object[] {getPage()});
        sequence.addMethod(false, this, "refresh", new Class[] {}, new Object[] {});
        return sequence;
    }

    /**
     * Menu of the screen: the export entries (file, clipboard, Excel). Subclasses add their own
     * entries.
     */
    public JPopupMenu createPopupMenu()
    {
        JPopupMenu popupMenu = new JPopupMenu();
        JMenu exportMenu = new JMenu(resource.getString("Export_Data_Menu"));

        exportMenu.add(new SaveAction(this, resource.getString("To_File_MenuItem")));
        exportMenu.add(new CopyAction(this, resource.getString("To_Clipboard")));
        exportMenu.add(new ExcelAction(this, resource.getString("To_Excel_MenuItem")));
        popupMenu.add(exportMenu);
        return popupMenu;
    }

    /**
     * Called right before a popup menu shows, with the axis and position of the header and the
     * member it was opened on (all null on empty space). Only the permission to right-click is
     * applied here: without it the menu's entries are disabled.
     */
    public void onShowPopup(JPopupMenu popupMenu, Integer axis, Integer pos, HYAOLAPMember member)
    {
        if (!canRightClick())
        {
            for (int i = 0; i < popupMenu.getComponentCount(); i++)
                popupMenu.getComponent(i).setEnabled(false);
        }
    }

    /**
     * The data of the current page as text: a first line with the column headers, then one line
     * per row with the row header and the cells. Fields are joined by strDelimiter, lines ended by
     * strEndOfLine; a header is its tuple's members joined by blanks.
     */
    public String getDelimitedData(String strDelimiter, String strEndOfLine)
    {
        StringBuffer sb = new StringBuffer();
        if ((getDataSource() == null) || !getDataSource().hasData())
            return(sb.toString());

        HYAOLAPDataCell[][] cells = (getOLAPPage() != null)
            ? getDataSource().getData().getDataCells(new HYAOLAPTupleHeader(getOLAPPage()))
            : getDataSource().getData().getDataCells();
        if ((cells == null) || (cells.length == 0))
            return(sb.toString());

        for (int c = 0; c < cells[0].length; c++)
        {
            sb.append(strDelimiter);
            sb.append(tupleText(cells[0][c].getColTuple()));
        }
        sb.append(strEndOfLine);
        for (int r = 0; r < cells.length; r++)
        {
            sb.append(tupleText(cells[r].length > 0 ? cells[r][0].getRowTuple() : null));
            for (int c = 0; c < cells[r].length; c++)
            {
                sb.append(strDelimiter);
                if ((cells[r][c] != null) && (cells[r][c].getCell() != null))
                    sb.append(cells[r][c].getCell().toString());
            }
            sb.append(strEndOfLine);
        }
        return(sb.toString());
    }

    private static String tupleText(HYAOLAPTuple tuple)
    {
        StringBuffer sb = new StringBuffer();
        if (tuple == null)
            return("");
        List members = tuple.getTupleMembers();
        for (int i = 0; i < members.size(); i++)
        {
            if (i > 0)
                sb.append(' ');
            sb.append(((HYAOLAPMember)members.get(i)).getDisplayName());
        }
        return(sb.toString());
    }

    /** The part of the screen that is printed: all of it. Subclasses leave out their tool panels. */
    protected Rectangle getPrintableComponentRect()
    {
        return(new Rectangle(0, 0, getWidth(), getHeight()));
    }

    /**
     * Draws the printable part of the screen, scaled by scale, into page images of the size of
     * the page format's imageable area, and passes each image to method (invoked on target with
     * the image as its argument).
     */
    void createPrintImages(HYAPrintParams params, double scale, Object target, Method method) throws Exception
    {
        PageFormat format = params.getPageFormat();
        Rectangle rect = getPrintableComponentRect();
        int pageWidth = (int)format.getImageableWidth();
        int pageHeight = (int)format.getImageableHeight();
        int totalWidth = (int)(rect.width * scale);
        int totalHeight = (int)(rect.height * scale);

        for (int y = 0; y < totalHeight; y += pageHeight)
        {
            for (int x = 0; x < totalWidth; x += pageWidth)
            {
                BufferedImage image = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(getBackground());
                g.fillRect(0, 0, pageWidth, pageHeight);
                g.translate(-x, -y);
                g.scale(scale, scale);
                g.translate(-rect.x, -rect.y);
                printAll(g);
                g.dispose();
                method.invoke(target, new Object[] {image});
            }
        }
    }

    private void showError(String msg)
    {
        JOptionPane.showMessageDialog(this, msg, resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
    }

    private void showInfo(String msg)
    {
        JOptionPane.showMessageDialog(this, msg, resource.getString("Drill_MessageDialog_Title"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Prints the screen with the print settings: after the printer dialog, the page job runs in the
     * background while a dialog offers to cancel it.
     */
    public class PrintAction extends AbstractAction implements Printable
    {
        public PrintAction()
        {
            super(resource.getString("PrintDialog_Title"));
        }

        public void actionPerformed(ActionEvent e)
        {
            PrinterJob printJob = PrinterJob.getPrinterJob();
            printJob.setPrintable(this, mPrintParams.getPageFormat());
            // The printer's own dialog picks the printer and the copies.
            if (!printJob.printDialog())
                return;
            JOptionPane pane = new JOptionPane(resource.getString("Printing_reportsMSg"),
                                               JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION,
                                               null, new Object[] {resource.getString("Cancel")});
            mCancelPrintDialog = pane.createDialog(HYABaseScreen.this, resource.getString("PrintDialog_Title"));
            final PrinterJob job = printJob;
            // The job starts once the dialog is open, so the thread's hide always finds it shown.
            mCancelPrintDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowOpened(java.awt.event.WindowEvent we) {
                    new PrintJobThread(HYABaseScreen.this, job).start();
                }
            });
            mCancelPrintDialog.setVisible(true);
            // Closing the dialog by its button or its window cancels a job that is still running;
            // the print thread's hide leaves the value unset.
            if (!JOptionPane.UNINITIALIZED_VALUE.equals(pane.getValue()))
                printJob.cancel();
        }

        /** One page per call: the printable part of the screen is tiled over the pages. */
        public int print(Graphics g, PageFormat format, int pageIndex)
        {
            Rectangle rect = getPrintableComponentRect();
            int pageWidth = (int)format.getImageableWidth();
            int pageHeight = (int)format.getImageableHeight();
            int across = Math.max(1, (rect.width + pageWidth - 1) / pageWidth);
            int down = Math.max(1, (rect.height + pageHeight - 1) / pageHeight);

            if (pageIndex >= across * down)
                return(NO_SUCH_PAGE);
            Graphics2D g2 = (Graphics2D)g;
            g2.translate(format.getImageableX(), format.getImageableY());
            g2.translate(-(pageIndex % across) * pageWidth, -(pageIndex / across) * pageHeight);
            g2.translate(-rect.x, -rect.y);
            printAll(g2);
            return(PAGE_EXISTS);
        }
    }
}
