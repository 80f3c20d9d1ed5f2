/*
 * Swing root pane that shows the rows of one report SQL data source and lets the user edit its
 * query. Almost every property call is forwarded to an HYAmSQLViewDisplay manager, which the
 * constructor creates and registers as a property change listener. The manager holds the query
 * text, data source, table settings and data arrays, while this pane keeps only the screen it
 * shows. clearData and editComponent first bind a data source from the report when none is set.
 * They then load a QueryResult from a copy of the stored query whose SQL has its aliases resolved,
 * and pass it to displayResult, which swaps the screen inside the content pane and may queue a
 * row-limit warning.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.QueryEditorPanel;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.printing.PrintParameters;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.QueryDefinition;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.SqlGridFormat;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * A JRootPane peer for the HYApSQLViewDisplay.
 */
public class HYApSQLViewDisplay extends JRootPane implements IHYAGUIPeer, IHYASQLViewDisplay, ComponentEditor, IHYATransmitListener {
    /**
     * Texts for the row-limit and load-failure dialogs, plus the host and database names used to
     * build the default connection in editComponent.
     */
    private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.sqlViewDisplayBundle);

    IHYAGUIManager mGUIManager = null;

    /**
     * Screen that displayResult last put in the content pane. It is null until the first result is
     * shown, and it is reused whenever displayResult builds no new screen.
     */
    HYApSQLBaseScreen mScreen = null;
    Font defaultFormat = new Font("Times New Roman", Font.PLAIN, 12);
   
    // print parameters
    protected PrintParameters mPrintParams = new PrintParameters();
    
    protected boolean mStopPrintThread;

    /**
     * Constructor
     */
    public HYApSQLViewDisplay() {
        super();
        
        // displayResult adds each screen to the content pane with this layout's CLIENT constraint.
        getContentPane().setLayout(new HYADelphiLayoutManager());
        
        // The manager must exist before any other method runs, because nearly every accessor below
        // casts mGUIManager and calls it.
        createGUIManager();
    }

    /**
     * Sets the GUIManager for this component and registers it as a property change listener.
     * @param aGUIManager
     */
    public void setGUIManager(IHYAGUIManager aGUIManager) {
        // On the first call mGUIManager is still null, and Component ignores a null listener, so
        // nothing is removed. Detaching the old manager before the swap stops it from receiving
        // property events after it is replaced. setPeer runs before the listener is added.
        removePropertyChangeListener(mGUIManager);
        mGUIManager = aGUIManager;
        mGUIManager.setPeer(this);
        addPropertyChangeListener(mGUIManager);
    }

    /**
     * Returns the GUIManager for this component
     */
    public IHYAGUIManager getGUIManager() {
        return mGUIManager;
    }

    /**
     * Creates a GUIManager for this component.    
     */
    public IHYAGUIManager createGUIManager() {
        IHYAGUIManager lManager = null;
        lManager = new HYAmSQLViewDisplay(this);
        // When this runs from the constructor the pane has no parent yet, so the new manager joins
        // a parent manager's children only on a later call made after the pane sits inside an
        // HYApJComponent.
        Container lParent = getParent();
        if (lParent != null && lParent instanceof HYApJComponent) {
            IHYAGUIManager lParentGUI = ((HYApJComponent) lParent).getGUIManager();
            if (lParentGUI != null) {
                ((HYAmJComponent) lParentGUI).addChild(((HYAmJComponent) lManager));
            }
        }
        // setGUIManager makes the new manager the peer's listener and replaces any earlier
        // manager.
        setGUIManager(lManager);
       
        return lManager;
    }

    public void removeAll() {
        try {
            // Every exception is swallowed. If super.removeAll throws, the manager's components
            // are not cleared and the caller sees no error.
            super.removeAll();
            ((HYAmJComponent) getGUIManager()).removeAllComponents();
        } catch (Exception e) {}
    }

    public void removeComponent(IHYAComponent aComponent) {
        try {
            // Only the Swing removal is guarded. The manager removal below still runs when
            // aComponent is not a JComponent or not a child of this pane, and its exceptions
            // propagate.
            super.remove((JComponent) aComponent);
        } catch (Exception e) {}
        ((HYAmJComponent) getGUIManager()).removeComponent(aComponent);
    }

    public String resolveAlias(String aAlias) {
        // clearData and editComponent pass each SQL statement through this before loading.
        return ((IHYASQLViewDisplay) mGUIManager).resolveAlias(aAlias);
    }

    /**
     * Executes the query through the GUI manager.
     */
    public void execute() {
        ((IHYASQLViewDisplay) mGUIManager).execute();
    }

    public void setReadOnly(boolean aBool) {
        ((IHYASQLViewDisplay) mGUIManager).setReadOnly(aBool);
    }

    public boolean isDirty() {
        return ((IHYASQLViewDisplay) mGUIManager).isDirty();
    }

    public void setAutoExecute(boolean aValue) {
        ((IHYASQLViewDisplay) mGUIManager).setAutoExecute(aValue);
    }

    public boolean isReadOnly() {
        return ((IHYASQLViewDisplay) mGUIManager).isReadOnly();
    }

    public DisplaySettings getTable() {
        try {
            // Any failure, including a manager that is not an IHYASQLViewDisplay, yields null
            // instead of an exception.
            return ((IHYASQLViewDisplay) mGUIManager).getTable();
        } catch (Exception e) {
            return null;
        }
    }

    public void setTable(DisplaySettings aTableFormat) {
        ((IHYASQLViewDisplay) mGUIManager).setTable(aTableFormat);
    }

    public void setResult(SqlGridFormat aValue) {
        ((IHYASQLViewDisplay) mGUIManager).setResult(aValue);
    }

    public SqlGridFormat getResult() {
        return ((IHYASQLViewDisplay) mGUIManager).getResult();
    }

    public void setUserSession(HYACSUserSession aSession) {
        ((IHYASQLViewDisplay) mGUIManager).setUserSession(aSession);
    }

    public void setCsReport(HYACSReport aReport) {
        ((IHYASQLViewDisplay) mGUIManager).setCsReport(aReport);
    }

    /**
     * Method getCsReport
     *
     * @return the report object for this display
     */
    public HYACSReport getCsReport() {
        return ((IHYASQLViewDisplay) mGUIManager).getCsReport();
    }

    /**
     * set the GUI HYACSReport Object to this component.
     * @param aGUIReport
     */
    public void setReport(HYAmGUIReport aGUIReport) {
        ((HYAmSQLViewDisplay) mGUIManager).setReport(aGUIReport);
    }

    /**
     * get the GUI HYACSReport Object that contains this component.
     */
    public HYAmGUIReport getReport() {
        return ((HYAmSQLViewDisplay) mGUIManager).getReport();
    }

    /**
     * Loads the data of the current data source and displays it.
     */
    public void clearData() {
       
        try {
        	// With no data source set, the report is searched by the current query text, and if
        	// that finds nothing the report creates one for this display. In both cases the query
        	// text then becomes the data source's instance name, so later lookups by that name
        	// find it.
        	if(getOptions() == null) {
				HYACSSQLDataSource dataSource = getCsReport().getSQLDataSource(getQueryText());
				if(dataSource == null) {
					setOptions(getCsReport().createSQLDataSource(this));
					setQueryText(getOptions().getInstanceName());							
				} else {
					setOptions(dataSource);
					setQueryText(getOptions().getInstanceName());
				}
        	} else if(getCsReport().getSQLDataSource(getOptions().getInstanceName()) == null) {
        		// A data source that is set but no longer known to the report under its instance
        		// name ends the load silently and leaves the current screen in place.
        		return;      
        	}
        	// The load uses a new QueryDefinition filled field by field, so putting the
        	// alias-resolved SQL into it does not change the statement stored in the data source.
        	QueryDefinition lQuery = new QueryDefinition();
        	lQuery.setUrl(getOptions().getQuery().getUrl());
        	lQuery.setDriver(getOptions().getQuery().getDriver());
        	lQuery.setPassword(getOptions().getQuery().getPassword());
        	lQuery.setSqlStatement(getOptions().getQuery().getSqlStatement());
        	lQuery.setMaxRows(getOptions().getQuery().getMaxRows());
        	lQuery.setTimeout(getOptions().getQuery().getTimeout());
        	lQuery.setUserName(getOptions().getQuery().getUserName());
        	lQuery.setDatabaseType(getOptions().getQuery().getDatabaseType());
        	lQuery.setSqlStatement(resolveAlias(lQuery.getSqlStatement()));
        	
        	// loadData receives this display and the prepared copy. The QueryResult it returns
        	// carries the data and the error and truncation flags that the next steps read.
        	QueryResult lTable = getOptions().loadData(this, lQuery);
        	// An error result is reported in a dialog but is still passed on to displayResult.
        	if (lTable.hasError()) {
        		DialogFactory
        		.showQuestionDialog(
        				getCsReport().getSession().getContext(),
        				(Frame) SwingUtilities.getWindowAncestor(this),
        				lTable.getErrorMessage(),
        				"Load Data Failed");
        	}
			// Unfiltered, so an empty result shows the no-data screen and does not trigger another
			// reload.
			displayResult(lTable, false);			
        } catch (Exception lException) {
            // Exceptions from binding, loading or display are shown in an error dialog and do not
            // reach the caller.
            DialogFactory.showErrorDialog(getCsReport().getSession().getContext(),
                    (Frame) SwingUtilities.getWindowAncestor(this),
                    "Load Data Failed",
                    lException);
        }
    }

    public void setFilter(QueryResult aTable) {
        // A filtered result that turns out empty makes displayResult reload the full data through
        // clearData.
        displayResult(aTable, true);
    }

    /**
     * Displays the result as a spreadsheet, or a no-data screen when the result is empty.
     * @param aTable
     */
    public void displayResult(QueryResult aTable, boolean isFiltered) {
        // Empty data with isFiltered true calls clearData, which loads again and calls back with
        // isFiltered false, so the recursion goes only one level. Empty unfiltered data builds a
        // no-data screen. Data with a manager row count of 0 builds a spreadsheet screen. Data
        // with a row count of, say, 5 keeps the previous mScreen and only adds it again.
        if (aTable.getData() == null || aTable.getData().length == 0) {
			if (isFiltered) {
				clearData();
				return;
			} else
				mScreen = new HYApSQLNoDataScreen(getOptions());
        } else if (getRowCount() != 1 && getRowCount() == 0) {
            mScreen = new HYApSQLSpreadSheetScreen(this, aTable);
        }
        // The content pane holds only the current screen. It is emptied before mScreen is added,
        // and validate then lays the screen out.
        getContentPane().removeAll();
        getContentPane().add(mScreen, HYADelphiLayoutManager.CLIENT);
        validate();
		// The warning appears only for a truncated result in a read-only display. invokeLater
		// defers the dialog until the current event is done. The query's max rows, for example
		// 500, is passed as the first argument of the Row_Limit_Exceeded text.
		if (aTable != null && aTable.isTruncated() && isReadOnly()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Object[] messageArguments = {String.valueOf(getOptions().getQuery().getMaxRows())};
					String lText = resources.getString("Row_Limit_Exceeded");
					lText = MessageFormat.format(lText, messageArguments);
					DialogFactory.showWarningDialog(
							getCsReport().getSession().getContext(),
							SwingUtilities.getWindowAncestor(HYApSQLViewDisplay.this),
							lText,
							resources.getString("Warning"));
				}
			});

		}

    }
    
    /**
     * The query text and the data source both live in the manager, and clearData and editComponent
     * always set them together.
     */
    public void setQueryText(String aValue) {
        ((IHYASQLViewDisplay) getGUIManager()).setQueryText(aValue);
    }

    public void setOptions(HYACSSQLDataSource aOptions) {
        ((IHYASQLViewDisplay) getGUIManager()).setOptions(aOptions);
    }

    public HYACSSQLDataSource getOptions() {
        return ((IHYASQLViewDisplay) getGUIManager()).getOptions();
    }

    /**
     * Adds the specified component to this container at the end of the container list.
     * @param aValue the Component to be added
     * @return the IHYAComponent that was added
     */
    public IHYAComponent add(IHYAComponent aValue) {
        // Null is ignored and returned unchanged. A peer is cast to Component and added to this
        // root pane itself, not to its content pane. Any other IHYAComponent is only recorded in
        // the manager's container.
        if (aValue != null) {
            if (aValue instanceof IHYAGUIPeer) {
                add((Component) aValue);
            } else {
                ((IHYAContainer) mGUIManager).add(aValue);
            }
        }
        return aValue;
    }

    /**
     * Sets the name of the property to use for setting layout constraints for components in this container.
     * @param aLayout the given name of the layout property.
     */
    public void setLayoutName(String aLayout) {
        ((IHYAContainer) mGUIManager).setLayoutName(aLayout);
    }

    /**
     * Returns the screen currently displayed.
     * @return the HYApSQLBaseScreen object.
     */
    public HYApSQLBaseScreen getScreen() {
        return mScreen;
    }

    /**
     * Returns the name of the property to use for setting layout constraints for components in this container.
     */
    public String getLayoutName() {
        return ((IHYAContainer) mGUIManager).getLayoutName();
    }

    /**
     * Sets constraints for this component.
     * @param aConstraints
     */
    public void setConstraints(Object aConstraints) {
        ((IHYAComponent) mGUIManager).setConstraints(aConstraints);
    }

    /**
     * Returns the constraints for this component.
     */
    public Object getConstraints() {
        return ((IHYAComponent) mGUIManager).getConstraints();
    }

    /**
     * Returns the parent Container if the parent is an IHYAContainer
     * @return IHYAContainer
     */
    public IHYAContainer getMPParent() {
        // The cast throws ClassCastException when the parent is not an IHYAContainer, and the
        // method returns null when there is no parent.
        return (IHYAContainer) getParent();
    }

    /**
     * Returns the component array.  This method casts the Component array to an IHYAComponent array.
     * @return IHYAComponent
     */
    public IHYAComponent[] getMPComponents() {
        // Only the root pane's direct children are scanned, so the screen inside the content pane
        // is not among them. Children that are not IHYAComponent are skipped.
        java.awt.Component[] comps = getComponents();
        java.util.List mpList = new java.util.ArrayList();
        for (int i = 0; i < comps.length; i++)
            if (comps[i] instanceof IHYAComponent)
                mpList.add(comps[i]);
        return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
    }

    public void layoutContainer() {}

    public String getQueryText() {
        return ((IHYASQLViewDisplay) getGUIManager()).getQueryText();
    }
    
    public String[][] getDataArray() {
    	return ((IHYASQLViewDisplay) getGUIManager()).getDataArray();
    }
    
	public String[][] getHeaders() {
		return ((IHYASQLViewDisplay) getGUIManager()).getHeaders();
	}

	public String[][] getRows() {
		return ((IHYASQLViewDisplay) getGUIManager()).getRows();
	}
	
	public String[][] getTotals() {
		return ((IHYASQLViewDisplay) getGUIManager()).getTotals();
	}

	public void setDataArray(String[][] aDataArray) {
		((IHYASQLViewDisplay) getGUIManager()).setDataArray(aDataArray);
	}
    
    public void setHeaders(String[][] aHeaders) {
    	((IHYASQLViewDisplay) getGUIManager()).setHeaders(aHeaders);
    }

    public void setRows(String[][] aRows) {
    	((IHYASQLViewDisplay) getGUIManager()).setRows(aRows);
    }

    public void setTotals(String[][] aTotals) {
    	((IHYASQLViewDisplay) getGUIManager()).setTotals(aTotals);
    }

    /**
     * The row count comes from the manager, and displayResult reads it to decide whether to build
     * a new spreadsheet screen.
     */
    public int getRowCount() {
    	return ((IHYASQLViewDisplay) getGUIManager()).getRowCount();
    }

	/**
	 * Opens the query editor dialog and, if it is confirmed, loads the data for the edited query.
	 * Whether the edit was confirmed is stored in the hashtable under "wasSuccessful".
	 * @param hashtable
	 */
	public void editComponent(Hashtable hashtable) {
		
		try {
			// This resolves the data source in the same way as clearData. A failure here is
			// printed, and the method carries on only if a data source is set.
			if(getOptions() == null) {
			HYACSSQLDataSource dataSource = getCsReport().getSQLDataSource(getQueryText());
			if(dataSource == null) {
				setOptions(getCsReport().createSQLDataSource(this));
				setQueryText(getOptions().getInstanceName());							
			} else {
				setOptions(dataSource);
				setQueryText(getOptions().getInstanceName());
			}				
		}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		// If binding failed or threw, the caller is told the edit did not happen and no dialog
		// opens.
		if (getOptions() == null) {
			hashtable.put("wasSuccessful", Boolean.FALSE);
			return;
		}

		// Fill in a default connection when no driver is set, then keep a copy of the current query.
		QueryDefinition lNoChangeQueryDefinition = getOptions().getQuery();
		// The defaults are written into the object that getQuery returned, before the copy below
		// is made, so the snapshot and the dialog both start from them. The URL uses the HostName
		// and DBName resource strings, and the user name and password are empty.
		if(lNoChangeQueryDefinition.getDriver() == null || lNoChangeQueryDefinition.getDriver().equalsIgnoreCase("")) {
			lNoChangeQueryDefinition.setDatabaseType(3);
			lNoChangeQueryDefinition.setDriver("com.microsoft.jdbc.sqlserver.SQLServerDriver");
			lNoChangeQueryDefinition.setUrl("jdbc:microsoft:sqlserver://"+resources.getString("HostName")+":1433;DatabaseName="+resources.getString("DBName")+";SelectMethod=cursor");
			lNoChangeQueryDefinition.setUserName("");
			lNoChangeQueryDefinition.setPassword("");
		}
		// This snapshot is restored as the query on cancel. On confirm it is overwritten with the
		// edited values and reused for the load.
		QueryDefinition lQueryDefinition = new QueryDefinition();
		lQueryDefinition.setUrl(lNoChangeQueryDefinition.getUrl());
		lQueryDefinition.setDriver(lNoChangeQueryDefinition.getDriver());
		lQueryDefinition.setPassword(lNoChangeQueryDefinition.getPassword());
		lQueryDefinition.setSqlStatement(lNoChangeQueryDefinition.getSqlStatement());
		lQueryDefinition.setMaxRows(lNoChangeQueryDefinition.getMaxRows());
		lQueryDefinition.setTimeout(lNoChangeQueryDefinition.getTimeout());
		lQueryDefinition.setUserName(lNoChangeQueryDefinition.getUserName());
		lQueryDefinition.setDatabaseType(lNoChangeQueryDefinition.getDatabaseType());
		
		// The dialog receives the data source itself and the window that contains this pane.
		Window lParent = SwingUtilities.windowForComponent(this);
		HYAGenericAppDialog lGenericDialog = DialogFactory.createSqlQueryDialog(lParent, getOptions());
		lGenericDialog.show();
		// Confirmation is read as soon as show returns, and the dialog is disposed at the end on
		// both paths.
		if (lGenericDialog.isConfirmed()) {
			//Grab the Selected Query Definition from the editor Dialog.
			QueryEditorPanel lNestedPanel = (QueryEditorPanel) lGenericDialog.getContentPanel();			
			QueryDefinition lQuery = lNestedPanel.getQueryDefinition();
			// The edited query is stored with its raw SQL, and only the copy passed to loadData
			// gets its aliases resolved.
			getOptions().setQuery(lQuery);

			try {
				//Load the Data based on the Selected Query Definition.
				lQueryDefinition.setUrl(lQuery.getUrl());
				lQueryDefinition.setDriver(lQuery.getDriver());				
				lQueryDefinition.setPassword(lQuery.getPassword());
				lQueryDefinition.setMaxRows(lQuery.getMaxRows());
				lQueryDefinition.setTimeout(lQuery.getTimeout());
				lQueryDefinition.setUserName(lQuery.getUserName());
				lQueryDefinition.setDatabaseType(lQuery.getDatabaseType());
				lQueryDefinition.setSqlStatement(resolveAlias(lQuery.getSqlStatement()));
				QueryResult lTable = getOptions().loadData(this, lQueryDefinition);
				// The message quotes the edited max rows, for example "Query truncated to 200
				// rows."
				if (lTable.isTruncated() && isReadOnly()) {
					DialogFactory
						.showWarningDialog(
							getCsReport().getSession().getContext(),
							SwingUtilities.getWindowAncestor(this),
							"Row limit reached.  Query truncated to " + lQueryDefinition.getMaxRows() + " rows.",
							"Load Data Failed");
				}
				// A result without errors goes through setFilter, so an empty one falls back to a
				// full reload by clearData.
				if (!lTable.hasError()) {
					setFilter(lTable);
				} else {
					DialogFactory
					.showQuestionDialog(
							getCsReport().getSession().getContext(),
							(Frame) SwingUtilities.getWindowAncestor(this),
							lTable.getErrorMessage(),
							resources.getString("LOAD_DATA_FAILED"));
								
				}
			} catch (Exception lException) {
				DialogFactory.showErrorDialog(getCsReport().getSession().getContext(),
						(Frame) SwingUtilities.getWindowAncestor(this),
						resources.getString("BAD_QUERY"),
						lException);
			}
			// wasSuccessful is TRUE for any confirmed edit, even when the load above failed or
			// threw. execute then runs through the manager.
			hashtable.put("wasSuccessful", Boolean.TRUE);
			execute();

			
		} else {
			// Cancel stores the pre-dialog snapshot as the query, so query changes made on the
			// data source during the dialog are dropped. Any default connection filled in above
			// stays, because the snapshot was taken after it.
			getOptions().setQuery(lQueryDefinition);
			hashtable.put("wasSuccessful", Boolean.FALSE);			
		}
		lGenericDialog.dispose();
	}

    public void beforeTransmit() {
        // Sets the transmit cursor, and afterTransmit resets it once the transmission ends.
        GuiUtilities.applyTransmitCursor(this);
    }
	
    public void afterTransmit() {
        GuiUtilities.resetCursor(this);
    }

    public void showPrintPreview() {
        GuiUtilities.setWaitCursor(this);
    }
	
    public void pasteTable() {
        GuiUtilities.clearCursor((Component) this);
    }
}
