package com.brinera.analyzer.gui.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;

import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import sun.awt.image.codec.JPEGImageDecoderImpl;
import sun.awt.image.codec.JPEGImageEncoderImpl;

public class HYAImageUtility {

  /**
   * Wrapper function to scale the BufferedImage to a predefined client size.
   * @param width  max width to scale image
   * @param height max height to scale image
   * @param image  loaded image to be scaled to within the provided max dimension
   * @return image the scaled image
   */
  public static BufferedImage scaleToSize(int width,int height, BufferedImage image){
    int origWidth=image.getWidth();
    int origHeight=image.getHeight();
    // The smaller ratio keeps both sides within the box. For example, 600x400 into 150x125 gives
    // min(0.25, 0.3125) = 0.25, so 150x100. Ratios above 1 enlarge.
    double scale=Math.min((double)width/origWidth,(double)height/origHeight);
    return scale(scale,image);
  }


  /**
   * Scale the BufferedImage by a certain scale value.
   * @return image the scaled image with the passed in scale factor applied to the image
   */
  public static BufferedImage scale(double scale, BufferedImage image){
    // Only an exact 1.0 returns the same instance instead of a copy.
    if(scale==1.0)
      return image;
    AffineTransform transform=AffineTransform.getScaleInstance(scale,scale);
    AffineTransformOp op=new AffineTransformOp(transform,(RenderingHints)null);
    return op.filter(image,(BufferedImage)null);
  }



  /**
   * Utility to scale the provided file and return the scaled version into the returned byte array.
   *
   * @param photo  the File to scale (.jpg, not .gif)
   * @param scaleIfLarge if true will scale the picture to the default "medum" photo resolution.  Else
   *                     if false then the photo will only be saved as a compressed version.
   */
  public static byte[] getScaledImage(File photo, boolean scaleIfLarge) throws Exception {
    InputStream fis = null;
    ByteArrayOutputStream baos = null;
    byte[] byteArray = null;
    try {

      // Only the extension is checked. A null photo passes here and FileInputStream then throws;
      // other non-JPEG files fail when decoded.
      if (photo != null && (photo.getName().endsWith(".gif") || photo.getName().endsWith(".GIF")))
        throw new Exception("not a jpg");

      fis = new FileInputStream(photo);

      BufferedImage image = new JPEGImageDecoderImpl(fis).decodeAsBufferedImage();
      JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(image);
      param.setQuality(0.65f, false);

      // Scaled images are saved at quality 0.5, others at 0.65.
      if (scaleIfLarge && (image.getWidth()>150 || image.getHeight()>125)) {
        // only scale down if the file is really too large (150x125)
        image = scaleToSize(150, 125, image);
        param = JPEGCodec.getDefaultJPEGEncodeParam(image);
        param.setQuality(0.5f, false);
      } else {
        // if already small enough still save as lower quality jpeg for space savings
        param = JPEGCodec.getDefaultJPEGEncodeParam(image);
        param.setQuality(0.65f, false);
      }

      baos = new ByteArrayOutputStream();
      JPEGImageEncoderImpl encoder = new JPEGImageEncoderImpl(baos, param);
      encoder.encode(image);
      byteArray = baos.toByteArray();
      image.flush();
      image = null;

    } catch (Exception e) {
      throw e;
    } finally {
      // Either stream may still be null if an earlier step threw; the empty catches absorb that.
      try{fis.close();}catch(Exception ee){}
      try{baos.close();}catch(Exception ee){}
    }
    return byteArray;
  }

}
