/*
 * Lets the user enter a column width through a numeric field with a spinner, starting at 100. onOK
 * parses the text, clamps it to 10..1024 and stores it for getContent.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;

import java.awt.BorderLayout;

public class HYAColumnWidthDlgPanel extends HYAAbstractDlgPanel {

  int width = 100;

  HYANumericField txtWidth = null;

  HYASpinner widthSpinner = null;

  public HYAColumnWidthDlgPanel() {
    super();
    init();
  }

  public HYAColumnWidthDlgPanel(int w) {
    super();
    this.width = w;
    init();
  }

  protected void init() {
    txtWidth = new HYANumericField();
    txtWidth.setColumns(4);
    txtWidth.setText(Integer.toString(width));
    widthSpinner = new HYASpinner(txtWidth);
    widthSpinner.addSpinListener(new HYAIntSpinListener(10, 1024));
    txtWidth.setName("name_txtWidth");
    widthSpinner.setName("name_widthSpinner");

    this.add(widthSpinner, BorderLayout.EAST);
    this.add(txtWidth, BorderLayout.CENTER);
  }

  /**
   * Returns the constructor value until onOK has run.
   */
  public Object getContent() {
    return new Integer(width);
  }

  @Override
  public boolean onOK() {
    // Text that is not an integer makes parseInt throw NumberFormatException. Clamping also covers
    // typed text: 5 becomes 10, and 2000 becomes 1024.
    width = Integer.parseInt(txtWidth.getText());
    width = (width < 10 ? 10 : width);
    width = (width > 1024 ? 1024 : width);
    return true;
  }

}
