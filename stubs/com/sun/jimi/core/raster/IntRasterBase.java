// Stand-in for com.sun.jimi.core.raster.IntRasterBase (the Jimi image library's base of the
// rasters of one int per pixel), which the parts' IntRaster and VirtualIntRaster extend and no
// part holds. It keeps the int pixel array and passes written pixels on to the consumers.
package com.sun.jimi.core.raster;

import java.awt.image.ColorModel;

import com.sun.jimi.core.ImageAccessException;

public abstract class IntRasterBase extends RasterBase implements IntRasterSink
{
    /** Row-major pixels, rows getWidth() ints long, for the subclasses that store them. */
    protected int[] pixels;

    protected IntRasterBase(int width, int height, ColorModel cm)
    {
        super(width, height, cm);
    }

    /** Writes pixels: the consumers get them first, then they are stored. */
    public void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) throws ImageAccessException
    {
        initProduction();
        deliverInts(x, y, width, height, pixels, offset, stride);
        storePixels(x, y, width, height, pixels, offset, stride);
    }

    /** Keeps the pixels in the subclass's storage. */
    public abstract void storePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) throws ImageAccessException;

    /** Sends the written pixels on to the consumers attached while the image is produced. */
    protected void deliverInts(int x, int y, int width, int height, int[] pixels, int offset, int stride)
    {
        if (!hasConsumers()) return;

        getConsumerList().setPixels(x, y, width, height, getColorModel(), pixels, offset, stride);
    }
}
