package com.sun.jimi.core.raster;

import com.sun.jimi.core.JimiImage;

/**
 * Raster image with pixel access.
 *
 */

public interface Raster extends RasterSource, JimiImage {
}
