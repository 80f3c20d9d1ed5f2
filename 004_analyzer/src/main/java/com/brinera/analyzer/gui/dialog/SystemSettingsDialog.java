/*
 * Edits system-wide login settings in a four-tab panel. The settings are which authentication
 * servers are allowed and which is the default, the password expiration interval, the server held
 * in mEssbaseAuthSrvr, and the mapping of external server groups to local user groups. The
 * constructor reads everything from the admin session into fields and widgets. The External tab's
 * servers and group mappings are fetched lazily the first time that tab is shown, and unsaved
 * mapping edits are kept per server in DirtyTrackingMap instances. onOK validates all three areas,
 * then saves password expiration, the mEssbaseAuthSrvr settings and the external settings in that
 * order; each save writes back only what changed and restores its local objects when a session
 * call fails. onCancel turns external authentication off again if it was off when the panel opened
 * and is on now.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUserGroup;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The panel is its own ActionListener and ChangeListener, so actionPerformed and stateChanged tell
 * events apart by their source. The fields hold both the widgets and the server objects that the
 * load, validate and save methods share.
 */
public class SystemSettingsDialog extends HYAAbstractDlgPanel implements ActionListener, ChangeListener {
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.systemSettingsPanelBundle);
   JCheckBox mAllowEssbaseAuthChkBox = new JCheckBox(res.getString("Essbase"));
   JCheckBox mAllowCssAuthChkBox = new JCheckBox(res.getString("External"));
   JCheckBox mAllowAnalyzerAuthChkBox = new JCheckBox(res.getString("Analyzer"));
   JRadioButton mDefaultToEssbaseRdoBtn = new JRadioButton(res.getString("Essbase"));
   JRadioButton mDefaultToCssRdoBtn = new JRadioButton(res.getString("External"));
   JRadioButton mDefaultToAnalyzerRdoBtn = new JRadioButton(res.getString("Analyzer"));
   ButtonGroup mDefaultAuthSrvrBtnGrp = new ButtonGroup();
   JLabel mDefaultCssServerLbl = new JLabel(res.getString("DefaultCssServer"));
   JComboBox mDefaultCssServerCboBox = new JComboBox();
   JTextField mEssbaseAuthServerTxtFld = new JTextField();
   JLabel mEssbaseAuthServerNameLbl = new JLabel(res.getString("EssbaseServer"));
   JComboBox mEssbaseDefaultGroupCboBox = new JComboBox();
   JLabel mEssbaseGrpLbl = new JLabel(res.getString("DefaultUserGroup"));
   JComboBox mCssTableEditorCboBox = new JComboBox();
   JComboBox mCssServersCboBox = new JComboBox();
   JPopupMenu mCssMappingPopupMenu = new JPopupMenu();
   JTable mCssMappingTable = new JTable();
   JButton mConfigureCssBtn = new JButton(res.getString("ConfigureCss"));
   JTextField mCssConfigFileTxtFld = new JTextField();
   /**
    * The three servers found in the session's list. The code treats type 1 as mAnalyzerAuthSrvr
    * and type 2 as mEssbaseAuthSrvr, and treats the type-3 server named "External:Any External
    * Provider" as mCssAnyAuthSrvr.
    */
   HYASecAuthSrvr mEssbaseAuthSrvr;
   HYASecAuthSrvr mAnalyzerAuthSrvr;
   HYASecAuthSrvr mCssAnyAuthSrvr;
   /**
    * Mappings read from the session when the External tab loads. saveCssSettings compares edits
    * against these to decide whether to add, modify or remove a mapping.
    */
   HYASecExternUserGroupMap[] mCssInitialGroupMappings = new HYASecExternUserGroupMap[0];
   /**
    * Keys are the enabled type-3 servers other than the any-provider one. A null value means that
    * server's groups have not been fetched yet; getCssUserGroups fills it on first use.
    */
   HashMap mCssAuthServerGroups = new HashMap();
   /**
    * Maps each server to its DirtyTrackingMap of external group to mapped HYAUserGroup, where null
    * means unmapped. Because this map is kept, unsaved edits survive switching between servers in
    * mCssServersCboBox.
    */
   HashMap mCssCurrentGroupMappings = new HashMap();
   /**
    * Stays false until reloadCssSettings succeeds on the External tab. saveCssSettings writes
    * mappings only when this is true, and stateChanged retries the load while it is false.
    */
   boolean mCssTabInitialized = false;
   /**
    * Taken once in the constructor so that onCancel can tell whether opening the External tab
    * switched external authentication on.
    */
   boolean mCssOriginallyEnabled = false;
   String mCssConfigFile;
   JCheckBox mExpirePwdChkBox = new JCheckBox(res.getString("ExpirePwds"));
   HYATextField mExpirationDaysTxtFld = new HYATextField(4, 4);
   JLabel mExpirationDaysLbl = new JLabel(res.getString("Days"));
   JTabbedPane mTabbedPane = new JTabbedPane();
   HYAUserGroup[] mAnalyzerUserGroups = new HYAUserGroup[0];
   /**
    * The interval read from the session at load time. savePwdExpiration writes only when the
    * edited value differs from it, and validatePwdExpiration restores it on bad input.
    */
   int mOrigPwdInterval = 0;
   // Stands in for the Essbase server until one has been created
   private static final HYASecAuthSrvr placeholderAuthSrvr = new HYASecAuthSrvr();
   protected HYACSAdminSession mAdminSession;

   /**
    * The order of steps matters. The user groups are needed by the combo boxes and popup menu
    * built later. mCssConfigFile must be set before loadAuthServers because isCssEnabled reads it.
    * initLayout must run before loadAllSettings because setEssbaseAuthEnabled calls setEnabledAt
    * on tabs that createTabs adds. Listeners are attached last, so the selections made while
    * loading are not handled as user actions.
    */
   public SystemSettingsDialog(HYACSAdminSession adminSession) throws HYAException {
      // placeholderAuthSrvr is static and shared by every instance, so it is reset to disabled,
      // non-default and type 2 each time a panel is built.
      placeholderAuthSrvr.setDefault(false);
      placeholderAuthSrvr.setEnabled(false);
      placeholderAuthSrvr.setType(2);
      this.mAdminSession = adminSession;
      this.mAnalyzerUserGroups = HYAUserGroup.listAll(false, this.mAdminSession, this);
      this.mCssConfigFile = this.mAdminSession.getCssConfigFile(this);
      this.loadAuthServers();
      this.mCssOriginallyEnabled = this.isCssEnabled();
      this.initLayout();
      this.loadAllSettings();
      this.addListeners();
   }

   /**
    * Keeps enabled type-3 servers, leaving out the any-provider entry. Each key is stored with a
    * null value, so the groups for that server are fetched later by getCssUserGroups. The map is
    * cleared first, so an empty list leaves it empty.
    */
   private void collectCssAuthServers(List servers) {
      this.mCssAuthServerGroups.clear();
      Iterator it = servers.iterator();

      while(true) {
         while(it.hasNext()) {
            HYASecAuthSrvr srvr = (HYASecAuthSrvr)it.next();
            if(srvr.getType() == 3 && !srvr.getName().equals("External:Any External Provider") && srvr.isEnabled()) {
               this.mCssAuthServerGroups.put(srvr, (Object)null);
            }
         }

         return;
      }
   }

   /**
    * If several servers carry the any-provider name, the last one wins, because the loop does not
    * break. mCssAnyAuthSrvr stays null when none matches.
    */
   private void initCssServers(List servers) {
      this.mCssAnyAuthSrvr = null;

      Iterator it = servers.iterator();
      while(it.hasNext()) {
         HYASecAuthSrvr srvr = (HYASecAuthSrvr)it.next();
         if("External:Any External Provider".equals(srvr.getName())) {
            this.mCssAnyAuthSrvr = srvr;
         }
      }

      // This check must come after the loop: isCssEnabled reads mCssAnyAuthSrvr, which the loop
      // has just set. When external authentication is off, the server map is only cleared.
      if(this.isCssEnabled()) {
         this.collectCssAuthServers(servers);
      } else {
         this.collectCssAuthServers(Collections.EMPTY_LIST);
      }

   }

   /**
    * Picks the first type-2 server, but only while mEssbaseAuthSrvr is still null; an existing
    * value is kept and the loop runs to the end. If nothing has been set by then, the disabled
    * placeholderAuthSrvr is used, so later code can call methods on mEssbaseAuthSrvr without a
    * null check.
    */
   private void findEssbaseAuthSrvr(List servers) {
      Iterator it = servers.iterator();

      HYASecAuthSrvr srvr;
      do {
         if(!it.hasNext()) {
            if(this.mEssbaseAuthSrvr == null) {
               this.mEssbaseAuthSrvr = placeholderAuthSrvr;
            }

            return;
         }

         srvr = (HYASecAuthSrvr)it.next();
      } while(srvr.getType() != 2 || this.mEssbaseAuthSrvr != null);

      this.mEssbaseAuthSrvr = srvr;
   }

   /**
    * Takes the first type-1 server. If the list has none, mAnalyzerAuthSrvr keeps its previous
    * value; getDefaultAuthSrvr dereferences it unconditionally.
    */
   private void findAnalyzerAuthSrvr(List servers) {
      Iterator it = servers.iterator();

      while(it.hasNext()) {
         HYASecAuthSrvr srvr = (HYASecAuthSrvr)it.next();
         if(srvr.getType() == 1) {
            this.mAnalyzerAuthSrvr = srvr;
            break;
         }
      }

   }

   /**
    * initCssServers runs first so that mCssAnyAuthSrvr and the server map are ready before
    * loadAuthSettings computes the default server.
    */
   private void loadAuthServers() throws HYAException {
      List servers = this.mAdminSession.getAuthSrvrList(this);
      this.initCssServers(servers);
      this.findEssbaseAuthSrvr(servers);
      this.findAnalyzerAuthSrvr(servers);
   }

   /**
    * Builds the combo from the Analyzer groups and inserts the localized "none" string at index 0,
    * then selects it. Save code recognises the unmapped or no-default case by comparing the
    * selection with that string.
    */
   private void populateGroupCombo(JComboBox comboBox) {
      DefaultComboBoxModel model = new DefaultComboBoxModel(this.mAnalyzerUserGroups);
      comboBox.setModel(model);
      String none = this.res.getString("none");
      model.insertElementAt(none, 0);
      model.setSelectedItem(none);
   }

   /**
    * Turning a server off while its radio button is the default moves the default to type 1 (the
    * Analyzer button), so the button group never points at a disabled choice.
    */
   private void setEssbaseAuthEnabled(boolean enabled) {
      this.mAllowEssbaseAuthChkBox.setSelected(enabled);
      this.mDefaultToEssbaseRdoBtn.setEnabled(enabled);
      if(this.mDefaultToEssbaseRdoBtn.isSelected() && !this.mDefaultToEssbaseRdoBtn.isEnabled()) {
         this.selectDefaultAuthType(1);
      }

      // Index 2 is the third tab added by createTabs; changing the tab order there breaks this
      // call.
      this.mTabbedPane.setEnabledAt(2, enabled);
   }

   /**
    * Works like setEssbaseAuthEnabled for external authentication and tab index 3, again falling
    * back to type 1 when the selected default is disabled.
    */
   private void setCssAuthEnabled(boolean enabled) {
      this.mAllowCssAuthChkBox.setSelected(enabled);
      this.mDefaultToCssRdoBtn.setEnabled(enabled);
      if(this.mDefaultToCssRdoBtn.isSelected() && !this.mDefaultToCssRdoBtn.isEnabled()) {
         this.selectDefaultAuthType(1);
      }

      this.mTabbedPane.setEnabledAt(3, enabled);
   }

   /**
    * Resolves the current default in a fixed order. It returns mAnalyzerAuthSrvr if that is
    * flagged default; else mEssbaseAuthSrvr if it is enabled and default; else mCssAnyAuthSrvr if
    * external authentication is on and it is default; else the first default server among the map
    * keys. If none of these is flagged, mAnalyzerAuthSrvr is returned.
    */
   private HYASecAuthSrvr getDefaultAuthSrvr() {
      HYASecAuthSrvr result = this.mAnalyzerAuthSrvr;
      if(!result.isDefault()) {
         if(this.mEssbaseAuthSrvr != null && this.mEssbaseAuthSrvr.isEnabled() && this.mEssbaseAuthSrvr.isDefault()) {
            result = this.mEssbaseAuthSrvr;
         } else {
            if(this.isCssEnabled() && this.mCssAnyAuthSrvr.isDefault()) {
               return this.mCssAnyAuthSrvr;
            }

            // The keys come from a HashMap, so if several servers are flagged default, which one
            // is found first is not defined.
            Iterator it = this.mCssAuthServerGroups.keySet().iterator();

            while(it.hasNext()) {
               HYASecAuthSrvr cssSrvr = (HYASecAuthSrvr)it.next();
               if(cssSrvr.isDefault()) {
                  return cssSrvr;
               }
            }
         }
      }

      return result;
   }

   /**
    * Type 2 selects the mEssbaseAuthSrvr button, type 3 the external button, and any other value
    * the Analyzer button. The default-server combo box is enabled only for type 3, and only when
    * an any-provider server exists.
    */
   private void selectDefaultAuthType(int type) {
      switch(type) {
      case 2:
         this.mDefaultToEssbaseRdoBtn.setSelected(true);
         this.mDefaultCssServerCboBox.setEnabled(false);
         break;
      case 3:
         this.mDefaultToCssRdoBtn.setSelected(true);
         this.mDefaultCssServerCboBox.setEnabled(this.mCssAnyAuthSrvr != null);
         break;
      default:
         this.mDefaultToAnalyzerRdoBtn.setSelected(true);
         this.mDefaultCssServerCboBox.setEnabled(false);
      }

   }

   /**
    * The any-provider server has no entry of its own in the default-server combo box. It is shown
    * as index 0, the "none" item, which saveCssSettings turns back into mCssAnyAuthSrvr.
    */
   private void selectDefaultCssServer(HYASecAuthSrvr srvr) {
      if(srvr.getType() == 3) {
         if(!"External:Any External Provider".equals(srvr.getName())) {
            this.mDefaultCssServerCboBox.setSelectedItem(srvr);
         } else {
            this.mDefaultCssServerCboBox.setSelectedIndex(0);
         }
      }

   }

   /**
    * The Analyzer checkbox is always checked and locked, so that type of server is always allowed.
    * The default-server combo box lists the server map keys after a leading "none" item.
    */
   private void loadAuthSettings() {
      this.mAllowAnalyzerAuthChkBox.setSelected(true);
      this.mAllowAnalyzerAuthChkBox.setEnabled(false);
      this.setCssAuthEnabled(this.isCssEnabled());
      this.setEssbaseAuthEnabled(this.mEssbaseAuthSrvr != null?this.mEssbaseAuthSrvr.isEnabled():false);
      this.mDefaultCssServerCboBox.setModel(new DefaultComboBoxModel(this.mCssAuthServerGroups.keySet().toArray()));
      this.mDefaultCssServerCboBox.insertItemAt(this.res.getString("none"), 0);
      this.selectDefaultAuthType(this.getDefaultAuthSrvr().getType());
   }

   /**
    * A positive interval, for example 30, checks the box and shows 30. Zero or a negative value
    * leaves the box unchecked and shows 60 as a suggestion.
    */
   private void loadPwdExpiration() throws HYAException {
      this.mOrigPwdInterval = this.mAdminSession.getPwdExpirationInterval(this);
      if(this.mOrigPwdInterval > 0) {
         this.setPwdExpirationEnabled(true);
         this.setExpirationDays(this.mOrigPwdInterval);
      } else {
         this.setPwdExpirationEnabled(false);
         this.setExpirationDays(60);
      }

   }

   /**
    * For the placeholder or a disabled server, only the group combo box is filled and it stays on
    * "none". Otherwise the server name is copied into the text field and the group whose mID
    * equals the stored default group id is selected.
    */
   private void loadEssbaseSettings() {
      this.populateGroupCombo(this.mEssbaseDefaultGroupCboBox);
      if(this.mEssbaseAuthSrvr.isEnabled()) {
         this.mEssbaseAuthServerTxtFld.setText(this.mEssbaseAuthSrvr.getServerName());

         try {
            // If the stored id is null or not numeric, parseInt throws, the catch returns, and the
            // combo box stays on "none".
            int groupId = Integer.parseInt(this.mEssbaseAuthSrvr.getDefaultGroupId());
            int index = 0;

            while(index < this.mEssbaseDefaultGroupCboBox.getItemCount()) {
               Object item = this.mEssbaseDefaultGroupCboBox.getItemAt(index);
               if(item instanceof HYAUserGroup) {
                  HYAAdminObject group = (HYAUserGroup)item;
                  if(group.mID == groupId) {
                     this.mEssbaseDefaultGroupCboBox.setSelectedItem(group);
                  }
               }

               ++index;
            }
         } catch (Exception e) {
            return;
         }

         return;
      }

   }

   /**
    * Clearing the flag makes the first visit to the External tab reload its servers and mappings
    * through stateChanged.
    */
   private void loadAllSettings() throws HYAException {
      this.loadAuthSettings();
      this.loadPwdExpiration();
      this.loadEssbaseSettings();
      this.mCssTabInitialized = false;
   }

   private JPanel createEssbasePanel() {
      JPanel panel = new JPanel(new GridBagLayout());
      this.mEssbaseAuthServerTxtFld.setMinimumSize(new Dimension(250, 21));
      this.mEssbaseAuthServerTxtFld.setPreferredSize(new Dimension(250, 21));
      // In these constraints anchor 17 is WEST and 18 is NORTHWEST, and fill 0 is NONE and 2 is
      // HORIZONTAL.
      panel.add(this.mEssbaseAuthServerNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
      panel.add(this.mEssbaseAuthServerTxtFld, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
      panel.add(this.mEssbaseDefaultGroupCboBox, new GridBagConstraints(1, 1, 1, 1, 0.0D, 1.0D, 18, 2, new Insets(0, 5, 5, 5), 0, 0));
      panel.add(this.mEssbaseGrpLbl, new GridBagConstraints(0, 1, 1, 1, 0.0D, 1.0D, 18, 0, new Insets(0, 5, 5, 5), 0, 0));
      return panel;
   }

   /**
    * Every listener is this panel, so actionPerformed and stateChanged must check the event
    * source.
    */
   private void addListeners() {
      this.mExpirePwdChkBox.addActionListener(this);
      this.mAllowEssbaseAuthChkBox.addActionListener(this);
      this.mAllowCssAuthChkBox.addActionListener(this);
      this.mTabbedPane.addChangeListener(this);
      this.mCssServersCboBox.addActionListener(this);
      this.mDefaultToAnalyzerRdoBtn.addActionListener(this);
      this.mDefaultToEssbaseRdoBtn.addActionListener(this);
      this.mDefaultToCssRdoBtn.addActionListener(this);
      this.mConfigureCssBtn.addActionListener(this);
   }

   private JPanel createGeneralPanel() {
      JPanel panel = new JPanel(new GridBagLayout());
      JPanel domainPanel = new JPanel(new GridBagLayout());
      JPanel defaultDomainPanel = new JPanel(new GridBagLayout());
      domainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.res.getString("SelectDomain")));
      defaultDomainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.res.getString("DefaultDomain")));
      domainPanel.add(this.mAllowAnalyzerAuthChkBox, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));
      domainPanel.add(this.mAllowEssbaseAuthChkBox, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));
      domainPanel.add(this.mAllowCssAuthChkBox, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));
      // The button group makes the three default-server radio buttons mutually exclusive, which
      // lets selectDefaultAuthType select one and implicitly clear the others.
      this.mDefaultAuthSrvrBtnGrp.add(this.mDefaultToAnalyzerRdoBtn);
      this.mDefaultAuthSrvrBtnGrp.add(this.mDefaultToEssbaseRdoBtn);
      this.mDefaultAuthSrvrBtnGrp.add(this.mDefaultToCssRdoBtn);
      defaultDomainPanel.add(this.mDefaultToAnalyzerRdoBtn, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));
      defaultDomainPanel.add(this.mDefaultToEssbaseRdoBtn, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
      defaultDomainPanel.add(this.mDefaultToCssRdoBtn, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
      panel.add(domainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 11, 2, new Insets(0, 0, 0, 0), 0, 0));
      panel.add(defaultDomainPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 11, 2, new Insets(0, 0, 0, 0), 0, 0));
      return panel;
   }

   private JPanel createAnalyzerPanel() {
      // FlowLayout(0) aligns left. The days field starts disabled; setPwdExpirationEnabled and
      // actionPerformed enable it only while the checkbox is checked.
      JPanel panel = new JPanel(new FlowLayout(0));
      this.mExpirationDaysTxtFld.setEnabled(false);
      panel.add(this.mExpirePwdChkBox);
      panel.add(this.mExpirationDaysTxtFld);
      panel.add(this.mExpirationDaysLbl);
      this.mExpirationDaysLbl.setForeground(this.mExpirePwdChkBox.getForeground());
      return panel;
   }

   /**
    * Fetches a server's groups once and caches them as the value in mCssAuthServerGroups. A null
    * list from the session becomes an empty array, which is cached too, so the session is not
    * asked again.
    */
   private HYASecCssUserGroup[] getCssUserGroups(HYASecAuthSrvr srvr) throws HYAException {
      HYASecCssUserGroup[] groups = (HYASecCssUserGroup[])this.mCssAuthServerGroups.get(srvr);
      if(groups == null) {
         List groupList = this.mAdminSession.getUserGroupsForAuthSrvr(this, srvr);
         if(groupList == null) {
            groupList = Collections.EMPTY_LIST;
         }

         groups = (HYASecCssUserGroup[])groupList.toArray(new HYASecCssUserGroup[0]);
         this.mCssAuthServerGroups.put(srvr, groups);
      }

      return groups;
   }

   /**
    * Builds one entry per external group. For each group it finds the first initial mapping with
    * the same external group id, then the Analyzer group whose mID equals that mapping's parsed
    * Analyzer id. The group maps to that Analyzer group, or to null if either lookup finds
    * nothing.
    */
   private HashMap buildGroupMappings(HYASecAuthSrvr srvr) throws HYAException {
      HYASecCssUserGroup[] groups = this.getCssUserGroups(srvr);
      HashMap mappings = new SystemSettingsDialog.DirtyTrackingMap();

      for(int i = 0; i < groups.length; ++i) {
         HYASecUserGrp group = groups[i];
         HYAUserGroup mappedGroup = null;

         for(int j = 0; j < this.mCssInitialGroupMappings.length; ++j) {
            HYASecExternUserGroupMap mapping = this.mCssInitialGroupMappings[j];
            if(group.getGroupId().equals(mapping.getExternGroupId())) {
               int groupId = Integer.parseInt(mapping.getAnalyzerGroupId());

               for(int k = 0; k < this.mAnalyzerUserGroups.length; ++k) {
                  if(this.mAnalyzerUserGroups[k].mID == groupId) {
                     mappedGroup = this.mAnalyzerUserGroups[k];
                     break;
                  }
               }
               break;
            }
         }

         // This is the first put for this key, so DirtyTrackingMap does not mark it dirty; only
         // later edits in the table count as changes.
         mappings.put(group, mappedGroup);
      }

      return mappings;
   }

   /**
    * Builds the External tab: the default-server row, a group-mapping table chosen per server, and
    * the config file row with its configure button. It installs renderers and an editor keyed by
    * column class, which getColumnClass in refreshCssMappingTable supplies.
    */
   private JPanel createCssPanel() {
      JPanel panel = new JPanel(new GridBagLayout());
      JPanel mappingPanel = new JPanel(new GridBagLayout());
      JScrollPane scrollPane = new JScrollPane(this.mCssMappingTable);
      JPanel configPanel = new JPanel(new GridBagLayout());
      this.mCssConfigFileTxtFld.setColumns(20);
      // With no keymap, typing does not edit the field, and the disabled text colour makes it look
      // read-only; its text is set by reloadCssSettings.
      this.mCssConfigFileTxtFld.setKeymap(null);
      this.mCssConfigFileTxtFld.setForeground(this.mCssConfigFileTxtFld.getDisabledTextColor());
      mappingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.res.getString("GroupMappings")));
      panel.add(this.mDefaultCssServerLbl, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 5), 0, 0));
      panel.add(this.mDefaultCssServerCboBox, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(5, 5, 10, 0), 0, 0));
      panel.add(mappingPanel, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
      panel.add(configPanel, new GridBagConstraints(0, 2, 2, 1, 0.0D, 0.0D, 17, 1, new Insets(5, 0, 0, 0), 0, 0));
      mappingPanel.add(new JLabel(this.res.getString("ServerName")), new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
      mappingPanel.add(this.mCssServersCboBox, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
      mappingPanel.add(scrollPane, new GridBagConstraints(0, 1, 2, 1, 0.0D, 1.0D, 10, 2, new Insets(0, 5, 5, 5), 0, 0));
      configPanel.add(new JLabel(this.res.getString("ConfigFile")), new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 0, 0, 0), 0, 0));
      configPanel.add(this.mCssConfigFileTxtFld, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 16, 2, new Insets(0, 0, 0, 0), 0, 0));
      configPanel.add(this.mConfigureCssBtn, new GridBagConstraints(0, 0, 1, 2, 0.0D, 0.0D, 15, 0, new Insets(0, 0, 0, 10), 0, 0));
      scrollPane.setPreferredSize(new Dimension(400, 150));
      // The first column holds HYASecCssUserGroup objects; the renderer shows only the group name,
      // and an empty cell for null.
      DefaultTableCellRenderer cssGroupRenderer = new DefaultTableCellRenderer() {
         public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return super.getTableCellRendererComponent(table, value != null?((HYASecCssUserGroup)value).getGroupName():null, isSelected, hasFocus, row, column);
         }
      };
      this.mCssMappingTable.setDefaultRenderer(HYASecCssUserGroup.class, cssGroupRenderer);
      DefaultTableCellRenderer userGroupRenderer = new DefaultTableCellRenderer() {
         public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // getName is wrapped because it can throw. If it does, the HYAUserGroup object itself
            // is passed to the default renderer.
            try {
               value = value != null?((HYAUserGroup)value).getName():null;
            } catch (Exception e) { ; }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         }
      };
      this.mCssMappingTable.setDefaultRenderer(HYAUserGroup.class, userGroupRenderer);
      // The editor shares mCssTableEditorCboBox, filled with "none" first. A cell without a
      // matching value starts on "none". Any non-HYAUserGroup choice is stored as null, which means
      // unmapped.
      this.mCssMappingTable.setDefaultEditor(HYAUserGroup.class, new DefaultCellEditor(this.mCssTableEditorCboBox) {
         public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Without this step, a null or unlisted cell value would leave the editor with no
            // selection. Index 0 is the "none" item inserted by populateGroupCombo.
            JComboBox editor = (JComboBox)super.getTableCellEditorComponent(table, value, isSelected, row, column);
            if(editor.getSelectedIndex() == -1) {
               editor.setSelectedIndex(0);
            }

            return editor;
         }

         public Object getCellEditorValue() {
            Object value = super.getCellEditorValue();
            if(!(value instanceof HYAUserGroup)) {
               value = null;
            }

            return value;
         }
      });
      // The item carries a null group, so choosing it writes null into every selected row, which
      // means unmapped.
      this.mCssMappingPopupMenu.add(new SystemSettingsDialog.CssMappingMenuItem(this, this.res.getString("RemoveMapping"), (HYAUserGroup)null));
      JMenu mapMenu = new JMenu(this.res.getString("MapGroup"));
      this.mCssMappingPopupMenu.add(mapMenu);

      // One menu item per Analyzer group. A group whose getName throws is left out of the menu.
      for(int i = 0; i < this.mAnalyzerUserGroups.length; ++i) {
         try {
            mapMenu.add(new SystemSettingsDialog.CssMappingMenuItem(this, this.mAnalyzerUserGroups[i].getName(), this.mAnalyzerUserGroups[i]));
         } catch (Exception e) { ; }
      }

      this.mCssMappingTable.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent event) {
            // isMetaDown is true for a right-button click, so the popup opens at the pointer only
            // for that button.
            if(event.isMetaDown()) {
               SystemSettingsDialog.this.mCssMappingPopupMenu.show((Component)event.getSource(), event.getX(), event.getY());
            }

         }
      });
      return panel;
   }

   /**
    * The order of these calls fixes the tab indexes used elsewhere: 2 in setEssbaseAuthEnabled,
    * and 3 in setCssAuthEnabled and stateChanged.
    */
   private JTabbedPane createTabs() {
      this.mTabbedPane.addTab(this.res.getString("General"), this.createGeneralPanel());
      this.mTabbedPane.addTab(this.res.getString("Analyzer"), this.createAnalyzerPanel());
      this.mTabbedPane.addTab(this.res.getString("Essbase"), this.createEssbasePanel());
      this.mTabbedPane.addTab(this.res.getString("External"), this.createCssPanel());
      return this.mTabbedPane;
   }

   private void initLayout() {
      this.setLayout(new BorderLayout());
      this.add(this.createTabs(), "Center");
   }

   /**
    * The days field is enabled only when the checkbox is both enabled and checked.
    */
   private void setPwdExpirationEnabled(boolean enabled) {
      this.mExpirePwdChkBox.setSelected(enabled);
      this.mExpirationDaysTxtFld.setEnabled(this.mExpirePwdChkBox.isEnabled() && this.mExpirePwdChkBox.isSelected());
   }

   /**
    * Empty or non-numeric text yields 0, which savePwdExpiration treats like any other value.
    */
   private int getExpirationDays() {
      int days = 0;

      try {
         days = Integer.parseInt(this.mExpirationDaysTxtFld.getText());
      } catch (Exception e) { ; }

      return days;
   }

   /**
    * Negative values are written as 0; for example, -5 shows "0".
    */
   private void setExpirationDays(int days) {
      String text = Integer.toString(Math.max(days, 0));
      this.mExpirationDaysTxtFld.setText(text);
   }

   /**
    * Does nothing if srvr is already the resolved default or already flagged default. The current
    * default is read before srvr is flagged, because flagging first could change what
    * getDefaultAuthSrvr returns.
    */
   private void setDefaultAuthSrvr(HYASecAuthSrvr srvr) throws HYAException {
      HYASecAuthSrvr currentDefault = this.getDefaultAuthSrvr();
      if(srvr != currentDefault && !srvr.isDefault()) {
         srvr.setDefault(true);

         try {
            this.mAdminSession.setDefaultAuthSrvr(this, srvr);
            // The old default is cleared only after the session call succeeds. On failure, srvr's
            // flag is reset, so the local flags again match the server.
            currentDefault.setDefault(false);
         } catch (HYAException e) {
            srvr.setDefault(false);
            throw e;
         }
      }

   }

   /**
    * Some examples with an original interval of 30: unchecking the box gives 0; checked with 45
    * gives 45; checked with 30 leaves 30 and makes no session call. With an original of 0 and the
    * box unchecked, the value stays 0.
    */
   private void savePwdExpiration() throws HYAException {
      int interval = this.mOrigPwdInterval;
      if(this.mOrigPwdInterval > 0 && !this.mExpirePwdChkBox.isSelected()) {
         interval = 0;
      } else if(this.mExpirePwdChkBox.isSelected() && this.mOrigPwdInterval != this.getExpirationDays()) {
         interval = this.getExpirationDays();
      }

      if(interval != this.mOrigPwdInterval) {
         this.mAdminSession.setPwdExpirationInterval(this, interval);
      }

      // Besides the interval, this save also applies the Analyzer radio button as the default
      // server.
      if(this.mDefaultToAnalyzerRdoBtn.isSelected()) {
         this.setDefaultAuthSrvr(this.mAnalyzerAuthSrvr);
      }

   }

   /**
    * Has three paths. Unchecked disables an enabled server. Checked with the placeholder creates a
    * new server. Checked with a real server updates it only if the name or group changed, or if it
    * was disabled. Each path restores the local object when the session call throws.
    */
   private void saveEssbaseSettings() throws HYAException {
      if(!this.mAllowEssbaseAuthChkBox.isSelected()) {
         if(this.mEssbaseAuthSrvr.isEnabled()) {
            this.mEssbaseAuthSrvr.setEnabled(false);

            try {
               this.mAdminSession.updateAuthSrvr(this, this.mEssbaseAuthSrvr);
            } catch (HYAException e) {
               this.mEssbaseAuthSrvr.setEnabled(true);
               throw e;
            }
         }
      } else {
         // The placeholder stands for no stored server, so a new object is built rather than
         // changing the shared placeholder.
         if(this.mEssbaseAuthSrvr == placeholderAuthSrvr) {
            this.mEssbaseAuthSrvr = new HYASecAuthSrvr();
            this.mEssbaseAuthSrvr.setType(2);
            this.mEssbaseAuthSrvr.setServerName(this.mEssbaseAuthServerTxtFld.getText());
            this.mEssbaseAuthSrvr.setEnabled(true);
            Object selectedGroup = this.mEssbaseDefaultGroupCboBox.getModel().getSelectedItem();
            if(selectedGroup.equals(this.res.getString("none"))) {
               this.mEssbaseAuthSrvr.setDefaultGroupId((String)null);
            } else {
               this.mEssbaseAuthSrvr.setDefaultGroupId(Integer.toString(((HYAUserGroup)selectedGroup).mID));
            }

            try {
               this.mAdminSession.createAuthSrvr(this, this.mEssbaseAuthSrvr);
            } catch (HYAException e) {
               // Putting the placeholder back means the next OK tries to create the server again.
               this.mEssbaseAuthSrvr = placeholderAuthSrvr;
               throw e;
            }
         } else {
            String oldServerName = this.mEssbaseAuthSrvr.getServerName();
            String oldGroupId = this.mEssbaseAuthSrvr.getDefaultGroupId();
            boolean wasEnabled = this.mEssbaseAuthSrvr.isEnabled();
            String serverName = this.mEssbaseAuthServerTxtFld.getText();
            String groupId = null;
            Object selectedGroup = this.mEssbaseDefaultGroupCboBox.getModel().getSelectedItem();
            if(!selectedGroup.equals(this.res.getString("none"))) {
               groupId = Integer.toString(((HYAUserGroup)selectedGroup).mID);
            }

            // A null groupId differs only from a non-null old id. For example, "none" with old id
            // "4" counts as a change, and "none" with an old null id does not.
            boolean changed = !serverName.equals(oldServerName) || (groupId == null?oldGroupId != null:!groupId.equals(oldGroupId));
            if(changed || !wasEnabled) {
               this.mEssbaseAuthSrvr.setServerName(serverName);
               this.mEssbaseAuthSrvr.setDefaultGroupId(groupId);
               this.mEssbaseAuthSrvr.setEnabled(true);

               try {
                  this.mAdminSession.updateAuthSrvr(this, this.mEssbaseAuthSrvr);
               } catch (HYAException e) {
                  this.mEssbaseAuthSrvr.setServerName(oldServerName);
                  this.mEssbaseAuthSrvr.setDefaultGroupId(oldGroupId);
                  this.mEssbaseAuthSrvr.setEnabled(wasEnabled);
                  throw e;
               }
            }
         }

         // This runs only on the checked path, so a server that was just disabled is never made
         // the default here.
         if(this.mDefaultToEssbaseRdoBtn.isSelected()) {
            this.setDefaultAuthSrvr(this.mEssbaseAuthSrvr);
         }

      }
   }

   /**
    * When external authentication is checked and the tab was loaded, each server's dirty mappings
    * are written, then the default server is applied. Checked without a loaded tab, it only
    * switches external authentication on. Unchecked, it switches it off if it is on. The enable
    * call for a loaded tab was already made by reloadCssSettings.
    */
   private void saveCssSettings() throws HYAException {
      if(this.mAllowCssAuthChkBox.isSelected()) {
         if(this.mCssTabInitialized) {
            Iterator srvrIt = this.mCssCurrentGroupMappings.keySet().iterator();

            while(true) {
               while(srvrIt.hasNext()) {
                  HYASecAuthSrvr srvr = (HYASecAuthSrvr)srvrIt.next();
                  SystemSettingsDialog.DirtyTrackingMap mappings = (SystemSettingsDialog.DirtyTrackingMap)this.mCssCurrentGroupMappings.get(srvr);
                  // Only groups whose value changed after the table was built are sent. Values in
                  // mCssCurrentGroupMappings are always DirtyTrackingMap instances, so the cast
                  // holds.
                  Iterator groupIt = mappings.getDirtyKeys().iterator();

                  while(groupIt.hasNext()) {
                     HYASecCssUserGroup cssGroup = (HYASecCssUserGroup)groupIt.next();
                     HYAAdminObject userGroup = (HYAUserGroup)mappings.get(cssGroup);
                     HYASecExternUserGroupMap existing = null;

                     // The lookup searches all initial mappings by external group id and takes the
                     // first match.
                     for(int index = 0; index < this.mCssInitialGroupMappings.length; ++index) {
                        if(this.mCssInitialGroupMappings[index].getExternGroupId().equals(cssGroup.getGroupId())) {
                           existing = this.mCssInitialGroupMappings[index];
                           break;
                        }
                     }

                     // A null target removes an existing mapping and does nothing when there was
                     // none. A group with no existing mapping gets a new one, and an existing one
                     // is modified only when its Analyzer id differs.
                     if(userGroup == null) {
                        if(existing != null) {
                           this.mAdminSession.removeCssGroupMapping(this, existing);
                        }
                     } else if(existing == null) {
                        HYASecExternUserGroupMap newMapping = new HYASecExternUserGroupMap();
                        newMapping.setAnalyzerGroupId(Integer.toString(userGroup.mID));
                        newMapping.setExternGroupName(cssGroup.getGroupName());
                        newMapping.setExternGroupId(cssGroup.getGroupId());
                        newMapping.setAuthSrvrId(Integer.toString(srvr.getId()));
                        this.mAdminSession.addCssGroupMapping(this, newMapping);
                     } else if(!existing.getAnalyzerGroupId().equals(Integer.toString(userGroup.mID))) {
                        String oldGroupId = existing.getAnalyzerGroupId();
                        existing.setAnalyzerGroupId(Integer.toString(userGroup.mID));
                        // The flag and finally restore the local id on any exception, not only
                        // HYAException, so the cached mapping keeps matching the server.
                        int succeeded = 0;

                        try {
                           this.mAdminSession.modifyCssGroupMapping(this, existing);
                           succeeded = 1;
                        } finally {
                           if(succeeded == 0) {
                              existing.setAnalyzerGroupId(oldGroupId);
                           }

                        }
                     }
                  }
               }

               // The "none" item in the default-server combo box stands for mCssAnyAuthSrvr,
               // matching selectDefaultCssServer.
               if(this.mDefaultToCssRdoBtn.isSelected()) {
                  if(this.mDefaultCssServerCboBox.getSelectedItem().equals(this.res.getString("none"))) {
                     this.setDefaultAuthSrvr(this.mCssAnyAuthSrvr);
                     return;
                  }

                  this.setDefaultAuthSrvr((HYASecAuthSrvr)this.mDefaultCssServerCboBox.getSelectedItem());
               }
               break;
            }
         } else if(!this.isCssEnabled()) {
            this.mAdminSession.setCssEnabled(this, true);
            if(this.mCssAnyAuthSrvr != null) {
               this.mCssAnyAuthSrvr.setEnabled(true);
            }
         }
      } else if(this.isCssEnabled()) {
         this.mAdminSession.setCssEnabled(this, false);
         this.mCssAnyAuthSrvr.setEnabled(false);
      }

   }

   /**
    * Only checked when the box is checked. The accepted range is 1 to 999: "999" passes, while "0"
    * and "1000" show a message and restore the original interval in the session and the field.
    * Non-numeric text shows the message without restoring anything, and exceptions from the
    * session call are ignored.
    */
   private boolean validatePwdExpiration() {
      boolean valid = true;
      if(this.mExpirePwdChkBox.isSelected()) {
         try {
            int days = Integer.parseInt(this.mExpirationDaysTxtFld.getText());
            if(days <= 0 || days >= 1000) {
               DialogFactory.showQuestionDialog(null, this, this.res.getString("SpecifyPositivePwdExpirationInterval"), this.res.getString("SystemSettings"));
               this.mAdminSession.setPwdExpirationInterval(this, this.mOrigPwdInterval);
               this.mExpirationDaysTxtFld.setText((new Integer(this.mOrigPwdInterval)).toString());
               valid = false;
            }
         } catch (NumberFormatException e) {
            DialogFactory.showQuestionDialog(null, this, this.res.getString("SpecifyPositivePwdExpirationInterval"), this.res.getString("SystemSettings"));
            valid = false;
         } catch (Exception e) { ; }
      }

      return valid;
   }

   /**
    * A server name made only of spaces counts as empty.
    */
   private boolean validateEssbaseSettings() {
      boolean valid = true;
      if(this.mAllowEssbaseAuthChkBox.isSelected() && this.mEssbaseAuthServerTxtFld.getText().trim().length() == 0) {
         DialogFactory.showQuestionDialog(null, this, this.res.getString("SpecifyEssbaseServer"), this.res.getString("SystemSettings"));
         valid = false;
      }

      return valid;
   }

   /**
    * External authentication cannot be allowed without a config file, because hasCssConfigFile
    * gates every external server lookup.
    */
   private boolean validateCssSettings() {
      boolean valid = true;
      if(this.mAllowCssAuthChkBox.isSelected() && !this.hasCssConfigFile()) {
         DialogFactory.showQuestionDialog(null, this, this.res.getString("NoExternalAuthServersConfigured"), this.res.getString("SystemSettings"));
         valid = false;
      }

      return valid;
   }

   /**
    * The && chain stops at the first failing check, so at most one validation message appears.
    * Saves run in order, and a HYAException stops the remaining saves while earlier ones stay
    * written; in both failure cases the method returns false.
    */
   public boolean onOK() {
      boolean valid = true;

      try {
         if(this.validatePwdExpiration() && this.validateEssbaseSettings() && this.validateCssSettings()) {
            this.savePwdExpiration();
            this.saveEssbaseSettings();
            this.saveCssSettings();
         } else {
            valid = false;
         }
      } catch (HYAException e) {
         DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, this.res.getString("UnableToSaveSetting"), (Exception)e);
         valid = false;
      }

      return valid;
   }

   public Object getContent() {
      return null;
   }

   private boolean hasCssConfigFile() {
      return this.mCssConfigFile != null && this.mCssConfigFile.trim().length() > 0;
   }

   /**
    * The expression parses as (hasCssConfigFile() && mCssAnyAuthSrvr != null) ?
    * mCssAnyAuthSrvr.isEnabled() : false. It reads only local state, so it reflects the last
    * server list that was loaded.
    */
   private boolean isCssEnabled() {
      return this.hasCssConfigFile() && this.mCssAnyAuthSrvr != null?this.mCssAnyAuthSrvr.isEnabled():false;
   }

   /**
    * Resets every cached external value first, so a failed load leaves empty combo boxes rather
    * than stale data. With a config file present, it enables external authentication in the
    * session, reloads the server list and reads all group mappings.
    */
   private void reloadCssSettings() throws HYAException {
      this.populateGroupCombo(this.mCssTableEditorCboBox);
      this.mCssInitialGroupMappings = new HYASecExternUserGroupMap[0];
      this.mCssCurrentGroupMappings.clear();
      this.mCssAuthServerGroups.clear();
      this.mCssServersCboBox.setEnabled(this.hasCssConfigFile());

      try {
         if(this.hasCssConfigFile()) {
            try {
               // The session is switched on before the server list is re-read, so initCssServers
               // sees the any-provider server enabled and fills the server map.
               this.mAdminSession.setCssEnabled(this, true);
               this.initCssServers(this.mAdminSession.getAuthSrvrList(this));
               List groupMappings = this.mAdminSession.getAllExternGroupMappings(this);
               if(groupMappings == null) {
                  groupMappings = Collections.EMPTY_LIST;
               }

               this.mCssInitialGroupMappings = (HYASecExternUserGroupMap[])groupMappings.toArray(new HYASecExternUserGroupMap[0]);
            } catch (HYAException e) {
               this.mCssInitialGroupMappings = new HYASecExternUserGroupMap[0];
               this.mCssCurrentGroupMappings.clear();
               this.mCssAuthServerGroups.clear();
               throw e;
            }
         }
      } finally {
         // This runs on success and failure alike, so both server combo boxes always match the
         // current server map, with "none" first in the default-server list.
         this.mDefaultCssServerCboBox.setModel(new DefaultComboBoxModel(this.mCssAuthServerGroups.keySet().toArray()));
         this.mDefaultCssServerCboBox.insertItemAt(this.res.getString("none"), 0);
         this.mDefaultCssServerCboBox.setSelectedIndex(0);
         this.mDefaultCssServerCboBox.setEnabled(this.hasCssConfigFile() && this.mDefaultToCssRdoBtn.isSelected());
         this.mCssServersCboBox.setModel(new DefaultComboBoxModel(this.mCssAuthServerGroups.keySet().toArray()));
         this.mCssConfigFileTxtFld.setText(this.mCssConfigFile);
      }

      // Reached only when the load succeeded; an exception skips the table refresh.
      this.refreshCssMappingTable();
   }

   /**
    * The expiration checkbox toggles the days field directly. The configure button asks for a
    * config file name. The allow checkboxes go through setEssbaseAuthEnabled and
    * setCssAuthEnabled. A server choice redraws the mapping table, and the radio buttons pass type
    * 1, 3 or 2 to selectDefaultAuthType.
    */
   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      if(source == this.mExpirePwdChkBox) {
         this.mExpirationDaysTxtFld.setEnabled(this.mExpirePwdChkBox.isSelected());
      } else if(source == this.mConfigureCssBtn) {
         // Message type 3 is JOptionPane.QUESTION_MESSAGE. Cancel returns null and blank input is
         // ignored. The session is updated before the local field, so a failure leaves
         // mCssConfigFile unchanged.
         String configFile = JOptionPane.showInputDialog(this, this.res.getString("ConfigurationFileName"), this.res.getString("ExternalAuthentication"), 3);
         if(configFile != null && configFile.trim().length() > 0) {
            try {
               this.mAdminSession.setCssConfigFile(this, configFile);
               this.mCssConfigFile = configFile;
               this.reloadCssSettings();
            } catch (HYAException e) {
               DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, this.res.getString("ErrorSettingCssConfig"), (Exception)e);
            }
         }
      } else if(source == this.mAllowEssbaseAuthChkBox) {
         this.setEssbaseAuthEnabled(this.mAllowEssbaseAuthChkBox.isSelected());
      } else if(source == this.mAllowCssAuthChkBox) {
         this.setCssAuthEnabled(this.mAllowCssAuthChkBox.isSelected());
      } else if(source == this.mCssServersCboBox) {
         this.refreshCssMappingTable();
      } else if(source == this.mDefaultToAnalyzerRdoBtn) {
         this.selectDefaultAuthType(1);
      } else if(source == this.mDefaultToCssRdoBtn) {
         this.selectDefaultAuthType(3);
      } else if(source == this.mDefaultToEssbaseRdoBtn) {
         this.selectDefaultAuthType(2);
      }

   }

   /**
    * Shows the mappings of the selected server, building and caching them on first use so later
    * edits accumulate in the same DirtyTrackingMap.
    */
   private void refreshCssMappingTable() {
      HYASecAuthSrvr selectedSrvr = (HYASecAuthSrvr)this.mCssServersCboBox.getSelectedItem();
      HashMap srvrMappings = (HashMap)this.mCssCurrentGroupMappings.get(selectedSrvr);
      if(srvrMappings == null) {
         try {
            srvrMappings = this.buildGroupMappings(selectedSrvr);
            this.mCssCurrentGroupMappings.put(selectedSrvr, srvrMappings);
         } catch (HYAException e) {
            DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, this.res.getString("DirServerException"), (Exception)e);
            // After a fetch error, an empty map is used but not cached, so choosing the server
            // again retries the fetch.
            srvrMappings = new SystemSettingsDialog.DirtyTrackingMap();
         }
      }

      // The model writes into this same map object, so table edits reach mCssCurrentGroupMappings
      // and its dirty tracking without a copy step.
      final HashMap tableMappings = srvrMappings;
      this.mCssMappingTable.setModel(new TableModel() {
         EventListenerList listeners;
         HashMap mappings;
         HYASecCssUserGroup[] groups;

         {
            this.listeners = new EventListenerList();
            this.mappings = tableMappings;
            final TableModel model = this;
            // Sorts groups by name, ignoring case first
            TreeSet sortedGroups = new TreeSet(new Comparator() {
               // Orders by name ignoring case, then by case-sensitive name, then by group id as a
               // string. "ABC" sorts before "abc" because 'A' is 65 and 'a' is 97. Two groups
               // named "Sales" with ids "12" and "7" order as "12" first, since the comparison is
               // by string.
               public int compare(Object first, Object second) {
                  HYASecCssUserGroup firstGroup = (HYASecCssUserGroup)first;
                  HYASecCssUserGroup secondGroup = (HYASecCssUserGroup)second;
                  int result = firstGroup.getGroupName().compareToIgnoreCase(secondGroup.getGroupName());
                  if(result == 0) {
                     result = firstGroup.getGroupName().compareTo(secondGroup.getGroupName());
                  }

                  // A TreeSet drops an element that compares as 0, so distinct groups stay apart
                  // unless they share both name and id.
                  if(result == 0 && first != second) {
                     result = String.valueOf(firstGroup.getGroupId()).compareTo(String.valueOf(secondGroup.getGroupId()));
                  }

                  return result;
               }

               public boolean equals(Object other) {
                  return other != null && other.getClass() == model.getClass();
               }
            });
            // The rows are a snapshot of the map's keys taken when the model is built; putting a
            // new key in the map later does not add a row.
            sortedGroups.addAll(tableMappings.keySet());
            this.groups = (HYASecCssUserGroup[])sortedGroups.toArray(new HYASecCssUserGroup[0]);
         }

         public void addTableModelListener(TableModelListener listener) {
            this.listeners.add(TableModelListener.class, listener);
         }

         // Column 0 reports HYASecCssUserGroup and any other column HYAUserGroup. These classes
         // choose the renderers and the editor installed in createCssPanel.
         public Class getColumnClass(int column) {
            Class columnClass = null;
            if(column < 0 && column >= this.getColumnCount()) {
               throw new IndexOutOfBoundsException();
            } else {
               switch(column) {
               case 0:
                  return HYASecCssUserGroup.class;
               default:
                  columnClass = HYAUserGroup.class;
                  return columnClass;
               }
            }
         }

         public int getColumnCount() {
            return 2;
         }

         public String getColumnName(int column) {
            String name = null;
            if(column < 0 && column >= this.getColumnCount()) {
               throw new IndexOutOfBoundsException();
            } else {
               switch(column) {
               case 0:
                  name = SystemSettingsDialog.getResources(SystemSettingsDialog.this).getString("ServerGroups");
                  break;
               case 1:
                  name = SystemSettingsDialog.getResources(SystemSettingsDialog.this).getString("AnalyzerGroups");
               }

               return name;
            }
         }

         // One row per external group of the selected server.
         public int getRowCount() {
            return this.groups.length;
         }

         // Column 0 returns the group itself, and column 1 the mapped HYAUserGroup or null for
         // unmapped.
         public Object getValueAt(int row, int column) {
            Object value = null;
            if(column < 0 && column >= this.getColumnCount() || row < 0 && row >= this.getRowCount()) {
               throw new IndexOutOfBoundsException();
            } else {
               switch(column) {
               case 0:
                  value = this.groups[row];
                  break;
               case 1:
                  value = this.mappings.get(this.groups[row]);
               }

               return value;
            }
         }

         // Only the mapping column can be edited; the group column is fixed.
         public boolean isCellEditable(int row, int column) {
            if(column < 0 && column >= this.getColumnCount() || row < 0 && row >= this.getRowCount()) {
               throw new IndexOutOfBoundsException();
            } else {
               return column != 0;
            }
         }

         public void removeTableModelListener(TableModelListener listener) {
            this.listeners.remove(TableModelListener.class, listener);
         }

         // Writes to column 0 are ignored. A write to column 1 goes into the shared
         // DirtyTrackingMap and repaints that one cell.
         public void setValueAt(Object value, int row, int column) {
            if(column < 0 && column >= this.getColumnCount() || row < 0 && row >= this.getRowCount()) {
               throw new IndexOutOfBoundsException();
            } else {
               if(column == 1) {
                  this.mappings.put(this.groups[row], value);
                  this.fireChanged(row, 1);
               }

            }
         }

         // The TableModelEvent constructor with row, row and column describes an update of a
         // single cell.
         private void fireChanged(int row, int column) {
            EventListener[] tableListeners = this.listeners.getListeners(TableModelListener.class);
            TableModelEvent event = new TableModelEvent(this, row, row, column);

            for(int i = 0; i < tableListeners.length; ++i) {
               ((TableModelListener)tableListeners[i]).tableChanged(event);
            }

         }
      });
   }

   /**
    * Loads the External tab on its first successful visit. On failure the flag stays false, so the
    * next visit tries again. Once loaded, a type-3 default server is shown in the default-server
    * combo box.
    */
   public void stateChanged(ChangeEvent event) {
      if(event.getSource() == this.mTabbedPane && this.mTabbedPane.getSelectedIndex() == 3 && !this.mCssTabInitialized) {
         try {
            this.reloadCssSettings();
            this.mCssTabInitialized = true;
            if(this.getDefaultAuthSrvr().getType() == 3) {
               this.selectDefaultCssServer(this.getDefaultAuthSrvr());
            }
         } catch (HYAException e) {
            DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, this.res.getString("ErrorGettingCssConfig"), (Exception)e);
         }

      }
   }

   /**
    * Opening the External tab switches external authentication on in the session through
    * reloadCssSettings. Cancel undoes that only when it was off at construction and is on now.
    */
   public void onCancel() {
      if(!this.mCssOriginallyEnabled && this.isCssEnabled()) {
         try {
            this.mAdminSession.setCssEnabled(this, false);
         } catch (HYAException e) {
            DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, this.res.getString("CssStillOn"), (Exception)e);
         }
      }

      super.onCancel();
   }

   /**
    * Lets the anonymous table model read the resource catalog for its column headers.
    */
   static ResourceCatalog getResources(SystemSettingsDialog dialog) {
      return dialog.res;
   }

   // Remembers the keys whose value was changed after they were first added
   private static class DirtyTrackingMap extends HashMap {
      HashSet dirtyKeys = new HashSet();

      /**
       * Marks a key dirty only if it was already present and the new value differs. For example,
       * put(g, null) while building adds nothing to the dirty set, and a later put(g, group5)
       * marks g. Setting it back to null keeps g dirty, and saveCssSettings then compares against
       * the initial mappings.
       */
      public Object put(Object key, Object value) {
         boolean wasPresent = this.containsKey(key);
         Object previous = super.put(key, value);
         boolean changed = wasPresent && (value != null? !value.equals(previous):previous != null);
         if(changed) {
            this.dirtyKeys.add(key);
         }

         return previous;
      }

      public Set getDirtyKeys() {
         return this.dirtyKeys;
      }
   }

   // Assigns its user group to every selected row of the mapping table
   private static class CssMappingMenuItem extends JMenuItem {
      private final SystemSettingsDialog dialog;
      private final HYAUserGroup userGroup;

      /**
       * A null group clears the mapping. JTable.setValueAt takes view rows and converts them to
       * model rows, so the selected rows are passed through as they are.
       */
      public CssMappingMenuItem(SystemSettingsDialog dialog, String text, HYAUserGroup userGroup) {
         super(text);
         this.dialog = dialog;
         this.userGroup = userGroup;
         this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               int[] rows = CssMappingMenuItem.this.dialog.mCssMappingTable.getSelectedRows();

               for(int i = 0; i < rows.length; ++i) {
                  CssMappingMenuItem.this.dialog.mCssMappingTable.setValueAt(CssMappingMenuItem.this.userGroup, rows[i], 1);
               }

            }
         });
      }
   }
}
