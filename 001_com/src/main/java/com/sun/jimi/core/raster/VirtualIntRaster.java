package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.vmem.IntVirtualBuffer;
import com.sun.jimi.util.VirtualMemory;

import java.awt.Dimension;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.io.IOException;

/**
 * Creates a virtually-backed 32-bit raster.
 *
 */

public class VirtualIntRaster extends IntRasterBase {

    // Instance variables --------------------

    protected IntVirtualBuffer buffer;

    int[] scratch = new int[1];

    // Constructors -------------------

    public VirtualIntRaster(VirtualMemory vmem, int width, int height, ColorModel cm) throws JimiException {
        super(width, height, cm);
        // Pixels live in this tiled buffer, which is why allocateBuffer below is empty.
        buffer = new IntVirtualBuffer(vmem, new Dimension(width, height), 2048);
    }

    // Public methods -----------------

    /**
     * Copies a region of the virtual buffer into the given array.
     *
     * @param pixels the array receiving the pixels
     * @param offset the offset at which data is placed in the array
     * @param stride the number of ints in a row
     */
    public void writeToBuffer(int x, int y, int width, int height, int[] pixels, int offset, int stride) throws ImageAccessException {

        try {
            buffer.readPixels(x, y, width, height, pixels, offset, stride);
        }
        catch (IOException e) {
            throw new ImageAccessException(e.getMessage());
        }
    }

    // Pixels are kept in the virtual buffer
    protected void allocateBuffer() throws JimiException {
    }

    protected void sendPixels(ImageConsumer dest) throws ImageAccessException {

        // Pixels are sent one band of tile rows at a time, so the scratch array holds only width *
        // tileHeight ints.
        int tileHeight = buffer.getTileDimensions().height;

        int[] tile = new int[getWidth() * tileHeight];

        int y1 = getHeight();
        int width = getWidth();
        ColorModel cm = getColorModel();

        for (int y=0; y < y1; ) {

            // The last band may be shorter: height 3000 with tile height 2048 sends 2048, then 952
            // rows.
            int tHeight = Math.min(tileHeight, y1 - y);
            writeToBuffer(0, y, width, tHeight, tile, 0, width);
            dest.setPixels(0, y, width, tHeight, colorModel, tile, 0, width);
            y += tHeight;
        }
    }

    public void storePixels(int x, int y, int width, int height, int pixels[], int offset, int stride) throws ImageAccessException {

        // Unlike the byte version, storing here also starts production and sends the hints.
        initProduction();

        try {
            buffer.writePixels(x, y, width, height, pixels, offset, stride);
        }
        catch (IOException e) {
            throw new ImageAccessException(e.getMessage());
        }
    }
}
