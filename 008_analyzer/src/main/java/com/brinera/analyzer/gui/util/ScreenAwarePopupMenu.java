/*
 * Popup menu that moves its requested position so it stays on screen. show() has computeLocation
 * convert the invoker-relative point to screen coordinates and clamp it to non-negative values.
 * The menu is flipped above or to the left of the point when it would come within screenMargin
 * pixels of the bottom or right edge. The point is converted back before showing. With a null
 * invoker, the position is used unchanged.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/** 
 * ScreenAwarePopupMenu is a JPopupMenu that checks for
 * screen boundaries when determining its location.
 */
public class ScreenAwarePopupMenu extends JPopupMenu {
    /**
     * Shared by all instances: the number of pixels kept clear at the bottom and right screen
     * edges.
     */
    public static int screenMargin = 30;
    public ScreenAwarePopupMenu() {
        super();
    }
    public ScreenAwarePopupMenu(String text) {
        super(text);
    }
    public void show(Component invoker, int x, int y) {
        if (invoker != null) {
            Point point = computeLocation(invoker, x, y);
            x = (int) point.getX();
            y = (int) point.getY();
        }
        super.show(invoker, x, y); // point relative to invoker
    }
    protected Point computeLocation(Component invoker, int x, int y) {
        // Bounds come from Toolkit.getScreenSize, taken as starting at (0,0).
        Dimension screen = this.getToolkit().getScreenSize();
        Dimension popupSize = getSize();
        Border border = getBorder();
        Insets insets = new Insets(0, 0, 0, 0);
        if (border != null) {
            insets = border.getBorderInsets(this);
        }
        // The menu has no size before it is first shown, so the preferred size is used for the
        // tests.
        if (popupSize.width == 0) {
            popupSize = getPreferredSize();
        }
        Point location = new Point(x, y);
        SwingUtilities
                .convertPointToScreen(location, invoker); // location is absolute
        if (location.getX() < 0) {
            location.x = 0;
        }
                    if (location.getY() < 0) {
                        location.y = 0;
                    }
        // Example: screen height 768, margin 30, point y 700, menu 120 high with a bottom inset of
        // 2. Since 822 > 738, y becomes 700 - 120 = 580, so the menu opens above the point.
        if (location.getY() + popupSize.height + insets.bottom >
                screen.height - screenMargin) {
            // there is no room below. adjust
            location.y = (int) (location.y -
                    this.getPreferredSize().getHeight());
        }
        // Same test horizontally. The menu then opens to the left of the point, shifted by its
        // preferred width.
        if (location.getX() + popupSize.width + insets.right > screen.width -
                                                              screenMargin) {
            // there is no room to the right. adjust
            location.x = (int) (location.x - this.getPreferredSize().getWidth());
        }
        SwingUtilities
                .convertPointFromScreen(location, invoker); // location is now relative to invoker
        return location;
    }
}
