/*
 * Draws the plotting area behind a chart: a flat rectangle or, when a z axis and a positive depth
 * are set, a 3D box with an optional shadow strip, each with an optional fill colour or image,
 * tick lines or alternating bands, and a border. paint is the one public drawing method; it stores
 * the Graphics in currentGraphics, runs layoutPolygons to turn axis pixels into eight corner
 * coordinates, then calls drawFlat or draw3D, which read those corners and call drawXTicks and
 * drawYTicks. Both draw paths write the shared outlinePolygon through setOutlinePoint, and paint
 * hands that polygon to the active label. When either axis is missing, paint reuses the last
 * outline and draws label-spaced lines or bands instead.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

//** ------------------------------------------------------------------------
//** NFGrid
//** ------------------------------------------------------------------------

public final class NFGrid {

	/// Appearance Attributes
	public Color fillColor = Color.gray;
	public Color lineColor = Color.gray.darker();
	public Color borderColor = Color.gray.darker();

	/**
	 * Zero makes drawXTicks and drawYTicks fill alternating bands between ticks instead of drawing
	 * lines; any other value goes to NFLine.drawLine together with lineWidth.
	 */
	public int lineStyle = 1;
	public int lineWidth = 1;

	/**
	 * fillEnabled gates both fillColor and fillImage; tick lines also need lineColor, and the x
	 * and y tick flags then gate each direction separately.
	 */
	public boolean fillEnabled = false;
	public boolean tickLinesEnabled = false;
	public boolean outlineEnabled = false;
	public boolean xTicksEnabled = true;
	public boolean yTicksEnabled = true;

	public Image fillImage = null;
	/**
	 * Forwarded unchanged to NFImage.drawImageAligned in the flat and 3D paths; drawFillArea tiles
	 * the image and does not read it.
	 */
	public int imageAlign = 0;

	/// Axis Info
	public NFAxis yAxis = null;
	public NFAxis xAxis = null;
	/**
	 * Only read by draw3D, and paint picks that path only when this is non-null and depth is
	 * positive.
	 */
	public NFAxis zAxis = null;
	/**
	 * Shadow geometry applies only when both this and depth are positive; otherwise the offset has
	 * no effect anywhere.
	 */
	public int shadowOffset = 0;

	/// Band Fills
	public Color bandColor = null;

	/**
	 * Label positions used when an axis is missing; drawXLabels and drawYLabels overwrite them
	 * from xLabelAxis and yLabelAxis whenever those are set.
	 */
	public NFSpacing xLabelSpacing = null;
	public NFSpacing yLabelSpacing = null;

	/// Private members for band fills
	NFAxis yLabelAxis = null;
	NFAxis xLabelAxis = null;

	/**
	 * Reused on every paint; setOutlinePoint resizes it by index, so it holds five points after
	 * drawFlat and seven after draw3D.
	 */
	private Polygon outlinePolygon = null;
	private Polygon bandPolygon = null;

	/// Drawing state and 3D members
	private Graphics currentGraphics;
	/**
	 * Tile rectangle for drawFillArea; refreshed from the outline bounds when an outline exists,
	 * otherwise the last values, initially zero, are kept.
	 */
	private int imageX;
	private int imageY;
	private int imageWidth;
	private int imageHeight;

	/**
	 * Extents of the slanted label lines and bands drawn by drawXLabels and drawYLabels.
	 */
	private int xLabelHeight = 0;
	private int xLabelWidth = 0;
	private int yLabelWidth = 0;
	private int yLabelHeight = 0;
	private int depth = 0;

	/**
	 * Front and back face corners, written by layoutPolygons and read by every draw method; they
	 * keep earlier values if layoutPolygons returns early.
	 */
	private int backBottomY = 0;
	private int frontBottomY = 0;
	private int backTopY = 0;
	private int frontTopY = 0;
	private int leftBackX = 0;
	private int leftFrontX = 0;
	private int rightBackX = 0;
	private int rightFrontX = 0;

    private NFActiveLabel activeLabel = null;

	//** Dimensions for 3D effect
	public void setDepth(int value) {
		depth = value;
	}

	/**
	* Setup the drawing coordinates from the current axis settings
	*/
	private void layoutPolygons() {

		Point XValue, YValue;
		int yIntercept;
		int xIntercept;
		// Same shadow rule as draw3D, so the layout and the drawn strips agree.
		boolean shadow = (shadowOffset > 0 && depth > 0);

		if ((yAxis == null) || (xAxis == null))
			return;

		/// Find the end points of the x axis
		xIntercept = xAxis.valueToPoint(xAxis.getStartValue()).x;
		// Only the pixel span of the x axis matters here: its end pixel becomes the top edge and
		// its start pixel the bottom edge.
		XValue = new Point (xIntercept, xAxis.getEndPixel());
		YValue = new Point (xIntercept, xAxis.getStartPixel());

		/// Compute polygon points for the 3D depth in the z direction
		/// (along the x axis)
		if (xAxis.getPosition() == 3) {
			// For position 3 the front face moves down by the shadow offset and the back face lies
			// depth pixels further down; end pixel 20, start pixel 200, depth 10 and offset 4 give
			// frontTopY 24, backTopY 34, frontBottomY 204, backBottomY 214.
			frontTopY	= XValue.y + (shadow ? shadowOffset : 0);
			backTopY	= frontTopY + depth;
			frontBottomY = YValue.y + (shadow ? shadowOffset : 0);
			backBottomY	= frontBottomY + depth;
		} else {
			// Otherwise the axis pixels mark the back face and the front face sits depth pixels
			// higher; with end pixel 20 and depth 10, backTopY is 20 and frontTopY 10.
			backTopY	= XValue.y;
			frontTopY	= backTopY - depth;
			backBottomY	= YValue.y;
			frontBottomY = backBottomY - depth;
		}

		/// Find the end points of the y axis
		yIntercept = yAxis.valueToPoint(yAxis.getStartValue()).y;
		// The y axis span likewise gives the horizontal extent, its start pixel as the left edge
		// and its end pixel as the right edge.
		XValue = new Point (yAxis.getStartPixel(), yIntercept);
		YValue = new Point (yAxis.getEndPixel(), yIntercept);

		/// Compute polygon points for the 3D depth in the z direction
		/// (along the y axis)
		if (yAxis.getPosition() == 1) {
			// For position 1 the front face moves left by the shadow offset and the back face a
			// further depth pixels left; otherwise the back face is at the axis pixels and the
			// front face depth pixels to the right.
			leftFrontX	 = XValue.x - (shadow ? shadowOffset : 0);
			leftBackX	 = leftFrontX - depth;
			rightFrontX	 = YValue.x - (shadow ? shadowOffset : 0);
			rightBackX	 = rightFrontX - depth;
		} else {
			leftBackX	 = XValue.x;
			leftFrontX	 = leftBackX + depth;
			rightBackX	 = YValue.x;
			rightFrontX	 = rightBackX + depth;
		}

	}

	/**
	* Add a point to the outlinePolygon.
	*/
	private void setOutlinePoint(int index, int x, int y) {

		// Seven placeholder points give the arrays room for the 3D outline, the largest shape
		// written here.
		if (outlinePolygon == null) {
			outlinePolygon = new Polygon();
			outlinePolygon.addPoint(0,0);
			outlinePolygon.addPoint(0,0);
			outlinePolygon.addPoint(0,0);
			outlinePolygon.addPoint(0,0);
			outlinePolygon.addPoint(0,0);
			outlinePolygon.addPoint(0,0);
			outlinePolygon.addPoint(0,0);
		}
		// npoints becomes index+1, so points must be set in ascending order and the last index
		// written fixes the point count.
		outlinePolygon.xpoints[index] = x;
		outlinePolygon.ypoints[index] = y;
		outlinePolygon.npoints = index+1;

	}

	/**
	* Draw a flat grid area.
	*/
	private Polygon drawFlat(Graphics g) {

		int xLeft = leftFrontX, ytop = frontBottomY;
		int xWidth = rightFrontX - leftFrontX, yHeight = frontTopY - frontBottomY;
		// tick placement uses the signed spans
		int tickWidth = xWidth, tickHeight = yHeight;
		// Turns the signed spans into a top-left corner and positive size for fillRect and
		// drawRect; frontTopY 10 and frontBottomY 190 give yHeight -180, so ytop becomes 10 and
		// yHeight 180.
		if (xWidth < 0) { xLeft = rightFrontX; xWidth = -xWidth; }
		if (yHeight < 0) { ytop = frontTopY; yHeight = -yHeight; }

		// The colour goes down first and the image over it, then tick lines, then the border, so
		// each later step paints on top.
		if (fillEnabled) {
			if (fillColor != null) {
				g.setColor(fillColor);
				g.fillRect (xLeft, ytop, xWidth, yHeight);
			}
			if (fillImage != null) {
				NFImage.drawImageAligned(g, fillImage,
					imageAlign, xLeft, ytop, xWidth, yHeight);
			}
		}

		// draw the xtick lines and ytick lines, and draw the outline
		if (tickLinesEnabled) {

			if (lineColor != null) {
			  g.setColor(lineColor);

			  // The pixel positions of each axis start value; subtracting them turns the frame
			  // edges into the shifts that drawXTicks and drawYTicks add to every tick.
			  int tmp1 = xAxis.valueToPoint(xAxis.getStartValue()).x;
			  int tmp2 = yAxis.valueToPoint(yAxis.getStartValue()).y;

			  if (xAxis.getPosition() == 3) {
			    // For position 3 the shift works out to leftFrontX minus tmp1, since rightFrontX
			    // minus tickWidth is leftFrontX; otherwise a tick at tmp1 starts at leftBackX.
			    // Each line then runs tickWidth pixels across.
			    drawXTicks(g, xAxis, -tickWidth - (tmp1 - rightFrontX),
				tickWidth,0,0);
			  } else {
			    drawXTicks(g, xAxis, leftBackX - tmp1, tickWidth,0,0);
			  }

			  // drawYTicks subtracts the shift, so for position 1 a tick at tmp2 lands on
			  // frontTopY and runs tickHeight to frontBottomY; otherwise it lands on backTopY.
			  if (yAxis.getPosition() == 1) {
			    drawYTicks(g, yAxis, -tickHeight - (frontBottomY - tmp2),
				tickHeight,0,0);
			  } else {
			    drawYTicks(g, yAxis, tmp2 - backTopY, tickHeight,0,0);
			  }

			}
		}

		if (outlineEnabled) {
			if (borderColor != null) {
				g.setColor (borderColor);
				g.drawRect (xLeft, ytop, xWidth, yHeight);
			}
		}

		// Fill up the outline array with the rectangular coords
		setOutlinePoint (0, xLeft, ytop);
		setOutlinePoint (1, xLeft+xWidth, ytop);
		setOutlinePoint (2, xLeft+xWidth, ytop+yHeight);
		setOutlinePoint (3, xLeft,  ytop+yHeight);
		setOutlinePoint (4, xLeft,ytop);

		return outlinePolygon;
	}

	public void setShadowOffset(int offset) {
		shadowOffset = offset;
	}

	/**
	* Draw a 3D grid area.
	*/
	private Polygon draw3D(Graphics g) {

		boolean shadow = (shadowOffset > 0 && depth > 0);

		// Seven points trace the box silhouette from the back-left top corner round to itself,
		// closing the loop used by drawPolygon and the active label.
		setOutlinePoint(0, leftBackX, backTopY);
		setOutlinePoint(1, leftBackX, backBottomY);
		setOutlinePoint(2, leftFrontX, frontBottomY);
		setOutlinePoint(3, rightFrontX, frontBottomY);
		setOutlinePoint(4, rightFrontX, frontTopY);
		setOutlinePoint(5, rightBackX, backTopY);
		setOutlinePoint(6, leftBackX, backTopY);

		if (fillEnabled) {
			if (fillColor != null) {
				g.setColor(fillColor);

				// The front face gets the plain fill colour; the left side and top that follow get
				// ColorFormat.sideShade of it.
				Polygon poly = new Polygon();	// front fill
				poly.addPoint (leftFrontX, frontTopY);
				poly.addPoint (rightFrontX, frontTopY);
				poly.addPoint (rightFrontX, frontBottomY);
				poly.addPoint (leftFrontX, frontBottomY);
				poly.addPoint (leftFrontX, frontTopY);
				g.fillPolygon (poly);

				g.setColor(branorel.util.ColorFormat.sideShade(fillColor));

				poly = new Polygon();	// left side
				poly.addPoint (leftBackX, backBottomY);
				poly.addPoint (leftFrontX, frontBottomY);
				poly.addPoint (leftFrontX, frontTopY);
				poly.addPoint (leftBackX, backTopY);
				poly.addPoint (leftBackX, backBottomY);
				g.fillPolygon (poly);

				poly = new Polygon();	// top
				poly.addPoint (leftBackX, backTopY);
				poly.addPoint (leftFrontX, frontTopY);
				poly.addPoint (rightFrontX, frontTopY);
				poly.addPoint (rightBackX, backTopY);
				poly.addPoint (leftBackX, backTopY);
				g.fillPolygon (poly);

				// Three strips extend the box by shadowOffset: one in the fill colour along the
				// back top and left edges, one in bottomShade below the front bottom edge, and one
				// in sideShade beside the right face.
				if (shadow) {

					g.setColor(fillColor);

					poly = new Polygon();
					poly.addPoint (leftBackX, backTopY);
					poly.addPoint (rightBackX, backTopY);
					poly.addPoint (rightBackX, backTopY+shadowOffset);
					poly.addPoint (leftBackX-shadowOffset,
								   backTopY+shadowOffset);
					poly.addPoint (leftBackX-shadowOffset, backBottomY);
					poly.addPoint (leftBackX, backBottomY);
					poly.addPoint (leftBackX, backTopY);
					g.fillPolygon (poly);

					g.setColor(branorel.util.ColorFormat.bottomShade(fillColor));
					poly = new Polygon();
					poly.addPoint (leftBackX, backBottomY);
					poly.addPoint (leftFrontX, frontBottomY);
					poly.addPoint (rightFrontX, frontBottomY);
					poly.addPoint (rightFrontX+shadowOffset,
									frontBottomY - shadowOffset);
					poly.addPoint (leftFrontX, frontBottomY - shadowOffset);
					poly.addPoint (leftBackX - shadowOffset, backBottomY);
					poly.addPoint (leftBackX, backBottomY);
					g.fillPolygon (poly);

					g.setColor(branorel.util.ColorFormat.sideShade(fillColor));
					poly = new Polygon();
					poly.addPoint (rightFrontX, frontBottomY);
					poly.addPoint (rightFrontX, frontTopY);
					poly.addPoint (rightBackX, backTopY);
					poly.addPoint (rightBackX, backTopY+shadowOffset);
					poly.addPoint (rightFrontX+shadowOffset, frontTopY);
					poly.addPoint (rightFrontX+shadowOffset,
								   frontBottomY-shadowOffset);
					poly.addPoint (rightFrontX, frontBottomY);
					g.fillPolygon (poly);

				}
			}

			// The image covers the front face only and receives the signed spans as width and
			// height.
			if (fillImage != null) {
				NFImage.drawImageAligned (g, fillImage, imageAlign,
										  leftFrontX, frontBottomY,
										  rightFrontX - leftFrontX,
										  frontTopY - frontBottomY);
			}
		}

		if (tickLinesEnabled) {		// draw ticks
			if (lineColor != null) {
				g.setColor(lineColor);

				// front of the plot
				int xWidth = rightFrontX - leftFrontX;
				int tmp1 = xAxis.valueToPoint(xAxis.getStartValue()).x;
				int tmp2 = yAxis.valueToPoint(yAxis.getStartValue()).y;

				/// Draw ticks in x direction
				if (xAxis.getPosition() == 3) {
					// Position 3: first the segment over the depth face, shifted a further depth
					// pixels left and slanting by depth, then the front face segment, then, with a
					// shadow, the segment over the shadow strip.
					drawXTicks(g, xAxis, -xWidth - (tmp1 - rightFrontX) - depth,
						depth, -depth - (shadow ? shadowOffset : 0),
						(shadow ? -shadowOffset : 0));
					drawXTicks(g, xAxis, -xWidth - (tmp1 - rightFrontX), xWidth,
						(shadow ? -shadowOffset : 0),
						(shadow ? -shadowOffset : 0));
					if (shadow)
						drawXTicks(g, xAxis, -(tmp1 - rightFrontX), shadowOffset,
							   -shadowOffset, 0);
				} else {
			    	// Otherwise the same three segments start from leftBackX: the depth face, the
			    	// front face shifted right by depth, and the shadow strip left of the back
			    	// edge.
			    	drawXTicks(g, xAxis, leftBackX - tmp1, depth, 0, depth);
					drawXTicks(g, xAxis, leftBackX - tmp1 + depth, xWidth,
							   depth, depth);
					if (shadow)
						drawXTicks(g, xAxis, leftBackX - tmp1 - shadowOffset,
							   shadowOffset,0,0);
				}
				// z-axis ticks get no shift and run the front width to the left of their own x
				// positions.
				drawXTicks(g, zAxis, 0, -xWidth, 0, 0);

				/// Draw ticks in y direction
				int yHeight = frontTopY - frontBottomY;
				// The y direction repeats the pattern: front face, depth face, then the shadow
				// strip when present.
				if (yAxis.getPosition() == 1) {
					drawYTicks(g, yAxis, -yHeight - (frontBottomY - tmp2), yHeight,
								(shadow ? -shadowOffset : 0),
								(shadow ? -shadowOffset : 0));
					drawYTicks(g, yAxis, -yHeight - (frontBottomY - tmp2), -depth,
								(shadow ? -shadowOffset : 0),
								-depth - (shadow ? shadowOffset : 0));
					if (shadow)
						drawYTicks(g, yAxis, -(frontBottomY - tmp2) + shadowOffset,
							   -shadowOffset,0,-shadowOffset);
				} else {
					drawYTicks(g, yAxis, tmp2 - backTopY + depth, yHeight,
							   depth, depth);
					drawYTicks(g, yAxis, tmp2 - backTopY, depth, 0, depth);
					if (shadow)
						drawYTicks(g, yAxis, tmp2 - backTopY - shadowOffset,
								   shadowOffset, 0,0);
				}
				// z-axis ticks in y run yHeight and are moved xWidth to the left at both ends.
				drawYTicks(g, zAxis, 0, yHeight, -xWidth, -xWidth);

			}
		}

		if (outlineEnabled) {
			if (borderColor != null) {
				g.setColor (borderColor);

				// The silhouette goes first; with a shadow the strip edges follow as a second
				// polygon plus six short connecting lines, and the three lines from the front
				// top-left corner come last.
				g.drawPolygon (outlinePolygon);	// outline

				if (shadow) {
					Polygon poly = new Polygon();	// shadowOffset edges
					poly.addPoint (leftBackX, backTopY);
					poly.addPoint (rightBackX, backTopY);
					poly.addPoint (rightFrontX, frontTopY);
					poly.addPoint (rightFrontX, frontTopY+shadowOffset);
					poly.addPoint (rightBackX, backTopY+shadowOffset);
					poly.addPoint (leftBackX-shadowOffset,
								   backTopY+shadowOffset);
					poly.addPoint (leftBackX-shadowOffset, backBottomY);
					poly.addPoint (leftFrontX, frontBottomY-shadowOffset);
					poly.addPoint (rightFrontX+shadowOffset,
								   frontBottomY-shadowOffset);
					poly.addPoint (rightFrontX+shadowOffset, frontTopY);
					poly.addPoint (rightFrontX, frontTopY+shadowOffset);
					poly.addPoint (rightFrontX, frontBottomY);
					poly.addPoint (leftFrontX, frontBottomY);
					poly.addPoint (leftBackX, backBottomY);
					poly.addPoint (leftBackX, backTopY);
					g.drawPolygon (poly);

					g.drawLine(leftBackX, backBottomY,
					   			leftBackX-shadowOffset, backBottomY);
					g.drawLine(leftFrontX, frontBottomY,
					   			leftFrontX-shadowOffset, frontBottomY);
					g.drawLine(rightFrontX, frontBottomY,
					   			rightFrontX+shadowOffset, frontBottomY-shadowOffset);
					g.drawLine(rightBackX, backTopY, rightBackX, backTopY+shadowOffset);
					g.drawLine(leftBackX, backTopY, leftBackX, backTopY+shadowOffset);
					g.drawLine(leftBackX, backTopY, leftBackX-shadowOffset, backTopY);
				}

				g.drawLine (leftFrontX, frontTopY, leftBackX, backTopY);
				g.drawLine (leftFrontX, frontTopY, leftFrontX, frontBottomY);
				g.drawLine (leftFrontX, frontTopY, rightFrontX, frontTopY);

			}
		}

		return outlinePolygon;
	}

	//** Draw xticks
	private void drawXTicks(Graphics g, NFAxis axis, int xPos, int xWidth, int offset1, int offset2)
	{
		// Each tick call returns early when its direction is disabled or the axis has no tick
		// spacing or zero ticks.
		if(!xTicksEnabled)
			return;
		NFSpacing xSpacing = axis.getTickSpacing();
		if(xSpacing == null || xSpacing.getCount() == 0)
			return;
		// Ticks above endPoint.y or below startPoint.y are skipped, so if startPoint.y is smaller
		// than endPoint.y every tick is skipped.
		Point startPoint = axis.valueToPoint(axis.getStartValue());
		Point endPoint = axis.valueToPoint(axis.getEndValue());
		// lastPoint is the startPoint object itself, shifted by xPos, so the first band runs from
		// the axis start to the first drawn tick; the shift also moves startPoint.x, but only its
		// y is compared later.
		Point lastPoint = startPoint;
		lastPoint.x += xPos;
		int nTicks = xSpacing.getCount();
		int bandCount = 0;
		boolean trimToFit = axis.isTrimToFit();
  	    int skipCount = axis.getSkipCount();
		for(int i = 0; i < nTicks; i++)
		{
			Point tickPoint = axis.getTickPoint(i);
  	        // With skipCount above zero and trimToFit off, only every (skipCount+1)th tick is
  	        // used; skipCount 2 keeps ticks 0, 3, 6 and so on.
  	        if ((skipCount > 0) && (i%(skipCount+1)) != 0 && !trimToFit)
		      continue;

			tickPoint.x += xPos;
			if(tickPoint.y < endPoint.y || tickPoint.y > startPoint.y)
				continue;
			// Lines run from (x, y - offset1) to (x + xWidth, y - offset2), so unequal offsets
			// slant them along a depth face.
			if(lineStyle != 0)
				NFLine.drawLine(g, tickPoint.x, tickPoint.y - offset1, tickPoint.x + xWidth, tickPoint.y - offset2, lineWidth, lineStyle, lineColor);
			else
			{
				// The band start is clamped into the axis range before filling, then the band
				// counter advances so bands alternate.
				if(lastPoint.y < endPoint.y)
					lastPoint.y = endPoint.y;
				if(lastPoint.y > startPoint.y)
						lastPoint.y = startPoint.y;
				fillXBand(g, bandCount++, lastPoint, tickPoint, xWidth, offset1, offset2);
			}
			lastPoint = tickPoint;
		}

		// A final band closes the gap between the last tick and the axis end, shifted by xPos like
		// the ticks, with the counter continuing the alternation.
		if(lineStyle == 0 && lastPoint.y < startPoint.y)
		{
			if(lastPoint.y < endPoint.y)
				lastPoint.y = endPoint.y;
			if(lastPoint.y > startPoint.y)
					lastPoint.y = startPoint.y;
			endPoint.x += xPos;
			fillXBand(g, bandCount, lastPoint, endPoint, xWidth, offset1, offset2);
		}
	}

	private void setBandPoint(int index, int x, int y)
	{
		// Same lazy pattern as setOutlinePoint: one five-point bandPolygon is rewritten for every
		// band, indices in ascending order.
		if(bandPolygon == null)
		{
			bandPolygon = new Polygon();
			bandPolygon.addPoint(0,0);
			bandPolygon.addPoint(0,0);
			bandPolygon.addPoint(0,0);
			bandPolygon.addPoint(0,0);
			bandPolygon.addPoint(0,0);
		}
		bandPolygon.xpoints[index] = x;
		bandPolygon.ypoints[index] = y;
		bandPolygon.npoints = index + 1;
	}

	private void fillXBand(Graphics g, int bandCount, Point lastPoint, Point tickPoint, int xWidth, int offset1, int offset2)
	{
		// Odd-numbered bands stay empty so filled and empty bands alternate: bands 0, 2 and 4 are
		// drawn, 1 and 3 are not.
		if(bandCount % 2 == 1)
			return;
		// The quadrilateral spans from lastPoint to tickPoint and xWidth across, using the same
		// offsets as tick lines, and is filled in the current colour, lineColor from the callers.
		setBandPoint(0, lastPoint.x, lastPoint.y - offset1);
		setBandPoint(1, lastPoint.x + xWidth, lastPoint.y - offset2);
		setBandPoint(2, tickPoint.x + xWidth, tickPoint.y - offset2);
		setBandPoint(3, tickPoint.x, tickPoint.y - offset1);
		setBandPoint(4, lastPoint.x, lastPoint.y - offset1);
		g.fillPolygon(bandPolygon);
	}

	private void drawYTicks(Graphics g, NFAxis axis, int yPos, int yHeight, int offset1 ,int offset2)
	{
		if(!yTicksEnabled)
			return;
		NFSpacing ySpacing = axis.getTickSpacing();
		if(ySpacing == null || ySpacing.getCount() == 0)
			return;
		// Mirrors drawXTicks along x: ticks left of startPoint.x or right of endPoint.x are
		// skipped, yPos is subtracted from y, and lines run from (x + offset1, y) to (x + offset2,
		// y - yHeight).
		Point startPoint = axis.valueToPoint(axis.getStartValue());
		Point endPoint = axis.valueToPoint(axis.getEndValue());
		Point lastPoint = startPoint;
		lastPoint.y -= yPos;
	  	int bandCount = 0;
		int nTicks = ySpacing.getCount();
		boolean trimToFit = axis.isTrimToFit();
  	    int skipCount = axis.getSkipCount();

		for(int i = 0; i < nTicks; i++)
		{
			Point tickPoint = axis.getTickPoint(i);
		    if ((skipCount > 0) && (i%(skipCount+1)) != 0 && !trimToFit)
		      continue;

			tickPoint.y -= yPos;
			if(tickPoint.x < startPoint.x || tickPoint.x > endPoint.x)
				continue;
			if(lineStyle != 0)
			    NFLine.drawLine(g, tickPoint.x + offset1, tickPoint.y, tickPoint.x + offset2, tickPoint.y - yHeight, lineWidth, lineStyle, lineColor);
			else
			{
				if(lastPoint.x < startPoint.x)
					lastPoint.x = startPoint.x;
				if(lastPoint.x > endPoint.x)
						lastPoint.x = endPoint.x;
				fillYBand(g, bandCount++, lastPoint, tickPoint, yHeight, offset1, offset2);
			}
			lastPoint = tickPoint;
		}

		// No upper clamp is needed here because the condition already keeps lastPoint.x below
		// endPoint.x.
		if(lineStyle == 0 && lastPoint.x < endPoint.x)
		{
			if(lastPoint.x < startPoint.x)
				lastPoint.x = startPoint.x;
			endPoint.y -= yPos;

			fillYBand(g, bandCount, lastPoint, endPoint, yHeight, offset1, offset2);
		}
	}

	private void fillYBand(Graphics g, int bandCount, Point lastPoint, Point tickPoint, int yHeight, int offset1, int offset2)
	{
		// Same alternation as fillXBand; the band spans from lastPoint to tickPoint and yHeight in
		// y, with offset1 and offset2 applied to x at the two ends.
		if(bandCount % 2 == 1)
			return;
		setBandPoint(0, lastPoint.x + offset1, lastPoint.y);
		setBandPoint(1, lastPoint.x + offset2, lastPoint.y - yHeight);
		setBandPoint(2, tickPoint.x + offset2, tickPoint.y - yHeight);
		setBandPoint(3, tickPoint.x + offset1, tickPoint.y);
		setBandPoint(4, lastPoint.x + offset1, lastPoint.y);
		g.fillPolygon(bandPolygon);
	}

	/**
	* Fill in the grid with either a filled image or a color
	*/
	private void drawFillArea() {
		// Only paint's missing-axis path calls this, so the outline comes from an earlier layout,
		// if any.
		if(!fillEnabled)
			return;
		// An image takes precedence over the fill colour and is tiled over the outline's bounding
		// box rather than clipped to it.
		if (fillImage != null) {
			if (outlinePolygon != null) {
				// setOutlinePoint writes the arrays directly, so cached bounds may be stale.
				outlinePolygon.invalidate();
				Rectangle bounds = outlinePolygon.getBounds();
				imageX = bounds.x;
				imageY = bounds.y;
				imageWidth = bounds.width;
				imageHeight = bounds.height;
			}
			NFImage plotLabelImage = new NFImage();
			plotLabelImage.tileImage(currentGraphics, fillImage, imageX, imageY,
									 imageWidth, imageHeight);
		}
		else if (outlinePolygon != null && fillColor != null) {
			// The previous colour is put back so the fill leaves the Graphics colour unchanged.
			Color oldColor = currentGraphics.getColor();
			currentGraphics.setColor(fillColor);
			currentGraphics.fillPolygon (outlinePolygon);
			currentGraphics.setColor(oldColor);
		}
	}

	//** Draw x label lines or bands
	private void drawXLabels()
	{

		Point startPoint = null;
		Point endPoint = null;

		// When a label axis is set, its label spacing replaces xLabelSpacing and its pixel range
		// bounds which labels are drawn; otherwise every label point is drawn.
		if(xLabelAxis != null)
		{
			xLabelSpacing = xLabelAxis.getLabelSpacing(0, 0);
			startPoint = xLabelAxis.valueToPoint(xLabelAxis.getStartValue());
			endPoint = xLabelAxis.valueToPoint(xLabelAxis.getEndValue());
		}

		if(xLabelSpacing == null || !xTicksEnabled)
			return;
		int nTicks = xLabelSpacing.getCount();
		for(int i = 0; i < nTicks; i++)
		{
			Point tickPoint = xLabelSpacing.getPoint(i);
			if(startPoint != null && endPoint != null)
			{
				// A label is skipped when its y is above endPoint.y or when y minus xLabelHeight
				// still lies below startPoint.y.
				if(tickPoint.y < endPoint.y || tickPoint.y - xLabelHeight > startPoint.y)
				continue;
			}
			// Without bandColor each label gets one line xLabelWidth-1 wide that rises
			// xLabelHeight.
			if(bandColor == null)
			currentGraphics.drawLine(tickPoint.x, tickPoint.y, tickPoint.x + (xLabelWidth - 1), tickPoint.y - xLabelHeight);
			else
			{
				// Bands alternate bandColor and lineColor by label index; the last label has no
				// following point and gets no band, and the colour stays changed until paint
				// restores it.
				if(i % 2 == 0)
					currentGraphics.setColor(bandColor);
				else
					currentGraphics.setColor(lineColor);
				if(i != nTicks - 1)
				{
					Point endTickPoint = xLabelSpacing.getPoint(i + 1);
					// A local polygon, separate from the bandPolygon field used for tick bands.
					Polygon bandPolygon = new Polygon();
					bandPolygon.addPoint(tickPoint.x, tickPoint.y);
					bandPolygon.addPoint(tickPoint.x + xLabelWidth, tickPoint.y - xLabelHeight);
					bandPolygon.addPoint(tickPoint.x + xLabelWidth, endTickPoint.y - xLabelHeight);
					bandPolygon.addPoint(tickPoint.x, endTickPoint.y);
					bandPolygon.addPoint(tickPoint.x, tickPoint.y);
					currentGraphics.fillPolygon(bandPolygon);
				}
			}
		}
	}

		//** Draw y label lines
	private void drawYLabels()
	{
		Point startPoint = null;
		Point endPoint = null;

		if(yLabelAxis != null)
		{
			yLabelSpacing = yLabelAxis.getLabelSpacing(0, 0);
			startPoint = yLabelAxis.valueToPoint(yLabelAxis.getStartValue());
			endPoint = yLabelAxis.valueToPoint(yLabelAxis.getEndValue());
		}

		if(yLabelSpacing == null || !yTicksEnabled)
			return;
		int nTicks = yLabelSpacing.getCount();
		for(int i = 0; i < nTicks; i++)
		{
			Point tickPoint = yLabelSpacing.getPoint(i);
			if(startPoint != null && endPoint != null)
			{
				// Y labels are lines only; a label is skipped when it ends left of startPoint.x or
				// starts right of endPoint.x.
				if(tickPoint.x + yLabelWidth < startPoint.x || tickPoint.x > endPoint.x)
				continue;
			}
			currentGraphics.drawLine(tickPoint.x, tickPoint.y, tickPoint.x + yLabelWidth, tickPoint.y - (yLabelHeight - 1));
		}
	}

	/**
	* Paint the grid.
	*/
	public void paint(Graphics g) {

		// Save graphics values in case we are being called from here
		Graphics parentGraphics = currentGraphics;
		// origColor and parentGraphics are restored before each return, so a nested paint leaves
		// the outer call's colour and Graphics in place.
		Color origColor = g.getColor();
		currentGraphics = g;

		// Without both axes no layout is possible, so this path draws from earlier state: the fill
		// area, label lines when tick lines and lineColor are on, and the last outline if one
		// exists.
		if ((yAxis == null) || (xAxis == null)) {

			drawFillArea();

			if (tickLinesEnabled) {
				if (lineColor != null) {
					g.setColor (lineColor);
					drawXLabels();
					drawYLabels();
				}
			}

			if (outlineEnabled) {
				if (borderColor != null) {
					if (outlinePolygon != null) {
						g.setColor (borderColor);
						g.drawPolygon (outlinePolygon);
					}
				}
			}

			g.setColor(origColor);
			currentGraphics = parentGraphics;
			return;
		}

		// Layout must come first because both draw paths read the corner fields it sets.
		layoutPolygons();

		Polygon poly = null;
		// The 3D path needs zAxis, whose ticks it draws, and a positive depth; otherwise the flat
		// rectangle is drawn even if depth is set.
		if (zAxis != null && depth > 0) {
			poly = draw3D (g);
		} else {
			poly = drawFlat (g);
		}
        //ACTIVE LABEL
        updateActiveLabel(poly);//poly is new active area

		g.setColor (origColor);
		currentGraphics = parentGraphics;
		return;

	}

    public void setActiveLabel(NFActiveLabel label) {
        activeLabel = label;
    }

    public NFActiveLabel getActiveLabel() {
        return activeLabel;
    }

    /**
     * The polygon passed is the grid's own outlinePolygon, which later paints rewrite in place;
     * with no active label set nothing happens.
     */
    protected void updateActiveLabel(Polygon polygon)
    {
     if (activeLabel != null)
      activeLabel.setPolygon(polygon);
    }

} //** end of NFGrid
