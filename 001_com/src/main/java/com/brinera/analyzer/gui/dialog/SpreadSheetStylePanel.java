/*
 * Edits a spreadsheet's look in a Swing panel: colors, fonts, banding, grid lines, header options,
 * alignment, indent, row height and column sizing. The constructor snapshots the passed
 * SpreadsheetStyle as an XML string, builds the controls, copies the style into them with
 * loadSettings and only then binds listeners, so loading does not mark the panel dirty. Listeners
 * set the dirty flag and clamp typed indent and row height values, while saveSettings copies the
 * controls back into the style. onOpen commits a dirty panel, takes a new snapshot and refreshes
 * the target screen. onClose restores a dirty panel from the last snapshot and reloads the
 * controls.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.FontAction;
import com.brinera.analyzer.gui.FontPreviewLabel;
import com.brinera.analyzer.gui.peers.HYApSQLSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.table.SpreadsheetStyle;
import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.NumericSpinner;
import com.brinera.analyzer.gui.util.spinner.SpinnerEvent;
import com.brinera.analyzer.gui.util.spinner.SpinnerRangeListener;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
 * This dialog is used when modifying the look of a spreadsheet screen.
 * If you cancel the dialog your modifications are reset from the preserved settings.
 */
public class SpreadSheetStylePanel extends BaseDialogPanel implements ItemListener {

   /**
    * the resource bundle
    */
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.spreadSettingsPanelBundle);

   /**
    * Three titled sections stacked top to bottom in this panel: display options, header options
    * and data alignment.
    */
   JPanel showPanel    = new JPanel();
   JPanel headersPanel = new JPanel();
   JPanel dataPanel    = new JPanel();

   /**
    * Only named here; the color buttons get their pickers from ColorChooserAction instead.
    */
   JColorChooser colorChooser = new JColorChooser();
   JCheckBox cxRowTitles      = new JCheckBox();
   JCheckBox cxFreezeHeaders  = new JCheckBox();
   JComboBox cbAlignText      = new JComboBox();
   JComboBox cbAlignData      = new JComboBox();
   JLabel alignDataLbl        = new JLabel();
   JLabel alignTxtLbl         = new JLabel();

   FontPreviewLabel lblCellPreview   = new FontPreviewLabel();
   FontPreviewLabel lblHeaderPreview = new FontPreviewLabel();

   /**
    * Data associated with the spreadsheet style dialog.
    */
   Object mSpreadSheet = null;
   /**
    * The style being edited, cast from the constructor argument by setSpreadData; saveSettings
    * writes into it and getResult returns the same object.
    */
   SpreadsheetStyle mSpreadData = null;
   /**
    * XML snapshot of the style at construction and after each committed onOpen, which onClose uses
    * to undo edits made since then.
    */
   String mPreservedSettings = "";
   BaseDialogPanel mParent = null;

   GridBagLayout gridBagLayout3 = new GridBagLayout();
   JPanel colSizingPanel        = new JPanel();

   //Layout components
   JRadioButton rdAuto  = new JRadioButton();
   JRadioButton rdFixed = new JRadioButton();
   ButtonGroup grpWidth = new ButtonGroup();
   /**
    * Holds the fixed column width as text; it is made read-only in initComponents, so it is
    * changed through fixedSpinner and read back by saveSettings with Integer.parseInt.
    */
   HYANumericField txtFixed = new HYANumericField(1024);
   /**
    * Created in the constructor after loadSettings and placed in colSizingPanel; itemStateChanged
    * enables it only while the fixed-width radio button is selected.
    */
   NumericSpinner fixedSpinner = null;

   TitledBorder borderRowGroupAlignment;
   /**
    * Offers the justify names in combo order; loadSettings and saveSettings translate between this
    * index and the stored row header justify code.
    */
   JComboBox cbRowHeaderAlignment    = new JComboBox(SpreadsheetStyle.getJustifyNames());
   Border border1;
   TitledBorder titledBorder1;
   JCheckBox cbUsesCustomRowHeight   = new JCheckBox();
   JTextField customRowHeightTxt     = new JTextField();

   JTextField indentAmtTxt           = new JTextField();
   JLabel lblIndentAmt               = new JLabel();

   JPanel headerButtonsPanel         = new JPanel();
   JButton btnHeaderColor            = new JButton();
   JButton btnHeaderFont             = new JButton();
   /**
    * Replaced by a new combo with the same names in initComponents before any listener is
    * attached, so the listeners and layout use that newer instance.
    */
   JComboBox cbRowGroupAlignment     = new JComboBox(SpreadsheetStyle.getVerticalAlignNames());

   JPanel buttonsPanel               = new JPanel();
   JButton btnCellColor              = new JButton();
   JButton btnCellFont               = new JButton();

   JPanel showButtonsPanel           = new JPanel();
   JButton screenBackgroundColorBtn  = new JButton();
   JButton btnColBandingColor        = new JButton();
   JButton btnImage                  = new JButton();
   JButton btnRowBandingColor        = new JButton();

   JPanel showChbxPanel              = new JPanel();
   JCheckBox cxColBanding            = new JCheckBox();
   JCheckBox cxGridLines             = new JCheckBox();
   JCheckBox cxTransparent           = new JCheckBox();
   JCheckBox cxRowBanding            = new JCheckBox();

   /**
    * Creates a new style panel.
    * @param spreadSheet     the spreadsheet affected by this dialog panel.
    * @param spreadData  the spread sheet style info.
    */
   public SpreadSheetStylePanel(Object spreadData, Object spreadSheet) {
      // The one-argument constructor runs first, so the snapshot, controls and listeners already
      // exist when the target screen is stored.
      this(spreadData);
      
      mSpreadSheet = spreadSheet;
   }
   
   /**
    * Creates a new style panel.
    * @param spreadData  the spread sheet style info.
    */
   public SpreadSheetStylePanel(Object spreadData) {

      // Must come first, because the snapshot and loadSettings both read mSpreadData; a style of
      // another type fails this cast with ClassCastException before any control is built.
      setSpreadData(spreadData);
      // This string is what onClose restores when the dialog is cancelled while dirty.
      mPreservedSettings = mSpreadData.objectToXMLString();

      try {
         // Lays out the controls before loadSettings fills them; an exception here or in the
         // following steps is logged and construction carries on to bindListeners.
         initComponents();
         // Runs before bindListeners, so selecting check boxes and combo items here fires no
         // itemStateChanged and does not touch fixedSpinner, which is still null at this point.
         loadSettings();
         fixedSpinner = new NumericSpinner(txtFixed);
         // The listener is built with 10 and 1024 and marks the panel dirty on every step, then
         // defers to the superclass for the actual change.
         fixedSpinner.addSpinnerListener(new SpinnerRangeListener(10, 1024){
            private final SpreadSheetStylePanel panel;
            {
              panel = SpreadSheetStylePanel.this;
              // This initializer runs when the listener is created and so marks the panel dirty
              // during construction; the setDirty(false) at the end of the constructor clears it.
              panel.setDirty(true);
            }
            
            public void increment(SpinnerEvent e){
               panel.setDirty(true);
               super.increment(e);
            }

            public void decrement(SpinnerEvent e){
               panel.setDirty(true);
               super.decrement(e);
            }           
         });
         // Occupies row 3 of the column sizing section, below the auto and fixed radio buttons in
         // rows 0 and 1.
         colSizingPanel.add(fixedSpinner, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 5), 30, 0));
         // Mode 2 means fixed width, so the spinner starts disabled when the loaded style uses
         // automatic sizing.
         fixedSpinner.setEnabled(getColumnWidthMode() == 2);
      } catch (Exception e) {
         HYAUtil.logException(e);
      }

      bindListeners();
      // Clears any dirty state raised while building, so a freshly opened panel has nothing to
      // save or restore.
      this.setDirty(false);
   }

   /**
    * Attaches every action and listener; it must run after the constructor has created
    * fixedSpinner, because itemStateChanged reads it for radio button events.
    */
   public void bindListeners() {
      // Header and cell colors are shown on the preview labels, from which saveSettings reads them
      // back with getPreviewBackground.
      btnHeaderColor.setAction(new ColorChooserAction(this, res.getString("Header_BackgroundBtnText"), lblHeaderPreview));
      btnCellColor.setAction(new ColorChooserAction(this, res.getString("Cell_Background_ColorBtnText"), lblCellPreview));
      // Banding colors are kept as the background of their own buttons, which saveSettings reads
      // back only when the matching banding box is checked.
      btnRowBandingColor.setAction(new ColorChooserAction(this, res.getString("Band_ColorBtnText"), btnRowBandingColor));
      btnColBandingColor.setAction(new ColorChooserAction(this, res.getString("Band_ColumnColorBtnText"), btnColBandingColor));

      //----------------- CELL FONT
      CellFormat cell = (CellFormat) mSpreadData.getCellFormat().clone();
      // The font dialog works on a clone of the cell format plus the preview label; saveSettings
      // later copies the preview's font, color, effects and bold into the style's own format.
      btnCellFont.setAction(new FontAction(res.getString("Cell_FontBtnText"), lblCellPreview, cell){
        private final SpreadSheetStylePanel owner;
        {
           owner = SpreadSheetStylePanel.this;
        }

        public void actionPerformed(ActionEvent e){
           super.actionPerformed(e);
           // Only a confirmed font choice marks the panel dirty; cancelling the font dialog leaves
           // the flag unchanged.
           if (isSuccess()){
              owner.setDirty(true);
           }
        }
      });

      //----------------- HEADER FONT
      CellFormat head = (CellFormat) mSpreadData.getHeaderFormat().clone();
      btnHeaderFont.setAction(new FontAction(res.getString("Header_FontBtnText"), lblHeaderPreview, head){
         private final SpreadSheetStylePanel owner;
         {
            owner = SpreadSheetStylePanel.this;
         }

         public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            if (isSuccess()) {
               owner.setDirty(true);
            }
         }

      });

      // Like the banding buttons, the screen background color lives on the button itself and is
      // read back unconditionally in saveSettings.
      screenBackgroundColorBtn.setAction(new ColorChooserAction(this, res.getString("Screen_BackgroundBtnText"), screenBackgroundColorBtn));
      btnImage.setAction(new BackgroundImageAction(this));

      cbAlignText.addItemListener(this);
      cbAlignData.addItemListener(this);
      cbRowGroupAlignment.addItemListener(this);
      cbRowHeaderAlignment.addItemListener(this);
      // The indent is checked and clamped on focus loss and on Enter, both via validateIndent.
      indentAmtTxt.addFocusListener(new FocusAdapter() {
         private final SpreadSheetStylePanel panel;
         {
             panel = SpreadSheetStylePanel.this;
         }         
         
         public void focusLost(FocusEvent e) {
            panel.onIndentFocusLost(e);
         }
      });
      indentAmtTxt.addActionListener(new ActionListener() {
         private final SpreadSheetStylePanel panel;
         {
             panel = SpreadSheetStylePanel.this;
         }  
         
         public void actionPerformed(ActionEvent e) {
            panel.onIndentAction(e);
         }
      });

      // Row height is checked the same way as the indent, via validateRowHeight on focus loss or
      // Enter.
      customRowHeightTxt.addFocusListener(new FocusAdapter() {
        private final SpreadSheetStylePanel panel;
        {
         panel = SpreadSheetStylePanel.this;
        }
        
         public void focusLost(FocusEvent e) {
            panel.onRowHeightFocusLost(e);
         }
      });
      customRowHeightTxt.addActionListener(new ActionListener() {
         private final SpreadSheetStylePanel panel;
         {
             panel = SpreadSheetStylePanel.this;
         }  
         
         public void actionPerformed(ActionEvent e) {
            panel.onRowHeightAction(e);
         }
      });

      // Every check box, combo and radio button shares itemStateChanged, which marks the panel
      // dirty on any change.
      cbUsesCustomRowHeight.addItemListener(this);
      cxTransparent.addItemListener(this);
      cxGridLines.addItemListener(this);
      cxRowBanding.addItemListener(this);
      cxColBanding.addItemListener(this);
      cxFreezeHeaders.addItemListener(this);
      rdAuto.addItemListener(this);
      rdFixed.addItemListener(this);
      cxRowTitles.addItemListener(this);
      // Any key pressed in the fixed-width field marks the panel dirty, even though the field
      // itself is not editable.
      txtFixed.addKeyListener(new KeyAdapter() {
          private final SpreadSheetStylePanel panel;
          {
              panel = SpreadSheetStylePanel.this;
          }
          public void keyPressed(KeyEvent e) {
             panel.setDirty(true);
          }
      });
      
      
   }

   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
    void initComponents() throws Exception {

        // Replaces the combo created by the field initializer; the layout and listeners below use
        // this instance.
        cbRowGroupAlignment = new JComboBox(SpreadsheetStyle.getVerticalAlignNames());
        // Keeps the width changing only through the spinner and its range listener.
        txtFixed.setEditable(false);
        borderRowGroupAlignment =new TitledBorder(BorderFactory.createLineBorder(Color.gray,1),res.getString("RowGroupTitle"));
        border1 = BorderFactory.createLineBorder(Color.gray,1);
        titledBorder1 = new TitledBorder(border1,res.getString("RowHeaderTitle"));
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
        // Both alignment combos list the horizontal alignment names, so their selected index is
        // stored directly as the text and data alignment values.
        cbAlignText = new JComboBox(SpreadsheetStyle.getHorizontalAlignNames());
        cbAlignData = new JComboBox(SpreadsheetStyle.getHorizontalAlignNames());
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
        // Grouping makes the two radio buttons exclusive, so getColumnWidthMode sees at most one
        // selected.
        grpWidth.add(rdAuto);
        grpWidth.add(rdFixed);
        colSizingPanel.add(rdAuto, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 5), 0, 0));
        colSizingPanel.add(rdFixed, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 5), 0, 0));

        headersPanel.add(cbUsesCustomRowHeight, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0));
        headersPanel.add(customRowHeightTxt, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
        headersPanel.add(cxFreezeHeaders, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 23), 80, 0));
        headersPanel.add(cxRowTitles, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 80, 0));
        headersPanel.add(cbRowHeaderAlignment, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 13, 0, 0), 0, 0));
        headersPanel.add(lblIndentAmt, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 15, 0, 0), 0, 0));
        headersPanel.add(indentAmtTxt, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 0), 0, 0));
        // The header button column spans rows 0 to 5 at grid column 3, beside the row height,
        // freeze, row titles, alignment and indent controls.
        headersPanel.add(headerButtonsPanel, new GridBagConstraints(3, 0, 2, 6, 0.5, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 15), 0, 20));
        headerButtonsPanel.add(cbRowGroupAlignment, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 20, 10));
        headerButtonsPanel.add(btnHeaderFont, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        headerButtonsPanel.add(btnHeaderColor, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        headerButtonsPanel.add(lblHeaderPreview, new GridBagConstraints(0, 4, 1, 2, 1.0, 0.5,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 10));

        dataPanel.add(alignTxtLbl, new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 0, 10), 0, 0));
        dataPanel.add(cbAlignText, new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 72, 0));
        dataPanel.add(alignDataLbl, new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 0, 10), 0, 0));
        dataPanel.add(cbAlignData, new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 71, 0));
        dataPanel.add(buttonsPanel, new GridBagConstraints(2, 0, 1, 4, 0.32, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 20, 0));
        // The cell font button sits in row 0 above the color button in row 1, despite being added
        // second.
        buttonsPanel.add(btnCellColor, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.33,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        buttonsPanel.add(btnCellFont, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.33,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        buttonsPanel.add(lblCellPreview, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.33,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        showPanel.add(showChbxPanel, new GridBagConstraints(0, 0, 1, 4, 0.9, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 0, 5), 0, 0));
        showPanel.add(showButtonsPanel, new GridBagConstraints(1, 0, 1, 4, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 0, 0));
        showChbxPanel.add(cxGridLines, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        showChbxPanel.add(cxTransparent, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        showChbxPanel.add(cxRowBanding, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        showChbxPanel.add(cxColBanding, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        showButtonsPanel.add(screenBackgroundColorBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.25,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        showButtonsPanel.add(btnImage, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.25,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        showButtonsPanel.add(btnRowBandingColor, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.25,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        showButtonsPanel.add(btnColBandingColor, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.25,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        // Only the display, header and data sections are added to this panel, in rows 0, 1 and 2,
        // each stretching in both directions.
        this.add(showPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(headersPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 10));
        this.add(dataPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        setPreferredSize(new Dimension(600, 550));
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
    * Copies the style into the controls; it is called by the constructor and by onClose after the
    * style has been restored from the snapshot.
    */
   public void loadSettings() {

      applyStyleToPreview(mSpreadData.getHeaderFormat(), lblHeaderPreview);
      applyStyleToPreview(mSpreadData.getCellFormat(), lblCellPreview);

      setComponentBackground(lblHeaderPreview, mSpreadData.getHeaderBackground());
      setComponentBackground(lblCellPreview, mSpreadData.getCellBackground());
      setComponentBackground(screenBackgroundColorBtn, mSpreadData.getScreenBackground());

      cxRowBanding.setSelected(mSpreadData.isRowBanding());
      cxColBanding.setSelected(mSpreadData.isColumnBanding());

      setComponentBackground(btnRowBandingColor, mSpreadData.getRowBandingColor());
      setComponentBackground(btnColBandingColor, mSpreadData.getColumnBandingColor());
      cxTransparent.setSelected(mSpreadData.isTransparent());
      cxGridLines.setSelected(mSpreadData.isShowGridLines());
      cxFreezeHeaders.setSelected(mSpreadData.isFreezeHeaders());
      // Selecting a radio button here fires itemStateChanged only once listeners are bound, as
      // during onClose; the setDirty(false) at the end clears that again.
      setColumnWidthMode(mSpreadData.getColumnWidthMode());
      txtFixed.setText(String.valueOf(mSpreadData.getFixedColumnWidth()));
      // The text field is disabled unless the mode is fixed (2).
      txtFixed.setEnabled(getColumnWidthMode() == 2);
      cxRowTitles.setSelected(mSpreadData.isShowRowTitles());

      // map the stored justification to the row header combo index
      int justify = mSpreadData.getRowHeaderJustify();
      int alignIndex;
      // Stored codes map to combo positions: 2 to 0, 0 to 1, 4 to 2 and 3 to 3; any other code,
      // such as 1, falls back to position 1, which saveSettings writes back as 0.
      switch (justify) {
         case 0:
            alignIndex = 1;
            break;

         case 2:
            alignIndex = 0;
            break;

         case 3:
            alignIndex = 3;
            break;

         case 4:
            alignIndex = 2;
            break;

         default:
            alignIndex = 1;

      }

      indentAmtTxt.setText(Integer.toString(mSpreadData.getIndentAmount()));
      cbUsesCustomRowHeight.setSelected(mSpreadData.isUsesCustomRowHeight());
      customRowHeightTxt.setText(Integer.toString(mSpreadData.getCustomRowHeight()));

      // Combo selections are set after the text fields, and the alignment indexes are used as
      // stored, so a value outside a combo's item range fails in setSelectedIndex.
      cbRowHeaderAlignment.setSelectedIndex(alignIndex);
      cbAlignText.setSelectedIndex(mSpreadData.getTextAlignment());
      cbRowGroupAlignment.setSelectedIndex(mSpreadData.getRowGroupAlignment());
      cbAlignData.setSelectedIndex(mSpreadData.getDataAlignment());
      // Cancels any dirty flag raised by the listeners while the controls were filled.
      this.setDirty(false);

   }

   /**
    * Copies every control back into mSpreadData and clears the dirty flag; validateInput and
    * onOpen both rely on that final clearing.
    */
   public void saveSettings() {
      mSpreadData.setHeaderBackground(getPreviewBackground(lblHeaderPreview));
      mSpreadData.setCellBackground(getPreviewBackground(lblCellPreview));
      // readStyleFromPreview edits and returns the style's own format objects, so these setters
      // receive the same instances they were read from.
      mSpreadData.setCellFormat(readStyleFromPreview(mSpreadData.getCellFormat(), lblCellPreview));
      mSpreadData.setHeaderFormat(readStyleFromPreview(mSpreadData.getHeaderFormat(), lblHeaderPreview));

      mSpreadData.setRowBanding(cxRowBanding.isSelected());
      // With banding off, the stored banding color is left as it was, so unchecking and rechecking
      // keeps the earlier color.
      if (mSpreadData.isRowBanding()) {
         mSpreadData.setRowBandingColor(btnRowBandingColor.getBackground());
      }

      mSpreadData.setColumnBanding(cxColBanding.isSelected());
      if (mSpreadData.isColumnBanding()) {
         mSpreadData.setColumnBandingColor(btnColBandingColor.getBackground());
      }

      mSpreadData.setScreenBackground(screenBackgroundColorBtn.getBackground());
      mSpreadData.setTransparent(cxTransparent.isSelected());
      mSpreadData.setShowGridLines(cxGridLines.isSelected());
      mSpreadData.setFreezeHeaders(cxFreezeHeaders.isSelected());
      mSpreadData.setColumnWidthMode(getColumnWidthMode());

      try {
         // Values below 1 are raised to 1, for example "0" is saved as 1; non-numeric text keeps
         // the previous width.
         int value = Integer.parseInt(txtFixed.getText());
         if (value < 1) {
            value = 1;
         }

         mSpreadData.setFixedColumnWidth(value);
      } catch (NumberFormatException nfe) {
      }
      // Rewrites the field from the stored width, so "0" shows as "1" and unparseable text is
      // replaced by the last valid width.
      txtFixed.setText(Integer.toString(mSpreadData.getFixedColumnWidth()));

      mSpreadData.setShowRowTitles(cxRowTitles.isSelected());
      mSpreadData.setTextAlignment(cbAlignText.getSelectedIndex());
      mSpreadData.setDataAlignment(cbAlignData.getSelectedIndex());
      mSpreadData.setRowGroupAlignment(cbRowGroupAlignment.getSelectedIndex());

      mSpreadData.setUsesCustomRowHeight(cbUsesCustomRowHeight.isSelected());

      // Row height is stored as typed here with no range check; only validateRowHeight clamps it
      // to 15 through 200. Non-numeric text keeps the old height.
      try {
         int valueFromTxt = Integer.parseInt(customRowHeightTxt.getText());
         mSpreadData.setCustomRowHeight(valueFromTxt);
      } catch (NumberFormatException nfe) {
      }

      int justify;
      int justifySelection = cbRowHeaderAlignment.getSelectedIndex();

      // map the row header combo index back to the stored justification
      switch (justifySelection) {
         case 0:
            justify = 2;
            break;

         case 1:
            justify = 0;
            break;

         case 2:
            justify = 4;
            break;

         case 3:
            justify = 3;
            break;

         default:
            justify = 3;
      }

      int titlesJustify;
      // Row titles use the same code as the row header except that code 3 becomes 2; for example,
      // position 3 stores 3 for the header and 2 for the titles.
      if (justify == 3) {
          titlesJustify = 2;
      }else {
          titlesJustify = justify;
      }

      // The value is taken as typed. The 1 to 20 range is applied only by validateIndent.
      // Non-numeric text is ignored.
      try {
         mSpreadData.setIndentAmount(Integer.parseInt(indentAmtTxt.getText()));
      } catch (NumberFormatException nfe) {
      }

      mSpreadData.setRowTitlesJustify(titlesJustify);
      mSpreadData.setRowHeaderJustify(justify);
      this.setDirty(false);
   }

   /**
    * Shows a format on a preview label, passing bold as 1 or 0, the same encoding
    * readStyleFromPreview reads back.
    */
   public void applyStyleToPreview(CellFormat cell, FontPreviewLabel label) {
      label.setFont(cell.getFont());
      label.setForeground(cell.getForeground());
      label.setBoldStyle(cell.isBold() ? 1 : 0);
      label.setTextEffects(cell.getTextEffects());
   }

   /**
    * Writes the preview's font, color, effects and bold flag into the given format and returns
    * that same object, not a copy.
    */
   public CellFormat readStyleFromPreview(CellFormat cell, FontPreviewLabel preview) {
      cell.setFont(preview.getFont());

      // The default-font flag is changed only for formats that track it. It is set true exactly
      // when the preview font's logical name is "dialog", compared without regard to case.
      if (cell.isDefaultFontTracked()) {
         if (!preview.getFont().getName().equalsIgnoreCase("dialog")) {
            cell.setDefaultFont(false);
         } else {
            cell.setDefaultFont(true);
         }
      }

      cell.setForeground(preview.getForeground());
      cell.setTextEffects(preview.getTextEffects());
      // Only a bold style of exactly 1 counts as bold, matching applyStyleToPreview.
      cell.setBold(preview.getBoldStyle() == 1);

      return cell;
   }

   public java.awt.Color getPreviewBackground(FontPreviewLabel label) {
      return label.getBackground();
   }

   public void setComponentBackground(JComponent label, java.awt.Color background) {
      label.setBackground(background);
   }

   /**
    * Returns the edited style object itself, which saveSettings has updated in place.
    */
   public Object getResult() {
      return mSpreadData;
   }

   /**
    * Casts without checking, so the argument must be a SpreadsheetStyle.
    */
   public void setSpreadData(Object spreadSheet) {
      mSpreadData = (SpreadsheetStyle) spreadSheet;
   }

   /**
    * Maps the radio buttons to mode codes: auto gives 0, fixed gives 2, and no selection also
    * gives 0.
    */
   public int getColumnWidthMode() {
      if (rdAuto.isSelected()) {
         return 0;
      }
      if (rdFixed.isSelected()) {
         return 2;
      }

      return 0;
   }

   /**
    * Only code 2 selects fixed width; every other code, for example 1, selects auto and is later
    * saved as 0.
    */
   public void setColumnWidthMode(int mode) {
      switch (mode) {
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

   void onIndentAction(ActionEvent e) {
      validateIndent();
   }

   void onIndentFocusLost(FocusEvent e) {
      validateIndent();
   }

   /**
    * Clamps the indent to 1 through 20 and rewrites the field when clamped, for example "25"
    * becomes "20" and "0" becomes "1". Any valid entry marks the panel dirty, even an unchanged
    * one.
    */
   private void validateIndent() {
      try {
         int indent = Integer.parseInt(indentAmtTxt.getText());

         if (indent > 20) {            
            indent = 20;
            indentAmtTxt.setText(Integer.toString(indent));
         }

         if (indent < 1) {
            indent = 1;
            indentAmtTxt.setText(Integer.toString(indent));
         }
         setDirty(true);
      } catch (Exception e) {
         // Unparseable text is replaced by the stored indent, selected and refocused with a beep,
         // so the user stays in the field.
         indentAmtTxt.setText(Integer.toString(mSpreadData.getIndentAmount()));
         indentAmtTxt.selectAll();
         indentAmtTxt.requestFocus();
         getToolkit().beep();
      }
   }

   private void onRowHeightAction(ActionEvent e) {
      validateRowHeight();
   }

   private void onRowHeightFocusLost(FocusEvent e) {
      validateRowHeight();
   }

   /**
    * Clamps the row height to 15 through 200 in the same way, for example "8" becomes "15" and
    * "300" becomes "200".
    */
   private void validateRowHeight() {
      try {
         int height = Integer.parseInt(customRowHeightTxt.getText());

         if (height > 200) {            
            height = 200;
            customRowHeightTxt.setText(Integer.toString(height));
         }

         if (height < 15) {
            height = 15;
            customRowHeightTxt.setText(Integer.toString(height));
         }
         setDirty(true);
      } catch (Exception e) {
         // Restores the stored height on bad input and beeps, but unlike validateIndent does not
         // request focus back.
         customRowHeightTxt.setText(Integer.toString(mSpreadData.getCustomRowHeight()));
         customRowHeightTxt.selectAll();

         getToolkit().beep();
      }
   }

   /**
    * Radio button events keep the spinner in step with the width mode; every event, including a
    * deselection, marks the panel dirty.
    */
   public void itemStateChanged(ItemEvent e) {
         if (e.getSource() instanceof JRadioButton) {
            fixedSpinner.setEnabled(getColumnWidthMode() == 2);
         }
         
         this.setDirty(true);

   }

   /**
    * A dirty panel is saved first; since saveSettings ends by clearing the flag, the result
    * reflects the flag after that save.
    */
   public boolean validateInput() {
      if (this.isDirty()) {
         this.saveSettings();

      }
      return !this.isDirty();
   }

   /**
    * Commits pending edits, then moves the snapshot forward, so a later cancel only undoes changes
    * made after this point.
    */
   public void onOpen() {
      if (isDirty()) {
         this.saveSettings();
         this.mPreservedSettings = mSpreadData.objectToXMLString();
         
         if (mSpreadSheet == null) {
            return;
         }
         
         // A plain screen only refreshes, while an SQL screen is handed the style and then
         // redrawn; other target types get no update.
         if (mSpreadSheet instanceof HYApSpreadSheetScreen){
            ((HYApSpreadSheetScreen) mSpreadSheet).refresh();
         } else if (mSpreadSheet instanceof HYApSQLSpreadSheetScreen){
            ((HYApSQLSpreadSheetScreen) mSpreadSheet).setSpreadStyle(mSpreadData);
            ((HYApSQLSpreadSheetScreen) mSpreadSheet).updateDisplay();
         }
      }
   }

   /**
    * Undoes uncommitted edits by rebuilding the style from the last snapshot and reloading the
    * controls, which also clears the dirty flag.
    */
   public void onClose() {
      if (isDirty()) {
         mSpreadData.objectFromXML(mPreservedSettings);
         this.loadSettings();
         
         if (mSpreadSheet == null) {
            return;
         }
         
         // An SQL screen gets the restored style through setSpreadStyle without the updateDisplay
         // call that onOpen makes.
         if (mSpreadSheet instanceof HYApSpreadSheetScreen){
            ((HYApSpreadSheetScreen) mSpreadSheet).refresh();
         } else if (mSpreadSheet instanceof HYApSQLSpreadSheetScreen){
            ((HYApSQLSpreadSheetScreen) mSpreadSheet).setSpreadStyle(mSpreadData);
         }
      }
   }   

   /**
    * Gives same-package code access to the panel's resource bundle.
    */
   static ResourceCatalog getResources(SpreadSheetStylePanel panel) {
      return panel.res;
   }
}
