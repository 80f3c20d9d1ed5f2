/*
 * Encodes AWT images as GIF or JPEG, either into an in-memory byte array or, for JPEG, into a
 * file. Each method sends the image through an encoder writing to a stream. The JPEG paths first
 * copy any image that is not a BufferedImage onto an RGB BufferedImage, because the codec only
 * encodes BufferedImage. Failures are printed to standard error and reported as a null array or
 * false rather than thrown.
 */
package com.brinera.analyzer.htmlclient;

import Acme.GifEncoder;
import Acme.ImageEncoder;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class HYAImageUtil {
  public static final String ENCODE_GIF = "gif";
  public static final String ENCODE_JPG = "jpg";
  public static final String ENCODE_JPEG = "jpeg";
  public static final String ENCODE_PNG = "png";
  public static final String GIF_DITHERED_NONE = "none";
  public static final String GIF_DITHERED = "dithered";
  public static final int JPG_QUALITY_MIN= 0;
  public static final int JPG_QUALITY_MAX= 100;
  public static final String PNG_COMPRESSION_NONE = "none";
  public static final String PNG_COMPRESSION_FAST = "fast";
  public static final String PNG_COMPRESSION_MAX = "max";
  public static final int DEFAULT_JPG_QUALITY = 100;
  public static final String DEFAULT_GIF_DITHER = HYAImageUtil.GIF_DITHERED;
  public static final String DEFAULT_PNG_COMPRESSION = HYAImageUtil.PNG_COMPRESSION_FAST;

  /**
   * The array is read only after encode and flush finish, so it holds the complete GIF; any
   * exception leaves retVal null.
   */
  public static byte[] getGifBytes(Image b) {
    byte[] retVal = null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      ImageEncoder encoder = new GifEncoder(b, bos);
      encoder.encode();
      bos.flush();
      retVal = bos.toByteArray();
      bos.close();
    }
    catch (Exception e) {
      System.err.println("GIF ERROR: " + e.toString());
    }
    return retVal;
  }
  
  public static byte[] getJpegBytes(Image b) {
    byte[] retVal = null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      JPEGImageEncoder encoder =
        JPEGCodec.createJPEGEncoder(bos);
      // Other Image types are drawn onto a TYPE_INT_RGB copy of the same size. getWidth(null) and
      // getHeight(null) return -1 for an image whose size is not yet known, and the BufferedImage
      // constructor then throws, so the method returns null.
      if (b instanceof BufferedImage) {
        encoder.encode((BufferedImage)b);
      }
      else {
        int w = b.getWidth(null);
        int h = b.getHeight(null);
        BufferedImage holder =
          new BufferedImage(w, h,BufferedImage.TYPE_INT_RGB);
        Graphics g = holder.createGraphics();
        g.drawImage(b, 0, 0, null);
        encoder.encode(holder);
        holder.flush();
        holder = null;
      }
      bos.flush();
      retVal = bos.toByteArray();
      bos.close();
    }
    catch (Exception e) {
      System.err.println("JPEG ERROR: " + e.toString());
    }
    return retVal;
  }

  public static boolean saveImageAsJpeg(Image b, File out, int quality) {
    boolean retVal = false;
    try {
      FileOutputStream fos = new FileOutputStream(out);
      try {
      JPEGImageEncoder encoder =
        JPEGCodec.createJPEGEncoder(fos);
      if (b instanceof BufferedImage) {
        encoder.encode((BufferedImage)b);
      }
      else {
        int w = b.getWidth(null);
        int h = b.getHeight(null);
        BufferedImage holder =
          new BufferedImage(w, h,BufferedImage.TYPE_INT_RGB);
        Graphics g = holder.createGraphics();
        g.drawImage(b, 0, 0, null);
        encoder.encode(holder);
        holder.flush();
        holder = null;
      }
      fos.flush();
      }
      finally {
        // Closing in finally releases the file even when encoding throws; retVal becomes true only
        // if encoding and close both succeed.
        fos.close();
      }
      retVal = true;
    }
    catch (Exception e) {
      System.err.println("JPEG ERROR: " + e.toString());
    }
    return retVal;
  }
}
