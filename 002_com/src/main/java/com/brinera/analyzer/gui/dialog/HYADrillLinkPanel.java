/*
 * Edits drill-through links in a seven-column Swing table. It holds one row for the data-level
 * link and one row for each dimension selection name of the data source. The constructor builds
 * the table model, lays out the scroll pane, and sets headers, widths, renderers and button
 * editors before loading rows from the drill link manager. Clicks on the set and remove columns
 * are routed by a mouse listener to doSetLink and doRemoveLink, which change only the table. On
 * OK, applyTableToDrillLinkMgr clears the manager and rebuilds its links from every row whose link
 * text is non-empty, so the manager is unchanged until then.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.dialog.reportmanager.HYABaseReportManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.HYADrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Drill-Through link panel.
 * 
 */

public class HYADrillLinkPanel extends HYAAbstractDlgPanel
{
    /**
     * Model column indices. setupTable, the renderers, the mouse listener and every
     * getValueAt/setValueAt call depend on this order. Columns 4 to 6 hold Boolean flags.
     */
    private static final int INDEX_DIM = 0;
    private static final int INDEX_LINK = 1;
    private static final int INDEX_SETLINK = 2;
    private static final int INDEX_REMOVELINK = 3;
    private static final int INDEX_ATBOTTOM = 4;
    private static final int INDEX_PASSPAGES = 5;
    private static final int INDEX_PASSFILTERS = 6;
    private ResourceBundle res = HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.HYAResDrillLinkDlg");
    /**
     * Label shown in the dimension column for the link that is not tied to a dimension.
     * applyTableToDrillLinkMgr maps this text back to a null dimension name, so a dimension with
     * exactly this name would be stored as the data link.
     */
    private final String DRILL_LINK_ON_DATA =
            res.getString("Drill_Link_on_DataText");
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable mTable = null;
    JComboBox cellEditComboBox = new JComboBox(new DefaultComboBoxModel() );
    DefaultTableModel tblModel = null;
    protected HYACSUserSession mUserSession = null;
    protected HYACSDataSource mDataSource = null;
    protected HYADrillLinkMgr mDrillLinkMgr = null;
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Constructor
     */
    public HYADrillLinkPanel(
            HYACSUserSession userSession,
            HYACSDataSource dataSource,
            HYADrillLinkMgr drillLinkMgr )
    {
        mUserSession = userSession;
        mDataSource = dataSource;
        mDrillLinkMgr = drillLinkMgr;
        // Starts with seven columns and no rows; initColumns adds the rows after the table is set
        // up.
        tblModel = new DefaultTableModel(0, 7)
        {
            // the flag columns are shown as check boxes
            public Class getColumnClass(int column)
            {
                // Columns 4, 5 and 6 report Boolean, so JTable uses its check box renderer and
                // editor for the flags.
                if (column >= INDEX_ATBOTTOM )
                {
                    return Boolean.class;
                }
                return Object.class;
            }

            public boolean isCellEditable(int row, int column)
            {
                // The two button columns must stay editable so that a click installs the
                // ButtonEditor, and the flag columns must be editable so they can be toggled in
                // place.
                return column != INDEX_DIM && column != INDEX_LINK;
            }
        };
        mTable = new JTable(tblModel);
        // Clicks are resolved to a row and a column and dispatched to doSetLink or doRemoveLink.
        // Because reordering is disabled on the next line, view column indices equal model
        // indices.
        mTable.addMouseListener(new MyMouseListener(this));
        mTable.getTableHeader().setReorderingAllowed(false);

        // A layout failure is only logged, so setupTable and the row loading below still run.
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }

        setupTable();
        initColumns();
    }

    void jbInit() throws Exception
    {
        // Preferred size is 640x480 and minimum size is 400x300, with the table filling the centre
        // of the scroll pane.
        setPreferredSize(new Dimension(640, 480));
        setLayout(borderLayout1);
        mTable.setAutoscrolls(false);
        this.setMinimumSize(new Dimension(400, 300));
        this.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(mTable, null);
    }

    private void setupTable()
    {
        // columns headings
        Object[] hdrs =
        {
        	res.getString("DRILLLINK_FROM"), 
            res.getString("DRILLLINK_TO"),
            res.getString("DRILLLINK_ADD"),
            res.getString("DRILLLINK_REMOVE"),
            res.getString("DRILLLINK_BOTTOM"),
            res.getString("DRILLLINK_PAGES"),
            res.getString("DRILLLINK_FILTERS")
        };
        // Setting the identifiers fires a structure change that makes JTable rebuild its columns.
        // The widths, renderers and editors below must therefore be set after this call, or they
        // would be discarded.
        tblModel.setColumnIdentifiers(hdrs);
        mTable.setDoubleBuffered(true);
        
        // column widths
        TableColumnModel tcm = mTable.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(200);
        tcm.getColumn(1).setPreferredWidth(300);
        tcm.getColumn(2).setPreferredWidth(70);
        tcm.getColumn(3).setPreferredWidth(70);
        tcm.getColumn(4).setPreferredWidth(50);
        tcm.getColumn(5).setPreferredWidth(50);
        tcm.getColumn(6).setPreferredWidth(50);

        // Set renderers
        MyDefaultRenderer myDefaultRenderer = new MyDefaultRenderer();
        tcm.getColumn(4).setCellRenderer(myDefaultRenderer);
        tcm.getColumn(5).setCellRenderer(myDefaultRenderer);
        tcm.getColumn(6).setCellRenderer(myDefaultRenderer);

        // set button column for Set
        JButton button = new JButton("...");
        button.setToolTipText(res.getString("DRILLLINK_SET_TT"));
        ButtonRenderer buttonRenderer = new ButtonRenderer(this, button);
        tcm.getColumn(INDEX_SETLINK).setCellRenderer(buttonRenderer);
        tcm.getColumn(INDEX_SETLINK).setCellEditor(
        		new ButtonEditor(this,buttonRenderer));
        
        // set button column for Remove
        button = new JButton("X");
        button.setToolTipText(res.getString("DRILLLINK_REMOVE_TT"));
        buttonRenderer = new ButtonRenderer(this, button);
        tcm.getColumn(INDEX_REMOVELINK).setCellRenderer(buttonRenderer);
        tcm.getColumn(INDEX_REMOVELINK).setCellEditor(
        		new ButtonEditor(this,buttonRenderer));
    }

    /** 
     * a default renderer specifically for the check boxes.
     */
    private class MyDefaultRenderer implements TableCellRenderer
    {
        public MyDefaultRenderer()
        {
        }
        public Component getTableCellRendererComponent(javax.swing.JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            // For columns 4 to 6 the column class is Boolean, so this delegates to the table's
            // check box renderer. The tooltip is then set on that renderer component for the
            // column being drawn.
            TableCellRenderer targetRenderer =
                    mTable.getDefaultRenderer(mTable.getColumnClass(column) );
            // get the default component for that column type
            Component comp = targetRenderer.getTableCellRendererComponent(table,
                    value,
                    isSelected,
                    hasFocus,
                    row,
                    column);
            // if JComponent, apply tool tip
            if (comp instanceof JComponent)
            {
                JComponent jComp = (JComponent) comp;

                if (column == INDEX_ATBOTTOM )
                {
                    jComp.setToolTipText(
                            res.getString("DRILLLINK_ATBOTTOM_TT") );
                }
                else if (column == INDEX_PASSPAGES )
                {
                    jComp.setToolTipText(
                            res.getString("DRILLLINK_APPLYPAGES_TT") );
                }
                else if (column == INDEX_PASSFILTERS )
                {
                    jComp.setToolTipText(
                            res.getString("DRILLLINK_APPLYFILTERS_TT") );
                }
            }
            return comp;
        }
    }

    /**
     * renderer for embedding a button in a cell
     */
    private static class ButtonRenderer extends javax.swing.table.DefaultTableCellRenderer implements TableCellRenderer
    {
    	/**
    	 * navButton is the single component returned for every cell in the column.
    	 */
    	private final HYADrillLinkPanel panel;
    	JButton navButton;
        public ButtonRenderer(HYADrillLinkPanel panel, JButton button)
        {
            super();
    		this.panel = panel;
    		navButton = null;
    		navButton = button;
            // The button is also added as a child of this label, but getTableCellRendererComponent
            // returns the button itself.
            setLayout(new BorderLayout());
            add(navButton, BorderLayout.CENTER);
        }
        // This method is called each time a cell in a column
        // using this renderer needs to be rendered.
        public Component getTableCellRendererComponent(
                JTable jTable,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            // Ignores the value, row and selection state, so every cell in the column looks
            // identical.
            return navButton;
        }
    }

    /**
     * editor for embedding a button in a cell
     */
    private static class ButtonEditor extends AbstractCellEditor
    implements TableCellEditor
    {
    	private final HYADrillLinkPanel panel;
    	TableCellRenderer renderer;
        /**
         * Stays null unless setCellEditorValue is called. When an edit ends, null is written back
         * into the cell, which matches the null that addRowForDim stores there.
         */
        Object value;
        public ButtonEditor( HYADrillLinkPanel panel, ButtonRenderer buttonRenderer)
                    {
        	this.panel = panel;
        	renderer = null;
        	value = null;
        	renderer = buttonRenderer;
        }
        // This method is called when a cell value is edited by the user. 
        public Component getTableCellEditorComponent(JTable table,
        		Object value,
        		boolean isSelected,
        		int row,
        		int column)
        {
        	// Reuses the renderer's button as the editing component. The cast holds because the
        	// constructor only accepts a ButtonRenderer.
        	JButton button = (JButton) renderer.getTableCellRendererComponent(
                    table, value, isSelected, true, row, column);
        	return button;
        }
        // This method is called when editing is completed. 
        // It must return the new value to be stored in the cell. 
        public Object getCellEditorValue() 
        {
            return value;
        }
        
        public void setCellEditorValue(Object value)
        {
            this.value = value;
        }
    }

    static class MyMouseListener extends MouseAdapter
    {
        private final HYADrillLinkPanel panel;
        MyMouseListener( HYADrillLinkPanel panel)
        {
        	this.panel = panel;
        }
        public void mouseClicked(MouseEvent evt)
        {
            // Both the column and the row come from the click location. The column is compared
            // directly with the INDEX_ constants because column reordering is disabled.
            int col = ((JTable ) evt.getSource() ).columnAtPoint(new Point(
                    evt.getX(), evt.getY() ) );
            int row = ((JTable ) evt.getSource() ).rowAtPoint(new Point(
                    evt.getX(), evt.getY() ) );
            if (col == INDEX_SETLINK )
            {
            	panel.doSetLink(row, col);
            }
            else if (col == INDEX_REMOVELINK )
            {
            	panel.doRemoveLink(row, col);
            }
        }
    }

    /**
     * add a row to the table for the given dimension
     */
    private void addRowForDim(String dimName)
    {
    	// init item for this index
        HYADrillLinkItem drillLinkItem = mDrillLinkMgr.getDrillLink(dimName);
        // The manager lookup happens before the label substitution, so the data row is looked up
        // with a null dimension name.
        if (dimName == null )
        {
        	dimName = DRILL_LINK_ON_DATA;
        }
        // When no link exists yet, a fresh item with a new report-ID object is used, so the row
        // gets that item's default flags.
        if (drillLinkItem == null )
        {
        	HYAReportIDwithNames reportIDwithNames = new HYAReportIDwithNames();
            drillLinkItem = new HYADrillLinkItem(
                    mDrillLinkMgr.getXMLParserClass(),
                    dimName,
                    reportIDwithNames);
        }
        // Makes sure the link column never holds null, since doSetLink, doRemoveLink and
        // applyTableToDrillLinkMgr call toString on it.
        if (drillLinkItem.getReportIDwithNames() == null )
        {
        	HYAReportIDwithNames reportIDwithNames = new HYAReportIDwithNames();
            drillLinkItem.setReportIDwithNames(reportIDwithNames);
        }

        // Create a boolean for OK to drill at bottom field
        Boolean atBottom = new Boolean(drillLinkItem.getDrillAtBottom() );
        Boolean passPages = new Boolean(drillLinkItem.getApplyPages() );
        Boolean passFilters = new Boolean(drillLinkItem.getApplyFilters() );
        // add the row
        Object[] tableData =
        {
			dimName,
            drillLinkItem.getReportIDwithNames(),
            null, // the button embedded in the cell
            null, // the button embedded in the cell

            atBottom,
            passPages,
            passFilters,
        };
        tblModel.addRow(tableData);
    }

    /**
     * Add a row for each dim to the table.
     */
    private void initColumns()
    {
        // re-load
        mTable.removeAll();
        // Emptying the model first keeps repeated calls from duplicating rows.
        tblModel.setNumRows(0);
        // The data row always comes first, followed by one row per dimension selection name in
        // iterator order.
        addRowForDim(null);
        Iterator itr =
                mDataSource.getDimensionSet().getDimSelectionNames().iterator();
        while (itr.hasNext() )
        {
            String dimName = (String) itr.next();
            addRowForDim(dimName);
        }
    }


    /**
     *  set link button clicked.
     */
    private void doSetLink(int row, int col)
    {
        // Without a user session the click does nothing, because the report selector needs the
        // session and its current user.
        if (mUserSession != null )
        {
        	String drillLinkDimName = (String)mTable.getValueAt(row, INDEX_DIM);
        	HYAReportIDwithNames reportIDwithNames = 
        			(HYAReportIDwithNames)mTable.getValueAt(row, INDEX_LINK);

        	boolean okToAdd = true;

            // A non-empty string form means the row already has a link, so the user must confirm
            // overwriting it. The message depends on whether this is the data row.
            if (!reportIDwithNames.toString().equals("") )
            {
            	// existing available. Confirm overwrite
            	String dlgMessage;
            	if (drillLinkDimName.equals(DRILL_LINK_ON_DATA) )
            	{
            		dlgMessage = res.getString(
            			"CONFIRM_OVERWRITELINKONDATA");
            	}
            	else
            	{
            		dlgMessage = res.getString(
            			"CONFIRM_OVERWRITELINKONDIM");
            	}
            	int modalResult = HYADialogFactory.showConfirmDialog( 
            			null, this, dlgMessage, 
            			res.getString( "AddLinkDialogTitle" ),
            			javax.swing.JOptionPane.YES_NO_OPTION );
            	// With YES_NO_OPTION a Yes answer returns 0, which equals OK_OPTION. Any other
            	// answer, including closing the dialog, cancels the change.
            	if  ( modalResult != javax.swing.JOptionPane.OK_OPTION ) 
            	{
            		okToAdd = false;
            	}
            }
            if ( okToAdd )
            {
                HYAGenericAppDialog myDlg = null;
                try
                {
                    // The wait cursor covers building and showing the selector. The finally block
                    // disposes the dialog and restores the cursor even if an exception is thrown.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
                	myDlg = HYADialogFactory.MakeReportManagerSelect(
                            null, 
                            mUserSession.getCSCache().getCurrentUser().getUserID(), 
                            mUserSession);
                    // Show the dialog
                    myDlg.show();

                    // Only a successful dialog with a non-null selection changes the row. The
                    // pages and filters flags are then reset to the manager's defaults, while the
                    // at-bottom flag keeps its current value.
                    if (myDlg.wasSuccessful() )
                    {
                        HYABaseReportManager reportPropsPanel = (HYABaseReportManager) myDlg.getContentPanel();
            			reportIDwithNames = reportPropsPanel.getSelectedReportIDwithNames();
            			if ( reportIDwithNames != null )
            			{
            				mTable.setValueAt(reportIDwithNames, row, INDEX_LINK);
                			mTable.setValueAt(new Boolean(
            						mDrillLinkMgr.getDefaultApplyPages()), 
            						row, INDEX_PASSPAGES);
                			mTable.setValueAt(new Boolean(
            						mDrillLinkMgr.getDefaultApplyFilters()), 
            						row, INDEX_PASSFILTERS);
            			}
            		}
            	}
                finally
                {
                	if (myDlg != null)
                	{
                		myDlg.dispose();
                	}
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
                }
            }
        }
    }

    /**
     *  remove button clicked.
     */
    private void doRemoveLink(int row, int col)
    {
    	String drillLinkDimName = (String)mTable.getValueAt(row, INDEX_DIM);
    	HYAReportIDwithNames reportIDwithNames = 
    			(HYAReportIDwithNames)mTable.getValueAt(row, INDEX_LINK);

        // Only a row with a link prompts for confirmation. The message again depends on whether
        // this is the data row.
        if (!reportIDwithNames.toString().equals("") )
        {
            String dlgMessage = "";
        	if (drillLinkDimName.equals(DRILL_LINK_ON_DATA) )
        	{
        		dlgMessage = res.getString(
        			"CONFIRM_REMOVELINKONDATA");
        	}
        	else
        	{
        		dlgMessage = res.getString(
        			"CONFIRM_REMOVELINKONDIM");
        	}

        	int modalResult = HYADialogFactory.showConfirmDialog( 
        			null, this, dlgMessage, 
        			res.getString("Remove_Drill_LinkTitle" ),
        			javax.swing.JOptionPane.YES_NO_OPTION );
        	// On confirmation the link cell gets a new report-ID object and all three flags become
        	// false. The manager itself is only updated by applyTableToDrillLinkMgr.
        	if  ( modalResult == javax.swing.JOptionPane.OK_OPTION ) 
        	{
                reportIDwithNames = new HYAReportIDwithNames();
                mTable.setValueAt(reportIDwithNames, row, INDEX_LINK);
            	Boolean f = new Boolean(false);
                mTable.setValueAt(f, row, INDEX_ATBOTTOM);
                mTable.setValueAt(f, row, INDEX_PASSPAGES);
                mTable.setValueAt(f, row, INDEX_PASSFILTERS);
        	}
        }
    }

    public void applyTableToDrillLinkMgr()
    {
        // Clearing first means that rows without a link, whether removed or never set, leave no
        // entry in the manager.
        mDrillLinkMgr.clearLinks();
        for (int row = 0; row < mTable.getRowCount(); row++)
        {
        	String drillLinkDimName = (String)mTable.getValueAt(row, INDEX_DIM);
        	HYAReportIDwithNames reportIDwithNames = 
        			(HYAReportIDwithNames)mTable.getValueAt(row, INDEX_LINK);

        	if (!reportIDwithNames.toString().equals("") )
            {
            	// The data row is stored under a null dimension name, matching the null key that
            	// addRowForDim uses to look it up.
            	if (drillLinkDimName.equals(DRILL_LINK_ON_DATA) )
            	{
            		drillLinkDimName = null;
            	}
                HYADrillLinkItem drillLinkItem = new HYADrillLinkItem(
                        mDrillLinkMgr.getXMLParserClass(),
                        drillLinkDimName,
                        reportIDwithNames);
		        // The flags are read back from the check box columns as Booleans.
		        Boolean atBottom = ((Boolean) mTable.getValueAt(row, INDEX_ATBOTTOM));
		        Boolean passPages = ((Boolean) mTable.getValueAt(row, INDEX_PASSPAGES));
		        Boolean passFilters = ((Boolean) mTable.getValueAt(row, INDEX_PASSFILTERS));

		        drillLinkItem.setDrillAtBottom(atBottom);
		        drillLinkItem.setApplyPages(passPages);
		        drillLinkItem.setApplyFilters(passFilters);

                mDrillLinkMgr.setDrillLink(drillLinkItem);
            }
        }
    }

    /**
     * Process OK button click.
     */
    public boolean onOK()
    {
        // The table is written to the manager on OK, and the result is always true.
        applyTableToDrillLinkMgr();
        return true;
    }
    
    /**
     * Process Cancel button click.
     */
    public void onCancel()
    {
    }

    /**
     * Returns the manager, which reflects the table's edits only after onOK has run.
     */
    public Object getContent()
    {
        return mDrillLinkMgr;
    }

    public void setContent(Object dataValue)
    {
        // Replaces only the manager reference. The table rows are not reloaded and still show the
        // links loaded in the constructor.
        mDrillLinkMgr = (HYADrillLinkMgr) dataValue;
    }
}
