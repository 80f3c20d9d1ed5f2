package com.brinera.analyzer.gui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HYANumericFieldTest
{
	@Test(timeout = 5000)
	public void aSignedNumberAfterDigitsIsRefused() throws Exception
	{
		HYANumericField field = new HYANumericField(12, 5, 100);
		field.getDocument().insertString(2, "-5", null);
		assertEquals("12", field.getText());
	}
}
