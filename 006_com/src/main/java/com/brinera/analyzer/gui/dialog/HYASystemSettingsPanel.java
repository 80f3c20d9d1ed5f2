/*
 * Builds the security settings panel of an admin dialog, with tabs for sign-in domains, password
 * expiration, the Essbase server entry and external (css) servers with their group mappings. The
 * constructor loads Analyzer user groups, the css config file and the auth-server list through the
 * admin session, keeps the chosen server entries in fields, builds the tabs, fills them and then
 * registers listeners. The External tab is filled on first selection, and mapping edits gather in
 * per-server maps that record changed groups. onOK validates everything before saving, and each
 * save restores in-memory objects when a session call fails.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUserGroup;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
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
 * The System Settings Panel.
 */
public class HYASystemSettingsPanel extends HYAAbstractDlgPanel implements java.awt.event.ActionListener, javax.swing.event.ChangeListener  {
  /**
   * Days shown in the expiration field when the stored interval is not positive. For example, a
   * stored interval of 0 leaves the checkbox unchecked with "60" in the field, ready if the user
   * turns expiration on.
   */
  private static final int DEFAULT_EXPIRATION_PERIOD = 60;
  /**
   * Supplies every label, and also the "none" text that combos insert at index 0. Save code
   * compares selections against that same string to mean no choice.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSystemSettingsPanel");


  /**
   * These indices must match the order in which buildTabPane adds tabs (General, Analyzer,
   * Essbase, External). setEnabledAt and stateChanged rely on them, so reordering tabs means
   * updating these constants.
   */
  private static final int GENERAL_TAB_INDEX = 0;
  private static final int ANALYZER_TAB_INDEX = 1;
  private static final int CSS_TAB_INDEX = 3;
  private static final int ESSBASE_TAB_INDEX = 2;

  /**
   * Domain checkboxes. The Analyzer one is forced on and locked in updateGeneralTab, and the other
   * two also enable their radio button and tab.
   */
  JCheckBox mAllowEssbaseAuthChkBox = new JCheckBox(res.getString("Essbase"));
  JCheckBox mAllowCssAuthChkBox = new JCheckBox(res.getString("External"));
  JCheckBox mAllowAnalyzerAuthChkBox = new JCheckBox(res.getString("Analyzer"));

  /**
   * Default-domain radio buttons, joined in one ButtonGroup in buildGeneralSecurityPanel.
   * setDefaultAuthService maps type codes 1, 2 and 3 onto them.
   */
  JRadioButton mDefaultToEssbaseRdoBtn = new JRadioButton(res.getString("Essbase"));
  JRadioButton mDefaultToCssRdoBtn = new JRadioButton(res.getString("External"));
  JRadioButton mDefaultToAnalyzerRdoBtn = new JRadioButton(res.getString("Analyzer"));
  ButtonGroup mDefaultAuthSrvrBtnGrp = new ButtonGroup();

  JLabel mDefaultCssServerLbl = new JLabel(res.getString("DefaultCssServer"));
  /**
   * Lists the keys of mCssAuthServerGroups behind a "none" item at index 0. On save, "none"
   * selects the any-provider entry mCssAnyAuthSrvr.
   */
  JComboBox mDefaultCssServerCboBox = new JComboBox();

  JTextField mEssbaseAuthServerTxtFld = new JTextField();
  JLabel mEssbaseAuthServerNameLbl = new JLabel(res.getString("EssbaseServer"));
  JComboBox mEssbaseDefaultGroupCboBox = new JComboBox();
  JLabel mEssbaseGrpLbl = new JLabel(res.getString("DefaultUserGroup"));

  /**
   * Combo used by the table cell editor for the mapped-group column. initAnalyzerGroupsComboBox
   * fills it with "none" followed by the Analyzer groups.
   */
  JComboBox mCssTableEditorCboBox = new JComboBox();
  /**
   * Chooses which external server's groups the mapping table shows; each selection change runs
   * syncTableWithSelectedServer.
   */
  JComboBox mCssServersCboBox = new JComboBox();
  JPopupMenu mCssMappingPopupMenu = new JPopupMenu();
  JTable mCssMappingTable = new JTable();

  JButton mConfigureCssBtn = new JButton(res.getString("ConfigureCss"));
  JTextField mCssConfigFileTxtFld = new JTextField();

  /**
   * mEssbaseAuthSrvr holds the first type-2 entry or the placeholder NEW_ESSBASE_AUTH_SERVER.
   * mAnalyzerAuthSrvr holds the first type-1 entry. mCssAnyAuthSrvr holds the entry aliased
   * "External:Any External Provider" and stays null when there is none.
   */
  HYASecAuthSrvr mEssbaseAuthSrvr;
  HYASecAuthSrvr mAnalyzerAuthSrvr;
  HYASecAuthSrvr mCssAnyAuthSrvr;

  /**
   * Stored mappings loaded by updateCssTab. initGroupMappings reads them to seed the table, and
   * saveCssAuthInfo compares against them to decide add, modify or remove.
   */
  HYASecExternUserGroupMap[] mCssInitialGroupMappings = new HYASecExternUserGroupMap[0];
  /**
   * Keys are enabled type-3 servers other than the any-provider entry. A value is null until
   * getUserGroups fetches that server's groups and caches the array. The key set also feeds both
   * server combos.
   */
  HashMap mCssAuthServerGroups = new HashMap();
  /**
   * Server to CustomHashMap of external group to Analyzer group (or null). An entry is created the
   * first time a server is shown in the table, so only visited servers are saved.
   */
  HashMap mCssCurrentGroupMappings = new HashMap();

  /**
   * Set by stateChanged after the External tab loads successfully, and reset by updateTabPane.
   * saveCssAuthInfo branches on it, because mappings and server combos are only meaningful after
   * that load.
   */
  boolean mCssTabInitialized = false;
  /**
   * Captured in the constructor right after initAuthServers. onCancel uses it to undo the enabling
   * that updateCssTab performs.
   */
  boolean mCssOriginallyEnabled = false;
  /**
   * A non-blank value makes css available (isCssAvailable). It is changed only through the
   * configure button.
   */
  String mCssConfigFile;
  

  JCheckBox mExpirePwdChkBox = new JCheckBox(res.getString("ExpirePwds"));
  /**
   * Text is parsed as whole days. Empty or non-numeric text counts as 0 in both
   * getPwdExpirationPeriod and isValidAnalyzerAuthInfo.
   */
  HYATextField mExpirationDaysTxtFld = new HYATextField(4, 4);
  JLabel mExpirationDaysLbl = new JLabel(res.getString("Days"));

  JTabbedPane mTabbedPane = new JTabbedPane();

  /**
   * Loaded in the constructor before buildGui, because the mapping popup menu is built once from
   * this array and both group combos are filled from it.
   */
  HYAUserGroup[] mAnalyzerUserGroups = new HYAUserGroup[0];

  /**
   * Interval read in updateAnalyzerTab. saveAnalyzerAuthInfo only calls the session when the
   * computed value differs from it.
   */
  int mOrigPwdInterval = 0;

  /**
   * A single static placeholder shared by every instance and reset by each constructor.
   * saveEssbaseAuthInfo compares against it by identity to choose between creating and updating
   * the entry.
   */
  private static final HYASecAuthSrvr NEW_ESSBASE_AUTH_SERVER = new HYASecAuthSrvr();

  /** The Admin session */
  protected HYACSAdminSession mAdminSession;

   
  /** 
   * HYASystemSettingsPanel Constructor
   */
  public HYASystemSettingsPanel(HYACSAdminSession sess) throws HYAException {
    // create fake Essbase authServer to use when Essbase authServer
    // isn't already configured in authServers table
    NEW_ESSBASE_AUTH_SERVER.setDefault(false);
    // Order matters here. The session must be set before the loads. initAuthServers must run
    // before isCssEnabled, which reads mCssAnyAuthSrvr. buildGui must run before updateTabPane,
    // whose setEnabledAt calls need the tabs to exist. Listeners come last, so changes made while
    // filling the tabs are not handled as user actions.
    NEW_ESSBASE_AUTH_SERVER.setEnabled(false);
    NEW_ESSBASE_AUTH_SERVER.setType(2);
    mAdminSession = sess;
    mAnalyzerUserGroups = HYAUserGroup.listAll(false,mAdminSession, this);
    mCssConfigFile = mAdminSession.getCssConfigFile(this);
    initAuthServers();
    mCssOriginallyEnabled = isCssEnabled();
    buildGui();
    updateTabPane();
    registerListeners();
  }
  
  /**
   * Clears the map, then keys it with enabled type-3 servers, skipping the any-provider alias.
   * Values are left null so getUserGroups fetches groups on demand. An empty list leaves the map
   * empty.
   */
  private void initCssGroupsHashMap(List l) {
    mCssAuthServerGroups.clear();
    for (Iterator i = l.iterator(); i.hasNext(); ) {
      HYASecAuthSrvr authSrvr = (HYASecAuthSrvr)(i.next());
      if (authSrvr.getType() != 3) continue;
      if (authSrvr.getAliasName().equals("External:Any External Provider")) continue;
      if (authSrvr.getEnabled()) {
        mCssAuthServerGroups.put(authSrvr, null);
      }
    }
  }
  
  /**
   * Finds the any-provider entry first; with several matches the last one wins. This must happen
   * before isCssEnabled is checked, because that test reads the entry just found. When css is not
   * enabled, the server map is emptied.
   */
  private void initCssAuthServers(List l) {
      mCssAnyAuthSrvr = null;
      for (Iterator i = l.iterator(); i.hasNext(); ) {
        HYASecAuthSrvr authSrvr = (HYASecAuthSrvr)(i.next());
        if ("External:Any External Provider".equals(authSrvr.getAliasName())) {
          mCssAnyAuthSrvr = authSrvr;
        }
      }
      if (isCssEnabled()) {
        initCssGroupsHashMap(l);
      } else {
        initCssGroupsHashMap( Collections.EMPTY_LIST );
      }
  }
  
  /**
   * Takes the first type-2 entry. Because the null test sits inside the loop, an entry already
   * held in the field is kept. If no entry exists, the disabled placeholder is used, so later code
   * can rely on the field being non-null.
   */
  private void initEssbaseAuthServer(List l) {
    for (Iterator i = l.iterator(); i.hasNext(); ) {
      HYASecAuthSrvr authSrvr = (HYASecAuthSrvr)(i.next());
      if (authSrvr.getType() != 2) continue;
      if (mEssbaseAuthSrvr == null) {
        mEssbaseAuthSrvr = authSrvr;
        break;
      }
    }
    if (mEssbaseAuthSrvr == null) mEssbaseAuthSrvr = NEW_ESSBASE_AUTH_SERVER;
    
  }
  
  /**
   * Takes the first type-1 entry and stops. If there is none, the field keeps its previous value.
   */
  private void initAnalyzerAuthServer(List l) {
    for (Iterator i = l.iterator(); i.hasNext(); ) {
      HYASecAuthSrvr authSrvr = (HYASecAuthSrvr)(i.next());
      if (authSrvr.getType() != 1) continue;
      mAnalyzerAuthSrvr = authSrvr;
      break;
    }
    
  }

  /**
   * Fetches the server list once and shares it. The css pass runs first, but the three passes read
   * independent entries.
   */
  private void initAuthServers() throws HYAException {
    List l = ((HYACSBaseSession)mAdminSession).getAuthServers(this);
    initCssAuthServers(l);
    initEssbaseAuthServer(l);
    initAnalyzerAuthServer(l);
  }

  /**
   * The model is built from the group array, then "none" is inserted at index 0 and selected. As a
   * result, no group appears chosen until a stored id matches, and save code reads "none" as no
   * group.
   */
  private void initAnalyzerGroupsComboBox(JComboBox cbo) {
    DefaultComboBoxModel model =
        new DefaultComboBoxModel(mAnalyzerUserGroups);
    cbo.setModel(model);
    String str = res.getString("none");
    model.insertElementAt(str, 0);
    model.setSelectedItem(str);
  }

  /**
   * Keeps the checkbox, its radio button and the Essbase tab in step. If the Essbase radio was
   * selected and is now disabled, the default falls back to Analyzer (code 1), so a disabled
   * domain is never left as the choice.
   */
  private void setAllowEssbaseAuthBtnSelected(boolean selected) {
    mAllowEssbaseAuthChkBox.setSelected(selected);
    mDefaultToEssbaseRdoBtn.setEnabled(selected);
    if (mDefaultToEssbaseRdoBtn.isSelected() && (!mDefaultToEssbaseRdoBtn.isEnabled())) {
      setDefaultAuthService(1);
    }
    mTabbedPane.setEnabledAt(ESSBASE_TAB_INDEX, selected);
  }

  /**
   * Same coupling for css, using the External tab index. Unchecking External while it is the
   * default selects the Analyzer radio.
   */
  private void setAllowCssAuthBtnSelected(boolean selected) {
    mAllowCssAuthChkBox.setSelected(selected);
    mDefaultToCssRdoBtn.setEnabled(selected);
    if (mDefaultToCssRdoBtn.isSelected() && (!mDefaultToCssRdoBtn.isEnabled())) {
      setDefaultAuthService(1);
    }
    mTabbedPane.setEnabledAt(CSS_TAB_INDEX, selected);
  }

  /**
   * Precedence: Analyzer if flagged default; otherwise Essbase if enabled and flagged; otherwise
   * the any-provider entry if css is enabled and it is flagged; otherwise the first flagged key of
   * mCssAuthServerGroups, in HashMap order. If nothing is flagged, the Analyzer entry is returned
   * anyway.
   */
  private HYASecAuthSrvr defaultAuthSrvr() {
    HYASecAuthSrvr authSrvr = mAnalyzerAuthSrvr;
    if (!authSrvr.getDefault()) {
      if (mEssbaseAuthSrvr!=null && mEssbaseAuthSrvr.getEnabled() && mEssbaseAuthSrvr.getDefault()) {
        authSrvr = mEssbaseAuthSrvr;
      } else if (isCssEnabled() && mCssAnyAuthSrvr.getDefault()) {
        authSrvr = mCssAnyAuthSrvr;
      } else {
        for (Iterator i = mCssAuthServerGroups.keySet().iterator(); i.hasNext(); ) {
          HYASecAuthSrvr srvr = (HYASecAuthSrvr)(i.next());
          if (srvr.getDefault()) {
            authSrvr = srvr;
            break;
          }
        }
      }
    }
    return authSrvr;
  }

  /**
   * Codes follow the server type numbers, so callers can pass defaultAuthSrvr().getType(). The
   * default-server combo is enabled only for code 3 when an any-provider entry exists. Unknown
   * codes behave like code 1.
   */
  private void setDefaultAuthService(int code) {
    switch (code) {
    case 1:
      mDefaultToAnalyzerRdoBtn.setSelected(true);
      mDefaultCssServerCboBox.setEnabled(false);
      break;
    case 2:
      mDefaultToEssbaseRdoBtn.setSelected(true);
      mDefaultCssServerCboBox.setEnabled(false);
      break;
    case 3:
      mDefaultToCssRdoBtn.setSelected(true);
      mDefaultCssServerCboBox.setEnabled(mCssAnyAuthSrvr != null);
      break;
    default:
      mDefaultToAnalyzerRdoBtn.setSelected(true);
      mDefaultCssServerCboBox.setEnabled(false);
      break;
    }
  }

  /**
   * Only type-3 entries change the combo. A named server is selected by equality among the combo
   * items, and the any-provider entry maps to index 0, the "none" item.
   */
  private void setDefaultCssAuthSrvr(HYASecAuthSrvr authSrvr) {
    if (authSrvr.getType() == 3) {
      if (!"External:Any External Provider".equals(authSrvr.getAliasName())) {
        mDefaultCssServerCboBox.setSelectedItem(authSrvr);
      } else {
        mDefaultCssServerCboBox.setSelectedIndex(0);
      }
    }
  }

  /**
   * The checkbox setters run before setDefaultAuthService so that the final radio choice reflects
   * the stored default. A fallback to Analyzer inside them is then overridden. The combo model is
   * rebuilt with "none" placed in front.
   */
  private void updateGeneralTab() {
    mAllowAnalyzerAuthChkBox.setSelected(true);
    mAllowAnalyzerAuthChkBox.setEnabled(false);
    setAllowCssAuthBtnSelected(isCssEnabled());
    setAllowEssbaseAuthBtnSelected(mEssbaseAuthSrvr!=null ? mEssbaseAuthSrvr.getEnabled() : false);
    mDefaultCssServerCboBox.setModel(new DefaultComboBoxModel(mCssAuthServerGroups.keySet().toArray()));
    mDefaultCssServerCboBox.insertItemAt(res.getString("none"),0);
    setDefaultAuthService(defaultAuthSrvr().getType());
  }
  
  /**
   * Example: a stored 90 gives a checked box with "90". A stored 0 or a negative value gives an
   * unchecked box showing the 60-day default.
   */
  private void updateAnalyzerTab() throws HYAException {
    mOrigPwdInterval = mAdminSession.getPwdExpirationInterval(this);
    if (mOrigPwdInterval > 0) {
      setUseAutoPwdExpiration(true);
      setPwdExpirationPeriod(mOrigPwdInterval);
    } else {
      setUseAutoPwdExpiration(false);
      setPwdExpirationPeriod(DEFAULT_EXPIRATION_PERIOD);
    }
  }

  /**
   * Name and group are shown only for an enabled entry. The stored group id is parsed as an int; a
   * null or non-numeric id throws, and the catch leaves "none" selected. The loop skips the "none"
   * string and selects the group whose mID matches.
   */
  private void updateEssbaseTab() {
    initAnalyzerGroupsComboBox(mEssbaseDefaultGroupCboBox);
    if (mEssbaseAuthSrvr.getEnabled()) {
      mEssbaseAuthServerTxtFld.setText(mEssbaseAuthSrvr.getName());
      try {
        int grpId = Integer.parseInt(mEssbaseAuthSrvr.getUserGroupID());
        for (int i = 0; i < mEssbaseDefaultGroupCboBox.getItemCount(); i++) {
          Object obj = mEssbaseDefaultGroupCboBox.getItemAt(i);
          if (!(obj instanceof HYAUserGroup)) continue;
          HYAUserGroup grp = (HYAUserGroup)obj;
          if (grp.mID == grpId) {
            mEssbaseDefaultGroupCboBox.setSelectedItem(grp);
          }
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * The External tab is not filled here. Resetting the flag makes the next selection of that tab
   * reload it through stateChanged.
   */
  private void updateTabPane() throws HYAException {
    updateGeneralTab();
    updateAnalyzerTab();
    updateEssbaseTab();
    mCssTabInitialized = false;
  }

  /**
   * Two rows: server name, then default group. The second row takes all vertical weight, so both
   * rows stay at the top.
   */
  private JPanel buildEssbaseSecurityPanel() {
    JPanel p = new JPanel(new GridBagLayout());
    mEssbaseAuthServerTxtFld.setMinimumSize(new Dimension(250, 21));
    mEssbaseAuthServerTxtFld.setPreferredSize(new Dimension(250, 21));
    p.add(mEssbaseAuthServerNameLbl,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    p.add(mEssbaseAuthServerTxtFld,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    p.add(mEssbaseDefaultGroupCboBox, 
        new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    p.add(mEssbaseGrpLbl,  
        new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    return p;
  }

  /**
   * Every listener is the panel itself. actionPerformed and stateChanged tell the sources apart by
   * identity, so a new control needs a branch there as well as a registration here.
   */
  private void registerListeners() {
    mExpirePwdChkBox.addActionListener(this);
    mAllowEssbaseAuthChkBox.addActionListener(this);
    mAllowCssAuthChkBox.addActionListener(this);
    mTabbedPane.addChangeListener(this);
    mCssServersCboBox.addActionListener(this);
    mDefaultToAnalyzerRdoBtn.addActionListener(this);
    mDefaultToEssbaseRdoBtn.addActionListener(this);
    mDefaultToCssRdoBtn.addActionListener(this);
    mConfigureCssBtn.addActionListener(this);
  }

  /**
   * Stacks two titled groups. Adding the radio buttons to one ButtonGroup makes the default domain
   * an exclusive choice.
   */
  private JPanel buildGeneralSecurityPanel() {
    JPanel p = new JPanel(new GridBagLayout());
    JPanel panAuthSrvrs = new JPanel(new GridBagLayout());
    JPanel panDefAuthSrvr = new JPanel(new GridBagLayout());
    panAuthSrvrs.setBorder(
        BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(),
            res.getString("SelectDomain")));
    panDefAuthSrvr.setBorder(
        BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(),
            res.getString("DefaultDomain")));
    panAuthSrvrs.add(mAllowAnalyzerAuthChkBox,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panAuthSrvrs.add(mAllowEssbaseAuthChkBox,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));   
    panAuthSrvrs.add(mAllowCssAuthChkBox,
        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    mDefaultAuthSrvrBtnGrp.add(mDefaultToAnalyzerRdoBtn);
    mDefaultAuthSrvrBtnGrp.add(mDefaultToEssbaseRdoBtn);
    mDefaultAuthSrvrBtnGrp.add(mDefaultToCssRdoBtn);
    panDefAuthSrvr.add(mDefaultToAnalyzerRdoBtn,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panDefAuthSrvr.add(mDefaultToEssbaseRdoBtn,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panDefAuthSrvr.add(mDefaultToCssRdoBtn,
        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p.add(panAuthSrvrs,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p.add(panDefAuthSrvr,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    return p;
  }

  /**
   * The day field starts disabled, and setUseAutoPwdExpiration enables it once the stored interval
   * is known.
   */
  private JPanel buildAnalyzerSecurityPanel() {
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    mExpirationDaysTxtFld.setEnabled(false);
    p.add(mExpirePwdChkBox);
    p.add(mExpirationDaysTxtFld);
    p.add(mExpirationDaysLbl);
    mExpirationDaysLbl.setForeground(mExpirePwdChkBox.getForeground());
    return p;
  }

  /**
   * A null value in the cache means the groups were not fetched yet. A null list from the session
   * becomes an empty array, which is cached so the server is not asked again. A server that is not
   * already a key gets added as one.
   */
  private HYASecCssUserGroup[] getUserGroups(HYASecAuthSrvr authSrvr) throws HYAException {
    HYASecCssUserGroup[] arr = (HYASecCssUserGroup[])mCssAuthServerGroups.get(authSrvr);
    if (arr == null) {
      List l = mAdminSession.getUserGroupsForAuthSrvr(this, authSrvr);
      if (l == null) l = Collections.EMPTY_LIST;
      arr = ((HYASecCssUserGroup[])l.toArray(new HYASecCssUserGroup[0]));
      mCssAuthServerGroups.put(authSrvr, arr);
    }
    return arr;
  }
  
  /**
   * Builds external group to Analyzer group pairs from the stored mappings, matched by external
   * identity. The mapped id is a numeric string or null. An id that is null or matches no loaded Analyzer group
   * gives null, shown as unmapped.
   */
  private HashMap initGroupMappings(HYASecAuthSrvr srvr) throws HYAException {
    // Each group's search stops at the first stored mapping with the same external identity. A
    // null mapped id becomes 0, which yields a group only if some Analyzer group has mID 0.
    HYASecCssUserGroup [] groups = getUserGroups(srvr);
    
    // A CustomHashMap marks a key dirty only when an existing key receives a different value.
    // These first puts of new keys therefore stay clean, and only later table edits are saved.
    HashMap groupMap = new CustomHashMap(this);
    for (int i = 0; i<groups.length; i++) {
      HYASecUserGrp group = groups[i];
      HYAUserGroup grp = null;
      for (int j=0; j<mCssInitialGroupMappings.length; j++) {
        HYASecExternUserGroupMap map = mCssInitialGroupMappings[j];
        if (group.getExternalIdentity().equals(map.getExternIdentity())) {
          int grpId = map.getUserGrpIdMapped() == null ? 0 : Integer.parseInt(map.getUserGrpIdMapped());
          for (int k=0; k<mAnalyzerUserGroups.length; k++) {
            if (mAnalyzerUserGroups[k].mID == grpId) {
              grp=mAnalyzerUserGroups[k];
              break;
            }
          }
          break;
        }
      }
      groupMap.put(group, grp);
    }
    
    return groupMap;
  }

  /**
   * The config file field holds no keymap and uses the disabled text color. updateCssTab fills it,
   * and the configure button is the way to change the file.
   */
  private JPanel buildCssSecurityPanel() {
    JPanel p = new JPanel(new GridBagLayout());
    JPanel panMappings = new JPanel(new GridBagLayout());
    JComponent tableScrollPane = new JScrollPane(mCssMappingTable);
    Container jarPanel = new JPanel(new GridBagLayout());
    mCssConfigFileTxtFld.setColumns(20);
    mCssConfigFileTxtFld.setKeymap(null);
    mCssConfigFileTxtFld.setForeground(mCssConfigFileTxtFld.getDisabledTextColor());
    panMappings.setBorder(
        BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(),
            res.getString("GroupMappings")));

    p.add(mDefaultCssServerLbl,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    p.add(mDefaultCssServerCboBox,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
    p.add(panMappings,
        new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p.add(jarPanel,
        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    panMappings.add(new JLabel(res.getString("ServerName")),
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panMappings.add(mCssServersCboBox,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panMappings.add(tableScrollPane,
        new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    jarPanel.add(new JLabel(res.getString("ConfigFile")),
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    jarPanel.add(mCssConfigFileTxtFld,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jarPanel.add(mConfigureCssBtn,
        new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
            GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
    tableScrollPane.setPreferredSize(new Dimension(400, 150));
    // Renderers are registered per column class, matching
    // CssGroupMappingTableModel.getColumnClass. Column 0 shows the external name and column 1 the
    // group name, with null drawn empty. Class objects are looked up once and cached in the static
    // fields.
    mCssMappingTable.setDefaultRenderer(
        cssUserGroupClass == null ?
        (cssUserGroupClass = HYASystemSettingsPanel.loadClass("com.brinera.analyzer.security.external.css.HYASecCssUserGroup")) :
        cssUserGroupClass,
        new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int column) {
        return super.getTableCellRendererComponent(
            table,
            value==null?null:((HYASecCssUserGroup)value).getExternalName(),
            isSelected,
            hasFocus,
            row,
            column);
      }
    });
    mCssMappingTable.setDefaultRenderer(
        userGroupClass == null ?
        (userGroupClass = HYASystemSettingsPanel.loadClass("com.brinera.analyzer.usersession_base.HYAUserGroup")) :
        userGroupClass,
        new DefaultTableCellRenderer() {
          public Component getTableCellRendererComponent(JTable table,
              Object value,
              boolean isSelected,
              boolean hasFocus,
              int row,
              int column) {
            // If getName throws, the original object is passed on and drawn through its toString.
            try {
              value = value==null?null:((HYAUserGroup)value).getName();
            } catch (Exception e) {
            }
            return super.getTableCellRendererComponent(
                table,
                value,
                isSelected,
                hasFocus,
                row,
                column);
          }
        });
    
    // The editor is registered for the same group class, so column 1, the only editable column,
    // edits through the combo of "none" and groups.
    mCssMappingTable.setDefaultEditor(
        userGroupClass == null ?
        (userGroupClass = HYASystemSettingsPanel.loadClass("com.brinera.analyzer.usersession_base.HYAUserGroup")) :
        userGroupClass,
        new AnalyzerGroupTableCellEditor(this, mCssTableEditorCboBox));

    // The first item writes null, which clears the mapping on save. The submenu gets one item per
    // Analyzer group loaded at construction, and a group whose name cannot be read is left out.
    mCssMappingPopupMenu.add(new ActionSetGroupMap(this, res.getString("RemoveMapping"), null));
    JMenu mapSubMenu = new JMenu(res.getString("MapGroup"));
    mCssMappingPopupMenu.add(mapSubMenu);
    for (int i=0; i<mAnalyzerUserGroups.length; i++) {
      HYAUserGroup grp = mAnalyzerUserGroups[i];
      try {
      mapSubMenu.add(new ActionSetGroupMap(this, grp.getName(), grp));
      } catch (Exception e) {}
    }
    mCssMappingTable.addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent e) {
        // isMetaDown is true for right-button clicks, so the popup opens at the click point. Its
        // actions apply to whatever rows are currently selected.
        if (e.isMetaDown()) {
            mCssMappingPopupMenu.show((Component)e.getSource(), e.getX(), e.getY());
         }
      }
    });
    return p;
  }

  /**
   * The order of these calls fixes the tab index constants declared above.
   */
  private JTabbedPane buildTabPane() {
    mTabbedPane.addTab(res.getString("General"), buildGeneralSecurityPanel());
    mTabbedPane.addTab(res.getString("Analyzer"), buildAnalyzerSecurityPanel());
    mTabbedPane.addTab(res.getString("Essbase"), buildEssbaseSecurityPanel());
    mTabbedPane.addTab(res.getString("External"), buildCssSecurityPanel());
    return mTabbedPane;
  }

  private void buildGui() {
    setLayout(new BorderLayout());
    add(buildTabPane(), BorderLayout.CENTER);
  }

  /**
   * The day field is editable only when the checkbox is both enabled and selected.
   */
  private void setUseAutoPwdExpiration(boolean use) {
    mExpirePwdChkBox.setSelected(use);
    mExpirationDaysTxtFld.setEnabled(mExpirePwdChkBox.isEnabled() && mExpirePwdChkBox.isSelected());
  }

  /**
   * Empty or non-numeric text yields 0 rather than an exception. Validation in onOK has already
   * rejected that case when expiration is on.
   */
  private int getPwdExpirationPeriod() {
    int days = 0;
    try {
      days = Integer.parseInt(mExpirationDaysTxtFld.getText());
    } catch (Exception e) {
    }
    return days;
  }

  /**
   * Negative input is clamped, so -5 is shown as "0".
   */
  private void setPwdExpirationPeriod(int days) {
    String str = Integer.toString(Math.max(days,0));
    mExpirationDaysTxtFld.setText(str);
  }
  
  /**
   * Does nothing if the entry is already the current default by identity or already flagged.
   * Otherwise it flags the entry, stores it through the session and then clears the old flag in
   * memory. On failure the new flag is reverted and the exception passes to onOK.
   */
  private void saveDefaultAuthSrvr(HYASecAuthSrvr authSrvr) throws HYAException {
    HYASecAuthSrvr oldDefaultAuthSrvr = defaultAuthSrvr();
    if (authSrvr != oldDefaultAuthSrvr && !authSrvr.getDefault()) {
      authSrvr.setDefault(true);
      try {
        mAdminSession.setDefaultAuthSrvr(this, authSrvr);
        oldDefaultAuthSrvr.setDefault(false);
      } catch (HYAException ye) {
        authSrvr.setDefault(false);
        throw ye;
      }
    }
  }

  /**
   * Examples: stored 30 with the box unchecked gives 0, which turns expiration off. Stored 30,
   * checked, with "45" gives 45. Stored 0 and unchecked stays 0 and makes no call. Stored 0 and
   * checked with "60" gives 60, because 0 differs from 60.
   */
  private void saveAnalyzerAuthInfo() throws HYAException {
    // Save password settings first
    int newValue = mOrigPwdInterval;
    if (mOrigPwdInterval > 0 && (!mExpirePwdChkBox.isSelected()))
      newValue = 0;
    else if (mExpirePwdChkBox.isSelected() && mOrigPwdInterval != getPwdExpirationPeriod())
      newValue = getPwdExpirationPeriod();
    if (newValue != mOrigPwdInterval)
      mAdminSession.setPwdExpirationInterval(this, newValue);
    // Set new default server
    if (mDefaultToAnalyzerRdoBtn.isSelected()) saveDefaultAuthSrvr(mAnalyzerAuthSrvr);
  }

  /**
   * Three paths. If unchecked, only an enabled entry is switched off. If checked while holding the
   * placeholder, a new entry is built from the fields and created. If checked with an existing
   * entry, it is updated only when it changed. Each failure restores the previous in-memory state
   * before rethrowing.
   */
  private void saveEssbaseAuthInfo() throws HYAException {
    if (!mAllowEssbaseAuthChkBox.isSelected()) {
      if (mEssbaseAuthSrvr.getEnabled()) {
        mEssbaseAuthSrvr.setEnabled(false);
        try {
          mAdminSession.updateAuthSrvr(this, mEssbaseAuthSrvr);
        } catch (HYAException ye) {
          mEssbaseAuthSrvr.setEnabled(true);
          throw ye;
        }
      }
    } else {
      if (mEssbaseAuthSrvr==NEW_ESSBASE_AUTH_SERVER) {
        mEssbaseAuthSrvr = new HYASecAuthSrvr();
        mEssbaseAuthSrvr.setType(2);
        mEssbaseAuthSrvr.setName(mEssbaseAuthServerTxtFld.getText());
        mEssbaseAuthSrvr.setEnabled(true);
        Object selGroup = mEssbaseDefaultGroupCboBox.getModel().getSelectedItem();
        // The selected item is either the "none" string or an HYAUserGroup, so the cast in the
        // else branch holds.
        if (selGroup.equals(res.getString("none"))) {
          mEssbaseAuthSrvr.setUserGroupID(null);
        } else {
          mEssbaseAuthSrvr.setUserGroupID(Integer.toString(((HYAUserGroup)selGroup).mID));
        }
        try {
          mAdminSession.createAuthSrvr(this, mEssbaseAuthSrvr);
        } catch (HYAException ye) {
          mEssbaseAuthSrvr = NEW_ESSBASE_AUTH_SERVER;
          throw ye;
        }
      } else {
        String srvrName = mEssbaseAuthSrvr.getName();
        String grpId = mEssbaseAuthSrvr.getUserGroupID();
        boolean selected = mEssbaseAuthSrvr.getEnabled();
        String newSrvrName = mEssbaseAuthServerTxtFld.getText();
        String newGrpId = null;
        Object selGroup = mEssbaseDefaultGroupCboBox.getModel().getSelectedItem();
        if (!selGroup.equals(res.getString("none"))) {
          newGrpId = Integer.toString(((HYAUserGroup)selGroup).mID);
        }
        // Example: same name, a stored group "5" and "none" now selected gives modified. A
        // disabled entry counts as modified even when name and group match, so re-enabling it is
        // written.
        boolean modified = ((!newSrvrName.equals(srvrName)) || ((newGrpId==null?(grpId!=null):(!newGrpId.equals(grpId)))) || (!selected));
        if (modified) {
          mEssbaseAuthSrvr.setName(newSrvrName);
          mEssbaseAuthSrvr.setUserGroupID(newGrpId);
          mEssbaseAuthSrvr.setEnabled(true);
          try {
            mAdminSession.updateAuthSrvr(this, mEssbaseAuthSrvr);
          } catch (HYAException ye) {
            mEssbaseAuthSrvr.setName(srvrName);
            mEssbaseAuthSrvr.setUserGroupID(grpId);
            mEssbaseAuthSrvr.setEnabled(selected);
            throw ye;
          }
        }
      }
      // Set new default server
      if (mDefaultToEssbaseRdoBtn.isSelected()) saveDefaultAuthSrvr(mEssbaseAuthSrvr);
    }
  }

  /**
   * Three cases. After the tab was visited, dirty mappings and the chosen external default are
   * saved. If checked but never visited, css is enabled and an external default is stored when
   * needed. If unchecked, css is turned off.
   */
  private void saveCssAuthInfo() throws HYAException {
    if (mAllowCssAuthChkBox.isSelected()) {
      if (mCssTabInitialized) {
        // for each server in current map (ie, whose tab was visited)
        for (Iterator i = mCssCurrentGroupMappings.keySet().iterator(); i.hasNext(); ) {
          HYASecAuthSrvr srvr = (HYASecAuthSrvr)(i.next());
          CustomHashMap mappings = (CustomHashMap)mCssCurrentGroupMappings.get(srvr);
          // for each user group which had its mapping (re)set
          for (Iterator j = mappings.dirtyKeySet().iterator(); j.hasNext(); ) {
            HYASecCssUserGroup group = (HYASecCssUserGroup)(j.next());
            HYAUserGroup mappedTo = (HYAUserGroup)(mappings.get(group));
            // look for its initial mapping
            HYASecExternUserGroupMap initialMap = null;
            // The stored mapping is matched by external identity alone, and the first hit is used.
            for (int k = 0; k<mCssInitialGroupMappings.length; k++) {
              if (mCssInitialGroupMappings[k].getExternIdentity().equals(group.getExternalIdentity())) {
                initialMap = mCssInitialGroupMappings[k];
                break;
              }
            }
            // null means the row was cleared. A stored mapping is removed, and a group that never
            // had one needs no call.
            if (mappedTo==null) {
              // if unmapped now, clear mapping
              if (initialMap!=null) {
                mAdminSession.removeCssGroupMapping(this, initialMap);
              }
            } else {
              if (initialMap==null) {
                // if mapping didn't preexist, create a new mapping
                initialMap = new HYASecExternUserGroupMap();
                initialMap.setUserGrpIdMapped(Integer.toString(mappedTo.mID));
                initialMap.setExternUserGrpName(group.getExternalName());
                initialMap.setExternIdentity(group.getExternalIdentity());
                initialMap.setAuthSrvrID(Integer.toString(srvr.getId()));
                mAdminSession.addCssGroupMapping(this, initialMap);
              } else {
                // The ids are compared as strings. If modifyCssGroupMapping throws, the finally
                // block restores the old id in memory while the exception still propagates.
                if (!Integer.toString(mappedTo.mID).equals(initialMap.getUserGrpIdMapped())) {
                  // if mapping preexists but maps to a different AnalyzerGroup, change mapping
                  String oldId = initialMap.getUserGrpIdMapped();
                  initialMap.setUserGrpIdMapped(Integer.toString(mappedTo.mID));
                  boolean saveOk = false;
                  try {
                    mAdminSession.modifyCssGroupMapping(this, initialMap);
                    saveOk = true;
                  } finally {
                    if (!saveOk) initialMap.setUserGrpIdMapped(oldId);
                  }
                }
              }
            }
          }
        }
        // Set new default server
        if (mDefaultToCssRdoBtn.isSelected()) {
          // "none" at index 0 stands for the any-provider entry. Any other item is a type-3 server
          // taken from the combo model.
          if (mDefaultCssServerCboBox.getSelectedItem().equals(res.getString("none"))) {
            saveDefaultAuthSrvr(mCssAnyAuthSrvr);
          } else {
            saveDefaultAuthSrvr((HYASecAuthSrvr)mDefaultCssServerCboBox.getSelectedItem());
          }
        }
      } else {
        // tab never visited: make sure css is enabled and an external default is stored
        if (!isCssEnabled()) {
          mAdminSession.setCssEnabled(this, true);
          if (mCssAnyAuthSrvr!=null) mCssAnyAuthSrvr.setEnabled(true);
        }
        // The stored default is kept when it already is an external server, so an earlier external
        // choice is not replaced by the any-provider entry.
        if (mDefaultToCssRdoBtn.isSelected() && mCssAnyAuthSrvr!=null && defaultAuthSrvr().getType() != 3) {
          saveDefaultAuthSrvr(mCssAnyAuthSrvr);
        }
      }
    } else {
      // isCssEnabled being true implies mCssAnyAuthSrvr is non-null, so the in-memory flag can be
      // cleared to match the session.
      if (isCssEnabled()) {
        mAdminSession.setCssEnabled(this, false);
        mCssAnyAuthSrvr.setEnabled(false);
      }
    }
  }

  /**
   * Applies only when expiration is checked. For example "abc", "0" or "-3" all give days <= 0,
   * show the error and block saving.
   */
  private boolean isValidAnalyzerAuthInfo() {
    boolean isValid = true;
    if (mExpirePwdChkBox.isSelected()) {
      int days = 0;
      try {
        days = Integer.parseInt(mExpirationDaysTxtFld.getText());
      } catch (Exception e) {
      }
      if (days <= 0) {
        HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyPositivePwdExpirationInterval"), res.getString("SystemSettings"));
        isValid = false;
      }
    }
    return isValid;
  }

  /**
   * A name of blanks counts as empty. The check applies only when the Essbase domain is allowed.
   */
  private boolean isValidEssbaseAuthInfo() {
    boolean isValid = true;
    if (mAllowEssbaseAuthChkBox.isSelected()) {
      if (mEssbaseAuthServerTxtFld.getText().trim().length() == 0) {
        HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyEssbaseServer"), res.getString("SystemSettings"));
        isValid = false;
      }
    }
    return isValid;
  }

  /**
   * Allowing External requires a non-blank config file. Servers or mappings are not checked here.
   */
  private boolean isValidCssAuthInfo() {
    boolean isValid = true;
    if (mAllowCssAuthChkBox.isSelected()) {
      // something has to be configured when allowCssAuthChkBox is checked
      if (!isCssAvailable()) {
        HYADialogFactory.showErrorDialog(null, this,
            res.getString("NoExternalAuthServersConfigured"),
            res.getString("SystemSettings"));
        isValid = false;
      }
    }
    return isValid;
  }

  /**
   * User has confirmed the dialog; validates and saves the settings.
   *  @return Boolean ( true: ok / false: error )
   */
   public boolean onOK() {
     // The && chain stops at the first failing validator, so at most one error dialog appears.
     // Saves start only after all checks pass, and an exception in a later save leaves earlier
     // saves in place while returning false.
     boolean isValid = true;
     try {
       isValid = isValidAnalyzerAuthInfo()
                 && isValidEssbaseAuthInfo()
                 && isValidCssAuthInfo();
        if (isValid) {
       // transfer data
       saveAnalyzerAuthInfo();
       saveEssbaseAuthInfo();
       saveCssAuthInfo();
        }
    } catch (HYAException e) {
      HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("UnableToSaveSetting"), e);
     isValid = false;
    }
   return isValid;
  }

  /**
   * This panel provides no content.
   *  @return null
   */
   public Object getContent() {
    return null;
  }

  /**
   * True when a config file name is set and not all whitespace.
   */
  private boolean isCssAvailable() {
    return (mCssConfigFile != null && mCssConfigFile.trim().length() > 0);
  }

  /**
   * Also requires the any-provider entry to exist and be enabled. That is why initCssAuthServers
   * must find it before this is consulted.
   */
  private boolean isCssEnabled() {
    return isCssAvailable() && mCssAnyAuthSrvr!=null && mCssAnyAuthSrvr.getEnabled();
  }

  /**
   * Resets all css state, then, when a config file exists, turns css on through the session and
   * re-reads servers and every stored mapping. On failure the state is cleared and the exception
   * rethrown, yet the finally block still rebuilds both combos and shows the file. The table is
   * refreshed only on success.
   */
  private void updateCssTab() throws HYAException {
    initAnalyzerGroupsComboBox(mCssTableEditorCboBox);
    mCssInitialGroupMappings = new HYASecExternUserGroupMap[0];
    mCssCurrentGroupMappings.clear();
    mCssAuthServerGroups.clear();
    mCssServersCboBox.setEnabled(isCssAvailable());
    try {
      if (isCssAvailable()) {
        // if we have a configFile make sure css is on, synch auth servers, get all
        // group mappings for given css auth server from db, and init hashmaps
        try {
          mAdminSession.setCssEnabled(this, true);
          initCssAuthServers(((HYACSBaseSession)mAdminSession).getAuthServers(this));
          List mappingsList = mAdminSession.getAllExternGroupMappings(this);
          if (mappingsList==null) mappingsList = Collections.EMPTY_LIST;
          mCssInitialGroupMappings = (HYASecExternUserGroupMap[])mappingsList.toArray(new HYASecExternUserGroupMap[0]);
        } catch (HYAException ye) {
          mCssInitialGroupMappings = new HYASecExternUserGroupMap[0];
          mCssCurrentGroupMappings.clear();
          mCssAuthServerGroups.clear();
          throw ye;
        }
      }
    } finally {
      // always - model combo boxes with external sec srvrs
      mDefaultCssServerCboBox.setModel(new DefaultComboBoxModel(mCssAuthServerGroups.keySet().toArray()));
      mDefaultCssServerCboBox.insertItemAt(res.getString("none"),0);
      mDefaultCssServerCboBox.setSelectedIndex(0);
      mDefaultCssServerCboBox.setEnabled(isCssAvailable() && mDefaultToCssRdoBtn.isSelected());
      mCssServersCboBox.setModel(new DefaultComboBoxModel(mCssAuthServerGroups.keySet().toArray()));
      mCssConfigFileTxtFld.setText(mCssConfigFile);
    }
    syncTableWithSelectedServer();
  }

  /**
   * Configure button: a cancelled or blank answer is ignored. Otherwise the file is stored through
   * the session, then the field is updated and the tab reloaded. If the session call throws,
   * mCssConfigFile keeps its old value.
   */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();
    if (src==mExpirePwdChkBox) {
      mExpirationDaysTxtFld.setEnabled(mExpirePwdChkBox.isSelected());
    } else if (src==mConfigureCssBtn) {
      String fileName = JOptionPane.showInputDialog(this, "Configuration File Name?", "External Authentication", JOptionPane.QUESTION_MESSAGE);
      if (fileName != null && fileName.trim().length() > 0) {
        try {
          mAdminSession.setCssConfigFile(this, fileName);
          mCssConfigFile=fileName;
          updateCssTab();
        } catch (HYAException e) {
          HYADialogFactory.showErrorExceptionDialog(null, null,res.getString("ErrorSettingCssConfig"), e);
        }
      }
    } else if (src==mAllowEssbaseAuthChkBox) {
      setAllowEssbaseAuthBtnSelected(mAllowEssbaseAuthChkBox.isSelected());
    } else if (src==mAllowCssAuthChkBox) {
      setAllowCssAuthBtnSelected(mAllowCssAuthChkBox.isSelected());
    } else if (src==mCssServersCboBox) {
      syncTableWithSelectedServer();
    } else if (src==mDefaultToAnalyzerRdoBtn) {
      setDefaultAuthService(1);
    } else if (src==mDefaultToCssRdoBtn) {
      setDefaultAuthService(3);
    } else if (src==mDefaultToEssbaseRdoBtn) {
      setDefaultAuthService(2);
    }
  }
  
  /**
   * The map for a server is built on first display and cached, so edits survive switching servers.
   * If loading fails, an empty map is shown and not cached, so the next selection tries again.
   * Each call wraps the cached map in a new table model.
   */
  private void syncTableWithSelectedServer() {
    HYASecAuthSrvr selSrvr = (HYASecAuthSrvr)(mCssServersCboBox.getSelectedItem());
    HashMap map = (HashMap)mCssCurrentGroupMappings.get(selSrvr);
    if (map==null) {
      try {
        map = initGroupMappings(selSrvr);
        mCssCurrentGroupMappings.put(selSrvr, map);
      } catch (HYAException e) {
        HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("DirServerException"), e);
        map = new CustomHashMap(this);
      }
    }
    mCssMappingTable.setModel(new CssGroupMappingTableModel(map));    
  }

  /**
   * Reacts only to selection of the External tab and only before a successful load, because the
   * flag is set after updateCssTab returns. Since that call resets the default combo to "none", a
   * stored external default is selected again afterwards.
   */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource()==mTabbedPane && mTabbedPane.getSelectedIndex() == CSS_TAB_INDEX) {
      if (!mCssTabInitialized) {
        try {
          updateCssTab();
          mCssTabInitialized = true;
          if (defaultAuthSrvr().getType() == 3) {
            setDefaultCssAuthSrvr(defaultAuthSrvr());
          }
        } catch (HYAException ye) {
          HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("ErrorGettingCssConfig"), ye);
        }
      }
    }
  }

  /**
   * updateCssTab switches css on through the session as soon as the tab loads. Cancelling must
   * undo that when css was off at construction, before the base class closes the dialog.
   */
  public void onCancel() {
    // if css wasn't originally enabled but it is enabled now, turn it off
    if (!mCssOriginallyEnabled && isCssEnabled()) {
      try {
        mAdminSession.setCssEnabled(this, false);
      } catch (HYAException e) {
        HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("CssStillOn"), e);
      }
    }
    super.onCancel();
  }

  /**
   * A popup action that writes its group into column 1 of each selected row. A null group clears
   * the mapping.
   */
  public static class ActionSetGroupMap extends AbstractAction {
    HYAUserGroup mUserGroup;
    private final HYASystemSettingsPanel mPanel;

    ActionSetGroupMap(HYASystemSettingsPanel panel, String name, HYAUserGroup grp) {
      super(name);
      mPanel = panel;
      mUserGroup = grp;
    }

    /**
     * Each write goes through the table to CssGroupMappingTableModel.setValueAt, where a changed
     * value marks the group dirty for saving.
     */
    public void actionPerformed(ActionEvent ae) {
      int [] selRows = mPanel.mCssMappingTable.getSelectedRows();
      for (int i = 0; i<selRows.length; i++) {
        mPanel.mCssMappingTable.setValueAt(mUserGroup, selRows[i], 1);
      }
    }
  }

  /**
   * Records which keys had their value replaced. Example: put(g, null) on a new key stays clean;
   * put(g, grpA) then marks g dirty; putting grpA again keeps it dirty. Marks are never cleared,
   * so a group changed back to its first value is still saved.
   */
  public static class CustomHashMap extends HashMap {
     HashSet dirtyKeys;
     private final HYASystemSettingsPanel mPanel;

     public CustomHashMap(HYASystemSettingsPanel panel) {
       super();
       mPanel = panel;
       dirtyKeys = new HashSet();
     }
     
     public Object put(Object key, Object value) {
       boolean modded = containsKey(key);
       Object o = super.put(key, value);
       // Dirty needs an existing key and a new value unequal to the old one, with null handled on
       // both sides.
       if (modded && (value != null ? !value.equals(o) : (o != null))) dirtyKeys.add(key);
       return o;
     }
     
     /**
      * True once the key's value has been replaced by a different one.
      */
     public boolean isDirty(Object key) {
       return dirtyKeys.contains(key);
     }
     
     /**
      * Returns the live set, not a copy; saveCssAuthInfo iterates it directly.
      */
     public Set dirtyKeySet() {
       return dirtyKeys;
     }
  }

  /**
   * Cell editor for the mapped-group column, backed by a combo whose first item is the "none"
   * string.
   */
  public static class AnalyzerGroupTableCellEditor extends DefaultCellEditor {
    private final HYASystemSettingsPanel mPanel;

    public AnalyzerGroupTableCellEditor(HYASystemSettingsPanel panel, JComboBox combo) {
      super(combo);
      mPanel = panel;
    }

    public Component getTableCellEditorComponent(JTable table,
        Object value,
        boolean isSelected,
        int row,
        int column) {
      JComboBox component =
          (JComboBox)super.getTableCellEditorComponent(table,
              value,
              isSelected,
              row,
              column);
      // select "none" if there is currently no value
      if (component.getSelectedIndex()==-1 ) component.setSelectedIndex(0);
      // The returned combo starts on "none" when the cell's value matched no item, such as a null
      // mapping.
      return component;
    }

    public Object getCellEditorValue() {
      // will return either null or a HYAUserGroup
      Object value = super.getCellEditorValue();
      // The "none" item is a String, so choosing it stores null in the model, which
      // saveCssAuthInfo treats as removing the mapping.
      return (value instanceof HYAUserGroup)? value : null;
    }
    
  }

  /**
   * Table model over one server's CustomHashMap. It writes edits straight into the map cached in
   * mCssCurrentGroupMappings, which is what gets saved. It is an inner class so it can use the
   * panel's resource bundle.
   */
  public class CssGroupMappingTableModel implements TableModel {
    HashMap mGroupMap;
    HYASecCssUserGroup[] mSortedCssGroups;
    
    EventListenerList mListeners = new EventListenerList();
    
    public CssGroupMappingTableModel(HashMap mappings) {
      mGroupMap = mappings;
      // Rows sort by external name ignoring case, with a case-sensitive tie-break, so "Admins" and
      // "admins" stay separate rows in a stable order; groups of the same name sort by identity.
      TreeSet tm = new TreeSet(new Comparator() {
        public int compare(Object o1, Object o2) {
          HYASecCssUserGroup grp1 = (HYASecCssUserGroup)o1;
          HYASecCssUserGroup grp2 = (HYASecCssUserGroup)o2;
          int result = grp1.getExternalName().compareToIgnoreCase(grp2.getExternalName());
          if (result == 0) {
            result = grp1.getExternalName().compareTo(grp2.getExternalName());
          }
          // String.valueOf lets a null identity compare as "null". Two different groups with the
          // same name and the same identity text compare as 0, and the TreeSet keeps only one of
          // them.
          if (result == 0 && o1 != o2) {
            result = String.valueOf(grp1.getExternalIdentity()).compareTo(String.valueOf(grp2.getExternalIdentity()));
          }
          return result;
        }
        public boolean equals(Object o) {
          return (o instanceof CssGroupMappingTableModel);
        }
      });
      tm.addAll(mappings.keySet());
      // Rows index into this sorted array, fixed at construction. Keys added to the map later are
      // not shown until a new model is made.
      mSortedCssGroups = (HYASecCssUserGroup[])tm.toArray(new HYASecCssUserGroup[0]);
    }
    
    /**
     * Listeners are stored under the TableModelListener class; JTable registers itself here when
     * the model is set.
     */
    public void addTableModelListener(TableModelListener l) {
      mListeners.add(HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass == null ?
          (HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass = HYASystemSettingsPanel.CssGroupMappingTableModel.loadClass("javax.swing.event.TableModelListener")) :
          HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass, l);
    }

    /**
     * Column 0 reports the external group class and any other index the user group class. These
     * match the renderers and editor registered in buildCssSecurityPanel.
     */
    public Class getColumnClass(int columnIndex) {
      Class cl = null;
      if ((columnIndex<0) && (columnIndex>=getColumnCount())) {
        throw new IndexOutOfBoundsException();
      }
      switch (columnIndex) {
        case 0: cl = HYASystemSettingsPanel.CssGroupMappingTableModel.cssUserGroupClass == null ?
                  (HYASystemSettingsPanel.CssGroupMappingTableModel.cssUserGroupClass = HYASystemSettingsPanel.CssGroupMappingTableModel.loadClass("com.brinera.analyzer.security.external.css.HYASecCssUserGroup")) :
                  HYASystemSettingsPanel.CssGroupMappingTableModel.cssUserGroupClass;
                break;
        default: cl = HYASystemSettingsPanel.CssGroupMappingTableModel.userGroupClass == null ?
                  (HYASystemSettingsPanel.CssGroupMappingTableModel.userGroupClass = HYASystemSettingsPanel.CssGroupMappingTableModel.loadClass("com.brinera.analyzer.usersession_base.HYAUserGroup")) :
                  HYASystemSettingsPanel.CssGroupMappingTableModel.userGroupClass;
                break;
      }
      return cl;
    }

    /**
     * Column 0 is the external group and column 1 its mapped Analyzer group.
     */
    public int getColumnCount() {
      return 2;
    }

    /**
     * Both headers come from the panel's resource bundle.
     */
    public String getColumnName(int columnIndex) {
      String name = null;
      if ((columnIndex<0) && (columnIndex>=getColumnCount())) {
        throw new IndexOutOfBoundsException();
      }
      switch (columnIndex) {
        case 0: name = res.getString("ServerGroups"); break;
        case 1: name = res.getString("AnalyzerGroups"); break;
      }
      return name;
    }

    /**
     * One row per external group key, in sorted order.
     */
    public int getRowCount() {
      return mSortedCssGroups.length;
    }

    /**
     * Column 0 returns the group itself, and column 1 returns its mapped group or null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
      Object value = null;
      if (((columnIndex<0) && (columnIndex>=getColumnCount())) ||
          ((rowIndex<0) && (rowIndex>=getRowCount()))) {
        throw new IndexOutOfBoundsException();
      }
      switch (columnIndex) {
        case 0: value = mSortedCssGroups[rowIndex]; break;
        case 1: value = mGroupMap.get(mSortedCssGroups[rowIndex]); break;
      }
      return value;
    }

    /**
     * Only the mapped-group column can be edited; external groups are fixed.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      boolean isEditable = true;
      if (((columnIndex<0) && (columnIndex>=getColumnCount())) ||
          ((rowIndex<0) && (rowIndex>=getRowCount()))) {
        throw new IndexOutOfBoundsException();
      }
      isEditable = (columnIndex!=0);
      return isEditable;
    }

    public void removeTableModelListener(TableModelListener l) {
      mListeners.remove(HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass == null ?
          (HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass = HYASystemSettingsPanel.CssGroupMappingTableModel.loadClass("javax.swing.event.TableModelListener")) :
          HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass, l);
    }

    /**
     * Writes to column 1 go through CustomHashMap.put, which marks the group dirty when its value
     * changes, and then notify listeners. Writes to column 0 are ignored.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      if (((columnIndex<0) && (columnIndex>=getColumnCount())) ||
          ((rowIndex<0) && (rowIndex>=getRowCount()))) {
        throw new IndexOutOfBoundsException();
      }
      if (columnIndex==1) {
        mGroupMap.put(mSortedCssGroups[rowIndex], aValue);
        fireTableChanged(rowIndex, 1);
      }
    }
    
    /**
     * Sends a single-cell update event for the changed row and column to each listener.
     */
    private void fireTableChanged(int rowIndex, int column) {
      Object[] listeners = mListeners.getListeners(HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass == null ?
          (HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass = HYASystemSettingsPanel.CssGroupMappingTableModel.loadClass("javax.swing.event.TableModelListener")) :
          HYASystemSettingsPanel.CssGroupMappingTableModel.tableModelListenerClass);
      TableModelEvent tableModelEvent =  new TableModelEvent(this, rowIndex, rowIndex, column);
      for (int i = 0; i < listeners.length; i++) {
         ((TableModelListener) listeners[i]).tableChanged(tableModelEvent);
      }
    }

    /**
     * Turns the checked lookup exception into an error, so callers need no try block.
     */
    private static Class loadClass(final String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    /**
     * Class objects cached on first use by the ternaries in this model.
     */
    static Class tableModelListenerClass;
    static Class cssUserGroupClass;
    static Class userGroupClass;
  }

  /**
   * Same lookup as the model's helper; the panel uses it for renderer and editor registration.
   */
  private static Class loadClass(final String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled lazily by buildCssSecurityPanel and reused by later registrations.
   */
  static Class cssUserGroupClass;
  static Class userGroupClass;
}
