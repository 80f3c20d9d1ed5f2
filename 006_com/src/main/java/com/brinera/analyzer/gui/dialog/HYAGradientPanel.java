/*
 * Lets the user pick one of four gradient directions with radio buttons beside a preview rectangle
 * that paints the fill given to the constructor. The constructor keeps that fill, selects the
 * button that matches its style code, and then gives every button in the group an action. Each
 * action writes the selected style back into that same fill object and repaints the preview.
 * refreshColors does the same while also setting two new colors. The result lives in the shared
 * fill, not in getContent.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * HYAGradientPanel.java
 */
public class HYAGradientPanel extends HYAAbstractDlgPanel implements  IHYAFillPanel {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");

  JRadioButton rdHorizontal = new JRadioButton();
  JRadioButton rdVertical = new JRadioButton();
  JRadioButton rdDiagonalUp = new JRadioButton();
  JRadioButton rdDiagonalDown = new JRadioButton();

  HYAFillRectangle pnlImage = null;

  ButtonGroup rdGroup = new ButtonGroup();

  /**
   * Shared with the preview and the button actions; both style and colors are written into this
   * object in place.
   */
  HYAFill mFill = null;

  public HYAGradientPanel(HYAFill fill) {
    try {
      mFill = fill;
      jbInit();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
  }
  void jbInit() throws Exception {
    this.setLayout(new GridBagLayout());
    this.setBorder(BorderFactory.createTitledBorder( res.getString("Gradients")));

    rdHorizontal.setText(res.getString("Horizontal"));

    rdVertical.setText(res.getString("Vertical"));

    rdDiagonalUp.setText(res.getString("Diagonal_Up"));

    rdDiagonalDown.setText(res.getString("Diagonal_Down"));

    pnlImage = new HYAFillRectangle(mFill, true);
    pnlImage.setBorder(BorderFactory.createLoweredBevelBorder());

    this.add( rdHorizontal, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add( rdVertical, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add( rdDiagonalUp, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // The 150-pixel bottom inset pads the last button, so the buttons sit at the top while the
    // preview spans all four rows.
    this.add( rdDiagonalDown, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 150, 5), 0, 0));


    // The preview spans rows 0 to 3 of column 1 and takes all extra space, since only it has
    // non-zero weights.
    this.add( pnlImage, new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // The group makes the buttons mutually exclusive, and setActions gives actions only to buttons
    // added here.
    rdGroup.add(rdHorizontal);
    rdGroup.add(rdVertical);
    rdGroup.add(rdDiagonalDown);
    rdGroup.add(rdDiagonalUp);

    // Runs after grouping, so the group keeps exactly one button selected.
    setFillStyle( mFill.getStyle() );

    setActions();

    // Runs after setActions, replacing the shared name_btn it gave each button.
    rdHorizontal.setName("name_rdHorizontal");
    rdVertical.setName("name_rdVertical");
    rdDiagonalUp.setName("name_rdDiagonalUp");
    rdDiagonalDown.setName("name_rdDiagonalDown");
    pnlImage.setName("name_pnlImage");

  }

  public void setActions() {

    JRadioButton btn = null;
    Enumeration elements = rdGroup.getElements();
    while ( elements.hasMoreElements()) {
      btn = (JRadioButton)elements.nextElement();
      // The action is named with the button's current text, so the label stays the same when the
      // action replaces it.
      btn.setAction(new ChangeGradientAction(this, btn.getText()) );
      btn.setName("name_btn");
    }
  }

  // Gradient styles: 7 vertical, 8 horizontal, 9 diagonal up, 10 diagonal down
  private void setFillStyle(int style) {

    switch(style){
      case 7: rdVertical.setSelected(true); break;
      case 8: rdHorizontal.setSelected(true); break;
      case 9: rdDiagonalUp.setSelected(true); break;
      case 10: rdDiagonalDown.setSelected(true); break;
      // Unknown styles fall back to Horizontal; for example, style 0 selects it, and getFillStyle
      // then reports 8.
      default: rdHorizontal.setSelected(true);
    }

  }

  public int getFillStyle() {

    if ( rdDiagonalDown.isSelected() ) return 10;
    if ( rdDiagonalUp.isSelected() ) return 9;
    if ( rdHorizontal.isSelected() ) return 8;
    if ( rdVertical.isSelected() ) return 7;

    // Reached only when no button is selected; defaults to horizontal (8).
    return 8;

  }

  public void refreshColors(Color c1, Color c2) {
    // The style is re-read from the buttons so a color change keeps the current direction.
    mFill.setStyle( getFillStyle() );
    mFill.setColor1(c1);
    mFill.setColor2(c2);
    pnlImage.setFill(mFill);
    pnlImage.repaint();

  }

  public boolean onOK() {
	return true;
  }

  /**
   * Static nested class, so it is given the panel explicitly and reaches its package-visible
   * fields.
   */
  public static class ChangeGradientAction extends AbstractAction {

    private final HYAGradientPanel panel;

    public ChangeGradientAction(HYAGradientPanel panel, String str) {

      this.panel = panel;
      putValue(Action.NAME, str);
    }

    public void actionPerformed(ActionEvent e) {

      // Reads the group's current selection rather than this action's own name.
      panel.mFill.setStyle( panel.getFillStyle() );
      panel.pnlImage.setFill(panel.mFill);
      panel.pnlImage.repaint();
    }

  }

  public Object getContent() {
	     // Returns a new empty object on each call, which carries no data.
	     return (new Object());
   }

  public void setContent(Object content) {
    }

}
