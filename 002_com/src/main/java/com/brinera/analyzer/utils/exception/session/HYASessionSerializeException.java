package com.brinera.analyzer.utils.exception.session;

import com.brinera.analyzer.utils.exception.HYAException;

/**
 * Unlike the other HYAException subclasses here, this one passes only the code or description to
 * super. It then applies the major/minor/UTILS values through init() afterwards.
 */
public class HYASessionSerializeException extends HYAException {
	
	/*-------------------------------------------------------------------------
	 Exception:		HYASessionSerializeException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   int pCode        Integer Code

     Return:        Standard return.
 	 Scope:         Public
 	 
	-------------------------------------------------------------------------*/
	public HYASessionSerializeException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode) {
		// init() must run after super(), because Java requires the super call first. Until then
		// the major and minor codes are not set.
		super(pCode);
        init(pMajorCode, pMinorCode, pUTILSExCode);
	}
	
	/*-------------------------------------------------------------------------
	 Exception:		HYASessionSerializeException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   String pAddDescs    Additional Descs

     Return:        Standard return.
 	 Scope:         Public
 	 
	-------------------------------------------------------------------------*/
	public HYASessionSerializeException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, String pAddDescs) {
		// Description-only form: there is no integer code, and init() still applies the major and
		// minor codes.
		super(pAddDescs);
        init(pMajorCode, pMinorCode, pUTILSExCode);
	}

	/*-------------------------------------------------------------------------
	 Exception:		HYASessionSerializeException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   int pCode          Integer Code
                   Throwable pTWrap   Wrapped Throwable


     Return:        Standard return.
 	 Scope:         Public
 	 
	-------------------------------------------------------------------------*/
	public HYASessionSerializeException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Throwable pTWrap) {
		// Keeps the wrapped cause, then applies the codes through init().
		super(pCode, pTWrap);
        init(pMajorCode, pMinorCode, pUTILSExCode);
	}

	/*-------------------------------------------------------------------------
	 Exception:		HYASessionSerializeException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   int pCode          Integer Code
                   Exception pExWrap  Wrapped Exception


     Return:        Standard return.
 	 Scope:         Public
 	 
	-------------------------------------------------------------------------*/
	public HYASessionSerializeException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Exception pExWrap) {
		// Separate from the Throwable overload so that callers holding an Exception bind here.
		super(pCode, pExWrap);
        init(pMajorCode, pMinorCode, pUTILSExCode);
	}

	/*-------------------------------------------------------------------------
	 Exception:		HYASessionSerializeException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   String pAddDescs   Additional Descs
                   Exception pExWrap  Wrapped Exception


     Return:        Standard return.
 	 Scope:         Public
 	 
	-------------------------------------------------------------------------*/
	public HYASessionSerializeException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, String pAddDescs, Exception pExWrap) {
		// Text description plus wrapped Exception; the codes follow through init().
		super(pAddDescs, pExWrap);
        init(pMajorCode, pMinorCode, pUTILSExCode);
	}

	/*-------------------------------------------------------------------------
	 Exception:		HYASessionSerializeException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   String pAddDescs   Additional Descs
                   Throwable pTWrap   Wrapped Throwable


     Return:        Standard return.
 	 Scope:         Public
 	 
	-------------------------------------------------------------------------*/
	public HYASessionSerializeException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, String pAddDescs, Throwable pTWrap) {
		// Text description plus wrapped Throwable; the codes follow through init().
		super(pAddDescs, pTWrap);
        init(pMajorCode, pMinorCode, pUTILSExCode);
	}

	/*-------------------------------------------------------------------------
	 Exception:		HYASessionSerializeException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   int pCode        Integer Code
                   Object[] pAddDescs Additional Descs


     Return:        Standard return.
 	 Scope:         Public
 	 
	-------------------------------------------------------------------------*/
	public HYASessionSerializeException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Object[] pAddDescs) {
		// The Object[] details travel with the integer code to HYAException.
		super(pCode, pAddDescs);
        init(pMajorCode, pMinorCode, pUTILSExCode);
	}

	/**
	 * Makes no init() call, so no major or minor code or UTILS flag is applied by this
	 * constructor.
	 */
	public HYASessionSerializeException (String pAddDescs, Throwable pTWrap) { 
		super(pAddDescs, pTWrap);
	}
	
	/**
	 * As above: only the description is passed, and init() is not called.
	 */
	public HYASessionSerializeException (String pAddDescs) { 
		super(pAddDescs);
	}

}
