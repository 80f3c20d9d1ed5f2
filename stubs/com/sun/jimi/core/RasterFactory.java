// Stand-in for com.sun.jimi.core.RasterFactory (the Jimi image library's maker of pixel storage),
// used by the parts' RasterConsumer and RasterLoader.
package com.sun.jimi.core;

import java.awt.image.ColorModel;

import com.sun.jimi.core.raster.ByteRasterSink;
import com.sun.jimi.core.raster.IntRasterSink;

public interface RasterFactory
{
    /** Storage for images of at most two colors. */
    public ByteRasterSink newBilevelRaster(int width, int height, ColorModel cm) throws JimiException;

    /** Storage for images of one byte per pixel. */
    public ByteRasterSink newByteRaster(int width, int height, ColorModel cm) throws JimiException;

    /** Storage for images of one int per pixel. */
    public IntRasterSink newIntRaster(int width, int height, ColorModel cm) throws JimiException;
}
