// Stand-in for sun.awt.image.codec.JPEGImageDecoderImpl (the JDK-internal JPEG decoder, gone from
// Java 17): reads the stream through javax.imageio.
package sun.awt.image.codec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import com.sun.image.codec.jpeg.JPEGImageDecoder;

public class JPEGImageDecoderImpl implements JPEGImageDecoder
{
    private final InputStream in;

    public JPEGImageDecoderImpl(InputStream in)
    {
        this.in = in;
    }

    public BufferedImage decodeAsBufferedImage() throws IOException
    {
        BufferedImage image = ImageIO.read(in);
        if (image == null)
            throw new IOException("Not a readable JPEG image");
        return image;
    }
}
