/*
 * Adds one execute entry point, taking a MethodCall and returning a Serializable, on top of
 * ReportDelegate.
 */
package com.brinera.analyzer.interop.server;

import com.brinera.analyzer.interop.data.MethodCall;
import com.brinera.analyzer.interop.delegate.ReportDelegate;
import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.io.Serializable;

public interface ServerRequestHandler  extends ReportDelegate{

	public Serializable execute(MethodCall method) throws InteropException;
}
