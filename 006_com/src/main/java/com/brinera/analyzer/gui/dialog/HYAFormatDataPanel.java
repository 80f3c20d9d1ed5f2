/*
 * Edits one conditional number format for a spreadsheet: the tuple headers it applies to, the
 * header and data fonts and colors, the number pattern with its multiplier, negative color and
 * replacement text, and an optional comparison against a value. The Swing controls hold the
 * working state. The sample text fields keep the chosen fonts and colors, and fields keep the
 * numeric settings. showFormat copies a format's first property into them. onApply writes them
 * back through updateFormat and updateProperty, or builds a new format with createNewFormat. The
 * format passed in is kept as the old format for reset and cancel, and the base class dirty flag
 * decides whether OK applies.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYAFormatDataPanel extends HYAAbstractDlgPanel
{
  /**
   * Resource bundle that supplies every button, label and combo text, plus the default header
   * sample text.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResFormatDataPanel");
  JPanel dataPanel = new JPanel();
  JPanel dataFormatBtnPanel = new JPanel();
  JPanel dataFormatSamplePanel = new JPanel();
  JPanel posPanel = new JPanel();
  JPanel negPanel = new JPanel();
  JPanel mainPanel = new JPanel();
  JPanel selectionPanel = new JPanel();
  JPanel headerDataPanel = new JPanel();
  JPanel headerButtonPanel = new JPanel();
  JPanel headerSamplePanel = new JPanel();
  JButton dataFormatBtn = new JButton();
  JButton dataFontBtn = new JButton();
  JButton dataCellBtn = new JButton();
  JButton resetBtn = new JButton();
  JButton headerCellBtn = new JButton();
  JButton headerFontBtn = new JButton();
  JButton removeAllBtn = new JButton();
  JButton removeBtn = new JButton();
  JButton editBtn = new JButton();
  JLabel samplePositiveLabel = new JLabel();
  JLabel sampleNegativeLabel = new JLabel();
  JTextField posSampleTxt = new JTextField();
  JTextField negSampleTxt = new JTextField();
  TitledBorder dataBorder;
  GridBagLayout mainLayout = new GridBagLayout();
  HYAVerticalFlowLayout vfLayout = new HYAVerticalFlowLayout();
  TitledBorder selectionBorder;
  TitledBorder headerBorder;
  JTextField headerSampleTxt = new JTextField();
  JLabel sampleHeaderLabel = new JLabel();
  /**
   * Tuple headers the format applies to. After removals and edits, entry 0 drives the header
   * sample.
   */
  DefaultListModel appliedListModel = new DefaultListModel();
  JList listApplied = new JList(appliedListModel);
  JScrollPane selectionPane = new JScrollPane(listApplied);
  JPanel conditionalPanel = new JPanel();
  JPanel valuePanel = new JPanel();
  JCheckBox condcb = new JCheckBox();
  JComboBox relationCombo = new JComboBox();
  HYATextField valueField = new HYATextField(10, 80);
  JLabel valueLabel = new JLabel();
  /**
   * Sample number, 1234567.123456789, that both samples show after scaling by the multiplier.
   */
  private static final double M_DOUBLE_SAMPLE_NUMBER = 1.234567123456789E06;
  /**
   * Null means getHeaderText falls back to the bundle's default header sample text.
   */
  protected String m_strSampleText;
  /**
   * Read only in jbInit, where it decides whether the header and data cell buttons are added.
   */
  protected boolean m_bCellButtonEnable;
  protected boolean m_bNegativeFormat;
  protected double m_dMultiplier;
  protected String m_strReplaceText;
  protected boolean m_bReplaceText;
  protected Color m_colorNeg;
  protected HYADTOFormat m_formatCurrent;
  /**
   * The format as it was when the panel opened, or null for a new format. Reset and cancel return
   * to it.
   */
  protected HYADTOFormat m_formatOld;
  protected Integer m_iAxis = new Integer(0);
  protected HYACSDataSource m_dataSource = null;
  /**
   * Index of the edited format in the DTO manager's list; init sets it to -1.
   */
  protected int m_iDTOPosition;
  protected NumberFormat m_numFormat;
  /**
   * Spreadsheet look-and-feel from the user settings, used for default fonts and colors. It stays
   * null with the default constructor, so the samples keep standard fonts.
   */
  protected HYASpreadsheetData m_defaultData;
  protected HYAOLAPTupleHeader m_tupleHdr;
  protected HYAOLAPMember m_tupleMbr;

  /**
   * Constructor
   */

  public HYAFormatDataPanel(HYACSDataSource datasource, HYADTOFormat format, HYAOLAPTupleHeader hdr,
                            HYAOLAPMember mbr, Integer axis, boolean bCellButtonEnabled)
  {
    try
    {
      // init must run before jbInit, because jbInit formats the samples with the multiplier and
      // number format that init sets.
      init();

      // The flag, header text and default data must be set before jbInit. jbInit reads the flag to
      // decide on the cell buttons, puts getHeaderText into the header sample and takes the sample
      // fonts from the default data.
      m_bCellButtonEnable = bCellButtonEnabled;
      setHeaderText(hdr);
      setAxis(axis);
      setDataSource(datasource);
      // Needs a non-null data source. Any exception here ends construction before jbInit and is
      // only logged.
      setDefaultData(getDataSource().getCSCache().getUserProps().getUserSettings().getLookAndFeelSpreadSheet());
      setCurrentFormat(format);
      setOldFormat(format);
      setTupleHdr(hdr);
      setTupleMbr(mbr);
      jbInit();

      if (format != null)
      {
        // showFormat loads the format's tuples and settings. initData then adds the panel's own
        // tuple header only if no listed tuple matches it.
        showFormat(format);
        initData();
        updateButtonUI();
        setCurrentDTOIndex(getDataSource().getDTOManager().getDTOs().indexOf(format));
      }
      else
      { // new Format
        // For a new format, the list holds just the given tuple header, if there is one, and the
        // format is built from the default control values.
        initData();
        updateConditional();
        updateButtonUI();
        createNewFormat();
        // createNewFormat also stored the new format as old. Setting old back to format, which is
        // null in this branch, makes reset and cancel treat the format as new.
        setOldFormat(format);
        setCurrentDTOIndex(getDataSource().getDTOManager().getDTOs().indexOf(format));
      }
      updateButtonUI();
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  /**
   * Default constructor
   */
  public HYAFormatDataPanel()
  {
    // Without a data source the default data stays null, and m_bCellButtonEnable stays false, so
    // the cell buttons are left out.
    try
    {
      init();
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  /**
   * Initialize members
   */
  protected void init()
  {
    // Starting values for a new format; reset without an old format calls this again to return to
    // them.
    m_strSampleText = null;
    m_bCellButtonEnable = false;
    m_bNegativeFormat = false;
    m_dMultiplier = 1.0;
    m_strReplaceText = "";
    m_bReplaceText = false;
    m_colorNeg = Color.black;
    m_formatCurrent = null;
    m_formatOld = null;
    m_iDTOPosition = -1;
    m_numFormat = NumberFormat.getInstance(AnalyzerResource.getLocale());
  }

  /**
   * Builds the control tree and attaches every listener. It reads m_bCellButtonEnable, the default
   * data, the multiplier and the number format, so these must be set first.
   */
  protected void jbInit()
  {
    // Give names to dialog controls
    dataFormatBtn.setName("name_dataFormatBtn");
    dataFontBtn.setName("name_dataFontBtn");
    dataCellBtn.setName("name_dataCellBtn");
    samplePositiveLabel.setName("name_samplePositiveLabel");
    sampleNegativeLabel.setName("name_sampleNegativeLabel");

    // Set the text
    dataFormatBtn.setText(res.getString("FormatBtnTitle"));
    dataFontBtn.setText(res.getString("FontBtnTitle"));
    dataCellBtn.setText(res.getString("CellBtnTitle"));
    samplePositiveLabel.setText(res.getString("Positive_Sample"));
    sampleNegativeLabel.setText(res.getString("Negative_Sample"));

    conditionalPanel.setLayout(new BorderLayout());
    condcb.setText(res.getString("ConditionBtnTitle"));
    condcb.setHorizontalAlignment(SwingConstants.CENTER);
    valueField.setHorizontalAlignment(SwingConstants.CENTER);

    // The positive sample is the fixed number times the multiplier. With multiplier 1.0 and a
    // default NumberFormat instance in an English locale, which keeps at most three fraction
    // digits, it reads 1,234,567.123.
    posSampleTxt.setText(getNumFormat().format(M_DOUBLE_SAMPLE_NUMBER * getMultiplier()));
    posSampleTxt.setEditable(false);
    posSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);

    if (getDefaultData() != null) {
       posSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
       posSampleTxt.setForeground(getDefaultData().getCellLabel().getColor());
    }

    // The negative sample uses the same number with the multiplier negated, to show how the
    // pattern renders negatives.
    negSampleTxt.setText(getNumFormat().format(M_DOUBLE_SAMPLE_NUMBER * (-getMultiplier())));
    negSampleTxt.setEditable(false);
    negSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);

    if (getDefaultData() != null) {
      negSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
      negSampleTxt.setForeground(getDefaultData().getCellLabel().getColor());
    }

    dataBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140)),res.getString("Data_BorderTitle"));
    dataPanel.setBorder(dataBorder);
    // One vertical flow layout instance serves the sample, header and data panels.
    posPanel.setLayout(vfLayout);

    negPanel.setLayout(vfLayout);
    headerDataPanel.setLayout(vfLayout);
    dataPanel.setLayout(vfLayout);
    sampleHeaderLabel.setText(res.getString("Header_SampleLbl"));

    headerSampleTxt.setText(getHeaderText());
    headerSampleTxt.setEditable(false);
    headerSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);

    if (getDefaultData() != null) {
      headerSampleTxt.setFont(getDefaultData().getHeaderLabel().getFont());
      headerSampleTxt.setForeground(getDefaultData().getHeaderLabel().getColor());
    }

    resetBtn.setName("name_resetBtn");
    resetBtn.setText(res.getString("RestoreBtnTitle"));
    selectionBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),"Selections");
    headerBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),"Header");
    selectionPanel.setBorder(selectionBorder);
    selectionPanel.setLayout(new GridBagLayout());
    removeAllBtn.setText(res.getString("RemoveAllBtnTitle"));
    removeBtn.setText(res.getString("RemoveBtnTitle"));
    editBtn.setText(res.getString("EditBtnTitle"));
    headerCellBtn.setText(res.getString("HeaderCellBtnTitle"));
    headerCellBtn.setName("name_headerCellBtn");
    headerFontBtn.setText(res.getString("HeaderFontBtnTitle"));
    headerFontBtn.setName("name_headerFontBtn");
    headerDataPanel.setBorder(headerBorder);
    headerSamplePanel.setLayout(vfLayout);

    // Main grid: the selection list spans both columns in row 0. The header and data panels share
    // row 1 with weights 0.25 and 0.5, and the reset button spans row 2.
    this.setMinimumSize(new Dimension(300, 149));
    selectionPane.setMinimumSize(new Dimension(245, 24));
    headerSamplePanel.add(sampleHeaderLabel, null);
    mainPanel.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)));
    mainPanel.setLayout(new GridBagLayout());
    this.add(mainPanel);
    mainPanel.add(selectionPanel,
                  new GridBagConstraints(0, 0, 2, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                                         GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 241, 0));
    // The list spans seven columns in row 0; remove-all, remove and edit sit in columns 4, 5 and 6
    // of row 2 beneath it.
    selectionPanel.add(editBtn,
                       new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    selectionPanel.add(removeAllBtn,
                       new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                              GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    selectionPanel.add(removeBtn,
                       new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    selectionPanel.add(selectionPane,
                       new GridBagConstraints(0, 0, 7, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                              GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
    mainPanel.add(headerDataPanel,
                  new GridBagConstraints(0, 1, 1, 1, 0.25, 0.5, GridBagConstraints.WEST,
                                         GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
    mainPanel.add(dataPanel,
                  new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5, GridBagConstraints.EAST,
                                         GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
    mainPanel.add(resetBtn,
                  new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                         GridBagConstraints.NONE, new Insets(10, 8, 13, 27), 0, 0));
    headerDataPanel.add(headerButtonPanel, null);
    headerButtonPanel.add(headerFontBtn, null);
    selectionPane.getViewport().add(listApplied);

    // The header and data cell buttons are added only when enabled; their handlers are empty.
    if (m_bCellButtonEnable)
      headerButtonPanel.add(headerCellBtn, null);

    headerDataPanel.add(headerSamplePanel, null);
    headerSamplePanel.add(sampleHeaderLabel, null);
    headerSamplePanel.add(headerSampleTxt, null);
    dataPanel.add(dataFormatBtnPanel);
    dataFormatBtnPanel.add(dataFontBtn);
    if (m_bCellButtonEnable)
      dataFormatBtnPanel.add(dataCellBtn);
    dataFormatBtnPanel.add(dataFormatBtn);
    dataPanel.add(conditionalPanel);
    conditionalPanel.add(condcb,BorderLayout.NORTH);
    valuePanel.add(valueLabel);
    valuePanel.add(relationCombo);
    valuePanel.add(valueField);
    conditionalPanel.add(valuePanel,BorderLayout.SOUTH);
    dataPanel.add(dataFormatSamplePanel);
    dataFormatSamplePanel.add(posPanel);
    posPanel.add(samplePositiveLabel);
    posPanel.add(posSampleTxt);
    dataFormatSamplePanel.add(negPanel);
    negPanel.add(sampleNegativeLabel);
    negPanel.add(negSampleTxt);


    // ====================register the listeners====================
    removeAllBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        removeAllBtn_actionPerformed(event);
      }
    });
    removeBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        removeBtn_actionPerformed(event);
      }
    });
    editBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        editBtn_actionPerformed(event);
      }
    });

    resetBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        resetBtn_actionPerformed(event);
      }
    });

    listApplied.addListSelectionListener(new AppliedListListener());

    headerFontBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        headerFontBtn_actionPerformed(event);
      }
    });

    headerCellBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        headerCellBtn_actionPerformed(event);
      }
    });

    dataFontBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        dataFontBtn_actionPerformed(event);
      }
    });

    dataCellBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        dataCellBtn_actionPerformed(event);
      }
    });

    dataFormatBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        dataFormatBtn_actionPerformed(event);
      }
    });

    condcb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        condCB_actionPerformed(event);
      }
    });

    relationCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        relationCombo_actionPerformed(event);
      }
    });

    valueField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        valueField_actionPerformed(event);
      }
    });
  }

  // ====================actionPerformed methods====================

  protected void removeAllBtn_actionPerformed(ActionEvent event)
  {
    try
    {
      ((DefaultListModel)listApplied.getModel()).clear();
      // Clearing the stored text makes getHeaderText show the bundle default again.
      setHeaderTxt(null);
      headerSampleTxt.setText(getHeaderText());
      updateButtonUI();
      setDirty(true);
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected void removeBtn_actionPerformed(ActionEvent event)
  {
    try
    {
      Object[] removeSCs = listApplied.getSelectedValues();

      for (int i = 0; i < removeSCs.length; i++) {
        ((DefaultListModel)listApplied.getModel()).removeElement(removeSCs[i]);
      }

      // The header sample follows the first remaining tuple. With an empty list it returns to the
      // default text.
      if (!isSelectionsEmpty()) {
        setHeaderText(((HYAOLAPTupleHeader)(listApplied.getModel().getElementAt(0))));
        headerSampleTxt.setText(getHeaderText());
      }
      else {
        setHeaderTxt(null);
        headerSampleTxt.setText(getHeaderText());
      }

      updateButtonUI();
      setDirty(true);
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected void editBtn_actionPerformed(ActionEvent event)
  {
    // Opens the selection editor for the panel's tuple header, member and axis.
    HYAGenericAppDialog dlg = HYADialogFactory.MakeFormatEditSelectionsDlg(getDataSource(), getTupleHdr(), getTupleMbr(), getAxis());
    dlg.show();

    if (dlg.wasSuccessful())
    {
      LinkedList myNewselectionsList = ((HYAFormatEditSelectionsPanel)dlg.getContentPanel()).getSelectionsList();

      // A null or empty result leaves the list as it was. Otherwise the whole list is replaced,
      // and the header sample follows the first new tuple.
      if (myNewselectionsList != null && myNewselectionsList.size() > 0)
      {
        ((DefaultListModel)listApplied.getModel()).clear();
        appendToList((DefaultListModel)listApplied.getModel(), myNewselectionsList);
        setHeaderText((HYAOLAPTupleHeader)(myNewselectionsList.getFirst()));
        headerSampleTxt.setText(getHeaderText());
        setDirty(true);
      }
      updateButtonUI();
    }

    // The dialog is disposed whether or not it succeeded.
    dlg.dispose();
  }

  protected void resetBtn_actionPerformed(ActionEvent event)
  {
    // With an old format, reset reloads it. Without one, every setting returns to the defaults of
    // a new format.
    if (getOldFormat() != null) {
      ((DefaultListModel)listApplied.getModel()).clear();
      // Current becomes the old format again, and showFormat refills the list and controls from
      // its first property.
      setCurrentFormat(getOldFormat());
      showFormat(getOldFormat());
      initData();
      // This replaces the header chosen by showFormat with the last member of the first list
      // entry.
      if (!isSelectionsEmpty()) {
        setHeaderText(((HYAOLAPTupleHeader)(listApplied.getModel().getElementAt(0))));
        headerSampleTxt.setText(getHeaderText());
      }
      else {
        setHeaderTxt(null);
        headerSampleTxt.setText(getHeaderText());
      }

      updateConditional();
      updateButtonUI();
      // The panel now matches the stored format, so it is no longer dirty.
      setDirty(false);
    }
    else
    {
      ((DefaultListModel)listApplied.getModel()).clear();

      // init resets the numeric settings, the header text and both format references. It also
      // clears m_bCellButtonEnable, which has no effect on buttons jbInit already added.
      init();

      // Fonts and colors return to the spreadsheet defaults. Only here, within this branch, are
      // the sample numbers reformatted.
      if (getDefaultData() != null) {
        posSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
        posSampleTxt.setForeground(getDefaultData().getCellLabel().getColor());

        negSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
        negSampleTxt.setForeground(getDefaultData().getCellLabel().getColor());

        headerSampleTxt.setFont(getDefaultData().getHeaderLabel().getFont());
        headerSampleTxt.setForeground(getDefaultData().getHeaderLabel().getColor());

        updateDataValues();
      }

      // Re-adds the panel's own tuple header, so after this reset the list holds at most that one
      // entry.
      initData();

      if (!isSelectionsEmpty()) {
        setHeaderText(((HYAOLAPTupleHeader)(listApplied.getModel().getElementAt(0))));
        headerSampleTxt.setText(getHeaderText());
      }
      else {
        setHeaderTxt(null);
        headerSampleTxt.setText(getHeaderText());
      }

      // With the current format cleared, updateConditional unchecks the condition, disables its
      // fields, refills the combo and sets the value to 0.0.
      updateConditional();
      updateButtonUI();
      setDirty(false);
    }
  }

  protected void headerFontBtn_actionPerformed(ActionEvent event)
  {
    // The chooser starts from the header sample's font and color. On success they are written back
    // to that field, which is where createNewProperty and updateProperty read the header font
    // from.
    HYAGenericAppDialog dlg = HYADialogFactory.MakeFontChooser(null,
                                       res.getString("Header_Font_Dialog_Title"),
                                       headerSampleTxt.getFont(),
                                       headerSampleTxt.getForeground(),
                                       true,
                                       false);
    dlg.show();
    if (dlg.wasSuccessful())
    {
      headerSampleTxt.setFont(((HYAUIFontChooser)dlg.getContentPanel()).getNewFont());
      headerSampleTxt.setForeground(((HYAUIFontChooser)dlg.getContentPanel()).getNewColor());
      setDirty(true);
    }
    dlg.dispose();
  }

  protected void headerCellBtn_actionPerformed(ActionEvent event)
  {
  }

  protected void dataFontBtn_actionPerformed(ActionEvent event)
  {
    // The chooser starts from the positive sample's font and color. That color is the cell color
    // later stored in the property.
    HYAGenericAppDialog dlg = HYADialogFactory.MakeFontChooser(null,
                                                           res.getString("Data_Font_Dialog_Title"),
                                                           posSampleTxt.getFont(),
                                                           posSampleTxt.getForeground(),
                                                           true,
                                                           false);
    dlg.show();
    if (dlg.wasSuccessful())
    {
      // Both samples take the new font, and the positive sample takes the new color.
      posSampleTxt.setFont(((HYAUIFontChooser)dlg.getContentPanel()).getNewFont());
      posSampleTxt.setForeground(((HYAUIFontChooser)dlg.getContentPanel()).getNewColor());
      negSampleTxt.setFont(((HYAUIFontChooser)dlg.getContentPanel()).getNewFont());

      // keep the negative color when negative formatting is on
      if (!getNegativeFormat())
        negSampleTxt.setForeground(((HYAUIFontChooser)dlg.getContentPanel()).getNewColor());

      setDirty(true);
    }
    dlg.dispose();
  }

  protected void dataCellBtn_actionPerformed(ActionEvent event)
  {
  }

  protected void dataFormatBtn_actionPerformed(ActionEvent event)
  {
    // The chooser is seeded with the current numeric settings. The number format must be a
    // DecimalFormat for this cast.
    HYAGenericAppDialog dlg = HYADialogFactory.MakeNumericFormatChooserDlg(null, (DecimalFormat)getNumFormat(), getMultiplier(),
                                                               getUseReplacementText(), getReplacementText(),
                                                               getNegativeFormat(), getNegativeColor(), true);
    dlg.show();
    if (dlg.wasSuccessful())
    {
      HYAFormatChooserPanel panel = (HYAFormatChooserPanel)dlg.getContentPanel();

      // Every setting is taken back from the chooser panel. updateDataValues then reformats both
      // samples and recolors the negative one.
      setNumFormat((NumberFormat)panel.getContent());
      setNegativeFormat(panel.getUseNegativeFormatting());
      setNegativeColor(panel.getNegColor());
      setMultiplier(panel.getMultiplier());
      setUseReplacementText(panel.getUseReplacementText());
      setReplacementText(panel.getReplacementText());

      updateDataValues();
      setDirty(true);
    }
    dlg.dispose();
  }

  protected void condCB_actionPerformed(ActionEvent event)
  {
    try
    {
      // In both branches the relation returns to index 2, the Equal_toComboItem entry, and the
      // value to 0.0. Only whether the two fields are enabled differs.
      if (!condcb.isSelected())
      {
        relationCombo.setSelectedIndex(2);
        valueField.setText("0.0");
        condcb.setSelected(false);
        setConditionEnable(false);
        setDirty(true);
      }
      else
      {
        relationCombo.setSelectedIndex(2);
        valueField.setText("0.0");
        condcb.setSelected(true);
        setConditionEnable(true);
        setDirty(true);
      }
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected void relationCombo_actionPerformed(ActionEvent event)
  {
    try
    {
      // A relation change only marks the panel dirty; the selected index is read again when
      // applying.
      setDirty(true);
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected void valueField_actionPerformed(ActionEvent event)
  {
    try
    {
      // An action event from the value field marks the panel dirty. The text itself is parsed
      // later by getCompValue.
      setDirty(true);
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected void setConditionEnable(boolean enable)
  {
    // Only the relation and value fields follow the flag; the checkbox itself stays enabled.
    relationCombo.setEnabled(enable);
    valueField.setEnabled(enable);
  }

  protected void updateConditional()
  {
    try
    {
      // A compare type of 1 in the first property means the condition is on; any other value turns
      // it off.
      if(getCurrentFormat() != null)
      {
        HYADTOFormatProp prop = getCurrentFormat().getProperty(0);
        // If the format has no first property, the checkbox keeps its current state and only the
        // relation fields are refreshed.
        if(prop != null)
        {
          switch (prop.getCellPropertyToCompare())
           {
            case 1:
              condcb.setSelected(true);
              setConditionEnable(true);
              break;
            default:
              condcb.setSelected(false);
              setConditionEnable(false);
              break;
           }
        }
        updateRelations();
      }
      else
      {
        // Without a format, the condition is off.
        condcb.setSelected(false);
        setConditionEnable(false);
        updateRelations();
      }
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected void updateRelations()
  {
    updateRelationSelection();
    updateRelationValue();
  }

  protected void updateRelationSelection()
  {
    ((DefaultComboBoxModel)relationCombo.getModel()).removeAllElements();
    relationCombo.addItem(res.getString("Greater_ThanComboItem"));
    relationCombo.addItem(res.getString("Greater_Than_or_EqualComboItem"));
    relationCombo.addItem(res.getString("Equal_toComboItem"));
    relationCombo.addItem(res.getString("Less_Than_or_Equal_toComboItem"));
    relationCombo.addItem(res.getString("Less_ThanComboItem"));
    relationCombo.addItem(res.getString("Not_EqualComboItem"));

    if(getCurrentFormat() != null)
    {
      try
      {
        HYADTOFormatProp prop = getCurrentFormat().getProperty(0);
        if(prop != null)
        {
          // Maps the stored operator code to an index, the inverse of getRelation. For example, -1
          // selects index 3 and 2 selects index 0.
          switch (prop.getComparisonOperator())
          {
           case -99:
             relationCombo.setSelectedIndex(5);
            break;
           case -2:
             relationCombo.setSelectedIndex(4);
            break;
           case -1:
             relationCombo.setSelectedIndex(3);
            break;
           case 0:
             relationCombo.setSelectedIndex(2);
             break;
          case 1:
             relationCombo.setSelectedIndex(1);
            break;
          case 2:
             relationCombo.setSelectedIndex(0);
            break;
          default:
            break;
          }
        }
      }
      catch (Exception ex)
      {
        HYAUtil.logException(ex);
      }
    }
  }

  protected void updateRelationValue()
  {
    // Starts at 0.0. When a first property exists, it shows that property's set point through
    // Double.toString, so 100 appears as 100.0.
    valueField.setText("0.0");
    if(getCurrentFormat() != null)
    {
      try
      {
        HYADTOFormatProp prop = getCurrentFormat().getProperty(0);
        if(prop != null)
        {
          double value = prop.getValueSetPoint();
          valueField.setText(Double.toString(value));
        }
      }
      catch (Exception ex)
      {
        HYAUtil.logException(ex);
      }
    }
  }

  protected void updateButtonUI()
  {
    // The remove buttons are enabled only while the list has entries.
    if (!isSelectionsEmpty())
      showRemoveBtns(true);
    else
      showRemoveBtns(false);
  }

  protected void showRemoveBtns(boolean show)
  {
    removeAllBtn.setEnabled(show);
    removeBtn.setEnabled(show);
  }

  protected boolean isSelectionsEmpty()
  {
    if (((DefaultListModel)listApplied.getModel()).getSize() > 0)
      return false;

    return true;
  }

  protected boolean doesHeaderTupleExist(HYAOLAPTupleHeader hdr)
  {
    // Compares with match rather than equals, so a tuple that matches any entry counts as present.
    // A null header is never present.
    if (hdr == null)
      return false;

    for (int i = 0; i < listApplied.getModel().getSize(); i++)
    {
      if(((HYAOLAPTupleHeader)listApplied.getModel().getElementAt(i)).match(hdr))
        return true;
    }
    return false;
  }

  protected void initData()
  {
    HYAOLAPTupleHeader hdr = getTupleHdr();
    // Adds the panel's own tuple header at most once, so calling this after showFormat, as the
    // constructor and reset do, adds no duplicate.
    if (hdr != null && !doesHeaderTupleExist(hdr))
    {
      try
      {
        ((DefaultListModel)listApplied.getModel()).addElement(hdr);
      }
      catch (Exception ex)
      {
        HYAUtil.logException(ex);
      }
    }
  }

  protected void appendToList(DefaultListModel modelToUpdate, LinkedList toAppend)
  {
    // Appends in the list's iteration order, without checking for duplicates.
    Iterator iterList = toAppend.iterator();

    while (iterList.hasNext())
    {
      modelToUpdate.addElement(iterList.next());
    }
  }

  protected void createNewFormat()
  {
    HYADTOFormat newFormat = null;
    try
    {
      // The DTO manager supplies a unique format name. The format applies to the panel's axis and
      // to every listed tuple.
      newFormat = new HYADTOFormat(getDataSource().getDTOManager(),getDataSource().getDTOManager().createUniqueDTOName());
      newFormat.setApplyToAxis(getAxis());

      for (int i = 0; i < listApplied.getModel().getSize(); i++) {
        newFormat.addApplyToTuple((HYAOLAPTupleHeader)listApplied.getModel().getElementAt(i));
      }

      // The single property takes its name from createUniqueSPName and its settings from the
      // current controls.
      newFormat.addProperty(createNewProperty((createUniqueSPName(newFormat))));

      setCurrentFormat(newFormat);
      setOldFormat(newFormat);
    }
    catch (Exception ex)
    {
      // On any failure both references become null, so cancel and reset see no format.
      setCurrentFormat(null);
      setOldFormat(null);
      HYAUtil.logException(ex);
    }
  }

  protected HYADTOFormatProp createNewProperty(String name)
  {
    HYADTOFormatProp prop = null;

    try
    {
      // The positive sample's background is passed as its packed RGB integer, written as decimal
      // text.
      prop = new HYADTOFormatProp(name, getNegativeFormat(), getNegativeColor(), getMultiplier(),
                                  getUseReplacementText(), getReplacementText(), getCompValue(),
                Integer.toString(posSampleTxt.getBackground().getRGB()), getRelation(), getCompType());

      // Cloning keeps later edits in this panel from changing the stored number format.
      prop.setNumericFormat((DecimalFormat)getNumFormat().clone());

      // The sample's color is placed in the font's attribute map as FOREGROUND, and showFormat
      // reads it back from there.
      Map cellMap = posSampleTxt.getFont().getAttributes();
      cellMap.put(TextAttribute.FOREGROUND, posSampleTxt.getForeground());
      prop.setCellFont(new Font(cellMap));

      Map headerMap = headerSampleTxt.getFont().getAttributes();
      headerMap.put(TextAttribute.FOREGROUND, headerSampleTxt.getForeground());
      prop.setHeaderFont(new Font(headerMap));
    }
    catch (Exception ex)
    {
      // Any failure yields null, which both callers hand to addProperty as is.
      prop = null;
      HYAUtil.logException(ex);
    }

    return prop;
  }

  protected void updateFormat()
  {
    try
    {
      // Requires a current format; onApply calls this only when one exists.
      HYADTOFormat format = getCurrentFormat();
      // The applied tuples are rebuilt from the list, so entries the user removed drop out.
      format.removeAllApplyToTuples();

      for (int i = 0; i < listApplied.getModel().getSize(); i++)
      {
        format.addApplyToTuple((HYAOLAPTupleHeader)listApplied.getModel().getElementAt(i));
      }

      // Only the first property is edited. If none exists, a new one is created and filled.
      HYADTOFormatProp prop = format.getProperty(0);

      if (prop != null)
        updateProperty(prop);
      else
        format.addProperty(updateProperty((createNewProperty(createUniqueSPName(format)))));

      // Each apply clears the advanced selection flag.
      format.setAdvancedSelection(false);
      return;
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected HYADTOFormatProp updateProperty(HYADTOFormatProp prop)
  {
    try
    {
      // Writes every control value into the property in place and returns the same object, so it
      // can wrap createNewProperty.
      if (prop != null)
      {
        // getCompValue resets an unparsable value field to 0.0 while this runs.
        prop.setCellPropertyToCompare(getCompType());
        prop.setComparisonOperator(getRelation());
        prop.setValueSetPoint(getCompValue());
        prop.setNumericFormat((DecimalFormat)getNumFormat().clone());
        prop.setMultiplier(getMultiplier());
        prop.setUseNegFormatting(getNegativeFormat());
        prop.setNegColor(getNegativeColor());
        prop.setUseReplacementText(getUseReplacementText());
        prop.setReplacementText(getReplacementText());

        Map cellMap = posSampleTxt.getFont().getAttributes();
        cellMap.put(TextAttribute.FOREGROUND, posSampleTxt.getForeground());
        prop.setCellFont(new Font(cellMap));

        Map headerMap = headerSampleTxt.getFont().getAttributes();
        headerMap.put(TextAttribute.FOREGROUND, headerSampleTxt.getForeground());
        prop.setHeaderFont(new Font(headerMap));
      }
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
    return prop;
  }

  protected void copy(HYADTOFormatProp prop)
  {
    try
    {
      // Loads only the numeric settings; fonts and the condition are set by showFormat and
      // updateConditional.
      if (prop != null)
      {
        setNumFormat(prop.getNumericFormat());
        setMultiplier(prop.getMultiplier());
        setNegativeFormat(prop.getUseNegFormatting());
        setNegativeColor(prop.getNegColor());
        setUseReplacementText(prop.getUseReplacementText());
        setReplacementText(prop.getReplacementText());
      }
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  protected void updateDataValues()
  {
    // For example, a multiplier of 0.001 gives 1234.567123456789 and -1234.567123456789 before
    // formatting.
    double dSampleNumber = M_DOUBLE_SAMPLE_NUMBER * getMultiplier();
    double dSampleNegNumber = M_DOUBLE_SAMPLE_NUMBER * -getMultiplier();
    posSampleTxt.setText(getNumFormat().format(dSampleNumber));
    negSampleTxt.setText(getNumFormat().format(dSampleNegNumber));
    // The negative sample uses the negative color only when negative formatting is on. Otherwise
    // it copies the positive sample's color.
    negSampleTxt.setForeground(getNegativeFormat() ? getNegativeColor() : posSampleTxt.getForeground());
  }

  protected void setHeaderText(HYAOLAPTupleHeader hdr)
  {
    // Unlike setHeaderTxt, a null header leaves the text unchanged. Otherwise the text is the
    // display name of the tuple's last member, so the tuple needs at least one member.
    if (hdr != null)
    {
      Vector members = hdr.getTupleMembers();
      setHeaderTxt(((HYAOLAPMember)members.get(members.size() - 1)).getDisplayName());
    }
  }

  protected void showFormat(HYADTOFormat dto)
  {
    // The format's tuples are appended, not substituted, so callers that reload clear the list
    // first.
    LinkedList AppliedTupleList = dto.getApplyToTuples();
    appendToList((DefaultListModel)listApplied.getModel(), AppliedTupleList);

    // The panel's own tuple is selected if the format contains it; otherwise the first entry is.
    // With no entries, getElementAt(0) throws to the caller.
    if (getTupleHdr() != null && dto.doesHeaderTupleExist(getTupleHdr()))
    {
      listApplied.setSelectedValue(getTupleHdr(), true);
      setHeaderText(getTupleHdr());
    }
    else
    {
      listApplied.setSelectedIndex(0);
      setHeaderText((HYAOLAPTupleHeader)listApplied.getModel().getElementAt(0));
    }

    HYADTOFormatProp prop = null;

    try
    {
      prop = dto.getProperty(0);
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }

    if (prop != null)
    {
      // The numeric settings must be copied before updateDataValues formats the samples.
      copy(prop);
      updateDataValues();

      // updateDataValues colored the negative sample from the previous positive color. When
      // negative formatting is off, it is recolored from the stored cell color below.
      posSampleTxt.setFont(prop.getCellFont());
      posSampleTxt.setForeground((Color)prop.getCellFont().getAttributes().get(TextAttribute.FOREGROUND));
      negSampleTxt.setFont(prop.getCellFont());

      // keep the negative color when negative formatting is on
      if (!getNegativeFormat())
        negSampleTxt.setForeground((Color)prop.getCellFont().getAttributes().get(TextAttribute.FOREGROUND));

      headerSampleTxt.setFont(prop.getHeaderFont());
      headerSampleTxt.setForeground((Color)prop.getHeaderFont().getAttributes().get(TextAttribute.FOREGROUND));
      // updateConditional reads the current format, which both callers set to dto beforehand. The
      // next line then sets the value from dto's property.
      updateConditional();
      valueField.setText(Double.toString(prop.getValueSetPoint()));
    }
  }

  protected String createUniqueSPName(HYADTOFormat format)
  {
    // Returns one more than the largest numeric property name, skipping names that fail to parse.
    // Names 1, 3 and x give 4; no properties, or only negative names, give 1.
    int dto = 0;

    Iterator iterProp = format.getProperties().iterator();
    while(iterProp.hasNext())
    {
      String dnm = ((HYADTOFormatProp)iterProp.next()).getDTOName();
      int idnm = 0;

      try
      {
        idnm = (new Integer(dnm)).intValue();
        if(idnm > dto)
          dto = idnm;
      }
      catch (Exception ex)
      {
      }
    }

    dto++;

    return Integer.toString(dto);
  }

  protected int getCompType()
  {
    // 1 means the comparison is on and 0 that it is off, matching the check in updateConditional.
    int comparisonType = 0;
    if(condcb.isSelected())
      comparisonType = 1;

    return comparisonType;
  }

  protected int getRelation()
  {
    int iRelation = 0;

    // The index order follows updateRelationSelection: indexes 0 to 5 map to 2, 1, 0, -1, -2 and
    // -99. With no selection (index -1), the result stays 0.
    switch (relationCombo.getSelectedIndex())
    {
    case 0:
      iRelation = 2;
      break;
    case 1:
      iRelation = 1;
      break;
    case 2:
      iRelation = 0;
      break;
    case 3:
      iRelation = -1;
      break;
    case 4:
      iRelation = -2;
      break;
    case 5:
      iRelation = -99;
      break;
    }
    return iRelation;
  }

  private double getCompValue()
  {
    double value = 0.0;
    try
    {
      // An unparsable entry such as abc becomes 0.0, and the field is rewritten to show it.
      value = new Double(valueField.getText()).doubleValue();
    }
   catch (Exception ex)
   {
     value = 0.0;
     valueField.setText(Double.toString(value));
   }

   return value;
  }

  /**
   * Allows us to apply the settings here to the current Format.
   */
  public boolean onOK()
  {
    // onApply calls setDirty(false) on both of its branches before this check.
    if (isDirty()) onApply();

    return !isDirty();
  }

  public void onApply()
  {
    // With an empty list no format is kept, and the current format becomes null. Otherwise the
    // existing format is updated in place, or a new one is built from the controls.
    if (!isSelectionsEmpty()) {
      if (getCurrentFormat() != null) {
        updateFormat();
      }
      else {
        createNewFormat();
      }
      setDirty(false);
    }
    else
    {
       setCurrentFormat(null);
       setDirty(false);
    }
  }

  public void onCancel()
  {
    // At construction, old and current are the same object, and updateFormat edits it in place.
    // This restores the reference, not earlier property values.
    if (getOldFormat() != null) {
       setCurrentFormat(getOldFormat());
    }
    else {
       setCurrentFormat(null);
    }
  }

  /**
   * Since we only have one format to edit, content has no meaning
   * We will just provide something to satisfy the base class requirements
   */
  public Object getContent() {return new Object();}

  protected String getHeaderText()
  {
    // Falls back lazily to the bundle's default sample text whenever no header text is stored.
    if (m_strSampleText == null)
      m_strSampleText = res.getString("Header_SampleText");

    return m_strSampleText;
  }

  protected void setHeaderTxt(String txt)
  {
    m_strSampleText = txt;
  }

  protected NumberFormat getNumFormat()
  {
    return m_numFormat;
  }

  protected void setNumFormat(NumberFormat numFormat)
  {
    m_numFormat = numFormat;
  }

  protected boolean getNegativeFormat()
  {
    return m_bNegativeFormat;
  }

  protected void setNegativeFormat(boolean negFormat)
  {
    m_bNegativeFormat = negFormat;
  }

  protected Color getNegativeColor()
  {
    return m_colorNeg;
  }

  protected void setNegativeColor(Color color)
  {
    m_colorNeg = color;
  }

  protected double getMultiplier()
  {
    return m_dMultiplier;
  }

  protected void setMultiplier(double mult)
  {
    m_dMultiplier = mult;
  }

  protected boolean getUseReplacementText()
  {
    return m_bReplaceText;
  }

  protected void setUseReplacementText(boolean replaceText)
  {
    m_bReplaceText = replaceText;
  }

  protected String getReplacementText()
  {
    return m_strReplaceText;
  }

  protected void setReplacementText(String text)
  {
    m_strReplaceText = text;
  }

  protected HYACSDataSource getDataSource()
  {
    return m_dataSource;
  }

  protected void setDataSource(HYACSDataSource datasource)
  {
    m_dataSource = datasource;
  }

  protected void setAxis(Integer axis)
  {
    m_iAxis = axis;
  }

  protected Integer getAxis()
  {
    return m_iAxis;
  }

  protected void setCurrentDTOIndex(int pos)
  {
    m_iDTOPosition = pos;
  }

  protected int getCurrentDTOIndex()
  {
    return m_iDTOPosition;
  }

  protected void setCurrentFormat(HYADTOFormat newformat)
  {
    m_formatCurrent = newformat;
  }

  public HYADTOFormat getCurrentFormat()
  {
    return m_formatCurrent;
  }

  protected void setDefaultData(HYASpreadsheetData newdata)
  {
    m_defaultData = newdata;
  }

  protected HYASpreadsheetData getDefaultData()
  {
    return m_defaultData;
  }

  protected void setTupleMbr(HYAOLAPMember newmember)
  {
    m_tupleMbr = newmember;
  }

  protected HYAOLAPMember getTupleMbr()
  {
    return m_tupleMbr;
  }

  protected void setTupleHdr(HYAOLAPTupleHeader newtuple)
  {
    m_tupleHdr = newtuple;
  }

  protected HYAOLAPTupleHeader getTupleHdr()
  {
    return m_tupleHdr;
  }

  protected void setOldFormat(HYADTOFormat format)
  {
    m_formatOld = format;
  }

  protected HYADTOFormat getOldFormat()
  {
    return m_formatOld;
  }

  /**
   * Keeps the header sample in step with the first selected tuple. Adjusting events are ignored,
   * and an empty selection re-shows the current text.
   */
  class AppliedListListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent event)
    {
      if (!event.getValueIsAdjusting()) {
        Object[] newvalue = listApplied.getSelectedValues();
        if (newvalue.length >= 1)
        {
          setHeaderText(((HYAOLAPTupleHeader)newvalue[0]));
          headerSampleTxt.setText(getHeaderText());
        }
        else
          headerSampleTxt.setText(getHeaderText());
      }
    }
  }
}
