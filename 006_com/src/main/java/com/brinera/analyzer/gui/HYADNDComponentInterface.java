package com.brinera.analyzer.gui;

/**
 * Interface for all the components that use the DND support
 * 
 */

public interface HYADNDComponentInterface {

	/**
	* Add an element to this component
	* 
	* @param element
	*            Element to be added to this component
	*/
	void addElement(Object element);

	/**
	 * Remove an element from this component
	 * 
	 */
	void removeElement();

}
