/*
 * Loads an image into a raster in up to two passes. The first pass keeps the producer's own pixel
 * values and model. If it fails, production is started again with every pixel converted to RGB.
 * Only a failed second pass throws JimiException.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.RasterFactory;

import java.awt.image.ImageProducer;

/**
 * Convenience methods for loading a raster from an image producer.
 *
 */

public class RasterLoader {

    // Static methods -------------------------

    public static RasterSource createRaster(ImageProducer source, RasterFactory sink) throws JimiException {

        RasterConsumer verifier = new RasterConsumer(sink, source, false);

        verifier.start();
        verifier.waitForCompletion();

        if (verifier.isFailed()) {

            // Restarts production through startProduction, so the producer delivers the image a
            // second time.
            RasterConsumer consumer = new RasterConsumer(sink, source, true);

            consumer.start();
            consumer.waitForCompletion();

            if (consumer.isFailed()) {

                throw new JimiException("Error creating image.");
            }

            return consumer.getRaster();
        }

        return verifier.getRaster();
    }
}
