package branorel.graphics;

import java.awt.Color;
import java.awt.Image;

/**
 * How a shape is filled when it is not filled solid: the pattern (the codes of the chart's fill
 * patterns: 0 none, 1 forward slashes, 2 back slashes, 3 diagonal grid, 4 horizontal lines,
 * 5 vertical lines, 6 grid, 7 to 10 gradients vertical, horizontal, forward and back diagonal,
 * 15 image), the color of its lines or of the gradient's far end, and the image tiled for 15.
 */
public class NFPatternFill
{
  public int pattern = 0;
  public Color color = null;
  public Image image = null;

  public NFPatternFill (int pattern, Color color, Image image)
  {
    this.pattern = pattern;
    this.color = color;
    this.image = image;
  }
}
