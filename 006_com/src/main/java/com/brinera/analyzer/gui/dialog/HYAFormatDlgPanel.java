/*
 * Builds a dialog panel that edits one conditional formatting rule for spreadsheet header
 * positions on one axis and pushes it to the data source's DTO manager. The constructor fills the
 * header list, then either loads an existing format into the controls or builds a new one from the
 * current control values. An existing format is taken out of the manager while it is edited and
 * put back at its old index on cancel. OK copies the controls into the format, adds it to the
 * manager and reapplies all formats; the Update button does the same, then takes the format out
 * again so editing can go on. Every format stores its text colours inside the cell and header
 * fonts as the FOREGROUND attribute, and showFormat reads them back from there.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is used for formatting positions in a HYASpreadSheet
 */
public class HYAFormatDlgPanel extends HYAAbstractDlgPanel implements IHYATransmitListener {
    /**
     * Value rendered in the data preview label, so that number format changes can be seen on a
     * realistic figure.
     */
    private static final double SAMPLE_NUMBER = 1234567.123456789;
    /**
     * Localised strings for button texts, combo items and titles; several border titles below are
     * literal English and do not come from this bundle.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDataFormatDlgPanel");
    private HYACSDataSource mDataSource = null;
    private HYADTOFormat currentFormat;
    /**
     * The format handed to the constructor, kept so onCancel can put it back into the DTO manager;
     * stays null when a new format is created.
     */
    private HYADTOFormat passedInFormat;
    /**
     * Index the passed-in format had in the manager's DTO list before it was removed, used to
     * reinsert it in the same place on cancel; -1 for a new format.
     */
    private int passedInPosition = -1;
    /**
     * Axis whose header tuples are listed, taken from the constructor's Integer argument.
     */
    private int mAxis = 0;
    /**
     * Number format used for the data preview; dataFormatBtn_actionPerformed, updateFormat and
     * createNewFormat all cast it to DecimalFormat.
     */
    private NumberFormat mNumFormat = NumberFormat.getInstance(AnalyzerResource.getLocale());
    private boolean m_useNegFormatting = false;
    private Color m_negFormatColor = Color.black;
    /**
     * Numeric formatting settings mirrored from the format chooser dialog and copied into the
     * format property on OK or Update.
     */
    private double m_multiplier = 1.0;
    private boolean m_useReplacementText = false;
    private String m_replacementText = "";
    /**
     * Single dimension whose header combinations are listed in simple mode; the advanced checkbox
     * switches to all header tuples of the axis.
     */
    private String mDimSelName = null;

    //GUI
    JPanel everythingElse = new JPanel();
    JPanel headerFormatPanel = new JPanel();
    JPanel dataFormatPanel = new JPanel();
    JPanel dataFormatTopPanel = new JPanel();
    JPanel dataFormatBottomPanel = new JPanel();
    JPanel anyValuePanel = new JPanel();
    JPanel applyPanel = new JPanel();
    ButtonGroup whereGroup = new ButtonGroup();
    JRadioButton memberRB = new JRadioButton();
    JRadioButton anyValuesRB = new JRadioButton();
    JButton dataFormatBtn = new JButton();
    JButton dataFontBtn = new JButton();
    JButton headerFontBtn = new JButton();
    JButton applyBtn = new JButton();
    JLabel sampleDataLabel = new JLabel();
    JLabel sampleHeaderLabel = new JLabel();
    HYATextField valueField = new HYATextField(80);
    /**
     * Item order in this model matters: getRelation and showFormat translate between combo index
     * and stored operator code by position.
     */
    DefaultComboBoxModel relationComboBoxModel = new DefaultComboBoxModel();
    JComboBox relationCombo = new JComboBox(relationComboBoxModel);
    DefaultListModel appliedListModel = new DefaultListModel();
    JList appliedList = new JList(appliedListModel);
    JScrollPane appliedListScrollPane = new JScrollPane(appliedList);
    JCheckBox advancedCB = new JCheckBox();

    /**
     * The advanced checkbox is set before initData because initData calls populateDims, which
     * picks the list contents from that checkbox; currentFormat is also set first so populateDims
     * can select the format's tuples.
     */
    public HYAFormatDlgPanel(HYACSDataSource dataSource, HYADTOFormat format, Object dimensionNameForAdvancedMode, Integer axis) {
        mDataSource = dataSource;
        mDimSelName = (String) dimensionNameForAdvancedMode;
        mAxis = axis.intValue();

        currentFormat = format;

        // Preview labels start with the user's spreadsheet look-and-feel fonts and colours;
        // showFormat overwrites them later when an existing format is passed in.
        final HYASpreadsheetData lookAndFeelSpreadSheet = mDataSource.getCSCache().getUserProps().getUserSettings().getLookAndFeelSpreadSheet();
        sampleDataLabel.setFont(lookAndFeelSpreadSheet.getCellLabel().getFont());
        sampleDataLabel.setForeground(lookAndFeelSpreadSheet.getCellLabel().getColor());

        sampleHeaderLabel.setFont(lookAndFeelSpreadSheet.getHeaderLabel().getFont());
        sampleHeaderLabel.setForeground(lookAndFeelSpreadSheet.getHeaderLabel().getColor());

        if (currentFormat != null) {
            advancedCB.setSelected(currentFormat.getAdvancedSelection());
        }//if

        initData();
        initUI();

        everythingElse.setName("name_everythingElse");
        headerFormatPanel.setName("name_headerFormatPanel");
        dataFormatPanel.setName("name_dataFormatPanel");
        dataFormatTopPanel.setName("name_dataFormatTopPanel");
        dataFormatBottomPanel.setName("name_dataFormatBottomPanel");
        anyValuePanel.setName("name_anyValuePanel");
        applyPanel.setName("name_applyPanel");
        memberRB.setName("name_memberRB");
        anyValuesRB.setName("name_anyValuesRB");
        dataFormatBtn.setName("name_dataFormatBtn");
        dataFontBtn.setName("name_dataFontBtn");
        headerFontBtn.setName("name_headerFontBtn");
        applyBtn.setName("name_applyBtn");
        sampleDataLabel.setName("name_sampleDataLabel");
        sampleHeaderLabel.setName("name_sampleHeaderLabel");
        valueField.setName("name_valueField");
        relationCombo.setName("name_relationCombo");
        appliedList.setName("name_appliedList");
        appliedListScrollPane.setName("name_appliedListScrollPane");

        // An existing format is loaded into the controls and then removed from the manager by
        // name, so the reapply calls made while editing work without it until onOK or onCancel
        // adds it back.
        if (format != null) {
            showFormat(format);
            passedInFormat = format;

            passedInPosition = mDataSource.getDTOManager().getDTOs().indexOf(currentFormat);
            mDataSource.getDTOManager().removeDTO(currentFormat.getDTOName());
        } else {
            // For a new format, populateDims has already selected the first list row, so
            // createNewFormat applies the new format to that row.
            createNewFormat();
        }//if

        // Runs after showFormat so the relation and value controls follow whichever radio button
        // the loaded format selected.
        updateButtonUI();
    }//constructor()

    /**
     * Sets all texts and the relation items, then fills the header list; must run before initUI
     * and before showFormat or createNewFormat, which read the list.
     */
    private void initData() {
        dataFormatBtn.setText(res.getString("Data_FormatBtnText"));
        dataFontBtn.setText(res.getString("Font_FormatBtnText"));
        headerFontBtn.setText(res.getString("Font_FormatBtnText"));
        applyBtn.setText(res.getString("UpdateBtnText"));
        sampleHeaderLabel.setText("Region");
        sampleDataLabel.setText(Double.toString(SAMPLE_NUMBER));
        memberRB.setText(res.getString("memberBtnText"));
        anyValuesRB.setText(res.getString("any_valuesBtnText"));
        valueField.setText("0.0");
        advancedCB.setText(res.getString("AdvancedCheckBox"));

        // Items are added in the order getRelation expects: index 0 is greater than, through index
        // 5, not equal.
        relationComboBoxModel.removeAllElements();
        relationCombo.addItem(res.getString("Greater_ThanComboItem"));
        relationCombo.addItem(res.getString("Greater_Than_or_EqualComboItem"));
        relationCombo.addItem(res.getString("Equal_toComboItem"));
        relationCombo.addItem(res.getString("Less_Than_or_Equal_toComboItem"));
        relationCombo.addItem(res.getString("Less_ThanComboItem"));
        relationCombo.addItem(res.getString("Not_EqualComboItem"));
        relationCombo.setSelectedIndex(0);

        populateDims();
    }//initData()

    /**
     * Opens the font chooser seeded with the data preview's font and colour; on success both are
     * copied to the preview label, which is where updateFormat and createNewFormat read the cell
     * font from.
     */
    private void dataFontBtn_actionPerformed(ActionEvent e) {
        HYAGenericAppDialog dlg = HYADialogFactory.MakeFontChooser(null, res.getString("FontDialog_Title"), sampleDataLabel.getFont(), sampleDataLabel.getForeground(), true, false);
        dlg.show();

        if (dlg.wasSuccessful()) {
            sampleDataLabel.setFont(((HYAUIFontChooser) dlg.getContentPanel()).getNewFont());
            sampleDataLabel.setForeground(((HYAUIFontChooser) dlg.getContentPanel()).getNewColor());
        }//if
        dlg.dispose();
    }//dataFontBtn_actionPerformed()

    /**
     * Adds the list elements to the model in iteration order, after whatever the model already
     * holds.
     */
    private void appendToList(DefaultListModel m, LinkedList l) {
        Iterator it = l.iterator();
        while (it.hasNext()) {
            m.addElement(it.next());
        }//while
    }//appendToList()

    /**
     * Clears and refills the header list: in advanced mode with every header tuple of the axis
     * from the current data page (this panel is passed to getDataPage), otherwise with the
     * combinations for the single dimension name. A failed fetch is logged and leaves the list
     * empty before the merge below.
     */
    private void populateDims() {
        ((DefaultListModel) appliedList.getModel()).clear();
        int counter = 0;
        try {
            if (advancedCB.isSelected()) {
                appendToList((DefaultListModel) appliedList.getModel(), mDataSource.getDTOManager().getAxisHeaderTuples(mAxis, mDataSource.getDataPage(this)));
            } else {
                LinkedList members = new LinkedList();
                members.add(mDimSelName);
                appendToList((DefaultListModel) appliedList.getModel(), mDataSource.getDTOManager().getAxisHeaderTupleCombinations(mAxis, members));
            }//if
        } catch (Exception e) {
            HYAUtil.logException(e);
        }//catch

        // Tuples stored in the format are merged into the list when no entry has the same toString
        // text, so every stored tuple gets a match in the selection loop below and each slot of
        // indexes is filled.
        if (currentFormat != null) {
            LinkedList list = currentFormat.getApplyToTuples();

            //Add any this are in the DTO but not in the current model.
            Iterator itKnown = list.iterator();
            while (itKnown.hasNext()) {
                Object current = itKnown.next();
                int j = 0;
                boolean in = false;
                while ((j < appliedList.getModel().getSize()) && (in == false)) {
                    Object listItem = appliedList.getModel().getElementAt(j);
                    if ((in == false) && (current.toString().compareTo(listItem.toString()) == 0)) {
                        in = true;
                    }//if
                    j++;
                }//while
                if (!in) {
                    ((DefaultListModel) appliedList.getModel()).addElement(current);
                }//if
            }//while

            // One slot per stored tuple; duplicates in the stored list simply select the same row
            // twice.
            int[] indexes = new int[list.size()];

            //Select all that are in the DTO
            Iterator it = list.iterator();
            counter = 0;
            while (it.hasNext()) {
                Object result = it.next();
                int j = 0;
                boolean found = false;
                while ((j < appliedList.getModel().getSize()) && (found == false)) {
                    if (result.toString().compareTo(appliedList.getModel().getElementAt(j).toString()) == 0) {
                        indexes[counter++] = j;
                        found = true;
                    }//if
                    j++;
                }//while
            }//while(it.hasNext)

            appliedList.setSelectedIndices(indexes);
        } else {
            appliedList.setSelectedIndex(0);
        }//if
    }//populateDims()

    /**
     * Opens the numeric format chooser with the current number format, multiplier, replacement
     * text and negative colour settings; on success all of them are replaced by the chooser's
     * values and the preview is reformatted.
     */
    private void dataFormatBtn_actionPerformed(ActionEvent e) {
        HYAGenericAppDialog dlg = HYADialogFactory.MakeNumericFormatChooserDlg(null, (DecimalFormat) mNumFormat, m_multiplier, m_useReplacementText, m_replacementText, m_useNegFormatting, m_negFormatColor, true);
        dlg.show();

        if (dlg.wasSuccessful()) {
            HYAFormatChooserPanel pan = (HYAFormatChooserPanel) dlg.getContentPanel();

            mNumFormat = (NumberFormat) pan.getContent();

            m_useNegFormatting = pan.getUseNegativeFormatting();
            m_negFormatColor = pan.getNegColor();
            m_multiplier = pan.getMultiplier();
            m_useReplacementText = pan.getUseReplacementText();
            m_replacementText = pan.getReplacementText();

            //Update the sample data
            sampleDataLabel.setText(mNumFormat.format(SAMPLE_NUMBER));
        }//if
        dlg.dispose();
    }//dataFormatBtn_actionPerformed()

    /**
     * Same flow as the data font button but for the header preview label, whose font and colour
     * become the header font on save.
     */
    private void headerFontBtn_actionPerformed(ActionEvent e) {
        HYAGenericAppDialog dlg = HYADialogFactory.MakeFontChooser(null, res.getString("FontDialog_Title"), sampleHeaderLabel.getFont(), sampleHeaderLabel.getForeground(), true, false);
        dlg.show();

        if (dlg.wasSuccessful()) {
            sampleHeaderLabel.setFont(((HYAUIFontChooser) dlg.getContentPanel()).getNewFont());
            sampleHeaderLabel.setForeground(((HYAUIFontChooser) dlg.getContentPanel()).getNewColor());
        }//if

        dlg.dispose();
    }//headerFontBtn_actionPerformed()

    /**
     * Both radio buttons and the list selection only refresh the enabled state of the controls.
     */
    private void memberRB_actionPerformed(ActionEvent e) {
        updateButtonUI();
    }//memberRB_actionPerformed()

    private void anyValuesRB_actionPerformed(ActionEvent e) {
        updateButtonUI();
    }//anyValuesRB_actionPerformed()

    private void appliedList_valueChanged(ListSelectionEvent e) {
        updateButtonUI();
    }//appliedList_valueChanged()

    /**
     * The relation combo and value field only matter when the rule compares cell values, so they
     * are disabled in member mode.
     */
    private void updateButtonUI() {
        //Disable some stuff if member is selected
        relationCombo.setEnabled(anyValuesRB.isSelected());
        valueField.setEnabled(anyValuesRB.isSelected());

        //Apply is only possible when there is a format
        applyBtn.setEnabled((currentFormat != null));
    }//updateButtonUI()

    /**
     * Copies the state of every control into the format: the target tuples become exactly the
     * current list selection, and property 0 receives the comparison, number formatting and fonts.
     * Any exception is logged and stops the remaining steps, including the reapply at the end.
     */
    private void updateFormat(HYADTOFormat format) {
        try {
            format.removeAllApplyToTuples();

            Object[] selected = appliedList.getSelectedValues();

            for (int i = 0; i < selected.length; i++) {
                currentFormat.addApplyToTuple((HYAOLAPTupleHeader) selected[i]);
            }//for

            // Only property 0 is edited, matching createNewFormat, which adds a single property.
            HYADTOFormatProp prop = format.getProperty(0);

            if (prop == null) {
                //No formatting property to update.
                System.out.println("Error");
            } else {
                prop.setCellPropertyToCompare(getCompType());
                prop.setComparisonOperator(getRelation());
                prop.setValueSetPoint(getCompValue());

                // A clone is stored so later changes to mNumFormat in this dialog do not alter the
                // saved property.
                prop.setNumericFormat((DecimalFormat) mNumFormat.clone());
                prop.setMultiplier(m_multiplier);
                prop.setUseNegFormatting(m_useNegFormatting);
                prop.setNegColor(m_negFormatColor);
                prop.setUseReplacementText(m_useReplacementText);
                prop.setReplacementText(m_replacementText);

                // The label colour is folded into the font's attribute map as FOREGROUND because
                // the property only stores fonts; showFormat extracts it the same way.
                Map tempMap = sampleDataLabel.getFont().getAttributes();
                tempMap.put(TextAttribute.FOREGROUND, sampleDataLabel.getForeground());
                prop.setCellFont(new Font(tempMap));

                tempMap = (Map) sampleHeaderLabel.getFont().getAttributes();
                tempMap.put(TextAttribute.FOREGROUND, sampleHeaderLabel.getForeground());
                prop.setHeaderFont(new Font(tempMap));
            }//if

            //Apply advanced or simple mode
            format.setAdvancedSelection(advancedCB.isSelected());

            //Apply the formats
            mDataSource.getDTOManager().applyAllDTOs(null);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }//catch
    }//updateFormat()

    /**
     * Wires every control to its handler method and lays out the panel: data and header formatting
     * side by side on top, the advanced checkbox below them, the header list in the centre and the
     * Update button at the bottom.
     */
    private void initUI() {
        // Register listeners
        applyBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyBtn_actionPerformed(e);
            }
        });

        dataFormatBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dataFormatBtn_actionPerformed(e);
            }
        });

        dataFontBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dataFontBtn_actionPerformed(e);
            }
        });

        headerFontBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                headerFontBtn_actionPerformed(e);
            }
        });

        memberRB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                memberRB_actionPerformed(e);
            }
        });

        anyValuesRB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                anyValuesRB_actionPerformed(e);
            }
        });

        appliedList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                appliedList_valueChanged(e);
            }
        });

        advancedCB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                advancedCB_actionPerformed(e);
            }
        });

        //Arrange the gui.
        JPanel topData = new JPanel(new FlowLayout());
        topData.add(dataFormatBtn);
        topData.add(dataFontBtn);

        JPanel bottomData = new JPanel(new FlowLayout());
        bottomData.add(sampleDataLabel);

        TitledBorder b = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Data Formatting");
        dataFormatTopPanel.setBorder(b);
        dataFormatTopPanel.setLayout(new BorderLayout());
        dataFormatTopPanel.add(topData, BorderLayout.NORTH);
        dataFormatTopPanel.add(bottomData, BorderLayout.SOUTH);

        b = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Apply when");
        dataFormatBottomPanel.setBorder(b);
        // Two rows: the member radio button, then the value radio button with its relation combo
        // and value field.
        dataFormatBottomPanel.setLayout(new GridLayout(2, 1));
        whereGroup.add(memberRB);
        whereGroup.add(anyValuesRB);
        dataFormatBottomPanel.add(memberRB);

        anyValuePanel.setLayout(new BoxLayout(anyValuePanel, BoxLayout.X_AXIS));
        anyValuePanel.add(anyValuesRB);
        anyValuePanel.add(relationCombo);
        anyValuePanel.add(valueField);
        dataFormatBottomPanel.add(anyValuePanel);

        dataFormatPanel.setLayout(new BorderLayout());
        dataFormatPanel.add(dataFormatTopPanel, BorderLayout.NORTH);
        dataFormatPanel.add(dataFormatBottomPanel, BorderLayout.SOUTH);


        JPanel topHeader = new JPanel(new FlowLayout());
        topHeader.setName("name_topHeaderaFormatPanel");
        topHeader.add(headerFontBtn);

        JPanel bottomHeader = new JPanel(new FlowLayout());
        bottomHeader.setName("name_bottomHeaderFormatPanel");
        bottomHeader.add(sampleHeaderLabel);

        b = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Header Formatting");
        headerFormatPanel.setBorder(b);
        headerFormatPanel.setLayout(new BorderLayout());
        headerFormatPanel.add(topHeader, BorderLayout.NORTH);
        headerFormatPanel.add(bottomHeader, BorderLayout.SOUTH);

        everythingElse.setLayout(new BorderLayout());
        everythingElse.add(dataFormatPanel, BorderLayout.WEST);
        everythingElse.add(headerFormatPanel, BorderLayout.EAST);

        //Advanced Mode Panel
        JPanel advPanel = new JPanel(new FlowLayout());
        advPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Advanced Selection Mode"));

        advPanel.setLayout(new FlowLayout());

        advPanel.add(advancedCB, BorderLayout.CENTER);

        everythingElse.add(advPanel, BorderLayout.SOUTH);

        TitledBorder bApply = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Apply");
        applyPanel.setBorder(bApply);
        applyPanel.setLayout(new FlowLayout());
        applyPanel.add(applyBtn);

        TitledBorder bApplied = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("AppliedBorderTitle"));
        appliedListScrollPane.setBorder(bApplied);

        setLayout(new BorderLayout());
        add(everythingElse, BorderLayout.NORTH);

        add(appliedListScrollPane, BorderLayout.CENTER);

        add(applyPanel, BorderLayout.SOUTH);

        // Member mode is the default; showFormat may switch to value mode for an existing format.
        memberRB.setSelected(true);
        updateButtonUI();
    }//initUI()

    /**
     * Loads an existing format into the controls: selects the list rows equal to the stored
     * tuples, then copies property 0 into the fields, preview labels, radio buttons, relation
     * combo and value field. If property 0 cannot be read, only the selection is shown and the
     * other controls keep their defaults.
     */
    private void showFormat(HYADTOFormat format) {
        //The header tuple combinations.
        LinkedList headerTuples = format.getApplyToTuples();
        int[] ii = new int[headerTuples.size()];
        for (int i = 0; i < headerTuples.size(); i++) {
            HYAOLAPTupleHeader o = (HYAOLAPTupleHeader) headerTuples.get(i);
            for (int j = 0; j < appliedListModel.size(); j++) {
                HYAOLAPTupleHeader l = (HYAOLAPTupleHeader) appliedListModel.get(j);
                if (l.equals(o)) {
                    ii[i] = j;
                    break;
                }//if
            }//for
        }//for
        appliedList.setSelectedIndices(ii);

        HYADTOFormatProp prop = null;

        try {
            prop = format.getProperty(0);
        } catch (Exception exc) {
            HYAUtil.logException(exc);
        }//catch

        if (prop == null) {
            //No formating properties.
            return;
        }//if

        mNumFormat = prop.getNumericFormat();
        m_useNegFormatting = prop.getUseNegFormatting();
        m_negFormatColor = prop.getNegColor();
        m_multiplier = prop.getMultiplier();
        m_useReplacementText = prop.getUseReplacementText();
        m_replacementText = prop.getReplacementText();

        sampleDataLabel.setFont(prop.getCellFont());
        // The text colour is read from the font's FOREGROUND attribute, the key updateFormat and
        // createNewFormat store it under.
        sampleDataLabel.setForeground((Color) prop.getCellFont().getAttributes().get(TextAttribute.FOREGROUND));

        sampleHeaderLabel.setFont(prop.getHeaderFont());
        sampleHeaderLabel.setForeground((Color) prop.getHeaderFont().getAttributes().get(TextAttribute.FOREGROUND));

        //0 compares the member, 1 compares the cell value
        switch (prop.getCellPropertyToCompare()) {
            case 0:
                memberRB.setSelected(true);
                break;
            case 1:
                anyValuesRB.setSelected(true);
                break;
        }//switch

        //Operator codes map onto the combo items in initData()
        switch (prop.getComparisonOperator()) {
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
        }//switch

        // The set point is shown with Double.toString, so a stored 5 appears as 5.0.
        valueField.setText(Double.toString(prop.getValueSetPoint()));
    }//showFormat()

    /**
     * Returns no content; results reach the data source through onOK and the Update button
     * instead.
     */
    public Object getContent() {
        return null;
    }//getContent()

    /**
     * Restores the manager to its state before the dialog: a passed-in format goes back at its
     * original index, and reapplying all formats drops any preview of the edited one. Exceptions
     * are logged only.
     */
    public void onCancel() {
        try {


            if (passedInFormat != null) {
                //Add back in any formatting that was once there.
                mDataSource.getDTOManager().addDTO(passedInFormat, passedInPosition);
            }//if

            //Apply all the formats, the new one will not be here if this point is reached.
            mDataSource.getDTOManager().applyAllDTOs(null);


        } catch (Exception e) {
            HYAUtil.logException(e);
        }//catch
    }//onCancel()

    /**
     * Saves the controls into the current format, appends it to the end of the manager's list and
     * reapplies all formats. Always returns true, even when a step failed and was only logged.
     */
    public boolean onOK() {
        try {
            updateFormat(currentFormat);

            // Index -1 is passed here, unlike onCancel, which reuses the format's original
            // position.
            mDataSource.getDTOManager().addDTO(currentFormat, -1);

            //Apply all the formats
            mDataSource.getDTOManager().applyAllDTOs(null);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        //catch

        return true;
    }//onOK()

    /**
     * Runs the full OK path so the format is shown in the spreadsheet, then removes it from the
     * manager again, returning to the state the constructor set up, so a later onOK adds it once
     * and onCancel leaves it out.
     */
    private void applyBtn_actionPerformed(ActionEvent e) {
        onOK();

        mDataSource.getDTOManager().removeDTO(currentFormat.getDTOName());
    }//applyBtn_actionPerformed()

    /**
     * Stores the mode in the format and rebuilds the header list for the new mode; the format's
     * stored tuples are kept selected by populateDims.
     */
    void advancedCB_actionPerformed(ActionEvent e) {
        if (currentFormat != null) {
            currentFormat.setAdvancedSelection(advancedCB.isSelected());
        }//if
        populateDims();
    }//advancedCB_actionPerformed()


    /**
     * Called only initially.
     */
    private void createNewFormat() {
        try {
            currentFormat = new HYADTOFormat(mDataSource.getDTOManager(), mDataSource.getDTOManager().createUniqueDTOName());
            currentFormat.setApplyToAxis(mAxis);

            Object[] selected = appliedList.getSelectedValues();

            for (int i = 0; i < selected.length; i++) {
                currentFormat.addApplyToTuple((HYAOLAPTupleHeader) selected[i]);
            }//for

            //Only one property is added; it applies to the selected elements.
            HYADTOFormatProp customProp = new HYADTOFormatProp(this.createUniqueSPName(currentFormat), m_useNegFormatting, m_negFormatColor, m_multiplier, m_useReplacementText, m_replacementText, getCompValue(), Integer.toString(sampleDataLabel.getBackground().getRGB()), getRelation(), getCompType());

            customProp.setNumericFormat((DecimalFormat) mNumFormat.clone());

            Map tempMap = sampleDataLabel.getFont().getAttributes();
            tempMap.put(TextAttribute.FOREGROUND, sampleDataLabel.getForeground());
            customProp.setCellFont(new Font(tempMap));

            tempMap = (Map) sampleHeaderLabel.getFont().getAttributes();
            tempMap.put(TextAttribute.FOREGROUND, sampleHeaderLabel.getForeground());
            customProp.setHeaderFont(new Font(tempMap));

            currentFormat.addProperty(customProp);


        } catch (Exception e) {
            HYAUtil.logException(e);
        }//catch
    }//createNewFormat()

    /**
     * Returns one more than the largest integer among the format's property names, skipping names
     * that do not parse; for names "1", "3" and "x" it returns "4", and for no properties it
     * returns "1".
     */
    private String createUniqueSPName(HYADTOFormat useThis) {
        Iterator it = useThis.getProperties().iterator();
        int best = 0;

        while (it.hasNext()) {
            String theName = ((HYADTOFormatProp) it.next()).getDTOName();
            try {
                int number = new Integer(theName).intValue();
                if (number > best) {
                    best = number;
                }//if
            } catch (Exception e) {
            }//catch
        }//while

        best++;

        return Integer.toString(best);
    }//createUniqueSPName()

    /**
     * Encodes the radio buttons as the compare type stored in the property: 0 for member, 1 for
     * cell value, as showFormat decodes it.
     */
    private int getCompType() {
        int result;
        if (memberRB.isSelected()) {
            result = 0;
        } else {
            result = 1;
        }//if

        return result;
    }//getCompType()

    /**
     * Maps the combo index to the stored operator code, for example index 1, greater than or
     * equal, gives 1 and index 3 gives -1; with no valid selection it returns 0, the code for
     * equal.
     */
    private int getRelation() {
        int result;

        switch (relationCombo.getSelectedIndex()) {
            case 0:
                result = 2;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 0;
                break;
            case 3:
                result = -1;
                break;
            case 4:
                result = -2;
                break;
            case 5:
                result = -99;
                break;
            default:
                result = 0;
        }//switch

        return result;
    }//getRelation()

    /**
     * Parses the value field as a double; on failure, for example text "abc", it returns 0 and
     * rewrites the field to "0.0" so the field matches what is stored.
     */
    private double getCompValue() {
        double value = 0;
        try {
            value = new Double(valueField.getText()).doubleValue();
        } catch (Exception e) {
            valueField.setText(Double.toString(value));
        }//catch
        return value;
    }//getCompValue()

    /**
     * Transmit listener callbacks that show the transmit cursor on this panel while data is being
     * fetched and clear it afterwards.
     */
    public void beforeTransmit() {
        HYAGUIUtil.setTransmitCursor(this.getClass(), this);
    }//beforeTransmit

    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
    }//afterTransmit()

}//class HYAFormatDlgPanel
