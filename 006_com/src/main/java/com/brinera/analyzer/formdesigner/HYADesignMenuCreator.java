/*
 * Declares one method that supplies a JMenu for design use.
 */
package com.brinera.analyzer.formdesigner;

import javax.swing.JMenu;

public interface HYADesignMenuCreator {
	JMenu getDesignMenu();
}
