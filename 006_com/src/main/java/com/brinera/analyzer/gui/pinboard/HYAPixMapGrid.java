package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.PixelGrabber;

import javax.swing.JPanel;

/**
 * Shows a pin image scaled evenly and centred in the panel, and maps panel points to image cells.
 */
public class HYAPixMapGrid extends JPanel {
	/** Image to display as grid */
	private HYAPinImage mPinImage = null;

	/** A flat array representing squares in the grid */
	private int mPixMap[];

	public void setImage(HYAPinImage aImage) {
		mPinImage = aImage;
		updatePixMap();
		repaint();
	}

	/**
	 * Creates a pixel map from the pin image. If mPinImage is empty, mPixMap will be set to null.
	 */
	public void updatePixMap() {
		// If mPinImage is null, this will set the mPixMap to null.
		mPixMap = null;
		
		// mPixMap is already null, so a missing image or an interrupted grab leaves it null.
		if (mPinImage!=null && mPinImage.getAWTImage()!=null) {
			Image lImage = mPinImage.getAWTImage();
			
			// Use a PixelGrabber to turn the image into 
			// an int array of RGB values
			PixelGrabber lgrabber = 
				new PixelGrabber(lImage, 0, 0, -1, -1, true);
			
			try {
				lgrabber.grabPixels();
			} catch (InterruptedException ie) {
				HYAUtil.logException(ie);
				return;
			}
			// Row-major: the pixel at (column, row) is at row * width + column.
			mPixMap = (int[]) lgrabber.getPixels();
	
		}
	}

	/**
	 * Finds out how big each square in the grid should be
	 * @return amount of pixels per pixel in the grid
	 */
	private float calcPixelSize() {
		// A zero dimension yields 0. Taking the smaller factor keeps the aspect ratio and fits the
		// whole image. Example: panel 300x200, image 30x10 gives min(10, 20) = 10.
		float l = 0, m = 0;
		int picwidth = mPinImage.getWidth(); 
		int picheight = mPinImage.getHeight();

		if (picwidth != 0) 
			l = ((float) getWidth()) / picwidth;
		
		if (picheight != 0)
			m = ((float) getHeight()) / picheight;

		return Math.min(l, m);
	}

	// puts the grid in the middle of the panel
	private int calcTopOffset() {
		// Example above: (200 - 10 * 10) / 2 = 50.
		return (int) ((getHeight() - calcPixelSize() * mPinImage.getHeight()) / 2.0f);
	}

	// puts the grid in the middle of the panel
	private int calcLeftOffset() {
		return (int) ((getWidth() - calcPixelSize() * mPinImage.getWidth()) / 2.0f);
	}

	/**
	 * Converts a point on the screen to one in the grid
	 * @param x screen x position
	 * @param y screen y position
	 * @return the cell as (column, row), or null if the point is not in the grid
	 */
	public Point pointToCellLoc(int x, int y) {
		if (mPinImage!=null && mPinImage.getAWTImage()!=null) {
			float psize = calcPixelSize();

			int column = (int) ((x - calcLeftOffset()) / psize);
			int row = (int) ((y - calcTopOffset()) / psize);

			if (column >= 0 && row >= 0 && column < mPinImage.getWidth() && row < mPinImage.getHeight()) {
				return new Point(column, row);
			}
		}

		// the component is emtpy or the point maps to a point not in the grid
		return null;
	}

	// converts a point in the grid to one on the screen; 0,0 might be 75,56 
	// in the screen coordinates
	private Point getCellUpperLeft(int row, int column) {
		float psize = calcPixelSize();
		
		return new Point((int) (column * psize) + calcLeftOffset(), (int) (row
				* psize)
				+ calcTopOffset());
	}

	/**
	 * get the source color of a cell in the grid
	 * @param aX row of the cell
	 * @param aY column of the cell
	 * @return a color. null indicates an error.
	 */
	private Color getCellColor(int aX, int aY) {
		if (mPixMap == null)
			return null;

		// aX is the row and aY the column; out-of-range offsets return null instead of throwing.
		int offset = aX * mPinImage.getWidth() + aY;
		if (offset >= 0 && offset < mPixMap.length) {
			return new Color(mPixMap[offset]);
		} else {
			return null;
		}
	}

	/**
	 * Gets the source pixel map color at a given point
	 * @param aX x location of the point in the window
	 * @param aY y location of the point in the window
	 * @return color of the corresponding point on the source grid
	 */
	public Color getColorAtLoc(int aX, int aY) {
		Point point = pointToCellLoc(aX, aY);
		if (point == null)
			return null;
		else 
			return getCellColor(point.y, point.x);
	}

	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);

		if (mPinImage!=null && mPinImage.getAWTImage()!=null) {
			int xStart = calcLeftOffset();
			int yStart = calcTopOffset();

			float psize = calcPixelSize();
			// These are the drawn width and height, not end coordinates.
			int xEnd = (int) (mPinImage.getWidth() * psize);
			int yEnd = (int) (mPinImage.getHeight() * psize);

			g.drawImage(mPinImage.getAWTImage(), xStart, yStart, xEnd, yEnd, this);
		}
	}
}
