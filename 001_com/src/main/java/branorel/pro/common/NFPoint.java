package branorel.pro.common;

/**
 * A simple class representing an x,y point with public components.
 */

public class NFPoint {
  public double x = 0;
  public double y = 0;

  public NFPoint() {
  }

  /**
   * Copies both coordinates; p must not be null.
   */
  public NFPoint(NFPoint p) {
    x = p.x;
    y = p.y;
  }

  public NFPoint(double x_val, double y_val) {
    x = x_val;
    y = y_val;
  }
}
