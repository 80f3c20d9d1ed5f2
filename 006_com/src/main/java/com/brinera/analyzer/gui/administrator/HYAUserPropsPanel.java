/*
 * Provides the property editor for one user in the administration GUI. A General tab holds the
 * description, login name, password fields and a list for copying preferences, and four list tabs
 * hold the user's groups, report groups, databases and roles. setTarget binds a user, or null, to
 * every tab panel, resets the General cache, fills the selected tab and then rebuilds the password
 * or authentication-label area from the user's authentication server type. Tabs are filled lazily
 * through populateTab and isTabPopulated, and mGeneralInfoPopulated caches the General tab until
 * setTarget or clearTabs resets it. updateTarget checks the General fields and writes them into
 * the user only when isGeneralInfoDirty reports a change. Right-click menus on the assigned lists
 * open an action that shows which of the user's groups grant the selected item.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import javax.swing.SwingUtilities;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class HYAUserPropsPanel extends HYAAdminPropertiesPanel {
    /**
     * Supplies every label, tab title and error text in this panel, and is also read by
     * ActionMapToUserGroups through its panel reference.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResUserPropsPanel");

    JPanel mGeneralPanel = new JPanel();
    /**
     * Each list panel is built for one element class; setTarget later binds it to the current
     * user.
     */
    HYAMultiListPanel mDatabasesPanel = new HYAMultiListPanel(null, HYAOLAPDatabase.class);
    HYAMultiListPanel mUserGroupsPanel = new HYAMultiListPanel(null, HYAUserGroup.class);
    HYAMultiListPanel mRolesPanel = new HYAMultiListPanel(null, HYARole.class);
    HYAMultiListPanel mReportGroupsPanel = new HYAMultiListPanel(null, HYAReportGrp.class);
    
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel mNameLbl = new JLabel();
    JTextField mNameTxtFld = new HYATextField( 80 );
    JLabel mUserIDLbl = new JLabel();
    JTextField mUserIDTxtFld = new HYATextField( 80 );
    /**
     * Starts with the type-2 authentication text; setTarget replaces it for other non-password
     * authentication types.
     */
    JLabel mAuthLbl = new JLabel(res.getString("EssbaseAuthenticated") );

    JLabel mPwdLbl = new JLabel();
    JPasswordField mPwdTxtFld = new HYAPasswordField( 30 );
    JPasswordField mConfirmPwdTxtFld = new HYAPasswordField( 30 );
    JCheckBox mChangePwdChkBox = new JCheckBox();
    JLabel mConfirmPwdLbl = new JLabel();
    JCheckBox mCopyPrefsChkBox = new JCheckBox();
    /**
     * Groups the copy-preferences checkbox and its scrolling user list so they sit as one cell to
     * the right of the General fields.
     */
    JPanel mCopyPrefsPanel = new JPanel(new GridBagLayout());
    JList mCopyPrefsList = new JList();
    JScrollPane mCopyPrefsScrollPane = new JScrollPane(mCopyPrefsList);
    
    /**
     * populateTab receives mTabbedPane.getSelectedIndex() directly, so these values must equal tab
     * positions; jbInit adds the tabs in this same order.
     */
    public static final int GENERAL = 0;
    public static final int USER_GROUPS = 1;
    public static final int REPORT_GROUPS = 2;
    public static final int DATABASES = 3;
    public static final int ROLES = 4;
    /**
     * Lets populateGeneralInfo skip refilling the fields; setTarget and clearTabs reset it so the
     * next fill reads the new target.
     */
    boolean mGeneralInfoPopulated = false;

    public HYAUserPropsPanel() {
        this( null );
    }
    
    public HYAUserPropsPanel( HYAUser user  ) {
        this( user, GENERAL );
    }
    
    /**
     * init runs first, and the listeners below are attached afterwards to the list panels created
     * in the field initializers.
     */
    public HYAUserPropsPanel( HYAUser user, int visibleTab ) {
        this.init( user, visibleTab );
    	
	    // A right-click with exactly one assigned role selected opens a popup; the mapping action
	    // is added only when the role is assigned to the user directly (getRoles(false)),
	    // otherwise the popup opens with no entries.
	    mRolesPanel.mAssignedList.addMouseListener(
            new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    Object[] values = mRolesPanel.mAssignedList.getSelectedValues();
                    if ( values != null && values.length == 1 ) {
                        if ( SwingUtilities.isRightMouseButton(e) ) {
                            try {
                                 JPopupMenu popup = new HYAPopupMenu();
                                 if ( (Arrays.asList(((HYAUser)mTarget).getRoles(false))).contains(values[0])) {
                                     popup.add( new ActionMapToUserGroups( HYAUserPropsPanel.this, (HYARole)values[0] ));
                                 }
                                 popup.show( mRolesPanel.mAssignedList, e.getX(), e.getY() );
                            } catch (HYAException ex){}
                        }
                    }
                }
            }
        );
        // Same right-click handling as for roles, checked against the user's directly assigned
        // report groups.
        mReportGroupsPanel.mAssignedList.addMouseListener(
            new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    Object[] values = mReportGroupsPanel.mAssignedList.getSelectedValues();
                    if ( values != null && values.length == 1 ) {
                        if ( SwingUtilities.isRightMouseButton(e) ) {
                            try {
                                JPopupMenu popup = new HYAPopupMenu();
                                if ( (Arrays.asList(((HYAUser)mTarget).getReportGroups(false))).contains(values[0])) {
                                     popup.add( new ActionMapToUserGroups( HYAUserPropsPanel.this, (HYAReportGrp)values[0] ));
                                 }
                                popup.show( mReportGroupsPanel.mAssignedList, e.getX(), e.getY() );
                            } catch (HYAException ex){}
                        }
                    }
                }
            }
        );

        
        // Unlike the two handlers above, the popup is built and shown only when the selected
        // database is assigned to the user directly.
        mDatabasesPanel.mAssignedList.addMouseListener(
            new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    Object[] values = mDatabasesPanel.mAssignedList.getSelectedValues();
                    if ( values != null && values.length == 1 ) {
                        if ( SwingUtilities.isRightMouseButton(e) ) {
                            try {
								if ( (Arrays.asList(((HYAUser)mTarget).getDatabases(false))).contains(values[0]) )	{
                                    JPopupMenu popup = new HYAPopupMenu();
                                    popup.add( new ActionMapToUserGroups( HYAUserPropsPanel.this, (HYAOLAPDatabase)values[0] ));
                                    popup.show( mDatabasesPanel.mAssignedList, e.getX(), e.getY() );
                                }
                            } catch (HYAException ex){}
                        }
                    }
                }
            }
        );

        // Ticking or unticking always clears the selection, so getClonePreferencesFrom returns
        // null until a user is picked again.
        mCopyPrefsChkBox.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    mCopyPrefsList.setEnabled( mCopyPrefsChkBox.isSelected() );
                    mCopyPrefsList.clearSelection();
                }
            }
        );

        // Adding a user group clears the report group, role and database panels, whose contents
        // depend on the user's group membership.
        mUserGroupsPanel.mAddBtn.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    mReportGroupsPanel.clear();
                    mRolesPanel.clear();
                    mDatabasesPanel.clear();
                }
            }
        );

        // Removing a user group clears the same three dependent panels.
        mUserGroupsPanel.mRemoveBtn.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    mReportGroupsPanel.clear();
                    mRolesPanel.clear();
                    mDatabasesPanel.clear();
                }
            }
        );

        // The description field is locked only for the user named "Administrator"; the login name
        // can be edited only for a user that does not exist yet and is not that one.
        if ( user != null ) {
	        try {
		        mNameTxtFld.setEnabled( !user.getName().equals( "Administrator" ) );
		        mUserIDTxtFld.setEnabled( !user.getName().equals( "Administrator" ) && !user.exists() );
		        showUserPrefComponents( !user.exists() );
	        } catch( HYAException ex ) {}
        }
	}

    /**
     * With show true, the checkbox and list appear unticked and disabled, filled with every user,
     * but only while mTarget does not exist; with show false they are hidden, unticked and
     * emptied.
     */
    private void showUserPrefComponents(boolean show) throws HYAException {
        if ( show ) {
            if ( !mTarget.exists() ) {
                mCopyPrefsChkBox.setVisible( true );
                mCopyPrefsChkBox.setSelected( false );
                mCopyPrefsScrollPane.setVisible( true );
                mCopyPrefsList.setEnabled( false );
                // Loads all users through the target's session and transmit listener, so a new
                // user can take preferences from any of them.
                mCopyPrefsList.setListData( HYAUser.listAll(false, mTarget.getSession(), mTarget.getTransmitListener()) );
            }
        } else {
            mCopyPrefsChkBox.setVisible( false );       
            mCopyPrefsChkBox.setSelected( false );       
            mCopyPrefsScrollPane.setVisible( false );       
            mCopyPrefsList.setListData( new Object[0] );       
        }
    }

    /**
     * Rejects any target that is not an HYAUser with ClassCastException before base-class state
     * changes; null is accepted and clears the editor.
     */
    public void setTarget(HYAAdminObject target) throws HYAException {
        if (target != null) {
            if ( !(target instanceof HYAUser) ) {
                throw new ClassCastException();
            } 
        }
        super.setTarget( target );
        // Undo makes sense only for a user that already exists.
        mUndoBtn.setVisible( target != null && target.exists() );
        mDatabasesPanel.setTarget( target );
        mUserGroupsPanel.setTarget( target );
        mRolesPanel.setTarget( target );
        mReportGroupsPanel.setTarget( target );
       
        // The flag must be reset before populateTab, otherwise the General tab would keep showing
        // the previous user's fields.
        mGeneralInfoPopulated = false;
        populateTab( mTabbedPane.getSelectedIndex() );

        if ( target != null ) {
                   mNameTxtFld.setEnabled( !target.getName().equals( "Administrator" ) );
                    mUserIDTxtFld.setEnabled( !target.getName().equals( "Administrator" ) && !mTarget.exists() );
                    showUserPrefComponents( !target.exists() );
					
					// place authentication components add/remove depending on auth type
                    if ( ((HYAUser)target).getAuthenticationServer().getType() != 1 ) {
                        // Removing a component that is not in the panel has no effect, so these
                        // removes hold whether or not the password rows were shown before.
                        mGeneralPanel.remove( mPwdLbl );
                        mGeneralPanel.remove( mPwdTxtFld );
                        mGeneralPanel.remove( mConfirmPwdTxtFld );
                        mGeneralPanel.remove( mConfirmPwdLbl );
                        mChangePwdChkBox.setVisible( false );
	                    // The label takes row 4, the first password row, and spans four columns.
	                    mGeneralPanel.add(mAuthLbl, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 5, 5, 0), 0, 0));
                        // Type 2 gets its own fixed text; any other non-password type gets the
                        // external text, followed by the server name in parentheses when that name
                        // is not blank, such as "... (dirsrv)".
                        if (((HYAUser)target).getAuthenticationServer().getType() == 2) {
                        		mAuthLbl.setText(res.getString("EssbaseAuthenticated"));
                        } else {       
							HYASecAuthSrvr authSrv = ((HYAUser)target).getAuthenticationServer();
                        		if (authSrv.getName() != null && authSrv.getName().trim().length() > 0) {
                   			         mAuthLbl.setText(res.getString("ExternallyAuthenticated")+" ("+authSrv.getName()+")");

                        		} else {

		                            mAuthLbl.setText(res.getString("ExternallyAuthenticated"));
                        		}
                        }
                    } else {
                        // Password components fill rows 4 to 7; adding a component already in the
                        // panel first removes it, so repeated setTarget calls do not duplicate
                        // them.
                        mGeneralPanel.add(mPwdLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
                        mGeneralPanel.add(mPwdTxtFld, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                        mGeneralPanel.add(mConfirmPwdTxtFld,new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                        mGeneralPanel.add(mConfirmPwdLbl,new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
                        mGeneralPanel.remove( mAuthLbl );
                        mChangePwdChkBox.setVisible( true );
                    }

                    // Re-lays out the panel after components were added or removed.
                    mGeneralPanel.validate();
        } else {
            // With no target, every field is editable again and the role lists are re-enabled.
            showUserPrefComponents( false );
            mNameTxtFld.setEnabled( true );
            mUserIDTxtFld.setEnabled( true );
			
            mRolesPanel.mAssignedList.setEnabled( true );
            mRolesPanel.mAvailList.setEnabled( true );
        }
    }
    
    /**
     * After the base apply succeeds, the database list is reloaded and a user that now exists gets
     * a locked login name and hidden copy-preferences controls; any HYAException is shown in an
     * error dialog.
     */
    public void apply() {
        try {
            super.apply();

            // If the databases list is loaded, clear it and reload it
            // when its tab is the selected one.
            if ( mDatabasesPanel.isPopulated() ) {
                mDatabasesPanel.clear();
                if ( getSelectedTab() == DATABASES  ) {
                    populateTab( DATABASES );
                }
            }
            mUserIDTxtFld.setEnabled( !mTarget.exists() );
            showUserPrefComponents( !mTarget.exists() );
           
        } 
        catch( HYAException ex ){
            HYADialogFactory.showErrorDialog(null, this, ex.getMessage(), "");
        }
    }

    /**
     * Any index other than GENERAL goes to getMultiListPanel, which returns null for values
     * outside 1 to 4, so callers must pass a valid tab index.
     */
    public void populateTab( int tab ) throws HYAException {
        if ( tab == GENERAL ) {
            populateGeneralInfo();
        } else {
            getMultiListPanel( tab ).populateChildren();
        }
    }
    
    /**
     * Only acts for a user that does not exist yet; it ticks the box and enables the list
     * directly, because setSelected fires no ActionEvent and the checkbox listener does not run.
     */
    public void setClonePreferencesFrom( HYAUser origUser ) {
        if ( !mTarget.exists() ) {
            mCopyPrefsChkBox.setSelected( true );
            mCopyPrefsList.setEnabled( true );
            // Matches by equals against each list entry; if none matches, the box stays ticked
            // with no selection and updateTarget copies nothing.
            for( int i=0; i < mCopyPrefsList.getModel().getSize(); i++ ) {
                HYAAdminObject user = (HYAUser)mCopyPrefsList.getModel().getElementAt( i );
                if ( user.equals( origUser )) {
                    mCopyPrefsList.setSelectedValue( user, true );
                }
            }            
        }
    }
    
    /**
     * Returns null when nothing is selected, including right after the checkbox is toggled.
     */
    public HYAUser getClonePreferencesFrom() {
        return (HYAUser)mCopyPrefsList.getSelectedValue();
    }
    
    
    /**
     * Fills the General fields once per target; the password fields are written only for
     * authentication type 1 and otherwise keep their previous contents.
     */
    protected void populateGeneralInfo() throws HYAException {
        if ( mGeneralInfoPopulated ) {
            return;
        }

        if ( mTarget != null ) {
            HYAUser target = (HYAUser)mTarget;
            mNameTxtFld.setText( target.getDescription() );
            mUserIDTxtFld.setText( target.getName() );
            mUserIDTxtFld.setEnabled( !mTarget.exists() );
            // Password fields are only filled for authentication type 1.
            if ( target.getAuthenticationServer().getType() == 1  ) {
                mPwdTxtFld.setText( target.getPassword() );
                mConfirmPwdTxtFld.setText( target.getPassword() );
                mChangePwdChkBox.setSelected( target.getChangePassword() );
            }
        } else {
            // With no target, every General field is blanked and the login name is editable.
            mNameTxtFld.setText("");
            mUserIDTxtFld.setText("");
            mUserIDTxtFld.setEnabled( true );
            mPwdTxtFld.setText("");
            mConfirmPwdTxtFld.setText("");
            mChangePwdChkBox.setSelected( false );
        }
        mGeneralInfoPopulated = true;
    }
    
    /**
     * The General tab uses the local flag; the list tabs report their own state.
     */
    protected boolean isTabPopulated( int index ) {
        boolean result = false;
        if ( index == GENERAL ) {
            result = mGeneralInfoPopulated;
        } else {
            result = getMultiListPanel( index ).isPopulated(); 
        }
        return result;
    }

    /**
     * Builds the layout once: the General tab has labels and fields in column 0, rows 0 to 3, and
     * the copy-preferences block in column 1.
     */
    protected void jbInit() throws Exception {
        super.jbInit();
        // Only one user can be chosen as the source of preferences.
        mCopyPrefsList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        mGeneralPanel.setLayout(gridBagLayout1);
        mNameLbl.setText( res.getString("Name") );
        mUserIDLbl.setText( res.getString("UserID") );

        mPwdLbl.setText( res.getString("Password") );
        mChangePwdChkBox.setText( res.getString("ChangePwd") );
        mCopyPrefsChkBox.setText( res.getString("CopyPrefs") );
        mConfirmPwdLbl.setText( res.getString("ConfirmPwd") );
        // Gives all four text fields the same fixed 225 by 21 size so the column stays aligned.
        mNameTxtFld.setMinimumSize(new Dimension(225, 21));
        mNameTxtFld.setPreferredSize(new Dimension(225, 21));
        mUserIDTxtFld.setMinimumSize(new Dimension(225, 21));
        mUserIDTxtFld.setPreferredSize(new Dimension(225, 21));
        mPwdTxtFld.setMinimumSize(new Dimension(225, 21));
        mPwdTxtFld.setPreferredSize(new Dimension(225, 21));
        mConfirmPwdTxtFld.setMinimumSize(new Dimension(225, 21));
        mConfirmPwdTxtFld.setPreferredSize(new Dimension(225, 21));
        
        mTabbedPane.add(mGeneralPanel,  res.getString("General"));
        mGeneralPanel.add(mNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mNameTxtFld, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        mGeneralPanel.add(mUserIDLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mUserIDTxtFld, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        mCopyPrefsPanel.add( mCopyPrefsChkBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        mCopyPrefsPanel.add( mCopyPrefsScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
        // The block spans rows 1 to 7 and takes all spare width (weightx 1.0) beside the fields.
        mGeneralPanel.add( mCopyPrefsPanel, new GridBagConstraints(1, 1, 1, 7, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        // The change-password checkbox sits below the password rows, at row 8, spanning two
        // columns.
        mGeneralPanel.add(mChangePwdChkBox, new GridBagConstraints(0, 8, 2, 2, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

        // Set Tab Order
        mNameTxtFld.setNextFocusableComponent( mUserIDTxtFld );
        // Focus runs name, login, password, confirm, checkbox, copy panel, Apply and back to name,
        // forming a ring.
        mUserIDTxtFld.setNextFocusableComponent( mPwdTxtFld );
        mPwdTxtFld.setNextFocusableComponent( mConfirmPwdTxtFld );
        mConfirmPwdTxtFld.setNextFocusableComponent( mChangePwdChkBox );
        mChangePwdChkBox.setNextFocusableComponent( mCopyPrefsPanel );
        mCopyPrefsPanel.setNextFocusableComponent( mApplyBtn );
        mApplyBtn.setNextFocusableComponent( mNameTxtFld );
        
        // Hidden until showUserPrefComponents shows them for a new user.
        mCopyPrefsChkBox.setVisible( false );       
        mCopyPrefsScrollPane.setVisible( false );       

        // The order of these calls fixes the tab indexes USER_GROUPS through ROLES.
        mTabbedPane.add( mUserGroupsPanel, res.getString("UserGroups"));
        mTabbedPane.add( mReportGroupsPanel, res.getString("ReportGroups"));
        mTabbedPane.add( mDatabasesPanel, res.getString("Databases"));
        mTabbedPane.add( mRolesPanel, res.getString("Roles"));

        // Each component gets a fixed name string built from its field name.
        mGeneralPanel.setName( "name_mGeneralPanel" );
        mDatabasesPanel.setName( "name_mDatabasesPanel" );
        mUserGroupsPanel.setName( "name_mUserGroupsPanel" );
        mRolesPanel.setName( "name_mRolesPanel" );
        mReportGroupsPanel.setName( "name_mReportGroupsPanel" );
        mNameLbl.setName( "name_mNameLbl" );
        mNameTxtFld.setName( "name_mNameTxtFld" );
        mUserIDLbl.setName( "name_mUserIDLbl" );
        mUserIDTxtFld.setName( "name_mUserIDTxtFld" );
        mAuthLbl.setName( "name_mAuthLbl" );
        mPwdLbl.setName( "name_mPwdLbl" );
        mPwdTxtFld.setName( "name_mPwdTxtFld" );
        mConfirmPwdTxtFld.setName( "name_mConfirmPwdTxtFld" );
        mChangePwdChkBox.setName( "name_mChangePwdChkBox" );
        mCopyPrefsChkBox.setName( "name_mCopyPrefsChkBox" );
        mCopyPrefsPanel.setName( "name_mCopyPrefsPanel" );
        mCopyPrefsList.setName( "name_mCopyPrefsList" );
    }

    /**
     * Maps a tab index to its list panel; GENERAL and unknown indexes return null.
     */
    protected HYAMultiListPanel getMultiListPanel( int index ) {
        HYAMultiListPanel panel = null;
        switch( index ) {
            case USER_GROUPS:
                panel = mUserGroupsPanel;
                break;
            case REPORT_GROUPS:
                panel = mReportGroupsPanel;
                break;
            case DATABASES:
                panel = mDatabasesPanel;
                break;
            case ROLES:
                panel = mRolesPanel;
        }
        return panel;
    }
    
    /**
     * Returns true when nothing on the General tab changed, false after any failed check or
     * HYAException; the checks run in order: empty login name, a type-1 password that is too
     * short, then a type-1 confirmation that does not match.
     */
    protected boolean updateTarget() {

        boolean result = true;

        try {
            HYAUser target = (HYAUser)mTarget;
            String password=null;
            String confirm=null;
            // Password text is read only for authentication type 1; for other types these stay
            // null and every later use of them sits behind a type-1 test.
            if ( target.getAuthenticationServer().getType() == 1  ) {
            	password = new String( mPwdTxtFld.getPassword());
            	confirm = new String( mConfirmPwdTxtFld.getPassword());
			}

            if ( isGeneralInfoDirty() ) {
                if ( mUserIDTxtFld.getText().trim().length() == 0 ) {
                    HYADialogFactory.showErrorDialog( null, this, res.getString("SpecifyLoginNameErrorMsg"), "" );
                    result = false;
                } else { 
                	 // Length is measured after trimming, but the untrimmed text is stored; "
                	 // abcde " trims to 5 characters and is rejected with 6 put into the message.
                	 if ( target.getAuthenticationServer().getType() == 1 && password.trim().length() < 6 ) {
                    	HYADialogFactory.showErrorDialog( null, this, 
                        MessageFormat.format(res.getString("PasswordTooShort"),new String[]{Integer.toString(6)}), "" );
                    	result = false;
					} else {
						if ( target.getAuthenticationServer().getType() == 1  && !password.equals(confirm) ) {
	                        HYADialogFactory.showErrorDialog( null, this, res.getString("MatchErrorMsg"), "" );
	                        result = false;
	                    } else {
	                       
	                        // All checks passed, so the description and the type-1 password are
	                        // written.
	                        target.setDescription( mNameTxtFld.getText() );
	                        if ( target.getAuthenticationServer().getType() == 1  ) {
	                            target.setPassword( password );
	                        }
	                        // A name that starts with whitespace is compared untrimmed.
	                        boolean changedName = false;
	                        // For example, a stored name " bob" with field text " bob" is
	                        // unchanged, while field text "bob" counts as changed and is stored as
	                        // "bob".
	                        if ( (target.getName().length() > 0) && Character.isWhitespace(target.getName().charAt(0)) ) {
	                            changedName = !mUserIDTxtFld.getText().equals( target.getName() );
	                        }
	                        else {
	                            changedName = !mUserIDTxtFld.getText().trim().equals( target.getName() );
	                        }               
	                        
	                        if ( changedName ) {
	                            // The name is always stored trimmed, whichever comparison detected
	                            // the change.
	                            target.setName( mUserIDTxtFld.getText().trim() );
	            		}
	                        if ( target.getAuthenticationServer().getType() == 1 ) {
	                            target.setChangePassword( mChangePwdChkBox.isSelected() );
	                        }
	                        // Preferences are copied only when the box is ticked and a user is
	                        // selected in the list.
	                        if ( mCopyPrefsChkBox.isSelected() ) {
	                            HYAUser user = (HYAUser)mCopyPrefsList.getSelectedValue();
	                            if ( user != null ) {
	                            target.setProperties( user.getProperties() );
	                            }
	                        }
	                    }
	                }
                }
            }
		} 
        catch( HYAException ex )
        {
            result = false;
        }
        return result;
    }

    /**
     * Reports a change only after the General tab was filled; a user that does not exist yet
     * always counts as changed.
     */
    protected boolean isGeneralInfoDirty() throws HYAException {
        
        boolean result = false;
        HYAUser target = (HYAUser)mTarget;
    
        String localPasswd= null;
        String localCnfrmPasswd= null;

        // For non-type-1 users both local values come from the target itself, and the password
        // terms below are also gated on type 1.
        if ( target.getAuthenticationServer().getType() == 1  ) {
            localPasswd = new String(mPwdTxtFld.getPassword());
            localCnfrmPasswd = new String(mConfirmPwdTxtFld.getPassword());
		} else {
			localPasswd=target.getPassword();
			localCnfrmPasswd=target.getPassword();
        }

        boolean changedName = false;
        if ( mTarget != null ) {
            if ( (target.getName().length() > 0) && Character.isWhitespace(target.getName().charAt(0)) ) {
                changedName = !mUserIDTxtFld.getText().equals( target.getName() );
            }
            else {
                changedName = !mUserIDTxtFld.getText().trim().equals( target.getName() );
            }                
            // The change-password checkbox is compared for every authentication type, although its
            // value is written only for type 1.
            result = mGeneralInfoPopulated && 
            	(	!mTarget.exists() 
					|| !mNameTxtFld.getText().equals( target.getDescription() )
					|| ( target.getAuthenticationServer().getType() == 1 && !(localPasswd).equals(target.getPassword()))
					|| ( target.getAuthenticationServer().getType() == 1 && !(localCnfrmPasswd).equals(target.getPassword()))
					|| changedName
					|| ( mChangePwdChkBox.isSelected() != target.getChangePassword() )
				)
            ;
        }
        return result;
    }

    /**
     * Resets every tab to unloaded and blanks the General fields without changing the target.
     */
    public void clearTabs() {
        mGeneralInfoPopulated = false;
        mDatabasesPanel.clear();
        mUserGroupsPanel.clear();
        mRolesPanel.clear();
        mReportGroupsPanel.clear();
        
        mNameTxtFld.setText("");
        mUserIDTxtFld.setText("");
        mUserIDTxtFld.setEnabled( true );
        mPwdTxtFld.setText("");
        mConfirmPwdTxtFld.setText("");
        mChangePwdChkBox.setSelected( false );
    }
   
    /**
     * Opens a dialog listing the user's groups through which a selected report group, role or
     * database is granted.
     */
    public static class ActionMapToUserGroups extends AbstractAction {
        HYAAdminObject mChild = null;
        private final HYAUserPropsPanel mPanel;

        public ActionMapToUserGroups( HYAUserPropsPanel panel, HYAAdminObject child ) {
            // The menu text comes from the owning panel's resource bundle.
            putValue(Action.NAME, panel.res.getString("Map_To_User_Groups")  );
            mPanel = panel;
            mChild = child;
        }

        public void actionPerformed(ActionEvent evt) {
            try {
                HYAUser target = (HYAUser)mPanel.mTarget;
                Vector groupSet = null;

                // Exactly one of these tests matches for the three child types the popups pass in.
                if ( mChild instanceof HYAReportGrp )  {
                    groupSet = new Vector(Arrays.asList(((HYAReportGrp)mChild).getUserGroups()));
                }

                if ( mChild instanceof HYARole )  {
                    groupSet = new Vector(Arrays.asList(((HYARole)mChild).getUserGroups()));
                }

                if ( mChild instanceof HYAOLAPDatabase )  {
                    groupSet = new Vector(Arrays.asList(((HYAOLAPDatabase)mChild).getUserGroups()));
                }

                // Keeps only groups that both grant the child and contain the user; for example, a
                // role granted to groups A, B and C for a user in B and D leaves [B].
                groupSet.retainAll( Arrays.asList( target.getUserGroups() ) ); 

                // Copies the intersection into an array in iteration order for the mapping dialog.
                HYAUserGroup[] ugs = new HYAUserGroup[groupSet.size()];

                int cnt = 0;
                for ( Iterator i = groupSet.iterator(); i.hasNext(); ) {
                    ugs[cnt++] = (HYAUserGroup)i.next();
                }
                
                HYADialogFactory.MakeAdminUserGrpMappingDlg( null, ugs ).show();                    
                
            }
            catch( HYAException ex ){
                // Errors from reading groups are shown relative to the owning panel.
                HYADialogFactory.showErrorDialog(null, mPanel, ex.getMessage(), "");
            }
        }
    }
}
