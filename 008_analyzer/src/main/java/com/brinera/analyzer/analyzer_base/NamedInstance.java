/*
 * An object with a base object name and a settable instance name.
 */
package com.brinera.analyzer.analyzer_base;

public interface NamedInstance {
	public String getObjectName();
	public String getInstanceName();
	public void setInstanceName(String newName);
}
