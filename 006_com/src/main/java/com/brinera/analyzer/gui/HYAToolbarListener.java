/*
 * Callback interface notified with an HYAToolbarEvent when a tool is selected.
 */
package com.brinera.analyzer.gui;

import java.util.EventListener;

public interface HYAToolbarListener extends EventListener {
	public void toolSelected(HYAToolbarEvent event);
}
