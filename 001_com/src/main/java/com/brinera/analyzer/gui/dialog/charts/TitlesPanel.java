/*
 * Edits the header, footer, left and right chart titles through text fields and font buttons bound
 * to one ChartData. The constructor binds the listeners, lays out the fields, loads the texts and
 * then enables the fields that fit the chart type. Key presses, input method events and successful
 * font choices set the data's dirty flag, which the hosting dialog checks to decide whether to
 * commit. loadValues and saveValues copy the texts in each direction and both clear that flag.
 * setEditMode re-enables everything, disables the fields that do not fit the type, and rebinds
 * each font action to the current title object.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.FontAction;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: TitlesPanel</p>
 * <p>Description: This panel lets user input the chart titles and their fonts </p> */
public class TitlesPanel
    extends BaseDialogPanel {
  /**
   * Supplies the label and button texts.
   */
  private ResourceCatalog resources = ResourceBundleLoader.
      getBundle(ResourceBundleLoader.chartTitlesPanelBundle);
  JPanel pnlTitles = new JPanel();
  /**
   * Right title field; the 50 passed here matches the committed-character limit checked in its
   * input method listener.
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
   * Shared with the hosting dialog; titles and their fonts are read and written on it directly.
   */
  ChartData mChartData = null;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * bindListeners must run before setEditMode, which casts each button's action to FontAction.
   */
  public TitlesPanel(ChartData cd) {
    mChartData = cd;
    // A binding or layout failure is only logged; loading and the edit mode still run.
    try {
      bindListeners();
      buildLayout();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    loadValues();
    setEditMode(mChartData.getChartType());
  }

  /**
   * Lays out the title fields and font buttons.
   */
  void buildLayout() throws Exception {
    // Help page shown when this tab is selected in the dialog.
    setHelpContext("titles_tab_chart_properties.htm");
    this.setLayout(gridBagLayout1);
    pnlTitles.setLayout(gridBagLayout2);
    pnlTitles.setBorder(BorderFactory.createTitledBorder(""));
    jLabel4.setText(resources.getString("Right_Title_Label"));
    jLabel3.setText(resources.getString("Left_Title_Label"));
    jLabel2.setText(resources.getString("Footer_Title_Label"));
    jLabel1.setText(resources.getString("Header_Title_Label"));
    btnTop.setText(resources.getString("FontBtnText"));
    btnX.setText(resources.getString("FontBtnText"));
    btnY.setText(resources.getString("FontBtnText"));
    btn2Y.setText(resources.getString("FontBtnText"));


    //order of adding
    this.add(pnlTitles,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                    new Insets(13, 13, 13, 13), 13, 13));
    // Each label sits on an even row with its field and font button on the odd row beneath: header
    // on rows 0 and 1, footer on 2 and 3, left on 4 and 5, right on 6 and 7.
    pnlTitles.add(jLabel1,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 17, 0, 0), 100, 0));
    // A weight of 1.0 with horizontal fill lets the fields take the spare width, while the buttons
    // keep their size.
    pnlTitles.add(txtTop,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(8, 17, 0, 0), 0, 0));
    pnlTitles.add(btnTop,
                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 3, 0, 19), 11, 0));
    pnlTitles.add(jLabel2,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 17, 0, 0), 100, 0));
    pnlTitles.add(txtX,
                  new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(8, 17, 0, 0), 0, 0));
    pnlTitles.add(btnX,
                  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 3, 0, 19), 11, 0));
    pnlTitles.add(jLabel3,
                  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 17, 0, 0), 100, 0));
    pnlTitles.add(txtY,
                  new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(8, 17, 0, 0), 0, 0));
    pnlTitles.add(btnY,
                  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 3, 0, 19), 11, 0));
    pnlTitles.add(jLabel4,
                  new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 17, 0, 0), 100, 0));
    // The bottom inset of 13 appears only on the last row, leaving space below the right title.
    pnlTitles.add(txt2Y,
                  new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(8, 17, 13, 0), 0, 0));
    pnlTitles.add(btn2Y,
                  new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(8, 3, 13, 19), 11, 0));
    // Preferred size only; the dialog's own preferred size governs the tab area.
    this.setPreferredSize(new Dimension(300, 300));

    pnlTitles.setName("name_pnlTitles");
    txt2Y.setName("name_txt2Y");
    jLabel4.setName("name_jLabel4");
    txtY.setName("name_txtY");
    jLabel3.setName("name_jLabel3");
    txtX.setName("name_txtX");
    jLabel2.setName("name_jLabel2");
    txtTop.setName("name_txtTop");
    jLabel1.setName("name_jLabel1");
    btnTop.setName("name_btnTop");
    btnX.setName("name_btnX");
    btnY.setName("name_btnY");
    btn2Y.setName("name_btn2Y");
  }

  /**
   * Binds the font actions and marks the chart data dirty on edits.
   */
  public void bindListeners() {
    // Each font button edits the title object given here, and marks the data dirty only when
    // isSuccess is true after the font action has run.
    btnTop.setAction(new FontAction("", null, mChartData.getHeaderTitle(), false) {
      public void actionPerformed(ActionEvent p1) {
        super.actionPerformed(p1);
        if (isSuccess()) {
          mChartData.setDirty(true);
        }
      }
    });
    btnX.setAction(new FontAction("", null, mChartData.getFooterTitle(), false) {
      public void actionPerformed(ActionEvent p1) {
        super.actionPerformed(p1);
        if (isSuccess()) {
          mChartData.setDirty(true);
        }
      }
    });
    btnY.setAction(new FontAction("", null, mChartData.getLeftTitle(), false) {
      public void actionPerformed(ActionEvent p1) {
        super.actionPerformed(p1);
        if (isSuccess()) {
          mChartData.setDirty(true);
        }
      }
    });
    btn2Y.setAction(new FontAction("", null, mChartData.getRightTitle(), false) {
      public void actionPerformed(ActionEvent p1) {
        super.actionPerformed(p1);
        if (isSuccess()) {
          mChartData.setDirty(true);
        }
      }
    });
    // Any key press counts as an edit; the text itself is copied into the chart data only by
    // saveValues.
    txt2Y.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        mChartData.setDirty(true);
      }
    });
    txtTop.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        mChartData.setDirty(true);
      }
    });
    txtX.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        mChartData.setDirty(true);
      }
    });
    txtY.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        mChartData.setDirty(true);
      }
    });
    // Input method composition is handled separately because it does not reliably arrive as key
    // presses; an event that commits 50 or more characters at once is consumed.
    txt2Y.addInputMethodListener(new java.awt.event.InputMethodListener() {
      public void inputMethodTextChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
        if (e.getCommittedCharacterCount() >= 50) {
          e.consume();
        }
      }

      // Caret moves reported by the input method also count as edits.
      public void caretPositionChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
      }
    });
    txtTop.addInputMethodListener(new java.awt.event.InputMethodListener() {
      public void inputMethodTextChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
        if (e.getCommittedCharacterCount() >= 50) {
          e.consume();
        }
      }

      public void caretPositionChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
      }
    });
    txtX.addInputMethodListener(new java.awt.event.InputMethodListener() {
      public void inputMethodTextChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
        if (e.getCommittedCharacterCount() >= 50) {
          e.consume();
        }
      }

      public void caretPositionChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
      }
    });
    txtY.addInputMethodListener(new java.awt.event.InputMethodListener() {
      public void inputMethodTextChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
        if (e.getCommittedCharacterCount() >= 50) {
          e.consume();
        }
      }

      public void caretPositionChanged(InputMethodEvent e) {
        mChartData.setDirty(true);
      }
    });
  }

  /**
   * Loads the title texts from the chart data.
   */
  public void loadValues() {
    // Overwrites any unsaved field text from the chart data.
    txtTop.setText(mChartData.getHeaderTitle().getText());
    txtX.setText(mChartData.getFooterTitle().getText());
    txtY.setText(mChartData.getLeftTitle().getText());
    txt2Y.setText(mChartData.getRightTitle().getText());
    // Cleared after loading so the reload itself is not taken as an edit.
    mChartData.setDirty(false);
  }

  /**
   * Stores the title texts in the chart data.
   */
  public void saveValues() {
    // Copies the field texts back into the title objects.
    mChartData.getHeaderTitle().setText(txtTop.getText());
    mChartData.getFooterTitle().setText(txtX.getText());
    mChartData.getLeftTitle().setText(txtY.getText());
    mChartData.getRightTitle().setText(txt2Y.getText());
    // Clearing dirty tells the dialog this panel has nothing left to commit.
    mChartData.setDirty(false);
  }

  /**
   * Enables the fields that fit the given chart type.
   */
  public void setEditMode(int chartType) {
    int type = chartType;
    // Everything is enabled first, so changing away from type 17 or 4 restores fields that were
    // disabled earlier.
    setComponentsEnabled(this);
    switch (type) {
      // Types 17 and 4 disable the header, footer and left fields, and type 17 also disables the
      // right field; the font buttons stay enabled.
      case 17:
      case 4:
        txtX.setEnabled(false);
        txtY.setEnabled(false);
        txtTop.setEnabled(false);
        if (type == 17) {
          txt2Y.setEnabled(false);
        }
        break;
      default:
        break;
    }
    //assign objects for editon
    ( (FontAction) btnX.getAction()).setObjLabel(mChartData.getFooterTitle());
    ( (FontAction) btnY.getAction()).setObjLabel(mChartData.getLeftTitle());
    ( (FontAction) btn2Y.getAction()).setObjLabel(mChartData.getRightTitle());
    ( (FontAction) btnTop.getAction()).setObjLabel(mChartData.getHeaderTitle());
  }

  /**
   * Enables the component and all its children
   */
  public void setComponentsEnabled(Component comp) {

    // Recurses depth first through nested containers, so this panel, pnlTitles and every field,
    // label and button end up enabled.
    if (comp instanceof Container) {
      int nItems = ( (Container) comp).getComponentCount();
      for (int i = 0; i < nItems; i++) {
        setComponentsEnabled( ( (Container) comp).getComponent(i));
      }
    }
    comp.setEnabled(true);
  }

  /**
   * Always accepts, because this panel has no field checks.
   */
  public boolean validateInput() {
    return true;
  }

  /**
   * Returns the panel itself rather than the chart data.
   */
  public Object getResult() {
    return this;
  }

}
