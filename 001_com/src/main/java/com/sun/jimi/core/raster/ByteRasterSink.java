package com.sun.jimi.core.raster;

/**
 * Sink for 8-bit pixels
 *
 *
 */

public interface ByteRasterSink extends ByteRasterWriter {
}
