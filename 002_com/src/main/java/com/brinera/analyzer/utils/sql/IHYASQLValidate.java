/*
 * Holds three distinct integer codes for add, update and delete validation.
 */
package com.brinera.analyzer.utils.sql;

public interface IHYASQLValidate {

	public static final int VALIDATE_ADD = 1;
	public static final int VALIDATE_UPDATE = 2;
	public static final int VALIDATE_DELETE = 3;

}
