package com.brinera.analyzer.olapgui.components;

import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.JOptionPane;

/** Runs the print job in the background and hides the cancel dialog when done. */
class PrintJobThread extends Thread {

  private final PrinterJob printJob;
  private final HYABaseScreen screen;

  PrintJobThread(HYABaseScreen screen, PrinterJob printJob) {
    this.screen = screen;
    this.printJob = printJob;
  }

  /**
   * print() blocks until the job ends. The cancel dialog is hidden when the job ends; after a
   * PrinterException other than a cancel the error is also shown to the user.
   */
  public void run() {
    try {
      printJob.print();
      screen.mCancelPrintDialog.hide();
    } catch (PrinterException e) {
      e.printStackTrace();
      System.err.println(HYABaseScreen.resource.getString("Printing_errorMsg") + e.toString());
      screen.mCancelPrintDialog.hide();
      // A job that the user cancels ends in a PrinterAbortException and is no failure to report.
      if (!(e instanceof PrinterAbortException))
        JOptionPane.showMessageDialog(null,
            HYABaseScreen.resource.getString("Printing_errorMsg") + e.toString());
    }
  }
}
