/*
 * A Swing editor for one user account, built on TabbedEditorPanel. Its General tab holds the name,
 * login ID and password fields and a list of users to copy preferences from. Four AssignmentPanel
 * tabs for user groups, report groups, databases and roles sit at indexes 1 to 4. setTarget hands
 * the account to every tab, clears the general-tab flag and loads only the selected tab; the other
 * tabs load later through loadTab. canSave checks the general fields and, when they pass, writes
 * them into the HYAUser. Right-click menus on three assigned lists open a dialog for the user
 * groups shared by the clicked item and the user.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.PopupMenu;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.usersession_base.cc;
import com.brinera.analyzer.usersession_base.cd;
import com.brinera.analyzer.usersession_base.ef;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAUser;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class UserEditPanel extends TabbedEditorPanel
{

    
    /**
     * Right-click handler for the assigned list of the roles tab, registered in the constructor.
     */
    class UserEditPanel_mRolesPanel_mAssignedList_mousePressed_adapter extends MouseAdapter
    {

        /**
         * Acts only when exactly one entry is selected and the meta (right) button is down. The
         * menu item is added only when that entry is among the roles returned by getRoles(false)
         * on the target.
         */
        public void mousePressed(MouseEvent mouseevent)
        {
            final Object selectedValues[] = mRolesPanel.mAssignedList.getSelectedValues();
            if (selectedValues != null && selectedValues.length == 1 && mouseevent.isMetaDown())
            {
                try
                {
                    final JPopupMenu popup = new PopupMenu();
                    if (Arrays.asList(((HYAUser)mTarget).getRoles(false)).contains(selectedValues[0]))
                        popup.add(new AbstractAction()
                        {

                            // Holds the selected entry taken when the menu item is built, so a
                            // later change of selection in the list does not change what the
                            // action works on.
                            HYAAdminObject mChild;

                            
                            {
                                // Instance initializer: it runs once when the action is created
                                // and takes its label from the "Map_To_User_Groups" resource key.
                                mChild = (cc)selectedValues[0];
                                putValue("Name", getRes(UserEditPanel.this).getString("Map_To_User_Groups"));
                            }
                            // Works out the user groups the child and the user have in common.
                            // Each instanceof test that matches replaces the vector, so the last
                            // matching type decides. Example: child groups [A, B, C] and user
                            // groups [B, C, D] leave [B, C], and the dialog gets an array of
                            // length 2.
                            public void actionPerformed(ActionEvent actionevent)
                            {
                                try
                                {
                                    HYAUser useraccount = (HYAUser)mTarget;
                                    Vector vector = null;
                                    if (mChild instanceof com.brinera.analyzer.usersession_base.i)
                                        vector = new Vector(Arrays.asList(((com.brinera.analyzer.usersession_base.i)mChild).getUserGroups()));
                                    if (mChild instanceof cc)
                                        vector = new Vector(Arrays.asList(((cc)mChild).getUserGroups()));
                                    if (mChild instanceof ef)
                                        vector = new Vector(Arrays.asList(((ef)mChild).getUserGroups()));
                                    // retainAll compares with equals and keeps the child's order
                                    // for the groups that remain.
                                    vector.retainAll(Arrays.asList(useraccount.getUserGroups()));
                                    // The array is sized to the intersection. When no group is
                                    // shared it has length 0, and the dialog is still opened with
                                    // it.
                                    cd userGroups[] = new cd[vector.size()];
                                    int i = 0;
                                    Iterator iterator = vector.iterator();
                                    
                                    while (iterator.hasNext()) 
                                    	userGroups[i++] = (cd)iterator.next();
                                    
                                    DialogFactory.createAdminUserGroupMappingDialog(null, userGroups).show();
                                    return;
                                }
                                catch (HYAException ex)
                                {
                                    // A HYAException from reading the groups ends the action
                                    // without a dialog or message.
                                    return;
                                }
                            }
                        });
                    // Coordinates come from the event, which is relative to the list, so the menu
                    // opens at the click point.
                    popup.show(mRolesPanel.mAssignedList, mouseevent.getX(), mouseevent.getY());
                }
                catch (HYAException ex) { }
            }
        }

        
        UserEditPanel_mRolesPanel_mAssignedList_mousePressed_adapter()
        {
            super();
          
        }
    }


    // ReportGroups--------------------------------------------------------------------------------
    class UserEditPanel_mReportGroupsPanel_mAssignedList_mousePressed_adapter extends MouseAdapter
    {

        /**
         * Same menu as on the roles tab, but for the report-groups list. Membership is checked
         * against getReportGroups(false).
         */
        public void mousePressed(MouseEvent mouseevent)
        {
            final Object selectedValues[] = mReportGroupsPanel.mAssignedList.getSelectedValues();
            if (selectedValues != null && selectedValues.length == 1 && mouseevent.isMetaDown())
            {
                try
                {
                    final JPopupMenu popup = new PopupMenu();
                    if (Arrays.asList(((HYAUser)mTarget).getReportGroups(false)).contains(selectedValues[0]))
                        popup.add(new AbstractAction()
                        {

                            HYAAdminObject mChild;

                            
                            {
                                // Here the entry is cast to i, so of the three instanceof branches
                                // below, the one for i builds the vector.
                                mChild = (com.brinera.analyzer.usersession_base.i)selectedValues[0];
                                putValue("Name", getRes(UserEditPanel.this).getString("Map_To_User_Groups"));
                            }
                            public void actionPerformed(ActionEvent actionevent)
                            {
                                try
                                {
                                    HYAUser useraccount1 = (HYAUser)mTarget;
                                    Vector vector = null;
                                    if (mChild instanceof com.brinera.analyzer.usersession_base.i)
                                        vector = new Vector(Arrays.asList(((com.brinera.analyzer.usersession_base.i)mChild).getUserGroups()));
                                    if (mChild instanceof cc)
                                        vector = new Vector(Arrays.asList(((cc)mChild).getUserGroups()));
                                    if (mChild instanceof ef)
                                        vector = new Vector(Arrays.asList(((ef)mChild).getUserGroups()));
                                    vector.retainAll(Arrays.asList(useraccount1.getUserGroups()));
                                    cd userGroups[] = new cd[vector.size()];
                                    int i = 0;
                                    
                                    for (Iterator iterator = vector.iterator(); iterator.hasNext();)
                                        userGroups[i++] = (cd)iterator.next();

                                    DialogFactory.createAdminUserGroupMappingDialog(null, userGroups).show();
                                    return;
                                }
                                catch (HYAException ex) {}
                                return;
                            }
                        });
                    // The popup is created and shown outside the membership test, so a non-member
                    // entry still gets a menu, only without this item.
                    popup.show(mReportGroupsPanel.mAssignedList, mouseevent.getX(), mouseevent.getY());
                }
                catch (HYAException ex) { }
            }
        }

     
        UserEditPanel_mReportGroupsPanel_mAssignedList_mousePressed_adapter()
        {
           
        }
    }


    // Databases ------------------------------------------------------------------------------------------
    class UserEditPanel_mDatabasesPanel_mAssignedList_mousePressed_adapter extends MouseAdapter
    {

        /**
         * Databases-list variant. Unlike the other two handlers, the popup is created and shown
         * inside the membership test, so an entry not in getDatabases(false) opens no menu at all.
         */
        public void mousePressed(MouseEvent mouseevent)
        {
            final Object selectedValues[] = mDatabasesPanel.mAssignedList.getSelectedValues();
            if (selectedValues != null && selectedValues.length == 1 && mouseevent.isMetaDown())
            {
                try
                {
                    if (Arrays.asList(((HYAUser)mTarget).getDatabases(false)).contains(selectedValues[0]))
                    {
                        final JPopupMenu popup = new PopupMenu();
                        popup.add(new AbstractAction()
                        {

                            HYAAdminObject mChild;

                            
                            {
                                // The entry is cast to ef, so the ef branch below produces the
                                // group list.
                                mChild = (ef)selectedValues[0];
                                putValue("Name", getRes(UserEditPanel.this).getString("Map_To_User_Groups"));
                            }
                            public void actionPerformed(ActionEvent actionevent)
                            {
                                try
                                {
                                    HYAUser useraccount2 = (HYAUser)mTarget;
                                    Vector vector = null;
                                    if (mChild instanceof com.brinera.analyzer.usersession_base.i)
                                        vector = new Vector(Arrays.asList(((com.brinera.analyzer.usersession_base.i)mChild).getUserGroups()));
                                    if (mChild instanceof cc)
                                        vector = new Vector(Arrays.asList(((cc)mChild).getUserGroups()));
                                    if (mChild instanceof ef)
                                        vector = new Vector(Arrays.asList(((ef)mChild).getUserGroups()));
                                    vector.retainAll(Arrays.asList(useraccount2.getUserGroups()));
                                    cd userGroups[] = new cd[vector.size()];
                                    int i = 0;
                                    
                                    for (Iterator iterator = vector.iterator(); iterator.hasNext();)
                                        userGroups[i++] = (cd)iterator.next();

                                    DialogFactory.createAdminUserGroupMappingDialog(null, userGroups).show();
                                    return;
                                }
                                catch (HYAException ex) {}
                                return;
                            }
                        });
                        popup.show(mDatabasesPanel.mAssignedList, mouseevent.getX(), mouseevent.getY());
                    }
                }
                catch (HYAException ex) { }
            }
        }

        
        UserEditPanel_mDatabasesPanel_mAssignedList_mousePressed_adapter()
        {
            super();
        }
    }


    /**
     * Keeps the copy-preferences list enabled only while its checkbox is ticked. The selection is
     * cleared on every toggle, so a user picked before unticking is not reused after ticking
     * again. canSave reads the selection only while the box is ticked.
     */
    class UserEditPanel_mCopyPrefsChkBox_actionAdapter implements ActionListener
    {

        public void actionPerformed(ActionEvent actionevent)
        {
            mCopyPrefsList.setEnabled(mCopyPrefsChkBox.isSelected());
            mCopyPrefsList.clearSelection();
        }
    }


    // A change of the user's groups reloads the other assignment tabs
    class UserEditPanel_mUserGroupsPanel_mAddBtn_actionAdapter implements ActionListener
    {

        /**
         * Attached to both the add and the remove button of the user-groups tab. The cleared tabs
         * list items whose group mappings depend on the user's groups, as the right-click menus
         * above show.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            mReportGroupsPanel.clearLists();
            mRolesPanel.clearLists();
            mDatabasesPanel.clearLists();
        }
    }


    /**
     * Shared catalog for every label and message in this panel; the anonymous menu actions reach
     * it through getRes.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.userPropsPanelBundle);
    JPanel mGeneralPanel = new JPanel();
	/**
	 * Each tab panel gets the class of the items it holds. The class is loaded once through
	 * classForName and cached in a static field, so later instances reuse it.
	 */
	AssignmentPanel mDatabasesPanel = new AssignmentPanel(null, efClass == null ? (efClass = classForName("com.brinera.analyzer.usersession_base.ef")) : efClass);
    AssignmentPanel mUserGroupsPanel = new AssignmentPanel(null, cdClass == null ? (cdClass = classForName("com.brinera.analyzer.usersession_base.cd")) : cdClass);
	AssignmentPanel mRolesPanel = new AssignmentPanel(null, ccClass == null ? (ccClass = classForName("com.brinera.analyzer.usersession_base.cc")) : ccClass);
    AssignmentPanel mReportGroupsPanel = new AssignmentPanel(null, iClass == null ? (iClass = classForName("com.brinera.analyzer.usersession_base.i")) : iClass);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel mNameLbl = new JLabel();
    JTextField mNameTxtFld = new HYATextField(80);
    JLabel mUserIDLbl = new JLabel();
    JTextField mUserIDTxtFld = new HYATextField(80);
    /**
     * Starts with one resource text; setTarget replaces it for each target that is not of auth
     * type 1.
     */
    JLabel mAuthLbl = new JLabel(res.getString("EssbaseAuthenticated"));
    JLabel mPwdLbl = new JLabel();
    JPasswordField mPwdTxtFld = new HYAPasswordField(80);
    JPasswordField mConfirmPwdTxtFld = new HYAPasswordField(80);
    JCheckBox mChangePwdChkBox = new JCheckBox();
    JLabel mConfirmPwdLbl = new JLabel();
    JCheckBox mCopyPrefsChkBox = new JCheckBox();
    JPanel mCopyPrefsPanel = new JPanel(new GridBagLayout());
    JList mCopyPrefsList = new JList();
    JScrollPane mCopyPrefsScrollPane = new JScrollPane(mCopyPrefsList);
    /**
     * True once the General tab fields show the current target. setTarget and reset clear it so
     * the next populateGeneralTab reads the account again; while it is false, isCurrentTabModified
     * reports no change.
     */
    boolean mGeneralInfoPopulated;
   
    /**
     * Caches filled lazily by the field initializers above; null until the first instance is
     * built.
     */
    static Class efClass;
    static Class cdClass;
    static Class ccClass;
    static Class iClass;

  
    public UserEditPanel()
    {
        this(null);
       
    }

    public UserEditPanel(HYAUser useraccount)
    {
        this(useraccount, 0);
      
    }
    
    /**
     * The flag is cleared before initialize runs. The listeners are attached afterwards, once the
     * panels have been set up.
     */
    public UserEditPanel(HYAUser useraccount, int i)
    {
        mGeneralInfoPopulated = false;
        
        initialize(useraccount, i);
        mRolesPanel.mAssignedList.addMouseListener(new UserEditPanel_mRolesPanel_mAssignedList_mousePressed_adapter());
        
        mReportGroupsPanel.mAssignedList.addMouseListener(new UserEditPanel_mReportGroupsPanel_mAssignedList_mousePressed_adapter());
        
        mDatabasesPanel.mAssignedList.addMouseListener(new UserEditPanel_mDatabasesPanel_mAssignedList_mousePressed_adapter());
        
        mCopyPrefsChkBox.addActionListener(
                new UserEditPanel_mCopyPrefsChkBox_actionAdapter());
        
        mUserGroupsPanel.mAddBtn.addActionListener(
                new UserEditPanel_mUserGroupsPanel_mAddBtn_actionAdapter());
        // The remove button reuses the add-button adapter, so removing a group clears the same
        // three tabs.
        mUserGroupsPanel.mRemoveBtn.addActionListener(new UserEditPanel_mUserGroupsPanel_mAddBtn_actionAdapter());
        if(useraccount != null)
        	try
        	{
        		// The "Administrator" login cannot be renamed. Its login ID is locked too, and any
        		// other login ID can be edited only while the account does not yet exist.
        		mNameTxtFld.setEnabled(!useraccount.getLoginId().equals("Administrator"));
        		mUserIDTxtFld.setEnabled(!useraccount.getLoginId().equals("Administrator") && !useraccount.exists());
        		// The copy-preferences controls are offered only for an account that does not
        		// exist yet.
        		updateCopyPrefs(!useraccount.exists());
        	}
        	catch(HYAException ex) { }
       
    }

    /**
     * With flag true and a target that does not exist yet, shows the list unticked and disabled,
     * filled with every user from HYAUser.getAll. With flag true and an existing target, nothing
     * changes. With flag false, hides the controls and empties the list.
     */
    private void updateCopyPrefs(boolean flag)
        throws HYAException
    {
        if(flag)
        {
            if(!mTarget.exists())
            {
                mCopyPrefsChkBox.setVisible(true);
                mCopyPrefsChkBox.setSelected(false);
                mCopyPrefsScrollPane.setVisible(true);
                mCopyPrefsList.setEnabled(false);
                mCopyPrefsList.setListData(HYAUser.getAll(false, mTarget.getSession(), mTarget.getConnection()));
            }
        } else
        {
            mCopyPrefsChkBox.setVisible(false);
            mCopyPrefsChkBox.setSelected(false);
            mCopyPrefsScrollPane.setVisible(false);
            mCopyPrefsList.setListData(new Object[0]);
        }
    }

    public void setTarget(HYAAdminObject securityobject)
        throws HYAException
    {
        // A target that is not a HYAUser is rejected before any state changes. Null is allowed
        // and clears the editor.
        if(securityobject != null && !(securityobject instanceof HYAUser))
            throw new ClassCastException();
        super.setTarget(securityobject);
        // Undo is offered only for an account that already exists.
        mUndoBtn.setVisible(securityobject != null && securityobject.exists());
        mDatabasesPanel.setTarget(securityobject);
        mUserGroupsPanel.setTarget(securityobject);
        mRolesPanel.setTarget(securityobject);
        mReportGroupsPanel.setTarget(securityobject);
        // The flag is cleared before loadTab, so if the General tab is selected populateGeneralTab
        // reads the new account instead of returning early. Only the selected tab is loaded here.
        mGeneralInfoPopulated = false;
        loadTab(mTabbedPane.getSelectedIndex());
        if(securityobject != null)
            try
            {
                mNameTxtFld.setEnabled(!securityobject.getLoginId().equals("Administrator"));
                mUserIDTxtFld.setEnabled(!securityobject.getLoginId().equals("Administrator") && !mTarget.exists());
                updateCopyPrefs(!securityobject.exists());
                // auth type 1 keeps the password here, 2 is Essbase, anything else is external
                if(((HYAUser)securityobject).getAuthenticationServer().getAuthType() != 1)
                {
                	// For auth types other than 1, the password widgets are removed and the status
                	// label takes their place at row 4, spanning 4 columns with a 20-pixel top
                	// inset.
                	mGeneralPanel.remove(mPwdLbl);
                	mGeneralPanel.remove(mPwdTxtFld);
                	mGeneralPanel.remove(mConfirmPwdTxtFld);
                	mGeneralPanel.remove(mConfirmPwdLbl);
                    mChangePwdChkBox.setVisible(false);
                    mGeneralPanel.add(mAuthLbl, new GridBagConstraints(0, 4, 4, 1, 0.0D, 0.0D, 17, 0, new Insets(20, 5, 5, 0), 0, 0));
                    if(((HYAUser)securityobject).getAuthenticationServer().getAuthType() == 2)
                    {
                        mAuthLbl.setText(res.getString("EssbaseAuthenticated"));
                    } else
                    {
                        HYASecAuthSrvr authServer = ((HYAUser)securityobject).getAuthenticationServer();
                        // The server name is appended only when it is not blank. Example: name
                        // "srv1" gives the external text followed by " (srv1)".
                        if(authServer.getServerName() != null && authServer.getServerName().trim().length() > 0)
                            mAuthLbl.setText((new StringBuffer()).append(res.getString("ExternallyAuthenticated")).append(" (").append(authServer.getServerName()).append(")").toString());
                        else
                            mAuthLbl.setText(res.getString("ExternallyAuthenticated"));
                    }
                } else
                {
                	// For auth type 1, the password label, field, confirm label and confirm field
                	// go to rows 4, 5, 6 and 7. Adding a component that is already in the
                	// container first removes it, so repeated calls do not duplicate it.
                	mGeneralPanel.add(mPwdLbl, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
                	mGeneralPanel.add(mPwdTxtFld, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(0, 5, 0, 0), 0, 0));
                	mGeneralPanel.add(mConfirmPwdTxtFld, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(0, 5, 0, 0), 0, 0));
                	mGeneralPanel.add(mConfirmPwdLbl, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
                	mGeneralPanel.remove(mAuthLbl);
                    mChangePwdChkBox.setVisible(true);
                }
                // validate lays the panel out again after components have been added or removed.
                mGeneralPanel.validate();
            }
            catch(HYAException ex) { }
        else
        {
            // A null target leaves an empty editor: copy controls are hidden, the name and ID
            // fields are editable, and both role lists are enabled.
            updateCopyPrefs(false);
            mNameTxtFld.setEnabled(true);
            mUserIDTxtFld.setEnabled(true);
            mRolesPanel.mAssignedList.setEnabled(true);
            mRolesPanel.mAvailList.setEnabled(true);
        }
    }

    /**
     * After the base save, a database tab that was already loaded is cleared. It is reloaded at
     * once only when it is the selected tab (index 3); otherwise it reloads when next opened.
     */
    public void applyChanges()
    {
        try
        {
            super.applyChanges();
            if(mDatabasesPanel.isChildrenPopulated())
            {
                mDatabasesPanel.clearLists();
                if(getSelectedIndex2() == 3)
                    loadTab(3);
            }
            // The ID field is locked and the copy controls hidden once the target exists.
            mUserIDTxtFld.setEnabled(!mTarget.exists());
            updateCopyPrefs(!mTarget.exists());
        }
        catch(HYAException ex) { }
    }

    /**
     * Compares the General fields with the account. For auth type 1, the typed password and
     * confirmation are checked against the stored password. For other types both come from the
     * account, so the password never counts as a change. A new account counts as modified whenever
     * the tab has been populated.
     */
    protected boolean isCurrentTabModified()
        throws HYAException
    {
        boolean flag = false;
        HYAUser useraccount = (HYAUser)mTarget;
        Object obj = null;
        Object obj1 = null;
        String s;
        String s1;
        if(useraccount.getAuthenticationServer().getAuthType() == 1)
        {
            s = new String(mPwdTxtFld.getPassword());
            s1 = new String(mConfirmPwdTxtFld.getPassword());
        } else
        {
            s = useraccount.getPassword();
            s1 = useraccount.getPassword();
        }
        int i = 0;
        if(mTarget != null)
        {
            // A stored ID that starts with whitespace is compared exactly; otherwise the typed
            // text is trimmed first. Example: stored "bob" and typed " bob " is no change, while
            // stored " bob" is matched only by " bob".
            if(((HYAUser)mTarget).getLoginId().length() > 0 && Character.isWhitespace(((HYAUser)mTarget).getLoginId().charAt(0)))
                i = !mUserIDTxtFld.getText().equals(useraccount.getLoginId()) ? 1 : 0;
            else
                i = !mUserIDTxtFld.getText().trim().equals(useraccount.getLoginId()) ? 1 : 0;
            flag = mGeneralInfoPopulated && (!mTarget.exists() || !mNameTxtFld.getText().equals(useraccount.getName()) || useraccount.getAuthenticationServer().getAuthType() == 1 && !s.equals(useraccount.getPassword()) || useraccount.getAuthenticationServer().getAuthType() == 1 && !s1.equals(useraccount.getPassword()) || i != 0 || mChangePwdChkBox.isSelected() != useraccount.getChangePassword());
        }
        return flag;
    }

    /**
     * Index 0 fills the General tab; indexes 1 to 4 map through getTabPanel to the assignment
     * panel, which fills its own lists.
     */
    public void loadTab(int i)
        throws HYAException
    {
        if(i == 0)
            populateGeneralTab();
        else
            getTabPanel(i).populateLists();
    }

    /**
     * Returns true at once when the General tab has no change. Otherwise the checks run in this
     * order: login ID not blank, password of at least 6 characters after trimming, password equal
     * to its confirmation (the last two for auth type 1 only). The first check that fails shows
     * its message and returns false. A HYAException at any point also yields false.
     */
    protected boolean canSave()
    {
        boolean flag = true;
        try
        {
            HYAUser useraccount = (HYAUser)mTarget;
            String s = null;
            String s1 = null;
            if(useraccount.getAuthenticationServer().getAuthType() == 1)
            {
                s = new String(mPwdTxtFld.getPassword());
                s1 = new String(mConfirmPwdTxtFld.getPassword());
            }
            if(isCurrentTabModified())
            {
                if(mUserIDTxtFld.getText().trim().length() == 0)
                {
                    DialogFactory.showQuestionDialog(null, this, res.getString("SpecifyLoginNameErrorMsg"), "");
                    flag = false;
                } else
                if(useraccount.getAuthenticationServer().getAuthType() == 1 && s.trim().length() < 6)
                {
                    // MessageFormat puts the minimum length 6 into the message. Example: "abc  "
                    // trims to 3 characters and is rejected, while "  abcdef" passes and is stored
                    // untrimmed.
                    DialogFactory.showQuestionDialog(null, this, MessageFormat.format(res.getString("PasswordTooShort"), new String[] {
                        Integer.toString(6)
                    }), "");
                    flag = false;
                } else
                if(useraccount.getAuthenticationServer().getAuthType() == 1 && !s.equals(s1))
                {
                    DialogFactory.showQuestionDialog(null, this, res.getString("MatchErrorMsg"), "");
                    flag = false;
                } else
                {
                    // Every check passed, so the fields are written into the account object.
                    useraccount.setName(mNameTxtFld.getText());
                    if(useraccount.getAuthenticationServer().getAuthType() == 1)
                        useraccount.setPassword(s);
                    boolean flag1 = false;
                    // Same leading-whitespace rule as isCurrentTabModified, so an ID that starts
                    // with a space is rewritten only when it really differs; the value written is
                    // always the trimmed text.
                    if(useraccount.getLoginId().length() > 0 && Character.isWhitespace(useraccount.getLoginId().charAt(0)))
                        flag1 = !mUserIDTxtFld.getText().equals(useraccount.getLoginId());
                    else
                        flag1 = !mUserIDTxtFld.getText().trim().equals(useraccount.getLoginId());
                    if(flag1)
                        useraccount.setLoginId(mUserIDTxtFld.getText().trim());
                    if(useraccount.getAuthenticationServer().getAuthType() == 1)
                        useraccount.setChangePassword(mChangePwdChkBox.isSelected());
                    // Preferences are copied only when the box is ticked and a user is selected;
                    // with no selection the account keeps its own properties.
                    if(mCopyPrefsChkBox.isSelected())
                    {
                        HYAUser useraccount1 = (HYAUser)mCopyPrefsList.getSelectedValue();
                        if(useraccount1 != null)
                            useraccount.setProperties(useraccount1.getProperties());
                    }
                }
            }
        }
        catch(HYAException ex)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Clears the General fields and empties every tab, so each is loaded again when next shown.
     * The copy-preferences controls are left as they are.
     */
    public void reset()
    {
        mGeneralInfoPopulated = false;
        mDatabasesPanel.clearLists();
        mUserGroupsPanel.clearLists();
        mRolesPanel.clearLists();
        mReportGroupsPanel.clearLists();
        mNameTxtFld.setText("");
        mUserIDTxtFld.setText("");
        mUserIDTxtFld.setEnabled(true);
        mPwdTxtFld.setText("");
        mConfirmPwdTxtFld.setText("");
        mChangePwdChkBox.setSelected(false);
    }

    /**
     * Only the databases tab takes the mapping table.
     */
    public void loadMappings(HashMap hashmap)
    {
        mDatabasesPanel.setAliasTableMap(hashmap);
    }

    /**
     * The General tab tracks its own flag; every other tab reports through its panel.
     */
    protected boolean isTabLoaded(int i)
    {
        return i == 0 ? mGeneralInfoPopulated : getTabPanel(i).isChildrenPopulated();
    }

    /**
     * The indexes follow the order in which initComponents adds the tabs: General 0, user groups
     * 1, report groups 2, databases 3, roles 4. Any other index gives null.
     */
    protected AssignmentPanel getTabPanel(int i)
    {
        AssignmentPanel assignmentpanel = null;
        switch(i)
        {
        case 1:
            assignmentpanel = mUserGroupsPanel;
            break;

        case 2:
            assignmentpanel = mReportGroupsPanel;
            break;

        case 3:
            assignmentpanel = mDatabasesPanel;
            break;

        case 4:
            assignmentpanel = mRolesPanel;
            break;
        }
        return assignmentpanel;
    }

    /**
     * Only for an account that does not exist yet. setSelected does not fire an ActionEvent, so
     * the checkbox adapter does not run; the list is enabled here directly and its selection is
     * not cleared.
     */
    public void selectCopyPref(HYAUser useraccount)
    {
        if(!mTarget.exists())
        {
            mCopyPrefsChkBox.setSelected(true);
            mCopyPrefsList.setEnabled(true);
            for(int i = 0; i < mCopyPrefsList.getModel().getSize(); i++)
            {
                // The list holds HYAUser entries from HYAUser.getAll. A match is selected
                // and scrolled into view, and no match leaves the selection as it was.
                HYAAdminObject securityobject = (HYAUser)mCopyPrefsList.getModel().getElementAt(i);
                if(securityobject.equals(useraccount))
                    mCopyPrefsList.setSelectedValue(securityobject, true);
            }

        }
    }

    /**
     * Runs once per target: the flag makes repeated calls return early until setTarget or reset
     * clears it. For auth types other than 1, the password fields and the change-password box are
     * not touched.
     */
    protected void populateGeneralTab()
        throws HYAException
    {
        if(mGeneralInfoPopulated)
            return;
        if(mTarget != null)
        {
            HYAUser useraccount = (HYAUser)mTarget;
            mNameTxtFld.setText(useraccount.getName());
            mUserIDTxtFld.setText(useraccount.getLoginId());
            mUserIDTxtFld.setEnabled(!useraccount.exists());
            if(useraccount.getAuthenticationServer().getAuthType() == 1)
            {
                mPwdTxtFld.setText(useraccount.getPassword());
                mConfirmPwdTxtFld.setText(useraccount.getPassword());
                mChangePwdChkBox.setSelected(useraccount.getChangePassword());
            }
        } else
        {
            mNameTxtFld.setText("");
            mUserIDTxtFld.setText("");
            mUserIDTxtFld.setEnabled(true);
            mPwdTxtFld.setText("");
            mConfirmPwdTxtFld.setText("");
            mChangePwdChkBox.setSelected(false);
        }
        mGeneralInfoPopulated = true;
    }

    /**
     * Runs after the base setup. Selection mode 0 is single selection, so at most one user can be
     * picked to copy from. In the constraints below, anchor 17 is WEST, and fill 0, 2 and 1 are
     * NONE, HORIZONTAL and BOTH.
     */
    protected void initComponents()
        throws Exception
    {
        super.initComponents();
        mCopyPrefsList.setSelectionMode(0);
        mGeneralPanel.setLayout(gridBagLayout1);
        mNameLbl.setText(res.getString("Name"));
        mUserIDLbl.setText(res.getString("UserID"));
        mPwdLbl.setText(res.getString("Password"));
        mChangePwdChkBox.setText(res.getString("ChangePwd"));
        mCopyPrefsChkBox.setText(res.getString("CopyPrefs"));
        mConfirmPwdLbl.setText(res.getString("ConfirmPwd"));
        Dimension dimension = new Dimension(210, 21);
        // General is added first, which makes it tab index 0.
        mTabbedPane.add(mGeneralPanel, res.getString("General"));
        mCopyPrefsPanel.add(mCopyPrefsChkBox, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(0, 0, 0, 5), 0, 0));
        mCopyPrefsPanel.add(mCopyPrefsScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 17, 1, new Insets(0, 0, 0, 5), 0, 0));
        mGeneralPanel.add(mNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mNameTxtFld, new GridBagConstraints(0, 1, 1, 1, 0.5D, 0.0D, 17, 2, new Insets(0, 5, 0, 0), 0, 0));
        // The copy-preferences panel sits in column 1 and spans rows 1 to 7, beside the left-hand
        // column of fields.
        mGeneralPanel.add(mCopyPrefsPanel, new GridBagConstraints(1, 1, 1, 7, 0.5D, 0.0D, 17, 1, new Insets(0, 10, 0, 0), 0, 0));
        mGeneralPanel.add(mUserIDLbl, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mUserIDTxtFld, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(0, 5, 0, 0), 0, 0));
        // The change-password box is placed at row 8. Rows 4 to 7 are left for setTarget to fill
        // with the password widgets or the status label.
        mGeneralPanel.add(mChangePwdChkBox, new GridBagConstraints(0, 8, 2, 2, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        // Focus cycles name, login ID, password, confirmation, change-password box, copy panel,
        // Apply, and back to name.
        mNameTxtFld.setNextFocusableComponent(mUserIDTxtFld);
        mUserIDTxtFld.setNextFocusableComponent(mPwdTxtFld);
        mPwdTxtFld.setNextFocusableComponent(mConfirmPwdTxtFld);
        mConfirmPwdTxtFld.setNextFocusableComponent(mChangePwdChkBox);
        mChangePwdChkBox.setNextFocusableComponent(mCopyPrefsPanel);
        mCopyPrefsPanel.setNextFocusableComponent(mApplyBtn);
        mApplyBtn.setNextFocusableComponent(mNameTxtFld);
        // Hidden until updateCopyPrefs shows them for an account that does not exist yet.
        mCopyPrefsChkBox.setVisible(false);
        mCopyPrefsScrollPane.setVisible(false);
        // The order of these adds fixes the indexes used by getTabPanel, loadTab and isTabLoaded.
        mTabbedPane.add(mUserGroupsPanel, res.getString("UserGroups"));
        mTabbedPane.add(mReportGroupsPanel, res.getString("ReportGroups"));
        mTabbedPane.add(mDatabasesPanel, res.getString("Databases"));
        mTabbedPane.add(mRolesPanel, res.getString("Roles"));
        mGeneralPanel.setName("name_mGeneralPanel");
        mDatabasesPanel.setName("name_mDatabasesPanel");
        mUserGroupsPanel.setName("name_mUserGroupsPanel");
        mRolesPanel.setName("name_mRolesPanel");
        mReportGroupsPanel.setName("name_mReportGroupsPanel");
        mNameLbl.setName("name_mNameLbl");
        mNameTxtFld.setName("name_mNameTxtFld");
        mUserIDLbl.setName("name_mUserIDLbl");
        mUserIDTxtFld.setName("name_mUserIDTxtFld");
        mAuthLbl.setName("name_mAuthLbl");
        mPwdLbl.setName("name_mPwdLbl");
        mPwdTxtFld.setName("name_mPwdTxtFld");
        mConfirmPwdTxtFld.setName("name_mConfirmPwdTxtFld");
        mChangePwdChkBox.setName("name_mChangePwdChkBox");
        mCopyPrefsChkBox.setName("name_mCopyPrefsChkBox");
        mCopyPrefsPanel.setName("name_mCopyPrefsPanel");
        mCopyPrefsList.setName("name_mCopyPrefsList");
    }

    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can be
     * used inside field initializers.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Static accessor that gives the anonymous menu actions the panel's resource catalog.
     */
    static ResourceCatalog getRes(UserEditPanel usereditpanel)
    {
        return usereditpanel.res;
    }

}
