/*
 * Edits the header, footer, left and right titles of one HYAChartData through four text fields,
 * each paired with a font button. setFields copies the titles into the fields and getFields copies
 * them back, and both clear the chart data's dirty flag. Key presses, input method events and
 * successful font edits set that flag, which tells the properties dialog whether to write this
 * page back. setState re-enables every child and then disables the header, footer and left fields
 * for chart type 4.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HYAChartTitlesPanel extends HYAAbstractDlgPanel {
  private ResourceBundle res = HYAResourceFactory.getBundle
                              ("com.brinera.analyzer.gui.dialog.charts.HYAResChartTitlesPanel");

  public static final int T_TOP = 1;
  public static final int T_X = 2;
  public static final int T_Y = 3;
  public static final int T_Y2 = 4;

  JPanel pnlTitles = new JPanel();
  /**
   * Text fields with 50 columns. As setFields shows, txtTop holds the header, txtX the footer,
   * txtY the left title and txt2Y the right title.
   */
  HYATextField txt2Y = new HYATextField(50);
  JLabel jLabel4 = new JLabel();
  HYATextField txtY = new HYATextField(50);
  JLabel jLabel3 = new JLabel();
  HYATextField txtX = new HYATextField(50);
  JLabel jLabel2 = new JLabel();
  HYATextField txtTop = new HYATextField(50);
  JLabel jLabel1 = new JLabel();
  JButton btnTop = new JButton();
  JButton btnX = new JButton();
  JButton btnY = new JButton();
  JButton btn2Y = new JButton();

  /**
   * Shared with the properties dialog, which reads the dirty flag that this page's listeners set.
   */
  HYAChartData mChartData = null;

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  //Construct the panel
  public HYAChartTitlesPanel(HYAChartData chartData) {
    // Actions are wired before layout and the fields are filled afterwards. Filling them through
    // setFields leaves the dirty flag cleared, so initial values don't count as edits.
    this.mChartData = chartData;
    try {
      setActions();
      jbInit();
    } catch (Exception ex) {
      HYAUtil.DebugExceptionOut(ex);
    }
    setFields();
    setState(mChartData.getChartType());
  }

  void jbInit() throws Exception {
    // The properties dialog passes this help context on whenever this tab is selected.
    this.setHelpContext("titles_tab_chart_properties.htm");
    this.setLayout(gridBagLayout1);
    pnlTitles.setLayout(gridBagLayout2);
    pnlTitles.setBorder(BorderFactory.createTitledBorder(""));
    jLabel4.setText(res.getString("Right_Title_Label"));
    jLabel3.setText(res.getString("Left_Title_Label"));
    jLabel2.setText(res.getString("Footer_Title_Label"));
    jLabel1.setText(res.getString("Header_Title_Label"));
    btnTop.setText(res.getString("FontBtnText"));
    btnX.setText(res.getString("FontBtnText"));
    btnY.setText(res.getString("FontBtnText"));
    btn2Y.setText(res.getString("FontBtnText"));
    // Each label sits on an even row, with its field in column 0 and its font button in column 1
    // on the next row. Only the last row adds a bottom inset of 13.
    this.add(pnlTitles,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(13, 13, 13, 13), 13, 13));
    pnlTitles.add(jLabel1,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
    pnlTitles.add(txtTop,         new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 0, 0), 0, 0));
    pnlTitles.add(btnTop,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 19), 11, 0));
    pnlTitles.add(jLabel2,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
    pnlTitles.add(txtX,        new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 0, 0), 0, 0));
    pnlTitles.add(btnX,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 19), 11, 0));
    pnlTitles.add(jLabel3,    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
    pnlTitles.add(txtY,      new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 0, 0), 0, 0));
    pnlTitles.add(btnY, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 19), 11, 0));
    pnlTitles.add(jLabel4,       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
    pnlTitles.add(txt2Y,        new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 13, 0), 0, 0));
    pnlTitles.add(btn2Y, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 13, 19), 11, 0));

    this.setPreferredSize(new Dimension(300, 300));
  }

  /**
   * Each font button edits its title's label object in the chart data directly, not the text
   * field. The action receives an empty name and a null GUI label.
   */
  public void setActions() {
    HYAGUIUtil.setAction(btnTop, new EditFontPropertiesAction(
      this, "", null, mChartData.getHeaderLabel()));
    HYAGUIUtil.setAction(btnX, new EditFontPropertiesAction(
      this, "", null, mChartData.getFooterLabel()));
    HYAGUIUtil.setAction(btnY, new EditFontPropertiesAction(
      this, "", null, mChartData.getLeftLabel()));
    HYAGUIUtil.setAction(btn2Y, new EditFontPropertiesAction(
      this, "", null, mChartData.getRightLabel()));

    // Every field gets its own listener instances.
    txt2Y.addKeyListener(new MyKeyListener(this));
    txtTop.addKeyListener(new MyKeyListener(this));
    txtX.addKeyListener(new MyKeyListener(this));
    txtY.addKeyListener(new MyKeyListener(this));

    txt2Y.addInputMethodListener(new MyInputMethodListener());
    txtTop.addInputMethodListener(new MyInputMethodListener());
    txtX.addInputMethodListener(new MyInputMethodListener());
    txtY.addInputMethodListener(new MyInputMethodListener());

  }

  public void setFields() {
    txtTop.setText(mChartData.getHeaderLabel().getTitle());
    txtX.setText(mChartData.getFooterLabel().getTitle());
    txtY.setText(mChartData.getLeftLabel().getTitle());
    txt2Y.setText(mChartData.getRightLabel().getTitle());
    // The dirty flag is shared by all pages, so reloading here also clears marks set by other
    // pages.
    mChartData.setDirtyFlag(false);
  }
  /**
   * Copies the text exactly as typed, empty strings included, then clears the shared dirty flag.
   */
  public void getFields() {
    mChartData.getHeaderLabel().setTitle(txtTop.getText());
    mChartData.getFooterLabel().setTitle(txtX.getText());
    mChartData.getLeftLabel().setTitle(txtY.getText());
    mChartData.getRightLabel().setTitle(txt2Y.getText());
    mChartData.setDirtyFlag(false);
  }
  /**
   * enableAll first undoes any earlier disabling, so switching away from type 4 turns the three
   * fields back on.
   */
  public void setState(int chartType) {
    enableAll(this);
    switch(chartType) {
    case 4:
      txtX.setEnabled(false);
      txtY.setEnabled(false);
      txtTop.setEnabled(false);
      break;
    default:
      break;
    }
  }

  /**
   * Recurses depth first, enabling children before their container, so the panel, labels and
   * buttons all end up enabled.
   */
  public void enableAll(Component c) {
    if(c instanceof Container) {
      for(int i = 0; i < ((Container)c).getComponentCount(); i++)
        enableAll(((Container)c).getComponent(i));
    }
    c.setEnabled(true);
  }

  /**
   * Marks the chart dirty only when wasSuccessful() is true after the inherited font handling has
   * run.
   */
  private static class EditFontPropertiesAction extends HYAEditFontAction {
    private final HYAChartTitlesPanel titlesPanel;

    public EditFontPropertiesAction(
        HYAChartTitlesPanel titlesPanel, String name, JLabel guilabel, HYALabel objLabel) {
      super(name, guilabel, objLabel, false);
      this.titlesPanel = titlesPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      super.actionPerformed(e);
      if (wasSuccessful()) {
        titlesPanel.mChartData.setDirtyFlag(true);
      }
    }
  }

  /**
   * Any key press counts as an edit, arrows and modifiers included.
   */
  public static class MyKeyListener extends KeyAdapter {
    private final HYAChartTitlesPanel titlesPanel;

    public MyKeyListener(HYAChartTitlesPanel titlesPanel) {
      this.titlesPanel = titlesPanel;
    }

    public void keyPressed(KeyEvent e) {
      titlesPanel.mChartData.setDirtyFlag(true);
    }
  }

  /**
   * Catches text that arrives through an input method. An event is consumed once its committed
   * character count reaches 50: 49 passes, 50 does not.
   */
  public class MyInputMethodListener implements InputMethodListener{
    @Override
    public void inputMethodTextChanged(InputMethodEvent e) {
      mChartData.setDirtyFlag(true);
      if (e.getCommittedCharacterCount() >= 50)
        e.consume();
    }

    @Override
    public void caretPositionChanged(InputMethodEvent e) {
      // Caret moves also mark the chart dirty.
      mChartData.setDirtyFlag(true);
    }
  }

  //The OK button was pressed
  public boolean onOK() {
    // Nothing to validate here; the properties dialog writes this page back through getFields.
    return true;
  }

  public Object getContent() {
    // Returns the panel itself rather than the chart data.
    return this;
  }

}
