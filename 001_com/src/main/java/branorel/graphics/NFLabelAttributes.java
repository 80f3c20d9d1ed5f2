package branorel.graphics;

import java.awt.Color;

/**
 * How a label draws: the color of its text and of the border an active label draws around it.
 */
public class NFLabelAttributes
{
  private Color color = null;

  public NFLabelAttributes (Color color)
  {
    this.color = color;
  }

  public Color getColor ()
  {
    return color;
  }
}
