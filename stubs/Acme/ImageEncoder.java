// Stand-in for Acme.ImageEncoder (the base of the Acme image encoders): holds the image and the
// output stream; subclasses write the image's bytes in their format.
package Acme;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ImageEncoder
{
    protected Image image;
    protected OutputStream out;

    public ImageEncoder(Image image, OutputStream out)
    {
        this.image = image;
        this.out = out;
    }

    /** Writes the whole image to the output stream. */
    public abstract void encode() throws IOException;

    /** The image as a BufferedImage of the given type, drawn into a copy when needed. */
    protected BufferedImage toBufferedImage(int type) throws IOException
    {
        if (image instanceof BufferedImage && ((BufferedImage) image).getType() == type)
            return (BufferedImage) image;
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (w < 0 || h < 0)
            throw new IOException("Image size not known");
        BufferedImage bi = new BufferedImage(w, h, type);
        Graphics2D g = bi.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bi;
    }
}
