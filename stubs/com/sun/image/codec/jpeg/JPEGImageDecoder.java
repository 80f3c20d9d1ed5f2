// Stand-in for com.sun.image.codec.jpeg.JPEGImageDecoder (the JDK-internal JPEG codec, gone from
// Java 17). Implemented by sun.awt.image.codec.JPEGImageDecoderImpl on javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder
{
    public BufferedImage decodeAsBufferedImage() throws IOException;
}
