/*
 * Provides a two-color raster that passes written pixels straight to the current consumers and
 * stores none of them. The constructor may swap in a two-entry indexed model built from the first
 * two colors of the given model, then sizes a row buffer in whole bytes. Because nothing is
 * stored, any consumer routed to deliverTo and any whole-image request ends with an error.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.JimiException;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;

/**
 * An 8-bit bilevel raster that forwards pixels to its consumers
 * without storing them.
 *
 */

public class BilevelRaster extends ByteRaster {

    // Instance variables --------------------

    protected byte[] scratch = new byte[1];

    protected byte[] rowUnpacked;

    protected int bytesPerRow;

    // Constructors --------------------------

    public BilevelRaster(int width, int height, ColorModel cm, boolean forceIndexed) {
        // The ByteRaster constructor already calls the overridden allocateBuffer while bytesPerRow
        // is still 0, which leaves an empty row buffer.
        super(width, height, cm);

        // Rounds up to whole bytes: a width of 10 gives (10 + 7) / 8 = 2 bytes per row.
        bytesPerRow = (width + 7) / 8;

        if (forceIndexed && !(cm instanceof IndexColorModel)) {

            int color0 = cm.getRGB(0);
            int color1 = cm.getRGB(1);
            byte r[] = new byte[2];
            byte g[] = new byte[2];
            byte b[] = new byte[2];
            byte a[] = new byte[2];

            // Each channel is cut from the packed ARGB value of entries 0 and 1; alpha comes from
            // bits 24 to 31.
            a[0] = (byte) (((color0 >> 24) & 0xFF));
            a[1] = (byte) (((color1 >> 24) & 0xFF));

            r[0] = (byte) (((color0 >> 16) & 0xFF));
            r[1] = (byte) (((color1 >> 16) & 0xFF));

            g[0] = (byte) (((color0 >> 8) & 0xFF));
            g[1] = (byte) (((color1 >> 8) & 0xFF));

            b[0] = (byte) ((color0 & 0xFF));
            b[1] = (byte) ((color1 & 0xFF));

            // Through RasterBase.setColorModel this always becomes sourceColorModel. It replaces
            // colorModel only if no earlier conversion has set colorModelChanged.
            setColorModel(new IndexColorModel(1, 2, r, g, b, a));
        }

        // Repeats allocation now that bytesPerRow is known, so rowUnpacked gets bytesPerRow * 8
        // entries.
        try {
            allocateBuffer();
        } catch (JimiException oe) {
            abort();
        }
    }

    // Public methods ------------------------

    protected void deliverTo(ImageConsumer consumer) {

        // No pixels are kept, so a consumer that joins late is told the image failed.
        consumer.imageComplete(ImageConsumer.IMAGEERROR);
    }

    protected void allocateBuffer() throws JimiException {
        rowUnpacked = new byte[bytesPerRow * 8];
    }

    protected void deliverBytes(int x, int y, int width, int height, byte[] pixels, int offset, int stride) {

        // With no consumers the pixels are dropped, since this raster keeps no copy.
        if (!hasConsumers()) return;

        getConsumerList().setPixels(x, y, width, height, getColorModel(),
                pixels, offset, stride);
    }

    protected void sendPixels(ImageConsumer sink) throws ImageAccessException {
        // There is nothing stored to send, so whole-image delivery always fails.
        throw new ImageAccessException();
    }

    public void writePixels(int x, int y, int width, int height, byte[] pixels, int offset, int stride) throws ImageAccessException {

        // Sends hints and marks production started before the first pixels go out.
        initProduction();
        deliverBytes(x, y, width, height, pixels, offset, stride);
    }
}
