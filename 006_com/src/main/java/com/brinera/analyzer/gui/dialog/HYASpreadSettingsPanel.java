/*
 * Builds a settings panel that edits a spreadsheet's display options held in an HYASpreadsheetData
 * object: display toggles and colors, header and cell fonts and colors, alignment, row height,
 * indent and column sizing. The constructor takes an XML snapshot of the data, lays out the
 * controls, loads them with setFields and only then attaches listeners, so loading does not count
 * as an edit. Listeners and actions mark the panel dirty. onOK and onApply copy the controls back
 * into the data through getFields, while onCancel rebuilds the data from the snapshot. Chosen
 * colors and fonts live on the preview labels and buttons until getFields reads them back.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.managers.IHYASpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Registered as the item listener for the checkboxes, radio buttons and combo boxes, so any toggle
 * or selection change marks the panel dirty.
 */
public class HYASpreadSettingsPanel extends HYAAbstractDlgPanel
        implements ItemListener {
    /**
     * Supplies the localized texts and titles used below; ResourceBundle.getString throws
     * MissingResourceException if a key is absent.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSpreadSettingsPanel");
    /**
     * Inclusive bounds that indent_validator clamps the indent amount to.
     */
    private final static int MIN_INDENT = 1;
    private final static int MAX_INDENT = 20;
    /**
     * Inclusive bounds that rowHeightValidator clamps the custom row height to.
     */
    private final static int MIN_ROWHEIGHT = 10;
    private final static int MAX_ROWHEIGHT = 200;

    JPanel showPanel = new JPanel();
    JPanel headersPanel = new JPanel();
    JPanel dataPanel = new JPanel();
    JColorChooser colorChooser = new JColorChooser();
    JCheckBox cxRowTitles = new JCheckBox();
    JCheckBox cxFreezeHeaders = new JCheckBox();
    JComboBox cbAlignText = new JComboBox();
    JComboBox cbAlignData = new JComboBox();
    JLabel alignDataLbl = new JLabel();
    JLabel alignTxtLbl = new JLabel();
    HYAJLabel lblCellPreview = new HYAJLabel();
    HYAJLabel lblHeaderPreview = new HYAJLabel();
    /**
     * Screen whose GUI manager is refreshed after apply or cancel; it stays null with the
     * one-argument constructor, and then no refresh happens.
     */
    HYApSpreadSheetScreen mSpreadSheet = null;
    /**
     * Settings being edited; set by setContent, then read and written by setFields, getFields and
     * the actions.
     */
    HYASpreadsheetData mSpreadData = null;
    /**
     * XML form of mSpreadData taken at construction and after each apply; onCancel rebuilds the
     * data from it.
     */
    String mPreservedSettings = "";
    HYAAbstractDlgPanel mParent = null;
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel colSizingPanel = new JPanel();
    JRadioButton rdAuto = new JRadioButton();
    JRadioButton rdFixed = new JRadioButton();
    ButtonGroup grpWidth = new ButtonGroup();
    /**
     * Holds the fixed column width as text; getFields parses it and then rewrites it with the
     * width actually stored.
     */
    HYANumericField txtFixed = new HYANumericField(30);
    /**
     * Created in the constructor after jbInit, so it is null until then; itemStateChanged enables
     * it only for the fixed-width choice.
     */
    HYASpinner fixedSpinner = null;
    TitledBorder borderRowGroupAlignment;
    /**
     * Item order must agree with the index tables in setFields and getFields, which translate
     * between stored values and positions in this list.
     */
    JComboBox cbRowHeaderAlignment =
            new JComboBox(HYASpreadsheetData.getRHAlignTypes());
    Border border1;
    TitledBorder titledBorder1;
    JCheckBox cbUsesCustomRowHeight = new JCheckBox();
    JTextField customRowHeightTxt = new JTextField();
    JTextField indentAmtTxt = new JTextField();
    JLabel lblIndentAmt = new JLabel();
    JPanel headerButtonsPanel = new JPanel();
    JButton btnHeaderColor = new JButton();
    JButton btnHeaderFont = new JButton();
    JComboBox cbRowGroupAlignment =
            new JComboBox(HYASpreadsheetData.getRGAlignTypes());
    JPanel buttonsPanel = new JPanel();
    JButton btnCellColor = new JButton();
    JButton btnCellFont = new JButton();
    JPanel showButtonsPanel = new JPanel();
    JButton screenBackgroundColorBtn = new JButton();
    JButton btnColBandingColor = new JButton();
    JButton btnImage = new JButton();
    JButton btnRowBandingColor = new JButton();
    JPanel showChbxPanel = new JPanel();
    JCheckBox cxColBanding = new JCheckBox();
    JCheckBox cxGridLines = new JCheckBox();
    JCheckBox cxTransparent = new JCheckBox();
    JCheckBox cxRowBanding = new JCheckBox();

    /**
     * The screen is assigned only after the one-argument constructor finishes, so mSpreadSheet is
     * still null throughout that constructor.
     */
    public HYASpreadSettingsPanel(Object content, Object spreadSheet) {
        this(content);
        mSpreadSheet = (HYApSpreadSheetScreen) spreadSheet;
    }

    public HYASpreadSettingsPanel(Object content) {
        // Content must be set first, because the snapshot on the next line and everything in the
        // try block read mSpreadData.
        setContent(content);
        // Snapshot that onCancel restores; content must be a non-null HYAXMLBase, since a failure
        // here is outside the try block and aborts construction.
        mPreservedSettings = ((HYAXMLBase) mSpreadData).objectToXMLString();

        try {
            // Components must exist before setFields loads values into them.
            jbInit();
            setFields();

            // The spinner wraps txtFixed and goes at row 3 of the column sizing section, below the
            // two radio buttons at rows 0 and 1.
            fixedSpinner = new HYASpinner(txtFixed);
            // Spinning is bounded to 10 through 1024; constructing this listener marks the panel
            // dirty, which the setDirty(false) at the end undoes.
            fixedSpinner.addSpinListener(new MySpinListener(10, 1024));
            colSizingPanel.add(fixedSpinner, new GridBagConstraints(0, 3, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 20, 0, 5), 30, 0));
            // 2 = fixed column width
            fixedSpinner.setEnabled(getWidthSetting() == 2);
        }
        catch (Exception ex) {
            // A failure while building or loading is logged rather than thrown, so the panel is
            // still created and setActions still runs.
            HYAUtil.logException(ex);
        }
        // Listeners are attached after setFields, so filling the controls here fires none of them.
        setActions();
        // Clears the dirty flag raised during construction, for example by the spinner listener.
        setDirty(false);
    }

//Component initialization
    void jbInit() throws Exception {

        // Builds borders, sets texts from the bundle and stacks four sections in one column:
        // display at row 0, headers at row 1, data at row 2 and column sizing at row 3. The combo
        // boxes created here replace those from the field initializers and are the ones shown and
        // listened to.
        cbRowGroupAlignment =
                new JComboBox(HYASpreadsheetData.getRGAlignTypes());
        // Typing into the field is disabled; the constructor later wraps it in the spinner.
        txtFixed.setEditable(false);
        borderRowGroupAlignment =
                new TitledBorder(BorderFactory.createLineBorder(Color.gray, 1),
                res.getString("RowGroupTitle"));
        border1 = BorderFactory.createLineBorder(Color.gray, 1);
        titledBorder1 = new TitledBorder(border1,
                res.getString("RowHeaderTitle"));
        //setup panels
        this.setLayout(new GridBagLayout());
        this.setBorder(BorderFactory.createTitledBorder(res.getString("Look_and_FeelBorderTitle")));
        showPanel.setBorder(BorderFactory.createTitledBorder(res.getString("DisplayBorderTitle")));
        showPanel.setLayout(new GridBagLayout());
        headersPanel.setBorder(BorderFactory.createTitledBorder(res.getString("HeadersBorderTitle")));
        headersPanel.setLayout(new GridBagLayout());
        dataPanel.setBorder(BorderFactory.createTitledBorder(res.getString("DataBorderTitle")));
        dataPanel.setLayout(gridBagLayout3);
        colSizingPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Column_SizingBorderTitle")));
        colSizingPanel.setLayout(new GridBagLayout());

// setup data panel

        cbAlignText = new JComboBox(HYASpreadsheetData.getAlignTypes());
        cbAlignData = new JComboBox(HYASpreadsheetData.getAlignTypes());

// headers panel
        cxFreezeHeaders.setText(res.getString("Stationary_HeadersCxText"));
        cxRowTitles.setText(res.getString("Row_TitlesCxText"));
        lblCellPreview.setText(res.getString("Sample_CellLabel"));
        lblCellPreview.setOpaque(true);
        lblCellPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblCellPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblCellPreview.setPreferredSize(new Dimension(120, 40));
        lblCellPreview.setBorder(BorderFactory.createEtchedBorder());
        lblHeaderPreview.setText(res.getString("Sample_HeaderLabel"));
        lblHeaderPreview.setOpaque(true);
        lblHeaderPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeaderPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblHeaderPreview.setPreferredSize(new Dimension(120, 40));
        lblHeaderPreview.setBorder(BorderFactory.createEtchedBorder());
        alignDataLbl.setText(res.getString("Align_Values_Label"));
        alignTxtLbl.setDisplayedMnemonic('0');
        alignTxtLbl.setText(res.getString("Align_Text_Label"));
        indentAmtTxt.getMinimumSize();
        rdAuto.setText(res.getString("AutosizeRdText"));
        rdFixed.setText(res.getString("Fixed_width_RdText"));
        cbRowHeaderAlignment.setBorder(titledBorder1);
        cbUsesCustomRowHeight.setText(res.getString("Custom_RH"));
        cbUsesCustomRowHeight.setName("name_cbUsesCustomRowHeight");
        customRowHeightTxt.setName("name_customRowHeightTxt");
        indentAmtTxt.setName("name_indentAmtTxt");
        lblIndentAmt.setText(res.getString("Indent_Amount"));
        lblIndentAmt.setName("name_lblIndentAmt");
        headerButtonsPanel.setLayout(new GridBagLayout());
        btnHeaderColor.setText(res.getString("Background_Color_BtnText"));
        btnHeaderColor.setName("name_btnHeaderColor");
        btnHeaderFont.setText(res.getString("Header_Font_BtnText"));
        btnHeaderFont.setName("name_btnHeaderFont");

        cbRowGroupAlignment.setBorder(borderRowGroupAlignment);
        cbRowGroupAlignment.setPreferredSize(new Dimension(135, 21));
        cbRowGroupAlignment.setName("name_cbRowGroupAlignment");
        buttonsPanel.setLayout(new GridBagLayout());
        btnCellColor.setText(res.getString("Background_Color_BtnText"));
        btnCellColor.setName("name_btnCellColor");
        btnCellColor.setAlignmentX((float) 0.5);
        btnCellFont.setText(res.getString("Cell_Font_BtnText"));
        btnCellFont.setName("name_btnCellFont");
        showButtonsPanel.setLayout(new GridBagLayout());
        screenBackgroundColorBtn.setText(res.getString("Screen_BackgroundBtnText"));
        screenBackgroundColorBtn.setName("name_screenBackgroundColorBtn");
        btnColBandingColor.setText(res.getString("Col_Banding_Color_BtnText"));
        btnColBandingColor.setName("name_btnColBandingColor");
        btnImage.setText(res.getString("Background_Image_BtnText"));
        btnImage.setName("name_btnImage");
        btnRowBandingColor.setText(res.getString("Banding_Color_BtnText"));
        btnRowBandingColor.setName("name_btnRowBandingColor");
        showChbxPanel.setLayout(new GridBagLayout());
        cxColBanding.setText(res.getString("BandingColCxText"));
        cxColBanding.setName("name_cxColBanding");
        cxGridLines.setText(res.getString("GridlinesCxText"));
        cxGridLines.setName("name_cxGridLines");
        cxTransparent.setText(res.getString("TransparentCxText"));
        cxTransparent.setName("name_cxTransparent");
        cxRowBanding.setText(res.getString("BandingCxText"));
        cxRowBanding.setName("name_cxRowBanding");

// principal

        grpWidth.add(rdAuto);
        // Grouping makes the two sizing choices mutually exclusive, so getWidthSetting sees at
        // most one of them selected.
        grpWidth.add(rdFixed);
        this.add(headersPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

// colSizingPanel

        this.add(colSizingPanel,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        // The radio buttons take rows 0 and 1, and row 3 is left for the spinner the constructor
        // adds.
        colSizingPanel.add(rdAuto,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 5), 0, 0));
        colSizingPanel.add(rdFixed,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 5), 0, 0));

//headers panel
        headersPanel.add(cbUsesCustomRowHeight,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 15, 0, 0), 0, 0));
        headersPanel.add(customRowHeightTxt,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(10, 0, 0, 0), 0, 0));
        headersPanel.add(cxFreezeHeaders,
                new GridBagConstraints(0, 2, 2, 2, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 0, 23), 100, 0));
        headersPanel.add(cxRowTitles,
                new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 0, 10), 100, 0));
        headersPanel.add(cbRowHeaderAlignment,
                new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 13, 0, 0), 0, 0));
        headersPanel.add(lblIndentAmt,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(7, 15, 0, 0), 0, 0));
        headersPanel.add(indentAmtTxt,
                new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 0), 0, 0));

        // Spans rows 2 through 7 in column 3 beside the checkboxes; the negative top inset lifts
        // it 30 pixels toward the row height controls above.
        headersPanel.add(headerButtonsPanel,
                new GridBagConstraints(3, 2, 2, 6, 0.5, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(-30, 0, 0, 15), 0, 20));
        headerButtonsPanel.add(cbRowGroupAlignment,
                new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 20, 10));
        headerButtonsPanel.add(btnHeaderFont,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 0), 0, 0));
        headerButtonsPanel.add(btnHeaderColor,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 0), 0, 0));
        headerButtonsPanel.add(lblHeaderPreview,
                new GridBagConstraints(0, 4, 1, 2, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 0), 0, 0));

//data panel

        this.add(dataPanel,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 20));
        // Each alignment label sits above its combo box in column 0, using rows 0 to 3.
        dataPanel.add(alignTxtLbl,
                new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 17, 0, 10), 0, 0));
        dataPanel.add(cbAlignText,
                new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 72, 0));
        dataPanel.add(alignDataLbl,
                new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 17, 0, 10), 0, 0));
        dataPanel.add(cbAlignData,
                new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 71, 0));
        // Sits in column 2 and spans the four label and combo rows to its left.
        dataPanel.add(buttonsPanel,
                new GridBagConstraints(2, 0, 1, 4, 0.32, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 15), 20, 0));
        // Added before the font button, but the grid places the font button at row 0, the color
        // button at row 1 and the preview across rows 2 and 3.
        buttonsPanel.add(btnCellColor,
                new GridBagConstraints(0, 1, 1, 1, 0.5, 0.33,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));
        buttonsPanel.add(btnCellFont,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.33,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));
        buttonsPanel.add(lblCellPreview,
                new GridBagConstraints(0, 2, 1, 2, 0.0, 0.33,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));

//show panel

        this.add(showPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        // Four checkboxes on the left pair with four color and image buttons on the right, one per
        // row.
        showPanel.add(showChbxPanel,
                new GridBagConstraints(0, 0, 1, 4, 0.6, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 0, 5), 0, 0));
        showChbxPanel.add(cxGridLines,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        showChbxPanel.add(cxTransparent,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        showChbxPanel.add(cxRowBanding,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        showChbxPanel.add(cxColBanding,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        showPanel.add(showButtonsPanel,
                new GridBagConstraints(1, 0, 1, 4, 0.24, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 15), 35, 0));
        showButtonsPanel.add(screenBackgroundColorBtn,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.25,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        showButtonsPanel.add(btnImage,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.25,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));
        showButtonsPanel.add(btnRowBandingColor,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.25,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));
        showButtonsPanel.add(btnColBandingColor,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.25,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));
        this.setPreferredSize(new Dimension(600, 550));
        showPanel.setName("name_showPanel");
        headersPanel.setName("name_headersPanel");
        dataPanel.setName("name_dataPanel ");
        colorChooser.setName("name_colorChooser");
        cxRowTitles.setName("name_cxRowTitles");
        cxFreezeHeaders.setName("name_cxFreezeHeaders");
        cbAlignText.setName("name_cbAlignTextl");
        cbAlignData.setName("name_cbAlignData");
        alignDataLbl.setName("name_jLabel1");
        alignTxtLbl.setName("name_jLabel2");
        lblCellPreview.setName("name_lblCellPreview");
        lblHeaderPreview.setName("name_lblHeaderPreview");
        colSizingPanel.setName("name_colSizingPanel");
        rdAuto.setName("name_rdAuto");
        rdFixed.setName("name_rdFixed");
        txtFixed.setName("name_txtFixed");
        cbRowHeaderAlignment.setName("name_cbRowHeaderAlignment");
    }

    /**
     * Wires the color, font and image actions to the buttons and registers listeners; every
     * handler marks the panel dirty, which onOK, onApply and onCancel test.
     */
    public void setActions() {
        // Header and cell color actions recolor the preview labels, whose backgrounds getFields
        // later stores.
        btnHeaderColor.setAction(new ColorChooserAction(this,
                res.getString("Header_BackgroundBtnText"),
                lblHeaderPreview));
        btnCellColor.setAction(new ColorChooserAction(this,
                res.getString(
                "Cell_Background_ColorBtnText"),
                lblCellPreview));
        // Banding and screen color actions recolor the buttons themselves, and getFields reads
        // each button's background as the chosen color.
        btnRowBandingColor.setAction(new ColorChooserAction(this,
                res.getString("Band_ColorBtnText"),
                btnRowBandingColor));
        btnColBandingColor.setAction(new ColorChooserAction(this,
                "Column Band Color",
                btnColBandingColor));

        // The font action receives a clone rather than the stored label; getFields later copies
        // the preview's font, color and styles into the stored label.
        HYALabel cellLabel = (HYALabel) mSpreadData.getCellLabel().clone();
        btnCellFont.setAction(
                new EditFontPropertiesAction(this,
                res.getString("Cell_FontBtnText"), lblCellPreview, cellLabel));

        HYALabel headerLabel = (HYALabel) mSpreadData.getHeaderLabel().clone();
        btnHeaderFont.setAction(
                new EditFontPropertiesAction(this,
                res.getString("Header_FontBtnText"),
                lblHeaderPreview, headerLabel));
        screenBackgroundColorBtn.setAction(new ColorChooserAction(this,
                res.getString("Screen_BackgroundBtnText"),
                screenBackgroundColorBtn));
        // The image action writes straight into mSpreadData rather than into a control.
        btnImage.setAction(new ImageChooserAction(this));
        cbAlignText.addItemListener(this);
        cbAlignData.addItemListener(this);
        cbRowGroupAlignment.addItemListener(this);
        cbRowHeaderAlignment.addItemListener(this);

        // Indent and row height fields are checked when focus leaves them and when Enter fires
        // their action event.
        indentAmtTxt.addFocusListener(
                new java.awt.event.FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        indentAmtTxt_focusLost(e);
                    }
                });
        indentAmtTxt.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        indentAmtTxt_actionPerformed(e);
                    }
                });
        customRowHeightTxt.addFocusListener(
                new java.awt.event.FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        customRowHeightTxt_focusLost(e);
                    }
                });
        customRowHeightTxt.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        customRowHeightTxt_actionPerformed(e);
                    }
                });
        cbUsesCustomRowHeight.addItemListener(this);
        cxTransparent.addItemListener(this);
        cxGridLines.addItemListener(this);
        cxRowBanding.addItemListener(this);
        cxColBanding.addItemListener(this);
        cxFreezeHeaders.addItemListener(this);
        // Both radio buttons listen, because a change in the group fires events on the deselected
        // and the newly selected button.
        rdAuto.addItemListener(this);
        rdFixed.addItemListener(this);
        cxRowTitles.addItemListener(this);
        // Key presses in the width field mark the panel dirty.
        txtFixed.addKeyListener(new MyKeyListener(this));
    }

    /**
     * Loads every control from mSpreadData. When listeners are already attached, as on cancel, the
     * selection changes mark the panel dirty until the closing setDirty(false).
     */
    public void setFields() {
        setLabel(mSpreadData.getHeaderLabel(),      lblHeaderPreview);
        setLabel(mSpreadData.getCellLabel(),        lblCellPreview);
        setBackColor(lblHeaderPreview,
                mSpreadData.getHeaderBackColor());
        setBackColor(lblCellPreview,
                mSpreadData.getCellBackColor());
        setBackColor(screenBackgroundColorBtn, mSpreadData.getScreenBackgroundColor());
        cxRowBanding.setSelected(mSpreadData.getRowBanding());
        cxColBanding.setSelected(mSpreadData.getColBanding());
        setBackColor(btnRowBandingColor,
                mSpreadData.getRowBandingColor());
        setBackColor(btnColBandingColor, mSpreadData.getColBandingColor());
        cxTransparent.setSelected(mSpreadData.getShowTransparent());
        cxGridLines.setSelected(mSpreadData.getShowGridlines());
        cxFreezeHeaders.setSelected(mSpreadData.getFreezeHeaders());
        // An unknown stored width mode falls back to autosize; for example, 1 selects rdAuto, and
        // getFields would then save 0.
        setWidthSetting(mSpreadData.getAutosizeColumns());
        txtFixed.setText(String.valueOf(mSpreadData.getColumnFixedWidth()));
        // Enabled only for the fixed mode, value 2.
        txtFixed.setEnabled(getWidthSetting() == 2);
        cxRowTitles.setSelected(mSpreadData.getRowTitles());

        // map the stored row header alignment to its combo box index
        int rhIndex;
        // Stored values 0, 2, 3 and 4 map to combo indices 1, 0, 3 and 2, and any other value,
        // such as 1, shows index 1. getFields applies the reverse table, so a stored 1 is saved
        // back as 0.
        switch (mSpreadData.getRHAlignment()) {
            case 0:
            rhIndex = 1;
            break;

            case 2:
            rhIndex = 0;
            break;

            case 3:
            rhIndex = 3;
            break;

            case 4:
            rhIndex = 2;
            break;

            default:
            rhIndex = 1;
        }

        // The fields hold plain integers that the validators and getFields parse.
        indentAmtTxt.setText(Integer.toString(mSpreadData.getIndentAmt()));
        cbUsesCustomRowHeight.setSelected(mSpreadData.isCustomRowHeight());
        customRowHeightTxt.setText(Integer.toString(mSpreadData.
                getCustomRowHeight()));
        cbRowHeaderAlignment.setSelectedIndex(rhIndex);
        // These three combo boxes take the stored value directly as their index, so an
        // out-of-range value makes setSelectedIndex throw IllegalArgumentException.
        cbAlignText.setSelectedIndex(mSpreadData.getAlignTextType());
        cbRowGroupAlignment.setSelectedIndex(mSpreadData.getAlignRowGroups());
        cbAlignData.setSelectedIndex(mSpreadData.getAlignDataType());
        setDirty(false);
    }

    /**
     * Copies the controls back into mSpreadData and clears the dirty flag; onOK and onApply call
     * it only while the panel is dirty.
     */
    public void getFields() {
        mSpreadData.setHeaderBackColor(getBackColor(lblHeaderPreview));
        mSpreadData.setCellBackColor(getBackColor(lblCellPreview));
        // getLabel updates the label obtained from the getter in place and hands that same object
        // to the setter.
        mSpreadData.setCellLabel(getLabel(mSpreadData.getCellLabel(),
                lblCellPreview));
        mSpreadData.setHeaderLabel(getLabel(mSpreadData.getHeaderLabel(),
                lblHeaderPreview));
        mSpreadData.setRowBanding(cxRowBanding.isSelected());
        // A banding color is saved only while its banding is on; with banding off, the previously
        // stored color stays.
        if (mSpreadData.getRowBanding())
            mSpreadData.setRowBandingColor(btnRowBandingColor.getBackground());
        mSpreadData.setColBanding(cxColBanding.isSelected());
        if (mSpreadData.getColBanding())
            mSpreadData.setColBandingColor(btnColBandingColor.getBackground());
        mSpreadData.setScreenBackgroundColor(screenBackgroundColorBtn.getBackground());
        mSpreadData.setShowTransparent(cxTransparent.isSelected());
        mSpreadData.setShowGridlines(cxGridLines.isSelected());
        mSpreadData.setFreezeHeaders(cxFreezeHeaders.isSelected());
        mSpreadData.setAutosizeColumns(getWidthSetting());

        try {
            // A width below 1 is raised to 1, so 0 is saved as 1; non-numeric text is caught and
            // leaves the stored width unchanged.
            int width = Integer.parseInt(txtFixed.getText());
            if (width < 1)
                width = 1;
            mSpreadData.setFixedColumnWidth(width);
        }
        catch (NumberFormatException ex) {
        }

        // Rewrites the field from the stored width, so a raised or rejected entry shows the value
        // actually kept.
        txtFixed.setText(Integer.toString(mSpreadData.getColumnFixedWidth()));
        mSpreadData.setRowTitles(cxRowTitles.isSelected());
        mSpreadData.setAlignTextType(cbAlignText.getSelectedIndex());
        mSpreadData.setAlignDataType(cbAlignData.getSelectedIndex());
        mSpreadData.setAlignRowGroups(cbRowGroupAlignment.getSelectedIndex());
        mSpreadData.setUsesCustomRowHeight(cbUsesCustomRowHeight.isSelected());
        // This parse and the indent parse below are not caught, so non-numeric text throws
        // NumberFormatException out of getFields; the validators replace bad text when the field
        // loses focus.
        mSpreadData.setCustomRowHeight(Integer.parseInt(customRowHeightTxt.
                getText()));

        // map the combo box index back to the stored row header alignment
        int rhAlign;
        // Reverses the setFields table: indices 0 to 3 give stored values 2, 0, 4 and 3.
        switch (cbRowHeaderAlignment.getSelectedIndex()) {
            case 0:
            rhAlign = 2;
            break;

            case 1:
            rhAlign = 0;
            break;

            case 2:
            rhAlign = 4;
            break;

            case 3:
            rhAlign = 3;
            break;

            default:
            rhAlign = 3;
        }

        int rtAlign;
        // Row title alignment follows the header value except that 3 becomes 2; index 3 gives
        // rhAlign 3 and rtAlign 2, while index 2 gives 4 for both.
        if (rhAlign == 3) {
            rtAlign = 2;
        }
        else {
            rtAlign = rhAlign;
        }
        mSpreadData.setIndentAmt(Integer.parseInt(indentAmtTxt.getText()));
        mSpreadData.setRTAlignment(rtAlign);
        mSpreadData.setRHAlignment(rhAlign);
        setDirty(false);
    }

    /**
     * Copies font, color, underline and strikethrough from a stored label onto a preview;
     * underline becomes style 1 when set and 0 otherwise.
     */
    public void setLabel(HYALabel label, HYAJLabel preview) {
        preview.setFont(label.getFont());
        preview.setForeground(label.getColor());
        preview.setUnderlineStyle(label.isUnderline() ? 1 : 0);
        preview.setStrikeThrough(label.isStrikeout());
    }

    /**
     * Reverse of setLabel: writes the preview's look into the given label and returns that same
     * label.
     */
    public HYALabel getLabel(HYALabel label, HYAJLabel preview) {
        label.setFont(preview.getFont());
        // Only labels already using the default font name are checked; the flag stays set when the
        // preview font is named "dialog" and is cleared for any other name. Labels not using the
        // default are left alone.
        if (label.isUsingDefaultFontName()) {

            // need to check for Dialog
            if (!preview.getFont().getFontName().equals("dialog")) {
                label.setUseDefaultFontName(false);
            }
            else {
                label.setUseDefaultFontName(true);
            }
        }

        label.setColor(preview.getForeground());
        label.setStrikeout(preview.isStrikeThrough());
        // Only style 1 counts as underline, matching setLabel.
        label.setUnderline(preview.getUnderlineStyle() == 1);
        return label;
    }

    public Color getBackColor(HYAJLabel preview) {
        return preview.getBackground();
    }

    public void setBackColor(JComponent component, Color color) {
        component.setBackground(color);
    }

    public Object getContent() {
        return mSpreadData;
    }

    public void setContent(Object content) {
        mSpreadData = (HYASpreadsheetData) content;
    }

    // 0 = autosize, 2 = fixed width
    public int getWidthSetting() {
        // Returns 0 for autosize or when neither radio is selected, and 2 for fixed width; no
        // other value is produced.
        if (rdAuto.isSelected())
            return 0;
        if (rdFixed.isSelected())
            return 2;
        return 0;
    }

    public void setWidthSetting(int setting) {
        // Any value other than 2 selects autosize.
        switch (setting) {
            case 0:
            rdAuto.setSelected(true);
            break;

            case 2:
            rdFixed.setSelected(true);
            break;

            default:
            rdAuto.setSelected(true);
        }
    }

    void indentAmtTxt_actionPerformed(ActionEvent e) {
        indent_validator();
    }

    void indentAmtTxt_focusLost(FocusEvent e) {
        indent_validator();
    }

    /**
     * Clamps the typed indent to MIN_INDENT through MAX_INDENT, so 35 becomes 20 and 0 becomes 1.
     * Any valid entry marks the panel dirty, even an unchanged one.
     */
    private void indent_validator() {
        try {
            int amt = Integer.parseInt(indentAmtTxt.getText());
            if (amt > MAX_INDENT) {
                amt = MAX_INDENT;
                indentAmtTxt.setText(Integer.toString(MAX_INDENT));
            }
            if (amt < MIN_INDENT) {
                amt = MIN_INDENT;
                indentAmtTxt.setText(Integer.toString(MIN_INDENT));
            }
            setDirty(true);
        }
        catch (Exception x) {
            // Non-numeric text is replaced by the stored indent, selected and refocused with a
            // beep, and the parse error is logged; the dirty flag is left as it was.
            indentAmtTxt.setText(Integer.toString(mSpreadData.getIndentAmt()));
            indentAmtTxt.selectAll();
            indentAmtTxt.requestFocus();
            getToolkit().beep();
            HYAUtil.logException(x);
        }
    }

    private void customRowHeightTxt_actionPerformed(ActionEvent e) {
        rowHeightValidator();
    }

    /*
    * Focus refs
     */
    final void customRowHeightTxt_focusLost(FocusEvent e) {
        rowHeightValidator();
    }

    /**
     * Applies the same clamping to row height between 10 and 200, so 5 becomes 10 and 250 becomes
     * 200; any valid entry marks the panel dirty.
     */
    private void rowHeightValidator() {
        try {
            int height = Integer.parseInt(customRowHeightTxt.getText());
            if (height > MAX_ROWHEIGHT) {
                height = MAX_ROWHEIGHT;
                customRowHeightTxt.setText(Integer.toString(MAX_ROWHEIGHT));
            }
            if (height < MIN_ROWHEIGHT) {
                height = MIN_ROWHEIGHT;
                customRowHeightTxt.setText(Integer.toString(MIN_ROWHEIGHT));
            }
            setDirty(true);
        }
        catch (Exception x) {
            // On bad input the stored height is restored and selected with a beep, without
            // requesting focus or logging.
            customRowHeightTxt.setText(Integer.toString(mSpreadData.
                    getCustomRowHeight()));
            customRowHeightTxt.selectAll();
            getToolkit().beep();
        }
    }

    /*
     * Listeners references...
     */

    public void itemStateChanged(ItemEvent e) {
        // Radio changes turn the spinner on only for fixed width, while every item event from any
        // listened control marks the panel dirty.
        if (e.getSource() instanceof JRadioButton) {
            fixedSpinner.setEnabled(getWidthSetting() == 2);
        }
        setDirty(true);
    }

    /*
     * Parent Interface impl
     */

    public boolean onOK() {
        // getFields ends by clearing the dirty flag, so the result is true once the copy
        // completes; an exception from it propagates instead.
        if (isDirty())
            getFields();
        return !isDirty();
    }

    public void onApply() {
        // Nothing is copied or refreshed when no edit has been recorded.
        if (isDirty()) {
            getFields();
            // The snapshot moves to the applied state, so a later cancel reverts only edits made
            // after this apply.
            mPreservedSettings =
                    ((HYAXMLBase) mSpreadData).objectToXMLString();
            // Refreshes only when the two-argument constructor supplied a screen.
            if (mSpreadSheet != null) {
                ((IHYASpreadSheetScreen) mSpreadSheet.getGUIManager()).
                        refresh();
            }
        }
    }

    public void onCancel() {
        // Rebuilds mSpreadData from the snapshot and reloads the controls; setFields clears the
        // dirty flag after the listener events that its changes fire.
        if (isDirty()) {
            ((HYAXMLBase) mSpreadData).objectFromXML(mPreservedSettings);
            setFields();
            if (mSpreadSheet != null) {
                ((IHYASpreadSheetScreen) mSpreadSheet.getGUIManager()).
                        refresh();
            }
        }
    }

    /*
     * spinner stuff
     */

    class MySpinListener extends HYAIntSpinListener {
        /**
         * Passes the bounds to the base listener; creating it marks the panel dirty, which the
         * panel constructor later clears.
         */
        public MySpinListener(int min, int max) {
            super(min, max);
            HYASpreadSettingsPanel.this.setDirty(true);
        }

        /**
         * Marks the panel dirty before the base listener steps the value.
         */
        public void spinnerSpunUp(HYASpinEvent e) {
            HYASpreadSettingsPanel.this.setDirty(true);
            super.spinnerSpunUp(e);
        }

        public void spinnerSpunDown(HYASpinEvent e) {
            HYASpreadSettingsPanel.this.setDirty(true);
            super.spinnerSpunDown(e);
        }
    }

    /**
     * Static nested listener that holds its panel explicitly; any key press in txtFixed marks the
     * panel dirty.
     */
    static class MyKeyListener extends KeyAdapter {
        private final HYASpreadSettingsPanel outer;

        MyKeyListener(HYASpreadSettingsPanel panel) {
            outer = panel;
        }

        public void keyPressed(KeyEvent e) {
            outer.setDirty(true);
        }
    }

    /**
     * Opens the load-graphic dialog seeded with the current background image and mode, then stores
     * the outcome in mSpreadData.
     */
    public static class ImageChooserAction extends AbstractAction {
        private final HYASpreadSettingsPanel outer;

        public ImageChooserAction(HYASpreadSettingsPanel panel) {
            super(HYAResourceFactory.getBundle(
                    "com.brinera.analyzer.gui.dialog.HYAResSpreadSettingsPanel").
                    getString("Background_ImageBtnText"));
            outer = panel;
        }

        public void actionPerformed(ActionEvent e) {
            ImageIcon icon = null;
            if (outer.mSpreadData.getImage() != null) {
                icon = outer.mSpreadData.getImage().getImageIcon();
            }

            // Without an image, the dialog receives a null icon and mode 0.
            int mode = 0;
            if (outer.mSpreadData.getImage() != null) {
                mode = outer.mSpreadData.getImage().getBackgroundMode();
            }

            HYAGenericAppDialog dlg = HYADialogFactory.MakeLoadGraphic(null,
                    icon, mode);
            dlg.show();
            // A successful dialog has three outcomes. A chosen file replaces the image with a new
            // HYApImage built from that file and style. No file and no image in the dialog panel
            // removes the image. Otherwise the existing image keeps its picture and takes only the
            // new style.
            if (dlg.wasSuccessful()) {
                int style = ((HYALoadGraphicPanel) dlg.getContentPanel()).getStyleOption();
                if (((HYALoadGraphicPanel) dlg.getContentPanel()).getFile() != null) {
                    File file = ((HYALoadGraphicPanel) dlg.getContentPanel()).
                            getFile();
                    ((HYALoadGraphicPanel) dlg.getContentPanel()).removeAll();
                    dlg.dispose();
                    System.runFinalization();
                    Runtime.getRuntime().runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    outer.mSpreadData.setImage(new HYApImage());
                    outer.mSpreadData.getImage().setImageIcon(file);
                    outer.mSpreadData.getImage().setBackgroundMode(style);
                }
                else if (((HYALoadGraphicPanel) dlg.getContentPanel()).getImage() ==
                        null) {
                    outer.mSpreadData.setImage(null);
                }
                else {
                    outer.mSpreadData.getImage().setBackgroundMode(style);
                }
                // Marks the panel dirty for any successful outcome, including removal.
                outer.setDirty(true);
            }
            // Runs whether or not the dialog succeeded.
            dlg.dispose();
            System.runFinalization();
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        }

    }

    /**
     * Font action that marks the panel dirty only when the base font dialog reports success.
     */
    private static class EditFontPropertiesAction extends HYAEditFontAction {
        private final HYASpreadSettingsPanel outer;

        public EditFontPropertiesAction(HYASpreadSettingsPanel panel,
                                        String name, HYAJLabel display,
                                        HYALabel label) {
            super(name, display, label);
            outer = panel;
        }

        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            if (wasSuccessful()) {
                outer.setDirty(true);
            }
        }
    }

    /**
     * Color action that keeps its target component in the action's value map under the key LABEL.
     */
    static public class ColorChooserAction extends AbstractAction {
        private final HYASpreadSettingsPanel outer;

        public ColorChooserAction(HYASpreadSettingsPanel panel, String text, JComponent target) {
            super(text);
            outer = panel;
            putValue("LABEL", target);
        }

        public void actionPerformed(ActionEvent e) {
            JComponent target = (JComponent) getValue("LABEL");
            // The chooser opens on the target's current background; a null result means the user
            // cancelled, leaving the target and the dirty flag unchanged.
            Color color = target.getBackground();
            color = JColorChooser.showDialog(outer,
                    outer.res.getString("Select_ColorDialog_Title"), color);
            if (color != null) {
                // The target's background is the only record of the choice until getFields reads
                // it.
                target.setBackground(color);
                target.revalidate();
                outer.setDirty(true);
            }
        }
    }
}
