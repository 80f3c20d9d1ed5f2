/*
 * Wraps a color chooser in a titled panel so the fill's color1 can be picked. The chooser starts
 * at color1. Callers watch picks through change listeners on its selection model and read the
 * current pick with getColorSelected. refreshColors writes both colors into the fill given to the
 * constructor.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class HYAColorPanel extends HYAAbstractDlgPanel implements IHYAFillPanel {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");

  HYAFill mFill = null;

  JColorChooser mChooser = null;

  public HYAColorPanel(HYAFill fill) {
    super();
    try {
      mFill = fill;
      jbInit();
    }
    catch (Exception e) {
      // A failure during setup is only logged, leaving the panel partly built.
      HYAUtil.logException(e);
    }
  }

  void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createTitledBorder(res.getString("Colors")));
    mChooser = new JColorChooser(mFill.getColor1());
    mChooser.setColor(mFill.getColor1());
    JPanel p = new JPanel();
    // An empty panel replaces the chooser's default preview, so no preview is shown.
    mChooser.setPreviewPanel(p);
    this.add(mChooser, BorderLayout.CENTER);
    mChooser.setColor(mFill.getColor1());
    mChooser.setName("name_ColorChooser");
    this.setName("name_HYAColorPanel");
  }

  public Color getColorSelected() {
    return mChooser.getColor();
  }

  public void addChangeListener(ChangeListener l) {
    mChooser.getSelectionModel().addChangeListener(l);
  }

  /**
   * Changes the shared fill object itself, not the chooser's current color.
   */
  public void refreshColors(Color c1, Color c2) {
    mFill.setColor1(c1);
    mFill.setColor2(c2);
  }

  public int getFillStyle() {
    return 0;
  }

  public Object getContent() {
    return new Object();
  }

  public void setContent(Object content) {
  }

  @Override
  public boolean onOK() {
    return true;
  }
}
