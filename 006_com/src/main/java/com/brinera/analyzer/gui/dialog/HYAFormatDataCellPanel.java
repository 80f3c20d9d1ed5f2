/*
 * Swing panel for editing how data cells are formatted. It shows a positive and a negative sample
 * of one fixed number, drawn with the current number format, multiplier and font, and opens a font
 * chooser and a numeric format chooser to change them. The constructors reset state with init,
 * store the data source and format properties, build the widgets with initUI, and then either load
 * an existing property through showFormat or build one from defaults through createNewFormat.
 * Formatting choices live in the m_ fields, but the chosen font and colour live only on the
 * positive sample field; createNewProperty and updateProperty read both back into a property
 * object. onApply writes into the current property, while onCancel and the reset button fall back
 * to the old one.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialog content panel; the owning dialog drives it through onOK, onApply and onCancel and reads
 * the result with getCurrentFormat.
 */
public class HYAFormatDataCellPanel
    extends HYAAbstractDlgPanel {
    // controls
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResFormatDataCellPanel");
    JPanel dataPanel = new JPanel();
    JPanel dataFormatBtnPanel = new JPanel();
    JPanel dataFormatSamplePanel = new JPanel();
    JPanel posPanel = new JPanel();
    JPanel negPanel = new JPanel();
    JButton dataFormatBtn = new JButton();
    JButton dataFontBtn = new JButton();
    JButton cellBtn = new JButton();
    JLabel samplePositiveLabel = new JLabel();
    JLabel sampleNegativeLabel = new JLabel();
    JTextField posSampleTxt = new JTextField();
    JTextField negSampleTxt = new JTextField();
    TitledBorder dataBorder;

    JPanel mainPanel = new JPanel();
    JPanel selectionPanel = new JPanel();
    GridBagLayout mainLayout = new GridBagLayout();
    JButton resetBtn = new JButton();
    JLabel selectionLabel = new JLabel();
    HYAVerticalFlowLayout vfLayout = new HYAVerticalFlowLayout();
    TitledBorder selectionBorder;

    /**
     * Value shown in both samples after scaling by the multiplier; with multiplier 1000 the
     * positive sample formats 1234567123.456789 and the negative one the same value negated.
     */
    private final static double M_DOUBLE_SAMPLE_NUMBER = 1234567.123456789;
    // variables
    protected String m_strSampleText;
    /**
     * Decides whether initUI adds cellBtn, so it must be set before initUI runs; init resets it to
     * false.
     */
    protected boolean m_bCellButtonEnable;
    /**
     * When true, updateDataValues paints the negative sample in m_colorNeg instead of the positive
     * sample's colour.
     */
    protected boolean m_bNegativeFormat;
    /**
     * Scale factor applied to the sample number before formatting; init sets it to 1.
     */
    protected double m_dMultiplier;
    /**
     * Replacement text and its flag are only carried between the format dialog and the property;
     * the samples never show them.
     */
    protected String m_strReplaceText;
    protected boolean m_bReplaceText;
    protected Color m_colorNeg;
    /**
     * Property that onApply writes into; onCancel and reset copy m_formatOld back here.
     */
    protected HYADTOFormatProp m_formatCurrent;
    protected HYADTOFormatProp m_formatOld;
    /**
     * Axis, DTO position, tuple header and tuple member are only stored and returned through their
     * accessors here.
     */
    protected Integer m_iAxis;
    protected HYACSDataSource m_dataSource;
    protected int m_iDTOPosition;
    /**
     * Starts as the locale's NumberFormat; the format dialog and the property code cast it to
     * DecimalFormat.
     */
    protected NumberFormat m_numFormat;
    protected HYASpreadsheetData m_defaultData;
    protected HYAOLAPTupleHeader m_tupleHdr;
    protected HYAOLAPMember m_tupleMbr;
    protected HYAOLAPDataCell m_currentCell;
    /**
     * Passed as the first argument of createNewProperty whenever a new format is built.
     */
    protected final static String M_STR_UNIQUE_INDEX = "0";

    /**
     * Row and column headers label the selection when no current cell is set.
     */
    protected HYAOLAPTupleHeader m_tupleCol;
    protected HYAOLAPTupleHeader m_tupleRow;

    /**
     * Builds the panel without a data source or default data, so the samples keep the Swing
     * default font and the selection label shows its fixed placeholder text; any exception is only
     * logged.
     */
    public HYAFormatDataCellPanel() {
        super();
        try {
            init();
            initUI();
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /*
     * Cell based formatting
     */
    public HYAFormatDataCellPanel(HYACSDataSource dSource,
                                  HYADTOFormatProp dtoFormatProp,
                                  HYAOLAPDataCell pCurrentCell,
                                  boolean bCellFormatEnable) {
        // Cell-based variant: the selection label is built from the cell's row and column tuples.
        super();
        try {
            init();
            // Set after init because init clears the flag.
            m_bCellButtonEnable = bCellFormatEnable;
            setCurrentCell(pCurrentCell);
            setDataSource(dSource);
            // Goes through the data source to the user's spreadsheet look and feel, so a null data
            // source throws here, is logged below, and initUI never runs.
            setDefaultData(this.getDataSource().getCSCache().getUserProps().
                           getUserSettings().getLookAndFeelSpreadSheet());
            setCurrentFormat(dtoFormatProp);
            setOldFormat(dtoFormatProp);
            // Runs after the setters because initUI reads the cell-button flag, the default data
            // and the current cell or headers.
            initUI();

            // showFormat replaces the samples initUI drew with the default format and multiplier
            // 1.
            if (dtoFormatProp != null) {
                showFormat(dtoFormatProp);
            }
            else {
                // createNewFormat sets both current and old to the new property, and the next line
                // sets old back to the null argument, so reset then restores defaults instead of
                // that property.
                createNewFormat();
                setOldFormat(dtoFormatProp);
            }

            updateButtonUI();

        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    public HYAFormatDataCellPanel(HYACSDataSource dSource,
                                  HYADTOFormatProp dtoFormatProp,
                                  HYAOLAPTupleHeader rowHeader,
                                  HYAOLAPTupleHeader colHeader,
                                  boolean bCellFormatEnable) {
        // Header-based variant: the same sequence as the cell constructor, but the selection label
        // uses the row and column headers.
        super();
        try {
            init();
            m_bCellButtonEnable = bCellFormatEnable;
            setRowHdr(rowHeader);
            setColHdr(colHeader);

            setDataSource(dSource);
            setDefaultData(this.getDataSource().getCSCache().getUserProps().
                           getUserSettings().getLookAndFeelSpreadSheet());
            setCurrentFormat(dtoFormatProp);
            setOldFormat(dtoFormatProp);
            initUI();

            if (dtoFormatProp != null) {
                showFormat(dtoFormatProp);
            }
            else {
                createNewFormat();
                setOldFormat(dtoFormatProp);
            }

            updateButtonUI();

        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * Resets the formatting fields to defaults: multiplier 1, negative formatting off in black, no
     * replacement text, locale number format. It also clears the current cell, current and old
     * formats and data source; widgets and headers are left alone.
     */
    protected void init() {
        m_currentCell = null;
        m_bCellButtonEnable = false;
        m_bNegativeFormat = false;
        m_dMultiplier = 1;
        m_strReplaceText = "";
        m_bReplaceText = false;
        m_colorNeg = Color.black;
        m_formatCurrent = null;
        m_formatOld = null;
        m_dataSource = null;
        m_numFormat = NumberFormat.getInstance(AnalyzerResource.getLocale());
    }

    public void initUI() {
        dataFormatBtn.setName("name_dataFormatBtn");
        dataFontBtn.setName("name_dataFontBtn");
        cellBtn.setName("name_cellBtn");
        samplePositiveLabel.setName("name_samplePositiveLabel");
        sampleNegativeLabel.setName("name_sampleNegativeLabel");

        dataFormatBtn.setText(res.getString("FormatBtnTitle"));
        dataFontBtn.setText(res.getString("FontBtnTitle"));
        cellBtn.setText(res.getString("CellBtnTitle"));
        samplePositiveLabel.setText(res.getString("Positive_Sample"));
        sampleNegativeLabel.setText(res.getString("Negative_Sample"));
        // Initial sample text uses whatever format and multiplier are set at this point, which
        // right after init is the locale format at multiplier 1.
        posSampleTxt.setText(getNumFormat().format(M_DOUBLE_SAMPLE_NUMBER *
            getMultiplier()));
        posSampleTxt.setEditable(false);
        posSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);
        // Default data is null in the no-argument constructor, so sample fonts are only set when
        // it exists.
        if (getDefaultData() != null) {
            posSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
            posSampleTxt.setForeground(getDefaultData().getCellLabel().
                                       getColor());
        }
        negSampleTxt.setText(getNumFormat().format(M_DOUBLE_SAMPLE_NUMBER *
            ( -getMultiplier())));
        negSampleTxt.setEditable(false);
        negSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);
        if (getDefaultData() != null) {
            negSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
            negSampleTxt.setForeground(getDefaultData().getCellLabel().
                                       getColor());
        }

        dataBorder = new TitledBorder(
                            BorderFactory.createEtchedBorder(Color.white,
            new Color(148, 145, 140)), res.getString("Data_BorderTitle"));
        dataPanel.setBorder(dataBorder);

        // create sub panels and their subordinate panels
        dataFormatBtnPanel.add(dataFontBtn);
        // The cell button is only shown when enabled; its handler below does nothing here.
        if (m_bCellButtonEnable) {
            dataFormatBtnPanel.add(cellBtn);
        }
        dataFormatBtnPanel.add(dataFormatBtn);
        // A single vertical flow layout instance is shared by posPanel, negPanel, dataPanel and
        // mainPanel.
        posPanel.setLayout(vfLayout);
        posPanel.add(samplePositiveLabel);
        posPanel.add(posSampleTxt);
        negPanel.setLayout(vfLayout);
        negPanel.add(sampleNegativeLabel);
        negPanel.add(negSampleTxt);

        dataFormatSamplePanel.add(posPanel);
        dataFormatSamplePanel.add(negPanel);

        dataPanel.setLayout(vfLayout);
        dataPanel.add(dataFormatBtnPanel);
        dataPanel.add(dataFormatSamplePanel);
        // end

        // main panel buttons
        resetBtn.setName("name_resetBtn");
        resetBtn.setText(res.getString("RestoreBtnTitle"));
        resetBtn.setPreferredSize(new Dimension(100, 30));
        // end

        // complex panel
        mainPanel.setBorder(BorderFactory.createEtchedBorder(Color.white,
            new Color(148, 145, 140)));
        selectionBorder = new TitledBorder(
                              BorderFactory.createEtchedBorder(Color.white,
            new Color(148, 145, 140)),
                              res.getString("Format_SelectionBorderTitle"));
        selectionPanel.setBorder(selectionBorder);
        // Picks the selection text: the current cell's row and column tuple headers joined by "
        // ||  ", else a fixed placeholder when both headers are null, else the two headers' string
        // forms (a missing one prints as "null").
        if (getCurrentCell() != null) {
            selectionLabel.setText(getCurrentCell().getRowTuple().getTupleHeader()
                                   + "  ||  "
                                   + getCurrentCell().getColTuple().
                                   getTupleHeader());
            selectionLabel.setToolTipText
                (getCurrentCell().getRowTuple().getTupleHeader() + "  ||  "
                 + getCurrentCell().getColTuple().getTupleHeader());
            selectionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        else if (getRowHdr() == null && getColHdr() == null) {
            selectionLabel.setText("DATA CELL TEST");
        }
        else {
            selectionLabel.setText(getRowHdr() + "  ||  " + getColHdr());
            selectionLabel.setToolTipText(getRowHdr() + "  ||  " +
                                          getColHdr());
            selectionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        }

        selectionPanel.add(selectionLabel);
        mainPanel.setLayout(vfLayout);
        mainPanel.add(selectionPanel);
        mainPanel.add(dataPanel);
        mainPanel.add(resetBtn);
        add(mainPanel);

        // end

        // actions
        resetBtn.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            resetBtn_actionPerformed(e);
            }
        });
        dataFontBtn.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            dataFontBtn_actionPerformed(e);
            }
        });
        cellBtn.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            dataCellBtn_actionPerformed(e);
            }
        });
        dataFormatBtn.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            dataFormatBtn_actionPerformed(e);
            }
        });
        // end

    }

    // action functions
    protected void resetBtn_actionPerformed(ActionEvent e) {
        // With an old format, that property becomes current again and is redrawn. Without one,
        // init restores defaults; this also nulls the current format, so a later onApply builds a
        // fresh one.
        if (getOldFormat() != null) {
            setCurrentFormat(getOldFormat());
            showFormat(getOldFormat());
            // Restoring the saved state counts as unchanged, so OK will not apply anything.
            setDirty(false);
        }
        else {
            // defaults
            init();
            if (getDefaultData() != null) {
                posSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
                posSampleTxt.setForeground(getDefaultData().getCellLabel().
                                           getColor());
                negSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
                negSampleTxt.setForeground(getDefaultData().getCellLabel().
                                           getColor());
                // Only inside the default-data check, so without default data the sample text
                // keeps its previous formatting.
                updateDataValues();
            }
            setDirty(false);
        }
    }

    /**
     * Opens the font chooser seeded with the positive sample's font and colour. The positive
     * sample field is where the font choice is kept, and createNewProperty and updateProperty read
     * it from there later.
     */
    protected void dataFontBtn_actionPerformed(ActionEvent e) {

        HYAGenericAppDialog formatDlg =
            HYADialogFactory.MakeFontChooser(null, "Font",
                                             posSampleTxt.getFont(),
                                             posSampleTxt.getForeground(),
                                             true, false);
        formatDlg.show();
        if (formatDlg.wasSuccessful()) {
            posSampleTxt.setFont(( (HYAUIFontChooser) formatDlg.
                                  getContentPanel()).getNewFont());
            posSampleTxt.setForeground(( (HYAUIFontChooser) formatDlg.
                                        getContentPanel()).getNewColor());
            negSampleTxt.setFont(( (HYAUIFontChooser) formatDlg.
                                  getContentPanel()).getNewFont());
            // With negative formatting on, the negative sample keeps its negative colour and only
            // takes the new font.
            if (!getNegativeFormat()) {
                negSampleTxt.setForeground(( (HYAUIFontChooser) formatDlg.
                                            getContentPanel()).getNewColor());
            }
            setDirty(true);
        }
        // The dialog is disposed whether or not it succeeded.
        formatDlg.dispose();
    }

    protected void dataCellBtn_actionPerformed(ActionEvent e) {
    }

    /**
     * Opens the numeric format chooser seeded with every current formatting field. On success it
     * copies each value back, redraws the samples and marks the panel dirty.
     */
    protected void dataFormatBtn_actionPerformed(ActionEvent e) {
        HYAGenericAppDialog fmtDlg =
            HYADialogFactory.MakeNumericFormatChooserDlg
            (null, (DecimalFormat) getNumFormat(), getMultiplier(),
             getUseReplacementText(), getReplacementText(),
             getNegativeFormat(), getNegativeColor(), true);
        fmtDlg.show();
        if (fmtDlg.wasSuccessful()) {
            HYAFormatChooserPanel fcp =
                (HYAFormatChooserPanel) fmtDlg.getContentPanel();
            setNumFormat( (NumberFormat) fcp.getContent());
            setNegativeFormat(fcp.getUseNegativeFormatting());
            setNegativeColor(fcp.getNegColor());
            setMultiplier(fcp.getMultiplier());
            setUseReplacementText(fcp.getUseReplacementText());
            setReplacementText(fcp.getReplacementText());
            updateDataValues();
            setDirty(true);
        }
        fmtDlg.dispose();
    }

    /**
     * Empty hook called as the last step of both data-source constructors.
     */
    protected void updateButtonUI() {
    }

    // end

    protected void createNewFormat() {
        // On failure the current format is cleared, so onApply will try again to create one.
        try {
            HYADTOFormatProp dtoFormat = createNewProperty(M_STR_UNIQUE_INDEX);
            setCurrentFormat(dtoFormat);
            setOldFormat(dtoFormat);
        }
        catch (Exception ex) {
            setCurrentFormat(null);
            HYAUtil.logException(ex);
        }
    }

    /**
     * Builds a property from the panel state: the comparison value, relation and type come from
     * the methods below, which return 0 here, and the background is stored as the positive
     * sample's RGB integer in decimal text. Returns null if anything throws.
     */
    protected HYADTOFormatProp createNewProperty(String isFormat) {
        HYADTOFormatProp dtoFormatProp = null;
        try {
            dtoFormatProp = new HYADTOFormatProp(isFormat,
                                                 getNegativeFormat(),
                                                 getNegativeColor(),
                                                 getMultiplier(),
                                                 getUseReplacementText(),
                                                 getReplacementText(),
                                                 getCompValue(),
                                                 Integer.toString(
                posSampleTxt.getBackground().getRGB()),
                                                 getRelation(), getCompType());
            // The property gets a clone, so later changes to the panel's format object do not
            // reach it.
            dtoFormatProp.setNumericFormat( (DecimalFormat) getNumFormat().clone());
            Font f = posSampleTxt.getFont();
            // store the foreground color in the font attributes
            Map fontAttr = f.getAttributes();
            // The text colour travels inside the font under TextAttribute.FOREGROUND; showFormat
            // reads it back from the same key.
            fontAttr.put(TextAttribute.FOREGROUND, posSampleTxt.getForeground());
            dtoFormatProp.setCellFont(new Font(fontAttr));
        }
        catch (Exception ex) {
            dtoFormatProp = null;
            HYAUtil.logException(ex);
        }
        return dtoFormatProp;
    }

    /**
     * Writes the panel's number format, multiplier, negative settings, replacement text and font
     * into the given property in place and returns the same object. Background and comparison
     * settings are left untouched, and a null property is returned unchanged.
     */
    protected HYADTOFormatProp updateProperty(HYADTOFormatProp dtoFormatProp) {

        try {
            if (dtoFormatProp != null) {
                dtoFormatProp.setNumericFormat( (DecimalFormat) getNumFormat().
                                               clone());
                dtoFormatProp.setMultiplier(getMultiplier());
                dtoFormatProp.setUseNegFormatting(getNegativeFormat());
                dtoFormatProp.setNegColor(getNegativeColor());
                dtoFormatProp.setUseReplacementText(getUseReplacementText());
                dtoFormatProp.setReplacementText(getReplacementText());
                Font f = posSampleTxt.getFont();
                // store the foreground color in the font attributes
                Map fontAttr = f.getAttributes();
                fontAttr.put(TextAttribute.FOREGROUND, posSampleTxt.getForeground());
                dtoFormatProp.setCellFont(new Font(fontAttr));
            }
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        return dtoFormatProp;
    }

    /**
     * Reverse of updateProperty for the non-font fields; showFormat handles the font and colours
     * itself.
     */
    protected void copy(HYADTOFormatProp dtoFormatProp) {
        try {
            if (dtoFormatProp != null) {
                setNumFormat(dtoFormatProp.getNumericFormat());
                setMultiplier(dtoFormatProp.getMultiplier());
                setNegativeFormat(dtoFormatProp.getUseNegFormatting());
                setNegativeColor(dtoFormatProp.getNegColor());
                setUseReplacementText(dtoFormatProp.getUseReplacementText());
                setReplacementText(dtoFormatProp.getReplacementText());
            }
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * Redraws both samples from the multiplier; for multiplier 100 the positive sample formats
     * 123456712.3456789 and the negative one -123456712.3456789.
     */
    protected void updateDataValues() {
        // compute data values
        double dNegvalue = -getMultiplier();
        double dNegative = dNegvalue * M_DOUBLE_SAMPLE_NUMBER;
        double dPostiveValue = getMultiplier();
        double dpositive = dPostiveValue * M_DOUBLE_SAMPLE_NUMBER;
        // update data
        posSampleTxt.setText(getNumFormat().format(dpositive));
        negSampleTxt.setText(getNumFormat().format(dNegative));
        // Negative colour only when negative formatting is on; otherwise the negative sample
        // follows the positive sample's current colour.
        negSampleTxt.setForeground( (getNegativeFormat()) ?
                                   getNegativeColor() :
                                   posSampleTxt.getForeground());
    }

    /**
     * Order matters: copy loads the fields, updateDataValues draws the text and the negative
     * colour, and then the font block sets the fonts. The font block only overwrites the negative
     * colour when negative formatting is off.
     */
    protected void showFormat(HYADTOFormatProp dtoFormatProp) {
        if (dtoFormatProp != null) {
            copy(dtoFormatProp);
            updateDataValues();

            // fill in font parameters
            if (dtoFormatProp.getCellFont() != null) {
                posSampleTxt.setFont(dtoFormatProp.getCellFont());
                posSampleTxt.setForeground( (Color)
                                           dtoFormatProp.getCellFont().
                                           getAttributes().get(TextAttribute.FOREGROUND));
                negSampleTxt.setFont(dtoFormatProp.getCellFont());
                // set color or negative font
                if (!getNegativeFormat()) {
                    negSampleTxt.setForeground( (Color)
                                               dtoFormatProp.getCellFont().
                                               getAttributes().get(TextAttribute.FOREGROUND));
                }
            }
            else {
                // Without a stored font both samples fall back to the default spreadsheet cell
                // font and colour.
                posSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
                posSampleTxt.setForeground(getDefaultData().getCellLabel().
                                           getColor());
                negSampleTxt.setFont(getDefaultData().getCellLabel().getFont());
                negSampleTxt.setForeground(getDefaultData().getCellLabel().
                                           getColor());
            }
        }
    }

    /**
     * Comparison type and relation are 0 here; createNewProperty passes them into every new
     * property.
     */
    protected int getCompType() {
        return 0;
    }

    protected int getRelation() {
        return 0;
    }

    /**
     * Comparison value is always 0 here and, being private, is not replaced in subclasses.
     */
    private double getCompValue() {
        return 0d;
    }

    /**
     * Applies only when there are unsaved changes, then reports whether the panel ends up clean.
     */
    public boolean onOK() {
        if (isDirty()) {
            onApply();
        }
        return !isDirty();
    }

    /**
     * Edits the existing current property in place, or builds a new one from the panel state when
     * none exists.
     */
    public void onApply() {
        if (getCurrentFormat() != null) {
            updateProperty(getCurrentFormat());
        }
        else {
            createNewFormat();
        }
        setDirty(false);

    }

    /**
     * The constructors give current and old the same object, so this restores a reference that may
     * already hold changes written by onApply.
     */
    public void onCancel() {
        if (getOldFormat() != null) {
            setCurrentFormat(getOldFormat());
        }
        else {
            setCurrentFormat(null);
        }
    }

    /**
     * Returns a new empty Object; the edited result is read through getCurrentFormat instead.
     */
    public Object getContent() {
        return new Object();
    }

    // getters
    protected HYAOLAPDataCell getCurrentCell() {
        return m_currentCell;
    }

    // setters
    protected void setCurrentCell(HYAOLAPDataCell currentCell) {
        m_currentCell = currentCell;
    }

    protected NumberFormat getNumFormat() {
        return m_numFormat;
    }

    protected void setNumFormat(NumberFormat numFormat) {
        m_numFormat = numFormat;
    }

    protected boolean getNegativeFormat() {
        return m_bNegativeFormat;
    }

    protected void setNegativeFormat(boolean NegFormat) {
        m_bNegativeFormat = NegFormat;
    }

    protected Color getNegativeColor() {
        return m_colorNeg;
    }

    protected void setNegativeColor(Color negColor) {
        m_colorNeg = negColor;
    }

    protected double getMultiplier() {
        return m_dMultiplier;
    }

    protected void setMultiplier(double dMultiplier) {
        m_dMultiplier = dMultiplier;
    }

    protected boolean getUseReplacementText() {
        return m_bReplaceText;
    }

    protected void setUseReplacementText(boolean bReplaceText) {
        m_bReplaceText = bReplaceText;
    }

    protected String getReplacementText() {
        return m_strReplaceText;
    }

    protected void setReplacementText(String strReplaceText) {
        m_strReplaceText = strReplaceText;
    }

    protected HYACSDataSource getDataSource() {
        return m_dataSource;
    }

    protected void setDataSource(HYACSDataSource dataSource) {
        m_dataSource = dataSource;
    }

    /**
     * Axis and DTO index are only stored here; nothing in this panel reads them.
     */
    protected void setAxis(Integer iAxis) {
        m_iAxis = iAxis;
    }

    protected Integer getAxis() {
        return m_iAxis;
    }

    protected void setCurrentDTOIndex(int iDTOPosition) {
        m_iDTOPosition = iDTOPosition;
    }

    protected int getCurrentDTOIndex() {
        return m_iDTOPosition;
    }

    protected void setCurrentFormat(HYADTOFormatProp formatProp) {
        m_formatCurrent = formatProp;
    }

    public HYADTOFormatProp getCurrentFormat() {
        return m_formatCurrent;
    }

    protected void setDefaultData(HYASpreadsheetData defaultData) {
        m_defaultData = defaultData;
    }

    protected HYASpreadsheetData getDefaultData() {
        return m_defaultData;
    }

    /**
     * Tuple member and header are only stored here; the selection label uses the row and column
     * headers instead.
     */
    protected void setTupleMbr(HYAOLAPMember mbr) {
        m_tupleMbr = mbr;
    }

    protected HYAOLAPMember getTupleMbr() {
        return m_tupleMbr;
    }

    protected void setTupleHdr(HYAOLAPTupleHeader hdr) {
        m_tupleHdr = hdr;
    }

    protected HYAOLAPTupleHeader getTupleHdr() {
        return m_tupleHdr;
    }

    protected void setOldFormat(HYADTOFormatProp oldFormat) {
        m_formatOld = oldFormat;
    }

    protected HYADTOFormatProp getOldFormat() {
        return m_formatOld;
    }

    /**
     * Row and column headers are set only by the header-based constructor.
     */
    protected void setRowHdr(HYAOLAPTupleHeader hdr) {
        m_tupleRow = hdr;
    }

    protected HYAOLAPTupleHeader getRowHdr() {
        return m_tupleRow;
    }

    protected void setColHdr(HYAOLAPTupleHeader hdr) {
        m_tupleCol = hdr;
    }

    protected HYAOLAPTupleHeader getColHdr() {
        return m_tupleCol;
    }
}
