package com.sun.jimi.core.raster;

import com.sun.jimi.core.ImageSource;

/**
 * A source of raster pixels
 *
 *
 */

public interface RasterSource extends ImageSource {
}
