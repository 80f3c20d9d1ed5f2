/*
 * Recolors an image by swapping one exact ARGB value for another. createImage wraps the image's
 * source in this filter, builds the new image and blocks until it has loaded; any load error is
 * logged and the image is still returned.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

public class HYAColorFilter extends RGBImageFilter {
  private int from;
  private int to;

  public HYAColorFilter(Color from, Color to) {
    this.from = from.getRGB();
    this.to = to.getRGB();
  }

  public static Image createImage(Component pComp, Image pImage, Color pFrom, Color pTo) {
    HYAColorFilter lobjHCF = new HYAColorFilter(pFrom, pTo);
    FilteredImageSource llstImage = new FilteredImageSource(pImage.getSource(), lobjHCF);
    Image llstImg = Toolkit.getDefaultToolkit().createImage(llstImage);


    try {
      MediaTracker llstMT = new MediaTracker(pComp);
      llstMT.addImage(llstImg, 0);
      llstMT.waitForID(0);
    }
    catch (Exception ex) {
      HYAUtil.logException(ex);
    }
    return llstImg;
  }

  /**
   * Only exact matches, alpha included, are swapped: with from opaque white (0xFFFFFFFF), a pixel
   * 0xFFFEFFFF is kept unchanged.
   */
  public int filterRGB(int x, int y, int rgb) {
    return (rgb == from) ? to : rgb;
  }
}
