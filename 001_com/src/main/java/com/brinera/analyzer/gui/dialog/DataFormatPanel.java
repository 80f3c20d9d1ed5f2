/*
 * Lets the user define a number, font and conditional format for a set of report tuples, preview
 * it, and store it as an HYADTOFormat kept by the data source's DTO manager. The full constructor
 * first loads the workbook display defaults and builds the Swing layout. It then either loads an
 * existing format or creates a new one for the clicked tuple. Edits change the panel's fields
 * (number format, multiplier, negative and replacement settings, fonts and colours) and the
 * condition controls, and mark the panel dirty. Edits that touch formatting also redraw the
 * positive, negative and header samples. onOpen, which validateInput also calls when the panel is
 * dirty, writes those fields and the applied tuple list into currentFormat, and onClose points
 * currentFormat back at oldFormat.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.table.SpreadsheetStyle;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.FormatProperty;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataFormatPanel extends BaseDialogPanel {
    /**
     * Resource catalog for every label, button title, combo item and message; onDataFormatClicked
     * hides it inside one block with a local variable of the same name.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.formatDataPanelBundle);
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
    /**
     * One layout instance is set on posPanel, negPanel, headerDataPanel, dataPanel and
     * headerSamplePanel.
     */
    HYAVerticalFlowLayout vfLayout = new HYAVerticalFlowLayout();
    TitledBorder selectionBorder;
    TitledBorder headerBorder;
    JTextField headerSampleTxt = new JTextField();
    JLabel sampleHeaderLabel = new JLabel();
    /**
     * Holds the TupleHeaders the format applies to; it is listApplied's model, so code that reads
     * this field and code that reads listApplied.getModel() see the same entries.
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

    private Color dataColor;
    private Color headerColor;
    private Font dataFont;
    private Font headerFont;

    /**
     * A null value makes getSampleHeaderText fall back to the resource text, so setting it to null
     * restores the placeholder header.
     */
    protected String sampleText; // the Tuple sample
    /**
     * Read only in setupComponents to decide whether the header and data cell buttons are added;
     * both constructors leave it false before that call.
     */
    protected boolean cellButtonEnabled;
    protected boolean negativeFormat;
    protected double multiplier;
    protected String replaceText;
    protected boolean useReplaceText;
    protected Color negativeColor;
    protected HYADTOFormat currentFormat; // used for editing tuples
    /**
     * onClose and onResetClicked fall back to this; for a format created by this panel the
     * constructor leaves it null, so closing drops the new format.
     */
    protected HYADTOFormat oldFormat; // used to restore an old dto data format
    /**
     * Copied into a newly created format and passed to the edit-selections dialog; it is 0 until
     * the full constructor sets the caller's axis.
     */
    protected Integer axis = new Integer(0);
    protected ReportDataSource dataSource = null;
    /**
     * Index of the edited format in the DTO manager's list, found by indexOf; resetDefaults sets
     * it to -1.
     */
    protected int dtoPosition;
    /**
     * Callers cast clones of this to DecimalFormat, so any format stored here has to be a
     * DecimalFormat.
     */
    protected NumberFormat numberFormat;
    protected TupleHeaders tupleHeader;
    protected Member tupleMember;
    /**
     * Starting values for the four defaults; loadFromCellSettings replaces them whenever a look
     * and feel is present, and the header pair is applied to headerSampleTxt during layout before
     * that reload.
     */
    protected Color defaultHeaderColor = Color.black;
    protected Color defaultCellColor = Color.black;
    protected Font defaultHeaderFont = Font.getFont("Dialog");
    protected Font defaultCellFont = Font.getFont("Dialog");
    /**
     * Workbook default data-cell settings; loadFromCellSettings takes the number format,
     * multiplier, negative and replacement settings from them.
     */
    protected DisplayDataSettings dataCellSettings;
    /**
     * lookFeel holds the workbook default and currentLookFeel the caller's; loadFromCellSettings
     * prefers currentLookFeel and uses lookFeel only when currentLookFeel is null.
     */
    protected SpreadsheetStyle lookFeel;
    protected SpreadsheetStyle currentLookFeel;

    /**
     * Constructor
     * @param dataSource ReportDataSource
     * @param lookFeel SpreadsheetStyle
     * @param dtoFormat HYADTOFormat
     * @param tupleHeader TupleHeaders
     * @param tupleMember Member
     * @param axis Integer
     */
    public DataFormatPanel(ReportDataSource dataSource,
                           SpreadsheetStyle lookFeel, HYADTOFormat dtoFormat,
                           TupleHeaders tupleHeader, Member tupleMember,
                           Integer axis) {
        super();
        try {
            // resetDefaults runs first so the number format and flags exist before anything below
            // reads them.
            resetDefaults();
            this.cellButtonEnabled = false;
            // Sets sampleText from the tuple's last member before setupComponents copies it into
            // headerSampleTxt; a null tuple keeps the resource fallback.
            this.applyTupleSelection(tupleHeader);
            this.setAxis(axis);
            this.setDataSource(dataSource);
            // The default look and feel and data-cell settings are stored before setupComponents,
            // because its final loadFromCellSettings call reads them.
            SpreadsheetStyle defLookFeel = this.getDataSource().getWorkbook().
                    getSettings().getDisplay().getDefaultLookFeel();
            DisplayDataSettings dataCellSettings = this.getDataSource().
                    getWorkbook().getSettings().getDisplay().
                    getDefaultDataCellSettings();
            this.setCurrentLookFeel(lookFeel);
            this.setLookFeel(defLookFeel);
            this.setDataCellSettings(dataCellSettings);
            this.setCurrentFormat(dtoFormat);
            this.setOldFormat(dtoFormat);
            this.setTupleHeader(tupleHeader);
            this.setTupleMember(tupleMember);
            // Builds the controls, loads the defaults and draws the samples; it runs before
            // loadFormat and addCurrentTupleToList, which fill the list model it creates.
            this.setupComponents();
            if(dtoFormat != null) {
                // For an existing format, loadFormat fills the list with its tuples and replaces
                // the cell-settings values with those of its first property; the clicked tuple is
                // then appended unless an entry with the same headers is already there.
                this.loadFormat(dtoFormat);
                this.addCurrentTupleToList();
                int position = this.getDataSource().getDTOManager().getDtoList().
                        indexOf(dtoFormat);
                this.setDtoPosition(position);
            }
            else {
                // For a new format, the clicked tuple goes into the list first so that
                // createNewFormat copies it into the format; loadConditionFromFormat runs while
                // currentFormat is still null, which leaves the condition unchecked and disabled.
                this.addCurrentTupleToList();
                this.loadConditionFromFormat();
                this.createNewFormat();
                // createNewFormat set oldFormat to the new format; putting back the null dtoFormat
                // makes onClose and onResetClicked treat this as a format with no earlier state to
                // restore.
                this.setOldFormat(dtoFormat);
                int position = this.getDataSource().getDTOManager().getDtoList().
                        indexOf(dtoFormat);
                this.setDtoPosition(position);
            }
            // Remove All is enabled only when the list has at least two entries.
            this.updateRemoveAllButton();
        }
        catch(Exception ex) {
            // Any exception during construction is logged, and the panel stays in whatever state
            // it had reached.
            HYAUtil.logException(ex);
        }
    }

    /**
     * Constructor
     */
    public DataFormatPanel() {
        super();
        try {
            resetDefaults();
            // With no data source, look and feel or cell settings, loadFromCellSettings changes
            // nothing here, so the samples use resetDefaults' locale number format while the
            // working fonts and colours stay unset.
            this.setupComponents();
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * resetDefaults
     */
    protected void resetDefaults() {
        // Returns all editing state to its defaults, including currentFormat and oldFormat;
        // callers that still need a format afterwards must set it again, as onResetClicked does.
        // Fonts, colours and the applied list are not touched here.
        sampleText = null;
        cellButtonEnabled = false;
        negativeFormat = false;
        multiplier = 1.0;
        replaceText = "";
        useReplaceText = false;
        negativeColor = Color.black;
        currentFormat = null;
        oldFormat = null;
        dtoPosition = -1;
        // Uses the application's current locale, so grouping and decimal separators in the samples
        // follow it.
        numberFormat =
            NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
    }

    /**
     * setupComponents
     */
    protected void setupComponents() {
        // set the component names
        this.dataFormatBtn.setName("name_dataFormatBtn");
        this.dataFontBtn.setName("name_dataFontBtn");
        this.dataCellBtn.setName("name_dataCellBtn");
        this.samplePositiveLabel.setName("name_samplePositiveLabel");
        this.sampleNegativeLabel.setName("name_sampleNegativeLabel");
        this.dataFormatBtn.setText(res.getString("FormatBtnTitle"));
        this.dataFontBtn.setText(res.getString("FontBtnTitle"));
        this.dataCellBtn.setText(res.getString("CellBtnTitle"));
        samplePositiveLabel.setText(res.getString("Positive_Sample"));
        sampleNegativeLabel.setText(res.getString("Negative_Sample"));
        conditionalPanel.setLayout(new BorderLayout());
        condcb.setText(res.getString("ConditionBtnTitle"));
        condcb.setHorizontalAlignment(SwingConstants.CENTER);
        valueField.setHorizontalAlignment(SwingConstants.CENTER);
        posSampleTxt.setEditable(false);
        posSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);
        negSampleTxt.setEditable(false);
        negSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);
        dataBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)), res.getString("Data_BorderTitle"));
        dataPanel.setBorder(dataBorder);
        posPanel.setLayout(vfLayout);
        negPanel.setLayout(vfLayout);
        headerDataPanel.setLayout(vfLayout);
        dataPanel.setLayout(vfLayout);
        sampleHeaderLabel.setText(res.getString("Header_SampleLbl"));
        // Shows the sampleText that applyTupleSelection set in the full constructor, or the
        // resource fallback text.
        headerSampleTxt.setText(this.getSampleHeaderText());
        headerSampleTxt.setEditable(false);
        headerSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);
        headerSampleTxt.setFont(this.getDefaultHeaderFont());
        headerSampleTxt.setForeground(this.getDefaultHeaderColor());
        resetBtn.setName("name_resetBtn");
        resetBtn.setText(res.getString("RestoreBtnTitle"));

        selectionBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)), res.getString("Format_SelectionBorderTitle"));
        headerBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)), res.getString("Header_BorderTitle"));
        selectionPanel.setBorder(selectionBorder);
        selectionPanel.setLayout(new GridBagLayout());

        removeAllBtn.setText(res.getString("RemoveAllBtnTitle"));
        removeBtn.setText(res.getString("RemoveBtnTitle"));
        // Remove starts disabled; the list selection listener enables it once a row is selected.
        removeBtn.setEnabled(false);
        editBtn.setText(res.getString("EditBtnTitle"));
        headerCellBtn.setText(res.getString("HeaderCellBtnTitle"));
        headerCellBtn.setName("name_headerCellBtn");
        headerFontBtn.setText(res.getString("HeaderFontBtnTitle"));
        headerFontBtn.setName("name_headerFontBtn");

        headerDataPanel.setBorder(headerBorder);
        headerSamplePanel.setLayout(vfLayout);
        this.setMinimumSize(new Dimension(300, 149));
        selectionPane.setMinimumSize(new Dimension(245, 24));
        headerSamplePanel.add(sampleHeaderLabel, null);

        mainPanel.setBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)));
        mainPanel.setLayout(new GridBagLayout());
        // mainPanel is the only child added directly to this panel; every other container sits
        // inside it.
        this.add(mainPanel);
        // mainPanel grid: row 0 holds the applied-tuples box across both columns, row 1 holds the
        // header panel in column 0 and the data panel in column 1, and row 2 holds the restore
        // button across both columns.
        mainPanel.add(selectionPanel,
                      new GridBagConstraints(0, 0, 2, 1, 0.0, 1.0,
                              GridBagConstraints.NORTH,
                              GridBagConstraints.NONE,
                              new Insets(5, 10, 0, 10), 241, 0));
        // Inside selectionPanel the list scroll pane spans columns 0 to 6 of row 0, and the
        // remove-all, remove and edit buttons sit in row 2 at columns 4, 5 and 6.
        selectionPanel.add(editBtn, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        selectionPanel.add(removeAllBtn,
                           new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        selectionPanel.add(removeBtn,
                           new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        selectionPanel.add(selectionPane,
                           new GridBagConstraints(0, 0, 7, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                new Insets(0, 5, 5, 5), 0, 0));

        mainPanel.add(this.headerDataPanel,
                      new GridBagConstraints(0, 1, 1, 1, 0.25, 0.5,
                              GridBagConstraints.WEST,
                              GridBagConstraints.BOTH,
                              new Insets(0, 10, 0, 0), 0, 0));
        mainPanel.add(dataPanel,
                      new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5,
                              GridBagConstraints.EAST,
                              GridBagConstraints.BOTH,
                              new Insets(0, 10, 0, 10), 0, 0));
        mainPanel.add(resetBtn, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(10, 8, 13, 27), 0, 0));

        this.headerDataPanel.add(headerButtonPanel, null);
        headerButtonPanel.add(headerFontBtn, null);
        this.selectionPane.getViewport().add(listApplied);
        // The cell buttons are added only when cellButtonEnabled is true at this point.
        if(this.cellButtonEnabled)
            headerButtonPanel.add(headerCellBtn, null);
        headerDataPanel.add(headerSamplePanel, null);

        headerSamplePanel.add(sampleHeaderLabel, null);
        headerSamplePanel.add(headerSampleTxt, null);
        dataPanel.add(dataFormatBtnPanel);
        dataFormatBtnPanel.add(dataFontBtn);
        if(this.cellButtonEnabled)
            dataFormatBtnPanel.add(dataCellBtn);
        dataFormatBtnPanel.add(dataFormatBtn);
        // The data panel stacks the button row, then the condition box (checkbox on top, value
        // label, relation combo and value field below), then the positive and negative samples.
        dataPanel.add(conditionalPanel);
        conditionalPanel.add(condcb, BorderLayout.NORTH);
        valuePanel.add(valueLabel);
        valuePanel.add(relationCombo);
        valuePanel.add(valueField);
        conditionalPanel.add(valuePanel, BorderLayout.SOUTH);
        dataPanel.add(dataFormatSamplePanel);
        dataFormatSamplePanel.add(posPanel);
        posPanel.add(samplePositiveLabel);
        posPanel.add(posSampleTxt);
        dataFormatSamplePanel.add(negPanel);
        negPanel.add(sampleNegativeLabel);
        negPanel.add(negSampleTxt);

        // Each listener only forwards to a protected handler, so a subclass changes behaviour by
        // overriding the handler.
        removeAllBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveAllClicked(e);
            }
        });
        removeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveClicked(e);
            }
        });
        editBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onEditClicked(e);
            }
        });

        resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onResetClicked(e);
            }
        });

        // Intermediate events are skipped while a selection is still being adjusted. With at least
        // one selected row, the header sample shows the first selected tuple's last member. With
        // no selection it keeps the current sampleText. Remove is enabled only while a row is
        // selected.
        listApplied.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if(!e.getValueIsAdjusting()) {
                    Object[] objs = listApplied.getSelectedValues();
                    if(objs.length >= 1) {
                        applyTupleSelection((TupleHeaders)objs[0]);
                        headerSampleTxt.setText(getSampleHeaderText());
                        removeBtn.setEnabled(true);
                    }
                    else {
                        headerSampleTxt.setText(getSampleHeaderText());
                        removeBtn.setEnabled(false);
                    }
                }
            }
        });

        headerFontBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onHeaderFontClicked(e);
            }
        });

        headerCellBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onHeaderCellClicked(e);
            }
        });

        dataFontBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDataFontClicked(e);
            }
        });

        dataCellBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDataCellClicked(e);
            }
        });

        dataFormatBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDataFormatClicked(e);
            }
        });

        condcb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onConditionToggled(e);
            }
        });
        // The relation and value listeners only mark the panel dirty; getRelationCode and
        // getThresholdValue read the controls later, when the format is written.
        relationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRelationChanged(e);
            }
        });
        valueField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onValueChanged(e);
            }
        });


        // Runs last so the stored workbook defaults and look and feel replace the initial fonts
        // and colours before the samples are drawn.
        loadFromCellSettings();
        refreshSamples();
    }

    /**
     * onRemoveAllClicked
     * @param e ActionEvent
     */
    protected void onRemoveAllClicked(ActionEvent e) {
        // Clears every applied tuple and puts the header sample back to the fallback text; the
        // format itself is not changed until onOpen, which then asks whether to remove the
        // formatting.
        try {
            ((DefaultListModel)listApplied.getModel()).clear();
            this.setSampleHeaderText((String)null);
            headerSampleTxt.setText(this.getSampleHeaderText());
            this.updateRemoveAllButton();
            this.refreshSamples();
            setDirty(true);
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * onRemoveClicked
     * @param e ActionEvent
     */
    protected void onRemoveClicked(ActionEvent e) {
        try {
            // Removes every selected row. The header sample then follows the first remaining
            // entry; for example, with A, B and C listed and B and C selected, it shows A's last
            // member. When no entry remains it shows the fallback text.
            Object[] objs = listApplied.getSelectedValues();
            for(int i = 0; i < objs.length; i++) {
                ((DefaultListModel)listApplied.getModel()).removeElement(objs[i]);
            }
            if(!this.isAppliedEmpty()) {
                this.applyTupleSelection((TupleHeaders)listApplied.getModel().
                        getElementAt(0));
                headerSampleTxt.setText(this.getSampleHeaderText());
            }
            else {
                this.setSampleHeaderText((String)null);
                headerSampleTxt.setText(this.getSampleHeaderText());
            }
            this.refreshSamples();
            this.updateRemoveAllButton();
            setDirty(true);
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * onEditClicked
     * @param e ActionEvent
     */
    protected void onEditClicked(ActionEvent e) {
        // The dialog starts from the current list (null when empty), the clicked tuple and member,
        // and the axis.
        HYAGenericAppDialog dialog = DialogFactory.createFormatEditSelectionsDialog(
                this.getDataSource(), this.getAppliedList(),
                this.getTupleHeader(), this.getTupleMember(), this.getAxis());
        dialog.show();
        if(dialog.wasSuccessful()) {
            LinkedList list = ((DimensionSelectorDialog)dialog.getContent()).
                    getSelections();
            // A successful dialog that returns no selections leaves the list unchanged; otherwise
            // the list is replaced wholesale and the first selection sets the header sample.
            if(list != null && list.size() > 0) {
                ((DefaultListModel)listApplied.getModel()).clear();
                this.addAllToModel((DefaultListModel)listApplied.getModel(), list);
                this.applyTupleSelection((TupleHeaders)list.getFirst());
                headerSampleTxt.setText(this.getSampleHeaderText());
                this.refreshSamples();
                setDirty(true);
            }
            // Runs after any successful dialog so the Remove All state matches the list.
            this.updateRemoveAllButton();
        }
        dialog.dispose();
    }

    /**
     * onResetClicked
     * @param e ActionEvent
     */
    protected void onResetClicked(ActionEvent e) {

        // True whenever there is an earlier format to restore, as when an existing format is being
        // edited.
        boolean isNewFormat = (this.getOldFormat() != null);

        ((DefaultListModel)listApplied.getModel()).clear();
        // The stored format's tuples replace the list; resetDefaults clears oldFormat, so the
        // format is put back afterwards.
        if(isNewFormat) {
            HYADTOFormat format = this.getOldFormat();
            LinkedList applyTuples = format.getApplyToTpls();

            this.resetDefaults();
            this.addAllToModel((DefaultListModel)listApplied.getModel(),
                               applyTuples);
            this.setOldFormat(format);
        }
        else {
            // With no old format, the current format (the one the constructor created, if any)
            // becomes oldFormat; resetDefaults clears currentFormat, so a later onOpen falls back
            // to it.
            HYADTOFormat format = null;
            if(this.getCurrentFormat() != null)
                format = this.getCurrentFormat();

            this.resetDefaults();

            if(format != null)
                this.setOldFormat(format);
        }
        // Formatting values come back from the workbook cell settings and look and feel, not from
        // the stored format's property.
        this.loadFromCellSettings();
        refreshSamples();

        // The clicked tuple is added again unless a matching entry is already in the list.
        this.addCurrentTupleToList();

        if (!this.isAppliedEmpty()) {
          this.applyTupleSelection((TupleHeaders)listApplied.getModel().
                                   getElementAt(0));

          this.headerSampleTxt.setText(this.getSampleHeaderText());
        }
        else {
          this.setSampleHeaderText( (String) null);
          this.headerSampleTxt.setText(this.getSampleHeaderText());
        }
        // currentFormat is null after resetDefaults, so this unchecks and disables the condition
        // and refills the relation combo and the 0.0 value.
        this.loadConditionFromFormat();
        this.updateRemoveAllButton();
        setDirty(true);
    }

    /**
     * onHeaderFontClicked
     * @param e ActionEvent
     */
    protected void onHeaderFontClicked(ActionEvent e) {
        // The chooser starts from the header sample's current font and colour; both are stored and
        // the samples redrawn only when the dialog succeeds.
        HYAGenericAppDialog dialog = DialogFactory.createFontChooserDialog(null,
                res.getString("Header_Font_Dialog_Title"),
                headerSampleTxt.getFont(), headerSampleTxt.getForeground(),
                true, false);
        dialog.show();
        if(dialog.wasSuccessful()) {
            this.setHeaderFont(((FontChooserDialog)dialog.getContent()).
                               getNewFont());
            this.setHeaderColor(((FontChooserDialog)dialog.getContent()).
                                getNewColor());
            refreshSamples();
            setDirty(true);
        }
        dialog.dispose();
    }

    /**
     * onHeaderCellClicked
     * @param e ActionEvent
     */
    protected void onHeaderCellClicked(ActionEvent e) {

    }

    /**
     * onDataFontClicked
     * @param e ActionEvent
     */
    protected void onDataFontClicked(ActionEvent e) {
        // The chooser starts from the positive sample's font and colour; on success they become
        // the data font and colour, which both data samples use.
        HYAGenericAppDialog dialog = DialogFactory.createFontChooserDialog(null,
                res.getString("Data_Font_Dialog_Title"), posSampleTxt.getFont(),
                posSampleTxt.getForeground(), true, false);
        dialog.show();
        if(dialog.wasSuccessful()) {
            this.setDataFont(((FontChooserDialog)dialog.getContent()).getNewFont());
            this.setDataColor(((FontChooserDialog)dialog.getContent()).getNewColor());
            refreshSamples();
            setDirty(true);
        }
        dialog.dispose();
    }

    /**
     * onDataCellClicked
     * @param e ActionEvent
     */
    protected void onDataCellClicked(ActionEvent e) {
        // The dialog's result is not read, and the panel is not marked dirty.
        HYAGenericAppDialog dialog = DialogFactory.createDataCellDialog(null);
        dialog.show();
        dialog.dispose();
    }

    /**
     * onDataFormatClicked
     * @param e ActionEvent
     */
    protected void onDataFormatClicked(ActionEvent e) {
        // The number format is passed as a clone, so the dialog cannot change the panel's format
        // unless its result is accepted below.
        HYAGenericAppDialog dialog =
            DialogFactory.createDataFormatDialog(null,
                                                 this.getDataFont(),
                                                 this.getDataColor(),
                                                 (DecimalFormat)this.
                                                 getNumberFormat().clone(),
                                                 this.getMultiplier(),
                                                 this.isReplaceText(),
                                                 this.getReplaceString(),
                                                 this.isNegativeFormat(),
                                                 this.getNegativeColor(),
                                                 true);
        dialog.show();
        if(dialog.wasSuccessful()) {
            // This local res is the dialog result and hides the resource catalog field within this
            // block.
            FormatDialogResult res = (FormatDialogResult)dialog.getContent();
            this.setNumberFormat((NumberFormat)res.getNumberFormat());
            this.setNegativeFormat(res.isNegativeFormat());
            this.setNegativeColor(res.getNegativeColor());
            this.setMultiplier(res.getMultiplier());
            this.setReplaceText(res.isReplaceText());
            this.setReplaceString(res.getReplaceString());
            this.refreshSamples();
            setDirty(true);
        }
        dialog.dispose();
    }

    /**
     * onConditionToggled
     * @param e ActionEvent
     */
    protected void onConditionToggled(ActionEvent e) {
        try {
            // Both branches set the relation to index 2 and the threshold to 0.0, so toggling
            // discards any earlier comparison; they differ only in the checkbox state and whether
            // the relation and value controls are enabled.
            if(!condcb.isSelected()) {
                relationCombo.setSelectedIndex(2);
                valueField.setText("0.0");
                condcb.setSelected(false);
                this.setConditionEnabled(false);
                this.setDirty(true);
            }
            else {
                relationCombo.setSelectedIndex(2); //Equal_to
                valueField.setText("0.0");
                condcb.setSelected(true);
                this.setConditionEnabled(true);
                this.setDirty(true);
            }
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * onRelationChanged
     * @param e ActionEvent
     */
    protected void onRelationChanged(ActionEvent e) {
        try {
            // Only marks the panel dirty; the chosen relation is read by getRelationCode when the
            // format is written.
            this.setDirty(true);
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * onValueChanged
     * @param e ActionEvent
     */
    protected void onValueChanged(ActionEvent e) {
        try {
            // A text field fires its action when Enter is pressed, so typing without Enter does
            // not mark the panel dirty, although getThresholdValue still reads the typed text.
            this.setDirty(true);
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * getAppliedList
     * @return LinkedList
     */
    protected LinkedList getAppliedList() {
        // Copies the model into a new list, or returns null when the list is empty, so callers
        // must accept null.
        LinkedList list = null;
        if(appliedListModel.getSize() > 0) {
            list = new LinkedList();
            for(int i = 0; i < appliedListModel.getSize(); i++) {
                list.add(appliedListModel.get(i));
            }
            return list;
        }
        else
            return list;
    }

    /**
     * loadFromCellSettings
     */
    protected void loadFromCellSettings() {
        // The settings' number format is cloned, so edits in the panel do not change the workbook
        // settings' format object.
        if(this.getDataCellSettings() != null) {
            //format
            this.setNumberFormat((DecimalFormat)this.getDataCellSettings().
                                 getFormat().clone());
            this.setMultiplier(this.getDataCellSettings().getMultiplier());
            this.setNegativeFormat(this.getDataCellSettings().
                                   getNegFormatted());
            this.setNegativeColor(this.getDataCellSettings().
                                  getNegFormatColor());
            this.setReplaceText(this.getDataCellSettings().
                                getReplaceWithText());
            this.setReplaceString(this.getDataCellSettings().
                                  getReplaceText());
        }
        // Loads the defaults from currentLookFeel, or from lookFeel when that is null, and resets
        // the working fonts and colours to them, which discards earlier font choices. With neither
        // look and feel set, fonts and colours keep their values.
        if(this.getCurrentLookFeel() != null) {
            this.setDefaultCellFont(this.getCurrentLookFeel().getCellLabel().
                                    getFont());
            this.setDefaultCellColor(this.getCurrentLookFeel().getCellLabel().
                                     getColor());
            this.setDefaultHeaderFont(this.getCurrentLookFeel().getHeaderLabel().
                                      getFont());
            this.setDefaultHeaderColor(this.getCurrentLookFeel().getHeaderLabel().
                                       getColor());
            this.setDataFont(this.getDefaultCellFont());
            this.setDataColor(this.getDefaultCellColor());
            this.setHeaderFont(this.getDefaultHeaderFont());
            this.setHeaderColor(this.getDefaultHeaderColor());
        }
        else if(this.getLookFeel() != null) {
            this.setDefaultCellFont(this.getLookFeel().getCellLabel().getFont());
            this.setDefaultCellColor(this.getLookFeel().getCellLabel().getColor());
            this.setDefaultHeaderFont(this.getLookFeel().getHeaderLabel().getFont());
            this.setDefaultHeaderColor(this.getLookFeel().getHeaderLabel().getColor());
            this.setDataFont(this.getDefaultCellFont());
            this.setDataColor(this.getDefaultCellColor());
            this.setHeaderFont(this.getDefaultHeaderFont());
            this.setHeaderColor(this.getDefaultHeaderColor());
        }
    }

    /**
     * setConditionEnabled
     * @param enabled boolean
     */
    protected void setConditionEnabled(boolean enabled) {
        // Enables or disables only the relation and value controls; the checkbox state is left
        // unchanged.
        relationCombo.setEnabled(enabled);
        valueField.setEnabled(enabled);
    }

    /**
     * loadConditionFromFormat
     */
    protected void loadConditionFromFormat() {
        try {
            if(this.getCurrentFormat() != null) {
                // Only the first property drives the condition: a cell comparison of 1 checks the
                // box and enables the controls, and any other value unchecks and disables them.
                FormatProperty prop = this.getCurrentFormat().getProperty(0);
                if(prop != null) {

                    switch(prop.getCellComparison()) {
                        case 1:
                            condcb.setSelected(true);
                            setConditionEnabled(true);
                            break;
                        default:
                            condcb.setSelected(false);
                            setConditionEnabled(false);
                            break;
                    }
                }
                // Runs even when the property is null, refilling the relation combo and value
                // field from the format.
                this.refreshConditionControls();
            }
            else {
                // With no format the condition is off and the controls show the defaults.
                condcb.setSelected(false);
                setConditionEnabled(false);
                this.refreshConditionControls();
            }
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * refreshConditionControls
     */
    protected void refreshConditionControls() {
        this.populateRelationCombo();
        this.populateValueField();
    }

    /**
     * populateRelationCombo
     */
    protected void populateRelationCombo() {
        ((DefaultComboBoxModel)relationCombo.getModel()).removeAllElements();
        // The order of these items fixes the indexes used by getRelationCode and by the switch
        // below, so reordering them changes which operator codes are stored.
        relationCombo.addItem(res.getString("Greater_ThanComboItem"));
        relationCombo.addItem(res.getString("Greater_Than_or_EqualComboItem"));
        relationCombo.addItem(res.getString("Equal_toComboItem"));
        relationCombo.addItem(res.getString("Less_Than_or_Equal_toComboItem"));
        relationCombo.addItem(res.getString("Less_ThanComboItem"));
        relationCombo.addItem(res.getString("Not_EqualComboItem"));
        if(this.getCurrentFormat() != null) {
            try {
                FormatProperty prop = this.getCurrentFormat().getProperty(0);
                if(prop != null) {
                    // Reverses getRelationCode: operator 2 selects index 0, 1 selects 1, 0 selects
                    // 2, -1 selects 3, -2 selects 4 and -99 selects 5; any other code leaves the
                    // selection as it fell after refilling.
                    switch(prop.getComparisonOperator()) {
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
            }
            catch(Exception ex) {
                HYAUtil.logException(ex);
            }
        }
    }

    /**
     * populateValueField
     */
    protected void populateValueField() {
        // Starts at 0.0, then takes the first property's set point, formatted with
        // Double.toString; for example 250 becomes "250.0".
        valueField.setText("0.0");
        if(this.getCurrentFormat() != null) {
            try {
                FormatProperty prop = this.getCurrentFormat().getProperty(0);
                if(prop != null)
                    valueField.setText(Double.toString(prop.getSetPointValue()));
            }
            catch(Exception ex) {
                HYAUtil.logException(ex);
            }
        }
    }

    /**
     * updateRemoveAllButton
     */
    protected void updateRemoveAllButton() {
        // Enabled only when the list holds at least two entries; with one or none it is disabled.
        if(((DefaultListModel)listApplied.getModel()).getSize() > 1)
            removeAllBtn.setEnabled(true);
        else
            removeAllBtn.setEnabled(false);
    }

    /**
     * isAppliedEmpty
     * @return boolean
     */
    protected boolean isAppliedEmpty() {
        if(((DefaultListModel)listApplied.getModel()).getSize() > 0)
            return false;
        else
            return true;
    }

    /**
     * isTupleApplied
     * @param tuple TupleHeaders
     * @return boolean
     */
    protected boolean isTupleApplied(TupleHeaders tuple) {
        // A null tuple is never applied. Entries are compared with sameHeaders, not equals, so a
        // different TupleHeaders object with the same headers counts as applied.
        if(tuple == null)
            return false;
        for(int i = 0; i < listApplied.getModel().getSize(); i++) {
            if(((TupleHeaders)listApplied.getModel().getElementAt(i)).
               sameHeaders(tuple)) {
                return true;
            }
        }
        return false;
    }

    /**
     * addCurrentTupleToList
     */
    protected void addCurrentTupleToList() {
        TupleHeaders currentTuple = this.getTupleHeader();
        // Adds the clicked tuple at most once; without a clicked tuple the list is left unchanged.
        if(currentTuple != null) {
            if(!isTupleApplied(currentTuple)) {
                try {
                    ((DefaultListModel)listApplied.getModel()).addElement(currentTuple);
                }
                catch(Exception ex) {
                    HYAUtil.logException(ex);
                }
            }
        }
    }

    /**
     * addAllToModel
     * @param model DefaultListModel
     * @param list LinkedList
     */
    protected void addAllToModel(DefaultListModel model, LinkedList list) {
        // Appends in the list's order without checking for duplicates.
        Iterator it = list.iterator();
        while(it.hasNext()) {
            model.addElement(it.next());
        }
    }

    /**
     * createNewFormat
     */
    protected void createNewFormat() {
        HYADTOFormat fmt = null;
        try {
            // initialise an empty HYADTOFormat from the DTO manager and its defaults
            fmt = new HYADTOFormat(this.getDataSource().getDTOManager(),
                                   this.getDataSource().getDTOManager().
                                   getDtoDefaults());
            // The panel's axis is stored on the new format.
            fmt.setAxis(this.getAxis().intValue());

            // add the tuples from the panel
            for(int i = 0; i < listApplied.getModel().getSize(); i++) {
                fmt.addApplyToTuple((TupleHeaders)listApplied.getModel().
                                    getElementAt(i));
            }
            // add a format property with all format options set
            fmt.addProperty(this.createFormatEntry(this.nextFormatId(fmt)));
            // The new format becomes both current and old; the full constructor then sets
            // oldFormat back to null.
            this.setCurrentFormat(fmt);
            this.setOldFormat(fmt);
        }
        catch(Exception ex) {
          // On failure both references are null, so onOpen has no format to write and leaves the
          // panel dirty.
          this.setCurrentFormat( (HYADTOFormat) null);
            this.setOldFormat( (HYADTOFormat) null);
            HYAUtil.logException(ex);
        }
    }

    /**
     * createFormatEntry
     * @param unique String
     * @return FormatProperty
     */
    protected FormatProperty createFormatEntry(String unique) {
        FormatProperty entry = null;
        try {
            // Arguments in order: unique id, negative flag and colour, multiplier, replacement
            // flag and text, threshold, the positive sample's background as a decimal RGB integer
            // string, relation code and condition flag.
            entry = new FormatProperty(unique,
                                       this.isNegativeFormat(),
                                       this.getNegativeColor(),
                                       this.getMultiplier(),
                                       this.isReplaceText(),
                                       this.getReplaceString(),
                                       this.getThresholdValue(),
                                       Integer.toString(posSampleTxt.
                getBackground().getRGB()),
                                       this.getRelationCode(),
                                       this.getConditionFlag());
            entry.setNumericFormat((DecimalFormat)this.getNumberFormat().
                                   clone());

            // Each colour is stored inside its font as the FOREGROUND attribute, which
            // loadFormatEntry reads back; for example, a blue data colour gives a cell font whose
            // attributes map FOREGROUND to blue.
            Map map = this.getDataFont().getAttributes();

            map.put(TextAttribute.FOREGROUND,
                    this.getDataColor());
            entry.setCellFont(new Font(map));

            map = this.getHeaderFont().getAttributes();
            map.put(TextAttribute.FOREGROUND,
                    this.getHeaderColor());

            entry.setHeaderFont(new Font(map));

        }
        catch(Exception ex) {
            // Any failure returns null instead of a partly built property.
            entry = null;
            HYAUtil.logException(ex);
        }
        return entry;
    }

    /**
     * applyFormatChanges
     */
    protected void applyFormatChanges() {
        // Needs a non-null currentFormat, which onOpen checks before calling. The tuples are
        // cleared first so the format matches the list exactly, removals included.
        try {
            // get the format
            HYADTOFormat fmt = this.getCurrentFormat();

            // remove all tuple references from the format
            fmt.clearApplyToTpls();

            // add the tuples from the panel
            for(int i = 0; i < listApplied.getModel().getSize(); i++) {
                fmt.addApplyToTuple((TupleHeaders)listApplied.getModel().
                                    getElementAt(i));
            }
            // get the properties
            FormatProperty prop = fmt.getProperty(0);
            // check if the property exists
            if(prop != null) {
                // An existing first property is updated in place; otherwise a new one is built
                // from the panel state and passed through applyFormatSettings, which writes the
                // same values again.
                this.applyFormatSettings(prop);
            }
            else {
                // add the property
                fmt.addProperty(applyFormatSettings(this.createFormatEntry(
                        this.
                        nextFormatId(fmt))));
            }
            fmt.setAdvSel(false);
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * applyFormatSettings
     * @param fmt FormatProperty
     * @return FormatProperty
     */
    protected FormatProperty applyFormatSettings(FormatProperty fmt) {
        // Copies the condition flag, operator, threshold and every formatting field onto the
        // property and returns it for chaining; a null property is returned unchanged.
        try {
            if(fmt != null) {
                fmt.setCellComparison(this.getConditionFlag());
                fmt.setComparisonOperator(this.getRelationCode());
                fmt.setSetPointValue(this.getThresholdValue());
                fmt.setNumericFormat((DecimalFormat)this.getNumberFormat().
                                     clone());
                fmt.setMultiplier(this.getMultiplier());
                fmt.setUseNegFormatting(this.isNegativeFormat());
                fmt.setNegFormatColor(this.getNegativeColor());
                fmt.setUseReplacementText(this.isReplaceText());
                fmt.setReplacementText(this.getReplaceString());

                Map map = this.getDataFont().getAttributes();
                map.put(TextAttribute.FOREGROUND, this.getDataColor());
                fmt.setCellFont(new Font(map));
                map = this.getHeaderFont().getAttributes();
                map.put(TextAttribute.FOREGROUND, this.getHeaderColor());
                fmt.setHeaderFont(new Font(map));
            }
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
        return fmt;

    }

    /**
     * updateTuplesFromFormat
     * @return boolean
     */
    protected boolean updateTuplesFromFormat() {
        // Returns true only when the DTO manager returns a non-null list; a null list or an
        // exception gives false. The tuples found are appended to the format's apply-to list
        // without a duplicate check.
        boolean success = false;
        // get the format
        HYADTOFormat fmt = this.getCurrentFormat();
        if(fmt != null) {
            try {
                // ask the DTO manager for the entries of the applied tuples
                LinkedList changedTuples =
                    this.getDataSource().getDTOManager().findDtoEntries(fmt.
                        getApplyToTpls());
                if(changedTuples != null) {
                    for(int i = 0; i < changedTuples.size(); i++) {
                        fmt.addApplyToTuple((TupleHeaders)changedTuples.get(i));
                    }
                    this.setCurrentFormat(fmt);
                    return true;
                }
            }
            catch(Exception ex) {
                HYAUtil.logException(ex);
            }
        }
        return success;
    }

    /**
     * loadFormatEntry
     * @param fmt FormatProperty
     */
    protected void loadFormatEntry(FormatProperty fmt) {
        try {
            // The number format is cloned, so edits in the panel do not reach the stored property
            // until applyFormatSettings writes a new clone.
            if(fmt != null) {
                // get the format properties
                this.setNumberFormat((DecimalFormat)fmt.getNumericFormat().
                                     clone());
                this.setMultiplier(fmt.getMultiplier());
                this.setNegativeFormat(fmt.isUseNegFormatting());
                this.setNegativeColor(fmt.getNegFormatColor());
                this.setReplaceText(fmt.isUseReplacementText());
                this.setReplaceString(fmt.getReplacementText());
                // Fonts and colours load only when the property has a cell font; the header font
                // is then read as well, and each colour comes from the FOREGROUND attribute that
                // createFormatEntry stored.
                if(fmt.getCellFont() != null) {
                    this.setDataFont(fmt.getCellFont());
                    this.setDataColor((Color)fmt.getCellFont().getAttributes().
                                      get(TextAttribute.FOREGROUND));
                    this.setHeaderFont(fmt.getHeaderFont());
                    this.setHeaderColor((Color)fmt.getHeaderFont().
                                        getAttributes().
                                        get(TextAttribute.FOREGROUND));
                }
            }
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * refreshSamples
     */
    protected void refreshSamples() {
        // update the fonts and colours
        this.updateSampleFonts();
        // update the sample text
        this.updateSampleTexts();
    }

    /**
     * updateSampleTexts
     */
    protected void updateSampleTexts() {
        // show the positive and negative sample numbers
        posSampleTxt.setText(this.getNumberFormat().
                             format(1234567.1234567890 * this.getMultiplier()));
        // Both samples use the same magnitude; for example, a multiplier of 0.001 formats
        // 1234.5671234567 and its negative, so the samples show the scaling, rounding and grouping
        // together.
        negSampleTxt.setText(this.getNumberFormat().
                             format( -1234567.1234567890 * this.getMultiplier()));
    }

    /**
     * updateSampleFonts
     */
    protected void updateSampleFonts() {
        posSampleTxt.setFont(this.getDataFont());
        posSampleTxt.setForeground(this.getDataColor());
        negSampleTxt.setFont(this.getDataFont());
        // Only the negative sample changes colour, and only when negative formatting is on;
        // otherwise it uses the data colour.
        if(isNegativeFormat())
            negSampleTxt.setForeground(this.getNegativeColor());
        else
            negSampleTxt.setForeground(this.getDataColor());
        headerSampleTxt.setFont(this.getHeaderFont());
        headerSampleTxt.setForeground(this.getHeaderColor());
    }

    /**
     * applyTupleSelection
     * @param tuple TupleHeaders
     */
    protected void applyTupleSelection(TupleHeaders tuple) {
        // A null tuple leaves sampleText unchanged. Otherwise the sample shows the formatted name
        // of the last header; for example, a tuple of three members shows the third. The tuple
        // must have at least one header.
        if(tuple != null) {
            Vector members = tuple.getHeaders();
            this.setSampleHeaderText(((Member)members.get(members.size() - 1)).
                                     getFormattedName());
        }
    }

    /**
     * loadFormat
     * @param fmt HYADTOFormat
     */
    protected void loadFormat(HYADTOFormat fmt) {
        // The format's tuples are appended to whatever the list already holds.
        LinkedList tuples = fmt.getApplyToTpls();
        addAllToModel((DefaultListModel)listApplied.getModel(), tuples);
        // Selects the clicked tuple when the format contains it, or else the first entry; the
        // selection listener also updates the header sample from it.
        if(this.getTupleHeader() != null &&
           fmt.containsTuple(this.getTupleHeader())) {
            listApplied.setSelectedValue(this.getTupleHeader(), true);
            this.applyTupleSelection(this.getTupleHeader());
        }
        else if(!this.isAppliedEmpty()) {
            listApplied.setSelectedIndex(0);
            this.applyTupleSelection((TupleHeaders)listApplied.getModel().
                                     getElementAt(0));
        }
        FormatProperty prop = null;
        try {
            // An exception while reading the property is logged and treated as a missing property,
            // which keeps the cell-settings values.
            prop = fmt.getProperty(0);
        }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
        if(prop != null) {
            this.loadFormatEntry(prop);
            this.refreshSamples();
            this.loadConditionFromFormat();
            valueField.setText(Double.toString(prop.getSetPointValue()));
        }
    }

    /**
     * nextFormatId
     * @param fmt HYADTOFormat
     * @return String
     */
    protected String nextFormatId(HYADTOFormat fmt) {
        // Returns one more than the largest numeric unique name among the properties and skips
        // names that do not parse. For example, "1", "3" and "abc" give "4". No properties, or
        // only values of 0 or less, give "1".
        int next = 0;
        //Get the next UniqueName
        Iterator it = fmt.getProps().iterator();
        int current = 0;
        while(it.hasNext()) {
            FormatProperty prp = (FormatProperty)it.next();
            String unique = prp.getUniqueName();
            try {
                current = (new Integer(unique)).intValue();
                if(current > next)
                    next = current;
            }
            catch(Exception ex) {

            }
        }
        next++;
        return Integer.toString(next);
    }

    /**
     * getConditionFlag
     * @return int
     */
    protected int getConditionFlag() {
        // Returns 1 when the box is checked and 0 otherwise; 1 is the cell-comparison value that
        // loadConditionFromFormat treats as on.
        return (condcb.isSelected() ? 1 : 0);
    }

    /**
     * getRelationCode
     * @return int
     */
    protected int getRelationCode() {
        int rcode = 0;
        // Maps the combo index to the stored operator code; for example, index 3 gives -1. With no
        // selection (index -1) the code stays 0, the same as index 2.
        switch(relationCombo.getSelectedIndex()) {
            case 0:
                rcode = 2;
                break;
            case 1:
                rcode = 1;
                break;
            case 2:
                rcode = 0;
                break;
            case 3:
                rcode = -1;
                break;
            case 4:
                rcode = -2;
                break;
            case 5:
                rcode = -99;
                break;
        }
        return rcode;
    }

    /**
     * getThresholdValue
     * @return double
     */
    private double getThresholdValue() {
        double value = 0d;
        try {
            // Parses the field as a double; text that does not parse, such as "12a", gives 0.0 and
            // rewrites the field to "0.0".
            value = (new Double(valueField.getText())).doubleValue();
        }
        catch(Exception ex) {
            valueField.setText(Double.toString(value));
        }
        return value;
    }

    /**
     * validateInput
     * @return boolean
     */
    public boolean validateInput() {
        // A dirty panel is written through onOpen, and input is valid only when that clears the
        // dirty flag; any onOpen path that leaves it set, such as the No_Members message, makes
        // validation fail.
        if(this.isDirty())
            this.onOpen();
        return !this.isDirty();
    }

    /**
     * onOpen
     */
    public void onOpen() {
        // With entries in the list, currentFormat is updated from the panel and its DTO entries
        // refreshed; when currentFormat is null, oldFormat is used instead.
        if(!this.isAppliedEmpty()) {
            if(this.getCurrentFormat() != null) {
                this.applyFormatChanges();
                // now update tuples with the format
                if(this.updateTuplesFromFormat()) {
                    setDirty(false);
                }
                else {
                    // The dirty flag stays set here, so validateInput reports failure.
                    System.out.println("Unable to Update Tuples");
                }
            }
            else if(this.getOldFormat() != null) {
                // continue with the old format
                this.setCurrentFormat(this.getOldFormat());
                this.applyFormatChanges();
                // now update tuples with the format
                if(this.updateTuplesFromFormat()) {
                    setDirty(false);
                }
                else {
                    System.out.println("Unable to Update Tuples");
                }
            }
        }
        else {
            // An empty list means the user removed every tuple, so the outcome depends on whether
            // an earlier format exists and still applies to tuples.
            try {
                if(this.getOldFormat() != null) {
                    // The old format still applies to tuples, so the user confirms removal: yes
                    // keeps it as currentFormat with its tuples cleared, and no sets currentFormat
                    // to null. In both cases the dirty flag is cleared.
                    if(this.getOldFormat().getApplyToTpls().size() > 0) {
                        if(DialogFactory.showConfirmDialog(null, null, res.
                                getString("Remove_Formatting"),
                                res.getString("Data_Format_Dialog_Title"),
                                JOptionPane.YES_NO_OPTION) ==
                           JOptionPane.YES_OPTION) {
                            this.setCurrentFormat(this.getOldFormat());
                            this.getCurrentFormat().clearApplyToTpls();
                            // clear the dirty flag
                            setDirty(false);
                        }
                        else {
                          this.setCurrentFormat( (HYADTOFormat) null);
                            // clear the dirty flag
                            setDirty(false);
                        }
                    }
                    else {
                        // alert
                        DialogFactory.showMessageDialog(null, null,
                                res.getString("No_Members"),
                                res.getString("Data_Format_Dialog_Title"));
                        // re-add the current tuple
                        this.addCurrentTupleToList();
                        // After the No_Members message, the clicked tuple is added again and shown
                        // in the header sample; the panel stays dirty.
                        TupleHeaders tuple = null;
                        // select the first tuple
                        if(appliedListModel.size() > 0)
                            tuple = (TupleHeaders)appliedListModel.get(0);
                        if(tuple != null) {
                            this.applyTupleSelection(tuple);
                            //rebind the sample header
                            headerSampleTxt.setText(this.getSampleHeaderText());
                        }
                    }
                }
                else {
                    // alert
                    DialogFactory.showMessageDialog(null, null,
                                                    res.getString("No_Members"),
                                                    res.getString(
                            "Data_Format_Dialog_Title"));
                }
            }
            catch(Exception ex) {
                HYAUtil.logException(ex);
            }
        }
    }

    /**
     * onClose
     */
    public void onClose() {
        // Points currentFormat back at oldFormat, or at null for a format this panel created,
        // because the constructor left oldFormat null in that case.
        if(this.getOldFormat() != null) {
            this.setCurrentFormat(this.getOldFormat());
        }
        else {
          this.setCurrentFormat( (HYADTOFormat) null);
        }
    }

    /**
     * getResult
     * @return Object
     */
    public Object getResult() {
        return new Object();
    }

    /**
     * getSampleHeaderText
     * @return String
     */
    protected String getSampleHeaderText() {
        // Fills in the resource placeholder lazily, so setSampleHeaderText(null) restores it on
        // the next read.
        if(sampleText == null) {
            sampleText = res.getString("Header_SampleText");
        }
        return sampleText;
    }

    /**
     * setSampleHeaderText
     * @param text String
     */
    protected void setSampleHeaderText(String text) {
        sampleText = text;
    }

    /**
     * getNumberFormat
     * @return NumberFormat
     */
    protected NumberFormat getNumberFormat() {
        return numberFormat;
    }

    /**
     * setNumberFormat
     * @param format NumberFormat
     */
    protected void setNumberFormat(NumberFormat format) {
        numberFormat = format;
    }

    /**
     * isNegativeFormat
     * @return boolean
     */
    protected boolean isNegativeFormat() {
        return negativeFormat;
    }

    /**
     * setNegativeFormat
     * @param negFormat boolean
     */
    protected void setNegativeFormat(boolean negFormat) {
        negativeFormat = negFormat;
    }

    /**
     * getNegativeColor
     * @return Color
     */
    protected Color getNegativeColor() {
        return negativeColor;
    }

    /**
     * setNegativeColor
     * @param negColor Color
     */
    protected void setNegativeColor(Color negColor) {
        negativeColor = negColor;
    }

    /**
     * getMultiplier
     * @return double
     */
    protected double getMultiplier() {
        // Scales the sample values before formatting; resetDefaults sets it to 1.0.
        return multiplier;
    }

    /**
     * setMultiplier
     * @param mult double
     */
    protected void setMultiplier(double mult) {
        multiplier = mult;
    }

    /**
     * isReplaceText
     * @return boolean
     */
    protected boolean isReplaceText() {
        return useReplaceText;
    }

    /**
     * setReplaceText
     * @param replaceText boolean
     */
    protected void setReplaceText(boolean replaceText) {
        useReplaceText = replaceText;
    }

    /**
     * getReplaceString
     * @return String
     */
    protected String getReplaceString() {
        return replaceText;
    }

    /**
     * setReplaceString
     * @param replaceString String
     */
    protected void setReplaceString(String replaceString) {
        replaceText = replaceString;
    }

    /**
     * getDataSource
     * @return ReportDataSource
     */
    protected ReportDataSource getDataSource() {
        return dataSource;
    }

    /**
     * setDataSource
     * @param source ReportDataSource
     */
    protected void setDataSource(ReportDataSource source) {
        this.dataSource = source;
    }

    /**
     * setAxis
     * @param axis Integer
     */
    protected void setAxis(Integer axis) {
        this.axis = axis;
    }

    /**
     * getAxis
     * @return Integer
     */
    protected Integer getAxis() {
        return axis;
    }

    /**
     * setDtoPosition
     * @param value int
     */
    protected void setDtoPosition(int value) {
        this.dtoPosition = value;
    }

    /**
     * setCurrentFormat
     * @param format HYADTOFormat
     */
    protected void setCurrentFormat(HYADTOFormat format) {
        this.currentFormat = format;
    }

    /**
     * getCurrentFormat
     * @return HYADTOFormat
     */
    public HYADTOFormat getCurrentFormat() {
        // Holds the format written by onOpen or restored by onClose; it is null after a declined
        // removal or a failed creation.
        return currentFormat;
    }

    /**
     * setTupleMember
     * @param tuple Member
     */
    protected void setTupleMember(Member tuple) {
        this.tupleMember = tuple;
    }

    /**
     * getTupleMember
     * @return Member
     */
    protected Member getTupleMember() {
        return tupleMember;
    }

    /**
     * setTupleHeader
     * @param tuple TupleHeaders
     */
    protected void setTupleHeader(TupleHeaders tuple) {
        this.tupleHeader = tuple;
    }

    /**
     * getTupleHeader
     * @return TupleHeaders
     */
    protected TupleHeaders getTupleHeader() {
        return tupleHeader;
    }

    /**
     * setOldFormat
     * @param format HYADTOFormat
     */
    protected void setOldFormat(HYADTOFormat format) {
        this.oldFormat = format;
    }

    /**
     * getOldFormat
     * @return HYADTOFormat
     */
    protected HYADTOFormat getOldFormat() {
        return oldFormat;
    }

    /**
     * setCurrentLookFeel
     * @param feel SpreadsheetStyle
     */
    protected void setCurrentLookFeel(SpreadsheetStyle feel) {
        this.currentLookFeel = feel;
    }

    /**
     * getCurrentLookFeel
     * @return SpreadsheetStyle
     */
    protected SpreadsheetStyle getCurrentLookFeel() {
        return currentLookFeel;
    }

    /**
     * setLookFeel
     * @param feel SpreadsheetStyle
     */
    protected void setLookFeel(SpreadsheetStyle feel) {
        this.lookFeel = feel;
    }

    /**
     * getLookFeel
     * @return SpreadsheetStyle
     */
    protected SpreadsheetStyle getLookFeel() {
        return lookFeel;
    }

    /**
     * setDataCellSettings
     * @param settings DisplayDataSettings
     */
    protected void setDataCellSettings(DisplayDataSettings settings) {
        this.dataCellSettings = settings;
    }

    /**
     * getDataCellSettings
     * @return DisplayDataSettings
     */
    protected DisplayDataSettings getDataCellSettings() {
        return dataCellSettings;
    }

    /**
     * setHeaderFont
     * @param font Font
     */
    protected void setHeaderFont(Font font) {
        this.headerFont = font;
    }

    /**
     * setDataFont
     * @param font Font
     */
    protected void setDataFont(Font font) {
        this.dataFont = font;
    }

    /**
     * setHeaderColor
     * @param color Color
     */
    protected void setHeaderColor(Color color) {
        this.headerColor = color;
    }

    /**
     * setDataColor
     * @param color Color
     */
    protected void setDataColor(Color color) {
        this.dataColor = color;
    }

    /**
     * getHeaderFont
     * @return Font
     */
    protected Font getHeaderFont() {
        // Stays null until loadFromCellSettings or loadFormatEntry sets it, as happens with the
        // no-argument constructor when no look and feel is set.
        return headerFont;
    }

    /**
     * getDataFont
     * @return Font
     */
    protected Font getDataFont() {
        return dataFont;
    }

    /**
     * getHeaderColor
     * @return Color
     */
    protected Color getHeaderColor() {
        return headerColor;
    }

    /**
     * getDataColor
     * @return Color
     */
    protected Color getDataColor() {
        return dataColor;
    }

    /**
     * setDefaultHeaderFont
     * @param font Font
     */
    protected void setDefaultHeaderFont(Font font) {
        this.defaultHeaderFont = font;
    }

    /**
     * setDefaultCellFont
     * @param font Font
     */
    protected void setDefaultCellFont(Font font) {
        this.defaultCellFont = font;
    }

    /**
     * setDefaultHeaderColor
     * @param color Color
     */
    protected void setDefaultHeaderColor(Color color) {
        this.defaultHeaderColor = color;
    }

    /**
     * setDefaultCellColor
     * @param color Color
     */
    protected void setDefaultCellColor(Color color) {
        this.defaultCellColor = color;
    }

    /**
     * getDefaultHeaderFont
     * @return Font
     */
    protected Font getDefaultHeaderFont() {
        // Starts as the field's initial value and is replaced from the look and feel by
        // loadFromCellSettings; setupComponents applies it to the header sample before that
        // reload.
        return defaultHeaderFont;
    }

    /**
     * getDefaultCellFont
     * @return Font
     */
    protected Font getDefaultCellFont() {
        return defaultCellFont;
    }

    /**
     * getDefaultHeaderColor
     * @return Color
     */
    protected Color getDefaultHeaderColor() {
        return defaultHeaderColor;
    }

    /**
     * getDefaultCellColor
     * @return Color
     */
    protected Color getDefaultCellColor() {
        return defaultCellColor;
    }
}
