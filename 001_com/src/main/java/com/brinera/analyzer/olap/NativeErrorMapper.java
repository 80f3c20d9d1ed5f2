/*
 * Maps a Throwable to an Integer code; the mapping can itself throw OlapException.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.exception.olap.OlapException;

public interface NativeErrorMapper {

	public Integer getNativeExceptionCode(Throwable cause) throws OlapException;

}
