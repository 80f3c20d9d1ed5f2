/*
 * Reads the native error code carried by an APException and returns it as an Integer. A null or
 * non-APException throwable, or any failure while reading the code, is reported as a
 * HYAOLAPException built with the same fixed arguments.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.ap.APException;

public abstract class HYAOLAPADMBase extends HYAOLAPBase
					implements IHYAOLAPADMBase
{
    public Integer getNativeExceptionCode ( Throwable t ) throws HYAOLAPException
    {
	    int	    result;

	    if ( t != null && t instanceof APException )
	    {
	        try
	        {
	            // An exception from item() or getNativeCode() is caught and replaced by the same
	            // HYAOLAPException as the non-APException case.
	            result = ((APException)t).item().getNativeCode();
	        }
	        catch ( Exception e )
	        {
	            throw new HYAOLAPException ( 100,
												1,
												false,
												16028 );
	        }
	        
	        return new Integer(result);
	    }
	    else
	        throw new HYAOLAPException ( 100,
										1,
										false,
										16028 );
    }
}
