/*
 * Turns an image fetched from a URL into a black-and-white WBMP byte stream. The source bytes are
 * downloaded in full and decoded into an AWT image, which may be scaled. Its ARGB pixels are
 * grabbed and optionally mirrored or flipped, then reduced to pure black and white by a method
 * picked by an integer code: plain threshold, error diffusion or ordered dithering. The encoder
 * then writes a header, the dimensions as base-128 integers and packed one-bit rows. processImage
 * and main run the same pipeline from key/value arguments, and decodePixels and decodeBytes read
 * the same layout back. Each image must be fully loaded, which MediaTracker waits enforce, before
 * its width and height can be read.
 */
package com.valrefen.wap.wapix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Extends Component so that an instance can serve as the ImageObserver for getWidth/getHeight and
 * as the owner of MediaTracker; the shown code never adds it to a container.
 */
public class WBMPMaster extends Component {
    /**
     * Printed in the banner by main.
     */
    private static String VERSION = "v1.0.3 19.05.2000";

    /** Jarvis, Judice and Ninke */
    public static final int PROCESS_DITHER_JARVIS              = 0x0000;
    /** Floyd - Steinberg */
    public static final int PROCESS_DITHER_FLOYD_STEINBERG     = 0x0001;
    /** Burke error diffusion */
    public static final int PROCESS_DITHER_BURKE               = 0x0002;
    /** Stucki error diffusion */
    public static final int PROCESS_DITHER_STUCKI              = 0x0003;
    /** Simple threshold value-based divider */
    public static final int PROCESS_THRESHOLD                  = 0x0004;
    /** Ordered matrix, 2x2 size */
    public static final int PROCESS_DITHER_ORDERED_2X2         = 0x0005;
    /** Ordered matrix, 3x3 size, type 1 */
    public static final int PROCESS_DITHER_ORDERED_3X3_1       = 0x0006;
    /** Ordered matrix, 3x3 size, type 2 */
    public static final int PROCESS_DITHER_ORDERED_3X3_2       = 0x0007;
    /** Ordered matrix, 4x4 size */
    public static final int PROCESS_DITHER_ORDERED_4X4         = 0x0008;
    /** Mirror image horizontally (around y-axis) */
    public static final int PROCESS_HORIZONTAL_MIRROR          = 0x0009;
    /** Flip image vertically (around x-axis). Source head down at destination. */
    public static final int PROCESS_VERTICAL_FLIP              = 0x000a;
    /** Shiau et al error diffusion pattern 1 */
    public static final int PROCESS_DITHER_SHIAU_1             = 0x000b;
    /** Shiau et al error diffusion pattern 2 */
    public static final int PROCESS_DITHER_SHIAU_2             = 0x000c;

    /** Scale autofit by width. Keep aspect ratio. */
    public static final int SCALE_AUTOFIT_BY_X                 = 0x0000;
    /** Scale autofit by height. Keep aspect ratio. */
    public static final int SCALE_AUTOFIT_BY_Y                 = 0x0001;
    /** Scale according to both x and y. Aspect ratio is not kept. */
    public static final int SCALE_BY_X_Y                       = 0x0002;
    /** Scale according to x. Aspect ratio is not kept. */
    public static final int SCALE_BY_X                         = 0x0003;
    /** Scale according to y. Aspect ratio is not kept. */
    public static final int SCALE_BY_Y                         = 0x0004;
    

    public WBMPMaster() {
    }


    /**
     * Runs the pipeline with keys url (required; a missing key ends in a NullPointerException from
     * toString), s, w, h, mh, fv, p, k and i, and writes the WBMP to os, which encodePixels
     * closes.
     */
    public final void processImage(OutputStream os, Properties arguments) throws IOException, MalformedURLException, InterruptedException {
	Image        image = getImage(new URL(arguments.get("url").toString()));

        // -1 means no scaling; any other value outside the SCALE_ codes falls to the
        // width-and-height case in getScaledInstance.
        int scaleMethod = intValue(arguments.get("s"), -1);
        if (scaleMethod != -1)
	    image = getScaledInstance(image, intValue(arguments.get("w"),90), intValue(arguments.get("h"),60), scaleMethod);

	// Read after scaling, so the dimensions match the pixels grabbed next; AWT reports -1 if the
	// image is not yet loaded.
	int width  = image.getWidth(this);
	int height = image.getHeight(this);
	int[] pixels = grabPixels(image);
	// Mirror and flip run before processing, so choosing them again as the processing method
	// applies them twice.
	if (intValue(arguments.get("mh"),0) != 0) // mirror horizontally
	    pixels = mirrorPixels(pixels, width, height);
	if (intValue(arguments.get("fv"),0) != 0) // flip vertical
	    pixels = flipPixels(pixels, width, height);
	// The processing methods paint with Color.white, which is exactly the value encodePixels tests
	// to set a bit.
	pixels = processPixels(intValue(arguments.get("p"),PROCESS_THRESHOLD), pixels, width, height,
			       intValue(arguments.get("k"),128), Color.white, intValue(arguments.get("i"),0) != 0);
	// Closes os once the data is written.
	encodePixels(os, pixels, width, height);
    }


    /**
     * Reads the whole resource into memory in 2048-byte chunks, and the input is closed in finally
     * even if a read fails.
     */
    public static final byte[] readURL(URL url) throws MalformedURLException, IOException {
        BufferedInputStream  in  = new BufferedInputStream(url.openStream());
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	try {
	    int read;
	    byte[] buf = new byte[2048];
	    while ((read=in.read(buf,0,2048)) != -1)
		out.write(buf,0,read);
	} finally {
	    in.close();
	}

	// Flush and close have no effect on a ByteArrayOutputStream; the bytes stay readable through
	// toByteArray.
	out.flush();
	out.close();
	return out.toByteArray();
    }


    /**
     * Wraps a row-major ARGB array (offset 0, scan width equal to width) as an Image; the Canvas
     * serves only as a factory.
     */
    public static Image createImage(int[] pixels, int width, int height) {
	Canvas c = new Canvas();
	return c.createImage(new MemoryImageSource(width, height, pixels, 0, width));
    }


    /**
     * Scales with SCALE_FAST, then blocks until the scaled image is ready so its size can be read.
     */
    public final Image getScaledInstance(Image image, int w, int h, int scaleMethod) {
	Image scaledImage = null;

	switch (scaleMethod) {
	case SCALE_AUTOFIT_BY_X:
	    // Height follows the aspect ratio with integer division: a 200x100 source with w=90 gives
	    // 90x45.
	    scaledImage = image.getScaledInstance(w, w*image.getHeight(this)/image.getWidth(this), Image.SCALE_FAST);
	    break;
	case SCALE_AUTOFIT_BY_Y:
	    // Width follows the aspect ratio: a 200x100 source with h=60 gives 120x60.
	    scaledImage = image.getScaledInstance(h*image.getWidth(this)/image.getHeight(this), h, Image.SCALE_FAST);
	    break;
	case SCALE_BY_X:
	    scaledImage = image.getScaledInstance(w, image.getHeight(this), Image.SCALE_FAST);
	    break;
	case SCALE_BY_Y:
	    scaledImage = image.getScaledInstance(image.getWidth(this), h, Image.SCALE_FAST);
	    break;
	// Also taken for any unrecognised scale code.
	default: // SCALE_BY_X_Y
	    scaledImage = image.getScaledInstance(w, h, Image.SCALE_FAST);
	    break;
	}

	// Any exception from the wait is ignored, and the image is returned as it is, possibly with
	// unknown dimensions.
	try {
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(scaledImage, 0);
	    mt.waitForID(0);
	} catch (Exception e) {}

	return scaledImage;
    }


    /**
     * Blocks until the toolkit finishes decoding the downloaded bytes, so width and height are
     * known on return.
     */
    public final Image getImage(URL url) throws InterruptedException, MalformedURLException, IOException {
	Image loadedImage = Toolkit.getDefaultToolkit().createImage(readURL(url));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(loadedImage,0);
	mt.waitForID(0);
	return loadedImage;
    }


    /**
     * Copies the image into a new row-major array of default-model ARGB ints, one per pixel, with
     * scan width equal to the image width.
     */
    public final int[] grabPixels(Image image) throws InterruptedException {
	int width  = image.getWidth(this);
	int height = image.getHeight(this);
	int[] pixels = new int[width * height];
	PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
	pg.grabPixels();

	// An aborted or failed grab is reported as InterruptedException, which main prints as a
	// scanning failure.
	if ((pg.getStatus() & ImageObserver.ABORT) != 0)
	    throw new InterruptedException("Image fetch aborted or errored");

	return pixels;
    }


    /**
     * Unweighted mean of red, green and blue, ignoring alpha, in the range 0 to 255; e.g.
     * 0xFF336699 gives (51+102+153)/3 = 102.
     */
    private final static int greypixel(int rgb) {
	return ((0xff & rgb>>16) + (0xff & rgb>>8) + (0xff & rgb)) / 3;
    }


    /**
     * Convenience form that grabs the pixels and dimensions from a loaded image.
     */
    public final void encodePixels(OutputStream os, Image image) throws IOException, InterruptedException {
	encodePixels(os, grabPixels(image), image.getWidth(this), image.getHeight(this));
    }


    /**
     * Writes two zero header bytes, then width and height, then each row packed eight pixels per
     * byte, most significant bit first, and finally closes os.
     */
    public final static void encodePixels(OutputStream os, int[] pixels, int width, int height) throws IOException {
	// encode type header
	os.write(0x0);
	// The type and fixed-header bytes, the same two bytes decodePixels skips.
	os.write(0x0);

	// encode dimensions
	encodeBytes(os, width);
	encodeBytes(os, height);
	
	// encode pixels
	int rlen   = width % 8;
	int rdiff  = rlen <= 0 ? 0 : 1;
	int rwidth = width/8 + rdiff;
	int bitval = 8;
	int black  = Color.black.getRGB();
	int white  = Color.white.getRGB();

	for (int y=0; y<height; y++) {
	    for (int x=0; x<rwidth; x++) {
		byte c = 0;
		bitval = (rlen > 0 && x==rwidth-1) ? rlen : 8;
		for (int b=0; b<bitval; b++) {
		    // A bit is 1 only when the pixel equals Color.white's ARGB exactly; every other value,
		    // including near-white, encodes as 0.
		    c |= (pixels[y*width+x*8+b] == white ? 0x1 : 0x0) << 7-b;
		}
		os.write(c);
	    }
	}

	// The stream is closed here, so callers cannot append to it afterwards.
	os.flush();
	os.close();
    }


    /**
     * Writes a non-negative value big-endian in 7-bit groups, with 0x80 set on every byte except
     * the last; 300 becomes 0x82 0x2C and 0 becomes a single 0x00.
     */
    public final static void encodeBytes(OutputStream os, int v) throws IOException {
	int orig = v;
	int chars = 1;
	// Counts the 7-bit groups needed: 300 shifts to 2 and then to 0, giving two bytes.
	while ((orig>>=7) > 0)
	    chars++;
	byte[] b = new byte[chars];
	
	// Fills the buffer from its end so the most significant group is written first.
	for (int i=chars-1; i>=0;i--) {
	    orig = v & 0x7f;
	    b[i] = (byte)orig;
	    v >>= 7;
	}

	for (int i=0; i<chars; i++)
	    os.write(i == chars-1 ? b[i] : b[i] | 0x80);
    }
	

    /**
     * Greyscales the image, then walks the rows left to right, setting each pixel to 0 or 255 by
     * comparing it with median and passing the error on to unvisited neighbours.
     */
    public static int[] ditherFloydSteinberg(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	// Visits the indices from width*height-1 down to 0.
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);

	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		int pos  = y*width+x;
		int oval = gpixels[pos];
		// Added error can push values outside 0..255; the comparison still works on them.
		int nval = gpixels[pos] > median ? 0xff : 0x00;
		gpixels[pos] = nval;
		int err = oval - nval;

		// Splits the error so that the four parts sum to it exactly: half goes 7/8 right and 1/8
		// below-right, the other half 5/8 below and 3/8 below-left; err=100 gives 43, 7, 31 and
		// 19.
		int err716 = 7 * (err>>1) >> 3;
		int err116 = (err>>1) - err716;
		int err516 = 5 * (err - (err>>1)) >> 3;
		int err316 = (err - (err>>1)) - err516;

		// Neighbours outside the image are skipped, so their share of the error is dropped.
		if (x < width-1) {
		    gpixels[pos+1] += err716;
		}
		if (y < height-1) {
		    int lpos = (y+1)*width+x;
		    if (x > 0)          gpixels[lpos-1] += err316;
		    gpixels[lpos] += err516;
		    if (x < width-1)    gpixels[lpos+1] += err116;
		}
	    }
	}

	// Every value is already 0 or 255, so threshold only maps them to black or white and applies
	// inverse.
	return threshold(gpixels, width, height, median, white, inverse);
    }


    /**
     * Jarvis, Judice and Ninke weights in 48ths over two rows below: 7 and 5 to the right, then 3
     * 5 7 5 3 and 1 3 5 3 1.
     */
    public static int[] ditherJarvis(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);

	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		int pos  = y*width+x;
		int oval = gpixels[pos];
		int nval = gpixels[pos] > median ? 0xff : 0x00;
		gpixels[pos] = nval;
		int err = oval - nval;

		// err=96 gives 14, 10, 6 and 2, i.e. 7/48, 5/48, 3/48 and 1/48 of the error.
		int err716 = (err * 7 >> 4) / 3;
		int err516 = (err * 5 >> 4) / 3;
		int err116 = (err     >> 4);
		int err316 = (err     >> 4) / 3;

		if (x < width-1)  gpixels[pos+1] += err716;
		if (x < width-2)  gpixels[pos+2] += err516;

		if (y < height-1) { // y+1
		    int lpos = (y + 1) * width + x;
		    if (x > 1)       gpixels[lpos - 2] += err116;
		    if (x > 0)       gpixels[lpos - 1] += err516;
		                     gpixels[lpos]     += err716;
		    if (x < width-1) gpixels[lpos + 1] += err516;
		    if (x < width-2) gpixels[lpos + 2] += err116;
		}

		if (y < height-2) { // y+2
		    int lpos = (y + 2) * width + x;
		    if (x > 1)       gpixels[lpos - 2] += err316;
		    if (x > 0)       gpixels[lpos - 1] += err116;
		                     gpixels[lpos]     += err516;
		    if (x < width-1) gpixels[lpos + 1] += err116;
		    if (x < width-2) gpixels[lpos + 2] += err316;
		}
	    }
	}

	return threshold(gpixels, width, height, median, white, inverse);
    }


    /**
     * No diffusion: each grey value above median becomes white, the rest black.
     */
    public static final int[] ditherSimple(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);
	return threshold(gpixels, width, height, median, white, inverse);
    }


    /**
     * Error goes 1/2 right, and on the next row 1/4 below, 1/8 below-left and 1/16 each to the two
     * pixels further left, which sums to the whole error.
     */
    public static int[] ditherShiau1(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);

	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		int pos  = y*width+x;
		int oval = gpixels[pos];
		int nval = gpixels[pos] > median ? 0xff : 0x00;
		gpixels[pos] = nval;
		int err = oval - nval;

		// The diffusion code relies on each neighbour's guard to keep indices inside the same row.
		if (x < width-1) {
		    gpixels[pos+1] += err >>1;
		}
		if (y < height-1) {
		    int err416 = err >>4;

		    int lpos = (y+1)*width+x;
		    if (x > 0)          gpixels[lpos-1] += err >>3;
		    if (x-1 > 0)        gpixels[lpos-2] += err416;
		    if (x-2 > 0)        gpixels[lpos-3] += err416;
		    gpixels[lpos] += err >>2;
		}
	    }
	}

	return threshold(gpixels, width, height, median, white, inverse);
    }


    /**
     * Like ditherShiau1, but the next row gets 1/4 below, 1/8 below-left and 1/8 three pixels to
     * the left, with nothing two to the left.
     */
    public static int[] ditherShiau2(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);

	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		int pos  = y*width+x;
		int oval = gpixels[pos];
		int nval = gpixels[pos] > median ? 0xff : 0x00;
		gpixels[pos] = nval;
		int err = oval - nval;

		if (x < width-1) {
		    gpixels[pos+1] += err >>1;
		}
		if (y < height-1) {
		    int err816 = err >>3;

		    int lpos = (y+1)*width+x;
		    if (x > 0)          gpixels[lpos-1] += err816;
		    // x-2 > 0 ensures lpos-3 still lies in row y+1.
		    if (x-2 > 0)        gpixels[lpos-3] += err816;
		    gpixels[lpos] += err >>2;
		}
	    }
	}

	return threshold(gpixels, width, height, median, white, inverse);
    }


    /**
     * Returns a new array with row y taken from source row h-1-y; the input is left unchanged.
     */
    public static final int[] flipPixels(int[] pix, int w, int h) {
	int[] flipped = new int[w*h];
	for (int y=0; y<h; y++) {
	    for (int x=0; x<w; x++) {
		flipped[y*w+x] = pix[(h-y-1)*w + x];
	    }
	}

	return flipped;
    }


    /**
     * Returns a new array with column x taken from source column w-1-x; the input is left
     * unchanged.
     */
    public static final int[] mirrorPixels(int[] pix, int w, int h) {
	int[] mirror = new int[w*h];
	for (int y=0; y<h; y++) {
	    for (int x=0; x<w; x++) {
		mirror[y*w+x] = pix[y*w + (w-x-1)];
	    }
	}

	return mirror;
    }


    /**
     * Dispatches on a PROCESS_ code; median is unused by ordered dithering, and the mirror and
     * flip cases return colour pixels without reducing them to black and white.
     */
    public static final int[] processPixels(int method, int[] pix, int w, int h, int median, Color white, boolean inverse) {
	switch (method) {
	case PROCESS_DITHER_JARVIS:
	    return ditherJarvis(pix, w, h, median, white, inverse);
	case PROCESS_DITHER_BURKE:
	    return ditherBurke(pix, w, h, median, white, inverse);
	case PROCESS_DITHER_STUCKI:
	    return ditherStucki(pix, w, h, median, white, inverse);
	case PROCESS_THRESHOLD:
	    return ditherSimple(pix, w, h, median, white, inverse);
	case PROCESS_DITHER_ORDERED_2X2:
	    // A fresh matrix is built on each call because ditherOrdered rescales its matrix argument
	    // in place.
	    return ditherOrdered(pix, w, h, new int[] { 1,3,4,2 }, white, inverse);
	case PROCESS_DITHER_ORDERED_3X3_1:
	    return ditherOrdered(pix, w, h, new int[] { 1,7,4,5,8,3,6,2,9 }, white, inverse);
	case PROCESS_DITHER_ORDERED_3X3_2:
	    return ditherOrdered(pix, w, h, new int[] { 8,3,4,6,1,2,7,5,9 }, white, inverse);
	case PROCESS_DITHER_ORDERED_4X4:
	    return ditherOrdered(pix, w, h, new int[] { 1, 9, 3,11, 13, 5,15, 7,  4,12, 2,10, 16, 8,14, 6 }, white, inverse);
	case PROCESS_HORIZONTAL_MIRROR:
	    return mirrorPixels(pix, w, h);
	case PROCESS_VERTICAL_FLIP:
	    return flipPixels(pix, w, h);
	case PROCESS_DITHER_SHIAU_1:
	    return ditherShiau1(pix, w, h, median, white, inverse);
	case PROCESS_DITHER_SHIAU_2:
	    return ditherShiau2(pix, w, h, median, white, inverse);
	// Also taken for any unrecognised method code.
	default: // PROCESS_DITHER_FLOYD_STEINBERG
	    return ditherFloydSteinberg(pix, w, h, median, white, inverse);
	}
    }


    /**
     * Stucki weights in 42nds: 8 and 4 to the right, then 2 4 8 4 2 and 1 2 4 2 1 on the two rows
     * below.
     */
    public static int[] ditherStucki(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);

	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		int pos  = y*width+x;
		int oval = gpixels[pos];
		int nval = gpixels[pos] > median ? 0xff : 0x00;
		gpixels[pos] = nval;
		int err = oval - nval;

		// 4*err/21 equals 8/42 of the error; the smaller weights halve it in turn, so err=105
		// gives 20, 10, 5 and 2.
		int err8 = (err << 2) / 21;
		int err4 = err8 >> 1;
		int err2 = err8 >> 2;
		int err1 = err8 >> 3;

		if (x < width-1)  gpixels[pos+1] += err8;
		if (x < width-2)  gpixels[pos+2] += err4;

		if (y < height-1) { // y+1
		    int lpos = (y + 1) * width + x;
		    if (x > 1)       gpixels[lpos - 2] += err2;
		    if (x > 0)       gpixels[lpos - 1] += err4;
		                     gpixels[lpos]     += err8;
		    if (x < width-1) gpixels[lpos + 1] += err4;
		    if (x < width-2) gpixels[lpos + 2] += err2;
		}

		if (y < height-2) { // y+2
		    int lpos = (y + 2) * width + x;
		    if (x > 1)       gpixels[lpos - 2] += err1;
		    if (x > 0)       gpixels[lpos - 1] += err2;
		                     gpixels[lpos]     += err4;
		    if (x < width-1) gpixels[lpos + 1] += err2;
		    if (x < width-2) gpixels[lpos + 2] += err1;
		}
	    }
	}

	return threshold(gpixels, width, height, median, white, inverse);
    }


    /**
     * Burke weights in 32nds on one row below: 8 and 4 to the right, then 2 4 8 4 2.
     */
    public static int[] ditherBurke(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);

	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		int pos  = y*width+x;
		int oval = gpixels[pos];
		int nval = gpixels[pos] > median ? 0xff : 0x00;
		gpixels[pos] = nval;
		int err = oval - nval;

		// These are 8/32, 4/32 and 2/32 of the error; err=64 gives 16, 8 and 4.
		int err4 =    err >>2;
		int err2 =    err >>3;
		int err1 =    err >>4;

		if (x < width-1)  gpixels[pos+1] += err4;
		if (x < width-2)  gpixels[pos+2] += err2;

		if (y < height-1) { // y+1
		    int lpos = (y + 1) * width + x;
		    if (x > 1)       gpixels[lpos - 2] += err1;
		    if (x > 0)       gpixels[lpos - 1] += err2;
		                     gpixels[lpos]     += err4;
		    if (x < width-1) gpixels[lpos + 1] += err2;
		    if (x < width-2) gpixels[lpos + 2] += err1;
		}
	    }
	}

	return threshold(gpixels, width, height, median, white, inverse);
    }


    /**
     * Works in place over width*height entries and returns the same array: values above median
     * become white, the rest black, with the colours swapped when inverse is set.
     */
    public static int[] threshold(int[] pix, int width, int height, int median, Color white, boolean inverse) {
	int pos = 0;
	int w = white.getRGB();
	int black = Color.black.getRGB();
	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		if (!inverse) {
		    if (pix[pos] > median)
		        pix[pos++] = w;
		    else
		        pix[pos++] = black;
		} else {
		    if (pix[pos] > median)
		        pix[pos++] = black;
		    else
		        pix[pos++] = w;
		}
	    }
	}

	return pix;
    }


    /**
     * Greyscales the image and compares each pixel with a square matrix tiled across the image,
     * with no error diffusion.
     */
    public static int[] ditherOrdered(int[] pix, int width, int height, int[] matrix, Color white, boolean inverse) {
	int[] gpixels = new int[width*height];
	for (int i=width*height; i-->0; )
	    gpixels[i] = greypixel(pix[i]);

	int order = 0;
	// Only square sizes from 2x2 to 7x7 are accepted; any other length returns the grey values
	// 0..255 without black-and-white reduction.
	switch (matrix.length) { 
	case 4:
	    order = 2;
	    break;
	case 9:
	    order = 3;
	    break;
	case 16:
	    order = 4;
	    break;
	case 25:
	    order = 5;
	    break;
	case 36:
	    order = 6;
	    break;
	case 49:
	    order = 7;
	    break;
	default:
	    return gpixels;
	}

	// Rescales the matrix in place to 0..255 steps: 2x2 {1,3,4,2} becomes {63,191,255,127}.
	for (int i=0; i<matrix.length; i++)
	    matrix[i] = (255 * matrix[i]) / matrix.length;

	int w = white.getRGB();
	int black = Color.black.getRGB();
	for (int y=0; y<height; y++) {
	    for (int x=0; x<width; x++) {
		int pos = y*width + x;
		int actual = gpixels[pos] & 0xff;
		int level = actual;
		// Black when the tiled cell is at least the grey level, unless the level is 255, which
		// stays white; inverse swaps. Level 100 against cell 63 is white, against 191 black.
		gpixels[pos] = ((level != 0xff && matrix[(y % order) * order + (x % order)] >= level) != inverse) ? black : w; 
	    }
	}

	return gpixels;
    }


    /**
     * Reads the layout written by encodePixels and returns ARGB pixels, white for 1 bits and black
     * for 0 bits; the dimensions are not returned.
     */
    public static int[] decodePixels(InputStream is) throws IOException {
	// decode <TypeField> <FixHeaderField>
	is.read();
	// The two header bytes are skipped without checking their values.
	is.read();

	// decode width and height
	int width = decodeBytes(is);
	int height= decodeBytes(is);

	int rlen   = width % 8;
	int rdiff  = rlen <= 0 ? 0 : 1;
	int rwidth = width/8 + rdiff;

	// decode pixels

	int[] pixels = new int[width*height];
	byte[] raster = new byte[rwidth * height];
	int off = 0, n;
	// Read repeats until the raster is full or the stream ends; bytes not received stay 0 and
	// decode as black.
	while (off < raster.length && (n = is.read(raster, off, raster.length - off)) > 0)
	    off += n;
	int white = Color.white.getRGB();
	int black = Color.black.getRGB();

	for (int y=0; y<height; y++) {
	    int offset = y * width;
	    for (int x=0; x<rwidth; x++) {
		int bitval = (rlen > 0 && x==rwidth-1) ? rlen : 8;
		for (int b=0; b<bitval; b++) {
		    // Same index scheme as the encoder, most significant bit first; padding bits at a
		    // row's end are never read.
		    pixels[offset+x*8+b] = (raster[y*rwidth+x] >> 7-b & 1) == 1 ? white : black;
		}
	    }
	}

	return pixels;
    }


    /**
     * Reads the big-endian base-128 form of encodeBytes, reading at most four bytes; 0x82 0x2C
     * gives 2, then 256, then 300.
     */
    public static int decodeBytes(InputStream is) throws IOException {
	int b = 0;
	int value = 0;
	int round = 0;
	
	do {
	    b = is.read();
	    if (b == -1)
		throw new EOFException();
	    value += b & 0x7f;
	    if ((b & 0x80) == 0)
		return value;
	    // The shift happens only while the continuation bit is set, so the last group is added
	    // unshifted.
	    value <<= 7;
	} while (++round < 4);

	return value;
    }


    /**
     * Command-line form of processImage that writes to the file named by key o and prints its name
     * and size.
     */
    public static void main(String[] arguments) {
	System.out.println("WBMPMaster " + VERSION + " (C) Alex Example [alex.example@mail.example]");
	try {
	    // parameters
	    
	    Properties  args = readArguments(arguments);
	    // Null means the usage text has already been printed.
	    if (args == null) System.exit(0);
	    
	    WBMPMaster  processor = new WBMPMaster();

	    Image        image     = processor.getImage(new URL(args.get("url").toString()));

	    int scaleMethod = intValue(args.get("s"),-1);
	    if (scaleMethod != -1)
		image = processor.getScaledInstance(image, intValue(args.get("w"),90), intValue(args.get("h"),60), scaleMethod);

	    int width  = image.getWidth(processor);
	    int height = image.getHeight(processor);

	    int[] pixels = processor.grabPixels(image);
	    if (intValue(args.get("mh"),0) != 0) // mirror horizontally
		pixels = mirrorPixels(pixels, width, height);
	    if (intValue(args.get("fv"),0) != 0) // flip vertical
		pixels = flipPixels(pixels, width, height);
	    pixels = processPixels(intValue(args.get("p"),PROCESS_THRESHOLD), pixels, width, height,
				   intValue(args.get("k"),128), Color.white, intValue(args.get("i"),0) != 0);
	    String filename = args.get("o").toString();
	    // The file stream is closed by encodePixels.
	    encodePixels(new BufferedOutputStream(new FileOutputStream(filename)), pixels, width, height);

	    System.out.println(filename+" ["+width+"x"+height+"]");
	} catch (InterruptedException ie) { System.out.println("Image scanning failed: "+ie.getMessage());
	} catch (FileNotFoundException fe) { System.out.println("File not found: "+fe.getMessage());
	} catch (MalformedURLException me) { System.out.println("Unable to connect: "+me.getMessage());	    
	} catch (IOException ioe) { System.out.println("Unable to access stream: "+ioe.getMessage()); }
        catch (Exception exc) { exc.printStackTrace(); }

	// The exit status is 0 in every case, including after a caught error.
	System.exit(0);
    }


    /**
     * Null or non-numeric input yields defaultVal, because toString's NullPointerException and
     * NumberFormatException are both caught.
     */
    private static int intValue(Object o, int defaultVal) {
	int retval = defaultVal;
	try { retval = Integer.parseInt(o.toString()); } catch (Exception exc) { }
	return retval;
    }


    /**
     * Parses arguments of the form /key:value into a Properties, where later arguments override
     * earlier ones, and returns null after printing usage if o or url is missing.
     */
    private static Properties readArguments(String[] arguments) {
	int n = arguments.length;
	Properties args = new Properties();

	for (int i=0; i<n; i++) {
	    // A bare argument is taken as the output file name.
	    if (!arguments[i].startsWith("/"))
		putValue(args, "/o:"+arguments[i], "o", 3);
	    putValue(args, arguments[i], "o", 3);
	    putValue(args, arguments[i], "p", 3);
	    putValue(args, arguments[i], "w", 3);
	    putValue(args, arguments[i], "h", 3);
	    putValue(args, arguments[i], "s", 3);
	    putValue(args, arguments[i], "url", 6);
	    putValue(args, arguments[i], "k", 3);
	    putValue(args, arguments[i], "b", 3);
	    putValue(args, arguments[i], "i", 3);
	    putValue(args, arguments[i], "mh", 4);
	    putValue(args, arguments[i], "fv", 4);
	}

	// Both keys are read unchecked later, so they are required here.
	if (args.get("o") == null || args.get("url") == null) {
	    System.out.println("--------------------------------------------------------------------------------");
	    System.out.println("Parameters:");
	    System.out.println("/o:<filename> [default: argument with no switch tag in front]");
	    System.out.println("   Defines the file to which the resulting image is written.");
	    System.out.println("/url:<URL> [REQUIRED]");
	    System.out.println("   Defines the URL of the source image.");
	    System.out.println("/p:<processing method> [default: "+PROCESS_THRESHOLD+"]");
	    System.out.println("   "+PROCESS_DITHER_JARVIS+" = Jarvis, Judice, and Ninke error diffusion");
	    System.out.println("   "+PROCESS_DITHER_FLOYD_STEINBERG+" = Floyd-Steinberg error diffusion");
	    System.out.println("   "+PROCESS_DITHER_BURKE+" = Burke error diffusion");
	    System.out.println("   "+PROCESS_DITHER_STUCKI+" = Stucki error diffusion");
	    System.out.println("   "+PROCESS_THRESHOLD+" = Simple threshold value-based translation. See parameter k.");
	    System.out.println("   "+PROCESS_DITHER_ORDERED_2X2+" = Ordered dithering with 2x2 matrix");
	    System.out.println("   "+PROCESS_DITHER_ORDERED_3X3_1+" = Ordered dithering with 3x3 matrix 1");
	    System.out.println("   "+PROCESS_DITHER_ORDERED_3X3_2+" = Ordered dithering with 3x3 matrix 2");
	    System.out.println("   "+PROCESS_DITHER_ORDERED_4X4+" = Ordered dithering with 4x4 matrix");
	    System.out.println("   "+PROCESS_HORIZONTAL_MIRROR+" = Horizontal mirror");
	    System.out.println("  "+PROCESS_VERTICAL_FLIP+" = Vertical flip");
	    System.out.println("  "+PROCESS_DITHER_SHIAU_1+" = Shiau et al error diffusion pattern 1");
	    System.out.println("  "+PROCESS_DITHER_SHIAU_2+" = Shiau et al error diffusion pattern 2");
	    System.out.println("/k:<median value> [default: 128]");
	    System.out.println("   Limit value for determining which RGB grey is white and which is black. 1-254 allowed.");
	    System.out.println("/s:<scaling method> [default: original size of the image without scaling]");
	    System.out.println("   "+SCALE_AUTOFIT_BY_X+" = scale width by w argument and height with the same proportion");
	    System.out.println("   "+SCALE_AUTOFIT_BY_Y+" = scale height by h argument and width with the same proportion");
	    System.out.println("   "+SCALE_BY_X_Y+" = scale according to both w and h");
	    System.out.println("   "+SCALE_BY_X+" = scale by w and keep original height");
	    System.out.println("   "+SCALE_BY_Y+" = scale by h and keep original width");
	    System.out.println("/w:<image width> [default: original width, 90 if scaling is enabled]");
	    System.out.println("   Defines new width (pixels) for the image if scaling (s) is enabled.");
	    System.out.println("/h:<image height> [default: original height, 60 if scaling is enabled]");
	    System.out.println("   Defines new height (pixels) for the image if scaling (s) is enabled.");
	    System.out.println("/i:<0/1> [default: 0]");
	    System.out.println("   If this is 1, resulting image is inverted.");
	    System.out.println("/mh:<0/1> [default: 0]");
	    System.out.println("   If this is 1, resulting image is mirrored horizontally.");
	    System.out.println("/fv:<0/1> [default: 0]");
	    System.out.println("   If this is 1, resulting image is flipped vertically.");
	    return null;
	}

	return args;
    }


    /**
     * Stores the text after "/id:" when arg starts with that prefix and is longer than idLen;
     * "/k:100" stores "100" under k. For most keys idLen is the prefix length, so an empty value
     * is ignored; for url it is one more, so the value needs at least two characters.
     */
    private static void putValue(Properties args, String arg, String id, int idLen) {
	if (arg.startsWith("/"+id+":") && arg.length() > idLen)
	    args.put(id, arg.substring(id.length()+2 //"/id:"
				       ));
    }
}
