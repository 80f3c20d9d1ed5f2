/*
 * Narrower subtype of HYASubsetException, so a catch of HYASubsetException also catches it. Its
 * five constructors mirror the parent's one for one and forward every argument unchanged, with no
 * added fields.
 */
package com.brinera.analyzer.utils.exception.subset;

public class HYASubsetValidationException extends HYASubsetException {

	public HYASubsetValidationException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode);
	}

	public HYASubsetValidationException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, String pAddDescs) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pAddDescs);
	}

	public HYASubsetValidationException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Throwable pTWrap) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pTWrap);
	}

	public HYASubsetValidationException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Exception pExWrap) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pExWrap);
	}

	/**
	 * A bare null as the last argument does not compile unless cast, because Exception and
	 * Object[] are both candidates and neither is more specific.
	 */
	public HYASubsetValidationException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Object[] pAddDescs) {
		super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pAddDescs);
	}

}
