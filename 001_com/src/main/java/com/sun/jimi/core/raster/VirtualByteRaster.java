/*
 * Keeps an 8-bit raster in a ByteVirtualBuffer backed by VirtualMemory instead of an in-memory
 * array. storePixels writes regions into the buffer, writeToBuffer reads regions back out, and
 * sendPixels replays the whole image to a consumer in bands as tall as the buffer's tiles. Writes
 * arrive through ByteRaster.writePixels, which forwards them to current consumers before storing
 * them here.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.vmem.ByteVirtualBuffer;
import com.sun.jimi.util.VirtualMemory;

import java.awt.Dimension;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.io.IOException;

/**
 * Creates a virtually-backed 8-bit raster
 *
 */

public class VirtualByteRaster extends ByteRaster {

    // Instance variables --------------------

    protected ByteVirtualBuffer buffer;

    protected byte[] scratch2 = new byte[1];

    // Constructors -------------------

    public VirtualByteRaster(VirtualMemory vmem, int width, int height, ColorModel cm) throws JimiException {
        super(width, height, cm);
        // Created after the superclass constructor, whose allocateBuffer call does nothing in this
        // class, so no width-by-height array is allocated.
        buffer = new ByteVirtualBuffer(vmem, new Dimension(width, height), 2048);
    }

    // Public methods -----------------

    /**
     * Copies a region of the virtual buffer into the given array.
     */
    public void writeToBuffer(int x, int y, int width, int height, byte[] pixels, int offset, int stride) throws ImageAccessException {

        try {
            buffer.readPixels(x, y, width, height, pixels, offset, stride);
        }
        catch (IOException e) {
            // I/O failures from the buffer are rethrown as ImageAccessException with the same
            // message.
            throw new ImageAccessException(e.getMessage());
        }
    }

    // Pixels are kept in the virtual buffer
    protected void allocateBuffer() throws JimiException {
    }

    protected void sendPixels(ImageConsumer dest) throws ImageAccessException {

        int tileHeight = buffer.getTileDimensions().height;

        // One full-width band array, sized for a whole tile row and reused for every band.
        byte[] tile = new byte[getWidth() * tileHeight];

        int y1 = getHeight();
        int width = getWidth();
        ColorModel cm = getColorModel();

        for (int y=0; y < y1; ) {

            // The last band is shorter when the height is not a multiple of the tile height;
            // height 250 with tiles 100 high gives bands of 100, 100 and 50.
            int tHeight = Math.min(tileHeight, y1 - y);
            writeToBuffer(0, y, width, tHeight, tile, 0, width);
            dest.setPixels(0, y, width, tHeight, colorModel, tile, 0, width);
            y += tHeight;
        }
    }

    public void storePixels(int x, int y, int width, int height, byte pixels[], int offset, int stride) throws ImageAccessException {

        try {
            // Overrides the array copy in ByteRaster, so writePixels stores into the virtual
            // buffer instead.
            buffer.writePixels(x, y, width, height, pixels, offset, stride);
        }
        catch (IOException e) {
            throw new ImageAccessException(e.getMessage());
        }
    }
}
