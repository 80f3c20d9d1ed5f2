package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

/**
 * Adds to the empty IHYAOLAPBase marker one call that reads the native OLAP error code carried
 * inside a thrown exception.
 */
public interface IHYAOLAPADMBase extends IHYAOLAPBase {
	/**
	* Gets the native exception code for the embedded exception.
	*
	* @param t A Throwable representing the exception
	* @return An Integer containing the native OLAP error code for the embedded
	*         exception
 	*/
	public Integer getNativeExceptionCode(Throwable t) throws HYAOLAPException;
}
