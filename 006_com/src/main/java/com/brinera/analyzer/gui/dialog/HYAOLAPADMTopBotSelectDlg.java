/*
 * Provides an options panel for choosing a column and limiting a result to its top and/or bottom N
 * rows with a sort direction, stored as properties on the data source's OLAP state object. The
 * one-argument constructor builds the widgets, adds a column selector and calls setContent, which
 * copies the TopRowCount, BotRowCount, SortDescending and TopBotColumn properties into the
 * controls. onOK runs validateChanges and then applyChanges, which writes the control values back
 * or removes the properties. HandleAction listeners keep each count field enabled only while its
 * checkbox is ticked, and reset everything for the remove-all button.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class HYAOLAPADMTopBotSelectDlg
    extends HYAAbstractDlgPanel
    implements IHYAOLAPTypes {

  /**
   * Supplies every label, border title and warning message through keys such as Top_CountErrorMsg.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMTopBotSelectDlg");

  // Identifiers passed to HandleAction for the dialog controls
  protected final static int TOP_CBOX = 1;
  protected final static int BOT_CBOX = 2;
  protected final static int ASCEND_RADIOBTN = 4;
  protected final static int DESCEND_RADIOBTN = 5;
  protected final static int REMOVEALL_BTN = 6;
  protected HYACSDataSource mDataSource;
  /**
   * Only the one-argument constructor creates this, and setContent, validateChanges and
   * applyChanges all call it, so the panel must be built with an initial value.
   */
  protected HYAOLAPADMColSelectPanelList msColSelector;
  protected boolean success = true;

  JLabel jLabel1 = new JLabel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel4 = new JPanel();
  /**
   * Both count fields start as "10" and disabled, and only their checkbox's HandleAction enables
   * them.
   */
  HYATextField mtfBottomCount = new HYATextField(80);
  HYATextField mtfTopCount = new HYATextField(80);
  JPanel jPanel7 = new JPanel();
  ButtonGroup radioButtonGroup = new ButtonGroup();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel12 = new JPanel();
  JButton jButton1 = new JButton();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JRadioButton mAscendSortRadioBtn = new JRadioButton();
  JRadioButton mDescendSortRadioBtn = new JRadioButton();
  TitledBorder titledBorder3;
  JPanel columnSelector = new JPanel();
  JScrollPane mColumnScrollPane = new JScrollPane();
  JCheckBox mBottomCBox = new JCheckBox();
  JCheckBox mTopCBox = new JCheckBox();

  /**
   * Builds the widgets without a column selector or data, so only the layout exists afterwards.
   */
  public HYAOLAPADMTopBotSelectDlg() {
    try {
      jbInit();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }

  }

  public HYAOLAPADMTopBotSelectDlg(Object initValue) {
    this();
    // The selector must exist before setContent, which restores its selected column.
    msColSelector = new HYAOLAPADMColSelectPanelList(initValue);
    columnSelector.add(msColSelector, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));

    setContent(initValue);
  }

  /**
   * Applies only when validation passed, so an invalid form shows one warning and leaves the OLAP
   * state untouched.
   */
  public boolean onOK() {
    boolean success = validateChanges();
    if (success) {
      success = applyChanges();
    }
    return success;
  }

  /**
   * Shows the same warning dialog as onOK when a value is invalid.
   */
  public boolean canClose() {
    return validateChanges();
  }

  /**
   * Returns the same data source given to setContent, whose OLAP state applyChanges edits in
   * place.
   */
  public Object getContent() {
    return mDataSource;

  }

  public void setContent(Object content) {

    // Throws ClassCastException for any object that is not an HYACSDataSource.
    mDataSource = (HYACSDataSource)content;
    HYAOLAPPropertiedObject olapState = mDataSource.getOLAPState();
    String value = olapState.getProperty("TopRowCount", null);
    if (value != null) {
      try {
        // Make sure this is an valid number
        new Integer(value);
        mtfTopCount.setText(value);
        // doClick toggles the box and fires HandleAction, which enables the count field; this
        // relies on the box starting unticked.
        mTopCBox.doClick();
      }
      catch (Exception e) {
        HYAUtil.logException(e);
      }
    }

    value = olapState.getProperty("BotRowCount", null);
    if (value != null) {
      try {
        new Integer(value);
        mtfBottomCount.setText(value);
        mBottomCBox.doClick();
      }
      catch (Exception e) {
        HYAUtil.logException(e);
      }
    }

    value = olapState.getProperty("SortDescending", null);
    if (value != null) {
      // Boolean parsing is case-insensitive on "true"; any other text selects ascending.
      if (new Boolean(value).booleanValue()) {
        mDescendSortRadioBtn.doClick();
      }
      else {
        mAscendSortRadioBtn.doClick();
      }
    }
    else {
      // With no stored property the sort defaults to descending.
      mDescendSortRadioBtn.doClick();
    }

    // The stored column is 1-based and "-1" means none; for example "3" becomes selector index 2.
    value = olapState.getProperty("TopBotColumn", "-1");
    if (!value.equals("-1")) {
      int colPos = -1;
      try {
        colPos = (new Integer(value).intValue());
        colPos--;
        this.msColSelector.setSelectedColumn(colPos);
      }
      catch (Exception e) {
        HYAUtil.logException(e);
      }
    }

  }

  private void jbInit()
    throws Exception {

    this.mBottomCBox.setName("name_mBottomCBox");
    this.mBottomCBox.setText(res.getString("BottomCboxText"));
    this.mBottomCBox.addActionListener(new HYAOLAPADMTopBotSelectDlg.HandleAction(BOT_CBOX));
    this.mTopCBox.setName("name_mTopCBox");
    this.mTopCBox.setText(res.getString("TopCboxText"));
    this.mTopCBox.addActionListener(new HYAOLAPADMTopBotSelectDlg.HandleAction(TOP_CBOX));

    // The group keeps exactly one sort direction selected once either button is clicked.
    radioButtonGroup.add(mAscendSortRadioBtn);
    radioButtonGroup.add(mDescendSortRadioBtn);

    this.jLabel1.setName("name_jLabel1");
    this.jPanel2.setName("name_jPanel2");
    this.jPanel3.setName("name_jPanel3");
    this.jPanel5.setName("name_jPanel5");
    this.jPanel4.setName("name_jPanel4");
    this.mtfBottomCount.setName("name_mtfBottomCount");

    this.mtfTopCount.setName("name_mtfTopCount");
    this.jPanel7.setName("name_jPanel7");
    this.jPanel12.setName("name_jPanel12");
    this.jButton1.setName("name_jButton1");
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148
      , 145, 140)), res.getString("ShowBorderTitle"));
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148
      , 145, 140)), res.getString("SortingBorderTitle"));

    this.setLayout(new GridBagLayout());
    jLabel1.setText(res.getString("jLabel1Text"));
    jPanel2.setLayout(new GridBagLayout());
    jPanel4.setLayout(new GridBagLayout());
    mtfBottomCount.setHorizontalAlignment(SwingConstants.TRAILING);
    mtfBottomCount.setText("10");
    mtfBottomCount.setMinimumSize(new Dimension(39, 21));
    mtfBottomCount.disable();
    mtfTopCount.setMinimumSize(new Dimension(39, 21));
    mtfTopCount.setText("10");
    mtfTopCount.setHorizontalAlignment(SwingConstants.TRAILING);
    mtfTopCount.disable();
    jPanel7.setLayout(new GridLayout());
    jPanel5.setLayout(new GridBagLayout());
    jPanel5.setBorder(titledBorder2);
    jPanel5.setMinimumSize(new Dimension(114, 60));
    jPanel5.setPreferredSize(new Dimension(114, 60));
    jPanel4.setBorder(titledBorder1);
    jPanel4.setMinimumSize(new Dimension(150, 100));
    jPanel4.setPreferredSize(new Dimension(150, 100));
    jPanel4.setToolTipText("");
    jPanel3.setLayout(borderLayout3);
    jPanel12.setLayout(new GridBagLayout());
    jButton1.setText(res.getString("Remove_AllBtnText"));
    mAscendSortRadioBtn.setName("name_mAscendSortRadioBtn");
    mAscendSortRadioBtn.setEnabled(true);
    mAscendSortRadioBtn.setText(res.getString("AscendingSortRBtnText"));
    mAscendSortRadioBtn.addActionListener(new HYAOLAPADMTopBotSelectDlg.HandleAction(ASCEND_RADIOBTN));

    mDescendSortRadioBtn.setName("name_mDescendSortRadioBtn");
    mDescendSortRadioBtn.setEnabled(true);
    mDescendSortRadioBtn.setText(res.getString("DescendingSortRBtnText"));

    mDescendSortRadioBtn.addActionListener(new HYAOLAPADMTopBotSelectDlg.HandleAction(DESCEND_RADIOBTN));

    columnSelector.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Select Column"));

    // Counts sit in grid column 1 beside their checkboxes in column 0, top on row 0 and bottom on
    // row 1.
    jPanel4.add(mtfTopCount, new GridBagConstraints(1, 0, 1, 1, 1.0, .2
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

    jPanel4.add(mtfBottomCount, new GridBagConstraints(1, 1, 1, 1, 1.0, .2
      , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    jPanel3.add(jPanel12, BorderLayout.EAST);

    this.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
      , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 0));
    jPanel2.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.10
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 25, 0));
    jPanel4.add(mTopCBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    jPanel4.add(mBottomCBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(jPanel5, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.10
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 61, 0) );

    jPanel5.add(mAscendSortRadioBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 15), 9, 0));
    jPanel5.add(mDescendSortRadioBtn, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 15), 0, 0));
    // The column selector box fills grid cell (0,0) and the show/sort stack sits to its right in
    // (1,0).
    this.add(columnSelector, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));
    // The button strip spans both grid columns on row 2 with the remove-all button at its east
    // edge.
    this.add(jPanel3, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 400, 0));
    jPanel3.add(jPanel12, BorderLayout.EAST);
    jPanel12.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
    jButton1.addActionListener(new HYAOLAPADMTopBotSelectDlg.HandleAction(REMOVEALL_BTN));
  }

  /**
   * Checks the top count fully before the bottom count, so at most one warning appears, naming the
   * first problem.
   */
  protected boolean validateChanges() {
    String errorMsg = null;
    boolean success = true;
    int colChosen = msColSelector.getSelectedColumn();
    // -1 from the selector means no column is chosen; a count limit is only allowed with a chosen
    // column.
    boolean sortEnabled = (colChosen != (Integer.parseInt("-1")));

    if (success) {
      // An unticked box skips all checks, so with neither ticked validation passes even with no
      // column selected.
      if (mTopCBox.isSelected()) {
        if (sortEnabled) {
          try {
            // Text is trimmed first, so " 5 " is accepted as 5, while "0" or "-2" fail the
            // positive check and "5x" fails parsing.
            int value = (new Integer(mtfTopCount.getText().trim())).intValue();
            if (value <= 0) {
              errorMsg = res.getString("Top_CountErrorMsg");
              success = false;
            }
          }
          catch (Exception e) {

            errorMsg = res.getString("Top_CountInvalidErrorMsg");
            success = false;
            HYAUtil.logException(e);
          }
        }
        else {
          errorMsg = res.getString("SelectColumnErrorMsg");
          success = false;
        }
      }
    }

    if (success) {
      if (mBottomCBox.isSelected()) {
        if (sortEnabled) {
          try {
            int value = (new Integer(mtfBottomCount.getText().trim())).intValue();
            if (value <= 0) {
              errorMsg = res.getString("Bottom_CountErrorMsg");
              success = false;
            }
          }
          catch (Exception e) {

            errorMsg = res.getString("Bottom_CountInvalidErrorMsg");
            success = false;
            HYAUtil.logException(e);
          }
        }
        else {
          errorMsg = res.getString("SelectColumnErrorMsg");
          success = false;
        }
      }
    }

    // errorMsg is set on every failure path, so this shows the warning whenever validation fails.
    if (!success && errorMsg != null) {
      HYADialogFactory.showWarningDialog(null, this, errorMsg, res.getString("WarningErrorDialog_Title"));
    }

    return success;
  }

  protected boolean applyChanges() {

    HYAOLAPPropertiedObject olapState = mDataSource.getOLAPState();

    boolean topEnabled = mTopCBox.isSelected();
    boolean botEnabled = mBottomCBox.isSelected();
    int colChosen = (msColSelector.getSelectedColumn());
    boolean sortEnabled = (colChosen != (Integer.parseInt("-1")));
    boolean enabled = ((topEnabled || botEnabled) ? true : false);
    // Overwrites the column test: column and tuple properties are written whenever either box is
    // ticked, and removed otherwise.
    sortEnabled = ((enabled) ? true : false);

    if (sortEnabled) {
      // With a box ticked and no column chosen, returns before any property is changed, leaving
      // the OLAP state as it was.
      if (colChosen != (Integer.parseInt("-1"))) {
        // Stored 1-based, the inverse of setContent; selector index 2 is saved as "3".
        olapState.setProperty("TopBotColumn",
                              new Integer(msColSelector.getSelectedColumn() + 1).toString());
        // Saves the chosen column's tuple header as an XML string alongside its position.
        olapState.
            setProperty("TopBotTuple",
                        ( (HYAXMLBase)msColSelector.getTupleHeader(msColSelector.getSelectedColumn())).
                        objectToXMLString());
      }
      else {
        HYADialogFactory.showWarningDialog(null, this, res.getString("SelectColumnErrorMsg")
          , res.getString("WarningErrorDialogTitle"));
        return false; //Signal the dialog to cancel the dialog action.
      }

    }
    else {
      olapState.removeProperty("TopBotColumn");
      olapState.removeProperty("TopBotTuple");
    }

    if (topEnabled) {
      // Stores the trimmed text unparsed; validateChanges is what guarantees it holds a positive
      // integer.
      olapState.setProperty("TopRowCount", mtfTopCount.getText().trim());
    }
    else {
      olapState.removeProperty("TopRowCount");
    }

    if (botEnabled) {
      olapState.setProperty("BotRowCount", mtfBottomCount.getText().trim());
    }
    else {
      olapState.removeProperty("BotRowCount");
    }

    // Sort direction is kept only while a limit is active; once removed, setContent falls back to
    // descending.
    if (sortEnabled) {
      boolean isDescending = mDescendSortRadioBtn.isSelected();
      olapState.setProperty("SortDescending", new Boolean(isDescending).toString());
    }
    else {
      olapState.removeProperty("SortDescending");
    }

    // Reaching here means every property matches the controls.
    return true;

  }

  /**
   * Dispatches one of the ID constants given at construction; the two radio-button IDs match no
   * case, so their clicks do nothing here.
   */
  class HandleAction
      implements java.awt.event.ActionListener {
    private int itemID = 0;

    public HandleAction(int id) {
      itemID = id;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
      switch (itemID) {
        case REMOVEALL_BTN:
          // doClick is used rather than setSelected so the checkbox's own listener also runs and
          // disables its count field.
          if (mTopCBox.isSelected()) {
            mTopCBox.doClick();
          }
          if (mBottomCBox.isSelected()) {
            mBottomCBox.doClick();
          }
          // Restores the same default count of 10 that jbInit sets.
          mtfBottomCount.setText("10");
          mtfTopCount.setText("10");
          // Clearing the column lets a later OK with both boxes unticked remove all the limit
          // properties.
          msColSelector.clearSelectedColumns();

          break;
        case TOP_CBOX:
          // Mirrors the checkbox state, so the count can be edited only while its limit is
          // enabled.
          mtfTopCount.setEnabled(mTopCBox.isSelected());

          break;
        case BOT_CBOX:
          mtfBottomCount.setEnabled(mBottomCBox.isSelected());

          break;
      }
    }
  }
}
