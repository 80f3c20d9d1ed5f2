/*
 * A Swing panel for adding, editing and removing personal variables, each a named list of OLAP
 * members on one dimension of one database connection. A variable tree sits on top and an edit
 * area sits below, with a name field, database and dimension combos, and a button that opens a
 * member browser. The mode field and the tree selection decide which controls are enabled and how
 * ApplyAction treats the form. Edits go into HYAPersonalVarManager, and onApply copies the
 * manager's list to the user settings only when nothing is left dirty. Temporary reports opened to
 * read dimensions are cached in a working list and closed on OK or Cancel.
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
import com.brinera.analyzer.usersession_base.HYAConnectResult;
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
 * Adds/Modifies/Delete Personal Variables
 *
 */

public class HYAUIPersonalVariables extends HYAAbstractDlgPanel
implements TreeSelectionListener, ItemListener
{
	/**
	 * Supplies every label and error message; the nested actions look up the same bundle name for
	 * their own button texts.
	 */
	private ResourceBundle resource =
	  HYAResourceFactory.getBundle(
	       "com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables");

	/**
	 * Form modes kept in mMode; only DLG_ADDMODE changes the look, painting the edit area white.
	 */
	public final static int DLG_ADDMODE = 1;
    public final static int DLG_EDITMODE = 2;
    public final static int DLG_NOMODE = 3;
    public final static int DLG_DELETEMODE = 4;
    int mMode = DLG_NOMODE;
    /**
     * Member list of the variable being edited. It is replaced, not only cleared, by setFields, by
     * a dimension change and by the member browser, and ApplyAction hands it to the manager
     * through getDefinition.
     */
    List mDimSel = new LinkedList();
    /**
     * Enclosing dialog panel whose onApply is called quietly after a browser success and after a
     * removal.
     */
    HYAAbstractDlgPanel mParent;

    HYACSUserSession mUserSession;
    HYAPersonalVarManager mPVMgr;
    HYAUserSettings mSettings;

    /**
     * Default background of the edit area, captured in jbInit and restored whenever add mode is
     * left.
     */
    Color mBack;
    /**
     * True only around the quiet parent applies; while set, ApplyAction's validation dialogs are
     * suppressed.
     */
    boolean mApplyQuiet = false;
    /**
     * Gates setFields in valueChanged when a variable node is selected.
     */
    boolean okToSetFields = true;
    /**
     * Reports opened by getSource, one per connected database, reused by later lookups and closed
     * by destroyWorkingList; setContent starts a new list.
     */
    List mWorkingList;

    /**
     * Source of the user settings that setContent reads, so it must be set before setContent runs.
     */
    HYAUserProps mProperties = null;

    AddPVAction mAddAction;
    ApplyAction mApplyAction;
    EditSelectionsAction mEditAction;
    RemovePVAction mRemoveAction;

    JButton btnRemove = new JButton();
    JButton btnAdd = new JButton();
    /**
     * Tree of databases and their personal variables; built in jbInit from the manager's current
     * list.
     */
    HYAPVPanel pvTree;
    JPanel editPanel = new JPanel();
    JButton btnEditSelections = new JButton();
    /**
     * Database combo model; index 0 is always an empty-string placeholder, so a selected index
     * above 0 means a real connection.
     */
    DefaultComboBoxModel cbModel;
    /**
     * Dimension combo model with the same empty placeholder at index 0.
     */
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
     * Connections offered in the database combo; replaced by setDBConnections.
     */
    List mConnectList = null;

    public HYAUIPersonalVariables(
            Object userSession,
            HYAUserProps props,
            Object connectList,
            Object parentDlg
    )
    {
        // Properties and connections are stored first because setContent reads both of them.
        mProperties = props;
        mConnectList = (List)connectList;
        setContent(userSession);
        mParent = (HYAAbstractDlgPanel)parentDlg;

        // Layout failures are only logged, so the panel can be left partly built.
        try {
            jbInit();
        }
        catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Needs mPVMgr, which setContent creates, before the tree can be built.
     */
    void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout2);
        this.setBorder(BorderFactory.
                createTitledBorder(""));
        pvTree = new HYAPVPanel(mUserSession, mConnectList, mPVMgr.getPVs(), this);

        pvTree.setBorder(BorderFactory.
                createEtchedBorder());
        btnRemove.setText(resource.getString("RemoveBtnText"));
        DatabaseLbl.setText(resource.getString("DatabaseLabel"));
        PvNameLbl.setText(resource.getString("PvNameLabel"));
        jLabel1.setText(resource.getString("Personal_VariablesLabel"));
        editPanel.setBorder(BorderFactory.
                createTitledBorder(""));
        editPanel.setLayout(gridBagLayout1);
        // The database model is loaded before setActions adds the item listeners, so this first
        // load fires no itemStateChanged.
        loadDatabases();
        DatabaseLbl1.setText(resource.getString("DatabaseLbl1Text"));
        this.add(btnAdd, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));
        this.add(btnRemove, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));
        this.add(pvTree, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 225));
        this.add(editPanel, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 0, 4), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0));
        editPanel.add(PvNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        editPanel.add(txtName, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 5), 100, 0));
        editPanel.add(DatabaseLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 5), 0, 0));
        editPanel.add(cboDB, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 5), 100, 0));
        editPanel.add(DatabaseLbl1, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 5), 0, 0));
        editPanel.add(cboDim, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 5), 100, 0));
        editPanel.add(btnEditSelections, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 50, 10, 5), 0, 0));
        // Captured before setMode, because setMode and enableEdits restore this colour.
        mBack = editPanel.getBackground();
        setMode(DLG_NOMODE);
        // The actions must exist before enableButtons, which enables and disables them.
        setActions();
        this.enableButtons();
        this.setDirty(false);

        btnRemove.setName("name_btnRemove");
        btnAdd.setName("name_btnAdd");
        editPanel.setName("name_editPanel");
        btnEditSelections.setName("name_btnEditSelections");
        cboDB.setName("name_cboDB");
        DatabaseLbl.setName("name_DatabaseLbl");
        PvNameLbl.setName("name_PvNameLbl");
        txtName.setName("name_txtName");
        jLabel1.setName("name_jLabel1");
        cboDim.setName("name_cboDim");
        pvTree.setName("name_pvTree");
    }

    /**
     * ApplyAction is bound to no button here and is run through onApply. Remove and Apply get this
     * panel as the PARENT value, which their error dialogs use.
     */
    public void setActions()
    {

        mEditAction = new EditSelectionsAction(this);
        mAddAction = new AddPVAction(this);
        mApplyAction = new ApplyAction(this, this);
        mRemoveAction = new RemovePVAction(this,this);

        // Any key press marks the form dirty, even keys that leave the text unchanged.
        txtName.addKeyListener(new KeyAdapter()
        {
                    public void keyPressed(KeyEvent e)
                    {
                        setDirty(true);
                    }
            });
        btnEditSelections.setAction(mEditAction);
        btnAdd.setAction(mAddAction);
        btnRemove.setAction(mRemoveAction);
        // From here on, programmatic selections such as those in clearFields and setFields also
        // reach itemStateChanged.
        cboDB.addItemListener(this);
        cboDim.addItemListener(this);
    }

    public int getMode()
    {
        return mMode;
    }
    /**
     * Changes only the background; callers run enableButtons themselves to update the controls.
     */
    public void setMode(int mode)
    {
        mMode = mode;
        if (mode == DLG_ADDMODE) {
            editPanel.setBackground(Color.white);
        } else {
            editPanel.setBackground(mBack);
        }
    }
    /**
     * Returns the live list rather than a copy, and that is what ApplyAction passes to addPV.
     */
    public List getDefinition()
    {
        return mDimSel;
    }

    /**
     * Whitespace-only input becomes empty, which pvIncompleteError rejects.
     */
    private String getPVName()
    {
        return txtName.getText().trim();
    }

    /**
     * Index 0 is the placeholder, so this yields null until a real dimension is picked.
     */
    private HYAOLAPDimSelection getPVDimension()
    {
        if (cboDim.getSelectedIndex() > 0)
            return (HYAOLAPDimSelection)cboDim.getSelectedItem();

        return null;
    }

    /**
     * Empty string when no database is chosen; the ID is compared case-insensitively with the IDs
     * stored on variables.
     */
    private String getDatabaseID()
    {
        HYAOLAPDBConnection con = getDatabase();
        if (con != null)
            return String.valueOf(con.getID());
        else
            return new String("");
    }

    private HYAOLAPDBConnection getDatabase()
    {
        if (cboDB.getSelectedIndex() > 0)
            return (HYAOLAPDBConnection)cboDB.getSelectedItem();

        return null;
    }

    /**
     * An empty string yields null; otherwise a new selection is filled from the XML.
     */
    private HYAOLAPDimSelection getDim(String xml)
    {
        if (xml.length() == 0) {
            return null;
        }

        HYAOLAPDimSelection dim = new HYAOLAPDimSelection();
        ((HYAXMLBase)dim).objectFromXML(xml);
        return dim;
    }

    /**
     * Selecting the placeholder database can fire itemStateChanged, which also resets the
     * dimension combo and the member list.
     */
    private void clearFields()
    {
        txtName.setText("");
        cboDB.setSelectedIndex(0);
        // Guarded because selecting index 0 in an empty combo throws IllegalArgumentException.
        if (cboDim.getModel().getSize() > 0)
            cboDim.setSelectedIndex(0);
        mDimSel.clear();
        // Reset last, because the item events above may have marked the form dirty.
        setDirty(false);
    }

    /**
     * Fills the form from a variable. Selecting the database fires itemStateChanged, which loads
     * dimensions; they are loaded again here so the dimension search runs on the current model.
     * For example, if the variable's database is "7" and that connection sits at index 3, the
     * combo goes to index 3, its dimensions load, and the dimension is matched by name, ignoring
     * case. If no connection matches, only the name changes.
     */
    private void setFields(HYAPersonalVar pv)
    {
    	boolean found = false;
    	HYAOLAPDBConnection con;
        txtName.setText(pv.getName());

        //Select the database of the personal variable, then load its
        //dimensions and select the personal variable's dimension
        for (int i = 1; i < cboDB.getModel().getSize(); i++) {
        	con = (HYAOLAPDBConnection)cboDB.getModel().getElementAt(i);
            if (String.valueOf(con.getID()).equalsIgnoreCase(pv.getDatabase())) {
                found = true;
                cboDB.setSelectedIndex(i);
            }
            if (found) {
                loadDimensions(String.valueOf(con.getID()));
                HYAOLAPDimSelection sel;
                for (int j = 1; j < cboDim.getModel().getSize(); j++) {
                    sel = (HYAOLAPDimSelection)cboDim.getModel().getElementAt(j);
                    if (sel.getName().equalsIgnoreCase(pv.getDimension())) {
                        cboDim.setSelectedIndex(j);
                        break;
                    }
                }
            }
            if (found) {
                 //once we've got the drop downs loaded, we can stop looking
                 break;
            }
        }
        // Assigned after the combos, because selecting the dimension fires an event that replaces
        // mDimSel with an emptied list.
        mDimSel = pv.cloneMemberList();
        // The item events above mark the form dirty; loading a saved variable must not.
        setDirty(false);
    }

    /**
     * The four tree and mode checks run in order and later ones override earlier ones. For
     * example, a selected database node outside add mode is first enabled by the third check and
     * then disabled by the fourth. The combo checks at the end then disable the dimension combo
     * without a database and the Edit Selections action without both a database and a dimension.
     */
    public void enableButtons()
    {
        if ((pvTree.getSelectedNode() == null) && (getMode() != DLG_ADDMODE)) {
            enableEdits(false);
            mRemoveAction.setEnabled(false);
            mApplyAction.setEnabled(false);
            mAddAction.setEnabled(true);
        }
        if ((pvTree.getSelectedNode() == null) && (getMode() == DLG_ADDMODE)) {
            enableEdits(true);
            mRemoveAction.setEnabled(false);
            mApplyAction.setEnabled(true);
            mAddAction.setEnabled(false);
            //To disable the Edit button once the user has switched from select
            //an existing personal variable to add a new variable where no selection is made
            btnEditSelections.setEnabled(false);
            cboDim.setEnabled(false);
        }
        if ((pvTree.getSelectedNode() != null) && (getMode() != DLG_ADDMODE)) {
            enableEdits(true);
            mRemoveAction.setEnabled(true);
            mApplyAction.setEnabled(true);
            mAddAction.setEnabled(true);
        }
        // 16 is the personal variable node type
        if ((pvTree.getSelectedNode() != null) &&
                 (pvTree.getSelectedNode().getNodeType() != 16)){
             enableEdits(false);
             mRemoveAction.setEnabled(false);
             mApplyAction.setEnabled(false);
             mAddAction.setEnabled(true);
         }

        if (cboDB.getSelectedIndex() == 0)
            cboDim.setEnabled(false);

        if ((cboDB.getSelectedIndex() == 0) || (cboDim.getSelectedIndex() == 0))
            mEditAction.setEnabled(false);
    }

    /**
     * Toggles every child of the edit area and restores the default background, overriding the
     * white that add mode sets.
     */
    private void enableEdits(boolean tf)
    {
        for (int i=0; i < editPanel.getComponentCount(); i++ ) {
            editPanel.getComponent(i).setEnabled(tf);
        }
        editPanel.setBackground(mBack);
    }

    /**
     * Copies the connections and prepends the "" placeholder, so three connections give a model of
     * four entries. The new model drops the previous selection.
     */
    public void loadDatabases()
    {
        List tmpList = new LinkedList();
        for (int i=0; i < mConnectList.size(); i++)
            tmpList.add(mConnectList.get(i));

        tmpList.add(0, "");
        if (cbModel != null)
            cbModel = null;
        cbModel = new DefaultComboBoxModel(new Vector(tmpList));
		  cboDB.setModel(cbModel);
    }

    /**
     * Checks the manager's variables against the new connections, refreshes the tree and combos,
     * and empties the form.
     */
    public void setDBConnections(List dbList)
    {
        mConnectList = dbList;
        mPVMgr.verifyPVs(mConnectList);
        pvTree.setDBConnections(mConnectList);
        loadDatabases();
        clearFields();
        enableButtons();
    }

    /**
     * Can open a connection, and possibly a login dialog, through getDimSet. When no source is
     * available the model holds only the placeholder, which itemStateChanged treats as no
     * dimensions.
     */
    public void loadDimensions(String dbID)
    {
        if (cbDimModel != null)
        {
            cbDimModel.removeAllElements();
            cbDimModel = null;
        }
        Vector list = new Vector();
        list.add("");
        HYAOLAPDimSet dims = getDimSet(dbID);
        if (dims != null)
            list.addAll(dims.getDimSelections());

        cbDimModel = new DefaultComboBoxModel(list);
        cboDim.setModel(cbDimModel);
    }

    /**
     * Null when no data source could be obtained for dbID.
     */
    public HYAOLAPDimSet getDimSet(String dbID)
    {
        HYAOLAPDimSet returnSet = null;
        HYACSDataSource src = getSource(dbID);

        if (src != null)
            return src.getDimensionSet();
        return returnSet;
    }

    /**
     * Returns the data source for dbID, opening a temporary report on first use. Only reports that
     * reach result code 1 are cached in mWorkingList. A failed login or an error returns null.
     */
    public HYACSDataSource getSource(String dbID)
    {
        boolean found = false;
        HYACSDataSource src = null;
        // Matches cached reports by the connection ID of their first data source, ignoring case.
        for (int i=0; i < mWorkingList.size(); i++) {
            src = ((HYACSReport)mWorkingList.get(i)).getDataSource(0);

            if (String.valueOf(src.getConnection().getID()).
                    equalsIgnoreCase(dbID)) {
                found = true;
                break;
            }
        }

        if (!found) {
            HYACSReport report = null;
            try {
                // The database handed to the new data source is the one selected in the database
                // combo.
                report = new HYACSReport(mUserSession);
                src = report.newDataSource(this, 
                			((HYACSBaseSession)mUserSession).getDatabase(this, getDatabaseID()));
				HYAConnectResult cResult = src.connect(this);
				// 2: login dialog required, 1: connection made
				if ((cResult.resultCode == 2) || cResult.useCached) {
                    // The manual login's result replaces the first one, so a successful login is
                    // then handled like a direct connection.
                    cResult.resultCode = HYAGUIUtil.performManualLogin(this,
                              src, cResult.useCached, true);
                }
                // OLAP is initialised only when the source reports itself connected, but a result
                // of 1 always caches the report.
                if (cResult.resultCode == 1) {
                    if (src.isConnected())
                        src.initializeOLAP(this);
                    mWorkingList.add(report);
                }
                else
                    src = null;
            }
            catch (HYAException hyaE) {
                HYADialogFactory.showErrorExceptionDialog(
                 null,
                 null,
                resource.getString("Error_Creating_Temp_Report"),
                 hyaE);
                src = null;
            }
            finally {
                // Closes the report whenever no source is returned, after a failed login as well
                // as an error, so only cached reports stay open. Close failures are logged only.
                if (src == null && report != null) {
                    try {
                        report.close(this);
                    }
                    catch (HYAException closeE) {
                        HYAUtil.logException(closeE);
                    }
                }
            }
        }

        return src;
    }

    /**
     * A failed close shows a dialog but does not stop the loop, and the list is emptied so a later
     * getSource opens fresh reports.
     */
    public void destroyWorkingList()
    {
        for (int i=0; i < mWorkingList.size(); i++) {
            try {
                ((HYACSReport)mWorkingList.get(i)).close(this);
            }
            catch (HYAException hyaE) {
                HYADialogFactory.showErrorExceptionDialog(
                 null,
                 null,
                 resource.getString("Error_Removing_Temp_Report"),
                 hyaE);
            }
        }
        mWorkingList.clear();
    }

//  Execute the member selector
    public List editSelections(List savedMembers)
    {
        HYAOLAPDimSelection pvDim = getPVDimension();
        HYACSDataSource src = getSource(getDatabaseID());
        if (src == null)
            return savedMembers;
        // Empties every dimension selection of the source so the browser shows only the members
        // added next.
        clearDims(src);
        pvDim.clearMembers();
        if (savedMembers != null && savedMembers.size() > 0) {
            for (int i=0; i < savedMembers.size(); i++) {
                pvDim.addMember((HYAOLAPMember)savedMembers.get(i));
            }
        }
        HYAGenericAppDialog dimBroswerDlg =
                HYADialogFactory.MakeDimBrowser(
                        null,
                        pvDim,
                        src,
                        null);
        dimBroswerDlg.show();
        if (dimBroswerDlg.wasSuccessful()) {
            mDimSel =
                  ((HYAOLAPDimSelection)((HYABaseNode)
                  dimBroswerDlg.getDialogData()).
                  getUserObject()).cloneMemberList();
            setDirty(true);
            // Quiet mode keeps validation dialogs from appearing during this automatic apply.
            mApplyQuiet = true;
            mParent.onApply();
            mApplyQuiet = false;
        } else
            mDimSel = savedMembers;
        dimBroswerDlg.dispose();
        return mDimSel;
    }

    /**
     * The count is taken after the variable was added, so a count of 1 means it is the first for
     * its database and a database node must be built. Otherwise the existing node is found by ID.
     * A branchIndex of -1 comes from a fresh add, and a real index from an edit within the same
     * database.
     */
    public void buildNewBranch(HYAPersonalVar pv, int branchIndex)
    {
        List pvList = mPVMgr.getPVListforDatabase(pv.getDatabase());
        HYABaseNode node = new HYABaseNode();
        if (pvList.size() == 1)
            node = pvTree.buildDBNode(getDatabase());
        else {
            node = pvTree.getDBFromTree(getDatabaseID());
        }
        pvTree.insertPVTree(pv, node, branchIndex);
    }

    /**
     * Clears the members of every dimension selection on the data source.
     */
    public void clearDims(HYACSDataSource ds)
    {
        List selList = ds.getDimSelections();
        for (int i=0; i < selList.size(); i++)
            ((HYAOLAPDimSelection)selList.get(i)).clearMembers();
    }

    /**
     * A newly added path ends add mode. A selected variable node then loads the form, and any
     * other node or no selection clears it. A pure deselection while in add mode keeps the typed
     * fields.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        if (e.isAddedPath()) {
            setMode(DLG_NOMODE);
        }
        if (getMode() == DLG_NOMODE) {
            try {
                TreePath path = e.getNewLeadSelectionPath();
                if (path != null) {
                    HYABaseNode node = (HYABaseNode)path.getLastPathComponent();
                    if (node.getNodeType() == 16) {
                        HYAPersonalVar pv = (HYAPersonalVar)node.getUserObject();
                        if (okToSetFields)
                            setFields(pv);
                    }
                    else clearFields();
                }
                else clearFields();
            }
            catch (Exception ex) {
                HYAUtil.logException(ex);
            }
        }
   	  // Runs for every event, including ones where the form was left alone.
   	  enableButtons();
    }

    /**
     * Runs for both combos and for both the deselection and selection halves of a change. When
     * either combo is on its placeholder, Edit Selections is disabled. A database on its
     * placeholder also resets the dimension combo, which re-enters this method, and empties the
     * members.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if ((cboDB.getSelectedIndex() > 0) && (cboDim.getSelectedIndex() > 0)) {
            mEditAction.setEnabled(true);
            setDirty(true);
        } else {
            if (cboDB.getSelectedIndex() <= 0) {
                cboDim.setSelectedIndex(0);
                cboDim.setEnabled(false);
                mDimSel.clear();
            }
            mEditAction.setEnabled(false);
        }

        // The state change is not checked here, so a database change can load dimensions twice;
        // the second load finds the cached report.
        if (e.getSource().equals(cboDB) && cboDB.getSelectedIndex() > 0) {
            cboDim.setEnabled(true);
            loadDimensions(getDatabaseID());
            // Only the placeholder means no dimensions could be read, for example after a failed
            // login, so the database choice is undone.
            if (cboDim.getItemCount() == 1)
                cboDB.setSelectedIndex(0);
            else
                setDirty(true);
        }
        if (e.getSource().equals(cboDim) &&
                                e.getStateChange() == ItemEvent.SELECTED) {
            // Picking a dimension discards the previous members and starts from the selection's
            // emptied member list.
            if (cboDim.getSelectedIndex() > 0)
            {
                getPVDimension().clearMembers();
                mDimSel = getPVDimension().cloneMemberList();
                setDirty(true);
                okToSetFields = true;
            }
        }
    }

   /*
    *  Get the primary object displayed by this panel.
    *  In this case, the userSession object.
    *
    *  @return Object The primary edit/view object of this panel.
    */
    public Object getContent()
    {
        return mUserSession;
    }

   /*
    *  Set the primary object displayed by this panel.
    *  In this case, the userSession object.
    */
    @Override
    public void setContent(Object content)
    {
        // The manager is created only once, but its variables are reloaded from settings on every
        // call and checked against the current connections.
        mUserSession = (HYACSUserSession)content;
        if (mPVMgr == null)
            mPVMgr = new HYAPersonalVarManager();
        mSettings = mProperties.getUserSettings();
        mPVMgr.setPVs(mSettings.getPersonalVars());
        mPVMgr.verifyPVs(mConnectList);
        mDimSel.clear();
        // A new empty cache; reports stored in the previous list are not closed here.
        mWorkingList = new LinkedList();
        setDirty(false);
    }

    /**
     * Applies pending edits and closes the temporary reports in every case. The result is false
     * when the apply left the form dirty, for example after a validation error.
     */
    public boolean onOK()
    {
        if (isDirty())
            onApply();
        destroyWorkingList();
        return !isDirty();
    }

    public void onApply()
    {
        // Runs ApplyAction directly with a synthetic event; it clears the dirty flag only when it
        // succeeds.
        if (isDirty())
            mApplyAction.actionPerformed(new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED,"actionPerformed"));
        // Settings receive the manager's list only after a successful apply, so a failed
        // validation leaves them untouched.
        if (!isDirty())
            mSettings.setPersonalVarList(mPVMgr.getPVs());
    }

    /**
     * Closes the temporary reports, leaves any mode, clears the tree selection and empties the
     * form.
     */
    public void onCancel()
    {
        destroyWorkingList();
        setMode(DLG_NOMODE);
        enableButtons();
        pvTree.setSelectedNode(null);
        clearFields();
    }
    /*
    * Class that deals with Adding a personal variable
    ******************************************************************** */
    static class AddPVAction extends AbstractAction
    {
        private final HYAUIPersonalVariables variables;

        public AddPVAction(HYAUIPersonalVariables variables)
        {
            super( HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").
                getString("AddText"));
            this.variables = variables;
        }

        /**
         * Empties the form, enters add mode and deselects the tree. If the tree reports that
         * deselection, valueChanged keeps add mode because no path is added. Dirty is set so OK or
         * Apply validate even an untouched form.
         */
        public void actionPerformed(ActionEvent e)
        {
            variables.clearFields();
            variables.setMode(DLG_ADDMODE);
            variables.pvTree.setSelectedNode(null);
            variables.enableButtons();
            variables.txtName.requestFocus();
            variables.setDirty(true);
      }
    	}
    //End Class that deals with Adding a personal variable

    /*
    * Class that deals with Removing a personal variables
    ******************************************************************** */
    static class RemovePVAction extends AbstractAction
    {
        private final HYAUIPersonalVariables variables;
        public RemovePVAction(HYAUIPersonalVariables variables,
                              JPanel parentPanel)
    		{
            super( HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").
                getString("RemoveText"));
            this.variables = variables;
            putValue("PARENT", parentPanel);
    		}

       	/**
       	 * The variable is found by the name of the tree selection. Its database is cleared before the
       	 * tree is told about the change, and then the manager deletes it. The quiet parent apply
       	 * saves the removal without dialogs.
       	 */
       	public void actionPerformed(ActionEvent e)
        {
            // Delete mode keeps valueChanged from reloading fields while the tree changes.
            variables.setMode(HYAUIPersonalVariables.DLG_DELETEMODE);
            String name = variables.pvTree.getSelectedPV().getName();
            // Taken from the combo, which setFields set to the selected variable's database.
            String dbID = variables.getDatabaseID();
            HYAPersonalVar pv = variables.mPVMgr.getPVByName(name);
            pv.setDatabase(null);
            variables.pvTree.setModifiedChild(dbID, pv);
            variables.mPVMgr.deletePV(name);
            variables.clearFields();
            variables.setMode(HYAUIPersonalVariables.DLG_NOMODE);
            variables.setDirty(true);
            variables.mApplyQuiet = true;
            variables.mParent.onApply();
            variables.mApplyQuiet = false;
            // Reset whatever the quiet apply achieved, since the removal is already in the
            // manager.
            variables.setDirty(false);
        }
    }
    //End Class that deals with Removing a personal variable

    /*class ApplyAction extends AbstractAction *****************************
     *
     * The only place Personal_Vars are Added and Modified.
     *
     * Insure that ALL required fields on the panel are completed.
     * If not completed:
     * 	put up an appropriate error message and set the "dirty" flag to "true"
     * If completed, determine if the name, database, dimension or the
     * assigned members have changed for the selected Personal Var (PV).
     *
     * If the PV has changed, delete the changed PV from the PVMgr and add
     * it again. If a PV with the new name already exists, warn the user
     * with an error message, set the "dirty" flag to "true" and return.
     *
     */

    static class ApplyAction extends AbstractAction
    {
        private final HYAUIPersonalVariables variables;
        public ApplyAction(HYAUIPersonalVariables variables, JPanel parentPanel)
    		{
            super( HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").
                getString("ApplyText"));

            this.variables = variables;
            putValue("PARENT", parentPanel);
    		}

       /**
        * Validates first, then detects changes. A changed variable is deleted and re-added through
        * add mode, which rebuilds its tree branch. An unchanged one in edit mode is re-added and
        * its node refreshed.
        */
       public void actionPerformed(ActionEvent e)
       {
    			// pvIncompleteError returns true when the form is complete, so false here means a
    			// required field is missing.
    			if (!pvIncompleteError()) {
               variables.setDirty(true);
               return;
      	   }
          //here all fields have been completed.
          int branchIndex = -1;
          if (variables.getMode() == DLG_NOMODE)
        	variables.setMode(DLG_EDITMODE);

          HYAPersonalVar currentPV = variables.pvTree.getSelectedPV();

          // Name, database and dimension are compared ignoring case, so renaming "Sales" to
          // "sales" with the same members counts as no change.
          if (currentPV != null &&
              (!currentPV.getDatabase().equalsIgnoreCase(variables.getDatabaseID()) ||
               !currentPV.getName().equalsIgnoreCase(variables.getPVName()) ||
               !currentPV.getDimension().equalsIgnoreCase(variables.getPVDimension().getName()) ||
               pvSelectionsChanged(currentPV.getMembers()))) {
            // The old tree position is kept only when the database stays the same; otherwise
            // branchIndex stays -1.
            if (currentPV.getDatabase().equalsIgnoreCase(variables.getDatabaseID()))
            	branchIndex = variables.pvTree.getSelectedNode().getParent().getIndex(variables.pvTree.getSelectedNode());

            // Checked only when the name really differs, because the unchanged name still belongs
            // to the old variable at this point.
            if (!currentPV.getName().equalsIgnoreCase(variables.getPVName())) {
               if (pvExistsError()) {
                  variables.setDirty(true);
                  return;
               }
            }

        	  // The old variable is removed before re-adding, so the add-mode duplicate check
        	  // below does not find it under its unchanged name.
        	  String dbName = currentPV.getDatabase();
            currentPV.setDatabase(null);
            variables.pvTree.setModifiedChild(dbName, currentPV);
            variables.mPVMgr.deletePV(currentPV);
            variables.setMode(DLG_ADDMODE);
          }

          if (variables.mMode == DLG_ADDMODE) {
            if (pvExistsError()) {
               variables.setDirty(true);
               return;
            }
          }

          // An empty member list gets a clone of the dimension's default member, so no variable is
          // saved without members.
          if (variables.mDimSel == null || variables.mDimSel.size() == 0)
            variables.mDimSel.add(variables.getPVDimension().getDefaultMember().clone());

          variables.mPVMgr.addPV(
                       variables.getPVName(),
                       variables.getDatabaseID(),
                       variables.getPVDimension().getName(),
                       variables.getDefinition());
          if (variables.mMode == DLG_ADDMODE) {
             variables.buildNewBranch(variables.mPVMgr.getPVByName
                                        (variables.getPVName()), branchIndex);
          } else {
             // Reached only in edit mode when nothing changed; the variable is re-added and its
             // tree node refreshed.
             variables.pvTree.objectInTreeChanged(variables.mPVMgr.getPVByName
                                                   (variables.getPVName()));
          }
          variables.setMode(DLG_NOMODE);
          variables.enableButtons();
          variables.setDirty(false);
       }

       /**
        * Compares pairwise in order, by name and selection mode, so [A, B] against [B, A] counts
        * as changed.
        */
       private boolean pvSelectionsChanged(List prevSelections)
       {
          List curSelections = variables.getDefinition();
          if ((curSelections.size() != prevSelections.size())) {
             return true;
          }
          for (int i = 0; i < curSelections.size(); i++) {
             if (!(HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode(
                             (HYAOLAPMember)curSelections.get(i),
                             (HYAOLAPMember)prevSelections.get(i))))
                return true;
          }
          return false;
       }

       /**
        * True when the typed name already belongs to a variable. The name fills the first
        * placeholder of the message pattern, and no dialog is shown in quiet mode.
        */
       private boolean pvExistsError()
       {
          String errMsg =
                 variables.resource.getString("duplicateNameErrorMsg");
          String name = variables.getPVName();
          String[] param = {name};
          boolean result = false;

          if (variables.mPVMgr.namedPVExists(variables.getPVName())) {
             result = true;
             if (!variables.mApplyQuiet) {
               HYADialogFactory.showErrorDialog(
                    null,
                    (JPanel)getValue("PARENT"),
                    MessageFormat.format(errMsg, param) +
                    variables.resource.getString("EnterUniqueNameErrorMsg"),
                    variables.resource.getString("Duplicate_NamesError_Title"));
             }
          }
          return result;
       }

       /**
        * Checks the name, then the database, then the dimension, and stops at the first gap, so at
        * most one dialog appears. The empty placeholder in a combo fails the length test.
        */
       private boolean pvIncompleteError()
       {
          boolean result = true;
          if (variables.getPVName().trim().length() == 0) {
             result = false;
             if (!variables.mApplyQuiet) {
               HYADialogFactory.showErrorDialog(
                    null,
                    (JPanel)getValue("PARENT"),
                    variables.resource.getString("NameRequiredErrorMsg")+
                    variables.resource.getString("UniqueNameErrorMsg"),
                    variables.resource.getString("InfoRequiredError_Title"));
             }
          }
          if (result) {
              if (variables.cboDB.getSelectedItem().toString().trim().length() == 0) {
                 result = false;
                 if (!variables.mApplyQuiet) {
                   HYADialogFactory.showErrorDialog(
                     null,
                     (JPanel)getValue("PARENT"),
                     variables.resource.getString("DatabaseRequiredErrorMsg")+
                     variables.resource.getString("SelectDBErrorMsg"),
                     variables.resource.getString("InfoRequiredError_Title"));
                 }
              }
          }
          if (result) {
              if (variables.cboDim.getSelectedItem().toString().trim().length() == 0) {
                 result = false;
                 if (!variables.mApplyQuiet) {
                   HYADialogFactory.showErrorDialog(
                    null,
                    (JPanel)getValue("PARENT"),
                    variables.resource.getString("DimensionRequiredErrorMsg")+
                    variables.resource.getString("SelectDimensionErrorMsg"),
                    variables.resource.getString("InfoRequiredError_Title"));
                 }
              }
          }
          return result;
       }
    }
    /* END Class ApplyAction **************************************************/

    /* class EditSelectionsAction extends AbstractAction
     *
     *************************************************************************/
    static class EditSelectionsAction extends AbstractAction
    {
        private final HYAUIPersonalVariables variables;

        public EditSelectionsAction(HYAUIPersonalVariables variables)
    		{
            super( HYAResourceFactory.getBundle(
         			"com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables").
         			getString("Edit_SelectionsBtnText"));
            this.variables = variables;
      }

		/**
		 * editSelections already sets mDimSel; the assignment stores the same list it returns.
		 */
		public void actionPerformed(ActionEvent e)
        {
          variables.mDimSel = variables.editSelections(variables.mDimSel);
    		}
    }
    /* END CLASS EditSelectionsAction *****************************************/
}
