package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

/**
 *  Color filtering.
 *
 */

public class HYAColorFilter extends RGBImageFilter {
	private int from;
	private int to;

	public HYAColorFilter(Color fromColor, Color toColor) {

		// getRGB includes alpha, so a pixel only matches when alpha is equal too.
		from = fromColor.getRGB();
		to = toColor.getRGB();
	}

	public static Image createImage(Component comp, Image image, Color fromColor, Color toColor) {
		// Create Color filter object
		//  to set new color to display
		HYAColorFilter hc = new HYAColorFilter(fromColor, toColor);
		// Create an ImageProducer for the image
		//  and producing[filtered Color] image
		ImageProducer ip = new FilteredImageSource(image.getSource(), hc);
		// produce Image to display
		Image newImage = Toolkit.getDefaultToolkit().createImage(ip);
		try {
			// Load the new image into memory
			MediaTracker mt =
				new MediaTracker(comp);
			mt.addImage(newImage, 0);
			// Blocks until the filtered image is fully produced; on error or interruption the
			// exception is logged and the possibly incomplete image is still returned.
			mt.waitForID(0);
		}
		catch (Exception e) {
            HYAUtil.logException(e);
        }
        return (newImage);
	}

	public int filterRGB(int x, int y, int rgb) {
		// Replace pixels of the source color
		//  with the target color
		if (rgb == from) {
			// Exact match only; nearby shades stay unchanged.
			return to;
		}
		else {
			return rgb;
		}
	}
}
