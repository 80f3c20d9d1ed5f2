/*
 * Builds and runs a Swing panel that edits one conditional cell format of a report: number format,
 * cell and header fonts and colours, the comparison rule, and the list of tuples the format
 * applies to. The constructor seeds the preview labels from the grid style, fills the applied
 * list, then either loads the given format into the controls or creates a new one from the current
 * control values. Editing happens on the panel's own fields and preview labels. Only applyFormat
 * copies them into the format's first FormatProperty, and validateInput then hands the format to
 * the data source's DTO manager.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.table.SpreadsheetStyle;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.dto.formatting.FormatProperty;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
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

public class DataFormatDialogPanel extends BaseDialogPanel implements IHYATransmitListener {
   /**
    * Localized strings for button texts, combo items and dialog titles, read in setLabels and the
    * dialog helpers.
    */
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dataFormatDlgPanelBundle);

   /**
    * Report data source; gives the grid style, the axis members, the current selection and the DTO
    * manager that stores formats.
    */
   private com.brinera.analyzer.usersession_base.client.ReportDataSource
         mDataSource = null;

   /**
    * Format being edited; when the constructor gets null, createNewFormat builds one, so after
    * construction it is normally non-null.
    */
   private HYADTOFormat currentFormat;

   /**
    * The format passed to the constructor, kept so onClose can insert it back at passedInPosition.
    */
   private HYADTOFormat passedInFormat;

   /**
    * Index of the passed-in format in the manager's format list, read before that format is
    * selected; stays -1 for a new format.
    */
   private int passedInPosition = -1;

   private int mAxis = 0;

   /**
    * Numeric format shown in the preview and stored in the property; showNumberFormatDialog and
    * applyFormat cast it to DecimalFormat, so it must be one.
    */
   private NumberFormat mNumFormat = NumberFormat.getInstance(LocalizedResources.getCurrentLocale());

   /**
    * The following five fields mirror the numeric format dialog's result and are copied into the
    * FormatProperty on apply or create.
    */
   private boolean m_useNegFormatting = false;

   private Color m_negFormatColor = Color.black;

   private double m_multiplier = 1.0;

   private boolean m_useReplacementText = false;

   private String m_replacementText = "";

   /**
    * Dimension selection name used in the non-advanced mode to look up the members listed in the
    * applied list.
    */
   private String mDimSelName = null;

   public DataFormatDialogPanel(com.brinera.analyzer.usersession_base.client.ReportDataSource ds,
         final HYADTOFormat format, final Object dimSelName, final Integer axisId) {
      super();
      mDataSource = ds;
      // The dimension selection argument must be a String or null, or this cast throws.
      mDimSelName = (String) dimSelName;
      mAxis = axisId.intValue();
      currentFormat = format;
      // Preview labels start with the grid's own cell and header fonts and colours, so an
      // unchanged format previews as the grid looks.
      SpreadsheetStyle style = mDataSource.getSheetView().getGridView().getTable().getStyle();
      sampleDataLabel.setFont(style.getCellLabel().getFont());
      sampleDataLabel.setForeground(style.getCellLabel().getForeground());
      sampleHeaderLabel.setFont(style.getHeaderLabel().getFont());
      sampleHeaderLabel.setForeground(style.getHeaderLabel().getForeground());
      // The advanced flag is set before setLabels, because setLabels ends in refreshAppliedList
      // and that choice decides which members are listed.
      if (currentFormat != null) {
         advancedCB.setSelected(currentFormat.isAdvSel());
      }
      // currentFormat is assigned above, so the list refresh inside setLabels already adds and
      // selects the format's own tuples.
      setLabels();
      buildUi();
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
      // loadFormat runs after the list is filled, since it picks selections by index in
      // appliedListModel.
      if (format != null) {
         loadFormat(format);
         passedInFormat = format;
         passedInPosition = ds.getDTOManager().getFormats().indexOf(format);
         ds.getDTOManager().selectFormat(format.getUniqueName());
      } else {
         // With no format given, the list refresh has selected index 0, so the new format starts
         // out applying to the first listed member.
         createNewFormat();
      }
      updateControlStates();
   }

   /**
    * Sets every visible text; the sample header and data texts are fixed previews, not values read
    * from the report.
    */
   private void setLabels() {
      // data formatting group
      dataFormatBtn.setText(res.getString("Data_FormatBtnText"));
      dataFontBtn.setText(res.getString("Font_FormatBtnText"));

      // header formatting group
      headerFontBtn.setText(res.getString("Font_FormatBtnText"));

      applyBtn.setText(res.getString("UpdateBtnText"));

      sampleHeaderLabel.setText("Region");
      sampleDataLabel.setText(Double.toString(1234567.123456789));
      // where to apply group
      memberRB.setText(res.getString("memberBtnText"));
      anyValuesRB.setText(res.getString("any_valuesBtnText"));
      valueField.setText(Double.toString(0));
      advancedCB.setText(res.getString("AdvancedCheckBox"));
      // relation combo
      relationComboBoxModel.removeAllElements();
      relationCombo.addItem(res.getString("Greater_ThanComboItem"));
      relationCombo.addItem(res.getString("Greater_Than_or_EqualComboItem"));
      relationCombo.addItem(res.getString("Equal_toComboItem"));
      relationCombo.addItem(res.getString("Less_Than_or_Equal_toComboItem"));
      relationCombo.addItem(res.getString("Less_ThanComboItem"));
      relationCombo.addItem(res.getString("Not_EqualComboItem"));
      relationCombo.setSelectedIndex(0);

      refreshAppliedList();
   }

   /**
    * Opens the font chooser on the data preview's font and colour; only a successful result
    * changes the preview, and the dialog is disposed either way.
    */
   private void chooseDataFont(ActionEvent e) {
      HYAGenericAppDialog dlg;
      dlg = DialogFactory.createFontChooserDialog(null, res
            .getString("FontDialog_Title"), sampleDataLabel
            .getFont(), sampleDataLabel.getForeground(), true,
            false);
      dlg.show();
      if (dlg.wasSuccessful()) {
         sampleDataLabel.setFont(((FontChooserDialog) dlg.getContent())
               .getNewFont());
         sampleDataLabel.setForeground(((FontChooserDialog) dlg.getContent())
               .getNewColor());
      }
      dlg.dispose();
   }

   /**
    * Appends each member in iteration order without clearing the model; callers clear it first.
    */
   private void fillModel(DefaultListModel model, LinkedList members) {
      Iterator iterator = members.iterator();
      while (iterator.hasNext()) {
         model.addElement(iterator.next());
      }
   }

   /**
    * Rebuilds the applied list: advanced mode lists every member on the axis for the current
    * selection, otherwise only the members found for mDimSelName. A lookup failure is logged and
    * leaves the list as far as it was filled.
    */
   private void refreshAppliedList() {
      ((DefaultListModel) appliedList.getModel()).clear();
      try {
         if (advancedCB.isSelected()) {
            fillModel(
                  (DefaultListModel) appliedList.getModel(),
                  mDataSource.getDTOManager().getAxisMembers(mAxis,
                        mDataSource.getSelection(this)));
         } else {
            LinkedList members = new LinkedList();
            members.add(mDimSelName);

            fillModel(
                  (DefaultListModel) appliedList.getModel(),
                  mDataSource.getDTOManager().getMembersByName(mAxis, members));
         }
      } catch (Exception ex) {
         HYAUtil.logException(ex);
      }

      // add the format's tuples that are not in the list yet and select them
      if (currentFormat != null) {
         // Tuples are matched by toString text. Example: list holds A and B, format tuples are B
         // and C, so C is appended and the selected indices become [1, 2].
         LinkedList list = currentFormat.getApplyToTpls();
         for (Object it : list) {
            int found = 0;
            for (int cnt = 0; cnt < appliedList.getModel().getSize()
                  && found == 0; cnt++) {
               Object tmp = appliedList.getModel().getElementAt(cnt);
               if (found == 0 && it.toString().compareTo(tmp.toString()) == 0) {
                  found = 1;
               }
            }
            if (found == 0) {
               ((DefaultListModel) appliedList.getModel()).addElement(it);
            }
         }
         // Every format tuple is in the list by now, so each one finds an index and fills one slot
         // of the array.
         int[] selectedIndices = new int[list.size()];
         int i = 0;
         for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            Object member = iterator.next();
            int found = 0;
            for (int cnt = 0; cnt < appliedList.getModel().getSize()
                  && found == 0; cnt++) {
               if (member.toString().compareTo(
                     appliedList.getModel().getElementAt(cnt).toString()) == 0) {
                  selectedIndices[i++] = cnt;
                  found = 1;
               }
            }
         }
         appliedList.setSelectedIndices(selectedIndices);
      } else {
         appliedList.setSelectedIndex(0);
      }
   }

   /**
    * Opens the numeric format dialog seeded with all current formatting fields; on success all six
    * values are replaced together and the sample number is reformatted with the new pattern.
    */
   private void showNumberFormatDialog(ActionEvent e) {
      HYAGenericAppDialog dlg;
      dlg = DialogFactory.createNumericFormatDialog(null, sampleDataLabel.getFont(),
            sampleDataLabel.getForeground(), (DecimalFormat) mNumFormat,
            m_multiplier, m_useReplacementText, m_replacementText,
            m_useNegFormatting, m_negFormatColor, true);
      dlg.show();
      if (dlg.wasSuccessful()) {
         FormatDialogResult r = (FormatDialogResult) dlg.getContent();
         mNumFormat = (NumberFormat) r.getNumberFormat();
         m_useNegFormatting = r.isUseNegFormatting();
         m_negFormatColor = r.getNegFormatColor();
         m_multiplier = r.getMultiplier();
         m_useReplacementText = r.isUseReplacementText();
         m_replacementText = r.getReplacementText();
         // apply and show results
         sampleDataLabel.setText(mNumFormat.format(1234567.123456789));
      }

      dlg.dispose();
   }

   /**
    * Same flow as chooseDataFont, applied to the header preview label.
    */
   private void chooseHeaderFont(ActionEvent e) {
      HYAGenericAppDialog dlg;
      dlg = DialogFactory.createFontChooserDialog(null, res
            .getString("FontDialog_Title"), sampleHeaderLabel
            .getFont(), sampleHeaderLabel.getForeground(), true,
            false);
      dlg.show();
      if (dlg.wasSuccessful()) {
         sampleHeaderLabel.setFont(((FontChooserDialog) dlg.getContent())
               .getNewFont());
         sampleHeaderLabel.setForeground(((FontChooserDialog) dlg.getContent())
               .getNewColor());
      }
      dlg.dispose();
   }

   private void onMemberSelected(ActionEvent e) {
      updateControlStates();
   }

   private void onAnyValuesSelected(ActionEvent e) {
      updateControlStates();
   }

   private void onSelectionChanged(ListSelectionEvent e) {
      updateControlStates();
   }

   /**
    * The relation combo and value field only matter for value comparisons, so they are enabled
    * only when the any-values button is selected; apply needs a format to write to.
    */
   private void updateControlStates() {
      // data group
      relationCombo.setEnabled(anyValuesRB.isSelected());
      valueField.setEnabled(anyValuesRB.isSelected());
      applyBtn.setEnabled(currentFormat != null);
   }

   /**
    * Writes the panel's state into the format's first property: comparison mode, operator,
    * set-point value, a cloned number format so later edits in this panel don't change the stored
    * one, the formatting options and both fonts. Failures are logged, not thrown.
    */
   private void applyFormat(HYADTOFormat dtoFormat) {
      try {
         dtoFormat.clearApplyToTpls();
         // Selected list values are cast to TupleHeaders, so the list must hold only such objects.
         Object[] selectedObjects = appliedList.getSelectedValues();
         for (int i = 0; i < selectedObjects.length; i++) {
            currentFormat
                  .addApplyToTuple((TupleHeaders) selectedObjects[i]);
         }
         FormatProperty fp = dtoFormat.getProperty(0);
         if (fp == null) {
            System.out.println("Error");
         } else {
            fp.setCellComparison(getApplyMode());
            fp.setComparisonOperator(getRelationOperator());
            fp.setSetPointValue(getValueFromField());
            // fomating section
            fp.setNumericFormat((DecimalFormat) mNumFormat.clone());
            fp.setMultiplier(m_multiplier);
            fp.setUseNegFormatting(m_useNegFormatting);
            fp.setNegFormatColor(m_negFormatColor);
            fp.setUseReplacementText(m_useReplacementText);
            fp.setReplacementText(m_replacementText);
            // fonts
            Map m = sampleDataLabel.getFont().getAttributes();
            m.put(TextAttribute.FOREGROUND, sampleDataLabel.getForeground());
            Font cellFont = new Font(m);
            fp.setCellFont(cellFont);
            m = sampleHeaderLabel.getFont().getAttributes();
            m.put(TextAttribute.FOREGROUND, sampleHeaderLabel.getForeground());
            cellFont = new Font(m);
            fp.setHeaderFont(cellFont);

         }
         // Advanced mode is stored on the format so reopening it restores the same kind of member
         // list.
         dtoFormat.setAdvSel(advancedCB.isSelected());
         mDataSource.getDTOManager().setClientContext(
               (IHYADialogOnShowListener) null);
      } catch (Exception ex) {
         HYAUtil.logException(ex);
      }

   }

   /**
    * Wires each control to its handler and lays out the data group, the apply-when group, the
    * header group, the advanced box, the applied list and the apply button.
    */
   private void buildUi() {
      applyBtn.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            applyChanges(e);
         }
      });
      dataFormatBtn.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            showNumberFormatDialog(e);
         }
      });
      dataFontBtn.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            chooseDataFont(e);
         }
      });
      headerFontBtn.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            chooseHeaderFont(e);
         }
      });
      memberRB.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onMemberSelected(e);
         }
      });
      anyValuesRB.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onAnyValuesSelected(e);
         }
      });
      appliedList.addListSelectionListener(new ListSelectionListener() {
         @Override
         public void valueChanged(ListSelectionEvent e) {
            onSelectionChanged(e);
         }
      });
      advancedCB.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onAdvancedToggled(e);
         }
      });
      // data formatting group
      JPanel topDataFormatPanel = new JPanel(new FlowLayout());
      topDataFormatPanel.add(dataFormatBtn);
      topDataFormatPanel.add(dataFontBtn);
      JPanel bottomDataFormatPanel = new JPanel(new FlowLayout());
      bottomDataFormatPanel.add(sampleDataLabel);
      TitledBorder dataBorder = new TitledBorder(BorderFactory
            .createEtchedBorder(Color.white, new Color(148, 145, 140)),
            "Data Formatting");
      dataFormatTopPanel.setBorder(dataBorder);
      dataFormatTopPanel.setLayout(new BorderLayout());
      dataFormatTopPanel.add(topDataFormatPanel, BorderLayout.NORTH);
      dataFormatTopPanel.add(bottomDataFormatPanel, BorderLayout.SOUTH);
      // where to apply group
      TitledBorder applyBorder = new TitledBorder(BorderFactory
            .createEtchedBorder(Color.white, new Color(148, 145, 140)),
            "Apply when");
      dataFormatBottomPanel.setBorder(applyBorder);
      dataFormatBottomPanel.setLayout(new GridLayout(2, 1));
      // The button group makes the member and any-values buttons mutually exclusive, which
      // getApplyMode relies on.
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

      // header formatting group
      JPanel topHeaderFormatPanel = new JPanel(new FlowLayout());
      topHeaderFormatPanel.setName("name_topHeaderaFormatPanel");
      topHeaderFormatPanel.add(headerFontBtn);
      JPanel bottomHeaderFormatPanel = new JPanel(new FlowLayout());
      bottomHeaderFormatPanel.setName("name_bottomHeaderFormatPanel");
      bottomHeaderFormatPanel.add(sampleHeaderLabel);
      TitledBorder headerBorder = new TitledBorder(BorderFactory
            .createEtchedBorder(Color.white, new Color(148, 145, 140)),
            "Header Formatting");
      headerFormatPanel.setBorder(headerBorder);
      headerFormatPanel.setLayout(new BorderLayout());
      headerFormatPanel.add(topHeaderFormatPanel, BorderLayout.NORTH);
      headerFormatPanel.add(bottomHeaderFormatPanel, BorderLayout.SOUTH);

      everythingElse.setLayout(new BorderLayout());
      everythingElse.add(dataFormatPanel, BorderLayout.WEST);
      everythingElse.add(headerFormatPanel, BorderLayout.EAST);
      JPanel advPanel = new JPanel(new FlowLayout());
      TitledBorder advanced = new TitledBorder(BorderFactory
            .createEtchedBorder(Color.white, new Color(148, 145, 140)),
            "Advanced Selection Mode");
      advPanel.setBorder(advanced);
      advPanel.setLayout(new FlowLayout());
      advPanel.add(advancedCB, BorderLayout.CENTER);
      everythingElse.add(advPanel, BorderLayout.SOUTH);

      TitledBorder applyBtnBorder = new TitledBorder(BorderFactory
            .createEtchedBorder(Color.white, new Color(148, 145, 140)),
            "Apply");
      applyPanel.setBorder(applyBtnBorder);
      applyPanel.setLayout(new FlowLayout());
      applyPanel.add(applyBtn);

      TitledBorder appliedlistBorder = new TitledBorder(BorderFactory
            .createEtchedBorder(Color.white, new Color(148, 145, 140)), res
            .getString("AppliedBorderTitle"));
      appliedListScrollPane.setBorder(appliedlistBorder);

      this.setLayout(new BorderLayout());
      this.add(everythingElse, BorderLayout.NORTH);
      this.add(appliedListScrollPane, BorderLayout.CENTER);
      this.add(applyPanel, BorderLayout.SOUTH);
      // Member mode is the default; the constructor's later loadFormat may switch it to
      // any-values.
      memberRB.setSelected(true);
      updateControlStates();
   }

   /**
    * Copies a stored format into the controls: list selection, number format, fonts, colours,
    * comparison mode, operator and set-point. If the first property can't be read, only the list
    * selection is restored.
    */
   private void loadFormat(HYADTOFormat dtoFormat) {
      LinkedList list = dtoFormat.getApplyToTpls();
      int[] selectedIndices = new int[list.size()];
      for (int i = 0; i < list.size(); i++) {
         TupleHeaders tuple = (TupleHeaders) list.get(i);
         for (int j = 0; j < appliedListModel.size(); j++) {
            TupleHeaders listItem = (TupleHeaders) appliedListModel.get(j);
            if (listItem.equals(tuple)) {
               selectedIndices[i] = j;
               break;
            }
         }
      }
      appliedList.setSelectedIndices(selectedIndices);

      FormatProperty fp = null;
      try {
         fp = dtoFormat.getProperty(0);
      } catch (Exception e) {
         HYAUtil.logException(e);
      }
      if (fp == null) {
         return;
      }
      // Cloned so editing in the panel leaves the stored property untouched until applyFormat
      // runs.
      mNumFormat = (DecimalFormat) fp.getNumericFormat().clone();
      sampleDataLabel.setFont(fp.getCellFont());
      sampleDataLabel.setForeground((Color) fp.getCellFont()
            .getAttributes().get(TextAttribute.FOREGROUND));
      sampleHeaderLabel.setFont(fp.getHeaderFont());
      sampleHeaderLabel.setForeground((Color) fp.getHeaderFont()
            .getAttributes().get(TextAttribute.FOREGROUND));
      // Mode 0 selects member mode and 1 any-values; any other code keeps the default member mode.
      switch (fp.getCellComparison()) {
      case 0:
         memberRB.setSelected(true);
         break;
      case 1:
         anyValuesRB.setSelected(true);
         break;
      }
      // Inverse of getRelationOperator; for example operator -1 selects index 3. An unknown code
      // leaves index 0 from setLabels.
      switch (fp.getComparisonOperator()) {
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
      }
      valueField.setText(Double.toString(fp.getSetPointValue()));
   }

   public Object getResult() {
      return null;
   }

   /**
    * Puts the passed-in format back at its recorded index and clears the manager's client context;
    * errors are logged.
    */
   public void onClose() {
      try {
         if (passedInFormat != null) {
            mDataSource.getDTOManager().insertFormat(passedInFormat,
                  passedInPosition);
         }
         mDataSource.getDTOManager().setClientContext(
               (IHYADialogOnShowListener) null);
      } catch (Exception e) {
         HYAUtil.logException(e);
      }
   }

   /**
    * Applies the controls to the current format and inserts it with position -1. Returns true in
    * every case; failures are only logged.
    */
   public boolean validateInput() {
      try {
         applyFormat(currentFormat);
         mDataSource.getDTOManager().insertFormat(currentFormat, -1);
         mDataSource.getDTOManager().setClientContext(
               (IHYADialogOnShowListener) null);
      } catch (Exception e) {
         HYAUtil.logException(e);
      }
      return true;
   }

   /**
    * Applies and stores the format, then selects it by unique name so it stays the selected
    * format.
    */
   private void applyChanges(ActionEvent e) {
      validateInput();
      mDataSource.getDTOManager().selectFormat(currentFormat.getUniqueName());
   }

   /**
    * The passed-in format is not changed here; its advanced flag is written only when applyFormat
    * runs. The list is refreshed either way so it matches the new mode.
    */
   void onAdvancedToggled(ActionEvent e) {
      if (currentFormat != null && currentFormat != passedInFormat) {
         currentFormat.setAdvSel(advancedCB.isSelected());
      }
      refreshAppliedList();
   }

   /**
    * Builds a format from the manager's templates and the current control values: the selected
    * tuples, one property named by nextUniqueName, the cloned number format and both fonts with
    * their colours. Errors are logged and may leave the format partly built.
    */
   private void createNewFormat() {
      try {
         currentFormat = new HYADTOFormat(mDataSource.getDTOManager(),
               mDataSource.getDTOManager().getFormatTemplates());
         currentFormat.setAxis(mAxis);
         Object[] selectedObjects = appliedList.getSelectedValues();
         for (int i = 0; i < selectedObjects.length; i++) {
            currentFormat
                  .addApplyToTuple((TupleHeaders) selectedObjects[i]);
         }
         FormatProperty fp = new FormatProperty(
               nextUniqueName(currentFormat), m_useNegFormatting,
               m_negFormatColor, m_multiplier, m_useReplacementText,
               m_replacementText, getValueFromField(),
               Integer.toString(sampleDataLabel.getBackground().getRGB()),
               getRelationOperator(), getApplyMode());
         fp.setNumericFormat((DecimalFormat) mNumFormat.clone());
         Map m = sampleDataLabel.getFont().getAttributes();
         m.put(TextAttribute.FOREGROUND, sampleDataLabel.getForeground());
         Font cellFont = new Font(m);
         fp.setCellFont(cellFont);
         m = sampleHeaderLabel.getFont().getAttributes();
         m.put(TextAttribute.FOREGROUND, sampleHeaderLabel.getForeground());
         cellFont = new Font(m);
         fp.setHeaderFont(cellFont);
         currentFormat.addProperty(fp);
      } catch (Exception ex) {
         HYAUtil.logException(ex);
      }
   }

   // returns one more than the highest numeric unique name among the format's properties
   private String nextUniqueName(HYADTOFormat format) {
      int maxId = 0;
      Iterator iter = format.getProps().iterator();
      while (iter.hasNext()) {
         String id = ((FormatProperty) iter.next()).getUniqueName();
         try {
            int val = (new Integer(id)).intValue();
            if (val > maxId) {
               maxId = val;
            }
         } catch (Exception ex) {
         }
      }
      ++maxId;
      return Integer.toString(maxId);
   }

   /**
    * 0 means the format applies by member, 1 means it applies by value comparison; loadFormat
    * reads the same codes.
    */
   private int getApplyMode() {
      return memberRB.isSelected() ? 0 : 1;
   }

   /**
    * Translates combo position to operator code: 0 to 2, 1 to 1, 2 to 0, 3 to -1, 4 to -2, 5 to
    * -99. No selection (-1) gives 0.
    */
   private int getRelationOperator() {
      int id = 0;
      switch (relationCombo.getSelectedIndex()) {
      case 0:
         id = 2;
         break;
      case 1:
         id = 1;
         break;
      case 2:
         id = 0;
         break;
      case 3:
         id = -1;
         break;
      case 4:
         id = -2;
         break;
      case 5:
         id = -99;
         break;
      }
      return id;
   }

   /**
    * Unparsable text yields 0 and is replaced in the field with "0.0", so the field always shows
    * the value actually used.
    */
   private double getValueFromField() {
      double value = 0;
      try {
         value = (new Double(valueField.getText())).doubleValue();
      } catch (Exception ex) {
         valueField.setText(Double.toString(value));
      }
      return value;
   }

   /**
    * Top area holding the data group on the west, the header group on the east and the advanced
    * box on the south.
    */
   JPanel everythingElse = new JPanel();

   JPanel headerFormatPanel = new JPanel();

   JPanel dataFormatPanel = new JPanel();

   JPanel dataFormatTopPanel = new JPanel();

   JPanel dataFormatBottomPanel = new JPanel();

   JPanel anyValuePanel = new JPanel();

   JPanel applyPanel = new JPanel();

   /**
    * Groups the two apply-when radio buttons.
    */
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
    * Backing model of the relation combo; setLabels clears it before adding the six items.
    */
   DefaultComboBoxModel relationComboBoxModel = new DefaultComboBoxModel();

   JComboBox relationCombo = new JComboBox(relationComboBoxModel);

   /**
    * Backing model of the applied list; loadFormat reads it directly, while refreshAppliedList
    * reaches the same model through appliedList.getModel().
    */
   DefaultListModel appliedListModel = new DefaultListModel();

   JList appliedList = new JList(appliedListModel);

   JScrollPane appliedListScrollPane = new JScrollPane(appliedList);

   /**
    * Switches the applied list between all axis members and the named dimension selection;
    * toggling it calls onAdvancedToggled.
    */
   JCheckBox advancedCB = new JCheckBox();
}
