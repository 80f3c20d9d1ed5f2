package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageAccessException;

/**
 * Writes 32-bit pixels
 *
 *
 */

public interface IntRasterWriter extends Raster {

    // Public methods ---------------------------

    public void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) throws ImageAccessException;
}
