package com.brinera.analyzer.utils.classfactory;

import java.util.Properties;

/**
 * One class entry of the class factory: its IDs, category, display name, class name, where it is
 * created (locally or through JNDI) and its properties. Implemented by HYAClassObject.
 */
public interface IHYAClassObject
{
	public String getClassID();
	public String getInterfaceID();
	public String getClassCategory();

	public String getName();
	public String getClassName();
	public Boolean isLocalClass();
	public String getJNDIName();
	public String getJNDIServer();
	public String getJNDIContextFactory();
	public Properties getProperties();
}
