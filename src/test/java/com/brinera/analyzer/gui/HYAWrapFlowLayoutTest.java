package com.brinera.analyzer.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The wrapping flow layout's preferred height counts the lines its components need. */
public class HYAWrapFlowLayoutTest
{
	@Test
	public void componentsThatFitTheSecondLineExactlyTakeTwoLines()
	{
		JPanel parent = new JPanel(null);
		parent.setSize(100, 100);
		JPanel target = new JPanel(new HYAWrapFlowLayout(FlowLayout.LEFT, 5, 0));
		parent.add(target);
		int[] widths = {60, 60, 35};
		for (int i = 0; i < widths.length; i++) {
			JPanel c = new JPanel();
			c.setPreferredSize(new Dimension(widths[i], 10));
			target.add(c);
		}
		assertEquals(20, target.getLayout().preferredLayoutSize(target).height);
	}
}
