package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.OlapConnection;
import com.brinera.analyzer.usersession_base.FilterSetManager;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariablesSettings;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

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
 * This class is the editor for user's personal variable (PV).
 * It is a wrapper on SettingsTreePanel2 (with some knowledge of user's settings).
 * 		
 * PV consists of database, dimension and a list of selected dimension members.
 *
 */
public class PersonalVariableEditor extends BaseDialogPanel implements
		TreeSelectionListener, ItemListener {
	
	/** localized resource strings (Text) */
	private ResourceCatalog resource = ResourceBundleLoader.getBundle(ResourceBundleLoader.uiPersonalVariablesBundle);
    
    /** working mode: 1 edit, 2 insert, 3 select */
    int mMode = 3;
    
    /** list of DimensionSelections */
	List mDimSel=new LinkedList();
	
	 //---some references
    BaseDialogPanel mParent;
	HYACSUserSession mUserSession;
    FilterSetManager mPVMgr;
    UserSettings mSettings;
    
    Color mBack;
    boolean mApplyQuiet=false;
    boolean okToSetFields=true;
    
    /** a list of HYACSReport */
    List mWorkingList;
    
    /** user properties */
    UserProperties mProperties=null;
	
    //---actions
    AddAction mAddAction;
    ApplyAction mApplyAction;
    EditAction mEditAction;
    RemoveAction mRemoveAction;
    
    //---UI components
    JButton btnRemove = new JButton();
	JButton btnAdd = new JButton();
	SettingsTreePanel2 pvTree; ///>this is the treepanel to store a list of PVs.
	
	JPanel editPanel = new JPanel(); ///>this is the detail editor for a selected PV.
	JButton btnEditSelections = new JButton();
    DefaultComboBoxModel cbModel; ///>list of databases
    DefaultComboBoxModel cbDimModel; ///>list of dimensions
    JComboBox cboDB = new JComboBox();
    JLabel DatabaseLbl = new JLabel();
    JLabel PvNameLbl = new JLabel();
    HYATextField txtName = new HYATextField(80);
	JLabel jLabel1 = new JLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JComboBox cboDim = new JComboBox();
	JLabel DatabaseLbl1 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/** this list contains the available database connections */
	List mConnectList=null;
	
    /**
     * Constructor.
     */
	public PersonalVariableEditor(Object app, UserProperties properties, Object connections, Object parent) {
			// mProperties and mConnectList must be set before initialize(), which reads both.
			// initLayout() then needs the session and manager that initialize() sets up.
			mProperties=properties;
			mConnectList=(List)connections;
			initialize(app);
			mParent=(BaseDialogPanel)parent;
		    try {
			  initLayout();
			} catch (Exception e) {
			  HYAUtil.logException(e);
			}
	}
									     	       
           
    /**
     * Builds the components and the layout.
     */
    void initLayout() throws Exception {
        this.setLayout(gridBagLayout2);
        this.setBorder(BorderFactory.createTitledBorder(""));                
        // The tree is built from the manager's items after initialize() has dropped those whose
        // database is not in the connection list.
        pvTree = new SettingsTreePanel2(mUserSession, mConnectList, mPVMgr.getItems(), this);
        pvTree.setBorder(BorderFactory.createEtchedBorder());
        
        btnRemove.setText(resource.getString("RemoveBtnText"));                
        DatabaseLbl.setText(resource.getString("DatabaseLabel"));
        PvNameLbl.setText(resource.getString("PvNameLabel"));
        jLabel1.setText(resource.getString("Personal_VariablesLabel"));
        editPanel.setBorder(BorderFactory.createTitledBorder(""));
        editPanel.setLayout(gridBagLayout1);
        
        // The database model must exist before updateButtonStates(), which reads the database
        // combo's selected index.
        refreshDatabaseList();
        
        DatabaseLbl1.setText(resource.getString("DatabaseLbl1Text"));
        
        this.add(btnAdd, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));
        this.add(btnRemove, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));	        	        
	        
        
        this.add(pvTree, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0,  225));	        
       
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
       
        // The default background is captured here so setMode() and setEditPanelEnabled() can
        // restore it after the edit-mode highlight.
        mBack = editPanel.getBackground();
       
        this.setMode(3); // select mode
       
        // Actions must exist before updateButtonStates(), which enables and disables them.
        // Listeners are registered only now, so the model setup above fires no item events into
        // this editor.
        initActions();
        updateButtonStates();
        setDirty(false);
        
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
     * Defines Actions and registers listeners.
     */
    public void initActions() {
        mEditAction = new EditAction(this);
	    mAddAction = new AddAction(this);
	    // The editor is passed both as the editor and as the parent panel.
	    mApplyAction = new ApplyAction(this, this);
	    mRemoveAction = new RemoveAction(this, this);        
	            
        txtName.addKeyListener( new NameKeyListener(this));
                
        btnEditSelections.setAction(mEditAction);
        btnAdd.setAction(mAddAction);
    	btnRemove.setAction(mRemoveAction);
        cboDB.addItemListener(this);
        cboDim.addItemListener(this); 
    }
        
    public int getMode() {
        return mMode;
    }
    
    /**
     * Sets the working mode; edit mode (1) highlights the edit panel.
     */
    public void setMode(int mode) {
        mMode = mode;
        if (mode == 1) {
            editPanel.setBackground (Color.white);
        } else {
            editPanel.setBackground(mBack);
        }
    } 
    
    public List getDimSel() {
        return mDimSel;
    }
   
    /**
     * Returns the trimmed value of PV name text field.
     */
    private String getNameText() {
        return txtName.getText().trim();
    }
    
    /**
     * Returns the selected DimensionSelection object or null if there is none;
     */
    private DimensionSelection getSelectedDimension() {
        // Index 0 is the blank string entry, so only a positive index holds a DimensionSelection.
        // Casting the blank entry would fail.
        if (cboDim.getSelectedIndex() > 0) 
            return (DimensionSelection)cboDim.getSelectedItem();
        return null;
    }
    
    /**
     * Returns the database ID for the selected database.
     */
    private String getSelectedDbId() {
    	DatabaseInfo di = getSelectedDatabase();
    	// An empty string is returned when no database is selected.
    	String id = new String("");
    	if (di != null) id = String.valueOf(di.getId());
    	return id;    
    }
    
    /**
     * Returns DatabaseInfo object for the current selected database.
     * If none is selected, return null.
     */
    private DatabaseInfo getSelectedDatabase() {
    	// Index 0 is the blank entry added by refreshDatabaseList().
    	if (cboDB.getSelectedIndex() > 0) 
            return (DatabaseInfo)cboDB.getSelectedItem();
    	return null;
    }
    
    private void clearFields() {
        txtName.setText("");                
        // Index 0 always exists because the database list starts with a blank entry. The dimension
        // list may still be empty before any database has been chosen, hence the size check.
        cboDB.setSelectedIndex(0);
        if (cboDim.getModel().getSize() > 0) cboDim.setSelectedIndex(0);
        mDimSel.clear();                
        // This comes last because the combo changes above fire itemStateChanged, which can mark
        // the editor dirty.
        setDirty(false);
    }
    
    /**
     * Loads the given saved PV into the edit fields.
     */
    private void fireEvent(PersonalVariablesSettings obj) {
      // Entries from index 1 are searched, skipping the blank entry, and database IDs are compared
      // as strings ignoring case. If no database matches, the database and dimension combos keep
      // their previous selections.
      boolean fbFound=false;
	  txtName.setText(obj.getName());                
	  //---locate the database in the combo box and set its index first.
	  for (int c=1; c<cboDB.getModel().getSize(); c++) {
			DatabaseInfo info=(DatabaseInfo)cboDB.getModel().getElementAt(c);	
		    if (String.valueOf(info.getId()).equalsIgnoreCase(obj.getDatabaseID())) {
		       fbFound=true;
		       // Selecting the database fires itemStateChanged, which already refreshes the
		       // dimension list. The explicit refresh below does it again before the dimension is
		       // looked up.
		       cboDB.setSelectedIndex(c);
			}	
		  //---init dimension list based on the selected database and make it selected 
		  if (fbFound) {
	         refreshDimensionList(String.valueOf(info.getId()));
	         for (int i=1; i<cboDim.getModel().getSize(); i++) {
		      if (((DimensionSelection)cboDim.getModel().getElementAt(i)).getName().equalsIgnoreCase(obj.getDimensionName())) {
	     	       cboDim.setSelectedIndex(i);
		           break;
			       }	
			  }
		   }   
		  if (fbFound) break;
	  }
	  
	  // This must follow the combo selections, because selecting a dimension fires
	  // itemStateChanged, which replaces mDimSel.
	  mDimSel = obj.getSelections();
	  // Cleared last so that loading a saved PV does not count as an unsaved change.
	  setDirty(false);
    }
	
   /**
    * All events finally arrive here to enable/disable buttons based on working mode.
    */
    public void updateButtonStates() {		    	  
    	// The four checks are independent and run in order, so a later match overrides an earlier
    	// one.
    	if (pvTree.getSelectedNode() == null && getMode() != 1) {
    		setEditPanelEnabled(false);
		    mRemoveAction.setEnabled (false);
		    mApplyAction.setEnabled (false);
		    mAddAction.setEnabled(true);
    	}    
    	if (pvTree.getSelectedNode() == null && getMode() == 1) {
    		setEditPanelEnabled(true);
    		mRemoveAction.setEnabled(false);
    		mApplyAction.setEnabled(true);
    		mAddAction.setEnabled(false);
    		btnEditSelections.setEnabled(false);
    		cboDim.setEnabled(false);
    	}    
    	if (pvTree.getSelectedNode() != null && getMode() != 1) {
    		setEditPanelEnabled(true);
    		mRemoveAction.setEnabled(true);
    		mApplyAction.setEnabled(true);
    		mAddAction.setEnabled(true);    		
    	}    
    	// Node type 16 is a personal variable node, whose user object valueChanged casts to
    	// PersonalVariablesSettings. Any other selected node disables editing whatever the mode.
    	if (pvTree.getSelectedNode() != null && pvTree.getSelectedNode().getNodeType() != 16) {
    		setEditPanelEnabled(false);
    		mRemoveAction.setEnabled (false);
    		mApplyAction.setEnabled (false);
    		mAddAction.setEnabled(true);
    	}
    	// Without a database the dimension combo is disabled. Without both a database and a
    	// dimension the Edit action is disabled, which chooseDimensionSelection() relies on.
    	if (cboDB.getSelectedIndex() == 0) cboDim.setEnabled(false);
    	if (cboDB.getSelectedIndex() == 0 || cboDim.getSelectedIndex() == 0) { 
		  mEditAction.setEnabled (false);
		}
    }
    
    private void setEditPanelEnabled(boolean pbState) {
	    for (int i=0; i<editPanel.getComponentCount(); i++) {
	    	editPanel.getComponent(i).setEnabled (pbState);
	    }
	    // This also replaces the white edit-mode background set by setMode(1).
	    editPanel.setBackground(mBack);
    }
    
    /**
     * Fills the database combo box from the connection list, with a blank first entry. 
     */
    public void refreshDatabaseList() {
        // The connection list is copied so the blank entry added at index 0 does not go into
        // mConnectList.
        List dbList = new LinkedList();
        for( int i = 0; i < mConnectList.size(); i++ ) {
        	dbList.add(mConnectList.get(i));
        }
        dbList.add(0, "");
        if (cbModel != null) cbModel = null;
        // A DefaultComboBoxModel built from a non-empty Vector selects its first item, so the
        // blank entry is selected after every refresh.
        cbModel = new DefaultComboBoxModel(new Vector(dbList));
        cboDB.setModel(cbModel);
    }
		
    /**
     * Replaces the connection list and refreshes the tree and the fields.
     */
    public void setConnectList (List theConnects) {
    	mConnectList = theConnects;
    	// Saved PVs for dropped connections are pruned first, so the tree, the database list and
    	// the fields are rebuilt from the new list.
    	mPVMgr.removeItemsNotIn(mConnectList);
    	pvTree.refreshConnections(mConnectList);
    	refreshDatabaseList();
        clearFields();
    	updateButtonStates();
    } 
    
    /**
     * Re-launch dimension list based on given db ID.
     */
    public void refreshDimensionList(String pvDBId) {
        if (cbDimModel != null) {
           cbDimModel.removeAllElements();
           cbDimModel = null;
        }
        Vector v = new Vector();
        //add a blank entry first
        v.add("");
        
        // If no dimensions can be loaded, for example when no report could be connected, the model
        // holds only the blank entry. itemStateChanged treats an item count of 1 as that case.
        DimensionSet dimSet = findDimensions(pvDBId); 
        if (dimSet != null) {
            v.addAll(dimSet.getDimensions());
        }
        cbDimModel = new DefaultComboBoxModel(v);
        cboDim.setModel(cbDimModel);
    }
    
    /**
     * Create a report and calculate a pv member selection that'll be editable.
     */
    public DimensionSet findDimensions (String pvDBId) {
    	DimensionSet ds = null; 
    	
    	// This may open a connection and prompt for login when no cached report matches.
    	ReportDataSource r = findReport(pvDBId);
    	if (r != null) ds = r.getMemberSelection();
    	
    	return ds;
    }
    
    /**
     * Create a report for or load a temp one from working list based on the current selected db id
     * 
     * @return a temp report; null if error
     */
    public ReportDataSource findReport(String pvDBId) {
    	ReportDataSource rs = null;
     
    	HYACSReport cr = null;
        boolean b = false;
        // Cached temporary reports are matched on the database ID of their first data source,
        // compared as strings ignoring case.
        for (int i = 0; i < mWorkingList.size(); i++) {
        	cr = (HYACSReport)mWorkingList.get(i);
        	rs = cr.getDataSource(0);
            if (rs != null ) {
                if (String.valueOf(rs.getDatabaseInfo().getId()).equalsIgnoreCase(pvDBId)) {
                    b = true;
                	break;
                }
            }
        }
        if (!b) {
            // if not found create a new one
        	try {
        		// The new report is opened on the database currently selected in the combo box,
        		// not on pvDBId.
        		cr = new HYACSReport(mUserSession);
				rs = cr.createDataSource(this,mUserSession.findDatabase(this,getSelectedDbId()));
				
			    OlapConnection olapConnection = rs.connect(this);
			    		    
			    // resolve the connection through a dialog when required
				if (olapConnection.resultCode == 2 || olapConnection.useCached) {
					// Result code 2 or a cached connection goes through the login prompt, whose
					// result code replaces the original one.
					olapConnection.resultCode = DialogUtil.promptForLogin(this,rs,olapConnection.useCached,true, null);
				}
				    			   	        	
	            // Only a report that connected with result code 1 is kept in mWorkingList. A
	            // failed attempt returns null and is retried on the next call.
	            if (olapConnection.resultCode == 1) {
				   	if (rs.needsQuerySetup()) {
				   		rs.setupQuery(this);
					}
			  				                               	                    			 
                	mWorkingList.add(cr);
	            } else {
	                rs = null;
	            }
                
	        } catch (HYAException e) {
	        	rs = null;
		    	HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, resource.getString("Error_Creating_Temp_Report"), (Exception) e);
	        }
        }
        return rs;
    }
    
    /**
     * Removes the temporary reports created for this editor.
     */
    public void discardTempReports() {
    	HYACSReport cr;
        for (int i = 0; i < mWorkingList.size(); i++) {
        	// A failure on one report is shown and the loop moves on to the rest.
        	try {
        		cr = (HYACSReport)mWorkingList.get(i);
				cr.removeTempReport(this);
			} catch (HYAException e) {
				HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null,  resource.getString("Error_Removing_Temp_Report") , (Exception) e);	
			}
        }
        mWorkingList.clear();
    }
	
    /**
     * Brings up a dialog for the user to pick member selections for the PV.
     * A temp Report is created based on the current selected database ID.
     */
   public List chooseDimensionSelection (List dimSel) {
 	    // Precondition: a dimension and a database are selected. With either missing, ds or rs is
 	    // null and the calls below throw. The Edit action is enabled only when both combos are
 	    // past the blank entry.
 	    DimensionSelection ds = getSelectedDimension();
   	    ReportDataSource rs = findReport(getSelectedDbId());
   	    // findReport gives null when no report could be created or connected; the selection stays.
   	    if (rs == null) {
   	        mDimSel = dimSel;
   	        return mDimSel;
   	    }
   	
	    // The temp report may be cached from an earlier dialog, so its member selections are
	    // cleared before the dialog opens.
	    this.resetMemberSelection(rs);
	    	    	    
        ds.clearSelectedMembers();
        if(dimSel != null && dimSel.size() > 0) {
            for(int i = 0; i < dimSel.size(); i++) {
                ds.putSelectedMember((Member)dimSel.get(i));
          	 }
        }
         
        HYAGenericAppDialog d = DialogFactory.createDimensionBrowserDialogCore(null, ds, rs, null, true);
       
        d.show();
        
        // On cancel, mDimSel goes back to the list passed in.
        if (d.wasSuccessful()) {
	        HYABaseNode n = (HYABaseNode)d.getValue();
	        ds = (DimensionSelection)n.getUserObject();
	        mDimSel = ds.getSelectedMemberClones();
	        setDirty(true);
	        
            //---triggers onOpen now
			this.mApplyQuiet =true;
							
			// mApplyQuiet is set only around the parent's onOpen(), so any ApplyAction run there
			// skips its message dialogs but still rejects bad input.
			mParent.onOpen();
			 
		    this.mApplyQuiet =false;	
        } else mDimSel = dimSel;
        d.dispose();
        
        return mDimSel;
    }
           
    /**
     * Add this saved object to the right group on this pvTree.
     */
   public void addToTree(PersonalVariablesSettings obj, int pnIdx) {
    	// A group of exactly one item means this PV is the only one for its database, so the node
    	// comes from getDatabaseNode(). Otherwise the existing node is looked up by ID. Both use
    	// the database selected in the combo box.
    	List DBGroup = mPVMgr.getItemsByGroup(obj.getDatabaseID());			
		HYABaseNode node = new HYABaseNode();
		if (DBGroup.size() == 1) {
	      node = pvTree.getDatabaseNode(getSelectedDatabase());
	    } else {
		  node = pvTree.findDatabaseNode(getSelectedDbId());
		}
		pvTree.insertSetting(obj, node, pnIdx);
    }
   
   /**
    * This method resets the temp report's member selections (if any) to prepare for another member selection dialog. 
    * @param rs the temp report's data source
    */
   public void resetMemberSelection(ReportDataSource rs) {
   	  // This clears the selected members of every dimension on the report, not just the one being
   	  // edited.
   	  List dimSelections = rs.getSelectedMembers();
  	  for (int i=0; i< dimSelections.size(); i++) {
  	    ((DimensionSelection)dimSelections.get(i)).clearSelectedMembers();
  	  }
   }
   
    //--- Event Listeners ---//
    
     /**
      *  Click on the tree nodes to load a local copy of the selected PV into its editor. 
      */
      public void valueChanged(TreeSelectionEvent e) {
        
        //---a newly added path always returns to select mode
		if (e.isAddedPath() )
			this.setMode(3);
			
        // Fields are loaded only in select mode. In edit or insert mode a deselection leaves them
        // as they are. Button states are updated in every mode.
        if (getMode() == 3) {
   	    	// Exceptions while loading are logged so the button states below are still updated.
   	    	try {   		        		
	          TreePath tn = e.getNewLeadSelectionPath();
	          if (tn != null) {                               	
	            HYABaseNode eventNode = ((HYABaseNode)tn.getLastPathComponent());			               
	            // Only node type 16 holds a PersonalVariablesSettings. Other nodes or an empty
	            // selection clear the fields.
	            if (eventNode.getNodeType() == 16) {
		           PersonalVariablesSettings obj = (PersonalVariablesSettings)eventNode.getUserObject();									
		           if (okToSetFields) fireEvent(obj);
	            } else clearFields();
	          } else clearFields();        		
   	    	} catch (Exception ex) {HYAUtil.logException(ex);}
        }
        updateButtonStates();
      }
    
      /**
       * Handled event - the user picks another DB other than the previous one or select another dim but not the same.
       */
      public void itemStateChanged(ItemEvent e) {
    	
        // This runs for both the DESELECTED and the SELECTED event of either combo box.
        if (cboDB.getSelectedIndex() > 0 && cboDim.getSelectedIndex() > 0) {
        	mEditAction.setEnabled (true); 
            setDirty(true);        	
        } else {
        	if (cboDB.getSelectedIndex() <= 0) {
        		// Selecting index 0 here re-enters this listener through the dimension combo.
        		cboDim.setSelectedIndex(0);
        		cboDim.setEnabled(false);
        		//clear PV selection on db change
	      		mDimSel.clear();	      			      	
        	}
        	mEditAction.setEnabled (false);
        }
        
	    if (e.getSource().equals(cboDB) && cboDB.getSelectedIndex() > 0) {
	      cboDim.setEnabled(true);	      
	      refreshDimensionList(getSelectedDbId());
	      // A list holding only the blank entry means no dimensions could be loaded. The database
	      // selection is then reverted to blank, which re-enters this listener through the branch
	      // above.
	      if (cboDim.getItemCount() == 1) {
	      		cboDB.setSelectedIndex(0);
	      } else setDirty(true);    
	    }
            
        if (e.getSource().equals(cboDim)) {
          // The DESELECTED event of the old dimension is ignored. A newly picked dimension
          // discards the members chosen before.
          if (e.getStateChange() == e.SELECTED && cboDim.getSelectedIndex() > 0) {
		      getSelectedDimension().clearSelectedMembers();
		      mDimSel = getSelectedDimension().getSelectedMemberClones();
		      setDirty(true);
		      okToSetFields=true;		   
          }                 
       	}           
       }
       
       public Object getResult() {            
	    return mUserSession;
	   }

   /**
    * Takes the user session and loads the saved personal variables.
    * @param app
    */
	public void initialize(Object app) {
	    // Called from the constructor before initLayout(), so mProperties and mConnectList must
	    // already be set.
	    mUserSession = (HYACSUserSession)app;
 
	    // An existing manager is kept and only its items are replaced below.
	    if (mPVMgr == null)
	    {
	    	mPVMgr = new FilterSetManager(); 
	    }

        mSettings = mProperties.getUserSettings();
  	    mPVMgr.setItems(mSettings.getPersonalVariables());
        // Saved PVs whose database is not in the connection list are dropped.
        mPVMgr.removeItemsNotIn(mConnectList);
  	    mDimSel.clear(); 
   		// Temp reports start empty and are created on demand by findReport().
   		mWorkingList = new LinkedList();
   	    setDirty(false);
	}

	public boolean validateInput() {
		// Pending edits are applied first. The temp reports are discarded either way, and input
		// counts as valid only if the apply cleared the dirty flag.
		if (this.isDirty()) onOpen();
        this.discardTempReports();		
		return !this.isDirty();
	}

	public void onOpen() {
		// Settings are written back only when no unapplied edit remains, so a failed apply leaves
		// the saved PVs as they were.
		if (this.isDirty()) {
		    this.mApplyAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, "actionPerformed"));
		}
		if (!this.isDirty()) 
	      mSettings.setPersonalVariables(mPVMgr.getItems());
	}

	public void onClose() {
        this.discardTempReports();
        this.setMode(3); //reset to select mode so a tree selection loads the fields again
        this.updateButtonStates();
        pvTree.selectPath((TreePath)null);
        this.clearFields();
	}

	/**
	 * These static accessors expose private state to ApplyAction in the same package.
	 */
	static void clearFieldsOf(PersonalVariableEditor editor) {
		editor.clearFields();
	}

	static String getDbIdOf(PersonalVariableEditor editor) {
		return editor.getSelectedDbId();
	}

	static String getNameOf(PersonalVariableEditor editor) {
		return editor.getNameText();
	}

	static DimensionSelection getDimensionOf(PersonalVariableEditor editor) {
		return editor.getSelectedDimension();
	}

	static ResourceCatalog getResourceOf(PersonalVariableEditor editor) {
		return editor.resource;
	}
}
