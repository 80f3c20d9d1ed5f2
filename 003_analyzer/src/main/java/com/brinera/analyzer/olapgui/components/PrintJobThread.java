package com.brinera.analyzer.olapgui.components;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** Runs the print job in the background and hides the cancel dialog when done. */
class PrintJobThread extends Thread {

  private final PrinterJob printJob;
  private final HYABaseScreen screen;

  PrintJobThread(HYABaseScreen screen, PrinterJob printJob) {
    this.screen = screen;
    this.printJob = printJob;
  }

  /**
   * print() blocks until the job ends. The cancel dialog is hidden only on success; after a
   * PrinterException it stays open and the error only goes to stderr.
   */
  public void run() {
    try {
      printJob.print();
      screen.mCancelPrintDialog.hide();
    } catch (PrinterException e) {
      e.printStackTrace();
      System.err.println(HYABaseScreen.resource.getString("Printing_errorMsg") + e.toString());
    }
  }
}
