/*
 * Edits a user's personal variables. A tree lists the stored variables under their databases, and
 * an edit panel below it holds a name field, a database combo, a dimension combo and a button that
 * opens a dimension browser to pick members. Selecting a tree node fills the fields, and changing
 * the combos reloads dimensions and can launch the browser. Apply validates the fields, deletes
 * the old copy when something changed, adds the new one through the manager and updates the tree.
 * Temporary reports are opened to read dimension sets, kept in mWorkingList and removed on OK or
 * Cancel.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Works as a dialog page through onOK, onApply and onCancel, listens to pvTree selection changes,
 * and listens to item changes from both cboDB and cboDim.
 */
public class HYAUIPersonalVariables
    extends HYAAbstractDlgPanel
    implements TreeSelectionListener, ItemListener
{
    /**
     * Supplies the labels, error texts and dialog titles by key.
     */
    private ResourceBundle resource =
        HYAResourceFactory.getBundle
        ("com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables");

    /**
     * ADD paints the edit panel white. DELETE is held only while RemovePVAction runs. EDIT is set
     * by Apply when it starts from NOMODE.
     */
    public static final int DLG_ADDMODE = 1;
    public static final int DLG_EDITMODE = 2;
    public static final int DLG_NOMODE = 3;
    public static final int DLG_DELETEMODE = 4;
    /**
     * Read directly by ApplyAction as well as through getMode.
     */
    int mMode = DLG_NOMODE;
    /**
     * Member list of the variable under edit; replaced by cloned lists, cleared by clearFields,
     * and handed to the manager by Apply through getDefinition.
     */
    List mDimSel = new LinkedList();
    HYAAbstractDlgPanel mParent;
    HYACSUserSession mUserSession;
    HYAPersonalVarManager mPVMgr;
    /**
     * XML class name taken from the session cache, used for the manager and for parsing dimension
     * selections.
     */
    String mParserClass;
    HYAUserSettings mSettings;
    /**
     * Captured in jbInit before the first setMode, so every mode except ADD can restore the
     * original background.
     */
    Color mBack;
    /**
     * True only while editSelections calls mParent.onApply; it suppresses the validation dialogs
     * in ApplyAction.
     */
    boolean mApplyQuiet = false;
    /**
     * When true, a dimension choice in cboDim opens the browser. clearFields, setFields and
     * loadDimensions turn it off so that their own selections do not launch it, and
     * itemStateChanged sets it back to true after handling a dimension choice.
     */
    boolean mLaunchDimBrowser = true;
    /**
     * False only while itemStateChanged launches the browser; during that time valueChanged does
     * not load a selected variable into the fields.
     */
    boolean okToSetFields = true;
    /**
     * Temporary HYACSReport objects created by getSource, reused by connection ID and removed from
     * the session by destroyWorkingList.
     */
    List mWorkingList; 
    /**
     * Must be set before setContent runs, because setContent reads the user settings from it.
     */
    HYAUserProps mProperties = null;

    AddPVAction mAddAction;
    ApplyAction mApplyAction;
    EditSelectionsAction mEditAction;
    RemovePVAction mRemoveAction;
    JButton btnRemove = new JButton();
    JButton btnAdd = new JButton();
    HYAPVPanel pvTree;
    JPanel editPanel = new JPanel();
    JButton btnEditSelections = new JButton();
    DefaultComboBoxModel cbModel;
    DefaultComboBoxModel cbDimModel;
    JComboBox cboDB = new JComboBox();
    JLabel DatabaseLbl = new JLabel();
    JLabel PvNameLbl = new JLabel();
    HYATextField txtName = new HYATextField(80);
    JLabel jLabel1 = new JLabel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JComboBox cboDim = new JComboBox();
    JLabel DatabaseLbl1 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Database connections that fill cboDB and are passed to the tree and to verifyPVs.
     */
    List mConnectList = null;
    
    /**
     * The props and the connection list are stored first because setContent reads both. setContent
     * must precede jbInit, which builds the tree from mPVMgr. An exception from jbInit is only
     * logged, so the panel can be left partly built.
     */
    public HYAUIPersonalVariables(Object userSession, HYAUserProps props,
                                  Object connectList, Object parent)
    {
        mProperties = props;
        mConnectList = (List)connectList;
        setContent(userSession);
        mParent = (HYAAbstractDlgPanel)parent;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            HYAUtil.DebugExceptionOut(ex);
        }
    }

    /**
     * Lays out the title label in row 0, the tree in row 1 with 225 extra pixels of height, the
     * edit panel in row 2 and Add/Remove in row 3. Inside the edit panel the rows run name,
     * database and dimension, each label above its field.
     */
    void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout2);
        this.setBorder(BorderFactory.createTitledBorder(""));
        pvTree = new HYAPVPanel(mUserSession, mConnectList,
                                mPVMgr.getPVs(), this);
        pvTree.setBorder(BorderFactory.createEtchedBorder());
        btnRemove.setText(resource.getString("RemoveBtnText"));
        DatabaseLbl.setText(resource.getString("DatabaseLabel"));
        PvNameLbl.setText(resource.getString("PvNameLabel"));
        jLabel1.setText(resource.getString("Personal_VariablesLabel"));
        editPanel.setBorder(BorderFactory.createTitledBorder(""));
        editPanel.setLayout(gridBagLayout1);
        // Runs before setActions adds the item listeners, so filling cboDB here fires no
        // itemStateChanged.
        loadDatabases();
        DatabaseLbl1.setText(resource.getString("DatabaseLbl1Text"));
        this.add(btnAdd, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.EAST,
                                                GridBagConstraints.VERTICAL,
                                                new Insets(8, 0, 16, 2), 0, 0));
        this.add(btnRemove, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.EAST,
                                                   GridBagConstraints.VERTICAL,
                                                   new Insets(8, 0, 16, 2), 0,
                                                   0));
        this.add(pvTree, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 4, 0, 4), 0, 225));
        this.add(editPanel, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(8, 4, 0, 4), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(3, 15, 0, 0), 0, 0));
        editPanel.add(PvNameLbl,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 5, 0, 5), 0, 0));
        editPanel.add(txtName, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 5),
                100, 0));
        editPanel.add(DatabaseLbl,
                      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(3, 5, 0, 5), 0, 0));
        editPanel.add(cboDB, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 5),
                100, 0));
        editPanel.add(DatabaseLbl1,
                      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(3, 5, 0, 5), 0, 0));
        editPanel.add(cboDim, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 5),
                100, 0));
        editPanel.add(btnEditSelections,
                      new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.SOUTHEAST,
                                             GridBagConstraints.NONE,
                                             new Insets(10, 50, 10, 5), 0, 0));
        mBack = editPanel.getBackground();
        // setActions must come before enableButtons, which enables and disables the actions it
        // creates. setDirty(false) comes last so the panel starts clean.
        setMode(DLG_NOMODE);
        setActions();
        enableButtons();
        setDirty(false);
    }

    /**
     * The apply action is not bound to a button; it runs through onApply.
     */
    public void setActions()
    {
        mEditAction = new EditSelectionsAction(this);
        mAddAction = new AddPVAction(this);
        mApplyAction = new ApplyAction(this, this);
        mRemoveAction = new RemovePVAction(this, this);
        // Any key press, including navigation keys, marks the panel dirty.
        txtName.addKeyListener(new KeyAdapter()
                               {
            public void keyPressed(KeyEvent e)
            {
                setDirty(true);
            }
        });
        HYAGUIUtil.setAction(btnEditSelections, mEditAction);
        HYAGUIUtil.setAction(btnAdd, mAddAction);
        HYAGUIUtil.setAction(btnRemove, mRemoveAction);
        cboDB.addItemListener(this);
        cboDim.addItemListener(this);
    }

    public int getMode()
    {
        return mMode;
    }

    public void setMode(int mode)
    {
        mMode = mode;
        if (mode == DLG_ADDMODE)
            editPanel.setBackground(Color.white);
        else
            editPanel.setBackground(mBack);
    }

    public List getDefinition()
    {
        return mDimSel;
    }

    private String getPVName()
    {
        return txtName.getText().trim();
    }

    /**
     * Index 0 is the blank placeholder inserted by loadDimensions, so only an index above 0 is a
     * real dimension; otherwise the result is null.
     */
    private HYAOLAPDimSelection getPVDimension()
    {
        if (cboDim.getSelectedIndex() > 0)
        {
            return (HYAOLAPDimSelection) cboDim.getSelectedItem();
        }
        else
            return null;
    }

    /**
     * Gives the ID of the selected connection as text, or an empty string when the placeholder is
     * selected. Stored variables and working-list reports are matched against this value.
     */
    private String getDatabaseID()
    {
		HYAOLAPDBConnection db = getDatabase();
        if (db != null)
			return String.valueOf(db.getID());
		else
			return new String("");
    }

	/**
	 * loadDatabases puts a blank string at index 0, so only an index above 0 is a connection.
	 */
	private HYAOLAPDBConnection getDatabase()
	{
        if (cboDB.getSelectedIndex() > 0)
        {
            return (HYAOLAPDBConnection) cboDB.getSelectedItem();
        }
        else
            return null;
	}

    /**
     * Empty XML gives null; otherwise a new selection is filled by parsing the XML with
     * mParserClass.
     */
    private HYAOLAPDimSelection getDim(String xml)
    {
        if (xml.length() == 0)
            return null;
        HYAOLAPDimSelection sel = new HYAOLAPDimSelection(mParserClass);
        ((HYAXMLBase) sel).objectFromXML(xml);
        return sel;
    }

    /**
     * The launch flag is turned off first so that resetting cboDim does not open the browser.
     * Selecting index 0 in cboDB can fire itemStateChanged, which also resets cboDim. The size
     * check covers a cboDim that still has its empty initial model. setDirty(false) runs last
     * because the listeners mark the panel dirty.
     */
    private void clearFields()
    {
        mLaunchDimBrowser = false;
        txtName.setText("");
        cboDB.setSelectedIndex(0);
        if (cboDim.getModel().getSize() > 0)
            cboDim.setSelectedIndex(0);
        mDimSel.clear();
        this.setDirty(false);
    }

    /**
     * Searches cboDB from index 1 for a connection whose ID equals pv.getDatabase(), ignoring
     * case. When one matches, it selects that database, loads its dimensions and selects the
     * dimension with the same name. When none matches, the combos keep their previous state and
     * only the name and members change. Members are cloned so that edits do not touch the stored
     * variable before Apply.
     */
    private void setFields(HYAPersonalVar pv)
    {
        mLaunchDimBrowser = false;
        boolean found = false;
        txtName.setText(pv.getName());
        for (int i = 1; i < cboDB.getModel().getSize(); ++i)
        {
            HYAOLAPDBConnection db = (HYAOLAPDBConnection)
                (cboDB.getModel().getElementAt(i));
            if (String.valueOf(db.getID()).equalsIgnoreCase(pv.getDatabase()))
            {
                found = true;
                cboDB.setSelectedIndex(i);
            }
            if (found)
            {
                // Replaces the dimension model, so the inner loop searches the freshly loaded list
                // and starts at 1 to skip the placeholder.
                loadDimensions(String.valueOf(db.getID()));
                for (int j = 1; j < cboDim.getModel().getSize(); ++j)
                {
                    HYAOLAPDimSelection dim = (HYAOLAPDimSelection)
                        (cboDim.getModel().getElementAt(j));
                    if (dim.getName().equalsIgnoreCase(pv.getDimension()))
                    {
                        cboDim.setSelectedIndex(j);
                        break;
                    }
                }
            }
            if (found)
                break;
        }
        // A cloned copy; the variable itself changes only when Apply adds its replacement.
        mDimSel = pv.cloneMemberList();
        // Clears the dirty flag set by the name field and combo listeners during the fill.
        setDirty(false);
    }

    /**
     * The four state checks run in sequence, so a later one overrides an earlier one. For example,
     * a selected node that is not type 16 in EDIT mode is first enabled by the third block and
     * then disabled again by the fourth. The two final checks then disable the dimension combo
     * while the database is the placeholder, and disable the edit action while either combo is on
     * its placeholder.
     */
    public void enableButtons()
    {
        //Fresh entry: no node selected and not Add mode
        if (pvTree.getSelectedNode() == null && getMode() != DLG_ADDMODE)
        {
            enableEdits(false);
            mRemoveAction.setEnabled(false);
            mApplyAction.setEnabled(false);
            mAddAction.setEnabled(true);
        }
        //ADD mode
        if (pvTree.getSelectedNode() == null && getMode() == DLG_ADDMODE)
        {
            enableEdits(true);
            mRemoveAction.setEnabled(false);
            mApplyAction.setEnabled(true);
            mAddAction.setEnabled(false);
            btnEditSelections.setEnabled(false);
            cboDim.setEnabled(false);
        }
        //Node selected and not Add mode
        if (pvTree.getSelectedNode() != null && getMode() != DLG_ADDMODE)
        {
            enableEdits(true);
            mRemoveAction.setEnabled(true);
            mApplyAction.setEnabled(true);
            mAddAction.setEnabled(true);
        }
        //Selected node is not a personal variable node
        if (!(pvTree.getSelectedNode() == null) &&
            !(pvTree.getSelectedNode().getNodeType() == 16))
        {
            enableEdits(false);
            mRemoveAction.setEnabled(false);
            mApplyAction.setEnabled(false);
            mAddAction.setEnabled(true);
        }
        if (cboDB.getSelectedIndex() == 0)
        {
            cboDim.setEnabled(false);
        }
        if (cboDB.getSelectedIndex() == 0 ||
            cboDim.getSelectedIndex() == 0)
        {
            mEditAction.setEnabled(false);
        }
    }

    /**
     * Covers every child of the edit panel: labels, name field, both combos and the edit button.
     */
    private void enableEdits(boolean enable)
    {
        for (int i = 0; i < editPanel.getComponentCount(); ++i)
        {
            editPanel.getComponent(i).setEnabled(enable);
        }
    }

    /**
     * Copies the connections and puts a blank string at index 0. The index checks, getDatabaseID
     * and pvIncompleteError all rely on that placeholder. Installing the new model resets the
     * selection.
     */
    public void loadDatabases()
    {
        List dbs = new LinkedList();
        for(int i=0; i<mConnectList.size(); i++)
            dbs.add(mConnectList.get(i));
        dbs.add(0, "");
        if (cbModel != null)
        {
            cbModel = null;
        }
        cbModel = new DefaultComboBoxModel(new Vector(dbs));
        cboDB.setModel(cbModel);
    }

    /**
     * Called when connections are switched or added
     */
    public void setDBConnections(List dbs)
    {
        mConnectList = dbs;
        // Stored variables are checked against the new connection list before the tree and the
        // combos are rebuilt.
        mPVMgr.verifyPVs(mConnectList);
        pvTree.setDBConnections(dbs);
        loadDatabases();
        clearFields();
        enableButtons();
    }
    
    /**
     * The launch flag is saved, turned off while the model is swapped so that the resulting
     * selection events do not open the browser, and then restored. Dimensions come from the data
     * source for dbID; when no source is available only the placeholder is listed. This may create
     * a temporary report through getSource.
     */
    public void loadDimensions(String dbID)
    {
        boolean launch = mLaunchDimBrowser;
        mLaunchDimBrowser = false;
        if (cbDimModel != null)
        {
            cbDimModel.removeAllElements();
            cbDimModel = null;
        }
        HYAOLAPDimSet ds = getDimSet(dbID);
        List dims = (ds != null) ? ds.getDimSelections() : new LinkedList();
        Vector v = new Vector();
        v.add(0, "");
        for (int i = 0; i < dims.size(); i++)
            v.add(dims.get(i));
        cbDimModel = new DefaultComboBoxModel(v);
        cboDim.setModel(cbDimModel);
        mLaunchDimBrowser = launch;
    }

    /**
     * Returns null when getSource cannot provide a data source.
     */
    public HYAOLAPDimSet getDimSet(String dbID)
    {
        HYACSDataSource source = null;
        source = getSource(dbID);
        if (source != null)
            return source.getDimensionSet();
        else
            return null;
    }

    /**
     * Reuses a temporary report whose first data source is on connection dbID. Otherwise it
     * creates one for the database selected in cboDB and adds it to mWorkingList. OLAP is
     * initialised only when connect returns result code 1 and reports itself connected. On
     * HYAException an error dialog is shown, the new report is removed and null is returned.
     */
    public HYACSDataSource getSource(String dbID)
    {
        boolean found = false;	
        HYACSDataSource source = null;
        // Each working report is matched by the connection ID of its first data source.
        for (int i = 0; i < mWorkingList.size(); i++)
    	{
            HYACSReport rep = (HYACSReport) mWorkingList.get(i);
            source = (HYACSDataSource) ( (HYABaseReport) rep).
                listDataSources().get(0);
            if (String.valueOf(source.getConnection().getID()).
                equalsIgnoreCase(dbID))
            {
                found = true;
                break;
            }
    	}
    	if (!found)
    	{
            HYACSReport csReport = null;
            try
            {
                csReport = mUserSession.newReport(this);
                HYAOLAPDBConnection db = ((HYACSBaseSession) mUserSession).
                    getDatabase(this, getDatabaseID());
                source = csReport.newDataSource(this, db);
                if (source.connect(this, false, false).resultCode == 1 &&
                    source.isConnected())
                    source.initializeOLAP(this);
                // The report is kept whenever no HYAException is thrown, even if the connection
                // did not succeed.
                mWorkingList.add(csReport);
            }
            catch (HYAException ex)
            {
                HYADialogFactory.showErrorExceptionDialog
                    (null, null, resource.getString("Error_Creating_Temp_Report"),
                     ex);
                source = null;
                if (csReport != null)
                {
                    try
                    {
                        // A report that failed during setup is removed from the session, since it
                        // was never added to mWorkingList.
                        mUserSession.removeReport(this, csReport.getInstanceName());
                    }
                    catch (HYAException rex)
                    {
                        HYADialogFactory.showErrorExceptionDialog
                            (null, null, resource.getString("Error_Removing_Temp_Report"), rex);
                    }
                }
            }
    	}
        return source;
    }

    /**
     * A failed removal shows a dialog and the loop goes on. The list is cleared afterwards in
     * every case, so failed removals are not retried.
     */
    public void destroyWorkingList()
    {
        for (int i = 0; i < mWorkingList.size(); ++i)
        {
            try
            {
                mUserSession.removeReport(this,
                                          ((HYACSReport) mWorkingList.get(i)).
                                          getInstanceName());
            }
            catch (HYAException ex)
            {
                HYADialogFactory.showErrorExceptionDialog
                    (null, null, resource.getString("Error_Removing_Temp_Report"), ex);
            }
        }
        mWorkingList.clear();
    }

    /**
     * Opens the dimension browser seeded with mems. It needs a dimension and database selected;
     * the edit action is enabled only then. On success the new members are applied quietly through
     * the parent. On cancel, or when no source can be opened, mems is returned unchanged.
     */
    public List editSelections(List mems)
    {
        String strDimSel = null;
        HYAOLAPDimSelection dim = getPVDimension();
        HYACSDataSource source = getSource(this.getDatabaseID());
        if (source == null)
            return mems;
        // Clears the members of every dimension selection on the source, so that the browser
        // starts from mems alone.
        clearDims(source);
        // dim is the object held in cboDim; its members are reset and then refilled from mems to
        // seed the browser.
        dim.clearMembers();
        HYABaseNode node = null;
        if (mems != null && mems.size() > 0)
        {
            for (int i = 0; i < mems.size(); ++i)
                dim.addMember( (HYAOLAPMember) mems.get(i));
        }
        HYAGenericAppDialog myDlg = HYADialogFactory.MakeDimBrowser(null, dim, source, true);
        myDlg.show();
        if (myDlg.wasSuccessful())
        {
            // The chosen members are read from the user object of the dialog's result node and
            // cloned into mDimSel.
            dim = (HYAOLAPDimSelection) ( (HYABaseNode) myDlg.getDialogData()).
                getUserObject();
            mDimSel = dim.cloneMemberList();
            this.setDirty(true);
            // Applies without error dialogs. If validation fails, the panel stays dirty and the
            // settings are not stored.
            mApplyQuiet = true;
            mParent.onApply();
            mApplyQuiet = false;
        }
        else
        	mDimSel = mems;
        // The dialog is disposed on both the success path and the cancel path.
        myDlg.dispose();
        return mDimSel;
    }

    /**
     * The manager's list for the database already includes pv, because Apply adds pv first. A
     * count of one therefore means no database node exists yet and one is built from the combo's
     * connection; otherwise the existing node is found by ID. An index of -1 comes from Apply when
     * pv did not stay in the same database.
     */
    public void buildNewBranch(HYAPersonalVar pv, int index)
    {
        List pvs = mPVMgr.getPVListforDatabase(pv.getDatabase());
        HYABaseNode parentNode = new HYABaseNode();
        if (pvs.size() == 1)
            parentNode = pvTree.buildDBNode(getDatabase());
        else
            parentNode = pvTree.getDBFromTree(getDatabaseID());
        pvTree.insertPVTree(pv, parentNode, index);
    }

    /**
     * Clears the members of every dimension selection that the source holds.
     */
    public void clearDims(HYACSDataSource source)
    {
        List dims = source.getDimSelections();
        for (int i = 0; i < dims.size(); i++)
            ((HYAOLAPDimSelection) dims.get(i)).clearMembers();
    }

    /**
     * Bound to btnEditSelections and also fired directly by itemStateChanged; stores the browser's
     * result in the panel's member list.
     */
    static class EditSelectionsAction
        extends AbstractAction
    {
        private final HYAUIPersonalVariables panel;

        public EditSelectionsAction(HYAUIPersonalVariables panel)
        {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").getString("Edit_SelectionsBtnText"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e)
        {
            panel.mDimSel = panel.editSelections(panel.mDimSel);
        }
    }

    /**
     * Clears the fields, switches to ADD mode and drops the tree selection, so that enableButtons
     * takes its add branch. It marks the panel dirty so that onApply and onOK run Apply even if
     * nothing was typed.
     */
    static class AddPVAction
        extends AbstractAction
    {
        private final HYAUIPersonalVariables panel;

        public AddPVAction(HYAUIPersonalVariables panel)
        {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").getString("AddText"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e)
        {
            panel.clearFields();
            // Set after clearFields, so the combo resets made by clearFields are not handled as an
            // add-mode dimension choice.
            panel.setMode(DLG_ADDMODE);
            panel.pvTree.setSelectedNode(null);
            panel.enableButtons();
            panel.txtName.requestFocus();
            panel.setDirty(true);
        }
    }

    /**
     * The PARENT property holds the panel that is used as the parent of the error dialogs.
     */
    static class ApplyAction
        extends AbstractAction
    {
        private final HYAUIPersonalVariables panel;

        public ApplyAction(HYAUIPersonalVariables panel, JPanel parent)
        {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").getString("ApplyText"));
            this.panel = panel;
            this.putValue("PARENT", parent);
        }

        /**
         * A validation failure leaves the panel dirty, so onApply does not store the settings and
         * onOK returns false. When the selected variable differs in database, name or members, the
         * old copy is detached and deleted and the mode becomes ADD, so it is added again as a new
         * branch. Example: renaming A to B in the same database records A's index, checks that B
         * is free, deletes A, adds B and inserts it at A's former index.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!pvIncompleteError())
            {
                panel.setDirty(true);
                return;
            }
            int index = -1;

            if (panel.getMode() == DLG_NOMODE)
                panel.setMode(DLG_EDITMODE);
            HYAPersonalVar pv = panel.pvTree.getSelectedPV();
            if (pv != null)
            {
                //Delete the old copy if the PV under edit was changed
                if (!pv.getDatabase().equalsIgnoreCase(panel.getDatabaseID()) ||
                    !pv.getName().equalsIgnoreCase(panel.getPVName()) ||
                    pvSelectionsChanged(pv.getMembers()))  
                {
                    // The index is kept only when the variable stays under the same database node;
                    // otherwise it stays -1.
                    if (pv.getDatabase().equalsIgnoreCase(panel.getDatabaseID()))
                    {
                        //Save tree location to insert moved PV there
                        index = panel.pvTree.getSelectedNode().getParent().
                            getIndex(panel.pvTree.getSelectedNode());
                    }
                    //Remove PV OLD copy from tree
                    if (!pv.getName().equalsIgnoreCase(panel.getPVName()))
                    {
                        // A new name that is already taken aborts before the old copy is deleted,
                        // so nothing changes.
                        if (pvExistsError())
                        {
                            panel.setDirty(true);
                            return;
                        }
                    }
                    String dbID = pv.getDatabase();
                    // The database is cleared before the tree update, as RemovePVAction also does.
                    pv.setDatabase(null);
                    panel.pvTree.setModifiedChild(dbID, pv);
                    panel.mPVMgr.deletePV(pv);
                    panel.setMode(DLG_ADDMODE);
                }                
            }
            // In ADD mode a name that is already in use is rejected. After an edit, the old copy
            // has been deleted by now, so keeping its own name passes this check.
            if ((panel.mMode == DLG_ADDMODE) && (pvExistsError()))
            {
            	panel.setDirty(true);
            	return;
            }
            //Add PV NEW copy to tree
            panel.mPVMgr.addPV(panel.getPVName(), panel.getDatabaseID(),
                               panel.getPVDimension().getName(), panel.getDefinition());
            if (panel.mMode == DLG_ADDMODE)
                panel.buildNewBranch(panel.mPVMgr.getPVByName(panel.getPVName()),
                                     index);
            else
                panel.pvTree.objectInTreeChanged(panel.mPVMgr.
                                                 getPVByName(panel.getPVName()));
            panel.setMode(DLG_NOMODE);
            panel.enableButtons();
            panel.setDirty(false);
        }

        /**
         * Returns true when the list sizes differ. Otherwise members are compared by position and
         * count as equal when blMembersAreEqual holds in either argument order, so reordering the
         * same members counts as a change.
         */
        private boolean pvSelectionsChanged(List mems)
        {
            List currentMems = panel.getDefinition();
            if (currentMems.size() != mems.size())
                return true;
            for (int i = 0; i < currentMems.size(); ++i)
            {
                HYAOLAPMember cMem = (HYAOLAPMember) currentMems.get(i);
                HYAOLAPMember mMem = (HYAOLAPMember) mems.get(i);
                if (!(HYAOLAPSupport.blMembersAreEqual(cMem, mMem)) &&
                    !(HYAOLAPSupport.blMembersAreEqual(mMem, cMem)))
                    return true;
            }
            return false;
        }

        /**
         * Looks up the name from the text field in the manager. The name is passed as the first
         * MessageFormat argument of the duplicate message, and no dialog is shown during a quiet
         * apply.
         */
        private boolean pvExistsError()
        {
            String duplicateNameMsg = panel.resource.getString("duplicateNameErrorMsg");
            String pvName = panel.getPVName();
            Object [] arguments = { pvName };
            boolean res = false;
            if (panel.mPVMgr.namedPVExists(panel.getPVName()))
            {
                res = true;
                if (!panel.mApplyQuiet)
                {
                    HYADialogFactory.showErrorDialog
                        (null, (JPanel) this.getValue("PARENT"),
                         MessageFormat.format(duplicateNameMsg, arguments) +
                         panel.resource.getString("EnterUniqueNameErrorMsg"),
                         panel.resource.getString("Duplicate_NamesError_Title"));
                }
            }
            return res;
        }

        /**
         * Returns true when the fields are complete. Name, database and dimension are checked in
         * that order and checking stops at the first failure, so at most one dialog appears. A
         * placeholder selection fails because its text is blank.
         */
        private boolean pvIncompleteError()
        {
            boolean res = true;
            if (panel.getPVName().trim().length() == 0)
            {
                res = false;
                if (!panel.mApplyQuiet)
                {
                    HYADialogFactory.showErrorDialog
                        (null, (JPanel) this.getValue("PARENT"),
                         panel.resource.getString("NameRequiredErrorMsg") +
                         panel.resource.getString("UniqueNameErrorMsg"),
                         panel.resource.getString("InfoRequiredError_Title"));
                }
            }
            if (res && 
            	panel.cboDB.getSelectedItem().toString().trim().length() == 0)
            {
                res = false;
                if (!panel.mApplyQuiet)
                {
                    HYADialogFactory.showErrorDialog
                        (null, (JPanel) this.getValue("PARENT"),
                         panel.resource.getString("DatabaseRequiredErrorMsg") +
                         panel.resource.getString("SelectDBErrorMsg"),
                         panel.resource.getString("InfoRequiredError_Title"));
                }
            }
            if (res && 
            	panel.cboDim.getSelectedItem().toString().trim().length() == 0)
            {
				res = false;
                if (!panel.mApplyQuiet)
                {
                    HYADialogFactory.showErrorDialog
                        (null, (JPanel) this.getValue("PARENT"),
                         panel.resource.getString("DimensionRequiredErrorMsg") +
                         panel.resource.getString("SelectDimensionErrorMsg"),
                         panel.resource.getString("InfoRequiredError_Title"));
                }
            }
            return res;
        }
    }

    /**
     * Removes the variable selected in the tree from both the tree and the manager.
     */
    static class RemovePVAction
        extends AbstractAction
    {
        private final HYAUIPersonalVariables panel;

        public RemovePVAction(HYAUIPersonalVariables panel, JPanel parent)
        {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").getString("RemoveText"));
            this.panel = panel;
            this.putValue("PARENT", parent);
        }

        /**
         * The variable is found by the name of the tree selection, not the text field. It goes
         * through the same detach sequence as an edited variable in Apply.
         */
        public void actionPerformed(ActionEvent e)
        {
            // DELETE mode is held while clearFields resets the combos; with the launch flag off
            // and the mode not ADD, those resets do not open the browser.
            panel.setMode(DLG_DELETEMODE);
            String name = panel.pvTree.getSelectedPV().getName();
            // The database ID comes from the combo, which setFields filled from the selected
            // variable.
            String dbID = panel.getDatabaseID();
            HYAPersonalVar pv = panel.mPVMgr.getPVByName(name);
            pv.setDatabase(null);
            panel.pvTree.setModifiedChild(dbID, pv);
            panel.mPVMgr.deletePV(name);
            // Leaves the panel clean, so the next onApply stores the reduced list into the
            // settings.
            panel.clearFields();
            panel.setMode(DLG_NOMODE);
        }
    }

    /**
     * A newly added selection path ends any add or edit in progress by resetting to NOMODE. Only
     * in NOMODE are the fields loaded: type 16 nodes carry a HYAPersonalVar, while any other node
     * or an empty selection clears the fields. Exceptions are only logged.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        if (e.isAddedPath())
            setMode(DLG_NOMODE);
        if (getMode() == DLG_NOMODE)
        {
            try
            {
                TreePath tp = e.getNewLeadSelectionPath();
                if (tp != null)
                {
                    HYABaseNode node = (HYABaseNode) tp.getLastPathComponent();
                    if (node.getNodeType() == 16)
                    {
                        HYAPersonalVar pv = (HYAPersonalVar) node.getUserObject();
                        if (okToSetFields)
                            setFields(pv);
                    }
                    else
                        clearFields();
                }
                else
                    clearFields();
            }
            catch (Exception ex)
            {
                HYAUtil.DebugExceptionOut(ex);
            }
        }
        enableButtons();
    }

    /**
     * Runs for both the deselect and the select events of either combo; only the cboDim branch is
     * limited to SELECTED. When both combos hold real items the edit action is enabled. A
     * placeholder database resets the dimension combo and the members, and a real database reloads
     * its dimensions.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (cboDB.getSelectedIndex() > 0 && cboDim.getSelectedIndex() > 0)
        {
            mEditAction.setEnabled(true);
            this.setDirty(true);
        }
        else
        {
            if (cboDB.getSelectedIndex() <= 0)
            {
                cboDim.setSelectedIndex(0);
                cboDim.setEnabled(false);
                mDimSel.clear();
            }
            mEditAction.setEnabled(false);
        }
        if (e.getSource().equals(cboDB))
        {
            if (cboDB.getSelectedIndex() > 0)
            {
                cboDim.setEnabled(true);
                loadDimensions(this.getDatabaseID());
                this.setDirty(true);
            }
        }
        if (e.getSource().equals(cboDim))
        {
            if (e.getStateChange() == ItemEvent.SELECTED &&
                cboDim.getSelectedIndex() > 0)
            {
                // Starts the new dimension with no members: the shared selection is cleared and
                // its empty list is cloned into mDimSel.
                getPVDimension().clearMembers();
            	mDimSel = getPVDimension().cloneMemberList();
                this.setDirty(true);
                // The browser opens automatically for a choice made by the user, or for any choice
                // in ADD mode.
                if (mLaunchDimBrowser ||
                    mMode == DLG_ADDMODE)
                {
                	okToSetFields = false;
                    mEditAction.actionPerformed(new ActionEvent(cboDim,
                        ActionEvent.ACTION_PERFORMED, ""));
                }
                // Both flags are restored after every real dimension choice, including after a
                // programmatic one that skipped the launch.
                mLaunchDimBrowser = true;
                okToSetFields = true;
            }
        }
    }

    public Object getContent()
    {
        return mUserSession;
    }

    /**
     * Reads the parser class from the session cache. The manager is created once and kept on later
     * calls, but its list is always replaced by the settings' variables and checked against
     * mConnectList. A new, empty working list is started.
     */
    public void setContent(Object dataValue)
    {
        mUserSession = (HYACSUserSession) dataValue;
        mParserClass = ( (HYACSBaseSession) mUserSession).getCSCache().
            getClassFactory().getXMLClassName();
        if (mPVMgr == null)
            mPVMgr = new HYAPersonalVarManager(mParserClass);
        mSettings = mProperties.getUserSettings();
        mPVMgr.setPVs(mSettings.getPersonalVars());
        mPVMgr.verifyPVs(mConnectList);
        
        mDimSel.clear();
        mWorkingList = new LinkedList();
        setDirty(false);
    }

    /**
     * Applies first if the panel is dirty and removes the temporary reports in either case. It
     * returns false when Apply left the panel dirty.
     */
    public boolean onOK()
    {
        if (this.isDirty())
            onApply();
        destroyWorkingList();
        return !this.isDirty();
    }

    /**
     * The settings receive the manager's list only when the panel is clean after Apply. For
     * example, a blank name fails validation and keeps the panel dirty, so nothing is stored.
     */
    public void onApply()
    {
        if (this.isDirty())
        {
            mApplyAction.actionPerformed(new ActionEvent(this,
                ActionEvent.ACTION_PERFORMED, "actionPerformed"));
        }
        if (!this.isDirty())
        {
            mSettings.setPersonalVarList(mPVMgr.getPVs());
        }
    }

    /**
     * Removes the temporary reports and resets the mode, selection and fields. It does not write
     * to the settings.
     */
    public void onCancel()
    {
        destroyWorkingList();
        setMode(DLG_NOMODE);
        enableButtons();
        pvTree.setSelectedNode(null);
        clearFields();
    }

}
