/*
 * Lays out a migration form with a source section and a destination section, each holding an alias
 * combo box, an SQL owner text field, their labels and an embedded file chooser. The label texts
 * come from a static resource bundle read once when the class loads. The constructor builds
 * everything in jbInit, and any exception from it is only logged. setContent ignores its argument,
 * getContent returns null and onOK always returns true, so the panel never reads its widgets back.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HYAMigrationPanel extends HYAAbstractDlgPanel {

      /**
       * Loaded once for the class. The four label constants below are read from it during class
       * initialization, so a missing key throws MissingResourceException there, before any panel
       * exists.
       */
      static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResMigrationPanel");
      public static final String aliasLbl = res.getString("AliasLblText");
      public static final String sqlLbl = res.getString("SQL_OwnerLblText");
      public static final String sPanelLbl = res.getString("Source_AliasLblText");
      public static final String dPanelLbl = res.getString("Destination_AliasLblText");

      JPanel mainPanel = new JPanel();
      JPanel sourcePanel = new JPanel();
      JComboBox sAliasComboBox = new JComboBox();
      HYATextField sSqlTextField = new HYATextField(80);
      JLabel sAliasLabel = new JLabel();
      /**
       * Both choosers are added to the layout as ordinary child components rather than opened as
       * separate dialogs.
       */
      JFileChooser jFileChooser1 = new JFileChooser();
      JLabel sourceLabel = new JLabel();
      JLabel sSqlLabel = new JLabel();
      JPanel destinationPanel = new JPanel();
      HYATextField dSqlTextField = new HYATextField(80);
      JFileChooser jFileChooser2 = new JFileChooser();
      JComboBox dAliasComboBox = new JComboBox();
      JLabel dSqlLabel = new JLabel();
      JLabel dAliasLabel = new JLabel();
      JLabel destinationLabel = new JLabel();
      /**
       * The no-argument GridLayout puts every child in one row; here mainPanel is the only child,
       * so it fills the whole panel.
       */
      GridLayout gridLayout1 = new GridLayout();
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      GridBagLayout gridBagLayout2 = new GridBagLayout();
      GridBagLayout gridBagLayout3 = new GridBagLayout();


      public HYAMigrationPanel() {
            // Exceptions are logged and the constructor returns normally, leaving the panel with
            // whatever jbInit had added before the failure.
            try {
                  jbInit();
            }
            catch (Exception e) {
                  HYAUtil.logException(e);
            }
      }
      void jbInit() throws Exception {
            mainPanel.setName("name_mainPanel");
            sourcePanel.setName("name_sourcePanel");
            sAliasComboBox.setName("name_sAliasComboBox");
            sSqlTextField.setName("name_sSqlTextField");
            sAliasLabel.setName("name_sAliasLabel");
            jFileChooser1.setName("name_jFileChooser1");
            sourceLabel.setName("name_sourceLabel");
            sSqlLabel.setName("name_sSqlLabel");
            destinationPanel.setName("name_destinationPanel");
            dSqlTextField.setName("name_dSqlTextField");
            jFileChooser2.setName("name_jFileChooser2");
            dAliasComboBox.setName("name_dAliasComboBox");
            dSqlLabel.setName("name_dSqlLabel");
            dAliasLabel.setName("name_dAliasLabel");
            destinationLabel.setName("name_destinationLabel");

            // mainPanel is the only component added to this panel, so the one-row grid stretches
            // it over the full area.
            this.setLayout(gridLayout1);
            mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
            mainPanel.setLayout(gridBagLayout1);
            sourcePanel.setBorder(BorderFactory.createEtchedBorder());
            sourcePanel.setLayout(gridBagLayout2);
            sSqlTextField.setText("");
            sAliasLabel.setText(aliasLbl);
            sourceLabel.setText(sPanelLbl);
            sSqlLabel.setText(sqlLbl);
            destinationPanel.setLayout(gridBagLayout3);
            destinationPanel.setBorder(BorderFactory.createEtchedBorder());
            dSqlTextField.setText("");
            dSqlLabel.setText(sqlLbl);
            dAliasLabel.setText(aliasLbl);
            destinationLabel.setText(dPanelLbl);
            jFileChooser2.setBorder(BorderFactory.createRaisedBevelBorder());
            jFileChooser1.setDialogTitle("");
            jFileChooser1.setBorder(BorderFactory.createRaisedBevelBorder());
            this.add(mainPanel, null);
            // The constraint arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
            // anchor, fill, insets, ipadx and ipady. mainPanel stacks, in column 0, the source
            // label in row 0, the source panel in row 1, the destination label in row 2 and the
            // destination panel in row 3. Only the two panels have weighty 1.0, so they split any
            // extra height equally while the labels keep their size.
            mainPanel.add(sourceLabel,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 290), 74, 9));
            mainPanel.add(sourcePanel,     new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 20), 21, 9));
            // Inside sourcePanel, column 0 holds the alias label in row 0, the combo box in row 1,
            // the SQL label in row 2 and this field in row 3. The field stretches horizontally
            // with an extra 257 pixels of internal width.
            sourcePanel.add(sSqlTextField,     new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 8, 0), 257, 2));
            sourcePanel.add(sAliasLabel,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 11, 0, 93), 82, 8));
            sourcePanel.add(sAliasComboBox,      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 0), 135, 0));
            sourcePanel.add(sSqlLabel,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 11, 0, 157), 40, 2));
            // The chooser sits in column 1 and spans rows 1 and 2 (gridheight 2). The negative
            // internal padding removes 338 pixels of width and 207 of height from the space the
            // layout reserves for it, so the chooser takes less room than its own size asks for.
            sourcePanel.add(jFileChooser1,     new GridBagConstraints(1, 1, 1, 2, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 28, 0, 22), -338, -207));
            mainPanel.add(destinationLabel,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 267), 73, 7));
            // The 26-pixel bottom inset leaves a margin under the destination section, at the
            // bottom of mainPanel.
            mainPanel.add(destinationPanel,      new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 26, 20), 21, 9));
            // destinationPanel repeats the source grid cell for cell; only this field's bottom
            // inset differs (4 pixels against 8).
            destinationPanel.add(dSqlTextField,     new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 4, 0), 257, 2));
            destinationPanel.add(dAliasLabel,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 11, 0, 93), 82, 8));
            destinationPanel.add(dAliasComboBox,      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 0), 135, 0));
            destinationPanel.add(dSqlLabel,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 11, 0, 157), 40, 2));
            destinationPanel.add(jFileChooser2,     new GridBagConstraints(1, 1, 1, 2, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 28, 0, 22), -338, -207));
      }

      /**
       * Set the panel content
       * @param content - the content passed in
       */
      public void setContent(Object content){
      }

      /**
       * Callback to get the panel content
       * @return content data
       */
      public Object getContent(){
            // Callers get null, so nothing typed or chosen in this panel is handed back.
            return null;
      }

      /**
       * This is what will be called when the user presses OK on the dialog.
       * @return	- if OK pressed
       */
public boolean onOK(){
            // Always lets the dialog close, without validating any field.
            return true;
      }
}
