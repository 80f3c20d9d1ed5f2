/*
 * An event whose constructor only accepts an HYAViewDisplay as its source.
 */
package com.brinera.analyzer.gui.event;

import com.brinera.analyzer.gui.HYAViewDisplay;

import java.util.EventObject;

public class HYAViewDisplayEvent
    extends EventObject
{
  public HYAViewDisplayEvent(HYAViewDisplay source)
  {
    super(source);
  }
}
