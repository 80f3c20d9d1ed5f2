/*
 * Edits the user's point-of-view settings: each one has a name, a database, an active flag and a
 * dimension set held as XML. The tree shows setting nodes beneath database nodes, and selecting a
 * node copies its values into the edit fields through applySetting or clears them through
 * resetFields. The mode field switches between adding a new setting (1) and ordinary selection
 * (3), and updateButtonStates enables actions from mode and selection. Dimension sets are obtained
 * by opening a temporary report on the chosen database, logging in if needed, and reading its
 * dimension set, optionally after a cube navigator dialog. Changes reach the stored settings only
 * through onApply, which runs the apply action and then copies the manager's items back.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.CubeNavigatorPanel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.UserSettingsManager;
import com.brinera.analyzer.usersession_base.usersettings.UserSetting;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class PovSettingsPanel extends HYAAbstractDlgPanel
                              implements TreeSelectionListener, ItemListener
{

   private ResourceCatalog resource = ResourceBundleLoader.getBundle(ResourceBundleLoader.uiPovUserSettingsBundle);

   // modes: 1 = adding a new point of view, 3 = general selection
   int mMode = 3;
   /**
    * XML of the dimension set for the setting being edited; empty when none is chosen or after the
    * database selection changes.
    */
   String mDimSet = "";
   /**
    * True only while editWithTempReport calls the parent's onApply.
    */
   boolean mApplyQuiet = false;
   String mParserClass;
   UserSettings mSettings;
   Color mBack;
   HYACSUserSession mUserSession;
   /**
    * Holds the working list of settings the tree is built from; onApply writes it back to
    * mSettings only when nothing remains dirty.
    */
   UserSettingsManager mPOVMgr;
   List mConnectList = null;
   UserProperties mProperties = null;
   HYAAbstractDlgPanel mParent;

   // action handlers
   AddAction mAddAction;
   ApplyAction mApplyAction;
   EditAction mEditAction;
   RemoveAction mRemoveAction;

   // panels
   JButton btnRemove = new JButton();
   JButton btnAdd = new JButton();
   PovTreePanel povTree;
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
    * Set when the database combo changes and cleared when a setting is loaded or a navigator
    * dialog succeeds.
    */
   boolean cboDirty = false;

   /**
    * Order matters: setUserSession reads mProperties and mConnectList, so both must be assigned
    * before it, and initComponents needs the manager that setUserSession creates.
    */
   public PovSettingsPanel(Object userSession, UserProperties props,
                           Object dbList, Object parent)
   {
      mConnectList = (List) dbList;
      mProperties = props;
      setUserSession(userSession);
      mParent = (HYAAbstractDlgPanel) parent;

      try
      {
         initComponents();
      }
      catch (Exception e)
      {
         HYAUtil.logException(e);
      }
   }

   // initialise visual components
   void initComponents() throws Exception
   {
      this.setLayout(gridBagLayout2);
      setBorder(BorderFactory.createTitledBorder(""));
      // The tree is built from the manager's items, which setUserSession has already filtered
      // against the connection list.
      povTree = new PovTreePanel(this.mUserSession,this.mProperties, mConnectList,
                                 mPOVMgr.getItems(),
                                 this);
      povTree.setBorder(BorderFactory.createEtchedBorder());
      btnRemove.setText(resource.getString("RemoveBtnText"));
      DatabaseLbl.setText(resource.getString("DatabaseLblText"));
      PovNameLbl.setText(resource.getString("Name_"));
      chkActive.setText(resource.getString("Activate_this_point"));
    jLabel1.setText(resource.getString("Point_of_View"));
      editPanel.setBorder(BorderFactory.createTitledBorder(""));

      editPanel.setLayout(gridBagLayout1);

      // The combo model must exist before the layout is built and before the item listener is
      // added in initActions.
      reloadDatabases();
      //add components to container
      add(btnAdd, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
      	,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));
      add(btnRemove, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      	,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(8, 0, 16, 2), 0, 0));
      add(povTree, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
      	,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 225));
      add(editPanel, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
      	,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 0, 4), 0, 0));
      add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      	,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0));
      editPanel.add(cboDB, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
      	,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 10), 50, 0));
      editPanel.add(chkActive, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      	,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 8, 0, 0), 0, 0));
      editPanel.add(DatabaseLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
            , new Insets(10, 8, 0, 10), 4, 0));
      editPanel.add(txtName, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 10), 0, 0));
      editPanel.add(PovNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 8, 0, 10), 0, 0));
      editPanel.add(btnEditSelections, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
      	,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 57, 5, 5), 0, 0));

      // The default background is captured before setMode so mode 3 has a colour to restore.
      mBack = editPanel.getBackground();
      // setMode, initActions, updateButtonStates and setDirty run in this order because
      // updateButtonStates uses the actions that initActions creates.
      setMode(3);
      initActions();
      updateButtonStates();
      setDirty(false);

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

   //  initialise actions
   public void initActions()
   {
     // Apply and remove receive this panel twice, likely as the panel to act on and as the owner
     // or listener.
     mEditAction = new EditAction(this);
     mAddAction = new AddAction(this);
     mApplyAction = new ApplyAction(this, this);
     mRemoveAction = new RemoveAction(this, this);

     txtName.addKeyListener(new NameKeyListener(this));
     chkActive.addItemListener(new ActiveItemListener(this));
     btnEditSelections.setAction(mEditAction);
     btnAdd.setAction(mAddAction);
     btnRemove.setAction(mRemoveAction);

     // Registered after the model is loaded, so filling the combo does not mark the panel dirty.
     cboDB.addItemListener(this);
   }


   /*
    Mode management
    */
   public int getMode()
   {
      return mMode;
   }

   /**
    * Mode 1 paints the edit panel white to signal that a new setting is being entered; any other
    * mode restores the captured background.
    */
   public void setMode(int mode)
   {
      mMode = mode;
      if (mode == 1)
         editPanel.setBackground(Color.white);
      else
         editPanel.setBackground(mBack);
   }

   public String getDimSet()
   {
      return mDimSet;
   }

   protected String getPovName()
   {
      // Surrounding spaces are dropped, so a name of only spaces reads as empty.
      return txtName.getText().trim();
   }

   private boolean isActive()
   {
      return chkActive.isSelected();
   }

  /**
   * Returns the database id as text, or an empty string when the blank entry is selected.
   */
  private String getSelectedDatabaseId()
  {
    DatabaseInfo db;
    db = getSelectedDatabase();
    if (db != null)
      return String.valueOf(db.getId());
    return new String("");
  }

  private DatabaseInfo getSelectedDatabase()
  {
    // Index 0 is the blank placeholder added by reloadDatabases, so it counts as no database.
    if (cboDB.getSelectedIndex() > 0)
      return (DatabaseInfo) cboDB.getSelectedItem();
    return null;
  }

   private void resetFields()
   {
     // Selecting index 0 may fire itemStateChanged, which marks the panel dirty and enables the
     // edit button; the lines below undo both, so they must run last.
     txtName.setText("");
     cboDB.setSelectedIndex(0);
     chkActive.setSelected(false);
     mDimSet = "";
     btnEditSelections.setEnabled(false);
     setDirty(false);
   }

   private void applySetting(UserSetting pov)
   {
      // name
      txtName.setText(pov.getName());
      // database
      for (int i = 1; i < cboDB.getModel().getSize(); i++)
      {
         // Starts at 1 to skip the blank placeholder; ids are compared as text ignoring case, and
         // if none matches the combo keeps its current selection.
         String db = String.valueOf( ( (DatabaseInfo) cboDB.getModel().
                                      getElementAt(i)).getId());
         if (db.equalsIgnoreCase(pov.getDatabaseId()))
         {
            // This selection fires itemStateChanged, which clears mDimSet and marks dirty, so the
            // dimension set and flags are restored only after the loop.
            cboDB.setSelectedIndex(i);
            break;
         }
      }
      // is active
      chkActive.setSelected(pov.isActive());
      // dimension set
      mDimSet = pov.getDimSet();
      // Loading a stored setting leaves nothing to apply.
      setDirty(false);
      cboDirty = false;
   }

   /*
    Panel state management
    */
   public void updateButtonStates()
   {
      // The checks run in sequence and later ones override earlier ones: with a non-setting node
      // selected in mode 3, the third block enables editing and the fourth disables it again.
      if (povTree.getSelectedNode() == null &&
          getMode() != 1)
      {
         setEditPanelEnabled(false);
         mRemoveAction.setEnabled(false);
         mApplyAction.setEnabled(false);
         mAddAction.setEnabled(true);
      }
      if (povTree.getSelectedNode() == null &&
          getMode() == 1)
      {
         setEditPanelEnabled(true);
         mRemoveAction.setEnabled(false);
         mApplyAction.setEnabled(true);
         mAddAction.setEnabled(false);
         btnEditSelections.setEnabled(false);
      }
      if (povTree.getSelectedNode() != null &&
          getMode() != 1)
      {
         setEditPanelEnabled(true);
         mRemoveAction.setEnabled(true);
         mApplyAction.setEnabled(true);
         mAddAction.setEnabled(true);
      }
      // node type 5 is a point of view node
      if (povTree.getSelectedNode() != null &&
          povTree.getSelectedNode().getNodeType() != 5)
      {
         // Node type 5 is a setting node; any other selected node, such as a database node, only
         // allows adding.
         setEditPanelEnabled(false);
         mRemoveAction.setEnabled(false);
         mApplyAction.setEnabled(false);
         mAddAction.setEnabled(true);
      }
      // disallow editing selections if no database chosen
      if (cboDB.getSelectedIndex() == 0)
      {
         // Only the disabling case is handled here.
         mEditAction.setEnabled(false);
      }
   }

   private void setEditPanelEnabled(boolean active)
   {
      // After enabling or disabling the children, the edit panel takes the Add button's
      // background.
      Color back = btnAdd.getBackground();
      for (int i = 0; i < editPanel.getComponentCount(); i++)
      {
         editPanel.getComponent(i).setEnabled(active);
      }
      editPanel.setBackground(back);
   }

   public void reloadDatabases()
   {
      // The connection list is copied so the blank entry inserted at index 0 does not alter
      // mConnectList.
      List cboVector = new LinkedList();
      for (int i = 0; i < mConnectList.size(); i++)
         cboVector.add(mConnectList.get(i));
      cboVector.add(0, "");

      if (cbModel != null)
         cbModel = null;
      // A new model replaces the old one, so the previous selection is lost and the combo shows
      // the blank entry.
      cbModel = new DefaultComboBoxModel(new Vector(cboVector));
      cboDB.setModel(cbModel);
   }

   public void setConnectList(List connectList)
   {
      // Settings whose database no longer appears in the new list are dropped before the tree and
      // combo are rebuilt, so neither shows a database that has gone.
      mConnectList = connectList;
      mPOVMgr.removeMissingSettings(mConnectList);
      povTree.setConnections(connectList);
      reloadDatabases();
      resetFields();
      updateButtonStates();
   }

   protected String editWithTempReport(String dimSet)
   {
     // Returns the new dimension-set XML only when the navigator dialog succeeds; otherwise it
     // returns null and mDimSet is left as it was.
     String result = null;
     HYACSReport report = null;
     HYACSDataSource source;
     HYAGenericAppDialog dlg;

     try
     {
       report = new HYACSReport(mUserSession);
       source = report.createDataSource(this,
           mUserSession.findConnection(this, 
               getSelectedDatabaseId()));
       ConnectResult cr = source.connect2(this);
       // 2 = connection error, 1 = connected
       if (cr.resultCode == 2 ||
           cr.useCached)
         cr.resultCode = GuiUtilities.loginToDatabase(
             this, source, cr.useCached, true, null);

       if (cr.resultCode == 1 &&
           source.isReady())
       {
         // An existing dimension set is loaded into the source so the dialog opens with the
         // current selections; an empty or null set keeps the source's defaults.
         source.initState(this);
         List userRoles = null;
         if( dimSet != null && dimSet.length() > 0)
           source.getDimensionSet().objectFromXML(dimSet);

         if (mProperties != null)
           userRoles = mProperties.getUserSettings().getUserRoles();

         // The data source is unregistered from the temporary report before the dialog opens.
         report.unregisterDataSources();
         dlg = DialogFactory.createCubeNavigatorDialog(
             (Frame) null, source,
             userRoles);

         ( (CubeNavigatorPanel) dlg.getContentPanel()).setPovMode(true);
         // Blocks until the user closes the dialog.
         dlg.show();
         if (dlg.wasSuccessful())
         {
           // A successful dialog gives the new database a matching dimension set, so the combo no
           // longer counts as changed.
           cboDirty = false;
           result = source.getDimensionSet().objectToXMLString();
           this.mDimSet = result;
           setDirty(true);
         }
         dlg.dispose();
       }
     }
     catch (HYAException e)
     {
       DialogFactory.showErrorDialog((IHYADialogOnShowListener) null,
                                     (Frame) null,
                                     resource.getString("Error_Creating_Temp_Report"), (Exception) e);
     }
     finally
     {
       // The temporary report is closed even when connecting or the dialog fails; a failure here
       // is reported in a separate error dialog.
       if (report != null)
         try
         {
           report.closeAll(this);
         }
         catch (HYAException e)
         {
           DialogFactory.showErrorDialog((IHYADialogOnShowListener) null,
                                           (Frame)
                                           null,
                                           resource.getString("Error_Removing_Temp_Report"), (Exception) e);
         }
     }
     // A changed dimension set is applied at once through the parent, with mApplyQuiet true only
     // for that call.
     if (isDirty())
     {
       mApplyQuiet = true;
       mParent.onApply();
       mApplyQuiet = false;
     }
     return result;
   }

   /**
    * Connects the same way as editWithTempReport but without a dialog, taking the source's initial
    * dimension set as the result; null means the connection or login failed.
    */
   public String editPov()
   {
     String result = null;
     HYACSReport report = null;
     HYACSDataSource source;

     try
     {
       report = new HYACSReport(mUserSession);
       source = report.createDataSource(this,
           mUserSession.findConnection(
               this, getSelectedDatabaseId()));
       ConnectResult cr = source.connect2(this);
       if (cr.resultCode == 2 ||
           cr.useCached)
         cr.resultCode = GuiUtilities.loginToDatabase(
             this, source, cr.useCached, true, null);

       if (cr.resultCode == 1 &&
           source.isReady())
       {
         source.initState(this);
         // The source's initial dimension set is stored as the setting's selections and marks the
         // panel dirty.
         result = source.getDimensionSet().objectToXMLString();
         this.mDimSet = result;
         setDirty(true);
       }
     }
     catch (HYAException e)
     {
       DialogFactory.showErrorDialog((IHYADialogOnShowListener) null,
                                     (Frame) null,
                                     resource.getString("Error_Creating_Temp_Report"), (Exception) e);
       // The finally block still closes the report before this return completes.
       return result;
     } finally
     {
       if (report != null)
         try
         {
           report.closeAll(this);
         } catch (HYAException e)
         {
           DialogFactory.showErrorDialog((IHYADialogOnShowListener) null,
                                         (Frame) null,
                                         resource.getString("Error_Removing_Temp_Report"), (Exception) e);
         }
     }
     return result;
   }

   /**
    * Adds the setting's node to the tree under the node of the database currently selected in the
    * combo.
    */
   public void selectPov(UserSetting pov, int mode)
   {
      // settings that refer to the same database
      List disabledList = mPOVMgr.findSettings(pov.getDatabaseId());
      // looking for database node to attach pov node with
      HYABaseNode parent = new HYABaseNode();
      // When exactly one setting refers to this database, a new database node is built; otherwise
      // the existing node is looked up by the selected database id.
      if (disabledList.size() == 1)
      {
         // building node from scratch
         parent = povTree.addDatabaseNode(getSelectedDatabase());
      }
      else
      {
         parent = povTree.findDatabaseNode(getSelectedDatabaseId());
      }

      // attach pov to db node
      povTree.addSettingNode(pov, parent, mode);
   }

   /**
    * A newly added selection path leaves add mode, so picking a node always loads that node's
    * values.
    */
   public void valueChanged(TreeSelectionEvent e)
   {
     if (e.isAddedPath())
       setMode(3);
      try
      {
         if (getMode() == 3)
         {
            HYABaseNode node = null;
            TreePath path = e.getNewLeadSelectionPath();
            if (path != null)
               node = (HYABaseNode) path.getLastPathComponent();
            if (node != null)
            {
               // Setting nodes load their values; any other node type clears the fields.
               if (node.getNodeType() == 5)
                  applySetting( (UserSetting) node.getUserObject());
               else
                  resetFields();
            }
         }
      }
      catch (Exception ex)
      {
         // A failure while loading a node is only logged; the button states below are still
         // updated.
         HYAUtil.logException(ex);
      }
      // The panel is left clean afterwards, because choosing another node discards unapplied edits
      // in the fields.
      updateButtonStates();
      setDirty(false);
   }

   /**
    * A new database invalidates the chosen dimensions, so they are cleared and the edit button is
    * enabled to pick new ones. Swing may call this for both the deselected and the selected item.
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
   * Requires mProperties to be set already; the manager is created only once and reloaded from the
   * stored settings each time, keeping those that refer to known connections.
   */
  public void setUserSession(Object userSession)
  {
    mUserSession = (HYACSUserSession) userSession;
    if (mPOVMgr == null)
      mPOVMgr = new UserSettingsManager();
    mSettings = mProperties.getUserSettings();
    mPOVMgr.setItems(mSettings.getPovSettings());
    mPOVMgr.removeMissingSettings(mConnectList);
    mDimSet = "";
    setDirty(false);
  }


   /**
    * Returns true only if no change is left pending after applying.
    */
   public boolean onOK()
   {
     if (isDirty())
         onApply();
     return !isDirty();
   }

  public void onApply()
  {
    // The apply action is invoked directly with a synthetic event, as if the Apply button had been
    // pressed.
    if (isDirty())
      mApplyAction.actionPerformed(new ActionEvent(this,
        ActionEvent.ACTION_PERFORMED,
        "actionPerformed"));
    // Settings are copied back only if applying cleared the dirty flag, so a rejected apply stores
    // nothing.
    if (!isDirty())
      mSettings.setPovSettings(mPOVMgr.getItems());
  }

  public void onCancel()
  {
    setMode(3);
    updateButtonStates();
    // Clearing the tree selection with a null path empties the selection before the fields are
    // reset.
    povTree.selectPath((TreePath)null);
    resetFields();
  }


}
