/*
 * Text field that reports to Swing that it manages its own focus.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.HYATextField;

class FocusManagingTextField extends HYATextField {
	@Override
	public boolean isManagingFocus() {
		return true;
	}
}
