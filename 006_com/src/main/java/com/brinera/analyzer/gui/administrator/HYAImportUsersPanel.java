/*
 * Lets an administrator pick an enabled external authentication domain, list its users who are not
 * yet Analyzer users, and import the selected ones, optionally copying preferences or the whole
 * profile from one chosen Analyzer user. The constructor only builds the Swing layout. Data is
 * loaded when the owning dialog's window opens, which works because setGenericAppDialog registers
 * this panel as that window's listener; only after that are the combo box and check boxes wired to
 * actionPerformed. Each domain's user list is fetched on first use through the admin session and
 * cached in mUsersMap, which setDomain reads and importUsers trims as users are committed.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAOLAPLoginPanel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Dimension;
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
import java.util.ResourceBundle;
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

public class HYAImportUsersPanel extends HYAAbstractDlgPanel
   implements ActionListener,
              WindowListener
{
   private ResourceBundle res =
      HYAResourceFactory.getBundle ("com.brinera.analyzer.gui.administrator.HYAResImportUsersPanel");
   
   //==========INSTANCE DATA==========//
   HYACSAdminSession mAdminSession;
   /**
    * Keys are the enabled authentication servers shown in the combo box. A value stays null until
    * that domain's users have been fetched, then becomes a sorted set of HYASecUser with existing
    * Analyzer users removed; setDomain treats null as "not loaded yet".
    */
   HashMap mUsersMap = new HashMap ();      // Map of Collection objects of users from auth srvr.
   JComboBox mAuthSrvrCboBox = new JComboBox ();
   JList mAuthSrvrUsersList = new JList ();
   JList mAnalyzerUsersList = new JList ();
   /**
    * Both check boxes are kept in step by actionPerformed so that cloning is never selected
    * without copying preferences.
    */
   JCheckBox mCopyUserPrefsChkBox = new JCheckBox (res.getString ("CopyPrefs"));
   JCheckBox mCloneUserChkBox = new JCheckBox (res.getString ("CloneUser"));
   
   //==========CONSTRUCTORS==========//
   public HYAImportUsersPanel (HYACSAdminSession pAdminSession)
      throws HYAException
   {
      mAdminSession = pAdminSession;
      // Only the layout is built here; the lists and combo box stay empty until windowOpened calls
      // initGuiData, so the session is not queried while the dialog is being constructed.
      buildGui ();
   }
   
   //==========METHODS==========//
   private void registerListeners ()
   {
      // Called from the finally block of windowOpened, so the controls react to the user even when
      // the initial data load failed.
      mAuthSrvrCboBox.addActionListener (this);
      mCloneUserChkBox.addActionListener (this);
      mCopyUserPrefsChkBox.addActionListener (this);
   }

   //==========INTERFACE ActionListener==========//
   public void actionPerformed (ActionEvent evt)
   {
      if (evt.getSource () == mAuthSrvrCboBox)
      {
         try
         {
            // Changing the domain clears the Analyzer selection and reloads the left list, using
            // the cached collection when one exists.
            setDomain ((HYASecAuthSrvr) mAuthSrvrCboBox.getSelectedItem ());
         }
         catch (HYAException e)
         {
            // On failure both lists are reset the same way setDomain does it before loading, so no
            // stale users from the previous domain stay visible.
            mAnalyzerUsersList.clearSelection ();
            mAuthSrvrUsersList.setListData (new Object [0]);
            HYADialogFactory.showErrorExceptionDialog (null, 
                                                       null,
                                                       res.getString ("ErrorListingExternalUsers"), 
                                                       e);
         }
      }
      else if ((evt.getSource () == mCloneUserChkBox)
               && mCloneUserChkBox.isSelected ())
      {
         // Checking clone also checks copy preferences; for example, with both unchecked, checking
         // clone leaves both checked.
         mCopyUserPrefsChkBox.setSelected (true);
      }
      else if ((evt.getSource () == mCopyUserPrefsChkBox)
               && !mCopyUserPrefsChkBox.isSelected ())
      {
         // Unchecking copy preferences also unchecks clone, so clone selected always implies copy
         // preferences selected.
         mCloneUserChkBox.setSelected (false);
      }
   }
   
   private void buildGui ()
   {
      // Two equal columns 10 pixels apart: the domain users on the left (added first) and the
      // import options with the Analyzer user list on the right.
      this.setLayout (new GridLayout (1, 2, 10, 0));
      JScrollPane analyzerUsersScroller = new JScrollPane (mAnalyzerUsersList);
      JScrollPane authSrvrUsersScroller = new JScrollPane (mAuthSrvrUsersList);

      JPanel analyzerUsersPanel = new JPanel (new GridBagLayout ());
      JPanel authSrvrUsersPanel = new JPanel (new GridBagLayout ());
      authSrvrUsersPanel.setBorder (
         BorderFactory.createTitledBorder (res.getString ("UnimportedUsers")));
      analyzerUsersPanel.setBorder (
         BorderFactory.createTitledBorder (res.getString ("ImportOptions")));
         
      JPanel cloneChkBoxPnl = new JPanel (new GridLayout (2, 1));
      cloneChkBoxPnl.add (mCopyUserPrefsChkBox);
      cloneChkBoxPnl.add (mCloneUserChkBox);
      
      analyzerUsersPanel.add (cloneChkBoxPnl,
                                new GridBagConstraints (0, 0,
                                                        1, 1,
                                                        1.0d, 0.0d,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets (0, 5, 0, 5),
                                                        0, 0));
      // Row 1 gets weighty 1.0 and BOTH fill, so the Analyzer list takes all extra vertical space
      // while the check boxes keep their preferred height.
      analyzerUsersPanel.add (analyzerUsersScroller,
                                new GridBagConstraints (0, 1,
                                                        1, 1,
                                                        1.0d, 1.0d,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.BOTH,
                                                        new Insets (0, 5, 5, 5),
                                                        0, 0));
                                
      JPanel authSrvrCboPanel = new JPanel (new GridBagLayout ());
      authSrvrCboPanel.add (new JLabel (res.getString ("Domain")), 
                              new GridBagConstraints (0, 0,
                                                      1, 1,
                                                      1.0d, 0.0d,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets (0, 5, 0, 5),
                                                      0, 0));
      authSrvrCboPanel.add (mAuthSrvrCboBox, 
                              new GridBagConstraints (0, 1,
                                                      1, 1,
                                                      1.0d, 0.0d,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets (0, 5, 0, 5),
                                                      0, 0));
      // Workaround to better align components...
      int preferredHeight = Math.max (authSrvrCboPanel.getPreferredSize ().height,
                                      cloneChkBoxPnl.getPreferredSize ().height);
      // Both header panels are given the taller of the two preferred heights, so the two lists
      // below them start at the same vertical position in their columns.
      authSrvrCboPanel.setPreferredSize (
         new Dimension (authSrvrCboPanel.getPreferredSize ().width,
                        preferredHeight));
      cloneChkBoxPnl.setPreferredSize (
         new Dimension (cloneChkBoxPnl.getPreferredSize ().width,
                        preferredHeight));
      authSrvrUsersPanel.add (authSrvrCboPanel, 
                              new GridBagConstraints (0, 0,
                                                      1, 1,
                                                      1.0d, 0.0d,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets (0, 5, 0, 5),
                                                      0, 0));
      authSrvrUsersPanel.add (authSrvrUsersScroller, 
                              new GridBagConstraints (0, 1,
                                                      1, 1,
                                                      1.0d, 1.0d,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.BOTH,
                                                      new Insets (0, 5, 5, 5),
                                                      0, 0));

      this.add (authSrvrUsersPanel);
      this.add (analyzerUsersPanel);
      // Only one Analyzer user can be chosen as the template for copying, while the domain user
      // list keeps its default selection mode so several users can be imported in one run.
      mAnalyzerUsersList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);

      // Domains are shown by alias name instead of their toString; any value that is not an
      // HYASecAuthSrvr keeps the default text.
      mAuthSrvrCboBox.setRenderer (new DefaultListCellRenderer ()
      {
         public Component getListCellRendererComponent (
                                                       JList list,
                                                       Object value,
                                                       int index,
                                                       boolean isSelected, 
                                                       boolean cellHasFocus)
         {
            super.getListCellRendererComponent (list, 
                                                value, 
                                                index, 
                                                isSelected, 
                                                cellHasFocus);
            if (value instanceof HYASecAuthSrvr)
            {
               setText (((HYASecAuthSrvr)value).getAliasName ());
            }
            
            return this;
         }
      });
   }
   
   private void initDomainComboBox ()
      throws HYAException
   {
      /*
        Retrieve all authentication servers known to the session.
      */
      List externalAuthSrvrs = mAdminSession.getAuthServers (this);
      int authSrvrType;

      // Filter out disabled and native authentication servers and the generic external provider.
      for (Iterator iter = externalAuthSrvrs.iterator (); iter.hasNext (); )
      {
         HYASecAuthSrvr authSrvr = (HYASecAuthSrvr)iter.next ();
         authSrvrType = authSrvr.getType ();
         // Only enabled servers pass, type 1 is excluded, and the entry whose alias is exactly
         // "External:Any External Provider" is dropped even if it is enabled.
         if ((authSrvr.getEnabled ())
             && (authSrvrType != 1)
             && !"External:Any External Provider".equals (authSrvr.getAliasName ()))
         {
            // We are only interested in external domains.
            mUsersMap.put (authSrvr, null);
         }
      }
      // Domains are ordered by alias ignoring case; two servers whose aliases differ only in case
      // compare equal, so only one of them would appear in the combo box.
      TreeSet sortedDomains = new TreeSet (new Comparator ()
      {
         public int compare (Object obj1, Object obj2)
         {
            HYASecAuthSrvr o1 = (HYASecAuthSrvr)obj1, o2 = (HYASecAuthSrvr)obj2;
            return o1.getAliasName ().compareToIgnoreCase (o2.getAliasName ());
         }
      });

      sortedDomains.addAll (mUsersMap.keySet ());
      // Setting a new model selects its first element if there is one, which initGuiData then
      // relies on through getSelectedItem.
      mAuthSrvrCboBox.setModel (new DefaultComboBoxModel (sortedDomains.toArray ()));
   }

   private void initAnalyzerUsersList ()
      throws HYAException
   {
      // The TreeSet sorts Analyzer users by HYAUser's own ordering, and importUsers later builds a
      // set the same way to find insertion positions in this model.
      TreeSet sortedAnalyzerUsers =
         new TreeSet (Arrays.asList (HYAUser.listAll (
                                                     false,
                                                     mAdminSession, 
                                                     null)));
      DefaultListModel model = new DefaultListModel ();
      for (Iterator iter = sortedAnalyzerUsers.iterator (); iter.hasNext (); )
      {
         model.addElement (iter.next ());
      }
      mAnalyzerUsersList.setModel (model);
   }
   
   private void initGuiData () 
      throws HYAException
   {
      initDomainComboBox ();
      initAnalyzerUsersList ();
      // With no qualifying domain the combo box is empty and no user list is fetched.
      if (mAuthSrvrCboBox.getModel ().getSize () > 0)
      {
         setDomain ((HYASecAuthSrvr)mAuthSrvrCboBox.getSelectedItem ());
      }
   }

   private void populateAuthSrvrUsersMap (HYASecAuthSrvr pAuthSrvr)
      throws HYAException
   {
      TreeSet sortedAuthSrvrUsers = null;
      List sharedServiceUsers = null;
      String connectString = null;
      
      // The set orders users by login ID, ignoring case first and then using a case-sensitive
      // tie-break.
      sortedAuthSrvrUsers = new TreeSet (new Comparator ()
      {
         public boolean equals (Object obj)
         {
            return (obj == this);
         }

         public int compare (Object obj1, Object obj2)
         {
            HYASecUser o1 = (HYASecUser)obj1, o2 = (HYASecUser)obj2;
            String lowerLoginID1 = o1.getLoginID ();
            String lowerLoginID2 = o2.getLoginID ();
            
            int result = lowerLoginID1.compareToIgnoreCase (lowerLoginID2);
            // Without this tie-break the TreeSet would treat the IDs as duplicates and drop one.
            // For "Bob" and "bob", compareToIgnoreCase gives 0, then compareTo compares 'B' (66)
            // with 'b' (98) and returns a negative value, so both are kept with "Bob" first.
            if (result == 0)  // Can happen if both external users differ only in case.
            {
               result = lowerLoginID1.compareTo (lowerLoginID2);
            }
            
            return result;
         }
      });
      
      // Every type other than 2 is listed straight from the session with a null connect string;
      // type 2 first needs the login dialog below to obtain one.
      if (pAuthSrvr.getType () != 2)
      {
         sharedServiceUsers = new ArrayList ();
         sharedServiceUsers = mAdminSession.getUsersForAuthSrvr (null, pAuthSrvr, connectString);
         
         // Set the authentication server in the users obtained.
         for (Iterator iter = sharedServiceUsers.iterator (); iter.hasNext (); )
         {
            // This branch casts every returned element to HYASecCssUser, so the session must
            // return only such users for these servers.
            HYASecCssUser cssuser = (HYASecCssUser)iter.next ();
            ((HYASecUser)cssuser).setAuthenticationServer (pAuthSrvr);
            
            // Update login ID to reflect external identity... 
            ((HYASecUser)cssuser).setLoginID (cssuser.getExternalLoginId ());
         }
      }
      else //...external auth server is an OLAP authentication server...
      {  
         HYAGenericAppDialog loginDialog =
            HYADialogFactory.MakeOLAPLogin (null,
                                            mAdminSession,
                                            pAuthSrvr.getName ());
         HYAOLAPLoginPanel loginPanel = (HYAOLAPLoginPanel)loginDialog.getContentPanel ();

         // The dialog is shown modally here and blocks until it closes, so wasSuccessful can be
         // read right after.
         loginDialog.show ();
         // Connect string for the OLAP instance is retrieved from HYAOLAPLoginPanel
         if (loginDialog.wasSuccessful ())
         {
            connectString = loginPanel.getConnectString ();
            List olapUserNames = mAdminSession.getUsersForAuthSrvr (null,
                                                                    pAuthSrvr,
                                                                    connectString);
            sharedServiceUsers = new ArrayList ();
            for (Iterator iter = olapUserNames.iterator (); iter.hasNext (); )
            {
               // This path returns plain login names, so each name is wrapped in a new HYASecUser
               // tied to this server; these are not HYASecCssUser, so removeExistingAnalyzerUsers
               // matches them by server ID and name.
               HYASecUser user = new HYASecUser ();
               user.setLoginID ((String)iter.next ());
               user.setAuthenticationServer (pAuthSrvr);
               sharedServiceUsers.add (user);
            }
         }
      }
      
      /*
         Remove from the list retrieved the Analyzer users that already exist
         using the set resulting from the sharedServiceUsers List.
      */
      if (sharedServiceUsers != null)
      {
         // Existing Analyzer users are filtered out before the sorted set is filled, so the cached
         // collection holds only users that can still be imported.
         removeExistingAnalyzerUsers (sharedServiceUsers);
         sortedAuthSrvrUsers.addAll (sharedServiceUsers);
         mUsersMap.put (pAuthSrvr, sortedAuthSrvrUsers);
      }
   }
   
   private void removeExistingAnalyzerUsers (Collection pList)
      throws HYAException
   {
      boolean userMatched;
      // The Analyzer users are fetched again from the session here rather than taken from the list
      // model.
      HYAUser[] analyzerUsers = HYAUser.listAll (false,
                                                 mAdminSession, 
                                                 null);

      for (int i = 0; i < analyzerUsers.length; i++)
      {
         // For each Analyzer user the candidates are scanned, and the first one that matches is
         // removed from pList in place through the iterator.
         for (Iterator iter = pList.iterator (); iter.hasNext (); )
         {
            userMatched = false;
            HYASecUser user = (HYASecUser)iter.next ();
            
            if (user instanceof HYASecCssUser)
            {  //...from CSS
               // HYASecCssUser candidates are matched by external identity alone, whatever the
               // authentication server.
               String identityName1 = ((HYASecCssUser)user).getExternalIdentity ();
               String identityName2 = analyzerUsers[i].getExternalIdentity ();
               if (identityName1.equals (identityName2))
               {
                  userMatched = true;    // External identity matches the Analyzer user's
               }
            }
            else
            {
               // Other candidates match only when the authentication server IDs are equal and the
               // login ID equals the Analyzer user's name, compared case-sensitively.
               if ((analyzerUsers[i].getAuthenticationServer ().getId () == user.getAuthenticationServer ().getId ()) 
                        && user.getLoginID ().equals (analyzerUsers[i].getName ()))
               {                         // Matching Authentication server ID and login ID;
                  userMatched = true;
               }
            }
            if (userMatched)
            {
               iter.remove ();
               // Stops after the first match for this Analyzer user; the outer loop then moves to
               // the next Analyzer user.
               break;  // break the inner loop.
            }
         }
      }
   }
   
   private void setDomain (HYASecAuthSrvr pDomain)
      throws HYAException
   {
      // Cleared first so that, if populateAuthSrvrUsersMap throws, the previous domain's users are
      // no longer shown.
      mAnalyzerUsersList.clearSelection ();
      mAuthSrvrUsersList.setListData (new Object [0]);

      /*
         Do we already have the users cached?  If so no need to 
         pull them out again.
      */
      if ((Collection)mUsersMap.get (pDomain) == null)
      {
         // Only the first selection of a domain, or any selection after a failed or cancelled
         // load, reaches the session or shows the login dialog; later selections reuse the cached
         // set.
         populateAuthSrvrUsersMap (pDomain);
      }
      
      Collection domainUsersList = (Collection)mUsersMap.get (pDomain);
      if (domainUsersList != null)
      {
         mAuthSrvrUsersList.setListData (domainUsersList.toArray ());
      }
   }
   
   //==========HYAAbstractDlgPanel==========//
   public Object getContent ()
   {
      // The panel hands no value back to the dialog; its work is done by importUsers from onOK and
      // onApply.
      return null;
   }
   
   public boolean onOK ()
   {
      // Stays false when importUsers throws, so the dialog is told that OK did not succeed.
      boolean result = false;
      
      try
      {
         importUsers ();
         result = true;
      }
      catch (HYAException e)
      {
         HYADialogFactory.showErrorExceptionDialog (null, 
                                                    null, 
                                                    res.getString ("ErrorImportingUsers"), 
                                                    e);
      }
      
      return result;
   }
   
   /**
    * Users are committed one at a time, so a failure leaves the earlier ones imported. The finally
    * block then shows the cached list without them. When the map holds no collection for the
    * selected domain, the list is left as it is.
    */
   protected void importUsers ()
      throws HYAException
   {
      HYAUser newAnalyzerUser = null;
      // Selected values are read once at the start, so later changes to the lists inside the loop
      // do not change which users are imported.
      Object[] srcUsersForImport = mAuthSrvrUsersList.getSelectedValues ();
      HYASecAuthSrvr srcAuthSrvr = (HYASecAuthSrvr)mAuthSrvrCboBox.getSelectedItem ();
      try
      {
         /*
            Allow multiple selection for authentication server users but only one selection
            possible for Analyzer users.
         */
         DefaultListModel model = (DefaultListModel)mAnalyzerUsersList.getModel ();
         // The array is sized to the model, and copyInto needs every element to be an HYAUser; the
         // model is only ever filled with HYAUser objects in this class.
         HYAUser[] existingAnalyzerUsers = new HYAUser [model.getSize ()];
         model.copyInto (existingAnalyzerUsers);
               
         TreeSet sortedExistingAnalyzerUsers = new TreeSet (Arrays.asList (existingAnalyzerUsers));
         
         /*
            Loop through each external user to import, import them one by one into Analyzer
            using the selected Analyzer user, if any.  If an Analyzer user is not selected
            perform a 'regular' import.
         */
         for (int index = 0; index < srcUsersForImport.length; index++)
         {
            newAnalyzerUser = new HYAUser ((HYASecUser)srcUsersForImport [index],
                                           mAdminSession,
                                           this);

            // The template is read again for each user; when none is selected, the user is
            // imported with no copied profile or preferences.
            HYAUser templateUser = (HYAUser)mAnalyzerUsersList.getSelectedValue ();
            // Cloning takes precedence: with both boxes checked the whole profile is copied, and
            // the properties branch is used only when clone is off.
            if ((mCloneUserChkBox.isSelected ())&&(templateUser != null))
            {
               templateUser.copyProfileTo (newAnalyzerUser);
            }
            else if ((mCopyUserPrefsChkBox.isSelected ())&&(templateUser != null))
            {
               newAnalyzerUser.setProperties (templateUser.getProperties ());
            }
            
            // Each user is committed before it is removed from the cache and added to the Analyzer
            // list, so an exception here leaves this user both unimported and still listed.
            newAnalyzerUser.commit ();
            ((Collection)mUsersMap.get (srcAuthSrvr)).remove (srcUsersForImport [index]);
            // The position is this user's index in the sorted set, which matches the model because
            // both hold the same sorted users. For example, with existing users alice and carol,
            // adding bob gives index 1 and bob is inserted between them.
            sortedExistingAnalyzerUsers.add (newAnalyzerUser);
            model.add (new ArrayList (sortedExistingAnalyzerUsers).indexOf (newAnalyzerUser),
                  newAnalyzerUser);
         }
      }
      finally
      {
         // Reset non-Analyzer users list...
         Collection domainUsersList = (Collection)mUsersMap.get (srcAuthSrvr);
         if (domainUsersList != null)
         {
            mAuthSrvrUsersList.setListData (domainUsersList.toArray ());
         }
      }
   }
   
   /**
    * Runs the same import as onOK, but the dialog gets no success flag, and an error is only shown
    * to the user.
    */
   public void onApply ()
   {
      try
      {
         importUsers ();
      }
      catch (HYAException e)
      {
         HYADialogFactory.showErrorExceptionDialog (null, 
                                                    null, 
                                                    res.getString ("ErrorImportingUsers"), 
                                                    e);
      }
   }
   
   public void setGenericAppDialog (HYAGenericAppDialog pAppDialog)
   {
      super.setGenericAppDialog (pAppDialog);
      if (pAppDialog != null)
      {
         // This registration is what makes windowOpened load the domains and users; a panel whose
         // dialog is never set shows empty lists and its controls are never wired to
         // actionPerformed.
         pAppDialog.addWindowListener (this);
      }
   }

   //==========INTERFACE WindowListener==========//
   public void windowActivated (WindowEvent evt)
   {
   }
   
   public void windowClosed (WindowEvent evt)
   {
   }
   
   public void windowClosing (WindowEvent evt)
   {
   }
   
   public void windowDeactivated (WindowEvent evt)
   {
   }
   
   public void windowDeiconified (WindowEvent evt)
   {
   }
   
   public void windowIconified (WindowEvent evt)
   {
   }
   
   /**
    * The only WindowListener method with a body; the other six are empty because the interface
    * requires them.
    */
   public void windowOpened (WindowEvent evt)
   {  // Initialize displayed data...
      try
      {
         // If this throws partway, whatever was loaded before the failure, such as the domain
         // combo box, stays in place.
         initGuiData ();
      }
      catch (HYAException hyAnalyzerException)
      {
         HYADialogFactory.showErrorExceptionDialog (null,
                                                    null,
                                                    res.getString ("ErrorListingExternalUsers"),
                                                    hyAnalyzerException);
      }
      finally
      {
         registerListeners ();
      }
   }
}
