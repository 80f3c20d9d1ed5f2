package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;

/**
 * Writes 8-bit pixels
 *
 *
 */

public interface ByteRasterWriter extends Raster {

    // Public methods ---------------------------

    public void writePixels(int x, int y, int width, int height, byte[] pixels, int offset, int stride) throws ImageAccessException;
}
