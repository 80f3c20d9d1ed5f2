/*
 * Defines an AWT event that carries a progress value as a double, with one event id forming its
 * whole id range.
 */
package com.brinera.analyzer.gui.event;

import java.awt.AWTEvent;

public class HYAProgressEvent
    extends AWTEvent
{
  // progress event ids
  public static final int PROG_VALUE = 10010;
  public static final int PROG_FIRST = 10010;
  /**
   * First and last both equal 10010, so the range holds only one id.
   */
  public static final int PROG_LAST = PROG_VALUE;

  double percent;

  public HYAProgressEvent(Object source, int id, double percent)
  {
    super(source, id);
    this.percent = percent;
  }

  public double getPercent()
  {
    return percent;
  }

  public String paramString()
  {
    return "Progress value="+String.valueOf(percent);
  }
}
