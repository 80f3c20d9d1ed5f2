/*
 * Edits the drilling section of the user settings with six mutually exclusive method radio buttons
 * and three checkboxes. The constructor builds the controls, copies the stored DrillingSettings
 * into them and snapshots those settings as XML. Any change to a control marks the panel dirty.
 * onOpen, which validateInput also calls, writes the controls back into the settings and takes a
 * new snapshot. onClose discards uncommitted changes by restoring the last snapshot and reloading
 * the controls. Method codes pass between the settings and the buttons through getMethodType and
 * selectMethod.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.DrillingSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Drilling options panel
 */
public class DrillingSettingsPanel extends BaseDialogPanel implements ItemListener
{
  /**
   * resource file string bundle
   */
  static  ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.uiLookNFeelDrillingBundle); 
  JPanel methodPanel = new JPanel();
  JPanel linkingPanel = new JPanel();
  JPanel behaviorPanel = new JPanel();
  JRadioButton sameGenRBtn = new JRadioButton();
  JRadioButton sameLevelRBtn = new JRadioButton();
  JRadioButton siblingsRBtn = new JRadioButton();
  JRadioButton dimBotRBtn = new JRadioButton();
  JRadioButton descRBtn = new JRadioButton();
  JRadioButton nextLevelRBtn = new JRadioButton();
  JCheckBox expandOnDrillCB = new JCheckBox();
  JCheckBox pageLinkCbx = new JCheckBox();
  JCheckBox filterLinkCbx =  new JCheckBox();
  HYACSUserSession mUserSession;    
  /**
   * XML of the drilling settings as last committed; onClose restores from it.
   */
  String mPreservedSettings = "";
  UserProperties mProperties = null;
    
  
  public DrillingSettingsPanel(
      Object o,
      UserProperties s)
  {
    mProperties = s;
    setUserSession(o);
    
    try
    {
      buildLayout();
      loadSettings();
      // The snapshot is taken after loadSettings, so it matches what the controls show at start.
      mPreservedSettings = mProperties.getSettings().getDrillingSettings().objectToXMLString();
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
    
  }
  
  //  creates gui
  void buildLayout() throws Exception  
  {
    this.setLayout(new GridBagLayout());
    this.setBorder(BorderFactory.createTitledBorder(res.getString("LNFDrillingBorderTitle")));
    
    methodPanel.setBorder(BorderFactory.createTitledBorder(res.getString("MethodBorderTitle")));
    methodPanel.setLayout(new GridBagLayout());
    
    linkingPanel.setBorder(BorderFactory.createTitledBorder(res.getString("LinkingBorderTitle")));
    linkingPanel.setLayout(new GridBagLayout());
    
    behaviorPanel.setBorder(BorderFactory.createTitledBorder(res.getString("BehaviorBorderTitle")));
    behaviorPanel.setLayout(new GridBagLayout());
    
    sameGenRBtn.setText(res.getString("Same_GenerationRBtnText"));
    // Every control reports changes to itemStateChanged, which only sets the dirty flag; loading
    // settings into the controls therefore fires it too, which is why loadSettings clears the flag
    // at its end.
    sameGenRBtn.addItemListener(this);
    sameLevelRBtn.setText(res.getString("Same_LevelRBtnText"));
    sameLevelRBtn.addItemListener(this);
    siblingsRBtn.setText(res.getString("SiblingsRBtnText"));
    siblingsRBtn.addItemListener(this);
    dimBotRBtn.setText(res.getString("dimBotRBtnText"));
    dimBotRBtn.addItemListener(this);
    descRBtn.setText(res.getString("descRBtnText"));
    descRBtn.addItemListener(this);
    nextLevelRBtn.setText(res.getString("nextLevelRBtnText"));
    nextLevelRBtn.addItemListener(this);
    
    pageLinkCbx.setText(res.getString("PageLinkCbxText"));
    pageLinkCbx.addItemListener(this);
    filterLinkCbx.setText(res.getString("filterLinkCbxText"));
    filterLinkCbx.addItemListener(this);
    
    expandOnDrillCB.setText(res.getString("ExpandedDrillingText"));
    expandOnDrillCB.addItemListener(this);
    
    
    // Grouping the six method buttons lets at most one of them be selected at a time.
    ButtonGroup smartMethod = new ButtonGroup();
    smartMethod.add(nextLevelRBtn);
    smartMethod.add(descRBtn);
    smartMethod.add(dimBotRBtn);
    smartMethod.add(siblingsRBtn);
    smartMethod.add(sameLevelRBtn);
    smartMethod.add(sameGenRBtn);
    
    // The three titled sub-panels are stacked in one column with equal weights, so extra space is
    // shared between them.
    this.add(methodPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 238, 0));
    this.add(linkingPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 267, 0));
    this.add(behaviorPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 3, 5), 267, 0));
    
    
    methodPanel.add(nextLevelRBtn, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 279, 0));
    methodPanel.add(descRBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 261, 0));
    methodPanel.add(dimBotRBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 270, 0));
    methodPanel.add(siblingsRBtn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 290, 0));
    methodPanel.add(sameLevelRBtn, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 270, 0));
    methodPanel.add(sameGenRBtn, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 8, 5), 238, 0));
    
    linkingPanel.add(pageLinkCbx, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 267, 0));
    linkingPanel.add(filterLinkCbx, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 15, 5), 269, 0));
    behaviorPanel.add(expandOnDrillCB, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 184, 0));
    
    methodPanel.setName("name_methodPanel");
    linkingPanel.setName("name_linkingPanel");
    behaviorPanel.setName("name_behaviorPanel");
    sameGenRBtn.setName("name_sameGenRBtn");
    sameLevelRBtn.setName("name_sameLevelRBtn");
    siblingsRBtn.setName("name_siblingsRBtn");
    dimBotRBtn.setName("name_dimBotRBtn");
    nextLevelRBtn.setName("name_nextLevelRBtn");
    descRBtn.setName("name_descRBtn");
    pageLinkCbx.setName("name_pageLinkCbx");
    filterLinkCbx.setName("name_filterLinkCbx");
    expandOnDrillCB.setName("name_expandOnDrillCB");
  }  ///buildLayout()
  
  
  void loadSettings()
  {
    DrillingSettings ds = mProperties.getSettings().getDrillingSettings();
    // selectMethod and the setSelected calls fire item events for every control whose state
    // changes, which sets the dirty flag; the closing setDirty(false) undoes that so a fresh load
    // does not count as an edit.
    selectMethod(ds.getMethod());
    pageLinkCbx.setSelected(ds.isPageLinking() );
    filterLinkCbx.setSelected(ds.isFilterLinking());
    expandOnDrillCB.setSelected(ds.isExpandOnDrill());
    setDirty(false);
  }
  
  /**
   * Copies every control into the live DrillingSettings object held by the user properties and
   * clears the dirty flag; it does not update the snapshot, which onOpen does.
   */
  public void applySettings()
  {
    DrillingSettings ds = mProperties.getSettings().getDrillingSettings();
    ds.setMethod(getMethodType());
    ds.setPageLinking( pageLinkCbx.isSelected());
    ds.setFilterLinking( filterLinkCbx.isSelected());
    ds.setExpandOnDrill(expandOnDrillCB.isSelected());
    setDirty(false);
  }
  
  public int getMethodType()
  {
    // Falls back to 1 when no method button is selected.
    int method = 1;
    
    // The checks run in order and a later match overwrites an earlier one; with the button group
    // only one matches, so selecting descRBtn gives 2.
    if (nextLevelRBtn.isSelected())
		method = 1;
    
    if (descRBtn.isSelected())
		method = 2;
    
	if (dimBotRBtn.isSelected())
		method = 6;
    
	if (siblingsRBtn.isSelected())
		method = 5;
    
	if (sameLevelRBtn.isSelected())
		method = 8;
    
	if (sameGenRBtn.isSelected())
		method = 9;
    
	return method;      
  }
  
  /**
   * Uses the same code table as getMethodType, so the two must be changed together:
   * selectMethod(5) selects siblingsRBtn, and getMethodType then returns 5 again.
   */
  public void selectMethod(int method)
  {
	nextLevelRBtn.setSelected(method == 1);
	descRBtn.setSelected(method == 2);
	dimBotRBtn.setSelected(method == 6);
	siblingsRBtn.setSelected(method == 5);
	sameLevelRBtn.setSelected(method == 8);
	sameGenRBtn.setSelected(method == 9);
  }
  
  public Object getResult()
  {
    // Returns the user session, not the edited settings; the settings are changed in place through
    // mProperties.
    return mUserSession;
  }
  
  public void setUserSession(Object s)
  {
    mUserSession = (HYACSUserSession)s;
  }
  
  public void itemStateChanged(ItemEvent e)
  {
    setDirty(true);
  }
  
  public boolean validateInput()
  {
    // Commits pending changes and reports success when nothing is left dirty.
    if (isDirty())
      onOpen();
    
    return !isDirty();
  }
  
  public void onOpen()
  {
    // Nothing is written when the panel is clean, so repeated calls leave the settings and the
    // snapshot as they were.
    if (isDirty())
    {
      applySettings();
      mPreservedSettings = mProperties.getSettings().getDrillingSettings().objectToXMLString();
    }
  }
  
  public void onClose()
  {
    if (isDirty())  // restore original settings
    {
      // Rolls back only the changes made since the last onOpen, because each commit refreshes the
      // snapshot.
      mProperties.getSettings().getDrillingSettings().objectFromXML(mPreservedSettings);
      // Reloading puts the restored values back into the controls and clears the dirty flag.
      loadSettings();
    }
  }
  
}
