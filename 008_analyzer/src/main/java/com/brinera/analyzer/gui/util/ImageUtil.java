/*
 * Image scaling and JPEG recompression helpers. scaleToFit picks one uniform factor so the image
 * fits a box, then hands it to scaleImage, which applies an affine scale. compressJpeg decodes a
 * file as JPEG and re-encodes it at quality 0.65. When shrink is set and the picture is larger
 * than 150x125, it first scales the picture into that box and encodes at 0.5. It returns the
 * encoded bytes.
 */
package com.brinera.analyzer.gui.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import sun.awt.image.codec.JPEGImageDecoderImpl;
import sun.awt.image.codec.JPEGImageEncoderImpl;

public class ImageUtil
{

   public static BufferedImage scaleToFit( int maxX, int maxY, BufferedImage image )
   {
      int h = image.getHeight();
      // Taking the smaller ratio keeps the aspect ratio. For example, a 300x100 image in a 150x125
      // box gives min(0.5, 1.25) = 0.5, which is 150x50. Ratios above 1 enlarge the image.
      double scale = Math.min( (double) maxX / image.getWidth(), (double) maxY / h );
      return scaleImage( scale, image );
   }

   public static BufferedImage scaleImage( double scale, BufferedImage image )
   {
      // A factor of exactly 1 returns the same instance, so callers cannot count on receiving a
      // new image.
      if ( scale == 1.0 ) return image;
      AffineTransform af = AffineTransform.getScaleInstance( scale, scale );
      AffineTransformOp op = new AffineTransformOp( af, null );
      // Passing null as the destination makes AffineTransformOp create a new image to hold the
      // result.
      return op.filter( image, null );
   }

   
   public static byte[] compressJpeg (File inFile, boolean shrink) throws Exception
    {      
      byte data [] = null;
      FileInputStream is = null;
      ByteArrayOutputStream out = null;
      try
      {
         // Only the .gif and .GIF extensions are rejected before decoding.
         if (inFile != null && (inFile.getName ().endsWith (".gif") || inFile.getName ().endsWith (".GIF")))
         {
            throw new Exception ("not a jpg");
         }
         is = new FileInputStream (inFile);
         JPEGImageDecoderImpl decoder = new JPEGImageDecoderImpl (is);  
         BufferedImage image = decoder.decodeAsBufferedImage ();  
               
         JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(image);
         param.setQuality(0.65f, false); // compress jpegs
         
         // Shrinking happens only when either side exceeds the box. The encode parameters are
         // rebuilt for the scaled image before the lower quality is set.
         if (shrink && (image.getWidth () > 150 || image.getHeight () > 125))
         {
            image = scaleToFit (150, 125, image);
            param = JPEGCodec.getDefaultJPEGEncodeParam(image);
            param.setQuality(0.5f, false); // compress jpegs
          }
        out = new ByteArrayOutputStream ();
        JPEGImageEncoderImpl encoder = new JPEGImageEncoderImpl (out,param);
        encoder.encode (image);                
        data = out.toByteArray (); 
        image.flush ();
        image = null;
        } catch (Exception e)
        {
            throw e;
        } finally
        {
          // Close failures are ignored so that they cannot replace the returned data or an
          // exception already being thrown.
          try{is.close ();}catch (Exception ex){}
          try{out.close ();}catch (Exception ex){}
         }
         return data;        
    }


}
