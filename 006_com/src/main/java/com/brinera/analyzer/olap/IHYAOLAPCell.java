package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

/**
 * A cell value can be read and written as a Double or as a String, and each setter reports success
 * through its Boolean. toString is redeclared only to document it; Object already supplies it, so
 * implementers are not forced to override it.
 */
public interface IHYAOLAPCell extends IHYAOLAPBase, IHYAXMLTranslator {
	/**
 	 * Gets value for a cube cell
	 *
	 * @return Double value for cube cell
	 */
	public Double getValueAsDouble();
	
	/**
	 * Gets value for a cube cell
	 *
	 * @return String value for cube cell
	 */
	public String getValueAsString();
	
	/**
	 * Sets value for a cube cell
	 *
	 * @return boolean for success or fail
	 */
	public Boolean setValueAsDouble(Double cellValue);
	
	/**
	 * Sets value for a cube cell
	 *
	 * @return boolean for success or fail
	 */
	public Boolean setValueAsString(String cellValue);
	
	/**
	 * Used to render the cube cell, for debugging
	 *
	 * @return String representing the cube cell
	 */
	public String toString();
	
	/**
	 * Gets properties for a cube cell
	 *
	 * @return List containing cell properties
	 */
	public List getCellProperties();
	
	/**
	 * Gets IHYAOLAPCellActions for cube cell
	 *
	 * @return List containing IHYAOLAPCellActions for cube cell
	 */
	public List getCellActions();
}
