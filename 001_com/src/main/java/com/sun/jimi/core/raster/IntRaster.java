/*
 * Provides a 32-bit raster whose writePixels forwards pixels to consumers through deliverInts
 * without keeping them. storePixels can copy rows into the inherited pixels array, but
 * allocateBuffer sets nothing up here. sendPixels always throws, so a finished raster ends late
 * consumers with IMAGEERROR through RasterBase.deliverTo.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.JimiException;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;

/**
 * An 32-bit raster backed by contiguous memory
 *
 */

public class IntRaster extends IntRasterBase {

    // Instance variables --------------------

    protected int[] scratch = new int[1];

    // Constructors --------------------------

    public IntRaster(int width, int height, ColorModel cm) {
        super(width, height, cm);

        try {
            allocateBuffer();
        } catch (JimiException oe) {
            abort();
        }
    }

    // Public methods ------------------------

    protected void allocateBuffer() throws JimiException {
    }

    protected void sendPixels(ImageConsumer sink) throws ImageAccessException {
        // Whole-image delivery always fails here; RasterBase.deliverTo turns the exception into
        // IMAGEERROR for the consumer.
        throw new ImageAccessException();
    }

    public void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) throws ImageAccessException {

        initProduction();
        deliverInts(x, y, width, height, pixels, offset, stride);
    }

    public void storePixels(int x, int y, int width, int height, int pixels[], int offset, int stride) throws ImageAccessException {

        try {
            int row;

            for (int line=0; line < height; line++) {
                // Same row mapping as ByteRaster.storePixels: the source row starts at offset +
                // line * stride and the destination at x + (y + line) * width.
                row = offset + line * stride;
                System.arraycopy(pixels, row, this.pixels,
                        x + ((y + line) * getWidth()), width);
            }

        } catch (RuntimeException e) {

            // Index errors and other runtime failures while copying are rethrown as
            // ImageAccessException.
            throw new ImageAccessException(e.toString());
        }
    }
}
