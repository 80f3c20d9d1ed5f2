/*
 * Swaps one exact ARGB value for another in an image. recolorImage wraps the image's source in a
 * FilteredImageSource that uses this filter, creates the new image, and blocks on a MediaTracker
 * until it loads. If the wait throws, the exception is logged and the image is still returned. Any
 * pixel whose full value, alpha included, differs from the source color passes through unchanged.
 */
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

public class ColorReplaceFilter extends RGBImageFilter {
	private int sourceRgb, targetRgb;
	private int targetAlpha;

	public ColorReplaceFilter(Color sourceColor, Color targetColor) {
		canFilterIndexColorModel = true;
		sourceRgb = sourceColor.getRGB();
		targetRgb = targetColor.getRGB();
		targetAlpha = targetColor.getAlpha();
	}
	public static Image recolorImage(
		Component c,
		Image image,
		Color sourceColor,
		Color targetColor) {

		ColorReplaceFilter filter =
			new ColorReplaceFilter(sourceColor, targetColor);
		ImageProducer producer =
			new FilteredImageSource(image.getSource(), filter);
		Image newImage =
			Toolkit.getDefaultToolkit().createImage(producer);

		MediaTracker tracker = new MediaTracker(c);
		tracker.addImage(newImage, 0);
		try {
			tracker.waitForID(0);
		} catch (Exception ie) {
			HYAUtil.logException(ie);
		} finally {
			tracker.removeImage(newImage, 0);
		}
		return newImage;
	}
	public int filterRGB(int x, int y, int rgb) {
		if (rgb == sourceRgb) {
			// getRGB already carries the target's alpha in the top byte, so the mask keeps it:
			// with alpha 0x80 the mask is 0x80FFFFFF, and 0x80112233 passes through as is.
			return targetRgb & (targetAlpha << 24 | 0x00FFFFFF);
		} else
			return rgb;
	}
}
