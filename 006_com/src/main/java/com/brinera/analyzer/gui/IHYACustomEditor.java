/*
 * Contract for editors that edit a component described by a parameter table.
 */
package com.brinera.analyzer.gui;

import java.util.Hashtable;

public interface IHYACustomEditor {
	public void editComponent(Hashtable parameterTable);
}
