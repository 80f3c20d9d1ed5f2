package com.brinera.analyzer.olap;

/**
 * Defines an interface for a collection of OLAP-based objects which have an identifiable name
 * (Examples: View on DB, DB inside the server collection)
 */
public interface IHYAOLAPNamedObject{
	/**
	 * Gets object name
	 *
	 * @return String containing object name
	 */
	public String getName();
}
