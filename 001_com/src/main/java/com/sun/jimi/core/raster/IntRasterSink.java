package com.sun.jimi.core.raster;

/**
 * Sink for 32-bit pixels
 *
 *
 */

public interface IntRasterSink extends IntRasterWriter {
}
