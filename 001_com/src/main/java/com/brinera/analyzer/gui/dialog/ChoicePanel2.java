/*
 * Shows a dialog panel where the user picks one item from one of two lists, each on its own tab,
 * under a wrapped, read-only description. The constructor stores the two lists and the text,
 * builds the components and then calls afterBuild. validateInput reads the selected value from
 * whichever tab is showing and stores it. getResult and getChoice then both return that stored
 * value, which stays null until validateInput has run.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class ChoicePanel2
    extends BaseDialogPanel {

	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dateTimeSeriesDlgBundle);
  JTextArea lblDescription = new JTextArea();
  JTabbedPane tabSource = new JTabbedPane();
  JList lVariables = null;
  JList lMembers = null;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  String mDesc = "";
  List mVarChoices = null;
  List mMemChoices = null;
  Object mChoice = null;



  public ChoicePanel2(List aVarChoices, List aMemChoices, String aDescription) {
    // If building fails, for example when a list is null and the Vector copy throws, the exception
    // is only logged and the panel is left partly built.
    try {
      mDesc = aDescription;
      mMemChoices = aMemChoices;
      mVarChoices = aVarChoices;
      buildComponents();
      afterBuild();
    } catch (Exception ex) {
        HYAUtil.logException(ex);
    }
  }

  void buildComponents() throws Exception {
	lblDescription.setName("name_lblDescription");
	tabSource.setName("name_tabSource");
    lblDescription.setLineWrap(true);
    lblDescription.setWrapStyleWord(true);
    // Matching the panel background and turning off editing makes the text area act as a label
    // that wraps long descriptions at word boundaries.
    lblDescription.setBackground(this.getBackground());
    lblDescription.setEditable(false);
    lblDescription.setText(mDesc);
    lVariables = new JList(new Vector(mVarChoices));
	lVariables.setName("name_lVariables");
    lVariables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The first item is preselected only when the list has items, so validateInput gets a value
    // even if the user never clicks.
    if (mVarChoices.size() > 0)
    lVariables.setSelectedIndex(0);
    lMembers = new JList(new Vector(mMemChoices));
	lMembers.setName("name_lMembers");
    lMembers.setCellRenderer(new MemberCellRenderer());
    lMembers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (mMemChoices.size() > 0)
    lMembers.setSelectedIndex(0);
	Component varSource = new JScrollPane(lVariables);
	varSource.setName("name_lVariablesSP");
	Component memSource = new JScrollPane(lMembers);
	memSource.setName("name_lMembersSP");
    // The variables tab is index 0 and the members tab index 1; validateInput relies on each tab
    // holding a JScrollPane whose view is a JList.
    tabSource.add(res.getString("Substitution_VariableTabText"), varSource);
    tabSource.add(res.getString("MemberTabText"), memSource);
    setLayout(gridBagLayout1);
    // Only the tab pane has weight 1.0 in both directions, so it takes all extra space on resize
    // while the description keeps its height.
    add(lblDescription,
		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                           GridBagConstraints.WEST,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(10, 5, 0, 5), 0, 0));
    add(tabSource,
		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                           GridBagConstraints.CENTER,
                           GridBagConstraints.BOTH,
                           new Insets(5, 5, 10, 5), 0, 0));
    setPreferredSize(new Dimension(350, 200));
  }

  /**
   * Does nothing here; the constructor calls it after buildComponents.
   */
  public void afterBuild() {

  }

  public Object getChoice() {
      return mChoice;
  }

  public boolean validateInput() {
      // The casts hold only for the tab contents built in buildComponents.
      JScrollPane sp = (JScrollPane)tabSource.getSelectedComponent();
      JList list = (JList)sp.getViewport().getView();
      // Null when the visible list has no selection, for example when it is empty; the method
      // still returns true.
      mChoice = list.getSelectedValue();
      return true;
  }

  public Object getResult() {
      return mChoice;
  }
}
