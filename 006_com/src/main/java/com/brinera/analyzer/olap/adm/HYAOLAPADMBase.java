/*
 * Abstract base for the ADM-backed OLAP objects; it adds one shared service, reading the native
 * error code out of an APException.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.ap.APException;

public abstract class HYAOLAPADMBase extends HYAOLAPBase implements IHYAOLAPADMBase
{
/**
 * HYAOLAPADMBase constructor comment.
 */
public HYAOLAPADMBase() 
{
	super();
}

/**
 *  return the Essbase error code 
 */
public Integer getNativeExceptionCode(Throwable th)	throws HYAOLAPException
{
int nCode;

	// A null or non-APException throwable raises the same non-fatal error as a failed read below,
	// so callers get one error whenever no native code exists.
	if (th == null || (th instanceof APException) == false)
		throw new HYAOLAPException(100, 1, false /* not fatal */, 16028);
	try
	{
		nCode = ((APException)th).item().getNativeCode();
	}
	catch (Exception e)
	{
		throw new HYAOLAPException(100, 1, false /* not fatal */, 16028);
	}
	return new Integer(nCode);
}
}
