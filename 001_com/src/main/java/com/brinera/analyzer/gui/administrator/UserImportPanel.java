/*
 * A Swing dialog panel that lists the users of an external authentication server who are not yet
 * Analyzer users and creates Analyzer users from the chosen ones. Those new users can take the
 * preferences of an existing Analyzer user, or be cloned from it. Nothing loads in the
 * constructor: when the host dialog's window opens, loadData fills the server combo and the
 * Analyzer user list, then shows the first server's unimported users. mUsersMap caches each
 * server's unimported users, which showUsersForSrvr loads lazily through loadUsersForSrvr;
 * already-imported accounts are removed before caching. validateInput and onOpen import the
 * selected users, moving each from the cached external set into the sorted Analyzer list.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.ServerLoginPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.AnalyzerUser;
import com.brinera.analyzer.usersession_base.client.AdminSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * This panel is used to display all external users that can be imported to Analyzer
 */
public class UserImportPanel extends BaseDialogPanel implements ActionListener, WindowListener
{

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.importUsersPanelBundle);
    /**
     * Session through which servers, users and server user listings are fetched; it is also handed
     * to every AnalyzerUser created here.
     */
    AdminSession mAdminSession;
    // Maps each authentication server to its not yet imported users (null until loaded)
    HashMap mUsersMap = new HashMap();
    JComboBox mAuthSrvrCboBox = new JComboBox();
    JList mAuthSrvrUsersList = new JList();
    JList mAnalyzerUsersList = new JList();
    /**
     * Coupled with mCloneUserChkBox in actionPerformed, so cloning is never selected without
     * copying preferences.
     */
    JCheckBox mCopyUserPrefsChkBox = new JCheckBox(res.getString("CopyPrefs"));
    JCheckBox mCloneUserChkBox = new JCheckBox(res.getString("CloneUser"));
   
    /**
     * Builds only the layout; the lists stay empty until windowOpened runs, which needs
     * setGenericAppDialog to have been given a dialog.
     */
    public UserImportPanel(AdminSession aSess)throws HYAException 
    {
	mAdminSession = aSess;
	buildLayout();
    }
    
    /**
     * Called once, from the finally block of windowOpened, after the initial data load.
     */
    private void registerListeners()
    {
      	mAuthSrvrCboBox.addActionListener(this);
      	mCloneUserChkBox.addActionListener(this);
      	mCopyUserPrefsChkBox.addActionListener(this);
    }
    
    /**
     * Switching server shows that server's users, loading them on first use; if that fails, both
     * lists are reset and an error dialog is shown. The two check boxes enforce that clone implies
     * copy preferences: checking clone checks copy, and unchecking copy unchecks clone.
     */
    public void actionPerformed(ActionEvent e)
    {
	if (e.getSource() == mAuthSrvrCboBox)
	{
	    try
            {
		showUsersForSrvr((HYASecAuthSrvr)mAuthSrvrCboBox.getSelectedItem());
            } catch (HYAException ex)
            {
		// Clear selection
		mAnalyzerUsersList.clearSelection();
		mAuthSrvrUsersList.setListData(new Object[0]);
		
	        HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("ErrorListingExternalUsers"), ex);
            }
	
	}
    
	else if (e.getSource() == mCloneUserChkBox)
	{
	    if (mCloneUserChkBox.isSelected())
	    {
		// Cloning requires preferences copy
		mCopyUserPrefsChkBox.setSelected(true);
	    }
	}
	else if (e.getSource() == mCopyUserPrefsChkBox)
	{
	    if (!mCopyUserPrefsChkBox.isSelected())
	    {
		// If no user preferences are copied, then it make no sense to clone user
		mCloneUserChkBox.setSelected(false);
	    }
	}
    }
    
    /**
     * Two equal columns: the left holds the server selector above the unimported external users,
     * the right holds the import options above the existing Analyzer users.
     */
    private void buildLayout()
    {
        setLayout(new GridLayout(1, 2, 10, 0));
        JScrollPane usersScrollPanel = new JScrollPane(mAnalyzerUsersList);
        JScrollPane authSrvrScrollPanel = new JScrollPane(mAuthSrvrUsersList);
        usersScrollPanel.setName("name_analyzerUsersScrollPane");
        authSrvrScrollPanel.setName("name_externalUsersScrollPane");
	mCopyUserPrefsChkBox.setName("name_mCopyUserPrefsChkBox");
	mCloneUserChkBox.setName("name_mCloneUserChkBox");
	mAuthSrvrCboBox.setName("name_mAuthSrvrCboBox");
	
        
        JPanel optionsPanel = new JPanel(new GridBagLayout());
        JPanel authSrvrPanel = new JPanel(new GridBagLayout());
        
        authSrvrPanel.setBorder(BorderFactory.createTitledBorder(res.getString("UnimportedUsers")));

        optionsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("ImportOptions")));
        
        JPanel chkBoxPanel = new JPanel(new GridLayout(2, 1));
        chkBoxPanel.add(mCopyUserPrefsChkBox);
        chkBoxPanel.add(mCloneUserChkBox);
        
        optionsPanel.add(chkBoxPanel, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	optionsPanel.add(usersScrollPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
	
        JPanel srvrCboPanel = new JPanel(new GridBagLayout());
        srvrCboPanel.add(new JLabel(res.getString("Domain")), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	srvrCboPanel.add(mAuthSrvrCboBox, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        
        // Give the server selector panel and the check box panel the same height
        int height = Math.max(srvrCboPanel.getPreferredSize().height, chkBoxPanel.getPreferredSize().height);
        
        // Fixing both preferred heights to the larger one keeps the two lists starting at the same
        // vertical position in their columns.
        srvrCboPanel.setPreferredSize(new Dimension(srvrCboPanel.getPreferredSize().width, height));
        chkBoxPanel.setPreferredSize(new Dimension(chkBoxPanel.getPreferredSize().width, height));
	
        // Lay out the server selector and the external users list inside their parent panel
	authSrvrPanel.add(srvrCboPanel, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	authSrvrPanel.add(authSrvrScrollPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        
        this.add(authSrvrPanel);
        this.add(optionsPanel);
        // Only one Analyzer user can be the source for cloning or copying preferences; the
        // external list keeps JList's default multiple selection so several users can be imported
        // at once.
        mAnalyzerUsersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        

        // Shows each server by its name instead of its toString text; values that are not servers
        // keep the default rendering.
        mAuthSrvrCboBox.setRenderer(new DefaultListCellRenderer()
	{
		public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof HYASecAuthSrvr)
			{
				setText(((HYASecAuthSrvr)value).getName());
			}
			return this;
		}
	});
    }
    
    /**
     * Only enabled servers whose type is not 1 and whose name is not the catch-all external
     * provider entry are offered. Each is recorded in mUsersMap with a null value, which
     * showUsersForSrvr reads as not yet loaded.
     */
    private void populateAuthSrvrCombo() throws HYAException
    {
	List authSrvrs = mAdminSession.getAuthSrvrs(this);

	for (Iterator itrAuthSrvrs = authSrvrs.iterator(); itrAuthSrvrs.hasNext();) 
	{
	    HYASecAuthSrvr srvr = (HYASecAuthSrvr)itrAuthSrvrs.next();
	   
	    int srvrType = srvr.getType();
	    if (srvr.isEnabled() && srvrType != 1 && 
		(!"External:Any External Provider".equals(srvr.getName())))
	    {
		mUsersMap.put(srvr,null);
	    }
		
	}
	// Orders the combo entries by server name ignoring case.
	TreeSet set = new TreeSet(new Comparator()
	{
	    public int compare(Object o1, Object o2)
	    {
		    HYASecAuthSrvr srvr1 = (HYASecAuthSrvr) o1;
		    HYASecAuthSrvr srvr2 = (HYASecAuthSrvr) o2;
		    
		    return srvr1.getName().compareToIgnoreCase(srvr2.getName());
		}
	    
	});
	set.addAll(mUsersMap.keySet());
	// A DefaultComboBoxModel built from a non-empty array selects its first element, which
	// loadData relies on when it reads the selected item.
	mAuthSrvrCboBox.setModel(new DefaultComboBoxModel(set.toArray()));
	
    }

    /**
     * The TreeSet sorts by AnalyzerUser's natural ordering. A DefaultListModel must be used here
     * because importSelectedUsers casts the list model to that type to insert new users.
     */
    private void populateAnalyzerUsers() throws HYAException
    {
	TreeSet users = new TreeSet(Arrays.asList(
                         com.brinera.analyzer.usersession_base.AnalyzerUser.getUsers(false, mAdminSession, null)));
	DefaultListModel model = new DefaultListModel();
	
	for (Iterator itr = users.iterator(); itr.hasNext();)
        {
            model.addElement(itr.next());
        }
	mAnalyzerUsersList.setModel(model);
    }
    
    /**
     * The combo and the Analyzer list must both be filled before showUsersForSrvr, since it
     * enables OK/Apply only when both lists have entries. With no eligible server, no external
     * users are shown and the buttons are left as they were.
     */
    private void loadData() throws HYAException
    {
	populateAuthSrvrCombo();
	populateAnalyzerUsers();

	if (mAuthSrvrCboBox.getModel().getSize() > 0)
	{
	    showUsersForSrvr((HYASecAuthSrvr)mAuthSrvrCboBox.getSelectedItem());
	}
    }
    
    /**
     * Fetches a server's users, drops those already imported, and caches the rest as a sorted set
     * in mUsersMap. If the password prompt is cancelled nothing is cached, so the entry stays null
     * and the prompt appears again the next time this server is selected.
     */
    private void loadUsersForSrvr(HYASecAuthSrvr aAuthSrvr) throws HYAException
    {
	List users = null;
	String srvrPassword = null;
	// Sorts by user name ignoring case and falls back to a case-sensitive compare, so names
	// differing only in case are both kept: "Bob" and "bob" tie ignoring case, then 'B' (66) sorts
	// before 'b' (98), and "alice" sorts before both.
	TreeSet accountSet = new TreeSet(new Comparator()
	{
		public boolean equals(Object obj)
		{
			return obj == this;
		}
		
		public int compare(Object o1, Object o2)
		{
		    HYASecUser hyUser1 = (HYASecUser) o1;
		    HYASecUser hyUser2 = (HYASecUser) o2;
		    String name1 = hyUser1.getUserName();
		    String name2 = hyUser2.getUserName();
		    
		    //sort ignoring case, then compare using normal compareTo
		    //to ensure consistency with equals method
		    int ret = name1.compareToIgnoreCase(name2);
		    if (ret == 0)
		    {
			ret = name1.compareTo(name2);
		    }
		    return ret;
		}
	    });
	
	// For servers other than type 2, the session returns user objects, which are tagged with their
	// server and named by login name so that sorting and display use the login name.
	if (aAuthSrvr.getType() != 2)
	{
	    users = new ArrayList();
	  
	    users = mAdminSession.getUsersForAuthSrvr(null, aAuthSrvr, null);
	    for (Iterator itrUsers = users.iterator(); itrUsers.hasNext();) 
	    {
		    HYASecCssUser user = (HYASecCssUser) itrUsers.next();
		    user.setAuthSrvr(aAuthSrvr);
		    user.setUserName(user.getLoginName());
	    }
	    
        }
	else
	{
            // Ask for the server password before listing its users
	    HYAGenericAppDialog dlg = DialogFactory.createLoginDialog(null, mAdminSession, aAuthSrvr.getConnectionName(), 1);
	    // For type 2 servers, the users can only be listed with the password entered in this login
	    // dialog.
	    ServerLoginPanel srvrLoginPanel = (ServerLoginPanel)dlg.getPanel();
	    dlg.show();
	    if (dlg.isConfirmed())
	    {
		srvrPassword = srvrLoginPanel.getPassword();
        
		// This listing yields plain user name strings, which are wrapped in HYASecUser objects
		// bound to the server.
		List strUserIds = mAdminSession.getUsersForAuthSrvr(null, aAuthSrvr, srvrPassword);

		users = new ArrayList();
		for (Iterator itrUserNames = strUserIds.iterator(); itrUserNames.hasNext();) 
		{
			String usrName = (String)itrUserNames.next();
			HYASecUser ldapUser = new HYASecUser();
			ldapUser.setUserName(usrName); 
			ldapUser.setAuthSrvr(aAuthSrvr);
			users.add(ldapUser);
		}
	    }	
	}
	if (users != null)
        {
		removeImportedUsers(users);
		accountSet.addAll(users);
		mUsersMap.put(aAuthSrvr,accountSet);
	}
    }
    
    /**
     * For each Analyzer user, at most one matching external user is removed from aUserColl. The
     * break right after remove stops the iterator from being used after the collection has
     * changed, which would otherwise fail. HYASecCssUser entries match by user id; all other
     * entries match by server id together with an exact, case-sensitive user name.
     */
    private void removeImportedUsers(Collection aUserColl) throws HYAException
    {
	AnalyzerUser[] anaUsers =  com.brinera.analyzer.usersession_base.AnalyzerUser.getUsers(false, mAdminSession, null);
	boolean removed = false;
	
	for (int i = 0; i < anaUsers.length; i++) 
	{
		for (Iterator itrAuthSrvrUsers = aUserColl.iterator(); itrAuthSrvrUsers.hasNext();) 
		{
		  		HYASecUser authSrvrUsr =  (HYASecUser)itrAuthSrvrUsers.next();
		  		
				if (authSrvrUsr instanceof HYASecCssUser)
				{
					if (authSrvrUsr.getUserId().equals(anaUsers[i].getUserId()))
					{
						aUserColl.remove(authSrvrUsr);
						break;
					}
					
				}
				else
				{
					//LDAP user, compare names and server ids
					if (anaUsers[i].getAuthSrvr().getServerId() == authSrvrUsr.getAuthSrvr().getServerId() && 
						authSrvrUsr.getUserName().equals(anaUsers[i].getUserName()))
					{	
						aUserColl.remove(authSrvrUsr);
						break;
					}
				}
		}	
			
	}	
    }
    /**
     * The lists are cleared first so that, if loading throws, no users from the previously
     * selected server remain visible.
     */
    private void showUsersForSrvr(HYASecAuthSrvr aAuthSrvr) throws HYAException
    {
	

	mAnalyzerUsersList.clearSelection();
	mAuthSrvrUsersList.setListData(new Object[0]);
	
	Collection users = (Collection)mUsersMap.get(aAuthSrvr);
	
	if (users == null)
	{
	    loadUsersForSrvr(aAuthSrvr);
	}
	
	users = (Collection)mUsersMap.get(aAuthSrvr);
	
	if (users != null)
        {
		mAuthSrvrUsersList.setListData(users.toArray());
        }
	
	boolean needEnableApplyBtn = false;
	
	// If no users, disable OK/Apply
	if (mAuthSrvrUsersList.getModel().getSize() != 0 && 
	    mAnalyzerUsersList.getModel().getSize() != 0)
	{
	    needEnableApplyBtn = true;
	}
	
	setOkButtonEnabled(needEnableApplyBtn);
	setApplyEnabled(needEnableApplyBtn);
    }

    /**
     * Always null; the import happens in validateInput and onOpen.
     */
    public Object getResult()
    {
	return null;
    }

    /**
     * Imports before the dialog accepts the input and returns true only if every selected user was
     * imported. Without a selection in both lists it returns false without importing. On failure
     * an error dialog is shown and false is returned.
     */
    public boolean validateInput()
    {
	boolean success = false;
	
    	if (mAuthSrvrUsersList.getSelectedIndex() == -1 || 
		    mAnalyzerUsersList.getSelectedIndex() == -1)
	{
	    HYAUtil.log("Cannot apply because no user selected");
	    return success;
	}
    	
    	try
	{
	    // Ensure that all values can be imported correctly before closing dialog
	    importSelectedUsers();
	    success = true;
	}
	catch (HYAException aEx)
	{
	    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("ErrorImportingUsers"), aEx);
	}
	return success;
    }
    
    /**
     * Each selected external user becomes a saved AnalyzerUser, cloned from or given the
     * preferences of the selected Analyzer user when those options are checked. It is then removed
     * from the server's cached set and inserted into the Analyzer list model.
     */
    protected void importSelectedUsers() throws HYAException 
    {
	Object srvrUsers[] = mAuthSrvrUsersList.getSelectedValues();
	
	HYASecAuthSrvr authSrvr = (HYASecAuthSrvr)mAuthSrvrCboBox.getSelectedItem();
	
	try 
	{
	    DefaultListModel model = (DefaultListModel)mAnalyzerUsersList.getModel();
	    AnalyzerUser[] curUsers = new AnalyzerUser[model.getSize()];
	    model.copyInto(curUsers);
	    // The TreeSet mirrors the list model's order, so a new user's index in it is its sorted
	    // position: with [ann, carl] listed, adding bob gives [ann, bob, carl] and bob is inserted
	    // at index 1.
	    TreeSet set = new TreeSet(java.util.Arrays.asList(curUsers));

	    for (int i = 0; i < srvrUsers.length; i++)
	    {
		AnalyzerUser aUser = new AnalyzerUser((HYASecUser)srvrUsers[i], mAdminSession, this);
		
		// Clone takes precedence over copying preferences; with no Analyzer user selected, neither
		// is applied.
		AnalyzerUser selectedAUser = 
		    (AnalyzerUser)mAnalyzerUsersList.getSelectedValue();
		if (mCloneUserChkBox.isSelected() && selectedAUser != null)
		{
		    // Clone user (copies both preferences and users)
		    selectedAUser.cloneInto(aUser);
	            
		}
		else if (mCopyUserPrefsChkBox.isSelected() && selectedAUser != null)
		{
		    // Copy only user preferences
		    aUser.setPreferences(selectedAUser.getPreferences());
		}
		// Save user
		aUser.save();
		
		((Collection)mUsersMap.get(authSrvr)).remove(srvrUsers[i]);
				
		set.add(aUser);
		
		// Insert into the correct position
		ArrayList lst = new ArrayList(set);
	        model.add(lst.indexOf(aUser), aUser);
	    }
	} 
	finally 
	{
	    // Remove imported users from unimported list in case of exception as well
	    mAuthSrvrUsersList.setListData(((Collection)mUsersMap.get(authSrvr)).toArray());
	}
    }
    
    /**
     * Runs the same import as validateInput and needs the same selections, but reports failure
     * only through the error dialog.
     */
    public void onOpen()
    {
	if (mAuthSrvrUsersList.getSelectedIndex() == -1 || 
		mAnalyzerUsersList.getSelectedIndex() == -1)
	{
	    HYAUtil.log("Cannot apply because no user selected");
	    return;
	}
	
	try
	{

	    importSelectedUsers();
	}
	catch (HYAException aEx)
	{
	    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("ErrorImportingUsers"), aEx);
	}
    }
    
    /**
     * Registering as a window listener is what triggers the initial data load in windowOpened.
     */
    public void setGenericAppDialog(HYAGenericAppDialog aDialog)
    {
	super.setGenericAppDialog(aDialog);
	if (aDialog != null)
	{
	    aDialog.addWindowListener(this);
	}
    }

    
    //-------------------------------------------
    // WindowListener Interface
    //-------------------------------------------
    public void windowActivated(java.awt.event.WindowEvent e) {}
    public void windowClosed(java.awt.event.WindowEvent e){}
    public void windowClosing(java.awt.event.WindowEvent e){}
    public void windowDeactivated(java.awt.event.WindowEvent e){}
    public void windowDeiconified(java.awt.event.WindowEvent e){}
    public void windowIconified(java.awt.event.WindowEvent e){}
    /**
     * The listeners are registered in finally, so they are in place even when loading fails and a
     * later server selection can retry.
     */
    public void windowOpened(java.awt.event.WindowEvent e)
    {
	// Load the lists once the dialog is shown
	try
	{
    	    loadData();
	}
	catch (HYAException aEx)
	{
	    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("ErrorListingExternalUsers"), aEx);
	    return;
	}
	finally
	{
	    registerListeners();
	}
    }

}
