/*
 * On a meta click on the toolbar, sets the show-toolbar and show-menu check items to match what is
 * actually visible, then opens the toolbar submenu at the click.
 */
package com.brinera.analyzer.usersession_base;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AnalyzerClientToolbarMouseListener extends MouseAdapter 
{

  private final AnalyzerClient analyzerClient;
  
  AnalyzerClientToolbarMouseListener(AnalyzerClient _analyzerClient)
  { this.analyzerClient = _analyzerClient;
  }
  
  public void mouseClicked(MouseEvent e)
  { if (e.isMetaDown())
    {
      analyzerClient.cxShowToolbarMenu.setSelected(analyzerClient.mainToolbar.isVisible());
      analyzerClient.cxShowMenuMenu.setSelected(analyzerClient.mainMenu.isVisible());
      analyzerClient.doSubToolbarMenu((Component)e.getSource(), e.getX(), e.getY());
    }
  }
}
