/*
 * Action keyed ACTION_SPREADSHEET_OPTIONS that calls showSpreadsheetOptions on the spreadsheet
 * screen it was built for, which also serves as BaseAction's enclosing instance.
 */
package com.brinera.analyzer.gui.peers;

import java.awt.event.ActionEvent;

class SpreadsheetOptionsAction
    extends HYApBaseScreen.BaseAction {
  private final HYApSpreadSheetScreen screen;

  public SpreadsheetOptionsAction(HYApSpreadSheetScreen screen) {
    screen.super("ACTION_SPREADSHEET_OPTIONS");
    this.screen = screen;
  }

  public void actionPerformed(ActionEvent e) {
    screen.showSpreadsheetOptions();
  }
}
