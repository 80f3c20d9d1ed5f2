/*
 * Writes the screen's data as tab-separated text to a temporary .tsv file and opens that file in
 * Excel. The Excel executable is looked for in this order: the stored HYABaseScreen.pathToExcel,
 * then two fixed Program Files locations, then a file chooser. A location found after the stored
 * one is written back to pathToExcel, so later calls try it first. Any failure along the way ends
 * in a single error dialog.
 */
package com.brinera.analyzer.olapgui.components;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Excel action. */
class ExcelAction extends AbstractAction {

    private final HYABaseScreen screen;

    ExcelAction(HYABaseScreen screen, String name){
      super(name);
      this.screen = screen;
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // The timestamp is only the prefix, and createTempFile adds its own unique part, so
        // repeated exports get distinct files.
        File tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()),".tsv");
        // Deletion waits until the JVM exits because Excel may still be reading the file after
        // exec returns.
        tempFile.deleteOnExit();
        FileOutputStream fos = new FileOutputStream(tempFile);
        try {
          // getBytes uses the platform default charset.
          fos.write(screen.getDelimitedData("\t",System.getProperty("line.separator")).getBytes());
          fos.flush();
        } finally {
          fos.close();
        }
        if (new File(HYABaseScreen.pathToExcel).exists()) {
          Runtime.getRuntime().exec(new File(HYABaseScreen.pathToExcel).getAbsolutePath() + " " + "\"" + tempFile.getAbsolutePath() + "\"");
        } else {
          if (new File("C:\\Program Files\\Microsoft Office\\Office\\Excel.exe").exists()) {
            HYABaseScreen.pathToExcel = "C:\\Program Files\\Microsoft Office\\Office\\Excel.exe";
            Runtime.getRuntime().exec(new File("C:\\Program Files\\Microsoft Office\\Office\\Excel.exe").
                                                    getAbsolutePath() + " " + "\"" + tempFile.getAbsolutePath() + "\"");
          } else {
            if (new File("D:\\Program Files\\Microsoft Office\\Office\\Excel.exe").exists()) {
              HYABaseScreen.pathToExcel = "D:\\Program Files\\Microsoft Office\\Office\\Excel.exe";
              Runtime.getRuntime().exec(new File("D:\\Program Files\\Microsoft Office\\Office\\Excel.exe").
                                                      getAbsolutePath() + " " + "\"" + tempFile.getAbsolutePath() + "\"");
            } else {
              // Excel not found at the known places, so let the user locate it
              JFileChooser whereIsExcel = new JFileChooser();
              whereIsExcel.setFileFilter(new ExeFileFilter(this));
              whereIsExcel.setDialogTitle(HYABaseScreen.resource.getString("Path to Excel"));
              // The dialog blocks until it is closed. If the user cancels, pathToExcel stays
              // unchanged and nothing is opened.
              int status = whereIsExcel.showOpenDialog(screen);
              if (status == JFileChooser.APPROVE_OPTION) {
                // If the user picks a directory, it is ignored without any message.
                if (!whereIsExcel.getSelectedFile().isDirectory()) {
                  HYABaseScreen.pathToExcel = whereIsExcel.getSelectedFile().getAbsolutePath();
                  Runtime.getRuntime().exec(whereIsExcel.getSelectedFile().getAbsolutePath() + " " + "\"" + tempFile.getAbsolutePath() + "\"");
                }
            }
          }
        }
        }
      } catch (Exception e2) {
        // One handler covers failures to create the temp file, write it or launch Excel.
        JOptionPane.showMessageDialog(screen, HYABaseScreen.resource.getString("ErrorMsg_File"),
                                      HYABaseScreen.resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
    }
  }
}
