/*
 * Describes a settings source by its path, class name, display name, description, properties and
 * enabled flag.
 */
package com.brinera.analyzer.utils.classfactory;

import java.util.Properties;

public interface SettingsProvider 
{
	public String getPath();
	
	public String getClassName();

	public String getDisplayName();

	public String getDescription();
	
	public Properties getProperties(); 
	
	public Boolean getEnabled();
}
