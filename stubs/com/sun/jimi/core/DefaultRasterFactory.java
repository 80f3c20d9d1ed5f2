// Stand-in for com.sun.jimi.core.DefaultRasterFactory (the Jimi image library's default maker of
// pixel storage): keeps the pixels in memory, in the parts' com.sun.jimi.core.raster classes.
package com.sun.jimi.core;

import java.awt.image.ColorModel;

import com.sun.jimi.core.raster.ByteRaster;
import com.sun.jimi.core.raster.ByteRasterSink;
import com.sun.jimi.core.raster.IntRaster;
import com.sun.jimi.core.raster.IntRasterSink;
import com.sun.jimi.core.raster.PackedBilevelRaster;

public class DefaultRasterFactory implements RasterFactory
{
    public ByteRasterSink newBilevelRaster(int width, int height, ColorModel cm) throws JimiException
    {
        return new PackedBilevelRaster(width, height, cm);
    }

    public ByteRasterSink newByteRaster(int width, int height, ColorModel cm) throws JimiException
    {
        return new ByteRaster(width, height, cm);
    }

    public IntRasterSink newIntRaster(int width, int height, ColorModel cm) throws JimiException
    {
        return new IntRaster(width, height, cm);
    }
}
