/*
 * Provides a Swing panel that edits conditional cell-formatting definitions for one axis of an
 * OLAP data source. The constructors build the widgets, look up or create the shared HYADTOFormats
 * DTO in the data source's DTO manager, and fill two lists: one with the axis header tuples and
 * one with the existing definitions. Selecting a definition loads its first property into the
 * radio buttons, relation combo, value field, sample label and pending format fields. Add, Update,
 * Remove and Remove All write those settings back to the DTO; Update, Remove and Remove All then
 * reapply all DTOs and fire data events so views redraw. The sample label previews the chosen
 * font, colour and number format on a fixed value.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormats;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class HYADataFormatDlgPanel extends HYAAbstractDlgPanel implements IHYATransmitListener {
  /**
   * Bundle that supplies every label, border title, combo item and error message used below.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDataFormatDlgPanel");
  private HYACSDataSource mDataSource = null;
  /**
   * Shared definitions container, registered with the data source's DTO manager under the name
   * "HYADTOFormats" so other users of the manager see the same definitions.
   */
  private HYADTOFormats mDtoFmts = null;
  /**
   * Definition being edited. It is set by the three-argument constructor, createNewFormat and
   * updateFormat, returned by getContent, and matched by XML text in populateAppliedList to
   * restore the list selection.
   */
  private HYADTOFormat myFmt;
  /**
   * Working number format for the sample and for new or updated properties. It is replaced by the
   * numeric format chooser or by the selected definition's stored format.
   */
  private NumberFormat mNumFormat = NumberFormat.getInstance(Locale.getDefault());
  /**
   * The m_ fields are pending settings from the numeric format chooser. appliedList_valueChanged
   * copies them from the selected property, and createNewFormat and updateFormat write them into a
   * property.
   */
  private boolean m_useNegFormatting = false;
  private Color m_negFormatColor = Color.black;
  private double m_multiplier = 1.0;
  private boolean m_useReplacementText = false;
  private String m_replacementText = "";
  /**
   * Axis index used both to fetch header tuples for dimList and to tag new definitions via
   * setApplyToAxis.
   */
  private int mAxis = 0;

  /**
   * Fixed value rendered in the sample label so the effect of the number format is visible.
   */
  private final static double SAMPLE_NUMBER = 1234567.123456789;

  ButtonGroup methodGroup = new ButtonGroup();
  ButtonGroup whereGroup = new ButtonGroup();
  TitledBorder MethodTitledBorder;
  TitledBorder criteriaTitledBorder;
  TitledBorder whereTitledBorder;
  TitledBorder dimTitledBorder;
  TitledBorder forTitledBorder;
  TitledBorder conditionTitledBorder;
  DefaultListModel appliedListModel = new DefaultListModel();
  DefaultListModel dimListModel = new DefaultListModel();
  DefaultListModel forListModel = new DefaultListModel();
  DefaultComboBoxModel relationComboBoxModel = new DefaultComboBoxModel();
  DefaultComboBoxModel booleanComboBoxModel = new DefaultComboBoxModel();
  DefaultComboBoxModel colorValueComboBoxModel = new DefaultComboBoxModel();
  HYATextField valueField = new HYATextField(80);
  JButton removeAllBtn = new JButton();
  BorderLayout dimPanelLayout = new BorderLayout();
  JButton addBtn = new JButton();
  JButton cellFmtBtn = new JButton();
  JComboBox relationCombo = new JComboBox();
  JList dimList = new JList();
  JScrollPane appliedListScrollPane = new JScrollPane();
  JButton removeBtn = new JButton();
  JLabel sampleLabel = new JLabel();
  JRadioButton anyValuesRB = new JRadioButton();
  GridBagLayout whereGBLayout = new GridBagLayout();
  JList appliedList = new JList();
  JScrollPane dimScrollPane = new JScrollPane();
  JPanel conditionPanel = new JPanel();
  JButton dataFmtBtn = new JButton();
  JPanel dimensionPanel = new JPanel();
  JPanel wherePanel = new JPanel();
  JRadioButton memberRB = new JRadioButton();
  TitledBorder titledBorder1;
  JButton updateBtn = new JButton();

  /**
   * Builds only the widgets; mDataSource and mDtoFmts stay null here, and the other constructors
   * chain through this one to add data.
   */
  public HYADataFormatDlgPanel() {
    super();
    try {
      jbInit();
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   * After the two-argument constructor has filled the lists, selects every applied entry whose XML
   * serialization equals the given format's, ignoring case; with several matches the last one
   * stays selected. The selection fires appliedList_valueChanged, which loads the controls.
   */
  public HYADataFormatDlgPanel(HYACSDataSource dataSource, HYADTOFormat format, Integer axis) {
    this(dataSource, axis);
    myFmt = format;

    try {
      for (int i = 0; i < appliedList.getModel().getSize(); i++) {
        if (((HYADTOFormat) appliedList.getModel().getElementAt(i)).objectToXMLString().equalsIgnoreCase(((HYAXMLBase) format).objectToXMLString())) {
          appliedList.setSelectedIndex(i);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
    }
  }

  /**
   * Order matters: widgets exist first, dimList is filled before populateAppliedList so
   * populateDims can map applied tuples to dimList indices, and setupControls runs last to load
   * the controls from the current selection.
   */
  public HYADataFormatDlgPanel(HYACSDataSource dataSource, Integer axis) {
    this();

    mDataSource = dataSource;
    mAxis = axis.intValue();

    // Starts the sample with the user's spreadsheet cell font and colour until a definition or the
    // font chooser overrides them.
    HYASpreadsheetData defaultData = mDataSource.getCSCache().getUserProps().getUserSettings().getLookAndFeelSpreadSheet();
    sampleLabel.setFont(defaultData.getCellLabel().getFont());
    sampleLabel.setForeground(defaultData.getCellLabel().getColor());

    // Grouping makes the two criteria radio buttons mutually exclusive, which getCompType relies
    // on.
    whereGroup.add(memberRB);
    whereGroup.add(anyValuesRB);

    try {
      // Reuses an existing formats DTO when one is registered; otherwise creates one on the same
      // XML parser, binds it to the current dataset and registers it, so later lookups find it.
      mDtoFmts = (HYADTOFormats) mDataSource.getDTOManager().getDTO("HYADTOFormats");
      if (mDtoFmts == null) {
        mDtoFmts = new HYADTOFormats(((HYAXMLBase) mDataSource).getXMLParserClass());
        mDtoFmts.setDTOName("HYADTOFormats");
        mDtoFmts.setOLAPDataset(mDataSource.getData());
        mDataSource.getDTOManager().addDTO(mDtoFmts, -1);
      }
    } catch (Exception ex) {
      HYAUtil.logException(ex);
    }

    // Replaces the plain Double.toString text set in jbInit with the default-locale formatted
    // value.
    sampleLabel.setText(mNumFormat.format(SAMPLE_NUMBER));

    ((DefaultListModel) dimList.getModel()).clear();
    try {
      // Fills dimList with the header tuples of mAxis; a failure is logged and leaves the list
      // empty.
      appendToList((DefaultListModel) dimList.getModel(), mDtoFmts.getAxisHeaderTuples(mAxis));
    } catch (Exception ex) {
      HYAUtil.logException(ex);
    }

    populateAppliedList();

    // Preselects the first tuple so Add is enabled and onOK passes without user action.
    if (dimList.getModel().getSize() > 0) {
      dimList.setSelectedIndex(0);
    }
    setupControls();
  }

  /**
   * Lays out three bands: a north panel with the data and font format buttons above the sample, a
   * centre panel with the member row and the any-values row (radio, relation combo, value field),
   * and a south panel with the dimension list over the Update button.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("AppliedBorderTitle"));
    appliedListScrollPane.setBorder(titledBorder1);
    dimList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        dimList_valueChanged(e);
      }
    });
    dimList.setModel(dimListModel);
    relationCombo.setModel(relationComboBoxModel);
    cellFmtBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cellFmtBtn_actionPerformed(e);
      }
    });
    cellFmtBtn.setText(res.getString("Font_FormatBtnText"));
    addBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        addBtn_actionPerformed(e);
      }
    });
    addBtn.setText(res.getString("AddBtnText"));
    removeAllBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        removeAllBtn_actionPerformed(e);
      }
    });
    removeAllBtn.setText(res.getString("Remove_AllBtnText"));
    MethodTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Choose_MethodBorderTitle"));
    criteriaTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Create_CriteriaBorderTitle"));
    whereTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("WhereBorderTitle"));
    dimTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Dimension_AttributesBorderTitle"));
    forTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("ForBorderTitle"));
    conditionTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("SetFormatting"));
    whereTitledBorder.setTitle(res.getString("WhereBorderTitle"));
    dimTitledBorder.setTitle(res.getString("Dimensions_AttributesBorderTitle"));
    removeBtn.setText(res.getString("RemoveBtnText"));
    removeBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        removeBtn_actionPerformed(e);
      }
    });
    sampleLabel.setBorder(BorderFactory.createTitledBorder(res.getString("Sample")));
    sampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    sampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);

    // Placeholder text; the data-source constructor reformats it with mNumFormat.
    sampleLabel.setText(Double.toString(SAMPLE_NUMBER));
    anyValuesRB.setText(res.getString("any_valuesBtnText"));
    anyValuesRB.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        criteriaRB_actionPerformed(e);
      }
    });
    appliedList.setModel(appliedListModel);
    appliedList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        appliedList_valueChanged(e);
      }
    });
    conditionPanel.setBorder(conditionTitledBorder);
    conditionPanel.setLayout(new HYAVerticalFlowLayout());

    JPanel fontAndDataBtnPanel = new JPanel(new FlowLayout());
    fontAndDataBtnPanel.add(dataFmtBtn);
    fontAndDataBtnPanel.add(cellFmtBtn);

    JPanel sampleLabelPanel = new JPanel(new FlowLayout());
    sampleLabelPanel.add(sampleLabel);
    conditionPanel.add(fontAndDataBtnPanel);
    conditionPanel.add(sampleLabelPanel);

    dataFmtBtn.setText(res.getString("Data_FormatBtnText"));
    dataFmtBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        dataFmtBtn_actionPerformed(e);
      }
    });
    dimensionPanel.setBorder(dimTitledBorder);
    dimensionPanel.setLayout(dimPanelLayout);
    wherePanel.setBorder(whereTitledBorder);
    wherePanel.setLayout(new GridLayout(2, 1));
    wherePanel.add(memberRB);

    JPanel anyValuePanel = new JPanel();
    anyValuePanel.setLayout(new BoxLayout(anyValuePanel, BoxLayout.X_AXIS));
    anyValuePanel.add(anyValuesRB);
    anyValuePanel.add(relationCombo);
    anyValuePanel.add(valueField);
    wherePanel.add(anyValuePanel);
    memberRB.setText(res.getString("memberBtnText"));
    memberRB.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        criteriaRB_actionPerformed(e);
      }
    });
    updateBtn.setText(res.getString("UpdateBtnText"));
    updateBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        updateBtn_actionPerformed(e);
      }
    });

    this.setBorder(BorderFactory.createRaisedBevelBorder());
    this.setMinimumSize(new Dimension(500, 420));
    this.setPreferredSize(new Dimension(500, 420));
    this.setLayout(new BorderLayout());
    this.add(conditionPanel, BorderLayout.NORTH);
    this.add(wherePanel, BorderLayout.CENTER);
    this.add(dimensionPanel, BorderLayout.SOUTH);
    dimensionPanel.add(dimScrollPane, BorderLayout.CENTER);

    JPanel updateBtnPanel = new JPanel(new FlowLayout());
    updateBtnPanel.add(updateBtn);
    dimensionPanel.add(updateBtnPanel, BorderLayout.SOUTH);
    dimScrollPane.setViewportView(dimList);
  }

  /**
   * Rebuilds the applied list from the DTO and reselects myFmt by comparing XML text. When myFmt
   * is null the comparison throws, and the empty catch simply leaves nothing selected.
   */
  private void populateAppliedList() {
    ((DefaultListModel) appliedList.getModel()).clear();
    appendToList((DefaultListModel) appliedList.getModel(), mDtoFmts.getFormatDefns());

    try {
      for (int i = 0; i < appliedList.getModel().getSize(); i++) {
        if (((HYADTOFormat) appliedList.getModel().getElementAt(i)).objectToXMLString().equalsIgnoreCase(((HYAXMLBase) myFmt).objectToXMLString())) {
          appliedList.setSelectedIndex(i);
        }
      }
    } catch (Exception ex) {
    }

    // Runs after the rebuild because button states depend on the new list size and selection.
    updateBtns();
  }

  private void updateBtns() {
    updateAddBtn();
    updateUpdateBtn();
    updateRemoveBtn();
    updateRemoveAllBtn();
  }

  private void updateAddBtn() {
    // Add is enabled when either list has a selection.
    addBtn.setEnabled(appliedList.getSelectedValue() != null || dimList.getSelectedValue() != null);
  }

  private void updateUpdateBtn() {
    updateBtn.setEnabled(appliedList.getSelectedValue() != null);
  }

  private void updateRemoveBtn() {
    removeBtn.setEnabled(appliedList.getSelectedValue() != null);
  }

  private void updateRemoveAllBtn() {
    // Remove All is enabled only while at least one definition is listed.
    removeAllBtn.setEnabled(appliedList.getModel().getSize() > 0);
  }

  /**
   * populateWhere runs before populateRelations because populateRelationSelection enables the
   * combo from the radio state that populateWhere sets.
   */
  private void setupControls() {
    populateWhere();
    populateDims();
    populateRelations();
    populateSample();
    updateBtns();
  }

  /**
   * Defaults to the member criterion and then reads the selected definition's first property:
   * compare code 0 keeps member, and code 1 selects any-values only when its any-cell flag is set.
   * Any other code leaves member selected.
   */
  private void populateWhere() {
    memberRB.setSelected(true);
    HYADTOFormat selected = (HYADTOFormat) appliedList.getSelectedValue();
    if (selected != null) {
      try {
        HYADTOFormatProp myProp = selected.getProperty(0);
        if (myProp != null) {
          switch (myProp.getCellPropertyToCompare()) {
          case 0:
            memberRB.setSelected(true);
            break;
          case 1:
            if (myProp.getAnyCellCausesHeaderApplication()) {
              anyValuesRB.setSelected(true);
            }
            break;
          default:
            break;
          }
        }
      } catch (Exception ex) {
        HYAUtil.logException(ex);
      }
    }
  }

  /**
   * Maps each tuple the selected definition applies to onto its index in dimList; a tuple not
   * present there gives indexOf -1. With no selected definition the current dimList selection is
   * kept.
   */
  private void populateDims() {
    HYADTOFormat selected = (HYADTOFormat) appliedList.getSelectedValue();
    if (selected != null) {
      LinkedList appliedTuples = selected.getApplyToTuples();
      int[] selectedIndexes = new int[appliedTuples.size()];
      Iterator i = appliedTuples.iterator();
      int j = 0;
      while (i.hasNext()) {
        selectedIndexes[j++] = ((DefaultListModel) dimList.getModel()).indexOf(i.next());
      }
      dimList.setSelectedIndices(selectedIndexes);
    }
  }

  private void populateRelations() {
    populateRelationSelection();
    populateRelationsValue();
  }

  /**
   * The combo is editable only with any-values selected. Its six items are rebuilt in a fixed
   * order, and getRelation reverses the mapping below: for example, a stored code of -1 selects
   * index 3, and index 3 maps back to -1.
   */
  private void populateRelationSelection() {
    relationCombo.setEnabled(anyValuesRB.isSelected());
    ((DefaultComboBoxModel) relationCombo.getModel()).removeAllElements();
    relationCombo.addItem(res.getString("Greater_ThanComboItem"));
    relationCombo.addItem(res.getString("Greater_Than_or_EqualComboItem"));
    relationCombo.addItem(res.getString("Equal_toComboItem"));
    relationCombo.addItem(res.getString("Less_Than_or_Equal_toComboItem"));
    relationCombo.addItem(res.getString("Less_ThanComboItem"));
    relationCombo.addItem(res.getString("Not_EqualComboItem"));

    HYADTOFormat selected = (HYADTOFormat) appliedList.getSelectedValue();
    if (selected != null) {
      try {
        HYADTOFormatProp myProp = selected.getProperty(0);
        if (myProp != null) {
          // operator codes: 2 >, 1 >=, 0 =, -1 <=, -2 <, -99 !=
          switch (myProp.getComparisonOperator()) {
          case 2:
            relationCombo.setSelectedIndex(0);
            break;
          case 1:
            relationCombo.setSelectedIndex(1);
            break;
          case 0:
            relationCombo.setSelectedIndex(2);
            break;
          case -1:
            relationCombo.setSelectedIndex(3);
            break;
          case -2:
            relationCombo.setSelectedIndex(4);
            break;
          case -99:
            relationCombo.setSelectedIndex(5);
            break;
          default:
            break;
          }
        }
      } catch (Exception ex) {
        HYAUtil.logException(ex);
      }
    }
  }

  /**
   * Shows 0.0 unless the selected definition's first property holds a set point, whose double text
   * is shown instead.
   */
  private void populateRelationsValue() {
    valueField.setText("0.0");

    HYADTOFormat selected = (HYADTOFormat) appliedList.getSelectedValue();
    if (selected != null) {
      try {
        HYADTOFormatProp myProp = selected.getProperty(0);
        if (myProp != null) {
          valueField.setText(Double.toString(myProp.getValueSetPoint()));
        }
      } catch (Exception ex) {
        HYAUtil.logException(ex);
      }
    }
  }

  /**
   * Takes the stored number format and font. The foreground colour is read from the font's
   * FOREGROUND attribute, where createNewFormat and updateFormat store it.
   */
  private void populateSample() {
    HYADTOFormat selected = (HYADTOFormat) appliedList.getSelectedValue();
    if (selected != null) {
      try {
        HYADTOFormatProp myProp = selected.getProperty(0);
        if (myProp != null) {
          mNumFormat = myProp.getNumericFormat();
          sampleLabel.setFont(myProp.getCellFont());
          sampleLabel.setForeground((Color) myProp.getCellFont().getAttributes().get(TextAttribute.FOREGROUND));
          sampleLabel.setText(mNumFormat.format(SAMPLE_NUMBER));
        }
      } catch (Exception ex) {
        HYAUtil.logException(ex);
      }
    }
  }

  /**
   * Parses the value field; on bad input such as "abc" it rewrites the field to "0.0" and returns
   * 0.0, so the stored set point is never left unparsed.
   */
  protected double getCompValue() {
    double retVal = 0.0;
    try {
      retVal = (new Double(valueField.getText()).doubleValue());
    } catch (Exception ex) {
      valueField.setText(Double.toString(retVal));
    }
    return retVal;
  }

  /**
   * Converts the combo index into the operator code kept in the property; for example, index 4
   * ("less than") gives -2. No selection (-1) falls to the default and yields 0, the equal code.
   */
  protected int getRelation() {
    int retVal = relationCombo.getSelectedIndex();
    switch (retVal) {
    case 0:
      retVal = 2;
      break;
    case 1:
      retVal = 1;
      break;
    case 2:
      retVal = 0;
      break;
    case 3:
      retVal = -1;
      break;
    case 4:
      retVal = -2;
      break;
    case 5:
      retVal = -99;
      break;
    default:
      retVal = 0;
      break;
    }
    return retVal;
  }

  /**
   * Returns 0 for the member criterion and 1 for any values, the same codes populateWhere switches
   * on.
   */
  public int getCompType() {
    return memberRB.isSelected() ? 0 : 1;
  }

  /**
   * True whenever either criteria radio button is selected.
   */
  public boolean getAnyCell() {
    return (anyValuesRB.isSelected() || memberRB.isSelected());
  }

  /**
   * Closing with OK requires at least one dimension tuple selected; otherwise an error dialog is
   * shown and the dialog stays open.
   */
  public boolean onOK() {
    if (dimList.getSelectedIndex() != -1) {
      return true;
    } else {
      HYADialogFactory.showErrorDialog(null, this, res.getString("Nothing_Selected"), res.getString("DataFormat_Error"));
      return false;
    }
  }

  /**
   * Fires both data events before the base close handling so views redraw with the current
   * definitions.
   */
  public void onWindowClosing() {
    mDataSource.fireDataChanged();
    mDataSource.fireDataLoaded();
    super.onWindowClosing();
  }

  public Object getContent() {
    return myFmt;
  }

  /**
   * Appends in the source list's iteration order without clearing the destination first.
   */
  private void appendToList(DefaultListModel dest, LinkedList src) {
    Iterator srcIt = src.iterator();
    while (srcIt.hasNext()) {
      dest.addElement(srcIt.next());
    }
  }

  /**
   * Returns one more than the largest integer property name; non-integer names are skipped. For
   * example, names "1", "3" and "x" give "4", and no properties give "1".
   */
  public String createUniqueSPName(HYADTOFormat aFormat) {
    //look at the existing defns with if name > value that value = name
    int value = 0;
    Iterator i = aFormat.getProperties().iterator();
    while (i.hasNext()) {
      String itsName = ((HYADTOFormatProp) i.next()).getDTOName();
      try {
        Integer intName = new Integer(itsName);
        int newVal = intName.intValue();
        if (newVal > value) {
          value = newVal;
        }
      } catch (Exception ex) {
      }
    }
    //add 1 to it
    value++;
    //create a new string
    return Integer.toString(value);
  }

  /**
   * Same rule as createUniqueSPName applied to definition names, so the first definition is named
   * "1".
   */
  public String createUniqueSHName(HYADTOFormats formats) {
    //look at the existing defns with if name > value that value = name
    int value = 0;
    Iterator i = formats.getFormatDefns().iterator();
    while (i.hasNext()) {
      String itsName = ((HYADTOFormat) i.next()).getDTOName();
      try {
        Integer intName = new Integer(itsName);
        int newVal = intName.intValue();
        if (newVal > value) {
          value = newVal;
        }
      } catch (Exception ex) {
      }
    }
    //add 1 to it
    value++;
    //create a new string
    return Integer.toString(value);
  }

  /**
   * Builds a new definition under a fresh numeric name for the current axis, applies it to every
   * selected tuple and attaches one property built from the pending settings and controls. Any
   * failure, including a number format that is not a DecimalFormat, is logged and stops the
   * remaining steps.
   */
  protected void createNewFormat() {
    try {
      myFmt = mDtoFmts.createFormatDefn(createUniqueSHName(mDtoFmts));
      myFmt.setApplyToAxis(mAxis);

      Object[] selDims = dimList.getSelectedValues();
      for (int i = 0; i < selDims.length; i++) {
        myFmt.addApplyToTuple((HYAOLAPTupleHeader) selDims[i]);
      }

      // The background colour is passed as the decimal text of its packed RGB integer.
      HYADTOFormatProp myProp = new HYADTOFormatProp(
                                    ((HYAXMLBase) myFmt).getXMLParserClass(),
                                    createUniqueSPName(myFmt),
                                    m_useNegFormatting,
                                    m_negFormatColor,
                                    m_multiplier,
                                    m_useReplacementText,
                                    m_replacementText,
                                    getCompValue(),
                                    Integer.toString(sampleLabel.getBackground().getRGB()),
                                    getRelation(),
                                    getCompType());

      myProp.setAnyCellCausesHeaderApplication(anyValuesRB.isSelected() ||
                                               memberRB.isSelected());

      // The foreground colour is folded into the font attributes so one Font carries both,
      // matching how populateSample reads it back.
      Map fontMap = sampleLabel.getFont().getAttributes();
      fontMap.put(TextAttribute.FOREGROUND, sampleLabel.getForeground());
      myProp.setCellFont(new Font(fontMap));

      // Stores a clone so later edits to mNumFormat in this panel do not change the stored
      // property.
      myProp.setNumericFormat((DecimalFormat)mNumFormat.clone());

      myFmt.addProperty(myProp);
    } catch (Exception ex) {
      HYAUtil.logException(ex);
    }
  }

  /**
   * Replaces the tuple set with the current dimList selection and overwrites the first property
   * from the controls and pending fields. It then reapplies all DTOs and fires data events so
   * views show the change.
   */
  protected void updateFormat(HYADTOFormat aFormat) {
    try {
      aFormat.removeAllApplyToTuples();
      Object[] selDims = dimList.getSelectedValues();
      for (int i = 0; i < selDims.length; i++) {
        LinkedList currentFormats = aFormat.getApplyToTuples();
        // The contains check keeps a tuple from being added twice to the same definition.
        if (!currentFormats.contains(selDims[i])) {
          aFormat.addApplyToTuple((HYAOLAPTupleHeader) selDims[i]);
        }
      }

      HYADTOFormatProp myProp = aFormat.getProperty(0);
      if (myProp == null) {
        // With no property, the message is printed, the tuple change still stands and the DTOs are
        // still reapplied.
        System.out.println("Error - No existing Setpoint");
      } else {
        myProp.setCellPropertyToCompare(getCompType());
        myProp.setComparisonOperator(getRelation());
        myProp.setValueSetPoint(getCompValue());
        myProp.setAnyCellCausesHeaderApplication(anyValuesRB.isSelected() ||
                                                 memberRB.isSelected());

        Map fontMap = sampleLabel.getFont().getAttributes();
        fontMap.put(TextAttribute.FOREGROUND, sampleLabel.getForeground());
        myProp.setCellFont(new Font(fontMap));

        myProp.setNumericFormat((DecimalFormat)mNumFormat.clone());
        myProp.setMultiplier(m_multiplier);
        myProp.setUseNegFormatting(m_useNegFormatting);
        myProp.setNegColor(m_negFormatColor);
        myProp.setUseReplacementText(m_useReplacementText);
        myProp.setReplacementText(m_replacementText);
      }

      // Reapplies every registered DTO, not only this definition, before notifying listeners.
      mDataSource.getDTOManager().applyAllDTOs(null);
      mDataSource.fireDataChanged();
      mDataSource.fireDataLoaded();
    } catch (Exception ex) {
      HYAUtil.logException(ex);
    }

    // Runs even when applying failed. Reselection uses myFmt, which now holds the updated format.
    myFmt = aFormat;
    populateAppliedList();
  }

  /**
   * Creates and stores the definition only; the applied list is not rebuilt here.
   */
  void addBtn_actionPerformed(ActionEvent e) {
    createNewFormat();
  }

  /**
   * Only acts when a definition is selected, the same condition that enables the button.
   */
  void updateBtn_actionPerformed(ActionEvent e) {
    if (appliedList.getSelectedValue() != null) {
      updateFormat((HYADTOFormat) appliedList.getSelectedValue());
    }
  }

  /**
   * Removes the selected definition by its DTO name, reapplies the DTOs and rebuilds the list.
   * setupControls then reloads the controls for whatever selection remains.
   */
  void removeBtn_actionPerformed(ActionEvent e) {
    HYADTOFormat selected = (HYADTOFormat) appliedList.getSelectedValue();
    if (selected != null) {
      try {
        mDtoFmts.removeFormatDefn(selected.getDTOName());
        mDataSource.getDTOManager().applyAllDTOs(null);
        mDataSource.fireDataChanged();
        mDataSource.fireDataLoaded();
      } catch (Exception ex) {
        HYAUtil.logException(ex);
      }
      populateAppliedList();
      setupControls();
    }
  }

  /**
   * Clears every definition regardless of selection, then refreshes like a single remove.
   */
  void removeAllBtn_actionPerformed(ActionEvent e) {
    try {
      mDtoFmts.removeAllFormatDefns();
      mDataSource.getDTOManager().applyAllDTOs(null);
      mDataSource.fireDataChanged();
      mDataSource.fireDataLoaded();
    } catch (Exception ex) {
      HYAUtil.logException(ex);
    }
    populateAppliedList();
    setupControls();
  }

  /**
   * Ignores intermediate events while the selection is still changing. It loads the pending fields
   * from the first property so the numeric format chooser opens with the stored values. With no
   * selection the lookup throws, the exception is logged and the fields keep their previous
   * values.
   */
  void appliedList_valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
      try {
        HYADTOFormatProp myProp = ((HYADTOFormat) appliedList.getSelectedValue()).getProperty(0);
        m_multiplier = myProp.getMultiplier();
        m_useNegFormatting = myProp.getUseNegFormatting();
        m_negFormatColor = myProp.getNegColor();
        m_useReplacementText = myProp.getUseReplacementText();
        m_replacementText = myProp.getReplacementText();
      } catch (Exception ex) {
        HYAUtil.logException(ex);
      }
      // Runs even when loading failed, so the controls still follow the new selection.
      setupControls();
    }
  }

  /**
   * Only the button states depend on the dimension selection, so nothing else is reloaded.
   */
  void dimList_valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
      updateBtns();
    }
  }

  /**
   * Changes only the sample label; the chosen font and colour reach a definition only through a
   * later Add or Update.
   */
  void cellFmtBtn_actionPerformed(ActionEvent e) {
    HYAGenericAppDialog myDlg = HYADialogFactory.MakeFontChooser(
                                    null,
                                    res.getString("FontDialog_Title"),
                                    sampleLabel.getFont(),
                                    sampleLabel.getForeground(),
                                    true,
                                    false);
    myDlg.show();
    if (myDlg.wasSuccessful()) {
      sampleLabel.setFont(((HYAUIFontChooser) myDlg.getContentPanel()).getNewFont());
      sampleLabel.setForeground(((HYAUIFontChooser) myDlg.getContentPanel()).getNewColor());
    }
    myDlg.dispose();
  }

  /**
   * Shared by both radio buttons; it re-enables or disables the combo and resets the combo and
   * value field to the selected definition's stored values.
   */
  void criteriaRB_actionPerformed(ActionEvent e) {
    populateRelations();
  }

  /**
   * Opens the chooser seeded with the pending settings. On success it replaces them and redraws
   * the sample; on cancel nothing changes. mNumFormat must be a DecimalFormat for the cast here.
   */
  void dataFmtBtn_actionPerformed(ActionEvent e) {
    HYAGenericAppDialog numericFormatChooser = HYADialogFactory.MakeNumericFormatChooserDlg(
                                         null,
                                         (DecimalFormat) mNumFormat,
                                         m_multiplier,
                                         m_useReplacementText,
                                         m_replacementText,
                                         m_useNegFormatting,
                                         m_negFormatColor);
    numericFormatChooser.show();
    if (numericFormatChooser.wasSuccessful()) {
      HYAFormatChooserPanel formatChooserPanel = (HYAFormatChooserPanel) numericFormatChooser.getContentPanel();

      mNumFormat = (NumberFormat) formatChooserPanel.getContent();
      m_useNegFormatting = formatChooserPanel.getUseNegativeFormatting();
      m_negFormatColor = formatChooserPanel.getNegColor();
      m_multiplier = formatChooserPanel.getMultiplier();
      m_useReplacementText = formatChooserPanel.getUseReplacementText();
      m_replacementText = formatChooserPanel.getReplacementText();

      sampleLabel.setText(mNumFormat.format(SAMPLE_NUMBER));
    }
    numericFormatChooser.dispose();
  }

  /**
   * Shows the transmit cursor on this panel while data is being sent; afterTransmit clears it.
   */
  public void beforeTransmit() {
    HYAGUIUtil.setTransmitCursor(this.getClass(),this);
  }
  public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(this.getClass(),this);
  }

}
