/*
 * Thrown when a pin image exceeds the pixel limits in HYAPinImage.
 */
package com.brinera.analyzer.gui;

public class HYAPinSizeException
    extends Exception {

  public HYAPinSizeException() {
  }

  public HYAPinSizeException(String msg) {
    super(msg);
  }
}
