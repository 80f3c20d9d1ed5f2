package branorel.graphics;

/**
 * Told by a graph each time it has loaded new parameters and laid its chart out again.
 */
public interface NFGraphObserver
{
  public void graphChanged (JGraph graph);
}
