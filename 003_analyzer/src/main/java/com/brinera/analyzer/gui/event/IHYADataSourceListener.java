/*
 * A listener with two callbacks, for data changes and for data loads, each receiving an
 * HYADataChangedEvent.
 */
package com.brinera.analyzer.gui.event;

import java.util.EventListener;

public interface IHYADataSourceListener
    extends EventListener
{
  void dataChanged(HYADataChangedEvent dsEvent);
  void dataLoaded(HYADataChangedEvent dsEvent);
}
