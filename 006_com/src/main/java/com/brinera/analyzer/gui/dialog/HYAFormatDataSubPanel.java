/*
 * Builds a bordered data panel with three stacked buttons and two sample text fields, both
 * pre-filled with the same sample number and laid out with nested GridBagLayouts. The constructor
 * runs jbInit, which reads the visible texts from a resource bundle and attaches a listener to the
 * font button only. That handler opens a font chooser seeded with the positive sample field's font
 * and color, and copies the chosen font and color back into that field when the dialog reports
 * success. The dialog hooks do nothing, except that onOK calls onApply and then returns true.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Title:        Data Dialog Base Class
 * Description:  Controls the dialogs which deal with data in a DataPanel object
 */

public class HYAFormatDataSubPanel extends JPanel  {
  /**
   * Fills both sample fields. Its magnitude is below 10^7, so Double.toString writes it without
   * exponent notation.
   */
  private static final double SAMPLE_NUMBER = 1234567.123456789;
  /**
   * Read once per instance. ResourceBundle.getString throws MissingResourceException for an absent
   * key, which stops jbInit part way.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResFormatDataPanel" );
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
  HYAVerticalFlowLayout vfLayout = new HYAVerticalFlowLayout();
  TitledBorder  dataBorder;
  GridBagLayout dataPanelLayout = new GridBagLayout();
  GridBagLayout dataFormatBtnPanelLayout = new GridBagLayout();
  GridBagLayout dataFormatSamplePanelLayout = new GridBagLayout();
  GridBagLayout  posPanelLayout = new GridBagLayout();
  GridBagLayout negPanelLayout = new GridBagLayout();
  GridBagLayout rootLayout = new GridBagLayout();

  public HYAFormatDataSubPanel() {
    try {
      // The constructor already runs jbInit. Each further call adds one more action listener to
      // the font button.
      jbInit();
    }
    catch(Exception e) {
      // Any exception from jbInit is logged and swallowed, so the panel can be shown half
      // assembled.
      HYAUtil.logException(e);
    }
  }

  public void jbInit() {
    // Fixed component names give each control an identifier that does not change with the
    // localized texts below.
    this.dataFormatBtn.setName("name_dataFormatBtn");
    this.dataFontBtn.setName("name_dataFontBtn");
    this.cellBtn.setName("name_cellBtn");
    this.samplePositiveLabel.setName("name_samplePositiveLabel");
    this.sampleNegativeLabel.setName("name_sampleNegativeLabel");

    dataFormatBtn.setText( res.getString( "FormatBtnTitle" ) );
    dataFontBtn.setText( res.getString( "FontBtnTitle" ) );
    cellBtn.setText( res.getString( "CellBtnTitle" ) );
    samplePositiveLabel.setText( res.getString( "Positive_Sample" ) );
    sampleNegativeLabel.setText( res.getString( "Negative_Sample" ) );
    posSampleTxt.setText( Double.toString( SAMPLE_NUMBER ) );
    negSampleTxt.setText( Double.toString( SAMPLE_NUMBER ) );

    dataBorder= new TitledBorder( BorderFactory.createLineBorder(Color.black), res.getString( "Data_BorderTitle" ) );
    dataPanel.setBorder( dataBorder );
    dataFormatBtnPanel.setLayout( dataFormatBtnPanelLayout );
    dataFormatSamplePanel.setLayout( dataFormatSamplePanelLayout );
    setLayout( rootLayout );
    // gridy 0, 1 and 2 stack the font, cell and format buttons top to bottom in one column. The
    // -15 left inset pulls each button left of its cell edge.
    dataFormatBtnPanel.add( dataFontBtn, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, -15, 0, 0), 0, 0 ) );
    dataFormatBtnPanel.add( cellBtn,   new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -15, 0, 0), 0, 0 ) );
    dataFormatBtnPanel.add( dataFormatBtn,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -15, 0, 0), 0, 0 ) );
    posPanel.setLayout( posPanelLayout );
    // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the component claims
    // the rest of its row and column.
    posPanel.add( samplePositiveLabel, new GridBagConstraints( 0, 0, 0, 0, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 1), 0, 0 ) );
    // weightx 1.0 with HORIZONTAL fill gives the field all spare width. The negative ipadx and
    // ipady take 4 pixels of width and 21 of height off the size GridBagLayout assigns it.
    posPanel.add( posSampleTxt, new GridBagConstraints( 0, 0, 0, 0, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 1), -4, -21 ) );
    negPanel.setLayout( negPanelLayout );
    negPanel.add( sampleNegativeLabel, new GridBagConstraints( 0, 0, 0, 0, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 1), 0, 0 ) );
    negPanel.add( negSampleTxt, new GridBagConstraints( 0, 0, 0, 0, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 1), -4, -21 ) );
    // posPanel sits on row 0 and negPanel on row 1. Both have weight 1.0 and BOTH fill, so they
    // share extra space equally, and the 5-pixel top and bottom insets frame the pair.
    dataFormatSamplePanel.add( posPanel, new GridBagConstraints( 0, 0, 0, 0, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0 ) );
    dataFormatSamplePanel.add( negPanel, new GridBagConstraints( 0, 1, 0, 0, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 5, 2), 0, 0 ) );
    dataPanel.setLayout( dataPanelLayout );
    dataPanel.add( dataFormatBtnPanel, new GridBagConstraints( 0, 0, 0, 0, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-5, -5, 0, 0), -125, -21 ) );
    dataPanel.add( dataFormatSamplePanel, new GridBagConstraints( 0, 0, 0, 0, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-5, -5, 0, 0), -17, -11 ) );
    // The root layout holds only dataPanel, stretched in both directions with 10-pixel margins and
    // a 5-pixel top margin.
    add( dataPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0 ) );
    // Only the font button is wired here. The cell and format buttons get no listener in this
    // class.
    dataFontBtn.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        dataFontBtn_actionPerformed( evt );
      }
    } );
  }

  /**
   * onApply is empty, so OK is always accepted and the host dialog closes.
   */
  public boolean onOK()
  {
      onApply();
      return true;
  }

  public void onCancel()
  {
  }

  public void onApply() {
  }

  /**
   * Returns a fresh Object on every call, carrying none of the panel's settings.
   */
  public Object getContent()
  {
  return new Object();
  }

  private void dataFontBtn_actionPerformed(ActionEvent evt) {
    // Passes a null parent. The chooser starts from the positive field's current font and color,
    // so repeated use builds on the last choice.
    HYAGenericAppDialog fontDlg = HYADialogFactory.MakeFontChooser( null, res.getString("FontDialog_Title"),
                                                                    posSampleTxt.getFont(), posSampleTxt.getForeground(),
                                                                   true, false );
    fontDlg.show();
    // Success is read as soon as show returns, so the user's choice is only seen here if the
    // dialog blocks, that is, if it is modal.
    if ( fontDlg.wasSuccessful() ) {
      // The content panel must be an HYAUIFontChooser or the cast throws. Only posSampleTxt
      // changes; negSampleTxt keeps its font and color.
      posSampleTxt.setFont( ((HYAUIFontChooser)fontDlg.getContentPanel()).getNewFont() );
      posSampleTxt.setForeground( ((HYAUIFontChooser)fontDlg.getContentPanel()).getNewColor() );
    }
    // HYAGenericAppDialog.dispose defers its teardown with invokeLater, so this call returns
    // before the window is released.
    fontDlg.dispose();

  }

  /**
   * Empty hook: nothing in this class refreshes the sample fields after the font changes.
   */
  protected void updateSamples() {
  }

}
