/*
 * Steps an integer shown in a text field up or down by a fixed step whenever a spinner event
 * arrives. The field's current text is parsed, moved by the step, clamped to the minimum and
 * maximum, stored as the value and written back. The constructors and setters keep minimum no
 * greater than maximum.
 */
package com.brinera.analyzer.gui.util.spinner;

import javax.swing.JTextField;

public class IntegerSpinnerListener implements SpinnerListener {
	private int value = 1, minimum = 0, maximum = 999, step = 1;

	public IntegerSpinnerListener() {
	}

	public IntegerSpinnerListener(int minimum, int maximum) {
		if (minimum <= maximum) {
			this.minimum = minimum;
			this.maximum = maximum;
		} else {
			this.minimum = maximum;
			this.maximum = minimum;
		}
		// A spinner built from a range alone starts at its lower bound.
		value = this.minimum;
	}

	public IntegerSpinnerListener(int value, int minimum, int maximum, int step) {
		this(minimum, maximum);
		this.value = value;
		this.step = step;
	}

	public void spinUp(SpinnerEvent e) {
		spin(true, e);
	}
	public void spinDown(SpinnerEvent e) {
		spin(false, e);
	}

	private void spin(boolean up, SpinnerEvent e) {
		JTextField textField = (JTextField)e.getComponent();
		String text = textField.getText();
		int oldValue = value;
		int parsedValue;

		try {
			parsedValue = Integer.parseInt(text);
		} catch (NumberFormatException ex) {
			// Text that is not an integer falls back to the last stored value, so the spin still
			// moves from a known number.
			parsedValue = oldValue;
			textField.getToolkit().beep();
		}

		int newValue;
		if (up) newValue = parsedValue + step;
		else newValue = parsedValue - step;

		// With maximum 999 and step 1, spinning up from "999" gives 1000, which is clamped back to
		// 999.
		if (newValue > maximum) newValue = maximum;
		else if (newValue < minimum) newValue = minimum;

		value = newValue;
		textField.setText(Integer.toString(newValue));
	}

	public void setMaximum(int maximum) {
		// A maximum below the current minimum becomes the new minimum, and the old minimum becomes
		// the maximum.
		if (maximum < this.minimum) {
			this.maximum = this.minimum;
			this.minimum = maximum;
		} else {
			this.maximum = maximum;
		}
	}

	public void setMinimum(int minimum) {
		if (minimum > this.maximum) {
			this.minimum = this.maximum;
			this.maximum = minimum;
		} else {
			this.minimum = minimum;
		}
	}
}
