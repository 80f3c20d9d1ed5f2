/*
 * Wraps a Swing color chooser in a titled panel for picking a fill color. The chooser starts at
 * the fill's first color, and its preview is replaced by an empty panel. Callers read the pick
 * through getColorSelected or listen for changes through addChangeListener. refreshColors writes
 * both colors back into the fill object held since construction, which is the same object the
 * caller passed in.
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

public class HYAColorPanel extends HYAAbstractDlgPanel implements IHYAFillPanel
{
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");

  HYAFill mFill = null;

  JColorChooser mChooser = null;

  public HYAColorPanel(HYAFill fill)
  {
    try
    {
      mFill = fill;
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  void jbInit() throws Exception
  {
    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createTitledBorder(res.getString("Colors")));
    // The fill passed in is first read here, so a null fill ends jbInit early inside the
    // constructor's catch, before the chooser is created.
    mChooser = new JColorChooser(mFill.getColor1());
    mChooser.setColor(mFill.getColor1());
    mChooser.setPreviewPanel(new JPanel());
    add(mChooser, BorderLayout.CENTER);
    mChooser.setColor(mFill.getColor1());
  }

  public Color getColorSelected()
  {
    return mChooser.getColor();
  }
  
  public void addChangeListener(javax.swing.event.ChangeListener l)
  {
    mChooser.getSelectionModel().addChangeListener(l);
  }
  
  public void refreshColors(Color color1,Color color2)
  {
    mFill.setColor1(color1);
    mFill.setColor2(color2);
  }
  
  public int getFillStyle()
  {
    return 0;
  }
  
  public Object getContent()
  {
    return new Object();
  }

  public void setContent(Object dataValue)
  {

  }

  public boolean onOK()
  {
    return true;
  }

}
