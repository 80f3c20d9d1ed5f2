/*
 * Stores an 8-bit image as one byte per pixel in a single row-major array of width times height
 * bytes. writePixels first starts production, then forwards a block to any registered consumers
 * and copies it into the array. sendPixels later replays the whole stored array to one consumer.
 * convertColorModel turns a non-indexed model into a 256-entry palette.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.JimiException;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;

/**
 * An 8-bit raster backed by contiguous memory
 *
 */

public class ByteRaster extends RasterBase implements ByteRasterWriter, ByteRasterSink {

    // Instance variables --------------------

    protected byte[] pixels;

    protected byte[] scratch = new byte[1];

    // Constructors --------------------------

    public ByteRaster(int width, int height, ColorModel cm) {
        super(width, height, cm);

        try {
            // If the buffer cannot be allocated, the raster aborts instead of throwing from the
            // constructor.
            allocateBuffer();
        } catch (JimiException oe) {
            abort();
        }
    }

    // Public methods ------------------------

    protected ColorModel convertColorModel(ColorModel cm) {

        if (!(cm instanceof IndexColorModel)) {

            byte[] r = new byte[256];
            byte[] g = new byte[256];
            byte[] b = new byte[256];
            byte[] a = new byte[256];

            for (int x=0; x < 256; x++) {

                // Every possible byte value is sampled; for example, rgb 0x80FF0000 gives alpha
                // 0x80, red 0xFF and green and blue 0.
                int rgb = cm.getRGB(x);
                a[x] = (byte)(rgb >>> 24);
                r[x] = (byte)(rgb >>> 16);
                g[x] = (byte)(rgb >>> 8);
                b[x] = (byte)rgb;
            }

            cm = new IndexColorModel(8, 256, r, g, b, a);
        }

        return cm;
    }

    protected void allocateBuffer() throws JimiException {
        pixels = new byte[getWidth() * getHeight()];
    }

    protected void deliverBytes(int x, int y, int width, int height, byte[] pixels, int offset, int stride) {

        // Without consumers, delivery is skipped but writePixels still stores the pixels.
        if (!hasConsumers()) return;

        getConsumerList().setPixels(x, y, width, height, getColorModel(),
                pixels, offset, stride);
    }

    protected void sendPixels(ImageConsumer sink) throws ImageAccessException {

        // The stride equals the width because stored rows are packed with no padding.
        sink.setPixels(0, 0, getWidth(), getHeight(), getColorModel(), pixels, 0, getWidth());
    }

    public void writePixels(int x, int y, int width, int height, byte[] pixels, int offset, int stride) throws ImageAccessException {

        // Production is started before the first delivery so consumers are ready to receive
        // pixels.
        initProduction();
        deliverBytes(x, y, width, height, pixels, offset, stride);
        storePixels(x, y, width, height, pixels, offset, stride);
    }

    public void storePixels(int x, int y, int width, int height, byte pixels[], int offset, int stride) throws ImageAccessException {

        try {
            int row;

            for (int line=0; line < height; line++) {
                // The source row starts at offset plus line times stride; in a 10-wide raster,
                // x=2, y=3, line=1 lands at 2 + 4*10 = 42.
                row = offset + line * stride;
                System.arraycopy(pixels, row, this.pixels,
                        x + ((y + line) * getWidth()), width);
            }

        } catch (RuntimeException e) {

            // An out-of-range block or short source array surfaces as ImageAccessException rather
            // than a runtime exception.
            throw new ImageAccessException(e.toString());
        }
    }
}
