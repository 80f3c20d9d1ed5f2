/*
 * Edits one database admin object across three tabs: general info, user assignments and user-group
 * assignments. setTarget re-targets everything, clears the populated flag and loads the selected
 * tab. For tab 0, populateGeneralInfo fills the card chosen by the database type (1, 2 or 3).
 * isCurrentTabModified and canSave compare those fields with the target and write them back. The
 * OLAP/HFM card's buttons change the target's relational model, formats and graphic directly. The
 * virtual card fetches a fresh DatabaseInfo per click, edits its model through dialogs and sends
 * updateDatabase at once.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.LoadGraphicPanel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.sql.VirtualCube;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.bq;
import com.brinera.analyzer.usersession_base.cd;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalModel;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DatabaseAdminPanel extends AdministratorTabbedPanel	
{								   
	// resources for dialog
	private ResourceCatalog generalResources    = ResourceBundleLoader.getBundle( ResourceBundleLoader.GENERAL );
	private ResourceCatalog labelResources      = ResourceBundleLoader.getBundle( ResourceBundleLoader.LABELS );
	/**
	 * Inner-class listeners read this through the static getErrorResources. It is declared above
	 * the panel fields, so it is already set when those panels are constructed.
	 */
	private ResourceCatalog errorResources 	    = ResourceBundleLoader.getBundle( ResourceBundleLoader.ERRORS );
	private ResourceCatalog dataResources 		= ResourceBundleLoader.getBundle( ResourceBundleLoader.DATA );
	private ResourceCatalog formatResources 	= ResourceBundleLoader.getBundle( ResourceBundleLoader.FORMATTING );

   //---------------------------------------------------
    // Gui Components
    //---------------------------------------------------
    CardLayout 			mCardLayout = new CardLayout();
    /**
     * Holds one card per database type, named "1", "2" and "3" in initComponents. setTarget shows
     * the card whose name equals getDBType(); CardLayout.show does nothing for a name no card has.
     */
    JPanel 				mGeneralPanel = new JPanel(mCardLayout);

    OLAPDBGeneralPanel 		mOLAPDBGeneralPanel = new OLAPDBGeneralPanel();
    /**
     * HFMDBGeneralPanel extends OLAPDBGeneralPanel, so both share the same field names and
     * listeners but are separate component instances with separate text.
     */
    HFMDBGeneralPanel 		mHFMDBGeneralPanel = new HFMDBGeneralPanel();
    VirtualDBGeneralPanel 	mVirtDBGeneralPanel = new VirtualDBGeneralPanel();

    
    /**
     * Tab index 1, returned by getTabPanel(1); tab index 2 below is the user-groups panel.
     * setTarget gives both the same target.
     */
    AssignmentPanel 	mUsersPanel = new AssignmentPanel(null, bq.class);
	AssignmentPanel 	mUserGroupsPanel = new AssignmentPanel(null, cd.class);
	
	/**
	 * Set once tab 0 is filled for the current target, cleared by setTarget and reset. While
	 * false, isCurrentTabModified answers false, so a general tab never shown is never counted as
	 * modified.
	 */
	boolean 			mGeneralInfoPopulated = false;
	
	
    /**
     * Chains to the selection constructor with a null selection, which in turn uses tab index 0.
     */
    public DatabaseAdminPanel()
    {
       this(null);
    }
    
    
    public DatabaseAdminPanel(HYAOLAPDatabase selection)
    {
       this(selection, 0);
    }
    
    
    public DatabaseAdminPanel(HYAOLAPDatabase selection, int index)
    {
	   // The base constructor runs first; initialize then gets the selection and starting tab
	   // index.
	   super();
	   initialize(selection, index);
    }


	/**
	 * Only a HYAOLAPDatabase or null is accepted; any other HYAAdminObject throws ClassCastException
	 * before any state changes.
	 */
	public void setTarget(HYAAdminObject target) throws HYAException
	{
		if(target!=null && !(target instanceof HYAOLAPDatabase))
			throw new ClassCastException();
		super.setTarget(target);
		
		// Undo is offered only for a non-null target that reports itself dirty.
		mUndoBtn.setVisible(target!=null && target.isDirty());
		
		mUsersPanel.setTarget(target);
		mUserGroupsPanel.setTarget(target);
		// Clearing the flag forces the general fields to be refilled from the new target the next
		// time tab 0 is loaded.
		mGeneralInfoPopulated = false;
		
		// the card names are the database types
		mCardLayout.show(mGeneralPanel, target==null ? Integer.toString(1) : Integer.toString(((HYAOLAPDatabase)target).getDBType()));

 		// Loads only the tab currently shown, so other tabs are filled later when loadTab is
 		// called for them.
 		loadTab(mTabbedPane.getSelectedIndex());
	}
      
	
    /**
     * Index 0 fills the general card. Any other index goes through getTabPanel, which maps only 1
     * and 2 to a panel and returns null otherwise, so callers pass 0, 1 or 2.
     */
    public void loadTab(int index) throws HYAException
    {
    	if (index==0)
    		populateGeneralInfo();
    	else {
    		getTabPanel(index).populateLists();
		}
    }

    
	protected void populateGeneralInfo() throws HYAException
    {
   		// The flag makes repeated calls for the same target do nothing, keeping unsaved edits in
   		// the fields.
   		if(mGeneralInfoPopulated)
      		return;

      		if(mTarget==null) {
				// With no target only the OLAP card is blanked; setTarget shows that card ("1")
				// for a null target.
				mOLAPDBGeneralPanel.mNameTxtFld.setText("");
				mOLAPDBGeneralPanel.mServerNameTxtFld.setText("");
				mOLAPDBGeneralPanel.mAppNameTxtFld.setText("");
				mOLAPDBGeneralPanel.mCubeNameTxtFld.setText("");
				
		      }else {
			      // OLAP database
			      if (((HYAOLAPDatabase)mTarget).getDBType() == 1) {
			      	HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
					
					mOLAPDBGeneralPanel.mNameTxtFld.setText(db.getName());
					
					mOLAPDBGeneralPanel.mServerNameTxtFld.setText(db.getServerName());
					mOLAPDBGeneralPanel.mAppNameTxtFld.setText(db.getApplicationName());
					mOLAPDBGeneralPanel.mCubeNameTxtFld.setText(db.getCubeName());
					// The drill-through buttons reflect whether a relational model exists: with
					// none, Delete is disabled and the other button reads Add. With one, Delete is
					// enabled and it reads Modify.
					if (db.getRelationalModel() == null) {
						mOLAPDBGeneralPanel.mDeleteDrillThroughBtn.setEnabled(false);
						mOLAPDBGeneralPanel.mModifyDrillThroughBtn.setText(generalResources.getString("AddRelationalDrillThrough"));
					} else {
						mOLAPDBGeneralPanel.mDeleteDrillThroughBtn.setEnabled(true);
						mOLAPDBGeneralPanel.mModifyDrillThroughBtn.setText(generalResources.getString("ModRelationalDrillThrough"));
					}					
				// virtual database
				} else if (((HYAOLAPDatabase)mTarget).getDBType() == 2) {
			      	// The virtual card has buttons only, so there is nothing to fill for type 2.
			      	HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
					
				// HFM database
				} else if (((HYAOLAPDatabase)mTarget).getDBType() == 3) {
			      	HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
					
					// The HFM card's cube field is hidden, so only name, server and application
					// are filled.
					mHFMDBGeneralPanel.mNameTxtFld.setText(db.getName());					
					
					mHFMDBGeneralPanel.mServerNameTxtFld.setText(db.getServerName());
					mHFMDBGeneralPanel.mAppNameTxtFld.setText(db.getApplicationName());
				}
			  }
  
      // Set even for a null target or type 2, so only setTarget or reset re-enables filling.
      mGeneralInfoPopulated = true;
    }

    
    protected boolean isTabLoaded(int panelIndex)
    { 
		// Tab 0 reports the local flag; tabs 1 and 2 report their assignment panel's own populated
		// state.
		return panelIndex==0 ? mGeneralInfoPopulated : getTabPanel(panelIndex).isChildrenPopulated();  
   	}
   
   	
    protected void initComponents() throws Exception
    {	
		super.initComponents();
						
		// Card names must match the getDBType values that setTarget and populateGeneralInfo switch
		// on.
		mGeneralPanel.add(mOLAPDBGeneralPanel, Integer.toString(1));
		mGeneralPanel.add(mVirtDBGeneralPanel, Integer.toString(2));
		mGeneralPanel.add(mHFMDBGeneralPanel, Integer.toString(3));
	
	    // Add order fixes the tab indices 0, 1 and 2 that loadTab, isTabLoaded and getTabPanel
	    // rely on.
	    mTabbedPane.add(mGeneralPanel, generalResources.getString("General"));
		mTabbedPane.add(mUsersPanel, generalResources.getString("Users"));
		mTabbedPane.add(mUserGroupsPanel, generalResources.getString("UserGroups"));
    }
    

	protected AssignmentPanel getTabPanel(int index)
	{
		AssignmentPanel panel = null;

		switch(index) 
		{
			case 1:  panel = mUsersPanel;
			         break;
			
			case 2:  panel = mUserGroupsPanel;
			         break;
		}
		return panel;
	}
	
	
	protected boolean isCurrentTabModified() throws HYAException
	{
		// Only the general fields are checked, whichever tab is selected.
		HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
		
		// A null target or a virtual database (type 2) never counts as modified, because the
		// virtual card has no editable fields.
		if (db == null || db.getDBType()==2)
			return false;
		
		boolean isNameModified;
		// Type 3 reads the HFM card and every other type reads the OLAP card.
		OLAPDBGeneralPanel firstPanel = db.getDBType()== 3 ? mHFMDBGeneralPanel : mOLAPDBGeneralPanel;
		
		// If the stored name begins with whitespace the field is compared exactly; otherwise the
		// trimmed field is. Example: stored "Sales" with field " Sales " is unmodified. Stored "
		// Sales" with field "Sales" is modified.
		if (db.getName().length() > 0 && Character.isWhitespace(db.getName().charAt(0)))
			isNameModified = !firstPanel.mNameTxtFld.getText().equals(db.getName());
		else
			isNameModified = !firstPanel.mNameTxtFld.getText().trim().equals(db.getName());
		
		// The populated flag is tested first, so fields never loaded from the target are not
		// compared against it.
		return (mGeneralInfoPopulated &&  (isNameModified || 
				!firstPanel.mServerNameTxtFld.getText().equals(db.getServerName()) ||
				!firstPanel.mAppNameTxtFld.getText().equals(db.getApplicationName()) ||
				// the cube name is only compared for OLAP databases
				(db.getDBType()== 1 && !firstPanel.mCubeNameTxtFld.getText().equals(db.getCubeName())))
			);
	}


	protected boolean canSave()
	{
		// mTarget is dereferenced without a null check, so a non-null target is expected here.
		HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
		
		// Virtual databases always pass, because their edits are already sent by the virtual
		// card's own buttons.
		if (db.getDBType()==2)
			return true;
		
		boolean answer = true;
		
		boolean isNameModified;
		// For types 1 and 3 this picks the same card as isCurrentTabModified does.
		OLAPDBGeneralPanel firstPanel = db.getDBType()==1 ?  mOLAPDBGeneralPanel : mHFMDBGeneralPanel;
		
		
	try {
		// When nothing is modified the method returns true without writing anything to the target.
		if(isCurrentTabModified()) { 
			// Each required field must be non-empty after trimming. The cube name is only required
			// for type 1, because it is hidden on the HFM card.
			if(((firstPanel.mNameTxtFld.getText().trim().length() == 0) ||
			 	(firstPanel.mServerNameTxtFld.getText().trim().length() == 0) ||
			 	(firstPanel.mAppNameTxtFld.getText().trim().length() == 0) ||
				// the cube name is only required for OLAP databases
				(((firstPanel.mCubeNameTxtFld.getText().trim().length() == 0) && ((db.getDBType()==1))))
				))
	 		{
				// On a missing value nothing is written and false is returned.
				DialogFactory.showQuestionDialog(null, this, generalResources.getString("ProvideAllGeneralInfo"), "");
				answer = false;
			} else {

				if (db.getName().length() > 0 && Character.isWhitespace(db.getName().charAt(0)))
					isNameModified = !firstPanel.mNameTxtFld.getText().equals(db.getName());
				else
					isNameModified = !firstPanel.mNameTxtFld.getText().trim().equals(db.getName());
				
				// The name is written trimmed and only when changed under the same whitespace
				// rule, so an untouched stored name keeps its leading spaces.
				if (isNameModified) {
					db.setName(firstPanel.mNameTxtFld.getText().trim());
				}
				
				// Server, application and cube names are stored as typed, without trimming. For
				// HFM the hidden cube field is written too. populateGeneralInfo never fills it, so
				// it holds what reset or construction left.
				db.setServerName(firstPanel.mServerNameTxtFld.getText());
				
				db.setApplicationName(firstPanel.mAppNameTxtFld.getText());
				db.setCubeName(firstPanel.mCubeNameTxtFld.getText());
			}
    	}
    } catch (HYAException ae){
		// A HYAException from the comparison or the setters shows an error dialog and blocks the
		// save by returning false.
		DialogFactory.showErrorDialog(null, null, errorResources.getString("Error_Retrieving_Server_Information"), ae);
		answer = false;
    }
    return answer;
  }

	
	
	public void reset() {
		// Clears the flag and both cards' fields so the next loadTab(0) refills them; the virtual
		// card has no fields and the target itself is untouched.
		mGeneralInfoPopulated = false;
		mUsersPanel.clearLists();
		mUserGroupsPanel.clearLists();

		//OLAP database
		mOLAPDBGeneralPanel.mNameTxtFld.setText("");
		mOLAPDBGeneralPanel.mServerNameTxtFld.setText("");
		mOLAPDBGeneralPanel.mAppNameTxtFld.setText("");
		mOLAPDBGeneralPanel.mCubeNameTxtFld.setText("");
		
		//HFM database
		mHFMDBGeneralPanel.mNameTxtFld.setText("");
		mHFMDBGeneralPanel.mServerNameTxtFld.setText("");
		mHFMDBGeneralPanel.mAppNameTxtFld.setText("");
		mHFMDBGeneralPanel.mCubeNameTxtFld.setText("");
	}

	
	public void setUserMap(HashMap users) {
		// The map goes only to the users tab; the user-groups tab is not given it.
		mUsersPanel.setAliasTableMap(users);
	}
	
	
    //--------------------------------------------------
    // HYAOLAPDatabase General Info Panel
    //--------------------------------------------------
	class OLAPDBGeneralPanel extends JPanel
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel mNameLbl = new JLabel();
		JTextField mNameTxtFld = new HYATextField(80);
	
		JLabel mServerNameLbl = new JLabel();
		JTextField mServerNameTxtFld = new HYATextField(80);
		JLabel mAppNameLbl = new JLabel();
		JTextField mAppNameTxtFld = new HYATextField(80);
		
		JTextField mCubeNameTxtFld = new HYATextField(80);
		JLabel mCubeNameLbl = new JLabel();
		
		/**
		 * These three buttons act on the owner's current target as soon as they are clicked, not
		 * through canSave.
		 */
		JButton mMeasuresBtn = new JButton();
		JButton mDeleteDrillThroughBtn = new JButton();
		JButton mModifyDrillThroughBtn = new JButton();
 
		
		OLAPDBGeneralPanel()
		{
			// buildPanel is overridable; when an HFMDBGeneralPanel is constructed, its override
			// runs here.
			buildPanel();
		}
			
			
		protected void buildPanel() 
		{

 			this.setLayout(gridBagLayout1);
			mNameLbl.setText(labelResources.getString("Datasource_NameLabel"));
			mServerNameLbl.setText(labelResources.getString("ServerLabel"));
			mAppNameLbl.setText(labelResources.getString("ApplicationLabel"));
			mCubeNameLbl.setText(labelResources.getString("DatabaseLabel"));


			mDeleteDrillThroughBtn.setText(generalResources.getString("DeleteRelationalDrillThrough"));
			// This starting label is replaced by populateGeneralInfo according to whether the
			// target has a relational model.
			mModifyDrillThroughBtn.setText(generalResources.getString("AddRelationalDrillThrough"));
			
        // Removes the target's relational model and sets the buttons to the no-model state,
        // mirroring populateGeneralInfo. An error leaves the buttons unchanged.
        mDeleteDrillThroughBtn.addActionListener( new ActionListener() {
           public void actionPerformed( ActionEvent e )
           {
           	try {
             	((HYAOLAPDatabase)(getOwner().mTarget)).setRelationalModel((RelationalModel)null); 
				mDeleteDrillThroughBtn.setEnabled(false);
				mModifyDrillThroughBtn.setText(generalResources.getString("AddRelationalDrillThrough"));
             } catch (HYAException ae) {
				DialogFactory.showErrorDialog(null, null, getErrorResources(getOwner()).getString("Error_Retrieving_Server_Information"), ae);
			 }
           }
           });

        // With no model, a fresh JdbcConnectParams is first filled through a connection dialog;
        // cancelling it sets model to null and skips the rest. The model dialog follows for new
        // and existing models. Only its success stores the model and switches the buttons to the
        // Modify state.
        mModifyDrillThroughBtn.addActionListener( new ActionListener() {
           public void actionPerformed( ActionEvent e )
           {
           	try {
  				HYAOLAPDatabase database = (HYAOLAPDatabase)(getOwner().mTarget); 
				RelationalModel model = database.getRelationalModel();
				
				if (model == null) {
					// creating a new one
						model = new RelationalModel();

						JdbcConnectParams connectParams = new JdbcConnectParams();
						HYAGenericAppDialog dialog = 
							DialogFactory.createRelationalDrillThroughDialog(null, connectParams, (HYACSUserSession)database.getSession());
               			dialog.show();
               			dialog.dispose();
						
						if (dialog.wasSuccessful()) {
							model.setConnectParams(connectParams);
						} else {
							model = null;
						}
				}
				
				if (model != null) {
					// The DatabaseInfo is looked up by the logged-in user's id and this database's
					// mID as a string, and is passed to the model dialog.
					DatabaseInfo info = database.getSession().getDatabaseInfo(null, database.getSession().getLogin().getUser().getId(), Integer.toString(database.mID));

              		HYAGenericAppDialog relationalModelDialog = 
      					DialogFactory.createRelationalDtModelDialog(null, 
						model,
						(HYACSUserSession)database.getSession(), 
						info);
               		relationalModelDialog.show();
               		relationalModelDialog.dispose();		
               		if (relationalModelDialog.wasSuccessful()) {
               			// get the modified model and store in database
   						database.setRelationalModel(model); 
						mDeleteDrillThroughBtn.setEnabled(true);
						mModifyDrillThroughBtn.setText(generalResources.getString("ModRelationalDrillThrough"));
               		}
				}
				
			} catch (HYAException ae) {	
				DialogFactory.showErrorDialog(null, null, getErrorResources(getOwner()).getString("Error_Retrieving_Server_Information"), ae);
			 }

           }
           });

			// format button
			mMeasuresBtn.setText(formatResources.getString("FormattingBtnLabel"));
	
			// The user id is parsed with Integer.parseInt, so a non-numeric id throws
			// NumberFormatException, which the HYAException catch does not handle.
			mMeasuresBtn.addActionListener( new ActionListener() {  
				public void actionPerformed( ActionEvent e ) {

					try {		
						HYAOLAPDatabase database = (HYAOLAPDatabase)(getOwner().mTarget); 
						
						HYAGenericAppDialog dialog = DialogFactory.createLoadGraphicDialog(null, database, Integer.parseInt(database.getSession().getLogin().getUser().getId()));
               			LoadGraphicPanel loadGraphicPanel = (LoadGraphicPanel)dialog.getContentPanel();
               			// Values are loaded into the panel before show, so the dialog opens with
               			// the current settings. Formats and graphic are copied back to the target
               			// only on success.
               			loadGraphicPanel.loadValues();

						dialog.show();
						dialog.dispose();
						
						if (dialog.wasSuccessful()) {
							database.setFormats(loadGraphicPanel.getFormats());  
							database.setGraphic(loadGraphicPanel.getGraphic());  
						}
      			   } catch (HYAException ae) {
						DialogFactory.showErrorDialog(null, null, getErrorResources(getOwner()).getString("Error_Retrieving_Server_Information"), ae);
      			  }
				}
			});
		

			// Fixed 220 by 21 sizes, with fill NONE in the constraints below, keep every field at
			// this width.
			mNameTxtFld.setMinimumSize(new Dimension(220, 21));
			mNameTxtFld.setPreferredSize(new Dimension(220, 21));
			mServerNameTxtFld.setMinimumSize(new Dimension(220, 21));
			mServerNameTxtFld.setPreferredSize(new Dimension(220, 21));
			mAppNameTxtFld.setMinimumSize(new Dimension(220, 21));
			mAppNameTxtFld.setPreferredSize(new Dimension(220, 21));
			mCubeNameTxtFld.setMinimumSize(new Dimension(220, 21));
			mCubeNameTxtFld.setPreferredSize(new Dimension(220, 21));

			
			// One column of label-above-field pairs on rows 0 to 7. The cube label and field are
			// added in reverse order, but gridy, not add order, places them.
			this.add(mNameLbl,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
			
			this.add(mNameTxtFld,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

			this.add(mServerNameLbl,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
			this.add(mServerNameTxtFld,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				
			this.add(mAppNameLbl,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
			this.add(mAppNameTxtFld,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

			this.add(mCubeNameTxtFld,   new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			this.add(mCubeNameLbl,      new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
			
			JPanel buttonPanel = new JPanel(new GridBagLayout());			
			buttonPanel.setName("name_buttonPanel");
			// The button column spans all 8 rows and takes all extra horizontal space (weightx
			// 1.0).
			this.add(buttonPanel,   new GridBagConstraints(1, 0, 1, 8, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

			JPanel drillThroughPanel = new JPanel();
			drillThroughPanel.setName("name_drillThroughPanel");
			TitledBorder drillThroughPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(
																	Color.white, new Color(148, 145, 140)), generalResources.getString("RelationalDrillThrough"));
			drillThroughPanel.setBorder(drillThroughPanelBorder);
			drillThroughPanel.add(mDeleteDrillThroughBtn);
			drillThroughPanel.add(mModifyDrillThroughBtn);
			buttonPanel.add(drillThroughPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
									,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


			JPanel formattingPanel = new JPanel();
			formattingPanel.setName("name_formattingPanel");
			TitledBorder formattingPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(
																	Color.white, new Color(148, 145, 140)), generalResources.getString("Formatting"));
			formattingPanel.setBorder(formattingPanelBorder);
			formattingPanel.add(mMeasuresBtn);
			buttonPanel.add(formattingPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
									,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


			// Focus moves from the cube field to the drill-through group, then to formatting, then
			// back to the name field.
			mCubeNameTxtFld.setNextFocusableComponent(drillThroughPanel);
			drillThroughPanel.setNextFocusableComponent(formattingPanel);
			formattingPanel.setNextFocusableComponent(mNameTxtFld);
			 

			
			// Names identify components through getName and do not change what is drawn.
			mNameLbl.setName("name_mNameLbl");
			mNameTxtFld.setName("name_mNameTxtFld");
			mServerNameLbl.setName("name_mServerNameLbl");
			mServerNameTxtFld.setName("name_mServerNameTxtFld");
			mAppNameLbl.setName("name_mAppNameLbl");
			mAppNameTxtFld.setName("name_mAppNameTxtFld");
			mCubeNameTxtFld.setName("name_mCubeNameTxtFld");
			mCubeNameLbl.setName("name_mCubeNameLbl");
			mMeasuresBtn.setName("name_mMeasuresBtn");
			mDeleteDrillThroughBtn.setName("name_mDeleteDrillThroughBtn");
			mModifyDrillThroughBtn.setName("name_mModifyDrillThroughBtn");
 
		}

		
		protected DatabaseAdminPanel getOwner()
		{
		  // Lets the anonymous listeners reach the enclosing panel's mTarget.
		  return DatabaseAdminPanel.this;
		}
	  }

 
	/**
	 * Reuses the OLAP card's layout, buttons and listeners. The implicit super constructor call
	 * runs the overriding buildPanel, which hides the cube label and field.
	 */
	class HFMDBGeneralPanel extends OLAPDBGeneralPanel
	{
		HFMDBGeneralPanel()
		{
		}
			
			
		protected void buildPanel() 
		{
			super.buildPanel();
			
			// these values are different for hfm database
			mCubeNameTxtFld.setVisible(false);
			mCubeNameLbl.setVisible(false);
		}

		
		protected DatabaseAdminPanel getOwner()
		{
		  // Same enclosing instance as the inherited getOwner returns.
		  return DatabaseAdminPanel.this;
		}
	  }
	
	/**
	 * Each button's action command selects an editor. Every editor fetches its own DatabaseInfo
	 * and sends updateDatabase itself, independent of canSave.
	 */
	public class VirtualDBGeneralPanel extends JPanel implements ActionListener
	{
		/**
		 * Null until the first click; actionPerformed sets it before each editor call, and the
		 * editors read it.
		 */
		HYACSAdminSession mAdminSession = null;;
		
		public VirtualDBGeneralPanel()
		{
			initButtons();
		}
		
		protected void initButtons()
		{			
			// The 100-pixel vertical gap places the row of buttons well below the card's top edge.
			this.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 100));

			// This runs while the outer panel's fields are still being initialized; it works
			// because generalResources is declared, and so set, before mVirtDBGeneralPanel.
			JButton editJdbcBtn = new JButton(getResources(getOwner()).getString("ModifyJDBC"));
			editJdbcBtn.addActionListener(this);
			editJdbcBtn.setActionCommand("JDBC");

			JButton editFactBtn = new JButton(getResources(getOwner()).getString("ModifyFact"));
			editFactBtn.addActionListener(this);
			editFactBtn.setActionCommand("FACTTABLE");

			JButton editCubeBtn = new JButton(getResources(getOwner()).getString("ModifyCube"));
			editCubeBtn.addActionListener(this);
			editCubeBtn.setActionCommand("CUBE");
			
			add(editJdbcBtn);
			add(editFactBtn);
			add(editCubeBtn);
			
			
		}
		/**
		 * The editors' boolean results are ignored here. HYAException shows an error dialog, while
		 * any other Exception is caught and produces no message.
		 */
		public void actionPerformed(ActionEvent e)
		{
			try {
				
				if (e.getActionCommand().equals("JDBC")) {
					HYAAdminObject targetObject = (HYAOLAPDatabase)(getOwner().mTarget);
					HYAOLAPDatabase db = (HYAOLAPDatabase) targetObject;					
					DatabaseInfo dbi = db.getSession().getDatabaseInfo(null, db.getSession().getLogin().getUser().getId(),
												  Integer.toString(db.mID));

					// mAdminSession must be set before the edit method runs, because that method
					// builds its HYACSReport and calls updateDatabase through it. Each click fetches a
					// fresh DatabaseInfo.
					mAdminSession = db.getSession();
					editJdbc(dbi);
				} else if (e.getActionCommand().equals("FACTTABLE")) {
					HYAAdminObject targetObject = (HYAOLAPDatabase)(getOwner().mTarget);
					HYAOLAPDatabase db = (HYAOLAPDatabase) targetObject;					
					DatabaseInfo dbi = db.getSession().getDatabaseInfo(null, db.getSession().getLogin().getUser().getId(),
												  Integer.toString(db.mID));

					mAdminSession = db.getSession();
					editFactTable(dbi);
				} else if (e.getActionCommand().equals("CUBE")) {
					HYAAdminObject targetObject = (HYAOLAPDatabase)(getOwner().mTarget);
					HYAOLAPDatabase db = (HYAOLAPDatabase) targetObject;					
					DatabaseInfo dbi = db.getSession().getDatabaseInfo(null, db.getSession().getLogin().getUser().getId(),
												  Integer.toString(db.mID));

					mAdminSession = db.getSession();
					editCube(dbi);
				}
				
			
			} catch(HYAException ae) {
				DialogFactory.showErrorDialog(null, null, getErrorResources(getOwner()).getString("Error_Retrieving_Server_Information"), ae);
			} catch(Exception ex) {				
			} 
		}

        /**
         * Builds a data source and a VirtualCube from the stored model, edits them in a dialog,
         * then writes cube name, model XML and connection XML back into dbi and sends it. Returns
         * false when no data source is created, the dialog is cancelled or an error occurs.
         */
        private boolean editJdbc(DatabaseInfo dbi) {
			
			boolean b = false;
			HYACSReport report = null;
			
			try{
				report = new HYACSReport(mAdminSession);
				HYACSDataSource dataSource = report.createDataSource(null, dbi);
				if (dataSource == null) {
					report.closeAll(null);
					return false;
				}
			
				VirtualCube cube = new VirtualCube(null);
				
				// A model state of 0 leaves the cube empty; any other state loads the stored model
				// XML into it.
				if (dbi.getModelState().intValue()!=0) {
					cube.objectFromXML(dbi.getModelXml());
				}
				
				// create a list containing: datasource, virtualcube
				List cubeList = new ArrayList(3);
				cubeList.add(dataSource);
				cubeList.add(cube);
				
				
				// get the jdbc connection info
				HYAGenericAppDialog dialog = DialogFactory.createVirtCubeListDialog(null, cubeList, false);
				dialog.show();
				
				// Cancelling stops before dbi is changed, so the server sees no update.
				if (!dialog.wasSuccessful()) {
					dialog.dispose();
					report.closeAll(null);
					return false;
				}
								
				dialog.dispose(); 
				
				// retrieve the model from the cube
				String xmlModel = cube.objectToXMLString();
		
				// store in DatabaseInfo object
				dbi.setCubeName(cube.getName());					
				dbi.setModelXml(xmlModel);
				
				// set the type of cube
				ConnectionSettings cs = new ConnectionSettings();
				cs.setUserId(cube.getDbUserId());
				cs.setPassword(cube.getDbUserPwd());
				// All three editors set type 3 before the settings are serialized into dbi.
				cs.setType(3);
				dbi.setConnectionXml(cs.objectToXMLString());
	
				// The report is closed before the update, which goes through mAdminSession only.
				report.closeAll(null);
					
				// The current user's id is passed for both user arguments.
				List rc = mAdminSession.updateDatabase(null,
						mAdminSession.getLogin().getUser().getId(), mAdminSession.getLogin().getUser().getId(),
						true, dbi);
				
				// Success means a non-null, non-empty list came back; an empty list counts as
				// failure.
				b = (rc!=null && rc.size() > 0);
				
			} catch (HYAException ae) {
				if (report != null) {
					// Errors from closing are ignored so the original exception is the one shown.
					try { report.closeAll(null); } catch (HYAException ce) {}
				}
		 		DialogFactory.showErrorDialog(null, null, getResources(getOwner()).getString("Error_Editing_DB"), ae);			  
			}
			
			return b;
		}
        
        /**
         * Same flow as editJdbc, except that a table-selection dialog edits the cube instead of
         * the connection list dialog.
         */
        private boolean editFactTable(DatabaseInfo dbi) {
			
			boolean b = false;
			HYACSReport report = null;
			
			try{
				report = new HYACSReport(mAdminSession);
				HYACSDataSource dataSource = report.createDataSource(null, dbi);
				if (dataSource == null) {
					report.closeAll(null);
					return false;
				}
			
				VirtualCube cube = new VirtualCube(null);
				
				if (dbi.getModelState().intValue()!=0) {
					cube.objectFromXML(dbi.getModelXml());
				}
				 
				// select the fact table
				HYAGenericAppDialog dialog = DialogFactory.createSelectTableDialog(null, dataSource, cube);
				dialog.show();
				
				if (!dialog.wasSuccessful()) {
					dialog.dispose();
					report.closeAll(null);
					return false;
				}
								
				dialog.dispose(); 
				
				// retrieve the model from the cube
				String xmlModel = cube.objectToXMLString();
		
				// store in DatabaseInfo object
				dbi.setCubeName(cube.getName());					
				dbi.setModelXml(xmlModel);
				
				// set the type of cube
				ConnectionSettings cs = new ConnectionSettings();
				cs.setUserId(cube.getDbUserId());
				cs.setPassword(cube.getDbUserPwd());
				cs.setType(3);
				dbi.setConnectionXml(cs.objectToXMLString());

				report.closeAll(null);
								
				List rc = mAdminSession.updateDatabase(null,
						mAdminSession.getLogin().getUser().getId(), mAdminSession.getLogin().getUser().getId(),
						true, dbi);
				
				b = (rc!=null && rc.size() > 0);
				
			} catch (HYAException ae) {
				if (report != null) {
					try { report.closeAll(null); } catch (HYAException ce) {}
				}
		 		DialogFactory.showErrorDialog(null, null, getResources(getOwner()).getString("Error_Editing_DB"), ae);			  
			}
			
			return b;
		}

        
        /**
         * Same flow as editJdbc, with the cube definition dialog as the editing step.
         */
        private boolean editCube(DatabaseInfo dbi) {
			
			boolean b = false;
			HYACSReport report = null;
			
			try{
				report = new HYACSReport(mAdminSession);
				HYACSDataSource dataSource = report.createDataSource(null, dbi);
				if (dataSource == null) {
					report.closeAll(null);
					return false;
				}
			
				VirtualCube cube = new VirtualCube(null);
				
				if (dbi.getModelState().intValue()!=0) {
					cube.objectFromXML(dbi.getModelXml());
				}

				// edit the cube definition
				HYAGenericAppDialog dialog = DialogFactory.createVirtCubeDialog((Frame)null, dataSource, cube);
				dialog.show();
				
				if (!dialog.wasSuccessful()) {
					dialog.dispose();
					report.closeAll(null);
					return false;
				}
								
				dialog.dispose(); 
				
				// retrieve the model from the cube
				String xmlModel = cube.objectToXMLString();
		
				// store in DatabaseInfo object
				dbi.setCubeName(cube.getName());					
				dbi.setModelXml(xmlModel);
				
				// set the type of cube
				ConnectionSettings cs = new ConnectionSettings();
				cs.setUserId(cube.getDbUserId());
				cs.setPassword(cube.getDbUserPwd());
				cs.setType(3);
				dbi.setConnectionXml(cs.objectToXMLString());

				report.closeAll(null);
								
				List rc = mAdminSession.updateDatabase(null,
						mAdminSession.getLogin().getUser().getId(), mAdminSession.getLogin().getUser().getId(),
						true, dbi);
				
				b = (rc!=null && rc.size() > 0);
				
			} catch (HYAException ae) {
				if (report != null) {
					try { report.closeAll(null); } catch (HYAException ce) {}
				}
		 		DialogFactory.showErrorDialog(null, null, getResources(getOwner()).getString("Error_Editing_DB"), ae);			  
			}
			
			return b;
		}

		
		protected DatabaseAdminPanel getOwner()
		{
		  // Gives the button handlers access to the enclosing panel's mTarget and resources.
		  return DatabaseAdminPanel.this;
		}
	}
	
	/**
	 * Returns the owner's general bundle, which the virtual card uses both for button labels and
	 * its editing error message.
	 */
	static ResourceCatalog getResources(DatabaseAdminPanel owner)
	{
		return owner.generalResources;
	}
	
	/**
	 * Lets inner-class listeners show error messages from the owner's error bundle.
	 */
	static ResourceCatalog getErrorResources(DatabaseAdminPanel owner)
	{
		return owner.errorResources;
	}
}
