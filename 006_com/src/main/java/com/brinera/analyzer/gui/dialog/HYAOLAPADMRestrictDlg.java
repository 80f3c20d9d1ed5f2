/*
 * Edits a list of row restrictions for an OLAP data source, stored as XML in the "RestrictFormula"
 * property of the source's OLAP state. setContent parses that XML into an HYAOLAPRestrictions
 * object. The upper editor (column field, comparator combo, target-type combo, target field)
 * builds or rewrites one HYAOLAPRestrictItem at a time, and the JList shows the restrictions'
 * display strings. The buttons, the Advanced popup and the right-click context menu all call the
 * same protected edit methods, which end by refreshing the list and button states through
 * updateListDisplay and enableButtons. onOK validates the restrictions and writes the XML back, or
 * removes the property when there are no restrictions.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictItem;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * beforeTransmit and afterTransmit, required by IHYATransmitListener, only set and clear a
 * transmit cursor on this panel.
 */
public class HYAOLAPADMRestrictDlg extends HYAAbstractDlgPanel
  implements IHYAOLAPTypes,IHYATransmitListener {

  /**
   * Supplies every visible string, including the combo labels below; the nested action classes
   * load the same bundle name on their own.
   */
  private ResourceBundle res =
    HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg");

  /**
   * The position in this array is the stored comparator code: updateRestrictItem saves the
   * selected index and displaySelectedRestrictItem restores it, so reordering these entries
   * changes the meaning of saved restrictions. Indexes 0 to 3 are the ordering comparisons and 4
   * and 5 are equal and not equal, which is why the code tests "< 4" when the target is a missing
   * value.
   */
  protected String[] comparatorStrings =
      {
      res.getString("less_than"),
      res.getString("less_than_equal"),
      res.getString("greater_than"),
      res.getString("greater_than_equal"),
      res.getString("equal"),
      res.getString("not_equal")
    };

  /**
   * Order must match ttVALUE, ttCOLUMN and ttMISSING, because the combo's selected index is used
   * directly as the target type.
   */
  protected String[] targetTypeStrings =
      {
      res.getString("valueOf"),
      res.getString("dataValueOfColumn"),
      res.getString("missingValue")
    };

  // target type indexes for the dropdown
  protected static final int ttVALUE = 0;
  protected static final int ttCOLUMN = 1;
  protected static final int ttMISSING = 2;

  // connection operator indexes
  protected static final int CONNECTOR_AND = 0;
  protected static final int CONNECTOR_OR = 1;

  protected static int[] targetTypeIds =
      {
      ttVALUE, ttCOLUMN, ttMISSING
    };

  // control identifiers for HandleAction
  protected static final int NOT_SELECTED = -1;
  /**
   * Each HandleAction instance keeps one of these ids and switches on it to decide which control
   * fired.
   */
  protected static final int SELECT_COLUMN_BTN = 1;
  protected static final int ADD_BTN = 2;
  protected static final int UPDATE_BTN = 3;
  protected static final int ADVANCED_BTN = 4;
  protected static final int REMOVE_BTN = 5;
  protected static final int REMOVE_ALL_BTN = 6;
  protected static final int COMPARATOR_COMBO = 7;
  protected static final int TARGET_TYPE_COMBO = 8;
  protected static final int TARGET_COLUMN_BTN = 9;

  /**
   * Set only by setContent and returned by getContent; applyChanges reads its OLAP state, so
   * setContent must run before onOK.
   */
  protected HYACSDataSource mDataSource;
  protected boolean success = true;
  /**
   * Stays null until setContent finds a non-blank formula or addFormula creates one; most edit
   * methods treat null as an empty list.
   */
  protected HYAOLAPRestrictions m_Restrictions;

  /**
   * The column select dialog fills this list in place, and displaySelectedRestrictItem reloads it;
   * updateRestrictItem passes it to the item being built.
   */
  protected LinkedList m_lstColumnMembers = new LinkedList();
  /**
   * Parsed from the text the column select dialog writes into its buffer, or -1 when that text is
   * not an integer.
   */
  protected Integer miColumnNumber;
  /**
   * Target-side counterparts of the column members and number, used only when the target type is
   * ttCOLUMN.
   */
  protected LinkedList m_lstTargetMembers = new LinkedList();
  protected Integer miTargetColNumber;

  /**
   * Created together by createPopupMenu, so they stay null until the Advanced button or a
   * right-click first opens the popup.
   */
  AddAction mAddAction;
  UpdateAction mUpdateAction;
  RemoveAction mRemoveAction;
  RemoveAllAction mRemoveAllAction;
  AndAction mAndAction;
  OrAction mOrAction;
  MoveUpAction mMoveUpAction;
  MoveDownAction mMoveDownAction;
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JButton m_UpdateBtn = new JButton();
  JButton m_AddBtn = new JButton();
  JLabel jLabel2 = new JLabel();
  HYATextField m_ColumnTextField = new HYATextField(80);
  JComboBox m_ComparatorCombo = new JComboBox(comparatorStrings);
  JComboBox m_TargetTypeCombo = new JComboBox(targetTypeStrings);
  HYATextField m_TargetTextField = new HYATextField(80);
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  JButton m_RemoveAllBtn = new JButton();
  JButton m_RemoveBtn = new JButton();
  JButton m_AdvancedBtn = new JButton();
  TitledBorder titledBorder1;
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList m_RestrictList = new JList();
  JButton m_SelectColumnBtn = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JPanel jPanel9 = new JPanel();
  JButton m_TargetColumnBtn = new JButton();
  BorderLayout borderLayout4 = new BorderLayout();
  /**
   * Built lazily by doAdvanced or the mouse listener; prepareAdvancedPopup must run before each
   * showing to refresh the enable states.
   */
  JPopupMenu mAdvancedMenu;
  JMenu mConnectMenu;
  JMenu mMoveMenu;

  /**
   * A JComboBox built from an array starts on its first item, ttVALUE, so the target column button
   * starts hidden; it is shown only for ttCOLUMN.
   */
  public HYAOLAPADMRestrictDlg() {
    try {
      jbInit();
      // initially it is not selected, so hide it by default
      m_TargetColumnBtn.setVisible(false);
    }
    catch (Exception e) {
      // Layout failures are logged and not rethrown, so the panel can end up only partly built.
      HYAUtil.logException(e);
    }
  }

  /**
   * this() must run first so the list and buttons exist before setContent fills them.
   */
  public HYAOLAPADMRestrictDlg(Object aContent) {
    this();
    setContent(aContent);
  }

  /**
   * Gives each component a fixed name, then lays out three rows on this panel: a title label, the
   * editor panel jPanel1 and the list panel jPanel5. It wires the listeners last and finishes by
   * computing the initial button states.
   */
  private void jbInit() throws Exception {
    m_TargetColumnBtn.setName("name_m_TargetColumnBtn");
    jPanel9.setName("name_jPanel9");
    jLabel6.setName("name_jLabel6");
    jLabel7.setName("name_jLabel7");
    m_SelectColumnBtn.setName("name_m_SelectColumnBtn");
    jScrollPane1.setName("name_jScrollPane1");
    jLabel5.setName("name_jLabel5");
    jLabel4.setName("name_jLabel4");
    m_AdvancedBtn.setName("name_m_AdvancedBtn");
    jPanel8.setName("name_jPanel8");
    m_RemoveBtn.setName("name_m_RemoveBtn");
    jPanel7.setName("name_jPanel7");
    jPanel6.setName("name_jPanel6");
    jLabel3.setName("name_jLabel3");
    jPanel5.setName("name_jPanel5");
    m_TargetTextField.setName("name_m_TargetTextField");
    m_ComparatorCombo.setName("name_m_ComparatorCombo");
    m_ColumnTextField.setName("name_m_ColumnTextField");
    jLabel2.setName("name_jLabel2");
    m_AddBtn.setName("name_m_AddBtn");
    m_UpdateBtn.setName("name_m_UpdateBtn");
    jPanel4.setName("name_jPanel4");
    jPanel2.setName("name_jPanel2");
    jPanel3.setName("name_jPanel3");
    jLabel1.setName("name_jLabel1");
    jPanel1.setName("name_jPanel1");
    titledBorder1 = new TitledBorder("");
    this.setLayout(gridBagLayout2);
    jLabel1.setText(res.getString("Selection_RuleLabel"));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setLayout(borderLayout1);
    jPanel2.setLayout(gridBagLayout3);
    m_UpdateBtn.setText(res.getString("UpdateBtnText"));
    jPanel4.setLayout(gridBagLayout4);
    m_AddBtn.setText(res.getString("AddBtnText"));
    jLabel2.setText(" ");
    jPanel3.setLayout(gridBagLayout1);
    jPanel5.setLayout(gridBagLayout5);
    jLabel3.setText(res.getString("RestrictionDefinitionLabel"));
    jPanel6.setLayout(borderLayout2);
    jPanel8.setLayout(gridBagLayout6);
    m_RemoveAllBtn.setText(res.getString("Remove_AllBtnText"));
    m_RemoveBtn.setText(res.getString("RemoveBtnText"));
    m_AdvancedBtn.setText(res.getString("AdvancedBtnText"));
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setLayout(borderLayout3);
    jPanel6.setBorder(BorderFactory.createEtchedBorder());
    jPanel6.setPreferredSize(new Dimension(431, 180));
    jLabel4.setText(" ");
    jLabel5.setText(" ");
    this.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setPreferredSize(new Dimension(441, 230));
    m_SelectColumnBtn.setText(res.getString("SelectColumnBtnText"));
    jPanel3.setMinimumSize(new Dimension(195, 108));
    jPanel3.setPreferredSize(new Dimension(195, 108));
    jLabel6.setMaximumSize(new Dimension(20000, 20000));
    jLabel6.setMinimumSize(new Dimension(125, 27));
    jLabel6.setPreferredSize(new Dimension(125, 27));
    jLabel6.setText("   ");
    jLabel7.setMaximumSize(new Dimension(20000, 20000));
    jLabel7.setMinimumSize(new Dimension(125, 27));
    jLabel7.setPreferredSize(new Dimension(125, 27));
    jLabel7.setText("   ");
    jPanel9.setName("");
    jPanel9.setMinimumSize(new Dimension(125, 24));
    jPanel9.setPreferredSize(new Dimension(125, 24));
    jPanel9.setLayout(borderLayout4);
    m_TargetColumnBtn.setText(res.getString("SelectColumnBtnText"));
    // The target column button gets the same HandleAction dispatcher as the other controls, keyed
    // by TARGET_COLUMN_BTN.
    m_TargetColumnBtn.addActionListener(new HandleAction(TARGET_COLUMN_BTN));
    this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 361, 0));
    this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    jPanel1.add(jPanel2, BorderLayout.WEST);
    // Only doSelectColumn and displaySelectedRestrictItem write this field. Its document listener
    // still fires on setText, so the button states follow each column selection.
    m_ColumnTextField.setEditable(false);
    m_ColumnTextField.getDocument().addDocumentListener(new MyDocumentListener());
    jPanel2.add(m_ColumnTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.25
        ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0));
    jPanel2.add(m_ComparatorCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.25
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0));
    jPanel2.add(m_TargetTypeCombo, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.25
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 25, 0));
    // Typing into the target field re-runs enableButtons, so Add becomes enabled as soon as the
    // text parses as a number.
    m_TargetTextField.getDocument().addDocumentListener(new MyDocumentListener());
    jPanel2.add(m_TargetTextField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.25
        ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0));
    jPanel1.add(jPanel4, BorderLayout.EAST);
    jPanel4.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 72, -5));
    jPanel4.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    jPanel4.add(m_UpdateBtn, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 5), 0, 2));
    jPanel4.add(m_AddBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 2));
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    // jPanel3's rows line up with jPanel2's: the select button beside the column field, two spacer
    // labels beside the combos, and jPanel9, holding the target column button, beside the target
    // field.
    jPanel3.add(m_SelectColumnBtn, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.25
        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 5), 0, 0));
    jPanel3.add(jLabel6, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.25
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
    jPanel3.add(jLabel7, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.25
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
    jPanel3.add(jPanel9, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
    jPanel9.add(m_TargetColumnBtn, BorderLayout.CENTER);
    this.add(jPanel5, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0, 0));
    jPanel5.add(jLabel5, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 428, 0));
    jPanel5.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 178, 0));
    jPanel5.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 11, 5), 0, 0));
    jPanel6.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(m_RestrictList, null);
    jPanel6.add(jPanel8, BorderLayout.EAST);
    jPanel8.add(m_AdvancedBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    jPanel8.add(m_RemoveBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 10, 0));
    jPanel8.add(m_RemoveAllBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 90, 5), 0, 0));
    m_SelectColumnBtn.addActionListener(new HandleAction(SELECT_COLUMN_BTN));
    m_AddBtn.addActionListener(new HandleAction(ADD_BTN));
    m_UpdateBtn.addActionListener(new HandleAction(UPDATE_BTN));
    m_AdvancedBtn.addActionListener(new HandleAction(ADVANCED_BTN));
    m_RemoveBtn.addActionListener(new HandleAction(REMOVE_BTN));
    m_RemoveAllBtn.addActionListener(new HandleAction(REMOVE_ALL_BTN));
    m_ComparatorCombo.addActionListener(new HandleAction(COMPARATOR_COMBO));
    m_TargetTypeCombo.addActionListener(new HandleAction(TARGET_TYPE_COMBO));
    // One listener handles both left clicks, which load the clicked item into the editor, and
    // right clicks, which open the context menu.
    m_RestrictList.addMouseListener(new MyMouseListener(this));

    // On a fresh panel the list is empty and the column field is blank, so Add, Update, Remove,
    // Remove All and Advanced all start disabled.
    enableButtons();
  }

  /**
   * Commits through applyChanges, which validates again, so a restriction set that fails
   * validation is never written back.
   */
  public boolean onOK() {
    return applyChanges();
  }

  /**
   * Only validates; nothing is written to the data source here.
   */
  public boolean canClose() {
    return validateChanges();
  }

  public Object getContent() {
    return mDataSource;
  }

  /**
   * Expects an HYACSDataSource whose OLAP state is an HYAOLAPPropertiedObject. When the property
   * is missing or only whitespace, m_Restrictions is left as it was, which is null on a fresh
   * panel, and the list shows empty.
   */
  public void setContent(Object aContent) {
    mDataSource = (HYACSDataSource)aContent;
    String str = ((HYAOLAPPropertiedObject)(mDataSource.getOLAPState())).getProperty("RestrictFormula",null);
    if (str != null && str.trim().length()>0) {
        m_Restrictions = new HYAOLAPRestrictions();
        ((HYAXMLBase)m_Restrictions).objectFromXML(str);
    }
    // Refreshes the list and the button states from whatever was parsed.
    updateListDisplay(true);
  }

  /**
   * Having no restrictions object counts as valid.
   */
  protected boolean validateChanges() {
    boolean validResult = true;
    if (m_Restrictions != null) {
      validResult = m_Restrictions.validate();
    }
    return validResult;
  }

  /**
   * A null or empty restriction set removes the property rather than storing empty XML, so Remove
   * All followed by OK clears the formula from the state.
   */
  protected boolean applyChanges() {
    boolean result = validateChanges();
    if (result) {
      // The OLAP state object is changed in place; no new state is set on the data source.
      HYAOLAPPropertiedObject newState = (HYAOLAPPropertiedObject)(mDataSource.getOLAPState());
      if (m_Restrictions != null && m_Restrictions.getCount() > 0) {
        newState.setProperty("RestrictFormula",((HYAXMLBase)m_Restrictions).objectToXMLString());
      }
      else {
        newState.removeProperty("RestrictFormula");
      }
    }
    return result;
  }

  /**
   * Opens the column-selection dialog, which fills the member list and the string buffer in place.
   * The text field is refreshed from the members whenever the list is non-empty, even if the
   * dialog was not successful. The caller parses the buffer into a column number only when the
   * returned flag is true.
   */
  protected boolean doSelectColumn(HYATextField inTextfield, LinkedList inlstMembers, StringBuffer stringBuffer) {
    // select a cube and a column from it. return that in the textField
    int refColNum = 0;

    HYAGenericAppDialog dlg = HYADialogFactory.MakeADMRestrictColumns(null,
      mDataSource,inlstMembers,stringBuffer);

    // The result is read right after show() returns, and then the dialog is disposed.
    dlg.show();
    boolean result = dlg.wasSuccessful();
    dlg.dispose();

    // if we got a column, grab it
    if (inlstMembers.size() > 0)
      inTextfield.setText(HYAOLAPRestrictItem.getMemberString(inlstMembers));

    return result;
  }

  /**
   * setListData replaces the whole model, so the selection is always lost after an edit. Add and
   * update pass false because they call enableButtons themselves afterwards.
   */
  protected void updateListDisplay(boolean fupdateButtons) {
    // remove and re-add all of the items...
    m_RestrictList.removeAll();
    m_RestrictList.clearSelection();

    // With no restrictions object, the list keeps whatever model it already had.
    if (m_Restrictions != null) {
      m_RestrictList.setListData(m_Restrictions.getDisplayStrings());
    }

    if (fupdateButtons)
      enableButtons();
  }

  /**
   * Copies the editor state into an item, storing both combos by their index. The connector is
   * always reset to AND, so updating an item that had been set to OR turns it back to AND.
   */
  protected void updateRestrictItem(HYAOLAPRestrictItem inItem) {
    inItem.setColumnMembers(m_lstColumnMembers);
    inItem.setColumnNumber(miColumnNumber);
    inItem.setComparator(new Integer(m_ComparatorCombo.getSelectedIndex()));
    inItem.setTargetType((new Integer(m_TargetTypeCombo.getSelectedIndex())));
    switch (m_TargetTypeCombo.getSelectedIndex()) {
      case ttVALUE :
        // The caller runs verifyRestriction first, because this constructor throws
        // NumberFormatException on text that is not a number.
        inItem.setTargetValue(new Double(m_TargetTextField.getText()));
        break;
      case ttCOLUMN :
        // A column target leaves the target value untouched, and a missing-value target sets
        // neither the value nor the target column.
        inItem.setTargetMembers(m_lstTargetMembers);
        inItem.setTargetColumn(miTargetColNumber);
        break;
      case ttMISSING : break;
    }
    inItem.setConnector(new Integer(CONNECTOR_AND));
  }

  /**
   * The new item is appended after verification with warnings shown. enableButtons runs even when
   * verification fails, so the buttons reflect what the editor currently holds.
   */
  protected void addFormula() {
    // add a single formula to the ListBox, also adding it to the restrictions object instance
    if (verifyRestriction(true)) {
      HYAOLAPRestrictItem item = new HYAOLAPRestrictItem();
      updateRestrictItem(item);
      if (m_Restrictions == null)
        m_Restrictions = new HYAOLAPRestrictions();
      m_Restrictions.add(item);
      updateListDisplay(false);
    }
    enableButtons();
  }

  /**
   * Rewrites the selected item in place through updateRestrictItem; the list refresh then clears
   * the selection.
   */
  protected void updateFormula() {
    // update the restriction at the currently selected position
    if (verifyRestriction(true)) {
      updateRestrictItem(m_Restrictions.getRestriction(m_RestrictList.getSelectedIndex()));
      updateListDisplay(false);
    }
    enableButtons();
  }

  /**
   * Does nothing without a selection, but still refreshes the list and buttons.
   */
  protected void removeFormula() {
    // remove a single formula and update the API
    if (m_RestrictList.getSelectedIndex() != -1 && m_Restrictions != null) {
      m_Restrictions.remove(m_RestrictList.getSelectedIndex());
    }
    updateListDisplay(true);
  }

  protected void removeAllFormulas() {
    // remove all formulas and update the API
    if (m_Restrictions != null) {
      m_Restrictions.removeAll();
    }
    updateListDisplay(true);
  }

  /**
   * Changes only the connector of the selected item; the refreshed display strings come from the
   * restrictions object.
   */
  protected void onAndRestrict() {
    if (m_RestrictList.getSelectedIndex() != -1 && m_Restrictions != null) {
      int idx = m_RestrictList.getSelectedIndex();
      m_Restrictions.getRestriction(idx).setAnd();
    }
    updateListDisplay(true);
  }

  protected void onOrRestrict() {
    if (m_RestrictList.getSelectedIndex() != -1 && m_Restrictions != null) {
      int idx = m_RestrictList.getSelectedIndex();
      m_Restrictions.getRestriction(idx).setOr();
    }
    updateListDisplay(true);
  }

  /**
   * Index 0 cannot move up. For example, with index 2 selected, items 2 and 1 swap. The refresh
   * clears the selection, so each further move needs a new selection.
   */
  protected void onMoveUpRestrict() {
    if (m_RestrictList.getSelectedIndex() > 0 && m_Restrictions != null) {
      int idx = m_RestrictList.getSelectedIndex();
      m_Restrictions.swap(idx,idx-1);
    }
    updateListDisplay(true);
  }

  /**
   * With three items, index 1 swaps with index 2, while index 2 (count - 1) and no selection (-1)
   * leave the order unchanged.
   */
  protected void onMoveDownRestrict() {
    if (m_RestrictList.getSelectedIndex() < (m_Restrictions.getCount()-1) &&
      m_RestrictList.getSelectedIndex() != -1 && m_Restrictions != null) {
      int idx = m_RestrictList.getSelectedIndex();
      m_Restrictions.swap(idx,idx+1);
    }
    updateListDisplay(true);
  }

  /**
   * Builds the action objects once, with Add, Update, Remove and Remove All at the top level, And
   * and Or under the Connect submenu, and Move Up and Move Down under the Move submenu. It both
   * stores the menu in mAdvancedMenu and returns it.
   */
  protected JPopupMenu createPopupMenu() {
    mAdvancedMenu = new HYAPopupMenu();

    mAddAction = new AddAction(this);
    mUpdateAction = new UpdateAction(this);
    mRemoveAction = new RemoveAction(this);
    mRemoveAllAction = new RemoveAllAction(this);
    mAndAction = new AndAction(this);
    mOrAction = new OrAction(this);
    mMoveUpAction = new MoveUpAction(this);
    mMoveDownAction = new MoveDownAction(this);

    mAdvancedMenu.add(mAddAction);
    mAdvancedMenu.add(mUpdateAction);
    mAdvancedMenu.add(mRemoveAction);
    mAdvancedMenu.add(mRemoveAllAction);

    mConnectMenu = new JMenu(res.getString("ConnectMenuText"));
    mConnectMenu.setName("name_mConnectMenu");
    mConnectMenu.add(mAndAction);
    mConnectMenu.add(mOrAction);
    mAdvancedMenu.add(mConnectMenu);

    mMoveMenu = new JMenu(res.getString("MoveMenuText"));
    mMoveMenu.setName("name_mMoveMenu");
    mMoveMenu.add(mMoveUpAction);
    mMoveMenu.add(mMoveDownAction);
    mAdvancedMenu.add(mMoveMenu);

    return mAdvancedMenu;
  }

  /**
   * Runs the checks in order, and each check after the first is guarded by good, so at most one
   * warning appears: the first rule that fails. With doWarn false it reports validity silently,
   * which is how enableButtons and prepareAdvancedPopup decide whether Add is enabled.
   */
  protected boolean verifyRestriction(boolean doWarn) {
    // make sure the restriction is a good one before we update/add it
    boolean good=true;
    // require a value for the column
    if (m_ColumnTextField.getText().trim().length() == 0) {
      if (doWarn)
        HYADialogFactory.showWarningDialog(null,this,res.getString("SelectColumnMsg"),
            res.getString("WarningDialog_Title"));
      good = false;
    }
    if (good && m_ComparatorCombo.getSelectedIndex() == -1) {
      if (doWarn)
        HYADialogFactory.showWarningDialog(null,this,res.getString("ComparisonOperatorMsg"),
            res.getString("WarningDialog_Title"));
      good = false;
    }
    if (good && m_TargetTypeCombo.getSelectedIndex() == -1) {
      if (doWarn)
        HYADialogFactory.showWarningDialog(null,this,res.getString("SpecifyComparisonMsg"),
            res.getString("WarningDialog_Title"));
      good = false;
    }
    // For example, "12.5" passes and "abc" fails with the number warning; untrimmed surrounding
    // blanks are also accepted later by new Double.
    if (good && m_TargetTypeCombo.getSelectedIndex() == ttVALUE) {
      try {
        Double.parseDouble(m_TargetTextField.getText().trim());
      }
      catch (Exception e) {
        if (doWarn)
          HYADialogFactory.showWarningDialog(null,this,res.getString("SpecifyNumberMsg"),
              res.getString("WarningDialog_Title"));
        good = false;
      }
    }
    // Index 2 is ttMISSING, and comparators below 4 are the ordering ones. So a missing target
    // with "equal" (4) passes, while "less_than" (0) fails.
    if (good && m_TargetTypeCombo.getSelectedIndex() == 2 &&
      m_ComparatorCombo.getSelectedIndex() < 4) {
      if (doWarn)
        HYADialogFactory.showWarningDialog(null,this,res.getString("MissingTestedEqualityMsg"),
            res.getString("WarningDialog_Title"));
      good = false;
    }
    // The column target text is filled only by the target column dialog, so an empty field means
    // no target column has been chosen yet.
    if (good && m_TargetTypeCombo.getSelectedIndex() == ttCOLUMN &&
      m_TargetTextField.getText().trim().length() == 0) {
      if (doWarn)
        HYADialogFactory.showWarningDialog(null,this,res.getString("ChooseColumnMsg"),
            res.getString("WarningDialog_Title"));
      good = false;
    }
    // Identical text in both fields is treated as comparing a column with itself.
    if (good && m_TargetTypeCombo.getSelectedIndex() == ttCOLUMN &&
      m_ColumnTextField.getText().equals(m_TargetTextField.getText())) {
      if (doWarn)
        HYADialogFactory.showWarningDialog(null,this,res.getString("InvalidColumnComparisonMsg"),
            res.getString("WarningDialog_Title"));
      good = false;
    }
    return good;
  }

  /**
   * Loads the selected item back into the editor. The member lists and column numbers are replaced
   * only when the item has non-empty members, so selecting a value item leaves the previous target
   * members in place.
   */
  protected void displaySelectedRestrictItem() {
    // update our interface with the currently selected item's view
    int idx = m_RestrictList.getSelectedIndex();
    // nothing to show when the click did not select an item
    if (idx == -1 || m_Restrictions == null)
      return;

    // The list rows and the restriction indexes line up because updateListDisplay always rebuilds
    // the list from the same object.
    HYAOLAPRestrictItem item = m_Restrictions.getRestriction(idx);

    if (item.getColumnMembers() != null && item.getColumnMembers().size() > 0) {
      m_lstColumnMembers.clear();
      m_lstColumnMembers.addAll(item.getColumnMembers());
      miColumnNumber = new Integer(item.getColumnNumber().intValue());
    }

    if (item.getTargetMembers() != null && item.getTargetMembers().size() > 0) {
      m_lstTargetMembers.clear();
      m_lstTargetMembers.addAll(item.getTargetMembers());
      miTargetColNumber = new Integer(item.getTargetColumn().intValue());
    }

    String colname = HYAOLAPRestrictItem.getMemberString(item.getColumnMembers());
    m_ColumnTextField.setText(colname);

    int nCompIndex = item.getComparator().intValue();
    // setSelectedIndex fires the combo's action listener, so HandleAction may show the
    // missing-value warning or reset the target field before the code below runs.
    m_ComparatorCombo.setSelectedIndex(nCompIndex);

    int nTargetType = item.getTargetType().intValue();
    m_TargetTypeCombo.setSelectedIndex(nTargetType);

    // This switch runs after the target-type combo is set, because the combo's handler clears the
    // target text. Setting the text here overwrites that cleared value.
    switch (nTargetType) {
      case ttVALUE :
        m_TargetTextField.setText(item.getTargetValue().toString());
        m_TargetTextField.setEditable(true);
        m_TargetTextField.setEnabled(true);  // protect from disabled state
        m_TargetColumnBtn.setVisible(false);
        break;
      case ttCOLUMN :
        String bigColName = HYAOLAPRestrictItem.getMemberString(item.getTargetMembers());
        m_TargetTextField.setText(bigColName);
        m_TargetTextField.setEditable(false);
        m_TargetTextField.setEnabled(true);  // protect from disabled state
        m_TargetColumnBtn.setVisible(true);
        break;
      case ttMISSING :
        m_TargetTextField.setText(res.getString("mTargetTextFieldText"));
        m_TargetTextField.setEditable(false);
        m_TargetTextField.setEnabled(true);  // protect from disabled state
        m_TargetColumnBtn.setVisible(false);
        break;
    }
  }

  /**
   * Add follows full validity, while Update needs only a selection because updateFormula verifies
   * before writing. For example, two items with none selected give Remove disabled, Remove All
   * enabled and Advanced enabled.
   */
  protected void enableButtons() {
    // control button enable states based on internal data and selection conditions

    // update and add are selection dependent
    m_AddBtn.setEnabled(verifyRestriction(false));
    m_UpdateBtn.setEnabled(m_RestrictList.getSelectedIndex() != -1);

    // remove button only enabled when we have entries
    boolean enabled = m_RestrictList.getModel().getSize() > 0 &&
        m_RestrictList.getSelectedIndex() != -1;
    m_RemoveBtn.setEnabled(enabled);
    // remove_all only when we have entries
    m_RemoveAllBtn.setEnabled(m_RestrictList.getModel().getSize() > 0);

    // advanced button only when we either can add or there are existing items
    m_AdvancedBtn.setEnabled(m_AddBtn.isEnabled() ||
        (m_RestrictList.getModel().getSize() > 0));
  }

  /**
   * Move Up and Move Down are compared only against the ends of the list. With three items and
   * index 2 selected, Move Up is enabled and Move Down is disabled. With no selection, the Connect
   * and Move submenus are disabled, so their items cannot be reached.
   */
  protected void prepareAdvancedPopup() {
    // prepare the advanced (popup) menu's enabling states
    boolean enabled = m_RestrictList.getSelectedIndex() != -1;
    mAddAction.setEnabled(verifyRestriction(false));
    mRemoveAction.setEnabled(enabled);
    mUpdateAction.setEnabled(enabled);
    mMoveUpAction.setEnabled(m_RestrictList.getSelectedIndex() != 0);
    mMoveDownAction.setEnabled(m_RestrictList.getSelectedIndex() !=
        m_RestrictList.getModel().getSize()-1);

    // connect menu
    mConnectMenu.setEnabled(enabled && m_RestrictList.getModel().getSize() > 1);
    // Move childmenu
    mMoveMenu.setEnabled(enabled && m_RestrictList.getModel().getSize() > 1);
    // connect children
    mAndAction.setEnabled(enabled);
    mOrAction.setEnabled(enabled);

    // remove all only when we have entries
    mRemoveAllAction.setEnabled(m_RestrictList.getModel().getSize() > 0);
  }

  /**
   * Opens the popup directly below the Advanced button: x 0, and y equal to the button's height.
   */
  protected void doAdvanced() {
    // show the advanced popup menu
    if (mAdvancedMenu == null)
      mAdvancedMenu = createPopupMenu();

    // make sure we are up to date
    prepareAdvancedPopup();

    // now show it
    int x = 0;
    int y = m_AdvancedBtn.getHeight();
    mAdvancedMenu.show(m_AdvancedBtn,x,y);
  }

  /**
   * For example, a buffer holding "3" gives 3, and an empty or non-numeric buffer gives -1 with
   * the exception logged.
   */
  protected void updateColumnNumber(StringBuffer strBuf) {
    // refer to the column in a cube by an integer
    try {
      miColumnNumber = new Integer(strBuf.toString());
    }
    catch (Exception e) {
      miColumnNumber = new Integer(-1);
      HYAUtil.logException(e);
    }
  }

  /**
   * Same parsing for the target column: for example, "7" gives 7 and text that is not a number
   * gives -1.
   */
  protected void updateTargetColNumber(StringBuffer strBuf) {
    // refer to the column in a cube by an integer
    try {
      miTargetColNumber = new Integer(strBuf.toString());
    }
    catch (Exception e) {
      miTargetColNumber = new Integer(-1);
      HYAUtil.logException(e);
    }
  }

  /**
   * Both transmit hooks pass this class and panel to the cursor utility, which must be called in
   * before and after pairs.
   */
  public void beforeTransmit() {
    HYAGUIUtil.setTransmitCursor(this.getClass(),this);
  }

  public void afterTransmit() {
    HYAGUIUtil.clearTransmitCursor(this.getClass(),this);
  }

  /**
   * A single listener class for all buttons and combos; the id given at construction chooses the
   * branch.
   */
  class HandleAction implements ActionListener {
    private int itemID;
    public HandleAction(int id) {
      super();
      itemID = id;
    }

    /**
     * nCompPos is read only by the comparator and missing-value branches.
     */
    public void actionPerformed(ActionEvent e) {
      int nCompPos = -1;
      switch (itemID) {
        case SELECT_COLUMN_BTN:
          StringBuffer strBuf = new StringBuffer();
          if (doSelectColumn(m_ColumnTextField,m_lstColumnMembers,strBuf))
            updateColumnNumber(strBuf);
          break;
        case ADD_BTN:
          addFormula();
          break;
        case UPDATE_BTN:
          updateFormula();
          break;
        case ADVANCED_BTN:
          doAdvanced();
          break;
        case REMOVE_BTN:
          removeFormula();
          break;
        case REMOVE_ALL_BTN:
          removeAllFormulas();
          break;
        case COMPARATOR_COMBO:
          nCompPos = m_ComparatorCombo.getSelectedIndex();
          // Only warns and keeps the selection; the following enableButtons disables Add because
          // verifyRestriction fails the same test.
          if (nCompPos < 4 && m_TargetTypeCombo.getSelectedIndex() == 2)
            HYADialogFactory.showWarningDialog(null,HYAOLAPADMRestrictDlg.this,
                res.getString("MissingTestedEqualityMsg"),
                res.getString("WarningDialog_Title"));
          enableButtons();
          break;
        case TARGET_TYPE_COMBO:
          // Each target type resets the target field. Clearing the text also fires the document
          // listener, which refreshes the buttons a second time.
          int nTargetIndex = m_TargetTypeCombo.getSelectedIndex();
          switch (nTargetIndex) {
            case ttVALUE:
              m_TargetTextField.setText("");
              m_TargetTextField.setEditable(true);
              m_TargetTextField.setEnabled(true); // protect from disabled state
              m_TargetColumnBtn.setVisible(false);
              break;
            case ttCOLUMN:
              m_TargetTextField.setText("");
              m_TargetTextField.setEditable(false);
              m_TargetTextField.setEnabled(true); // protect from disabled state
              m_TargetColumnBtn.setVisible(true);
              break;
            case ttMISSING:
              // The missing-value case fills in a fixed resource text instead of leaving the field
              // blank; the field stays read-only.
              m_TargetTextField.setText(res.getString("mTargetTextFieldText"));
              m_TargetTextField.setEditable(false);
              m_TargetTextField.setEnabled(true); // protect from disabled state
              m_TargetColumnBtn.setVisible(false);
              nCompPos = m_ComparatorCombo.getSelectedIndex();
              if (nCompPos < 4)
                HYADialogFactory.showWarningDialog(null,HYAOLAPADMRestrictDlg.this,
                    res.getString("MissingTestedEqualityMsg"),
                    res.getString("WarningDialog_Title"));
              break;
          }
          enableButtons();
          break;
        case TARGET_COLUMN_BTN:
          StringBuffer strBuffer = new StringBuffer();
          // A same-column choice only triggers a warning and is kept; verifyRestriction later
          // refuses to add or update it.
          if (doSelectColumn(m_TargetTextField,m_lstTargetMembers,strBuffer)) {
            updateTargetColNumber(strBuffer);
            if (m_TargetTextField.getText().trim().length() > 0 &&
                m_ColumnTextField.getText().equals(m_TargetTextField.getText()))
              HYADialogFactory.showWarningDialog(null,HYAOLAPADMRestrictDlg.this,
                  res.getString("WarningMsg"),
                  res.getString("WarningDialog_Title"));
          }
          break;
      }
    }
  }

  /**
   * The popup actions hold the dialog and delegate to the same methods the buttons use, so both
   * paths behave the same.
   */
  static class MoveDownAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public MoveDownAction(HYAOLAPADMRestrictDlg dlg) {
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("Move_DownText"));
        dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.onMoveDownRestrict();
    }
  }

  static class MoveUpAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public MoveUpAction(HYAOLAPADMRestrictDlg dlg) {
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("Move_UpText"));
        dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.onMoveUpRestrict();
    }
  }

  static class OrAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public OrAction(HYAOLAPADMRestrictDlg dlg) {
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("ORText"));
        dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.onOrRestrict();
    }
  }

  static class RemoveAllAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public RemoveAllAction(HYAOLAPADMRestrictDlg dlg) {
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("Remove_AllText"));
        dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.removeAllFormulas();
    }
  }

  static class RemoveAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public RemoveAction(HYAOLAPADMRestrictDlg dlg) {
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("RemoveText"));
        dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.removeFormula();
    }
  }

  static class AndAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public AndAction(HYAOLAPADMRestrictDlg dlg){
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("ANDTExt"));
      dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.onAndRestrict();
    }
  }

  static class UpdateAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public UpdateAction(HYAOLAPADMRestrictDlg dlg) {
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("UpdateText"));
        dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.updateFormula();
    }
  }

  static class AddAction extends AbstractAction {
    private final HYAOLAPADMRestrictDlg dialog;
    public AddAction(HYAOLAPADMRestrictDlg dlg){
      super(HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("AddText"));
        dialog = dlg;
    }
    public void actionPerformed(ActionEvent e) {
      dialog.addFormula();
    }
  }

  static class MyMouseListener extends MouseAdapter {
    private final HYAOLAPADMRestrictDlg dialog;
    MyMouseListener(HYAOLAPADMRestrictDlg dlg) {
      dialog=dlg;
    }
    /**
     * AWT reports a right click with the meta modifier. The popup opens at the click point and
     * uses the current list selection, which the click does not change.
     */
    public void mouseClicked(MouseEvent me) {
      if (me.isMetaDown()) {
        // popup the context menu for the restriction list
        if (dialog.mAdvancedMenu == null)
          dialog.mAdvancedMenu = dialog.createPopupMenu();
        dialog.prepareAdvancedPopup();
        dialog.mAdvancedMenu.show((Component) me.getSource(),me.getX(),me.getY());
      }
      else {
        // JList updates its selection on the mouse press, so by the time of the click the selected
        // index is the clicked row.
        dialog.displaySelectedRestrictItem();
        // update button enabling states
        dialog.enableButtons();
      }
    }
  }

  /**
   * Any change to either text field recomputes the enable states, so the buttons follow typing and
   * programmatic setText alike.
   */
  protected class MyDocumentListener implements DocumentListener {
    public void insertUpdate(DocumentEvent e) {
      // fix enabling states
      enableButtons();
    }

    public void removeUpdate(DocumentEvent e) {
      enableButtons();
    }

    public void changedUpdate(DocumentEvent e) {
      enableButtons();
    }
  }
}
