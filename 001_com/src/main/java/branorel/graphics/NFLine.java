package branorel.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Vector;

import branorel.util.DataSource;
import branorel.util.MathUtil;

/**
* Draws lines with a width, style, color and optional start and end arrows.
* <br>NOTE: color, line width, style and arrows are set on an NFLine instance
* and are used by all following drawing operations of that instance.
*/
public class NFLine {

    private Graphics graphics;

    private int      dashPhase = 0x0;   //  unused for now
    private int      originX   = 0x0;
    private int      originY   = 0x0;
    private int      spare     = 0x0;   //  unused for now.
    private int      width     = 0x1;
    private int      style     = 1;
    private NFArrow  startArrow = null, endArrow = null;
    private Color    color       = null;
    private double   scale       = 0;
    private boolean  bPolyline = false;
    private Polygon  polygon   = null;

    public NFLine(Graphics graphics){
     this.graphics = graphics;
    }

    /**
     * Sets line width in pixels
     * Width takes effect for all line drawing operations.
     *
     * @param linewidth
     */
    public void setWidth(int linewidth)
    {        width = linewidth;
    }

    public int getWidth()   { return width; }

    /**
     * Returns the scaled line width, using the current scale
     * @return
     */
    public int getScaledWidth() {
        return scaleWidth(width,scale);
    }

    static private int scaleWidth(int width, double scale) {
        // A zero or negative scale, or a width of 0 or less, leaves the width unchanged. Otherwise
        // it is rounded down but kept at least 1. For example, width 3 at scale 0.2 gives 0.6,
        // which becomes 1.
        if(width > 0 && scale > 0) {
            width = (int)(width*scale);
            if(width<1)
                width=1;
        }
        return width;
    }

    /**
     * Sets the factor by which the line width is scaled.
     * @param scale
     */
    public void setScale(double scale) { this.scale=scale; }

    /**
     * Sets default color for line operations.
     * Color will be used in draw(Graphics gc, int orgX, int orgY, int desX, int desY) method.
     * @param color
     */
    public void setColor(Color color)
    {        this.color = color;
    }

    public Color getColor()  { return color; }

    /**
     * Sets default line style to use with following line drawings operations.
     * @param linestyle One of <br>
     *                        0 : no line;
     *                        1 : solid line;
     *                        2 : dashes with gaps of equal length;
     *                        3 : long dashes;
     *                        4 : alternating short and long dashes;
     */
    public void setStyle(int linestyle)
    {        switch (linestyle) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              // Only styles 0 to 4 are accepted. Any other value throws IllegalArgumentException
              // and keeps the previous style.
              style = linestyle;
              break;
            default:
              throw new IllegalArgumentException();
       }
    }

    /**
     * Enables/disables polyline operation mode.
     * if bPolyline = true: following line drawing operation works in polyline mode,
     * otherwise all line operations are normal.
     * @param bPolyline
     */
    public void setPolygonEnabled(boolean bPolyline)
    {        if (bPolyline) polygon = new Polygon();
                 else        polygon = null;
        this.bPolyline = bPolyline;
    }

    /**
     * Sets start and end arrows drawing for following line operations.
     * @param start
     * @param end
     */
    public void setArrows(NFArrow start, NFArrow end)
    {        startArrow  = start;
        endArrow = end;
    }

//---------------------------------METHODS OF DRAWING A LINE------------------------------------------------------------------------------
    //----------------------------------DYNAMIC DRAWING METHODS-----------------------------------

    /**
     * Draws a line with style and color passed to the class properties.
     * @param gc    target graphic contex
     * @param orgX  x axe coordinate of line start point
     * @param orgY  y axe coordinate of the line start point
     * @param desX  x axe coordinate of the line end point
     * @param desY  y axe coordinate of the line end point
     */
    public void draw(Graphics gc, int orgX, int orgY, int desX, int desY)
    {   drawLine(gc, orgX, orgY, desX, desY, width, style, color, startArrow, endArrow, scale, polygon);
    }

    //----------------------------------STATIC DRAWING METHODS-----------------------------------

    /**
     * Draws a line with style and color passed to the method.
     * @param gc       target graphic contex
     * @param orgX     x axe coordinate of line start point
     * @param orgY     y axe coordinate of the line start point
     * @param desX     x axe coordinate of the line end point
     * @param desY     y axe coordinate of the line end point
     * @param Linewidth   line width in pixels
     * @param Style       line style
     * @param Color       line color
     */
    public static void drawLine(Graphics gc,int orgX, int orgY, int desX, int desY, int Linewidth, int Style, Color Color) {
        drawLine(gc, orgX, orgY, desX, desY, Linewidth, Style, Color, null, null, 0, null);
    }

    /**
     * Draws a line with style and color passed to the method.
     * @param gc       target graphic contex
     * @param orgX     x axe coordinate of line start point
     * @param orgY     y axe coordinate of the line start point
     * @param desX     x axe coordinate of the line end point
     * @param desY     y axe coordinate of the line end point
     * @param Linewidth   line width in pixels
     * @param Style       line style
     * @param Color       line color
     * @param p1       start arrow to draw
     * @param p2       end arrow to draw
     */
    public static void drawLine(Graphics gc, int orgX, int orgY, int desX, int desY, int Linewidth, int Style, Color Color,
                                NFArrow p1, NFArrow p2) {
        drawLine(gc, orgX, orgY, desX, desY, Linewidth, Style, Color, p1, p2, 0, null);
    }

    /**
     * @param gc
     * @param orgX
     * @param orgY
     * @param desX
     * @param desY
     * @param Linewidth
     * @param Style
     * @param Color
     * @param p1
     * @param p2
     * @param scale
     */
    public static void drawLine(Graphics gc, int orgX, int orgY, int desX, int desY, int Linewidth, int Style, Color Color,
                                NFArrow p1, NFArrow p2,
                                double scale) {
        drawLine(gc, orgX, orgY, desX, desY, Linewidth, Style, Color, p1, p2, scale, null);
    }

    /**
     * Draws a line with style and color passed to the method.
     * @param gc         target graphic contex
     * @param orgX       x axe coordinate of line start point
     * @param orgY       y axe coordinate of the line start point
     * @param desX       x axe coordinate of the line end point
     * @param desY       y axe coordinate of the line end point
     * @param Linewidth  line width in pixels
     * @param Style      line style
     * @param Color      line color
     * @param p1         start arrow to draw
     * @param p2         end arrow to draw
     * @param scale      the amount by which to enlarge the linestyles if the line is enlarged
     * @param p          polygon to fill in the shape for hot-spot computing
     */
    public static void drawLine(Graphics gc, int orgX,int orgY,int desX,int desY, int Linewidth, int Style, Color Color,
                                NFArrow p1, NFArrow p2, double scale, Polygon p) {

     int xInset = 0, yInset = 0;

     int width;

    // style 0 draws nothing
    if(Style == 0) return;
    // Widths under 1 are drawn as 1 pixel.
    if(Linewidth < 1) Linewidth = 1;
    double direction = Math.sqrt( (desX - orgX)*(desX - orgX) + (desY - orgY)*(desY - orgY));
    double xDirVctr = (desX - orgX) / direction;
    double yDirVctr = (desY - orgY) / direction;

    int origx1 = orgX, origy1 = orgY;
    int origx2 = desX, origy2 = desY;

    Color oldColor = null;

    // The previous color is restored on every exit only when a color was passed. A null color
    // draws with whatever color gc already has.
    if(Color != null) {
        oldColor=gc.getColor();
        gc.setColor(Color);
    }

    width = scaleWidth(Linewidth,scale);

   if(p1 != null) {
     p1.setLineWidth(Linewidth);
     xInset = p1.getInset(width);
     // The start arrow gets the unscaled width, but its inset uses the scaled width. The line
     // start moves inward only while the inset is under half the length, so the two insets
     // together cannot cross the line's midpoint.
     if((double)xInset < direction/2.0) {
     	  orgX += (int)(xInset * xDirVctr);
     	  orgY += (int)(xInset * yDirVctr);
     }
   }

   if(p2 != null) {
     p2.setLineWidth(Linewidth);
     yInset = p2.getInset(width);
     // The end is pulled back along the same unit vector, so the stroke stops at the arrow's base
     // instead of running past its tip.
     if((double)yInset < direction/2.0) {
           desX -= (int)(yInset * xDirVctr);
           desY -= (int)(yInset * yDirVctr);
     }
   }

    if( Style != 1 ) {
	    drawStyledLine(gc, orgX, orgY, desX, desY, Linewidth, Style, p1, p2,scale);
	    // Arrows are drawn from the original endpoints, not the inset ones, so the tips still land
	    // exactly on the given points. The first pair of coordinates gives the direction the arrow
	    // comes from.
	    drawArrow(gc,origx2,origy2,origx1,origy1,p1);
	    drawArrow(gc,origx1,origy1,origx2,origy2,p2);
	    if(Color != null) { gc.setColor(oldColor); }
	    return;
    }

    Polygon savePolygon = null;
    if(p != null) {
		if(width > 1) {
		 	savePolygon = new Polygon();
	    }
    }
    NFSimpleLine.drawLine(gc, orgX, orgY, desX, desY, Linewidth, scale, savePolygon);
    drawArrow(gc,origx2,origy2,origx1,origy1,p1);
    drawArrow(gc,origx1,origy1,origx2,origy2,p2);
	 // The fill polygon is used only for solid lines wider than one pixel. Thin lines and styled
	 // lines leave it untouched.
	 if(width>=1 && p!=null && savePolygon!=null) {
		 if(p.npoints>0) {
			  // fill the gap between the previous segment and this one
			  int P[] = new int[5],Q[] = new int[5];
			  // This fills the wedge between the previous segment's points 2 and 3 and this
			  // segment's points 0 and 1. That hides the notch at the corner of a wide polyline.
			  P[0] = p.xpoints[2];
			  Q[0] = p.ypoints[2];
			  P[1] = savePolygon.xpoints[0];
			  Q[1] = savePolygon.ypoints[0];
			  P[2] = p.xpoints[3];
			  Q[2] = p.ypoints[3];
			  P[3] = savePolygon.xpoints[1];
			  Q[3] = savePolygon.ypoints[1];
			  P[4] = P[0];
			  Q[4] = Q[0];
			  gc.fillPolygon(P,Q,5);
		 }
		 // The shared polygon now holds this segment's outline, so the next segment joins onto it
		 // rather than onto an older one.
		 p.xpoints = savePolygon.xpoints;
		 p.ypoints = savePolygon.ypoints;
		 p.npoints = savePolygon.npoints;
       if(Color != null) { gc.setColor(oldColor); }
		 return;
	 }
    if(Color != null) { gc.setColor(oldColor); }
 }

    private static void drawStyledLine(Graphics gc, int orgX,int orgY,int desX,int desY, int Linewidth, int Style, NFArrow p1, NFArrow p2, double scale) {

       int x,y;
       double direction,xDirVctr,yDirVctr;

	  // On Java 1.2 and later, dashing is done by the 2D stroke with the scaled width. The manual
	  // pattern below is used only on older runtimes.
	  if(MathUtil.getJavaVersion() >= 1.2) {
         NF12GraphicsUtil.drawLine(gc, orgX, orgY, desX, desY, scaleWidth(Linewidth,scale), Style);
         return;
      }

		// stroke pattern: dash, gap, dash, gap
		int stroke[] = new int[4];
		// Gaps grow with the width so dashes stay visible. For example, width 2 gives gaps of 5.
		// Style 2 then gives dashes of 5, style 3 dashes of 15, and style 4 alternates dashes of 5
		// and 15.
		stroke[1] = stroke[3] = 1 + 2*Linewidth;      //length of the gaps.

		switch (Style) {
        case 2:   stroke[0] = stroke[2] = stroke[1];     //all strokes are equal.
                  break;
        case 3:   stroke[0] = stroke[2] = 3*stroke[1];
                  break;
        case 4:   stroke[0] = stroke[1];
                  stroke[2] = 3*stroke[1];
                  break;
        default:  break;
    }
    int i = 0, step = stroke[0];

    int x1 = orgX, y1 = orgY;
    direction = Math.sqrt( (desX - orgX)*(desX - orgX) + (desY - orgY)*(desY - orgY));
    xDirVctr = (desX - orgX) / direction;
    yDirVctr = (desY - orgY) / direction;
    x = (int)(xDirVctr*(double)step);
    y = (int)(yDirVctr*(double)step);

    // Both axes must still be short of the end. The equality clauses keep a purely vertical or
    // horizontal line from ending the loop at once.
    while(
         ((xDirVctr > 0.0 && (orgX + x < desX)) || (xDirVctr < 0.0 && (orgX + x > desX)) || (orgX == desX && orgY!=desY)) &&
         ((yDirVctr > 0.0 && (orgY + y < desY)) || (yDirVctr < 0.0 && (orgY + y > desY)) || (orgY == desY && orgX!=desX)))
	 {
	    // Even phases (0 and 2) are dashes and odd phases are gaps. Only dashes are drawn, but
	    // every phase advances the start of the next piece.
	    if( i == 0 || i == 2) {
	        NFSimpleLine.drawLine(gc, x1, y1, orgX + x, orgY + y, Linewidth, scale, null);
		}
		x1 = orgX + x;
		y1 = orgY + y;
        i++;
        if(i > 3) i=0;
        step = step + stroke[i];
        x = (int)(xDirVctr*(double)step); y = (int)(yDirVctr*(double)step);
    }
    // If the loop stopped partway through a dash, the rest of that dash runs to the exact end
    // point.
    if( i == 0 || i == 2) {
	     NFSimpleLine.drawLine(gc, x1, y1, desX, desY, Linewidth, scale, null);
	}
 }

    private static void drawArrow(Graphics gc, int x,int y,int x2,int y2, NFArrow p) {
	   if(p != null)
       p.draw(gc, x, y, x2, y2);
	 }

    /**
     * Draw a series of connected lines defined by a polygon with the current style.
     *
     * @param polygon the points to use
     */
    public void drawPolyline(Graphics gc, Polygon polygon) {
        if(MathUtil.getJavaVersion() >= 1.2) {
          Color oldColor = null;

          if(color != null) {
            oldColor=gc.getColor();
            gc.setColor(color);
          }
          NF12GraphicsUtil.drawPolyline(gc, polygon, getScaledWidth(), style);

          // Here every segment gets its own arrows, not just the first and last points of the
          // polyline.
          for(int i = 1; i<polygon.npoints; i++) {
             drawArrow(gc,polygon.xpoints[i], polygon.ypoints[i], polygon.xpoints[i-1],polygon.ypoints[i-1],startArrow);
             drawArrow(gc,polygon.xpoints[i-1],polygon.ypoints[i-1],polygon.xpoints[i], polygon.ypoints[i],endArrow);
          }
          if(oldColor!=null) gc.setColor(oldColor);
          return;
        }

        // solid lines keep a polygon to join the segments
        if(style==1) {
            if(this.polygon==null)
                this.polygon = new Polygon();
        }
        // if new points, blank the polygon
        if(this.polygon!=null)
            this.polygon.npoints = 0;
        for(int i = 1; i<polygon.npoints; i++) {
             draw(gc, polygon.xpoints[i-1],polygon.ypoints[i-1],polygon.xpoints[i], polygon.ypoints[i]);
        }
        // Afterwards the polygon is dropped, which also turns off any polyline mode set with
        // setPolygonEnabled.
        this.polygon = null;
    }

    /**
     * Create a line using the style, width and color from the vector at the start.
     *
     * @param dataSource supplies the scale of the line
     * @param object the vector containing the data
     * @return the line, otherwise null if the line style is 0
     */
    public static NFLine fromVector(DataSource dataSource, Object object) { return fromVector(dataSource,object,0); }

    /**
     * Create a line using the style, width and color from the vector at the index offset
     * by the given amount.
     *
     * @param dataSource supplies the scale of the line
     * @param object the vector containing the data
     * @param position the position
     * @return the line, otherwise null if the line style is 0
     */
    public static NFLine fromVector(DataSource dataSource, Object object, int position) {
        NFLine line;
        int style, width;
        Color color;
        Vector values = (Vector) object;

        // Style, width and color are read from position, position+1 and position+2. The vector
        // must hold all three from that index.
        if(values==null || values.size()<=position)
            return null;
        style = ((Number)values.elementAt(position+0)).intValue();
        if(style==0) return null;
        // The line is built without a Graphics. Callers pass the target context to draw.
        line = new NFLine(null);
        line.setStyle(style);
        width = ((Number)values.elementAt(position+1)).intValue();
        line.setWidth(width);
        color = (Color)values.elementAt(position+2);
        line.setColor(color);
        line.setScale(dataSource.getScale());
        return line;
    }
}
