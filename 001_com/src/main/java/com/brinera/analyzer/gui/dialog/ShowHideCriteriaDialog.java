/*
 * Edits one show/hide rule of a report: whether matching rows or columns are shown or hidden,
 * which cells trigger it (chosen members, values, traffic-light colors, calculated members or
 * all), the comparison and threshold, and the member tuples it applies to. The data-source
 * constructor either takes an XML snapshot of an existing HYADTOShowHide or builds a new one with
 * a single set point. loadMembers then fills the tuple list, and initSelections maps the stored
 * set point back onto the radios, relation combo, value field and color panel. Radio, checkbox and
 * color events re-run those refresh methods. validateInput, which the update button also runs,
 * writes the controls into the DTO through saveMembersToShowHide and addMembersFromList, stores it
 * at its list position and refreshes the report. onClose reloads the snapshot when one was taken.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.showhide.ShowHideSetPoint;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightItem;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * A GUI class to allow the user to pick a set of conditional criteria and
 * the members to apply the criteria to.
 */
public class ShowHideCriteriaDialog extends BaseDialogPanel implements IHYATransmitListener {

 /** Resource bundle */
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.showHideDlgPanelBundle);

  /** Our parent report data source */

  private ReportDataSource mDataSource = null;

  /** What axis did we start on */
  private int mAxis = 0;

  /** Already existing show and hide */
  private HYADTOShowHide mySH = null;


  /** Position in the report's DTO object */
  private int position = -1;

  /** Saved XML of the show / hide we're working on */
  private String saveSH = null;
  /** Name of dimension from invoking panel */
  private String mDimSelName = null;
  /** Name of member selected from invoking panel */
  private String mMemSelName = null;
  /** Can we create the show / hide */
  private boolean couldCreate = true;

  private boolean shouldReloadData = false;

  /**
   * Makes the show and hide radios exclusive; selectMethodRadio picks one from the DTO and
   * saveMembersToShowHide stores hideRB's state.
   */
  ButtonGroup methodGroup = new ButtonGroup();
  /**
   * Keeps only one where radio selected; getWhereType turns that choice into the code 0 to 4
   * stored in the set point.
   */
  ButtonGroup whereGroup = new ButtonGroup();
  TitledBorder MethodTitledBorder;
  JPanel criteriaPanel = new JPanel();
  TitledBorder criteriaTitledBorder;
  JPanel wherePanel = new JPanel();
  TitledBorder whereTitledBorder;
  JRadioButton allRB = new JRadioButton();
  JRadioButton calcRB = new JRadioButton();
  JRadioButton memberRB = new JRadioButton();
  JRadioButton anyValuesRB = new JRadioButton();
  JRadioButton allValuesRB = new JRadioButton();
  JRadioButton anyColorsRB = new JRadioButton();
  JRadioButton allColorsRB = new JRadioButton();
  JPanel dimensionPanel = new JPanel();
  TitledBorder dimTitledBorder;
  BorderLayout dimPanelLayout = new BorderLayout();
  JScrollPane dimScrollPane = new JScrollPane();
  /**
   * Holds the TupleHeaders candidates built by loadMembers; the selected entries become the
   * compare-to templates when the rule is saved.
   */
  JList memberList = new JList();

  TitledBorder forTitledBorder;
  JPanel conditionPanel = new JPanel();
  TitledBorder conditionTitledBorder;
  /**
   * The order of its items is the index mapping shared by refreshRelationCombo and
   * getRelationOperator, so both must change together.
   */
  JComboBox relationCombo = new JComboBox();

  /**
   * Threshold text for value triggers, parsed by getValueFieldNumber.
   */
  HYATextField valueField = new HYATextField(80);

  /**
   * Backs memberList; loadMembers clears and refills it on each call.
   */
  DefaultListModel memberListModel = new DefaultListModel();
  DefaultComboBoxModel relationComboBoxModel = new DefaultComboBoxModel();
  DefaultComboBoxModel booleanComboBoxModel = new DefaultComboBoxModel();

  BorderLayout mainLayout = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JRadioButton showRB = new JRadioButton();
  JRadioButton hideRB = new JRadioButton();
  JPanel methodPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  DefaultComboBoxModel colorValueComboBoxModel = new DefaultComboBoxModel();

  /**
   * A panel used as a button: its background is the selected cell color, which getColorValue reads
   * back as an ARGB integer.
   */
  JPanel colorBtn = new JPanel();
  JButton updateBtn = new JButton();
  GridLayout gridLayout2 = new GridLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  TitledBorder titledBorder1;
  GridLayout gridLayout1 = new GridLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  /**
   * When checked, loadMembers asks for advanced tuples over the axis dimensions instead of tuples
   * for only the invoking panel's dimension.
   */
  JCheckBox advancedCB = new JCheckBox();


  public ShowHideCriteriaDialog() {

    try {
      // Widgets are built first so the data-source constructor, which chains to this one, can
      // group, fill and select them.
      buildComponents();
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   * memberName and dimName are cast to String, so other types throw ClassCastException; axis is
   * read only for a new rule, because an existing rule supplies its own axis.
   */
  public ShowHideCriteriaDialog(ReportDataSource dataSource, HYADTOShowHide sh, Object memberName, Object dimName, Integer axis) {
    this();
    mDataSource = dataSource;
    mDimSelName = (String)dimName;
    mMemSelName = (String)memberName;
    if (sh != null) {
      mySH = sh;
      // position is the rule's index in the report's show/hide list and is handed back to
      // setShowHide when saving or restoring.
      position = mDataSource.getReportDTO().getShowHides().indexOf(mySH);
      mDataSource.getReportDTO().setActiveShowHide(mySH.getUniqueName());
      // Snapshot taken before any edit; onClose reloads it to undo changes that Update already
      // stored.
      saveSH = mySH.objectToXMLString();
      mAxis = mySH.getAxisAppliedTo();
      LinkedList list = sh.getCompareToTemplates();
      // A first template with more than one header starts advancedCB checked, so loadMembers lists
      // advanced tuples.
      if (list != null && list.size() > 0)
        advancedCB.setSelected( ((TupleHeaders)list.get(0)).getHeaders().size() > 1);
    } else {
      try {
        // A new rule gets one set point named by buildNewName, which returns "1" when there are no
        // set points yet; any failure in this block is ignored.
        mySH = new HYADTOShowHide(mDataSource.getReportDTO(), mDataSource.getReportDTO().getContext());
        mAxis = axis.intValue();
        mySH.setAxisAppliedTo(mAxis);
        ShowHideSetPoint sp = new ShowHideSetPoint();
        sp.setUniqueName(buildNewName(mySH));
        mySH.addSetPoint(sp);
      } catch (Exception eat) { /* ignore */ }
    }

    // Use our Member renderer
    memberList.setCellRenderer(new MemberCellRenderer());


    methodGroup.add(showRB);
    methodGroup.add(hideRB);
    whereGroup.add(allRB);
    whereGroup.add(calcRB);

    whereGroup.add(memberRB);
    whereGroup.add(anyValuesRB);
    whereGroup.add(allValuesRB);
    whereGroup.add(anyColorsRB);
    // Color triggers can only be selected when the report has at least one traffic-light color to
    // compare against.
    anyColorsRB.setEnabled( getTrafficLightColors().size() > 0  );
    whereGroup.add(allColorsRB);
    allColorsRB.setEnabled( getTrafficLightColors().size() > 0  );

    // This first load uses the default radio state; initSelections loads again after the stored
    // where type is selected, so the list's enabled state and selection match it.
    this.loadMembers();
    initSelections();

  }

  /**
   * Construct the form elements
   * @exception Exception thrown
   *
   */
  private void buildComponents() throws Exception {

    // Each section gets an etched, titled border whose text comes from the show/hide resource
    // bundle.
    MethodTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Choose_MethodBorderTitle"));
    criteriaTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Create_CriteriaBorderTitle"));
    whereTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("WhereBorderTitle"));
    dimTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Dimension_AttributesBorderTitle"));
    forTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("ForBorderTitle"));
    conditionTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Set_ConditionBorderTitle"));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("AppliedBorderTitle"));
    setLayout(mainLayout);


    criteriaPanel.setBorder(criteriaTitledBorder);
    criteriaPanel.setLayout(gridBagLayout1);
    wherePanel.setBorder(whereTitledBorder);
    wherePanel.setLayout(gridLayout2);
    allRB.setText(res.getString("AllRBText"));
    // Each of the seven where radios calls onWhereChanged, which rebuilds the relation choices,
    // value field, member list and color state.
    allRB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onWhereChanged(e);
      }
    });
    calcRB.setText(res.getString("CalcRBText"));
    calcRB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onWhereChanged(e);
      }
    });

    memberRB.setText(res.getString("MemberRBText"));
    memberRB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onWhereChanged(e);
      }
    });
    anyValuesRB.setText(res.getString("Any_ValuesRBText"));
    anyValuesRB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onWhereChanged(e);
      }
    });
    allValuesRB.setText(res.getString("All_ValuesRBText"));
    allValuesRB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onWhereChanged(e);
      }
    });
    anyColorsRB.setText(res.getString("Any_ColorsRBText"));
    anyColorsRB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onWhereChanged(e);
      }
    });
    allColorsRB.setText(res.getString("All_ColorsRBText"));
    allColorsRB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onWhereChanged(e);
      }
    });
    dimensionPanel.setBorder(dimTitledBorder);
    dimensionPanel.setMaximumSize(new Dimension(272, 160));
    dimensionPanel.setMinimumSize(new Dimension(272, 160));
    dimensionPanel.setLayout(dimPanelLayout);
    conditionPanel.setLayout(gridBagLayout3);
    conditionPanel.setBorder(conditionTitledBorder);
    conditionPanel.setMaximumSize(new Dimension(131, 117));

    memberList.setModel(memberListModel);

    relationCombo.setMaximumSize(new Dimension(125, 21));
    relationCombo.setMinimumSize(new Dimension(125, 21));
    relationCombo.setPreferredSize(new Dimension(111, 21));
    relationCombo.setModel(relationComboBoxModel);
    showRB.setText(res.getString("ShowRBText"));
    hideRB.setText(res.getString("HideRBText"));
    methodPanel.setBorder(MethodTitledBorder);
    methodPanel.setLayout(gridBagLayout2);
    jPanel1.setLayout(borderLayout2);

    whereTitledBorder.setTitle(res.getString("WhereBorderTitle"));
    dimTitledBorder.setTitle(res.getString("Dimensions_AttributesBorderTitle"));
    colorBtn.setBorder(BorderFactory.createEtchedBorder());
    colorBtn.setForeground(Color.black);
    JLabel label = new JLabel(res.getString("ColorBtnText"));
    label.setHorizontalTextPosition(JLabel.CENTER);
    colorBtn.add(label);
    // Only clicks act; they open the traffic-light color chooser through onColorClicked.
    colorBtn.addMouseListener(new java.awt.event.MouseListener() {

      public void mouseClicked(MouseEvent e)
      {
        onColorClicked(e);
      }


      public void mousePressed(MouseEvent mouseEvent) {
      }

      /**
       * Empty handler
       * @param e a mouse event.
       */
      public void mouseReleased(MouseEvent e)
      {}

      /**
       * Empty handler
       * @param e a mouse event.
       */
      public void mouseEntered(MouseEvent e)
      {}

      /**
       * Empty handler
       * @param e a mouse event.
       */
      public void mouseExited(MouseEvent e)
      {}

    });

    setMinimumSize(new Dimension(500, 450));
    setPreferredSize(new Dimension(500, 450));
    dimScrollPane.setMinimumSize(new Dimension(260, 132));
    updateBtn.setText(res.getString("UpdateBtnText"));

    valueField.setMaximumSize(new Dimension(111, 27));
    updateBtn.setText(res.getString("UpdateBtnText"));
    updateBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onUpdateClicked(e);
      }
    });

    // One column of six rows, one for each radio placed in wherePanel below.
    gridLayout2.setRows(6);
    gridLayout2.setColumns(1);

    advancedCB.setText(res.getString("AdvancedCBxText"));
    advancedCB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onAdvancedToggled(e);
      }
    });

    add(criteriaPanel, BorderLayout.CENTER);
    // Replaces the grid-bag layout set earlier; the children added next use BorderLayout
    // positions, so this call must come before them.
    criteriaPanel.setLayout( new BorderLayout() );
    criteriaPanel.add(dimensionPanel, BorderLayout.CENTER);
    dimensionPanel.add(dimScrollPane, BorderLayout.CENTER);
    dimensionPanel.add(advancedCB,BorderLayout.SOUTH);
    JPanel temp = new JPanel();
    temp.setLayout(new BorderLayout());
    temp.add(wherePanel,BorderLayout.WEST);
    temp.add(conditionPanel,BorderLayout.CENTER);
    criteriaPanel.add(temp,BorderLayout.NORTH);

    // gridy orders the condition controls top to bottom as relation combo, value field, color
    // panel, whatever order they are added in.
    conditionPanel.add(relationCombo, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.3, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(-2, 7, 0, 12), -11, 0));
    conditionPanel.add(colorBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(22, 7, 10, 12), 27, 4));
    conditionPanel.add(valueField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(26, 7, 0, 12), 96, 0));

    wherePanel.add(calcRB, null);
    wherePanel.add(memberRB, null);
    wherePanel.add(anyValuesRB, null);
    wherePanel.add(allValuesRB, null);
    wherePanel.add(anyColorsRB, null);
    wherePanel.add(allColorsRB, null);
    dimScrollPane.getViewport().add(memberList, null);

    add(jPanel1, BorderLayout.NORTH);
    JPanel p = new JPanel(new GridBagLayout());
    p.add(updateBtn);
    add(p, BorderLayout.SOUTH);
    jPanel1.add(methodPanel, BorderLayout.CENTER);
    methodPanel.add(showRB, new GridBagConstraints(0, 0, 7, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 90, 0));
    methodPanel.add(hideRB, new GridBagConstraints(7, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 23), 353, 0));



    // Gives each component a fixed name that getName returns, so it can be found by name.
    criteriaPanel.setName("name_criteriaPanel");
    wherePanel.setName("name_wherePanel");
    allRB.setName("name_allRB ");
    calcRB.setName("name_calcRB");
    memberRB.setName("name_memberRB");
    anyValuesRB.setName("name_anyValuesRB");
    allValuesRB.setName("name_allValuesRB");
    anyColorsRB.setName("name_anyColorsRB");
    allColorsRB.setName("name_allColorsRB");
    dimensionPanel.setName("name_dimensionPanel");
    dimScrollPane.setName("name_dimScrollPane");
    memberList.setName("name_dimList");
    conditionPanel.setName("name_conditionPanel");
    relationCombo.setName("name_relationCombo");
    valueField.setName("name_valueField");
    jPanel1.setName("name_jPanel1");
    showRB.setName("name_showRB");
    hideRB.setName("name_hideRB");
    methodPanel.setName("name_methodPanel");
    colorBtn.setName("name_colorBtn");
    updateBtn.setName("name_updateBtn");
    advancedCB.setName("name_advancedCB");
  }

  /**
   * The radios must be set before loadMembers and refreshConditionControls run, because both read
   * the radio state.
   */
  private void initSelections() {
    selectMethodRadio();
    selectWhereRadio();

    this.loadMembers();
    refreshConditionControls();
  }


  /**
   * Initialize the Method radio button (buttonGroup methodGroup)
   *
   */
  private void selectMethodRadio() {
    // Default to hide
    hideRB.setSelected(true);
    // A stored rule overrides the hide default with its hide-these flag.
    if (mySH != null) {
      if (mySH.isHideThese())
        hideRB.setSelected(true);
      else
        showRB.setSelected(true);
    }
  }

  /**
   * Initialize the Where radio button (buttonGroup whereGroup)
   */
  private void selectWhereRadio() {
    // Default to member
    memberRB.setSelected(true);

    if (mySH != null) {
      try {
        // Only the first set point is read; saveMembersToShowHide clears the set points and adds
        // one.
        ShowHideSetPoint sp = mySH.getSetPoint(0);
        if (sp != null)
        switch (sp.getCellComparison()) {
          case 0 : // member
            memberRB.setSelected(true);
            break;
          case 1: // values
            if (mySH.isAnySatisfiedCellHidesRowOrCol())
              anyValuesRB.setSelected(true);
            else
              allValuesRB.setSelected(true);
            break;
          case 2: // colors
            if (mySH.isAnySatisfiedCellHidesRowOrCol())
              anyColorsRB.setSelected(true);
            else
              allColorsRB.setSelected(true);
            break;
          case 3: // calculated members only
            calcRB.setSelected(true);
            break;
          case 4: // all
            allRB.setSelected(true);
            break;
        }

      } catch (Exception ee) {
        HYAUtil.logException(ee);
      }
    }

  }



  /**
   * Fill member list with the tuples to choose from
   */
  private void loadMembers() {
    ((DefaultListModel)memberList.getModel()).clear();
    Iterator i;
    try {
      AbstractSequentialList list = null;

      // Advanced mode passes the axis dimensions from the data source; otherwise only the
      // dimension named by the invoking panel is passed.
      if (advancedCB.isSelected())
        list = mDataSource.getReportDTO().getAdvancedTuples(mAxis,
                                                                     mDataSource.getAxisDimensions(this));
      else {
        LinkedList params = new LinkedList();
        params.add(mDimSelName);
        list = mDataSource.getReportDTO().getTuplesForDimensions(mAxis,
                                                                     params);
      }

      // A failed lookup, including a null list, is logged, and the member list keeps what was
      // added before the failure.
      i = list.iterator();
      while (i.hasNext()) {
        TupleHeaders m = (TupleHeaders)i.next();
        memberListModel.addElement(m);
      }

    } catch (Exception ee) { HYAUtil.logException(ee); }

    // If we have templates, find the items in the list that match them
    if (mySH != null && mySH.getCompareToTemplates().size() > 0) {
      // de-select the members
      mMemSelName = null;
      // Make sure the list has the members in it
      LinkedList templates = mySH.getCompareToTemplates();
      // First pass: a template that isSameTuple matches to no entry is appended, so saved members
      // stay selectable even when the current lookup no longer returns them; mMemSelName was
      // cleared just above, so the invoking panel's member no longer drives selection.
      i = templates.iterator();
      // For each member in the criteria, make sure it's in the list
      int j;
      boolean found;
      while (i.hasNext()) {
        Object q = i.next();
        // See if it exists
        found = false;
        for (j = 0; j < memberList.getModel().getSize() && found == false;j++) {
          Object obj = memberList.getModel().getElementAt(j);
          if (mDataSource.getReportDTO().isSameTuple((TupleHeaders)q,(TupleHeaders)obj))
            found = true;
        }
        if (!found)
          ((DefaultListModel)memberList.getModel()).addElement((TupleHeaders)q);
      }
      // Second pass matches by display string and records the first matching index for each
      // template; e.g. templates A and C over the list [A, B, C] give indices {0, 2}.
      i = templates.iterator();
      int ix = 0;
      // Now select the criteria
      int selectedIx[] = new int[templates.size()];
      while (i.hasNext()) {
        Object q = i.next();
        found = false;
        for (j = 0; j < memberList.getModel().getSize() && found == false;j++) {
          Object obj = memberList.getModel().getElementAt(j);
          if (q.toString().compareTo(obj.toString()) == 0) {
            selectedIx[ix++] = j;
            found = true;
          }
        }
      }
      // All of them are now in the list, select them all
      memberList.setSelectedIndices(selectedIx);

    } else {
      // Without templates, the entry whose text equals the invoking panel's member is selected; if
      // several match, the last one wins because each setSelectedIndex replaces the earlier
      // selection.
      for (int j = 0; j < memberList.getModel().getSize() && mMemSelName != null;j++) {
        if (mMemSelName.compareTo(memberList.getModel().getElementAt(j).toString()) == 0)
          memberList.setSelectedIndex(j);
      }
    }
    // The all and calculated triggers do not use chosen members, so the list is disabled for them,
    // and calculated also drops any selection.
    memberList.setEnabled(allRB.isSelected() != true && calcRB.isSelected() != true);
    if (calcRB.isSelected() == true) {
      memberList.clearSelection();
    }
  }

  /**
   * Enable / disable the valueField, ColorBtn and Relation combo boxes depending on where radio buttons
   */
  private void refreshConditionControls() {
    // All three helpers read the where radios, so they run after those are set.
    refreshRelationCombo();
    refreshValueField();
    refreshColorButton();
  }

  /**
   * Set the relation combo box depending on the where radio buttons
   */
  private void refreshRelationCombo() {
    // The combo is emptied and refilled on each call, so its items follow the current where type.
    relationCombo.setEnabled(true);

    ((DefaultComboBoxModel)relationCombo.getModel()).removeAllElements();

    if (anyValuesRB.isSelected() ||
        allValuesRB.isSelected()) {
      // Value operators in index order; the stored operator maps onto them as 2 to 0, 1 to 1, 0 to
      // 2, -1 to 3, -2 to 4 and -99 to 5, the inverse of getRelationOperator. An unknown code
      // leaves the first item selected.
      relationCombo.addItem(res.getString("Greater_ThanText"));
      relationCombo.addItem(res.getString("GreaterThanEqualText"));
      relationCombo.addItem(res.getString("Equal_ToText"));
      relationCombo.addItem(res.getString("LessThanEqualText"));
      relationCombo.addItem(res.getString("Less_ThanText"));
      relationCombo.addItem(res.getString("Not_EqualText"));


      if (mySH != null) {
        try {
          ShowHideSetPoint sp = mySH.getSetPoint(0);
          if (sp != null)
          switch (sp.getComparisonOperator()) {
            case 1: relationCombo.setSelectedIndex(1); break;
            case 2: relationCombo.setSelectedIndex(0); break;
            case -1: relationCombo.setSelectedIndex(3); break;
            case -2: relationCombo.setSelectedIndex(4); break;
            case 0: relationCombo.setSelectedIndex(2); break;
            case -99: relationCombo.setSelectedIndex(5); break;
          }
        } catch (Exception e2) {
          HYAUtil.logException(e2);
        }
      }
    } else if (anyColorsRB.isSelected() ||
               allColorsRB.isSelected()) {
      // Colors only compare for equality: operator 0 selects Equal and -99 selects Not Equal.
      relationCombo.addItem(res.getString("Equal_ToText"));
      relationCombo.addItem(res.getString("Not_EqualText"));
      if (mySH != null) {
        try {
          ShowHideSetPoint sp = mySH.getSetPoint(0);
          if (sp != null)
          switch (sp.getComparisonOperator()) {
            case 0: relationCombo.setSelectedIndex(0); break;
            case -99: relationCombo.setSelectedIndex(1); break;
          }
        } catch (Exception e2) {
          HYAUtil.logException(e2);
        }
      }
    } else {
      // Member, all and calculated triggers have no comparison, so the empty combo is disabled.
      relationCombo.setEnabled(false);
    }


  }

  /**
   * Fill the value field with the value of the set value if types are correct
   */
  private void refreshValueField() {
     // Starts at 0.0 so that a new rule or a NaN stored value shows a number that
     // getValueFieldNumber can parse back.
     valueField.setText(new Double(0.0).toString());

     if (mySH != null) {
      try {
        ShowHideSetPoint sp = mySH.getSetPoint(0);

        if (sp != null) {
          Double d = new Double(sp.getSetPointValue());
          if (!d.isNaN()) {
            valueField.setText(d.toString());
          } else
            valueField.setText(new Double(0).toString());
        }
      } catch (Exception e) {
        HYAUtil.logException(e);

      }
    }
    // Editable only for value triggers, although the text is filled for every where type.
    this.valueField.setEnabled(anyValuesRB.isSelected() || allValuesRB.isSelected());
  }

  /**
   * Set the background color of the colorBTN to set value if it's a valid color
   */
  private void refreshColorButton() {
    if (mySH != null) {
      try {
        ShowHideSetPoint sp = mySH.getSetPoint(0);
        if (sp != null)
          colorBtn.setBackground(new Color( Integer.parseInt( sp.getCellColor() ) , true));

      } catch (Exception e) {
        colorBtn.setBackground(Color.lightGray);
      }
    }
    // Usable only for color triggers.
    colorBtn.setEnabled(anyColorsRB.isSelected() || allColorsRB.isSelected());
  }

  /**
   * Collect all of the colors from the TL config and return a List
   * @return traffic light colors
   */
  private LinkedList getTrafficLightColors() {

    // Collects distinct color strings from the set points of the report's traffic-light DTOs in
    // first-seen order; a color repeated across definitions appears once.
    LinkedList l = new LinkedList();
    Iterator tlDTOs = mDataSource.getReportDTO().getDTOsByType("DTOTrafficLightDefinition").iterator();

    while (tlDTOs.hasNext()) {
      HYADTOTrafficLight tl = (HYADTOTrafficLight)tlDTOs.next();
        Iterator i = tl.getTrafficSetPoints().iterator();
        while (i.hasNext()) {
          TrafficLightItem tr = (TrafficLightItem)i.next();
          String col = tr.getColor();
          if (!l.contains(col))
            l.add(col);
        }
    }

    return l;
  }

  /**
   * This value is set by selecting a color from a dialog box invoked by selecting the colorBtn
   * @return the selected color value
   */
  protected String getColorValue() {
    // Inverse of refreshColorButton: the background's ARGB int as decimal text, so a saved color
    // comes back unchanged on reload.
    return Integer.toString(colorBtn.getBackground().getRGB());
  }



  /**
   * Get the number entered in the value field
   * @return value field
   */
  protected double getValueFieldNumber() {
    // Unparsable text gives 0 and rewrites the field to "0.0", so the saved value and the display
    // agree.
    double d = 0;
    try {
      d = (new Double(valueField.getText())).doubleValue();
    } catch (Exception e) {
      valueField.setText(Double.toString(d));
    }
    return d;
  }

  /**
   * Get operator depending on function and relation combo box's selection
   * @return Operator
   */
  protected int getRelationOperator() {
    int i;

    // Indices 0 and 1 mean different operators for each list: for values, 0 is Greater Than (2)
    // and 1 is Greater or Equal (1); for colors, 0 is Equal (0) and 1 is Not Equal (-99). No
    // selection (-1) falls to the default 0.
    switch (relationCombo.getSelectedIndex()) {
      case 0:
        i = anyColorsRB.isSelected() || allColorsRB.isSelected() ?
            0 : 2;
        break;
      case 1:
        i = anyColorsRB.isSelected() || allColorsRB.isSelected() ?
            -99 : 1;
        break;
      case 2:
        i = 0;
        break;
      case 3:
        i = -1;
        break;
      case 4:
        i = -2;
        break;
      case 5:
        i = -99;
        break;
      default:
        i = 0;
        break;

    }
    return i;
  }



  /**
   * Get Where property from radio buttons:
   * 0 member, 1 values, 2 colors, 3 calculated members only, 4 all.
   * @return Where
   */
  public int getWhereType() {
      int i;
      // Checked in this order; the button group keeps at most one selected, and with none of these
      // selected the member code 0 is returned.
      if (anyValuesRB.isSelected() || allValuesRB.isSelected()) {
        i = 1;
      } else if (anyColorsRB.isSelected() || allColorsRB.isSelected()) {
        i = 2;
      } else if (allRB.isSelected()) {
        i = 4;
      } else if (calcRB.isSelected()) {
        i = 3;
      } else
        i = 0;
      return i;
    }

  /**
   * If anyValuesRB || anyColorsRB selected, 'hasCondition' is true
   * @return if there is a condition to evaluate
   */
  public boolean hasCondition() {
    // False only for the all-values and all-colors radios; the result is stored as the any-cell
    // flag that selectWhereRadio reads to choose between the any and all buttons.
    return anyValuesRB.isSelected() || anyColorsRB.isSelected() || memberRB.isSelected()
        || allRB.isSelected() || calcRB.isSelected();
  }


  /**
   * Validate the input and store the show / hide in the report
   * @return true if it was stored
   */
  public boolean validateInput() {

      // A calculated-members rule needs no members; any other where type needs at least one
      // selected entry, or nothing is stored.
      if (getWhereType() != 3 &&
          (memberList.getSelectedIndices() == null ||
           memberList.getSelectedIndices().length < 1)) {
        return false;
      }

      // Save any changes made to the DTO holder but not yet added to the multiSet
      saveMembersToShowHide();

      // saveMembersToShowHide has just cleared the list selection, so this step tests only the
      // where type before resolving the saved templates.
      if (getWhereType() != 3 &&
          !addMembersFromList()) {
        return false;
      }

      try {
        // setShowHide receives -1 for a rule this dialog created and the original index for an
        // edited one.
        mDataSource.getReportDTO().setShowHide(mySH,position);
        mDataSource.setChangedDTO(true);
        mDataSource.getReportDTO().refresh((IHYADialogOnShowListener)null);
        return true;
      } catch (Exception e) {
        HYAUtil.logException(e);
        return false;
      }
    }


  /**
   * Reset the show / hide to the state it had when opened
   *
   */
  public void onClose() {
    // Only an existing rule has a snapshot; its XML is reloaded into the same DTO, its templates
    // are re-applied against the data source and the object is put back at its index, which undoes
    // any Update.
    if (this.saveSH != null) {
      mySH.objectFromXML(saveSH);
      mySH.applyCompareToTemplates(mDataSource);
      try {
        mDataSource.getReportDTO().setShowHide(mySH,position);
      } catch (Exception e) {
          HYAUtil.logException(e);
      }
    }

    try {
      // The report refresh runs in both cases, including for a new rule.
      mDataSource.getReportDTO().refresh((IHYADialogOnShowListener)null);
    } catch (Exception e) {
      HYAUtil.logException(e);
    }

  }




  public void onReset() {
    // Restores the state the rule had when opened before the base reset runs.
    onClose();
    super.onReset();
  }

  /**
   * Return the data this object expects to return to the invoker
   * @return the show / hide being edited
   */
  public Object getResult() {
    // Returns the edited DTO itself, so the caller sees the changes Update made and the ones
    // onClose undid.
    return mySH;
  }


  public boolean canCreate()
  {
    return couldCreate;
  }

  /**
   * Return a unique set point name: one above the highest numeric name
   * @return unique
   */
  public String buildNewName(HYADTOShowHide sh) {
    // Non-numeric names are skipped; e.g. names "1", "3" and "x" give "4", and no set points give
    // "1".
    int maxName = 0;
    Iterator list = sh.getSetPoints().iterator();
    while (list.hasNext()) {
      ShowHideSetPoint tlse = (ShowHideSetPoint)list.next();
      String sc = tlse.getUniqueName();
      try{
        int thisIx = (new Integer(sc)).intValue();
        if (thisIx > maxName)
          maxName = thisIx;
      } catch (Exception e) {
        ; // Must have a non-numeric set name
      }
    }
    maxName++;
    return Integer.toString(maxName);
  }




  /**
   * Add the members selected to our templates
   */
  protected void saveMembersToShowHide() {
      int i;
      try {
        // Copies the control state into the DTO: axis, selected tuples as templates, show or hide,
        // and the any-cell flag.
        mySH.setAxisAppliedTo(mAxis);
        Object[] c = memberList.getSelectedValues();

        mySH.clearCompareToTemplates();

        for (i = 0; i < c.length; i++)
          mySH.addCompareToTemplate((TupleHeaders)c[i]);

        mySH.setHideThese(hideRB.isSelected());
        mySH.setAnySatisfiedCellHidesRowOrCol(hasCondition());

        // The name comes from buildNewName before the old set point is cleared, so an existing "1"
        // yields "2"; the old point is then replaced so one set point remains.
        ShowHideSetPoint newSP = new ShowHideSetPoint(buildNewName(mySH),
                                                     getValueFieldNumber(),
                                                     getColorValue(),
                                                     getRelationOperator(),
                                                     getWhereType()
                                                     );
        mySH.clearSetPoints();
        mySH.addSetPoint(newSP);
        // Clearing the selection here leaves the templates just saved as the only record of the
        // chosen members for the rest of validateInput.
        memberList.setSelectedIndices( new int[0]);

      } catch (Exception e) {
          // Any failure shows an error dialog and returns, and the DTO keeps whatever was set
          // before the failure.
          HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null,(Frame) null,
                           res.getString("Add_Error"),
                           e);
          return;
      }


  }



  /**
   * Resolve the compare-to templates and add them to the show / hide
   * @return true if they could be resolved
   */
  protected boolean addMembersFromList() {
    LinkedList members = null;
    boolean good = false;
      try {
        // resolveTuples turns the saved templates into tuples that are appended to the same
        // template list; a null result or an exception returns false and stops the save.
        members  = mDataSource.getReportDTO().resolveTuples(mySH.getCompareToTemplates());
        if (members != null) {
          for (int i = 0; i < members.size(); i++)
              mySH.addCompareToTemplate((TupleHeaders)members.get(i));
          return true;
        }
      } catch (Exception e) {
        HYAUtil.logException(e);
      }
    return good;
  }


  /**
   * Stores the rule, marks it active in the report and reloads the controls from the DTO so they
   * show what was saved.
   */
  void onUpdateClicked(ActionEvent e) {
      this.validateInput();
      this.mDataSource.getReportDTO().setActiveShowHide(this.mySH.getUniqueName());
    this.initSelections();
  }

  /**
   * Rebuilds the controls that depend on the where type; loadMembers also enables or disables the
   * member list.
   */
  void onWhereChanged(ActionEvent e) {
    this.refreshRelationCombo();
    this.refreshValueField();
    loadMembers();
    colorBtn.setEnabled((anyColorsRB.isSelected() || allColorsRB.isSelected()));
  }

  void onColorClicked(MouseEvent e) {
      // The chooser is offered the report's traffic-light colors and starts at the current
      // background.
      HYAGenericAppDialog dlg = DialogFactory.createTlColorChooserDialog(HYADialogFactory.getDefaultParent(), colorBtn.getBackground(),
                      getTrafficLightColors() );
      dlg.show();
    if (dlg.wasSuccessful() ){
      // The panel is painted gray at once before the chosen color is applied; that color is what
      // getColorValue later saves.
      colorBtn.setBackground(Color.lightGray);
      colorBtn.paintImmediately(0, 0, colorBtn.getWidth(), colorBtn.getHeight());
      colorBtn.setBackground( ((ColorChooserPanel)dlg.getContent()).getSelectedColor());
    }
  }

  void onAdvancedToggled(ActionEvent e) {
    // Switching modes reloads the candidates; stored templates are re-added and selected again in
    // either mode.
    loadMembers();
  }
}
