// Stand-in for Acme.GifEncoder (a GIF encoder): writes the image as GIF through javax.imageio.
package Acme;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder extends ImageEncoder
{
    public GifEncoder(Image image, OutputStream out)
    {
        super(image, out);
    }

    public void encode() throws IOException
    {
        BufferedImage bi = toBufferedImage(BufferedImage.TYPE_INT_ARGB);
        if (!ImageIO.write(bi, "gif", out))
            throw new IOException("No GIF writer available");
        out.flush();
    }
}
