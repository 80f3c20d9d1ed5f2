// Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder (the JDK-internal JPEG codec, gone from
// Java 17). Implemented by sun.awt.image.codec.JPEGImageEncoderImpl on javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder
{
    public void encode(BufferedImage image) throws IOException;

    public void setJPEGEncodeParam(JPEGEncodeParam param);
}
