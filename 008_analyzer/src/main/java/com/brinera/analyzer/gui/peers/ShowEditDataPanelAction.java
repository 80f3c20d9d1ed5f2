/*
 * Action keyed ACTION_SHOWEDITDATAPANEL that calls showEditDataPanel on the spreadsheet screen it
 * was built for, which also serves as BaseAction's enclosing instance.
 */
package com.brinera.analyzer.gui.peers;

import java.awt.event.ActionEvent;

class ShowEditDataPanelAction
    extends HYApBaseScreen.BaseAction {
  private final HYApSpreadSheetScreen screen;

  public ShowEditDataPanelAction(HYApSpreadSheetScreen screen) {
    screen.super("ACTION_SHOWEDITDATAPANEL");
    this.screen = screen;
  }

  public void actionPerformed(ActionEvent e) {
    screen.showEditDataPanel();
  }
}
