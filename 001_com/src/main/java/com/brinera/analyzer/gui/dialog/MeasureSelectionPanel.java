/*
 * A Swing panel for choosing the measures dimension of a database and editing its formats.
 * populateMeasures fills the list by calling loadMeasures, which builds a temporary report through
 * the user session, connects its data source and takes the member selection items. The panel edits
 * working copies, mMeasuresDim and a clone of the format list, while keeping the originals;
 * onClose puts the originals back. The selection listener, the Formatting and Clear actions and
 * setControlsEnabled all share these fields and the mEnableAllowed flag. The temp report is
 * deleted before each reload and on open, validation and close.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.DatabaseDef;
import com.brinera.analyzer.usersession_base.FormatSet;
import com.brinera.analyzer.usersession_base.OlapConnection;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.gui.util.DialogUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MeasureSelectionPanel extends BaseDialogPanel
{
    /**
     * Catalog for the border title and all confirm, info and error dialog texts used below.
     */
    private ResourceCatalog res = ResourceBundleLoader.
    getBundle(ResourceBundleLoader.olapDatabaseMeasuresPanelBundle);
    JScrollPane jScrollPane1 = new JScrollPane();
    TitledBorder titledBorder1;
    JList lstMeasures = new JList();
    JPanel jPanel1 = new JPanel();
    JButton btnFormatting = new JButton();
    JButton btnClear = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    protected HYACSUserSession mUserSession = null;
    protected String mUserID = null;
    protected Integer mDBID = null;
    protected ReportDataSource mDataSource = null;
    protected HYACSReport mCSReport = null;
    protected DatabaseInfo mConnection = null;
    /**
     * Working format list: the clone of mOrigFormatList made at construction, then replaced by the
     * format dialog result or set to null by Clear; null when the database has no format list.
     */
    protected FormatSet mFormatList = null;
    protected FormatSet mOrigFormatList = null;
    /**
     * Current measures choice; null or blank means none is chosen, and the listener and Formatting
     * action then adopt the next selected row.
     */
    protected String mMeasuresDim=null;
    protected String mOrigMeasuresDim=null;
    protected DimensionSelection mDimension = null;
    
    /**
     * Set only when a population loaded at least one measure, so an empty load lets a later
     * populateMeasures call try again.
     */
    private boolean mIsInitialized=false;
    /**
     * Last value given to setControlsEnabled; read by the selection listener and by the cell
     * renderer.
     */
    private boolean mEnableAllowed=true;
    private boolean mListenerAdded=false;

    /**
     * Creates a new <code>MeasureSelectionPanel</code> object using the specified
     * parameters.
     *
     * @param dbDef - DatabaseDef object containing information needed to
     *                build formatting dialog
     * @param userID - user id
     * @exception HYAException thrown if there is an error creating
     *            components
     */
    public MeasureSelectionPanel(DatabaseDef dbDef, int userID) throws HYAException
    {
        // Kept as a string because loadMeasures passes it to getDatabaseInfo that way.
        mUserID = Integer.toString(userID);
        mDBID = new Integer(dbDef.id);
        mOrigFormatList = dbDef.getFormatList();
        mOrigMeasuresDim=dbDef.getMeasuresDim();
        mUserSession = dbDef.getUserSession();
        mMeasuresDim=mOrigMeasuresDim;
        // Edits go to the clone, so mOrigFormatList remains available for onClose to restore.
        if (mOrigFormatList != null)
            mFormatList = (FormatSet) mOrigFormatList.clone();
        // Layout failures are only logged, so construction still succeeds with a possibly
        // incomplete panel.
        try {
            layoutComponents();
        } catch (Exception anE) {
            HYAUtil.logException(anE);
        }
    }
    
    /**
     * Creates a new <code>MeasureSelectionPanel</code> object using the specified
     * parameters.
     *
     * @param aSession - HYACSUserSession object
     * @param conn  - DatabaseInfo object containing information needed to
     *                build formatting dialog
     * @param user - HYASecUser object containing user information
     */
    public MeasureSelectionPanel(HYACSUserSession aSession, DatabaseInfo conn, HYASecUser user) 
    {
        mUserSession = aSession;
        mOrigFormatList=conn.getFormatList();
        mOrigMeasuresDim=conn.getMeasuresDim();
        mDBID=conn.getDbId();
        mMeasuresDim=conn.getMeasuresDim();
        
        if (conn.getFormatList() != null)
            mFormatList = (FormatSet) conn.getFormatList().clone();
        // Unlike the other constructor, the user id comes straight from the security user as a
        // string.
        mUserID = user.getUserId();
        try {
            layoutComponents();
        } catch (Exception anE) {
            HYAUtil.logException(anE);
        }
    }
     
     /**
      * Populates the measure list box with the measure names
      */
     public void populateMeasures() 
     {
     if (!mIsInitialized)
     {
         // populate the list box with the measures
         DefaultListModel measureModel = new DefaultListModel();
         // loadMeasures returns an empty list on any failure, which leaves the model empty and
         // mIsInitialized false.
         List measures = loadMeasures();
         for (int i = 0; i < measures.size(); i++)
             measureModel.addElement(measures.get(i));
         lstMeasures.setModel(measureModel);
         // The selection listener is attached only once, even when population is retried.
         if (!mListenerAdded)
         
         lstMeasures.addListSelectionListener(new ListSelectionListener(){
             public void valueChanged(ListSelectionEvent e)
             {
                 // Buttons follow the selection only while controls are allowed; a selection event
                 // in disabled mode turns both off.
                 boolean enabled = !lstMeasures.isSelectionEmpty() && mEnableAllowed;
                 
                 btnFormatting.setEnabled(enabled);
                 btnClear.setEnabled(enabled);
                 
                 if (enabled) 
                 {
                     DimensionSelection sel = (DimensionSelection) lstMeasures.getSelectedValue();
                     // With no measures chosen yet, the first selected row is adopted, so the name
                     // check below passes without a prompt.
                     if (mMeasuresDim == null || mMeasuresDim.trim().length() == 0) 
                     {
                         mMeasuresDim = sel.getName();
                     }
                     // Example: mMeasuresDim is "Accounts" and the user picks "Scenario"; the
                     // confirm dialog appears, and a return of 0 adopts "Scenario" and clears the
                     // formats. Any other answer keeps "Accounts". Either way selectMeasure then
                     // moves the list back to the stored choice.
                     if (!sel.getName().equalsIgnoreCase(mMeasuresDim))
                     {
                         int ret=HYADialogFactory.showConfirmDialog(null,null,res.getString("Changing_Measures_Message"),
                         res.getString("Warning_Defns_Deleted"),2);
                         if (ret == 0) 
                         {
                             mMeasuresDim = sel.getName();
                             if (mFormatList != null) 
                              mFormatList.clearFormats();
                            
                         }
                         selectMeasure(mMeasuresDim);
                     }
                     
                 }
             }
         });
         
         // Marked after adding so a retried population does not attach a second listener.
         mListenerAdded = true;
         lstMeasures.setCellRenderer(new MeasureCellRenderer());
         lstMeasures.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         // Preselects the stored choice from the database definition, if it matches a row.
         selectMeasure(mMeasuresDim);
         mIsInitialized = measures.size() > 0;
     }
     }
     
     /** 
      * Controls enabling of list box contrls on this panel.
      *
      * @param aEnable boolean true/false
      */
     public void setControlsEnabled(boolean aEnable)
     {
     // Formatting also needs a selected row, whereas Clear is enabled whenever controls are
     // allowed.
     btnFormatting.setEnabled(aEnable && !lstMeasures.isSelectionEmpty());
     btnClear.setEnabled(aEnable);
     lstMeasures.setEnabled(aEnable);
     // Stored so later selection events and the renderer respect it; unselected rows render grey
     // while it is false.
     mEnableAllowed=aEnable;
     }
     
    /**
     * The scroll pane and the titled jPanel1 share cell 0,0 across two columns, so the titled
     * border frames the list with wider insets; the buttons sit in row 1, Formatting pushed east
     * by its weight and Clear to the west beside it.
     */
    void layoutComponents() throws Exception {
    	
        titledBorder1 = new TitledBorder(res.getString("MeasuresBorderTitle"));
        setLayout(gridBagLayout1);
        jPanel1.setBorder(titledBorder1);
        add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets(24, 23, 13, 20), 30, 0));
        jScrollPane1.getViewport().add(lstMeasures, null);
        add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets(2, 10, 0, 10), 30, 0));
        add(btnFormatting, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
            GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 10, 5, 0), 30, 0));
        add(btnClear, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 5, 10), 30, 0));
      
        initActions();
        
        // Both buttons stay disabled until the selection listener sees a row.
        btnFormatting.setEnabled(false);
        btnClear.setEnabled(false);
    }
    
    /**
     * Initializes action handlers
     */
    private void initActions() 
    {
        
        // The label comes from a fresh lookup of the same bundle that res holds.
        btnFormatting.setAction(new AbstractAction(ResourceBundleLoader.
        getBundle(ResourceBundleLoader.olapDatabaseMeasuresPanelBundle).getString("FormattingBtnLabel")) 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // The dialog edits a clone, so a cancelled dialog leaves mFormatList untouched.
                FormatSet formatSet = null;
                if (mFormatList!=null)
                    formatSet = (FormatSet) mFormatList.clone();
                DimensionSelection dimSel = (DimensionSelection) lstMeasures.getSelectedValue();
                if (mMeasuresDim == null || mMeasuresDim.trim().length() == 0) 
                    mMeasuresDim = dimSel.getName();
                HYAGenericAppDialog dialog = DialogFactory.
                    createFormatDialog(null, mUserSession, dimSel, mDataSource, formatSet);
                dialog.show();
                // On success the selected dimension becomes the measures choice along with the new
                // formats; on cancel the list is reset to the previous choice.
                if (dialog.wasSuccessful()) 
                {
                    mMeasuresDim = dimSel.getName();
                    mFormatList = (FormatSet) ((FormatDialogPanel) dialog.getContent()).getResult();
                } 
                else 
                {
                    selectMeasure(mMeasuresDim);
                }
                dialog.dispose();
            }
        });
        
        btnClear.setAction(new AbstractAction(ResourceBundleLoader.
        getBundle(ResourceBundleLoader.
        olapDatabaseMeasuresPanelBundle).getString("Clear")) 
        {
            public void actionPerformed(ActionEvent e) 
             {
                // A return of 0 from the confirm dialog is treated as acceptance, as in the
                // selection listener.
                int ret=HYADialogFactory.showConfirmDialog(null,null,
                    res.getString("Remove_Measures_Message"),
                    res.getString("Remove_Measures"),2);
                if (ret == 0) 
                {
                    // Clearing the choice means selectMeasure below empties the list selection,
                    // which turns the buttons off through the listener.
                    mMeasuresDim = null;
                    if (mFormatList != null) 
                    {
                        // The success message appears only when a format list existed; with none,
                        // the clear is silent.
                        mFormatList.removeAllFormats();
                        mFormatList = null;
                        HYADialogFactory.showInfoDialog((IHYADialogOnShowListener)null,(Component)null,
                        (Object)res.getString("Measures_Removed_Successfully"),
                        res.getString("Remove_Measures"));
                    }
                    selectMeasure(mMeasuresDim);
                }
          }
        });
        
    }
    
    /**
     * Returns a List containing list of measures found for the member 
     * selection of the temp report<br>
     *
     * @return List of measures
     */
    public List loadMeasures() 
    {
        // Stays empty unless the connection check below succeeds, so callers never receive null.
        List measures = new ArrayList();
        try 
        {
            // Each call deletes any earlier temp report, then creates a new one and replaces
            // mCSReport.
            removeTempReport();
            mCSReport = new HYACSReport(mUserSession);
            DatabaseInfo db = 
                mUserSession.getDatabaseInfo(this, mUserID, String.valueOf(mDBID.intValue()));
            ReportDataSource dataSource = mCSReport.createDataSource(this, db);
            OlapConnection conn = dataSource.connect(this);
            
            // Result code 2 or a cached connection sends the status to DialogUtil.resolveStatus,
            // whose code replaces the original; only code 1 with a ready source yields measures.
            if (conn.resultCode == 2 || conn.useCached) {
                conn.resultCode = DialogUtil.resolveStatus(this, dataSource, conn.useCached, true, null);
            }
            if (conn.resultCode == 1 && dataSource.isReady()) {
                // The panel is detached as a data listener before the source is kept in
                // mDataSource, which the Formatting action hands to the format dialog.
                dataSource.removeDataListener(this);
                mDataSource = dataSource;
                measures = dataSource.getMemberSelection().getItems();
            }
        } catch (HYAException ae) {
            // Errors are shown to the user rather than thrown, and the empty list is returned.
            HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("Error_Creating_Temp_Report"), (Exception)ae);
        }
        return measures;
    }
    
    /**
     * Deletes temp report<br>
     */
    public void removeTempReport() 
    {
        // Nothing to delete before the first load; mCSReport keeps its reference after deletion.
        if (mCSReport != null) 
        {
            try 
            {
                mCSReport.delete(this);
            } catch (HYAException ae) {
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("Error_Removing_Temp_Report"), (Exception)ae);
            }
        }
    }
    
    /**
     * Selects the specified measures row in the list
     *
     * @param measuresDim - name of measures dimension to select
     */
    public void selectMeasure(String measuresDim) {
        // A null or blank name clears the selection, firing the listener, which disables both
        // buttons.
        if (measuresDim == null || measuresDim.trim().length() == 0) 
        {
            lstMeasures.clearSelection();
        } 
        else 
        {
            for (int i = 0; i < lstMeasures.getModel().getSize(); i++) 
            {
                DimensionSelection selection = (DimensionSelection) lstMeasures.getModel().getElementAt(i);
                // The match is case-insensitive on the dimension name and the first hit wins; with
                // no hit the current selection is left as it is.
                if (selection.getDimName().equalsIgnoreCase(measuresDim)) 
                {
                    lstMeasures.setSelectedIndex(i);
                    break;
                }
            }
        }
    }
    
    /**
     * Returns the measures dimension selected by the user
     */
    public String getMeasuresDim() 
    {
        return mMeasuresDim;
    }
    
    /**
     * Returns the FormatSet made by the user
     */
    public FormatSet getFormatList() 
    {
        return mFormatList;
    }
    
    /*** Return any results for the panel */
    public Object getResult() 
    {
        // Always a new empty object; callers read the choice through getMeasuresDim and
        // getFormatList instead.
        return new Object();
    }
    
    /*** validate the inputs <code>true</code> valid, <code>false</code> invalid
     */
    public boolean validateInput() 
    {
        // Always accepts; validation only serves to delete the temp report.
        removeTempReport();
        return true;
    }
    
    /*** called when the panel is opened; removes the temp report
     */
    public void onOpen() 
    {
        removeTempReport();
    }
    
    
    /*** ask the panel when it's closed
     */
    public void onClose() 
    {
        // Discards the working choice and formats; mFormatList now refers to the original list
        // itself, not to a clone.
        mFormatList = mOrigFormatList;
        mMeasuresDim=mOrigMeasuresDim;
        removeTempReport();
    }
    
    /**
     * Shows each DimensionSelection by its display text and greys unselected rows while controls
     * are disabled.
     */
    class MeasureCellRenderer extends JLabel implements ListCellRenderer {

        public MeasureCellRenderer() {
            // Opaque, so the background colours set below are actually painted.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list,
                        Object value,
                        int index,
                        boolean isSelected,
                        boolean cellHasFocus) {
           // Every list element is cast to DimensionSelection, which loadMeasures supplies from
           // the member selection items.
           setText(((DimensionSelection) value).getDisplayText());
           if (isSelected) {
               setBackground(list.getSelectionBackground());
               setForeground(list.getSelectionForeground());
           }
           else {
               setBackground(list.getBackground());
               // A selected row keeps the selection colours even while disabled; only unselected
               // rows turn grey.
               if (mEnableAllowed)
                   setForeground(list.getForeground());
               else
                   setForeground(Color.gray);
               
           }
           return this;
        }
    }
}
