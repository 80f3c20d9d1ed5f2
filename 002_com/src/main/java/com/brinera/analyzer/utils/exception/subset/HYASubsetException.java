/*
 * Exception type that adds no fields or behavior of its own. Each of its five constructors passes
 * its major code, minor code and flag, together with an integer code, a description string or an
 * Object array, and optionally a wrapped Throwable or Exception, unchanged to the matching
 * HYAException constructor.
 */
package com.brinera.analyzer.utils.exception.subset;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYASubsetException extends HYAException {

	public HYASubsetException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode);
	}

	public HYASubsetException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, String pAddDescs) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pAddDescs);
	}

	public HYASubsetException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Throwable pTWrap) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pTWrap);
	}

	/**
	 * A caller passing an Exception gets this overload rather than the Throwable one, because Java
	 * picks the more specific parameter type.
	 */
	public HYASubsetException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Exception pExWrap) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pExWrap);
	}

	public HYASubsetException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Object[] pAddDescs) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pAddDescs);
	}

}
