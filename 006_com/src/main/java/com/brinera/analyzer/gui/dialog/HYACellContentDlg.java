/*
 * Shows every item attached to one OLAP data cell in a sortable two-column table, and lets the
 * user add, edit, remove and execute them. The items are notes, files and URLs or HFM text,
 * drill-through or line-item reports, and BabelFish links. The constructor gathers the items with
 * createContentObjects, builds the panel in jbInit, then wraps the list in a
 * HYACellContentTableModel shown by a HYASortTable. Each selection change runs setState, which
 * enables or disables the paired toolbar and right-click actions. The static inner action classes
 * keep a back-reference to the dialog and change mModel and mModified directly. onClose writes the
 * model's rows back into the cell's LRO properties.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.babelfish.HYAEnumAction;
import com.brinera.analyzer.babelfish.HYAReportEnumReader;
import com.brinera.analyzer.gui.HYACellContentTableModel;
import com.brinera.analyzer.gui.HYAUIToolbar;
import com.brinera.analyzer.gui.contents.HYABaseContent;
import com.brinera.analyzer.gui.contents.HYACellBabelFishContent;
import com.brinera.analyzer.gui.contents.HYACellFileContent;
import com.brinera.analyzer.gui.contents.HYACellNoteContent;
import com.brinera.analyzer.gui.contents.HYACellTextContent;
import com.brinera.analyzer.gui.contents.HYACellURLContent;
import com.brinera.analyzer.gui.contents.HYADrillThroughContent;
import com.brinera.analyzer.gui.contents.HYALineItemDetailContent;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.sorttable.HYASortTable;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.HYADTOCellBabelFish;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * List of Annotations, BabelFishes, Drill-through reports, and other
 * LRO applied to a given DataCell. Allows the user to create new Annotations, as
 * well as link to external URL's (BabelFish)
 */
//============================================================================================= HYACellContentDlg
public class HYACellContentDlg extends HYAAbstractDlgPanel
{
    /**
     * Static so the static inner action classes can read their labels and tooltips from it without
     * a dialog instance.
     */
    static ResourceBundle res =  HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResCellContentStrings");
    //------------------------------------------------------------------------------------- Members

    /** Reference to datasource dto is associated with */
    private HYACSDataSource mDataSource = null;

    /** DataCell to which we want to associate DTO's */
    private HYAOLAPDataCell mCell = null;

    /** Have the cell's contents changed */
    private boolean mModified = false;

    /**
     * Created when the field is initialised because jbInit lays the scroller out before
     * contentTable exists; the table is put into its viewport later in the constructor.
     */
    JScrollPane scroller = new JScrollPane();
    HYASortTable contentTable;
    HYACellContentTableModel mModel = null;

    /**
     * Actions come in pairs: the one-argument constructor builds an icon-only toolbar action with
     * a tooltip, and the named one builds a text action for the popup menu and the key bindings.
     * setState keeps each pair's enabled state in step.
     */
    HYACellContentDlg.EditAction aEdit = new HYACellContentDlg.EditAction(this);
    HYACellContentDlg.EditAction aRightClickEdit = new HYACellContentDlg.EditAction(this, res.getString("Edit"));
    HYACellContentDlg.RemoveAction aRightClickRemove = new HYACellContentDlg.RemoveAction(this, res.getString("Remove"));
    HYACellContentDlg.RemoveAction aRemove = new HYACellContentDlg.RemoveAction(this);
    HYACellContentDlg.RemoveAllAction aRemoveAll = new HYACellContentDlg.RemoveAllAction(this);
    HYACellContentDlg.RemoveAllAction aRightClickRemoveAll = new HYACellContentDlg.RemoveAllAction(this, res.getString("RemoveAll"));
    HYACellContentDlg.ExecuteAction aExecute = new HYACellContentDlg.ExecuteAction(this);
    HYACellContentDlg.ExecuteAction aRightClickExecute = new HYACellContentDlg.ExecuteAction(this, res.getString("Execute"));

    /**
     * The add actions only reach the toolbar when jbInit's data-source and cell checks pass; they
     * are never put in the popup menu.
     */
    HYACellContentDlg.AddCellNoteAction aAddCellNote = new HYACellContentDlg.AddCellNoteAction(this);
    HYACellContentDlg.AddCellURLAction aAddCellURL = new HYACellContentDlg.AddCellURLAction(this);
    HYACellContentDlg.AddCellFileAction aAddCellFile = new HYACellContentDlg.AddCellFileAction(this);
    HYACellContentDlg.AddCellBabelFishAction aAddCellBabelFish = new HYACellContentDlg.AddCellBabelFishAction(this);

    // Popup menu for a row.
    HYAPopupMenu rcMenu = new HYAPopupMenu();

	//----------------------------------------------------------------------------------- HYACellContentDlg
    /**
	 * HYACellContentDlg constructor.
     *
     * @param source the data source the cell belongs to
     * @param cell DataCell to which we want to associate contents
	 */
    public
	HYACellContentDlg(HYACSDataSource source, HYAOLAPDataCell cell)
    {
        // These must be set before jbInit runs, because jbInit and isValidLRO read both fields to
        // decide which add buttons to show.
        mDataSource = source;
        mCell = cell;

        // Passing this as the IHYATransmitListener means the dialog itself receives transmit
        // callbacks from the LRO and drill-through catalogue calls.
        List contents = createContentObjects(this, source, cell);

        //Dlg layout
        try
        {
            // A failure here is only logged, so the constructor goes on to build the table even if
            // the layout is incomplete.
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        //Create TableModel and TableView
        mModel = new HYACellContentTableModel(contents);
        contentTable = new HYASortTable(mModel);

        // Column 0 holds icons; this renderer shows the icon and takes its label text from the
        // content object in column 1 of the same row, or clears the text when that cell holds no
        // HYABaseContent.
        contentTable.setDefaultRenderer(ImageIcon.class,
            new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object obj,
                                                               boolean isSelected, boolean hasFocus,
                                                               int row, int column) {
                    Component cell = super.getTableCellRendererComponent(table, obj, isSelected,
                                                                         hasFocus, row,
                                                                         column);
                    if (obj instanceof ImageIcon)
                    {
                        ((JLabel)cell).setIcon((ImageIcon)obj);
                        // Sorting reorders the model rows themselves (see updateTable), so table
                        // row indices are used directly as model indices here and throughout the
                        // class.
                        Object content = contentTable.getValueAt(row, 1);
                        if (content instanceof HYABaseContent)
                            ((JLabel)cell).setText(((HYABaseContent)content).getTypeAsString());
                        else
                            ((JLabel)cell).setText(null);
                    }
                    return cell;
                }
            });

        // Column 0 (icon and type) keeps at least 100 pixels, and column 1 asks for 1000 so it
        // takes almost all of the extra width.
        contentTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        contentTable.getColumnModel().getColumn(0).setMinWidth(100);
        contentTable.getColumnModel().getColumn(1).setPreferredWidth(1000);

        // Handles double-click execution and the right-click popup menu.
        contentTable.addMouseListener(new MyListMouseAdapter(this));

        contentTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
                                        {
                                            public void valueChanged(ListSelectionEvent e)
                                            {
                                                tableValueChanged(e);
                                            }
                                        }
                                   );
        // Multiple selection lets RemoveAll act on several rows at once; Execute, Edit and Remove
        // are enabled only when exactly one row is selected.
        contentTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        contentTable.setName("name_contentTable");
        scroller.getViewport().add(contentTable, null);
        // Initial sort is ascending on the content column; updateTable later reapplies whatever
        // column and direction the table holds.
        contentTable.sortByColumn(1, true);

        // Context Menu.
        rcMenu.add(aRightClickExecute);
        rcMenu.add(aRightClickEdit);
        rcMenu.add(aRightClickRemove);
        rcMenu.add(aRightClickRemoveAll);

        // Bind keys to actions
        ActionMap am = contentTable.getActionMap();
        // Each action's localised NAME string is used as its ActionMap key, so the InputMap
        // entries below must use the same value to find it.
        am.put(aRightClickExecute.getValue(aRightClickExecute.NAME), aRightClickExecute);
        am.put(aRightClickRemoveAll.getValue(aRightClickRemoveAll.NAME), aRightClickRemoveAll);
        InputMap im = contentTable.getInputMap();
        // Enter runs Execute and Delete runs RemoveAll on the current selection; each action
        // checks canExecute or canRemove again itself, because a key press reaches the action
        // directly.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), aRightClickExecute.getValue(aRightClickExecute.NAME));
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), aRightClickRemoveAll.getValue(aRightClickRemoveAll.NAME));

        // With nothing selected yet, setState disables the toolbar actions.
        updateTable();
        setState();
    }

	//---------------------------------------------------------------------------------------- jbInit
    /**
	 * Builds the dialog layout and toolbar.
	 */
    private
	void
	jbInit() throws Exception
    {
        // Border layout: toolbar at the top, and a grid-bag panel holding the table scroller in
        // the centre.
        scroller.setName("name_appliedScroller");
		this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        scroller.setBorder(BorderFactory.createTitledBorder(""));

        JPanel bottomPanel = new JPanel(new GridBagLayout());

        // The scroller spans 4 columns and 2 rows, fills both ways with full weight, and gets 50
        // pixels of extra internal height.
        bottomPanel.add(scroller, new GridBagConstraints(0, 0, 4, 2, 1.0, 1.0
                                                       ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 50));

        // Create the toolbar for this panel
        HYAUIToolbar toolbar = new HYAUIToolbar(false);
        toolbar.setFloatable(false);
        toolbar.setBorder(BorderFactory.createRaisedBevelBorder());

        AbstractButton btn = null;

        // Annotation buttons only for Essbase cells that can carry LROs.
        if (mDataSource.isEssbase() && ( isValidLRO() ) )
        {
            btn = toolbar.addButton(aAddCellNote);
            btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_NOTE_DISABLED"));
            btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_NOTE_ACTIVE"));
            btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_NOTE_HOVER"));

            btn = toolbar.addButton(aAddCellURL);
            btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_URL_DISABLED"));
            btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_URL_ACTIVE"));
            btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_URL_HOVER"));

            btn = toolbar.addButton(aAddCellFile);
            btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_FILE_DISABLED"));
            btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_FILE_ACTIVE"));
            btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_FILE_HOVER"));
        }

        // The BabelFish button appears only when link servers are defined in the data source's CS
        // cache, whatever the source type.
        if (mDataSource != null && HYAReportEnumReader.babelFishServersDefined(mDataSource.getCSCache()))
        {
            btn = toolbar.addButton(aAddCellBabelFish);
            btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_LINK_DISABLED"));
            btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_LINK_ACTIVE"));
            btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_LINK_HOVER"));
        }

        toolbar.addSeparator();

        // Execute, Edit, Remove and RemoveAll are always on the toolbar; setState decides whether
        // they are enabled.
        btn = toolbar.addButton(aExecute);
        btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_EXECUTE_DISABLED"));
        btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_EXECUTE_ACTIVE"));
        btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_EXECUTE_HOVER"));

        btn = toolbar.addButton(aEdit);
        btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_EDIT_DISABLED"));
        btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_EDIT_ACTIVE"));
        btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_EDIT_HOVER"));

        btn = toolbar.addButton(aRemove);
        btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_REMOVE_DISABLED"));
        btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_REMOVE_ACTIVE"));
        btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_REMOVE_HOVER"));

        btn = toolbar.addButton(aRemoveAll);
        btn.setDisabledIcon(AnalyzerResource.res.getIcon("ANN_REMOVEALL_DISABLED"));
        btn.setPressedIcon(AnalyzerResource.res.getIcon("ANN_REMOVEALL_ACTIVE"));
        btn.setRolloverIcon(AnalyzerResource.res.getIcon("ANN_REMOVEALL_HOVER"));

        this.add(toolbar, BorderLayout.NORTH);

        this.add(bottomPanel, BorderLayout.CENTER);
    }

	//------------------------------------------------------------------------------ updateTable
	private
	void
	updateTable()
	{
		// Re-sorts the model rows by the table's current sort column and direction; it is called
		// after every add, edit and remove so changed or new rows land in order.
		mModel.sortRows(contentTable.getSortedColumnIndex(), contentTable.isSortedColumnAscending());
	}

	//----------------------------------------------------------------------------------- valueChanged
    /**
	 * Updates the action state once the table selection has settled.
	 *
	 * @param e the selection event
	 */
    void
	tableValueChanged(ListSelectionEvent e)
    {
    	// Drag selections fire many adjusting events; skipping them means setState runs once,
    	// after the selection settles.
    	if(e.getValueIsAdjusting())
    	    return;

        setState();
    }

    /**
     * Returns true if LROs can be attached to the cell; tuples of type 1 exclude it.
     */
    private
    boolean
    isValidLRO()
    {
        // Stays false for sources that are neither Essbase nor HFM, and for a null cell.
        boolean retVal = false;
        if ( (mDataSource.isEssbase()) || (mDataSource.isHFM()) )
        {
            if (mCell != null)
            {
                retVal = false;
                // A missing column tuple leaves the result false, whatever the row tuple holds.
                if (mCell.getColTuple() != null)
                {
                    retVal = (mCell.getColTuple().getType() != 1);
                }

                // The row tuple is checked only if the column tuple passed, and a missing row
                // tuple keeps the column result. Example: column type 0 with row type 1 gives
                // false; column type 2 with no row tuple gives true.
                if ( (retVal) && (mCell.getRowTuple() != null))
                {
                    retVal = (mCell.getRowTuple().getType() != 1);
                }

                if ( (retVal) && (!mDataSource.attributesInPlay()) )
                    retVal = true;
            }
        }
        return retVal;
    }

    //---------------------------------------------------------------------------------- setState
    private
    void
    setState()
    {
        // Returns before any row is read, so the getSelectedRow lookups below never see -1.
        if(contentTable.getSelectedRowCount() <= 0)
        {
            aExecute.setEnabled(false);
            aEdit.setEnabled(false);
            aRemove.setEnabled(false);
            aRemoveAll.setEnabled(false);
            return;
        }

        // getSelectedRow returns the lowest selected index, so with a multi-selection the
        // single-item checks look at the first selected row only.
        HYABaseContent content = (HYABaseContent)mModel.getValueAt(contentTable.getSelectedRow(), 1);
        aExecute.setEnabled(content.canExecute() && (contentTable.getSelectedRowCount() == 1));
        aRightClickExecute.setEnabled(aExecute.isEnabled());
        aEdit.setEnabled(content.canEdit() && (contentTable.getSelectedRowCount() == 1));
        aRightClickEdit.setEnabled(aEdit.isEnabled());
        aRemove.setEnabled(content.canRemove() && (contentTable.getSelectedRowCount() == 1));
        aRightClickRemove.setEnabled(aRemove.isEnabled());

        // RemoveAll is enabled only if every selected row can be removed. Example: two rows
        // selected, the first removable and the second not, leaves it disabled; a single removable
        // row enables both Remove and RemoveAll.
        boolean enableRemoveAll = true;
        int[] selectedRows = contentTable.getSelectedRows();
        int numRows = contentTable.getSelectedRowCount();
        for(int j = 0; j < numRows; j++)
        {
            HYABaseContent content1 = (HYABaseContent)mModel.getValueAt(selectedRows[j], 1);
            if(!content1.canRemove())
            {
                enableRemoveAll = false;
                break;
            }
        }

        aRemoveAll.setEnabled(enableRemoveAll);
        aRightClickRemoveAll.setEnabled(enableRemoveAll);
    }

    //----------------------------------------------------------------------------- getSelectedContent
    private
    HYABaseContent
    getSelectedContent()
    {
        // Returns null when nothing is selected, and the first selected row's content when several
        // are selected.
        if(contentTable.getSelectedRow() < 0)
            return null;

        return (HYABaseContent)mModel.getValueAt(contentTable.getSelectedRow(), 1);
    }

    //------------------------------------------------------------------------------------ getContent
    /**
     * This dialog has no content to return.
	 *
     * @return null
	 */
	public
	Object
	getContent()
	{
        return null;
    }

    //-------------------------------------------------------------------------------------- onOK
    /**
     *  Same as onClose.
	 */
	public
	boolean
	onOK()
	{
        return onClose();
    }

    //-------------------------------------------------------------------------------------- onClose
    /**
	 *  Writes the contents back to the cell's LRO properties and returns true.
	 */
    public
	boolean
	onClose()
	{
        // The HFM flag comes from the OLAP state's grid-API setting and stays false when the data
        // source or its state is null.
        boolean isHFM = false;
        if (mDataSource != null)
        {
            if (mDataSource.getOLAPState() != null)
                isHFM = mDataSource.getOLAPState().getUseGridAPI();
        }
        // The model writes all its current rows into the cell's LRO properties, so mCell must be
        // non-null by now.
        mModel.setCellLROProperties(mCell.getCell(),isHFM);

        // Always returns true, so closing the dialog is never vetoed.
        return true;
    }

    //----------------------------------------------------------------------------- cellContentsModified
    /** Returns true if the user has changed the cell's contents, false otherwise */
    public
    boolean
    cellContentsModified()
    {
        // Becomes true after any successful add, edit or remove and is never reset, even if the
        // user undoes the change by hand.
        return mModified;
    }

    //----------------------------------------------------------------------------- addContentToTable
    private
    void
    addContentToTable(HYABaseContent content)
    {
        // content.add() decides whether the item is kept; only when it returns true is the row
        // added, holding the numeric content type in column 0 and the content in column 1, and
        // then re-sorted.
        if (content.add())
        {
            mModified = true;
            mModel.addRow(new Object[]{new Integer(content.getContentType()), content});
            updateTable();
        }
    }

    //====================================================================== createContentObjects
    public
    List
    createContentObjects(IHYATransmitListener listener, HYACSDataSource source, HYAOLAPDataCell cell)
    {
        // Items are collected in three stages: LROs, then drill-through reports, then BabelFish
        // links. The first two stages each have their own try block, so a failure in one is logged
        // and the others still load.
        List contents = new LinkedList();

        // Get any LROs associated with the cell  (Annotations, URLS, & Files)
        try
        {
            List lros = source.getLROCatalog(listener, cell.getCell());

            if ( (lros != null) && (lros.size() > 0) )
            {
            // Essbase LROs are mapped to note, file or URL content by their LRO type code.
            if (source.isEssbase())
            {

            Iterator li = lros.iterator();
            HYAOLAPLRO lro;
            HYABaseContent newContent;
            while (li.hasNext())
            {
                lro = (HYAOLAPLRO)li.next();
                newContent = null;
                // LRO types: 0 = note, 1 = file, 2 = URL
                switch (lro.getLROType())
                {
                    case 0 :
                        newContent = new HYACellNoteContent(lro,cell, source);
                        break;
                    case 1 :
                        newContent = new HYACellFileContent(lro,cell, source);
                        break;
                    case 2 :
                        newContent = new HYACellURLContent(lro,cell, source);
                        break;
                }

                contents.add(newContent);
            }
            }
            else if (source.isHFM())
            {
                // HFM LROs all become text content, whatever their LRO type.
                Iterator li = lros.iterator();
                while (li.hasNext())
                {
                    contents.add(new HYACellTextContent((HYAOLAPLRO)li.next(), cell, source));
                }
            }
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        // Get drill through reports associated with this cell.
        try
        {
            // The same report names become drill-through content for Essbase and line-item detail
            // content for HFM; other source types get none.
            List drillReportNames = source.getDrillThroughReportNames(listener, cell.getCell());

            if ( (drillReportNames != null) && (drillReportNames.size() > 0) )
            {
                if (source.isEssbase())
                {
                    Iterator iter = drillReportNames.iterator();
                    while(iter.hasNext())
                    {
                        String text = (String)iter.next();
                        contents.add(new HYADrillThroughContent(text, cell, source));
                    }
                }
                else if (source.isHFM())
                {
                    Iterator iter = drillReportNames.iterator();
                    while(iter.hasNext())
                    {
                        contents.add(new HYALineItemDetailContent((String)iter.next(), cell, source));
                    }
                }
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        // Get any BabelFishes associated with the cell
        LinkedList babelFishList = (LinkedList)((HYAOLAPPropertiedObject)cell.getCell()).getPropertyObject("DTOCellBabelFishList", null);

        if (babelFishList != null)
        {
            HYABaseContent nextContent;
            String babelFishName;
            Iterator li = babelFishList.iterator();
            while (li.hasNext())
            {
                babelFishName = (String)li.next();
                nextContent = new HYACellBabelFishContent(babelFishName, cell, source);
                // Entries that fail validation are logged and left out rather than shown.
                if (nextContent.validateContent())
                    contents.add(nextContent);
                else
                    HYAUtil.logWithTimestamp("HYABaseContent object not applied because it could not be validated: " + nextContent, false);
            }
        }
        return contents;
    }

    //////////////////////////////////////////////////////////////////////////////// Inner classes
    static class AddCellBabelFishAction extends AbstractAction
    {
        private final HYACellContentDlg dlg;

        /**
         * Toolbar-only action with an icon and tooltip but no name text.
         */
        public AddCellBabelFishAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_LINK"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("AddRelatedContent"));
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            // The user picks one or more link targets in the link dialog, which is built from the
            // data source's CS cache.
            HYAGenericAppDialog linkWin = HYADialogFactory.MakeLinkDlg(null, dlg.mDataSource.getCSCache());
            linkWin.show();
            if (linkWin.wasSuccessful())
            {
                List linkList = (List)linkWin.getContentPanel().getContent();
                if ( (linkList != null) && (linkList.size() > 0) )
                {
                    // Both tuple headers are read once, before the loop, and both the row tuple
                    // and the column tuple must be non-null here.
                    HYAOLAPTupleHeader rowTupleHeader = dlg.mCell.getRowTuple().getTupleHeader();
                    HYAOLAPTupleHeader colTupleHeader = dlg.mCell.getColTuple().getTupleHeader();

                    for (int index = 0; index < linkList.size(); index++)
                    {
                        HYAEnumAction reportAction = (HYAEnumAction)linkList.get(index);

                        // Each chosen link becomes its own DTO with a fresh unique name, applied
                        // to both the row and column tuple so it targets this cell's intersection.
                        String newDtoName = dlg.mDataSource.getDTOManager().createUniqueDTOName();
                        HYADTOCellBabelFish babelFish = new HYADTOCellBabelFish(dlg.mDataSource.getDTOManager(), newDtoName, Boolean.TRUE);
                        try
                        {
                            babelFish.addApplyToTuple(rowTupleHeader);
                            babelFish.addApplyToTuple(colTupleHeader);
                            babelFish.setAdvancedSelection(false);
                            babelFish.setLinkName(reportAction.getFullName());
                            babelFish.setLinkDesc(reportAction.getDescription());
                            babelFish.setActionURL(reportAction.getURL());
                            babelFish.setIsFolder(false);

                            // The DTO is inserted at position 0, and then every DTO is reapplied.
                            dlg.mDataSource.getDTOManager().addDTO(babelFish, 0);
                            dlg.mDataSource.getDTOManager().applyAllDTOs(null);

                            // The content is keyed by the DTO name, the same form
                            // createContentObjects reads back from the cell's BabelFish list.
                            HYABaseContent content = new HYACellBabelFishContent(babelFish.getDTOName(), dlg.mCell, dlg.mDataSource);
                            dlg.addContentToTable(content);
                        }
                        catch (Exception e)
                        {
                            // A failure on one link is logged, and the remaining links are still
                            // processed.
                            HYAUtil.logException(e);
                        }
                    }
                }
                dlg.contentTable.revalidate();
            }
            // Disposed on both the success and the cancel path.
            linkWin.dispose();
        }
    }

    static class AddCellFileAction extends AbstractAction
    {
        private final HYACellContentDlg dlg;

        public AddCellFileAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_FILE"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("AddFile"));
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            // Starts from an empty LRO; the row is added only if content.add() reports success.
            HYACellFileContent content = new HYACellFileContent(new HYAOLAPLRO(), dlg.mCell, dlg.mDataSource);
            dlg.addContentToTable(content);
        }
    }

    static class AddCellURLAction extends AbstractAction
    {
        private final HYACellContentDlg dlg;

        public AddCellURLAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_URL"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("AddURL"));
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            // Same pattern as the file action: an empty LRO, kept only if content.add() succeeds.
            HYACellURLContent content = new HYACellURLContent(new HYAOLAPLRO(), dlg.mCell, dlg.mDataSource);
            dlg.addContentToTable(content);
        }
    }

    static class AddCellNoteAction extends AbstractAction
    {
        private final HYACellContentDlg dlg;

        public AddCellNoteAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_NOTE"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("AddNote"));
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            // Same pattern as the file action, for a note.
            HYACellNoteContent content = new HYACellNoteContent(new HYAOLAPLRO(), dlg.mCell, dlg.mDataSource);
            dlg.addContentToTable(content);
        }
    }

    static class RemoveAllAction extends AbstractAction
    {
        private final HYACellContentDlg dlg;

        /**
         * Named variant used by the popup menu and bound to the Delete key.
         */
        public RemoveAllAction(HYACellContentDlg myDialog, String myName) {
            super(myName);
            dlg = myDialog;
        }

        public RemoveAllAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_REMOVEALL"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("RemoveAll"));
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            HYABaseContent content = null;
            int[] selectedRows = dlg.contentTable.getSelectedRows();

            // Walks the selection backwards so each removal cannot shift the rows still to be
            // visited. Example: with rows 1 and 3 selected, row 3 goes first and row 1 still
            // points to the same item; going forwards, removing row 1 would move the old row 4
            // into index 3.
            for(int i = dlg.contentTable.getSelectedRowCount()-1; i >= 0; i--)
            {
                content = (HYABaseContent)dlg.mModel.getValueAt(selectedRows[i], 1);
                if(content != null)
                {
                    // canRemove is checked again because the Delete key reaches this action
                    // directly; a row whose remove() returns false stays in the table.
                    if (content.canRemove() && content.remove())
                    {
                        dlg.mModified = true;
                        dlg.mModel.removeRow(selectedRows[i]);
                    }
                }
            }
            // Re-sorts once, after all removals.
            dlg.updateTable();
        }
    }

    static class RemoveAction extends AbstractAction
    {
        private final HYACellContentDlg dlg;

        public RemoveAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_REMOVE"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("Remove"));
        }

        public RemoveAction(HYACellContentDlg myDialog, String myName) {
            super(myName);
            dlg = myDialog;
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            // Acts only on the first selected row; the row is dropped only when the content both
            // allows removal and succeeds in removing itself.
            HYABaseContent content = dlg.getSelectedContent();
            if(content != null)
            {
                if (content.canRemove() && content.remove())
                {
                    dlg.mModified = true;
                    dlg.mModel.removeRow(dlg.contentTable.getSelectedRow());
                    dlg.updateTable();
                }
            }
        }
    }

    static class EditAction extends AbstractAction {
        private final HYACellContentDlg dlg;

        public EditAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_EDIT"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("Edit"));
        }

        public EditAction(HYACellContentDlg myDialog, String myName) {
            super(myName);
            dlg = myDialog;
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            HYABaseContent content = dlg.getSelectedContent();

            if(content != null)
            {
                // The row object stays in place; only the sort is reapplied, since editing may
                // change the values it sorts by.
                if (content.canEdit() && content.edit())
                {
                    dlg.mModified = true;
                    dlg.updateTable();
                }
            }
        }
    }

    static class ExecuteAction extends AbstractAction
    {
        private final HYACellContentDlg dlg;

        public ExecuteAction(HYACellContentDlg myDialog, String myName) {
            super(myName);
            dlg = myDialog;
        }

        public ExecuteAction(HYACellContentDlg myDialog)
        {
            super(null, AnalyzerResource.res.getIcon("ANN_EXECUTE"));

            // Set the dialog
            dlg = myDialog;

            putValue(SHORT_DESCRIPTION, res.getString("Execute"));
        }

        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            HYABaseContent content = dlg.getSelectedContent();

            if (content != null)
            {
                // canExecute is checked again because the Enter key reaches this action directly.
                if (content.canExecute())
                    content.execute();
            }

            // The hosting dialog is closed after execution when the content asks for it.
            if (content != null && content.getCloseAfterExecute() )
            {
                // Also close the dialog
                dlg.getGenericAppDialog().Close();
            }

        }
    }

    static class MyListMouseAdapter extends MouseAdapter
    {
        private final HYACellContentDlg dlg;

        MyListMouseAdapter(HYACellContentDlg myDialog)
        {
            dlg = myDialog;
        }

        public void mouseClicked(MouseEvent e)
        {
            // The selection is read first, so the double-click acts on the row selected by the
            // first click of that gesture.
            HYABaseContent content = dlg.getSelectedContent();

            if(e.getClickCount() == 2)
            {
                if(content != null)
                {
                    // Double-click executes the first selected item and may close the dialog, as
                    // ExecuteAction does.
                    content.execute();
                    if (content.getCloseAfterExecute() )
                    {
                        // Also close the dialog
                        dlg.getGenericAppDialog().Close();
                    }
                }
            }

            // In AWT isMetaDown is true for the right mouse button; the state is refreshed first
            // so the popup items match the selection, and the menu opens only when a row is
            // selected.
            if (e.isMetaDown() && content != null) {
                dlg.setState();
                dlg.rcMenu.show((Component)e.getSource(), e.getX(), e.getY());
            }
        }
    }
}
