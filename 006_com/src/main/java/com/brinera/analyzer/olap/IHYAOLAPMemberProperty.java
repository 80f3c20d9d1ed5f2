package com.brinera.analyzer.olap;

/**
 * A named member property whose value is always read as a String.
 */
public interface IHYAOLAPMemberProperty extends IHYAOLAPBase, IHYAOLAPNamedObject {
	/**
	 * Gets property's value
	 *
	 * @return string containing property value
	 */
	public String getValue();
}
