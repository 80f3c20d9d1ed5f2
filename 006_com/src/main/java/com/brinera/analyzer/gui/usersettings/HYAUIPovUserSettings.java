/*
 * Builds and drives a settings tab for named points of view, each tied to a database connection,
 * an active flag and a dimension-set XML definition. A tree panel lists the saved points of view,
 * and selecting a node loads it into the edit fields below. The Add, Remove, Apply and Edit
 * Selections actions change a shared POV manager and the tree. Edits raise a dirty flag; onApply
 * runs the apply action while dirty and, once the tab is clean, writes the manager's list back
 * into the user settings. Editing selections opens a temporary report, connects, shows a cube
 * navigator and keeps the resulting XML.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYACubeNavPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAPOVManager;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAPointOfView;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Point-of-View User Settings tab.
 * NOTE: requires OLAP to be in the classpath. 
 */
public class HYAUIPovUserSettings extends HYAAbstractDlgPanel 
	implements TreeSelectionListener, ItemListener
{
	/**
	 * Labels and error texts come from this bundle; the static nested actions load the same bundle
	 * again because their super call must run before their owner field is set.
	 */
	private ResourceBundle resource = HYAResourceFactory.getBundle(
		"com.brinera.analyzer.gui.usersettings.HYAResUIPovUserSettings");

	//dialog modes
	public final static int DLG_ADDMODE = 1;
	public final static int DLG_EDITMODE = 2;
	public final static int DLG_NOMODE = 3;
	public final static int DLG_DELETEMODE = 4;
	/**
	 * Current mode: the Add action sets DLG_ADDMODE, apply moves through DLG_EDITMODE and
	 * DLG_ADDMODE, the remove action uses DLG_DELETEMODE, and every finished operation returns to
	 * DLG_NOMODE.
	 */
	int mMode = DLG_NOMODE;
	/**
	 * Dimension-set XML for the POV in the form; an empty value makes apply fetch the database's
	 * default set through setupSelections before saving.
	 */
	String mDimSet= "";	
	/**
	 * While true, the apply validation checks skip their error dialogs; it is raised only around
	 * the parent's onApply calls made from editSelections and the remove action.
	 */
	boolean mApplyQuiet = false;

	String mParserClass;
	HYAUserSettings mSettings; 
	Color mBack;
	HYACSUserSession mUserSession;
	HYAPOVManager mPOVMgr;
	/**
	 * Entries are cast to HYAOLAPDBConnection once they are read back from the database combo box.
	 */
	List mConnectList = null;
	HYAUserProps mProperties = null;
	HYAAbstractDlgPanel mParent;

	RemovePOVAction  mRemoveAction;
	ApplyAction      mApplyAction;
	EditSelectionsAction mEditAction;
	AddPOVAction     mAddAction;
	JButton btnRemove  = new JButton();
	JButton btnAdd     = new JButton();
	HYAPOVPanel povTree;
	JPanel editPanel  = new JPanel();
	JButton btnEditSelections  = new JButton();
	DefaultComboBoxModel cbModel;
	JComboBox cboDB    = new JComboBox();
	JLabel DatabaseLbl = new JLabel();
	JLabel PovNameLbl  = new JLabel();
	HYATextField txtName = new HYATextField(80);
	JCheckBox chkActive = new JCheckBox();
	JLabel jLabel1 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Set when the database combo changes, and cleared when a POV is loaded or its selections are
	 * edited.
	 */
	boolean cboDirty = false;
	
	/**
	 * Order matters: mConnectList and mProperties must be set before setContent, which reads the
	 * user settings and verifies the POVs against the list, and setContent must run before jbInit,
	 * which builds the tree from mPOVMgr. An exception from jbInit is logged, not rethrown, so the
	 * panel is still returned.
	 */
	public HYAUIPovUserSettings(Object aContent, HYAUserProps aProperties,
		Object aConnectList, Object aParent) 
	{
		super();

		mConnectList = (List) aConnectList;
		mProperties = aProperties;
		setContent(aContent);
		mParent = (HYAAbstractDlgPanel) aParent;
		
		//now for the GUI
		try {
			jbInit();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout2);
		this.setBorder(BorderFactory.createTitledBorder(""));

		// mPOVMgr exists here only because setContent already ran in the constructor.
		povTree = new HYAPOVPanel(
			mUserSession, mProperties, mConnectList, mPOVMgr.getPOVs(), this);
		povTree.setBorder(BorderFactory.createEtchedBorder());
		btnRemove.setText(resource.getString("RemoveBtnText"));
		DatabaseLbl.setText(resource.getString("DatabaseLblText"));
		PovNameLbl.setText(resource.getString("Name_"));
		chkActive.setText(resource.getString("Activate_this_point"));
		jLabel1.setText(resource.getString("Point_of_View"));
		editPanel.setBorder(BorderFactory.createTitledBorder(""));
		editPanel.setLayout(gridBagLayout1);
		// The combo is filled before layout; its index 0 is a blank entry that other methods read
		// as "no database".
		loadDatabases();

		add(btnAdd,      new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));
		add(btnRemove,    new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));
		add(povTree,           new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0
			,225));
		add(editPanel,      new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 0, 4), 0, 0));
		add(jLabel1,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0));

		editPanel.add(cboDB,                   new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 10), 50, 0));
		editPanel.add(chkActive,              new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 8, 0, 0), 0, 0));
		editPanel.add(DatabaseLbl,            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 10), 4, 0));
		editPanel.add(txtName,                 new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 10), 0, 0));
		editPanel.add(PovNameLbl,                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 8, 0, 10), 0, 0));
		editPanel.add(btnEditSelections,   new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 57, 5, 5), 0, 0));

		// Captured before setMode runs, so that leaving add mode can restore the default
		// background.
		mBack = editPanel.getBackground();
		setMode(DLG_NOMODE);
		// The actions must exist before enableButtons, which enables and disables each of them.
		setActions();
		enableButtons();
		setDirty(false);
		
		//set component names
		povTree.setName("name_povTree");
		btnRemove.setName("name_btnRemove");
		btnAdd.setName("name_btnAdd");
		editPanel.setName("name_editPanel");
		btnEditSelections.setName("name_btnEditSelections");
		cboDB.setName("name_cboDB");
		DatabaseLbl.setName("name_DatabaseLbl");
		PovNameLbl.setName("name_PovNameLbl");
		txtName.setName("name_txtName");
		chkActive.setName("name_chkActive");
		jLabel1.setName("name_jLabel1");
	}
		
	/**
	 * Besides creating the actions, this wires every edit to the dirty flag: typing in the name or
	 * toggling the active box marks the tab dirty, and combo changes go to itemStateChanged, which
	 * also discards the current selections.
	 */
	public void setActions()
	{
		mEditAction = new EditSelectionsAction(this);
		mAddAction = new AddPOVAction(this);
		mApplyAction = new ApplyAction(this, this);
		mRemoveAction = new RemovePOVAction(this, this);
		txtName.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				setDirty(true);
			}
		});
		chkActive.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setDirty(true);
			}
		});
		btnEditSelections.setAction(mEditAction);
		btnAdd.setAction(mAddAction);
		btnRemove.setAction(mRemoveAction);
		cboDB.addItemListener(this);
	}

	public int getMode()
	{
		return mMode;
	}
	
	/**
	 * A white edit panel marks add mode; any other mode gets the saved default background.
	 */
	public void setMode(int aMode)
	{
		mMode = aMode;
		if (aMode == DLG_ADDMODE)
			editPanel.setBackground(Color.white);
		else
			editPanel.setBackground(mBack);
	}

	public String getDefinition()
	{
		return mDimSet;
	}
	
	protected String getPOVName()
	{
		return txtName.getText().trim();
	}
	
	private boolean getActive()
	{
		return chkActive.isSelected();
	}

	/**
	 * Yields the selected connection's ID as text, or an empty string when the blank entry is
	 * chosen.
	 */
	private String getDatabaseID()
	{
		String id;
		HYAOLAPDBConnection db = getDatabase();
		if (db != null)
			id = String.valueOf(db.getID());
		else
			id = new String("");
		return id;			
	}
	
	private HYAOLAPDBConnection getDatabase()
	{
		HYAOLAPDBConnection connection;		
		// Index 0 is the blank placeholder added by loadDatabases, so only indexes above 0 hold
		// connections.
		if (cboDB.getSelectedIndex() > 0)
			connection = (HYAOLAPDBConnection) cboDB.getSelectedItem();
		else
			connection = null;
		return connection;
	}
	
	private HYAOLAPDimSet getDimSet(String aXML)
	{
		if (aXML.length() == 0)
			return null;

		HYAOLAPDimSet set = new HYAOLAPDimSet();
		set.objectFromXML(aXML);
		return set;
	}

	/**
	 * Resetting the combo to index 0 can fire itemStateChanged, which marks the tab dirty and
	 * enables Edit Selections; clearing mDimSet, disabling the button and the clean state
	 * therefore come after that call.
	 */
	private void clearFields()
	{
		txtName.setText("");
		cboDB.setSelectedIndex(0);
		chkActive.setSelected(false);
		mDimSet = "";
		btnEditSelections.setEnabled(false);
		setDirty(false);
	}

	/**
	 * The loop starts at 1 to skip the blank entry and matches connection IDs to the POV's
	 * database text without regard to case. If no ID matches, the combo keeps its previous
	 * selection.
	 */
	private void setFields(HYAPointOfView aPOV)
	{
		txtName.setText(aPOV.getName());
		for (int i = 1; i < cboDB.getModel().getSize(); i++) {
			if (String.valueOf(
				((HYAOLAPDBConnection) cboDB.getModel().getElementAt(i)).
				getID()).equalsIgnoreCase(aPOV.getDatabase())) {
					
				cboDB.setSelectedIndex(i);
				break;
			}
		}
		chkActive.setSelected(aPOV.isActive());
		// Set after the combo is moved, because the item listener fired by that move empties
		// mDimSet.
		mDimSet = aPOV.getDefinition();
		setDirty(false);
		cboDirty = false;
	}
		
	/**
	 * The blocks run in order and later ones override earlier ones. For example, a selected
	 * database node first matches the third block (edits, remove and apply on), then the fourth
	 * block turns edits, remove and apply off and leaves only Add enabled.
	 */
	public void enableButtons()
	{
		if (povTree.getSelectedNode() == null && getMode() != DLG_ADDMODE) { 
			enableEdits(false);
			mRemoveAction.setEnabled(false);
			mApplyAction.setEnabled(false);
			mAddAction.setEnabled(true);
		}
		if (povTree.getSelectedNode() == null && getMode() == DLG_ADDMODE) {
			enableEdits(true); 
			mRemoveAction.setEnabled(false);
			mApplyAction.setEnabled(true);
			mAddAction.setEnabled(false);
			btnEditSelections.setEnabled(false);
		}			
		if (povTree.getSelectedNode() != null && getMode() != DLG_ADDMODE) {
			enableEdits(true);
			mRemoveAction.setEnabled(true);
			mApplyAction.setEnabled(true);
			mAddAction.setEnabled(true);
		}					
		// node type 5 is a point of view node
		if (povTree.getSelectedNode() != null &&
			povTree.getSelectedNode().getNodeType() != 5) {

			enableEdits(false);
			mRemoveAction.setEnabled(false);
			mApplyAction.setEnabled(false);
			mAddAction.setEnabled(true);
		}
		// Whatever the blocks above decided, Edit Selections needs a database, so it is turned off
		// while the blank entry is chosen.
		if (cboDB.getSelectedIndex() == 0) 
			mEditAction.setEnabled(false);
	}

	/**
	 * Every child of the edit panel is switched, and the panel then takes the Add button's
	 * background color.
	 */
	private void enableEdits(boolean aEnabled)
	{
		Color back = btnAdd.getBackground();
		for (int i = 0; i < editPanel.getComponentCount(); i++)
			editPanel.getComponent(i).setEnabled(aEnabled);
		editPanel.setBackground(back);
	}

	/**
	 * The connection list is copied into a new model with an empty string at index 0, and the old
	 * model is dropped.
	 */
	public void loadDatabases()
	{
		List dbs = new LinkedList();
		
		for (int i = 0; i < mConnectList.size(); i++)
			dbs.add(mConnectList.get(i));	

		dbs.add(0, new String(""));
		
		if (cbModel != null) 
			cbModel = null;

		cbModel = new DefaultComboBoxModel(new Vector(dbs));
		cboDB.setModel(cbModel);
	}
	
	/**
	 * Replaces the connection list, re-verifies the saved POVs against it, and refreshes the tree
	 * and the combo. The fields are cleared because the old selection refers to the previous combo
	 * model.
	 */
	public void setDBConnections(List aConnections)
	{
		mConnectList = aConnections;
		mPOVMgr.verifyPOVs(mConnectList);
		povTree.setDBConnections(aConnections);
		loadDatabases();
		clearFields();
		enableButtons();
	}
	
	/**
	 * Opens a temporary report and data source on the chosen database. A result code of 2, or a
	 * request to use cached credentials, leads to a manual login, and only code 1 with a live
	 * connection goes on. The navigator then opens in POV mode; on OK its dimension XML becomes
	 * mDimSet and the tab is marked dirty. The method returns null on cancel or failure.
	 */
	protected String editSelections(String aDimSet)
	{
		String dimsXML = null;
		HYACSReport report = null;
		try {
			report = new HYACSReport(mUserSession);
			HYACSDataSource dataSource = report.newDataSource(this,
					((HYACSBaseSession) mUserSession).getDatabase(this, getDatabaseID()));						
	
			HYAConnectResult connectResult = dataSource.connect(this);
			if (connectResult.resultCode == 2
					|| connectResult.useCached) {
				
				connectResult.resultCode =
					HYAGUIUtil.performManualLogin(this, dataSource, connectResult.useCached, true);
			}

			if (connectResult.resultCode == 1 && dataSource.isConnected()) {
				dataSource.initializeOLAP(this);
				// A null or empty aDimSet leaves the data source's initial dimension set as the
				// navigator's starting point.
				if (aDimSet != null && aDimSet.length() > 0){
					HYAOLAPDimSet dimSet = dataSource.getDimensionSet();
					dimSet.objectFromXML(aDimSet);
				}
				List pvs = null;
				// Personal variables come from the user settings when properties exist; otherwise
				// null is passed to the navigator.
				if (mProperties != null)
					pvs = mProperties.getUserSettings().getPersonalVars();
				report.refreshPersonalVars();
				HYAGenericAppDialog dialog = HYADialogFactory.MakeCubeNavigator(null, dataSource, pvs);
				((HYACubeNavPanel)dialog.getContentPanel()).setPOVMode(true);
				dialog.show();

				if (dialog.wasSuccessful()) {
					cboDirty = false;
					//OK was pressed
					dimsXML = dataSource.getDimensionSet().objectToXMLString();
					mDimSet = dimsXML;
					setDirty(true);
				}
				dialog.dispose();
			}
		} catch (HYAException ex) {
			HYADialogFactory.showErrorExceptionDialog(null, null, resource.getString("Error_Creating_Temp_Report"), ex);
		} finally {
			// The temporary report is closed on every path once it exists; a failure to close is
			// shown in a dialog, not rethrown.
			if (report != null) {
				// close the temporary report
				try {
					report.close(this);
				} catch (HYAException e) {
					HYADialogFactory.showErrorExceptionDialog(null, null, resource.getString("Error_Removing_Temp_Report"), e);
				}
			}
		}
		// When the tab is dirty, whether from this edit or from earlier ones, the parent dialog's
		// apply runs with error dialogs suppressed, so the definition is saved at once. The quiet
		// flag is reset afterwards.
		if (isDirty()){
			mApplyQuiet = true;
			mParent.onApply();
			mApplyQuiet = false;
		}
		return dimsXML;
	}
	
	/**
	 * Run through connect process, and setup report, data source, and dims.
	 * @return the dimension set XML, or null if it could not be set up
	 */
	public String setupSelections()
	{
		// Unlike editSelections, no navigator is shown: the data source's initial dimension set is
		// stored as mDimSet and the tab is marked dirty. A failed connect leaves mDimSet
		// unchanged.
		String dimsXML = null;
		HYACSReport report = null;
		try {
			report = new HYACSReport(mUserSession);
			HYACSDataSource dataSource = report.newDataSource(this,
					((HYACSBaseSession) mUserSession).getDatabase(this, getDatabaseID()));						

			HYAConnectResult connectResult = dataSource.connect(this);
			if (connectResult.resultCode == 2
					|| connectResult.useCached) {
				
				connectResult.resultCode =
					HYAGUIUtil.performManualLogin(this, dataSource, connectResult.useCached, true);
			}

			if (connectResult.resultCode == 1 && dataSource.isConnected()) {
				dataSource.initializeOLAP(this);
				dimsXML = dataSource.getDimensionSet().objectToXMLString();
				mDimSet = dimsXML;
				setDirty(true);
			}
		} catch (HYAException ex) {
			HYADialogFactory.showErrorExceptionDialog(null, null, resource.getString("Error_Creating_Temp_Report"), ex);
		} finally {
			if (report != null) {
				// close the temporary report
				try {
					report.close(this);
				} catch (HYAException e) {
					HYADialogFactory.showErrorExceptionDialog(null, null, resource.getString("Error_Removing_Temp_Report"), e);
				}
			}
		}
		return dimsXML;
	}

	/**
	 * Static, so it reaches the panel's state only through owner.
	 */
	static class AddPOVAction extends AbstractAction
	{
		private final HYAUIPovUserSettings owner;

		public AddPOVAction(HYAUIPovUserSettings aOwner) 
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.usersettings.HYAResUIPovUserSettings").getString("AddBtnText"));

			owner = aOwner;
		}
		public void actionPerformed(ActionEvent e)
		{
			owner.clearFields();
			// The mode is set before the tree selection is cleared and enableButtons runs, so the
			// add-mode block applies: edits and apply on, add and remove off. Marking the tab
			// dirty lets onApply or onOK pick up the new POV.
			owner.setMode(DLG_ADDMODE);
			owner.povTree.setSelectedNode(null);
			owner.enableButtons();
			owner.txtName.requestFocus();
			owner.setDirty(true);
		}
	}

	/**
	 * If the manager lists only one POV for this database, that one is the new POV, so a fresh
	 * database node is built; otherwise the existing node is looked up by the combo's database ID.
	 * aIndex is -1 except when apply rewrote a POV without changing its database, where it holds
	 * the old node's position.
	 */
	public void buildNewBranch(HYAPointOfView aPOV, int aIndex) 
	{
		List pointsOfView = mPOVMgr.getPOVListforDatabase(aPOV.getDatabase());
		HYABaseNode selectedNode = new HYABaseNode();
		HYABaseNode dbNode;
		if (pointsOfView.size() == 1)
			dbNode = povTree.buildDBNode(getDatabase());
		else {
			dbNode = povTree.getDBFromTree(getDatabaseID()); 
		}
		povTree.insertPOVTree(aPOV, dbNode, aIndex);
	}
	

	public void valueChanged(TreeSelectionEvent e)
	{
		// A newly added selection path ends any add or edit mode; with no added path, the current
		// mode is kept and the fields are left alone.
		if (e.isAddedPath())
			setMode(DLG_NOMODE);

		try {			
			if (getMode() == DLG_NOMODE){
				HYABaseNode node = null;
				TreePath newPath = e.getNewLeadSelectionPath();
				if (newPath != null)
					node = (HYABaseNode) newPath.getLastPathComponent();
				// A POV node fills the form and any other node clears it. Exceptions are logged,
				// and the buttons and clean state are still refreshed below.
				if (node != null){
					if (node.getNodeType() == 5)
						setFields((HYAPointOfView) node.getUserObject());
					else // selected node was not a pov, maybe a database
						clearFields();
				}
			}
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
		enableButtons();
		setDirty(false);
	}

	/**
	 * Selections belong to one database, so any combo change discards the current dimension XML
	 * and enables Edit Selections. A JComboBox reports both the deselected and the selected item,
	 * so this can run twice per change.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		mDimSet = "";
		setDirty(true);
		cboDirty = true;
		btnEditSelections.setEnabled(true);
	}

	public Object getContent()
	{
		return mUserSession;
	}
	
	/**
	 * The POV manager is created only once, and on every call it is reloaded from the user
	 * settings and checked against mConnectList, which must already be set.
	 */
	public void setContent(Object aContent)
	{
		mUserSession = (HYACSUserSession) aContent;
		
		if (mPOVMgr == null)
			mPOVMgr = new HYAPOVManager();
		mSettings = mProperties.getUserSettings();
		mPOVMgr.setPOVs(mSettings.getPOVs());
		mPOVMgr.verifyPOVs(mConnectList);
		
		mDimSet = "";
		
		setDirty(false);
	}
	/** @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onOK()
	 */
	public boolean onOK()
	{
		//be sure to apply any changes before closing the dialog
		if (isDirty())
			onApply();
		// Returns false when apply failed validation, because ApplyAction leaves the tab dirty in
		// that case.
		return ! isDirty();
	}

	/** @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onApply()
	 */
	public void onApply()
	{
		// The manager's list is written to the settings only if the apply action left the tab
		// clean, so a rejected apply saves nothing.
		if (isDirty())
			mApplyAction.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "actionPerformed"));
		if (!isDirty())	
			mSettings.setPointOfView(mPOVMgr.getPOVs());
	}

	/** @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onCancel()
	 */
	public void onCancel()
	{
		// Only the form and the selection are reset; the manager is not touched, so changes
		// already applied remain.
		setMode(DLG_NOMODE);
		enableButtons();
		povTree.setSelectedNode(null);
		clearFields();
	}

	static class RemovePOVAction extends AbstractAction
	{
		private final HYAUIPovUserSettings owner;

		public RemovePOVAction(HYAUIPovUserSettings aOwner, JPanel aParent)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.usersettings.HYAResUIPovUserSettings").getString("RemoveText"));

			owner = aOwner;
			this.putValue("PARENT", aParent);
		}
			
		/**
		 * Remove is enabled only while a POV node is selected (see enableButtons), and that is the
		 * node getSelectedPOV supplies here.
		 */
		public void actionPerformed(ActionEvent e)
		{
			owner.setMode(DLG_DELETEMODE);
			
			// The POV is taken from the tree selection, not from the edit fields.
			HYAPointOfView aPOV = owner.povTree.getSelectedPOV();
			String name = aPOV.getName(); // name of the selected POV
			String dbID = aPOV.getDatabase(); // db id of the selected POV
			// The database ID is kept in dbID before it is cleared on the POV object;
			// setModifiedChild receives the old ID along with the POV.
			aPOV.setDatabase(null);

			owner.povTree.setModifiedChild(dbID, aPOV);
			owner.mPOVMgr.deletePOV(name);
			
			owner.clearFields();
			owner.setMode(DLG_NOMODE);
			// The parent's apply runs quietly so the deletion is saved, and the tab ends clean
			// whatever that apply did.
			owner.setDirty(true);
			owner.mApplyQuiet = true;
			owner.mParent.onApply();
			owner.mApplyQuiet = false;
			owner.setDirty(false);
		}
	}

	static class ApplyAction extends AbstractAction
	{
		private final HYAUIPovUserSettings owner;

		public ApplyAction(HYAUIPovUserSettings aOwner, JPanel aParent)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.usersettings.HYAResUIPovUserSettings").getString("ApplyBtnText"));

			owner = aOwner;
			this.putValue("PARENT", aParent);
		}	
		
		public void actionPerformed(ActionEvent e)
		{
			// povIncompleteError returns true when the name and the database are both present;
			// otherwise the tab stays dirty and nothing changes.
			if (!povIncompleteError()) {
				owner.setDirty(true);
				return;
			}
			int selectedIndex = -1;
			
			// An apply from the parent dialog arrives in DLG_NOMODE and is treated as an edit of
			// the selected POV.
			if (owner.getMode() == DLG_NOMODE) //when apply on parent dialog is pushed
				owner.setMode(DLG_EDITMODE);
				
			HYAPointOfView selectedPOV = owner.povTree.getSelectedPOV();
			if (selectedPOV != null){ //there was a selected node
				// If database, name or definition differ from the form (ignoring case), the old
				// POV is removed and the form is re-added as a new one in add mode. For example,
				// renaming Q1 to Q2 in the same database records Q1's node index, checks that Q2
				// is unused, deletes Q1 and later inserts Q2 at that index.
				if (
					!selectedPOV.getDatabase().equalsIgnoreCase(owner.getDatabaseID()) ||
					!selectedPOV.getName().equalsIgnoreCase(owner.getPOVName()) ||
					!selectedPOV.getDefinition().equalsIgnoreCase(owner.getDefinition())
					){
					if (selectedPOV.getDatabase().equalsIgnoreCase(owner.getDatabaseID())) // the selected node hasn't changed DBs
						selectedIndex = owner.povTree.getSelectedNode().getParent().getIndex(owner.povTree.getSelectedNode());
					if (!selectedPOV.getName().equalsIgnoreCase(owner.getPOVName())){ // name has changed, check for dup
						if (povExistsError()){
							owner.setDirty(true);
							return;		
						}	
					}
					String name = selectedPOV.getDatabase();
					selectedPOV.setDatabase(null);
					owner.povTree.setModifiedChild(name, selectedPOV); // create a dirty node
					owner.mPOVMgr.deletePOV(selectedPOV); // remove the old pov
					owner.setMode(DLG_ADDMODE); // flip to add mode
				}
			}

			// A duplicate name stops an add. For a rewritten POV the old entry was already
			// deleted, so only other POVs can collide.
			if (owner.mMode == DLG_ADDMODE && povExistsError()) {
				owner.setDirty(true);
				return;
			}
			
			// make sure all other active povs (if any) for this db are set non-active
			if (owner.getActive()){
				// The previously active POV is passed back to addPOV with its flag cleared, and
				// its tree node is refreshed.
				HYAPointOfView activePOV = owner.mPOVMgr.getActivePOVforDatabase(owner.getDatabaseID());
				if (activePOV != null){ // there is an active point... set it non-active
					activePOV.setActive(false);
					owner.mPOVMgr.addPOV(activePOV);
					owner.povTree.setModifiedChild(
						owner.getDatabaseID(), activePOV);
				}
			}
			// A blank definition, as for a new POV whose selections were never edited, is filled
			// with the database's default set. If connecting fails it stays blank and the POV is
			// still added.
			if (owner.getDefinition() == null || owner.getDefinition().trim().length() == 0)
				owner.setupSelections(); // must connect to database to get selected
			// The POV is stored under the form's name; in edit mode with nothing changed, its tree
			// node is only refreshed below.
			owner.mPOVMgr.addPOV(owner.getPOVName(), 
				owner.getDatabaseID(),
				owner.getActive(), owner.getDefinition());

			// be sure the tree gets built
			if (owner.mMode == DLG_ADDMODE) 
				owner.buildNewBranch(owner.mPOVMgr.getPOVByName(owner.getPOVName()), selectedIndex);
			else
				owner.povTree.objectInTreeChanged(owner.mPOVMgr.getPOVByName(owner.getPOVName()));
			// Ending in no mode and a clean state lets onApply copy the manager's list into the
			// settings.
			owner.setMode(DLG_NOMODE);
			owner.enableButtons();
			owner.setDirty(false);
		}
		
		/**
		 * True when the manager already holds a POV with the form's name; the name fills the
		 * message's first placeholder through MessageFormat, and the dialog is skipped while
		 * quiet.
		 */
		private boolean povExistsError()
		{
			String msg = owner.resource.getString("NameExistsErrorMsg");
			String msg2 = owner.getPOVName();
			Object params[] = {msg2};
			boolean isError = false;
			if (owner.mPOVMgr.namedPOVExists(owner.getPOVName())){
				isError = true;
				if (!owner.mApplyQuiet)
					HYADialogFactory.showErrorDialog(null,
						(JPanel) this.getValue("PARENT"),
						MessageFormat.format(msg, params) +
						owner.resource.getString("EnterNameErrorMsg"),
						owner.resource.getString("Duplicate_NamesError_Title"));
			}
			return isError;
		}
		
		/**
		 * Both fields are checked, so one call can show two dialogs; true means complete. The
		 * blank combo entry counts as a missing database because its text is empty.
		 */
		private boolean povIncompleteError()
		{
			boolean ok = true;
			if (owner.getPOVName().equals("")){
				ok = false;
				if (!owner.mApplyQuiet)
					HYADialogFactory.showErrorDialog(null,
						(JPanel) this.getValue("PARENT"),
						owner.resource.getString("NameRequiredErrorMsg") +
						owner.resource.getString("UniqueNameErrorMsg"),
						owner.resource.getString("Information_RequiredError_Title"));
			}
			if (owner.cboDB.getSelectedItem().toString().equals("")){
				ok = false;
				if (!owner.mApplyQuiet)
					HYADialogFactory.showErrorDialog(null,
						(JPanel) this.getValue("PARENT"),
						owner.resource.getString("DatabaseRequiredErrorMsg") +
						owner.resource.getString("SelectDBMsg"),
						owner.resource.getString("Information_RequiredError_Title"));
			}
			return ok;
		}
	}

	static class EditSelectionsAction extends AbstractAction
	{
		private final HYAUIPovUserSettings owner;

		public EditSelectionsAction(HYAUIPovUserSettings aOwner)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.usersettings.HYAResUIPovUserSettings").getString("Edit_SelectionsBtnText"));

			owner = aOwner;
		}
		/**
		 * The current XML is passed so the navigator starts from the existing selections. On
		 * cancel or a failed connect, null comes back and mDimSet keeps its old value.
		 */
		public void actionPerformed(ActionEvent e)
		{
			owner.cboDirty = false;
			String selections = owner.editSelections(owner.mDimSet);
			if (selections !=null)
				owner.mDimSet = selections;
		}
	}
}
