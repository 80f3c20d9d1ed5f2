/*
 * Dialog panel for choosing which dimension of an OLAP database holds the measures and for editing
 * format definitions for them. Construction only records the original measures dimension and
 * format list and clones that list for editing. init() is meant to run after the parent dialog is
 * shown; it opens a temporary report and data source to load the dimension list. Selecting a
 * dimension, the Formatting button and the Clear button change mMeasuresDim and mFormatList,
 * asking for confirmation before existing definitions are dropped. onOK and onApply close the
 * temporary report, and onCancel also restores the originals.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYAOLAPDatabaseMeasuresPanel extends HYAAbstractDlgPanel
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel");
    JScrollPane jScrollPane1 = new JScrollPane();
    TitledBorder titledBorder1;
    JList lstMeasures = new JList();
    JPanel jPanel1 = new JPanel();
    JButton btnFormatting = new JButton();
    JButton btnClear = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    protected HYACSUserSession mUserSession = null;                //The session to use for getting data.
    protected String mUserID = null;                               //The user id to use for getting data sources.
    protected Integer mDBID = null;                                //The DB ID to use for getting data sources
    protected HYACSDataSource mDataSource = null;                 //The Data source to get the dimensions for.
    protected HYACSReport mCSReport = null;                       //The report associated to the data source. Need to destroy this when dialog closes.
    protected HYAOLAPDBConnection mConnection = null;          //The database connection used.
    /**
     * Working copy that the panel edits; mOrigFormatList is kept so onCancel can restore it.
     */
    protected HYADBFormatList mFormatList = null;                  //List of churn and format definitions of the measures for the database
    protected HYADBFormatList mOrigFormatList = null;              //List of churn and format definitions by user.
    protected String mMeasuresDim = null;
    protected String mOrigMeasuresDim = null;                      //The measures dimension by the user
    protected HYAOLAPDimSelection mDimension = null;               //The selected measures dimension
    private boolean mIsInitialized = false;   //Flag that tracks whether or not the dimensions have
                                                    //been loaded into the Dimension JList
    private boolean mEnableAllowed = true;

    public HYAOLAPDatabaseMeasuresPanel(HYAOLAPDatabase pOLAPDatabase, int pUserID) throws HYAException
    {
        // The int user id is stored as its decimal string, the same form the other constructor
        // takes from HYASecUser.
        mUserID = Integer.toString(pUserID);
        mDBID = new Integer(pOLAPDatabase.mID);
        mOrigFormatList = pOLAPDatabase.getFormats();
        mOrigMeasuresDim = pOLAPDatabase.getMeasuresDim();
        mUserSession = pOLAPDatabase.getSession();
        mMeasuresDim = mOrigMeasuresDim;

        // A null original leaves mFormatList null. Otherwise the clone is edited, and the original
        // stays untouched until the dialog ends.
        if (mOrigFormatList != null)
            mFormatList = (HYADBFormatList) mOrigFormatList.clone();

        try
        {
            // Exceptions from jbInit are only logged, and the panel is still returned.
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    public HYAOLAPDatabaseMeasuresPanel(HYACSUserSession pUserSession, HYAOLAPDBConnection pConnection, HYASecUser pUser)
    {
        // Same setup as the other constructor, but the originals come from an HYAOLAPDBConnection
        // and the user id from the HYASecUser.
        mUserSession = pUserSession;
        mOrigFormatList = pConnection.getFormatList();
        mOrigMeasuresDim = pConnection.getMeasureDim();
        mDBID = pConnection.getID();
        mMeasuresDim = pConnection.getMeasureDim();

        if (pConnection.getFormatList() != null)
            mFormatList = (HYADBFormatList) pConnection.getFormatList().clone();

        mUserID = pUser.getUserID();

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    /**
     * Initialization for the panel to occur after parent component is displayed.
     * Loads the dimensions of the data source into the JList.
     */
    public void init()
    {
        // Defer initializing data for the JLists until after parent dialog is displayed.
        if(!mIsInitialized)
        {
           DefaultListModel listModel1 = new DefaultListModel();

           // getDimensions opens a temporary report and data source and may prompt for a login; on
           // failure it returns an empty list.
           List dimensions = getDimensions();

           for (int i = 0; i < dimensions.size(); ++i)
           {
              listModel1.addElement(dimensions.get(i));
           }
           lstMeasures.setModel(listModel1);

           // The listener is added before setMeasuresDim, so selecting the stored dimension also
           // enables the buttons.
           lstMeasures.addListSelectionListener(new MyListListener());

           DimensionCellRenderer renderer = new DimensionCellRenderer(this);
           lstMeasures.setCellRenderer(renderer);

           lstMeasures.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
           setMeasuresDim(mMeasuresDim);

           // Only a non-empty load marks the panel as initialized, so after an empty result a
           // later init call tries again.
           mIsInitialized = dimensions.size() > 0;
        }
    }

    public void setComponentsEnabled(boolean pEnabled)
    {
        btnFormatting.setEnabled(pEnabled);
        btnClear.setEnabled(pEnabled);
        lstMeasures.setEnabled(pEnabled);
        mEnableAllowed = pEnabled;
    }

    void jbInit()
        throws Exception
    {
        titledBorder1 = new TitledBorder(res.getString("MeasuresBorderTitle"));
        setLayout(gridBagLayout1);
        jPanel1.setBorder(titledBorder1);
        // The scroll pane and the titled-border panel share grid cell 0,0 across both columns,
        // each with its own insets.
        add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(24, 23, 13, 20), 30, 0));
        jScrollPane1.getViewport().add(lstMeasures, null);
        add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 10, 0, 10), 30, 0));
        add(btnFormatting, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 30, 0));
        add(btnClear, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 30, 0));

        // setActions runs first because setAction copies the action's text and enabled state onto
        // each button. The setEnabled(false) calls after it leave both buttons disabled until a
        // selection exists.
        setActions();

        btnFormatting.setEnabled(false);
        btnClear.setEnabled(false);
    }

    private void setActions()
    {
        btnFormatting.setAction(new FormatAction(this));
        btnClear.setAction(new ClearAction(this));
    }
//////////////////////////////////// End Setup Dialog ////////////////////////

    public List getDimensions()
    {
        HYAConnectResult rc = null;
        List dimList = new ArrayList();

        try
        {
            // Any earlier temporary report is closed first, so repeated calls keep at most one
            // open. The new report is kept in mCSReport for destroyReport.
            destroyReport();
            HYACSReport csrep = new HYACSReport(mUserSession);
            mCSReport = csrep;
            // The session is cast to HYACSBaseSession to fetch the connection by user id and by
            // the database id given as a string.
            HYAOLAPDBConnection database = ((HYACSBaseSession) mUserSession).getDatabase(this, mUserID, String.valueOf(mDBID.intValue()));

            HYACSDataSource csds = csrep.newDataSource(this, database);
            rc = csds.connect(this);
            // A result code of 2, or a cached result, triggers the manual login, and its return
            // value replaces the result code.
            if ((rc.resultCode == 2) ||
                    rc.useCached)
            {
                //Try to reconnect if connection to Data source failed.
                rc.resultCode = HYAGUIUtil.performManualLogin(this, csds, rc.useCached, true);
            }
            //If connected, initialize the data source and get its dimensions.
            if ((rc.resultCode == 1) && csds.isConnected())
            {
                // Only code 1 with a live connection fills the list. Any other outcome returns the
                // empty list created above.
                csds.initializeOLAP(this);
                mDataSource = csds;
                dimList = mDataSource.getDimensionSet().getDimSelections();
            }
        }
        catch (HYAException e)
        {
            // A HYAException shows an error dialog, and the method still returns the empty list.
            HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Creating_Temp_Report"), e);
        }
        return dimList;
    }

    public void destroyReport()
    {
        if (mCSReport != null) {
            try {
                mCSReport.close(this);
            } catch (HYAException e) {
                HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Removing_Temp_Report"), e);
            }
            // The field is cleared even when close fails, so a second call does nothing.
            mCSReport = null;
        }
    }

    public void setMeasuresDim(String pMeasuresDim)
    {
        if (pMeasuresDim == null || pMeasuresDim.trim().length() == 0)
        {
            // Null or blank clears the list selection, which through the listener disables the
            // buttons.
            lstMeasures.clearSelection();
            return;
        }

        // The first case-insensitive match on getDimName is selected. If no row matches, the
        // current selection stays as it is.
        for (int i = 0; i < lstMeasures.getModel().getSize(); i++)
        {
            HYAOLAPDimSelection dim = (HYAOLAPDimSelection) lstMeasures.getModel().getElementAt(i);
            if (dim.getDimName().equalsIgnoreCase(pMeasuresDim))
            {
                lstMeasures.setSelectedIndex(i);
                break;
            }
        }
    }

    public Object getPanelData()
    {
        // Returns a fresh placeholder; the measures state is exposed through getMeasuresDim and
        // getFormatList instead.
        return new Object();
    }

    /**
     * One JLabel is reused for every row; setOpaque(true) is needed so its background colour is
     * painted.
     */
    static class DimensionCellRenderer extends JLabel implements ListCellRenderer
    {
        private final HYAOLAPDatabaseMeasuresPanel panel;

        public DimensionCellRenderer(HYAOLAPDatabaseMeasuresPanel panel)
        {
            this.panel = panel;
            setOpaque(true);
        }

        // This is the only method defined by ListCellRenderer.
        // We just reconfigure the JLabel each time we're called.
        public Component getListCellRendererComponent(
            JList list,
            Object value,            // value to display
            int index,               // cell index
            boolean isSelected,      // is the cell selected
            boolean cellHasFocus)    // the list and the cell have the focus
        {
            HYAOLAPDimSelection selection = (HYAOLAPDimSelection) value;

            setText(selection.getDisplayName());

            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                // Unselected rows turn grey while mEnableAllowed is false; selected rows always
                // use the list's selection colours.
                setForeground(panel.mEnableAllowed ? list.getForeground() : Color.gray);
            }

            return this;
        }
    }

    public String getMeasuresDim()
    {
        return mMeasuresDim;
    }

    public HYADBFormatList getFormatList()
    {
        return mFormatList;
    }

////////////////////////////////////  Support Functions  /////////////////////
    public void enableButtons()
    {
        // The buttons follow the stored mMeasuresDim rather than the list selection, and
        // mEnableAllowed still applies.
        boolean isSelected = (mMeasuresDim != null) &&
           (mMeasuresDim.trim().length() > 0) && mEnableAllowed;
        btnFormatting.setEnabled(isSelected);
        btnClear.setEnabled(isSelected);
    }

////////////////////////////////////  Listeners  /////////////////////////////////
    class MyListListener implements ListSelectionListener   {
       public void valueChanged(ListSelectionEvent e) {
            // The buttons are on only while a row is selected and editing is allowed. With either
            // condition false, the rest of the handler is skipped.
            boolean isSelected = (!lstMeasures.isSelectionEmpty()) && mEnableAllowed;

            btnFormatting.setEnabled(isSelected);
            btnClear.setEnabled(isSelected);

            if (isSelected)
            {
                HYAOLAPDimSelection selection = (HYAOLAPDimSelection) lstMeasures.getSelectedValue();
                if (mMeasuresDim == null || mMeasuresDim.trim().length() == 0 ) ///the user hasn't selected
                    mMeasuresDim = selection.getName();

                if (!selection.getName().equalsIgnoreCase(mMeasuresDim))   //the measures name has changed
                {
                    // Switching to a different dimension asks first, because the existing format
                    // definitions belong to the old one.
                    int answer = HYADialogFactory.showConfirmDialog(null, null, res.getString("Changing_Measures_Message"),
                       res.getString("Warning_Defns_Deleted"), JOptionPane.OK_CANCEL_OPTION);

                    if (answer == JOptionPane.OK_OPTION)
                    {
                        mMeasuresDim = selection.getName();
                        // On OK every format entry is removed, but the list object itself is kept.
                        if (mFormatList != null)
                            mFormatList.removeAll();
                    }
                    // On cancel this moves the selection back to the row whose dimension name
                    // matches the stored one; on OK it reselects the new choice.
                    setMeasuresDim(mMeasuresDim);
                }
            }
        }
    }

////////////////////////  Actions /////////////////////////////////////////////////

    static class ClearAction extends AbstractAction
    {
        /**
         * Clear button action. After confirmation it forgets the measures dimension and destroys
         * the working format list.
         */
        private final HYAOLAPDatabaseMeasuresPanel panel;

        public ClearAction(HYAOLAPDatabaseMeasuresPanel panel)
        {
            // The button text comes from the same bundle the panel uses, under the key Clear.
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel").getString("Clear"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e)
        {
            int answer = HYADialogFactory.showConfirmDialog(null, null, panel.res.getString("Remove_Measures_Message"),
                panel.res.getString("Remove_Measures"), JOptionPane.OK_CANCEL_OPTION);

            if (answer == JOptionPane.OK_OPTION)
            {
                panel.mMeasuresDim = null;
                // The success message appears only when there was a format list to destroy.
                if (panel.mFormatList != null)
                {
                    panel.mFormatList.destroy();
                    panel.mFormatList = null;
                    HYADialogFactory.showInfoDialog(null, null, panel.res.getString("Measures_Removed_Successfully"), panel.res.getString("Remove_Measures"));
                }
                // Passing null clears the list selection, which through the listener disables both
                // buttons.
                panel.setMeasuresDim(panel.mMeasuresDim);
            }
        }
    }

    static class FormatAction extends AbstractAction
    {
        private final HYAOLAPDatabaseMeasuresPanel panel;

        public FormatAction(HYAOLAPDatabaseMeasuresPanel panel)
        {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel").getString("FormattingBtnLabel"));
            this.panel = panel;
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // The formatter dialog works on a clone, so cancelling it leaves mFormatList as it
            // was. With no list, the dialog gets null.
            HYADBFormatList formatList = null;

            if (panel.mFormatList != null)
                formatList = (HYADBFormatList) panel.mFormatList.clone(); //the format objects will be cloned

            HYAOLAPDimSelection selDim = (HYAOLAPDimSelection) panel.lstMeasures.getSelectedValue();
            // An unset measures dimension takes the selected row's name here, even if the dialog
            // is later cancelled.
            if (panel.mMeasuresDim == null || panel.mMeasuresDim.trim().length() == 0 ) ///the user hasn't selected
                panel.mMeasuresDim = selDim.getName();

            HYAGenericAppDialog d = HYADialogFactory.MakeDBFormatter(null, panel.mUserSession,
                selDim, panel.mDataSource, formatList);
            d.show();

            //Check for success
            if (d.wasSuccessful() == true)
            {
                // On success the selected dimension becomes the measures dimension and the
                // dialog's content replaces the working list; otherwise the selection is reset to
                // the stored dimension. The content panel is read before dispose.
                HYADBFormatPanel formatPanel = (HYADBFormatPanel) d.getContentPanel();
                panel.mMeasuresDim = selDim.getName();
                panel.mFormatList = (HYADBFormatList) formatPanel.getContent();
            }
            else
                panel.setMeasuresDim(panel.mMeasuresDim);
            d.dispose();
        }
    }

    /**
     * Does nothing; the panel keeps its own state.
     */
    public void setContent(Object pContentObject)
    {
    }

    /**
     * Returns a new empty object; the panel has no content to hand out.
     */
    public Object getContent()
    {
        return new Object();
    }

    /**
     * Implementation of the onOK method in HYAAbstractDlgPanel.
     */
    public boolean onOK()
    {
        // Destroy report, objects.
        destroyReport();
        // Always returns true after closing the temporary report; mMeasuresDim and mFormatList
        // keep the edited values.
        return true;
    }

    /**
     * Implementation of the onApply method in HYAAbstractDlgPanel.
     */
    public void onApply()
    {
        // Destroy report, objects.
        destroyReport();
    }

    /**
     * Implementation of the onCancel method in HYAAbstractDlgPanel.
     */
    public void onCancel()
    {
        // Destroy report, objects.
        // Revert back to original values.
        mFormatList = mOrigFormatList;
        mMeasuresDim = mOrigMeasuresDim;

        // Both fields now hold the originals. mFormatList refers to the original list object
        // itself rather than a copy, so the edits in the working clone are dropped.
        destroyReport();
    }
}
