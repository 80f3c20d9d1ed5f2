/*
 * Draws a straight line whose thickness is scaled by a factor. On Java 1.2 or later it uses a
 * thick-line helper; otherwise it fills a four-corner polygon built from offsets perpendicular to
 * the line. When p is given, it receives that polygon's corners, or npoints 0 on the 1.2 path.
 */
package branorel.graphics;

import java.awt.Graphics;
import java.awt.Polygon;

import branorel.util.MathUtil;

public class NFSimpleLine {
  // scale factor for line thickness
    private static int scaleWidth (int value, double scale) {
	// !(scale>0.0) also treats NaN as no scaling.
	if (value<=0 || !(scale>0.0))
	    return (value);
	else {
	    int r = (int)(value*scale);
	    if (r<1) r = 1;
	    return (r);
	}
    }

    public static void drawLine (
      Graphics g, int fx, int fy, int tx, int ty,
      int width, double scale, Polygon p
    ) {
	// A width below 1 is raised to 1 before scaling.
	int w = scaleWidth ((width<1? 1: width), scale);
	if (MathUtil.getJavaVersion()>=1.2) {
	    NF12GraphicsUtil.drawThickLine (g, fx, fy, tx, ty, w);
	    if (p!=null) p.npoints = 0;
	}
	else {
	  if (w<=1)
	    g.drawLine (fx,fy,tx,ty);
	  else {
	  // offsets perpendicular to the line, sized to the line thickness
	    double unit = (double)w/Math.sqrt((fx-tx)*(fx-tx)+(fy-ty)*(fy-ty));
	    double sh = unit*(fy-ty);
	    double sv = unit*(fx-tx);
	    int lshift, tshift;
	    int shift = MathUtil.round(sh>0.0? sh+0.01: sh-0.01);
	    int vshift = MathUtil.round(sv>0.0? sv+0.01: sv-0.01);
	    if (Math.abs(Math.abs(sh)+Math.abs(sv)-
	        (Math.abs(shift)+Math.abs(vshift)))>=0.5)
	    {
	    // rounding lost half a pixel or more;
	    // adjust the offset with the larger remainder
	      if (Math.abs(sh-shift)>Math.abs(sv-vshift))
	        shift += (sh-shift>0.0? 1: -1);
	      else
	        vshift += (sv-vshift>0?1: -1);
	    }
	    lshift = 0;
	    tshift = 0;
	    // Odd offsets are halved with Java truncation, and the leftover pixel goes to the first
	    // and last corners. vshift -3 becomes -1 with tshift -1, so y[0] is fy+2 and y[1] is fy-1,
	    // three pixels apart.
	    if (shift<0 && -shift%2==1) lshift = -1;
	    if (shift>0 && shift%2==1) lshift = 1;
	    shift /= 2;
	    if (vshift<0 && -vshift%2==1) tshift = -1;
	    if (vshift>0 && vshift%2==1) tshift = 1;
	    vshift /= 2;
	    int x[] = new int[4];
	    int y[] = new int[4];
	    x[0] = fx+shift+lshift; y[0] = fy-vshift-tshift;
	    x[1] = fx-shift; y[1] = fy+vshift;
	    x[2] = tx-shift; y[2] = ty+vshift;
	    x[3] = tx+shift+lshift; y[3] = ty-vshift-tshift;
	    g.fillPolygon (x,y,4);
	    if (p!=null) {
		p.xpoints = x;
		p.ypoints = y;
		p.npoints = 4;
	    }
	  }
	}
    }
}
