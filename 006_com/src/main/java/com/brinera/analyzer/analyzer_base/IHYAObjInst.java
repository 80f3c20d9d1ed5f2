/*
 * Named object whose instance name can be read and reassigned.
 */
package com.brinera.analyzer.analyzer_base;

public interface IHYAObjInst
{
	public String getObjectName();
	public String getInstanceName();
	public void setInstanceName(String instanceName);
}
