package com.brinera.analyzer.htmlclient;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Image saving utility class
 *
 */
public final class HYAImageUtil
{
    public static final String ENCODE_GIF = "gif";
    public static final String ENCODE_JPG = "jpg";
    public static final String ENCODE_JPEG = "jpeg";
    public static final String ENCODE_PNG = "png";

    public static final String GIF_DITHERED_NONE = "none";
    public static final String GIF_DITHERED = "dithered";

    public static final int JPG_QUALITY_MIN = 0;
    public static final int JPG_QUALITY_MAX = 100;

    public static final String PNG_COMPRESSION_NONE = "none";
    public static final String PNG_COMPRESSION_FAST = "fast";
    public static final String PNG_COMPRESSION_MAX = "max";

    public static final int DEFAULT_JPG_QUALITY = JPG_QUALITY_MAX;

    // todo: add support for dithered parameter
    public static final String DEFAULT_GIF_DITHER = GIF_DITHERED;

    // todo: add support for fast and max compression parameters
    public static final String DEFAULT_PNG_COMPRESSION = PNG_COMPRESSION_FAST;

    /**
    * Save an image to a file as JPEG
    *
    * @param image image to save
    * @param file image file to write the image to
    * @param quality requested JPEG quality (currently not applied)
    * @return true if the image was saved, false otherwise
    */
    public static boolean saveImageAsJpeg(Image image, File file, int quality)
    {
        boolean res = false;
        try
        {
            final FileOutputStream fOut = new FileOutputStream(file);
            try
            {
            final JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fOut);

            if (image instanceof BufferedImage)
            {
                encoder.encode((BufferedImage) image);
            }
            else
            {
                int width = image.getWidth(null);
                int height = image.getHeight(null);

                BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                bi.createGraphics().drawImage(image, 0, 0, null);
                encoder.encode(bi);

                bi.flush();
                bi = null;
            }

            fOut.flush();
            }
            finally
            {
                fOut.close();
            }

            res = true;
        }
        catch (Exception e)
        {
            System.err.println("JPEG ERROR: " + e.toString());
        }
        return res;
    }

}
