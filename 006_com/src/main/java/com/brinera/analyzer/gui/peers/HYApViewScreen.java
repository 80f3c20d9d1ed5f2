package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmViewScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.gui.managers.IHYAViewScreen;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.printing.HYAPrintableComponent;
import com.brinera.analyzer.printing.IHYAPrintableComponent;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Container;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Nearly all state lives in the base class and the GUI manager. This peer adds manager creation,
 * undoable page changes and the view operations of the API client.
 */
public class HYApViewScreen extends HYApBaseScreen
        implements IHYAGUIPeer, IHYAViewScreen
{
    public HYApViewScreen()
    {
    }

    public HYApViewScreen(IHYAGUIManager guiManager)
    {
        // Construct base class.
        super(guiManager);

    }


    public HYApViewScreen(HYAPageManager pageManager, HYACSDataSource dataSource)
    {
        // Construct base class.
        super(pageManager, dataSource);
        // Initialize data members
        init();
    }

    public HYApViewScreen(HYAPageManager pageManager, HYACSDataSource dataSource, IHYAGUIManager guiManager)
    {
        // Construct base class.
        super(pageManager, dataSource, guiManager);
       // Initialize data members
       init();
    }

  public IHYAGUIManager createGUIManager()
  {
    HYAmViewScreen manager = new HYAmViewScreen(this);
    //if we found a container, add these to it as well.

    // See if parent is a JComponent peer.
    Container parent = this.getParent();
    if(parent != null  && parent instanceof HYApJComponent)
    {
      // Start by assuming there is no GUI manager for parent.
      IHYAGUIManager parentManager = null;
      // If parent is a JComponent peer, use its GUI manager instead.
      if(parent instanceof HYApJComponent)
      {
        parentManager =((HYApJComponent)parent).getGUIManager();
      }
      if(parentManager != null)
      {
        ((HYAmJComponent)parentManager).add((HYAmJComponent)manager);
      }
    }
      setGUIManager(manager);
    return manager;
  }


    private void init()
    {
        clearScreen();
    }

  private void clearScreen()
  {

  }


    public void setUndoablePage(List l)
    {
        // Outside a report the page is not changed at all.
        if(getGUIReport() == null)
        {
            return;
        }
        // Nothing changes and no undo step is recorded when the current page already holds every
        // requested member.
        if(getPageManager().currentPageContains(l))
        {
            //old page contains all new members, NOOP
            return;
        }

        // The undo snapshot is taken before setPage so that it records the old page.
        HYAUndoSequence undoable = doSetPageUndoSequenceBefore();

        getPageManager().setPage(l);
        if(getGUIReport().getGUIManager() instanceof IHYAGUIReport)
        {
            ((IHYAGUIReport)getGUIReport().getGUIManager()).loadLabelTags();
        }

        // Changed fires before loaded. Listeners such as HYApViewDisplay refresh their filter
        // panel on dataLoaded.
        getDataSource().fireDataChanged();
        getDataSource().fireDataLoaded();

        doSetPageUndoSequenceAfter(undoable);

    }


    public void destroy()
    {
        clearScreen();
    }

    /** What a print job of the view prints: the whole screen; screens with a content panel print that. */
    public IHYAPrintableComponent getPrintable()
    {
        return new HYAPrintableComponent(this);
    }

    /**
     * The text of a data cell as printed: its display string when it has one, else its value times
     * its "multiplier" property (default 1.0) in the cell's format.
     */
    public String getFormattedData(HYAOLAPDataCell cell)
    {
        HYAOLAPCell fCell = (cell != null ? cell.getCell() : null);
        if (fCell == null)
            return "";
        DecimalFormat format = (DecimalFormat) ((HYAOLAPPropertiedObject) fCell).getPropertyObject("FORMAT",
            (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale()));
        if (fCell.getDisplayString() != null && fCell.getDisplayString().length() > 0)
            return fCell.getDisplayString();
        return format.format(fCell.getValueAsDouble().doubleValue()
            * Double.parseDouble(((HYAOLAPPropertiedObject) fCell).getProperty("multiplier", "1.0")));
    }

    /**
     * The undo step of a dimension move records the dimension set before the move; the after step
     * records the moved set as its redo state and adds the pair to the report's undo list.
     */
    public HYAUndoSequence doMoveDimensionUndoSequenceBefore()
    {
        return(dimensionSetUndoSequence());
    }

    public void doMoveDimensionUndoSequenceAfter(HYAUndoSequence beforeSequence)
    {
        beforeSequence.setCurrentState(dimensionSetUndoSequence());
        getCSReport().getUndoManager().addUndo(beforeSequence);
    }

    private HYAUndoSequence dimensionSetUndoSequence()
    {
        HYAUndoSequence sequence = new HYAUndoSequence(HYAUndoManager.res.getString("Move Dimension"));
        sequence.addMethod(true, getDataSource(), "getDimensionSet", new Class[] {}, new Object[] {});
        sequence.addMethod(false, true, "objectFromXML", new Class[] {String.class},
                           new Object[] {getDataSource().getDimensionSet().objectToXMLString()});
        sequence.addMethod(false, getDataSource(), "loadData", new Class[] {IHYATransmitListener.class}, new Object[] {null});
        return(sequence);
    }

    /**
     * The undo step of a traffic light change records the data source's display definitions
     * before the change; the after step records the changed ones and adds the pair to the report's
     * undo list.
     */
    public HYAUndoSequence doTrafficLightUndoSequenceBefore()
    {
        return(dtoUndoSequence(HYAUndoManager.res.getString("Traffic Lights")));
    }

    public void doTrafficLightUndoSequenceAfter(HYAUndoSequence beforeSequence)
    {
        beforeSequence.setCurrentState(dtoUndoSequence(HYAUndoManager.res.getString("Traffic Lights")));
        getCSReport().getUndoManager().addUndo(beforeSequence);
    }

    private HYAUndoSequence dtoUndoSequence(String name)
    {
        HYAUndoSequence sequence = new HYAUndoSequence(name);
        sequence.addMethod(true, getDataSource(), "getDTOManager", new Class[] {}, new Object[] {});
        sequence.addMethod(false, true, "objectFromXML", new Class[] {String.class},
                           new Object[] {getDataSource().getDTOManager().objectToXMLString()});
        sequence.addMethod(false, getDataSource().getDTOManager(), "applyAllDTOs",
                           new Class[] {IHYADialogOnShowListener.class}, new Object[] {null});
        return(sequence);
    }

    /** Shows the traffic lighting dialog for the dimension and applies the definitions. */
    public void doTrafficLight(String dimName)
    {
        HYAOLAPDimSelection dimSel = getDataSource().getDimSelection(dimName);
        if (dimSel == null)
            return;
        HYAGenericAppDialog dlg = HYADialogFactory.MakeTrafficLightDlg(null, getDataSource(), null, dimName, dimSel.getAxis());
        if (dlg == null)
            return;
        HYAUndoSequence undoSequence = doTrafficLightUndoSequenceBefore();
        dlg.show();
        if (dlg.wasSuccessful())
            doTrafficLightUndoSequenceAfter(undoSequence);
        dlg.dispose();
        try
        {
            getDataSource().getDTOManager().applyAllDTOs(null);
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    /** Shows the sorting dialog for the axis of the dimension and applies the definitions. */
    public void doSorting(String dimName)
    {
        HYAOLAPDimSelection dimSel = getDataSource().getDimSelection(dimName);
        if (dimSel == null)
            return;
        HYAGenericAppDialog dlg = HYADialogFactory.MakeSortDlg(null, getDataSource(), null, dimSel.getAxis());
        if (dlg == null)
            return;
        dlg.show();
        dlg.dispose();
        try
        {
            getDataSource().getDTOManager().applyAllDTOs(null);
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    /** Shows the dimension browser for the dimension and loads the data it selects. */
    public void browseDimension(String dimName)
    {
        HYAOLAPDimSelection dimSel = getDataSource().getDimSelection(dimName);
        if (dimSel == null)
            return;
        HYAGenericAppDialog dlg = HYADialogFactory.MakeDimBrowser(null, dimSel, getDataSource());
        dlg.show();
        boolean ok = dlg.wasSuccessful();
        dlg.dispose();
        if (ok)
        {
            try
            {
                getDataSource().loadData(getTmListener());
            }
            catch (HYAException e)
            {
                HYAUtil.logException(e);
            }
        }
    }

    /**
     * Points the data source at another database connection, connects it (asking for the login
     * through the session's callback when needed) and loads the data.
     */
    public void doChangeConnection(HYACSUserSession userSession, HYAOLAPDBConnection newConn)
    {
        HYACSDataSource dataSource = getDataSource();
        if (dataSource == null || newConn == null)
            return;
        try
        {
            dataSource.close(getTmListener());
            dataSource.setConnection(newConn);
            HYAConnectResult connectResult = dataSource.connect(getTmListener());
            int result = connectResult.resultCode;
            if (result == 2 || (connectResult.useCached && result != 1))
                result = (userSession.getCallback() != null) ? userSession.getCallback().showLoginDialog(dataSource, connectResult.useCached) : 11;
            if (result == 1)
                dataSource.loadData(getTmListener());
        }
        catch (HYAException e)
        {
            HYAUtil.logException(e);
        }
    }

    /** Writes the data of the current page as tab-separated text to the file; without a name the user picks one. */
    public void handleExportToFile(String filename)
    {
        if (filename == null)
        {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
                return;
            filename = chooser.getSelectedFile().getPath();
        }
        try
        {
            FileOutputStream fos = new FileOutputStream(filename);
            try
            {
                fos.write(getDelimitedData("\t", System.getProperty("line.separator")).getBytes());
            }
            finally
            {
                fos.close();
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, resource.getString("ErrorMsg_File"),
                                          resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The type of the grid cell at column x and row y, laid out as in getDelimitedData: 1 a column
     * header, 2 a row header, 5 a data cell, 6 a row title (the last header row above the row
     * headers), 7 any other cell.
     */
    public int getCellTypeFromXY(int x, int y)
    {
        if (getPageManager() == null || x < 0 || y < 0)
            return(7);
        int headerRows = getPageManager().getMemberArrayOnAxis(1).length;
        int headerCols = getPageManager().getMemberArrayOnAxis(2).length;
        if (y < headerRows)
        {
            if (x >= headerCols)
                return(1);
            return((y == headerRows - 1) ? 6 : 7);
        }
        if (x < headerCols)
            return(2);
        return(5);
    }

    /**
     * The object of the grid cell at column x and row y: the member of a header, the data cell of
     * the data area, else null.
     */
    public Object getCellFromXY(int x, int y)
    {
        if (getPageManager() == null || x < 0 || y < 0)
            return(null);
        Object[][] across = getPageManager().getMemberArrayOnAxis(1);
        Object[][] down = getPageManager().getMemberArrayOnAxis(2);
        try
        {
            if (y < across.length)
                return((x >= down.length) ? across[y][x - down.length] : null);
            if (x < down.length)
                return(down[x][y - across.length]);
            return(getPageManager().getDataCells()[y - across.length][x - down.length]);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return(null);
        }
    }

}
