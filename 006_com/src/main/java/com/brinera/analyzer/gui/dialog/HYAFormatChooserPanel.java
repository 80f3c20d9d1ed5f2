/*
 * Builds a Swing panel for editing how numbers are shown: a DecimalFormat's prefixes, suffixes,
 * grouping and decimal counts. Outside database mode it adds a scale multiplier, missing-data
 * text, a negative color and sample output, and outside DTO mode a selection choice and member and
 * data fonts. The constructors set the mode flags, then jbInit builds and lays out the controls,
 * myInit fills the scale combo and groups the radio buttons, and populateUI copies the m_ fields
 * into the widgets. Most edits only mark the panel dirty; updateData copies widget values back
 * into m_format and the m_ fields, and setDisplayData pushes them into the HYADisplayData when one
 * was given. onApply snapshots that display data as XML so onCancel can restore it, and getContent
 * returns either the display data or the format.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Two flags steer the layout. mIsDBFormat, set only by the DecimalFormat constructor, leaves out
 * the missing-data controls, the scale and negative-color controls and the sample panel.
 * m_isDTOFormat, set only by the seven-argument constructor, leaves out the selection combo and
 * font controls. Both flags must be set before jbInit runs, because jbInit reads them to decide
 * which children to add.
 */
public class HYAFormatChooserPanel extends HYAAbstractDlgPanel {
    /**
     * Must stay above aScaleUnits and aSelects: instance initializers run in textual order, so
     * those arrays read an already loaded bundle, and moving this field below them would make
     * their initializers throw a NullPointerException.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.brinera.analyzer.gui.dialog.HYAResFormatChooserPanel");
    /**
     * raw number scale options
     */
    private final Object[] aScaleUnits = new String[]{res.getString("None1"),res.getString("Tens1"),res.getString("Hundreds1"),
        res.getString("Thousands1"),res.getString("Ten_Thousands1"),res.getString("Hundred_Thousands1"),
        res.getString("Millions1"),res.getString("Billions1"),res.getString("Trillions1"),
        res.getString("Quadrillions1")};
    /**
     * Entries for the selection combo. getSelection and setFormat exchange a position in this
     * array, so index 0 is the literal Member entry, and reordering the array shifts the meaning
     * of every stored index.
     */
    private final Object[] aSelects = new String[]{"Member",res.getString("Also_Select_ChildrenMenuItem"),
        res.getString("Also_SelectMenuItem"),res.getString("Select_ParentMenuItem"),
        res.getString("Also_Select_AncestorsMenuItem"),res.getString("Also_Select_SiblingsMenuItem"),
        res.getString("Select_Dim_BottomMenuItem"),res.getString("Select_Dim_TopMenuItem"),
        res.getString("Also_SelectLevelMenuItem"),res.getString("Also_SelectGenerationMenuItem")};
    /**
     * number format
     */  private DecimalFormat m_format;
    /**
     * number multipler
     */  private double m_multiplier;
    /**
     * use missing data replacement text
     */  private boolean m_replaceMissingWithText;
    /**
     * missing data replacement text
     */  private String m_replacementText;
    /**
     * flag to use negative number formatting or not
     */private boolean m_useNegativeFormatting;
    /**negative number color
     */private Color m_negColor;
   /**
     * Saved XML of the display data, used to revert on cancel
     */
    private String m_saveDisplayDataXML = null;
    /**
    * Holds member and data formatting information
    */
    private HYADisplayData mDisplayData;
    /**
     * Flag that indicates whether the panel is for DTO formatting or not
     */
    private boolean m_isDTOFormat = false;
    /**
     * Holds the currency combo and the four prefix and suffix fields, one GridBag row each, rows 0
     * to 4.
     */
    JPanel LeadingTrailingPanel = new JPanel();
    TitledBorder formattingBorder;
    JLabel posPrefixLabel = new JLabel();
    JTextField posPrefixTextField = new JTextField();
    JLabel posPostfixLabel = new JLabel();
    JTextField posPostfixTextField = new JTextField();
    JLabel negPrefixLabel = new JLabel();
    JTextField negPrefixTextField = new JTextField();
    JLabel negPostfixLabel = new JLabel();
    JTextField negPostfixTextField = new JTextField();
    GridBagLayout leadingTrailingLayout = new GridBagLayout();
    JPanel replacementPanel = new JPanel();
    TitledBorder replaceMissingTitledBorder;
    /**
     * myInit fills this group, which makes the two radio buttons exclusive; the DecimalFormat
     * constructor skips myInit, and in that mode the buttons are never added to the panel.
     */
    ButtonGroup replaceMissingBtnGrp = new ButtonGroup();
    JRadioButton replaceWith0RadioButton = new JRadioButton();
    JRadioButton replaceWithTextRadioButton = new JRadioButton();
    JTextField replacementTextField = new JTextField();
    GridBagLayout replacementLayout = new GridBagLayout();
    JPanel numericsPanel = new JPanel();
    TitledBorder  numericFormattingTitledBorder;
    JCheckBox groupedThousandsCheckBox = new JCheckBox();
    JLabel minDecimalsLabel = new JLabel();
    /**
     * Fraction-digit inputs; updateData treats empty text as 0 and otherwise passes the text to
     * Integer.parseInt.
     */
    HYANumericField minDecimalsTextField = new HYANumericField(3, 999);
    JLabel maxDecimalsLabel = new JLabel();
    HYANumericField maxDecimalsTextField = new HYANumericField(3, 999);
    JCheckBox useNegColorCheckBox = new JCheckBox();
    JButton selectColorBtn = new JButton();
    JPanel samplePanel = new JPanel();
    TitledBorder SamplesTitledBorder;
    JLabel posSampleLabel = new JLabel();
    TitledBorder posSampTitledBorder;
    JLabel negSampleLabel = new JLabel();
    JLabel sampleNumLabel = new JLabel();
    /**
     * Its text, loaded from the bundle, is the raw value that populateUI and updateSamples parse
     * with Double.parseDouble, so it must stay a plain decimal literal or both methods throw
     * NumberFormatException.
     */
    JLabel rawNumberLabel = new JLabel();
    JButton updateBtn = new JButton();
    GridBagLayout sampleLayout = new GridBagLayout();
    /**
     * Row-major grid for the panel's top-level children; jbInit sets its rows and columns only
     * after deciding how many children to add.
     */
    GridLayout mainLayout = new GridLayout();
    JLabel scaleLabel = new JLabel();
    JComboBox scaleComboBox = new JComboBox();
    GridBagLayout numericsLayout = new GridBagLayout();
    Border posSampleBevelBorder;
    TitledBorder posSampleTitledBorder;
    JPanel selectionPanel;
    /**
     * Panel containing the missing data and selection panes.
     */
    JPanel selectionReplacePanel;
    TitledBorder selectionBorder;
    /**
     * selectionPanel, selectionBorder and this combo are created only in jbInit when m_isDTOFormat
     * is false, so they stay null in DTO mode; setFormat and getSelection therefore need the
     * non-DTO mode.
     */
    JComboBox selectionCombo;

    JPanel fontPanel;
    TitledBorder fontBorder;
    JButton memberFontButton = new JButton();
    JLabel memberFontLabel = new JLabel();
    /**
     * Set after a successful member font dialog; the shown code never clears it.
     */
    boolean memberFontChosen = false;
    JButton dataFontButton = new JButton();
    JLabel dataFontLabel = new JLabel();
    boolean dataFontChosen = false;
    /**
     * Label whose font is used when no member or data font is given.
     */
    JLabel originalFontLabel = new JLabel();
    TitledBorder panelTitledBorder;

    /**
     * Set only by the DecimalFormat constructor, before it calls jbInit; populateUI and updateData
     * also test it so they skip the controls that were not added.
     */
    protected boolean mIsDBFormat = false;

    /**
     * Creates a new HYAFormatChooserPanel.
     */
    public HYAFormatChooserPanel() {
        // No format is supplied here, so m_format stays null and populateUI is not called;
        // setFormat must provide a format before populateUI, updateData or getContent can run.
        super();

        try {
            jbInit();
            myInit();
        } catch (Exception e) {
            // Construction failures are only logged, so a panel can come back partly built.
            HYAUtil.logException(e) ;
        }
    }

/**
   * constructor
   * @param displayData Holds display data for formats and sample members and data
   */
  public HYAFormatChooserPanel(HYADisplayData displayData)
  {
    // Call the common constructor.
    this(displayData.getFormat(),
         displayData.getMultiplier(),
         displayData.getReplaceWithText(),
         displayData.getReplaceText(),
         displayData.getNegFormatted(),
         displayData.getNegFormatColor(),
         false);
    // Set only after the delegated constructor returns, so the populateUI run inside it sees
    // mDisplayData as null; populateUI does not read it.
    mDisplayData = displayData;
    // First snapshot for onCancel. The cast requires the display data to be an HYAXMLBase,
    // otherwise a ClassCastException is thrown.
    m_saveDisplayDataXML = ((HYAXMLBase)mDisplayData).objectToXMLString();
  }

  /**
   * constructor
   * @param format number format
   * @param multiplier multiplier for raw data
   * @param replaceMissingWithText use missing data replacement text
   * @param replacementText missing data replacement text
   * @param negativeFormatted flag to use negative number formatting
   * @param negFormatColor negative number color
   * @param isDTOFormat Flag that indicates whether the panel is for DTO formatting or not
   */
  public HYAFormatChooserPanel(
      DecimalFormat format,
      double multiplier,
      boolean replaceMissingWithText,
      String replacementText,
      boolean negativeFormatted,
      Color negFormatColor,
      boolean isDTOFormat)
  {
        // Must be set before jbInit, which reads it to decide whether to build the selection and
        // font controls.
        m_isDTOFormat = isDTOFormat;

        try {
            // Init the panel
            jbInit();
            myInit();
        } catch (Exception e) {
            HYAUtil.logException(e) ;
        }

        // Save m_format
        m_format = (format != null ? format : (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale()));

     // Copy the multiplier, missing data replacement settings, negative
    // formatting flag, and the negative number color.
    m_multiplier = multiplier;
    m_replaceMissingWithText = replaceMissingWithText;
    m_replacementText = replacementText;
    m_useNegativeFormatting = negativeFormatted;
    m_negColor = negFormatColor;

    // Runs last so the widgets show the fields just copied; it also clears the dirty flag raised
    // by listeners that fire while the widgets are set.
    populateUI();
  }

    public HYAFormatChooserPanel(DecimalFormat format)
    {
        // Set before jbInit so the missing-data, scale, negative-color and sample controls stay
        // out of the layout.
        mIsDBFormat = true;
        // myInit is not called in this mode, so the scale combo stays empty and the radio buttons
        // are not grouped; neither control is added to the panel, and populateUI and updateData
        // skip them here.
        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.logException(e) ;
        }


        // A null format falls back to the locale's default NumberFormat instance, cast to
        // DecimalFormat.
        m_format = (format != null ? format : (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale()));
        // The other m_ fields keep their defaults; in this mode populateUI reads only m_format.
        populateUI();
    }

    /**
     * Builds every border, label and listener, adds child panels according to mIsDBFormat and
     * m_isDTOFormat, and finally sizes mainLayout. Listeners only mark the panel dirty or enable
     * dependent controls; updateData reads the values back later.
     */
    private void jbInit() throws Exception{

// Begin Java Bean
        LeadingTrailingPanel.setName(new String("name_LeadingTrailingPanel"));
        posPrefixLabel.setName(new String("name_posPrefixLabel"));
        posPrefixTextField.setName(new String("name_posPrefixTextField"));
        posPostfixLabel.setName(new String("name_posPostfixLabel"));
        posPostfixTextField.setName(new String("name_posPostfixTextField"));
        negPrefixLabel.setName(new String("name_negPrefixLabel"));
        negPrefixTextField.setName(new String("name_negPrefixTextField"));
        negPostfixLabel.setName(new String("name_negPostfixLabel"));
        negPostfixTextField.setName(new String("name_negPostfixTextField"));
        replacementPanel.setName(new String("name_replacementPanel"));
        replaceWith0RadioButton.setName(new String("name_replaceWith0RadioButton"));
        replaceWithTextRadioButton.setName(new String("name_replaceWithTextRadioButton"));
        replacementTextField.setName(new String("name_replacementTextField"));
        numericsPanel.setName(new String("name_numericsPanel"));
        groupedThousandsCheckBox.setName(new String("name_groupedThousandsCheckBox"));
        minDecimalsLabel.setName(new String("name_minDecimalsLabel"));
        minDecimalsTextField.setName(new String("name_minDecimalsTextField"));
        maxDecimalsLabel.setName(new String("name_maxDecimalsLabel"));
        maxDecimalsTextField.setName(new String("name_maxDecimalsTextField"));
        useNegColorCheckBox.setName(new String("name_useNegColorCheckBox"));
        selectColorBtn.setName(new String("name_selectColorBtn"));
        samplePanel.setName(new String("name_samplePanel"));
        posSampleLabel.setName(new String("name_posSampleLabel"));
        negSampleLabel.setName(new String("name_negSampleLabel"));
        sampleNumLabel.setName(new String("name_sampleNumLabel"));
        rawNumberLabel.setName(new String("name_rawNumberLabel"));
        updateBtn.setName(new String("name_updateBtn"));
        scaleLabel.setName(new String("name_scaleLabel"));
        scaleComboBox.setName(new String("name_scaleComboBox"));
        memberFontButton.setName(new String("name_memberFontButton"));
        memberFontLabel.setName(new String("name_memberFontLabel"));
        dataFontButton.setName(new String("name_dataFontButton"));
        dataFontLabel.setName(new String("name_dataFontLabel"));
        originalFontLabel.setName(new String("name_originalFontLabel"));

// End Java Bean

    formattingBorder = new TitledBorder(
    BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Leading_and_Trailing"));
    replaceMissingTitledBorder = new TitledBorder(
    BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Replace_Missing_With1"));
    numericFormattingTitledBorder = new TitledBorder(
    BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Numeric_Formatting"));
    SamplesTitledBorder = new TitledBorder(
    BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Samples"));
    // Despite its name, this border carries the negative-sample title and is set on negSampleLabel
    // below.
    posSampTitledBorder = new TitledBorder(
      BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140)),res.getString("Negative_Sample"));
    posSampleBevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(148, 145, 140),new Color(103, 101, 98));
    // This titled border is the one placed on posSampleLabel.
    posSampleTitledBorder = new TitledBorder(posSampleBevelBorder,res.getString("Positive_Sample"));
    panelTitledBorder = new TitledBorder(
    BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Data_DisplayBorderTitle"));
    this.setLayout(mainLayout);
    LeadingTrailingPanel.setBorder(formattingBorder);
    LeadingTrailingPanel.setLayout(leadingTrailingLayout);
    posPrefixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    posPrefixLabel.setText(res.getString("Postive_Prefix_"));
    posPostfixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    posPostfixLabel.setText(res.getString("Positive_Postfix_"));
    negPrefixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    negPrefixLabel.setText(res.getString("Negative_Prefix_"));
    negPostfixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    negPostfixLabel.setText(res.getString("Negative_Postfix_"));
    replacementPanel.setLayout(replacementLayout);
    // Zeros starts selected; populateUI then selects Text when m_replaceMissingWithText is true.
    replaceWith0RadioButton.setSelected(true);
    replaceWith0RadioButton.setText(res.getString("Zeros"));
    replaceWithTextRadioButton.setText(res.getString("Text"));
    // An item listener fires on both selection and deselection, so choosing Zeros also runs the
    // handler, which disables the text field.
    replaceWithTextRadioButton.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        replaceWithTextRadioButton_itemStateChanged(e);
      }
    });
    numericsPanel.setBorder(numericFormattingTitledBorder);
    numericsPanel.setLayout(numericsLayout);
    groupedThousandsCheckBox.setSelected(true);
    groupedThousandsCheckBox.setText(res.getString("Grouped_Thousands"));
    groupedThousandsCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        groupedThousandsCheckBox_actionPerformed(e);
      }
    });
    minDecimalsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    minDecimalsLabel.setText(res.getString("Minimum_Decimals_"));
    maxDecimalsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    maxDecimalsLabel.setText(res.getString("Maximum_Decimals_"));
    useNegColorCheckBox.setText(res.getString("Use_Negative_Color"));
    useNegColorCheckBox.addActionListener( new ActionListener()
    {
        public void actionPerformed( ActionEvent e )
        {
          useNegColorCheckBox_actionPerformed(e);
        }
    } );
    selectColorBtn.setText(res.getString("Choose_Color_"));
    selectColorBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        selectColorBtn_actionPerformed(e);
      }
    });
    samplePanel.setBorder(SamplesTitledBorder);
    samplePanel.setLayout(sampleLayout);
    posSampleLabel.setBorder(posSampleTitledBorder);
    posSampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    posSampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    negSampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    negSampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    negSampleLabel.setBorder(posSampTitledBorder);
    sampleNumLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    sampleNumLabel.setText(res.getString("Raw_Number_"));
    rawNumberLabel.setText(res.getString("12345678_90123"));
    updateBtn.setText(res.getString("Update_Samples"));
    updateBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        updateBtn_actionPerformed(e);
      }
    });
    scaleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    scaleLabel.setText(res.getString("Scale_"));

    posPrefixTextField.addKeyListener(new PosPrefixKeyListener(this));

    posPostfixTextField.addKeyListener(new PosPostfixKeyListener(this));

    negPrefixTextField.addKeyListener(new NegPrefixKeyListener(this));

    negPostfixTextField.addKeyListener(new NegPostfixKeyListener(this));

    minDecimalsTextField.addKeyListener(new MinDecimalsKeyListener(this));

    maxDecimalsTextField.addKeyListener(new MaxDecimalsKeyListener(this));

    this.replacementTextField.addKeyListener(new ReplacementKeyListener(this));

    // Programmatic selections, such as populateUI's setSelectedIndex, also fire this listener,
    // which is why populateUI clears the dirty flag at its end.
    scaleComboBox.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            scaleComboBox_actionPerformed(e);
        }
    });
    this.setBorder(panelTitledBorder);

    // GridLayout fills row by row in add order: this panel first, then numerics, then samples and
    // the selection/replace column when they are present.
    this.add(LeadingTrailingPanel, null);
        // currency symbol
        JLabel currencySymbolLabel = new JLabel(res.getString("CurrencySymbol"));
        currencySymbolLabel.setName("name_currenciesLabel");
        // Declared final so the anonymous listener below can read the combo.
        final JComboBox currenciesCbx = new JComboBox(HYAGUIUtil.CURRENCY_SYMBOLS);
        currenciesCbx.setName("name_currenciesCombo");
        // Each selection appends the chosen symbol to both prefix fields rather than replacing
        // their text. With an empty prefix, picking one symbol gives that symbol, and picking
        // another afterwards gives both in a row.
        currenciesCbx.addActionListener(new  ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String currencySymbol = currenciesCbx.getSelectedItem().toString();
                // The first entry counts as no symbol; appending an empty string leaves both
                // fields as they were, yet the panel is still marked dirty below.
                if(!currencySymbol.equals(HYAGUIUtil.CURRENCY_SYMBOLS[0])){
                    posPrefixTextField.setText(posPrefixTextField.getText() + (String)currenciesCbx.getSelectedItem());
                    negPrefixTextField.setText(negPrefixTextField.getText() + (String)currenciesCbx.getSelectedItem());
                }
                else{
                    posPrefixTextField.setText(posPrefixTextField.getText() + "");
                    negPrefixTextField.setText(negPrefixTextField.getText() + "");
                }
                setDirty(true);
            }
        });
        // Stacks the missing-data, selection and font panels in one column; this panel is added to
        // the main grid only in the non-DTO branch below.
        selectionReplacePanel = new JPanel();
        selectionReplacePanel.setName(new String("name_selectionReplacePanel"));
        selectionReplacePanel.setLayout(new HYAVerticalFlowLayout());

        // Column 0 holds right-aligned captions and column 1 the fields, which take all extra
        // width through weightx 1.0.
        LeadingTrailingPanel.add(currencySymbolLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 35, 0, 0), 0, 0));
        LeadingTrailingPanel.add(currenciesCbx, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 11, 0, 23), 13, 0));
        LeadingTrailingPanel.add(posPrefixLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 5, 0, 0), 20, 0));
    LeadingTrailingPanel.add(posPrefixTextField,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 11, 0, 23), 13, 0));
    LeadingTrailingPanel.add(posPostfixLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
    ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(27, 5, 0, 0), 11, 0));
    LeadingTrailingPanel.add(posPostfixTextField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(25, 11, 0, 23), 13, 0));
    LeadingTrailingPanel.add(negPrefixLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(28, 5, 0, 0), 12, 0));
    LeadingTrailingPanel.add(negPrefixTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(26, 11, 0, 23), 13, 0));
    LeadingTrailingPanel.add(negPostfixLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
    ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(29, 5, 29, 0), 6, 0));
    LeadingTrailingPanel.add(negPostfixTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(27, 11, 29, 23), 13, 0));

    // Only add these panels if this is not for DB formatting.
    if (!mIsDBFormat)
    {
      // The replacement controls sit inside selectionReplacePanel, which carries their titled
      // border.
      selectionReplacePanel.add(replacementPanel);
      selectionReplacePanel.setBorder(replaceMissingTitledBorder);
      replacementPanel.add(replaceWith0RadioButton,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 17, 0, 0), 8, 0));
        replacementPanel.add(replaceWithTextRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 114, 0), 18, 25));
        replacementPanel.add(replacementTextField,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 18, 114, 33), 40, 0));
    }
    this.add(numericsPanel, null);
    // The check box spans all three grid columns in row 0. Rows 1 and 2 hold the minimum and
    // maximum decimal fields, and rows 3 to 5 the scale and negative-color controls.
    numericsPanel.add(groupedThousandsCheckBox, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 57, 0, 53), 10, 0));
    numericsPanel.add(maxDecimalsLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 19, 0, 0), 4, 0));
    numericsPanel.add(maxDecimalsTextField, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(11, 11, 0, 30), 59, 0));
    numericsPanel.add(minDecimalsTextField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 11, 0, 30), 59, 0));
    numericsPanel.add(minDecimalsLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 19, 0, 0), 6, 0));

    // Only add these panels if this is not for DB formatting.
    if (!mIsDBFormat)
    {
      numericsPanel.add(useNegColorCheckBox,  new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 30, 0, 30), 50, 0));
      numericsPanel.add(selectColorBtn, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 30, 16, 30), 50, 0));
      numericsPanel.add(scaleLabel,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 9, 0, 0), 35, 0));
      numericsPanel.add(scaleComboBox, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 11, 0, 30), 0, 0));
    }
    // Only add these panels if this is not for DB formatting.
    if (!mIsDBFormat)
    {
    // Row 0 shows the raw number, rows 1 and 2 the formatted positive and negative samples, and
    // row 3 the Update button.
    this.add(samplePanel, null);
        samplePanel.add(negSampleLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 20, 0, 21), 158, 21));
    samplePanel.add(posSampleLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(13, 20, 0, 21), 158, 21));
        samplePanel.add(sampleNumLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 4, 0));
        samplePanel.add(rawNumberLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 0, 9), 5, 0));
    samplePanel.add(updateBtn,  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 33, 9, 33), 18, 0));
    }
    // Add panels for selection and member/data fonts.
    if (!m_isDTOFormat)
    {
      selectionBorder = new TitledBorder(
                           BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                           res.getString("Selection"));
      selectionCombo = new JComboBox(aSelects);
      selectionCombo.setName(new String("name_selectionCombo"));
      selectionCombo.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          selectComboBox_actionPerformed(e);
        }
      });
      selectionPanel = new JPanel();
      selectionPanel.setName(new String("name_selectionPanel"));
      selectionPanel.setBorder(selectionBorder);
      selectionPanel.setLayout(new BorderLayout());
      selectionPanel.add(selectionCombo, BorderLayout.NORTH);
      selectionReplacePanel.add(selectionPanel);
      // As the fourth child in the full mode, it fills the right cell of the second row in the
      // two-by-two grid.
      add(selectionReplacePanel);

      fontBorder = new TitledBorder(
                           BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                           res.getString("Font"));

      fontPanel = new JPanel(new HYAVerticalFlowLayout());
      fontPanel.setName("name_fontPanel");
      fontPanel.setBorder(fontBorder);

      // Sample text that previews the member font and color picked through the button below.
      memberFontLabel.setText(res.getString("Sample_Text")); //$NON-NLS-1$
      memberFontLabel.setHorizontalAlignment(SwingConstants.CENTER);
      // Replaces the button created by the field initializer, so the name set in the bean block
      // applied to the replaced instance and is set again here.
      memberFontButton = new JButton(res.getString("HeaderFont")); //$NON-NLS-1$
      memberFontButton.setName("name_memberFontButton");
      memberFontButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          memberFontButton_actionPerformed(e);
        }
      });
      // Sample numeric text that previews the chosen data font and color.
      dataFontLabel.setText("12345.67");
      dataFontLabel.setHorizontalAlignment(SwingConstants.CENTER);
      dataFontButton = new JButton(res.getString("DataFont")); //$NON-NLS-1$
      dataFontButton.setName("name_dataFontButton");
      dataFontButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          dataFontButton_actionPerformed(e);
        }
      });
      fontPanel.add(memberFontButton);
      fontPanel.add(memberFontLabel);
      fontPanel.add(dataFontButton);
      fontPanel.add(dataFontLabel);

      selectionReplacePanel.add(fontPanel);
    }
    
    // Set the number of rows and columns based on how many children we've added.
    if ( mIsDBFormat )
    {
      // With a non-zero row count GridLayout derives the column count from the number of children,
      // so the column value matters only if rows becomes zero; four children in the full mode give
      // two by two.
      mainLayout.setRows(2);
      mainLayout.setColumns(1);
    }
    else
    {
      mainLayout.setRows(2);
      mainLayout.setColumns(2);
    }
  }

  /**
   * Groups the radio buttons and fills the scale combo in aScaleUnits order, which updateData and
   * populateUI map to multipliers by index.
   */
  private void myInit(){
    replaceMissingBtnGrp.add(replaceWith0RadioButton);
    replaceMissingBtnGrp.add(replaceWithTextRadioButton);
    // Populate the raw number scaling combo box
    for(int i=0; i < aScaleUnits.length; i++){
        // Adding the first item to the empty combo selects it and fires its action listener, which
        // marks the panel dirty; the setDirty(false) below clears that.
        this.scaleComboBox.addItem(aScaleUnits[i]);
    }
    setDirty(false);
  }

  /**
   * Writes the m_ fields into mDisplayData and does nothing when no display data was given. It
   * reads the fields, not the widgets, so updateData must run first to capture edits.
   */
  protected void setDisplayData()
  {
    // Save the new settings back to our member data
    if ( mDisplayData != null )
    {
      mDisplayData.setFormat(m_format);
      mDisplayData.setMultiplier(m_multiplier);
      mDisplayData.setReplaceWithText(m_replaceMissingWithText);
      mDisplayData.setReplaceText(m_replacementText);
      mDisplayData.setNegFormatted(m_useNegativeFormatting);
      mDisplayData.setNegFormatColor(m_negColor);
    }
  }

  /**
   * Copies m_format and the other m_ fields into the widgets and recomputes the samples; m_format
   * must not be null here.
   */
  protected void populateUI()
  {
    // populate the negative and postive prefix and postfix text field, grouped thousandths check box
    // and minimum and maximum decimals
    posPrefixTextField.setText(m_format.getPositivePrefix());
    posPostfixTextField.setText(m_format.getPositiveSuffix());
    negPrefixTextField.setText(m_format.getNegativePrefix());
    negPostfixTextField.setText(m_format.getNegativeSuffix());
    // Only a grouping size of exactly 3 ticks the box; a format that groups by 4 shows unticked,
    // and a later updateData rewrites its size as 0.
    groupedThousandsCheckBox.setSelected(m_format.getGroupingSize() == 3);
    minDecimalsTextField.setText(Integer.toString(m_format.getMinimumFractionDigits()));
    maxDecimalsTextField.setText(Integer.toString(m_format.getMaximumFractionDigits()));

    // Only populate these fields if we're not being used by the Data Browser settings
    if ( !mIsDBFormat )
    {
      // populate the use negative color check box, the select color button, the
      // use replacement text radio button, the replacement text box,
      // and the scale combo
      useNegColorCheckBox.setSelected(m_useNegativeFormatting);
      // The color button is usable only while negative formatting is on, matching
      // useNegColorCheckBox_actionPerformed.
      selectColorBtn.setEnabled(m_useNegativeFormatting);
      // The radio button's item listener can fire here and mark the panel dirty; the text field's
      // enabled state is then set directly from the flag.
      replaceWithTextRadioButton.setSelected(m_replaceMissingWithText);
      replacementTextField.setText(m_replacementText);
      replacementTextField.setEnabled(m_replaceMissingWithText);

      // Exact double comparison works because updateData stores these same literals; a multiplier
      // not in this list leaves the combo's current selection untouched. Example: 0.001 selects
      // index 3.
      if(m_multiplier == 1) scaleComboBox.setSelectedIndex(0);
      else if(m_multiplier == 0.1) scaleComboBox.setSelectedIndex(1);
      else if(m_multiplier == 0.01) scaleComboBox.setSelectedIndex(2);
      else if(m_multiplier == 0.001) scaleComboBox.setSelectedIndex(3);
      else if(m_multiplier == 0.0001) scaleComboBox.setSelectedIndex(4);
      else if(m_multiplier == 0.00001) scaleComboBox.setSelectedIndex(5);
      else if(m_multiplier == 0.000001) scaleComboBox.setSelectedIndex(6);
      else if(m_multiplier == 0.000000001) scaleComboBox.setSelectedIndex(7);
      else if(m_multiplier == 0.000000000001) scaleComboBox.setSelectedIndex(8);
      else if(m_multiplier == 0.000000000000001) scaleComboBox.setSelectedIndex(9);

      // Format the raw number using the current scale, positive format and
      // negative format and the sample number
      double posSampleNum = Double.parseDouble(rawNumberLabel.getText()) * m_multiplier;
      double negSampleNum = Double.parseDouble(rawNumberLabel.getText()) * -m_multiplier;
      // Example: with m_multiplier 0.001 a raw value of 2000 gives 2 and -2, which m_format then
      // renders with its own affixes and decimal counts.
      posSampleLabel.setText(m_format.format(posSampleNum));
      negSampleLabel.setText(m_format.format(negSampleNum));
      // The negative sample takes m_negColor only when negative formatting is on, otherwise the
      // positive sample's color.
      negSampleLabel.setForeground((m_useNegativeFormatting ? m_negColor : posSampleLabel.getForeground()));
    }
    // Clears the dirty flag that listeners raised while the widgets were set by code.
    setDirty(false);
  }

  /**
   * Reads the widgets back into m_format, changing that DecimalFormat in place, and in non-DB mode
   * also into the other m_ fields and mDisplayData before clearing the dirty flag. In DB mode it
   * neither writes display data nor clears the flag; onApply does the latter.
   */
  protected void updateData()
  {
    // The field text becomes a literal affix, so a positive prefix typed as $ puts $ before every
    // positive value.
    m_format.setPositivePrefix(posPrefixTextField.getText());
    m_format.setPositiveSuffix(posPostfixTextField.getText());
    m_format.setNegativePrefix(negPrefixTextField.getText());
    m_format.setNegativeSuffix(negPostfixTextField.getText());
    // Unticked sets grouping size 0, ticked restores 3, the only size populateUI recognises as
    // grouped.
    m_format.setGroupingSize(groupedThousandsCheckBox.isSelected() ? 3 : 0);
    // Minimum is set before maximum, and DecimalFormat keeps min no greater than max by moving the
    // other value. With min 4 and max 2, setting min first raises max to 4, then lowering max to 2
    // pulls min down to 2, so the maximum wins.
    if (!minDecimalsTextField.getText().equalsIgnoreCase(""))
      m_format.setMinimumFractionDigits(Integer.parseInt(minDecimalsTextField.getText()));
    else
      m_format.setMinimumFractionDigits(0);

    if (!maxDecimalsTextField.getText().equalsIgnoreCase(""))
      m_format.setMaximumFractionDigits(Integer.parseInt(maxDecimalsTextField.getText()));
    else
      m_format.setMaximumFractionDigits(0);

    // Only update these parameters if we're not being used by the DB Settings.
    if ( !mIsDBFormat )
    {
      // Copy the negative formatting and replacement settings into our member fields
      m_useNegativeFormatting = useNegColorCheckBox.isSelected();
      m_replaceMissingWithText = replaceWithTextRadioButton.isSelected();
      m_replacementText = replacementTextField.getText();

      // Set the multiplier based on the scaling combo box selection
      switch (scaleComboBox.getSelectedIndex())
      {
        // Index i gives a multiplier of 10 to the power -i up to Millions, and Billions, Trillions
        // and Quadrillions give 10 to the power -9, -12 and -15; for example, index 3 gives 0.001.
        // This order must match aScaleUnits and the comparisons in populateUI.
        case 0:
           m_multiplier = 1.0;
           break;
        case 1:
           m_multiplier = 0.1;
           break;
        case 2:
           m_multiplier = 0.01;
           break;
        case 3:
           m_multiplier = 0.001;
           break;
        case 4:
           m_multiplier = 0.0001;
           break;
        case 5:
           m_multiplier = 0.00001;
           break;
        case 6:
           m_multiplier = 0.000001;
           break;
        case 7:
           m_multiplier = 0.000000001;
           break;
        case 8:
           m_multiplier = 0.000000000001;
           break;
        case 9:
           m_multiplier = 0.000000000000001;
           break;
        // getSelectedIndex returns -1 when nothing is selected, which falls back here to no
        // scaling.
        default:
           m_multiplier = 1.0;
           break;
     }
     // Pushes the freshly read values into mDisplayData when one is present.
     setDisplayData();
     setDirty(false);
    }
}

    /**
     * Replaces m_format with the given object, which populateUI then dereferences, so it must not
     * be null; it also needs selectionCombo, which exists only when m_isDTOFormat is false. A null
     * font falls back to originalFontLabel's font, the default font of a plain JLabel.
     */
    public void setFormat(DecimalFormat format, int selectionIndex, Font memberFont, Font dataFont)
    {
      // Save the members.
      m_format = format;

      // Save this selector.
      selectionCombo.setSelectedIndex(selectionIndex);
      
      // Save the member and data fonts.
      if(memberFont != null)
      {
      	memberFontLabel.setFont(memberFont);
      }
      else
      {
      	memberFontLabel.setFont(originalFontLabel.getFont());
      }
      if(dataFont != null)
      {
      	dataFontLabel.setFont(dataFont);
      }
      else
      {
      	dataFontLabel.setFont(originalFontLabel.getFont());
      }

      // Refreshes the widgets from the new format and clears the dirty flag raised by the combo
      // change above.
      populateUI();
    }

    /**
     * Index into aSelects, or -1 if nothing is selected.
     */
    public int getSelection()
    {
      return selectionCombo.getSelectedIndex();
    }

    /**
     * Builds a Font from the sample label's attributes with TextAttribute.FOREGROUND added, so the
     * color picked in the font dialog travels with the returned font.
     */
    public Font getMemberFont()
    {
      Map tmpMap = memberFontLabel.getFont().getAttributes();
      tmpMap.put(TextAttribute.FOREGROUND, memberFontLabel.getForeground());
      return new Font(tmpMap);
    }

    /**
     * Same as getMemberFont, for the data sample label.
     */
    public Font getDataFont()
    {
      Map tmpMap = dataFontLabel.getFont().getAttributes();
      tmpMap.put(TextAttribute.FOREGROUND, dataFontLabel.getForeground());
      return new Font(tmpMap);
    }

    /**
     * Returns mDisplayData only when the display-data constructor supplied one; the other
     * constructors leave it null, so callers get m_format, edited in place by updateData.
     */
    public Object getContent(){
    // Save the current settings then return the display data, or the DecimalFormat object if there is none.
    updateData();

    if ( mDisplayData != null )
    {
      setDisplayData();
      return mDisplayData;
    }
    else
    {
        return m_format;
    }
    }

    /**
     * These getters return the m_ fields, which reflect widget edits only after updateData has run
     * through onApply, getContent or updateSamples.
     */
    public boolean getUseNegativeFormatting(){
        return m_useNegativeFormatting;
    }

    public java.awt.Color getNegColor(){
        return m_negColor;
    }

    /**
     * Either the value given at construction or one of the powers of ten chosen in updateData.
     */
    public double getMultiplier(){
        return m_multiplier;
    }

    public boolean getUseReplacementText(){
        return m_replaceMissingWithText;
    }

    public String getReplacementText(){
        return m_replacementText;
    }

    /**
     * Applies pending edits only when dirty and reports success as a cleared dirty flag; with this
     * class's onApply, which ends with setDirty(false), the result is true whenever no exception
     * escapes.
     */
    public boolean onOK()
    {
      // If data has been modified, then save changes.
      if (isDirty())
      {
        onApply();
      }
      // Return true if the isDirty flag is false (i.e., the apply was successful).
      return !isDirty();
    }

    /**
     * Captures the widgets, then replaces the cancel snapshot, so a later onCancel restores this
     * applied state rather than the one from construction.
     */
    public void onApply()
    {
      // Save the current (unapplied) settings
      updateData();

      // Keep the updated settings for the next time the user cancels back to this point
      if ( mDisplayData != null )
      {
        m_saveDisplayDataXML = ((HYAXMLBase)mDisplayData).objectToXMLString();
      }
      setDirty(false);
    }

    /**
     * Restores the display data from the last snapshot and reloads the m_ fields from it. Does
     * nothing when no display data was supplied.
     */
    public void onCancel()
    {
      // If the user presses cancel, then revert back to the previous
      // formatting settings
      if ( mDisplayData != null )
      {
        ((HYAXMLBase)mDisplayData).objectFromXML(m_saveDisplayDataXML);
        // The widgets keep their current text; only the fields are reset from the restored display
        // data.
        m_format = mDisplayData.getFormat();
        m_multiplier = mDisplayData.getMultiplier();
        m_replaceMissingWithText = mDisplayData.getReplaceWithText();
        m_replacementText = mDisplayData.getReplaceText();
        m_useNegativeFormatting = mDisplayData.getNegFormatted();
        m_negColor = mDisplayData.getNegFormatColor();
      }
    }

    /**
     * Recomputes both samples from the current widgets with the same arithmetic as populateUI.
     */
    protected void updateSamples()
    {
      // Runs the full updateData, so pressing Update also pushes the current edits into the
      // display data. The dirty flag is kept as it was, so a later OK still applies; cancel
      // reverts either way.
      boolean wasDirty = isDirty();
      updateData();
      setDirty(wasDirty);

      double posSampleNum = Double.parseDouble(rawNumberLabel.getText()) * m_multiplier;
      double negSampleNum = Double.parseDouble(rawNumberLabel.getText()) * -m_multiplier;
      posSampleLabel.setText(m_format.format(posSampleNum));
      negSampleLabel.setText(m_format.format(negSampleNum));
      negSampleLabel.setForeground((m_useNegativeFormatting ? m_negColor : posSampleLabel.getForeground()));
    }

    void updateBtn_actionPerformed(ActionEvent e)
    {
        updateSamples();
    }

    /**
     * JColorChooser.showDialog returns null on cancel, so only a chosen color replaces m_negColor
     * and marks the panel dirty; the negative sample shows it after the next sample update.
     */
    void selectColorBtn_actionPerformed(ActionEvent e)
    {
        Color ret = JColorChooser.showDialog(this, res.getString("Choose_Negative_Color"), this.m_negColor);
        if(ret != null){
            m_negColor = ret;
            setDirty(true);
        }
    }

    /**
     * Keeps the color button enabled only while the box is ticked; m_useNegativeFormatting itself
     * changes only in updateData.
     */
    void useNegColorCheckBox_actionPerformed(ActionEvent e){
        setDirty(true);
        selectColorBtn.setEnabled(useNegColorCheckBox.isSelected());
    }

    /**
     * Marks the panel dirty for any key event passed in; the event itself is not read.
     */
    void inputField_keyTyped(KeyEvent e){
        setDirty(true);
    }

    void groupedThousandsCheckBox_actionPerformed(ActionEvent e)
    {
      setDirty(true);
    }

    /**
     * Also fires when code changes the selection, so populateUI and myInit clear the flag
     * afterwards.
     */
    void scaleComboBox_actionPerformed(ActionEvent e)
    {
      setDirty(true);
    }

    void selectComboBox_actionPerformed(ActionEvent e)
    {
      setDirty(true);
    }

    /**
     * Opens a font chooser seeded with the sample label's font and color; on success the label
     * takes the new font and color, which getMemberFont later reads. The panel is marked dirty
     * even when the dialog is cancelled.
     */
    void memberFontButton_actionPerformed(ActionEvent e)
    {
      HYAGenericAppDialog dialog = HYADialogFactory.MakeFontChooser(
          null, res.getString("FontDialog_Title"),
                memberFontLabel.getFont(), memberFontLabel.getForeground(), true, false);
      dialog.show();
      if(dialog.wasSuccessful())
      {
        memberFontChosen = true;

        // The dialog's content panel must be an HYAUIFontChooser, or this cast throws a
        // ClassCastException.
        memberFontLabel.setFont(((HYAUIFontChooser)dialog.getContentPanel()).getNewFont());

        memberFontLabel.setForeground(((HYAUIFontChooser)dialog.getContentPanel()).getNewColor());
      }
      dialog.dispose();
      setDirty(true);
    }

    /**
     * Same flow as memberFontButton_actionPerformed, but for the data sample label that
     * getDataFont reads.
     */
    void dataFontButton_actionPerformed(ActionEvent e)
    {
      HYAGenericAppDialog dialog = HYADialogFactory.MakeFontChooser(
          null, res.getString("FontDialog_Title"),
                dataFontLabel.getFont(), dataFontLabel.getForeground(), true, false);
      dialog.show();
      if(dialog.wasSuccessful())
      {
        dataFontChosen = true;
        dataFontLabel.setFont(((HYAUIFontChooser)dialog.getContentPanel()).getNewFont());
        dataFontLabel.setForeground(((HYAUIFontChooser)dialog.getContentPanel()).getNewColor());
      }
      dialog.dispose();
      setDirty(true);
    }

    /**
     * Runs on both selection and deselection, so the replacement text field is enabled exactly
     * while Text is chosen.
     */
    void replaceWithTextRadioButton_itemStateChanged(ItemEvent e)
    {
      setDirty(true);
      replacementTextField.setEnabled(replaceWithTextRadioButton.isSelected());
    }

}
