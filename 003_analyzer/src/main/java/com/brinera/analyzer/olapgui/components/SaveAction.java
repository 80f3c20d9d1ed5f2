/*
 * Asks the user for a target file and writes the screen's data to it as tab-separated rows ended
 * by the platform line separator. Cancelling the dialog writes nothing, and any failure shows an
 * error dialog.
 */
package com.brinera.analyzer.olapgui.components;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Save action. */
class SaveAction extends AbstractAction {

    private final HYABaseScreen screen;

    SaveAction(HYABaseScreen screen, String name){
      super(name);
      this.screen = screen;
    }

    public void actionPerformed(ActionEvent e) {
      try {
        JFileChooser fileChooser = new JFileChooser();
        int status = fileChooser.showSaveDialog(screen);
        if (status == JFileChooser.APPROVE_OPTION) {
          // FileOutputStream truncates an existing file at the chosen path without asking.
          FileOutputStream fos = new FileOutputStream(fileChooser.getSelectedFile());
          try {
            fos.write(screen.getDelimitedData("\t",System.getProperty("line.separator")).getBytes());
            fos.flush();
          } finally {
            // Closing in finally releases the file even when getDelimitedData or write throws.
            fos.close();
          }
        }
      } catch (Exception e2) {
        JOptionPane.showMessageDialog(screen, HYABaseScreen.resource.getString("ErrorMsg_File"),
                                      HYABaseScreen.resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
    }
  }
}
