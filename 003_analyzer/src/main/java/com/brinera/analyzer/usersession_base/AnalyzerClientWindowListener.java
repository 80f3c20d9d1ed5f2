/*
 * When the window closes, logs out first and keeps the window open if logout fails. Otherwise it
 * disposes the frame, its window and the client's window, and exits only when running as an
 * application.
 */
package com.brinera.analyzer.usersession_base;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

class AnalyzerClientWindowListener extends WindowAdapter 
{

  private final AnalyzerClient analyzerClient;
  
  AnalyzerClientWindowListener(AnalyzerClient _analyzerClient)
  { this.analyzerClient = _analyzerClient;
  }
  
  public void windowClosing(WindowEvent e)
  { // If unsuccessful, ignore close event
    if (analyzerClient.doLogout()==false)
      return;
    if (analyzerClient.mFrame!=null)
    {
      try { analyzerClient.mFrame.dispose(); } catch (Exception ex) {}
      // Each dispose has its own try block, so a failure, such as a null window, does not skip the
      // later steps.
      try { SwingUtilities.windowForComponent(analyzerClient.mFrame).dispose(); } catch (Exception ex) {}
    }
    try { SwingUtilities.windowForComponent(analyzerClient).dispose(); } catch (Exception ex) {}
    if (this.analyzerClient.isApplication())
    {
      // End program
      System.exit(0);
    }
  }
  
}
