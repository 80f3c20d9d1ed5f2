/*
 * A popup menu that moves its requested origin before showing so it stays on screen. The point is
 * converted to screen coordinates and clamped to non-negative values. It is then shifted above or
 * to the left when the menu would come within SCREEN_INSET pixels of the bottom or right edge.
 * Finally it is converted back to the invoker's coordinates for JPopupMenu.show.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class HYAPopupMenu
    extends JPopupMenu {

  /** number of pixels to inset from edge of the screen */
  public static int SCREEN_INSET = 30;

  public HYAPopupMenu() {
    super();
  }

  public HYAPopupMenu(String label) {
    super(label);
  }

  public void show(Component invoker, int x, int y) {
    // Without an invoker there is no coordinate space to convert from, so the position is used as
    // given.
    if (invoker != null) {
      Point origin = getNearestFullyVisibleLocation(invoker, x, y);
      x = origin.x;
      y = origin.y;
    }
    super.show(invoker, x, y);
  }

  protected Point getNearestFullyVisibleLocation(Component invoker, int x,
      int y) {
    Dimension screenDims = getToolkit().getScreenSize();
    Dimension menuSize = getSize();
    Border border = getBorder();
    Insets insets = new Insets(0, 0, 0, 0);
    if (border != null) {
      insets = border.getBorderInsets(this);
    }
    // A menu not yet laid out has zero width, so its preferred size is used instead.
    if (menuSize.width == 0) {
      menuSize = getPreferredSize();
    }

    Point origin = new Point(x, y);

    SwingUtilities.convertPointToScreen(origin, invoker);

    if (origin.getX() < 0) {
      origin.x = 0;
    }
    if (origin.getY() < 0) {
      origin.y = 0;
    }

    // With a 1024-pixel screen, an inset of 30, y at 900 and a 200-pixel menu with a 2-pixel
    // bottom border, 1102 exceeds 994, so y becomes 700.
    if ( (origin.y + menuSize.height + insets.bottom) >
        (screenDims.height - SCREEN_INSET)) {
      origin.y -= getPreferredSize().getHeight();
    }

    if ( (origin.x + menuSize.width + insets.right) >
        (screenDims.width - SCREEN_INSET)) {
      origin.x -= getPreferredSize().getWidth();
    }

    SwingUtilities.convertPointFromScreen(origin, invoker);

    return origin;
  }
}
