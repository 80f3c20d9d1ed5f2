/*
 * Stores a two-color image at one bit per pixel. writePixels forwards 8-bit index rows to the
 * current consumers, then packs them with BitPacker into the packed array, and sendPixels unpacks
 * one row at a time to replay the image. The constructor builds a two-entry 8-bit indexed model
 * from the first two colors of the given model, so consumers get each pixel as index byte 0 or 1.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.util.BitPacker;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;

/**
 * Convert 8-bit data to 1-bit packed pixels and vice-versa.
 *
 */

public class PackedBilevelRaster extends RasterBase implements ByteRasterSink {

    // Instance variables ---------------------

    protected byte[] packed;

    protected byte[] scratch = new byte[1];

    protected byte[] rowPacked;

    protected byte[] rowUnpacked;

    protected int bytesPerRow;

    // Constructors ---------------------------

    public PackedBilevelRaster(int width, int height, ColorModel cm) {
        // RasterBase installs the given model first. The replacement below takes effect because
        // the inherited convertColorModel returns the model unchanged, which leaves
        // colorModelChanged false.
        super(width, height, cm);

        int color0 = cm.getRGB(0);
        int color1 = cm.getRGB(1);
        byte r[] = new byte[2];
        byte g[] = new byte[2];
        byte b[] = new byte[2];
        byte a[] = new byte[2];

        a[0] = (byte) (((color0 >> 24) & 0xFF));
        a[1] = (byte) (((color1 >> 24) & 0xFF));

        r[0] = (byte) (((color0 >> 16) & 0xFF));
        r[1] = (byte) (((color1 >> 16) & 0xFF));

        g[0] = (byte) (((color0 >> 8) & 0xFF));
        g[1] = (byte) (((color1 >> 8) & 0xFF));

        b[0] = (byte) ((color0 & 0xFF));
        b[1] = (byte) ((color1 & 0xFF));

        setColorModel(new IndexColorModel(8, 2, r, g, b, a));

        // Whole bytes per row: a width of 9 needs (9 + 7) / 8 = 2 bytes, with 7 bits of the second
        // byte unused.
        bytesPerRow = (width + 7) / 8;
        // Must come after bytesPerRow is set, since allocateBuffer sizes all three buffers from
        // it.
        try {
            allocateBuffer();
        } catch (JimiException oe) {
            abort();
        }
    }

    public ColorModel getColorModel() {

        return colorModel;
    }


    // Public methods ------------------------

    protected void allocateBuffer() throws JimiException {
        // Every row starts on a byte boundary: a 9 by 4 image uses 2 * 4 = 8 bytes. rowUnpacked
        // holds one byte for each bit of a packed row.
        packed = new byte[bytesPerRow * getHeight()];
        rowPacked = new byte[bytesPerRow];
        rowUnpacked = new byte[bytesPerRow * 8];
    }

    public void deliverBytes(int x, int y, int width, int height,
            byte[] pixels, int offset, int stride) throws ImageAccessException {

        if (!hasConsumers()) return;

        getConsumerList().setPixels(x, y, width, height, getColorModel(),
                pixels, offset, stride);
    }

    protected void sendPixels(ImageConsumer sink) {

        int width = getWidth();
        int height = getHeight();

        for (int line=0; line < height; line++) {
            // The source position passed is line * bytesPerRow * 8; for row 3 with 2 bytes per row
            // it is 48.
            BitPacker.unpack(packed, rowUnpacked, width, line * bytesPerRow * 8, 0);
            // A scan size of 0 is enough because each call sends a region one row tall.
            sink.setPixels(0, line, width, 1, getColorModel(), rowUnpacked, 0, 0);
        }
    }

    public void writePixels(int x, int y, int width, int height, byte[] pixels, int offset, int stride) throws ImageAccessException {

        initProduction();
        deliverBytes(x, y, width, height, pixels, offset, stride);
        packBytes(x, y, width, height, pixels, offset, stride);
    }

    public void packBytes(int x, int y, int width, int height, byte[] pixels, int offset, int stride) throws ImageAccessException {

        for (int line=0; line < height; line++) {
            // The row's packed bytes start at (y + line) * bytesPerRow, and x and width are passed
            // along to place the pixels within that row.
            BitPacker.pack(pixels, offset + line * stride, packed, (y + line) * bytesPerRow, x, width);
        }
    }
}
