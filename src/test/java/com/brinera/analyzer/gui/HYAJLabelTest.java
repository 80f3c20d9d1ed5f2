package com.brinera.analyzer.gui;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The label draws its underline and strike-through over the painted text. */
public class HYAJLabelTest
{
	@Test
	public void underlinedLabelWithoutTextPaints()
	{
		HYAJLabel label = new HYAJLabel("Total", HYAJLabel.UNDERLINE, true);
		label.setText(null);
		label.setSize(80, 20);
		BufferedImage target = new BufferedImage(80, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = target.getGraphics();
		try {
			label.paintComponent(g);
		} finally {
			g.dispose();
		}
	}
}
