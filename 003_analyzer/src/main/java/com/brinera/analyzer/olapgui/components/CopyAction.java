/*
 * Swing action that puts the screen's data on the system clipboard as tab-separated text with one
 * row per line, and shows an error dialog if any step fails.
 */
package com.brinera.analyzer.olapgui.components;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** Copy to clipboard action. */
class CopyAction extends AbstractAction {

    private final HYABaseScreen screen;

    CopyAction(HYABaseScreen screen, String name){
      super(name);
      this.screen = screen;
    }

    public void actionPerformed(ActionEvent e) {
      try {
        Clipboard clipboard = screen.getToolkit().getSystemClipboard();
        // Rows end in a fixed "\n" here, while the file actions use the platform line separator.
        String tsv = screen.getDelimitedData("\t","\n");
        StringSelection ss = new StringSelection(tsv);
        // The StringSelection is passed as both the content and its own ClipboardOwner.
        clipboard.setContents(ss, ss);
      } catch (Exception e2) {
        JOptionPane.showMessageDialog(screen, HYABaseScreen.resource.getString("ErrorMsg_Clipboard"),
                                      HYABaseScreen.resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
    }
  }
}
