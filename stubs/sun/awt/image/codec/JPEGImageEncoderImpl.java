// Stand-in for sun.awt.image.codec.JPEGImageEncoderImpl (the JDK-internal JPEG encoder, gone from
// Java 17): writes the image as JPEG through javax.imageio at the quality of its parameters.
package sun.awt.image.codec;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

/**
 * Writes an image as JPEG through javax.imageio, first drawing image types other than RGB, BGR or
 * grey onto a white RGB copy.
 */
public class JPEGImageEncoderImpl implements JPEGImageEncoder
{
    private final OutputStream out;
    private JPEGEncodeParam param;

    public JPEGImageEncoderImpl(OutputStream out)
    {
        this(out, null);
    }

    public JPEGImageEncoderImpl(OutputStream out, JPEGEncodeParam param)
    {
        this.out = out;
        this.param = param;
    }

    public void setJPEGEncodeParam(JPEGEncodeParam param)
    {
        this.param = param;
    }

    public void encode(BufferedImage image) throws IOException
    {
        // JPEG has no alpha channel: other image types are drawn into an RGB copy first.
        BufferedImage rgb = image;
        if (image.getType() != BufferedImage.TYPE_INT_RGB && image.getType() != BufferedImage.TYPE_3BYTE_BGR
            && image.getType() != BufferedImage.TYPE_BYTE_GRAY)
        {
            rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
            g.dispose();
        }
        Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext())
            throw new IOException("No JPEG writer available");
        ImageWriter writer = (ImageWriter) writers.next();
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try
        {
            writer.setOutput(ios);
            ImageWriteParam wp = writer.getDefaultWriteParam();
            if (param != null)
            {
                wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                // Only quality is passed on; the JDK encoder also applied the parameters' tables
                // and other settings.
                wp.setCompressionQuality(param.getQuality());
            }
            writer.write(null, new IIOImage(rgb, null, null), wp);
            ios.flush();
        }
        finally
        {
            writer.dispose();
            ios.close();
        }
    }
}
