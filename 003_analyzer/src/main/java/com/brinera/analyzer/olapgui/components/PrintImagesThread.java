package com.brinera.analyzer.olapgui.components;

import java.awt.Font;
import java.awt.print.Paper;
import java.lang.reflect.Method;

/** Creates the print images at four times the page scale in the background. */
class PrintImagesThread extends Thread {

  private final Method method;
  private final HYABaseScreen screen;

  PrintImagesThread(HYABaseScreen screen, Method method) {
    this.screen = screen;
    this.method = method;
  }

  public void run() {
    try {
      // The font and paper are scaled on tmpParams, and the same factor 4.0 is passed to
      // createPrintImages, so the two must stay in step.
      HYAPrintParams tmpParams = new HYAPrintParams(screen.mPrintParams);
      Font font = tmpParams.getHeaderFooterFont();
      tmpParams.setHeaderFooterFont(new Font(font.getName(),font.getStyle(),font.getSize()*4));
      Paper paper = tmpParams.getPageFormat().getPaper();
      // The paper becomes four times the imageable area, e.g. 468 x 648 pt becomes 1872 x 2592.
      // Zero margins then make the whole sheet imageable.
      paper.setSize(paper.getImageableWidth()*4.0,paper.getImageableHeight()*4.0);
      paper.setImageableArea(0.0,0.0,paper.getWidth(),paper.getHeight());
      tmpParams.getPageFormat().setPaper(paper);
      screen.createPrintImages(tmpParams, 4.0, screen, method);
    } catch (Exception ex) { System.out.println(ex);
    } finally {
      // The dialog is closed whether or not an exception occurs; an exception is just printed.
      screen.mCancelPrintDialog.hide();
    }
  }
}
