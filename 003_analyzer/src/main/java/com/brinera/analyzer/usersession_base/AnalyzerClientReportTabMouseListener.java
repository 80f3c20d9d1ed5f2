/*
 * On a meta click inside the selected tab's bounds, shows the report tab popup menu under the
 * middle of the tab, moved so that it stays on the screen.
 */
package com.brinera.analyzer.usersession_base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class AnalyzerClientReportTabMouseListener extends MouseAdapter {

  private final AnalyzerClient analyzerClient;
  
  AnalyzerClientReportTabMouseListener(AnalyzerClient _analyzerClient)
  { this.analyzerClient = _analyzerClient;
  }
  
  public void mouseClicked(MouseEvent e)
  { if (e.isMetaDown())
    { Rectangle r = analyzerClient.reportTabPane.getUI().getTabBounds(analyzerClient.reportTabPane, analyzerClient.reportTabPane.getSelectedIndex());
      if (r.contains(e.getX(), e.getY()))
      {
        Dimension screen = analyzerClient.reportTabPane.getToolkit().getScreenSize();
        Rectangle popupRect = new Rectangle(analyzerClient.reportTabPopupMenu.getSize()); 
        popupRect.setLocation((int)r.getCenterX(), (int)(r.getY() + r.getHeight()));
        // A menu that has not been shown yet can report zero size, so its preferred size is used
        // instead.
        if (popupRect.getSize().getWidth() == 0)
          popupRect.setSize(analyzerClient.reportTabPopupMenu.getPreferredSize());
        // The position is changed to screen coordinates so it can be compared with the screen
        // size.
        Point srcPoint = popupRect.getLocation();
        SwingUtilities.convertPointToScreen(srcPoint, analyzerClient.reportTabPane);
        if (srcPoint.getX() < 0)
          srcPoint.setLocation(0, srcPoint.getY());
        // If the menu would run past the bottom, it is put above the tab: a tab top of 0, a 120
        // pixel menu and a pane at screen y 900 give 780.
        if (srcPoint.getY() + popupRect.getHeight() > screen.getHeight())
          srcPoint.setLocation(srcPoint.getX(), r.getY() - popupRect.getHeight() + analyzerClient.reportTabPane.getLocationOnScreen().getY());
        // The right edge is clamped last, so a wide menu is pushed left until it fits.
        if (srcPoint.getX() + popupRect.getWidth() > screen.getWidth())
          srcPoint.setLocation((int)(screen.getWidth() - popupRect.getWidth()), (int)srcPoint.getY());
        Point destPoint = new Point(srcPoint);
        // The adjusted point is changed back into the tab pane's coordinates for show.
        SwingUtilities.convertPointFromScreen(destPoint, analyzerClient.reportTabPane);
        analyzerClient.reportTabPopupMenu.show((Component)e.getSource(), (int)destPoint.getX(), (int)destPoint.getY());
      }
    }
  }
  
}
