/*
 * Menu action that formats the current row or column: it reads the screen's selected value and
 * calls formatRow for selection type 1 or formatColumn for type 2, passing 4 in both cases; any
 * other selection type does nothing.
 */
package com.brinera.analyzer.gui.peers;

import java.awt.event.ActionEvent;

class HYApSpreadSheetScreen$11
    extends HYApBaseScreen.BaseAction {
  private final HYApSpreadSheetScreen screen;

  public HYApSpreadSheetScreen$11(HYApSpreadSheetScreen screen) {
    screen.super("ACTION_ROW_COLUMN_FORMAT");
    this.screen = screen;
  }

  public void actionPerformed(ActionEvent e) {
    String currentValue = screen.getSelectedValue();
    switch (screen.getSelectionType()) {
      case 1:
        screen.formatRow(4, currentValue);
        break;
      case 2:
        screen.formatColumn(4, currentValue);
        break;
    }
  }
}
