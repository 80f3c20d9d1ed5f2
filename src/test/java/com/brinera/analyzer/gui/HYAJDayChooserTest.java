package com.brinera.analyzer.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The day chooser keeps its day inside the month shown. */
public class HYAJDayChooserTest
{
	@Test
	public void leapDayBecomesTheLastDayOfFebruaryInAYearThatIsNotLeap()
	{
		HYAJDayChooser chooser = new HYAJDayChooser();
		chooser.setYear(2024);
		chooser.setMonth(Calendar.FEBRUARY);
		chooser.setDay(29);
		final int[] day = {0};
		chooser.addPropertyChangeListener("day", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				day[0] = ((Integer)e.getNewValue()).intValue();
			}
		});
		chooser.setYear(2023);
		assertEquals(28, day[0]);
	}
}
