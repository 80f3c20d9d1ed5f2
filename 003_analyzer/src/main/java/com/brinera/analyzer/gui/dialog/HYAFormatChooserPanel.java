/*
 * Edits a DecimalFormat's prefixes, suffixes, digit grouping and fraction digits in a Swing panel.
 * Outside the database variant it also edits a scale multiplier, a negative-value color and a
 * missing-value replacement, and shows a sample preview. Values live in the m_ fields: populateUI
 * copies them into the controls, updateData reads the controls back into them and into the
 * optional HYADisplayData, and getContent returns either that display data or the edited format.
 * The control listeners mark the panel dirty, with some also enabling dependent controls or
 * appending to the prefixes. onOK and onApply commit through updateData, and onCancel restores the
 * display data from an XML snapshot taken at construction and after each apply.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.HYAAnalyzerConsts;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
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
 * Relies on setDirty and isDirty from HYAAbstractDlgPanel; the dialog hooks onOK, onApply and
 * onCancel below act on that flag.
 */
public class HYAFormatChooserPanel extends HYAAbstractDlgPanel {
    /**
     * Declared before aScaleUnits because field initializers run in textual order and the scale
     * labels are read from this bundle; placed below it, res would still be null while those
     * labels load.
     */
    private ResourceBundle res = ResourceBundle.getBundle(
            "com.brinera.analyzer.gui.dialog.HYAResFormatChooserPanel");
    /**
     * The index of each entry is the scale step. Index i means a multiplier of 10^-i up to
     * Millions, and Billions, Trillions and Quadrillions mean 10^-9, 10^-12 and 10^-15; populateUI
     * and updateData both depend on this order. For example, index 3 gives 0.001, so
     * 1234567 is shown as 1234.567. Adding, removing or reordering entries needs the same change
     * in both places.
     */
    private final Object[] aScaleUnits = new String[]{
        res.getString("None1"),
        res.getString("Tens1"),
        res.getString("Hundreds1"),
        res.getString("Thousands1"),
        res.getString("Ten_Thousands1"),
        res.getString("Hundred_Thousands1"),
        res.getString("Millions1"),
        res.getString("Billions1"),
        res.getString("Trillions1"),
        res.getString("Quadrillions1")};

    /**
     * Holds the DecimalFormat passed to a constructor or setFormat without copying it; updateData
     * changes it in place through its setters, so a caller holding that reference sees each
     * committed edit.
     */
    private DecimalFormat m_format; // current format being edited
    /**
     * Scale factor for the sample number; populateUI maps it to a combo index by exact comparison
     * against the ten values updateData writes, so only those values round-trip.
     */
    private double m_multiplier;
    private boolean m_replaceMissingWithText;
    private String m_replacementText;
    private boolean m_useNegativeFormatting;
    /**
     * Changes as soon as a color is picked, unlike the other working fields which change only in
     * updateData; it colors the negative sample only while m_useNegativeFormatting is true.
     */
    private Color m_negColor;

    /**
     * XML form of mDisplayData as of construction or the last onApply; stays null when no display
     * data was given.
     */
    private String m_saveDisplayDataXML = null; // Work string for cancel
    /**
     * Assigned only by the HYADisplayData constructor; when null, setDisplayData does nothing,
     * onCancel skips the restore and getContent returns m_format instead.
     */
    private HYADisplayData mDisplayData;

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
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel replacementPanel = new JPanel();
    TitledBorder replaceMissingTitledBorder;
    ButtonGroup replaceMissingBtnGrp = new ButtonGroup();
    JRadioButton replaceWith0RadioButton = new JRadioButton();
    JRadioButton replaceWithTextRadioButton = new JRadioButton();
    JTextField replacementTextField = new JTextField();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel numericsPanel = new JPanel();
    TitledBorder numericFormattingTitledBorder;
    JCheckBox groupedThousandsCheckBox = new JCheckBox();
    JLabel minDecimalsLabel = new JLabel();
    JTextField minDecimalsTextField = new JTextField();
    JLabel maxDecimalsLabel = new JLabel();
    JTextField maxDecimalsTextField = new JTextField();
    JCheckBox useNegColorCheckBox = new JCheckBox();
    JButton selectColorBtn = new JButton();
    JPanel samplePanel = new JPanel();
    TitledBorder SamplesTitledBorder;
    JLabel posSampleLabel = new JLabel();
    TitledBorder posSampTitledBorder;
    JLabel negSampleLabel = new JLabel();
    JLabel sampleNumLabel = new JLabel();
    JLabel rawNumberLabel = new JLabel();
    JButton updateBtn = new JButton();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridLayout gridLayout1 = new GridLayout();
    JLabel scaleLabel = new JLabel();
    JComboBox scaleComboBox = new JComboBox();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    Border border1;
    TitledBorder titledBorder1;
    /**
     * Selects the reduced database layout; jbInit, populateUI and updateData all branch on it, so
     * it has to be true before jbInit runs.
     */
    private boolean mIsDBFormat = false;
    TitledBorder titledBorder2;

    /**
     * Builds and lays out the controls, then fills the scale list and groups the radio buttons
     * through myInit. An exception from the build is passed to HYAUtil.DebugExceptionOut and not
     * rethrown, so construction still completes. No format is assigned here; the full-layout
     * constructors assign one and call populateUI after this returns.
     */
    public HYAFormatChooserPanel() {
        try {
            jbInit();
            myInit();
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }
    }

    /**
     * The delegated constructor runs populateUI before mDisplayData is assigned, which works
     * because populateUI reads only the m_ fields. The snapshot is taken afterwards, so onCancel
     * goes back to the state the panel opened with; the display data has to be an HYAXMLBase or
     * the cast throws ClassCastException.
     */
    public HYAFormatChooserPanel(HYADisplayData displayData) {
        this(displayData.getFormat(), displayData.getMultiplier(),
                displayData.getReplaceWithText(), displayData.getReplaceText(),
                displayData.getNegFormatted(), displayData.getNegFormatColor());
        mDisplayData = displayData;
        m_saveDisplayDataXML = ((HYAXMLBase) mDisplayData).objectToXMLString();
    }

    /**
     * this() runs first so the controls exist before populateUI fills them. A null format falls
     * back to the default-locale number format; the other values are stored as given, including a
     * null color or replacement text.
     */
    public HYAFormatChooserPanel(DecimalFormat format, double multiplier,
            boolean replaceMissingWithText, String replacementText,
            boolean useNegativeFormatting, Color color) {
        this();

        m_format = (format != null) ? format
                : (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        m_multiplier = multiplier;
        m_replaceMissingWithText = replaceMissingWithText;
        m_replacementText = replacementText;
        m_useNegativeFormatting = useNegativeFormatting;
        m_negColor = color;

        populateUI();
    }

    // Database format variant; changes the look of the panel
    public HYAFormatChooserPanel(DecimalFormat format) {
        // Set before jbInit so the layout leaves out the replacement, color, scale and sample
        // controls. myInit is not called, so the scale combo stays empty and the radio buttons
        // stay ungrouped; neither is shown in this mode, and populateUI and updateData skip them.
        mIsDBFormat = true;
        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }
        m_format = (format != null) ? format
                : (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        populateUI();
    }

    /**
     * Creates the borders, sets the text and listeners of the controls, then adds the sub-panels
     * to this panel. GridLayout fills cells in add order, so the order of the this.add calls
     * decides where each sub-panel appears.
     */
    private void jbInit() throws Exception {
        formattingBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white,new Color(148, 145, 140)),
                res.getString("Leading_and_Trailing"));
        replaceMissingTitledBorder = new TitledBorder(BorderFactory.
                createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                res.getString("Replace_Missing_With1"));
        numericFormattingTitledBorder = new TitledBorder(BorderFactory.
                createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                res.getString("Numeric_Formatting"));
        SamplesTitledBorder = new TitledBorder(BorderFactory.
                createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                res.getString("Samples"));
        posSampTitledBorder = new TitledBorder(BorderFactory.
                createBevelBorder(BevelBorder.LOWERED,
                Color.white,
                Color.white,new Color(103, 101, 98),
                new Color(148, 145, 140)),
                res.getString("Negative_Sample"));
        border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                Color.white, Color.white,
                new Color(148, 145, 140),
                new Color(103, 101, 98));
        titledBorder1 = new TitledBorder(border1, res.getString("Positive_Sample"));
        titledBorder2 = new TitledBorder(BorderFactory.
                createEtchedBorder(Color.white,
                new Color(148, 145, 140)), res.getString("Data_DisplayBorderTitle"));
        this.setLayout(gridLayout1);
        LeadingTrailingPanel.setBorder(formattingBorder);
        LeadingTrailingPanel.setLayout(gridBagLayout1);
        posPrefixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        posPrefixLabel.setText(res.getString("Postive_Prefix_"));
        posPostfixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        posPostfixLabel.setText(res.getString("Positive_Postfix_"));
        negPrefixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        negPrefixLabel.setText(res.getString("Negative_Prefix_"));
        negPostfixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        negPostfixLabel.setText(res.getString("Negative_Postfix_"));
        replacementPanel.setBorder(replaceMissingTitledBorder);
        replacementPanel.setLayout(gridBagLayout2);
        replaceWith0RadioButton.setSelected(true);
        replaceWith0RadioButton.setText(res.getString("Zeros"));
        replaceWithTextRadioButton.setText(res.getString("Text"));
        replaceWithTextRadioButton.addItemListener(
                new java.awt.event.ItemListener() {

                    public void itemStateChanged(ItemEvent e) {
                        replaceWithTextRadioButton_itemStateChanged(e);
                    }
                });
        numericsPanel.setBorder(numericFormattingTitledBorder);
        numericsPanel.setLayout(gridBagLayout4);
        groupedThousandsCheckBox.setSelected(true);
        groupedThousandsCheckBox.setText(res.getString("Grouped_Thousands"));
        groupedThousandsCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                groupedThousandsCheckBox_actionPerformed(e);
            }
        });
        minDecimalsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        minDecimalsLabel.setText(res.getString("Minimum_Decimals_"));
        maxDecimalsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        maxDecimalsLabel.setText(res.getString("Maximum_Decimals_"));
        useNegColorCheckBox.setText(res.getString("Use_Negative_Color"));
        useNegColorCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                useNegColorCheckBox_actionPerformed(e);
            }
        });
        selectColorBtn.setText(res.getString("Choose_Color_"));
        selectColorBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectColorBtn_actionPerformed(e);
            }
        });
        samplePanel.setBorder(SamplesTitledBorder);
        samplePanel.setLayout(gridBagLayout3);
        posSampleLabel.setBorder(titledBorder1);
        posSampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        posSampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        negSampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        negSampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        negSampleLabel.setBorder(posSampTitledBorder);
        sampleNumLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        sampleNumLabel.setText(res.getString("Raw_Number_"));
        // This bundle text is later passed to Double.parseDouble by populateUI and updateSamples,
        // so the localized string must be a plain number or those methods throw
        // NumberFormatException.
        rawNumberLabel.setText(res.getString("12345678_90123"));
        updateBtn.setText(res.getString("Update_Samples"));
        updateBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                updateBtn_actionPerformed(e);
            }
        });
        // Database mode adds two sub-panels, prefixes and numerics, stacked in one column; full
        // mode adds four, filling the 2 by 2 grid row by row as prefixes, replacement, numerics,
        // samples.
        if (mIsDBFormat) {
            gridLayout1.setRows(2);
            gridLayout1.setColumns(1);
        } else {
            gridLayout1.setRows(2);
            gridLayout1.setColumns(2);
        }
        scaleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scaleLabel.setText(res.getString("Scale_"));
        // Each text field only marks the panel dirty on a typed key; its text is not read until
        // updateData, so the stored format and samples lag behind until updateSamples, onApply,
        // onOK or getContent runs.
        posPrefixTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                inputField_keyTyped(e);
            }
        });
        posPostfixTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                inputField_keyTyped(e);
            }
        });
        negPrefixTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                inputField_keyTyped(e);
            }
        });
        negPostfixTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                inputField_keyTyped(e);
            }
        });
        minDecimalsTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                inputField_keyTyped(e);
            }
        });
        maxDecimalsTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                inputField_keyTyped(e);
            }
        });
        replacementTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                inputField_keyTyped(e);
            }
        });
        // populateUI selects the scale by index, and JComboBox fires an action event on
        // setSelectedItem even for an unchanged item, so this listener runs then too.
        scaleComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                scaleComboBox_actionPerformed(e);
            }
        });
        this.setBorder(titledBorder2);
        this.add(LeadingTrailingPanel, null);

        // The currency combo is a local, so nothing outside jbInit can read or reset it.
        final JLabel currenciesLabel = new JLabel(res.getString("CurrencySymbol"));
        final JComboBox currenciesCombo = new JComboBox(HYAAnalyzerConsts.CURRENCY_SYMBOLS);
        currenciesCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Any entry other than the first is appended to both the positive and the negative
                // prefix, so picking a symbol twice, or two symbols in a row, leaves both in the
                // fields. The first entry appends an empty string, leaving the text as it is
                // without marking the panel dirty. updateData never reads this combo; only the
                // prefix text reaches the format.
                if (((JComboBox) e.getSource()).getSelectedItem().toString().compareTo(HYAAnalyzerConsts.CURRENCY_SYMBOLS[0]) != 0) {
                    posPrefixTextField.setText(posPrefixTextField.getText() + (String) ((JComboBox) e.getSource()).getSelectedItem());
                    negPrefixTextField.setText(negPrefixTextField.getText() + (String) ((JComboBox) e.getSource()).getSelectedItem());
                    setDirty(true);
                } else {
                    posPrefixTextField.setText(posPrefixTextField.getText() + "");
                    negPrefixTextField.setText(negPrefixTextField.getText() + "");
                }
            }
        });

        // Rows are 0 currency, 1 positive prefix, 2 positive suffix, 3 negative prefix, 4 negative
        // suffix; column 0 holds the labels and column 1 the fields, which take the extra width.
        LeadingTrailingPanel.add(currenciesLabel, new GridBagConstraints(0, 0,
                1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(12, 35, 0, 0), 0, 0));
        LeadingTrailingPanel.add(currenciesCombo, new GridBagConstraints(1, 0,
                1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 11, 0, 23), 13, 0));

        LeadingTrailingPanel.add(posPrefixLabel, new GridBagConstraints(0, 1, 1,
                1, 0.0, 0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(12, 5, 0, 0), 20, 0));
        LeadingTrailingPanel.add(posPrefixTextField, new GridBagConstraints(1, 1,
                1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 11, 0, 23), 13,
                0));
        LeadingTrailingPanel.add(posPostfixLabel, new GridBagConstraints(0, 2, 1,
                1, 0.0, 0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(27, 5, 0, 0), 11, 0));
        LeadingTrailingPanel.add(posPostfixTextField, new GridBagConstraints(1, 2,
                1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(25, 11, 0, 23),
                13, 0));
        LeadingTrailingPanel.add(negPrefixLabel, new GridBagConstraints(0, 3, 1,
                1, 0.0, 0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(28, 5, 0, 0), 12, 0));
        LeadingTrailingPanel.add(negPrefixTextField, new GridBagConstraints(1, 3,
                1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(26, 11, 0, 23),
                13, 0));
        LeadingTrailingPanel.add(negPostfixLabel, new GridBagConstraints(0, 4, 1,
                1, 0.0, 0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(29, 5, 29, 0), 6, 0));
        LeadingTrailingPanel.add(negPostfixTextField, new GridBagConstraints(1, 4,
                1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(27, 11, 29, 23),
                13, 0));
        // The replacement choice exists only in full mode; its text field sits beside the text
        // radio button in row 1.
        if (!mIsDBFormat) {
            this.add(replacementPanel, null);
            replacementPanel.add(replaceWithTextRadioButton, new GridBagConstraints(0, 1,
                    1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(8, 17, 118, 0), 18, 0));
            replacementPanel.add(replaceWith0RadioButton, new GridBagConstraints(0, 0,
                    1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(23, 17, 0, 0), 8, 0));
            replacementPanel.add(replacementTextField, new GridBagConstraints(1, 1,
                    1, 1, 1.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(10, 18, 118, 13), 35, 0));
        }
        this.add(numericsPanel, null);
        // Numerics rows are 0 grouping, 1 minimum decimals, 2 maximum decimals, and in full mode 3
        // scale, 4 negative color, 5 color button.
        numericsPanel.add(groupedThousandsCheckBox, new GridBagConstraints(0, 0, 3,
                1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(7, 57, 0, 53), -2, 0));
        numericsPanel.add(maxDecimalsLabel, new GridBagConstraints(0, 2, 2, 1, 0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(13, 19, 0, 0), 4, 0));
        numericsPanel.add(maxDecimalsTextField, new GridBagConstraints(2, 2, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(11, 11, 0, 10), 59,
                0));
        numericsPanel.add(minDecimalsTextField, new GridBagConstraints(2, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(13, 11, 0, 10), 59,
                0));
        numericsPanel.add(minDecimalsLabel, new GridBagConstraints(0, 1, 2, 1, 0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(15, 19, 0, 0), 6, 0));
        if (!mIsDBFormat) {
            numericsPanel.add(useNegColorCheckBox, new GridBagConstraints(0, 4, 3, 1,
                    0.0,
                    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(15, 42, 0, 38), 50, 0));
            numericsPanel.add(selectColorBtn, new GridBagConstraints(0, 5, 3, 1, 0.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(15, 42, 16, 38), 50,
                    0));

            numericsPanel.add(scaleLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
                    0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(15, 9, 0, 0), 35, 0));
            numericsPanel.add(scaleComboBox, new GridBagConstraints(1, 3, 2, 1, 1.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(13, 10, 0, 38),
                    0, 0));
        }
        // Sample rows are 0 raw number, 1 positive sample, 2 negative sample, 3 update button.
        if (!mIsDBFormat) {
            this.add(samplePanel, null);
            samplePanel.add(negSampleLabel, new GridBagConstraints(0, 2, 2, 1, 0.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(12, 20, 0, 21), 158,
                    21));
            samplePanel.add(posSampleLabel, new GridBagConstraints(0, 1, 2, 1, 0.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(13, 20, 0, 21), 158,
                    21));
            samplePanel.add(sampleNumLabel, new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0,
                    GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 4, 0));
            samplePanel.add(rawNumberLabel, new GridBagConstraints(1, 0, 1, 1, 1.0,
                    0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(10, 13, 0, 9), 5, 0));
            samplePanel.add(updateBtn, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(13, 33, 9, 33), 18, 0));
        }
    }

    /**
     * The button group makes the two replacement choices exclusive. Scale entries are added in
     * array order, so each combo index equals the aScaleUnits index that populateUI and updateData
     * translate to a multiplier.
     */
    private void myInit() {
        replaceMissingBtnGrp.add(replaceWith0RadioButton);
        replaceMissingBtnGrp.add(replaceWithTextRadioButton);

        for (int i = 0; i < aScaleUnits.length; i++) {
            scaleComboBox.addItem(aScaleUnits[i]);
        }
    }

    /**
     * Pushes all six working fields into the display data; called from updateData and again from
     * getContent.
     */
    protected void setDisplayData() {
        if (mDisplayData != null) {
            mDisplayData.setFormat(m_format);
            mDisplayData.setMultiplier(m_multiplier);
            mDisplayData.setReplaceWithText(m_replaceMissingWithText);
            mDisplayData.setReplaceText(m_replacementText);
            mDisplayData.setNegFormatted(m_useNegativeFormatting);
            mDisplayData.setNegFormatColor(m_negColor);
        }
    }

    /**
     * Grouping shows checked only for a grouping size of exactly 3: a format grouped by 4 shows
     * unchecked, and a later updateData would then store size 0. Prefixes, suffixes and decimals
     * are filled in both modes, the rest only in full mode.
     */
    protected void populateUI() {
        posPrefixTextField.setText(m_format.getPositivePrefix());
        posPostfixTextField.setText(m_format.getPositiveSuffix());
        negPrefixTextField.setText(m_format.getNegativePrefix());
        negPostfixTextField.setText(m_format.getNegativeSuffix());

        groupedThousandsCheckBox.setSelected(m_format.getGroupingSize() == 3);
        minDecimalsTextField.setText(Integer.toString(m_format.getMinimumFractionDigits()));
        maxDecimalsTextField.setText(Integer.toString(m_format.getMaximumFractionDigits()));
        if (!mIsDBFormat) {
            useNegColorCheckBox.setSelected(m_useNegativeFormatting);
            selectColorBtn.setEnabled(m_useNegativeFormatting);

            replaceWithTextRadioButton.setSelected(m_replaceMissingWithText);
            replacementTextField.setText(m_replacementText);
            replacementTextField.setEnabled(m_replaceMissingWithText);
            // Compares exactly against the same literals updateData assigns. A multiplier outside
            // the list, such as 0.5, matches no branch and leaves the combo selection unchanged,
            // so the next updateData replaces 0.5 with the value of whatever entry is selected.
            if (m_multiplier == 1.0) {
                scaleComboBox.setSelectedIndex(0);
            } else if (m_multiplier == 0.1) {
                scaleComboBox.setSelectedIndex(1);
            } else if (m_multiplier == .01) {
                scaleComboBox.setSelectedIndex(2);
            } else if (m_multiplier == .001) {
                scaleComboBox.setSelectedIndex(3);
            } else if (m_multiplier == .0001) {
                scaleComboBox.setSelectedIndex(4);
            } else if (m_multiplier == .00001) {
                scaleComboBox.setSelectedIndex(5);
            } else if (m_multiplier == .000001) {
                scaleComboBox.setSelectedIndex(6);
            } else if (m_multiplier == .000000001) {
                scaleComboBox.setSelectedIndex(7);
            } else if (m_multiplier == .000000000001) {
                scaleComboBox.setSelectedIndex(8);
            } else if (m_multiplier == .000000000000001) {
                scaleComboBox.setSelectedIndex(9);
            }

            // The samples are the parsed raw number times the multiplier and its negation. For
            // example a raw value of 2000 with multiplier .001 gives 2.0 and -2.0, which m_format
            // renders with its fraction digits and its positive or negative prefix and suffix.
            final double posSampleValue =
                    Double.parseDouble(rawNumberLabel.getText()) * m_multiplier;
            final double negSampleValue =
                    Double.parseDouble(rawNumberLabel.getText()) * -m_multiplier;

            posSampleLabel.setText(m_format.format(posSampleValue));
            negSampleLabel.setText(m_format.format(negSampleValue));

            // With negative formatting off, the negative label takes the positive label's color,
            // so both samples look alike.
            negSampleLabel.setForeground(m_useNegativeFormatting ? m_negColor : posSampleLabel.getForeground());
            // setSelectedIndex above fires the scale combo listener, and setSelected can fire the
            // text radio button's item listener; both call setDirty(true), so clearing here keeps
            // a freshly loaded panel clean.
            setDirty(false);
        }
    }

    /**
     * Reads the controls back into m_format and, in full mode, into the other working fields and
     * the display data. m_format changes in place, so these edits are visible to its holders
     * before OK.
     */
    protected void updateData() {
        m_format.setPositivePrefix(posPrefixTextField.getText());
        m_format.setPositiveSuffix(posPostfixTextField.getText());
        m_format.setNegativePrefix(negPrefixTextField.getText());
        m_format.setNegativeSuffix(negPostfixTextField.getText());

        // Unchecking stores a grouping size of 0 rather than calling setGroupingUsed; checking
        // stores 3 whatever the format's original size was.
        m_format.setGroupingSize(groupedThousandsCheckBox.isSelected() ? 3 : 0);
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and nothing
        // here catches it; prefixes, suffixes and grouping are already written by then, leaving
        // m_format partly updated. Minimum is set before maximum and DecimalFormat keeps minimum
        // at most maximum: entering 4 and 2 first raises the maximum to 4, then lowers the minimum
        // to 2, giving 2 and 2. Negative entries become 0.
        m_format.setMinimumFractionDigits(Integer.parseInt(minDecimalsTextField.
                getText()));
        m_format.setMaximumFractionDigits(Integer.parseInt(maxDecimalsTextField.
                getText()));
        if (!mIsDBFormat) {
            // Only the flag is read here; the color itself was stored when it was picked.
            m_useNegativeFormatting = useNegColorCheckBox.isSelected();

            m_replaceMissingWithText = replaceWithTextRadioButton.isSelected();
            m_replacementText = replacementTextField.getText();

            // With no selection getSelectedIndex returns -1, which falls to the default and gives
            // 1.0; index 3, for example, gives .001.
            switch (scaleComboBox.getSelectedIndex()) {
                case 0:
                    m_multiplier = 1.0;
                    break;
                case 1:
                    m_multiplier = 0.1;
                    break;
                case 2:
                    m_multiplier = .01;
                    break;
                case 3:
                    m_multiplier = .001;
                    break;
                case 4:
                    m_multiplier = .0001;
                    break;
                case 5:
                    m_multiplier = .00001;
                    break;
                case 6:
                    m_multiplier = .000001;
                    break;
                case 7:
                    m_multiplier = .000000001;
                    break;
                case 8:
                    m_multiplier = .000000000001;
                    break;
                case 9:
                    m_multiplier = .000000000000001;
                    break;
                default:
                    m_multiplier = 1.0;
                    break;
            }
            // Database mode skips this, so there the edited DecimalFormat is the only result.
            setDisplayData();

        }
    }

    /**
     * Replaces the reference without touching mDisplayData or the cancel snapshot, then reloads
     * the controls from it; unlike the constructors, a null argument is not replaced by a default
     * here.
     */
    public void setFormat(DecimalFormat format) {
        m_format = format;

        populateUI();
    }

    /**
     * Commits the controls first so callers get the current edits even without onApply, but
     * neither clears the dirty flag nor refreshes the cancel snapshot. Returns the display data
     * when one was given, otherwise the edited DecimalFormat, so callers cast according to the
     * constructor used.
     */
    public Object getContent() {
        updateData();
        if (mDisplayData != null) {
            setDisplayData();
            return mDisplayData;
        } else {
            return m_format;
        }
    }

    /**
     * These getters return the working fields as of the last updateData or constructor, not the
     * live controls; only the negative color changes the moment it is picked.
     */
    public boolean getUseNegativeFormatting() {
        return m_useNegativeFormatting;
    }

    public Color getNegColor() {
        return m_negColor;
    }

    public double getMultiplier() {
        return m_multiplier;
    }

    public boolean getUseReplacementText() {
        return m_replaceMissingWithText;
    }

    public String getReplacementText() {
        return m_replacementText;
    }

    /**
     * Returns !isDirty() after the apply; since onApply ends with setDirty(false), it reports
     * clean once the apply completes, while a bad decimals entry surfaces as NumberFormatException
     * from updateData rather than as false.
     */
    public boolean onOK() {
        if (isDirty()) {
            onApply();
        }
        return !isDirty();
    }

    /**
     * The snapshot is refreshed after committing, so a later onCancel rolls back only to this
     * point.
     */
    public void onApply() {
        updateData();
        if (mDisplayData != null) {
            m_saveDisplayDataXML = ((HYAXMLBase) mDisplayData).objectToXMLString();
        }
        setDirty(false);
    }

    public void onCancel() {
        // Restores only with display data present; a format-only panel keeps whatever updateData
        // already wrote into m_format. The restore matters because updateSamples writes edits into
        // mDisplayData before OK. The working fields are copied back from the restored data, but
        // the controls are not repopulated here.
        if (isDirty() && (mDisplayData != null)) {
            ((HYAXMLBase) mDisplayData).objectFromXML(m_saveDisplayDataXML);
            // Copy out the restored data
            m_format = mDisplayData.getFormat();
            m_multiplier = mDisplayData.getMultiplier();
            m_replaceMissingWithText = mDisplayData.getReplaceWithText();
            m_replacementText = mDisplayData.getReplaceText();
            m_useNegativeFormatting = mDisplayData.getNegFormatted();
            m_negColor = mDisplayData.getNegFormatColor();
        }
    }

    /**
     * Runs updateData first so the preview matches the controls, which also commits them to
     * m_format and the display data without clearing the dirty flag.
     */
    protected void updateSamples() {
        //Sample Data
        updateData();
        // Same calculation as in populateUI; a change to one should be made to both.
        final double posSampleValue =
                Double.parseDouble(rawNumberLabel.getText()) * m_multiplier;
        final double negSampleValue =
                Double.parseDouble(rawNumberLabel.getText()) * -m_multiplier;

        posSampleLabel.setText(m_format.format(posSampleValue));
        negSampleLabel.setText(m_format.format(negSampleValue));

        negSampleLabel.setForeground(m_useNegativeFormatting ? m_negColor : posSampleLabel.getForeground());
    }

    void updateBtn_actionPerformed(ActionEvent e) {
        updateSamples();
    }

    /**
     * showDialog returns null when the chooser is cancelled, which keeps the old color. The
     * negative sample keeps its old color until the samples are updated.
     */
    void selectColorBtn_actionPerformed(ActionEvent e) {
        final Color newColor = JColorChooser.showDialog((Component) e.getSource(),
                res.getString("Choose_Negative_Color"), m_negColor);
        if (newColor != null) {
            m_negColor = newColor;
            setDirty(true);
        }
    }

    /**
     * The color button is usable only while the checkbox is on; m_useNegativeFormatting itself
     * changes only in updateData.
     */
    void useNegColorCheckBox_actionPerformed(ActionEvent e) {
        setDirty(true);
        selectColorBtn.setEnabled(useNegColorCheckBox.isSelected());
    }

    /**
     * The key event is not examined, so any typed key marks the panel dirty.
     */
    void inputField_keyTyped(KeyEvent e) {
        setDirty(true);
    }

    void groupedThousandsCheckBox_actionPerformed(ActionEvent e) {
        setDirty(true);
    }

    /**
     * The multiplier itself is taken from the combo only in updateData.
     */
    void scaleComboBox_actionPerformed(ActionEvent e) {
        setDirty(true);
    }

    /**
     * itemStateChanged fires on both selection and deselection, so choosing the zeros button also
     * runs this and disables the text field.
     */
    void replaceWithTextRadioButton_itemStateChanged(ItemEvent e) {
        setDirty(true);
        replacementTextField.setEnabled(replaceWithTextRadioButton.isSelected());
    }
}
