/*
 * Action that formats a single data cell: it takes the cell from the screen's popupCell field and
 * calls formatCell with 4 only when the selection type is -2; other types are ignored.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.olap.common.DataCell;

import java.awt.event.ActionEvent;

class HYApSpreadSheetScreen$3
    extends HYApBaseScreen.BaseAction {
  private final HYApSpreadSheetScreen screen;

  public HYApSpreadSheetScreen$3(HYApSpreadSheetScreen screen) {
    screen.super("ACTION_DATA_CELL_FORMAT");
    this.screen = screen;
  }

  public void actionPerformed(ActionEvent e) {
    screen.getSelectedValue();
    DataCell cell = screen.popupCell;
    switch (screen.getSelectionType()) {
      case -2:
        screen.formatCell(4, cell);
        break;
    }
  }
}
