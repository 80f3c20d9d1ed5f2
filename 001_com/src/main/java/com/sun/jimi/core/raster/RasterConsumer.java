/*
 * Receives an image from an ImageProducer and copies it into a raster obtained from a
 * RasterFactory. The raster is created on the first setPixels call, using the dimensions and color
 * model received before it. Without directColor, pixels are written as they arrive and must use
 * the same model object that setColorModel recorded. With directColor, every pixel is converted to
 * RGB and written row by row into an int raster. fail and markComplete set complete, finish the
 * raster and wake waitForCompletion; any pixels after that are ignored.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.RasterFactory;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;

class RasterConsumer implements ImageConsumer {

    // Instance variables -------------------------

    protected ImageProducer producer;

    protected RasterFactory rasterFactory;

    protected IntRasterWriter intWriter;

    protected ByteRasterWriter byteWriter;

    protected RasterSource raster;

    /**
     * Stays -1 until setDimensions runs, and a raster created before then receives these values.
     */
    protected int width = -1;

    protected int height = -1;

    protected ColorModel colorModel;

    /**
     * Fixed at construction: true converts every pixel to RGB, false keeps the producer's own
     * values and model.
     */
    protected boolean directColor;

    protected boolean complete;

    protected boolean failed;

    // Constructors -------------------------------

    public RasterConsumer(RasterFactory rasterFactory, ImageProducer producer, boolean directColor) {

        this.rasterFactory = rasterFactory;
        this.producer = producer;
        this.directColor = directColor;
    }

    /**
     * Synchronized so that setting the flags and notifying waitForCompletion happen under the same
     * lock.
     */
    protected synchronized void fail() {

        failed = true;
        markComplete();
    }

    // Public methods -----------------------------

    protected void ensureRaster(byte[] pixels) throws JimiException {

        if (raster == null) {

            if (directColor) {
                createIntRaster();
            } else {
                createByteRaster();
            }
        }
    }

    protected void ensureIntRaster(int[] pixels) throws JimiException {

        if (raster == null) {

            if (directColor) {
                createIntRaster();
            } else {
                createIntRaster();
            }
        }
    }

    protected void createByteRaster() throws JimiException {

        // Two colors or fewer take the bilevel raster: a 2-entry palette goes to newBilevelRaster,
        // a 16-entry one to newByteRaster.
        if ((colorModel instanceof IndexColorModel) &&
            ((IndexColorModel)colorModel).getMapSize() <= 2) {

            raster = byteWriter = rasterFactory.newBilevelRaster(width, height, colorModel);

        } else {

            raster = byteWriter = rasterFactory.newByteRaster(width, height, colorModel);
        }
    }

    protected void createIntRaster() throws JimiException {

        // Assigns both raster and intWriter, because all int pixel writes go through intWriter.
        raster = intWriter = rasterFactory.newIntRaster(width, height, colorModel);
    }

    public RasterSource getRaster() {

        return raster;
    }

    public void imageComplete(int status) {

        // The producer stops sending to this consumer whatever the status.
        producer.removeConsumer(this);

        if (!complete) {

            // Errors and aborts mark the load as failed; any other status completes it normally.
            if (complete || status == ImageConsumer.IMAGEERROR
                         || status == ImageConsumer.IMAGEABORTED) {

                fail();
                return;
            }

            markComplete();
        }
    }

    public boolean isFailed() {

        return failed;
    }

    public void setColorModel(ColorModel model) {

        if (directColor) {

            // Direct mode ignores the producer's model and uses 24-bit RGB with masks 0xFF0000,
            // 0xFF00 and 0xFF. Incoming pixels are still converted through their own model in the
            // copy methods.
            colorModel = new DirectColorModel(24, 0xFF0000, 0xFF00, 0xFF);

        } else {

            colorModel = model;
        }
    }

    public void setDimensions(int width, int height) {

        this.width = width;
        this.height = height;
    }

    protected synchronized void markComplete() {

        complete = true;
        // Finishing the raster ends delivery to the raster's own consumers; there is no raster if
        // no pixels arrived.
        if (raster != null) {

            ((Raster)raster).finish();
        }
        notifyAll();
    }

    public void setHints(int hints) {
    }

    public void setPixels(int x, int y, int width, int height,
            ColorModel model, byte[] pixels, int offset, int scansize) {

        // Pixels that arrive after completion or failure are dropped.
        if (complete) return;

        try {

            ensureRaster(pixels);

        } catch (JimiException e) {

            fail();
            return;
        }

        if (directColor) {

            copyBytePixels(x, y, width, height, model, pixels, offset, scansize);

        } else {

            // Pixels are copied unchanged only when they refer to the same model object given to
            // setColorModel. Any other model fails the load, which makes RasterLoader try again in
            // direct mode.
            if (model == colorModel) {

                try {
                    byteWriter.writePixels(x, y, width, height, pixels, offset, scansize);
                } catch (ImageAccessException re) {
                    fail();
                    return;
                }

            } else {

                fail();
            }
        }
    }

    public void setPixels(int x, int y, int width, int height,
            ColorModel model, int[] pixels, int offset, int scansize) {

        if (complete) return;

        try {

            ensureIntRaster(pixels);

        } catch (JimiException e) {

            fail();
            return;
        }

        if (directColor) {

            copyIntPixels(x, y, width, height, model, pixels, offset, scansize);

        } else {

            // Same rule as the byte path: a different model object fails the load.
            if (model == colorModel) {

                try {
                    intWriter.writePixels(x, y, width, height, pixels, offset, scansize);
                } catch (ImageAccessException re) {
                    fail();
                    return;
                }

            } else {

                fail();
            }
        }
    }

    protected void copyBytePixels(int x, int y, int width, int height, ColorModel model,
            byte[] pixels, int offset, int scansize) {

        int[] scanline = new int[pixels.length];

        for (int yy=0; yy < height; yy++) {

            // The pixel for row yy and column xx is at offset + yy * scansize + xx; with offset 0
            // and scansize 10, row 2, column 3 reads index 23.
            for (int xx=0; xx <width; xx++) {

				// pixel bytes are unsigned indices
				scanline[xx] = model.getRGB(pixels[offset + yy * scansize + xx] & 0xff);
            }

            try {
                // Each converted row is written as a region one row tall with stride width. A
                // failed write marks the load failed, but the loop still goes on to later rows.
                intWriter.writePixels(x, y + yy, width, 1, scanline, 0, width);
            } catch (ImageAccessException re) {
                fail();
            }
        }
    }

    protected void copyIntPixels(int x, int y, int width, int height, ColorModel model,
            int[] pixels, int offset, int scansize) {

        int[] scanline = new int[pixels.length];

        for (int yy=0; yy < height; yy++) {

            for (int xx=0; xx <width; xx++) {

				// Int pixels also pass through the producer's model, so getRGB gives ARGB however
				// the source packs them.
				scanline[xx] = model.getRGB(pixels[offset + yy * scansize + xx]);
            }

            try {
                intWriter.writePixels(x, y + yy, width, 1, scanline, 0, width);
            } catch (ImageAccessException re) {
                fail();
            }
        }
    }

    public void setProperties(Hashtable props) {
    }

    public void start() {

        // Production runs through the producer, and waitForCompletion blocks until complete is
        // set.
        producer.startProduction(this);
    }

    public synchronized void waitForCompletion() {

        while (!complete) {

            try {
                // Interrupts are swallowed and the loop waits again, so only completion or failure
                // ends the wait.
                wait();
            } catch (InterruptedException e) {}
        }
    }
}
