// Stand-in for com.sun.image.codec.jpeg.JPEGCodec (the JDK-internal JPEG codec, gone from
// Java 17): the factory for the encoders and decoders, which delegate to javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;

import sun.awt.image.codec.JPEGImageDecoderImpl;
import sun.awt.image.codec.JPEGImageEncoderImpl;

public class JPEGCodec
{
    private JPEGCodec()
    {
    }

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
    {
        return new JPEGImageEncoderImpl(out);
    }

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out, JPEGEncodeParam param)
    {
        return new JPEGImageEncoderImpl(out, param);
    }

    public static JPEGImageDecoder createJPEGDecoder(InputStream in)
    {
        return new JPEGImageDecoderImpl(in);
    }

    /** The default parameters for the image: quality 0.75. */
    public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
    {
        return new JPEGEncodeParam();
    }
}
