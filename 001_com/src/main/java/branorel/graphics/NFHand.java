package branorel.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import branorel.util.MathUtil;

/**
	Represents a hand of an NFDial.
*/
public class NFHand {

	private NFDial dial = null;

	private String name = "Hand";

	// hand center

	private int centerX = 0;
	private int centerY = 0;

	// hand end

	private int endX = 0;
	private int endY = 0;

	// values

	private double angle = 0.0;
	private double value = 0.0;

	// control variables
	private int size = 20;
	private int thickness = 10;
	private double radiusRatio = 0.3;

	private int outlineWidth = 1;
	private int pivotSize = 1;
	private int style = 1;
	private double scale = 0.0;

	private Color color = Color.black;
	private Color outlineColor = Color.black;

	static private StringBuffer buffer = new StringBuffer();

	private NFActiveLabel label = null;

	private Polygon polygon = new Polygon();


	public NFHand(){};

	/**
		Constructs an NFHand object with the specified name.
		@param name A string specifying the name of the hand (not a label).
	*/
	public NFHand(String name) {

		this.name = name;

	}


	/**
		Sets the position for the center of the hand. Normally, you do not call this method;
		paint sets the center from the bounds of the dial.
	   @param x The x coordinate
	   @param y The y coordinate
	*/
	public void setCenter(int x, int y) {

		centerX = x;
		centerY = y;

	}

	/**
	    Returns the polygon that bounds the hand.
	    This polygon is only valid AFTER the hand has been painted, and then only
	     for some painting styles. It is a copy of the original polygon,
	     with one extra point added, namely, the first point of the polygon again, so
	     that the polygon is closed. If the polygon is null or empty, returns null.
	*/
	public Polygon getPolygon() {

		if (polygon != null && polygon.npoints > 0) {

			// The copy gets one extra closing point, so the result has npoints + 1 points.
			Polygon newPolygon = new Polygon(polygon.xpoints,
				polygon.ypoints, polygon.npoints);

			//close with the first point.
			newPolygon.addPoint(polygon.xpoints[0], polygon.ypoints[0]);
			return newPolygon;
		} else {
			return null;
		}

	}

	/**
		Attaches this hand to its parent dial.
	*/
	public void setDial(NFDial dial) {
		this.dial = dial;
	}

	public NFDial getDial(){return dial;}

	/**
		Associates this hand with an NFActiveLabel instance, which gives this hand an
		active label.
		@param label The label for the hand.
	*/
	public void setLabel(NFActiveLabel label) {
		this.label = label;
	}

	/**
		Return the associated NFActiveLabel instance representing the label for this hand.
	*/
	public NFActiveLabel getLabel() {
		return label;
	}

	/**
		Sets the position of the hand end. You do not normally call this. The hand's
		end is calculated automatically during paint, based on the hand's center and
		angle information.
	   @param x The x coordinate
	   @param y The y coordinate
	*/
	public void setEnd(int x, int y) {

		endX = x;
		endY = y;

	}

	/**
		Returns a point specifying the tip of the hand. This point is valid only after
		the hand has been painted.
		@return A java.awt.Point instance representing the tip of the hand.
	*/
	public Point getEnd() {

		return new Point(endX, endY);

	}


	/**
		Returns true if the specified point lies inside the
		hand's polygon or, if there is none, within 10 pixels of the hand's tip.
		@param x The x coordinate to check.
		@param y The y coordinate to check.
	*/
	public boolean containsPoint(int x, int y){

		// The hand polygon is only filled in by painting, so before the first paint the 10 pixel
		// box around the tip is used.
		Polygon p = getPolygon();

		if (p != null){
			return p.inside(x,y);
		} else {

			Point end = getEnd();
			// The bounds are inclusive, giving a 21 by 21 pixel square centered on the tip.
			if ((end.x - 10 <= x) && (end.x + 10 >= x) &&
				(end.y - 10 <= y) && (end.y + 10 >= y)){
				return true;
			} else {
				return false;
			}
		}

	}


	/**
		Returns the name of the hand.
	*/
	public String getName(){
		return name;
	}


	/**
		Returns the value of the hand.

		@return The value of the hand.
		@see #setValue
	*/
	public double getValue(){

		return value;
	}


	/**
		Stores the value associated with the hand. This does not change the
		hand's angle.

		@param value The value to associate with the hand.
		@see #getValue
	*/
	public void setValue(double value){

		this.value = value;
	}

	/**
		Sets the hand's angular position, in degrees.

		@param angle The angle for the hand.
	*/
	public void setAngle(double angle){

		this.angle = angle;
	}


	public double getAngle(){
		return angle;
	}

	/**
		Sets the general shape of the hand. You can specify one of the following
		values:

		<ul>
		<li>0: Only the line from the center to the tip is drawn.
		<li>1: An arrow head drawn with two lines and dots.
		<li>2: A filled triangle at the tip.
		<li>3: A filled dart, or needle, at the tip.
		<li>4: A filled dot drawn at the end of the hand.
		</ul>

		@param style Hand style indicator.
		@exception IllegalArgumentException Thrown if style is not one of the
		values listed in the description of this method.
	*/
	public void setStyle(int style){

		switch (style) {

			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				this.style=style;
				break;
			// The style is left unchanged when an exception is thrown.
			default: throw new IllegalArgumentException();
		}
	}



	/**
		Sets the length, in pixels, of the head of the hand, measured back from its tip.
		Values below 1 become 1.
		@param size Size of the hand.
	*/
	public void setSize(int size){

		if(size < 1) {
			size = 1;
		}

		this.size = size;
	}

	/**
		Determines where the tip of the hand will be. The tip of the hand appears at
		some distance from the center of the hand such that radiusRatio  * radius = distance.
		@param radiusRatio Ratio of the radius; negative values become 0.0.
	*/
	public void setRadiusRatio(double radiusRatio){

		if (radiusRatio < 0.0)
			radiusRatio=0.0;

		// Values above 1.0 put the tip outside the dial bounds; for example, 1.5 places it half
		// again past the edge.
		this.radiusRatio = radiusRatio;
	}


	/**
		Sets the thickness, in pixels, of the head of the hand. This is <i>not</i> the same as
		the size dimension. For the dot style it is the diameter of the dot.
		Negative values become 0.
		@param thickness Thickness of the hand.
	*/
	public void setThickness(int thickness){

		if(thickness < 0) {
			thickness = 0;
		}

		this.thickness = thickness;
	}

	/**
		Sets the width of the line drawn in the outline color. Also sets the pivot size
		to the same value.
		@param outlineWidth Thickness of the outline.
		@see #setPivotSize
	*/
	public void setOutlineWidth(int outlineWidth){

		if(outlineWidth < 0) {outlineWidth = 0;}

		this.outlineWidth = outlineWidth;
		// This overwrites pivotSize. Call setPivotSize afterwards to give it a different value.
		setPivotSize(outlineWidth);

	}

	/**
		Sets the color of the line drawn from the center of the hand. Null means black.
		@param color Color for the outline.
	*/
	public void setOutlineColor(Color color){

		if (color == null) {
			color = Color.black;
		}

		this.outlineColor = color;
	}

	/**
		Color used for filling the hand when it is painted. Null means black.
		@param color Color for the hand.
	*/
	public void setColor(Color color){

		if (color == null){ color = Color.black;}

		this.color = color;

	}

	/**
		Controls thickness of the pivot lines of the arrow style (1).
		No effect for other styles.
		@param pivotSize Thickness of the pivot line.
	*/
	public void setPivotSize(int pivotSize){

		if(pivotSize < 0) {pivotSize = 0;}

		this.pivotSize = pivotSize;
	}

	/**
		@param scale A scaling factor.
		0.0 means use default rendering
		Otherwise, the size, thickness and pivot size are multiplied by it.
	*/
	public void setScale(double scale){

		// No check is made here. drawHand ignores scale when it is 0.0 or negative.
		this.scale = scale;
	}

	/**
		Draws or paints the hand onto the Graphics instance specified, using
		the location specified by the angle property.

		@param g The Graphics instance onto which the hand is painted.
		@param boundsRect The bounds of the dial.
	*/
	public void paint(java.awt.Graphics g, Rectangle boundsRect) {

		// Convert degrees to radians; 90 degrees becomes PI/2, so the hand points straight up.
		double theAngle = (Math.PI) * (this.angle/180);

		// Half width and half height are used separately, so on a non-square dial the tip moves on
		// an ellipse. For bounds (0,0,200,100), ratio 0.3 and angle 0 the tip is (130,50); at
		// angle 90 it is (100,35).
		int aWidth = boundsRect.width/2;
		int aHeight = boundsRect.height/2;

		int aX = boundsRect.x + aWidth;
		int aY = boundsRect.y + aHeight;

		int thePos = (int) MathUtil.round( Math.cos(theAngle)*aWidth*radiusRatio);
		int theY = (int) MathUtil.round( Math.sin(theAngle)*aHeight*radiusRatio);

		thePos = aX + thePos;

		// Screen y grows downward, so the sine term is subtracted to make positive angles point
		// up.
		theY = aY - theY;

		// Store the center and tip so that getEnd and containsPoint reflect the last paint.
		this.setCenter(aX, aY);
		this.setEnd(thePos, theY);

		// The polygon field is rewritten by styles 2, 3 and 4 and emptied by style 1 when
		// pivotSize is positive. Otherwise it keeps what the previous paint left.
		drawHand(g, aX, aY, thePos, theY, style, size, thickness, outlineWidth,
			pivotSize, scale, color, this.outlineColor, polygon);

	}


	/**
	 * Only positive sizes are scaled, so a thickness of 0 still means no head. The product is
	 * truncated but kept at least 1; for example, 3 * 0.2 = 0.6 gives 1, and 20 * 1.5 gives 30.
	 */
	static private int scaleSize(int n, double scale){

		if (n > 0 && scale > 0.0){
			n = (int) (n*scale);
				if (n < 1){
					n = 1;
				}
			}

		return n;

	}


	/**
		Draws the hand using the specified Graphics instance, coordinates, and
		a number of style parameters.

		@param g The Graphics instance onto which the hand is painted.
		@param x1 The x coordinate of the center of the hand.
		@param y1 The y coordinate of the center of the hand.
		@param x2 The x coordinate of the end of the hand.
		@param y2 The y coordinate of the end of the hand.
		@param style The hand style, 0 to 4; see setStyle.
		@param size The length of the head of the hand, measured back from its tip.
		@param thickness The distance of the corners of the head from the hand's axis.
		For style 4, the diameter of the dot. If 0 or less, no head is drawn.
		@param outlineWidth Width of the line drawn with the outline color; 0 for none.
		@param pivotSize This parameter applies only to style 1.
		It is the width of the lines and dots of the arrow head.
		@param scale 0.0 for none; otherwise size, thickness and pivotSize are
		multiplied by it (but kept at least 1).
		@param brushColor Used for filling the head of the hand.
		@param outlineColor The color of the line from the center of the hand.
		@param polygon  Returns a polygon describing the hand shape. This may be null.
		This polygon never includes an extra point for you to close it.
	*/
	public static void drawHand(java.awt.Graphics g, int x1, int y1,
		int x2, int y2, int style, int size, int thickness, int outlineWidth,
		 int pivotSize, double scale,
		Color brushColor, Color outlineColor, Polygon polygon){


		if (scale > 0.0){
			size = scaleSize(size, scale);
			thickness = scaleSize(thickness, scale);
			pivotSize = scaleSize(pivotSize, scale);
		}


		// styles 2 and 3 draw their own shortened line
		if (outlineWidth > 0 && style != 2 &&
			style != 3) {

			g.setColor(outlineColor);
			NFSimpleLine.drawLine(g, x1, y1, x2, y2, outlineWidth,
				scale, null);

		}


		// Style 0 returns before the polygon is touched.
		if (style == 0){
			return;
		}

		// With no thickness no head is drawn and the polygon is left as it was.
		if (thickness > 0) {

			g.setColor(brushColor);

			if (style == 4) {
				fillDot(g, x2, y2, thickness);
				//the polygon is the bounding square of the dot.
				if (polygon != null){
					int[] xarray = new int[4];
					int[] yarray = new int[4];

					// This is the square the dot is drawn in. Thickness 10 at tip (100,50) spans
					// (95,45) to (105,55); with an odd thickness of 5 it spans 98 to 103, because
					// 5/2 is 2.
					xarray[0] = x2 - (thickness/2);
					yarray[0] = y2 - (thickness/2);

					xarray[1] = x2 - (thickness/2) + thickness;
					yarray[1] = y2 - (thickness/2);

					xarray[2] = x2 - (thickness/2) + thickness;
					yarray[2] = y2 - (thickness/2) + thickness;

					xarray[3] = x2 - (thickness/2);
					yarray[3] = y2 - (thickness/2) + thickness;

					polygon.xpoints = xarray;
					polygon.ypoints = yarray;
					polygon.npoints = 4;
				}
				return;
			}

			// This vector points from the tip back toward the center. In the rotated frame,
			// positive x therefore runs from the tip toward the center.
			double dx = x1-x2;
			double dy = y1-y2;

			double angle;
			if (dx == 0 && dy == 0){angle = 0;}
			else {
				angle = Math.atan2(dy, dx);
			}

			//so that 270 angle does not become -90
			if (angle < 0) {
				angle += Math.PI * 2;
			 }

			// These stay 1.0, so the matrix below is a pure rotation.
			double scalex=1.0, scaley=1.0;
			double a,b,c,d;

			// A vertical hand gets exact matrix entries instead of tiny cosine residues. A
			// zero-length hand also lands here and is treated like dy < 0.
			if (dx == 0) {

				a = 0.0;
				b = (dy > 0) ? scalex : -scalex;
				c = (dy > 0) ? -scaley : scaley;
				d= 0.0;

			} else {

				double sin = Math.sin(angle);
				 double cos = Math.cos(angle);

				 a = scalex * cos;
				 b = scalex *  sin;
				 c =	scaley * -sin;
				 d = scaley * cos;

			 }

			//corners of the head: size back from the tip, thickness to one side
			Point p2 = rotatePoint(a, b, c, d, size, thickness, x2, y2);
			//and to the other side
			Point p3 = rotatePoint(a, b, c, d, size, -thickness, x2, y2);


			switch (style){
			case 1:
				// With pivotSize 0 nothing is drawn for style 1 and the polygon is kept.
				if (pivotSize > 0) {
					//pivot line
					NFSimpleLine.drawLine(g, x2, y2, p2.x, p2.y, pivotSize, scale, null);
					NFSimpleLine.drawLine(g, x2, y2, p3.x, p3.y, pivotSize, scale, null);
					fillDot(g, p2.x,p2.y, pivotSize);
					fillDot(g, p3.x,p3.y, pivotSize);
					fillDot(g, x2,y2, pivotSize);
					//no polygon
					if (polygon != null){
						polygon.npoints = 0;
					}
				}

				break;

			case 3:
			{
				// The dart's inner point lies half the head length back on the axis, so the filled
				// shape is a notched four-point polygon: tip, p2, p4, p3.
				Point p4 = rotatePoint(a, b, c, d, ((int) (size * 0.5)),
					0, x2, y2);

				//draw ray
				if (outlineWidth > 0){

					g.setColor(outlineColor);
					NFSimpleLine.drawLine(g, x1, y1, p4.x, p4.y, outlineWidth, scale, null);
					// fillPolygon uses the current color, so the brush color has to be restored
					// after the ray.
					g.setColor(brushColor);

				}


				if (polygon != null){

					int[] xarray = new int[4];
					int[] yarray = new int[4];

					xarray[0] = x2;
					yarray[0] = y2;
					//p2
					xarray[1] = p2.x;
					yarray[1] = p2.y;
					//p4 (center)
					xarray[2] = p4.x;
					yarray[2] = p4.y;
					//p3
					xarray[3] = p3.x;
					yarray[3] = p3.y;

					g.fillPolygon(xarray, yarray, 4);

					polygon.xpoints = xarray;
					polygon.ypoints = yarray;
					polygon.npoints = 4;

				} else {
					//set up the poly
					int[] xarray = new int[4];
					int[] yarray = new int[4];

					xarray[0] = x2;
					yarray[0] = y2;

					xarray[1] = p2.x;
					yarray[1] = p2.y;

					xarray[2] = p4.x;
					yarray[2] = p4.y;

					xarray[3] = p3.x;
					yarray[3] = p3.y;

					g.fillPolygon(xarray, yarray, 4);
				}


				break;
			}

			case 2:
			{
				// p4 is the middle of the triangle's base; the ray stops there, not at the tip.
				Point p4 = rotatePoint(a, b, c, d, size, 0, x2, y2);

				//draw ray
				if (outlineWidth > 0){
					g.setColor(outlineColor);
					NFSimpleLine.drawLine(g, x1, y1, p4.x, p4.y, outlineWidth, scale, null);
					g.setColor(brushColor);
				}


				if (polygon != null){

					int[] xarray = new int[3];
					int[] yarray = new int[3];

					xarray[0] = x2;
					yarray[0] = y2;
					//p2
					xarray[1] = p2.x;
					yarray[1] = p2.y;
					//p3
					xarray[2] = p3.x;
					yarray[2] = p3.y;

					g.fillPolygon(xarray, yarray, 3);

					polygon.xpoints = xarray;
					polygon.ypoints = yarray;
					polygon.npoints = 3;

				} else {
					//set up the poly
					int[] xarray = new int[3];
					int[] yarray = new int[3];

					xarray[0] = x2;
					yarray[0] = y2;
					//p2
					xarray[1] = p2.x;
					yarray[1] = p2.y;
					//p3
					xarray[2] = p3.x;
					yarray[2] = p3.y;

					g.fillPolygon(xarray, yarray, 3);
				}

				break;
			}

			default:
				break;

			}
		}
	}


	static private void fillDot(java.awt.Graphics g, int x, int y, int width){

		// Widths of 1 or less draw nothing. With pivotSize 1, the arrow head shows only lines and
		// no dots.
		if (width > 1){
			g.fillOval(x-(width/2), y-(width/2), width, width);
		}
	}



	//rotates and translates a point
	static private Point rotatePoint(double a, double b,
		double c, double d, int x, int y, int x0, int y0){

		Point newPoint = new Point(0,0);

		newPoint.x = roundCoord(((x * a) + (y * c) + x0));
		newPoint.y = roundCoord(((x * b) + (y * d) + y0));

		return newPoint;

	}

	//nudges the value away from zero before rounding
	static private int roundCoord(double d){

		if (d > 0.0)
			return (int) (MathUtil.round(d + 0.01));
		else
			return (int) (MathUtil.round(d - 0.01));

	}



}
