/*
 * Wraps an APIClient as a bean with plain overloaded methods. The constructor creates, initializes
 * and starts one client, and each overload of setPropertyValueString, getPropertyValueString,
 * getPropertyValueInt and run forwards to the client method numbered by how many extra arguments
 * it takes, from 0 to 4. setParam and getParam are shortcuts for the "Parameter" property.
 */
package com.brinera.analyzer.api;

public class APIClientBean {

	private APIClient theClient;

	public APIClientBean() {
		// The class-loader flag is cleared before the client is constructed, so it is already set
		// when the client is created, initialized and started.
		APIUtil.useDifferentClassLoader = false;
		theClient = new APIClient();
		theClient.init();
		theClient.start();
	}

	public void setParam(String name, String value) {
		// Uses the two-argument set overload, with name as arg1 and value as arg2.
		setPropertyValueString("Parameter", name, value);
	}

	public String getParam(String name) {
		// Sends "DefaultValue" as the second argument of the "Parameter" lookup.
		return getPropertyValueString("Parameter", name, "DefaultValue");
	}

	/**
	 * Each overload picks the client method whose numeric suffix equals its count of arg
	 * parameters, and returns that method's result unchanged.
	 */
	public int setPropertyValueString(String property) {
		return theClient.setPropertyValueString0(property);
	}

	public int setPropertyValueString(String property, String arg1) {
		return theClient.setPropertyValueString1(property, arg1);
	}

	public int setPropertyValueString(String property, String arg1, String arg2) {
		return theClient.setPropertyValueString2(property, arg1, arg2);
	}

	public int setPropertyValueString(String property, String arg1, String arg2, String arg3) {
		return theClient.setPropertyValueString3(property, arg1, arg2, arg3);
	}

	public int setPropertyValueString(String property, String arg1, String arg2, String arg3, String arg4) {
		return theClient.setPropertyValueString4(property, arg1, arg2, arg3, arg4);
	}

	public String getPropertyValueString(String property) {
		return theClient.getPropertyValueString0(property);
	}

	public String getPropertyValueString(String property, String arg1) {
		return theClient.getPropertyValueString1(property, arg1);
	}

	public String getPropertyValueString(String property, String arg1, String arg2) {
		return theClient.getPropertyValueString2(property, arg1, arg2);
	}

	public String getPropertyValueString(String property, String arg1, String arg2, String arg3) {
		return theClient.getPropertyValueString3(property, arg1, arg2, arg3);
	}

	public String getPropertyValueString(String property, String arg1, String arg2, String arg3, String arg4) {
		return theClient.getPropertyValueString4(property, arg1, arg2, arg3, arg4);
	}

	public int getPropertyValueInt(String property) {
		return theClient.getPropertyValueInt0(property);
	}

	public int getPropertyValueInt(String property, String arg1) {
		return theClient.getPropertyValueInt1(property, arg1);
	}

	public int getPropertyValueInt(String property, String arg1, String arg2) {
		return theClient.getPropertyValueInt2(property, arg1, arg2);
	}

	public int getPropertyValueInt(String property, String arg1, String arg2, String arg3) {
		return theClient.getPropertyValueInt3(property, arg1, arg2, arg3);
	}

	public int getPropertyValueInt(String property, String arg1, String arg2, String arg3, String arg4) {
		return theClient.getPropertyValueInt4(property, arg1, arg2, arg3, arg4);
	}

	public int run(String action) {
		return theClient.run0(action);
	}

	public int run(String action, String arg1) {
		return theClient.run1(action, arg1);
	}

	public int run(String action, String arg1, String arg2) {
		return theClient.run2(action, arg1, arg2);
	}

	public int run(String action, String arg1, String arg2, String arg3) {
		return theClient.run3(action, arg1, arg2, arg3);
	}

	public int run(String action, String arg1, String arg2, String arg3, String arg4) {
		return theClient.run4(action, arg1, arg2, arg3, arg4);
	}
}
