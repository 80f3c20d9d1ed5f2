/*
 * Steps an integer held in a spinner's text field up or down by a fixed increment and clamps the
 * result to an inclusive range; on each click the text is parsed, adjusted and written back.
 */
package com.brinera.analyzer.gui.util.spinner;

import javax.swing.JTextField;

public class HYAIntSpinListener implements HYASpinListener {

	private int initialValue = 1;

	private int minVal = 0;

	private int maxVal = 999;

	private int incValue = 1;

	public HYAIntSpinListener() {
		super();
	}

	public HYAIntSpinListener(int min, int max) {
		super();
		if (min <= max) {
			minVal = min;
			maxVal = max;
		} else {
			minVal = max;
			maxVal = min;
		}
		// The two-argument form swaps reversed bounds, so (10, 2) gives the range 2 to 10, and it
		// starts at the lower bound.
		initialValue = minVal;
	}

	public HYAIntSpinListener(int initialValue, int min, int max, int inc) {
		this(min, max);
		this.initialValue = initialValue;
		incValue = inc;
	}

	public void spinnerSpunUp(HYASpinEvent e) {
		reset(true, e);
	}

	public void spinnerSpunDown(HYASpinEvent e) {
		reset(false, e);
	}

	private void reset(boolean isUp, HYASpinEvent e) {
		JTextField jtf = (JTextField) e.getComponent();
		String hiString = jtf.getText();
		int val = initialValue;
		try {
			val = Integer.parseInt(hiString);
		} catch (NumberFormatException nfe) {
			val = initialValue;
			jtf.getToolkit().beep();
		}

		if (isUp) {
			val += incValue;
		} else {
			val -= incValue;
		}

		if (val > maxVal) {
			val = maxVal;
		} else if (val < minVal) {
			val = minVal;
		}
		jtf.setText(Integer.toString(val));
	}

	public void setMax(int mx) {
		if (mx < minVal) {
			maxVal = minVal;
			minVal = mx;
		} else {
			maxVal = mx;
		}
	}

	public void setMin(int mn) {
		if (mn > maxVal) {
			minVal = maxVal;
			maxVal = mn;
		} else {
			minVal = mn;
		}
	}

}
