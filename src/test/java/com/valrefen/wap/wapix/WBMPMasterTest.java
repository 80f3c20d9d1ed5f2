/*
 * Draws a 10x1 image alternating white and dark gray pixels, saves it as a temporary PNG and hands
 * its URL to writeWbmp.
 */
package com.valrefen.wap.wapix;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The converter writes a type 0 WBMP: header, width, height, one bit a pixel (white set). */
public class WBMPMasterTest
{
	@Test
	public void writesThresholdedRowsPaddedToBytes() throws Exception
	{
		BufferedImage image = new BufferedImage(10, 1, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 10; x++)
			image.setRGB(x, 0, (x % 2 == 0 ? Color.white : Color.darkGray).getRGB());
		File file = File.createTempFile("wbmp", ".png");
		ImageIO.write(image, "png", file);
		Properties parameters = new Properties();
		parameters.put("url", file.toURI().toURL().toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		new WBMPMaster().writeWbmp(out, parameters);

		// Bytes are type 0, header 0, width 10 and height 1. White at even x gives 10101010 = 0xAA
		// for pixels 0 to 7, and pixels 8 and 9 give 10 padded with six zero bits = 0x80.
		assertArrayEquals(new byte[] { 0, 0, 10, 1, (byte) 0xAA, (byte) 0x80 }, out.toByteArray());
	}
}
