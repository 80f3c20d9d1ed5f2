/*
 * Lays out two matching sections, source and destination, inside a panel with a raised bevel
 * border. Each section has an alias combo box, an SQL owner text field, their labels and an
 * embedded file chooser. The constructor runs jbInit, and any exception it throws goes to
 * HYAUtil.DebugExceptionOut rather than to the caller, so the panel can end up only partly built.
 * The combo boxes start empty and the text fields blank. setContent ignores its argument,
 * getContent returns null and onOK always returns true.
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

public class HYAMigrationPanel extends HYAAbstractDlgPanel
{

	 /**
	  * Static, so the bundle and the four labels below are loaded once, when the class is
	  * initialised. A missing key makes getString throw MissingResourceException at that point.
	  */
	 static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResMigrationPanel");
	 /**
	  * The alias and SQL owner labels are shared by both sections.
	  */
	 public static final String aliasLbl = res.getString("AliasLblText");
	 public static final String sqlLbl = res.getString("SQL_OwnerLblText");
	 public static final String sPanelLbl = res.getString("Source_AliasLblText");
	 public static final String dPanelLbl = res.getString("Destination_AliasLblText");

	  /**
	   * Field initialisers run before the constructor body, so every component already exists when
	   * jbInit configures it.
	   */
	  JPanel mainPanel = new JPanel();
	  JPanel sourcePanel = new JPanel();
	  JComboBox sAliasComboBox = new JComboBox();
	  HYATextField sSqlTextField = new HYATextField(80);
	  JLabel sAliasLabel = new JLabel();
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
	   * A default GridLayout puts each component in its own column of one row; with mainPanel as
	   * the only child, it fills this panel.
	   */
	  GridLayout gridLayout1 = new GridLayout();
	  GridBagLayout gridBagLayout1 = new GridBagLayout();
	  GridBagLayout gridBagLayout2 = new GridBagLayout();
	  GridBagLayout gridBagLayout3 = new GridBagLayout();

	  public HYAMigrationPanel() {
		  try {
			  jbInit();
		  }
		  catch(Exception ex) {
			  // The exception is reported and then swallowed, so construction still completes.
			  HYAUtil.DebugExceptionOut(ex);
		  }
	  }

	  void jbInit() throws Exception {
		  // Start Panel form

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

		  // Null constraints, since GridLayout uses none.
		  this.add(mainPanel, null);
		  // Build Source Panel
		  mainPanel.add(sourceLabel, new GridBagConstraints(
		            0, 0, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 290), 74, 9));

		  // Weights of 1.0 let the source section take the extra space, while its title label in
		  // row 0 keeps its own size.
		  mainPanel.add(sourcePanel, new GridBagConstraints(
		            0, 1, 1, 1, 1.0, 1.0
		        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 20), 21, 9));

		  // GridBagConstraints arguments run gridx, gridy, gridwidth, gridheight, weightx,
		  // weighty, anchor, fill, insets, ipadx, ipady. Column 0 stacks the alias label (row 0),
		  // the combo box (row 1), the SQL owner label (row 2) and this field (row 3).
		  sourcePanel.add(sSqlTextField, new GridBagConstraints(
		            0, 3, 1, 1, 1.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 8, 0), 257, 2));

		  sourcePanel.add(sAliasLabel, new GridBagConstraints(
		            0, 0, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 11, 0, 93), 82, 8));

		  sourcePanel.add(sAliasComboBox, new GridBagConstraints(
		            0, 1, 1, 1, 1.0, 0.0
		        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 0), 135, 0));

		  sourcePanel.add(sSqlLabel, new GridBagConstraints(
		            0, 2, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 11, 0, 157), 40, 2));

		  // Sits in column 1 across rows 1 and 2, beside the combo box and the SQL owner label.
		  // The negative padding takes 338 pixels of width and 207 of height off the size the
		  // layout would otherwise give the chooser.
		  sourcePanel.add(jFileChooser1, new GridBagConstraints(
		            1, 1, 1, 2, 1.0, 1.0
		        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 28, 0, 22), -338, -207));

		  // Build Destination Panel
		  mainPanel.add(destinationLabel, new GridBagConstraints(
		            0, 2, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 267), 73, 7));

		  // The destination title and section use rows 2 and 3 of mainPanel, below the source
		  // pair. The bottom inset of 26 leaves space under the last section.
		  mainPanel.add(destinationPanel, new GridBagConstraints(
		            0, 3, 1, 1, 1.0, 1.0
		        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 26, 20), 21, 9));

		  // Same place as the source SQL field, but with a bottom inset of 4 instead of 8.
		  destinationPanel.add(dSqlTextField, new GridBagConstraints(
		            0, 3, 1, 1, 1.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 4, 0), 257, 2));

		  destinationPanel.add(dAliasLabel, new GridBagConstraints(
		            0, 0, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 11, 0, 93), 82, 8));

		  destinationPanel.add(dAliasComboBox, new GridBagConstraints(
		            0, 1, 1, 1, 1.0, 0.0
		        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 0), 135, 0));

		  destinationPanel.add(dSqlLabel, new GridBagConstraints(
		            0, 2, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 11, 0, 157), 40, 2));

		  // Mirrors the source chooser's position and negative padding.
		  destinationPanel.add(jFileChooser2, new GridBagConstraints(
		            1, 1, 1, 2, 1.0, 1.0
		        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 28, 0, 22), -338, -207));
		  // End Panel form.
	  }

	/**
	 * Accepts any value and keeps none of it.
	 */
	public void setContent(Object theData) {

	}

	public Object getContent()
	{
		// Returns nothing, whatever was entered or selected.
		return null;
	}

	/** {@inheritDoc} */
    public boolean onOK() {
         return true;            // everything is OK... there is nothing to do for now.
    }
}
