/*
 * Abstract base on which AdmLevel and EssbaseDatabase build, extending OlapCubeBase. Its single
 * method extracts the native error code from an APException; null or any other Throwable becomes
 * OlapException 16028.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.ap.APException;

public abstract class NativeErrorSupport extends OlapCubeBase implements CubeInfo
{

        // Returns the native error code of an APException, to help diagnose errors.
        //----------------------------------------------------------------------
    public Integer getNativeExceptionCode( Throwable throwable ) throws OlapException
        //----------------------------------------------------------------------
        {
                int iNativeCode = 0;
                // Only an APException carries a native code; null or any other Throwable is
                // rejected with error 16028.
                if (throwable != null && throwable instanceof APException) {
                        try {
                                APException ex = (APException)throwable;
                                iNativeCode = ex.item().getNativeCode();

                        }
                        catch (Exception ex)
                        {
                                // A failure while reading the code also becomes error 16028, and
                                // the exception that caused it is not attached.
                                throw new OlapException(100, 1, false, 16028);
                        }
                }
                else
                {
                        throw new OlapException(100, 1, false, 16028);
                }

                return new Integer(iNativeCode);
        }
}
