/*
 * Toolbar event whose tool selection is always zero, as nothing sets it.
 */
package com.brinera.analyzer.gui;

import java.util.EventObject;

public class HYAToolbarEvent extends EventObject {

	private int m_currentTool = 0;

	public HYAToolbarEvent(Object source) {
		super(source);
	}
	public int getToolSelection() {
		return m_currentTool;
	}
}
