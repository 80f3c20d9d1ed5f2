package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYASpreadSheetScreen;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This panel contains all of the current settings for the spreadsheet.
 */
public class HYASpreadSettingsPanel extends HYAAbstractDlgPanel implements ItemListener
{
    /**
     * Resource bundle for this class.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.HYAResSpreadSettingsPanel");

    /**
     * Display panel.
     */
    JPanel showPanel = new JPanel();

    /**
     * Header settings panel.
     */
    JPanel headersPanel = new JPanel();

    /**
     * Data panel.
     */
    JPanel dataPanel = new JPanel();

    /**
     * Color chooser.
     */
    JColorChooser colorChooser = new JColorChooser();

    /**
     * Background image.
     */
    JButton btnImage = new JButton();

    /**
     * Cell font chooser.
     */
    JButton btnCellFont = new JButton();

    /**
     * Header font chooser.
     */
    JButton btnHeaderFont = new JButton();

    /**
     * Header background color chooser.
     */
    JButton btnHeaderColor = new JButton();

    /**
     * Cell background chooser.
     */
    JButton btnCellColor = new JButton();

    /**
     * Band background chooser.
     */
    JButton btnBandingColor = new JButton();

    /**
     * Show row titles?
     */
    JCheckBox cxRowTitles = new JCheckBox();

    /**
     * Freeze headers?
     */
    JCheckBox cxFreezeHeaders = new JCheckBox();

    /**
     * Show transparent?
     */
    JCheckBox cxTransparent = new JCheckBox();

    /**
     * Show grid lines?
     */
    JCheckBox cxGridLines = new JCheckBox();

    /**
     * Show banding?
     */
    JCheckBox cxBanding = new JCheckBox();

    /**
     * Text alignment default setting.
     */
    JComboBox cbAlignText = new JComboBox();

    /**
     * Data alignment default setting.
     */
    JComboBox cbAlignData = new JComboBox();

    /**
     * "Text Alignment Default:" label.
     */
    JLabel jLabel1 = new JLabel();

    /**
     * "Data Alignment Default:" label.
     */
    JLabel jLabel2 = new JLabel();

    /**
     * Banding color label.
     */
    JLabel lblBandPreview = new JLabel();

    /**
     * Cell label.
     */
    JLabel lblCellPreview = new JLabel();

    /**
     * Header label.
     */
    JLabel lblHeaderPreview = new JLabel();

    /**
     * Reference to the screen for this representation.
     */
    HYASpreadSheetScreen mSpreadSheet = null;

    /**
     * Set of spreadsheet settings this panel goes with.
     */
    HYASpreadsheetData mSpreadData = null;

    /**
     * For when the "Cancel" button is clicked, then we put things back the way we found 'em.
     */
    String mPreservedSettings = "";

    /**
     * Parent dialog.
     */
    HYAAbstractDlgPanel mParent = null;

    /**
     * Layout.
     */
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Layout.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Layout.
     */
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Column sizing panel.
     */
    JPanel colSizingPanel = new JPanel();

    /**
     * Auto-size width radio button.
     */
    JRadioButton rdAuto = new JRadioButton();

    /**
     * Variable-size width radio button.
     */
    JRadioButton rdVar = new JRadioButton();

    /**
     * Fixed-size width radio button.
     */
    JRadioButton rdFixed = new JRadioButton();

    /**
     * Group of width choice settings.
     */
    ButtonGroup grpWidth = new ButtonGroup();

    /**
     * Fixed width editor.
     */
    HYANumericField txtFixed = new HYANumericField(30);

    /**
     * Fixed width spinner.
     */
    HYASpinner fixedSpinner = null;

    /**
     * Layout.
     */
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Layout.
     */
    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * Row grouping column alignment.
     */
    JComboBox cbRowGroupAlignment = new JComboBox();

    /**
     * Row grouping alignment border.
     */
    TitledBorder borderRowGroupAlignment;

    /**
     * Alignment for row headers
     */
    JComboBox cbRowHeaderAlignment = new JComboBox(HYASpreadsheetData.getRHAlignTypes());

    /**
     * Row header alignment sub panel border.
     */
    Border border1;

    /**
     * Row header alignment sub panel border.
     */
    TitledBorder titledBorder1;

    /**
     * Standard contructor
     * @param spreadData Spreadsheet data settings
     * @param spreadSheet The spreadsheet it is bound to
     */
    public HYASpreadSettingsPanel(Object spreadData, Object spreadSheet)
    {
        this(spreadData);
        mSpreadSheet = (HYASpreadSheetScreen) spreadSheet;
    }

    /**
     * Standard contructor
     * @param spreadData Spreadsheet data settings
     */
    public HYASpreadSettingsPanel(Object spreadData)
    {
        // The content must be set before the snapshot is taken, because the snapshot reads
        // mSpreadData. The snapshot records the settings as they were on opening, and onCancel
        // restores them from it.
        setContent(spreadData);
        mPreservedSettings = ((HYAXMLBase) mSpreadData).objectToXMLString();
        try
        {
            jbInit();
            setFields();
            // The spinner wraps txtFixed and keeps its value between 1 and 1024.
            fixedSpinner = new HYASpinner(txtFixed);
            fixedSpinner.addSpinListener(new MySpinListener(1, 1024));
            // Row 3 sits below the three radio buttons in rows 0 to 2, so the spinner appears
            // under Fixed width.
            colSizingPanel.add(fixedSpinner, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 5), 30, 0));
            fixedSpinner.setEnabled(getWidthSetting() == 2);
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
        // Listeners are attached only after the fields have been loaded, so the initial selections
        // do not reach itemStateChanged. fixedSpinner must already exist before any radio button
        // event arrives, because itemStateChanged uses it.
        setActions();
        // Clears the dirty flag that the MySpinListener constructor set, and any flag raised while
        // the fields were loaded, so a freshly opened panel starts clean.
        setDirty(false);
    }

    /**
     * Build GUI.
     */
    void jbInit() throws Exception
    {
        borderRowGroupAlignment = new TitledBorder(BorderFactory.createLineBorder(Color.gray,1),
                               res.getString("RowGroupTitle"));
        border1 = BorderFactory.createLineBorder(Color.gray,1);
        titledBorder1 = new TitledBorder(border1,res.getString("RowHeaderTitle"));
        setLayout(borderLayout1);
        setBorder(BorderFactory.createTitledBorder(res.getString("Look_and_FeelBorderTitle")));
        showPanel.setBorder(BorderFactory.createTitledBorder(res.getString("DisplayBorderTitle")));
        showPanel.setLayout(gridBagLayout1);
        headersPanel.setBorder(BorderFactory.createTitledBorder(res.getString("HeadersBorderTitle")));
        headersPanel.setLayout(gridBagLayout4);
        dataPanel.setBorder(BorderFactory.createTitledBorder(res.getString("DataBorderTitle")));
        dataPanel.setLayout(gridBagLayout3);
        colSizingPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Column_SizingBorderTitle")));
        colSizingPanel.setLayout(gridBagLayout2);
        // These lines replace the combo boxes created by the field initializers with boxes filled
        // from the HYASpreadsheetData option lists. setFields and setActions must run after jbInit
        // so that they select items in, and attach listeners to, these new instances.
        cbAlignText = new JComboBox(HYASpreadsheetData.getAlignTypes());
        cbAlignData = new JComboBox(HYASpreadsheetData.getAlignTypes());
        cbRowGroupAlignment = new JComboBox(HYASpreadsheetData.getRGAlignTypes());
        cxTransparent.setText(res.getString("TransparentCxText"));
        cxGridLines.setText(res.getString("GridlinesCxText"));
        cxBanding.setText(res.getString("BandingCxText"));
        cxFreezeHeaders.setText(res.getString("Stationary_HeadersCxText"));
        cxRowTitles.setText(res.getString("Row_TitlesCxText"));
        btnBandingColor.setText(res.getString("Banding_Color_BtnText"));
        btnCellColor.setText(res.getString("Background_Color_BtnText"));
        btnImage.setText(res.getString("Background_Image_BtnText"));
        btnCellFont.setText(res.getString("Cell_Font_BtnText"));
        btnHeaderColor.setText(res.getString("Background_Color_BtnText"));
        btnHeaderFont.setText(res.getString("Header_Font_BtnText"));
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
        lblBandPreview.setText(res.getString("Sample_BandingLabel"));
        lblBandPreview.setOpaque(true);
        lblBandPreview.setHorizontalAlignment(SwingConstants.CENTER);
        lblBandPreview.setHorizontalTextPosition(SwingConstants.CENTER);
        lblBandPreview.setPreferredSize(new Dimension(120, 40));
        lblBandPreview.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setText(res.getString("Align_Text_Label"));
        jLabel2.setText(res.getString("Align_Values_Label"));
        rdAuto.setText(res.getString("AutosizeRdText"));
        rdVar.setText(res.getString("Variable_widthRdText"));
        rdFixed.setText(res.getString("Fixed_width_RdText"));
      cbRowGroupAlignment.setBorder(borderRowGroupAlignment);
      cbRowGroupAlignment.setPreferredSize(new Dimension(135, 21));
      cbRowHeaderAlignment.setBorder(titledBorder1);
        grpWidth.add(rdAuto);
        grpWidth.add(rdVar);
        grpWidth.add(rdFixed);
        add(headersPanel, BorderLayout.CENTER);
        // Rows 0 to 2 hold the radio buttons. Row 3 is filled by the spinner in the constructor.
        colSizingPanel.add(rdAuto, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 4, 0, 5), 0, 0));
        colSizingPanel.add(rdVar, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 4, 0, 5), 0, 0));
        colSizingPanel.add(rdFixed, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 4, 0, 5), 0, 0));
        headersPanel.add(btnHeaderColor, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 20), 0, 0));
        headersPanel.add(btnHeaderFont, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 20), 0, 0));
        // The preview spans three rows starting at row 3. ipady adds 20 pixels to its preferred
        // height of 40.
        headersPanel.add(lblHeaderPreview, new GridBagConstraints(1, 3, 1, 3, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 15, 0, 20), 0, 20));
        // The column sizing box spans rows 0 and 1 of column 0, beside the row group alignment box
        // and the header font button.
        headersPanel.add(colSizingPanel, new GridBagConstraints(0, 0, 1, 2, 0.5, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 100, 0));
        headersPanel.add(cxFreezeHeaders, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 150, 0));
        headersPanel.add(cxRowTitles, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 150, 0));
     headersPanel.add(cbRowGroupAlignment, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
             GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 13, 0, 13), 200, 0));
      headersPanel.add(cbRowHeaderAlignment, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(dataPanel, BorderLayout.SOUTH);
        dataPanel.add(cbAlignText, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 72, 0));
        dataPanel.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 0, 0));
        dataPanel.add(cbAlignData, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 71, 0));
        dataPanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 0, 0));
        dataPanel.add(btnCellColor, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 20), 0, 0));
        dataPanel.add(lblCellPreview, new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 20), 0, 0));
        dataPanel.add(btnCellFont, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 20), 0, 0));
        add(showPanel, BorderLayout.NORTH);
        showPanel.add(btnImage, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 0, 0));
        showPanel.add(cxBanding, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 80, 0, 10), 0, 0));
        showPanel.add(btnBandingColor, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 90, 0, 20), 50, 0));
        showPanel.add(lblBandPreview, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 90, 0, 20), 50, 0));
        showPanel.add(cxGridLines, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 0, 0));
        showPanel.add(cxTransparent, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 0, 10), 0, 0));
        // cxBanding is already in showPanel. Swing removes a component before adding it again to
        // the same container, so these constraints, with insets 4, 90, 1 and 0, are the ones in
        // effect.
        showPanel.add(cxBanding, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 90, 1, 0), 0, 0));
        setPreferredSize(new Dimension(600, 550));
    }

    /**
     * Define actions for all the radio buttons and combo boxes.
     */
    public void setActions()
    {
        btnHeaderColor.setAction(new ColorChooserAction(this, res.getString("Header_BackgroundBtnText"), lblHeaderPreview));
        btnCellColor.setAction(new ColorChooserAction(this, res.getString("Cell_Background_ColorBtnText"), lblCellPreview));
        btnBandingColor.setAction(new ColorChooserAction(this, res.getString("Band_ColorBtnText"), lblBandPreview));
        btnCellFont.setAction(new EditFontPropertiesAction(this, res.getString("Cell_FontBtnText"), lblCellPreview, mSpreadData.getCellLabel()));
        btnHeaderFont.setAction(new EditFontPropertiesAction(this, res.getString("Header_FontBtnText"), lblHeaderPreview, mSpreadData.getHeaderLabel()));
        btnImage.setAction(new ImageChooserAction(this));
        // Every combo box, check box and radio button reports through itemStateChanged, which
        // marks the panel dirty.
        cbAlignText.addItemListener(this);
        cbAlignData.addItemListener(this);
        cbRowGroupAlignment.addItemListener(this);
        cbRowHeaderAlignment.addItemListener(this);
        cxTransparent.addItemListener(this);
        cxGridLines.addItemListener(this);
        cxBanding.addItemListener(this);
        cxFreezeHeaders.addItemListener(this);
        rdAuto.addItemListener(this);
        rdFixed.addItemListener(this);
        rdVar.addItemListener(this);
        cxRowTitles.addItemListener(this);
        // Typing in the width field produces no item event, so a key listener marks the panel
        // dirty.
        txtFixed.addKeyListener(new MyKeyListener(this));
    }

    /**
     * Set the fields for this panel to match the data and the string format settings.
     */
  public void setFields()
    {
        // Label settings (cell and header).
        setLabel(mSpreadData.getHeaderLabel(), lblHeaderPreview);
        setLabel(mSpreadData.getCellLabel(), lblCellPreview);
        // Background color settings.
        setBackColor(lblHeaderPreview, mSpreadData.getHeaderBackColor());
        setBackColor(lblCellPreview, mSpreadData.getCellBackColor());
        // The banding preview shows the stored color even when banding is off.
        cxBanding.setSelected(mSpreadData.getBanding());
        lblBandPreview.setBackground(mSpreadData.getBandingColor());
        cxTransparent.setSelected(mSpreadData.getShowTransparent());
        cxGridLines.setSelected(mSpreadData.getShowGridlines());
        cxFreezeHeaders.setSelected(mSpreadData.getFreezeHeaders());
        // 0 selects auto-size, 1 variable width and 2 fixed width. Any other value falls back to
        // auto-size.
        setWidthSetting(mSpreadData.getAutosizeColumns());
        txtFixed.setText(String.valueOf(mSpreadData.getColumnFixedWidth()));
        txtFixed.setEnabled(getWidthSetting() == 2);
        cxRowTitles.setSelected(mSpreadData.getRowTitles());

        // Maps the stored alignment to a combo box index: LEFT to 0, CENTER to 1, RIGHT to 2, and
        // the value 3 to index 3. Any other value shows as index 1. This assumes getRHAlignTypes
        // lists its items in that order. getFields performs the inverse mapping.
        int index;

        // Map the stored row header alignment to its combo box index.
        switch(mSpreadData.getRHAlignment())
        {
         case JLabel.CENTER:
             index = 1;
          break;
         case JLabel.LEFT:
             index = 0;
          break;
         case 3:
             index = 3;
          break;
         case JLabel.RIGHT:
             index = 2;
          break;
         default:
             index = 1;
        }
     cbRowHeaderAlignment.setSelectedIndex(index);
        // The stored values are used directly as combo box indexes. JComboBox throws
        // IllegalArgumentException for an index below -1 or at or beyond the item count.
        cbAlignText.setSelectedIndex(mSpreadData.getAlignTextType());
        cbRowGroupAlignment.setSelectedIndex(mSpreadData.getAlignRowGroups());
        cbAlignData.setSelectedIndex(mSpreadData.getAlignDataType());
        // During onCancel the listeners are already attached, so the selections above mark the
        // panel dirty. This line resets that.
        setDirty(false);
    }

    /**
     * Set the preferences to match the fields on this panel.
     */
    public void getFields()
    {
        mSpreadData.setHeaderBackColor(getBackColor(lblHeaderPreview));
        mSpreadData.setCellBackColor(getBackColor(lblCellPreview));
        mSpreadData.setBanding(cxBanding.isSelected());
        // The banding color is stored only while banding is on. With banding off, the previously
        // stored color is kept even if the preview was changed.
        if (mSpreadData.getBanding())
        {
            mSpreadData.setBandingColor(lblBandPreview.getBackground());
        }
        mSpreadData.setShowTransparent(cxTransparent.isSelected());
        mSpreadData.setShowGridlines(cxGridLines.isSelected());
        mSpreadData.setFreezeHeaders(cxFreezeHeaders.isSelected());
        mSpreadData.setAutosizeColumns(getWidthSetting());
        // The field must hold an integer. Empty or non-numeric text makes Integer.parseInt throw
        // NumberFormatException; the previously stored width is then kept.
        try
        {
            mSpreadData.setFixedColumnWidth(Integer.parseInt(txtFixed.getText()));
        } catch (NumberFormatException ex)
        {
            // Keep the stored width.
        }
        mSpreadData.setRowTitles(cxRowTitles.isSelected());
        mSpreadData.setAlignTextType(cbAlignText.getSelectedIndex());
        mSpreadData.setAlignDataType(cbAlignData.getSelectedIndex());
        mSpreadData.setAlignRowGroups(cbRowGroupAlignment.getSelectedIndex());
        
        int rowHAlign;

        // Map the combo box index back to the stored row header alignment.
        switch(cbRowHeaderAlignment.getSelectedIndex())
        {
         case 0:
             rowHAlign = JLabel.LEFT;
          break;
         case 1:
             rowHAlign = JLabel.CENTER;
          break;
         case 2:
             rowHAlign = JLabel.RIGHT;
          break;
         case 3:
             rowHAlign = 3;
          break;
         default:
             rowHAlign = 3;
        }

        // Value 3 is stored as the row header alignment, but the row title alignment receives LEFT
        // instead. Every other value is copied to both. For example, index 3 gives RH=3 and
        // RT=LEFT, while index 2 gives RIGHT for both.
        int align = rowHAlign == 3 ? JLabel.LEFT : rowHAlign;
        mSpreadData.setRTAlignment(align);
        mSpreadData.setRHAlignment(rowHAlign);
        setDirty(false);
    }

    /**
     * Copy font & color info from object to label representation.
     * @param lbl Spreadsheet Label
     * @param guiLbl GUI label
     */
    public void setLabel(HYALabel lbl, JLabel guiLbl)
    {
        guiLbl.setFont(lbl.getFont());
        guiLbl.setForeground(lbl.getColor());
    }

    /**
     * Copy font & color info from label representation to object.
     * @param lbl Spreadsheet Label
     * @param guiLbl GUI label
     */
    public void getLabel(HYALabel lbl, JLabel guiLbl)
    {
        lbl.setFont(guiLbl.getFont());
        lbl.setColor(guiLbl.getForeground());
    }

    /**
     * Get back color from GUI.
     * @param guiLbl GUI label
     */
    public Color getBackColor(JLabel guiLbl)
    {
        return (guiLbl.getBackground());
    }

    /**
     * Set back color of GUI controls.
     * @param guiLbl GUI label
     * @param backColor Color setting
     */
    public void setBackColor(JLabel guiLbl, Color backColor)
    {
        guiLbl.setBackground(backColor);
    }

    /**
     * Get the spreadsheet settings.
     * @return HYASpreadsheetData for this dialog
     */
    public Object getContent()
    {
        return mSpreadData;
    }

    /**
     * Set the spreadsheet settings.
     * @param dataValue HYASpreadsheetData for this dialog
     */
    public void setContent(Object dataValue)
    {
        mSpreadData = (HYASpreadsheetData) dataValue;
    }

    /**
     * Return the choice for how to set column width.
     * @return type of width display
     */
    public int getWidthSetting()
    {
        if (rdAuto.isSelected())
        {
            return 0;
        } else if (rdVar.isSelected())
        {
            return 1;
        } else if (rdFixed.isSelected())
        {
            return 2;
        }
        // If no button is selected, the result is 0, which means auto-size.
        return 0;
    }

    /**
     * Put correct radio button into selected status based on the setting.
     * @param width Type of display setting
     */
    public void setWidthSetting(int width)
    {
        switch (width)
        {
            case 0:
                rdAuto.setSelected(true);
                break;

            case 1:
                rdVar.setSelected(true);
                break;

            case 2:
                rdFixed.setSelected(true);
                break;

            default:
                // An unknown setting selects auto-size, matching the fallback in getWidthSetting.
                rdAuto.setSelected(true);
                break;
        }
    }

    /**
     * Used to pop-up a color chooser dialog.
     */
    public static class ColorChooserAction extends AbstractAction
    {

        /**
         * Reference to owning panel.
         */
        private final HYASpreadSettingsPanel owner;

        /**
         * COnstructor.
         * @param owner for whch to show the dialog
         * @param name of dialog to display
         * @param label which to pick colors
         */
        public ColorChooserAction(HYASpreadSettingsPanel owner, String name, JLabel label)
        {
            super(name);
            this.owner = owner;
            // The target label is kept in the action's key/value table under "LABEL", which is
            // where actionPerformed reads it from.
            putValue("LABEL",label);
        }

        /**
         * Handle clicks.
         * @param e Action event
         */
        public void actionPerformed(ActionEvent e)
        {
            JLabel thisLabel = (JLabel) getValue("LABEL");
            Color startColor = thisLabel.getBackground();
            // showDialog returns null when the user cancels. In that case the label keeps its
            // color and the panel stays clean.
            Color color = JColorChooser.showDialog(owner, owner.res.getString("Select_ColorDialog_Title"), startColor);
            if(color != null)
            {
                thisLabel.setBackground(color);
                // The preview is revalidated so that the new background takes effect.
                thisLabel.revalidate();
                owner.setDirty(true);
            }
        }
    }

    /**
     * Handle editing font properties.  This wraps the parent action so we can
     * intercept the OK button.
     */
    private static class EditFontPropertiesAction extends HYAEditFontAction
    {

        /**
         * Reference to owning panel.
         */
        private final HYASpreadSettingsPanel owner;

        /**
         * Constructor.
         * @param owner Owning panel
         * @param name of Action
         * @param guilabel GUI Label to modify
         * @param objLabel Object representation to modify
         */
        public EditFontPropertiesAction(HYASpreadSettingsPanel owner, String name, JLabel guilabel, HYALabel objLabel)
        {
            super(name, guilabel, objLabel);
            this.owner = owner;
        }

        /**
         * After the update is made, mark this panel as dirty so we can save it.
         * @param e Action Event
         */
        public void actionPerformed(ActionEvent e)
        {
            // Only an edit reported as successful marks the panel dirty.
            super.actionPerformed(e);
            if(wasSuccessful())
            {
                owner.setDirty(true);
            }
        }
    }

    /**
     * Handle image selection
     */
    public static class ImageChooserAction extends AbstractAction
    {

        /**
         * Reference to owning panel.
         */
        private final HYASpreadSettingsPanel owner;

        /**
         * Constructor.
         * @param owner for whch to show the dialog
         */
        public ImageChooserAction(HYASpreadSettingsPanel owner)
        {
            // The bundle is looked up directly because super() must be the first statement, so
            // owner.res cannot be reached yet.
            super(HYAResourceFactory.getBundle(
                  "com.brinera.analyzer.gui.dialog.HYAResSpreadSettingsPanel").
                  getString("Background_ImageBtnText"));
            this.owner = owner;
        }

        /**
         * Handle clicks.
         * @param e Action event
         */
        public void actionPerformed(ActionEvent e)
        {
         ImageIcon imageIcon = null;

         // With no stored image, the dialog opens with a null icon and background mode 0.
         if (owner.mSpreadData.getImage() != null)
          imageIcon = owner.mSpreadData.getImage().getImageIcon();

            int backImageStyle = 0;

            if (owner.mSpreadData.getImage() != null)
                backImageStyle = owner.mSpreadData.getImage().getBackgroundMode();

            // The dialog is created without a parent window, and its results are read after show
            // returns.
            HYAGenericAppDialog myDlg = HYADialogFactory.MakeLoadGraphic(null,
                    imageIcon, backImageStyle);

            myDlg.show();

            if (myDlg.wasSuccessful())
            {
                // Grab style setting and force JVM through gc.
                int style =
                        ((HYALoadGraphicPanel) myDlg.getContentPanel()).getStyleOption();

                // There are three outcomes. A new file replaces the image with a fresh HYAImage
                // that carries the chosen style. If the panel holds no image, the image is
                // removed. Otherwise the current image is kept and only its background mode
                // changes.
                if (((HYALoadGraphicPanel) myDlg.getContentPanel()).getFile() != null)
                {
                    // Only do this if we loaded a new graphic file.
                    File file =
                            ((HYALoadGraphicPanel) myDlg.getContentPanel()).getFile();
                    ((HYALoadGraphicPanel) myDlg.getContentPanel()).removeAll();
                    myDlg.dispose();
                    // Try to get JVM to cleanup
                    Runtime.getRuntime().gc();
                    System.gc();
                    owner.mSpreadData.setImage(new HYAImage());
                    owner.mSpreadData.getImage().setImageIcon(file);
                    owner.mSpreadData.getImage().setBackgroundMode(style);
                } else if (((HYALoadGraphicPanel) myDlg.getContentPanel()).getImage() == null)
                {
                    owner.mSpreadData.setImage(null);
                } else
                {
                    owner.mSpreadData.getImage().setBackgroundMode(style);
                }
                // Only a successful dialog marks the panel dirty. A cancelled one changes nothing.
                owner.setDirty(true);
            }
            myDlg.dispose();
            Runtime.getRuntime().gc();
            System.gc();
        }
    }

    /**
     * Handle state changes of the check boxes, radio buttons and combo boxes.
     * @param e Item Event
     */
    public void itemStateChanged(ItemEvent e)
    {
        // We have a special case when fixed width is selected.
        if (e.getSource() instanceof JRadioButton)
        {
            // The spinner is enabled only while Fixed width is the choice. A change within the
            // button group fires both a deselect event and a select event, and each of them
            // recomputes the same result.
            fixedSpinner.setEnabled(getWidthSetting() == 2);
        }
        // Every item event marks the panel dirty, including deselect events and selections made in
        // code.
        setDirty(true);
    }

    /**
     * Handle keyboard dirties.
     */
    static class MyKeyListener extends KeyAdapter
    {

        /**
         * Parent dialog.
         */
        private final HYASpreadSettingsPanel owner;

        /**
         * Constructor
         * @param owner pointer to dialog
         */
        MyKeyListener(HYASpreadSettingsPanel owner)
        {
            this.owner = owner;
        }

        /**
         * Dirt
         * @param e Key Event
         */
        public void keyPressed(KeyEvent e)
        {
            // Any key press marks the panel dirty, including keys that leave the text unchanged.
            owner.setDirty(true);
        }
    }

    /**
     * Overload the spinner to track changes for the spinner.
     */
    class MySpinListener extends HYAIntSpinListener
    {

        public MySpinListener(int minInt, int maxInt)
        {
            super(minInt,maxInt);
            // Creating the listener marks the panel dirty. The constructor clears this again at
            // its end.
            setDirty(true);
        }

        public void spinnerSpunUp(HYASpinEvent e)
        {
            // The panel is marked dirty before the spinner value changes.
            setDirty(true);
            super.spinnerSpunUp(e);
        }

        public void spinnerSpunDown(HYASpinEvent e)
        {
            setDirty(true);
            super.spinnerSpunDown(e);
        }
    }

    /**
     * For OK button on dialog.
     * @return success likelihood
     */
    public boolean onOK()
    {
        // onOK stores the edits but does not refresh the spreadsheet or update the snapshot. It
        // returns true when nothing was changed or when getFields has cleared the dirty flag.
        if (isDirty())
        {
            getFields();
        }
        return (!isDirty());
    }

    /**
     * For Apply button on dialog.
     */
    public void onApply()
    {
        if (isDirty())
        {
            getFields();
            // The snapshot moves forward, so a later Cancel returns to the applied state rather
            // than to the state on opening.
            mPreservedSettings = ((HYAXMLBase) mSpreadData).objectToXMLString();
            if (mSpreadSheet != null)
            {
                // Only the two-argument constructor binds a screen. Without one, the applied
                // settings are stored but nothing is redrawn.
                mSpreadSheet.refresh();
            }
        }
    }

    /**
     * For Cancel button on dialog.
     */
    public void onCancel()
    {
        if (isDirty())
        {
            ((HYAXMLBase) mSpreadData).objectFromXML(mPreservedSettings);
            setFields();
            if (mSpreadSheet != null)
            {
                mSpreadSheet.refresh();
            }
        }
    }
}
