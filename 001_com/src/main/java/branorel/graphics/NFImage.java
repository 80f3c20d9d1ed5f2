package branorel.graphics;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;

import branorel.util.FormatUtil;
import branorel.util.MathUtil;

/**
	Image drawing utility class. Contains methods to draw an image aligned to a
	box, in a consistent manner.
*/
public class NFImage extends Canvas implements java.awt.image.ImageObserver {

	public boolean ready = false;

	private static java.awt.MediaTracker tracker = null;

	/**
	Tiles the image over the given area.
	@param g The Graphics instance on which to draw the tiled image.
	@param img The image to be tiled.
	@param x The x coordinate of the top left of the tiling area.
	@param y The y coordinate of the top left of the tiling area.
	@param width The width of the tiling area.
	@param height The height of the tiling area.
	*/
	public static synchronized void tileImage(Graphics g, Image img,
			int x, int y, int width, int height){

		// Draw through a clipped copy whose origin is (x,y), so the last partial tiles are cut at
		// the area's edge.
		Graphics g2 = g.create(x, y, width, height);

		int aX = 0;
		int aY = 0;
		int w = 0;
		int h = 0;

		int imgW = img.getWidth(null);
		int imgH = img.getHeight(null);

		if (imgW <= 0 || imgH <= 0) {
			g2.dispose();
			return;
		}

		// One extra tile covers the remainder. For width 250 and an image width of 100 this gives
		// 3 tiles, the last one clipped.
		int tileX = width / imgW + 1;
		int tileY = height / imgH + 1;

		for (int i = 0; i < tileY; i++){

			for (int j = 0; j < tileX; j++){

				g2.drawImage(img, j * imgW, i * imgH,  null);
			}

		}

		g2.dispose();
		g2 = null;

	}


	/**
		The ImageObserver interface method for the image updates. Sets ready once
		some or all of the image or an error has arrived, and returns whether
		more updates are wanted.
	*/
	public synchronized boolean imageUpdate(Image image, int flags, int x, int y,
		int width, int height){

			boolean retValue = true;
			// The checks run in order and later ones win. Size-only updates stop, partial pixel
			// data keeps updates coming even when ALLBITS is also set, and an error always stops.
			if ((flags & (WIDTH | HEIGHT)) != 0){
				retValue = false;
			}

			if ((flags & ALLBITS) != 0){
				ready = true;
				retValue = false;
			}

			if ((flags & SOMEBITS) != 0){
				ready = true;
				retValue = true;
			}


			if ((flags & ERROR) != 0) {

				retValue = false;
				ready = true;

			}

			return retValue;
		}


	/**
		Draws the image aligned to the given box.
		@param g The java.awt.Graphics instance on which to draw the image.
		@param image The java.awt.Image to be drawn.
		@param alignment 0 tiles the image, 4 centers it, any other value scales it
		to fill the box.
		@param x The x coordinate of the bounding box wherein the image is placed.
		@param y The y coordinate of the bounding box wherein the image is placed.
		@param width The width of the bounding box wherein the image is placed.
		@param height The height of the bounding box wherein the image is placed.
	*/
	public static void drawImageAligned(Graphics g, Image image, int
		alignment, int x, int y, int width, int height) {

		switch (alignment) {

			case 0:
					NFImage.tileImage(g, image, x, y, width, height);
					break;
			case 4:
			{
					int imageWidth = image.getWidth(null);
					int imageHeight = image.getHeight(null);

					// An image larger than the box overhangs it equally on both sides.
					int imageX = x + (width / 2) - (imageWidth / 2);
					int imageY = y + (height / 2) - (imageHeight / 2);

					g.drawImage(image, imageX, imageY, null);
					break;
			}

			default://like FILLED
					//load the scaled image before drawing it
					if(tracker == null) {
						tracker = new MediaTracker(new Canvas());
					}

					// The image is registered at the box size so the scaled version is loaded
					// before drawing. Interruption of the wait is ignored.
					tracker.addImage(image, 0, width, height);
					try {
						tracker.waitForID(0);
					} catch(Exception e) {
						;
					}

					// Removing an image by size is only available from Java 1.1 on.
					if(MathUtil.getJavaVersion() >= 1.1) {
						FormatUtil.removeSizedImage(tracker, image, 0, width, height);
					}

					g.drawImage(image, x, y, width, height, null);
					break;
		}
	}

}
