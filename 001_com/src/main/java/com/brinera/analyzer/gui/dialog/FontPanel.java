/*
 * Builds a font-formatting form from three stacked sub-panels: a font grid of six labels and six
 * combo boxes, a titled Effects group of twelve check boxes, and a titled Alignment row of eight
 * toggle buttons plus a text field. Label and border texts come from one shared resource bundle,
 * while the toggle captions are fixed strings. The combo boxes get no items here. The three
 * listeners that are registered forward to handler methods whose bodies are empty. validateInput
 * returns true for any input, and getResult returns a new plain Object that carries none of the
 * control states.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

public class FontPanel extends BaseDialogPanel {
  /**
   * Static, so the bundle is loaded once when the class initializes and is shared by every
   * instance.
   */
  public static ResourceCatalog fontResources = ResourceBundleLoader.getBundle(ResourceBundleLoader.formatDataFontPanelBundle);
  /**
   * gridBagLayout1 lays out this panel, gridBagLayout2 the effects group, gridBagLayout3 the
   * alignment row and gridBagLayout4 the font grid, as assigned in initComponents.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  /**
   * Holds the font labels and combo boxes in a three-column, four-row grid: labels in rows 0 and
   * 2, and combo boxes in rows 1 and 3 directly below them.
   */
  JPanel fontPanel = new JPanel();
  JPanel effectsPanel = new JPanel();
  JPanel alignmentPanel = new JPanel();
  JLabel fontLbl = new JLabel();
  JLabel fontStyleLbl = new JLabel();
  JLabel fontSizeLbl = new JLabel();
  JLabel fontColorLbl = new JLabel();
  JLabel underlineLbl = new JLabel();
  JLabel underlineColorLbl = new JLabel();
  /**
   * Combos 1 to 3 go in row 1 of the font grid and combos 4 to 6 in row 3, each under the label in
   * the same column; only jComboBox5 gets a listener.
   */
  JComboBox jComboBox1 = new JComboBox();
  JComboBox jComboBox2 = new JComboBox();
  JComboBox jComboBox3 = new JComboBox();
  JComboBox jComboBox4 = new JComboBox();
  JComboBox jComboBox5 = new JComboBox();
  JComboBox jComboBox6 = new JComboBox();
  JCheckBox strikethroughChkB = new JCheckBox();
  JCheckBox dblStrikeChkB = new JCheckBox();
  JCheckBox superscriptChkB = new JCheckBox();
  JCheckBox subscript = new JCheckBox();
  JCheckBox shadowChkB = new JCheckBox();
  JCheckBox outlineChkB = new JCheckBox();
  JCheckBox smallCapsChkB = new JCheckBox();
  JCheckBox embossChkB = new JCheckBox();
  JCheckBox allCapsChkB = new JCheckBox();
  JCheckBox engraveChkB = new JCheckBox();
  JCheckBox hiddenChkB = new JCheckBox();
  JCheckBox antiAliasChkB = new JCheckBox();
  /**
   * Captions a1 to a8 are fixed strings, not read from the bundle; only toggles 4 and 7 get
   * listeners.
   */
  JToggleButton jToggleButton1 = new JToggleButton();
  JToggleButton jToggleButton2 = new JToggleButton();
  JToggleButton jToggleButton3 = new JToggleButton();
  JToggleButton jToggleButton4 = new JToggleButton();
  JToggleButton jToggleButton5 = new JToggleButton();
  JToggleButton jToggleButton6 = new JToggleButton();
  JToggleButton jToggleButton7 = new JToggleButton();
  JToggleButton jToggleButton8 = new JToggleButton();
  /**
   * Starts with the text 2 and sits to the right of the last toggle button.
   */
  JTextField jTextField1 = new JTextField();
  
  
  /**
   * Any exception from initComponents is caught and printed, so construction never throws; a
   * failure partway through leaves the panel only partly built.
   */
  public FontPanel() {
    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void initComponents() throws Exception {
     // Both titled borders use an etched edge with a white highlight and a gray shadow of RGB 148,
     // 145, 140; only the title key differs.
     titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),fontResources.getString("Alignment"));
     titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),fontResources.getString("Effects"));
     // Each container gets its own GridBagLayout instance before any component is added to it.
     setLayout(gridBagLayout1);
     effectsPanel.setLayout(gridBagLayout2);
     alignmentPanel.setLayout(gridBagLayout3);
     alignmentPanel.setBorder(titledBorder1);
     effectsPanel.setBorder(titledBorder2);
     // Every visible label text is looked up by key in fontResources; a key missing from the
     // bundle surfaces as an exception caught by the constructor.
     fontLbl.setText(fontResources.getString("Font_"));
     fontStyleLbl.setText(fontResources.getString("Font_Style"));
     fontPanel.setLayout(gridBagLayout4);
     fontSizeLbl.setText(fontResources.getString("Size"));
     // Only the font color label sets its alignment explicitly, to the left.
     fontColorLbl.setHorizontalAlignment(SwingConstants.LEFT);
     fontColorLbl.setText(fontResources.getString("Font_Color"));
     underlineLbl.setText(fontResources.getString("Underline"));
     underlineColorLbl.setText(fontResources.getString("UnderLine_Color"));
     // Every action event from this combo box is passed to handleComboBox5Action.
     jComboBox5.addActionListener(new java.awt.event.ActionListener() {

       public void actionPerformed(ActionEvent e) {
         handleComboBox5Action(e);
       }
     });
     // The twelve effect check boxes take their captions from the bundle, one key each.
     strikethroughChkB.setText(fontResources.getString("Strikethrough"));
     dblStrikeChkB.setText(fontResources.getString("Double_Strikethrough"));
     superscriptChkB.setText(fontResources.getString("Superscript"));
     subscript.setText(fontResources.getString("Subscript"));
     shadowChkB.setText(fontResources.getString("Shadow"));
     outlineChkB.setText(fontResources.getString("Outline"));
     smallCapsChkB.setText(fontResources.getString("Small_Caps"));
     embossChkB.setText(fontResources.getString("Emboss"));
     allCapsChkB.setText(fontResources.getString("All_Caps"));
     engraveChkB.setText(fontResources.getString("Engrave"));
     hiddenChkB.setText(fontResources.getString("Hidden"));
     antiAliasChkB.setText(fontResources.getString("Anti_alias"));
     jToggleButton1.setText("a1");
     jToggleButton2.setText("a2");
     jToggleButton3.setText("a3");
     jToggleButton4.setText("a4");
     // Clicking toggle 4 is routed to handleToggle4Action; toggle 7 below is routed the same way
     // to handleToggle7Action.
     jToggleButton4.addActionListener(new java.awt.event.ActionListener() {

       public void actionPerformed(ActionEvent e) {
         handleToggle4Action(e);
       }
     });
     jToggleButton5.setText("a5");
     jToggleButton6.setText("a6");
     jToggleButton7.setText("a7");
     jToggleButton7.addActionListener(new java.awt.event.ActionListener() {

       public void actionPerformed(ActionEvent e) {
         handleToggle7Action(e);
       }
     });
     jTextField1.setText("2");
     jToggleButton8.setText("a8");

    // The three sub-panels split extra height 35/35/30 through weighty .35, .35 and .30. The font
    // grid spans three columns with 15 px side insets, against 5 px for the other two.
    add(fontPanel,
        new GridBagConstraints(0, 0, 3, 1, 1.0, .35, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
          new Insets(10, 15, 10, 15), 0, 0));
    // Components are added out of visual order; GridBagLayout places each one only by its gridx
    // and gridy. Row 0 holds the Font, Font Style and Size labels; row 2 holds the Font Color,
    // Underline and Underline Color labels.
    fontPanel.add(fontColorLbl,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(5, 0, 5, 0), 0, 0));
    fontPanel.add(underlineLbl,
                  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), 0, 0));
    // The 10 px right inset keeps each combo box apart from the column to its right.
    fontPanel.add(jComboBox1,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 10), 0, 0));
    fontPanel.add(fontLbl,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(5, 0, 5, 0), 0, 0));
    fontPanel.add(fontStyleLbl,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(5, 0, 0, 0), 0, 0));
    fontPanel.add(fontSizeLbl,
                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), 0, 0));
    fontPanel.add(jComboBox2,
                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 10), 0, 0));
    fontPanel.add(underlineColorLbl,
                  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), 0, 0));
    // ipadx -50 reduces the width this combo box is given by 50 px; jComboBox6 in the same column
    // gets the same reduction.
    fontPanel.add(jComboBox3,
                  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 10), -50, 0));
    fontPanel.add(jComboBox4,
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 10), 0, 0));
    fontPanel.add(jComboBox5,
                  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 10), 0, 0));
    fontPanel.add(jComboBox6,
                  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 10), -50, 0));
    // Column 0 holds strikethrough, double strikethrough, superscript and subscript with a 10 px
    // left inset; column 1 holds shadow, outline, emboss and engrave; column 2 holds small caps,
    // all caps, hidden and anti-alias.
    add(effectsPanel,
        new GridBagConstraints(0, 1, 3, 1, 1.0, .35, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
          new Insets(10, 5, 10, 5), 0, 0));
    // Weight .33 in every cell splits spare width evenly across the three columns.
    effectsPanel.add(strikethroughChkB,
                     new GridBagConstraints(0, 0, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 10, 0, 0), 0, 0));
    effectsPanel.add(dblStrikeChkB,
                     new GridBagConstraints(0, 1, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 10, 0, 0), 0, 0));
    effectsPanel.add(superscriptChkB,
                     new GridBagConstraints(0, 2, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 10, 0, 0), 0, 0));
    effectsPanel.add(subscript,
                     new GridBagConstraints(0, 3, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 10, 0, 0), 0, 0));
    effectsPanel.add(shadowChkB,
                     new GridBagConstraints(1, 0, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    effectsPanel.add(outlineChkB,
                     new GridBagConstraints(1, 1, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    effectsPanel.add(smallCapsChkB,
                     new GridBagConstraints(2, 0, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    effectsPanel.add(embossChkB,
                     new GridBagConstraints(1, 2, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    effectsPanel.add(allCapsChkB,
                     new GridBagConstraints(2, 1, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    effectsPanel.add(engraveChkB,
                     new GridBagConstraints(1, 3, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    // GridBagLayout gives a column the largest weightx among its cells, so this 0.3 still leaves
    // column 2 at .33 because of its neighbours.
    effectsPanel.add(hiddenChkB,
                     new GridBagConstraints(2, 2, 1, 1, 0.3, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    effectsPanel.add(antiAliasChkB,
                     new GridBagConstraints(2, 3, 1, 1, .33, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    // Unlike the two panels above, which span three columns, this one is placed in column 0 with
    // width 1.
    add(alignmentPanel,
        new GridBagConstraints(0, 2, 1, 1, 1.0, .30, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
          new Insets(10, 5, 10, 5), 0, 0));
    // Toggles 1 to 7 sit in columns 0 to 6 of a single row, each with weight 0.1 and anchored to
    // the top-left of its cell.
    alignmentPanel.add(jToggleButton1,
                       new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    alignmentPanel.add(jToggleButton2,
                       new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    alignmentPanel.add(jToggleButton3,
                       new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    alignmentPanel.add(jToggleButton4,
                       new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    alignmentPanel.add(jToggleButton5,
                       new GridBagConstraints(4, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    alignmentPanel.add(jToggleButton6,
                       new GridBagConstraints(5, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    alignmentPanel.add(jToggleButton7,
                       new GridBagConstraints(6, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The text field takes columns 8 and 9 with weight 0.2, stretches horizontally, gets 50 px of
    // extra width and a 5 px gap from toggle 8, which is added next but placed in column 7.
    alignmentPanel.add(jTextField1,
                       new GridBagConstraints(8, 0, 2, 1, 0.2, 0.0, GridBagConstraints.SOUTHWEST,
                                              GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 50, 0));
    alignmentPanel.add(jToggleButton8,
                       new GridBagConstraints(7, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // These names let code find the components through getName; the combo boxes, toggle buttons
    // and text field are left unnamed.
    this.fontPanel.setName("name_fontPanel");
    this.effectsPanel.setName("name_effectsPanel");
    this.alignmentPanel.setName("name_alignmentPanel");
    this.fontLbl.setName("name_fontLbl");
    this.fontStyleLbl.setName("name_fontStyleLbl");
    this.fontColorLbl.setName("name_fontColorLbl");
    this.fontSizeLbl.setName("name_fontSizeLbl");
    this.underlineLbl.setName("name_underlineLbl");
    this.underlineColorLbl.setName("name_underlineColorLbl");
    this.strikethroughChkB.setName("name_strikethroughChkB");
    this.dblStrikeChkB.setName("name_dblStrikeChkB");
    this.superscriptChkB.setName("name_superscriptChkB");
    this.subscript.setName("name_subscript");
    this.shadowChkB.setName("name_shadowChkB");
    this.outlineChkB.setName("name_outlineChkB");
    this.smallCapsChkB.setName("name_smallCapsChkB");
    this.embossChkB.setName("name_embossChkB");
    this.allCapsChkB.setName("name_allCapsChkB");
    this.engraveChkB.setName("name_engraveChkB");
    this.hiddenChkB.setName("name_hiddenChkB");
    this.antiAliasChkB.setName("name_antiAliasChkB");
        
  }
  
  /**
   * Returns true whatever the controls hold.
   */
  public boolean validateInput(){
    return true;
  }

  // stub functions
	public void onOpen()
	{
	}
  
  public void onClose(){
    
  }
  
  void handleComboBox5Action(ActionEvent e) {
    
  }

  void handleToggle4Action(ActionEvent e) {
    
  }

  void handleToggle7Action(ActionEvent e) {
    
  }
  
  /**
   * Creates a new Object on each call, holding none of the control states.
   */
  public Object getResult(){
    return new Object();
  }
}
