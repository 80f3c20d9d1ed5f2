/*
 * Gives the Essbase adapter classes one shared way to read the native error code carried by an
 * APException. A null argument, any other throwable type, or a failure while reading the code all
 * surface as the same OlapQueryException.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.OlapComponent;
import com.brinera.analyzer.olap.common.AbstractCubeBase;
import com.brinera.analyzer.utils.exception.olap.OlapQueryException;
import com.brinera.ap.APException;

public abstract class EssbaseBase extends AbstractCubeBase implements OlapComponent {	
	
	/**
	 * Method getNativeErrorCode.
	 * @param throwable
	 * @return Integer
	 */
	public Integer getNativeErrorCode(Throwable throwable) throws OlapQueryException {
		int nativeCode = 0;
		if (throwable == null ||
			!(throwable instanceof APException))
			throw new OlapQueryException(100, 1, false, 16028);
			
		try {
			nativeCode = ((APException)throwable).item().getNativeCode();
		} catch (Exception e) {
			throw new OlapQueryException(100, 1, false, 16028);			
		}
			
		return new Integer(nativeCode);
	}

}
