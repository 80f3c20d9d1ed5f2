/*
 * On a right mouse press on a report group desktop button, remembers the button, enables the
 * properties action only if the group is writable, and shows the properties popup.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class AnalyzerClientReportGroupMouseListener extends MouseAdapter 
{

  private final AnalyzerClient analyzerClient;
  
  AnalyzerClientReportGroupMouseListener(AnalyzerClient _analyzerClient)
  { this.analyzerClient = _analyzerClient;
  }
  
  public void mousePressed(MouseEvent e)
  { Component comp = (Component) e.getSource();
    if (SwingUtilities.isRightMouseButton(e))
    {
      // The source must be a JButton whose "ReportGroup" client property is set; any other source
      // makes the cast fail.
      this.analyzerClient.mLastDesktopButton = (JButton) comp;
      HYAReportGroup rptGrp = (HYAReportGroup) this.analyzerClient.mLastDesktopButton.getClientProperty("ReportGroup");
      this.analyzerClient.actionReportGrpProps.setEnabled(
          HYAGUIUtil.isWritableReportGroup(this.analyzerClient.tmListener, this.analyzerClient.mUserSession, rptGrp.getID()));
      // The popup opens at the horizontal middle of the button's bottom edge.
      analyzerClient.reportGrpPropsPopupMenu.show(comp, comp.getWidth() / 2, comp.getHeight());
    }
  }
  
}
