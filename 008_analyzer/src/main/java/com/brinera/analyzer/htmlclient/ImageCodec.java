/*
 * Encodes AWT images into GIF or JPEG byte arrays held in memory. Each method first waits on a
 * MediaTracker until the image has loaded, then encodes it into a ByteArrayOutputStream. Null
 * input, an interrupted wait or an encoding exception gives a null result, and the last two are
 * logged.
 */
package com.brinera.analyzer.htmlclient;

import Acme.GifEncoder;

import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Convenience wrapper for image encoders.
 */
public final class ImageCodec
{
    /**
     * Returns a byte array of the specified image in GIF format.
     * @return a byte array of the input image in GIF format.
     */
    public static byte[] toGifBytes(Image image)
    {
        if (image == null) 
        {
            return null;
        }
        
        // MediaTracker needs a Component, and an empty anonymous one supplies it. Waiting makes
        // sure the pixel data has loaded before encoding starts.
        MediaTracker mt = new MediaTracker(new Component(){});
        mt.addImage(image, 0);
        try
        {
            mt.waitForID(0);
        }
        catch (InterruptedException ie)
        {
            // On interruption the wait ends early, the interrupt status is kept and no encoding is
            // done, so the result is null.
            HYAUtil.logException(ie);
            Thread.currentThread().interrupt();
            return null;
        }
        finally
        {
            // Runs whether or not the wait completed, so the image is removed from the tracker on
            // every path.
            mt.removeImage(image, 0);
        }
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] gifBytes = null;
        try {
            GifEncoder encoder = new GifEncoder(image, baos);
            encoder.encode();
            baos.flush();
            
            // The bytes are taken before close. Closing a ByteArrayOutputStream has no effect, so
            // the second close in finally does no harm.
            gifBytes = baos.toByteArray();
            
            baos.close();
        }
        catch (Exception e)
        {
            // Any encoder exception is logged here, and gifBytes stays null.
            HYAUtil.logError("GIF ERROR: " + e.toString(), e);
        }
        finally
        {
            if (baos != null)
            {
                try
                {
                    baos.close();
                } catch (IOException ignore) {}
            }
        }
        
        return gifBytes;
    }
    
    public static byte[] toJpegBytes(Image image)
    {
        if (image == null) 
        {
            return null;
        }
        
        MediaTracker mt = new MediaTracker(new Component(){});
        mt.addImage(image, 0);
        try
        {
            mt.waitForID(0);
        }
        catch (InterruptedException ie)
        {
            // Handled as in toGifBytes: the interrupt status is restored and the result is null.
            HYAUtil.logException(ie);
            Thread.currentThread().interrupt();
            return null;
        }
        finally
        {
            mt.removeImage(image, 0);
        }
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] gifBytes = null;
        try {
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(baos);
            
            // A BufferedImage is encoded directly. Any other image is first drawn into an RGB
            // buffer of the same size, which has no alpha channel, so transparency is not kept.
            if (image instanceof BufferedImage) {
                encoder.encode((BufferedImage)image);
            } else {
                // The sizes are read after the tracker wait, so they are normally known. A
                // negative size makes the BufferedImage constructor throw, and the catch below
                // turns that into a null result.
                int w = image.getWidth(null), h = image.getHeight(null);
                BufferedImage bimage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                bimage.createGraphics().drawImage(image, 0, 0, null);
                encoder.encode(bimage);
                bimage.flush(); bimage = null;
            }
            
            baos.flush();
            
            // Despite its name, gifBytes holds the JPEG output in this method.
            gifBytes = baos.toByteArray();
            
            baos.close();
        }
        catch (Exception e)
        {
            HYAUtil.logError("JPEG ERROR: " + e.toString(), e);
        }
        finally
        {
            if (baos != null)
            {
                try
                {
                    baos.close();
                } catch (IOException ignore) {}
            }
        }
        
        return gifBytes;
    }
}
