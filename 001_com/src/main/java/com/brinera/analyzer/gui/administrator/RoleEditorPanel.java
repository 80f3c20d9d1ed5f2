/*
 * Edits one Role in a tabbed panel: a General tab showing the role name, then Users, User Groups
 * and Permissions tabs backed by AssignmentPanel instances. The constructors end in the base
 * class's openTarget, which builds the layout, selects the first tab to show and then calls
 * setTarget. setTarget hands the role to every sub-panel and loads only the selected tab; the
 * other tabs load when first selected. Tab index 0 is General and indexes 1 to 3 are the
 * assignment panels, so the order in which buildLayout adds tabs matters.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.EditableTarget;
import com.brinera.analyzer.usersession_base.Role;
import com.brinera.analyzer.usersession_base.bq;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EventListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RoleEditorPanel
    extends TabbedEditorPanel
{
   JPanel    mGeneralPanel   = new JPanel();
   
   /**
    * Each element class is resolved by name once and kept in a static field, so later instances
    * reuse the cached Class; a missing class surfaces as NoClassDefFoundError from classForName.
    */
   AssignmentPanel    mUsersPanel    = new AssignmentPanel(null, mUserClass == null ? mUserClass = classForName("com.brinera.analyzer.usersession_base.bq") : mUserClass);

   AssignmentPanel    mUserGroupsPanel    = new AssignmentPanel(null, mUserGroupClass == null ? mUserGroupClass = classForName("com.brinera.analyzer.usersession_base.cd") : mUserGroupClass);
   
   AssignmentPanel    mPermsPanel    = new AssignmentPanel(null, mPermClass == null ? mPermClass = classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm") : mPermClass);
         
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   JLabel mNameLbl = new JLabel();
   JTextField mNameTxtFld = new HYATextField(80);
   
   /** Indicate whether general info tab has been initialized with data */ 
   boolean    mGeneralInfoPopulated;
   
   /**
    * res supplies this panel's labels and the empty-name error; res2 supplies only the permissions
    * tab title, which setPermsTabShown also uses when it adds that tab again.
    */
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.rolePropsPanelBundle);
   private ResourceCatalog res2 = ResourceBundleLoader.getBundle(ResourceBundleLoader.dialogFactoryBundle);
      
   public RoleEditorPanel()
   {
      this(null);
   }

   public RoleEditorPanel(Role role)
   {
      this(role, 0);
   }
      
   /**
    * This class's field initializers have already run here, so openTarget can build the layout and
    * load tabs. Any exception it meets is logged rather than thrown, so a constructed panel may be
    * only partly set up.
    */
   public RoleEditorPanel(Role role, int selectedTab)
   {
      openTarget(role, selectedTab);
   }
 
   /**
    * Fills the name field at most once per target, because setTarget and resetTab are what clear
    * the flag; a null target leaves the field empty.
    */
   protected void loadGeneralTab() throws HYAException
   {
      if (mGeneralInfoPopulated)
         return;

      if (mTarget != null)
      {
         mNameTxtFld.setText(mTarget.getName());
      }
      else
      {
         mNameTxtFld.setText("");
      }
  
      mGeneralInfoPopulated = true;
   }
  
   /**
    * Tabs are added as General, Users, UserGroups and Permissions, which gives the indexes 0 to 3
    * that getTabPanel and loadTab depend on. The name field starts disabled until
    * setNameEditable(true) is called.
    */
   protected void buildLayout() throws Exception
   {
      super.buildLayout();
      mNameLbl.setText(res.lookupString("Name"));
      mNameTxtFld.setMinimumSize(new Dimension(250, 21));
      mNameTxtFld.setPreferredSize(new Dimension(250, 21));
      mNameTxtFld.setEnabled(false);      
      mGeneralPanel.setLayout(gridBagLayout1);
      mTabbedPane.add(mGeneralPanel, res.lookupString("General"));
      // The label's horizontal weight lets the single column take the width, and the field's
      // vertical weight absorbs the spare height below it, so both stay at the top left.
      mGeneralPanel.add(mNameLbl,           new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
      mGeneralPanel.add(mNameTxtFld,      new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      mTabbedPane.add(mUsersPanel, res.lookupString("Users"));
      mTabbedPane.add(mUserGroupsPanel, res.lookupString("UserGroups"));
      mTabbedPane.add(mPermsPanel, res2.lookupString("PermissionsDialog_Title"));
      
      mGeneralPanel.setName("name_mGeneralPanel"); 
      mUsersPanel.setName("name_mUsersPanel"); 
      mUserGroupsPanel.setName("name_mUserGroupsPanel"); 
      mPermsPanel.setName("name_mPermsPanel"); 
      mNameLbl.setName("name_mNameLbl"); 
      mNameTxtFld.setName("name_mNameTxtFld"); 
     
      // Replace the selection listeners of the assigned users list so the
      // Administrator user can't be removed
      EventListener aL[] = mUsersPanel.mAssignedList.getListeners(mListenerClass == null ? mListenerClass = classForName("javax.swing.event.ListSelectionListener") : mListenerClass);
      
      // Every ListSelectionListener already on the assigned list is removed, including any that
      // AssignmentPanel installed, so only the handler below decides whether Remove is enabled.
      for (int i = 0; i < aL.length; i++)      	
      	mUsersPanel.mAssignedList.removeListSelectionListener((ListSelectionListener)aL[i]);
      
      mUsersPanel.mAssignedList.addListSelectionListener(new ListSelectionListener() 
      { 
        public void valueChanged(ListSelectionEvent e) 
        {
          // Remove is enabled only when something is selected and no selected user is named
          // "Administrator"; selecting two users where one is Administrator disables it. A user
          // whose name can't be read counts as not Administrator.
          Object sel[] = mUsersPanel.mAssignedList.getSelectedValues();
          boolean bHasAdmin = false;
                 
          for (int i = 0; i < sel.length; i++)
          {
            bq user = (bq)sel[i];

            try
            {
              if (user.getName().equals("Administrator"))
              {
                 bHasAdmin = true;
                 break;
              }              
            }
            catch (HYAException ex)
            {
              
            }      
          }
                  
          mUsersPanel.mRemoveBtn.setEnabled(sel.length > 0 && !bHasAdmin); 
        }
      }); 
   }
   
   /**
    * Maps indexes 1 to 3 to the assignment panels and gives null for any other index, so callers
    * must not pass 0 or an index past the Permissions tab.
    */
   protected AssignmentPanel getTabPanel(int tabIndex)
   {
      AssignmentPanel tabPanel = null;
     
      switch (tabIndex)
      {
         case 1:
            tabPanel = mUsersPanel;
            break;

         case 2:
            tabPanel = mUserGroupsPanel;
            break;
           
         case 3:
            tabPanel = mPermsPanel;
            break;
      }  
      
      return tabPanel;
   }

   public void loadTab(int tabIndex) throws HYAException
   {
      if (tabIndex == 0)
      {
         loadGeneralTab();
      }
      else
      {
         getTabPanel(tabIndex).load();
      }
   }
      
   protected boolean isTabLoaded(int tabIndex)
   {
      return tabIndex == 0 ? mGeneralInfoPopulated : getTabPanel(tabIndex).isLoaded();
   }
      
   /**
    * A non-Role target throws ClassCastException before anything changes. A null target is
    * accepted: it clears the sub-panels' targets and loads no tab.
    */
   public void setTarget(EditableTarget target) throws HYAException
   { 
      if (target != null && !(target instanceof Role))
      {
         throw new ClassCastException();
      }
      
      super.setTarget(target);
      
      // The Cancel button is shown only when there is a target that can undo.
      mUndoBtn.setVisible(mTarget != null && mTarget.canUndo());
      
      // Pass the target on to the sub-panels
      mUsersPanel.setTarget(target);
      mUserGroupsPanel.setTarget(target);
      mPermsPanel.setTarget(target);
      
      // Reset loaded flag
      mGeneralInfoPopulated = false;

      // Load the selected tab for the new target
      if (target != null)         
      {
         // Only the currently selected tab is loaded now; the others load lazily when stateChanged
         // finds them selected and not yet loaded.
         loadTab(mTabbedPane.getSelectedIndex());
      }
   }
   
   protected boolean isTabModified() throws HYAException
   {
      boolean bModified = false;
      
      if (mTarget != null)
      {
         // Counts as modified only after the General tab has been loaded. A target that cannot
         // undo always counts as modified. Otherwise the trimmed field text is compared with the
         // name, so "Sales " against "Sales" is not a change.
         bModified = mGeneralInfoPopulated && ((!mTarget.canUndo()) || !mNameTxtFld.getText().trim().equals(mTarget.getName()));
      }
      
      return bModified;
   }
   
   /**
    * A blank or whitespace-only name is rejected with an error. Otherwise the trimmed name is
    * written into the target, so applyChanges sees isChanged. An HYAException fails
    * validation without a message.
    */
   protected boolean validateInput()   
   {
      boolean bOK = true;
            
      try
      {
         if (isTabModified())
         {
            if (mNameTxtFld.getText().trim().length() == 0)
            {
               bOK = false;
               DialogFactory.showError(null, this, res.lookupString("RoleErrorMsg"), "");
            }
            else
            {                  
               mTarget.setName(mNameTxtFld.getText().trim());
            }
         }
      }
      catch (HYAException ex)
      {
          bOK = false;
      }
      
      return bOK;
   }
   
   /**
    * Enable entry on the name field
    */
   public void setNameEditable(boolean bEditable)
   {
      mNameTxtFld.setEnabled(bEditable);
   }
   
   public boolean isPermsTabShown()
   {
      boolean bShown = false;
      
      Component tabs[] = mTabbedPane.getComponents();
      
      for (int i = 0; i < tabs.length; i++)
      {
         if (tabs[i] == mPermsPanel)
         {
            bShown = true;
            break;
         }
      }
      
      return bShown;
   }
   
   /**
    * Acts only on a real change, so the panel is never added twice. When added again it goes to
    * the end, which is index 3 while the other three tabs are present.
    */
   public void setPermsTabShown(boolean bShow)
   {
      if (bShow != isPermsTabShown())
      {
         if (bShow)
         {
            mTabbedPane.add(mPermsPanel, res2.lookupString("PermissionsDialog_Title"));
         }
         else
         {
            mTabbedPane.remove(mPermsPanel);
         }
      }
   }
   
   /**
    * undoChanges calls this before discarding the target's changes, so every tab reports unloaded
    * and the selected one reloads from the restored target.
    */
   public void resetTab()
   {
      mGeneralInfoPopulated = false;
      mUsersPanel.reset();
      mUserGroupsPanel.reset();
      mPermsPanel.reset();
      mNameTxtFld.setText("");
   }
   
   // Cached classes looked up by name
   static Class  mUserClass, mUserGroupClass, mPermClass, mListenerClass;
   
   /**
    * Turns the checked ClassNotFoundException into an error, so the lookup can be used in field
    * initializers without a throws clause.
    */
   static Class classForName(String cls)
   {
     Class c = null;
     
     try
     {
       c = Class.forName(cls);
     }
     catch (ClassNotFoundException ex)
     {
       throw new NoClassDefFoundError(ex.getMessage());
     }      
     
     return c;
   }
}
