package com.brinera.analyzer.gui;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The image component paints its icon as the background in the chosen mode. */
public class HYAImageTest
{
	@Test(timeout = 10000)
	public void tiledPaintOfAnIconThatFailedToLoadReturns()
	{
		HYAImage image = new HYAImage();
		image.imageIcon = new ImageIcon(new byte[0]);
		image.setBackgroundMode(HYAImage.BACKGROUND_TILED);
		image.setSize(100, 50);
		BufferedImage target = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = target.getGraphics();
		try {
			image.paintComponent(g);
		} finally {
			g.dispose();
		}
	}

	@Test
	public void unreadableFileKeepsTheStoredImage()
	{
		HYAImage image = new HYAImage();
		image.imageIconString = "stored";
		image.setImageIcon(new java.io.File("no-such-image.png"));
		assertEquals("stored", image.imageIconString);
	}

	@Test
	public void unreadableURLKeepsTheStoredImage() throws Exception
	{
		HYAImage image = new HYAImage();
		image.imageIconString = "stored";
		image.setImageIcon(new java.io.File("no-such-image.png").toURI().toURL());
		assertEquals("stored", image.imageIconString);
	}
}
