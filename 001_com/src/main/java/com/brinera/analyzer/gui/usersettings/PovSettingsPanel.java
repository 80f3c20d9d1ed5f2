/*
 * Edits the user's point-of-view entries in a Swing panel. A tree groups the entries by database.
 * Beside it sits an edit area with a name field, a database combo, an active check box and a
 * button that opens a dimension selection dialog. Edits go into the working list mPOVMgr through
 * the apply action. The list is copied back into the user settings only from onOpen, and only once
 * nothing is left dirty. The constructor must set mConnectList and mProperties before
 * setUserSession fills mPOVMgr, because initUi builds the tree from that list.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.DimensionPanel;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.OlapConnection;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.UserSettingsList;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.SettingsItem;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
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
 * POV Settings Panel
 */

public class PovSettingsPanel extends BaseDialogPanel
		implements TreeSelectionListener, ItemListener {

	/**
	 * Labels and messages for this panel come from the POV user settings bundle.
	 */
	private ResourceCatalog resource
		= ResourceBundleLoader.getBundle( ResourceBundleLoader.uiPovUserSettingsBundle );

	// 1 edits an entry, 3 views the tree
	int mMode = 3;
	/**
	 * Dimension set XML for the entry being edited; empty means none is chosen yet, and apply then
	 * builds a default one.
	 */
	String mDimSet = "";
	/**
	 * While true, the apply action's validation and duplicate checks fail without showing message
	 * dialogs.
	 */
	boolean mApplyQuiet = false;
	String mParserClass;
	/**
	 * Settings object whose POV entries are read in setUserSession and written back in onOpen.
	 */
	UserSettings mSettings;
	/**
	 * Default edit panel background captured in initUi; setMode restores it for every mode except
	 * 1.
	 */
	Color mBack;
	HYACSUserSession mUserSession;
	/**
	 * Working copy of the entries; every add, rename and removal happens here before onOpen
	 * commits it.
	 */
	UserSettingsList mPOVMgr;
	/**
	 * Connections offered in the database combo; entries are pruned against it through
	 * removeUnlisted.
	 */
	List mConnectList = null;
	UserProperties mProperties = null;

	// GUI Component Definitions
	BaseDialogPanel mParent;
	AddAction mAddAction;

	/**
	 * Anonymous action holding the save logic; onOpen also invokes it directly when the panel is
	 * dirty.
	 */
	AbstractAction mApplyAction;

	EditAction mEditAction;
	RemoveAction mRemoveAction;
	JButton btnRemove = new JButton();
	JButton btnAdd = new JButton();
	SettingsTreePanel povTree;
	JPanel editPanel = new JPanel();
	JButton btnEditSelections = new JButton();
	DefaultComboBoxModel cbModel;
	JComboBox cboDB = new JComboBox();
	JLabel DatabaseLbl = new JLabel();
	JLabel PovNameLbl = new JLabel();
	HYATextField txtName = new HYATextField(80);
	JCheckBox chkActive = new JCheckBox();
	JLabel jLabel1 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Set when the combo selection changes and cleared when an entry is loaded or the dimension
	 * dialog succeeds.
	 */
	boolean cboDirty = false;

	/**
	 * Constructor
	 */
	public PovSettingsPanel( Object uSession, UserProperties property, Object connList, Object parent ) {

		// Both fields must be assigned before setUserSession, which reads mProperties and prunes
		// by mConnectList.
		mConnectList = (List) connList;
		mProperties = property;
		setUserSession( uSession );
		mParent = (BaseDialogPanel) parent;

		// If building the UI fails, the error is only logged and the panel may be left partly
		// built.
		try {
			initUi();
		}
		catch (Exception e) {
			HYAUtil.logException( e );
		}

	}

	/**
	 * Initializes the User Interface
	 * 
	 * @throws java.lang.Exception
	 */
	void initUi() throws Exception {

		this.setLayout( gridBagLayout2 );
		this.setBorder( BorderFactory.createTitledBorder( "" ) );
		// The tree is seeded from mPOVMgr, so setUserSession must already have filled it.
		povTree = new SettingsTreePanel( mUserSession, mProperties, mConnectList,
				mPOVMgr.getEntries(), this );
		povTree.setBorder( BorderFactory.createEtchedBorder() );
		btnRemove.setText( this.resource.getString( "RemoveBtnText" ) );
		DatabaseLbl.setText( this.resource.getString( "DatabaseLblText" ) );
		PovNameLbl.setText( resource.getString( "Name_" ) );
		chkActive.setText( resource.getString( "Activate_this_point" ) );
		jLabel1.setText( resource.getString( "Point_of_View" ) );
		editPanel.setBorder( BorderFactory.createTitledBorder( "" ) );
		editPanel.setLayout( gridBagLayout1 );
		// The combo gets its model before layout, so its blank first item exists when
		// updateButtonStates checks index 0.
		loadDbList();

		// Panel rows: title label in row 0, tree in row 1, edit panel in row 2, add and remove
		// buttons in row 3.
		this.add(
				btnAdd,
				new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.VERTICAL, new Insets( 8, 0, 16, 2 ), 0, 0 ) );
		this.add(
				btnRemove,
				new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.VERTICAL, new Insets( 8, 0, 16, 2 ), 0, 0 ) );
		// The internal padding of 225 gives the tree its extra height.
		this.add( povTree, new GridBagConstraints( 0, 1, 4, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 4, 0, 4 ), 0, 225 ) );
		this.add( editPanel, new GridBagConstraints( 0, 2, 4, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 8, 4, 0, 4 ), 0, 0 ) );
		this.add(
				jLabel1,
				new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets( 3, 15, 0, 0 ), 0, 0 ) );
		// Edit panel rows from top: name label, name field, database label, combo, active box,
		// then the edit selections button.
		editPanel.add(
				cboDB,
				new GridBagConstraints( 0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets( 10, 8, 0, 10 ), 50, 0 ) );
		editPanel.add(
				chkActive,
				new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets( 10, 8, 0, 0 ), 0, 0 ) );
		editPanel
				.add( DatabaseLbl, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 8, 0,
								10 ), 4, 0 ) );
		editPanel.add( txtName, new GridBagConstraints( 0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 8, 0, 10 ),
				0, 0 ) );
		editPanel.add( PovNameLbl, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 8, 0, 10 ), 0,
				0 ) );
		editPanel.add(
				btnEditSelections,
				new GridBagConstraints( 1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
						GridBagConstraints.NONE, new Insets( 10, 57, 5, 5 ), 0, 0 ) );

		// Save color to restore from view
		mBack = editPanel.getBackground();

		// Set Dialog Edit Mode
		setMode( 3 );

		// Set Listeners
		initListeners();

		// Set Initial Button States
		updateButtonStates();

		// Building the panel must not count as a user edit, so the dirty flag is cleared last.
		setDirty( false );

		// Name Components
		povTree.setName( "name_povTree" );
		btnRemove.setName( "name_btnRemove" );
		btnAdd.setName( "name_btnAdd" );
		editPanel.setName( "name_editPanel" );
		btnEditSelections.setName( "name_btnEditSelections" );
		cboDB.setName( "name_cboDB" );
		DatabaseLbl.setName( "name_DatabaseLbl" );
		PovNameLbl.setName( "name_PovNameLbl" );
		txtName.setName( "name_txtName" );
		chkActive.setName( "name_chkActive" );
		jLabel1.setName( "name_jLabel1" );
	}

	/**
	 * Initializes the Listeners
	 */
	public void initListeners() {

		mEditAction = new EditAction( this );
		mAddAction = new AddAction( this );

		mApplyAction = new AbstractAction(
				ResourceBundleLoader.getBundle( ResourceBundleLoader.uiPovUserSettingsBundle ).getString(
						"ApplyBtnText" ) ) {

			{
				// Stores the panel so the message dialogs inside this anonymous action can use it
				// as their owner through getValue.
				this.putValue( "PARENT", PovSettingsPanel.this );
			}

			public void actionPerformed( ActionEvent e ) {

				int index = -1;

				// Failed validation keeps the panel dirty, so validateInput reports that changes
				// are still pending.
				if ( !validateRequired() ) {
					setDirty( true );
					return;
				}
				// A viewed entry being applied is taken as an in-place update (mode 2) unless the
				// checks below turn it into an add.
				if ( getMode() == 3 ) {
					setMode( 2 );
				}

				SettingsItem updatedSettings = povTree.getSelectedSettings();
				if ( updatedSettings != null ) {
					// Database, name and dimension set are compared case-insensitively; any
					// difference replaces the old entry instead of updating it.
					if ( !( updatedSettings.getDatabaseName().equalsIgnoreCase(
							getSelectedDbName() )
							&& updatedSettings.getName().equalsIgnoreCase(
									getTrimmedName() ) && updatedSettings.getDimSet()
							.equalsIgnoreCase( getDimSet() ) ) ) {

						// Keeps the old node's position under its database so the replacement
						// lands there; with a different database the index stays -1.
						if ( updatedSettings.getDatabaseName().equalsIgnoreCase( getSelectedDbName() ) ) {
							index = povTree.getSelectedNode().getParent().getIndex(
									povTree.getSelectedNode() );
						}

						if ( !updatedSettings.getName().equalsIgnoreCase( getTrimmedName() ) ) {
							if ( isDuplicateName() ) {
								setDirty( true );
								return;
							}
						}

						String key = updatedSettings.getDatabaseName();
						// The old entry is blanked, refreshed in the tree and dropped from the
						// list. Mode 1 then makes the rest of this method treat the save as an
						// add. Example: renaming "Q1" to "Q2" on the same database at child index
						// 2 re-adds "Q2" at index 2.
						updatedSettings.setName( null );
						povTree.updateChildSetting( key, updatedSettings );
						mPOVMgr.removeSettingEntry( updatedSettings );
						setMode( 1 );
					}
				}
				// Adds, including replacements, are checked for name clashes against the whole
				// list.
				if ( mMode == 1 ) {
					if ( isDuplicateName() ) {
						setDirty( true );
						return;
					}
				}
				// Only one entry per database may be active, so the current active one is switched
				// off, stored again and refreshed in the tree.
				if ( isActiveChecked() ) {
					SettingsItem active = mPOVMgr.findActiveSetting( getSelectedDbName() );
					if ( active != null ) {
						active.setActive( false );
						mPOVMgr.addSetting( active );
						povTree.updateChildSetting( getSelectedDbName(), active );
					}
				}

				// An entry saved without dimension selections gets the selected database's default
				// set, which createReportXml stores in mDimSet.
				if ( getDimSet() == null || getDimSet().trim().length() == 0 ) {
					createReportXml();
				}

				mPOVMgr.addSettingValues( getTrimmedName(), getSelectedDbName(), isActiveChecked(),
						getDimSet() );

				// Added entries need a new tree node; updates only refresh the selected one.
				if ( mMode == 1 ) {
					selectPovEntry( mPOVMgr.findSettingByKey( getTrimmedName() ), index );
				}
				else {
					povTree.updateSelectedSetting( mPOVMgr.findSettingByKey( getTrimmedName() ) );
				}

				setMode( 3 );
				updateButtonStates();
				setDirty( false );
			}// end actionPerformed

			// Names clash when mPOVMgr already holds the trimmed name; the message formats that
			// name into its first placeholder.
			private boolean isDuplicateName() {
				// Check for Duplicate names for save
				String dupDesc = resource.getString( "NameExistsErrorMsg" );
				String name = getTrimmedName();

				Object[] dupRuleDesc = new Object[] { name };
				boolean duplicated = false;
				if ( mPOVMgr.hasSetting( getTrimmedName() ) ) {
					duplicated = true;
					if ( !mApplyQuiet ) {
						DialogFactory.showMessage(
								null,
								(JPanel) this.getValue( "PARENT" ),
								MessageFormat.format( dupDesc, dupRuleDesc )
										+ resource.getString( "EnterNameErrorMsg" ),
								resource.getString( "Duplicate_NamesError_Title" ) );
					}
				}
				return duplicated;
			}

			// Both checks always run, so a blank name and a blank database can each show a message
			// in one apply.
			private boolean validateRequired() {
				// Validate that name not blank
				boolean valid = true;
				if ( getTrimmedName().equals( "" ) ) {
					valid = false;
					if ( !mApplyQuiet ) {
						DialogFactory.showMessage(
								null,
								(JPanel) this.getValue( "PARENT" ),
								resource.getString( "NameRequiredErrorMsg" ) + resource.getString( "UniqueNameErrorMsg" ),
								resource.getString( "Information_RequiredError_Title" ) );
					}
				}
				// Validate that DB has been selected
				if ( cboDB.getSelectedItem().toString().equals( "" ) ) {
					valid = false;
					if ( !mApplyQuiet ) {
						DialogFactory.showMessage(
								null,
								(JPanel) this.getValue( "PARENT" ),
								resource.getString( "DatabaseRequiredErrorMsg" ) + resource.getString( "SelectDBMsg" ),
								resource.getString( "Information_RequiredError_Title" ) );
					}
				}
				return valid;
			}
		};

		mRemoveAction = new RemoveAction( this, this );
		txtName.addKeyListener( new NameKeyListener(this) );
		chkActive.addItemListener( new ActiveItemListener(this) );

		btnEditSelections.setAction( mEditAction );
		btnAdd.setAction( mAddAction );
		btnRemove.setAction( mRemoveAction );
		// The panel itself handles combo changes through itemStateChanged.
		cboDB.addItemListener( this );

	}

	/**
	 * Get the Dialog's Edit Mode
	 */
	public int getMode() {
		return mMode;
	}

	/**
	 * Set the Dialog's Edit Mode and Background coloring
	 * 
	 * @param mode
	 */
	public void setMode( int mode ) {

		this.mMode = mode;
		// Mode 1 marks a new or replaced entry with a white edit area; every other mode uses the
		// saved default color.
		if ( mode == 1 ) {
			editPanel.setBackground( Color.white );
		}
		else {
			editPanel.setBackground( mBack );
		}

	}

	/**
	 * Get the Dialog's Dimension Set
	 */
	public String getDimSet() {
		return this.mDimSet;
	}

	/**
	 * Get the Name from the Edit Text Field
	 */
	protected String getTrimmedName() {
		return this.txtName.getText().trim();
	}

	/**
	 * get the state of the 'Active' Check box
	 */
	private boolean isActiveChecked() {
		return this.chkActive.isSelected();
	}

	/**
	 * Get the name of the selected DB from the Combobox
	 */
	private String getSelectedDbName() {
		// Returns the empty string when the blank item or nothing is selected, so callers never
		// get null.
		DatabaseInfo db = getSelectedDb();
		if ( db != null ) {
			return String.valueOf( db.getDatabaseName() );
		}
		return new String( "" );
	}

	private DatabaseInfo getSelectedDb() {
		// Index 0 is the blank string rather than a DatabaseInfo, so only indexes above 0 are
		// cast.
		if ( cboDB.getSelectedIndex() > 0 ) {
			return (DatabaseInfo) (cboDB.getSelectedItem());
		}
		return null;
	}

	/**
	 * Clear the edit fields
	 */
	private void resetFields() {
		this.txtName.setText( "" );
		// Choosing index 0 fires itemStateChanged, which marks the panel dirty and enables the
		// edit button; the lines after it undo that, so their order matters.
		this.cboDB.setSelectedIndex( 0 );
		this.chkActive.setSelected( false );
		this.mDimSet = "";
		btnEditSelections.setEnabled( false );
		setDirty( false );
	}

	/**
	 * Load a settings item into the edit fields
	 * 
	 * @param settings
	 */
	private void loadSettingItem( SettingsItem settings ) {

		this.txtName.setText( settings.getName() );

		// The search starts at 1 to skip the blank item and matches case-insensitively; with no
		// match the combo keeps its previous selection.
		for ( int i = 1; i < this.cboDB.getModel().getSize(); i++ ) {
			if ( String.valueOf( ( (DatabaseInfo) this.cboDB.getModel().getElementAt( i ) ).getDatabaseName() )
					.equalsIgnoreCase( settings.getDatabaseName() ) ) {
				this.cboDB.setSelectedIndex( i );
				break;
			}
		}

		this.chkActive.setSelected( settings.isActive() );
		// The dimension set and dirty flags are set after the combo change, because that change
		// fires itemStateChanged, which clears mDimSet and marks the panel dirty.
		this.mDimSet = settings.getDimSet();

		setDirty( false );
		cboDirty = false;
	}

	/**
	 * Update the Button States
	 */
	public void updateButtonStates() {

		// The checks are not exclusive and run in order. With no selection, view mode allows only
		// add, while mode 1 allows editing and apply. A selected entry allows everything. A
		// selected node that is not an entry, such as a database node, falls back to add only. A
		// selected node in mode 1 matches no rule and keeps its states.
		if ( ( this.povTree.getSelectedNode() == null ) && ( getMode() != 1 ) ) {
			setEditPanelEnabled( false );
			mRemoveAction.setEnabled( false );
			mApplyAction.setEnabled( false );
			mAddAction.setEnabled( true );
		}

		if ( ( this.povTree.getSelectedNode() == null ) && ( getMode() == 1 ) ) {
			setEditPanelEnabled( true );
			mRemoveAction.setEnabled( false );
			mApplyAction.setEnabled( true );
			mAddAction.setEnabled( false );
			btnEditSelections.setEnabled( false );
		}
		if ( ( this.povTree.getSelectedNode() != null ) && ( getMode() != 1 ) ) {
			setEditPanelEnabled( true );
			mRemoveAction.setEnabled( true );
			mApplyAction.setEnabled( true );
			mAddAction.setEnabled( true );
		}
		// node type 5 is a POV entry
		if ( this.povTree.getSelectedNode() != null
				&& povTree.getSelectedNode().getNodeType() != 5 ) {
			setEditPanelEnabled( false );
			mRemoveAction.setEnabled( false );
			mApplyAction.setEnabled( false );
			mAddAction.setEnabled( true );
		}
		// Dimension selections need a database, so the edit action stays off while the blank item
		// is chosen.
		if ( this.cboDB.getSelectedIndex() == 0 ) {
			this.mEditAction.setEnabled( false );
		}
	}

	/**
	 * Toggle the Editable Component State for the Edit Panel
	 * 
	 * @param enabled
	 */
	private void setEditPanelEnabled( boolean enabled ) {

		// After the toggle the edit panel takes the add button's background, replacing the color
		// setMode set.
		Color back = btnAdd.getBackground();
		for ( int i = 0; i < editPanel.getComponentCount(); i++ ) {
			editPanel.getComponent( i ).setEnabled( enabled );
		}
		editPanel.setBackground( back );
	}

	/**
	 * Loads the List of Available Databases into the Attached Combo Box
	 */
	public void loadDbList() {

		List list = new LinkedList();

		for ( int i = 0; i < mConnectList.size(); i++ ) {

			list.add( mConnectList.get( i ) );
		}

		// The blank first item lets the user pick no database; getSelectedDb and validateRequired
		// depend on it sitting at index 0.
		list.add( 0, "" );
		if ( cbModel != null ) {
			cbModel = null;
		}

		cbModel = new DefaultComboBoxModel( new Vector( list ) );
		cboDB.setModel( cbModel );
	}

	/**
	 * Set the mConnectList to the passed list value.
	 * 
	 * @param connections
	 */
	public void setConnectList( List connections ) {

		// Order: prune entries for dropped connections, update the tree, rebuild the combo, then
		// clear the fields and refresh the buttons.
		mConnectList = connections;

		mPOVMgr.removeUnlisted( mConnectList );
		povTree.setConnections( mConnectList );
		loadDbList();
		resetFields();
		updateButtonStates();
	}

	/**
	 * Edit a DimensionSet and return the resulting String representing the DimensionSet
	 * 
	 * @param xmlOriginal
	 *        Dimension Set XML to start from
	 * @return String representation of the Dimension Set, return null on error
	 */
	protected String editDimensionSet( String xmlOriginal ) {

		String xmlResult = null;

		HYACSReport temp = null;
		try {
			temp = new HYACSReport( mUserSession );

			ReportDataSource brds = temp.createDataSource( this,
					mUserSession.getDatabaseConnection( this, getSelectedDbName() ) );
			// Result code 2 or a cached connection makes the user confirm the connection; only
			// result 1 goes on to the dialog.
			OlapConnection con = brds.connect2( this );
			// 2: user input needed to connect
			if ( con.resultCode == 2 || con.useCached ) {
				con.resultCode = DialogUtil.promptForConnection( this, brds, con.useCached, true, null );
			}
			// 1: connected
			if ( con.resultCode == 1 ) {
				if ( brds.isReady() ) {
					brds.initialize( this );

					// Existing selections are loaded into the fresh data source so the dialog
					// opens with them; null or empty XML keeps the source's default.
					if ( xmlOriginal != null && xmlOriginal.length() > 0 ) {
						// import xml to current DS
						brds.getDimensionSet().objectFromXML( xmlOriginal );
					}
					List list = null;
					if ( mProperties != null ) {
						list = mProperties.getUserSettings().getCollapseList();
					}
					temp.prepare();
					HYAGenericAppDialog dialog = DialogFactory.createDimensionDialog(
							(Frame) null, brds, list );
					( (DimensionPanel) dialog.getContent() ).setPOVMode( true );
					dialog.show();
					// Only a successful dialog replaces mDimSet and marks the panel dirty; on
					// cancel this method returns null.
					if ( dialog.isSuccess() ) {
						cboDirty = false;
						xmlResult = brds.getDimensionSet().objectToXMLString();
						mDimSet = xmlResult;
						setDirty( true );
					}
					dialog.dispose();
				}
			}

		} catch ( HYAException ae ) {
			DialogFactory.showError( (IHYADialogOnShowListener) null, (Frame) null,
					resource.getString( "Error_Creating_Temp_Report" ), (Exception) ae );
		} finally {
			// The temporary report is removed whether or not the dialog ran or an error occurred.
			if ( temp != null ) {
				try {
					temp.removeReport( this );
				} catch ( HYAException ae ) {
					DialogFactory.showError( (IHYADialogOnShowListener) null, (Frame) null,
							resource.getString( "Error_Removing_Temp_Report" ), (Exception) ae );
				}
			}
		}

		// With pending changes, the parent's onOpen runs with messages suppressed, so any apply it
		// triggers fails without dialogs.
		if ( isDirty() ) {
			this.mApplyQuiet = true;
			mParent.onOpen();
			mApplyQuiet = false;
		}

		return xmlResult;
	}// editDimensionSet

	/**
	 * Build the default Dimension Set of the selected database
	 * 
	 * @return String representation of the Dimension Set, return null on error
	 */
	public String createReportXml() {

		String xmlResult = null;

		HYACSReport temp = null;
		try {
			temp = new HYACSReport( mUserSession );
			ReportDataSource brds = temp.createDataSource( this,
					mUserSession.getDatabaseConnection( this, this.getSelectedDbName() ) );
			OlapConnection con = brds.connect2( this );
			// 2: user input needed to connect
			if ( con.resultCode == 2 || con.useCached ) {
				con.resultCode = DialogUtil.promptForConnection( this, brds, con.useCached, true, null );
			}
			// 1: connected
			if ( con.resultCode == 1 ) {
				if ( brds.isReady() ) {
					brds.initialize( this );
					// Without a dialog, the data source's initial dimension set is taken as the
					// default selection.
					xmlResult = brds.getDimensionSet().objectToXMLString();
					mDimSet = xmlResult;
					setDirty( true );
				}
			}
		} catch ( HYAException ae ) {
			DialogFactory.showError( (IHYADialogOnShowListener) null, (Frame) null,
					resource.getString( "Error_Creating_Temp_Report" ), (Exception) ae );
		} finally {
			if ( temp != null ) {
				try {
					temp.removeReport( this );
				} catch ( HYAException ae ) {
					DialogFactory.showError( (IHYADialogOnShowListener) null, (Frame) null,
							resource.getString( "Error_Removing_Temp_Report" ), (Exception) ae );
				}
			}
		}

		return xmlResult;
	}

	public void selectPovEntry( SettingsItem items, int index ) {

		// If this is a name change, index will be set to previous place on tree.
		List list = mPOVMgr.findAllByName( items.getDatabaseName() );
		HYABaseNode dbNode = new HYABaseNode();
		if ( list.size() == 1 ) {
			dbNode = povTree.addDatabaseNode( getSelectedDb() );
		}
		else {
			dbNode = povTree.findDatabaseNode( getSelectedDbName() );
		}
		povTree.addSettingNodeAt( items, dbNode, index );
	}

	/**
	 * Default JTree Listener
	 * 
	 * @param e
	 */
	public void valueChanged( TreeSelectionEvent e ) {

		// A newly selected path drops any unapplied add, switching back to view mode before fields
		// are loaded.
		if ( e.isAddedPath() ) {
			setMode( 3 );
		}

		try {
			if ( getMode() == 3 ) {
				HYABaseNode treeNode = null;
				TreePath path = e.getNewLeadSelectionPath();

				if ( path != null ) {
					treeNode = (HYABaseNode) path.getLastPathComponent();
				}
				if ( treeNode != null ) {
					// Only node type 5 carries a SettingsItem; any other node clears the edit
					// fields.
					if ( treeNode.getNodeType() == 5 ) {
						this.loadSettingItem( (SettingsItem) treeNode.getUserObject() );
					}
					else {
						resetFields();
					}
				}
			}
		}
		catch (Exception ex) {
			HYAUtil.logException( ex );
		}

		// Loading fields fires combo events that mark the panel dirty, so the flag is cleared
		// after the buttons are refreshed.
		updateButtonStates();
		setDirty( false );
	}

	/**
	 * JCombobox Listener
	 * 
	 * @param itemEvent
	 */
	public void itemStateChanged( ItemEvent itemEvent ) {

		// Selections belong to one database, so any combo change discards them; the listener runs
		// for both the deselect and select events.
		mDimSet = "";
		setDirty( true );
		cboDirty = true;
		btnEditSelections.setEnabled( true );
	}// itemStateChanged

	public Object getResult() {
		return mUserSession;
	}

	public void setUserSession( Object iUSession ) {
		mUserSession = (HYACSUserSession) iUSession;
		// An existing list is reused and refilled from the user settings, then pruned to the
		// current connections.
		if ( mPOVMgr == null ) {
			mPOVMgr = new UserSettingsList();
		}
		mSettings = mProperties.getUserSettings();
		mPOVMgr.setEntries( mSettings.getPovEntries() );
		mPOVMgr.removeUnlisted( mConnectList );
		mDimSet = "";
		setDirty( false );
	}

	/**
	 * Applies pending changes before validation
	 * 
	 * @return true if no changes are left unapplied
	 */
	public boolean validateInput() {
		// An apply that is rejected leaves the panel dirty, so this returns false.
		if ( isDirty() )
			onOpen();
		return ( !isDirty() );
	}

	public void onOpen() {
		// Applies the pending edit first; the settings object is updated only if that apply leaves
		// nothing dirty.
		if ( isDirty() ) {
			mApplyAction.actionPerformed( new ActionEvent( this,
					ActionEvent.ACTION_PERFORMED, "actionPerformed" ) );
		}
		if ( !isDirty() ) {
			mSettings.setPovEntries( mPOVMgr.getEntries() );
		}

	}

	public void onClose() {
		// Closing returns to view mode with no tree selection and blank fields, ready for the next
		// opening.
		setMode( 3 );
		updateButtonStates();
		povTree.selectPath( (TreePath) null );
		resetFields();
	}
}
