/*
 * Lets the user choose one of four gradient directions for an HYAFill and shows the result in a
 * preview rectangle. jbInit stacks the radio buttons in a column to the left of the preview,
 * groups them, selects the button that matches the fill's current style, and then attaches an
 * action to each button. Style codes 7 to 10 map to vertical, horizontal, diagonal up and diagonal
 * down, and setFillStyle and getFillStyle mirror each other with 8 as the fallback. Button presses
 * and refreshColors write back into the same fill object and repaint the preview.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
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

public class HYAGradientPanel extends HYAAbstractDlgPanel implements IHYAFillPanel {
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");

  JRadioButton rdHorizontal = new JRadioButton();
  JRadioButton rdVertical = new JRadioButton();
  JRadioButton rdDiagonalUp = new JRadioButton();
  JRadioButton rdDiagonalDown = new JRadioButton();
  HYAFillRectangle pnlImage = null;
  ButtonGroup rdGroup = new ButtonGroup();
  /**
   * The fill passed in is changed in place by ChangeGradientAction and refreshColors, so the
   * caller sees the edits through its own reference.
   */
  HYAFill mFill = null;
  
  public HYAGradientPanel(HYAFill fill) {
    super();
    try {
      mFill = fill;
      jbInit();
    }
    catch (Exception ex) {
      // With a null fill, mFill.getStyle() in jbInit throws, and the exception is only logged.
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  void jbInit() throws Exception {

    this.setLayout(new GridBagLayout());
    this.setBorder(BorderFactory.createTitledBorder(res.getString("Gradients")));
    rdHorizontal.setText(res.getString("Horizontal"));
    rdVertical.setText(res.getString("Vertical"));
    rdDiagonalUp.setText(res.getString("Diagonal_Up"));
    rdDiagonalDown.setText(res.getString("Diagonal_Down"));
    pnlImage = new HYAFillRectangle(mFill, true);
    pnlImage.setBorder(BorderFactory.createLoweredBevelBorder());

    this.add(rdHorizontal, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    this.add(rdVertical, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    this.add(rdDiagonalUp, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    // The 150-pixel bottom inset pads below the last button, keeping the buttons together at the
    // top while the preview, with all the weight, spans the four rows.
    this.add(rdDiagonalDown, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5,5,150,5), 0, 0));
    this.add(pnlImage, new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));

    // Group radio buttons
    rdGroup.add(rdHorizontal);
    rdGroup.add(rdVertical);
    rdGroup.add(rdDiagonalDown);
    rdGroup.add(rdDiagonalUp);

    // The selection is made while the buttons have no actions yet.
    setFillStyle(mFill.getStyle());
    setActions();
  }


  public void setActions() {
    Enumeration btns = rdGroup.getElements();
    while(btns.hasMoreElements()) {
      JRadioButton btn = (JRadioButton)btns.nextElement();
      // Each action is named with the button's current text.
      HYAGUIUtil.setAction(btn, new ChangeGradientAction(this, btn.getText()));
    }
  }

  /**
   * For example, style 9 selects Diagonal Up. Any code outside 7 to 10, such as 0, selects
   * Horizontal, so getFillStyle later reports 8.
   */
  private void setFillStyle(int fillStyle) {
    switch(fillStyle) {
      case 7:
        rdVertical.setSelected(true);      
        break;
      case 8:
        rdHorizontal.setSelected(true);      
        break;
      case 9:
        rdDiagonalUp.setSelected(true);      
        break;
      case 10:
        rdDiagonalDown.setSelected(true);      
        break;
      default:
        rdHorizontal.setSelected(true);      
        break;
    }
  }

  public int getFillStyle() {
    // The group allows at most one button to be selected, so the order of these checks only
    // matters for the final fallback to 8.
    if(rdDiagonalDown.isSelected()) {
      return 10;
    } else if(rdDiagonalUp.isSelected()) {
      return 9;
    } else if(rdHorizontal.isSelected()) {
      return 8;
    } else if(rdVertical.isSelected()) {
      return 7;
    } else {
      // Default to horizontal if none selected
      return 8;
    }
  }

  public static class ChangeGradientAction extends AbstractAction {
    private final HYAGradientPanel panel;

    public ChangeGradientAction(HYAGradientPanel panel, String name) {
      this.panel = panel;
      putValue(Action.NAME, name);
    }

    public void actionPerformed(ActionEvent e) {
      // The style is read from whichever button is selected, not from the action's name.
      panel.mFill.setStyle(panel.getFillStyle());
      panel.pnlImage.setFill(panel.mFill);
      panel.pnlImage.repaint();
    }
  }

  /**
   * Sets the style and both colors on the shared fill, then redraws the preview.
   */
  public void refreshColors(Color color1, Color color2) {
    // Reread the fill style in case of change
    mFill.setStyle(getFillStyle());
    mFill.setColor1(color1);
    mFill.setColor2(color2);
    pnlImage.setFill(mFill);
    pnlImage.repaint();
  }
  
  //
  // Dialog API Methods.
  //
  public boolean onOK() {
    // Always accepts; this panel has no invalid state.
    return true;
  }
  public void setContent(Object dataValue) {}
  public Object getContent() {
    // Returns a new Object with no data. The chosen style and colors live in the shared fill
    // instead.
    return new Object();
  }
}
