package branorel.graphics;

import java.awt.Event;

/**
 * Told by a graph when the pointer dwells on an active label (to show or hide its dwell text) and
 * when such a label is pressed. Each method returns true when the observer handled the event, so
 * the graph does not show its own dwell text or follow the label's link.
 */
public interface NFDwellObserver
{
  public boolean dwellDisplay (boolean vis, NFActiveLabel al);

  public boolean dwellPress (Event e, int x, int y, NFActiveLabel al);
}
