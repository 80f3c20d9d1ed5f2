/*
 * Action keyed ACTION_FORMAT_DATA that calls formatData on the spreadsheet screen it was built
 * for, which also serves as BaseAction's enclosing instance.
 */
package com.brinera.analyzer.gui.peers;

import java.awt.event.ActionEvent;

class FormatDataAction
    extends HYApBaseScreen.BaseAction {
  private final HYApSpreadSheetScreen screen;

  public FormatDataAction(HYApSpreadSheetScreen screen) {
    screen.super("ACTION_FORMAT_DATA");
    this.screen = screen;
  }

  public void actionPerformed(ActionEvent e) {
    screen.formatData();
  }
}
