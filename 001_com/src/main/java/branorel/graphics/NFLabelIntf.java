package branorel.graphics;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A label that an active label draws its text with: it takes the text, measures it and draws it
 * at a top left corner, in its attributes.
 */
public interface NFLabelIntf
{
  public NFLabelAttributes getAttributes ();

  public void setText (String text);

  public Dimension getSize (Graphics g);

  public void draw (Graphics g, int x, int y);
}
